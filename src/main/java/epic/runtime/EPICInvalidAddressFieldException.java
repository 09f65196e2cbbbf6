/*
 * Exception created from text or from an NVError's text; since only text reaches the base class,
 * isFatal() reports false.
 */
package epic.runtime;

public class EPICInvalidAddressFieldException extends EPICRichException {

  public EPICInvalidAddressFieldException(String text){
     super(text);
  }// end EPICInvalidAddressFieldException/1

  public EPICInvalidAddressFieldException(NVError error){
     super(error.getText());
  }// end EPICInvalidAddressFieldException/1
 }// end EPICInvalidAddressFieldException
