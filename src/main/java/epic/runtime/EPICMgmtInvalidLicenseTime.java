/*
 * Exception taking text directly or from an NVError's getText(); the base class keeps severity at
 * warning.
 */
package epic.runtime;

public class EPICMgmtInvalidLicenseTime extends EPICRichException {
  
  public EPICMgmtInvalidLicenseTime(String text){
     super(text);
  }// end EPICMgmtInvalidLicenseTime/1
  
  public EPICMgmtInvalidLicenseTime(NVError error){
     super(error.getText());
  }// end EPICMgmtInvalidLicenseTime/1
 }// end EPICMgmtInvalidLicenseTime
