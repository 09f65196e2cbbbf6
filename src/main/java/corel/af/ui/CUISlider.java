package corel.af.ui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

/**
 * CUISlider: just a custom sliding bar with ticks and text. This class has to
 * handle a lot, however this is fairly easy to use and is left with the complete
 * control of the programmer. Two orientations are supported: horizontal and
 * vertical. Even within these orientations you can specifiy the side the ticks are
 * drawn on. This gives the widget a WYSIWYG feel to determine what kind of slider
 * is desired.
 * <p>
 * Has a minumum and maximum range. Setting the min and max values
 * handles the breaking up of that range into digestable chunks.
 * <p>
 * You must also specify the length of the slider. Its thickness is then
 * determined from the font height.
 *
 */

public class CUISlider extends Canvas
{
	// These are really just constants but are up here so people can change them before
	// compiling. Player's choice.
	private static final int THUMB_SIZE = 4;
	private static final int TEXT_BUFFER = 10;
	private static final int BAR_HEIGHT = 4;
	private static final Color ORIGINAL_THUMB_COLOR = new Color(160,160,160);
	private static final Color THUMB_COLOR_DOWN = ORIGINAL_THUMB_COLOR.brighter();

	// more variables than I would like but what can you do with a slider
	// We shall consider the left to be the minimum and the right
	// to be the maximum more or less.
	int m_nTextHeight;
	int m_nMin, m_nMax;
	int m_nValue;
	int m_nPixel;
	int m_nSize;
	int m_nPixelMin;
	int m_nPixelMax;
	Color m_thumbColor;
	Color m_barColor;
	Color m_textColor;
	String m_orientation;	// horizontal or vertical ??
	String m_tickOrientation;	// where do the ticks go? This is based on m_orientation

	int m_nNumTicks;	// guess how many :-)
	int m_nTotalHeight;
	public Dimension offDimension;
 	public Image 	 offImage;
   	public Graphics  offGraphics;

	// When numberTicks is -1, the number of ticks are decided for you.
	public CUISlider(int totalSize, int min, int max, int value, String orientation, int numberTicks, String tickOrientation)
	{
		m_nMin = min;
		m_nMax = max;
		m_nValue = value;
		m_nSize = totalSize;
		m_tickOrientation = tickOrientation;
		m_orientation = orientation;
		m_nNumTicks = numberTicks;
		if (m_nNumTicks == -1)
		{
			// Decide the number of ticks for them, just seat back and enjoy.
			if (Math.ceil((m_nMax - m_nMin)/5.0) == Math.floor((m_nMax - m_nMin)/5.0))
				m_nNumTicks = (m_nMax - m_nMin)/5 + 1;

			else if (Math.ceil((m_nMax - m_nMin)/4.0) == Math.floor((m_nMax - m_nMin)/4.0))
				m_nNumTicks = (m_nMax - m_nMin)/4 + 1;

			else if (Math.ceil((m_nMax - m_nMin)/2.0) == Math.floor((m_nMax - m_nMin)/2.0))
				m_nNumTicks = (m_nMax - m_nMin)/2 + 1;

			else
				m_nNumTicks = 3; // last time I checked 1.5 was not a good number.
		}

		init();
	}

	// By default set the value to be the middle value.
	public CUISlider(int totalSize, int min, int max, String orientation, int numberTicks, String tickOrientation)
	{
		// Integer division rounds the middle value down, so 0 to 5 starts at 2.
		this(totalSize, min, max, (min + max) / 2, orientation, numberTicks, tickOrientation);
	}


	// construct with a specific value, however don't specify the number of ticks.
	public CUISlider(int totalSize, int min, int max, int value, String orientation, String tickOrientation)
	{
		this(totalSize, min, max, value, orientation, -1, tickOrientation);
	}

