/*
 * Handles mouse input on a 3D chart canvas: it hit-tests presses against the chart's object list,
 * draws a selection tracker, lets the user drag tracker handles, and on release writes the change
 * back into the chart look. Selection state lives in two slots on the Tracker: slot 0 holds the
 * selection as it was when the button went down, and slot 1 holds the current one. mouseDown
 * decides what is selected and whether a drag begins, mouseDrag moves the outline, and mouseUp
 * applies a wall resize or pan, or a title move. Repeated presses on the same selection, or on
 * empty space, are counted, and some counts open a dialog. Init must run before any event arrives.
 */
package corel.chart.chart3d;

import corel.chart.chart3d.utils.UtilStrings;
import corel.chart.chartutil.BoxInstRec;
import corel.chart.chartutil.ObjectLib;
import corel.chart.chartutil.Tracker;
import corel.chart.chartutil.Utils;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Hashtable;

public class MouseActions3D implements UtilStrings
{
	//Painter
	private Frame m_Frame;
    private Canvas m_View;
	/**
	 * Taken once from the view in Init; FrameUpdate redraws the whole graph through this same
	 * context.
	 */
	public Graphics m_Graphics;

	//Tracker
	public Tracker m_Tracker;

	//Chart Look
    private Chart_3D m_Chart;
    private ChartLook m_ChartLook;
	/**
	 * The chart's own table, not a copy: key "Total" maps to an Integer count, and Integer keys
	 * 0..Total-1 map to ObjectLib entries.
	 */
	private Hashtable m_ObjectList;

	/**
	 * Index of the object hit by the last press; set to 0 when a press hits nothing.
	 */
	private int m_nIndexI;
	public int m_nIndexJ;
	private String m_strKey;
	/**
	 * Tag for the kind of object selected ("Title Selected", "IDS_Layout", and so on);
	 * TryToOpenADlg chooses a dialog from it.
	 */
	public String m_strDlg;

	/**
	 * When true, every event coordinate is shifted by the frame's left and top margins into chart
	 * coordinates before use.
	 */
	private boolean m_bModifyCoor;

	/**
	 * Press point, in chart coordinates once the margins are removed.
	 */
	public int m_nDownX, m_nDownY;
	/**
	 * Current drag end, clamped to the chart extents by CheckEndPoint.
	 */
	public int m_nUpX, m_nUpY;
	/**
	 * Drag end from the previous step, passed to DrawMarquee along with the current end.
	 */
	public int m_nPreUpX, m_nPreUpY;
    /**
     * Index 0 is the selection state at the moment of the press; index 1 is the current state.
     */
    public boolean[] m_bIsSelected;

	/**
	 * Counts repeated presses on the same selection; it resets whenever a new object is selected.
	 */
	private int m_nTimesDown;
	/**
	 * Counts presses on empty space; it also resets when an object is selected.
	 */
	private int m_nTimesDownInMainFrame;

	/**
	 * Cursor type from the tracker: 0 means the pointer is not over a tracker handle, and any
	 * other value makes mouseDown start a drag.
	 */
	public int m_nCursorTypeID;

	/**
	 * Tells DrawMarquee whether an outline from an earlier drag step is already on screen.
	 */
	private boolean m_bIsMouseDown, m_bMarqueeDrawn;
	/**
	 * Built from the frame area's fill colour on each press that is not over a handle, then passed
	 * to every tracker draw.
	 */
	private Color m_BackgroundColor;


	public ObjectLib	m_SelectedObj;	//Reference to the selected object
	/**
	 * Scratch point reused for device-to-logical conversions in FrameUpdate.
	 */
	private Point m_Point;

	/**
	 * Only allocates state; the collaborators stay null until Init is called.
	 */
	public MouseActions3D ()
	{
		m_bMarqueeDrawn = false;
		m_bModifyCoor = false;
		m_bIsSelected = new boolean[2];
		m_Point = new Point(0,0);
        m_nTimesDown = 0;
        m_nTimesDownInMainFrame = 0;
	}

	/**
	 * Must be called before any mouse event; it stores references to the chart's look and object
	 * list as they are at this moment, then resets the counters and the cursor.
	 */
	public void Init(Frame _Frame, Canvas _View, Tracker _Tracker, Chart_3D _Chart, boolean _ModifyCoor)
	{
		m_Frame = _Frame;
		m_View = _View;
		m_Tracker = _Tracker;
		m_Graphics = _View.getGraphics();

		m_Chart = _Chart;
		m_ChartLook = m_Chart.m_ChartLook;
		m_ObjectList = m_Chart.m_ObjectList;

		m_bModifyCoor = _ModifyCoor;

		m_strDlg = new String(" ");
		m_bIsSelected[0] = false;
		m_bIsSelected[1] = false;

		m_nTimesDown = 0;
		m_nTimesDownInMainFrame = 0;

		m_bIsMouseDown = false;
		m_nCursorTypeID = 0;
		setCursor(m_nCursorTypeID);
	}

//////////////// Mouse Events //////////////////////////////
	public boolean mouseMove(Event evt, int x, int y)
	{
		// While the button is held, moves are ignored so the cursor shape stays fixed for the
		// drag; returning false leaves the event unhandled.
		if(m_bIsMouseDown)
			return false;

		if(m_bModifyCoor)
		{
			x -= m_ChartLook.m_nFMarginLeft;
			y -= m_ChartLook.m_nFMarginTop;
		}

		SetCursor(x,y);
		return true;
	}

