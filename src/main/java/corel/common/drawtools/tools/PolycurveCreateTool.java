package corel.common.drawtools.tools;

import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.OutLine;
import corel.af.joi.ToolViewI;
import corel.common.drawtools.drawi.ToolActionHandlerI;
import corel.common.drawtools.shapes.NodeShape;
import corel.common.drawtools.shapes.PolycurveShape;
import corel.common.drawtools.shapes.ShapeComponent;

import java.awt.Color;
import java.awt.Event;
import java.awt.Point;

/**
 * Builds a polycurve one segment per click or drag; the base node is the last on-curve node and
 * the two arc nodes are its mirrored control handles, all XOR-painted so a second paint erases the
 * first.
 */
public class PolycurveCreateTool extends ShapeCreateTool
{
	NodeShape	m_BaseNode;
	NodeShape	m_ArcNode;
	NodeShape	m_SymmetricalArcNode;
	Point		m_ptTemp;
	boolean		m_bDragging;
	boolean		m_bCreateEnabled;

	/** Constructor for PolycurveCreateTool.
	 * @param view - ToolView passed on to the BaseTool constructor.
	 * @param toolHandler - delegate that does appropriate things
	 * when this tool is requested.
	 */
	public PolycurveCreateTool(ToolViewI view, ToolActionHandlerI toolHandler)
	{
		super(view, toolHandler);
		m_bDragging = false;
		m_ptTemp = new Point(0, 0);
		m_bCreateEnabled = true;
	}

	public void deactivate()
	{
		// Only finishes a curve when a base node exists, so deactivating with nothing placed does
		// not commit a shape.
		if ( m_BaseNode != null )
		{
			m_BaseNode = null;
			endCreate();
		}
		super.deactivate();
	}

	/** Method to create a new ShapeComponent. Called when the tool
	 * starts creating a shape as a result of a mouseDrag. You can
	 * access the attribute through m_attribs and you
	 * can get the mouse locations using m_downPoint and m_currentPoint.
	 */
	protected ShapeComponent createShape()
	{
		PolycurveShape poly = new PolycurveShape();
		// Set its editing attribute here so that the object knows enough
		// to finish the node when BreakNode() is called
		poly.setEditing(true);
		AdvGraphics gfx = getAdvGraphics();
		// The converted point is written to m_ptTemp but not used; the shape's first node is the
		// current m_BaseNode.
		gfx.deviceToLogic(m_downPoint, m_ptTemp);
		// Must run after mouseDrag or mouseUp has set m_BaseNode, or a null node is added.
		poly.addNode( m_BaseNode, null );
		gfx.dispose();
		return poly;
	}

	public void   updateShape()
	{
		// Needs all three nodes; before the first click or right after a segment is added nothing
		// is moved.
		if ( m_ArcNode == null || m_SymmetricalArcNode == null || m_BaseNode == null )
			return;
		AdvGraphics gfx = getAdvGraphics();
		gfx.deviceToLogic(m_currentPoint, m_ptTemp);
		// The symmetrical node follows the mouse; when the two arc nodes are distinct objects the
		// other is mirrored across the base node.
		m_SymmetricalArcNode.setPosition( m_ptTemp.x, m_ptTemp.y );
		if ( m_ArcNode != m_SymmetricalArcNode )
		{
			// Example: base (10,10) and mouse (14,12) put the arc node at (6,8).
			m_ptTemp = getSymmetricalNodePos( m_ptTemp, m_BaseNode.getPosition() );
			m_ArcNode.setPosition( m_ptTemp.x, m_ptTemp.y );
		}
		gfx.dispose();
	}

	// Handle a two-click object creation
	// Process a polycurve creation click.
	public boolean mouseDown(Event evt, int x, int y)
	{
		// A second click within FORGIVENESS_REGION_SIZE of the previous down point (under 3 pixels
		// on each axis) ends the curve instead of adding a node.
		if ( evt.clickCount > 1 && m_BaseNode != null &&
			Math.abs(x - m_downPoint.x) < FORGIVENESS_REGION_SIZE &&
			Math.abs(y - m_downPoint.y) < FORGIVENESS_REGION_SIZE )
		{
			/* double click to end, if coordinates are the same
			** don't create a new point, just end on the existing one
			*/
			endCreate();
			// reset dragging variables
			m_BaseNode = null;
			// Cleared after endCreate so its paintNodes call can still erase the handles drawn
			// with XOR.
			m_ArcNode = null;
			m_SymmetricalArcNode = null;
			m_bDragging = false;
			m_newShape = null;
			// don't create
			m_bCreateEnabled = false;
			// exit tool
			m_toolHandler.handleAction(new Event( this, 1001, "Pick Tool" ),"Pick Tool" );
		}
		else
		{
			// Any other click re-enables node placement in mouseUp.
			m_bCreateEnabled = true;
		}
		return super.mouseDown(evt, x, y);
	}