  	//--------------------------------------
   	// init()
   	//--------------------------------------
	public void init()
	{
		Font font = new Font("TimesRoman", Font.PLAIN, 12);
		FontMetrics fm=getFontMetrics(font);
		setFont(font);


		// The length is scaled by the font height divided by 12.5, truncated to an integer. A
		// height of 15 keeps the factor at 1, and a height of 25 doubles it.
		m_nSize *= (int)(getFontMetrics(font).getHeight() / 12.5);
		if (m_orientation.startsWith("h") || m_orientation.startsWith("H"))
		{
			m_nPixelMin = THUMB_SIZE;
			// The thumb's pixel range is the length minus the thumb's half-width on each side. A
			// length of 100 gives a range of 4 to 94.
			m_nPixelMax = m_nSize - THUMB_SIZE - 2;	// the 2 is for the border lines on the canvas.
			m_nTextHeight = TEXT_BUFFER / 2;
			// The thickness is the text gap plus 1.25 font heights, so it follows the font and not
			// the length.
			m_nTotalHeight = m_nTextHeight + (int)(fm.getHeight() * 1.25);
			resize(m_nSize, m_nTotalHeight);
		}
		else
		{
			// The vertical layout starts the range at 6, but reshape later resets it to
			// THUMB_SIZE.
			m_nPixelMin = 6;
			m_nPixelMax = m_nSize - THUMB_SIZE - 2;
			m_nTextHeight = TEXT_BUFFER / 2;
			m_nTotalHeight = m_nTextHeight + (int)(fm.getHeight() * 1.25);
			resize(m_nTotalHeight, m_nSize);
		}

		// The value is set only after the pixel range exists, because setValue converts the value
		// into a thumb position.
		setValue(m_nValue);

		setBackground(Color.lightGray);
		m_thumbColor = ORIGINAL_THUMB_COLOR;
		m_barColor = Color.white.darker();
		m_textColor = Color.black;
	}

	//--------------------------------------
	// getValue()
	//--------------------------------------
	public int getValue()
	{
		return m_nValue;
	}
	//--------------------------------------
	// setValue()
	//--------------------------------------
	public void setValue(int nValue)
	{
		m_nValue = nValue;

		// Out-of-range values are clamped to min or max and are never rejected.
		if (m_nValue < m_nMin)
			m_nValue = m_nMin;
		else if (m_nValue > m_nMax)
			m_nValue = m_nMax;

		// A value equal to min skips the division, so a slider with min equal to max never
		// computes 0 / 0.
		if (m_nValue != m_nMin)
		{
			// Maps the value linearly onto the pixel range. With range 0 to 100 and pixels 4 to
			// 94, the value 50 gives 0.5 * 90 + 4 = 49.
			m_nPixel = (int)(Math.round(java.lang.Math.abs((double)(m_nValue - m_nMin)/(m_nMax - m_nMin)) * (m_nPixelMax - m_nPixelMin)) + m_nPixelMin);
		}
		else
			m_nPixel = m_nPixelMin;

		repaint();
	}

	//--------------------------------------
	// setValue(String)
	//--------------------------------------
	public boolean setValue(String str)
	{
		// A string that is not an integer makes Integer.valueOf throw NumberFormatException. The
		// method always returns false.
		setValue(Integer.valueOf(str).intValue());

		return false;
	}

	//--------------------------------------
	// minimumSize
	//--------------------------------------
	public Dimension minimumSize()
	{
		Dimension size;
		// Horizontal sliders are length wide and thickness tall; vertical sliders swap the two.
		if (m_orientation.startsWith("h") || m_orientation.startsWith("H"))
			size = new Dimension(m_nSize, m_nTotalHeight);
		else
			size = new Dimension(m_nTotalHeight, m_nSize);
		return size;
	}

	//--------------------------------------
	// preferredSize
	//--------------------------------------
	public Dimension preferredSize()
	{
		return minimumSize();
	}

	//--------------------------------------
	// setThumbColor
	//--------------------------------------
	public void setThumbColor(Color col)
	{
		m_thumbColor = col;
		repaint();
	}
	//--------------------------------------
	// setBarColor
	//--------------------------------------
	public void setBarColor(Color col)
	{
		m_barColor = col;
		repaint();
	}

	//--------------------------------------
	// setTextColor
	//--------------------------------------
	public void setTextColor(Color col)
	{
		m_textColor = col;
		repaint();
	}

	//--------------------------------------
	// paint
	//--------------------------------------
	public void paint(Graphics g)
	{
		// paint delegates to update, so each repaint redraws the whole slider without the
		// background being cleared first.
		update(g);
	}

