/*
 * Builds the property sheet for file-system directory entries: a general tab whose fields are
 * bound to entry attributes, and a resource-access tab built from the three static column arrays.
 * The constructor builds both panels, and building the general panel assigns kernelField, so
 * setModel can fill it. Each setModel call refreshes the kernel choices from the "Kernels" topic
 * and gives new entries a default service name before the superclass takes the model.
 */
package epic.gui.mgmt;

import epic.propsheets.AttributesExporter;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;

import syronia.awt.ImageCanvas;
import syronia.awt.PartitionPanel;
import syronia.awt.TabbingPanel;
import syronia.awt.VCheckbox;
import syronia.awt.VChoice;
import syronia.awt.VLabel;
import syronia.awt.VTextField;

public class FileSysPropSheet extends RsrcPropSheet {

    /**
     * Parallel arrays: index i of columnAttrIds, columnLabels and columnWidths describes the same
     * column, so all three must keep five entries in the same order.
     */
    private static String [] columnAttrIds =
    { "objectClass", "cn", "readPermission", "writePermission", "connectPermission" };

    private static String [] columnLabels =
    { "T", "User/Group", "Read", "Write", "Connect" };

    private static int [] columnWidths =
    { 30, 0, 45, 45, 45 };


    /**
     * Kept as a field, unlike the other inputs, because setModel replaces its choices each time a
     * model is shown.
     */
    VChoice kernelField;


    public FileSysPropSheet(LdapActivity ldapActivity) {
        super(ldapActivity, "epicFileSystem");

        setPanels(makeGeneralPanel(), makeResourcePanel());
    }


    public synchronized void setModel(AttributesExporter model) {
        EpicKernelTopic kernelTopic =
            (EpicKernelTopic) ldapActivity.findTopic("Kernels");

        if (kernelTopic != null) {
            // The choices are reloaded from the topic on every call, so the list reflects the
            // topic at the moment this model is shown; if the topic is missing, the previous
            // choices stay.
            String[] kernels = kernelTopic.getKernelNames();
            kernelField.setChoices(kernels);
        } else {
            System.out.println("Could not find Kernels topic");
        }

        // The cast assumes every model given to this sheet is an LdapObject; any other
        // AttributesExporter raises ClassCastException here.
        LdapObject fileObj = (LdapObject) model;

        boolean isNew = fileObj.isNewInstance();

        // Only new entries whose serviceName is null or empty get "File"; setting it before
        // super.setModel means the default is already on the model when the superclass receives
        // it.
        if (isNew &&
            (fileObj.getAttribute("serviceName") == null
             || ((String)fileObj.getAttribute("serviceName")).equals("")))
            fileObj.setAttribute("serviceName", "File", null);

        super.setModel(model);
    }


    protected Panel makeGeneralPanel() {
        int[] parts = { -1, -1 };
        Panel p = new PartitionPanel(false, parts, 2, 10, 10, "filesys-general");

        final int FIELD_WIDTH = 30;
        VTextField fileSysNameField = new VTextField(FIELD_WIDTH);
        VTextField rootDirField = new VTextField(FIELD_WIDTH);
        VTextField serviceField = new VTextField(FIELD_WIDTH);
        new VTextField(10);

        VCheckbox autoCheck = new VCheckbox("enabled", "disabled", null, false);

        kernelField = new VChoice();


        Image img = LdapTopic.getImage("epicFileSystem", true);

        // The icon and the bold name label, bound to the "location" attribute, are added only when
        // the image is found; the label and field pairs follow either way.
        if (img != null) {
            p.add(new ImageCanvas(img));
            VLabel nameLabel = new VLabel();
            nameLabel.setFont(new Font("Helvetica", Font.BOLD, 12));
            registerEditField(nameLabel, "location");
            p.add(nameLabel);
        }

        p.add(new VLabel("File System Name:", Label.LEFT, false));
        p.add(fileSysNameField);
        registerEditField(fileSysNameField, "cn");

        p.add(new VLabel("Root Directory:", Label.LEFT, false));
        p.add(rootDirField);
        registerEditField(rootDirField, "rootDir");

        p.add(new VLabel("Kernel:", Label.LEFT, false));
        p.add(kernelField);
        registerEditField(kernelField, "kernel");

        p.add(new VLabel("Service Name:", Label.LEFT, false));
        p.add(serviceField);
        registerEditField(serviceField, "serviceName");

        p.add(new VLabel("Persistence:", Label.LEFT, false));
        p.add(autoCheck);
        registerEditField(autoCheck, "persistentDaemon");



        // Placing the grid at North of a BorderLayout gives it its preferred height and the full
        // width, instead of stretching it to fill the tab.
        Panel q = new TabbingPanel();
        q.setLayout(new BorderLayout());
        q.add("North", p);

        return q;
    }


    /**
     * Uses the same object class string as the one passed to the superclass constructor.
     */
    protected RsrcAxs makeResourcePanel() {
        return new RsrcAxs(columnAttrIds, Label.LEFT, columnLabels,
                           columnWidths, this, "epicFileSystem");
    }

}
