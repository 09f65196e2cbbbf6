/*
 * Exception carrying a string message or an NVError's text; severity stays at warning.
 */
package epic.runtime;

public class EPICMgmtLicenseLimitReached extends EPICRichException {
 
  public EPICMgmtLicenseLimitReached(String text){
     super(text);
  }// end EPICMgmtLicenseLimitReached/1
  
  public EPICMgmtLicenseLimitReached(NVError error){
     super(error.getText());
  }// end EPICMgmtLicenseLimitReached/1
 }// end EPICMgmtLicenseLimitReached
