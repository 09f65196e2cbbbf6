/*
 * Paints a radial fountain fill into a bounding box as concentric bands, one per colour step,
 * drawn from the outside in. drawFill works out the centre, shifted by the percentage offsets
 * stored by setOptionalParameters, and a radius from the box's half-extents.
 * drawRadialFountainStripes then takes band colours from the inherited colour buffer and paints
 * each band as a filled oval or as a ring polygon built by makeRing. makeRing builds each circle
 * from four cubic Bézier quarter arcs, which makePolyline, calculateNumBezierLines and
 * bezierToLines flatten into polygon points. The greeking and clip flags are saved and restored
 * along with the inherited fill data.
 */
package corel.af.advgraphics;

import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.SetData;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

public class RadialFill extends FillSpec {
    
    
    //====================================
    //  attributes
    //====================================
    public static final int RING_METHOD = 0;
    /**
     * Flag bits for the flags argument of drawFill: bit 1 picks filled ovals over ring polygons,
     * and bit 2 turns XOR drawing off. RING_METHOD is the value with neither bit set.
     */
    public static final int CIRCLE_METHOD = 1;
    public static final int NO_XORS = 2;
    
    /**
     * When true, drawRadialFountainStripes cuts the band count to the radius in pixels, so a small
     * fill is not split into more bands than it has pixels of radius.
     */
    boolean GREEK_FILLS = true;
    
    /**
     * Only saved and restored by this class; no drawing code here reads it.
     */
    boolean bClipActive = false;
    
    /**
     * Coordinate bound for makeRing: rings that reach it are built at a reduced size and scaled
     * back, and scaled points are clamped to plus or minus this value.
     */
    static final int MAXPAGESIZE = 1280;
    static final int MAX_BEZIERLINES = 32;  // should be power of two
    /**
     * Floor on the segment count per quarter arc after calculateNumBezierLines reduces it for a
     * scale factor above 1.
     */
    static final int MIN_BEZIERLINES = 2;
    
    
    //====================================
    //  operations
    //====================================
    //==============================================
    // operations - interface
    //==============================================
    public void setOptionalParameters( int nColorCount, Color[] cColorVector, int[] n32ColorPosVector, 
         int nXOffset, int nYOffset, int nAngle, int nSteps, int nEdgePad )
    {   // NOTE: angle IGNORED
        // set offsets for variable center
            
        setFillColors( nColorCount, cColorVector, n32ColorPosVector );
                                        
            
        // Offsets are percentages of the box size, applied in drawFill. Only the upper end is
        // clamped, to 199; negative values pass through unchanged.
        m_nXOffset = nXOffset;
        m_nYOffset = nYOffset;
        
        if ( m_nXOffset >= 200 ) m_nXOffset = 199;
        if ( m_nYOffset >= 200 ) m_nYOffset = 199;
        
            
        // nAngle is discarded, and both stored forms of the angle are reset to zero.
        m_nAngle = 0; m_dAngle = 0.0;
        
        m_nSteps = nSteps;
        
        // A count of 0, or one at or above m_nMaxSteps, becomes m_nMaxSteps - 1. A count of 1 or a
        // negative count becomes 2.
        if ((m_nSteps == 0) || (m_nSteps >= m_nMaxSteps))
            m_nSteps = m_nMaxSteps -1;
        else if (m_nSteps < 2)
            m_nSteps = 2;
        
        // Stored as a percentage. drawRadialFountainStripes takes twice this percentage of the
        // radius off the banded area.
        m_nEdgePad =  nEdgePad;
    }
    
