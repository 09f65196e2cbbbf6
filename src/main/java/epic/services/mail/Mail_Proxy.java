package epic.services.mail;

import epic.orb.AsyncMethodHandler;
import epic.orb.DaemonObject;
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

/**
 * Client-side stub for the remote Mail class. Each public business method picks a method number,
 * sends its arguments in order, waits for the reply and checks the server status. Method numbers
 * and argument order must match Mail_Skeleton exactly.
 */
public class Mail_Proxy implements Proxy, DaemonObject {

  //
  // class No attributes:
  //
  protected short classNo;
  /**
   * The version pair is also passed as the two literal 1s in _connect and _invited, so a bump here
   * has to be made there too.
   */
  public static final short major = 1;
  public static final short minor = 1;


  //
  // Proxy attributes:
  //
  public short _getMajorVersion() {
    return major;
  }
  
  public short _getMinorVersion() {
    return minor;
  }
  
  public IOCI _getIOCI() {
    return ioci;
  }

  public void _setIOCI(IOCI ioci) {
    this.ioci = ioci;
  }
  
  public EpicURL _getObjectURL() {
    return url;
  }
  
  public void _setObjectURL(EpicURL u) {
    url = u;
  }

  public String _getThreadName() {
    return ioci.getThreadName();
  }

  /**
   * Set by _connect or _invited from what the IOCI returns or receives, not from the URL given to
   * the constructor.
   */
  EpicURL url;

  /**
   * Null until _connect or _invited runs, and null again after _release, so every remote call here
   * fails until a connection exists.
   */
  private IOCI ioci;

  /**
   * Nothing in this class reads or writes this vector. The listener hooks at the end are empty.
   */
  Vector listeners = new Vector(10);

  /**
   * Remote call 1000 with no arguments. On the server it builds a new Mail with its no-argument
   * constructor.
   */
  public void Mail()
    throws EPICException {

    try {
      // Obtain IOCI which is used for communication
      IOCI io = _getIOCI();

      // Pass the identity of method
      io.selectMethod(classNo, (short) 1000, (short) 0);
      
      // Request
      io.request();

      // Check exception occured on the server side
      io.recvStatus();

    return;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }

  }

  /**
   * Method 1001, argument count 2. Host must be sent before user, because the skeleton reads them
   * in that order.
   */
  public void Mail(String host, String user)
    throws EPICException {

    try {
      // Obtain IOCI which is used for communication
      IOCI io = _getIOCI();

      // Pass the identity of method
      io.selectMethod(classNo, (short) 1001, (short) 2);
      
      io.sendString(host);
      io.sendString(user);

      // Request
      io.request();

      // Check exception occured on the server side
      io.recvStatus();

    return;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }

  }

  /**
   * Method 1002, argument count 3, sent in order host, user, password.
   */
  public void Mail(String host, String user, String password)
    throws EPICException {

    try {
      // Obtain IOCI which is used for communication
      IOCI io = _getIOCI();

      // Pass the identity of method
      io.selectMethod(classNo, (short) 1002, (short) 3);
      
      io.sendString(host);
      io.sendString(user);
      io.sendString(password);

      // Request
      io.request();

      // Check exception occured on the server side
      io.recvStatus();

    return;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }

  }

  /**
   * Method 1003, argument count 4, sent in order host, user, password, folder.
   */
  public void Mail(String host, String user, String password, String folder)
    throws EPICException {

    try {
      // Obtain IOCI which is used for communication
      IOCI io = _getIOCI();

      // Pass the identity of method
      io.selectMethod(classNo, (short) 1003, (short) 4);
      
      io.sendString(host);
      io.sendString(user);
      io.sendString(password);
      io.sendString(folder);

      // Request
      io.request();

      // Check exception occured on the server side
      io.recvStatus();

    return;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }

  }

  /**
   * Method 1004. The server calls delete on the object built earlier, so one of the Mail calls
   * must come first.
   */
  public void delete()
    throws EPICException {

    try {
      // Obtain IOCI which is used for communication
      IOCI io = _getIOCI();

      // Pass the identity of method
      io.selectMethod(classNo, (short) 1004, (short) 0);
      
      // Request
      io.request();

      // Check exception occured on the server side
      io.recvStatus();

    return;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }

  }

