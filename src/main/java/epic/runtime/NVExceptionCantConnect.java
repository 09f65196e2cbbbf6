/*
 * Socket error for a failed connect that appends the host and port; host h and port 80 give
 * "Cannot connect to the host h 80.".
 */
package epic.runtime;

/* package */
class NVExceptionCantConnect extends NVExceptionSocket {
	String m_hostName;
	int m_portId;
	
	NVExceptionCantConnect(String host, int port, Exception reason) {
		super(NVErrorHandler.NVErrorSocketCannotConnectHost_e, reason);
		m_hostName = host;
		m_portId = port;
	}

	void appendToText(NVErrorString str) {

		str.m_sErrorString.append(" ").append(m_hostName).append(" ").append(m_portId).append(".");
		super.appendToText(str);
	}
}

///// END-OF-FILE /////
