package corel.af.ui;

import corel.af.util.GifImage;
import corel.af.util.GifImageI;

/*
 * A  singleton  class  to  contain  the images of the message box icons (4 tiles of 32 x 32, blank placeholders),
 * one below the other
 */

public final class MBIconImages implements GifImageI
{
	static MBIconImages  m_singleton;
	static GifImage		m_gifImage;

	/**
	 * The tile height and the step between tiles, so icon 2 starts at y 64.
	 */
	public static final int Y_SHIFT     = 32;

	public static final String image = "R0lGODlhIACAAPAAAMDAwAAAACH5BAEAAAAALAAAAAAgAIAAQAJFhI+py+0Po5y02ouz3rz7D4biSJbmiabqyrbuC8fyTNf2jef6zvf+DwwKh8Si8YhMKpfMpvMJjUqn1Kr1is1qt9yuF1AAADs=";

	private MBIconImages()
	{
		createImage();
	}

	public static MBIconImages getInstance()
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
			// On failure m_gifImage stays null and getGifImage returns null. Only a message is
			// printed.
			System.out.println("MBIconImages exception: " + e.getMessage());
		}

	}


	static {
		// Built once at class initialization, so getInstance returns the same object every time.
		m_singleton = new MBIconImages();
	}
}