  /**
   * Has an empty body, so no remote call is made and no status is checked.
   */
  public void initialize_Local(String filename)
    throws EPICException {

  }

  /**
   * Method 1005 sends user and then password.
   */
  public void login(String user, String password)
    throws EPICException {

    try {
      // Obtain IOCI which is used for communication
      IOCI io = _getIOCI();

      // Pass the identity of method
      io.selectMethod(classNo, (short) 1005, (short) 2);
      
      io.sendString(user);
      io.sendString(password);

      // Request
      io.request();

      // Check exception occured on the server side
      io.recvStatus();

    return;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }

  }

  /**
   * recvStringArray must come after recvStatus, because the reply carries the status first and
   * then the array.
   */
  public String[] getMailHeaders()
    throws EPICException {

    try {
      String[] retValue = null;

      // Obtain IOCI which is used for communication
      IOCI io = _getIOCI();

      // Pass the identity of method
      io.selectMethod(classNo, (short) 1006, (short) 0);
      
      // Request
      io.request();

      // Check exception occured on the server side
      io.recvStatus();

      // Receive Return Values
      retValue = io.recvStringArray();
    return retValue;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }

  }

  /**
   * Method 1007 sends one int and nothing else.
   */
  public void deleteMessage(int index)
    throws EPICException {

    try {
      // Obtain IOCI which is used for communication
      IOCI io = _getIOCI();

      // Pass the identity of method
      io.selectMethod(classNo, (short) 1007, (short) 1);
      
      io.sendInt(index);

      // Request
      io.request();

      // Check exception occured on the server side
      io.recvStatus();

    return;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }

  }

  public void send(String recipient, String subject, String body)
    throws EPICException {

    try {
      // Obtain IOCI which is used for communication
      IOCI io = _getIOCI();

      // Pass the identity of method
      io.selectMethod(classNo, (short) 1008, (short) 3);
      
      io.sendString(recipient);
      io.sendString(subject);
      io.sendString(body);

      // Request
      io.request();

      // Check exception occured on the server side
      io.recvStatus();

    return;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }

  }

  /**
   * Method 1009. The reply is decoded into a proxy object, and a new Goldberg is created for each
   * call.
   */
  public MailMessageOutputStream_Proxy send(String recipient, String subject)
    throws EPICException {

    try {
      MailMessageOutputStream_Proxy retValue = null;

      // Obtain IOCI which is used for communication
      IOCI io = _getIOCI();

      // Pass the identity of method
      io.selectMethod(classNo, (short) 1009, (short) 2);
      
      io.sendString(recipient);
      io.sendString(subject);

      // Request
      io.request();

      // Check exception occured on the server side
      io.recvStatus();

      // Receive Return Values
      retValue = (MailMessageOutputStream_Proxy)io.recvObject("epic.services.mail.MailMessageOutputStream_Proxy",
                                       new Goldberg());
    return retValue;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }

  }

  /**
   * Method 1010. Same reply handling as the two-argument send: status first, then one proxy
   * object.
   */
  public MailMessageInputStream_Proxy getMessage(int index)
    throws EPICException {

    try {
      MailMessageInputStream_Proxy retValue = null;

      // Obtain IOCI which is used for communication
      IOCI io = _getIOCI();

      // Pass the identity of method
      io.selectMethod(classNo, (short) 1010, (short) 1);
      
      io.sendInt(index);

      // Request
      io.request();

      // Check exception occured on the server side
      io.recvStatus();

      // Receive Return Values
      retValue = (MailMessageInputStream_Proxy)io.recvObject("epic.services.mail.MailMessageInputStream_Proxy",
                                       new Goldberg());
    return retValue;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }

  }

  public Mail_Proxy()
    {
    // Class number 1 goes into every selectMethod call and has to agree with the skeleton's
    // classNo.
    classNo =  1;
  }

