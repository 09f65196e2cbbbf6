/*
 * A plain request error with warning severity, so it counts as recoverable.
 */
package epic.runtime;

/* package */
class NVExceptionRequestWarning extends NVException {
	NVExceptionRequestWarning(int errId) {
		super(errId);
	}
	int getSeverity() {return NVErrorHandler.NVSeverityWarning_e;}
}

///// END-OF-FILE /////
