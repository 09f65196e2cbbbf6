/*
 * Sends each call of Lock over an IOCI connection and reads the reply. Every method follows one
 * order: selectMethod with the class number, method number and argument count, then the arguments
 * in that order, then request and recvStatus, and then any result. The ioci field is state shared
 * by every method and must be set by _connect or _invited before any call. Array results arrive as
 * a length, negative for null, followed by that many ResourceLock objects. _release drops the
 * connection, and finalize calls it when the proxy is collected.
 */
package epic.services.lock;

import epic.orb.AsyncMethodHandler;
import epic.orb.EPIC;
import epic.orb.EPICException;
import epic.orb.EPICIOException;
import epic.orb.EpicURL;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.Loopy;
import epic.orb.Proxy;

import java.io.IOException;
import java.util.Vector;

/**
 * Client side of Lock; method numbers 1000 to 1018 match Lock_Skeleton.
 */
public class Lock_Proxy implements Proxy {
	/**
	 * Class number sent first in each selectMethod; the no-argument constructor sets it to 1.
	 */
	protected short classNo;
	/**
	 * Proxy version 1.1, reported through _getMajorVersion and _getMinorVersion, which FofInfo
	 * reads when it records a saved Lock; _connect and _invited pass the same 1 and 1 as literals,
	 * so a version change must touch both places.
	 */
	public static final short major = 1;
	public static final short minor = 1;
	EpicURL url;
	/**
	 * Null until _connect or _invited sets it, and null again after _release.
	 */
	private IOCI ioci;

	public short _getMajorVersion() { return major; }
	public short _getMinorVersion() { return minor; }
	public IOCI _getIOCI() { return ioci; }
	public void _setIOCI(IOCI ioci) { this.ioci = ioci; }
	public EpicURL _getObjectURL() { return url; }
	public void _setObjectURL(EpicURL u) { url = u; }
	/**
	 * Reads from the IOCI, so it needs an open connection.
	 */
	public String _getThreadName() { return ioci.getThreadName(); }

	Vector listeners = new Vector(10);

	public Lock_Proxy()
	{
		classNo = 1;
	}

	/**
	 * Connects to a running Lock object, such as the LockDaemon.
	 */
	public Lock_Proxy(EpicURL url) throws EPICException
	{
		// this() sets classNo before the connection is made; the username and password go to
		// _connect as null.
		this();
		try {
			_connect(url, null, null);
		} catch (IOException e) {
			throw new EPICIOException(e);
		}
	}

	/**
	 * Remote constructor (method 1000).
	 */
	public void Lock() throws EPICException
	{
		try {
			IOCI io = _getIOCI();
			// The third value is the number of arguments sent after selectMethod: 0 here, and 3
			// for lock and unlock.
			io.selectMethod(classNo, (short)1000, (short)0);
			io.request();
			io.recvStatus();
		} catch (IOException e) {
			throw new EPICIOException(e);
		}
	}

	public void lock(String resource, String user, int type) throws EPICException
	{
		try {
			IOCI io = _getIOCI();
			// Arguments go in the order resource, user, type; recvStatus reads the outcome of the
			// call before anything else is read.
			io.selectMethod(classNo, (short)1001, (short)3);
			io.sendString(resource);
			io.sendString(user);
			io.sendInt(type);
			io.request();
			io.recvStatus();
		} catch (IOException e) {
			throw new EPICIOException(e);
		}
	}

	public void unlock(String resource, String user, int type) throws EPICException
	{
		try {
			IOCI io = _getIOCI();
			// Same wire form as lock; only the method number differs, so swapping 1001 and 1002
			// would still send well-formed data but call the other method.
			io.selectMethod(classNo, (short)1002, (short)3);
			io.sendString(resource);
			io.sendString(user);
			io.sendInt(type);
			io.request();
			io.recvStatus();
		} catch (IOException e) {
			throw new EPICIOException(e);
		}
	}

	public ResourceLock[] get() throws EPICException
	{
		try {
			IOCI io = _getIOCI();
			io.selectMethod(classNo, (short)1003, (short)0);
			io.request();
			io.recvStatus();
			// A negative length becomes null, which is what Lock.get returns when no locks are
			// held; a length of 2, for example, is followed by two ResourceLock objects.
			int len = io.recvInt();
			if (len < 0)
				return null;
			ResourceLock[] ret = new ResourceLock[len];
			// Each element is read with its own new Goldberg, so back-references are resolved
			// within one element and never across the array.
			for (int i = 0; i < len; i++)
				ret[i] = (ResourceLock)io.recvObject("epic.services.lock.ResourceLock", new Goldberg());
			return ret;
		} catch (IOException e) {
			throw new EPICIOException(e);
		}
	}

