package epic.runtime;

/**
 * Login required. Severity is always warning.
 */
public class EPICLoginRequiredException extends EPICRichException {

  public EPICLoginRequiredException(String text){
    super(text);
  }// end constructor EPICLoginRequiredException/1

  public EPICLoginRequiredException(NVError error){
    // The NVError contributes only its text.
    super(error.getText());
  }// end constructor EPICLoginRequiredException/1
 }// end class EPICLoginRequiredException
