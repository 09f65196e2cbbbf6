package epic.services.directory;

import epic.orb.AsyncMethodHandler;
import epic.orb.EPIC;
import epic.orb.EPICException;
import epic.orb.EPICIOException;
import epic.orb.EpicURL;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.Loopy;

import java.io.IOException;
import java.util.Vector;

/** Client-side proxy for the Directory service. */
public class Directory_Proxy implements epic.orb.Proxy, epic.orb.DaemonObject, Directory
{
    protected short  classNo;
  /**  major class version number. */
  public  static final short major = (short)1;
  /**  minor class version number. */
  public  static final short minor = (short)0;

  public  short _getMajorVersion(){ return major; }
  public  short _getMinorVersion(){ return minor; }

  EpicURL  url;
  private IOCI   ioci;
  public  IOCI    _getIOCI(){ return ioci; }
  public  void    _setIOCI (IOCI ioci ){ this.ioci  = ioci; }
  public  EpicURL _getObjectURL(){ return url; }
  public  void   _setObjectURL(EpicURL url){ this.url  = url; }
  public  String _getThreadName(){ return ioci.getThreadName(); }

  /**
   * Registered listeners.
   */
  Vector  listeners = new Vector(10);

  /** <B>Adds the given entry to the directory.</B>
      @param entry  Entry to add to the directory. 
      @exception EPICException  Thrown if an error occurs on the server side.
      @exception EPICIOException Thrown if an error occurs on the communication level. 
      @epic.ejb.method  methodid="1000"
  */
  public  void  add(Entry entry)
  throws 
    EPICException,
    EPICException
  {
    try
    {
      IOCI io = _getIOCI();
      // Request layout: select class, method id and argument count, then send the arguments in
      // declared order, then request, then read the status before any return value. The third
      // selectMethod argument must equal the number of values sent (here 1), and the server reads
      // them in this order.
      io.selectMethod(classNo, 1000, 1);
      io.sendObject(entry, "epic.services.directory.Entry", new Loopy());
      io.request();
      io.recvStatus();
    }catch(java.io.IOException e) {
      throw new EPICIOException(e);
    }
  }

  /** <B>Deletes the entry with the given DN.</B>
      @param dn  Distinguished name.
      @exception EPICException  Thrown if an error occurs on the server side.
      @exception EPICIOException Thrown if an error occurs on the communication level. 
      @epic.ejb.method  methodid="1001"
  */
  public  void  delete(String dn)
  throws 
    EPICException,
    EPICException
  {
    try
    {
      IOCI io = _getIOCI();
      io.selectMethod(classNo, 1001, 1);
      io.sendString(dn);
      io.request();
      io.recvStatus();
    }catch(java.io.IOException e) {
      throw new EPICIOException(e);
    }
  }

  /** <B>Returns the base distinguished name.</B>
      @return A base distinguished name represents the root of a directory tree. 
      @exception EPICException  Thrown if an error occurs on the server side.
      @exception EPICIOException Thrown if an error occurs on the communication level. 
      @epic.ejb.method  methodid="1002"
  */
  public  String  getBaseDn()
  throws 
    EPICException,
    EPICException
  {
    try
    {
      IOCI io = _getIOCI();
      // Zero arguments, so nothing is sent between selectMethod and request.
      io.selectMethod(classNo, 1002, 0);
      io.request();
      io.recvStatus();
      // The return value is read only after recvStatus, which is where a server-side error is
      // raised as EPICException before any result is read.
      String retValue = io.recvString();
      return retValue;
    }catch(java.io.IOException e) {
      throw new EPICIOException(e);
    }
  }

  /** <B>Modifies the given entry in the directory.</B>
      @param method  Modification code.
      @param entry  Entry.
      @exception EPICException  Thrown if an error occurs on the server side.
      @exception EPICIOException Thrown if an error occurs on the communication level. 
      @epic.ejb.method  methodid="1003"
  */
  public  void  modify(int method, Entry entry)
  throws 
    EPICException,
    EPICException
  {
    try
    {
      IOCI io = _getIOCI();
      // Two arguments, sent as the int first and the entry second; swapping them changes the wire
      // layout.
      io.selectMethod(classNo, 1003, 2);
      io.sendInt(method);
      io.sendObject(entry, "epic.services.directory.Entry", new Loopy());
      io.request();
      io.recvStatus();
    }catch(java.io.IOException e) {
      throw new EPICIOException(e);
    }
  }

