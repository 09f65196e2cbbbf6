package unnamed;

import corel.af.util.GifImage;
import corel.af.util.GifImageI;

//	Image utility class.  This class holds the encoded string of a gif image
//	and creates the GifImage from it.
//	The art is a blank placeholder: one transparent strip of 13 images, 16 pixels apart.

public final class	DesktopImages16x16 implements GifImageI
{
	//
	//	DECLARATIONS
	//
	public static final int		Y_SHIFT					= 16;

	public static final String	image  = "" +
		"R0lGODlhEADQAPAAAP///wAAACH5BAEAAAAALAAAAAAQANAAQAI9hI+py+0Po5y02ouz3rz7D4biSJbmiabqyrbuC8fyTNf2jef6zvf+DwwKh8Si8YhMKpfMpvMJjUqn1OqiAAA7";

    /**
     * This constructor runs during class initialisation, so the image is decoded once, on first
     * use of the class.
     */
    static DesktopImages16x16		m_singleton = new DesktopImages16x16();
    /**
     * Keep this field without an initialiser. It is declared after m_singleton, whose constructor
     * sets it, and an "= null" here would clear that value again.
     */
    static GifImage						m_gifImage;

	private DesktopImages16x16()
	{
		createImage();
	}
	
	public static DesktopImages16x16    getInstance()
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
			System.out.println("DesktopImages16x16 exception: " + e.getMessage());
		}
    }
}
