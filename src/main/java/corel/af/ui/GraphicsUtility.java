package corel.af.ui;

import corel.af.joi.ComponentBarContainerI;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;

/**
 * A class which contains static methods for common UI graphics routines.
 */

public final class GraphicsUtility {
	
	// Constants
	public static final int TRIANGLE_WIDTH = 7;
	public static final int TRIANGLE_HALF_WIDTH = 3;
	/**
	 * The width 7 is 2 * 3 + 1, so the apex sits on a centre pixel. The height is 3 + 1 = 4.
	 */
	public static final int TRIANGLE_HEIGHT = TRIANGLE_HALF_WIDTH + 1;
    public static final int CHECKMARK_HEIGHT = 8;
    public static final int RADIO_HEIGHT = CHECKMARK_HEIGHT;
    
    static int[]    m_ax;
    static int[]    m_ay;
	
	/**
	 * Draws a rectangle border using distinct shadow and highlight colors so that it
	 * appears 3D.
	 * @param graphics graphics context.
	 * @param highlight highlight color.
	 * @param shadow shadow color.
	 * @param x left of rectangle.
	 * @param y top of rectangle.
	 * @param width width of rectangle.
	 * @param height height of rectangle.
	 * @param bLowered set to TRUE if the border is lowered, FALSE otherwise.
	 */
	public static void draw3DRect(Graphics graphics, Color highlight, Color shadow, int x, int y, int width, int height, boolean bLowered)
	{
		// The caller's color is restored at the end. Edges run to width - 1 and height - 1, so the
		// border covers exactly width by height pixels.
		Color origColor = graphics.getColor();
		
		// Draw background top and left edges
		graphics.setColor(bLowered? highlight: shadow);
		graphics.drawLine(x, y, x + width - 1, y);
		graphics.drawLine(x, y, x, y + height - 1);

		// Draw background right and bottom edges
		graphics.setColor(bLowered? shadow: highlight);
		graphics.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
		graphics.drawLine(x, y + height - 1, x + width - 1, y + height - 1);

		graphics.setColor(origColor);
	}

	/**
	 * Draws a caption group box rectangle border
	 * using distinct shadow and highlight colors so that it appears 3D.
	 * @param graphics graphics context.
	 * @param strCaption groupbox caption.
	 * @param x left of rectangle.
	 * @param y top of rectangle.
	 * @param width width of rectangle.
	 * @param height height of rectangle.
	 */
	public static void drawGroupBox(Graphics graphics, String strCaption, int x, int y, int width, int height)
	{
		if (strCaption != null) {
			// Compute space needed for caption
			FontMetrics fm = graphics.getFontMetrics(graphics.getFont());

			graphics.setColor (Color.black);
			// The baseline sits half a font height below y, so the text straddles the top line.
			// That line has a gap from x + 5 to x + stringWidth + 5 for it. This branch leaves the
			// graphics color white.
			graphics.drawString(strCaption, x + 5, y + (fm.getHeight() >> 1));
			graphics.setColor (Color.black);
			graphics.drawLine(x, y, x + 4, y);
			graphics.drawLine(x + fm.stringWidth(strCaption) + 6, y, x + width - 1, y);
			graphics.drawLine(x, y, x, y + height - 1);
			graphics.setColor (Color.white);
			graphics.drawLine(x + width - 1, y, x + width -1, y + height -1);
			graphics.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
		} else {
			// Just call draw3DRect() for the correct 3d colors
			draw3DRect(graphics, Color.white, Color.black, x, y, width, height, false);
		}
	}
	
	/**
	 * Draws a triangle for combo box style drop downs.
	 * @param graphics graphics context.
	 * @param x1 x coordinate of the triangle.
	 * @param y1 y coordinate of the triangle.
	 * @param nPos direction code; 0 and 4 draw the triangle from horizontal lines.
	 */
	public static void drawDropDownTriangle(Graphics graphics, int x1, int y1, int nPos)
	{
		// Codes 0 and 4 draw horizontal lines. Codes 2 and 4 start at width 7 and shrink, and all
		// other codes start at a single pixel offset by 3 and grow. Exactly five lines are drawn,
		// at nStart through nStart + 4.
		boolean bHorizontal = (nPos == 0) || (nPos == 4);
		int nWidth = 0;
		int nStart = bHorizontal? y1: x1;
		int nStep;
		if (nPos != 4 && nPos != 2) {
			// Grow from the tip outwards
			nStep = -1;
			if (bHorizontal)
				x1 += 3;
			else
				y1 += 3;
		} else {
			// Shrink from the full width down to the tip
			nStep = 1;
			nWidth = 7;
		}
		while (true) {
			if (bHorizontal) {
  				graphics.drawLine(x1, y1, x1 + nWidth, y1++);
				x1 += nStep;
				if (y1 > (nStart + 4))
					return;
			} else {
				graphics.drawLine(x1, y1, x1++, y1 + nWidth);
				y1 += nStep;
				if (x1 > (nStart + 4))
					return;
			}
			// The width changes by 2 per line while the start moves by 1, keeping it symmetric.
			// Growing gives widths 0, 2, 4, 6, 8, and shrinking gives 7, 5, 3, 1, -1.
			nWidth -= (nStep << 1);
		}
	}

