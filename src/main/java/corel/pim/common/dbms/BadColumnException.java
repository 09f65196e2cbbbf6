package corel.pim.common.dbms;

/**
 *
 * <p> Title: Core DBMS </p>
 * <p> Description: Formatted Exception </p>
 */

public class BadColumnException extends DBMSException{

    /**
     * Passes msg up, so the DBMSException debug output also fires here.
     */
    public BadColumnException(String msg){
	super(msg);
    }

    public BadColumnException(){
    }
    
    

}
