package corel.af.advgraphics;

import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.SetData;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.MemoryImageSource;
import java.util.StringTokenizer;

/**
* 
* This is TraFill.
*
* Transparent fill draws a dotted pattern in the fill color over a shape;
* the density of the pattern is given by the percentage
* (MIN_TRANSP, MED_TRANSP or MAX_TRANSP).
*/
public class TraFill extends FillSpec
{
	public static final int MIN_TRANSP = 50;
	public static final int MED_TRANSP = 25;
	public static final int MAX_TRANSP = 12;
	
    private Polygon m_pTransFillPoly;

    private int m_iRRectWidth;
    private int m_iRRectHeight;
    private int m_nX;
    private int m_nY;
    private int m_nWidth;
    private int m_nHeight;
	private Image m_TransFillImage;
	private ColorModel m_cColorModel = ColorModel.getRGBdefault();
	
	PolyInt m_cScanPolygon;
	// arc
    public int m_iArcStx;
    public int m_iArcSty;
    public int m_iArcEndx;
    public int m_iArcEndy;
    public int m_iArcStang;
    public int m_iArcIncang;
    
    /**
    * 
    * Constructor.
    */
    public TraFill()
    {
    	m_TransFillImage = null;
    }

    public void setTransFillImage(Image image)
    {
    	m_TransFillImage = image;
    }
    
    public Image getTransFillImage()
    {
    	return m_TransFillImage;
    }
    
    public void setPercentage(int percentage)
    {
    	m_nPercentage = percentage;
    }

    public int getPercentage()
    {
    	return m_nPercentage;
    }
    
	public void setOptionalParameters(int nStsTap, Color cVector[], int UnitsFacts[], int nPercentage, int nTransp, int poly, int pnt, int pnt2)
	{
	}
	
	/**
	 * Extract the optional data elements for this FillSpec object from the
	 * passed 'Fill' StringTokenizer.
	 * 
	 * @param strtokFillString at this point has had all 'global' Fill variables extracted
	 */
	public void readOptionalParameters(StringTokenizer strtokFillString)
	{
		m_cColor = new Color[1];
	  	// The first token is the fill color as a hexadecimal RGB value. The second is the
	  	// transparency density.
	  	m_cColor[0] = new Color(Integer.parseInt(strtokFillString.nextToken(), 16));
	  	int iTransp = Integer.parseInt(strtokFillString.nextToken());
	  	
	  	// Any value other than the three supported densities falls back to MIN_TRANSP.
	  	if ((iTransp == MIN_TRANSP) || (iTransp == MED_TRANSP) || (iTransp == MAX_TRANSP))
	  		m_nPercentage = iTransp;
	  	else
	  		m_nPercentage = MIN_TRANSP;
	}

    public void drawFillImage(Graphics g)
    {
    	g.drawImage(m_TransFillImage, m_nX, m_nY, m_nWidth, m_nHeight, null);
    }
    
    public void newImage(int x, int y, int nWidth, int nHeight, int [] nPixelArray)
    {
    	m_TransFillImage = Toolkit.getDefaultToolkit().createImage(getFillImage(nWidth, nHeight, nPixelArray));
    	m_nX = x;
    	m_nY = y;
    	m_nWidth = nWidth;
    	m_nHeight = nHeight;
    }
    
    public static final void setPixel(int x, int y, int nColor, int nPixelArray[], int width)
    {
        // The pixel array is row-major with a stride of width, which matches the scan size passed
        // to MemoryImageSource.
        nPixelArray[y * width + x] = nColor;
    }
    protected MemoryImageSource getFillImage(int iWidth, int iHeight, int[] nFullImageData)
    {
    	return new MemoryImageSource(iWidth, iHeight, m_cColorModel, nFullImageData, 0, iWidth);    	
    }

