package epic.orb;

import epic.services.directory.LdapURL;
import epic.services.directory.Naming;

import java.io.IOException;
import java.util.Vector;

/**
  * Client-side proxy for a remote epic.orb.EPIC object. Each method call
  * is marshalled through the proxy's IOCI.
  */
public class EPIC_Proxy implements Proxy
{
  protected short classNo;

  /**
    * public static final short major
    */
  public static final short major = 1;

  /**
    * public static final short minor
    */
  public static final short minor = 1;

  /**
    * public short _getMajorVersion()
    */
  public short _getMajorVersion()
  {
    return major;
  }

  /**
    * public short _getMinorVersion()
    */
  public short _getMinorVersion()
  {
    return minor;
  }

  /**
    * EpicURL url
    */
  EpicURL url;

  /**
    * private IOCI ioci
    */
  private IOCI ioci;

  /**
    * Return connection to service.
    */
  public IOCI _getIOCI()
  {
    return (ioci);
  }

  /**
    * public void _setIOCI  (IOCI ioci)
    */
  public void _setIOCI  (IOCI ioci)
  {
    this.ioci = ioci;
  }

  /**
    * Return a handle(EpicURL) to the service.
    */
  public EpicURL _getObjectURL()
  {
    return url;
  }

  /**
    * public void _setObjectURL    (EpicURL u)
    */
  public void _setObjectURL    (EpicURL u)
  {
    this.url = u;
  }

  /**
    * Returns the current EPIC thread name.
    */
  public String _getThreadName()
  {
    return ioci.getThreadName();
  }

  /**
    * Listeners to be notified of asynchronous method calls.
    */
  Vector listeners = new Vector(10);

  /**
    * public void EPIC()
    */
  public void EPIC() throws EPICException
  {
    try
    {
      IOCI io = _getIOCI();
      // The arguments are class number, method number and parameter count. The method numbers 1000
      // and up must match the server skeleton's dispatch.
      io.selectMethod(classNo, 1000, 0);
      io.request();
      io.recvStatus();
    }
    catch(IOException e1)
    {
      throw new epic.orb.EPICIOException(e1);
    }
  }

  /**
    * public void EPIC(boolean running)
    */
  public void EPIC(boolean running) throws EPICException
  {
    try
    {
      IOCI io = _getIOCI();
      io.selectMethod(classNo, 1001, 1);
      io.sendBoolean(running);
      io.request();
      io.recvStatus();
    }
    catch(IOException e1)
    {
      throw new epic.orb.EPICIOException(e1);
    }
  }

  /**
    * public void EPIC(boolean running, int _mbx)
    */
  public void EPIC(boolean running, int _mbx) throws EPICException
  {
    try
    {
      IOCI io = _getIOCI();
      io.selectMethod(classNo, 1002, 2);
      io.sendBoolean(running);
      io.sendInt(_mbx);
      io.request();
      io.recvStatus();
    }
    catch(IOException e1)
    {
      throw new epic.orb.EPICIOException(e1);
    }
  }

  /**
    * public void EPIC(boolean running, int _mbx, String fileName)
    */
  public void EPIC(boolean running, int _mbx, String fileName) throws EPICException
  {
    try
    {
      IOCI io = _getIOCI();
      io.selectMethod(classNo, 1003, 3);
      io.sendBoolean(running);
      io.sendInt(_mbx);
      io.sendString(fileName);
      io.request();
      io.recvStatus();
    }
    catch(IOException e1)
    {
      throw new epic.orb.EPICIOException(e1);
    }
  }

  /**
    * public void EPIC(String baseName, int _mbx, String description, String hostName)
    */
  public void EPIC(String baseName, int _mbx, String description, String hostName) throws EPICException
  {
    try
    {
      IOCI io = _getIOCI();
      io.selectMethod(classNo, 1004, 4);
      io.sendString(baseName);
      io.sendInt(_mbx);
      io.sendString(description);
      io.sendString(hostName);
      io.request();
      io.recvStatus();
    }
    catch(IOException e1)
    {
      throw new epic.orb.EPICIOException(e1);
    }
  }

  /**
    * public void EPIC(boolean running, String description, int mbx, String hostName, String systemName)
    */
  public void EPIC(boolean running, String description, int mbx, String hostName, String systemName) throws EPICException
  {
    try
    {
      IOCI io = _getIOCI();
      io.selectMethod(classNo, 1005, 5);
      io.sendBoolean(running);
      io.sendString(description);
      io.sendInt(mbx);
      io.sendString(hostName);
      io.sendString(systemName);
      io.request();
      io.recvStatus();
    }
    catch(IOException e1)
    {
      throw new epic.orb.EPICIOException(e1);
    }
  }

  /**
    * setPort(int port) sets the communication port to be used by
    * the remote EPIC ORB.
    */
  public final void setPort(int port) throws epic.orb.EPICException, epic.orb.EPICException
  {
    try
    {
      IOCI io = _getIOCI();
      // Numbering continues from the constructors: 1006 is the first ordinary method, and the last
      // argument is still the number of values sent.
      io.selectMethod(classNo, 1006, 1);
      io.sendInt(port);
      io.request();
      io.recvStatus();
    }
    catch(IOException e1)
    {
      throw new epic.orb.EPICIOException(e1);
    }
  }

