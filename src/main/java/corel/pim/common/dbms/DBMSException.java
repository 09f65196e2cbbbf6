/*
 * Base checked exception for the DBMS layer, whose constructors can print a notice and a stack
 * trace to standard output.
 */
package corel.pim.common.dbms;

/**
 * <p> Title: DBMSException </p>
 * <p> Description: Formatted Exception </p>
 */
public class DBMSException extends Exception
{
		
    public final static boolean debug = true;
    public final static boolean warning = false;
    
    public DBMSException(String msg){
    	super(msg);
    	// Both flags are compile-time constants and debug is true, so every construction prints
    	// the notice and trace.
    	if (warning || debug)
    	{
    	    System.out.println("Exception created");
    	    printStackTrace();
    	}
    }

    public DBMSException(){
    
    	if (warning || debug)
    	{
    	    System.out.println("Exception created");
    	    printStackTrace();
    	}
    }
    

}
