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

public class ManagementAgent_Proxy implements Proxy, ManagementAgent{

	/**
	 * Sent with every selectMethod call and set to 1 by the no-argument constructor, which all
	 * other constructors call first.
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

	public void setCommand(String command) throws EPICException
	{
		try
		{
			IOCI io = _getIOCI();
			// Method 1000 takes one argument, the command string, and the count given to
			// selectMethod matches the values written before request().
			io.selectMethod(classNo, (short)1000, (short)1);
			io.sendString(command);
			io.request();
			io.recvStatus();
		}
		catch(IOException e)
		{
			throw new EPICIOException(e);
		}
	}

	public String getCommand() throws EPICException
	{
		try
		{
			IOCI io = _getIOCI();
			io.selectMethod(classNo, (short)1001, (short)0);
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

	public Command[] getCommands() throws EPICException
	{
		try
		{
			IOCI io = _getIOCI();
			io.selectMethod(classNo, (short)1002, (short)0);
			io.request();
			io.recvStatus();
			Command[] retValue = null;
	// a negative length stands for a null array
	int len0 = io.recvInt();
	// Zero gives an empty array and a negative length leaves retValue null, so callers must handle
	// both; for example, a length of 3 reads three Command objects.
	if(len0 >= 0){
		retValue = new Command[len0];
		for(int i0 = 0; i0 < len0; i0++){
		// Each element is decoded with a fresh Goldberg and cast to Command, so a received object
		// of any other class fails the cast rather than raising IOException.
		retValue[i0] = (Command)io.recvObject("epic.services.management.Command", new Goldberg());
		}
	}
			return retValue;
		}
		catch(IOException e)
		{
			throw new EPICIOException(e);
		}
	}

	public void setArguments(Object[] arguments) throws EPICException
	{
		try
		{
			IOCI io = _getIOCI();
			io.selectMethod(classNo, (short)1003, (short)1);
	// A null array is sent as length -1 and the loop is skipped. For example, {a, b} sends 2, then
	// a and b, each as java.lang.Object with its own new Loopy. The whole array still counts as
	// one argument in selectMethod.
	int len0 = arguments==null?-1:arguments.length;
	io.sendInt(len0);
	for(int i0 = 0; i0 < len0; i0++){
	io.sendObject(arguments[i0], "java.lang.Object", new Loopy());
	}
			io.request();
			io.recvStatus();
		}
		catch(IOException e)
		{
			throw new EPICIOException(e);
		}
	}

	public Object[] getArguments() throws EPICException
	{
		try
		{
			IOCI io = _getIOCI();
			io.selectMethod(classNo, (short)1004, (short)0);
			io.request();
			io.recvStatus();
			Object[] retValue = null;
	int len0 = io.recvInt();
	// Mirrors setArguments: any negative length gives null and 0 gives an empty array, with each
	// element decoded as java.lang.Object.
	if(len0 >= 0){
		retValue = new Object[len0];
		for(int i0 = 0; i0 < len0; i0++){
		retValue[i0] = io.recvObject("java.lang.Object", new Goldberg());
		}
	}
			return retValue;
		}
		catch(IOException e)
		{
			throw new EPICIOException(e);
		}
	}

	public boolean execute() throws  EPICException
	{
		try
		{
			IOCI io = _getIOCI();
			io.selectMethod(classNo, (short)1005, (short)0);
			io.request();
			io.recvStatus();
			boolean retValue;
			// The boolean result follows the status on the channel.
			retValue = io.recvBoolean();
			return retValue;
		}
		catch(IOException e)
		{
			throw new EPICIOException(e);
		}
	}

	/**
	 * Method 1006 with no arguments and no result; it is not declared in ManagementAgent, so only
	 * callers holding a ManagementAgent_Proxy can reach it.
	 */
	public void ManagementAgent_Impl() throws EPICException
	{
		IOCI io = _getIOCI();
		try
		{
			io.selectMethod(classNo, (short)1006, (short)0);
			io.request();
			io.recvStatus();
		}
		catch(IOException e)
		{
			throw new EPICIOException(e);
		}
	}

	public ManagementAgent_Proxy(){
		classNo = 1;
	}

	// A simple construtor based on the service URL.
	public ManagementAgent_Proxy(EpicURL url) throws EPICException {
		// A failure in _connect arrives as IOException and is rethrown as EPICIOException.
		this();
		try{
			_connect(url, null, null);
		}catch(IOException e){
			throw new EPICIOException(e);
		}
	}

	// A simple construtor based on the object's ldap URL.
	public ManagementAgent_Proxy(LdapURL ldap_url) throws EPICException {
		// Exactly one URL must come back from the lookup: null or several end in EPICException
		// before any connection is tried.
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
	public ManagementAgent_Proxy(String ldap_search_string) throws EPICException {
		// Same rule as the LdapURL constructor, with the LdapURL built from the search string.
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
	public ManagementAgent_Proxy(String common_name, String objectclass)
	throws EPICException{
		// Same rule again, with the LdapURL built from a common name and an object class.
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

	public void _connect(EpicURL url, String user, String passwd)
		throws EPICException, IOException
	{
		// An IOCI is created through reflection only when none is set, so one given by _setIOCI is
		// kept; any creation failure becomes EPICException.
		try{
			if(ioci == null){ ioci = (IOCI)EPIC.getIOCIClass().newInstance(); }
		}catch(Exception e){
			throw new EPICException("can't create IOCI");
		}
		try{
			// The url kept is the one connect returns for this class name and version 1.1, not the
			// argument passed in.
			this.url = ioci.connect(url, "epic.services.management.ManagementAgent", major, minor,
			                    user, passwd);
		}catch(IOException e){
			throw new EPICIOException(e);
		}
	}

	public void _release(){
		// ioci is cleared after release, so finalize calling this again after an explicit release
		// does nothing.
		if(ioci != null){ ioci.release(); }
		ioci = null;
	}

	public void finalize(){
		_release();
	}

	public void _sendInstance(IOCI io, Object obj, Loopy loopy, byte place)
	throws EPICException, IOException{
	}

	public Object _recvInstance(IOCI io, Object obj, boolean superclass,
	                            Goldberg gb, byte place)
	throws EPICException, IOException
	{
		return null;
	}

	public void _invite(EpicURL clientURL, String username, String passwd)
	throws EPICException{
		try{
			// Sends this proxy's url with the client URL and credentials over the current channel,
			// so a connected IOCI is required.
			_getIOCI().invite(url, clientURL, username, passwd);
		}catch(IOException e){
			throw new EPICIOException(e);
		}
	}

	public void _invited(IOCI ioci, EpicURL url, String username, String passwd)
	throws EPICException{
		// Adopts the given channel and url instead of connecting, then reports this class name and
		// version through invited.
		this.ioci = ioci;
		this.url = url;
		try{
			ioci.invited("epic.services.management.ManagementAgent", url, major, minor, username, passwd);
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
	 * _available and _wait report false at once, and every method above reads its reply inline
	 * after request().
	 */
	public boolean _available() throws IOException{ return false; }
	public synchronized boolean _wait(long timeout) throws InterruptedException{ return false; }
	public void _notifyListeners(int method){}
}
