/*
 * Logs a Java client into an EPIC kernel through one runtime shared by every instance in the JVM.
 * The first instance whose login succeeds creates and owns the static runtime. Later instances
 * must present the same kernel address, user name and password, and only allocate a license under
 * their application name. Server-mode instances skip login and instead locate the runtime
 * registered for their service. logoff() undoes whichever of these happened, and static helpers
 * reach the naming, event and management services and the runtime's trace flag.
 */
package epic.orb;

import epic.runtime.EPICConnectionLostException;
import epic.runtime.EPICLoginFailedException;

import java.io.IOException;

public class EpicClient extends epic.orb.EPIC
{
    /**
     * Shared by all instances. It is set by the first successful login or the first server-mode
     * instance, and cleared again when that owner logs off.
     */
    public static epic.orb.EPICRuntime runtime = null;
    /**
     * True for the instance that created runtime. It decides in logoff() whether to end the
     * runtime session or just release a license.
     */
    private boolean _first_client = false;
    private static epic.services.event.EventDatabase_Proxy _event_mgr = null;
    private static epic.services.management.Management_Proxy _management_proxy = null;
    private boolean _server = false;
    private String _server_name;
    private int _server_instance;
    private String _application_name;
    private boolean _logged_in = false;
    
    /**
     * Prefers the shared runtime. Otherwise it asks EPICIOCI for one without storing it, and
     * throws EPICConnectionLostException when none is found.
     */
    public static EPICRuntime getRuntime() throws EPICConnectionLostException
    {
        if (runtime == null)
        {
            EPICRuntime rt = EPICIOCI.locateRuntime();
            if (rt == null)
            {
                //thrown below
            }
            else
            {
                return rt;
            }
            throw new EPICConnectionLostException();
        }
        return runtime;
    }

    public EpicClient(String kernel_address,
		String username,
		String password,
		String application_name)
		throws EPICException, IOException
    {
	this(false,
	    kernel_address,
	    6500,
	    username,
	    password,
	    application_name);
    }

    public EpicClient(boolean asServer, 
		String kernel_address,
		String username,
		String password,
		String application_name)
		throws EPICException, IOException
    {
	this(asServer, 
	    kernel_address,
	    6500,
	    username,
	    password,
	    application_name);
    }
    
    public EpicClient(boolean asServer, 
		String kernel_address,
		int kernel_port,
		String username,
		String password,
		String application_name)
		throws EPICException, IOException
    {
	// The parent constructor receives -1 as its last argument, the same value later passed to
	// runtime.login.
	super(asServer,
	    kernel_address,
	    kernel_port,
	    username,
	    password,
	    application_name,
	    -1);
	_application_name = application_name;
	// Client mode must log in and turns a false result into an EPICException. Server mode takes
	// its name and instance from epicServer and treats itself as logged in.
	if (!asServer)
	{
	    boolean login_status = login(asServer,
		kernel_address,
		kernel_port,
		username,
		password,
		application_name);
	    if (!login_status)
	    {
		throw new EPICException("Unable to log into EPIC kernel. Please see log file for additional details.");
	    }
	}
	else
	{
	    this._server = true;
	    this._server_name = epicServer.getServiceName();
	    this._server_instance = epicServer.getServiceInstance();
	    this._logged_in = true;
	    // The first server-mode instance looks up the runtime for its service and becomes its
	    // owner, without any login call.
	    if (runtime == null)
	    {
		_first_client = true;
		runtime = epic.orb.EPICIOCI.locateRuntime(this._server_name,
		    this._server_instance);
	    }
	}
    }

    /**
     * Client-only variant of the constructor above, with an explicit port.
     */
    public EpicClient(String kernel_address,
		      int kernel_port,
		      String username,
		      String password,
		      String application_name)
		      throws EPICException, IOException
    {
	super(false,
	    kernel_address,
	    kernel_port,
	    username,
	    password,
	    application_name,
	    -1);
	_application_name = application_name;
	boolean login_status = login(false,
		kernel_address,
		kernel_port,
		username,
		password,
		application_name);
	if (!login_status)
	{
	    throw new EPICException("Unable to log into EPIC kernel. Please see log file for additional details.");
	}
    }