	public boolean mouseDown(Event evt, int x, int y)
	{
		m_bIsMouseDown = true;
		m_nDownX = x;
		m_nDownY = y;

		if(m_bModifyCoor)
		{
			m_nDownX -= m_ChartLook.m_nFMarginLeft;
			m_nDownY -= m_ChartLook.m_nFMarginTop;
		}

		// Both end points start at the press point, so the first drag step measures from there.
		m_nUpX = m_nDownX;
		m_nUpY = m_nDownY;
		m_nPreUpX = m_nDownX;
		m_nPreUpY = m_nDownY;

		// Slot 0 becomes a snapshot of the current selection, using new Rectangle and Polygon
		// objects so it keeps the pre-drag shape; FrameUpdate and TitleUpdate compare it with slot
		// 1 on release.
		m_bIsSelected[0] = m_bIsSelected[1];
		m_Tracker.m_nSelectedType[0] = -1;
		m_Tracker.m_Rect[0] = null;
		m_Tracker.m_Polygon[0] = null;
		if(m_bIsSelected[0])
		{
			m_Tracker.m_nSelectedType[0] = m_Tracker.m_nSelectedType[1];
			if(m_Tracker.m_Rect[1] != null)
				m_Tracker.m_Rect[0] = new Rectangle(m_Tracker.m_Rect[1].x, m_Tracker.m_Rect[1].y, m_Tracker.m_Rect[1].width, m_Tracker.m_Rect[1].height);
			else if(m_Tracker.m_Polygon[1] != null)
				m_Tracker.m_Polygon[0] = new Polygon(m_Tracker.m_Polygon[1].xpoints, m_Tracker.m_Polygon[1].ypoints, m_Tracker.m_Polygon[1].npoints);
		}

		// Pressed on a handle: keep the selection and start a drag. The size limit is the square
		// of 10% of the smaller extent, e.g. 400x300 gives min 300, then 30, then 900.
		if(m_nCursorTypeID != 0)	//is over tracker marquee.
		{
			m_bMarqueeDrawn = false;
            m_Tracker.m_nSizeLimit = Math.min(m_ChartLook.m_Extx, m_ChartLook.m_Exty);
            m_Tracker.m_nSizeLimit = (int)(0.1*m_Tracker.m_nSizeLimit);
            m_Tracker.m_nSizeLimit *= m_Tracker.m_nSizeLimit;
			return true;
		}

		m_BackgroundColor = new Color(	m_ChartLook.m_FrameAreaCol[0].colorFill.nRed,
										m_ChartLook.m_FrameAreaCol[0].colorFill.nGreen,
										m_ChartLook.m_FrameAreaCol[0].colorFill.nBlue	);
		// Otherwise the current slot is cleared and a fresh hit test runs.
		m_bIsSelected[1] = false;
		m_Tracker.m_nSelectedType[1] = -1;
		m_Tracker.m_Rect[1] = null;
		m_Tracker.m_Polygon[1] = null;
		m_strDlg = new String(" ");

	   	// Called while slot 1 is false, so ChartLook shows no selection (-1) during the hit test.
	   	SetCDSelectedObj();

		m_bIsSelected[1] = SelectObjs();
		// The same object was hit again, so the repeat count goes up and the dialog may open; the
		// early return skips the cursor update.
		if(m_bIsSelected[1] && m_bIsSelected[0] && m_Tracker.CompareSelections())
		{
				m_nTimesDown++;
				TryToOpenADlg(m_nTimesDown);
				return m_bIsSelected[1];
		}
		else
		{
	  		// A different object or nothing was hit, so the old tracker in slot 0 is drawn with
	  		// the background colour.
	  		if(m_bIsSelected[0])
	          	m_Tracker.DrawSelectObj(0, m_BackgroundColor);

	      	if(m_bIsSelected[1])
	      	{
				m_nTimesDown = 0;
	        	m_nTimesDownInMainFrame = 0;
	        	m_Tracker.SetCursorRegions(m_bIsSelected[1]);
	        	m_Tracker.DrawSelectObj(1, m_BackgroundColor);
	      	}
	        else
			{
				// Presses on empty space open the layout dialog on the 3rd, 5th, 7th press and so
				// on: the count must exceed 2, and TryToOpenADlg skips even counts.
				m_nTimesDownInMainFrame++;
				m_nIndexI = 0;
				m_Tracker.m_nSelectedType[1] = -1;
              	m_strDlg = new String("IDS_Layout");	//Layout Setting
              	if(m_nTimesDownInMainFrame > 2)
              		TryToOpenADlg(m_nTimesDownInMainFrame);
	        }
			// Publishes the new selection, or none, to ChartLook.
			SetCDSelectedObj();
		}
		setCursor(m_nCursorTypeID);
		return m_bIsSelected[1];
	}

