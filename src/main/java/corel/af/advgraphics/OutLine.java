/*
 * Models a drawing pen and strokes point lists with it on an AWT Graphics. Most public draw
 * methods only choose which range of points to pass, whether to close the path, and whether
 * thickness and dash style come from the pen or are forced to 1 or solid. They all funnel into
 * stroke, which uses a BasicStroke from makeStroke on a Graphics2D and falls back to repeated
 * one-pixel lines on a plain Graphics. drawThickEllipse and drawArrowHead draw directly. Each draw
 * restores the colour and stroke it changed. setData and getData persist the settings under
 * two-letter keys.
 */
package corel.af.advgraphics;

import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;

//////////////////////////////////////////////////////////////////////////
//	Class OutLine
//
//	Description:A pen: thickness (device units), colour, line style (0 is
//			solid, others are dash patterns), line join (0 miter, 1 round,
//			2 bevel), line end (0 butt, 1 round, 2 square) and arrow heads
//			at the start and the end (0 none, 1 to 7 shapes). The draw
//			methods take device coordinates on an AWT Graphics.
//
//////////////////////////////////////////////////////////////////////////
public class OutLine implements Persistable {
    /**
     * Dash patterns of the line styles, in multiples of the line thickness, on and off in turn.
     * Style 0 is solid.
     */
    private static final byte STYLES[][] = {
        {},
        {1, 1}, {2, 2}, {3, 3}, {4, 4}, {6, 6}, {8, 8}, {12, 12},
        {4, 2}, {6, 2}, {8, 2}, {12, 4},
        {4, 2, 1, 2}, {6, 2, 1, 2}, {8, 2, 2, 2}, {12, 4, 2, 4},
        {4, 2, 1, 2, 1, 2}, {8, 2, 1, 2, 1, 2}, {12, 3, 2, 3, 2, 3},
        {1, 2}, {1, 4}, {2, 4}, {2, 6}, {4, 6}, {8, 4}, {16, 4},
        {16, 4, 4, 4}, {16, 4, 2, 4, 2, 4}, {24, 6}, {24, 6, 6, 6}, {2, 1}
    };

    /**
     * Object id for the persistence layer; it stays at -2 until setOID is called.
     */
    protected long m_lOID = -2L;
    /**
     * In device units. A value of 0 makes stroke and the ellipse fallback draw nothing, and
     * makeStroke widens any value below 1 to 1.
     */
    private int m_nThickness = 1;
    /**
     * A null colour leaves the Graphics' current colour in use when drawing, and setData then
     * writes no CL value.
     */
    private Color m_cColor = Color.black;
    /**
     * Index into STYLES; setLineStyle keeps it in range, and makeStroke treats any out-of-range
     * value as solid.
     */
    private int m_nLineStyle = 0;
    /**
     * makeStroke maps 1 to round and 2 to bevel; every other value gives miter.
     */
    private int m_nLineJoin = 0;
    /**
     * makeStroke maps 1 to round and 2 to square; every other value gives butt.
     */
    private int m_nLineEnd = 0;
    /**
     * Stored and persisted only; drawArrowHead takes its shape as a parameter instead of reading
     * this.
     */
    private int m_nArrowHead = 0;
    private int m_nArrowTail = 0;
    /**
     * Persisted under DJ as 1 or 0.
     */
    private boolean m_bDrawLineJoin = false;
    // when set, the next patterned stroke of a path that ends on its first point is closed
    private boolean m_bLastJoin = false;

    public OutLine() {
    }

    public OutLine(int nThickness, Color color, int nLineStyle) {
        // Thickness and colour are taken as given, while the style passes through setLineStyle's
        // range check.
        m_nThickness = nThickness;
        m_cColor = color;
        setLineStyle(nLineStyle);
    }

    public int getThickness() {
        return m_nThickness;
    }

    public void setThickness(int nThickness) {
        m_nThickness = nThickness;
    }

    public Color getColor() {
        return m_cColor;
    }

    public void setColor(Color color) {
        m_cColor = color;
    }

    public int getLineStyle() {
        return m_nLineStyle;
    }

    public void setLineStyle(int nStyle) {
        // unknown styles draw solid
        m_nLineStyle = (nStyle < 0 || nStyle >= STYLES.length) ? 0 : nStyle;
    }

    public int getLineJoin() {
        return m_nLineJoin;
    }

