package corel.common.drawtools.ui;

import corel.af.BaseTool;
import corel.af.Container;
import corel.af.joi.ToolViewI;
import corel.common.drawtools.drawi.ArrangeToolFactoryI;
import corel.common.drawtools.tools.GroupTool;
import corel.common.drawtools.tools.OrderingTool;
import corel.common.drawtools.tools.UngroupTool;

/**
 * Builds the tools for the arrange menu; each call returns a new instance tied to the given view
 * and container.
 */
public class ArrangeToolFactory implements ArrangeToolFactoryI
{
	/**
	 * Creates the factory
	 */
	public ArrangeToolFactory()
	{	
		super();
	}

	/**
	 * Creates a group tool for handling actions from the arrange menu
	 * @param activeView View that performs this tool's action
	 * @param aParent Parent container to which this tool belongs
	 */
	public BaseTool createGroupTool(ToolViewI activeView, Container aParent)
	{
		return new GroupTool(activeView, aParent);
	}
	
	/**
	 * Creates an ungroup tool for handling actions from the arrange menu
	 * @param activeView View that performs this tool's action
	 * @param aParent Parent container to which this tool belongs
	 */
	public BaseTool createUngroupTool(ToolViewI activeView, Container aParent)
	{
		return new UngroupTool(activeView, aParent);
	}

	/**
	 * Creates an ordering tool for handling actions from the arrange menu
	 * @param activeView View that performs this tool's action
	 * @param aParent Parent container to which this tool belongs
	 */
	public BaseTool createOrderingTool(ToolViewI activeView, Container aParent)
	{
		return new OrderingTool(activeView, aParent);
	}
}