	//--------------------------------------
	// update
	//--------------------------------------
  	public void update(Graphics g)
  	{

  		Dimension d = size();
  		FontMetrics fm=getFontMetrics(getFont());

		// The off-screen image is rebuilt only on the first paint or after the size changes.
		// Otherwise it is reused and overwritten.
		if ((offGraphics == null) || (d.width != offDimension.width) || (d.height != offDimension.height))
        {
        	offDimension = d;
        	offImage = createImage(d.width, d.height);
         	offGraphics = offImage.getGraphics();
        }

        int nWidth = size().width;
        int nHeight = size().height;
        int i, x;


		offGraphics.setColor(getBackground());
		offGraphics.fillRect(0, 0, nWidth, nHeight);

		offGraphics.setColor(m_barColor);
		if (m_orientation.startsWith("h") || m_orientation.startsWith("H"))	// horizontal configuration
		{
			if (m_tickOrientation.startsWith("T") || m_tickOrientation.startsWith("t"))
				offGraphics.fill3DRect(2, nHeight - (nHeight - m_nTextHeight + BAR_HEIGHT)/2, nWidth - BAR_HEIGHT, BAR_HEIGHT, false);
			else// draw ticks on the bottom.
				offGraphics.fill3DRect(2, (nHeight - m_nTextHeight - BAR_HEIGHT)/2, nWidth - BAR_HEIGHT, BAR_HEIGHT, false);
		}
		else 	// vertical configuration
		{
			if (m_tickOrientation.startsWith("L") || m_tickOrientation.startsWith("l"))
				offGraphics.fill3DRect(nWidth - (nWidth - m_nTextHeight + BAR_HEIGHT)/2, 2, BAR_HEIGHT, nHeight - BAR_HEIGHT, false);
			else // draw ticks on the right
				offGraphics.fill3DRect((nWidth - m_nTextHeight - BAR_HEIGHT)/2, 2, BAR_HEIGHT, nHeight - BAR_HEIGHT, false);
		}

		// These are the six positions along the slider for the thumb outline: a block 2 *
		// THUMB_SIZE + 1 pixels wide that narrows to a point at m_nPixel. The cross-axis
		// coordinates come from values2.
		int values[] = new int[6];
		values[0] = m_nPixel - THUMB_SIZE;
		values[1] = m_nPixel - THUMB_SIZE;
		values[2] = m_nPixel + THUMB_SIZE + 1;
		values[3] = m_nPixel + THUMB_SIZE + 1;
		values[4] = m_nPixel;
		values[5] = m_nPixel - THUMB_SIZE;

		offGraphics.setColor(Color.darkGray.darker());
		// Have to split up the illustration into horready and vertically
		// once that is complete, can continue to draw the ticks and values.

		if (m_orientation.startsWith("h") || m_orientation.startsWith("H"))
		{
			if (m_tickOrientation.startsWith("T") || m_tickOrientation.startsWith("t"))	// draw at the top
			{
				int values2[] = new int[6];
				// The thumb covers the three quarters of the thickness farthest from the ticks,
				// with its point reaching toward the tick side.
				values2[0] = nHeight - (int)(0.75 * (nHeight - m_nTextHeight));
				values2[1] = nHeight - 1;
				values2[2] = nHeight - 1;
				values2[3] = nHeight - (int)(0.75 * (nHeight - m_nTextHeight));
				values2[4] = m_nTextHeight;
				values2[5] = nHeight - (int)(0.75 * (nHeight - m_nTextHeight));

				offGraphics.drawPolygon(values, values2, 6);
				offGraphics.setColor(m_thumbColor);
				offGraphics.fillPolygon(values, values2, 6);

			}
			else	// default to drawing the ticks on the bottom
			{
				int values2[] = new int[6];
				values2[0] = (int)(0.75 * (nHeight - m_nTextHeight));
				values2[1] = 1;
				values2[2] = 1;
				values2[3] = (int)(0.75 * (nHeight - m_nTextHeight ));
				values2[4] = nHeight - m_nTextHeight;
				values2[5] = (int)(0.75 * (nHeight - m_nTextHeight ));
				offGraphics.drawPolygon(values, values2, 6);
				offGraphics.setColor(m_thumbColor);
				offGraphics.fillPolygon(values, values2, 6);
			}
		}
		else
		{
			if (m_tickOrientation.startsWith("L") || m_tickOrientation.startsWith("l"))
			{
				int values2[] = new int[6];
				values2[0] = nWidth - (int)(0.75 * (nWidth - m_nTextHeight));
				values2[1] = nWidth - 1;
				values2[2] = nWidth - 1;
				values2[3] = nWidth - (int)(0.75 * (nWidth - m_nTextHeight));
				values2[4] = m_nTextHeight;
				values2[5] = nWidth - (int)(0.75 * (nWidth - m_nTextHeight));

				// In the vertical layout the coordinate arrays are swapped, so the same thumb
				// shape runs along the y axis.
				offGraphics.drawPolygon(values2, values, 6);
				offGraphics.setColor(m_thumbColor);
				offGraphics.fillPolygon(values2, values, 6);
			}
			else
			{
				int values2[] = new int[6];
				values2[0] = (int)(0.75 * (nWidth - m_nTextHeight));
				values2[1] = 1;
				values2[2] = 1;
				values2[3] = (int)(0.75 * (nWidth - m_nTextHeight));
				values2[4] = nWidth - m_nTextHeight;
				values2[5] = (int)(0.75 * (nWidth - m_nTextHeight));

				offGraphics.drawPolygon(values2, values, 6);
				offGraphics.setColor(m_thumbColor);
				offGraphics.fillPolygon(values2, values, 6);
			}
	  	}


		offGraphics.setColor(m_textColor);

		// Draw the ticks and values for the slider
		String str = String.valueOf(m_nValue);


		// Spacing between ticks spreads them evenly from m_nPixelMin to m_nPixelMax. Over 90
		// pixels, 21 ticks are 4.5 pixels apart.
		double dNumPixels = (double)(m_nPixelMax - m_nPixelMin) / (m_nNumTicks - 1);


		// Since first we are focusing on the tick which draw at the top or bottom.
		if (m_orientation.startsWith("h") || m_orientation.startsWith("H"))
		{


			// The value label is centred on the thumb, then shifted so it stays inside the
			// widget's width.
			x = m_nPixel - fm.stringWidth(str)/2;
			//check if the text exceeds the widget.
			if (x < 1)
				x = 1;
			if (x + fm.stringWidth(str) > nWidth)
				x = nWidth - fm.stringWidth(str);


			if (m_tickOrientation.startsWith("T") || m_tickOrientation.startsWith("t"))	// draw at the top
			{
				offGraphics.drawString(str, x, fm.getAscent());
				for (i = 0; i < m_nNumTicks; i++)
					offGraphics.drawLine(m_nPixelMin + (int)(i * dNumPixels), m_nTextHeight - 2, m_nPixelMin + (int)(i * dNumPixels), m_nTextHeight - 5);

			}
			else	// default to drawing the ticks on the bottom
			{
				offGraphics.drawString(str, x, nHeight);
				for (i = 0; i < m_nNumTicks; i++)
					offGraphics.drawLine(m_nPixelMin + (int)(i * dNumPixels), nHeight - m_nTextHeight + 2, m_nPixelMin + (int)(i * dNumPixels), nHeight - m_nTextHeight + 5);
			}
		}
		else
		{
			// Vertical sliders draw the ticks only, with no value label.
			if (m_tickOrientation.startsWith("L") || m_tickOrientation.startsWith("l"))
			{
				for (i = 0; i < m_nNumTicks; i++)
					offGraphics.drawLine(m_nTextHeight - 2, m_nPixelMin + (int)(i * dNumPixels), m_nTextHeight - 5, m_nPixelMin + (int)(i * dNumPixels));
			}
			else
			{
				for (i = 0; i < m_nNumTicks; i++)
					offGraphics.drawLine(nWidth - m_nTextHeight + 2, m_nPixelMin + (int)(i * dNumPixels), nWidth - m_nTextHeight + 5, m_nPixelMin + (int)(i * dNumPixels));
			}
	  	}


		// The finished buffer is copied to the screen in one step to avoid flicker.
		g.drawImage(offImage, 0, 0, this);
	}

