package epic.gui.mgmt;

import epic.propsheets.AttributesExporter;
import epic.propsheets.PropertySheet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Event;
import java.awt.Font;
import java.awt.Image;
import java.awt.Panel;

import symantec.itools.awt.TabPanel;

import syronia.awt.ImageCanvas;
import syronia.awt.PartitionPanel;
import syronia.awt.TabbingPanel;
import syronia.awt.VLabel;
import syronia.awt.VTextField;

public class GroupPropSheet extends PropertySheet {
  private static final int REL_ORIG_FT = -2;
  private static final int REL_ORIG_LL = -1;

  private static final boolean TOP_TO_BOTTOM = true;
  private static final boolean LEFT_TO_RIGHT = false;

  private LdapActivity ldapActivity;
  private RsrcAxs groupAccessPanel;
  private GroupMembersPanel groupMembersPanel;
  private TabPanel tabPanel;
  private LdapObject groupObj;

  /**
   * Create the GroupPropSheet.
   *
   * @param ldapActivity The calling LdapActivity.
   */
  GroupPropSheet(LdapActivity ldapActivity) {
    super(false);

    this.ldapActivity = ldapActivity;
    build();
  }

  /**
   * Apply changes to all pages--overrides PropertySheet.apply().
   */
  public synchronized boolean apply() {
    // Members are applied only if the general page applied; a failure on either stops before the
    // later tabs are enabled.
    if (!super.apply() || !groupMembersPanel.apply()) {
      return false;
    }

    /* once applied, the pages after the general page become usable */
    // a new group is in the lattice now (completeCreate), so its members page gets it
    if (groupMembersPanel.group == null)
      groupMembersPanel.setGroup(groupObj, ldapActivity.getGroupLattice().getGroup(groupObj.getKey()), ldapActivity);
    int ii;

    // Index 0 is the General page and stays enabled; counting down stops before it.
    for (ii = tabPanel.countTabs() - 1; ii > 0 /* avoid mess with general page */;
         --ii) {
      tabPanel.enableTabPanel(true, ii);
    }

    return true;
  }

  public void reset() {
    super.reset();
    groupMembersPanel.reset();
  }

  /**
   * Overrides the PropertySheet.setModel() method.  Sets the
   * model that this property sheet is modelling and
   * performs initialization of the property sheet view.
   */
  public void setModel(AttributesExporter obj) {
    super.setModel(obj);

    // completely blow all access info and repopulate
    ldapActivity.getGroupLattice().dropAllAccess();

    groupObj = (LdapObject)obj;
    String dn = groupObj.getKey();
    GroupNode group = ldapActivity.getGroupLattice().getGroup(dn);

    groupMembersPanel.setGroup(groupObj, group, ldapActivity);

    boolean isNew = groupObj.isNewInstance();

    // A new group has no DN in the directory yet, so the sheet opens on General and the later tabs
    // stay disabled until apply.
    if (isNew) {
      tabPanel.showTabPanel(0);
    }

    populateResourcePanel(group, groupObj);

    for (int ii = tabPanel.countTabs() - 1; ii > 0; --ii) {
      tabPanel.enableTabPanel(!isNew, ii);
    }

    // Force the current tab page to lay out again.
    Component view = tabPanel.getTabPanel(tabPanel.getCurrentPanelNdx());
    view.invalidate();
    view.validate();
  }

  /**
   * Fills resource access panel.
   *
   * @param group group model
   * @param groupObj LdapObject model
   */
  void populateResourcePanel(Principal group, LdapObject groupObj) {
    // A group not yet in the lattice passes a null DN to the resource panel.
    String dn = ((group == null) ? null : group.getDistinguishedName());
    groupAccessPanel.showUserResources(dn, ldapActivity);
  }

  /**
   * Overrides Component.action().
   */
  public boolean action(Event event, Object arg) {
    boolean result = super.action(event, arg);

    if (event.target == tabPanel) {
      // Force the current tab page to lay out again.
      Component view = tabPanel.getTabPanel(tabPanel.getCurrentPanelNdx());
      view.invalidate();
      view.validate();
    }

    return result;
  }

  /** Builds the property sheet. */
  void build() {
    tabPanel = new TabPanel();

    setLayout(new BorderLayout());
    add("Center", tabPanel);

    groupMembersPanel = new GroupMembersPanel(this);
    groupAccessPanel = makeResourcePanel();

    tabPanel.addTabPanel("General",   true, buildGeneralInfo());
    tabPanel.addTabPanel("Members",   true, groupMembersPanel);
    tabPanel.addTabPanel("Resources", true, groupAccessPanel);

    // Showing every tab from last to first lays each one out once and leaves the General tab
    // current.
    for (int ii = tabPanel.countTabs() - 1; ii >= 0; --ii) {
      tabPanel.showTabPanel(ii);
    }
  }

  /** Creates resource access panel. */
  protected RsrcAxs makeResourcePanel() {
    String[] columnAttrIds = {
      "objectClass",
      "cn",
      "readPermission",
      "writePermission",
      "executePermission",
      "deletePermission",
      "createPermission",
      "connectPermission",
      "licenses"
    };

    String[] columnLabels = {
      "T",
      "Resource",
      "Read",
      "Write",
      "Exec",
      "Del",
      "Creat",
      "Conn",
      "Licenses"
    };

    int[] columnWidths = {
      25,
      0,
      35,
      35,
      35,
      35,
      35,
      35,
      50
    };

    return new RsrcAxs(columnAttrIds,
                       columnLabels,
                       columnWidths,
                       this,
                       "epicGroup",
                       false);
  }

  /** Builds the general group info GUI elements. */
  Panel buildGeneralInfo() {
    // Both partitions use the same relative size constant.
    int[] relativeSizes = {REL_ORIG_FT, REL_ORIG_FT};
    TabbingPanel p = new PartitionPanel(LEFT_TO_RIGHT, 
                                        relativeSizes,
                                        4, 4, 0,
                                        "first part");

    Image img = LdapTopic.getImage("epicGroup",  true);
    // A blank label takes the image's place so the field order in the partition stays the same.
    if (img != null) {
      p.add(new ImageCanvas(img));
    } else {
      p.add(new VLabel("", 2, false));
    }

    VLabel field = new VLabel("");
    field.setFont(new Font("Helvetica", Font.BOLD, 12));
    p.add(field);
    registerEditField(field, "location");

    VTextField field1 = new VTextField(45);
    p.add(new VLabel("Group Name:", 2, false));
    p.add(field1);
    registerEditField(field1, "cn");

    TabbingPanel wrapper = new TabbingPanel();
    wrapper.setLayout(new BorderLayout());
    wrapper.add("North", p);

    return wrapper;
  }

  public boolean growWidthToFit() { return true; }
  public boolean growHeightToFit() { return true; }
}
