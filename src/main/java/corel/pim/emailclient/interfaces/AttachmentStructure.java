/*
 * Holds one MIME attachment, either parsed from a raw part (headers, a blank line, then the body)
 * or built new from a string, a byte stream or a file path. New file-based attachments leave
 * attachmentData null. The first call to getAttachment, getAttachmentData or getTextData encodes
 * the file and caches the result, while sendAttachment writes it straight to the stream without
 * caching. Reading the data back decodes it according to the encoding field. Content types are
 * indices into two parallel tables, one of MIME strings and one of display labels, and file
 * extensions map onto them.
 */
package corel.pim.emailclient.interfaces;

import corel.pim.emailclient.emailclientcontrols.EDebug;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringBufferInputStream;

public class AttachmentStructure
{
	// Array of the content type strings
	public static final String[] m_astrContentTypes = {
		"Text/Plain; CHARSET=us-ascii",
		"Text/HTML; CHARSET=us-ascii",
		"Text/richtext",
		"image/gif",
		"image/jpeg",
		"image/tiff",
		"audio/basic",
		"video/mpeg",
		"application/x-officeforjava",
		"application/postscript",
		"application/zip",
		"application/x-vCalendar",
		"application/octet-stream",
        "application/x-wpj",
        "application/x-qpj",
        "application/x-cdj",
        "application/x-cpj",
	};

	// This is the array of content types for use with drop-down boxes
	public static final String[] m_astrContentTypesDesc =
	{
		"Text",
		"HTML",
		"Rich Text (RTF)",
		"GIF Image",
		"JPEG Image",
		"TIFF Image",
		"Audio",
		"Video",
		"Corel Office For Java",
		"PostScript",
		"ZIP",
		"VCalender",
		"Other",
        "Corel Office For Java- WordPerfect",
        "Corel Office For Java- Quattro",
        "Corel Office For Java- Presents",
        "Corel Office For Java- Draw",
	};

	// Magic numbers for content types
	public static final int m_nTEXTPLAIN = 0;
	/**
	 * Each index constant selects the same position in both m_astrContentTypes and
	 * m_astrContentTypesDesc, so the three lists must stay in the same order.
	 */
	public static final int m_nTEXTHTML = 1;
	public static final int m_nTEXTRTF = 2;
	public static final int m_nIMAGEGIF = 3;
	public static final int m_nIMAGEJPEG = 4;
	public static final int m_nIMAGETIFF = 5;
	public static final int m_nAUDIOBASIC = 6;
	public static final int m_nVIDEOMPEG = 7;
	public static final int m_nCOJ = 8;
	public static final int m_nAPPPOSTSCRIPT = 9;
	public static final int m_nAPPZIP = 10;
	public static final int m_nAPP_VCAL = 11;
	public static final int m_nAPPOCTET = 12;
    public static final int m_nAPP_WP = 13;
    public static final int m_nAPP_QP = 14;
    public static final int m_nAPP_PR = 15;
    public static final int m_nAPP_DR = 16;

	String fileName = new String("");
	String fileDir = new String("");
	String description = new String("");
	// attachmentData is set to null if file is new and not read or encoded
	String attachmentData;
	/**
	 * Defaults to the text/plain entry, including its charset parameter.
	 */
	String contentType = m_astrContentTypes[0];
	String encoding = "7bit";  // default encoding
	boolean newAttachment = false; // not a new attachment

	static String CRLF = "\r\n";

	/**
	 * If the text has no blank line, parse returns early, so attachmentData stays null and the
	 * other fields keep their defaults.
	 */
	public AttachmentStructure(String strAttachmentData)
	{
		parse(strAttachmentData);
	}

	// Create a new attachment
	public AttachmentStructure(String strMimeFile, int nFileContentType)
	{
		// The string is stored as the body exactly as given, so no file is read later.
		// nFileContentType must be 0 to 16, or the table lookup throws
		// ArrayIndexOutOfBoundsException.
		attachmentData = strMimeFile;
		newAttachment = true;
		fileDir = "";
		fileName = "";
		contentType = this.m_astrContentTypes[nFileContentType];
		description = "";
		encoding = "7bit";  // USE 7 bit encoding here
	}

	// Create a new attachment from a ByteArrayOutputStream
	public AttachmentStructure(ByteArrayOutputStream strMimeFile, String strOrigFileName)
	{
		// The bytes are base64-encoded immediately, which is why encoding is set to base64 so that
		// readers decode them back.
		attachmentData = Base64.encodeBase64(strMimeFile.toByteArray());
		newAttachment = true;
		fileDir = "";
		fileName = strOrigFileName;
		contentType = getFileContentType(strOrigFileName);
		description = "";
		encoding = "base64";  // USE base64 encoding here
	}