	// Establish the dimensions for the rectangle.
	public boolean mouseDrag(Event evt, int x, int y)
	{
		/* The parent's mouseDrag is not called: the current point
		   is tracked and the lines are rendered here in the subclass.
		*/
		m_currentPoint.x = x;
		m_currentPoint.y = y;
		AdvGraphics gfx = getAdvGraphics();
		// The first drag step outside the forgiveness region switches into drag mode; smaller
		// moves are ignored.
		if ( m_bDragging == false )
		{
			if ( isInForgivenessRegion(x, y) == false )
			{
				m_bDragging = true;
				if ( m_newShape == null )
				{
					if( m_BaseNode != null && m_ArcNode != null )
					{
						// create a new shape
						m_newShape = createShape();
						// Painting nodes only, before createNodes replaces them, erases the old
						// handles.
						paintPolycurve( gfx, true );
						createNodes((PolycurveShape)m_newShape);
					}
					else
					{
						// no base node yet: start one at the down point, with a control
						// node following the mouse and its mirror across the base node
						gfx.deviceToLogic(m_downPoint, m_ptTemp);
						// m_newShape is null here, so the initial nodes are made with no owning
						// shape.
						m_BaseNode = new NodeShape( (PolycurveShape)m_newShape, m_ptTemp.x, m_ptTemp.y, (short)0, (short)2, true);
						gfx.deviceToLogic(m_currentPoint, m_ptTemp);
						m_SymmetricalArcNode = new NodeShape( (PolycurveShape)m_newShape, m_ptTemp.x, m_ptTemp.y, (short)3, (short)2, true);
						m_ptTemp = getSymmetricalNodePos( m_ptTemp, m_BaseNode.getPosition() );
						m_ArcNode = new NodeShape( (PolycurveShape)m_newShape, m_ptTemp.x, m_ptTemp.y, (short)3, (short)2, true);
					}
				}
				else // ( m_newShape != null )
				{
					paintPolycurve( gfx, true );
					createNodes((PolycurveShape)m_newShape);
				}
				// Handles are repainted after updateShape so the XOR image matches the new
				// positions.
				updateShape();
				paintPolycurve( gfx, false );
			}
		} // ( m_bDragging == false )
		else // ( m_bDragging == true )
		{
			// Paints before and after the update: the first erases the previous curve and handles,
			// the second draws them at the new mouse position.
			paintPolycurve( gfx, false );
			updateShape();
			paintPolycurve( gfx, false );
		}
		gfx.dispose();
		return true;
	}

	public boolean mouseUp(Event evt, int x, int y)
	{
		// No longer in drag mode
		m_bDragMode = false;
		m_upPoint.x = x;
		m_upPoint.y = y;
		m_currentPoint.x = x;
		m_currentPoint.y = y;
		// A release near the down point places a corner node; node placement is off just after a
		// double click ended the curve.
		if ( (isInForgivenessRegion(x, y) == true) && m_bCreateEnabled)
		{
			AdvGraphics gfx = getAdvGraphics();
			// another segment needs to be created
			if ( m_BaseNode != null )
			{
				// Erases the old handles before the nodes are replaced.
				paintPolycurve( gfx, true );
				if (m_newShape == null)
					m_newShape = createShape();
				PolycurveShape poly = (PolycurveShape)m_newShape;
				gfx.deviceToLogic(m_upPoint, m_ptTemp);
				// update current basenode, it will be the node added next
				m_BaseNode = new NodeShape( poly, m_ptTemp.x, m_ptTemp.y, (short)1, (short)2, true);
				poly.addNode( m_BaseNode, null );
				m_SymmetricalArcNode = null;
				m_ArcNode = null;
				( (PolycurveShape)m_newShape).paintSegment( gfx, m_BaseNode );
				paintPolycurve( gfx, true );
			}
			else
			{
				gfx.deviceToLogic(m_upPoint, m_ptTemp);
				// First click: base and both arc nodes sit at the same point until a drag pulls
				// the handles apart.
				m_BaseNode = new NodeShape( (PolycurveShape)m_newShape, m_ptTemp.x, m_ptTemp.y, (short)0, (short)2, true);
				m_SymmetricalArcNode = new NodeShape( (PolycurveShape)m_newShape, m_ptTemp.x, m_ptTemp.y, (short)3, (short)2, true);
				m_ArcNode = new NodeShape( (PolycurveShape)m_newShape, m_ptTemp.x, m_ptTemp.y, (short)3, (short)2, true);
				paintPolycurve( gfx, true );
			}
			gfx.dispose();
		}
		else
		{
			// A release after a drag draws the finished segment in normal paint mode.
			if( m_bDragging == true && m_newShape != null )
			{
				AdvGraphics gfx= getAdvGraphics();
				( (PolycurveShape)m_newShape).paintSegment( gfx, m_BaseNode );
				gfx.dispose();
			}
		}
		m_bDragging = false;
		// Returns false so the base class mouseUp does not end creation and switch to the pick
		// tool after every segment.
		return false;// Don't pass this along to the default tool
	}

