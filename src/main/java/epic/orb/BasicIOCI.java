/*
 * Carries one socket connection between EPIC peers and writes and reads primitives, arrays and
 * strings in DataOutputStream/DataInputStream big-endian form. On the server side, serverInit
 * binds the listening socket, and serverAccept wraps each accepted connection in a new instance
 * with its own streams. On the client side, connectServer opens the socket and queues the
 * four-short handshake that recvConnectServer checks on the far end. Each array and string starts
 * with a one-byte flag (0 for null, 2 otherwise), and each array then carries an int length. Sends
 * only fill a buffer, so kick must flush them before the peer can read; release sends a closing
 * short and closes everything.
 */
package epic.orb;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

public class BasicIOCI extends IOCICommon implements IOCI
{
    public static final short major_version = 1;
    public static final short minor_version = 0;
    /**
     * Goes first in the handshake; recvConnectServer rejects any peer whose first short differs
     * from this value.
     */
    public static final short signature = 18480;

    public short getMajorVersion() {
	return major_version;
    }

    public short getMinorVersion() {
	return minor_version;
    }

    public short getSignature() {
	return signature;
    }

    /**
     * Backlog given to ServerSocket both for the first bind in serverInit and for each rebind in
     * serverAccept.
     */
    private int listenCount = 30;
    ServerSocket serverSocket;
    Socket socket;
    public DataOutputStream os;
    public DataInputStream is;
    boolean asyncronous = false;
    private boolean isServer;
    /**
     * Fourth short of the handshake, stored by recvConnectServer; sendIOCISignature always sends 0
     * here.
     */
    short linkOption;

    public void setProperty(int request, Object obj)
    {
	super.setProperty(request, obj);
    } /* setProperty */

    public Object getProperty(int request, Object obj)
    {
	return(super.getProperty(request, obj));
    } /* getProperty */

    /**
     * True from connectServer or setStreams until release nulls the socket; a listening instance
     * set up only by serverInit reports false.
     */
    public synchronized boolean isConnected()
    {
        if (socket == null) return false;
        else return true;
    } /* isConnected */


    /**
     * Binds on the inherited port field; in the worst case this blocks about 100 seconds (20
     * failures times 5 s) before the last exception propagates.
     */
    public void serverInit(ServerStatus serverStatus)
	throws IOException
    {
	ServerSocket s = null;
	isServer = true;
	// The loop retries the bind up to 20 times, waiting 5 seconds after each failure. The failure
	// of the last pass (i == 19) is rethrown, so serverSocket is never left null.
	for (int i = 0; i < 20; i++) {
	    try {
		s = new ServerSocket(port, listenCount);
		break;
	    }
	    catch (IOException e) {
		System.err.println("waiting to create port "+port);
		// An interrupt is swallowed, so it only cuts that one wait short and the loop goes on.
		try { Thread.sleep(5000); }
		catch (InterruptedException ie) { }
		if (i == 19) {
		    System.err.println("failed to create server port for "+port);
		    throw e;
		}
	    }
	}
	serverSocket = s;
    } /* serverInit */

    /**
     * Blocks in accept and returns a new instance owning the connection, while this one keeps only
     * the listening socket. After an accept failure, it closes the listening socket and rebinds it
     * on the given port; there are up to four passes (retry 3 down to 0). A failed rebind on the
     * last pass throws that bind error, not the accept error. If every accept fails but the
     * rebinds succeed, the method returns null.
     */
    public IOCI serverAccept(int port)
	throws IOException
    {
	for (int retry = 3; retry >= 0; retry--) {
	    try {
		Socket ns = serverSocket.accept();
		BasicIOCI ioci = new BasicIOCI();
		ioci.setStreams(ns);
		return ioci;
	    }
	    catch (IOException e) {
		try { serverSocket.close(); } catch (IOException e1) { } 
		try { serverSocket = new ServerSocket(port, listenCount);
		} catch (IOException e1) {
		    if (retry == 0) throw e1;
		}
	    }
	}
	return null;
    } /* serverAccept */

