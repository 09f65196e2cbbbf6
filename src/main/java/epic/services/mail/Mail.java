/*
 * Daemon object that gives remote clients a POP3 mailbox and SMTP sending, backed by a directory
 * entry. A constructor registers a new mail object: it checks permission 16, rejects a name that
 * already exists, adds an LDAP entry holding the server host and type, then registers itself with
 * EPICServer. initialize_Local instead loads the host and type of an existing entry. Each mailbox
 * operation opens a fresh POP3 session through login(), runs one command and quits, so no
 * connection survives between calls. Message bodies and outgoing messages are exposed as
 * separately registered stream objects and returned as proxies.
 */
package epic.services.mail;

import epic.orb.DaemonObject;
import epic.orb.EPICException;
import epic.orb.EPICIOCI;
import epic.orb.EPICServer;
import epic.orb.EpicURL;
import epic.services.directory.Directory_Proxy;
import epic.services.directory.Entry;
import epic.services.directory.Naming;
import epic.services.directory.SearchResults;

import java.io.IOException;
import java.util.Enumeration;

import unnamed.MailSender;

public class Mail implements DaemonObject {


    private static final String SubjectString = "Subject:";
    private static final String FromString = "From:";
    private static final String DateString = "Date:";

    private Naming _naming;

    private static final String objectClassName = "epicMail";
    private static final String serverTypeAttribName = "mailServerType";
    private static final String serverHostAttribName = "mailServerHost";
    private static final String personClassName = "epicPerson";
    private static final String personClassName2 = "person";
    private static final String personMailStopName = "mail";

    private String _userName; 
    private String _password; 
    private String _mailObjectName;
    private String _mailServerName;
    private String _mailServerType;
    private String _userMailStop;
    private String _dn;
    private String _baseDn;

    public Mail() {

    }

    /**
     * Uses "pop3" as the server type.
     */
    public Mail(String mailObjectName, String MailServerName) throws EPICException, IOException {
	createNewMailObject(mailObjectName, MailServerName, "pop3");
    }

    public Mail(String mailObjectName, String MailServerName, String mailServerType) throws EPICException, IOException {
	createNewMailObject(mailObjectName, MailServerName, mailServerType);
	_mailObjectName = mailObjectName;
        _mailServerName = MailServerName;
        _mailServerType = mailServerType;
    }
    public Mail(String mailObjectName, String MailServerName, String mailServerType,String baseDN) throws EPICException, IOException {
	// Must be set before createNewMailObject, because register passes _baseDn to _naming.add; the
	// other constructors leave it null.
	_baseDn = baseDN;
	createNewMailObject(mailObjectName, MailServerName, mailServerType);
	_mailObjectName = mailObjectName;
        _mailServerName = MailServerName;
        _mailServerType = mailServerType;
    }

    private void init() throws EPICException {
        if(_naming == null) _naming = new Naming();
    }    

    /**
     * Needs permission 32. The server registration is removed only when a name is known, then the
     * directory entry recorded in _dn is removed. Each failure is rethrown as an EPICException
     * with a prefixed message.
     */
    public void delete() throws EPICException, IOException {
    	init();
	checkPermission(32);
        try {
            if(_mailObjectName != null) {
                EPICServer.unRegisterObject(_mailObjectName);
            }   
        } catch(EPICException e) {
            throw new EPICException("Unable to unregister mail object: " + e.getMessage());
        }   
        try {
            _naming.delete(_dn);
	} catch(EPICException e) {
            throw new EPICException("Mail: Unable to remove mail object from LDAP: " + e.getMessage());
        }
    }

    private void checkPermission(int requestedOps) throws EPICException, IOException {
        init();
        _naming.checkPermission(objectClassName, requestedOps);
    }

    private boolean validate() {
	// No validation is performed; every mail object name is accepted
	return true;
    }

    /**
     * The fields are set before register runs, because register reads all three. The permission
     * check comes first, so a denied caller writes nothing to LDAP or the server.
     */
    private void createNewMailObject(String mailObjectName, String MailServerName, String mailServerType) throws EPICException, IOException {
	_mailObjectName = mailObjectName;
	_mailServerName = MailServerName;
	_mailServerType = mailServerType;

	init();
	checkPermission(16);
	validate();
	register();
    }

