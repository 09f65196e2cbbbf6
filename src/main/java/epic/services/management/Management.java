package epic.services.management;

import talletix.MD5RandomBitsSource;
import talletix.RSAPrivateKey;

import epic.coll.Cursor;
import epic.coll.CursorBuffered;
import epic.kernel.Monitor_Proxy;
import epic.orb.EPICException;
import epic.orb.EPICIOCI;
import epic.orb.EPICServer;
import epic.orb.EpicClient;
import epic.orb.EpicURL;
import epic.orb.Loopy;
import epic.runtime.EPICMgmtInvalidAccessException;
import epic.runtime.EPICMgmtInvalidLoginException;
import epic.services.directory.AccessControl;
import epic.services.directory.Directory_Impl;
import epic.services.directory.Entry;
import epic.services.directory.SearchResults;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Management service. It holds the rollcall, heartbeat and licensing settings kept in the
 * directory entry cn=ManagementDaemon, plus the table of logged-in net users, and it sends agents
 * to them. All of this state is static, so every instance shares it, and each new instance reads
 * it in again.
 */
public class Management {

	/**
	 * These defaults stay in force only if the directory search in the constructor finds no
	 * ManagementDaemon entry or fails.
	 */
	private static int _timeOut	= 10;					// Number of Rollcalls to not respond before deceased.	
	private static int _rollCall	= 30;				// Rollcall timer in seconds.		
	private static int _cleanUpDeceasedCycles = 10;		// Number of timeOut cycles to keep an application in 
													// deceased status before removing from system
	private static boolean _heartBeat = true;
	private static int _heartBeatRate = 30;

	private static boolean _licenseManagement = false;		// Licensing On/Off.
	private static boolean _display = false;				// Verbose display on/off.
	private static boolean _trace = false;					// Trace on/off.
	
	/**
	 * Shared by all instances. Logins add to it, and rollcall, logoff and cleanup read it.
	 */
	private static NetUserTable _netUserTable = new NetUserTable();

	private static boolean _okToLogEvents = false;

	private EpicURL _monitor_url;
	private Monitor_Proxy	_monitor_proxy;

	// talletix.
	private static String _managementDN		= null;
	private static AccessControl _ACL;
	private static byte[] _certificate		= null;
	private static boolean _certificateCorrupted = false;
	private static RSAPrivateKey _privateKey		= null;
	private static int _digestAlg;
	private static MD5RandomBitsSource _randomBitsSource = new MD5RandomBitsSource();

	/**
	 Hash table used to store the random challenge.
	 */
	static Hashtable _challengeTable = new Hashtable();

	/**
	 Number of bytes in the challenge.
	 */
	static final int challengeLength = 20;

	public Directory_Impl _directory = new Directory_Impl();

	
	/**
	 * Order matters. The directory must be initialized before AccessControl is built on it, and
	 * the random source must be seeded before any challenge is handed out. Rollcall starts last,
	 * after Management has entered itself in the user table.
	 */
	public Management()  
		throws IOException
	{
			
		SearchResults results = new SearchResults();
	
       _directory.initialize_Local ("DirectoryDaemon");
	   _ACL = new AccessControl(_directory);
		String kernel = null;
	    int instance = 0;
		String serviceName = null;
		String basename = null;
		String userName = null;

		// The key and certificate files are looked up relative to the working directory. A missing
		// or unreadable key file leaves the private key null.
		File keyfile = new File("novkey.der");
		if( !keyfile.exists() )
			_privateKey = null;
		else
		{
			try
			{
				_privateKey = new RSAPrivateKey(keyfile);
			}
			catch(Exception e)
			{
				_privateKey = null;
			}
		}

		int len = 0;
		File certfile = new File("novcert.der");
		// An absent certificate leaves it null without an error. Only a failed read sets the
		// corrupted flag, which getRawCertificate turns into an exception.
		if( !certfile.exists() )
		{
			_certificate = null;
		}
		else
		{
			len = (int) certfile.length();
			_certificate = new byte[len];

				try
				{

				DataInputStream in = new DataInputStream(new FileInputStream(certfile));
				in.readFully(_certificate, 0, len);
				}
				catch(Exception e)
				{
					_certificateCorrupted = true;
					_certificate = null;
				}
		}

		// Initialize the random bits source.
			byte[] bSeed = new SecureRandom().generateSeed(challengeLength);
			_randomBitsSource.seed(bSeed);

		try 
		{
			results = _directory.search("(&(objectclass=epicManagement)(cn=ManagementDaemon))");
			_digestAlg = _directory.getPasswordHashAlgorithm();

			Enumeration e = results.elements();
			Boolean tmpBool = new Boolean(false);
	
			// Every matching entry overwrites the settings, so the last one wins.
			while(e.hasMoreElements())
			{
				Entry entry = (Entry)e.nextElement();
					
				// Boolean.valueOf gives true only for "true" in any case. An absent attribute
				// (null) gives false.
				tmpBool = Boolean.valueOf(entry.getAttrAsString("licenseMgmt"));
				_licenseManagement = tmpBool.booleanValue();

				tmpBool = Boolean.valueOf(entry.getAttrAsString("heartBeat"));
				_heartBeat = tmpBool.booleanValue();
				
				// Integer.parseInt throws the unchecked NumberFormatException on a missing or
				// non-numeric attribute. The EPICException catch below does not handle it, so the
				// constructor fails.
				_timeOut = (Integer.parseInt(entry.getAttrAsString("timeout")));
				_heartBeatRate = Integer.parseInt(entry.getAttrAsString("heartBeatRate"));
				_rollCall = (Integer.parseInt(entry.getAttrAsString("rollCall")));
				_cleanUpDeceasedCycles = (Integer.parseInt(entry.getAttrAsString("cleanUpCycles")));
				kernel = entry.getAttrAsString("kernel");
				instance = Integer.parseInt(entry.getAttrAsString("instId"));
			serviceName = "Management";
			basename = _directory.getBaseDn();
				_managementDN = entry.getAttrAsString("dn");
					userName = "Acmesoft";
				}	
		}
		catch(EPICException e)
		{
			System.out.println("Error reading LDAP entry: " + e.getMessage());
		}

		// Add Management to list of Netusers.
		Date date = new Date();
		NetUser nu = new NetUser(userName, kernel, serviceName, instance, true, date.toString(), true, "");
		// The key is kernel + service name + instance, for example "K1Management0", the same
		// concatenation login uses for serviceArea + applicationName + instance. If no
		// ManagementDaemon entry was read, kernel and serviceName are still null and the key is
		// "nullnull0".
		_netUserTable.addNetUser(nu, kernel + serviceName + instance);

		
		// Rollcall
		Rollcall rc = new Rollcall();
		rc.setServiceName(serviceName);
		rc.setServiceInstance(instance);
		rc.start();

	}

