/*
 * Edits the nodes of a shape that implements EditNodeI. A click on such a shape makes it the
 * edited shape and shows its handles. A drag that starts on one of its nodes moves that node
 * inside an "Edit Node" transaction, and the release repaints the affected area and reshapes the
 * component. A click away from any editable shape ends editing and asks the tool handler to switch
 * to the pick tool. Drawing calls on the shape are wrapped in prepareGraphics and restoreGraphics
 * with the same org and unit points.
 */
package corel.common.drawtools.tools;

import corel.af.BaseTool;
import corel.af.Component;
import corel.af.ToolView;
import corel.af.advgraphics.AdvGraphics;
import corel.af.joi.ToolViewI;
import corel.af.joi.TransactableI;
import corel.common.drawtools.drawi.ToolActionHandlerI;
import corel.common.drawtools.shapes.EditNodeI;
import corel.common.drawtools.shapes.NodeShape;

import java.awt.Color;
import java.awt.Event;
import java.awt.Point;
import java.awt.Rectangle;

public class NodeEditTool extends BaseTool
{
	/**
	 * Hit tolerance passed to getNodeAtPos together with logical coordinates.
	 */
	static final int m_kTolerance = 2000;
	/**
	 * Pointer movement in device pixels, on either axis, allowed before a press counts as a drag.
	 */
	static final int FORGIVENESS_REGION_SIZE = 3;
	protected static final String idPickTool = "Pick Tool";

	protected EditNodeI m_EditShape;

	Rectangle m_initialRect;

	/**
	 * Scratch point reused for device-to-logical conversions.
	 */
	Point m_ptTemp;

	/**
	 * The node being dragged; null while no drag is in progress.
	 */
	NodeShape m_DragNode;

	ToolActionHandlerI	m_toolHandler;

	/**
	 * Set by mouseUp so that the next paint skips the handles. Paint clears it again, so it
	 * affects only one paint.
	 */
	boolean m_bNoHandles = false;

	public NodeEditTool( ToolViewI owner, ToolActionHandlerI toolHandler)
	{
		super( owner );
		m_toolHandler = toolHandler;

		m_ptTemp = new Point( 0, 0);
	}

	public void paint()
	{
		super.paint();

		if ( m_EditShape != null && !m_bNoHandles )
		{
			AdvGraphics g = getAdvGraphics();
			Point org = new Point( 0, 0);
			Point unit = new Point( 0, 0);

			prepareGraphics( (Component)m_EditShape, g, org, unit);
			// Handles are drawn in XOR mode against white.
			g.setXORMode( Color.white );
			m_EditShape.drawHandles( g, false );
			g.setPaintMode();
			restoreGraphics( g, org, unit);
			g.dispose();
		}

		m_bNoHandles = false;
	}

	public void deactivate()
	{
		if ( m_EditShape != null )
		{
			AdvGraphics g = getAdvGraphics();
			Point org = new Point( 0, 0);
			Point unit = new Point( 0, 0);

			prepareGraphics( (Component)m_EditShape, g, org, unit);
			// Passing null clears the node selection before editing ends and the view updates the
			// shape.
			m_EditShape.selectNode( g, null);
			restoreGraphics( g, org, unit);
			m_EditShape.setEditing( false );

			((ToolView)getView()).update( null, m_EditShape);

			g.dispose();		
		}

		m_EditShape = null;				
		super.deactivate();
	}

	public boolean mouseDown( Event e, int x, int y )
	{
		super.mouseDown( e, x, y );

		if ( m_EditShape == null )	// Not in Edit mode
			return false;

		AdvGraphics g = getAdvGraphics();

		g.deviceToLogic( m_downPoint, m_ptTemp);
		NodeShape node = m_EditShape.getNodeAtPos( m_ptTemp.x, m_ptTemp.y, m_kTolerance );

		// When the node under the press has segment type 3, the current node selection is left as
		// it is. A press on empty space passes null, which clears it.
		if ( node == null || ( node != null && node.getSegType() != 3 ) )
		{
			Point org = new Point( 0, 0);
			Point unit = new Point( 0, 0);

			prepareGraphics( (Component)m_EditShape, g, org, unit);
			m_EditShape.selectNode( g, node );
			restoreGraphics( g, org, unit);
		}

		g.dispose();
		return false;
	}


