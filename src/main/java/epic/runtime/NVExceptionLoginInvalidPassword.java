/*
 * Login failure with id 20, which maps to code 118 and IDS_AST_INVALID_PASSWORD.
 */
package epic.runtime;

/* package */
class NVExceptionLoginInvalidPassword extends NVExceptionLoginFailed {
	public NVExceptionLoginInvalidPassword() {
		super(NVErrorHandler.NVErrorInvalidPassword_e);
	
	}
}

///// END-OF-FILE /////