	// Create an attachment using the strFileName name of a filecontains the attachment and strNewName the display name for the attachment
	public AttachmentStructure(String strFileName, String strFileDir, String strNewName)
	{
		this.fileName = strFileName;
		this.fileDir = strFileDir;
		this.description = strNewName;

		// fileDir is joined directly to fileName, so it needs its trailing separator. The three
		// table types that start with "Text" get quoted-printable and every other type gets
		// base64. attachmentData stays null, so the file is read only on first use.
		contentType = getFileContentType(strFileDir+strFileName);

		// Here we determine the encoding
		if(contentType.startsWith("Text"))
			encoding = "quoted-printable";
		else
		{
			encoding = "base64";
		}

		newAttachment = true;
	}

	// This function automatically converts the attachment data into a stream
	public ByteArrayInputStream getAttachmentStream()
	{
	    byte[] arrData = getAttachmentData();
	    // getAttachmentData returns null when decoding fails, and an empty array is substituted so
	    // the caller still gets a stream.
	    return new ByteArrayInputStream(arrData != null ? arrData : new byte[0]);
	}

	void parse(String strAttachmentData)
	{
		// CRLF CRLF is 4 characters, hence the +4. For example, "Content-Type:
		// text/plain\r\n\r\nhello" finds the separator at 24, and the body is "hello".
		int nMidHeaderPos = strAttachmentData.indexOf(this.CRLF + this.CRLF);
		if(nMidHeaderPos == -1)
			return;

		attachmentData = strAttachmentData.substring(nMidHeaderPos+4);
		// Lowercasing makes the keys match in any case, but every value returned, including file
		// names, also comes back in lowercase.
		String strAttachHeader = strAttachmentData.substring(0, nMidHeaderPos).toLowerCase();

		// Parsed attachments are not marked new, so this placeholder directory is never used to
		// read a file.
		fileDir = "dir";
        // "name=" also occurs inside "filename=", so whichever of the two appears first in the
        // header supplies the value.
        fileName = parseHeader(strAttachHeader, "name=");
        if (fileName.length() == 0)
        {
            fileName = parseHeader(strAttachHeader, "fileName=");
        }
		description = parseHeader(strAttachHeader, "content-description:");
		encoding = parseHeader(strAttachHeader, "content-transfer-encoding:");

		contentType = parseHeader(strAttachHeader, "content-type:");
		// We should default to text/plain, if no content type header exists.
		if (contentType.length() == 0)
		{
			contentType = m_astrContentTypes[0]; // text/plain
		}
		// Embedded messages get the fixed name "Message" in place of any parsed name.
		if (contentType.startsWith("message/rfc822"))
			fileName = "Message";

		if(encoding.length() == 0)
			encoding = "7bit";
	}

	/**
	 * Returns "" when the key is absent. Otherwise it takes the text after the key up to the
	 * nearest ";" or CRLF, trims it and strips enclosing double quotes. For example,
	 * `name="a.txt"\r\n` with key "name=" gives a.txt, and "content-type: text/plain; charset=x"
	 * gives text/plain.
	 */
	String parseHeader(String strToSearch, String strToFind)
	{
		String retData = new String();
		int tmpPos, endPos1, endPos2, endPos;

		if((tmpPos = strToSearch.indexOf(strToFind)) == -1)
			return "";

		tmpPos += strToFind.length();
		endPos1 = strToSearch.indexOf(";", tmpPos);
		endPos2 = strToSearch.indexOf(this.CRLF, tmpPos);

        // the value ends at the nearest ";" or line break
        if (endPos1 < 0)
            endPos = endPos2;
        else if (endPos2 < 0)
            endPos = endPos1;
        else
            if (endPos2 < endPos1)
                endPos = endPos2;
            else
                endPos = endPos1;

		if(endPos != -1)
		{
			retData = strToSearch.substring(tmpPos, endPos).trim();
		}
		else
		{
			retData = strToSearch.substring(tmpPos).trim();
		}

		// For content-type, remove everything after the ";"
		if (strToFind.equals("content-type:"))
		{
			int i = retData.indexOf(";");
			if (i != -1)
			{
				retData = retData.substring(0,i);
			}
		}

        // remove surrounding double quotes in the header.
        if((retData.length() > 0) && (retData.charAt(0) == '"') && (retData.charAt(retData.length() -1) == '"'))
            retData = retData.substring(1, retData.length() -1);

		return retData;
	}

