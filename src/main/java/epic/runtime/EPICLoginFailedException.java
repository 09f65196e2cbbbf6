package epic.runtime;

/**
 * Failed login. Both constructors give warning severity.
 */
public class EPICLoginFailedException extends EPICRichException {

  public EPICLoginFailedException(String text){
    super(text);
  }// end constructor EPICLoginFailedException/1

  public EPICLoginFailedException(NVError error){
    // Only the text is passed on, so the default severity of 1 applies.
    super(error.getText());
  }// end constructor EPICLoginFailedException/1
 }// end class EPICLoginFailedException