	public void mouseDrag(Event evt, int x, int y)
	{
		if(m_bModifyCoor)
		{
			x -= m_ChartLook.m_nFMarginLeft;
			y -= m_ChartLook.m_nFMarginTop;
		}

      	// The clamped end point is updated on every drag, even when no marquee is drawn.
      	CheckEndPoint(x, y);

		// A marquee is drawn only when the press started on a handle of a current selection.
		if(m_bIsMouseDown && m_bIsSelected[1])
      	{
			if(m_nCursorTypeID != 0)
        	{
        		m_Tracker.DrawMarquee(2, m_nCursorTypeID, m_bMarqueeDrawn, m_nDownX, m_nDownY, m_nUpX, m_nUpY, m_nPreUpX, m_nPreUpY);
        		m_nPreUpX = m_nUpX;
        		m_nPreUpY = m_nUpY;
        		m_bMarqueeDrawn = true;
        	}
      	}
	}

	/**
	 * Uses the last clamped point from mouseDrag rather than this event's coordinates.
	 */
	public void mouseUp(Event evt, int x, int y)
	{
      	if(m_bIsMouseDown && m_bIsSelected[1])
      	{
        	if(m_nCursorTypeID != 0)
        	{
        		m_Tracker.DrawMarquee(1, m_nCursorTypeID, m_bMarqueeDrawn, m_nDownX, m_nDownY, m_nUpX, m_nUpY, m_nPreUpX, m_nPreUpY);
        		m_nPreUpX = m_nUpX;
        		m_nPreUpY = m_nUpY;
        		m_bMarqueeDrawn = false;

        		// Only selection type 0 (editable walls) and type 1 (movable title) are applied;
        		// types 2 and 3 change nothing on release.
        		if(m_Tracker.m_nSelectedType[1] == 0)
        			FrameUpdate();
        		else if(m_Tracker.m_nSelectedType[1] == 1)
        			TitleUpdate();
        	}
      	}
		// Runs on every release and clears the press state.
		m_bIsMouseDown = false;
        m_nCursorTypeID = 0;
        setCursor(m_nCursorTypeID);
	}

////////////////////// For all Objects ////////////////////////////
	private boolean SelectObjs()
	{
		boolean bIsSelected = false;

		Integer NTotal = (Integer)m_ObjectList.get("Total");
		// With no "Total" entry, there is nothing to hit.
		if(NTotal == null) return bIsSelected;
		int num = NTotal.intValue();

		for(int i=num-1; i>=0; i--)
		{
			m_SelectedObj = (ObjectLib)m_ObjectList.get(new Integer(i));
			if(m_SelectedObj != null)
			{
				if(m_SelectedObj.m_nType == 1 || m_SelectedObj.m_nType == 2)
					bIsSelected = m_SelectedObj.m_Polygon.inside(m_nDownX, m_nDownY);
				else if(m_SelectedObj.m_nType == 6)
					bIsSelected = m_SelectedObj.m_Box.inside(m_nDownX, m_nDownY);
			}

			if(bIsSelected)
			{
				m_nIndexI = i;
				// Dispatches on the object's type string; any hit object not matched here falls
				// through to SelectWalls, which outlines every wall piece together.
				if(m_SelectedObj.m_strObjType.equalsIgnoreCase("Title Label"))
					SelectTitles();

				else if
				(	m_SelectedObj.m_strObjType.equalsIgnoreCase("Column Text") ||
					m_SelectedObj.m_strObjType.equalsIgnoreCase("Column Data") ||
					m_SelectedObj.m_strObjType.equalsIgnoreCase("Row Text")    ||
					m_SelectedObj.m_strObjType.equalsIgnoreCase("Row Data")
				)	SelectLabels();

				else if
				(	m_SelectedObj.m_strObjType.equalsIgnoreCase(IDS_Wall_Lines[0]) ||
					m_SelectedObj.m_strObjType.equalsIgnoreCase(IDS_Wall_Lines[1]) ||
					m_SelectedObj.m_strObjType.equalsIgnoreCase(IDS_Wall_Lines[2])
				)	SelectLines();

				else if(m_SelectedObj.m_strObjType.equalsIgnoreCase("Chart Object"))
					SelectChartObjs();

				else SelectWalls();

				break;
			}
		}
		return bIsSelected;
	}

