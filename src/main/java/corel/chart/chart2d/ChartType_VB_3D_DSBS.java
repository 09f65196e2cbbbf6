/*
 * Builds a 3D vertical bar chart that plots the series side by side in each group against two
 * value axes. Even-numbered series are scaled on the left coordinate and odd-numbered series on
 * the right. Init needs at least two series and loads both coordinates. SetUpCoordinate then gives
 * each axis its range and places both in the same frame box. CreateDrawObj draws the grid lines,
 * builds the bars and lays out category and axis text. Bars go into the inherited m_ChartObjs map
 * under keys made of a facet prefix plus a running index, and both coordinates go to
 * Create3DVisualBars for the 3D pass.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;

/**
 * vertical simple bar 3D - dual data simple bar graph
 */
public class ChartType_VB_3D_DSBS extends ChartTypeObj implements StringTable,ChartClassLoader
{
    private UtilCoordGeneral m_CoordA; // left data 
    private UtilCoordGeneral m_CoordB; // right data 
    /**
     * Holds the left and then the right coordinate. Its slots stay null until SetUpCoordinate has
     * run, and Create3DBars passes it to Create3DVisualBars.
     */
    private UtilCoordGeneral m_CoordArray[] = new UtilCoordGeneral[2];
    
    public ChartType_VB_3D_DSBS() 
    {
        m_strChartType = new String("VB_3D_DUAL_AXIS_SBS");
        // These two values are passed with every dialog request in OpenADlg.
        m_nPara[0] = 2;
        m_nPara[1] = 1;
    }

    public boolean Init(ChartData theChartData)
    {
        m_ChartData = theChartData;
        m_ChartData.m_ChartLook.SetShowsAsOriginal();
        
        // With fewer than two series the right axis has nothing to show, so the chart is marked
        // unavailable. SetUpCoordinate and CreateDrawObj then return at once.
        if(m_ChartData.m_nSeries < 2)
        {   
            m_bAvaliableData = false;
            return false;
        }

        // Both axes load the same coordinate kind through LoadCoordinate(0), and Init returns
        // false if either load fails.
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
        m_CoordA.AbsoluteMinMaxValues(0,2);
        m_CoordA.SetSettings(m_ChartData.m_Settings[0]);
        m_CoordA.SetCoordFrame(
                        m_ChartData.m_ChartLook.m_FrameBox[1].xULC,
                        m_ChartData.m_ChartLook.m_FrameBox[1].yULC,                    
                        m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,
                        m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);        
        m_CoordA.SetUpCoordinate(new String("Vertical"),false);
        SetMarkerType();

        // Right data range
        m_CoordB.AbsoluteMinMaxValues(1,2);
        // When no right-axis settings exist yet, they are built from the left axis's settings.
        // SetSettings on the left coordinate must therefore have run before this point.
        if(m_ChartData.m_Settings[1] == null) 
        {
            m_ChartData.m_Settings[1] = new ChartSettings();
            m_ChartData.m_Settings[1].InitB(m_CoordA.m_Settings);
        }
        m_CoordB.SetSettings(m_ChartData.m_Settings[1]);        
        // Both coordinates use frame box 1, so the two axes overlay one plot area and differ only
        // in value scale.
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
        
        // The right axis draws its grid with the second zero-axis color. Category lines are drawn
        // once, from the left axis.
        m_CoordA.GradLine();
        m_CoordB.GradLine(DefaultInit.nZeroAxisColor2);
        m_CoordA.CategoryLine(false);

        GetGridNumb(m_CoordA);
        
        Create3DBars();
        
        // Text is placed using the chart's Z angle and depth. 3D mode is then reset to zero so
        // that later text is placed flat.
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
        // SetBarThicknessAndSpace fills this with the first bar's offset in the group, the bar
        // width and the gap between bars, in that order.
        double fBar[] = new double[3];
        
        // With nDarkBar at 0, even series go to the left axis and odd series to the right axis,
        // and right-axis bars are flagged in m_nPara[0].
        int nDarkBar=0;
        int nBar=0;
        
        double y1,y2;
        
        y1 = m_CoordA.m_nBaseValue*m_CoordA.m_fSpanY;
        y2 = m_CoordB.m_nBaseValue*m_CoordB.m_fSpanY;         
        
        int nSeries = m_ChartData.m_nSeries;
        int nGroups = m_ChartData.m_nGroups;
        
        // This is filled only when the gap is negative, and it is read only in that case.
        int nRightBound[] = new int[nGroups];
        
        SetBarThicknessAndSpace(fBar,nRightBound);

        m_ChartObjs.clear();
        
        // The groups facet is set to 1. Each bar key is FacetType1 followed by "0" and the running
        // bar index, so bar 12 is stored under FacetType1 + "012".
        String strFacet = new String(ChartData.FacetGroups);
        m_ChartObjs.put(new String(strFacet),new Integer(1));

        String strKey = new String(ChartData.FacetType1);
        String strIndex = new String(""+0);
        strKey += strIndex;

        for(int j=0;j<nGroups;j++)
        {
            for(int i=0;i<nSeries;i++)
            {
                // Bars step across the group by width plus gap. With fBar = {4, 10, 2}, series 1
                // starts 16 pixels into its group.
                int x = (int)(fBar[0]+i*(fBar[1]+fBar[2]));
                int y;

                int nIndex = 0; // All simple bars
                ObjectLib TrianMesh = new ObjectLib(nIndex);
                
                TrianMesh.m_Col.Init(i+3);
                
                if(i%2 == nDarkBar)
                {
                    // Example: orgY 300, value 50, value-pixel 2 and base offset 0 give y = 200,
                    // so the box spans 200 to 300. A value of −10 gives y = 320, and the box spans
                    // 300 to 320 below the origin.
                    y = m_CoordA.m_nOrgY - (int)(m_ChartData.m_nData[i][j]*m_CoordA.m_fValuePixel - y1);
                    TrianMesh.m_Box.xULC = x + m_CoordA.m_nOrgX+(int)(j*m_CoordA.m_fSpanX);
                    TrianMesh.m_Box.xLRC = TrianMesh.m_Box.xULC+(int)fBar[1];
                    TrianMesh.m_Box.yULC = (y<m_CoordA.m_nOrgY?y:m_CoordA.m_nOrgY);
                    TrianMesh.m_Box.yLRC = (y>m_CoordA.m_nOrgY?y:m_CoordA.m_nOrgY);                                            
                }
                else
                {
                    y = m_CoordB.m_nOrgY - (int)(m_ChartData.m_nData[i][j]*m_CoordB.m_fValuePixel - y2);
                    TrianMesh.m_Box.xULC = x + m_CoordB.m_nOrgX+(int)(j*m_CoordB.m_fSpanX);
                    TrianMesh.m_Box.xLRC = TrianMesh.m_Box.xULC+(int)fBar[1];
                    TrianMesh.m_Box.yULC = (y<m_CoordB.m_nOrgY?y:m_CoordB.m_nOrgY);
                    TrianMesh.m_Box.yLRC = (y>m_CoordB.m_nOrgY?y:m_CoordB.m_nOrgY);                        
                    TrianMesh.m_nPara[nDarkBar] = 1;
                }                    
                if(fBar[2] < 0.0) // clip the bar when there is no space between bars
                {
                    // When bars overlap, the right edge is cut at the group boundary so that no
                    // bar reaches into the next group.
                    if(TrianMesh.m_Box.xLRC    > nRightBound[j])
                    {
                        TrianMesh.m_Box.xLRC = nRightBound[j];
                    }    
                }

                strIndex = new String(""+nBar);
                m_ChartObjs.put(new String(strKey+strIndex),TrianMesh);
                
                nBar++;

            }
        }

        // Every series-and-group pair adds one entry, so the bare prefix reads back as nSeries ×
        // nGroups.
        m_ChartObjs.put(new String(strKey),new Integer(nBar)); // save the bar count
        
        Create3DVisualBars(m_CoordArray);
    }
        
