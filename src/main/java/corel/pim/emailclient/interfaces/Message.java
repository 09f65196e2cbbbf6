/*
 * Represents one email, either built from fields by the public constructor or parsed from a raw
 * message string. Parsing splits the text at the first blank line, pulls header fields by
 * case-insensitive key search, and hands the content to AttachmentStructure and
 * MultipartAttachment to fill the bodies and attachment list. For a message built from fields,
 * generateHeader also runs adjustForAttachment, which sets boundary, MsgStart, MsgEnd and
 * Content_Type; sendMessageBody relies on those values. While newMessage is true, getMessageBody
 * renders the MIME body once and caches it in restOfMessage. A parsed message returns
 * restOfMessage as received.
 */
package corel.pim.emailclient.interfaces;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.util.Date;
import java.util.Vector;

public class Message {
    
    String to, from, bc, cc, subject, date, replyTo,
	mailMessageHeader, mailBody, 
	mailHTMLBody, messageID;
    Vector attachments;
    String boundary, restOfMessage;
    static String CRLF = "\r\n";
    static final String Mime_ver = "MIME-Version: 1.0";
    static final String Content_TypeInfo = "Content-Type: ";
    static final String Content_Encoding = "Content-Transfer-Encoding: ";
    static final String Content_Description = "Content-Description:";
    static final String Content_Disposition = "Content-Disposition:  inline; filename=";
    String Content_Type = "Content-Type: Text/plain; CHARSET=us-ascii";
    
    String MsgStart = ""; // Will be set to -- + boundary later
    String MsgEnd = "";   // Will be set to -- + boundary + --

    boolean newMessage = false;
    boolean sendHtmlMail = true;
    int priority;
    boolean m_bRepliedTo, m_bMessageRead;
    Long m_lLocalID;
    boolean incoming;
    String m_strUID;
    boolean isAppointment;

    /**
     * The order of assignments matters: date, cc and attachments must be set before generateHeader
     * runs, because the header includes the date and calls cc.length() and attachments.size(), so
     * a null cc or null attachments throws. newMessage is set true so that the first
     * getMessageBody call renders the MIME body.
     */
    public Message(boolean sendHTMLMail, String to, String from, String bc,
		   String cc, String subject, int priority,
		   String replyTo, String mailBody, String mailHTMLBody,
		   Vector attachments, 
		   boolean incoming, boolean isAppointment) {
	this.to = to;
	this.bc = bc;
	this.cc = cc;
	this.subject = subject;
	this.replyTo = replyTo;
	this.from = from;
	this.mailBody = mailBody;
	this.mailHTMLBody = mailHTMLBody;
	this.attachments = attachments;
	this.priority = priority;
	sendHtmlMail = sendHTMLMail;
	this.isAppointment = isAppointment;

	m_strUID = new String();
	date = (new Date()).toGMTString();
	messageID = generateID();
	mailMessageHeader = generateHeader();
	newMessage = true;
	m_bRepliedTo = false;
	m_bMessageRead = false;
	this.incoming = incoming;
	m_lLocalID = null;
    }

    /**
     * this() first fills every field with defaults: empty strings, priority 3, incoming true and
     * an empty attachment list. Any field the header lacks keeps its default. newMessage stays
     * false, so getMessageBody returns the parsed text unchanged.
     */
    public Message(String messageString) {
	this();
	parseMessage(messageString);
    }

    private Message(){
	to= "";
	from ="";
	bc = "";
	cc ="";
	subject = "";
	replyTo = "";
	mailBody = "";
	mailHTMLBody = "";
	attachments = new Vector();
	date = new Date().toGMTString();
	messageID = "";
	mailMessageHeader = "";
	priority = 3;
	incoming = true;
	m_strUID = new String();
	m_bRepliedTo = false;
	m_bMessageRead = false;
	m_lLocalID = null;
	isAppointment = false;
    }

    public boolean isNewAppointment() {
	if (isAppointment && (m_bRepliedTo == false)) {
	    return true;
	}
	return false;
    }

