package talletix;

import hal.math.Bignum;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A collection of common utilities used by many classes in this package.
 */

public class Utils {

  /** Sets every entry of the given byte array to <code>b</code>. */

  public static void setArray(byte[] arr, byte b) {
    for (int i = 0; i < arr.length; i++) arr[i] = b;
  }

  /** Sets every entry of the given int array to <code>w</code>. */

  public static void setArray(int[] arr, int w) {
    for (int i = 0; i < arr.length; i++) arr[i] = w;
  }
  
  /** Returns a hexadecimal string representation of the given bytes */

  public static String toHexString(byte[] b, int off, int len) {
    String hexDigits = "0123456789abcdef";
    StringBuffer s = new StringBuffer();

    for (int i = off; i < off+len; i++) {
      // Masking with 255 stops the sign extension of negative bytes, so byte 0xa7 (-89) gives
      // digits 'a' and '7', not an index below zero.
      s.append(hexDigits.charAt((b[i]&255)>>4));
      s.append(hexDigits.charAt((b[i]&15)));
    }
    return s.toString();
  }

  /** Returns a byte array from the given hexadecimal string */

  public static byte[] fromHexString(String s) {
    // Two hex digits make one byte, so an odd trailing character is ignored; a pair that is not
    // hex makes parseInt throw NumberFormatException.
    byte[] bytes = new byte[s.length()/2];
    int i;

    for (i = 0; i < s.length()/2; i++) 
      bytes[i] = (byte)(Integer.parseInt(s.substring(2*i, 2*i+2), 16));
    
    return bytes;
  }

  /** Returns a hexadecimal string representation of the given bytes */

  public static String toHexString(byte[] b) {
    if (b == null) return "";
    return toHexString(b, 0, b.length);
  }

  /** Performs left rotation on a word */
  
  public static int rotl(int x, int s) {
    // Java takes shift counts mod 32, so s of 0 or 32 returns x unchanged; rotl(0x80000001, 1) is
    // 0x00000003.
    return (x<<s) | (x>>>(32-s));
  }

  /** Performs right rotation on a word */
  
  public static int rotr(int x, int s) {
    return (x>>>s) | (x<<(32-s));
  }

  /** Packs four bytes into a word */

  public static int bytesToWord(byte b1, byte b2, byte b3, byte b4) {
    // Big-endian: b1 becomes the top byte. Each byte is masked so a negative byte does not fill
    // the higher bits with ones.
    return (b4&255) | ((b3&255)<<8) | ((b2&255)<<16) | ((b1&255)<<24);
  }

  /** Packs two bytes into a short */

  public static short bytesToShort(byte b1, byte b2) {
    return (short)((b2&255) | ((b1&255)<<8));
  }

  /** Reads a word from the given input stream */

  public static int inputWord(InputStream in) throws IOException {
    byte[] b = new byte[4];
    
    inputByteArray(b, in);
    return bytesToWord(b[0], b[1], b[2], b[3]);
  }

  /** 
   * Reads a 24-bit word from the given input stream.
   * Only the right three bytes of the returned int have valid values. 
   */

  public static int input24bit(InputStream in) throws IOException {
    byte[] b = new byte[3];
    
    inputByteArray(b, in);
    // The top byte is forced to zero, so the result is always in 0..0xffffff and never negative.
    return bytesToWord((byte)0, b[0], b[1], b[2]);
  }

  /** Reads a short from the given input stream */

  public static short inputShort(InputStream in) throws IOException {
    byte[] b = new byte[2];

    inputByteArray(b, in);
    return bytesToShort(b[0], b[1]);
  }

  /** Reads a byte from the given input stream */

  public static byte inputByte(InputStream in) throws IOException {
    int b;

    // End of stream becomes an exception, so callers never get -1 cast to a data byte.
    if ((b = in.read()) == -1) throw new IOException("End of input");
    return (byte)b;
  }

  /**
   * Fills a byte array from the given input stream.
   * 
   * @return the filled byte array.
   */

