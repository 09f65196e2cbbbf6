package corel.af.graphobjslib;

import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.Fill;
import corel.af.advgraphics.OutLine;

import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Event;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.StringTokenizer;

/**
 * The shape of a GraphObj, read from the page parameters that AdvPrintGraphics writes: the
 * outline from the parameter named after the object plus "L" ("thickness 00rrggbb style join
 * end") and the shape data from the one plus "S". The kinds (SRect, SOval ...) fill and outline
 * themselves inside the bounding box set by the GraphObj.
 */
public class ShapeObj
{
    protected Rectangle m_rBBox = new Rectangle();
    protected OutLine m_outLine;
    protected GraphObj m_owner;

    public void setBoundingBox(int x, int y, int width, int height)
    {
        m_rBBox.setBounds(x, y, width, height);
    }

    public void Read(AppletStub stub, String strMyName, GraphObj owner)
    {
        m_owner = owner;
        String line = stub.getParameter(strMyName + "L");
        if (line != null) {
            StringTokenizer st = new StringTokenizer(line);
            int n = st.countTokens();
            int thickness = n > 0 ? Integer.parseInt(st.nextToken()) : 1;
            Color color = n > 1 ? new Color(Integer.parseInt(st.nextToken(), 16)) : Color.black;
            int style = n > 2 ? Integer.parseInt(st.nextToken()) : 0;
            m_outLine = new OutLine(thickness, color, style);
            if (n > 3)
                m_outLine.setLineJoin(Integer.parseInt(st.nextToken()));
            if (n > 4)
                m_outLine.setLineEnd(Integer.parseInt(st.nextToken()));
        }
        String spec = stub.getParameter(strMyName + "S");
        if (spec != null)
            readSpec(new StringTokenizer(spec));
    }

    // reads the "S" parameter of the kind
    protected void readSpec(StringTokenizer st)
    {
    }

    public Color getColor()
    {
        return m_outLine == null ? null : m_outLine.getColor();
    }

    public int getThickness()
    {
        return m_outLine == null ? 0 : m_outLine.getThickness();
    }

    public int getLineStyle()
    {
        return m_outLine == null ? 0 : m_outLine.getLineStyle();
    }

    public void shapeFill(AdvGraphics advGraphics, Fill fill)
    {
    }

    public void shapeOutLine(AdvGraphics advGraphics)
    {
    }

    public boolean mouseDown(Event evt, int x, int y)
    {
        return true;
    }

    public boolean mouseUp(Event evt, int x, int y)
    {
        return true;
    }

    public boolean mouseEnter(Event evt, int x, int y)
    {
        return true;
    }

    public boolean mouseExit(Event evt, int x, int y)
    {
        return true;
    }

    // "n x1 y1 ... xn yn"
    static Polygon readPoints(StringTokenizer st)
    {
        Polygon p = new Polygon();
        int n = st.hasMoreTokens() ? Integer.parseInt(st.nextToken()) : 0;
        for (int i = 0; i < n && st.countTokens() >= 2; i++)
            p.addPoint(Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken()));
        return p;
    }

    // "0 0 x0 y0 C x1 y1 x2 y2 x3 y3 C ...": the C marks only start the cubic pieces
    static Polygon readCurvePoints(StringTokenizer st)
    {
        Polygon p = new Polygon();
        if (st.hasMoreTokens()) st.nextToken();
        if (st.hasMoreTokens()) st.nextToken();
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
            if (t.equals("C") || !st.hasMoreTokens())
                continue;
            p.addPoint(Integer.parseInt(t), Integer.parseInt(st.nextToken()));
        }
        return p;
    }
}
