package epic.gui.mgmt;

import epic.propsheets.AttributesExporter;
import epic.propsheets.PropertySheet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Event;
import java.awt.Panel;
import java.util.Vector;

import symantec.itools.awt.TabPanel;

/**
 * RsrcPropSheet is a property sheet for resources.
 * It holds a TabPanel with a panel for general properties
 * and a panel for ACLs.
 */
public class RsrcPropSheet extends PropertySheet {
protected LdapActivity	ldapActivity;
    String		resourceType;
    Panel		generalPanel;
    RsrcAxs 		resourcePanel;
    LdapObject		resourceObj;	// object model
    TabPanel		tabPanel;

    public RsrcPropSheet(LdapActivity ldapActivity, String resourceType)
    {
	super(false);
	this.ldapActivity = ldapActivity;
	this.resourceType = resourceType;
    }

    /**
     * Both panels must be non-null before build(); the tab panel holds them, and apply, reset and
     * clearModels call resourcePanel directly.
     */
    protected void setPanels(Panel generalPanel, RsrcAxs resourcePanel)
    {
	this.generalPanel = generalPanel;
	this.resourcePanel = resourcePanel;
	build();
    }

    void build()
    {
	setLayout(new BorderLayout());
	tabPanel = new TabPanel();
	add("Center", tabPanel);
	tabPanel.addTabPanel("General", true, generalPanel);
	tabPanel.addTabPanel("Access Control", true, resourcePanel);
	// Each tab is shown once, from the last down to the first, so every panel gets laid out and
	// tab 0 ends up current.
	for (int i = tabPanel.countTabs() - 1; i >= 0; --i)
	    tabPanel.showTabPanel(i);
    }

    public boolean action(Event evt, Object what)
    {
	boolean b = super.action(evt, what);
	// Only tab switches need the extra work; the current panel is revalidated so its contents lay
	// out at the size it gets once shown.
	if (evt.target == tabPanel) {
	    // tab panel set
	    Component c = tabPanel.getTabPanel(tabPanel.getCurrentPanelNdx());
	    c.invalidate(); c.validate();
	}
	return b;
    }

    public synchronized boolean apply()
    {
	// Access rights are saved before the general properties, and a failure in either stops the
	// apply before any tab is enabled.
	if (resourcePanel.apply() == false) // update access rights
	    return false;
	if (super.apply() == false)	// apply general property changes
	    return false;
	// Once the object exists, enable all panels after the first
	for (int i = tabPanel.countTabs() - 1; i > 0; --i)
	    tabPanel.enableTabPanel(true, i);
	return true;
    }

    public synchronized void reset()
    {
	super.reset();
	resourcePanel.reset();
    }

    public synchronized void setModel(AttributesExporter model)
    {
	// With no activity there is no lattice or ACL source, so the model is left unchanged.
	if (ldapActivity == null)
	    return;
	ldapActivity.getGroupLattice().dropAllAccess();
	resourceObj = (LdapObject) model;
	super.setModel(resourceObj);
	// A new instance has no stored ACL to look up, so the accessor lookup is skipped and the
	// editor gets an empty vector.
	Vector acl = (resourceObj.isNewInstance())
	    ? null
	    : AccessInfo.accessorsOf(resourceObj, resourceType, ldapActivity);
	if (acl == null)
	    acl = new Vector(0);
	resourcePanel.editResource(resourceObj, resourceType, acl);
	// If we just created the object, we will not have an ACL
	// initially, so make sure we are on the first panel and other
	// panels are disabled.
	boolean justCreated = resourceObj.isNewInstance();
	// Showing tab 0 before disabling the others keeps the view off a tab that is about to be
	// disabled.
	if (justCreated)
	    tabPanel.showTabPanel(0);
	for (int i = tabPanel.countTabs() - 1; i > 0; --i)
	    tabPanel.enableTabPanel(!justCreated, i);
	Component c = tabPanel.getTabPanel(tabPanel.getCurrentPanelNdx());
	c.invalidate(); c.validate();
    }

    public boolean growWidthToFit()
    {
	return true;
    }

    public boolean growHeightToFit()
    {
	return true;
    }

    public synchronized void clearModels()
    {
	super.clearModels();
	resourcePanel.clear();
    }

}
