package epic.orb;

import java.io.IOException;

/** <i>IOCI, or Internal Object Communication Interface, is EPIC's
 * inter-object communication protocol.
 * IOCIs are used to communicate between stubs and between a server and a stub.
 * Each IOCI is set up by a network connection and/or a shared file.
 * 
 * <p><font SIZE="+1"><b>Format</b></font></p>
 * 
 * <p>Each IOCI contains the following:</p>
 * <ol>
 * <li><i>Preamble</i> (Short)<br>
 * The distinguished value <tt>0xeace</tt>.</li>
 * <li><i>Class Number</i> (Short)<br>
 * An integer which will be used on the other end to look up the necessary
 * class.</li>
 * <li><i>Method Number</i> (Short)<br>
 * An integer which indicates which method will be used on the
 * other end.</li>
 * <li><i>Arguments</i> (Varies)<br>
 * The remaining arguments depend on the nature of the method.</li>
 * <li><i>Status</i> (Short)<br>
 * After the server's response is received, a status is returned from the server.
 * This value is usually <tt>STAT_NO_ERROR</tt>, but if an error occurs, then a
 * status code tells the client what has happened.</li>
 * </ol>
 * 
 * <p><b><font SIZE="+1">Methods</font></b></p>
 * 
 * <table BORDER="1" WIDTH="100%">
 * <tr><td><b>ORB Creation</b></td><td><b>Method Calling</b></td><td><b>Callbacks</b></td></tr>
 * <tr><td><i>serverInit() and serverAccept()</i><br>
 * Used by the EPIC server to initialize
 * a server-side IOCI for that client connection.</td>
 * <td><i>recvPreamble() and recvStatus()</i><br>
 * These are the first and last calls in an IOCI method invocation, used to
 * validate signature and determine exceptions, respectively.</td>
 * <td><i>request() and kick()</i><br>
 * Used for asynchronous completion of a method invocation.</td></tr>
 * 
 * <tr><td><i>createObject(),
 * connectServer(),
 * and connectObject()</i><br>
 * These create an ORB using the server or peer ORB information provided in the
 * respective URLs.</td>
 * <td><i>sendObject(),
 * recvObject(),
 * sendXXXX() and recvXXXX()</i><br>
 * Methods for sending and receiving objects and primitives.</td>
 * <td></td></tr>
 * 
 * <tr><td><i>recvConnectServer(),
 * recvCreateObject(),
 * and recvConnectObject()</i><br>
 * The opposite end of the ORB creation methods.</td>
 * <td></td>
 * <td><i>startAsyncHandler(),
 * waitReceive(),
 * waitNoReceive(),
 * and setHandler()</i><br>
 * Methods which allow for asynchronous completion of a method invocation.</td></tr></table>
 *
 */
public interface IOCI extends IOCIService {

	// ORBCreate method codes

	public static short ORB_CREATE_INSTANCE = 0;
	/**
	 * These method codes are sent as shorts, so the values 0 to 3 must match on both ends of the
	 * connection.
	 */
	public static short ORB_CONNECT_TO_INSTANCE = 1;
	public static short ORB_CLOSE = 2;
	public static short ORB_INVITE_TO_INSTANCE = 3;

	// Preamble

	public static short PREAMBLE = (short) 0xeace;

	// Status codes

	public static short STAT_NO_ERROR = 100;
	/**
	 * Status codes run upward from 100, one past STAT_NO_ERROR; a new code must keep its number
	 * distinct, since the peer tells statuses apart only by value.
	 */
	public static short STAT_NO_SUCH_OBJECT = 101;
	public static short STAT_NO_SUCH_METHOD = 102;
	public static short STAT_EXCEPTION_IN_METHOD = 103;
	public static short STAT_EXCEPTION_IN_ARGUMENT = 104;
	public static short STAT_PREAMBLE_MISMATCH = 105;
	public static short STAT_PERMISSION_ERROR = 106;
	public static short STAT_IOCI_VERSION_MISMATCH = 107;
	public static short STAT_IOCI_NOT_FOUND = 108;
	public static short STAT_CLASS_VERSION_MISMATCH = 109;
	public static short STAT_STREAM_EOF = 110;
	public static short STAT_LOW_MEMORY = 111;

	// A few distinguished object codes

	public static byte OBJ_NULL = 0x00;
	/**
	 * Object codes are single bytes sent ahead of an object on the wire, and each must stay
	 * distinct so that the receiver can tell how to read what follows.
	 */
	public static byte OBJ_REF = 0x01;
	public static byte OBJ_INST = 0x02;
	public static byte OBJ_CAST = 0x03;
	public static byte OBJ_LOOPY = 0x04;
	public static byte OBJ_NO_PROXY = 0x05;
	public static byte OBJ_STRING = 0x06;
	public static byte OBJ_COLL = 0x07;

	// Locality Codes

	public static byte LOC_NETWORK = 0x00;
	/**
	 * Locality codes tell whether an IOCI runs over a network connection or a shared file.
	 */
	public static byte LOC_FILE = 0x01;

	// Methods

	public void serverInit(ServerStatus ss) throws IOException;
	public IOCI serverAccept(int ID) throws IOException;
	public boolean recvConnectServer() throws IOException;
	/**
	 * This is the first read on the server side of an invocation, and it should yield PREAMBLE
	 * before the class and method numbers are read.
	 */
	public short recvPreamble() throws IOException;
	public short acceptClassNo() throws IOException;
	public short acceptMethod() throws IOException;
	public short getNumArgs() throws IOException;
	public void sendStatus(short val) throws IOException;

