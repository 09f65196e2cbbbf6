/*
 * Login failure with id 19, which maps to code 117 and IDS_AST_INVALID_USER_NAME.
 */
package epic.runtime;

/* package */
class NVExceptionLoginInvalidUser extends NVExceptionLoginFailed {
	public NVExceptionLoginInvalidUser() {
		super(NVErrorHandler.NVErrorInvalidUserName_e);
	}
}

///// END-OF-FILE /////
