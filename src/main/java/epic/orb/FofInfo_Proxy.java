/*
 * Client-side stub for a FofInfo reached through an IOCI. Each remote method selects a class
 * number and method number, sends its arguments in order, calls request and then waits on
 * recvStatus. The method numbers 1000 to 1002 and their argument order match FofInfo_Skeleton's
 * dispatch and stubs. All constructors connect through _connect, which creates the IOCI if none is
 * set and stores the URL the connection returns. _sendInstance and _recvInstance carry FofInfo's
 * own fields after IOCIInfo_Proxy's, in one fixed order that both sides must keep.
 */
package epic.orb;

import epic.services.directory.LdapURL;
import epic.services.directory.Naming;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Vector;

public
class FofInfo_Proxy extends epic.orb.IOCIInfo_Proxy implements Proxy {

    /**
     * Set to the parent's number plus one, so the skeleton hands calls with lower class numbers to
     * the IOCIInfo dispatch.
     */
    protected short classNo;
    public static final short major = (short)1;
    public static final short minor = (short)1;
    EpicURL url;
    /**
     * Null until _connect or _invited sets it, and every remote call and _getThreadName
     * dereference it.
     */
    private IOCI ioci;

    public short _getMajorVersion () { return major; }  
    public short _getMinorVersion () { return minor; }

    public IOCI _getIOCI() { return ioci; }
    public void _setIOCI(IOCI ioci) { this.ioci = ioci; }
    
    public EpicURL _getObjectURL() { return url; }
    public void _setObjectURL(EpicURL u) { url = u; }
    public String _getThreadName() { return ioci.getThreadName(); }

    /* Subscription List */
    Vector listeners = new Vector(10);

// Method FofInfo()
  public void FofInfo() throws epic.orb.EPICException{

	try{
	    IOCI _io=_getIOCI();
	    // Remote no-argument constructor: method 1000 with zero arguments, so nothing is sent
	    // before request.
	    _io.selectMethod(classNo,(short) 1000,(short) 0);
	    _io.request();
	    _io.recvStatus();
	}catch(IOException e){
	    throw new EPICIOException (e);
	}
    }

// Method FofInfo(epic.orb.IOCI,java.lang.String,java.lang.Object)
  public void FofInfo(IOCI target,String location,Object data) throws epic.orb.EPICException{

	try{
	    IOCI _io=_getIOCI();
	    // Three arguments are sent as target, location, data, and stub1001 receives them in
	    // exactly this order; reordering one side breaks the call.
	    _io.selectMethod(classNo,(short) 1001,(short) 3);
	    _io.sendObject(target,"epic.orb.IOCI",new Loopy());
	    _io.sendString(location);
	    _io.sendObject(data,"java.lang.Object",new Loopy());
	    _io.request();
	    _io.recvStatus();
	}catch(IOException e){
	    throw new EPICIOException (e);
	}
    }

// Method list(java.io.PrintStream)
  public void list(PrintStream stream) throws epic.orb.EPICException{

	try{
	    IOCI _io=_getIOCI();
	    _io.selectMethod(classNo,(short) 1002,(short) 1);
	    _io.sendObject(stream,"java.io.PrintStream",new Loopy());
	    _io.request();
	    _io.recvStatus();
	}catch(IOException e){
	    throw new EPICIOException (e);
	}
    }

/**
 * Unconnected constructor.
 */
    public FofInfo_Proxy() {
	classNo = (short)(super.classNo+1);
    }

