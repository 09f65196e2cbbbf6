/*
 * Draws a bipolar vertical line chart. The plot frame is split at its vertical midpoint into an
 * upper coordinate and a lower one, and series alternate between them by index parity. Init needs
 * at least two groups and two series and loads both coordinates; SetUpCoordinate must size both
 * before CreateDrawObj places markers and segments into the shared ChartData maps. When the second
 * settings slot is empty, it is created from the upper coordinate's settings.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMarkerType;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;

public class ChartType_VL_BABS extends ChartTypeObj implements StringTable
{
	/**
	 * Upper half, used by even-index series.
	 */
	private UtilCoordGeneral		m_CoordA;
	/**
	 * Lower half, used by odd-index series.
	 */
	private UtilCoordGeneral		m_CoordB;

    public ChartType_VL_BABS()
    {
		m_strChartType	= new String("VL_BIPOLAR_ABS");

        m_nPara[0] = 3;
		m_nPara[1] = 2;
    }

	public boolean Init(ChartData ProData)
	{
		m_ChartData = ProData;

		m_ChartData.m_ChartLook.SetShowsAsOriginal();

		if (m_ChartData.m_nGroups < 2 || m_ChartData.m_nSeries < 2)
		{
			m_bAvaliableData	= false;
			return false;
		}
		
		m_CoordA = (UtilCoordGeneral)ChartObj.LoadCoordinate(0);
		if(m_CoordA != null)
			m_CoordB = (UtilCoordGeneral)ChartObj.LoadCoordinate(0);
		
		if(m_CoordA != null && m_CoordB != null)
		{
			m_CoordA.Init(m_ChartData);
			m_CoordB.Init(m_ChartData);
		}
      
		return (m_CoordA != null && m_CoordB != null);
	}

	public void Init(String strQStr, boolean bSpecialStepQ, int nSpecialStepS)
	{
	}

	public void SetUpCoordinate()
	{
		// Midpoint row shared as A's bottom and B's top; with yULC 40 and yLRC 440 it is 240.
		int iYO		 =	(m_ChartData.m_ChartLook.m_FrameBox[1].yULC + m_ChartData.m_ChartLook.m_FrameBox[1].yLRC)/2;

		if(!m_bAvaliableData)	return;

		m_CoordA.AbsoluteMinMaxValues(0, 2);
		m_CoordA.SetSettings(m_ChartData.m_Settings[0]);
		
		m_CoordA.SetCoordFrame(
			m_ChartData.m_ChartLook.m_FrameBox[1].xULC,
			m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
			m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,
			iYO);
		
		m_CoordA.SetUpCoordinate(new String("Vertical"), false);
		
		m_CoordB.AbsoluteMinMaxValues(1, 2);

		// The lower half needs its own settings, created on demand from A's settings so that both
		// halves start alike.
		if(m_ChartData.m_Settings[1] == null)
		{
			m_ChartData.m_Settings[1] = new ChartSettings();
			m_ChartData.m_Settings[1].InitB(m_CoordA.m_Settings);
		}

		m_CoordB.SetSettings(m_ChartData.m_Settings[1]);
		
		m_CoordB.SetCoordFrame(
			m_ChartData.m_ChartLook.m_FrameBox[1].xULC,
			iYO,
			m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,
			m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
		
		m_CoordB.SetUpCoordinate(new String("Vertical"), false);
	}

	public void CreateDrawObj()
	{
        if(!m_bAvaliableData)	return;

		m_CoordA.GradLine();
		// The lower half's grade line is passed an explicit zero-axis colour.
		m_CoordB.GradLine(DefaultInit.nZeroAxisColor2);
	
		m_CoordA.CategoryLine(false);
		m_CoordB.CategoryLine(false);

        // Grid numbering is taken from the upper coordinate only.
        GetGridNumb(m_CoordA);

		MarkAndLines();

		BarValueText();
		CategoryText();
		DataAxisText();
	}

	/**
	 * Same marker-and-segment layout as a single-axis chart, except that each series is plotted in
	 * the half chosen by its parity.
	 */
	private void MarkAndLines()
	{
		int[] nMarkSize			= new int[4];
		int nx,ny,nxOld = 0,nyOld = 0;
		int nItemGlobal;

		double		dLowPosA;
		double		dLowPosB;
		String sLine = new String(ChartData.Line);
		String sPolygon = new String(ChartData.Polygon);
		
		dLowPosA = m_CoordA.m_nBaseValue * m_CoordA.m_fSpanY;
		dLowPosB = m_CoordB.m_nBaseValue * m_CoordB.m_fSpanY;
		
		int nSeries	= 	m_ChartData.m_nSeries;
		int nGroups = 	m_ChartData.m_nGroups;

		SetMarkerSize( nMarkSize );

		for( int i = 0; i < nSeries; i ++)
		{
			UtilMarkerType	mark = UtilMiscellany.SetMarkerType( new String(m_CoordA.m_Settings.m_strMarkerType[i]) );
			nItemGlobal = nGroups * i;

			for( int j = 0; j < nGroups; j ++)
			{
				ObjectLib Obj = new ObjectLib( 1 );
				Obj.m_Col.Init(i + 3);

				// Series 0, 2, 4 go to the top half and 1, 3, 5 to the bottom, each scaled by its
				// own half's value-per-pixel and base offset.
				if(i%2 ==0)
				{
					// Adding 0.5 centres the marker in its slot; with origin 50 and span 40, group
					// 1 lands at x 110.
					nx = m_CoordA.m_nOrgX + (int)((j+0.5) * m_CoordA.m_fSpanX);
					ny =  m_CoordA.m_nOrgY - (int)((m_ChartData.m_nData[i][j] * m_CoordA.m_fValuePixel) - dLowPosA);
				}
				else
				{
					// The x origin comes from A for both halves, which SetUpCoordinate gives the
					// same left and right edges.
					nx = m_CoordA.m_nOrgX + (int)((j+0.5) * m_CoordB.m_fSpanX);
					ny =  m_CoordB.m_nOrgY - (int)((m_ChartData.m_nData[i][j] * m_CoordB.m_fValuePixel) - dLowPosB);
				}

				nMarkSize[2] = nx;
				nMarkSize[3] = ny;

				mark.GetPolyPoints( Obj, nMarkSize );

				Obj.m_Box.xULC = nx - nMarkSize[0]/2;
				Obj.m_Box.xLRC = nx + nMarkSize[0]/2;

				Obj.m_Box.yULC = ny - nMarkSize[1]/2;
				Obj.m_Box.yLRC = ny + nMarkSize[1]/2;

				// Segments join only consecutive groups of one series, so points in different
				// halves are never connected.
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

		m_ChartData.m_DrawObjNum.put( new String(sPolygon +"G"), new Integer(nGroups));
		m_ChartData.m_DrawObjNum.put( new String(sPolygon +"S"), new Integer(nSeries));
		m_ChartData.m_DrawObjNum.put( new String(sLine +"G"), new Integer(nGroups));
		m_ChartData.m_DrawObjNum.put( new String(sLine +"S"), new Integer(nSeries));

	}

	public void SetMarkerSize(int[] ImSize)
	{
		// The marker size comes from A's spans and is applied to both halves.
		int nSize = (int)Math.abs(Math.min(m_CoordA.m_fSpanX, m_CoordA.m_fSpanY));

		UtilMiscellany.SetMarkerSize(nSize, nSize, m_ChartData.m_fSizeSpacePara, m_CoordA.m_Settings.m_strMarkerSize, ImSize);

		m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt(m_ChartData.m_Settings[0].m_DataVaFont, ImSize[0], ImSize[1]);
	}

	private void  BarValueText()
	{
		UtilText.BarValueText(m_ChartData, m_ChartData.m_nData, 2);
	}

	private void  CategoryText()
	{
		UtilText.CategoryText(m_ChartData, m_CoordA.m_AreaFrame, "Above", false);
		// Category labels go above the upper half and below the lower half.
		UtilText.CategoryText(m_ChartData, m_CoordB.m_AreaFrame, "Below", false);
	}

	private void  DataAxisText()
	{
		UtilText.ClearDataAxisText(m_ChartData);
		// Each half gets axis text on both its left and right sides, four calls in all after a
		// single clear.
		UtilText.DataAxisText(m_ChartData, m_CoordA, "Left");
		UtilText.DataAxisText(m_ChartData, m_CoordA, "Right");
		UtilText.DataAxisText(m_ChartData, m_CoordB, "Left");
		UtilText.DataAxisText(m_ChartData, m_CoordB, "Right");
	}

    public void OpenADlg(Frame DecoFram, Canvas map, ChartObj ContainerObj, ChartDlgs pDlgObj, MouseActions2D WnMouseActions2D, String No, int x, int y)
    {
        pDlgObj.OpenADlg(DecoFram, map, WnMouseActions2D, No, x, y, ContainerObj, m_nPara, m_CoordA.m_strCoordType);
    }
}
