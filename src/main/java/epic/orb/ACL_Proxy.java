package epic.orb;

import epic.services.directory.LdapURL;
import epic.services.directory.Naming;

import java.io.IOException;
import java.util.Vector;

/////////////////////////// define ACL_Proxy ////////////////////////////
// used for ACL_Proxy.major and ACL_Proxy.minor

public class ACL_Proxy
  implements 
    epic.orb.Proxy,
    epic.orb.ACL
{
  /**
   * Class number sent with every selectMethod call; the no-argument constructor sets it to 1, and
   * every other constructor reaches that through this().
   */
  protected short classNo;

  /**
   * This version pair is sent with the interface name on connect and on invited.
   */
  public static final short major = 1;
  public static final short minor = 1;
  public short _getMajorVersion() { return major; }
  public short _getMinorVersion() { return minor; }

  EpicURL url;
  private IOCI ioci;
  public IOCI _getIOCI() { return ioci; }
  public void _setIOCI(IOCI ioci) { this.ioci = ioci; }
  public EpicURL _getObjectURL() { return url; }
  public void _setObjectURL(EpicURL u) { url = u; }
  /**
   * Delegates to the IOCI, so a connection must have been made first.
   */
  public String _getThreadName() { return ioci.getThreadName(); }

  Vector listeners = new Vector(10);

////////////////////////////////////////////////////////////////////////////////
//
// ACL
//
////////////////////////////////////////////////////////////////////////////////

public boolean checkHostUser_Local( String host, IOCIService service ) {
  boolean retValue = false;
  return retValue;

}


public boolean checkHost_Local( String  host, IOCIService service ) {
  boolean retValue = false;
  return retValue;

}


public boolean checkUser_Local( String  user, IOCIService service ) {
  boolean retValue = false;
  return retValue;

}


public String getValue_Local( String key ) {
  String retValue;
  retValue = null;
  return retValue;

}


/**
 * Remote call 1000 with three arguments, sent as string, long and boolean in the order
 * ACL_Skeleton.stub1000 reads them; the status is read before the ACLpair result, which is decoded
 * with a fresh Goldberg.
 */
public ACLpair getList(String key,long limit,boolean fullFlag)
  throws EPICException
{
  try {
    IOCI io = _getIOCI();
    io.selectMethod(classNo, (short)1000, (short)3);
    io.sendString(key);
    io.sendLong(limit);
    io.sendBoolean(fullFlag);
    io.request();
    io.recvStatus();
    ACLpair retValue = (ACLpair)io.recvObject("epic.orb.ACLpair", new Goldberg() );
    return retValue;
  }
  catch (IOException e) {
    throw new EPICIOException(e);
  }

}



/**
 * Remote call 1001 with no arguments and no result; only the status comes back.
 */
public void refresh()
  throws EPICException
{
  try {
    IOCI io = _getIOCI();
    io.selectMethod(classNo, (short)1001, (short)0);
    io.request();
    io.recvStatus();
  }
  catch (IOException e) {
    throw new EPICIOException(e);
  }

}


/**
 * Remote call 1002 sends one int, which stub1002 reads with recvInt.
 */
public void startRefresher( int interval)
  throws EPICException
{
  try {
    IOCI io = _getIOCI();
    io.selectMethod(classNo, (short)1002, (short)1);
    io.sendInt(interval);
    io.request();
    io.recvStatus();
  }
  catch (IOException e) {
    throw new EPICIOException(e);
  }

}


/**
 * Remote call 1003, with no arguments.
 */
public void stopRefresher()
  throws EPICException
{
  try {
    IOCI io = _getIOCI();
    io.selectMethod(classNo, (short)1003, (short)0);
    io.request();
    io.recvStatus();
  }
  catch (IOException e) {
    throw new EPICIOException(e);
  }

}


////////////////////////////////////////////////////////////////////////////////
//
// startACLMaster
//
////////////////////////////////////////////////////////////////////////////////

public void startACLMaster_Local( String Filter) 
  throws EPICException
{
}


////////////////////////////////////////////////////////////////////////////////
//
// stopACLMaster
//
////////////////////////////////////////////////////////////////////////////////

public void stopACLMaster_Local() 
  throws EPICException
{
}


////////////////////////////////////////////////////////////////////////////////
//
// ACL_Impl
//
////////////////////////////////////////////////////////////////////////////////

public void ACL_Impl() 
  throws EPICException
{
  // Call 1004 asks the server to create the object it serves; stub1004 instantiates ACL_Impl by
  // name, and dispatch reports whether that reply failed.
  IOCI io = _getIOCI();
  try {
    io.selectMethod(classNo, (short)1004, (short)0);
io.request(); io.recvStatus();
  } catch (IOException e) {
    throw new EPICIOException (e);
  }

}


//
// constructor
//
  public ACL_Proxy() { classNo = 1; }

//
// constructor(EpicURL url)
//
  public ACL_Proxy(EpicURL url)
    throws EPICException
  {
    // build object instance
    this();
    // connect to resource manager
    try { _connect(url, null, null); }
    catch (IOException e) { throw new EPICIOException(e); }
  }

//
// constructor(LdapURL ldap_url)
//
  public ACL_Proxy(LdapURL ldap_url) 
    throws EPICException 
  {
    // build object instance
    this();
    // connect to resource manager(Naming Service)
    try {
        // The lookup must yield exactly one URL: a null result fails as not found, and more than
        // one fails as ambiguous.
        Naming lu = new Naming();
        EpicURL[] u = lu.lookup(ldap_url);
        if (u == null) {
            throw new EPICException("Unable to locate service or object.");
        } else if (u.length > 1) {
            throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
        } else {
            _connect(u[0], null, null);
        }
    } catch (IOException e) { 
        throw new EPICIOException(e); 
    }
  }

//
// constructor(String ldap_search_string)
//
  public ACL_Proxy(String ldap_search_string) 
    throws EPICException 
  {
    // build object instance
    this();
    // connect to resource manager(Naming Service)
    try {
        Naming lu = new Naming();
        EpicURL[] u = lu.lookup(new LdapURL(ldap_search_string));
        if (u == null) {
            throw new EPICException("Unable to locate service or object.");
        } else if (u.length > 1) {
            throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
        } else {
            _connect(u[0], null, null);
            // After connecting, this constructor also asks the server to create its served object;
            // until that object exists, the skeleton's getObject throws NoObjectException.
            this.ACL_Impl();
        }
    } catch (IOException e) { 
        throw new EPICIOException(e); 
    }
  }

//
// constructor(String commonName,String dir_in_which_interface_defined)
//
  public ACL_Proxy(String common_name, String dir_in_which_interface_defined) 
    throws EPICException 
  {
    // build object instance
    this();
    // connect to resource manager(Naming Service)
    try {
        Naming lu = new Naming();
        EpicURL[] u = lu.lookup(new LdapURL(common_name, dir_in_which_interface_defined));
        if (u == null) {
            throw new EPICException("Unable to locate service or object.");
        } else if (u.length > 1) {
            throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
        } else {
            _connect(u[0], null, null);
        }
    } catch (IOException e) { 
        throw new EPICIOException(e); 
    }
  }

//
// _connect
//
  public void _connect(EpicURL url, String user, String passwd)
    throws EPICException, IOException
  {
    try {
      // The IOCI is created once, by reflection from EPIC.getIOCIClass, and kept on later calls;
      // any creation error is reported as an EPICException with a fixed message.
      if (ioci == null)
        ioci = (IOCI)EPIC.getIOCIClass().newInstance();
    } catch (Exception e) {
      throw new EPICException("can't create IOCI");
    }
    try {
      // connect returns the URL that is stored as this proxy's object URL, after being given the
      // interface name and the version pair.
      this.url = ioci.connect(url, "epic.orb.ACL", major, minor, user, passwd);
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }

//
// _release
//
  public void _release() {
    // Nulling the field afterwards turns a second call, such as the one from finalize, into a
    // no-op.
    if (ioci != null)
      ioci.release();
    ioci = null;
  }

    /**
     * Releases the connection if the proxy is collected without an explicit _release.
     */
    public void finalize()
    {
	_release();
    }

//
// _sendInstance
//
  public void _sendInstance(IOCI io, Object obj, Loopy loopy, byte place)
    throws EPICException, IOException
  {
  }

//
// _recvInstance
//
  public Object _recvInstance(IOCI io, Object obj, boolean calldefault, Goldberg gb, byte place)
    throws EPICException, IOException
  {
    // ACL values are not marshalled by value here: sending writes nothing and receiving yields
    // null.
    return null;
  }

//
// _invite(EpicURL clientURL,String username,String passwd)
//
  public void _invite(EpicURL client_url, String username, String passwd)
    throws EPICException
  {
    try {
      IOCI io = _getIOCI();
      // Passes this proxy's own URL, together with the client URL and credentials, to the IOCI's
      // invite.
      io.invite(url, client_url, username, passwd);
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }

//
// _invited(IOCI ioci,EpicURL url,String username,String passwd)
//
  public void _invited(IOCI ioci, EpicURL url, String username, String passwd)
    throws EPICException
  {
    // An invited proxy adopts the IOCI and URL supplied by the caller instead of connecting
    // through _connect.
    this.ioci = ioci;
    this.url = url;
    try {
      ioci.invited("epic.orb.ACL", url, major, minor, username, passwd);
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }

//
// Asynchronous method handling
//
  public boolean _available() throws IOException { return false; }
  /**
   * This proxy has no asynchronous methods, so these report nothing pending and ignore handlers.
   */
  public synchronized boolean _wait(long millisec) throws InterruptedException { return false; }
  public void _setHandler(AsyncMethodHandler ah, int i) {}
  public void _notifyListeners(int i) {}
}

//////////////////////// End of ACL_Proxy ///////////////////////////////////////