	/**
	 * toString(0) turns each byte into the character with that code (0 to 255), so the encoded
	 * output survives as a String.
	 */
	void formAttachmentData()
	{
		ByteArrayOutputStream tmpByteArray = new ByteArrayOutputStream();
		formAttachmentData(new PrintStream(tmpByteArray));

		attachmentData = tmpByteArray.toString(0);
	}

	/**
	 * Any encoding other than base64 or quoted-printable, such as 7bit, copies the file text line
	 * by line.
	 */
	void formAttachmentData(PrintStream outStream)
	{
		if(encoding.equalsIgnoreCase("base64"))
		{
			getBase64Data(fileDir + fileName, outStream);
		}
		else if(encoding.equalsIgnoreCase("quoted-printable"))
		{
			StringBuffer buffer = new StringBuffer();
			getQprintableData(fileDir + fileName, buffer);
			outStream.print(buffer.toString());
		}
		else
			getAttachData(fileDir + fileName, outStream);
	}

	/**
	 * Each line is rewritten with a CRLF ending, and a line made of a single "." becomes "..". On
	 * an IOException it stops silently and keeps whatever was already written.
	 */
	void getAttachData(String fileName, PrintStream outStream)
	{
		try
		{
			DataInputStream inputStream = new DataInputStream(new FileInputStream(fileName));

			while(inputStream.available() > 0)
			{
				String tmpLine;
				tmpLine = inputStream.readLine();
				if(tmpLine.equals("."))
					tmpLine = "..";

				outStream.print(tmpLine + this.CRLF);
			}

		}
		catch(IOException e)
		{
			return;
		}
	}

	public String getFileName()
	{
     	return fileName;
	}
    private String getFileDir()
    {
     	return fileDir;
    }

 	/**
 	 * A new attachment without cached data is encoded directly into pOut, so repeated sends
 	 * re-read the file each time.
 	 */
 	public void sendAttachment(PrintStream pOut)
	{
		if(newAttachment && attachmentData == null)
		{
			formAttachmentData(pOut);
		}
		else
			pOut.print(attachmentData);
	}

	/**
	 * Encodes the file on the first call, then returns the same cached string on later calls.
	 */
	public String getAttachment()
	{
		if(newAttachment && attachmentData == null)
		{
			formAttachmentData();
		}
		return attachmentData;
	}

	public String getDescription()
	{
     	return description;
	}

	public void setDescription(String strDesc)
	{
		description = strDesc;
	}


	// Also handles binary attachments encoded in formats other than base64
	public byte[] getAttachmentData()
	{
		// On any exception during decoding the method returns null rather than throwing.
		if(newAttachment && attachmentData == null)
		{
			formAttachmentData();
		}

		try
		{
			if (encoding.equalsIgnoreCase("quoted-printable"))
			{
				return QuotedPrintable.decodeQuotedPrintable(this.attachmentData);
			}
			else if (getEncoding().equalsIgnoreCase("base64"))
			{
				return Base64.decodeBase64(this.attachmentData);
			}
			else
			{
				// Any other encoding: take the characters as bytes
				StringBufferInputStream sbis = new StringBufferInputStream(this.attachmentData);
				// StringBufferInputStream keeps only the low 8 bits of each character, so
				// characters above 255 do not survive.
				byte[] arrData = new byte[sbis.available()];
	    		sbis.read(arrData, 0, sbis.available());
				return arrData;
			}
		}
		catch(Exception e)
		{
			return null;
		}
	}

	public String getFileContentType()
	{
     	return contentType;
	}

	public void setFileContentType(int nFileContentType)
	{
     	contentType = m_astrContentTypes[nFileContentType];
	}

	public int getFileContentTypeIndex()
	{
     	// Returns -1 for content types that are not in the table; a type without its charset parameter still matches.
     	return indexInStringArray(this.m_astrContentTypes, this.contentType);
	}

	public String getEncoding()
	{
     	return encoding;
	}

	/**
	 * Matches without regard to case, against the whole entry or against the part before ";". For
	 * example, "text/plain" matches entry 0, "image/gif" gives 3, and an unknown type gives -1.
	 */
	private int indexInStringArray(String[] strSearchArray, String strItem)
	{
		int index = 0;
		while(index < strSearchArray.length)
		{
			String strEntry = strSearchArray[index];
			int nSemi = strEntry.indexOf(";");
			if(strItem.equalsIgnoreCase(strEntry)
				|| (nSemi != -1 && strItem.equalsIgnoreCase(strEntry.substring(0, nSemi).trim())))
				break;
			index++;
		}

		if(index == strSearchArray.length)
			return -1;

		return index;
	}