	///////////////////////////////////////////////////////////////////////////
	// 	setTimeOut
	// 
	//	Sets the number of Rollcalls to miss before declaring client deceased.
	//	Also updates the ldap.
	//
	//	Input:
	//		int cycles - the number of cycles standard setIntAtt.
	//
	//	Output:
	//		void
	//
	///////////////////////////////////////////////////////////////////////////
	public synchronized void setTimeOut(final int cycles)
		throws EPICException
	{
		// The caller is checked first. The directory is written before memory, so a failed write
		// throws and the in-memory value keeps its old setting.
		validateUser();
		setIntAtt(cycles, "timeout");

		// Now set it in the kernel.
		_timeOut = cycles;
	}



	///////////////////////////////////////////////////////////////////////////
	// setIntAtt
	//
	// 	Stores an integer attribute in the Management directory entry.
	//
	//	Input:
	//		int att - the value to store
	//		String attName - the attribute name
	//
	//	Output:
	//		void
	//
	///////////////////////////////////////////////////////////////////////////
	private void setIntAtt(final int att, String attName)
		throws EPICException
	{
		// Writes the value as its decimal text into the last entry the search returns. A directory
		// failure comes back as an EPICException with the original message appended.
		SearchResults results = new SearchResults();

		try
		{
			// Get and set cn entries.
			results = _directory.search("(&(objectclass=epicManagement)(cn=ManagementDaemon))");
			final Enumeration e = results.elements();
			Entry entry = null;
			String newEntry = new String("");

			newEntry = String.valueOf(att);

			while(e.hasMoreElements())
			{
				entry = (Entry)e.nextElement();
			}

			entry.setAttr(attName, newEntry);
			_directory.modify(2,entry);
		}
		catch(EPICException e)
		{
			throw new EPICException ("Management: Unable to set " + attName + " in Database." + e.getMessage());
		}
	}


	
	///////////////////////////////////////////////////////////////////////////
	// 	getTimeOut
	// 
	//	Returns the number of Rollcalls to miss before declaring client deceased.
	//
	//	Input:
	//		void
	//
	//	Output:
	//		int - the number of cycles
	//
	///////////////////////////////////////////////////////////////////////////
	public static synchronized int getTimeOut()
	{
		return _timeOut;
	}


	
	
	///////////////////////////////////////////////////////////////////////////
	// 	setCleanUpDeceasedCycles
	// 
	//	Sets the number of timeOut Cycles to keep an application in deceased
	// 	status before removing from system
	//
	//	Input:
	//		int cycles - the number of cycles.
	//
	//	Output:
	//		void
	//
	///////////////////////////////////////////////////////////////////////////
	public synchronized void setCleanUpDeceasedCycles(final int cycles)
		throws EPICException
	{
		validateUser();
		// Now set it in the ldap.
		setIntAtt(cycles, "cleanUpCycles");

		// Now set it in the kernel.
		_cleanUpDeceasedCycles = cycles;
	}



	///////////////////////////////////////////////////////////////////////////
	// 	getCleanUpDeceasedCycles
	// 
	//	Returns the number of timeOut Cycles to keep an application in a 
	//	deceased status.
	//	
	//
	//	Input:
	//		void
	//
	//	Output:
	//		int - the number of cycles.
	//
	///////////////////////////////////////////////////////////////////////////
	public static synchronized int getCleanUpDeceasedCycles()
	{
		return _cleanUpDeceasedCycles;
	}



		
	///////////////////////////////////////////////////////////////////////////
	// 	setRollCall
	//
	//	Sets the number of seconds between Rollcalls.
	//
	//	Input:
	//		int seconds	- number of seconds between Rollcalls
	//
	//	Output:
	//		void
	//
	///////////////////////////////////////////////////////////////////////////
	public synchronized void setRollCall(final int seconds)
		throws EPICException
	{
		validateUser();

		setIntAtt(seconds, "rollCall");

		// Now set it in the kernel.
		_rollCall = seconds;
	}


	///////////////////////////////////////////////////////////////////////////
	// 	getRollCall
	//
	//	Returns Rollcall timer in seconds.
	//
	//	Input:
	//		void
	//
	//	Output:
	//		int - number of seconds
	//	
	///////////////////////////////////////////////////////////////////////////
	public static synchronized int getRollCall()
	{
		return _rollCall;
	}
		

	///////////////////////////////////////////////////////////////////////////
  // 	setHeartbeat
  //
	//	Sets Heartbeats on or off.
	//
	//	Input
	//	boolean 
	//
	//	Output
	//		none
	//
	///////////////////////////////////////////////////////////////////////////
	public synchronized void setHeartbeat(boolean hb)
		throws EPICException
	{
		// The in-memory setting changes only after the directory modify succeeds.
		validateUser();

		SearchResults results = new SearchResults();

		try
		{
			// Get and set cn entries.
			results = _directory.search("(&(objectclass=epicManagement)(cn=ManagementDaemon))");
			Enumeration e = results.elements();
			Entry entry = null;
			Boolean tmpBool = new Boolean(false);
			String newEntry = new String("");

			newEntry = String.valueOf(hb);

			while(e.hasMoreElements())
			{
				entry = (Entry)e.nextElement();
			}

			entry.setAttr("heartBeat", newEntry);
			_directory.modify(2,entry);


			// Now set it in the kernel.
			_heartBeat = hb;
		}
		catch(EPICException e)
		{
			throw new EPICException ("Management: Unable to set Heartbeat on/off in Database." + e.getMessage());
		}
	}

	///////////////////////////////////////////////////////////////////////////
  // 	getHeartbeat
  //
	//	Gets the setting of Heartbeats.
	//
	//	Input
	//		none
	//
	//	Output
	//		boolean - setting of heartbeat.
	//
	///////////////////////////////////////////////////////////////////////////
	public static synchronized boolean getHeartbeat()
	{
		return _heartBeat;
	}

	///////////////////////////////////////////////////////////////////////////
  // 	setHeartbeatRate
  //
	//	Sets number of seconds for heartbeatRate.
	//
	//	Input
	//	int - number of seconds
	//
	//	Output
	//		none
	//
	///////////////////////////////////////////////////////////////////////////
	public synchronized void setHeartbeatRate(int seconds)
		throws EPICException
	{
		validateUser();	
		setIntAtt(seconds, "heartBeatRate");
		// Now set it in the kernel.
		_heartBeatRate = seconds;
	}

	///////////////////////////////////////////////////////////////////////////
  // 	getHeartbeatRate
  //
	//	Gets the setting of HeartbeatRate.
	//
	//	Input
	//		none
	//
	//	Output
	//		int - number of seconds master should wait for remotes
	//
	///////////////////////////////////////////////////////////////////////////
	public static synchronized int getHeartbeatRate()
	{
		return _heartBeatRate;
	}