    /**
     * Order matters: the streams must exist before the signature is written. The signature is only
     * buffered here, so the server sees it after the next kick.
     */
    public void connectServer(EpicURL url)
	throws IOException
    {
	socket = new Socket(url.getHost(), url.getPort());
	setStreams(socket);
	sendIOCISignature();
    } /* connectServer */

    /**
     * Eight bytes in total: signature, major, minor, then a link option of 0. recvConnectServer
     * reads them in this same order.
     */
    public void sendIOCISignature()
	throws IOException
    {
	sendShort(getSignature());
	sendShort(getMajorVersion());
	sendShort(getMinorVersion());
	 sendShort((short)0);
    } /* sendIOCISignature */

    /**
     * Reads the handshake in send order. On a mismatch it queues a one-short reply, 108 for the
     * signature or 107 for the major version, without flushing, and returns false with the
     * remaining shorts unread. Any minor version is accepted.
     */
    public boolean recvConnectServer()
	throws IOException
    {
	short sig, majorVersion;

	/* must be a legit EPIC client */
	sig = recvShort();
	if (getSignature() != sig) {
	    sendShort((short)108);
	    if (debug) {
		System.out.println("IOCI signature mismatch "+sig);
	    }
	    return false;
	}
	majorVersion = recvShort();
	if (getMajorVersion() != majorVersion) {
	    sendShort((short)107);
	    if (debug) {
		System.out.println("IOCI major version mismatch "+majorVersion);
	    }
	    return false;
	}
	/* minor version is read but not checked */
	recvShort();
	linkOption = recvShort();
	return true;
    } /* recvConnectServer */

    /**
     * Both streams are buffered, so every send method only fills os until kick or release flushes
     * it.
     */
    private void setStreams(Socket ns)
	throws IOException
    {
	socket = ns;
	is = new DataInputStream(new BufferedInputStream(ns.getInputStream()));
	os = new DataOutputStream(new BufferedOutputStream(ns.getOutputStream()));
    } /* setStreams */

    public String getLocalHostName()
	throws IOException
    {
	InetAddress addr = InetAddress.getLocalHost();
	return addr.getHostName();
    } /* getLocalHostName */

    public byte[] getLocalAddress() throws IOException
    {
	InetAddress addr = InetAddress.getLocalHost();
	return addr.getAddress();
    } /* getLocalAddress */

    public InetAddress getLocalInetAddress()
	throws IOException
    {
	return InetAddress.getLocalHost();
    } /* getLocalInetAddress */

    /**
     * The first call does a lookup on the remote peer and caches the name in the inherited host
     * field. Later calls, even after release, return the cache; a first call without a socket
     * throws NullPointerException.
     */
    public String getHostName()
    {
	if (host != null) return host;
	InetAddress addr = null;
	addr = socket.getInetAddress();
	host = addr.getHostName();
	return host;
    } /* getHostName */

    /**
     * Caches the peer's raw address: 4 bytes for IPv4, 16 for IPv6.
     */
    public byte[] getAddress()
    {
	if (netAddress != null) return netAddress;
	InetAddress addr = socket.getInetAddress();
	netAddress = addr.getAddress();
	return netAddress;
    } /* getAddress */

    public InetAddress getInetAddress()
    {
	return socket.getInetAddress();
    } /* getInetAddress */

    /**
     * Sends the closing short 2 and flushes it before anything is closed. Each close has its own
     * catch, so one failure does not skip the rest, and a NullPointerException from an
     * already-null field is swallowed too. Calling it twice therefore does nothing further; a
     * listening-only instance has a null os, so it sends nothing.
     */
    public void release()
    {
	try {
	    sendShort((short)2);
	    kick();
	}
	catch (Exception e) { }

	try { is.close(); } catch (Exception e) { }
	try { os.close(); } catch (Exception e) { }
	try { socket.close(); } catch (Exception e) { }
	try { serverSocket.close(); } catch (Exception e) { }
	is = null;
	os = null;
	socket = null;
	serverSocket = null;
    } /* release */

