/*
 * Exception built from text, an NVError's text, or another exception's toString(), which includes
 * that exception's class name and message; severity stays warning.
 */
package epic.runtime;

public class EPICLDAPAccessException extends EPICRichException {

  public EPICLDAPAccessException(String text){
     super(text);
  }// end EPICLDAPAccessException/1

  public EPICLDAPAccessException(Exception e){
     super(e.toString());
  }// end EPICLDAPAccessException/1

  public EPICLDAPAccessException(NVError error){
     super(error.getText());
  }// end EPICLDAPAccessException/1
 }// end EPICLDAPAccessException
