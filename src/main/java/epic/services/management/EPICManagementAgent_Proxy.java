/*
 * Client-side proxy for a remote EPICManagementAgent. It opens or takes over an IOCI connection,
 * keeps the object URL that connection reports, and writes and reads EPICManagementAgent fields to
 * and from a stream. It makes no remote method calls of its own; besides connection handling, its
 * work is done by _sendInstance and _recvInstance, which must keep the same field order. The IOCI
 * is created lazily in _connect, set by _invited or _setIOCI, and cleared by _release, so any
 * method that uses it needs one of those to have run first.
 */
package epic.services.management;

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

public class EPICManagementAgent_Proxy implements Proxy {

    /* MEMBER SECTION - begin */
    
    protected  short classNo;
    /**
     * Version numbers passed to connect and invited; the skeleton declares the same 1.1.
     */
    public static final short major = 1;
    public static final short minor = 1;
    EpicURL url;
    private IOCI ioci;
    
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
    
    /* MEMBER SECTION - end */

    public EPICManagementAgent_Proxy() {
        classNo = 1;
    }

    public EPICManagementAgent_Proxy(EpicURL url) throws EPICException {
        this();
        try {
            _connect(url, null, null);
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }

    public void _connect(EpicURL url, String user, String passwd)
        throws EPICException, IOException {
        try {
            // Reuses an existing IOCI so that reconnecting does not create a second one; any
            // failure while creating it is reported only as "can't create IOCI", with no cause
            // attached.
            if (ioci == null) {
                ioci = (IOCI)EPIC.getIOCIClass().newInstance();
            }
        } catch (Exception e) {
            throw new EPICException("can't create IOCI");
        }
        try {
            // The URL that connect returns replaces the stored one, and _invite later passes on
            // this stored url.
            this.url = ioci.connect(
                url, "epic.services.management.EPICManagementAgent",
                major, minor, user, passwd);
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }
    
    public boolean _available() throws IOException {
        return false;
    }
    
    public synchronized boolean _wait(long timeout) throws InterruptedException {
        return false;
    }
    
    public void _setHandler(AsyncMethodHandler am, int timeout) {
        return;
    }

    public void _release() {
        // Nulling ioci after release makes a second call, such as the one from finalize, do
        // nothing.
        if (ioci != null) ioci.release();
        ioci = null;
    }

    public void finalize() {
        _release();
    }

    public void _notifyListeners(int method) {
    }

    public void _sendInstance(IOCI io, Object obj, Loopy loopy, byte place)
    throws EPICException, IOException {

        EPICManagementAgent o = (EPICManagementAgent)obj;
        io.sendString(o._command);
        // A null array is sent as length -1 so the receiver can tell it apart from an empty one.
        // For example, two parameters send 2 followed by two objects, while null sends -1 and no
        // objects.
        int len = (o._parameters == null? -1 : o._parameters.length);
        io.sendInt(len);
        for (int i=0; i<len; i++) {
            io.sendObject(o._parameters[i], "java.lang.Object", loopy);
        }
        io.sendObject(o._proxy, "epic.services.management.EPICManagementListener", loopy);
        io.sendString(o._kernel);
        io.sendString(o._name);
        io.sendInt(o._instance);
        return;
    }

    public Object _recvInstance(IOCI io, Object obj,
    boolean superclass, Goldberg gb, byte place)
    throws EPICException, IOException {
        EPICManagementAgent o = null;
        // With superclass true, the caller's object is filled in and is not put into gb; otherwise
        // a new agent is created and put into gb before any field is read.
        if (superclass) {
            o = (EPICManagementAgent)obj;
        }
        else {
            o = new EPICManagementAgent();
            gb.put(o);
        }
        o._command = io.recvString();
        int len = io.recvInt();
        // A negative length leaves _parameters as it was, while 0 gives an empty array.
        if (len >= 0) {
            o._parameters = new Object[len];
            for (int i=0; i<len; i++) {
                o._parameters[i] = io.recvObject("java.lang.Object", gb);
            }
        }
        o._proxy = (EPICManagementListener)io.recvObject("epic.services.management.EPICManagementListener", gb);
        o._kernel = io.recvString();
        o._name = io.recvString();
        o._instance = io.recvInt();
        return o;
    }    

    public void _invite(EpicURL clientURL, String username, String passwd)
    throws EPICException {
        try {
            _getIOCI().invite(url, clientURL, username, passwd);
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }
  
    public void _invited(IOCI ioci, EpicURL url, String username, String passwd)
    throws EPICException {
        // Both fields are taken over before ioci.invited runs, so they stay set even if that call
        // throws.
        this.ioci = ioci;
        this.url = url;
        try {
            ioci.invited("epic.services.management.EPICManagementAgent",
                url, major, minor, username, passwd);
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }

}
