package corel.af;

import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.GraphicsEx;
import corel.af.joi.ToolI;
import corel.af.joi.ToolViewI;

import java.awt.Event;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

//
// BaseTool
//
// A class containing basic implementation for a tool.
//
public abstract class BaseTool implements ToolI, UndoableDataI
{
	// ===========================================================================
	//
	// Constants
	//
	// ===========================================================================
	static final int HANDLE_SIZE = 6;

	// Handle IDs
	static final int HANDLE_OUTSIDE  = -1;
	static final int HANDLE_INSIDE   = 100;
	static final int HANDLE_BORDER   = 101;
	static final int HANDLE_NORTHWEST = 0;
	static final int HANDLE_NORTHEAST = 1;
	static final int HANDLE_SOUTHEAST = 2;
	static final int HANDLE_SOUTHWEST = 3;
	static final int HANDLE_NORTH    = 4;
	static final int HANDLE_EAST     = 5;
	static final int HANDLE_SOUTH    = 6;
	static final int HANDLE_WEST     = 7;

	// ===========================================================================
	//
	// Data Members
	//
	// ===========================================================================
	private ToolViewI m_view;          // the view containing this tool

	protected int   m_currentCursor;    // cursor currently active
	protected Point m_downPoint;        // coordinates of last mouse down
	protected Point m_upPoint;          // coordinates of last mouse up
	protected Point m_currentPoint;     // updated on a mouse drag
	private BaseTool m_childTool;        // active child tool
	private BaseTool m_parentTool;       // parent tool
	protected boolean m_bDragMode = false;
	protected int   m_nHandleID = -1;

	// ===========================================================================
	//
	// Construction / Initialization
	//
	// ===========================================================================

	//************************************************************************************************
	// BaseTool::BaseTool
	//
	// Constructor.
	//
	// Inputs:
	//     view                     the view that is using this tool
	//
	// Outputs:
	//     returns                  nothing
	//************************************************************************************************
	public BaseTool(ToolViewI view)
	{
		// keep the view
		m_view = view;

		m_downPoint = new Point(0, 0);
		m_upPoint = new Point(0, 0);
		m_currentPoint = new Point(0, 0);

		boolean bViewValid = m_view instanceof java.awt.Component;

		if (!bViewValid)
		{
			System.out.println("ToolViewI not implemented by a view");
		}
	}


	//************************************************************************************************
	// BaseTool::setChild
	//
	// Sets the child tool and sets this as the parent on that tool.
	//
	// Inputs:
	//     pTool:                    child tool
	//
	// Outputs:
	//     returns                  nothing
	//************************************************************************************************
	protected void setChild(BaseTool pTool)
	{
		// Replaces any previous child without deactivating it; passing null only clears the link
		// and leaves the old child's parent reference in place.
		m_childTool = pTool;

		if (m_childTool != null)
		{
			m_childTool.setParent(this);
		}
	}

	//************************************************************************************************
	// BaseTool::getChildTool
	//
	// Returns the child tool.
	//
	// Inputs:
	//     None.
	//
	// Outputs:
	//     returns                  child tool, or null if there is none
	//************************************************************************************************
	protected BaseTool getChildTool()
	{
		return m_childTool;
	}

	//************************************************************************************************
	// BaseTool::setParent
	//
	// Sets the parent on the tool to get other properties from the parent tool.
	//
	// Inputs:
	//     pTool:                    parent tool
	//
	// Outputs:
	//     returns                  nothing
	//************************************************************************************************
	protected void setParent(BaseTool pTool)
	{
		m_parentTool = pTool;
		// Overwrites the view passed to the constructor, so a child always draws into its parent's
		// view. Requires a non-null parent; setChild only calls this with a non-null tool.
		m_view = m_parentTool.m_view;
		// Copies coordinates into this tool's own Point objects rather than sharing the parent's,
		// so later mouse events on the parent do not move the child's points.
		m_downPoint.x = m_parentTool.m_downPoint.x;
		m_downPoint.y = m_parentTool.m_downPoint.y;
		m_upPoint.x = m_parentTool.m_upPoint.x;
		m_upPoint.y = m_parentTool.m_upPoint.y;
		m_currentPoint.x = m_parentTool.m_currentPoint.x;
		m_currentPoint.y = m_parentTool.m_currentPoint.y;
		// The child starts in the parent's drag state and handle, so a child made in the middle of
		// a drag carries on from the same grab.
		m_bDragMode = m_parentTool.m_bDragMode;
		m_nHandleID = m_parentTool.m_nHandleID;
	}

