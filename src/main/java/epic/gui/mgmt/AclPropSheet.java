/*
 * Shows and edits one access-control entry: who it applies to, six permission checkboxes, a day
 * and time window, and a license count. The constructor calls build(), which creates the widgets
 * and registers each one under an attribute id with the PropertySheet base class. setModel() then
 * unlocks a widget only when the model is non-null and its attribute id is in the list given to
 * setApplicableAttrs(). apply(), reset() and clearModels() each end by calling setModel() so that
 * editability matches the models currently loaded.
 */
package epic.gui.mgmt;

import epic.propsheets.AttributesExporter;
import epic.propsheets.PropertySheet;

import java.awt.BorderLayout;

import syronia.awt.PartitionPanel;
import syronia.awt.VCheckbox;
import syronia.awt.VLabel;
import syronia.awt.VListSpinner;
import syronia.awt.VNumericSpinner;
import syronia.awt.VTextField;

/**
 * A PropertySheet for ACLs.
 */
@SuppressWarnings("serial")
class AclPropSheet extends PropertySheet {

    private static final int PREFERRED = -2;
    private static final boolean LEFT_TO_RIGHT = false;

    /**
     * The array is indexed 0 to 5 in the order Read, Write, Execute, Delete, Create, Connect.
     * build() and setModel() both rely on this order.
     */
    VCheckbox[] cb;
    VListSpinner startDay ;
    VListSpinner endDay;
    VListSpinner startTime ;
    VListSpinner endTime ;
    VNumericSpinner licenses ;
    VTextField userField;
    /**
     * Attribute ids the current model may edit. While this is null, every widget that setModel()
     * controls stays locked.
     */
    String[] applicableAttrs;

    public AclPropSheet() {
	super(true);
	build();
    }

    public void setApplicableAttrs(String[] attrs) {
	applicableAttrs = attrs;
    }

    /**
     * Linear scan using equals(). It returns false for a null model, a null list or an id not in
     * the list, so any of these locks the widget.
     */
    private boolean applicable(AttributesExporter model, String attrId) {
	if (model == null) return false;
	String[] attrs = applicableAttrs;
	int numAttrs = (attrs == null) ? 0 : attrs.length;
	for (int i = 0; i < numAttrs; i++) {
	    if (attrs[i].equals(attrId)) {
		return true;
	    }
	}
	return false;
    }

    /**
     * Apply changes to the model, then resync with the current model.
     */
    public boolean apply() {

	boolean result = super.apply();
	// The sheet stays editable only when exactly one model is loaded. With zero or several models,
	// null is passed and every widget that setModel() controls is locked.
	AttributesExporter model = (getNumModels() == 1) ? getModel(0) : null;
	setModel(model);
	return result;
    }

    /**
     * Reset the sheet, then resync with the current model.
     */
    public void reset() {
	super.reset();
	AttributesExporter model = (getNumModels() == 1) ? getModel(0) : null;
	setModel(model);
    }

    public void clearModels() {
	super.clearModels();
	setModel(null);
    }

    public void setModel(AttributesExporter model) {

	// A null model leaves the base-class model untouched and only locks the widgets below.
	if (model != null) {
	    super.setModel(model);
	}

	cb[0].setEditable(applicable(model, "readPermission"));
	cb[1].setEditable(applicable(model, "writePermission"));
	cb[2].setEditable(applicable(model, "executePermission"));
	cb[3].setEditable(applicable(model, "deletePermission"));
	cb[4].setEditable(applicable(model, "createPermission"));
	cb[5].setEditable(applicable(model, "connectPermission"));
	// Only "startTime" is checked, yet the result sets editability for all four day and time
	// spinners.
	boolean editTimes = applicable(model, "startTime");
	startDay.setEditable(editTimes);
	endDay.setEditable(editTimes);
	startTime.setEditable(editTimes);
	endTime.setEditable(editTimes);
	boolean editLicenses = applicable(model, "licenses");
	licenses.setEditable(editLicenses);
	// The user/group name is always read-only, whatever the model allows.
	userField.setEditable(false);
    }