	private void SelectTitles()
	{
		// Type 1 lets TitleUpdate move the title; under auto layout it is type 2, which mouseUp
		// leaves unchanged.
		if(!m_ChartLook.m_bAutoLayOut)
			m_Tracker.m_nSelectedType[1] = 1;
		else
			m_Tracker.m_nSelectedType[1] = 2;	//For Auto Layout
		m_Tracker.m_Rect[1] = Utils.GetTitleRect(m_SelectedObj.m_Box);
		m_Tracker.m_Polygon[1] = null;
		// Second parameter of the hit title object, kept for outside callers.
		m_nIndexJ = m_SelectedObj.m_nPara[1];
		m_strDlg = new String("Title Selected");
	}

	private void SelectLabels()
	{
		m_Tracker.m_nSelectedType[1] = 2;
		m_Tracker.m_Rect[1] = Utils.GetTitleRect(m_SelectedObj.m_Box);
		m_Tracker.m_Polygon[1] = null;
		m_strDlg = new String("Label Selected");
	}

	private void SelectLines()
	{
		m_Tracker.m_nSelectedType[1] = 3;
		m_Tracker.m_Rect[1] = null;
		// The tracker shares the object's own Polygon instance rather than a copy.
		m_Tracker.m_Polygon[1] = m_SelectedObj.m_Polygon;
		m_strDlg = new String("Line Selected");
	}

	private void SelectChartObjs()
	{
		m_Tracker.m_nSelectedType[1] = 3;
		m_Tracker.m_Rect[1] = null;
		m_Tracker.m_Polygon[1] = m_SelectedObj.m_Polygon;
		m_strDlg = new String("Chart Object Selected");
	}

