package epic.services.streams;

import epic.orb.AsyncMethodHandler;
import epic.orb.EPIC;
import epic.orb.EPICException;
import epic.orb.EPICIOException;
import epic.orb.EpicURL;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.Loopy;

import java.io.ByteArrayOutputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/** This is the proxy implementation of the epic.services.streams.NetOutputStream network interface. 
  * The proxy object(s)
  * live on a client machine and are linked with a "real servant" object on a server machine to perform remote
  * services.
  */
abstract public class NetOutputStream_Proxy implements epic.orb.Proxy, DataOutput 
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



    // + ++ +++ ++++++++++++++++++++++++++ Metadata support methods ++++++++++++++++++++++++++++ +++ ++ +


    /** 
     * This method returns the major version number of the proxy.
     *   @return the version number of the proxy as shipped with generated code.
     */

    public short _getMajorVersion() {return major;}



    /** 
     * This method returns the minor version number of the proxy.
     *   @return the version number  of the proxy as shipped with generated code.
     */

    public short _getMinorVersion() {return minor;}




    /** 
     * Returns real IOCI object for the proxy.
     *    @return ioci for this proxy. 
     */
    public IOCI _getIOCI() {return ioci;}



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



    /**  Write data to the network<br>
     * 
     */
    public void networkWrite(byte[] b, int len)
        throws EPICException {	
            try {
                IOCI io = _getIOCI();
                io.selectMethod(classNo,(short)1000,(short)2);
                // The whole array b is sent, not only the first len bytes; len travels as a
                // separate argument.
                io.sendByteArray(b);
                io.sendInt(len);
                io.request();
                io.recvStatus();
            } catch (java.io.IOException e) {
                throw new EPICIOException(e); 
            }
        }


    /** Start write to the network<br>
     * 
     */
    public void networkWrite_Request(byte[] b, int len)
        throws EPICException {	
            IOCI io = _getIOCI();

            // Nothing in this class ever sets methodOutstanding to true, so this guard depends on
            // subclasses.
            if (methodOutstanding)
                throw new EPICException("Asynchronous method already outstanding. Cannot call another " +
                        "asynchronous method until prior method has completed.");

            try {
                io.selectMethod(classNo,(short)1000,(short)2);
                io.sendByteArray(b);
                io.sendInt(len);

                io.request();

                NetOutputStream_Proxy proxy = this;
                // The async handler is installed after the request is sent, so completion is
                // routed back to this proxy under method ID 1000.
                _setHandler(new epic.orb.EPICAsyncHandler(proxy), 1000);
                io.startAsyncHandler();

            } catch (java.io.IOException e) {
                throw new EPICIOException(e); 
            }
        }


    /** Finish write from the network<br>
     * 
     */
    synchronized public void networkWrite_Receive(long wait_time)
        throws EPICException, InterruptedException
    {	
        IOCI io = _getIOCI();
        try {
            io.waitReceive(wait_time);
            methodOutstanding = false;
        } catch (java.io.IOException e) {
            throw new EPICIOException(e);
        }
    }



    /** Method to flush any output
     * 
     */
    abstract public void flush()
        throws EPICException; 

    /** Method to close the stream and release resources<br>
     * 
     */
    abstract public void close()
        throws EPICException; 


    // + ++ +++ ++++++++++++++++++++++++++ Public methods ++++++++++++++++++++++++++++ +++ ++ +

    /**
     * This is the no-argument constructor method.  It
     * simply initializes its classNo variable to the number
     * of the NetOutputStream class.
     * The _connect method must be invoked before any network access
     * methods may be used.
     */

    public NetOutputStream_Proxy () {
        classNo=1;
    }



    /**
     * This constructor connects the proxy to the given servant.
     * @param url A URL describing the remote servant.
     * @throws epic.orb.EPICException EPIC ORB Exception.
     */
    public NetOutputStream_Proxy (EpicURL url) 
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
     * @throws epic.orb.EPICException EPIC ORB Exception.
     * @throws java.io.IOException IO Exception.
     */
    public void _connect (EpicURL url, String username, String password)
    throws EPICException, IOException {
        try{
            if (ioci == null){
                ioci = (IOCI)EPIC.getIOCIClass().newInstance();
            }
        }catch(Exception ex){throw new EPICException("can't create IOCI");};
        this.url = ioci.connect(url,
                "epic.services.NetOutputStream", major, minor,  username, password);    }


    /** 
     * Tell the server to release the resource allocated for this proxy.
     */
    public void _release () {ioci.release();}



    public void _sendInstance(IOCI ioci, Object obj, Loopy loopy, byte place)
    throws EPICException, IOException {}



    public Object _recvInstance(IOCI ioci, Object obj, boolean superclass, Goldberg gb, byte place)
    throws EPICException, IOException {
        NetOutputStream o=null;
        if (superclass)  o=(NetOutputStream)obj;
        return o;
    }



    /** 
     * This method invites a servant to connect to some one.
     * 
     * @param clientURL Client URL.
     * @param username  Client authentication user name.
     * @param password  Client authentication password.
     * @throws epic.orb.EPICException EPIC ORB Exception.
     * @throws java.io.IOException IO Exception.
     */
    public void _invite (EpicURL clientURL, String username, String password)
    throws EPICException, IOException {
        _getIOCI().invite(url, clientURL, username, password);
    }



    public void _invited (IOCI ioci, EpicURL servantURL,  String username, String password)
    throws EPICException, IOException {
        this.ioci = ioci;
        url = servantURL;
        ioci.invited("epic.services.NetOutputStream",servantURL,major,minor,username, password);
    }



    public boolean _available() 
    throws IOException {
        return _getIOCI().isAsyncMethodEnd();
    }


    synchronized public boolean _wait(long timeout)
    throws InterruptedException {
        return _getIOCI().waitNoReceive(timeout);
    }



    public void _setHandler(AsyncMethodHandler h, int id){
        _getIOCI().setHandler(h,id);}



    /* Notify the registered NetOutputStream listeners that the
       given asynchronous method has completed.
       */	
    public void _notifyListeners(int methodID){
        NetOutputStreamEvent e = new NetOutputStreamEvent(this);
        Vector l;  //local copy of listener Vector is made just in case a listener's
        //reference changes during this method.
        int i;
        synchronized (listeners){
            l = (Vector)listeners.clone();
        }
        for ( i=0; i<l.size() ; i++ )
            if (methodID == 1000) 
                ((NetOutputStreamListener)l.elementAt(i)).networkWriteCompleted(e);
    }


    // + ++ +++ ++++++++++++++++++++++++++ Public fields ++++++++++++++++++++++++++++ +++ ++ +

    protected boolean methodOutstanding = false;
 
    /**
     * Add a listener for this interface. Listener will be notified
     * when networkWrite method has been completed.
     *
     * @param listener Listener for networkWrite event.
     */

    synchronized public void addNetOutputStreamListener(NetOutputStreamListener listener) {
        synchronized(listeners){
            listeners.addElement(listener); 
        }
    }



    /**
     * Remove a listener for this interface. 
     *
     * @param listener Listener for networkWrite event.
     */
    synchronized public void removeNetOutputStreamListener(NetOutputStreamListener listener) {
        synchronized(listeners){
            listeners.removeElement(listener);
        }
    }


    // + ++ +++ ++++++++++++++++++++++++++ DataOutputStream ++++++++++++++++++++++++++++ +++ ++ +


    /* OutputStream fields */

    protected ByteArrayOutputStream _byteStream = new ByteArrayOutputStream();

    protected DataOutputStream _os = new DataOutputStream(_byteStream);

    private Vector _StreamListener = new Vector();

    private int _CacheSize = 4096;

    private boolean _prior_write_still_running = false;



    public int getCacheSize() {
        return _CacheSize;
    }

    public void setCacheSize(int size) 
    throws EPICException, IOException {
        // Pending bytes are sent asynchronously before the buffer is replaced, so setting the size
        // never discards data.
        reallyFlush(false);
        _CacheSize = size;
        initializeCache();
    }

    protected void flushCache()
    throws IOException {

        // This recreates the buffer stream if it was null, so flushCache does not fail.
        if (_os == null) initializeCache();
        if (_os != null) {
            int avail = _os.size();
            // A flush happens only once the buffer exceeds the cache size, so a single write can
            // push the buffer well past 4096 bytes before it is sent. Errors from the flush are
            // passed on to the caller.
            if (avail > _CacheSize) {
                try { reallyFlush(false); } catch (EPICException e) {
                    IOException ioe = new IOException(e.toString());
                    ioe.initCause(e);
                    throw ioe;
                }
            }
        }
    }

    public synchronized void reallyFlush(boolean synchronous)
    throws IOException, EPICException {

        // An empty buffer sends nothing and leaves any prior asynchronous write still pending.
        if (_byteStream.size() == 0) return;

        byte[] b = new byte[_byteStream.size()];
        b = _byteStream.toByteArray(); 

        try {
            // The previous asynchronous write must finish before a new one starts, so that at most
            // one write is in flight.
            if (_prior_write_still_running) {
                networkWrite_Receive(0);
                _prior_write_still_running = false;
            }
        } catch (InterruptedException ie) {
            System.out.println("Exception: " + ie);
        }

        if (synchronous) {
            // Called with the size of the buffer, which equals b.length because the buffer is
            // replaced only after the send.
            networkWrite(b, _byteStream.size());
            _prior_write_still_running = false;
        } else {
            networkWrite_Request(b, _byteStream.size());
            // This marks a write as in flight; the next flush waits for it first.
            _prior_write_still_running = true;
        }
        // A fresh buffer is created, not reset, so the array that was just sent is not reused
        // while the write is in flight.
        initializeCache();
    }

    protected void initializeCache() {
        _byteStream = new ByteArrayOutputStream();
        _os = new DataOutputStream(_byteStream);
    }



    public void write(byte[] b) 
    throws IOException { 
        if (_os == null) throw new NullStreamException("Output Stream is null."); 
        _os.write(b); 
        // Every write checks whether the buffer has passed its limit, so data goes out in chunks a
        // little larger than the cache size.
        flushCache();
    }

    public void write(byte[] b, int off, int len) 
    throws IOException {
        if (_os == null) throw new NullStreamException("Output Stream is null."); 
        _os.write(b, off, len); 
        flushCache();
    }

    public void write(int    i)         
    throws IOException {
        if (_os == null) throw new NullStreamException("Output Stream is null."); 
        _os.write(i);       
        flushCache();
    }

    public void writeBoolean(boolean b)
    throws IOException {
        if (_os == null) throw new NullStreamException("Output Stream is null."); 
        _os.writeBoolean(b); 
        flushCache();
    }

    public void writeByte(int    b)    
    throws IOException {
        if (_os == null) throw new NullStreamException("Output Stream is null."); 
        _os.writeByte(b);    
        flushCache();
    }

    public void writeShort(int    s)   
    throws IOException {
        if (_os == null) throw new NullStreamException("Output Stream is null."); 
        _os.writeShort(s);   
        flushCache();
    }

    public void writeChar(int    c)    
    throws IOException {
        if (_os == null) throw new NullStreamException("Output Stream is null."); 
        _os.writeChar(c);    
        flushCache();
    }

    public void writeInt(int    i)     
    throws IOException {
        if (_os == null) throw new NullStreamException("Output Stream is null."); 
        _os.writeInt(i);     
        flushCache();
    }

    public void writeLong(long   l)   
    throws IOException {
        if (_os == null) throw new NullStreamException("Output Stream is null."); 
        _os.writeLong(l);    
        flushCache();
    }

    public void writeFloat(float  f)
    throws IOException {
        if (_os == null) throw new NullStreamException("Output Stream is null."); 
        _os.writeFloat(f);   
        flushCache();
    }

    public void writeDouble(double d) 
    throws IOException {
        if (_os == null) throw new NullStreamException("Output Stream is null."); 
        _os.writeDouble(d);  
        flushCache();
    }

    public void writeBytes(String s)  
    throws IOException {
        if (_os == null) throw new NullStreamException("Output Stream is null."); 
        _os.writeBytes(s);   
        flushCache();
    }

    public void writeChars(String s)  
    throws IOException {
        if (_os == null) throw new NullStreamException("Output Stream is null."); 
        _os.writeChars(s);   
        flushCache();
    }

    public void writeUTF(String s)   
    throws IOException {
        if (_os == null) throw new NullStreamException("Output Stream is null."); 
        _os.writeUTF(s);     
        flushCache();
    }




}
