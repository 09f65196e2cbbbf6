/*
 * Exception whose text comes from the caller or from an NVError; only the text is forwarded, so
 * isFatal() is false.
 */
package epic.runtime;

public class EPICMgmtUnavailableException extends EPICRichException {
 
  public EPICMgmtUnavailableException(String text){
     super(text);
  }// end EPICMgmtUnavailableException/1

  public EPICMgmtUnavailableException(NVError error){
     super(error.getText());
  }// end EPICMgmtUnavailableException/1
 }// end EPICMgmtUnavailableException
