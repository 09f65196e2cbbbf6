/*
 * Draws a horizontal 3D bipolar bar chart that splits frame box 1 at its horizontal centre.
 * Coordinate A covers the right half and plots even-indexed series; coordinate B covers the left
 * half and plots odd-indexed series. Init checks only the series count and loads both coordinates.
 * SetUpCoordinate lays them out, switches both to 3D and stores them in m_CoordArray.
 * CreateDrawObj builds one box per series and group into m_ChartObjs, passes m_CoordArray to
 * Create3DVisualBars, and adds labels in 3D text mode before switching that mode off again.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;

public class ChartType_HB_3D_BSBS extends ChartTypeObj implements StringTable, ChartClassLoader {
   private UtilCoordGeneral m_CoordA;
   private UtilCoordGeneral m_CoordB;
   /**
    * Holds A then B once SetUpCoordinate has run; Create3DVisualBars receives it.
    */
   private UtilCoordGeneral[] m_CoordArray = new UtilCoordGeneral[2];

   public ChartType_HB_3D_BSBS() {
      m_strChartType = new String("HB_3D_BIPOLAR_SBS");
      // m_nPara is passed unchanged to the dialog in OpenADlg.
      m_nPara[0] = 3;
      m_nPara[1] = 1;
   }

   public boolean Init(ChartData chartData) {
      m_ChartData = chartData;
      m_ChartData.m_ChartLook.SetShowsAsOriginal();
      // Only the series count is checked here, so a single group is accepted.
      if (m_ChartData.m_nSeries < 2) {
         m_bAvaliableData = false;
         return false;
      } else {
         // A null from either load makes Init return false without initialising either coordinate.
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
      // axis A takes the right half of the frame, axis B the left half
      int centerX = (m_ChartData.m_ChartLook.m_FrameBox[1].xULC + m_ChartData.m_ChartLook.m_FrameBox[1].xLRC) / 2;
      // Example: a frame from x 100 to 500 gives centerX 300, so A spans 300..500 and B spans
      // 100..300.
      if (m_bAvaliableData) {
         // The first argument selects the axis; the second, 2, matches the even/odd series split.
         m_CoordA.AbsoluteMinMaxValues(0, 2);
         m_CoordA.SetSettings(m_ChartData.m_Settings[0]);
         m_CoordA.SetCoordFrame(centerX, m_ChartData.m_ChartLook.m_FrameBox[1].yULC, m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
         m_CoordA.SetUpCoordinate(new String("Horizontal"), false);
         this.SetMarkerType();
         m_CoordB.AbsoluteMinMaxValues(1, 2);
         // Axis B takes a copy based on A's settings only when no settings exist yet.
         if (m_ChartData.m_Settings[1] == null) {
            m_ChartData.m_Settings[1] = new ChartSettings();
            m_ChartData.m_Settings[1].InitB(m_CoordA.m_Settings);
         }

         m_CoordB.SetSettings(m_ChartData.m_Settings[1]);
         m_CoordB.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC, m_ChartData.m_ChartLook.m_FrameBox[1].yULC, centerX, m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
         m_CoordB.SetUpCoordinate(new String("Horizontal"), false);
         // Both axes switch to 3D after their layout is set; m_CoordArray is filled only here.
         m_CoordA.Set3DVisual(2);
         m_CoordB.Set3DVisual(2);
         m_CoordArray[0] = m_CoordA;
         m_CoordArray[1] = m_CoordB;
      }
   }

   public void CreateDrawObj() {
      if (m_bAvaliableData) {
         m_CoordA.GradLine();
         // Axis B's gradient line is drawn with an alternate zero-axis colour.
         m_CoordB.GradLine(DefaultInit.nZeroAxisColor2);
         m_CoordA.CategoryLine(false);
         m_CoordB.CategoryLine(false);
         this.GetGridNumb(m_CoordA);
         this.Create3DBars();
         // The 3D text mode applies to the category and axis labels below. It is reset to flat
         // afterwards so the setting does not carry into later text calls.
         UtilText.Set3DVisual(2, m_ChartData.m_ChartLook.m_fZAngle, m_ChartData.m_ChartLook.m_fZLength);
         this.CategoryText();
         this.DataAxisText();
         UtilText.Set3DVisual(0, 0.0, 0.0);
      }
   }

   public void SetMarkerType() {
      m_CoordA.m_Settings.SetDefaultMarkerType(m_ChartData.m_nSeries);
   }

   private void Create3DBars() {
      double[] barGeometry = new double[3];
      double baseOffsetA = m_CoordA.m_nBaseValue * m_CoordA.m_fSpanX;
      double baseOffsetB = m_CoordB.m_nBaseValue * m_CoordB.m_fSpanX;
      // Counts every bar stored, one per series and group, in group-major order.
      int objCount = 0;
      int seriesCount = m_ChartData.m_nSeries;
      int groupCount = m_ChartData.m_nGroups;
      // Only filled when bar spacing is negative; otherwise it stays zero and is never read.
      int[] groupTops = new int[groupCount];
      this.SetBarThicknessAndSpace(barGeometry, groupTops);
      // Earlier bars are discarded, then a single facet group is declared.
      m_ChartObjs.clear();
      String groupsKey = new String(ChartData.FacetGroups);
      m_ChartObjs.put(new String(groupsKey), new Integer(1));
      String typeKey = new String(ChartData.FacetType1 + 0);

      for(int group = 0; group < groupCount; ++group) {
         for(int series = 0; series < seriesCount; ++series) {
            // Slot offset within the group from geometry [0] start, [1] thickness and [2] spacing.
            // For example, 5 + 2 × (10 + 2) = 29 for series 2.
            int barOffset = (int)(barGeometry[0] + series * (barGeometry[1] + barGeometry[2]));
            ObjectLib bar = new ObjectLib(0);
            bar.m_Col.Init(series + 3);
            // even series use axis A, odd series use axis B
            if (series % 2 == 0) {
               int valueX = m_CoordA.m_nOrgX + (int)(m_ChartData.m_nData[series][group] * m_CoordA.m_fValuePixel + baseOffsetA);
               // yLRC is the group's base line minus the slot offset; yULC lies one bar thickness
               // above it.
               bar.m_Box.yLRC = m_CoordA.m_nOrgY - (int)(group * m_CoordA.m_fSpanY) - barOffset;
               bar.m_Box.yULC = bar.m_Box.yLRC - (int)barGeometry[1];
               // The box always spans from the origin to the value, whatever the sign. For
               // example, valueX 80 with origin 120 gives x 80..120.
               bar.m_Box.xULC = valueX < m_CoordA.m_nOrgX ? valueX : m_CoordA.m_nOrgX;
               bar.m_Box.xLRC = valueX > m_CoordA.m_nOrgX ? valueX : m_CoordA.m_nOrgX;
            } else {
               int valueX = m_CoordB.m_nOrgX + (int)(m_ChartData.m_nData[series][group] * m_CoordB.m_fValuePixel + baseOffsetB);
               bar.m_Box.yLRC = m_CoordB.m_nOrgY - (int)(group * m_CoordB.m_fSpanY) - barOffset;
               bar.m_Box.yULC = bar.m_Box.yLRC - (int)barGeometry[1];
               bar.m_Box.xULC = valueX < m_CoordB.m_nOrgX ? valueX : m_CoordB.m_nOrgX;
               bar.m_Box.xLRC = valueX > m_CoordB.m_nOrgX ? valueX : m_CoordB.m_nOrgX;
               // Only bars on axis B are flagged with m_nPara[0] = 1.
               bar.m_nPara[0] = 1;
            }

            // with negative spacing, clip bars so they stay inside their group
            if (barGeometry[2] < 0.0 && bar.m_Box.yULC < groupTops[group]) {
               bar.m_Box.yULC = groupTops[group];
            }

            // The key is the facet type plus a running index; with 3 series, group 1 series 2 gets
            // index 5.
            m_ChartObjs.put(new String(typeKey + objCount), bar);
            ++objCount;
         }
      }

      // The plain type key stores the total bar count, for example groups × series.
      m_ChartObjs.put(new String(typeKey), new Integer(objCount));
      this.Create3DVisualBars(m_CoordArray);
   }

   public void SetBarThicknessAndSpace(double[] barGeometry, int[] groupTops) {
      // Fills barGeometry from the series count, one category span and the thickness and spacing
      // settings.
      UtilMiscellany.SetBarThicknessAndSpace(barGeometry, m_ChartData.m_nSeries, (int)m_CoordA.m_fSpanY, m_ChartData.m_fSizeSpacePara, m_CoordA.m_Settings.m_strBarThickness, m_CoordA.m_Settings.m_strBarSpacing);
      if (barGeometry[2] < 0.0) {
         for(int group = 0; group < m_ChartData.m_nGroups; ++group) {
            // Top of each group's band; with m_nOrgY 400 and m_fSpanY 50, group 0's top is 350.
            groupTops[group] = (int)(m_CoordA.m_nOrgY - (group + 1) * m_CoordA.m_fSpanY);
         }
      }

      int frameWidth = m_ChartData.m_ChartLook.m_FrameBox[1].xLRC - m_ChartData.m_ChartLook.m_FrameBox[1].xULC;
      // The value font is sized from the frame width and the bar thickness.
      m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt(m_ChartData.m_Settings[0].m_DataVaFont, frameWidth, (int)barGeometry[1]);
   }

   private void BarValueText() {
      UtilText.BarValueText(m_ChartData, m_ChartData.m_nData, 2);
   }

   private void CategoryText() {
      // Category labels sit to the right of A's area and to the left of B's area.
      UtilText.CategoryText(m_ChartData, m_CoordA.m_AreaFrame, "Right", false);
      UtilText.CategoryText(m_ChartData, m_CoordB.m_AreaFrame, "Left", false);
   }

   private void DataAxisText() {
      // Clears old axis labels, then adds below and above labels for both halves.
      UtilText.ClearDataAxisText(m_ChartData);
      UtilText.DataAxisText(m_ChartData, m_CoordA, "Below");
      UtilText.DataAxisText(m_ChartData, m_CoordA, "Above");
      UtilText.DataAxisText(m_ChartData, m_CoordB, "Below");
      UtilText.DataAxisText(m_ChartData, m_CoordB, "Above");
   }

   public void OpenADlg(Frame frame, Canvas canvas, ChartObj chartObj, ChartDlgs dlgs, MouseActions2D mouseActions, String objName, int x, int y) {
      // Only axis A's coordinate type is passed to the dialog.
      dlgs.OpenADlg(frame, canvas, mouseActions, objName, x, y, chartObj, m_nPara, m_CoordA.m_strCoordType);
   }
}
