package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chartutil.ObjectLib;
import corel.chart.chartutil.Tracker;
import corel.chart.chartutil.Utils;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

/*
2D charting component.

Used to handle the mouse selects, moves, resize etc.
*/

public class MouseActions2D implements StringTable
{
	private Frame					m_Frame;
	private Canvas					m_View;
	private Graphics				m_Graphics;
	private Tracker					m_Tracker;
	private Chart_2D				m_Chart;
	private ChartLook				m_ChartLook;
	private ChartData				m_ChartData;
	private ChartLegend				m_Legend;
	public int						m_nIndexI;		// representing the index of selected object to call a dialog box with
	private int						m_nIndexJ;
	private String					m_strKey;
	public String					m_strDlg;		// representing the selected object name which calls the selection dialog box.
	private boolean					m_bModifyCoor;
	public int						m_nDownX;			// the point where user presses the left mouse button
	public int						m_nDownY;
	public int						m_nUpX;			// the point where user releases the mouse button
	public int						m_nUpY;
	public int						m_nPreUpX;		// used to display marquee
	public int						m_nPreUpY;
	public boolean[]				m_bIsSelected = new boolean [2];
	private int						m_nTimesDown; // number of continuous mouse downs without dragging
	private int						m_nTimesDownInMainFrame; // number of continuous mouse downs in the empty area

	// some strings to be used locally
	private String					GridMjS;
	private String					GridMnS;
	private String					GridG;
	private String					Oval;
	private String					Rect;
	private String					Polygon;
	private String					Line;
	private String					Polyline;
	private String					Label;
	private String					LabelC;
	private String					LabelG1;
	private String					LabelG2;
	private String					LabelS;
	private String					ZeroAxis;
	private String					ZeroOval;
	private String					PieFaces;
	private String					PieLines;
	private String					PieLabels;
	private String					PieColumn;
	private String					FacetGroups;
	private String					Facet1;
	private String					Facet2;
	private String					Facet3;
	private String					IDS_Polygon;
	private String					IDS_Label;
	public int						m_nCursorTypeID;
	private boolean					m_bIsMouseDown;
	private boolean					m_bMarqueeDrawn;
	private Color					m_BackgroundColor;

	public void Init(Frame Frame, Canvas View, Tracker tracker, Chart_2D theChart, boolean bModifyCoor)
	{
		m_Frame			= Frame;
		m_View 			= View;
		m_Tracker 		= tracker;
		m_Graphics		= m_View.getGraphics();
		m_Chart 		= theChart;
		m_ChartLook 	= m_Chart.m_ChartLook;
		m_ChartData 	= m_Chart.m_ChartObj.m_ChartData;
		m_Legend		= m_Chart.m_ChartObj.m_Legend;
		m_bModifyCoor 	= bModifyCoor;

		GridMjS 	= ChartData.GridMjS;
		GridMnS 	= ChartData.GridMnS;
		GridG 		= ChartData.GridG;
		Oval 		= ChartData.Oval;
		Rect 		= ChartData.Rect;
		Polygon 	= ChartData.Polygon;
		Line 		= ChartData.Line;
		Polyline 	= ChartData.Polyline;
		Label 		= ChartData.Label;
		LabelC 		= ChartData.LabelC;
		LabelG1 		= ChartData.LabelG1;
		LabelG2 		= ChartData.LabelG2;
		LabelS 		= ChartData.LabelS;
		ZeroAxis 	= ChartData.ZeroAxis;
		ZeroOval 	= ChartData.ZeroOval;
		PieFaces 	= ChartData.PieFaces;
		PieLines 	= ChartData.PieLines;
		PieLabels 	= ChartData.PieLabels;
		PieColumn	= ChartData.PieColumn;
		FacetGroups	= ChartData.FacetGroups;
		Facet1		= ChartData.FacetType1;
		Facet2		= ChartData.FacetType2;
		Facet3		= ChartData.FacetType3;
		IDS_Polygon = ChartLegend.IDS_Polygon;
		IDS_Label	= ChartLegend.IDS_Label;

		m_strDlg = new String(" ");
		m_bIsSelected[0] = false;
		m_bIsSelected[1] = false;
		m_nTimesDown = 0;
		m_nTimesDownInMainFrame = 0;
		m_bIsMouseDown = false;

		m_nCursorTypeID = 0;
		m_Frame.setCursor(m_nCursorTypeID);
	}

	/**
	Set the different appropriate cursor types according to the current cursor position.
	This is also used for resizing the chart.
	*/
	public boolean mouseMove(Event evt, int x, int y)
	{
		if (m_bIsMouseDown)
			return false;
		if (m_bModifyCoor)
		{
			x -= m_ChartLook.m_nFMarginLeft;
			y -= m_ChartLook.m_nFMarginTop;
		}
		SetCursor(x, y);
		return true;
	}