    /**
     * asServer is accepted but not consulted; runtime.login always gets false. With no runtime
     * yet, a new one is created and logged in, and a false result or an exception clears it again
     * so the next login starts over. With a runtime present, the call only checks credentials and
     * allocates a license.
     */
    public boolean login(boolean asServer,
		     String kernel_address,
		     int kernel_port,
		     String username,
		     String password,
		     String application_name)
		     throws EPICException, IOException
    {
	boolean status = true;
	if (runtime == null)
	{
	    runtime = new epic.orb.EPICRuntime(kernel_address, 
	        kernel_port, 
	        application_name);
	    try
	    {
		status = runtime.login(false,
		    username,
		    password,
		    application_name, 
		    -1);
		_first_client = status;
		if (!status)
		{
		    runtime = null;
		}
	    }
	    catch (EPICException e)
	    {
		runtime = null;
		throw(e);
	    }
	    catch (IOException e)
	    {
		runtime = null;
		throw(e);
	    }
	}
	else
	{
	    // Kernel address and user name compare case-insensitively and the password exactly;
	    // kernel_port is not compared. For example, after a first login as KERNEL1/Admin, a later
	    // kernel1/admin call passes, while a different password throws EPICLoginFailedException.
	    if (!kernel_address.equalsIgnoreCase(runtime.LocalHost) ||
	        !username.equalsIgnoreCase(runtime.username) ||
	        !password.equals(runtime.password))
	    {
		throw new EPICLoginFailedException("The kernel, user name and password must be the same for all client logins");
	    }
	    // A failure here propagates as EPICException and leaves _logged_in unchanged.
	    allocateLicense(application_name);
	}
	_logged_in = status;
	return(status);
    }

    /**
     * Same as the six-argument login, without the asServer parameter.
     */
    public boolean login(String kernel_address,
		     int kernel_port,
		     String username,
		     String password,
		     String application_name)
		     throws EPICException, IOException
    {
	boolean status = true;
	if (runtime == null)
	{
	    runtime = new epic.orb.EPICRuntime(kernel_address, 
	        kernel_port, 
	        application_name);
	    try
	    {
		status = runtime.login(false,
		    username,
		    password,
		    application_name, 
		    -1);
		_first_client = status;
		if (!status)
		{
		    runtime = null;
		}
	    }
	    catch (EPICException e)
	    {
		runtime = null;
		throw(e);
	    }
	    catch (IOException e)
	    {
		runtime = null;
		throw(e);
	    }
	}
	else
	{
	    if (!kernel_address.equalsIgnoreCase(runtime.LocalHost) ||
	        !username.equalsIgnoreCase(runtime.username) ||
	        !password.equals(runtime.password))
	    {
		throw new EPICLoginFailedException("The kernel, user name and password must be the same for all client logins");
	    }
	    allocateLicense(application_name);
	}
	_logged_in = status;
	return(status);
    }

    /**
     * Same login with the default port 6500.
     */
    public boolean login(String kernel_address,
		     String username,
		     String password,
		     String application_name)
		     throws EPICException, IOException
    {
	boolean status = true;
	if (runtime == null)
	{
	    runtime = new epic.orb.EPICRuntime(kernel_address, 
	        6500, 
	        application_name);
	    try
	    {
		status = runtime.login(false,
		    username,
		    password,
		    application_name, 
		    -1);
		_first_client = status;
		if (!status)
		{
		    runtime = null;
		}
	    }
	    catch (EPICException e)
	    {
		runtime = null;
		throw(e);
	    }
	    catch (IOException e)
	    {
		runtime = null;
		throw(e);
	    }
	}
	else
	{
	    if (!kernel_address.equalsIgnoreCase(runtime.LocalHost) ||
	        !username.equalsIgnoreCase(runtime.username) ||
	        !password.equals(runtime.password))
	    {
		throw new EPICLoginFailedException("The kernel, user name and password must be the same for all client logins");
	    }
	    allocateLicense(application_name);
	}
	_logged_in = status;
	return(status);
    }

    public void dispose()
    {
	try
	{
	    logoff();
	}
	catch (Exception e)
	{
	}
    }

    public void logoff()
    {
	if (this._logged_in)
	{
	    // Cleared before the finalizer thread starts, so finalize() and repeated calls skip this
	    // branch. EpicFinalizer's constructor may block for up to five seconds.
	    this._logged_in = false;
	    new EpicFinalizer();
	}
	if (!this._server)
	{
	    if (runtime != null)
	    {
		try
		{
		    // Only the owning client ends the runtime session and drops the shared reference; any
		    // other client releases its license. Failures are ignored.
		    if (_first_client)
		    {
			runtime.logoff();
			runtime = null;
		    }
		    else
		    {
			releaseLicense(_application_name);
		    }
		}
		catch (Exception e)
		{
		}
	    }
	}
	else
	{
	    // Server teardown runs once, because _server_name is nulled at the end. The server to stop
	    // is found from the shared runtime's fields, and if runtime is null, the resulting
	    // exception is swallowed like any other.
	    if (this._server_name != null)
	    {
		epic.orb.EPICRuntime rt = epic.orb.EPICIOCI.locateRuntime(this._server_name, 
		    this._server_instance);
		try
		{
		    epic.orb.EPICServer srv = epic.orb.EPICServer.getEPICServer(runtime.Service_Area,
			runtime.application_name,
			runtime.Service_Instance);
		    if (srv != null)
		    {
			srv.stopServer();
		    }
		}
		catch (Exception e)
		{
		}
		if (rt != null)
		{
		    try
		    {
			rt.logoff();
			// Only the owner clears the shared reference after the located runtime logs off.
			if (_first_client)
			{
			    runtime = null;
			}
		    }
		    catch (Exception e)
		    {
		    }
		}
		this._server_name = null;
	    }
	}
    }

