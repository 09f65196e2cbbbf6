package epic.services.streams;

import epic.orb.AsyncMethodHandler;
import epic.orb.EPIC;
import epic.orb.EPICException;
import epic.orb.EPICIOCI;
import epic.orb.EPICIOException;
import epic.orb.EpicURL;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.Loopy;
import epic.orb.TooManyListenersException;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Vector;

/** This is the proxy implementation of the epic.services.streams.NetInputStream network interface.  The proxy object(s)
  * live on a client machine and are linked with a "real servant" object on a server machine to perform remote
  * services.
  */
abstract public class NetInputStream_Proxy implements epic.orb.Proxy 
{

    // + ++ +++ ++++++++++++++++++++++++++ Class members ++++++++++++++++++++++++++++ +++ ++ +

    /** The class number uniquely identifies this class in the ORB. */
    protected short classNo;     

    /** The major number of the most recent major change to this interface. */
    public static final short major = 1;

    /** The minor number of the most recent minor change to this interface. */
    public static final short minor = 1;



    /* Instance variables */

    /** The remote object's URL. */
    EpicURL url;  

    /** Reference to distributed I/O library. */
    private IOCI ioci;

    private IOCI stream_ioci;


    // + ++ +++ ++++++++++++++++++++++++++ Metadata support methods ++++++++++++++++++++++++++++ +++ ++ +


    /** 
     * This method returns the major version number of the proxy.
     *   @return the version number of the proxy as shipped with generated code.
     */

    public short _getMajorVersion() {return major;}



    /** 
     * This method returns the minor version number of the proxy.
     *   @return the minor version number of the proxy as shipped with generated code.
     */

    public short _getMinorVersion() {return minor;}




    /** 
     * Returns real IOCI object for the proxy.

     *    @return ioci for this proxy. 

     */
    public IOCI _getIOCI() {return ioci;}


    /** Get the underlying IOCI transport instance for byte array read data stream
     *
     *    @return   the IOCI for the stream transport
     */
    public IOCI _getStreamIOCI() {return stream_ioci;}



    /** Sets the IOCI object for this proxy.
     *
     *    @param ioci
     *              is the concrete IOCI object on which all I/O methods are invoked.
     */
    public void _setIOCI(IOCI ioci) {this.ioci=ioci;}


    /** 
     * Get the URL for the "real servant". 
     * 
     *   @return              This method returns the URL of the "real servant" 
     *			   which is either the physical servant or the logical 
     *                         servant.
     * 
     *   @see epic.orb.EPIC	   
     */
    public EpicURL _getObjectURL() {return url;}


    /** 
     * Get the name of the thread, the proxy is associated with.
     *    @return              This method returns the name of the thread, the proxy is associated with. 
     */
    public String _getThreadName() {return ioci.getThreadName();}



    /* A container object to hold listeners. */

    Vector listeners=new Vector(10);



    /** Get the data from the network<br>
     * 
     */
    public byte[] networkRead(int prefetch_size)
        throws EPICException 
    {	

        // Reads go over the separate stream transport rather than the control IOCI, so they do not
        // interleave with other proxy calls.
        IOCI io = _getStreamIOCI();

        try {
            // Method 1000 of the stream class matches the case that
            // NetInputStream_Skeleton.dispatch sends to stub1000.
            io.selectMethod(classNo,(short)1000,(short)1);
            io.sendInt(prefetch_size);
            io.request();
            io.recvStatus();

            byte retValue[] = null;

            retValue=io.recvByteArray();
            return retValue;

        } catch (java.io.IOException e) {
            throw new EPICIOException(e);
        }
    }


    /** Start read from the network<br>
     * 
     */
    public void networkRead_Request(int prefetch_size)
        throws EPICException 
    {	


        IOCI io = _getStreamIOCI();

        // Only one asynchronous call may be pending, but nothing in this class ever sets
        // methodOutstanding to true, so the guard depends on subclasses.
        if (methodOutstanding)
            throw new EPICException("Asynchronous method already outstanding. Cannot call another " +
                    "asynchronous method until prior method has completed.");


        try {
            io.selectMethod(classNo,(short)1000,(short)1);
            io.sendInt(prefetch_size);
            io.request();

        } catch (java.io.IOException e) {
            throw new EPICIOException(e);
        }
    }


