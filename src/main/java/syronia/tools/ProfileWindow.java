/*
 * Top-level frame that stacks a caller list and a call list, each under its own label, above a
 * scrolling hierarchy pane. The pane shows credits until setModel installs the profile tree. When
 * a NEW_FOCUS_OBJECT event arrives carrying a method key, handleEvent refills both lists from that
 * method's caller and call trees. The lists read data through rootModel, so setModel has to run
 * before any focus event is handled.
 */
package syronia.tools;

import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.util.Enumeration;

import syronia.util.AnnotatedStringItem;
import syronia.util.DrawHierarchyItem;

//
// Main widget: a window with three panels: two scrolling lists (for views "up"
// and "down" from the currently selected item) and a hierarchy view for seeing
// an ordered tree traversal of the descendants of the currently selected item.
//
public class ProfileWindow extends Frame implements EventConstants {

    ProfileHierarchyCanvas rootWidget; // hierarchy view widget
    ProfileHierarchyElem rootModel; // underlying model for hierarchy view

    ScrollingPanel callHierarchy;  // scrolling pane for hierarchy view
    List callsFrom;              // widget showing elements "up"
    List callsTo;                // widget showing elements "down"

    Font panelFont;
    Font labelFont;

    public void setModel(ProfileHierarchyElem model) {
	rootModel = model;

	// Each time a model is set, a fresh canvas replaces whatever the scrolling pane was showing,
	// such as the credits panel.
	rootWidget = new ProfileHierarchyCanvas(panelFont);

	DrawHierarchyItem rootItem = 
	    new AnnotatedStringItem(rootWidget, 
				    rootModel.getItemString(),
				    null, rootModel);

	HierarchyDisplay rootDisplay = new HierarchyDisplay(rootItem, 
							    rootWidget);
	rootWidget.setHierarchy(rootDisplay);

	rootDisplay.expand();
	callHierarchy.setCanvasPanel(rootWidget);
	callHierarchy.validate();
    }

    Panel copyrightPanel() {

	Panel pan = new Panel();
	int rows = 7;

	pan.setLayout(new GridLayout(rows, 1));
	pan.add(new Label(""));
	pan.add(new Label("Sample Works Profile Viewer Version 1.0"));
	pan.add(new Label(""));
	pan.add(new Label("created by Alex Example (alex@mail.example)"));
	pan.add(new Label(""));
	pan.add(new Label("Copyright (c) 1996, 1997  Sample Works Inc"));
	pan.add(new Label(""));

	return pan;
    }

    public ProfileWindow(String title) {
	super(title);

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        setLayout(gridbag);

        // Every component takes a whole row. setConstraints copies c, so c can be changed safely
        // between calls.
        c.fill = GridBagConstraints.BOTH;
	c.gridwidth = GridBagConstraints.REMAINDER;

        c.weightx = 1.0;
        c.weighty = 0.0;

	panelFont = new Font("Helvetica", Font.PLAIN, 14);
	labelFont = new Font("Helvetica", Font.PLAIN, 12);

	//
	// Credits shown until a model is set
	//
	Panel copy = copyrightPanel();
	copy.resize(1000, 800);
	callHierarchy = new ScrollingPanel(copy, true);


	//
	// Pane for "up" view
	//

	Label callsFromLabel = new Label("CALLERS (by number of calls)");
	callsFromLabel.setFont(labelFont);

	gridbag.setConstraints(callsFromLabel, c);

	//
	// Pane for "down" view
	//

	Label callsToLabel = new Label("CALLS (by time in milliseconds)");
	callsToLabel.setFont(labelFont);

	gridbag.setConstraints(callsToLabel, c);

	callsFrom = new List();
	callsTo = new List();

	c.weighty = 0.0;
	gridbag.setConstraints(callsFrom, c);
	c.weighty = 0.0;
	gridbag.setConstraints(callsTo, c);

        // Only the hierarchy pane gets vertical weight, so it takes the extra height while the
        // labels and lists keep their preferred size.
        c.weighty = 0.9;
	
	c.gridheight = GridBagConstraints.REMAINDER;

	gridbag.setConstraints(callHierarchy, c);
	
	add(callsFromLabel);
	add(callsFrom);

	add(callsToLabel);
	add(callsTo);

	add(callHierarchy);

	setBackground(Color.white);

	setFont(panelFont);

	layout();
	validate();
    }

    void populateCallsFrom(String key) {

	// delItems takes an inclusive range, so this guard avoids passing -1 when the list is empty.
	if (callsFrom.countItems() > 0) {
	    callsFrom.delItems(0, callsFrom.countItems() - 1);
	}

        // get creates an empty method for an unknown key, so such a key just leaves the list
        // empty.
        ProfiledMethod meth = rootModel.getProfileData().get(key);
	// Entries are listed in the reverse of the caller tree's order, each shown as a call count
	// followed by the caller name.
	Enumeration callers = meth.callers.reverseElements();

	while (callers.hasMoreElements()) {
	    CallerTreeElem elem = 
		(CallerTreeElem) callers.nextElement();
	    ProfileItemData d = elem.data;

	    String item = "" + d.numCalls + " " + 
		ProfileItemData.declString(d.caller);

	    callsFrom.addItem(item);
	}
	    
   }

    void populateCallsTo(String key) {

	if (callsTo.countItems() > 0) {
	    callsTo.delItems(0, callsTo.countItems() - 1);
	}

	ProfiledMethod meth = rootModel.getProfileData().get(key);
	// Same steps as the caller list, but each entry shows milliseconds and the callee name.
	Enumeration calls = meth.calls.reverseElements();

	while (calls.hasMoreElements()) {
	    CallTreeElem elem = (CallTreeElem) calls.nextElement();
	    ProfileItemData d = elem.data;

	    String item = "" + d.millisecs + " " + 
		ProfileItemData.declString(d.callee);
	    
	    callsTo.addItem(item);
	}
    }

    /**
     * Sentinel value, so the first real key differs from it and fills the lists.
     */
    private String currentFocus = "## none ##";

    public boolean handleEvent(Event evt) {
	switch (evt.id) {
	case Event.WINDOW_DESTROY:
	    //
	    // Close the window and exit
	    //
	    dispose();
	    System.exit(0);
	    return true;
	    
	case NEW_FOCUS_OBJECT: // tree item gained focus
	    String focusArg = (String) evt.arg;

	    // Refocusing the same method skips rebuilding both lists.
	    if (!currentFocus.equals(focusArg)) {
		populateCallsFrom((String) evt.arg);
		populateCallsTo((String) evt.arg);
		
		currentFocus = focusArg;
	    }

	    return true;

	default:

	    // Unhandled ids from 201 to 299 are printed for tracing, then passed on to Frame.
	    if ((evt.id > 200) && (evt.id < 300)) {
		System.out.println("Event code = " + evt.id);
	    }
	    return super.handleEvent(evt);
	}
    }
}