	// accurateFilling: 600 rectangle, 601 circle, 602 polygon, 603 round rectangle, 604 arc
	public void drawTransparentFill (Graphics g, Rectangle bounds, int accurateFilling)
	{
		// The pattern bitmap is built only once. Later calls redraw the cached image at the stored
		// position, so changes to bounds, color or percentage have no effect until the image is
		// reset to null.
		if (m_TransFillImage == null)
		{
			int x = bounds.x;
			int y = bounds.y;
			
			Color c = m_cColor[0];
			// Packs the fill color as opaque ARGB (alpha 0xff) for the default RGB ColorModel.
			// Pixels left at 0 stay fully transparent.
			int nColor = 0xff << 24 | (c.getRed() << 16) | (c.getGreen() << 8) | (c.getBlue());
			// The bitmap gets one extra row so the shape's last scanline is covered. The caller's
			// Rectangle is changed here and restored by the decrement after the switch, so every
			// path between them must reach that decrement.
			bounds.height++;
			switch (m_nPercentage)
			{
	    		case MIN_TRANSP:
	    		{
	    			 int iWidth = bounds.width;
	    			 int iHeight =  bounds.height;
	    			 int[] nFullImageData = new int [iWidth * iHeight];
	    			 int i = iWidth;
	    			 int j = iHeight;
	    			 for (int k = 0; k < j; k++)
	    			 {
	    				 for (int a = 0; a < i; a++)
	    				 {
	    				 	 // Checkerboard: a pixel is set where row and column have the same
	    				 	 // parity, so half the pixels are colored. Row 0 sets x = 0, 2, 4…,
	    				 	 // and row 1 sets x = 1, 3, 5….
	    				 	 if ((k % 2 == 0) && (a % 2 == 0))
	    				 		 setPixel(a, k, nColor, nFullImageData, iWidth);
	    				 	 else
	    					     if ((k % 2 != 0) && (a % 2 != 0))
	    					     		setPixel(a, k, nColor, nFullImageData, iWidth);
	    				 }
	    			 }
	    			int left = x;
	    			int top = y;
	    			int right = left + iWidth;
	    			int bottom = top + iHeight;
	    			// The polygon scanner must be initialized before intersectionShapeFillBitMap,
	    			// because its 602 case reads m_cScanPolygon for every row.
	    			if (accurateFilling == 602 && m_pTransFillPoly != null)
	    				polyHasIntersectionPointsforShape(m_pTransFillPoly, bottom);
	    			intersectionShapeFillBitMap(nFullImageData, left, top, right, bottom, accurateFilling, bounds);
	    			newImage(x, y, iWidth, iHeight, nFullImageData);
	    			break;
	    		}
	    		case MED_TRANSP:
	    		{
	    			 int iWidth = bounds.width;
	    			 int iHeight =  bounds.height;
	    			 int[] nFullImageData = new int [iWidth * iHeight];
	    			 int j = iHeight;
	    			 int i = iWidth;
	    			 int b = 0;
	    			 for (int k = 0; k < j; k++)
	    			 {
	    				 for (int a = 0; a < i; a++)
	    				 {
	    				 	 // Even rows set x = 0, 4, 8…. Odd rows set x = 2, 6, 10… through the
	    				 	 // running offset b, which is reset per row. A quarter of the pixels
	    				 	 // are colored.
	    				 	 if (k % 2 == 0)
	    				 	 {
	    				 	 	  if (a % 4 == 0)
	    				 	 	  	  setPixel(a, k, nColor, nFullImageData, iWidth);
	    				 	 }
	    					 else
	    					 {
	    						  // Only the column equal to 2 + b matches, so b advances by 4
	    						  // after each hit and gives 2, 6, 10….
	    						  if ((a != 0) && (a!= 1) && (a== 2 + b))
	    						  {
	    						  	  setPixel(a, k, nColor, nFullImageData, iWidth);
	    						  	  b = b + 4;
	    						  }
	    					 }
	    				 }
	    				 b = 0;
	    			 }
	    			int left = x;
	    			int top = y;
	    			int right = left + iWidth;
	    			int bottom = top + iHeight;
	    			if (accurateFilling == 602 && m_pTransFillPoly != null)
	    				polyHasIntersectionPointsforShape(m_pTransFillPoly, bottom);
	    			intersectionShapeFillBitMap(nFullImageData, left, top, right, bottom, accurateFilling, bounds);
	    			newImage(x, y, iWidth, iHeight, nFullImageData);
	    			break;
	    		}
	    		case MAX_TRANSP:
	    			int b = 0;
		    		int a = 0;
		    		int widthDiff = 4;
		    		int iWidth = bounds.width;
		    	    int iHeight =  bounds.height; 
		    	    int[] nFullImageData = new int [iWidth * iHeight];
		    		int j = iHeight;
		    	    int i = iWidth;
		    	    // The rows repeat in a 4-row cycle. Phase 0 sets x = 0, 4, 8…. Phase 2 sets x
		    	    // = 2, 6, 10…. Phases 1 and 3 stay empty, which colors about one pixel in
		    	    // eight.
		    	    for(int k = 0; k < j; k++)
		    		{
		    		    if(a == 0)
		    		    {
		    			   for (int x2 = 0; x2 < i; x2++)
		    			   {
		    			       if (x2 % widthDiff == 0)
			    			   		setPixel(x2, k, nColor, nFullImageData, iWidth);
		    			   }
		    		    }
		    			else 
		    			    if ((a != 1) && (a != 3))
		    			    	for (int  x2 = 0; x2 < i; x2++ )
		    					{
		    			    		if (x2 == 0)	  
		    			    			continue;
		    			    		if (x2 == 1)
		    			          	    continue;
		    					    if (x2 == 2 + b)
		    					    {
		    					         setPixel(x2, k, nColor, nFullImageData, iWidth);
		    					         b = b + widthDiff;
		    					    }
		    					}
		    			a++;
		    		    if (a == 4)
		    		    	a = 0;
		    			b = 0;
		    		}
		    		int left = x;
	    			int top = y;
	    			int right = left + iWidth;
	    			int bottom = top + iHeight;
	    			if (accurateFilling == 602 && m_pTransFillPoly != null)
	    				polyHasIntersectionPointsforShape(m_pTransFillPoly, bottom);
	    			intersectionShapeFillBitMap(nFullImageData, left, top, right, bottom, accurateFilling, bounds);
	    			newImage(x, y, iWidth, iHeight, nFullImageData);
			}
			bounds.height--;
		    drawFillImage(g);			
		}
		else
			drawFillImage(g);
	}	