    /** Finish read from the network<br>
     * 
     */
    synchronized public int networkRead_Receive(byte[] b, int exp)
        throws EPICException, InterruptedException
    {	
        IOCI io = _getStreamIOCI();
        int ret = 0;
        try {
            io.recvStatus();
            // Cleared only after the status arrives; if recvStatus throws, the flag keeps its old
            // value.
            methodOutstanding = false;
            // Fills b with up to exp bytes and returns the count; a short count means a partial
            // block was received.
            ret=((EPICIOCI)io).recvByteArray(b,exp); 
        } catch (java.io.IOException e) {
            throw new EPICIOException(e);
        }

        return ret;
    }


    /** Method to close the stream and release resources<br>
     * 
     */
    abstract public void close()
        throws EPICException; 


    // + ++ +++ ++++++++++++++++++++++++++ Public methods ++++++++++++++++++++++++++++ +++ ++ +

    /**
     * This is the no-argument constructor method.  It
     * simply initializes its classNo variable to the number
     * of the NetInputStream class.
     * The _connect method must be invoked before any network access
     * methods may be used.
     */

    public NetInputStream_Proxy () {
        classNo=1;
    }



    /**
     * This constructor connects the proxy to the given servant.
     * @param url A URL describing the NetInputStream's server.
     */
    public NetInputStream_Proxy (EpicURL url) 
        throws EPICException { 

            this(); 
            try {_connect(url,null,null); } 
            catch (java.io.IOException e) {throw new EPICIOException(e);}
        }





    /** 
     * This connect the proxy to the real servant.
     * 
     * @param url       Real servant URL.
     * @param username  Server-to-server access user name.
     * @param password  Server-to-server access password.
     */
    public void _connect (EpicURL url, String username, String password)
        throws EPICException, IOException {
            try{
                if (ioci == null){
                    ioci = (IOCI)EPIC.getIOCIClass().newInstance();
                }
            }catch(Exception ex){throw new EPICException("can't create IOCI");};
            this.url = ioci.connect(url,
                    "epic.services.NetInputStream", major, minor,  username, password);   
            // The second connect is given the URL returned by the first, so both transports
            // address the same servant; stream_ioci must already be set here, since it is never
            // created in this class.
            this.url = stream_ioci.connect(this.url,
                    "epic.services.NetInputStream", major, minor,username,password);
        }


    /** 
     * Tell the server to release the resource allocated for this proxy.
     */
    public void _release () {
        ioci.release();}



    public void _sendInstance(IOCI ioci, Object obj, Loopy loopy, byte place)
        throws EPICException, IOException {}



    public Object _recvInstance(IOCI ioci, Object obj, boolean superclass, Goldberg gb, byte place)
        throws EPICException, IOException {
            NetInputStream o=null;
            if (superclass)  o=(NetInputStream)obj;
            return o;
        }



    /** 
     * This method invites a servant to connect to some one.
     * 
     * @param clientURL Client URL.
     * @param username  Client authentication user name.
     * @param password  Client authentication password.
     */
    public void _invite (EpicURL clientURL, String username, String password)
        throws EPICException, IOException  {
            _getIOCI().invite(url, clientURL, username, password);
        }



    public void _invited (IOCI ioci, EpicURL servantURL,  String username, String password)
        throws EPICException, IOException {
            this.ioci = ioci;
            url = servantURL;
            ioci.invited("epic.services.NetInputStream",servantURL,major,minor,username,password);
        }



    public boolean _available() 
        throws IOException {
            return _getIOCI().isAsyncMethodEnd();}




    synchronized public boolean _wait(long timeout)
        throws InterruptedException {
            return _getIOCI().waitNoReceive(timeout);}




    public void _setHandler(AsyncMethodHandler h, int id){
        _getIOCI().setHandler(h,id);}



    public void _notifyListeners(int methodID){
        NetInputStreamEvent e = new NetInputStreamEvent(this);
        Vector l;//a local copy just in case someone calls removeListener
        int i;
        // The copy is taken under the lock so that a concurrent add or remove cannot change the
        // Vector while it is being walked.
        synchronized(_StreamListener){
            l = (Vector)_StreamListener.clone();
        }
        for ( i=0; i<l.size() ; i++ ){
        }
    }

    // + ++ +++ ++++++++++++++++++++++++++ Public fields ++++++++++++++++++++++++++++ +++ ++ +

    protected boolean methodOutstanding = false;

    private static int READ_AHEAD_COUNT = 4;

    /**
     * With READ_AHEAD_COUNT at 4 this is 4096 bytes per network request.
     */
    public static int READ_SIZE = 1024 * READ_AHEAD_COUNT;

