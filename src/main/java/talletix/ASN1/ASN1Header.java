package talletix.ASN1;

import talletix.Streamable;
import talletix.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Header in front of an ASN1 sequence */
public class ASN1Header implements Streamable {
    /** Tag class universal */
    public static final int UNIVERSAL = 0;
    public static final int APPLICATION = 1;
    public static final int CONTEXT_SPECIFIC = 2;
    public static final int PRIVATE = 3;
    /** Tag class */
    public int tagClass;

    public static final int INTEGER = 2;
    public static final int BIT_STRING = 3;
    public static final int OCTET_STRING = 4;
    public static final int NULL = 5;
    public static final int OBJECT_IDENTIFIER = 6;
    public static final int SEQUENCE = 16;
    public static final int SET = 17;
    public static final int PRINTABLE_STRING = 19;
    public static final int T61STRING = 20;
    public static final int IA5STRING = 22;
    public static final int UTCTIME = 23;

    /** Tag number */
    public int tag;

    public static final int PRIMITIVE = 0;
    public static final int CONSTRUCTED_DEFINITE = 1;
    public static final int CONSTRUCTED_INDEFINITE = 2;
    /** Primitive, constructed or indefinite */
    public int method;
    /** Length of body (i.e. without the header) in bytes; may be ignored if "indefinite" bit set */
    public int bodyLength;

    /** Null constructor; you have to set all of the fields yourself */
    public ASN1Header() {}

    /** Construct an indefinite-length header given a tag & class */
    public ASN1Header(int tag, int tagClass) {
	this(tag, tagClass, CONSTRUCTED_INDEFINITE, 0);
    }
    
    /** Construct a header given all its fields */
    public ASN1Header(int tag, int tagClass, int method, int bodyLength) {
	this.tag = tag;
	this.tagClass = tagClass;
	this.method = method;
	this.bodyLength = bodyLength;
    }

    void outputTag(OutputStream os) throws IOException {
	/* Tag octet: bits 8-7: tag class; bit 6: method; bits 5-1: tag */
	int t = (tag<31 ? tag : 31);
	// Bits 8-7 hold the class and bit 6 is set for both constructed methods; e.g. context-specific
	// tag 3 constructed gives 0x80|0x20|3 = 0xA3. A tag of 31 or more writes 31 here and the real
	// number follows.
	int tagOctet = (tagClass<<6) | t;
	if (method != PRIMITIVE) tagOctet |= 0x20;
	os.write(tagOctet);
	/* Tag extend: base-128 tag follows if tag >= 31 */
	if (tag >= 31) ASN1Utils.outputBase128(tag, os);
    }
    void outputLength(OutputStream os) throws IOException {
	/* Length: if method=indefinite, then just write "0x80"
	   if bodyLength < 128, then output it simply (short form)
	   otherwise output a long form (bit 8 set, bits 1-7 indicate length of length) */
	if (method == CONSTRUCTED_INDEFINITE) {
	    os.write(0x80);
	} else if (bodyLength < 128) {
	    os.write(bodyLength);
	} else {
	    int l;
	    // Long form uses the fewest big-endian bytes that hold bodyLength; e.g. 300 gives l=2 and
	    // writes 0x82 0x01 0x2C.
	    if (bodyLength >= (1<<24))     l = 4;
	    else if (bodyLength >= (1<<16)) l = 3;
	    else if (bodyLength >= (1<<8))  l = 2;
	    else 	                    l = 1;
	    os.write(0x80 | l);
	    for (l--; l>=0; l--) {
		os.write((bodyLength >> (8*l)) & 0xFF);
	    }
	}
    }

    public void output(OutputStream os) throws IOException {
	outputTag(os);
	outputLength(os);
    }
    public void input(InputStream is) throws IOException {
	// Order matters: inputTag sets method from the constructed bit, and inputLength then turns it
	// into CONSTRUCTED_INDEFINITE if the length octet is 0x80.
	inputTag(is);
	inputLength(is);
    }

