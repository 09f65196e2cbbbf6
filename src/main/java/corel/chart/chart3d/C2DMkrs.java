/*
 * Looks up per-riser marker settings from a ChartLook and draws chart markers as filled, outlined
 * shapes. GetQDRBorder and GetQDRShape read the look's border and shape lists and use entry 0
 * whenever the matching uniform flag is set. DrawMarker turns a shape code and a bounding box into
 * a vertex list, an ellipse box or a rectangle box. It first passes that geometry through the look
 * (CreateRect, CreateEllipse or CreatePolygon), then hands the returned ObjectLib's box or polygon
 * to StdDraw with the caller's fill, pen, scaling, pattern and destination arguments.
 * GetDataSerLine builds a new line record from the border list and takes its colour from the
 * series fill when one is set.
 */
package corel.chart.chart3d;

import corel.chart.chartutil.AreaInstRec;
import corel.chart.chartutil.BoxInstRec;
import corel.chart.chartutil.ColorInstRec;
import corel.chart.chartutil.LineInstRec;
import corel.chart.chartutil.ObjectLib;
import corel.chart.chartutil.StdDraw;

import java.awt.Graphics;
import java.awt.Point;
import java.util.Hashtable;

/*------------------------------------------------------------------------*/
/* C2DMkrs																  */
/*																		  */
/* Marker attribute lookup and marker drawing helpers.					  */
/*------------------------------------------------------------------------*/

public class C2DMkrs
{
	/*------------------------------------------------------------------------*/
	/* GetQDRMarkerSize                                                       */
	/*                                                                        */
	/* Returns half of the look's marker size.								  */
	/*------------------------------------------------------------------------*/
	public static int
	GetQDRMarkerSize(ChartLook look)
	{
		// Integer division truncates, so an odd size loses its remainder: a marker size of 9 gives
		// 4, and a size of 1 gives 0.
		return(look.nMarkerSize / 2);
	}

	/*------------------------------------------------------------------------*/
	/* GetQDRBorder                                                           */
	/*------------------------------------------------------------------------*/
	public static LineInstRec
	GetQDRBorder(ChartLook look, int i)
	{
		// When bUniformRiserBorders is set, i is ignored and entry 0 serves every riser; otherwise
		// the list must hold at least i + 1 entries.
		if ( look.bUniformRiserBorders )
			return((LineInstRec)(look.vRiserBorders.elementAt(0)));
		else
			return((LineInstRec)(look.vRiserBorders.elementAt(i)));
	}

	/*------------------------------------------------------------------------*/
	/* GetQDRShape                                                            */
	/*                                                                        */
	/* Gets the riser shape                                                   */
	/*------------------------------------------------------------------------*/
	public static int
	GetQDRShape(ChartLook look, int i)
	{
		// Same selection as GetQDRBorder but on vRiserShapes; its entries must be Integer objects
		// or the cast throws ClassCastException.
		if ( look.bUniformRiserShapes )
			return(((Integer) look.vRiserShapes.elementAt(0)).intValue());
		else
			return(((Integer) look.vRiserShapes.elementAt(i)).intValue());
	}

	/**************************************************************************
	****
	****                               Marker Handling Functions
	****
	***************************************************************************/

