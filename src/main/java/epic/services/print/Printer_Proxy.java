package epic.services.print;

import epic.orb.AsyncMethodHandler;
import epic.orb.DaemonObject;
import epic.orb.EPIC;
import epic.orb.EPICException;
import epic.orb.EPICIOException;
import epic.orb.EpicURL;
import epic.orb.Goldberg;
import epic.orb.IOCI;
import epic.orb.Loopy;
import epic.orb.Proxy;
import epic.services.directory.Directory_Proxy;
import epic.services.directory.LdapURL;
import epic.services.directory.Naming;
import epic.services.filesystem.NetFile_Proxy;

import java.io.IOException;
import java.util.Vector;

/**
 * Client-side stub for the remote Printer. Each remote method selects a method number, sends its
 * arguments in order, calls request(), then reads the status before any return value. The numbers
 * and argument order must match the case labels and recv calls in Printer_Skeleton.
 */
public class Printer_Proxy implements Proxy, DaemonObject {
  /**
   * Set to 1 by the no-argument constructor and sent with every selectMethod. It must equal the
   * classNo used by Printer_Skeleton.
   */
  protected short classNo;
  
  /**
   * The version pair is passed to connect and invited. The skeleton declares the same 1.1 pair.
   */
  public final static short major = 1;
  public final static short minor = 1;
  public short _getMajorVersion() {return major;}
  public short _getMinorVersion() {return minor;}
  EpicURL url;
  private IOCI ioci;
  public IOCI _getIOCI() {return ioci;}
  public void _setIOCI(IOCI ioci) {this.ioci = ioci;}
  public EpicURL _getObjectURL() {return url;}
  public void _setObjectURL(EpicURL u) {this.url = u;}
  /**
   * Throws NullPointerException before a connection is made or after _release, because ioci is
   * null then.
   */
  public String _getThreadName() {return ioci.getThreadName();}
  
	Vector listeners = new Vector( 10 );
	
		/**
		* Constructor.
		*/
		public  void Printer()
			throws EPICException
		{
			try {
				// This and every remote call below use the IOCI set by _connect or _invited.
				// Calling before either gives a NullPointerException.
				IOCI io = _getIOCI();
				
				// The third argument is the argument count. Here it is 0, because this overload
				// sends nothing.
				io.selectMethod( classNo, (short)1000, (short)0 );
				
				io.request();
				
				// Reads the status the skeleton sends before replying. A call that fails on the
				// server is surfaced here, before any return value is read.
				io.recvStatus();
				
				return;
			} catch ( java.io.IOException e ) {
				throw new EPICIOException( e );
			}
		}

		/**
		* Constructor.
		*/
		public  void Printer(
			String name,
			String queue,
			String options,
			String ppdFile )
			throws EPICException
		{
			try {
				IOCI io = _getIOCI();
				
				// Four strings follow in the order name, queue, options, ppdFile. Stub 1001 reads
				// them back in that same order.
				io.selectMethod( classNo, (short)1001, (short)4 );
				io.sendString( name );
				io.sendString( queue );
				io.sendString( options );
				io.sendString( ppdFile );
				
				io.request();
				
				io.recvStatus();
				
				return;
			} catch ( java.io.IOException e ) {
				throw new EPICIOException( e );
			}
		}

		/**
		* Constructor.
		*/
		public  void Printer(
			String name,
			String queue,
			String options,
			String ppdFile,
			String dn )
			throws EPICException
		{
			try {
				IOCI io = _getIOCI();
				
				// Same as 1001, plus dn as a fifth string. The count (5) must equal the number of
				// sendString calls.
				io.selectMethod( classNo, (short)1002, (short)5 );
				io.sendString( name );
				io.sendString( queue );
				io.sendString( options );
				io.sendString( ppdFile );
				io.sendString( dn );
				
				io.request();
				
				io.recvStatus();
				
				return;
			} catch ( java.io.IOException e ) {
				throw new EPICIOException( e );
			}
		}

		/**
		* Constructor.
		*/
		public  void Printer(
			String name,
			String queue,
			String options )
			throws EPICException
		{
			try {
				IOCI io = _getIOCI();
				
				io.selectMethod( classNo, (short)1003, (short)3 );
				io.sendString( name );
				io.sendString( queue );
				io.sendString( options );
				
				io.request();
				
				io.recvStatus();
				
				return;
			} catch ( java.io.IOException e ) {
				throw new EPICIOException( e );
			}
		}

