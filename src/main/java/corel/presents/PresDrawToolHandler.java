/*
 * Action handler for the Presents drawing toolbar that acts on some button names before passing
 * events to the shared DrawToolHandler. It finds the active container view of the parent and does
 * nothing unless that view is a ToolView. Shape-creating tools first complete any object in
 * progress. Pick Tool swaps in a SelectTool and consumes the event. Every other action falls
 * through to the superclass.
 */
package corel.presents;

import corel.af.Container;
import corel.af.ContainerView;
import corel.af.SelectTool;
import corel.af.ToolView;
import corel.af.ui.PeerlessButton;
import corel.common.drawtools.drawi.DrawToolFactoryI;
import corel.common.drawtools.ui.DrawToolHandler;

import java.awt.Event;

public class PresDrawToolHandler extends DrawToolHandler 
{
    Container m_ParentContainer;
    DrawToolFactoryI m_toolFactory;
    PeerlessButton m_currentButton;
    
    public PresDrawToolHandler(Container parent, DrawToolFactoryI factory) 
    {
	super(parent, factory);
	m_ParentContainer = parent;
	m_toolFactory = factory;
    }
    
    public boolean handleAction(Event event, Object object)
    {
        Container parent = m_ParentContainer;
        boolean handled = false;
	ToolView toolview = null;

	if(parent == null)
	    return false;

        // The cast requires the parent to be a Presents; any other Container throws
        // ClassCastException here.
        ContainerView containerview = ((Presents)parent).getActiveContainerView();
        if(containerview != null && (containerview instanceof ToolView))
            toolview = (ToolView)containerview;
        
	if (toolview == null)
	    return false;

	if (!handled && (object instanceof String)) {

	    String sButtonName = (String)object;

	    // Before a shape tool takes over, completeObject(false) runs on the view, which must also
	    // be a PresentsScenes.
	    if ((sButtonName.equals("Shape Tool"))		||
		(sButtonName.equals("Rectangle Tool"))		||
		(sButtonName.equals("Ellipse Tool"))		||
		(sButtonName.equals("Bezier Tool"))		||
		(sButtonName.equals("Polygon Tool")))
		((PresentsScenes)toolview).completeObject(false);

	    if (sButtonName.equals("Pick Tool")) {
		// The current tool is deactivated before the new SelectTool is activated on the same view.
		toolview.getActiveTool().deactivate();
		toolview.activateTool(new SelectTool(toolview, toolview));
		setButtonStates(sButtonName);
		((PresentsScenes)toolview).completeObject(true);
		handled = true;
	    }
	    else 
                if(sButtonName.equals("Create a text area")) {
                    // These two names only update button states. handled stays false, so the
                    // superclass also handles them.
                    setButtonStates(sButtonName);
		}
		else if(sButtonName.equals("Create a bullet chart")) {
		    setButtonStates(sButtonName);
		}
	}
        // Only the Pick Tool case sets handled, and only that case repaints here.
        if(!handled)
            handled = super.handleAction(event, object);
        else
            toolview.repaint();
        return handled;
    }
    
}