  /** <B>Searches the directory with the given filter and returns the requested attributes of the matching entries.</B>
      @param filter  Search criteria.
      @param attrs  List of attributes to return.
      @exception EPICException  Thrown if an error occurs on the server side.
      @exception EPICIOException Thrown if an error occurs on the communication level. 
      @epic.ejb.method  methodid="1004"
  */
  public  SearchResults  search(String filter, String[] attrs)
  throws 
    EPICException,
    EPICException
  {
    try
    {
      IOCI io = _getIOCI();
      io.selectMethod(classNo, 1004, 2);
      io.sendString(filter);
      io.sendStringArray(attrs);
      io.request();
      io.recvStatus();
      // The received object is cast to SearchResults; a different type sent by the server would
      // fail here with ClassCastException, which the IOException handler does not catch.
      SearchResults retValue = (SearchResults)io.recvObject("epic.services.directory.SearchResults", new Goldberg());
      return retValue;
    }catch(java.io.IOException e) {
      throw new EPICIOException(e);
    }
  }

  /** <B>Searches the directory below the given base DN with the given filter and returns the requested attributes of the matching entries.</B>
      @param baseDn  Distinguished name.
      @param filter  Search criteria.
      @param attrs  List of attributes to return.
      @exception EPICException  Thrown if an error occurs on the server side.
      @exception EPICIOException Thrown if an error occurs on the communication level. 
      @epic.ejb.method  methodid="1005"
  */
  public  SearchResults  search(String baseDn, String filter, String[] attrs)
  throws 
    EPICException,
    EPICException
  {
    try
    {
      IOCI io = _getIOCI();
      // Three arguments in the order baseDn, filter, attrs, matching the count passed to
      // selectMethod.
      io.selectMethod(classNo, 1005, 3);
      io.sendString(baseDn);
      io.sendString(filter);
      io.sendStringArray(attrs);
      io.request();
      io.recvStatus();
      SearchResults retValue = (SearchResults)io.recvObject("epic.services.directory.SearchResults", new Goldberg());
      return retValue;
    }catch(java.io.IOException e) {
      throw new EPICIOException(e);
    }
  }

  /** <B>Searches the directory with the given filter.</B>
      @param filter  Search criteria.
      @exception EPICException  Thrown if an error occurs on the server side.
      @exception EPICIOException Thrown if an error occurs on the communication level. 
      @epic.ejb.method  methodid="1006"
  */
  public  SearchResults  search(String filter)
  throws 
    EPICException,
    EPICException
  {
    try
    {
      IOCI io = _getIOCI();
      io.selectMethod(classNo, 1006, 1);
      io.sendString(filter);
      io.request();
      io.recvStatus();
      SearchResults retValue = (SearchResults)io.recvObject("epic.services.directory.SearchResults", new Goldberg());
      return retValue;
    }catch(java.io.IOException e) {
      throw new EPICIOException(e);
    }
  }

  /** <B>Searches the directory below the given base DN with the given filter.</B>
      @param baseDn  Distinguished name.
      @param filter  Search criteria.
      @exception EPICException  Thrown if an error occurs on the server side.
      @exception EPICIOException Thrown if an error occurs on the communication level. 
      @epic.ejb.method  methodid="1007"
  */
  public  SearchResults  search(String baseDn, String filter)
  throws 
    EPICException,
    EPICException
  {
    try
    {
      IOCI io = _getIOCI();
      io.selectMethod(classNo, 1007, 2);
      io.sendString(baseDn);
      io.sendString(filter);
      io.request();
      io.recvStatus();
      SearchResults retValue = (SearchResults)io.recvObject("epic.services.directory.SearchResults", new Goldberg());
      return retValue;
    }catch(java.io.IOException e) {
      throw new EPICIOException(e);
    }
  }