    /**
     * 4096 bytes times 4 gives 16384 bytes, the floor that setCacheSize enforces.
     */
    public static int MIN_CACHE_SIZE = READ_SIZE * READ_AHEAD_COUNT;

    protected DataInputStream _is;

    private Vector _StreamListener = new Vector();

    private int _cacheSize = MIN_CACHE_SIZE;

    /**
     * Holds exactly one READ_SIZE block; every receive overwrites it, so the previous block must
     * be fully consumed before the next one lands.
     */
    protected byte[] _cache = new byte[READ_SIZE];

    /**
     * Counts requests sent but not yet received; updateCache and reallyFlush must keep it equal to
     * the requests really pending on the stream transport.
     */
    private int _reads_outstanding;

    private int _max_reads_outstanding = READ_AHEAD_COUNT;

    private boolean _eof = false;


    public int getCacheSize() {
        return _cacheSize;
    }


    /** Set the size of the cache. If the cache is too small, then
      * a default rather small value will be used.  The only reason
      * you would want to use this method is when the latency between 
      * network read request and arrival of the data is rather long.
      * In this case you might want to set the cache to 20 or 30 times 
      * Read_Size.  This method must be synchronized with any user
      * stream i/o operations.
      * @param size The desired cache size.
      */    
    public void setCacheSize(int size) throws NullStreamException,
           java.io.IOException {
        // Requests below 16384 bytes are raised to 16384, so the read-ahead depth never drops
        // under 4 requests.
        if (size < MIN_CACHE_SIZE) size = MIN_CACHE_SIZE;
        _cacheSize = size;

        // Add half of READ_SIZE to round to the
        // nearest number of reads.
        int new_size = (_cacheSize + (READ_SIZE / 2)) / READ_SIZE;
        // The depth only grows; shrinking the cache size never cancels requests that are already
        // queued.
        if (new_size > _max_reads_outstanding)
            _max_reads_outstanding = new_size;
        // prefill the request queue 
        //   which should be as long as the cache size
        int diff = _max_reads_outstanding - _reads_outstanding;
        for (int i=0; i < diff; i++) {
            try {
                networkRead_Request(READ_SIZE);
                _reads_outstanding++;
            } catch (EPICException e) {
            }
        }
    }

    protected void initCache()
    throws java.io.IOException {

        int count = 0;

        try {
            networkRead_Request(READ_SIZE);
            // A synchronous primer read: one request is sent and received at once, so
            // _reads_outstanding is not changed.
            count = networkRead_Receive(_cache, READ_SIZE);
        } catch (EPICException e) {
            // End of stream is detected by finding the EOFException class name in the message
            // text; any other failure is rethrown as an IOException.
            if (e.toString().indexOf("java.io.EOFException") == -1)
                throw new java.io.IOException(e.toString());
            _eof = true;
        } catch (InterruptedException ie) {
        }

        // Initialize the data input stream.
        if (!_eof) {
            _is = new DataInputStream(new ByteArrayInputStream(_cache));
            // A short block is right-aligned by skipping the unused leading bytes, so for example
            // a 1000-byte read skips 3096 and leaves 1000 available. The bytes filled by the
            // receive must therefore be the tail of the buffer.
            if (count != READ_SIZE) _is.skipBytes(READ_SIZE - count);
        } else {
            _is = null;
        }
    }

    protected void updateCache(int additional_size) 
    throws NullStreamException, java.io.IOException {

        if (_eof) return;

        int count;
        // No stream exists before the first read, or after EOF was hit while priming, so this path
        // primes with a synchronous read.
        if (_is == null) {
            initCache();
            return;
        }

        // Automatically set the cache size according to
        // the user request size.
        int potential_new_cache_size = (
                (additional_size * 2 + 1024) * READ_AHEAD_COUNT);
        if (potential_new_cache_size > getCacheSize()) { 
            setCacheSize(potential_new_cache_size);
        }

        // Add half of READ_SIZE to round to the
        // nearest number of reads.
        int new_size = (getCacheSize() + (READ_SIZE / 2)) / READ_SIZE;
        if (new_size > _max_reads_outstanding)
            _max_reads_outstanding = new_size;

        int avail = _is.available();

        // The next block is received only when the current one is drained, because the receive
        // overwrites the shared _cache.
        if (avail == 0) {
            if (_reads_outstanding == 0) {
                initCache();
                return;
            }
            try {
                // Decremented before the receive, so a failed receive is still counted as
                // consumed.
                _reads_outstanding--;
                count = networkRead_Receive(_cache, READ_SIZE);
                // Moves the stream back to the start of the buffer it wraps; the mark stays at 0
                // because it is never moved.
                _is.reset();
                if (count != READ_SIZE) _is.skipBytes(READ_SIZE - count);
            } catch (EPICException e) {
                if (e.toString().indexOf("java.io.EOFException") == -1)
                    throw new java.io.IOException(e.toString());
                _eof = true;
            } catch (Exception ie) {
                throw new java.io.IOException(ie.toString());
            }
        }
        // Tops the queue up to the target depth after every call, so read-ahead continues while
        // the caller consumes the current block.
        int diff = _max_reads_outstanding - _reads_outstanding;
        for (int i=0; i < diff; i++) {
            try {
                networkRead_Request(READ_SIZE);
                _reads_outstanding++;
            } catch (EPICException e) {
            }
        }
    }