	///////////////////////////////////////////////////////////////////////////
  // 	setLicenseMgmt
  //
	//	Turns on/off license management.
	//
	//	Input: boolean
	//
	//	Output: (void)
	//
	///////////////////////////////////////////////////////////////////////////
	public synchronized void setLicenseMgmt(boolean lm)
		throws EPICException
	{
		validateUser();

		SearchResults results = new SearchResults();

		try
		{
			// Get and set cn entries.
			results = _directory.search("(&(objectclass=epicManagement)(cn=ManagementDaemon))");
			Enumeration e = results.elements();
			Entry entry = null;
			Boolean tmpBool = new Boolean(false);
			String newEntry = new String("");

			newEntry = String.valueOf(lm);

			while(e.hasMoreElements())
			{
				entry = (Entry)e.nextElement();
			}

			entry.setAttr("licenseMgmt", newEntry);
			_directory.modify(2,entry);

			_licenseManagement = lm;
		}
		catch(EPICException e)
		{
			throw new EPICException ("Management: Unable to set License Management on/off in Database." + e.getMessage());
		}
	}


	///////////////////////////////////////////////////////////////////////////
  // 	getLicenseMgmt
  //
	//	Returns the status of license management.
	//
	//	Input: 		(void)
	//
	//	Output:	boolean
	//
	///////////////////////////////////////////////////////////////////////////
	public synchronized boolean getLicenseMgmt()
	{
		return _licenseManagement;
	}


	///////////////////////////////////////////////////////////////////////////
  // 	setDisplay
  //
	//	Turns on/off the Management verbose display trace.
	//
	//	Input: boolean
	//
	//	Output: void
	//
	///////////////////////////////////////////////////////////////////////////
	public synchronized void setDisplay(final boolean dsply)
		throws EPICException
	{
		// Display is kept in memory only and is not written to the directory.
		validateUser();
		_display = dsply;

	}

	///////////////////////////////////////////////////////////////////////////
  // 	getDisplay
  //
	//	Returns the status of the Management verbose display trace.
	//
	//	Input: none
	//
	//	Output: boolean
	//
	///////////////////////////////////////////////////////////////////////////
	public synchronized boolean getDisplay()
	{
		return _display;
	}

	///////////////////////////////////////////////////////////////////////////
  // 	setTrace
  //
	//	Turns on/off the Management  trace.
	//
	//	Input: boolean
	//
	//	Output: void
	//
	///////////////////////////////////////////////////////////////////////////
	private synchronized void setTrace(final boolean trc)
	{
		_trace = trc;
	}

	///////////////////////////////////////////////////////////////////////////
  // 	getTrace
  //
	//	Returns the status of the Management trace.
	//
	//	Input: none
	//
	//	Output: boolean
	//
	///////////////////////////////////////////////////////////////////////////
	private synchronized boolean getTrace()
	{
		return _trace;
	}

	
	

	///////////////////////////////////////////////////////////////////////////
	// 	getAppUsageUser
	//
	//	Returns number of times an app is being used by User.
	//
	//	Input:
	//		String User	- User Name
	//		String App - Service Name
	//
	//	Output:
	//		int		- Usage count
	///////////////////////////////////////////////////////////////////////////
	public static int getAppUsageUser( String User, String App )
		throws EPICException
	{
		validateUser();

		return _netUserTable.getAppUsageUser( User, App );
	}

	///////////////////////////////////////////////////////////////////////////
	// 	getAppUsageTotal
	//
	//	Returns number of times an app is being used by all Users.
	//
	//	Input:
	//		String App - Service Name
	//
	//	Output:
	//		int		- Usage count
	///////////////////////////////////////////////////////////////////////////
	public static int getAppUsageTotal( String App )
		throws EPICException
	{
		validateUser();

		return _netUserTable.getAppUsageTotal( App );
	}
				
	
	///////////////////////////////////////////////////////////////////////////
	// 	printUserTable
	//
	//	Prints the User Table to Standard Out.
	//
	//	Input:
	//		void
	//
	//	Output:
	//		void
	///////////////////////////////////////////////////////////////////////////
	public static void printUserTable()
		throws EPICException
	{
		validateUser();
		_netUserTable.printTable();
	}
	
	
	
	///////////////////////////////////////////////////////////////////////////
	// 	getNetUserTableCopy
	//
	//	Returns a copy of the NetUserTable.
	//
	//	Input:
	//		void
	//
	//	Output:
	//		NetUserTable
	//	
	///////////////////////////////////////////////////////////////////////////
	public static NetUserTable getNetUserTableCopy()
		throws EPICException
	{
		validateUser();
		return _netUserTable.getNetUserTableCopy();
	}
	
	
	///////////////////////////////////////////////////////////////////////////
	// 	searchUsers
	//
	//	Returns a table of NetUsers based on a search.
	//
	//	Input:
	//		String userName,
	//		String serviceArea,
	//		String applicationName,
	//		String instance,
	//		String applicationType,
	//		String startDate,
	//		String internal
	//
	//	Output:
	//		UserInfoTable
	//
	///////////////////////////////////////////////////////////////////////////
	public static synchronized UserInfoTable searchUsers(
		String userName, String serviceArea, String applicationName, String instance, String applicationType,
		String startDate, String internal)
		throws EPICException
	{
		validateUser();
		return _netUserTable.searchUsers(userName, serviceArea, applicationName, instance, applicationType,
			startDate, internal);
	}



	public static synchronized CursorBuffered searchUsersBufCur(
		String userName, String serviceArea, String applicationName, String instance, String applicationType,
		String startDate, String internal)
		throws EPICException
	{
		validateUser();
		return _netUserTable.searchUsersBufCur(userName, serviceArea, applicationName, instance, applicationType,
			startDate, internal);
	}


	///////////////////////////////////////////////////////////////////////////
	// 	getUniqueSet
	//
	//	Returns an array of Kernels, ServiceNames or ApplicationTypes.
	//
	//	Input:
	//		String - The type of set, "kernel", "serviceName", "applicationType"
	//	
	//	Output:
	//		String[] - array of strings containing requested values.
	//
	///////////////////////////////////////////////////////////////////////////
	public static synchronized String[] getUniqueSet(final String type)
	{
		return _netUserTable.getUniqueSet(type);
	}
	

