/*
 * Creates a straight line shape for a create tool. On creation it places two points, at the press
 * point and at the current pointer point, and while dragging it moves the shape's end point to
 * follow the pointer.
 */
package corel.common.drawtools.tools;

import corel.af.joi.ToolViewI;
import corel.common.drawtools.drawi.ToolActionHandlerI;
import corel.common.drawtools.shapes.LineShape;
import corel.common.drawtools.shapes.ShapeComponent;

import java.awt.Point;

public class LineCreateTool extends ShapeCreateTool
{

	public LineCreateTool( ToolViewI owner, ToolActionHandlerI handler)
	{
		super( owner, handler);
	}

	protected ShapeComponent createShape()
	{
		LineShape newLine = new LineShape();

		Point p1 = new Point( m_downPoint.x, m_downPoint.y);
		Point p2 = new Point( m_currentPoint.x, m_currentPoint.y);

		newLine.AddPointToLine(p1.x, p1.y);
		newLine.AddPointToLine(p2.x, p2.y);

		return newLine;
	}

	public void updateShape()
	{
		// Nothing happens until createShape has produced the shape held in m_newShape.
		if ( m_newShape != null )
			m_newShape.updateEndPoint( m_currentPoint.x, m_currentPoint.y );
	}

}
