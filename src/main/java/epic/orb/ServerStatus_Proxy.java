package epic.orb;

import epic.services.directory.LdapURL;
import epic.services.directory.Naming;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Vector;

/**
It includes all the methods and fields contained in class ServerStatus.
Application programmers are strongly encouraged NOT to use the methods and 
fields in this class .
*/
public class ServerStatus_Proxy implements Proxy, java.lang.Cloneable 
{
    /**
     * Set to 1 by the no-arg constructor; the skeleton uses the same class number.
     */
    protected short classNo;
    /**
     * Proxy version 1.1, sent to the server by _connect and _invited.
     */
    public final static short  major=(short)1;
    public final static short  minor=(short)1;
    EpicURL url;

    /**
     * Null until _connect or _invited sets it, and null again after _release; every remote call
     * dereferences it.
     */
    private IOCI ioci;

	public short  _getMajorVersion ()
	{
		return major;
	}

	public short _getMinorVersion()
	{
		return minor;
	}
    public IOCI _getIOCI ()
    {
        return ioci;
    }

    public  void _setIOCI(IOCI ioci)
    {
        this.ioci = ioci;
    }

    public EpicURL _getObjectURL()
    {
        return url;
    }

    public  void _setObjectURL(EpicURL objectUrl)
    {
        url = objectUrl;
    }

    public String _getThreadName()
    {
        return ioci.getThreadName();
    }

Vector listeners = new Vector(10);

  /**
   * Takes no arguments, so request follows selectMethod directly. The result is read only after
   * recvStatus, with a fresh Goldberg per call. The skeleton clears password before sending, so
   * the returned copy has a null password.
   */
  public  ServerStatus get() 
        throws EPICException  
	{
        try
	{
        IOCI io = _getIOCI() ;
        io.selectMethod(classNo, (short)1000,0);
        io.request();
        io.recvStatus();
        ServerStatus retValue = (ServerStatus)io.recvObject("epic.orb.ServerStatus", new Goldberg());
		return retValue;
        } 
	catch(IOException e)
	{	throw new EPICIOException(e);	}
       }

  public  void list(PrintStream ps)
        throws EPICException  
	{
        try
	{
        IOCI io = _getIOCI() ;
        // One argument: the PrintStream is marshaled with a new Loopy and must be sent before
        // request.
        io.selectMethod(classNo, (short)1001,1);
        io.sendObject(ps,"java.io.PrintStream", new Loopy()) ;
        io.request();
        io.recvStatus();
		return;
        } 
	catch(IOException e)
	{	throw new EPICIOException(e);	}
       }

  /**
   * A void method named after the class; it makes the server run method 1002, which builds a new
   * ServerStatus on the server side. Only the String constructor calls it.
   */
  public  void ServerStatus ()
        throws EPICException  
	{
        try
	{
        IOCI io = _getIOCI() ;
        io.selectMethod(classNo, (short)1002,0);
        io.request();
        io.recvStatus();
		return;
        } 
	catch(IOException e)
	{	throw new EPICIOException(e);	}
       }



  /**
   * Sets the class number only; no connection is made.
   */
  public ServerStatus_Proxy()
{
classNo = (short) 1;
}


  public ServerStatus_Proxy(EpicURL url)  
  	throws EPICException
  {
	this();
	try
	  {
	    _connect(url,null,null);
	  }
	catch ( IOException e )
	  {	throw new EPICIOException(e); }
  }

  public ServerStatus_Proxy(LdapURL ldap_url) 
  	throws EPICException
  {
    this();
    try 
      {
	// A null lookup result means not found, and more than one URL is rejected as ambiguous, so
	// only a single match is connected.
	EpicURL urls[] = (new Naming()).lookup(ldap_url);
        if( urls == null )
          throw new EPICException("Unable to locate service or object.");
	if( urls.length > 1 )
          throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
        _connect(urls[0], null,null);
      }
    catch ( IOException e )
      { throw new EPICIOException(e); }
  }
  
  public ServerStatus_Proxy(String ldap_search_string)  
  	throws EPICException
  {
    this();
    try 
      {
	EpicURL urls[] = (new Naming()).lookup(new LdapURL(ldap_search_string));
        if( urls == null )
          throw new EPICException("Unable to locate service or object.");
	if( urls.length > 1 )
          throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
        _connect(urls[0], null,null);
 
	// Only this constructor also creates a fresh remote object after connecting; the others attach
	// to whatever object the server already holds.
	ServerStatus ();
      }
    catch ( IOException e )
      { throw new EPICIOException(e); }
  }
  
  
  public ServerStatus_Proxy(String common_name, String objectclass) 
  	throws EPICException
  {
    this();
    try 
      {
	EpicURL urls[] = (new Naming()).lookup(new LdapURL(common_name,objectclass));
        if( urls == null ) 
          throw new EPICException("Unable to locate service or object.");
        if( urls.length > 1 )
          throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
        _connect(urls[0], null,null);
      }
    catch ( IOException e )
      { throw new EPICIOException(e); }
  }


