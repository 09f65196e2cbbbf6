package corel.pim.common.ui;

import corel.pim.common.util.PublicStringBuffer;
import corel.pim.common.util.Text;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
	A component that displays a fixed, read-only text string, similar to AWT's
	java.awt.Label class and Win32's STATIC control class with the
	SS_LEFTNOWORDWRAP style.

	This component provides additional features beyond the simpler AWT and Win32
	implementations:

	<ul>
	  <li>Enable/Disable state support.</li>

	  <li>Word-wrapped text.</li>
	</ul>

	@see		java.awt.Label
 */
public class LabelTemp extends Canvas
{

	//---- constants --------------------------------------------------------------------------------------------------

	/** Align text left. */

	public static final int					LEFT = 0;

	/** Align text center. */

	public static final int					CENTER = 1;

	/** Align text right. */

	public static final int					RIGHT = 2;

	//---- variables --------------------------------------------------------------------------------------------------

	/** Label's text. */

	protected PublicStringBuffer				text;

	/** Alignment constant. */

	protected int						alignment;

	/** Padding between top of component and text. */

	protected int						topPad;

	/** Padding between bottom of component and text. */

	protected int						bottomPad;

	/** Padding between left of component and text. */

	protected int						leftPad;

	/** Padding between right of component and text. */

	protected int						rightPad;

	/** Maximum number of pixels allowed per line of text. */

	protected int						maxWidth = 1024;

	/** TRUE if label should wrap text. */

	protected boolean					wrapText = false;

	/** The number of text lines, as a result of the text wrapping. */

	protected int						lineCount = 1;

	/** Offsets for line breaks. */

	protected int[]						lineBreaks = new int[2];

	//---- construction -----------------------------------------------------------------------------------------------

	/**
		Constructs an empty LabelTemp.

		@see		LabelTemp#setText
	 */

	public LabelTemp ()
	{
		this("", LEFT);
	}

	//---- construction -----------------------------------------------------------------------------------------------

	/**
		Constructs a LabelTemp for the given text string with LEFT alignment.

		@param text			Label text.

		@see		LabelTemp#getText
		@see		LabelTemp#setText
		@see		LabelTemp#setTextWrap
	 */

	public LabelTemp (String text)
	{
		this(text, LEFT);
	}

	//---- construction -----------------------------------------------------------------------------------------------

	/**
		Constructs a LabelTemp for the given text string with the given text alignment.

		@param text			Label text.
		@param alignment	One of LabelTemp.LEFT (default), LabelTemp.CENTER,
							or LabelTemp.RIGHT.

		@see		LabelTemp#getText
		@see		LabelTemp#setText
		@see		LabelTemp#setTextWrap
	 */

	public LabelTemp (String text, int alignment)
	{
		this.text = new PublicStringBuffer(text);
		this.alignment = alignment;
		// Sets up the single-line break table {0, length} before any font exists, so paint has
		// valid offsets even if calcLineBreaks never gets a font. A null text fails here rather
		// than later.
		lineBreaks[1] = text.length();
	}

	//---- addNotify --------------------------------------------------------------------------------------------------

	/**
		LabelTemp is a Canvas, but the addNotify() method insures the instance's peer
		has been created (to insure the font is set before the minimum or preferred size
		is calculated).
	 */

	public void addNotify ()
	{
		super.addNotify();
		// Once the peer exists a font can be resolved, so the wrapped breaks can now be computed.
		// Before this, calcLineBreaks only yields the single-line fallback.
		calcLineBreaks();
	}

	//---- isTextWrap -------------------------------------------------------------------------------------------------

	/**
		Returns true if this label is to wrap its text to multiple lines.
	 */

	public boolean isTextWrap ()
	{
		return wrapText;
	}

	//---- setTextWrap ------------------------------------------------------------------------------------------------

	/**
		Sets whether this label is to wrap its text to multiple lines.
	 */

	public void setTextWrap (boolean wrap)
	{
		if (wrap != this.wrapText)
		{
			this.wrapText = wrap;

			calcLineBreaks();
			repaint();
		}
	}

	//---- getAlignment -----------------------------------------------------------------------------------------------

	/**
		Returns the text alignment for this label.
	 */

	public int getAlignment ()
	{
		return alignment;
	}

	//---- setAlignment -----------------------------------------------------------------------------------------------

	/**
		Sets the text alignment for this label.

		@param alignment	One of LabelTemp.LEFT (default), LabelTemp.CENTER,
							or LabelTemp.RIGHT.
	 */

	public void setAlignment (int alignment)
	{
		// Only LEFT, CENTER and RIGHT (0 to 2) are accepted here. The constructors do not check
		// the value, and paint treats any unknown value as LEFT.
		if (alignment < LEFT)
			throw new IndexOutOfBoundsException("index less than minimum");

		if (alignment > RIGHT)
			throw new IndexOutOfBoundsException("index greater than maximum");

		if (alignment != this.alignment)
		{
			this.alignment = alignment;
			repaint();
		}
	}

