package corel.common.drawtools.tools;

import corel.af.advgraphics.AdvGraphics;
import corel.af.joi.ToolViewI;
import corel.common.drawtools.drawi.ToolActionHandlerI;
import corel.common.drawtools.shapes.RectangleShape;
import corel.common.drawtools.shapes.ShapeComponent;

/**
 * Creates rectangles sized by the drag marquee from ShapeCreateTool.
 */
public class RectCreateTool extends ShapeCreateTool
{
	/** Constructor for RectCreateTool.
	 * @param view - ToolView passed on to the BaseTool constructor.
	 * @param toolHandler - delegate that does appropriate things
	 * when this tool is requested.
	 */
	public RectCreateTool(ToolViewI view, ToolActionHandlerI toolHandler)
	{
		super(view, toolHandler);
	}

	/** Method to create a new ShapeComponent. Called when the tool
	 * starts creating a shape as a result of a mouseDrag. You can
	 * access the attribute through m_attribs and you
	 * can get the mouse locations using m_downPoint and m_currentPoint.
	 */
	protected ShapeComponent createShape()
	{
		return new RectangleShape();
	}

	/**
	 * Runs only after mouseDrag has created m_newShape, so it is non-null here.
	 */
	protected void updateShape(AdvGraphics gfx) 
	{
		super.updateShape(gfx);
		// resync the shape's recorded bounds after the reshape
		m_newShape.recordBounds();
	}

}
