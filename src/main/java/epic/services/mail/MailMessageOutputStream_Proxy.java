package epic.services.mail;

import epic.orb.AsyncMethodHandler;
import epic.orb.EPIC;
import epic.orb.EpicURL;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.Loopy;
import epic.orb.Proxy;
import epic.services.directory.LdapURL;
import epic.services.directory.Naming;

import java.io.IOException;
import java.util.Vector;

public class MailMessageOutputStream_Proxy extends epic.services.streams.NetOutputStream_Proxy implements Proxy {
	/**
	 * Class number sent with every selectMethod call. The no-argument constructor sets it to the
	 * parent proxy's number plus one, which is the value the skeleton's dispatch treats as its
	 * own.
	 */
	protected short classNo;
	/**
	 * Passed to the IOCI by connect and invited, and returned by the version getters.
	 */
	static final public short major = 1, minor = 1;

	public short _getMajorVersion() {
		return major;
	}

	public short _getMinorVersion() {
		return minor;
	}

	public IOCI _getIOCI() {
		return ioci;
	}

	public void _setIOCI(IOCI ioci) {
		this.ioci = ioci;
	}

	public EpicURL _getObjectURL() {
		return url;
	}

	public void _setObjectURL(EpicURL u) {
		url = u;
	}

	/**
	 * Delegates to the IOCI, so it needs ioci set by _connect or _invited; after _release the
	 * field is null.
	 */
	public String _getThreadName() {
		return ioci.getThreadName();
	}

	/**
	 * Listeners for completion of asynchronous calls, guarded by synchronizing on the vector
	 * itself.
	 */
	Vector listeners = new Vector(10);

	/**
	 * Constructor for MailMessageOutputStream.
	 * 
	 * @exception EPICException
	 * 
	 */
	public void MailMessageOutputStream() throws epic.orb.EPICException {
		try {
			IOCI io = _getIOCI();
			// Remote method 1000 takes no arguments; recvStatus blocks until the server reports
			// the result of creating its object.
			io.selectMethod(classNo, (short) 1000, (short) 0);
			io.request();
			io.recvStatus();
		} catch (IOException e) {
			throw new epic.orb.EPICIOException(e);
		}
	}

	/**
	 * Constructor for MailMessageOutputStream.
	 * 
	 * @param to
	 *            String
	 * @param subject
	 *            String
	 * @param mail
	 *            Mail
	 * @exception EPICException
	 * 
	 */
	public void MailMessageOutputStream(String to, String subject, Mail mail) throws epic.orb.EPICException {
		try {
			IOCI io = _getIOCI();
			// Method 1001 declares three arguments, sent in the order the skeleton reads them: to,
			// subject, then mail, with a fresh Loopy for this call.
			io.selectMethod(classNo, (short) 1001, (short) 3);
			io.sendString(to);
			io.sendString(subject);
			io.sendObject(mail, "epic.services.mail.Mail", new Loopy());
			io.request();
			io.recvStatus();
		} catch (IOException e) {
			throw new epic.orb.EPICIOException(e);
		}
	}

	/**
	 * Method networkWrite.
	 * 
	 * @param buf
	 *            byte[]
	 * @param len
	 *            int
	 * @exception EPICException
	 *                if I/O error
	 */
	public void networkWrite(byte[] buf, int len) throws epic.orb.EPICException {
		try {
			IOCI io = _getIOCI();
			// Sends the whole array plus len; the skeleton receives both and passes them to the
			// server object's networkWrite unchanged.
			io.selectMethod(classNo, (short) 1002, (short) 2);
			io.sendByteArray(buf);
			io.sendInt(len);
			io.request();
			io.recvStatus();
		} catch (IOException e) {
			throw new epic.orb.EPICIOException(e);
		}
	}