  /**
    * getPort() returns the port number the remote ORB is using.
    */
  public final int getPort() throws epic.orb.EPICException
  {
    try
    {
      IOCI io = _getIOCI();
      io.selectMethod(classNo, 1007, 0);
      io.request();
      io.recvStatus();
      // The return value is read only after recvStatus, so a remote error surfaces before any
      // result is read.
      int retValue = io.recvInt();

      return(retValue);
    }
    catch(IOException e1)
    {
      throw new epic.orb.EPICIOException(e1);
    }
  }

  /**
    * setIOCIClassName(String IOCIClassName) sets the class name
    * of the desired IOCI interface to be used when communicating
    * with other ORBs.
    */
  public final void setIOCIClassName(String className) throws epic.orb.EPICException, java.lang.ClassNotFoundException
  {
    try
    {
      IOCI io = _getIOCI();
      io.selectMethod(classNo, 1008, 1);
      io.sendString(className);
      io.request();
      io.recvStatus();
    }
    catch(IOException e1)
    {
      throw new epic.orb.EPICIOException(e1);
    }
  }

  /**
    * getIOCIClassName() returns the Class name of the currently
    * used IOCI interface this ORB will use to communicate with
    * other ORBs.
    */
  public final String getIOCIClassName() throws epic.orb.EPICException
  {
    try
    {
      IOCI io = _getIOCI();
      io.selectMethod(classNo, 1009, 0);
      io.request();
      io.recvStatus();
      String retValue = io.recvString();

      return(retValue);
    }
    catch(IOException e1)
    {
      throw new epic.orb.EPICIOException(e1);
    }
  }

  /**
    * getIOCIClass() returns the Class of the currently
    * used IOCI interface this ORB will use to communicate with
    * other ORBs.
    */
  public final java.lang.Class getIOCIClass() throws epic.orb.EPICException
  {
    try
    {
      IOCI io = _getIOCI();
      io.selectMethod(classNo, 1010, 0);
      io.request();
      io.recvStatus();
      // A fresh Goldberg table serves as the back-reference table for this single received value.
      java.lang.Class retValue = (java.lang.Class) (io.recvObject("java.lang.Class", new Goldberg()));

      return(retValue);
    }
    catch(IOException e1)
    {
      throw new epic.orb.EPICIOException(e1);
    }
  }

  /**
    * void _reviveHook(byte place)
    */
  void _reviveHook(byte place) throws epic.orb.EPICException
  {
    try
    {
      IOCI io = _getIOCI();
      io.selectMethod(classNo, 1011, 1);
      io.sendByte(place);
      io.request();
      io.recvStatus();
    }
    catch(IOException e1)
    {
      throw new epic.orb.EPICIOException(e1);
    }
  }

  /**
    * empty epic_Proxy (for superclasses only)
    */
  public EPIC_Proxy()
  {
    // Class number 1 identifies epic.orb.EPIC in every selectMethod call made by this proxy.
    classNo = 1;
  }

  /**
    * construct epic_Proxy from EPIC Service
    * @param url EpicURL
    */
  public EPIC_Proxy(EpicURL url) throws EPICException
  {
    this();
    try
    {
      _connect(url, null, null);
    }
    catch(IOException e)
    {
      throw new EPICIOException(e);
    }
  }

  /**
    * use lookup from a directory service.
    *
    * @param ldap_url LdapURL - the directory entry of the object
    */
  public EPIC_Proxy(LdapURL ldap_url) throws EPICException
  {
    this();
    try
    {
      EpicURL[] urls = (new Naming()).lookup(ldap_url);
      // Lookup must give exactly one URL. Null means not found and more than one is ambiguous; an
      // empty array makes urls[0] throw.
      if(urls == null)
        throw new EPICException("Unable to locate service or object.");
      else if(urls.length > 1)
        throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
      _connect(urls[0], null, null);
    }
    catch(IOException e)
    {
      throw new EPICIOException(e);
    }
  }

  /**
    * Use this constructor to locate an object by an LDAP search string,
    * then call EPIC() on it.
    *
    * @param ldap_search_string String - the LDAP search string
    */
  public EPIC_Proxy(String ldap_search_string) throws EPICException
  {
    this();
    try
    {
      EpicURL[] urls = (new Naming()).lookup(new LdapURL(ldap_search_string));
      if(urls == null)
        throw new EPICException("Unable to locate service or object.");
      else if(urls.length > 1)
        throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
      _connect(urls[0], null, null);
      // Unlike the other constructors, this one also calls the remote no-argument EPIC() once it
      // is connected.
      this.EPIC();
    }
    catch(IOException e)
    {
      throw new EPICIOException(e);
    }
  }

