package epic.gui.mgmt;

import epic.orb.AsyncMethodHandler;
import epic.orb.EPIC;
import epic.orb.EPICException;
import epic.orb.EPICIOException;
import epic.orb.EpicURL;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.Loopy;
import epic.orb.Proxy;
import epic.orb.ServerStatus;
import epic.services.directory.LdapURL;
import epic.services.directory.Naming;
import epic.services.management.EPICManagementListener;

import java.io.IOException;
import java.util.Vector;

public class MonitorAgentListener_Proxy implements Proxy , epic.services.management.EPICManagementListener
{
	/**
	 * Sent with every selectMethod call; the no-argument constructor sets it to 1, the same value
	 * the skeleton uses.
	 */
	protected short classNo;

	static public final short major = 1;
	static public final short minor = 1;

	public short _getMajorVersion() { return major; }
	public short _getMinorVersion() { return minor; }

	EpicURL url;
	private IOCI ioci;
	
	public IOCI _getIOCI(){ return ioci; }
	public void _setIOCI(IOCI ioci) { this.ioci = ioci; }
	public EpicURL _getObjectURL() { return url; }
	public void _setObjectURL(EpicURL u) { url = u; }

	/**
	 * Returns the name of the server thread being
	 * used to process the current method handler.
	 *
	 * @return		the name of the thread being used by the server to service 
	 *			the current method handler
	 */
	 public String _getThreadName() { 
		
		// Needs a connected or invited IOCI; after _release the field is null.
		return ioci.getThreadName(); 

	}


	Vector listeners = new Vector(10);

	/**
	 * Void method, not a constructor: it asks the remote side to build a listener with no panel
	 * (method 1000, no arguments).
	 */
	public void MonitorAgentListener() throws EPICException
	{
		try
		{
			IOCI io = _getIOCI();
			// The third value is the argument count, and it matches the number of send calls that
			// follow: 0 here, 1, 2, 2 and 5 in the later methods.
			io.selectMethod(classNo, (short)1000, (short)0);
			io.request();
			io.recvStatus();
		}
		catch(IOException e)
		{
			throw new epic.orb.EPICIOException(e);
		}
	}
		
	public void MonitorAgentListener(MonitorCommandPanel monitorCommandPanel) throws EPICException
	{
		
		try
		{
			IOCI io = _getIOCI();
			io.selectMethod(classNo, (short)1001, (short)1);
			// The panel is marshalled as an object, so the remote listener gets its own copy built
			// by recvObject.
			io.sendObject(monitorCommandPanel, "epic.gui.mgmt.MonitorCommandPanel", new Loopy()); 
			io.request();
			io.recvStatus();
		}
		catch(IOException e)
		{
			throw new epic.orb.EPICIOException(e);
		}
	}

	public void getSystemAttributesCompleted(String[] attributes, String source) throws EPICException
	{
		try
		{
			IOCI io = _getIOCI();
			io.selectMethod(classNo, (short)1002, (short)2);
			// The array goes before the source string because stub1002 reads them in that order.
			io.sendStringArray(attributes);
			io.sendString(source);
			io.request();
			io.recvStatus();

		}
		catch(IOException e)
		{
			throw new epic.orb.EPICIOException(e);
		}
	}

	public void getServerStatusCompleted(ServerStatus serverStatus, String source) throws  epic.orb.EPICException, epic.orb.EPICException
	{

		try
		{
			IOCI io = _getIOCI();
			io.selectMethod(classNo, (short)1003, (short)2);
			io.sendObject(serverStatus, "epic.orb.ServerStatus",new Loopy());
			io.sendString(source);
			io.request();
			io.recvStatus();
		}
		catch(IOException e)
		{
			throw new epic.orb.EPICIOException(e);
		}
	}

	public void getFreeMemoryCompleted(long total_bytes_avail, long bytes_pre_gc, 
						long bytes_post_gc, long bytes_freed,
						String source) throws  epic.orb.EPICException, epic.orb.EPICException
	{

		try
		{
			IOCI io = _getIOCI();
			// Four longs and then the source string, in exactly the order stub1004 reads them
			// back.
			io.selectMethod(classNo, (short)1004, (short)5);
			io.sendLong( total_bytes_avail );
			io.sendLong( bytes_pre_gc );
			io.sendLong( bytes_post_gc );
			io.sendLong( bytes_freed );
			io.sendString(source);
			io.request();
			io.recvStatus();
		}
		catch(IOException e)
		{
			throw new epic.orb.EPICIOException(e);
		}
	}

	/**
	 * Leaves ioci null; every other constructor goes on to _connect, and _invited can also supply
	 * one.
	 */
	public MonitorAgentListener_Proxy() { classNo = (short)1; }

	public MonitorAgentListener_Proxy(epic.orb.EpicURL url) throws epic.orb.EPICException
	{
		this();
		try
		{
			_connect(url, null, null);
		}
		catch(IOException e)
		{
			throw new epic.orb.EPICIOException(e);
		}
	}

	public MonitorAgentListener_Proxy(epic.services.directory.LdapURL ldap_url) throws epic.orb.EPICException
	{
		this();
		try
		{
			Naming n = new Naming();
			EpicURL urls[] = n.lookup(ldap_url);
			// A null lookup means nothing matched, more than one URL means the search was
			// ambiguous, and only a single match is connected to.
			if( urls == null )
			{
				throw new epic.orb.EPICException(
				"Unable to locate service or object.");
			}
			else if (urls.length > 1)
			{
				throw new epic.orb.EPICException(
				"Ambiguous search string. Unable to locate specific service or object."
				);
			}
			else {
				_connect(urls[0], null, null);
			}
		}
		catch(IOException e)
		{
			throw new epic.orb.EPICIOException(e);
		}

	}

