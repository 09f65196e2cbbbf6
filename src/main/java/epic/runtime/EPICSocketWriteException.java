package epic.runtime;

/**
 * Socket write failure. Severity is always warning.
 */
public class EPICSocketWriteException extends EPICRichException {

  public EPICSocketWriteException(String text){
    super(text);
  }// end constructor/1

  public EPICSocketWriteException(NVError error){
    // Only the error text is used; the NVError's severity is lost.
    super(error.getText());
  }// end constructor/1
 }// end class EPICSocketWriteException
