/*
 * Plots every series as markers joined by lines, using two vertical value scales laid over one
 * plot frame. Series at even indexes are placed by m_CoordA and series at odd indexes by m_CoordB.
 * Init must succeed before SetUpCoordinate scales both coordinates and before CreateDrawObj emits
 * grid, markers, lines and text. MarkAndLines rebuilds the series-by-group arrays through
 * SetValueRanges. It then stores each shape in the chart data's draw-object map and records the
 * group and series counts under the polygon and line keys.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMarkerType;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;

public class ChartType_VL_DSTD extends ChartTypeObj
    implements StringTable,ChartClassLoader
{
    /**
     * Both share frame box 1; m_CoordA also supplies the category line, grid count, marker size
     * and category text.
     */
    private UtilCoordGeneral m_CoordA, m_CoordB;

    /**
     * Indexed [series][group], null until MarkAndLines first runs and replaced on each run;
     * m_nBarData holds the value each marker is placed at.
     */
    public long		m_nMinData[][], m_nMaxData[][], m_nBarData[][];

    public ChartType_VL_DSTD()
    {
        m_strChartType = new String("VL_DUAL_AXIS_STD");
        m_nPara[0] = 2; // Two value axes.
        m_nPara[1] = 2;
    }

    public boolean Init(ChartData pData)
    {
        m_ChartData = pData;
        m_ChartData.m_ChartLook.SetShowsAsOriginal();
        
        // Fewer than two groups or series marks the data unavailable, turning SetUpCoordinate and
        // CreateDrawObj into no-ops.
        if(m_ChartData.m_nGroups < 2 || m_ChartData.m_nSeries < 2)
        {
            m_bAvaliableData = false;
            return false;
        }

        m_CoordA = (UtilCoordGeneral)ChartObj.LoadCoordinate(0); 
        if (m_CoordA == null)    return false;
        
        
        m_CoordB = (UtilCoordGeneral)ChartObj.LoadCoordinate(0); 
        if (m_CoordB == null)    return false;
        
        m_CoordA.Init(m_ChartData);
        
        m_CoordB.Init(m_ChartData);
        
        return true;
    }
    
    public void Init(String str, boolean flag, int iter)
    {   
    }
    
    public void SetUpCoordinate()
    {
        if(!m_bAvaliableData)	return;
        
        // m_CoordA gets 0 and m_CoordB gets 1, each with the 2 also passed to SetValueRanges and
        // BarValueText, matching the even/odd split in MarkAndLines.
        m_CoordA.StackedMinMaxValues(0, 2);
        
        m_CoordA.SetSettings(m_ChartData.m_Settings[0]);
        
        m_CoordA.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC, 
        						m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
        						m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, 
        						m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
        						
        m_CoordA.SetUpCoordinate(new String("Vertical"), false);
        
        m_CoordB.StackedMinMaxValues(1, 2);
        
        // The second axis falls back to settings initialised from m_CoordA's, so m_CoordA must be
        // configured first; the new settings stay in m_ChartData for later calls.
        if(m_ChartData.m_Settings[1] == null) 
        {
            m_ChartData.m_Settings[1] = new ChartSettings();
            m_ChartData.m_Settings[1].InitB(m_CoordA.m_Settings);
        }
        
        m_CoordB.SetSettings(m_ChartData.m_Settings[1]);
        
        m_CoordB.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC,
        					    m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
        					    m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,
        					    m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
                                
        m_CoordB.SetUpCoordinate(new String("Vertical"), false);
    }
    
    public void CreateDrawObj()
    {
        if(!m_bAvaliableData)	return;
        
        m_CoordA.GradLine();
        m_CoordB.GradLine(DefaultInit.nZeroAxisColor2);
        
        m_CoordA.CategoryLine(false);

        GetGridNumb(m_CoordA);

        // Must precede the bar value text, because it allocates and fills m_nBarData.
        MarkAndLines();

        if( m_nBarData != null)
            UtilText.BarValueText(m_ChartData, m_nBarData, 2 );

        CategoryText();

        DataAxisText();
    }
    
    private void MarkAndLines()
    {
        int	x, y, old_x = 0, old_y = 0, iMarkerPoly[] = new int[4];
        ObjectLib markerPoly;
        double nStartValuePixel1 = m_CoordA.m_nBaseValue * m_CoordA.m_fSpanY;
        double nStartValuePixel2 = m_CoordB.m_nBaseValue * m_CoordB.m_fSpanY;
        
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
           UtilMarkerType mark = UtilMiscellany.SetMarkerType(new String(m_CoordA.m_Settings.m_strMarkerType[i]));
		   // With 4 groups, series 1 uses marker keys 4 to 7 and line keys 5 to 7.
		   int num = i * nGroupNum;
 
           for(int j = 0; j < nGroupNum; j++)
           {	
               markerPoly = new ObjectLib(1);
               markerPoly.m_Col.Init(i + 3);
               
               
               // x is the centre of group j's slot: m_nOrgX 100 and m_fSpanX 40 put group 2 at 100
               // + (int)(2.5 * 40) = 200. For y, m_nOrgY 400, value 50, m_fValuePixel 2 and a
               // start offset of 30 give 400 - (100 - 30) = 330.
               if( i % 2 == 0 )
               {
                   x = m_CoordA.m_nOrgX + (int)((j + 0.5) * m_CoordA.m_fSpanX);
                   y = m_CoordA.m_nOrgY - (int)(m_nBarData[i][j] * m_CoordA.m_fValuePixel - nStartValuePixel1);
               }
               else
               {
                   x = m_CoordB.m_nOrgX + (int)((j + 0.5) * m_CoordB.m_fSpanX);
                   y = m_CoordB.m_nOrgY - (int)(m_nBarData[i][j] * m_CoordB.m_fValuePixel - nStartValuePixel2);
               }
                  
               iMarkerPoly[2] = x;
               iMarkerPoly[3] = y;
               mark.GetPolyPoints(markerPoly, iMarkerPoly);
               

               // Integer halving centres the box, so a 7-wide marker spans x - 3 to x + 3.
               markerPoly.m_Box.xULC = x - iMarkerPoly[0] / 2;
               markerPoly.m_Box.xLRC = x + iMarkerPoly[0] / 2;
               markerPoly.m_Box.yULC = y - iMarkerPoly[1] / 2;
               markerPoly.m_Box.yLRC = y + iMarkerPoly[1] / 2;
               
               // A series of n groups yields n - 1 segments; old_x and old_y carry over between
               // series, but this test keeps a series from linking to the previous one's last
               // point.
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
        int	nSizeValue = (int)Math.abs(Math.min(m_CoordA.m_fSpanX, m_CoordA.m_fSpanY));

        UtilMiscellany.SetMarkerSize(nSizeValue, nSizeValue, m_ChartData.m_fSizeSpacePara, m_CoordA.m_Settings.m_strMarkerSize, iarray);
        
        // Reads the width and height just written into iarray, so it must follow the utility call.
        m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt(m_ChartData.m_Settings[0].m_DataVaFont, iarray[0], iarray[1]);
    }
    
    private void BarValueText()
    {
        UtilText.BarValueText( m_ChartData, m_nBarData, 2 );
    }
    
    private void CategoryText()
    {
        UtilText.CategoryText(m_ChartData, m_CoordA.m_AreaFrame, "Above", false);
        
        UtilText.CategoryText(m_ChartData, m_CoordA.m_AreaFrame, "Below", false);
    }
    
    private void DataAxisText()
    {
        // Clearing first keeps repeated calls from stacking labels before both sides of each axis
        // are labelled.
        UtilText.ClearDataAxisText(m_ChartData);
        
    	UtilText.DataAxisText(m_ChartData, m_CoordA, "Left");
		UtilText.DataAxisText(m_ChartData, m_CoordA, "Right");
    	UtilText.DataAxisText(m_ChartData, m_CoordB, "Left");
		UtilText.DataAxisText(m_ChartData, m_CoordB, "Right");
    }
    
    /**
     * The arrays are built and filled from the current data on every call.
     */
    private boolean SetValueRanges()
    {
        boolean bReturn;
    		m_nMinData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
        	m_nMaxData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
        	m_nBarData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
        
        	// A false result makes MarkAndLines publish zero counts and draw nothing.
        	bReturn = UtilMiscellany.SetValueRanges( m_ChartData.m_nData, 
												m_ChartData.m_nSeries,
												m_ChartData.m_nGroups,
												2, m_nMinData,
												m_nMaxData, m_nBarData );
        
        return(bReturn);
    }
    
    public void OpenADlg(Frame frame, Canvas canvas, ChartObj obj, ChartDlgs pDialog, MouseActions2D mouseActions, String s, int iFunction, int iter)
    {
        pDialog.OpenADlg(frame, canvas, mouseActions, s, iFunction, iter, obj, m_nPara, m_CoordA.m_strCoordType);
    }
}