	protected void paintPolycurve(AdvGraphics gfx, boolean bOnlyNodes)
	{
		if (bOnlyNodes == false)
			paintCurve(gfx);
		paintNodes(gfx);
	}

	protected void paintCurve(AdvGraphics gfx)
	{
		//draw the incremental curve based on the new node definition
		gfx.setXORMode(Color.white);
		// Drawn in XOR with white, so repeating this call removes the segment.
		if (m_newShape != null)
			((PolycurveShape)m_newShape).paintSegment(gfx, m_BaseNode);
		gfx.setPaintMode();
	}

	protected void paintNodes(AdvGraphics gfx)
	{
		gfx.setXORMode(Color.white);
		// The gray line joins the two handles through the base node.
		if (m_ArcNode != null && m_SymmetricalArcNode != null )
		{
			gfx.drawLine( m_ArcNode.getPosition().x,
					m_ArcNode.getPosition().y,
					m_SymmetricalArcNode.getPosition().x,
					m_SymmetricalArcNode.getPosition().y, new OutLine( 1, Color.gray, 0 ) );
		}
		if (m_ArcNode != null)
			m_ArcNode.drawSelected(gfx, null);
		if (m_SymmetricalArcNode != null)
			m_SymmetricalArcNode.drawSelected(gfx, null);
		if (m_BaseNode != null)
			m_BaseNode.drawSelected(gfx, null);
		gfx.setPaintMode();
	}

	/**
	 * Adds one segment to the shape: the previous handle (or a handle at the base position if
	 * there is none), a new control handle, and a new base node at the down point.
	 */
	protected void createNodes(PolycurveShape poly)
	{
		AdvGraphics gfx = getAdvGraphics();
		// set vertex
		if( m_SymmetricalArcNode != null )
			poly.addNode( m_SymmetricalArcNode, null );
		else
		{
			poly.addNode(new NodeShape(poly, m_BaseNode.getPosition().x, m_BaseNode.getPosition().y,
											(short)3, (short)2, true), null );
		}
		// set control point
		gfx.deviceToLogic(m_currentPoint, m_ptTemp);
		// The symmetrical handle follows the mouse; only its mirror m_ArcNode is added to the
		// shape, before the new base node.
		m_SymmetricalArcNode = new NodeShape( poly, m_ptTemp.x, m_ptTemp.y, (short)3, (short)2, true);
		// Mirrors around the previous base node, so this must run before m_BaseNode is replaced.
		m_ptTemp = getSymmetricalNodePos( m_ptTemp, m_BaseNode.getPosition() );
		m_ArcNode = new NodeShape( poly, m_ptTemp.x, m_ptTemp.y, (short)3, (short)2, true);
		poly.addNode(m_ArcNode, null);
		// this is the new baseNode
		gfx.deviceToLogic(m_downPoint, m_ptTemp);
		m_BaseNode = new NodeShape( poly, m_ptTemp.x, m_ptTemp.y, (short)2, (short)2, true);
		poly.addNode( m_BaseNode, null );
		gfx.dispose();
	}

	/**
	 * Reflects ptControl through ptBase: base (10,10) and control (14,12) give (6,8).
	 */
	public Point getSymmetricalNodePos( Point ptControl, Point ptBase )
	{
		int xDiff = ptBase.x - ptControl.x;
		int yDiff = ptBase.y - ptControl.y;
		return new Point(ptBase.x + xDiff, ptBase.y + yDiff );
	}

	public void endCreate() 
	{
		// remove the handles for the curve
		AdvGraphics gfx = getAdvGraphics();
		// With XOR painting this erases the handles drawn during creation.
		paintNodes( gfx );
		gfx.dispose();
		// the shape may not exist yet if only a single point was placed
		if (m_newShape != null)
			m_newShape.setEditing( false );
		super.endCreate();
	}
}
