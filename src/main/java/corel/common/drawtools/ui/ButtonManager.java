/*
 * Maps toolbar button labels to slots in a shared label table and produces button images from one
 * drawtools bitmap. The table is a static 40-slot array. It is built lazily on the first
 * getBitmapPosition call and then shared by every instance. The bitmap is loaded lazily, once per
 * instance, by getMainImage. getImage ties these together: it makes sure both exist, looks up the
 * label's slot index and passes that index to the image utility to produce the button image.
 */
package corel.common.drawtools.ui;

import corel.af.util.ImageUtility;
import corel.common.drawtools.drawi.ButtonManagerI;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.ImageObserver;

// button manager class
public class ButtonManager implements ButtonManagerI
{
	// methods for ButtonManagerI interface

	public Dimension getButtonSize()
	{
		return BUTTON_SIZE;
	}

	/**
	 * The observer must be a Component, because it is cast to one for ImageUtility. Once a
	 * non-null image is cached in m_MainImage, later calls on this instance skip loading, even if
	 * they pass a different observer.
	 */
	public Image getMainImage(ImageObserver observer)
	{
		// if main image hasn't been created yet
		if ( m_MainImage == null)
		{
			// load default image or alternate
			m_MainImage = new ImageUtility((Component) observer).loadImage(
				m_defaultBitmapPath,
				m_alternateBitmapPath);
		}

		// return image
		return m_MainImage;
	}

	/**
	 * The getBitmapPosition call below is kept only for its side effect: on the first call it
	 * builds m_ButtonMap. indexFromString reads that array without a null check, so dropping the
	 * call can throw NullPointerException. Its Point is discarded, and an unknown label reaches
	 * decodeAndCreateImage as index -1.
	 */
	public Image getImage(ImageObserver observer, String buttonlabel)
	{
		ImageUtility imUtil = new ImageUtility((Component) observer);

		// get image
		getMainImage(observer);

		// get point
		getBitmapPosition(buttonlabel);

		// return button
		return imUtil.decodeAndCreateImage(
			indexFromString(buttonlabel),
			DrawtoolImage.m_singleton,
			false);
	}

	// internal helper methods

	// index into button map given string
	protected int indexFromString(String buttonlabel)
	{
		// This scans every slot and skips null ones, as getBitmapPosition does.
		for (int i = 0; i < m_ButtonMap.length; ++i)
		{
			// Slot 24 is never assigned in initButtonMap, so the table always holds a null entry.
			if (m_ButtonMap[i] != null)
			{
				// Matching is exact and case-sensitive, so a null label matches nothing and yields
				// -1.
				if (m_ButtonMap[i].equals(buttonlabel))
				{
					return i;
				}
			}
		}

		return -1;
	}

