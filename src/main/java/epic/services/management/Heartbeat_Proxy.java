package epic.services.management;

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

public class Heartbeat_Proxy implements Proxy{

	/**
	 * Class number sent with every selectMethod call; it is set to 1 by the no-argument
	 * constructor, which every other constructor calls first.
	 */
	protected short classNo;
	public final static short major = 1;
	public final static short minor = 1;

	public short _getMajorVersion(){ return major; }
	public short _getMinorVersion(){ return minor; }


	
  // ================================================
  // This methods must be implemented by any proxy
  // objects.
  // ================================================
	EpicURL url;
	private IOCI ioci;
  
	public IOCI _getIOCI(){ return ioci; }
	public void _setIOCI(IOCI ioci){ this.ioci = ioci; }
  public EpicURL _getObjectURL() { return url; }
  public void _setObjectURL(EpicURL u) { url = u; }
    public String _getThreadName(){
      return ioci.getThreadName();
    }

  Vector listeners = new Vector(10); 

	/**
	 * Method number 1000 with no arguments; Heartbeat_Skeleton answers it with new Heartbeat() on
	 * the server, so this acts as the remote constructor and must precede calls 1002 to 1004,
	 * which need that object.
	 */
	public void Heartbeat() throws EPICException
	{
		try
		{
			IOCI io = _getIOCI();
			// selectMethod takes the class number, the method number and the argument count, and
			// the count must match the values written before request(), here none.
			io.selectMethod(classNo, (short)1000, (short)0);
			io.request();
			io.recvStatus();
		}
		catch(IOException e)
		{
			throw new EPICIOException(e);
		}
	}

	/**
	 * Remote constructor 1001: the date goes as one long, which the skeleton reads before building
	 * new Heartbeat(heartbeatDate).
	 */
	public void Heartbeat(long heartbeatDate) throws EPICException
	{
		try
		{
			IOCI io = _getIOCI();
			io.selectMethod(classNo, (short)1001, (short)1);
			io.sendLong(heartbeatDate);
			io.request();
			io.recvStatus();
		}
		catch(IOException e)
		{
			throw new EPICIOException(e);
		}
	}

	public void setHeartbeatDate(long heartbeatDate) throws EPICException
	{
		try
		{
			IOCI io = _getIOCI();
			io.selectMethod(classNo, (short)1002, (short)1);
			io.sendLong(heartbeatDate);
			io.request();
			io.recvStatus();
		}
		catch(IOException e)
		{
			throw new EPICIOException(e);
		}
	}

	public long getHeartbeatDateLng() throws EPICException
	{
		try
		{
			IOCI io = _getIOCI();
			io.selectMethod(classNo, (short)1003, (short)0);
			io.request();
			io.recvStatus();
			long retValue;
			// The result is read only after recvStatus, because the skeleton writes the status
			// before the value.
			retValue = io.recvLong();
			return retValue;
		}
		catch(IOException e)
		{
			throw new EPICIOException(e);
		}
	}

	public String getHeartbeatDate() throws EPICException
	{
		try
		{
			IOCI io = _getIOCI();
			io.selectMethod(classNo, (short)1004, (short)0);
			io.request();
			io.recvStatus();
			String retValue;
			retValue = io.recvString();
			return retValue;
		}
		catch(IOException e)
		{
			throw new EPICIOException(e);
		}
	}

	public Heartbeat_Proxy(){
		classNo = 1;
	}

	// A simple construtor based on the service URL.
	public Heartbeat_Proxy(EpicURL url) throws EPICException {
		// connect failures arrive as IOException and are rethrown wrapped in EPICIOException, as
		// in every constructor below.
		this();
		try{
			_connect(url, null, null);
		}catch(IOException e){
			throw new EPICIOException(e);
		}
	}

	// A simple construtor based on the object's ldap URL.
	public Heartbeat_Proxy(LdapURL ldap_url) throws EPICException {
		// The lookup must yield a single URL: a null result or more than one URL ends in
		// EPICException before any connection is attempted.
		this();
		try{
			Naming n = new Naming();
			EpicURL[]  urls = n.lookup(ldap_url);
			if(urls == null){
				throw new EPICException("Unable to locate service or object.");
			}
			if(urls.length > 1){
				throw new EPICException("Ambiguous search string. Unable to "+
																"locate specific service or object.");
			}
			_connect(urls[0], null, null);
		}catch(IOException e){
			throw new EPICIOException(e);
		}
	}