    private void register() throws EPICException, IOException {
	init();
	// A duplicate name is rejected before any directory write; the message includes the current
	// service area.
	if(_naming.find(objectClassName, _mailObjectName)) {
	    throw new IOException("Cannot create MailObject. MailObject " + _mailObjectName + " on kernel " + EPICIOCI.getServiceArea() + " already exists.");
	}

	// Flat list of alternating attribute name and value, e.g. mailServerHost then the server name,
	// mailServerType then the type.
	String[] attrib = new String[] {   serverHostAttribName, _mailServerName,
					   serverTypeAttribName, _mailServerType,
				     "className", "epic.services.mail.Mail",
					"serviceName", "Mail",
					"persistentDaemon", "true" };

	try {
		// The returned dn is kept for delete().
		_dn = _naming.add(_baseDn, objectClassName, _mailObjectName, attrib);
	} catch(Exception e) {                    
	    throw new IOException("Unable to register mail system with LDAP: " + e.getMessage());
	}

	try {
	    EPICServer.registerObject("epic.services.mail.Mail", this, _mailObjectName);
	} catch(EPICException e) {
	    throw new IOException("Unable to register mail " + _mailObjectName + ": " + e.getMessage());
	}
    }

    /**
     * If several entries match, each pass of the loop overwrites the fields, so the last entry's
     * dn, host and type win.
     */
    public void initialize_Local(String MailObjectName) throws EPICException {
	init();
	
	SearchResults searchResults = null;

	try {                                                                  	
	    searchResults = _naming.search(objectClassName, MailObjectName);
	    _mailObjectName = MailObjectName;
	} catch(EPICException e) {                                            
	    throw e;
	}
	Enumeration e = searchResults.elements();
	while(e.hasMoreElements()) {
	    Entry entry = (Entry) e.nextElement();
            _dn = entry.getAttrAsString("dn");
            _mailServerName = entry.getAttrAsString(serverHostAttribName);
	    _mailServerType = entry.getAttrAsString(serverTypeAttribName);
	}

	if(_mailServerName == null || _mailServerName == null) {
	    throw new EPICException("Unable to initialize MailObject: configuration information not found in LDAP.");
	}
    }

    /**
     * The credentials are stored for all later calls and checked at once by opening a session and
     * quitting it; a rejected login throws from login().
     */
    public void login(String UserName, String Password) throws EPICException {
        _userName = UserName;
        _password = Password;

        pop3 popServer = null;

	popServer = login();
	popServer.quit();
    }

    public String[] getMailHeaders() throws EPICException {
	return getMailHeadersImpl();
    }

    public void deleteMessage(int messageNumber) throws EPICException {
	deleteMessageImpl(messageNumber);
    }

    public void send(String to, String subject, String messageText) throws EPICException {
	sendImpl(to, subject, messageText);
    }

    /**
     * Creates a MailMessageOutputStream bound to this object and registers it under "EE" plus its
     * hash code (hash 12345 gives "EE12345"). The client receives a proxy whose url points at it.
     * Any failure, including the inner rethrows, is wrapped again as "Error in send: ...".
     */
    public MailMessageOutputStream_Proxy send(String to, String subject) throws EPICException {

	String oid;  
	EpicURL mosURL = null;

	try {
	    MailMessageOutputStream mos = new MailMessageOutputStream(to, subject, this);
	    oid = new String("EE") + mos.hashCode();

	    try {
		mosURL = EPICServer.registerObject("epic.services.mail.MailMessageOutputStream", mos, oid, false);
	    } catch (EPICException e) {
		throw new EPICException("Unable to register MailMessageInputStream: " + e.getMessage());
	    }

	    MailMessageOutputStream_Proxy mosProxy = null;
	    try {
		mosProxy = new MailMessageOutputStream_Proxy();
		mosProxy.url = mosURL;
	    } catch(Exception e) {
		throw new EPICException("Unable to create MailMessageInputStream_Proxy: " + e.getMessage());
	    }
	    return mosProxy;
	} catch(Exception e) {                
	    throw new EPICException("Error in send: " + e.getMessage());
	}
    }

    /**
     * The whole message is fetched from POP3 before the stream object is created, so the returned
     * proxy reads from a fixed in-memory copy.
     */
    public MailMessageInputStream_Proxy getMessage(int MessageId) throws EPICException {

	String mis_oid;  
	EpicURL mis_url = null;

	try {
	    String str = getMessageImp(MessageId);
	    MailMessageInputStream mis = new MailMessageInputStream(str);
	    mis_oid = new String("EE") + mis.hashCode();

	    try {
		mis_url = EPICServer.registerObject("epic.services.mail.MailMessageInputStream", mis, mis_oid, false);
	    } catch (EPICException e) {
		throw new EPICException("Unable to register MailMessageInputStream: " + e.getMessage());
	    }

	    MailMessageInputStream_Proxy misProxy = null;
	    try {
		misProxy = new MailMessageInputStream_Proxy();
		misProxy.url = mis_url;
	    } catch(Exception e) {
		throw new EPICException("Unable to create MailMessageInputStream_Proxy: " + e.getMessage());
	    }

	    return misProxy;
	} catch(Exception e) {
	    throw new EPICException("Error in getMessage: " + e.getMessage());
	}                
    }


