/*
 * Draws a label, or, when given a size, a group box with the label set into its top edge. Because
 * addNotify creates no peer, it draws onto whatever Graphics its container passes to paint.
 * setText removes one '&' and remembers its index, which both getAccessKey and the underline in
 * paint apply to the stripped text.
 */
package corel.af.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Rectangle;

/**
 * A label painted by its container, optionally drawn as a group box.
 */

final class PeerlessLabel extends Label
{
	public PeerlessLabel(String label, Component firstComponent, int x, int y)
	{
		super();
        
		if (label != null) setText(label);
		move(x, y);
		m_firstComponent = firstComponent;
	}

	/**
	 * The sized form marks the label as a group box, so paint also frames its whole bounds.
	 */
	public PeerlessLabel(String label, Component firstComponent, int x, int y, int width, int height)
	{
		this(label, firstComponent, x, y);
		resize(width, height);
		m_bGroupbox = true;
	}

	synchronized public void addNotify()
	{
		// no peer is created
	}

	public void setText(String s)
	{
		// For "&Name" the index is 0 and the stored text is "Name", so getAccessKey returns 'n';
		// only the first '&' is removed.
		m_nAccessKeyIndex = s.indexOf('&');
		if (m_nAccessKeyIndex != -1) super.setText(AccessKeyPanel.removeCharAt(s, m_nAccessKeyIndex));
		else super.setText(s);
	}

	final public Component getFirstComponent() { return m_firstComponent; }

	final public char getAccessKey()
	{
		String lab;

		lab = getText();
		if (lab != null) {
			if (m_nAccessKeyIndex == -1) return '\000';
			else return Character.toLowerCase(lab.charAt(m_nAccessKeyIndex));
		}

		return '\000';
	}

	public void paint(Graphics g)
	{
		int x, y, w;
		Rectangle r;
		String lab;

		if (!isVisible()) return;

		r = bounds();
		lab = getText();
		x = r.x + 5;
		w = 0;

		if (r.height == 0) r.grow(0, 1);		// ensure that the label has a minum height of 1

		if (lab != null) {
			FontMetrics fm;

			int align;

			fm = getFontMetrics(getFont());
			// The baseline sits half a line below the top edge, so in a group box the text
			// straddles the top frame line.
			y = r.y + (fm.getHeight() >> 1);
			g.setColor(isEnabled() ? Color.black : Color.gray);
			align = getAlignment();
			w = fm.stringWidth(lab);
			switch (align) {
			case Label.CENTER:
				x = r.x + (r.width - w) / 2;
				break;

			case Label.RIGHT:
				x = r.x + r.width - 5 - w;
				break;
			}

			g.drawString(lab, x, y);
			if (m_nAccessKeyIndex != -1) {
				GraphicsUtility.drawCharUnderline(g, lab, x, y, fm, m_nAccessKeyIndex);
			}
		}

		if (m_bGroupbox) {
			g.setColor(Color.gray);
			g.drawLine(r.x, r.y, x - 1, r.y);
			// The top line breaks for the text, running from r.x to just before x and resuming one
			// pixel past the text's end; with no text w is 0 and the pieces meet.
			g.drawLine(x + w + (w == 0 ? 0 : 1), r.y, r.x + r.width - 1, r.y);
			
			if (r.height >= 4) {
				g.drawLine(r.x + r.width - 2, r.y, r.x + r.width - 2, r.y + r.height - 2);
				g.drawLine(r.x, r.y, r.x, r.y + r.height - 1);
				g.drawLine(r.x, r.y + r.height - 2, r.x + r.width - 2, r.y + r.height - 2);
			}
			g.setColor(Color.white);
			// White lines one pixel inside the gray ones give an etched look; below height 4 only
			// the top pair is drawn.
			g.drawLine(r.x + (r.height < 4 ? 0 : 1), r.y + 1, x - 1, r.y + 1);
			g.drawLine(x + w + (w == 0 ? 0 : 1), r.y + 1, r.x + r.width - (r.height < 4 ? 1 : 3), r.y + 1);

			if (r.height >= 4) {
				g.drawLine(r.x + r.width - 1, r.y, r.x + r.width - 1, r.y + r.height - 1);
				g.drawLine(r.x + 1, r.y + 2, r.x + 1, r.y + r.height - 3);
				g.drawLine(r.x, r.y + r.height - 1, r.x + r.width - 1, r.y + r.height - 1);
			}
		}
	}

	/**
	 * The component this label is associated with.
	 */

	Component m_firstComponent;
	int m_nAccessKeyIndex = -1;

	boolean m_bGroupbox;
}
