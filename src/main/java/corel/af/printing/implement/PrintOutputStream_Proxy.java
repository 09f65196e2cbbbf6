package corel.af.printing.implement;

import corel.af.printing.PrintException;

import epic.orb.AsyncMethodHandler;
import epic.orb.EPIC;
import epic.orb.EPICAsyncHandler;
import epic.orb.EPICException;
import epic.orb.EPICIOException;
import epic.orb.EpicURL;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.Loopy;
import epic.orb.Proxy;
import epic.services.directory.LdapURL;
import epic.services.directory.Naming;
import epic.services.streams.NetOutputStream_Proxy;

import java.io.IOException;
import java.util.Vector;

/**
 * Proxy for PrintOutputStream.
 */
public class PrintOutputStream_Proxy
    extends NetOutputStream_Proxy
    implements Proxy
{


/** Return the version of this class. */
    public short _getMajorVersion() {return major;}
    public short _getMinorVersion() {return minor;}

    /**
     * Computed in the constructor as one more than the parent proxy's classNo. The skeleton
     * derives its own classNo the same way, and its dispatch compares against that value, so both
     * sides need the same inheritance depth.
     */
    protected short classNo;
    public static final short major = 0,minor = 0;

    EpicURL url;

    private IOCI ioci;
    public IOCI _getIOCI() {return ioci;}
    public void _setIOCI(IOCI _ioci) {ioci = _ioci;}

    public EpicURL _getObjectURL() {return url;}
    public void _setObjectURL(EpicURL u) {url = u;}
    public String _getThreadName(){return ioci.getThreadName();}

    /**
     * Holds PrintOutputStreamListener objects. Every access synchronizes on the Vector itself, and
     * _notifyListeners iterates over a clone, so a listener can add or remove listeners during a
     * callback without disturbing the loop.
     */
    Vector listeners = new Vector(10);

    /**
     * Allows only one asynchronous call on this proxy at a time. It is set after the request is
     * sent and cleared only when the matching _Receive returns normally. If waitReceive throws,
     * the flag stays set and every later _Request is rejected.
     */
    protected boolean methodOutstanding = false;

    /**
    * Constructs a new PrintOutputStream.
    * @exception EPICException Thrown when a constructor cannot be invoked.
    */
    public void PrintOutputStream() throws EPICException
    {
        try {
            IOCI ioci = _getIOCI();
            // The third argument is the argument count, and it has to match the number of send
            // calls that follow. The same rule applies to every selectMethod in this class.
            ioci.selectMethod(classNo,(short)1000,(short)0);
            ioci.request();
            ioci.recvStatus();
        } catch (IOException e){
            throw new EPICIOException(e);
        }
    }

    /**
    * Asks the remote object to create a bar document.
    * @param path    file path which client will connect to
    * @param ServerAddr    address of the file server
    * @exception EPICException Thrown when an error occurs that is related to the ORB.
    */
    public void createBarDoc(String path , String ServerAddr )
        throws EPICException
    {
        try {
            IOCI ioci = _getIOCI();
            // Wire method 1001 is paired with async handler id 1000 in createBarDoc_Request.
            // Handler ids run one below the wire method ids, because wire id 1000 is the
            // constructor, which has no async form.
            ioci.selectMethod(classNo,(short)1001,(short)2);
            ioci.sendString(path);
            ioci.sendString(ServerAddr);
            ioci.request();
            ioci.recvStatus();
        } catch (IOException e){
            throw new EPICIOException(e);
        }
    }

    /**
    * Asynchronously asks the remote object to create a bar document.
    * @param path    file path which client will connect to
    * @param ServerAddr    address of the file server
    * @exception EPICException Thrown when an error occurs that is related to the ORB.
    */
    public void createBarDoc_Request(String path , String ServerAddr )
        throws EPICException
    {
        try {
            IOCI ioci = _getIOCI();
            // The check runs before anything is written to the IOCI, so a rejected call leaves the
            // connection in a clean state.
            if (methodOutstanding) {
                throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
            }
            ioci.selectMethod(classNo,(short)1001,(short)2);
            ioci.sendString(path);
            ioci.sendString(ServerAddr);
            ioci.request();
            // Set the handler to be used once a reply is received
            _setHandler(new EPICAsyncHandler(this),(short)1000);
            ioci.startAsyncHandler();
            // This is set only after every step above has succeeded. If any step throws, a new
            // request can still be made.
            methodOutstanding = true;
        } catch (IOException e){
            throw new EPICIOException(e);
        }
    }

    /****************************************************************************
     * Waits for the reply of a previous createBarDoc_Request.
     *
     * @exception EPICException Thrown when an error occurs that is related to the ORB
     *  such as a proxy not being able to connect to an object it is calling,
     *  a server not being able to find the EPICMethodStub associated with an EPICMethod,
     *  or an EPICMethodStub not being able to locate the EPIC_Skeleton.
     * @exception InterruptedException  if another thread has interrupted the current thread
     ****************************************************************************/
    public synchronized void createBarDoc_Receive(long timeout) throws EPICException, InterruptedException {
        try {
            IOCI ioci = _getIOCI();

            // Blocks until the reply arrives or the timeout runs out. The flag is cleared only
            // when this returns without throwing.
            ioci.waitReceive(timeout);
            methodOutstanding = false;
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }

    /**
     Sends a byte array to the remote stream for writing.
     @param buf a byte array to be transferred
     @param size the size value sent along with the array
     @throws epic.orb.EPICException Thrown when an error occurs that is related to the ORB
     such as a proxy not being able to connect to an object it is calling,
     a server not being able to find the EPICMethodStub associated with an EPICMethod,
     or an EPICMethodStub not being able to locate the EPIC_Skeleton.
    */
    public void networkWrite(byte[] buf , int size )
        throws EPICException
    {
        try {
            IOCI ioci = _getIOCI();
            // Both the array and the size go on the wire. The size is sent as its own value and is
            // not derived from buf.length.
            ioci.selectMethod(classNo,(short)1002,(short)2);
            ioci.sendByteArray(buf);
            ioci.sendInt(size);
            ioci.request();
            ioci.recvStatus();
        } catch (IOException e){
            throw new EPICIOException(e);
        }
    }

    /**
    * Asynchronously sends a byte array to the remote stream for writing.
    * @param buf    a byte array to be transferred
    * @param size   the size value sent along with the array
    * @exception EPICException Thrown when an error occurs that is related to the ORB
    *  such as a proxy not being able to connect to an object it is calling,
    *  a server not being able to find the EPICMethodStub associated with an EPICMethod,
    *  or an EPICMethodStub not being able to locate the EPIC_Skeleton.
    */
    public void networkWrite_Request(byte[] buf , int size )
        throws EPICException
    {
        try {
            IOCI ioci = _getIOCI();
            if (methodOutstanding) {
                throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
            }
            ioci.selectMethod(classNo,(short)1002,(short)2);
            ioci.sendByteArray(buf);
            ioci.sendInt(size);
            ioci.request();
            // Set the handler to be used once a reply is received
            _setHandler(new EPICAsyncHandler(this),(short)1001);
            ioci.startAsyncHandler();
            methodOutstanding = true;
        } catch (IOException e){
            throw new EPICIOException(e);
        }
    }

    /****************************************************************************
     * Waits for the reply of a previous networkWrite_Request.
     *
     * @exception EPICException Thrown when an error occurs that is related to the ORB
     *  such as a proxy not being able to connect to an object it is calling,
     *  a server not being able to find the EPICMethodStub associated with an EPICMethod,
     *  or an EPICMethodStub not being able to locate the EPIC_Skeleton.
     * @exception InterruptedException  if another thread has interrupted the current thread
     ****************************************************************************/
    public synchronized void networkWrite_Receive(long timeout) throws EPICException, InterruptedException {
        try {
            IOCI ioci = _getIOCI();

            ioci.waitReceive(timeout);
            methodOutstanding = false;
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }

    /**
     This function flushes the internal buffer.
     @throws epic.orb.EPICException Thrown when an error occurs that is related to the ORB
     such as a proxy not being able to connect to an object it is calling,
     a server not being able to find the EPICMethodStub associated with an EPICMethod,
     or an EPICMethodStub not being able to locate the EPIC_Skeleton.
    */
    public void flush()
        throws EPICException
    {
        try {
            // Buffered data is pushed out locally before the remote flush (method 1003) is called,
            // so the server sees every write before the flush.
            reallyFlush(false);
            IOCI ioci = _getIOCI();
            ioci.selectMethod(classNo,(short)1003,(short)0);
            ioci.request();
            ioci.recvStatus();
        } catch (IOException e){
            throw new EPICIOException(e);
        }
    }

    /**
    * This function flushes the internal buffer.
    * @exception EPICException Thrown when an error occurs that is related to the ORB
    *  such as a proxy not being able to connect to an object it is calling,
    *  a server not being able to find the EPICMethodStub associated with an EPICMethod,
    *  or an EPICMethodStub not being able to locate the EPIC_Skeleton.
    */
    public void flush_Request()
        throws EPICException
    {
        try {
            // The local flush runs before the outstanding-request check. It still happens even
            // when this call is then rejected.
            reallyFlush(false);
            IOCI ioci = _getIOCI();
            if (methodOutstanding) {
                throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
            }
            ioci.selectMethod(classNo,(short)1003,(short)0);
            ioci.request();
            // Set the handler to be used once a reply is received
            _setHandler(new EPICAsyncHandler(this),(short)1002);
            ioci.startAsyncHandler();
            methodOutstanding = true;
        } catch (IOException e){
            throw new EPICIOException(e);
        }
    }

    /****************************************************************************
     * Waits for the reply of a previous flush_Request.
     *
     * @exception EPICException Thrown when an error occurs that is related to the ORB
     *  such as a proxy not being able to connect to an object it is calling,
     *  a server not being able to find the EPICMethodStub associated with an EPICMethod,
     *  or an EPICMethodStub not being able to locate the EPIC_Skeleton.
     * @exception InterruptedException  if another thread has interrupted the current thread
     ****************************************************************************/
    public synchronized void flush_Receive(long timeout) throws EPICException, InterruptedException {
        try {
            IOCI ioci = _getIOCI();

            ioci.waitReceive(timeout);
            methodOutstanding = false;
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }

    /**
    * This function flushes the internal buffer and closes the stream.
    * @exception EPICException Thrown when an error occurs that is related to the ORB
    *  such as a proxy not being able to connect to an object it is calling,
    *  a server not being able to find the EPICMethodStub associated with an EPICMethod,
    *  or an EPICMethodStub not being able to locate the EPIC_Skeleton.
    */
    public void close()
        throws EPICException
    {
        try {
            // The true argument marks the final flush before the stream closes. The close itself
            // is wire method 1004.
            reallyFlush(true);
            IOCI ioci = _getIOCI();
            ioci.selectMethod(classNo,(short)1004,(short)0);
            ioci.request();
            ioci.recvStatus();
        } catch (IOException e){
            throw new EPICIOException(e);
        }
    }

    /**
    * This function flushes the internal buffer and asynchronously closes the stream.
    * @exception EPICException Thrown when an error occurs that is related to the ORB
    *  such as a proxy not being able to connect to an object it is calling,
    *  a server not being able to find the EPICMethodStub associated with an EPICMethod,
    *  or an EPICMethodStub not being able to locate the EPIC_Skeleton.
    */
    public void close_Request()
        throws EPICException
    {
        try {
            // The flush happens even when an outstanding request then causes the call to be
            // rejected.
            reallyFlush(true);
            IOCI ioci = _getIOCI();
            if (methodOutstanding) {
                throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
            }
            ioci.selectMethod(classNo,(short)1004,(short)0);
            ioci.request();
            // Set the handler to be used once a reply is received
            _setHandler(new EPICAsyncHandler(this),(short)1003);
            ioci.startAsyncHandler();
            methodOutstanding = true;
        } catch (IOException e){
            throw new EPICIOException(e);
        }
    }

    /****************************************************************************
     * Waits for the reply of a previous close_Request.
     *
     * @exception EPICException Thrown when an error occurs that is related to the ORB
     *  such as a proxy not being able to connect to an object it is calling,
     *  a server not being able to find the EPICMethodStub associated with an EPICMethod,
     *  or an EPICMethodStub not being able to locate the EPIC_Skeleton.
     * @exception InterruptedException  if another thread has interrupted the current thread
     ****************************************************************************/
    public synchronized void close_Receive(long timeout) throws EPICException, InterruptedException {
        try {
            IOCI ioci = _getIOCI();

            ioci.waitReceive(timeout);
            methodOutstanding = false;
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }

    /**
     Asks the remote object to generate a PostScript file.
     @param psFile file name for PS file
     @param path file path to which client will connect
     @throws epic.orb.EPICException Thrown when an error occurs that is related to the ORB
     such as a proxy not being able to connect to an object it is calling,
     a server not being able to find the EPICMethodStub associated with an EPICMethod,
     or an EPICMethodStub not being able to locate the EPIC_Skeleton.
     @throws corel.af.printing.PrintException Thrown by the server when the invokation of an EPICMethod has failed.
    */
    public void generatePSFile(String psFile , String path )
        throws EPICException, PrintException
    {
        try {
            IOCI ioci = _getIOCI();
            ioci.selectMethod(classNo,(short)1005,(short)2);
            ioci.sendString(psFile);
            ioci.sendString(path);
            ioci.request();
            ioci.recvStatus();
        } catch (IOException e){
            throw new EPICIOException(e);
        }
    }

    /**
    * Asynchronously asks the remote object to generate a PostScript file.
    * @param psFile    file name for PS file
    * @param path    file path to which client will connect
    * @exception EPICException Thrown when an error occurs that is related to the ORB
    *  such as a proxy not being able to connect to an object it is calling,
    *  a server not being able to find the EPICMethodStub associated with an EPICMethod,
    *  or an EPICMethodStub not being able to locate the EPIC_Skeleton.
    * @exception corel.af.printing.PrintException Thrown by the server when the invokation of an EPICMethod has failed.
    */
    public void generatePSFile_Request(String psFile , String path )
        throws EPICException, PrintException
    {
        try {
            IOCI ioci = _getIOCI();
            if (methodOutstanding) {
                throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
            }
            ioci.selectMethod(classNo,(short)1005,(short)2);
            ioci.sendString(psFile);
            ioci.sendString(path);
            ioci.request();
            // Set the handler to be used once a reply is received
            _setHandler(new EPICAsyncHandler(this),(short)1004);
            ioci.startAsyncHandler();
            methodOutstanding = true;
        } catch (IOException e){
            throw new EPICIOException(e);
        }
    }

    /****************************************************************************
     * Waits for the reply of a previous generatePSFile_Request.
     *
     * @exception EPICException Thrown when an error occurs that is related to the ORB
     *  such as a proxy not being able to connect to an object it is calling,
     *  a server not being able to find the EPICMethodStub associated with an EPICMethod,
     *  or an EPICMethodStub not being able to locate the EPIC_Skeleton.
     * @exception InterruptedException  if another thread has interrupted the current thread
     ****************************************************************************/
    public synchronized void generatePSFile_Receive(long timeout) throws EPICException, InterruptedException {
        try {
            IOCI ioci = _getIOCI();

            ioci.waitReceive(timeout);
            methodOutstanding = false;
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }

    /**
     Asks the remote object to print a PostScript file.
     @param psFile file name for PS file
     @param path file path to which client will connect
     @param szPrintName printer name for printing
     @throws epic.orb.EPICException Thrown when an error occurs that is related to the ORB
     such as a proxy not being able to connect to an object it is calling,
     a server not being able to find the EPICMethodStub associated with an EPICMethod,
     or an EPICMethodStub not being able to locate the EPIC_Skeleton.
     @throws corel.af.printing.PrintException Thrown by the server when the invokation of an EPICMethod has failed.
    */
    public void printPSFile(String psFile , String path , String szPrintName )
        throws EPICException, PrintException
    {
        try {
            IOCI ioci = _getIOCI();
            ioci.selectMethod(classNo,(short)1006,(short)3);
            ioci.sendString(psFile);
            ioci.sendString(path);
            ioci.sendString(szPrintName);
            ioci.request();
            ioci.recvStatus();
        } catch (IOException e){
            throw new EPICIOException(e);
        }
    }

    /**
    * Asynchronously asks the remote object to print a PostScript file.
    * @param psFile    file name for PS file
    * @param path    file path to which client will connect
    * @param szPrintName    printer name for printing
    * @exception EPICException Thrown when an error occurs that is related to the ORB
    *  such as a proxy not being able to connect to an object it is calling,
    *  a server not being able to find the EPICMethodStub associated with an EPICMethod,
    *  or an EPICMethodStub not being able to locate the EPIC_Skeleton.
    * @exception corel.af.printing.PrintException Thrown by the server when the invokation of an EPICMethod has failed.
    */
    public void printPSFile_Request(String psFile , String path , String szPrintName )
        throws EPICException, PrintException
    {
        try {
            IOCI ioci = _getIOCI();
            if (methodOutstanding) {
                throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
            }
            ioci.selectMethod(classNo,(short)1006,(short)3);
            ioci.sendString(psFile);
            ioci.sendString(path);
            ioci.sendString(szPrintName);
            ioci.request();
            // Set the handler to be used once a reply is received
            _setHandler(new EPICAsyncHandler(this),(short)1005);
            ioci.startAsyncHandler();
            methodOutstanding = true;
        } catch (IOException e){
            throw new EPICIOException(e);
        }
    }

    /****************************************************************************
     * Waits for the reply of a previous printPSFile_Request.
     *
     * @exception EPICException Thrown when an error occurs that is related to the ORB
     *  such as a proxy not being able to connect to an object it is calling,
     *  a server not being able to find the EPICMethodStub associated with an EPICMethod,
     *  or an EPICMethodStub not being able to locate the EPIC_Skeleton.
     * @exception InterruptedException  if another thread has interrupted the current thread
     ****************************************************************************/
    public synchronized void printPSFile_Receive(long timeout) throws EPICException, InterruptedException {
        try {
            IOCI ioci = _getIOCI();

            ioci.waitReceive(timeout);
            methodOutstanding = false;
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }

    public PrintOutputStream_Proxy()
    {
        // This proxy's class number sits one level above the parent stream proxy. The skeleton
        // uses the same offset to decide which dispatcher handles an incoming call.
        classNo = (short)(super.classNo+1);
    }

    /**
     Used to create an object proxy and to directly bind that proxy to an object, whose URL is known.
     */
    public PrintOutputStream_Proxy(EpicURL url) throws EPICException {
	this();
        try {
            _connect(url,null,null);
        } catch (IOException e) {
            throw new EPICIOException(e);
        }

    }

    /**
    * Looks up the object through the given LDAP URL and connects to it.
    *
    * @param u the LDAP URL of the remote object.
    */
    public PrintOutputStream_Proxy(LdapURL u) throws EPICException {
	this();
        try {
            Naming naming = new Naming();

            // A null result means nothing was found, and more than one result is rejected as
            // ambiguous. An empty array gets past both checks and then fails on url[0].
            EpicURL url[] = naming.lookup(u);
	    if (url == null) throw new EPICException("Unable to locate service or object.");
	    if (url.length > 1) throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
            _connect(url[0],null,null);
        } catch (IOException e) {
            throw new EPICIOException(e);
        }

    }

    /**
    * Looks up the object through an LDAP string and connects to it.
    *
    * @param ldapStr the ldap string which represents the remote object.
    */
    public PrintOutputStream_Proxy(String ldapStr) throws EPICException {
	this();
        try {
	    Naming naming = new Naming();

            EpicURL url[] = naming.lookup(new LdapURL(ldapStr));
	    if (url == null) throw new EPICException("Unable to locate service or object.");
	    if (url.length > 1) throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
            _connect(url[0],null,null);
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }

    /**
    * Looks up the object through an LDAP search base and filter and connects to it.
    *
    * @param context the ldap search base
    * @param searchstring the ldap search filter
    */
    public PrintOutputStream_Proxy(String context, String searchstring) throws EPICException {
	this();
        try {
            Naming naming = new Naming();

            EpicURL url[] = naming.lookup(new LdapURL(context, searchstring));
	    if (url == null) throw new EPICException("Unable to locate service or object.");
	    if (url.length > 1) throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
            _connect(url[0],null,null);
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }

    /**
     Use this function to make a remote connection to the specified server.
     @param url the EpicURL of which this object is a part
     @param userName the userName
     @param password the password
    */
    public void _connect(EpicURL url,String userName,String password)
	throws EPICException,IOException
    {
        try {
        	// The IOCI is created lazily and reused if one already exists. Any failure to
        	// instantiate it is reported only as a generic EPICException.
        	if (ioci == null) ioci = (IOCI) EPIC.getIOCIClass().newInstance();
        } catch (Exception e) {
        	throw new EPICException("can't create IOCI");
        }

        try {
            // Get the URL
            this.url =
                ioci.connect(url,"corel.af.printing.implement.PrintOutputStream",
			      major,minor,
			      userName,password
			     );

        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }

    /**
     Releases the connection of this proxy.
    */
    public void _release()
    {
        if (ioci != null) {
            ioci.release();
        }
        // The reference is cleared even when it was already null, so calling this again, including
        // from finalize, does nothing.
        ioci = null;
    }

    /**
     Releases this proxy's connection.
     */
    public void finalize()
    {
        _release();
    }

    /**
     _sendInstance is used to send a remote object through an IOCI to a server.&nbsp; You will not generally need to call this method;
 rather it is used by the ORB to support the sending of a remote object across an object boundary.
     @throws epic.orb.EPICException Exception
     @throws java.io.IOException Exception
    */
    public void _sendInstance(IOCI ioci,Object obj,Loopy loopy,byte classGC)
	throws EPICException,IOException
    {
        super._sendInstance(ioci,obj,loopy,classGC);
    }

    /**
     _recvInstance is used to receive a remote object through an IOCI from a server.&nbsp;
You will not generally need to call this method; rather it is used by the ORB to support the receiving of a remote object across an object boundary.
 @throws epic.orb.EPICException Exception
 @throws java.io.IOException Exception
    */
    public Object _recvInstance(IOCI ioci,Object obj,boolean keep,Goldberg recvCache,byte classGC)
	throws EPICException,IOException
    {

        Object out = null;

        PrintOutputStream o;
    	// When keep is true, the caller's obj is filled in place. Otherwise a new object is put
    	// into recvCache before its fields are read, so that references back to it during the read
    	// resolve to this instance.
    	if (keep) {
     	    super._recvInstance(ioci,obj,true,recvCache,classGC);
    	    o = (PrintOutputStream) obj;
    	} else {
    	    o = new PrintOutputStream();
    	    recvCache.put(o);
    	    super._recvInstance(ioci,o,true,recvCache,classGC);
    	}

        out = o;
	return out;

    }

    /**
     _invite function is used by an object reference to instruct an implementation to invite a proxy reference to which the caller has a reference.
 @param peer the remote object to invite
 @param userName the user
 @param password password for the object being invited
    */
    public void _invite(EpicURL peer, String userName,String password)
	throws EPICException
    {
        try {
            _getIOCI().invite(url,peer,userName,password);
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }

    /**
     Binds this proxy to the given IOCI and URL after an invitation.
 @param ioci the IOCI to use
 @param url the URL of the invited object
    */
    public void _invited(IOCI ioci,EpicURL url, String userName,String password) throws EPICException
    {
        // The fields are assigned before the remote call. If invited throws, this proxy is still
        // left bound to the given ioci and url.
        this.ioci = ioci;
        this.url = url;
        try {
            ioci.invited("corel.af.printing.implement.PrintOutputStream",url,major,minor, userName,password);
        } catch (IOException e) {
            throw new EPICIOException(e);
        }
    }

    /**
     This method returns true if a previous request has ended and is ready to be received, otherwise it returns false.
 @return <code>true</code> if a previous request is ended and is ready to be received, otherwise <code>false</code>
 @throws java.io.IOException if a connection to the server fails
    */
    public boolean _available() throws IOException
    {
        return _getIOCI().isAsyncMethodEnd();
    }

    /**
     This method is to "wait" for method completion.
 @param timeout time to wait in milliseconds
 @return the result reported by the IOCI's waitNoReceive
 @throws java.lang.InterruptedException Exception
    */
    public synchronized boolean _wait(long timeout)	throws InterruptedException
    {
        // Waits without reading the reply. The matching _Receive method still has to be called to
        // consume it and clear methodOutstanding.
        return _getIOCI().waitNoReceive(timeout);
    }

    /**
     This method is called to set the handler for an asynchronous request. There is a handler for each method id.
 @param handler the <code>epic.orb.AsyncMethodHandler</code> to set for the handler
 @param methodId the method id for which handler is set
    */
    public void _setHandler(AsyncMethodHandler handler,int methodId)
    {
        _getIOCI().setHandler(handler,methodId);
    }

    /**
     Fires the completion event of the asynchronous method with the given id to all listeners.
    */
    public void _notifyListeners(int methodId)
    {
    	// One event object is shared by every listener that is notified in this call.
    	PrintOutputStreamEvent event = new PrintOutputStreamEvent(this);

    	Vector curListeners = null;
    	synchronized (listeners) {
	    curListeners = (Vector)listeners.clone();
    	}
    	for(int i =0;i < curListeners.size(); i++){
	    // These ids are the async handler ids set by the _Request methods, which are one below the
	    // wire method ids. For example, flush goes out as 1003 and is reported as 1002. An unknown
	    // id notifies nobody.
	    if (methodId==1000){
                ((PrintOutputStreamListener)curListeners.elementAt(i)).createBarDocCompleted(event);
	    } else if (methodId==1001){
                ((PrintOutputStreamListener)curListeners.elementAt(i)).networkWriteCompleted(event);
	    } else if (methodId==1002){
                ((PrintOutputStreamListener)curListeners.elementAt(i)).flushCompleted(event);
	    } else if (methodId==1003){
                ((PrintOutputStreamListener)curListeners.elementAt(i)).closeCompleted(event);
	    } else if (methodId==1004){
                ((PrintOutputStreamListener)curListeners.elementAt(i)).generatePSFileCompleted(event);
	    } else if (methodId==1005){
                ((PrintOutputStreamListener)curListeners.elementAt(i)).printPSFileCompleted(event);
	    }
    	}
    }

    /**
     Adds the specified event listener to receive PrintOutputStream events from this object.
 @param l the listener to receive the events
    */
    public synchronized void addPrintOutputStreamListener(PrintOutputStreamListener l) {
	synchronized (listeners) {
            listeners.addElement(l);
	}
    }

    /**
     Removes the specified event listener so that it no longer receives PrintOutputStream events from this object.
 @param l  the listener to remove
    */
    public synchronized void removePrintOutputStreamListener(PrintOutputStreamListener l) {
	synchronized (listeners) {
            listeners.removeElement(l);
	}
    }

}
