/*
 * Persists one object to a file and reads it back by implementing the IOCI send and receive
 * primitives over a DataOutputStream and a DataInputStream. save writes a FofInfo header and then
 * the object through sendObject. load reads them back in the same order and rejects a header whose
 * major version differs. The send methods need os and the receive methods need is, which save,
 * load and getFofInfo open and close around their work. Each nullable value starts with a flag
 * byte and each array with an int count, and the network-related methods do nothing.
 */
package epic.orb;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * An IOCI (I/O Communication Interface) implementation for file.
 * This class is used for persistent object on file.
 */

public final class FileIOCI extends IOCICommon implements IOCI {
    /**
     * load rejects a file whose header IOCI_major_version differs from this value, read through
     * getMajorVersion; minor_version is only reported, never compared.
     */
    public static final short major_version = 1;
    public static final short minor_version = 0;

    public static final short signature = 49 + (72 << 8); /* = 18481 */

    /**
     * save writes url.toString() into the header as the stored object's location.
     */
    EpicURL url;
    /**
     * save truncates and rewrites this file, load and getFofInfo read it from the start, and
     * recvLength uses its length as an upper bound.
     */
    File file;
    /**
     * Holds the last header written or read; save, load and getFofInfo each replace it.
     */
    FofInfo header;
    /**
     * save sets this and nulls it again after closing, so the send methods have a stream only
     * while save runs.
     */
    public DataOutputStream os;
    /**
     * load and getFofInfo set this before reading; every receive method reads through it.
     */
    public DataInputStream is;

    public FileIOCI () {
    }

    public FileIOCI (EpicURL url) throws EPICException {
	this.url = url;
	// Only URLs with the file protocol are accepted, and the object ID becomes the file path.
	if (!"file".equals(url.getProtocol()))
	    throw new ArgumentException ("file:// required in URL");
	file = new File (url.getObjectID());
    }

    public FileIOCI (File file) throws EPICException {
	this.file = file;
	// The URL is built from the path with a fixed file prefix, so no protocol check is needed
	// here.
	url = new EpicURL ("file:///" + file);
    }

    public FileIOCI (String filename) throws EPICException {
	// Goes through the URL constructor, so the file comes from the parsed object ID rather than
	// straight from filename.
	this(new EpicURL ("file:///" + filename));
    }

    public void save (Object o) throws EPICException, IOException {
	// Opening truncates any existing file, so the header and the object written next make up its
	// whole content.
	FileOutputStream fs = new FileOutputStream (file);
	os = new DataOutputStream (new BufferedOutputStream (fs));
	// The header is built from this IOCI, the URL text and the object, and is written first so
	// getFofInfo can read it without reading the body.
	header = new FofInfo (this, url.toString(), o);
	sendObject (header, "epic.orb.FofInfo", new Loopy());
	sendObject (o, "java.lang.Object", new Loopy());
	// Pushes the BufferedOutputStream's bytes to the file before the stream is closed and dropped.
	kick();
	os.close();
	os = null;
    }

    public Object load() throws EPICException, IOException {
	FileInputStream fs = new FileInputStream (file);
	is = new DataInputStream (new BufferedInputStream (fs));
	// Reads in the order save wrote, header then object, each with a new Goldberg table, so
	// back-reference indexes start at zero for each.
	header = (FofInfo) recvObject ("epic.orb.FofInfo", new Goldberg());
	// Only the major version has to match; a file with a different minor version still loads.
	if (header.IOCI_major_version != getMajorVersion())
	    throw new EPICException ("FileIOCI version mismatch in " + file);
	Object o = recvObject ("java.lang.Object", new Goldberg());
	is.close();
	is = null;
	return o;
    }

    public FofInfo getFofInfo() throws EPICException, IOException {
	FileInputStream fs = new FileInputStream (file);
	is = new DataInputStream (new BufferedInputStream (fs));
	// Reads only the header and stops, leaving the object's bytes unread.
	header = (FofInfo) recvObject ("epic.orb.FofInfo", new Goldberg());
	is.close();
	return header;
    }