	/*------------------------------------------------------------------------*/
	/* DrawMarker                                                             */
	/*                                                                        */
	/* All this does is accept the parameters and draw the polygon.			  */
	/*------------------------------------------------------------------------*/
	public static int
	DrawMarker(Graphics g, ChartLook look, Hashtable hTexture, int shape, AreaInstRec fillInfo,
		LineInstRec penInfo, BoxInstRec bounds,
		int scalingX, int scalingY, int iPattern, Object destPolygon, int polySize)
	{
		// Stays 0 when shape 0 draws nothing; otherwise it holds the status returned by the single
		// StdDraw call that the chosen shape makes.
		int	rc = 0;
		// Scratch vertex buffer. The largest outline built here has 20 points (shape 15), so any
		// new shape must stay within 25 vertices. Each entry is created up front so the cases can
		// set x and y in place.
		Point[]			tempPts = new Point[25];
		for(int y = 0; y < 25; y++)
		{
			tempPts[y] = new Point(0, 0);
		}
		BoxInstRec			maxBounds = new BoxInstRec();
		ObjectLib			objectLib;

		// rect and ellipse go through ObjectLib
		if (shape == 1)
		{
			// Shape 1 returns early because it needs none of the centre and fraction values below;
			// it draws from the box that CreateRect returns rather than from bounds directly.
			objectLib = look.CreateRect( fillInfo, penInfo, bounds );
			rc = StdDraw.DrawRect( g, hTexture, fillInfo, penInfo, objectLib.m_Box.xULC, objectLib.m_Box.yULC,
				objectLib.m_Box.xLRC, objectLib.m_Box.yLRC, scalingX, scalingY, iPattern, destPolygon, polySize );
			return( rc );
		}

		// calculate components of the bounds
		int xmid = (bounds.xULC + bounds.xLRC) / 2;
		// Bounds are expected with xLRC right of xULC and yULC above yLRC, so the half sizes come
		// out positive. Worked example used in the traces below: xULC=0, xLRC=40, yULC=40, yLRC=0
		// gives xmid=ymid=20, xhggt=yhggt=20, xqgwth=yqgwth=5, xqgwpc=yqgwpc=10 and
		// xtgwpc=ytgwpc=13.
		int ymid = (bounds.yULC + bounds.yLRC) / 2;
		int xhggt = (bounds.xLRC - bounds.xULC) / 2; // half width of X axis
		int yhggt = (bounds.yULC - bounds.yLRC) / 2; // half height of Y axis
		int xqgwth = xhggt / 4;	// quarter of the X half width
		int yqgwth = yhggt / 4;	// quarter of the Y half height
		int xqgwpc = (xhggt * 2) / 4;	// quarter of part of X axis
		int yqgwpc = (yhggt * 2) / 4;	// quarter of part of Y axis
		int xtgwpc = (xhggt * 2) / 3;	// third of part of X axis
		int ytgwpc = (yhggt * 2) / 3;	// third of part of Y axis

		// ymin takes yULC, the larger y value, and ymax takes yLRC, so the cases offset ymin
		// downward and ymax upward.
		int	xmin = bounds.xULC;
		int ymin = bounds.yULC;
		int xmax = bounds.xLRC;
		int ymax = bounds.yLRC;

		// Each polygon case fills tempPts and passes the vertex count n to CreatePolygon. It then
		// passes n + 1 to DrawPolygon with the polygon the look returns; keep that pairing when
		// adding a shape. Codes without a case, such as 3 or a negative value, fall to the default
		// plus marker.
		switch(shape)
		{
			// Draws nothing, so the method returns 0.
			case	0:
					break;

			// Eight points with the four corners as tips and each side pulled in toward the centre
			// by a quarter of the full span; the example box gives (0,40), (20,30), (40,40),
			// (30,20), (40,0), (20,10), (0,0), (10,20).
			case	2:
					tempPts[0].x = bounds.xULC;
					tempPts[0].y = bounds.yULC;
					tempPts[1].x = xmid;
					tempPts[1].y = (bounds.yULC - yqgwpc);
					tempPts[2].x = bounds.xLRC;
					tempPts[2].y = bounds.yULC;
					tempPts[3].x = (bounds.xLRC - xqgwpc);
					tempPts[3].y = ymid;
					tempPts[4].x = bounds.xLRC;
					tempPts[4].y = bounds.yLRC;
					tempPts[5].x = xmid;
					tempPts[5].y = (bounds.yLRC + yqgwpc);
					tempPts[6].x = bounds.xULC;
					tempPts[6].y = bounds.yLRC;
					tempPts[7].x = (bounds.xULC + xqgwpc);
					tempPts[7].y = ymid;
					
					objectLib = look.CreatePolygon( fillInfo, penInfo, tempPts, 8 );

					rc = StdDraw.DrawPolygon( g, hTexture, fillInfo, penInfo,
						null, 9, objectLib.m_Polygon, scalingX, scalingY,
						iPattern, destPolygon, polySize, 100 );
					break;

			// Rebuilds bounds symmetrically around its centre, which writes into the caller's
			// BoxInstRec, then draws an ellipse in the box CreateRect returns. With an odd extent
			// the integer halves trim one unit: xULC=0 and xLRC=41 give xmid=20 and xhggt=20, so
			// the box becomes 0 to 40.
			case	4:
					// set new bounds
					bounds.xULC = xmid - xhggt;
					bounds.yULC = ymid + yhggt;
					bounds.xLRC = xmid + xhggt;
					bounds.yLRC = ymid - yhggt;
					
					objectLib = look.CreateRect( fillInfo, penInfo, bounds );

					rc = StdDraw.DrawEllipse( g, hTexture, fillInfo, penInfo, objectLib.m_Box.xULC,
						objectLib.m_Box.yULC, objectLib.m_Box.xLRC, objectLib.m_Box.yLRC,
						scalingX, scalingY, iPattern, destPolygon, polySize );
					
					break;

			// Vertices run bottom, left, top, right, each at the midpoint of a side.
			case	5:	// diamond
					tempPts[0].x = xmid;
					tempPts[0].y = bounds.yLRC;
					tempPts[1].x = bounds.xULC;
					tempPts[1].y = ymid;
					tempPts[2].x = xmid;
					tempPts[2].y = bounds.yULC;
					tempPts[3].x = bounds.xLRC;
					tempPts[3].y = ymid;

					objectLib = look.CreatePolygon( fillInfo, penInfo, tempPts, 4 );

					rc = StdDraw.DrawPolygon( g, hTexture, fillInfo, penInfo, null,
						5, objectLib.m_Polygon, scalingX, scalingY, iPattern,
						destPolygon, polySize, 100);
					break;

			// On the example box: (10,40), (20,25), (30,40), (30,30), (40,30), (25,20), (40,10),
			// (30,10), (30,0), (20,15), (10,0), (10,10), (0,10), (15,20), (0,30), (10,30). Each
			// side has a V notch reaching within an eighth of the span of the centre, and each
			// corner loses a quarter-span square.
			case	6:	// star four point rotated 45 degrees
					tempPts[0].x = xmin + xqgwpc;
					tempPts[0].y = ymin;
					tempPts[1].x = xmid;	
					tempPts[1].y = ymid + yqgwth;
					tempPts[2].x = xmax - xqgwpc;
					tempPts[2].y = ymin;
					tempPts[3].x = xmax - xqgwpc;
					tempPts[3].y = ymin - yqgwpc;
					tempPts[4].x = xmax;
					tempPts[4].y = ymin - yqgwpc;
					tempPts[5].x = xmid + xqgwth;
					tempPts[5].y = ymid;
					tempPts[6].x = xmax;
					tempPts[6].y = ymax + yqgwpc;	
					tempPts[7].x = xmax - xqgwpc;
					tempPts[7].y = ymax + yqgwpc;
					tempPts[8].x = xmax - xqgwpc;
					tempPts[8].y = ymax;
					tempPts[9].x = xmid;
					tempPts[9].y = ymid - yqgwth;
					tempPts[10].x = xmin + xqgwpc;
					tempPts[10].y = ymax;
					tempPts[11].x = xmin + xqgwpc;
					tempPts[11].y = ymax + yqgwpc;
					tempPts[12].x = xmin;
					tempPts[12].y = ymax + yqgwpc;
					tempPts[13].x = xmid - xqgwth;
					tempPts[13].y = ymid;
					tempPts[14].x = xmin;
					tempPts[14].y = ymin - yqgwpc;
					tempPts[15].x = xmin + xqgwpc;				
					tempPts[15].y = ymin - yqgwpc;
											
					// 16 points
					objectLib = look.CreatePolygon( fillInfo, penInfo, tempPts, 16);

					rc = StdDraw.DrawPolygon( g, hTexture, fillInfo, penInfo, null,
						17, objectLib.m_Polygon, scalingX, scalingY,
						iPattern, destPolygon, polySize, 100);
					break;

			// On the example box: (5,40), (20,25), (35,40), (40,35), (25,20), (40,5), (35,0),
			// (20,15), (5,0), (0,5), (15,20), (0,35). Corners are cut diagonally by an eighth of
			// the span, and each side's V notch reaches within an eighth of the centre.
			case	7:	// star four point rotated 45 degrees	
					tempPts[0].x = bounds.xULC + xqgwth;
					tempPts[0].y = bounds.yULC;
					tempPts[1].x = xmid;	
					tempPts[1].y = ymid + yqgwth;
					tempPts[2].x = bounds.xLRC - xqgwth;
					tempPts[2].y = bounds.yULC;
					tempPts[3].x = bounds.xLRC;
					tempPts[3].y = bounds.yULC - yqgwth;
					tempPts[4].x = xmid + xqgwth;
					tempPts[4].y = ymid;
					tempPts[5].x = bounds.xLRC;
					tempPts[5].y = bounds.yLRC + yqgwth;	
					tempPts[6].x = bounds.xLRC - xqgwth;
					tempPts[6].y = bounds.yLRC;
					tempPts[7].x = xmid;
					tempPts[7].y = ymid - yqgwth;
					tempPts[8].x = bounds.xULC + xqgwth;
					tempPts[8].y = bounds.yLRC;
					tempPts[9].x = bounds.xULC;
					tempPts[9].y = bounds.yLRC + yqgwth;
					tempPts[10].x = xmid - xqgwth;
					tempPts[10].y = ymid;
					tempPts[11].x = bounds.xULC;
					tempPts[11].y = bounds.yULC - yqgwth;
							
					objectLib = look.CreatePolygon( fillInfo, penInfo, tempPts, 12 );

					rc = StdDraw.DrawPolygon( g, hTexture, fillInfo, penInfo, null,
						13, objectLib.m_Polygon, scalingX, scalingY,
						iPattern, destPolygon, polySize, 100);
					break;

			// Base along yLRC, apex at the middle of the yULC side.
			case	8:	// up triangle
					tempPts[0].x = bounds.xULC;
					tempPts[0].y = bounds.yLRC;
					tempPts[1].x = xmid;
					tempPts[1].y = bounds.yULC;
					tempPts[2].x = bounds.xLRC;
					tempPts[2].y = bounds.yLRC;

					objectLib = look.CreatePolygon( fillInfo, penInfo, tempPts, 3 );

					rc = StdDraw.DrawPolygon( g, hTexture, fillInfo, penInfo, null,
						4, objectLib.m_Polygon, scalingX, scalingY,
						iPattern, destPolygon, polySize, 100);
					break;

			// Like shape 2, but each inner point is slid along its side by xtgwpc / 2, turning the
			// outline into a pinwheel; the example box gives (0,40), (26,30), (40,40), (30,14),
			// (40,0), (14,10), (0,0), (10,26).
			case	9:
					tempPts[0].x = bounds.xULC;
					tempPts[0].y = bounds.yULC;
					tempPts[1].x = xmid + xtgwpc / 2;
					tempPts[1].y = bounds.yULC - yqgwpc;	
					tempPts[2].x = bounds.xLRC;
					tempPts[2].y = bounds.yULC;
					tempPts[3].x = bounds.xLRC - xqgwpc;
					tempPts[3].y = ymid - xtgwpc / 2;
					tempPts[4].x = bounds.xLRC;
					tempPts[4].y = bounds.yLRC;
					tempPts[5].x = xmid - xtgwpc / 2;
					tempPts[5].y = bounds.yLRC + yqgwpc;	
					tempPts[6].x = bounds.xULC;
					tempPts[6].y = bounds.yLRC;
					tempPts[7].x = bounds.xULC + xqgwpc;
					tempPts[7].y = ymid + xtgwpc / 2;

					objectLib = look.CreatePolygon( fillInfo, penInfo, tempPts, 8 );

					rc = StdDraw.DrawPolygon( g, hTexture, fillInfo, penInfo, null,
						9, objectLib.m_Polygon, scalingX, scalingY,
						iPattern, destPolygon, polySize, 100);
					break;

			// Cross whose arms are half the full span wide and reach every edge; on the example
			// box the arms cover x 10 to 30 and y 10 to 30.
			case	10:	// plus sign
					tempPts[0].x = xmid - xqgwpc;
					tempPts[0].y = bounds.yULC;
					tempPts[1].x = xmid + xqgwpc;	
					tempPts[1].y = bounds.yULC;
						
					tempPts[2].x = xmid + xqgwpc;
					tempPts[2].y = ymid + yqgwpc;
					tempPts[3].x = bounds.xLRC;
					tempPts[3].y = ymid + yqgwpc;
					
					tempPts[4].x = bounds.xLRC;
					tempPts[4].y = ymid - yqgwpc;
					tempPts[5].x = xmid + xqgwpc;
					tempPts[5].y = ymid - yqgwpc;	
						
					tempPts[6].x = xmid + xqgwpc;
					tempPts[6].y = bounds.yLRC ;
					tempPts[7].x = xmid - xqgwpc;
					tempPts[7].y = bounds.yLRC;
					
					tempPts[8].x = xmid - xqgwpc;
					tempPts[8].y = ymid - yqgwpc;
					tempPts[9].x = bounds.xULC;
					tempPts[9].y = ymid - yqgwpc;	
						
					tempPts[10].x = bounds.xULC;
					tempPts[10].y = ymid + yqgwpc;
					tempPts[11].x = xmid - xqgwpc;
					tempPts[11].y = ymid + yqgwpc;
														
					// 12 points
					objectLib = look.CreatePolygon( fillInfo, penInfo, tempPts, 12 );

					rc = StdDraw.DrawPolygon( g, hTexture, fillInfo, penInfo, null,
						13, objectLib.m_Polygon, scalingX, scalingY,
						iPattern, destPolygon, polySize, 100);
					break;

			// On the example box: (13,27), (20,40), (27,27), (40,20), (27,13), (20,0), (13,13),
			// (0,20). The four outer vertices sit on the side midpoints, and the four inner ones
			// sit a third of the span in from each corner along both axes.
			case	11:	// octagon
					tempPts[0].x = xmin + xtgwpc;
					tempPts[0].y = ymin - ytgwpc ;
					tempPts[1].x = xmid;
					tempPts[1].y = ymin;
					tempPts[2].x = xmax - xtgwpc;
					tempPts[2].y = ymin - ytgwpc;
					tempPts[3].x = xmax;
					tempPts[3].y = ymid;
					tempPts[4].x = xmax - xtgwpc;
					tempPts[4].y = ymax + ytgwpc;	
					tempPts[5].x = xmid;
					tempPts[5].y = ymax;
					tempPts[6].x = xmin + xtgwpc;
					tempPts[6].y = ymax + ytgwpc	;
					tempPts[7].x = xmin;
					tempPts[7].y = ymid;
					
					objectLib = look.CreatePolygon( fillInfo, penInfo, tempPts, 8 );

					rc = StdDraw.DrawPolygon( g, hTexture, fillInfo, penInfo, null,
						9, objectLib.m_Polygon, scalingX, scalingY,
						iPattern, destPolygon, polySize, 100);
					break;

			// On the example box: (10,40), (20,35), (30,40), (40,30), (35,20), (40,10), (30,0),
			// (20,5), (10,0), (0,10), (5,20), (0,30). Corners are cut diagonally by a quarter of
			// the span, and each side has a notch one eighth of the span deep.
			case	12:
					tempPts[0].x = bounds.xULC + xqgwpc;
					tempPts[0].y = bounds.yULC;
					tempPts[1].x = xmid ;
					tempPts[1].y = ymin - yqgwth;
					tempPts[2].x = bounds.xLRC - xqgwpc;
					tempPts[2].y = bounds.yULC;
					tempPts[3].x = bounds.xLRC;
					tempPts[3].y = bounds.yULC - yqgwpc;
					tempPts[4].x = xmax - xqgwth;
					tempPts[4].y = ymid;	
					tempPts[5].x = bounds.xLRC;
					tempPts[5].y = bounds.yLRC + yqgwpc;
					tempPts[6].x = bounds.xLRC - xqgwpc;
					tempPts[6].y = bounds.yLRC;
					tempPts[7].x = xmid;
					tempPts[7].y = ymax + yqgwth;
					tempPts[8].x = bounds.xULC + xqgwpc;
					tempPts[8].y = bounds.yLRC;
					tempPts[9].x = bounds.xULC;
					tempPts[9].y = bounds.yLRC + yqgwpc;
					tempPts[10].x = xmin + xqgwth;	
					tempPts[10].y = ymid;
					tempPts[11].x = bounds.xULC;
					tempPts[11].y = bounds.yULC - yqgwpc;	

					objectLib = look.CreatePolygon( fillInfo, penInfo, tempPts, 12 );

					rc = StdDraw.DrawPolygon( g, hTexture, fillInfo, penInfo, null,
						13, objectLib.m_Polygon, scalingX, scalingY,
						iPattern, destPolygon, polySize, 100);
					break;

			// Four arms, each 2 * xtgwpc wide where it meets the bounds and narrowing to inner
			// vertices xtgwpc / 2 from the centre. On the example box: (7,40), (33,40), (26,26),
			// (40,33), (40,7), (26,14), (33,0), (7,0), (14,14), (0,7), (0,33), (14,26).
			case	13:
					tempPts[0].x = xmid - xtgwpc;
					tempPts[0].y = bounds.yULC;
					tempPts[1].x = xmid + xtgwpc;
					tempPts[1].y = bounds.yULC;
					tempPts[2].x = xmid + xtgwpc / 2;
					tempPts[2].y = ymid + ytgwpc / 2;
					tempPts[3].x = bounds.xLRC;
					tempPts[3].y = ymid + ytgwpc;
					tempPts[4].x = bounds.xLRC;
					tempPts[4].y = ymid - ytgwpc;
					tempPts[5].x = xmid + xtgwpc / 2;
					tempPts[5].y = ymid - ytgwpc / 2;
					tempPts[6].x = xmid + xtgwpc;
					tempPts[6].y = bounds.yLRC;
					tempPts[7].x = xmid - xtgwpc;
					tempPts[7].y = bounds.yLRC;
					tempPts[8].x = xmid - xtgwpc / 2;
					tempPts[8].y = ymid - ytgwpc / 2;
					tempPts[9].x = bounds.xULC;
					tempPts[9].y = ymid - ytgwpc;
					tempPts[10].x = bounds.xULC;
					tempPts[10].y = ymid + ytgwpc;
					tempPts[11].x = xmid - xtgwpc / 2;
					tempPts[11].y = ymid + ytgwpc / 2;

					objectLib = look.CreatePolygon( fillInfo, penInfo, tempPts, 12 );

					rc = StdDraw.DrawPolygon( g, hTexture, fillInfo, penInfo, null,
						13, objectLib.m_Polygon, scalingX, scalingY,
						iPattern, destPolygon, polySize, 100);
					break;

			// Same vertex order as shape 7 but uses the quarter span instead of the eighth, so the
			// notches and corner cuts are deeper: (10,40), (20,30), (30,40), (40,30), (30,20),
			// (40,10), (30,0), (20,10), (10,0), (0,10), (10,20), (0,30).
			case	14:	// circled star flat
					tempPts[0].x = bounds.xULC + xqgwpc;
					tempPts[0].y = bounds.yULC;
					tempPts[1].x = xmid;
					tempPts[1].y = ymid + yqgwpc;
					tempPts[2].x = bounds.xLRC - xqgwpc;
					tempPts[2].y = bounds.yULC;
					tempPts[3].x = bounds.xLRC;
					tempPts[3].y = bounds.yULC - yqgwpc;
					tempPts[4].x = xmid + xqgwpc;
					tempPts[4].y = ymid;
					tempPts[5].x = bounds.xLRC;
					tempPts[5].y = bounds.yLRC + yqgwpc;
					tempPts[6].x = bounds.xLRC - xqgwpc;
					tempPts[6].y = bounds.yLRC;
					tempPts[7].x = xmid;
					tempPts[7].y = ymid - yqgwpc;
					tempPts[8].x = bounds.xULC + xqgwpc;
					tempPts[8].y = bounds.yLRC;
					tempPts[9].x = bounds.xULC;
					tempPts[9].y = bounds.yLRC + yqgwpc;
					tempPts[10].x = xmid - xqgwpc;
					tempPts[10].y = ymid;
					tempPts[11].x = bounds.xULC;
					tempPts[11].y = bounds.yULC - yqgwpc;

					objectLib = look.CreatePolygon( fillInfo, penInfo, tempPts, 12 );

					rc = StdDraw.DrawPolygon( g, hTexture, fillInfo, penInfo, null,
						13, objectLib.m_Polygon, scalingX, scalingY,
						iPattern, destPolygon, polySize, 100);
					break;

			// Largest outline here, at 20 vertices. Quarter-span blocks fill the four corners, and
			// along each side a bar set in by an eighth of the span joins them; the example box
			// starts (0,40), (10,40), (10,35), (30,35), (30,40), (40,40), (40,30), (35,30),
			// (35,10).
			case	15:	// long plus
					tempPts[0].x = xmin;
					tempPts[0].y = ymin;
					tempPts[1].x = xmin + xqgwpc;
					tempPts[1].y = ymin;
					tempPts[2].x = xmin + xqgwpc;
					tempPts[2].y = ymin - yqgwth;
					tempPts[3].x = xmax - xqgwpc;
					tempPts[3].y = ymin - yqgwth;
					tempPts[4].x = xmax - xqgwpc;
					tempPts[4].y = ymin;
					tempPts[5].x = xmax;
					tempPts[5].y = ymin;
					tempPts[6].x = xmax;
					tempPts[6].y = ymin - yqgwpc;
					tempPts[7].x = xmax - xqgwth;
					tempPts[7].y = ymin - yqgwpc;
					
					tempPts[8].x = xmax - xqgwth;
					tempPts[8].y = ymax + yqgwpc;	
					tempPts[9].x = xmax;
					tempPts[9].y = ymax + yqgwpc;	
					tempPts[10].x = xmax;
					tempPts[10].y = ymax;
					tempPts[11].x = xmax - xqgwpc;
					tempPts[11].y = ymax;
					tempPts[12].x = xmax - xqgwpc;
					tempPts[12].y = ymax + yqgwth;
	
					tempPts[13].x = xmin + xqgwpc;
					tempPts[13].y = ymax + yqgwth;	
					tempPts[14].x = xmin + xqgwpc;
					tempPts[14].y = ymax;
					tempPts[15].x = xmin;
					tempPts[15].y = ymax;
					tempPts[16].x = xmin;
					tempPts[16].y = ymax + yqgwpc;	
					tempPts[17].x = xmin + xqgwth;
					tempPts[17].y = ymax + yqgwpc	;	
					
					tempPts[18].x = xmin + xqgwth;
					tempPts[18].y = ymin - yqgwpc;	
					tempPts[19].x = xmin;
					tempPts[19].y = ymin - yqgwpc;	

					objectLib = look.CreatePolygon( fillInfo, penInfo, tempPts, 20 );

					rc = StdDraw.DrawPolygon( g, hTexture, fillInfo, penInfo, null,
						21, objectLib.m_Polygon, scalingX, scalingY,
						iPattern, destPolygon, polySize, 100);
					break;

			// Mirror of shape 8: base along yULC, apex at the middle of the yLRC side.
			case	16:	//triangle
					tempPts[0].x = bounds.xULC;
					tempPts[0].y = bounds.yULC;
					tempPts[1].x = xmid;
					tempPts[1].y = bounds.yLRC;
					tempPts[2].x = bounds.xLRC;
					tempPts[2].y = bounds.yULC;

					objectLib = look.CreatePolygon( fillInfo, penInfo, tempPts, 3 );

					rc = StdDraw.DrawPolygon( g, hTexture, fillInfo, penInfo, null,
						4, objectLib.m_Polygon, scalingX, scalingY,
						iPattern, destPolygon, polySize, 100);
					break;

			// Base on the xULC side, tip at the midpoint of the xLRC side.
			case	17:	// right triangle
					tempPts[0].x = bounds.xULC;
					tempPts[0].y = bounds.yULC;
					tempPts[1].x = bounds.xLRC;
					tempPts[1].y = ymid;
					tempPts[2].x = bounds.xULC;
					tempPts[2].y = bounds.yLRC;

					objectLib = look.CreatePolygon( fillInfo, penInfo, tempPts, 3 );

					rc = StdDraw.DrawPolygon( g, hTexture, fillInfo, penInfo, null,
						4, objectLib.m_Polygon, scalingX, scalingY,
						iPattern, destPolygon, polySize, 100);
					break;

			// Mirror of shape 17: base on the xLRC side, tip at the midpoint of the xULC side.
			case	18:	// left triangle
					tempPts[0].x = bounds.xLRC;
					tempPts[0].y = bounds.yULC;
					tempPts[1].x = bounds.xULC;
					tempPts[1].y = ymid;
					tempPts[2].x = bounds.xLRC;
					tempPts[2].y = bounds.yLRC;

					objectLib = look.CreatePolygon( fillInfo, penInfo, tempPts, 3 );

					rc = StdDraw.DrawPolygon( g, hTexture, fillInfo, penInfo, null,
						4, objectLib.m_Polygon, scalingX, scalingY,
						iPattern, destPolygon, polySize, 100);
					break;

			// Right angle at (xULC, yLRC).
			case	19:	// up right triangle
					tempPts[0].x = bounds.xULC;
					tempPts[0].y = bounds.yULC;
					tempPts[1].x = bounds.xULC;
					tempPts[1].y = bounds.yLRC;
					tempPts[2].x = bounds.xLRC;
					tempPts[2].y = bounds.yLRC;

					objectLib = look.CreatePolygon( fillInfo, penInfo, tempPts, 3 );

					rc = StdDraw.DrawPolygon( g, hTexture, fillInfo, penInfo, null,
						4, objectLib.m_Polygon, scalingX, scalingY,
						iPattern, destPolygon, polySize, 100);
					break;

			// Right angle at (xLRC, yLRC).
			case	20:	// down right triangle
					tempPts[0].x = bounds.xLRC;
					tempPts[0].y = bounds.yULC;
					tempPts[1].x = bounds.xLRC;
					tempPts[1].y = bounds.yLRC;
					tempPts[2].x = bounds.xULC;
					tempPts[2].y = bounds.yLRC;

					objectLib = look.CreatePolygon( fillInfo, penInfo, tempPts, 3 );

					rc = StdDraw.DrawPolygon( g, hTexture, fillInfo, penInfo, null,
						4, objectLib.m_Polygon, scalingX, scalingY,
						iPattern, destPolygon, polySize, 100);
					break;

			// Right angle at (xULC, yULC).
			case	21:	// down left triangle
					tempPts[0].x = bounds.xULC;
					tempPts[0].y = bounds.yLRC;
					tempPts[1].x = bounds.xULC;
					tempPts[1].y = bounds.yULC;
					tempPts[2].x = bounds.xLRC;
					tempPts[2].y = bounds.yULC;

					objectLib = look.CreatePolygon( fillInfo, penInfo, tempPts, 3 );

					rc = StdDraw.DrawPolygon( g, hTexture, fillInfo, penInfo, null,
						4, objectLib.m_Polygon, scalingX, scalingY,
						iPattern, destPolygon, polySize, 100);
					break;

			// Right angle at (xLRC, yULC).
			case	22:	// up left triangle
					tempPts[0].x = bounds.xULC;
					tempPts[0].y = bounds.yULC;
					tempPts[1].x = bounds.xLRC;
					tempPts[1].y = bounds.yULC;
					tempPts[2].x = bounds.xLRC;
					tempPts[2].y = bounds.yLRC;

					objectLib = look.CreatePolygon( fillInfo, penInfo, tempPts, 3 );

					rc = StdDraw.DrawPolygon( g, hTexture, fillInfo, penInfo, null,
						4, objectLib.m_Polygon, scalingX, scalingY,
						iPattern, destPolygon, polySize, 100);
					break;

			// Unlike shapes 4 and 24, this case passes bounds to the look unchanged and does not
			// rewrite it.
			case	23:	// circle
					objectLib = look.CreateEllipse( fillInfo, penInfo, bounds );
					
					rc = StdDraw.DrawEllipse( g, hTexture, fillInfo, penInfo, objectLib.m_Box.xULC,
						objectLib.m_Box.yULC, objectLib.m_Box.xLRC, objectLib.m_Box.yLRC,
						scalingX, scalingY, iPattern, destPolygon, polySize );
					break;

			// Applies the same symmetric rebuild of the caller's bounds as shape 4, then draws a
			// rectangle. The box keeps the width and height of bounds, less the trimmed unit of an
			// odd extent, so it is square only when bounds is.
			case	24:	// square
					bounds.xULC = xmid - xhggt;
					bounds.yULC = ymid + yhggt;
					bounds.xLRC = xmid + xhggt;
					bounds.yLRC = ymid - yhggt;

					objectLib = look.CreateRect( fillInfo, penInfo, bounds );

					rc = StdDraw.DrawRect( g, hTexture, fillInfo, penInfo, objectLib.m_Box.xULC,
						objectLib.m_Box.yULC, objectLib.m_Box.xLRC, objectLib.m_Box.yLRC,
						scalingX, scalingY, iPattern, destPolygon, polySize );
					break;

			// Vertices at 60-degree steps starting at the right-hand point. Since sin(a + 90
			// degrees) equals cos a, the x offset is xhggt times cos(60i) and the y offset is
			// minus yhggt times sin(60i).
			case	25:	// hexagon, y snapped to the bounds
					for (int iii = 0; iii < 6; iii++)
					{
						// The cast truncates toward zero, so the near-zero y products for i = 0
						// and i = 3 become exactly 0. Those two vertices keep y = ymid, escape the
						// snapping below, and sit at xmid plus and minus xhggt.
						int x = (int) (xhggt * Math.sin((Math.PI * 2 * iii) / 6 + Math.PI / 2));
						int y = ymid + (int) (yhggt * Math.cos((Math.PI * 2 * iii) / 6 + Math.PI / 2));
						
						tempPts[iii].x = xmid + x;

						// Each vertex off the centre line is snapped to a bound: i = 1 and 2 go to
						// yLRC, and i = 4 and 5 go to yULC, giving flat top and bottom edges on
						// the bounds.
						if (y < ymid)
							y = bounds.yLRC;
						else if (y > ymid)
							y = bounds.yULC;

						tempPts[iii].y = y;
					}
					
					objectLib = look.CreatePolygon( fillInfo, penInfo, tempPts, 6 );

					rc = StdDraw.DrawPolygon( g, hTexture, fillInfo, penInfo, null,
						7, objectLib.m_Polygon, scalingX, scalingY,
						iPattern, destPolygon, polySize, 100);
					break;

			// Vertices at 72-degree steps from the top. Vertices i = 1 and 4 are forced onto xLRC
			// and xULC, and only vertices below ymid are snapped (to yLRC). The example box gives
			// (20,40), (40,26), (31,0), (9,0), (0,26).
			case	26:	// Pentagon
					for (int iii = 0; iii < 5; iii++)
					{
						int x = xmid + (int) (xhggt * Math.sin((Math.PI * 2 * iii) / 5));

						if (iii == 1)
							x = bounds.xLRC;
						else if (iii == 4)
							x = bounds.xULC;

						tempPts[iii].x = x;

						// The top vertex is left at ymid + yhggt, which is one unit below yULC
						// when an odd height was trimmed by the integer halves.
						int y = ymid + (int) (yhggt * Math.cos((Math.PI * 2 * iii) / 5));

						if (y < ymid)
							y = bounds.yLRC;

						tempPts[iii].y = y;
					}
							
					objectLib = look.CreatePolygon( fillInfo, penInfo, tempPts, 5 );

					rc = StdDraw.DrawPolygon( g, hTexture, fillInfo, penInfo, null,
						6, objectLib.m_Polygon, scalingX, scalingY,
						iPattern, destPolygon, polySize, 100);
					break;

			// House outline: bottom corners on yLRC, side vertices at ymid, peak at the middle of
			// the yULC side.
			case	27:	// Pentagon 
					tempPts[0].x = bounds.xULC ;
					tempPts[0].y = bounds.yLRC;
					tempPts[1].x = bounds.xULC;
					tempPts[1].y = ymid;
					tempPts[2].x = xmid;
					tempPts[2].y = bounds.yULC;
					tempPts[3].x = bounds.xLRC;
					tempPts[3].y = ymid;
					tempPts[4].x = bounds.xLRC;
					tempPts[4].y = bounds.yLRC;

					objectLib = look.CreatePolygon( fillInfo, penInfo, tempPts, 5 );

					rc = StdDraw.DrawPolygon( g, hTexture, fillInfo, penInfo, null,
						6, objectLib.m_Polygon, scalingX, scalingY,
						iPattern, destPolygon, polySize, 100);
					break;

			// Steps of 144 degrees (2 pi / 2.5) visit the pentagon's vertices in every-second
			// order, so the outline crosses itself; i = 2 and 3 are forced onto xULC and xLRC. The
			// example box gives (20,40), (31,0), (0,26), (40,26), (9,0).
			case	28:     // five point star
					for (int iii = 0; iii < 5; iii++)
					{
						int x = xmid + (int) (xhggt * Math.sin((Math.PI * 2 * iii) / 2.5));

						if (iii == 3)
							x = bounds.xLRC;
						else if (iii == 2)
							x = bounds.xULC;

						tempPts[iii].x = x;

						int y = ymid + (int) (yhggt * Math.cos((Math.PI * 2 * iii)/ 2.5));

						if (y < ymid)
							y = bounds.yLRC;

						tempPts[iii].y = y;
					}
							
					objectLib = look.CreatePolygon( fillInfo, penInfo, tempPts, 5 );

					rc = StdDraw.DrawPolygon( g, hTexture, fillInfo, penInfo, null,
						6, objectLib.m_Polygon, scalingX, scalingY,
						iPattern, destPolygon, polySize, 100);
					break;

			// Arms are xtgwpc wide and each reaches its edge of bounds; on the example box the
			// arms run from 14 to 26 across on both axes.
			default:	// plus marker
					tempPts[0].x = xmid - xtgwpc / 2;
					tempPts[0].y = bounds.yULC;
					tempPts[1].x = xmid + xtgwpc / 2;
					tempPts[1].y = bounds.yULC;
					tempPts[2].x = xmid + xtgwpc / 2;
					tempPts[2].y = ymid + ytgwpc / 2;
					tempPts[3].x = bounds.xLRC;
					tempPts[3].y = ymid + ytgwpc / 2;
					tempPts[4].x = bounds.xLRC;
					tempPts[4].y = ymid - ytgwpc / 2;
					tempPts[5].x = xmid + xtgwpc / 2;
					tempPts[5].y = ymid - ytgwpc / 2;
					tempPts[6].x = xmid + xtgwpc / 2;
					tempPts[6].y = bounds.yLRC;
					tempPts[7].x = xmid - xtgwpc / 2;
					tempPts[7].y = bounds.yLRC;
					tempPts[8].x = xmid - xtgwpc / 2;
					tempPts[8].y = ymid - ytgwpc / 2;
					tempPts[9].x = bounds.xULC;
					tempPts[9].y = ymid - ytgwpc / 2;
					tempPts[10].x = bounds.xULC;
					tempPts[10].y = ymid + ytgwpc / 2;
					tempPts[11].x = xmid - xtgwpc / 2;
					tempPts[11].y = ymid + ytgwpc / 2;

					objectLib = look.CreatePolygon( fillInfo, penInfo, tempPts, 12 );

					rc = StdDraw.DrawPolygon( g, hTexture, fillInfo, penInfo, null,
						13, objectLib.m_Polygon, scalingX, scalingY,
						iPattern, destPolygon, polySize, 100);
					break;
		}

		return(rc);
	}