    /**
     * Lets garbage collection close the socket; after an explicit release this adds nothing.
     */
    public void finalize()
    {
	release();
    } /* finalize */

    /**
     * Counts bytes already in the input buffer plus those the socket can deliver without blocking.
     */
    public int available()
	throws IOException
    {
	return(is.available());
    } /* available */

    public void kick()
	throws IOException
    {
	os.flush();
    } /* kick */

    public void sendObject(Object o, String expectedClassName, Loopy loopy)
	throws EPICException, IOException, ProxyException
    {
	// Delegates with a trailing byte of 0; recvObject passes the same value.
	super.sendObject(o, expectedClassName, loopy, (byte)0);
    } /* sendObject */

    public Object recvObject(String expectedClassName, Goldberg gb)
	throws EPICException, IOException, ProxyException
    {
	return(super.recvObject(expectedClassName, gb, (byte)0));
    } /* recvObject */

    /**
     * Returns true when the value is null and nothing more should be written. The receiver treats
     * any nonzero flag as present.
     */
    private boolean sendNullCheck(Object value)
	throws IOException
    {
	if (value == null) {
	    os.writeByte(0);
	    return true;
	}
	else os.writeByte(2);
	return false;
    } /* sendNullCheck */

    public void sendBoolean(boolean value)
	throws IOException
    {
	// One byte per boolean; recvBoolean maps any nonzero byte back to true.
	sendByte((byte)(value ? 1 : 0));
    } /* sendBoolean */

    public void sendBooleanArray(boolean[] value)
        throws IOException
    {
	if (sendNullCheck(value)) return;
        os.writeInt(value.length);
        for (int i = 0; i < value.length; i++)
            os.writeByte((byte)(value[i] ? 1 : 0));
    } /* sendBooleanArray */

    public void sendByte(byte value)
	throws IOException
    {
	os.writeByte(value);
    } /* sendByte */
 
    public void sendByteArray(byte[] value)
        throws IOException
    {
	if (sendNullCheck(value)) return;
	os.writeInt(value.length);
        // One bulk write instead of a write per element as in the other array senders.
        os.write(value, 0, value.length);
    } /* sendByteArray */

    public void sendChar(char value)
	throws IOException
    {
	// Two bytes, one UTF-16 code unit; surrogate pairs travel as two chars.
	os.writeChar(value);
    } /* sendChar */

    public void sendCharArray(char[] value)
        throws IOException
    {
	if (sendNullCheck(value)) return;
	os.writeInt(value.length);
        for (int i = 0; i < value.length; i++)
            os.writeChar(value[i]);
    } /* sendCharArray */

    public void sendShort(short value)
	throws IOException
    {
	os.writeShort(value);
    } /* sendShort */

    public void sendShortArray(short[] value)
        throws IOException
    {
	if (sendNullCheck(value)) return;
	os.writeInt(value.length);
        for (int i = 0; i < value.length; i++)
            os.writeShort(value[i]);
    } /* sendShortArray */

    public void sendInt(int value)
	throws IOException
    {
	os.writeInt(value);
    } /* sendInt */
 
    public void sendIntArray(int[] value)
        throws IOException
    {
	if (sendNullCheck(value)) return;
	os.writeInt(value.length);
        for (int i = 0; i < value.length; i++)
            os.writeInt(value[i]);
    } /* sendIntArray */
 
    public void sendLong(long value)
	throws IOException
    {
	os.writeLong(value);
    } /* sendLong */
 
    public void sendLongArray(long[] value)
        throws IOException
    {
	if (sendNullCheck(value)) return;
	os.writeInt(value.length);
        for (int i = 0; i < value.length; i++)
            os.writeLong(value[i]);
    } /* sendLongArray */
 
    public void sendFloat(float value)
	throws IOException
    {
	os.writeFloat(value);
    } /* sendFloat */
 
