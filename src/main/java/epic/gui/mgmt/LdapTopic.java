/*
 * Serves as the base for directory-backed management topics: it binds to an LdapActivity, builds
 * the metadata for one directory object class, and turns the activity's Create and Delete menu
 * items into new placeholder entries or confirmed deletions of the focused tree node. setContext
 * must run before the tree model, metadata or menus are used, since the activity and the metadata
 * are stored there. processTreeFocus records the node that action later works on and sets the menu
 * items to match it. Subclasses supply the attribute table, class name, image and the directory
 * delete, and may override the create and change hooks, whose defaults accept or do nothing.
 */
package epic.gui.mgmt;

import epic.gui.EpicImage;
import epic.gui.MultiTopicActivity;
import epic.gui.PropSheetActivityMgr;
import epic.gui.PropSheetFactory;
import epic.gui.Topic;
import epic.gui.TopicTreeModel;
import epic.orb.EPICException;
import epic.propsheets.AttributeDescriptor;
import epic.propsheets.AttributeTable;
import epic.services.directory.Entry;

import java.awt.Event;
import java.awt.Image;
import java.util.Enumeration;

import syronia.util.TreeModel;
import syronia.util.TreeNode;
import syronia.util.TypeAdapter;

/**
 * This class implements a LDAP management topic.  It handles all of the 
 * basic operations such as add, delete, change, etc.   Topics for individual
 * types of objects such as users or kernels can be written to derive from this
 * class and avoid having to duplicate this functionality over and over again.
 */
