/*
 * Draws a two-tone etched frame whose top line leaves a gap for the title, and reports insets so
 * that laid-out children stay inside the frame.
 */
package connect.widgetspro;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * A panel framed by an etched line with its title set into the top edge.
 */
public class GroupBoxPanel extends Panel {
    protected String m_title;

    public GroupBoxPanel(String title) {
        m_title = title;
    }

    public String getTitle() {
        return m_title;
    }

    public Insets insets() {
        return new Insets(16, 6, 6, 6);
    }

    public void paint(Graphics g) {
        Dimension d = size();
        FontMetrics fm = g.getFontMetrics();
        // The top line passes through the middle of the title; an ascent of 12 gives y 7.
        int top = fm.getAscent() / 2 + 1;
        // With no title the gap width is 0 and the top line is unbroken.
        int textW = (m_title == null || m_title.length() == 0) ? 0 : fm.stringWidth(m_title) + 4;
        // etched frame with a gap for the title
        for (int k = 0; k < 2; k++) {
            g.setColor(k == 0 ? Color.gray : Color.white);
            // The gray pass is drawn first and the white pass one pixel right and down, which
            // gives the etched look.
            int o = k;
            g.drawLine(o, top + o, 8, top + o);
            g.drawLine(8 + textW, top + o, d.width - 2 + o, top + o);
            g.drawLine(o, top + o, o, d.height - 2 + o);
            g.drawLine(o, d.height - 2 + o, d.width - 2 + o, d.height - 2 + o);
            g.drawLine(d.width - 2 + o, top + o, d.width - 2 + o, d.height - 2 + o);
        }
        if (textW > 0) {
            g.setColor(isEnabled() ? Color.black : Color.gray);
            g.drawString(m_title, 10, fm.getAscent());
        }
    }
}
