package dalronia.toolkit;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * This tool displays a text label in a toolbar, stippled when disabled.
 *
 * FIXME: this doesn't support dynamically changing fonts and colors yet
 */

public abstract class LabelTool extends Tool {
	/**
	 * Used unchanged in stringWidth and drawString, so a null label makes refresh or paint throw.
	 */
	private String label;

	/** The font in which to draw the label.  Must be set before it can be used.*/
	private Font labelFont;

	/** The color in which to draw the label.  Black if not set.*/
	private Color labelColor;

	/** The cached stringWidth of the label.  Must be set before it can be used.*/
	private int labelWidth;

	/** The cached height of the label.  Must be set before it can be used.*/
	private int labelHeight;

	/** The cached max ascent of the label.  Must be set before it can be used.*/
	private int labelAscent;

	public LabelTool(String label) {
		// The cast picks the (String, String) constructor.
		this(label, (String)null);
	}

	public LabelTool(String label, String tooltip) {
		super();

		setLabel(label);
		setTooltip(tooltip);
	}

	void newToolbar(Toolbar toolbar) {
		super.newToolbar(toolbar);

		// A font set earlier by setFont is kept; otherwise the toolbar's font is used, with a
		// 12-point fallback so metrics can always be computed.
		if(labelFont == null) {
			if (toolbar != null)
				labelFont = toolbar.getFont();

			// to insure we draw at all
			if (labelFont == null) {
				labelFont = new Font("helvetica", Font.PLAIN, 12);
			}
		}

		// Metrics need the toolbar's toolkit, so they are only computed once a toolbar is
		// attached.
		refresh();
	}

	/** Recomputes the cached label metrics. */
	private void refresh() {
		Toolbar toolbar = getToolbar();

		// Without a toolbar the cached sizes keep their old values, zero at first.
		if (toolbar != null && labelFont != null) {
			FontMetrics fm = toolbar.getToolkit().getFontMetrics(labelFont);
			labelWidth = fm.stringWidth(label);
			labelHeight = fm.getHeight();
			labelAscent = fm.getMaxAscent();
		}
	}

	public void setLabel(String label) {
		this.label = label;
		refresh();
	}

	public void setFont(Font newFont) {
		labelFont = newFont;
		refresh();
	}

	/**
	 * Sets the color to be used in the next paint.  Note that this
	 * tool cannot be called to track changes in another tool's foreground
	 * color.
	 */
	public void setForeground(Color color) {
		labelColor = color;
	}

	/**
	 * The label is drawn <code>(3,3)</code> pixels inside of the 
	 * tool's drawing space.
	 */
	public Dimension preferredSize() {
		// Adds 3 pixels of margin on each side of the cached label size.
		return new Dimension(labelWidth+6, labelHeight+6);
	}

	/**
	 * Draws the label centered in the tool.
	 * If it is disabled, the label is drawn with a stipple.
	 */
	public void paint(Graphics g) {
		super.paint(g);

		if( labelFont != null ) g.setFont( labelFont );
		g.setColor(labelColor != null ? labelColor : Color.black);

		// center the label, shifted by one pixel when depressed
		g.drawString(label, x + (width - labelWidth)/2
					 + (isDepressed()? 1: 0), 
				y + (height - labelHeight)/2 + labelAscent
					+ (isDepressed()? 1: 0 ));

		if (isDisabled()) {
			drawBackgroundStipple(g);
		}
	}

	/**
	 * Prints the bounds, label and tooltip like this:
	 *
	 * <PRE>dalronia.toolkit.LabelTool[5,5,24,24,"New","New File"]</PRE>
	 */
	public String toString() {
		return "dalronia.toolkit.LabelTool[" + x + "," + y + "," + width + "," + height + ","
				+ "\"" + label + "\","
				+ (getTooltip() == null? "(null)": "\""+getTooltip()+"\"")
				+ "]";
	}
}
