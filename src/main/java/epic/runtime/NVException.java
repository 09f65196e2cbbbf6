/*
 * Base runtime exception that carries an error id and an optional source exception. Subclasses
 * shape the message by overriding the prepend and append hooks, which do nothing here, and may
 * override the severity, which defaults to no recovery.
 */
package epic.runtime;

/* package */
class NVException extends Exception {
    private int       m_errorId;
    private Exception m_sourceException;

    NVException(int errorId) {
        m_errorId          = errorId;
        m_sourceException  = null;
    }

    NVException(int errorId, Exception sourceException) {
        m_errorId          = errorId;
        m_sourceException  = sourceException;
    }
    
    /**
     * Returns the source's message, or "" when there is no source or its message is null.
     */
    String getSourceMessage() {
        String retValue = null;
        
        if ( m_sourceException != null ) retValue = m_sourceException.getMessage();
        if ( retValue == null ) {
            return "";
        } else {
            return retValue;
        }
    }

    /**
     * Prints this exception's trace first, then the source's trace, so both stacks appear.
     */
    public void printStackTrace() {
        super.printStackTrace();
        if ( m_sourceException != null ) m_sourceException.printStackTrace();
    }

    int getSeverity() {return NVErrorHandler.NVSeverityNoRecovery_e;} 
    void appendToText(NVErrorString str) {}
    void appendToText(String str) {}
    void preppendToText(NVErrorString str) {}
    int getErrorId() {return m_errorId;}
    boolean returnableError(){return true;} 
    String getErrorString() {return "";}
    /**
     * False for the base getErrorString; true for a subclass that returns other text, such as
     * NVExceptionOutOfMemory.
     */
    boolean reportableException() {
		if ( getErrorString() == "" )
			return false;
		else
			return true;
    } 
    boolean isOutOfMemory() {return false;}
}

///// END-OF-FILE /////