	/**
	Record the current point as the starting point used to display the marquee and
	to move and resize an object.
	Selects the object under the pointer, displays its cursor points and sets the cursor type.
	Clicking again on the selected object, or repeatedly on the empty area, opens a dialog box.
	*/
	public boolean mouseDown(Event evt, int x, int y)
	{
		final int startFrame = 2;

		m_bIsMouseDown = true;
		m_nDownX = x;
		m_nDownY = y;
		if (m_bModifyCoor)
		{
			m_nDownX -= m_ChartLook.m_nFMarginLeft;
			m_nDownY -= m_ChartLook.m_nFMarginTop;
		}
		m_nUpX = m_nDownX;
		m_nUpY = m_nDownY;
		m_nPreUpX = m_nDownX;
		m_nPreUpY = m_nDownY;
		// Slot 0 keeps the previous selection and slot 1 takes the new one; the previous rect or
		// polygon is copied so later edits to slot 1 do not change the snapshot compared by
		// CompareSelections and used to erase the old highlight.
		m_bIsSelected[0] = m_bIsSelected[1];
		m_Tracker.m_nSelectedType[0] = -1;
		m_Tracker.m_Rect[0]		   = null;
		m_Tracker.m_Polygon[0]	   = null;
		m_Tracker.m_n3DVisual		   = m_ChartLook.m_n3DVisual;
		if (m_bIsSelected[0] )
		{
			m_Tracker.m_nSelectedType[0] = m_Tracker.m_nSelectedType[1];
			if (m_Tracker.m_Rect[1] != null)
			{
				m_Tracker.m_Rect[0] = new Rectangle (m_Tracker.m_Rect[1].x, m_Tracker.m_Rect[1].y,
													m_Tracker.m_Rect[1].width, m_Tracker.m_Rect[1].height);
			} // endif
			else if (m_Tracker.m_Polygon[1] != null)
			{
				m_Tracker.m_Polygon[0] = new Polygon (m_Tracker.m_Polygon[1].xpoints, m_Tracker.m_Polygon[1].ypoints,
												m_Tracker.m_Polygon[1].npoints);
			} // endif
		} // endif

		// A nonzero cursor type means the press is on a handle of the current selection, so it
		// starts a move or resize instead of a new selection and keeps slot 1 as it is.
		if (m_nCursorTypeID != 0)
		{
			m_bMarqueeDrawn = false;
			// In 3D with cursor type 1 the old highlighted polygon is cleared by repainting the
			// main frame before the marquee is drawn, and m_bMarqueeDrawn records that a marquee
			// is on screen for the following drag.
			if (m_Tracker.m_n3DVisual != 0 && m_nCursorTypeID == 1 ) // for marquee display
			{
				// repaint the frame to clear the 3d polygon that was selected previously
				m_ChartLook.DrawMainFrame(m_Graphics);

				m_Tracker.DrawMarquee();
				m_bMarqueeDrawn = true;
			}
			return true;
		} // endif

		// reset the data parameters and clear the previous selection
		m_BackgroundColor = new Color(m_ChartLook.m_FrameAreaCol[0].colorFill.nRed,
									  m_ChartLook.m_FrameAreaCol[0].colorFill.nGreen,
									  m_ChartLook.m_FrameAreaCol[0].colorFill.nBlue);

		m_bIsSelected[1] = false;
		m_Tracker.m_nSelectedType[1] = -1;
		m_Tracker.m_Rect[1]   		= null;
		m_Tracker.m_Polygon[1]		= null;

		// select one chart object
		m_strDlg = new String(" ");
		// Clears the chart data selection before hit testing, since m_bIsSelected[1] was just set
		// false; it is set again at the end from the new result.
		SetCDSelectedObj();

		int	nFrame = startFrame;
		// Frames are tested from index 2 down to 1 and the first hit wins; if neither contains the
		// point the loop ends with nFrame 0, the outer frame, so 0 means "none of the inner
		// frames".
		for (; nFrame>0 ; nFrame --)
		{
			if (Utils.inside(m_ChartLook.m_FrameBox[nFrame].xULC-1, m_ChartLook.m_FrameBox[nFrame].xLRC, m_ChartLook.m_FrameBox[nFrame].yULC,
							m_ChartLook.m_FrameBox[nFrame].yLRC+1, m_nDownX, m_nDownY))
				break;
		} // end for

		// Labels are tested only when the point lies in frame 1 or 0, because index 2 is handled
		// by the legend selection.
		if (nFrame < startFrame)
			m_bIsSelected[1] = SelectLabels();
		if (!m_bIsSelected[1] )
		{
			// In 3D a click on either wall polygon is treated as inside the chart frame (1), even
			// when the frame box test gave another index.
			if (m_ChartLook.m_n3DVisual > 0)
				nFrame = SelectWalls(nFrame);
			switch (nFrame)
			{
			case 0:
				m_bIsSelected[1] = SelectTitles();
				break;
			case 1:
				m_bIsSelected[1] = SelectChartObjs();
				break;
			case 2:
				m_bIsSelected[1] = SelectLegend();
				break;
			default:;
			} // end switch
		} // endif

		// Re-clicking the same object as the previous press counts a repeat instead of
		// reselecting; TryToOpenADlg acts only on odd counts, so the first repeat (count 1) opens
		// the dialog, the next is ignored, and so on.
		if (m_bIsSelected[1] && m_bIsSelected[0] && m_Tracker.CompareSelections() )
		{
		// repeat the selections by clicking on the previously selected object
			m_nTimesDown ++;
			TryToOpenADlg(m_nTimesDown );
			return m_bIsSelected[1] ;
		} //  endif
		// The old highlight is drawn again with the background colour to erase it before the new
		// one is drawn.
		if (m_bIsSelected[0] )
			m_Tracker.DrawSelectObj(0, m_BackgroundColor);
		if (m_bIsSelected[1] )
		{
			// reset all parameters after anything is selected
			m_nTimesDown = 0;
			m_nTimesDownInMainFrame = 0;
			m_Tracker.SetCursorRegions(m_bIsSelected[1] );
		// display the selected object
			m_Tracker.DrawSelectObj(1, m_BackgroundColor);
		} // endif
		else
		{
			m_nTimesDownInMainFrame ++;
			// don't need to check to see if any selection can be made here
			m_nIndexI = 0;
			m_Tracker.m_nSelectedType[1] = -1;
			m_strDlg = new String("Layout...");
			// Clicks on empty area open the layout dialog only from the third one on, and then on
			// every odd count (3, 5, 7...), because TryToOpenADlg ignores even counters.
			if (m_nTimesDownInMainFrame > 2)
				TryToOpenADlg(m_nTimesDownInMainFrame);
		} // endelse
		// setup the selected object for chartdata
		SetCDSelectedObj();

		int nType	= m_nCursorTypeID;
		m_Frame.setCursor(nType);
		return m_bIsSelected[1] ;
	}

	/**
	When user drags the mouse, the marquee is displayed.
	*/
	public void mouseDrag(Event evt, int x, int y)
	{
		if (m_bModifyCoor)
		{
			x -= m_ChartLook.m_nFMarginLeft;
			y -= m_ChartLook.m_nFMarginTop;
		}
		CheckEndPoint(x, y);
		// Only a drag that began on a handle of a selected object draws a marquee; the end point
		// is still clamped first so mouseUp gets valid coordinates.
		if (!m_bIsMouseDown || !m_bIsSelected[1] || m_nCursorTypeID == 0 )
			return;

		// display marquee while a)dragging a marquee or b)resize / move an object.
		m_Tracker.DrawMarquee(2, m_nCursorTypeID, m_bMarqueeDrawn, m_nDownX, m_nDownY,
							  m_nUpX, m_nUpY, m_nPreUpX, m_nPreUpY);
		// The previous end point is kept so the next DrawMarquee call can erase the outline drawn
		// at it.
		m_nPreUpX = m_nUpX;
		m_nPreUpY = m_nUpY;
		m_bMarqueeDrawn = true;
	}

	/**
	After the mouse button is released, the two endpoints are used to calc the new position and size
	of the specified object.
	The specified object is redrawn in the calculated position and size, the cursor desplayed for the new
	object.
	*/
	public void mouseUp(Event evt, int x, int y)
	{
		if (m_bIsMouseDown && m_bIsSelected[1] && m_nCursorTypeID != 0 )
		{
			m_Tracker.DrawMarquee(1, m_nCursorTypeID, m_bMarqueeDrawn, m_nDownX, m_nDownY,
				  m_nUpX, m_nUpY, m_nPreUpX, m_nPreUpY);
			m_nPreUpX = m_nUpX;
			m_nPreUpY = m_nUpY;
			m_bMarqueeDrawn = false;
			// Only selection types 0 (frames) and 1 (titles) can be moved or resized; other types
			// are left unchanged on release.
			if (m_Tracker.m_nSelectedType[1] == 0)
				FrameUpdate();
			else if (m_Tracker.m_nSelectedType[1] == 1)
				TitleUpdate();
		} // end if
		// The cursor is reset to 0 after every release, so the next press will not count as a
		// handle drag until mouseMove sets it again.
		m_bIsMouseDown = false;
		m_nCursorTypeID = 0;
		int nType	= m_nCursorTypeID;
		m_Frame.setCursor(nType);
	}

