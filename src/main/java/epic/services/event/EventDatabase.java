package epic.services.event;

import epic.coll.Array;
import epic.coll.Collection;
import epic.coll.CursorBuffered;
import epic.orb.DaemonObject;
import epic.orb.EPICException;
import epic.orb.EPICIOCI;
import epic.orb.EPICServer;
import epic.orb.EpicClient;
import epic.orb.EpicURL;
import epic.services.directory.Directory_Proxy;
import epic.services.directory.Entry;
import epic.services.directory.SearchResults;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Database of network events which are stored in an event file and
 * registered with the directory service.
 */
public class EventDatabase implements DaemonObject {

	/**
	 * Records are appended as a class name followed by saveObject data; readers must use
	 * Class.forName on that name and then call restoreObject.
	 */
	private Vector _events;
	private String _filename;
	private int _maxEventCount;
  private RandomAccessFile _event_file;
	private int _totalEventCount;
	private boolean _disableEventLogging;
	private String _name;
	private Directory_Proxy _directory_proxy;
	private String _dn;
	private String _kernel;
	private int _instance;
	private String _service_name;
	private String _basename;

	
	/**
	 * This method creates a bare event service database. This is used by the standard
	 * initialization mechanism used by DaemonObjects. The creation of the directory 
	 * service entry must come from somewhere else.
	 *
	 */	
	public EventDatabase() {
		// A daemon created this way has no name or directory entry until initialize_Local supplies
		// them.
		_events = new Vector();
		_filename = "events.dat";
		_maxEventCount = 10;
		_disableEventLogging = false;
	}

	/**
	 * Constructor which creates a new EventDatabase and registers it
   * using the given name.
	 *
	 */	
	public EventDatabase(java.lang.String name) throws IOException {
		_events = new Vector();
		_filename = "events.dat";
		_maxEventCount = 10;
		_disableEventLogging = false;

		_name = name;

		// Register the new object
    try {
	    // Registers under name, and register() then searches for and writes cn set to the same
	    // name.
	    EPICServer.registerObject("epic.services.event.EventDatabase",
					this,name);
    } catch(EPICException e ) {
      throw new IOException("Unable to register event database: " + e.getMessage());
    }

		// Initialize object
		register();
	}


	/**
	 * Constructor for EventDatabase
   * This is used for initial creation
	 *
	 */
	public EventDatabase(String name, String filename) throws IOException {
		_events = new Vector();
		_maxEventCount = 10;
		_disableEventLogging = false;

		_name = name;
		_filename = filename;

		// Throws when an entry with the same name and kernel already exists.
		register();
	}

	
	/**
	 * The initialization method which is used to initialize 
	 * an existing database object and read the environment from the directory database.
	 *
	 */	
	public synchronized void initialize_Local(java.lang.String name) throws EPICException {
		_name = name;

    SearchResults searchResults = null;

    // Find event database in directory
		try {
    	findDirectoryService();
   		// Both values are escaped, so characters such as '*' or ')' in a name cannot change the
   		// filter.
   		searchResults = _directory_proxy.search("(&(objectclass=epicEvent)(kernel=" + escapeFilterValue(_kernel) + ")(cn=" + escapeFilterValue(_name) + "))");
		} catch (Exception ex) {
			if (EpicClient.traceOn()) System.out.println("Event: Unable to search directory: " + ex);
    	throw new EPICException(ex.getMessage());
		}
		// Read all entries matching the search
		Enumeration e = searchResults.elements();
		while(e.hasMoreElements()){
			Entry entry = (Entry)(e.nextElement());
			// Read in attributes of event database object
    	java.lang.String attrNames[] = entry.getAttrNames();
    	for (int i=0;i<attrNames.length;i++) {
      	// "file" is compared with case, but "dn" without case.
      	if (attrNames[i].equals("file")) {
        	_filename = entry.getAttrAsString(attrNames[i]);
      	} else if (attrNames[i].equalsIgnoreCase("dn")) {
        	_dn = entry.getAttrAsString(attrNames[i]);
				}
			}
		}
	}


	/**
   * Method to find the directory service
   */
  private synchronized void findDirectoryService() throws IOException {
     // Get a reference to the directory service
     try {
       // Connects only once; later calls reuse the proxy, and the location fields set below are
       // not refreshed.
       if (_directory_proxy != null)
         return;
        
       // Init EPIC connect
       EpicURL url = new EpicURL(EPICIOCI.getServiceArea()
                            ,"Directory",0,"DirectoryDaemon");
       
       // Connect to the directory server
       _directory_proxy = new Directory_Proxy(url);

       // Get my location
       _kernel = EPICIOCI.getServiceArea();
       _instance = EPICIOCI.getServiceInstance();
       _service_name = EPICIOCI.getServiceName();

       // Get base dn for building new dn
       if (_basename != null)
         return;
         
       // Ask the directory for the current base dn
       _basename = _directory_proxy.getBaseDn();
     } catch (Exception exception) {
       throw new IOException("Unable to connect to directory service: " + exception.getMessage());
     }
   }


