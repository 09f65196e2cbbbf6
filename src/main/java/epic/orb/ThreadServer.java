package epic.orb;

import epic.services.directory.AccessControl;
import epic.services.directory.Directory;
import epic.services.directory.Directory_Impl;
import epic.services.directory.Directory_Proxy;
import epic.services.directory.Entry;
import epic.services.directory.SearchResults;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;

////////////////////////////////////////////////////////////////////////
//  
//  This thread is created after an EPICServer accepted a new client 
//  connection. This Thread calls the skeleton class associated with a
//  client connection to translate the method call request from the client
//  to local method invocation. 
//   
////////////////////////////////////////////////////////////////////////
class ThreadServer extends EPICThread
{
	/**
	 * Only an EPICIOCI carries the kernel, service and instance names. For any other IOCI they
	 * stay null and 0, and the directory names built from them contain "null".
	 */
	ThreadServer(EPICServer server, IOCI ioci) {
		ts.startTime = System.currentTimeMillis();
		this.ioci = ioci;
		this.server = server;
		ts.port = server.ss.port;

		// Save client information for any further connections.
		if (ioci instanceof EPICIOCI) {
			_client_kernel = ((EPICIOCI)ioci)._client_kernel;
			_client_service_name = ((EPICIOCI)ioci)._client_service_name;
			_client_instance = ((EPICIOCI)ioci)._client_instance;

			_kernel = ((EPICIOCI)ioci)._kernel;
			_service_name = ((EPICIOCI)ioci)._service_name;
			_instance = ((EPICIOCI)ioci)._instance;
		}
	}

    ThreadStatus ts = new ThreadStatus(); // runtime status
    Thread thread = this;
    EPICServer server; // parent of this
    Skeleton skeleton; // used to translate client's request
    IOCI ioci; // client connection
    Directory _directory_proxy; // Used for access control in this Thread.
	private String _kernel;
	private int _instance;
	private String _service_name;
	private String _basename;

    String _client_kernel;
	int _client_instance;
	String _client_service_name;

	public static final double LOW_MEM_THRESHOLD = 0.0; // low memory warning zone

	private ObjectInfo _oi;

	////////////////////////////////////////////////////////////////////////
	//  The EPICThread's run method.
	////////////////////////////////////////////////////////////////////////
	public void run()
	{
		try {
			if (server.ss.debug) {
				ioci.setProperty(IOCI.PROP_DEBUG, null);
			}

			// A failed connect handshake closes the connection without reading any request.
			if (!ioci.recvConnectServer()) {
				close();
				return;
			}

			ts.netAddress = ioci.getAddress();

			if (server.ss.hostnameLookup) {
				ts.clientName = ioci.getHostName();

				// Replace "localhost" with the actual local host name.
				if ("localhost".equals(ts.clientName)) {
					ts.clientName = ioci.getLocalHostName();
				}
			}

			short req = ioci.recvShort();
			switch (req) {
				case IOCI.ORB_CREATE_INSTANCE:
					createInstance();
					break;
				case IOCI.ORB_CONNECT_TO_INSTANCE:
					connectToObject();
					break;
				case IOCI.ORB_CLOSE:
					break;
				case IOCI.ORB_INVITE_TO_INSTANCE:
					// This returns without close(): the connection now belongs to the invited
					// proxy, so releasing it here would cut the invited client off. invited()
					// releases it on failure.
					invited();
					return;
				default:
					server.msg("unknown request " + req);
					break;
			}
		}
		catch (Exception e) {
			server.msg("EPIC Service request error: " + e);
			e.printStackTrace();
		}
		catch (ThreadDeath t) {
			// if stop/climinate was called on thread, print message and then pass along exception
			server.msg("Thread killed " + t);
			// A ThreadDeath is passed on without the close() below.
			throw t;
		}

		// Every other path ends here, including errors and the end of a method-call loop, so the
		// connection is released once the request is done.
		server.msg("close connection");
		close();
	}