	/**
	Select a Label..
	*/
	private boolean SelectLabels()
	{
		boolean bInside = false;
		String strLabel[] = new String [6];
		strLabel[0] = LabelS;
		strLabel[1] = LabelG1;
		strLabel[2] = LabelG2;
		strLabel[3] = LabelC;
		strLabel[4] = PieLabels;
		strLabel[5] = PieColumn;
		String strKey;

	// SELECT LABELS
		for (int nType=0; nType<6; nType++)
		{
			Integer pos = (Integer)m_ChartData.m_DrawObjNum.get(strLabel[nType]);
			if  (pos != null)
			{
				int		n = pos.intValue();
				for (int nIndex=0; nIndex<n; nIndex++)
				{
					// Label keys are the base name followed by the index, e.g. base plus 3 for the
					// fourth label; missing entries are skipped.
					strKey = new String(strLabel[nType] + nIndex);
					ObjectLib TempObject = (ObjectLib) m_ChartData.m_LabelObject.get(strKey);
					if (TempObject != null)
					{
						// The box is widened by one pixel on the left and bottom so clicks on its
						// edge still hit; the same widening is used for frames, titles and legend
						// labels.
						if (Utils.inside(TempObject .m_Box.xULC-1, TempObject .m_Box.xLRC, TempObject .m_Box.yULC,
									TempObject .m_Box.yLRC+1, m_nDownX, m_nDownY))
						{
							m_Tracker.m_nSelectedType[1] = 2;
							bInside = true;
							m_nIndexI = nIndex;
							m_nIndexJ = nIndex;
							m_Tracker.m_Rect[1] = Utils.GetTitleRect(TempObject.m_Box);
							m_Tracker.m_Polygon[1] = null;

							// Label group indices map to dialog names: 0 data axis, 1 and 2
							// category axis, 3 and 4 chart object, 5 pie column.
							if (nType == 0)
							{
                                                          m_strDlg = new String("Data Axis Label");
							} // endif
							else if (nType >= 1 && nType < 3)
							{
								m_strDlg = new String("Cate Axis Label");
							} // endif
							else if (nType > 2 && nType < 5)
							{
								m_strDlg = new String("Chart Obj Label");
							} // endif
							else if (nType == 5)
							{
								m_strDlg = new String("Pie Column Label");
							} // endif
							break;
						} // endif
					} // endif
				} // end for
			} // endif
			if (bInside)
				break;
		} // end for
		// Pie lines are tried when no label was hit, because they can lie on top of the pie
		// labels.
		if (!bInside)
		{
			bInside = SelecLoop1Objs(PieLines);
			if (bInside)
				m_strDlg = new String("Pie Line");
		}
		return bInside;
	}

	/**
	Select Titles
	*/
	private boolean SelectTitles()
	{
		boolean bInside = false;
		final int nTitleNumber = 8;
		for (int nTitle=0; nTitle<nTitleNumber; nTitle++)
		{
			if (m_ChartLook.m_bTitleOn[nTitle] && m_ChartLook.m_bTitleShowOn[nTitle] && Utils.inside(m_ChartLook.m_TitleBox[nTitle].xULC-1, m_ChartLook.m_TitleBox[nTitle].xLRC, m_ChartLook.m_TitleBox[nTitle].yULC,
								m_ChartLook.m_TitleBox[nTitle].yLRC+1, m_nDownX, m_nDownY))
			{
				bInside = true;
				m_nIndexI = nTitle;
				// Type 1 allows a title to be moved; with automatic layout it becomes type 2,
				// which only highlights.
				if (!m_ChartLook.m_bAutoLayOut)
					m_Tracker.m_nSelectedType[1] = 1;
				else
					m_Tracker.m_nSelectedType[1] = 2;
				m_Tracker.m_Rect[1] = Utils.GetTitleRect(m_ChartLook.m_TitleBox[nTitle]);
				m_Tracker.m_Polygon[1] = null;
				m_strDlg = new String("Titles...");
				break;
			} // endif
		} //enf for
		return (bInside );
	}

	/**
	Select pie objects, polygons, bars, lines, zero axis, grids, titles or the chart frame.
	Select objects in sequence so that higher objects get priority.
	*/
	private boolean SelectChartObjs()
	{
		int			 nIndex = 0;
		boolean bInside = false;

		// The order sets priority: objects tested first win where shapes overlap, and if nothing
		// is hit the chart frame itself is selected, so this always returns true.
		bInside =  SelecPieLine();
		if (!bInside)
			bInside = SelecPiePolygon();
		if (!bInside)
			bInside = Selec3DPolygon();
		if (!bInside)
			bInside = SelecPolygon();
		if (!bInside)
			bInside = SelecBar();
		if (!bInside)
			bInside = SelecPolyline( );
		if (!bInside)
			bInside = SelecLine( );
		if (!bInside)
			bInside = SelecZeroOval();
		if (!bInside)
			bInside = SelecZeroAxis();
		if (!bInside)
			bInside = SelecOvalGrid();
		if (!bInside)
			bInside = SelecCateGrid();
		if (!bInside)
			bInside = SelecMinorGrid();
		if (!bInside)
			bInside = SelecMajorGrid();
		if (!bInside)
			bInside = SelectTitles();

		if (!bInside)
		{
			m_strDlg = new String("Chart Frame");
			// Index 1 is the chart frame's index in the frame box arrays and in m_fFramPosition.
			m_nIndexI = 1;

			bInside = true;

			if (m_ChartLook.m_n3DVisual == 0)
			{
				if (!m_ChartLook.m_bAutoLayOut)
					m_Tracker.m_nSelectedType[1] = 0;
				else
					m_Tracker.m_nSelectedType[1] = 2;
				int	m_nLeft		= m_ChartLook.m_FrameBox[1].xULC;
				int	m_nTop		= m_ChartLook.m_FrameBox[1].yULC;
				int m_nWidth	= m_ChartLook.m_FrameBox[1].xLRC-m_ChartLook.m_FrameBox[1].xULC;
				int	m_nHeight	= m_ChartLook.m_FrameBox[1].yLRC-m_ChartLook.m_FrameBox[1].yULC;
				m_Tracker.m_Rect[1] = new Rectangle (m_nLeft, m_nTop, m_nWidth, m_nHeight);
				m_Tracker.m_Polygon[1] = null;
			} // endif
			else
			{
			// set the members of tracker object for 3d blocks
				Set3DVisualPolygon();
			} // endelse
		} // end if ( bInside )
		return bInside;
	}

	/**
	Set the tracker's selection polygon to the boundary of the 3D chart frame.
	*/
	private void Set3DVisualPolygon()
	{
		final int nSize = 3;
		int pPos[] 	= new int [nSize];
		m_Tracker.m_n3DVisual	= m_ChartLook.m_n3DVisual;
		m_Tracker.m_n3DType	  	= m_ChartLook.m_n3DType;
		m_Tracker.m_nNew3DType  = m_ChartLook.m_n3DType;
		if (!m_ChartLook.m_bAutoLayOut)
			m_Tracker.m_nSelectedType[1] = 0;
		else
			m_Tracker.m_nSelectedType[1] = 3;
		// Seven points are used: six come from the boundary calculation and the last repeats point
		// 0 to close the outline.
		m_Tracker.m_Polygon[1]				= new Polygon ();
		m_Tracker.m_Polygon[1].npoints		= 7;
		m_Tracker.m_Polygon[1].xpoints		= new int [m_Tracker.m_Polygon[1].npoints];
		m_Tracker.m_Polygon[1].ypoints		= new int [m_Tracker.m_Polygon[1].npoints];
		m_Tracker.m_nChartFrame[0] 			= m_ChartLook.m_FrameBox[1].xULC;
		m_Tracker.m_nChartFrame[1] 			= m_ChartLook.m_FrameBox[1].yULC;
		m_Tracker.m_nChartFrame[2] 			= m_ChartLook.m_FrameBox[1].xLRC;
		m_Tracker.m_nChartFrame[3] 			= m_ChartLook.m_FrameBox[1].yLRC;
		m_Tracker.m_nNewChartFrame[0] 		= m_ChartLook.m_FrameBox[1].xULC;
		m_Tracker.m_nNewChartFrame[1] 		= m_ChartLook.m_FrameBox[1].yULC;
		m_Tracker.m_nNewChartFrame[2] 		= m_ChartLook.m_FrameBox[1].xLRC;
		m_Tracker.m_nNewChartFrame[3] 		= m_ChartLook.m_FrameBox[1].yLRC;
		m_Tracker.m_fZAngleLength[0] 		= m_ChartLook.m_fZAngle;
		m_Tracker.m_fZAngleLength[1] 		= m_ChartLook.m_fZLength;
		// pPos is filled with the frame centre in entries 1 and 2, and those are copied to the
		// tracker below.
		Utils.Get3DViasulBoundary(m_Tracker.m_Polygon[1], pPos, m_Tracker.m_nChartFrame, m_Tracker.m_fZAngleLength, 1);
		// center of the 3D frame
		m_Tracker.m_Center.x						= pPos[1];
		m_Tracker.m_Center.y						= pPos[2];
		m_Tracker.m_Polygon[1].xpoints[6]			= m_Tracker.m_Polygon[1].xpoints[0];
		m_Tracker.m_Polygon[1].ypoints[6]			= m_Tracker.m_Polygon[1].ypoints[0];
		m_Tracker.m_Rect[1]						 	= null;
	}

