/*
 * Exception created from plain text, from an NVError's text, or from another exception's
 * toString(), so the wrapped class name appears in the message; severity is warning.
 */
package epic.runtime;

public class EPICLDAPInstallException extends EPICRichException {

  public EPICLDAPInstallException(String text){
     super(text);
  }// end EPICLDAPInstallException/1

  public EPICLDAPInstallException(Exception e){
     super(e.toString());
  }// end EPICLDAPInstallException/1

  public EPICLDAPInstallException(NVError error){
     super(error.getText());
  }// end EPICLDAPInstallException/1
 }// end EPICLDAPInstallException