	////////////////////////////////////////////////////////////////////////
	//  Establish a connection to the kernel's Directory object. 
	//            
	////////////////////////////////////////////////////////////////////////
	private void connectDirectory(String objname) {
		// A proxy that is already set is reused. The remote lookup is skipped when the object
		// asked for is DirectoryDaemon or ManagementDaemon itself. The permission checks pass "",
		// so they always try the remote directory first.
		try {
			//First, lets see if we can contact a remote DirectoryDaemon
			if ((_directory_proxy == null) && (!objname.equals("DirectoryDaemon")) && (!objname.equals("ManagementDaemon"))) {
				EpicURL url = new EpicURL(_kernel,"Directory",0,"DirectoryDaemon");
				_directory_proxy = new Directory_Proxy(url);
				_basename = _directory_proxy.getBaseDn();
			}
		}
		catch(Exception e) {
			// A proxy built before getBaseDn failed is released, so the local fallback below
			// starts from null.
			if (_directory_proxy != null)
				((Directory_Proxy)_directory_proxy)._release();
			_directory_proxy = null;
		}

		//No remote directory daemon reachable.
		//See if we have a local copy of the directory.
		if (_directory_proxy == null) {
			// Without EPIC.conf the proxy stays null. Callers treat that as a refusal, except
			// connectToObject, which then only skips the restart from the directory.
			try {
				//Only use a local directory when EPIC.conf exists.
				File epic_conf = new File("EPIC.conf");
				if (!epic_conf.exists())
					return;

				//We need to create a local version of the Directory Object
				_directory_proxy = new Directory_Impl();
				_directory_proxy.initialize_Local("DirectoryDaemon");
				_basename = _directory_proxy.getBaseDn();
			}
			catch(Exception e) {
				_directory_proxy = null;
			}
		}
	}

	////////////////////////////////////////////////////////////////////////
	//  Check an object creation permission through the AccessControl class
	//  of epic.services.directory.    
    //
	//  Returns:  boolean      Object creation access granted.           
	//            
	////////////////////////////////////////////////////////////////////////
	private boolean checkAccessPermission() {
		boolean status = true;

		connectDirectory("");
		if (_directory_proxy == null)
			return false;

		// For service "Svc", kernel "k1", instance 2 and base "o=x", this gives
		// "cn=Svc+kernel=k1+instId=2+objectclass=epicService, o=x".
		String dn = "cn="+_service_name+"+kernel="+_kernel+"+instId="+_instance+
					"+objectclass=epicService, "+_basename;

		String user;
		try {
			user = EPICServer.getUsername();
		}
		catch (Exception e) {
			// When the user name cannot be found, the check still runs, as user "unknown".
			user = "unknown";
		}

		AccessControl ACL = new AccessControl(_directory_proxy);
		if (!ACL.checkPermission(user,dn,"epicService","connect"))
			status = false;

		// Clearing the proxy makes the next permission check look the directory up again instead
		// of reusing this one.
		_directory_proxy = null;
		return status;
	}

	////////////////////////////////////////////////////////////////////////
	//  Check a method access permission through the AccessControl class
	//  of epic.services.directory.     
    //
	//  Parameter:   String   object_name   Object name.
	//               String   resouce_name  Class name.         
	//  Returns:     boolean                Access privilege granted.      
	//            
	////////////////////////////////////////////////////////////////////////
	private boolean checkConnectPermission(String object_name, String resource_name) {
		boolean status = true;

		//If we've no resource name, then we can't do access control (this should never happen).
		if(resource_name == null)
			return true;

		connectDirectory("");
		if (_directory_proxy == null)
			return false;

		String dn = "cn="+object_name+"+kernel="+_kernel+
					"+objectclass="+resource_name+", "+_basename;

		String user;
		try {
			user = EPICServer.getUsername();
		}
		catch (Exception e) {
			user = "unknown";
		}

		AccessControl ACL = new AccessControl(_directory_proxy);
		if (!ACL.checkPermission(user,dn,resource_name,"connect"))
			status = false;

		// Cleared for the same reason as in checkAccessPermission: every check starts from a fresh
		// lookup.
		_directory_proxy = null;
		return status;
	}

