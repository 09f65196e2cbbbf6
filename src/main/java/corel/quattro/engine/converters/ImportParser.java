/*
 * Reads binary spreadsheet records from a ReverseByteDataIStream and turns each one into an
 * SSObject subclass whose elements are the decoded fields, in read order. Each nextToken call
 * reads a short record type, then the fields that type carries, and returns one token. SSImport
 * later reads those fields by position, so the order of the addElement calls is what the two
 * classes agree on. Unknown records are skipped and give null, and any read failure gives an
 * end-of-file token.
 */
package corel.quattro.engine.converters;

import corel.af.convertermanager.ReverseByteDataIStream;

import java.io.EOFException;
import java.io.IOException;

public class ImportParser {
    /**
     * Source of every record byte; each read in this class moves it forward.
     */
    ReverseByteDataIStream m_stream;
    /**
     * Scratch buffer reused by every string read, so no string can be longer than 256 bytes.
     */
    byte[] m_characters;

    ImportParser(ReverseByteDataIStream in) {
	m_stream = in;
	m_characters = new byte[256];
    }

    private String readNullTerminatedString() {
	return readNullTerminatedString(256);
    }
    /**
     * Stops at a zero byte, at maxLength bytes or at the buffer's 256 bytes, whichever comes
     * first. Returns null if the stream fails, including at end of data.
     */
    private String readNullTerminatedString(int maxLength) {
	int i = 0;
	try {
	    byte b = m_stream.readByte();
	    while (i < maxLength && i < m_characters.length && b != '\0') {
		m_characters[i++] = b;
		b = m_stream.readByte();
	    }
	}
	catch (IOException e) {
	    return null;
	}
	// The String constructor that takes a high byte, given 0, turns each byte into the char of the
	// same value, from 0 to 255.
	return new String(m_characters, 0,0,i);
    }