	//---- getText ----------------------------------------------------------------------------------------------------

	/**
		Returns the current text of this label.
	 */

	public String getText ()
	{
		return text.toString();
	}

	//---- setText ----------------------------------------------------------------------------------------------------

	/**
		Sets the text for this label.
	 */

	public void setText (String newText)
	{
		if (newText == null)
			throw new IllegalArgumentException("null argument");

		// The shared buffer is reused in place; the old line breaks then point into new content
		// until the recalculation below.
		text.setLength(0);
		text.append(newText);

		calcLineBreaks();
		repaint();
	}

	//---- getTopPadding ----------------------------------------------------------------------------------------------

	/**
		Returns the number of pixels between the top of the label and text.
	 */

	public int getTopPadding ()
	{
		return topPad;
	}

	//---- setTopPadding ----------------------------------------------------------------------------------------------

	/**
		Sets the number of pixels between the top of the label and text.
	 */

	public void setTopPadding (int pad)
	{
		// Zero is a valid padding. Top and bottom padding only affect minimumSize and do not move
		// the painted text.
		if (!(pad >= 0))
			throw new IllegalArgumentException("boolean expression false");

		topPad = pad;

		repaint();
	}

	//---- getBottomPadding -------------------------------------------------------------------------------------------

	/**
		Returns the number of pixels between the bottom of the label and text.
	 */

	public int getBottomPadding ()
	{
		return bottomPad;
	}

	//---- setBottomPadding -------------------------------------------------------------------------------------------

	/**
		Sets the number of pixels between the bottom of the label and text.
	 */

	public void setBottomPadding (int pad)
	{
		if (!(pad >= 0))
			throw new IllegalArgumentException("boolean expression false");

		bottomPad = pad;

		repaint();
	}

	//---- getLeftPadding ---------------------------------------------------------------------------------------------

	/**
		Returns the number of pixels between the left of the label and text.
	 */

	public int getLeftPadding ()
	{
		return leftPad;
	}

	//---- setLeftPadding ---------------------------------------------------------------------------------------------

	/**
		Sets the number of pixels between the left of the label and text.
	 */

	public void setLeftPadding (int pad)
	{
		if (!(pad >= 0))
			throw new IllegalArgumentException("boolean expression false");

		if (pad != this.leftPad)
		{
			this.leftPad = pad;

			calcLineBreaks();
			repaint();
		}
	}

	//---- getRightPadding --------------------------------------------------------------------------------------------

	/**
		Returns the number of pixels between the right of the label and text.
	 */

	public int getRightPadding ()
	{
		return rightPad;
	}

	//---- setRightPadding --------------------------------------------------------------------------------------------

	/**
		Sets the number of pixels between the right of the label and text.
	 */

	public void setRightPadding (int pad)
	{
		if (!(pad >= 0))
			throw new IllegalArgumentException("boolean expression false");

		if (pad != this.rightPad)
		{
			this.rightPad = pad;

			calcLineBreaks();
			repaint();
		}
	}

	//---- calcLineBreaks ---------------------------------------------------------------------------------------------

	/**
		Calculates the line breaks if this label is configured to wrap text.
	 */

	protected void calcLineBreaks ()
	{
		if (wrapText)
		{
			Font font = getFont();
			if (font != null)
			{
				FontMetrics fontMetrics = getFontMetrics(font);
				// The usable width excludes the left and right padding. This is why the padding
				// setters recompute the breaks, while the top and bottom setters only repaint.
				int width = size().width - leftPad - rightPad;
				if ((fontMetrics != null) && (width > 0))
				{
					// Text.calcLineBreaks returns the line count in slot 0 and the break offsets
					// after it; slot 0 is then reset to 0 so that lines[i]..lines[i+1] spans line
					// i, starting with the first.
					lineBreaks = Text.calcLineBreaks(text, width, fontMetrics);
					lineCount = lineBreaks[0];
					lineBreaks[0] = 0;

					return;
				}
			}
		}

		// cannot calculate line breaks; treat text as single line

		lineCount = 1;
		// Fallback layout: one line covering the whole buffer. This is used when wrapping is off,
		// no font is set yet, or the usable width is zero or negative.
		lineBreaks = new int[2];
		lineBreaks[1] = text.length();
	}

	//---- paint ------------------------------------------------------------------------------------------------------

	/**
		Paints this label.
	 */