	////////////////////////////////////////////////////////////////////////
	//  Check the class being created against the accessPackage of this
	//  service's directory entry; a refusal is sent to the client.
	//
	//  Returns:  boolean      Object creation in that package granted.
	////////////////////////////////////////////////////////////////////////
	private boolean checkPackagePermission(String className) throws IOException {
		SearchResults searchResults;

		// Retrieve the directory entry representing this service.
		connectDirectory("");
		if (_directory_proxy == null) {
			server.msg("Unable to connect to directory service.");
			// Every refusal in this method sends 106 and flushes before returning false. The
			// caller only has to stop.
			ioci.sendStatus((short) 106);
			ioci.kick();
			return false;
		}

		//Perform a search on the object name and retrieve the package name.
		//This value is used to check against the class being subscribed to and allowed to be created.
		//If the class being instantiated does not commence with the accessed package, then bomb out.
		searchResults = null;	
		try {
			searchResults = _directory_proxy.search("(&(objectclass=epicService)(cn="+
									_service_name+")(kernel="+
									_kernel+")(instId="+_instance+"))");
		}
		catch(EPICException e) {
			server.msg("Unable to search directory for access control information.");
			ioci.sendStatus((short) 106);
			ioci.kick();
			return false;
		}

		// No matching entry, or no accessPackage attribute, means creation is allowed. Only the
		// first entry is read, and if the attribute name occurs more than once, the last one wins.
		// The test is a plain string prefix, so package "a.b" also admits "a.bc.X".
		if((searchResults != null) && (searchResults.getNumberOfResults()>0)) {
			String package_name = null;
			Enumeration e = searchResults.elements();

			if (e.hasMoreElements()) {	
				Entry entry = (Entry) e.nextElement();
				String[] attrNames = entry.getAttrNames();

				for (int i=0; i<attrNames.length; i++) {
					if(attrNames[i].equalsIgnoreCase("accessPackage")) {
						package_name = entry.getAttrAsString(attrNames[i]);
					}
				}
			}	

			// If a package is specified, it MUST match part of the classname
			// being instantiated.
			if ((package_name != null) && (!className.startsWith(package_name))) {
				server.msg("No permission to create object: "+className+": "+ts.userName + "@" + ts.clientName);
				server.msg("Object must be in package : "+package_name);
				ioci.sendStatus((short) 106);
				ioci.kick();
				return false;
			}
		}
		return true;
	}