	/**
	Select Zero Oval.
	*/
	private boolean SelecZeroOval()
	{
		boolean bInside = SelecLoop1Objs(ZeroOval);
		if (bInside)
			m_strDlg = new String("Zero Oval");
		return bInside;
	}

	/**
	Select Zero Axis.
	*/
	private boolean SelecZeroAxis()
	{
		boolean bInside = SelecLoop1Objs(ZeroAxis);
		if (bInside)
			m_strDlg = new String("Zero Axis");
		return bInside;
	}

	/**
	Select Pie Lines.
	*/
	private boolean SelecPieLine()
	{
		boolean bInside = SelecLoop1Objs(PieLines);
		if (bInside)
			m_strDlg = new String("Pie Line");
		return bInside;
	}

	/**
	Select Pie Polygon.
	*/
	private boolean SelecPiePolygon()
	{
		boolean bInside = SelecLoop1Objs(PieFaces);
		if (bInside)
			m_strDlg = new String("Pie Polygon");
		return bInside;
	}

	/**
	Select 3D Visual Polygon.
	*/
	private boolean Selec3DPolygon()
	{
		boolean bInside = false;
		String strKey = null;
		String strFacet[] = new String [3];
		strFacet[0] = Facet1;
		strFacet[1] = Facet2;
		strFacet[2] = Facet3;
		ObjectLib Polygon 		= null;

		int idx = 0;
		int step = 0;
		boolean	bReverse = false;
		// Which end of each facet list is in front depends on the view angle: type 1 with the
		// angle in the first or fourth quadrant, or type 2 with an angle up to PI, draws back to
		// front, so the list is searched from index 0 upward.
		if ( (m_ChartLook.m_n3DVisual == 1) && ((m_ChartLook.m_fZAngle <= Math.PI/2.0) ||
				 (m_ChartLook.m_fZAngle >= 3.0*Math.PI/2.0)) ||
				 (m_ChartLook.m_n3DVisual == 2) && (m_ChartLook.m_fZAngle <= Math.PI) )
		{
		// draws from the back to the front, so need check for the front first
			//reverse order
			bReverse = true;
			idx = 0;
			step = 1;
		} // end fi
		else
		{
			// traverses from the front to back, as a result, check for the front in the back
			bReverse = false;
			idx = 1;
			step = -1;
		} // end else

		Integer pos = (Integer)m_ChartData.m_DrawObjNum.get(FacetGroups);
		if (pos != null)
		{
			int		n = pos.intValue();
			// Groups and faces are searched from the last one down so the first hit is the one
			// drawn on top.
			for (int nGroup=n-1; nGroup>=0; nGroup--)
			{
				for (int nFace=2; nFace >= 0; nFace--)
				{
					strKey = new String(strFacet[nFace] + nGroup);
					pos = (Integer)m_ChartData.m_DrawObjNum.get(strKey);
					if (pos != null)
					{
						// n is reused here for the facet count; the outer group loop bound was
						// read once at the start, so the reuse does not change it.
						n = pos.intValue();
						idx = bReverse ? 0 : n-1;
						for (int nIndex=0; nIndex<n; nIndex++)
						{
							String Key = new String(strKey + idx);
							Polygon = (ObjectLib) m_ChartData.m_DrawObject.get(Key);
							if (Polygon != null)
							{
								bInside = Polygon.m_Polygon.inside(m_nDownX, m_nDownY);
								if (bInside)
									break;
							}
							idx += step;
						} // end for (int nIndex=0; nIndex<n; nIndex++)
					} // end if
					if (bInside)
						break;
				} // end  for (int nFace=2; nFace >= 0; nFace--)
				if (bInside)
					break;
			} // end for
		} // end if

		if (bInside)
		{
			// idx still holds the index of the hit polygon because the loop breaks before adding
			// step.
			m_nIndexI = idx;
			m_nIndexJ = idx;
			m_Tracker.m_nSelectedType[1] = 3;
			m_Tracker.m_Rect[1] = null;
			m_Tracker.m_Polygon[1] = Polygon.m_Polygon;
			m_strDlg = new String("Polygon");
		} // end if
		return bInside;
	}

	/**
	Select plain Polygon.
	*/
	private boolean SelecPolygon()
	{
		boolean bInside = SelecLoop2Objs(Polygon, 0);
		if (bInside)
			m_strDlg = new String("Polygon");
		return bInside;
	}

	/**
	Select Bar.
	*/
	private boolean SelecBar()
	{
		boolean bInside = SelecLoop2Objs(Rect, 1);
		if (bInside)
			m_strDlg = new String("Bar");
		return bInside;
	}

	/**
	Select Polyline.
	*/
	private boolean SelecPolyline()
	{
		boolean bInside = SelecLoop2Objs(Polyline, 0);
		if (bInside)
			m_strDlg = new String("Polyline");
		return bInside;
	}

	/**
	Select a Line.
	*/
	private boolean SelecLine()
	{
		boolean bInside = SelecLoop2Objs(Line, 0);
		if (bInside)
			m_strDlg = new String("Line");
		return bInside;
	}

	/**
	Select the oval marks.
	*/
	private boolean SelecOvalGrid( )
	{
		boolean bInside = SelecLoop1Objs(Oval);
		if (bInside)
			m_strDlg = new String("Oval Grid");
		return bInside;
	}

	/**
	Select the category grid.
	*/
	private boolean SelecCateGrid( )
	{
		boolean bInside = SelecLoop1Objs(GridG);
		if (bInside)
			m_strDlg = new String("Category Grid");
		return bInside;
	}

	/**
	Select the minor grid.
	*/
	private boolean SelecMinorGrid( )
	{
		boolean bInside = SelecLoop1Objs(GridMnS);
		if (bInside)
			m_strDlg = new String("Minor Grid");
		return bInside;
	}

	/**
	Select the major grid.
	*/
	private boolean SelecMajorGrid( )
	{
		boolean bInside = SelecLoop1Objs(GridMjS);
		if (bInside)
			m_strDlg = new String("Major Grid");
		return bInside;
	}