	///////////////////////////////////////////////////////////////////////////
	// registerAddress
	// Stores the caller's IOCI with the matching NetUser.
	//	
	//	Input
	//    String 	serviceArea,
 	//    String	applicationName,
 	//    int 	instance,
	//    int 	corrid
	//
	//	Output
	//	(void)
	//
	///////////////////////////////////////////////////////////////////////////
	public synchronized void registerAddress(String serviceArea, String applicationName, int instance,
      int corrid)
			throws EPICException, IOException
	{
		validateUser();

		EPICIOCI client_ioci = null;

		try
		{
  			client_ioci = (EPICIOCI)EPICServer.getIOCIService();
  			// Release is disabled on the caller's IOCI before it is stored on a NetUser for later
  			// agent sends.
  			client_ioci.releaseEnabled(false);
		}
		catch(EPICException e)
		{
  		if( EpicClient.traceOn() || _display)
    		e.printStackTrace();
  
  		throw new EPICException("Management: Unable to register address." + e.getMessage());
		}

		NetUser nu = null;
		NetUserTable nt;
	boolean iociSet = false;
 
	nt = _netUserTable.getNetUserTableCopy();
 	Cursor c = nt.cursor();
  	while ( c.active()) {
    	nu = (NetUser) c.current();
 			// Only entries without a license name and with no IOCI yet are candidates, and only
 			// the first such match gets this IOCI.
 			if( serviceArea.equals(nu.getServiceArea()) &&
				applicationName.equals(nu.getApplicationName()) &&
				(instance == nu.getInstance()) &&
				(nu.getLicenseName().equals("")) &&
				(nu.getIOCI() == null) )
		{
			nu.setIOCI(client_ioci);
			iociSet = true;
			break;
		}
			
    	c.next();
  	}
	
		// An unmatched caller is not an error. The IOCI is simply not stored, and only the trace
		// output shows it.
		if( !iociSet )
		{
			if( EpicClient.traceOn() || _display)
			{
				System.out.println("Management: Can't find NetUser " + serviceArea + applicationName + instance);
      		printUserTable();
			}
		}
	}
	

	private static synchronized EPICIOCI findIOCI(final String serviceArea, final String applicationName, final int instance)
	{	
    EPICIOCI clientIoci=null;
    NetUser nu = null;
    NetUserTable nt;
 
		nt = _netUserTable.getNetUserTableCopy();
 		Cursor c = nt.cursor();

	 	while ( c.active())
 		{
    		nu = (NetUser) c.current();
 			// Unlike registerAddress, this does not require a stored IOCI. The first plain
 			// (non-license) entry for the triple wins even if its IOCI is null, and null is
 			// returned when nothing matches.
 			if( serviceArea.equals(nu.getServiceArea()) &&
				applicationName.equals(nu.getApplicationName()) &&
				(instance == nu.getInstance()) &&
				(nu.getLicenseName().equals("")) )
 			{
				clientIoci = nu.getIOCI();
				break;
			}
    		c.next();
  		}

		return clientIoci;
	}
	
	
	///////////////////////////////////////////////////////////////////////////
	//	sendManagementAgentFilter
	//
	///////////////////////////////////////////////////////////////////////////
	public static synchronized void sendManagementAgentFilter(
 		final ManagementAgent agent, final String userName, final String serviceArea, final String applicationName, final String instance,
 		final String applicationType, final String startDate)
		throws EPICException, IOException
	{
		UserInfo ui = null;
			UserInfoTable UIT = null;
			String internal = "";
				
	UIT = searchUsers(userName, serviceArea, applicationName, instance, applicationType,
			startDate, internal);
 		// A null table means no user matched the filter. Only users still alive receive the agent,
 		// and each send repeats the access check.
 		if( UIT != null )
 		{
    	Cursor c = UIT.cursor();
    	while( c.active())
  		{
    		ui = (UserInfo) c.current();
	    	if( ui.isAlive())
 			{
		 		sendManagementAgent(agent, ui.getServiceArea(), ui.getApplicationName(), ui.getInstance());
			}
  			c.next();
 		}
		}
		else
		{
			reportMgmtEvent( "", 2, "Management Agent: No matching applications");

			if( EpicClient.traceOn() || _display)
  		{
    		System.out.println("Management: No clients matching filter");
    		printUserTable();
  		}
		}
	}



	///////////////////////////////////////////////////////////////////////////
  //	login
  // Logon to management daemon
  //
  //	login(
	// 	USERNAME,
	// 	PASSWORD,
	//  SERVICEAREANAME,
	//	NETUSERNAME,
	// INSTANCENUM,
	// BOOLEAN APPLICATIONTYPE,
	// BOOLEAN INTERNAL	)
  //
  //  Output
  //      void
  //
  ///////////////////////////////////////////////////////////////////////////
  public synchronized void login(String userName, String password, String serviceArea, String applicationName, int instance,
		boolean applicationType, boolean internal)
    throws EPICMgmtInvalidLoginException, EPICException, IOException
  {
    login(userName, password, serviceArea, applicationName, instance, applicationType, internal, "");
  }



	/**
	 * Same path as login, but with a license name, so no credential check is made.
	 */
	public synchronized void allocateLicense(String licenseName, String serviceArea, String applicationName,
		int instance, String userName, String password)
	 throws EPICMgmtInvalidLoginException, EPICException, IOException
  {
    login( userName, password, serviceArea, applicationName, instance, false, false, licenseName);
  }

	public synchronized void releaseLicense(String licenseName, String serviceArea, String applicationName,
		int instance, String userName, String password)
  {
		NetUser nu = null;
		String lName = null;
		NetUserTable nt;

		nt = _netUserTable.getNetUserTableCopy();
    Cursor c = nt.cursor();
    while ( c.active())
    {
			nu = (NetUser) c.current();
			lName = nu.getLicenseName();

			// licenseName must match exactly, so an empty licenseName matches the plain login
			// entry for the same triple. Only the first match is logged off and deleted from the
			// shared table.
			if( serviceArea.equals(nu.getServiceArea()) &&
				applicationName.equals(nu.getApplicationName()) &&
				(instance == nu.getInstance()) &&
				((lName).equals(licenseName)) )
			{
				// The license name is shown after a colon, for example "Mail:L1".
				if( !lName.equals(""))
					lName = ":" + lName;

				// Remove from list.
				reportMgmtEvent( ".logoff", 2,
					"Logoff: " + nu.getName() + " " + applicationName + lName + " " + instance);

				_netUserTable.deleteNetUser(nu, serviceArea + applicationName + instance);
				break;
			}
			c.next();
		}
	}



