/*
 * Hosts several Topic objects under one navigation tree and routes work to whichever topic owns
 * the focused node. Topics are registered before init, either by class name through loadTopic,
 * which uses reflection and skips repeats, or directly through addTopic. init builds the root
 * model and node and gives each topic a child node, recording each topic's property-sheet factory
 * in a vector kept parallel to topics. start and stop install and remove the tree in the manager.
 * processTreeFocus switches the active topic, and actions and property-sheet requests go to that
 * topic.
 */
package epic.gui;

import epic.propsheets.PropertySheet;

import java.awt.Event;
import java.awt.Image;
import java.util.Vector;

import syronia.util.AnnotatedStringItem;
import syronia.util.TreeModel;
import syronia.util.TreeNode;

public class MultiTopicActivity extends PropSheetActivity
	implements PropSheetFactory {
    /**
     * Entries at the same index in topics and topicClassNames describe the same topic, and init
     * fills topicPropSheetFactories in that same order.
     */
    protected Vector topics;
    protected Vector topicClassNames;
    protected Vector topicPropSheetFactories;
    protected ActivityTreeNode rootTreeNode;
    protected TreeModel rootTreeModel;
    protected PropSheetActivityMgr psActivityMgr;
    protected Topic activeTopic;
    protected String activityName;
    protected Image activityImage;
    protected Object rootDomainData;
    protected boolean showNode;

    public MultiTopicActivity(PropSheetActivityMgr activityMgr, String name) {
	this(activityMgr, name, null, null);
    }    

    public MultiTopicActivity(PropSheetActivityMgr activityMgr, String name,
	    Image image, Object rootDomainData) {
	super(activityMgr, name);
	psActivityMgr = activityMgr;
	activityName = name;
	activityImage = image;
	this.rootDomainData = rootDomainData;
	// The root shows the activity's name and image only when domain data was supplied; otherwise
	// its item has null text and image.
	showNode = (rootDomainData != null);
	topics = new Vector();
	topicClassNames = new Vector();
	topicPropSheetFactories = new Vector();
	rootTreeModel = null;
	rootTreeNode = null;
    }

    protected void init() {
	rootTreeModel = new MultiTopicTreeModel(this, rootDomainData);
	TreeCanvas canvas = psActivityMgr.getTreeCanvas();
	AnnotatedStringItem rootItem;
	if (showNode)
	  rootItem = new AnnotatedStringItem(canvas, activityName, activityImage, 
	      rootTreeModel);
	else
	  rootItem = new AnnotatedStringItem(canvas, null, null, rootTreeModel);
	rootTreeNode = new MultiTopicRootTreeNode(rootItem, canvas);
	// Only topics registered before this call get a tree node, a factory entry and an init call.
	int num = topics.size();
	for (int i = 0; i < num; ++i) {
	    Topic topic = getTopic(i);
	    addTopicTreeNode(topic, rootTreeNode);
	    topic.init();
	}
    }

 
    protected void start() {
	psActivityMgr.installNavigationTree(rootTreeModel, rootTreeNode);
	// No topic is active until the first focus event picks one.
	activeTopic = null;
    }

    protected void stop() {
	psActivityMgr.installNavigationTree(null, null);
	// The tree is removed from the manager before the active topic is stopped.
	if(activeTopic != null) activeTopic.stop();
	activeTopic = null;
    }

    protected void destroy() {
	if(activeTopic != null) activeTopic.stop();
	activeTopic = null;
        int num = topics.size();
        // Every registered topic is destroyed, not just the active one.
        for (int i = 0; i < num; ++i)
            getTopic(i).destroy();
    }

    protected boolean action(Event evt, Object arg) {
	if (activeTopic != null)
	    return activeTopic.action(evt, arg);
	else
	    return false;
    }

    protected void processTreeFocus(TreeModel treeModel) {
        // Search for enclosing TopicTreeModel
        Topic nodeTopic = null;
        // Climbs from the focused model through its parents to the first TopicTreeModel; a null
        // model, or a chain with none, leaves nodeTopic null, which stops the active topic.
        TreeModel tm = treeModel;
        while (tm != null) {
            if (tm instanceof TopicTreeModel) {
                nodeTopic = ((TopicTreeModel) tm).getTopic();
                break;
            } else {
                tm = tm.getParent();
            }
        }
        // If currently active Topic has changed, notify
        if (activeTopic != nodeTopic) {
            if (activeTopic != null) activeTopic.stop();
            activeTopic = nodeTopic;
            if (activeTopic != null) activeTopic.start();
        }
        // Notify Topic, regardless of whether it has changed
        if (activeTopic != null) activeTopic.processTreeFocus(treeModel);
    }

    public Topic loadTopic(String topicClassName) {
	Topic topic = null;
	Class topicClass = null;
	boolean ok = false;
	// A class name seen before returns the existing instance, without loading it again or calling
	// setContext again.
	if (topicClassNames.contains(topicClassName)) {
	    return getTopic(topicClassNames.indexOf(topicClassName));
	}

	try {
	    // Only ClassNotFoundException is caught here; other errors from loading or static
	    // initialization propagate.
	    topicClass = Class.forName(topicClassName);
	    ok = true;
	} catch (ClassNotFoundException e) {
	}
	if (!ok) {
	    // Could not load topic class
	    psActivityMgr.errorMessage("Could not load topic from " +
		topicClassName);
	    return null;
	}

	ok = false;
	try {
	    // This needs an accessible no-argument constructor, and the cast throws an uncaught
	    // ClassCastException if the class is not a Topic.
	    topic = (Topic)topicClass.newInstance();
	    ok = true;
	} catch (InstantiationException e) {
	} catch (IllegalAccessException e) {
	}
	if (!ok) {
	    psActivityMgr.errorMessage("Could not instantiate topic from " +
		topicClassName);
	    return null;
	}

	// Context is set before registration, so the topic knows its activity and manager by the time
	// init runs.
	topic.setContext(this, psActivityMgr);
	addTopic(topic);
	return topic;
    }

    public void addTopic(Topic topic) {
      topics.addElement(topic);
      // The class name is stored for the lookup in loadTopic; if two topics of one class are
      // added, loadTopic returns the first.
      topicClassNames.addElement(topic.getClass().getName());
    }

    protected void addTopicTreeNode(Topic topic, TreeNode parentNode) {
	TreeModel parentModel = parentNode.getTreeModel();
	TopicTreeModel topicModel;
	// The topic supplies its own root model and is given the parent node's model.
	topicModel = topic.getRootTreeModel(parentModel);
	PropSheetFactory topicPropSheetFactory = topic.getPropSheetFactory();
	// Topics with no factory add a null entry, so this vector stays in step with topics.
	topicPropSheetFactories.addElement(topicPropSheetFactory);

	AnnotatedStringItem item;
	item = new AnnotatedStringItem(parentNode.getCanvas(), topic.getName(),
	    topicModel.getImage(), topicModel);

	ActivityTreeNode topicNode = new ActivityTreeNode(item, parentNode);
	topic.setTopicTreeNode(topicNode);
	if (topicModel.isExpandable())
	    item.emphasize(false);
	parentNode.addComponent(topicNode);
    }    

    public int countTopics() {
      return topics.size();
    }

    public Topic getTopic(int index) {
      return (Topic)topics.elementAt(index);
    }

    public Topic findTopic(Object key) {
	int numTopics = countTopics();
	for (int i = 0; i < numTopics; ++i) {
	    Topic topic = getTopic(i);
	    // The first topic whose key equals the argument wins; getKey must not return null.
	    if (topic.getKey().equals(key))
		return topic;
	}
	return null;
    }

    protected PropSheetFactory getPropSheetFactory() {
	// The activity serves as its own factory, and getPropertySheet hands each request to the
	// active topic's factory.
	return (PropSheetFactory)this;
    }

    public PropertySheet getPropertySheet(Object model) {
	if (activeTopic != null) {
	    // The factory is found through the active topic's index in topics; the result is null when
	    // no topic is active, the topic has no factory, or the factory returns null.
	    int topicNum = topics.indexOf(activeTopic);
	    PropSheetFactory factory =
		(PropSheetFactory)topicPropSheetFactories.elementAt(topicNum);
	    PropertySheet propSheet =
		(factory != null) ? factory.getPropertySheet(model) : null;
	    if (propSheet != null)
		return propSheet;
	}
	return null;
    }

}
