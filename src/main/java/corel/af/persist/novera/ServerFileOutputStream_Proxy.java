/*
 * Client-side proxy that forwards each operation of a remote ServerFileOutputStream over an IOCI
 * connection. Every remote call selects a method number from 1000 to 1009 with its argument count,
 * sends the arguments in order, issues the request and reads the status. Eight of the calls also
 * have a _Request/_Receive pair: _Request starts the call asynchronously and _Receive later waits
 * for it, and the shared methodOutstanding flag allows only one such call at a time. Completed
 * asynchronous calls are reported to listeners through _notifyListeners, keyed by a handler map
 * number. Constructors find the server object by URL or directory lookup and connect, and
 * _sendInstance/_recvInstance add the m_fileLocked field to the superclass's marshalled state.
 */
package corel.af.persist.novera;

import corel.af.persist.PersistException;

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
import epic.services.filesystem.NetFile;
import epic.services.filesystem.NetFileOutputStream_Proxy;

import java.io.IOException;
import java.util.Vector;

public class ServerFileOutputStream_Proxy extends NetFileOutputStream_Proxy implements Proxy {

  /**
   * Set by the no-argument constructor to the superclass's classNo plus one, and passed to every
   * selectMethod call; for example a superclass value of 5 makes this proxy use 6.
   */
  protected short classNo;
  /**
   * Sent as the version pair by both _connect and _invited.
   */
  public static final short major = 0;
  public static final short minor = 0;

  /**
   * Set from the result of ioci.connect in _connect or directly by _invited; _invite passes it as
   * this object's address.
   */
  EpicURL url;

  /**
   * Null until _connect creates one or _invited installs one, and _release sets it back to null,
   * so remote calls need a connect or invite first.
   */
  private IOCI ioci;

  /**
   * Guarded by synchronizing on the vector itself; _notifyListeners iterates over a clone rather
   * than this vector.
   */
  Vector listeners = new Vector (10);

  /**
   * Set true at the end of each successful _Request and cleared by the matching _Receive once
   * waitReceive returns; if waitReceive throws an IOException the flag stays set and later
   * _Request calls are refused.
   */
  protected boolean methodOutstanding = false;

  /*
   *  Accessors for local fields
   */
  public short _getMajorVersion() { return major; }
  public short _getMinorVersion() { return minor; }
  public IOCI _getIOCI() { return ioci; }
  public void _setIOCI(IOCI i) { ioci = i; }
  public EpicURL _getObjectURL() { return url; }
  public void _setObjectURL(EpicURL u) { url = u; }
  public String _getThreadName() { return ioci.getThreadName(); }

  /*
   * Remote methods
   */

  public void ServerFileOutputStream()
      throws EPICException {
    // Remote method 1000 with no arguments; unlike most calls here it has no asynchronous variant,
    // and neither does method 1001 below.
    try {
      IOCI i = _getIOCI();
      i.selectMethod(classNo, (short)1000, (short)0);
      i.request();
      i.recvStatus();
    } catch(IOException _e) {
      throw new EPICIOException(_e);
    }
  }

  public void ServerFileOutputStream(
      NetFile file, boolean flag)
      throws EPICException {
    try {
      IOCI i = _getIOCI();
      i.selectMethod(classNo, (short)1001, (short)2);
      // The argument count of 2 in selectMethod matches the two sends, the NetFile object (with a
      // fresh Loopy for shared objects) followed by the boolean.
      i.sendObject( (Object)file, "epic.services.filesystem.NetFile", new Loopy());      i.sendBoolean(flag);
      i.request();
      i.recvStatus();
    } catch(IOException _e) {
      throw new EPICIOException(_e);
    }
  }

  void initialize(
      NetFile file, boolean flag)
      throws EPICException {
    try {
      IOCI i = _getIOCI();
      // Method 1002 sends the same two arguments as method 1001 above, but under a different
      // method number.
      i.selectMethod(classNo, (short)1002, (short)2);
      i.sendObject( (Object)file, "epic.services.filesystem.NetFile", new Loopy());      i.sendBoolean(flag);
      i.request();
      i.recvStatus();
    } catch(IOException _e) {
      throw new EPICIOException(_e);
    }
  }

