/*
 * Holds one reported error: its public code, its severity, and a message buffer that is either
 * loaded from a string id or taken from an NVErrorString that was already built.
 */
package epic.runtime;

public class NVError {
    private int           m_iErrorId;
    private int           m_iSeverity;
    private NVErrorString m_errorText;

    NVError(int errorrId, int stringId, int severity) {
        m_iErrorId = errorrId;
        m_iSeverity = severity;
        m_errorText = new NVErrorString();
        m_errorText.LoadString ( stringId );
    }

    /**
     * Keeps the given NVErrorString object itself rather than a copy, so a later appendText also
     * changes the caller's object.
     */
    NVError(int errorrId, NVErrorString message, int severity) {
        m_iErrorId = errorrId;
        m_iSeverity = severity;
        m_errorText = message;
    }

    public int getErrorCode() {return m_iErrorId;}
    
    public int getSeverity() {return m_iSeverity;}

    public String getText() {
    	return new String(m_errorText.m_sErrorString);
    }

    void appendText(String str) {
        m_errorText.m_sErrorString.append(str);
    }

	public String getSeverityString() {
		return NVErrorHandler.getSeverityString(m_iSeverity);
	}
}