	////////////////////////////////////////////////////////////////////////
	//  Instantiate an EPIC Object. It receives an object creation request 
	//  from the client end, returns the object ID and thread name to the
	//  client end, then creates a skeleton with the client IOCI. 
    //  The created EPIC object stay in memory until no client connection
	//  to this EPIC object.           
	////////////////////////////////////////////////////////////////////////
	protected void createInstance()
	{
		boolean registered = false;
		ObjectInfo oi = null;
		NetIOCIInfo header = null;
		String skeletonClassName;

		try
		{
			try {
				header = ioci.recvCreateObject();
				ts.userName = header.username;
				ts.major_version = header.major_version;
				ts.minor_version = header.minor_version;
			}
			catch (Exception e) {
				// If the header cannot be read, nothing is sent back. run() then closes the
				// connection.
				return;
			}

			// allow Monitor connection for management operations
			if (!header.className.equals("epic.kernel.Monitor"))
				if (!checkAccessPermission()) {
					server.msg("no permission: "+header.className+": "+ts.userName + "@" + ts.clientName);
					ioci.sendStatus((short) 106);
					ioci.kick();
					return;
				}

			// The class being created must commence with the package of this service.
			if (!checkPackagePermission(header.className))
				return;


			// Create a skeleton object and be sure it is alive before returning back.
			skeletonClassName = header.className+"_Skeleton";
			server.msg("creating an instance of "+header.className);
			skeleton = (Skeleton)(Class.forName(skeletonClassName).newInstance());
			// A requested major version of 0 skips the version check, as does a server with
			// versionCheck off.
			if (header.major_version != 0)
			{
				if (server.ss.versionCheck) {
					if (skeleton.getMajorVersion() != header.major_version)
					{
						server.msg("class major version mismatch: "+skeletonClassName+" = "+
									skeleton.getMajorVersion()+" but requestor's major = "+
									header.major_version);
						ioci.sendStatus((short) 109);
						ioci.kick();
						return;
					}
				}
			}

			// set instanceID
			int x = 13;			// create a unique ID
			// Candidates for hashCode 1000 are "E1013", "E1169" and "E29561". x takes the values
			// 13, 169, 28561, 815730721, and after that the int square wraps around.
			do {
				ts.objectID = "E" + (skeleton.hashCode() + x);
				x *= x;
			} while (EPICServer.objectTable.containsKey(ts.objectID));

			server.msg("EPIC object " + ts.objectID + " has been created");
			// The creating connection is always number "-0". Later connections get "-" plus the
			// object's numConnect.
			ts.threadName = ts.objectID + "-0";
			setServiceName(server.ss.name);
			setServiceInstance(server.ss.instance);

			try {
				 setName(ts.threadName);
			}
			catch(Exception ex)
			{
				System.out.println("threadserver.java:"+ex);
			}

			// register this server/skeleton
			oi = EPICServer.objectTable.put(header.className, ts.objectID, skeleton, ts.port, false);
			EPICServer.objectTable.use(oi);
			EPICServer.threadTable.put(this, this);
			server.ss.lastUsedTime = System.currentTimeMillis();
			registered = true;

			// The client reads the status, then the object ID, then the thread name. This order
			// must match the client side.
			ioci.sendStatus((short) 100);
			ioci.sendString(ts.objectID);

			// Send the thread name so that the client may
			// invite (and transfer) this object to other clients.
			ioci.sendString(ts.threadName);
			ioci.kick();

			MethodCallLoop();
			// MethodCallLoop catches its own exceptions, so this release also runs after a broken
			// connection.
			EPICServer.objectTable.unuse(oi);
			EPICServer.threadTable.remove(this);


			server.msg("thread ended from createInstance");
			return;
		}
		catch (Exception e)
		{
			// failed, free skeleton and server
			try
			{
				// Sending the failure may itself fail on a dead connection. That error is dropped
				// so the unregistering below still runs.
				ioci.sendStatus((short) 101);
				ioci.kick();
			}

			catch (Exception ee) {}

			server.msg("instance creation failed - " + e.toString());
			if (registered)
			{
				EPICServer.objectTable.unuse(oi);
				EPICServer.threadTable.remove(this);
			}
		}
	}

