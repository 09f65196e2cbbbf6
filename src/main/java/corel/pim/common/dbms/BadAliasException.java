package corel.pim.common.dbms;

/**
 *
 * <p> Title: Core DBMS </p>
 * <p> Description: Formatted Exception </p>
 */

public class BadAliasException extends DBMSException{

    /**
     * Passes msg up, so the DBMSException debug output also fires here.
     */
    public BadAliasException(String msg){
	super(msg);
    }

    public BadAliasException(){
    }


}
