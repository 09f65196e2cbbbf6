/*
 * Tracks a selected chart object on an AWT canvas as either a rectangle or a seven-point closed
 * polygon. Slot 0 holds the shape as it was when the drag began and slot 1 the shape being edited.
 * SetCursorRegions lays out twelve small hit rectangles (and, for polygons, a border band) around
 * slot 1. GetCursor maps a mouse point to an AWT cursor constant and, for polygons, records which
 * pin was hit; DrawMarquee then recomputes slot 1 from slot 0 and the drag points and redraws its
 * outline in XOR mode. Polygon moves, resizes and rotations also update the 3D chart frame and the
 * depth angle and length, from which Utils rebuilds the polygon. Init must run before the cursor
 * and drawing methods, because it supplies the Graphics and sizes the border polygon's arrays.
 */
package corel.chart.chartutil;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

public class Tracker 
{
	private Frame m_Frame;
	private Canvas m_View;
	/**
	 * Taken from the canvas in Init and used by every selection and marquee draw.
	 */
	private Graphics m_Graphics;
	/**
	 * Smallest width, height or depth distance that MarqueeRect and WallTypeBoundary allow after a
	 * resize.
	 */
	private int m_nMiniSize = 3;
	/**
	 * Side of each pin rectangle and width of the move strips and border band, so rectangle pins
	 * are 4 by 4 pixels.
	 */
	private int m_nAperture = 4;

	/**
	 * Index 0 is the shape when the drag began, index 1 the shape being edited; wherever both are
	 * tested, m_Rect[1] is checked before m_Polygon[1].
	 */
	public Rectangle m_Rect[];
	public Polygon m_Polygon[];
	/**
	 * Per slot: 0 gives resize pins plus a move area, 1 only the move area, higher values no
	 * cursor regions; Init sets -1.
	 */
	public int m_nSelectedType[];
	/**
	 * For a rectangle, 0 to 7 are resize pins and 8 to 11 the left, right, top and bottom move
	 * strips; for a polygon all twelve are pins.
	 */
	public Rectangle m_CursorRects[];
	/**
	 * The first seven points trace the polygon backwards and the next seven an outline offset by
	 * m_nAperture, so inside() hits a narrow band along the edges.
	 */
	public Polygon m_CursorPolyBorder;

	/**
	 * Reference point for polygon resizes: the dragged vertex slides along the line to this point,
	 * and SetPolygon keeps it in the same quadrant around it.
	 */
	public Point m_Center;

	/**
	 * Offset from each polygon pin's anchor to the top-left of its pin rectangle. Field
	 * initializers run in declaration order, so m_nAperture is already 4 here and pin 0 gets
	 * (-4,-2).
	 */
	private int m_nCPPosMover[][] = { { -m_nAperture, -m_nAperture/2 }, { -m_nAperture/2, 0 }, { -m_nAperture/2, 0 },
										{ -m_nAperture/2, 0 }, { 0, -m_nAperture/2 }, { 0, -m_nAperture/2 }, 
										{ 0, -m_nAperture/2 }, { -m_nAperture/2, -m_nAperture }, { -m_nAperture/2, -m_nAperture }, 
										{ -m_nAperture/2, -m_nAperture }, { -m_nAperture, -m_nAperture/2 }, { -m_nAperture, -m_nAperture/2 } };

	/**
	 * Cursor for each pin or table value: 0 to 7 are the resize cursors in the order pins sit
	 * around a rectangle, top-right first and counter-clockwise; 8 is move, 9 default and 10
	 * crosshair, which marks a rotation pin.
	 */
	private int m_nCursorType[] = { java.awt.Cursor.NE_RESIZE_CURSOR, java.awt.Cursor.N_RESIZE_CURSOR, 
										java.awt.Cursor.NW_RESIZE_CURSOR, java.awt.Cursor.W_RESIZE_CURSOR,
										java.awt.Cursor.SW_RESIZE_CURSOR, java.awt.Cursor.S_RESIZE_CURSOR,
										java.awt.Cursor.SE_RESIZE_CURSOR, java.awt.Cursor.E_RESIZE_CURSOR,
										java.awt.Cursor.MOVE_CURSOR, java.awt.Cursor.DEFAULT_CURSOR, java.awt.Cursor.CROSSHAIR_CURSOR };
	/**
	 * Pin hit by the last GetCursorPolygon call: 0 to 11 for a pin, 12 for the border band, -1 for
	 * none.
	 */
	public int m_nCursorPinID;
	/**
	 * Minimum squared distance SetPolygon requires between moved points and their anchors, so 4
	 * means 2 pixels.
	 */
	public int m_nSizeLimit = 4;

	/**
	 * Five vertex indexes around the dragged pin, filled by GetGeneralResizeBoundary and read by
	 * SetPolygon.
	 */
	public int m_nId[];
	/**
	 * Line records: [0] slope measured with y pointing up, [1] and [2] a point on the line, [3]
	 * the direction angle written by GetPSLineEQ.
	 */
	private double m_fFirstLine[];
	private double m_fSecondLine[];
	private double m_fIntersect[];
	/**
	 * Candidate x,y pairs for the three vertices a resize moves, held until SetPolygon accepts
	 * them.
	 */
	private int m_nWork[];
	private int m_nLineIDs[][] = { { 0, 1 }, { 1, 2 }, { 2, 7 }, { 7, 0 }, { 5, 8 }, { 8, 3 }, { 3, 4 }, { 4, 5 },
									{ 0, 5 }, { 1, 8 }, { 2, 3 }, { 7, 4 } };
	/**
	 * Nonzero for a 3D chart; m_n3DType then picks the row of the per-pin tables.
	 */
	public int m_n3DVisual;
	public int m_n3DType;
	public int m_nNew3DType;
	/**
	 * Frame edges as left, top, right, bottom; m_nNewChartFrame holds the moved or resized frame.
	 */
	public int[] m_nChartFrame = new int[4];
	public int[] m_nNewChartFrame = new int[4];
	/**
	 * [0] is the depth direction angle in radians and [1] the depth length, as read by
	 * Utils.Get3DViasulBoundary and drawCubicLine.
	 */
	public double[] m_fZAngleLength = new double[2];

