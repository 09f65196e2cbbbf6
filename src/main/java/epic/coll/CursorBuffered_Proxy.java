/*
 * Stands in on the client side for a remote CursorBuffered and also marshals CursorBuffered state.
 * It connects through an IOCI that is created on demand. _sendInstance and _recvInstance write and
 * then read the superclass state, followed by the cursor's batch fields, in one fixed order, so
 * the two methods must change together. Invitation calls are forwarded to the IOCI, while the
 * asynchronous hooks at the end do nothing and report nothing available.
 */
package epic.coll;

import epic.orb.EpicURL;

public class CursorBuffered_Proxy extends epic.coll.Cursor_Proxy implements epic.orb.Proxy {

	protected short classNo;
	public final static short major = 0;
	public final static short minor = 0;
  private epic.orb.IOCI ioci;

  public short _getMajorVersion() { return major; }

  public short _getMinorVersion() { return minor; }

  public epic.orb.IOCI _getIOCI() { return ioci; }

  public void _setIOCI(epic.orb.IOCI ioci) { this.ioci = ioci; } 

  EpicURL url;

  public epic.orb.EpicURL _getObjectURL() { return url; }

  public void _setObjectURL(epic.orb.EpicURL u) { url = u; }

  public String _getThreadName() { return ioci.getThreadName(); }

  // each proxy has a private vector for listeners

  java.util.Vector listeners = new java.util.Vector(10);

  public CursorBuffered_Proxy() { 
    // The class number is one above Cursor_Proxy's, which gives this class its own number in the
    // superclass chain.
    classNo = (short)(super.classNo + 1);
  }

  public CursorBuffered_Proxy(epic.orb.EpicURL url) throws epic.orb.EPICException {

    this();

    try {
        // No user name or password is passed when connecting from a URL alone.
        _connect(url, null, null);
    } catch (java.io.IOException e){
      throw new epic.orb.EPICIOException(e);
    }

  }
  
  public void _connect(epic.orb.EpicURL url, 
    java.lang.String user, java.lang.String passwd)
  throws epic.orb.EPICException, java.io.IOException {

    try {
        // The IOCI is created only once per proxy, by reflection from the class that EPIC reports;
        // any failure there becomes a plain EPICException.
        if(ioci == null) {
            ioci = (epic.orb.IOCI)epic.orb.EPIC.getIOCIClass().newInstance();
        }
    } catch (Exception e){
        throw new epic.orb.EPICException("can't create IOCI");
    }

    try {
        // The URL returned by connect replaces the one passed in.
        this.url = ioci.connect(url,
             "epic.coll.CursorBuffered",  major, minor, user, passwd);
    } catch (java.io.IOException e){
        throw new epic.orb.EPICIOException(e);
    }

  }

  public void _release(){
    // Calls after the first do nothing, because ioci is set to null.
    if(ioci != null){ ioci.release(); }  
    ioci = null;
  }

  /**
   * Releasing here ties the connection to garbage collection when _release was never called.
   */
  public void finalize() { _release(); }


  // send a CursorBuffered instance

  public void _sendInstance(epic.orb.IOCI io, Object obj, epic.orb.Loopy loopy, byte place)
  throws epic.orb.EPICException, java.io.IOException {
     super._sendInstance(io, obj, loopy,place);
     CursorBuffered o = (CursorBuffered)obj;
     // This order is the wire format: _input, _buffer, _batch_size, _n_read, _position, _at_first,
     // matching _recvInstance. _iterator is not sent, so a received cursor navigates only through
     // _input.
     io.sendObject(o._input, "epic.coll.BatchIterator_Proxy", loopy);
     io.sendObject(o._buffer, "epic.coll.BatchIteratorBuffer", loopy);
     io.sendInt(o._batch_size);
     io.sendInt(o._n_read);
     io.sendInt(o._position);
     io.sendBoolean(o._at_first);
  }


  // receive a CursorBuffered instance
 
  public Object _recvInstance(epic.orb.IOCI io, Object obj, boolean superclass, epic.orb.Goldberg gb, byte place)
  throws epic.orb.EPICException, java.io.IOException {
    CursorBuffered o = null;
    // When superclass is true, a subclass receiver has already created obj. Otherwise a bare
    // instance comes from the no-argument constructor and is put into gb before any field is read.
    if(superclass) {
        super._recvInstance(io, obj, true, gb,place);
        o = (CursorBuffered)obj;
    } else {
        o = new CursorBuffered();
        gb.put(o);
        super._recvInstance(io, o, true, gb,place);
    }
    
     o._input = (BatchIterator_Proxy) io.recvObject("epic.coll.BatchIterator_Proxy", gb);
     o._buffer = (BatchIteratorBuffer) io.recvObject("epic.coll.BatchIteratorBuffer", gb);
     o._batch_size = io.recvInt();
     o._n_read = io.recvInt();
     o._position = io.recvInt();
     o._at_first = io.recvBoolean();

    return o;
  }

  // End of marshalling routines

  // Agreement CursorBuffered

  public void _invite(epic.orb.EpicURL clientURL,
            java.lang.String username, 
            java.lang.String passwd) throws epic.orb.EPICException {

    try {

        // Uses the IOCI set by _connect or _invited.
        _getIOCI().invite(url, clientURL, username, passwd);

    } catch (java.io.IOException e){
        throw new epic.orb.EPICIOException(e);
    }

  }

  public void _invited(epic.orb.IOCI ioci, epic.orb.EpicURL url,
            java.lang.String username, 
            java.lang.String passwd) throws epic.orb.EPICException {

    // Takes over the inviting side's IOCI and URL before acknowledging.
    this.ioci = ioci;
    this.url = url;
    try {

        ioci.invited("epic.coll.CursorBuffered", url, 
                                major, minor, username, passwd);
    } catch (java.io.IOException e){
        throw new epic.orb.EPICIOException(e);
    }

  }


  public boolean _available() throws java.io.IOException {

    // These hooks report nothing pending, never wait, and ignore handlers and listener
    // notifications.
    return false;

  }

  public synchronized boolean _wait(long timeout) throws InterruptedException {

        return false;

  }

  public void _setHandler(epic.orb.AsyncMethodHandler handler, int tag) { return; }

  public void _notifyListeners(int method) {

        return;

  }

}