    /**
     * Without an explicit login, the calling client's name and password are taken from the server
     * for this call only.
     */
    private pop3 login() throws EPICException {
        String userName = _userName;
        String password = _password;
        if(userName == null) {
	    try {
		userName = EPICServer.getClientName();
		password = EPICServer.getClientPassword();
	    } catch(IOException e) {
		throw new EPICException(e.getMessage());
	    }
        }

        popStatus Mailstatus = null;
	// connect and login are each checked; a non-OK status throws with the server's response text.
	pop3 popServer = new pop3(_mailServerName, userName, password);

	Mailstatus = popServer.connect();
	if(! Mailstatus.OK()) {
	    throw new EPICException(Mailstatus.Response());
	}   

	Mailstatus = popServer.login();
	if(! Mailstatus.OK()) {
	    throw new EPICException(Mailstatus.Response());
	}

	return popServer;
    }

    /**
     * Builds one "date~from~subject" string per message, using "---" for any field that is not
     * found.
     */
    private String[] getMailHeadersImpl() throws EPICException {
        popStatus Mailstatus = null;
	int headIndex =0;
	int EOFIndex =0;

        String subjectInfo = "---";
        String fromInfo = "---";
        String dateInfo = "---";
        StringBuffer tmpHeader = null;
	String [] tmpResponse;
	int numMsgs =0;
	String [] results = null;

        pop3 popServer = null;

	try {
	    popServer = login();

	    numMsgs = popServer.get_TotalMsgs();
	    results = new String[numMsgs];
	    for(int j =0; j < numMsgs; j++) {
		// POP3 message numbers start at 1, hence j+1; TOP with 1 returns the headers plus one body
		// line.
		Mailstatus = popServer.top(j+1,1);
		Mailstatus.OK();
		subjectInfo = "---";
		fromInfo = "---";
		dateInfo = "---";
		tmpHeader = new StringBuffer("");
		headIndex = 0;
		tmpResponse = Mailstatus.Responses();
		for(int i =0; i< Mailstatus.ResponsesSize; i++) {
		    // Matches are found anywhere in a line, each line is tested against Subject, From and
		    // Date in that order, and a later matching line overwrites an earlier value.
		    if( (headIndex = tmpResponse[i].indexOf(SubjectString)) != -1) {
			subjectInfo = tmpResponse[i].substring(headIndex + SubjectString.length());
		    }
		    else
		    if( (headIndex = tmpResponse[i].indexOf(FromString)) != -1) {
			fromInfo = tmpResponse[i].substring(headIndex + FromString.length());
		    }
		    else
                    if( (headIndex = tmpResponse[i].indexOf(DateString)) != -1) {
			// The date is the text between "Date:" and the next "-", spaces kept: "Date: X -0100"
			// gives " X ". A line with no "-" leaves "---".
			headIndex = headIndex + DateString.length();
			EOFIndex = tmpResponse[i].indexOf("-",headIndex);
			if(EOFIndex != -1) {
			    dateInfo = tmpResponse[i].substring(headIndex,EOFIndex);
			}
		    }
	        }
                tmpHeader.append(dateInfo);
                tmpHeader.append("~");
                tmpHeader.append(fromInfo);
                tmpHeader.append("~");
                tmpHeader.append(subjectInfo);
		results[j] = tmpHeader.toString();
	    }
	    popServer.quit();
	    return results;
	} catch(EPICException e) {
	    if(popServer != null) {
		popServer.quit();
	    }
	    throw e;
	}
    }

