package corel.af.util;

/**
 * This class defines an encoding format exception
 *
 */
public class CEFormatException
	extends Exception {
	/**
	 * Signals input that does not match the expected encoding.
	 */
	public CEFormatException() {
	}

	public CEFormatException(String s) {
		super(s);
	}
}
