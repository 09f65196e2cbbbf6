package epic.services.directory;

import epic.coll.Collection;
import epic.orb.AsyncMethodHandler;
import epic.orb.EPIC;
import epic.orb.EPICException;
import epic.orb.EPICIOException;
import epic.orb.EpicURL;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.Loopy;
import epic.orb.Proxy;

import java.io.IOException;
import java.util.Vector;

public class SearchResults_Proxy implements Proxy  {

  /* ------- Proxy Interface ---------- */

  protected short  classNo;

  /**
   * Sent with every connect and invite, so these must match the version numbers in
   * SearchResults_Skeleton.
   */
  public static final short major =  1;
  public static final short minor =  1;

  public short _getMajorVersion() { return major; }
  public short _getMinorVersion() { return minor; }

  /**
   *   get the ioci associated with this object
   */
  public IOCI _getIOCI() { return ioci; }

  /**
   *   set the ioci associated with this object
   */
  public void _setIOCI(IOCI ioci) { this.ioci=ioci; }

  /**
   *    get the URL for the object
   */
  public EpicURL _getObjectURL() { return url; }

  /**
   *    called indirectly by ioci to assign
   *    the URL for the object
   */
  public void _setObjectURL(EpicURL u) { this.url=u; }

  /**
   * Throws NullPointerException once _release has run or before any connect, because ioci is then
   * null.
   */
  public String _getThreadName() { return ioci.getThreadName(); }

  /* ---------------------------------- */

  EpicURL url;

  private IOCI ioci;

  // vector of SearchResults_Listeners
  Vector listeners = new Vector(10);

  /**
   * Constructor for Proxy.
   */
  public SearchResults_Proxy() {
    classNo = 1;
  }

  public SearchResults_Proxy(EpicURL url)
      throws EPICException {
    this();
    try {
     _connect(url,null,null);
    } catch(IOException e) { throw new EPICIOException(e); }
  }

  /**
   * Connect to the real object
   * @param url the epic url of the object
   */
  public void _connect(EpicURL url,String username,String passwd)
                throws EPICException,IOException {
    try {
     // An IOCI already in place is reused, so reconnecting keeps the same channel and only the URL
     // is replaced.
     if(ioci == null)
      ioci = (IOCI)EPIC.getIOCIClass().newInstance();
    } catch(Exception e) {
      // Any failure while creating the IOCI class is reported this way, and the original cause is
      // dropped.
      throw new EPICException("can't create IOCI");
    }
    try {
    this.url = ioci.connect(url,"epic.services.directory.SearchResults",
                        major,minor,username,passwd);
    } catch(IOException e) { throw new EPICIOException(e); }
  }

  public void _release() {
    if(ioci != null)
         ioci.release();
    // Cleared so that a second _release, for example from finalize after an explicit call,
    // releases nothing twice.
    ioci=null;
  }

  public void finalize() {
    _release();
  }

/* ------ Code for class _sendInstance and _recvInstance---- */

public void _sendInstance(IOCI ioci,Object obj,Loopy loopy,byte place)
         throws EPICException,IOException  {
    SearchResults o = (SearchResults)obj;
         // The only state marshalled is the wrapped collection; _recvInstance has to read the same
         // fields in the same order.
         ioci.sendObject(o._searchResults,"epic.coll.Collection"
                         ,loopy);
}

public Object _recvInstance(IOCI ioci,Object obj,boolean superclass
                          ,Goldberg gb,byte place)
         throws EPICException,IOException  {
    SearchResults o = null;
    // When a subclass is being read, the caller has already created the object and registered it.
    if(superclass) o = (SearchResults)obj;
    else {
      o = new SearchResults();
      // The new object is registered with the Goldberg before its fields are read, so references
      // back to it inside the collection can resolve to it.
      gb.put(o);
    }
    o._searchResults =(Collection)ioci.
                recvObject("epic.coll.Collection",gb);
    return o;
}

/* ------ Proxy Methods required to be generated -------- */

  // this method intended for 'blindly' passing url's in a client
  // client marshals url and username and passwd
  public void _invite(EpicURL clientURL
                     ,String username,String passwd)
       throws EPICException {
        try {
          _getIOCI().invite(url,clientURL,username,passwd);
        } catch(IOException e) {throw new EPICIOException(e);}
       }

  // for inviting a proxy on the client side
  public void _invited(IOCI ioci,EpicURL url,
            String username,String passwd)
       throws EPICException {
         // The ioci and url are stored before the invited call, so they stay set even if that call
         // throws.
         this.ioci = ioci;
         this.url = url;
    try {
       ioci.invited("epic.services.directory.SearchResults",url,
          major,minor,username,passwd);
    } catch(IOException e ) { throw new EPICIOException(e); }
           
       }


  /* below are required to implement interface (but not used by proxy) */

  // is an asynchronous message available
  public boolean _available() throws IOException {
    // This proxy has no asynchronous messages, so it always returns false and _wait never blocks.
    return false;
  }

  synchronized public boolean _wait(long millis)
            throws InterruptedException {
    return false;
  }


  // set handler for asynchronous messages
  public void _setHandler(AsyncMethodHandler handler,int mask) {
  }

  public void _notifyListeners(int servicenum) {
  }

}