  void initialize_Request(
      NetFile file, boolean flag)
      throws EPICException {
    try {
      IOCI i = _getIOCI();
      // The outstanding-call check comes before selectMethod, so a refused call sends nothing over
      // the connection.
      if(methodOutstanding) {
        throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
      }
      i.selectMethod(classNo, (short)1002, (short)2);
      i.sendObject( (Object)file, "epic.services.filesystem.NetFile", new Loopy());      i.sendBoolean(flag);
      i.request();
      // Handler map number 1000 is separate from method number 1002; it is the value
      // _notifyListeners maps to initializeCompleted.
      _setHandler(new EPICAsyncHandler(this), 1000);
      i.startAsyncHandler();
      // The flag is set only after the request and handler start succeed; an IOException earlier
      // leaves it false so the call can be retried.
      methodOutstanding = true;
    } catch(IOException _e) {
      throw new EPICIOException(_e);
    }
  }

  /**
   * Waits up to _timeout for the pending reply, then clears the flag so another asynchronous call
   * may start.
   */
  synchronized void initialize_Receive(long _timeout)
      throws EPICException, InterruptedException {
    try {
      this._getIOCI().waitReceive(_timeout);
      methodOutstanding = false;
    } catch(IOException _e) {
      throw new EPICIOException(_e);
    }
  }

  public void findStorage(
      String storageName)
      throws EPICException {
    try {
      IOCI i = _getIOCI();
      // Method 1003 with one argument, the storage name string.
      i.selectMethod(classNo, (short)1003, (short)1);
      i.sendString(storageName);
      i.request();
      i.recvStatus();
    } catch(IOException _e) {
      throw new EPICIOException(_e);
    }
  }

  public void findStorage_Request(
      String storageName)
      throws EPICException {
    try {
      IOCI i = _getIOCI();
      if(methodOutstanding) {
        throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
      }
      i.selectMethod(classNo, (short)1003, (short)1);
      i.sendString(storageName);
      i.request();
      // Map number 1001 routes completion to findStorageCompleted.
      _setHandler(new EPICAsyncHandler(this), 1001);
      i.startAsyncHandler();
      methodOutstanding = true;
    } catch(IOException _e) {
      throw new EPICIOException(_e);
    }
  }

  public synchronized void findStorage_Receive(long _timeout)
      throws EPICException, InterruptedException {
    try {
      this._getIOCI().waitReceive(_timeout);
      methodOutstanding = false;
    } catch(IOException _e) {
      throw new EPICIOException(_e);
    }
  }

  public void initializeServerStream()
      throws EPICException, PersistException {
    try {
      IOCI i = _getIOCI();
      // Method 1004 takes no arguments; the declared PersistException is not thrown by any code in
      // this method body.
      i.selectMethod(classNo, (short)1004, (short)0);
      i.request();
      i.recvStatus();
    } catch(IOException _e) {
      throw new EPICIOException(_e);
    }
  }

  public void initializeServerStream_Request()
      throws EPICException, PersistException {
    try {
      IOCI i = _getIOCI();
      if(methodOutstanding) {
        throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
      }
      i.selectMethod(classNo, (short)1004, (short)0);
      i.request();
      // Map number 1002 routes completion to initializeServerStreamCompleted.
      _setHandler(new EPICAsyncHandler(this), 1002);
      i.startAsyncHandler();
      methodOutstanding = true;
    } catch(IOException _e) {
      throw new EPICIOException(_e);
    }
  }

  public synchronized void initializeServerStream_Receive(long _timeout)
      throws EPICException, InterruptedException {
    try {
      this._getIOCI().waitReceive(_timeout);
      methodOutstanding = false;
    } catch(IOException _e) {
      throw new EPICIOException(_e);
    }
  }

  public void networkWrite(
      byte[] buffer, int count)
      throws EPICException {
    try {
      IOCI i = _getIOCI();
      i.selectMethod(classNo, (short)1005, (short)2);
      // The array and the count go as separate arguments; nothing here trims the array to count
      // bytes before sending.
      i.sendByteArray(buffer);
      i.sendInt(count);
      i.request();
      i.recvStatus();
    } catch(IOException _e) {
      throw new EPICIOException(_e);
    }
  }

  public void networkWrite_Request(
      byte[] buffer, int count)
      throws EPICException {
    try {
      IOCI i = _getIOCI();
      if(methodOutstanding) {
        throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
      }
      i.selectMethod(classNo, (short)1005, (short)2);
      i.sendByteArray(buffer);
      i.sendInt(count);
      i.request();
      // Map number 1003 routes completion to networkWriteCompleted.
      _setHandler(new EPICAsyncHandler(this), 1003);
      i.startAsyncHandler();
      methodOutstanding = true;
    } catch(IOException _e) {
      throw new EPICIOException(_e);
    }
  }

