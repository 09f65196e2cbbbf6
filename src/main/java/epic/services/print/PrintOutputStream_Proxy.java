package epic.services.print;

import epic.orb.AsyncMethodHandler;
import epic.orb.EPIC;
import epic.orb.EPICAsyncHandler;
import epic.orb.EPICException;
import epic.orb.EPICIOException;
import epic.orb.EpicURL;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.Loopy;
import epic.orb.Proxy;
import epic.services.directory.LdapURL;
import epic.services.directory.Naming;
import epic.services.streams.NetOutputStream_Proxy;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

public class PrintOutputStream_Proxy
  extends NetOutputStream_Proxy
  implements Proxy {

	/**
	 * Shadows the superclass's classNo; set one above it in the constructor and sent with every
	 * selectMethod call.
	 */
	protected short classNo;
	public final static short major = 1;
	public final static short minor = 1;

	public short _getMajorVersion() {
		return major;
	}

	public short _getMinorVersion() {
		return minor;
	}

	/**
	 * URL returned by ioci.connect, or the one given to _invited.
	 */
	EpicURL url;
	private IOCI ioci;

	public IOCI _getIOCI() {
		return ioci;
	}

	public void _setIOCI(IOCI ioci) {
		this.ioci = ioci;
	}

	public EpicURL _getObjectURL() {
		return url;
	}

	public void _setObjectURL(EpicURL url) {
		this.url = url;
	}

	public String _getThreadName() {
		return ioci.getThreadName();
	}

	/**
	 * PrintOutputStreamListener entries, guarded by synchronizing on the Vector itself.
	 */
	Vector listeners = new Vector(10);

	/**
	 * A method named like the class, not a constructor: it asks for remote method 1000 with no
	 * arguments and needs an already connected proxy.
	 */
	public void PrintOutputStream()
	  throws EPICException {
		try {
			IOCI ioci = _getIOCI();
			ioci.selectMethod(classNo, (short) 1000, (short) 0);
			ioci.request();
			ioci.recvStatus();
		}
		catch (IOException e) {
			throw new EPICIOException(e);
		}

	}

	public void PrintOutputStream(String arg0)
	  throws EPICException {
		try {
			IOCI ioci = _getIOCI();
			// The third selectMethod argument matches how many values are sent next: one string
			// here, two values for networkWrite, none for the others.
			ioci.selectMethod(classNo, (short) 1001, (short) 1);
			ioci.sendString(arg0);
			ioci.request();
			ioci.recvStatus();
		}
		catch (IOException e) {
			throw new EPICIOException(e);
		}

	}
	
	public void networkWrite(byte[] arg0, int arg1)
	  throws EPICException {
		try {
			IOCI ioci = _getIOCI();
			ioci.selectMethod(classNo, (short) 1002, (short) 2);
			// The whole array goes out together with arg1, not just the first arg1 bytes.
			ioci.sendByteArray(arg0);
			ioci.sendInt(arg1);
			ioci.request();
			ioci.recvStatus();
		}
		catch (IOException e) {
			throw new EPICIOException(e);
		}

	}

    /**
     * Starts a networkWrite without waiting; pair it with networkWrite_Receive, since any other
     * _Request is refused while methodOutstanding is true.
     */
    public void networkWrite_Request(byte[] arg0, int arg1)
	  throws EPICException {
		try {

			IOCI ioci = _getIOCI();
			// Checked before anything is written, so a refused call sends nothing on the
			// connection.
			if(methodOutstanding) {
				throw new EPICException("Asynchronous method already outstanding. Cannot call another"+
					" asynchronous method until prior method has completed.");
			}
			ioci.selectMethod(classNo, (short) 1002, (short) 2);
			ioci.sendByteArray(arg0);
			ioci.sendInt(arg1);
			ioci.request();
			// _notifyListeners maps id 1000 to networkWriteCompleted; flush, close and
			// _threadEndHook register 1001, 1002 and 1003.
			_setHandler(new EPICAsyncHandler(this), 1000);
			ioci.startAsyncHandler();
			// Set only after request and handler start succeed; if either throws, the flag stays
			// false.
			methodOutstanding = true;

		}
		catch (IOException e) {
			throw new EPICIOException(e);
		}
	}

	/**
	 * Waits up to timeout for the pending call, then clears methodOutstanding; if waitReceive
	 * throws, the flag stays set and later _Request calls keep being refused.
	 */
	public synchronized void networkWrite_Receive(long timeout)
	  throws EPICException, InterruptedException {
		try {
			IOCI ioci = _getIOCI();
			ioci.waitReceive(timeout);
			methodOutstanding = false;
		}
		catch (IOException e) {
			throw new EPICIOException(e);
		}
	}

	public void flush()
	  throws EPICException {
		try {
			// reallyFlush runs before the remote flush is requested; flush passes false where
			// close passes true.
			reallyFlush(false);
			IOCI ioci = _getIOCI();
			ioci.selectMethod(classNo, (short) 1003, (short) 0);
			ioci.request();
			ioci.recvStatus();
		}
		catch (IOException e) {
			throw new EPICIOException(e);
		}

	}

	public void flush_Request()
	  throws EPICException {
		try {
			// Unlike networkWrite_Request, reallyFlush runs before the outstanding check, so it
			// still runs when the request is then refused.
			reallyFlush(false);
			IOCI ioci = _getIOCI();
			if(methodOutstanding) {
				throw new EPICException("Asynchronous method already outstanding. Cannot call another"+
					" asynchronous method until prior method has completed.");
			}
			ioci.selectMethod(classNo, (short) 1003, (short) 0);
			ioci.request();
			_setHandler(new EPICAsyncHandler(this), 1001);
			ioci.startAsyncHandler();
			methodOutstanding = true;

		}
		catch (IOException e) {
			throw new EPICIOException(e);
		}
	}

	public synchronized void flush_Receive(long timeout)
	  throws EPICException, InterruptedException {
		try {
			IOCI ioci = _getIOCI();
			ioci.waitReceive(timeout);
			methodOutstanding = false;
		}
		catch (IOException e) {
			throw new EPICIOException(e);
		}
	}

	public void close()
	  throws EPICException {
		try {
			reallyFlush(true);
			IOCI ioci = _getIOCI();
			ioci.selectMethod(classNo, (short) 1004, (short) 0);
			ioci.request();
			ioci.recvStatus();
		}
		catch (IOException e) {
			throw new EPICIOException(e);
		}

	}

	public void close_Request()
	  throws EPICException {
		try {
			reallyFlush(true);
			IOCI ioci = _getIOCI();
			if(methodOutstanding) {
				throw new EPICException("Asynchronous method already outstanding. Cannot call another"+
					" asynchronous method until prior method has completed.");
			}
			ioci.selectMethod(classNo, (short) 1004, (short) 0);
			ioci.request();
			_setHandler(new EPICAsyncHandler(this), 1002);
			ioci.startAsyncHandler();
			methodOutstanding = true;

		}
		catch (IOException e) {
			throw new EPICIOException(e);
		}
	}

	public synchronized void close_Receive(long timeout)
	  throws EPICException, InterruptedException {
		try {
			IOCI ioci = _getIOCI();
			ioci.waitReceive(timeout);
			methodOutstanding = false;
		}
		catch (IOException e) {
			throw new EPICIOException(e);
		}
	}

	/**
	 * Sends method 1005 and waits for its status; like the other synchronous calls it registers no
	 * handler, so listeners hear only about the _Request form.
	 */
	void _threadEndHook()
	  throws EPICException {
		try {
			IOCI ioci = _getIOCI();
			ioci.selectMethod(classNo, (short) 1005, (short) 0);
			ioci.request();
			ioci.recvStatus();
		}
		catch (IOException e) {
			throw new EPICIOException(e);
		}

	}

	void _threadEndHook_Request()
	  throws EPICException {
		try {
			IOCI ioci = _getIOCI();
			if(methodOutstanding) {
				throw new EPICException("Asynchronous method already outstanding. Cannot call another"+
					" asynchronous method until prior method has completed.");
			}
			ioci.selectMethod(classNo, (short) 1005, (short) 0);
			ioci.request();
			_setHandler(new EPICAsyncHandler(this), 1003);
			ioci.startAsyncHandler();
			methodOutstanding = true;

		}
		catch (IOException e) {
			throw new EPICIOException(e);
		}
	}

	synchronized void _threadEndHook_Receive(long timeout)
	  throws EPICException, InterruptedException {
		try {
			IOCI ioci = _getIOCI();
			ioci.waitReceive(timeout);
			methodOutstanding = false;
		}
		catch (IOException e) {
			throw new EPICIOException(e);
		}
	}

	public PrintOutputStream_Proxy() {
		super();
		// super.classNo reads the parent proxy's field, not the shadowing one here; for example a
		// parent value of 4 gives this class 5.
		classNo = (short) (super.classNo + 1);
	}

	public PrintOutputStream_Proxy(EpicURL url)
	  throws EPICException {
		this();
		try {
			// No user or password is passed; _connect creates the IOCI on first use.
			_connect(url, null, null);
		}
		catch (IOException e) {
			throw new EPICIOException(e);
		}
	}

	public PrintOutputStream_Proxy(LdapURL ldap_url)
	  throws EPICException {
		this();
		try {
			Naming n = new Naming();
			EpicURL[] urls = n.lookup(ldap_url);
			// A null lookup result means nothing matched; more than one match is refused rather
			// than picking one.
			if (urls == null) {
				throw new EPICException("Unable to locate service or object.");
			}
			if (urls.length > 1) {
				throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
			}
			_connect(urls[0], null, null);
		}
		catch (IOException e) {
			throw new EPICIOException(e);
		}
	}

	public PrintOutputStream_Proxy(String ldap_search_string)
	  throws EPICException {
		this();
		try {
			// Same lookup as the LdapURL constructor, with the URL built from the search string.
			LdapURL ldap_url = new LdapURL(ldap_search_string);
			Naming n = new Naming();
			EpicURL[] urls = n.lookup(ldap_url);
			if (urls == null) {
				throw new EPICException("Unable to locate service or object.");
			}
			if (urls.length > 1) {
				throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
			}
			_connect(urls[0], null, null);
		}
		catch (IOException e) {
			throw new EPICIOException(e);
		}
	}

	public PrintOutputStream_Proxy(String common_name, String objectclass)
	  throws EPICException {
		this();
		try {
			// Builds the LdapURL from a common name and object class, then looks up exactly as
			// above.
			LdapURL ldap_url = new LdapURL(common_name, objectclass);
			Naming n = new Naming();
			EpicURL[] urls = n.lookup(ldap_url);
			if (urls == null) {
				throw new EPICException("Unable to locate service or object.");
			}
			if (urls.length > 1) {
				throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
			}
			_connect(urls[0], null, null);
		}
		catch (IOException e) {
			throw new EPICIOException(e);
		}
	}

	public void _connect(EpicURL url, String user, String passwd)
	  throws EPICException, IOException {

		try {
			// Reuses an IOCI set earlier through _setIOCI or _invited, and creates one by
			// reflection only when none is held.
			if (ioci == null) {
				ioci = (IOCI) EPIC.getIOCIClass().newInstance();
			}
		}
		catch (Exception e) {
			// Any creation failure becomes one EPICException with a fixed message; the cause is
			// not kept.
			throw new EPICException("can't create IOCI");
		}

		try {
			// The class name and version 1.1 sent here match major and minor; the URL the
			// connection returns replaces the one passed in.
			this.url = ioci.connect(url, "epic.services.print.PrintOutputStream",
			  (short) 1, (short) 1, user, passwd);
		}
		catch (IOException e) {
			throw new EPICIOException(e);
		}
	}

	/**
	 * Releases the connection and drops it, so a second call does nothing; remote calls afterwards
	 * need a new IOCI.
	 */
	public void _release() {
		if (ioci != null) {
			ioci.release();
		}
		ioci = null;
	}

	/**
	 * Releases the connection when the proxy is garbage-collected, if that was not done earlier.
	 */
	public void finalize() {
		_release();
	}

	public void _sendInstance(IOCI ioci, Object o, Loopy loopy, byte type)
	  throws EPICException, IOException {

		// Inherited state goes first and _os second; _recvInstance reads in the same order, so the
		// two must change together.
		super._sendInstance(ioci, o, loopy, type);
		PrintOutputStream me = (PrintOutputStream) o;
		ioci.sendObject(me._os, "java.io.FileOutputStream", loopy);
	}

	public Object _recvInstance(IOCI ioci, Object o, boolean obj, Goldberg loopy, byte type)
	  throws EPICException, IOException {

		PrintOutputStream me = null;

		// true fills the object passed in; false builds a fresh PrintOutputStream.
		if (obj == true) {
			super._recvInstance(ioci, o, true, loopy, type);
			me = (PrintOutputStream) o;
		}
		else {
			me = new PrintOutputStream();
			// The new instance goes to loopy before any field is read, so it is already recorded
			// while the inherited state and _os are received.
			loopy.put(me);
			super._recvInstance(ioci, me, true, loopy, type);
		}

		me._os = (FileOutputStream) ioci.recvObject("java.io.FileOutputStream", loopy);
		return me;
	}

	public void _invite(EpicURL url, String user, String passwd)
	  throws EPICException {

		try {
			// Sends this proxy's own URL together with the target url.
			_getIOCI().invite(this.url, url, user, passwd);
		}
		catch (IOException e) {
			throw new EPICIOException(e);
		}
	}

	public void _invited(IOCI ioci, EpicURL url, String user, String passwd)
	  throws EPICException {

		// Adopts the given connection and URL before calling ioci.invited, so both stay set even
		// if that call throws.
		this.ioci = ioci;
		this.url = url;
		try {
			ioci.invited("epic.services.print.PrintOutputStream",
			  url, (short) 1, (short) 1, user, passwd);
		}
		catch (IOException e) {
			throw new EPICIOException(e);
		}

	}

	public boolean _available()
	  throws IOException {

		return _getIOCI().isAsyncMethodEnd();
	}

	public synchronized boolean _wait(long timeout)
	  throws InterruptedException {

		return _getIOCI().waitNoReceive(timeout);
	}

	/**
	 * True between a successful _Request and its _Receive; blocks a second asynchronous call.
	 */
	protected boolean methodOutstanding = false;

	public void _setHandler(AsyncMethodHandler handler, int refid) {

		_getIOCI().setHandler(handler, refid);
	}

	/**
	 * Copies the listener list under its lock and calls them outside it, so listeners added or
	 * removed during a callback do not change this pass. Example: refid 1001 calls flushCompleted
	 * on each listener; an id outside 1000–1003 calls nothing.
	 */
	public void _notifyListeners(int refid) {
		PrintOutputStreamEvent e = new PrintOutputStreamEvent(this);
		Vector l;
		synchronized (listeners) {
			l = (Vector) listeners.clone();
		}
		for (int i = 0; i < l.size(); i++) {
			if (refid == 1000) {
				((PrintOutputStreamListener) l.elementAt(i)).networkWriteCompleted(e);
			}
			else if (refid == 1001) {
				((PrintOutputStreamListener) l.elementAt(i)).flushCompleted(e);
			}
			else if (refid == 1002) {
				((PrintOutputStreamListener) l.elementAt(i)).closeCompleted(e);
			}
			else if (refid == 1003) {
				((PrintOutputStreamListener) l.elementAt(i))._threadEndHookCompleted(e);
			}
		}
	}

	/**
	 * Duplicates are kept, so a listener added twice is called twice; each remove call takes out
	 * one occurrence.
	 */
	public synchronized void addPrintOutputStreamListener(PrintOutputStreamListener l) {
		synchronized (listeners) {
			listeners.addElement(l);
		}
	}

	public synchronized void removePrintOutputStreamListener(PrintOutputStreamListener l) {
		synchronized (listeners) {
			listeners.removeElement(l);
		}
	}
}
