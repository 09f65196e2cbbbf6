/*
 * An AWT panel that previews a regular polygon or a star inside a white area with a two-tone
 * border. The side count and star flag come from setInitPolygonAttributes, from setStar and
 * setNumSides, or lazily from initPolygon, which reads the current selection and the document
 * defaults. adjustPolygon rebuilds the Polygon from GetMultiPolyPoints and closes it, and paint
 * draws it. reshape has to run before paint while borders are on, because it creates the two
 * border rectangles that paint draws.
 */
package corel.common.drawtools.ui;

import corel.af.ComponentEnum;
import corel.af.ContainerView;
import corel.af.Document;
import corel.af.Selection;
import corel.af.Transformation;
import corel.af.advgraphics.AdvGraphics;
import corel.common.drawtools.drawi.ExtendedAttributeI;
import corel.common.drawtools.shapes.PolygonShape;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

public class ShapePanel extends Panel {
    ContainerView m_view;
    /**
     * Grey border rectangle, one pixel in from the panel edge; it is created on the first reshape.
     */
    protected Rectangle m_grc;
    /**
     * White border rectangle, one pixel right of and below m_grc and the same size.
     */
    protected Rectangle m_wrc;
    /**
     * White fill area, inset 5 pixels on each side, that the polygon is drawn over.
     */
    protected Rectangle m_drawRectangle;
    boolean     m_bDrawBorders = true;
    Polygon m_drawPolygon;
    boolean     m_bStar = false;
    /**
     * Number of outer vertices; a star uses twice this number of points.
     */
    int 	m_numSides;

    public ShapePanel(ContainerView view, int type){
        m_view = view;
        m_drawRectangle = new Rectangle();
    }
    /**
     * Creating the Polygon first means adjustPolygon does not call initPolygon, so the given
     * values are kept.
     */
    public void setInitPolygonAttributes(boolean bStar, int numSides)
    {
        m_numSides = numSides;
        m_bStar = bStar;
        m_drawPolygon = new Polygon();
        adjustPolygon();
    }
    /**
     * Side count comes from the first selected PolygonShape, else the document default, with 0
     * replaced by 5. The star flag comes from the same source and is stored in m_bStar.
     */
    public void initPolygon()
    {
        boolean bPolyPresent;
        boolean bStar = false;
        int curSelPolygon = 0;
        // Reset so that a missing source ends up in the zero case below.
        m_numSides = 0;
        Selection sel = m_view.getContainer().getSelection();

        if(sel ==null || sel.getCount()<1)
        {
            m_numSides = getDocDefaultSides();
            bStar = getDocDefaultStar();
        }
        else if(sel !=null && sel.getCount()>0)
        {
            // polygonPresent and getFirstPolygon each walk the selection; the first PolygonShape
            // in enumeration order wins.
            bPolyPresent = polygonPresent(sel);
            if(bPolyPresent)
            {
                PolygonShape polyShape = getFirstPolygon(sel);
                m_numSides = polyShape.getNumSides();
                bStar = polyShape.getStar();
            }
            else
            {
                m_numSides = getDocDefaultSides();
                bStar = getDocDefaultStar();
            }
        }
        // Zero sides, from either source, becomes a plain pentagon.
        if(m_numSides ==0)
        {
            m_numSides = 5;
            bStar = false;
        }
        m_bStar = bStar;
    }
    /**
     * Example: a 5-sided star gives 10 generated points, and the Polygon gets 11 because the first
     * point is added again at the end to close the outline.
     */
    public void adjustPolygon()
    {
        // The first call with no polygon loads the side count and star flag from the selection or
        // the document.
        if(m_drawPolygon==null)
            initPolygon();

        int numPoints =m_numSides;
        if(m_bStar)
        {
            numPoints=numPoints*2;
        }

        Point points[] = new Point[numPoints];
        GetMultiPolyPoints(numPoints, points, m_bStar);

        m_drawPolygon = new Polygon();
        for  (int i=0; i<numPoints; i++)
        {
            m_drawPolygon.addPoint(points[i].x,points[i].y);
        }
        m_drawPolygon.addPoint(points[0].x,points[0].y);
    }
    public boolean polygonPresent(Selection sel)
    {
        if(sel ==null || sel.getCount()<1)
            return false;
        ComponentEnum objects =sel.getComponentEnum();
        while (objects.hasMoreElements())
        {
            Component obj = (Component)objects.nextElement();

            if(obj instanceof PolygonShape )
            {
                return true;
            }
        }
        return false;
    }
    /**
     * Returns a new default PolygonShape instead of null when no polygon is selected.
     */
    public PolygonShape getFirstPolygon(Selection sel)
    {
        if(sel ==null || sel.getCount()<1)
            return new  PolygonShape();
        ComponentEnum objects =sel.getComponentEnum();
        while (objects.hasMoreElements())
        {
            Component obj = (Component)objects.nextElement();

            if(obj instanceof PolygonShape )
            {
                return (PolygonShape)obj;
            }
        }
        return new  PolygonShape();
    }
    /**
     * Returns 0 when the document does not implement ExtendedAttributeI, and initPolygon turns
     * that 0 into 5.
     */
    public int getDocDefaultSides()
    {
        Document doc = m_view.getContainer().getDocument();
        int numSides = 0;
        if(doc instanceof ExtendedAttributeI)
        {
            numSides  = ((ExtendedAttributeI)doc).getNumSides();
        }
        return numSides;
    }
    public boolean getDocDefaultStar()
    {
        Document doc = m_view.getContainer().getDocument();
        boolean bStar = false;
        if(doc instanceof ExtendedAttributeI)
        {
            bStar  = ((ExtendedAttributeI)doc).getStar();
        }
        return bStar;
    }
    public void setStar(boolean bStar)
    {
        m_bStar = bStar;
        adjustPolygon();
    }
    /**
     * Calling initPolygon first loads the star flag from the selection or document, and the side
     * count set next overrides the one it loaded.
     */
    public void setNumSides(int numSides)
    {
        if(m_drawPolygon==null)
        {
            initPolygon();
            m_drawPolygon = new Polygon();
        }
        m_numSides = numSides;
        adjustPolygon();
    }
    public int getNumSides()
    {
        return m_numSides;
    }