  public synchronized void login(String userName, String password, String serviceArea, String applicationName, int instance,
		boolean applicationType, boolean internal, String licenseName)
    throws EPICMgmtInvalidLoginException, EPICException, IOException
  {
		MgmtLicense license = null;

		// TalleTix.
		// Check username and Password.
		license = new MgmtLicense(_directory, _privateKey, _digestAlg,
			userName, password, instance,
			applicationName, applicationType, serviceArea);

		// Only a plain login (empty licenseName) checks username and password, and validates the
		// license when license management is on. A login made through allocateLicense skips both
		// and goes straight to the table.
		if( licenseName.equals(""))
		{
			if( EpicClient.traceOn() || _display)
				System.out.println("Management: In Login, Checking username/password");

			if( !license.checkUserAndPassword())
			{
				reportMgmtEvent( ".login", 2,
					"Login Failure-user validation: " + userName + " " + applicationName + " " + instance);
				throw new EPICMgmtInvalidLoginException("Management: Invalid Login");
			}

			// Validate License
			if( getLicenseMgmt())
			{
				try {
					license.validateLicense();
				}
				catch(EPICException e)
				{
					throw e;
				}
			}
		}
    Date startDate = new Date();
    String sDate = startDate.toString();

    NetUser nu = null;

    // Add to list.
    nu = new NetUser(userName, serviceArea, applicationName, instance, applicationType, sDate, internal, licenseName);

    if( EpicClient.traceOn() || _display)
    {
			System.out.println("Management: In Login, Dumping New Netuser - " + serviceArea + applicationName + instance);
      nu.dumpNetUser();
    }

		boolean okToAdd = true;
		// A Directory login is only added when no entry with the same key exists yet. Other
		// applications are always passed to addNetUser.
		if( applicationName.equals("Directory"))
		{
			NetUser dirNu = null;
			dirNu = _netUserTable.getNetUser(serviceArea + applicationName + instance);
			if( dirNu != null )
				okToAdd = false;
		}
		if( okToAdd == true )
    	_netUserTable.addNetUser(nu, (serviceArea + applicationName + instance));

    // Set the login timestamp in the kernel's Monitor.
    if(( !internal ) && ( licenseName.equals("")))
    {
      try
      {
        _monitor_url = new EpicURL(serviceArea, "Monitor", 0);
  			_monitor_proxy = new Monitor_Proxy(_monitor_url);
  			_monitor_proxy.Monitor();
  			// The Monitor used is instance 0 in the user's service area. Its proxy is released
  			// right after the timestamp is set.
  			_monitor_proxy.setTimestamp(applicationName, instance, sDate);
  			_monitor_proxy._release();
      }
      catch (EPICException e)
      {
        if( EpicClient.traceOn() || _display)
          e.printStackTrace();

				// Reported before the NetUser is removed and the login is refused.
				reportMgmtEvent( ".login", 4,
					"Login : " + userName + " " + applicationName + "Can't set timestamp.");

				// Delete user from Management table.
				 _netUserTable.deleteNetUser(nu, serviceArea + applicationName + instance);
        throw new EPICMgmtInvalidLoginException("Management: Unable to set Time Stamp in Kernel - Not logged in." + e.getMessage());
      }
    }

		String lName = licenseName;
    if( !lName.equals(""))
      lName = ":" + lName;

		reportMgmtEvent( ".login", 2,
			"Login: " + userName + " " + applicationName + lName + " " + instance);

    /* Check if we have just registered the Events service */
    if (applicationName.equals("Event"))
    {
      _okToLogEvents = true;
      if( EpicClient.traceOn() || _display)
			{
	      System.out.println("Management: New Event registered - logevents is :" +
                           _okToLogEvents);
			}
    }
  }



  ///////////////////////////////////////////////////////////////////////////
	//	
  //  logoff
  //
	//	logoff(serviceArea, applicationName, instance)
  //
  //  Input   serviceArea
	//	    applicationName
  //	    instanceNum
  //
  //  Output  boolean
  //
  ///////////////////////////////////////////////////////////////////////////
	public static synchronized boolean logoff(final String serviceArea, final String applicationName, final int instance)
  {
		boolean ret = true;

    NetUser nu = null;
    NetUserTable nt;

    nt = _netUserTable.getNetUserTableCopy();
    Cursor c = nt.cursor();
    while ( c.active())
    {
      nu = (NetUser) c.current();

      // Every entry for the triple is marked logged off, not removed. The result comes from the
      // last match, and it stays true when nothing matches.
      if( serviceArea.equals(nu.getServiceArea()) &&
      applicationName.equals(nu.getApplicationName()) &&
			instance == nu.getInstance())
			{
				ret = logoff( nu, serviceArea, applicationName, instance);
			}
			c.next();
		}
		return ret;
	}


	///////////////////////////////////////////////////////////////////////////
  //
  //  logoff
  //
  //
	//	logoff(NetUser)
  //
  //  Input   netUser object
	//
  //  Output  boolean -> true it was found, false it was not.
  //
  ///////////////////////////////////////////////////////////////////////////
	public static synchronized boolean logoff(final NetUser netUser, final String serviceArea, final String applicationName, final int instance)
  {
		if( EpicClient.traceOn() || _display)
		{
			System.out.println("Management: Logging off " + serviceArea + applicationName + instance
				+ " " + netUser.getLicenseName() + ".");
		}

		// Only marks the user logged off. The table entry stays.
		if( netUser != null ) {

			reportMgmtEvent( ".logoff", 2,
				"Logoff: " + netUser.getName() + " " + applicationName + " " + instance);

			netUser.setLoggedOff();

			return true;
		}
		return false;
	}



  ///////////////////////////////////////////////////////////////////////////
  //
  //  rollCallCleanUp
  //
  //
	//	rollCallCleanUp(nu, serviceArea, applicationName, instance)
  //
  //  Input   nu
	//	    serviceArea
	//	    applicationName
  //	    instanceNum
  //
  //  Output  (void)
  //
  ///////////////////////////////////////////////////////////////////////////
	public static synchronized void rollCallCleanUp(NetUser nu, String serviceArea, String applicationName, int instance)
  {

		// The given NetUser is marked first. The loop then marks and reports every other entry for
		// the same triple that is not yet deceased.
		if( nu != null ) {
			nu.setDeceased();
			reportMgmtEvent( ".cleanUp", 4,
				nu.getName() + " " + serviceArea + " " + applicationName + " " + instance + "Not repsonding, cleaning up");
		}

    NetUserTable nt;
    nt = _netUserTable.getNetUserTableCopy();
    Cursor c = nt.cursor();

    while ( c.active())
    {
      nu = (NetUser) c.current();

      if( serviceArea.equals(nu.getServiceArea()) &&
      		applicationName.equals(nu.getApplicationName()) &&
				instance == nu.getInstance() &&
				!(nu.isDeceased()))
      {
     		nu.setDeceased();

      	if( EpicClient.traceOn() || _display)
        	System.out.println("Management: Rollcall CleanUp " + serviceArea + applicationName + instance + "LicName: " + nu.getLicenseName());
				reportMgmtEvent( ".cleanUp", 4,
					nu.getName() + " " + serviceArea + " " + applicationName + " " + instance + "Not repsonding, cleaning up");
      }
      c.next();
		}
	}

