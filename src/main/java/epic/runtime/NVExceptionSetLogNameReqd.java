/*
 * Login failure with id 27, which maps to code 123 and IDS_AST_SET_LOG_NAME_REQD.
 */
package epic.runtime;

/* package */
class NVExceptionSetLogNameReqd extends NVExceptionLoginFailed {
	public NVExceptionSetLogNameReqd() {
		super(NVErrorHandler.NVErrorSetLogNameReqd_e);
	}
}

///// END-OF-FILE /////