	public ResourceLock[] get(String resource, String user) throws EPICException
	{
		try {
			IOCI io = _getIOCI();
			io.selectMethod(classNo, (short)1004, (short)2);
			io.sendString(resource);
			io.sendString(user);
			io.request();
			io.recvStatus();
			// Same reply form as get(); a resource with no matching locks also reaches the caller
			// as null, since Lock.get(resource, user) returns null in that case.
			int len = io.recvInt();
			if (len < 0)
				return null;
			ResourceLock[] ret = new ResourceLock[len];
			for (int i = 0; i < len; i++)
				ret[i] = (ResourceLock)io.recvObject("epic.services.lock.ResourceLock", new Goldberg());
			return ret;
		} catch (IOException e) {
			throw new EPICIOException(e);
		}
	}

	public void setAllowUnspecifiedLocks(boolean value) throws EPICException
	{
		try {
			IOCI io = _getIOCI();
			// Each setter sends one boolean and reads only the status; the getter at the next
			// method number sends nothing and reads one boolean back.
			io.selectMethod(classNo, (short)1005, (short)1);
			io.sendBoolean(value);
			io.request();
			io.recvStatus();
		} catch (IOException e) {
			throw new EPICIOException(e);
		}
	}

	public boolean getAllowUnspecifiedLocks() throws EPICException
	{
		try {
			IOCI io = _getIOCI();
			io.selectMethod(classNo, (short)1006, (short)0);
			io.request();
			io.recvStatus();
			return io.recvBoolean();
		} catch (IOException e) {
			throw new EPICIOException(e);
		}
	}

	public void setAllowMultipleReadLocks(boolean value) throws EPICException
	{
		try {
			IOCI io = _getIOCI();
			io.selectMethod(classNo, (short)1007, (short)1);
			io.sendBoolean(value);
			io.request();
			io.recvStatus();
		} catch (IOException e) {
			throw new EPICIOException(e);
		}
	}

	public boolean getAllowMultipleReadLocks() throws EPICException
	{
		try {
			IOCI io = _getIOCI();
			io.selectMethod(classNo, (short)1008, (short)0);
			io.request();
			io.recvStatus();
			return io.recvBoolean();
		} catch (IOException e) {
			throw new EPICIOException(e);
		}
	}

	public void setAllowMultipleWriteLocks(boolean value) throws EPICException
	{
		try {
			IOCI io = _getIOCI();
			io.selectMethod(classNo, (short)1009, (short)1);
			io.sendBoolean(value);
			io.request();
			io.recvStatus();
		} catch (IOException e) {
			throw new EPICIOException(e);
		}
	}

	public boolean getAllowMultipleWriteLocks() throws EPICException
	{
		try {
			IOCI io = _getIOCI();
			io.selectMethod(classNo, (short)1010, (short)0);
			io.request();
			io.recvStatus();
			return io.recvBoolean();
		} catch (IOException e) {
			throw new EPICIOException(e);
		}
	}

	public void setIgnoreDuplicateLocks(boolean value) throws EPICException
	{
		try {
			IOCI io = _getIOCI();
			io.selectMethod(classNo, (short)1011, (short)1);
			io.sendBoolean(value);
			io.request();
			io.recvStatus();
		} catch (IOException e) {
			throw new EPICIOException(e);
		}
	}

	public boolean getIgnoreDuplicateLocks() throws EPICException
	{
		try {
			IOCI io = _getIOCI();
			io.selectMethod(classNo, (short)1012, (short)0);
			io.request();
			io.recvStatus();
			return io.recvBoolean();
		} catch (IOException e) {
			throw new EPICIOException(e);
		}
	}

	public void setGenerateLockEvents(boolean value) throws EPICException
	{
		try {
			IOCI io = _getIOCI();
			io.selectMethod(classNo, (short)1013, (short)1);
			io.sendBoolean(value);
			io.request();
			io.recvStatus();
		} catch (IOException e) {
			throw new EPICIOException(e);
		}
	}

