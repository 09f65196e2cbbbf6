package epic.kernel;

import epic.orb.ServerStatus;
import epic.runtime.ConfigProperties;
import epic.services.directory.Directory;
import epic.services.directory.Directory_Impl;
import epic.services.directory.Entry;
import epic.services.directory.SearchResults;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Kernel entry point: reads config and Directory entries, builds the registry, starts the gateway
 * monitor, then accepts user socket connections forever.
 */
public class WebKernel extends Thread {
	
/******************************************************************************

Form the queue of available user_instances. Then scan the directory service
for a list of other service areas and their addresses. Spawn a gateway thread
for each other service area to initiate connection attempts. Then create the
server socket and begin accepting user connections.

******************************************************************************/
	static final int number_of_overflow_instances = 5;	// Beyond maximum number of users,
							// come this many more instances on the live list

	static int length_of_instances_queues = 25;	// This is overwritten by value
							// in Directory when 'this_service_area'
							// is found.

	static int number_of_internal_services = 0;
	/**
	 * Replaced by maxUsers plus number_of_overflow_instances from this area's Directory entry,
	 * e.g. maxUsers 32 gives 37 instances.
	 */
	static int number_of_users = 37; // This is a default which is overridden as soon as
							// this service area is found in the Directory.

	static int number_of_gateways = 5;

	static String service_area_name = new String("");	// Default service area

	static gateway_traits[] gateway_traits;

	static final String SVC_USERNAME = "Exampleware";	// Default username for the Management Service
	static String svc_password;
	static Runtime rt = Runtime.getRuntime();

	public static registry reg = null;