	////////////////////////////////////////////////////////////////////////
	//  Connect to an EPIC object. If the object is not active, try to start
	//  it from its directory entry, then send the thread name to the client
	//  and serve its method calls.
	////////////////////////////////////////////////////////////////////////
	protected void connectToObject()
	{
		ObjectInfo oi = null;
		boolean registered = false;
		NetIOCIInfo header = null;
		String class_name,obj_name,obj_implementation,persistent;
		Object obj;
		Enumeration e;
		SearchResults searchResults = null;

		try {
			header = ioci.recvConnectObject();
			ts.objectID = header.objectID;
			ts.userName = header.username;
			ts.major_version = header.major_version;
			ts.minor_version = header.minor_version;
		}
		catch (IOException e1) {
			return;
		}

		try {
			server.msg("connecting to object " + ts.objectID);

          	// check if object exist
			oi = EPICServer.objectTable.get(ts.objectID);

			//If the object is not active right now, but the directory is, ask if the object has
			//been persisted. If it has, spawn it up and give it this thread to use.
			if (oi == null)
				connectDirectory(ts.objectID);
			// A missing object is looked up in the directory under its ID and started from that
			// entry. The ID comes from the client, so it is escaped in the filter. Service and
			// kernel names are used as they stand.
			if ((oi == null) && (_directory_proxy!=null)) {
				try {
					searchResults = null;
					boolean found = false;
					try {
						searchResults = _directory_proxy.search("(&(objectclass=epicDaemonObject)(kernel="+
												_kernel +")(serviceName="+
												_service_name+")(cn="+AccessControl.escapeFilterValue(ts.objectID)+"))");
						if (searchResults.getNumberOfResults()>0)
							found = true;
					}
					catch(EPICException ep) {
						System.out.println("Unable to find daemon configuration information for "+
									ts.objectID + ": " + ep);
					}

					// If the search threw, searchResults is null here. The resulting exception
					// goes to the catch below, and the request ends as "no such object".
					e = searchResults.elements();
					if (e.hasMoreElements()) {	
						Entry entry = (Entry) e.nextElement();
						
						class_name = null;	
						obj_name = null;
						obj_implementation = null;
						// The object counts as a daemon unless persistentDaemon is "false" in any
						// case.
						persistent = "true";
						String[] attrNames = entry.getAttrNames();
		
						for (int ii=0; ii<attrNames.length; ii++) {
							if(attrNames[ii].equalsIgnoreCase("className"))
								class_name = entry.getAttrAsString(attrNames[ii]);
							else if(attrNames[ii].equalsIgnoreCase("cn"))
								obj_name = entry.getAttrAsString(attrNames[ii]);
							else if(attrNames[ii].equalsIgnoreCase("implementationClass"))
								obj_implementation = entry.getAttrAsString(attrNames[ii]);
							else if(attrNames[ii].equalsIgnoreCase("persistentDaemon"))
								persistent = entry.getAttrAsString(attrNames[ii]);
						}
	
						server.msg("Creating a new instance of: " + class_name);
						obj = null;
						// implementationClass, when present, is instantiated instead of className.
						if (obj_implementation!=null)	
							obj = (Class.forName(obj_implementation)).newInstance();
						else
							obj = (Class.forName(class_name)).newInstance();

						//We've got an object, now initialize it.
						if (obj instanceof DaemonObject) {
							((DaemonObject)obj).initialize_Local(obj_name);
						}

						boolean daemon = true;
						if (persistent.equalsIgnoreCase("false"))
							daemon = false;

						//Now register it.				
						EPICServer.registerObject(class_name,obj,obj_name,daemon);
						server.msg(class_name + "(" + obj_name + ") started");
					}
	
					// Looked up again by the client's ID. If registering failed, or used a
					// different name, oi stays null and the request is refused below.
					oi = EPICServer.objectTable.get(ts.objectID);
				}
				catch(Exception ex) {
					System.out.println("Unable to start "+ts.objectID+": "+ex);
				}
			}

            // This also assigns skeleton. Objects flagged stop are treated as missing.
            if ((oi == null) || oi.os.stop || (skeleton = oi.getSkeleton()) == null) {
				ioci.sendStatus((short) 101);
				ioci.kick();
				server.msg("no such object " + ts.objectID);
				return;
			}

			// Ensure that the classNames and the requested object IDs match up.
			if(!oi.os.className.equals(header.className)) {
				ioci.sendStatus((short) 101);
				ioci.kick();
				server.msg("mismatch between className and requested objectID " + ts.objectID);
				return;
			}

			// Check the resource (class name) level access.
			if(!checkConnectPermission(header.objectID,skeleton.getResourceName())) {
				ioci.sendStatus((short) 106);
				ioci.kick();
				server.msg("no permission: " + oi.os.className + "(" + ts.objectID + "): " + ts.userName + "@" + ts.clientName);
				return;
			}

			if (header.major_version != 0)
			{
				if (server.ss.versionCheck) {
					if (skeleton.getMajorVersion() != header.major_version)
					{
						ioci.sendStatus((short) 109);
						ioci.kick();
						server.msg("class major version mismatch: "+oi.os.className+
									"_Skeleton = "+
									skeleton.getMajorVersion()+" but requestor's major = "+
									header.major_version);
						return;
					}
				}
			}

			// For example "E1013-2" when numConnect is 2.
			ts.threadName = ts.objectID + "-" + oi.os.numConnect;
			server.msg("EPIC object " + ts.objectID + " has been connected");

			setServiceName(server.ss.name);
			setServiceInstance(server.ss.instance);

			try {
			 setName(ts.threadName);
			}
			catch(Exception ex)
			{
				System.out.println("epicserver.java:"+ex);
			}

			// Marked in use before the success status, so the object cannot be dropped while the
			// client is connecting.
			EPICServer.objectTable.use(oi);
              	EPICServer.threadTable.put(this,this);
			registered = true;
			server.ss.lastUsedTime = System.currentTimeMillis();

			ioci.sendStatus((short) 100);
			ioci.sendString(ts.threadName);
			ioci.kick();
			MethodCallLoop();
			EPICServer.objectTable.unuse(oi);
			EPICServer.threadTable.remove(this);

			server.msg("thread ended from connectToObject");

			return;
		}
		catch (Exception e1)
		{
			if (registered)
			{
				EPICServer.objectTable.unuse(oi);
				EPICServer.threadTable.remove(this);
			}
		}
	}