    public void SetBarThicknessAndSpace(double fBar[],int nRightBound[])
{
    // UtilMiscellany fills fBar from the series count, the left axis's group span, the size
    // parameters and the thickness and spacing settings.
    UtilMiscellany.SetBarThicknessAndSpace( fBar,m_ChartData.m_nSeries,
                (int)m_CoordA.m_fSpanX,m_ChartData.m_fSizeSpacePara,
                m_CoordA.m_Settings.m_strBarThickness,
                m_CoordA.m_Settings.m_strBarSpacing);           
    if(fBar[2]<0.0) // When the space between bars is negative (fBar[2]<0), set the right bound for each group:
    {
        for(int i=0;i<m_ChartData.m_nGroups;i++) 
        {
            // Group i ends at the left origin plus (i+1) spans. For example, origin 50 and span 80
            // give 130 for group 0.
            nRightBound[i] = (int)(m_CoordA.m_nOrgX+(i+1)*m_CoordA.m_fSpanX);
        }
    }
    int nLen =  (m_ChartData.m_ChartLook.m_FrameBox[1].yLRC-
                m_ChartData.m_ChartLook.m_FrameBox[1].yULC);
    // The data-value font is fitted to the bar width and the frame height.
    m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt(m_ChartData.m_Settings[0].m_DataVaFont,
                                                            (int)fBar[1],nLen);           
}

    private void BarValueText()
    {
        UtilText.BarValueText(m_ChartData,m_ChartData.m_nData,2);
    }

    private void CategoryText()
    {
        // Category labels are placed both above and below the left axis's area frame.
        UtilText.CategoryText(m_ChartData,m_CoordA.m_AreaFrame,"Above",false);
        UtilText.CategoryText(m_ChartData,m_CoordA.m_AreaFrame,"Below",false);
    }
    
    private void DataAxisText()
    {
        UtilText.ClearDataAxisText(m_ChartData);            
        // After the old axis text is cleared, labels for both axes are requested on both sides.
        UtilText.DataAxisText(m_ChartData,m_CoordA,"Left");
        UtilText.DataAxisText(m_ChartData,m_CoordA,"Right");
        UtilText.DataAxisText(m_ChartData,m_CoordB,"Left");
        UtilText.DataAxisText(m_ChartData,m_CoordB,"Right"); 
    }

    public void OpenADlg(Frame  frame,Canvas canvas,ChartObj theChartObj,ChartDlgs theChartDlgs,
            MouseActions2D theMouseActions2D,String  strObj,int nPara1,int nPara2)
    {
        // Dialog requests are forwarded with this chart's parameters and the left axis's
        // coordinate type.
        theChartDlgs.OpenADlg(frame,canvas,theMouseActions2D,strObj,nPara1,nPara2,theChartObj,m_nPara,m_CoordA.m_strCoordType);
    }
}
