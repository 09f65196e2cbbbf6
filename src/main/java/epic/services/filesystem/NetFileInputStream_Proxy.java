package epic.services.filesystem;

import epic.orb.AsyncMethodHandler;
import epic.orb.EPIC;
import epic.orb.EPICAsyncHandler;
import epic.orb.EPICException;
import epic.orb.EPICIOCI;
import epic.orb.EPICIOException;
import epic.orb.EpicURL;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.Loopy;
import epic.orb.Proxy;
import epic.orb.TooManyListenersException;
import epic.services.directory.LdapURL;
import epic.services.directory.Naming;
import epic.services.streams.NetInputStream_Proxy;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;

/** 
 * Client-side proxy for a remote NetFileInputStream.
 */
public class NetFileInputStream_Proxy
    extends
    NetInputStream_Proxy
    implements
    Proxy
{
    /**
     * The class identifier for the remote object.
     */
    protected short classNo;

    /**
     * The major version number for this protocol.
     */
    public static final short major = 1;

    /**
     * The minor version number for this protocol.
     */
    public static final short minor = 1;

    /**
     * The major version number for this protocol.
     */
    public short _getMajorVersion()
    {
	// This version pair is sent on every connect and invitation for this interface.
	return major;
    }

    /**
     * The minor version number for this protocol.
     */
    public short _getMinorVersion()
    {
	return minor;
    }

    /**
     * The URL of the remote object this proxy is connected to.
     */
    EpicURL url;

    /**
     * The base IOCI, connected lazily by _getIOCI.
     */
    private IOCI ioci;

    /**
     * Whether the base IOCI has been connected to the remote object.
     */
    private boolean _ioci_connected = false;

    /**
     * Get the base IOCI which this Proxy object should use to talk to the remote
     * object. If the ioci is not connected to the remote system yet, connect
     * it as well. Throws an unchecked exception carrying the cause if connecting fails.
     */
    public IOCI _getIOCI()
    {
	// The flag is set only after connect succeeds. A failed connect throws and leaves the IOCI
	// unconnected, so the next call tries again.
	if (!_ioci_connected) {
	    try {
		ioci.connect(url,
			     "epic.services.filesystem.NetFileInputStream",
			     major, minor, null, null);
		_ioci_connected = true;
	    } catch (Exception e) {
		throw new RuntimeException("can't connect IOCI", e);
	    }
	}
	return ioci;
    }

    /**
     * The stream IOCI used for the stream method calls to the remote object.
     */
    private IOCI stream_ioci;

    /**
     * This returns null until _connect has created the IOCIs. The stream methods (the
     * constructor-style calls, networkRead and close) go through this IOCI, which _connect
     * connects. The other methods use the lazily connected base IOCI.
     */
    public IOCI _getStreamIOCI()
    {
	return stream_ioci;
    }

    /**
     * Sets the base IOCI.
     */
    public void _setIOCI(IOCI ioci)
    {
	this.ioci = ioci;
    }

    /**
     * Return the URL of the remote object this proxy is connected to.
     */
    public EpicURL _getObjectURL()
    {
	return url;
    }

    /**
     * Change the URL of the remote object this proxy refers to.
     * @param objectURL The new objecturl value to set.
     */
    public void _setObjectURL(EpicURL objectURL)
    {
	url = objectURL;
    }

    /**
     * Return the threadname which this proxy's ioci is running as.
     */
    public String _getThreadName()
    {
	// This uses the base IOCI directly without connecting it. It fails if no IOCI has been created
	// or set.
	return ioci.getThreadName();
    }

    /**
     * Listeners notified when an asynchronous method completes.
     */
    Vector listeners = new Vector(10);

    /**
     * Create a network file input stream on the remote side.
     * @exception EPICException If the Remote Method Invocation aborts.
     */
    public void NetFileInputStream()
	throws EPICException
    {
	try {
	    IOCI io = _getStreamIOCI();
	    // The third argument is the number of arguments that follow. It is 0 when nothing is sent
	    // before request and 1 when one value is sent, as in every call in this class.
	    io.selectMethod(this.classNo, 1000, 0);
	    io.request();
	    io.recvStatus();
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

    /**
     * Create a network file input stream on the remote side for the given file.
     * @param file The file to open an inputstream on for reading bytes.
     * @exception EPICException If the Remote Method Invocation aborts.
     */
    public void NetFileInputStream(NetFile file)
	throws EPICException
    {
	try {
	    IOCI io = _getStreamIOCI();
	    io.selectMethod(this.classNo, 1001, 1);
	    io.sendObject(file, "epic.services.filesystem.NetFile", new Loopy());
	    io.request();
	    io.recvStatus();
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

    /**
     * Requests size bytes from the remote stream and returns the bytes received.
     */
    public byte[] networkRead(int size)
	throws EPICException
    {
	try {
	    IOCI io = _getStreamIOCI();
	    io.selectMethod(this.classNo, 1002, 1);
	    io.sendInt(size);
	    io.request();
	    io.recvStatus();
	    byte[] retValue = null;
	    retValue = io.recvByteArray();
	    return retValue;
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

    /**
     * Unlike the other _Request methods, this registers no handler and starts no async handler.
     * The reply stays on the stream IOCI until networkRead_Receive reads it.
     */
    public void networkRead_Request(int size)
	throws EPICException
    {
	try {
	    IOCI io = _getStreamIOCI();
	    if (methodOutstanding) {
		throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
	    }
	    io.selectMethod(this.classNo, 1002, 1);
	    io.sendInt(size);
	    io.request();
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

    /**
     * This reads the status, then up to expected bytes of the reply into the caller's buffer. The
     * stream IOCI must be an EPICIOCI, or the cast throws ClassCastException.
     */
    public synchronized int networkRead_Receive(byte[] buffer,
						int expected)
	throws EPICException, java.lang.InterruptedException
    {
	try {
	    IOCI io = _getStreamIOCI();
	    io.recvStatus();
	    methodOutstanding = false;
	    return ((EPICIOCI) io).recvByteArray(buffer, expected);
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

    /**
     * Flushes and closes the remote stream.
     * @exception EPICException If the Remote Method Invocation aborts.
     */
    public void close()
	throws EPICException
    {
	try {
	    reallyFlush();
	    IOCI io = _getStreamIOCI();
	    io.selectMethod(this.classNo, 1003, 0);
	    io.request();
	    io.recvStatus();
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

    public void close_Request()
	throws EPICException
    {
	try {
	    reallyFlush();
	    IOCI io = _getStreamIOCI();
	    // The check comes after reallyFlush, so a close_Request rejected for an outstanding call
	    // has still flushed.
	    if (methodOutstanding) {
		throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
	    }
	    io.selectMethod(this.classNo, 1003, 0);
	    io.request();
	    // The handler is registered on the stream IOCI after the request is sent. Tag 1000 comes
	    // back to _notifyListeners as closeCompleted.
	    io.setHandler(new EPICAsyncHandler(this), 1000);
	    io.startAsyncHandler();
	    // This is set last, so if any earlier step throws, no call is marked outstanding.
	    methodOutstanding = true;
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

    public synchronized void close_Receive(long timeout)
	throws EPICException, java.lang.InterruptedException
    {
	try {
	    IOCI io = _getStreamIOCI();
	    // The flag is cleared only when waitReceive returns normally. A timeout that throws or an
	    // interrupt leaves the call outstanding.
	    io.waitReceive(timeout);
	    methodOutstanding = false;
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

    /**
     * Finalize the remote object.
     * @exception EPICException If the Remote Method Invocation aborts.
     */
    void _finalize()
	throws EPICException
    {
	try {
	    IOCI io = _getIOCI();
	    io.selectMethod(this.classNo, 1004, 0);
	    io.request();
	    io.recvStatus();
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

    void _finalize_Request()
	throws EPICException
    {
	try {
	    IOCI io = _getIOCI();
	    if (methodOutstanding) {
		throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
	    }
	    io.selectMethod(this.classNo, 1004, 0);
	    io.request();
	    this._setHandler(new EPICAsyncHandler(this), 1001);
	    io.startAsyncHandler();
	    methodOutstanding = true;
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

    synchronized void _finalize_Receive(long timeout)
	throws EPICException, java.lang.InterruptedException
    {
	try {
	    IOCI io = _getIOCI();
	    io.waitReceive(timeout);
	    methodOutstanding = false;
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

    /**
     * Initializes the remote object with the given file.
     */
    void initialize(NetFile file)
	throws EPICException
    {
	try {
	    IOCI io = _getIOCI();
	    io.selectMethod(this.classNo, 1005, 1);
	    io.sendObject(file, "epic.services.filesystem.NetFile", new Loopy());
	    io.request();
	    io.recvStatus();
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

    void initialize_Request(NetFile file)
	throws EPICException
    {
	try {
	    IOCI io = _getIOCI();
	    if (methodOutstanding) {
		throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
	    }
	    io.selectMethod(this.classNo, 1005, 1);
	    io.sendObject(file, "epic.services.filesystem.NetFile", new Loopy());
	    io.request();
	    this._setHandler(new EPICAsyncHandler(this), 1002);
	    io.startAsyncHandler();
	    methodOutstanding = true;
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

    synchronized void initialize_Receive(long timeout)
	throws EPICException, java.lang.InterruptedException
    {
	try {
	    IOCI io = _getIOCI();
	    io.waitReceive(timeout);
	    methodOutstanding = false;
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

    /**
     * Returns the NetFile of the remote stream.
     * @return The NetFile of the remote stream.
     * @exception EPICException If the Remote Method Invocation aborts.
     */
    public NetFile getNetFile()
	throws EPICException
    {
	try {
	    IOCI io = _getIOCI();
	    io.selectMethod(this.classNo, 1006, 0);
	    io.request();
	    io.recvStatus();
	    NetFile retValue = null;
	    retValue = (NetFile) io.recvObject(
				     "epic.services.filesystem.NetFile",
				     new Goldberg());
	    return retValue;
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

    public void getNetFile_Request()
	throws EPICException
    {
	try {
	    IOCI io = _getIOCI();
	    if (methodOutstanding) {
		throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
	    }
	    io.selectMethod(this.classNo, 1006, 0);
	    io.request();
	    this._setHandler(new EPICAsyncHandler(this), 1003);
	    io.startAsyncHandler();
	    methodOutstanding = true;
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

    public synchronized NetFile getNetFile_Receive(long timeout)
	throws EPICException, java.lang.InterruptedException
    {
	try {
	    IOCI io = _getIOCI();
	    io.waitReceive(timeout);
	    methodOutstanding = false;
	    NetFile retValue = null;
	    retValue = (NetFile) io.recvObject(
				     "epic.services.filesystem.NetFile",
				     new Goldberg());
	    return retValue;
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

    /**
     * Sets the NetFile of the remote stream.
     * @param file The new NetFile.
     * @exception EPICException If the Remote Method Invocation aborts.
     */
    public void setNetFile(NetFile file)
	throws EPICException
    {
	try {
	    IOCI io = _getIOCI();
	    io.selectMethod(this.classNo, 1007, 1);
	    io.sendObject(file, "epic.services.filesystem.NetFile", new Loopy());
	    io.request();
	    io.recvStatus();
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

    public void setNetFile_Request(NetFile file)
	throws EPICException
    {
	try {
	    IOCI io = _getIOCI();
	    if (methodOutstanding) {
		throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
	    }
	    io.selectMethod(this.classNo, 1007, 1);
	    io.sendObject(file, "epic.services.filesystem.NetFile", new Loopy());
	    io.request();
	    this._setHandler(new EPICAsyncHandler(this), 1004);
	    io.startAsyncHandler();
	    methodOutstanding = true;
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

    public synchronized void setNetFile_Receive(long timeout)
	throws EPICException, java.lang.InterruptedException
    {
	try {
	    IOCI io = _getIOCI();
	    io.waitReceive(timeout);
	    methodOutstanding = false;
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

    /**
     * Returns the FileInputStream of the remote stream.
     */
    public FileInputStream getFileInputStream()
	throws EPICException
    {
	try {
	    IOCI io = _getIOCI();
	    io.selectMethod(this.classNo, 1008, 0);
	    io.request();
	    io.recvStatus();
	    FileInputStream retValue = null;
	    retValue = (FileInputStream) io.recvObject(
						     "java.io.FileInputStream",
						     new Goldberg());
	    return retValue;
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

    public void getFileInputStream_Request()
	throws EPICException
    {
	try {
	    IOCI io = _getIOCI();
	    if (methodOutstanding) {
		throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
	    }
	    io.selectMethod(this.classNo, 1008, 0);
	    io.request();
	    this._setHandler(new EPICAsyncHandler(this), 1005);
	    io.startAsyncHandler();
	    methodOutstanding = true;
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

    public synchronized FileInputStream getFileInputStream_Receive(
								  long timeout)
	throws EPICException, java.lang.InterruptedException
    {
	try {
	    IOCI io = _getIOCI();
	    io.waitReceive(timeout);
	    methodOutstanding = false;
	    FileInputStream retValue = null;
	    retValue = (FileInputStream) io.recvObject(
						     "java.io.FileInputStream",
						     new Goldberg());
	    return retValue;
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

    /**
     * Sets the FileInputStream of the remote stream.
     * @param stream The new FileInputStream.
     */
    public void setFileInputStream(FileInputStream stream)
	throws EPICException
    {
	try {
	    IOCI io = _getIOCI();
	    io.selectMethod(this.classNo, 1009, 1);
	    io.sendObject(stream, "java.io.FileInputStream", new Loopy());
	    io.request();
	    io.recvStatus();
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

    public void setFileInputStream_Request(FileInputStream stream)
	throws EPICException
    {
	try {
	    IOCI io = _getIOCI();
	    if (methodOutstanding) {
		throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
	    }
	    io.selectMethod(this.classNo, 1009, 1);
	    io.sendObject(stream, "java.io.FileInputStream", new Loopy());
	    io.request();
	    this._setHandler(new EPICAsyncHandler(this), 1006);
	    io.startAsyncHandler();
	    methodOutstanding = true;
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

    public synchronized void setFileInputStream_Receive(long timeout)
	throws EPICException, java.lang.InterruptedException
    {
	try {
	    IOCI io = _getIOCI();
	    io.waitReceive(timeout);
	    methodOutstanding = false;
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

    /**
     * Informs the remote object that the client thread has ended.
     */
    void _threadEndHook()
	throws EPICException
    {
	try {
	    IOCI io = _getIOCI();
	    io.selectMethod(this.classNo, 1010, 0);
	    io.request();
	    io.recvStatus();
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

    void _threadEndHook_Request()
	throws EPICException
    {
	try {
	    IOCI io = _getIOCI();
	    if (methodOutstanding) {
		throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
	    }
	    io.selectMethod(this.classNo, 1010, 0);
	    io.request();
	    this._setHandler(new EPICAsyncHandler(this), 1007);
	    io.startAsyncHandler();
	    methodOutstanding = true;
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

    synchronized void _threadEndHook_Receive(long timeout)
	throws EPICException, java.lang.InterruptedException
    {
	try {
	    IOCI io = _getIOCI();
	    io.waitReceive(timeout);
	    methodOutstanding = false;
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

    public NetFileInputStream_Proxy()
    {
	// This class number is derived from the superclass's number rather than fixed: if
	// super.classNo is 5, every selectMethod here goes out with class 6. The field shadows the
	// superclass field, so the superclass's own calls keep using its own number.
	this.classNo = (short)(super.classNo + 1);
    }

    public NetFileInputStream_Proxy(EpicURL url)
	throws EPICException
    {
	this();
	try {
	    _connect(url, null, null);
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

    public NetFileInputStream_Proxy(LdapURL ldap_url)
	throws EPICException
    {
	this();
	try {
	    Naming naming = new Naming();
	    EpicURL[] urls = naming.lookup(ldap_url);
	    // A null result means nothing matched. More than one match is rejected as ambiguous, so
	    // only a single match is connected.
	    if (urls == null) {
		throw new EPICException("Unable to locate service or object.");
	    }
	    if (urls.length > 1) {
		throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
	    }
	    _connect(urls[0], null, null);
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

    public NetFileInputStream_Proxy(String ldap_search_string)
	throws EPICException
    {
	this();
	try {
	    Naming naming = new Naming();
	    EpicURL[] urls = naming.lookup(new LdapURL(ldap_search_string));
	    if (urls == null) {
		throw new EPICException("Unable to locate service or object.");
	    }
	    if (urls.length > 1) {
		throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
	    }
	    _connect(urls[0], null, null);
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

    public NetFileInputStream_Proxy(String common_name,
				    String objectclass)
	throws EPICException
    {
	this();
	try {
	    Naming naming = new Naming();
	    EpicURL[] urls = naming.lookup(new LdapURL(common_name, objectclass));
	    if (urls == null) {
		throw new EPICException("Unable to locate service or object.");
	    }
	    if (urls.length > 1) {
		throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
	    }
	    _connect(urls[0], null, null);
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

    /**
     * Creates the IOCIs if needed and connects the stream IOCI to the remote
     * object.
     */
    public void _connect(EpicURL url, String user, String passwd)
	throws EPICException, IOException
    {
	try {
	    // Both IOCIs are created together, and only when the base IOCI is null. A later _connect
	    // reuses the existing pair. Any failure to instantiate becomes an EPICException.
	    if (ioci == null) {
		ioci = (IOCI) EPIC.getIOCIClass().newInstance();
		stream_ioci = (IOCI) EPIC.getIOCIClass().newInstance();
	    }
	} catch (Exception e) {
	    throw new EPICException("can't create IOCI");
	}
	try {
	    // The stored URL is the one connect returns, not the argument passed in.
	    this.url = stream_ioci.connect(
		url, "epic.services.filesystem.NetFileInputStream", major, minor, user, passwd);
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

    /**
     * Releases the base IOCI (if it was connected) and the stream IOCI, then
     * clears both.
     */
    public void _release()
    {
        // The base IOCI is released only if it was connected. Both fields are then cleared, so a
        // later _connect creates fresh IOCIs.
        if (ioci != null && _ioci_connected) ioci.release();
	if (stream_ioci != null) stream_ioci.release();
	ioci = null;
	stream_ioci = null;
	_ioci_connected = false;
    }

    /**
     * Releases the IOCIs when this proxy is collected.
     */
    public void finalize()
    {
	_release();
    }

    /**
     * Writes the instance data for this class to the stream represented by the
     * ioci.
     */
    public void _sendInstance(IOCI io, Object obj, Loopy loopy, byte place)
	throws EPICException, IOException
    {
	// The superclass's data goes first, then _file, then _is. _recvInstance must read in exactly
	// this order.
	super._sendInstance(io, obj, loopy, place);
	NetFileInputStream o = (NetFileInputStream) obj;
	io.sendObject(o._file, "epic.services.filesystem.NetFile", loopy);
	io.sendObject(o._is, "java.io.FileInputStream", loopy);
    }

    /**
     * Reads this objects instance data from the stream represented by the IOCI.
     */
    public Object _recvInstance(IOCI io, Object obj, boolean superclass,
				Goldberg gb, byte place)
	throws EPICException, IOException
    {
	NetFileInputStream o = null;
	// When superclass is true, a subclass has already created obj and this only fills in this
	// class's fields.
	if (superclass == true) {
	    super._recvInstance(io, obj, true, gb, place);
	    o = (NetFileInputStream) obj;
	} else {
	    o = new NetFileInputStream();
	    // The new object is registered with gb before any field is read, so it is known to gb
	    // while its fields are received.
	    gb.put(o);
	    super._recvInstance(io, o, true, gb, place);
	}
	o._file = (NetFile) io.recvObject(
                             "epic.services.filesystem.NetFile", gb);
	o._is = (FileInputStream) io.recvObject(
                             "java.io.FileInputStream", gb);
	return o;
    }

    /**
     * Invites a client to connect to the remote object.
     * @param clientURL The client to extend the invitation to.
     */
    public void _invite(EpicURL clientURL, String username, String passwd)
	throws EPICException
    {
	try {
	    _getIOCI().invite(url, clientURL, username, passwd);
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

    /**
     * Accepts an invitation: adopts the given IOCI and URL and registers the
     * invitation on the IOCI.
     */
    public void _invited(IOCI ioci, EpicURL url, String username, String passwd)
	throws EPICException
    {
	// This adopts the caller's IOCI and URL in place of any existing ones. The invitation carries
	// the same interface name and protocol version as connect.
	this.ioci = ioci;
	this.url = url;
	try {
	    ioci.invited("epic.services.filesystem.NetFileInputStream", url, major, minor, username, passwd);
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

    /**
     * Returns true if the outstanding asynchronous method has ended.
     */
    public boolean _available()
	throws IOException
    {
	// This asks the base IOCI, connecting it if needed, whether the pending asynchronous call has
	// finished.
	return _getIOCI().isAsyncMethodEnd();
    }

    /**
     * Waits up to timeout for the outstanding asynchronous method to end
     * without receiving its result.
     */
    public synchronized boolean _wait(long timeout)
	throws java.lang.InterruptedException
    {
	// This waits on the base IOCI without reading the reply or clearing the outstanding flag. The
	// matching _Receive still has to do both.
	return _getIOCI().waitNoReceive(timeout);
    }

    public void _setHandler(AsyncMethodHandler handler, int tag)
    {
	// Going through _getIOCI connects the base IOCI on first use, so a handler can be set before
	// any other base call.
	_getIOCI().setHandler(handler, tag);
    }

    /**
     * At most one asynchronous call may be pending. Each _Request method rejects a new call while
     * this is true, sets it once its request is sent, and the matching _Receive clears it.
     */
    protected boolean methodOutstanding = false;

    public void _notifyListeners(int method)
    {
	NetFileInputStreamEvent e = new NetFileInputStreamEvent(this);
	Vector l;
	// The listeners are copied under the lock and called from the copy. Callbacks then run without
	// holding the lock, and a listener added or removed during notification does not change this
	// pass.
	synchronized(listeners) { l = (Vector) listeners.clone(); }
	for (int i = 0; i < l.size(); i++) {
	    // The values tested here are the handler tags that the _Request methods register with
	    // their handler, not the method numbers sent with selectMethod. For example, close_Request
	    // selects method 1003 but registers tag 1000, which arrives here as closeCompleted. A new
	    // asynchronous method needs the same tag in both places.
	    if (method == 1000) {
		((NetFileInputStreamListener) l.elementAt(i)).closeCompleted(e);
	    } else
	    if (method == 1001) {
		((NetFileInputStreamListener) l.elementAt(i)).finalizeCompleted(e);
	    } else
	    if (method == 1002) {
		((NetFileInputStreamListener) l.elementAt(i)).initializeCompleted(e);
	    } else
	    if (method == 1003) {
		((NetFileInputStreamListener) l.elementAt(i)).getNetFileCompleted(e);
	    } else
	    if (method == 1004) {
		((NetFileInputStreamListener) l.elementAt(i)).setNetFileCompleted(e);
	    } else
	    if (method == 1005) {
		((NetFileInputStreamListener) l.elementAt(i)).getFileInputStreamCompleted(e);
	    } else
	    if (method == 1006) {
		((NetFileInputStreamListener) l.elementAt(i)).setFileInputStreamCompleted(e);
	    } else
	    if (method == 1007) {
		((NetFileInputStreamListener) l.elementAt(i))._threadEndHookCompleted(e);
	    }
	}
    }

    public synchronized void addNetFileInputStreamListener(NetFileInputStreamListener listener)
	throws TooManyListenersException
    {
	synchronized (listeners) {
	    // Only one listener is allowed. A second add throws, even when it passes the same listener
	    // again. Remove the current one first to replace it.
	    if (listeners.size() > 0) throw new TooManyListenersException("Listener already specified");
	    listeners.addElement(listener);
	}
    }

    /**
     * After removal the list is empty again, so a new listener can be added.
     */
    public synchronized void removeNetFileInputStreamListener(NetFileInputStreamListener listener)
    {
	synchronized (listeners) {
	    listeners.removeElement(listener);
	}
    }
}
