package talletix.ASN1;

import talletix.Utils;

import hal.math.Bignum;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Vector;

/**
   Helper (e.g. encoding) routines for ASN.1 data structures
*/
public class ASN1Utils {
    /** Base ASN OID for RSA inventions */
    public static final int[] rsaID = {1,2,840,113549};
    /** Base ASN OID for RSA PKCS specs */
    public static final int[] pkcsID = {1,2,840,113549,1};
    /** Base ASN OID for X.501 attribute types */
    public static final int[] attrTypeID = {2,5,4};


    ///////////////////////////////////////////////////////////////////////////////////////
    // NUMBERS
    ///////////////////////////////////////////////////////////////////////////////////////
    
    /** Push N as a base-128 number onto OS */
    public static void outputBase128(int n, OutputStream os) throws IOException {
	boolean pushed = false;
	// Writes 7-bit groups from bit 28 down, skipping leading zero groups; i == 0 forces at least
	// one byte, and every byte but the last has 0x80 set. E.g. 300 gives 0x82 0x2C.
	for(int i = 28; i >= 0; i -= 7) {
	    int b = (n >> i) & 0x7F;
	    if (b != 0 || pushed || i == 0) {
		pushed = true;
		if (i != 0) b |= 0x80;
		os.write(b);
	    }
	}
    }
    /** Read a number from a base-128 number from IS */
    public static int inputBase128(InputStream is) throws IOException {
	int b;
	int n = 0;
	do {
	    b = Utils.inputByte(is);
	    // Shifts in 7 bits per byte until a byte with the top bit clear ends the number.
	    n <<= 7;
	    n |= b & 0x7F;
	} while ((b&0x80) != 0);
	return n;
    }

    /** Return the number of bytes that I will take to encode N in a base-128 number */
    public static int lengthBase128(int n) {
	// Must match the number of groups outputBase128 writes, since header lengths are computed from
	// it.
	if (n >= (1<<28)) return 5;
	if (n >= (1<<21)) return 4;
	if (n >= (1<<14)) return 3;
	if (n >= (1<<7))  return 2;
	return 1;
    }

    /** Return the number of bytes that I will take to encode N in base 256 */
    public static int lengthBase256(int n) {
	// Same thresholds as the long-form length count in ASN1Header.outputLength.
	if (n >= 16777216) return 4; // 2^24
	if (n >= 65536)    return 3; // 2^16
	if (n >= 256)      return 2; // 2^8
	return 1;
    }


    ///////////////////////////////////////////////////////////////////////////////////////
    // TAGGED DATA
    ///////////////////////////////////////////////////////////////////////////////////////

    /** Input a string */
    public static String inputASN1String(ASN1Header h, InputStream is) throws IOException {
	// Return the body
	if (h.method == ASN1Header.PRIMITIVE) return new String(h.readBody(is), 0);
	
	// Or, concatenate the body components
	StringBuffer s = new StringBuffer();
	ByteArrayInputStream is2 = new ByteArrayInputStream(h.readBody(is));
	while (is2.available() > 0) {
	    ASN1Header h2 = new ASN1Header();
	    h2.input(is2);
	    // Only primitive segments with the same tag as the outer header are appended.
	    if (h2.tag == h.tag && h2.method == ASN1Header.PRIMITIVE)
		s.append(new String(h2.readBody(is2), 0));
	}
	return s.toString();
    }

    /** Input an INTEGER */
    public static Bignum inputASN1Integer(ASN1Header h, InputStream is) throws IOException {
	// Read the body
	byte[] buf = h.readBody(is);

	// Is it negative?
	boolean neg = (buf[0] & 0x80) != 0;
	
	// Input the bignum
	Bignum val = new Bignum(0);
	for(int i=0; i < buf.length; i++) {
	    val.lshifteq(8);
	    // The body is big-endian two's complement with the sign in the top bit of the first byte.
	    // A negative value has its bytes inverted, then 1 is added and the sum is negated: 0xFF
	    // 0x7F inverts to 128, and 129 negated gives -129.
	    val.addeq(new Bignum(((neg ? ~((int)buf[i]) : (int)buf[i])) & 0xFF));
	}

	// Negative?
	if (neg) {
	    val.addeq(new Bignum(1));
	    val.negate();
	}
	
	return val;
    }