		/**
		* Constructor.
		*/
		public  void Printer(
			String name,
			String queue )
			throws EPICException
		{
			try {
				IOCI io = _getIOCI();
				
				io.selectMethod( classNo, (short)1004, (short)2 );
				io.sendString( name );
				io.sendString( queue );
				
				io.request();
				
				io.recvStatus();
				
				return;
			} catch ( java.io.IOException e ) {
				throw new EPICIOException( e );
			}
		}

		/**
		* Constructor.
		* @param name the name of the printer.
		* @param useDefault if true, use the default system printer.
		*/
		void Printer(
			String name,
			boolean useDefault )
			throws EPICException
		{
			try {
				IOCI io = _getIOCI();
				
				// The boolean is sent with sendBoolean, not as a string. Stub 1005 reads it with
				// recvBoolean.
				io.selectMethod( classNo, (short)1005, (short)2 );
				io.sendString( name );
				io.sendBoolean( useDefault );
				
				io.request();
				
				io.recvStatus();
				
				return;
			} catch ( java.io.IOException e ) {
				throw new EPICIOException( e );
			}
		}

		/**
		* delete the printer.
		* @exception EPICException thrown if the object can't be deleted
		*/
		public  void delete()
			throws EPICException, EPICException
		{
			try {
				IOCI io = _getIOCI();
				
				io.selectMethod( classNo, (short)1006, (short)0 );
				
				io.request();
				
				io.recvStatus();
				
				return;
			} catch ( java.io.IOException e ) {
				throw new EPICIOException( e );
			}
		}

		/**
		* Fills in all fields of an object that are valid only on the local
		* machine.  Does nothing on the proxy.
		*/
		public  void initialize_Local(
			String host_name )
			throws EPICException
		{
		}

		/**
		* Set the system printer's options.
		* @param options a ':' separated string of options to set.
		*/
		public  void setPrinterOptions(
			String options )
			throws EPICException
		{
			try {
				IOCI io = _getIOCI();
				
				io.selectMethod( classNo, (short)1007, (short)1 );
				io.sendString( options );
				
				io.request();
				
				io.recvStatus();
				
				return;
			} catch ( java.io.IOException e ) {
				throw new EPICIOException( e );
			}
		}

		/**
		* get the printer's options.
		* @return receive a ':' separated string of options from the printer.
		*/
		public  String getPrinterOptions()
			throws EPICException
		{
			try {
				IOCI io = _getIOCI();
				
				io.selectMethod( classNo, (short)1008, (short)0 );
				
				io.request();
				
				// The status must be read before recvString. The skeleton writes its status first
				// and the returned value after it.
				io.recvStatus();
				
				String retValue = io.recvString();
				return retValue;
			} catch ( java.io.IOException e ) {
				throw new EPICIOException( e );
			}
		}

		/**
		* Prints the specified file on the printer.
		* @param file the net file to print.
		* @return the id of the job that will be printed
		*/
		public  int print(
			NetFile_Proxy file )
			throws EPICException, EPICException
		{
			try {
				IOCI io = _getIOCI();
				
				io.selectMethod( classNo, (short)1009, (short)1 );
				// A fresh Loopy is used for each call, so sendObject state is not shared between
				// requests.
				io.sendObject( file, "epic.services.filesystem.NetFile_Proxy", 
					new Loopy() );
				
				io.request();
				
				io.recvStatus();
				
				// The job id comes after the status. It is the int that the server-side print
				// returned.
				int retValue = io.recvInt();
				return retValue;
			} catch ( java.io.IOException e ) {
				throw new EPICIOException( e );
			}
		}

		/**
		* Delete the job number "jobId" from the queue of this printer.
		* @param jobId the index of the job to be deleted.
		*/
		public  void deleteJob(
			int jobId )
			throws EPICException, EPICException
		{
			try {
				IOCI io = _getIOCI();
				
				io.selectMethod( classNo, (short)1010, (short)1 );
				io.sendInt( jobId );
				
				io.request();
				
				io.recvStatus();
				
				return;
			} catch ( java.io.IOException e ) {
				throw new EPICIOException( e );
			}
		}