    void inputTag(InputStream is) throws IOException {
	int tagOctet = Utils.inputByte(is) & 0xFF;
	tagClass = tagOctet >> 6;
	// The tag octet cannot show indefinite length, so a constructed header is assumed definite
	// until its length is read.
	method   = (tagOctet & 0x20) == 0 ? PRIMITIVE : CONSTRUCTED_DEFINITE;
	tag      = tagOctet & 0x1F;
	if (tag == 31) tag = ASN1Utils.inputBase128(is);
    }
    void inputLength(InputStream is) throws IOException {
	int octet = Utils.inputByte(is) & 0xFF;
	if (octet < 128) {
	    bodyLength = octet;
	} else if (octet == 0x80) {
	    method = CONSTRUCTED_INDEFINITE;
	    bodyLength = 0;
	} else {
	    int l = octet & 0x7F;
	    if (l > 4) throw new IOException("Length is too big: takes " + l + " bytes");
	    bodyLength = 0;
	    for(int i=0; i < l; i++) {
		bodyLength <<= 8;
		bodyLength |= Utils.inputByte(is) & 0xFF;
	    }
	    // Four length bytes with the top bit set overflow the int and read as negative.
	    if (bodyLength < 0) throw new IOException("Length is too big: " + (bodyLength & 0xFFFFFFFFL));
	}	    
    }

    public int length() {
	return tagLength() + bodyLengthLength();
    }
    int tagLength() {
	return 1 + (tag<31 ? 0 : ASN1Utils.lengthBase128(tag));
    }
    int bodyLengthLength() {
	// Indefinite headers keep bodyLength 0, so they count one length byte, the same as the single
	// 0x80 written.
	return 1 + (bodyLength<128 ? 0 : ASN1Utils.lengthBase256(bodyLength));
    }

    public int totalLength() {
	return length() + bodyLength;
    }

    
    public String toString() {
	String[] tcStrs = {"universal","application","context-specific","private"};
	String[] tagStrs = {
	    "","","INTEGER","BIT STRING","OCTET STRING","NULL","OBJECT IDENTIFIER",
	    "","","","","","","",
	    "","","SEQUENCE","SET","",
	    "PrintableString","T61String","","IA5String","UTCTime"
	};
	String[] methodStrs = {"primitive","constructed","constructed"};
	
	return tcStrs[tagClass] + " " + (tagClass == UNIVERSAL ? tagStrs[tag] : Integer.toString(tag)) + " " + 
	    methodStrs[method] + " length=" + 
	    (method == CONSTRUCTED_INDEFINITE ? "unknown" : Integer.toString(bodyLength));
    }

    /** Skip the body in the stream */
    public void skipBody(InputStream is) throws IOException {
	if (method != CONSTRUCTED_INDEFINITE) {
	    for(int i = 0; i < bodyLength; i++) {
		Utils.inputByte(is);
	    }
	} else {
	    while (true) {
		ASN1Header h = new ASN1Header();
		h.input(is);
		// The end-of-contents marker is universal tag 0 with zero length; nested indefinite bodies
		// are skipped recursively before it is reached.
		if (h.tagClass == UNIVERSAL && h.tag == 0 && h.bodyLength == 0) break;
		h.skipBody(is);
	    }
	}
    }
    /** Read the entire body = everything down to and including the end-of-contents marker */
    public byte[] readBody(InputStream is) throws IOException {
	if (method != CONSTRUCTED_INDEFINITE) {
	    // The initial capacity is capped so a large declared length does not allocate all at once.
	    ByteArrayOutputStream buf = new ByteArrayOutputStream(Math.min(bodyLength, 8192));
	    for(int i = 0; i < bodyLength; i++) {
		buf.write(Utils.inputByte(is));
	    }
	    return buf.toByteArray();
	} else {
	    ByteArrayOutputStream os = new ByteArrayOutputStream();
	    while (true) {
		ASN1Header h = new ASN1Header();
		h.input(is);
		// Each nested header is written back out through output, so the result holds the nested
		// headers and the closing end-of-contents marker as well as their bodies.
		h.output(os);
		if (h.tagClass == UNIVERSAL && h.tag == 0 && h.bodyLength == 0) break;
		os.write(h.readBody(is));
	    }
	    return os.toByteArray();
	}
    }
}
