package epic.orb;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Enumeration;

public class EPICServer extends EPICThread implements Cloneable
{
  private static EPIC epic;
  static boolean debug = false;
  static boolean logging = false;
  static String logFile = null;

  static boolean aclMaster = false;
  static ServerStatus[] autoStartServers;
  static ObjectStatus[] autoStartObjects;
  static AclStatus[] acls;
  static int aclRefreshInterval;
  static ServerTable serverTable;
  static ObjectTable objectTable;
  static ThreadTable threadTable;
  static ACL_Impl acl;

  ServerStatus ss;

  Class IOCIClass;
  private IOCI serverIOCI;

  // initialize the static tables
  static
  {
    // Every exception from creating the tables is swallowed, so a failure here shows up later as a
    // NullPointerException on first use of serverTable, objectTable or threadTable.
    try
    {
      if(objectTable == null)
      {
        serverTable = new ServerTable();
        objectTable = new ObjectTable();
        threadTable = new ThreadTable();
      }
    }
    catch(Exception e) {}
  }
/**
 *
 * Accessor for the client user name for the thread making the current EPIC RPC.
 */
public static final String getClientName() throws EPICException, IOException
{
  // Throws EPICException when called from a thread that is not a ThreadServer, so this works only
  // inside an RPC being served.
  ThreadServer ts = currentThreadServer();
  // The cast fails with ClassCastException if the connection's IOCI is not an EPICIOCI.
  EPICIOCI ioci = (EPICIOCI)ts.ioci;
  return ioci.getGlobalUsername();
}
/**
 *
 * Accessor for the client password key for the thread making the current EPIC RPC.
 */
public static final String getClientPassword () throws EPICException, IOException
{
  ThreadServer ts = currentThreadServer();
  EPICIOCI ioci = (EPICIOCI)ts.ioci;
  return ioci.getGlobalPassword();
}

/**
 *
 * Accessor for the EPIC kernel name, taken from the server IOCI's runtime.
 */
public String getKernelName()
{
  // Valid only after startServer has loaded serverIOCI; before that serverIOCI is null. The cast
  // needs an EPICIOCI transport.
  EPICRuntime rt = ((EPICIOCI)serverIOCI).runtime;
  return rt.Service_Area;
}

/**
 *
 * Accessor for the EPIC service name, taken from the server IOCI's runtime.
 */
public String getServiceName()
{
  EPICRuntime rt = ((EPICIOCI)serverIOCI).runtime;
  return rt.Service_Mgr;
}

/**
 *
 * Accessor for the EPIC service instance.  The instance mechanism allows
 * more than one EPICServer with the same service name.
 */
public int getServiceInstance()
{
  EPICRuntime rt = ((EPICIOCI)serverIOCI).runtime;
  return rt.Service_Instance;
}

/**
 *
 * Accessor for the EPIC port we are listening on
 * to retrieve RPC requests from remote clients.
 */
public int getPort()
{
  EPICRuntime rt = ((EPICIOCI)serverIOCI).runtime;
  return rt.LocalPort;
}
/*
 * This is the default main routine for the EPICServer class.
 * It reads the configuration and starts all configured auto-start servers.
 */
public static void main (String[] argv) throws ClassNotFoundException, EPICException, InstantiationException,  IllegalAccessException, IOException
{

  // create configuration object to retrieve user defined settings
  new Config(argv);

  // create the EPIC instance from the first configured server if not done yet
  if(epic == null)
  {
    // Needs at least one auto-start server from Config; an empty array throws
    // ArrayIndexOutOfBoundsException here, and a null first entry throws NullPointerException.
    epic = new EPIC(false,autoStartServers[0].port,
                          autoStartServers[0].IOCIClassName);
  }

  // start the configured servers
  for(int i = 0; i < autoStartServers.length; i++)
  {
    // Null slots in the configured array are skipped rather than started.
    if(autoStartServers[i] != null)
    {
      EPICServer server = new EPICServer(autoStartServers[i]);
      // start the daemon objects the directory lists for this service
      if(!autoStartServers[i].client && autoStartServers[i].port != -1)
      {
        StartEPICDaemons daemons = new StartEPICDaemons(server.getKernelName(), server.getServiceName());
        daemons.setServiceName(server.getServiceName());
        daemons.setServiceInstance(server.getServiceInstance());
        daemons.start();
      }
    }
  }

  // create and register the configured objects
  for(int i = 0; i < autoStartObjects.length; i++)
  {
    ObjectStatus os = autoStartObjects[i];
    Object obj = Class.forName(os.implementation).newInstance();
    if(obj instanceof DaemonObject)
      ((DaemonObject)obj).initialize_Local(os.objectID);
    registerObject(os.className, obj, os.objectID, os.port, os.daemon);
  }

  if(autoStartServers.length > 0)
    System.out.println("EPIC Services started.");
  else
    System.out.println("EPIC Service started.");

}

/**
 * Creates and starts a single EPIC server with the given settings.
 */
public EPICServer (boolean client, int port, String name, String IOCIClassName) throws EPICException
{
  // The instance keeps the ServerStatus default, so two servers built this way with the same name
  // share the key name:0 in the server table.
  ServerStatus serverStatus = new ServerStatus();
  serverStatus.client = client;
  serverStatus.port = port;
  serverStatus.name = name;
  serverStatus.IOCIClassName = IOCIClassName;

  startServer(serverStatus);
}

/**
 * Creates and starts a single EPIC server described by the given status.
 */
public EPICServer (ServerStatus serverStatus) throws EPICException
{
  startServer(serverStatus);
}
private synchronized void startServer(ServerStatus serverStatus) throws EPICException
{
  // The ServerStatus is kept by reference and filled in place, so the caller's object sees the
  // port, name and IOCI class chosen below.
  ss = serverStatus;


  // set properties to user defined values.
  if(ss.port == 0)
    ss.port = EPIC.getPort();

  if(debug)
    ss.debug = true;

  // A missing name defaults to one built from the port, e.g. port 5000 gives "EPICServer(5000)".
  if(ss.name == null)
    ss.name = "EPICServer("+ss.port+")";

  // The service name and instance must be set before start(), because threads created by run()
  // copy them from this thread.
  setServiceName(ss.name);
  setServiceInstance(ss.instance);

  // get the iociclass if it is user defined, other wise set default.
  if(ss.IOCIClassName == null)
    ss.IOCIClassName = EPIC.getIOCIClassName();


  // load the IOCI class and record its major and minor version numbers
  try
  {
    // The class must have a public no-argument constructor and implement IOCI. Any failure,
    // including a bad cast, becomes an EPICException.
    IOCIClass = Class.forName(ss.IOCIClassName);
    serverIOCI = (IOCI)IOCIClass.newInstance();
    ss.IOCI_major_version = serverIOCI.getMajorVersion();
    ss.IOCI_minor_version = serverIOCI.getMinorVersion();
  }
  catch(Exception e1)
  {
    throw new EPICException("Unable to load communication class "
           +ss.IOCIClassName+e1.toString());
  }


  // start the Access Control List on this host
  try
  {
    // Only the first server started in the JVM creates the ACL; later calls leave it unchanged. A
    // failure here ends the whole process instead of throwing.
    startACL(acls,aclRefreshInterval);
  }
  catch(Exception e)
  {
    System.err.println("ACL initialization failure");
    System.err.println(e);
    System.exit(1);
  }


  // a port of -1 means this service does not accept connections
  if(ss.port != -1)
  {
    // Start up this thread, so the run method will be executed.
    try
    {
      // start() and wait() run while this method holds the monitor. run() cannot enter its
      // synchronized block until wait() releases the lock, so notify() cannot be sent before
      // wait() is waiting.
      start();
      // Wait until run() has finished serverInit; a failure is left
      // in ss.lastException
      wait();
      // The cause is rethrown only to reach the catch below, which wraps it in an EPICException.
      if(ss.lastException != null)
        throw ss.lastException;
    }
    catch(Exception e2)
    {
      System.err.println("EPIC Server initialization failure: "+e2.getMessage());
      throw new EPICException(e2);
    }
  }

  // set the start time
  ss.startTime = System.currentTimeMillis();

  // The key is "name:instance", e.g. "EPICServer(5000):0". It must match the key stopServer
  // removes.
  String hash_name = getServiceName() + ":" + getServiceInstance();
  serverTable.put(hash_name,this );

  msg(ss.name + " started");
}


public final void run()
{
  // Holding this lock makes startServer's wait() return only after serverInit has finished or
  // failed.
  synchronized (this)
  {
    try
    {
      Thread.currentThread().setPriority(7);

      // initialize this server
      serverIOCI.serverInit(ss);
    }
    catch (Exception ex)
    {
      System.out.println("epicserver.java:"+ex.getMessage());
      // hold on to the exception, so the constructor knows something went wrong
      ss.lastException = ex;

      // Every exit from the block must notify; otherwise the constructor stays blocked in wait()
      // for good.
      notify();
      return;
    }
      notify();
  }

  String name = getServiceName();
  String kernel = getKernelName();
  int instance = getServiceInstance();
  String instanceString = new Integer(instance).toString();
  int port = getPort();

  while (true)
  {
    try {
      // Blocks until a client connects. Each connection gets its own ThreadServer, which copies
      // this thread's service name and instance.
      IOCI ioci = serverIOCI.serverAccept(ss.port);
      if (ioci == null) {
        System.out.println("Terminating service " + ss.name +
                           " because of error in serverAccept()");
        return;
      }
      ThreadServer n = new ThreadServer(this,ioci);
      n.start();
    }
    catch (Exception e) {
      // Any exception ends the accept loop for good. The server remains in serverTable but stops
      // taking connections.
      return;
    }
  }
}

/**
 * use getServerStatus() to get information about the EPICServer that is
 * running.  The version, object count, thread count and current time
 * are updated before the status is returned.
 */
public ServerStatus getServerStatus()
{
  // the protocol version is fixed at v1.1
  ss.major_version = 1;
  ss.minor_version = 1;
  // The status object is shared and updated in place on each call, so a caller holding an earlier
  // result sees these values change.
  ss.numObject = objectTable.numObject;

  ss.numThread = threadTable.size();
  ss.currentTime = System.currentTimeMillis();

  return (ss);
}

/* invite creates a new thread connect. When invite is received on the client
 * side, new server and thread objects must be created.
 */
public void invite (EpicURL serverURL, String serverThreadName, EpicURL clientURL,
        IOCI newIOCI, String username, String key)
        throws EPICException, IOException
{
  // The client object must already be registered locally; its class name goes to the peer in
  // invite2.
  ObjectInfo oi = objectTable.get(clientURL.getObjectID());
  if(oi == null)
    throw new NoObjectException(clientURL.toString());

  // class name of the registered client object
  String clientClassName = oi.os.className;

  // The new IOCI must connect to the server before invite2 is sent on it. The ThreadServer then
  // serves calls that arrive back over it.
  newIOCI.connectServer(serverURL);
  newIOCI.invite2(serverURL, serverThreadName, clientURL, clientClassName,
                                                              username, key);
  ThreadServer n = new ThreadServer(this,newIOCI);
  n.start();

}
void msg (String s) {
  if (ss.debug) System.out.println(Thread.currentThread().getName()+": "+s);
}
/** Releases the server IOCI, removes this server from the server table
 * and stops its thread.
 */
public void stopServer()
{
  // Errors from release or remove are ignored so that the thread is always stopped.
  try
  {
    String hash_name = getServiceName() + ":" + getServiceInstance();
    serverIOCI.release();
    serverTable.remove(hash_name);
  }
  catch (Exception e) {}
  // Uses the deprecated Thread.stop, which ends the accept loop abruptly.
  stop();
}


/**
 * This method registers an object with the ObjectTable on the local host.  The
 * server will use the object's Skeleton to dispatch methods to the object from
 * remote threads.
 */
public static EpicURL registerObject(String className, Object object, String objectID, boolean daemon) throws EPICException
{
  // Port 0 selects the server found by serverTable.getServer(0) and uses that server's port.
  return registerObject(className, object, objectID, 0,daemon);
}
public static EpicURL registerObject(String className, Object object, String objectID) throws EPICException
{
  return registerObject(className, object, objectID, 0);
}

/** Same as above, but here you may specify the port.
 */
public static EpicURL registerObject(String className, Object object, String objectID, int port) throws EPICException
{
  return registerObject(className, object, objectID, port, true);
}

/** Same as above, but here you may specify the port and
 * whether the object is registered as a daemon object.
 */
public static EpicURL registerObject(String className, Object object, String objectID, int port, boolean daemon) throws EPICException
{
  EPICServer hs = null;
  int recvPort = port;
  // The server bound to the given port, or with port 0 the first server, names the URL's kernel,
  // service and instance.
  hs = serverTable.getServer(port);
  recvPort = hs.ss.port;

  String kernel = null;
  String name = null;
  int instance = 0;
  try
  {
    kernel = hs.getKernelName();
    name = hs.getServiceName();
    instance = hs.getServiceInstance();
  }
  catch (Exception e) {}
  EpicURL url = new EpicURL(kernel,name,instance,objectID);

  Skeleton skeleton = null;

  // The URL is built before this check, but it is returned only if every check passes.
  if(objectID == null)
    throw new EPICException("Unable to register object.  Object id is null.");

  if(objectTable.get(objectID) != null)
    throw new EPICException("Object "+objectID+" has already been registered.");

  // create the skeleton for the object
  String skeletonClassName = className+"_Skeleton";
  if(debug)
    System.out.println("Creating an instance of "+className);

  try
  {
    skeleton = (Skeleton) Class.forName(skeletonClassName).newInstance();
  }
  catch(Exception e)
  {
    throw new EPICException(skeletonClassName+" not found. "+e.getMessage());
  }

  try
  {
    skeleton.setObject(object);
  }
  catch(Exception e)
  {
    throw new EPICException("Object is not the type of "+className+" or mismatches with skeleton's type");
  }

  if(debug)
    System.out.println("Object "+objectID+" has been created");

  // The caller's port is stored here, not recvPort, so an object registered with port 0 is stored
  // with 0.
  objectTable.put(className, objectID, skeleton,port,daemon);

  return url;
}

/** remove the object from the server's object table.
 */

public static void unRegisterObject(String objectID) throws NoObjectException
{
  objectTable.remove(objectID);
}

/**
 * Get the first EPICServer from the server table
 */
public static EPICServer getEPICServer() throws EPICException
{
  return serverTable.getServer();
}

/**
 * return an EPICServer given its kernel, service name and instance number
 */
public static EPICServer getEPICServer(String kernel, String service_name, int instance) throws EPICException
{
  return serverTable.getServer(kernel,service_name,instance);
}

/**
 * return an EPICServer object given its listening port
 */
public static EPICServer getEPICServer(int port) throws EPICException
{
  return serverTable.getServer(port);
}

/* Returns the priority of the current thread */
public static final int getPriority2()
{
  return Thread.currentThread().getPriority();
}

/* Sets the priority of the current thread; failures are ignored. */
public final void setPriority2 (int pri) throws IllegalArgumentException
{
  try
  {
    Thread.currentThread().setPriority(pri);
  }
  catch (Exception e) {}
}

/**
 *
 * The debugging method asks the current EPICServer if its debugging is turned on or off.
 */
public static final boolean debugging ()
{
  try
  {
    EPICServer server = getEPICServer();
    return server.ss.debug;
  }
  catch(Exception e)
  {
    return false;
  }
}

private static ThreadServer currentThreadServer() throws EPICException
{
  ThreadServer ts = null;
  try
  {
    // Any thread that is not a ThreadServer fails this cast, which becomes an EPICException.
    ts = (ThreadServer)Thread.currentThread();
    return ts;
  }
  catch(ClassCastException e)
  {
    throw new EPICException("Unable to locate ThreadServer.  Current thread is not an EPIC thread");
  }
}

public static Skeleton getSkeleton() throws EPICException
{
  ThreadServer ts = currentThreadServer();
  return ts.skeleton;
}

/**
 * accessor for the host name of the client this server thread is being run for.
 * Must be called from a server thread.
 */
public static final String getClientHostName () throws EPICException, IOException
{
  ThreadServer ts = currentThreadServer();
  // prefer the host name the client set at connect time
  if(ts.ts.clientName != null)
    return ts.ts.clientName;

  return ts.ioci.getHostName();
}
public static final InetAddress getClientInetAddress () throws EPICException
{
  ThreadServer ts = currentThreadServer();
  try
  {
    // Returns null rather than throwing when the transport is not a BasicIOCI.
    BasicIOCI bi = (BasicIOCI)ts.ioci;
    return bi.getInetAddress();
  }
  catch(Throwable e)
  {
    // just in case the iociclass is not actually basicioci
    return null;
  }
}
public static final byte[] getClientNetAddress () throws EPICException
{
  ThreadServer ts = currentThreadServer();
  return ts.ioci.getAddress();
}
/**
 * accessors for the name and address of the local host of the current
 * server thread's connection.
 */
public static final String getLocalHostName () throws EPICException, IOException
{
  ThreadServer ts = currentThreadServer();
  return ts.ioci.getLocalHostName();
}
public static final byte[] getLocalNetAddress () throws EPICException, IOException
{
  ThreadServer ts = currentThreadServer();
  return ts.ioci.getLocalAddress();
}
public static final InetAddress getLocalInetAddress () throws EPICException
{
  ThreadServer ts = currentThreadServer();
  try
  {
    BasicIOCI bi = (BasicIOCI)ts.ioci;
    return bi.getLocalInetAddress();
  }
  catch(Throwable e)
  {
    // just in case the iociclass is not actually basicioci
    return null;
  }
}
/**
 * accessor for the port number of the current server thread's connection.
 */
public static final int getCurrentPort() throws EPICException
{
  ThreadServer ts = currentThreadServer();
  return ts.ts.port;
}

/**
 * accessor for the name of the user on whose behalf the server thread is currently
 * processing the rpc request.
 */
public static final String getUsername () throws EPICException
{
  ThreadServer ts = currentThreadServer();
  return ts.ts.userName;
}

/**
 * Use this to retrieve a reference to the ioci that is being used by this thread connect.
 */
public static final IOCIService getIOCIService() throws EPICException
{
  ThreadServer ts = currentThreadServer();
  return ts.ioci;
}
/**
 * start the system acl for this host if it is not started yet. The acls[] array
 * specifies the initial table entries of the acl.
 */

public static final void startACL(AclStatus[] acls, int aclRefreshInterval) throws EPICException, IOException
{
  if(acl == null)
  {
    String hostname = "localhost";
    // Falls back to "localhost" if the local host name cannot be resolved.
    try { hostname = InetAddress.getLocalHost().getHostName(); } catch(Exception e) {}
    acl = new ACL_Impl(acls,hostname,aclRefreshInterval);
  }
}
/**
 * Accessor for the system ACL object.
 */
public static final ACL getSystemACL()
{
  return (ACL)acl;
}
/**
 * Ensure that a master acl is started on the local host
 */
public static final void startSystemACLMaster() throws EPICException, IOException
{
  // Requires startACL to have run first; acl is null until a server starts.
  acl.startACLMaster_Local("SystemACLMaster");
}

public static final Object getObject(String objectID) throws EPICException
{
  ObjectInfo oi = objectTable.get(objectID);
  if(oi == null)
    throw new NoObjectException("Unable to locate object. Object is not registered");
  return oi.skeleton.getObject();
}
/**
 * set the debugging mode on the server represented by the specified data.
 */
public static final void setDebug (String kernel, String name, int instance, boolean setting)
    throws EPICException
{
  EPICServer server = getEPICServer(kernel,name,instance);
  server.ss.debug = setting;
}
/**
 * Stops all server threads belonging to the specified client
 * ("service_name kernel instance").
 */
public static final synchronized void cleanupUser(String user_string) throws EPICException
{
  // The enumeration runs over a clone, so removing entries from threadTable inside the loop is
  // allowed. Holding the lock keeps other synchronized users of the table out while this runs.
  synchronized(threadTable)
  {
    ThreadTable thread_table_copy = (ThreadTable)threadTable.clone();
    for (Enumeration e = thread_table_copy.elements (); e.hasMoreElements ();)
    {
      ThreadServer ts = (ThreadServer)e.nextElement();
      // Matching uses the exact format "service_name kernel instance" with single spaces, e.g.
      // "svc k1 0".
      String server_user_string = ts._client_service_name+
                                  " "+ts._client_kernel+
                                  " "+ts._client_instance;
      if(user_string.equals(server_user_string))
      {
        // The skeleton's end hook runs before the thread is stopped, so per-thread cleanup still
        // happens.
        ts.skeleton.threadEndHook();
        ts.stop();
        threadTable.remove(ts);
      }
    }
  }
}

}