    public short getSignature() {
	return signature;
    }

    public short getMajorVersion() {
	return major_version;
    }

    public short getMinorVersion() {
	return minor_version;
    }

    public void setProperty (int request, Object obj) {
	super.setProperty (request, obj);
    }
    
    public Object getProperty (int request, Object obj) {
	return super.getProperty (request, obj);
    }

    public String getLocalHostName() throws java.io.IOException {
	// Reports the local machine name even though a file needs no network; getLocalHost throws
	// UnknownHostException, an IOException, when the name cannot be resolved.
	return java.net.InetAddress.getLocalHost().getHostName();
    }

    public void finalize () {
	// Closes any stream still open when the object is collected.
	release();
    }

    public int available() throws java.io.IOException {
        // Counts the bytes left to read, so it is meaningful only while load or getFofInfo has is
        // open.
        return is.available();
    }

    public void release() {
	// Each close has its own try, so a null or already-closed stream does not stop the other from
	// closing; the empty catches also absorb the NullPointerException from a null field.
	try {
	    is.close();
	} catch (Exception e) {}
	try {
	    os.close();
	} catch (Exception e) {}
	is = null;
	os = null;
    }

    public final void kick() throws java.io.IOException {
        // Flushes the BufferedOutputStream; until then written bytes may still sit in its buffer.
        os.flush();
    }

    public void sendObject (Object o, String expectedClassName, Loopy loopy) throws EPICException, IOException, ProxyException {
        // Passes place 1 to IOCICommon, and recvObject passes the same value, so reading mirrors
        // writing.
        super.sendObject (o, expectedClassName, loopy, (byte)1);
    }

    public Object recvObject (String expectedClassName, Goldberg gb) throws EPICException, IOException, ProxyException {
        return super.recvObject (expectedClassName, gb, (byte)1);
    }

    /* -----------------------------------------
     * send primitive type
       ----------------------------------------- */

    // writes 0 for null, 2 when data follows
    private final boolean sendNullCheck (Object value) throws java.io.IOException {
        // A non-null value gets flag 2, but recvNullCheck tests only for 0, so any nonzero flag
        // means data follows.
        if (value == null) {
            os.writeByte (0);
            return true;
	}
        os.writeByte (2);
	return false;
    }

    public final void sendBoolean (boolean value) throws java.io.IOException {
        // A boolean is one byte, 1 or 0, and recvBoolean reads any nonzero byte as true.
        sendByte ((byte) (value ? 1 : 0));
    }

    public final void sendBooleanArray (boolean[] value) throws java.io.IOException {
        if (sendNullCheck (value) == true) return;
        // Every array is laid out as flag byte, int count, then the items. An empty array is flag
        // 2 and count 0 with no items.
        os.writeInt (value.length);
        for (int i=0; i<value.length; i++) os.writeByte (value[i] ? 1 : 0);
    }

    public final void sendByte (byte value) throws java.io.IOException {
        os.writeByte (value);
    }

    public final void sendByteArray (byte[] value) throws java.io.IOException {
        if (sendNullCheck (value) == true) return;
        os.writeInt (value.length);
        // The bytes go out in one bulk write, and recvByteArray reads them back with readFully.
        os.write (value, 0, value.length);
    }

    public final void sendChar (char value) throws java.io.IOException {
        os.writeChar (value);
    }

    public final void sendCharArray (char[] value) throws java.io.IOException {
        if (sendNullCheck (value) == true) return;
        os.writeInt (value.length);
        for (int i=0; i<value.length; i++) os.writeChar (value[i]);
    }

    public final void sendShort (short value) throws java.io.IOException {
        os.writeShort (value);
    }

