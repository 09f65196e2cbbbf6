/*
 * Holds one chart drawing object, chosen by a numeric type code, with the records and integer
 * parameters that type needs, and turns its geometry into an outline polygon. The constructor
 * allocates only the members its type uses. The caller then sizes point storage with Set or
 * SetPolygon(int), fills m_Points or m_nPara, and calls SetPolygon(), which picks a builder by
 * type and replaces m_Polygon. The line, polyline and oval builders widen the geometry into a
 * band; the polygon builder only closes the point list.
 */
package corel.chart.chartutil;

import java.awt.Point;
import java.awt.Polygon;

public class ObjectLib extends Object 
{
    /**
     * The builders offset geometry by this amount on both sides, so a band ends up twice this
     * thick; the oval builders clamp the inner radius at zero when it is larger than the half
     * width or half height.
     */
    private int m_nHWidth = 2; // nHWidth = (Width/2) for drawing lines, polylines and ovals
    /**
     * Divisor that turns the approximate perimeter into a segment count, so larger values give
     * fewer, longer segments.
     */
    private int m_nSpan = 3; // nSpan is the arc's span for drawing ovals and ellipses.
    
    public int m_nType;
	public AreaInstRec m_Col;
    public LineInstRec m_Lin;
    public BoxInstRec m_Box;
    public FontInstRec m_Font;
    public Point[] m_Points; // points xy for polygon and polyline
    public long[] m_lPara;
    /**
     * For polygon and polyline types, index 0 is the point count; for oval and ellipse types,
     * indices 0 to 3 are x, y, width and height as read by the oval and ellipse builders.
     */
    public int[] m_nPara;
    public String m_String;
    public Polygon m_Polygon; // shapes are treated as polygon in AF
    public String m_strObjType;
    
    public int m_nIndex;

	/**
	 * Type codes handled: 0 and 7 get area, line and box records; 1 adds a polygon; 2 is a line
	 * whose ends come from the m_Box corners; 3 is a polyline; 4 is an oval; 6 is text, and 5
	 * takes the text setup plus m_lPara. Any other code leaves every member null.
	 */
	public ObjectLib(int nType)
	{
		m_nType = nType;
        switch(m_nType) 
        {
        case 0:
        case 7:
            m_Col = new AreaInstRec();
            m_Lin = new LineInstRec();
            m_Box = new BoxInstRec();
            
            m_Lin.Init(0);
        
            // Type 7 needs four slots because SetEllipsePolygon reads x, y, width and height from
            // m_nPara; type 0 keeps two.
            m_nPara = new int[m_nType == 7 ? 4 : 2]; 
            m_nPara[0] = 0;
            m_nPara[1] = 0;
            break;
        case 1: 
            // polygon
            m_Col = new AreaInstRec();
            m_Lin = new LineInstRec();
            m_Box = new BoxInstRec();
            
            m_Lin.Init(0);
        
            m_nPara = new int[2];
            m_nPara[0] = 0; // point count
            m_nPara[1] = 0;
            
            m_Polygon = new Polygon();
            break;
        case 2: 
            // line
            m_Lin = new LineInstRec();
            m_Box = new BoxInstRec();
            
            m_Lin.Init(0);
            m_Polygon = new Polygon();
            break;
        case 3: 
            // polyline
            m_Lin = new LineInstRec();

            m_Lin.Init(0);
            m_nPara = new int[1]; // point count
            m_nPara[0] = 0;
            m_Polygon = new Polygon();
            break;			
   		case 4: 
            // oval
            m_Lin = new LineInstRec();
            m_Lin.Init(0);

            m_nPara = new int[4]; // x, y, width, height
            m_nPara[0] = 0;
            m_nPara[1] = 0;
            m_nPara[2] = 0;
            m_nPara[3] = 0;

            m_Polygon = new Polygon();
			break;
		case 5: 
            m_lPara = new long[3];
            // falls through
		case 6: 
            // text
            m_Box = new BoxInstRec();
            m_Font = new FontInstRec();
                
            m_String = new String(" ");

            m_nPara = new int[2];
            m_nPara[0] = 0;
            m_nPara[1] = 0;
			break;
        }
 	}
    
    /**
     * Only the polyline type reacts. It records the count and allocates an array of null Points
     * that the caller must fill before SetPolygon() reads them; other types ignore the call.
     */
    public void Set(int nCount)
    {
    	switch(m_nType) 
        {
		case 3: 
            // polyline
            m_nPara[0] =  nCount;
            m_Points = new Point[nCount];
            break;			
        }
    }
    
