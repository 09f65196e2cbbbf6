package epic.gui;

import epic.propsheets.AttributesExporter;
import epic.propsheets.MultiEditException;
import epic.propsheets.PropertySheet;
import epic.propsheets.UnappliedChangesException;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Panel;
import java.util.Vector;

import syronia.awt.PartitionLayout;
import syronia.awt.PartitionPanel;
import syronia.awt.PendingEditsEvent;
import syronia.awt.PendingEditsListener;
import syronia.awt.TabbingPanel;
import syronia.tools.ScrollingPanel;
import syronia.util.TreeModel;

/**
 * Displays the property sheet for the selected TreeModels, together
 * with Apply and Reset buttons for sheets that use them.
 */
public class PropSheetMgr extends PartitionPanel
	implements PendingEditsListener
{
    /**
     * The activityMgr that receives user and error messages from this
     * PropSheetMgr.
     */
    protected PropSheetActivityMgr activityMgr;

    /**
     * The ScrollingPanel that displays the active PropertySheet.
     */
    protected ScrollingPanel propSheetScroller;

    /**
     * The active PropertySheet.  Notably, this will be null if there
     * are no TreeModels to be displayed, or if no PropSheet was
     * constructed for the TreeModel.
     */
    protected PropertySheet currentPropSheet;

    /**
     * The Panel that displays the Apply and Reset buttons.  It is only
     * shown for PropertySheets that use these buttons.
     */
    protected Panel buttonPanel;

    /**
     * The Apply button.
     */
    protected Button applyButton;

    /**
     * The Reset button.
     */
    protected Button resetButton;

    /**
     * The editable flag.  If false, the current PropertySheet is not
     * displayed in an editable state.
     */
    private boolean editable;

    /**
     * Indicates whether the PropertySheet has any unapplied changes.
     */
    private boolean hasPendingChanges;

    /**
     * The Factory associated with this panel.  Because the
     * factory may vary from activity to activity, there is not a
     * single "standard".  Null default value should not be used for a
     * PropSheetMgr.
     */
    protected PropSheetFactory propSheetFactory;

    protected Vector treeModels;
    // -------------------------------------------------------------------------

    private final static int PREFERRED = -2;
    private final static int REMAINDER = -1;

    /**
     * Constructs a PropSheetMgr and arranges its parts.
     *
     * @param activityMgr the PropSheetActivityMgr to which this mgr
     * transmits messages.
     */
    public PropSheetMgr(PropSheetActivityMgr activityMgr)
    {
	this.activityMgr = activityMgr;
	treeModels = new Vector();
	setBackground(Color.gray);
	// The button row takes its preferred height and the scroller takes the remaining space, in the
	// order they are added below.
	int partitions[] = { PREFERRED, REMAINDER };
	setLayout(new PartitionLayout(true, partitions, 1, 0, 0, "props"));
	setBorderStyle(1);
	
	buttonPanel = new TabbingPanel();
	buttonPanel.setBackground(Color.lightGray);
	// Hidden and disabled until a sheet that uses them is shown and edited.
	buttonPanel.hide();
	applyButton = new Button("Apply");
	resetButton = new Button("Reset");
	applyButton.disable();
	resetButton.disable();
	buttonPanel.add(applyButton);
	buttonPanel.add(resetButton);
	
	propSheetScroller = new ScrollingPanel();
	propSheetScroller.setBackground(Color.lightGray);
	propSheetScroller.setMinimumSize(new Dimension(300, 400));
	propSheetScroller.setPreferredSize(new Dimension(450, 500));
	
	add(buttonPanel);
	add(propSheetScroller);

	editable = true;
	hasPendingChanges = false;
	propSheetFactory = null;
    }

    /**
     * Sets whether the presented PropertySheet may be edited.
     */
    public void setEditable(boolean editable) 
    {
	this.editable = editable;
	if (currentPropSheet != null) currentPropSheet.setEditable(editable);
    }

    // -------------------------------------------------------------------------

    /**
     * A "helper" method which obtains a PropertySheet for a
     * TreeModel from the PropSheetFactory, if one is set.
     *
     * @param model the TreeModel to construct a PropertySheet for
     * @return the PropertySheet, possibly null
     */
    protected PropertySheet getPropertySheet(TreeModel model)
    {
	if (propSheetFactory != null)
	    return propSheetFactory.getPropertySheet(model);
	else return null;
    }

    /**
     * Sets the PropertySheetFactory to use in constructing new
     * PropertySheets.  The default value is null and should only be
     * used in testing.
     */
    public void setPropSheetFactory(PropSheetFactory factory)
    {
	propSheetFactory = factory;
    }

    /**
     * Constructs a property sheet for the specified TreeModel.
     *
     * @param model the TreeModel to construct a PropertySheet for.
     *
     * @exception UnappliedChangesException if the current sheet has
     * pending changes.
     */
    public void showPropSheet(TreeModel model) 
	throws UnappliedChangesException
    {
	PropertySheet newSheet = null;

	// We'll just refuse to blow away edits we haven't processed.
	if (currentPropSheet != null && currentPropSheet.pendingChanges())
	    throw new
		UnappliedChangesException(treeModels,
					  "Apply or Reset pending changes");

	// The previous models are dropped before any new sheet exists, so a null model leaves the list
	// empty and the panel blank.
	treeModels.removeAllElements();
	if (model == null) newSheet = null;
	else {
	    treeModels.addElement(model);
	    newSheet = getPropertySheet(model);
	}


	// The outgoing sheet is re-enabled and detached from its listeners so later edits on it can no
	// longer reach this manager or the old domain object.
	if (currentPropSheet != null) {
	    currentPropSheet.enable();
	    currentPropSheet.removeAllAttributesEditedListeners();
	    currentPropSheet.setPendingEditsListener(null);
	}
	
	if (newSheet != null) {
	    // The cast assumes every TreeModel that yields a sheet carries an AttributesExporter as
	    // domain data; any other kind fails with ClassCastException here.
	    AttributesExporter modelObject = 
		(AttributesExporter) model.getDomainData();
	    newSheet.addAttributesEditedListener(modelObject);
	    newSheet.setPendingEditsListener(this);
	    newSheet.setEditable(editable);
	    newSheet.setModel(modelObject);
	    // The buttons are shown only when the sheet asks for them; with no sheet they are hidden.
	    buttonPanel.show(newSheet.usesApplyAndResetButtons());
	} else buttonPanel.hide();
	
	validate();
	// Reinstalling the same sheet would only repeat work, so the scroller is touched only when the
	// sheet instance changes.
	if (newSheet != currentPropSheet) {
	    if (newSheet != null) {
		// The sheet is hidden while it is installed and the scroller's grow flags are copied, then
		// shown afterwards.
		newSheet.hide();

                // Pass on the resizing properties of the property sheet.
                propSheetScroller.growWidthToFit(newSheet.growWidthToFit());
                propSheetScroller.growHeightToFit(newSheet.growHeightToFit());
	    }
	    
	    propSheetScroller.setCanvasPanel(newSheet);
	    
	    if (newSheet != null) newSheet.show();
	    
	    propSheetScroller.invalidate();
	    propSheetScroller.validate();
	}
	propSheetScroller.repaint();
	
	// Switching sheets always starts clean: both buttons off and no pending changes recorded.
	currentPropSheet = newSheet;
	applyButton.enable(false);
	resetButton.enable(false);
	hasPendingChanges = false;
    }

    public void addModel(TreeModel model)
	throws MultiEditException
    {
	// With no current sheet, showPropSheet records the model and gives it to any new sheet, so
	// nothing more is added; with no sheet there are no pending changes to refuse the switch.
	if (currentPropSheet == null) {
	    try { showPropSheet(model); } 
	    catch (UnappliedChangesException lim) { }
	    return;
	}

	Object domainData = model.getDomainData();

	if (domainData instanceof AttributesExporter) {
	    currentPropSheet.addModel((AttributesExporter)domainData);
	    // The model is recorded only after the sheet accepts it, so a MultiEditException leaves
	    // treeModels unchanged.
	    treeModels.addElement(model);
	} else
	    throw new IllegalArgumentException("Non-AttributesExporter in addModel");
    }

    public void delModel(TreeModel model)
	throws MultiEditException
    {
	if (currentPropSheet == null)
	    throw new RuntimeException("No property sheet for delModel");
	
	Object domainData = model.getDomainData();
	
	if (domainData instanceof AttributesExporter) {
	    // As in addModel, the list changes only after the sheet succeeds.
	    currentPropSheet.removeModel((AttributesExporter)domainData);
	    treeModels.removeElement(model);
	} else
	    throw new IllegalArgumentException("Non-AttributesExporter in delModel");
    }

    /**
     * @return the top-level Container.
     */
    public Component getTopLevelComponent() { return this; }
    // -------------------------------------------------------------------------

    /**
     * This override of the keyDown() method makes return == apply.
     */
    public boolean keyDown(Event evt, int key)
    {
	// ENTER is turned into a posted Apply action event, so it goes through the same path as
	// clicking Apply.
	if (evt.target == currentPropSheet && key == Event.ENTER) {
	    postEvent(new Event(applyButton, Event.ACTION_EVENT,
				applyButton.getLabel()));
	    return true;
	}
	return super.keyDown(evt, key);
    }

    /**
     * Handles an action event.  Apply and return should at the moment
     * have the same effect.
     */
    public boolean action(Event evt, Object what)
    {
	Object target = evt.target;
	if (target == applyButton) {
	    // Buttons stay enabled after a failed apply so the user can retry or reset.
	    if (currentPropSheet.apply()) {
		applyButton.disable();
		resetButton.disable();
		hasPendingChanges = false;
		activityMgr.userMessage("Changes successfully applied.");
	    } else activityMgr.errorMessage("Changes could not be applied.");
	    return true;
	} else if (target == resetButton) {
	    currentPropSheet.reset();
	    applyButton.disable();
	    resetButton.disable();
	    hasPendingChanges = false;
	    activityMgr.userMessage("Changes reverted.");
	    return true;
	}

	return false;
    }

    /**
     * Directs the PropertySheet to clear any pending edits that
     * may be in progress.
     */
    public void resetChanges()
    {
	if (currentPropSheet != null) {
	    // The reset goes through an ACTION_EVENT on resetButton rather than calling reset()
	    // directly, so the messages and button states match a click.
	    Event resetEvent =
		new Event(resetButton, Event.ACTION_EVENT,
			  resetButton.getLabel());
	    postEvent(resetEvent);
	}
    }

    /**
     * Enables the Apply and Reset buttons to indicate the PropSheet
     * is dirty.
     *
     * @param pendingEditsEvent the PendingEditsEvent generated when
     * edits happen.
     */
    public synchronized void pendingEdits(PendingEditsEvent pendingEditsEvent)
    {
	// Called by the current sheet on any edit; the flag is cleared only by apply, reset or a sheet
	// switch.
	hasPendingChanges = true;
	applyButton.enable();
	resetButton.enable();
    }
}