  /**
    * use lookup from a directory service.
    *
    * @param common_name String - the common name of the object
    * @param objectclass String - the interface name.
    */
  public EPIC_Proxy(String common_name, String objectclass) throws EPICException
  {
    this();
    try
    {
      EpicURL[] urls = (new Naming()).lookup(new LdapURL(common_name,objectclass));
      if(urls == null)
        throw new EPICException("Unable to locate service or object.");
      else if(urls.length > 1)
        throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
      _connect(urls[0], null, null);
    }
    catch(IOException e)
    {
      throw new EPICIOException(e);
    }
  }

  /**
    * connect to url.
    *
    * @param url EpicURL - the url returned by EPICServer.registerObject().
    * @param userName String - user name for authentication
    * @param password String - corresponding passwd
    */
  public void _connect(EpicURL url, String userName, String password) throws EPICException, IOException
  {
    try
    {
      // An IOCI already set through _setIOCI is reused; otherwise a new one comes from EPIC's
      // configured class.
      if (ioci == null) ioci = (IOCI)epic.orb.EPIC.getIOCIClass().newInstance();
    }
    catch (Exception e)
    {
      throw new EPICException("can't create IOCI");
    }
    try
    {
      // The URL is replaced by the one the connection returns.
      this.url = ioci.connect(url, "epic.orb.EPIC", major, minor, userName, password);
    }
    catch(IOException e)
    {
      throw new EPICIOException(e);
    }
  }

  /**
    * release connect to remote object.
    */
  public void _release()
  {
    if(ioci != null)
    {
      ioci.release();
    }
    // Setting ioci to null makes a second release, for example from finalize, do nothing.
    ioci = null;
  }

  /**
    * Automatically release connect when proxy is garbage collected.
    */
  public void finalize()
  {
    this._release();
  }

  /**
    * This method is used for persistance. Send object on client to stream.
    *
    * @param io IOCI - ioci is used to implement marshalling.
    * @param obj Object - obj is the object "to be saved"
    * @param table Loopy - table of objects already sent
    * @param place byte - place is location. see Goldberg
    */
  public void _sendInstance(IOCI io, Object obj, Loopy table, byte place) throws EPICException, IOException
  {
    epic.orb.EPIC o = (epic.orb.EPIC)obj;
    // The field order here must match _recvInstance: running, class name, class, then port. The
    // last three are static EPIC fields, not per-object ones.
    io.sendBoolean(o.running);
    io.sendString(epic.orb.EPIC.IOCIClassName);
    io.sendObject(epic.orb.EPIC.IOCIClass, "java.lang.Class", table);
    io.sendInt(epic.orb.EPIC.port);

  }

  /**
    * This method is used for persistance. recv object stream over wire and store on heap.
    *
    * @param io IOCI - ioci is used to implement marshalling.
    * @param obj Object - the object "to be recved" if superclass is true.
    * @param superclass boolean - specifies whether this object is a superclass or not
    * @param table Goldberg - table of objects already received
    * @param place byte - see _sendInstance()
    */
  public Object _recvInstance(IOCI io, Object obj, boolean superclass, Goldberg table, byte place) throws EPICException, IOException
  {
    epic.orb.EPIC o = null;
    // A new object goes into the table before its fields are read, so back-references to it
    // resolve during decoding. A superclass call reuses the caller's object.
    if(superclass) o = (epic.orb.EPIC)obj; else { o = new epic.orb.EPIC(); table.put(o); }
    o.running = io.recvBoolean();
    // Receiving overwrites the static EPIC settings for the whole JVM.
    epic.orb.EPIC.IOCIClassName = io.recvString();
    epic.orb.EPIC.IOCIClass = (Class)io.recvObject("java.lang.Class", table);
    epic.orb.EPIC.port = io.recvInt();

    // Revives through this proxy's own connection, not through the object just received.
    if(o != null) o._reviveHook(place); // (re)init object
    return (Object)o;
  }

  /**
    * void _invite(EpicURL clientURL, String userName, String password) throws EPICException
    */
  public void _invite(EpicURL clientURL, String u, String p) throws EPICException
  {
    try
    {
      _getIOCI().invite(url,clientURL,u,p);
    }
    catch(IOException e1)
    {
      throw new epic.orb.EPICIOException(e1);
    }
  }

  /**
    * void _invited(IOCI _ioci, EpicURL u, String name, String passwd)
    */
  public void _invited(IOCI _ioci, EpicURL u, String name, String passwd) throws EPICException
  {
    // The IOCI and URL are taken over before the handshake, so they stay set even if invited
    // throws.
    ioci = _ioci; url = u;
    try
    {
      ioci.invited("epic.orb.EPIC", u, major, minor, name, passwd);
    }
    catch(IOException e)
    {
      throw new EPICIOException(e);
    }
  }

  /**
    * boolean _available() throws java.io.IOException
    */
  public boolean _available() throws java.io.IOException
  {
    return false;
  }
  /**
    * Always returns false in this proxy.
    */
  public synchronized boolean _wait(long millis) throws java.lang.InterruptedException
  {
    return false;
  }
  /**
    * public void  setHandler()
    */
  public void  _setHandler(AsyncMethodHandler handler, int tag)
  {
    return;
  }
  /**
    * public void notifyListeners
    */
  public void _notifyListeners(int tag)
  {
    return;
  }
}