    void parseHeader() {
	// Keys carry a leading CRLF so "to:" does not match inside "reply-to:" and the like; the header
	// is searched with a CRLF put before it, so the first header line matches too.
	to = parseStringfromHeader(CRLF+"to:");
	from = parseStringfromHeader(CRLF+"from:");
	cc = parseStringfromHeader(CRLF+"cc:");
	subject = parseStringfromHeader(CRLF+"subject:");
	replyTo = parseStringfromHeader(CRLF+"reply-to:");
	date = parseStringfromHeader(CRLF+"date:");
	messageID = parseStringfromHeader(CRLF+"message-id:");
	isAppointment = parseStringfromHeader(CRLF+"x-appointment:").
	    length() > 0;

	// This key has no leading CRLF, so it matches "x-priority:" anywhere in the header, not only
	// at the start of a line.
	String t = parseStringfromHeader("x-priority:");

	// The header value is used only when X-Mailer starts with "corel"; otherwise priority keeps
	// its earlier value. A non-numeric value makes Integer.valueOf throw NumberFormatException. An
	// out-of-range number falls back to 3; for example "X-Priority: 7" from that mailer becomes 3.
	if (t.length() > 0 ) {
	    String mailer =parseStringfromHeader(CRLF + "x-mailer:").toLowerCase();
	    if (mailer.startsWith("corel")) {
		priority = Integer.valueOf(t);
	    }
	    if (priority < 1 || priority > 5) {
		priority = 3;
	    }
	}
    }

    /**
     * The key is searched in a lowercased copy, but the value is cut from the original, so it
     * keeps its case. The value stops at the next CRLF, which means folded continuation lines are
     * dropped. For example, with the header "Subject: Hi\r\nTo: a@b\r\n\r\n" and the key
     * CRLF+"to:", the method returns "a@b".
     */
    String parseStringfromHeader(String key) {
	String header = CRLF + mailMessageHeader;
	String lowerHeader = header.toLowerCase();
	int start = lowerHeader.indexOf(key);
	if (start < 0 )
	    return("");
	start += key.length();
	int end = lowerHeader.indexOf(CRLF, start);
	String str = "";
	if (end != -1)
	    str = header.substring(start, end);
	else {
	    str = header.substring(start);
	}
	return str.trim();
    }
    public void parseMessage(String msgString) {
	int index;
	// Without a blank line the whole string becomes the body, the header stays empty and no fields
	// are parsed.
	if ((index =msgString.indexOf(CRLF+CRLF)) == -1) {
	    mailBody = msgString;
	    return;
	}
	// Adding 4 keeps both CRLF pairs in the header. restOfMessage starts at the blank line itself,
	// so it begins with CRLF CRLF.
	mailMessageHeader = msgString.substring(0, index+4);
	parseHeader();
	restOfMessage = msgString.substring(index);
	parseBodyAndAttachments(msgString);
    }

    /**
     * The full message text, header included, is passed on, because AttachmentStructure and
     * MultipartAttachment read the content type from it themselves. A non-text, non-multipart
     * message becomes a single attachment and both bodies stay empty.
     */
    private void parseBodyAndAttachments(String msgString) {
	String contentType = parseStringfromHeader(CRLF+ "content-type:").toLowerCase();
	if (contentType.length() == 0) {
	    mailBody = restOfMessage;
	    return;
	}
	if (contentType.startsWith("text")) {
	    AttachmentStructure attach = new AttachmentStructure(msgString);
	    if (attach.getFileContentType().toLowerCase().startsWith("text/html"))
		mailHTMLBody = attach.getTextData();
	    else
		mailBody = attach.getTextData();
	    return;
	}
	
	if (!contentType.startsWith("multipart")) {
	    AttachmentStructure attach = new AttachmentStructure(msgString);
	    attachments.addElement(attach);
	    return;
	}
	// attachments
	MultipartAttachment multipart = new MultipartAttachment(msgString);
	if ( multipart.size() > 0 ) {
	    int index = 0;
	    AttachmentStructure attach0 =  multipart.getAttachment(0);
	    String contentType0 = 
		attach0.getFileContentType().toLowerCase();
	    if (contentType0.startsWith("text")) {
		index = 1;
		if (contentType0.startsWith("text/html"))
		    mailHTMLBody = attach0.getTextData();
		else
		    mailBody = attach0.getTextData();
	    }
	    for ( int i = index; i < multipart.size(); i++ )
		attachments.addElement(multipart.getAttachment(i));
	}
    }

