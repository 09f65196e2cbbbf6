package epic.services.mail;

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
import java.io.StringBufferInputStream;
import java.util.Vector;

public class MailMessageInputStream_Proxy extends NetInputStream_Proxy implements Proxy {
	/**
	 * Set by the no-arg constructor to one past the superclass number, so the skeleton's dispatch
	 * can tell this class's methods from those it passes to its parent.
	 */
	protected short classNo;
	public static final short major = 1;
	public static final short minor = 1;
	public short _getMajorVersion() {return 1;}
	public short _getMinorVersion() {return 1;}
	EpicURL url;
	private IOCI ioci; //handle for normal methods
	/**
	 * Tells _getIOCI whether ioci still needs connecting; _release resets it to false.
	 */
	private boolean _ioci_connected = false;
	/**
	 * Connected eagerly by _connect, and this.url is taken from what that connect returns.
	 */
	private IOCI stream_ioci; //handle for input-output streaming mode	
	/**
	 * Connects the normal-method handle lazily on first use. Throws an unchecked exception carrying
	 * the cause if the connection fails.
	 */
	public IOCI _getIOCI() {
		if(_ioci_connected == false) {
			try {
				ioci.connect(url, "epic.services.mail.MailMessageInputStream", major, minor, null, null);
				_ioci_connected = true;
			} catch(Exception e) {
				throw new RuntimeException("can't connect IOCI", e);
			}
		}
		return ioci;
	}
	public IOCI _getStreamIOCI() {return stream_ioci;}
	public void _setIOCI(IOCI ioci) {this.ioci = ioci;}
	public EpicURL _getObjectURL() {return url;}
	public void _setObjectURL(EpicURL u) {url = u;}
	public String _getThreadName() {return ioci.getThreadName();}
	
