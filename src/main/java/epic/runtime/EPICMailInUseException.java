package epic.runtime;

/**
 * Mail in use. Severity is always warning.
 */
public class EPICMailInUseException extends EPICRichException {

  public EPICMailInUseException(String text){
     super(text);
  }// end EPICMailInUseException/1

  public EPICMailInUseException(NVError error){
     // Only the text is used; the error's severity is not kept.
     super(error.getText());
  }// end EPICMailInUseException/1
 }// end EPICMailInUseException
