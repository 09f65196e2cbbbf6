/*
 * Forwards calls for a remote store server over an IOCI connection, one wire method number per
 * operation. Most operations have three forms: a blocking call that selects the method, sends
 * arguments, issues the request and reads the status (and any result); a _Request form that sends
 * the same call, installs an EPICAsyncHandler under a handler index and sets methodOutstanding;
 * and a _Receive form that waits with a timeout, clears the flag and reads any result.
 * Constructors connect directly or through a directory lookup that must yield one URL.
 * _notifyListeners turns a handler index into the matching listener callback.
 */
package corel.af.persist.novera;

import corel.af.persist.PersistException;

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

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Vector;

// Client-side proxy that forwards NoveraStoreServer calls to a remote object over an IOCI connection.
public class NoveraStoreServer_Proxy implements Proxy {

	/**
	 * Identifies the remote class in every selectMethod call; the no-argument constructor sets it
	 * to 1 and every other constructor chains to that one first.
	 */
	protected short classNo;

	/**
	 * Sent with minor to connect and invited, and returned by _getMajorVersion.
	 */
	public static final short major = 0;

	public static final short minor = 0;

	/**
	 * Set from the value ioci.connect returns in _connect, or from the caller in _invited; _invite
	 * sends it as the source URL.
	 */
	EpicURL url;

	/**
	 * Null until _connect, _invited or _setIOCI supplies one, and null again after _release; each
	 * remote method dereferences it, so calling one before connecting throws NullPointerException.
	 */
	private IOCI ioci;

	/**
	 * Guarded by its own monitor; _notifyListeners iterates over a clone so callbacks never hold
	 * that lock.
	 */
	Vector listeners = new Vector(10);

	/**
	 * Set after an async request has been sent and its handler started, cleared by the matching
	 * _Receive once waitReceive returns. While set, every _Request form throws, so a proxy has at
	 * most one async call in flight; if waitReceive throws, the flag stays set.
	 */
	protected boolean methodOutstanding = false;

	public short _getMajorVersion(){
		return major;
	}

	public short _getMinorVersion(){
		return minor;
	}

	public IOCI _getIOCI(){
		return ioci;
	}

	public void _setIOCI(IOCI aNewIOCI){
		ioci = aNewIOCI;
	}

	public EpicURL _getObjectURL(){
		return url;
	}

	public void _setObjectURL(EpicURL aNewURL){
		url = aNewURL;
	}

	public String _getThreadName(){
		return ioci.getThreadName();
	}