	/*------------------------------------------------------------------------*/
	/* GetDataSerLine                                                         */
	/*                                                                        */
	/* Gets a data serie line (0 based)                                       */
	/*  nSer: the data serie.                                                 */
    /*  nCat: the category.                                                   */
	/*------------------------------------------------------------------------*/
	public static LineInstRec
	GetDataSerLine( ChartLook look, int nCat, int nSer )
	{
		LineInstRec lineRide;
		
		ColorInstRec crTmp = null;
		LineInstRec leTmp = null;
		
		// With uniform borders the category is forced to 1, so the entry read is 1 + nSer rather
		// than entry 0 as in GetQDRBorder; for example, nSer = 2 reads entry 3 whatever nCat was.
		// Without the flag the index is nCat + nSer, so nCat = 3 and nSer = 2 read entry 5.
		if ( look.bUniformRiserBorders )
			nCat = 1;
			  
		// Work on a copy, so the color copy below leaves the look's border list as it is.
		lineRide = new LineInstRec();
		// vRiserBorders must hold at least nCat + nSer + 1 entries after the adjustment above, and
		// that entry must be a LineInstRec.
		lineRide.Copy ((LineInstRec) look.vRiserBorders.elementAt (nCat + nSer));
	
		// do we have a color override in this serie.
		crTmp = ((AreaInstRec) look.vRiserColors.elementAt (nSer)).colorFill;
		
		// use the serie fill color for the line.
		if (crTmp != null)
			lineRide.color.Copy (crTmp);
		
		// When the series colorFill is null, the returned line keeps the border's own colour.
		// vRiserColors is indexed by nSer alone, and its entries must be AreaInstRec.
		return ( lineRide );
	}
}
