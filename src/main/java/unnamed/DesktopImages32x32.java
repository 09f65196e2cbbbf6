package unnamed;

import corel.af.util.GifImage;
import corel.af.util.GifImageI;

//	Image utility class.  This class holds the encoded string of a gif image
//	and creates the GifImage from it.
//	The art is a blank placeholder: one transparent strip of 13 images, 32 pixels apart.

public final class	DesktopImages32x32 implements GifImageI
{
	//
	//	DECLARATIONS
	//
	public static final int		Y_SHIFT					= 32;

	public static final String	image  = "" +
		"R0lGODlhIACgAfAAAP///wAAACH5BAEAAAAALAAAAAAgAKABQAKJhI+py+0Po5y02ouz3rz7D4biSJbmiabqyrbuC8fyTNf2jef6zvf+DwwKh8Si8YhMKpfMpvMJjUqn1Kr1is1qt9yu9wsOi8fksvmMTqvX7Lb7DY/L5/S6/Y7P6/f8vv8PGCg4SFhoeIiYqLjI2Oj4CBkpOUlZaXmJmam5ydnp+QkaKjpKWmoaVwAAOw==";

    /**
     * This constructor runs during class initialisation, so the image is decoded once, on first
     * use of the class.
     */
    static DesktopImages32x32		m_singleton = new DesktopImages32x32();
    /**
     * Keep this field without an initialiser. It is declared after m_singleton, whose constructor
     * sets it, and an "= null" here would clear that value again.
     */
    static GifImage						m_gifImage;

	private DesktopImages32x32()
	{
		createImage();
	}
	
	public static DesktopImages32x32    getInstance()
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
			// Y_SHIFT is the vertical step between images in the strip. Here it is 32, the height
			// of one image.
			m_gifImage		= new GifImage(image, 0, Y_SHIFT);
		}
		catch (Exception e)
		{
			// On failure m_gifImage stays null, and getGifImage returns null.
			System.out.println("DesktopImages32x32 exception: " + e.getMessage());
		}
    }
}