  public synchronized void networkWrite_Receive(long _timeout)
      throws EPICException, InterruptedException {
    try {
      this._getIOCI().waitReceive(_timeout);
      methodOutstanding = false;
    } catch(IOException _e) {
      throw new EPICIOException(_e);
    }
  }

  public void flush()
      throws EPICException {
    try {
      // The inherited reallyFlush(false) runs before remote method 1006 is requested, so its work
      // is finished before the server is asked to flush.
      reallyFlush(false);
    
      IOCI i = _getIOCI();
      i.selectMethod(classNo, (short)1006, (short)0);
      i.request();
      i.recvStatus();
    } catch(IOException _e) {
      throw new EPICIOException(_e);
    }
  }

  public void flush_Request()
      throws EPICException {
    try {
      // reallyFlush runs before the outstanding-call check, so it still runs even when the
      // asynchronous flush is then refused.
      reallyFlush(false);
    
      IOCI i = _getIOCI();
      if(methodOutstanding) {
        throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
      }
      i.selectMethod(classNo, (short)1006, (short)0);
      i.request();
      // Map number 1004 routes completion to flushCompleted.
      _setHandler(new EPICAsyncHandler(this), 1004);
      i.startAsyncHandler();
      methodOutstanding = true;
    } catch(IOException _e) {
      throw new EPICIOException(_e);
    }
  }

  public synchronized void flush_Receive(long _timeout)
      throws EPICException, InterruptedException {
    try {
      this._getIOCI().waitReceive(_timeout);
      methodOutstanding = false;
    } catch(IOException _e) {
      throw new EPICIOException(_e);
    }
  }

  public void close()
      throws EPICException {
    try {
      // Close passes true to reallyFlush where flush passes false, then requests remote method
      // 1007.
      reallyFlush(true);
    
      IOCI i = _getIOCI();
      i.selectMethod(classNo, (short)1007, (short)0);
      i.request();
      i.recvStatus();
    } catch(IOException _e) {
      throw new EPICIOException(_e);
    }
  }

  public void close_Request()
      throws EPICException {
    try {
      // As in flush_Request, reallyFlush(true) runs before the outstanding-call check, even if the
      // close is then refused.
      reallyFlush(true);
    
      IOCI i = _getIOCI();
      if(methodOutstanding) {
        throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
      }
      i.selectMethod(classNo, (short)1007, (short)0);
      i.request();
      // Map number 1005 routes completion to closeCompleted.
      _setHandler(new EPICAsyncHandler(this), 1005);
      i.startAsyncHandler();
      methodOutstanding = true;
    } catch(IOException _e) {
      throw new EPICIOException(_e);
    }
  }

  public synchronized void close_Receive(long _timeout)
      throws EPICException, InterruptedException {
    try {
      this._getIOCI().waitReceive(_timeout);
      methodOutstanding = false;
    } catch(IOException _e) {
      throw new EPICIOException(_e);
    }
  }

  void _finalize()
      throws EPICException {
    try {
      IOCI i = _getIOCI();
      // Remote method 1008 with no arguments.
      i.selectMethod(classNo, (short)1008, (short)0);
      i.request();
      i.recvStatus();
    } catch(IOException _e) {
      throw new EPICIOException(_e);
    }
  }

  void _finalize_Request()
      throws EPICException {
    try {
      IOCI i = _getIOCI();
      if(methodOutstanding) {
        throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
      }
      i.selectMethod(classNo, (short)1008, (short)0);
      i.request();
      // Map number 1006 routes completion to finalizeCompleted.
      _setHandler(new EPICAsyncHandler(this), 1006);
      i.startAsyncHandler();
      methodOutstanding = true;
    } catch(IOException _e) {
      throw new EPICIOException(_e);
    }
  }

  synchronized void _finalize_Receive(long _timeout)
      throws EPICException, InterruptedException {
    try {
      this._getIOCI().waitReceive(_timeout);
      methodOutstanding = false;
    } catch(IOException _e) {
      throw new EPICIOException(_e);
    }
  }

  void _threadEndHook()
      throws EPICException {
    try {
      IOCI i = _getIOCI();
      // Remote method 1009 with no arguments, the last method number this proxy uses.
      i.selectMethod(classNo, (short)1009, (short)0);
      i.request();
      i.recvStatus();
    } catch(IOException _e) {
      throw new EPICIOException(_e);
    }
  }