	/**
	 * AWT cursor constant chosen by GetCursorPolygon; value 1, Cursor.CROSSHAIR_CURSOR, is what
	 * the drag methods treat as rotation.
	 */
	private int m_nCursorTypeID;
	/**
	 * Row 0 serves flat charts and rows 1 to 4 serve 3D types 0 to 3; each entry indexes
	 * m_nCursorType, so flat pin 0 gives 4, SW_RESIZE_CURSOR.
	 */
	private int m_nCursorID[][] = { { 4, 3, 1, 3, 6, 3, 0, 1, 1, 1, 2, 3 },
										{ 10, 5, 10, 7, 6, 7, 0, 1, 2, 1, 10, 3 },
										{ 4, 3, 6, 7, 0, 7, 10, 1, 10, 3, 10, 5 },
										{ 4, 3, 10, 5, 10, 7, 10, 1, 0, 1, 2, 3 },
										{ 2, 3, 4, 5, 6, 5, 10, 7, 10, 1, 10, 3 } };
	/**
	 * Per 3D type and pin, a value of 0 or more means the pin resizes the chart frame as a
	 * rectangle.
	 */
	private int m_nRectType[][] = { { -1, -1, -1, 7, 6, 7, 0, 1, 2, 1, -1, -1 }, { 4, 5, 6, 7, 0, 7, -1, -1, -1, -1, -1, 5 },
								{ 4, 3, -1, -1, -1, -1, -1, 1, 0, 1, 2, 3 }, { 2, 3, 4, 5, 6, 5, -1, -1, -1, -1, -1, 2 } };
	/**
	 * Consulted only where m_nRectType is -1: 1 or 5 drags the depth vertically, 3 or 7
	 * horizontally.
	 */
	private int m_nWallType[][] = { { -1, 5, -1, -1, -1, -1, -1, -1, -1, -1, -1, 3 }, { -1, -1, -1, -1, -1, -1, -1, 1, -1, 3, -1, -1 },
									{ -1, -1, -1, 5, -1, 7, -1, -1, -1, -1, -1, -1 }, { -1, -1, -1, -1, -1, -1, -1, 7, -1, 1, -1, -1 } };
	/**
	 * Pivot corner for a rotation pin: 0 top-left, 1 bottom-left, 2 bottom-right, 3 top-right of
	 * the frame; -1 means the pin does not rotate.
	 */
	private int m_nRotate[][] = { { 1, -1, 2, -1, -1, -1, -1, -1, -1, -1, 0, -1 }, { -1, -1, -1, -1, -1, -1, 3, -1, 0, -1, 1, -1 },
								{ -1, -1, 1, -1, 2, -1, 3, -1, -1, -1, -1, -1 }, { -1, -1, -1, -1, -1, -1, 2, -1, 3, -1, 0, -1 } };

	/**
	 * Allocates the slot arrays and scratch buffers; the pin rectangles themselves are created in
	 * Init.
	 */
	public Tracker()
	{
		m_Rect = new Rectangle[2];
		m_Polygon = new Polygon[2];
		m_nSelectedType = new int[2];
		m_CursorRects = new Rectangle[12];
		m_CursorPolyBorder = new Polygon();

		m_fFirstLine = new double[4];
		m_fSecondLine = new double[4];
		m_fIntersect = new double[2];
		m_nId = new int[5];
		m_nWork = new int[6];

		m_Center = new Point(0,0);
	}

	public void Init(Frame mainFrame, Canvas renderView)
	{
		m_Frame = mainFrame;
		m_View = renderView;
		m_Graphics = m_View.getGraphics(); 

		m_Rect[0] = null;
		m_Rect[1] = null;
		m_Polygon[0] = null;
		m_Polygon[1] = null;
		m_nSelectedType[0] = -1;
		m_nSelectedType[1] = -1;
		// Every pin starts as an m_nAperture square; SetCursorRect later stretches 8 to 11 into
		// strips.
		for( int i=0; i<12; i++ )
		{
			m_CursorRects[i] = new Rectangle( 0, 0, m_nAperture, m_nAperture );
		}
		// SetCursorPolygon writes fourteen points here: seven polygon points and seven offset
		// points.
		m_CursorPolyBorder.npoints = 0;
		m_CursorPolyBorder.xpoints = new int[14];
		m_CursorPolyBorder.ypoints = new int[14];
	}

	/**
	 * Refreshes the hit regions for slot 1; it does nothing when tracking is off or the selection
	 * type has no regions.
	 */
	public void SetCursorRegions( boolean bTrackerEnable )
	{
		if( !bTrackerEnable || m_nSelectedType[1] > 1 ) return;
		if( m_Rect[1] != null )
		{
			SetCursorRect();
		}
		else if( m_Polygon[1] != null )
		{
			SetCursorPolygon();
		}
	}

	/**
	 * Places pins just outside m_Rect[1]'s corners and edge midpoints, and strips one aperture
	 * wide along its sides. Clearing npoints empties the border polygon that is handed to the
	 * drawing code.
	 */
	public void SetCursorRect()
	{
		m_CursorPolyBorder.npoints = 0;
		if( m_nSelectedType[1] == 0 )
		{
			// With rect (10,20,30,40), pin 0 lands at (41,16), just right of and above the
			// top-right corner.
			m_CursorRects[0].x = m_Rect[1].x+m_Rect[1].width+1;
			m_CursorRects[0].y = m_Rect[1].y-m_nAperture;
			m_CursorRects[1].x = m_Rect[1].x+m_Rect[1].width/2-m_nAperture/2;
			m_CursorRects[1].y = m_Rect[1].y-m_nAperture;
			m_CursorRects[2].x = m_Rect[1].x-m_nAperture;
			m_CursorRects[2].y = m_Rect[1].y-m_nAperture;
	
			m_CursorRects[3].x = m_Rect[1].x-m_nAperture;
			m_CursorRects[3].y = m_Rect[1].y+m_Rect[1].height/2-m_nAperture/2;
			m_CursorRects[4].x = m_Rect[1].x-m_nAperture;
			m_CursorRects[4].y = m_Rect[1].y+m_Rect[1].height+1;
	
			m_CursorRects[5].x = m_Rect[1].x+m_Rect[1].width/2-m_nAperture/2;
			m_CursorRects[5].y = m_Rect[1].y+m_Rect[1].height+1;
			m_CursorRects[6].x = m_Rect[1].x+m_Rect[1].width+1;
			m_CursorRects[6].y = m_Rect[1].y+m_Rect[1].height+1;
			m_CursorRects[7].x = m_Rect[1].x+m_Rect[1].width+1;
			m_CursorRects[7].y = m_Rect[1].y+m_Rect[1].height/2-m_nAperture/2;
		}
		// Strips 8 and 9 keep width m_nAperture and span the height plus both pin rows; 10 and 11
		// keep height m_nAperture and span the width, so together they frame the rectangle.
		m_CursorRects[8].x = m_Rect[1].x - m_nAperture;
		m_CursorRects[8].y = m_Rect[1].y - m_nAperture;
		m_CursorRects[8].height = m_Rect[1].height + (m_nAperture*2+1);
		m_CursorRects[9].x = m_Rect[1].x+m_Rect[1].width + 1;
		m_CursorRects[9].y = m_Rect[1].y - m_nAperture;
		m_CursorRects[9].height = m_Rect[1].height + (m_nAperture*2+1);

		m_CursorRects[9].height = m_Rect[1].height + (m_nAperture*2+1);
		m_CursorRects[10].x = m_Rect[1].x;
		m_CursorRects[10].y = m_Rect[1].y - m_nAperture;
		m_CursorRects[10].width = m_Rect[1].width + 1;
		m_CursorRects[11].x = m_Rect[1].x;
		m_CursorRects[11].y = m_Rect[1].y + m_Rect[1].height+1;
		m_CursorRects[11].width = m_Rect[1].width + 1;
	}

