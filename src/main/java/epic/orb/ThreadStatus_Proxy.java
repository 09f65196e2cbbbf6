package epic.orb;

import epic.services.directory.LdapURL;
import epic.services.directory.Naming;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Vector;

public class ThreadStatus_Proxy implements Proxy, Cloneable {
    /**
     * Sent with every selectMethod call; the constructor sets it to 1, the same class number the
     * skeleton declares.
     */
    protected short classNo;

    public static final short major = 1;
    public static final short minor = 1;
    

    public short _getMajorVersion() {
        return major;
    }

    public short _getMinorVersion() {
        return minor;
    }

    /**
     * Set by the value connect returns or by _invited; _invite uses it as the address of the
     * service.
     */
    EpicURL url;
    /**
     * Channel used by every remote call; null until _connect creates it or _invited supplies one,
     * and set back to null by _release.
     */
    private IOCI ioci;

    /**
     * Get the IOCI instance associated with this Proxy.
     * 
     * @returns the <code>IOCI</code> instance for this object.
     */
    public IOCI _getIOCI() {
        return ioci;
    }

    /**
     * Set the IOCI for this object reference.
     */
    public void _setIOCI(IOCI ioci) {
        this.ioci = ioci;
    }

    /**
     * Get the URL for the referenced object.
     */
    public EpicURL _getObjectURL() {
        return url;
    }

    /**
     * Sets the URL for the referenced object.
     */
    public void _setObjectURL(EpicURL u) {
        url = u;
    }

    public String _getThreadName() {
        return ioci.getThreadName();
    }


    Vector listeners;

    {
        listeners = new Vector(10);
    }

