/*
 * Draws a horizontal area chart on two value axes that share one plot frame. Even-indexed series
 * are placed against coordinate A and odd-indexed series against coordinate B, and each series
 * becomes one closed polygon. Init must succeed first, loading and initialising both coordinates.
 * SetUpCoordinate must then run before CreateDrawObj, because the polygon and label code reads the
 * origins, spans and pixel scales it sets up. The polygons and their counts go into the chart
 * data's draw-object maps, keyed by the polygon prefix.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;
import java.awt.Point;

public class ChartType_HA_DSTD extends ChartTypeObj implements StringTable, ChartClassLoader {
   private UtilCoordGeneral m_CoordA;
   private UtilCoordGeneral m_CoordB;
   /**
    * Lower edge of each series per group, indexed [series][group], filled by
    * UtilMiscellany.SetValueRanges.
    */
   public long[][] m_nMinData;
   /**
    * Upper edge of each series per group, indexed the same way as m_nMinData.
    */
   public long[][] m_nMaxData;
   /**
    * Filled by the same SetValueRanges call, but not read anywhere in this class.
    */
   public long[][] m_nBarData;

   public ChartType_HA_DSTD() {
      m_strChartType = new String("HA_DUAL_AXIS_STD");
      // m_nPara is handed unchanged to the dialog layer in OpenADlg.
      m_nPara[0] = 2;
      m_nPara[1] = 2;
   }

   public boolean Init(ChartData chartData) {
      m_ChartData = chartData;
      m_ChartData.m_ChartLook.SetShowsAsOriginal();
      // Either count below two rejects the data; for example, one group with five series returns
      // false and marks the data unavailable.
      if (m_ChartData.m_nGroups < 2 || m_ChartData.m_nSeries < 2) {
         m_bAvaliableData = false;
         return false;
      } else {
         // If either load returns null, Init returns false before initialising either coordinate.
         m_CoordA = (UtilCoordGeneral)ChartObj.LoadCoordinate(0);
         if (m_CoordA != null) {
            m_CoordB = (UtilCoordGeneral)ChartObj.LoadCoordinate(0);
            if (m_CoordB != null) {
               m_CoordA.Init(chartData);
               m_CoordB.Init(chartData);
               return true;
            }
         }

         return false;
      }
   }

   public void Init(String name, boolean flag, int value) {
   }

   public void SetUpCoordinate() {
      if (m_bAvaliableData) {
         // The first argument differs per axis; the second, 2, matches the stride later passed to
         // SetValueRanges and BarValueText.
         m_CoordA.StackedMinMaxValues(0, 2);
         m_CoordA.SetSettings(m_ChartData.m_Settings[0]);
         m_CoordA.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC, m_ChartData.m_ChartLook.m_FrameBox[1].yULC, m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
         m_CoordA.SetUpCoordinate(new String("Horizontal"), true);
         // SetMarkerType writes into m_CoordA.m_Settings, so it follows the SetSettings call
         // above.
         this.SetMarkerType();
         m_CoordB.StackedMinMaxValues(1, 2);
         // the second axis inherits its settings from the first when none exist yet
         if (m_ChartData.m_Settings[1] == null) {
            m_ChartData.m_Settings[1] = new ChartSettings();
            m_ChartData.m_Settings[1].InitB(m_CoordA.m_Settings);
         }

         m_CoordB.SetSettings(m_ChartData.m_Settings[1]);
         // Both axes receive the same frame box 1, so their plot areas coincide.
         m_CoordB.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC, m_ChartData.m_ChartLook.m_FrameBox[1].yULC, m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
         m_CoordB.SetUpCoordinate(new String("Horizontal"), true);
      }
   }

   public void CreateDrawObj() {
      if (m_bAvaliableData) {
         m_CoordA.GradLine();
         m_CoordB.GradLine();
         m_CoordA.CategoryLine(false);
         this.GetGridNumb(m_CoordA);
         this.Polygons();
         // SetValueRanges, run inside Polygons, allocates m_nMaxData, so this test follows that
         // call.
         if (m_nMaxData != null) {
            this.BarValueText();
         }

         this.CategoryText();
         this.DataAxisText();
      }
   }

   public void SetMarkerType() {
      m_CoordA.m_Settings.SetDefaultMarkerType(m_ChartData.m_nSeries);
   }

   private void Polygons() {
      // Converts the axis base value into a pixel shift; for example, a base value of 1 with
      // m_fSpanX 20 moves every x by 20 pixels.
      double baseOffsetA = m_CoordA.m_nBaseValue * m_CoordA.m_fSpanX;
      double baseOffsetB = m_CoordB.m_nBaseValue * m_CoordB.m_fSpanX;
      String prefix = new String(ChartData.Polygon);
      if (this.SetValueRanges()) {
         int seriesCount = m_ChartData.m_nSeries;
         int groupCount = m_ChartData.m_nGroups;
         // Each group adds one upper and one lower point; with 3 groups, indices 0..2 hold the
         // upper edge and 5, 4, 3 the lower edge.
         int pointCount = 2 * groupCount;

         // even series use axis A, odd series use axis B
         for(int series = 0; series < seriesCount; ++series) {
            // Keys step by groupCount; with 4 groups, series 0, 1, 2 are stored under prefix0,
            // prefix4 and prefix8.
            int objIndex = series * groupCount;
            ObjectLib polygon = new ObjectLib(1);
            polygon.m_Col.Init(series + 3);
            polygon.m_Points = new Point[pointCount];
            polygon.m_nPara[0] = pointCount;

            // upper edge runs forward, lower edge runs back from the end of the array
            for(int group = 0; group < groupCount; ++group) {
               int mirror = pointCount - group - 1;
               polygon.m_Points[group] = new Point(0, 0);
               polygon.m_Points[mirror] = new Point(0, 0);
               if (series % 2 == 0) {
                  // Groups stack upward from the origin; with m_nOrgY 400 and m_fSpanY 30, group 2
                  // sits at y 340. The mirror point shares this y.
                  polygon.m_Points[group].y = m_CoordA.m_nOrgY - (int)(group * m_CoordA.m_fSpanY);
                  polygon.m_Points[mirror].y = polygon.m_Points[group].y;
                  // Example: m_nOrgX 50, max 10, m_fValuePixel 2.5, base offset 20 gives x = 50 +
                  // (int)45 = 95.
                  polygon.m_Points[group].x = m_CoordA.m_nOrgX + (int)(m_nMaxData[series][group] * m_CoordA.m_fValuePixel + baseOffsetA);
                  polygon.m_Points[mirror].x = m_CoordA.m_nOrgX + (int)(m_nMinData[series][group] * m_CoordA.m_fValuePixel + baseOffsetA);
               } else {
                  polygon.m_Points[group].y = m_CoordB.m_nOrgY - (int)(group * m_CoordB.m_fSpanY);
                  polygon.m_Points[mirror].y = polygon.m_Points[group].y;
                  polygon.m_Points[group].x = m_CoordB.m_nOrgX + (int)(m_nMaxData[series][group] * m_CoordB.m_fValuePixel + baseOffsetB);
                  polygon.m_Points[mirror].x = m_CoordB.m_nOrgX + (int)(m_nMinData[series][group] * m_CoordB.m_fValuePixel + baseOffsetB);
               }
            }

            polygon.SetPolygon();
            m_ChartData.m_DrawObject.put(new String(prefix + objIndex), polygon);
         }

         // Consumers read these group and series counts; they are set to zero when no ranges were
         // produced.
         m_ChartData.m_DrawObjNum.put(new String(prefix + "G"), new Integer(groupCount));
         m_ChartData.m_DrawObjNum.put(new String(prefix + "S"), new Integer(seriesCount));
      } else {
         m_ChartData.m_DrawObjNum.put(new String(prefix + "G"), new Integer(0));
         m_ChartData.m_DrawObjNum.put(new String(prefix + "S"), new Integer(0));
      }

   }

   private void BarValueText() {
      UtilText.BarValueText(m_ChartData, m_ChartData.m_nData, 2);
      // The data-value font is fitted to half a category span in each direction on axis A.
      m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt(m_ChartData.m_Settings[0].m_DataVaFont, (int)(m_CoordA.m_fSpanX / 2.0), (int)(m_CoordA.m_fSpanY / 2.0));
   }

   private void CategoryText() {
      // Category labels are placed on both sides, using axis A's area frame for each.
      UtilText.CategoryText(m_ChartData, m_CoordA.m_AreaFrame, "Left", true);
      UtilText.CategoryText(m_ChartData, m_CoordA.m_AreaFrame, "Right", true);
   }

   private void DataAxisText() {
      // Old axis labels are cleared first, then labels are added below and above for each of the
      // two axes.
      UtilText.ClearDataAxisText(m_ChartData);
      UtilText.DataAxisText(m_ChartData, m_CoordA, "Below");
      UtilText.DataAxisText(m_ChartData, m_CoordA, "Above");
      UtilText.DataAxisText(m_ChartData, m_CoordB, "Below");
      UtilText.DataAxisText(m_ChartData, m_CoordB, "Above");
   }

   // ranges are computed from the current data on every call
   private boolean SetValueRanges() {
      boolean hasRanges = true;
         // All three arrays are replaced on every call and sized series by groups.
         m_nMinData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
         m_nMaxData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
         m_nBarData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
         hasRanges = UtilMiscellany.SetValueRanges(m_ChartData.m_nData, m_ChartData.m_nSeries, m_ChartData.m_nGroups, 2, m_nMinData, m_nMaxData, m_nBarData);

      return hasRanges;
   }

   public void OpenADlg(Frame frame, Canvas canvas, ChartObj chartObj, ChartDlgs dlgs, MouseActions2D mouseActions, String objName, int x, int y) {
      // Only axis A's coordinate type is passed to the dialog.
      dlgs.OpenADlg(frame, canvas, mouseActions, objName, x, y, chartObj, m_nPara, m_CoordA.m_strCoordType);
   }
}
