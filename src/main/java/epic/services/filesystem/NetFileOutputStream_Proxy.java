/*
 * Client-side proxy that forwards calls on a remote NetFileOutputStream object over an IOCI
 * connection and also serializes and deserializes that class's two fields. Each remote method is
 * called by selecting the method id under this proxy's class number with a count of arguments,
 * sending those arguments, issuing the request and reading the status and any result. Most methods
 * also come as a _Request/_Receive pair: _Request starts the call and registers an async handler
 * under a tag, and _Receive blocks for the reply. The shared methodOutstanding flag allows only
 * one such pair in flight, and _notifyListeners turns a handler tag into the matching listener
 * callback.
 */
package epic.services.filesystem;

import epic.orb.AsyncMethodHandler;
import epic.orb.EPIC;
import epic.orb.EPICAsyncHandler;
import epic.orb.EPICException;
import epic.orb.EPICIOException;
import epic.orb.EpicURL;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.Loopy;
import epic.orb.Proxy;
import epic.services.directory.LdapURL;
import epic.services.directory.Naming;
import epic.services.streams.NetOutputStream_Proxy;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
  PROXY for the class NetFileOutputStream<p>
 
  This class provides an interface for the service consumer (client) to
  access the services implemented by the remote object.<p>
*/

public class NetFileOutputStream_Proxy extends NetOutputStream_Proxy implements Proxy {
  /**
   * Set in the constructor to one more than the parent proxy's class number; every selectMethod
   * call passes it, so the remote side tells this class's method ids apart from the parent's.
   */
  protected short classNo;
  /**
   * Reported through _getMajorVersion/_getMinorVersion; _connect and _invited send the same pair
   * as literal 1 and 1.
   */
  public static final short major = 1; 
  public static final short minor = 1;
  public short _getMajorVersion() {
    return major;
  }
  public short _getMinorVersion() {
    return minor;
  }
  /**
   * Filled from the URL that ioci.connect returns, or set directly by _invited; _invite sends it
   * as the object's address.
   */
  EpicURL url;
  private IOCI ioci;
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
   * Listener registry read by _notifyListeners; every access locks on the Vector itself.
   */
  Vector listeners = new Vector(10);   // NetFileOutputStream Listeners

  // Methods:
 