    /** Output an integer */
    public static void outputASN1Integer(int val, OutputStream os) throws IOException {
	outputASN1Integer(new Bignum(val), os);
    }    
    /** Output an integer in 2's-complement */
    public static void outputASN1Integer(Bignum val, OutputStream os) throws IOException {
	Bignum tmp = new Bignum(val);
	int nBits = tmp.countbits();
	// nBits/8 + 1 leaves room for a sign bit: 127 takes one byte, while 128 takes two (0x00 0x80).
	int nBytes = nBits == 0 ? 1 : (nBits / 8) + 1;

	// For a negative value the bytes of val+1 are written inverted over 0xFF padding; -129 becomes
	// -128, needs two bytes, and comes out as 0xFF 0x7F.
	if (val.negative() && nBits != 0) {
	    // Convert to 2's-complement
	    tmp.addeq(new Bignum(1));
	    nBits = tmp.countbits();
	    nBytes = (nBits / 8) + 1;
	    tmp.negate();
	}
	
	byte[] buf = new byte[nBytes];
	Utils.setArray(buf, val.negative() ? (byte)0xFF : (byte)0x00);
	// Only the low (nBits-1)/8+1 bytes are filled; any leading byte keeps the sign fill from
	// setArray.
	for(int i=nBytes-1; i >= nBytes-1-(nBits-1)/8; i--) {
	    buf[i] = (byte) tmp.lsw();
	    if (val.negative()) buf[i] ^= 0xFFFFFFFF;
	    tmp.rshifteq(8);
	}
	os.write(buf);
    }
    /** Return the body length of an INTEGER, without the tag, etc.  Assumes positive. */
    public static int lengthASN1Integer(Bignum val) {
	int nBits = val.countbits();
	// Same formula as the non-negative path of outputASN1Integer, so the header length matches the
	// body written.
	return nBits == 0 ? 1 : (nBits / 8) + 1;
    }

    /** Input an octet string */
    public static byte[] inputASN1OctetString(ASN1Header h, InputStream is) throws IOException {
	// Return the body
	if (h.method == ASN1Header.PRIMITIVE) return h.readBody(is);
	
	// Or, concatenate the body components
	byte[] buf = new byte[0];
	ByteArrayInputStream is2 = new ByteArrayInputStream(h.readBody(is));
	while (is2.available() > 0) {
	    ASN1Header h2 = new ASN1Header();
	    h2.input(is2);
	    if (h2.tag == h.tag && h2.method == ASN1Header.PRIMITIVE) {
		byte[] buf2 = h2.readBody(is2);
		byte[] newbuf = new byte[buf.length + buf2.length];
		System.arraycopy(buf, 0, newbuf, 0, buf.length);
		System.arraycopy(buf2, 0, newbuf, buf.length, buf2.length);
		buf = newbuf;
	    }
	}
	return buf;
    }

    /** Input a bit string */
    public static byte[] inputASN1BitString(ASN1Header h, InputStream is) throws IOException {
	// Return the body
	if (h.method == ASN1Header.PRIMITIVE) {
	    byte[] buf = h.readBody(is);
	    // The first body byte is the count of unused bits; it is dropped, not applied to the last
	    // byte.
	    byte[] buf2 = new byte[buf.length-1];
	    System.arraycopy(buf, 1, buf2, 0, buf2.length);
	    return buf2;
	}
	
	// Or, concatenate the body components, dropping each one's unused-bits byte
	byte[] buf = new byte[0];
	ByteArrayInputStream is2 = new ByteArrayInputStream(h.readBody(is));
	while (is2.available() > 0) {
	    ASN1Header h2 = new ASN1Header();
	    h2.input(is2);
	    if (h2.tag == h.tag && h2.method == ASN1Header.PRIMITIVE) {
		byte[] buf2 = h2.readBody(is2);
		// Each segment has its own leading unused-bits byte, and each one is dropped.
		byte[] newbuf = new byte[buf.length + buf2.length - 1];
		System.arraycopy(buf, 0, newbuf, 0, buf.length);
		System.arraycopy(buf2, 1, newbuf, buf.length, buf2.length-1);
		buf = newbuf;
	    }
	}
	return buf;
    }


    /** Return a null header */
    public static ASN1Header nullHeader() {
	return new ASN1Header(ASN1Header.NULL, ASN1Header.UNIVERSAL,
			 ASN1Header.PRIMITIVE, 0);
    }
    /** Return an integer header */
    public static ASN1Header integerHeader(Bignum n) {
	return new ASN1Header(ASN1Header.INTEGER, ASN1Header.UNIVERSAL,
			 ASN1Header.PRIMITIVE, lengthASN1Integer(n));
    }
    public static ASN1Header integerHeader(int n) {
	return new ASN1Header(ASN1Header.INTEGER, ASN1Header.UNIVERSAL,
			 ASN1Header.PRIMITIVE, lengthASN1Integer(new Bignum(n)));
    }
    /** Return an object ID header */
    public static ASN1Header objectIDHeader(int[] id) {
	return new ASN1Header(ASN1Header.OBJECT_IDENTIFIER, ASN1Header.UNIVERSAL,
			      ASN1Header.PRIMITIVE, lengthASN1ObjectID(id));
    }
    /** Return an string header */
    public static ASN1Header IA5StringHeader(String s) {
	return new ASN1Header(ASN1Header.IA5STRING, ASN1Header.UNIVERSAL,
			      ASN1Header.PRIMITIVE, s.length());
    }
    /** Return an octet string header */
    public static ASN1Header octetStringHeader(byte[] b) {
	return new ASN1Header(ASN1Header.OCTET_STRING, ASN1Header.UNIVERSAL,
			      ASN1Header.PRIMITIVE, b.length);
    }
    
