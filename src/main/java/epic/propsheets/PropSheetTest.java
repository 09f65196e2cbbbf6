/*
 * Runs a window for trying out PropertySheet. The constructor builds the sheet with five labelled
 * editors and a row of Apply, Reset and Clear buttons, and main then hands four Thingee models to
 * it through setRotation. Any command-line argument puts the sheet in multi-model mode, where all
 * four models are edited at once. Otherwise one model is shown at a time, and action moves to the
 * next one after every fourth apply. Button presses reach the sheet through action, and list
 * selection events are only printed.
 */
package epic.propsheets;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;

import syronia.awt.TabbingPanel;
import syronia.awt.VCheckbox;
import syronia.awt.VChoice;
import syronia.awt.VLabel;
import syronia.awt.VList;
import syronia.awt.VTextField;
import syronia.awt.ValueEditor;

public class PropSheetTest extends Frame {
    PropertySheet propSheet;
    Button applyButton, resetButton, clearButton, deleteButton;
    
    PropSheetTest(boolean multiMode) {
	super("Property Sheet Test");

	TabbingPanel tabber = new TabbingPanel();
	tabber.setLayout(new BorderLayout());
	// The tabbing panel fills the frame's centre; buildPropSheet separately places the Delete
	// button at the frame's South edge.
	add("Center", tabber);

	// buildPropSheet registers every editor before any model is set, so setRotation finds them all
	// in place.
	propSheet = buildPropSheet(multiMode);
	tabber.add("North", propSheet);
	
	Panel buttonPanel = new TabbingPanel();
	buttonPanel.setBackground(Color.lightGray);
	applyButton = new Button("Apply");
	resetButton = new Button("Reset");
	clearButton = new Button("Clear");
	buttonPanel.add(applyButton);
	buttonPanel.add(resetButton);
	buttonPanel.add(clearButton);
	tabber.add("South", buttonPanel);
    }

    Font editFont = new Font("Helvetica", Font.BOLD, 12);
    Font labelFont = new Font("Helvetica", Font.PLAIN, 10);

    VList t5;

    public boolean handleEvent(Event evt) {
	if (evt.id == Event.WINDOW_DESTROY) {
	    dispose();
	    System.exit(0);
	} else if (evt.id == Event.LIST_SELECT) {
	    System.out.println("LIST_SELECT: " + evt.arg.getClass().getName()
			       + " " + evt.arg);
	} else if (evt.id == Event.LIST_DESELECT) {
	    System.out.println("LIST_DESELECT: " + evt.arg.getClass().getName()
			       + " " + evt.arg);
	}
	// Every event, including the two printed kinds, still goes on to Frame's own handling.
	return super.handleEvent(evt);
    }
    
    /**
     * Models cycled through by action in single-model mode; rotationIndex points at the one on
     * show, and applyCount counts applies since the last switch.
     */
    AttributesExporter[] rotation;
    int rotationIndex;
    int applyCount;

    public boolean action(Event evt, Object what) {
	if (evt.target == applyButton) {
	    propSheet.apply();
	    // Applies are counted even when apply returns false. In single-model mode the fourth apply
	    // since the last switch moves on; with four models and rotationIndex 3, the index wraps to
	    // (3 + 1) % 4 = 0.
	    if ((++applyCount > 3) && !propSheet.supportsMultipleModels()) {
		applyCount = 0;
		rotationIndex = (rotationIndex + 1) % rotation.length;
		setObject(rotation[rotationIndex]);
	    }
	    return true;
	} else if (evt.target == resetButton) {
	    propSheet.reset();
	    return true;
	} else if (evt.target == clearButton) {
	    propSheet.clearModels();
	    return true;
	} else if (evt.target == deleteButton) {
	    // Removes each selected entry from the Stuff list on screen; no model is touched here.
	    Object[] selected = t5.getSelectedObjects();
	    for (int i = 0; i < selected.length; ++i) {
		Object obj = selected[i];
		System.out.println("removing " + obj.getClass().getName() + ": " + obj);
		t5.removeElement(obj);
	    }
	    return true;
	} else {
	    return false;
	}
    }
    
    void setRotation(AttributesExporter[] rotation) {
	this.rotation = rotation;
	// In multi-model mode every model is added, so the sheet compares them field by field;
	// otherwise only the first is shown and action rotates through the rest.
	if (propSheet.supportsMultipleModels()) {
	    for (int i = 0; i < rotation.length; ++i) {
		try {
		    propSheet.addModel(rotation[i]);
		} catch (MultiEditException mx) {
		    // addModel throws only for single-model sheets, which this branch excludes, but the
		    // checked exception must still be caught.
		    System.out.println("ERROR: " + mx);
		}
	    }
	} else {
	    setObject(rotation[0]);
	}
    }

    void setObject(AttributesExporter obj) {
	propSheet.setModel(obj);
    }

    public static void main(String[] args) {
	// pack and show run before any model is set, so addNotify finds no models and the fields stay
	// empty until setRotation.
	PropSheetTest pst = new PropSheetTest(args.length > 0);
	pst.pack();
	pst.show();
	
	// Three models share Number 273 and the fourth has 275, so in multi-model mode the Number
	// field is found inconsistent and deactivated; every Tone is Rey, so that field stays active.
	AttributesExporter[] things = new AttributesExporter[] {new Thingee("Alex", 273, "Rey"), new Thingee("Blair", 273, "Rey"), new Thingee("Casey", 273, "Rey"), new Thingee("Drew", 275, "Rey")};
	
	pst.setRotation(things);
    }
    
    void addEditField(PropertySheet ps, String label, ValueEditor editField) {
	TabbingPanel panel = new TabbingPanel();
	panel.setLayout(new BorderLayout());
	VLabel lbl = new VLabel(label, true);
	lbl.setFont(labelFont);
	Component comp = editField.getComponent();
	comp.setFont(editFont);
	panel.add("South", comp);
	panel.add("North", lbl);
	ps.add(panel);
	// The label text doubles as the attribute id, so it must match a name that the model's table
	// and getAttribute know, such as Name or Stuff.
	ps.registerEditField(editField, label);
    }
    
    PropertySheet buildPropSheet(boolean multiMode) {
	PropertySheet ps = new PropertySheet(multiMode);
	VTextField t1 = new VTextField(12);
	VTextField t2 = new VTextField(8);
	VChoice t3 = new VChoice();
	VCheckbox t4 = new VCheckbox("Check to wake");
	// Kept in a field so that the Delete branch of action can reach the list's selection.
	t5 = new VList(4, true);
	addEditField(ps, "Name", t1);
	addEditField(ps, "Number", t2);
	addEditField(ps, "Tone", t3);
	addEditField(ps, "Alive", t4);
	addEditField(ps, "Stuff", t5);

	deleteButton = new Button("Delete");
	// Added to the frame, not to the sheet, so it sits below the tabbing panel.
	add("South", deleteButton);
	
	return ps;
    }
}