	/**
	 * Places twelve pins on the six vertices and six edge midpoints, then builds the border band.
	 * m_Polygon[1] must have seven points with point 6 equal to point 0.
	 */
	public void SetCursorPolygon()
	{
		int i, x, y, x0;
		double fA;

		if( m_nSelectedType[1] == 0 )
		{
			// SetCursorRect may have stretched these into strips, so they are reset to squares.
			for( i=8; i<12; i++ )
			{
				m_CursorRects[i].width = m_nAperture;
				m_CursorRects[i].height = m_nAperture;
			}
			for( i=0; i<12; i++ )
			{
				// Even i uses vertex i/2 and odd i the midpoint of vertices i/2 and i/2+1, so pin
				// 3 sits between vertices 1 and 2.
				x0 = i/2;
				if( i%2 == 0 )
				{
					x = m_Polygon[1].xpoints[x0];
					y = m_Polygon[1].ypoints[x0];
				}
				else
				{
					x = (m_Polygon[1].xpoints[x0]+m_Polygon[1].xpoints[x0+1])/2;
					y = (m_Polygon[1].ypoints[x0]+m_Polygon[1].ypoints[x0+1])/2;
				}
				m_CursorRects[i].x = x+m_nCPPosMover[i][0];
				m_CursorRects[i].y = y+m_nCPPosMover[i][1];
			}
		}

		m_CursorPolyBorder.npoints = 14;
		for( i=0; i<7; i++ )
		{
			m_CursorPolyBorder.xpoints[i] = m_Polygon[1].xpoints[6-i];
			m_CursorPolyBorder.ypoints[i] = m_Polygon[1].ypoints[6-i];
		}
		// Starts with the offset line of the closing edge 5 to 0 so the first pass can meet it
		// with edge 0 to 1.
		GetPSLineEQ( m_Polygon[1].xpoints[5], m_Polygon[1].ypoints[5], m_Polygon[1].xpoints[0], m_Polygon[1].ypoints[0],
						m_nAperture, m_fSecondLine );
		for( i=0; i<6; i++ )
		{
			// Each pass intersects the offset line of edge i-1 with that of edge i, which gives
			// the offset corner at vertex i.
			for( x=0; x<4; x++ ) m_fFirstLine[x] = m_fSecondLine[x];
			GetPSLineEQ( m_Polygon[1].xpoints[i], m_Polygon[1].ypoints[i], m_Polygon[1].xpoints[i+1], 
							m_Polygon[1].ypoints[i+1], m_nAperture, m_fSecondLine );
			// Lines with nearly equal slopes have no usable intersection; the fallback shifts
			// vertex i by m_nAperture perpendicular to the edge.
			if( Math.abs(m_fSecondLine[0]-m_fFirstLine[0]) > 1.0000000000000001e-20 )
			{
				// Solves y1 - m1(x - x1) = y2 - m2(x - x2) for x, using the y-up slope sign from
				// GetPSLineEQ.
				fA = (m_fSecondLine[2]+m_fSecondLine[0]*m_fSecondLine[1]-m_fFirstLine[2]-m_fFirstLine[0]*m_fFirstLine[1])/
							(m_fSecondLine[0]-m_fFirstLine[0]);
				// A near-infinite slope marks a vertical line whose own equation cannot give y, so
				// y comes from the other line.
				if( Math.abs(m_fFirstLine[0]) > 1.0000000000000002e299 )
				{
					// vertical line 
					x = (int)fA;
					y = (int)(m_fSecondLine[2]-m_fSecondLine[0]*(fA-m_fSecondLine[1]));
				}
				else
				{
					x = (int)fA;
					y = (int)(m_fFirstLine[2]-m_fFirstLine[0]*(fA-m_fFirstLine[1]));
				}
			}
			else
			{
				x = m_Polygon[1].xpoints[i] + (int)(m_nAperture*Math.sin(m_fSecondLine[3]));
				y = m_Polygon[1].ypoints[i] + (int)(m_nAperture*Math.cos(m_fSecondLine[3]));
			}
			m_CursorPolyBorder.xpoints[i+7] = x;
			m_CursorPolyBorder.ypoints[i+7] = y;
		}

		// Closes the offset outline on its first point.
		m_CursorPolyBorder.xpoints[13] = m_CursorPolyBorder.xpoints[7];
		m_CursorPolyBorder.ypoints[13] = m_CursorPolyBorder.ypoints[7];
	}

	/**
	 * Fills lineEQ with the segment's y-up slope (±1e300 when vertical), its direction angle in
	 * [-π/2, 3π/2) and the integer midpoint moved nAperture along (sin a, cos a), which is
	 * perpendicular to the segment in screen coordinates. For example, (0,0) to (10,0) gives slope
	 * 0, angle 0 and point (5,4).
	 */
	public void GetPSLineEQ( int x1, int y1, int x2, int y2, int nAperture, double lineEQ[] )
	{
		if( x2-x1 != 0 )
		{
			lineEQ[0] = (double)(y1-y2)/(x2-x1);
			lineEQ[3] = Math.atan( lineEQ[0] );
			if( x2-x1 < 0 )
				lineEQ[3] += Math.PI;
		}
		else if( y1-y2 > 0 )
		{
			lineEQ[0] = 1.0e300;
			lineEQ[3] = Math.PI/2;
		}
		else
		{
			lineEQ[0] = -1.0e300;
			lineEQ[3] = -Math.PI/2;
		}
		lineEQ[1] = (x2+x1)/2+nAperture*Math.sin(lineEQ[3]);
		lineEQ[2] = (y2+y1)/2+nAperture*Math.cos(lineEQ[3]);
	}

