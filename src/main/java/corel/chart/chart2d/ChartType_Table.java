/*
 * Lays out a table chart as a grid of cells, with one row per series and one column per group,
 * plus header labels for rows and columns. Init checks that there is data and loads one
 * coordinate, SetUpCoordinate sizes it horizontally over frame 1, and CreateDrawObj fills the
 * ChartData maps. The cell geometry is recomputed from the coordinate's area frame by
 * SetBarThicknessAndSpace, so cells and headers stay aligned. ChartHeads appends its labels after
 * the label count already stored under LabelC, and it records their index ranges in m_nPara[2] and
 * m_nPara[3].
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;

public class ChartType_Table extends ChartTypeObj
implements StringTable,ChartClassLoader{
	
private UtilCoordGeneral	m_Coord;	

//------------------------------------------------------------
public	ChartType_Table()
{
	m_strChartType = new String ("TABLE");
	
	m_nPara[0] = 7;
	m_nPara[1] = 10;
}
//----------------------------------------------------------------------
public	boolean	Init (ChartData chartData)
{
	m_ChartData = chartData;
	m_ChartData.m_ChartLook.SetShowsAsOriginal();
	// Frame 2 is hidden for tables.
	m_ChartData.m_ChartLook.m_bFrameShow[2] = false;
	
	// A table with no groups or series is flagged unavailable, and the draw steps return early on
	// that flag.
	if (m_ChartData.m_nGroups <=0 || m_ChartData.m_nSeries <=0)	{
		m_bAvaliableData = false;
		return false;		
	}
	
	//hide titles 3 to 7
	for (int i=3; i<8; i++)
		m_ChartData.m_ChartLook.m_bTitleShow[i] = false;
	
	m_Coord = (UtilCoordGeneral)LoadCoordinate (0);
	if (m_Coord != null)	{
		m_Coord.Init (chartData);
		return true;
	}
	else
		return false;
}
//----------------------------------------------------------------------
public	void	Init (String strName,boolean bTrans,int nSubTypeIndex){}
//----------------------------------------------------------------------
public	void	SetUpCoordinate ()
{
	//check avaliable data
	if (!m_bAvaliableData)
		return;

	//determine max and min values
	m_Coord.AbsoluteMinMaxValues (0, 1);

	m_Coord.SetSettings (m_ChartData.m_Settings[0]);
	m_Coord.SetCoordFrame (m_ChartData.m_ChartLook.m_FrameBox[1].xULC,
									m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
									m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,
									m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
	
	// Values are taken as absolute minimum and maximum over the data, and the coordinate is laid
	// out horizontally.
	m_Coord.SetUpCoordinate (new String ("Horizontal"), false);	
}
//----------------------------------------------------------------------
public	void	CreateDrawObj ()
{

	// RectGSBar and ChartHeads each return at once when the data is unavailable.
	RectGSBar ();	//create Bar rectanlge object	
	UtilText.BarValueText (m_ChartData, m_ChartData.m_nData,1);
	ChartHeads ();
}
//----------------------------------------------------------------------
private	void	RectGSBar ()
{
	ObjectLib 		lib;
	int				i, j, nGroups, nSeries, nVertex;
	int[]			nGroupThick = new int [3], nSSthick = new int [3];
	String			strSuffix = new String (ChartData.Rect);
	
	//check avaliable data
	if (!m_bAvaliableData)
		return;

	nSeries = m_ChartData.m_nSeries;
	nGroups = m_ChartData.m_nGroups;
	
	SetBarThicknessAndSpace (0, nGroupThick);	//groups width & boder
	SetBarThicknessAndSpace (1, nSSthick);//series width & boder

	for (i=0; i<nSeries; i++)
	{
		// Keys are row-major: series i, group j is stored as Rect+(i*nGroups+j). With 3 groups,
		// series 1, group 2 becomes Rect5.
		int nIndex = i*nGroups;
		int nYVertex =  nSSthick[0]+i*nSSthick[1];
		for (j=0; j<nGroups; j++)
		{
			lib = new ObjectLib (0);
			// Each series row gets its own colour index, starting at 3.
			lib.m_Col.Init (i+3);
			
			nVertex = nGroupThick[0] + j*nGroupThick[1];
			
			lib.m_Box.xULC = nVertex;
			lib.m_Box.xLRC = nVertex + nGroupThick[1];
			lib.m_Box.yULC = nYVertex;
			lib.m_Box.yLRC = nYVertex + nSSthick[1];
			
			m_ChartData.m_DrawObject.put (new String (strSuffix+(nIndex+j)), lib);

		}
	}
	//store object counts
	m_ChartData.m_DrawObjNum.put (new String (strSuffix+"G"), new Integer (nGroups));
	m_ChartData.m_DrawObjNum.put (new String (strSuffix+"S"), new Integer (nSeries));
	// The data-value font is fitted to 80% of one cell's width and height.
	m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt (m_ChartData.m_Settings[0].m_DataVaFont,(int)(nGroupThick[1]*0.8),(int)(nSSthick[1]*0.8));
}
//----------------------------------------------------------------------
private	void	ChartHeads ()
{
	ObjectLib 	lib;
	int			i, nObjIndex, nGroups, nSeries, nVertexX, nVertexY;
	Integer 	nIndex;
	int[]		nGroupThick = new int [3], nSSthick = new int [3];	
	String		strLabelX = new String (ChartData.LabelC);
	
	//check avaliable data
	if (!m_bAvaliableData)
		return;
	
	// Header labels are appended after any labels already counted under LabelC; without that count
	// no headers are made.
	nIndex = (Integer)m_ChartData.m_DrawObjNum.get (new String (strLabelX));
	if (nIndex == null)
		return;
	else	
		nObjIndex = nIndex.intValue ();
	// m_nPara[2] holds the index of the first series header and m_nPara[3] the index of the first
	// group header.
	m_nPara[2] = nObjIndex;

	nSeries = m_ChartData.m_nSeries;
	nGroups = m_ChartData.m_nGroups;		

	SetBarThicknessAndSpace (0, nGroupThick);
	SetBarThicknessAndSpace (1, nSSthick);
	//series legends 
	nVertexX = (nGroupThick[0] + m_Coord.m_AreaFrame.xULC)/2;

	// Series headers sit at the middle of each row, horizontally midway between the area's left
	// edge and the first column. With an area left of 0 and first column at 105, that is x=52.
	for (i=0; i<nSeries; i++)	{
		lib = new ObjectLib (6);
		nVertexY = nSSthick[0] + (int)((0.5+i)*(double)nSSthick[1]);
		lib.m_String = new String (m_ChartData.m_strSeries[i]);
		lib.m_Box.xULC = nVertexX;
		lib.m_Box.yULC = nVertexY;
		lib.m_nPara[0] = 0;
		m_ChartData.m_DrawObject.put (new String (strLabelX+(nObjIndex++)), lib); 
	}
	m_nPara[3] = nObjIndex;		

	//groups legend
	nVertexY = (nSSthick[0] + m_Coord.m_AreaFrame.yULC)/2;
	
	// Group headers sit at each column centre, vertically midway between the area's top and the
	// first row.
	for (i=0; i<nGroups; i++)	{
		lib = new ObjectLib (6);
		nVertexX = nGroupThick[0] + (int)((0.5+i)*(double)nGroupThick[1]);		
		lib.m_String = new String (m_ChartData.m_strGroups[i]);
		lib.m_Box.xULC = nVertexX;
		lib.m_Box.yULC = nVertexY;
		lib.m_nPara[0] = 0;
		m_ChartData.m_DrawObject.put (new String (strLabelX+(nObjIndex++)), lib); 
	}
	// The enlarged count is written back so later label producers continue after these headers.
	m_ChartData.m_DrawObjNum.put (new String (strLabelX), new Integer (nObjIndex));
}
//----------------------------------------------------------------------
public	void	SetBarThicknessAndSpace (int nGroupOrSeries, int[] nBarThick)
{
	nBarThick[2] = 0; //thick boder
	
	if (nGroupOrSeries == 0) 	{	//Group
		nBarThick[0] = 5;
		// For example, an area from x=0 to 405 with 3 groups gives a width of (405-5)/4 = 100 and
		// a first column at 5+0+100 = 105. The columns end at 405, with one cell width reserved on
		// the left for the series headers.
		nBarThick[1] = (m_Coord.m_AreaFrame.xLRC-m_Coord.m_AreaFrame.xULC - nBarThick[0])/(m_ChartData.m_nGroups+1);
		nBarThick[0] += m_Coord.m_AreaFrame.xULC + nBarThick[1];
	}
	else	//Series
	{
		nBarThick[0] = 3;
		// Rows are sized the same way with a 3-pixel pad, reserving one row height at the top for
		// the group headers.
		nBarThick[1] = (m_Coord.m_AreaFrame.yLRC-m_Coord.m_AreaFrame.yULC - nBarThick[0])/(m_ChartData.m_nSeries+1);
		nBarThick[0] += m_Coord.m_AreaFrame.yULC + nBarThick[1];
	}
}
//----------------------------------------------------------------------
private	void	BarValueText ()
{
	UtilText.BarValueText (m_ChartData, m_ChartData.m_nData,1);
}
//******************************************************************************
//*****************************Open a dialog box********************************
//******************************************************************************
public	void	OpenADlg (Frame chartFrame, Canvas chartCanvas, ChartObj chartObj, ChartDlgs chartDlgs,
						  MouseActions2D mouseActions, String strDlgTag, int x, int y)
{
	chartDlgs.OpenADlg (chartFrame, chartCanvas, mouseActions, strDlgTag, x, y, chartObj, m_nPara, m_Coord.m_strCoordType);
}
}
