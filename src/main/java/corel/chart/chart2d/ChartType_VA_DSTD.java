/*
 * Builds a dual-axis stacked area chart in which each series is a band between its stacked lower
 * and upper bounds, not an area down to the axis. Init loads two general coordinate systems, and
 * SetUpCoordinate scales A and B from stacked min/max values inside frame box 1. CreateDrawObj
 * draws grid lines, one band polygon per series, and then the text. Polygons recomputes
 * m_nMinData, m_nMaxData and m_nBarData through SetValueRanges on every pass. Bar-value text reads
 * m_nBarData, so it must come after Polygons. Even-indexed series use coordinate A and odd-indexed
 * ones use B.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;
import java.awt.Point;

public class ChartType_VA_DSTD extends ChartTypeObj implements StringTable,ChartClassLoader
{
   /**
    * Scale for even-indexed series; its settings seed B's defaults, and it positions category and
    * bar-value text.
    */
   private UtilCoordGeneral m_CoordA;
   /**
    * Scale for odd-indexed series, sharing frame box 1 with A.
    */
   private UtilCoordGeneral m_CoordB;
   /**
    * Stacked lower bound, upper bound and bar value for each [series][group], filled by
    * SetValueRanges on every draw.
    */
   public long   m_nMinData[][];
   public long   m_nMaxData[][];
   public long   m_nBarData[][];
    
   public ChartType_VA_DSTD()
   {
      // The type name is static, so each constructed chart type replaces it; m_nPara is handed to
      // the dialog in OpenADlg.
      ChartTypeObj.m_strChartType = new String("VA_DUAL_AXIS_STD");
      m_nPara[0] = 2;
      m_nPara[1] = 2;
   }

   /**
    * Fewer than 2 groups or 2 series marks the data unavailable. Both coordinates come from
    * LoadCoordinate(0) and are initialised only after both loads succeed.
    */
   public boolean Init(ChartData ChartData)
   {
      m_ChartData = ChartData;
      m_ChartData.m_ChartLook.SetShowsAsOriginal();
      if((m_ChartData.m_nGroups < 2)||(m_ChartData.m_nSeries < 2))
	   {
         m_bAvaliableData = false;
         return false;
	   }
      m_CoordA = (UtilCoordGeneral)ChartObj.LoadCoordinate(0);
      if(m_CoordA == null)
         return false;
      m_CoordB = (UtilCoordGeneral)ChartObj.LoadCoordinate(0);
      if(m_CoordB == null)
         return false;
      m_CoordA.Init(ChartData);
      m_CoordB.Init(ChartData);
      return true;
   }
   
   /**
    * Empty; string initialisation has no effect on this chart type.
    */
   public void	Init(String strInit, boolean nX, int bNs)
   {   	
   }

   public void SetUpCoordinate()
   {
      if(!m_bAvaliableData)
         return;
      // Stacked ranges are used here, so the axis covers cumulative values, not single ones.
      m_CoordA.StackedMinMaxValues(0,2);
      m_CoordA.SetSettings(m_ChartData.m_Settings[0]);
      m_CoordA.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC, m_ChartData.m_ChartLook.m_FrameBox[1].yULC, 
      		                 m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);      
      m_CoordA.SetUpCoordinate(new String("Vertical"),true);  //Set Axis
      SetMarkerType();
      m_CoordB.StackedMinMaxValues(1,2);
      // InitB builds B's settings from A's only when no second settings object exists yet.
      if(m_ChartData.m_Settings[1] == null)
      {
         m_ChartData.m_Settings[1] = new ChartSettings();
         m_ChartData.m_Settings[1].InitB(m_CoordA.m_Settings);
      }
      m_CoordB.SetSettings(m_ChartData.m_Settings[1]);
      m_CoordB.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC, m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
          	                 m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);      
     	m_CoordB.SetUpCoordinate(new String("Vertical"),true);  //Set Axis
   }
   
   public void CreateDrawObj()
   {
      if(!m_bAvaliableData)
         return;
      m_CoordA.GradLine();
      m_CoordB.GradLine();
      m_CoordA.CategoryLine(false);
      GetGridNumb(m_CoordA);
      Polygons();
      // The arrays are allocated inside Polygons by SetValueRanges; this check skips bar values
      // while they are unallocated.
      if(m_nMaxData != null)
         BarValueText();
      CategoryText();
      DataAxisText();
   }

   /**
    * Besides the default markers, sets the bar-value font extent to half the group spacing by the
    * full SpanY. BarValueText later sets it again with half of SpanY.
    */
   public void	SetMarkerType()
   { 
      m_CoordA.m_Settings.SetDefaultMarkerType(m_ChartData.m_nSeries);
      m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt
      (m_ChartData.m_Settings[0].m_DataVaFont, (int)(m_CoordA.m_fSpanX/2.0),(int) m_CoordA.m_fSpanY);
   }

   private void Polygons()
   {
      ObjectLib Polygon;
      int nSeries = m_ChartData.m_nSeries;
      int nGroups = m_ChartData.m_nGroups;
      double fBasePixelA = m_CoordA.m_nBaseValue*m_CoordA.m_fSpanY;
      double fBasePixelB = m_CoordB.m_nBaseValue*m_CoordB.m_fSpanY;
      String strPolygon = new String(ChartData.Polygon);
      // When range computation fails, both counts are recorded as 0 and no polygons are written on
      // this pass.
      if(!SetValueRanges())
      {
         m_ChartData.m_DrawObjNum.put(new String(strPolygon + 'G'), new Integer(0));
         m_ChartData.m_DrawObjNum.put(new String(strPolygon + 'S'), new Integer(0));
      	return;
      }	
      // Uses twice nGroups points and no extra closing points. The upper edge runs left to right
      // in slots 0..nGroups-1, and the lower edge runs right to left in the mirrored slots.
      int nTotalGroups = 2 * nGroups;
      for(int i=0;i<nSeries;i++)
      {
         Polygon = new ObjectLib(1);
         Polygon.m_Col.Init(i+3);      	
         Polygon.m_Points = new Point[nTotalGroups];
         Polygon.m_nPara[0] = nTotalGroups;
          
         int Offset = i * nGroups;
         for(int j=0;j<nGroups;j++)
         {
            // Mirrored slot for the lower edge: with 3 groups, j = 0, 1, 2 maps to k = 5, 4, 3, so
            // the outline returns from the last group to the first.
            int k = nTotalGroups-j-1;              
            Polygon.m_Points[j] = new Point(0,0);
            Polygon.m_Points[k] = new Point(0,0);
            int nAX, nAY, nBX, nBY;
            // Series parity picks the scale, as in the unstacked chart: even uses A, odd uses B.
            if((i%2) == 0)  //i 为偶数时是系列A,为奇数时是系列B
            {
               nAX = m_CoordA.m_nOrgX + (int)(j * m_CoordA.m_fSpanX);
					Polygon.m_Points[j].x = nAX;
					Polygon.m_Points[k].x = nAX;	
               // The upper edge maps m_nMaxData and the lower edge maps m_nMinData, using the same
               // origin, value-per-pixel and base offset.
               nAY = m_CoordA.m_nOrgY - (int)(m_nMaxData[i][j] * m_CoordA.m_fValuePixel - fBasePixelA);
               Polygon.m_Points[j].y = nAY;  
               nAY = m_CoordA.m_nOrgY - (int)(m_nMinData[i][j] * m_CoordA.m_fValuePixel - fBasePixelA);
               Polygon.m_Points[k].y = nAY;                                	
            }
            else
            {
               nBX = m_CoordB.m_nOrgX + (int)(j * m_CoordB.m_fSpanX);
               Polygon.m_Points[j].x = nBX;
               Polygon.m_Points[k].x = nBX;	
               nBY = m_CoordB.m_nOrgY - (int)(m_nMaxData[i][j] * m_CoordB.m_fValuePixel - fBasePixelB);
               Polygon.m_Points[j].y = nBY;  
               nBY = m_CoordB.m_nOrgY - (int)(m_nMinData[i][j] * m_CoordB.m_fValuePixel - fBasePixelB);
               Polygon.m_Points[k].y = nBY;         	      
            }
         }
  	    Polygon.SetPolygon();
        m_ChartData.m_DrawObject.put(new String(strPolygon + Offset), Polygon);   	   
      }   	
      m_ChartData.m_DrawObjNum.put(new String(strPolygon + 'G'), new Integer(nGroups));
      m_ChartData.m_DrawObjNum.put(new String(strPolygon + 'S'), new Integer(nSeries));   	
   }

   private void BarValueText()
   {
      // Labels come from the stacked bar values, not from the raw data.
      UtilText.BarValueText(m_ChartData, m_nBarData, 2);
      m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt
        (m_ChartData.m_Settings[0].m_DataVaFont, (int)(m_CoordA.m_fSpanX/2.0),(int)(m_CoordA.m_fSpanY/2.0));
   }

   private void CategoryText()
   {
      UtilText.CategoryText(m_ChartData, m_CoordA.m_AreaFrame, "Above", true);
      UtilText.CategoryText(m_ChartData, m_CoordA.m_AreaFrame, "Below", true);
   }
   
   private void DataAxisText()
   {
      UtilText.ClearDataAxisText(m_ChartData);
      UtilText.DataAxisText(m_ChartData, m_CoordA, "Left");
      UtilText.DataAxisText(m_ChartData, m_CoordA, "Right");
      UtilText.DataAxisText(m_ChartData, m_CoordB, "Left");
      UtilText.DataAxisText(m_ChartData, m_CoordB, "Right");
   }
   
   private boolean SetValueRanges()
   {
      // Fresh arrays sized series by groups are allocated before the utility call, so they are
      // non-null after this runs even when it returns false. The 2 matches the second argument
      // passed to StackedMinMaxValues.
      boolean bRE = false;
      // The ranges are computed from the current data on every call.
         m_nMinData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
         m_nMaxData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];      	
         m_nBarData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];        
         bRE = UtilMiscellany.SetValueRanges(m_ChartData.m_nData, m_ChartData.m_nSeries, m_ChartData.m_nGroups, 2, 	
      			                          						 m_nMinData, m_nMaxData, m_nBarData); 
       return bRE;			                          						 
   } 
   
   public void OpenADlg(Frame frameParent, Canvas Doc, ChartObj AbstChart, ChartDlgs ChartDlgs, 
                  						MouseActions2D UpdateDoc, String strKey, int Mode, int PageN)
   {
      // Needs m_CoordA from a successful Init.
      String strCoordinate = m_CoordA.m_strCoordType;
      ChartDlgs.OpenADlg(frameParent, Doc, UpdateDoc, strKey, Mode, PageN, AbstChart, m_nPara, strCoordinate);     
   }   
}