	/**
	 * Draws Corner Triangle for resizing drawing area.
	 * @param graphics graphics context.
	 * @param x1 x coordinate of the corner.
	 * @param y1 y coordinate of the corner.
	 */
	
	public static void drawCornerTriangle(Graphics graphics, int x1, int y1)
	{
		// Five vertical lines are drawn moving left. Their heights are 4, 3, 2, 1, 0 above y1, so
		// the column at x1 is the tallest.
		for (int i = 5; i-- > 0; x1--)
			graphics.drawLine(x1, y1, x1 - 0, y1 - i);
	}

	/**
	 * Draws a checkmark in the given position, size and graphics context.
	 * @param graphics graphics context.
	 * @param x x coordinate of the bottom left of the checkmark.
	 * @param y y coordinate of the bottom of the checkmark.
	 * @param width width of checkmark area.
	 */
	public static void drawCheckMark(Graphics graphics, int x, int y, int width)
	{
		// Draw our check mark
		int nSize = width / 3;
		// Three passes, each one pixel higher, give a stroke 3 pixels thick. For width 9, nSize is
		// 3: one line goes from (x, y-3) to (x+3, y), and the other from (x+3, y) to (x+8, y-6).
		for (int i = 0; i < 3; ++i) {
			graphics.drawLine(x, y - nSize - i, x + nSize, y - i);
			graphics.drawLine(x + nSize, y - i, x + width - 1, y - width + 3 - i);
		}
	}
	
	/**
	 * Draws a radio bullet in the given position and graphics context.
	 * @param graphics graphics context.
	 * @param x x coordinate of the left of the bullet.
	 * @param y y coordinate of the bottom of the bullet.
	 * @param diameter diameter of the bullet area.
	 */

	public static void drawRadioBullet(Graphics graphics, int x, int y, int diameter)
	{
		// Draw a graphic radio bullet from lines
		graphics.drawLine(x + 1, y, x + 3, y--);
		// Each y-- moves up one row after drawing. The rows upward from y are 3, 5, 5, 5 and 3
		// pixels wide.
		graphics.drawLine(x, y, x + 4, y--);
		graphics.drawLine(x, y, x + 4, y--);
		graphics.drawLine(x, y, x + 4, y--);
		graphics.drawLine(x + 1, y, x + 3, y);
	}
	
	/**
	 * Draws underline in menu or button labels.
	 * @param graphics graphics context.
	 * @param strLabel string to be accented.
	 * @param x x coordinate of top left corner of label.
	 * @param y y coordinate of top left corner of label.
	 * @param fm font metrics of the menu or button labels.
	 * @param nAccentIndex index of accented char in label space.
	 */
	public static void drawCharUnderline(Graphics graphics, String strLabel, int x, int y, FontMetrics fm, int nAccentIndex)
	{
		// Offset x to the position of the accented character
		int i = 0;
		// nAccentIndex must be from 0 to strLabel.length() - 1. Otherwise charAt throws
		// StringIndexOutOfBoundsException.
		while (i < nAccentIndex)
			x += fm.charWidth(strLabel.charAt(i++));

		graphics.drawLine(x, y + 1, x + fm.charWidth(strLabel.charAt(i)), y + 1);
	}
	
	
	/**
	 * Returns the location of a component relative to its enclosing frame, applet,
	 * dialog or component bar container.
	 * @param item menu or menubar item.
	 * @return the location of the item relative to its enclosing container
	 */
	public static Point getAbsoluteLocation(Component item)
	{	
		// Add parent offsets until a frame, applet, dialog or component bar container is reached
		Component parent = item.getParent();
		Point location = item.location();
		// The stopping container's own location is not added, so the result is relative to it.
		// With no such ancestor, offsets are summed up to the top.
		while (parent != null && !(parent instanceof Frame) && !(parent instanceof Applet) && !(parent instanceof Dialog) && !(parent instanceof ComponentBarContainerI)) {
			Point parentLoc = parent.location();
			location.translate(parentLoc.x, parentLoc.y);
			parent = parent.getParent();
		}
		return location;
	}	


	/**
	 * Draws a rectangle as a dotted line of 1 pixel on and 1 pixel off.
	 * @param graphics graphics context.
	 * @param left of rectangle.
	 * @param top of rectangle.
	 * @param width of rectangle.
	 * @param height of rectangle.
	 */
	public static void drawDottedRectangle(Graphics graphics, int left, int top, int width, int height) {
		int right = left + width - 1;
		int bottom = top + height - 1;

		// Draw top edge, then continue the dot pattern down the right edge
		int x;
		for (x = left; x <= right; x += 2)
			graphics.drawLine(x, top, x, top);
		// x is now the first position past right, 1 or 2 beyond it. Starting the right edge that
		// far below top keeps dots alternating around the corner. For example, right = left + 4
		// gives dots at left, left+2, left+4, and the right edge then starts at top + 2.
		for (int yRight = x - right + top; yRight <= bottom; yRight += 2)
			graphics.drawLine(right, yRight, right, yRight);

		// Draw left edge, then continue the dot pattern along the bottom edge
		int y;
		for (y = top; y <= bottom; y += 2)
			graphics.drawLine(left, y, left, y);
		for (int xBottom = y - bottom + left; xBottom <= right; xBottom += 2)
			graphics.drawLine(xBottom, bottom, xBottom, bottom);
	}
}
