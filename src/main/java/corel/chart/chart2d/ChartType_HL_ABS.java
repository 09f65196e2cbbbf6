package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMarkerType;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;

/**
 * Horizontal line chart drawn on one coordinate: each series becomes a chain of markers, one per
 * group, joined by line segments.
 */
public class ChartType_HL_ABS
	extends  ChartTypeObj
	implements StringTable, ChartClassLoader
{
	//attributes
	private UtilCoordGeneral m_Coord;
	
	//constructor
	/**
	 * set the chartType name
	 */
	public ChartType_HL_ABS()
	{
		m_strChartType	=	new String("HL_ABSOLUTE");
		
		m_nPara[0]		=	1;
		m_nPara[1]		=	2;
	}
/////////////////////////////////////////////////////////////////////////
/**
 * 	get the needed parameters from the chartData
 *	@param	ChartData
 *	@return	boolean
 */
	public boolean Init(ChartData cd)
	{
		m_ChartData				=	cd;
		m_ChartData.m_ChartLook.SetShowsAsOriginal();

		// With no groups or no series there is nothing to plot; m_bAvaliableData is cleared so
		// SetUpCoordinate and CreateDrawObj return at once.
		if((m_ChartData.m_nGroups <= 0 )||  (m_ChartData.m_nSeries <= 0) ) 
		{
			m_bAvaliableData	=	false;
			return false;
		}

		// A null coordinate leaves m_bAvaliableData as it was, so callers must honour the false
		// return and not go on to SetUpCoordinate.
		m_Coord =  ( UtilCoordGeneral ) LoadCoordinate(0);
		if(m_Coord == null)
		{
			return false;
		}

		m_Coord.Init(m_ChartData);

		return true;
	}
/////////////////////////////////////////////////////////////////////////
/**
 *	get the needed parameters,should be overidden
 *	@param	String
 *	@param	boolean
 *	@param	int
 */
	public void Init(String strType,boolean bHideZero1,int nMaxDigits)
	{
	}
/////////////////////////////////////////////////////////////////////////
/**
 * 	set up the coordinate
 */
	public void SetUpCoordinate()
	{
		if(!m_bAvaliableData)
		{
			return;
		}

		// Min and max must be known before SetUpCoordinate derives the scale from them.
		m_Coord.AbsoluteMinMaxValues(0,1);						//compute the min & max value
		
		m_Coord.SetSettings(m_ChartData.m_Settings[0]);			//send the chart settings to coordinate
		m_Coord.SetCoordFrame(	m_ChartData.m_ChartLook.m_FrameBox[1].xULC ,
								m_ChartData.m_ChartLook.m_FrameBox[1].yULC ,
								m_ChartData.m_ChartLook.m_FrameBox[1].xLRC ,
								m_ChartData.m_ChartLook.m_FrameBox[1].yLRC );		
		m_Coord.SetUpCoordinate(new String("Horizontal"),false);				//set up the coordinate
		
	}
/////////////////////////////////////////////////////////////////////////
/**
 * 	create the draw object and add to the ChartData,should be override
 */
	public void CreateDrawObj()
	{
		if(!m_bAvaliableData)
		{
			return;
		}

		m_Coord.GradLine();													//grid line
		m_Coord.CategoryLine(false);											//coordinate line

		GetGridNumb(m_Coord);
		MarkAndLines();														//draw the data  marklines

		UtilText.BarValueText(m_ChartData,m_ChartData.m_nData,1);			//set the value text
		CategoryText();														//set the catlog text	
		DataAxisText();														//set the data axis text
	}
/////////////////////////////////////////////////////////////////////////
/**
 *	create the markers and the lines joining them for every series
 */
	private void MarkAndLines()
	{
		int		nX		=	0;
		int		nY		=	0;
		int		nXPre	=	0;
		int		nYPre	=	0;
		int[]	ptData	=	new int[4];
		
		// Offset in pixels of the base value along the value axis, added to every marker x.
		double	fXBase	=	m_Coord.m_nBaseValue * m_Coord.m_fSpanX;
		String	strPolygonHead	=	new String(ChartData.Polygon);
		String  strLineHead		=	new String(ChartData.Line);

		int		nSeries		=	m_ChartData.m_nSeries;
		int		nGroups		=	m_ChartData.m_nGroups;

		SetMarkerSize(ptData);

		for(int i=0; i<nSeries; i++)
		{
			UtilMarkerType um = UtilMiscellany.SetMarkerType(new String(m_Coord.m_Settings.m_strMarkerType[i]));
			int nClass		=	i * nGroups;
			// Groups run upward from the origin, each centred in its band: with m_nOrgY 400 and
			// m_fSpanY 40, group 0 sits at y 380 and group 1 at 340.
			int nDataYPos	=	(int)(m_Coord.m_nOrgY - m_Coord.m_fSpanY/2);
			for(int j = 0;j<nGroups; j++)
			{
				ObjectLib Mobj	=	new ObjectLib(1);
				Mobj.m_Col.Init(i+3);

				// The data value maps to x through m_fValuePixel; the int cast truncates toward
				// zero.
				nX	=	m_Coord.m_nOrgX + (int)( m_ChartData.m_nData[i][j]  * m_Coord.m_fValuePixel + fXBase);
				nY	=	(int)(nDataYPos - j *m_Coord.m_fSpanY);

				ptData[2]	=	nX;
				ptData[3]	=	nY;
				um.GetPolyPoints(Mobj, ptData);

				// Box is centred on the point; odd marker sizes lose one pixel to integer
				// division.
				Mobj.m_Box.xULC=	nX - ptData[0]/2;
				Mobj.m_Box.xLRC=	nX + ptData[0]/2;
				Mobj.m_Box.yULC=	nY - ptData[1]/2;
				Mobj.m_Box.yLRC=	nY + ptData[1]/2;									// the position of the polygon
				
				// A line needs a previous marker, so group 0 starts the chain and adds none; nXPre
				// carries over between series but is only read when j is not 0.
				if(j!=0)
				{
					ObjectLib	Lobj	=	new ObjectLib(2);
					Lobj.m_Lin.Init(i+3);
					Lobj.m_Box.xULC	=	nXPre;
					Lobj.m_Box.xLRC	=	nX;
					Lobj.m_Box.yULC	=	nYPre;
					Lobj.m_Box.yLRC	=	nY;

					Lobj.SetPolygon();
					// Keys are head plus i*nGroups+j, so each series owns a disjoint range, and
					// the line with index j joins markers j-1 and j.
					m_ChartData.m_DrawObject.put(new String(strLineHead + (nClass+j)),Lobj);
				}

				nXPre	=	nX;
				nYPre	=	nY;

				Mobj.SetPolygon();
				m_ChartData.m_DrawObject.put( new String(strPolygonHead + (nClass+j)), Mobj);

			}
		}

		// Counts let the drawing side rebuild the same keys; lines are stored per group although
		// group 0 of each series has none.
		m_ChartData.m_DrawObjNum.put(new String(strPolygonHead+"G" ),new Integer(nGroups));
		m_ChartData.m_DrawObjNum.put(new String(strPolygonHead+"S" ),new Integer(nSeries));
		m_ChartData.m_DrawObjNum.put(new String(strLineHead   +"G"),new Integer(nGroups));
		m_ChartData.m_DrawObjNum.put(new String(strLineHead   +"S" ),new Integer(nSeries));
	}
/////////////////////////////////////////////////////////////////////////
/**
 *	set the marker size
 *	@param	int[]
 */
	public void SetMarkerSize(int[] ptIn)
	{
		// The marker fits the smaller span; abs guards against a negative span.
		int		nSize		=(int) Math.abs(Math.min(m_Coord.m_fSpanX,m_Coord.m_fSpanY));
		UtilMiscellany.SetMarkerSize(nSize,nSize,m_ChartData.m_fSizeSpacePara,m_Coord.m_Settings.m_strMarkerSize,ptIn);

		// The value-text font extent follows the marker size just computed into ptIn.
		m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt(m_ChartData.m_Settings[0].m_DataVaFont,ptIn[0],ptIn[1]);
	}
/////////////////////////////////////////////////////////////////////////
/**
 *	set the value text for the markers
 */
	private void BarValueText()
	{
		UtilText.BarValueText(m_ChartData,m_ChartData.m_nData,1);
	}
/////////////////////////////////////////////////////////////////////////
/**
 *	set the catlog text
 */
	private void CategoryText()
	{
		UtilText.CategoryText(m_ChartData,m_Coord.m_AreaFrame,new String("Left"),false);
		UtilText.CategoryText(m_ChartData,m_Coord.m_AreaFrame,new String("Right"),false);
	}
/////////////////////////////////////////////////////////////////////////
/**
 *	set the data axis text
 */
	private void DataAxisText()
	{
		UtilText.ClearDataAxisText(m_ChartData);
		UtilText.DataAxisText(m_ChartData,m_Coord,new String("Below"));
		UtilText.DataAxisText(m_ChartData,m_Coord,new String("Above"));
	}
/////////////////////////////////////////////////////////////////////////
/**
 *	open the modifyChart dialog
 *	@param	Frame
 *	@param	Canvas
 *	@param	ChartObj
 *	@param	ChartDlgs
 *	@param	MouseActions2D
 *	@param	String
 *	@param	int
 *	@param	int
 */
	public void OpenADlg(Frame fFrame, Canvas cCanvas,ChartObj obj, ChartDlgs ChartDlg, MouseActions2D MouseEvent, String strObj, int x, int y)
	{
		ChartDlg.OpenADlg(fFrame,cCanvas, MouseEvent, strObj,x,y,obj,m_nPara,m_Coord.m_strCoordType);
	}
}
