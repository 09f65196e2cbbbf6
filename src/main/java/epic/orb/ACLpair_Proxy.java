package epic.orb;

import epic.services.directory.LdapURL;
import epic.services.directory.Naming;

import java.io.IOException;
import java.util.Vector;

/////////////////////////// define ACLpair_Proxy ////////////////////////////
// used for ACLpair_Proxy.major and ACLpair_Proxy.minor

public class ACLpair_Proxy
  implements 
    epic.orb.Proxy
{
  /**
   * Set to 1 by the no-argument constructor and sent with each selectMethod call.
   */
  protected short classNo;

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
  public String _getThreadName() { return ioci.getThreadName(); }

  Vector listeners = new Vector(10);

////////////////////////////////////////////////////////////////////////////////
//
// ACLpair
//
////////////////////////////////////////////////////////////////////////////////

void ACLpair() 
  throws EPICException
{
  try {
    IOCI io = _getIOCI();
    // Call 1000 with no arguments asks the server to create the ACLpair it serves;
    // ACLpair_Skeleton.stub1000 does this with new ACLpair().
    io.selectMethod(classNo, (short)1000, (short)0);
    io.request();
    io.recvStatus();
  }
  catch (IOException e) {
    throw new EPICIOException(e);
  }

}


//
// constructor
//
  public ACLpair_Proxy() { classNo = 1; }

//
// constructor(EpicURL url)
//
  public ACLpair_Proxy(EpicURL url)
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
  public ACLpair_Proxy(LdapURL ldap_url) 
    throws EPICException 
  {
    // build object instance
    this();
    // connect to resource manager(Naming Service)
    try {
        Naming lu = new Naming();
        EpicURL[] u = lu.lookup(ldap_url);
        // A null lookup fails as not found and more than one URL fails as ambiguous; only a single
        // result is connected.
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
  public ACLpair_Proxy(String ldap_search_string) 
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
            // Only this constructor follows the connection with the remote creation call.
            this.ACLpair();
        }
    } catch (IOException e) { 
        throw new EPICIOException(e); 
    }
  }

//
// constructor(String commonName,String dir_in_which_interface_defined)
//
  public ACLpair_Proxy(String common_name, String dir_in_which_interface_defined) 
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
      // The IOCI is made once by reflection and reused; any creation error is reported as an
      // EPICException with a fixed message.
      if (ioci == null)
        ioci = (IOCI)EPIC.getIOCIClass().newInstance();
    } catch (Exception e) {
      throw new EPICException("can't create IOCI");
    }
    try {
      // Stores the URL returned by connect, which is given the interface name epic.orb.ACLpair and
      // the version pair.
      this.url = ioci.connect(url, "epic.orb.ACLpair", major, minor, user, passwd);
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }

//
// _release
//
  public void _release() {
    // Nulling the field afterwards keeps a second call, such as the one from finalize, from
    // releasing again.
    if (ioci != null)
      ioci.release();
    ioci = null;
  }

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
    // Writes status as a short, then key and value as string arrays; _recvInstance reads them back
    // in this same order.
    ACLpair o= (ACLpair)obj;
    io.sendShort(o.status);      
      io.sendStringArray(o.key);      
      io.sendStringArray(o.value);      
  }

//
// _recvInstance
//
  public Object _recvInstance(IOCI io, Object obj, boolean calldefault, Goldberg gb, byte place)
    throws EPICException, IOException
  {
    ACLpair o = null;
    // With calldefault set, the caller's object is filled in; otherwise a new one is created and
    // registered with the Goldberg before its fields are read.
    if (calldefault) { 
      o = (ACLpair)obj;
    } else {
      o = new ACLpair();
      gb.put(o);
   }
    o.status = io.recvShort();

    o.key = io.recvStringArray();

    o.value = io.recvStringArray();

    return o;
  }

//
// _invite(EpicURL clientURL,String username,String passwd)
//
  public void _invite(EpicURL client_url, String username, String passwd)
    throws EPICException
  {
    try {
      IOCI io = _getIOCI();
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
    // An invited proxy takes the given IOCI and URL directly rather than connecting.
    this.ioci = ioci;
    this.url = url;
    try {
      ioci.invited("epic.orb.ACLpair", url, major, minor, username, passwd);
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }

//
// Asynchronous method handling
//
  public boolean _available() throws IOException { return false; }
  /**
   * There are no asynchronous methods: nothing is reported pending and handlers are ignored.
   */
  public synchronized boolean _wait(long millisec) throws InterruptedException { return false; }
  public void _setHandler(AsyncMethodHandler ah, int i) {}
  public void _notifyListeners(int i) {}
}

//////////////////////// End of ACLpair_Proxy ///////////////////////////////////////