    public void sendFloatArray(float[] value)
        throws IOException
    {
	if (sendNullCheck(value)) return;
	os.writeInt(value.length);
        for (int i = 0; i < value.length; i++)
            os.writeFloat(value[i]);
    } /* sendFloatArray */
 
    public void sendDouble(double value)
	throws IOException
    {
	os.writeDouble(value);
    } /* sendDouble */
 
    public void sendDoubleArray(double[] value)
        throws IOException
    {
	if (sendNullCheck(value)) return;
	os.writeInt(value.length);
        for (int i = 0; i < value.length; i++)
            os.writeDouble(value[i]);
    } /* sendDoubleArray */
 
    public void sendString(String value)
        throws IOException
    {
	if (sendNullCheck(value)) return;
	// writeUTF uses modified UTF-8 with an unsigned two-byte length. An encoding over 65535 bytes
	// throws UTFDataFormatException after the flag byte is already buffered.
	os.writeUTF(value);
    } /* sendString */

    public void sendStringArray(String[] value)
        throws IOException
    {
	if (sendNullCheck(value)) return;
	os.writeInt(value.length);
	for (int i = 0; i < value.length; i++)
	    sendString(value[i]);
    } /* sendStringArray */

    private boolean recvNullCheck()
	throws IOException
    {
	byte flag;
	flag = is.readByte();
	if (flag == 0) return true;
        return false;
    } /* recvNullCheck */

    /**
     * The first buffer holds at most 8192 elements, and the buffer doubles only as elements
     * actually arrive. A large claimed length commits no more memory than the data received.
     */
    private static final int INITIAL_ARRAY_CAPACITY = 8192;

    private int recvArrayLength()
	throws IOException
    {
	int numItem = is.readInt();
	// A negative length ends the read with IOException; zero yields an empty array.
	if (numItem < 0) throw new IOException("invalid array length " + numItem);
	return numItem;
    } /* recvArrayLength */

    private static int initialCapacity(int numItem)
    {
	return Math.min(numItem, INITIAL_ARRAY_CAPACITY);
    } /* initialCapacity */

    /**
     * Doubles the capacity, capped at numItem, and computes in long so current * 2 cannot overflow
     * int. Example with numItem 20000: 8192 goes to 16384, then to 20000, so the returned array
     * length always equals numItem.
     */
    private static int nextCapacity(int current, int numItem)
    {
	return (int)Math.min((long)numItem, Math.max(1L, (long)current * 2));
    } /* nextCapacity */

    public boolean recvBoolean()
	throws IOException
    {
	byte b;
	b = is.readByte();
	if (b == 0) return false;
	return true;
    } /* recvBoolean */

    public boolean[] recvBooleanArray()
	throws IOException
    {
	if (recvNullCheck()) return null;
	int numItem = recvArrayLength();
	boolean[] buf = new boolean[initialCapacity(numItem)];
	for (int i = 0; i < numItem; i++) {
	    // Grows only when the next index reaches the end, before the store, so the store never
	    // goes out of bounds.
	    if (i == buf.length) buf = Arrays.copyOf(buf, nextCapacity(buf.length, numItem));
	    buf[i] = is.readByte() != 0;
	}
	return(buf);
    } /* recvBooleanArray */

    public byte recvByte()
	throws IOException
    {
	return(is.readByte());
    } /* recvByte */

    public byte[] recvByteArray()
	throws IOException
    {
	if (recvNullCheck()) return null;
	int numItem = recvArrayLength();
	byte[] buf = new byte[initialCapacity(numItem)];
	int off = 0;
	// Fills the whole current buffer in each pass; readFully throws EOFException if the stream
	// ends early. Example with 10000 bytes: it reads 8192, grows the buffer to 10000, then reads
	// 1808.
	while (off < numItem) {
	    if (off == buf.length) buf = Arrays.copyOf(buf, nextCapacity(buf.length, numItem));
	    int len = buf.length - off;
	    is.readFully(buf, off, len);
	    off += len;
	}
	return(buf);
    } /* recvByteArray */