    /**
     * Draws straight away through getGraphics, which AWT returns as null while the panel is not
     * displayable.
     */
    public void updatePolygon()
    {
        adjustPolygon();
        paint(getGraphics());

    }

    /**
     * Each rectangle is created at the first call and then placed in panel-local coordinates.
     * Example: w = h = 150 gives grey (1,1,147,147), white (2,2,147,147) and draw area
     * (5,5,140,140).
     */
    public void reshape(int x, int y, int w, int h) {
        super.reshape(x, y, w, h);
        if (m_grc == null) {
            m_grc = new Rectangle(x, y, w, h);
            m_wrc = new Rectangle(x, y, w, h);
        }
        // These rectangles are re-placed on every resize, so only their first creation uses x and
        // y.
        m_grc.move(1, 1);
        m_grc.resize(w - 3, h - 3);

        m_wrc.move(2, 2);
        m_wrc.resize(w - 3, h - 3);

        m_drawRectangle.resize(w - 10, h - 10);
        m_drawRectangle.move(5, 5);
    }
    public void paint(Graphics g) {
        super.paint(g);
        AdvGraphics ag = new AdvGraphics(g);
        Color gColor = new Color(113, 113, 113);

        if (m_bDrawBorders) {
            ag.setColor(Color.white);
            ag.drawRect(m_wrc);
            ag.setColor(gColor);
            // The grey rectangle is drawn after the white one and one pixel up and left of it, so
            // the two overlap except along their outer edges.
            ag.drawRect(m_grc);
        }
        ag.fillRect(m_drawRectangle, Color.white);

        g.setColor(Color.black);
        if(m_drawPolygon ==null)
            adjustPolygon();

        g.drawPolygon(m_drawPolygon);
        ag.dispose();
    }
    /**
     * Vertices always fit a fixed 140x140 box offset to (5,5), whatever the panel size; aPoint
     * must hold nNumPoints entries, and for stars nNumPoints is even because adjustPolygon passes
     * twice the side count. Returns nNumPoints.
     */
    public int GetMultiPolyPoints(int nNumPoints,Point aPoint[], boolean bStar){
        //Calculate bounding rectangle
        //get the Polypoints
        int i;
        Rectangle rc = new Rectangle(5,5,140,140);
        Dimension d = new Dimension(rc.x,rc.y);
        // shift bounding rect to origin

        rc= new Rectangle(0,0, rc.width,  rc.height);
        double xStretch, yStretch;

        // The box is square, so this takes the else branch and both stretches stay 1.0.
        if (rc.width > java.lang.Math.abs(rc.height))
        {
            xStretch = (double)rc.width/rc.height;/* scale to 1.0 in x */
            yStretch = 1.0d;
            rc.width = rc.height;
        }
        else
        {
            yStretch = (double)rc.height/rc.width;/* scale to 1.0 in y */
            xStretch = 1.0d;
            rc.height = rc.width;
        }

        Point inner = new Point(rc.width/2,rc.height/2);/* center of bounding box */
        /* initial boundrect values */

        Point outer = new Point(0, rc.height/2);

        Point outer2 = new Point(rc.width/4, rc.height/2);


        // The start vertex is the left midpoint (0,70) for even counts, or the top midpoint (70,0)
        // for odd counts and for stars whose point count is not a multiple of 4. Example: a
        // pentagon or a 5-point star (10 points) starts at the top, and a 6-point star (12) starts
        // at the left.
        if (nNumPoints%2 !=0 || (bStar && (nNumPoints%4 !=0)))
        {
            outer = new Point(rc.width/2, 0);

            outer2 = new  Point(rc.width/2, rc.height/4);// top-bottom points

        }

        /* get multistar points */
        int n;
        int round;
        // For stars the step is between outer points only. Example: 10 points gives 360/5 = 72
        // degrees, with each inner point a further 36 degrees on at radius 35 instead of 70.
        double angle = 360.0/nNumPoints;
        if(bStar)
        {
            angle = 360.0/(nNumPoints/2.0);
        }
        n = nNumPoints;

        Transformation trMtx = new Transformation();

        trMtx.stretch(1,-1,inner);/* y will be up - down later */


        Rectangle rect = new Rectangle();

        int numPoints = n;

        Point mysr[] = new Point[1] ;
        mysr[0] =new Point(0,0);
        round = 0;
        // Each pass places one outer point and, for a star, one inner point by advancing i inside
        // the body; round counts outer points only.
        for(i = 0; i<numPoints; i++, round++)
        {

            mysr[0].x = outer.x;
            mysr[0].y = outer.y;
            trMtx.transformPoints(mysr);
            // Apply the aspect stretch to the transformed point
            aPoint[i]= new Point((int)(mysr[0].x*xStretch),(int)(mysr[0].y*yStretch));

            // Only outer vertices grow rect, so inner star points do not affect the scaling
            // bounds.
            rect.add(aPoint[i].x,aPoint[i].y);

            // star: add the inner point between two outer points
            if(bStar)
            {
                i++;

                trMtx.rotateAround(angle/2, inner);
                mysr[0].x = outer2.x;
                mysr[0].y = outer2.y;
                trMtx.transformPoints(mysr);
                aPoint[i]= new Point((int)(mysr[0].x*xStretch),(int)(mysr[0].y*yStretch));
            }

            // The transform is rebuilt from scratch each pass, a y flip about the centre followed
            // by (round+1)*angle of rotation, so the half-step rotation used for the inner point
            // does not build up.
            trMtx.resetTransformation();
            trMtx.stretch(1,-1, inner);/* y will be up - down later */
            trMtx.rotateAround((round+1)*angle, inner);

        }

        // These map the extent of the outer vertices onto the 140-pixel box before the (5,5)
        // offset is added.
        double xScale = (double) rc.width / rect.width;
        double yScale = (double) rc.height / rect.height;

        Dimension initialPos = new Dimension(rect.x, rect.y);

        for(i = 0; i<numPoints; i++)
        {
            aPoint[i].x  = (int) ( (aPoint[i].x - initialPos.width)  * xScale) + d.width;
            aPoint[i].y = (int) ( (aPoint[i].y - initialPos.height) * yScale)  + d.height;
        }

        return i;
    }
}