   public static void main(String args[]) {

int n = 0;
ServerSocket s = null;
Socket con = null;
boolean done = false, traceon = false, verboseon = false, verboseon_svc = false,
	flow_traceon = false;
String flow_trace_target = new String("");
Directory_Impl directory = null;
int user_port = 0, gtwy_port = 0, max_users = 0, max_queue_len = 0;
String this_service_area = null, this_host_name = null;
int this_user_port = 0, this_gtwy_port = 0;
String this_ip_addr = null;

SearchResults searchResults = null;
Hashtable mgmt_service_hash = null;
boolean mgmt_is_local = false, mgmt_is_internal = false;
Vector internal_service_vector = null;
ServerStatus ss = null;

int i = 0;

boolean bomb_enabled = false; // DEMO

// For software demo - see if it is expired
if( bomb_enabled ) {
	License Lic = new License();
	Date now = new Date();
	Date bomb = Lic.getExpiry();
	if( now.after( bomb ) ) {
		System.err.println( "Software demonstration license expired on " + bomb + ".\n" + "Please contact Exampleware, Inc." );
		System.exit(1);
		}
	}
// For software demo - end

// Check for command-line argument identifying this service area
if (args.length>0) {
	if( args[0].equalsIgnoreCase("-sa") ) {
		if (args.length<2) {
			System.out.println("'-sa' command-line argument requires" +
					" a service area name");
			System.exit(1);
			}
		this_service_area = args[1];
		}
	else {
		System.err.println("Unrecognized argument '" + args[0] + "'");
		System.exit(1);
		}
	}

// Read the configuration file and set up global values
try {
	ConfigProperties prop = new ConfigProperties("EPIC.conf");
	String opt = prop.getProperty("verbose");
	if( opt!=null && opt.equalsIgnoreCase("on") )
		verboseon = true;
	opt = prop.getProperty("verbose_services");
	if( opt!=null && opt.equalsIgnoreCase("on") )
		verboseon_svc = true;
	opt = prop.getProperty("trace");
	if( opt!=null && opt.equalsIgnoreCase("on") )
		traceon = true;
	if( this_service_area==null ) {	// No overriding command-line value
		this_service_area = prop.getProperty("service_area");
		if (this_service_area==null) {
			System.out.println("Service area name must be specified" +
					" by the -sa command-line argument");
			System.out.println("or by a service_area entry in the EPIC" +
					" configuration file");
			System.exit(1);
			}
		}	
	svc_password = prop.getProperty("novera_password");
	if (svc_password==null) {
		System.out.println("No novera_password entry was found in the EPIC" +
				" configuration file.");
		System.exit(1);
		}
	opt = prop.getProperty("flow_trace");
	if( opt!=null && opt.equalsIgnoreCase("on") )
		flow_traceon = true;
	flow_trace_target = prop.getProperty("trace_target");
	if( flow_trace_target==null && 
		flow_traceon ) {
		System.out.println("No trace_target specified - flow tracing disabled");
		flow_traceon = false;
		}
}
catch(Exception e) {
	System.out.println("Unable to access the EPIC configuration file: " + 
		e.getMessage());
	System.exit(1);
	}

// Additional checks
if( this_service_area.length()>8 ) {
	System.out.println( "Service area name must not be greater than 8 characters." );
	System.exit(1);
	}

// Display a copyright display
System.out.println( "Exampleware, Inc. Copyright (c) 1996, 1997" );
System.out.println( "All rights reserved." );
System.out.println( "Configuration Starting" );

// Read the Directory and set up the mgmt_service_hash
directory = new Directory_Impl();
// The Management lookup must precede the epicKernel scan, because each kernel entry's mgmt_present
// flag is looked up in mgmt_service_hash.
directory.initialize_Local("DirectoryDaemon");
mgmt_service_hash = readMgmtServiceEntries( directory );

// Read all of the epicKernel entries from the directory into the searchResults object
String sa_attrs[] = {"cn", "userPort", "gatewayPort", "hostName", "ipAddress", "maxUsers",
				"maxQueueLen"};
String sa_filter = "objectclass=epicKernel";
try {
	searchResults = directory.search(sa_filter, sa_attrs);
}
catch (Exception e) {
	System.out.println("Error reading epicKernel entries from Directory: " + 
	e.getMessage());
	System.exit(1);
}

// Build the gateway_traits[] array
if( searchResults == null ||
	(number_of_gateways = searchResults.getNumberOfResults()) == 0 ) {
	System.out.println("Failed to find any epicKernel entries in Directory");
	System.exit(1);
	}
gateway_traits = new gateway_traits[number_of_gateways];
String service_area = null, gtwy_port_string = null, user_port_string = null,
	host_name = null, ip_addr = null, max_users_string = null,
	max_queue_len_string = null;
Entry entry = null;
boolean mgmt_present;
Enumeration enumeration = searchResults.elements();
// Every required attribute is checked before anything is stored; any missing or non-numeric value
// stops the kernel rather than skipping the entry.
for(i = 0; enumeration.hasMoreElements(); ) {
	entry = (Entry)enumeration.nextElement();
	service_area = entry.getAttrAsString("cn");
	if( service_area == null ) {
		System.out.println("An epicKernel entry in the Directory is missing the 'cn' attribute");
		System.exit(1);
		}
	user_port_string = entry.getAttrAsString("userPort");
	if( user_port_string == null ) {
		System.out.println("The epicKernel Directory entry for cn = " + service_area +
			" is missing the 'userPort' attribute");
		System.exit(1);
		}
	gtwy_port_string = entry.getAttrAsString("gatewayPort");
	if( gtwy_port_string == null ) {
		System.out.println("The epicKernel Directory entry for cn = " + service_area +
			" is missing the 'gatewayPort' attribute");
		System.exit(1);
		}
	host_name = entry.getAttrAsString("hostName");
	if( host_name == null ) {
		System.out.println("The epicKernel Directory entry for cn = " + service_area +
			" is missing the 'hostName' attribute");
		System.exit(1);
		}
	ip_addr = entry.getAttrAsString("ipAddress");
	if( ip_addr == null ) {
		System.out.println("The epicKernel Directory entry for cn = " + service_area +
			" is missing the 'ipAddress' attribute");
		System.exit(1);
		}
	max_users_string = entry.getAttrAsString("maxUsers");
	if( max_users_string==null ) {
		System.out.println("The epicKernel Directory entry for cn = " + service_area +
			" is missing the 'maxUsers' attribute");
		System.exit(1);
		}
	max_queue_len_string = entry.getAttrAsString("maxQueueLen");
	if( max_queue_len_string == null ) {
		System.out.println("The epicKernel Directory entry for cn = " + service_area +
			" is missing the 'maxQueueLen' attribute");
		System.exit(1);
		}
	try {
		user_port = Integer.parseInt(user_port_string);
		gtwy_port = Integer.parseInt(gtwy_port_string);
		max_users = Integer.parseInt(max_users_string);
		max_queue_len = Integer.parseInt(max_queue_len_string);
	}
	catch(NumberFormatException e) {
		System.out.println("Invalid numerical value found in the epicKernel Directory" +
			" entry for cn = " + service_area);
		System.exit(1);
		}
	// Is Management service running on this kernel hardware?
	if( (String)mgmt_service_hash.get( service_area ) != null )
		mgmt_present = true;
	else
		mgmt_present = false;
	// Check if this is local service area and if so, save values
	if( service_area.equalsIgnoreCase(this_service_area) ) {
		this_host_name = host_name;
		this_ip_addr = ip_addr;
		this_user_port = user_port;
		this_gtwy_port = gtwy_port;
		// Max number of user_instances equals number of users + overflow
		number_of_users = max_users + number_of_overflow_instances;
		length_of_instances_queues = max_queue_len;
		if( mgmt_present )
			mgmt_is_local = true;
		}
	gateway_traits[i++] = new gateway_traits(service_area, host_name,
		ip_addr, gtwy_port, mgmt_present);
	}
// Cleanup
mgmt_service_hash.clear();
mgmt_service_hash = null;

// Continue with more error-checking ...

if( this_host_name == null ) {
	System.out.println( "No epicKernel entry for this service area (" +
			this_service_area + ") was found in the Directory" );
	System.exit(1);
	}
try {
	s = new ServerSocket( this_user_port );
	}
catch (Exception e) {
	System.out.println( "Error creating socket on port " + this_user_port + 
		": " + e.getMessage() );
	System.exit(1);
	}

System.out.println( "Local Host Name = " + this_host_name );
System.out.println( "Local Service Area Name = " + this_service_area );

internal_service_vector = readServiceEntries(directory, this_service_area);
number_of_internal_services = internal_service_vector.size();
mgmt_is_internal = internalService( internal_service_vector, "Management" );
// The size check counts the Monitor that readServiceEntries always inserts, so > 1 means at least
// one real internal service.
if( mgmt_is_local && (mgmt_is_internal == false) && number_of_internal_services > 1 ) {
	System.out.println("Management service may not run outside the kernel when" +
		" other services run internally");
	System.exit(1);
	}

// Allocate the global data structure: reg
reg = new registry( number_of_internal_services, number_of_users, number_of_gateways,
	this_service_area, this_user_port, this_gtwy_port );
for( n=0 ; n < number_of_gateways ; n++ ) {
	reg.gateway_traits[n] = new gateway_traits( gateway_traits[n].service_area_name,
		gateway_traits[n].host_name, gateway_traits[n].service_area_address,
		gateway_traits[n].port, gateway_traits[n].mgmt_present );
	}

// Set up verbose output
if( verboseon )
	registry.verbose.on();
else
	registry.verbose.off();

// Set up flag for tracing
if( traceon ) {
	reg.trace_flag = true;
	reg.trace = new trace( "epickrnl" );
	}
else
	reg.trace_flag = false;

// Set up flag for flow tracing
if( flow_traceon ) {
	reg.flow_trace_flag = true;
	reg.flow_trace = new trace( "epickrnl", flow_trace_target, reg );
	}
else
	reg.flow_trace_flag = false;

// Start the gateway spawner thread
gtwy_monitor new_gtwy_monitor = new gtwy_monitor( reg );
new_gtwy_monitor.start();

// Test if we need a connection to a kernel running the Management Service
// (Also, we cant accept logons from users until we have this connection, so
// wait for it to be established here)
if( (mgmt_is_local == false) && internal_service_vector.size() > 1 ) {
	System.out.println( "Trying to connect to a kernel running the Management service ..." );
	while( new_gtwy_monitor.connecting() && new_gtwy_monitor.mgmtAvailable() == false) {
		try {
			Thread.sleep( 100 );	// Kind of busy waiting
			}
		catch( InterruptedException e ) {}
		}
	if( new_gtwy_monitor.mgmtAvailable() )
		System.out.println("Connection made!");
	else {
		System.out.println("Failed to connect to any kernel running the Management service");
		System.exit(1);
		}
	}

// Initialize the array of internal_service objects
enumeration = internal_service_vector.elements();
// The Vector order is kept in internal_service_array: Monitor first, then Management, then
// Directory when present.
for( n=0 ;
	n < number_of_internal_services ;
	n++) {
	ss = (ServerStatus)enumeration.nextElement();
	if( verboseon_svc )
		ss.debug = true;
	reg.internal_service_array[n] =
		new internal_service( reg, ss );
	}

// Clean up
internal_service_vector.removeAllElements();
internal_service_vector = null;
directory = null;

// display an initialization complete message
System.out.println( "Configuration Completed." );

// Accept logons from Applet-based users forever ...

while( done == false ) {
	// Wait for a connection
	try {
		con = s.accept();
		}
	catch (Exception ac) {
		System.out.println( "ServerSocket-Accept Exception: " + ac.getMessage() );
		continue;
		}

	// When here, we have a new connection from an Applet
	InetAddress inetaddress = con.getInetAddress();
	reg.verbose.println( "usr_monitor: Applet connecting from " +
		inetaddress.getHostName().trim() );

	// A null instance means every slot is in use; the socket is closed and the loop goes back to
	// accepting.
	user_instance new_user_instance = reg.get_user_instance();

	// If no free instances, ignore this connect request
	if( new_user_instance == null ) {
		System.out.println( "Cannot accept further user logons" );
		try {
			con.close();
			}
		catch (Exception cl) {
			System.out.println( "ServerSocket-Accept Exception: " + cl.getMessage() );
			}
		continue;
		}

	new_user_instance.In_use = true;
	synchronized (reg) { reg.live_users++; }

	// Users beyond maxUsers run on overflow instances. E.g. with number_of_users 37 and 5
	// overflow, the 33rd live user is marked for delete.
	if( reg.live_users > (reg.number_of_users-number_of_overflow_instances) )
		new_user_instance.mark_for_delete = true;
	else
		new_user_instance.mark_for_delete = false;

	new_user_instance.config(reg, s, con);

	reg.verbose.println("Accepted new user instance: " +
		new_user_instance.instance + " isAlive: " +
		new_user_instance.isAlive());

	// An instance that is still alive was suspended after an earlier session and is resumed rather
	// than started again.
	if (new_user_instance.isAlive())
		new_user_instance.resume();
	else
		new_user_instance.start();
	} // End WHILE which accepts user logons

   } // Main


/******************************************************************************
*  Method:      readMgmtServiceEntries
*  Description:
*		This method reads all of the epicService entries for the Management
*		service, returning them in a Hashtable.
*  Inputs:	1) Handle to the Directory
*  Outputs:     One Hashtable, whose key is the kernel attribute of each Entry
*  Globals:	None
*  Errors/Exceptions: Which we exit on.
******************************************************************************/
private static Hashtable readMgmtServiceEntries(
	Directory directory )
{
Hashtable mgmt_hash = new Hashtable();
Entry entry = null;
Enumeration entries = null;

// Read all Management entries from the directory into the searchResults object
String mgmt_attrs[] = {"kernel"};
String mgmt_filter = "(&(objectclass=epicService)(cn=Management))";
SearchResults searchResults = null;
try {
	searchResults = directory.search(mgmt_filter, mgmt_attrs);
	}
catch (Exception e) {
	System.out.println("Error reading Management epicService entries from Directory: " + 
	e.getMessage());
	System.exit(1);
	}
if( searchResults == null || 
	searchResults.getNumberOfResults() == 0 ) {
	System.out.println("No epicService entry for Management was found in the Directory");
	System.exit(1);
	}
// Stash the 'kernel' attribute of each Entry as a key in mgmt_hash
for(entries = searchResults.elements();
    entries.hasMoreElements();) {
	entry = (Entry)entries.nextElement();
	String service_area = entry.getAttrAsString("kernel");
	if( service_area == null ) {
		System.out.println("A Management epicService entry in the Directory is missing the 'kernel' attribute");
		System.exit(1);
		}
	mgmt_hash.put( service_area, "" );
	}

return( mgmt_hash );
} // End of readMgmtServiceEntries




/******************************************************************************
*  Method:      readServiceEntries
*  Description:
*		This method reads all of the internal epicService entries for this
*		service area from the Directory, returning them in a Vector. The
*		first slot contains the Monitor service (which was not found in the
*		Directory). A Management service found in the Directory is placed
*		in the second slot, and a Directory service right after the
*		Management service if one was found, else in the second slot.
*  Inputs:	1) Handle to the Directory
*		2) Name of this service area
*  Outputs:     Vector of ServerStatus objects
*  Globals:	None
*  Errors/Exceptions: Which we exit on
******************************************************************************/
private static Vector readServiceEntries(
	Directory directory,
	String service_area )
{
Vector svc_vector = new Vector();
ServerStatus ss = null;
Entry entry = null;
Enumeration entries = null;
String service_name, attr_string;
int instance_number = 0;
boolean mgmt_found = false;

// Read all entries for this service area from the directory into the searchResults object
String svc_attrs[] = {"cn","instId"};
// service_area is placed unescaped into the search filter, so characters with meaning in filters
// change the query.
String svc_filter = "(&(objectclass=epicService)(internal=true)"
			+ "(kernel=" + service_area + "))";
SearchResults searchResults = null;
try {
	searchResults = directory.search(svc_filter, svc_attrs);
	}
catch (Exception e) {
	System.out.println("Error reading epicService entries from Directory: " + 
	e.getMessage());
	System.exit(1);
	}

// Initialize Monitor entry and force it to the head of the list
ss = new ServerStatus();
ss.name = "Monitor";
ss.instance = 0;
ss.IOCIClassName = "epic.kernel.KernelIOCI";
ss.username = SVC_USERNAME;
ss.password = svc_password;
svc_vector.addElement( ss );

// Scan the entries found in the Directory
if( searchResults == null )
	return( svc_vector );
for(entries = searchResults.elements(); entries.hasMoreElements();) {
	entry = (Entry)entries.nextElement();
	service_name = entry.getAttrAsString("cn");
	if( service_name == null ) {
		System.out.println("An epicService entry in the Directory is missing the 'cn' attribute");
		System.exit(1);
		}
	attr_string = entry.getAttrAsString("instId");
	if( attr_string == null ) {
		System.out.println("epicService Directory entry for cn = " + service_name +
			" is missing the 'instId' attribute");
		System.exit(1);
		}
	try {
		instance_number = Integer.parseInt(attr_string);
		}
	catch(NumberFormatException e) {
		System.out.println("Invalid instId value found in epicService Directory entry for cn = " +
			service_name);
		System.exit(1);
		}
	ss = new ServerStatus();
	ss.name = service_name;
	ss.instance = instance_number;
	ss.IOCIClassName = "epic.kernel.KernelIOCI";
	ss.username = SVC_USERNAME;
	ss.password = svc_password;
	if( service_name.equalsIgnoreCase("Management") ) {
		mgmt_found = true;
		svc_vector.insertElementAt(ss, 1);
		}
	else if( service_name.equalsIgnoreCase("Directory") ) {
		int insert_idx = (mgmt_found ? 2 : 1);
		svc_vector.insertElementAt(ss, insert_idx);
		}
	else
		svc_vector.addElement( ss );
	}

return( svc_vector );
} // End of readServiceEntries




/******************************************************************************
*  Method:      internalService
*  Description:
*		This method determines if the specified service is internal
*		to this kernel.
*  Inputs:	1) Vector containing the ServerStatus objects of known services.
*		2) Name of service to be looked for.
*  Outputs:     Boolean
*  Globals:	None
*  Errors/Exceptions: None
******************************************************************************/
private static boolean internalService(
	Vector service_vector,
	String service_name )
{
ServerStatus ss = null;

for(Enumeration services = service_vector.elements(); services.hasMoreElements();) {
	ss = (ServerStatus)services.nextElement();
	if( ss.name.equals( service_name ) )
		return( true );
	}

return( false );
} // End of internalService

WebKernel(){
}

} // End of WebKernel Class