    /**
     * Needs both m_nPara and m_Polygon, which the constructor creates together only for types 1, 3
     * and 4. Fresh zeroed coordinate arrays are installed directly in the Polygon.
     */
    public void SetPolygon(int nPointCount)
    {
        m_nPara[0] =  nPointCount;
        m_Polygon.npoints = nPointCount;
        m_Polygon.xpoints = new int[nPointCount];
        m_Polygon.ypoints = new int[nPointCount];
    }
    
    // set AF polygon representation of a shape
    public void SetPolygon()
    {
        if (m_nType == 1)
        {
            SetPolygonPolygon();
        }
        else if (m_nType == 2 || m_nType == 3)
        {
            SetLinePolylinePolygon();
        }
        else if (m_nType == 4)
        {
            SetOvalPolygon();
        }
        else if (m_nType == 7)
        {
            SetEllipsePolygon();
        }
    }
    
    // set AF polygon representation of a polygon
    private void SetPolygonPolygon()
    {
        // The arrays are one longer so the first point can be repeated at the end to close the
        // outline; for example, 3 points become 4, with the last equal to the first.
        int[] nPointsX = new int[m_nPara[0]+1];
        int[] nPointsY = new int[m_nPara[0]+1];

        for (int i=0; i<m_nPara[0]; i++)
        {
            nPointsX[i] = m_Points[i].x;
            nPointsY[i] = m_Points[i].y;
        }
        
        nPointsX[m_nPara[0]] = nPointsX[0];
        nPointsY[m_nPara[0]] = nPointsY[0];
        
        // Afterwards m_nPara[0] counts the closing point and m_Points is a one-slot array holding
        // null, so each call expects a freshly filled m_Points.
        m_nPara[0] = m_nPara[0] + 1;
        
        m_Polygon = new Polygon(nPointsX, nPointsY, m_nPara[0]);
        m_Points = new Point[1];
    }
    
    // create a polygon for line and polyline of width m_nHWidth
    private void SetLinePolylinePolygon()
    {
        Point[] ptPoints;
        int nLines;
        if (m_nType == 2) // line
        {
            nLines = 1;
            ptPoints = new Point[2];
            ptPoints[0] = new Point(m_Box.xULC, m_Box.yULC);
            ptPoints[1] = new Point(m_Box.xLRC, m_Box.yLRC);
        }
        else // polyline
        {
            // A polyline of n points has n-1 segments, and each segment contributes four outline
            // points.
            nLines = m_nPara[0]-1;
            ptPoints = m_Points;
        }

        // The forward edge is written from index 0 upward with +delta and the return edge from
        // index nLines*4-1 downward with -delta. The outline therefore walks along one side and
        // back along the other, and the final slot repeats the first point.
        int[] nPointsX = new int[nLines*4 + 1];
        int[] nPointsY = new int[nLines*4 + 1];
        int i = 0;
        int j = 0;
        int k = 1;
        while (i < nLines)
        {
            // make a parallel
            double fAda;
            // atan yields an angle in (-pi/2, pi/2); vertical segments get plus or minus pi/2
            // according to their direction.
            if (ptPoints[i+1].x != ptPoints[i].x) // slope is defined
            {
                fAda = Math.atan((double)(ptPoints[i+1].y - ptPoints[i].y) / (double)(ptPoints[i+1].x - ptPoints[i].x));
            }
            else //-- slope is inf
            {
                if (ptPoints[i+1].y - ptPoints[i].y >= 0)
                {
                    fAda = Math.PI/2;
                }
                else
                {
                    fAda = -Math.PI/2;
                }
            }
            
            // if the polyline is to coincide with a rectangle ,it is possible to have fDeltaX
            // and fDeltaY both 0 if m_nHWidth = 0
            int nDeltaX = 0;
            int nDeltaY = 0;
            // Segments within 45 degrees of horizontal are widened vertically and steeper ones
            // horizontally. Example: (0,0)-(10,0) with half width 2 gives angle 0 and nDeltaY 2,
            // so the outline is (0,2),(10,2),(10,-2),(0,-2),(0,2).
            if (fAda >= 0)
            {
                if (fAda < Math.PI/4)
                {
                    nDeltaY = m_nHWidth;
                }
                else
                {
                    nDeltaX = m_nHWidth;
                }
            }
            else
            {
                if (fAda > -Math.PI/4)
                {
                    nDeltaY = m_nHWidth;
                }
                else
                {
                    nDeltaX = -m_nHWidth;
                }
            }
        
            nPointsX[j] = ptPoints[i].x + nDeltaX;
            nPointsY[j] = ptPoints[i].y + nDeltaY;
            j++;
            nPointsX[j] = ptPoints[i+1].x + nDeltaX;
            nPointsY[j] = ptPoints[i+1].y +nDeltaY;
            j++;
            
            nPointsX[nLines*4-k] = ptPoints[i].x - nDeltaX;
            nPointsY[nLines*4-k] = ptPoints[i].y - nDeltaY;
            k++;
            nPointsX[nLines*4-k] = ptPoints[i+1].x - nDeltaX;
            nPointsY[nLines*4-k] = ptPoints[i+1].y -nDeltaY;
            k++;

            i++;
        }
        
        nPointsX[nLines*4] = nPointsX[0];
        nPointsY[nLines*4] = nPointsY[0];
        
        m_Polygon = new Polygon(nPointsX, nPointsY, nLines*4 + 1);
    }
    