    /**
     * Passes flags 0, which means ring polygons drawn in XOR mode.
     */
    public void drawFill(Graphics g, Rectangle bbox, boolean bXORmode)
    {
        drawFill(g, bbox, bXORmode, 0);
    }
    
    
    /**
     * Works out the fill centre and radius from bbox and hands them to drawRadialFountainStripes.
     * flags takes the CIRCLE_METHOD and NO_XORS bits.
     */
    public void drawFill(Graphics g, Rectangle bbox, boolean bXORmode, int flags)
    {
        // get center
        int nXctr = bbox.x + (bbox.width/2);
        int nYctr = bbox.y + (bbox.height/2);
            
        // get width & height        
        int nWidth = bbox.width;
        int nHeight = bbox.height;
        
        // The size grows by one and then up to the next even number, so the half-extents are
        // whole. For example, a 100 by 49 box becomes 102 by 50.
        nWidth += 1; nHeight += 1;
        
        // make sure even
        if ( (nWidth % 2) == 1 ) nWidth += 1;
        if ( (nHeight % 2) == 1 ) nHeight += 1;
        
        double dX = ((double) m_nXOffset) * ((double) nWidth) / 100.0;
        // The offsets scale with the box, so 50 on a 100-wide box moves the centre 50 pixels
        // right. The Y offset is negated, so a positive value moves the centre up in screen
        // coordinates.
        double dY = ((double) m_nYOffset) * ((double) nHeight) / (-100.0);
        
        nXctr += (int) dX;
        nYctr += (int) dY;
                
        // this accounts for center being re-positioned
        
        double dRad = distance( (nWidth/2) + Math.abs(nXctr-bbox.x-(bbox.width/2)), 
        (nHeight/2) + Math.abs(nYctr-bbox.y-(bbox.height/2)), 0.0, 0.0 );
        

        
        // dRad is computed from the half-extents, each widened by how far the centre moved, so a
        // shifted centre still gets bands out to the far side of the box. One pixel is added
        // before truncation.
        drawRadialFountainStripes( g, (int) (dRad+1), nXctr, nYctr, flags );   

        
    }
    
    
    /**
     * Paints the bands from the full radius inward. Returns false only when makeColorLevelBuffer
     * gives no buffer, and in that case nothing is drawn.
     */
    private boolean drawRadialFountainStripes( Graphics g, int nRadius, int nCtrX, int nCtrY, int flags )
    {
        int bCircles = ( (flags&CIRCLE_METHOD) != 0 ) ? 1 : 0;
        boolean bXORs = ( (flags&NO_XORS) == 0 );
        
        int nRingOuter = nRadius;
        // The starting inner radius leaves out the edge pad. Radius 100 with pad 10 gives 100 -
        // 10*2*100/100 = 80, clamped to the range 0 to radius. The pad area is painted with the
        // first colour, because the first band starts at the full radius.
        int nRingInner = Math.max(0, Math.min((nRadius-(m_nEdgePad*2*nRadius/100)), nRadius));

        double dRingStep;
        double dRingCurr;
        double dRingNext;
        
        int nNumSteps=m_nSteps;
        
        if (nNumSteps == 0) nNumSteps = m_nSteps;
        
        if (GREEK_FILLS)
        {
            Point[] polygon = new Point[2];
            polygon[0] = new Point(0,0);
            polygon[1] = new Point(0,nRadius);
            Point poly[] = new Point[2];
            poly[0] = new Point(0,0);
            poly[1] = new Point(0,nRadius);
            // npixels always equals nRadius here, so the band count is cut to the radius, and to 2
            // for radii under 2.
            int npixels = Math.abs(poly[1].y-poly[0].y);
            
            if ( npixels < nNumSteps )
                nNumSteps = Math.max(2,npixels);
        }   
        
        int nSteps = nNumSteps;
        
        // The colour level buffer is indexed by band number minus one.
        createColorMapping(nNumSteps,0,0,nNumSteps); 
        
        Color[] cColorLevel = makeColorLevelBuffer(nSteps, bXORs);
        
        if ( cColorLevel == null ) return false;
        
        if ( bXORs ) g.setXORMode( Color.white );
        
        // Bands are spaced evenly across the padded radius. For example, radius 100, inner 80 and
        // 4 steps give a step of 20 and bands 100 to 60, 60 to 40, 40 to 20 and 20 to 0, with the
        // last one flagged as the centre band.
        dRingStep = ((double) nRingInner) / ((double) nSteps);
        dRingCurr = (double) nRingInner;
        
        for ( int i=1; i<=nSteps; i++ )
        {
            dRingNext = dRingCurr - dRingStep;
            nRingInner = (int) dRingNext;
            
            if ( bXORs )
            {
                g.setColor( cColorLevel[i-1] );
                // Under Java's XOR rule, painting with black turns black pixels into the
                // alternation colour, which inverseColor derives from the band colour. Other
                // pixels change in a reversible way.
                g.setXORMode( inverseColor( cColorLevel[i-1] ) );                   
                g.setColor( Color.black );
            }
            else
            {
                g.setColor(cColorLevel[i-1]);
            }
            
            // The circle method fills a whole disk of the current outer radius inside a square 2 *
            // nRingOuter wide. The inner radius is not used here.
            if ( bCircles != 0 )
            {
                int left = nCtrX-nRingOuter;
                int top = nCtrY-nRingOuter;
                g.fillOval( left, top, nCtrX+nRingOuter-left, nCtrY+nRingOuter-top );
            }
            else
            {
                Polygon poly = new Polygon();
                // The ring method fills only the band from nRingOuter inward by the band width.
                // The last band passes true so makeRing can close to the centre.
                makeRing( poly, nRingOuter, nRingOuter-nRingInner, nCtrX, nCtrY, (i==nSteps) );
                g.fillPolygon( poly );
            }
            
            dRingCurr = dRingNext;
            // The unrounded double value is carried forward and only the drawn radius is
            // truncated, so rounding does not build up across bands.
            nRingOuter = (int) dRingCurr;
        }
        // Leaves the Graphics in paint mode for whatever draws next.
        if ( bXORs ) g.setPaintMode();
        return true;
    }
    
    
    //==============================================
    // implementation
    //==============================================
  
 
    private int makeRing( Polygon poly, int nOuter, int nRingWidth, int xctr, int yctr, boolean bCenter )
    {   // correct for geom_MAX page size
       
        int cf=1;
        int outercircle = nOuter;
        int ringwidth = nRingWidth;
        
        // Coordinates are halved until radius plus center stays below MAXPAGESIZE. cf records the
        // factor used to scale back up afterwards. A center at or beyond MAXPAGESIZE is left unscaled.
        while ( Math.abs(xctr) < MAXPAGESIZE && Math.abs(yctr) < MAXPAGESIZE
        && ( (Math.abs(outercircle) + Math.abs(xctr)) >= MAXPAGESIZE
        || (Math.abs(outercircle) + Math.abs(yctr)) >= MAXPAGESIZE ) )
        { 
            // For example, a centre x of 600 and radius 1000 give 1600, so one halving leaves
            // radius 500 and cf 2, and the loop stops because 1100 is below 1280.
            cf = cf*2; 
            outercircle /= 2; ringwidth /= 2; 
        }
        
        int  nBezierSteps=0;
        
        Point[] cBez = new Point[4];
        
        
        for ( int i=0; i<4; i++ ) cBez[i] = new Point(0,0);
        
        int npoints = 0;
        
        // Radius of the circle being traced. It starts as the outer radius, which may have been
        // reduced by the scaling loop.
        int nTokenRad=outercircle;
        
        // first pass traces the outer circle, second pass the inner circle (or the center point)
        for ( int nLoop=0; nLoop==0 || (nLoop==1 && nTokenRad > ringwidth); nLoop++ )
        { 
            // A second pass runs only when the ring width is smaller than the radius; otherwise
            // the polygon is a single full circle. For the centre band, the inner circle collapses
            // to the centre point.
            if ( nLoop == 1 )
            {
                if (bCenter) nTokenRad = 0;
                else nTokenRad -= ringwidth;
            }
           
            // 37/67 is about 0.5522, close to the usual cubic Bézier constant for a quarter
            // circle, and sets how far each control point lies along the tangent. A radius of 67
            // gives 37.
            int nTokenRadInner = 37*nTokenRad/67;
            
            // H+ segment
            
            cBez[1].x = cBez[0].x = nTokenRad+xctr; 
            cBez[0].y = yctr;
            cBez[1].y = nTokenRadInner+yctr;
            cBez[2].x = nTokenRadInner+xctr; 
            cBez[3].x = xctr; 
            cBez[3].y = cBez[2].y = nTokenRad+yctr;
            
            // Each segment starts where the last one ended, so the four arcs go from the +x point
            // through +y, -x and -y and back to +x, in screen coordinates where +y is down.
            // makePolyline gets factor 1, so segment counts depend only on the reduced size.
            npoints += makePolyline( cBez, poly, 1 );
            
            // H- segment
            
            cBez[0].x = cBez[3].x;
            cBez[0].y = cBez[3].y;
            cBez[1].x = -nTokenRadInner+xctr; 
            cBez[1].y = nTokenRad+yctr;
            cBez[3].x = cBez[2].x = -nTokenRad+xctr; 
            cBez[2].y = nTokenRadInner+yctr;
            cBez[3].y = yctr;
            
            npoints += makePolyline( cBez, poly, 1 );
            
            // V- segment
            
            cBez[0].x = cBez[3].x;
            cBez[0].y = cBez[3].y;
            cBez[1].x = -nTokenRad+xctr; 
            cBez[1].y = -nTokenRadInner+yctr;
            cBez[2].x = -nTokenRadInner+xctr; 
            cBez[3].y = cBez[2].y = -nTokenRad+yctr;
            cBez[3].x = xctr; 
            
            npoints += makePolyline( cBez, poly, 1 );
            
            // V+ segment
            
            cBez[0].x = cBez[3].x;
            cBez[0].y = cBez[3].y;
            cBez[1].x = nTokenRadInner+xctr; 
            cBez[1].y = -nTokenRad+yctr;
            cBez[3].x = cBez[2].x = nTokenRad+xctr; 
            cBez[2].y = -nTokenRadInner+yctr;
            cBez[3].y = yctr;
            
            npoints += makePolyline( cBez, poly, 1 );
            // Adds one to the count for each pass. Both circles go into one polygon, and
            // fillPolygon's even-odd rule leaves the inner disk unfilled.
            npoints+=1;
        }
        
        // scale the ring back up to its real size
        if ( cf > 1 )
        {
            for ( int j=0; j < poly.npoints; j++ )
            {
                // Points are scaled back about the centre: with cf 2, a point 300 right of the
                // centre ends up 600 right. Results past MAXPAGESIZE in either direction are
                // clamped to it.
                int dx = xctr + ((poly.xpoints[j]-xctr) * cf);
                
                if ( Math.abs(dx) > MAXPAGESIZE ) 
                    poly.xpoints[j] = (dx > 0) ? MAXPAGESIZE : -MAXPAGESIZE;
                else 
                    poly.xpoints[j] = dx;
                    
                // Same scaling as for x, written as the centre minus the scaled distance above it.
                int dy = yctr-(yctr-poly.ypoints[j])*cf;
                
                if ( Math.abs(dy) > MAXPAGESIZE ) 
                    poly.ypoints[j] = (dy > 0) ? MAXPAGESIZE : -MAXPAGESIZE;
                else 
                    poly.ypoints[j] = dy;
            }
        }
      
        // The count is the sum of the segment counts plus one per pass. drawRadialFountainStripes
        // does not read it.
        return npoints;     
    }
    
    
    /**
     * Flattens one cubic into points appended to poly and returns the number of line segments
     * used.
     */
    int makePolyline( Point[] cBez, Polygon poly, int cf )
    {
        int nBezierSteps = calculateNumBezierLines( cBez, cf );
        bezierToLines( cBez, poly, nBezierSteps );
        return nBezierSteps;
    }

    
    /**
     * The segment count grows with the larger side of the control points' bounding box: 650 or
     * more gives 32, 160 or more gives 16, 30 or more gives 8, and anything smaller gives 4. A
     * quarter arc of radius 200 has a 200 by 200 box and gets 16.
     */
    int calculateNumBezierLines( Point[] cBez, int cf )
    {
        int nBezierSteps;
        
        Rectangle bbox = bezierBoundingBox( cBez );
        int npixrad = Math.abs(bbox.height);
        
        if ( Math.abs(bbox.width) > npixrad ) npixrad = Math.abs(bbox.width);
        
        if ( npixrad >= 650 ) nBezierSteps = MAX_BEZIERLINES;
        else if ( npixrad >= 160 ) nBezierSteps = MAX_BEZIERLINES/2;
        else if ( npixrad >= 30 ) nBezierSteps = MAX_BEZIERLINES/4;
        else nBezierSteps = MAX_BEZIERLINES/8;
        
        if (cf > 1)
        {
            // The count is shifted right by cf - 1 and floored at MIN_BEZIERLINES, so with cf 2 a
            // count of 16 becomes 8. A power of two stays a power of two.
            nBezierSteps >>= (cf-1);
                           
            if ( nBezierSteps < MIN_BEZIERLINES )
                nBezierSteps = MIN_BEZIERLINES;
        }
        
        return nBezierSteps;
    }
    
