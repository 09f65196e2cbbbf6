/*
 * Exception built from text or from an NVError's text; the severity stays warning.
 */
package epic.runtime;

public class EPICMailLoginException extends EPICRichException {

  public EPICMailLoginException(String text){
     super(text);
  }// end EPICMailLoginException/1
  
  public EPICMailLoginException(NVError error){
     super(error.getText());
  }// end EPICMailLoginException/1
 }// end EPICMailLoginException
