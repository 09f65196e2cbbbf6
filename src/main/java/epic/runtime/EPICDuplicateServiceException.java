/*
 * Exception built from plain text or from an NVError's text; both paths leave the severity at the
 * base class default of warning.
 */
package epic.runtime;

public class EPICDuplicateServiceException extends EPICRichException {

  public EPICDuplicateServiceException(String text){
     super(text);
  }// end EPICDuplicateServiceException/1

  public EPICDuplicateServiceException(NVError error){
     super(error.getText());
  }// end EPICDuplicateServiceException/1
 }// end EPICDuplicateServiceException