	/**
	 * Returns DEFAULT_CURSOR when tracking is off or no shape is in slot 1.
	 */
	public int GetCursor( boolean bTrackEnable, int x, int y )
	{
		int nCursorID = java.awt.Cursor.DEFAULT_CURSOR;
		if( !bTrackEnable ) return nCursorID;

		if( m_Rect[1] != null )
		{
			nCursorID = GetCursorRect( x, y );
		}
		else if( m_Polygon[1] != null )
		{
			nCursorID = GetCursorPolygon( x, y );
		}
		return nCursorID;
	}

	/**
	 * Type 0 tests the eight pins first and falls through to the strips only when the loop ends
	 * with i at 8; type 1 starts at 8 and tests only the strips. Other types get DEFAULT_CURSOR.
	 */
	public int GetCursorRect( int x, int y )
	{
		int i = 8;
		int nCursorID = java.awt.Cursor.DEFAULT_CURSOR;

		if( m_nSelectedType[1] == 0 || m_nSelectedType[1] == 1 )
		{
			if( m_nSelectedType[1] == 0 )
			{
				for( i=0; i<8; i++ )
				{
					if( m_CursorRects[i] != null )
					{
						if( m_CursorRects[i].inside( x, y ) )
						{
							nCursorID = m_nCursorType[i];
							break;
						}
					}
				}
			}
			// the selected object's area (small than the control pins' areas)
			if( i == 8 )
			{
				for( i=8; i<12; i++ )
				{
					if( m_CursorRects[i] != null )
					{ 
						if( m_CursorRects[i].inside( x, y ) )
						{
							nCursorID = java.awt.Cursor.MOVE_CURSOR;
							// for the use of moving, need not to return the rectangle id
							break;
						}
					}
				}
			}	
		}
		return nCursorID;
	}

	/**
	 * Like GetCursorRect, but it also records m_nCursorPinID and m_nCursorTypeID for the drag that
	 * follows; a point in the border band gives MOVE_CURSOR and pin 12.
	 */
	public int GetCursorPolygon( int x, int y )
	{
		int i = 12, j;

		m_nCursorPinID = -1;
		m_nCursorTypeID = java.awt.Cursor.DEFAULT_CURSOR;
		if( m_nSelectedType[1] == 0 || m_nSelectedType[1] == 1 )
		{
			if( m_nSelectedType[1] == 0 )
			{
				for( i=0; i<12; i++ )
				{
					if( m_CursorRects[i] != null )
					{
						if( m_CursorRects[i].inside( x, y ) )
						{
							// A 3D chart reads row m_n3DType+1 and a flat chart row 0; the table
							// value is then turned into a Cursor constant.
							if( m_n3DVisual > 0 )
							{
								j = m_n3DType+1;
							}
							else
							{
								j = 0;
							}
							m_nCursorTypeID = m_nCursorID[j][i];
							m_nCursorTypeID = m_nCursorType[m_nCursorTypeID];
							m_nCursorPinID = i;
							break;
						}
					}
				}
			}
			// the selected object's area (small than the control pins' areas)
			if( i == 12 && m_CursorPolyBorder != null )
			{
				if( m_CursorPolyBorder.inside( x, y ) )
				{
					m_nCursorTypeID = java.awt.Cursor.MOVE_CURSOR;
					// for the use of moving, need not to return the rectangle id
					m_nCursorPinID = 12;
				}
			}	
		}
		return m_nCursorTypeID;
	}

	/**
	 * True when slot 1 still equals slot 0, either as equal rectangle bounds or as polygons with
	 * the same count and every point equal. i starts at -1 so polygons with different counts never
	 * match.
	 */
	public boolean CompareSelections()
	{
		boolean bCompared = false;
		int i = -1;

		if( m_Rect[0] != null && m_Rect[1] != null )
		{
			if( m_Rect[0].x == m_Rect[1].x && m_Rect[0].y == m_Rect[1].y &&
					m_Rect[0].width == m_Rect[1].width && m_Rect[0].height == m_Rect[1].height )
				bCompared = true;
		}
		else if( m_Polygon[0] != null && m_Polygon[1] != null  )
		{
			if( m_Polygon[0].npoints == m_Polygon[1].npoints )
			{
				for( i=0; i<m_Polygon[0].npoints; i++ )
				{
					if( m_Polygon[0].xpoints[i] == m_Polygon[1].xpoints[i] && 
							m_Polygon[0].ypoints[i] == m_Polygon[1].ypoints[i] )
						continue;
					else
						break;
				}
			}
			if( i == m_Polygon[0].npoints )
				bCompared = true;
		}
		return bCompared;
	}

	/**
	 * Counts the hit rectangles to refresh for each flagged slot: 12 for type 0, 4 for type 1 and
	 * 1 for types 2 to 4, so two type 0 selections give 24.
	 */
	public int GetUpdateRectNumb( boolean bRect[] )
	{
		int[] nPinNumb={ 12, 4, 1, 1, 1 };
		int nRectNumb = 0;
		if( bRect[0] )
		{
			nRectNumb = nPinNumb[m_nSelectedType[0]];
		}
		if( bRect[1] )
		{
			nRectNumb += nPinNumb[m_nSelectedType[1]];
		}
		return nRectNumb;
	}

	/**
	 * Hands slot nSelect's shape and type, the current hit regions and the shared colours to
	 * StdDraw.
	 */
	public void DrawSelectObj( int nSelect, Color pinCol )
	{
		StdDraw.DrawSelectedObj( m_Graphics, pinCol, CommonValues.Color_AreaCol, CommonValues.Color_PinsCol, CommonValues.Color_LineCol,
									m_nSelectedType[nSelect], m_CursorRects, m_CursorPolyBorder, m_Rect[nSelect], m_Polygon[nSelect] );
	}