	/**
	 * The suffix test is case-sensitive, so "PHOTO.GIF" falls through to application/octet-stream,
	 * as does any name with no listed extension.
	 */
	String getFileContentType(String strFileName)
	{
		// here we determine the content type based upon
		// the file extension

		if(strFileName.endsWith(".txt") || strFileName.endsWith(".java"))
		{
			return m_astrContentTypes[m_nTEXTPLAIN];
		}
		else if(strFileName.endsWith(".htm") || strFileName.endsWith(".html"))
		{
			return m_astrContentTypes[m_nTEXTHTML];
		}
		else if(strFileName.endsWith(".rtf"))
		{
			return m_astrContentTypes[m_nTEXTRTF];
		}
		else if(strFileName.endsWith(".gif"))
		{
			return m_astrContentTypes[m_nIMAGEGIF];
		}
		else if(strFileName.endsWith(".jpeg") || strFileName.endsWith(".jpg"))
		{
		    return m_astrContentTypes[m_nIMAGEJPEG];
		}
		else if(strFileName.endsWith(".tiff"))
		{
		    return m_astrContentTypes[m_nIMAGETIFF];
		}
		else if(strFileName.endsWith(".au") || strFileName.endsWith(".wav"))
		{
			return m_astrContentTypes[m_nAUDIOBASIC];
		}
		else if(strFileName.endsWith(".coj"))
		{
			return m_astrContentTypes[m_nCOJ];
		}
		else if(strFileName.endsWith(".zip"))
		{
			return m_astrContentTypes[m_nAPPZIP];
		}
		else if(strFileName.endsWith(".ps"))
		{
			return m_astrContentTypes[m_nAPPPOSTSCRIPT];
		}
		else if(strFileName.endsWith(".vcs"))
		{
			return m_astrContentTypes[m_nAPP_VCAL];
		}
        else if(strFileName.endsWith(".wpj"))
        {
            return m_astrContentTypes[m_nAPP_WP];
        }
        else if(strFileName.endsWith(".qpj"))
        {
            return m_astrContentTypes[m_nAPP_QP];
        }
        else if(strFileName.endsWith(".cdj"))
        {
            return m_astrContentTypes[m_nAPP_DR];
        }
        else if(strFileName.endsWith(".cpj"))
        {
            return m_astrContentTypes[m_nAPP_PR];
        }
        else
		    return m_astrContentTypes[m_nAPPOCTET];
	}

	/**
	 * Reads the whole file in one read, sized by available(). A file of 0 or 1 bytes appends
	 * nothing, and an open or read error is logged while the buffer is left unchanged.
	 */
	void getQprintableData(String fileName, StringBuffer outStream)
	{
		try
		{
			FileInputStream fis = new FileInputStream(fileName);
			byte data[] = new byte[fis.available()];
			int nBytesRead = fis.read(data);
			fis.close();
			if(nBytesRead <= 1)
				return;
			outStream.append(QuotedPrintable.encodeQuotedPrintable(data));
		}
		catch(Exception e)
		{
			EDebug.printdbg("File Open Error");
			return;
		}

	}

	/**
	 * Uses the same single-read rule as getQprintableData, except that the base64 text is written
	 * straight to outStream.
	 */
	void getBase64Data(String fileName, PrintStream outStream)
	{
		try
		{
			FileInputStream fis = new FileInputStream(fileName);
			byte data[] = new byte[fis.available()];
			int nBytesRead = fis.read(data);
			fis.close();
			if(nBytesRead <= 1)
				return;

     		Base64.encodeBase64(data, outStream);
		}
		catch(Exception e)
		{
			EDebug.printdbg("File Open Error");
			return;
		}
	}

	public String getTextData()
	{
		if(newAttachment && attachmentData == null)
		{
			formAttachmentData();
		}

        // Quoted-printable and base64 data are decoded to bytes. For x-uuencode, decoded stays
        // null, so the catch below returns "". Any other encoding returns the raw data unchanged.
        byte[] decoded = null;

		if (encoding.equalsIgnoreCase("quoted-printable"))
		{
			decoded = QuotedPrintable.decodeQuotedPrintable(this.attachmentData);
		}
		else if (getEncoding().equalsIgnoreCase("base64"))
		{
			decoded = Base64.decodeBase64(this.attachmentData);
		}
		else if (!getEncoding().equalsIgnoreCase("x-uuencode"))
		{
			// other encodings are returned as they are
			return this.attachmentData;
		}

		try
		{
			ByteArrayOutputStream outStrm = new ByteArrayOutputStream(decoded.length);

			outStrm.write(decoded, 0, decoded.length);

    		// Converts the bytes with the platform's default charset.
    		return outStrm.toString();
		}
		catch(Exception e)
		{
			return "";
		}
	}
}
