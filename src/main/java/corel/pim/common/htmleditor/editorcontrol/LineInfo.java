/*
 * Records one laid-out text line: its character range, bounding rectangle and largest font ascent.
 * extend grows it as characters are added, shiftY and setY move it vertically, and the inside
 * methods hit-test it.
 */
package corel.pim.common.htmleditor.editorcontrol;

import java.awt.Rectangle;

public class LineInfo implements Cloneable{

    private Rectangle m_rLineRect = new Rectangle();
    private int m_nStartChar;
    private int m_nEndChar;
    private int m_nMaxAscent;

    /**
     * The rectangle is kept as given, not copied, so later changes by the caller show in this
     * line.
     */
    public LineInfo(int nStartChar, int nEndChar, Rectangle rRect, int nMaxAscent)
    {
        m_nStartChar = nStartChar;
        m_nEndChar = nEndChar;
        m_rLineRect = rRect;
        m_nMaxAscent = nMaxAscent;
    }

    public int getTopLeftX() { return m_rLineRect.x; }
    public int getTopLeftY() { return m_rLineRect.y; }
    public int getWidth() { return m_rLineRect.width; }
    public int getHeight() { return m_rLineRect.height; }
    public int getStartChar() { return m_nStartChar; }
    public int getEndChar() { return m_nEndChar; }
    public int getMaxAscent() { return m_nMaxAscent; }

    /**
     * Example: height 12, ascent 9 and width 40, then extend(e, 14, 11, 6) gives height 14, ascent
     * 11 and width 46; x and y do not change.
     */
    public void extend (int nNewEnd, int nHeight, int nAscent, int nWidthIncrement)
    {
        m_nEndChar = nNewEnd;
        if (m_rLineRect.height < nHeight)
            m_rLineRect.height = nHeight;
        if (m_nMaxAscent < nAscent)
            m_nMaxAscent = nAscent;
        m_rLineRect.width += nWidthIncrement;
    }

    public boolean inside (int x, int y)
    {
        return m_rLineRect.inside (x, y);
    }

    public boolean inside (int y)
    {
        // Both edges count: with y 10 and height 15, every y from 10 through 25 matches.
        if ((m_rLineRect.y <= y) && (m_rLineRect.y+m_rLineRect.height >= y))
            return true;
        return false ;
    }

    public void shiftY(int increment)
    {
        m_rLineRect.y += increment;
    }

    public void setY (int nNewY)
    {
        m_rLineRect.y = nNewY;
    }

    LineInfo getClone() throws CloneNotSupportedException
    {
        return (LineInfo)super.clone();
    }

}