		///////////////////////////////////////////////////////////////////////////
  	// 
		//  cleanUpDeceasedUsers
  	//
		//  cleanUpDeceasedUsers - buries deceased users and sends a cleanup
		//  agent naming them.
		//
  	//  Input   boolean remove - passed on to NetUserTable.buryUsers.
  	//
  	//  Output  (void)
  	//
  	///////////////////////////////////////////////////////////////////////////
		public static void cleanUpDeceasedUsers(boolean remove)
			throws EPICException
  	{
			UserInfoTable UIT = null;
			UserInfo ui = null;

			// buryUsers returns the users it buried, or null when there are none, in which case no
			// agent is sent.
			UIT = _netUserTable.buryUsers(remove);

			if ( UIT != null)
  		{
    		int count = 0;
    		// Sized from the table count, so each returned user gets one slot.
    		String deceasedUsers[] = new String[UIT.table.count()];
				String userString;

    		Cursor c = UIT.cursor();
   			while( c.active()) 
				{
    			ui = (UserInfo) c.current();
					// Each user is described as "application area instance", for example "Mail K1
					// 2".
					userString = ui.getApplicationName() + " " + ui.getServiceArea() + " " +
						ui.getInstance();
      		deceasedUsers[count++] = userString;

					if( EpicClient.traceOn() || _display)
						System.out.println("Management: Deceased user " + userString);

				c.next();
			}
			
			if ( count > 0 )
    	{
	    		try
   	 			{
   				EPICManagementAgent agent =
       			createCleanupUsersAgent(deceasedUsers);
     				// The cleanup agent goes to every alive user, with applicationType "true" as
     				// the only filter. Any failure, I/O included, comes back as an EPICException.
     				sendManagementAgentFilter(agent,"","","","","true","");
					return;
    			}
					catch(Exception agent_ex)
					{
						throw new EPICException ("Management: Cleanup agent failed to be sent " +
							agent_ex.getMessage());
					}
			}
		}
	}

		///////////////////////////////////////////////////////////////////////////
  	// 
		//  reportMgmtEvent
  	//
		//  Reports an event through EpicClient once the Event service
		//  has registered.
		//
  	//  Input   String type - suffix of the event name
		//          severity
		//          msg
  	//
  	//  Output  (void)
  	//
  	///////////////////////////////////////////////////////////////////////////
	protected static void reportMgmtEvent( String type, int severity, String msg )
	{
		// The type is appended to the fixed event name prefix, for example ".login" or ".cleanUp".
		if( _okToLogEvents )
		{

		  EpicClient.reportEvent( "Management", "Management",
		  	"Acmesoft.EPIC.Management" + type, severity, msg);
		}
	}

		
   /////////////////////////////////////////////////////////////////////////
   //  validateUser
   //
   //  This routine compares the caller username against the
   //  accessControl list to determine if the caller may
   //  access this service.
   //
   //  Input
   //    void
   //
   ///////////////////////////////////////////////////////////////////////////
   private static void validateUser()
     throws EPICMgmtInvalidAccessException
   {

     // Throws unless the current caller has execute permission on the Management service.
     String user = null;
     boolean goodUser = false;

     // The service's own rollcall thread is no remote caller.
     if (Thread.currentThread() instanceof Rollcall)
       return;

     try
     {
       // If the caller's username cannot be determined, the call is refused instead of being
       // checked.
       user = EPICServer.getUsername();
     }
     catch(Exception e)
     {
       throw new EPICMgmtInvalidAccessException(
               "Management: Unable to determine caller for Management service methods.");
     }

     // The permission checked is "execute" on "epicService" for the Management DN read at startup.
     // If no ManagementDaemon entry was found, that DN is still null here.
     goodUser = _ACL.checkPermission(user, _managementDN,"epicService", "execute");

     if(!goodUser)
       throw new EPICMgmtInvalidAccessException(
               "Management: User may not access Management service methods without Admin privileges.");
     return;
   }


	///////////////////////////////////////////////////////////////////////////
  //
  //  sendManagementAgent
  //
  //  	Addresses the agent, sends the agent and kicks it!
  //
  //  Input
  //      ManagementAgent agent
  //      String serviceArea
  //      String applicationName
  //      int 	instance
  //
  //  Output
  //      void
  //
  ///////////////////////////////////////////////////////////////////////////
	public static synchronized void sendManagementAgent(ManagementAgent agent, String serviceArea, String applicationName, int instance)
		throws EPICException, IOException
  {
		// The agent may be addressed even when no IOCI is found. sendAgent then only reports it.
		validateUser();

        	EPICIOCI client_ioci = findIOCI(serviceArea, applicationName, instance);

		// Only EPICManagementAgent carries an address. Other ManagementAgent types are sent
		// unchanged.
		if( agent instanceof EPICManagementAgent ) 
		{
			EPICManagementAgent amagent = (EPICManagementAgent) agent;
			amagent.setAddress(serviceArea, applicationName, instance);
		}

		sendAgent(client_ioci, agent);
		return;
	}



	///////////////////////////////////////////////////////////////////////////
  //
  //  sendManagementAgent
  //
  //	Searches the directory and sends the agent to all Kernels meeting the criteria.
  //
	//	Input
	//		ManagementAgent agent
	//		String search_string
	//
	//	Output
	//		void
	//
  ///////////////////////////////////////////////////////////////////////////
	public synchronized void sendManagementAgent(ManagementAgent agent, String search_string)
		throws EPICException, IOException 
	{
		validateUser();

  String serviceArea = null;
  String applicationName = null;
  int instance_num;

   	SearchResults searchResults = null;

   	searchResults = _directory.search(search_string);

   	// A search with no results sends nothing and reports nothing.
   	if(searchResults.getNumberOfResults() == 0) 
    	return;

   	Enumeration e = searchResults.elements();
	
    	while(e.hasMoreElements()) 
		{
      		Entry entry = (Entry)e.nextElement();
	      	String name = null;
   	   		String kernel = null;
   	  	  	String instance = null;
      		String service_name = null;
	      	String[] attrNames = entry.getAttrNames();

      		for(int i=0; i<attrNames.length; i++) 
			{
         		// Attribute names are matched ignoring case. When serviceName is present it is
         		// used as the application name; otherwise cn is.
         		if(attrNames[i].equalsIgnoreCase("cn"))
           			name = entry.getAttrAsString(attrNames[i]);
         		else if (attrNames[i].equalsIgnoreCase("kernel"))
           			kernel = entry.getAttrAsString(attrNames[i]);
         		else if (attrNames[i].equalsIgnoreCase("instId"))
           			instance = entry.getAttrAsString(attrNames[i]);
         		else if (attrNames[i].equalsIgnoreCase("serviceName"))
           			service_name = entry.getAttrAsString(attrNames[i]);
      		}

			// A missing or non-numeric instId leaves the instance at 0.
			instance_num = 0;
			try {
      			instance_num = Integer.parseInt(instance);
			}
			catch(NumberFormatException e1){;}
			
			if( service_name != null )
			{
				serviceArea = kernel;
				applicationName = service_name;
			}
			else
			{
				serviceArea = kernel;
				applicationName = name;
			}

       		EPICIOCI client_ioci = findIOCI(serviceArea, applicationName, instance_num);

			// The one agent object is readdressed for every directory entry, so its address has to
			// be set right before each send rather than once.
			if( agent instanceof EPICManagementAgent ) 
			{
				EPICManagementAgent amagent = (EPICManagementAgent) agent;
				amagent.setAddress(serviceArea, applicationName, instance_num);
			}

			sendAgent(client_ioci, agent);
		}
	}



