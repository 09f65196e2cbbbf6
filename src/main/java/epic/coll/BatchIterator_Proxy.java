/*
 * Client-side proxy for BatchIterator: every remote call selects a method number on the IOCI,
 * sends its arguments, issues request, reads the status and then any result. Method numbers 1000
 * and 1001 run the remote constructors and 1002 to 1007 map to keyed, the four batch moves and
 * deactivate, matching the cases in BatchIterator_Skeleton.dispatch. A connection must exist
 * before any call, made through a connecting constructor, _connect or _invited, since each call
 * uses the stored IOCI. Batches arrive as a length followed by that many objects, with -1 for a
 * null array.
 */
package epic.coll;

import epic.orb.AsyncMethodHandler;
import epic.orb.EPIC;
import epic.orb.EPICException;
import epic.orb.EPICIOException;
import epic.orb.EpicClient;
import epic.orb.EpicURL;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.Loopy;

import java.io.IOException;
import java.util.Vector;

/**
 * BatchIterator proxy
 * 
 */
public class BatchIterator_Proxy implements epic.orb.Proxy {
    protected short classNo;

    public short _getMajorVersion() {
        return major;
    }

    public short _getMinorVersion() {
        return minor;
    }

    public static final short major = 0;
    public static final short minor = 0;

    /**
     * Get IOCI
     */
    public IOCI _getIOCI() {
        return ioci;
    }

    /**
     * Set IOCI
     */
    public void _setIOCI(IOCI ioci) {
        this.ioci = ioci;
    }

    /**
     * Get address
     */
    public EpicURL _getObjectURL() {
        return url;
    }

    /**
     * Set address
     */
    public void _setObjectURL(EpicURL u) {
        url = u;
    }

    /**
     * Get thread name of the associated skeleton/proxy
     */
    public String _getThreadName() {
        return ioci.getThreadName();
    }

    EpicURL url;

    private IOCI ioci;

    Vector listeners = new Vector(10);

    /**
     * Asks the server to run the no-argument constructor; the 0 passed to selectMethod matches the
     * count of arguments sent, as it does in every call here.
     */
    public void BatchIterator() throws EPICException {

        try {
            IOCI ioci = _getIOCI();
            ioci.selectMethod(classNo, (short) 1000, (short) 0);

            ioci.request();
            ioci.recvStatus();

        } catch (IOException ioe) {
            throw new EPICIOException(ioe);
        }

    }

    /**
     * Creates the remote iterator from a cursor sent by value with a fresh Loopy; the skeleton
     * reads it back as epic.coll.Cursor before constructing.
     */
    public void BatchIterator(Cursor cursor) throws EPICException {

        try {
            IOCI ioci = _getIOCI();
            ioci.selectMethod(classNo, (short) 1001, (short) 1);

            ioci.sendObject(cursor, "epic.coll.Cursor", new Loopy());
            ioci.request();
            ioci.recvStatus();

        } catch (IOException ioe) {
            throw new EPICIOException(ioe);
        }

    }

    /**
     * The boolean is read only after recvStatus, mirroring the skeleton, which writes the status
     * first and then the result.
     */
    public boolean keyed() throws EPICException {

        boolean result;
        try {
            IOCI ioci = _getIOCI();
            ioci.selectMethod(classNo, (short) 1002, (short) 0);

            ioci.request();
            ioci.recvStatus();

            result = ioci.recvBoolean();

        } catch (IOException ioe) {
            throw new EPICIOException(ioe);
        }

        return result;
    }

    /**
     * Sends batchSize as the single int argument; the reply is a length, then the elements. For
     * example a reply length of 3 yields a three-element array, 0 an empty array and -1 null.
     */
    public Object[] firstBatch(int batchSize) throws EPICException {

        Object[] result;
        try {
            IOCI ioci = _getIOCI();
            ioci.selectMethod(classNo, (short) 1003, (short) 1);

            ioci.sendInt(batchSize);
            ioci.request();
            ioci.recvStatus();

            result = null;

            int length = ioci.recvInt();

            if (length >= 0) {
                result = recvBatch(ioci, length);
            }

        } catch (IOException ioe) {
            throw new EPICIOException(ioe);
        }

        return result;
    }