	//--------------------------------------
	// keyDown
	//--------------------------------------
	public boolean keyDown(Event ev, int key)
	{
		if (m_orientation.startsWith("h") || m_orientation.startsWith("H"))
		{
			if (key == Event.LEFT)
			  	setValue(m_nValue - 1);
			else if (key == Event.RIGHT)
			  	setValue(m_nValue + 1);
			else if (key == Event.HOME)
			  	setValue(m_nMin);
			else if (key == Event.END)
			  	setValue(m_nMax);
		 }
		 else // assume vertical
		 {
			  // In the vertical layout, UP lowers the value, so min is at the top. PGUP and PGDN
			  // jump to the ends.
			  if (key == Event.UP)
			    	setValue(m_nValue - 1);
			  else if (key == Event.DOWN)
			      	setValue(m_nValue + 1);
			  else if (key == Event.PGUP)
			        setValue(m_nMin);
			  else if (key == Event.PGDN)
			        setValue(m_nMax);
		 }
		 // Every key is reported as handled, including keys that change nothing.
		 return true;
	}

	//--------------------------------------
	// HandleMouse
	//--------------------------------------
	void HandleMouse(int x)
	{
		// The mouse position is clamped to the thumb range before it is converted.
		m_nPixel = Math.max(x, m_nPixelMin);
		m_nPixel = Math.min(m_nPixel, m_nPixelMax);

		double dt;
		if (m_nPixel != m_nPixelMin)
	  		dt = ((double)m_nPixel - (double)m_nPixelMin)/((double)m_nPixelMax - (double)m_nPixelMin);
		else
	  		dt = 0;

		// Inverse of the mapping in setValue. With pixels 4 to 94, pixel 49 becomes 50. The later
		// call to setValue snaps the thumb back onto that value's exact pixel.
		m_nValue =  (int)Math.round(dt * (m_nMax - m_nMin)) + m_nMin;

		setValue(m_nValue);
	}

