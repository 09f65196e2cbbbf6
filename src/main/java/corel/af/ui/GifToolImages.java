/*
 * Keeps one image strip for the toolbar buttons: loading the class runs the static block, which
 * builds the only instance, and its constructor passes the string to GifImage with 0 and Y_SHIFT,
 * storing the result for getGifImage.
 */
package corel.af.ui;

import corel.af.util.GifImage;
import corel.af.util.GifImageI;

/*
 * A  singleton  class  to  contain  the images of the toolbar buttons (50 tiles of 16 x 16, blank placeholders),
 * one below the other
 */

public final class GifToolImages implements GifImageI
{
	static GifToolImages  m_singleton;
	static GifImage		m_gifImage;

	public static final int Y_SHIFT     = 16;

	public static final String image = "R0lGODlhEAAgA/AAAMDAwAAAACH5BAEAAAAALAAAAAAQACADQAKGhI+py+0Po5y02ouz3rz7D4biSJbmiabqyrbuC8fyTNf2jef6zvf+DwwKh8Si8YhMKpfMpvMJjUqn1Kr1is1qt9yu9wsOi8fksvmMTqvX7Lb7DY/L5/S6/Y7P6/f8vv8PGCg4SFhoeIiYqLjI2Oj4CBkpOUlZaXmJmam5ydnp+QkaKjpKVQAAOw==";

	private GifToolImages()
	{
		createImage();
	}

	public static GifToolImages getInstance()
	{
		return(m_singleton);
	}

	public GifImage getGifImage()
	{
		return(m_gifImage);
	}

	private void createImage()
	{
		try {
			m_gifImage = new GifImage(image,
									0,
									Y_SHIFT);
		} 
		catch (Exception e) {
			// The failure is only printed, so m_gifImage stays null and getGifImage then returns
			// null.
			System.out.println("GifToolImages exception: " + e.getMessage());
		}

	}


	static {
		// Runs when the class loads, so getInstance never returns null.
		m_singleton = new GifToolImages();
	}
}