    /** Return a definite-length struct header */
    public static ASN1Header structHeader(int len) {
	return new ASN1Header(ASN1Header.SEQUENCE, ASN1Header.UNIVERSAL, 
			 ASN1Header.CONSTRUCTED_DEFINITE, len);
    }
    /** Return a definite-length set header */
    public static ASN1Header setHeader(int len) {
	return new ASN1Header(ASN1Header.SET, ASN1Header.UNIVERSAL, 
			 ASN1Header.CONSTRUCTED_DEFINITE, len);
    }

    
    ///////////////////////////////////////////////////////////////////////////////////////
    // OBJECT IDs
    ///////////////////////////////////////////////////////////////////////////////////////

    /** Input an object identifier */
    public static int[] inputASN1ObjectID(ASN1Header h, InputStream is) throws IOException {
	ByteArrayInputStream is2 = new ByteArrayInputStream(h.readBody(is));
	Vector id = new Vector();
	// The first byte packs the first two arcs as 40*a + b; e.g. 0x2A gives 1 and 2.
	int b = Utils.inputByte(is2);
	id.addElement(new Integer(b / 40));
	id.addElement(new Integer(b % 40));
	while (is2.available() > 0) {
	    int n = inputBase128(is2);
	    id.addElement(new Integer(n));
	}
	int[] idbuf = new int[id.size()];
	for(int i = 0; i < idbuf.length; i++) idbuf[i] = ((Integer)id.elementAt(i)).intValue();
	return idbuf;
    }

    /** Push an object ID onto an output stream */
    public static void outputASN1ObjectID(int[] id, OutputStream os) throws IOException {
	// E.g. pkcsID writes 42, then 840 as 0x86 0x48, 113549 as 0x86 0xF7 0x0D, and 1 as 0x01.
	os.write(id[0]*40 + id[1]);
	for(int i = 2; i < id.length; i++) outputBase128(id[i], os);
    }

    /** Return the length of an object ID, without any tags, etc. */
    public static int lengthASN1ObjectID(int[] id) {
	// Starts at 1 for the byte that holds the first two arcs together.
	int len = 1;
	for(int i = 2; i < id.length; i++) len += lengthBase128(id[i]);
	return len;
    }

    /** Input a UTC time */
    public static Date inputASN1Date(ASN1Header h, InputStream is) throws IOException {
	String s = inputASN1String(h, is);

	int year = parseDateInt(s, 0);
	// Two-digit years below 70 count as 20xx; Date.UTC takes years since 1900, so 99 gives 1999
	// and 05 becomes 105, i.e. 2005.
	if (year < 70) year += 100;
	
	int month = parseDateInt(s, 2);
	int day = parseDateInt(s, 4);
	int hour = parseDateInt(s, 6);
	int minute = parseDateInt(s, 8);

	int second=0;
	int tzInd = 10;
	// Seconds are optional and are present only if position 10 holds a digit rather than the zone
	// marker.
	if (s.charAt(10) >= '0' && s.charAt(10) <= '9') {
	    second = parseDateInt(s, 10);
	    tzInd = 12;
	} 

	int tzOffset=0;
	if (s.charAt(tzInd) != 'Z') {
	    int hrOff = parseDateInt(s, tzInd+1);
	    int minOff = parseDateInt(s, tzInd+3);
	    tzOffset = hrOff*60 + minOff;
	    // A +hhmm zone is ahead of UTC, so the offset is subtracted: "9901011200+0100" gives 11:00
	    // UTC.
	    if (s.charAt(tzInd) == '+') tzOffset = -tzOffset;
	}
	
	// NB: Date.UTC is deprecated
	return new Date(Date.UTC(year, month-1, day, hour, minute, second) + tzOffset*60*1000);
    }
    static int parseDateInt(String s, int offset) {
	// Reads two ASCII decimal digits starting at offset; e.g. "07" gives 7.
	return 10*(s.charAt(offset)-'0') + (s.charAt(offset+1)-'0');
    }

    
    /** Return true iff A is a prefix of B */
    public static boolean isPrefix(int[] a, int[] b) {
	// A longer A can never be a prefix of a shorter B, so the lengths are compared before any
	// arcs.
	if (a.length > b.length) return false;
	for(int i = 0; i < a.length; i++) if (a[i] != b[i]) return false;
	return true;
    }
	
}