  /** <B>Searches the directory for the entry with the given distinguished name.</B>
      @param dn  Distinguished name.
      @exception EPICException  Thrown if an error occurs on the server side.
      @exception EPICIOException Thrown if an error occurs on the communication level. 
      @epic.ejb.method  methodid="1008"
  */
  public  SearchResults  searchByDn(String dn)
  throws 
    EPICException,
    EPICException
  {
    try
    {
      IOCI io = _getIOCI();
      io.selectMethod(classNo, 1008, 1);
      io.sendString(dn);
      io.request();
      io.recvStatus();
      SearchResults retValue = (SearchResults)io.recvObject("epic.services.directory.SearchResults", new Goldberg());
      return retValue;
    }catch(java.io.IOException e) {
      throw new EPICIOException(e);
    }
  }

  /** <B>Searches the directory below the given base DN with the given filter and returns the results as a buffered cursor.</B>
      @param baseDn  Distinguished name.
      @param filter  Search criteria.
      @param attributes  List of attributes.
      @exception EPICException  Thrown if an error occurs on the server side.
      @exception EPICIOException Thrown if an error occurs on the communication level. 
      @epic.ejb.method  methodid="1009"
  */
  public  epic.coll.CursorBuffered  searchBuffered(String baseDn, String filter, String[] attributes)
  throws 
    EPICException,
    EPICException
  {
    try
    {
      IOCI io = _getIOCI();
      io.selectMethod(classNo, 1009, 3);
      io.sendString(baseDn);
      io.sendString(filter);
      io.sendStringArray(attributes);
      io.request();
      io.recvStatus();
      // The result is decoded under the class name epic.coll.CursorBuffered and cast to it.
      epic.coll.CursorBuffered retValue = (epic.coll.CursorBuffered)io.recvObject("epic.coll.CursorBuffered", new Goldberg());
      return retValue;
    }catch(java.io.IOException e) {
      throw new EPICIOException(e);
    }
  }

  /** @nodoc 
   @epic.ejb.method  methodid="1010"
  */
  public  boolean  compare(String baseDn, String uuid, String uuid1)
  throws 
    EPICException,
    EPICException
  {
    try
    {
      IOCI io = _getIOCI();
      // Three strings are sent in parameter order and a single boolean comes back.
      io.selectMethod(classNo, 1010, 3);
      io.sendString(baseDn);
      io.sendString(uuid);
      io.sendString(uuid1);
      io.request();
      io.recvStatus();
      boolean retValue = io.recvBoolean();
      return retValue;
    }catch(java.io.IOException e) {
      throw new EPICIOException(e);
    }
  }

  /** <B>Returns the EPIC applets matching the given name.</B>
      @param name  Applet name.
      @exception EPICException  Thrown if an error occurs on the server side.
      @exception EPICIOException Thrown if an error occurs on the communication level. 
      @epic.ejb.method  methodid="1011"
  */
  public  SearchResults  getEpicApplets(String name)
  throws 
    EPICException,
    EPICException
  {
    try
    {
      IOCI io = _getIOCI();
      io.selectMethod(classNo, 1011, 1);
      io.sendString(name);
      io.request();
      io.recvStatus();
      SearchResults retValue = (SearchResults)io.recvObject("epic.services.directory.SearchResults", new Goldberg());
      return retValue;
    }catch(java.io.IOException e) {
      throw new EPICIOException(e);
    }
  }

  /** @nodoc  
   @epic.ejb.method  methodid="1012"
  */
  public  SearchResults  getEpicPrinters(String uuid)
  throws 
    EPICException,
    EPICException
  {
    try
    {
      IOCI io = _getIOCI();
      io.selectMethod(classNo, 1012, 1);
      io.sendString(uuid);
      io.request();
      io.recvStatus();
      SearchResults retValue = (SearchResults)io.recvObject("epic.services.directory.SearchResults", new Goldberg());
      return retValue;
    }catch(java.io.IOException e) {
      throw new EPICIOException(e);
    }
  }

