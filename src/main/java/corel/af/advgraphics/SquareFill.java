package corel.af.advgraphics;

import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.SetData;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

//
//
// SquareFill
//
// Derived class of FillSpec adds functionality needed for the square fill class.
// bClipActive, if true, draws only the outer square of bands narrower than the clip width.
// GREEK_FILLS, if true, limits the number of bands to the size of the fill.
//
//
public class SquareFill extends FillSpec {
  public static final int POLYGON_METHOD   	= 0;
  public static final int RECTANGLE_METHOD   	= 1;
  public static final int NO_XORS		= 2;
  boolean GREEK_FILLS = true;
  boolean bClipActive = false;
  //
  // setOptionalParameters() stores the optional fill parameters, clamped to valid ranges.
  //
  public void setOptionalParameters(int nColorMode, Color[] ColorArray, int[] rgResourcePtr, int nXOffset, int nYOffset, int nAngle, int nSteps, int nEdgePad) {
     setFillColors(nColorMode, ColorArray, rgResourcePtr);
   
     m_nXOffset = nXOffset;
     m_nYOffset = nYOffset;
     // Offsets are percentages of the fill size and are capped at 199 from above only; negative
     // values pass through unchanged.
     if( m_nXOffset >= 200) m_nXOffset = 199; 
     if( m_nYOffset >= 200) m_nYOffset = 199; 
   
     m_nAngle = nAngle;
     // Normalises any angle, including negatives, into 0..359; e.g. -30 becomes 330 and 725
     // becomes 5.
     m_nAngle = ((m_nAngle % 360) +360) %360;
     m_dAngle = m_nAngle * Math.PI / 180.0;
   
     m_nSteps = nSteps;
     // Zero or a count at or above m_nMaxSteps falls back to m_nMaxSteps-1; 1 and negative counts
     // are raised to 2.
     if( m_nSteps != 0 && m_nSteps < m_nMaxSteps){
     	if( m_nSteps < 2) m_nSteps  = 2;
     } else {
     	m_nSteps	= m_nMaxSteps-1;
     }
   
     m_nEdgePad = nEdgePad;
  }

  /////////////////////////////////////
  // drawFill
  //
  // Draws a square fill within the specified rectangle.
  // 
  //   *----------*
  //   |          |
  //   |          |
  //   *----------*
  public void drawFill(Graphics g, Rectangle rect, boolean bAllowsXOR) {
     drawFill(g,rect,bAllowsXOR, POLYGON_METHOD);
  }
   
  public void drawFill(Graphics g, Rectangle rect, boolean bAllowsXOR, int DrawAttribs) {
     int     centerx = rect.x + rect.width/2;
     int     centery = rect.y + rect.height/2;
   
     int     dx	= rect.width;
     int     dy	= rect.height;
  
     // Round odd sizes up to even ones.
     //
     if (dx % 2 == 1) 	dx+=1;
     if (dy % 2 == 1)  	dy+=1;
    
     // Find the intrinsic center from the percentage offsets.
     //
     int     intrinCenterX = centerx + (int)(m_nXOffset*dx/100.0);
     // The Y offset is divided by -100 so a positive offset moves the center up, against the
     // downward screen Y axis.
     int     intrinCenterY = centery + (int)(m_nYOffset*dy/(-100.0));
    
     // Half extents large enough to reach the intrinsic center.
     //
     int leftInc   = dx/2 + Math.abs(intrinCenterX - centerx);
    
     int topInc    = dy/2 + Math.abs(intrinCenterY - centery);
   
     boolean reset 	= false;
     double dAngle 	= m_dAngle;
   
     // Let the fills lean properly either way.
     //
     while(m_nAngle >= 90)  {  reset = true;  m_nAngle -= 90; } 
     while(m_nAngle < 0)    {  reset = true;  m_nAngle += 90; } 
     if(reset)    dAngle = m_dAngle = (double)m_nAngle*Math.PI/180.00;
   
     // The angle is negated for drawing and negated back at the end of the method, so both steps
     // must stay paired.
     m_dAngle = (-1.0) * m_dAngle;
   
     int dNumberOfBands = 0;
   
     if( m_nAngle == 0 )             dNumberOfBands = Math.max(leftInc, topInc);
     else {
       // Else pick the longer of the horizontal and vertical clips at the modified angle.
       //
       double d = distance(leftInc, topInc, 0.0, 0.0);
       double a = Math.atan2(topInc, leftInc);
       // Takes the smaller angle between the corner diagonal and either rotated axis, so the band
       // count reaches the farthest corner.
       a        = Math.min( Math.abs(a - dAngle) , Math.abs(a - ((Math.PI/2) - dAngle))  );
       dNumberOfBands = (int)(d * Math.cos(a));
     }

     // Call the code which draws the fountain software bands.
     drawSquareFountainStripes( g, dNumberOfBands, intrinCenterX , intrinCenterY
			      , DrawAttribs);

     // Restores the sign flipped before drawing.
     m_dAngle = (-1.0)*m_dAngle;
  }

