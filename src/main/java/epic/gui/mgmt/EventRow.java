/*
 * Presents a NetEvent as a six-column list row: source, finder, type, severity name, message and
 * time created. The cell text is built once in the constructor, while the sort key reads the
 * event's source again on each call.
 */
package epic.gui.mgmt;

import epic.services.event.NetEvent;

import java.awt.Image;

import syronia.awt.VMultiListRow;
import syronia.util.StringSortable;

class EventRow implements VMultiListRow, StringSortable {
    NetEvent netEvent;   // holds event data
    String[] cellText;   // holds event text

    // this is the default image set- no row images in this object
    static Image[] cellImages = null;

    /** Constructor */
    public EventRow (NetEvent netEvent) {
	this.netEvent = netEvent;
	fillCellStrings();
    }

    /** fillCellStrings -  extracts the strings stored in the Event.
     **/ 
    private void fillCellStrings() {
       

	// If a getter throws, the cells after it stay null and the error is only printed.
	cellText = new String[6];
        int severity;
	try {
	    cellText[0] = (String)netEvent.getSource();
	    cellText[1] = netEvent.getFinder();
	    cellText[2] = netEvent.getType();
	    severity = netEvent.getSeverity();
	    // Levels 1 to 4 map to "Info", "Low", "Medium" and "High"; for example, 3 gives "Medium",
	    // and any other value gives "Unknown".
	    cellText[3] = severityToString(severity);
	    cellText[4] = netEvent.getMessage();
	    cellText[5] = netEvent.getTimeCreated();
	} catch (Exception e) { System.out.println("problems getting netEvent:" + e);
 }

    }

    /** size */
    public int size() {
	// Fixed at 6 to match the length of cellText.
	return 6;
    }

    /** getCellStrings */
    public String[] getCellStrings() {
        return cellText;
    }

    /** getCellImages */
    public Image[] getCellImages() {
        // A shared null, so rows carry no images.
        return cellImages;
    }

    /** getSortKey */
    public String getSortKey() {
	// Read from the event itself, not from cellText, so sorting works even if filling the cells
	// failed.
	return (String)netEvent.getSource();
    }

    private String severityToString(int severity) {
	String sevStr = "Unknown";
        switch (severity)
        {
            case 1 : sevStr = "Info";
                     break;
            case 2 : sevStr = "Low";
                     break;                 
            case 3 : sevStr = "Medium";
                     break;
            case 4 : sevStr = "High";
                     break;
        }
	return sevStr;
    }
}