	private void SelectWalls()
	{
		//builds a closed 7-point outline around all wall pieces
		boolean[] bNew = new boolean[6];
		// diffX and diffY hold the edge offset of the first type-0 piece with index 0; they stay 0
		// if that piece comes after the index-2 piece in the loop.
		int diffX=0, diffY=0;

		m_Tracker.m_Polygon[1] = new Polygon();
      	m_Tracker.m_Polygon[1].npoints = 7;
		m_Tracker.m_Polygon[1].xpoints = new int[7];
		m_Tracker.m_Polygon[1].ypoints = new int[7];
		Integer NTotal = (Integer)m_ObjectList.get("Total");
		// Requires a "Total" entry; SelectObjs only calls this after reading one.
		int num = NTotal.intValue();

		for(int i=0; i<num; i++)
		{
			ObjectLib _Obj = (ObjectLib)m_ObjectList.get(new Integer(i));
			if(_Obj != null)
			{
				if(_Obj.m_strObjType.equalsIgnoreCase(IDS_Wall_Types[0]))
                {
					// Pieces with index 0 and 2 fill vertices 0 and 1 only if still unset, as
					// tracked by bNew. The index-4 piece overwrites vertices 1 and 2 without
					// checking. The +1 offsets move the outline one pixel down.
					if(_Obj.m_nIndex == 0)
					{
						m_Tracker.m_Polygon[1].xpoints[0] = _Obj.m_Polygon.xpoints[0];
						m_Tracker.m_Polygon[1].ypoints[0] = _Obj.m_Polygon.ypoints[0] + 1;
						m_Tracker.m_Polygon[1].xpoints[1] = _Obj.m_Polygon.xpoints[1];
						m_Tracker.m_Polygon[1].ypoints[1] = _Obj.m_Polygon.ypoints[1] + 1;

						diffX = _Obj.m_Polygon.xpoints[2] - _Obj.m_Polygon.xpoints[1];
						diffY = _Obj.m_Polygon.ypoints[2] - _Obj.m_Polygon.ypoints[1];

						bNew[0] = true;
						bNew[1] = true;
					}
					else if(_Obj.m_nIndex == 2)
					{
						if(!bNew[0])
						{
							m_Tracker.m_Polygon[1].xpoints[0] = _Obj.m_Polygon.xpoints[0];
							m_Tracker.m_Polygon[1].ypoints[0] = _Obj.m_Polygon.ypoints[0] + 1;
							bNew[0] = true;
						}
						if(!bNew[1])
						{
							m_Tracker.m_Polygon[1].xpoints[1] = _Obj.m_Polygon.xpoints[1];
							m_Tracker.m_Polygon[1].ypoints[1] = _Obj.m_Polygon.ypoints[1] + 1;
							bNew[1] = true;
						}

						m_Tracker.m_Polygon[1].xpoints[2] = _Obj.m_Polygon.xpoints[2];
						m_Tracker.m_Polygon[1].ypoints[2] = _Obj.m_Polygon.ypoints[2] + 1;
						bNew[2] = true;

						// Centre for the even-handle scaling in FrameUpdate: this piece's vertex 3
						// moved back by the first piece's edge offset.
						m_Tracker.m_Center.x = _Obj.m_Polygon.xpoints[3] - diffX;
						m_Tracker.m_Center.y = _Obj.m_Polygon.ypoints[3] - diffY;
					}
					else if(_Obj.m_nIndex == 4)
					{
						m_Tracker.m_Polygon[1].xpoints[1] = _Obj.m_Polygon.xpoints[0];
						m_Tracker.m_Polygon[1].ypoints[1] = _Obj.m_Polygon.ypoints[0] + 1;
						m_Tracker.m_Polygon[1].xpoints[2] = _Obj.m_Polygon.xpoints[1];
						m_Tracker.m_Polygon[1].ypoints[2] = _Obj.m_Polygon.ypoints[1] + 1;

						bNew[1] = true;
						bNew[2] = true;
					}
                }
				else if(_Obj.m_strObjType.equalsIgnoreCase(IDS_Wall_Types[1]))
				{
         			if(_Obj.m_nIndex == 0)
         			{
                		// The second wall type supplies vertices 4 and 5; vertices that no piece
                		// sets stay at 0.
                		m_Tracker.m_Polygon[1].xpoints[5] = _Obj.m_Polygon.xpoints[3];
                		m_Tracker.m_Polygon[1].ypoints[5] = _Obj.m_Polygon.ypoints[3];
                		bNew[5] = true;
         			}
         			else if(_Obj.m_nIndex == 2)
         			{
                		m_Tracker.m_Polygon[1].xpoints[4] = _Obj.m_Polygon.xpoints[3];
                		m_Tracker.m_Polygon[1].ypoints[4] = _Obj.m_Polygon.ypoints[3];

                		m_Tracker.m_Polygon[1].xpoints[5] = _Obj.m_Polygon.xpoints[0];
                		m_Tracker.m_Polygon[1].ypoints[5] = _Obj.m_Polygon.ypoints[0];

                		bNew[4] = true;
                		bNew[5] = true;
         			}
         			else if(_Obj.m_nIndex == 4)
         			{
         				if(!bNew[4])
         				{
                			m_Tracker.m_Polygon[1].xpoints[4] = _Obj.m_Polygon.xpoints[2];
                			m_Tracker.m_Polygon[1].ypoints[4] = _Obj.m_Polygon.ypoints[2];
                			bNew[4] = true;
         				}
         				if(!bNew[5])
         				{
	             			m_Tracker.m_Polygon[1].xpoints[5] = _Obj.m_Polygon.xpoints[3];
	             			m_Tracker.m_Polygon[1].ypoints[5] = _Obj.m_Polygon.ypoints[3];
	             			bNew[5] = true;
         				}
                	}
				}
         		else if(_Obj.m_strObjType.equalsIgnoreCase(IDS_Wall_Types[2]))
         		{
         			if(_Obj.m_nIndex == 0)
         			{
                		// All three indices of the third wall type give the same vertex 3, moved
                		// one pixel right.
                		m_Tracker.m_Polygon[1].xpoints[3] = _Obj.m_Polygon.xpoints[2] + 1;
                		m_Tracker.m_Polygon[1].ypoints[3] = _Obj.m_Polygon.ypoints[2];
                		bNew[3] = true;
         			}
         			else if(_Obj.m_nIndex == 2)
         			{
	             		m_Tracker.m_Polygon[1].xpoints[3] = _Obj.m_Polygon.xpoints[2] + 1;
	             		m_Tracker.m_Polygon[1].ypoints[3] = _Obj.m_Polygon.ypoints[2];
	             		bNew[3] = true;
	                }
         			else if(_Obj.m_nIndex == 4)
         			{
	             		m_Tracker.m_Polygon[1].xpoints[3] = _Obj.m_Polygon.xpoints[2] + 1;
	             		m_Tracker.m_Polygon[1].ypoints[3] = _Obj.m_Polygon.ypoints[2];
	             		bNew[3] = true;
	                }
         		}
         	}
		}
        // Vertex 6 repeats vertex 0, which lets FrameUpdate's odd-handle case read index 6 when
        // Pos is 5.
        m_Tracker.m_Polygon[1].xpoints[6] = m_Tracker.m_Polygon[1].xpoints[0];
        m_Tracker.m_Polygon[1].ypoints[6] = m_Tracker.m_Polygon[1].ypoints[0];
		// Type 0 sends a handle drag to FrameUpdate; under auto layout it is type 3, which mouseUp
		// leaves unchanged.
		if(!m_ChartLook.m_bAutoLayOut)
			m_Tracker.m_nSelectedType[1] = 0;
		else
			m_Tracker.m_nSelectedType[1] = 3;	//For Auto Layout
		m_Tracker.m_Rect[1] = null;
      	m_strDlg = new String("Walls Selected");
	}

