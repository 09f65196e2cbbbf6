/*
 * Keeps one shared GifImage built from the embedded string when the class loads. getInstance
 * returns the shared object and getGifImage returns its image.
 */
package corel.af.ui;

import corel.af.util.GifImage;
import corel.af.util.GifImageI;

/*
 * A  singleton  class  to  contain  images used by various
 * classes
 */

public final class Gif10Images implements GifImageI
{
	static Gif10Images  m_singleton;
	static GifImage		m_gifImage;

	public static final int Y_SHIFT     = 10;
	public static final int Next10      = 0;
	public static final int Previous10  = 1;
	public static final int End10       = 2;
	public static final int Start10     = 3;

	public static final String image = "R0lGODlhCgAoAMQAAAAAAIAAAACAAICAAAAAgIAAgACAgICAgAQEBIQEBISEBASEBISEhIQEhASEhAQEhMTExPz8BPwE/AT8/PwEBAT8BAQE/Pz8/MDAwP8AAAD/AP//AAAA//8A/wD//////yH5BAkIAAIALAAAAAAKACgAAAU+oCCO5AiUJHCigrqW7mu6KF3LKavvOj6ztlRwpgIWjTsfbwnM/UTH1tFGnb6iMiVzy80+pVDrqnotO6FcVggAOw";

	private Gif10Images()
	{
		createImage();
	}

	public static Gif10Images getInstance()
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
									Next10,
									Y_SHIFT);
		} 
		catch (Exception e) {
			// On failure only a message is printed, and m_gifImage stays null, so getGifImage then
			// returns null.
			System.out.println("Gif10Images exception: " + e.getMessage());
		}

	}


	static {
		// Running at class load means getInstance already has the instance before its first call.
		m_singleton = new Gif10Images();
	}
}