		/**
		* Return the name of this object.
		*/
		public  String getName()
			throws EPICException
		{
			try {
				IOCI io = _getIOCI();
				
				io.selectMethod( classNo, (short)1011, (short)0 );
				
				io.request();
				
				io.recvStatus();
				
				String retValue = io.recvString();
				return retValue;
			} catch ( java.io.IOException e ) {
				throw new EPICIOException( e );
			}
		}

		/**
		* Return the printer of this object.
		*/
		public  String getPrinter()
			throws EPICException
		{
			try {
				IOCI io = _getIOCI();
				
				io.selectMethod( classNo, (short)1012, (short)0 );
				
				io.request();
				
				io.recvStatus();
				
				String retValue = io.recvString();
				return retValue;
			} catch ( java.io.IOException e ) {
				throw new EPICIOException( e );
			}
		}

		/**
		* Get the job information for each job in the printer queue.
		* @return a list of {@link NetPrintJobInfo} NetPrintJobInfo proxies.
		*/
		public  NetPrintJobInfo [] getQueueInfo()
			throws EPICException, EPICException
		{
			try {
				IOCI io = _getIOCI();
				
				io.selectMethod( classNo, (short)1013, (short)0 );
				
				io.request();
				
				io.recvStatus();
				
				NetPrintJobInfo [] retValue = null;
				{
					// A negative length means the server returned a null array, and retValue stays
					// null. A length of 0 gives an empty array.
					int len = io.recvInt();
					if ( len >= 0 )
					{
						retValue = new NetPrintJobInfo[len];
						for(int i=0;i<len;++i) {
							// A fresh Goldberg is used per call. All elements of one reply share
							// it while they are decoded.
							retValue[i] = (NetPrintJobInfo)
								(io.recvObject("epic.services.print.NetPrintJobInfo",
																new Goldberg()));
						}
					}
				}
				return retValue;
			} catch ( java.io.IOException e ) {
				throw new EPICIOException( e );
			}
		}

		/**
		* Client constructor. Call this constructor when writing clients.
		*/
		public Printer_Proxy() { classNo = 1; }
		
		/**
		* Client constructor. Call this constructor when a URL exists
		* for the service.
		*/
		public Printer_Proxy( EpicURL url )
			throws epic.orb.EPICException
		{ this(); try {_connect( url, null, null ); }
			catch ( java.io.IOException e )
			{ throw new epic.orb.EPICIOException( e ); } }
		
		
		/**
		* Client constructor. Call this constructor when an LDAP URL exists
		* for the service.
		*/
		public Printer_Proxy( LdapURL ldap_url )
			throws epic.orb.EPICException
		{
			this();
			try
			{
				Naming naming = new Naming();
				// A null result fails with "Unable to locate". More than one match is rejected as
				// ambiguous, so exactly one URL must match.
				EpicURL epic_urls[] = naming.lookup( ldap_url );
				if ( epic_urls == null )
					throw new epic.orb.EPICException( 
						"Unable to locate service or object." );
				if ( epic_urls.length > 1 )
					throw new epic.orb.EPICException( 
						"Ambiguous search string. " +
						"Unable to locate specific service or object." );
				// Connects without a user name or password.
				_connect( epic_urls[0], null, null );
			}
			catch ( java.io.IOException e )
			{ throw new epic.orb.EPICIOException( e ); }
		}
		
		
		/**
		* Client constructor. Call this constructor when an LDAP URL exists
		* for the service.
		*/
		public Printer_Proxy( String ldap_search_string )
 			throws epic.orb.EPICException
		{
			this();
			try
			{
				Naming naming = new Naming();
				EpicURL epic_urls[] = naming.lookup(
					new LdapURL( ldap_search_string ));
				if ( epic_urls == null )
					throw new epic.orb.EPICException( 
						"Unable to locate service or object." );
				if ( epic_urls.length > 1 )
					throw new epic.orb.EPICException( 
						"Ambiguous search string. " +
						"Unable to locate specific service or object." );
				_connect( epic_urls[0], null, null );
			}
			catch ( java.io.IOException e )
			{ throw new epic.orb.EPICIOException( e ); }
		}
		