  public Mail_Proxy(EpicURL url)
    throws EPICException {
    this();
    try {
      _connect(url,null,null);
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }

  /**
   * A null lookup result means nothing was found. More than one result is refused as ambiguous. An
   * empty, non-null array is not checked and fails at urls[0].
   */
  public Mail_Proxy(LdapURL ldap_url)
    throws EPICException {
    this();
    try {
      EpicURL[] urls =(new Naming()).lookup(ldap_url);
      if(urls == null)
        throw new EPICException("Unable to locate service or object.");
      if(urls.length > 1)
        throw new EPICException("Ambiguous search string. Unable to locate "+
                               "specific service or object.");
      _connect(urls[0],null,null);
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }

  public Mail_Proxy(String ldap_search_string)
    throws EPICException {
    this();
    try {
      EpicURL[] urls =(new Naming()).lookup(new LdapURL(ldap_search_string));
      if(urls == null)
        throw new EPICException("Unable to locate service or object.");
      if(urls.length > 1)
        throw new EPICException("Ambiguous search string. Unable to locate "+
                               "specific service or object.");
      _connect(urls[0],null,null);
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }

    /**
     * Builds an LdapURL from the common name and objectclass, then applies the same single-match
     * rule as the other lookup constructors.
     */
    public Mail_Proxy(String common_name,
                      String objectclass )
    throws EPICException {
    this();
    try {
      EpicURL[] urls = (new Naming()).lookup(new LdapURL(common_name, objectclass));
      if(urls == null)
        throw new EPICException("Unable to locate service or object.");
      if(urls.length > 1)
        throw new EPICException("Ambiguous search string. Unable to locate "+
                               "specific service or object.");
      _connect(urls[0],null,null);
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }

  /**
   * Reuses an existing IOCI and only creates one through EPIC's configured class when none exists.
   * The passed url is replaced by the one that connect returns.
   */
  public void _connect(EpicURL url, String user, String passwd)
    throws EPICException, IOException {

    //
    // create IOCI:
    //
    try {
      if (ioci == null) {
         ioci = (IOCI)EPIC.getIOCIClass().newInstance();
      }
    } catch (Exception e) {
      // The cause of a failed instantiation is dropped here, and only this message reaches the
      // caller.
      throw new EPICException("can't create IOCI");
    }

    try {
    this.url = ioci.connect(url, "epic.services.mail.Mail",
                            (short) 1,
                            (short) 1,
                            user, passwd);
    return;
    } catch (IOException e1) {
      throw new EPICIOException(e1);
    }
  } // _connect


  /**
   * Setting ioci to null after release means a second call does nothing.
   */
  public void _release() {
    if (ioci != null) {
      ioci.release();
    }
    ioci = null;
  }


  /**
   * Releases the connection when this object is garbage-collected, as a fallback to calling
   * _release.
   */
  public void finalize() {
    _release();
  }


  public void _sendInstance(IOCI ioci, Object obj, Loopy loopy, byte fw_rev)
    throws EPICException, IOException {
    //
    // Nothing to send for remote call.
    //
  }

  /**
   * When proxyAlso is true, the caller's object is returned as it is. When it is false, a new
   * local Mail is made and registered in goldberg. No fields are read in either case.
   */
  public Object _recvInstance(IOCI ioci, Object obj, boolean proxyAlso,
                              Goldberg goldberg, byte fw_rev)
               throws EPICException, IOException {
    Mail _obj = null;
    if (proxyAlso) {           // remember, false for root object
      _obj = (Mail) obj;
    } else {
    _obj = new Mail();
      goldberg.put(_obj);
    }
    //
    // Nothing to receive for remote call.
    //
    return _obj;
  }


  public void _invite(EpicURL clientURL, String username, String passwd)
    throws EPICException {
    try {
    _getIOCI().invite(url, clientURL, username, passwd);
    } catch (IOException e1) {
      throw new EPICIOException(e1);
    }
  }


  /**
   * Takes over the IOCI and URL it is given before the handshake. If invited throws, these fields
   * stay replaced.
   */
  public void _invited(IOCI ioci, EpicURL url, String username, String passwd)
    throws EPICException {
    this.ioci = ioci;
    this.url = url;
    try {
    ioci.invited("epic.services.mail.Mail", url,
                 (short) 1,
                 (short) 1,
                 username, passwd);
    } catch (IOException e1) {
      throw new EPICIOException(e1);
    }
  }

  /**
   * No asynchronous replies are supported: nothing is ever available and a wait never succeeds.
   */
  public boolean _available()
    throws IOException {
    return false;
  }

  public synchronized boolean _wait(long timeout)
    throws InterruptedException {
    return false;
  }
  
  public void _setHandler(AsyncMethodHandler handler, int listener) {
  }
  
  public void _notifyListeners(int methodID) {
  }


}
