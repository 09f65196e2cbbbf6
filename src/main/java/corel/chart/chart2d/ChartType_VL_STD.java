/*
 * Plots every series as markers joined by lines against a single vertical value scale. Init loads
 * one coordinate object, and SetUpCoordinate scales it over frame box 1. CreateDrawObj then draws
 * the grid, markers, lines and text. MarkAndLines rebuilds the series-by-group arrays on each call
 * and stores each marker and segment in the chart data's draw-object map. It then records the
 * group and series counts used to read them back.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMarkerType;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;

public class ChartType_VL_STD extends ChartTypeObj
    implements StringTable,ChartClassLoader
{
    /**
     * The one coordinate object serves every series as well as the grid, marker size, category
     * text and axis labels.
     */
    private UtilCoordGeneral m_Coord;
    /**
     * Indexed [series][group], null until MarkAndLines first runs; m_nBarData holds each marker's
     * plotted value.
     */
    public long		m_nMinData[][], m_nMaxData[][], m_nBarData[][];

    public ChartType_VL_STD()
    {
        m_strChartType = new String("VL_STACKED");
        m_nPara[0] = 1; 
        m_nPara[1] = 2;
    }
    
    public boolean Init(ChartData pData)
    {
        m_ChartData = pData;
        m_ChartData.m_ChartLook.SetShowsAsOriginal();
        
        // Any data with at least one group and one series is accepted; otherwise later drawing
        // calls do nothing.
        if(m_ChartData.m_nGroups <= 0 || m_ChartData.m_nSeries <= 0)
        {
            m_bAvaliableData = false;
            return false;
        }

        m_Coord = (UtilCoordGeneral)ChartObj.LoadCoordinate(0); 
        if (m_Coord == null)	
        	return false;
        
        m_Coord.Init(m_ChartData);
        return true;
    }
    
    public void Init(String str, boolean flag, int iter)
    {
    }
    
    public void SetUpCoordinate()
    {
        if(!m_bAvaliableData)	
        	return;
        
        // The 1 here matches the one passed to SetValueRanges and BarValueText.
        m_Coord.StackedMinMaxValues(0, 1);
        m_Coord.SetSettings(m_ChartData.m_Settings[0]);
        
        m_Coord.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC, 
        						m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
					            m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,
        						m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
        						
        m_Coord.SetUpCoordinate(new String("Vertical"), false);
    }

    public void CreateDrawObj()
    {
        if(!m_bAvaliableData)	
        	return;
        
        m_Coord.GradLine(); 
        m_Coord.CategoryLine(false);
        GetGridNumb(m_Coord);
        // Must precede the bar value text, because it allocates and fills m_nBarData.
        MarkAndLines();

        if( m_nBarData != null)
            UtilText.BarValueText(m_ChartData, m_nBarData, 1 ); 

        CategoryText();
        DataAxisText();
    }

    private void MarkAndLines()
    {
        int	x, y, old_x = 0, old_y = 0, iMarkerPoly[] = new int[4];
        ObjectLib markerPoly;
        double nStartValuePixel = m_Coord.m_nBaseValue * m_Coord.m_fSpanY;
        
        String polygon = new String(ChartData.Polygon);
        String line = new String(ChartData.Line);
        
        // With no ranges, all four counts are published as zero so no markers or lines are counted
        // for this chart.
        if(!SetValueRanges()) {
        	m_ChartData.m_DrawObjNum.put(new String(polygon + "G"), new Integer(0));
        	m_ChartData.m_DrawObjNum.put(new String(polygon + "S"), new Integer(0));
        	m_ChartData.m_DrawObjNum.put(new String(line + "G"), new Integer(0));
        	m_ChartData.m_DrawObjNum.put(new String(line + "S"), new Integer(0));
        	return;
        }
        
        int nSeriesNum = m_ChartData.m_nSeries;
        int nGroupNum = m_ChartData.m_nGroups;

        // Fills iMarkerPoly[0] and [1] with marker width and height; [2] and [3] take each
        // marker's centre below.
        SetMarkerSize(iMarkerPoly);
        
        for(int i = 0; i < nSeriesNum ; i++)
        {
           UtilMarkerType mark = UtilMiscellany.SetMarkerType(new String(m_Coord.m_Settings.m_strMarkerType[i]));
           
           // Keys for series i start at i * nGroupNum, so with 3 groups series 2 uses marker keys
           // 6 to 8 and line keys 7 to 8.
           int num = i * nGroupNum;
			
		   // The half-span offset and each group's step are truncated separately: with m_fSpanX 25
		   // the offset is 12, and group 3 lands at m_nOrgX + 12 + 75.
		   int baseX = m_Coord.m_nOrgX + (int)(m_Coord.m_fSpanX / 2.0);
 
           for(int j = 0; j < nGroupNum; j++)
           {	
               markerPoly = new ObjectLib(1);
               markerPoly.m_Col.Init(i + 3);
               
               
               x = baseX + (int)(j * m_Coord.m_fSpanX);
               // With m_nOrgY 400, value 50, m_fValuePixel 2 and a start offset of 30, the marker
               // sits at 400 - (100 - 30) = 330.
               y = m_Coord.m_nOrgY - (int)(m_nBarData[i][j] * m_Coord.m_fValuePixel - nStartValuePixel);
                  
                  
               iMarkerPoly[2] = x;
               iMarkerPoly[3] = y;
               mark.GetPolyPoints(markerPoly, iMarkerPoly);
               
               
               // Integer halving centres the box, so a 7-wide marker spans x - 3 to x + 3.
               markerPoly.m_Box.xULC = x - iMarkerPoly[0] / 2;
               markerPoly.m_Box.xLRC= x + iMarkerPoly[0] / 2;
               markerPoly.m_Box.yULC = y - iMarkerPoly[1] / 2;
               markerPoly.m_Box.yLRC = y + iMarkerPoly[1] / 2;
               
               // Each segment joins the previous group's point, giving n - 1 lines per series; the
               // test also stops the last point of the previous series from being joined.
               if(j != 0)
               {
                   ObjectLib linePoly = new ObjectLib(2);
                   linePoly.m_Lin.Init(i + 3);
                   
                   
                   linePoly.m_Box.xULC = old_x;
                   linePoly.m_Box.xLRC = x;   
                   linePoly.m_Box.yULC = old_y;
                   linePoly.m_Box.yLRC = y;
                   
                   linePoly.SetPolygon();
                   m_ChartData.m_DrawObject.put(new String(line + (num + j)), linePoly);
               }
               
               old_x = x;
               old_y = y;
               
               markerPoly.SetPolygon();
               m_ChartData.m_DrawObject.put(new String(polygon + (num + j)), markerPoly);
           }
        }
        
        m_ChartData.m_DrawObjNum.put(new String(polygon + "G"), new Integer(nGroupNum));
        m_ChartData.m_DrawObjNum.put(new String(polygon + "S"), new Integer(nSeriesNum));
        m_ChartData.m_DrawObjNum.put(new String(line + "G"), new Integer(nGroupNum));
        m_ChartData.m_DrawObjNum.put(new String(line + "S"), new Integer(nSeriesNum));
    }

    public void SetMarkerSize(int iarray[])
    {
        // Takes the smaller signed span, then its magnitude: spans of 40 and -25 give 25.
        int	nSizeValue = (int)Math.abs(Math.min(m_Coord.m_fSpanX, m_Coord.m_fSpanY));

        UtilMiscellany.SetMarkerSize(nSizeValue, nSizeValue, m_ChartData.m_fSizeSpacePara, m_Coord.m_Settings.m_strMarkerSize, iarray);
        
        // Reads the width and height just written into iarray, so it must follow the utility call.
        m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt(m_ChartData.m_Settings[0].m_DataVaFont, iarray[0], iarray[1]);
    }

    private void BarValueText()
    {
        UtilText.BarValueText( m_ChartData, m_nBarData, 1 );
    }

    private void CategoryText()
    {
        UtilText.CategoryText(m_ChartData, m_Coord.m_AreaFrame, "Above", false);
        
        UtilText.CategoryText(m_ChartData, m_Coord.m_AreaFrame, "Below", false);
    }
    private void DataAxisText()
    {
        // Clearing first keeps repeated calls from stacking labels before both sides are labelled.
        UtilText.ClearDataAxisText(m_ChartData);
        
        UtilText.DataAxisText(m_ChartData, m_Coord, "Left");
		UtilText.DataAxisText(m_ChartData, m_Coord, "Right");
	}

    private boolean SetValueRanges()
    {
        boolean bReturn;
	    // Ranges are computed from the current data on every call.
    		m_nMinData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
        	m_nMaxData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
        	m_nBarData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
        
	        // A false result makes MarkAndLines publish zero counts and draw nothing.
	        bReturn = UtilMiscellany.SetValueRanges( m_ChartData.m_nData, 
												m_ChartData.m_nSeries,
												m_ChartData.m_nGroups,
												1, m_nMinData,
												m_nMaxData, m_nBarData );
    		
        return(bReturn);
    }

    public void OpenADlg(Frame frame, Canvas canvas, ChartObj obj, ChartDlgs pDialog, MouseActions2D mouseActions, String s, int iFunction, int iter)
    {
        pDialog.OpenADlg(frame, canvas, mouseActions, s, iFunction, iter, obj, m_nPara, m_Coord.m_strCoordType);
    }
}
