/*
 * Represents a draggable image on a ruler bar as a rectangle whose x is the image's left edge,
 * with the hot spot kept as an offset from that edge. The position setters differ only in their
 * reference point: the absolute left edge, the hot spot, or a mouse point minus the drag offsets
 * recorded at mouse-down. Width and height come only from setImage, so an object has zero size
 * until an image is set. loadImage fetches an image and blocks until MediaTracker finishes,
 * retrying under a class-relative path when the first load errors.
 */
package corel.wordperfect;

import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;

abstract class CDragObject
{
	/**
	 * Prefix added to the image file name when the first load attempt reports an error.
	 */
	static final String SRC_TO_CLASS_PATH = "../../class/";

	private Rectangle m_Rect;
	private Image 	  m_Image;
	/**
	 * Offset from the rectangle's left edge to the hot spot; for example, x=100 and hotSpot=5 give
	 * a left edge of 95, and getHotSpot returns 100.
	 */
	private int		  m_hotSpot;
	private int		  m_dragOffset;
	private int		  m_width;
	private int		  m_yDragOffset;
	private boolean	  m_slideable;

	/** CDragObject  **/
	public CDragObject()
	{
		m_Rect	= new Rectangle(0, 0, 0, 0);
		m_hotSpot		= 0;
		m_dragOffset	= 0;
		m_width			= 0;
		m_slideable		= false;
	}

	/** CDragObject  **/
	public CDragObject(int x, int y, int hotSpot, int width, boolean slideable)
	{
		// Width and height stay 0 until setImage; getWidth reads the rectangle, not the width
		// argument stored below.
		m_Rect			= new Rectangle(x-hotSpot, y, 0, 0);
		m_hotSpot		= hotSpot;
		m_dragOffset	= 0;
		m_slideable		= slideable;
		m_width			= width;
	}

	/** CDragObject  **/
	public CDragObject(int x, int y, int hotSpot, int width)
	{
		this(x, y, hotSpot, width, false);
	}

	public final int getWidth()
	{
		return m_Rect.width;
	}

	public final int getHeight()
	{
		return m_Rect.height;
	}

	public final int getHotSpot()
	{
		return m_Rect.x + m_hotSpot;
	}

	public final int getXAbsOffsetRelativeToHS()
	{
		return -m_hotSpot;
	}

	public final int getXDragOffsetRelativeToHS()
	{
		// The drag offset is measured from the left edge, so subtracting the hot spot measures it
		// from the hot spot; for example, offset 8 and hot spot 5 give 3.
		return m_dragOffset-m_hotSpot;
	}

	public final int getHotSpotOffset()
	{
		return m_hotSpot;
	}

	public final int getAbsXPos()
	{
		return m_Rect.x;
	}

	public final int getAbsYPos()
	{
		return m_Rect.y;
	}

	public final boolean slideable()
	{
		return m_slideable;
	}

	public final int getDragOffset()
	{
		return m_dragOffset;
	}

	public final int getYDragOffset()
	{
		return m_yDragOffset;
	}

	public final int getYPos()
	{
		return m_Rect.y;
	}

	/** set*Position  **/
	public final void setDragPosition(int x, int y)
	{
		// Subtracting the offsets recorded at mouse-down keeps the grabbed point of the image
		// under the cursor.
		m_Rect.x = x - m_dragOffset;
		m_Rect.y = y - m_yDragOffset;
	}

	public final void setAbsPosition(int x, int y)
	{
		m_Rect.x = x;
		m_Rect.y = y;
	}

	public final void setHSPosition(int x, int y)
	{
		m_Rect.x = x - m_hotSpot;
		m_Rect.y = y;
	}

	/** isInside  **/
	public final boolean isInside(int x, int y)
	{
		int		nWidth	= 0;
	
		return m_Rect.inside(x,y);
	}

	/** setDragOffset  **/
	public final void setDragOffset(int dragOffset)
	{	m_dragOffset = dragOffset;}

	public final void setDragOffset(int dragOffset, int ydragOffset)
	{
		m_dragOffset = dragOffset;
		m_yDragOffset = ydragOffset;
	}

	/** setImage  **/
	public final void setImage(Container c, Image I)
	{
		m_Image         = I;
        m_Rect.width    = m_Image.getWidth(c);
        m_Rect.height   = m_Image.getHeight(c);
	}

	/** paint  **/
	public synchronized void paint(Graphics g, Canvas c)
	{
		g.drawImage(m_Image, m_Rect.x-1, m_Rect.y, c);
	}

	/** getAppletFromContainer  **/
	private static Applet getAppletFromContainer(Container c)
	{
		// Returns null when there is no Applet ancestor; A.getImage below then throws, and the
		// catch blocks fall back to the default toolkit.
		Component	M = c.getParent();

		while (M != null)
		{
			if (M instanceof Applet)
				return (Applet 	)M;
			M = M.getParent();
		}
		return null;
	}

	/** loadImage  **/
	protected Image loadImage(final Container c, final String sImageFile)
	{
		Image			I;
		MediaTracker	M = new MediaTracker(c);
		Applet			A = getAppletFromContainer(c);

		/** get the image  **/
		try
		{
			I = A.getImage(A.getDocumentBase(), sImageFile);
		}
		catch (Exception ex)
		{
			I = Toolkit.getDefaultToolkit().getImage(sImageFile);
		}

		/** wait for image  **/
		M.addImage(I,0);

		/** make sure our image is ready before we grab the size info  **/
		try
		{
			// Blocks until image 0 has loaded or failed, so that setImage can read its real size.
			M.waitForID(0);
		}
		catch (InterruptedException ex)
		{
			System.out.println("Unable to load image : " + sImageFile);
		}

		/** make sure image is ok, if not, try class path  **/
		if ((M.statusID(0, true) & MediaTracker.ERRORED) != 0)
		{
			try
			{
				I = A.getImage(A.getDocumentBase(), SRC_TO_CLASS_PATH + sImageFile);
			}
			catch (Exception ex)
			{
				I = Toolkit.getDefaultToolkit().getImage(SRC_TO_CLASS_PATH + sImageFile);
			}

			/** wait for image  **/
			M.addImage(I,1);

			/** make sure our image is ready before we grab the size info  **/
			try
			{
				M.waitForID(1);
			}
			catch (InterruptedException ex)
			{
				System.out.println("Unable to load image : " + SRC_TO_CLASS_PATH + sImageFile);
			}
		}

		return I;
	}
}