	///////////////////////////////////////////////////////////////////////////
  //
  //  sendAgent
  //
  //  Input
  //      EPICIOCI client_ioci
  //      ManagementAgent agent
  //
  //  Output
  //      void
  //
  ///////////////////////////////////////////////////////////////////////////
	private static void sendAgent(EPICIOCI client_ioci, ManagementAgent agent)
		throws EPICException, IOException
  {
		validateUser();

			// A missing IOCI is reported as an event and in the trace, not thrown, so callers
			// sending to many users go on to the next one.
			if( client_ioci != null )
			{
				// Locking on the IOCI keeps sendObject and kick from two threads from interleaving
				// on the same client connection.
				synchronized(client_ioci)
		        {
					// The type name passed must match the ManagementAgent interface's fully
					// qualified name.
					client_ioci.sendObject(agent, "epic.services.management.ManagementAgent", new Loopy());
					client_ioci.kick();
        	}
			}
			else
			{
				reportMgmtEvent( "", 2, "Management Agent: No matching applications");

				if( EpicClient.traceOn() || _display)
	  			{
    				System.out.println("Management: Unable to locate client IOCI: ");
    				printUserTable();
  				}
			}		
	}




  ///////////////////////////////////////////////////////////////////////////
  //
  //  createManagementListener
  //
  //      Creates an EPICManagementListener object and registers it with the server, and
  //      returns the EPICManagementListener_Proxy
  //
  //
  //  Input
  //      void
  //
  //  Output
  //      EPICManagementListener_Proxy
  //
  ///////////////////////////////////////////////////////////////////////////
	public EPICManagementListener_Proxy createManagementListener()
		throws IOException
  {
 		EPICManagementListener_Impl listener = new EPICManagementListener_Impl();

 		EpicURL listener_url = null;
 		// The object id is "Listener:" followed by the listener's hash code.
 		String oid = "Listener:" + listener.hashCode();

		EPICManagementListener_Proxy proxy;

   	try 
		{
   		    listener_url = EPICServer.registerObject("epic.services.management.EPICManagementListener",
   		                                    listener, oid, false);
   		    proxy = null;
 		}
 		catch(EPICException e) 
		{
   			if( EpicClient.traceOn() || _display)
     			e.printStackTrace();
   			throw new IOException(
       		"Management: Unable to register listener: " + e.getMessage());
 		}

 		try 
		{
			proxy = new EPICManagementListener_Proxy();
			proxy.url = listener_url;
			return proxy;
		}
		catch(Exception e) 
		{
			if( EpicClient.traceOn() || _display)
     			e.printStackTrace();
	    throw new IOException(
  			"Management: Unable to create listener proxy: " + e.getMessage());
		}
	}
	


	///////////////////////////////////////////////////////////////////////////
	// 
  //  sendHeartbeatAgent
  //
  //		Constructs the heartbeat agent and
  //		sends it over the given IOCI.
  //
  //  Input
  //      EPICIOCI client_ioci
  //
	//
	static void sendHeartbeatAgent(EPICIOCI client_ioci )
	 throws EPICException, IOException	
	{
		// A null IOCI is skipped without reporting, unlike a direct sendAgent call.
		if( client_ioci != null ) 
  		sendAgent(client_ioci, createHeartbeatAgent());
	}

	///////////////////////////////////////////////////////////////////////////
  //  broadcastToUsers
  //
  //  broadcastToUsers
  //
  //  Input
  //        String message
  //        String userName
  //        String serviceArea - may be "", then sends to all service areas.
  //        String applicationName	- may be "", then sends to all applicationNames.
	//				String instance - may be "", then send to all Names.
  //        String applicationType - may be "", then send to all Types.
  //        String startDate - may be "", then send to all start Dates.
  //
  //  Output
  //      void
  //
  ///////////////////////////////////////////////////////////////////////////
	public void broadcastToUsers(String message, String userName, String serviceArea, String applicationName, String instance,
     String applicationType, String startDate)
   throws EPICException, IOException
	{
  	EPICManagementAgent agent = createBroadcastAgent(message);
		sendManagementAgentFilter(agent, userName, serviceArea, applicationName, instance, applicationType, startDate);
	}

	///////////////////////////////////////////////////////////////////////////
  //  createBroadcastAgent
  //
  //  createBroadcastAgent
	//
	//	Constructs the broadcast agent.	
	//
  //  Input
  //      String message
  //
  //  Output
  //      EPICManagementAgent - BroadcastAgent.
  //
  ///////////////////////////////////////////////////////////////////////////
	public EPICManagementAgent createBroadcastAgent( String message )
	  throws IOException
  {
    	Object parameters[] = new Object[1];
    	parameters[0] = message;
		return (new EPICManagementAgent( "broadcast", parameters, null ));
  }

	///////////////////////////////////////////////////////////////////////////
  //  createSysInfoAgent
  //
  //  creates an agent to retrieve System Info
	//
	//	This is NOT a blocking model.
	//
  //  Input
  //      EPICManagementListener
  //
  //  Output
  //      EPICManagementAgent - SystemInfoAgent.
  //
  ///////////////////////////////////////////////////////////////////////////
	public EPICManagementAgent createSysInfoAgent( EPICManagementListener listener ) 
	  throws IOException
  {
    	Object parameters[] = null;
    	return new EPICManagementAgent( "getSystemAttributes", parameters, listener );
  }

	///////////////////////////////////////////////////////////////////////////
  //  createSysInfoAgent
  //
  //  creates an agent to retrieve System Info - registers the listener for the caller.
	//
	//	This is  a blocking model.
  //
  //  Input
  //      void
  //
  //  Output
  //      EPICManagementAgent - SystemInfoAgent.
  //
  ///////////////////////////////////////////////////////////////////////////
	public EPICManagementAgent createSysInfoAgent() 
	  throws IOException
  {
		EPICManagementListener_Proxy listener = 
			createManagementListener();

    	Object parameters[] = null;
    	return new EPICManagementAgent( "getSystemAttributes", parameters, listener );
  }

	///////////////////////////////////////////////////////////////////////////
  //  createFreeMemoryAgent
  //
  //  Creates an agent to get free memory - registers a listener for the caller.
  //
  //  Input
  //      void
  //
  //  Output
  //      EPICManagementAgent - MemoryAgent.
  //
  ///////////////////////////////////////////////////////////////////////////
	public EPICManagementAgent createFreeMemoryAgent()
	  throws IOException
  {
		EPICManagementListener_Proxy listener = createManagementListener();
    	Object parameters[] = null;
    	return (new EPICManagementAgent("getFreeMemory", parameters, listener));
  }

    
    