    public final void sendShortArray (short[] value) throws java.io.IOException {
        if (sendNullCheck (value) == true) return;
        os.writeInt (value.length);
        for (int i=0; i<value.length; i++) os.writeShort (value[i]);
    }

    public final void sendInt (int value) throws java.io.IOException {
        os.writeInt (value);
    }

    public final void sendIntArray (int[] value) throws java.io.IOException {
        if (sendNullCheck (value) == true) return;
        os.writeInt (value.length);
        for (int i=0; i<value.length; i++) os.writeInt (value[i]);
    }

    public final void sendLong (long value) throws java.io.IOException {
        os.writeLong (value);
    }

    public final void sendLongArray (long[] value) throws java.io.IOException {
        if (sendNullCheck (value) == true) return;
        os.writeInt (value.length);
        for (int i=0; i<value.length; i++) os.writeLong (value[i]);
    }

    public final void sendFloat (float value) throws java.io.IOException {
        os.writeFloat (value);
    }

    public final void sendFloatArray (float[] value) throws java.io.IOException {
        if (sendNullCheck (value) == true) return;
        os.writeInt (value.length);
        for (int i=0; i<value.length; i++) os.writeFloat (value[i]);
    }

    public final void sendDouble (double value) throws java.io.IOException {
        os.writeDouble (value);
    }

    public final void sendDoubleArray (double[] value) throws java.io.IOException {
        if (sendNullCheck (value) == true) return;
        os.writeInt (value.length);
        for (int i=0; i<value.length; i++) os.writeDouble (value[i]);
    }

    public final void sendString (String value) throws java.io.IOException {
        if (sendNullCheck (value) == true) return;
        // writeUTF writes a two-byte length followed by modified UTF-8, and throws
        // UTFDataFormatException when the encoded text exceeds 65535 bytes.
        os.writeUTF (value);
    }

    public final void sendStringArray (String[] value) throws java.io.IOException {
        if (sendNullCheck (value) == true) return;
        os.writeInt (value.length);
        // Each element goes through sendString with its own null flag, so null entries survive the
        // round trip.
        for (int i=0; i<value.length; i++) sendString (value[i]);
    }

    /* -----------------------------------------
     * recv primitive type
       ----------------------------------------- */

    private boolean recvNullCheck () throws java.io.IOException {
        byte flag = is.readByte ();
        // Only flag 0 means null.
        if (flag == 0)
            return true;
        else
            return false;
    }

    // reads an array length; the items cannot take more bytes than the file holds
    private int recvLength (int itemSize) throws java.io.IOException {
        int numItem = is.readInt ();
        // Casting to long keeps the product from overflowing: 300,000,000 longs need 2,400,000,000
        // bytes, which would wrap negative as an int. A negative count, or one whose items cannot
        // fit in the file's total length, is rejected before any allocation. When file is null,
        // only the sign is checked.
        if (numItem < 0 || (file != null && (long) numItem * itemSize > file.length()))
            throw new java.io.IOException ("invalid array length " + numItem + " in " + file);
        return numItem;
    }

    public final boolean recvBoolean () throws java.io.IOException {
        if (is.readByte() == 0) return false;
        else return true;
    }

    public final boolean[] recvBooleanArray () throws java.io.IOException {
        if (recvNullCheck()) return null;
        int numItem = recvLength (1);
	boolean buf [] = new boolean [numItem];
	for (int i=0; i<numItem; i++) 
            buf[i] = is.readByte() == 0 ? false : true;
        return buf;
    }

    public final byte recvByte () throws java.io.IOException {
	return is.readByte ();
    }

    public final byte[] recvByteArray () throws java.io.IOException {
        if (recvNullCheck()) return null;
        int numItem = recvLength (1);
        byte[] buf = new byte[numItem];
        // readFully waits for exactly numItem bytes and throws EOFException if the file ends
        // first.
        is.readFully (buf, 0, numItem);
        return buf;
    }

    public final char recvChar () throws java.io.IOException {
        return is.readChar();
    }