		/**
		* Client constructor. Call this constructor when an LDAP URL exists
		* for the service.
		* @param common_name the common name of the service, such as "Weather Service."
		* @param objectclass the ldap object class, such as "NetWeather."
		*/
		public Printer_Proxy( String common_name, String objectclass )
 			throws epic.orb.EPICException
		{
			this();
			try
			{
				Naming naming = new Naming();
				EpicURL epic_urls[] = naming.lookup(
					new LdapURL( common_name, objectclass ));
				if ( epic_urls == null )
					throw new epic.orb.EPICException( 
						"Unable to locate service or object." );
				if ( epic_urls.length > 1 )
					throw new epic.orb.EPICException( 
						"Ambiguous search string. " +
						"Unable to locate specific service or object." );
				_connect( epic_urls[0], null, null );
			}
			catch ( java.io.IOException e )
			{ throw new epic.orb.EPICIOException( e ); }
		}
		
		/**
		* This is a general purpose method for connecting to all objects
		* and services.
		*/
		public void _connect( EpicURL url, String user, String passwd )
			throws EPICException, java.io.IOException
		{
			try {
				// The IOCI is created lazily, once, from the class that EPIC configures. Any
				// failure to instantiate it becomes an EPICException, and the cause is not kept.
				if (ioci == null)
					ioci = (IOCI) EPIC.getIOCIClass().newInstance();
			} catch (Exception e) {
				throw new EPICException("can't create IOCI");
			}
			try {
				// Replaces url with the URL that connect returns, so _getObjectURL reflects the
				// connected endpoint, not the requested one.
				this.url = 
					ioci.connect(url, "epic.services.print.Printer", 
											 major, minor, user, passwd);
			} catch (IOException e) {
				throw new EPICIOException(e);
			}
		}
		
		/**
		* This is a general purpose method for disconnecting from all
		* objects and services.
		*/
		public void _release() {
			// Nulling ioci makes a second _release, such as the one from finalize, do nothing.
			if (ioci != null) ioci.release();
			ioci = null;
		}
		
		/**
		* Destructor
		*/
		public void finalize() {
			_release();
		}
		
	public void _sendInstance(IOCI io, Object obj, Loopy loopy, byte place)
		throws EPICException, java.io.IOException {
		// Writes the fields in a fixed order: five strings, then the directory proxy.
		// _recvInstance must read them in exactly this order.
		Printer o = (Printer)obj;
		io.sendString(o._name);
		io.sendString(o._queue);
		io.sendString(o._options);
		io.sendString(o._ppdFile);
		io.sendString(o._dn);
		io.sendObject(o._directory_proxy, 
									"epic.services.directory.Directory_Proxy", loopy);
	}
	public Object _recvInstance(IOCI io, Object obj, boolean superclass,
															Goldberg gb, byte place)
		throws EPICException, java.io.IOException {
		Printer o = null;
		// When superclass is true, the fields are filled into the caller's object. Otherwise a new
		// Printer is created and registered with gb before its fields are read.
		if (superclass) o = (Printer)obj;
		else {
			o = new Printer();
			gb.put(o);
		}
		o._name = io.recvString();
		o._queue = io.recvString();
		o._options = io.recvString();
		o._ppdFile = io.recvString();
		o._dn = io.recvString();
		o._directory_proxy = 
			(Directory_Proxy)
				io.recvObject(
					"epic.services.directory.Directory_Proxy", gb);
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
		// Adopts the IOCI and URL of an existing connection instead of opening a new one.
		this.ioci = ioci;
		this.url = url;
		try {
			ioci.invited("epic.services.print.Printer", url, 
									 major, minor, username, passwd);
		} catch (IOException e) {
			throw new EPICIOException(e);
		}
	}
	/**
	 * Asynchronous calls are not supported here. The handler is ignored, _available and _wait
	 * always return false, and no listeners are notified.
	 */
	public void _setHandler(AsyncMethodHandler handler, int methodNo) {}
	public boolean _available() throws IOException {
		return false;
	}
	public synchronized boolean _wait(long timeout)
		throws InterruptedException {
		return false;
	}
	public void _notifyListeners(int methodNo) {
	}
}
