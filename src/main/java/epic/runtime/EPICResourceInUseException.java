/*
 * Exception built from plain text or an NVError's text; severity is the base default, warning.
 */
package epic.runtime;

public class EPICResourceInUseException extends EPICRichException {

  public EPICResourceInUseException(String text){
    super(text);
  }// end EPICResourceInUseException/1

  public EPICResourceInUseException(NVError error){
    super(error.getText());
  }// end EPICResourceInUseException/1
}// end EPICResourceInUseException