  // Draws the concentric square bands of the fountain.
  private boolean drawSquareFountainStripes(Graphics g, int FillWidth, int intrinCenterX
  					   , int intrinCenterY, int DrawAttribs) {
    // Half size of the outer square of the current band.
    int nRemainder1 = FillWidth;
 
    // Edge padding is a percentage taken from each side, hence the factor 2; e.g. width 100 with
    // 10% pad leaves 80, and the result never goes below zero.
    double dFillWidth = Math.max( 0.0 , Math.min( (double)FillWidth - ((double)FillWidth)*(m_nEdgePad*2)/100.0 , FillWidth) ); 
   
    int nSteps	= m_nSteps;
    int clipWidth = 0;
   
    if( GREEK_FILLS ) {
    	Point pClip[] = new Point[2];
	pClip[0] = new Point(0,0);
	pClip[1] = new Point(0,FillWidth);
  
	Point pClip2[] = new Point[2];
   	pClip2[0] = new Point(0,0);
	pClip2[1] = new Point(0,FillWidth);

	// Limit the number of steps to the height of the clip.
	int dotsClippedHeight = Math.abs(pClip2[1].y - pClip2[0].y); 
	// Caps the step count at the fill's half size, so each band is at least about one pixel wide;
	// never fewer than 2 steps.
	if( dotsClippedHeight < nSteps ) 
	  nSteps = Math.max(2, dotsClippedHeight);
      
	// The clip is reset to a fixed horizontal span of 400 that serves as the width bClipActive
	// compares against.
	pClip2[0].x = pClip2[0].y = pClip2[1].y = 0;
	pClip2[1].x = 400;
   	pClip[0] = new Point(pClip2[0].x, pClip2[0].y);
   	pClip[1] = new Point(pClip2[1].x, pClip2[1].y);
   	clipWidth = Math.abs(pClip[1].x - pClip[0].x);
    }

    int    n_nSteps = nSteps;

    // Create buffer of correct color discretion.
    //
    createColorMapping(n_nSteps,0,0,n_nSteps);

    // XOR drawing is allowed unless the NO_XORS bit is set in DrawAttribs.
    boolean  bCanXor = 0 == (NO_XORS & DrawAttribs);

    Color[] rgSqps = null;
   
    if( (rgSqps = makeColorLevelBuffer(nSteps,bCanXor) ) == null ) {
    	       return false;
    }
   
    // Then the rotatory magic.
    //
    Matrix matrix = new Matrix();
    
    matrix.rotateMatrixAround(m_dAngle,intrinCenterX,intrinCenterY);

    // With the rectangle method only the outer squares are drawn.
    int   nClipActive = (0 == (RECTANGLE_METHOD & DrawAttribs)) ? 0 : 1;
   
    if (bCanXor)
   	g.setXORMode(Color.white);   
    
    // Divides by nSteps, which is at least 2 after setOptionalParameters, so there is no division
    // by zero here.
    double  stepWidth   = dFillWidth/((double)nSteps);

    // Draw the bands from the outermost square inwards.
    //
    int     nColorIndex = 1;
    double  incrementWidth = stepWidth;
    double  dRemainder = dFillWidth;
   
    for (nColorIndex = 1; nColorIndex <= nSteps; nColorIndex++) {
   
       	// Half size of the inner square of the current band.
       	int nRemainder = (int)(dRemainder -= incrementWidth);
   
  int nPoints = 10;
  Point[] PolygonPts = new Point[10];

  for(int i = 0; i < 10; ++i) {
  	PolygonPts[i] = new Point(0,0);
  }

  // Points 0-4 trace the outer square of the band.
  PolygonPts[0].x = PolygonPts[3].x = intrinCenterX - nRemainder1;	
  PolygonPts[1].x = PolygonPts[2].x = intrinCenterX + nRemainder1;
  PolygonPts[0].y = PolygonPts[1].y = intrinCenterY + nRemainder1;
  PolygonPts[2].y = PolygonPts[3].y = intrinCenterY - nRemainder1;
  PolygonPts[4].x	= PolygonPts[0].x;
  PolygonPts[4].y	= PolygonPts[0].y;

  // Once set, clipping stays on for every remaining inner band because nClipActive is never
  // cleared in the loop.
  if( (nClipActive == 0) && (bClipActive && nRemainder1 < clipWidth)) {
	nClipActive = 1;
  }
  
  // Points 5-9 trace the inner square, cutting it out of the band.
  if(nClipActive != 0 || nColorIndex == nSteps) {
  	nPoints = 5;
  } else {
	  PolygonPts[5].x = PolygonPts[8].x = intrinCenterX - nRemainder;	
	  PolygonPts[6].x = PolygonPts[7].x = intrinCenterX + nRemainder;
	  PolygonPts[5].y = PolygonPts[6].y = intrinCenterY + nRemainder;
	  PolygonPts[7].y = PolygonPts[8].y = intrinCenterY - nRemainder;
	  PolygonPts[9].x	= PolygonPts[5].x;			// Back to the start.
	  PolygonPts[9].y	= PolygonPts[5].y;
  }
  
  // Rotation is skipped at 0 degrees, where it would not move any points.
  if (m_nAngle != 0)
     // End points of the polygon rotated
     matrix.transformPoint(PolygonPts, nPoints);   

  Polygon polygonBand = new Polygon();
  for(int i = 0 ;i < nPoints; ++i) {
      polygonBand.addPoint(PolygonPts[i].x, PolygonPts[i].y);
  }
  
  if (bCanXor) {
    g.setColor(rgSqps[nColorIndex-1]);
    // Setting the XOR partner from the band color and then painting black yields the band color
    // where drawn over white.
    g.setXORMode(inverseColor(rgSqps[nColorIndex-1]));
    g.setColor(Color.black);
  } else {
    g.setColor(rgSqps[nColorIndex-1]);
  }
  
  g.fillPolygon(polygonBand);
   
  nRemainder1 = nRemainder;
     }
   
     if (bCanXor)
        g.setPaintMode();

     return false;
  }
   
  public void    setData(SetData sd) 
        throws PersistException 
    {
        // The keys GK and CA must match those read in getData.
        super.setData(sd);
        sd.setBoolean("GK", GREEK_FILLS);
        sd.setBoolean("CA", bClipActive);
    }
    
  public void    getData(GetData gd) 
        throws PersistException 
    {
        super.getData(gd);
        GREEK_FILLS = gd.getBoolean("GK");
        bClipActive = gd.getBoolean("CA");
    }
}
