/*
 * Edits a printer entry. A general panel binds text fields, a kernel choice and a persistence
 * checkbox to entry attributes through registerEditField, and a resource panel lists who may
 * connect. setModel refreshes the kernel choices and fills in a default service name for new
 * entries before the inherited code loads the model. The constructor creates kernelField, so
 * setModel depends on it having run first.
 */
package epic.gui.mgmt;

import epic.propsheets.AttributesExporter;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Panel;

import syronia.awt.ImageCanvas;
import syronia.awt.PartitionPanel;
import syronia.awt.TabbingPanel;
import syronia.awt.VCheckbox;
import syronia.awt.VChoice;
import syronia.awt.VLabel;
import syronia.awt.VTextField;

public class PrinterPropSheet extends RsrcPropSheet {
    /**
     * Three parallel arrays, matched by index, describe the access table columns: objectClass
     * under "T" at width 22, cn under "User/Group" and connectPermission under "Connect", both at
     * width 0.
     */
    private static String[] columnAttrIds = {"objectClass", "cn",						"connectPermission"};
    private static String[] columnLabels  = {"T",		    "User/Group",				"Connect"};
    private static int[]  columnWidths    = {      22,		0,							0};

	/**
	 * Kept as a field so setModel can refill its choices after the panel is built.
	 */
	VChoice kernelField;

    public PrinterPropSheet(LdapActivity ldapActivity) {
        super(ldapActivity, "epicPrinter");

        setPanels(makeGeneralPanel(), makeResourcePanel());
    }

    /**
     * Fills the kernel choices and defaults the service name of new instances.
     */
    synchronized public void setModel(AttributesExporter model) {
		// Get kernels to display
		EpicKernelTopic kernelTopic = (EpicKernelTopic) ldapActivity.findTopic("Kernels");
		// Without a Kernels topic the choice keeps whatever entries it had, and a note goes to
		// standard output.
		if (kernelTopic != null) {
			String[] kernels = kernelTopic.getKernelNames();
			kernelField.setChoices(kernels);
		} else {
			System.out.println("Could not find Kernels topic");
		}

		// Fix up defaults for new instances 
		LdapObject printObj = (LdapObject) model;
		boolean isNew = printObj.isNewInstance();
		// Only new entries whose serviceName is missing or empty get "Print"; existing entries
		// keep their stored value, even an empty one. The default is set before super.setModel so
		// that it is already in the model when the model is handed on.
		if (isNew) {
		    if (((printObj.getAttribute(("serviceName"))) == null)
				|| ((((String) printObj.getAttribute(("serviceName")))).equals(""))) {

			// Give a missing or empty service name a default value
			printObj.setAttribute("serviceName", "Print", null);
		    }
		}

		// Let usual code rock
        super.setModel(model);
    }

    protected Panel makeGeneralPanel() {
        int[] parts = {-1,-1};
        Panel p = new PartitionPanel(false, parts, 2, 10, 10, "printer-general");
        VTextField 	printerNameField = new VTextField(30);
        VTextField 	queueNameField = new VTextField(30);
        VTextField 	ppdField = new VTextField(30);
        VTextField 	serviceField = new VTextField(30);

        kernelField = new VChoice();

        new VTextField(10);
        VCheckbox autoCheck = new VCheckbox("enabled", "disabled", null, false);
        
        // The icon and a bold label bound to the location attribute appear only when the image
        // loads. The remaining rows follow as label and field pairs in two columns.
        Image img = LdapTopic.getImage("epicPrinter", true);
        if (img != null) {
            p.add(new ImageCanvas(img));
            VLabel nameLabel = new VLabel();
            nameLabel.setFont(new Font("Helvetica", Font.BOLD, 12));
            registerEditField(nameLabel, "location");
            p.add(nameLabel);
        }
        p.add(new VLabel("Printer Name:", 0, false));
        p.add(printerNameField);
        registerEditField(printerNameField, "cn");
        p.add(new VLabel("Print Queue:", 0, false));
        p.add(queueNameField);
        registerEditField(queueNameField, "queue");
        p.add(new VLabel("PPD File:", 0, false));
        p.add(ppdField);
        registerEditField(ppdField, "ppdFile");
		p.add(new VLabel("Kernel:", 0, false));
		p.add(kernelField);
		registerEditField(kernelField, "kernel");
        p.add(new VLabel("Service Name:", 0, false));
        p.add(serviceField);
        registerEditField(serviceField, "serviceName");
        p.add(new VLabel("Persistence:", 0, false));
        p.add(autoCheck);
        registerEditField(autoCheck, "persistentDaemon");

        // Placing the grid at North of a BorderLayout keeps it at its preferred height at the top
        // of the sheet.
        Panel q = new TabbingPanel();
        q.setLayout(new BorderLayout());
        q.add("North", p);
        return q;
    }

    protected RsrcAxs makeResourcePanel() {
        return new RsrcAxs(columnAttrIds, 0, columnLabels, columnWidths, this, "epicPrinter");
    }
}