	// A simple construtor based on an ldap search string.
	public Heartbeat_Proxy(String ldap_search_string) throws EPICException {
		// Same single-match rule as the LdapURL constructor, with the LdapURL built from the raw
		// search string.
		this();
		try{
			Naming n = new Naming();
			EpicURL[]  urls = n.lookup(new LdapURL(ldap_search_string));
			if(urls == null){
				throw new EPICException("Unable to locate service or object.");
			}
			if(urls.length > 1){
				throw new EPICException("Ambiguous search string. Unable to "+
																"locate specific service or object.");
			}
			_connect(urls[0], null, null);
		}catch(IOException e){
			throw new EPICIOException(e);
		}
	}

	// A simple construtor based on the object's common name and object
	// class.
	public Heartbeat_Proxy(String common_name, String objectclass)
	throws EPICException{
		// Same single-match rule, with the LdapURL built from a common name and an object class.
		this();
		try{
			Naming n = new Naming();
			EpicURL[]  urls = n.lookup(new LdapURL(common_name, objectclass));
			if(urls == null){
				throw new EPICException("Unable to locate service or object.");
			}
			if(urls.length > 1){
				throw new EPICException("Ambiguous search string. Unable to "+
																"locate specific service or object.");
			}
			_connect(urls[0], null, null);
		}catch(IOException e){
			throw new EPICIOException(e);
		}
	}

	/**
	 * Creates the IOCI reflectively from EPIC.getIOCIClass() only when none is set, so a channel
	 * given by _setIOCI or an earlier connect is reused; any creation failure becomes
	 * EPICException. The stored url is the one connect returns, not the argument.
	 */
	public void _connect(EpicURL url, String user, String passwd)
		throws EPICException, IOException
	{
		try{
			if(ioci == null){ ioci = (IOCI)EPIC.getIOCIClass().newInstance(); }
		}catch(Exception e){
			throw new EPICException("can't create IOCI");
		}
		try{
			this.url = ioci.connect(url, "epic.services.management.Heartbeat", major, minor,
			                    user, passwd);
		}catch(IOException e){
			throw new EPICIOException(e);
		}
	}

	/**
	 * Clearing ioci after release makes a second call, such as the one from finalize, do nothing.
	 */
	public void _release(){
		if(ioci != null){ ioci.release(); }
		ioci = null;
	}

	public void finalize(){
		_release();
	}

	/**
	 * Writes a Heartbeat as its one long field, and _recvInstance reads the same field in the same
	 * order, so the two must change together.
	 */
	public void _sendInstance(IOCI io, Object obj, Loopy loopy, byte place)
	throws EPICException, IOException{
		Heartbeat o = (Heartbeat)obj;
		// _heartbeatDate
		io.sendLong(o._heartbeatDate);
	}

	public Object _recvInstance(IOCI io, Object obj, boolean superclass,
	                            Goldberg gb, byte place)
	throws EPICException, IOException
	{
		Heartbeat o = null;
		// With superclass set, the caller's existing object is filled in; otherwise a new
		// Heartbeat is made and put into gb before its field is read.
		if(superclass){
			o = (Heartbeat)obj;
		}else{
			o = new Heartbeat();
			gb.put(o);
		}
		// _heartbeatDate
		o._heartbeatDate = io.recvLong();
		return o;
	}

	public void _invite(EpicURL clientURL, String username, String passwd)
	throws EPICException{
		try{
			// Passes this proxy's url with the client URL and credentials to the channel, so a
			// connected IOCI is needed.
			_getIOCI().invite(url, clientURL, username, passwd);
		}catch(IOException e){
			throw new EPICIOException(e);
		}
	}

	public void _invited(IOCI ioci, EpicURL url, String username, String passwd)
	throws EPICException{
		// Takes over the given channel and url instead of connecting, then announces this class
		// name and version 1.1 through invited.
		this.ioci = ioci;
		this.url = url;
		try{
			ioci.invited("epic.services.management.Heartbeat", url, major, minor, username, passwd);
		}catch(IOException e){
			throw new EPICIOException(e);
		}
	}
	// ------------------------------------------------
	// 
	// null methods for Async support
	// 
	// ------------------------------------------------
	public void _setHandler(AsyncMethodHandler handler, int method){}
	/**
	 * _available and _wait report false at once, and every call above reads its reply inline.
	 */
	public boolean _available() throws IOException{ return false; }
	public synchronized boolean _wait(long timeout) throws InterruptedException{ return false; }
	public void _notifyListeners(int method){}
}