    /**
     * 
     * Proxy for remote method ThreadStatus.get().
     *
     */
    public  ThreadStatus get() throws EPICException {
        try {
            IOCI io = _getIOCI();
            // Method 1000 with 0 arguments; the skeleton's dispatch routes 1000 to the stub that
            // calls get() on the served object.
            io.selectMethod(classNo, (short) 1000,  0);
            io.request();
            // The status is read before the body because the skeleton sends the status first and
            // sends the object only when the call succeeded.
            io.recvStatus();
            ThreadStatus retValue = (ThreadStatus) io.recvObject("epic.orb.ThreadStatus", new Goldberg());
            return (retValue);
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }

    /**
     * 
     * Proxy for remote method ThreadStatus.list().
     *
     */
    public  void list(PrintStream out) throws EPICException {
        try {
            IOCI io = _getIOCI();
            // Method 1001 declares 1 argument, matching the single sendObject that follows;
            // arguments are written before request() sends the call.
            io.selectMethod(classNo, (short) 1001,  1);
            io.sendObject(out, "java.io.PrintStream", new Loopy());
            io.request();
            io.recvStatus();
            return ;
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }

    /**
     * 
     * Proxy for remote method ThreadStatus.ThreadStatus().
     *
     */
    public  void ThreadStatus() throws EPICException {
        try {
            IOCI io = _getIOCI();
            // Method 1002 makes the skeleton create its served ThreadStatus. Until an object
            // exists there, the skeleton's get and list stubs fail with status 103.
            io.selectMethod(classNo, (short) 1002,  0);
            io.request();
            io.recvStatus();
            return ;
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }

    
    public ThreadStatus_Proxy() {
        // The other constructors call this first, so classNo is set before any connect.
        classNo = 1;
    }

    public ThreadStatus_Proxy(EpicURL url) throws EPICException {
        this();
        try {
            _connect(url, null, null);
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }

    public ThreadStatus_Proxy(LdapURL ldap_url) throws EPICException {
        this();
        try {
            Naming naming = new Naming();
            // A null lookup result raises the 'Unable to locate' error and more than one URL
            // raises the ambiguity error. Otherwise the first URL is connected with no user or
            // password.
            EpicURL urls[] = naming.lookup(ldap_url);

            if (urls == null) {
                throw new EPICException("Unable to locate service or object.");
            }
	    if (urls.length > 1) {
			throw new EPICException("Ambiguous search string. " +
						"Unable to locate specific service or object.");
	    }
            _connect(urls[0], null, null);
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }

    public ThreadStatus_Proxy(String ldap_search_string) throws EPICException {
        this();
        try {
            Naming naming = new Naming();
            EpicURL urls[] = naming.lookup(new LdapURL(ldap_search_string));
            if (urls == null) {
                throw new EPICException("Unable to locate service or object.");
            }
		if (urls.length > 1) {
		    throw new EPICException("Ambiguous search string. " +
				"Unable to locate specific service or object.");
		}
            _connect(urls[0], null, null);
            // Only this constructor also calls the remote ThreadStatus() method after connecting,
            // so the skeleton builds its object as part of construction.
            this.ThreadStatus();
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }

    public ThreadStatus_Proxy(String common_name,
                                   String objectclass) throws EPICException {
        this();
        try {
            Naming naming = new Naming();
            // Same lookup rules as above, with the search built from a common name and an object
            // class.
            EpicURL urls[] = naming.lookup(new LdapURL(common_name, objectclass));
            if (urls == null) {
                throw new EPICException("Unable to locate service or object.");
            }
	     if (urls.length > 1) {
		 throw new EPICException("Ambiguous search string. " +
					 "Unable to locate specific service or object.");
	    }
            _connect(urls[0], null, null);
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }

 
    public void _connect(EpicURL url, String user, String passwd) 
        throws EPICException, IOException 
    {
        try {
            if(ioci == null) {
                // The IOCI is created lazily from the class EPIC reports and is reused on later
                // connects. Any creation failure, including a class that is not an IOCI, becomes
                // 'can't create IOCI'.
                ioci = (IOCI) EPIC.getIOCIClass().newInstance();
            }
        } catch (Exception e) {
            throw new EPICException("can't create IOCI");
        }

        try {
            // url takes the value connect returns, not the argument passed in.
            this.url = ioci.connect(url,
                "epic.orb.ThreadStatus",
                major, minor,
                user, passwd);
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }

    public void _release() {
        if (ioci != null)
            ioci.release();
        // Cleared so that a later _connect creates a fresh IOCI instead of reusing the released
        // one.
        ioci = null;
    }


    public void finalize () {
        _release();
    }

    public void _sendInstance(IOCI io, Object obj, Loopy loopy, byte place)
           throws EPICException, IOException {
        ThreadStatus o = (ThreadStatus) obj; 
        // The order of fields here must match _recvInstance exactly, because values are written
        // one after another with no names.
        io.sendString(o.threadName);
        io.sendString(o.objectID);
        io.sendShort (o.major_version );
        io.sendShort (o.minor_version );
        io.sendInt(o.priority);
        io.sendInt(o.port);
        io.sendByteArray(o.netAddress);
        io.sendString(o.clientName);
        io.sendString(o.userName);
        io.sendLong(o.startTime);
        io.sendLong(o.currentTime);
        io.sendInt(o.requests);
        io.sendShort(o.methodNo);
        io.sendShort(o.classNo);
        io.sendShort(o.lastMethodNo);
        io.sendShort(o.lastClassNo);
    }

    public Object _recvInstance(IOCI io, Object obj, boolean superclass,
                                Goldberg gb, byte place)
           throws EPICException, IOException {
        ThreadStatus o = null;
	// When superclass is true, the caller's object is filled in place. Otherwise a new
	// ThreadStatus is created and put into the Goldberg before its fields are read.
	if (superclass)
		o = ( ThreadStatus) obj;
	else {
		o = new ThreadStatus();
            gb.put(o);
	}
        o.threadName = io.recvString();
        o.objectID = io.recvString();
        o.major_version = io.recvShort();
        o.minor_version = io.recvShort();
        o.priority = io.recvInt();
        o.port = io.recvInt();
        o.netAddress = (io.recvByteArray());
        o.clientName = io.recvString();
        o.userName = io.recvString();
        o.startTime = io.recvLong();
        o.currentTime = io.recvLong();
        o.requests = io.recvInt();
        o.methodNo = io.recvShort();
        o.classNo = io.recvShort();
        o.lastMethodNo = io.recvShort();
        o.lastClassNo = io.recvShort();
        return o;
    }


    /**
     * Make a request to the remote service to connect back to the client.
     */

    public void _invite(EpicURL clientURL,
                        String username, String passwd)
	throws EPICException 
    {
	try {
	    // The service is addressed by the url from the last connect or _invited.
	    _getIOCI().invite(url,
			      clientURL,
			      username,
			      passwd);
	} catch (IOException e) {
	    throw new EPICIOException(e);	    
	}	
    }

    
    /**
     * Set current state as invited by remote service.
     */	
    public void _invited(IOCI ioci, EpicURL url,
			 String username, String passwd)
	throws EPICException
    {
	// The channel and url are adopted before the handshake, so they stay set even if invited
	// throws.
	this.ioci = ioci;
	this.url = url;
	try {
	    
	    ioci.invited("epic.orb.ThreadStatus",
			  url,
			  major, minor, 
			  username, passwd);
	} catch (IOException e) {
	    throw new EPICIOException(e);	    	    
	}
    }


    public boolean _available() throws java.io.IOException {
        return false;
    }


    public synchronized boolean _wait(long millis) 
        throws InterruptedException {
        return false;
    }
  
    
    public void _setHandler(AsyncMethodHandler handler, int handle) {
    }


    public void _notifyListeners(int methodNo) {
    }

};
