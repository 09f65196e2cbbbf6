/*
 * Client-side proxy that forwards each EPICManagementListener callback to a remote listener over
 * an IOCI connection. Each call selects a method number from 1000 to 1003, matching the skeleton's
 * dispatch, along with its argument count. It then sends the arguments in order, issues the
 * request and waits for the reply status. Besides taking a direct EpicURL, constructors can find
 * the target through a Naming lookup and accept only a single match. The IOCI is created in
 * _connect or taken over in _invited, and _release drops it.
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
import epic.orb.ServerStatus;
import epic.services.EventListener;
import epic.services.directory.LdapURL;
import epic.services.directory.Naming;

import java.io.IOException;
import java.util.Vector;

public class EPICManagementListener_Proxy
implements Proxy, EventListener, EPICManagementListener {

    /* MEMBER SECTION - begin */
    
    protected  short classNo;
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
    
    /**
     * No method in this class fills it; the no-argument constructor only allocates it with
     * capacity 10.
     */
    Vector listeners;
    
    /* MEMBER SECTION - end */

    public void getSystemAttributesCompleted(String[] attributes,
    String from) throws EPICException, EPICException {
        
        try {
            IOCI io = _getIOCI();
            // Method 1000 with 2 arguments; the skeleton's stub1000 reads the string array and
            // then from, so the send order here must match.
            io.selectMethod(classNo, (short)1000, (short)2);
            io.sendStringArray(attributes);
            io.sendString(from);
            // request sends the call and recvStatus takes the status the skeleton answers with
            // (100 on success). Both run inside the try, so an IOException at any step becomes an
            // EPICIOException.
            io.request();
            io.recvStatus();
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }

    public void getFreeMemoryCompleted(long total_bytes_avail,
    long bytes_pre_gc, long bytes_post_gc, long bytes_freed,
    String from) throws EPICException, EPICException {
        
        try {
            IOCI io = _getIOCI();
            // Five arguments: the four longs in this order and then from, which stub1001 reads in
            // the same order.
            io.selectMethod(classNo, (short)1001, (short)5);
            io.sendLong(total_bytes_avail);
            io.sendLong(bytes_pre_gc);
            io.sendLong(bytes_post_gc);
            io.sendLong(bytes_freed);
            io.sendString(from);
            io.request();
            io.recvStatus();
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }

    public void getServerStatusCompleted(ServerStatus serverStatus,
    String from) throws EPICException, EPICException {
        
        try {
            IOCI io = _getIOCI();
            io.selectMethod(classNo, (short)1002, (short)2);
            io.sendObject(serverStatus, "epic.orb.ServerStatus", new Loopy());
            io.sendString(from);
            io.request();
            io.recvStatus();
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }

    /**
     * Despite its name this is an ordinary method. It sends method 1003 with no arguments, for
     * which the skeleton creates its listener implementation by reflection; until that succeeds,
     * calls 1000 to 1002 find no object on the skeleton.
     */
    public void EPICManagementListener_Impl() throws EPICException {
        IOCI io = _getIOCI();
        try {
            io.selectMethod(classNo, (short)1003, (short)0);
            io.request();
            io.recvStatus();
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }

    public EPICManagementListener_Proxy() {
        classNo = 1;
        listeners = new Vector(10);
    }

    public EPICManagementListener_Proxy(EpicURL url) throws EPICException {
        this();
        try {
            _connect(url, null, null);
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }

    public EPICManagementListener_Proxy(LdapURL ldap_url) throws EPICException {
        this();
        try {
            Naming ns = new Naming();
            // A null result means nothing was found, and more than one URL is ambiguous; only a
            // single URL goes on to _connect.
            EpicURL [] urls = ns.lookup(ldap_url);
            if (urls == null)
                throw new EPICException("Unable to locate service or object.");
            if (urls.length > 1)
                throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
            _connect(urls[0], null, null);
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }

    public EPICManagementListener_Proxy(String ldap_search_string) throws EPICException {
        this();
        try {
            Naming ns = new Naming();
            // Same lookup as the LdapURL constructor, with the search string turned into an
            // LdapURL first.
            EpicURL [] urls = ns.lookup(new LdapURL(ldap_search_string));
            if (urls == null)
                throw new EPICException("Unable to locate service or object.");
            if (urls.length > 1)
                throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
            _connect(urls[0], null, null);
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }

    public EPICManagementListener_Proxy(String common_name, String objectclass) throws EPICException {
        this();
        try {
            Naming ns = new Naming();
            // Builds the LdapURL from a common name and an object class, then applies the same
            // one-match rule.
            EpicURL [] urls = ns.lookup(new LdapURL(common_name, objectclass));
            if (urls == null)
                throw new EPICException("Unable to locate service or object.");
            if (urls.length > 1)
                throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
            _connect(urls[0], null, null);
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }

    public void _connect(EpicURL url, String user, String passwd)
        throws EPICException, IOException {
        try {
            // Creates the IOCI only if none is set, from the class EPIC.getIOCIClass() reports;
            // any failure there becomes an EPICException with no cause attached.
            if (ioci == null) {
                ioci = (IOCI)EPIC.getIOCIClass().newInstance();
            }
        } catch (Exception e) {
            throw new EPICException("can't create IOCI");
        }
        try {
            // Registers under the interface name and version 1.1, and keeps the URL that connect
            // returns as the object URL.
            this.url = ioci.connect(
                url, "epic.services.management.EPICManagementListener",
                major, minor, user, passwd);
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }
    
    public boolean _available() throws IOException {
        // Always false here, as is _wait's result; _setHandler and _notifyListeners do nothing, so
        // this proxy has no asynchronous reply handling.
        return false;
    }
    
    public synchronized boolean _wait(long timeout) throws InterruptedException {
        return false;
    }
    
    public void _setHandler(AsyncMethodHandler am, int timeout) {
        return;
    }

    public void _release() {
        if (ioci != null) {
            ioci.release();
        }
        ioci = null;
    }

    public void finalize() {
        _release();
    }

    public void _notifyListeners(int method) {
    }

    public void _sendInstance(IOCI io, Object obj, Loopy loopy, byte place)
    throws EPICException, IOException {
    return;
    }

    public Object _recvInstance(IOCI io, Object obj,
    boolean superclass, Goldberg gb, byte place)
    throws EPICException, IOException {
        // Always null: no listener is rebuilt from the stream, and _sendInstance writes nothing to
        // match.
        return null;
    }

    public void _invite(EpicURL clientURL, String username, String passwd)
    throws EPICException {
        try {
            // Uses the URL stored by _connect or _invited, so one of those must have run first.
            _getIOCI().invite(url, clientURL, username, passwd);
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }
  
    public void _invited(IOCI ioci, EpicURL url, String username, String passwd)
    throws EPICException {
        // Both fields are set before ioci.invited is called, so they stay set if it throws.
        this.ioci = ioci;
        this.url = url;
        try {
            ioci.invited("epic.services.management.EPICManagementListener",
                url, major, minor, username, passwd);
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }

}
