package corel.common.drawtools.tools;

import corel.af.BaseTool;
import corel.af.Document;
import corel.af.ToolView;
import corel.af.advgraphics.AdvGraphics;
import corel.af.joi.ToolViewI;
import corel.af.joi.TransactableI;
import corel.common.drawtools.drawi.BaseAttributeI;
import corel.common.drawtools.drawi.ToolActionHandlerI;
import corel.common.drawtools.shapes.ShapeComponent;

import java.awt.Color;
import java.awt.Event;
import java.awt.Rectangle;

/**
 * Base for drag-to-create tools: a drag past the forgiveness region makes the shape, it is
 * reshaped and XOR-painted as the mouse moves, and mouseUp commits it and returns to the pick
 * tool.
 */
abstract public class ShapeCreateTool extends BaseTool
{
	// Constants
	protected static final String idPickTool = "Pick Tool";
	protected static final int FORGIVENESS_REGION_SIZE = 3;

	protected static final int	m_kTolerance = 750;

	// Data
	protected ShapeComponent	 m_newShape;
	protected ToolActionHandlerI m_toolHandler;
	protected BaseAttributeI	 m_attribs;

	/** Constructor for ShapeCreateTool.
	 * @param view - ToolView passed on to the BaseTool constructor.
	 * @param toolHandler - delegate that does appropriate things
	 * when this tool is requested.
	 */
	public ShapeCreateTool(ToolViewI view, ToolActionHandlerI toolHandler)
	{
		super(view);
		m_toolHandler = toolHandler;
	}

	/**
	 * deactivate sets m_newShape to null.
	 */
	public void deactivate()
	{
		m_newShape = null;
		super.deactivate();
	}

	/**
	 * setAttribs sets the attributes applied to new shapes.
	 */
	public void setAttribs(BaseAttributeI attribs)
	{
		m_attribs = attribs;
	}

	/**
	 * mouseDrag draws new shape and if not existing starts one.
	 */
	public boolean mouseDrag(Event evt, int x, int y)
	{
		super.mouseDrag(evt, x, y);
		AdvGraphics gfx = getAdvGraphics();
		// XOR mode makes the paint before the update erase the previous outline.
		gfx.setXORMode(Color.gray);
		if (m_newShape == null)
		{
			// Since shapes have forgiveness regions that eat movement
			// while the mouse is barely moved, we don't start
			// building a shape here if the cursor hasn't actually moved
			if (!isInForgivenessRegion(x, y))
				m_newShape = createShape();
		} else {
			// Erases the outline drawn at the previous mouse position.
			paintShape(gfx);
		}

		if (m_newShape != null)
		{
			updateShape(gfx);
			paintShape(gfx);
		}
		gfx.dispose();
		return true;
	}
	protected void paintShape(AdvGraphics gfx)
	{
		m_newShape.paintShape(gfx);
	}
	protected void updateShape(AdvGraphics gfx)
	{
		Rectangle marqueeRect = getMarqueeRect();
		gfx.deviceToLogic(marqueeRect, marqueeRect);
		m_newShape.objectReshape(marqueeRect.x, marqueeRect.y, marqueeRect.width, marqueeRect.height);
	}

	public boolean isInForgivenessRegion(int x, int y)
	{
		boolean bRet = true;
		// A point is inside while neither axis is more than 3 pixels from the down point; exactly
		// 3 still counts as inside.
		int xRangeSize = Math.abs(x - m_downPoint.x);
		int yRangeSize = Math.abs(y - m_downPoint.y);
		if ( xRangeSize > FORGIVENESS_REGION_SIZE || yRangeSize > FORGIVENESS_REGION_SIZE )
			bRet = false;
		return bRet;
	}

	protected Rectangle getMarqueeRect()
	{
		Rectangle marqueeRect = new Rectangle();
		marqueeRect.x = m_downPoint.x;
		marqueeRect.y = m_downPoint.y;
		marqueeRect.height = 0;
		marqueeRect.width = 0;
		// Adding the current point gives a normalized rectangle for a drag in any direction, e.g.
		// down (50,40) and current (20,60) give x 20, y 40, width 30, height 20.
		marqueeRect.add(m_currentPoint);
		return marqueeRect;
	}

	/** Method to create a new ShapeComponent. Called when the tool
	 * starts creating a shape as a result of a mouseDrag. You can
	 * access the attribute through m_attribs and you
	 * can get the mouse locations using m_downPoint and m_currentPoint.
	 */
	abstract protected ShapeComponent createShape();

	/** This method is called when the shape creation is 
	 * finished. It gives subclasses an opportunity to
	 * clean up or override what was created. It may 
	 * return a new, different object.
	 */
	protected ShapeComponent finalizeShape(ShapeComponent shape)
	{
		shape.finishCreate();
		return shape;
	}

	public boolean mouseUp(Event evt, int x, int y)
	{
		super.mouseUp(evt, x, y);
		endCreate();
		m_newShape = null;
		m_toolHandler.handleAction(new Event( this, 1001, idPickTool ),idPickTool );
		return true;
	}

	public void endCreate()
	{
		if (m_newShape == null)
			return;// abort if no shape created
		// finalizeShape may return a different object or null; null skips adding and styling.
		m_newShape = finalizeShape(m_newShape);
		if (getView() instanceof TransactableI)
		{
			((TransactableI)getView()).startNewTransaction(1, "Create");
			((ToolView)getView()).getContainer().setModified(true);
		}
		if (m_newShape != null && (getView() instanceof ToolView) )
		{
			addShape(m_newShape);
			((ToolView)getView()).getContainer().selectObject(m_newShape, false);
			Document doc = ((ToolView)getView()).getContainer().getDocument();
			// Tool attributes override the document's; document fill and outline are applied only
			// when not null.
			if ( m_attribs != null )
			{
				m_newShape.setFill(m_attribs.getFill());
				m_newShape.setOutline(m_attribs.getOutline());
			}
			else if ( doc instanceof BaseAttributeI )
			{
				BaseAttributeI attribs = (BaseAttributeI)doc;
				if (attribs.getFill() != null )
					m_newShape.setFill(attribs.getFill());
				if (attribs.getOutline() != null )
					m_newShape.setOutline(attribs.getOutline());
			}
		}
		if (getView() instanceof ToolView)
			((ToolView)getView()).update(null, m_newShape);
	}

	protected void addShape(ShapeComponent shape)
	{
		if (shape != null && (getView() instanceof ToolView) )
		{
			// Logical bounds are converted to device coordinates because the view adds components
			// in device space.
			Rectangle rect = shape.logicBounds();
			AdvGraphics gfx = getAdvGraphics();
			gfx.logicToDevice(rect, rect);
			gfx.dispose();
			((ToolView)getView()).add(shape, rect, false);
		}
	}
}