	void invited()
	{
		NetIOCIInfo header = null;
		try
		{
			header = ioci.recvInvite();
			// The proxy class name is the requested class name with "_Proxy" added. It takes over
			// this connection in _invited.
			Proxy proxy = (Proxy)Class.forName(header.className+"_Proxy").newInstance();
			EpicURL clientURL = new EpicURL(header.clientURL);
			server.msg(header.threadName + "is invited to " + header.clientURL);
			proxy._invited(ioci, clientURL, header.username, header.passwd);

			// The thread name is the one sent to the creator at creation. An unknown name gives
			// null here, and the catch sends 101 and releases the connection.
			ThreadServer target = EPICServer.threadTable.getThreadServer(header.threadName);
			target.skeleton.invited(proxy);
		}
		catch (Exception e)
		{
			server.msg("ThreadServer.invited " + e);
			try
			{
				ioci.sendStatus((short) 101);
				ioci.kick();
				ioci.release();
			}
			catch (Exception e2)
			{
			}
		}
	}

	// Creates and registers the object without running the method call loop.
	public void createInstanceBegin() {
		boolean registered = false;
		NetIOCIInfo header = null;
		String skeletonClassName;

		try
		{
			try {
				header = ioci.recvCreateObject();
				ts.userName = header.username;
				ts.major_version = header.major_version;
				ts.minor_version = header.minor_version;
			}
			catch (Exception e) {
				return;
			}

			// allow Monitor connection for management operations
			if (!header.className.equals("epic.kernel.Monitor"))
				if (!checkAccessPermission()) {
					server.msg("no permission: "+header.className+": "+ts.userName + "@" + ts.clientName);
					ioci.sendStatus((short) 106);
					ioci.kick();
					return;
				}

			// The class being created must commence with the package of this service.
			if (!checkPackagePermission(header.className))
				return;

			// Create a skeleton object and be sure it is alive before returning back.
			skeletonClassName = header.className+"_Skeleton";
			server.msg("creating an instance of "+header.className);
			skeleton = (Skeleton)(Class.forName(skeletonClassName).newInstance());
			if (header.major_version != 0)
			{
				if (server.ss.versionCheck) {
					if (skeleton.getMajorVersion() != header.major_version)
					{
						server.msg("class major version mismatch: "+skeletonClassName+" = "+
									skeleton.getMajorVersion()+" but requestor's major = "+
									header.major_version);
						ioci.sendStatus((short) 109);
						ioci.kick();
						return;
					}
				}
			}

			// set instanceID
			int x = 13;			// create a unique ID
			// Same ID scheme as createInstance: hashCode plus 13, 169, 28561 and so on until the
			// ID is unused.
			do {
				ts.objectID = "E" + (skeleton.hashCode() + x);
				x *= x;
			} while (EPICServer.objectTable.containsKey(ts.objectID));

			server.msg("EPIC object " + ts.objectID + " has been created");
			ts.threadName = ts.objectID + "-0";
			setServiceName(server.ss.name);
			setServiceInstance(server.ss.instance);

			try {
				 setName(ts.threadName);
			}
			catch(Exception ex)
			{
				System.out.println("epicserver.java 3:"+ex);
			}

			// register this server/skeleton
			_oi = EPICServer.objectTable.put(header.className, ts.objectID, skeleton, ts.port, false);
			EPICServer.objectTable.use(_oi);
			EPICServer.threadTable.put(this, this);
			server.ss.lastUsedTime = System.currentTimeMillis();
			registered = true;

			ioci.sendStatus((short) 100);
			ioci.sendString(ts.objectID);

			// Send the thread name so that the client may
			// invite (and transfer) this object to other clients.
			ioci.sendString(ts.threadName);
			ioci.kick();
			return;
		}
		catch (Exception e)
		{
			// failed, free skeleton and server
			try
			{
				ioci.sendStatus((short) 101);
				ioci.kick();
			}

			catch (Exception ee) {}

			server.msg("instance creation failed - " + e.toString());
			if (registered)
			{
				EPICServer.objectTable.unuse(_oi);
				EPICServer.threadTable.remove(this);
			}
		}
	}