	public void paint (Graphics graphics)
	{
		FontMetrics fontMetrics = getFontMetrics(getFont());

		int height = size().height;
		int width = size().width;

		// drawChars takes a baseline, so each line is offset from its top by the leading plus the
		// ascent.
		int baseOffset = fontMetrics.getLeading() + fontMetrics.getAscent();
		int x;

		// center text vertically within the actual size of the component (or start at
		// the top if the text is too large to fit)

		int y = (height - (lineCount * fontMetrics.getHeight())) / 2;
		// Wrapped text always starts at the top. Unwrapped text is centered vertically, for
		// example height 30 with one 12-pixel line gives y = 9. Text taller than the component
		// clamps y to 0.
		if ((y < 0) || wrapText)
			y = 0;

		// draw each line of text

		for (int i = 0; i < lineCount; i++)
		{
			// Line i spans from lineBreaks[i] up to lineBreaks[i + 1], so the array must hold at
			// least lineCount + 1 offsets. The single-line form is {0, text.length()}.
			int lineLength = lineBreaks[i + 1] - lineBreaks[i];
			// Offsets index directly into the buffer's backing array, so they stay valid only
			// until the text changes and calcLineBreaks runs again.
			int lineWidth = fontMetrics.charsWidth(text.getValue(), lineBreaks[i], lineLength);

			if (alignment == RIGHT)
			{
				// Right alignment keeps rightPad clear of the right edge. A line wider than the
				// component gives a negative x and is clipped on the left.
				x = width - lineWidth - rightPad;
			}

			else if (alignment == CENTER)
			{
				// Centering uses the full component width and ignores leftPad and rightPad.
				x = (width - lineWidth) / 2;
			}

			// alignment == LEFT

			else
			{
				x = leftPad;
			}

			// graphics context is not disabled, so the disabled text color must be explicitly set

			if (!isEnabled())
			{
				// The color is only set when the label is disabled; when enabled, the text draws
				// in whatever color the graphics context already has.
				graphics.setColor(DesktopColors.grayText);
			}

			graphics.drawChars(text.getValue(), lineBreaks[i], lineLength, x, y + baseOffset);

			y += fontMetrics.getHeight();
		}
	}

	//---- enable -----------------------------------------------------------------------------------------------------

	/**
		Enables or disables this label.
	 */

	public void enable (boolean value)
	{
		super.enable(value);
		repaint();
	}

	//---- paramString ------------------------------------------------------------------------------------------------

	/**
		Returns an implementation-dependent string describing this label.
	 */

	protected String paramString ()
	{
		String str = ",align=";

		// An alignment outside 0 to 2 leaves the value empty after "align=".
		switch (alignment)
		{
			case LEFT:
				str += "left";
				break;

			case CENTER:
				str += "center";
				break;

			case RIGHT:
				str += "right";
				break;
		}

		return super.paramString() + str + ",label=" + text.toString();
	}

	//---- reshape ----------------------------------------------------------------------------------------------------

	/**
		Adjusts the bounds of this label so that it fits within the specified
		rectangle.

		@see		LabelTemp#resize
	 */

	public void reshape (int x, int y, int width, int height)
	{
		// The wrap width depends on the component width, so every resize must recompute the breaks
		// before painting.
		super.reshape(x, y, width, height);

		// When the bounds are changed, the text may need to be rebroken onto different
		// lines (total lines and layout). Calculate the new line breaks, and then
		// force the component to re-paint itself.

		calcLineBreaks();
		repaint();
	}

	//---- preferredSize ----------------------------------------------------------------------------------------------

	/**
		Returns the preferred size of this label.
	 */

	public Dimension preferredSize ()
	{
		// The current size grown to at least the minimum size. A label already larger than its
		// minimum reports its current size.
		Dimension dim = size();
		Dimension minDim = minimumSize();

		dim.width = Math.max(dim.width, minDim.width);
		dim.height = Math.max(dim.height, minDim.height);

		return dim;
	}

	//---- minimumSize ------------------------------------------------------------------------------------------------

	/**
		Returns the minimum size of this label.
	 */

	public Dimension minimumSize ()
	{
		FontMetrics fontMetrics = getFontMetrics(getFont());

		int height = fontMetrics.getHeight() + topPad + bottomPad;
		// The minimum width is the whole text on one line plus horizontal padding. The height
		// always allows exactly one line, even when wrapped.
		int width = fontMetrics.charsWidth(text.getValue(), 0, text.length()) + leftPad + rightPad;

		// if text wrapping is enabled, then the width
		// can only be as large as the max width, so prevent it from
		// exceeding the max width

		if ((wrapText) && (width > maxWidth))
			width = maxWidth;

		return new Dimension(width, height);
	}

	//---- getMaxWidth ------------------------------------------------------------------------------------------------

	public int getMaxWidth ()
	{
		return maxWidth;
	}

	//---- setMaxWidth ------------------------------------------------------------------------------------------------

	public void setMaxWidth (int maxWidth)
	{
		// This does not recompute the breaks or repaint; it only takes effect on the next
		// minimumSize call.
		this.maxWidth = maxWidth;
	}

}
