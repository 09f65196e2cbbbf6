/*
 * Login failure with id 21, which maps to code 119 and IDS_AST_INVALID_APPLET_NAME.
 */
package epic.runtime;

/* package */
class NVExceptionLoginInvalidAppletName extends NVExceptionLoginFailed {
	public NVExceptionLoginInvalidAppletName() {
		super(NVErrorHandler.NVErrorInvalidAppletName_e);
	}
}

///// END-OF-FILE /////