	/**
	 * Holds at most one listener, because the add method throws once one is present; 10 is only
	 * the initial capacity.
	 */
	Vector listeners = new Vector(10);
/**
 * Despite the class-like name, this is an ordinary void method that asks the remote side to build
 * its object with method 1000 and no arguments.
 */
public void MailMessageInputStream() throws EPICException {
	try {
		IOCI io = _getStreamIOCI();
		// The third argument matches the number of values sent after it: 0 here, and 1 where a
		// string or int follows.
		io.selectMethod(classNo, 1000, 0);
		io.request();
		io.recvStatus();
		return;
	} catch (IOException e) {
		throw new EPICIOException(e);
	}
}
public void MailMessageInputStream(String text) throws EPICException {
	try {
		IOCI io = _getStreamIOCI();
		io.selectMethod(classNo, 1001, 1);
		io.sendString(text);
		io.request();
		io.recvStatus();
		return;
	} catch (IOException e) {
		throw new EPICIOException(e);
	}
}
/**
 * Blocking read: sends the requested size as method 1002, then receives the status followed by the
 * byte array the remote side returns.
 */
public byte[] networkRead(int size) throws EPICException {
	try {
		IOCI io = _getStreamIOCI();
		io.selectMethod(classNo, 1002, 1);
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
 * Sends the same 1002 request as networkRead without waiting; networkRead_Receive must be called
 * afterwards to collect the status and bytes from the stream handle.
 */
public void networkRead_Request(int size) throws EPICException {
	try {
		IOCI io = _getStreamIOCI();
		if(methodOutstanding) throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
		io.selectMethod(classNo, 1002, 1);
		io.sendInt(size);
		io.request();
		return;
	} catch (IOException e) {
		throw new EPICIOException(e);
	}
}
/**
 * Reads the status, then fills the caller's buffer b through EPICIOCI.recvByteArray with exp,
 * returning that call's int result.
 */
public synchronized int networkRead_Receive(byte[] b, int exp) throws EPICException, InterruptedException {
	try {
		IOCI io = _getStreamIOCI();
		io.recvStatus();
		methodOutstanding = false;
		return ((EPICIOCI)io).recvByteArray(b, exp);
	} catch (IOException e) {
		throw new EPICIOException(e);
	}
}
/**
 * reallyFlush runs before method 1003 is selected, so whatever it sends goes out ahead of the
 * close request.
 */
public void close() throws EPICException {
	try {
		reallyFlush();
		IOCI io = _getStreamIOCI();
		io.selectMethod(classNo, 1003, 0);
		io.request();
		io.recvStatus();
		return;
	} catch (IOException e) {
		throw new EPICIOException(e);
	}
}
public void close_Request() throws EPICException {
	try {
		reallyFlush();
		IOCI io = _getStreamIOCI();
		if(methodOutstanding) throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
		io.selectMethod(classNo, 1003, 0);
		io.request();
		// Tag 1000 is the value _notifyListeners checks to call closeCompleted.
		io.setHandler (new EPICAsyncHandler(this), 1000);
		io.startAsyncHandler();
		// Set only after the request and handler are in place, so an exception on any earlier step
		// leaves it false.
		methodOutstanding = true;
		return;
	} catch (IOException e) {
		throw new EPICIOException(e);
	}
}
/**
 * Waits on the stream handle, over which close_Request sent its request.
 */
public synchronized void close_Receive(long timeout) throws EPICException, InterruptedException {
	try {
		IOCI io = _getStreamIOCI();		
		io.waitReceive(timeout);
		methodOutstanding = false;
		return;
	} catch (IOException e) {
		throw new EPICIOException(e);
	}
}
/**
 * Uses the normal handle rather than the stream handle, which connects it on first use.
 */
void _threadEndHook() throws EPICException {
	try {
		IOCI io = _getIOCI();
		io.selectMethod(classNo, 1004, 0);
		io.request();
		io.recvStatus();
		return;
	} catch (IOException e) {
		throw new EPICIOException(e);
	}
}
void _threadEndHook_Request() throws EPICException {
	try {
		IOCI io = _getIOCI();		
		if(methodOutstanding) throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
		io.selectMethod(classNo, 1004, 0);
		io.request();
		// Tag 1001 is the value _notifyListeners checks to call _threadEndHookCompleted.
		_setHandler(new EPICAsyncHandler(this), 1001);
		io.startAsyncHandler();
		methodOutstanding = true;
		return;
	} catch (IOException e) {
		throw new EPICIOException(e);
	}
}
synchronized void _threadEndHook_Receive(long timeout) throws EPICException, InterruptedException {
	try {
		IOCI io = _getIOCI();		
		io.waitReceive(timeout);
		methodOutstanding = false;
		return;
	} catch (IOException e) {
		throw new EPICIOException(e);
	}
}
/////////////////////////////////////////////////////////////////////////////////////////////
//	Constructors																			   //
/////////////////////////////////////////////////////////////////////////////////////////////
public MailMessageInputStream_Proxy() {classNo = (short) (super.classNo + 1);}
/**
 * Connects the stream handle to the given URL without credentials; no remote constructor is
 * invoked here.
 */
public MailMessageInputStream_Proxy(EpicURL url) throws EPICException {
	this();
	try {
		this._connect(url, null, null);
	} catch (IOException e) {
		throw new EPICIOException(e);
	}
}
public MailMessageInputStream_Proxy(LdapURL ldap_url) throws EPICException {
	this();
	try {
		// A null lookup result means nothing was found, and more than one URL means the search was
		// ambiguous; both raise EPICException.
		EpicURL[] urls = new Naming().lookup(ldap_url);
		if(urls == null) throw new EPICException("Unable to locate service or object."); 
		if(urls.length > 1) throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
		this._connect(urls[0], null, null);
	} catch (IOException e) {
		throw new EPICIOException(e);
	}
}
/**
 * Only this constructor also calls MailMessageInputStream() after connecting, so the remote object
 * is built with method 1000.
 */
public MailMessageInputStream_Proxy(String ldap_search_string) throws EPICException {
	this();
	try {
		EpicURL[] urls = new Naming().lookup(new LdapURL(ldap_search_string));
		if(urls == null) throw new EPICException("Unable to locate service or object."); 
		if(urls.length > 1) throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
		this._connect(urls[0], null, null);
		this.MailMessageInputStream();
	} catch (IOException e) {
		throw new EPICIOException(e);
	}
}
public MailMessageInputStream_Proxy(String common_name, String objectclass) throws EPICException {
	this();
	try {
		EpicURL[] urls = new Naming().lookup(new LdapURL(common_name, objectclass));
		if(urls == null) throw new EPICException("Unable to locate service or object."); 
		if(urls.length > 1) throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
		this._connect(urls[0], null, null);
	} catch (IOException e) {
		throw new EPICIOException(e);
	}
}
/**
 * Both handles are created from EPIC.getIOCIClass only when ioci is null, so a second call reuses
 * them; a creation failure becomes an EPICException without its cause. Only stream_ioci connects
 * here, and ioci connects later in _getIOCI using this.url.
 */
public void _connect(EpicURL url, String user, String passwd) throws EPICException, IOException {
	try {
		if(ioci == null) {
			ioci = (IOCI) EPIC.getIOCIClass().newInstance();
			stream_ioci = (IOCI) EPIC.getIOCIClass().newInstance();			
		}		
	} catch(Exception e) {throw new EPICException("can't create IOCI");}
	try {
		this.url = stream_ioci.connect(url, "epic.services.mail.MailMessageInputStream", major, minor, user, passwd);
	} catch (IOException e) {
		throw new EPICIOException(e);
	}
}
public void _release() {
	// ioci is released only if it was connected, while stream_ioci is released whenever it exists;
	// nulling both afterwards makes a repeat call do nothing.
	if(ioci != null && _ioci_connected == true) ioci.release();
	if(stream_ioci != null) stream_ioci.release();	
	ioci = null;
	stream_ioci = null;
	_ioci_connected = false;
}
public void finalize() {_release();}
/**
 * Superclass fields are written first and _is last, the same order _recvInstance reads them.
 */
public void _sendInstance(IOCI io, Object obj, Loopy loopy, byte place) throws EPICException, IOException {
	super._sendInstance(io, obj, loopy, place);
	MailMessageInputStream o = (MailMessageInputStream) obj;
	io.sendObject(o._is, "java.io.StringBufferInputStream", loopy);
}
/**
 * With superclass true the given obj is filled in. Otherwise a new object is created and put into
 * gb before the superclass state is read into it.
 */
public Object _recvInstance(IOCI io, Object obj, boolean superclass, Goldberg gb, byte place) throws EPICException, IOException {
	MailMessageInputStream o = null;
	if(superclass) {
		super._recvInstance(io, obj, true, gb, place);
		o = (MailMessageInputStream) obj;
	} else {
		o = new MailMessageInputStream();
		gb.put(o);
		super._recvInstance(io, o, true, gb, place);
	}
	o._is = (StringBufferInputStream) io.recvObject("java.io.StringBufferInputStream", gb);
	return o;
}
public void _invite(EpicURL clientURL, String username, String passwd) throws EPICException {
	try {
		this._getIOCI().invite(url, clientURL, username, passwd);
	} catch (IOException e) {throw new EPICIOException(e);}
}
/**
 * Adopts the supplied handle and URL as this proxy's normal handle before announcing acceptance
 * through invited.
 */
public void _invited(IOCI ioci, EpicURL url, String username, String passwd) throws EPICException {
	this.ioci = ioci;
	this.url = url;
	try {
		ioci.invited("epic.services.mail.MailMessageInputStream", url, major, minor, username, passwd);
	} catch (IOException e) {throw new EPICIOException(e);}
}
/////////////////////////////////////////////////////////////////////////////////////////////
// Asynchronous call support                                                               //
/////////////////////////////////////////////////////////////////////////////////////////////
public boolean _available() throws IOException {
	// Reports isAsyncMethodEnd from the normal handle, connecting it first if needed.
	return _getIOCI().isAsyncMethodEnd();
}
public synchronized boolean _wait(long timeout) throws InterruptedException {
	return _getIOCI().waitNoReceive(timeout);
}
public void _setHandler(AsyncMethodHandler handler, int tag) {
	_getIOCI().setHandler(handler, tag);
}

/**
 * Shared by the async Request and Receive methods to refuse a second outstanding call.
 */
protected boolean methodOutstanding = false;

public void _notifyListeners(int method) {
  MailMessageInputStreamEvent e = new MailMessageInputStreamEvent(this);
  Vector l;
  // Callbacks run on a copy taken under the lock, so listeners added or removed during the loop do
  // not change it.
  synchronized(listeners) { l = (Vector) listeners.clone();}
  for (int i = 0; i < l.size(); i++) {
    // Method 1000 calls closeCompleted and 1001 calls _threadEndHookCompleted; any other value
    // calls nothing.
    if (method == 1000) ((MailMessageInputStreamListener) l.elementAt(i)).closeCompleted(e);
    else if (method == 1001) ((MailMessageInputStreamListener) l.elementAt(i))._threadEndHookCompleted(e);
  }
}
public synchronized void addMailMessageInputStreamListener(MailMessageInputStreamListener listener) throws TooManyListenersException {
  synchronized(listeners) {
    // Adding a second listener, even the same one again, throws.
    if (listeners.size() > 0) throw new TooManyListenersException("Listener already specified");
    listeners.addElement(listener);
  }
}
public synchronized void removeMailMessageInputStreamListener(MailMessageInputStreamListener listener) {
  // Removing a listener that is not registered leaves the list unchanged.
  synchronized(listeners) { listeners.removeElement(listener);}
}
}
