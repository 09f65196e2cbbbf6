/*
 * Edits a kernel directory entry through two tabs: General, with fields bound to kernel
 * attributes, and Resources, a read-only table of directory entries whose `kernel` attribute names
 * this kernel. `setModel` seeds defaults for new kernels, keeps tabs other than General disabled
 * until the kernel exists, and only then fills the table. `populateTable` runs one search per
 * resource type, and the loop index `i` selects the objectclass clause, the detail attribute and
 * the row's type together. Those three therefore have to stay in the same order as the
 * `FILESYS`..`DAEMON` constants and the arrays in `KernelResourceRow`.
 */
package epic.gui.mgmt;

import epic.orb.EPICException;
import epic.propsheets.AttributesExporter;
import epic.propsheets.PropertySheet;
import epic.services.directory.Directory_Proxy;
import epic.services.directory.Entry;
import epic.services.directory.SearchResults;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

import symantec.itools.awt.TabPanel;

import syronia.awt.ImageCanvas;
import syronia.awt.PartitionPanel;
import syronia.awt.TabbingPanel;
import syronia.awt.VCheckbox;
import syronia.awt.VLabel;
import syronia.awt.VMultiList;
import syronia.awt.VTextField;

//  _Type_                    details               attributes
//  FileSystem                rootDir               rootDir
//  Printer (LPD)             printer queue         queue
//  Service                   class name            mgtAppletClass
//  Mail Service              mail server (kernel)  mailServerHost
//  Daemon                    class name            className

public class KernelPropSheet extends PropertySheet
{
  /**
   * `setModel` checks this for null to tell whether construction has finished; it is set before
   * `build()` runs.
   */
  protected LdapActivity ldapActivity;
  TabPanel tabPanel;
  Panel generalPanel;
  /**
   * Created in `makeResourcePanel`, then cleared and refilled by `populateTable` on every
   * `setModel` of an existing kernel.
   */
  VMultiList resourceTable;

  public KernelPropSheet(LdapActivity ldapActivity)
  {
    this.ldapActivity = ldapActivity;
    build();
  }

  /** Builds the property sheet. */
  void build() {
    setLayout(new BorderLayout());
    tabPanel = new TabPanel();
    add("Center", tabPanel);
 
    Panel generalPanel  = makeGeneralPanel();
    Panel resourcePanel = makeResourcePanel();

    tabPanel.addTabPanel("General",   true, generalPanel);
    tabPanel.addTabPanel("Resources", true, resourcePanel);

    int ii;
    // Shows each tab from last to first, so the loop ends with index 0 and General is the visible
    // tab after building.
    for (ii = tabPanel.countTabs() - 1; ii >= 0; --ii) {
        tabPanel.showTabPanel(ii);
    }
  }

  protected Panel makeGeneralPanel()
  {
    int[] relSizes = {-1, -1};

    Panel p = new PartitionPanel(false, relSizes, 2, 10, 10, "kernels-general");

    VTextField
      kernelNameField = new VTextField(30),
      ipAddressField  = new VTextField(20),
      hostNameField   = new VTextField(30),
      userPortField   = new VTextField(15),
      gatewayPortField= new VTextField(10),
      maxUsersField   = new VTextField(30);

    VCheckbox monitorField = new VCheckbox("enabled", "disabled", null, false);

    Image img = LdapTopic.getImage("epicKernel", true);
    // The bold `location` label is added and registered only when the kernel image loads, so
    // without the image that attribute is not shown on this page.
    if (img != null) {
      p.add(new ImageCanvas(img));
      VLabel nameLabel = new VLabel();
      nameLabel.setFont(new Font("Helvetica", Font.BOLD, 12));
      registerEditField(nameLabel, "location");
      p.add(nameLabel);
    }

    p.add(new VLabel("Kernel Name:",   0, false));
    p.add(kernelNameField);
    // `registerEditField` ties each widget to the named attribute, so `PropertySheet`'s model
    // handling fills and reads it.
    registerEditField(kernelNameField, "cn");

    p.add(new VLabel("IP Address:",   0, false));
    p.add(ipAddressField);
    registerEditField(ipAddressField, "ipAddress");

    p.add(new VLabel("Host Name:",   0, false));
    p.add(hostNameField);
    registerEditField(hostNameField,  "hostName");

    p.add(new VLabel("User Port:",   0, false));
    p.add(userPortField);
    registerEditField(userPortField,  "userPort");

    p.add(new VLabel("Gateway Port:",   0, false));
    p.add(gatewayPortField);
    registerEditField(gatewayPortField,  "gatewayPort");

    p.add(new VLabel("Maximum Users:", 0, false));
    p.add(maxUsersField);
    registerEditField(maxUsersField,   "maxUsers");

    p.add(new VLabel("Monitoring:",    0, false));
    p.add(monitorField);
    registerEditField(monitorField,   "monitor");

    Panel q = new TabbingPanel();
    q.setLayout(new BorderLayout());
    q.add("North", p);
    return q;
  }