	private synchronized void TryToOpenADlg(int nTimesDown)
	{
		// Only odd counts open a dialog. For example, the second press on a title gives count 1
		// and opens it, the third gives 2 and is skipped, the fourth gives 3 and opens it again.
		if(nTimesDown%2==0) return;

		if(m_strDlg.equalsIgnoreCase("Title Selected"))
		{	//DlgTitle
			m_Chart.ChangeChartTitle(m_Frame, m_View, this);
		}

		else if(m_strDlg.equalsIgnoreCase("IDS_Layout"))
		{	//Layout Settings
			m_Chart.ChangeLayoutType(m_Frame, m_View, this);
		}

		else
		{	//other objects
			System.out.println("Open a Special Dlg:");
		}
	}

	private void SetCursor(int x, int y)
	{
		// Asks the tracker which handle cursor applies at this point, and calls the frame only
		// when the value changes.
		int n = m_nCursorTypeID;
		m_nCursorTypeID = m_Tracker.GetCursor(m_bIsSelected[1], x, y);
		if(m_nCursorTypeID != n)
			setCursor(m_nCursorTypeID);
	}

	private void setCursor(int nTypeID)
	{
		// Uses AWT's integer cursor types, where 0 is the default cursor.
		m_Frame.setCursor(nTypeID);
	}

	/**
	 * Copies tracker references (not copies) into ChartLook so chart painting can show the
	 * selection; with no selection it only sets the type to -1.
	 */
	private void SetCDSelectedObj()
	{
		if(!m_bIsSelected[1])
		{
	        m_ChartLook.m_nSelectedType = -1;
	        return;
	    }
	    m_ChartLook.m_nSelectedType = m_Tracker.m_nSelectedType[1];
	    m_ChartLook.m_SelectedRects = m_Tracker.m_CursorRects;
	    m_ChartLook.m_SelectedPolyBorder = m_Tracker.m_CursorPolyBorder;
	    m_ChartLook.m_SelectedRect = m_Tracker.m_Rect[1];
	    m_ChartLook.m_SelectedPolygon = m_Tracker.m_Polygon[1];
	}

