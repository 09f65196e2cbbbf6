/*
 * Builds a 3D vertical bar chart with two value axes and two bar columns per group. Even-numbered
 * series share the first column on the left axis, and odd-numbered series share the second column
 * on the right axis. Init needs at least two series and loads both coordinates. SetUpCoordinate
 * ranges the axes with StackedMinMaxValues and overlays them in one frame, and CreateDrawObj draws
 * the grids, bars and text. Create3DBars first rebuilds the per-series minimum and maximum values
 * through SetValueRanges and turns each into a box. It marks all but one segment in each column
 * according to the viewing angle, then stores the boxes in m_ChartObjs for Create3DVisualBars.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;

public class ChartType_VB_3D_DSTD extends ChartTypeObj implements StringTable, ChartClassLoader
{
    private UtilCoordGeneral m_CoordA; // left data 
    private UtilCoordGeneral m_CoordB; // right data 
    private UtilCoordGeneral m_CoordArray[] = new UtilCoordGeneral[2];
    
    /**
     * These arrays are indexed [series][group] and rebuilt by SetValueRanges on each Create3DBars
     * call. Each segment box runs from its min value to its max value.
     */
    public long m_nMinData[][],m_nMaxData[][],m_nBarData[][];
    
    public ChartType_VB_3D_DSTD() 
    {
        m_strChartType = new String("VB_3D_DUAL_AXIS_STD");
        m_nPara[0] = 2;
        m_nPara[1] = 1;
    }

    public boolean Init(ChartData theChartData)
    {
        m_ChartData = theChartData;
        m_ChartData.m_ChartLook.SetShowsAsOriginal();

        // With fewer than two series the chart is marked unavailable, and the setup and drawing
        // methods then return at once.
        if(m_ChartData.m_nSeries < 2)
        {   
            m_bAvaliableData = false;
            return false;
        }
        m_CoordA = (UtilCoordGeneral)LoadCoordinate(0);
        if(m_CoordA == null) return false;
                
        m_CoordB = (UtilCoordGeneral)LoadCoordinate(0);
        if(m_CoordB == null) return false;                
                        
        m_CoordA.Init(m_ChartData);
        m_CoordB.Init(m_ChartData);
                                        
        return true;
    }
    
    public void  Init(String  MarkerPath,boolean bImageMarker,int nAni)
    {
    }

    public void SetUpCoordinate()
    {
        if(!m_bAvaliableData) return;

        // Left data range
        m_CoordA.StackedMinMaxValues(0,2);
        m_CoordA.SetSettings(m_ChartData.m_Settings[0]);
        m_CoordA.SetCoordFrame(
                m_ChartData.m_ChartLook.m_FrameBox[1].xULC,
                m_ChartData.m_ChartLook.m_FrameBox[1].yULC,                    
                m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,
                m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);        
        m_CoordA.SetUpCoordinate(new String("Vertical"),false);
        SetMarkerType();

        // Right data range
        m_CoordB.StackedMinMaxValues(1,2); 
        // Missing right-axis settings are derived from the left axis's settings, which must
        // already be set.
        if(m_ChartData.m_Settings[1] == null) {
            m_ChartData.m_Settings[1] = new ChartSettings();
            m_ChartData.m_Settings[1].InitB(m_CoordA.m_Settings);
        }
        m_CoordB.SetSettings(m_ChartData.m_Settings[1]);        
        // Both axes share frame box 1 and differ only in value scale.
        m_CoordB.SetCoordFrame(
                m_ChartData.m_ChartLook.m_FrameBox[1].xULC,
                m_ChartData.m_ChartLook.m_FrameBox[1].yULC,                    
                m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,
                m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
                        
        m_CoordB.SetUpCoordinate(new String("Vertical"),false);
        
        m_CoordA.Set3DVisual(1);
        m_CoordB.Set3DVisual(1);
        
        m_CoordArray[0] = m_CoordA;
        m_CoordArray[1] = m_CoordB;
            
    }
    
    public void CreateDrawObj()
    {
        if(!m_bAvaliableData) return;
        
        m_CoordA.GradLine();
        m_CoordB.GradLine(DefaultInit.nZeroAxisColor2);
        m_CoordA.CategoryLine(false);

        GetGridNumb(m_CoordA);
        
        Create3DBars();
        
        UtilText.Set3DVisual(1,m_ChartData.m_ChartLook.m_fZAngle,m_ChartData.m_ChartLook.m_fZLength);               
        CategoryText();        
        DataAxisText();        
        UtilText.Set3DVisual(0,0.0,0.0);           
    }

    public void SetMarkerType()
    {
        m_CoordA.m_Settings.SetDefaultMarkerType(m_ChartData.m_nSeries);
    }
             
    private void Create3DBars()
    {
        // SetBarThicknessAndSpace fills this with the integer column offset, column width and gap
        // between the two columns.
        int fBar[] = new int[3];
        double y1,y2;
        
        y1 = m_CoordA.m_nBaseValue*m_CoordA.m_fSpanY;
        y2 = m_CoordB.m_nBaseValue*m_CoordB.m_fSpanY;         

        String strFacet = new String(ChartData.FacetGroups);
        int nLenStart = 0;

        // Value ranges come from the current data. If no data is found, a group count of 0 is
        // stored and no bars are made. In that case m_ChartObjs is left uncleared.
        if (!SetValueRanges()){ // check if there is data
            m_ChartObjs.put(new String(strFacet),new Integer(0));
            return;
        }
        m_ChartObjs.clear();
        // The groups facet is set to 1. Segment keys are FacetType1 followed by "0" and a running
        // index.
        m_ChartObjs.put(new String(strFacet),new Integer(1));
        String strKey = new String(ChartData.FacetType1);
        strKey += ""+0;
        
        int nSeries = m_ChartData.m_nSeries;
        int nGroups = m_ChartData.m_nGroups;
        int i,j;
        int x;
        
        int count,count0,pos,puttop;
        
        // Even series fill m_LibA1 and odd series fill m_LibA2, so five series give three and two
        // entries. The arrays are reused for every group, because each group refills all slots
        // from index 0.
        ObjectLib m_LibA1[] = new ObjectLib[nSeries/2+nSeries%2];  
        ObjectLib m_LibA2[] = new ObjectLib[nSeries/2];    
        int bStart = 0;
        // A Z angle of at least π sets bStart. In each column, bStart selects the segment with the
        // highest top edge; otherwise the segment with the lowest bottom edge is selected.
        if(m_ChartData.m_ChartLook.m_fZAngle >= Math.PI)
            bStart = 1;
        SetBarThicknessAndSpace(fBar);

        for(j=0;j<nGroups;j++){
            count = count0 = 0;
            pos = puttop = 0;
            // topmost (bStart != 0) or lowest (bStart == 0) bar edge of each axis
            int nEdge,nEdge0;
            if(bStart != 0){
                // These sentinels are replaced by the first segment of a column unless its edge
                // lies beyond 100000 pixels.
                nEdge0 =  100000;
                nEdge  =  100000;}
            else{
                nEdge  = -100000;
                nEdge0 = -100000;}
            i = 0;
        	while(i<nSeries){
                // Each group has only two horizontal slots, offset by width plus gap. With fBar =
                // {30, 15, 10}, the odd column starts 25 pixels after the even one.
                x = fBar[0] + (i%2)*(fBar[1]+fBar[2]);
                if(i%2 == 0){
                    m_LibA1[count] = new ObjectLib(0);
                    m_LibA1[count].m_Col.Init(i+3);
                    // Larger values map to smaller screen y, so the box top is whichever of the
                    // two is smaller. For example, orgY 300, value-pixel 2, base 0, min 20 and max
                    // 50 give a box from 200 to 260.
                    int by1 = (int)(m_nMaxData[i][j] * m_CoordA.m_fValuePixel - y1);
                    int yy1 = m_CoordA.m_nOrgY - by1;
                    int yy2 = m_CoordA.m_nOrgY - (int)(m_nMinData[i][j]*m_CoordA.m_fValuePixel - y1);
                    m_LibA1[count].m_Box.xULC = x + m_CoordA.m_nOrgX+
                                (int)(j*m_CoordA.m_fSpanX);
                    m_LibA1[count].m_Box.xLRC = m_LibA1[count].m_Box.xULC+fBar[1];
                    m_LibA1[count].m_Box.yULC = (yy1<yy2?yy1:yy2);
                    m_LibA1[count].m_Box.yLRC = (yy1>yy2?yy1:yy2);

                    // Screen y grows downward, so the smallest yULC is the highest segment and the
                    // largest yLRC is the lowest.
                    if( bStart != 0 && (m_LibA1[count].m_Box.yULC < nEdge)){
                        nEdge = m_LibA1[count].m_Box.yULC;
                        pos = count;}
                    else if( bStart == 0 && (m_LibA1[count].m_Box.yLRC > nEdge)){
                        nEdge = m_LibA1[count].m_Box.yLRC;
                        pos = count;}
                    count++;
                }                    
                else{                    
                    m_LibA2[count0] = new ObjectLib(0);
                    m_LibA2[count0].m_Col.Init(i+3);
                    int by2 = m_CoordB.m_nOrgY - (int)(m_nMaxData[i][j]*m_CoordB.m_fValuePixel - y2);
                    int yy3 = m_CoordB.m_nOrgY - (int)(m_nMinData[i][j]*m_CoordB.m_fValuePixel - y2);

                    m_LibA2[count0].m_Box.xULC = x + m_CoordB.m_nOrgX + (int)(j*m_CoordB.m_fSpanX);
                    m_LibA2[count0].m_Box.xLRC = m_LibA2[count0].m_Box.xULC+fBar[1];
                    m_LibA2[count0].m_Box.yULC = (by2<yy3?by2:yy3);
                    m_LibA2[count0].m_Box.yLRC = (by2>yy3?by2:yy3);                                    
                    // This flag marks the segment as belonging to the right axis.
                    m_LibA2[count0].m_nPara[0] = 1;
                    
                    if( bStart != 0 && (m_LibA2[count0].m_Box.yULC<nEdge0)){
                        nEdge0 = m_LibA2[count0].m_Box.yULC;
                        puttop = count0;}
                    else if( bStart == 0 && (m_LibA2[count0].m_Box.yLRC > nEdge0)){
                        nEdge0 = m_LibA2[count0].m_Box.yLRC;
                        puttop = count0;}
                    count0++;           
                }
                i++;
            }    

            // Every segment except the selected one gets m_nPara[1] = 1. Left-axis segments are
            // stored before right-axis ones, and nLenStart keeps counting across groups, so the
            // keys have no gaps.
            for(i=0;i<count;i++){
                if( i!=pos )    m_LibA1[i].m_nPara[1] = 1;
                m_ChartObjs.put(new String(strKey+nLenStart),m_LibA1[i]);             
                nLenStart++;
            }
            for(i=0;i<count0;i++){
                if( i!=puttop)  m_LibA2[i].m_nPara[1] = 1;
                m_ChartObjs.put(new String(strKey+nLenStart),m_LibA2[i]);
                nLenStart++;
            }

        }

        // Each series adds one segment per group, so this count equals nSeries × nGroups.
        m_ChartObjs.put(new String(strKey),new Integer(nLenStart)); // save the bar count
        
        Create3DVisualBars(m_CoordArray);
    }

    public void SetBarThicknessAndSpace(int fBar[])
    {       
        UtilMiscellany.SetBarThicknessAndSpace( 2, (int)m_CoordA.m_fSpanX,
                        m_ChartData.m_fSizeSpacePara,
                        m_CoordA.m_Settings.m_strBarThickness,
                        m_CoordA.m_Settings.m_strBarSpacing,
                        fBar);           
        // The width is scaled by 3/4 (truncated, since fBar is int) but kept no smaller than the
        // first size parameter, and the gap is scaled by 5/4. The offset then centres both columns
        // and the gap in the span. Span 100, width 20 and gap 8 give width 15, gap 10 and offset
        // (100 − 30 − 10)/2 = 30.
        fBar[1] *= 3.0/4.0;
        fBar[1] = Math.max(fBar[1],(int)m_ChartData.m_fSizeSpacePara[0]);
        fBar[2] *= 5.0/4.0;
        fBar[0] = ((int)m_CoordA.m_fSpanX - fBar[1]*2 - fBar[2])/2;
           
        int nLen =  (m_ChartData.m_ChartLook.m_FrameBox[1].yLRC-
                m_ChartData.m_ChartLook.m_FrameBox[1].yULC);
        // The data-value font is fitted to the column width and the frame height.
        m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt(m_ChartData.m_Settings[0].m_DataVaFont,
                fBar[1],nLen);           
    }
    
    private void BarValueText()
    {
        UtilText.BarValueText(m_ChartData,m_nBarData,2);    
    }

    private void CategoryText()
    {
        UtilText.CategoryText(m_ChartData,m_CoordA.m_AreaFrame,"Above",false);
        UtilText.CategoryText(m_ChartData,m_CoordA.m_AreaFrame,"Below",false);
    }
    
    private void DataAxisText()
    {
        UtilText.ClearDataAxisText(m_ChartData);            
        UtilText.DataAxisText(m_ChartData,m_CoordA,"Left");
        UtilText.DataAxisText(m_ChartData,m_CoordA,"Right");
        UtilText.DataAxisText(m_ChartData,m_CoordB,"Left");
        UtilText.DataAxisText(m_ChartData,m_CoordB,"Right"); 
    }
    
    /**
     * Allocates arrays sized series × groups and returns UtilMiscellany's result. When that result
     * is false, Create3DBars makes no segments.
     */
    private boolean SetValueRanges() // retrieve the max and min values for every group
    {
        boolean b = false;
        // The ranges are built from the current data on every call.
            m_nMinData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
            m_nMaxData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
            m_nBarData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
            b = UtilMiscellany.SetValueRanges(m_ChartData.m_nData,
                                              m_ChartData.m_nSeries,
                                              m_ChartData.m_nGroups, 2,
                                              m_nMinData, m_nMaxData, m_nBarData);
        return b;
    }

    public void OpenADlg(Frame  frame,Canvas canvas,ChartObj theChartObj,ChartDlgs theChartDlgs,
            MouseActions2D theMouseActions2D,String  strObj,int nPara1,int nPara2)
    {
        // Dialog requests are forwarded with this chart's parameters and the left axis's
        // coordinate type.
        theChartDlgs.OpenADlg(frame,canvas,theMouseActions2D,strObj,nPara1,nPara2,theChartObj,m_nPara,m_CoordA.m_strCoordType);
    }
}