	public EpicURL connect(EpicURL serverURL, String permissions, short majVer, short minVer,
			String preferredIOCI, String attributes) throws IOException, EPICException;
	public EpicURL createObject(EpicURL parentURL, String className, short classVer, short instanceID,
			String permissions, String attributes) throws IOException, EPICException;
	public NetIOCIInfo recvCreateObject() throws IOException;
	public EpicURL connectObject(EpicURL instanceURL, String className, short classVer, short instanceID,
			String permissions, String attributes) throws IOException, EPICException;
	public NetIOCIInfo recvConnectObject() throws IOException;

	/**
	 * The three numbers are taken as ints here, while the preamble format carries the class and
	 * method numbers as shorts.
	 */
	public void selectMethod(int methodNo, int classNo, int max) throws IOException;
	/**
	 * This reads the closing status of an invocation and may throw EPICException.
	 * recvStatusNoCheck returns the raw code without raising.
	 */
	public short recvStatus() throws IOException, EPICException;
	public short recvStatusNoCheck() throws IOException;
	/**
	 * This turns a non-success status into an EPICException naming the method; STAT_NO_ERROR is
	 * the usual value.
	 */
	public void raiseIfException(short status, String methodName) throws EPICException;

	public short getSignature();
	public short getMajorVersion();
	public short getMinorVersion();
	public void connectServer(EpicURL serverURL) throws IOException;
	public void sendIOCISignature() throws IOException;
	public void invite(EpicURL guest, EpicURL host, String permissions, String attributes) throws EPICException, IOException;
	public void invite2(EpicURL guest, String guestAtr, EpicURL superUrl, String superAtr, String username, String password) throws EPICException, IOException;
	public void invited(String superAtr, EpicURL urlInUse, short classNo, short methodNo, String userName, String passWord) throws EPICException, IOException;
	public NetIOCIInfo recvInvite() throws IOException;

	public void startAsyncHandler();
	/**
	 * This blocks for up to timeout while waiting for an asynchronous reply, and may raise the
	 * status of the completed method.
	 */
	public void waitReceive(long timeout)
		throws InterruptedException, EPICException, IOException;
	public boolean isAsyncMethodEnd();
	/**
	 * Unlike waitReceive, this reports by its boolean result and throws only InterruptedException.
	 */
	public boolean waitNoReceive(long timeout)
		throws InterruptedException;
	/**
	 * The id given here ties the handler to one asynchronous invocation, so request() and kick()
	 * can complete it later.
	 */
	public void setHandler(AsyncMethodHandler amh, int id);
	public void request() throws IOException;						
	public void kick() throws IOException;

	
	/**
	 * The loop table passed here goes with the OBJ_LOOPY code, so an object seen earlier in the
	 * same send can be written as a back reference.
	 */
	public void sendObject(Object obj, String permissions, Loopy loopTable)
		throws EPICException, IOException;
    public String getGlobalUsername();
    public String getGlobalPassword();
	/**
	 * The receive side takes the matching tree argument, so sends and receives must pair up in the
	 * same order.
	 */
	public Object recvObject(String permissions, Goldberg goldbergTree)
		throws EPICException, IOException;
	
	/**
	 * Each sendXXXX has a recvXXXX of the same type, and the peer must read values in exactly the
	 * order they were written, because the stream carries no field names.
	 */
	public void sendBoolean(boolean val) throws IOException;
	public void sendBooleanArray(boolean[] vals) throws IOException;
	public void sendByte(byte val) throws IOException;
	public void sendByteArray(byte[] vals) throws IOException;
	public void sendChar(char val) throws IOException;
	public void sendCharArray(char[] vals) throws IOException;
    public void sendShort(short val) throws IOException;
    public void sendShortArray(short[] vals) throws IOException;
    public void sendInt(int val) throws IOException;
    public void sendIntArray(int[] vals) throws IOException;
    public void sendLong(long val) throws IOException;
    public void sendLongArray(long[] vals) throws IOException;
	public void sendFloat(float val) throws IOException;
	public void sendFloatArray(float[] vals) throws IOException;
	public void sendDouble(double val) throws IOException;
	public void sendDoubleArray(double[] vals) throws IOException;
	public void sendString(String val) throws IOException;
	public void sendStringArray(String[] vals) throws IOException;

	public boolean recvBoolean() throws IOException;
	public boolean[] recvBooleanArray() throws IOException;
	public byte recvByte() throws IOException;
	public byte[] recvByteArray() throws IOException;
	public char recvChar() throws IOException;
	public char[] recvCharArray() throws IOException;
    public short recvShort() throws IOException;
    public short[] recvShortArray() throws IOException;
    public int recvInt() throws IOException;
    public int[] recvIntArray() throws IOException;
    public long recvLong() throws IOException;
    public long[] recvLongArray() throws IOException;
	public float recvFloat() throws IOException;
	public float[] recvFloatArray() throws IOException;
	public double recvDouble() throws IOException;
	public double[] recvDoubleArray() throws IOException;
	public String recvString() throws IOException;
	public String[] recvStringArray() throws IOException;
}
