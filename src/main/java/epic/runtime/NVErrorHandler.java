/*
 * Collects runtime errors in a synchronized stack and turns an NVException into an NVError.
 * newError uses the exception's error id as a row index into m_errorMapArray to get a public code
 * and a string id. It loads that text, lets the exception prepend and append its own details, and
 * then adds any Java exception message. Callers push errors with addError and drain them newest
 * first with getNextError, and clean empties the stack.
 */
package epic.runtime;

import java.util.Vector;

//-------------- C l a s s    N V E r r o r H a n d l e r -----------------//
//                                                                          //
// Comments: 	Handler of errors occurring in the runtime                  //
//                                                                          //
//--------------------------------------------------------------------------//

/* package */
class NVErrorHandler {

	/**
	 * Error ids 0 to 33 are also the row indexes of m_errorMapArray, so the two lists must stay in
	 * the same order.
	 */
	public static final int NVErrorSocketError_e = 0;
	public static final int NVErrorSocketCannotBuild_e = 1;
	public static final int NVErrorSocketCannotConnectHost_e = 2;
	public static final int NVErrorSocketCannotSend_e = 3;
	public static final int NVErrorSocketSocketIsClosed_e = 4;
	public static final int NVErrorSocketIsBroken_e = 5;
	public static final int NVErrorRequestLoginFailed_e = 6;
	public static final int NVErrorLicenseLimitReached_e = 7;
	public static final int NVErrorInvalidLicenseTime_e = 8;
	public static final int NVErrorRequestInvalidString_e = 9;
	public static final int NVErrorSpaceNotFound_e = 10;
	public static final int NVErrorSpaceIsBusy_e = 11;
	public static final int NVErrorInternalRunTime_e = 12;
	public static final int NVErrorAlreadyOn_e = 13;
	public static final int NVErrorInvalidConnection_e = 14;
	public static final int NVErrorThreadInterrupted_e = 15;
	public static final int NVErrorIO_e = 16;
	public static final int NVErrorMessageInvalidField_e = 17;
	public static final int NVErrorLoginRequired_e = 18;
	public static final int NVErrorInvalidUserName_e = 19;
	public static final int NVErrorInvalidPassword_e = 20;
	public static final int NVErrorInvalidAppletName_e = 21;
	public static final int NVErrorRequestUndeliverable_e = 22;
	public static final int NVErrorMailResponse_e = 23;
	public static final int NVErrorLdapNoDataFound_e = 24;
	public static final int NVErrorMaxUsersExceeded_e = 25;
	public static final int NVErrorDuplicateService_e = 26;
	public static final int NVErrorSetLogNameReqd_e = 27;
	public static final int NVErrorMgmtUnavailable_e = 28;
	public static final int NVErrorInvalidLogin_e = 29;
	public static final int NVErrorLdapInstall_e = 30;
	public static final int NVErrorLdapAccess_e = 31;
	public static final int NVErrorMailInUse_e = 32;
	public static final int NVErrorMailLogin_e = 33;
	public static final int NVErrorOutOfMemory_e = 34;
	public static final int NVErrorUnknown_e = 35;
	
	/**
	 * Severity values double as indexes into m_severityStringArray: 0 gives "Fatal" and 1 gives
	 * "Warning".
	 */
	public static final int NVSeverityNoRecovery_e = 0;
	public static final int NVSeverityWarning_e = 1;
	
	private static final String[] m_severityStringArray = {"Fatal", "Warning"};
	
	/**
	 * Any severity other than 0 or 1 makes the array access throw ArrayIndexOutOfBoundsException.
	 */
	static String getSeverityString(int severity) {
		return m_severityStringArray[severity];
	}
	
