/*
 * Property sheet for applet resource entries, built on RsrcPropSheet with the object type
 * "epicApplet". The constructor replaces the inherited panels with two from this class: a general
 * form in which each labelled text field is registered under an applet attribute id, and an access
 * table built by RsrcAxs. The three static arrays describe that table's columns and are read
 * together by index.
 */
package epic.gui.mgmt;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Panel;

import syronia.awt.ImageCanvas;
import syronia.awt.PartitionPanel;
import syronia.awt.TabbingPanel;
import syronia.awt.VLabel;
import syronia.awt.VTextField;

public class AppletPropSheet extends RsrcPropSheet {

    /**
     * These three arrays run in parallel. Entry i of columnAttrIds, columnLabels and columnWidths
     * together describe one column, so all three must keep the same length (8) and order.
     */
    private static String[]columnAttrIds = { "objectClass",
					     "cn",	
					     "executePermission", 
					     "licenses", 
					     "startDay",
					     "endDay",
					     "startTime",
					     "endTime" };
    private static String[]columnLabels  = { "T", 
					     "User/Group", 
					     "Ex", 
					     "Lic", 
					     "Start",
					     "End",
					     "Start",
					     "End" };
    private static int[]columnWidths  = {   22,
					     0,	
					     30, 
					     30, 
					     60,
					     60,
					     40,
					     40 };


    public AppletPropSheet(LdapActivity ldapActivity) {

	// The parent is built with the same "epicApplet" type, and its general and resource panels are
	// then swapped for the ones made below.
	super(ldapActivity, "epicApplet");

	// Replace the general and resource panels.
        setPanels(makeGeneralPanel(), makeResourcePanel());
    }
    
    protected Panel makeGeneralPanel() {

	// Layout
	int[] parts = {-1, -1};
	// Labels and fields are added in pairs, each label followed by its field, into this two-part
	// panel.
	Panel p = new PartitionPanel(false, parts, 2, 10, 10, "appletPanel");

	// Fields

	VTextField aField = new VTextField(25);
	VTextField vField = new VTextField(25);
	VTextField scField = new VTextField(25);
	VTextField spField = new VTextField(25);
	VTextField verField = new VTextField(25);
	VTextField idField = new VTextField(25);
	VTextField mlField = new VTextField(25);
	VTextField acField = new VTextField(25);
	VTextField apField = new VTextField(25);
	VTextField maField = new VTextField(25);
	VTextField itField = new VTextField(25);
	VTextField igField = new VTextField(25);
	VTextField xField = new VTextField(25);
	VTextField yField = new VTextField(25);

	// Image
	Image img = LdapTopic.getImage("epicApplet", true);
	// If no image is found, both the image and the "location" label are left out, and the form
	// begins with the name field.
	if (img != null) {
	    p.add(new ImageCanvas(img));
	    VLabel nameLabel = new VLabel();
	    nameLabel.setFont(new Font("Helvetica", Font.BOLD, 12));
	    registerEditField(nameLabel, "location");	    
	    p.add(nameLabel);
	}

	// Labels / Edit Fields
	p.add(new VLabel("Applet Name:", 0, false));
	p.add(aField);
	registerEditField(aField, "cn");

	p.add(new VLabel("Vendor:", 0, false));
	p.add(vField);
	registerEditField(vField, "vendor");

	p.add(new VLabel("Support Contact:", 0, false));
	p.add(scField );
	registerEditField(scField , "supportContact");

	p.add(new VLabel("Support Phone:", 0, false));
	p.add(spField);
	registerEditField(spField, "supportPhone");

	p.add(new VLabel("Version:", 0, false));
	p.add(verField);
	registerEditField(verField, "version");

	p.add(new VLabel("Installation Date:", 0, false));
	p.add(idField);
	registerEditField(idField, "installDate");

	p.add(new VLabel("Maximum Licenses:", 0, false));
	p.add(mlField);
	registerEditField(mlField, "maxLicense");

	p.add(new VLabel("Applet Classname:", 0, false));
	p.add(acField);
	registerEditField(acField, "appToCall");

	p.add(new VLabel("Applet Parameters:", 0, false));
	p.add(apField);
	registerEditField(apField, "appParams");

	p.add(new VLabel("Management Agent Classname:", 0, false));
	p.add(maField);
	registerEditField(maField, "managementAgent");

	p.add(new VLabel("Desktop Icon Text:", 0, false));
	p.add(itField);
	registerEditField(itField, "iconText");

	p.add(new VLabel("Desktop Icon Image:",0, false));
	p.add(igField);
	registerEditField(igField, "iconGif");

	p.add(new VLabel("Desktop Icon X Offset:", 0, false));
	p.add(xField);
	registerEditField(xField, "xoffset");

	p.add(new VLabel("Desktop Icon Y Offset:", 0, false));
	p.add(yField);
	registerEditField(yField, "yoffset");

	// Placing the form at NORTH of a BorderLayout keeps the rows at their preferred height at the
	// top of the tab rather than stretching them.
	Panel q = new TabbingPanel();
	q.setLayout(new BorderLayout());
	q.add(BorderLayout.NORTH,p);

	return q;
    }

    protected RsrcAxs makeResourcePanel()
    {
	// Passes the column arrays from above together with this sheet and the "epicApplet" type.
	return new RsrcAxs(columnAttrIds, 3, columnLabels, columnWidths,
			   this, "epicApplet");
    }
}
