package epic.runtime;

/**
 * Socket connect failure. Severity is always warning.
 */
public class EPICSocketConnectException extends EPICRichException {

  public EPICSocketConnectException(String text){
    super(text);
  }// end constructor/1

  public EPICSocketConnectException(NVError error){
    // The NVError's severity is dropped here.
    super(error.getText());
  }// end constructor/1
 }// end class EPICSocketConnectException