    public void setLineJoin(int nJoin) {
        m_nLineJoin = nJoin;
    }

    public int getLineEnd() {
        return m_nLineEnd;
    }

    public void setLineEnd(int nEnd) {
        m_nLineEnd = nEnd;
    }

    public int getArrowHead() {
        return m_nArrowHead;
    }

    public void setArrowHead(int nArrow) {
        m_nArrowHead = nArrow;
    }

    public int getArrowTail() {
        return m_nArrowTail;
    }

    public void setArrowTail(int nArrow) {
        m_nArrowTail = nArrow;
    }

    public boolean getDrawLineJoin() {
        return m_bDrawLineJoin;
    }

    public void setDrawLineJoin(boolean b) {
        m_bDrawLineJoin = b;
    }

    public void setLastJoin(boolean b) {
        // One-shot: drawThickCurvePatternLine reads and clears it, so it must be set again before
        // each call that should close.
        m_bLastJoin = b;
    }

    /**
     * Copies the dash pattern of the line style into aStyle, in multiples of the thickness, and
     * returns the number of entries; 0 for a solid line.
     */
    public int getStyleArray(byte aStyle[]) {
        byte pattern[] = STYLES[m_nLineStyle];
        // Truncates to the buffer: style 16, {4,2,1,2,1,2}, copied into a byte[4] fills 4 entries
        // and returns 4; a null buffer throws.
        int n = Math.min(pattern.length, aStyle.length);
        System.arraycopy(pattern, 0, aStyle, 0, n);
        return n;
    }

    //------------------------------------------------------------------
    // geometry helpers
    //------------------------------------------------------------------

    public int getLineLength(int x1, int y1, int x2, int y2) {
        // The products are taken in double so large coordinates cannot overflow int; for example
        // (0,0) to (3,4) gives 5.
        return (int)Math.round(Math.sqrt((double)(x2 - x1) * (x2 - x1) + (double)(y2 - y1) * (y2 - y1)));
    }

    /**
     * Returns the point nDist along the segment from (x1,y1) to (x2,y2), whose length is nLen.
     */
    public Point lenPt(int x1, int y1, int x2, int y2, int nLen, int nDist) {
        // A zero length would divide by zero, so the start point is returned instead.
        if (nLen == 0)
            return new Point(x1, y1);
        // Linear interpolation rounded to the nearest pixel: (0,0) to (10,0) with nLen 10 and
        // nDist 3 gives (3,0); an nDist beyond nLen extrapolates past the end.
        return new Point(x1 + (int)Math.round((double)(x2 - x1) * nDist / nLen),
                         y1 + (int)Math.round((double)(y2 - y1) * nDist / nLen));
    }

    /**
     * Copies src to dst without the points that repeat the point before them.
     */
    public void removeDuplicatePoint(Polygon src, Polygon dst) {
        for (int i = 0; i < src.npoints; i++) {
            // Only back-to-back repeats are dropped: (0,0),(0,0),(5,5),(0,0) becomes
            // (0,0),(5,5),(0,0), so a closing point is kept. dst is appended to, not cleared.
            if (i > 0 && src.xpoints[i] == src.xpoints[i - 1] && src.ypoints[i] == src.ypoints[i - 1])
                continue;
            dst.addPoint(src.xpoints[i], src.ypoints[i]);
        }
    }

    //------------------------------------------------------------------
    // stroking
    //------------------------------------------------------------------

    private Stroke makeStroke(int nThickness, int nStyle, boolean bSolid) {
        int cap = m_nLineEnd == 1 ? BasicStroke.CAP_ROUND : (m_nLineEnd == 2 ? BasicStroke.CAP_SQUARE : BasicStroke.CAP_BUTT);
        int join = m_nLineJoin == 1 ? BasicStroke.JOIN_ROUND : (m_nLineJoin == 2 ? BasicStroke.JOIN_BEVEL : BasicStroke.JOIN_MITER);
        // The dash lengths below scale with this width, so a pattern keeps its proportions at any
        // thickness.
        float width = Math.max(1, nThickness);
        // Solid when asked, and also for style 0 or any index outside STYLES.
        if (bSolid || nStyle <= 0 || nStyle >= STYLES.length)
            return new BasicStroke(width, cap, join, 10.0f);
        byte pattern[] = STYLES[nStyle];
        float dash[] = new float[pattern.length];
        for (int i = 0; i < pattern.length; i++)
            dash[i] = pattern[i] * width;
        // A dash phase of 0 makes every path start with an "on" segment.
        return new BasicStroke(width, cap, join, 10.0f, dash, 0.0f);
    }

