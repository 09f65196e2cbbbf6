/*
 * Exception whose no-argument form takes its message from an NVErrorString lookup and marks itself
 * a warning, while the other forms take text directly or from an NVError.
 */
package epic.runtime;

public class EPICConnectionLostException extends EPICRichException {
    
  public EPICConnectionLostException(){
    super();
    setMessage( new NVErrorString( 511 ).getText() );
    setSeverityWarning();
   }// end EPICConnectionLostException

  public EPICConnectionLostException( String text ){
    super( text );
  }// end EPICConnectionLostException

  public EPICConnectionLostException( NVError error ){
    super( error.getText() );
  }// end EPICConnectionLostException
 }// end EPICConnectionLostException
