/*
 * Exception whose message is caller text or an NVError's text; severity is always the base
 * default, warning.
 */
package epic.runtime;

public class EPICInternalErrorException extends EPICRichException {

  public EPICInternalErrorException(String text){
     super(text);
  }// end EPICInternalErrorException/1

  public EPICInternalErrorException(NVError error){
     super(error.getText());
  }// end EPICInternalErrorException/1
 }// end EPICInternalErrorException
