/*
 * Client-side stub that forwards calls on an IOCIInfo to a remote object over an IOCI channel, and
 * converts IOCIInfo values to and from that channel. Every constructor sets classNo first. It then
 * finds an EpicURL, either given directly or found through a Naming lookup, and passes it to
 * _connect, which creates the IOCI if needed and stores the URL it returns. Remote calls read the
 * shared ioci field through _getIOCI, select a method number, send any arguments, then call
 * request and recvStatus in that order.
 */
package epic.orb;

import epic.services.directory.LdapURL;
import epic.services.directory.Naming;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Vector;

public class IOCIInfo_Proxy implements Proxy
{
  /*
   * constants
   */

  protected short classNo;
  /**
   * These versions are sent to the remote end by _connect and _invited along with the class name,
   * so changing them changes what the peer is asked to serve.
   */
  public static final short major = 1;
  public static final short minor = 1;

  /*
   * Core methods implementing Proxy and set/get methods for IOCI and EpicURL objects.
   */

  public short _getMajorVersion () { return major;          }
  public short _getMinorVersion () { return minor;          }
  public IOCI  _getIOCI         () { return ioci;           }
  public void  _setIOCI (IOCI x)   { ioci = x;              }
  public EpicURL _getObjectURL  () { return url;            }
  public void    _setObjectURL (EpicURL u) { url = u;       }
  public String _getThreadName  () { return ioci.getThreadName (); }

  /*
   * Utility methods.
   */

  Vector listeners = new Vector(10);
  public void _setHandler (AsyncMethodHandler handler, int tag) {}
  public void _notifyListeners (int method) {}

  /*
   * convenience constructors and related convenience methods.
   */

  public void IOCIInfo()
    throws EPICException
  {
    try {
      IOCI _epic_ioci = _getIOCI();
      // Method number 1000 with zero arguments pairs with stub1000 in IOCIInfo_Skeleton, which
      // builds the remote IOCIInfo with its no-argument constructor.
      _epic_ioci.selectMethod(classNo,(short)1000,(short)0);
      _epic_ioci.request();
      _epic_ioci.recvStatus();
    }
    catch (IOException _e) {
      throw new EPICIOException (_e);
    }
  }
  
  public void IOCIInfo(IOCI remoteIOCI)
    throws EPICException
  {
    try {
      IOCI _epic_ioci = _getIOCI();
      // The argument count of 1 matches the single sendObject call that follows; stub1001 reads
      // that object back with recvObject before building the remote object.
      _epic_ioci.selectMethod(classNo,(short)1001,(short)1);
      _epic_ioci.sendObject(remoteIOCI,"epic.orb.IOCI",new Loopy());
      _epic_ioci.request();
      _epic_ioci.recvStatus();
    }
    catch (IOException _e) {
      throw new EPICIOException (_e);
    }
  }
  
  public void list(PrintStream ps)
    throws EPICException
  {
    try {
      IOCI _epic_ioci = _getIOCI();
      // Method 1002 reaches stub1002, which calls list on the object the skeleton already holds,
      // so a constructor method (1000 or 1001) must have run there first or getObject fails.
      _epic_ioci.selectMethod(classNo,(short)1002,(short)1);
      _epic_ioci.sendObject(ps,"java.io.PrintStream",new Loopy());
      _epic_ioci.request();
      _epic_ioci.recvStatus();
    }
    catch (IOException _e) {
      throw new EPICIOException (_e);
    }
  }
  
  public IOCIInfo_Proxy ()
  {
    // classNo is the first argument of every selectMethod call; all other constructors call this
    // one first, so it is set before any connection is made.
    classNo = 1;
  }

  public IOCIInfo_Proxy (EpicURL url)
    throws EPICException
  {
    this();
    try {
      _connect(url,null,null);
    }
    catch (IOException _e) {
      throw new EPICIOException (_e);
    }
  }

  public IOCIInfo_Proxy (LdapURL ldap_url)
    throws EPICException
  {
    this();
    try{
      EpicURL[] eurls = new Naming().lookup(ldap_url);
      if (eurls == null)
        throw new EPICException("Unable to locate service or object.");

      if (eurls.length > 1)
        throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");

      _connect(eurls[0],null,null);
    }
    catch (IOException _e) 
    {
      throw new EPICIOException(_e);
    }
  }
  