	public boolean mouseDrag( Event e, int x, int y)
	{
		super.mouseDrag( e, x, y );

		AdvGraphics g = getAdvGraphics();


		if ( m_DragNode == null && m_EditShape != null)
		{
			// The node lookup waits until the pointer leaves the forgiveness region. If no node
			// lies under the press point, m_DragNode stays null and later drag events repeat the
			// test.
			if ( !isInForgivenessRegion( x, y ) )
			{
				g.deviceToLogic( m_downPoint, m_ptTemp );
				NodeShape node = m_EditShape.getNodeAtPos( m_ptTemp.x, m_ptTemp.y, m_kTolerance );

				if ( node != null )
				{
					if ( getView() instanceof TransactableI )
						((TransactableI)getView()).startNewTransaction( 1, "Edit Node");

					// The shape's update area before the drag is kept in device coordinates, so
					// that mouseUp can repaint both the old and the new area.
					m_initialRect = m_EditShape.getUpdateRect();

					g.logicToDevice( m_initialRect, m_initialRect );

					Point org = new Point( 0, 0);
					Point unit = new Point( 0, 0);
				
					prepareGraphics( (Component)m_EditShape, g, org, unit );
					m_EditShape.initDrag( g, node );
					restoreGraphics( g, org, unit);
				}

				m_DragNode = node;
			}
		}
		else
		{
			if ( m_DragNode != null )
			{
				if ( m_EditShape != null )
				{
					// Later drag events move the chosen node to the current pointer position,
					// converted to logical coordinates.
					g.deviceToLogic( m_currentPoint, m_ptTemp );

					Point org = new Point( 0, 0);
					Point unit = new Point( 0, 0);

					prepareGraphics( (Component)m_EditShape, g, org, unit);
					m_EditShape.dragNode( g, m_DragNode, m_ptTemp.x, m_ptTemp.y );
					restoreGraphics( g, org, unit);
				}
			}
		}

		g.dispose();
		return true;
	}

	public boolean mouseUp( Event e, int x, int y)
	{
		super.mouseUp( e, x, y );
		AdvGraphics g = getAdvGraphics();
		
		// With no node dragged, the release counts as a click. The component under the release
		// point decides whether editing moves to another shape or stops.
		if ( m_DragNode == null ) // Dropped, create or select
		{
			g.deviceToLogic( m_upPoint, m_ptTemp);
			java.awt.Component oldComponent = null;
			java.awt.Component comp = null;

			if ( getView() instanceof ToolView )
			{
				oldComponent  =  null;

				comp = ((ToolView)getView()).getContainer().getComponentAt( m_upPoint, null );
			}

			// Clicking the shape that is already being edited changes nothing.
			if ( m_EditShape != comp )
			{
				if ( m_EditShape != null )
				{
					m_EditShape.setEditing( false);

					g.setXORMode( Color.white );
					m_EditShape.finishNodeEdit();	
					g.setPaintMode();

					Rectangle r = m_EditShape.getUpdateRect();

					g.logicToDevice( r, r );
					// The finished shape's area is grown by 10 device pixels on each side and
					// repainted without handles.
					r.grow( 10, 10 ); 

					m_bNoHandles = true;
					((ToolView)getView()).repaint( 0, r.x, r.y, r.width, r.height );
				}

				if ( comp != null && comp instanceof EditNodeI )
				{
					m_EditShape = (EditNodeI)comp;

					m_EditShape.setEditing( true);

					Point org = new Point( 0, 0);
					Point unit = new Point( 0, 0);

					prepareGraphics( (Component)m_EditShape, g, org, unit);
					m_EditShape.drawHandles( g, false );
					restoreGraphics( g, org, unit);
				}
				else
				{
					m_EditShape = null;
					// Clicking something that cannot be node-edited hands control back to the pick
					// tool through the tool handler.
					m_toolHandler.handleAction( new Event( this, Event.ACTION_EVENT, idPickTool), idPickTool );
				}
			}
		}
		else
		{
			m_EditShape.finishNodeEdit();

			if ( m_EditShape instanceof java.awt.Component && getView() instanceof ToolView )
			{
				ToolView view = (ToolView)getView();
				
				Rectangle r = m_EditShape.getUpdateRect();
					
				g.logicToDevice( r, r );
				
				// The repaint covers the union of the areas before and after the drag, grown by
				// 10. The component is then reshaped to its new logical bounds.
				if ( m_initialRect != null )
					r.add( m_initialRect );
				
				r.grow( 10, 10 );

				view.repaint( r.x, r.y, r.width, r.height );

				if ( m_EditShape instanceof corel.af.Component )
				{
					Rectangle cl = ((corel.af.Component)m_EditShape).logicBounds();
					view.componentReshape( (java.awt.Component)m_EditShape, cl, false);
				}
			}

			m_DragNode = null;
		}

		g.dispose();
		return true;
	}