    /**
     * Same exchange as firstBatch under method 1004; how batchSize is interpreted is decided by
     * the server-side BatchIterator.
     */
    public Object[] lastBatch(int batchSize) throws EPICException {

        Object[] result;
        try {
            IOCI ioci = _getIOCI();
            ioci.selectMethod(classNo, (short) 1004, (short) 1);

            ioci.sendInt(batchSize);
            ioci.request();
            ioci.recvStatus();

            result = null;

            int length = ioci.recvInt();

            if (length >= 0) {
                result = recvBatch(ioci, length);
            }

        } catch (IOException ioe) {
            throw new EPICIOException(ioe);
        }

        return result;
    }

    /**
     * Method 1005; the reply decoding is identical to firstBatch, so any change to that format has
     * to be made in all four batch methods and in the skeleton stubs.
     */
    public Object[] nextBatch(int batchSize) throws EPICException {

        Object[] result;
        try {
            IOCI ioci = _getIOCI();
            ioci.selectMethod(classNo, (short) 1005, (short) 1);

            ioci.sendInt(batchSize);
            ioci.request();
            ioci.recvStatus();

            result = null;

            int length = ioci.recvInt();

            if (length >= 0) {
                result = recvBatch(ioci, length);
            }

        } catch (IOException ioe) {
            throw new EPICIOException(ioe);
        }

        return result;
    }

    /**
     * Method 1006, the last of the batch moves; it reuses recvBatch like the other three.
     */
    public Object[] previousBatch(int batchSize) throws EPICException {

        Object[] result;
        try {
            IOCI ioci = _getIOCI();
            ioci.selectMethod(classNo, (short) 1006, (short) 1);

            ioci.sendInt(batchSize);
            ioci.request();
            ioci.recvStatus();

            result = null;

            int length = ioci.recvInt();

            if (length >= 0) {
                result = recvBatch(ioci, length);
            }

        } catch (IOException ioe) {
            throw new EPICIOException(ioe);
        }

        return result;
    }

    // the array grows with the elements actually received
    private static Object[] recvBatch(IOCI ioci, int length)
            throws EPICException, IOException {
        // Each element is decoded as java.lang.Object with a new Goldberg created for it, in the
        // order the skeleton sent them.
        Vector items = new Vector();
        for (int x = 0; x < length; x++)
            items.addElement(ioci.recvObject("java.lang.Object", new Goldberg()));
        return items.toArray();
    }

    /**
     * Tells the server object to deactivate; only the status comes back.
     */
    public void deactivate() throws EPICException {

       try {                    
            IOCI ioci = _getIOCI();                    
            ioci.selectMethod(classNo, (short)1007, (short)0);
            
            ioci.request();                    
            ioci.recvStatus();
        }
        catch(IOException ioe) {
            throw new EPICIOException(ioe);
        }

    }


    /**default constructor
     */
    public BatchIterator_Proxy() {
        // classNo 1 is sent with every selectMethod call this proxy makes.
        classNo = 1;

    }

    /*
     * Constructor connecting to the specified url
     */
    public BatchIterator_Proxy(EpicURL url) throws EPICException {
        // Connects without login data and runs no remote constructor; IOExceptions are rethrown
        // wrapped in EPICIOException.
        this();
        try {
            _connect(url, null, null);
        } catch (IOException ioe) {
            throw new EPICIOException(ioe);
        }
    }

    /*
     * Constructor connecting to the specified url with auto login information
     */
    public BatchIterator_Proxy(EpicURL url, String user, String passwd) throws EPICException {
        this();
        try {
            _connect(url, user, passwd);
        } catch (IOException ioe) {
            throw new EPICIOException(ioe);
        }
    }

