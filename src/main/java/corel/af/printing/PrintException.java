package corel.af.printing;

/**
 * An exception thrown from within the Printing module.
 */

public class PrintException extends Exception {

	/**
	 * The message is passed on unchanged as the exception detail.
	 */
	public PrintException(String msg) {
		super(msg);
	}
}
