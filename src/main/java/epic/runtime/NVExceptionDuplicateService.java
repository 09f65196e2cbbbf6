/*
 * Login failure with id 26, which maps to code 122 and IDS_AST_DUPLICATE_SERVICE.
 */
package epic.runtime;

/* package */
class NVExceptionDuplicateService extends NVExceptionLoginFailed {
	public NVExceptionDuplicateService() {
		super(NVErrorHandler.NVErrorDuplicateService_e);
	}
}

///// END-OF-FILE /////