	// Clears every pixel of the bitmap that lies outside the shape given by formType.
	public void intersectionShapeFillBitMap(int nFullImageData[], int left, int top, int right, int bottom, int formType, Rectangle bounds)
	{
		int diff = 0;
		// Rows are walked from bottom - 1 up to top. m is the array index of the current row's
		// first pixel, for example width 40 and row offset 3 gives m = 120.
		for (int j = bottom; --j >= top; )
		{
			diff = j-top;
			int m = (right - left) * diff;
			if (m < 0)
				m = 0;
			int [] intersectionArr = null;
			switch (formType)
			{
				case 600: // rectangle
					intersectionArr = rectIntersectionPointsforShape(j, bounds);
					break;

				case 601: // circle
					intersectionArr = circleIntersectionPointsforShape(j, bounds);
					break;

				case 602: // polygon
					intersectionArr = polygonIntersectionPointsforShape(j, m_pTransFillPoly);
					break;

				case 603: // round rectangle
					intersectionArr = roundRectIntersectionPointsforShape(j, bounds);
					break;

				case 604: // arc
					intersectionArr = arcIntersectionPointsforShape(j, bounds);
					break;
			}
			// intersectionArr holds absolute x values in the same space as left and right. They
			// come in pairs of inside spans [start, end) and are terminated by Integer.MIN_VALUE.
			// Pixels before the first start, between spans and after the last end are cleared.
			// Pixels inside a span are only skipped by advancing m.
			if (intersectionArr != null)
			{
				for (int l = left; l < intersectionArr[0]; l++)
				{
					nFullImageData[m++] = FillSpec.nColorTransparent;
				}
				for (int l = 0; intersectionArr[l] != Integer.MIN_VALUE; l = l + 2)
				{
					for (int k2 = intersectionArr[l]; k2 < intersectionArr[l + 1]; k2++)
					{
						m++;
					}
					if (intersectionArr[l + 1] == Integer.MIN_VALUE)
					{
						for (int k2 = intersectionArr[l]; k2 < right; k2++)
						{
							nFullImageData[m++] = FillSpec.nColorTransparent;
						}
						break; // the loop
					}
					int rightPoint = intersectionArr[l + 2];
					if (rightPoint == Integer.MIN_VALUE)
					{
						rightPoint = right;
					}
					for (int k = intersectionArr[l + 1]; k < rightPoint; k++)
					{
						nFullImageData[m++] = FillSpec.nColorTransparent;
					}
				}
			} // if intersectionArr
			else
			{
				// A row with no intersection lies wholly outside the shape and is cleared
				// completely.
				for (int l = left; l < right; l++)
				{
					nFullImageData[m++] = FillSpec.nColorTransparent;
				}
			}
		} // for
	}
	
