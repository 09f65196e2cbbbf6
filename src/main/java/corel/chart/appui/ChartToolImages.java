package corel.chart.appui;

import corel.af.util.GifImage;
import corel.af.util.GifImageI;

/*
 * A singleton holding the images of the chart toolbar buttons (9 tiles of 16 x 16, blank
 * placeholders), one below the other.
 */
public final class ChartToolImages implements GifImageI
{
	/**
	 * There is no getter; callers read this field, which the static block sets.
	 */
	public static ChartToolImages m_singleton;
	static GifImage m_gifImage;

	public static final int Y_SHIFT = 16;

	public static final String image = "R0lGODlhEACQAIAAAMDAwAAAACH5BAEAAAAALAAAAAAQAJAAAAIxhI+py+0Po5y02ouz3rz7D4biSJbmiabqyrbuC8fyTNf2jef6zvf+DwwKh8Si8egpAAA7";

	private ChartToolImages()
	{
		try {
			m_gifImage = new GifImage(image, 0, Y_SHIFT);
		}
		catch (Exception e) {
			// On failure m_gifImage stays null and only a message is printed.
			System.out.println("ChartToolImages exception: " + e.getMessage());
		}
	}

	public GifImage getGifImage()
	{
		return m_gifImage;
	}

	static {
		m_singleton = new ChartToolImages();
	}
}