    String getBoundaryString() {
	// This key has no CRLF, so it matches "boundary=" anywhere in the header; a quoted "abc"
	// becomes abc.
	String boundary = parseStringfromHeader("boundary=").trim();
	if (boundary.length() == 0)
	    return "";
	if ( boundary.charAt(0) == '"' &&
	     boundary.charAt(boundary.length()-1) == '"' ) 
	    return boundary.substring(1,boundary.length()-1);
	return boundary;
    }

    String generateHeader() {
	StringBuffer header = new StringBuffer();
	// The boundary is the current time in milliseconds plus "==", for example 1000 ms gives
	// "1000==". This call overwrites the boundary field that the body parts are later written
	// with.
	boundary = getTime() + "==";
	
	header.append("Date:" + date + CRLF);
	header.append("From: " + from + CRLF);
	if ( replyTo != null && replyTo.length() != 0 )
	    header.append("Reply-To: " + replyTo + CRLF);
	header.append("Subject: " + subject + CRLF);
	header.append("To: " + to + CRLF);
	// cc must not be null here, while replyTo may be null. bc is never written into the header.
	if ( cc.length() != 0 )
	    header.append("Cc: " + cc  + CRLF);
	header.append("X-Mailer: Corel E-mail 1.0" + CRLF);
	header.append("X-Priority: " + priority + CRLF);
	if (isAppointment)
	    header.append("X-Appointment: VCAL" + CRLF);
	header.append("Message-ID: <"+generateID()+">" + CRLF);
	header.append(Mime_ver + CRLF);

	// This must run before Content_Type is appended, because it picks the type from the attachment
	// count and the HTML flag.
	adjustForAttachment(attachments.size()); 

	header.append(Content_Type);
	header.append(CRLF + CRLF);
	return header.toString();
    }
    
    public String getMessage(){
	return 
	    mailMessageHeader 
	    + getMessageBody();
    }
    public String getMessageHeader() {
	return mailMessageHeader;
    }

    /**
     * Every element must be an AttachmentStructure, otherwise the cast throws ClassCastException.
     * Every part uses the outer boundary set by generateHeader.
     */
    void sendAttachemnts(PrintStream out) {
	for (int i = 0; i < attachments().size(); i++)
	    sendSingleAttachment(out, 
				 ((AttachmentStructure) attachments().elementAt(i)),
				 boundary);
    }

    /**
     * Writes one MIME part: a CRLF and the "--boundary" line, optional disposition, the content
     * type with a name parameter when a file name exists, optional description, the encoding, a
     * blank line, and then the data written by attach.sendAttachment.
     */
    void sendSingleAttachment(PrintStream out, AttachmentStructure attach,
			      String boundary) 
    {
	String contentStart = CRLF + "--" + boundary;
	String fileName = attach.getFileName();

	out.print(contentStart + CRLF);
	if (fileName.length() > 0)
	    out.print(Content_Disposition + fileName + CRLF);
	out.print("Content-Type: " + attach.getFileContentType());
	if (fileName.length() > 0)
	    out.print("; name=" + fileName + CRLF);
	else
	    out.print(CRLF);
	if ( attach.getDescription().length() != 0 )
	    out.print(Content_Description + attach.getDescription() + CRLF);
	out.print(Content_Encoding + attach.getEncoding()+ CRLF +CRLF);
	attach.sendAttachment(out);
    }

    
    void adjustForAttachment(int noOfAttach) {

	// A plain mail with no attachments gets the text/plain type and empty MsgStart/MsgEnd.
	if (noOfAttach > 0 || sendHtmlMail) {
	    MsgStart = CRLF + "--" + boundary;
	    MsgEnd = CRLF + "--" + boundary + "--";

	    if (noOfAttach > 0)
		Content_Type = "Content-Type: multipart/mixed; boundary=" + '"' + boundary + '"';
	    else
		Content_Type = "Content-Type: multipart/alternative; boundary=" + '"' + boundary + '"';
	} else {
	    MsgStart = "";
	    MsgEnd = "";
	    Content_Type = "Content-Type: Text/plain; CHARSET=us-ascii";
	}
    }
    