	/**
	 * Clears both slots, draws the current tracker with the background colour, and tells ChartLook
	 * that nothing is selected.
	 */
	public void DeleteSelection()
	{
		m_bIsSelected[0] = false;
		m_bIsSelected[1] = false;
		m_Tracker.DrawSelectObj(1, m_BackgroundColor);
        SetCDSelectedObj();
	}
/////////////////////// Based on each object is different ///////////////////////
//////////////////////////// Tracker update after mouseUp ////////////////////////
	private void CheckEndPoint(int x, int y)
	{
		m_nUpX = x;
		m_nUpY = y;
		// When Utils.inside accepts the point, it is kept as it is.
		if(Utils.inside(0, m_ChartLook.m_Extx, 0, m_ChartLook.m_Exty, x, y))
			return;

		if(m_nUpX < 0)
			m_nUpX = 0;
		else if(m_nUpX > m_ChartLook.m_Extx)
			m_nUpX = m_ChartLook.m_Extx;

		if(m_nUpX != x)
		{
			// With no horizontal run, the slope cannot be used, so y falls back to the midpoint of
			// the press and pointer y.
			if(x - m_nDownX == 0)
				m_nUpY = (y + m_nDownY)/2;
			else
				m_nUpY = m_nDownY+(y - m_nDownY)*(m_nUpX-m_nDownX)/(x - m_nDownX);
		}

		if(m_nUpY < 0)
			m_nUpY = 0;
		else if(m_nUpY > m_ChartLook.m_Exty)
			m_nUpY = m_ChartLook.m_Exty;

		// The y clamp can move the point again, so x is re-derived along the same line.
		if(m_nUpY != y)
		{
			if(y - m_nDownY == 0)
				m_nUpX = (x + m_nDownX)/2;
			else
				m_nUpX = m_nDownX+(x - m_nDownX)*(m_nUpY-m_nDownY)/(y - m_nDownY);
		}
	}

////////////////////////// Walls /////////////////////////
	private synchronized void FrameUpdate()
	{
		int Xb[] = m_Tracker.m_Polygon[0].xpoints;
		int Xa[] = m_Tracker.m_Polygon[1].xpoints;
		int Yb[] = m_Tracker.m_Polygon[0].ypoints;
		int Ya[] = m_Tracker.m_Polygon[1].ypoints;

		if(m_ChartLook.m_bAutoLayOut)
			return;

		int i = 0;
		// Finds the first of vertices 0..5 that moved; if none moved, nothing changes.
		for(;i<6 && (Xb[i]==Xa[i] && Yb[i]==Ya[i]); i++)
		{
		}
		if(i==6)
			return;	//no frame changed. Do nothing.

		// Handle 12 pans the whole cube: vertex 0's displacement is converted to logical units,
		// added to xPan, and subtracted from yPan.
		if(m_Tracker.m_nCursorPinID == 12)
		{	//Draging the Cube to Pan
			m_Point.x = Xa[0] - Xb[0];
			m_Point.y = Ya[0] - Yb[0];
			m_ChartLook.DToLScalePoint(m_Point);
			m_ChartLook.xPan += m_Point.x;
    	  	m_ChartLook.yPan -= m_Point.y;

			//Tackers update
			m_Tracker.DrawSelectObj(1, m_BackgroundColor);
    	  	m_Tracker.SetCursorRegions(m_bIsSelected[1]);
    	  	m_Tracker.DrawSelectObj(1, m_BackgroundColor);

    	  	m_Chart.setDirty(true);
			m_View.repaint();
			return;
		}

		int Pos = m_Tracker.m_nId[0];
		// For an even handle, the size is scaled by the change in its distance from m_Center.
		// Example: distance 50 becoming 60 gives f = 1.2, so with Pos 0, Size3D.z grows by 20%.
		if(Pos%2 == 0)
		{	//scale by the distance change from the center
			int LenSq = (Xb[Pos]-m_Tracker.m_Center.x)*(Xb[Pos]-m_Tracker.m_Center.x)+
							(Yb[Pos]-m_Tracker.m_Center.y)*(Yb[Pos]-m_Tracker.m_Center.y);
			double f = Math.sqrt((Xa[Pos]-m_Tracker.m_Center.x)*(Xa[Pos]-m_Tracker.m_Center.x)+
			  				(Ya[Pos]-m_Tracker.m_Center.y)*(Ya[Pos]-m_Tracker.m_Center.y))/Math.sqrt((double)LenSq);

			if(Pos == 0)
				m_ChartLook.Size3D.z *= f;
			else if(Pos == 2)
				m_ChartLook.Size3D.x *= f;
			else if(Pos == 4)
				m_ChartLook.Size3D.y *= f;
		}
		else
		{	//scale by the averaged length change of the two neighbouring edges
			// For an odd handle, the neighbours a and b and the vertices c and d beyond them wrap
			// around the outline. For Pos 1: a=0, b=2, c=5, d=3. For Pos 5: d=1. New edge lengths
			// are measured from the moved neighbour to the unmoved far vertex.
			int a = Pos-1;
			int b = Pos+1;
			int c = a-1;
			int d = b+1;
			if(c<0) c+=6;
			if(d>6) d-=6;

			double oldLenA = Math.sqrt((Xb[a]-Xb[c])*(Xb[a]-Xb[c])+(Yb[a]-Yb[c])*(Yb[a]-Yb[c]));
			double newLenA = Math.sqrt((Xa[a]-Xb[c])*(Xa[a]-Xb[c])+(Ya[a]-Yb[c])*(Ya[a]-Yb[c]));

			double oldLenB = Math.sqrt((Xb[b]-Xb[d])*(Xb[b]-Xb[d])+(Yb[b]-Yb[d])*(Yb[b]-Yb[d]));
			double newLenB = Math.sqrt((Xa[b]-Xb[d])*(Xa[b]-Xb[d])+(Ya[b]-Yb[d])*(Ya[b]-Yb[d]));

			// Average of the two edge ratios. Example: 40 becoming 50 and 40 becoming 30 gives
			// 0.5*(1.25+0.75) = 1.0.
			double f = 0.5*(newLenA/oldLenA+newLenB/oldLenB);

			if(Pos == 1)
				m_ChartLook.Size3D.y *= f;
			else if(Pos == 3)
				m_ChartLook.Size3D.z *= f;
			else if(Pos == 5)
				m_ChartLook.Size3D.x *= f;
		}

		// Pans by half the dragged handle's displacement.
		m_Point.x = m_Tracker.m_Polygon[1].xpoints[Pos] - m_Tracker.m_Polygon[0].xpoints[Pos];
		m_Point.y = m_Tracker.m_Polygon[1].ypoints[Pos] - m_Tracker.m_Polygon[0].ypoints[Pos];
		m_ChartLook.DToLScalePoint(m_Point);
		m_ChartLook.xPan += m_Point.x/2;
      	m_ChartLook.yPan -= m_Point.y/2;
//Tackers update
		m_Tracker.DrawSelectObj(1, m_BackgroundColor);
		// The object list is emptied before the redraw; SelectWalls then rebuilds the outline from
		// whatever the redraw leaves in m_ObjectList.
		m_Chart.m_ObjectList.clear();
		m_Chart.m_ObjectList.put("Total", new Integer(0));

		m_Chart.m_ChartEng.DrawTheGraph(m_Graphics, m_Chart.m_bObjDraw);
		SelectWalls();
       	m_Tracker.SetCursorRegions(m_bIsSelected[1]);
       	m_Tracker.DrawSelectObj(1, m_BackgroundColor);
	}

/////////////////// Titles && Labels ///////////////////
	private void TitleUpdate()
	{
		if(m_ChartLook.m_bAutoLayOut)
			return;

		if(m_Tracker.m_Rect[0].x != m_Tracker.m_Rect[1].x || m_Tracker.m_Rect[0].y != m_Tracker.m_Rect[1].y ||
			m_Tracker.m_Rect[0].width != m_Tracker.m_Rect[1].width || m_Tracker.m_Rect[0].height != m_Tracker.m_Rect[1].height)
		{
			//get current frame extension.
			int ChartWidth = m_ChartLook.m_Extx;
			int ChartHeight = m_ChartLook.m_Exty;

			if(ChartWidth <= 0 || ChartHeight <= 0) return;
			//Calc new Relative Postion
			Rectangle[] rectNPos = new Rectangle[2];

			int nTitleIndex = m_SelectedObj.m_nIndex;
 			double[] _Pos = m_ChartLook.m_fTitlePos[nTitleIndex];

			// Stores the title's centre as a fraction of the chart extents, written straight into
			// ChartLook's own array. Example: x 100, width 40, Extx 400 gives 0.3.
			_Pos[0] = (double)(m_Tracker.m_Rect[1].x + m_Tracker.m_Rect[1].width/2)/(double)ChartWidth;
			_Pos[1] = (double)(m_Tracker.m_Rect[1].y + m_Tracker.m_Rect[1].height/2)/(double)ChartHeight;

			BoxInstRec _Box = new BoxInstRec();
			_Box.xULC = m_Tracker.m_Rect[1].x;	 _Box.yULC = m_Tracker.m_Rect[1].y;
			_Box.xLRC = m_Tracker.m_Rect[1].x + m_Tracker.m_Rect[1].width;
			_Box.yLRC = m_Tracker.m_Rect[1].y + m_Tracker.m_Rect[1].height;

			// The dragged rectangle is rebuilt through the same box-to-rectangle helper used at
			// selection time.
			m_Tracker.m_Rect[1] = Utils.GetTitleRect(_Box);

			//Draw Tracker
			m_Tracker.DrawSelectObj(1, m_BackgroundColor);

			//display new graph
			rectNPos[0] = m_Tracker.m_Rect[0];
			rectNPos[1] = m_Tracker.m_Rect[1];
			// The repaint covers the union of the old and new rectangles, so both positions are
			// refreshed.
			rectNPos[0] = rectNPos[0].union(rectNPos[1]);

			m_Chart.setDirty(true);
	  		m_View.repaint(rectNPos[0].x, rectNPos[0].y, rectNPos[0].width, rectNPos[0].height);

			//update cursor
        	m_Tracker.SetCursorRegions(m_bIsSelected[1]);
        	//Draw Tracker
        	m_Tracker.DrawSelectObj(1, m_BackgroundColor);
		}
	}