	// initialize map with strings
	protected void initButtonMap()
	{
		// There are 40 slots and the width is 1, so each index equals its row number. 39 slots are
		// filled and slot 24 stays null.
		m_ButtonMap = new String[ kButtonArrayWidth * kButtonArrayHeight ];

		// column 1
		m_ButtonMap[ 0 * kButtonArrayWidth + 0]=		"Pick Tool";
		m_ButtonMap[ 4 * kButtonArrayWidth + 0]=		"Shape Tool";
		m_ButtonMap[ 8 * kButtonArrayWidth + 0]=		"Rectangle Tool";
		m_ButtonMap[12 * kButtonArrayWidth + 0]=		"Ellipse Tool";
		m_ButtonMap[16 * kButtonArrayWidth + 0]=		"Bezier Tool";
		m_ButtonMap[20 * kButtonArrayWidth + 0]=		"Artistic Text";
		m_ButtonMap[28 * kButtonArrayWidth + 0]=		"Zoom Tool";
		m_ButtonMap[32 * kButtonArrayWidth + 0]=		"Zoom In";
		m_ButtonMap[36 * kButtonArrayWidth + 0]=		"Zoom Out";
		// column 2
		m_ButtonMap[ 1 * kButtonArrayWidth + 0]=		"View One To One";
		m_ButtonMap[ 5 * kButtonArrayWidth + 0]=		"View Selection";
		m_ButtonMap[ 9 * kButtonArrayWidth + 0]=		"View Objects";
		m_ButtonMap[13 * kButtonArrayWidth + 0]=		"View Page";
		m_ButtonMap[17 * kButtonArrayWidth + 0]=		"Outline Tool";
		m_ButtonMap[21 * kButtonArrayWidth + 0]=		"Outline Rollup";
		m_ButtonMap[25 * kButtonArrayWidth + 0]=		"No Outline";
		m_ButtonMap[29 * kButtonArrayWidth + 0]=		"Hairline Outline";
		m_ButtonMap[33 * kButtonArrayWidth + 0]=		"1Pt Outline";
		m_ButtonMap[37 * kButtonArrayWidth + 0]=		"2Pt Outline";
		// column 3
		m_ButtonMap[ 2 * kButtonArrayWidth + 0]=		"3Pt Outline";
		m_ButtonMap[ 6 * kButtonArrayWidth + 0]=		"4Pt Outline";
		m_ButtonMap[10 * kButtonArrayWidth + 0]=		"Outline Color";
		m_ButtonMap[14 * kButtonArrayWidth + 0]=		"White Outline";
		m_ButtonMap[18 * kButtonArrayWidth + 0]=		"Black Outline";
		m_ButtonMap[22 * kButtonArrayWidth + 0]=		"Offwhite Outline";
		m_ButtonMap[26 * kButtonArrayWidth + 0]=		"Polygon Tool";
		m_ButtonMap[30 * kButtonArrayWidth + 0]=		"Fountain Fill";
		m_ButtonMap[34 * kButtonArrayWidth + 0]=		"Arrange";
		m_ButtonMap[38 * kButtonArrayWidth + 0]=		"Gray/Black Outline";
		// column 4
		m_ButtonMap[ 3 * kButtonArrayWidth + 0]=		"Fill Tool";
		m_ButtonMap[ 7 * kButtonArrayWidth + 0]=		"Fill Color Picker";
		m_ButtonMap[11 * kButtonArrayWidth + 0]=		"No Fill";
		m_ButtonMap[15 * kButtonArrayWidth + 0]=		"White Fill";
		m_ButtonMap[19 * kButtonArrayWidth + 0]=		"Black Fill";
		m_ButtonMap[23 * kButtonArrayWidth + 0]=		"OffWhite Fill";
		m_ButtonMap[27 * kButtonArrayWidth + 0]=		"Light Gray Fill";
		m_ButtonMap[31 * kButtonArrayWidth + 0]=		"Medium Gray Fill";
		m_ButtonMap[39 * kButtonArrayWidth + 0]=		"Gray/Black Fill";
		m_ButtonMap[35 * kButtonArrayWidth + 0]=		"Dark Gray Fill";
	}

	/**
	 * Returns null for an unknown label. Otherwise x is i % kButtonArrayWidth and y is i /
	 * kButtonArrayWidth. For example, "Zoom In" sits at slot 32, which gives (0, 32).
	 */
	public Point getBitmapPosition(String buttonlabel)
	{
		// determine point from buttonlabel

		// initialize map on first call
		if (m_ButtonMap == null)
		{
			// m_ButtonMap is static, so the first call from any instance builds it for all
			// instances.
			initButtonMap();
		}

		// search for button
		int i = indexFromString(buttonlabel);
		return (i == -1) ? null : new Point(i % kButtonArrayWidth, i / kButtonArrayWidth);
	}

	// internal members
	protected static String[] m_ButtonMap;
	protected Image m_MainImage;

	protected static final int kButtonArrayWidth = 1;
	protected static final int kButtonArrayHeight = 40;

	/**
	 * getButtonSize returns this one shared Dimension to every caller, so a caller that changes
	 * its fields changes them for everyone.
	 */
	protected static final Dimension BUTTON_SIZE = new Dimension(16, 16);

	// default file name of bitmap

	/** Default bitmap path*/
	protected final static String m_defaultBitmapPath = "images/drawtools2.gif";

	/** Alternate bitmap path*/
	protected final static String m_alternateBitmapPath = "../../class/images/drawtools2.gif";
}
