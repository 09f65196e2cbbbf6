/*
 * Client stub that forwards NetPrintJobInfo accessors to a remote object over an IOCI connection.
 * Each remote call selects a method number on class 1, sends any string argument, issues the
 * request, reads the status and then any string result. I/O failures surface as EPICIOException.
 * Constructors either leave the stub unconnected or locate the object by URL or directory lookup
 * and call _connect, which must succeed before any call. _sendInstance and _recvInstance copy the
 * six public fields in one fixed order that both sides must share.
 */
package epic.services.print;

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

public class NetPrintJobInfo_Proxy implements Proxy
{
	/**
	 * Class number sent with every selectMethod. It is set to 1 by the no-argument constructor,
	 * which every other constructor chains to.
	 */
	protected short classNo;
	public static final short major = 1;
	public static final short minor = 1;
	/**
	 * Object URL, replaced by the one returned from connect or handed to _invited.
	 */
	EpicURL url;
	private IOCI ioci;

	/**
	 * Both versions return 1, matching major, minor and the version pair passed on connect and
	 * invite.
	 */
	public short _getMajorVersion()
	{
		return ( 1 );
	}
	public short _getMinorVersion()
	{
		return ( 1 );
	}
	public IOCI _getIOCI()
	{
		return ( ioci );
	}
	public void _setIOCI(IOCI ioci)
	{
		this.ioci = ioci;
	}
	public EpicURL _getObjectURL()
	{
		return ( url );
	}
	public void _setObjectURL(EpicURL u)
	{
		url = u;
	}
	/**
	 * Only valid while an IOCI is attached.
	 */
	public String _getThreadName()
	{
		return ( ioci.getThreadName() );
	}

	/* Asynchronous events notification */
	Vector listeners = new Vector( 10 );
	/**
	 * Remote method 1000 takes no arguments and returns nothing, so only the status is read.
	 */
	public void NetPrintJobInfo() throws EPICException
	{
		try
		{
			IOCI io = _getIOCI();
			io.selectMethod( classNo, ( short ) 1000, ( short ) 0 );
			io.request();
			io.recvStatus();
		}
		catch ( IOException e )
		{
			throw new EPICIOException( e ) ;
		}
	}

	/**
	 * Getters use methods 1001 to 1006 in the order rank, owner, job, title, size, status; each is
	 * one round trip.
	 */
	public String getRank() throws EPICException
	{
		String ret1 = null;
		try
		{
			IOCI io = _getIOCI();
			io.selectMethod( classNo, ( short ) 1001, ( short ) 0 );
			io.request();
			// The status must be read before the string result, matching the reply order.
			io.recvStatus();
			ret1 = io.recvString();
		}
		catch ( IOException e )
		{
			throw new EPICIOException( e ) ;
		}
		return ( ret1 );
	}

	public String getOwner() throws EPICException
	{
		String ret1 = null;
		try
		{
			IOCI io = _getIOCI();
			io.selectMethod( classNo, ( short ) 1002, ( short ) 0 );
			io.request();
			io.recvStatus();
			ret1 = io.recvString();
		}
		catch ( IOException e )
		{
			throw new EPICIOException( e ) ;
		}
		return ( ret1 );
	}

	public String getJob() throws EPICException
	{
		String ret1 = null;
		try
		{
			IOCI io = _getIOCI();
			io.selectMethod( classNo, ( short ) 1003, ( short ) 0 );
			io.request();
			io.recvStatus();
			ret1 = io.recvString();
		}
		catch ( IOException e )
		{
			throw new EPICIOException( e ) ;
		}
		return ( ret1 );
	}

	public String getTitle() throws EPICException
	{
		String ret1 = null;
		try
		{
			IOCI io = _getIOCI();
			io.selectMethod( classNo, ( short ) 1004, ( short ) 0 );
			io.request();
			io.recvStatus();
			ret1 = io.recvString();
		}
		catch ( IOException e )
		{
			throw new EPICIOException( e ) ;
		}
		return ( ret1 );
	}

	public String getSize() throws EPICException
	{
		String ret1 = null;
		try
		{
			IOCI io = _getIOCI();
			io.selectMethod( classNo, ( short ) 1005, ( short ) 0 );
			io.request();
			io.recvStatus();
			ret1 = io.recvString();
		}
		catch ( IOException e )
		{
			throw new EPICIOException( e ) ;
		}
		return ( ret1 );
	}

