/*
 * Builds the property sheet for service resources. The constructor passes the "epicService" type
 * to the parent and hands it two panels: a general panel of fields bound to directory attributes,
 * and an access panel whose columns come from three static arrays. setModel refreshes the kernel
 * choices from the "Kernels" topic before giving the model to the parent sheet.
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
import syronia.awt.VBtnChoice;
import syronia.awt.VChoice;
import syronia.awt.VLabel;
import syronia.awt.VTextField;

public class ServicePropSheet extends RsrcPropSheet {
    // for general panel
    VChoice kernelField;

    // for resource panel
    private static String[] columnAttrIds = {"objectClass", "cn",
      "deletePermission", "createPermission", "connectPermission",
      "executePermission", "licenses",
      "startDay", "endDay", "startTime", "endTime"
    };
    /**
     * Each of the three column arrays has eleven entries, one per access-panel column, so a column
     * added or removed must change all three.
     */
    private static String[] columnLabels = {"T", "User/Group",
      "Del", "Crt", "Con", "Exe", "Lic",
      "Start", "End", "Start", "End"
    };
    private static int[] columnWidths = {
      22, 0, 30, 30, 30, 30, 30, 60, 60, 40, 40
    };

    public ServicePropSheet(LdapActivity ldapActivity)
    {
	super(ldapActivity, "epicService");
	// makeGeneralPanel assigns kernelField, which setModel dereferences, so a model can be set
	// only after this constructor returns.
	setPanels(makeGeneralPanel(), makeResourcePanel());
    }

    public synchronized void setModel(AttributesExporter model)
    {
	EpicKernelTopic top = (EpicKernelTopic)
	  ldapActivity.findTopic("Kernels");
	// If the topic is missing, the kernel choices keep whatever they held before, and the model is
	// still loaded below.
	if (top != null) {
	    String[] kernels = top.getKernelNames();
	    kernelField.setChoices(kernels);
	} else
	    System.out.println("Could not find Kernels topic");
	super.setModel(model);
    }

    protected Panel makeGeneralPanel()
    {
	int[] parts = {-1, -1};
	Panel p = new PartitionPanel(false, parts, 2, 10, 10, "filesys-general");
	VTextField serviceNameField = new VTextField(30);
	VTextField hostNameField = new VTextField(30);
	VTextField configFileField = new VTextField(30);
	VTextField accessField = new VTextField(30);
	VTextField agentField = new VTextField(30);
	kernelField = new VChoice();
	VBtnChoice internalField = new VBtnChoice("Run Internal", "Run External");
	VTextField locField = new VTextField(30);
	VTextField destField = new VTextField(30);

	// Without a large image, the heading row and its bound location label are left out entirely.
	Image image = LdapTopic.getImage("epicService", true); // large image
	if (image != null) {
	    p.add(new ImageCanvas(image));
	    VLabel locView = new VLabel();
	    locView.setFont(new Font("Helvetica", Font.BOLD, 12));
	    registerEditField(locView, "location");
	    p.add(locView);
	}

	p.add(new VLabel("Service Name:", 0, false));
	p.add(serviceNameField);
	registerEditField(serviceNameField, "cn");

	p.add(new VLabel("Kernel:", 0, false));
	p.add(kernelField);
	registerEditField(kernelField, "kernel");

	p.add(new VLabel("Host Name:", 0, false));
	p.add(hostNameField);
	registerEditField(hostNameField, "host");

	p.add(new VLabel("Configuration File:", 0, false));
	p.add(configFileField);
	registerEditField(configFileField, "configFile");

	p.add(new VLabel("Access Package:", 0, false));
	p.add(accessField);
	registerEditField(accessField, "accessPackage");

	p.add(new VLabel("Management Agent Classname:", 0, false));
	p.add(agentField);
	registerEditField(agentField, "managementAgent");

	// The empty label takes the label position so the internal/external toggle pairs up like the
	// rows above.
	p.add(new VLabel("", 0, false));
	p.add(internalField);
	registerEditField(internalField, "internal");

	Panel q = new TabbingPanel();
	q.setLayout(new BorderLayout());
	q.add("North", p);
	return q;
    }

    protected RsrcAxs makeResourcePanel()
    {
	// The access panel gets the static column arrays and this sheet as its owner.
	return new RsrcAxs(columnAttrIds, 0,
	  columnLabels, columnWidths, this, "epicService");
    }

}
