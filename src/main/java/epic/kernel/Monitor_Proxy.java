/*
 * Client stub for the Monitor service. Each remote method selects class 1, a method number from
 * 1000 to 1002 and an argument count, sends the arguments in order, issues the request and reads
 * the status. Any IOException is rethrown as EPICIOException. Constructors find the service by URL
 * or LDAP lookup and demand exactly one match before _connect. _sendInstance and _recvInstance
 * marshal a Monitor's reg and user_inst fields in a fixed order. The async hooks do nothing.
 */
package epic.kernel;

import epic.orb.AsyncMethodHandler;
import epic.orb.EPIC;
import epic.orb.EPICException;
import epic.orb.EPICIOException;
import epic.orb.EpicURL;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.Loopy;
import epic.orb.Proxy;
import epic.runtime.EPICSetLogNameReqdException;
import epic.services.directory.LdapURL;
import epic.services.directory.Naming;

import java.io.IOException;
import java.util.Vector;

public class Monitor_Proxy implements Proxy {
    /**
     * Set to 1 by the no-arg constructor and sent with every method selection.
     */
    protected short classNo;
    public static final short major = 1;
    public static final short minor = 1;
    EpicURL url;
    private IOCI ioci;

    public Monitor_Proxy() { classNo=1; }

    public short _getMajorVersion() { return(major); }
    public short _getMinorVersion() { return(minor); }
    public IOCI _getIOCI() { return(ioci); }
    public void  _setIOCI(IOCI ioci) { this.ioci=ioci; }
    public EpicURL _getObjectURL() { return(url); }
    public void  _setObjectURL(EpicURL u) { this.url=u; }
    /**
     * Requires a connected IOCI.
     */
    public String _getThreadName() { return(ioci.getThreadName()); }

    Vector listeners = new Vector(10);

    public void Monitor() throws EPICException {
        try {
            IOCI io = _getIOCI();
            // Method 1000 with no arguments; only the single-string constructor calls it, right
            // after connecting.
            io.selectMethod(classNo , 1000, 0);
            io.request();
            io.recvStatus();
        } catch(IOException e) {
            throw new EPICIOException(e);
	}
    }

    public void setTimestamp(String applicationName, int routingInstance, String timestamp) throws EPICException, EPICSetLogNameReqdException {
        try {
            IOCI io = _getIOCI();
            // Argument count 3; the send order (string, int, string) must match the order the
            // server reads them.
            io.selectMethod(classNo , 1001, 3);
            // send IN args
            io.sendString(applicationName); 
            io.sendInt(routingInstance); 
            io.sendString(timestamp); 

            io.request();
            io.recvStatus();
        } catch(IOException e) {
            throw new EPICIOException(e);
	}
    }

    public void cleanUpUser(String applicationName, int routingInstance, String timestamp) throws EPICException {
        try {
            IOCI io = _getIOCI();
            // Same wire layout as setTimestamp, under method 1002.
            io.selectMethod(classNo , 1002, 3);
            // send IN args
            io.sendString(applicationName); 
            io.sendInt(routingInstance); 
            io.sendString(timestamp); 

            io.request();
            io.recvStatus();
        } catch(IOException e) {
            throw new EPICIOException(e);
	}
    }

    public Monitor_Proxy(EpicURL url) throws EPICException {
	this();
	try {
	    _connect(url, null, null);
	} catch(IOException e) {
	    throw new EPICIOException(e);
	}
    }

