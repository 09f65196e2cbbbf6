/*
 * Login failure with id 28, which maps to code 124 and IDS_AST_MGMT_UNAVAILABLE.
 */
package epic.runtime;

/* package */
class NVExceptionMgmtUnavailable extends NVExceptionLoginFailed {
	public NVExceptionMgmtUnavailable() {
		super(NVErrorHandler.NVErrorMgmtUnavailable_e);
	}
}

///// END-OF-FILE /////