    /**
     * Last-chance logoff for instances dropped while still logged in.
     */
    protected void finalize()
    {
	if (this._logged_in)
	{
	    logoff();
	}
    }

    /**
     * A new Naming is created on every call because the local variable starts as null. Returns the
     * first URL from the lookup, or null when the lookup returns null.
     */
    public static EpicURL generateURL(String epic_friendly_name) throws EPICConnectionLostException
    {
	epic.services.directory.Naming _naming = null;
	if (_naming == null)
	{
	    _naming = new epic.services.directory.Naming();
	}
	EpicURL[] incarnations = _naming.lookup(epic_friendly_name);
	if (incarnations == null)
	{
	    return null;
	}
	return incarnations[0];	
    }

    /**
     * Synchronized so that calls use the static proxy slot one at a time. A proxy is created, used
     * and released per event; if logEvent throws, the proxy is kept and reused by the next call.
     * Failures are printed only when tracing is on.
     */
    public static synchronized void reportEvent(String application_name, 
	String object_type,
	String logged_by, 
	int event_severity, 
	String event_message)
    {
	try
	{
	    if (_event_mgr == null)
	    {
		_event_mgr = new epic.services.event.EventDatabase_Proxy("EventDaemon", "epicEvent");
	    }
	    _event_mgr.logEvent(application_name, object_type, logged_by, event_severity, event_message);
	    _event_mgr._release();
	    _event_mgr = null;
	}
	catch (Exception e)
	{
	    if (traceOn())
	    {
	        System.out.println("EpicClient: " + "Unable to report event: " + e.getMessage());
	    }
	}
	
    }

    /**
     * Requires a shared runtime and identifies the caller by the runtime's service area,
     * application name, instance, user name and password. Any failure, including proxy creation,
     * is rethrown as EPICException carrying the cause's message.
     */
    public synchronized void allocateLicense(String license_name) throws EPICException
    {
	if (runtime == null)
	{
	    throw(new EPICException("Unable to allocate license. You must log in first."));
	}
	try
	{
	    _management_proxy = new epic.services.management.Management_Proxy("ManagementDaemon", "epicManagement");
	    _management_proxy.allocateLicense(license_name, 
		runtime.Service_Area, 
		runtime.application_name, 
		runtime.Service_Instance, 
		runtime.username, 
		runtime.password);
	    _management_proxy._release();
	    _management_proxy = null;
	}
	catch (Exception e)
	{
	    throw(new EPICException("Unable to allocate license: " + e.getMessage()));
	}
    }

    /**
     * Mirror of allocateLicense, with the same precondition and error wrapping.
     */
    public synchronized void releaseLicense(String license_name) throws EPICException
    {
	if (runtime == null)
	{
	    throw(new EPICException("Unable to release license. You must log in first."));
	}
	try
	{
	    _management_proxy = new epic.services.management.Management_Proxy("ManagementDaemon", "epicManagement");
	    _management_proxy.releaseLicense(license_name, 
		runtime.Service_Area,
		runtime.application_name, 
		runtime.Service_Instance, 
		runtime.username,
		runtime.password);
	    _management_proxy._release();
	    _management_proxy = null;
	}
	catch (Exception e)
	{
	    throw(new EPICException("Unable to release license: " + e.getMessage()));
	}
    }

    /**
     * These getters return null before any runtime exists; getKernel reports the runtime's service
     * area.
     */
    public String getKernel()
    {
	if (runtime == null)
	{
	    return null;
	}
	return runtime.Service_Area;
    }

    public String getUsername()
    {
	if (runtime == null)
	{
	    return null;
	}
	return runtime.username;
    }

    public String getPassword()
    {
	if (runtime == null)
	{
	    return null;
	}
	return runtime.password;
    }

    /**
     * Falls back to a located runtime when none is shared, and reports false if none is found.
     */
    public static boolean traceOn()
    {
	if (runtime == null)
	{
	    EPICRuntime rt = EPICIOCI.locateRuntime();
	    if (rt == null)
	    {
		return false;
	    }
	    return rt._traceOn;
	}
	return runtime._traceOn;
    }
    
    /**
     * Sets the flag on the shared or located runtime, and silently does nothing when neither
     * exists.
     */
    public static void traceOn(boolean trace_on)
    {
	if (runtime == null)
	{
	    EPICRuntime rt = EPICIOCI.locateRuntime();
	    if (rt == null)
	    {
		return;
	    }
	    rt._traceOn = trace_on;
	    return;
	}
	runtime._traceOn = trace_on;
    }

}