  public static byte[] inputByteArray(byte[] buf, InputStream is) 
    throws IOException
    {
      int b, cnt = 0;

      // read may return fewer bytes than asked, so it loops until the buffer is full. An empty
      // buffer returns at once without reading.
      while (cnt < buf.length)
	if ((b = is.read(buf, cnt, buf.length - cnt)) == -1) 
	  throw new IOException("End of input");
	else cnt += b;	
      return buf;
    }

  /** 
   * Converts an array of bytes into an array of words.
   */

  public static void bytesToWords(byte[] b, int bOff, int[] w, 
				  int wOff, int wLen) {
    // Each word takes four bytes big-endian, so b needs at least bOff + 4*wLen bytes.
    for (int i = wOff, j = bOff; i < wOff + wLen;)
      w[i++]= ((b[j++]&0xff)<<24) | ((b[j++]&0xff)<<16)
	| ((b[j++]&0xff)<<8) | (b[j++]&0xff);
  }

  /** 
   * Converts an array of bytes into an array of words.
   * <code>b</code> must have length of at least <code>4*w.length</code>.
   */

  public static void bytesToWords(byte[] b, int[] w) {
    bytesToWords(b, 0, w, 0, w.length);
  }

  /** 
   * Converts an array of bytes into an array of shorts.
   * <code>b</code> must have double the length of s.
   */

  public static void bytesToShorts(byte b[], short[] s) {
    for (int i = 0, j = 0; i < s.length;)
      s[i++] = (short)( ((b[j++]&0xff)<<8) | (b[j++]&0xff) );
  }

  /** 8-byte representation of a given long */

  public static byte[] longToBytes(long l) {
    byte[] b = new byte[8];
    
    b[0] = (byte)(l>>56);
    b[1] = (byte)(l>>48);
    b[2] = (byte)(l>>40);
    b[3] = (byte)(l>>32);
    b[4] = (byte)(l>>24);
    b[5] = (byte)(l>>16);
    b[6] = (byte)(l>>8);
    b[7] = (byte)l;

    return b;
  }

  /** 4-byte representation of a given word */

  public static byte[] wordToBytes(int w) {
    byte[] b = new byte[4];
    
    b[0] = (byte)(w>>24);
    b[1] = (byte)(w>>16);
    b[2] = (byte)(w>>8);
    b[3] = (byte)w;

    return b;
  }

  /** 2-byte representation of a given short */

  public static byte[] shortToBytes(short s) {
    byte[] b = new byte[2];

    b[0] = (byte)(s>>8);
    b[1] = (byte)s;

    return b;
  }
  
  /** Writes a long to the given output stream */

  public static void output(long l, OutputStream out) throws IOException {
    // write(int) keeps only the low 8 bits, so each call emits one byte, most significant first.
    out.write((byte)(l>>56));
    out.write((byte)(l>>48));
    out.write((byte)(l>>40));
    out.write((byte)(l>>32));
    out.write((byte)(l>>24));
    out.write((byte)(l>>16));
    out.write((byte)(l>>8));
    out.write((byte)l);
  }

  /** Writes a word to the given output stream */

  public static void output(int w, OutputStream out) throws IOException {
    out.write((byte)(w>>24));
    out.write((byte)(w>>16));
    out.write((byte)(w>>8));
    out.write((byte)w);
  }

  /** Writes the lower three bytes of the given word to the given output stream */

  public static void output24bit(int w, OutputStream out) throws IOException {
    out.write((byte)(w>>16));
    out.write((byte)(w>>8));
    out.write((byte)w);
  }

  /** Writes a short to the given output stream */

  public static void output(short s, OutputStream out) throws IOException {
    out.write((byte)(s>>8));
    out.write((byte)s);
  }

  /** 
   * Converts an array of longs to an array of bytes. 
   * Each long is represented in big-endian format.
   */

  public static void longsToBytes(long[] l, byte[] b) {
    for (int i = 0, j = 0; i < l.length; i++) {
      b[j++] = (byte)(l[i]>>56);
      b[j++] = (byte)(l[i]>>48);
      b[j++] = (byte)(l[i]>>40);
      b[j++] = (byte)(l[i]>>32);
      b[j++] = (byte)(l[i]>>24);
      b[j++] = (byte)(l[i]>>16);
      b[j++] = (byte)(l[i]>>8);
      b[j++] = (byte)l[i];
    }
  }

