/*
 * Client-side proxy for BatchIteratorBuffer over an IOCI connection, plus the wire format used
 * when a buffer is passed by value. The constructors and _connect create the IOCI on first use and
 * connect it under the remote class name with this proxy's version pair; _release drops it so a
 * later _connect builds a new one. _sendInstance and _recvInstance must stay in step: a boolean
 * keyed flag, then the objects as a count and elements, then the keys the same way, with -1
 * standing for a null array.
 */
package epic.coll;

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

public class BatchIteratorBuffer_Proxy implements epic.orb.Proxy {
    /**
     * default constructor
     */
    public BatchIteratorBuffer_Proxy(){
        classNo = 1;
        
    }

    protected short classNo;

    public short _getMajorVersion() { return major;}
    public short _getMinorVersion() { return minor;}

    public static final short major = 0;
    public static final short minor = 0;

    /**
     * Get IOCI
     */
    public IOCI _getIOCI() {return ioci;}

    /**
     * Set IOCI
     */
    public void _setIOCI(IOCI ioci) {
        this.ioci = ioci;
    }

    /**
     * Get address
     */
    public EpicURL _getObjectURL() { return url; }
    
    /**
     * Set address
     */
    public void _setObjectURL(EpicURL u){ url = u; }
    /**
     * Get thread name of the associated skeleton/proxy
     */
    public String _getThreadName() {return ioci.getThreadName();}

    EpicURL url;
    private IOCI ioci;

    Vector listeners = new Vector(10);


    /**
     * Connects without login data; an IOException from _connect is rethrown wrapped in
     * EPICIOException, so the constructor declares only EPICException.
     */
    public BatchIteratorBuffer_Proxy(EpicURL url) throws EPICException {
        this();
        try {
            _connect(url, null, null);
        }
        catch(IOException ioe) {
            throw new EPICIOException(ioe); }        
    }
    
    public BatchIteratorBuffer_Proxy(EpicURL url, String user, String passwd) throws EPICException {
        this();
        try {
            _connect(url, user, passwd);
        }
        catch(IOException ioe) {
            throw new EPICIOException(ioe); 
        }
    }

    /**
     * Reuses an IOCI set earlier by _setIOCI or _invited; otherwise instantiates the configured
     * IOCI class and reports any failure there as a plain EPICException. The URL returned by
     * connect replaces the one passed in.
     */
    public void _connect(EpicURL url, String user, String passwd)
    throws EPICException, IOException {
        try {
            if (ioci == null) {
                ioci = (IOCI) EPIC.getIOCIClass().newInstance();
            }
        }catch ( Exception e ) {
            throw new EPICException("can't create IOCI");
        }

        try {
            this.url = ioci.connect(url, "epic.coll.BatchIteratorBuffer", major, minor,
                                    user, passwd);
        }
        catch (IOException ioe) {
            throw new EPICIOException(ioe);
	}
    }        
    
    /**
     * Nulling ioci after release makes a second _release do nothing and forces the next _connect
     * to create a fresh IOCI.
     */
    public void _release(){
        if (ioci != null) ioci.release();
        ioci = null;        
    }
    
    /**
     * Lets garbage collection release the connection if the caller never did.
     */
    public void finalize() {
        _release();        
    }   

    //copy the content of the object from this place to new place    
    public void _sendInstance(IOCI ioci, Object o, Loopy gb, byte passingMode)
    throws EPICException, IOException{
	BatchIteratorBuffer ro = (BatchIteratorBuffer) o;

	ioci.sendBoolean(ro._keyed);

	// A null array is sent as count -1 with no elements, so the receiver can tell it from an empty
	// one; for example {a, b} sends 2, a, b.
	int objectCount = (ro._objects == null)? -1 : ro._objects.length;

	ioci.sendInt(objectCount);

	for(int i = 0; i < objectCount; i++)
		ioci.sendObject(ro._objects[i], "java.lang.Object", gb);

	int keyCount = (ro._keys == null)? -1 : ro._keys.length;

	ioci.sendInt(keyCount);

	for(int i = 0; i < keyCount; i++)
		ioci.sendObject(ro._keys[i], "java.lang.Object", gb);

    }


    //receive the object

    public Object _recvInstance(IOCI ioci, Object o, boolean isRoot, Goldberg gb, byte passingMode)
    throws EPICException, IOException
    {
	BatchIteratorBuffer ro = null;

	// For the root object the caller supplies the instance to fill; nested copies are created here
	// and registered in gb before their fields are read.
	if (isRoot) {
	    ro = (BatchIteratorBuffer) o;
	}
	else {
	    ro = new BatchIteratorBuffer();
	    gb.put(ro);
	}


	ro._keyed = ioci.recvBoolean();

	int objectCount = ioci.recvInt();

	// A count of -1 leaves the field untouched: null for a new instance, the prior value for a
	// root one.
	if (objectCount >= 0) {
		ro._objects = recvObjects(ioci, objectCount, gb);
	}

	int keyCount = ioci.recvInt();

	if (keyCount >= 0) {
		ro._keys = recvObjects(ioci, keyCount, gb);
        }
	return ro;
    }

    // the array grows with the elements actually received
    private static Object[] recvObjects(IOCI ioci, int count, Goldberg gb)
    throws EPICException, IOException
    {
	// Elements are read in the sender's order, each decoded with the shared gb, and toArray gives
	// a plain Object[] of the same length.
	Vector items = new Vector();
	for(int i = 0; i < count; i++)
		items.addElement(ioci.recvObject("java.lang.Object", gb));
	return items.toArray();
    }

    // invitation services
    public void _invite(EpicURL clientURL, String username, String password)
    throws EPICException {
        try {
            _getIOCI().invite(url, clientURL, username, password);
        }
        catch (IOException ioe) {
            throw new EPICIOException(ioe);
        }
    }
    
    /**
     * Adopts the IOCI and URL handed over by an invitation before announcing this class to it, so
     * _getIOCI and _getObjectURL work right after.
     */
    public void _invited(IOCI ioci, EpicURL url, String username, String password)
    throws EPICException {

        this.ioci = ioci;
        this.url = url;        
        try {
            ioci.invited("epic.coll.BatchIteratorBuffer", url, (short)0, minor, username, password);
        }
        catch (IOException ioe) {
            throw new EPICIOException(ioe);
        }
    }

    /**
     * @return true if there data in the receiving buffer of this proxy
     */
    public boolean _available() throws IOException{
        return false;
    }
    
    /**
     * @return true if there data in the receiving buffer of this proxy
     */
    public synchronized boolean _wait(long timeout) throws InterruptedException{
        return false;
    }

    
    public void _setHandler(AsyncMethodHandler handler, int method){


    }

    public void _notifyListeners(int method){
    }

}