    /**
     * Strokes the points iStart..iEnd of xs/ys with this pen's colour.
     */
    private void stroke(Graphics g, int xs[], int ys[], int iStart, int iEnd, boolean bClose,
                        int nThickness, int nStyle, boolean bSolid) {
        // This tests the pen's own m_nThickness, not nThickness, so even the one-pixel pattern
        // calls draw nothing while the pen thickness is 0.
        if (g == null || xs == null || iEnd < iStart || m_nThickness == 0)
            return;
        // iEnd is clamped to the array length, not to a Polygon's npoints, so callers must keep
        // their ranges within npoints.
        iEnd = Math.min(iEnd, xs.length - 1);
        Color oldColor = g.getColor();
        if (m_cColor != null)
            g.setColor(m_cColor);
        if (g instanceof Graphics2D) {
            Graphics2D g2 = (Graphics2D)g;
            Stroke oldStroke = g2.getStroke();
            g2.setStroke(makeStroke(nThickness, nStyle, bSolid));
            GeneralPath path = new GeneralPath();
            path.moveTo(xs[iStart], ys[iStart]);
            for (int i = iStart + 1; i <= iEnd; i++)
                path.lineTo(xs[i], ys[i]);
            // A single point becomes a zero-length segment, so round or square caps can still mark
            // it.
            if (iStart == iEnd)
                path.lineTo(xs[iStart], ys[iStart]);
            // closePath joins the last point to the first with the join style instead of two end
            // caps.
            if (bClose)
                path.closePath();
            g2.draw(path);
            g2.setStroke(oldStroke);
        } else {
            // a Graphics without strokes gets the centre line repeated across the thickness
            int half = nThickness / 2;
            for (int i = iStart; i < iEnd; i++)
                for (int d = -half; d <= nThickness - 1 - half; d++) {
                    boolean bSteep = Math.abs(ys[i + 1] - ys[i]) > Math.abs(xs[i + 1] - xs[i]);
                    int dx = bSteep ? d : 0;
                    int dy = bSteep ? 0 : d;
                    g.drawLine(xs[i] + dx, ys[i] + dy, xs[i + 1] + dx, ys[i + 1] + dy);
                }
            // The closing segment is a single drawLine, so it is one pixel wide whatever the
            // thickness.
            if (bClose && iEnd > iStart)
                g.drawLine(xs[iEnd], ys[iEnd], xs[iStart], ys[iStart]);
        }
        g.setColor(oldColor);
    }

    private boolean closes(Polygon p, int iStart, int iEnd) {
        // For example, points (0,0),(5,0),(5,5),(0,0) over range 0..3 close when the flag is set.
        return m_bLastJoin && iEnd > iStart && p.xpoints[iStart] == p.xpoints[iEnd] && p.ypoints[iStart] == p.ypoints[iEnd];
    }

    public void drawLine(Graphics g, int x1, int y1, int x2, int y2) {
        drawLine(g, x1, y1, x2, y2, m_nLineStyle, m_nThickness);
    }

    public void drawLine(Graphics g, int x1, int y1, int x2, int y2, int nStyle, int nThickness) {
        // Each two-point call builds fresh arrays, so the pen's own state is never touched.
        stroke(g, new int[] {x1, x2}, new int[] {y1, y2}, 0, 1, false, nThickness, nStyle, false);
    }

    // a solid line of this pen's thickness
    public void drawVLine(Graphics g, int x1, int y1, int x2, int y2) {
        // Style and any dash pattern are ignored; only the pen's thickness and colour apply.
        stroke(g, new int[] {x1, x2}, new int[] {y1, y2}, 0, 1, false, m_nThickness, 0, true);
    }

    public void drawSolidPolygon(Graphics g, Polygon p) {
        // With npoints 0 the range end is -1, so stroke returns without drawing.
        stroke(g, p.xpoints, p.ypoints, 0, p.npoints - 1, true, m_nThickness, 0, true);
    }

