/*
 * Exception with text supplied directly or drawn from an NVError; only the text is kept, so
 * severity stays warning.
 */
package epic.runtime;

public class EPICInvalidInputStringException extends EPICRichException {

  public EPICInvalidInputStringException(String text){
     super(text);
  }// end EPICInvalidInputStringException/1
  public EPICInvalidInputStringException(NVError error){
     super(error.getText());
  }// end EPICInvalidInputStringException/1
 }// end EPICInvalidInputStringException
