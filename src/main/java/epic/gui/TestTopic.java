/*
 * Supplies a topic whose tree is rooted at a fixed path, wrapped as a TestModel, while every other
 * hook only prints a trace line tagged with the topic name.
 */
package epic.gui;

import java.awt.Event;
import java.io.File;

import syronia.util.TreeModel;

/**
 * A test Topic whose tree shows the files below a directory.  Its
 * life-cycle methods only print a trace line.
 */
public class TestTopic extends Topic
{
	/**
	 * Holds the same name that is passed to the Topic constructor, so both fields agree.
	 */
	protected String topicName;
	/**
	 * Path of the directory used as the tree's root.
	 */
	protected String where;
	
	protected TestTopic(String topicName, String where)
    {
		super(topicName);
        this.topicName = topicName;
        this.where = where;
	}
	
	/**
	 * Each call builds a new root node, so its children are listed again when it is expanded.
	 */
	public TopicTreeModel getRootTreeModel(TreeModel parent)
	{	File rootFile = new File(where);
		return new TestModel(rootFile, parent, this);
	}

	protected PropSheetFactory getPropSheetFactory()
	{	System.out.println("TestTopic.getPropSheetFactory() " + topicName);
		return null;
	}

	protected boolean action(Event evt, Object arg)
	{	System.out.println("TestTopic.action() " + topicName);
		// Returning false reports that this topic handled no action.
		return false;
	}

	protected void processTreeFocus(TreeModel treeFocus)
    {   System.out.println("TestTopic.processTreeFocus() " + topicName);
    }	

	protected void init()
	{	System.out.println("TestTopic.init() " + topicName);
	}

	protected void start()
	{	System.out.println("TestTopic.start() " + topicName);
	}

	protected void stop()
	{	System.out.println("TestTopic.stop() " + topicName);
	}

	protected void destroy()
	{	System.out.println("TestTopic.destroy() " + topicName);
    }

    protected void hasFocus(boolean yesOrNo)
    {  System.out.println("TestTopic.hasFocus() " + topicName);
    }

} // End of class TestTopic
