/*
 * Splits a MIME multipart message string into AttachmentStructure parts. It takes the boundary
 * from the header, cuts the body between the first boundary line and the closing boundary, and
 * tokenizes it on boundary lines. Nested multipart parts are parsed recursively and flattened into
 * this list. For multipart/alternative only the highest-ranked part is kept. Text that cannot be
 * split this way becomes one attachment of the whole string.
 */
package corel.pim.emailclient.interfaces;

import java.util.Vector;

public class MultipartAttachment {

    Vector attachments;
    String boundary;
    String content_type;
    static String CRLF = "\r\n";
    
    public MultipartAttachment(String str) {
	attachments = new Vector();
	parse(str);
    }

    void parse(String str) {
	int index;
	if ((index =str.indexOf(CRLF+CRLF)) == -1) {
	    addAttachment(str);
	    return;
	}
	String header = str.substring(0,index);
	content_type = parseHeader(header, "content-type:");
	// body starts at the blank line, so its leading CRLF lets a first boundary placed right after
	// the header match boundaryString.
	String body = str.substring(index);
	boundary = getBoundaryString(header);
	String boundaryString = CRLF + "--" + boundary + CRLF;
	String endBoundaryString = CRLF+"--" + boundary + "--";
	int start = body.indexOf(boundaryString);
	int end = body.indexOf(endBoundaryString);
	// Without both an opening and a closing boundary, the whole input, header included, is kept as
	// one attachment.
	if (start == -1 || end == -1) {
	    addAttachment(str);
	    return;
	}
	str = body.substring(start+ boundaryString.length(), end);
	CorelStringTokenizer parts = new CorelStringTokenizer(str, boundaryString);
	
	for (int k = 0; k< parts.countTokens(); k++ ){
	    String partText = parts.nextToken();
	    AttachmentStructure attach = new AttachmentStructure(partText);
	    // multiple attachments within the above attachments
	    if ((attach.getFileContentType().toLowerCase()).startsWith("multipart")) { 
		// The nested part's own parts are added one by one, so the list stays flat.
		MultipartAttachment nested =  new MultipartAttachment(partText);
		for (int l = 0; l < nested.size(); l++) 
		    addAttachment(nested.getAttachment(l));
	    }
	    else 
		addAttachment(attach);
	}
	if (content_type.toLowerCase().startsWith("multipart/alternative") &&
            attachments.size() > 0) {
	    // If no part has a ranked type, val is -1 and every part is kept.
	    int val = findAlternativeIndex();
	    if ( val < 0 ) 
		return;
	    AttachmentStructure bestPart = 
		(AttachmentStructure) attachments.elementAt(val);
	    attachments.removeAllElements();
	    addAttachment(bestPart);
	}
    }

    /**
     * Picks the part with the highest findValue rank. Ties keep the earlier part because the
     * comparison is strict; for example [text/plain (4), text/html (5)] gives index 1.
     */
    int findAlternativeIndex() {
	
	int alterIndex = -1;
	int value = -1;
	for (int i = 0; i < attachments.size(); i++ ) {
	    String contentType = 
		((AttachmentStructure)attachments.elementAt(i)).getFileContentType();
	    contentType = contentType.toLowerCase();
	    int rank = findValue(contentType);
	    if ( rank > value )  {
		value = rank;
		alterIndex = i;
	    }
	}
	return alterIndex;
    }

    /**
     * Ranks lowercased types by prefix: text/html 5, other text 4, image/gif 3, other image 2,
     * audio 1, application 0, and anything else -1.
     */
    int findValue(String contentType) {
	if (contentType.startsWith("application"))
	    return 0;
	else if (contentType.startsWith("audio"))
	    return 1;
	else if (contentType.startsWith("image") && !contentType.startsWith("image/gif"))
	    return 2;
	else if (contentType.startsWith("image/gif"))
	    return 3;
	else if (contentType.startsWith("text") && !contentType.startsWith("text/html"))
	    return 4;
	else if (contentType.startsWith("text/html"))
	    return 5;
	return -1;
    }
	
    void addAttachment(String str) {
	AttachmentStructure attach = new AttachmentStructure(str);
	attachments.addElement(attach);
    }

    void addAttachment(AttachmentStructure attach) {
	attachments.addElement(attach);
    }

    String parseStringfromHeader(String header, String key) {
	String lowerHeader = header.toLowerCase();
	int start = lowerHeader.indexOf(key);
	if (start < 0 )
	    return "";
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

    String getBoundaryString(String header) {
	String boundary = parseStringfromHeader(header, "boundary=").trim();
	if (boundary.length() == 0)
	    return "";
	if (boundary.charAt(0) == '"' &&
	     boundary.charAt(boundary.length()-1) == '"')
	    return boundary.substring(1, boundary.length()-1);
	return boundary;
    }

    /**
     * The key is found case-insensitively, and the value runs to the end of that line.
     */
    String parseHeader(String message, String key) {
	int start;
	if ((start =message.toLowerCase().indexOf(key)) == -1) {
	    return "";
	}
	String value;
	start += key.length();
	int end = message.indexOf(CRLF, start);
	if (end != -1)
	    value = message.substring(start, end).trim();
	else 
	    value = message.substring(start).trim();
	// Keep only the media type, dropping any parameters after ";"
	if ( key.equals("content-type:") ) {
	    int semiColon = value.indexOf(";");
	    if ( semiColon != -1 ) 
		value = value.substring(0, semiColon);
	}
	// Surrounding quotes are removed only from a value long enough to hold both.
	if (value.length() > 1 && value.charAt(0) == '"' &&
	    value.charAt(value.length()-1) == '"')
	    return value.substring(1, value.length()-1);
	return value;
    }

    /**
     * For "a@b (Ann)" this returns "a@b"; input without "(" is only trimmed.
     */
    String removeComment(String from) {
	int index =from.indexOf("(");
	if (index == -1)
	    return from.trim();
	return from.substring(0, index).trim();
    }

    public Vector attachments(){
	return attachments;
    }

    public int size() {
	return attachments.size();
    }

    /**
     * An index at or past the end gives null, while a negative index makes elementAt throw.
     */
    public AttachmentStructure getAttachment(int index) {
	if (attachments.size() <= index)
	    return null;
	return (AttachmentStructure)attachments.elementAt(index);
    }
}
