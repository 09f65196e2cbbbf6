/*
 * Exception whose message is caller text or an NVError's text; severity is left at warning.
 */
package epic.runtime;

public class EPICLicenseTimeException extends EPICRichException {
 
  public EPICLicenseTimeException(String text){
     super(text);
  }// end EPICLicenseTimeException/1

  public EPICLicenseTimeException(NVError error){
     super(error.getText());
  }// end EPICLicenseTimeException/1
 }// EPICLicenseTimeException
