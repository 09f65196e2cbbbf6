package epic.runtime;

/**
 * Invalid user name. Severity is always warning.
 */
public class EPICInvalidUserNameException extends EPICRichException {

  public EPICInvalidUserNameException(String text){
    super(text);
  }// end constructor EPICInvalidUserNameException/1

  public EPICInvalidUserNameException(NVError error){
    // Only the text is used, so an error marked fatal still becomes a warning.
    super(error.getText());
  }// end constructor EPICInvalidUserNameException/1
 }// end EPICInvalidUserNameException