  void _threadEndHook_Request()
      throws EPICException {
    try {
      IOCI i = _getIOCI();
      if(methodOutstanding) {
        throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
      }
      i.selectMethod(classNo, (short)1009, (short)0);
      i.request();
      // Map number 1007 routes completion to _threadEndHookCompleted, the last case
      // _notifyListeners handles.
      _setHandler(new EPICAsyncHandler(this), 1007);
      i.startAsyncHandler();
      methodOutstanding = true;
    } catch(IOException _e) {
      throw new EPICIOException(_e);
    }
  }

  synchronized void _threadEndHook_Receive(long _timeout)
      throws EPICException, InterruptedException {
    try {
      this._getIOCI().waitReceive(_timeout);
      methodOutstanding = false;
    } catch(IOException _e) {
      throw new EPICIOException(_e);
    }
  }

  /*
   * Creating an instance of this service
   */
  public ServerFileOutputStream_Proxy() {
     super();
     // Derives this proxy's class number from the superclass's, one above it.
     classNo = (short)(super.classNo+1);
  }

  public ServerFileOutputStream_Proxy(
      EpicURL u) throws EPICException {
    // Calling this() first sets classNo before _connect opens the connection.
    this();
    try {
      _connect(u, null, null);
    } catch (IOException _e){
      throw new EPICIOException(_e);
    }
  }

  /**
   * The directory lookup must give exactly one URL: a null result and a result with more than one
   * entry are both rejected with an EPICException before connecting to url[0].
   */
  public ServerFileOutputStream_Proxy(LdapURL ldap) throws EPICException {
    this();
    try {
      Naming       name = new Naming();
      EpicURL [] url = name.lookup(ldap);
      if (url == null) throw new EPICException("Unable to locate service or object.");
      if (url.length > 1) throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
      _connect(url[0], null, null);
    } catch (IOException _e){
      throw new EPICIOException(_e);
    }
  }

  public ServerFileOutputStream_Proxy(String path) throws EPICException {
    this();
    try {
      Naming       name = new Naming();
      // The path string is wrapped in an LdapURL and resolved the same way as the LdapURL
      // constructor.
      EpicURL [] url = name.lookup(new LdapURL(path));
      if (url == null) throw new EPICException("Unable to locate service or object.");
      if (url.length > 1) throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
      _connect(url[0], null, null);
    } catch (IOException _e){
      throw new EPICIOException(_e);
    }
  }

  public ServerFileOutputStream_Proxy(String path, String context) throws EPICException {
    this();
    try {
      Naming       name = new Naming();
      // Same as the path constructor, but the LdapURL is built from both the path and a context
      // string.
      EpicURL [] url = name.lookup(new LdapURL(path, context));
      if (url == null) throw new EPICException("Unable to locate service or object.");
      if (url.length > 1) throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
      _connect(url[0], null, null);
    } catch (IOException _e){
      throw new EPICIOException(_e);
    }
  }

  /**
   * Creates an IOCI by reflection from EPIC.getIOCIClass() only when none is set, reporting any
   * creation failure as "can't create IOCI" without its cause; then connects under the server
   * class name and this proxy's version, and the returned URL replaces url.
   */
  public void _connect(EpicURL u, String username, String password) throws EPICException, IOException {
    try {
      if(ioci == null) ioci = (IOCI)EPIC.getIOCIClass().newInstance();
    } catch(Exception e) {
      throw new EPICException("can't create IOCI");
    }
    try {
      url = ioci.connect(u, "corel.af.persist.novera.ServerFileOutputStream", major, minor, username, password);
    } catch (IOException _e){
      throw new EPICIOException(_e);
    }
  }

  /**
   * Nulls the field after release so a second call, or finalize after an explicit release, does
   * nothing.
   */
  public void _release() {
    if(ioci != null) ioci.release();
    ioci = null;
  }

  /**
   * Releases the connection when the proxy is garbage collected.
   */
  public void finalize() {
    _release();
  }

  /**
   * Writes the superclass state first and m_fileLocked last; _recvInstance reads in the same
   * order, so the two must change together.
   */
  public void _sendInstance(IOCI si, Object _o, Loopy _sharedObjects, byte phase)
      throws EPICException, IOException {
      super._sendInstance(si, _o, _sharedObjects, phase);
      si.sendBoolean( ((ServerFileOutputStream)_o).m_fileLocked);
  }

