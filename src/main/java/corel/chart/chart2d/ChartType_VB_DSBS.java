/*
 * Draws a dual-axis side-by-side vertical bar chart in which two coordinate systems share the
 * whole plot frame, even-numbered series scaled on the first and odd-numbered series on the
 * second. Init loads both coordinates and rejects data with fewer than two series. SetUpCoordinate
 * sets each axis from absolute min/max values. CreateDrawObj then builds grid lines, one rectangle
 * per series and group from the raw values, value labels and axis text. Rectangles go into the
 * shared ChartData draw-object map under series-major keys, with group and series counts stored
 * beside them.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;

public class ChartType_VB_DSBS extends ChartTypeObj implements StringTable, ChartClassLoader
{
 private UtilCoordGeneral m_CoordA,m_CoordB;

 public ChartType_VB_DSBS()
 {
    m_strChartType = new String("VB_DUAL_AXIS_SBS");
    // m_nPara is handed unchanged to the dialog code in OpenADlg.
    m_nPara[0] = 2;
    m_nPara[1] = 1;
 }
 public boolean Init(ChartData data)
 {
    m_ChartData = data;
    m_ChartData.m_ChartLook.SetShowsAsOriginal();
    
    // Fewer than two series leaves the second axis empty, so the chart is flagged unavailable and
    // later stages return at once.
    if( m_ChartData.m_nSeries < 2)
    {
       m_bAvaliableData = false;
       return false;
    }
    
    m_CoordA =(UtilCoordGeneral)ChartObj.LoadCoordinate(0);
    if(m_CoordA == null) return false;
    m_CoordB =(UtilCoordGeneral)ChartObj.LoadCoordinate(0);
    if(m_CoordB == null)     return false;
    
    m_CoordA.Init(m_ChartData);
    m_CoordB.Init(m_ChartData);
    
    return true;
 }
 public void Init(String path, boolean dual, int group)
 {}
 
 public void SetUpCoordinate() 
 {
    if( !m_bAvaliableData)
       return;
    
    //set up the first coordinate     
    m_CoordA.AbsoluteMinMaxValues(0,2);
    m_CoordA.SetSettings(m_ChartData.m_Settings[0]);
    m_CoordA.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC,m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
                           m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
    m_CoordA.SetUpCoordinate(new String("Vertical"),false);
    SetMarkerType();
    
    //set up the second coordinate
    m_CoordB.AbsoluteMinMaxValues(1,2);
    // The second settings object is derived from A's settings when absent, so A must be set up
    // first.
    if( m_ChartData.m_Settings[1] ==null)
    {
      m_ChartData.m_Settings[1] = new ChartSettings();
      m_ChartData.m_Settings[1].InitB(m_CoordA.m_Settings );
    }
    m_CoordB.SetSettings(m_ChartData.m_Settings[1]);
    // Unlike the bipolar chart, both coordinates cover the same full frame and differ only in
    // value scale.
    m_CoordB.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC,m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
                           m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
    m_CoordB.SetUpCoordinate(new String("Vertical"),false);
 }
 public void CreateDrawObj()
 {
    if( !m_bAvaliableData)
       return;

    m_CoordA.GradLine();
    // The second axis draws its grid with the second zero-axis colour so the two scales can be
    // told apart.
    m_CoordB.GradLine(DefaultInit.nZeroAxisColor2 );
    // Category lines come only from A; both axes share the same frame and category spacing.
    m_CoordA.CategoryLine(false);
    GetGridNumb(m_CoordA);

    RectGSBar();
    // Value labels show the raw data, since bars here are not stacked.
    UtilText.BarValueText(m_ChartData,m_ChartData.m_nData,2);
    CategoryText();
    DataAxisText();

 }
 
/*##########################和图形相关的函数#########################*/
 public void SetMarkerType()
 {
    m_CoordA.m_Settings.SetDefaultMarkerType(m_ChartData.m_nSeries);
 }


 private void RectGSBar()
 {

    //save the bar data to draw
    double [] BarPara = new double[3];   //bar data for draw

    double org1 = m_CoordA.m_nBaseValue*m_CoordA.m_fSpanY;
    double org2 = m_CoordB.m_nBaseValue*m_CoordB.m_fSpanY;

    String RectKey = new String(ChartData.Rect);
    int nSeries = m_ChartData.m_nSeries;
     int gs = m_ChartData.m_nGroups;
    int [] ClipX = new int[gs];

    SetBarThicknessAndSpace(BarPara,ClipX);

    for(int i=0;i<nSeries;i++)
    {
       int index = i*gs;

       // Every series gets its own column in the slot. E.g. BarPara {10,20,4}: series 0 starts 10
       // px in, series 1 at 34, series 2 at 58.
       int left = (int)(BarPara[0] + i*(BarPara[1] + BarPara[2]));

       for(int j=0;j<gs;j++)
       {
          int h;
          ObjectLib g = new ObjectLib(0);
          g.m_Col.Init( i + 3);

          if ( i%2 == 0)
          {
             // Bars run from the value to the axis origin. With m_nOrgY 300, m_fValuePixel 2 and
             // org1 0, value -10 gives h 320, so the box spans y 300 to 320, below the origin.
             h = m_CoordA.m_nOrgY - (int)(m_ChartData.m_nData[i][j]*m_CoordA.m_fValuePixel - org1);
             g.m_Box.xULC   =  left + m_CoordA.m_nOrgX+(int)(j*m_CoordA.m_fSpanX);
             g.m_Box.xLRC =  g.m_Box.xULC + (int)BarPara[1];
             g.m_Box.yULC =  h < m_CoordA.m_nOrgY ?h:m_CoordA.m_nOrgY;
             g.m_Box.yLRC =  h > m_CoordA.m_nOrgY ?h:m_CoordA.m_nOrgY;
          }
          else
          {
             h = m_CoordB.m_nOrgY - (int)(m_ChartData.m_nData[i][j]*m_CoordB.m_fValuePixel - org2);
             g.m_Box.xULC   =  left + m_CoordB.m_nOrgX+(int)(j*m_CoordB.m_fSpanX);
             g.m_Box.xLRC =  g.m_Box.xULC + (int)BarPara[1];
             g.m_Box.yULC =  h < m_CoordB.m_nOrgY ?h:m_CoordB.m_nOrgY;
             g.m_Box.yLRC =  h > m_CoordB.m_nOrgY ?h:m_CoordB.m_nOrgY;
          }

          // A negative gap means bars overlap, and the right edge is clipped to the end of its
          // category slot so bars cannot spill into the next group.
          if( BarPara[2] < 0 )
             if( g.m_Box.xLRC > ClipX[j])
             g.m_Box.xLRC = ClipX[j];

         m_ChartData.m_DrawObject.put(new String(RectKey+(index+j)),g);
       }
    }

    m_ChartData.m_DrawObjNum.put(new String(RectKey+"G"),new Integer(gs) );
    m_ChartData.m_DrawObjNum.put(new String(RectKey+"S"),new Integer(nSeries) );
 }

 public void SetBarThicknessAndSpace(double [] BarG,int [] ClipX)
 {
      UtilMiscellany.SetBarThicknessAndSpace(BarG,m_ChartData.m_nSeries,
            (int)m_CoordA.m_fSpanX, m_ChartData.m_fSizeSpacePara,
            m_CoordA.m_Settings.m_strBarThickness, m_CoordA.m_Settings.m_strBarSpacing);
      // ClipX is filled only when the gap is negative, since only then is it read. E.g. m_nOrgX 50
      // and m_fSpanX 80 put group 0's limit at 130 and group 1's at 210.
      if( BarG[2] < 0)
       for(int i=0;i<m_ChartData.m_nGroups;i++)
          ClipX[i] = (int)(m_CoordA.m_nOrgX + (i+1)*m_CoordA.m_fSpanX);

    //根据情况重置数据值的字体的大小 和加号的大小 这里只改变字体的大小大小就可以
    int Height  = m_ChartData.m_ChartLook.m_FrameBox[1].yLRC - m_ChartData.m_ChartLook.m_FrameBox[1].yULC;
    // Data-value font is resized from the bar width and the plot height.
    m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt(m_ChartData.m_Settings[0].m_DataVaFont,(int)BarG[1],Height);

 }

 private void BarValueText()
 {
    UtilText.BarValueText(m_ChartData,m_ChartData.m_nData,2);
 }
 private void CategoryText()
 {
    UtilText.CategoryText(m_ChartData,m_CoordA.m_AreaFrame,"Above",false);
    // Both label rows use A's frame, because the two coordinates occupy the same area.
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

/*****************************************************************************************
/                      执行对话框
/
/*****************************************************************************************/
 public void OpenADlg(Frame parent ,Canvas Attr,ChartObj object,ChartDlgs dlgs,MouseActions2D Left,
                      String ViewName,int dlg_index,int size)
 {
    // Passes this chart's m_nPara and A's coordinate type to the dialog.
    dlgs.OpenADlg(parent,Attr,Left,ViewName,dlg_index,size,object,m_nPara,m_CoordA.m_strCoordType);
 }
}
