package epic.gui;

import syronia.util.TreeModel;

/**
 * A TreeModel that also records which Topic created it.
 */
public abstract class TopicTreeModel extends TreeModel
{
	protected Topic topic;

	protected TopicTreeModel(Object domainData, TreeModel parent, Topic topic)
	{
		super(domainData, parent);
		this.topic = topic;
	}

	/** Returns the Topic proper to this TreeModel.
	 */
    public Topic getTopic() { return topic; }

} // end of class TopicTreeModel.
