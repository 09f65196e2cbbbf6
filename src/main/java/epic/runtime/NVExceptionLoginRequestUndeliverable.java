/*
 * Login failure with id 22, which maps to code 120 and IDS_AST_REQUEST_UNDELIVERABLE.
 */
package epic.runtime;

/* package */
class NVExceptionLoginRequestUndeliverable extends NVExceptionLoginFailed {
	public NVExceptionLoginRequestUndeliverable() {
		super(NVErrorHandler.NVErrorRequestUndeliverable_e);
	}
}

///// END-OF-FILE /////
