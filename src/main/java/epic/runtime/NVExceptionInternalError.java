/*
 * Internal-error warning with id 12. It appends ". " and the source's message, which is empty when
 * there is none.
 */
package epic.runtime;

/* package */
class NVExceptionInternalError extends NVExceptionWarning {
	public NVExceptionInternalError(Exception reason) {
		super(NVErrorHandler.NVErrorInternalRunTime_e, reason);
	}
	public void appendToText(NVErrorString str) {
		str.m_sErrorString.append(". ").append(getSourceMessage());
	}
}

///// END-OF-FILE /////
