/*
 * Turns Arrange menu commands, passed as strings, into actions on the document's active tool view.
 * Grouping, ungrouping and z-ordering run tools built by the supplied factory, and two commands
 * open dialogs instead. The container is asked for its active view on every call, so the handler
 * follows whichever view is current, and nothing happens unless that view is a ToolView.
 */
package corel.common.drawtools.ui;

import corel.af.BaseTool;
import corel.af.Container;
import corel.af.ContainerView;
import corel.af.ToolView;
import corel.common.drawtools.drawi.ExtendedAttributeI;
import corel.common.drawtools.drawi.ToolActionHandlerI;

import java.awt.Component;
import java.awt.Event;

public class ArrangeMenuHandler implements ToolActionHandlerI
{
	Container m_ParentContainer;
	ArrangeToolFactory m_ArrangeToolFactory;

    // Z-ordering parameters
    public static final int kFront = 601;
    public static final int kBack = 602;
    public static final int kFrontOne = 603;
    public static final int kBackOne = 604;
    
	// Creates an instance of ArrangeMenuHandler
	// @param parentContainer populated with the document's container
	// @param arrangeToolFactory populated with the application's arrangeTool factory
	public ArrangeMenuHandler(Container parentContainer, ArrangeToolFactory arrangeToolFactory)
	{
		m_ParentContainer = parentContainer;
		m_ArrangeToolFactory = arrangeToolFactory;
	}
	
	// Process an e action sent to it by the action dispatcher.
	// @param e An Event object describing the action
	// @param data The menu command string
	// @return True if the action was computed fully.
	public boolean handleAction(Event e, Object data)
	{
		BaseTool aTool;
		boolean computed = false;
		ToolView activeView = null;
		ContainerView cView;
		
		// Returns false before looking at the command when there is no container or when the
		// active view is not a ToolView.
		if (m_ParentContainer == null)
			return false;
		cView = m_ParentContainer.getActiveContainerView();
		if (cView != null && cView instanceof ToolView)
			activeView = (ToolView)cView;
					
		if (activeView == null)
			return false;

		// dispatch the menu command
		if (!computed && data instanceof String)
		{
			String menuCmd = (String)data;

			// Command names are matched exactly, including case. An unknown string, or data that
			// is not a String, leaves computed false.
			if (menuCmd.equals("Group"))
			{
				aTool = m_ArrangeToolFactory.createGroupTool(activeView, m_ParentContainer);
				aTool.execute(null);
				computed = true;
			}
			else if (menuCmd.equals("Ungroup"))
			{
				aTool = m_ArrangeToolFactory.createUngroupTool(activeView, m_ParentContainer);
				aTool.execute(null);
				computed = true;
			}
	        else if (menuCmd.equals("Align/Distribute..."))
	        {
	            new AlignDistributeDlg(m_ParentContainer.frame(),activeView).show();
	            computed = true;
	        }
	        else if (menuCmd.equals("Properties..."))
	        {
	        	// The cast throws ClassCastException if the document does not implement
	        	// ExtendedAttributeI.
	        	ExtendedAttributeI docData = (ExtendedAttributeI)m_ParentContainer.getDocument();
	            new GeneralPropertiesDialog(m_ParentContainer.frame(),activeView,docData).show();
	            computed = true;
	        }
	        else if (menuCmd.equals("To Front"))
	        {
	            aTool = m_ArrangeToolFactory.createOrderingTool(activeView, m_ParentContainer);
	            aTool.execute(new Integer(kFront));
	            activeView.update(null,null);
	            computed = true;
	        }
	        else if (menuCmd.equals("To Back"))
	        {
	            aTool = m_ArrangeToolFactory.createOrderingTool(activeView, m_ParentContainer);
	            aTool.execute(new Integer(kBack));
	            
	            // Unlike the other ordering commands, this one updates the active view once per
	            // component of the container and returns directly instead of through computed.
	            Component[] components = m_ParentContainer.getComponents();
	            for (int i=0; i<components.length; i++)
	                 m_ParentContainer.getActiveContainerView().update(null,components[i]);
						            
	            return true;
	        }
	        else if (menuCmd.equals("Forward One"))
	        {
	            aTool = m_ArrangeToolFactory.createOrderingTool(activeView, m_ParentContainer);
	            aTool.execute(new Integer(kFrontOne));
	            activeView.update(null,null);
	            computed = true;
	        }
	        else if (menuCmd.equals("Back One"))
	        {
	            aTool = m_ArrangeToolFactory.createOrderingTool(activeView, m_ParentContainer);
	            aTool.execute(new Integer(kBackOne));
	            activeView.update(null,null);
	            computed = true;
	        }
		}
		return computed;
	}
}