	/**
	 * Row i pairs a public code with a string id for error id i. Position matters, not the code
	 * values: row 12 (NVErrorInternalRunTime_e) yields code 112 and IDS_AST_INTERNAL_ERROR, while
	 * row 13 yields 133.
	 */
	static final NVErrorMapEntry[] m_errorMapArray = {
		new NVErrorMapEntry ( 100, NVErrorString.IDS_AST_SOCKET_ERROR ),
		new NVErrorMapEntry ( 101, NVErrorString.IDS_AST_SOCKET_FAILED_BUILD ),
		new NVErrorMapEntry ( 102, NVErrorString.IDS_AST_SOCKET_FAILED_CONNECT ),
		new NVErrorMapEntry ( 103, NVErrorString.IDS_AST_SOCKET_FAILED_SEND ),
		new NVErrorMapEntry ( 104, NVErrorString.IDS_AST_SOCKET_FAILED_READ_CLOSED ),
		new NVErrorMapEntry ( 105, NVErrorString.IDS_AST_SOCKET_FAILED_READ_BROKEN ),
		new NVErrorMapEntry ( 110, NVErrorString.IDS_AST_REQUEST_LOGIN_FAILED ),
		new NVErrorMapEntry ( 115, NVErrorString.IDS_AST_LICENSE_LIMIT_REACHED ),
		new NVErrorMapEntry ( 116, NVErrorString.IDS_AST_INVALID_LICENSE_TIME ),
		new NVErrorMapEntry ( 130, NVErrorString.IDS_AST_REQUEST_INVALID_STRING ),
		new NVErrorMapEntry ( 131, NVErrorString.IDS_AST_NOT_FOUND ),
		new NVErrorMapEntry ( 132, NVErrorString.IDS_AST_IS_BUSY ),
		new NVErrorMapEntry ( 112, NVErrorString.IDS_AST_INTERNAL_ERROR ),
		new NVErrorMapEntry ( 133, NVErrorString.IDS_AST_LOGGEDON_WARNING ),
		new NVErrorMapEntry ( 111, NVErrorString.IDS_AST_INVALID_CONNECTION ),
		new NVErrorMapEntry ( 113, NVErrorString.IDS_AST_THREAD_INTERRUPTED ),
		new NVErrorMapEntry ( 114, NVErrorString.IDS_AST_IO ),
		new NVErrorMapEntry ( 134, NVErrorString.IDS_AST_MESSAGE_INVALID_FIELD ),
		new NVErrorMapEntry ( 135, NVErrorString.IDS_AST_LOGIN_REQUIRED ),
		new NVErrorMapEntry ( 117, NVErrorString.IDS_AST_INVALID_USER_NAME ),
		new NVErrorMapEntry ( 118, NVErrorString.IDS_AST_INVALID_PASSWORD ),
		new NVErrorMapEntry ( 119, NVErrorString.IDS_AST_INVALID_APPLET_NAME ),
		new NVErrorMapEntry ( 120, NVErrorString.IDS_AST_REQUEST_UNDELIVERABLE ),
		new NVErrorMapEntry ( 150, NVErrorString.IDS_AST_MAIL_RESPONSE ),
		new NVErrorMapEntry ( 151, NVErrorString.IDS_AST_LDAP_SEARCH_FAILED ),
		new NVErrorMapEntry ( 121, NVErrorString.IDS_AST_MAX_USERS_EXCEEDED ),
		new NVErrorMapEntry ( 122, NVErrorString.IDS_AST_DUPLICATE_SERVICE ),
		new NVErrorMapEntry ( 123, NVErrorString.IDS_AST_SET_LOG_NAME_REQD ),
		new NVErrorMapEntry ( 124, NVErrorString.IDS_AST_MGMT_UNAVAILABLE ),
		new NVErrorMapEntry ( 125, NVErrorString.IDS_AST_INVALID_LOGIN ),
		new NVErrorMapEntry ( 152, NVErrorString.IDS_AST_LDAP_INSTALL ),
		new NVErrorMapEntry ( 153, NVErrorString.IDS_AST_LDAP_ACCESS ),
		new NVErrorMapEntry ( 154, NVErrorString.IDS_AST_MAIL_IN_USE ),
		new NVErrorMapEntry ( 155, NVErrorString.IDS_AST_MAIL_LOGIN ),
	};