  /**
   * Overrides Component.action().
   */
  public boolean action(Event event, Object arg) {
    boolean result = super.action(event, arg);

    // Only tab switches trigger relayout. The superclass result is returned unchanged.
    if (event.target == tabPanel) {
      // Force the current tab page to lay out again.
      Component view = tabPanel.getTabPanel(tabPanel.getCurrentPanelNdx());
      view.invalidate();
      view.validate();
    }

    return result;
  }

  public synchronized void setModel(AttributesExporter model)
  {
    if (ldapActivity == null) {
      // ignore models set before this sheet is fully constructed
      return;
    }

    LdapObject kernelObj = (LdapObject)model;

    boolean isNew = kernelObj.isNewInstance();

    if (isNew) {
      // Defaults are filled only when the attribute is absent, so values already on a new object
      // are kept. They are set before `super.setModel` so the bound fields display them.
      if (kernelObj.getAttribute("monitor") == null) {
        kernelObj.setAttribute("monitor", "true", null);
      }
      if (kernelObj.getAttribute("maxUsers") == null) {
        kernelObj.setAttribute("maxUsers", "32", null);
      }
      if (kernelObj.getAttribute("maxQueueLen") == null) {
        kernelObj.setAttribute("maxQueueLen", "25", null);
      }
      tabPanel.showTabPanel(0);
    }

    super.setModel(kernelObj);

    // Counts down to index 1 and never touches General (index 0). A new kernel gets the Resources
    // tab disabled; an existing one gets it enabled.
    for (int ii = tabPanel.countTabs() - 1; ii > 0; --ii) {
      tabPanel.enableTabPanel(!isNew, ii);
    }

    // A new kernel has no resources to list, so its table is not refreshed here.
    if (!isNew) {
      populateTable((String)kernelObj.getAttribute("cn"));
    }

    // Force the current tab page to lay out again.
    Component view = tabPanel.getTabPanel(tabPanel.getCurrentPanelNdx());
    view.invalidate();
    view.validate();
  }

