/*
 * Builds a 3D stacked vertical bar chart from the series-by-group values in ChartData. The call
 * order is Init, then SetUpCoordinate, then CreateDrawObj. Init binds the data and loads a single
 * coordinate. SetUpCoordinate sizes that coordinate from the stacked value range and the second
 * frame box. CreateDrawObj draws grid lines, bars and text, in that order. Create3DBars needs
 * SetValueRanges to fill the per-series lower and upper segment bounds before it maps them to
 * pixel boxes, stores each box in m_ChartObjs under a numbered key and hands the one-entry
 * coordinate array to Create3DVisualBars.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;

public class ChartType_VB_3D_STD extends ChartTypeObj implements StringTable, ChartClassLoader
{
    private UtilCoordGeneral m_Coord;
    /**
     * Holds m_Coord in array form for Create3DVisualBars; it is filled only by SetUpCoordinate, so
     * CreateDrawObj must come after that call.
     */
    private UtilCoordGeneral[] m_CoordArray = new UtilCoordGeneral[1];
    /**
     * Stacked segment bounds per [series][group], made afresh by SetValueRanges for every draw.
     */
    public long [][] m_nMinData;
    /**
     * Upper segment bound per [series][group]; Create3DBars maps it and m_nMinData to the top and
     * bottom pixel rows of each segment.
     */
    public long [][] m_nMaxData;
    /**
     * Per [series][group] values filled in the same UtilMiscellany call as the bounds;
     * BarValueText passes these to UtilText instead of the raw m_nData.
     */
    public long [][] m_nBarData;
    
    //m_nPara[0] is the number of scaling buttons
    public ChartType_VB_3D_STD()
    {
        m_strChartType = new String("VB_3D_STACKED");
        m_nPara[0] = 1;//Scale Y1
        m_nPara[1] = 1;
    }//end ChartType_VB_3D_STD
    
    //-----------------------------------------------------------
    // Init all the property variables before drawing the chart,
    // and check the data availability.
    //-----------------------------------------------------------
    public boolean Init(ChartData ChartData)
    {
        m_ChartData = ChartData;
        // Drops the previous upper bounds; SetValueRanges rebuilds all three arrays during
        // Create3DBars.
        m_nMaxData = null;
        m_ChartData.m_ChartLook.SetShowsAsOriginal();
        // A coordinate is loaded only when both counts are above zero; otherwise the chart is
        // flagged as having no data, so SetUpCoordinate and CreateDrawObj return at once.
        if(m_ChartData.m_nGroups > 0 && m_ChartData.m_nSeries > 0)
            m_Coord = (UtilCoordGeneral)ChartObj.LoadCoordinate(0);
        else
        {
            m_bAvaliableData = false;
            return false;
        }
        // A null coordinate makes Init return false but leaves m_bAvaliableData unchanged.
        if(m_Coord != null)
            m_Coord.Init(m_ChartData);
        else
            return false;
        return true;
    }//end Init
    
    //-----------------------------------------------------------
    // Init all the property variables after scrolling the data.
    //-----------------------------------------------------------
    public void Init(String s_buttonID, boolean bActive, int nButton)
    {
    }//end Init
    
    //-----------------------------------------------------------
    // Specify the coordinate.
    //-----------------------------------------------------------
    public void SetUpCoordinate()
    {
        if(!m_bAvaliableData)
            return;
        
        // The range comes from the stacked minimum and maximum, not from single values, before the
        // frame and settings are applied.
        m_Coord.StackedMinMaxValues(0,1);
        m_Coord.SetSettings(m_ChartData.m_Settings[0]);
        m_Coord.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC,
                              m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
                              m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, 
                              m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
        m_Coord.SetUpCoordinate(new String("Vertical"), false);
        // Marks the coordinate for 3D drawing before it is shared through m_CoordArray.
        m_Coord.Set3DVisual(1);
        m_CoordArray[0] = m_Coord;
    }//end SetUpCoordinate
    
    //-----------------------------------------------------------
    // Create Draw Objects.
    //-----------------------------------------------------------
    public void CreateDrawObj()
    {
        if(!m_bAvaliableData)// no avaliable data
            return ;
        //Create the grid and category lines
        m_Coord.GradLine();
        m_Coord.CategoryLine(false);
        GetGridNumb(m_Coord);
        //Create the marker type.
        SetMarkerType();

        //Create Bars
        Create3DBars();
        // 3D text mode uses the look's Z angle and length only for the category and axis labels.
        // The reset after them keeps later text from taking this chart's depth.
        UtilText.Set3DVisual(1, m_ChartData.m_ChartLook.m_fZAngle, m_ChartData.m_ChartLook.m_fZLength);
        //create the text objects.
        CategoryText();
        DataAxisText();
        UtilText.Set3DVisual(0, 0., 0.);
    }//end CreateDrawObj
    
    //-----------------------------------------------------------
    // Create Marker Type.
    //-----------------------------------------------------------
    public void SetMarkerType()
    {
        m_Coord.m_Settings.SetDefaultMarkerType(m_ChartData.m_nSeries);
    }//end SetMarkerType
    
    //-----------------------------------------------------------
    // Create Bars.
    //-----------------------------------------------------------
    private void Create3DBars()
    {
        // Index 0 is the bar's x offset inside a group slot and index 1 is its width. Index 2 is
        // not read for stacked bars.
        int[]barArray = new int[3];
        // Subtracted from the scaled value so the base value lines up with m_nOrgY. For example,
        // with m_nOrgY 300, value 50, m_fValuePixel 2 and a base of 0, the row is 300 - 100 = 200.
        double dRatioBase = m_Coord.m_nBaseValue*m_Coord.m_fSpanY;
        int nIndex = 0;
        String strFaceGroups = new String(ChartData.FacetGroups);
        // If SetValueRanges fails, zero facet groups are recorded and no bars are added.
        if(!SetValueRanges()) {
            m_ChartObjs.put(new String(strFaceGroups),new Integer(0));
            return;
        }
        m_ChartObjs.clear();
        m_ChartObjs.put(new String(strFaceGroups),new Integer(1));
        // Keys are strFaceType followed by a running index from 0. The total count goes under
        // strFaceType alone once every group is done.
        String strFaceType = new String(ChartData.FacetType1 + 0);
        String strFaceGroupsList = new String(strFaceType + nIndex);
        ObjectLib[] Obj;
        int nSeries = m_ChartData.m_nSeries;
        int nGroups = m_ChartData.m_nGroups;
        Obj = new ObjectLib[nSeries];
        boolean bReverseSeq;
        // From a Z angle of π upward, the top segment is picked by its highest top edge instead of
        // its lowest bottom edge.
        if(m_ChartData.m_ChartLook.m_fZAngle >= Math.PI)
            bReverseSeq = true;
        else
            bReverseSeq = false;
        SetBarThicknessAndSpace(barArray);
        
        for (int nGroup = 0; nGroup < nGroups; nGroup++)
        {
            // The ±100000 pixel sentinels let the first segment in each group always win the first
            // comparison.
            int nTopIndex = 0;
            int nBestVal = 0;
            if(bReverseSeq)
                nBestVal = 100000;
            else
                nBestVal = -100000;
            for(int nDiv = 0;nDiv < nSeries;nDiv++) {
                Obj[nDiv] = new ObjectLib(0);
                Obj[nDiv].m_Col.Init(nDiv+3);
                int nYPosMax = m_Coord.m_nOrgY -
                (int)(m_nMaxData[nDiv][nGroup]*m_Coord.m_fValuePixel - dRatioBase);
                int nYPosMin = m_Coord.m_nOrgY -
                (int)(m_nMinData[nDiv][nGroup]*m_Coord.m_fValuePixel - dRatioBase);
                // Every series in a group gets the same x span, so the segments stack in one
                // column instead of standing side by side.
                Obj[nDiv].m_Box.xULC = barArray[0] + (int)(m_Coord.m_nOrgX + nGroup*m_Coord.m_fSpanX);
                Obj[nDiv].m_Box.xLRC = Obj[nDiv].m_Box.xULC + barArray[1];
                // The min/max pair keeps yULC at or above yLRC on screen, even when a segment's
                // bounds come out reversed.
                Obj[nDiv].m_Box.yULC = nYPosMax < nYPosMin ? nYPosMax : nYPosMin;
                Obj[nDiv].m_Box.yLRC = nYPosMax > nYPosMin ? nYPosMax : nYPosMin;
                // Strict comparisons mean that on a tie the earlier series stays nTopIndex.
                if(bReverseSeq && Obj[nDiv].m_Box.yULC < nBestVal) {
                    nBestVal = Obj[nDiv].m_Box.yULC;
                    nTopIndex = nDiv;
                } else if(!bReverseSeq && Obj[nDiv].m_Box.yLRC > nBestVal) {
                    nBestVal = Obj[nDiv].m_Box.yLRC;
                    nTopIndex = nDiv;
                }
            }//end managing a Bar
            for(int nDiv = 0;nDiv < nSeries;nDiv++) {
                // Every segment except the one picked in the loop above gets m_nPara[1] set to 1;
                // the picked one keeps its default.
                if(nDiv != nTopIndex)
                    Obj[nDiv].m_nPara[1] = 1;
                m_ChartObjs.put(new String(strFaceGroupsList),Obj[nDiv]);
                // For example, 2 groups of 3 series give keys 0 to 5 and a stored count of 6.
                strFaceGroupsList = new String(strFaceType+(++nIndex));
            }
        }//end create all bars
        m_ChartObjs.put(new String(strFaceType), new Integer(nIndex));
        
        Create3DVisualBars(m_CoordArray);
    }//end Create3DBars
    
    //-----------------------------------------------------------
    // Set the bars' thickness and spacing value.
    //-----------------------------------------------------------
    public void SetBarThicknessAndSpace(int[]nArray)
    {
        // A count of 1 sizes a single bar per group slot, because all series share one column.
        UtilMiscellany.SetBarThicknessAndSpace(
            1,
            (int)m_Coord.m_fSpanX,
            m_ChartData.m_fSizeSpacePara,
            m_Coord.m_Settings.m_strBarThickness,
            m_Coord.m_Settings.m_strBarSpacing,
            nArray);
        int nTemp = nArray[1];
        // The compound assignment truncates back to int, so a width of 41 becomes 20. The width is
        // then raised to at least m_fSizeSpacePara[0].
        nArray[1] *= 0.5;
        nArray[1] = Math.max(nArray[1],(int)m_ChartData.m_fSizeSpacePara[0]);
        // Half the removed width is added to the offset, which keeps the narrower bar centred. For
        // example, offset 10 and width 40 become offset 20 and width 20.
        nArray[0] += (nTemp-nArray[1])/2;
        int nHeight = m_ChartData.m_ChartLook.m_FrameBox[1].yLRC -
            m_ChartData.m_ChartLook.m_FrameBox[1].yULC;
        // The data-value font is fitted to the final bar width and the plot frame height.
        m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt(m_ChartData.m_Settings[0].m_DataVaFont,
        nArray[1],nHeight);
    }//end SetBarThicknessAndSpace
    
    //-----------------------------------------------------------
    // Write bar values.
    //-----------------------------------------------------------
    private void BarValueText()
    {
        UtilText.BarValueText(m_ChartData,m_nBarData,1);
    }//end BarValueText
    
    //-----------------------------------------------------------
    // Show Category text.
    //-----------------------------------------------------------
    private void CategoryText()
    {
        UtilText.CategoryText(m_ChartData,m_Coord.m_AreaFrame,"Above",false);
        UtilText.CategoryText(m_ChartData,m_Coord.m_AreaFrame,"Below",false);
    }//end CategoryText
    
    //-----------------------------------------------------------
    private void DataAxisText()
    {
        // Old data-axis text is cleared before left and right labels are made from m_Coord.
        UtilText.ClearDataAxisText(m_ChartData);
        UtilText.DataAxisText(m_ChartData,m_Coord,"Left");
        UtilText.DataAxisText(m_ChartData,m_Coord,"Right");
    }//end DataAxisText
    
    //-----------------------------------------------------------
    private boolean SetValueRanges()
    {
        //Data availability
        boolean bReturn = true;
        // The ranges are worked out from the current data on every call.
            m_nMinData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
            // New arrays sized series by groups are made on each call. A false result from the
            // helper stops Create3DBars before any bar is made.
            m_nMaxData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
            m_nBarData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
            bReturn = UtilMiscellany.SetValueRanges(m_ChartData.m_nData,m_ChartData.m_nSeries,
            m_ChartData.m_nGroups,1,m_nMinData,m_nMaxData,m_nBarData);
        return bReturn;
    }//end SetValueRanges
    
    //-----------------------------------------------------------
    // Open a dialog for a chart object.
    //-----------------------------------------------------------
    public void OpenADlg(Frame frame, Canvas canvas,ChartObj chartobj,ChartDlgs chartdlgs,MouseActions2D cmd,String name,int group,int parameter)
    {
        // The dialog receives this chart's m_nPara and the coordinate type.
        chartdlgs.OpenADlg(frame, canvas,cmd,name,group,parameter,chartobj,m_nPara,m_Coord.m_strCoordType);
    }//end OpenADlg
}//end ChartType_VB_3D_STD
