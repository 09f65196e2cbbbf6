/*
 * Exception holding a message from a string or an NVError; since only text is passed up, it
 * reports non-fatal.
 */
package epic.runtime;

public class EPICMgmtInvalidAccessException extends EPICRichException {
  
  public EPICMgmtInvalidAccessException(String text){
     super(text);
  }// end EPICMgmtInvalidAccessException/1

  public EPICMgmtInvalidAccessException(NVError error){
     super(error.getText());
  }// end EPICMgmtInvalidAccessException/1
 }// end EPICMgmtInvalidAccessException