  public IOCIInfo_Proxy (String ldap_search_string)
    throws EPICException
  {
    this();
    try{
      LdapURL ldap = new LdapURL(ldap_search_string);
      Naming directory = new Naming();
      EpicURL[] eurls = directory.lookup(ldap);
      if (eurls == null)
        throw new EPICException("Unable to locate service or object.");

      if (eurls.length > 1)
        throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");

      _connect(eurls[0],null,null);
      // Unlike the other constructors, this one also invokes remote method 1000 right after
      // connecting, so the server-side object is built as part of construction.
      IOCIInfo();
    }
    catch (IOException _e) 
    {
      throw new EPICIOException(_e);
    }
  }
  
  public IOCIInfo_Proxy (String common_name, String objectclass)
    throws EPICException
  {
    this();
    try{
      Naming directory = new Naming();
      LdapURL ldap = new LdapURL(common_name,objectclass);
      EpicURL[] eurls = directory.lookup(ldap);
      if (eurls == null)
        throw new EPICException("Unable to locate service or object.");

      if (eurls.length > 1)
        throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");

      _connect(eurls[0],null,null);
    }
    catch (IOException _e) 
   {
      throw new EPICIOException(_e);
    }
  }
  
  /*
   * The Proxy interface methods
   */

  public void _connect (EpicURL url, String username, String passwd)
    throws EPICException, IOException
  {
    try {
      // An IOCI already present, for example one set by _invited, is reused. Otherwise one is
      // created from the class EPIC.getIOCIClass returns, and any failure there is reported only
      // as a plain EPICException.
      if (ioci == null) 
        ioci = (IOCI)EPIC.getIOCIClass().newInstance();
    } catch (Exception e) {
      throw new EPICException("can't create IOCI");
    }
    try {
      this.url = ioci.connect(url,
                              "epic.orb.IOCIInfo",
                              major,minor,
                              username, passwd);
    }
    catch (IOException e) {
      throw new EPICIOException(e);
    }
  }

  public void _release()
  {
    if (ioci != null)
      ioci.release();
    // Clearing the field lets a later _connect create a fresh channel instead of reusing the
    // released one.
    ioci = null;
  }

  public void finalize ()
  {
    _release ();
  }

  public void _sendInstance(IOCI io, Object object, Loopy loopy, byte place)
    throws EPICException, IOException
  {
    IOCIInfo obj = (IOCIInfo)object;
    // The field order here must match _recvInstance exactly, because the values are read back
    // positionally.
    io.sendShort(obj.magic);
    io.sendString(obj.IOCIClass);
    io.sendShort(obj.IOCI_major_version);
    io.sendShort(obj.IOCI_minor_version);
  }
  
  public Object _recvInstance(IOCI io, Object object, boolean superclass, Goldberg gb, byte place)
    throws EPICException, IOException
  {
    IOCIInfo obj = null;
    // When superclass is true the caller's object is filled in place; otherwise a new IOCIInfo is
    // built and handed to gb before its fields are read.
    if (superclass == true)
      obj = (IOCIInfo)object;
    else {
      obj = new IOCIInfo();
      gb.put(obj);
    }

    obj.magic = io.recvShort();
    obj.IOCIClass = io.recvString();
    obj.IOCI_major_version = io.recvShort();
    obj.IOCI_minor_version = io.recvShort();
    return obj;
  }

  public void _invite (EpicURL clientURL, String username, String passwd)
    throws EPICException
  {
    try {
      IOCI client_ioci = _getIOCI();
      client_ioci.invite(url, clientURL,
                         username, passwd);
    }
    catch (IOException _e) {
      throw new EPICIOException(_e);
    }
  }
  
  public void _invited (IOCI ioci,
                        EpicURL url, String username, String passwd)
    throws EPICException
  {
    // The channel and URL are adopted before the handshake, so they stay set even if invited
    // throws.
    this.ioci = ioci;
    this.url = url;
    try{
      ioci.invited("epic.orb.IOCIInfo",
                   url, major,minor,
                   username, passwd);
    } catch(IOException _e) {
      throw new EPICIOException(_e);
    }
  }
  
  public boolean _available ()
    throws IOException
  {
    return false;
  }

  public synchronized boolean _wait (long timeout)
    throws InterruptedException
  {
    return false;
  }

  
  /*
   * instance variables
   */

  EpicURL url;
  private IOCI ioci;

}
