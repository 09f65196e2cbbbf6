package corel.common.drawtools.drawi;

import corel.af.BaseTool;
import corel.af.Container;
import corel.af.joi.ToolViewI;

/**
 * Each factory method builds a tool bound to the given view and the container it acts on.
 */
public interface ArrangeToolFactoryI
{

    // Creates a Group tool to be executed in the tool view
    public BaseTool createGroupTool( ToolViewI view, Container container );

    // Creates an Ungroup tool to be executed in the tool view
    public BaseTool createUngroupTool( ToolViewI view, Container container );

    // Creates an Ordering tool to be executed in the tool view
    public BaseTool createOrderingTool( ToolViewI view, Container container );

}