    void build() {

	setLayout(new BorderLayout());

	// Main window
	int[] parts = { PREFERRED, PREFERRED };
	PartitionPanel mainPanel = 
	    new PartitionPanel(true, parts, 2, 4, 4, "permissions");
	mainPanel.setBorderStyle(1);
	super.add(BorderLayout.CENTER, mainPanel);

	int[] parts1 = { PREFERRED, -1 };
	int[] parts2 = { -1, -1, -1 }; 
	PartitionPanel checksPanel = 
	    new PartitionPanel(true, parts1, 0, 2, 2, "checksPanel");
	checksPanel.setBorderStyle(2);

	// Header
	PartitionPanel header = 
	    new PartitionPanel(false, parts1, 2, 0, 2, "header");

	userField = new VTextField(20);
	userField.setEditable(false);	
	// Registered under "cn", so it shows the entry's name.
	registerEditField(userField, "cn");

	header.add(new VLabel("Permissions for: ", true));
	header.add(userField);

	checksPanel.add(header);
	PartitionPanel cbPanel = 
	    new PartitionPanel(false, parts2, 0, 2, 2, "checksPanel");
	checksPanel.add(cbPanel);

	// Checkboxes
	cb = new VCheckbox[6];
	cb[0] = new VCheckbox("Read");
	cb[1] = new VCheckbox("Write");
	cb[2] = new VCheckbox("Execute");
	cb[3] = new VCheckbox("Delete");
	cb[4] = new VCheckbox("Create");
	cb[5] = new VCheckbox("Connect");
	for (int i = 0; i < 6; i++) {
	    cbPanel.add(cb[i]);
	}

	// These ids match, index for index, the ones tested in setModel(). Reordering cb means
	// changing both places.
	registerEditField(cb[0], "readPermission");
	registerEditField(cb[1], "writePermission");
	registerEditField(cb[2], "executePermission");
	registerEditField(cb[3], "deletePermission");
	registerEditField(cb[4], "createPermission");
	registerEditField(cb[5], "connectPermission");

	mainPanel.add(checksPanel);

	PartitionPanel timePanel = 
	    new PartitionPanel(false, parts2, 0, 6, 2, "times");
	timePanel.setBorderStyle(2);

	// Day spinners
	String[] days = { "Sunday", "Monday", "Tuesday", "Wednesday",
			  "Thursday", "Friday", "Saturday" };	

	// Time spinners
	String[] times = new String[96];
	// Each slot is built as hour*4 + quarter, with the hour zero-padded below 10. For example,
	// i=9, j=2 gives times[38] = "09:30", and i=23, j=3 gives the last slot, times[95] = "23:45".
	String[] quarters = { ":00", ":15", ":30", ":45" };	
	for (int i = 0; i < 24; i++) {
	    for (int j = 0; j < 4; j++) {
		times[(i*4)+j] = 
		    (((i < 10) ? "0" : "") + 
		     Integer.toString(i)) + quarters[j];
	    }
	}

	// Day headers
	timePanel.add(new VLabel("", true));
	timePanel.add(new VLabel(" Start ", true));
	timePanel.add(new VLabel(" End ", true));
	timePanel.add(new VLabel("Days:", true));
	startDay = new VListSpinner();
	startDay.setChoices(days);
	timePanel.add(startDay);
	registerEditField(startDay, "startDay");
	endDay = new VListSpinner();
	endDay.setChoices(days);
	timePanel.add(endDay);
	registerEditField(endDay, "endDay");

	timePanel.add(new VLabel("Times:", true));
	startTime = new VListSpinner();
	startTime.setChoices(times);
	timePanel.add(startTime);
	registerEditField(startTime, "startTime");
	endTime = new VListSpinner();
	endTime.setChoices(times);
	timePanel.add(endTime);
	registerEditField(endTime, "endTime");

	// Licenses
	licenses = new VNumericSpinner();
	// The license count is limited to whole numbers from 0 to 1000 in steps of 1.
	licenses.setMin(0);
	licenses.setMax(1000);
	licenses.setIncrement(1);
	registerEditField(licenses, "licenses");
	timePanel.add(new VLabel("Licenses:", true));
	timePanel.add(licenses);

	mainPanel.add(timePanel);
    }
}