  /** Converts an array of words to an array of bytes. */

  public static void wordsToBytes(int[] w, int wOff, byte[] b, 
				  int bOff, int wLen) {
    for (int i = wOff, j = bOff; i < wOff + wLen;) {
      b[j++] = (byte)(w[i]>>24);
      b[j++] = (byte)(w[i]>>16);
      b[j++] = (byte)(w[i]>>8);
      b[j++] = (byte)w[i++];
    }
  }

  /** 
   * Converts an array of words to an array of bytes. 
   * <code>b</code> must have size <code>4*w.length</code>.
   */

  public static void wordsToBytes(int[] w, byte[] b) {
    wordsToBytes(w, 0, b, 0, w.length);
  }      

  /** Converts an array of shorts to an array of bytes. */

  public static void shortsToBytes(short[] s, byte[] b) {
    for (int i = 0, j = 0; i < s.length;) {
      b[j++] = (byte)(s[i]>>8);
      b[j++] = (byte)s[i++];
    }
  }      

  /** Converts an array of chars to an array of bytes. */

  public static void charsToBytes(char[] c, byte[] b) {
    int i, j;

    for (i = 0, j = 0; i < c.length;) {
      // Each char becomes two bytes, high byte first, so b needs 2*c.length bytes.
      b[j++] = (byte)(((int)c[i])>>8);
      b[j++] = (byte)((int)c[i++]);
    }
  }
 
  /** Returns the bytes of a Streamable */

  public static byte[] toBytes(Streamable o) {
    // An IOException from o.output gives an empty array, never null.
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    
    try { 
      o.output(os); 
      return os.toByteArray();
    } 
    catch(IOException e) { return new byte[0]; }
  }

  /** Reads a Streamable from a File */

  public static Streamable inputFile(Streamable o, File f) 
    throws IOException, FileNotFoundException {
    InputStream is = new FileInputStream(f);

    o.input(is);
    return o;
  }

  /** Serializes a bignum */

  public static void output(Bignum val, OutputStream os) throws IOException {
    // Works on a copy so the shifts below leave val unchanged.
    Bignum tmp = new Bignum(val);
    int nBits = tmp.countbits();
    // This is the bit count rounded up to whole bytes, with at least one byte so zero is written
    // as a single 0x00: 8 bits give 1 byte, 9 bits give 2. No sign byte is added.
    int nBytes = (nBits == 0) ? 1 : (nBits - 1)/8 + 1, i;

    byte[] buf = new byte[nBytes];
    for (i =  nBytes - 1; i >= 0; i--) {
      // The array is filled from the end, so the lowest byte comes last and the output is
      // big-endian.
      buf[i] = (byte)tmp.lsw();
      tmp.rshifteq(8);
    }

    os.write(buf);
  }

  /** Reads a bignum */

  public static Bignum inputBignum(int nBytes, InputStream is) 
    throws IOException 
  {
    // The caller sets the width; each byte is taken as unsigned and shifted in, most significant
    // first.
    byte[] buf = new byte[nBytes];
    Bignum val;
    int i;

    inputByteArray(buf, is);
    val = new Bignum(0);
    
    for (i = 0; i < buf.length; i++) {
      val.lshifteq(8);
      val.addeq(new Bignum(buf[i]&0xff));
    }
    return val;
  }

  /** Returns the number of bytes required to serialize a given bignum */

  public static int length(Bignum val) {
    // This must match the size computed in output(Bignum), or the lengths given to readers will be
    // wrong.
    int nBits = val.countbits();
    return (nBits == 0) ? 1 : (nBits - 1)/8 + 1;
  }

  /** Writes a String to the given output stream */

  public static void outputString(String s, OutputStream os) throws IOException {
    byte[] buf = new byte[s.length()];
    // This getBytes form keeps only the low 8 bits of each char, one byte per char, so buf is
    // exactly s.length() bytes.
    s.getBytes(0, s.length(), buf, 0);
    os.write(buf);
  }

}