	/**
	Select a polygon among the drawn objects keyed by strBase and an index, checking the last one first.
	*/
	private boolean SelecLoop1Objs(String strBase)
	{
		boolean bInside = false;
		String strKey;
		Integer pos = (Integer)m_ChartData.m_DrawObjNum.get(strBase);
		if (pos != null)
		{
			ObjectLib	Obj			= null;
			int			n			= pos.intValue();
			// Searching from the highest index down picks the object drawn last, which is the one
			// visible on top where shapes overlap.
			for (int nIndex=n-1; nIndex>=0; nIndex--)
			{
				strKey = new String(strBase + nIndex);
				Obj = (ObjectLib) m_ChartData.m_DrawObject.get(strKey);
				if (Obj != null)
				{
					bInside = Obj.m_Polygon.inside(m_nDownX, m_nDownY);
					if (bInside)
					{
						m_Tracker.m_nSelectedType[1] = 3;
						bInside = true;
						m_nIndexI = nIndex;
						m_nIndexJ = nIndex;	// indicating current position in matrix
						m_Tracker.m_Rect[1] = null;
						m_Tracker.m_Polygon[1] = Obj.m_Polygon;
						break;
					} // end if
				} // endif
			} // endfor
		} // endif
		return bInside;
	}

	/**
	Select an object among the series / group matrix of drawn objects keyed by strType.
	nObjType 0 tests the polygon, otherwise the box.
	*/
	private boolean SelecLoop2Objs(String strType, int nObjType)
	{
		boolean bInside = false;
		// The matrix size comes from two counts: type plus "S" gives the series count m and type
		// plus "G" the group count n; without both nothing is searched.
		String strKey = strType + "S";
		Integer pos = (Integer)m_ChartData.m_DrawObjNum.get(strKey);
		if (pos == null)
			return bInside;
		int	m = pos.intValue();
		strKey = strType + "G";
		pos = (Integer)m_ChartData.m_DrawObjNum.get(strKey);
		if ( pos == null)
			return bInside;

		int		n			= pos.intValue();
		ObjectLib	Obj			= null;
		for (int nIndexI=m-1; nIndexI >= 0; nIndexI--)
		{
			// Objects are stored row by row, so series i and group j has key index i*n+j; e.g.
			// with n = 4, series 2 group 1 is index 9.
			int nPos = nIndexI * n;
			for (int nIndexJ=n-1; nIndexJ >= 0; nIndexJ--)
			{
				strKey = new String(strType + (nPos+nIndexJ));
				Obj = (ObjectLib) m_ChartData.m_DrawObject.get(strKey);
				if (Obj == null )
					continue;
				if (nObjType == 0)
					bInside = Obj.m_Polygon.inside (m_nDownX, m_nDownY);
				else
					bInside = Obj.m_Box.inside(m_nDownX, m_nDownY);
				if ( !bInside)
					continue;
				m_nIndexI = nIndexI;
				m_nIndexJ = nIndexJ;
				if (nObjType == 0)
				{
					m_Tracker.m_nSelectedType[1] = 3;
					m_Tracker.m_Rect[1] = null;
					m_Tracker.m_Polygon[1] = Obj.m_Polygon;
				} // endif
				else
				{
					m_Tracker.m_nSelectedType[1] = 2;
					m_Tracker.m_Rect[1] = new Rectangle (Obj.m_Box.xULC, Obj.m_Box.yULC,
													Obj.m_Box.xLRC - Obj.m_Box.xULC,
													Obj.m_Box.yLRC - Obj.m_Box.yULC);
					m_Tracker.m_Polygon[1] = null;
				} // endelse
				break;
			} // end for
			if (bInside)
				break;
		} // end for
		return bInside;
	}

	/**
	Select a legend object or the legend frame.
	*/
	private boolean SelectLegend()
	{
		boolean bInside = false;
		int nLegendType = m_Chart.m_ChartObj.m_nLayOutType;

		// Layout types above 10 have no legend to select, so nothing is selected here.
		if (nLegendType > 10)
			return bInside;
		bInside = SelecLegendObj();

		if (!bInside)
		{
			m_strDlg = new String("Legend Frame");
			m_nIndexI = 2;
			bInside = true;
			if (!m_ChartLook.m_bAutoLayOut)
				m_Tracker.m_nSelectedType[1] = 0;
			else
				m_Tracker.m_nSelectedType[1] = 2;
			int	m_nLeft		= m_ChartLook.m_FrameBox[2].xULC;
			int	m_nTop		= m_ChartLook.m_FrameBox[2].yULC;
			int m_nWidth	= m_ChartLook.m_FrameBox[2].xLRC-m_ChartLook.m_FrameBox[2].xULC;
			int	m_nHeight	= m_ChartLook.m_FrameBox[2].yLRC-m_ChartLook.m_FrameBox[2].yULC;
			m_Tracker.m_Rect[1] = new Rectangle (m_nLeft, m_nTop, m_nWidth, m_nHeight);
			m_Tracker.m_Polygon[1] = null;
		} // endif

		return bInside;
	}

	/**
	Select the object, either a label or a polygon, from among Legend Objects.
	*/
	private boolean SelecLegendObj()
	{
		ObjectLib 	TempObject = null;
		String	strKey;
		boolean bInside = false;

		for (int nIndex=0; nIndex<m_Legend.m_nSeries; nIndex++)
		{
			strKey = new String(IDS_Polygon + nIndex);
			TempObject = (ObjectLib) m_Legend.m_MarkLists.get(strKey);
			if (TempObject != null)
			{
				bInside = TempObject.m_Polygon.inside(m_nDownX, m_nDownY);
			}
			if (bInside)
			{

				m_Tracker.m_nSelectedType[1] = 3;
				m_nIndexI = nIndex;
				m_nIndexJ = nIndex;
				m_Tracker.m_Rect[1] = null;
				m_Tracker.m_Polygon[1] = TempObject.m_Polygon;
				m_strDlg = new String("Legend Polygon");
				break;
			} // endif

			strKey = new String(IDS_Label + nIndex) ;
			TempObject = (ObjectLib)m_Legend.m_MarkLabel.get(strKey);
			if (TempObject != null)
			{
				bInside = Utils.inside(TempObject.m_Box.xULC-1, TempObject.m_Box.xLRC, TempObject.m_Box.yULC,
					 TempObject.m_Box.yLRC+1, m_nDownX, m_nDownY);
			}

			if (bInside)
			{
				m_Tracker.m_nSelectedType[1] = 2;
				m_nIndexI = nIndex;
				m_nIndexJ = nIndex;
				m_Tracker.m_Rect[1] = Utils.GetTitleRect(TempObject.m_Box);
				m_Tracker.m_Polygon[1] = null;
				m_strDlg = new String("Legend Label");
				break;
			} // endif
		} // end for
		return bInside;
	}

	/**
	Update a frame
	*/
	private void FrameUpdate()
	{
		if (m_Tracker.m_Rect[1] != null)
		{
			FrameUpdateRect();
		} // endif
		if (m_ChartLook.m_n3DVisual != 0 && m_Tracker.m_Polygon[1] != null)
		{
			FrameUpdate3DVisual();
		}// endif
	}