	/**
	 * XOR with the background colour means drawing the same outline twice restores the pixels,
	 * which is how old outlines are erased.
	 */
	public void DrawMarquee( int nDrawNo, int nCursorTypeID, boolean bLastDraw, 
							int x, int y, int x0, int y0, int x1, int y1 )
	{
		m_Graphics.setColor( m_View.getBackground() );
		m_Graphics.setXORMode( Color.black );

		if( m_Rect[1] != null )
		{
			DrawMarqueeRect( nDrawNo, nCursorTypeID, bLastDraw, x, y, x0, y0, x1, y1 );
		}
		else if( m_Polygon[1] != null )
		{
			DrawMarqueePolygon( nDrawNo, nCursorTypeID, bLastDraw, x, y, x0, y0, x1, y1 );
		}
	}

	/**
	 * bLastDraw redraws the previous outline to erase it, m_Rect[1] is recomputed from m_Rect[0],
	 * and nDrawNo above 1 draws the new one. This method's (x,y) become MarqueeRect's (x0,y0), and
	 * its (x0,y0) become (x,y).
	 */
	public void DrawMarqueeRect( int nDrawNo, int nCursorTypeID, boolean bLastDraw, 
									int x, int y, int x0, int y0, int x1, int y1 )
	{
		if( bLastDraw )
			m_Graphics.drawRect( m_Rect[1].x, m_Rect[1].y, m_Rect[1].width, m_Rect[1].height );
		MarqueeRect( nCursorTypeID, x, y, x0, y0, m_Rect[0], m_Rect[1] );
		if( nDrawNo > 1 )
		{
			m_Graphics.drawRect( m_Rect[1].x, m_Rect[1].y, m_Rect[1].width, m_Rect[1].height );
		}

		m_Graphics.setPaintMode();
	}

	/**
	 * Writes into newRect the result of dragging oldRect's handle by (x-x0, y-y0), keeping the
	 * opposite edges fixed and each side at least m_nMiniSize; an unmatched cursor copies oldRect.
	 * Example: old (10,20,30,40), NE_RESIZE, x-x0=5 and y0-y=10 give width 35, height 50 and top
	 * 10, so the bottom stays at 60.
	 */
	private void MarqueeRect( int nCursorTypeID, int x0, int y0, int x, int y, 
								Rectangle oldRect, Rectangle newRect )
	{
		int i=oldRect.x, j=oldRect.y, k=oldRect.width, l=oldRect.height;
		if( nCursorTypeID == m_nCursorType[0] )
		{
			k = Math.max( m_nMiniSize, x-x0+oldRect.width );
			l = Math.max( m_nMiniSize, y0-y+oldRect.height );
			j += oldRect.height-l;
		}
		else if( nCursorTypeID == m_nCursorType[1] )
		{
			l = Math.max( m_nMiniSize, y0-y+oldRect.height );
			j += oldRect.height-l;
		}
		else if( nCursorTypeID == m_nCursorType[2] )
		{
			k = Math.max( m_nMiniSize, x0-x+oldRect.width );
			l = Math.max( m_nMiniSize, y0-y+oldRect.height );
			i += oldRect.width-k;
			j += oldRect.height-l;
		}
		else if( nCursorTypeID == m_nCursorType[3] )
		{
			k = Math.max( m_nMiniSize, x0-x+oldRect.width );
			i += oldRect.width-k;
		}
		else if( nCursorTypeID == m_nCursorType[4] )
		{
			k = Math.max( m_nMiniSize, x0-x+oldRect.width );
			l = Math.max( m_nMiniSize, y-y0+oldRect.height );
			i += oldRect.width-k;
		}
		else if( nCursorTypeID == m_nCursorType[5] )
		{
			l = Math.max( m_nMiniSize, y-y0+oldRect.height );
		}
		else if( nCursorTypeID == m_nCursorType[6] )
		{
			k = Math.max( m_nMiniSize, x-x0+oldRect.width );
			l = Math.max( m_nMiniSize, y-y0+oldRect.height );
		}
		else if( nCursorTypeID == m_nCursorType[7] )
		{
			k = Math.max( m_nMiniSize, x-x0+oldRect.width );
		}
		else if( nCursorTypeID == m_nCursorType[8] )
		{
			i = oldRect.x + x-x0;
			j = oldRect.y + y-y0;
		}
		// reshape sets the bounds of the Rectangle object the caller passed in.
		newRect.reshape( i, j, k, l );

	}

	/**
	 * Follows the same erase, recompute, redraw order as DrawMarqueeRect. It returns when no pin
	 * or band was hit, and rotation draws the depth box instead of the polygon.
	 */
	public void DrawMarqueePolygon( int nDrawNo, int nCursorTypeID, boolean bLastDraw, 
										int x, int y, int x0, int y0, int x1, int y1 )
	{
		if( m_nCursorPinID < 0 ) return;

		if( bLastDraw )
		{
			if( m_nCursorTypeID == 1 )	// rotate
			{
				drawCubicLine();
			}
			else
			{
				m_Graphics.drawPolygon( m_Polygon[1].xpoints, m_Polygon[1].ypoints, 7 );
			}
		}
		MarqueePolygon( nCursorTypeID, x, y, x0, y0 );
		if( nDrawNo > 1 )	// the old one if needed to draw the new one instead
		{
			if( m_nCursorTypeID == 1 ) // rotate
			{
				drawCubicLine();
			}
			else
			{
				m_Graphics.drawPolygon( m_Polygon[1].xpoints, m_Polygon[1].ypoints, 7 );
			}
		}
		m_Graphics.setPaintMode();
	}

	/**
	 * (x,y) minus (x0,y0) is the drag offset; pin 12 translates slot 0 into slot 1, and any other
	 * pin leads to rotation, flat resize or 3D resize.
	 */
	private void MarqueePolygon( int nCursorTypeID, int x0, int y0, int x, int y )
	{
		int i;
		int x1, y1;
		
		if( m_nCursorPinID == 12 )	// moving the object
		{
			x1 = x-x0;
			y1 = y-y0;
			for( i=0; i<7; i++ )
			{
				m_Polygon[1].xpoints[i] = m_Polygon[0].xpoints[i] + x1;
				m_Polygon[1].ypoints[i] = m_Polygon[0].ypoints[i] + y1;
			}

			// In 3D the frame moves by the same offset, so the depth box follows the polygon.
			if( m_n3DVisual != 0 )
			{
				m_nNewChartFrame[0] = m_nChartFrame[0]+x1;
				m_nNewChartFrame[1] = m_nChartFrame[1]+y1;
				m_nNewChartFrame[2] = m_nChartFrame[2]+x1;
				m_nNewChartFrame[3] = m_nChartFrame[3]+y1;
			}
			return;
		}

		if( m_nCursorTypeID == 1 ) // rotate
		{
			GetRotateBoundary( x, y );
		}
		else if( m_n3DVisual == 0 )
		{
			GetGeneralResizeBoundary( x, y );
		}	
		else
		{
			Get3DVisualResizeBoundary( x0, y0, x, y );
		}	
	}