	/**
	 * Releases what createInstanceBegin registered. If Begin failed before registering, _oi is
	 * null or left over from an earlier call.
	 */
	public void createInstanceEnd() {
		EPICServer.objectTable.unuse(_oi);
		EPICServer.threadTable.remove(this);
		server.msg("thread ended from createInstance");
	}

	/**
	 * Same checks as connectToObject, but an object missing from the table is never restarted from
	 * the directory. The matching connectToObjectEnd must follow.
	 */
	public void connectToObjectBegin() {

		boolean registered = false;
		NetIOCIInfo header = null;

		try {
			header = ioci.recvConnectObject();
			ts.objectID = header.objectID;
			ts.userName = header.username;
			ts.major_version = header.major_version;
			ts.minor_version = header.minor_version;
		}
		catch (IOException e) {
			return;
		}

		try {
			server.msg("connecting to object " + ts.objectID);

          	// check if object exist
			_oi = EPICServer.objectTable.get(ts.objectID);
            if (_oi == null || _oi.os.stop || (skeleton = _oi.getSkeleton()) == null) {
				ioci.sendStatus((short) 101);
				ioci.kick();
				server.msg("no such object " + ts.objectID);
				return;
			}

			// Ensure that the classNames and the requested object IDs match up.
			if(!_oi.os.className.equals(header.className)) {
				ioci.sendStatus((short) 101);
				ioci.kick();
				server.msg("mismatch between className and requested objectID " + ts.objectID);
				return;
			}

			// Check the resource (class name) level access.
			if(!checkConnectPermission(header.objectID,skeleton.getResourceName())) {
				ioci.sendStatus((short) 106);
				ioci.kick();
				server.msg("no permission: " + _oi.os.className + "(" + ts.objectID + "): " + ts.userName + "@" + ts.clientName);
				return;
			}

			if (header.major_version != 0)
			{
				if (server.ss.versionCheck) {
					if (skeleton.getMajorVersion() != header.major_version)
					{
						ioci.sendStatus((short) 109);
						ioci.kick();
						server.msg("class major version mismatch: "+_oi.os.className+
									"_Skeleton = "+
									skeleton.getMajorVersion()+" but requestor's major = "+
									header.major_version);
						return;
					}
				}
			}

			ts.threadName = ts.objectID + "-" + _oi.os.numConnect;
			server.msg("EPIC object " + ts.objectID + " has been connected");

			setServiceName(server.ss.name);
			setServiceInstance(server.ss.instance);

			try {
			 setName(ts.threadName);
			}
			catch(Exception ex)
			{
				System.out.println("epicserver.java 4:"+ex);
			}

			EPICServer.objectTable.use(_oi);
              	EPICServer.threadTable.put(this,this);
			registered = true;
			server.ss.lastUsedTime = System.currentTimeMillis();

			ioci.sendStatus((short) 100);
			ioci.sendString(ts.threadName);
			ioci.kick();
			return;
		}
		catch (Exception e1)
		{
			if (registered)
			{
				EPICServer.objectTable.unuse(_oi);
				EPICServer.threadTable.remove(this);
			}
		}
	}

	public void connectToObjectEnd() {
		EPICServer.objectTable.unuse(_oi);
		EPICServer.threadTable.remove(this);
		server.msg("thread ended from connectToObject");
	}