	/**
	 * A flag of 0 repaints the selected rectangle plus a margin of max(3, w/10, h/10); for
	 * example, 200x40 gives 20 and a 240x80 area. A flag of 1 repaints the whole view. Any other
	 * flag, or no rectangle, repaints nothing.
	 */
	public void UpdateRect(int nFlag)
	{
		//repaint around the selected rectangle or the whole view
		Rectangle _Rect = m_Tracker.m_Rect[1];
		if(_Rect != null)
		{
      		if(nFlag == 0)
      		{
      			int Offset = Math.max(3, Math.max(_Rect.width/10, _Rect.height/10));

				m_View.repaint(_Rect.x - Offset, _Rect.y - Offset, _Rect.width + Offset*2, _Rect.height + Offset*2);
      		}
      		else if(nFlag == 1)
      			m_View.repaint();
		}
	}

///////////////// Update Title Scaling //////////////////
	public void UpdateTitleSize()
	{
		int ChartWidth = m_ChartLook.m_Extx;
		int ChartHeight = m_ChartLook.m_Exty;

		if(ChartWidth <= 0 || ChartHeight <= 0) return;

		Rectangle[] _Rect = new Rectangle[2];
		_Rect[0] = m_Tracker.m_Rect[0];

		//Draw Tracker
		m_Tracker.DrawSelectObj(1, m_BackgroundColor);
		//display new graph
        m_Tracker.m_Rect[1] = Utils.GetTitleRect(m_SelectedObj.m_Box);
		_Rect[1] = m_Tracker.m_Rect[1];
		_Rect[0] = _Rect[0].union(_Rect[1]);

  		m_View.repaint(_Rect[0].x, _Rect[0].y, _Rect[0].width, _Rect[0].height);

		//update cursor
    	m_Tracker.SetCursorRegions(m_bIsSelected[1]);
    	m_Tracker.DrawSelectObj(1, m_BackgroundColor);
	}
}