    public char recvChar()
	throws IOException
    {
	return(is.readChar());
    } /* recvChar */

    public char[] recvCharArray()
	throws IOException
    {
	if (recvNullCheck()) return null;
	int numItem = recvArrayLength();
	char[] buf = new char[initialCapacity(numItem)];
	for (int i = 0; i < numItem; i++) {
	    if (i == buf.length) buf = Arrays.copyOf(buf, nextCapacity(buf.length, numItem));
	    buf[i] = is.readChar();
	}
	return(buf);
    } /* recvCharArray */

    public short recvShort()
	throws IOException
    {
	return(is.readShort());
    } /* recvShort */

    public short[] recvShortArray()
	throws IOException
    {
	if (recvNullCheck()) return null;
	int numItem = recvArrayLength();
	short[] buf = new short[initialCapacity(numItem)];
	for (int i = 0; i < numItem; i++) {
	    if (i == buf.length) buf = Arrays.copyOf(buf, nextCapacity(buf.length, numItem));
	    buf[i] = is.readShort();
	}
	return(buf);
    } /* recvShortArray */

    public int recvInt()
	throws IOException
    {
	return(is.readInt());
    } /* recvInt */

    public int[] recvIntArray()
	throws IOException
    {
	if (recvNullCheck()) return null;
	int numItem = recvArrayLength();
	int[] buf = new int[initialCapacity(numItem)];
	for (int i = 0; i < numItem; i++) {
	    if (i == buf.length) buf = Arrays.copyOf(buf, nextCapacity(buf.length, numItem));
	    buf[i] = is.readInt();
	}
	return(buf);
    } /* recvIntArray */

    public long recvLong()
	throws IOException
    {
	return(is.readLong());
    } /* recvLong */

    public long[] recvLongArray()
	throws IOException
    {
	if (recvNullCheck()) return null;
	int numItem = recvArrayLength();
	long[] buf = new long[initialCapacity(numItem)];
	for (int i = 0; i < numItem; i++) {
	    if (i == buf.length) buf = Arrays.copyOf(buf, nextCapacity(buf.length, numItem));
	    buf[i] = is.readLong();
	}
	return(buf);
    } /* recvLongArray */

    public float recvFloat()
	throws IOException
    {
	return(is.readFloat());
    } /* recvFloat */

    public float[] recvFloatArray()
	throws IOException
    {
	if (recvNullCheck()) return null;
	int numItem = recvArrayLength();
	float[] buf = new float[initialCapacity(numItem)];
	for (int i = 0; i < numItem; i++) {
	    if (i == buf.length) buf = Arrays.copyOf(buf, nextCapacity(buf.length, numItem));
	    buf[i] = is.readFloat();
	}
	return(buf);
    } /* recvFloatArray */

    public double recvDouble()
	throws IOException
    {
	return(is.readDouble());
    } /* recvDouble */

    public double[] recvDoubleArray()
	throws IOException
    {
	if (recvNullCheck()) return null;
	int numItem = recvArrayLength();
	double[] buf = new double[initialCapacity(numItem)];
	for (int i = 0; i < numItem; i++) {
	    if (i == buf.length) buf = Arrays.copyOf(buf, nextCapacity(buf.length, numItem));
	    buf[i] = is.readDouble();
	}
	return(buf);
    } /* recvDoubleArray */

    public String recvString()
	throws IOException
    {
	if (recvNullCheck()) return null;
	return(is.readUTF());
    } /* recvString */

    public String[] recvStringArray()
	throws IOException
    {
	if (recvNullCheck()) return null;
	int numItem = recvArrayLength();
	String[] buf = new String[initialCapacity(numItem)];
	for (int i = 0; i < numItem; i++) {
	    if (i == buf.length) buf = Arrays.copyOf(buf, nextCapacity(buf.length, numItem));
	    // Each element goes through the null flag, so elements may be null.
	    buf[i] = recvString();
	}
	return(buf);
    } /* recvStringArray */

} /* BasicIOCI */