	/**
	Apply the moved or resized rectangle of the selected frame and repaint the affected area.
	*/
	private void FrameUpdateRect()
	{
		Rectangle[] CRects 	= null;
		int nRects			= 0;
		int nRectCount		= 0;

		// Frame index 0, the whole view, and automatic layout never change frame positions; only
		// frames 1 and 2 can be moved or resized by hand.
		if (m_nIndexI != 0 && !m_ChartLook.m_bAutoLayOut)
		{
			if (m_Tracker.m_Rect[0].x != m_Tracker.m_Rect[1].x || m_Tracker.m_Rect[0].y != m_Tracker.m_Rect[1].y||
				m_Tracker.m_Rect[0].width != m_Tracker.m_Rect[1].width || m_Tracker.m_Rect[0].height != m_Tracker.m_Rect[1].height)
			{
				// update the frame's ChartLook data
				int	nWidth = m_ChartLook.m_nXExt;
				int	nHeight = m_ChartLook.m_nYExt;

				if (nWidth > 0 && nHeight > 0)
				{
					// Positions are stored as fractions of the view size: width, height and
					// centre. E.g. a rect at x=100 of width 200 in a 1000-wide view gives 0.2 for
					// the width and 0.2 for the centre x.
					m_ChartLook.m_fFramPosition[m_nIndexI][0] = m_Tracker.m_Rect[1].width / (double)nWidth;
					m_ChartLook.m_fFramPosition[m_nIndexI][1] = m_Tracker.m_Rect[1].height / (double)nHeight;
					m_ChartLook.m_fFramPosition[m_nIndexI][2] = (m_Tracker.m_Rect[1].x + m_Tracker.m_Rect[1].width / 2 ) / (double)nWidth;
					m_ChartLook.m_fFramPosition[m_nIndexI][3] = (m_Tracker.m_Rect[1].y + m_Tracker.m_Rect[1].height / 2) / (double)nHeight;
					m_ChartLook.SetRect(m_nIndexI);
					m_Tracker.DrawSelectObj(1, m_BackgroundColor);

					if (m_nIndexI == 1)
					{
						// The area to repaint includes the old handles and axis labels, collected
						// before NewChart moves them; after the redraw moved copies are added in
						// the second half of the array.
						nRects = GetChartFramRectNumb();
						CRects = new Rectangle [nRects];
						nRectCount = GetUpdateRects(CRects, 0, 1, 1);
						m_Chart.NewChart();
						SetCDSelectedObj();
					} // endif
					else if (m_nIndexI == 2)
					{
						nRects = 24;
						CRects = new Rectangle [nRects];
						nRectCount = GetUpdateRects(CRects, 0, 1, 0);
						m_Chart.NewChartLegend();
					} // endelse if (m_nIndexI == 2)

					// The tracker rect is set again from the frame box that SetRect computed,
					// which can differ from the dragged rect.
					m_Tracker.m_Rect[1].x = m_ChartLook.m_FrameBox[m_nIndexI].xULC;
					m_Tracker.m_Rect[1].y = m_ChartLook.m_FrameBox[m_nIndexI].yULC;
					m_Tracker.m_Rect[1].width = m_ChartLook.m_FrameBox[m_nIndexI].xLRC - m_ChartLook.m_FrameBox[m_nIndexI].xULC;
					m_Tracker.m_Rect[1].height = m_ChartLook.m_FrameBox[m_nIndexI].yLRC - m_ChartLook.m_FrameBox[m_nIndexI].yULC;
					m_Tracker.SetCursorRegions(m_bIsSelected[1]);
					m_Tracker.DrawSelectObj(1, m_BackgroundColor);

					if (m_nIndexI == 1)
						GetUpdateRects(CRects, nRectCount, 1, 2);
					else
						GetUpdateRects(CRects, nRectCount, 1, 0);
					UpdateRects(CRects, nRects);
				} // end if
			} // endfi if (m_Tracker.m_Rect[0].x != m_Tracker.m_Rect[1].x || ...
		} // endif (m_nIndexI != 0 && !m_ChartLook.m_bAutoLayOut)
	}

	/**
	Apply the changed frame, 3D type, angle and length of the 3D chart frame and redraw the chart.
	*/
	private void FrameUpdate3DVisual()
	{
		boolean bNeedReDraw = false;
		int	nWidth = 0;
		int	nHeight = 0;

		if (m_nIndexI != 0 && !m_ChartLook.m_bAutoLayOut)
		{
			nWidth = m_ChartLook.m_nXExt;
			nHeight = m_ChartLook.m_nYExt;

			if (nWidth > 0 && nHeight > 0)
			{
				if (m_Tracker.m_nNewChartFrame[0] != m_Tracker.m_nChartFrame[0] || m_Tracker.m_nNewChartFrame[1] != m_Tracker.m_nChartFrame[1] ||
						m_Tracker.m_nNewChartFrame[2] != m_Tracker.m_nChartFrame[2] || m_Tracker.m_nNewChartFrame[3] != m_Tracker.m_nChartFrame[3])
				{
					bNeedReDraw = true;
					m_ChartLook.m_fFramPosition[m_nIndexI][0] = (m_Tracker.m_nNewChartFrame[2] - m_Tracker.m_nNewChartFrame[0]) / (double)nWidth;
					m_ChartLook.m_fFramPosition[m_nIndexI][1] = (m_Tracker.m_nNewChartFrame[3] - m_Tracker.m_nNewChartFrame[1]) / (double)nHeight;
					m_ChartLook.m_fFramPosition[m_nIndexI][2] = (m_Tracker.m_nNewChartFrame[0] + (m_Tracker.m_nNewChartFrame[2] - m_Tracker.m_nNewChartFrame[0]) / 2 ) / (double)nWidth;
					m_ChartLook.m_fFramPosition[m_nIndexI][3] = (m_Tracker.m_nNewChartFrame[1] + (m_Tracker.m_nNewChartFrame[3] - m_Tracker.m_nNewChartFrame[1]) / 2 ) / (double)nHeight;
					m_ChartLook.SetRect (m_nIndexI);
				} // endif
				// redraw if the 3d type, angle or length has changed
				if (m_Tracker.m_nNew3DType != m_ChartLook.m_n3DType || Math.abs (m_Tracker.m_fZAngleLength[0] - m_ChartLook.m_fZAngle) > 0.01 || Math.abs (m_Tracker.m_fZAngleLength[1] - m_ChartLook.m_fZLength) > 0.1 )
				{
					bNeedReDraw = true;
					m_ChartLook.m_n3DType = m_Tracker.m_nNew3DType;
					m_ChartLook.m_fZAngle = m_Tracker.m_fZAngleLength[0];
					m_ChartLook.m_fZLength = m_Tracker.m_fZAngleLength[1];
				} // endif
				if (bNeedReDraw)
				{
					m_Tracker.DrawSelectObj(1, m_BackgroundColor);
					m_Chart.NewChart();
					SetCDSelectedObj();
					Set3DVisualPolygon();
					m_Tracker.m_n3DType = m_Tracker.m_nNew3DType;	// m_Tracker.m_n3DType is used as old 3d type here
					m_Tracker.SetCursorRegions(m_bIsSelected[1]);
					m_Tracker.DrawSelectObj(1, m_BackgroundColor);
					m_View.repaint();
				} // endif (bNeedReDraw)
			} // end if
		} // endif (m_nIndexI != 0 && !m_ChartLook.m_bAutoLayOut)
	}

