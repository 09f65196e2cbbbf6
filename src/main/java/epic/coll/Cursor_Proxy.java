package epic.coll;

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

public abstract class Cursor_Proxy implements Proxy {
    /**
       The class ID for this proxy class.
       Initialized in the constructor.
       @see epic.orb.Skeleton#dispatch
       @see #Cursor_Proxy
     */
    protected short classNo;

    /** Major version number  */
    public static final short major = 0;

    /** Minor version number  */
    public static final short minor = 0;

    /** Get the major version number.
     @return the major version number of the object interface this
     object supports.
      */
    public short _getMajorVersion() { return major; }

    /** Get the minor version number.
     @return the minor version number of the object interface this
     object supports.
      */
    public short _getMinorVersion() { return minor; }


    //--------------------------------------------------
    // Instance Variables
    //--------------------------------------------------

    EpicURL url;
    private IOCI ioci;

    /**
       Get the IOCI this object is connecting through.
       @return the IOCI.
       @see epic.orb.IOCI
    */
    public IOCI _getIOCI() { return ioci; }

    /**
       Set the IOCI this object is communicating through.
       @param ioci - The IOCI through which this object receives methods.
       @see epic.orb.IOCI
     */
    public void _setIOCI(IOCI ioci) {
        this.ioci = ioci;
    }

    /**
       Get the URL of this object.
       @return the URL of this object.
     */
    public EpicURL _getObjectURL() { return url; }

    /**
       Set the URL of this object.
       @param u the URL to be set.
     */
    public void _setObjectURL(EpicURL u) { url = u; }

    /**
       Get the name of the currently running thread.
       @see epic.orb.IOCI#getThreadName
     */
    public String _getThreadName() { return ioci.getThreadName(); }


    //--------------------------------------------------
    // Listener stub
    //--------------------------------------------------

    Vector listeners;

    //--------------------------------------------------
    // Constructors
    //--------------------------------------------------

    public Cursor_Proxy() {
        // Initial room for ten listeners; the vector grows past that as needed.
        listeners = new Vector(10);
        // Class ID 1, matching the classNo of Cursor_Skeleton, so the proxy and the skeleton agree
        // on the class being dispatched.
        classNo = 1;
    }

    /**
     * Connects immediately; an IOException from the connection is wrapped in EPICIOException, so
     * callers only need to handle EPICException.
     */
    public Cursor_Proxy(EpicURL url) throws EPICException {
        this();
        try {
            _connect(url, null, null);
        }
        catch (IOException e) { throw new EPICIOException(e); }
    }

    public Cursor_Proxy(EpicURL url, String user, String passwd)
        throws EPICException {
        this();
        try {
            _connect(url, user, passwd);
        }
        catch (IOException e) { throw new EPICIOException(e); }
    }

    /**
       Connect to an object
       @param url an EPIC URL that designates the target resource. 
       @param user the user name to be used for client authentication, or a null if
       no user name is to be offered. 
       @param passwd the password to be used for client authentication, or a null if no 
       password is to be offered. 
     */
    public void _connect(EpicURL url, String user, String passwd)
        throws EPICException, IOException {

        // Create an IOCI implementation instance
        try {
            // An IOCI set earlier, for example through _setIOCI or _invited, is reused; a new one
            // is created only when none is present.
            if (ioci == null) {
                // Any failure to instantiate the configured IOCI class is reported as "can't
                // create IOCI", and the cause is not kept.
                ioci = (IOCI)(EPIC.getIOCIClass().newInstance());
            }
        } catch(Exception e) {
            throw new EPICException("can't create IOCI");
        }

        try {
            // The URL returned by the IOCI replaces the one passed in, so _getObjectURL reports
            // the URL the connection actually resolved to.
            this.url = ioci.connect(url, "epic.coll.Cursor",
                                    this.major, this.minor,
                                    user, passwd);
        }
        catch (IOException e) { throw new EPICIOException(e); }
    }

