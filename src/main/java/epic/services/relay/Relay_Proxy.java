package epic.services.relay;

import epic.orb.AsyncMethodHandler;
import epic.orb.EPIC;
import epic.orb.EPICException;
import epic.orb.EPICIOException;
import epic.orb.EpicURL;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.Loopy;
import epic.orb.Proxy;
import epic.services.directory.LdapURL;
import epic.services.directory.Naming;

import java.io.IOException;
import java.util.Vector;

public class Relay_Proxy
	implements Proxy
{
	/**
	 * Set to 1 by the no-argument constructor, which every other constructor calls first; it is
	 * sent as the class part of every selectMethod call.
	 */
	protected short classNo;
	public static final short major = 1;
	public static final short minor = 1;
	public short _getMajorVersion() { return major; };
	public short _getMinorVersion() { return minor; };
	EpicURL url;
	private IOCI ioci;
	public IOCI _getIOCI() { return ioci; };
	public void _setIOCI(IOCI inc)
	{
		ioci = inc;
	};
	public EpicURL _getObjectURL()
	{
		return url;
	};
	public void _setObjectURL(EpicURL u)
	{
		url = u;
	};
	public String _getThreadName() { return ioci.getThreadName(); };
	Vector listeners = new Vector(10);
	public void Relay ()
	throws EPICException
	{
		try {
		IOCI _ioci = _getIOCI();
		_ioci.selectMethod(classNo, (short)1000,(short) 0);
		_ioci.request();
		_ioci.recvStatus();
		} catch (IOException __e__)
		{
			throw new EPICIOException(__e__);
		}
	}
	public void Relay (String arg1,String arg2)
	throws EPICException
	{
		try {
		IOCI _ioci = _getIOCI();
		// Arguments go out in this order, and Relay_Skeleton's stub1001 reads them back in the
		// same order.
		_ioci.selectMethod(classNo, (short)1001,(short) 2);
		_ioci.sendString(arg1);
		_ioci.sendString(arg2);
		_ioci.request();
		_ioci.recvStatus();
		} catch (IOException __e__)
		{
			throw new EPICIOException(__e__);
		}
	}
	public void Relay (String arg1)
	throws EPICException
	{
		try {
		IOCI _ioci = _getIOCI();
		_ioci.selectMethod(classNo, (short)1002,(short) 1);
		_ioci.sendString(arg1);
		_ioci.request();
		_ioci.recvStatus();
		} catch (IOException __e__)
		{
			throw new EPICIOException(__e__);
		}
	}
	public RelayInputStream_Proxy getInputStream ()
	throws EPICException
	{
		try {
		IOCI _ioci = _getIOCI();
		_ioci.selectMethod(classNo, (short)1003,(short) 0);
		_ioci.request();
		_ioci.recvStatus();
		// receive return
		RelayInputStream_Proxy retValue;
		// The stream comes back as a proxy object decoded with a fresh Goldberg.
		retValue = (RelayInputStream_Proxy)_ioci.recvObject("epic.services.relay.RelayInputStream_Proxy",new Goldberg());
		return retValue;
		} catch (IOException __e__)
		{
			throw new EPICIOException(__e__);
		}
	}
	public RelayOutputStream_Proxy getOutputStream ()
	throws EPICException
	{
		try {
		IOCI _ioci = _getIOCI();
		_ioci.selectMethod(classNo, (short)1004,(short) 0);
		_ioci.request();
		_ioci.recvStatus();
		// receive return
		RelayOutputStream_Proxy retValue;
		retValue = (RelayOutputStream_Proxy)_ioci.recvObject("epic.services.relay.RelayOutputStream_Proxy",new Goldberg());
		return retValue;
		} catch (IOException __e__)
		{
			throw new EPICIOException(__e__);
		}
	}
	public void close ()
	throws EPICException
	{
		try {
		IOCI _ioci = _getIOCI();
		_ioci.selectMethod(classNo, (short)1005,(short) 0);
		_ioci.request();
		_ioci.recvStatus();
		} catch (IOException __e__)
		{
			throw new EPICIOException(__e__);
		}
	}
	public int getPort ()
	throws EPICException
	{
		try {
		IOCI _ioci = _getIOCI();
		_ioci.selectMethod(classNo, (short)1006,(short) 0);
		_ioci.request();
		_ioci.recvStatus();
		// receive return
		int retValue;
		// The return value follows the status in the reply.
		retValue = _ioci.recvInt();
		return retValue;
		} catch (IOException __e__)
		{
			throw new EPICIOException(__e__);
		}
	}
	public int getLocalPort ()
	throws EPICException
	{
		try {
		IOCI _ioci = _getIOCI();
		_ioci.selectMethod(classNo, (short)1007,(short) 0);
		_ioci.request();
		_ioci.recvStatus();
		// receive return
		int retValue;
		retValue = _ioci.recvInt();
		return retValue;
		} catch (IOException __e__)
		{
			throw new EPICIOException(__e__);
		}
	}
	public Relay_Proxy()
	{
		classNo = 1;
	}
	public Relay_Proxy(EpicURL url)
	throws EPICException
	{
		this();
		try {
			_connect(url, null, null);
		} catch (IOException e)
		{
			throw new epic.orb.EPICIOException(e);
		}
	}
	public Relay_Proxy(LdapURL ldap_url)
	throws EPICException
	{
		this();
		try {
			Naming naming = new Naming();
			// The lookup must give exactly one URL: null and more than one are rejected, and an
			// empty array reaches urls[0] and throws ArrayIndexOutOfBoundsException.
			EpicURL[] urls = naming.lookup(ldap_url);
			if (urls ==null)
				throw new EPICException("Unable to locate service or object.");
			if (urls.length >1)
				throw new EPICException(
					"Ambiguous search string. Unable to locate specific service or object.");
			_connect(urls[0], null, null);
		} catch (IOException e)
		{
			throw new epic.orb.EPICIOException(e);
		}
	}
	public Relay_Proxy( String ldap_search_string)
	throws EPICException
	{
		this();
		try {
			Naming naming = new Naming();
			// Builds the directory URL from the raw search string, then resolves it as in the
			// LdapURL constructor.
			LdapURL ldap_url =new LdapURL(ldap_search_string);
			EpicURL[] urls = naming.lookup(ldap_url);
			if (urls ==null)
				throw new EPICException("Unable to locate service or object.");
			if (urls.length >1)
				throw new EPICException(
					"Ambiguous search string. Unable to locate specific service or object.");
			_connect(urls[0], null, null);
		} catch (IOException e)
		{
			throw new epic.orb.EPICIOException(e);
		}
	}
	public Relay_Proxy( String common_name, String objectclass)
	throws EPICException
	{
		this();
		try {
			Naming naming = new Naming();
			// The query is built from a common name and an object class; resolution then matches
			// the other lookup constructors.
			LdapURL ldap_url =new LdapURL(common_name, objectclass);
			EpicURL[] urls = naming.lookup(ldap_url);
			if (urls ==null)
				throw new EPICException("Unable to locate service or object.");
			if (urls.length >1)
				throw new EPICException(
					"Ambiguous search string. Unable to locate specific service or object.");
			_connect(urls[0], null, null);
		} catch (IOException e)
		{
			throw new epic.orb.EPICIOException(e);
		}
	}
	public void _connect(EpicURL url, String username, String passwd)
	throws EPICException, IOException
	{
		try {
			// Reuses an existing IOCI; otherwise one is created reflectively from the class EPIC
			// names, and any failure there becomes a plain EPICException.
			if (ioci==null)
				ioci = (IOCI) EPIC.getIOCIClass().newInstance();
		} catch (Exception e)
		// any exception can be created here
		{
			throw new EPICException("can't create IOCI");
		}
		try {
			// The URL the connection returns replaces the one passed in and is what _getObjectURL
			// and _invite later use.
			this.url = ioci.connect(url, "epic.services.relay.Relay", (short) 1, (short) 1, username, passwd);
		}catch (IOException e)
		{
			throw new epic.orb.EPICIOException(e);
		}
	}
	/**
	 * A second call finds ioci null and does nothing, so finalize can call this after an explicit
	 * release.
	 */
	public void _release()
	{
		if (ioci!=null)
			ioci.release();
		ioci = null;
	}
	public void finalize()
	{
		_release();
	}
	/**
	 * Always answers false without consulting the IOCI.
	 */
	public boolean _available()
	throws java.io.IOException
	{
		return false;
	}
	/**
	 * Writes host, port and socket in that order; _recvInstance must read them in the same order.
	 */
	public void _sendInstance(IOCI ioci, Object obj, Loopy l, byte formal)
	throws epic.orb.EPICException, java.io.IOException
	{
		Relay o = (Relay) obj;
		ioci.sendString(o._host);
		ioci.sendString(o._port);
		ioci.sendObject(o._socket, "epic.services.relay.EPICSocketInt", l);
	}
	public Object _recvInstance(IOCI ioci, Object obj, boolean isSuper, Goldberg g, byte formal)
	throws epic.orb.EPICException, java.io.IOException
	{
		Relay o;
		// For a subclass instance the fields are filled into the object already created; otherwise
		// a new Relay is made and registered in g before its fields are read, and the same g is
		// passed on to decode the socket.
		if (isSuper)
		{
			o=(Relay) obj;
		}
		else
		{
			o = new Relay();
			g.put(o);
		}
	o._host = ioci.recvString();
	o._port = ioci.recvString();
	o._socket = (EPICSocketInt) ioci.recvObject("epic.services.relay.EPICSocketInt", g);
		return o;
	}
	/**
	 * Returns false at once without waiting.
	 */
	public synchronized boolean _wait(long timeout)
	throws InterruptedException
	{
		return false;
	}
	public void _setHandler(AsyncMethodHandler handler, int index)
	{
		// let subclass make use of this
	}
	public void _notifyListeners(int index)
	{
	// let subclass make use of this
	}
	public void _invite(EpicURL c, String username, String password)
	throws EPICException
	{
		try {
			// Invites target c to the object at the stored URL, over this proxy's IOCI.
			_getIOCI().invite(url, c, username, password);
		}
		catch (java.io.IOException e)
		{
			throw new epic.orb.EPICIOException(e);
		}
	}
	public void _invited(IOCI ioci, EpicURL url, String username, String password)
	throws EPICException
	{
		// Adopts the inviting side's IOCI and URL before announcing this proxy on it with class
		// name and version 1.1.
		this.ioci = ioci;
		this.url = url;
		try {
			ioci.invited("epic.services.relay.Relay", url, (short) 1, (short) 1, username, password);
		}
		catch(java.io.IOException e)
		{
			throw new epic.orb.EPICIOException(e);
		}
	}
}
