/*
 * Draws a two-axis vertical bar chart whose plot frame is split at its vertical midpoint: the
 * first coordinate fills the upper half and the second fills the lower half. Init loads both
 * coordinates and rejects data with fewer than two series. SetUpCoordinate is meant to run before
 * CreateDrawObj, since the bar geometry reads each coordinate's origin, spans and pixel scale.
 * Even-numbered series are drawn against the upper coordinate and odd-numbered series against the
 * lower one, each bar spanning a min/max range filled by SetValueRanges. Rectangles go into the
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

public class ChartType_VB_BSTD extends ChartTypeObj implements StringTable, ChartClassLoader
{    
 //因为现在最多只支持两个坐标系 则将这两个放入这里面进行操作 
 private UtilCoordGeneral m_CoordA,m_CoordB;
 //条柱的最大最小值 以及 该条柱的高度
 public long [][] m_nMinData;
 /**
  * Set to null when the range computation fails; CreateDrawObj tests it to skip value labels, and
  * the next SetValueRanges call reallocates all three arrays.
  */
 public long [][] m_nMaxData;
 /**
  * Passed to the value-label helper as the numbers shown on the bars.
  */
 public long [][] m_nBarData;  

 public ChartType_VB_BSTD()
 {
    m_strChartType = new String("VB_BIPOLAR_STD");
    // m_nPara is handed unchanged to the dialog code in OpenADlg.
    m_nPara[0] = 3;
    m_nPara[1] = 1;
 }
 
 public boolean Init(ChartData data)
 {
    m_ChartData = data;
     m_ChartData.m_ChartLook.SetShowsAsOriginal();
    // With fewer than two series there is nothing for the lower axis, so the chart is flagged
    // unavailable and SetUpCoordinate and CreateDrawObj return at once.
    if( m_ChartData.m_nSeries < 2)
    {
       m_bAvaliableData = false;
       return false;
    }
    
    m_CoordA =(UtilCoordGeneral)ChartObj.LoadCoordinate(0);
    if(m_CoordA == null) return false;
    // Both coordinates are loaded with the same argument, so each half gets the same kind of
    // coordinate.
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
    // Midpoint of the plot frame: A's frame ends here and B's frame starts here.
    int ycenter = (m_ChartData.m_ChartLook.m_FrameBox[1].yULC + m_ChartData.m_ChartLook.m_FrameBox[1].yLRC)/2;

    if( !m_bAvaliableData)
       return;
    
    //set up the first coordinate     
    m_CoordA.StackedMinMaxValues(0,2);
    m_CoordA.SetSettings(m_ChartData.m_Settings[0]);
    m_CoordA.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC,m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
                           m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,ycenter);
    m_CoordA.SetUpCoordinate(new String("Vertical"),false);
    SetMarkerType();
    
    //set up the second coordinate
    m_CoordB.StackedMinMaxValues(1,2);
    // The second settings object is created lazily from A's settings, so A must receive its
    // settings first.
    if( m_ChartData.m_Settings[1] ==null)
    {
      m_ChartData.m_Settings[1] = new ChartSettings();
      m_ChartData.m_Settings[1].InitB(m_CoordA.m_Settings );
    }
    m_CoordB.SetSettings(m_ChartData.m_Settings[1]);
    m_CoordB.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC,ycenter,
                           m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
    m_CoordB.SetUpCoordinate(new String("Vertical"),false);
 }
 
 public void CreateDrawObj()
 {
    if( !m_bAvaliableData)
       return;

    m_CoordA.GradLine();
    m_CoordB.GradLine(DefaultInit.nZeroAxisColor2 );
    m_CoordA.CategoryLine(false);
    m_CoordB.CategoryLine(false);
    GetGridNumb(m_CoordA);

    RectGSBar();

    if (m_nMaxData != null )
       UtilText.BarValueText(m_ChartData,m_nBarData,2);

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
    int [] BarPara = new int[3];

    // Pixel offset of each axis base value, subtracted below so bar heights are measured from the
    // base rather than from zero.
    double org1 = m_CoordA.m_nBaseValue*m_CoordA.m_fSpanY;
    double org2 = m_CoordB.m_nBaseValue*m_CoordB.m_fSpanY;

    String RectKey = new String(ChartData.Rect);

    // On failure zero group and series counts are stored, so readers of the map find no bars.
    if ( !SetValueRanges())
    {
       m_ChartData.m_DrawObjNum.put(new String(RectKey+"G"),new Integer(0) );
       m_ChartData.m_DrawObjNum.put(new String(RectKey+"S"),new Integer(0) );
       return ;
    }

    int nSeries = m_ChartData.m_nSeries;
     int gs = m_ChartData.m_nGroups;
    SetBarThicknessAndSpace(BarPara);

    for(int i=0;i<nSeries;i++)
    {
       int index = i*gs;

       // Odd series shift right by one bar width plus the gap, giving two columns per category
       // slot. Even series sit on the left, odd on the right, and series of the same parity share
       // a column and differ only in their min/max ranges. E.g. BarPara {15,30,10}: even series
       // start 15 px into the slot, odd ones at 55.
       int bottom = (BarPara[1] + BarPara[2])*(i%2);
       int left = BarPara[0] + bottom;

       for(int j=0;j<gs;j++)
       {
          int h1,h2;
          ObjectLib g = new ObjectLib(0);
          g.m_Col.Init( i + 3);
          if ( i%2 == 0)
          {
             // Value to screen y: with m_nOrgY 200, m_fValuePixel 0.5 and org1 0, max 100 gives h1
             // 150 and min 40 gives h2 180, so the box spans y 150 to 180. Taking the min and max
             // of h1 and h2 keeps the box ordered for negative values too.
             h1 = m_CoordA.m_nOrgY - (int)(m_nMaxData[i][j]*m_CoordA.m_fValuePixel -org1);
             h2 = m_CoordA.m_nOrgY - (int)(m_nMinData[i][j]*m_CoordA.m_fValuePixel -org1);

             g.m_Box.xULC   =  left + m_CoordA.m_nOrgX+(int)(j*m_CoordA.m_fSpanX);
             g.m_Box.xLRC =  g.m_Box.xULC + BarPara[1];
             g.m_Box.yULC =  h1 < h2 ? h1:h2;
             g.m_Box.yLRC =  h1 > h2 ? h1:h2;
          }
          else
          {
             h1 = m_CoordB.m_nOrgY - (int)(m_nMaxData[i][j]*m_CoordB.m_fValuePixel - org2);
             h2 = m_CoordB.m_nOrgY - (int)(m_nMinData[i][j]*m_CoordB.m_fValuePixel -org2);

             g.m_Box.xULC   =  left + m_CoordB.m_nOrgX+(int)(j*m_CoordB.m_fSpanX);
             g.m_Box.xLRC =  g.m_Box.xULC + BarPara[1];
             g.m_Box.yULC =  h1 < h2 ? h1:h2;
             g.m_Box.yLRC =  h1 > h2 ? h1:h2;
          }

         // Keyed by series index times group count plus group, so series 1 group 0 follows the
         // last group of series 0.
         m_ChartData.m_DrawObject.put(new String(RectKey+(index+j)),g);
       }
    }

    m_ChartData.m_DrawObjNum.put(new String(RectKey+"G"),new Integer(gs) );
    m_ChartData.m_DrawObjNum.put(new String(RectKey+"S"),new Integer(nSeries) );
 }
 
 public void SetBarThicknessAndSpace(int [] BarG)
 {
      UtilMiscellany.SetBarThicknessAndSpace(2,(int)m_CoordA.m_fSpanX, m_ChartData.m_fSizeSpacePara,
            m_CoordA.m_Settings.m_strBarThickness, m_CoordA.m_Settings.m_strBarSpacing,
            BarG);
      
    // Narrows bars and widens the gap, then recentres the pair in the slot. E.g. span 100 with
    // width 40 and gap 8 gives width 30, gap 10 and left margin (100-60-10)/2 = 15. The width
    // never drops below m_fSizeSpacePara[0].
    BarG[1] = (int)(BarG[1]*0.75);
    BarG[1] = Math.max(BarG[1],(int)m_ChartData.m_fSizeSpacePara[0]); 
    
    BarG[2] = (int)(BarG[2]*1.25);
    BarG[0] = ((int)m_CoordA.m_fSpanX - 2*BarG[1]-BarG[2])/2;

    //根据情况重置数据值的字体的大小 和加号的大小 这里只改变字体的大小大小就可以 
    int Height  = m_ChartData.m_ChartLook.m_FrameBox[1].yLRC - m_ChartData.m_ChartLook.m_FrameBox[1].yULC;
    // Data-value font is resized from the final bar width and the plot height.
    m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt(m_ChartData.m_Settings[0].m_DataVaFont,BarG[1],Height);
    
 }
 
 
 private void BarValueText()
 {
    UtilText.BarValueText(m_ChartData,m_nBarData,2);
 }
 
 private void CategoryText()
 {
    UtilText.CategoryText(m_ChartData,m_CoordA.m_AreaFrame,"Above",false);
    UtilText.CategoryText(m_ChartData,m_CoordB.m_AreaFrame,"Below",false);    
 }
 
 private void DataAxisText()
 {
     UtilText.ClearDataAxisText(m_ChartData);
     UtilText.DataAxisText(m_ChartData,m_CoordA,"Left");
     UtilText.DataAxisText(m_ChartData,m_CoordA,"Right");
     
     UtilText.DataAxisText(m_ChartData,m_CoordB,"Left");
     UtilText.DataAxisText(m_ChartData,m_CoordB,"Right");    
 }
 
 
 private boolean SetValueRanges()
 {
       boolean OK = true;
       
     if( m_nMaxData == null || m_nMaxData.length != m_ChartData.m_nSeries
         || (m_nMaxData.length > 0 && m_nMaxData[0].length != m_ChartData.m_nGroups) )
     {    
          // Sized from the current series and group counts, and reallocated when those counts change.
          m_nMinData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
          m_nMaxData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
          m_nBarData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
      }
          
     // Fills the min, max and bar arrays from the raw data; a false result clears m_nMaxData.
     OK = UtilMiscellany.SetValueRanges(m_ChartData.m_nData,m_ChartData.m_nSeries,m_ChartData.m_nGroups,2,m_nMinData,m_nMaxData,m_nBarData);
     if( !OK )
          m_nMaxData = null;
    return OK;
     
 }



/*##################对话框设置函数#############################*/
 public void OpenADlg(Frame parent ,Canvas Attr ,ChartObj object ,ChartDlgs dlgs,MouseActions2D Left,
                      String ViewName,int dlg_index,int size)
 {
    // Passes this chart's m_nPara and the upper coordinate's type to the dialog.
    dlgs.OpenADlg(parent,Attr,Left,ViewName,dlg_index,size,object,m_nPara,m_CoordA.m_strCoordType);
 }
}