	//--------------------------------------
	// mouseUp
	//--------------------------------------
	public boolean mouseUp(Event ev, int x, int y)
	{
		m_thumbColor = ORIGINAL_THUMB_COLOR;
		setThumbColor(m_thumbColor);
		return true;
	}

	//--------------------------------------
	// mouseDown
	//--------------------------------------
	public boolean mouseDown(Event ev, int x, int y)
	{
		m_thumbColor = THUMB_COLOR_DOWN;
		setThumbColor(m_thumbColor);

		if (m_orientation.startsWith("h") || m_orientation.startsWith("H"))
			HandleMouse(x);
		else
			HandleMouse(y);

		return true;
	}

	//--------------------------------------
	// mouseDrag
	//--------------------------------------
	public boolean mouseDrag(Event ev, int x, int y)
	{
		m_thumbColor = THUMB_COLOR_DOWN;
		setThumbColor(m_thumbColor);

		if (m_orientation.startsWith("h") || m_orientation.startsWith("H"))
			HandleMouse(x);
		else
			HandleMouse(y);

		return false;
	}

	//--------------------------------------
	// reshape
	//--------------------------------------
	public void reshape(int x, int y, int w, int h)
	{
		super.reshape(x, y, w, h);

		// THUMB_SIZE is used for both orientations, and the range follows the new bounds instead
		// of the constructor's length.
		m_nPixelMin = THUMB_SIZE;
		if (m_orientation.startsWith("h") || m_orientation.startsWith("H"))
			m_nPixelMax = w - THUMB_SIZE - 2;
		else
			m_nPixelMax = h - THUMB_SIZE - 2;

		if (m_nValue != m_nMin)
		{
			// Same mapping as setValue, rerun so the thumb keeps its value when the size changes.
			m_nPixel = (int)(Math.round(java.lang.Math.abs((double)(m_nValue - m_nMin)/(m_nMax - m_nMin)) * (m_nPixelMax - m_nPixelMin)) + m_nPixelMin);
		}
		else
			m_nPixel = m_nPixelMin;
  	}

}