	// Returns the left and right x of the ellipse inscribed in r on scanline j,
	// terminated by Integer.MIN_VALUE, or null if there is no intersection.
	public int [] circleIntersectionPointsforShape(int j, Rectangle r)
	{
		int indx = 0;
		int scanY = j;		
		int [] dat = null;
		
		if (r.y <= scanY && r.y + r.height > scanY)
		{		
			int nLocWidth = r.width;
			int nLocHeight = r.height;
			int nLocX = r.x;
			int nLocY = r.y;
			int lowX = circleXIntersectionPoints(scanY, nLocY, nLocX, nLocWidth, nLocHeight);
			if (lowX == Integer.MIN_VALUE)
			{
				return dat;
			}
			int middleX = nLocX + nLocWidth/2;

			dat = new int[3];
			indx = 0;
			// The span is centered on the ellipse's middle. For example, r.x = 10, width = 20 and
			// lowX = 6 give [14, 27). The right end is increased by one to make it exclusive,
			// unless it already reaches the right edge.
			dat[indx++] = middleX - lowX;
			dat[indx++] = middleX + lowX;
			if ((dat[indx-1]) < nLocX + nLocWidth)
				++dat[indx-1];
			dat[indx] = Integer.MIN_VALUE;
		}
		
		return dat;
	}

	// Perform a test for intersection between a scanline and a rectangle.
	// If there is intersection return the x value of the left and right
	// points of the rectangle. This function is used internally by the
	// intersectionShapeFillBitMap function.
	public int [] rectIntersectionPointsforShape(int j, Rectangle r)
	{
		int indx = 0;
		int scanY = j;
		int [] dat = null;
		
		if (r.y <= scanY && r.y + r.height > scanY)
		{
			dat = new int[3];
			indx = 0;
			dat[indx++] = r.x;
			dat[indx++] = r.x + r.width;
			
			dat[indx] = Integer.MIN_VALUE;
		}
		
		return dat;
	}

	/**
	 * Method roundRectIntersectionPointsforShape returns the left and right points of
	 * the given scanline of the round rectangle, taking the corner
	 * arcs into account
	 * 
	 * @param j
	 * @param r
	 * @return int[]
	 */
	public int[] roundRectIntersectionPointsforShape(int j, Rectangle r)
	{
		int indx = 0;
		int scanY = j;
		
		int [] dat = null;

		// Rows in the middle band, away from the corner arcs, span the full width of the
		// rectangle.
		if (r.y + m_iRRectHeight/2 <= scanY &&
				r.y + r.height - m_iRRectHeight/2 > scanY)
		{
			dat = new int[3];
			indx = 0;
			dat[indx++] = r.x;
			dat[indx++] = r.x + r.width;
			dat[indx] = Integer.MIN_VALUE;
		}
		else
		{
			if (scanY < r.y + m_iRRectHeight/2)
			{
				// Top corners: the corner ellipse (m_iRRectWidth by m_iRRectHeight) is placed at
				// r.y. Its half-width pulls both ends inward by m_iRRectWidth/2 - lowX.
				int lowX = circleXIntersectionPoints(scanY, r.y, r.x, m_iRRectWidth, m_iRRectHeight);
				if (lowX == Integer.MIN_VALUE)
				{
					return dat;
				}
				dat = new int[3];
				indx = 0;
				dat[indx++] = r.x + m_iRRectWidth/2 - lowX;
				dat[indx++] = r.x + r.width - m_iRRectWidth/2 + lowX;
				if ((dat[indx-1]) < r.x + r.width)
					++dat[indx-1];
				dat[indx] = Integer.MIN_VALUE;
			}
			else
			{
				// Bottom corners use the same ellipse shifted down so that it ends at r.y +
				// r.height.
				int lowX = circleXIntersectionPoints(scanY, r.y+r.height-m_iRRectHeight, r.x, m_iRRectWidth,
						m_iRRectHeight);
				if (lowX == Integer.MIN_VALUE)
				{
					return dat;
				}
				dat = new int[3];
				indx = 0;
				dat[indx++] = r.x + m_iRRectWidth/2 - lowX;
				dat[indx++] = r.x + r.width - m_iRRectWidth/2 + lowX;
				if ((dat[indx-1]) < r.x + r.width)
					++dat[indx-1];
				dat[indx] = Integer.MIN_VALUE;
			}
		}
		
		return dat;
		
	}

