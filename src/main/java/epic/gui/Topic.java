package epic.gui;

import java.awt.Event;

import syronia.util.TreeModel;
import syronia.util.TreeNode;

/** 
* A Topic identifies a topic activity: it supplies the root TreeModel,
* the PropSheetFactory and the life-cycle methods for that activity.
*/

public abstract class Topic
{

	/* The MultiTopicActivity.
	 */
	protected MultiTopicActivity activity;

	/* The PropSheetActivityMgr.
	 */
	protected PropSheetActivityMgr activityMgr;

	/** The TreeNode corresponding to the Topic in the TopicTree.
	 */
	protected TreeNode topicTreeNode;

	/** The name of the Topic.
	 */
	protected String topicName;

	/*------------------------------------------------------------------------
	 * Constructors, accessors etc.
	 */

	/**  Constructs a <code>Topic</code> associated with <code>topicName</code>,
	 *   which may be <code>null</code>.
	 */
	protected Topic(String topicName)
	{
		this.topicName = topicName;
	}
    
    
	/** Gets the name for this topic.
	 */
	public String getName() { return topicName; }

	/** Gets the key for this Topic.  By default, the key is the
	 * name.  This is overridden if some other convention for hashing
	 * the Topic is desired.
	 */
	public Object getKey() { return topicName; }

	/** Gets the MultiTopicActivity.
	 */
	public MultiTopicActivity getActivity() { return activity; }

	/** Gets the PropSheetActivityMgr.
	 */
	public PropSheetActivityMgr getActivityMgr() { return activityMgr; }


	/** Sets this TopicTreeNode.
	 */
	public void setTopicTreeNode(TreeNode topicTreeNode) 
    { this.topicTreeNode = topicTreeNode; }


	/** Returns the TopicTreeNode corresponding to the Topic in the 
	 * TopicTree.
	 */
	public TreeNode getTopicTreeNode() { return topicTreeNode; }


	/** Sets the context for the activity.
     @param activity -- the MultiTopicActivity
     @param activityMgr -- the PropSheetActivityMgr
	 */
	public void setContext(MultiTopicActivity activity, PropSheetActivityMgr activityMgr)
    {
		this.activity = activity;
		this.activityMgr = activityMgr;
    }

	/**
	 * Gets the base TreeModel for this Topic.
	 * @param parent the parent TreeModel of the new model.
	 */
	public abstract TopicTreeModel getRootTreeModel(TreeModel parent);

	/**
	 * Gets the factory which constructs PropertySheets for this
     activity.
	 */
	protected abstract PropSheetFactory getPropSheetFactory();

	/**
	 * Handles Menu and Button actions particular to this Topic.
	 */
	protected abstract boolean action(Event evt, Object what);


	/** Processes the treeFocus TreeModel.
	 * @param treeFocus -- the treefocus object.
	 */
	protected abstract void processTreeFocus(TreeModel treeFocus);
	
    /**
     * Initializes this Topic.
     */
	protected abstract void init();


	/** Starts the <code>Topic</code>.
	 */
	protected abstract void start();


	/** Stops the activity.
	 */
	protected abstract void stop();

    /** 
     * Performs the cleanup for this Topic.
     */
    protected abstract void destroy();
    
} // end of class Topic.