	/**
	 * Chooses between flat and 3D resize the same way the last two branches of MarqueePolygon do.
	 */
	private void GetResizeBoundary( int k, int l, int x, int y ) 
	{
		if( m_n3DVisual == 0 )
			GetGeneralResizeBoundary( x, y );
		else
			Get3DVisualResizeBoundary( k, l, x, y );
	}

	/**
	 * Slides vertex m_nId[0] along its line to m_Center, to where a line through the mouse
	 * parallel to edge m_nId[0]-m_nId[1] crosses it. Neighbours m_nId[1] and m_nId[3] slide along
	 * their adjacent edges so edge directions are kept, and SetPolygon decides whether to apply
	 * the result.
	 */
	private void GetGeneralResizeBoundary( int x, int y )
	{
		int i=m_nCursorPinID/2;
		int k=0;
		// Pins 3, 7 and 11 are midpoints whose moving vertex is i+1, so the neighbour order
		// reverses: after wrapping, pin 0 gives 0,1,2,5,4 and pin 3 gives 2,1,0,3,4.
		if( (m_nCursorPinID+1)%4 != 0 )
		{
			m_nId[k++]=i;
			m_nId[k++]=i+1;
			m_nId[k++]=i+2;
			m_nId[k++]=i-1;
			m_nId[k++]=i-2;
		}
		else
		{
			m_nId[k++]=i+1;
			m_nId[k++]=i;
			m_nId[k++]=i-1;
			m_nId[k++]=i+2;
			m_nId[k++]=i+3;
		}
		// Wraps into 0 to 5, the distinct vertices, because point 6 duplicates point 0.
		for( k=0; k<5; k++ )
		{
			if( m_nId[k] < 0 ) m_nId[k] += 6;
			if( m_nId[k] > 5 ) m_nId[k] -= 6;
		}

		GetSlope( m_Polygon[0].xpoints[m_nId[0]], m_Polygon[0].ypoints[m_nId[0]], 
					m_Polygon[0].xpoints[m_nId[1]], m_Polygon[0].ypoints[m_nId[1]], m_fFirstLine );
		// Keeps the edge's slope but passes the line through the mouse.
		m_fFirstLine[1] = x;
		m_fFirstLine[2] = y;
		GetIntersection( m_Polygon[0].xpoints[m_nId[0]], m_Polygon[0].ypoints[m_nId[0]],
						m_Center.x, m_Center.y, m_fFirstLine, m_fIntersect );
		m_nWork[0] = (int)m_fIntersect[0];
		m_nWork[1] = (int)m_fIntersect[1];
		GetIntersection( m_Polygon[0].xpoints[m_nId[1]], m_Polygon[0].ypoints[m_nId[1]],
						m_Polygon[0].xpoints[m_nId[2]], m_Polygon[0].ypoints[m_nId[2]], m_fFirstLine, m_fIntersect );
		m_nWork[2] = (int)m_fIntersect[0];
		m_nWork[3] = (int)m_fIntersect[1];
		// A line parallel to edge m_nId[3]-m_nId[0] through the new vertex, crossed with edge
		// m_nId[3]-m_nId[4], places the other neighbour.
		GetSlope( m_Polygon[0].xpoints[m_nId[3]], m_Polygon[0].ypoints[m_nId[3]],
					m_Polygon[0].xpoints[m_nId[0]], m_Polygon[0].ypoints[m_nId[0]], m_fFirstLine ); 
		m_fFirstLine[1] = m_nWork[0];
		m_fFirstLine[2] = m_nWork[1];
		GetIntersection( m_Polygon[0].xpoints[m_nId[3]], m_Polygon[0].ypoints[m_nId[3]],
						m_Polygon[0].xpoints[m_nId[4]], m_Polygon[0].ypoints[m_nId[4]], m_fFirstLine, m_fIntersect );
		m_nWork[4] = (int)m_fIntersect[0];
		m_nWork[5] = (int)m_fIntersect[1];

		SetPolygon( (m_nCursorPinID+1)%4 );
	}