	/**
	 * Method circleXIntersectionPoints 
	 * the function can also be used to find intersections with a subsection
	 * of the circle.
	 * @param scanY
	 * @param nLocY
	 * @param nLocX
	 * @param nLocWidth
	 * @param nLocHeight
	 * @return int
	 */
	protected int circleXIntersectionPoints(int scanY, int nLocY, int nLocX,
		int nLocWidth, int nLocHeight)
	{
		// Rows outside [nLocY, nLocY + nLocHeight) return Integer.MIN_VALUE, which callers read as
		// no intersection.
		if (!(nLocY <= scanY) || !(nLocY + nLocHeight > scanY))
		{
			return Integer.MIN_VALUE;			
		}
		
		int a = nLocHeight / 2;
		int b = nLocWidth / 2;
		int center = nLocY + nLocHeight / 2;

		// half width of the ellipse on this scanline: b * sqrt(1 - (y - center)^2 / a^2)
		double x0 = Math.sqrt( ((long)b*b*(a*a) - (long)b*b*(scanY-center)*(scanY-center)) / ((long)a*a) );
		
		return (int) x0;
	}
	
	public boolean polyHasIntersectionPointsforShape(Polygon p, int nLocBottom)
	{
		m_cScanPolygon = new PolyInt();
		m_cScanPolygon.scanPolygonInitialize(p, nLocBottom);
		return true;
	}
    public int [] polygonIntersectionPointsforShape (int nLocJ, Polygon p)
    {
		int [] dat = null;
		return m_cScanPolygon.intersectionPointsforShape(nLocJ);
    }

    /**
     * The height is taken first, so arguments are in the order arcH, arcW.
     */
    public void setRoundRectParam(int arcH, int arcW)
    {
    	m_iRRectWidth = arcW;
    	m_iRRectHeight = arcH;
    }
    
    public void setArcParam(int startAngle, int increaseAngle)
    {
    	m_iArcStang = startAngle;
    	m_iArcIncang = increaseAngle;
    }

    public void setPolygonParam(Polygon pnt)
    {
    	m_pTransFillPoly = new Polygon();
    	m_pTransFillPoly = pnt;
    }
	
	protected int arcXEndPoint(int center, int radius, int ang)
	{
		// The angle is negated because screen y grows downward. This makes positive degrees run
		// counterclockwise on screen, with 0 pointing right.
		return (int) (radius*Math.cos(-1.0*ang*java.lang.Math.PI/180.0)+center);
	}
	
	protected int arcYEndPoint(int center, int radius, int ang)
	{
		return (int) (radius*Math.sin(-1.0*ang*java.lang.Math.PI/180.0)+center);
	}

	/**
	 * Method pieShapeCircle
	 * This function checks if the pie shape is correct.
	 * The order of judgement: 1. increase angle; 2. start angle; 3. end angle.
	 * @param endAnc
	 */
	protected boolean pieShapeCircle(int endAnc)
	{
		// Sweeps of 180 degrees or more are never treated as pie shapes.
		if (Math.abs(m_iArcIncang) >= 180)
			return false;
			
		int startAngle = m_iArcStang;
		int endAngle = endAnc;
		
		// This adds or subtracts 360 once only, so angles are valid only within [-360, 720).
		if (startAngle < 0)
			startAngle += 360;
		else if (startAngle >= 360)
			startAngle -= 360;
		
		if (endAngle < 0)
			endAngle += 360;
		else if (endAngle >= 360)
			endAngle -= 360;
			
		// For a clockwise sweep the ends are swapped, so the test always compares the lower to the
		// higher angle.
		if (m_iArcIncang < 0) // clockwise
		{
			int swap = startAngle;
			startAngle = endAngle;
			endAngle = swap;
		}

		if (startAngle < endAngle)
			return true;
		else
			return false;		
	}
	
	/**
	 * Method xIntersectionWithLine
	 *Find x in the equation whose (x1,y1) and (x2,y2) are known and y is known.
	 * @param y
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @return int
	 */
	protected int xIntersectionWithLine(int y, int x1, int y1, int x2, int y2)
	{
		int minY, maxY;
		// A horizontal edge has no single x on a scanline and returns Integer.MIN_VALUE. A row
		// outside the edge's y range does the same.
		if (y1 == y2)
		{
			return Integer.MIN_VALUE;
		}
		
		if (y1 > y2)
		{
			maxY = y1;
			minY = y2;
		}
		else
		{
			maxY = y2;
			minY = y1;
		}

		if (!((minY <= y) && (y <= maxY)))
		{
			return Integer.MIN_VALUE;
		}

		// Integer division truncates toward zero. For example, (5-0)*(10-0)/(20-0)+0 = 2.
		return (y-y1) * (x2-x1) / (y2-y1) + x1;
	}
	