	/**
	 * A void method that shares the class name, not a constructor; it invokes wire method 1000
	 * with no arguments and returns once the status arrives.
	 */
	public void NoveraStoreServer() throws EPICException {
		try{
			IOCI ioci = _getIOCI();
			ioci.selectMethod(classNo,(short)1000,(short)0);
			ioci.request();
			ioci.recvStatus();
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	/**
	 * The third selectMethod argument is the argument count, here 1 for the single sendString that
	 * follows.
	 */
	public void NoveraStoreServer(String aFileName) throws EPICException {
		try{
			IOCI ioci = _getIOCI();
			ioci.selectMethod(classNo,(short)1001,(short)1);
			ioci.sendString(aFileName);
			ioci.request();
			ioci.recvStatus();
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	/**
	 * Blocking form of wire method 1002; it returns after recvStatus and reads no result.
	 */
	void startRead() throws EPICException, PersistException, EOFException {
		try{
			IOCI ioci = _getIOCI();
			ioci.selectMethod(classNo,(short)1002,(short)0);
			ioci.request();
			ioci.recvStatus();
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	/**
	 * Order matters: the handler is installed under index 1000 before startAsyncHandler, so
	 * completion reaches startReadCompleted. Handler indices run two below wire numbers, so wire
	 * 1002 maps to index 1000 and wire 1014 to index 1012; wire 1000 and 1001 have no async form.
	 */
	void startRead_Request() throws EPICException, PersistException, EOFException {
		try{
			IOCI ioci = _getIOCI();
			if (methodOutstanding)
				throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
			ioci.selectMethod(classNo,(short)1002,(short)0);
			ioci.request();
			_setHandler(new EPICAsyncHandler(this),1000);
			ioci.startAsyncHandler();
			methodOutstanding = true;
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	/**
	 * Waits up to timeout for the reply to startRead_Request and clears the flag; unlike the
	 * blocking form it calls no recvStatus.
	 */
	synchronized void startRead_Receive(long timeout) throws EPICException, InterruptedException {
		try{
			_getIOCI().waitReceive(timeout);
			methodOutstanding = false;
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	public void revert() throws EPICException, PersistException {
		try{
			IOCI ioci = _getIOCI();
			ioci.selectMethod(classNo,(short)1003,(short)0);
			ioci.request();
			ioci.recvStatus();
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	/**
	 * Wire 1003, handler index 1001, so completion calls revertCompleted.
	 */
	public void revert_Request() throws EPICException, PersistException {
		try{
			IOCI ioci = _getIOCI();
			if (methodOutstanding)
				throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
			ioci.selectMethod(classNo,(short)1003,(short)0);
			ioci.request();
			_setHandler(new EPICAsyncHandler(this),1001);
			ioci.startAsyncHandler();
			methodOutstanding = true;
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	public synchronized void revert_Receive(long timeout) throws EPICException, InterruptedException {
		try{
			_getIOCI().waitReceive(timeout);
			methodOutstanding = false;
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	/**
	 * The reply carries the status first, so recvStatus must run before recvBoolean reads the
	 * result.
	 */
	public boolean unregisterInstance() throws EPICException {
		try{
			IOCI ioci = _getIOCI();
			ioci.selectMethod(classNo,(short)1004,(short)0);
			ioci.request();
			ioci.recvStatus();
			return ioci.recvBoolean();
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	/**
	 * Wire 1004, handler index 1002, completion goes to unregisterInstanceCompleted.
	 */
	public void unregisterInstance_Request() throws EPICException {
		try{
			IOCI ioci = _getIOCI();
			if (methodOutstanding)
				throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
			ioci.selectMethod(classNo,(short)1004,(short)0);
			ioci.request();
			_setHandler(new EPICAsyncHandler(this),1002);
			ioci.startAsyncHandler();
			methodOutstanding = true;
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	/**
	 * The flag is cleared before recvBoolean, so a failure while reading the result still leaves
	 * the proxy free for a new async call.
	 */
	public synchronized boolean unregisterInstance_Receive(long timeout) throws EPICException, InterruptedException {
		try{
			IOCI ioci = _getIOCI();
			ioci.waitReceive(timeout);
			methodOutstanding = false;
			return ioci.recvBoolean();
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	public void putDescriptionServer() throws EPICException, PersistException, EOFException {
		try{
			IOCI ioci = _getIOCI();
			ioci.selectMethod(classNo,(short)1005,(short)0);
			ioci.request();
			ioci.recvStatus();
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	/**
	 * Wire 1005, handler index 1003.
	 */
	public void putDescriptionServer_Request() throws EPICException, PersistException, EOFException {
		try{
			IOCI ioci = _getIOCI();
			if (methodOutstanding)
				throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
			ioci.selectMethod(classNo,(short)1005,(short)0);
			ioci.request();
			_setHandler(new EPICAsyncHandler(this),1003);
			ioci.startAsyncHandler();
			methodOutstanding = true;
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	public synchronized void putDescriptionServer_Receive(long timeout) throws EPICException, InterruptedException {
		try{
			_getIOCI().waitReceive(timeout);
			methodOutstanding = false;
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	/**
	 * Sends the long sequence value as the single argument of wire method 1006.
	 */
	public void readUptoObjectServer(long aSeq) throws EPICException, PersistException, EOFException {
		try{
			IOCI ioci = _getIOCI();
			ioci.selectMethod(classNo,(short)1006,(short)1);
			ioci.sendLong(aSeq);
			ioci.request();
			ioci.recvStatus();
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	/**
	 * The argument is written before request, exactly as in the blocking form; handler index 1004
	 * routes completion to readUptoObjectServerCompleted.
	 */
	public void readUptoObjectServer_Request(long aSeq) throws EPICException, PersistException, EOFException {
		try{
			IOCI ioci = _getIOCI();
			if (methodOutstanding)
				throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
			ioci.selectMethod(classNo,(short)1006,(short)1);
			ioci.sendLong(aSeq);
			ioci.request();
			_setHandler(new EPICAsyncHandler(this),1004);
			ioci.startAsyncHandler();
			methodOutstanding = true;
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	public synchronized void readUptoObjectServer_Receive(long timeout) throws EPICException, InterruptedException {
		try{
			_getIOCI().waitReceive(timeout);
			methodOutstanding = false;
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	/**
	 * After the status, the stream object is read by class name with a fresh Goldberg, then cast
	 * to DataInputStream.
	 */
	DataInputStream getInputStream() throws EPICException {
		try{
			IOCI ioci = _getIOCI();
			ioci.selectMethod(classNo,(short)1007,(short)0);
			ioci.request();
			ioci.recvStatus();
			return (java.io.DataInputStream)ioci.recvObject("java.io.DataInputStream", new Goldberg());
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	/**
	 * Wire 1007, handler index 1005.
	 */
	void getInputStream_Request() throws EPICException {
		try{
			IOCI ioci = _getIOCI();
			if (methodOutstanding)
				throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
			ioci.selectMethod(classNo,(short)1007,(short)0);
			ioci.request();
			_setHandler(new EPICAsyncHandler(this),1005);
			ioci.startAsyncHandler();
			methodOutstanding = true;
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	/**
	 * Reads the same object as the blocking form, after waitReceive instead of recvStatus.
	 */
	synchronized DataInputStream getInputStream_Receive(long timeout) throws EPICException, InterruptedException {
		try{
			IOCI ioci = _getIOCI();
			ioci.waitReceive(timeout);
			methodOutstanding = false;
			return (java.io.DataInputStream)ioci.recvObject("java.io.DataInputStream", new Goldberg());
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	/**
	 * A fresh Loopy goes with each sendObject call, so every call serializes its argument with a
	 * new Loopy.
	 */
	public void setInputStream(DataInputStream anStream) throws EPICException {
		try{
			IOCI ioci = _getIOCI();
			ioci.selectMethod(classNo,(short)1008,(short)1);
			ioci.sendObject((java.lang.Object)anStream, "java.io.DataInputStream", new Loopy());
			ioci.request();
			ioci.recvStatus();
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	/**
	 * Wire 1008, handler index 1006.
	 */
	public void setInputStream_Request(DataInputStream anStream) throws EPICException {
		try{
			IOCI ioci = _getIOCI();
			if (methodOutstanding)
				throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
			ioci.selectMethod(classNo,(short)1008,(short)1);
			ioci.sendObject((java.lang.Object)anStream, "java.io.DataInputStream", new Loopy());
			ioci.request();
			_setHandler(new EPICAsyncHandler(this),1006);
			ioci.startAsyncHandler();
			methodOutstanding = true;
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	public synchronized void setInputStream_Receive(long timeout) throws EPICException, InterruptedException {
		try{
			_getIOCI().waitReceive(timeout);
			methodOutstanding = false;
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	/**
	 * Mirrors getInputStream for output streams on wire 1009.
	 */
	DataOutputStream getOutputStream() throws EPICException {
		try{
			IOCI ioci = _getIOCI();
			ioci.selectMethod(classNo,(short)1009,(short)0);
			ioci.request();
			ioci.recvStatus();
			return (java.io.DataOutputStream)ioci.recvObject("java.io.DataOutputStream", new Goldberg());
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	/**
	 * Wire 1009, handler index 1007.
	 */
	void getOutputStream_Request() throws EPICException {
		try{
			IOCI ioci = _getIOCI();
			if (methodOutstanding)
				throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
			ioci.selectMethod(classNo,(short)1009,(short)0);
			ioci.request();
			_setHandler(new EPICAsyncHandler(this),1007);
			ioci.startAsyncHandler();
			methodOutstanding = true;
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	synchronized DataOutputStream getOutputStream_Receive(long timeout) throws EPICException, InterruptedException {
		try{
			IOCI ioci = _getIOCI();
			ioci.waitReceive(timeout);
			methodOutstanding = false;
			return (java.io.DataOutputStream)ioci.recvObject("java.io.DataOutputStream", new Goldberg());
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	/**
	 * Wire 1010 with the output stream as its one object argument.
	 */
	public void setOutputStream(DataOutputStream anStream) throws EPICException {
		try{
			IOCI ioci = _getIOCI();
			ioci.selectMethod(classNo,(short)1010,(short)1);
			ioci.sendObject((java.lang.Object)anStream, "java.io.DataOutputStream", new Loopy());
			ioci.request();
			ioci.recvStatus();
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	/**
	 * Wire 1010, handler index 1008.
	 */
	public void setOutputStream_Request(DataOutputStream anStream) throws EPICException {
		try{
			IOCI ioci = _getIOCI();
			if (methodOutstanding)
				throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
			ioci.selectMethod(classNo,(short)1010,(short)1);
			ioci.sendObject((java.lang.Object)anStream, "java.io.DataOutputStream", new Loopy());
			ioci.request();
			_setHandler(new EPICAsyncHandler(this),1008);
			ioci.startAsyncHandler();
			methodOutstanding = true;
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	public synchronized void setOutputStream_Receive(long timeout) throws EPICException, InterruptedException {
		try{
			_getIOCI().waitReceive(timeout);
			methodOutstanding = false;
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	/**
	 * Sends two objects, count 2; the stream and the ServerFileInputStream must go in this order.
	 */
	void setOutputStreamRemote(DataOutputStream anStream, ServerFileInputStream aStream) throws EPICException {
		try{
			IOCI ioci = _getIOCI();
			ioci.selectMethod(classNo,(short)1011,(short)2);
			ioci.sendObject((java.lang.Object)anStream, "java.io.DataOutputStream", new Loopy());
			ioci.sendObject((java.lang.Object)aStream, "corel.af.persist.novera.ServerFileInputStream", new Loopy());
			ioci.request();
			ioci.recvStatus();
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	/**
	 * Wire 1011, handler index 1009, completion goes to setOutputStreamRemoteCompleted.
	 */
	void setOutputStreamRemote_Request(DataOutputStream anStream, ServerFileInputStream aStream) throws EPICException {
		try{
			IOCI ioci = _getIOCI();
			if (methodOutstanding)
				throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
			ioci.selectMethod(classNo,(short)1011,(short)2);
			ioci.sendObject((java.lang.Object)anStream, "java.io.DataOutputStream", new Loopy());
			ioci.sendObject((java.lang.Object)aStream, "corel.af.persist.novera.ServerFileInputStream", new Loopy());
			ioci.request();
			_setHandler(new EPICAsyncHandler(this),1009);
			ioci.startAsyncHandler();
			methodOutstanding = true;
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	synchronized void setOutputStreamRemote_Receive(long timeout) throws EPICException, InterruptedException {
		try{
			_getIOCI().waitReceive(timeout);
			methodOutstanding = false;
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	/**
	 * Blocking form of wire 1012; returns after the status with no result.
	 */
	public void commit() throws EPICException, PersistException {
		try{
			IOCI ioci = _getIOCI();
			ioci.selectMethod(classNo,(short)1012,(short)0);
			ioci.request();
			ioci.recvStatus();
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	/**
	 * Wire 1012, handler index 1010, so completion calls commitCompleted.
	 */
	public void commit_Request() throws EPICException, PersistException {
		try{
			IOCI ioci = _getIOCI();
			if (methodOutstanding)
				throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
			ioci.selectMethod(classNo,(short)1012,(short)0);
			ioci.request();
			_setHandler(new EPICAsyncHandler(this),1010);
			ioci.startAsyncHandler();
			methodOutstanding = true;
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	public synchronized void commit_Receive(long timeout) throws EPICException, InterruptedException {
		try{
			_getIOCI().waitReceive(timeout);
			methodOutstanding = false;
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	/**
	 * Wire 1013 with the stream as its one object argument.
	 */
	void closeStream(DataOutputStream anStream) throws EPICException {
		try{
			IOCI ioci = _getIOCI();
			ioci.selectMethod(classNo,(short)1013,(short)1);
			ioci.sendObject((java.lang.Object)anStream, "java.io.DataOutputStream", new Loopy());
			ioci.request();
			ioci.recvStatus();
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	/**
	 * Wire 1013, handler index 1011.
	 */
	void closeStream_Request(DataOutputStream anStream) throws EPICException {
		try{
			IOCI ioci = _getIOCI();
			if (methodOutstanding)
				throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
			ioci.selectMethod(classNo,(short)1013,(short)1);
			ioci.sendObject((java.lang.Object)anStream, "java.io.DataOutputStream", new Loopy());
			ioci.request();
			_setHandler(new EPICAsyncHandler(this),1011);
			ioci.startAsyncHandler();
			methodOutstanding = true;
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	synchronized void closeStream_Receive(long timeout) throws EPICException, InterruptedException {
		try{
			_getIOCI().waitReceive(timeout);
			methodOutstanding = false;
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	/**
	 * Wire 1014, the highest method number here.
	 */
	void _threadEndHook() throws EPICException {
		try{
			IOCI ioci = _getIOCI();
			ioci.selectMethod(classNo,(short)1014,(short)0);
			ioci.request();
			ioci.recvStatus();
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	/**
	 * Handler index 1012, the last index _notifyListeners dispatches.
	 */
	void _threadEndHook_Request() throws EPICException {
		try{
			IOCI ioci = _getIOCI();
			if (methodOutstanding)
				throw new EPICException("Asynchronous method already outstanding. Cannot call another asynchronous method until prior method has completed.");
			ioci.selectMethod(classNo,(short)1014,(short)0);
			ioci.request();
			_setHandler(new EPICAsyncHandler(this),1012);
			ioci.startAsyncHandler();
			methodOutstanding = true;
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	synchronized void _threadEndHook_Receive(long timeout) throws EPICException, InterruptedException {
		try{
			_getIOCI().waitReceive(timeout);
			methodOutstanding = false;
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	/**
	 * Sets classNo only and does not connect; a proxy built this way needs _connect, _invited or
	 * _setIOCI before any remote call.
	 */
	public NoveraStoreServer_Proxy(){
		classNo = (short)1;
	}

	public  NoveraStoreServer_Proxy(EpicURL aURL) throws EPICException {
		this();
		try{
			_connect(aURL, null, null);
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	/**
	 * The lookup must give one URL: null and arrays with more than one entry raise EPICException
	 * before _connect runs.
	 */
	public NoveraStoreServer_Proxy(LdapURL aDirURL) throws EPICException {
		this();
		try{
			EpicURL urls[] = (new Naming()).lookup(aDirURL);
			if (urls == null)
				throw new EPICException("Unable to locate service or object.");
			if (urls.length > 1)
				throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
			_connect(urls[0], null, null);
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	/**
	 * The string is parsed as an LdapURL, then resolved like the directory-URL constructor.
	 */
	public NoveraStoreServer_Proxy(String aString) throws EPICException {
		this();
		try{
			EpicURL urls[] = (new Naming()).lookup(new LdapURL(aString));
			if (urls == null)
				throw new EPICException("Unable to locate service or object.");
			if (urls.length > 1)
				throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
			_connect(urls[0], null, null);
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	/**
	 * Builds the directory URL from host and port, then applies the same one-result rule.
	 */
	public NoveraStoreServer_Proxy(String aHost, String aPort) throws EPICException {
		this();
		try{
			EpicURL urls[] = (new Naming()).lookup(new LdapURL(aHost, aPort));
			if (urls == null)
				throw new EPICException("Unable to locate service or object.");
			if (urls.length > 1)
				throw new EPICException("Ambiguous search string. Unable to locate specific service or object.");
			_connect(urls[0], null, null);
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	/**
	 * Reuses an IOCI set earlier, for example by _setIOCI, and creates one reflectively from
	 * EPIC.getIOCIClass only when none exists. Any creation failure becomes EPICException "can't
	 * create IOCI" without the cause. connect then receives the remote class name and this proxy's
	 * version, and its return value becomes url.
	 */
	public  void _connect(EpicURL aURL, String username, String password) throws EPICException, IOException {
		try{
			if (ioci==null) ioci = (IOCI)EPIC.getIOCIClass().newInstance();
		}
		catch(Exception e){
			throw new EPICException("can't create IOCI");
		}
		try{
			url = ioci.connect(aURL,"corel.af.persist.novera.NoveraStoreServer",major,minor,username,password);
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	/**
	 * Clearing ioci after release makes a second call do nothing.
	 */
	public void _release(){
		if (ioci != null) ioci.release();
		ioci = null;
	}

	/**
	 * Releases the connection when the proxy is finalized.
	 */
	public void finalize(){
		_release();
	}

	public  void _sendInstance(IOCI stream, Object obj, Loopy visited, byte version) throws EPICException, IOException {
	}

	/**
	 * Reads nothing from the stream. If isLoopy is true it casts and returns obj; otherwise it
	 * creates a NoveraStoreServer and records it in visited before returning it.
	 */
	public Object _recvInstance(IOCI stream, Object obj, boolean isLoopy, Goldberg visited, byte version) throws EPICException, IOException {
		NoveraStoreServer s = null;
		if(isLoopy){
			s = (NoveraStoreServer)obj;
		}
		else{
			s = new NoveraStoreServer();
			visited.put(s);
		}
		return s;
	}

	/**
	 * Passes this proxy's own url first and the target aURL second.
	 */
	public void _invite(EpicURL aURL, String username, String password) throws EPICException {
		try{
			_getIOCI().invite(url,aURL,username,password);
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	/**
	 * ioci and url are assigned before invited runs, so they stay set even when invited throws.
	 */
	public void _invited(IOCI aStream, EpicURL aRemoteObjectURL, String username, String password) throws EPICException {
		ioci = aStream;
		url = aRemoteObjectURL;
		try{
			aStream.invited("corel.af.persist.novera.NoveraStoreServer", aRemoteObjectURL, major, minor, username, password);
		}
		catch(java.io.IOException e){
			throw new EPICIOException(e);
		}
	}

	/**
	 * Reports whether the current async method has ended.
	 */
	public boolean _available() throws java.io.IOException {
		return _getIOCI().isAsyncMethodEnd();
	}

	/**
	 * Waits up to lTimeout on the IOCI and returns its result.
	 */
	public synchronized boolean _wait(long lTimeout) throws InterruptedException {
		return _getIOCI().waitNoReceive(lTimeout);
	}

	/**
	 * Registers the handler on the current IOCI, so it must follow _connect.
	 */
	public void _setHandler(AsyncMethodHandler aHandler, int methodIndex) {
		_getIOCI().setHandler(aHandler,methodIndex);
	}

	/**
	 * One event object is shared by all listeners, and the clone means listeners added or removed
	 * during callbacks don't change this pass. For example, index 1004 calls
	 * readUptoObjectServerCompleted on each listener; an index outside 1000 to 1012 calls nothing.
	 */
	public void _notifyListeners(int methodIndex){
		NoveraStoreServerEvent e = new NoveraStoreServerEvent(this);
		Vector listenersClone;
		synchronized(listeners){
			listenersClone = (Vector)listeners.clone();
		}
		for(int i=0; i < listenersClone.size(); i++){
			if(methodIndex == 1000)
				((NoveraStoreServerListener)listenersClone.elementAt(i)).startReadCompleted(e);
			else if(methodIndex == 1001)
				((NoveraStoreServerListener)listenersClone.elementAt(i)).revertCompleted(e);
			else if(methodIndex == 1002)
				((NoveraStoreServerListener)listenersClone.elementAt(i)).unregisterInstanceCompleted(e);
			else if(methodIndex == 1003)
				((NoveraStoreServerListener)listenersClone.elementAt(i)).putDescriptionServerCompleted(e);
			else if(methodIndex == 1004)
				((NoveraStoreServerListener)listenersClone.elementAt(i)).readUptoObjectServerCompleted(e);
			else if(methodIndex == 1005)
				((NoveraStoreServerListener)listenersClone.elementAt(i)).getInputStreamCompleted(e);
			else if(methodIndex == 1006)
				((NoveraStoreServerListener)listenersClone.elementAt(i)).setInputStreamCompleted(e);
			else if(methodIndex == 1007)
				((NoveraStoreServerListener)listenersClone.elementAt(i)).getOutputStreamCompleted(e);
			else if(methodIndex == 1008)
				((NoveraStoreServerListener)listenersClone.elementAt(i)).setOutputStreamCompleted(e);
			else if(methodIndex == 1009)
				((NoveraStoreServerListener)listenersClone.elementAt(i)).setOutputStreamRemoteCompleted(e);
			else if(methodIndex == 1010)
				((NoveraStoreServerListener)listenersClone.elementAt(i)).commitCompleted(e);
			else if(methodIndex == 1011)
				((NoveraStoreServerListener)listenersClone.elementAt(i)).closeStreamCompleted(e);
			else if(methodIndex == 1012)
				((NoveraStoreServerListener)listenersClone.elementAt(i))._threadEndHookCompleted(e);
		}
	}

	/**
	 * Vector allows duplicates, so a listener added twice gets each callback twice.
	 */
	public synchronized void addNoveraStoreServerListener(NoveraStoreServerListener aListener){
		synchronized(listeners){
			listeners.addElement(aListener);
		}
	}

	/**
	 * removeElement drops only the first matching entry, so a listener added twice must be removed
	 * twice.
	 */
	public synchronized void removeNoveraStoreServerListener(NoveraStoreServerListener aListener){
		synchronized(listeners){
			listeners.removeElement(aListener);
		}
	}

}
