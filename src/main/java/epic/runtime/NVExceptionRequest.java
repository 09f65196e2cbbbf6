/*
 * Plain error with an id chosen by the caller and the default no-recovery severity.
 */
package epic.runtime;

/* package */
class NVExceptionRequest extends NVException {
	NVExceptionRequest(int errId) {
		super(errId);
	}
}

///// END-OF-FILE /////