    /**
     * Bounding box of the four control points, which contains the curve. Width and height are
     * maximum minus minimum, so a curve collapsed to one point gives zero for both.
     */
    Rectangle bezierBoundingBox( Point[] cPoly )
    {
        Rectangle rect = new Rectangle();
        
        rect.x = cPoly[0].x; if ( cPoly[1].x < rect.x ) rect.x = cPoly[1].x;
        if ( cPoly[2].x < rect.x ) rect.x = cPoly[2].x;
        if ( cPoly[3].x < rect.x ) rect.x = cPoly[3].x;
        rect.width = cPoly[0].x - rect.x;
        if ( cPoly[1].x > rect.x + rect.width ) rect.width = cPoly[1].x - rect.x;
        if ( cPoly[2].x > rect.x + rect.width ) rect.width = cPoly[2].x - rect.x;
        if ( cPoly[3].x > rect.x + rect.width ) rect.width = cPoly[3].x - rect.x;
        rect.y = cPoly[0].y; if ( cPoly[1].y < rect.y ) rect.y = cPoly[1].y;
        if ( cPoly[2].y < rect.y ) rect.y = cPoly[2].y;
        if ( cPoly[3].y < rect.y ) rect.y = cPoly[3].y;
        rect.height = cPoly[0].y - rect.y;
        if ( cPoly[1].y > rect.y + rect.height ) rect.height = cPoly[1].y - rect.y;
        if ( cPoly[2].y > rect.y + rect.height ) rect.height = cPoly[2].y - rect.y;
        if ( cPoly[3].y > rect.y + rect.height ) rect.height = cPoly[3].y - rect.y;
        
        return rect;
    }

