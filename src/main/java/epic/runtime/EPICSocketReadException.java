package epic.runtime;

/**
 * Socket read failure. The NVError constructor keeps the error's severity.
 */
public class EPICSocketReadException extends EPICRichException {

  public EPICSocketReadException(String text){
    super(text);
  }// end constructor/1

  public EPICSocketReadException(NVError error){
    // The whole error is passed, so getSeverity reflects the NVError.
    super(error);
  }// end constructor/1
 }// end class EPICSocketReadException