public abstract class LdapTopic extends Topic {
DnObj baseDn;
String topicName;
Image topicImage;
LdapObjectMetaData objectClass;
AttributeTable attrTable;
String ldapObjectClassName;
LdapActivity ldapActivity;
/**
 * Node last passed to processTreeFocus; action uses it as the target of create and delete, and
 * while it is null action handles no event.
 */
protected TreeModel focusObject; 

/**
 * Called from the constructor, before subclass field initializers have run, so an implementation
 * must not depend on its own instance fields; init calls it again when the metadata has to be
 * rebuilt.
 */
protected abstract AttributeTable getAttrTable();
protected abstract PropSheetFactory getPropSheetFactory();
protected abstract String getTopicClassName();
protected abstract Image getTopicImage();
protected abstract boolean computeDn(LdapObject o, Entry e);

/**
 * Default hooks: the required-field check passes, and create and change handling return false
 * without doing anything.
 */
protected boolean confirmRequiredFields(
        LdapObject obj, Entry updateEntry) { return true; }
protected boolean completeCreate(Entry e) throws Exception { return false; }
protected void undoCreate(LdapObject o, Entry e) {}
protected void undoChanges(LdapObject o, Entry e) {}
protected boolean handleChanges(LdapObject o, Entry e) throws Exception {
	return false; }
protected abstract void deleteInstanceFromLdap(LdapObject o)
	throws EPICException;

/**
 * These delegate to the activity stored by setContext, so they need that call to have happened
 * first.
 */
protected String getBaseDnLocation() { return ldapActivity.getBaseDnLocation(); }
protected String getSearchBaseDn() { return ldapActivity.getSearchBaseDn(); }
protected String getCreateBaseDn() { return ldapActivity.getCreateBaseDn(); }

//-----------------------------------------------------------------------------
//  constructor
//-----------------------------------------------------------------------------
protected LdapTopic(String topicName, String ldapObjectClassName, Image topicImage) {
	super(topicName);
	this.topicName = topicName;
	this.topicImage = topicImage;
	// The table captured here is the one setContext hands to the metadata.
	this.attrTable = getAttrTable();
	this.ldapObjectClassName = ldapObjectClassName;
    }

//-----------------------------------------------------------------------------
//  get the root tree model for this topic
//-----------------------------------------------------------------------------
public TopicTreeModel getRootTreeModel(TreeModel parent) {
	// The root model is always built with a null base DN.
	DnObj baseDn = null;
	// objectClass is only set by setContext or init, so a root model built before either holds
	// null metadata.
	return new LdapTopicTreeModel(parent, objectClass, topicName,
        	topicImage, ldapObjectClassName, this, baseDn);
    }

//-----------------------------------------------------------------------------
//  attach this topic to its LdapActivity and build the object metadata
//-----------------------------------------------------------------------------
public void setContext(MultiTopicActivity topicActivity, PropSheetActivityMgr activityMgr) {
	if (!(topicActivity instanceof LdapActivity)) {
	    throw new IllegalArgumentException(
	 	    "LdapTopics must be run from inside an " +
		    "LdapActivity");
	    }
	super.setContext(topicActivity, activityMgr);
	this.ldapActivity = (LdapActivity) topicActivity;
	// Built after the activity is stored so the metadata can refer to it.
	objectClass = new LdapObjectMetaData(
		ldapObjectClassName, attrTable, this, ldapActivity);
    }

protected LdapActivity getLdapActivity() { return ldapActivity; } 

protected void setTopicImage(Image topicImage) { this.topicImage = topicImage; }

protected LdapObjectMetaData getLdapObjectMetaData() {	return objectClass; }

//-----------------------------------------------------------------------------
protected boolean action(Event evt, Object arg) {
// With no focus the event is left for other handlers.
if (focusObject == null) return false;
Object target = evt.target;

if (target == getLdapActivity().getCreateResourceItem()) {
	// Both items are switched off while the operation runs; processTreeFocus is what turns them on
	// again for the next focus.
	getLdapActivity().getCreateResourceItem().enable(false);
	getLdapActivity().getDeleteResourceItem().enable(false);
	createNewInstance(focusObject);
	return true;
	}
else if (target == getLdapActivity().getDeleteResourceItem()) {
	getLdapActivity().getCreateResourceItem().enable(false);
	getLdapActivity().getDeleteResourceItem().enable(false);
	deleteInstance(focusObject);
	return true;
	}
else return false;
} 

//----------------------------------------------------------------------------------
protected void processTreeFocus(TreeModel treeFocus) {
// Stored before the type check, so a node of any type becomes the target for later actions.
focusObject = treeFocus;
if (treeFocus instanceof LdapTopicTreeModel) {
    LdapTopicTreeModel treeModel = (LdapTopicTreeModel) treeFocus;
    String ldapClass = treeModel.getLdapObjectClassName();
    // Only nodes of this topic's own class change the menus; the class names are compared ignoring
    // case.
    if (ldapClass.equalsIgnoreCase(getTopicClassName())) {
	// getComponents(false) returns null until the children have been loaded, so Create is offered
	// on the topic root only after it has been expanded; Delete stays off because the root itself
	// cannot be deleted.
	boolean expanded = treeModel.getComponents(false) != null;
	getLdapActivity().getCreateResourceItem().enable(expanded);
	getLdapActivity().getDeleteResourceItem().enable(false);
	getLdapActivity().getDnMenu().enable(true);
	getLdapActivity().getSearchDnItem().enable(true);
	getLdapActivity().getCreateDnItem().enable(true);
	}
    }
else if (treeFocus instanceof LdapObjectTreeModel) {
    LdapObjectTreeModel treeModel = (LdapObjectTreeModel) treeFocus;
    String ldapClass = treeModel.getLdapObjectClassName();
    if (ldapClass.equalsIgnoreCase(getTopicClassName())) {
	// On an object node both items are on; Create there uses that object as a prototype.
	getLdapActivity().getCreateResourceItem().enable(true);
	getLdapActivity().getDeleteResourceItem().enable(true);
	getLdapActivity().getDnMenu().enable(true);
	getLdapActivity().getSearchDnItem().enable(true);
	getLdapActivity().getCreateDnItem().enable(true);
	}
    }
} 

//----------------------------------------------------------------------------------
protected void deleteInstance(TreeModel focus) {
// Only object nodes can be deleted; a topic-root focus is ignored.
if (focus instanceof LdapObjectTreeModel) {
    LdapObjectTreeModel ldapTreeModel = (LdapObjectTreeModel) focus;
    LdapObject obj = (LdapObject) ldapTreeModel.getDomainData();
    // An unsaved new instance is removed at once, with no confirmation and no directory call.
    if (obj.isNewInstance() == true) finishDeleteInstance(obj, ldapTreeModel);
    else confirmDeleteInstance(obj, ldapTreeModel);
    }
}

//----------------------------------------------------------------------------------
protected void confirmDeleteInstance(LdapObject obj,
        LdapObjectTreeModel ldapTreeModel) {
String ldapClass = obj.getMetaData().getObjectClassName();
String cn = (String) obj.getAttribute("cn");
// epicService entries named Directory, Lock or Management are refused with a message and no popup.
if ((ldapClass.equals("epicService")) && (cn.equals("Directory") ||
	cn.equals("Lock") || cn.equals("Management"))) {
	activityMgr.userMessage(cn +
		" is a required service and cannot be deleted!");
	return;
	}
// finishDeleteInstance and cancelDeleteInstance both close this popup with popDown.
activityMgr.popUp(
	new DeleteInstanceConfirmPanel(this, obj, ldapTreeModel),
		"Confirm Delete");
}

//----------------------------------------------------------------------------------
protected void cancelDeleteInstance(LdapObject obj,
        LdapObjectTreeModel ldapTreeModel) {
activityMgr.popDown();
}

//----------------------------------------------------------------------------------
protected void finishDeleteInstance(LdapObject obj,
        LdapObjectTreeModel ldapTreeModel) {
// Popup, pending changes and focus are all cleared before the directory delete, so they are gone
// even if the delete then fails.
activityMgr.popDown();
activityMgr.resetChanges();
activityMgr.setFocusObject(null);
// Only saved instances are deleted from the directory; on an EPICException the error is shown and
// the node stays in the tree.
if (obj.isNewInstance() == false) {
	try {
	    activityMgr.userMessage("deleting: " +
		    obj.getAttribute("cn"));
	    deleteInstanceFromLdap(obj);
	    }
	catch (EPICException e) {
	    activityMgr.errorMessage("Error deleting " +
		    obj.getAttribute("cn") + ": " +
		    e.getMessage());
	    return;
	    }
	}
// If the model is not found under the topic node, nothing is removed.
TreeNode parentNode = getTopicTreeNode();
TreeNode childNode = parentNode.findModel(ldapTreeModel, false);
if (childNode != null) {
	parentNode.removeComponent(childNode);
	childNode.dispose();
	}
}

//----------------------------------------------------------------------------------
protected boolean sortNodesByKernel() { return false; }
protected boolean appendKernelName() { return false; }

//----------------------------------------------------------------------------------
protected LdapObject createNewInstance(TreeModel focus) {
// If the focus is neither model type, the parent stays null and the entry starts empty.
TreeModel parentTreeModel = null;
Entry newObjEntry = new Entry("");
if (focus instanceof LdapTopicTreeModel) {
    parentTreeModel = (LdapTopicTreeModel) focus;
    }
else if (focus instanceof LdapObjectTreeModel) {
    LdapObjectTreeModel treeModel = (LdapObjectTreeModel) focus;
    // A new object made from an object node becomes its sibling and copies its shareable
    // attributes.
    parentTreeModel = treeModel.getParent();
    LdapObject prototype = (LdapObject) treeModel.getDomainData();
    copyAttributes(prototype, newObjEntry);
    }
// Set after copying, so every new instance starts with cn "<<new>>".
newObjEntry.setAttr("cn", "<<new>>");
LdapObject newObj =
	new LdapObject(objectClass, "", newObjEntry, null);
newObj.setIsNewInstance(true);
LdapObjectTreeModel newObjTreeModel = new LdapObjectTreeModel(newObj,
        parentTreeModel, getTopicImage(), ldapObjectClassName);
newObjTreeModel.setKernelOptions(sortNodesByKernel(), appendKernelName());
TreeNode newObjTreeNode = getTopicTreeNode().makeChildNode(newObjTreeModel);
getTopicTreeNode().addComponent(newObjTreeNode);
// A synthetic MOUSE_DOWN is sent to the new node as if the user had clicked it.
newObjTreeNode.clicked(new Event(this, Event.MOUSE_DOWN, null));
return newObj;
}

//----------------------------------------------------------------------------------
private void copyAttributes(LdapObject prototype, Entry entry) {
AttributeTable attrTable = prototype.getAttributeTable();
for (Enumeration attrs = attrTable.elements() ; attrs.hasMoreElements() ; ) {
    AttributeDescriptor desc = (AttributeDescriptor) attrs.nextElement();
    String attrId = (String) desc.getAttrId();
    //-- skip the identifying and per-entry attributes --//
    if (attrId.equals("dn") ||
	attrId.equals("cn") ||
	attrId.equals("uid") ||
	attrId.equals("sn") ||
	attrId.equals("givenName") ||
	attrId.equals("userPassword") ||
	attrId.equals("confirmPassword") ||
	attrId.equals("instId") ||
	attrId.equals("location")) continue;
    Object val = prototype.getAttribute(attrId);
    if (val == null) continue;
    if (val instanceof String[]) entry.setAttr(attrId, (String[]) val);
    else {
	TypeAdapter adapter = desc.getTypeAdapter();
	if (adapter == null) entry.setAttr(attrId, val.toString());
	else entry.setAttr(attrId, adapter.getStringValue(val));
	}
    }
}

//----------------------------------------------------------------------------------
protected void init() {
// Rebuilds the metadata only after destroy or if setContext never ran, using a fresh getAttrTable
// rather than the cleared field.
if (objectClass == null) {
	objectClass = new LdapObjectMetaData(
		ldapObjectClassName, getAttrTable(),
		this, ldapActivity);
	}
}

//-----------------------------------------------------------------------------
protected void start() {}
protected void stop() {}
protected void destroy() { attrTable = null; objectClass = null; }

static public Image getImage(String className, boolean large) {
return EpicImage.getTopicImage(className, large);
}

//------------------------------
}
