/*
 * Exception holding caller text or the text of an NVError; severity remains the base class's
 * warning value.
 */
package epic.runtime;

public class EPICInvalidAppletNameException extends EPICRichException {

  public EPICInvalidAppletNameException(String text){
     super(text);
  }// end EPICInvalidAppletNameException/1

  public EPICInvalidAppletNameException(NVError error){
     super(error.getText());
  }// end EPICInvalidAppletNameException/1
 }// end EPICInvalidAppletNameException