	/**
	 * Method networkWrite_Request.
	 * 
	 * @param buf
	 *            byte[]
	 * @param len
	 *            int
	 * @exception EPICException
	 *                if I/O error
	 */
	public void networkWrite_Request(byte[] buf, int len) throws epic.orb.EPICException {
		try {
			IOCI io = _getIOCI();

			// Only one asynchronous call per proxy may be pending. The flag is set only after the
			// request is sent and is cleared by a _Receive call.
			if (methodOutstanding == true) {
				throw new epic.orb.EPICException(
						"Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
			}

			io.selectMethod(classNo, (short) 1002, (short) 2);
			io.sendByteArray(buf);
			io.sendInt(len);
			io.request();

			// The handler tag 1000 differs from remote method number 1002; 1000 is the value
			// _notifyListeners maps to networkWriteCompleted.
			_setHandler(new epic.orb.EPICAsyncHandler(this), 1000);
			io.startAsyncHandler();
			methodOutstanding = true;
		} catch (IOException e) {
			throw new epic.orb.EPICIOException(e);
		}
	}

	/**
	 * Method networkWrite_Receive.
	 * 
	 * @param timeout
	 *            long
	 * @exception EPICException
	 *                if I/O error
	 * @exception InterruptedException
	 */
	public synchronized void networkWrite_Receive(long timeout) throws epic.orb.EPICException, InterruptedException {
		try {
			IOCI io = _getIOCI();
			// Blocks up to timeout for the pending reply, then clears the flag so another _Request
			// may start; if waitReceive throws, the flag stays set.
			io.waitReceive(timeout);
			methodOutstanding = false;
		} catch (IOException e) {
			throw new epic.orb.EPICIOException(e);
		}
	}

	/**
	 * @see NetOutputStream#flush()
	 * @exception EPICException
	 *                if I/O error
	 */
	public void flush() throws epic.orb.EPICException {
		try {
			// Runs the inherited reallyFlush with false before remote method 1003 is sent.
			reallyFlush(false);

			IOCI io = _getIOCI();
			io.selectMethod(classNo, (short) 1003, (short) 0);
			io.request();
			io.recvStatus();
		} catch (IOException e) {
			throw new epic.orb.EPICIOException(e);
		}
	}

	/**
	 * @see NetOutputStream#flush_Request()
	 * @exception EPICException
	 *                if I/O error
	 */
	public void flush_Request() throws epic.orb.EPICException {
		try {
			// The local reallyFlush step happens even when the outstanding-call check below then
			// throws.
			reallyFlush(false);

			IOCI io = _getIOCI();

			if (methodOutstanding == true) {
				throw new epic.orb.EPICException(
						"Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
			}

			io.selectMethod(classNo, (short) 1003, (short) 0);
			io.request();

			// Tag 1001 is the value _notifyListeners maps to flushCompleted.
			_setHandler(new epic.orb.EPICAsyncHandler(this), 1001);
			io.startAsyncHandler();
			methodOutstanding = true;
		} catch (IOException e) {
			throw new epic.orb.EPICIOException(e);
		}
	}

	/**
	 * @see NetOutputStream#flush_Receive(long)
	 * @exception EPICException
	 *                if I/O error
	 * @exception InterruptedException
	 */
	public synchronized void flush_Receive(long timeout) throws epic.orb.EPICException, InterruptedException {
		try {
			IOCI io = _getIOCI();
			// Any of the three _Receive methods clears the single shared flag, whichever call was
			// started.
			io.waitReceive(timeout);
			methodOutstanding = false;
		} catch (IOException e) {
			throw new epic.orb.EPICIOException(e);
		}
	}

	/**
	 * @see NetOutputStream#close()
	 * @exception EPICException
	 *                if I/O error
	 */
	public void close() throws epic.orb.EPICException {
		try {
			// Unlike flush, close passes true to reallyFlush, then requests remote method 1004.
			reallyFlush(true);

			IOCI io = _getIOCI();
			io.selectMethod(classNo, (short) 1004, (short) 0);
			io.request();
			io.recvStatus();
		} catch (IOException e) {
			throw new epic.orb.EPICIOException(e);
		}
	}

	/**
	 * @see NetOutputStream#close_Request()
	 * @exception EPICException
	 *                if I/O error
	 */
	public void close_Request() throws epic.orb.EPICException {
		try {
			reallyFlush(true);

			IOCI io = _getIOCI();

			if (methodOutstanding == true) {
				throw new epic.orb.EPICException(
						"Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
			}

			io.selectMethod(classNo, (short) 1004, (short) 0);
			io.request();

			// Tag 1002 is the value _notifyListeners maps to closeCompleted.
			_setHandler(new epic.orb.EPICAsyncHandler(this), 1002);
			io.startAsyncHandler();
			methodOutstanding = true;
		} catch (IOException e) {
			throw new epic.orb.EPICIOException(e);
		}
	}

	/**
	 * @see NetOutputStream#close_Receive(long)
	 * @exception EPICException
	 *                if I/O error
	 * @exception InterruptedException
	 */
	public synchronized void close_Receive(long timeout) throws epic.orb.EPICException, InterruptedException {
		try {
			IOCI io = _getIOCI();
			io.waitReceive(timeout);
			methodOutstanding = false;
		} catch (IOException e) {
			throw new epic.orb.EPICIOException(e);
		}
	}

	/**
	 * Empty argument constructor. Starts unconnected.
	 * 
	 */
	public MailMessageOutputStream_Proxy() {
		super();
		// With a parent class number of n, this proxy selects its methods under n+1, matching the
		// skeleton's classNo.
		classNo = (short) (super.classNo + 1);
	}

	/**
	 * URL constructor. Connects to the instance specified by url.
	 * 
	 * @exception EPICException
	 * 
	 */
	public MailMessageOutputStream_Proxy(EpicURL url) throws epic.orb.EPICException {
		this();
		try {
			// Connects with no user or password. No remote constructor is called here, and the
			// skeleton's getObject fails until one runs, so networkWrite, flush or close need a
			// prior MailMessageOutputStream call.
			_connect(url, null, null);
		} catch (IOException e) {
			throw new epic.orb.EPICIOException(e);
		}
	}

	/**
	 * Url constructor. Uses Naming to resolve the ldap_url then connect the
	 * proxy to that URL.
	 * 
	 * @param ldap_url
	 *            ldap query to resolve to an object reference
	 * @exception EPICException
	 * @see epic.services.directory.Naming
	 * @see epic.services.directory.LdapURL
	 */
	public MailMessageOutputStream_Proxy(LdapURL ldap_url) throws epic.orb.EPICException {
		this();
		try {
			Naming naming = new Naming();
			EpicURL[] urls = naming.lookup(ldap_url);
			// A null result means nothing was found, and more than one URL is ambiguous; only
			// urls[0] is used to connect.
			if (urls == null)
				throw new epic.orb.EPICException("Unable to locate service or object.");
			if (urls.length > 1)
				throw new epic.orb.EPICException("Ambiguous search string. Unable to locate specific service or object.");
			_connect(urls[0], null, null);
		} catch (IOException e) {
			throw new epic.orb.EPICIOException(e);
		}
	}

	/**
	 * Ldap search string constructor. Creates an object and connects the URL.
	 * 
	 * @param ldap_search_string
	 *            ldap query to resolve to an object reference
	 * @exception EPICException
	 * 
	 * @see epic.services.directory.LdapURL
	 */
	public MailMessageOutputStream_Proxy(java.lang.String ldap_search_string) throws epic.orb.EPICException {
		this();
		try {
			Naming naming = new Naming();
			// Same lookup as the LdapURL constructor, but the query string is parsed into an
			// LdapURL here.
			LdapURL ldap_url = new LdapURL(ldap_search_string);
			EpicURL[] urls = naming.lookup(ldap_url);
			if (urls == null)
				throw new epic.orb.EPICException("Unable to locate service or object.");
			if (urls.length > 1)
				throw new epic.orb.EPICException("Ambiguous search string. Unable to locate specific service or object.");
			_connect(urls[0], null, null);
			// Only this constructor also calls remote method 1000, so the server object exists
			// once it returns.
			MailMessageOutputStream();
		} catch (IOException e) {
			throw new epic.orb.EPICIOException(e);
		}
	}

	/**
	 * Construct a Proxy from the common_name and objectclass.
	 * 
	 */
	public MailMessageOutputStream_Proxy(java.lang.String common_name, java.lang.String objectclass) throws epic.orb.EPICException {
		this();
		try {
			Naming naming = new Naming();
			// The LdapURL is built from a common name and an object class instead of a full query
			// string.
			LdapURL ldap_url = new LdapURL(common_name, objectclass);
			EpicURL[] urls = naming.lookup(ldap_url);
			if (urls == null)
				throw new epic.orb.EPICException("Unable to locate service or object.");
			if (urls.length > 1)
				throw new epic.orb.EPICException("Ambiguous search string. Unable to locate specific service or object.");
			_connect(urls[0], null, null);
		} catch (IOException e) {
			throw new epic.orb.EPICIOException(e);
		}
	}

	public void _connect(EpicURL url, java.lang.String user, java.lang.String passwd) throws epic.orb.EPICException, IOException {
		try {
			// The IOCI is created from EPIC's configured class only when none exists, so a proxy
			// that already holds one reuses it.
			if (ioci == null) {
				ioci = (IOCI) EPIC.getIOCIClass().newInstance();
			}
		} catch (Exception e) {
			throw new epic.orb.EPICException("can't create IOCI");
		}

		try {
			// url becomes the value returned by connect, not the argument passed in.
			this.url = ioci.connect(url, "epic.services.mail.MailMessageOutputStream", major, minor, user, passwd);
		} catch (IOException e) {
			throw new epic.orb.EPICIOException(e);
		}
	}

	public void _release() {
		// A second call does nothing, since ioci is already null; finalize relies on this.
		if (ioci != null) {
			ioci.release();
		}
		ioci = null;
	}

	public void finalize() {
		_release();
	}

	private IOCI ioci;
	EpicURL url;

	public void _sendInstance(IOCI io, Object obj, Loopy loopy, byte place) throws epic.orb.EPICException, IOException {
		// The parent's fields go first, then _to, _subject, _mail and _body. _recvInstance reads
		// in exactly this order, so both must change together.
		super._sendInstance(io, obj, loopy, place);
		MailMessageOutputStream o = (MailMessageOutputStream) obj;
		io.sendString(o._to);
		io.sendString(o._subject);
		io.sendObject(o._mail, "epic.services.mail.Mail", loopy);
		io.sendObject(o._body, "java.lang.StringBuffer", loopy);
	}

	public Object _recvInstance(IOCI io, Object obj, boolean superclass, Goldberg gb, byte place) throws epic.orb.EPICException, IOException {
		MailMessageOutputStream o = null;

		// When superclass is true, obj is already being filled and only this class's part is read
		// into it. Otherwise a new instance is made and registered with gb before any field is
		// read.
		if (superclass) {
			super._recvInstance(io, obj, true, gb, place);
			o = (MailMessageOutputStream) obj;
		}
		else {
			o = new MailMessageOutputStream();
			gb.put(o);
			super._recvInstance(io, o, true, gb, place);

		}

		o._to = io.recvString();
		o._subject = io.recvString();
		o._mail = (Mail) io.recvObject("epic.services.mail.Mail", gb);
		o._body = (StringBuffer) io.recvObject("java.lang.StringBuffer", gb);
		return o;
	}

	public void _invite(EpicURL clientURL, java.lang.String name, java.lang.String passwd) throws epic.orb.EPICException {
		try {
			// Uses the url recorded by _connect or _invited as the object being shared with
			// clientURL.
			_getIOCI().invite(url, clientURL, name, passwd);
		} catch (IOException e) {
			throw new epic.orb.EPICIOException(e);
		}
	}

	public void _invited(IOCI ioci, EpicURL url, java.lang.String name, java.lang.String passwd) throws epic.orb.EPICException {
		// Adopts the IOCI and URL supplied by the inviting side instead of calling _connect.
		this.ioci = ioci;
		this.url = url;
		try {
			ioci.invited("epic.services.mail.MailMessageOutputStream", url, major, minor, name, passwd);
		} catch (IOException e) {
			throw new epic.orb.EPICIOException(e);
		}
	}

	/**
	 * Returns boolean indicating if an asynchronous method has
	 * completed.
	 */
	public boolean _available() throws IOException {
		return _getIOCI().isAsyncMethodEnd();
	}

	/**
	 * Waits timeout milliseconds or until an asynchronous method
	 * completes.
	 * If an asynchronous method has completed, returns true.
	 */
	public synchronized boolean _wait(long timeout) throws InterruptedException {
		return _getIOCI().waitNoReceive(timeout);
	}

	/**
	 * Sets the handler that is called back when the asynchronous method
	 * identified by tag completes.
	 */
	public void _setHandler(AsyncMethodHandler handler, int tag) {
		_getIOCI().setHandler(handler, tag);
	}

	/**
	 * True from a successful _Request until the matching _Receive returns.
	 */
	protected boolean methodOutstanding = false;

	public void _notifyListeners(int method) {
		MailMessageOutputStreamEvent e = new MailMessageOutputStreamEvent(this);

		Vector l = null;
		synchronized (listeners) {
			// Callbacks run on a copy taken under the lock, so a listener may add or remove
			// listeners while being notified without changing this loop.
			l = (Vector) listeners.clone();
		}
		for (int i = 0; i < l.size(); ++i) {
			// Values other than 1000, 1001 and 1002 notify no one, though the event is still
			// built.
			if (method == 1000) {
				((MailMessageOutputStreamListener) l.elementAt(i))
						.networkWriteCompleted(e);
			} else
			if (method == 1001) {
				((MailMessageOutputStreamListener) l.elementAt(i))
						.flushCompleted(e);
			} else
			if (method == 1002) {
				((MailMessageOutputStreamListener) l.elementAt(i))
						.closeCompleted(e);
			}
		}
	}

	/**
	 * Locks both the proxy and the vector; the vector lock is the one _notifyListeners uses.
	 */
	synchronized public void addMailMessageOutputStreamListener(MailMessageOutputStreamListener listener) {
		synchronized (listeners) {
			listeners.addElement(listener);
		}
	}

	synchronized public void removeMailMessageOutputStreamListener(MailMessageOutputStreamListener listener) {
		synchronized (listeners) {
			listeners.removeElement(listener);
		}
	}
}