    public final char[] recvCharArray () throws java.io.IOException {
        if (recvNullCheck()) return null;
        // Item sizes follow the written widths: 2 bytes for char and short, 4 for int and float, 8
        // for long and double.
        int numItem = recvLength (2);
	char[] buf = new char [numItem];
	for (int i=0; i<numItem; i++) 
            buf[i] = is.readChar ();
	return buf;
    }

    public final short recvShort () throws java.io.IOException {
        return is.readShort();
    }

    public final short[] recvShortArray () throws java.io.IOException {
        if (recvNullCheck()) return null;
        int numItem = recvLength (2);
	short[] buf = new short [numItem];
	for (int i=0; i<numItem; i++) 
            buf[i] = is.readShort ();
	return buf;
    }

    public final int recvInt () throws java.io.IOException {
        return is.readInt();
    }

    public final int[] recvIntArray () throws java.io.IOException {
        if (recvNullCheck()) return null;
        int numItem = recvLength (4);
	int[] buf = new int [numItem];
	for (int i=0; i<numItem; i++) 
            buf[i] = is.readInt ();
	return buf;
    }

    public final long recvLong () throws java.io.IOException {
        return is.readLong();
    }

    public final long[] recvLongArray () throws java.io.IOException {
        if (recvNullCheck()) return null;
        int numItem = recvLength (8);
	long[] buf = new long [numItem];
	for (int i=0; i<numItem; i++) 
            buf[i] = is.readLong ();
	return buf;
    }

    public final float recvFloat () throws java.io.IOException {
        return is.readFloat();
    }

    public final float[] recvFloatArray () throws java.io.IOException {
        if (recvNullCheck()) return null;
        int numItem = recvLength (4);
	float[] buf = new float [numItem];
	for (int i=0; i<numItem; i++) 
            buf[i] = is.readFloat ();
	return buf;
    }

    public final double recvDouble () throws java.io.IOException {
        return is.readDouble();
    }

    public final double[] recvDoubleArray () throws java.io.IOException {
        if (recvNullCheck()) return null;
        int numItem = recvLength (8);
	double[] buf = new double [numItem];
	for (int i=0; i<numItem; i++) 
            buf[i] = is.readDouble ();
	return buf;
    }
    
    public final String recvString () throws java.io.IOException {
        if (recvNullCheck()) return null;
	return is.readUTF();
    }

    public final String[] recvStringArray () throws java.io.IOException {
        if (recvNullCheck()) return null;
        // 1 is a lower bound, because each string takes at least its flag byte even when it is
        // null.
        int numItem = recvLength (1);
	String[] buf = new String [numItem];
	for (int i=0; i<numItem; i++) 
            buf[i] = recvString ();
	return buf;
    }

    /* -----------------------------------------
     * utility 
       ----------------------------------------- */	

    public synchronized boolean isConnected() {
        // A file has no connection to lose, so this always reports true.
        return true;
    }

    // no use for this specific IOCI
    public void serverInit (ServerStatus ss) throws java.io.IOException {
	// Unlike the other network methods, which do nothing or return null or false, this one throws.
	throw new java.io.IOException("FileIOCI doesn't support serverInit()");
    }
    
    // no use for this specific IOCI
    public void sendIOCISignature () throws java.io.IOException {
    }
    
    // no use for this specific IOCI
    public IOCI serverAccept (int port) throws java.io.IOException {
        return null;
    }
    
    // no use for this specific IOCI
    public void connectServer (EpicURL url) throws java.io.IOException {
    }
    
    // no use for this specific IOCI
    public boolean recvConnectServer () throws java.io.IOException {
	return false;
    }

    // no use for this specific IOCI
    public byte[] getLocalAddress() throws java.io.IOException {
	return null;
    }
    
    // no use for this specific IOCI
    public String getHostName() {
        return null;
    }
    
    // no use for this specific IOCI
    public byte[] getAddress() {
        return null;
    }
}
