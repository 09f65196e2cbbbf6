/*
 * Builds a vertical line chart with a marker at each data point. Init checks the data and loads
 * one coordinate helper, and SetUpCoordinate fits that helper to the plot frame. CreateDrawObj
 * then adds grid and category lines, then markers joined by segments within each series, then
 * value, category and axis text. Init must run first; with no groups or no series, the later calls
 * return without drawing. All shapes go into the shared ChartData maps, keyed by a type prefix
 * plus an item index.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMarkerType;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;

public class ChartType_VL_ABS extends ChartTypeObj implements StringTable
{

    public ChartType_VL_ABS()
    {
		m_strChartType	= new String("VL_ABSOLUTE");

        m_nPara[0] = 1;
		m_nPara[1] = 2;
    }

	public boolean Init(ChartData ProData)
	{
		m_ChartData = ProData;

		m_ChartData.m_ChartLook.SetShowsAsOriginal();
		
		// Zero or negative group or series counts mark the chart unavailable, so SetUpCoordinate
		// and CreateDrawObj both return at once.
		if(m_ChartData.m_nGroups <= 0 || m_ChartData.m_nSeries <=0)
		{
			m_bAvaliableData	= false;
			return false;
		}

		m_Coord = (UtilCoordGeneral)ChartObj.LoadCoordinate(0);
		if(m_Coord != null)
			m_Coord.Init(m_ChartData);

      
		return (m_Coord != null) ? true : false;
	}
	
	public void Init(String strQStr, boolean bSpecialStepQ, int nSpecialStepS)
	{
	}

	public void SetUpCoordinate()
	{
		if(!m_bAvaliableData)	return;

		m_Coord.AbsoluteMinMaxValues(0, 1);
		m_Coord.SetSettings(m_ChartData.m_Settings[0]);
		
		m_Coord.SetCoordFrame(
			m_ChartData.m_ChartLook.m_FrameBox[1].xULC,
			m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
			m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,
			m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
		
		m_Coord.SetUpCoordinate(new String("Vertical"), false);
	}

	public void CreateDrawObj()
	{
        if(!m_bAvaliableData)	return;

		m_Coord.GradLine();
		m_Coord.CategoryLine(false);

        GetGridNumb(m_Coord);

		MarkAndLines();

		BarValueText();
		CategoryText();
		DataAxisText();
	}

	private void  MarkAndLines()
	{
		int[] nMarkSize			= new int[4];
		int nx,ny,nxOld = 0,nyOld = 0;
		int nxStart;
		int nItemGlobal;

		// Pixel amount added back to each point's height, taken as the coordinate's base value
		// times its vertical span.
		double		dLowPos = m_Coord.m_nBaseValue * m_Coord.m_fSpanY;
		String sLine = new String(ChartData.Line);
		String sPolygon = new String(ChartData.Polygon);
		int nSeries	= 	m_ChartData.m_nSeries;
		int nGroups = 	m_ChartData.m_nGroups;

		SetMarkerSize( nMarkSize );

		for( int i = 0; i < nSeries; i ++)
		{
			UtilMarkerType	mark = UtilMiscellany.SetMarkerType( new String(m_Coord.m_Settings.m_strMarkerType[i]) );
			// Gives each point a unique key index of i*nGroups+j; for example, with 4 groups,
			// series 2, group 1 becomes item 9.
			nItemGlobal = nGroups * i;
			// Markers sit at the centre of each category slot; with m_nOrgX 50 and span 40 they
			// land at x 70, 110, 150.
			nxStart = m_Coord.m_nOrgX + (int)(m_Coord.m_fSpanX / 2);

			for( int j = 0; j < nGroups; j ++)
			{
				ObjectLib Obj = new ObjectLib( 1 );
				Obj.m_Col.Init(i + 3);

				nx = nxStart + (int)(j * m_Coord.m_fSpanX);
				// Screen y grows downward, so the scaled value is subtracted from the origin row.
				ny =  m_Coord.m_nOrgY - (int)((m_ChartData.m_nData[i][j] * m_Coord.m_fValuePixel) - dLowPos);

				// Slots 0 and 1 already hold the marker width and height from SetMarkerSize; slots
				// 2 and 3 pass the centre to GetPolyPoints.
				nMarkSize[2] = nx;
				nMarkSize[3] = ny;

				mark.GetPolyPoints( Obj, nMarkSize );

				Obj.m_Box.xULC = nx - nMarkSize[0]/2;
				Obj.m_Box.xLRC = nx + nMarkSize[0]/2;

				Obj.m_Box.yULC = ny - nMarkSize[1]/2;
				Obj.m_Box.yLRC = ny + nMarkSize[1]/2;

				// The first group has no predecessor, so a series of n groups gets n-1 segments,
				// each keyed by its right endpoint's index. This also keeps nxOld left over from
				// the previous series from joining the two series.
				if (j != 0)
				{
					ObjectLib LineObj = new ObjectLib( 2 );
					LineObj.m_Lin.Init( i + 3);
					LineObj.m_Box.xULC	= nxOld;
					LineObj.m_Box.xLRC  = nx;
					LineObj.m_Box.yULC	= nyOld;
					LineObj.m_Box.yLRC  = ny;
					LineObj.SetPolygon();
						
					m_ChartData.m_DrawObject.put(new String(sLine +(nItemGlobal + j)), LineObj);
				}
				
				nxOld = nx;
				nyOld = ny;

				Obj.SetPolygon();

				m_ChartData.m_DrawObject.put(new String(sPolygon +(nItemGlobal + j)), Obj);
			}
		}
		
		// Group and series counts are stored so readers of m_DrawObject can rebuild the keys.
		m_ChartData.m_DrawObjNum.put( new String(sPolygon +"G"), new Integer(nGroups));
		m_ChartData.m_DrawObjNum.put( new String(sPolygon +"S"), new Integer(nSeries));
		m_ChartData.m_DrawObjNum.put( new String(sLine +"G"), new Integer(nGroups));
		m_ChartData.m_DrawObjNum.put( new String(sLine +"S"), new Integer(nSeries));

	}

	public void SetMarkerSize(int[] ImSize)
	{
		// Marker cell size is the absolute value of the lesser span; spans of 40 and 30 give 30.
		int nSize = (int)Math.abs(Math.min(m_Coord.m_fSpanX, m_Coord.m_fSpanY));

		UtilMiscellany.SetMarkerSize(nSize, nSize, m_ChartData.m_fSizeSpacePara, m_Coord.m_Settings.m_strMarkerSize, ImSize);

		// The data-value font is fitted to the marker size just computed.
		m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt(m_ChartData.m_Settings[0].m_DataVaFont, ImSize[0], ImSize[1]);
	}

	private void  BarValueText()
	{
		UtilText.BarValueText(m_ChartData, m_ChartData.m_nData, 1);
	}

	private void  CategoryText()
	{
		UtilText.CategoryText(m_ChartData, m_Coord.m_AreaFrame, "Above", false);
		UtilText.CategoryText(m_ChartData, m_Coord.m_AreaFrame, "Below", false);
	}

	private void  DataAxisText()
	{
		UtilText.ClearDataAxisText(m_ChartData);
		UtilText.DataAxisText(m_ChartData, m_Coord, "Left");
		UtilText.DataAxisText(m_ChartData, m_Coord, "Right");
	}

    public void OpenADlg(Frame DecoFram, Canvas map, ChartObj ContainerObj, ChartDlgs pDlgObj, MouseActions2D WnMouseActions2D, String No, int x, int y)
    {
        pDlgObj.OpenADlg(DecoFram, map, WnMouseActions2D, No, x, y, ContainerObj, m_nPara, m_Coord.m_strCoordType);
    }

	private UtilCoordGeneral m_Coord;
}
