/*
 * Exception taking its message from a string or from an NVError's text; severity stays at the
 * warning default.
 */
package epic.runtime;

public class EPICSetLogNameReqdException extends EPICRichException {
 
   public EPICSetLogNameReqdException(String text){
     super(text);
   }// end EPICSetLogNameReqdException/1

  public EPICSetLogNameReqdException(NVError error){
     super(error.getText());
   }// end EPICSetLogNameReqdException/1
 }// end EPICSetLogNameReqdException
