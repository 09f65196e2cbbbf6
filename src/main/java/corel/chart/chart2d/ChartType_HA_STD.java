/*
 * Draws a horizontal stacked area chart on a single value axis, turning each series into one
 * closed polygon. Init needs at least two groups and two series and loads one coordinate.
 * SetUpCoordinate then sizes that coordinate to frame box 1. CreateDrawObj adds the gridlines and
 * category line, builds the polygons from per-group min/max ranges, and then adds value, category
 * and axis labels. It depends on the coordinate state left by SetUpCoordinate, so the two calls
 * must run in that order.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;
import java.awt.Point;

public class ChartType_HA_STD extends ChartTypeObj implements StringTable, ChartClassLoader {
   private UtilCoordGeneral m_Coord;
   /**
    * Lower edge per [series][group], produced by UtilMiscellany.SetValueRanges with stride 1.
    */
   public long[][] m_nMinData;
   /**
    * Upper edge per [series][group]; polygons run forward along these values.
    */
   public long[][] m_nMaxData;
   /**
    * Allocated and filled alongside the others, though this class never reads it.
    */
   public long[][] m_nBarData;

   public ChartType_HA_STD() {
      m_strChartType = new String("HA_STACKED");
      m_nPara[0] = 1;
      m_nPara[1] = 2;
   }

   public boolean Init(ChartData chartData) {
      m_ChartData = chartData;
      m_ChartData.m_ChartLook.SetShowsAsOriginal();
      // For example, two groups but one series fails here, and the data is marked unavailable.
      if (m_ChartData.m_nGroups < 2 || m_ChartData.m_nSeries < 2) {
         m_bAvaliableData = false;
         return false;
      } else {
         // A null coordinate makes Init return false without initialising anything.
         m_Coord = (UtilCoordGeneral)ChartObj.LoadCoordinate(0);
         if (m_Coord != null) {
            m_Coord.Init(chartData);
            return true;
         } else {
            return false;
         }
      }
   }

   public void Init(String name, boolean flag, int value) {
   }

   public void SetUpCoordinate() {
      if (m_bAvaliableData) {
         // Stride 1 here matches the stride passed to SetValueRanges and BarValueText.
         m_Coord.StackedMinMaxValues(0, 1);
         m_Coord.SetSettings(m_ChartData.m_Settings[0]);
         m_Coord.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC, m_ChartData.m_ChartLook.m_FrameBox[1].yULC, m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
         m_Coord.SetUpCoordinate(new String("Horizontal"), true);
      }
   }

   public void CreateDrawObj() {
      if (m_bAvaliableData) {
         m_Coord.GradLine();
         m_Coord.CategoryLine(false);
         this.GetGridNumb(m_Coord);
         // Marker defaults are set per series count on the coordinate's settings before the
         // polygons are built.
         this.SetMarkerType();
         this.Polygons();
         if (m_nMaxData != null) {
            this.BarValueText();
         }

         this.CategoryText();
         this.DataAxisText();
      }
   }

   public void SetMarkerType() {
      m_Coord.m_Settings.SetDefaultMarkerType(m_ChartData.m_nSeries);
   }

   private void Polygons() {
      // Pixel shift from the axis base value; a base value of 2 with m_fSpanX 15 adds 30 pixels to
      // every x.
      double baseOffset = m_Coord.m_nBaseValue * m_Coord.m_fSpanX;
      String prefix = new String(ChartData.Polygon);
      if (this.SetValueRanges()) {
         int seriesCount = m_ChartData.m_nSeries;
         int groupCount = m_ChartData.m_nGroups;
         // Two points per group: the max point at index group and the min point at its mirror, so
         // 4 groups give 8 points.
         int pointCount = 2 * groupCount;

         for(int series = 0; series < seriesCount; ++series) {
            // Draw-object keys are spaced by the group count; with 5 groups, series 1 is keyed
            // prefix5.
            int objIndex = series * groupCount;
            ObjectLib polygon = new ObjectLib(1);
            // Colour index is offset by 3 from the series number.
            polygon.m_Col.Init(series + 3);
            polygon.m_Points = new Point[pointCount];
            polygon.m_nPara[0] = pointCount;

            // upper edge runs forward, lower edge runs back from the end of the array
            for(int group = 0; group < groupCount; ++group) {
               int mirror = pointCount - group - 1;
               // y shrinks as the group grows; with m_nOrgY 300 and m_fSpanY 40, group 3 sits at y
               // 180, shared by both edge points.
               int y = m_Coord.m_nOrgY - (int)(group * m_Coord.m_fSpanY);
               polygon.m_Points[group] = new Point(0, 0);
               polygon.m_Points[mirror] = new Point(0, 0);
               polygon.m_Points[group].y = y;
               polygon.m_Points[mirror].y = y;
               // Example: m_nOrgX 60, max 8, m_fValuePixel 5, base offset 30 gives x = 60 + 70 =
               // 130; the min edge uses the same formula.
               polygon.m_Points[group].x = m_Coord.m_nOrgX + (int)(m_nMaxData[series][group] * m_Coord.m_fValuePixel + baseOffset);
               polygon.m_Points[mirror].x = m_Coord.m_nOrgX + (int)(m_nMinData[series][group] * m_Coord.m_fValuePixel + baseOffset);
            }

            polygon.SetPolygon();
            m_ChartData.m_DrawObject.put(new String(prefix + objIndex), polygon);
         }

         // Counts are published for whoever walks the polygon keys; both drop to zero on the
         // failure branch.
         m_ChartData.m_DrawObjNum.put(new String(prefix + "G"), new Integer(groupCount));
         m_ChartData.m_DrawObjNum.put(new String(prefix + "S"), new Integer(seriesCount));
      } else {
         m_ChartData.m_DrawObjNum.put(new String(prefix + "G"), new Integer(0));
         m_ChartData.m_DrawObjNum.put(new String(prefix + "S"), new Integer(0));
      }

   }

   private void BarValueText() {
      UtilText.BarValueText(m_ChartData, m_ChartData.m_nData, 1);
      // The value font is fitted to half the category span in x and in y.
      m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt(m_ChartData.m_Settings[0].m_DataVaFont, (int)(m_Coord.m_fSpanX / 2.0), (int)(m_Coord.m_fSpanY / 2.0));
   }

   private void CategoryText() {
      // Category text is placed on the left and right sides of the coordinate's area frame.
      UtilText.CategoryText(m_ChartData, m_Coord.m_AreaFrame, "Left", true);
      UtilText.CategoryText(m_ChartData, m_Coord.m_AreaFrame, "Right", true);
   }

   private void DataAxisText() {
      // Existing axis labels are cleared before the below and above labels are added.
      UtilText.ClearDataAxisText(m_ChartData);
      UtilText.DataAxisText(m_ChartData, m_Coord, "Below");
      UtilText.DataAxisText(m_ChartData, m_Coord, "Above");
   }

   // ranges are computed from the current data on every call
   private boolean SetValueRanges() {
      boolean hasRanges = true;
         // Fresh arrays on every call, sized series by groups.
         m_nMinData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
         m_nMaxData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
         m_nBarData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
         // If this returns false, the chart records zero polygons.
         hasRanges = UtilMiscellany.SetValueRanges(m_ChartData.m_nData, m_ChartData.m_nSeries, m_ChartData.m_nGroups, 1, m_nMinData, m_nMaxData, m_nBarData);

      return hasRanges;
   }

   public void OpenADlg(Frame frame, Canvas canvas, ChartObj chartObj, ChartDlgs dlgs, MouseActions2D mouseActions, String objName, int x, int y) {
      // Passes the coordinate type and m_nPara to the dialog layer.
      dlgs.OpenADlg(frame, canvas, mouseActions, objName, x, y, chartObj, m_nPara, m_Coord.m_strCoordType);
   }
}
