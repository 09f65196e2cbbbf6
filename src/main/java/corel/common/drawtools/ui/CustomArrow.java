package corel.common.drawtools.ui;

import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.Fill;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

/** An up/down arrow
*
*/
public class CustomArrow
{
	/** Constructor
	 *
	 *	@param position the (relative) position on the panel in which the arrow is to be placed.
	 *	@param fill  the  <CODE>Fill</CODE> to applied to the arrow
	 *	@param width the width of the panel the arrow is placed on
	 *	@param color the <CODE>Color</CODE> to be assigned to the arrow
	 *
	 **/
	public CustomArrow (int position, Fill fill, int width,  Color color)
	{
		// Position is a percentage from 0 to 99 of width, and 99 is pinned to the right end.
		m_pos = position;
		m_Width = width;
		m_fill = fill;
		m_bCurrent  = false;
		m_fillColor = color;
		int xpoints[] = new int[3];
		int ypoints[] = new int[3];
		// The polygon starts with three zero points, and setPolygon fills them in.
		m_gon = new Polygon(xpoints,ypoints,3);
		setPolygon();
	}

    /** Specifies where on the panel to draw the arrow
	 *
	 *	@return	xpos	the integer value representing the position
	**/
	public int getPosition()
	{
		int xpos;
		/* determine the arrow's current position */
		if (m_pos ==99)
		{
			// For example, width 200 gives 185, so the 10-pixel-wide arrow stays inside the panel.
			xpos = (m_Width - 15);
		}
		else
		{
			// For example, position 30 on width 200 gives 60, plus 5, for 65. Multiplying first
			// keeps integer precision.
			xpos = (m_pos * m_Width/100);
			xpos += 5;
		}
		return xpos;
	}

    /** Draws the polygon for the arrow when it is
		initialized -- determines the arrow shape
	**/
	public void setPolygon()
	{
		int xpos = getPosition();
		// The points form a downward triangle 10 pixels wide and 5 high, starting at the computed
		// x.
		m_gon.xpoints[0] = xpos;
		m_gon.ypoints[0] = 0;
		m_gon.xpoints[1] = m_gon.xpoints[0] + 10;
		m_gon.ypoints[1] = m_gon.ypoints[0];
		m_gon.xpoints[2] = m_gon.xpoints[0] + 5;
		m_gon.ypoints[2] = m_gon.ypoints[0] + 5;
	}

    /** Paints the arrow
	 *
	 * 	@param  g	the <CODE>Graphics</CODE> class to be applied to the arrow
	**/
	public void paint(Graphics g)
	{
		AdvGraphics drawG = new AdvGraphics(g);
		// The outline is drawn before the fill, so the fill covers its interior.
		drawG.drawPolygon(m_gon);
		drawG.fillPolygon(m_gon,m_fill);
		drawG.dispose();
	}

	/** Sets the fill color for the arrow
	 *
	 *	@Param  color	the <CODE>Color</CODE> that is to be assigned to the arrow
	**/
	public void setFillColor(Color  color)
	{
		// This changes the shared Fill object, not m_fillColor, so getColor is not affected.
		m_fill.setSolidRGBColor(color);
	}

    /** Gets the arrow's color
	 *
	 * 	@return	color	the <CODE>Color</CODE> of the arrow
	 *
	**/
	public Color getColor()
	{
		return m_fillColor;
	}

    /** Sets the color
	 **/
	public void setColor(Color color)
	{
		m_fillColor = color;
	}

    /** Gets the fill for the arrow
	 *
	 *	@return	fill	the <CODE>Fill</CODE> that is applied to the arrow
	 *
  	**/
	public Fill getFill()
	{
		return m_fill;
	}

    /** Gets the arrow's current position
	 *
	 * 	@return	m_pos	the integer value representing the x-position of the arrow
	 *
	**/
	public int getArrowPos()
	{
		return  m_pos;
	}

    /** Sets the arrow position and calls
		setPolygon to move the arrow
		**/
	public void setArrowPos(int pos)
	{
		m_pos = pos;
		// The polygon is recomputed because its points depend on m_pos.
		setPolygon();
	}

    /** Marks whether this is the "current" arrow; the current
		arrow is filled black, the others white
		@param bTof	true if it's the current arrow; false if not
		**/
	public void setCurrent(boolean bTof)
	{
		m_bCurrent = bTof;
		if (m_bCurrent)
		{
			// Current is marked by a black fill and non-current by white, which overwrites the
			// fill colour.
			setFillColor(Color.black);
		}
		else
		{
			setFillColor(Color.white);
		}
	}

	/** The <CODE>Fill</CODE> of the arrow*/
	protected Fill m_fill;

	/** The <CODE>Color</CODE> of the arrow*/
	Color m_fillColor;

	/** The (x) position of the arrow*/
	int m_pos;

	/** The polygon associated with the arrow*/
	Polygon m_gon;

	/** True if it is the current arrow*/
	boolean m_bCurrent;

	/** The width of the panel the arrow is placed on*/
	int m_Width;

}
