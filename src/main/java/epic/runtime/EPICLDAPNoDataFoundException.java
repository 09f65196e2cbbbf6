/*
 * Exception accepting text, an NVError, or another exception, whose toString() output becomes the
 * message and keeps the original class name visible; severity stays at warning.
 */
package epic.runtime;

public class EPICLDAPNoDataFoundException extends EPICRichException {

  public EPICLDAPNoDataFoundException(String text){
     super(text);
  }// end EPICLDAPNoDataFoundException/1

  public EPICLDAPNoDataFoundException(Exception e){
     super( e.toString() );
  }// end EPICLDAPNoDataFoundException/1

  public EPICLDAPNoDataFoundException(NVError error){
     super(error.getText());
  }// end EPICLDAPNoDataFoundException/1
 }// end EPICLDAPNoDataFoundException