	//************************************************************************************************
	// BaseTool::getParentTool
	//
	// Returns the parent tool.
	//
	// Inputs:
	//     None.
	//
	// Outputs:
	//     returns                  parent tool, or null if there is none
	//************************************************************************************************
	protected BaseTool getParentTool()
	{
		return m_parentTool;
	}

	//************************************************************************************************
	// BaseTool::getView
	//
	// Returns the view that this tool is associated with.
	//
	// Inputs:
	//     None.
	//
	// Outputs:
	//     returns                  view associated with this tool
	//************************************************************************************************
	protected ToolViewI getView()
	{
		return m_view;
	}

	//************************************************************************************************
	// BaseTool::getGraphics
	//
	// Returns the java.awt.Graphics for this tool.
	//
	// Inputs:
	//     None.
	//
	// Outputs:
	//     returns                  java.awt.Graphics
	//************************************************************************************************
	protected Graphics getGraphics()
	{
		return m_view.getGraphics();
	}

	//************************************************************************************************
	// BaseTool::getAdvGraphics
	//
	// Returns a wrapped container referencing the current Graphics of the containing view.
	// If the view's Graphics is already a GraphicsEx, its AdvGraphics is used; otherwise a new
	// AdvGraphics is created around the Graphics and initialized. If the view is a Component,
	// the graphics color is set to the view's background color.
	//
	// Inputs:
	//     none
	//
	// Outputs:
	//     returns                  Extended graphics container for this tool
	//************************************************************************************************
	protected AdvGraphics getAdvGraphics()
	{
		AdvGraphics advGraphics = null;
		// The view may supply an extended Graphics that already wraps an AdvGraphics, and that one
		// is reused as is without being initialized again.
		Graphics graphics = m_view.getGraphicsEx();

		if (graphics instanceof GraphicsEx)
		{
			advGraphics = ((GraphicsEx)graphics).getAdvGraphics();
		}
		else
		{
			advGraphics = new AdvGraphics(graphics);
			// Only a freshly wrapped Graphics gets the map mode, so a reused AdvGraphics keeps
			// whatever mode it already had.
			initializeGraphics(advGraphics);
		}

		java.awt.Color backColor;
		// The color is set to the view's background on every call, including a reused AdvGraphics,
		// overwriting any color the caller set earlier.
		if (m_view instanceof java.awt.Component)
		{
			backColor = ((java.awt.Component)m_view).getBackground();
			advGraphics.setColor(backColor);
		}

		return advGraphics;
	}

	//************************************************************************************************
	// BaseTool::initializeGraphics
	//
	// Sets the map mode on the graphics.
	//
	// Inputs:
	//     pAdvGraphics             graphics to initialize
	//
	// Outputs:
	//     returns                  nothing
	//************************************************************************************************
	protected void initializeGraphics(AdvGraphics pAdvGraphics)
	{
		// Called only for AdvGraphics created in getAdvGraphics; subclasses may override to set a
		// different mode.
		pAdvGraphics.setMapMode(500);
	}


	// ===========================================================================
	//
	// Manage Tool
	//
	// ===========================================================================

	//************************************************************************************************
	// BaseTool::paint
	//
	// Draws the tool.  If there is a child tool, the child will be called to paint itself.
	//
	// Inputs:
	//     None.
	//
	// Outputs:
	//     returns                  nothing
	//************************************************************************************************
	public void paint()
	{
		if (m_childTool != null)
		{
			m_childTool.paint();
		}
	}

