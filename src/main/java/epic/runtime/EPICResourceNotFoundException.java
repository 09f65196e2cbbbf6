/*
 * Exception holding text given directly or read from an NVError; severity stays at warning because
 * no severity is forwarded.
 */
package epic.runtime;

public class EPICResourceNotFoundException extends EPICRichException {

  public EPICResourceNotFoundException(String text){
    super(text);
  }// end EPICResourceNotFoundException/1

  public EPICResourceNotFoundException(NVError error){
    super(error.getText());
  }// end EPICResourceNotFoundException/1
}// end EPICResourceNotFoundException
