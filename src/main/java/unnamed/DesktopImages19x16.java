package unnamed;

import corel.af.util.GifImage;
import corel.af.util.GifImageI;

//	Image utility class.  This class holds the encoded string of a gif image
//	and creates the GifImage from it.

public final class	DesktopImages19x16 implements GifImageI
{
	//
	//	DECLARATIONS
	//
	public static final int		Y_SHIFT					= 16;

	public static final int		IdScroller					= 0;

	public static final String	image  = "" +
//
// Scroller
//
		"R0lGODlhEwAQAJEAAP///8DAwICAgAAAACH5BAkIAAEAL" +
		"AAAAAATABAAAAJDjI+Jw82aBphTDngkBfpiTTGCYHjLNo" +
		"2NMLAZyjqOC6ajKl81dc/xnsoBAg1YZQagoZLBS9KTY8BG" +
		"GMTtVrVis9xDAQA7";

    static DesktopImages19x16		m_singleton = new DesktopImages19x16();
    static GifImage						m_gifImage;

	/**
	 * A failure to decode is only printed, which leaves m_gifImage null for every caller.
	 */
	private DesktopImages19x16()
	{
		createImage();
	}
	
	public static DesktopImages19x16    getInstance()
	{
		return m_singleton;
	}
	
	public GifImage		getGifImage()
	{
		return m_gifImage;
	}

	private void createImage()
	{
		try
		{
// Scroller
//
			m_gifImage		= new GifImage(image, 0, Y_SHIFT);
		}
		catch (Exception e)
		{
			System.out.println("DesktopImages19x16 exception: " + e.getMessage());
		}
    }
}
