/*
 * Holds a mutable error message and fills it from a fixed table of message texts keyed by internal
 * string id. LoadString searches the table and replaces the buffer with a copy of the matching
 * text. The error handler and the exception classes then prepend or append details directly to
 * m_sErrorString. Several table texts are fragments meant to be completed this way; for example,
 * NVExceptionSpace puts a space type and name before "not found.".
 */
package epic.runtime;

//--------------------- C l a s s    N V E r r o r S t r i n g ----------------//
//                                                                             //
// Comments: 	This class represents the string of some error message         //
//                                                                             //
// Friends:		Class- NVErrorHandler                                          // 
//                                                                             //
//-----------------------------------------------------------------------------//

/* package */
class NVErrorString {
	/**
	 * Internal string ids. Each row of NVErrorHandler's map names one of these, and
	 * NVPublicErrorMap gives each one its text. The values only need to be unique, because lookup
	 * is by equality, not by position.
	 */
	static final int IDS_AST_SOCKET_ERROR				  = 500;
	static final int IDS_AST_SOCKET_FAILED_BUILD		  = 501;
	static final int IDS_AST_SOCKET_FAILED_CONNECT		  = 502;
	static final int IDS_AST_SOCKET_FAILED_SEND			  = 503;
	static final int IDS_AST_SOCKET_FAILED_READ_CLOSED	  = 504;
	static final int IDS_AST_SOCKET_FAILED_READ_BROKEN	  = 505;
	static final int IDS_AST_REQUEST_LOGIN_FAILED		  = 510;
	static final int IDS_AST_INVALID_CONNECTION			  = 511;
	static final int IDS_AST_INTERNAL_ERROR				  = 512;
	static final int IDS_AST_THREAD_INTERRUPTED			  = 513;
	static final int IDS_AST_IO							  = 514;
	static final int IDS_AST_LICENSE_LIMIT_REACHED		  = 515;
	static final int IDS_AST_INVALID_LICENSE_TIME		  = 516;
	static final int IDS_AST_INVALID_USER_NAME			  = 517;
	static final int IDS_AST_INVALID_PASSWORD			  = 518;
	static final int IDS_AST_INVALID_APPLET_NAME		  = 519;
	static final int IDS_AST_REQUEST_UNDELIVERABLE		  = 520;
	static final int IDS_AST_MAX_USERS_EXCEEDED			  = 521;
	static final int IDS_AST_DUPLICATE_SERVICE			  = 522;
	static final int IDS_AST_SET_LOG_NAME_REQD			  = 523;
	static final int IDS_AST_MGMT_UNAVAILABLE			  = 524;
	static final int IDS_AST_INVALID_LOGIN   			  = 525;
	static final int IDS_AST_REQUEST_INVALID_STRING		  = 530;
	static final int IDS_AST_NOT_FOUND					  = 531;
	static final int IDS_AST_IS_BUSY					  = 532;
	static final int IDS_AST_LOGGEDON_WARNING			  = 533;
	static final int IDS_AST_MESSAGE_INVALID_FIELD        = 534;
	static final int IDS_AST_LOGIN_REQUIRED               = 535;
	static final int IDS_AST_MAIL_RESPONSE                = 550;
	static final int IDS_AST_LDAP_SEARCH_FAILED           = 551;
	static final int IDS_AST_LDAP_INSTALL  			      = 552;
	static final int IDS_AST_LDAP_ACCESS          	      = 553;
	static final int IDS_AST_MAIL_IN_USE  		          = 554; 
	static final int IDS_AST_MAIL_LOGIN  	              = 555; 