	/**
	 * Copies m_nWork into m_Polygon[1] only if the shape stays valid, otherwise slot 1 keeps its
	 * last accepted points. Only pins 2, 6 and 10 give an odd m_nId[0].
	 */
	private void SetPolygon( int k )
	{
		boolean bValided = false;

		if( m_nId[0]%2 == 0 )
		{
			// The moved vertex must stay in its original quadrant around m_Center and at least 2
			// pixels (squared 4) from it.
			if( ((m_Polygon[0].xpoints[m_nId[0]]<m_Center.x && m_nWork[0]<m_Center.x) || 
					(m_Polygon[0].xpoints[m_nId[0]]>=m_Center.x && m_nWork[0]>=m_Center.x)) && 
					((m_Polygon[0].ypoints[m_nId[0]]<m_Center.y && m_nWork[1]<m_Center.y) || 
					((m_Polygon[0].ypoints[m_nId[0]]>=m_Center.y && m_nWork[1]>=m_Center.y))) )
			{
				if( (m_nWork[0]-m_Center.x)*(m_nWork[0]-m_Center.x) 
						+ (m_nWork[1]-m_Center.y)*(m_nWork[1]-m_Center.y) >= m_nSizeLimit )
				{
					bValided = true;
				}
			}
		}
		else
		{
			// Each product checks that a moved point stays on the same side of its anchor in x and
			// y, so no edge flips direction.
			if( ((m_Polygon[0].xpoints[m_nId[3]]-m_Polygon[0].xpoints[m_nId[4]])*(m_nWork[4]-m_Polygon[0].xpoints[m_nId[4]]) >= 0) &&
					((m_Polygon[0].ypoints[m_nId[3]]-m_Polygon[0].ypoints[m_nId[4]])*(m_nWork[5]-m_Polygon[0].ypoints[m_nId[4]]) >= 0) &&
					((m_Polygon[0].xpoints[m_nId[1]]-m_Polygon[0].xpoints[m_nId[2]])*(m_nWork[2]-m_Polygon[0].xpoints[m_nId[2]]) >= 0) &&
					((m_Polygon[0].ypoints[m_nId[1]]-m_Polygon[0].ypoints[m_nId[2]])*(m_nWork[3]-m_Polygon[0].ypoints[m_nId[2]]) >= 0) &&
					((m_Polygon[0].xpoints[m_nId[0]]-m_Polygon[0].xpoints[m_nId[3]])*(m_nWork[0]-m_nWork[4]) >= 0) &&
					((m_Polygon[0].ypoints[m_nId[0]]-m_Polygon[0].ypoints[m_nId[3]])*(m_nWork[1]-m_nWork[5]) >= 0) &&
					((m_Polygon[0].xpoints[m_nId[0]]-m_Polygon[0].xpoints[m_nId[1]])*(m_nWork[0]-m_nWork[2]) >= 0) &&
					((m_Polygon[0].ypoints[m_nId[0]]-m_Polygon[0].ypoints[m_nId[1]])*(m_nWork[1]-m_nWork[3]) >= 0) )
			{
				

				// Each of the four affected edges must still have a squared length of at least
				// m_nSizeLimit.
				if( ((m_nWork[4]-m_Polygon[0].xpoints[m_nId[4]])*(m_nWork[4]-m_Polygon[0].xpoints[m_nId[4]])
						+ (m_nWork[5]-m_Polygon[0].ypoints[m_nId[4]])*(m_nWork[5]-m_Polygon[0].ypoints[m_nId[4]]) >= m_nSizeLimit) &&
						((m_nWork[2]-m_Polygon[0].xpoints[m_nId[2]])*(m_nWork[2]-m_Polygon[0].xpoints[m_nId[2]])
						+ (m_nWork[3]-m_Polygon[0].ypoints[m_nId[2]])*(m_nWork[3]-m_Polygon[0].ypoints[m_nId[2]]) >= m_nSizeLimit) &&
						((m_nWork[0]-m_nWork[4])*(m_nWork[0]-m_nWork[4])
						+ (m_nWork[1]-m_nWork[5])*(m_nWork[1]-m_nWork[5]) >= m_nSizeLimit) &&
						((m_nWork[0]-m_nWork[2])*(m_nWork[0]-m_nWork[2])
						+ (m_nWork[1]-m_nWork[3])*(m_nWork[1]-m_nWork[3]) >= m_nSizeLimit) )
				{
					bValided = true;
				}
			}
		}
		
		if( bValided )
		{
			m_Polygon[1].xpoints[m_nId[0]] = m_nWork[0];
			m_Polygon[1].ypoints[m_nId[0]] = m_nWork[1];
			m_Polygon[1].xpoints[m_nId[1]] = m_nWork[2];
			m_Polygon[1].ypoints[m_nId[1]] = m_nWork[3];
			m_Polygon[1].xpoints[m_nId[3]] = m_nWork[4];
			m_Polygon[1].ypoints[m_nId[3]] = m_nWork[5];
			// Point 6 mirrors point 0 to keep the polygon closed.
			m_Polygon[1].xpoints[6] = m_Polygon[1].xpoints[0];
			m_Polygon[1].ypoints[6] = m_Polygon[1].ypoints[0];
		}
	}

	/**
	 * Stores only the slope, with y pointing up and ±1e300 for a vertical segment, matching
	 * GetPSLineEQ.
	 */
	private void GetSlope( int x1, int y1, int x2, int y2, double[] fSlope )
	{
		if( x2 - x1 != 0 )
		{
			fSlope[0] = (double)(y1-y2)/(x2-x1);
		}
		else if( y1-y2 > 0 )
		{
			fSlope[0] = 1.0e300;
		}
		else
		{
			fSlope[0] = -1.0e300;
		}
	}

	/**
	 * Intersects the line through (x1,y1) and (x2,y2) with fFirstLine, given as slope and point,
	 * and returns (x1,y1) for parallel lines. It uses m_fSecondLine as scratch and overwrites its
	 * contents.
	 */
	private void GetIntersection( int x1, int y1, int x2, int y2, double fFirstLine[], double fIntersect[] )
	{
		double fA;
		double[] fSecondLine = m_fSecondLine;
		GetSlope( x1, y1, x2, y2, fSecondLine );
		fSecondLine[1] = x1;
		fSecondLine[2] = y1;
		if( Math.abs(fSecondLine[0]-fFirstLine[0]) > 1.0000000000000001e-20 )
		{
			fA = (fSecondLine[2]+fSecondLine[0]*fSecondLine[1]-fFirstLine[2]-fFirstLine[0]*fFirstLine[1])/
						(fSecondLine[0]-fFirstLine[0]);
			fIntersect[0] = fA;
			if( Math.abs(fFirstLine[0]) > 1.0e299 )
			{
				// vertical line 
				fIntersect[1]=fSecondLine[2]-fSecondLine[0]*(fA-fSecondLine[1]);
			}
			else
			{
				fIntersect[1]=fFirstLine[2]-fFirstLine[0]*(fA-fFirstLine[1]);
			}
		}
		else 
		{
			fIntersect[0] = x1;
			fIntersect[1] = y1;
		}
	}

	/**
	 * Rectangle-type pins win; a pin with neither table entry leaves the shape unchanged.
	 * m_n3DType indexes the four table rows.
	 */
	private void Get3DVisualResizeBoundary( int k, int l, int x, int y )
	{
		if( m_nRectType[m_n3DType][m_nCursorPinID] >= 0 )
		{
			RectTypeBoundary( k, l, x, y );
		}
		else if( m_nWallType[m_n3DType][m_nCursorPinID] >= 0 )
		{
			WallTypeBoundary( m_nWallType[m_n3DType][m_nCursorPinID], k, l, x, y );
		}
	}

	/**
	 * Turns the frame edges into left, top, width and height, resizes them with the current
	 * cursor, stores the result in m_nNewChartFrame and has Utils rebuild m_Polygon[1] from it.
	 */
	private void RectTypeBoundary( int k, int l, int x, int y )
	{
		Rectangle rectBound = new Rectangle();
		int[] nType = new int[3];
		Rectangle plotBound = new Rectangle( m_nChartFrame[0], m_nChartFrame[1], 
												m_nChartFrame[2]-m_nChartFrame[0], m_nChartFrame[3]-m_nChartFrame[1] );
		MarqueeRect( m_nCursorTypeID, k, l, x, y, plotBound, rectBound );

		m_nNewChartFrame[0] = rectBound.x;
		m_nNewChartFrame[1] = rectBound.y;
		m_nNewChartFrame[2] = rectBound.x + rectBound.width;
		m_nNewChartFrame[3] = rectBound.y + rectBound.height;
		
		Utils.Get3DViasulBoundary( m_Polygon[1], nType, m_nNewChartFrame, m_fZAngleLength, 0 );
	}

