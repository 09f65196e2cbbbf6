/*
 * Builds drawing objects for a dual-axis area chart from the series-by-group values in ChartData.
 * Init loads two general coordinate systems over the same data. SetUpCoordinate scales A with
 * AbsoluteMinMaxValues(0,2) and B with AbsoluteMinMaxValues(1,2), and places both in frame box 1.
 * CreateDrawObj then turns each series into a filled polygon and adds grid lines and category,
 * bar-value and axis labels. Even-indexed series are plotted against coordinate A and odd-indexed
 * ones against B. The calls must run in the order Init, SetUpCoordinate, CreateDrawObj, because
 * later steps read scales that earlier steps set.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;
import java.awt.Point;

public class ChartType_VA_DABS extends ChartTypeObj implements StringTable,ChartClassLoader
{
   /**
    * Coordinate system for even-indexed series; its settings seed B's defaults, and its frame and
    * spans place category and bar-value text.
    */
   private UtilCoordGeneral m_CoordA;
   /**
    * Coordinate system for odd-indexed series; it gets the same frame box as A, so both axes span
    * one plot area.
    */
   private UtilCoordGeneral m_CoordB; 

   public ChartType_VA_DABS()
   {
      // m_strChartType is reached through the class name, so it is static and each constructed
      // chart type overwrites it; m_nPara goes unchanged to the dialog in OpenADlg.
      ChartTypeObj.m_strChartType = new String("VA_DUAL_AXIS_ABS");
      m_nPara[0] = 2;
      m_nPara[1] = 2;
   }
   
   /**
    * SetShowsAsOriginal runs before the size check, so it applies even to rejected data. Fewer
    * than 2 groups or 2 series marks the data unavailable, and later steps then return at once.
    * Both coordinates come from LoadCoordinate(0) and are initialised only after both loads
    * succeed.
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
    * Empty; this chart type does nothing with string initialisation.
    */
   public void	Init(String strInit, boolean bNs, int nX)
   {
   }
   
   public void SetUpCoordinate()
   {
      if(!m_bAvaliableData)
         return;
      m_CoordA.AbsoluteMinMaxValues(0,2);
      m_CoordA.SetSettings(m_ChartData.m_Settings[0]);
      m_CoordA.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC, m_ChartData.m_ChartLook.m_FrameBox[1].yULC, 
      		                 m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);      
      m_CoordA.SetUpCoordinate(new String("Vertical"),true);  //Set Axis
      // Runs after A is set up and before InitB reads m_CoordA.m_Settings, so B's default settings
      // are derived from A's settings after the marker types are set.
      SetMarkerType();
      m_CoordB.AbsoluteMinMaxValues(1,2);
      // A second settings object is created only when none exists; one already present is used as
      // is.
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
      // Grid lines are drawn for both axes, but category lines and GetGridNumb use A only.
      m_CoordA.GradLine();
      m_CoordB.GradLine();   	
     	m_CoordA.CategoryLine(false);
     	GetGridNumb(m_CoordA);
      Polygons();
      BarValueText();
      CategoryText();
      DataAxisText();
   }

   public void	SetMarkerType()
   {   	
      m_CoordA.m_Settings.SetDefaultMarkerType(m_ChartData.m_nSeries);
   }

   private void Polygons()
   {
      ObjectLib Polygon;
      int nSeries = m_ChartData.m_nSeries;
      int nGroups = m_ChartData.m_nGroups;
      // Base value converted to pixels through SpanY. Subtracting it shifts each point relative to
      // the origin row. With OrgY 300, value 10, ValuePixel 5 and base pixel 0, the y position is
      // 300 - (50 - 0) = 250.
      double fBasePixelA = m_CoordA.m_nBaseValue*m_CoordA.m_fSpanY;
      double fBasePixelB = m_CoordB.m_nBaseValue*m_CoordB.m_fSpanY;
      String strPolygon = new String(ChartData.Polygon);
      for(int i=0;i<nSeries;i++)
      {
         Polygon = new ObjectLib(1);
         // Colour index is offset by 3 from the series index.
         Polygon.m_Col.Init(i+3);      	
         // Holds nGroups value points plus two closing points. With 4 groups, points 0-3 trace the
         // values. Point 4 drops to OrgY at the last group's x, and point 5 returns to OrgX,
         // closing the area along the axis.
         Polygon.m_Points = new Point[nGroups+2];
         Polygon.m_nPara[0] = nGroups+2;
         // Each polygon is stored under the polygon name plus i*nGroups; with 4 groups the keys
         // end in 0, 4, 8 and so on.
         int Offset = i * nGroups;
         for(int j=0;j<nGroups;j++)
         {
        	     Polygon.m_Points[j] = new Point(0,0);
        	     int nAX = 0, nAY = 0, nBX = 0, nBY = 0;
        	     if((i%2) == 0)  //i 为偶数时是系列A,为奇数时是系列B
        	     {
            	     nAX = m_CoordA.m_nOrgX + (int)(j * m_CoordA.m_fSpanX);
                 nAY = m_CoordA.m_nOrgY - (int)(m_ChartData.m_nData[i][j] * m_CoordA.m_fValuePixel - fBasePixelA);
            	}
            else
            {
               nBX = m_CoordB.m_nOrgX + (int)(j * m_CoordB.m_fSpanX);
               nBY = m_CoordB.m_nOrgY - (int)(m_ChartData.m_nData[i][j] * m_CoordB.m_fValuePixel - fBasePixelB);               
            }   
            Polygon.m_Points[j].x = (i%2) == 0? nAX:nBX;
            Polygon.m_Points[j].y = (i%2) == 0? nAY:nBY;
        }   	  
        Polygon.m_Points[nGroups] = new Point(0,0);
        Polygon.m_Points[nGroups+1] = new Point(0,0);     
        if((i%2) == 0)  //i 为偶数时是系列A,为奇数时是系列B
        {
           Polygon.m_Points[nGroups].x = m_CoordA.m_nOrgX + (int)((nGroups-1) * m_CoordA.m_fSpanX);
           Polygon.m_Points[nGroups].y = m_CoordA.m_nOrgY;
		       Polygon.m_Points[nGroups + 1].x = m_CoordA.m_nOrgX;
      	   Polygon.m_Points[nGroups + 1].y = m_CoordA.m_nOrgY;            
        }
        else
        {
           Polygon.m_Points[nGroups].x = m_CoordB.m_nOrgX + (int)((nGroups-1) * m_CoordB.m_fSpanX);
           Polygon.m_Points[nGroups].y = m_CoordB.m_nOrgY;
      	   Polygon.m_Points[nGroups + 1].x = m_CoordB.m_nOrgX;
      	   Polygon.m_Points[nGroups + 1].y = m_CoordB.m_nOrgY;  
        }         	   
   	    Polygon.SetPolygon();
   	    m_ChartData.m_DrawObject.put(new String(strPolygon + Offset), Polygon);   	   
      }   	
      // Records the group and series counts in m_DrawObjNum next to the polygon keys.
      m_ChartData.m_DrawObjNum.put(new String(strPolygon + 'G'), new Integer(nGroups));
      m_ChartData.m_DrawObjNum.put(new String(strPolygon + 'S'), new Integer(nSeries));   	
   }

   private void BarValueText()
   {
      // Labels use the raw data values; the font extent is capped at half of A's group spacing and
      // half of its SpanY.
      UtilText.BarValueText(m_ChartData, m_ChartData.m_nData, 2);
      m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt
      (m_ChartData.m_Settings[0].m_DataVaFont, (int)(m_CoordA.m_fSpanX/2.0),(int) (m_CoordA.m_fSpanY/2.0));
   }

   private void CategoryText()
   {
      // Category labels are placed both above and below A's area frame.
      UtilText.CategoryText(m_ChartData, m_CoordA.m_AreaFrame, "Above", true);
      UtilText.CategoryText(m_ChartData, m_CoordA.m_AreaFrame, "Below", true);
   }
   
   private void DataAxisText()
   {
      // Clears existing axis text before adding left and right labels for each of the two
      // coordinates.
      UtilText.ClearDataAxisText(m_ChartData);
      UtilText.DataAxisText(m_ChartData, m_CoordA, "Left");
      UtilText.DataAxisText(m_ChartData, m_CoordA, "Right");
      UtilText.DataAxisText(m_ChartData, m_CoordB, "Left");
      UtilText.DataAxisText(m_ChartData, m_CoordB, "Right");
   }      

   public void OpenADlg(Frame frameParent, Canvas Doc, ChartObj AbstChart, ChartDlgs ChartDlgs, 
                  						MouseActions2D UpdateDoc, String strKey, int Mode, int PageN)
   {
      // Expects Init to have loaded m_CoordA; the dialog receives A's coordinate type together
      // with m_nPara.
      String strCoordinate = m_CoordA.m_strCoordType;
      ChartDlgs.OpenADlg(frameParent, Doc, UpdateDoc, strKey, Mode, PageN, AbstChart, m_nPara, strCoordinate);     
   }   

}
