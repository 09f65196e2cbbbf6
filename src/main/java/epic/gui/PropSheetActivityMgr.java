/*
 * Activity manager whose main area is a split panel holding a scrolling navigation tree and a
 * property-sheet manager. It registers as the tree canvas's focus listener, keeps the previous
 * listener and passes events on to it. Set, add, remove and clear focus events become a single
 * treeFocus model, a selection list and property-sheet changes, and the current PropSheetActivity
 * is told through processTreeFocus. When the sheet refuses to change because of unapplied edits,
 * the tree selection returns to the models being edited and the user is asked to apply or reset.
 * Running commands make the sheet read-only.
 */
package epic.gui;

import epic.propsheets.AttributesExporter;
import epic.propsheets.MultiEditException;
import epic.propsheets.UnappliedChangesException;

import java.awt.Color;
import java.awt.Dimension;
import java.net.URL;
import java.util.Stack;
import java.util.Vector;

import syronia.awt.PartitionPanel;
import syronia.tools.ScrollingPanel;
import syronia.util.TreeModel;
import syronia.util.TreeNode;

public class PropSheetActivityMgr extends ActivityMgr
	implements FocusChangedListener {

    public PropSheetActivityMgr(String titleString, URL baseURL) {
	super(titleString, baseURL);

	treeScroller = new ScrollingPanel();
	treeScroller.setMinimumSize(new Dimension(100, 400));
	treeScroller.setPreferredSize(new Dimension(150, 500));
	treeScroller.setCanvasPanel(treeCanvas);
	// setFocusChangedListener returns the listener it replaces, and each focus event is passed on
	// to it afterward.
	nextFocusChangedListener = treeCanvas.setFocusChangedListener(this);
    }

    protected ScrollingPanel treeScroller;
    /**
     * Field initializers run after the superclass constructor returns and before this
     * constructor's body, so normalFont must be set by then, and treeCanvas is ready for the
     * scroller.
     */
    protected TreeCanvas treeCanvas = new TreeCanvas(normalFont);
    protected FocusChangedListener nextFocusChangedListener;
    /**
     * The single focused model, null when nothing or more than one model is selected.
     */
    protected TreeModel treeFocus;
    /**
     * Callers get a shallow copy through getTreeSelections, so they cannot change this vector.
     */
    protected Vector treeSelections = new Vector();
    protected TreeModel rootModel;
    protected TreeNode rootNode;
    protected PropSheetMgr propSheetMgr = new PropSheetMgr(this);
    protected PartitionPanel mainEditPanel;

    public void buildInterface() {
	super.buildInterface();
	int mainPartitions[] = {-1, -1};
	mainEditPanel = new PartitionPanel(false, mainPartitions,
	    0,		// max part
	    0,		// target part index
	    0,		// src part index
	    "Main Edit Panel");
	mainEditPanel.add(treeScroller);
	mainEditPanel.add(propSheetMgr);
	mainEditPanel.setBorderStyle(2);
	mainEditPanel.enableSplitters(true);
	mainEditPanel.setSplitterGap(6);
    }

    public void setNavigationBackgroundColor(Color color) {
	treeScroller.setBackground(color);
    }

    protected void processTreeFocus() {
	// Activities that are not PropSheetActivity are not notified.
	if (currentActivity instanceof PropSheetActivity) {
	    PropSheetActivity psa = (PropSheetActivity)currentActivity;
	    psa.processTreeFocus(treeFocus);
	}
    }

    public void deselectAll() {
	if (rootNode != null)
	    rootNode.deselectAll(true);
	treeSelections.removeAllElements();
    }
	    
    public Vector getTreeSelections() {
	return (Vector)treeSelections.clone();
    }

    public void resetChanges() {
	propSheetMgr.resetChanges();
    }

    // FocusChangedListener

    public void setFocusObject(Object obj) {
	userMessage("");
	TreeModel oldTreeFocus = treeFocus;
	try {
	    if (obj instanceof TreeModel) {
		TreeModel treeModel = (TreeModel)obj;
		treeFocus = treeModel;
		// Focusing the same model again returns early, skipping the sheet refresh, the selection
		// reset and the listener chain.
		if (oldTreeFocus == treeFocus)
		    return;	// Do nothing
		processTreeFocus();
		Object domainData = treeModel.getDomainData();
		// Only domain data that is an AttributesExporter gets a sheet; anything else clears it.
		if (domainData instanceof AttributesExporter)
		    propSheetMgr.showPropSheet(treeModel);
		else
		    propSheetMgr.showPropSheet(null);
		treeSelections.removeAllElements();
		treeSelections.addElement(obj);
	    } else {
		propSheetMgr.showPropSheet(null);
		treeSelections.removeAllElements();
		treeFocus = null;
		processTreeFocus();
	    }
	} catch (UnappliedChangesException e) {
	    // When edits are pending, focus goes back to the previous model, the selection returns to
	    // the models being edited, and the listener chain is not notified.
	    treeFocus = oldTreeFocus;
	    processTreeFocus();
	    Vector treeModels = e.getTreeModels();
	    userMessage("You must first Apply or Reset current changes");
	    revertSelection(treeModels);
	    return;
	}
	if (nextFocusChangedListener != null)
	    nextFocusChangedListener.setFocusObject(obj);
    }

    public void addFocusObject(Object obj) {
	userMessage("");
	if (obj instanceof TreeModel) {
	    TreeModel treeModel = (TreeModel)obj;
	    // For example, with nothing selected, adding A makes A the focus; adding B next sets the
	    // focus to null, because a multiple selection has no single focus.
	    if (treeFocus == null)
		treeFocus = treeModel;
	    else
	      treeFocus = null;
	    Object domainData = treeModel.getDomainData();
	    // Only AttributesExporter models are added to treeSelections.
	    if (domainData instanceof AttributesExporter) {
		try {
		    propSheetMgr.addModel(treeModel);
		    treeSelections.addElement(obj);
		} catch (MultiEditException e) {
		    // Not editable
		    userMessage("Multiple edits not supported for this class");
		    // The refused model is not in treeSelections, so reverting drops it from the tree
		    // selection.
		    revertSelection(treeSelections);
		    return;
		}
	    }
	}
	processTreeFocus();
	if (nextFocusChangedListener != null)
	    nextFocusChangedListener.addFocusObject(obj);
    }

    public void delFocusObject(Object obj) {
	userMessage("");
	// Removing any model clears the single focus, even when only one model is left.
	treeFocus = null;
	if (obj instanceof TreeModel) {
	    TreeModel treeModel = (TreeModel)obj;
	    Object domainData = treeModel.getDomainData();
	    if (domainData instanceof AttributesExporter) {
		try {
		    propSheetMgr.delModel(treeModel);
		} catch (MultiEditException e) {
		    // Not editable
		    userMessage("Multiple edits not supported for this class");
		    revertSelection(treeSelections);
		    return;
		}
	    }
	    // The model leaves the selection list only after the sheet manager accepts the removal, or
	    // when it has no sheet.
	    treeSelections.removeElement(obj);
	}
	processTreeFocus();
	if (nextFocusChangedListener != null)
	    nextFocusChangedListener.delFocusObject(obj);
    }

    public void noFocusObject() {
	userMessage("");
	try {
	    // The sheet is cleared first, so pending edits can block the deselection before any state
	    // changes.
	    propSheetMgr.showPropSheet(null);
	} catch (UnappliedChangesException e) {
	    Vector treeModels = e.getTreeModels();
	    userMessage("You must first Apply or Reset current changes");
	    revertSelection(treeModels);
	    return;
	}
        treeSelections.removeAllElements();
	treeFocus = null;
	processTreeFocus();
	if (nextFocusChangedListener != null)
	    nextFocusChangedListener.noFocusObject();
    }

    // End FocusChangedListener

    public void revertSelection(Vector models) {
	selectObjects(models);
	treeFocus = null;
	processTreeFocus();
    }

    public void selectObjects(Vector treeModels) {
	// rootNode must already be installed, or this throws.
	rootNode.deselectAll(true);
	for (int i = 0; i < treeModels.size(); ++i) {
	    TreeModel model = (TreeModel)treeModels.elementAt(i);
	    Stack path = makePath(model);
	    // Models whose path is not found in the current tree are skipped.
	    if (path != null) {
		TreeNode node = rootNode.findPath(path, false);
		if (node != null)
		    node.select();
	    }
	}
    }

    protected Stack makePath(TreeModel model) {
	return model.makePath();
    }

    public TreeCanvas getTreeCanvas() {
	return treeCanvas;
    }

    public void installNavigationTree(TreeModel rootModel, TreeNode rootNode) {
	try {
	    // Pending edits block the switch and leave the old tree installed.
	    propSheetMgr.showPropSheet(null);
	} catch (UnappliedChangesException e) {
	    Vector treeModels = e.getTreeModels();
	    userMessage("You must first Apply or Reset current changes");
	    revertSelection(treeModels);
	    return;
	}
	// The parameter hides the field here, so it is the incoming root that is deselected.
	if (rootNode != null)
	    rootNode.deselectAll(true);
	this.rootModel = rootModel;
	this.rootNode = rootNode;
	treeCanvas.setHierarchy(rootNode);
    }

    public synchronized void startActivity(Activity activity) {
	try {
	    propSheetMgr.showPropSheet(null);
	} catch (UnappliedChangesException e) {
	    Vector treeModels = e.getTreeModels();
	    userMessage("You must first Apply or Reset current changes");
	    revertSelection(treeModels);
	    return;
	}
	if (activity instanceof PropSheetActivity) {
	    PropSheetActivity psa = (PropSheetActivity)activity;
	    // The factory is installed before the superclass starts the activity, so the sheet is
	    // ready for its first request.
	    propSheetMgr.setPropSheetFactory(psa.getPropSheetFactory());
	    useCenterPanel(mainEditPanel);
	    validate();
	}
	super.startActivity(activity);
    }

    public synchronized boolean startCommand(Runnable command) {
	if (!super.startCommand(command))
	    return false;
	// The sheet becomes read-only only when the superclass accepted the command; commandCompleted
	// makes it editable again.
	propSheetMgr.setEditable(false);
	return true;
    }

    public synchronized void commandCompleted() {
	super.commandCompleted();
        propSheetMgr.setEditable(true);
    }

}
