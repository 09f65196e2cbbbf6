package corel.common.drawtools.tools;

import corel.af.Document;
import corel.af.ToolView;
import corel.af.joi.ToolViewI;
import corel.common.drawtools.drawi.ExtendedAttributeI;
import corel.common.drawtools.drawi.ToolActionHandlerI;
import corel.common.drawtools.shapes.PolygonShape;
import corel.common.drawtools.shapes.ShapeComponent;

/**
 * Creates polygons or stars using side count and star flag from the tool attributes or, failing
 * that, from the document.
 */
public class PolygonCreateTool extends ShapeCreateTool
{
	/** Constructor for PolygonCreateTool.
	 * @param view - ToolView passed on to the BaseTool constructor.
	 * @param toolHandler - delegate that does appropriate things
	 * when this tool is requested.
	 */
	public PolygonCreateTool(ToolViewI view, ToolActionHandlerI toolHandler)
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
		PolygonShape poly = new PolygonShape();

		// Tool attributes take priority; the document is consulted only when they lack the
		// extended settings.
		if( m_attribs != null && m_attribs instanceof ExtendedAttributeI )
		{
			ExtendedAttributeI attribs = (ExtendedAttributeI)m_attribs;
			poly.setStar(attribs.getStar());
			poly.setNumSides(attribs.getNumSides());
		}
		else if ( getView() instanceof ToolView )
		{
			Document doc = ((ToolView)getView()).getContainer().getDocument();
			if ( doc != null && doc instanceof ExtendedAttributeI )
			{
				ExtendedAttributeI attribs = (ExtendedAttributeI)doc;
				poly.setStar(attribs.getStar());
				poly.setNumSides(attribs.getNumSides());
			}
		}

		// With neither source, the PolygonShape keeps its own defaults.
		return poly;
	}
}
