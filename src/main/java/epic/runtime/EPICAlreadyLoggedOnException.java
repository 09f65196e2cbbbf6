/*
 * Exception carrying either caller text or an NVError's text; only the text is passed up, so
 * severity stays at the warning default.
 */
package epic.runtime;

public class EPICAlreadyLoggedOnException extends EPICRichException {

  public EPICAlreadyLoggedOnException(String text){
     super(text);
  }// end EPICAlreadyLoggedOnException/1

  public EPICAlreadyLoggedOnException(NVError error){
     super(error.getText());
  }// end EPICAlreadyLoggedOnException/1
 }// end EPICAlreadyLoggedOnException
