/*
 * Root tree node of an LDAP topic that loads its children lazily and lets the user abort the load.
 * A forced getComponents with no children yet passes this object to the activity manager's
 * startCommand; its run method fetches every instance through the metadata, wraps each as an
 * LdapObjectTreeModel in buildComponents, expands the topic node and reports commandCompleted.
 * abort, called from another thread, marks the load cancelled, stops the query thread and replaces
 * the activity's directory proxy.
 */
package epic.gui.mgmt;

import epic.gui.Topic;
import epic.gui.TopicTreeModel;

import java.awt.Color;
import java.awt.Image;
import java.util.Enumeration;
import java.util.Vector;

import syronia.util.Abortable;
import syronia.util.TreeModel;

class LdapTopicTreeModel extends TopicTreeModel implements Abortable {
DnObj baseDn;
LdapObjectMetaData objectClass;
String rootItemString;
Image topicImage;
String ldapObjectClassName;
/**
 * Shared between the loading thread and the thread that calls abort.
 */
private boolean aborted;
private boolean running;
private Thread activeQueryThread;

//-----------------------------------------------------------------------------
//  constructor
//-----------------------------------------------------------------------------
LdapTopicTreeModel(TreeModel parent, LdapObjectMetaData objectClass, 
		String rootItemString, Image topicImage, 
		String ldapObjectClassName, Topic topic, DnObj baseDn) {
	super(ldapObjectClassName, parent, topic);
	this.objectClass = objectClass;
	this.rootItemString = rootItemString;
	this.topicImage = topicImage;
	this.ldapObjectClassName = ldapObjectClassName;
	this.baseDn = baseDn;
    }     

public String getLdapObjectClassName() { return ldapObjectClassName; }
public LdapObjectMetaData getLdapObjectMetaData() { return objectClass; }
public String getItemString() { return rootItemString; }
public Image getImage() { return topicImage; }
public Color getColor() { return Color.white; }
public boolean componentsAreSorted() { return true; }     

//-----------------------------------------------------------------------------
public boolean isExpandable() {
    // Null components means not loaded yet, so the node is still shown as expandable; a loaded
    // empty list is not.
    if (components != null) {
	if (components.size() <= 0) return false;
	}
    return true;
    }

//-----------------------------------------------------------------------------
public synchronized Vector getComponents(boolean forceExpand) {
if ((forceExpand == true) && (components == null)) {
    /* unless user clicked-cancel during a previous attempt, start the query */
    if (aborted == false) 
	getTopic().getActivityMgr().startCommand(this);
    // The flag is cleared either way, so after an abort the next forced expand starts a new load;
    // null is returned while loading.
    aborted = false;
    return null;
    }
return components;
}

//-----------------------------------------------------------------------------
public void run() {
// Keeps a second load from running at the same time.
if (running) return;      
try {
    aborted = false;
    running = true;
    activeQueryThread = Thread.currentThread();
    Enumeration iterator = objectClass.getAllInstances(true);
    // An abort during getAllInstances leaves the components unbuilt.
    if (aborted == false) {
	buildComponents(iterator);
	if (this.numComponents > 0) this.getTopic().getTopicTreeNode().expand();
	}
    this.getTopic().getActivityMgr().commandCompleted();
    }
finally { running = false; }
}

//-----------------------------------------------------------------------------
public void buildComponents(Enumeration iterator) {
// A null iterator gives an empty list rather than null, so isExpandable then reports false.
if (iterator != null) {
    this.components = new Vector();
    while (iterator.hasMoreElements()) {
	LdapObject obj = (LdapObject) iterator.nextElement();
	this.components.addElement(new LdapObjectTreeModel(
		obj, this, topicImage, ldapObjectClassName));
	}
    this.numComponents = components.size();
    }
else {
    this.components = new Vector(0);
    this.numComponents = 0;
    }
LdapTopic topic = (LdapTopic) getTopic();
// Menu state is recomputed for the current focus because Create on the root depends on components
// being non-null.
topic.processTreeFocus(topic.focusObject); 
}

//------------------------------------------------------------------------------------
public void abort() {
aborted = true;
if (running) {
    // Resetting components to null with aborted set means the next forced expand skips one start
    // and clears the flag; the expand after that loads again.
    components = null;
    numComponents = 0;
    running = false;
    LdapActivity ldapActy = objectClass.getLdapActivity();
    EpicActivityMgr epicActyMgr = ldapActy.getActivityMgr();
    if (activeQueryThread != null) activeQueryThread.stop();
    activeQueryThread = null;
    // Uses a refreshed proxy if the manager can get one, otherwise leaves the activity with none.
    if (epicActyMgr.refreshDirProxy()) ldapActy.setDirProxy(epicActyMgr.getDirProxy());
    else ldapActy.setDirProxy(null);
    }
}

//------------------------------
}