  public void NetFileOutputStream() throws EPICException {
    try {
      IOCI io = _getIOCI();
      // The last argument to selectMethod matches the number of values sent after it: zero here,
      // two in the overload below, one in the setters.
      io.selectMethod(classNo, (short) 0x03e8,  (byte) 0x00);
      io.request();

    // Receive Result/Status:
      io.recvStatus();
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }

  /**
   * Remote method 0x03e9; the NetFile and the append flag are sent in that order, so the remote
   * side must read them in the same order.
   */
  public void NetFileOutputStream(NetFile file, boolean append) throws EPICException {
    try {
      IOCI io = _getIOCI();
      io.selectMethod(classNo, (short) 0x03e9,  (byte) 0x02);
      // Each top-level send gets a fresh Loopy, and the same instance is handed down while that
      // object's fields are sent.
      io.sendObject(file, 
                    "epic.services.filesystem.NetFile", new Loopy());
      io.sendBoolean(append);
      io.request();

    // Receive Result/Status:
      io.recvStatus();
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }

  /**
   * Sends the whole array and then length as a separate int, so the remote side receives both and
   * not just a trimmed copy.
   */
  public void networkWrite(byte[] data, int length) throws EPICException {
    try {
      IOCI io = _getIOCI();
      io.selectMethod(classNo, (short) 0x03ea,  (byte) 0x02);
      io.sendByteArray(data);
      io.sendInt(length);
      io.request();

    // Receive Result/Status:
      io.recvStatus();
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }
  /**
   * Starts remote method 0x03ea without waiting; the caller must later call networkWrite_Receive,
   * or poll with _available/_wait, before any other _Request is accepted.
   */
  public void networkWrite_Request(byte[] data, int length) throws EPICException {
    try {
      // If methodOutstanding is already true, the exception is thrown before anything is written
      // to the connection.
      IOCI io = _getIOCI();
      // Only allow one asynchronous method at a time
      if (methodOutstanding) {
        throw new EPICException("Asynchronous method already outstanding. " +
         "Cannot call another asynchronous method until prior method has " +
         "completed.");
      }
      io.selectMethod(classNo, (short) 0x03ea,  (byte) 0x02);
      io.sendByteArray(data);
      io.sendInt(length);
      io.request();
      // The handler tag is independent of the method id: networkWrite uses id 0x03ea but tag
      // 0x03e8, which _notifyListeners maps to networkWriteCompleted.
      _setHandler(new EPICAsyncHandler(this), 0x03e8);
      io.startAsyncHandler();
      // Set only after the request went out and the handler started; an IOException on the way
      // leaves the flag false, so a new request can be tried.
      methodOutstanding = true;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }
  /**
   * Blocks for the reply to networkWrite_Request for up to timeout; it is synchronized on the
   * proxy, so two threads cannot wait on the same reply at once.
   */
  public synchronized void networkWrite_Receive(long timeout)
   throws EPICException, InterruptedException {
    try {
      IOCI io = _getIOCI();
      io.waitReceive(timeout); 

      // Cleared only once waitReceive returns normally; if it throws, the flag stays set and later
      // _Request calls are refused.
      methodOutstanding = false;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }

  public void flush() throws EPICException {
    try {
      // The inherited reallyFlush(false) runs before remote flush 0x03eb is selected.
      reallyFlush(false);
      IOCI io = _getIOCI();
      io.selectMethod(classNo, (short) 0x03eb,  (byte) 0x00);
      io.request();

    // Receive Result/Status:
      io.recvStatus();
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }
  public void flush_Request() throws EPICException {
    try {
      // reallyFlush runs before the outstanding check, so it still runs when this request is then
      // refused.
      reallyFlush(false);
      IOCI io = _getIOCI();
      // Only allow one asynchronous method at a time
      if (methodOutstanding) {
        throw new EPICException("Asynchronous method already outstanding. " +
         "Cannot call another asynchronous method until prior method has " +
         "completed.");
      }
      io.selectMethod(classNo, (short) 0x03eb,  (byte) 0x00);
      io.request();
      _setHandler(new EPICAsyncHandler(this), 0x03e9);
      io.startAsyncHandler();
      methodOutstanding = true;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }
  /**
   * Waits for the flush started by flush_Request, whose handler tag is 0x03e9.
   */
  public synchronized void flush_Receive(long timeout)
   throws EPICException, InterruptedException {
    try {
      IOCI io = _getIOCI();
      io.waitReceive(timeout); 

      methodOutstanding = false;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }

  public void close() throws EPICException {
    try {
      // Same order as flush, but reallyFlush is passed true before remote close 0x03ec is
      // requested.
      reallyFlush(true);
      IOCI io = _getIOCI();
      io.selectMethod(classNo, (short) 0x03ec,  (byte) 0x00);
      io.request();

    // Receive Result/Status:
      io.recvStatus();
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }
  public void close_Request() throws EPICException {
    try {
      // As in close, reallyFlush(true) runs even if the outstanding check below then throws.
      reallyFlush(true);
      IOCI io = _getIOCI();
      // Only allow one asynchronous method at a time
      if (methodOutstanding) {
        throw new EPICException("Asynchronous method already outstanding. " +
         "Cannot call another asynchronous method until prior method has " +
         "completed.");
      }
      io.selectMethod(classNo, (short) 0x03ec,  (byte) 0x00);
      io.request();
      // Tag 0x03ea maps to closeCompleted in _notifyListeners.
      _setHandler(new EPICAsyncHandler(this), 0x03ea);
      io.startAsyncHandler();
      methodOutstanding = true;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }
  public synchronized void close_Receive(long timeout)
   throws EPICException, InterruptedException {
    try {
      IOCI io = _getIOCI();
      io.waitReceive(timeout); 

      methodOutstanding = false;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }

  /**
   * Package-private call to remote method 0x03ed; its asynchronous pair uses tag 0x03eb, which
   * maps to finalizeCompleted.
   */
  void _finalize() throws EPICException {
    try {
      IOCI io = _getIOCI();
      io.selectMethod(classNo, (short) 0x03ed,  (byte) 0x00);
      io.request();

    // Receive Result/Status:
      io.recvStatus();
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }
  void _finalize_Request() throws EPICException {
    try {
      IOCI io = _getIOCI();
      // Only allow one asynchronous method at a time
      if (methodOutstanding) {
        throw new EPICException("Asynchronous method already outstanding. " +
         "Cannot call another asynchronous method until prior method has " +
         "completed.");
      }
      io.selectMethod(classNo, (short) 0x03ed,  (byte) 0x00);
      io.request();
      _setHandler(new EPICAsyncHandler(this), 0x03eb);
      io.startAsyncHandler();
      methodOutstanding = true;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }
  synchronized void _finalize_Receive(long timeout)
   throws EPICException, InterruptedException {
    try {
      IOCI io = _getIOCI();
      io.waitReceive(timeout); 

      methodOutstanding = false;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }

  /**
   * Sends the same NetFile and append pair as the NetFileOutputStream overload, but to remote
   * method 0x03ee.
   */
  void initialize(NetFile file, boolean append) throws EPICException {
    try {
      IOCI io = _getIOCI();
      io.selectMethod(classNo, (short) 0x03ee,  (byte) 0x02);
      io.sendObject(file, 
                    "epic.services.filesystem.NetFile", new Loopy());
      io.sendBoolean(append);
      io.request();

    // Receive Result/Status:
      io.recvStatus();
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }
  void initialize_Request(NetFile file, boolean append) throws EPICException {
    try {
      IOCI io = _getIOCI();
      // Only allow one asynchronous method at a time
      if (methodOutstanding) {
        throw new EPICException("Asynchronous method already outstanding. " +
         "Cannot call another asynchronous method until prior method has " +
         "completed.");
      }
      io.selectMethod(classNo, (short) 0x03ee,  (byte) 0x02);
      io.sendObject(file, 
                    "epic.services.filesystem.NetFile", new Loopy());
      io.sendBoolean(append);
      io.request();
      // Tag 0x03ec maps to initializeCompleted.
      _setHandler(new EPICAsyncHandler(this), 0x03ec);
      io.startAsyncHandler();
      methodOutstanding = true;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }
  synchronized void initialize_Receive(long timeout)
   throws EPICException, InterruptedException {
    try {
      IOCI io = _getIOCI();
      io.waitReceive(timeout); 

      methodOutstanding = false;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }

  /**
   * Remote method 0x03ef; the status is read first and then the returned NetFile, rebuilt through
   * a fresh Goldberg.
   */
  public NetFile getNetFile() throws EPICException {
    try {
      IOCI io = _getIOCI();
      io.selectMethod(classNo, (short) 0x03ef,  (byte) 0x00);
      io.request();

    // Receive Result/Status:
      io.recvStatus();
      // The cast expects recvObject to return an instance of the named class.
      NetFile retValue = (NetFile) io.recvObject("epic.services.filesystem.NetFile", new Goldberg());
      return retValue;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }
  public void getNetFile_Request() throws EPICException {
    try {
      IOCI io = _getIOCI();
      // Only allow one asynchronous method at a time
      if (methodOutstanding) {
        throw new EPICException("Asynchronous method already outstanding. " +
         "Cannot call another asynchronous method until prior method has " +
         "completed.");
      }
      io.selectMethod(classNo, (short) 0x03ef,  (byte) 0x00);
      io.request();
      _setHandler(new EPICAsyncHandler(this), 0x03ed);
      io.startAsyncHandler();
      methodOutstanding = true;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }
  /**
   * After waitReceive returns, the NetFile is read straight from the connection and the flag is
   * cleared before that read.
   */
  public synchronized NetFile getNetFile_Receive(long timeout)
   throws EPICException, InterruptedException {
    try {
      IOCI io = _getIOCI();
      io.waitReceive(timeout); 

    // Receive Result/Status:
      methodOutstanding = false;
      NetFile retValue = (NetFile) io.recvObject("epic.services.filesystem.NetFile", new Goldberg());
      return retValue;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }

  /**
   * Remote method 0x03f0 with one argument; the asynchronous pair uses tag 0x03ee, which maps to
   * setNetFileCompleted.
   */
  public void setNetFile(NetFile file) throws EPICException {
    try {
      IOCI io = _getIOCI();
      io.selectMethod(classNo, (short) 0x03f0,  (byte) 0x01);
      io.sendObject(file, 
                    "epic.services.filesystem.NetFile", new Loopy());
      io.request();

    // Receive Result/Status:
      io.recvStatus();
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }
  public void setNetFile_Request(NetFile file) throws EPICException {
    try {
      IOCI io = _getIOCI();
      // Only allow one asynchronous method at a time
      if (methodOutstanding) {
        throw new EPICException("Asynchronous method already outstanding. " +
         "Cannot call another asynchronous method until prior method has " +
         "completed.");
      }
      io.selectMethod(classNo, (short) 0x03f0,  (byte) 0x01);
      io.sendObject(file, 
                    "epic.services.filesystem.NetFile", new Loopy());
      io.request();
      _setHandler(new EPICAsyncHandler(this), 0x03ee);
      io.startAsyncHandler();
      methodOutstanding = true;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }
  public synchronized void setNetFile_Receive(long timeout)
   throws EPICException, InterruptedException {
    try {
      IOCI io = _getIOCI();
      io.waitReceive(timeout); 

      methodOutstanding = false;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }

  /**
   * Remote method 0x03f1; the FileOutputStream comes back as an object received by its class name.
   */
  public FileOutputStream getFileOutputStream() throws EPICException {
    try {
      IOCI io = _getIOCI();
      io.selectMethod(classNo, (short) 0x03f1,  (byte) 0x00);
      io.request();

    // Receive Result/Status:
      io.recvStatus();
      FileOutputStream retValue = (FileOutputStream) io.recvObject("java.io.FileOutputStream", new Goldberg());
      return retValue;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }
  public void getFileOutputStream_Request() throws EPICException {
    try {
      IOCI io = _getIOCI();
      // Only allow one asynchronous method at a time
      if (methodOutstanding) {
        throw new EPICException("Asynchronous method already outstanding. " +
         "Cannot call another asynchronous method until prior method has " +
         "completed.");
      }
      io.selectMethod(classNo, (short) 0x03f1,  (byte) 0x00);
      io.request();
      _setHandler(new EPICAsyncHandler(this), 0x03ef);
      io.startAsyncHandler();
      methodOutstanding = true;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }
  /**
   * Reads the FileOutputStream that getFileOutputStream_Request asked for; that request used tag
   * 0x03ef.
   */
  public synchronized FileOutputStream getFileOutputStream_Receive(long timeout)
   throws EPICException, InterruptedException {
    try {
      IOCI io = _getIOCI();
      io.waitReceive(timeout); 

    // Receive Result/Status:
      methodOutstanding = false;
      FileOutputStream retValue = (FileOutputStream) io.recvObject("java.io.FileOutputStream", new Goldberg());
      return retValue;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }

  /**
   * Remote method 0x03f2; the stream is sent as an object under the name java.io.FileOutputStream.
   */
  public void setFileOutputStream(FileOutputStream os) throws EPICException {
    try {
      IOCI io = _getIOCI();
      io.selectMethod(classNo, (short) 0x03f2,  (byte) 0x01);
      io.sendObject(os, 
                    "java.io.FileOutputStream", new Loopy());
      io.request();

    // Receive Result/Status:
      io.recvStatus();
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }
  public void setFileOutputStream_Request(FileOutputStream os)
throws EPICException {
    try {
      IOCI io = _getIOCI();
      // Only allow one asynchronous method at a time
      if (methodOutstanding) {
        throw new EPICException("Asynchronous method already outstanding. " +
         "Cannot call another asynchronous method until prior method has " +
         "completed.");
      }
      io.selectMethod(classNo, (short) 0x03f2,  (byte) 0x01);
      io.sendObject(os, 
                    "java.io.FileOutputStream", new Loopy());
      io.request();
      _setHandler(new EPICAsyncHandler(this), 0x03f0);
      io.startAsyncHandler();
      methodOutstanding = true;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }
  public synchronized void setFileOutputStream_Receive(long timeout)
   throws EPICException, InterruptedException {
    try {
      IOCI io = _getIOCI();
      io.waitReceive(timeout); 

      methodOutstanding = false;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }

  /**
   * Remote method 0x03f3 and the highest id here; its asynchronous pair uses tag 0x03f1, the last
   * tag _notifyListeners handles.
   */
  void _threadEndHook() throws EPICException {
    try {
      IOCI io = _getIOCI();
      io.selectMethod(classNo, (short) 0x03f3,  (byte) 0x00);
      io.request();

    // Receive Result/Status:
      io.recvStatus();
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }
  void _threadEndHook_Request() throws EPICException {
    try {
      IOCI io = _getIOCI();
      // Only allow one asynchronous method at a time
      if (methodOutstanding) {
        throw new EPICException("Asynchronous method already outstanding. " +
         "Cannot call another asynchronous method until prior method has " +
         "completed.");
      }
      io.selectMethod(classNo, (short) 0x03f3,  (byte) 0x00);
      io.request();
      _setHandler(new EPICAsyncHandler(this), 0x03f1);
      io.startAsyncHandler();
      methodOutstanding = true;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }
  synchronized void _threadEndHook_Receive(long timeout)
   throws EPICException, InterruptedException {
    try {
      IOCI io = _getIOCI();
      io.waitReceive(timeout); 

      methodOutstanding = false;
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }

  // Constructors:
  public NetFileOutputStream_Proxy() {
    // Only the no-argument constructor sets classNo, and every other constructor calls this()
    // first, so the id is set before any connect or call.
    this.classNo = (short) (1 + super.classNo); // set class number
  }

  /**
   * Connects without user or password; a failure while connecting surfaces as EPICIOException.
   */
  public NetFileOutputStream_Proxy(EpicURL url) throws EPICException {
    this();
    try {
      _connect(url, null, null);
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }

  /**
   * Resolves the LDAP URL through Naming and connects only when the lookup returns exactly one
   * address.
   */
  public NetFileOutputStream_Proxy(LdapURL ldap_url) throws EPICException {
    this();
    try {
      Naming naming = new Naming();
      EpicURL[] urls = naming.lookup(ldap_url);
      // A null result means nothing matched.
      if (urls == null) {
        throw new EPICException("Unable to locate service or object.");
      }
      // More than one match is refused, not resolved by picking one.
      if (urls.length > 1) {
        throw new EPICException("Ambiguous search string. " + 
                                "Unable to locate specific service or object.");
      }
      // Reached only with a non-null array of length at most one.
      _connect(urls[0], null, null);
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }

  /**
   * Same lookup-and-connect steps as the LdapURL constructor, with the LdapURL built from a search
   * string.
   */
  public NetFileOutputStream_Proxy(String ldap_search_string)
   throws EPICException {
    this();
    try {
      Naming naming = new Naming();
      EpicURL[] urls = naming.lookup( new LdapURL(ldap_search_string));
      if (urls == null) {
        throw new EPICException("Unable to locate service or object.");
      }
      if (urls.length > 1) {
        throw new EPICException("Ambiguous search string. " + 
                                "Unable to locate specific service or object.");
      }
      _connect(urls[0], null, null);
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }

  /**
   * Same again, with the LdapURL built from a common name and an object class.
   */
  public NetFileOutputStream_Proxy(String common_name, String objectclass)
   throws EPICException {
    this();
    try {
      Naming naming = new Naming();
      EpicURL[] urls = naming.lookup( new LdapURL(common_name, objectclass));
      if (urls == null) {
        throw new EPICException("Unable to locate service or object.");
      }
      if (urls.length > 1) {
        throw new EPICException("Ambiguous search string. " + 
                                "Unable to locate specific service or object.");
      }
      _connect(urls[0], null, null);
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }

  // Connect to the object at the given URL:
  public void _connect(EpicURL url, String user, String passwd)
   throws EPICException, IOException {
    try {
      // Creates the IOCI lazily from the class EPIC reports, and reuses an existing one on later
      // calls.
      if (ioci == null) {
        ioci = (IOCI) EPIC.getIOCIClass().newInstance();
      }
    } catch (Exception e) {
      // Any failure here, including a class that is not an IOCI, is reported only as this message;
      // the cause is not attached.
      throw new EPICException("can't create IOCI");
    }

    // connect is given the remote class name and version 1.1, and the URL it returns replaces the
    // field.
    try {
      // Connect to the URL:
      this.url = ioci.connect(url,
                              "epic.services.filesystem.NetFileOutputStream",
                              (short) 1 , (short) 1, user, passwd);
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  } //  _connect (EpicURL)

  /**
   * Releases the connection if there is one and always clears the field, so a later _connect
   * builds a new IOCI.
   */
  public void _release() {
    if (ioci != null) {
      ioci.release();
    }

    ioci = null;
  }

  /**
   * Runs _release when the proxy is garbage-collected.
   */
  public void finalize() {
    _release();
  }

  // Serialize the fields of NetFileOutputStream after those of the parent class
  public void _sendInstance(IOCI io, Object obj, Loopy loopy, byte place)
   throws EPICException, IOException {
    // The parent's fields go first and then _file and _os; _recvInstance must read them in exactly
    // this order.
    super._sendInstance(io, obj, loopy, place);
    // obj must be a NetFileOutputStream, or the cast throws ClassCastException.
    NetFileOutputStream o = (NetFileOutputStream) obj;
    io.sendObject(o._file, 
                  "epic.services.filesystem.NetFile", loopy);
    io.sendObject(o._os, 
                  "java.io.FileOutputStream", loopy);
  } // _sendInstance

  // Deserialize the fields of NetFileOutputStream after those of the parent class
  public Object _recvInstance(IOCI io, Object obj, boolean superclass,
   Goldberg gb, byte place) throws EPICException, IOException {
    NetFileOutputStream o = null;
    // When superclass is true, a subclass has already created obj and is reading its own fields,
    // so only the fields are filled in here.
    if (superclass) {
      super._recvInstance(io, obj, true, gb, place);
      o = (NetFileOutputStream) obj;
    } else {
      // Otherwise a new instance is made and put into gb before any field is read, so the parent's
      // fields and this class's fields are read into that registered object.
      o = new NetFileOutputStream();
      gb.put(o);
      super._recvInstance(io, o, true, gb, place);
    }
    // Same order as _sendInstance: NetFile first, then FileOutputStream.
    o._file = (NetFile) io.recvObject("epic.services.filesystem.NetFile", gb);
    o._os = (FileOutputStream) io.recvObject("java.io.FileOutputStream", gb);
    return (o);
  } // _recvInstance

  public void _invite(EpicURL clientURL, String username, String passwd)
   throws EPICException {
    try {
      // Asks the connection to grant the client at clientURL access to this object, with the given
      // credentials.
      _getIOCI().invite(url, clientURL, username, passwd);
    } catch (IOException e) {
      throw new EPICIOException(e);
    }
  }

  /**
   * Used on the invited side: it adopts an existing connection and URL in place of _connect, then
   * registers under the same class name and version 1.1.
   */
  public void _invited(IOCI ioci, EpicURL url, String username, String passwd)
   throws EPICException {
    this.ioci = ioci;
    this.url = url;
    try {
      ioci.invited("epic.services.filesystem.NetFileOutputStream", url,
                   (short) 1, (short) 1, username, passwd);
    } catch (IOException e) {
      throw new EPICIOException(e);
    } 
  } // _invited
  /**
   * True when the pending asynchronous method has ended, so a caller can poll before calling a
   * _Receive method.
   */
  public boolean _available() throws IOException {
    return _getIOCI().isAsyncMethodEnd();
  }
  /**
   * Waits up to timeout without reading the reply, leaving it for the matching _Receive call.
   */
  public synchronized boolean _wait(long timeout)
   throws InterruptedException {
    return _getIOCI().waitNoReceive(timeout);
  }
  /**
   * The tag given here is what the handler later passes back, and _notifyListeners switches on it.
   */
  public void _setHandler(AsyncMethodHandler handler, int tag) {
    _getIOCI().setHandler(handler, tag);
  }

  /**
   * The one-call-at-a-time guard: each _Request method checks and sets it, and each _Receive
   * method clears it.
   */
  protected boolean methodOutstanding = false;

  // Notify listeners of NetFileOutputStream events:
 public void _notifyListeners(int method) {
    // One event object is made per call and shared by every listener notified.
    NetFileOutputStreamEvent e = new NetFileOutputStreamEvent(this);
    Vector l;
    int i = 0;
    synchronized (listeners) {
      // Listeners are iterated over a copy taken under the lock, so a listener that adds or
      // removes listeners does not change this loop.
      l = (Vector) listeners.clone();
    }
    while (i < l.size()) {
      // Tags 0x03e8 to 0x03f1 map to the ten asynchronous methods in declaration order; any other
      // value calls no listener, yet the loop still runs to the end.
      if (method == 0x03e8) {
        ((NetFileOutputStreamListener) l.elementAt(i)).networkWriteCompleted(e);
      } else
      if (method == 0x03e9) {
        ((NetFileOutputStreamListener) l.elementAt(i)).flushCompleted(e);
      } else
      if (method == 0x03ea) {
        ((NetFileOutputStreamListener) l.elementAt(i)).closeCompleted(e);
      } else
      if (method == 0x03eb) {
        ((NetFileOutputStreamListener) l.elementAt(i)).finalizeCompleted(e);
      } else
      if (method == 0x03ec) {
        ((NetFileOutputStreamListener) l.elementAt(i)).initializeCompleted(e);
      } else
      if (method == 0x03ed) {
        ((NetFileOutputStreamListener) l.elementAt(i)).getNetFileCompleted(e);
      } else
      if (method == 0x03ee) {
        ((NetFileOutputStreamListener) l.elementAt(i)).setNetFileCompleted(e);
      } else
      if (method == 0x03ef) {
        ((NetFileOutputStreamListener) l.elementAt(i)).getFileOutputStreamCompleted(e);
      } else
      if (method == 0x03f0) {
        ((NetFileOutputStreamListener) l.elementAt(i)).setFileOutputStreamCompleted(e);
      } else
      if (method == 0x03f1) {
        ((NetFileOutputStreamListener) l.elementAt(i))._threadEndHookCompleted(e);
      }
      // A listener that throws ends the loop, and the listeners after it are not called.
      i++;
    } 
  } // _notifyListeners 

  // Add listener of NetFileOutputStream events:
  public synchronized void addNetFileOutputStreamListener(NetFileOutputStreamListener listener) {
    // Locks the Vector as well as the proxy, because _notifyListeners copies the list under the
    // Vector's lock only.
    synchronized (listeners) {
      listeners.addElement(listener);
    } 
  } // addNetFileOutputStreamListener

  // Remove listener of NetFileOutputStream events:
  public synchronized void removeNetFileOutputStreamListener(NetFileOutputStreamListener listener) {
    // Removes the first entry equal to listener; if it was added more than once, the later copies
    // stay.
    synchronized (listeners) {
      listeners.removeElement(listener);
    } 
  } // removeNetFileOutputStreamListener

} // NetFileOutputStream_Proxy