	protected void prepareGraphics(Component comp, AdvGraphics g, Point org, Point unit)
	{
		// Saves the current device unit into unit and shifts the graphics by the component's
		// logical position relative to the logical origin. It then sets the device unit to the
		// component's size in device pixels. With the component at logical x 100 and the origin at
		// x 20, org.x is 80.
		Point cUnit = g.getDeviceUnit();
		unit.x = cUnit.x;
		unit.y = cUnit.y;

		Rectangle cBox = comp.logicBounds();
		cUnit = g.getLogicalOrg();

		org.x = cBox.x - cUnit.x;
		org.y = cBox.y - cUnit.y;

		g.translate( org.x, org.y );

		Rectangle c = new Rectangle( cBox.x, cBox.y, cBox.width, cBox.height );

		g.logicToDevice( c, c);
		g.setDeviceUnit( c.width, c.height );
	}

	protected void restoreGraphics(AdvGraphics g, Point org, Point unit)
	{
		// Writes org back as the logical origin and restores the saved device unit, so it must
		// receive the points that prepareGraphics filled.
		g.setLogicalOrg( org.x, org.y);
		g.setDeviceUnit( unit.x, unit.y );
	}

	public boolean isInForgivenessRegion(int x, int y)
	{
		// With the press at (10,10), a pointer at (13,13) is inside, while (13,14) is outside
		// because dy is 4.
		boolean inside = true;
		int dx = Math.abs( x - m_downPoint.x );
		int dy = Math.abs( y - m_downPoint.y );

		if ( dx > FORGIVENESS_REGION_SIZE || dy > FORGIVENESS_REGION_SIZE )
			inside = false;

		return inside;
	}

	protected Rectangle getMarqueeRect()
	{
		// Normalizes the press and current points into a rectangle of non-negative size. A press
		// at (50,40) and a current point of (20,60) give x 20, y 40, width 30 and height 20.
		Rectangle rect = new Rectangle();

		if ( m_downPoint.x <= m_currentPoint.x )
		{
			rect.x = m_downPoint.x;
			rect.width = m_currentPoint.x - m_downPoint.x;
		}
		else
		{
			rect.x = m_currentPoint.x;
			rect.width = m_downPoint.x - m_currentPoint.x;
		}

		if ( m_downPoint.y <= m_currentPoint.y )
		{
			rect.y = m_downPoint.y;
			rect.height = m_currentPoint.y - m_downPoint.y;
		}
		else
		{
			rect.y = m_currentPoint.y;
			rect.height = m_downPoint.y - m_currentPoint.y;
		}

		return rect;
	}
	
}
