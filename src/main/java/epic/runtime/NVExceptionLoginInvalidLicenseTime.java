/*
 * Login failure with id 8, which maps to code 116 and IDS_AST_INVALID_LICENSE_TIME.
 */
package epic.runtime;

/* package */
class NVExceptionLoginInvalidLicenseTime extends NVExceptionLoginFailed {
	public NVExceptionLoginInvalidLicenseTime() {
		super(NVErrorHandler.NVErrorInvalidLicenseTime_e);
	}
}

///// END-OF-FILE /////
