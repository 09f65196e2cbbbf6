package corel.af.graphobjslib;

import java.awt.Point;

/**
 * One border line of a TableObj: its end points and the index of its OutLine style.
 */
public class TElem
{
    public Point m_Pt1;
    public Point m_Pt2;
    public int m_nStyleIndex;

    public TElem(Point pt1, Point pt2, int nStyleIndex)
    {
        // The given Points are kept as they are, so changing them later moves the line.
        m_Pt1 = pt1;
        m_Pt2 = pt2;
        m_nStyleIndex = nStyleIndex;
    }
}