    /**
     * Reuses an existing IOCI, or instantiates the class returned by EPIC.getIOCIClass(); any
     * instantiation failure becomes an EPICException. The URL returned by connect replaces the
     * stored one.
     */
    public void _connect(EpicURL url,String user,String passwd)
            throws EPICException, IOException
    {
        try {
            if (ioci == null)
                ioci = (IOCI)(EPIC.getIOCIClass().newInstance());
        } catch(Exception e) {
                throw new EPICException("can't create IOCI");
        }
        try {
            this.url = ioci.connect(url, "epic.orb.ServerStatus",
                major,minor,user,passwd);
	    } catch(IOException e) {
            throw new EPICIOException(e);
	    }
    }

    /**
     * Idempotent: a second call finds ioci null and does nothing.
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
     * Writes 21 fields in the exact order _recvInstance reads them; adding or reordering a field
     * requires changing both methods.
     */
    public void _sendInstance (IOCI io, Object obj, 
	Loopy loopy, byte place)
	throws EPICException,IOException
	{
        ServerStatus o = (ServerStatus)obj;
io.sendString(o.name);
io.sendInt(o.instance);
io.sendShort(o.major_version);
io.sendShort(o.minor_version);
io.sendString(o.IOCIClassName);
io.sendShort(o.IOCI_major_version);
io.sendShort(o.IOCI_minor_version);
io.sendString(o.host);
io.sendInt(o.port);
io.sendString(o.username);
io.sendString(o.password);
io.sendBoolean(o.hostnameLookup);
io.sendBoolean(o.debug);
io.sendBoolean(o.logging);
io.sendBoolean(o.versionCheck);
io.sendString(o.logFile);
io.sendInt(o.numObject);
io.sendInt(o.numThread);
io.sendLong(o.startTime);
io.sendLong(o.lastUsedTime);
io.sendLong(o.currentTime);
	}

    /**
     * When superclass is true, the fields are written into the supplied object. Otherwise a new
     * ServerStatus is created and put into goldberg before any field is read.
     */
    public Object _recvInstance (IOCI io,Object obj, 
	boolean superclass, Goldberg goldberg,
        byte place)
	throws EPICException,IOException
	{
	ServerStatus o = null;
        if(superclass)
		o = (ServerStatus)obj;
        else
  	{
 	o = new ServerStatus();
	goldberg.put(o);
		}
o.name = io.recvString() ;
o.instance = io.recvInt() ;
o.major_version = io.recvShort() ;
o.minor_version = io.recvShort() ;
o.IOCIClassName = io.recvString() ;
o.IOCI_major_version = io.recvShort() ;
o.IOCI_minor_version = io.recvShort() ;
o.host = io.recvString() ;
o.port = io.recvInt() ;
o.username = io.recvString() ;
o.password = io.recvString() ;
o.hostnameLookup = io.recvBoolean() ;
o.debug = io.recvBoolean() ;
o.logging = io.recvBoolean() ;
o.versionCheck = io.recvBoolean() ;
o.logFile = io.recvString() ;
o.numObject = io.recvInt() ;
o.numThread = io.recvInt() ;
o.startTime = io.recvLong() ;
o.lastUsedTime = io.recvLong() ;
o.currentTime = io.recvLong() ;
	return o;
	}

    /**
     * No asynchronous support: _available and _wait always return false, and the handler and
     * listener hooks do nothing.
     */
    public boolean _available() throws IOException
    { return false;  }
    
    public synchronized boolean _wait(long timeout) throws InterruptedException
    { return false;  }



    public void _setHandler(AsyncMethodHandler handler, int tag)
    { }

    public void _notifyListeners(int method)
    {
    }

    /**
     * Passes this proxy's own URL to the IOCI together with the invited client and credentials.
     */
    public void _invite(EpicURL client, String user, String password) 
      throws EPICException
    {
	try {
	    _getIOCI().invite(this.url,client,user,password);
	} catch (IOException e) {
	  throw new EPICIOException(e);
	}
    }

    /**
     * Adopts the inviter's IOCI and URL first, then announces the class name and proxy version
     * over that IOCI.
     */
    public void _invited(IOCI ioci, EpicURL url, String user, String password) 
      throws EPICException
    {
	this.ioci = ioci;
	this.url = url;
	try {
	    ioci.invited("epic.orb.ServerStatus",url,major,minor,user,password);
	} catch(IOException e) {
	  throw new EPICIOException(e);
	}
    }
    

        
  
}