	/**
	Apply the moved title position and repaint the affected area.
	*/
	private void TitleUpdate()
	{
		if (m_ChartLook.m_bAutoLayOut)
			return;
		if (m_Tracker.m_Rect[0].x != m_Tracker.m_Rect[1].x || m_Tracker.m_Rect[0].y != m_Tracker.m_Rect[1].y||
			m_Tracker.m_Rect[0].width != m_Tracker.m_Rect[1].width || m_Tracker.m_Rect[0].height != m_Tracker.m_Rect[1].height)
		{
			// update the title's ChartLook data
			int	nWidth = m_ChartLook.m_nXExt;
			int	nHeight = m_ChartLook.m_nYExt;

			if (nWidth > 0 && nHeight > 0)
			{
				Rectangle[] CRects = new Rectangle [2];
				double fPos[] 	= m_ChartLook.m_TitlePositions[m_nIndexI];
				// Title indices below 5 store their centre x, index 5 its right edge and higher
				// indices their left edge, so each title keeps its alignment when moved.
				if (m_nIndexI < 5)
					fPos[0] = (m_Tracker.m_Rect[1].x + m_Tracker.m_Rect[1].width / 2) / (double)nWidth;
				else if (m_nIndexI == 5)
					fPos[0] = (m_Tracker.m_Rect[1].x + m_Tracker.m_Rect[1].width) / (double)nWidth;
				else
					fPos[0] = m_Tracker.m_Rect[1].x / (double)nWidth;
				fPos[1] = (m_Tracker.m_Rect[1].y + m_Tracker.m_Rect[1].height / 2) / (double)nHeight;

				m_Tracker.DrawSelectObj(1, m_BackgroundColor);
				// The old box is saved before the title is placed again so both the old and new
				// areas get repainted.
				CRects[0] = Utils.GetTitleRect(m_ChartLook.m_TitleBox[m_nIndexI]);

				m_ChartLook.SetTitlePos(m_nIndexI);
				m_ChartLook.m_TitleBox[m_nIndexI] = m_ChartLook.GetTitleBox(m_nIndexI);
				m_Tracker.m_Rect[1] = Utils.GetTitleRect(m_ChartLook.m_TitleBox[m_nIndexI]);
				CRects[1] = m_Tracker.m_Rect[1];
				UpdateRects(CRects, 2);
				m_Tracker.SetCursorRegions(m_bIsSelected[1]);
				m_Tracker.DrawSelectObj(1, m_BackgroundColor);
			} // end if
		} // end if
	}

	/**
	Recalculate the box of the selected title and repaint it.
	*/
	public void UpdateTitleSize()
	{
		int		nWidth = 0;
		int		nHeight = 0;

		nWidth = m_ChartLook.m_nXExt;
		nHeight = m_ChartLook.m_nYExt;

		if (nWidth > 0 && nHeight > 0)
		{
			Rectangle[] CRects = new Rectangle [2];
			m_Tracker.DrawSelectObj(1, m_BackgroundColor);
			CRects[0] = Utils.GetTitleRect(m_ChartLook.m_TitleBox[m_nIndexI]);

			m_ChartLook.m_TitleBox[m_nIndexI] = m_ChartLook.GetTitleBox(m_nIndexI);
			m_Tracker.m_Rect[1] = Utils.GetTitleRect(m_ChartLook.m_TitleBox[m_nIndexI]);
			CRects[1] = m_Tracker.m_Rect[1];
			UpdateRects(CRects, 2);
			m_Tracker.SetCursorRegions(m_bIsSelected[1]);
			m_Tracker.DrawSelectObj(1, m_BackgroundColor);
		} // end if
	}

	/**
	Setup the selected object for chartdata so that individual dialog boxes have appropriate data available.
	*/
	private void SetCDSelectedObj()
	{
		if (!m_bIsSelected[1])
			m_ChartData.m_nSelectedType = -1;
		else
		{
			m_ChartData.m_nSelectedType	 	= m_Tracker.m_nSelectedType[1];
			m_ChartData.m_SelectedRects		= m_Tracker.m_CursorRects;
			m_ChartData.m_SelectedPolyBorder	= m_Tracker.m_CursorPolyBorder;
			m_ChartData.m_SelectedRect		= m_Tracker.m_Rect[1];
			m_ChartData.m_SelectedPolygon	 	= m_Tracker.m_Polygon[1];
		} // endelse
	}

	/**
	When mouse is clicked twice, a dailog box should pop-up for setting up relavant data parameters.
	*/
	private synchronized void TryToOpenADlg(int nCounter)
	{
		// Even counters are ignored so that alternate repeated clicks do not reopen the dialog;
		// e.g. counts 1 and 3 open it, 2 and 4 do nothing.
		if (nCounter%2 == 0)
			return;
		if ( m_strDlg.equalsIgnoreCase("Titles..."))
			m_Chart.ChangeChartTitle(m_Frame, m_View, this);
		else if (m_strDlg.equalsIgnoreCase ("Layout..."))
			m_Chart.ChangeLayoutType(m_Frame, m_View, this);
		else
			m_Chart.OpenADlg(m_Frame, m_View, this, m_strDlg, m_nIndexI, m_nIndexJ);
	}

	/**
	Set cursor type.
	*/
	private void SetCursor(int x, int y)
	{
		int	nPrevCursorTypeID = m_nCursorTypeID;
		m_nCursorTypeID = m_Tracker.GetCursor(m_bIsSelected[1], x, y);
		if (m_nCursorTypeID != nPrevCursorTypeID)
		{
			int nType	= m_nCursorTypeID;
			m_Frame.setCursor(nType);
		} // endif
	}

	/**
	Set cursor type.
	*/
	private void setCursor(int nCursorType)
	{
		m_Frame.setCursor(nCursorType);
	}

	/**
	The end point (m_nUpX, m_nUpY) must be on the chart view, represented by the largest chart frame.
	*/
	private void CheckEndPoint(int x , int y)
	{
		final int nFrame = 0;
		m_nUpX = x;
		m_nUpY = y;

		if (!Utils.inside(0, m_ChartLook.m_FrameBox[nFrame].xLRC, 0, m_ChartLook.m_FrameBox[nFrame].yLRC+1, x, y))
		{
			if (m_nUpX < m_ChartLook.m_FrameBox[nFrame].xULC)
			{
				m_nUpX = m_ChartLook.m_FrameBox[nFrame].xULC;
			} // endif
			else if (m_nUpX > m_ChartLook.m_FrameBox[nFrame].xLRC)
			{
				m_nUpX = m_ChartLook.m_FrameBox[nFrame].xLRC;
			} // endelse
			if (m_nUpX != x)
			{
				// adjust the Y Coordinate accordingly, keeping the original slope of the old point/new point line
				if ((x - m_nDownX) == 0)
					m_nUpY = (y + m_nDownY) / 2;
				else
					m_nUpY = m_nDownY + (y - m_nDownY) * (m_nUpX - m_nDownX) / (x - m_nDownX);
			} // endif

			if (m_nUpY < m_ChartLook.m_FrameBox[nFrame].yULC)
				m_nUpY = m_ChartLook.m_FrameBox[nFrame].yULC;
			else if (m_nUpY > m_ChartLook.m_FrameBox[nFrame].yLRC)
				m_nUpY = m_ChartLook.m_FrameBox[nFrame].yLRC;
			// y is then clamped and x is adjusted the same way, so the end point ends up on the
			// frame edge.
			if (m_nUpY != y)
			{
				if ((y - m_nDownY) == 0)
					m_nUpX = (x + m_nDownX) / 2;
				else
					m_nUpX = m_nDownX + (x - m_nDownX) * (m_nUpY - m_nDownY) / (y - m_nDownY);
			} // endif
		} // endif
	}

	/**
	Calculates all the rectangle numbers being used in updating.
	*/
	private int GetChartFramRectNumb()
	{
		// 12 for the handles of the old selection and 12 for the moved copies, plus two entries
		// (old and new) for each axis label.
		int nRects = 12 + 12;
		Integer pos;
		int	k;
		for (int nIndex=0; nIndex<2; nIndex++)
		{
			String strKey;
			if (nIndex == 0)
				strKey = new String(LabelG1);
			else
				strKey = new String(LabelG2);
			pos = (Integer)m_ChartData.m_DrawObjNum.get(strKey);
			if (pos != null)
			{
				k = pos.intValue();
				nRects += 2 * k;
			} // endif
		} // endfor
		pos = (Integer)m_ChartData.m_DrawObjNum.get(LabelS);
		if (pos != null)
		{
			k = pos.intValue();
			nRects += 2 * k;
		} // endif
		return nRects;
	}

