package corel.common.drawtools.tools;

import corel.af.BaseTool;
import corel.af.Container;
import corel.af.CreateTool;
import corel.af.SizeMarqueeTool;
import corel.af.ToolView;
import corel.af.joi.ToolViewI;
import corel.af.joi.registry.ComponentFactory;
import corel.common.drawtools.drawi.ToolActionHandlerI;

import java.awt.Component;
import java.awt.Event;

/** Base Text Tool
 */
public class TextTool extends BaseTool
{
	/**
	 * Compared case-insensitively with component class names to recognise existing text objects.
	 */
	private static final String idTextComponent = "WordPerfect";

	// keeps hold of the mouseDown event so it can forward it on to the CreateTool if necessary
	private Event			 m_mouseDownEvent;
	private Container		 m_editObject;
	private ToolActionHandlerI m_toolHandler;
	// Constants
	protected static final int FORGIVENESS_REGION_SIZE = 3;
	protected static final String idPickTool = "Pick Tool";

	public TextTool(ToolViewI view, ToolActionHandlerI toolHandler)
	{
		super(view);
		m_toolHandler = toolHandler;
	}

	/** A SizeMarqueeTool is deactivated directly; any other
	* tool is handed to the parent implementation.
	*/
	public void deactivateTool(BaseTool extraTool)
	{
		if( extraTool instanceof SizeMarqueeTool)
			extraTool.deactivate();
		else
			super.deactivateTool(extraTool);
	}

	public void deactivate()
	{
		if (m_editObject != null)
		{
			if (getView() instanceof ToolView)
				((ToolView)getView()).edit(null);
			m_editObject = null;
		}
		super.deactivate();
	}

	// Process a text object creation click.
	public boolean mouseDown(Event evt, int x, int y)
	{
		super.mouseDown(evt, x, y);
		boolean bRet = false;
		m_mouseDownEvent = evt;

		Container EditObject = null;
		if ( getView() instanceof ToolView )
		{
			//save our container
			ToolView tView = (ToolView)getView();

			// if we are editing another component and this isn't it,
			// then deactivate.
			EditObject = locateTextObject(x,y);
			// A click off the object being edited switches to the pick tool, ending the edit.
			if( m_editObject != null && m_editObject != EditObject )
			{
				m_toolHandler.handleAction(new Event( this, 1001, idPickTool ),idPickTool );
				bRet = true;
			}

			//if we're on top of the component of hit, then handle it.
			if (EditObject != null && m_editObject == null)
			{
				//get parent container.
				Container ourContainer = tView.getContainer();
				//edit this object.
				m_editObject = EditObject;
				ourContainer.edit(m_editObject, ourContainer);
				bRet = true;
			}
		}
		return bRet;
	}

	public boolean mouseDrag(Event evt, int x, int y)
	{
		boolean bRet = super.mouseDrag(evt, x, y);

		// if no component has been hit and no child tool has been installed
		// and this is not the forgiveness region,
		// then create our own component and child Create tool
		if (m_editObject == null && getChildTool() == null &&
			isInForgivenessRegion(x, y) == false)
		{
			ToolView tView = null;

			if ( getView() instanceof ToolView )
				tView = (ToolView)getView();
			if (tView != null)
			{
				try
				{
					// Any failure to create the component leaves nothing to edit, so the drag is
					// not handled.
					Component comp = ComponentFactory.createNewComponent( tView.frame(), idTextComponent);
					if (comp instanceof Container)
						m_editObject = (Container)comp;
				}
				//not created for some reason, just don't handle the creation.
				catch (Exception localException)
				{
					m_editObject = null;
				}

				// if an instance of the object was created
				if (m_editObject != null)
				{
					CreateTool	childTool;
					//create a new create tool and stick it in the chain
					childTool = new CreateTool(tView, m_editObject);
					setChild(childTool);
					//forward the mouse down message to the new create tool.
					childTool.mouseDown(m_mouseDownEvent, m_downPoint.x, m_downPoint.y);
					bRet = true;
				}
			}
		}
		return bRet;
	}

	public boolean mouseUp(Event e, int x, int y)
	{
		boolean bRet = super.mouseUp(e, x, y);
		// Drops the child CreateTool once the drag ends, so the next drag can install a new one.
		setChild(null);
		return bRet;
	}

	protected Container locateTextObject(int x, int y)
	{
		if ( getView() instanceof ToolView )
		{
			ToolView tView = (ToolView)getView();
			Container ourContainer = tView.getContainer();
			Component cmp = ourContainer.locate(x, y);
			if (cmp != null)
			{
				if (cmp.getClass().getName().equalsIgnoreCase(idTextComponent) == true)
					return (Container)cmp;
			}
		}
		return null;
	}

	public boolean isInForgivenessRegion(int x, int y)
	{
		// (-1,-1) is always treated as inside the region, so no text component is created for it.
		if (x == -1 && y == -1)
			return true;

		boolean bRet = true;
		int xRangeSize = Math.abs(x - m_downPoint.x);
		int yRangeSize = Math.abs(y - m_downPoint.y);
		if ( xRangeSize > FORGIVENESS_REGION_SIZE || yRangeSize > FORGIVENESS_REGION_SIZE )
			bRet = false;
		return bRet;
	}
} // text tool