    /*
     * Constructor connecting to the specified service name
     */
    public BatchIterator_Proxy(String service_name) throws EPICException {
        // Looks the service up by name, connects, and then also runs the remote no-argument
        // constructor, so the server side holds an object before any batch call; a null lookup
        // result aborts with an EPICException.
        this();
        try {
            EpicURL url = EpicClient.generateURL(service_name);
            if (null == url)
                throw new EPICException("Unable to locate service.");
            _connect(url, null, null);
            BatchIterator();
        } catch (IOException ioe) {
            throw new EPICIOException(ioe);
        }
    }

    /*
     * Constructor connecting to the specified service name by instance name
     */
    public BatchIterator_Proxy(String service_name, String service_instance_name) throws EPICException {
        // Targets a named instance under the service URL and, unlike the single-name constructor,
        // does not call BatchIterator(), leaving remote construction to the caller.
        this();
        try {
            EpicURL service_url = EpicClient.generateURL(service_name);
            if (null == service_url)
                throw new EPICException("Unable to locate service.");

            EpicURL url = new EpicURL(service_url, service_instance_name);
            _connect(url, null, null);
        } catch (IOException ioe) {
            throw new EPICIOException(ioe);
        }
    }

    /**
     * Creates the IOCI only if none was set, then connects under the remote class name
     * epic.coll.BatchIterator with this proxy's version pair, keeping the URL the connection
     * returns.
     */
    public void _connect(EpicURL url, String user, String passwd)
            throws EPICException, IOException {
        try {
            if (ioci == null)
                ioci = (IOCI) EPIC.getIOCIClass().newInstance();
        } catch (Exception e) {
            throw new EPICException("can't create IOCI");
        }

        try {
            this.url = ioci.connect(url, "epic.coll.BatchIterator", major, minor,
                    user, passwd);
        } catch (IOException ioe) {
            throw new EPICIOException(ioe);
        }
    }

    /**
     * Nulling ioci lets a repeated _release do nothing and makes the next _connect create a new
     * IOCI.
     */
    public void _release() {
        if (ioci != null)
            ioci.release();
        ioci = null;
    }

    public void finalize() {
        _release();
    }

    //transfer the content of the object from this place to new place
    public void _sendInstance(IOCI ioci, Object o, Loopy gb, byte passingMode)
            throws EPICException, IOException {
    }
    
    /**
     * No fields are read from the stream: a root call returns the given object as is, otherwise a
     * new local BatchIterator is registered in gb and returned.
     */
    public Object _recvInstance(IOCI ioci, Object o, boolean isRoot, Goldberg gb, byte passingMode)
            throws EPICException, IOException {
        BatchIterator ro = null;

        if (isRoot) {
            ro = (BatchIterator) o;
        } else {
            ro = new BatchIterator();
            gb.put(ro);
        }

        return ro;
    }

    public void _invite(EpicURL clientURL, String username, String password)
            throws EPICException {
        try {
            _getIOCI().invite(url, clientURL, username, password);
        } catch (IOException ioe) {
            throw new EPICIOException(ioe);
        }
    }

    /**
     * Adopts the IOCI and URL from an invitation, then announces this class and version pair to
     * it.
     */
    public void _invited(IOCI ioci, EpicURL url, String username,
            String password) throws EPICException {

        this.ioci = ioci;
        this.url = url;
        try {
            ioci.invited("epic.coll.BatchIterator", url, major, minor,
                    username, password);
        } catch (IOException ioe) {
            throw new EPICIOException(ioe);
        }
    }

    /**
     * @return true if there data in the receiving buffer of this proxy
     */
    public boolean _available() throws IOException {
        return false;
    }

    /**
     * @return true if there data in the receiving buffer of this proxy
     */
    public synchronized boolean _wait(long timeout) throws InterruptedException {
        return false;
    }

    public void _setHandler(AsyncMethodHandler handler, int method) {

    }

    public void _notifyListeners(int method) {
    }
}
