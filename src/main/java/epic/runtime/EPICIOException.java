package epic.runtime;

/**
 * I/O failure. Severity is always warning, even for an NVError.
 */
public class EPICIOException extends EPICRichException {

  public EPICIOException(String text){
    super(text);
  }// end EPICIOException/1

  public EPICIOException(NVError error){
    super(error.getText());
  }// end EPICIOException/1
 }// end EPICIOException