	/**
	 * Turns a drag past the frame into a depth length: the distance past the top (1), bottom (5),
	 * left (3) or right (7) edge, at least m_nMiniSize, divided by the angle's sine or cosine.
	 * Angles within 0.01 of a zero divisor keep the old length. Example: wall 5, bottom 200, y 230
	 * and angle π/6 give 30 and length 60.
	 */
	private void WallTypeBoundary( int nWallType, int k, int l, int x, int y )
	{
		double angle = m_fZAngleLength[1];
		int[] nType = new int[3];

		if( nWallType == 1 || nWallType == 5 )
		{
			// xy plane
			if( Math.abs(m_fZAngleLength[0]) > 0.01 && Math.abs( m_fZAngleLength[0] - Math.PI) > 0.01 )
			{
				if( nWallType == 1 )
				{
					k = Math.max( m_nMiniSize, m_nChartFrame[1] - y );
				}
				else
				{
					k = Math.max( m_nMiniSize, y - m_nChartFrame[3] );
				}
				angle = k/Math.abs( Math.sin( m_fZAngleLength[0] ) );
			}
		}
		else if( nWallType == 3 || nWallType == 7 )
		{
			// xz plane
			if( Math.abs( m_fZAngleLength[0] - Math.PI/2 ) > 0.01 && 
					Math.abs( m_fZAngleLength[0] - 3*Math.PI/2 ) > 0.01 )
			{
				if( nWallType == 3 )
				{
					k = Math.max( m_nMiniSize, m_nChartFrame[0] - x );
				}
				else
				{
					k = Math.max( m_nMiniSize, x - m_nChartFrame[2] );
				}
				angle = k/Math.abs( Math.cos( m_fZAngleLength[0] ) );
			}
		}

		// Changes of 0.2 or less are ignored, so tiny moves do not rebuild the polygon.
		if( Math.abs(angle-m_fZAngleLength[1]) > 0.2 )
		{
			m_fZAngleLength[1] = angle;
			Utils.Get3DViasulBoundary( m_Polygon[1], nType, m_nChartFrame, m_fZAngleLength, 0 );
		}
	}

	/**
	 * Measures the mouse's angle from the pivot with y pointing up, in [0, 2π), and its distance;
	 * on change both replace m_fZAngleLength, Utils rebuilds the polygon and the new 3D type is
	 * kept. Example: pivot (100,200) and mouse (130,170) give π/4 and about 42.4.
	 */
	private void GetRotateBoundary( int x, int y )
	{
		// the pivot is a corner of the chart frame chosen by the pin
		int k=x, l=y;
		int[] nType = new int[3];
		double angle, length;
		int n;

		if( (n = m_nRotate[m_n3DType][m_nCursorPinID]) >= 0 )
		{
			if( n == 0 )
			{
				k = m_nChartFrame[0];
				l = m_nChartFrame[1];
			}
			if( n == 1 )
			{
				k = m_nChartFrame[0];
				l = m_nChartFrame[3];
			}
			if( n == 2 )
			{
				k = m_nChartFrame[2];
				l = m_nChartFrame[3];
			}
			if( n == 3 )
			{
				k = m_nChartFrame[2];
				l = m_nChartFrame[1];
			}
			// atan covers only half the circle, so points to the left add π and negative results
			// are lifted by 2π.
			if( Math.abs(x-k) > 0 )
			{
				angle = Math.atan( (l-y)/(double)(x-k) );
				if( x-k < 0 )
					angle += Math.PI;
				if( angle < 0 ) angle += 2*Math.PI;
			}
			else
			{
				// vertical line
				if( y-l == 0 )
				{
					angle = 0;
				}
				else if( y-l < 0 )
				{
					angle = Math.PI/2;
				}
				else
				{
					angle = 3*Math.PI/2;
				}
			}
			length = Math.sqrt( (x-k)*(x-k) + (y-l)*(y-l) );
			if( angle != m_fZAngleLength[0] || length != m_fZAngleLength[1] )
			{
				m_fZAngleLength[0] = angle;
				m_fZAngleLength[1] = length;
				Utils.Get3DViasulBoundary( m_Polygon[1], nType, m_nChartFrame, m_fZAngleLength, 0 );
				m_nNew3DType = nType[0];
			}
		}
	}

	/**
	 * Draws the new frame, a copy shifted by the depth vector, and four corner connectors.
	 * Subtracting the y-up angle from 2π gives the screen direction, so angle π/2 with length 20
	 * shifts by (0,-20).
	 */
	private void drawCubicLine()
	{
		double fAngle;
		int width, height;

		fAngle = 2*Math.PI-m_fZAngleLength[0];
		width = (int)(m_fZAngleLength[1]*Math.cos( fAngle ));
		height = (int)(m_fZAngleLength[1]*Math.sin( fAngle ));
		m_Graphics.drawRect( m_nNewChartFrame[0]+width, m_nNewChartFrame[1]+height, 
								m_nNewChartFrame[2]-m_nNewChartFrame[0], m_nNewChartFrame[3]-m_nNewChartFrame[1] );
		m_Graphics.drawLine( m_nNewChartFrame[0], m_nNewChartFrame[1], 
								m_nNewChartFrame[0]+width, m_nNewChartFrame[1]+height );
		m_Graphics.drawLine( m_nNewChartFrame[2], m_nNewChartFrame[1], 
								m_nNewChartFrame[2]+width, m_nNewChartFrame[1]+height );
		m_Graphics.drawLine( m_nNewChartFrame[2], m_nNewChartFrame[3], 
								m_nNewChartFrame[2]+width, m_nNewChartFrame[3]+height );
		m_Graphics.drawLine( m_nNewChartFrame[0], m_nNewChartFrame[3], 
								m_nNewChartFrame[0]+width, m_nNewChartFrame[3]+height );
	}

	/**
	 * Draws the depth box once in XOR mode, so a second call removes it.
	 */
	public void DrawMarquee()
	{
		m_Graphics.setColor( m_View.getBackground() );
		m_Graphics.setXORMode( Color.black );
		drawCubicLine();
	}
}