	public int [] arcIntersectionPointsforShape(int j, Rectangle r)
	{
    	m_iArcStx = r.x;
    	m_iArcSty = r.y;
    	m_iArcEndx = r.width;
    	m_iArcEndy = r.height;
		int center_x = m_iArcStx + m_iArcEndx/2;
		int center_y = m_iArcSty + m_iArcEndy/2;
		int endAnc = m_iArcStang + m_iArcIncang;

		int [] dat = null;

		if (m_iArcSty <= j && m_iArcSty + m_iArcEndy > j)
		{
			int indx = 0;
			int scanY = j;

			int lowX = circleXIntersectionPoints(scanY, m_iArcSty, m_iArcStx, m_iArcEndx, m_iArcEndy);
			if (lowX == Integer.MIN_VALUE)
			{
				return dat;
			}
			int middleX = m_iArcStx + m_iArcEndx/2;

			// find intersection with start line
			int stAncEndX = arcXEndPoint(center_x, m_iArcEndx/2, m_iArcStang);
			int stAncEndY = arcYEndPoint(center_y, m_iArcEndy/2, m_iArcStang);			
			int x1 = xIntersectionWithLine(scanY, center_x, center_y, stAncEndX, stAncEndY);

			// find intersection with end line
			int endAncEndX = arcXEndPoint(center_x, m_iArcEndx/2, endAnc);
			// find y for endAnc
			int endAncEndY = arcYEndPoint(center_y, m_iArcEndy/2, endAnc);			
			int x2 = xIntersectionWithLine(scanY, center_x, center_y, endAncEndX, endAncEndY);
			
			// see if the start and end points are same side
			// if same side, means on the side of the big triangle,
			// then the line is outside the triangle
			int tmpTriJudge = 0;
			// tmpTriJudge is 1 when both boundary ends are on the same side of the center row. On
			// the center row those boundary lines then add no crossing.
			if (((center_y-stAncEndY > 0) && (center_y-endAncEndY > 0)) ||
				((center_y-stAncEndY < 0) && (center_y-endAncEndY < 0)))
				tmpTriJudge = 1;

			// here the equation x=x(y) is not a one-to-one
			// mapping so offset the two endpoints
			if ((x1 != Integer.MIN_VALUE) && (scanY == center_y) && tmpTriJudge == 1)
				x1 = Integer.MIN_VALUE;

			if ((x2 != Integer.MIN_VALUE) &&
				(scanY == center_y))
				if (tmpTriJudge == 0)
					x2 = Integer.MIN_VALUE;
				else
					x2 = Integer.MIN_VALUE;
			// Order the two intersections; a missing x2 (Integer.MIN_VALUE)
			// is moved to the first place as well
			if ((x1 != Integer.MIN_VALUE) && (x2 < x1))
			{
				int swapX = x2;
				x2 = x1;
				x1 = swapX;

				int swapY = stAncEndY;
				stAncEndY = endAncEndY;
				endAncEndY = swapY;
			}

			// check if pie shape, combining the angle, the center point	
			int pi = 0;
			if (pieShapeCircle(endAnc))
				pi = 1;

			boolean isPie = (pi == 0)? false : true;

			if ((scanY == stAncEndY) && (tmpTriJudge == 0)) // point to point intersection
					x1 = Integer.MIN_VALUE;

			if ((scanY == endAncEndY) && (tmpTriJudge == 0)) // point to point intersection
					x2 = Integer.MIN_VALUE;

			// imltfold bounds the non-pie result at 4 points plus the terminator.
			int nPoints = 0, imltfold = 5;

			if (isPie == true)
			{
				dat = new int[3];
				if ((x1 == Integer.MIN_VALUE))
				{
					// check if middleX - lowX is inside the arc area
					if (pointInsideShape(middleX - lowX, scanY, center_x, center_y, endAnc))
						dat[nPoints++] = middleX-lowX;
				}
				else
					dat[nPoints++] = x1;

				if ((x2 != Integer.MIN_VALUE))
					dat[nPoints++] = x2;

				// with a single point so far, add the right circle point if it is inside the arc
				if ((nPoints == 1) && pointInsideShape(middleX+lowX, scanY, center_x, center_y, endAnc))
				{
					dat[nPoints] = middleX + lowX;
					if ((dat[nPoints]) < m_iArcStx + m_iArcEndx)
						 ++dat[nPoints];
					nPoints++;
				}
				// A pie row needs at least a start and an end, otherwise the row is cleared
				// entirely.
				if (nPoints == 0 || nPoints == 1)
					return null;
				dat[nPoints++] = Integer.MIN_VALUE;
				return dat;
			} // if pie
			
			dat = new int[imltfold];
			if (pointInsideShape(middleX - lowX, scanY, center_x, center_y, endAnc))
				dat[nPoints++] = middleX - lowX;
			if (x1 != Integer.MIN_VALUE)
				dat[nPoints++] = x1;
			if (x2 != Integer.MIN_VALUE)
				dat[nPoints++] = x2;
			if (pointInsideShape(middleX + lowX, scanY, center_x, center_y, endAnc))
			{
				dat[nPoints] = middleX + lowX;
				if (dat[nPoints] < m_iArcStx + m_iArcEndx)
					 ++dat[nPoints];
				nPoints++;
			}
			if (nPoints == 0)
				return null;
			dat[nPoints++] = Integer.MIN_VALUE;
			
			// correction in case of 3 intersections
			if ((nPoints == 3) && (dat[0] == x1) && (dat[1] == x2))
			{
				// the middle intersection is in the combination of the 
				// end pionts of the arc lines, so just drop the 3 intersections
				if (!isPie)
					return null;
			}

			// correction in case of 2 intersections
			if (nPoints % 2 == 0)
			{
				// An odd point count (even including the terminator) cannot form pairs. A single
				// point is dropped, and with three points the last one is removed.
				if (nPoints-1 < 2)
					return null;
				else if (nPoints-1 < 4)
				{
					--nPoints;
					dat[nPoints-1] = Integer.MIN_VALUE;
				}					
			} // if (nPoints % 2 == 0)	

			// one pass to bring the intersections into ascending order
			int nSwapped = 0;
			// This is a single bubble pass, not a full sort. nSwapped records whether any swap
			// happened.
			for (int i = 0; i < nPoints-2; ++i)
				if (dat[i] > dat[i+1])
				{
					int nSwap = dat[i+1];
					dat[i+1] = dat[i];
					dat[i] = nSwap;
					nSwapped = 1;
				}
			
			int	dupIndx = Integer.MIN_VALUE;
			
			// When both boundary lines end on the same row, their crossings may coincide. With a
			// full array the duplicate pair is removed by shifting later entries down by two.
			if (isPie && stAncEndY == endAncEndY)
			{
				// find the repeating two intersections
				for (int indx2 = 0; indx2 < nPoints-2; ++indx2)
				if (dat[indx2] == dat[indx2+1] && dat[indx2] != Integer.MIN_VALUE)
				{
					dupIndx = indx2;
					break;
				}
				if (dupIndx != Integer.MIN_VALUE && nPoints == imltfold)
				{
					// dup, rm one of them
					for (int indx2 = 1; indx2 < nPoints-2; ++indx2)
						dat[indx2] = dat[indx2+2];
				}
			}
				
			if ((nSwapped == 1) && (isPie) && (stAncEndY == endAncEndY) && (nPoints == imltfold))
			{
				for (int indx2 = 1; indx2 < nPoints-2; ++indx2)
					dat[indx2] = dat[indx2+2];
					
				return dat;
			}
		}
		
		return dat;

	}
	/**
	 * Method pointInsideShape 
	 * if this point lies inside the ellipse and within the arc's angles
	 * @param x
	 * @param y
	 * @param center_x
	 * @param center_y
	 * @param endToCmp
	 * @return boolean
	 */
	public boolean pointInsideShape(int x, int y, int center_x, int center_y, int endToCmp)
	{
		double angle = 0;
		
		int a = m_iArcEndy/2, b = m_iArcEndx/2;
		long ellipseTest = (long) a * a * (x-center_x) * (x-center_x) +
			(long) b * b * (y-center_y) * (y-center_y) -
			(long) b * b * (a * a);
		// This is the ellipse test b²·dy² + a²·dx² ≤ a²·b², using long integer products.
		if (ellipseTest <= 0)
		{
			// Converts the point to a screen angle in [0, 360], measured counterclockwise from the
			// right. A point directly above the center gives 90, and a point to its right gives 0.
			angle = 180 - Math.atan2(center_y-y, center_x-x) * 180 / Math.PI;
		}
		else
			return false;

		if (m_iArcIncang > 0)
		{
			int endAngle = m_iArcStang + m_iArcIncang;
			if ((angle >= m_iArcStang) && (angle <= endAngle))
				return true;
			// end angle beyond 360 degrees
			if ((endAngle >= 360) && (angle + 360 >= m_iArcStang) && (angle + 360 <= endAngle))
				return true;
			else
				// negative start angle
				if ((m_iArcStang < 0) && (angle - 360 >= m_iArcStang) && (angle - 360 <= endAngle))
					return true;
				else
					return false;
		}
		else
		{
			int tmpStyle = m_iArcStang + m_iArcIncang > 0 ? 1 : 0;
			if (tmpStyle == 1) // end angle stays positive
			{
				if ((angle <= m_iArcStang) && (angle >= m_iArcStang + m_iArcIncang))
					return true;
				else
					return false;
			}
			else
			{
				// When the end angle is not positive, the sweep wraps through 0. The test then
				// accepts [0, start] plus [360 + end, 360].
				int wrappedEnd = 360 + m_iArcStang + m_iArcIncang;
				if ((m_iArcStang < 0) && (wrappedEnd) < 360)
				{
					if ((angle <= m_iArcStang + 360) && (angle >= wrappedEnd))
						return true;
					else
						return false;					
				}
				else
				{
					if ((angle <= m_iArcStang) && (angle >= 0))
						return true;
					
					if ((angle <= 360) && (angle >= wrappedEnd))
						return true;
					else
						return false;
				}

			} // else end angle not positive
		} // else start - increase angles			
	}
	