	public MonitorAgentListener_Proxy(String ldap_search_string) throws epic.orb.EPICException
	{
		this();
		try
		{
			Naming n = new Naming();
			// The search string is parsed into an LdapURL; the lookup and match rules that follow
			// are the same as in the LdapURL constructor.
			epic.services.directory.LdapURL ldap_url = new epic.services.directory.LdapURL(ldap_search_string);
			EpicURL urls[] = n.lookup(ldap_url);
			if( urls == null)
			{
				throw new epic.orb.EPICException(
				"Unable to locate service or object.");
				
			}
			else if(urls.length > 1)
			{
				throw new epic.orb.EPICException(
				"Ambiguous search string. Unable to locate specific service or object."
				);
			}
			else {
				_connect(urls[0], null, null);
			}
		}
		catch(IOException e)
		{
			throw new epic.orb.EPICIOException(e);
		}
		
	}

	public MonitorAgentListener_Proxy(String common_name, String objectclass) throws epic.orb.EPICException
	{
		this();
		try
		{
			Naming n = new Naming();
			// The LDAP URL is built from a common name and an object class instead of a full
			// search string.
			epic.services.directory.LdapURL ldap_url = new epic.services.directory.LdapURL(
								common_name, objectclass);
			EpicURL urls[] = n.lookup(ldap_url);
			if( urls == null)
			{
				throw new epic.orb.EPICException(
				"Unable to locate service or object.");
				
			}
			else if(urls.length > 1)
			{
				throw new epic.orb.EPICException(
				"Ambiguous search string. Unable to locate specific service or object."
				);
			}
			else {
				_connect(urls[0], null, null);
			}
		}
		catch(IOException e)
		{
			throw new epic.orb.EPICIOException(e);
		}
	}

	public void _connect (EpicURL url, String user, String passwd) throws epic.orb.EPICException, IOException 
	{
		try
		{
			// An existing IOCI is reused, so calling _connect again reconnects on the same
			// transport object.
			if (ioci == null)
				ioci = (IOCI)EPIC.getIOCIClass().newInstance(); 
		}
		catch(Exception e)
		{
			// Any failure while creating the IOCI is reported with this fixed message, and the
			// original exception is not attached.
			throw new epic.orb.EPICException("can\'t create IOCI");
		}
		try
		{
			// The URL returned by connect, rather than the one passed in, becomes the object URL
			// used later by _invite.
			this.url=ioci.connect(url, "epic.gui.mgmt.MonitorAgentListener", major, minor, user, passwd);
		}
		catch(java.io.IOException e)
		{
			throw new epic.orb.EPICIOException(e);
		}
	}

	public void _release()
	{ 
		// Nulling the field after release makes a second call, for example from finalize after an
		// explicit _release, do nothing.
		if(ioci != null) ioci.release();
		ioci = null; 
	}

	public void finalize() { _release(); }

	public void _sendInstance(IOCI io, Object proxy, Loopy l, byte level) throws epic.orb.EPICException, IOException
	{
		// The proxy argument is the listener object being marshalled, not a proxy.
		MonitorAgentListener o = (MonitorAgentListener)proxy;
		io.sendObject(o.monitorCommandPanel, "epic.gui.mgmt.MonitorCommandPanel", l); 
	}

	public Object _recvInstance(IOCI io,
				    Object object, boolean justdata, Goldberg gb, byte level)
    				    throws epic.orb.EPICException, IOException
	{
		MonitorAgentListener o = null;
		// With justdata the caller's object is filled in place; otherwise a new listener is
		// created and put into gb before its panel is read.
		if (justdata) o = (MonitorAgentListener)object;
		else {
			o = new MonitorAgentListener();
			gb.put(o);
		}

		o.monitorCommandPanel = (MonitorCommandPanel)io.recvObject("epic.gui.mgmt.MonitorCommandPanel", gb);

		return o;
	}

	public void _invite( EpicURL clientURL, String username, String password) throws EPICException
	{
		try
		{
			// Invites the client at clientURL to the object URL saved by _connect or _invited.
			_getIOCI().invite( url, clientURL, username, password );
		}
		catch(IOException e)
		{
			throw new epic.orb.EPICIOException(e);
		}	
	}

	public void _invited( epic.orb.IOCI ioci, epic.orb.EpicURL url, String username, String password )
		throws epic.orb.EPICException
	{
		// Adopts the inviting side's connection and URL before confirming with the class name and
		// version.
		this.ioci = ioci;
		this.url = url;

		try
		{
			ioci.invited( "epic.gui.mgmt.MonitorAgentListener",
				      url, major, minor, username, password );
		}
		catch( IOException e )
		{
			throw new epic.orb.EPICIOException(e);
		}
	}

	// Asynchronous aspects
	public boolean _available() throws IOException
	{
		// No asynchronous support: _available always reports false, _wait returns false at once
		// without waiting, and the handler and listener hooks below do nothing.
		return false;
	}

	public synchronized boolean _wait( long millis ) throws InterruptedException
	{
		return false;
	}

	public void _setHandler( AsyncMethodHandler handler, int methodNo )
	{

	}

	public void _notifyListeners( int methodNo )
	{
		
	}
}
