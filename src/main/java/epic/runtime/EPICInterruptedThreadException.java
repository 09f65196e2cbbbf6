/*
 * Exception taking its message from a string or an NVError's getText(); no severity is carried
 * over, so it stays warning.
 */
package epic.runtime;

public class EPICInterruptedThreadException extends EPICRichException {

  public EPICInterruptedThreadException(String text){
     super(text);
  }// end EPICInterruptedThreadException/1

  public EPICInterruptedThreadException(NVError error){
     super(error.getText());
  }// end EPICInterruptedThreadException/1
 }// end EPICInterruptedThreadException