	/**
	 * Method setData.
	 * @param what
	 * @throws PersistException
	 */
	public void setData(SetData what) throws PersistException
	{
		super.setData(what);
		if (m_pTransFillPoly != null)
			setPolygon(what, "TFP", m_pTransFillPoly);
		what.setInt("RW", m_iRRectWidth);
		what.setInt("RH", m_iRRectHeight);
		what.setInt("X", m_nX);
		what.setInt("Y", m_nY);
		what.setInt("W", m_nWidth);
		what.setInt("H", m_nHeight);
		what.setInt("ASX", m_iArcStx);
		what.setInt("ASY", m_iArcSty);
		what.setInt("AEX", m_iArcEndx);
		what.setInt("AEY", m_iArcEndy);
		what.setInt("AS",  m_iArcStang);
		what.setInt("AI", m_iArcIncang);
		// The scan polygon is stored as a whole object, so PolyInt must be persistable by SetData.
		what.setObject("SP", m_cScanPolygon);
	}

	/**
	 * Method getData.
	 * @param from
	 * @throws PersistException
	 */
	public void getData(GetData from) throws PersistException
	{
		super.getData(from);
		// The polygon is restored only when it was saved, so a missing "TFP" entry leaves the
		// current polygon in place.
		if (from.getNumberOfValues("TFPX") != 0)
		{
			m_pTransFillPoly = new Polygon();
			getPolygon(from, "TFP", m_pTransFillPoly);
		}
		m_iRRectWidth = from.getInt("RW");
		m_iRRectHeight = from.getInt("RH");
		m_nX = from.getInt("X");
		m_nY = from.getInt("Y");
		m_nWidth = from.getInt("W");
		m_nHeight = from.getInt("H");
		m_iArcStx = from.getInt("ASX");
		m_iArcSty = from.getInt("ASY");
		m_iArcEndx = from.getInt("AEX");
		m_iArcEndy = from.getInt("AEY");
		m_iArcStang = from.getInt("AS");
		m_iArcIncang = from.getInt("AI");
		m_cScanPolygon = (PolyInt) from.getObject("SP");
	}
	
	private void setPolygon(SetData data, String name, Polygon p) throws PersistException
	{
		// X and Y are stored as two indexed value lists under name+"X" and name+"Y", and
		// getPolygon reads them back by the same index.
		for (int currSet = 0; currSet < p.npoints; currSet++)
		{
			data.setInt(name+"X", p.xpoints[currSet], currSet);
			data.setInt(name+"Y", p.ypoints[currSet], currSet);
		}
	}

	private void getPolygon(GetData data, String name, Polygon p) throws PersistException
	{
		int numSets = data.getNumberOfValues(name+"X");
		int currSet = 0;
		
		for (; currSet < numSets; currSet++)
		{
			p.addPoint(data.getInt(name+"X", currSet), data.getInt(name+"Y", currSet));
		}
	}
}