  protected Panel makeResourcePanel()
  {
    int[] relSizes = {-2, -1};
    Panel panel = new PartitionPanel(true, relSizes, 4, 4, 4, "kernelResources");

    resourceTable = new VMultiList(4, false);
    resourceTable.setColumnWidths(columnWidths);
    resourceTable.setHeadingFont(new Font("Helvetica", Font.PLAIN, 9));
    resourceTable.setHeadings(columnLabels);

    final Panel identityPanel = new Panel();
    identityPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));
    final VLabel resourceLabel = new VLabel("");
    resourceLabel.setFont(new Font("Helvetica", Font.BOLD, 12));
    // The label is bound to `cn`, so the Resources tab shows the name of the kernel being edited.
    registerEditField(resourceLabel, "cn");

    final Image img = LdapTopic.getImage("epicKernel", true);

    if (img != null) {
      identityPanel.add(new ImageCanvas(img));
    }

    identityPanel.add(new VLabel("Kernel:"));

    identityPanel.add(resourceLabel);
    panel.add(identityPanel);
    panel.add(resourceTable);
    return panel;
  }

  /**
   * Used as the row type. Each value indexes `classQueryClauses`, `queryDetailAttrs` and
   * `KernelResourceRow`'s icon and type-name arrays.
   */
  static final int FILESYS = 0;
  static final int PRINTER = 1;
  static final int SERVICE = 2;
  static final int MAIL    = 3;
  static final int DAEMON  = 4;

  /**
   * Column 0 holds the type icon, which `KernelResourceRow` supplies as an image instead of text.
   */
  private static String[] columnLabels = { "T", "Type", "Resource", "Details"};
  private static int[]    columnWidths = { 30,   80,     150,       0         };

  // appends a row for each directory entry matching the query
  void getKernelResources(Vector rows, int type, String query, String attr)
  {
    Directory_Proxy dirProxy = ldapActivity.getDirProxy();
    SearchResults searchResults;
    // Requests only the detail attribute and `cn`, the two strings each row displays.
    String[] attrs = {attr, "cn"};

    try {
      searchResults = dirProxy.search(ldapActivity.getBaseDnLocation(),
				      query, attrs);
    } catch (EPICException e) {
      System.out.println("exception caught in getKernelResources: " + e);
      return;
    }

    Enumeration searchResultsEnum = searchResults.elements();
    while (searchResultsEnum.hasMoreElements()) {
	Entry entry = (Entry)searchResultsEnum.nextElement();
	// Each matching entry becomes one row, with its `cn` as the resource name and the
	// type-specific attribute as details.
	String cn      = entry.getAttrAsString("cn");
	String details = entry.getAttrAsString(attr);
	KernelResourceRow row = new KernelResourceRow(type, cn, details);
	rows.addElement(row);
    }
  }

  /**
   * Order must match the type constants: for example, index 1 (`PRINTER`) pairs `epicPrinter` with
   * the `queue` attribute.
   */
  String[] classQueryClauses = {
    "(objectclass=epicFileSystem)",
    "(objectclass=epicPrinter)",
    "(objectclass=epicService)",
    "(objectclass=epicMail)",
    "(objectclass=epicDaemonObject)"
  };
  String[] queryDetailAttrs = {
    "rootDir",
    "queue",
    "mgtAppletClass",
    "mailServerHost",
    "className"
  };

  void populateTable(String kernelName) {
    // The table is emptied before the searches, and all rows are collected into one vector and set
    // in a single `setValue` call at the end.
    resourceTable.clear();
    resourceTable.refresh();
    String query;
    Vector tableRows = new Vector();
    // The bound 5 equals the length of `classQueryClauses` and `queryDetailAttrs`.
    for (int i = 0; i < 5; i++) {
	// For example, with `i=1` and kernel name `k(1)`, the query becomes
	// `(&(objectclass=epicPrinter)(kernel=k\281\29))`.
	query = "(&"
	  + this.classQueryClauses[i]
	  + "(kernel="
	  + escapeFilterValue(kernelName)
	  + "))";
	getKernelResources(tableRows, i, query, queryDetailAttrs[i]);
    }
    resourceTable.setValue(tableRows);
  }

  // escapes the characters that are special inside a search filter value
  private static String escapeFilterValue(String value) {
    // A null name is passed through unchanged as null.
    if (value == null) {
      return null;
    }
    StringBuffer sb = new StringBuffer();
    // Replaces each special character with a backslash and its two-digit hex code. For example,
    // `a*b` becomes `a\2ab`. All other characters are copied as they are.
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '\\': sb.append("\\5c"); break;
        case '*':  sb.append("\\2a"); break;
        case '(':  sb.append("\\28"); break;
        case ')':  sb.append("\\29"); break;
        case '\0': sb.append("\\00"); break;
        default:   sb.append(c);
      }
    }
    return sb.toString();
  }

  public boolean growWidthToFit() { return true; }
  public boolean growHeightToFit() { return true; }
}
