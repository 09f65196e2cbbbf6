/*
 * Login failure with id 29, giving code 125 and the text "Invalid login Failed to log on.".
 */
package epic.runtime;

/* package */
class NVExceptionInvalidLogin extends NVExceptionLoginFailed {
	public NVExceptionInvalidLogin() {
		super(NVErrorHandler.NVErrorInvalidLogin_e);
	}
}

///// END-OF-FILE /////
