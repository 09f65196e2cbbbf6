package epic.runtime;

/**
 * General socket error. Severity is always warning.
 */
public class EPICSocketErrorException extends EPICRichException {

  public EPICSocketErrorException(String text){
    super(text);
  }// end constructor/1
  
  public EPICSocketErrorException(NVError error){
    // Only the text is passed, so severity stays 1.
    super(error.getText());
  }// end constructor/1
 }// end class EPICSocketErrorException
