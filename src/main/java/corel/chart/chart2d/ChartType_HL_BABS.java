package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMarkerType;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;

/**
 * Bipolar line chart: the frame is split at its horizontal middle, the right half on coordinate A
 * for even series and the left half on coordinate B for odd series.
 */
public class ChartType_HL_BABS
	extends  ChartTypeObj
	implements StringTable, ChartClassLoader
{
	//attributes
	private UtilCoordGeneral	m_CoordA;
	private UtilCoordGeneral	m_CoordB;
	
	//constructor
	/**
	 * set the chartType name
	 */
	public ChartType_HL_BABS()
	{
		m_strChartType	=	new String("HL_BIPOLAR_ABS");
		
		m_nPara[0]		=	3;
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

		// Needs at least two series so both halves get data, and at least two groups.
		if((m_ChartData.m_nGroups < 2 )||  (m_ChartData.m_nSeries < 2) ) 
		{
			m_bAvaliableData	=	false;
			return false;
		}

		m_CoordA =  ( UtilCoordGeneral ) LoadCoordinate(0);
		if(m_CoordA == null)
		{
			return false;
		}
		// Both coordinates come from the same loader slot 0 but are separate objects, each with
		// its own frame and scale.
		m_CoordB =  ( UtilCoordGeneral ) LoadCoordinate(0);
		if(m_CoordB == null)
		{
			return false;
		}

		m_CoordA.Init(m_ChartData);
		m_CoordB.Init(m_ChartData);			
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

		// Horizontal midpoint of the plot frame, the boundary between the two halves; with xULC
		// 100 and xLRC 500 it is 300.
		int	xM	=	(m_ChartData.m_ChartLook.m_FrameBox[1].xULC + m_ChartData.m_ChartLook.m_FrameBox[1].xLRC)/2;

		if(!m_bAvaliableData)
		{
			return;
		}

		// First argument selects the series parity A scales over; 2 is the step, so A sees series
		// 0, 2, 4 and B series 1, 3, 5.
		m_CoordA.AbsoluteMinMaxValues(0, 2);						//compute the min & max value
		m_CoordA.SetSettings(m_ChartData.m_Settings[0]);			//send the chart settings to coordinate
		m_CoordA.SetCoordFrame(	xM ,
								m_ChartData.m_ChartLook.m_FrameBox[1].yULC ,
								m_ChartData.m_ChartLook.m_FrameBox[1].xLRC ,
								m_ChartData.m_ChartLook.m_FrameBox[1].yLRC );		
		m_CoordA.SetUpCoordinate(new String("Horizontal"),false);				//set up the coordinate
		

		m_CoordB.AbsoluteMinMaxValues(1,2);							//compute the min & max value

		// Without settings for the second axis, they are created from A's so both halves start
		// alike.
		if(m_ChartData.m_Settings[1] == null)
		{
			m_ChartData.m_Settings[1]	=	new ChartSettings();
			// Must run after A's SetSettings so m_CoordA.m_Settings is filled in.
			m_ChartData.m_Settings[1].InitB(m_CoordA.m_Settings);
		}

		m_CoordB.SetSettings(m_ChartData.m_Settings[1]);
		m_CoordB.SetCoordFrame(	m_ChartData.m_ChartLook.m_FrameBox[1].xULC ,
								m_ChartData.m_ChartLook.m_FrameBox[1].yULC ,
								xM ,
								m_ChartData.m_ChartLook.m_FrameBox[1].yLRC );		
		m_CoordB.SetUpCoordinate(new String("Horizontal"),false);					//set up the coordinate
	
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

		m_CoordA.GradLine();												//grid line
		// B's grid uses a different zero-axis colour so the two halves can be told apart.
		m_CoordB.GradLine(DefaultInit.nZeroAxisColor2);

		m_CoordA.CategoryLine(false);										//coordinate line
		m_CoordB.CategoryLine(false);										//coordinate line

		// Grid numbers come from A only.
		GetGridNumb(m_CoordA);
		MarkAndLines();														//draw the data  marklines

		UtilText.BarValueText(m_ChartData,m_ChartData.m_nData,2);			//set the value text
		CategoryText();														//set the catlog text	
		DataAxisText();														//set the data axis text
	}
/////////////////////////////////////////////////////////////////////////
/**
 *	create the markers and the lines joining them for every series;
 *	even series use coordinate A, odd series coordinate B
 */
	private void MarkAndLines()
	{
		int		nX		=	0;
		int		nY		=	0;
		int		nXPre	=	0;
		int		nYPre	=	0;

		int[]	ptData	=	new int[4];
		double	fXBaseA	=	m_CoordA.m_nBaseValue * m_CoordA.m_fSpanX;
		double	fXBaseB	=	m_CoordB.m_nBaseValue * m_CoordB.m_fSpanX;

		String	strPolygonHead	=	new String(ChartData.Polygon);
		String  strLineHead		=	new String(ChartData.Line);
		int		nSeries		=	m_ChartData.m_nSeries;
		int		nGroups		=	m_ChartData.m_nGroups;

		SetMarkerSize(ptData);

		for(int i=0; i<nSeries; i++)
		{
			// Marker type settings are always taken from A, even for series drawn on B.
			UtilMarkerType um = UtilMiscellany.SetMarkerType(new String(m_CoordA.m_Settings.m_strMarkerType[i]));
			int nClass		=	i * nGroups;
			for(int j = 0;j<nGroups; j++)
			{
				ObjectLib Mobj	=	new ObjectLib(1);
				Mobj.m_Col.Init(i+3);

				// Parity picks the half, matching the split used in SetUpCoordinate.
				if(i%2 == 0)
				{
					nX	=	m_CoordA.m_nOrgX + (int)( m_ChartData.m_nData[i][j]  * m_CoordA.m_fValuePixel + fXBaseA);
					// Each group is centred in its band: with m_fSpanY 40, group 2 is 100 pixels
					// above the origin.
					nY	=	m_CoordA.m_nOrgY - (int)(  (j + 0.5)*m_CoordA.m_fSpanY);
				}
				else
				{
					nX	=	m_CoordB.m_nOrgX + (int)( m_ChartData.m_nData[i][j]  * m_CoordB.m_fValuePixel + fXBaseB);
					nY	=	m_CoordB.m_nOrgY - (int)(  (j + 0.5)*m_CoordB.m_fSpanY);
				}
				ptData[2]	=	nX;
				ptData[3]	=	nY;
				um.GetPolyPoints(Mobj, ptData);

				Mobj.m_Box.xULC=	nX - ptData[0]/2;
				Mobj.m_Box.xLRC=	nX + ptData[0]/2;
				Mobj.m_Box.yULC=	nY - ptData[1]/2;
				Mobj.m_Box.yLRC=	nY + ptData[1]/2;									// the position of the polygon

				if(j!=0)
				{
					ObjectLib	Lobj	=	new ObjectLib(2);
					Lobj.m_Lin.Init(i+3);

					
					Lobj.m_Box.xULC	=	nXPre;
					Lobj.m_Box.xLRC	=	nX;
					Lobj.m_Box.yULC	=	nYPre;
					Lobj.m_Box.yLRC	=	nY;

					Lobj.SetPolygon();
					// Lines join markers of one series only, so an even series never links to the
					// odd one beside it.
					m_ChartData.m_DrawObject.put(new String(strLineHead + (nClass+j)),Lobj);
				}

				nXPre	=	nX;
				nYPre	=	nY;

				Mobj.SetPolygon();
				m_ChartData.m_DrawObject.put( new String(strPolygonHead + (nClass+j)), Mobj);

			}
		}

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
		// Marker size comes from A alone and is shared by both halves.
		int		nSize	=(int) Math.abs(Math.min(m_CoordA.m_fSpanX,m_CoordA.m_fSpanY));
		UtilMiscellany.SetMarkerSize(nSize,nSize,m_ChartData.m_fSizeSpacePara,m_CoordA.m_Settings.m_strMarkerSize,ptIn);

		m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt(m_ChartData.m_Settings[0].m_DataVaFont,ptIn[0],ptIn[1]);
	}
/////////////////////////////////////////////////////////////////////////
/**
 *	set the value text for the markers
 */
	private void BarValueText()
	{
		UtilText.BarValueText(m_ChartData,m_ChartData.m_nData,2);
	}
/////////////////////////////////////////////////////////////////////////
/**
 *	set the catlog text
 */
	private void CategoryText()
	{
		// Category text sits on the outer edge of each half: right for A, left for B.
		UtilText.CategoryText(m_ChartData,m_CoordA.m_AreaFrame,new String("Right"),false);
		UtilText.CategoryText(m_ChartData,m_CoordB.m_AreaFrame,new String("Left"),false);
	}
/////////////////////////////////////////////////////////////////////////
/**
 *	set the data axis text
 */
	private void DataAxisText()
	{
		// Axis text is cleared once, then added for both coordinates; clearing between them would
		// drop A's labels.
		UtilText.ClearDataAxisText(m_ChartData);
		UtilText.DataAxisText(m_ChartData,m_CoordA,new String("Below"));
		UtilText.DataAxisText(m_ChartData,m_CoordA,new String("Above"));
		UtilText.DataAxisText(m_ChartData,m_CoordB,new String("Below"));
		UtilText.DataAxisText(m_ChartData,m_CoordB,new String("Above"));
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
	public void OpenADlg(Frame fFrame, Canvas cCanvas,ChartObj obj, ChartDlgs ChartDlg, MouseActions2D MouseEvent,String strObj, int x, int y)
	{
		ChartDlg.OpenADlg(fFrame,cCanvas, MouseEvent, strObj,x,y,obj,m_nPara,m_CoordA.m_strCoordType);
	}
}