  /** @nodoc 
   @epic.ejb.method  methodid="1013"
  */
  public  SearchResults  getEpicFileSystems(String name, String name1)
  throws 
    EPICException,
    EPICException
  {
    try
    {
      IOCI io = _getIOCI();
      io.selectMethod(classNo, 1013, 2);
      io.sendString(name);
      io.sendString(name1);
      io.request();
      io.recvStatus();
      SearchResults retValue = (SearchResults)io.recvObject("epic.services.directory.SearchResults", new Goldberg());
      return retValue;
    }catch(java.io.IOException e) {
      throw new EPICIOException(e);
    }
  }

  /**
   * Does nothing on the proxy side.
   */
  public void initialize_Local(String dummy) throws EPICException
  {
  }

  /** <B>Returns the password hash algorithm used by the directory.</B>
      @return algorithm id.
      @exception EPICException  Thrown if an error occurs on the server side.
      @exception EPICIOException Thrown if an error occurs on the communication level. 
      @epic.ejb.method  methodid="1014"
  */
  public  int  getPasswordHashAlgorithm()
  throws 
    EPICException,
    EPICException
  {
    try
    {
      IOCI io = _getIOCI();
      io.selectMethod(classNo, 1014, 0);
      io.request();
      io.recvStatus();
      int retValue = io.recvInt();
      return retValue;
    }catch(java.io.IOException e) {
      throw new EPICIOException(e);
    }
  }

  /** Invokes the remote Directory_Impl method.
      @exception EPICException  Thrown if an error occurs on the server side.
      @exception EPICIOException Thrown if an error occurs on the communication level. 
      @epic.ejb.method  methodid="1015"
  */
  public void  Directory_Impl()
  throws
    EPICException
  {
    // Unlike the other methods, the IOCI is fetched outside the try block; only IOException from
    // the call sequence is converted to EPICIOException.
    IOCI io = _getIOCI();
    try
    {
      io.selectMethod(classNo, 1015, 0);
      io.request();
      io.recvStatus();
    }catch(java.io.IOException e) {
      throw new EPICIOException(e);
    }
  }

  public  Directory_Proxy()
  {
    // Every remote call passes classNo to selectMethod, so the constructors that connect all go
    // through this() first to set it to 1 before any call.
    classNo = 1;
  }

  /**
   * Connects to EPIC service reference by the given URL.
   * @param url url for the object.
   */
  public  Directory_Proxy(EpicURL url)
  throws 
    EPICException
  {
    this();
    try{
      _connect(url, null, null);
    } catch(java.io.IOException e) { throw new EPICIOException(e); }
  }

  /**
   * Connects to EPIC service reference by the given LDAP URL.
   * @param url LDAP url containing search specifications.
   */
  public  Directory_Proxy(LdapURL url)
  throws 
    EPICException
  {
    this();
    try{
      Naming   naming = new Naming();
      EpicURL[]       urls = naming.lookup(url);
      // A null lookup result means nothing matched; more than one URL is rejected as ambiguous, so
      // exactly one URL must match to connect.
      if(urls==null) throw new EPICException("Unable to locate service or object.");
      if(urls.length>1) throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
      // An empty array passes both checks and would throw ArrayIndexOutOfBoundsException here
      // instead of an EPICException.
      _connect(urls[0], null, null);
    } catch(java.io.IOException e) { throw new EPICIOException(e); }
  }

  /**
   * Connects to EPIC service reference by the given LDAP search string.
   * @param search_string search specification.
   */
  public  Directory_Proxy(String search_string)
  throws 
    EPICException
  {
    this();
    try
    {
      Naming   naming = new Naming();
      // The search string is wrapped in an LdapURL and resolved the same way as the LdapURL
      // constructor.
      EpicURL[]       urls = naming.lookup(new LdapURL(search_string));
      if(urls==null) throw new EPICException("Unable to locate service or object.");
      if(urls.length>1) throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
      _connect(urls[0], null, null);
    } catch(java.io.IOException e) { throw new EPICIOException(e); }
  }

