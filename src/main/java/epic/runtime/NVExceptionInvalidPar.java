/*
 * Warning with an id chosen by the caller that appends the parameter number; id 9 with parameter 2
 * gives "Invalid string parameter 2.".
 */
package epic.runtime;

/* package */
class NVExceptionInvalidPar extends NVExceptionWarning {
	int m_parameterId;
	
	NVExceptionInvalidPar(int errId, int parameterNum) {
		super(errId);
		m_parameterId = parameterNum;
	}

	void appendToText(NVErrorString str) {
		str.m_sErrorString.append(" ").append(m_parameterId).append(".");
	}
}

///// END-OF-FILE /////