    public Monitor_Proxy(LdapURL ldap_url) throws EPICException {
	this();
	try {
	    Naming naming = new Naming();
	    EpicURL urls[] = naming.lookup(ldap_url);
	    // A null lookup means the service was not found; more than one URL is rejected as
	    // ambiguous.
	    if (urls == null) {
		throw new EPICException("Unable to locate service or object.");
	    }

	    if (urls.length > 1) {
		throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
	    }

	    _connect(urls[0], null, null);
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

    public Monitor_Proxy(String ldap_search_string) throws EPICException {
	this();
	try {
	    Naming naming = new Naming();
	    EpicURL urls[] = naming.lookup(new LdapURL(ldap_search_string));
	    if (urls == null) {
		throw new EPICException("Unable to locate service or object.");
	    }
	    
	    if (urls.length > 1) {
		throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
	    }
	    
	    _connect(urls[0], null, null);
	    // Unlike the other constructors, this one also invokes the remote Monitor method once
	    // connected.
	    Monitor();
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}   
    }
  
    public Monitor_Proxy(String common_name, String objectclass) throws EPICException {
        this();
	try {
	    Naming naming = new Naming();
	    EpicURL urls[] = naming.lookup(new LdapURL(common_name, objectclass));
	    if (urls == null) {
		throw new EPICException("Unable to locate service or object.");
	    }
		
	    if (urls.length > 1) {
		throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
	    }

	    _connect(urls[0], null, null);
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}   
    }


    public void _connect(EpicURL url, String user, String passwd) throws EPICException, IOException {
	try {
	    // Reuses an IOCI already set, for example by _setIOCI; otherwise it builds one from the
	    // class EPIC is configured with.
	    if(ioci==null)
		ioci = (IOCI)EPIC.getIOCIClass().newInstance();
	} catch (Exception e) {
	    throw new EPICException("can't create IOCI");
	}
	try {
	    // The URL returned by the connection replaces the one passed in.
	    this.url = ioci.connect(url, "epic.kernel.Monitor", (short)1, (short)1, user, passwd);
	} catch(IOException e) {
	    throw new EPICIOException(e);
	}
    }

    public void _release() {
	if(ioci!=null)
	    ioci.release();
	// Nulling the field makes a second release, such as the one from finalize, a no-op.
	ioci=null;
    }

    public void finalize() {
	_release();
    }

    public void  _sendInstance(IOCI io, Object obj, Loopy loopy, byte place) throws EPICException, IOException {
        Monitor o = (Monitor)obj;
	// Field order (reg, then user_inst) must mirror _recvInstance.
	io.sendObject(o.reg,"epic.kernel.registry", loopy);
	io.sendObject(o.user_inst,"epic.kernel.user_instance", loopy);

    }

    public Object _recvInstance(IOCI io, Object obj, boolean superclass, Goldberg gb, byte place) throws EPICException, IOException {

		Monitor o = null;
		// With superclass true the caller's object is filled in. Otherwise a new Monitor is put
		// into gb before its fields are received.
		if (superclass)
			o=(Monitor)obj;
		else {
			o = new Monitor();
			gb.put(o);
		}
	o.reg = (registry)io.recvObject("epic.kernel.registry", gb);
	o.user_inst = (user_instance)io.recvObject("epic.kernel.user_instance", gb);
		return o;
    }

    public void _invite(EpicURL clientURL, String username, String passwd) throws EPICException {
	try {
	    _getIOCI().invite(this.url, clientURL, username, passwd);
	} catch(IOException e) {
	    throw new EPICIOException(e);
	}
    }

    public void _invited(IOCI ioci, EpicURL url, String username, String passwd) throws EPICException {
	// Server side of an invitation: adopts the given IOCI and URL instead of opening its own.
	this.ioci = ioci;
	this.url = url;
	try {
	    ioci.invited("epic.kernel.Monitor", url, (short)1, (short)1, username, passwd);
	} catch(IOException e) {
	    throw new EPICIOException(e);
	}
    }

    /**
     * No asynchronous support: _available and _wait always return false, and handler and listener
     * calls are ignored.
     */
    public boolean _available() throws IOException { return false; }
    public synchronized boolean _wait(long timeout) throws InterruptedException { return false; }
    public void _setHandler(AsyncMethodHandler handler, int tag){}
    public void _notifyListeners(int method) {}
}