    /**
     * Drains every pending reply into a scratch buffer and discards it, so that later reads on the
     * transport do not pick up stale data.
     */
    public synchronized void reallyFlush() {
        byte[] local_cache = new byte[READ_SIZE];
        // end the outstanding read requests
        //
        for (int i=0; i < _reads_outstanding ; i++) {
            try {
                networkRead_Receive(local_cache, READ_SIZE);
            } catch (Exception e) {
            }
        }
        _reads_outstanding = 0;
    }




    /* Multicast Event support. */

    /**
     *  Add a listener to the proxy.  Only one listener
     *  may be registered.
     * @param	listener the listener to be registered.
     * @throws TooManyListenersException if a listener is already registered.
     */
    synchronized public void addNetInputStreamListener(NetInputStreamListener listener)
        throws TooManyListenersException {
            synchronized(_StreamListener){
                // Only one listener may be registered; a second add fails instead of replacing the
                // first.
                if (_StreamListener.size() > 0) throw new TooManyListenersException("Listener already specified.");
                _StreamListener.addElement(listener);
            }
        }



    synchronized public void removeNetInputStreamListener(NetInputStreamListener listener)
    {
        // This locks the listeners Vector, not _StreamListener, so it does not exclude
        // _notifyListeners, which locks _StreamListener.
        synchronized(listeners){
            _StreamListener.removeElement(listener);
        }
    }





    public boolean eof()         throws java.io.IOException 
    { 
        if (_is != null) { 
            // Bytes already buffered take priority over the end-of-stream flag, so data that
            // arrived before EOF can still be read.
            if (_is.available() > 0) return false; 
            return _eof; 
        } 
        return _eof; 
    }

    public int available()  throws java.io.IOException 
    { 
        if (_is == null || _is.available() == 0)  
            updateCache(0); 

        if (eof()) return 0;

        return _is.available(); 
    }

    public int skipBytes (int i)       throws java.io.IOException 
    { 
        // Fills the cache before skipping. The skip consumes bytes by reading them into a scratch
        // array of size i, so a large i allocates a large array.
        updateCache(i); 

        int total_read = i;
        int bytes_read = 0;

        byte b[] = new byte[i];

        while ((total_read > 0) && (!eof())) {
            try {  
                int ret = read(b, 0, total_read); 
                if (ret != -1) {
                    bytes_read += ret;
                    total_read -= ret;
                }
            } catch (java.io.IOException e) {
                // Any read error ends the skip, and the count of bytes consumed so far is
                // returned.
                total_read = 0;
            }
        }
        return bytes_read;
    }


    public int read (byte[] b)             throws java.io.IOException 
    { 
        return read(b, 0, b.length); 
    }

    public int read (byte[] b, int off, int len) 
        throws java.io.IOException 
    { 
        updateCache(len); 
        // Returns -1 only when the buffer is empty and the end of the stream has been seen.
        if (eof()) return -1; 
        // Returns at most the bytes left in the current block, so a read may be shorter than len
        // even before EOF.
        return _is.read(b, off, len); 
    }

    public void readFully(byte[] b)   throws java.io.IOException 
    { 
        readFully(b, 0, b.length); 
    }

    public void readFully(byte[] b, int off, int len)  
        throws java.io.IOException 
    { 
        int n = 0; 
        while (n < len) { 
            // Refills the cache as needed through read, and fails with EOFException only at the
            // end of the stream.
            int count = read(b, off + n, len - n);
            if (count < 0) { 
                throw new EOFException(); 
            } 
            n += count; 
        } 
    }

}