    /**
     * Halves the cubic again and again by de Casteljau midpoint averaging on integers, then adds
     * the endpoints of each piece, nSteps + 1 points in all. nSteps must be a power of two,
     * because each round doubles the piece count and the last round's 3 * nSteps + 1 control
     * points fill the arrays exactly.
     */
    private int bezierToLines( Point[] cBez, Polygon poly, int nBezierSteps )
    {
        int nSteps = nBezierSteps;
        
        int[] y = new int[3*nSteps + 1];
        int[] x = new int[3*nSteps + 1];
        
        
        x[0] = cBez[0].x; x[1] = cBez[1].x; x[2] = cBez[2].x; x[3] = cBez[3].x;
        y[0] = cBez[0].y; y[1] = cBez[1].y; y[2] = cBez[2].y; y[3] = cBez[3].y;
        
        // limit is the number of control points in use, and h is one more than the current piece
        // count.
        int limit = 4; 
        int h = 2;
        
        // subdivide the control polygon until there are enough points
        
        while ( h <= nSteps )
        {
            
            // Spreads the points onto even indices, so piece endpoints sit at multiples of 6 and
            // there is room between them.
            for ( int j=limit-1; j>0; j-- )
            {
                x[j*2] = x[j];
                y[j*2] = y[j];
            }
            
            limit = 2*limit-1;
            int j;
            
            // First level: each odd slot gets the midpoint of one control-polygon edge.
            for ( j=limit-2; j>0; j-=2 )
            {
                x[j] = (x[j-1] + x[j+1]) / 2;
                y[j] = (y[j-1] + y[j+1]) / 2;
            }
            
            // Second level averages the new midpoints. It skips multiples of 6, which hold piece
            // endpoints that must not move.
            for ( j=limit-3; j>0; j-=2 )
            {
                if (j%6 != 0)
                {
                    x[j] = (x[j-1] + x[j+1]) / 2;
                    y[j] = (y[j-1] + y[j+1]) / 2;
                }
            }
            
            // Third level sets each piece's new split point, at indices 3 mod 6. For one cubic
            // P0..P3, the seven slots end up as P0, P01, P012, P0123, P123, P23, P3.
            for ( j=limit-4; j>0; j-=6 )
            {
                x[j] = ( x[j-1] + x[j+1]) / 2;
                y[j] = ( y[j-1] + y[j+1]) / 2;
            }
            
            // After the first round limit is 7 and h is 3, meaning two pieces. Looping stops once
            // the piece count reaches nSteps.
            h = (limit/3)+1;
        }
        
        for ( int k=0; k<=nSteps; k++ )
        {
            // Every third slot is a piece endpoint; slots 0 and 3 * nSteps are the ends of the
            // original curve.
            poly.addPoint(x[3*k], y[3*k]);
        }
            
        return nSteps;
    }

    
    //==============================================
    // operations - persistence
    //==============================================
    public void setData(SetData _SetData)
        throws PersistException
    {
        // The inherited fill data is written first, then the two flags under the keys GK and CA,
        // which getData reads back in the same way.
        super.setData( _SetData );
        
        _SetData.setBoolean( "GK", GREEK_FILLS );
        _SetData.setBoolean( "CA", bClipActive );
    }
    
    public void getData(GetData _GetData)
        throws PersistException
    {
        super.getData( _GetData );
        
        GREEK_FILLS = _GetData.getBoolean( "GK" );
        bClipActive = _GetData.getBoolean( "CA" );
    }
}