	/**
	 * Searched linearly by id, so row order does not change any result; if two rows shared an id,
	 * the first would win. Texts that start or end with a space expect text beside them: " is
	 * busy." follows a space name, and "Field ID is " comes before a field id.
	 */
	private static final NVPublicErrorMapEntry[] NVPublicErrorMap =	{
		new NVPublicErrorMapEntry(IDS_AST_SOCKET_ERROR				,"Connection to EPIC Kernel is lost."),
		new NVPublicErrorMapEntry(IDS_AST_SOCKET_FAILED_BUILD		,"Cannot build the connection."),
		new NVPublicErrorMapEntry(IDS_AST_SOCKET_FAILED_CONNECT		,"Cannot connect to the host"),
		new NVPublicErrorMapEntry(IDS_AST_SOCKET_FAILED_SEND  		,"Failed to send data to the Novera EPIC Kernel."),
		new NVPublicErrorMapEntry(IDS_AST_SOCKET_FAILED_READ_CLOSED ,"Failed to read data from Novera EPIC Kernel. Connection is closed."),
		new NVPublicErrorMapEntry(IDS_AST_SOCKET_FAILED_READ_BROKEN ,"Failed to read data from Novera EPIC Kernel. Connection is broken."),
		new NVPublicErrorMapEntry(IDS_AST_REQUEST_LOGIN_FAILED		,"Failed to log on."),
		new NVPublicErrorMapEntry(IDS_AST_LICENSE_LIMIT_REACHED		,"License limit has been reached"),
		new NVPublicErrorMapEntry(IDS_AST_INVALID_LICENSE_TIME		,"You are not authorized to run this applet at this time of the day."),
		new NVPublicErrorMapEntry(IDS_AST_REQUEST_INVALID_STRING	,"Invalid string parameter"),
		new NVPublicErrorMapEntry(IDS_AST_NOT_FOUND					,"not found."),
		new NVPublicErrorMapEntry(IDS_AST_IS_BUSY					," is busy."),
		new NVPublicErrorMapEntry(IDS_AST_INTERNAL_ERROR  			,"Internal error."),
		new NVPublicErrorMapEntry(IDS_AST_LOGGEDON_WARNING  		,"Already logged on as"),
		new NVPublicErrorMapEntry(IDS_AST_INVALID_CONNECTION  		,"No connection to EPIC Kernel. Please log on."),
		new NVPublicErrorMapEntry(IDS_AST_THREAD_INTERRUPTED		,"Interrupted thread"),
		new NVPublicErrorMapEntry(IDS_AST_IO  						,"IO error."),
		new NVPublicErrorMapEntry(IDS_AST_MESSAGE_INVALID_FIELD     ,"Invalid field in message. Field ID is "),
		new NVPublicErrorMapEntry(IDS_AST_LOGIN_REQUIRED            ,"Please log on."),
		new NVPublicErrorMapEntry(IDS_AST_INVALID_USER_NAME  		,"Invalid User Name."),
		new NVPublicErrorMapEntry(IDS_AST_INVALID_PASSWORD  		,"Invalid Password."),
		new NVPublicErrorMapEntry(IDS_AST_INVALID_APPLET_NAME  		,"Applet/Service is not in users profile."),
		new NVPublicErrorMapEntry(IDS_AST_REQUEST_UNDELIVERABLE		,"Could not find destination for the message. Services might not be running or available."),
		new NVPublicErrorMapEntry(IDS_AST_MAIL_RESPONSE             ,"Invalid response from Mail Service."),
		new NVPublicErrorMapEntry(IDS_AST_LDAP_SEARCH_FAILED  	    ,"The Directory Service cannot find entries matching the selection criteria."),
		new NVPublicErrorMapEntry(IDS_AST_MAX_USERS_EXCEEDED  	    ,"EPIC Kernel does not have any available user connections."),
		new NVPublicErrorMapEntry(IDS_AST_DUPLICATE_SERVICE   	    ,"A service with the same name and instance number is already registered with this kernel."),
		new NVPublicErrorMapEntry(IDS_AST_SET_LOG_NAME_REQD   	    ,"Logical name must be set before login"),
		new NVPublicErrorMapEntry(IDS_AST_MGMT_UNAVAILABLE    	    ,"Login was rejected because the Management Service is not available"),
		new NVPublicErrorMapEntry(IDS_AST_INVALID_LOGIN    	        ,"Invalid login"),
		new NVPublicErrorMapEntry(IDS_AST_LDAP_INSTALL  	        ,"Cannot complete Directory Service operation because an installation or configuration error has occurred."),
		new NVPublicErrorMapEntry(IDS_AST_LDAP_ACCESS          	    ,"Cannot complete Directory Service operation because an access error has occurred."),
		new NVPublicErrorMapEntry(IDS_AST_MAIL_IN_USE          	    ,"Cannot retrieve mail message until previous request is completed."),
		new NVPublicErrorMapEntry(IDS_AST_MAIL_LOGIN          	    ,"Cannot login on POP server."),
	};

	/**
	 * A successful LoadString replaces this buffer instead of clearing it, so anyone holding the
	 * old buffer keeps the old text.
	 */
	StringBuffer m_sErrorString;

	/**
	 * Starts with an empty buffer, ready for LoadString or appends.
	 */
	NVErrorString() {
		m_sErrorString = new StringBuffer(); 
	}
	/**
	 * Fills the buffer with the table text for id, using LoadString.
	 */
	NVErrorString(int id) {
		LoadString(id);
	}

	/**
	 * Starts from a copy of str. newError passes "" here and then loads the table text.
	 */
	NVErrorString(String str) {
		m_sErrorString = new StringBuffer(str); 
	}

	/**
	 * On the first row whose id equals stringId, installs a fresh copy of its text and returns
	 * true. If no row matches, returns false and leaves the buffer untouched. For example, 514
	 * yields "IO error.".
	 */
	boolean LoadString(int stringId) {
	
		int i;
		boolean retValue = false;
		int len = NVPublicErrorMap.length;
	
		for ( i = 0; i < len; i++) {
			if ( NVPublicErrorMap[i].m_iInternalStringId == stringId ) {
				// A new StringBuffer is created so that later appends never change the table's own
				// text.
				m_sErrorString = new StringBuffer(NVPublicErrorMap[i].m_sErrorString);
				retValue = true;
				break;
			}
		}

		return retValue;
	}

	/**
	 * Returns a snapshot, so later appends to the buffer do not change the returned text.
	 */
	String getText() {
		return new String(m_sErrorString);
	}
}

///// End of File /////
