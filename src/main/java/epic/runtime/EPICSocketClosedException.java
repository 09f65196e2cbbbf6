package epic.runtime;

/**
 * Socket closed. Severity is always warning.
 */
public class EPICSocketClosedException extends EPICRichException {

  public EPICSocketClosedException(String text){
    super(text);
  }// end constructor/1
  
  public EPICSocketClosedException(NVError error){
    // Only the error text is used; severity stays 1.
    super(error.getText());
  }// end constructor/1
 }// end class EPICSocketClosedException
