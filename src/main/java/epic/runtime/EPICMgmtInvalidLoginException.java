/*
 * Exception constructed from caller text or an NVError's text; severity remains the warning
 * default of the base class.
 */
package epic.runtime;

public class EPICMgmtInvalidLoginException extends EPICRichException {
 
  public EPICMgmtInvalidLoginException(String text){
     super(text);
  }// end EPICMgmtInvalidLoginException/1

  public EPICMgmtInvalidLoginException(NVError error){
     super(error.getText());
  }// end EPICMgmtInvalidLoginException/1
 }// end EPICMgmtInvalidLoginException
