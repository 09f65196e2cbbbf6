/*
 * Builds the drawing objects for a stock chart in one of four subtypes, using one or two vertical
 * coordinates. The caller first passes the subtype through Init(String,boolean,int), then calls
 * Init(ChartData), SetUpCoordinate() and CreateDrawObj(), in that order. Init loads the
 * coordinates, and SetUpCoordinate gives them their value ranges and frames from GetMaxMinValues.
 * CreateDrawObj adds grid lines, one set of rectangles per group, category text and axis text. The
 * rectangles are stored in the shared ChartData maps under the Rect prefix with consecutive
 * numbers.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;

public class ChartType_Stock extends ChartTypeObj
implements StringTable,ChartClassLoader{

/**
 * For subtypes 0 and 1, m_CoordA scales the volume bars and m_CoordB scales the price marks. For
 * subtypes 2 and 3 only m_CoordA is loaded, and it scales the prices.
 */
private UtilCoordGeneral	m_CoordA, m_CoordB;
private int 		m_nStockType;
private boolean 	m_bAvaliableType;

/**
 * One row per subtype, listing the stock value slots scanned for the price range. Rows 0 and 2
 * include slot 1, the open price, while rows 1 and 3 start at slot 2.
 */
private int [][]	m_nIndex = new int [][]{{1,2,3,4},{2,3,4},{1,2,3,4},{2,3,4}};
//------------------------------------------------------------
public	ChartType_Stock(){	
	m_strChartType = new String ("STOCK");
	
	m_nPara[0] = 2;
	m_nPara[1] = 1;
}
//----------------------------------------------------------------------
public	void	Init (String strName,boolean bTrans,int nSubTypeIndex)
{
	// This must run before Init(ChartData), which indexes m_bStockType with this value.
	m_nStockType = nSubTypeIndex;
}
//----------------------------------------------------------------------
public	boolean	Init (ChartData chartData)
{
	boolean		bRet = false;
	
	m_ChartData = chartData;
	m_ChartData.m_ChartLook.SetShowsAsOriginal();

	// When the data does not support this subtype, it is flagged unavailable so that
	// SetUpCoordinate and CreateDrawObj return at once.
	if (!m_ChartData.m_bStockType[m_nStockType])
	{
		m_bAvaliableData = false;
		return bRet;		
	}
	
	m_CoordA = (UtilCoordGeneral)LoadCoordinate (0);
	if (m_CoordA != null)
	{
		m_CoordA.Init (chartData);

		//stock types 0 and 1 carry a volume series on a second coordinate
		if (m_nStockType == 0 || m_nStockType == 1)
		{
			// Both coordinates come from LoadCoordinate(0), and the method returns true for
			// subtypes 0 and 1 only if both loaded.
			m_CoordB = (UtilCoordGeneral)LoadCoordinate (0);
			if (m_CoordB != null)
			{
				m_CoordB.Init (chartData);		
				bRet = true;	
			}
		}
		else
			bRet = true;	
	}
	return bRet;
}
//----------------------------------------------------------------------
public	void	SetUpCoordinate ()
{
	long[]	nMaxMinValue = new long[4];
	
	//check avaliable data
	if (!m_bAvaliableData)
		return;
	m_bAvaliableType = GetMaxMinValues (nMaxMinValue);
	
	if (m_bAvaliableType)
	{
		if (m_nStockType == 0 || m_nStockType == 1)	{
			//m_CoordA and m_CoordB for different type of data
			m_CoordA.m_nMinValue = nMaxMinValue[0];
			m_CoordA.m_nMaxValue = nMaxMinValue[1];
			m_CoordB.m_nMinValue = nMaxMinValue[2];
			m_CoordB.m_nMaxValue = nMaxMinValue[3];
		}
		else if (m_nStockType == 2 || m_nStockType == 3)	{
			//m_CoordA for price data
			m_CoordA.m_nMinValue = nMaxMinValue[2];
			m_CoordA.m_nMaxValue = nMaxMinValue[3];
		}
		
		m_CoordA.SetSettings (m_ChartData.m_Settings[0]);
		m_CoordA.SetCoordFrame (m_ChartData.m_ChartLook.m_FrameBox[1].xULC,
									m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
									m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,
									m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);

		m_CoordA.SetUpCoordinate (new String ("Vertical"), false);

		if (m_nStockType == 0 || m_nStockType == 1)
		{
			// The second settings object is built from A's settings on first use and then kept in
			// ChartData for later layouts.
			if (m_ChartData.m_Settings[1] == null)	{
				m_ChartData.m_Settings[1] = new ChartSettings ();
				m_ChartData.m_Settings[1].InitB_B (m_CoordA.m_Settings);					
			}

			m_CoordB.SetSettings (m_ChartData.m_Settings[1]);
			m_CoordB.SetCoordFrame (m_ChartData.m_ChartLook.m_FrameBox[1].xULC,
									m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
									m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,
									m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
			m_CoordB.SetUpCoordinate (new String ("Vertical"), false);
		}
	}
	// This is reached even when GetMaxMinValues fails, so the markers are set although no axis was
	// set up.
	SetMarkerType (); 	
}
//----------------------------------------------------------------------
private	boolean	GetMaxMinValues (long[] nMaxMinValue)
{
	boolean 	bOK = false;
	int 		i, j, nMin, nMax;
	long		nData;

	// These are start sentinels. If every slot index is negative or nGroups is 0, each range stays
	// inverted, with its minimum above its maximum.
	nMaxMinValue[0] = Integer.MAX_VALUE;
	nMaxMinValue[1] = -Integer.MAX_VALUE;
	nMaxMinValue[2] = Integer.MAX_VALUE;
	nMaxMinValue[3] = -Integer.MAX_VALUE;
	
	int		nGroups = m_ChartData.m_nGroups;

	// This equals m_bStockType[m_nStockType] for subtypes 0 to 3; any other subtype returns false
	// with the sentinels left as they are.
	if ((m_nStockType == 0 && m_ChartData.m_bStockType[0]) ||
			(m_nStockType == 1 && m_ChartData.m_bStockType[1]) ||
			(m_nStockType == 2 && m_ChartData.m_bStockType[2]) ||
			(m_nStockType == 3 && m_ChartData.m_bStockType[3]) )
	{	bOK = true;
		if (m_nStockType == 0 || m_nStockType == 1)	{
			i = m_ChartData.m_nStockValueIndex [0];
			if (i >= 0)		{
				for (j=0; j<nGroups; j++)	{
					nData = m_ChartData.m_nData[i][j];
					if (nMaxMinValue[0] > nData)	
						nMaxMinValue[0] = nData;
					if (nMaxMinValue[1] < nData)	
						nMaxMinValue[1] = nData;
				}
			}
		}

		// Price extremes go into slots 2 and 3. For example, subtype 1 scans value slots 2, 3 and
		// 4, so open prices never widen its range.
		nMin = 2;
		nMax = 3;
		int 	nValueNum = m_nIndex[m_nStockType].length;
		for (i=0; i<nValueNum; i++)	{
			int nValueIndex = m_ChartData.m_nStockValueIndex [m_nIndex[m_nStockType][i]];
			if (nValueIndex >= 0)	{
				for (j=0; j<nGroups; j++)	{
					nData = m_ChartData.m_nData[nValueIndex][j];
					if (nMaxMinValue[nMin] > nData)	
						nMaxMinValue[nMin] = nData;
					if (nMaxMinValue[nMax]< nData)	
						nMaxMinValue[nMax] = nData;
				}
			}
		}
	}
	return	bOK;
}
//----------------------------------------------------------------------
public	void	CreateDrawObj ()
{
	//check avaliable data
	if (!m_bAvaliableData)
		return;

	//create grids lines
	m_CoordA.GradLine ();
	if (m_nStockType == 0 || m_nStockType == 1)
		m_CoordB.GradLine (DefaultInit.nZeroAxisColor2,false);

	m_CoordA.CategoryLine (false);
	GetGridNumb (m_CoordA);
		
	//create rectangle objects
	CreateStockObj ();

	//axis text
	CategoryText ();
	DataAxisText ();
}
//----------------------------------------------------------------------
public	void	SetMarkerType ()
{
	m_CoordA.m_Settings.SetDefaultMarkerType (m_ChartData.m_nSeries);
}
//----------------------------------------------------------------------
private	void	CreateStockObj ()
{
	ObjectLib 		lib;
	UtilCoordGeneral	coord;
	int				nGroups, i, nObjNum, nVertexX, nVertexY;
	int[]			nBarThick = new int [3];		
	double			fYZero, nData;
	String			strSuffix = new String (ChartData.Rect);
	
   nObjNum = 0;
	nGroups = m_ChartData.m_nGroups;
	fYZero = (double)(m_CoordA.m_nBaseValue)*m_CoordA.m_fSpanY; 
	
	// The number of objects per group is stored below as the S count, so the keys run from Rect0
	// to Rect(nGroups*nBarNum-1).
	int		nBarNum = 2;
	if ((m_nStockType == 0 || m_nStockType == 1))	{
		nBarNum = 3;
	}

	SetBarThicknessAndSpace (nBarThick);

	for (i=0; i<nGroups; i++)	{
		coord = m_CoordA;
		fYZero = (double)(coord.m_nBaseValue)*coord.m_fSpanY;
		
		if (m_nStockType == 0 || m_nStockType == 1)	{	//volume bar
			lib = new ObjectLib (0);
			lib.m_Col.Init (m_ChartData.m_StockLegColor[0]);

			nData = m_ChartData.m_nStockValueIndex[0];		
			// The left edge of group i is the bar offset plus orgX plus i times spanX.
			lib.m_Box.xULC = nBarThick[0] + (int)(coord.m_nOrgX+(double)i*coord.m_fSpanX);
			lib.m_Box.xLRC = lib.m_Box.xULC + nBarThick[1];
			
			// A value becomes a screen y as orgY minus (value*valuePixel - baseValue*spanY). The
			// volume bar runs from that y down to orgY.
			lib.m_Box.yULC = coord.m_nOrgY - (int)((double)m_ChartData.m_nData[(int)nData][i]*coord.m_fValuePixel - fYZero);
			lib.m_Box.yLRC = coord.m_nOrgY;
			
			m_ChartData.m_DrawObject.put (new String (strSuffix+nObjNum), lib);
			nObjNum++;
			// The price marks that follow are scaled on B, not on the volume coordinate.
			coord = m_CoordB;
			fYZero = (double)(coord.m_nBaseValue)*coord.m_fSpanY;
		}

		//stock tick	
		lib = new ObjectLib (0);
		lib.m_Col.Init (m_ChartData.m_StockLegColor[1]);
		// This centres the tick in the bar. With a bar width of 10 the offset is 5 and the tick
		// width is 1; at width 6 or less the width is 0, so xLRC equals xULC.
		nVertexX = Math.max (1, nBarThick[1]/2);
		int nTickWidth =  (nBarThick[1]>6)? 1: 0;
		lib.m_Box.xULC = nBarThick[0] + (int)(coord.m_nOrgX+(double)i*coord.m_fSpanX) + nVertexX;
		lib.m_Box.xLRC = lib.m_Box.xULC + nTickWidth;

	   // The tick runs between the values in stock slots 2 and 3.
	   nData = m_ChartData.m_nStockValueIndex[2];	
		lib.m_Box.yULC = coord.m_nOrgY - (int)((double)m_ChartData.m_nData[(int)nData][i]*coord.m_fValuePixel - fYZero);

	   nData = m_ChartData.m_nStockValueIndex[3];	
		lib.m_Box.yLRC = coord.m_nOrgY - (int)((double)m_ChartData.m_nData[(int)nData][i]*coord.m_fValuePixel - fYZero);

		int nTickLength = lib.m_Box.yLRC - lib.m_Box.yULC;
		
		m_ChartData.m_DrawObject.put (new String (strSuffix+nObjNum), lib);
		nObjNum++;

		//stock thick
		lib = new ObjectLib (0);
		nData = m_ChartData.m_nStockValueIndex[4];
		nVertexY = coord.m_nOrgY - (int)((double)m_ChartData.m_nData[(int)nData][i]*coord.m_fValuePixel - fYZero);
	
		if (m_nStockType != 0 && m_nStockType != 2)	{	//no open price: close price tick
			// The close-price tick is 1 pixel tall when the vertical tick spans more than 6
			// pixels, otherwise 0.
			nTickLength =  (nTickLength > 6)? 1: 0;
			lib.m_Col.Init (m_ChartData.m_StockLegColor[2]);			
			lib.m_Box.xULC = nBarThick[0] + (int)(coord.m_nOrgX+(double)i*coord.m_fSpanX) + nBarThick[1]/2;
			// The close-price tick starts at the bar centre. With a bar width of 10 it is max(2,
			// 10/6=1) = 2 pixels long.
			lib.m_Box.xLRC = lib.m_Box.xULC + Math.max (nTickWidth+1, nBarThick[1]/6);
			lib.m_Box.yULC = nVertexY;
			lib.m_Box.yLRC = nVertexY + nTickLength;
		}
		else	//box between open and close price
		{
			// The box is inset about a tenth of the bar width on each side, at least 2 pixels.
			// With width 10 the inset is 2, so the box spans offset+2 to offset+8.
			int nStockTickThick = Math.max(2,(int)((double)nBarThick[1] * (1.0-0.8)*0.5));
			lib.m_Box.xULC = nBarThick[0] + (int)(coord.m_nOrgX+(double)i*coord.m_fSpanX) + nStockTickThick;
			lib.m_Box.xLRC = lib.m_Box.xULC + nBarThick[1] - nStockTickThick*2;
			nData = m_ChartData.m_nStockValueIndex[1];
			// nVertexX is reused here to hold the y of the open price from slot 1.
			nVertexX = coord.m_nOrgY - (int)((double)m_ChartData.m_nData[(int)nData][i]*coord.m_fValuePixel - fYZero);
			// A smaller y is higher on screen. Equal open and close fall to the else branch and
			// take colour 3.
			if (nVertexY < nVertexX)	{	//close price above open price
				lib.m_Col.Init (m_ChartData.m_StockLegColor[2]);
				lib.m_Box.yULC = nVertexY;
				lib.m_Box.yLRC = nVertexX;
			}
			else	{
				lib.m_Col.Init (m_ChartData.m_StockLegColor[3]);
				lib.m_Box.yULC = nVertexX;
				lib.m_Box.yLRC = nVertexY;
			}
		}
		m_ChartData.m_DrawObject.put (new String (strSuffix+nObjNum), lib);
		nObjNum++;
	}
	//store object counts
	m_ChartData.m_DrawObjNum.put (new String (strSuffix+"G"), new Integer (nGroups));
	m_ChartData.m_DrawObjNum.put (new String (strSuffix+"S"), new Integer (nBarNum));		
}
//----------------------------------------------------------------------
public	void	SetBarThicknessAndSpace (int[] nBarThick)
{		
	// Mode 1 fills nBarThick[0] with the left offset and nBarThick[1] with the width, taken from
	// A's group spacing and the bar settings.
	UtilMiscellany.SetBarThicknessAndSpace (1, (int)m_CoordA.m_fSpanX, m_ChartData.m_fSizeSpacePara,
			m_CoordA.m_Settings.m_strBarThickness, m_CoordA.m_Settings.m_strBarSpacing, nBarThick);

	int nTemp = nBarThick[1];
		
	// For example, an offset of 4 and width of 20 become a width of 10 (unless size parameter 0 is
	// larger) and an offset of 4+(20-10)/2 = 9, keeping the narrowed bar centred in its slot.
	nBarThick[1] = (int)((double)nBarThick[1]*0.5);
	nBarThick[1] = Math.max (nBarThick[1],(int)m_ChartData.m_fSizeSpacePara[0]);

	nBarThick[0] += ((nTemp-nBarThick[1])/2);
	int nFrameHeight = m_ChartData.m_ChartLook.m_FrameBox[1].yLRC - m_ChartData.m_ChartLook.m_FrameBox[1].yULC;
	// The data-value font is fitted to the narrowed bar width and the height of frame 1.
	m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt (m_ChartData.m_Settings[0].m_DataVaFont, nBarThick[1], nFrameHeight);
}	
//----------------------------------------------------------------------
private	void	BarValueText ()
{
	UtilText.BarValueText (m_ChartData, m_ChartData.m_nData,2);
}
//----------------------------------------------------------------------
private	void	CategoryText () 
{
	//CategoryText above axis
	UtilText.CategoryText (m_ChartData, m_CoordA.m_AreaFrame, "Above", false);
	
	//CategoryText below axis
	UtilText.CategoryText (m_ChartData, m_CoordA.m_AreaFrame, "Below", false);	
}
//----------------------------------------------------------------------
private	void	DataAxisText ()
{
	// Existing data-axis texts are cleared first, then both sides of each coordinate add theirs.
	UtilText.ClearDataAxisText (m_ChartData);

	//left axis text
	UtilText.DataAxisText (m_ChartData, m_CoordA, "Left");
	
	//right axis text
	UtilText.DataAxisText (m_ChartData, m_CoordA, "Right");	

	if (m_nStockType == 0 || m_nStockType == 1)	{
		//m_CoordB left axis text
		UtilText.DataAxisText (m_ChartData, m_CoordB, "Left");			
		//m_CoordB right axis text
		UtilText.DataAxisText (m_ChartData, m_CoordB, "Right");						
	}	
}

//******************************************************************************
//*****************************Open a dialog box********************************
//******************************************************************************
public	void	OpenADlg (Frame chartFrame, Canvas chartCanvas, ChartObj chartObj, ChartDlgs chartDlgs, 
						  MouseActions2D mouseActions, String strDlgTag, int x, int y)
{
	// This forwards m_nPara and A's coordinate type to the dialog manager.
	chartDlgs.OpenADlg (chartFrame, chartCanvas, mouseActions, strDlgTag, x, y, chartObj, m_nPara, m_CoordA.m_strCoordType);
}
}
