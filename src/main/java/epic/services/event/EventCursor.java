package epic.services.event;

import epic.coll.Cursor;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Cursor over the events in the event file which match the given criteria.
 */
public class EventCursor extends Cursor {

	/**
	 * Empty or null string criteria match any value; text criteria match when they occur anywhere
	 * in the field.
	 */
	String _source;
	String _finder;
	String _type;
	int    _severity;
	String _date;
	String _message;
	/**
	 * The event file of the database that made this cursor.
	 */
	String _filename;

	private RandomAccessFile _event_file;
	private FileInputStream _file_is;
	
	public EventCursor(String source,
			String finder,
			String type,
			int severity,
			String date,
			String message,
			String filename) throws IOException {

		_filename = filename;
		_source = source;
		_finder = finder;
		_type = type;
		_severity = severity;
		_date = date;
		_message = message;
				
		// Open database file
		_event_file = new RandomAccessFile(_filename, "r");
		FileDescriptor fd = _event_file.getFD();
		// Shares the file descriptor with _event_file only so that available() can detect the end;
		// all reads go through _event_file.
		_file_is = new FileInputStream(fd);
	}

	// Cursor method: move to first object/document according to criteria
	public void first() {
	
		try {
			// reopen the file if an earlier pass reached the end and closed it
			if (_event_file == null) {
				_event_file = new RandomAccessFile(_filename, "r");
				_file_is = new FileInputStream(_event_file.getFD());
			}
			// move to beginning of file
			_event_file.seek(0);
			
			// Call next method to get first/next document
			next();
		} catch (IOException ioex) {
			// On a failed seek the cursor is simply left empty instead of throwing.
			current(null);
		}
	}


	// Cursor method: move to next object/document according to criteria
	public void next() {
		try {		
			// Init local vars
			boolean found = false;
			
			// Go through events and try to find a matching object
			while (!found && _file_is.available() > 0) {
				try {
				
					// Read name of next object type
					String class_name = NetEvent.readString(_event_file);
					
					// Create a NetEvent object and restore next object from
					// the event file using the class name
					NetEvent ev = (NetEvent)Class.forName(class_name).newInstance();
					// Records that fail to restore are skipped, and scanning goes on with the next
					// record.
					if (ev.restoreObject(_event_file) == true) {
						boolean source_match = false;
						boolean type_match = false;
						boolean finder_match = false;
						boolean severity_match = false;
						boolean date_match = false;
						boolean message_match = false;
			
						if (_source != null && !_source.equals( "")) {
							// Test for the search keyword in the attr
							if (((String)ev.getSource()).indexOf(_source) >= 0)
								source_match = true;
						} else
							source_match = true;
		
						if (_finder != null && !_finder.equals( "")) {
							// Test for the search keyword in the attr
							if (ev.getFinder().indexOf(_finder) >= 0)
								finder_match = true;
						} else
							finder_match = true;
		
						if (_type != null && !_type.equals( "")) {
							// Test for the search keyword in the attr
							if (ev.getType().indexOf(_type) >= 0)
								type_match = true;
						} else
							type_match = true;
		
						if (_date != null && !_date.equals( "")) {
							// Test for the search keyword in the attr
							if (ev.getTimeCreated().indexOf(_date) >= 0)
								date_match = true;
						} else
							date_match = true;
		
						// A severity of 0 means any severity, so events stored with severity 0
						// cannot be selected on their own.
						if (_severity == 0) {
							severity_match = true;
						} else if (_severity == ev.getSeverity())
							severity_match = true;
		
						if (_message != null && !_message.equals( "")) {
							// Test for the search keyword in the attr
							if (ev.getMessage().indexOf(_message) >= 0)
								message_match = true;
						} else
							message_match = true;
		
						// Got a matching record
						if (source_match && finder_match && type_match && severity_match && date_match && message_match) {
							// Leaves the loop after the first match, and the file position stays
							// just after it for the next call.
							found = true;
							// set current object
							current(ev);
						}
					}
					
				} catch (Exception readex) {
				}
	
			}

			// If we did not find a matching event then close all streams
			if (found == false) {
				// At the end of the file both streams are closed; any later next() fails on the
				// null file, the IOException is swallowed, and current stays null.
				_file_is.close();
				_event_file.close();
				_event_file = null;
				current(null);
			}
	
		} catch (IOException ioex) {
		}
	}

}