    public void drawThickEllipse(Graphics g, int x, int y, int width, int height) {
        Color oldColor = g.getColor();
        if (m_cColor != null)
            g.setColor(m_cColor);
        if (g instanceof Graphics2D) {
            Graphics2D g2 = (Graphics2D)g;
            Stroke oldStroke = g2.getStroke();
            // Always solid, whatever the pen's style.
            g2.setStroke(makeStroke(m_nThickness, 0, true));
            g2.drawOval(x, y, width, height);
            g2.setStroke(oldStroke);
        } else {
            for (int d = 0; d < m_nThickness; d++)
                g.drawOval(x + d - m_nThickness / 2, y + d - m_nThickness / 2, width - 2 * (d - m_nThickness / 2), height - 2 * (d - m_nThickness / 2));
        }
        g.setColor(oldColor);
    }

    public void drawThickCurvePatternLine(Graphics g, Polygon p, int iStart, int iEnd) {
        boolean bClose = closes(p, iStart, iEnd);
        // The flag is cleared whether or not the path closes.
        m_bLastJoin = false;
        // When closing, the repeated last point is dropped and closePath joins back to the start,
        // so that corner gets a join rather than two caps.
        stroke(g, p.xpoints, p.ypoints, iStart, bClose ? iEnd - 1 : iEnd, bClose, m_nThickness, m_nLineStyle, false);
    }

    public void drawThickSolidPatternLine(Graphics g, Polygon p, int iStart, int iEnd) {
        // Pen thickness and style, left open.
        stroke(g, p.xpoints, p.ypoints, iStart, iEnd, false, m_nThickness, m_nLineStyle, false);
    }

    public void drawThinPatternLine(Graphics g, Polygon p, int iStart, int iEnd) {
        // Width 1 with the pen's dash style.
        stroke(g, p.xpoints, p.ypoints, iStart, iEnd, false, 1, m_nLineStyle, false);
    }

    public void draw1UnitSolidPatternLine(Graphics g, Polygon p) {
        // Covers the whole polygon at width 1.
        stroke(g, p.xpoints, p.ypoints, 0, p.npoints - 1, false, 1, m_nLineStyle, false);
    }

    public void draw8lessThickCurveOutLine(Graphics g, Polygon p, int iStart, int iEnd, boolean bClosed) {
        // Closing here depends on the bClosed argument, not on m_bLastJoin, and the flag is left
        // untouched.
        boolean bClose = bClosed && iEnd > iStart && p.xpoints[iStart] == p.xpoints[iEnd] && p.ypoints[iStart] == p.ypoints[iEnd];
        stroke(g, p.xpoints, p.ypoints, iStart, bClose ? iEnd - 1 : iEnd, bClose, m_nThickness, 0, true);
    }

    public void drawLargeSolidCurve(Graphics g, Polygon p, int iStart, int iEnd) {
        stroke(g, p.xpoints, p.ypoints, iStart, iEnd, false, m_nThickness, 0, true);
    }

