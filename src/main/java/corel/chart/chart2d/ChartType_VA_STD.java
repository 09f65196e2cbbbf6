/*
 * Builds a single-axis stacked area chart in which each series is a band between its stacked lower
 * and upper bounds. Init loads one general coordinate system, and SetUpCoordinate scales it from
 * stacked min/max values inside frame box 1. CreateDrawObj adds grid and category lines, sets
 * default markers, and draws one band polygon per series before the text. Polygons refills
 * m_nMinData, m_nMaxData and m_nBarData through SetValueRanges on each pass. BarValueText reads
 * m_nBarData, so it follows Polygons.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;
import java.awt.Point;

public class ChartType_VA_STD extends ChartTypeObj implements StringTable,ChartClassLoader
{
   /**
    * The only scale; every series, the grid and all text are placed with it.
    */
   private UtilCoordGeneral m_Coord;	
   /**
    * Stacked lower bound, upper bound and bar value per [series][group], recomputed by
    * SetValueRanges in each Polygons call.
    */
   public long   m_nMinData[][];
   public long   m_nMaxData[][];
   public long   m_nBarData[][];

   public ChartType_VA_STD()
   {   	
      // The static type name is replaced on each construction; m_nPara is passed to the dialog in
      // OpenADlg.
      ChartTypeObj.m_strChartType = new String("VA_STACKED");
      m_nPara[0] = 1;
      m_nPara[1] = 2;
   }
   
   /**
    * Fewer than 2 groups or 2 series marks the data unavailable and stops later steps. A failed
    * LoadCoordinate(0) returns false.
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
      m_Coord = (UtilCoordGeneral)ChartObj.LoadCoordinate(0);
      if(m_Coord == null)
         return false;
      m_Coord.Init(ChartData);
      return true;
   }
   
   /**
    * Empty; string initialisation is ignored.
    */
   public void	Init(String strInit, boolean nX, int bNs)
   {   	
   }

   public void SetUpCoordinate()
   {
      if(!m_bAvaliableData)
         return;   
      // Arguments 0 and 1 here, where the dual-axis variants pass 2 as the second value; 1 also
      // goes to SetValueRanges and BarValueText.
      m_Coord.StackedMinMaxValues(0,1);
      m_Coord.SetSettings(m_ChartData.m_Settings[0]);
      m_Coord.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC, m_ChartData.m_ChartLook.m_FrameBox[1].yULC, 
      		                  m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);      
      m_Coord.SetUpCoordinate(new String("Vertical"),true);  //Set Axis
   }
   
   public void CreateDrawObj()
   {
      if(!m_bAvaliableData)
         return;   	
      m_Coord.GradLine();
      m_Coord.CategoryLine(false);
      GetGridNumb(m_Coord);
      // Marker defaults are reset during drawing, so each CreateDrawObj call applies them again.
      SetMarkerType();
      Polygons();
      if(m_nMaxData != null)
         BarValueText();
      CategoryText();
      DataAxisText();
   }

   public void	SetMarkerType()
   { 
      m_Coord.m_Settings.SetDefaultMarkerType(m_ChartData.m_nSeries);
   }

   private void Polygons()
   {
      ObjectLib Polygon;
      int nSeries = m_ChartData.m_nSeries;
      int nGroups = m_ChartData.m_nGroups;
      // Base value in pixels, subtracted from every mapped value so the points sit relative to the
      // origin row.
      double fBasePixel = m_Coord.m_nBaseValue*m_Coord.m_fSpanY;
      String strPolygon = new String(ChartData.Polygon);
      // On failure, zero group and series counts are recorded and no band polygons are stored.
      if(!SetValueRanges())
      {
         m_ChartData.m_DrawObjNum.put(new String(strPolygon + 'G'), new Integer(0));
         m_ChartData.m_DrawObjNum.put(new String(strPolygon + 'S'), new Integer(0));
      	return;
      }	
      // Band outline: the upper edge sits in slots 0..nGroups-1 and the lower edge in the mirrored
      // slots, so 3 groups use 6 points with k running 5, 4, 3.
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
            int k = nTotalGroups-j-1;
            // Y first holds the group's x pixel, shared by both edges, and is then reused for each
            // edge's y pixel.
            int Y = m_Coord.m_nOrgX + (int)(j * m_Coord.m_fSpanX);
            Polygon.m_Points[j] = new Point(0,0);
            Polygon.m_Points[k] = new Point(0,0);
            Polygon.m_Points[j].x = Y;
            Polygon.m_Points[k].x = Y;	
            // With OrgY 300, a max of 10, ValuePixel 5 and base pixel 0, the upper point is at 300
            // - 50 = 250; a min of 4 puts the lower point at 280.
            Y = m_Coord.m_nOrgY - (int)(m_nMaxData[i][j] * m_Coord.m_fValuePixel - fBasePixel);
            Polygon.m_Points[j].y = Y;  
            Y = m_Coord.m_nOrgY - (int)(m_nMinData[i][j] * m_Coord.m_fValuePixel - fBasePixel);
            Polygon.m_Points[k].y = Y;       	      
         }
  	    Polygon.SetPolygon();
        m_ChartData.m_DrawObject.put(new String(strPolygon + Offset), Polygon);   	   
      }   	
      m_ChartData.m_DrawObjNum.put(new String(strPolygon + 'G'), new Integer(nGroups));
      m_ChartData.m_DrawObjNum.put(new String(strPolygon + 'S'), new Integer(nSeries));    	
   }

   private void BarValueText()
   {
      // Labels use the stacked bar values, with the same font extent cap as the dual-axis charts.
      UtilText.BarValueText(m_ChartData, m_nBarData, 1);
      m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt
       (m_ChartData.m_Settings[0].m_DataVaFont, (int)(m_Coord.m_fSpanX/2.0),(int) (m_Coord.m_fSpanY/2.0));
   }

   private void CategoryText()
   {
      UtilText.CategoryText(m_ChartData, m_Coord.m_AreaFrame, "Above", true);
      UtilText.CategoryText(m_ChartData, m_Coord.m_AreaFrame, "Below", true);
   }
   
   private void DataAxisText()
   {
      // Clears axis text first, then adds left and right labels from the single coordinate.
      UtilText.ClearDataAxisText(m_ChartData);
      UtilText.DataAxisText(m_ChartData, m_Coord, "Left");
      UtilText.DataAxisText(m_ChartData, m_Coord, "Right");
   }
   
   private boolean SetValueRanges()
   {
      // New arrays are allocated on every call, before the utility fills them, so they are
      // non-null even when it returns false.
      boolean bRE = false;
      // Computed from the current data on every call.
         m_nMinData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
         m_nMaxData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];      	
         m_nBarData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];        
         bRE = UtilMiscellany.SetValueRanges(m_ChartData.m_nData, m_ChartData.m_nSeries, m_ChartData.m_nGroups, 1, 	
      			                          						 m_nMinData, m_nMaxData, m_nBarData); 
       return bRE;			                          						 
   }

   public void OpenADlg(Frame frameParent, Canvas Doc, ChartObj AbstChart, ChartDlgs ChartDlgs, 
                  						MouseActions2D UpdateDoc, String strKey, int Mode, int PageN)
   {
      // Requires m_Coord from a successful Init.
      String strCoordinate = m_Coord.m_strCoordType;
      ChartDlgs.OpenADlg(frameParent, Doc, UpdateDoc, strKey, Mode, PageN, AbstChart, m_nPara, strCoordinate);     
   }								    						
}