	///////////////////////////////////////////////////////////////////////////
  //  createFreeMemoryAgent
  //
  //  Creates an agent to get free memory
	//
	//	This is a non-blocking agent.
  //
  //  Input
  //      EPICManagementListener
  //
  //  Output
  //      EPICManagementAgent
  //
  ///////////////////////////////////////////////////////////////////////////
	public EPICManagementAgent createFreeMemoryAgent(EPICManagementListener listener)
	  throws IOException
  {
    	Object parameters[] = null;
    	return (new EPICManagementAgent("getFreeMemory", parameters, listener));
  }


  ///////////////////////////////////////////////////////////////////////////
  //  createKillAgent
  //
  //  Creates an agent to kill remote servers
	//
  //  Input
  //      immediately - True or False, passed to the agent as a string
	//
  //  Output
  //      EPICManagementAgent	- KillAgent
  //
  ///////////////////////////////////////////////////////////////////////////
	public EPICManagementAgent createKillAgent(final boolean immediately)
	  throws IOException, EPICException
  {
		// The only agent factory shown that checks the caller.
		validateUser();
    Object parameters[] = new Object[1];
    // The flag travels as the text "true" or "false".
    parameters[0] = new Boolean(immediately).toString();
    return (new EPICManagementAgent("kill", parameters, null));
  }


  ///////////////////////////////////////////////////////////////////////////
  //  createTraceAgent
  //
  //			Creates an agent to turn trace on or off on one or more 
  //			Remote Servers.
  //
  //  Input
  //      boolean - trace on or off
	//			String - trace file name
  //
  //  Output
  //      EPICManagementAgent	- setTraceAgent
  //
  ///////////////////////////////////////////////////////////////////////////
	public EPICManagementAgent createTraceAgent(final boolean setting, String filename)
		throws IOException
  {
    Object parameters[] = new Object[2];
    parameters[0] = new Boolean(setting).toString();
    parameters[1] = filename;
    return ( new EPICManagementAgent("trace", parameters, null) );
  }

	///////////////////////////////////////////////////////////////////////////
  //  createTraceMethodsAgent
  //
  //      Creates an agent to turn trace methods on or off on one or more
  //      Remote Servers.
  //
  //  Input
  //      boolean - traceMethods on or off
  //
  //  Output
  //      EPICManagementAgent - setTraceMethodsAgent
  //
  ///////////////////////////////////////////////////////////////////////////
  public EPICManagementAgent createTraceMethodsAgent(final boolean setting)
	  throws IOException
  {
    Object parameters[] = new Object[1];
    parameters[0] = new Boolean(setting).toString();
    return ( new EPICManagementAgent("traceMethods", parameters, null) );
  }

	///////////////////////////////////////////////////////////////////////////
  //  createTraceMessagesAgent
  //
  //      Creates an agent to turn trace messages on or off on one or more
  //      Remote Servers.
  //
  //  Input
  //      boolean - traceMessages on or off
  //
  //  Output
  //      EPICManagementAgent - setTraceMessagesAgent
  //
  ///////////////////////////////////////////////////////////////////////////
	public EPICManagementAgent createTraceMessagesAgent(final boolean setting)
		throws IOException
  {
    Object parameters[] = new Object[1];
    parameters[0] = new Boolean(setting).toString();
    return ( new EPICManagementAgent("traceMessages", parameters, null) );
  }

	///////////////////////////////////////////////////////////////////////////
  //  createCleanupUsersAgent
  //
  //      Creates an agent to clean up deceased users on remote servers
  //			after they vanished from the Network Map.
  //
  //  Input
  //      String[] users - the deceased users
  //
  //  Output
  // The cleanupUsersAgent
  ///////////////////////////////////////////////////////////////////////////
	static EPICManagementAgent createCleanupUsersAgent( final String[] users )
	  throws IOException
  {
		// Copies the names into the Object[] the agent takes. An empty array gives an agent with
		// no parameters.
		Object parameters[] = new Object[users.length];
		for (int i =0; i < users.length; i++)
		{
			parameters[i] = users[i];
		}
    	return ( new EPICManagementAgent("cleanupUsers", parameters, null) );
  }

  
	///////////////////////////////////////////////////////////////////////////
  //  createHeartbeatAgent
  //
  //      Creates a heartbeat agent carrying the current heartbeat rate.
  //
  //  Input
  //      void
  //
  //  Output
  // 	The heartbeat agent
  ///////////////////////////////////////////////////////////////////////////
	static EPICManagementAgent createHeartbeatAgent()
		throws IOException
  {
		String tmp = null;

		Object[] parameters = new Object[1];
		// The rate is read when the agent is built, so a later setHeartbeatRate only affects
		// agents built afterwards.
		parameters[0] = String.valueOf(getHeartbeatRate());

    	return new EPICManagementAgent("heartBeat", parameters);
  }

 ///////////////////////////////////////////////////////////////////////////
 // getRawCertificate
 //
 //     Returns the raw X.509 System Certificate read at startup.
 //
 //  Input   void
 //
 //  Output  byte[] the certificate.
 //
 ///////////////////////////////////////////////////////////////////////////
 public byte[] getRawCertificate()
   throws EPICException
 {
   // A failed read throws here, while an absent certificate file returns null. The stored array
   // itself is returned, not a copy.
   if(_certificateCorrupted)
     throw new EPICException("Management: Failed to read Public Key Certificate");

   return _certificate;
 }

 ////////////////////////////////////////////////////////////////////////////
 // getChallenge
 //
 //  Get a random challenge.
 //
 // Input    String serviceArea
 //          String applicationName
 //			       int instance
 //
 // Output
 //     byte[] Challenge.
 //
 ///////////////////////////////////////////////////////////////////////////
 public byte[] getChallenge(String serviceArea, String applicationName, int instance)
 {
   // The challenge has challengeLength (20) bytes, the same size as the seed.
   byte[] challenge = new byte[challengeLength];
   _randomBitsSource.randomBytes(challenge);

   // The NUL separators keep keys apart that would otherwise join to the same text, such as
   // "ab"+"c" and "a"+"bc". For area "K1", application "Mail" and instance 2 the key is
   // "K1\0Mail\02". A new challenge for the same key replaces the one stored before.
   String hashKey = serviceArea + '\0' + applicationName + '\0' +
						instance;

   _challengeTable.put(hashKey,challenge);
   return challenge;
 }

 public int getPasswordHashAlgorithm()
   throws EPICException
 {
   // Read from the directory on every call. Logins use the algorithm read once in the constructor.
   int alg = _directory.getPasswordHashAlgorithm();
   return alg;
 }

}
