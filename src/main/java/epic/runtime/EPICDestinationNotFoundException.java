/*
 * Exception holding text given directly or read from an NVError; the error's own severity is not
 * copied, so it reports warning.
 */
package epic.runtime;

public class EPICDestinationNotFoundException extends EPICRichException {

  public EPICDestinationNotFoundException(String text){
    super(text);
  }// end EPICDestinationNotFoundException/1

  public EPICDestinationNotFoundException(NVError error){
    super(error.getText());
  }// end EPICDestinationNotFoundException/1
 }// end EPICDestinationNotFoundException