	public String getStatus() throws EPICException
	{
		String ret1 = null;
		try
		{
			IOCI io = _getIOCI();
			io.selectMethod( classNo, ( short ) 1006, ( short ) 0 );
			io.request();
			io.recvStatus();
			ret1 = io.recvString();
		}
		catch ( IOException e )
		{
			throw new EPICIOException( e ) ;
		}
		return ( ret1 );
	}

	/**
	 * Setters use methods 1007 to 1012 in the same field order. They declare one argument and send
	 * the string before the request.
	 */
	void setRank(String arg0) throws EPICException
	{
		try
		{
			IOCI io = _getIOCI();
			io.selectMethod( classNo, ( short ) 1007, ( short ) 1 );
			io.sendString( arg0 );
			io.request();
			io.recvStatus();
		}
		catch ( IOException e )
		{
			throw new EPICIOException( e ) ;
		}
	}

	void setOwner(String arg0) throws EPICException
	{
		try
		{
			IOCI io = _getIOCI();
			io.selectMethod( classNo, ( short ) 1008, ( short ) 1 );
			io.sendString( arg0 );
			io.request();
			io.recvStatus();
		}
		catch ( IOException e )
		{
			throw new EPICIOException( e ) ;
		}
	}

	void setJob(String arg0) throws EPICException
	{
		try
		{
			IOCI io = _getIOCI();
			io.selectMethod( classNo, ( short ) 1009, ( short ) 1 );
			io.sendString( arg0 );
			io.request();
			io.recvStatus();
		}
		catch ( IOException e )
		{
			throw new EPICIOException( e ) ;
		}
	}

	void setTitle(String arg0) throws EPICException
	{
		try
		{
			IOCI io = _getIOCI();
			io.selectMethod( classNo, ( short ) 1010, ( short ) 1 );
			io.sendString( arg0 );
			io.request();
			io.recvStatus();
		}
		catch ( IOException e )
		{
			throw new EPICIOException( e ) ;
		}
	}

	void setSize(String arg0) throws EPICException
	{
		try
		{
			IOCI io = _getIOCI();
			io.selectMethod( classNo, ( short ) 1011, ( short ) 1 );
			io.sendString( arg0 );
			io.request();
			io.recvStatus();
		}
		catch ( IOException e )
		{
			throw new EPICIOException( e ) ;
		}
	}

	void setStatus(String arg0) throws EPICException
	{
		try
		{
			IOCI io = _getIOCI();
			io.selectMethod( classNo, ( short ) 1012, ( short ) 1 );
			io.sendString( arg0 );
			io.request();
			io.recvStatus();
		}
		catch ( IOException e )
		{
			throw new EPICIOException( e ) ;
		}
	}

	/**
	 * Creates an unconnected stub; calls fail until _connect or _invited attaches an IOCI.
	 */
	public NetPrintJobInfo_Proxy()
	{
		classNo = 1;
	}

	/**
	 * Connects straight to a known URL with no user or password.
	 */
	public NetPrintJobInfo_Proxy(EpicURL url) throws EPICException
	{
		this();
		try
		{
			_connect( url, ( String ) null, ( String ) null );
		}
		catch ( IOException e )
		{
			throw new EPICIOException( e ) ;
		}
  	}

	/**
	 * Resolves the directory entry. No match is an error and more than one is ambiguous; otherwise
	 * urls[0] is used.
	 */
	public NetPrintJobInfo_Proxy(LdapURL ldap_url) throws EPICException
	{
		this();
		try
		{
			EpicURL[] urls = ( new Naming() ).lookup( ldap_url );
			if ( urls == null )
				throw new EPICException( "Unable to locate service or object." );
			if ( urls.length > 1 )
				throw new EPICException( "Ambiguous search string. Unable to locate specific service or object." );
			_connect( urls[0], ( String ) null, ( String ) null );
		}
		catch ( IOException e )
		{
			throw new EPICIOException( e ) ;
		}
  	}

	/**
	 * Same lookup, with the search parsed from a raw search string.
	 */
	public NetPrintJobInfo_Proxy(String ldap_search_string) throws EPICException
	{
		this();
		try
		{
			EpicURL[] urls = ( new Naming() ).lookup( new LdapURL( ldap_search_string ) );
			if ( urls == null )
				throw new EPICException( "Unable to locate service or object." );
			if ( urls.length > 1 )
				throw new EPICException( "Ambiguous search string. Unable to locate specific service or object." );
			_connect( urls[0], ( String ) null, ( String ) null );
		}
		catch ( IOException e )
		{
			throw new EPICIOException( e ) ;
		}
  	}