	public boolean getGenerateLockEvents() throws EPICException
	{
		try {
			IOCI io = _getIOCI();
			io.selectMethod(classNo, (short)1014, (short)0);
			io.request();
			io.recvStatus();
			return io.recvBoolean();
		} catch (IOException e) {
			throw new EPICIOException(e);
		}
	}

	public String getUsername() throws EPICException
	{
		try {
			IOCI io = _getIOCI();
			// 1015 sits between the event pair and the disable-locking pair rather than following
			// the declaration order in Lock, so a method added or moved here must use the number
			// the skeleton expects.
			io.selectMethod(classNo, (short)1015, (short)0);
			io.request();
			io.recvStatus();
			return io.recvString();
		} catch (IOException e) {
			throw new EPICIOException(e);
		}
	}

	public void setDisableLocking(boolean value) throws EPICException
	{
		try {
			IOCI io = _getIOCI();
			io.selectMethod(classNo, (short)1016, (short)1);
			io.sendBoolean(value);
			io.request();
			io.recvStatus();
		} catch (IOException e) {
			throw new EPICIOException(e);
		}
	}

	public boolean getDisableLocking() throws EPICException
	{
		try {
			IOCI io = _getIOCI();
			io.selectMethod(classNo, (short)1017, (short)0);
			io.request();
			io.recvStatus();
			return io.recvBoolean();
		} catch (IOException e) {
			throw new EPICIOException(e);
		}
	}

	public void dumpContents() throws EPICException
	{
		try {
			IOCI io = _getIOCI();
			// The dump is printed on the server side; only the status comes back here.
			io.selectMethod(classNo, (short)1018, (short)0);
			io.request();
			io.recvStatus();
		} catch (IOException e) {
			throw new EPICIOException(e);
		}
	}

	public void _connect(EpicURL url, String username, String password)
		throws EPICException, IOException
	{
		try {
			// The IOCI is created only once, from the class EPIC.getIOCIClass gives; a later
			// _connect reuses the existing one.
			if (ioci == null)
				ioci = (IOCI) EPIC.getIOCIClass().newInstance();
		} catch (Exception e) {
			throw (new EPICException("can't create IOCI"));
		}
		try {
			// The URL returned by connect replaces the one passed in, so _getObjectURL gives back
			// what connect returned; the class name and version 1.1 are sent with the request.
			this.url = ioci.connect(url, "epic.services.lock.Lock", (short) 1, (short) 1, username, password);
		} catch (IOException e) {
			throw (new EPICIOException(e));
		}
	}

	public void _release()
	{
		// Setting ioci to null makes a repeat call, such as finalize after an explicit _release,
		// do nothing.
		if (ioci != null)
			ioci.release();
		ioci = null;
	}

	public void finalize()
	{
		_release();
	}

	/**
	 * The body writes nothing, so a Lock sent through this proxy carries no fields.
	 */
	public void _sendInstance(IOCI io, Object obj, Loopy loopy, byte place)
		throws EPICException, IOException
	{
	}

	public Object _recvInstance(IOCI io, Object obj, boolean binding, Goldberg goldberg, byte place)
		throws EPICException, IOException
	{
		Lock o = null;
		// With binding, the caller's object is reused; otherwise a new Lock is made and put into
		// goldberg at the next index, the index a later back-reference from the sender's Loopy
		// will use.
		if (binding)
			o = (Lock) obj;
		else {
			o = new Lock();
			goldberg.put(o);
		}
		return o;
	}

	public void _invite(EpicURL invited, String username, String password)
		throws EPICException
	{
		try {
			// Passes this proxy's URL, the invited URL and the credentials on to the IOCI's
			// invite.
			this._getIOCI().invite(this.url, invited, username, password);
		} catch (IOException e) {
			throw new EPICIOException(e);
		}
	}

	public void _invited(IOCI ioci, EpicURL url, String username, String password) throws EPICException
	{
		// Takes over the given IOCI instead of creating one, then registers as Lock 1.1 on it; if
		// invited fails, the fields set here stay set.
		this.ioci = ioci;
		this.url = url;
		try {
			ioci.invited("epic.services.lock.Lock", url, (short)1, (short)1, username, password);
		} catch (IOException e) {
			throw (new EPICIOException(e));
		}
	}

	public boolean _available() throws IOException
	{
		return false;
	}

	public synchronized boolean _wait(long timeout) throws InterruptedException
	{
		return false;
	}

	public void _setHandler(AsyncMethodHandler handler, int tag)
	{
	}

	public void _notifyListeners(int method)
	{
	}
}