  public Object _recvInstance(IOCI ri, Object _o, boolean staticType, Goldberg _sharedObjects, byte phase)
      throws EPICException, IOException { 
    Object _obj = null;
    ServerFileOutputStream self; 
    // With staticType the caller's object is filled in place; otherwise a new
    // ServerFileOutputStream is created and put into _sharedObjects before the superclass reads
    // its state.
    if(staticType) {
          super._recvInstance( ri,  _o, true, _sharedObjects, phase);
        self = (ServerFileOutputStream)_o;
      } 
      else {
        self = new ServerFileOutputStream();
        _sharedObjects.put(self);
      super._recvInstance( ri, self, true, _sharedObjects, phase);
      }
        // Read after the superclass fields, matching the order _sendInstance writes them.
        self.m_fileLocked = ri.recvBoolean();
     return (Object)self;
 }

  public void _invite(EpicURL u, String username, String password)
      throws EPICException {
    try {
      // Passes this proxy's own url together with the target u to the IOCI invite call.
      _getIOCI().invite(url, u, username, password);
    } catch(IOException _e) {
      throw new EPICIOException(_e);
    }
  }

  /**
   * Adopts the given IOCI and URL instead of creating a connection, so _connect is not needed for
   * an invited proxy.
   */
  public void _invited(IOCI i, EpicURL u, String username, String password) throws EPICException {
    ioci = i;
    url = u;
    try { 
      i.invited("corel.af.persist.novera.ServerFileOutputStream", u, major, minor, username, password);
    } catch(IOException _e) {
      throw new EPICIOException(_e);
    }
  }

  public boolean _available() throws IOException{
   // Polls for the end of the asynchronous call without blocking.
   return _getIOCI().isAsyncMethodEnd();
  }

   public synchronized boolean _wait( long _timeout) throws InterruptedException {
     IOCI i = _getIOCI();
     // Waits up to _timeout without receiving the reply, so the matching _Receive is still needed
     // afterward.
     return i.waitNoReceive(_timeout);
   }

   public void _setHandler(AsyncMethodHandler h, int methodMap){
      _getIOCI().setHandler(h, methodMap);
   }

  /**
   * Clones the listener list under its lock, then calls one callback per listener for the given
   * map number; for example 1003 calls networkWriteCompleted on each. A number outside 1000 to
   * 1007 calls nothing, and one event object is shared by all listeners.
   */
  public void _notifyListeners(int _methodNo){
    ServerFileOutputStreamEvent _event = new ServerFileOutputStreamEvent(this);
    ServerFileOutputStreamListener _target = null;
    Vector _listeners;
    synchronized(listeners){
    	// Iterating over the copy means listeners added or removed during callbacks do not change
    	// this notification pass.
    	_listeners = (Vector)listeners.clone();
    }
    for (int i = 0; i < _listeners.size(); i ++){
        if(_methodNo == 1000 ){
          _target= (ServerFileOutputStreamListener)_listeners.elementAt(i);
          _target.initializeCompleted(_event);
      }
        else 
        if(_methodNo == 1001 ){
          _target= (ServerFileOutputStreamListener)_listeners.elementAt(i);
          _target.findStorageCompleted(_event);
      }
        else 
        if(_methodNo == 1002 ){
          _target= (ServerFileOutputStreamListener)_listeners.elementAt(i);
          _target.initializeServerStreamCompleted(_event);
      }
        else 
        if(_methodNo == 1003 ){
          _target= (ServerFileOutputStreamListener)_listeners.elementAt(i);
          _target.networkWriteCompleted(_event);
      }
        else 
        if(_methodNo == 1004 ){
          _target= (ServerFileOutputStreamListener)_listeners.elementAt(i);
          _target.flushCompleted(_event);
      }
        else 
        if(_methodNo == 1005 ){
          _target= (ServerFileOutputStreamListener)_listeners.elementAt(i);
          _target.closeCompleted(_event);
      }
        else 
        if(_methodNo == 1006 ){
          _target= (ServerFileOutputStreamListener)_listeners.elementAt(i);
          _target.finalizeCompleted(_event);
      }
        else 
        if(_methodNo == 1007 ){
          _target= (ServerFileOutputStreamListener)_listeners.elementAt(i);
          _target._threadEndHookCompleted(_event);
      }
    }
  }

  public synchronized void addServerFileOutputStreamListener(ServerFileOutputStreamListener l){
    synchronized(listeners){
      // Vector allows duplicates, so a listener added twice is notified twice per completion.
      listeners.addElement(l);
    }
  }

  public synchronized void removeServerFileOutputStreamListener(ServerFileOutputStreamListener l){
    synchronized(listeners){
      // removeElement removes only the first matching entry, so a listener added twice needs two
      // removals.
      listeners.removeElement(l);
    }
  }
}