	int m_iErrorMapSize = m_errorMapArray.length;

	/**
	 * Pending errors, with the end of the vector acting as the top of the stack. It starts with
	 * capacity 2 and grows by 2.
	 */
	Vector m_errorArray = new Vector(2,2);

	/**
	 * getNextError sets this to the error it last returned, or to null when the stack was empty;
	 * clean resets it.
	 */
	NVError m_lastRequestedError = null;

	int errorNum() {return m_errorArray.size();}

	/**
	 * Both lookups take an error id, not a public code, as the row index.
	 */
	int getErrorCode(int index) {return m_errorMapArray[index].m_iPublicErrorCode;}
	int getStringId(int index) {return m_errorMapArray[index].m_uiStringId;}
	synchronized void addError(NVError err) {
		m_errorArray.addElement(err);
	}
	/**
	 * Builds and stacks an NVError that keeps str itself, and returns it so the caller can still
	 * append text.
	 */
	synchronized NVError addError(int errorId, NVErrorString str, int severity) {
		NVError retValue = new NVError(errorId, str, severity);
		m_errorArray.addElement(retValue);
		return retValue;
	}

	/**
	 * Pops the most recently added error, so errors come back in the reverse order of addError.
	 * Returns null when the stack is empty.
	 */
	synchronized NVError getNextError() { 

		m_lastRequestedError = null;

		if ( !m_errorArray.isEmpty() ) {
			m_lastRequestedError = (NVError)m_errorArray.lastElement();
			m_errorArray.removeElementAt(m_errorArray.size()-1);
		}
		
		return m_lastRequestedError;
	}
	
	/**
	 * Only NVSeverityNoRecovery_e counts as unrecoverable; every other value is treated as
	 * recoverable.
	 */
	boolean isRecoverable(int severity) {
		if ( severity == NVSeverityNoRecovery_e ) return false; else return true;
	}

	synchronized void clean() {

		m_lastRequestedError = null;
		m_errorArray.removeAllElements();
	}

	/**
	 * Writes one line to standard output. The two labels have equal width, so the messages line
	 * up.
	 */
	private void printException(NVError error) {
		System.out.print("Received ");
		if ( ! isRecoverable(error.getSeverity()) )
			System.out.print("    terminal ");
		else
			System.out.print("non terminal ");
		System.out.print("exception. ");
		System.out.println(error.getText());
	}

	/**
	 * Builds an NVError without stacking it. For example, NVExceptionLoginInvalidPassword (id 20)
	 * loads row 20, giving code 118 and "Invalid Password.", and its append hook adds " Failed to
	 * log on.". Out-of-memory exceptions skip all of this and yield null.
	 */
	synchronized NVError newError(NVException e, boolean trace) {

		NVErrorString errorString = new NVErrorString("");
		NVError newError = null;
		if ( !e.isOutOfMemory() ) {
			int errId = e.getErrorId(); 
			int stringId = getStringId(errId);
			// Loading replaces the buffer, so this step must run before the prepend and append
			// hooks, or their text would be lost.
			errorString.LoadString(stringId);
			e.preppendToText(errorString);
			e.appendToText(errorString);
			String standardException = e.getMessage();
			if ( standardException != null && standardException.length() != 0) {
				errorString.m_sErrorString.append(" Java Exception: ").append(standardException);
			}

			// The public code comes from the same row as the text, so the two match.
			newError = new NVError(
				getErrorCode(e.getErrorId()),
				errorString,
				e.getSeverity()
			);

			// When trace is set, prints the summary line, then the stack trace of e, then the
			// stack trace of its source exception if there is one.
			if (trace) {
				printException(newError);
				e.printStackTrace();
			}
		}
		return newError;
	}
}

///// END-OF-FILE /////
