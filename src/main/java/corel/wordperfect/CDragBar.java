package corel.wordperfect;

import corel.af.advgraphics.AdvGraphics;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * Canvas that paints and drags the objects in m_DragObj. m_DragObj is not assigned here, so it
 * must be set before any paint or mouse event.
 */
public class CDragBar extends Canvas
{
	protected CRuler m_Ruler;
	protected Vector m_DragObj;
	protected int m_nDragIndex;

	private Rectangle m_NewRect;
	private boolean m_bDirtyRect;
	private Color m_bColor;

	/** CDragBar  **/
	public CDragBar(CRuler Ruler, Color c)
	{
		m_Ruler = Ruler;
		m_bColor = c;
		initialize();
	}

	/** initialize  **/
	private void initialize()
	{
    	/** initialize the variable m_nDragIndex to be no valid index **/
		m_nDragIndex	= -1;

		/** ignore all the dirty rectangle first  **/
		m_bDirtyRect	= false;
	}

	/**
	 * Skips the default background clear; paint erases only the dirty rectangle.
	 */
	public synchronized void update(Graphics g)
	{
		paint(g);
	}

	/** paint  **/
	public synchronized void paint(Graphics g)
	{
		int	nUpper = getNumDragObjs();

    	/** paint non background pixels on the dirty rectangle  **/
		if (m_bDirtyRect)
		{
    		/** erase back ground of dirty rectangles  **/
			g.setColor(m_bColor);

			/** has valid object selected, erase previous part
			    otherwise erase new part  **/
			if (m_nDragIndex <= nUpper && m_nDragIndex != -1)
			{
				CDragObject o = getDragObjAt(m_nDragIndex);
				// The x - 1 matches CDragObject.paint, which draws one pixel left of the
				// rectangle.
				g.fillRect(	o.getAbsXPos()-1, o.getYPos(),
    							o.getWidth(), o.getHeight());
			}
			else
			{
				g.clearRect(m_NewRect.x, m_NewRect.y, m_NewRect.width, m_NewRect.height);
			}

			m_bDirtyRect = false;
		}

    	/** draw drag objects  **/
		for (;nUpper-->0;)
		{
			CDragObject	o = getDragObjAt(nUpper);
			o.paint(g, this);
		}
	}

	/** mouseDown  **/
	public boolean mouseDown(Event evt, int x, int y)
	{
		int i, nUpper = getNumDragObjs();
								  
		// Moves the click into ruler coordinates, the same space as the objects' positions.
		x += m_Ruler.getRulerDeviceOffset();

		for (i=0; i<nUpper; i++)
		{
			if (getDragObjAt(i).isInside(x,y))
			{
				m_nDragIndex = i;
				getDragObjAt(i).setDragOffset( x - getDragObjAt(i).getAbsXPos(),
											   y- getDragObjAt(i).getAbsYPos());
				break;
			}
		}			  

		return true;
	}

	/** mouseDrag  **/
	public boolean mouseDrag(Event evt, int x, int y, AdvGraphics g)
	{
		Point P = new Point(x, 0);
		Point DP;
		Point DS;
		CDragObject o;

		if (g != null)
		{
			/** convert the point to logic point **/
			P.x += m_Ruler.getRulerDeviceOffset();
			g.deviceToLogic(P,P);

			// Moves outside the bar's width are ignored, so an object can't be dragged off the
			// canvas.
			if (m_nDragIndex != -1 && x >= 0 && x < size().width)
			{
				/** change the point to real world coordinates **/
				o = getDragObjAt(m_nDragIndex);

				DP = new Point(o.getXDragOffsetRelativeToHS(), 0);
				DS = new Point(o.getXAbsOffsetRelativeToHS(), 0);
				
				/** convert the point to logic point **/
				g.deviceToLogic(DP, DP);
				g.deviceToLogic(DS, DS);
				
				/* snap them to the grid of tab stops */
				P.x = ((P.x - DP.x) / (WPMChoice.TicInterval()/WPMChoice.StopsinTic())) * (WPMChoice.TicInterval()/WPMChoice.StopsinTic()) + DS.x;

				/* pass it back to the device coordinate */	
				g.logicToDevice(P,P);

				/** set the drag object's absolute position  **/
				if (o.slideable())
					o.setAbsPosition(P.x, y - o.getYDragOffset());
				else
					o.setAbsPosition(P.x, o.getYPos());

				/** set the dirty rectangle  **/
				m_NewRect = new Rectangle(P.x, o.getYPos(), o.getWidth(), o.getHeight());
				m_bDirtyRect = true;

				repaint();
			}
		}
		return true;
	}

	/** mouseUp  **/
	public boolean mouseUp(Event evt, int x, int y)
	{
    	/** ignore this index **/
		m_nDragIndex = -1;
		return true;
	}

	protected final CDragObject getDragObjAt(int nIndex)
	{
		return (CDragObject) m_DragObj.elementAt(nIndex);
	}

	public final int getNumDragObjs()
	{
		return m_DragObj.size();
	}

}
