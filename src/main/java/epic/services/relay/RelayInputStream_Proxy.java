/*
 * Client-side stub for a remote RelayInputStream: each call selects a remote method by class
 * number and method number on an IOCI, sends the arguments, issues the request and reads back the
 * status and any result. Two channels are kept: stream_ioci, connected by _connect, carries the
 * stream operations, while ioci is connected lazily to the URL _connect obtained and carries
 * _threadEndHook, invitations and asynchronous bookkeeping. The *_Request methods send without
 * waiting and the matching *_Receive methods collect the reply; methodOutstanding blocks a new
 * request while a close or _threadEndHook request awaits its receive. The class also writes and
 * reads RelayInputStream instances field by field.
 */
package epic.services.relay;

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

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class RelayInputStream_Proxy extends NetInputStream_Proxy
    implements Proxy {

    /**
     * Identifies this class in every selectMethod call; the no-argument constructor sets it.
     */
    protected short classNo;
    /**
     * Version pair sent on every connect and invited call.
     */
    public static final short major = 1;
    public static final short minor = 1;
    
    EpicURL url;
    public short _getMajorVersion() {return major;}
    public short _getMinorVersion() {return minor;}
    /**
     * Second channel, created by _connect and connected on first use through _getIOCI;
     * _ioci_connected records whether that happened so _release knows whether to release it.
     */
    private IOCI ioci;
    private boolean _ioci_connected = false;
    private IOCI stream_ioci;

    /**
     * Connects lazily on first use and throws an unchecked exception carrying the cause if
     * connecting fails.
     */
    public IOCI _getIOCI() { 

	if (!_ioci_connected) {
	    try {
		// Connects to url, which _connect set from the stream connection's result, so _connect, or
		// _setIOCI plus _setObjectURL, has to run first.
		ioci.connect(url, "epic.services.relay.RelayInputStream", major, minor, null, null);
		_ioci_connected = true;
	    } catch (Exception e) {
		throw new RuntimeException("can't connect IOCI", e);
	    }
	}
	return ioci;
    }

    public IOCI _getStreamIOCI() { 
	return stream_ioci;
    }
    
    public void _setIOCI(IOCI ioci) { this.ioci = ioci; }
    public EpicURL _getObjectURL() { return url; }
    public void _setObjectURL(EpicURL u) { url = u; }
    public String _getThreadName() { return ioci.getThreadName(); }

    /**
     * Holds at most one listener although the vector has room for ten; addRelayInputStreamListener
     * keeps that limit.
     */
    Vector listeners = new Vector(10);

    /**
     * Remote method 1000 is the stream's no-argument constructor; in every call here the third
     * selectMethod argument equals the number of arguments sent, 0 here and 1 where one parameter
     * follows.
     */
    public void RelayInputStream() throws EPICException {
    try {
    IOCI ioci = _getStreamIOCI();
    ioci.selectMethod(classNo, (short)1000, (short)0);
    ioci.request();
    ioci.recvStatus();
    } catch (IOException e) {
    throw new EPICIOException(e);
    }
    }

    /**
     * Method 1001 passes the InputStream as an object argument before the request is issued.
     */
    public void RelayInputStream(InputStream is) throws EPICException {
    try {
    IOCI ioci = _getStreamIOCI();
    ioci.selectMethod(classNo, (short)1001, (short)1);
    ioci.sendObject(is, "java.io.InputStream", new Loopy());
    ioci.request();
    ioci.recvStatus();
    } catch (IOException e) {
    throw new EPICIOException(e);
    }
    }

    /**
     * Method 1002 sends the size, waits for the status, then reads the byte array the remote
     * networkRead returned.
     */
    public byte[] networkRead(int prefetch_size) throws EPICException {
    try {
    IOCI ioci = _getStreamIOCI();
    ioci.selectMethod(classNo, (short)1002, (short)1);
    ioci.sendInt(prefetch_size);
    ioci.request();
    ioci.recvStatus();
    byte[] retValue = null;
    retValue = ioci.recvByteArray();
    return retValue;
    } catch (IOException e) {
    throw new EPICIOException(e);
    }
    }

    /**
     * Sends method 1002 and returns without reading anything; networkRead_Receive then has to read
     * the status and the bytes from the same stream channel.
     */
    public void networkRead_Request(int prefetch_size) throws EPICException {
    try {
    IOCI ioci = _getStreamIOCI();
    if (methodOutstanding) {
    throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
    }        
    ioci.selectMethod(classNo, (short)1002, (short)1);
    ioci.sendInt(prefetch_size);
    ioci.request();
    } catch (IOException e) {
    throw new EPICIOException(e);
    }
    }

    /**
     * Reads the status, clears methodOutstanding, then fills b through EPICIOCI.recvByteArray(b,
     * exp); the cast requires the stream channel to be an EPICIOCI.
     */
    public synchronized int networkRead_Receive(byte[] b, int exp) throws EPICException, InterruptedException {
    try {
    IOCI ioci = _getStreamIOCI();
    ioci.recvStatus();
    methodOutstanding = false;
    return ((EPICIOCI)ioci).recvByteArray(b, exp);
    } catch (IOException e) {
    throw new EPICIOException(e);
    }
    }

    /**
     * The inherited reallyFlush runs before method 1003 is sent, so flushing happens while the
     * remote stream is still open.
     */
    public void close() throws EPICException {
    try {
    reallyFlush();
    IOCI ioci = _getStreamIOCI();
    ioci.selectMethod(classNo, (short)1003, (short)0);
    ioci.request();
    ioci.recvStatus();
    } catch (IOException e) {
    throw new EPICIOException(e);
    }
    }

    /**
     * Asynchronous close: the handler is registered with tag 1000, which _notifyListeners maps to
     * closeCompleted, and methodOutstanding stays set until close_Receive clears it.
     */
    public void close_Request() throws EPICException {
    try {
    reallyFlush();
    IOCI ioci = _getStreamIOCI();
    if (methodOutstanding) {
    throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
    }        
    ioci.selectMethod(classNo, (short)1003, (short)0);
    ioci.request();
    ioci.setHandler(new EPICAsyncHandler(this), (short)1000);
    ioci.startAsyncHandler();
    methodOutstanding = true;
    } catch (IOException e) {
    throw new EPICIOException(e);
    }
    }

    public synchronized void close_Receive(long timeout) throws EPICException, InterruptedException {
    try {
    // Waits on the stream IOCI, on which close_Request was sent.
    IOCI ioci = _getStreamIOCI();
    ioci.waitReceive(timeout);
    methodOutstanding = false;
    } catch (IOException e) {
    throw new EPICIOException(e);
    }
    }

    /**
     * Method 1004 goes over ioci from _getIOCI, not over the stream channel, so the first such
     * call also connects that channel.
     */
    void _threadEndHook() throws EPICException {
    try {
    IOCI ioci = _getIOCI();
    ioci.selectMethod(classNo, (short)1004, (short)0);
    ioci.request();
    ioci.recvStatus();
    } catch (IOException e) {
    throw new EPICIOException(e);
    }
    }

    /**
     * Tag 1001 makes _notifyListeners call _threadEndHookCompleted when the call ends.
     */
    void _threadEndHook_Request() throws EPICException {
    try {
    IOCI ioci = _getIOCI();
    if (methodOutstanding) {
    throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
    }        
    ioci.selectMethod(classNo, (short)1004, (short)0);
    ioci.request();
    _setHandler(new EPICAsyncHandler(this), (short)1001);
    ioci.startAsyncHandler();
    methodOutstanding = true;
    } catch (IOException e) {
    throw new EPICIOException(e);
    }
    }

    /**
     * Waits up to timeout on the same ioci the request used, then clears methodOutstanding so
     * another asynchronous request is allowed.
     */
    synchronized void _threadEndHook_Receive(long timeout) throws EPICException, InterruptedException {
    try {
    IOCI ioci = _getIOCI();
    ioci.waitReceive(timeout);
    methodOutstanding = false;
    } catch (IOException e) {
    throw new EPICIOException(e);
    }
    }

    public RelayInputStream_Proxy() {
    super();
    // The class number is one above the superclass's, so a superclass number of 4 gives 5; it is
    // read after super() has run, so the inherited value is already set.
    this.classNo = (short)(super.classNo+1);
}

    /**
     * Connects the stream channel straight to url, with no naming lookup.
     */
    public RelayInputStream_Proxy(EpicURL url) throws EPICException {
        this();
        try {
            _connect(url, null, null);
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }

    /**
     * Looks the object up through Naming and needs a single match: null means nothing was found,
     * and two or more matches are rejected as ambiguous.
     */
    public RelayInputStream_Proxy(LdapURL ldap_url) throws EPICException {
        this();
        try {
            Naming n = new Naming();
            EpicURL[] urls = n.lookup(ldap_url);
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
     * Same lookup rule as the LdapURL constructor, with the LdapURL built from the search string.
     */
    public RelayInputStream_Proxy(String ldap_search_string) throws EPICException {
        this();
        try {
            Naming n = new Naming();
            EpicURL[] urls = n.lookup(new LdapURL(ldap_search_string));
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

    public RelayInputStream_Proxy(String common_name, String objectclass) throws EPICException {
        this();
        try {
            Naming n = new Naming();
            EpicURL[] urls = n.lookup(new LdapURL(common_name, objectclass));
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
     * Both channels are created together only when ioci is null, so after _release the next call
     * builds fresh ones; the stream channel then connects, and the URL it returns replaces url for
     * _getIOCI to use later.
     */
    public void _connect(EpicURL url, String user, String passwd) throws EPICException, IOException {

	try {
	    if (ioci == null) {
		ioci = (IOCI)EPIC.getIOCIClass().newInstance();
		stream_ioci = (IOCI)EPIC.getIOCIClass().newInstance();
	    }
	} catch (Exception e) {
	    throw new EPICException("can't create IOCI");
	}
	try {
	    this.url = stream_ioci.connect(url, "epic.services.relay.RelayInputStream", major, minor, user, passwd);
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

    /**
     * Releases ioci only if it was actually connected, then clears both channels and the flag so
     * the next _connect starts over.
     */
    public void _release() {
        if (ioci != null && _ioci_connected) {
            ioci.release();
        }
	if (stream_ioci != null) {
            stream_ioci.release();
	}
	ioci = null;
	stream_ioci = null;
	_ioci_connected = false;
    }

    public void finalize() {
        _release();
    }

    /**
     * Writes the superclass fields first and then the wrapped stream; _recvInstance has to read in
     * the same order.
     */
    public void _sendInstance(IOCI io, Object obj, Loopy loopy, byte place) 
	throws EPICException, IOException {

        super._sendInstance(io, obj, loopy, place);
        RelayInputStream o = (RelayInputStream)obj;
        io.sendObject(o._is, "java.io.InputStream", loopy);
    }

    public Object _recvInstance(IOCI io, Object obj, boolean superclass, 
                                Goldberg gb, byte place)
	throws EPICException, IOException {

        RelayInputStream o = null;
        // With superclass set, obj already exists; otherwise a new RelayInputStream is made and
        // put into gb before any field is read.
        if (superclass) {
            super._recvInstance(io, obj, true, gb, place);
            o = (RelayInputStream)obj;
        }
        else {
            o = new RelayInputStream();
            gb.put(o);
            super._recvInstance(io, o, true, gb, place);
        }
        o._is = (InputStream)io.recvObject("java.io.InputStream", gb);
        return o;
    }

    public void _invite(EpicURL clientURL, String username, String passwd) throws EPICException {
        try {
            // Invites clientURL to this object's url over ioci, connecting that channel first if
            // needed.
            _getIOCI().invite(url, clientURL, username, passwd);
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }

    /**
     * Takes over an already open ioci and url from the caller instead of connecting through
     * _connect.
     */
    public void _invited(IOCI ioci, EpicURL url, String username, String passwd) throws EPICException {
        this.ioci = ioci;
        this.url = url;
        try {
            ioci.invited("epic.services.relay.RelayInputStream", url, major, minor, username, passwd);
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }

    /**
     * True when ioci reports that an asynchronous method has ended.
     */
    public boolean _available() throws IOException {
        return _getIOCI().isAsyncMethodEnd();
    }

    public synchronized boolean _wait(long timeout) throws InterruptedException {
        return _getIOCI().waitNoReceive(timeout);
    }

    public void _setHandler(AsyncMethodHandler handler, int tag) {
	_getIOCI().setHandler(handler, tag);
    }

    protected boolean methodOutstanding = false;

    public void _notifyListeners(int method_no) {

        RelayInputStreamEvent event = new RelayInputStreamEvent(this);
        int i;
        Vector clone;

        // Listeners are copied under the lock so callbacks run without holding it and may add or
        // remove listeners meanwhile; method numbers other than 1000 and 1001 notify nobody.
        synchronized (listeners) {
           clone = (Vector)listeners.clone();
        }

        for (i = 0; i < clone.size(); i++) {
            switch (method_no) {
                case 1000:
                    ((RelayInputStreamListener)clone.elementAt(i)).closeCompleted(event);
                    break;
                case 1001:
                    ((RelayInputStreamListener)clone.elementAt(i))._threadEndHookCompleted(event);
                    break;
            }
        }
    }

    public synchronized void addRelayInputStreamListener(RelayInputStreamListener listener) throws TooManyListenersException {
        synchronized (listeners) {
           // Only one listener is allowed: a second add throws TooManyListenersException, even for
           // the same listener.
           if (listeners.size() > 0) {
              throw new TooManyListenersException("Listener already specified");
           }
           listeners.addElement(listener);
        }
    }

    public synchronized void removeRelayInputStreamListener(RelayInputStreamListener listener) {
        synchronized (listeners) {
           listeners.removeElement(listener);
        }
    }

}