    /**
       Disconnect from the object and release associated thread.
       @see epic.orb.IOCI#release
     */
    public void _release() {
        if (ioci != null) {
            ioci.release();
        }
        // The field is cleared even when it was already null, so calling _release more than once
        // is harmless.
        ioci = null;
    }

    /**
     * Releases the connection if the proxy is collected without an explicit _release.
     */
    public void finalize() { _release(); }


    /**
       Send the instance variables of a Cursor via IOCI.
       @param io IOCI to be used for sending the instance.
       @param obj an object to be sent.
       @param loopy a table object that manages sent object to prevent
    cyclical loops
       @param place place of this object.
       @see epic.orb.IOCI#sendObject
    */
    public void _sendInstance(IOCI io,
                              Object obj,
                              Loopy loopy, byte place)
        throws EPICException, IOException {
        // The field order here must match _recvInstance exactly: owner, owner behavior,
        // implementation, current, current key, cursor type.
        Cursor o = (Cursor)obj;
        io.sendObject(o._owner, "epic.coll.Storage", loopy);
                              io.sendInt(o._owner_behavior);
                              io.sendObject(o._implementation, "epic.coll.Implementation", loopy);
                              io.sendObject(o._current, "java.lang.Object", loopy);
                              io.sendObject(o._current_key, "java.lang.Object", loopy);
                              io.sendInt(o._cursor_type);
    }

    /** Receive the instance variables of a Cursor via IOCI.
        @param io IOCI to be used for receiving the instance.
        @param obj the object to receive into.
        @param superclass a flag to indicate whether the caller object is a
    super class's serialization function or not.
        @param gb the table passed to {@link epic.orb.IOCI#recvObject}.
        @param place place of this object.
        @see epic.orb.IOCI#recvObject
    */

    public Object _recvInstance(IOCI io,
                                Object obj,
                                boolean superclass,
                                Goldberg gb, byte place)
        throws EPICException, IOException {
        // Only the superclass path supplies a target object; when superclass is false, o stays
        // null and the first assignment below throws NullPointerException.
        Cursor o = null;
        if (superclass) {
            o = (Cursor)obj;
        }
        o._owner = (Storage)io.recvObject("epic.coll.Storage", gb);
        o._owner_behavior = io.recvInt();
        o._implementation = (Implementation)io.recvObject("epic.coll.Implementation", gb);
        o._current = io.recvObject("java.lang.Object", gb);
        o._current_key = io.recvObject("java.lang.Object", gb);
        o._cursor_type = io.recvInt();
        return o;
    }

    /**
       Invite a client to communicate with this object.
       @param clientURL URL of the client.
     */
    public void _invite(EpicURL clientURL, String username, String passwd) throws EPICException {
        try {
            _getIOCI().invite(url, clientURL, username, passwd);
        }
        catch (IOException e) { throw new EPICIOException(e); }
    }

    /**
       Make the connection to this object invited by another object.
       @param ioci IOCI that will be set to this object.
       @param url URL of the object to which this object is invited.
       @param username A user name for the connection.
       @param passwd A password for the connection.
     */
    public void _invited(IOCI ioci, EpicURL url, String username, String passwd) throws EPICException {
        // The IOCI and URL are stored before the handshake, so they stay set even if invited
        // throws.
        this.ioci = ioci;
        this.url = url;
        try {
            ioci.invited("epic.coll.Cursor", url, this.major, this.minor,
                         username, passwd);
        }
        catch (IOException e) { throw new EPICIOException(e); }
    }

    /**
       Not supported by this proxy; always returns false.
       @param timeoutMills the timeout duration in milliseconds.
       @return false.
     */
    public synchronized boolean _wait(long timeoutMills) throws InterruptedException {
        // Returns at once without waiting, whatever the timeout.
        return false;
    }

    public boolean _available() throws IOException {
        return false;
    }

    /**
       Not supported by this proxy; does nothing.
       @param m the {@link epic.orb.AsyncMethodHandler}.
       @param methodID the method ID.
     */
    public void _setHandler(AsyncMethodHandler m, int methodID) {
    }

    public void _notifyListeners(int methodID) {
    }
 
}
