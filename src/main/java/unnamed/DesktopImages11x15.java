package unnamed;

import corel.af.util.GifImage;
import corel.af.util.GifImageI;

//	Image utility class.  This class holds the encoded string of a gif image
//	and creates the GifImage from it.
//	The art is a blank placeholder: one transparent strip of 2 images, 15 pixels apart.

public final class	DesktopImages11x15 implements GifImageI
{
	//
	//	DECLARATIONS
	//
	public static final int		Y_SHIFT					= 15;

	public static final String	image  = "" +
		"R0lGODlhCwAeAPAAAP///wAAACH5BAEAAAAALAAAAAALAB4AQAIQhI+py+0Po5y02ouz3rynAgA7";

    /**
     * This constructor runs during class initialisation, so the image is decoded once, on first
     * use of the class.
     */
    static DesktopImages11x15		m_singleton = new DesktopImages11x15();
    /**
     * Keep this field without an initialiser. It is declared after m_singleton, whose constructor
     * sets it, and an "= null" here would clear that value again.
     */
    static GifImage						m_gifImage;

	private DesktopImages11x15()
	{
		createImage();
	}
	
	public static DesktopImages11x15    getInstance()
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
			m_gifImage		= new GifImage(image, 0, Y_SHIFT);
		}
		catch (Exception e)
		{
			// On failure m_gifImage stays null, and getGifImage returns null.
			System.out.println("DesktopImages11x15 exception: " + e.getMessage());
		}
    }
}