    /**
     * Connects to the given URL.
     * @param url EPIC's URL 
     *     
     */
    public FofInfo_Proxy(EpicURL url) throws EPICException {
	this();
	try {
	    // Connects without credentials and, unlike the search-string constructor, runs no remote
	    // constructor.
	    _connect(url, null, null);
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

    public FofInfo_Proxy(LdapURL ldap_url) throws EPICException {
	this();
        try {
	    EpicURL url[] = (new Naming()).lookup(ldap_url);
	    // Both no match and several matches fail, so only a single found URL is used.
	    if (url == null) {
		throw new EPICException("Unable to locate service or object.");
	    }
	    else if (url.length > 1) {
		throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
	    }
	    _connect(url[0],null,null);
	}
	catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }
    
/**
* Search LDAP for an appropriate URL to connect to,
* connect to it and call the no-argument constructor remotely.
* If multiple LDAP URL's match the LDAP search request,
* an exception is thrown.
* @param ldap_search_string	LDAP search string
*/
    public FofInfo_Proxy(String ldap_search_string) throws EPICException {
	this();
	EpicURL[] url = null;
        try {
	    url = (new Naming()).lookup(new LdapURL(ldap_search_string));
	    if (url == null) {
		throw new EPICException("Unable to locate service or object.");
	    }
	    else if (url.length > 1) {
		throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
	    }
	    _connect(url[0],null,null);
	    // Only this constructor also runs the remote no-argument constructor after connecting.
	    FofInfo();
	}
	catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

/**
* Search LDAP for an appropriate URL to connect to.
* If multiple LDAP URL's match the LDAP search request,
* an exception is thrown.
* @param commonName LDAP common name of the IOCIInfo implementation.
* @param OID LDAP object class.
*/
public FofInfo_Proxy (String commonName, String OID) throws EPICException {
	this();
	try {
            LdapURL ldapurl = new LdapURL(commonName, OID);
	    EpicURL url[] = (new Naming()).lookup(ldapurl);
	    if (url == null) {
		throw new EPICException("Unable to locate service or object.");
	    }
	    else if (url.length > 1) {
		throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
	    }
	    _connect(url[0],null,null);
	}
	catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

    /* Creates the IOCI if needed and connects it to the given URL.
     * The actually accessible object URL is stored in this.url.
     */
    public void _connect(EpicURL url, String user, String passwd) throws EPICException, IOException {
        /* create ioci */
	try {
	    // An IOCI set earlier, for example by _invited, is reused rather than replaced.
	    if (ioci == null)
		ioci = (IOCI)EPIC.getIOCIClass().newInstance();
	} catch (Exception e) {
	    throw new EPICException("can't create IOCI");
	} 

	// connect returns the URL actually reached, which replaces the requested one in this.url; an
	// IOException is rethrown as EPICIOException.
	try {
	    /* connect */
	this.url = ioci.connect(url, "epic.orb.FofInfo", major, minor, user, passwd);
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }
    
    public void _release() {
	if (ioci != null)
	    ioci.release();
	// Nulling the IOCI after releasing it makes a second call do nothing.
	ioci = null;
    }

    public void finalize () {
	_release();
    }

    public void _sendInstance(epic.orb.IOCI io,Object obj,Loopy loopy,byte place) throws EPICException, java.io.IOException {
	// The parent's fields are written first, and the cast requires obj to be a FofInfo.
	super._sendInstance(io,obj,loopy,place);
	epic.orb.FofInfo o = (epic.orb.FofInfo)obj;
	io.sendString(o.className);
	io.sendShort(o.major_version);
	io.sendShort(o.minor_version);
	io.sendString(o.url);
	io.sendLong(o.createTime);
	io.sendString(o.hostname);
	io.sendString(o.username);
	io.sendInt(o.reserve1);
    }
    public Object _recvInstance(epic.orb.IOCI io,Object obj,boolean superclass,Goldberg gb,byte place) throws EPICException, java.io.IOException{
	epic.orb.FofInfo o = null;
	if(superclass){
	    // When superclass is true, a subclass's _recvInstance has already created and registered
	    // obj, so only the fields are filled in here.
	    super._recvInstance(io,obj,true,gb,place);
	    o = (epic.orb.FofInfo)obj;
	} else {
	    o = new epic.orb.FofInfo();
	    // The new object goes into the Goldberg table before any field is read, so back-references
	    // met while reading its fields resolve to it by index.
	    gb.put(o);
	    super._recvInstance(io,o,true,gb,place);
	}
	// The read order mirrors _sendInstance exactly; changing one side without the other misreads
	// every field that follows.
	o.className = io.recvString();
	o.major_version = io.recvShort();
	o.minor_version = io.recvShort();
	o.url = io.recvString();
	o.createTime = io.recvLong();
	o.hostname = io.recvString();
	o.username = io.recvString();
	o.reserve1 = io.recvInt();
	return (Object) o;
    }

    public void _invite(EpicURL clientURL, String username, String passwd) throws EPICException {
	try {
	    _getIOCI().invite (url, clientURL, username, passwd);
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }
    public void _invited(IOCI ioci, EpicURL url, String username, String passwd) throws EPICException {
	// Adopts an IOCI created elsewhere, then announces this class name and version pair to it.
	this.ioci = ioci;
	this.url = url;
	try {
	    ioci.invited ("epic.orb.FofInfo", url, major, minor, username, passwd);
	} catch (IOException e) {
	    throw new EPICIOException(e);
	}
    }

public boolean _available() throws IOException {
    // The asynchronous hooks do nothing here: nothing is ever available, _wait returns false at
    // once, and handler and listener calls are ignored.
    return false;
}

public synchronized boolean _wait(long timeout) throws InterruptedException {
    return false;
}

public void _setHandler(AsyncMethodHandler handler, int tag)  {
}

public void _notifyListeners(int method) {
}

}
