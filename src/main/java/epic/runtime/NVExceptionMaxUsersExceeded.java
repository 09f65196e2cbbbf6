/*
 * Login failure with id 25, which maps to code 121 and IDS_AST_MAX_USERS_EXCEEDED.
 */
package epic.runtime;

/* package */
class NVExceptionMaxUsersExceeded extends NVExceptionLoginFailed {
	public NVExceptionMaxUsersExceeded() {
		super(NVErrorHandler.NVErrorMaxUsersExceeded_e);
	}
}

///// END-OF-FILE /////
