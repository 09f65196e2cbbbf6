package epic.runtime;

/**
 * Too many users. Severity is always warning.
 */
public class EPICTooManyUsersException extends EPICRichException {

  public EPICTooManyUsersException(String text){
    super(text);
  }// end constructor EPICTooManyUsersException/1

  public EPICTooManyUsersException(NVError error){
    // The NVError's severity is not kept; the default of 1 applies.
    super(error.getText());
  }// end constructor EPICTooManyUsersException/1

 }// end class EPICTooManyUsersException