    // create a polygon of width m_nHWidth for oval 
    private void SetOvalPolygon()
    {
        // Halving the width and height gives the radii and the centre; the integer division means
        // an odd width of 21 gives a radius of 10.
        int iWidth = m_nPara[2]/2;
        int jHeight = m_nPara[3]/2;
        int iXc = m_nPara[0] + iWidth;
        int jYc = m_nPara[1] + jHeight;
        // Approximates the ellipse perimeter, truncates it to int, then divides by m_nSpan to get
        // the segment count. Example: width and height 20 give radii 10, pi*(30-10)=62.8, and 62/3
        // = 20 segments, 18 degrees apart.
        int nArcDivide = (int)(Math.PI * (1.5 * (iWidth + jHeight) - Math.sqrt(iWidth * jHeight)))/m_nSpan;
    
        // Indices 0..n hold the inner ring at angles 0 to 2pi, n+1..2n+1 hold the outer ring in
        // reverse, and 2n+2 repeats the first point, giving a closed band. In the example above
        // that is 43 points, with inner radius 8 and outer radius 12 when the half width is 2.
        int[] nPointsX = new int[nArcDivide * 2 + 3];
        int[] nPointsY = new int[nArcDivide * 2 + 3];

        double fDeltaAda = 2*Math.PI/nArcDivide;
        double fAda = 0;
        int nHeightOuter = jHeight+m_nHWidth;
        int nWidthOuter = iWidth + m_nHWidth;
        int nWidthInner = Math.max(iWidth - m_nHWidth, 0);
        int nHeightInner = Math.max(jHeight - m_nHWidth, 0);
        int i = 0;
        int j = nArcDivide*2 + 1;
        while (i <= nArcDivide)
        {
            double x = Math.cos(i*fDeltaAda);
            double y = Math.sin(i*fDeltaAda);
            
            nPointsX[i] = iXc + (int)(nWidthInner * x);
            nPointsY[i] = jYc + (int)(nHeightInner * y);
            
            nPointsX[j] = iXc + (int)(nWidthOuter * x);
            nPointsY[j] = jYc + (int)(nHeightOuter * y);
            i++;
            j--;
        }
        
        nPointsX[nArcDivide*2 + 2] = nPointsX[0];
        nPointsY[nArcDivide*2 + 2] = nPointsY[0];
        
        m_Polygon = new Polygon(nPointsX, nPointsY, nArcDivide*2 + 3);
    }


    // create a polygon for AF draw ellipse routine
    private void SetEllipsePolygon()
    {
        // Unlike the oval builder, only the inner ring is traced: n+1 points whose last lands at
        // angle 2pi back on the first. The result is a single closed ellipse shrunk by m_nHWidth.
        int iWidth = m_nPara[2]/2;
        int jHeight = m_nPara[3]/2;
        int iXc = m_nPara[0] + iWidth;
        int jYc = m_nPara[1] + jHeight;
        int nArcDivide = (int)(Math.PI * (1.5 * (iWidth + jHeight) - Math.sqrt(iWidth * jHeight)))/m_nSpan;
    
        int nLoop = nArcDivide;
        int[] nPointsX = new int[nLoop + 1];
        int[] nPointsY = new int[nLoop + 1];

        double fDeltaAda = 2*Math.PI/nLoop;
        double fAda = 0;
        int nHeightOuter = jHeight + m_nHWidth;
        int nWidthOuter = iWidth + m_nHWidth;
        int nWidthInner = Math.max(iWidth - m_nHWidth, 0);
        int nHeightInner = Math.max(jHeight - m_nHWidth, 0);
        int i = 0;
        
        while (i <= nLoop)
        {
            double x = Math.cos(i*fDeltaAda);
            double y = Math.sin(i*fDeltaAda);
            
            nPointsX[i] = iXc + (int)(nWidthInner * x);
            nPointsY[i] = jYc + (int)(nHeightInner * y);
        
            i++;
        }
        
        m_Polygon = new Polygon(nPointsX, nPointsY, nLoop + 1);
    }
};