    /**
     * The ID joins the host name and the current milliseconds, for example "mail" at 1000 ms gives
     * "mail1000". Any exception during lookup falls back to "localhost", and two calls in the same
     * millisecond give the same ID.
     */
    public static  String generateID() {
	String localhost = null;
	try {
	    localhost =InetAddress.getLocalHost().getHostName();
	    if ( localhost == null )
		localhost = "localhost";
	} catch ( Exception e ) {
	    localhost = "localhost";
	}
	return new String(localhost  + getTime());
    }
    private static long getTime(){
	Date temp = new Date();
	return temp.getTime();
    }
    
    /* Methods to get information from the message    */
    
    public String to() {
	return to;
    }
    
    public String getBoundary() {
	return boundary;
    }

    public String cc() {
	return cc;
    }
    
    public String bc() {
	return bc;
    }
    
    /**
     * Drops a parenthesized comment, so "a@b (Ann)" returns "a@b".
     */
    public String from() {
	return removeComment(from);
    }
    
    public String replyTo() {
	return replyTo;
    }
    
    public String subject() {
	return subject;
    }
    
    public int priority() {
	return priority;
    }

    public boolean incoming() {
	return incoming;
    }
    
    public String mailBody() {
	return mailBody;
    }

    public String mailHTMLBody() {
	return mailHTMLBody;
    }
    
    public String mailHeader() {
	return mailMessageHeader;
    }
    
    public String date() {
	return date;
    }

    public Long localID() {
	return m_lLocalID;
    }

    public String UID() {
	return m_strUID;
    }

    public String printMessage() {
	StringBuffer text = new StringBuffer();
	
	text.append("From:            " + from() + CRLF);
	text.append("To:              " + to() + CRLF);
	text.append("Subject:         " + subject() + CRLF);
	text.append("Date:            " + date() + CRLF + CRLF);
	text.append( mailBody() + CRLF);
	return text.toString();
    }

    public String senderName() {
	return getComment(from);
    }

    /**
     * For "a@b (Ann)" this returns "Ann"; with no closing parenthesis it returns everything after
     * "(". The closing index is looked up in the field this.from, which is the argument senderName
     * passes.
     */
    String getComment(String from) {
	int index =from.indexOf("(");
	if (index == -1)
	    return from.trim();
	if (from.indexOf(")")==-1)
	    return from.substring(index+1).trim();
	return from.substring(index + 1, this.from.indexOf(")")).trim();
    }

    String removeComment(String from) {
	int index =from.indexOf("(");
	if (index == -1)
	    return from.trim();
	return from.substring(0, index).trim();
    }

    public Vector attachments(){
	return attachments;
    }

    public int numberOfAttachments(){
	return attachments.size();
    }
    
    /**
     * An out-of-range index gives an empty string instead of throwing.
     */
    public String getfileName(int index) {
	if (index < 0 || index >= attachments.size())
	    return "";
	return((AttachmentStructure) attachments.elementAt(index)).getFileName();
    }

    // Attachment type 0 carries the plain text body, type 1 the HTML body
    public void sendMessageBody(PrintStream ps){
	// Without attachments, a plain mail is printed raw, and an HTML mail becomes two parts under
	// the outer alternative boundary. With attachments and HTML, the text and HTML parts are
	// nested in their own alternative part (time plus "===") inside the mixed body. The
	// attachments and MsgEnd follow in every new-message case.
	if (newMessage) {
	    if (attachments().size() == 0) {
		if (sendHtmlMail == false) 
		    ps.print(mailBody);
		else {
		    sendSingleAttachment(ps, new AttachmentStructure(mailBody,
			      0),
			boundary);

		    sendSingleAttachment(ps, new AttachmentStructure(mailHTMLBody,
			      1),
			boundary);
		}
	    }
	    else {
		if (sendHtmlMail == false) {
		    sendSingleAttachment(ps, new AttachmentStructure(mailBody,
			      0),
			boundary);
		}
		else {
		    ps.print(MsgStart + CRLF);
		    String bound = getTime()+"===";

		    ps.print("Content-Type: multipart/alternative; boundary=" + '"' + bound + '"' +
			     CRLF+CRLF);
		    sendSingleAttachment(ps, new AttachmentStructure(mailBody,
			      0),
			bound);
		    sendSingleAttachment(ps, new AttachmentStructure(mailHTMLBody,
			      1),
			bound);
		    ps.print(CRLF +"--" + bound + "--" + CRLF);
		}
	    }
	    sendAttachemnts(ps);
	    ps.print(MsgEnd);
	}
	else {
	    // A parsed or already rendered message is written out exactly as stored.
	    ps.print(restOfMessage);
	}
    }

