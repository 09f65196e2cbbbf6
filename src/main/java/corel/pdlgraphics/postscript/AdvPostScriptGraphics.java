package corel.pdlgraphics.postscript;

import corel.af.advgraphics.ConicalFill;
import corel.af.advgraphics.Fill;
import corel.af.advgraphics.FillSpec;
import corel.af.advgraphics.LinearFill;
import corel.af.advgraphics.OutLine;
import corel.af.advgraphics.RadialFill;
import corel.af.advgraphics.SquareFill;
import corel.pdlgraphics.AdvPDLGraphics;
import corel.pdlgraphics.PDLGraphics;
import corel.pdlgraphics.StringCollectingGraphics;
import corel.pdlgraphics.TintSpec;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.PrintStream;

public class AdvPostScriptGraphics extends AdvPDLGraphics
                                  implements PrivyConstants {
    private int     m_nResolution   = 3000; // default device resolution

    //-----------------------------------------------------------------------
    //  instance variables
    //----------------------------------------------------------------------

    private Rectangle   m_rc1 = new Rectangle(0, 0, 0, 0);
    private boolean     m_bRc1Used = false;

    private Dimension   m_dim1 = new Dimension(0, 0);
    private boolean     m_bDim1Used = false;

    private Color   m_GodAwfulGreen = new Color(0, 100, 25);

    private byte[]  m_advLineStyle = new byte[20];
    private double[] m_psLineStyle = new double[20];

    // tint
    private Rectangle  m_rcTintArea;
    private int m_nTintDepth;



    //-----------------------------------------------------------------------
    //  public methods
    //-----------------------------------------------------------------------


    /**
     *  Sets up the logical-to-device mapping from the document's units per
     *  inch and the surface resolution.
     *
     *  @param g The graphics object to draw on.
     *
     */
    public void InitCgeGraphics(Graphics g) {
        super.InitCgeGraphics(g);

        PostScriptGraphics gcs = getPsGraphics();
        int nResolution = gcs.getDocument().getUnitsPerInch();
        int nScale = gcs.getSurface().m_nResolution;
        // This mapping mode and the logical unit below scale document units by resolution over
        // units per inch.
        setMapMode(MM_ISOTROPIC);
        setOrigins(0, 0, 0, 0);
        setLogicalUnit(nResolution, nResolution, nScale, nScale);
    }


    public void pushClip() {
        // get the stream.
        PostScriptStream stream = getPsGraphics().getPrintStream();

        //Output the appropriate code
        stream.println("gsave");
    }

    public void popClip() {
        // get the stream.
        PostScriptGraphics gcs = getPsGraphics();
        PostScriptStream stream = gcs.getPrintStream();

        //Output the appropriate code
        stream.println("grestore");
        // grestore reverts the PostScript state, so the cached surface state is cleared to keep it
        // in step.
        gcs.clearSurface();
    }


    public boolean drawLine(int x1, int y1, int x2, int y2, OutLine advOutLine) {
        // convert to device coordinates
        Point ptSrc = new Point(x1, y1);
        Point ptDst = new Point(0, 0);
        PostScriptStream stream;

        // get a reference to the PS surface.
        stream = getPsGraphics().getPrintStream();

        stream.comment("AdvDrawLine");
        stream.println("newpath");

        // do the starting point.
        logicToDevice(ptSrc, ptDst);
        stream.moveto(ptDst.x, ptDst.y);

        // do the ending point.
        ptSrc.x = x2;
        ptSrc.y = y2;
        logicToDevice(ptSrc, ptDst);
        stream.lineto(ptDst.x, ptDst.y);

        // do the outline.
        outlinePath(advOutLine);
        return true;
    }

    public boolean drawLine(Polygon pg, OutLine advOutLine) {
                 getPsGraphics().getPrintStream().comment("Adv.drawLine (Polygon, OutLine)");
        Polygon pg1 = new Polygon();
        Point ptSrc = new Point(0, 0);
        Point ptDst = new Point(0, 0);
        int i;

        // convert to device points.
        for (i=0; i<pg.npoints; i++) {
            ptSrc.x = pg.xpoints[i];
            ptSrc.y = pg.ypoints[i];

            logicToDevice(ptSrc, ptDst);
            pg1.addPoint(ptDst.x, ptDst.y);
        }

        getPsGraphics().pathPolygon(pg1, false);
        outlinePath(advOutLine);
        drawArrowHeads(pg.xpoints, pg.ypoints, pg.npoints, advOutLine);
        return true;
    }

    public boolean drawArc(Rectangle rc, int startAngle, int arcAngle, OutLine advOutLine) {
        PostScriptStream stream = getPsGraphics().getPrintStream();
        Rectangle rc1 = getLocalRect(rc);

        // draw the outline.
        stream.println("newpath");

        // Pushes the current matrix onto the operand stack; the "setmatrix" below pops it, so the
        // translate and scale apply only to the arc path.
        stream.println("[1 0 0 1 0 0] currentmatrix");

        // center point.
        stream.pointd((double)rc1.x + ((double)rc1.width / (double)2),
                      (double)rc1.y + ((double)rc1.height / (double)2));
        stream.println(" translate");

        // scale to make the circle an ellipse.
        stream.pointd((double)rc1.width / (double)2, (double)rc1.height / (double)2);
        stream.println(" scale");

        // set current point to start of arc.
        stream.print(-startAngle);
        // Leaves cos and sin of the start angle on the stack and moves there; the copies are used
        // by the final lineto to close the wedge.
        stream.println(" dup cos exch sin 2 copy moveto");

        // draw the arc.
        stream.print("0 0 1 ");
        stream.print(-startAngle);
        stream.space();
        // Angles are negated before arcn, so the arc is swept in the opposite direction to the one
        // given.
        stream.print(-startAngle + -arcAngle);
        stream.println(" arcn");

        // Draws to the centre, then back to the start point left on the stack by "2 copy".
        stream.println("0 0 lineto" + " lineto");
        stream.println("closepath");
        stream.println("setmatrix");

        outlinePath(advOutLine);
        releaseLocalRect(rc1);
        return true;
    }

    public boolean drawRect(Rectangle rc, OutLine advOutLine) {
        PostScriptGraphics ps = getPsGraphics();
        Rectangle rc1 = getLocalRect(rc);

        ps.pathRect(rc1.x, rc1.y, rc1.width, rc1.height);
        releaseLocalRect(rc1);
        outlinePath(advOutLine);
        return true;
    }

    public boolean drawOval(Rectangle rc, OutLine advOutLine) {
        PostScriptGraphics ps = getPsGraphics();
        Rectangle rc1 = getLocalRect(rc);

        ps.pathOval(rc1.x, rc1.y, rc1.width, rc1.height);
        releaseLocalRect(rc1);
        outlinePath(advOutLine);
        return true;
    }

    public boolean drawRoundRect(Rectangle rc, int arcWidth, int arcHeight,
                                 OutLine advOutLine) {
        PostScriptGraphics ps = getPsGraphics();
        Rectangle rc1 = getLocalRect(rc);

        // Width and height are passed in order before the conversion.
        Dimension dimSrc = new Dimension(arcWidth, arcHeight);
        Dimension dimDst = new Dimension(0, 0);
        logicToDevice(dimSrc, dimDst);

        ps.pathRoundRect(rc1.x, rc1.y, rc1.width, rc1.height, dimDst.width, dimDst.height);

        releaseLocalRect(rc1);
        outlinePath(advOutLine);
        return true;
    }

    public boolean drawPolygon(Polygon pg, OutLine advOutLine) {
        return drawPolygon(pg.xpoints, pg.ypoints, pg.npoints, advOutLine);
    }

    public boolean drawPolygon(int xpoints[], int[] ypoints, int npoints, OutLine advOutLine) {
        getPsGraphics().pathPolygon(xpoints, ypoints, npoints, true);
        outlinePath(advOutLine);
        return true;
    }

    public boolean fillRect(Rectangle rc, Fill fill) {
        // do the special fountain fill.
        if (isFountainFill(fill)) {
            PostScriptGraphics gcs = getPsGraphics();
            PrintStream stream = gcs.getPrintStream();

            // preamble output.
            stream.println("newpath");
            // The gsave, clip and grestore sequence keeps the fountain fill within the rectangle
            // without changing the clip for later drawing.
            stream.println("gsave");

            // set the clip path.
            gcs.pathRect(rc.x, rc.y, rc.width, rc.height);
            stream.println("clip");

            // fall back to the default fill if the fountain can't be drawn directly.
            boolean fllIt;
            if (doFountainFill(rc, fill.getFill())) {
                fllIt = true;
            } else {
                // The inherited fill runs inside the clip saved here; clearSurface then drops any
                // cached surface state that grestore has undone.
                fllIt = super.fillRect(rc, fill);
                getPsGraphics().clearSurface();
            }

            // postamble to restore.
            stream.println("grestore");
            return fllIt;
        }

        // do the special tint fill.
        if (isTint(fill)) {
            PostScriptGraphics gcs = getPsGraphics();
            PostScriptStream stream = gcs.getPrintStream();

            // preamble output.
            stream.comment("Adv Tint Rect");
            stream.println("newpath");
            stream.println("gsave");

            // set the clip path.
            gcs.pathRect(rc.x, rc.y, rc.width, rc.height);
            stream.println("clip");

            boolean fllIt = tintRect(rc, fill);

            // postamble to restore.
            stream.println("grestore");
            return fllIt;
        }

        return super.fillRect(rc, fill);
    }

    public boolean fillOval(Rectangle rc, Fill fill) {
        // get a reference to the PS object
        PostScriptGraphics gcs;
        PostScriptStream stream;

        // do the fountain fill.
        if (isFountainFill(fill)) {
            // get the surface.
            gcs = getPsGraphics();
            stream = gcs.getPrintStream();

            // preamble oututput.
            stream.comment("fillOval (fountain fill)");
            stream.println("newpath");
            stream.println("gsave");

            // set the clip path.
            gcs.pathOval(rc.x, rc.y, rc.width, rc.height);
            stream.println("clip");

            // fill the bounding rectangle.
            boolean fllIt = fillRect(rc, fill);

            // postamble to restore.
            stream.println("grestore");
            return fllIt;
        }

        // do the special tint fill.
        if (isTint(fill)) {
            // get the surface.
            gcs = getPsGraphics();
            stream = gcs.getPrintStream();

            // preamble output.
            stream.comment("Adv Tint Oval");
            stream.println("newpath");
            stream.println("gsave");

            // set the clip path.
            gcs.pathOval(rc.x, rc.y, rc.width, rc.height);
            stream.println("clip");

            // tint the bounding rectangle.
            boolean fllIt = tintRect(rc, fill);

            // postamble to restore.
            stream.println("grestore");
            return fllIt;
        }

        return super.fillOval(rc, fill);
    }

    public boolean fillArc(Rectangle rc, int startAngle, int arcAngle, Fill fill) {
        // get a reference to the PS object
        PostScriptGraphics gcs;
        PostScriptStream stream;
        boolean fFountainFill = isFountainFill(fill);
        boolean fTint = isTint(fill);

        // do the fountain fill.
        if (!fFountainFill && !fTint) {
            return super.fillArc(rc, startAngle, arcAngle, fill);
        }

        // get the surface.
        gcs = getPsGraphics();
        stream = gcs.getPrintStream();

        // preamble oututput.
        if (fTint) {
            stream.comment("Adv Tint Arc");
        } else {
            stream.comment("Adv.fillArc (fountain fill)");
        }
        stream.println("newpath");
        stream.println("gsave");

        // set the clip path.
        gcs.pathArc(rc.x, rc.y, rc.width, rc.height, startAngle, arcAngle, true);
        stream.println("clip");

        // fill the bounding rectangle.
        boolean fllIt;
        if (fTint) {
            fllIt = tintRect(rc, fill);
        } else {
            fllIt = fillRect(rc, fill);
        }

        // postamble to restore.
        stream.println("grestore");
        return fllIt;
    }

    public boolean fillRoundRect(Rectangle rc, int arcWidth, int arcHeight, Fill fill) {
        // get a reference to the PS object
        PostScriptGraphics gcs;
        PostScriptStream stream;

        boolean fFountainFill = isFountainFill(fill);
        boolean fTint = isTint(fill);
        if (!fTint && !fFountainFill) {
            return super.fillRoundRect(rc, arcWidth, arcHeight, fill);
        }

        // get the surface.
        gcs = getPsGraphics();
        stream = gcs.getPrintStream();

        // preamble oututput.
        stream.comment("Adv.fillRoundRect (special fill)");
        stream.println("newpath");
        stream.println("gsave");

        // set the clip path.
        gcs.pathRoundRect(rc.x, rc.y, rc.width, rc.height, arcWidth, arcHeight);
        stream.println("clip");

        // fill the bounding rectangle.
        boolean fllIt;
        if (fTint) {
            fllIt = tintRect(rc, fill);
        } else {
            fllIt = fillRect(rc, fill);
        }

        // postamble to restore.
        stream.println("grestore");
        return fllIt;
    }

    public boolean fillPolygon(int[] xpoints, int[] ypoints, int npoints, Fill fill) {

        boolean fFountainFill = isFountainFill(fill);
        boolean fTint = isTint(fill);
        if (!fFountainFill && !fTint) {
                         getPsGraphics().getPrintStream().comment("Filling a polygon at Adv");
            return super.fillPolygon(xpoints, ypoints, npoints, fill);
        }

        // get the surface.
        PostScriptGraphics gcs = getPsGraphics();
        PostScriptStream stream = gcs.getPrintStream();

        // preamble oututput.
        stream.comment("fillPolygon (X, Y, count, special fill)");
        stream.println("newpath");
        stream.println("gsave");

        // set the clip path.
        gcs.pathPolygon(xpoints, ypoints, npoints, true);
        stream.println("clip");

        // compute the bounding rect of the points.
        int x1 = xpoints[0], y1 = ypoints[0], x2 = xpoints[0], y2 = ypoints[0];
        for (int i = 1; i < npoints; i++) {
            if (xpoints[i] < x1) x1 = xpoints[i];
            if (xpoints[i] > x2) x2 = xpoints[i];
            if (ypoints[i] < y1) y1 = ypoints[i];
            if (ypoints[i] > y2) y2 = ypoints[i];
        }


        // fill the bounding rect.
        Rectangle rc = new Rectangle(x1, y1, x2 - x1, y2 - y1);

        // fill the bounding rectangle.
        boolean fllIt;
        if (fTint) {
            fllIt = tintRect(rc, fill);
        } else {
            fllIt = fillRect(rc, fill);
        }

        // postamble to restore.
        stream.println("grestore");
        return fllIt;
    }

    public boolean fillPolygon(Polygon pg, Fill fill) {
        return fillPolygon(pg.xpoints, pg.ypoints, pg.npoints, fill);
    }

    public boolean drawPolyPolygon(int[] x, int[] y, int[] count,
                                   OutLine advOutLine) {
        pathPolyPolygon(x, y, count);
        outlinePath(advOutLine);
        return true;
    }

    public boolean fillPolyPolygon(int[] x, int[] y, int[] count,
                                   Color color) {
        return super.fillPolyPolygon(x, y, count, color);
    }

    public boolean fillPolyPolygon(int[] x, int[] y, int[] count,
                                   Fill fill) {
        // do the fountain fill.
        boolean fFountainFill = isFountainFill(fill);
        boolean fTint = isTint(fill);
        if (!fFountainFill && !fTint) {
            pathPolyPolygon(x, y, count);
            fillPath(fill);
            return true;
        }

        // get the surface.
        PostScriptGraphics gcs = getPsGraphics();
        PostScriptStream stream = gcs.getPrintStream();

        // preamble oututput.
        stream.comment("fillPolyPolygon (X, Y, Count, cgeFill");
        stream.println("newpath");
        stream.println("gsave");

        // set the clip path.
        pathPolyPolygon(x, y, count);
        stream.println("clip");

        // compute the clip extents.
        int i, j, k=0;
        int x1 = x[0], y1 = y[0], x2 = x[0], y2 = y[0];
        for (i=0; i<count.length; i++) {
            for (j=0; j<count[i]; j++) {
                if (x[k] < x1) x1 = x[k];
                if (x[k] > x2) x2 = x[k];
                if (y[k] < y1) y1 = y[k];
                if (y[k] > y2) y2 = y[k];

                k++;
            }
        }

        // fill the bounding rectangle.
        Rectangle rc = new Rectangle(x1, y1, x2 - x1, y2 - y1);

        // fill the bounding rectangle.
        boolean fllIt;
        if (fTint) {
            fllIt = tintRect(rc, fill);
        } else {
            fllIt = fillRect(rc, fill);
        }

        // postamble to restore.
        stream.println("grestore");
        return fllIt;
    }

    public boolean drawCurve(int[] xPoints, int[] yPoints, int npoints,
                             OutLine advOutLine) {
        getPsGraphics().getPrintStream().comment("Adv drawCurve (int[], int[], int, OutLine)");
        pathCurve(xPoints, yPoints, npoints, false);
        outlinePath(advOutLine);
        drawArrowHeads(xPoints, yPoints, npoints, advOutLine);
        return true;
    }

    public boolean drawCurve(Point ptStart, Point pt2, Point pt3, Point ptEnd,
                             OutLine advOutLine) {
        getPsGraphics().getPrintStream().comment("Adv drawCurve (Point, Point, Point, Point, OutLine)");
        pathCurve(ptStart, pt2, pt3, ptEnd, false);
        outlinePath(advOutLine);
        return true;
    }

    public boolean drawCurve(Polygon pgPoints, OutLine advOutLine) {
                 getPsGraphics().getPrintStream().comment("Adv drawCurve (Polygon, OutLine)");
        return drawCurve(pgPoints.xpoints, pgPoints.ypoints, pgPoints.npoints,
             advOutLine);
    }

    public boolean fillCurve(Point ptStart, Point pt2, Point pt3, Point ptEnd,
                             Color icolor) {
        pathCurve(ptStart, pt2, pt3, ptEnd, true);
        fillPath(icolor);
        return true;
    }

    public boolean fillCurve(Point ptStart, Point pt2, Point pt3, Point ptEnd,
                             Fill fill) {
        PostScriptGraphics gsc = getPsGraphics();
        PrintStream stream = gsc.getPrintStream();

        // preamble output.
        stream.println("newpath");
        stream.println("gsave");

        // make the path a clipping region.
        pathCurve(ptStart, pt2, pt3, ptEnd, true);
        stream.println("clip");

        // compute the damn bounding rect.
        Rectangle rc = new Rectangle(ptStart.x, ptStart.y, ptStart.x, ptStart.y);
        accumulateBBox(rc, pt2.x, pt2.y);
        accumulateBBox(rc, pt3.x, pt3.y);
        accumulateBBox(rc, ptEnd.x, ptEnd.y);
        rc.width -= rc.x;
        rc.height -= rc.y;

        // fill the damn rect.
        boolean fllIt = fillRect(rc, fill);

        // leave it as we found it.
        stream.println("grestore");
        // Drops any cached surface state, since grestore has reverted the PostScript state it
        // described.
        gsc.clearSurface();
        return fllIt;
    }

    public boolean fillCurve(int[] xPoints, int[] yPoints, int npoints,
                             Color icolor) {
        pathCurve(xPoints, yPoints, npoints, true);
        fillPath(icolor);
        return true;
    }

    public boolean fillCurve(int[] xPoints, int[] yPoints, int npoints,
                             Fill fill) {
        PostScriptGraphics gsc = getPsGraphics();
        PrintStream stream = gsc.getPrintStream();

        // preamble output.
        stream.println("newpath");
        stream.println("gsave");

        // make the path a clipping region.
        pathCurve(xPoints, yPoints, npoints, true);
        stream.println("clip");

        // compute the damn bounding rect.
        int x1 = xPoints[0], x2 = xPoints[0];
        int y1 = yPoints[0], y2 = yPoints[0];
        for (int i = 1; i < npoints; i++) {
            if (xPoints[i] < x1) x1 = xPoints[i];
            if (xPoints[i] > x2) x2 = xPoints[i];
            if (yPoints[i] < y1) y1 = yPoints[i];
            if (yPoints[i] > y2) y2 = yPoints[i];
        }

        // fill the damn rect.
        boolean fllIt = fillRect(new Rectangle(x1, y1, x2 - x1, y2 - y1),
            fill);

        // leave it as we found it.
        stream.println("grestore");
        gsc.clearSurface();
        return fllIt;
    }



    //-----------------------------------------------------------------------
    //  protected methods.
    //-----------------------------------------------------------------------

    private final void pathCurve(Point ptStart, Point pt2, Point pt3, Point ptEnd,
                                 boolean fClose) {
        // get a reference to the PS object
        PostScriptStream stream = getPsGraphics().getPrintStream();

        // output a comment 
        stream.println("% pathCurve");

        // output.
        stream.println("newpath");

        // first point
        stream.moveto(ptStart.x, ptStart.y);
        stream.point(pt2.x, pt2.y);
        stream.point(pt3.x, pt3.y);
        stream.point(ptEnd.x, ptEnd.y);
        stream.println("curveto");

        if (fClose) stream.println("closepath");
    }

    protected void pathCurve(int[] x, int[] y, int npoints,
                             boolean fClose) {
        PostScriptGraphics gcs = getPsGraphics();
        PostScriptStream stream = gcs.getPrintStream();

        // fall back to a polygon unless the points form whole bezier segments.
        if ((npoints % 3) != 1) {
            gcs.pathPolygon(x, y, npoints, fClose);
            return;
        }

        // output the new path.
        stream.println("newpath");

        // output the first point.
        Point ptSrc = new Point(x[0], y[0]);
        Point ptDst = new Point(0, 0);
        logicToDevice(ptSrc, ptDst);
        stream.moveto(ptDst.x, ptDst.y);

        // do the control points and curves.
        for (int i = 1; i < npoints; i++) {
            // output the point.
            ptSrc.x = x[i];
            ptSrc.y = y[i];
            logicToDevice(ptSrc, ptDst);
            stream.point(ptDst.x, ptDst.y);

            // output a curve command if appropriate.
            if ((i % 3) == 0) {
                stream.println("curveto");
            }
        }

        if (fClose) stream.println("closepath");
    }

    /**
     * Each count[i] consecutive points form one closed subpath; k runs across all of x and y, so
     * they must hold at least the sum of count.
     */
    private final void pathPolyPolygon(int[] x, int[] y, int[] count) {
        PostScriptGraphics gcs = getPsGraphics();
        PostScriptStream stream = gcs.getPrintStream();
        stream.println("newpath");

        for (int i=0, k=0; i<count.length; i++) { 
            for (int j=0; j<count[i]; j++) { 
                if (j==0) stream.moveto(x[k], y[k]);
                else stream.lineto(x[k], y[k]);
                k++;
            }
             
            stream.println("closepath");
        }
    }

    private final void fillPath(Color color) {
        // get the printstream.
        PostScriptGraphics psGraphics = getPsGraphics();

        // save the present foreground color.
        Color colorSave = psGraphics.getColor();

        // set the new foreground color.
        psGraphics.setColor(color);

        // do the fill.
        psGraphics.prepareSurface();
        // eofill uses the even-odd rule, so inner subpaths of a poly-polygon become holes.
        psGraphics.getPrintStream().println("eofill");

        // here's the original color.
        psGraphics.setColor(colorSave);
    }

    private final void fillPath(Fill fill) {
        // grab the color to be used to fill the path.
        Color color = null;
        // Only fill type 0 supplies a solid colour; any other type is painted with
        // m_GodAwfulGreen.
        if (fill.getFillType() == 0) {
            color = fill.getSolidRGBColor();
        }

        // fall back to a conspicuous green when no solid color is available.
        if (color == null) {
            color = m_GodAwfulGreen;
        }

        // fill the path using the extracted color.
        fillPath(color);
    }

    private final void outlinePath(OutLine advOutLine) {
        PostScriptGraphics psGraphics = getPsGraphics();

        // preprocess the line style.
        advOutLine.getLineStyle();
        int nStyles = advOutLine.getStyleArray(m_advLineStyle);
        // Thickness in document units times device resolution over units per inch; at 1000 units
        // per inch and a resolution of 3000, a thickness of 2 gives a 6-unit line.
        double rLineWidth = (double)advOutLine.getThickness() *
            psGraphics.getSurface().m_nResolution /
            psGraphics.getDocument().getUnitsPerInch();
        psGraphics.getState().m_dLineWidth = rLineWidth;
        int i;
        for (i = 0; i < nStyles; i++) {
            // Dash entries are given in multiples of the line width, so the dash pattern scales
            // with the thickness.
            m_psLineStyle[i] = (double)m_advLineStyle[i] * rLineWidth;
        }
        psGraphics.getState().setLineStyle(m_psLineStyle, nStyles);

        // set the new line join flag.
        int nLineJoin = advOutLine.getLineJoin();
        int nPSLineJoin = -1;
        switch (nLineJoin) {
        case 0:
            nPSLineJoin = 0;
            break;
        case 1:
            nPSLineJoin = 1;
            break;
        case 2:
            nPSLineJoin = 2;
            break;
        }
        // Join values outside 0 to 2 leave the current state's join unchanged.
        if (nPSLineJoin != -1) {
            psGraphics.getState().m_nLineJoin = nPSLineJoin;
        }

        // set the new line cap flag.
        int nLineCap = advOutLine.getLineEnd();
        int nPSLineCap = -1;
        switch (nLineCap) {
        case 0:
            nPSLineCap = 0;
            break;
        case 1:
            nPSLineCap = 1;
            break;
        case 2:
            nPSLineCap = 2;
            break;
        }
        // Cap values outside 0 to 2 leave the current state's cap unchanged.
        if (nPSLineCap != -1) {
            psGraphics.getState().m_nLineCap = nPSLineCap;
        }

        // save the present color.  we'll replace it when we're finished.
        Color colorSave = psGraphics.getColor();

        // set the new foreground color.
        psGraphics.setColor(advOutLine.getColor());

        // do the stroke.
        psGraphics.prepareSurface();
        psGraphics.getPrintStream().println("stroke");

        // reset the foreground color.
        psGraphics.setColor(colorSave);
    }



    /**
     * Returns null unless the graphics, directly or wrapped in a StringCollectingGraphics, is a
     * PostScriptGraphics; callers dereference the result without checking.
     */
    protected final PostScriptGraphics getPsGraphics() {
        // if we're connected then make a test.
        Graphics graphics = getGraphics();
        if (graphics instanceof PostScriptGraphics) {
            return (PostScriptGraphics)graphics;
        } else if (graphics instanceof StringCollectingGraphics) {
            StringCollectingGraphics scg = (StringCollectingGraphics)graphics;
            graphics = scg.getGraphics();
            if (graphics instanceof PostScriptGraphics) {
                return (PostScriptGraphics)graphics;
            }
        }
        return null;
    }

    /**
     * Fill type 2 is treated as a fountain fill; fill type 0 is the solid case used by fillPath.
     */
    private static final boolean isFountainFill(Fill fill) {
        return fill.getFillType() == 2;
    }

    /**
     * A fill with no solid colour and no XOR mode is treated as a tint.
     */
    private static final boolean isTint(Fill fill) {
        return fill.getSolidRGBColor() == null && !fill.getFill().isXORFill();
    }



    private static final TintSpec createTintSpec(Fill fill) {
        // assert that we've got a tint fill.
                 if (!isTint(fill)) {
            // The exception enforces that the fill passes isTint before a TintSpec is built.
            throw new IllegalArgumentException("Requires a transparent fill");
        }

        // create and init the spec.
        Color colorTint = fill.getTransparentFillColor();
        // The fill percent is turned into a fraction, so 40 gives 0.4.
        double rIntensity = fill.getTransparentFillPercent() / 100.0;
        return new TintSpec(colorTint, rIntensity);
    }

    private final boolean tintRect(final Rectangle rcArea, final Fill fill) {
        // declare storage for the old tint area and the temporary selection of the
        // old tintarea and the new area.
        Rectangle rcTintAreaOld = m_rcTintArea;
        try {
            if (rcTintAreaOld != null) {
                // compute the intersection of the two rectangles to be tinted.
                int x1 = (rcArea.x < rcTintAreaOld.x) ? rcTintAreaOld.x : rcArea.x;
                int y1 = (rcArea.y < rcTintAreaOld.y) ? rcTintAreaOld.y : rcArea.y;
                int x2 = (rcArea.x+rcArea.width < rcTintAreaOld.x + rcTintAreaOld.width) ? rcArea.x + rcArea.width : rcTintAreaOld.x + rcTintAreaOld.width;
                int y2 = (rcArea.y+rcArea.height < rcTintAreaOld.y + rcTintAreaOld.height) ? rcArea.y + rcArea.height : rcTintAreaOld.y + rcTintAreaOld.height;
                if (x2 > x1 && y1 < y2) {
                    m_rcTintArea = new Rectangle(x1, y1, x2-x1, y2-y1);
                } else {
                    m_rcTintArea = new Rectangle(0, 0, 0, 0);
                }

                // intersect the two tintareas.                 
                m_rcTintArea = rcArea.intersection(rcTintAreaOld);
            } else {
                m_rcTintArea = rcArea;
            }

            // if this is still a valid area then we're in business.
            if (m_rcTintArea.width != 0) {
                // get a reference to the graphics object.
                PostScriptGraphics gcs = getPsGraphics();

                // init the target color and set the tint for the new pixmap.
                TintSpec psTintSpecNew = createTintSpec(fill);
                TintSpec psTintSpecOld = gcs.getTintSpec();
                if (psTintSpecOld != null) {
                    // An existing tint is combined with the new one, so nested tints compound
                    // instead of replacing each other.
                    psTintSpecNew = psTintSpecOld.tint(psTintSpecNew);
                }
                gcs.setTintSpec(psTintSpecNew);
                gcs.setColor(Color.white);
                // The fill uses the full rcArea, while the redraw below covers only the clipped
                // m_rcTintArea.
                gcs.fillRect(rcArea.x, rcArea.y, rcArea.width, rcArea.height);

                // because we're tinting in place we have to redraw the entire area.
                gcs. getDocument().redrawUnderlyingObjects(m_rcTintArea, (PDLGraphics)getGraphics());

                // restore the old tint, if there was one.
                gcs.setTintSpec(psTintSpecOld);
                // The previous tint is put back before clearSurface so later drawing on this
                // surface is not tinted.
                gcs.clearSurface();
            }
        }
        finally {
            m_rcTintArea = rcTintAreaOld;
        }

        return true;
    }



    protected boolean doFountainFill(Rectangle rc, FillSpec fill) {
        // declare our fills.
        SquareFill squareFill = null;
        RadialFill radialFill = null;
        LinearFill linearFill = null;
        ConicalFill conicalFill = null;
        Rectangle rc1 = null;

        // get the streamref.
        PostScriptGraphics ps = getPsGraphics();
        PostScriptStream stream = ps.getPrintStream();

        // store the fill spec locally.
        if (fill instanceof SquareFill) {
            squareFill = (SquareFill)fill;
        }
        else if (fill instanceof RadialFill) {
            radialFill = (RadialFill)fill;
        }
        else if (fill instanceof LinearFill) {
            linearFill = (LinearFill)fill;
        }
        else if (fill instanceof ConicalFill) {
            conicalFill = (ConicalFill)fill;
        }
        else {
            // Returning false makes fillRect fall back to the inherited fill for any other
            // FillSpec type.
            return false;
        }

        // Get local copies of the rectangle
        try {
            rc1 = getLocalRect(rc);

            // Set the CTM to the destination rectangle
            stream.println("[1 0 0 1 0 0] currentmatrix");
            stream.point(rc1.x, rc1.y);
            stream.println("translate");
            // After the translate the rectangle's origin is the new user-space origin, so the fill
            // is drawn from 0,0.
            rc1.x = rc1.y = 0;

            // Draw into a rect five times larger and scale it back down by 1/5.
            rc1.width *= 5;
            rc1.height *= 5;
            stream.println("0.2 0.2 scale");

            // Execute each radial.
            if (radialFill != null) {
                // Do the fill
                stream.comment("Drawing radial fill direct");
                radialFill.drawFill(ps, rc1, true, 3);
            }
            else if (squareFill != null) {
                // Do the fill
                stream.comment("Drawing square fill direct");
                squareFill.drawFill(ps, rc1, true, 3);
            }
            else if (linearFill != null) {
                // Do the fill
                stream.comment("Drawing linear fill direct");
                linearFill.drawFill(ps, rc1, true, 2);
            }
            else if (conicalFill != null) {
                // Do the fill
                stream.comment("Drawing conical fill direct");
                conicalFill.drawFill(ps, rc1, true, 2);
            }

            // Pops the matrix pushed by "currentmatrix" above, undoing both the translate and the
            // scale.
            stream.println("setmatrix");
        }

        finally {
            // clean up if necessary.
            if (rc1 != null) {
                releaseLocalRect(rc1);
            }
        }

        return true;
    }



    /**
    *   Returns the device's physical device resolution. 
    *
    */
    protected int getDeviceResolution() {
        
        return m_nResolution;
    }


    public void _setDeviceResolution(int nNewResolution){

      m_nResolution = nNewResolution;
   }

    //-----------------------------------------------------------------------
    //  internal methods.
    //-----------------------------------------------------------------------

    private synchronized Rectangle getLocalRect(Rectangle rc) {
        Rectangle rc1 = null;

        // get a local rect object.
        if (m_bRc1Used) {
            rc1 = new Rectangle(0, 0, 0, 0);
        }
        else {
            m_bRc1Used = true;
            rc1 = m_rc1;
        }

        // store the inbound rect element by element.
        logicToDevice(rc, rc1);
        return rc1;
    }

    private synchronized void releaseLocalRect(Rectangle rc) {
        // Only the shared instance is tracked; a fresh Rectangle is simply dropped.
        if (rc == m_rc1) {
            m_bRc1Used = false;
        }
    }

    /**
     * Unlike getLocalRect, dim1 stays null when m_dim1 is already marked used.
     */
    private synchronized Dimension getLocalDim(Dimension dim) {
        Dimension dim1 = null;

        // get a local dimension object.
        if (!m_bDim1Used) {
            dim1 = m_dim1;
            m_bDim1Used = false;
        }

        // store the inbound dimension element by element.
        logicToDevice(dim, dim1);
        return dim1;
    }

    private synchronized void releaseLocalDim(Dimension dim) {
        if (dim == m_dim1) {
            m_bDim1Used = false;
        }
    }


    /**
     * Needs at least two points whenever an arrowhead or arrowtail is set, because it reads index
     * 1 and npoints-2.
     */
    protected void drawArrowHeads(int[] xPoints, int[] yPoints, int npoints,
                                  OutLine advOutLine) {
        // declare locals
        double theta;

        PostScriptGraphics gcs = getPsGraphics();

        // if necessary output an arrowhead.
        if (advOutLine.getArrowHead() != 0) {
            gcs.getPrintStream().comment("ArrowHead");

            // compute theta.
            theta = -Math.atan2(yPoints[0] - yPoints[1],
                                xPoints[0] - xPoints[1])
                      * 180.0 / Math.PI;

            pathArrowHead(advOutLine, xPoints[0], yPoints[0], theta, true);
            gcs.setColor(advOutLine.getColor());
            gcs.prepareSurface();
            gcs.getPrintStream().println("eofill");
        }

        // if necessary output an arrowtail.
        if (advOutLine.getArrowTail() != 0) {
            gcs.getPrintStream().comment("ArrowTail");

            // compute theta.
            theta = -Math.atan2(yPoints[npoints-1] - yPoints[npoints-2],
                                xPoints[npoints-1] - xPoints[npoints-2])
                      * 180.0 / Math.PI;

            pathArrowHead(advOutLine, xPoints[npoints-1], yPoints[npoints-1], theta, false);
            gcs.setColor(advOutLine.getColor());
            gcs.prepareSurface();
            gcs.getPrintStream().println("eofill");
        }
    }



    /**
     * Emits the arrow shape in a unit frame centred on the end point, scaled to twice the line
     * thickness; style 0 emits only "newpath", and unknown styles use the same shape as style 5
     * without its bar.
     */
    protected void pathArrowHead(OutLine advOutLine, int nX, int nY,
                                 double rTheta, boolean fHead) {
        int nArrowStyle = 0;

        // get the appropriate arrow style.
        if (fHead) {
            nArrowStyle = advOutLine.getArrowHead();
        }
        else {
            nArrowStyle = advOutLine.getArrowTail();
        }

        // get the size for the arrow.
        final double rSize = advOutLine.getThickness() * 2.0;

        // save the graphics context.
        PostScriptStream stream = getPsGraphics().getPrintStream();

        // translate to the destination.
        stream.println("[1 0 0 1 0 0] currentmatrix");
        stream.point(nX, nY);
        stream.println("translate");

        // rotate to account for the angle.
        if (!fHead) {
            // A tail is drawn at the last point, so it is turned half a turn to point the other
            // way.
            rTheta += 180.0;
        }
        stream.println(-rTheta + " rotate");

        // scale the picture element.
        stream.println(rSize + " " + rSize + " scale");

        // output the arrowhead, based on the non-rotated position.
        stream.comment("Arrow: " + nArrowStyle);
        stream.println("newpath");
        switch (nArrowStyle) {
        case 0:
            break;

        case 2:
            stream.movetod(+0.00, +0.00);
            stream.println("-0.25 -0.5 lineto");
            stream.println("0.75 0 lineto");
            stream.println("-0.25 0.5 lineto");
            stream.println("closepath");
            break;

        case 3:
            stream.println("-0.25 -0.5 moveto");
            stream.println("0.25 0 lineto");
            stream.println("-0.25 0.5 lineto");
            stream.println("closepath");
            break;

        case 4:
            stream.movetod(+0.50, +0.00);
            stream.linetod(+0.00, -0.50);
            stream.linetod(-0.75, -0.50);
            stream.linetod(-0.50, +0.00);
            stream.linetod(-0.75, +0.50);
            stream.linetod(+0.00, +0.50);
            stream.println("closepath");
            break;

        case 5:
            stream.println("-0.25 -0.5 moveto");
            stream.println("0.75 0 lineto");
            stream.println("-0.25 0.5 lineto");
            stream.println("closepath");
            stream.movetod(+0.75, -0.50);
            stream.linetod(+0.85, -0.50);
            stream.linetod(+0.85, +0.50);
            stream.linetod(+0.75, +0.50);
            stream.println("closepath");
            break;

        case 6:
            stream.movetod(+0.25, +0.00);
            stream.linetod(+0.00, -0.50);
            stream.linetod(-0.75, -0.50);
            stream.linetod(-0.75, +0.50);
            stream.linetod(+0.00, +0.50);
            stream.println("closepath");
            break;

        case 7:
            stream.movetod(-0.05, -0.50);
            stream.linetod(+0.05, -0.50);
            stream.linetod(+0.05, +0.50);
            stream.linetod(-0.05, +0.50);
            stream.println("closepath");
            break;

        default:
            stream.println("-0.25 -0.5 moveto");
            stream.println("0.75 0 lineto");
            stream.println("-0.25 0.5 lineto");
            stream.println("closepath");
            break;
        }

        // restore the graphics context
        stream.println("setmatrix");
    }



    /**
     * Here rc.width and rc.height hold the maximum x and y, not sizes; the caller subtracts rc.x
     * and rc.y afterwards.
     */
    private void accumulateBBox(Rectangle rc, int x1, int y1) {
        if (x1 < rc.x) rc.x = x1;
        if (x1 > rc.width) rc.width = x1;
        if (y1 < rc.y) rc.y = y1;
        if (y1 > rc.height) rc.height = y1;
    }
}
