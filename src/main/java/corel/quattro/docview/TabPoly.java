/*
 * Tab shape for the sheet-tab strip: a Polygon traced as a trapezoid, plus the tab's position,
 * size, label, color and selection state. Width is tracked apart from the polygon points. setWidth
 * and resetWidth change the recorded size without reshaping the outline, while move shifts both
 * the points and the recorded position.
 */
package corel.quattro.docview;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;

public class TabPoly extends Polygon
{
    public int m_nWidth;                // Width of the tab
    public int m_nOldWidth;             // Old width of the tab
    public int m_nHeight;               // Height of the tab
    public int m_nX;                    // Position of the tab (left)
    public int m_nY;                    // Position of the tab (top)
    public String m_szLabel;            // Tab label
    public String m_szDefaultLabel;     // Tab default label
    public boolean m_bSelected;         // Flag indicating if tab is selected
    Color m_colorTab;                   // Tab color
    boolean m_bUserLabelled;            // Flag indicating if label is set by user
    FontMetrics fontMetrics = null;     // Font metrics

    /**
     * Padding added to the label width when a tab is sized to fit its label.
     */
    static int nBorderSize = 10;        // Width of label border

    /**
     * Constructor.
     */
    public TabPoly(String szLabel, String szDefaultLabel, int x, int y,
                   int nWidth, int nHeight, FontMetrics fontMetrics)
	{
        super();
        // Five points trace the trapezoid and return to the start, so the bottom edge is inset 5
        // pixels on each side. With x=0, y=0, width 50 and height 17 the points are (0,0), (5,17),
        // (45,17), (50,0), (0,0).
        addPoint(x, y);
        addPoint(x + 5, y + nHeight);
        addPoint(x + nWidth - 5, y + nHeight);
        addPoint(x + nWidth, y);
        addPoint(x, y);
        m_bSelected = false;
        m_nOldWidth = nWidth;
        m_nWidth = nWidth;
        m_nHeight = nHeight;
        m_nX = x;
        m_nY = y;
        m_szLabel = szLabel;
        m_szDefaultLabel = szDefaultLabel;
        m_colorTab = null;
        m_bUserLabelled = false;
        this.fontMetrics = fontMetrics;
    }

    public void normal()
	{
        m_bSelected = false;
    }

    public void selected()
	{
        m_bSelected = true;
    }

    public String getLabel()
	{
        return (m_szLabel);
    }

    public String getDefaultLabel()
	{
        return (m_szDefaultLabel);
    }

    public void setDefaultLabel(String szNewDefaultLabel)
	{
        m_szDefaultLabel = szNewDefaultLabel;
    }

    public int getWidth()
	{
        return (m_nWidth);
    }

    public int getHeight()
	{
        return (m_nHeight);
    }

    public boolean isSelected()
	{
        return (m_bSelected);
    }

    public Color getColor()
	{
        return (m_colorTab);
    }

    public void setColor(Color color)
	{
        m_colorTab = color;
    }

    public boolean isUserLabelled()
	{
        return (m_bUserLabelled);
    }

    public void setUserLabelled(boolean bLabelled)
	{
        m_bUserLabelled = bLabelled;
    }

    public void setWidth(int nWidth)
	{
        // Remembers the previous width so resetWidth can undo one change; a second setWidth
        // overwrites it.
        m_nOldWidth = m_nWidth;
        m_nWidth = nWidth;
    }

    public void resetWidth()
	{
        m_nWidth = m_nOldWidth;
    }

    public void move(int x, int y)
	{
        int dX, dY;
        // The shift is measured from the first point, the top-left corner, so x and y give the new
        // top-left.
        if (npoints > 0)
		{
            dX = x - xpoints[0];
            dY = y - ypoints[0];
            int nStart = 0;
            for (int i = 0; i < npoints; i++)
			{
                xpoints[i] += dX;
                ypoints[i] += dY;
            }
            // Polygon caches its bounds; invalidate drops them after the points are edited
            // directly.
            invalidate();
            m_nX += dX;
            m_nY += dY;
        }
    }

    public Point findCenter(Graphics g)
	{
        Point pt = new Point(0,0);
        // Width 50 and a 30-pixel label put x at m_nX + 10. For y, with m_nY 0, height 17 and max
        // ascent 12: 12*0.75 = 9, (17-9)/2 = 4, giving 0 - 4 + 17 = 13.
        pt.x = m_nX + (m_nWidth - fontMetrics.stringWidth(m_szLabel)) / 2;
        // fudge so center looks even
        pt.y = m_nY - (m_nHeight - (int)(fontMetrics.getMaxAscent() *.75)) / 2 +
		    m_nHeight;
        return (pt);
    }
	
    public void setLabel(String szNewLabel, Graphics g, boolean bDefault)
	{
        m_szLabel = szNewLabel;
        // A user label marks the tab and sizes it to the text plus nBorderSize, so 40 pixels of
        // text gives 50. A default label clears the mark and resets the width to 50.
        if (!bDefault)
            m_bUserLabelled = true;
        else
		{
            m_bUserLabelled = false;
            setWidth(50);
        }
        if (!bDefault)
            sizeTabToFitLabel(g);
    }

    private void sizeTabToFitLabel(Graphics g)
	{
        setWidth(fontMetrics.stringWidth(m_szLabel) + nBorderSize);
    }		
}