	/**
	 * Same lookup, with the search built from a common name and an object class.
	 */
	public NetPrintJobInfo_Proxy(String common_name, String objectclass) throws EPICException
	{
		this();
		try
		{
			EpicURL[] urls = ( new Naming() ).lookup( new LdapURL( common_name, objectclass ) );
			if ( urls == null )
				throw new EPICException( "Unable to locate service or object." );
			if ( urls.length > 1 )
				throw new EPICException( "Ambiguous search string. Unable to locate specific service or object." );
			_connect( urls[0], ( String ) null, ( String ) null );
		}
		catch ( IOException e )
		{
			throw new EPICIOException( e ) ;
		}
	}

	/**
	 * Creates an IOCI only if none is attached, so reconnecting reuses the existing one. Any
	 * creation failure becomes a plain EPICException without the cause.
	 */
	public void _connect(EpicURL url, String user, String passwd) throws EPICException, IOException
	{
 		try
		{
	    	if ( ioci == null )
	        	ioci = ( IOCI ) EPIC.getIOCIClass().newInstance();
		}
		catch ( Exception e )
		{
			throw new EPICException( "can't create IOCI" );
		}
		try
		{
			// Registers under this class name at version 1.1 with the given credentials, and the
			// URL the connection returns replaces url.
			this.url = ioci.connect( url, "epic.services.print.NetPrintJobInfo", ( short ) 1, ( short ) 1, user, passwd );
		}
		catch ( IOException e )
		{
			throw new EPICIOException( e ) ;
		}
  }
  
	/**
	 * Nulling ioci after release makes repeat calls harmless; after this, remote calls need a new
	 * connection.
	 */
	public void _release()
	{
		if ( ioci != null )
			ioci.release();
		ioci = null;
	}

	/**
	 * Releases the connection when the stub is garbage-collected, unless it was already released.
	 */
	public void finalize()
	{
		_release()  ;
	}

	/**
	 * Writes the six fields in the order status, owner, job, title, size, rank, which
	 * _recvInstance reads back in the same order.
	 */
	public void _sendInstance(IOCI io, Object obj, Loopy loopy, byte place) throws EPICException, IOException
	{
		NetPrintJobInfo o = ( NetPrintJobInfo )obj;
		io.sendString( o.m_sStatus );
		io.sendString( o.m_sOwner );
		io.sendString( o.m_sJob );
		io.sendString( o.m_sJobTitle );
		io.sendString( o.m_sSize );
		io.sendString( o.m_sRank );
	}

	public Object _recvInstance(IOCI io, Object obj, boolean superclass, Goldberg gb, byte place) throws EPICException, IOException
	{
		NetPrintJobInfo o = null;
		// With superclass set, the object handed in is filled. Otherwise a new one is created and
		// recorded in gb before its fields are read.
		if ( superclass )
			o = ( NetPrintJobInfo )obj;
		else
		{
			o = new NetPrintJobInfo();
			gb.put( ( Object )o );
		}
		o.m_sStatus = io.recvString();
		o.m_sOwner = io.recvString();
		o.m_sJob = io.recvString();
		o.m_sJobTitle = io.recvString();
		o.m_sSize = io.recvString();
		o.m_sRank = io.recvString();
		return ( o );
	}
	/**
	 * Asks the connection to invite clientURL to this object's URL with the given credentials.
	 */
	public void _invite(EpicURL clientURL, String username, String passwd) throws EPICException
	{
		try
		{
			_getIOCI().invite( url, clientURL, username, passwd );
		}
		catch ( IOException e )
		{
			throw new EPICIOException( e ) ;
		}
    }

	/**
	 * Adopts an IOCI and URL supplied by an invitation, then confirms under this class name at
	 * version 1.1.
	 */
	public void _invited(IOCI ioci, EpicURL url, String username, String passwd) throws EPICException
	{
		this.ioci = ioci;
		this.url  = url;
		try
		{
			ioci.invited( "epic.services.print.NetPrintJobInfo", url, ( short ) 1, ( short ) 1, username, passwd );
		}
		catch ( IOException e )
		{
			throw new EPICIOException( e ) ;
		}
	}

	/**
	 * There is no asynchronous support: _available and _wait return false at once, and the handler
	 * and listener hooks do nothing.
	 */
	public boolean _available() throws IOException
	{
		return ( false );
	}

	public synchronized boolean _wait(long timeout) throws InterruptedException
	{
    	return ( false );
	}

	public void _setHandler(AsyncMethodHandler handler, int tag)
	{
	}

	public void _notifyListeners(int method)
	{
	}
}