	////////////////////////////////////////////////////////////////////////
	//  Receive a single EPIC method call request from the client connection
	//  and dispatch it to the skeleton class. Returns 1 when a call was
	//  dispatched, else 0.
	//             
	////////////////////////////////////////////////////////////////////////
	public int MethodCall()
	{
		try
		{
			server.msg("Executing method call");
			// Preamble -1 or 0x0002 ends the session quietly. Any value other than -5426 is logged
			// as bad. Both return 0.
			short preamble = ioci.recvPreamble();
			if (preamble == -1 || preamble == 0x0002)
			{
				return 0;
			}
			else if(preamble != -5426)
			{
				server.msg("bad preamble - " + preamble);
				return 0;
			}

			ts.classNo = ioci.acceptClassNo();
			ts.methodNo = ioci.acceptMethod();
			// A negative class or method number ends the session without dispatching.
			if (ts.classNo < 0 || ts.methodNo < 0)
			{
				return 0;
			}

			server.msg("classNo = " + ts.classNo + " method no = " + ts.methodNo + " className = " + skeleton.toString());

			ts.requests++;
			// The return value of dispatch is ignored here. Any call that completes counts as 1.
			skeleton.dispatch(ioci, ts.classNo, ts.methodNo);
			ts.lastClassNo = ts.classNo;
			ts.lastMethodNo = ts.methodNo;
			// Reset to 0 between calls so the status shows no call in progress. last* keeps the
			// most recent call.
			ts.classNo = 0;
			ts.methodNo = 0;
			
			return 1;
		}
		catch (Exception e)
		{
			server.msg("disconnected - " + e.toString());
		}
		catch (ThreadDeath t) {
			server.msg("thread killed - " + t.toString());
			throw t;
		}

		return 0;
	}

	////////////////////////////////////////////////////////////////////////
	//  Receive an EPIC method call request from the client connection and 
	//  dispatch the request to the skeleton class. Loop when client software
	//  has more method calls to request from the EPIC object, else exit.
	////////////////////////////////////////////////////////////////////////
	protected void MethodCallLoop()
	{
		boolean constructorFail;

		try
		{
			do
			{
				server.msg("Waiting for method call: " + skeleton.toString());
				short preamble = ioci.recvPreamble();
				if (preamble == -1 || preamble == 0x0002)
				{
					break;
				}
				else if(preamble != -5426)
				{
					server.msg("bad preamble - " + preamble);
					break;
				}

				ts.classNo = ioci.acceptClassNo();
				ts.methodNo = ioci.acceptMethod();
				if (ts.classNo < 0 || ts.methodNo < 0)
					break;

				server.msg("classNo = " + ts.classNo + " method no = " + ts.methodNo + " className = " + skeleton.toString());

				ts.requests++;
				// The loop goes on while dispatch returns false. A true result ends the session
				// just as a closing preamble does.
				constructorFail = skeleton.dispatch(ioci, ts.classNo, ts.methodNo);
				ts.lastClassNo = ts.classNo;
				ts.lastMethodNo = ts.methodNo;
				ts.classNo = 0;
				ts.methodNo = 0;
			}
			while (!constructorFail);
		}
		catch (Exception e)
		{
			server.msg("disconnected - " + e.toString());
		}
		catch (ThreadDeath t) {
			server.msg("thread killed - " + t.toString());
			throw t;
		}

		// Runs after every exit except a ThreadDeath, including disconnects.
		skeleton.threadEndHook();
	}

	////////////////////////////////////////////////////////////////////////
	//  Relaese the client IOCI connection when the connection is broken.          
	////////////////////////////////////////////////////////////////////////
	public void close()
	{
		ioci.release();
		// The reference is dropped after release. A second close() on this thread would find it
		// null.
		ioci = null;
	}

	ThreadStatus getThreadStatus()
	{
		return ts.get();
	}

	final boolean objectMatch(String objectID)
	{
		// A thread that has no object ID yet matches no ID. A null argument throws.
		return objectID.equals(ts.objectID);
	}
}
