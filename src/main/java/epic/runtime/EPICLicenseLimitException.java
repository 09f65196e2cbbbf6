/*
 * Exception carrying text given directly or taken from an NVError; severity stays at the warning
 * default.
 */
package epic.runtime;

public class EPICLicenseLimitException extends EPICRichException {
 
  public EPICLicenseLimitException(String text){
     super(text);
  }// end EPICLicenseLimitException/1

  public EPICLicenseLimitException(NVError error){
     super(error.getText());
  }// end EPICLicenseLimitException/1
 }// end EPICLicenseLimitException