	//************************************************************************************************
	// mouseDown
	//
	// Processes mouse down events.  Remembers the point and passes the event to the child tool.
	//
	// Inputs:
	//     pMsg                     event
	//     x, y                     the coordinates of the cursor
	//
	// Outputs:
	//     returns                  false if not handled
	//************************************************************************************************
	public boolean mouseDown(Event pMsg, int x, int y)
	{
		// remember the point where the button was pressed.  Store the latest point and the last point
		m_bDragMode = true;
		// All three points start at the press location, so both rectangle helpers give width and
		// height 0 until a drag or release moves them.
		m_downPoint.x = x;
		m_downPoint.y = y;
		m_currentPoint.x = x;
		m_currentPoint.y = y;
		m_upPoint.x = x;
		m_upPoint.y = y;

		// pass to child if there is a tool
		if (m_childTool != null)
		{
			return m_childTool.mouseDown(pMsg, x, y);
		}

		return false;
	}

	//************************************************************************************************
	// mouseUp
	//
	// Processes mouse up events.
	//
	// Inputs:
	//     pMsg                     event
	//     x, y                     the coordinates of the cursor
	//
	// Outputs:
	//     returns                  false if not handled
	//************************************************************************************************
	public boolean mouseUp(Event pMsg, int x, int y)
	{
		// Store the latest point
		m_bDragMode = false;
		m_upPoint.x = x;
		m_upPoint.y = y;
		// After release the current point snaps back to the down point, so getMouseDragRectangle
		// returns an empty rectangle until the next drag.
		m_currentPoint.x = m_downPoint.x;
		m_currentPoint.y = m_downPoint.y;

		// pass to child if there is a tool
		if (m_childTool != null)
		{
			return m_childTool.mouseUp(pMsg, x, y);
		}

		return false;
	}

	//************************************************************************************************
	// mouseDrag
	//
	// Processes mouse drag events.
	//
	// Inputs:
	//     pMsg                        event
	//     x, y                        the coordinates of the cursor
	//
	// Outputs:
	//     returns                     false if not handled
	//************************************************************************************************
	public boolean mouseDrag(Event pMsg, int x, int y)
	{
		// Store the latest point
		m_currentPoint.x = x;
		m_currentPoint.y = y;

		// pass to child if there is a tool
		if (m_childTool != null)
		{
			return m_childTool.mouseDrag(pMsg, x, y);
		}

		return false;
	}

	//************************************************************************************************
	// mouseMove
	//
	// Tool mouse move event handler.
	//
	// Inputs:
	//     pMsg                     event
	//     x, y                     the coordinates of the cursor
	//
	// Outputs:
	//     returns                  false if not handled
	//************************************************************************************************
	public boolean mouseMove(Event pMsg, int x, int y)
	{
		// pass to child if there is a tool
		if (m_childTool != null)
		{
			return m_childTool.mouseMove(pMsg, x, y);
		}

		return false;
	}

	//************************************************************************************************
	// mouseEnter
	//
	// Processes mouse enter events.
	//
	// Inputs:
	//     pMsg                     event
	//     x, y                     the coordinates of the cursor
	//
	// Outputs:
	//     returns                  false if not handled
	//************************************************************************************************
	public boolean mouseEnter(Event pMsg, int x, int y)
	{
		// pass to child if there is a tool
		if (m_childTool != null)
		{
			return m_childTool.mouseEnter(pMsg, x, y);
		}
		return (false);
	}

	//************************************************************************************************
	// mouseExit
	//
	// Processes mouse exit events.
	//
	// Inputs:
	//     pMsg                     event
	//     x, y                     the coordinates of the cursor
	//
	// Outputs:
	//     returns                  false if not handled
	//************************************************************************************************
	public boolean mouseExit(Event pMsg, int x, int y)
	{
		// pass to child if there is a tool
		if (m_childTool != null)
		{
			return m_childTool.mouseExit(pMsg, x, y);
		}
		return (false);
	}

	//************************************************************************************************
	// keyDown
	//
	// Processes KEY DOWN
	//
	// Inputs:
	//     pMsg                     event
	//     nChar                    key
	//
	// Outputs:
	//     returns                  false if not handled
	//************************************************************************************************
	public boolean keyDown(Event pMsg, int nChar)
	{
		// pass to child if there is a tool
		if (m_childTool != null)
		{
			return m_childTool.keyDown(pMsg, nChar);
		}

		return (false);
	}