    /**
     * The body is rendered only once. After this, newMessage is false, so later setter calls do
     * not change the returned body until resetMailHeader sets the flag again. toString(0) turns
     * each byte into one char with a zero high byte.
     */
    public String getMessageBody() {
	if (newMessage) {
	    ByteArrayOutputStream bos = new ByteArrayOutputStream();
	    sendMessageBody(new PrintStream(bos));
	    newMessage = false;
	    restOfMessage = bos.toString(0);
	}
	return restOfMessage;
    }
    
    /** Methods to set or replace the fields.
     */
    public void setTo(String to){
	this.to = to;
    }
    
    public void setFrom(String from){
	this.from = from;
    }

    public void setCc(String cc) {
	this.cc = cc;
    }

    public void setBc(String bc) {
	this.bc = bc;
    }

    public void setSubject(String subject) {
	this.subject = subject;
    }
    
    public void setPriority(int priority) {
	this.priority = priority;
    }

    public void setIncoming(boolean incoming) {
	this.incoming = incoming;
    }

    public void setLocalID(Long id) {
	m_lLocalID = id;
    }

    public void setUID(String uid) {
	m_strUID = uid;
    }

    public void setDate(String date) {
	this.date = date;
    }

    /**
     * Only the stored text changes; the field values are not parsed again. The trailing blank line
     * keeps the header separated from the body when getMessage joins them.
     */
    public void setMailHeader(String header) {
	mailMessageHeader = header;
	if (!mailMessageHeader.endsWith(CRLF+CRLF))
	    mailMessageHeader = mailMessageHeader + CRLF + CRLF;
    }
    
    /**
     * Needed after changing fields or attachments, because the boundary, the content type and the
     * body rendering all depend on them.
     */
    public void resetMailHeader() {
	mailMessageHeader = generateHeader();
	newMessage = true;
    }
    
    public void setMailBody(String value) {
	mailBody = value;
    }

    public void setMailHTMLBody(String value) {
	mailHTMLBody = value;
    }
    
    public void setReplyTo(String replyTo) {
	this.replyTo = replyTo;
    }
    
    // Donot regenerate new message
    public void setRepliedTo(boolean value) {
	m_bRepliedTo = value;
    }
    
    public boolean isRepliedTo() {
	return m_bRepliedTo;
    }

    public void setMessageRead(boolean value) {
	m_bMessageRead = value;
    }

    public void SetMessageID(String uniqueID) {
	messageID = uniqueID;
    }

    /**
     * The given Vector is stored as is, so changes the caller makes to it later show up here.
     */
    public void setAttachment(Vector attach){
	attachments = attach;
    }
    
    /**
     * The header is not updated here; call resetMailHeader afterwards so the content type matches.
     */
    public void addAttachment(String fileName) {
	AttachmentStructure attachment = new AttachmentStructure(fileName);
	attachments.addElement(attachment);
    }

    /* After deleting an attachment the mail header has to be
       regenerated by calling resetMailHeader() */
    public boolean deleteAttachment(int index){
	try {
	    // A negative or too-large index throws ArrayIndexOutOfBoundsException, which is turned
	    // into false.
	    attachments.removeElementAt(index);
	} catch ( ArrayIndexOutOfBoundsException e ) {
	    return false;
	}
	return true;
    }

}