	/**
	 * Escapes a value for use inside an LDAP search filter (RFC 4515).
	 */
	private static String escapeFilterValue(String value) {
		// valueOf turns a null into the text "null" instead of throwing.
		String s = String.valueOf(value);
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				// Replaced first by its hex code, so escapes added for the other characters are
				// not doubled. For example a(b becomes a\28b.
				case '\\': sb.append("\\5c"); break;
				case '*': sb.append("\\2a"); break;
				case '(': sb.append("\\28"); break;
				case ')': sb.append("\\29"); break;
				case '\0': sb.append("\\00"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}


	/**
	 * Method which registers this event database with the directory service
	 *
	 */	
	private synchronized void register() throws IOException {

		// Search for current instance of event database in the directory
    SearchResults searchResults = null;
    findDirectoryService();
		boolean found = false;
		try {
    	searchResults = _directory_proxy.search("(&(objectclass=epicEvent)(kernel=" + escapeFilterValue(_kernel) + ")(cn=" + escapeFilterValue(_name) + "))");
    	if (searchResults.getNumberOfResults() > 0)
				found = true;
		} catch (EPICException eex ) {
			// A failed search counts as "not found", and registration goes on to add the entry.
			if (EpicClient.traceOn()) System.out.println("Event: register() unable to search directory: " + eex);
		}

		if (found) {
			// Throw exception, can't create two event databases with the same name on the same kernel
			throw new IOException ("Cannot create event database. EventDatabase " + _name + " on kernel " + _kernel + " already exists.");
		}

    // Make dn for new event database
    _dn =  "cn=" + _name + "+kernel=" + _kernel + "+objectClass=" + "epicEvent" + ", " + _basename;
    Entry ldapEntry = new Entry(_dn);
    ldapEntry.setAttr("cn", _name);
    if (_filename != null) {
      ldapEntry.setAttr("file", _filename);
		}
    ldapEntry.setAttr("kernel",_kernel);
    ldapEntry.setAttr("instId", Integer.toString(_instance));
    ldapEntry.setAttr("serviceName", _service_name);
    ldapEntry.setAttr("className", "epic.services.event.EventDatabase");

    // Object classes are set as the "objectclass" attr
    String[] objectclass = { "epicDaemonObject", "epicEvent" };
    ldapEntry.setAttr("objectclass", objectclass);

		try {
			// Add entry for new event database
    	_directory_proxy.add(ldapEntry);
		}
		catch (Exception ex) {
    	throw new IOException("Unable to register event database with LDAP: " + ex.getMessage());
		}

	}
	
	/**
	 * Method which logs a new event.
	 *
	 */
	public synchronized void logEvent(java.lang.String source,
			java.lang.String finder,
			java.lang.String type,
			int severity,
			java.lang.String message) {

		if (_disableEventLogging)
			return;

		// Create a NetEvent object with the given data
		NetEvent ev = new NetEvent(source, finder, type, severity, message);

		// Now log the event
		logEvent(ev);
	}


	/**
	 * Method which writes an object (NetEvent) to the event database.
	 *
	 */
	public synchronized void logEvent(NetEvent event) {
		if (_disableEventLogging)
			return;

		// Set time that event was logged
		event.setTimeLogged();

		// Count the event and write it out to the event file
		addEvent(event);
		// Counted before writing, so a failed write still raises the total.
		writeEvent(event);
	}


	/**
	 * Helper method which counts a new event and keeps the events vector
	 * within the maximum event count.
	 *
	 */
	private void addEvent(NetEvent ev) {

		if (_disableEventLogging)
			return;

		// Nothing is ever added to _events, so this loop only trims a vector that stays empty.
		_totalEventCount++;

		// Remove the oldest events (first elements) while over the maximum number.
		while (_events.size() > _maxEventCount) {
			_events.removeElementAt(0);
		}
	}

	/**
	 * Finalize method which is called right before object is garbage collected. We
	 * make sure the event file is closed.
	 */
	protected void finalize() {
		
		// Just return if file is not open
		try {
			if (_event_file == null)
				return;

			// Close file
			_event_file.close();
		} catch (Exception finalize_ex) {
			if (EpicClient.traceOn()) {
				System.out.println("Unable to close event file: " + finalize_ex);
				finalize_ex.printStackTrace();
			}
		}
	}


	/**
	 * Helper method which writes out a serialized event to the end
	 * of the event file.
	 *
	 */
	private synchronized void writeEvent(NetEvent ev) {
			long length = 0;

			// Open event file
			try {
		    if (_event_file == null)
		      _event_file = new RandomAccessFile(_filename, "rw");
			} catch (IOException io_ex) {
  			if (EpicClient.traceOn()) {
    			System.out.println("Unable to open event file: " + io_ex );
					io_ex.printStackTrace();
	  		}
				_event_file = null;
			}

			// Write event out to end of file
			try {
				if (_event_file != null) {

  				// Seek to end of file
  				length = _event_file.length();
  				// Seeking to length puts new records after the existing ones; an empty file starts
  				// at 0.
  				if (length > 0)
    				_event_file.seek(length);

			    // Write out class name for object type
          String class_name = ev.getClass().getName();
  				NetEvent.writeString(class_name, _event_file);

          // Write out event object
          ev.saveObject(_event_file);
				}

					// Close file
					_event_file.close();
					_event_file = null;

			} catch (Exception sex) {
  			if (EpicClient.traceOn()) {
    			System.out.println("EventDatabase: Unable to write to event file: " + sex );
					sex.printStackTrace();
	  		}
			}
	}

  /**
	 * Helper method which loads the current set of serialized events from the event file.
	 *
	 */
	private synchronized void load() {

		try {
			File f = new File(_filename);
			if (!f.exists()) {
				// No events to load
				return;
			}

  		// Printed even when tracing is off; the closing "Events Loaded." is printed even after a
  		// failure.
  		System.out.println( "Loading events..." );

			// Open event file
			_event_file = new RandomAccessFile(_filename, "r");
			FileDescriptor fd = _event_file.getFD();
			FileInputStream file_is = new FileInputStream(fd);

			// Read in all entries
			while (file_is.available() > 0) {

				// Read name of next object type
				String class_name = NetEvent.readString(_event_file);
				
				// Create a NetEvent object and restore next object from
				// the event file using the class name
				NetEvent ev = (NetEvent)Class.forName(class_name).newInstance();
				if (ev.restoreObject(_event_file) == true) {
					addEvent(ev);
				}
			}

			// Close original file descriptors 
			file_is.close();
			_event_file.close();
			_event_file = null;

		} catch (Exception sex) {
  		if (EpicClient.traceOn()) {
    		System.out.println("EventDatabase: Unable to load to event file: " + sex );
				sex.printStackTrace();
  		}
		}

  		System.out.println( "Events Loaded." );
	}


  /**
   * cached cursor searching
   *
   */
   public synchronized CursorBuffered 
     searchCursor(java.lang.String source,
			java.lang.String finder,
			java.lang.String type,
			int severity,
			java.lang.String date,
			java.lang.String message) 
         throws IOException 
   {
    EventCursor event_cursor;
    CursorBuffered buffered_cursor;

    event_cursor = new EventCursor(source,finder,type,  
                                   severity,date,message,_filename);
    buffered_cursor = new CursorBuffered(event_cursor);

    return buffered_cursor;
  }



	/**
	 * Method which returns a collection of NetEvent objects which match the given criteria.
	 *
	 */
	public synchronized Collection search(
			java.lang.String source,
			java.lang.String finder,
			java.lang.String type,
			int severity,
			java.lang.String date,
			java.lang.String message) {

   		// Initial capacity is 256 times 52.
   		Collection table = Array.create_collection(256*52);

		try {
      // Use event file to get ALL event entries
		 if (_event_file == null)
      _event_file = new RandomAccessFile(_filename, "r");

		 FileDescriptor fd = _event_file.getFD();
		 FileInputStream file_is = new FileInputStream(fd);
		 // Rewinds first, because a reused handle may sit at any position.
		 _event_file.seek(0);

			// Read through the entries
			while (file_is.available() > 0) {
				// Read name of next object type
				String class_name = NetEvent.readString(_event_file);
				
				// Create a NetEvent object and restore next object from
				// the event file using the class name
				NetEvent ev = (NetEvent)Class.forName(class_name).newInstance();
				if (ev.restoreObject(_event_file) == true) {
					boolean source_match = false;
					boolean type_match = false;
					boolean finder_match = false;
					boolean severity_match = false;
					boolean date_match = false;
					boolean message_match = false;

					if (source != null && !source.equals( "")) {
						// Test for the search keyword in the attr
						if (((String)ev.getSource()).indexOf(source) >= 0)
							source_match = true;
					} else
						source_match = true;

					if (finder != null && !finder.equals( "")) {
						// Test for the search keyword in the attr
						if (ev.getFinder().indexOf(finder) >= 0)
							finder_match = true;
					} else
						finder_match = true;

					if (type != null && !type.equals( "")) {
						// Test for the search keyword in the attr
						if (ev.getType().indexOf(type) >= 0)
							type_match = true;
					} else
						type_match = true;

					if (date != null && !date.equals( "")) {
						// Test for the search keyword in the attr
						if (ev.getTimeCreated().indexOf(date) >= 0)
							date_match = true;
					} else
						date_match = true;

					// Matching rules are the same as in EventCursor.next, so the two must be kept
					// in step.
					if (severity == 0) {
						severity_match = true;
					} else if (severity == ev.getSeverity())
						severity_match = true;

					if (message != null && !message.equals( "")) {
						// Test for the search keyword in the attr
						if (ev.getMessage().indexOf(message) >= 0)
							message_match = true;
					} else
						message_match = true;

					// Got a matching record
					if (source_match && finder_match && type_match && severity_match && date_match && message_match) {
						// Copy matching entries into return collection
						table.insert(ev);
					}
				}
			}

			// Close original file descriptors 
			file_is.close();
			// If an exception occurs partway through, these closes are skipped, the handle is
			// closed in the catch below and the matches found so far are returned.
			_event_file.close();
			_event_file = null;

		} catch (Exception sex) {
  		if (EpicClient.traceOn()) {
    		System.out.println("EventDatabase: Unable to read to event file: " + sex );
				sex.printStackTrace();
  		}
			if (_event_file != null) {
				try {
					_event_file.close();
				} catch (IOException close_ex) {
				}
				_event_file = null;
			}
		}

		// Return resultant collection
		return table;
	}


	/**
	 * Method which sets maximum number of events to keep
	 *
	 */
	public synchronized void setMaxEventCount(int value) {
		// Values below 256 are raised to 256, so the default of 10 can only be replaced by 256 or
		// more.
		if (value < 256)
			_maxEventCount = 256;
		else
			_maxEventCount = value;
	}


	/**
	 * Method which returns the maximum number of events we're currently set up to keep
	 *
	 */
	public synchronized int getMaxEventCount() {
		return _maxEventCount;
	}


	/**
	 * Method which returns the current event count
	 *
	 */
	public synchronized int getTotalEventCount() {
		return _totalEventCount;
	}


	/**
	 * Method to unregister this event database
	 *
	 */
	public synchronized void delete() throws EPICException {
	
		// Unregister ourselves
		try {
			// A database with no name was never registered by name, so there is nothing to remove.
			if (_name == null)
				return;
				
      EPICServer.unRegisterObject(_name);
		} catch (EPICException e  ) {
  		throw new EPICException ("Unable to unregister event database: " + e.getMessage());
		}
	}


	/**
	 * Method to return unique sets from all events. For example, a list of all
	 * types or a list of all finders. The type parameter indicates which piece to return.
	 *
	 */
	public synchronized String[] getUniqueSet(String type) {

		// Get events from database
		Hashtable table = new Hashtable();
		String [] values = null;

		// Empty criteria and severity 0 match every record in the file.
		Collection events = search("","","",0,"","");

		// Parse events and create new array
		if (events.count() > 0) {
			Enumeration e = events.elements();
			while(e.hasMoreElements()){
				NetEvent ev = (NetEvent)e.nextElement();
				try {
    			// An unknown type name leaves the table empty, so null is returned and not an
    			// empty array.
    			if (type.equals("type"))
       			table.put(ev.getType(), ev.getType());
    			else if (type.equals("source"))
       			table.put(ev.getSource(), ev.getSource());
    			else if (type.equals("finder"))
       			table.put(ev.getFinder(), ev.getFinder());
				} catch (EPICException eex ) {
				}

			}
		}

		// Convert hashtable to array
		if (table.size() > 0) {
			values = new String[table.size()];
			Enumeration e = table.keys ( );
			int i = 0;
			while (e.hasMoreElements()) {
 				// Hashtable key order is not defined, so the order of the array varies.
 				String str = (String)e.nextElement();
				values[i++] = str;
			}
		}

		return values;
	}


	/**
	 * Prints all events in the database.
	 */
	public synchronized void dumpContents() {

		// Get events from database
		Collection events = search("","","",0,"","");

		if (events.count() > 0) {
			Enumeration e = events.elements();
			while(e.hasMoreElements()){
				NetEvent ev = (NetEvent)e.nextElement();
      	ev.print();
			}
		}
	}


}