	/**
	Gets the rectangle objects which needs to be updated..
	mode 1: add the label rects; 2: add moved copies of the rects before nRectPos.
	*/
	private int GetUpdateRects(Rectangle[] CRects, int nRectPos, int nIndex, int nMode)
	{
		Rectangle[] CursorRects 	= null;
		Rectangle	TempRect 	= null;
		int		nRectCount = nRectPos;
		int		nCursor = 0;
		int		nCursors = 0;
		int		nLabels = 0;
		TempRect = m_Tracker.m_Rect[nIndex];

		if (!m_bIsSelected[nIndex])
			return nRectPos;
		switch (m_Tracker.m_nSelectedType[nIndex])
		{
		// Titles (type 1) add only handles 8 to 11; frames (type 0) fall through and add all 12.
		case 1:
			nCursor = 8;
		case 0:
			CursorRects = m_Tracker.m_CursorRects;
			nCursors = 12;
			for (int nType=nCursor; nType < nCursors; nType++)
				CRects[nRectCount++] = new Rectangle(CursorRects[nType].x, CursorRects[nType].y, CursorRects[nType].width, CursorRects[nType].height);
			if (m_Tracker.m_nSelectedType[nIndex] == 0)
			{
				if (nMode == 1)
				{
					Integer pos;
					for (int nType=0; nType<2; nType++)
					{
						String strKey;
						if (nType == 0)
							strKey = new String(LabelG1);
						else
							strKey = new String(LabelG2);
						pos = (Integer)m_ChartData.m_DrawObjNum.get(strKey);
						nLabels = (pos != null) ? pos.intValue() : 0;
						// A key with no entry gives a count of zero, matching GetChartFramRectNumb.
						for (int nIndex2=0; nIndex2<nLabels; nIndex2++)
						{
							int nCurrent = nIndex2;
							ObjectLib TempObject = (ObjectLib)m_ChartData.m_LabelObject.get(new String(strKey+nCurrent));
							if (TempObject != null)
								CRects[nRectCount] = new Rectangle(TempObject.m_Box.xULC, TempObject.m_Box.yULC,
									TempObject .m_Box.xLRC - TempObject .m_Box.xULC,
									TempObject .m_Box.yLRC - TempObject .m_Box.yULC);
							// The slot is advanced even when a label is missing, so slots stay in
							// step with GetChartFramRectNumb and a slot can be left null;
							// UpdateRects skips nulls.
							nRectCount++;
						} // endfor
					} // end for
					pos = (Integer)m_ChartData.m_DrawObjNum.get(LabelS);
					nLabels = (pos != null) ? pos.intValue() : 0;
					for (int nIndex2=0; nIndex2<nLabels; nIndex2++)
					{
						int nCurrent = nIndex2;
						ObjectLib TempObject = (ObjectLib)m_ChartData.m_LabelObject.get(new String(LabelS+nCurrent));
						if (TempObject != null)
							CRects[nRectCount] = new Rectangle(TempObject.m_Box.xULC, TempObject.m_Box.yULC,
								TempObject.m_Box.xLRC-TempObject.m_Box.xULC, TempObject.m_Box.yLRC-TempObject.m_Box.yULC);
						nRectCount++;
					} // end for
				} // endif
				if (nMode == 2)
				{
					int	nXMove	= m_nUpX - m_nDownX;
					int	nYMove	= m_nUpY - m_nDownY;
					// Mode 2 overwrites from nRectPos, adding a copy of each earlier rect shifted
					// by the drag distance, so the old and new positions are both repainted.
					nRectCount = nRectPos;
					for (int nType=0; nType < nRectPos; nType++)
					{
						CRects[nRectCount++] = new Rectangle(CRects[nType].x+nXMove, CRects[nType].y+nYMove, CRects[nType].width, CRects[nType].height);
					} // end for
				} // end if
			} // end if
			break;
		// A polygon selection uses its bounding box and then falls through to add it like a
		// rectangle selection.
		case 3:
			TempRect = m_Tracker.m_Polygon[nIndex].getBoundingBox();
		case 2:
			CRects[nRectCount++] = new Rectangle(TempRect.x, TempRect.y, TempRect.width, TempRect.height);
			break;
		default:;
		} // end switch
		return nRectCount;
	}

	/**
	Draws the rectangles for the selected obj.
	*/
	private void UpdateRects(Rectangle[] CRects, int nRects)
	{
		if (nRects <= 0)
			return;

		// All rects are merged into entry 0, so the array is changed and entry 0 must not be null.
		for (int i=1; i<nRects; i++)
		{
			if (CRects[i] != null)
				CRects[0] = CRects[0].union(CRects[i]);
		} // endfor
		final int
		nScale 	= 10;		   		// update the rects with an enlarged dimension for better dislay
		int  	nRadios = 3;

		// The repaint area is enlarged by a tenth of the larger side, at least 3 pixels, to
		// include the handles; e.g. a 200x50 union grows by 20 on each side.
		int	nWidth = CRects[0].width / nScale;
		int	nHeight = CRects[0].height / nScale;
		if (nWidth > nRadios)
			nRadios = nWidth;
		if (nHeight > nRadios)
			nRadios = nHeight;
		m_View.repaint (CRects[0].x - nRadios, CRects[0].y - nRadios,
							 CRects[0].width + (nRadios << 1),
							 CRects[0].height + (nRadios << 1));
	}

	/**
	Update a rect of the selected obj.
	*/
	public void UpdateRect(int nMode)
	{
		Rectangle TempRect	= null;
		TempRect = m_Tracker.m_Rect[1];
		if (TempRect != null)
		{
			if (nMode == 0)
			{
				final int
				nScale 	= 10;		   		// update the rects with an enlarged dimension for better dislay
				int  	nRadios = 3;

				int	nWidth = TempRect.width / nScale;
				int	nHeight = TempRect.height / nScale;
				if (nWidth > nRadios)
					nRadios = nWidth;
				if (nHeight > nRadios)
					nRadios = nHeight;
				// repaint some of the cursor Rects
				m_View.repaint (TempRect.x - nRadios, TempRect.y - nRadios, TempRect.width + (nRadios << 1), TempRect.height + (nRadios << 1));
			}
			else if (nMode == 1)
			{
				m_View.repaint();
			}
			else if (nMode == 2)
			{
				m_View.repaint (m_ChartLook.m_FrameBox[2].xULC,
										 m_ChartLook.m_FrameBox[2].yULC,
										 m_ChartLook.m_FrameBox[2].xLRC-
										 m_ChartLook.m_FrameBox[2].xULC,
											 m_ChartLook.m_FrameBox[2].yLRC -
											 m_ChartLook.m_FrameBox[2].yULC);
			}
		} // end if
	}

	/**
	Clear the current selections.
	*/
	public void DeleteSelection()
	{
		m_bIsSelected[0] = false;
		m_bIsSelected[1] = false;
		m_Tracker.DrawSelectObj(1, m_BackgroundColor);
		SetCDSelectedObj();
	}

	/**
	for 3d plane board
	*/
	private int SelectWalls( int nFrame )
	{
		// Either wall polygon counts as a hit on the chart frame (index 1).
		if (m_ChartLook.m_Wall1.m_Polygon.inside( m_nDownX, m_nDownY ) ||
			m_ChartLook.m_Wall2.m_Polygon.inside( m_nDownX, m_nDownY ) )
			nFrame = 1;
		return nFrame;
	}
};
