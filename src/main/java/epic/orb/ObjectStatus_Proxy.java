/*
 * Client-side stub that reaches a remote ObjectStatus over an IOCI channel and converts
 * ObjectStatus values to and from it. Constructors set classNo, resolve an EpicURL (given
 * directly, or built by EpicClient.generateURL from a service name) and call _connect. _connect
 * creates the IOCI if needed and stores the URL the connection returns. Remote calls go through
 * the shared ioci field: selectMethod, any sendObject arguments, request, recvStatus, then any
 * result through recvObject. _release clears the channel, so a new _connect is needed afterwards.
 */
package epic.orb;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Vector;

/*
 * Client-side proxy for a remote ObjectStatus object.
 */
public class ObjectStatus_Proxy implements Proxy, Cloneable
{
  /*
   * constants
   */

  protected short classNo;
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

  /**
   * Return a copy of the remote ObjectStatus object.
   * @return Returns the copied Object.
   * @exception epic.orb.EPICException
   */
  public ObjectStatus get()
    throws EPICException
  {
    try {
      IOCI _epic_ioci = _getIOCI();
      // Method 1000 takes no arguments; its return value arrives on the same channel after the
      // status, so recvStatus must stay before recvObject.
      _epic_ioci.selectMethod(classNo,(short)1000,(short)0);
      _epic_ioci.request();
      _epic_ioci.recvStatus();
      ObjectStatus _retValue = (ObjectStatus)_epic_ioci.recvObject("epic.orb.ObjectStatus",new Goldberg());
      return _retValue;
    }
    catch (IOException _e) {
      throw new EPICIOException (_e);
    }
  }
/**
 * List all status fields of the remote object to the PrintStream provided.
 * @param ps The PrintStream to dump the data to, this parameters is required
 * @exception epic.orb.EPICException
 */
  public void list(PrintStream ps)
    throws EPICException
  {
    try {
      IOCI _epic_ioci = _getIOCI();
      // The argument count of 1 matches the single sendObject that follows, which is sent before
      // request.
      _epic_ioci.selectMethod(classNo,(short)1001,(short)1);
      _epic_ioci.sendObject(ps,"java.io.PrintStream",new Loopy());
      _epic_ioci.request();
      _epic_ioci.recvStatus();
    }
    catch (IOException _e) {
      throw new EPICIOException (_e);
    }
  }
  
  public void ObjectStatus()
    throws EPICException
  {
    try {
      IOCI _epic_ioci = _getIOCI();
      // Method 1002 takes no arguments; the service-name constructor calls this method right after
      // connecting.
      _epic_ioci.selectMethod(classNo,(short)1002,(short)0);
      _epic_ioci.request();
      _epic_ioci.recvStatus();
    }
    catch (IOException _e) {
      throw new EPICIOException (_e);
    }
  }
  
  public ObjectStatus_Proxy ()
  {
    classNo = 1;
  }

  public ObjectStatus_Proxy (EpicURL url)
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

  public ObjectStatus_Proxy (EpicURL url, String user, String passwd)
    throws EPICException
  {
    this();
    try {
      // These credentials go to ioci.connect; the other constructors pass null for both.
      _connect(url,user,passwd);
    }
    catch (IOException _e) {
      throw new EPICIOException (_e);
    }
  }
  
  public ObjectStatus_Proxy (String service_name)
    throws EPICException
  {
    this();
    try{
      // A null result from generateURL is the only lookup failure checked here; it becomes an
      // EPICException before any connection is tried.
      EpicURL eurl = EpicClient.generateURL(service_name);

      if (eurl == null)
        throw new EPICException("Unable to locate service.");

      _connect(eurl,null,null);
      ObjectStatus();
    }
    catch (IOException _e) 
    {
      throw new EPICIOException(_e);
    }
  }

  public ObjectStatus_Proxy(String service_name, String service_instance_name)
    throws EPICException
  {
    this();

   try{
      EpicURL e = EpicClient.generateURL(service_name);

      if (e == null)
        throw new EPICException("Unable to locate service.");

      // The instance name is combined with the service URL. Unlike the single-name constructor, no
      // remote method is invoked after connecting.
      EpicURL url = new EpicURL(e,service_instance_name);
      _connect(url,null,null);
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
      // An existing channel, such as one set by _invited or _setIOCI, is reused. Any failure
      // creating a new one is reported as a plain EPICException, with the cause dropped.
      if (ioci == null) 
        ioci = (IOCI)EPIC.getIOCIClass().newInstance();
    } catch (Exception e) {
      throw new EPICException("can't create IOCI");
    }
    try {
      // The returned URL replaces the requested one and is the url that _invite later passes on.
      this.url = ioci.connect(url,
                              "epic.orb.ObjectStatus",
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
    ioci = null;
  }

  public void finalize ()
  {
    _release ();
  }

  public void _sendInstance(IOCI io, Object object, Loopy loopy, byte place)
    throws EPICException, IOException
  {
    ObjectStatus obj = (ObjectStatus)object;
    // Thirteen fields are written in a fixed order that _recvInstance reads back one for one, so
    // adding or reordering a field means changing both methods and any peer.
    io.sendString(obj.serviceName);
    io.sendString(obj.className);
    io.sendString(obj.implementation);
    io.sendString(obj.objectID);
    io.sendBoolean(obj.daemon);
    io.sendInt(obj.port);
    io.sendBoolean(obj.stop);
    io.sendInt(obj.numThread);
    io.sendInt(obj.maxThreads);
    io.sendLong(obj.startTime);
    io.sendLong(obj.lastUsedTime);
    io.sendLong(obj.currentTime);
    io.sendInt(obj.numConnect);
  }
  
  public Object _recvInstance(IOCI io, Object object, boolean superclass, Goldberg gb, byte place)
    throws EPICException, IOException
  {
    ObjectStatus obj = null;
    // With superclass true the caller's object is filled in place; otherwise a new ObjectStatus is
    // created and given to gb before the fields are read.
    if (superclass == true)
      obj = (ObjectStatus)object;
    else {
      obj = new ObjectStatus();
      gb.put(obj);
    }

    obj.serviceName = io.recvString();
    obj.className = io.recvString();
    obj.implementation = io.recvString();
    obj.objectID = io.recvString();
    obj.daemon = io.recvBoolean();
    obj.port = io.recvInt();
    obj.stop = io.recvBoolean();
    obj.numThread = io.recvInt();
    obj.maxThreads = io.recvInt();
    obj.startTime = io.recvLong();
    obj.lastUsedTime = io.recvLong();
    obj.currentTime = io.recvLong();
    obj.numConnect = io.recvInt();
    return obj;
  }

  public void _invite (EpicURL clientURL, String username, String passwd)
    throws EPICException
  {
    try {
      IOCI client_ioci = _getIOCI();
      // This sends the proxy's own url along with the client's, so it relies on a prior _connect
      // or _invited having set both url and ioci.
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
    // The channel and URL are replaced before the handshake, so they stay set even if invited
    // throws.
    this.ioci = ioci;
    this.url = url;
    try{
      ioci.invited("epic.orb.ObjectStatus",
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

} // ObjectStatus_Proxy
