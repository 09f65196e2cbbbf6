/*
 * Paints a one-line text label on a filled background, with an optional two-tone border whose
 * light and dark edges are swapped for raised or sunken. The text is drawn in the label's font,
 * made bold when the BOLD bit is set. It is placed 4 pixels from the left or centred, and centred
 * vertically. The preferred size is derived from the text width and font height.
 */
package connect.widgets;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * A one-line label drawn with a 3D border. Style bits: 1 left aligned text, 2 centred text
 * (default: left), 4 raised border, 8 sunken border, 16 bold text.
 */
public class Label3D extends Canvas {
    public static final int LEFT = 1;
    public static final int CENTER = 2;
    public static final int RAISED = 4;
    public static final int SUNKEN = 8;
    public static final int BOLD = 16;

    protected String m_text;
    protected int m_nStyle;

    public Label3D(String text, int style) {
        m_text = text;
        m_nStyle = style;
    }

    public String getText() {
        return m_text;
    }

    public void setText(String text) {
        m_text = text;
        repaint();
    }

    protected Font textFont() {
        Font f = getFont();
        // Bold keeps the font's name and size and replaces only its style.
        if (f != null && (m_nStyle & BOLD) != 0)
            f = new Font(f.getName(), Font.BOLD, f.getSize());
        return f;
    }

    public int minimumWidth(FontMetrics fm) {
        // The 8 pixels of padding give room for the 4-pixel left margin used when painting.
        return fm.stringWidth(m_text == null ? "" : m_text) + 8;
    }

    public Dimension preferredSize() {
        Font f = textFont();
        // Before a font is available, a fixed 80x20 size is returned.
        if (f == null)
            return new Dimension(80, 20);
        FontMetrics fm = getFontMetrics(f);
        // Six extra pixels of height leave room for the border above and below the text.
        return new Dimension(minimumWidth(fm), fm.getHeight() + 6);
    }

    public void update(Graphics g) {
        paint(g);
    }

    public void paint(Graphics g) {
        Dimension d = size();
        g.setColor(getBackground() != null ? getBackground() : Color.lightGray);
        g.fillRect(0, 0, d.width, d.height);
        // If both RAISED and SUNKEN are set, RAISED wins.
        if ((m_nStyle & (RAISED | SUNKEN)) != 0) {
            boolean bRaised = (m_nStyle & RAISED) != 0;
            g.setColor(bRaised ? Color.white : Color.gray);
            g.drawLine(0, 0, d.width - 1, 0);
            g.drawLine(0, 0, 0, d.height - 1);
            g.setColor(bRaised ? Color.gray : Color.white);
            g.drawLine(0, d.height - 1, d.width - 1, d.height - 1);
            g.drawLine(d.width - 1, 0, d.width - 1, d.height - 1);
        }
        if (m_text == null)
            return;
        Font f = textFont();
        if (f != null)
            g.setFont(f);
        FontMetrics fm = g.getFontMetrics();
        // Only the CENTER bit matters here; without it the text starts at x = 4 whether or not
        // LEFT is set.
        int x = (m_nStyle & CENTER) != 0 ? (d.width - fm.stringWidth(m_text)) / 2 : 4;
        g.setColor(isEnabled() ? Color.black : Color.gray);
        // The baseline is centred. Example: height 20, ascent 12, descent 3 gives (20 + 12 - 3) /
        // 2 = 14.
        g.drawString(m_text, x, (d.height + fm.getAscent() - fm.getDescent()) / 2);
    }
}
