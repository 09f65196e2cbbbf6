/*
 * Draws a bipolar side-by-side vertical bar chart by splitting the plot frame at its vertical
 * midpoint into two coordinates. The upper one is m_CoordA and the lower one is m_CoordB, and each
 * bar is placed by its series' parity. Init needs at least two series and loads both coordinates.
 * SetUpCoordinate must run next to size them. CreateDrawObj then draws lines, bars, value labels
 * and axis text. Bars go straight into m_ChartData.m_DrawObject under numbered Rect keys, and the
 * group and series counts are stored in m_DrawObjNum.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;

//------------------------------------------------------------
// Bipolar Vertical Bar - Side-by-Side Type Chart.
// Even series are drawn in the upper coordinate, odd series in the lower one.
//------------------------------------------------------------

public class ChartType_VB_BSBS extends ChartTypeObj implements StringTable, ChartClassLoader
{
    /**
     * A spans from the frame top to the midpoint and B from the midpoint to the bottom. A's
     * settings also drive marker types and bar sizing.
     */
    private UtilCoordGeneral m_CoordA,m_CoordB;
    
    //m_nPara[0] scaling divisions
    public ChartType_VB_BSBS()
    {
        m_strChartType = new String("VB_BIPOLAR_SBS");
        m_nPara[0] = 3;//Scale Y1 regarding A and B
        m_nPara[1] = 1;
    }//end ChartType_VB_BSBS
    
    //-----------------------------------------------------------
    // Init all the property variables before drawing the chart,
    // and check the data availability.
    //-----------------------------------------------------------
    public boolean Init(ChartData ChartData)
    {
        m_ChartData = ChartData;
        m_ChartData.m_ChartLook.SetShowsAsOriginal();
        // Only the series count is checked, so fewer than two series mark the chart as empty.
        if(m_ChartData.m_nSeries < 2) {
            m_bAvaliableData = false;
            return false;
        }
        m_CoordA = (UtilCoordGeneral)ChartObj.LoadCoordinate(0);
        if(m_CoordA == null)
            return false;
        // If either load returns null, Init returns false before either coordinate is initialised.
        m_CoordB = (UtilCoordGeneral)ChartObj.LoadCoordinate(0);
        if(m_CoordB == null)
            return false;
        m_CoordA.Init(m_ChartData);
        m_CoordB.Init(m_ChartData);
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
        // Integer midpoint of the frame: top 40 and bottom 361 give 200, and both halves share
        // that row.
        int nCenter = (m_ChartData.m_ChartLook.m_FrameBox[1].yULC+m_ChartData.m_ChartLook.m_FrameBox[1].yLRC)/2;
        if(!m_bAvaliableData)
            return;
        
        m_CoordA.AbsoluteMinMaxValues(0,2);
        m_CoordA.SetSettings(m_ChartData.m_Settings[0]);
        m_CoordA.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC,
        m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
        m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, nCenter);
        m_CoordA.SetUpCoordinate(new String("Vertical"), false);
        // Marker types are read from m_CoordA.m_Settings, so this call must follow SetSettings.
        SetMarkerType();
        
        m_CoordB.AbsoluteMinMaxValues(1,2);
        // On the first setup, B's settings are made from A's through InitB. Later setups reuse
        // them.
        if (m_ChartData.m_Settings[1] == null)
        {
            m_ChartData.m_Settings[1] = new ChartSettings();
            m_ChartData.m_Settings[1].InitB(m_CoordA.m_Settings);
        }
        m_CoordB.SetSettings(m_ChartData.m_Settings[1]);
        m_CoordB.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC, nCenter,
        m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,
        m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
        m_CoordB.SetUpCoordinate(new String("Vertical"), false);
    }
    
    //-----------------------------------------------------------
    // Create Draw Objects.
    //-----------------------------------------------------------
    public void CreateDrawObj()
    {
        if(!m_bAvaliableData)// no avaliable data
            return ;
        
        m_CoordA.GradLine();
        // B's grid uses a separate zero-axis colour from A's.
        m_CoordB.GradLine(DefaultInit.nZeroAxisColor2);
        m_CoordA.CategoryLine(false);
        m_CoordB.CategoryLine(false);
        
        // Grid numbers are taken from A only.
        GetGridNumb(m_CoordA);
        
        //Create Bars
        RectGSBar();
        UtilText.BarValueText(m_ChartData,m_ChartData.m_nData,2);
        CategoryText();
        DataAxisText();
    }//end CreateDrawObj
    
    //-----------------------------------------------------------
    // Create Marker Type.
    //-----------------------------------------------------------
    public void SetMarkerType()
    {
        m_CoordA.m_Settings.SetDefaultMarkerType(m_ChartData.m_nSeries);
    }//end SetMarkerType
    
    //-----------------------------------------------------------
    // Create Bars.
    //-----------------------------------------------------------
    private void RectGSBar()
    {
        double[]baseArray = new double[3];
        // Each half keeps its own base offset, because the two coordinates scale independently.
        double dRatioBaseA = m_CoordA.m_nBaseValue*m_CoordA.m_fSpanY;
        double dRatioBaseB = m_CoordB.m_nBaseValue*m_CoordB.m_fSpanY;
        String strRect = new String(ChartData.Rect);
        int nSeries = m_ChartData.m_nSeries;
        int nGroups = m_ChartData.m_nGroups;
        int[]nMaxPos = new int[nGroups];
        SetBarThicknessAndSpace(baseArray,nMaxPos);
        
        //Even SeriesA ODD SeriesB
        for (int nDiv = 0; nDiv < nSeries; nDiv++)
        {
            // Keys run series-major: with 4 groups, series 2 in group 1 is stored as Rect9.
            int nInde = nDiv*nGroups;
            // Series offset inside a group slot: each earlier series adds one width plus one
            // spacing.
            int nXPos = (int)(baseArray[0] + nDiv*(baseArray[1]+baseArray[2]));//Series offset
            ObjectLib Obj;
            
            for (int nGroup = 0; nGroup < nGroups; nGroup++)
            {
                Obj = new ObjectLib(0);
                Obj.m_Col.Init(nDiv+3);
                //Create Box
                if (nDiv%2 == 0) {
                    int nYPos = m_CoordA.m_nOrgY -
                        (int)(m_ChartData.m_nData[nDiv][nGroup]*m_CoordA.m_fValuePixel - dRatioBaseA);
                    Obj.m_Box.xULC = nXPos + m_CoordA.m_nOrgX + (int)(nGroup*m_CoordA.m_fSpanX);//Group
                    Obj.m_Box.xLRC = Obj.m_Box.xULC + (int)baseArray[1];//Series width
                    Obj.m_Box.yULC = nYPos < m_CoordA.m_nOrgY ? nYPos : m_CoordA.m_nOrgY;
                    Obj.m_Box.yLRC = nYPos > m_CoordA.m_nOrgY ? nYPos : m_CoordA.m_nOrgY;
                } else {
                    int nYPos = m_CoordB.m_nOrgY -
                        (int)(m_ChartData.m_nData[nDiv][nGroup]*m_CoordB.m_fValuePixel - dRatioBaseB);
                    Obj.m_Box.xULC = nXPos + m_CoordB.m_nOrgX + (int)(nGroup*m_CoordB.m_fSpanX);//Group
                    Obj.m_Box.xLRC = Obj.m_Box.xULC + (int)baseArray[1];//Series width
                    Obj.m_Box.yULC = nYPos < m_CoordB.m_nOrgY ? nYPos : m_CoordB.m_nOrgY;
                    Obj.m_Box.yLRC = nYPos > m_CoordB.m_nOrgY ? nYPos : m_CoordB.m_nOrgY;
                }
                // A negative spacing makes bars overlap, so the right edge is clipped to the limit
                // of its group's slot.
                if(baseArray[2] < 0 && Obj.m_Box.xLRC > nMaxPos[nGroup])
                    Obj.m_Box.xLRC = nMaxPos[nGroup];
                m_ChartData.m_DrawObject.put(new String(strRect+(nInde + nGroup)),Obj);
            }//end managing a Bar
        }
        // The group and series counts are stored so users of the Rect keys know their range.
        m_ChartData.m_DrawObjNum.put(new String(strRect + "G"), new Integer(nGroups));
        m_ChartData.m_DrawObjNum.put(new String(strRect + "S"), new Integer(nSeries));
    }//end RectGSBar
    
    //-----------------------------------------------------------
    // Set the bars' thickness and spacing value.
    //-----------------------------------------------------------
    public void SetBarThicknessAndSpace(double[]cfArray,int[]nLimit)
    {
        UtilMiscellany.SetBarThicknessAndSpace(
            cfArray,
            m_ChartData.m_nSeries,
            (int)m_CoordA.m_fSpanX,
            m_ChartData.m_fSizeSpacePara,
            m_CoordA.m_Settings.m_strBarThickness,
            m_CoordA.m_Settings.m_strBarSpacing);
        // Limits are filled only for negative spacing. Otherwise nLimit stays zero and the clip
        // check never reads it.
        if(cfArray[2] < 0)
            for(int i = 0; i < m_ChartData.m_nGroups; i++)
                nLimit[i] = (int)(m_CoordA.m_nOrgX+(i+1)*m_CoordA.m_fSpanX);
        int nHeight = m_ChartData.m_ChartLook.m_FrameBox[1].yLRC -
            m_ChartData.m_ChartLook.m_FrameBox[1].yULC;
        // The data-value font is fitted to the bar width and the full frame height.
        m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt(m_ChartData.m_Settings[0].m_DataVaFont,
        (int)cfArray[1],nHeight);
    }//end SetBarThicknessAndSpace
    
    //-----------------------------------------------------------
    // Write bar values.
    //-----------------------------------------------------------
    private void BarValueText()
    {
        UtilText.BarValueText(m_ChartData,m_ChartData.m_nData,2);
    }//end BarValueText
    
    //-----------------------------------------------------------
    // Show Category text.
    //-----------------------------------------------------------
    private void CategoryText()
    {
        // Category text goes above A's area and below B's, the outer edges of the split frame.
        UtilText.CategoryText(m_ChartData,m_CoordA.m_AreaFrame,"Above",false);
        UtilText.CategoryText(m_ChartData,m_CoordB.m_AreaFrame,"Below",false);
    }//end CategoryText
    
    //-----------------------------------------------------------
    private void DataAxisText()
    {
        // After clearing, left and right labels are added for each half.
        UtilText.ClearDataAxisText(m_ChartData);
        UtilText.DataAxisText(m_ChartData,m_CoordA,"Left");
        UtilText.DataAxisText(m_ChartData,m_CoordA,"Right");
        UtilText.DataAxisText(m_ChartData,m_CoordB,"Left");
        UtilText.DataAxisText(m_ChartData,m_CoordB,"Right");
    }//end DataAxisText
    
    //-----------------------------------------------------------
    // Open a dialog for a chart object.
    //-----------------------------------------------------------
    public void OpenADlg(Frame frame, Canvas canvas,ChartObj chartobj,ChartDlgs chartdlgs,MouseActions2D cmd,String name,int group,int parameter)
    {
        // The dialog is given A's coordinate type for both halves.
        chartdlgs.OpenADlg(frame, canvas,cmd,name,group,parameter,chartobj,m_nPara,m_CoordA.m_strCoordType);
    }//end OpenADlg
}
