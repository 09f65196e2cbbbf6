package epic.runtime;

/**
 * Invalid password. Both constructors give warning severity.
 */
public class EPICInvalidPasswordException extends EPICRichException {

  public EPICInvalidPasswordException(String text){
    super(text);
  }// end constructor EPICInvalidPasswordException/1

  public EPICInvalidPasswordException(NVError error){
     // The NVError's severity is not kept; the default of 1 applies.
     super(error.getText());
  }// end constructor EPICInvalidPasswordException/1
 }// end class EPICInvalidPasswordException
