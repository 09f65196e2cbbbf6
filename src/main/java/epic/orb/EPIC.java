package epic.orb;

/**
 * The EPIC class defines the default characteristics of the EPIC environment.
 * The static fields of the class specify the TCP port and IOCI implementation class.
 * Instances of the EPIC class operate primary as a means to activate the static
 * elements of the class. The constructors activate either a server
 * environment or a client environment. In the former case, the server
 * accepts connections to the objects which it defines.  In the later case, the
 * client enables the services of the server and is able to form connections and
 * access objects that server provides.
 */
public class EPIC
{
    /** The major version number of the current EPIC class implementation. */
    public static final short major_version = 1;
    /** The minor version number of the current EPIC class implementation. */
    public static final short minor_version = 2;
    /**
     * The name of the IOCI implementation class.
     */
    static String IOCIClassName = "epic.orb.EPICIOCI"; /* an IOCI class name */
    /** The loaded IOCI implementation class. */
    public static Class IOCIClass;
    /** The TCP port number upon which the EPIC server will listen. */
    static int port = 6500;

    /** Used internally. */
    EPICServer epicServer; /* server */
    /**
     * This is per instance, so each new EPIC object runs its constructor body again.
     */
    boolean running = false;

    static {
	try {
	    IOCIClass = Class.forName(IOCIClassName);
	}
	catch (Exception e) { }
    }

    /**
     * Create a client.
     *
     * @exception EPICException is thrown if the class
     * epic.orb.EPICIOCI cannot be loaded into the JVM.
     * See setIOCIClassName.
     */
    public EPIC()
        throws EPICException
    {
        this(false, 0, null);
    }

    /**
     * Create a client or server.
     *
     * @param server Activate a server if this parameter is true, otherwise,
     * activate a client.
     * @exception EPICException is thrown if a server cannot be activated
     * at the default TCP port number (6500) or if the class epic.orb.EPICIOCI
     * cannot be loaded into the JVM. See setIOCIClassName.
     */
    public EPIC(boolean server)
        throws EPICException
    {
        this(server, 0, null);
    }

    /**
     * Create a client or server.
     *
     * @param server Activate a server if this parameter is true, otherwise,
     * activate a client.
     * @exception EPICException is thrown if a server cannot be activated
     * at the given TCP port number or if the class epic.orb.EPICIOCI
     * cannot be loaded into the JVM. See setIOCIClassName.
     */
    public EPIC(boolean server, int port)
        throws EPICException
    {
        this(server, port, null);
    }

    /**
     * Create a client or server.
     *
     * @param server Activate a server if this parameter is true, otherwise,
     * activate a client.
     * @exception EPICException is thrown if a server cannot be activated
     * at the given TCP port number or if the IOCI class
     * cannot be loaded into the JVM. See setIOCIClassName.
     */
    public EPIC(boolean server, int port, String IOCIClassName)
        throws EPICException
    {
	if (running) return;
	// A port of 0 means use the current static default. A port of -1 means use it without changing
	// the default. Any other port becomes the new static default.
	if (port == 0) port = EPIC.port;
	else if (port != -1) EPIC.port = port;
	if (IOCIClassName != null) EPIC.IOCIClassName = IOCIClassName;
        try {
            IOCIClass = Class.forName(EPIC.IOCIClassName);
        }
	catch (Exception e) {
	    throw new EPICException("can't load IOCI class: "+ IOCIClassName + " - " + e.toString());
        }
        if (server) {
	    try {
		// The server receives the IOCIClassName argument as passed, which may be null, rather than
		// the resolved static name.
		epicServer = new EPICServer(true, port, null, IOCIClassName);
	    }
	    catch (Exception e) {
		throw new EPICException("EPICServer initialization error "+
					e.toString());
	    }
        }
	running = true;
    }

    public EPIC(String host, int port, String username, String password)
	throws EPICException
    {
	start_server(false, host, port, username, password, null, -1);
    }

    public EPIC(boolean server, String host, int port, String username, String password)
	throws EPICException
    {
	start_server(server, host, port, username, password, null, -1);
    }

    public EPIC(boolean server, String host, int port,String username, String password, String application, int instance) throws EPICException
    {
	start_server(server, host, port, username, password, application, instance);
    }

    /**
     * In server mode the IOCI class is always epic.orb.EPICIOCI, whatever the static setting is.
     * The server starts before the static IOCI class is reloaded.
     */
    private void start_server(boolean server, String host, int port, String username, String password, String application, int instance) throws EPICException
    {
	if (running) return;

        /* start server thread */
	if (server) {
	    ServerStatus serverStatus = new ServerStatus();
	    serverStatus.host = host;
	    serverStatus.username = username;
            serverStatus.password = password;
	    serverStatus.port = port;
	    serverStatus.name = application;
	    serverStatus.instance = instance;
	    serverStatus.IOCIClassName = "epic.orb.EPICIOCI";
	    serverStatus.client = true;
	    epicServer = new EPICServer(serverStatus);
	    running = true;
	}

	if (port == 0) port = EPIC.port;
        else if (port != -1) EPIC.port = port;

        try {
            // If loading fails here, the server thread has already started.
            IOCIClass = Class.forName(IOCIClassName);
        }
	catch (Exception e) {
	    throw new EPICException("can't load IOCI class: "+ IOCIClassName + " - " + e.toString());
        }
    }

    /**
     * Set the TCP port number upon which clients form connections and
     * access the EPIC server.
     * @exception EPICException if port number is zero
     */
    public final static void setPort(int port)
        throws EPICException
    {
        if (port == 0 ) throw new EPICException("illegal port number");
        EPIC.port = port;
    }

    /**
     * Return the TCP port used to access the EPIC server.
     *
     * @return The port number of the EPIC server
     */
    public final static int getPort()
    {
        return(port);
    }

    /**
     * Set the name of the class used to provide the IOCI abstraction.  The value
     * defaults to epic.orb.EPICIOCI. An attempt to load the IOCI class is made
     * by this call, thus exceptions (if any) are reported here.
     *
     * @param newClass The name of the IOCI implementation including the full scope,
     * i.e. XXPackage.XXClass.
     */
    public final static void setIOCIClassName(String newClass)
        throws ClassNotFoundException
    {
        // The class is loaded before the name is stored, so a failed load leaves both the name and
        // the class unchanged.
        IOCIClass = Class.forName(newClass);
        IOCIClassName = newClass;
    }

    /**
     * Return the current name of the IOCI implementation class.
     *
     * @return the name of the IOCI implementation class.
     */
    final public static String getIOCIClassName()
    {
        return(IOCIClassName);
    }

    /**
     * Return current class used to provide the IOCI abstraction.
     *
     * @return the class used to provide the IOCI abstraction.
     */
    final public static Class getIOCIClass()
    {
        return(IOCIClass);
    }

    /* --------------- implementation below ------------- */

    void _reviveHook(byte place)
    {
	try {
	    IOCIClass = Class.forName(IOCIClassName);
	}
	catch (Exception e) { }
    }

} /* EPIC */
