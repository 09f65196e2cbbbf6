package epic.services.time;

import epic.orb.AsyncMethodHandler;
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

public class Time_Proxy implements Proxy {
    
    
    
    
    
    
    protected short classNo = 1;




    /**
     * These must agree with the version the Time skeleton reports (1.1); _connect and _invited
     * pass literal 1s rather than reading these fields.
     */
    public final static short major = 1;




    public final static short minor = 1;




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
    
    
    
    Vector listeners = new Vector(10);

    //
    // Instance Variables
    //
    EpicURL url;
    /**
     * Set by _connect or _invited and cleared by _release; every remote call reaches it through
     * _getIOCI, so calls made before connecting or after release have no channel.
     */
    private IOCI ioci;

    //
    // Remote methods
    //




       public void Time() throws EPICException {
        try {
            IOCI ioci = _getIOCI();
            // Method 1000 creates the server's Time instance; until it has run, the skeleton's
            // getTime finds no object and answers with an error status and text instead of a time.
            ioci.selectMethod(classNo, (short)1000, (byte)(0));

            
            ioci.request();
            short o_status = ioci.recvStatus();
            
            
        } catch (IOException e) {
            // I/O failures are wrapped in EPICIOException so callers only need to handle
            // EPICException.
            throw new EPICIOException(e);
        }
    }




       /**
        * Method 1001. The skeleton always sends a string after the status, whether it is the
        * result or an exception's text; on failure recvStatus reads the text and throws it.
        */
       public String getTime() throws EPICException {
        try {
             IOCI ioci = _getIOCI();
            ioci.selectMethod(classNo, (short)1001, (byte)(0));

            


            ioci.request();
            short o_status = ioci.recvStatus();
            
            String ret_value = ioci.recvString();
            return ret_value;
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }




    /**
     * default constructor
     */
    public Time_Proxy() {
    }




    /**
     * Used to connect to an already-running EPICServer
     */
    public Time_Proxy(EpicURL url) throws EPICException {
        // Connects without credentials and does not run remote method 1000, so getTime works only
        // if the server object already exists.
        this();
        try {
            _connect(url, null, null);
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }




    /**
     * Given an LdapURL, resolve the URL and connect to the service.
     */
    public Time_Proxy(LdapURL url) throws EPICException {
        this();
        try {
            Naming naming = new Naming();
            // Lookup may yield null, meaning nothing was found, or several URLs, meaning the
            // search was ambiguous; only a single match is connected to.
            EpicURL urls[] = naming.lookup(url);
            if (urls == null) throw new EPICException("Unable to locate service or object.");
            if (urls.length > 1) throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
            _connect(urls[0], null, null);
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }




    /**
     * Given an LDAP search string, resolve the URL, connect to it
     * and call the remote constructor.
     */
    public Time_Proxy(String cn_or_url) throws EPICException {
        this();
        try {
            Naming naming = new Naming();
            EpicURL urls[] = naming.lookup(new LdapURL(cn_or_url));
            if (urls == null) throw new EPICException("Unable to locate service or object.");
            if (urls.length > 1) throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
            _connect(urls[0], null, null);
            // Unlike the other constructors, this one also runs remote method 1000, so the server
            // object exists before the first getTime.
            Time();
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }




    /**
     * Given a String common name and a String object class of an object,
     * resolve the URL then connect to it.
     */
    public Time_Proxy(String com_name, String obj_class) throws EPICException {
        this();
        try {
            Naming naming = new Naming();
            // The search combines the common name with the object class; no remote constructor
            // call follows the connect.
            EpicURL urls[] = naming.lookup(new LdapURL(com_name, obj_class));
            if (urls == null) throw new EPICException("Unable to locate service or object.");
            if (urls.length > 1) throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
            _connect(urls[0], null, null);
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }




    /**
     * name and passwd go straight to IOCI.connect; every constructor here passes null for both.
     */
    public void _connect(EpicURL url, String name, String passwd) throws EPICException, IOException {
        // create the IOCI on first use
        if (ioci == null) {
            try {
                // The IOCI implementation class comes from EPIC.getIOCIClass(); any reflection
                // failure becomes a plain EPICException and the original cause is dropped.
                ioci = (IOCI)EPIC.getIOCIClass().newInstance();
            } catch (Exception e) {
                throw new EPICException("can't create IOCI");
            }
        }
        try {
            // The URL returned by connect replaces the one given, and _invite later sends this
            // stored URL.
            this.url = ioci.connect(url, "epic.services.time.Time",(short)1 ,(short)1, name, passwd);
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }




    //
    // Public methods
    //




    public void _release() {
        if (ioci != null) {
            ioci.release();
        }
        // Clearing the field lets a later _connect create a fresh IOCI instead of reusing the
        // released one.
        ioci = null;
    }




    public void finalize() {
        _release();
    }




    //
    // Marshaling and Unmarshaling methods
    //




    public void _sendInstance(IOCI ioci, Object obj, Loopy loops, byte arg) throws EPICException, IOException {
    }




    /**
     * When open is true the passed obj is reused as the Time; otherwise a new local Time is
     * created and put into goldberg before it is returned.
     */
    public Object _recvInstance(IOCI ioci, Object obj, boolean open, Goldberg goldberg, byte arg) throws EPICException, IOException {
        Time o = null;
        if (open)
            o = (Time)obj;
        else {
            o = new Time();
            goldberg.put(o);
        }
        return o;
    }




    //
    // Inviting server objects to join us on the call
    //




    public void _invite(EpicURL to, String username, String passwd) throws EPICException {
        try {
            _getIOCI().invite(url, to, username, passwd);
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }




    /**
     * Adopts the channel and URL handed over by an invitation, then registers on it as a Time
     * client at version 1.1.
     */
    public void _invited(IOCI new_ioci, EpicURL new_url, String username, String passwd) throws EPICException {
        ioci = new_ioci;
        url = new_url;
        try {
            ioci.invited("epic.services.time.Time", new_url, (short)1,(short)1, username, passwd);
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }




    /**
     * No asynchronous results are kept by this proxy, so this and _wait always report false.
     */
    public boolean _available() throws IOException {
        return false;
    }




    public synchronized boolean _wait(long timeout) throws InterruptedException {
        return false;
    }




    /**
     * Handler registration and listener notification do nothing in this class.
     */
    public void _setHandler(AsyncMethodHandler handler, int tag) {
    }




    public void _notifyListeners(int tag) {
    }
}