	//************************************************************************************************
	// keyUp
	//
	// Processes KEY UP
	//
	// Inputs:
	//     pMsg                     event
	//     nChar                    key
	//
	// Outputs:
	//     returns                  false if not handled
	//************************************************************************************************
	public boolean keyUp(Event pMsg, int nChar)
	{
		// end dragging and clear the active handle
		m_bDragMode = false;
		// Any key release ends a drag and clears the grabbed handle, even if the mouse button is
		// still down.
		m_nHandleID = -1;

		// pass to child if there is a tool
		if (m_childTool != null)
		{
			return m_childTool.keyUp(pMsg, nChar);
		}

		return (false);
	}

	public void deactivate()
	{
		// if there is a child, deactivate it
		if (m_childTool != null)
		{
			m_childTool.deactivate();
		}
	}

	// ===========================================================================
	//
	// Utility Methods - Update
	//
	// ===========================================================================
	public void execute(Object applyData){}
	public void update(){}
	public boolean swap(Object applyData, AttributeContainer attrContainer) { return false; }

	// ===========================================================================
	//
	// Utility Methods - Rectangle / Drawing
	//
	// ===========================================================================
	public Rectangle getMouseUpRectangle()
	{
		// The rectangle is normalized whichever way the user dragged; down (10,20) and up (4,30)
		// give x=4, y=20, width 6, height 10.
		int left = (m_downPoint.x < m_upPoint.x) ? m_downPoint.x : m_upPoint.x;
		int top  = (m_downPoint.y < m_upPoint.y) ? m_downPoint.y : m_upPoint.y;

		return new Rectangle(left,top,Math.abs(m_upPoint.x-m_downPoint.x),Math.abs(m_upPoint.y-m_downPoint.y));
	}

	public Rectangle getMouseDragRectangle()
	{
		int left = (m_downPoint.x < m_currentPoint.x) ? m_downPoint.x : m_currentPoint.x;
		int top  = (m_downPoint.y < m_currentPoint.y) ? m_downPoint.y : m_currentPoint.y;

		return new Rectangle(left,top,Math.abs(m_currentPoint.x-m_downPoint.x),Math.abs(m_currentPoint.y-m_downPoint.y));
	}

	public void activateTool(BaseTool pTool)
	{
		m_view.activateTool(pTool);
	}

	public void deactivateTool(BaseTool tool)
	{
		// A tool with a parent hands the request up and then drops its parent link, so a second
		// call on this tool falls through to the branches below.
		if (m_parentTool != null)
		{
			// let the parent deactivate the tool
			m_parentTool.deactivateTool(tool);
			m_parentTool = null;
		}

		// the tool passed in is our child
		else if (tool == m_childTool)
		{
			// make sure that the view knows we are deactivating the current tool
			if (m_view.getActiveTool()==m_childTool)
			{
				m_view.deactivateTool(tool);
			}
			else
			{
				m_childTool.deactivate();
			}

			// remove the reference here
			m_childTool = null;
		}

		else
		{
			// deactivate this tool in the view
			m_view.deactivateTool(this);
		}
	}


	// ===========================================================================
	//
	// Utility Methods - Handles & HitTesting
	//
	// ===========================================================================
	protected void drawHandles(AdvGraphics graphics, Rectangle clipRect)
	{
		Rectangle pHandleRect;
		int nHandleCount = getHandleCount();
		for (int nHandle = 0; nHandle < nHandleCount; nHandle++)
		{
			// compute the handle rect
			pHandleRect = getHandleRect(clipRect, nHandle);
			if (pHandleRect != null)
			{
				// draw the handle
				paintHandle(graphics, pHandleRect, nHandle);
			}
		}
	}

	protected void paintHandle(AdvGraphics graphics, Rectangle handle, int nHandle)
	{
	}