    /**
     * Draws arrow shape nType with its tip at (xTip, yTip), pointing away from (xBase, yBase).
     * (xPrev, yPrev) is the path point the base was measured from. The size follows the
     * thickness: 1 open, 2 filled, 3 long filled, 4 diamond, 5 circle, 6 square, 7 bar.
     */
    public void drawArrowHead(Graphics g, int xBase, int yBase, int xPrev, int yPrev, int xTip, int yTip, int nType) {
        // Type 0 or below means no arrow.
        if (g == null || nType <= 0)
            return;
        double dx = xTip - xBase;
        double dy = yTip - yBase;
        double len = Math.sqrt(dx * dx + dy * dy);
        // When base and tip coincide, the direction is taken from the previous point instead; if
        // that coincides too, nothing is drawn.
        if (len == 0) {
            dx = xTip - xPrev;
            dy = yTip - yPrev;
            len = Math.sqrt(dx * dx + dy * dy);
            if (len == 0)
                return;
        }
        // unit vector along the arrow and its normal
        double ux = dx / len, uy = dy / len;
        // The unit vector rotated a quarter turn, used to spread the shape sideways.
        double nx = -uy, ny = ux;
        // The length is three times the thickness but at least 4, and w is half of it; thickness 2
        // gives size 6 and w 3. The (int) casts below truncate rather than round.
        double size = Math.max(4, m_nThickness * 3);
        double w = size / 2;
        Color oldColor = g.getColor();
        if (m_cColor != null)
            g.setColor(m_cColor);
        Polygon arrow = new Polygon();
        switch (nType) {
        case 1:
            // Two barbs run back from the tip, drawn solid at half the pen thickness but at least
            // 1 wide.
            drawLine(g, (int)(xTip - ux * size + nx * w), (int)(yTip - uy * size + ny * w), xTip, yTip, 0, Math.max(1, m_nThickness / 2));
            drawLine(g, (int)(xTip - ux * size - nx * w), (int)(yTip - uy * size - ny * w), xTip, yTip, 0, Math.max(1, m_nThickness / 2));
            break;
        case 3:
            // Only the length grows: size 6 becomes 9.6 while w stays 3, so the triangle is
            // narrower.
            size *= 1.6;
            // fall through
        case 2:
            // A triangle made of the tip and the two corners of its base.
            arrow.addPoint(xTip, yTip);
            arrow.addPoint((int)(xTip - ux * size + nx * w), (int)(yTip - uy * size + ny * w));
            arrow.addPoint((int)(xTip - ux * size - nx * w), (int)(yTip - uy * size - ny * w));
            g.fillPolygon(arrow);
            break;
        case 4:
            // A diamond made of the tip, two side points at half the length, and a back point at
            // full length.
            arrow.addPoint(xTip, yTip);
            arrow.addPoint((int)(xTip - ux * size / 2 + nx * w), (int)(yTip - uy * size / 2 + ny * w));
            arrow.addPoint((int)(xTip - ux * size), (int)(yTip - uy * size));
            arrow.addPoint((int)(xTip - ux * size / 2 - nx * w), (int)(yTip - uy * size / 2 - ny * w));
            g.fillPolygon(arrow);
            break;
        case 5:
            // A circle of radius w centred w behind the tip along the arrow, so it touches the
            // tip.
            g.fillOval((int)(xTip - ux * w - w), (int)(yTip - uy * w - w), (int)size, (int)size);
            break;
        case 6:
            // A size by 2w box, which is square since size is 2w, running back from the tip across
            // the line.
            arrow.addPoint((int)(xTip + nx * w), (int)(yTip + ny * w));
            arrow.addPoint((int)(xTip - ux * size + nx * w), (int)(yTip - uy * size + ny * w));
            arrow.addPoint((int)(xTip - ux * size - nx * w), (int)(yTip - uy * size - ny * w));
            arrow.addPoint((int)(xTip - nx * w), (int)(yTip - ny * w));
            g.fillPolygon(arrow);
            break;
        default:
            // Type 7 and any unknown type above 6 get a bar across the tip, at least 2 wide.
            drawLine(g, (int)(xTip + nx * w), (int)(yTip + ny * w), (int)(xTip - nx * w), (int)(yTip - ny * w), 0, Math.max(2, m_nThickness));
            break;
        }
        g.setColor(oldColor);
    }

    //------------------------------------------------------------------
    // Persistable
    //------------------------------------------------------------------

    public long getOID() {
        return m_lOID;
    }

    public void setOID(long lNewOID) {
        m_lOID = lNewOID;
    }

    public void setData(SetData setData) throws PersistException {
        // The keys written here must match those read in getData.
        setData.setInt("TH", m_nThickness);
        // The colour is written only when set, so getData can read a null colour back from the
        // missing value.
        if (m_cColor != null)
            setData.setInt("CL", m_cColor.getRGB());
        setData.setInt("LS", m_nLineStyle);
        setData.setInt("LJ", m_nLineJoin);
        setData.setInt("LE", m_nLineEnd);
        setData.setInt("AH", m_nArrowHead);
        setData.setInt("AT", m_nArrowTail);
        setData.setInt("DJ", m_bDrawLineJoin ? 1 : 0);
    }

    public void getData(GetData getData) throws PersistException {
        m_nThickness = getData.getInt("TH");
        // new Color(rgb, true) keeps that alpha; with no CL value the colour comes back as null.
        m_cColor = getData.getNumberOfValues("CL") != 0 ? new Color(getData.getInt("CL"), true) : null;
        // Assigned directly, without setLineStyle's range check.
        m_nLineStyle = getData.getInt("LS");
        m_nLineJoin = getData.getInt("LJ");
        m_nLineEnd = getData.getInt("LE");
        m_nArrowHead = getData.getInt("AH");
        m_nArrowTail = getData.getInt("AT");
        // Any nonzero value reads back as true.
        m_bDrawLineJoin = getData.getInt("DJ") != 0;
    }
}