    /**
     * Returns null for an unknown record, or for a name table that the end of data cuts short.
     */
    SSObject nextToken() {
	SSObject token = null;
	try{
	    switch (m_stream.readShort()) {

	    case (0):
		token = new SSBeginOfFile();
		if (token != null) {
		    // The int after the type is read only to move past it, and one short is kept.
		    int serial = m_stream.readInt();
		    token.addElement(new Integer(m_stream.readShort()));
		}
		break;

	    case(1):
		token = new SSLayout();
		if (token != null) {
		    token.addElement(new Integer(m_stream.readShort()));
		    token.addElement(new Integer(m_stream.readShort()));
		    token.addElement(new Integer(m_stream.readShort()));
		    token.addElement(new Integer(m_stream.readShort()));
		    token.addElement(new Integer(m_stream.readShort()));
		    token.addElement(new Integer(m_stream.readShort()));
		    token.addElement(new Integer(m_stream.readShort()));
		    token.addElement(new Integer(m_stream.readShort()));
		}
		break;

	    case(2):
		token = new SSNonDefColWidth();
		if (token != null) {
		    token.addElement(new Integer(m_stream.readShort()));
		    token.addElement(new Integer(m_stream.readShort()));
		}
		break;

	    case(3):
		token = new SSDimensions();
		if (token != null) {
		    token.addElement(new Integer(m_stream.readShort()));
		    token.addElement(new Integer(m_stream.readShort()));
		    token.addElement(new Integer(m_stream.readShort()));
		    token.addElement(new Integer(m_stream.readShort()));
		}
		break;

	    case (4):
		token = new SSLabelTable();
	    // Type 4 falls through with its label-table token kept. Both tables share one layout: a
	    // skipped short, a count, then that many zero-terminated strings.
	    case (5):
		if (token == null) {
		    token = new SSFontTable();
		}
		if (token != null) {
		    int dummy = m_stream.readShort();
		    short count = m_stream.readShort();
		    for (int i = 0; i < count; i++) {
			token.addElement(readNullTerminatedString());
		    }
		}
		break;

	    case(6):
		token = new SSCell();
		if (token != null) {
		    // Element indexes SSImport relies on: 0 row, 1 column, 2 style bits, 3 border nibbles,
		    // 4 alignment, 5 font index, 6 font size, 7 text, 8 text color, 9 fill color, 13 to 16
		    // border colors, 18 value type, 19 integer, 20 double, and 22/23 and 24/25 as length
		    // and string pairs.
		    short dummy0 = m_stream.readShort();
		    token.addElement(new Integer(m_stream.readShort()));
		    token.addElement(new Integer(m_stream.readShort()));
		    token.addElement(new Integer(m_stream.readShort()));
		    // These three bytes are read and dropped so that the fields after them line up.
		    byte dummy1 = m_stream.readByte();
		    byte dummy2 = m_stream.readByte();
		    byte dummy3 = m_stream.readByte();
		    token.addElement(new Integer(m_stream.readShort()));
		    token.addElement(new Integer(m_stream.readShort()));
		    token.addElement(new Integer(m_stream.readShort()));
		    token.addElement(new Integer(m_stream.readShort()));
		    token.addElement(readNullTerminatedString());
		    token.addElement(new Integer(m_stream.readInt()));
		    token.addElement(new Integer(m_stream.readInt()));
		    token.addElement(new Integer(m_stream.readInt()));
		    token.addElement(new Integer(m_stream.readShort()));
		    token.addElement(new Integer(m_stream.readShort()));
		    token.addElement(new Integer(m_stream.readInt()));
		    token.addElement(new Integer(m_stream.readInt()));
		    token.addElement(new Integer(m_stream.readInt()));
		    token.addElement(new Integer(m_stream.readInt()));
		    token.addElement(new Integer(m_stream.readShort()));
		    token.addElement(new Integer(m_stream.readShort()));
		    token.addElement(new Integer(m_stream.readInt()));
		    token.addElement(new Double(m_stream.readDouble()));
		    token.addElement(new Integer(m_stream.readShort()));
		    short len = m_stream.readShort();
		    // Each length-prefixed string always adds a length element and a string element, even
		    // when it is empty or cut off, so indexes 22 to 25 exist in every cell token.
		    if (len > 0) {
		        try {
		            byte[] bytes = new byte[len];
	    	            m_stream.readFully(bytes, 0, len);
		            token.addElement(new Integer(len));
 		            // A high byte of 0 stores one byte per char, so RPNFormula can get the exact
 		            // bytes back.
 		            token.addElement(new String(bytes, 0));
	    	        }
		        catch (EOFException e) {
			    token.addElement(new Integer(0));
			    token.addElement(new String(""));
		        }
		    }
		    else { token.addElement(new Integer(0)); token.addElement(new String(""));}
		    len = m_stream.readShort();
		    if (len > 0) {
		        try {
		            byte[] bytes = new byte[len];
	    	            m_stream.readFully(bytes, 0, len);
		            token.addElement(new Integer(len));
 		            token.addElement(new String(bytes, 0));
	    	        }
		        catch (EOFException e) {
			    token.addElement(new Integer(0));
			    token.addElement(new String(""));
		        }
		    }
		    else {token.addElement(new Integer(0)); token.addElement(new String(""));}
		}
		break;

	    case(7):
		token = new SSSheetEnd();
		break;

	    case (8):
		token = new SSEndOfFile();
		break;

	    case (9):
		token = new SSNameTable();
		if (token != null) {
		    int dummy = m_stream.readShort();
		    short count = m_stream.readShort();
		    for (int i = 0; i < count; i++) {
		        token.addElement(readNullTerminatedString());
			short len = m_stream.readShort();
		        try {
		            byte[] bytes = new byte[len];
	    	            m_stream.readFully(bytes, 0, len);
 		            token.addElement(new String(bytes, 0));
	    	        }
		        catch (EOFException e) {
			    // If the data ends inside an entry, the whole table is dropped: the break leaves
			    // the loop and null is returned.
			    token = null;
			    break;
		        }
		    }
		}
		break;

	    case(11):
		token = new SSSheetName();
		if (token != null) {
		    // The leading short caps how many bytes the name may take.
		    short n = m_stream.readShort();
		    token.addElement(readNullTerminatedString(n));
		}
		break;

	    default: {
		// unknown record: skip its remaining bytes
		int theSize = m_stream.readShort();
		// The type and size shorts already read take four bytes, which the stored size includes: a
		// stored 10 skips 6 more bytes.
		theSize -= 4;
		m_stream.skipBytes(theSize);
		// A null token matches no branch in SSImport's loop, so the record is passed over.
		return null;
	    }
	    }

	}
	catch (java.io.IOException ex) {
	    // a read error or the end of the data ends the import, as an end-of-file record does
	    token = new SSEndOfFile();
	}

	return token;
    }

}
