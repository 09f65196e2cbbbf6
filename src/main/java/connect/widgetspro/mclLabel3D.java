package connect.widgetspro;

import connect.widgets.Label3D;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A header label of a MultiColumnListBox. id is the column number for column headers, -1 for
 * the filler after the last column, and -2 - row for row headers. Mouse events go on to the box.
 */
public class mclLabel3D extends Label3D {
    /**
     * Row header ids start at -2, e.g. row 3 is -5, so they never meet the filler's -1.
     */
    public int id;
    protected int m_nTrack1;
    protected int m_nTrack2;

    public mclLabel3D(String text, int style, int id) {
        super(text, style);
        this.id = id;
    }

    /**
     * Shows track lines at x1 and x2 (0 for none) while a column is resized.
     */
    public void drawTrack(int x1, int x2) {
        m_nTrack1 = x1;
        m_nTrack2 = x2;
        repaint();
    }

    public void paint(Graphics g) {
        super.paint(g);
        Dimension d = size();
        g.setColor(Color.black);
        // 0 means no line, so a track at x 0 cannot be shown.
        if (m_nTrack1 != 0)
            g.drawLine(m_nTrack1, 0, m_nTrack1, d.height - 1);
        if (m_nTrack2 != 0)
            g.drawLine(m_nTrack2, 0, m_nTrack2, d.height - 1);
    }
}
