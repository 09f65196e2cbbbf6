/*
 * Turns toolbar action ids into tool changes on the parent container's active tool view.
 * handleAction acts only when the container is set, its active view is a ToolView and the action
 * object is one of seven DrawStr ids. It builds the tool through the factory, then either
 * activates it on the view after deactivating the current tool, or hands it to an AddShapeThread
 * and starts that. Every matched branch then calls setButtonStates, which keeps the single pressed
 * button in step with the chosen id.
 */
package corel.common.drawtools.ui;

import corel.af.BaseTool;
import corel.af.ComponentEnum;
import corel.af.Container;
import corel.af.ContainerView;
import corel.af.Selection;
import corel.af.ToolView;
import corel.common.drawtools.drawi.DrawToolFactoryI;
import corel.common.drawtools.drawi.ToolActionHandlerI;

import java.awt.Component;
import java.awt.Event;

public class DrawToolHandler implements ToolActionHandlerI
{

	Container 			m_ParentContainer;	//built during creation
	DrawToolFactoryI 	m_toolFactory;
	/**
	 * Id of the button last shown as pressed; null until the first setButtonStates call.
	 */
	String				m_idActiveButton;

	public DrawToolHandler(Container parentContainerI, DrawToolFactoryI toolFactoryI) 
	{
		m_ParentContainer = parentContainerI;
		m_toolFactory =  toolFactoryI;
	}
	
	
public boolean	handleAction(Event e, Object o)
{
	boolean handled = false;
	ToolView toolView = null;
	
	// Returns false, reporting the event as unhandled.
	if (m_ParentContainer == null)
		return false;

	ContainerView cv = m_ParentContainer.getActiveContainerView();
	// null means tools apply to nothing
	if (cv != null && cv instanceof ToolView)
		toolView = (ToolView)cv;
	
	if (toolView == null)
		return false;
		
	if (!handled && o instanceof String)	
	{
		String sID = (String)o;
		AddShapeThread ast = null;

		if(sID.equals(DrawStr.idPickTool) )
		{
			// The select tool receives the view both as its view and as its parent frame; this
			// handler is not passed to it.
			BaseTool tool = (BaseTool)toolView.getActiveTool();
			tool.deactivate();
			toolView.activateTool(
				(BaseTool)m_toolFactory.createSelectTool(toolView, toolView));
			setButtonStates(sID);
			handled = true;
		}
		else if(sID.equals(DrawStr.idShapeTool) )
		{
			BaseTool tool = (BaseTool)toolView.getActiveTool();
			tool.deactivate();
			//clear old selections
			toolView.clearSelection();
			toolView.activateTool(
				m_toolFactory.createShapeTool(toolView, this));
			setButtonStates(sID);
			handled = true;
		}

		else if(sID.equals(DrawStr.idRectangleTool) )
		{
			// Creation tools are not activated here, and the current tool is not deactivated; the
			// started thread receives the view and the new tool.
			ast = new AddShapeThread(toolView, m_toolFactory.createRectangleTool(toolView, this) );
			ast.start();
			setButtonStates(sID);
			handled = true;
		}
		else if(sID.equals(DrawStr.idEllipseTool) )
				{
					ast = new AddShapeThread(toolView,m_toolFactory.createEllipseTool(toolView, this) );
					ast.start();
					setButtonStates(sID);
					handled = true;
				}
		else if(sID.equals(DrawStr.idFreehandTool) )
				{
					ast = new AddShapeThread(toolView,m_toolFactory.createPolycurveTool(toolView, this) );
					ast.start();
					setButtonStates(sID);
					handled = true;
				}
		else if(sID.equals(DrawStr.idPolygonTool) )
				{
					ast = new AddShapeThread(toolView,m_toolFactory.createPolygonTool(toolView, this) );
					ast.start();
					setButtonStates(sID);
					handled = true;
				}
				else if(sID.equals(DrawStr.idArtisticText) )
				{
					// Same swap as for the pick tool, but the text tool is given this handler.
					BaseTool tool = (BaseTool)toolView.getActiveTool();
					tool.deactivate();
					tool = m_toolFactory.createTextTool(toolView, this);
					toolView.activateTool(tool);
					setButtonStates(sID);
					handled = true;				
				}
	}

	return handled;
}	

	/* SetButtonStates
		Sets state of specified button to active, raises former active button
		Input:  string - id of the Active button
		Output: void
	 */
	public void setButtonStates(String sID )
	{
		if(m_ParentContainer == null)
			return;

		// Press the input button and raise the last one.
		if(m_idActiveButton == null) 
		{
			m_idActiveButton = sID;
			m_ParentContainer.getUIManager().updateUIState(m_idActiveButton, 12);	// pressed
		}
		else if(m_idActiveButton != sID) 
		{
			// The old id is released before it is overwritten, because after the assignment it
			// could no longer be raised.
			m_ParentContainer.getUIManager().updateUIState(m_idActiveButton, 8);	// enabled, cancels pressed
			m_idActiveButton = sID;
			m_ParentContainer.getUIManager().updateUIState(m_idActiveButton, 12);	// pressed
		}
	}


	/* updateAffectedObjects
		inputs: ToolView
		Calls 'update' method on the tool view for each object in the selection set
	 */
	public void updateAffectedObjects(ToolView currentView)
	{
		// Reads the container's selection, not the view's; a null or empty selection repaints
		// nothing, otherwise each selected component goes to the view's update with null as the
		// first argument.
		Selection cs = m_ParentContainer.getSelection();
		if (cs != null && cs.getCount()>= 1)
		{
			ComponentEnum cchildren;
			cchildren = cs.getComponentEnum();
			Component c;
			while(cchildren.hasMoreElements())
			{
				c = (Component)cchildren.nextElement();
				currentView.update(null,c); // repaint each selected object
			}
		}
	}
}