	private final Rectangle getHandleRect(Rectangle spanRect, int handleId)
	{
		Rectangle myRect = new Rectangle();

		// find the center point
		int xCenter = spanRect.x + (spanRect.width / 2);
		int yCenter = spanRect.y + (spanRect.height / 2);

		// position the handle around the span rectangle
		switch (handleId)
		{
			case HANDLE_NORTHWEST:
				// Handles sit outside the span rectangle, touching its edges; with HANDLE_SIZE 6
				// the northwest handle for a span at (10,10) covers 4..9 on both axes.
				myRect.x = spanRect.x - HANDLE_SIZE;
				myRect.y = spanRect.y - HANDLE_SIZE;
				break;

			case HANDLE_NORTHEAST:
				myRect.x = spanRect.x + spanRect.width;
				myRect.y = spanRect.y - HANDLE_SIZE;
				break;

			case HANDLE_SOUTHEAST:
				myRect.x = spanRect.x + spanRect.width;
				myRect.y = spanRect.y + spanRect.height;
				break;

			case HANDLE_SOUTHWEST:
				myRect.x = spanRect.x - HANDLE_SIZE;
				myRect.y = spanRect.y + spanRect.height;
				break;

			case HANDLE_NORTH:
				// The side handles are centered on the edge; for xCenter 12 the north handle spans
				// x 9..14.
				myRect.x = xCenter - (HANDLE_SIZE / 2);
				myRect.y = spanRect.y - HANDLE_SIZE;
				break;

			case HANDLE_EAST:
				myRect.x = spanRect.x + spanRect.width;
				myRect.y = yCenter - (HANDLE_SIZE / 2);
				break;

			case HANDLE_SOUTH:
				myRect.x = xCenter - (HANDLE_SIZE / 2);
				myRect.y = spanRect.y + spanRect.height;
				break;

			case HANDLE_WEST:
				myRect.x = spanRect.x - HANDLE_SIZE;
				myRect.y = yCenter - (HANDLE_SIZE / 2);
				break;
		}

		// finish up
		myRect.width = HANDLE_SIZE;
		myRect.height = HANDLE_SIZE;
		return myRect;
	}

	public int mouseHitTest(Rectangle paintRect, Point point)
	{
		// Copied because grow below would otherwise change the caller's rectangle.
		Rectangle checkRect = new Rectangle(paintRect.x, paintRect.y, paintRect.width, paintRect.height);

		// Check for handles
		int i, n = getHandleCount();
		// Handles are tested before the body, so a point on a handle returns its id 0..7 even when
		// it also lies inside the rectangle.
		for (i = 0; i < n; i++)
		{
			Rectangle rHandle = getHandleRect(checkRect, i);
			if (point.x >= rHandle.x && point.x < rHandle.x + rHandle.width &&
				point.y >= rHandle.y && point.y < rHandle.y + rHandle.height)
				return i;
		}
		// Gross outer hit test
		checkRect.grow(HANDLE_SIZE, HANDLE_SIZE);
		if (checkRect.inside(point.x, point.y))
		{
			if (point.x > checkRect.x + HANDLE_SIZE && point.x < checkRect.x + checkRect.width - HANDLE_SIZE &&
			point.y > checkRect.y + HANDLE_SIZE && point.y < checkRect.y + checkRect.height - HANDLE_SIZE)
			{
				return HANDLE_INSIDE;
			}
			else
			{
				return HANDLE_BORDER;
			}
		}
		// No hit
		return HANDLE_OUTSIDE;
	}

	protected int getHandleCount()
	{
		// With a fixed aspect ratio only the corner handles 0..3 are shown and hit tested, since
		// the side handles 4..7 would stretch a single axis.
		return maintainAspectRatio() ? 4 : 8;
	}

	protected final int getHandleSize()
	{
		return HANDLE_SIZE;
	}

	public boolean maintainAspectRatio()
	{
		return m_view.stretchMustMaintainAspectRatio();
	}

	protected boolean isPointSelection()
	{
		// A release within 2 pixels of the press on both axes counts as a click, not a drag; a
		// move of (2,-2) is still a point selection, a move of 3 is not.
		if( m_upPoint.x > m_downPoint.x + 2 || m_upPoint.x < m_downPoint.x - 2 ||
			m_upPoint.y > m_downPoint.y + 2	|| m_upPoint.y < m_downPoint.y - 2)
		{
			return false;
		}
		else
		{
			return true;
		}
	}


	// ===========================================================================
	//
	// Utility Methods - Misc
	//
	// ===========================================================================
	public void setCursor(int id)
	{
		// if the id has changed, update the view
		if (m_currentCursor != id)
		{
			// update the local cursor to the new id
			m_currentCursor = id;
			// change the cursor in the view
			getView().setCursor(m_currentCursor);
		}
	}

}