    /**
     * Two passes over the RETR lines skip any line containing "Received:". The first pass sums
     * length plus 1 to presize the buffer; the second appends each kept line with "\n". For
     * example, "A:b", "Received: x", "hi" gives a size of 7 and the text "A:b\nhi\n".
     */
    private String getMessageImp(int msgId) throws EPICException {
        popStatus Mailstatus = null;
	int numMsgs = 0;

	int messageLength = 0;

        String [] tmpResponse;
        StringBuffer mailBuffer = null;
        pop3 popServer = null;

	try {
	    popServer = login();	

	    Mailstatus = popServer.retr(msgId);
	    if(Mailstatus.OK()) {
		numMsgs = Mailstatus.ResponsesSize;
		messageLength = 0;
		tmpResponse = Mailstatus.Responses();
		for(int i=0; i< numMsgs; i++) {
		    if(tmpResponse[i].indexOf("Received:") == -1) {
		        messageLength = messageLength + tmpResponse[i].length() + 1;
		    }
		}
		mailBuffer = new StringBuffer(messageLength);
		for(int i=0; i< numMsgs; i++) {
		    if(tmpResponse[i].indexOf("Received:") == -1) {
		        mailBuffer.append(tmpResponse[i]);
		        mailBuffer.append("\n");
	            }
	        }
	    }
	    popServer.quit();
        } catch(EPICException e) {
            if(popServer != null) {
                popServer.quit();
            }
            throw e;
        }
        return new String(mailBuffer);
    }
	
	/**
	 * In POP3, a DELE only takes effect when the session ends with QUIT, so the quit call is what
	 * commits the deletion.
	 */
	private void deleteMessageImpl(int messageNumber) throws EPICException {

		pop3 popServer = null;
		popStatus Mailstatus = null;

		try {
			popServer = login();
	
			Mailstatus = popServer.dele(messageNumber);
			Mailstatus.OK();
			popServer.quit();
		} catch(EPICException e) {
		    if(popServer != null) {
		        popServer.quit();
		    }
		    throw e;
		}
	}

	/**
	 * The sender address comes from the directory lookup and is passed on as it stands, null if
	 * the lookup found nothing. The SMTP host is the same host used for POP3.
	 */
	private void sendImpl(String to, String subject, String messageText) throws EPICException {
	  getUserMailStop();                              

	  MailSender smtpMailer = new MailSender(_mailServerName);
	  smtpMailer.setFromName(_userMailStop);
	  smtpMailer.setSubject(subject);
	  smtpMailer.setToName(to);
	  smtpMailer.setMessage(messageText);

	  try {
	    smtpMailer.sendMessage();
	  } catch(Exception e) {
	    throw new EPICException("Error send SMTP Mail message... " + e.getMessage());
	  }
	}


  /**
   * The lookup runs only while _userMailStop is null, so a found address is cached for the life of
   * the object. The lookup asks the Directory daemon in this service area for epicPerson or person
   * entries whose cn equals the escaped client name, and keeps the last entry's mail attribute.
   * For example, client "a*b" gives the filter
   * (&(|(objectclass=epicPerson)(objectclass=person))(cn=a\2ab)). Every exception is swallowed,
   * leaving the field null.
   */
  private void getUserMailStop() {
    if(_userMailStop == null) {
      try {
	init();
	String clientName = EPICServer.getClientName();
	SearchResults searchResults = null;
	try { 
	    EpicURL epicUrl = new EpicURL(EPICIOCI.getServiceArea(), "Directory", 0, "DirectoryDaemon");
	    Directory_Proxy dp = new Directory_Proxy(epicUrl);
	    String query = "(&(|(objectclass=" + personClassName +")(objectclass=" + personClassName2 + "))(cn=" + escapeFilterValue(clientName) + "))";
	    searchResults = dp.search(dp.getBaseDn(), query);
	    
	    Enumeration e = searchResults.elements(); 
	    while(e.hasMoreElements()) {
		Entry entry = (Entry)e.nextElement();
		_userMailStop = entry.getAttrAsString(personMailStopName);    
	    }
           
	} catch(Exception e)  {
	}                
      } catch(Exception e) {
      }
    }
    else
    return;
  } 

  // Escapes characters that have a special meaning in an LDAP search filter.
  private static String escapeFilterValue(String value) {
    // A null value is returned as null.
    if(value == null) return null;
    StringBuffer sb = new StringBuffer();
    for(int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch(c) {
      // Each input character is handled once, so the backslashes produced by escapes are never
      // escaped again; for example, "a(b)" becomes "a\28b\29".
      case '\\': sb.append("\\5c"); break;
      case '*': sb.append("\\2a"); break;
      case '(': sb.append("\\28"); break;
      case ')': sb.append("\\29"); break;
      case '\0': sb.append("\\00"); break;
      default: sb.append(c);
      }
    }
    return sb.toString();
  }

}
