/*
 * Login failure with id 7, which maps to code 115 and IDS_AST_LICENSE_LIMIT_REACHED.
 */
package epic.runtime;

/* package */
class NVExceptionLoginLicenseLimitReached extends NVExceptionLoginFailed {
	public NVExceptionLoginLicenseLimitReached() {
		super(NVErrorHandler.NVErrorLicenseLimitReached_e);
	}
}

///// END-OF-FILE /////