  /**
   * Connects to EPIC service reference by the given common name and object class.
   * @param common_name Common name of the service.
   * @param objectClass LDAP object class of the service to be searched for.
   */
  public  Directory_Proxy(String common_name, String objectClass)
  throws 
    EPICException
  {
    this();
    try
    {
      Naming   naming = new Naming();
      // Builds the LDAP search from a common name and object class, then applies the same
      // single-match rule.
      EpicURL[]       urls = naming.lookup(new LdapURL(common_name, objectClass));
      if(urls==null) throw new EPICException("Unable to locate service or object.");
      if(urls.length>1) throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
      _connect(urls[0], null, null);
    } catch(java.io.IOException e) { throw new EPICIOException(e); }
  }

  /**
   * Connects a proxy with the implementation.
   * @param url url for the object.
   */
  public  void _connect(EpicURL url, String username, String passwd)
  throws
    EPICException, java.io.IOException
  {
    try{
      // An existing IOCI is reused, so reconnecting after _invited or an earlier _connect keeps
      // the same channel. Any failure to instantiate is reported only as a generic EPICException,
      // and the cause is not kept.
      if(ioci==null) ioci = (IOCI)EPIC.getIOCIClass().newInstance();
    }catch(Exception e) { throw new EPICException("can't create IOCI");}
    try{
      // The server checks the interface name and the major and minor versions; the URL returned by
      // connect replaces the stored one.
      this.url = ioci.connect(url, "epic.services.directory.Directory", major, minor, username, passwd);
    }catch(IOException e) {
      throw new EPICIOException(e);
    }
  }

  /**
   * Disconnect a Proxy from the implementation to make it ready for use with another implementation.
   */
  public  void _release()
  {
    // Releasing twice is harmless because ioci is set to null afterwards, and a later _connect
    // creates a fresh IOCI.
    if(ioci!=null) ioci.release();
    ioci = null;
  }
  
  /**
   * Finalize a proxy.
   */
  public void finalize()
  {
    // Finalization releases the connection if the proxy was never released explicitly.
    _release();
  }

  /** @nodoc */
  public  void _sendInstance(IOCI ioci, Object ref, Loopy loopy, byte indicator)
  throws
    EPICException, java.io.IOException
  {
  }

  /** @nodoc */
  public Object  _recvInstance(IOCI ioci, Object obj, boolean renew, epic.orb.Goldberg gb, byte indicator)
  throws
    EPICException, java.io.IOException
  {
    return null;
  }

  /** @nodoc */
  public  void  _invite(EpicURL clientURL, String username, String passwd)
  throws
    EPICException
  {
      try{
      // This uses the stored url field rather than a parameter, so it must run after a connect or
      // after _invited.
      _getIOCI().invite(url, clientURL, username, passwd);
    }catch(java.io.IOException e) { throw new EPICIOException(e);}
  }

  /** @nodoc */
  public  void _invited(IOCI ioci, EpicURL url, String username, String passwd)
  throws
    EPICException
  {
    // The IOCI and URL are stored before the invited handshake, so they stay set even if the
    // handshake throws.
    this.ioci  = ioci;
    this.url   = url;
      try{
      ioci.invited("epic.services.directory.Directory", url, major, minor, username, passwd);
    } catch(java.io.IOException e) { throw new EPICIOException(e);}
  }

  /**
   * Returns true if some results are available.
   * Default always returns false.
   */
  public  boolean _available()
  throws
    java.io.IOException
  {
    // This proxy has no asynchronous results, so it always returns false.
    return false;
  }

  /**
   * Waits until some data arrive.
   * Default returns false immediately.
   */
  public synchronized boolean  _wait(long millis)
  throws
    InterruptedException
  {
    // It never blocks and always returns false.
    return false;
  }

  /**
   * Notify all listeners on the method ID that some data are available for delivery.
   * Default does nothing.
   */
  public void _notifyListeners(int methodId) {
  }

  /**
   * Sets the handler for the asynchronous result.
   * Default does nothing.
   */
  public  void _setHandler(AsyncMethodHandler handler, int methodId) {
  }
}
