/*
 * Already-logged-on warning with id 13. Its text becomes "Already logged on as", followed by the
 * user name and the application name.
 */
package epic.runtime;

/* package */
class NVExceptionAlreadyOn extends NVExceptionWarning {
	String m_sUser;
	String m_sAppName;

	NVExceptionAlreadyOn(String user, String appName) {
		super(NVErrorHandler.NVErrorAlreadyOn_e);
		m_sUser = user;
		m_sAppName = appName;
	}

	void appendToText(NVErrorString str) {
		str.m_sErrorString.append(" ").append(m_sUser).append(" ").append(m_sAppName);
	}
}

///// END-OF-FILE /////
