/*
 * Draws a line chart with two value axes over one shared plot area. Even-indexed series are scaled
 * by a first coordinate system and odd-indexed series by a second, each ranged from absolute
 * min/max values. Init needs at least two series and two groups, and SetUpCoordinate must run
 * before CreateDrawObj, which reads the origins, spans and settings it sets. CreateDrawObj emits
 * grids, then markers joined by segments into the ChartData draw-object map under
 * name-plus-flat-index keys with their counts, then value, category and axis text taken from the
 * raw data.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMarkerType;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;

public class ChartType_VL_DABS extends ChartTypeObj implements StringTable, ChartClassLoader
{
  /**
   * First and second value axes; both are given the same frame box 1.
   */
  private UtilCoordGeneral m_CoordA, m_CoordB;

  public ChartType_VL_DABS()
  {
    m_strChartType = new String("VL_DUAL_AXIS_ABS");

    m_nPara[0] = 2;
    m_nPara[1] = 2;
  }

  public boolean Init(ChartData Data)
  {
    m_ChartData = Data;

    m_ChartData.m_ChartLook.SetShowsAsOriginal();

    // With fewer than two groups or series, m_bAvaliableData is set false, so the setup and
    // drawing methods return immediately.
    if ((m_ChartData.m_nGroups >= 2) && (m_ChartData.m_nSeries >= 2))
    {
      if ((m_CoordA = (UtilCoordGeneral) (ChartObj.LoadCoordinate(0))) == null)
        return false;

      if ((m_CoordB = (UtilCoordGeneral) (ChartObj.LoadCoordinate(0))) == null)
        return false;

      m_CoordA.Init(Data);
      m_CoordB.Init(Data);

      return true;
    }
    else
    {
      m_bAvaliableData = false;
      return false;
    }
  }

  public void Init(String nmPackg, boolean isExtnd, int nPara)
  {
    //..do nothing..
  }

  public void SetUpCoordinate()
  {
    if (!m_bAvaliableData)
      return;

    // Each axis gets its own absolute min/max pass, with first argument 0 for A and 1 for B, but
    // both get the identical frame, so the two scales overlay one area.
    m_CoordA.AbsoluteMinMaxValues(0, 2);
    m_CoordA.SetSettings(m_ChartData.m_Settings[0]);
    m_CoordA.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC, m_ChartData.m_ChartLook.m_FrameBox[1].yULC, m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);

    m_CoordA.SetUpCoordinate(new String("Vertical"), false);

    m_CoordB.AbsoluteMinMaxValues(1, 2); //second axis
    // Missing second-axis settings are derived from the first axis's, so CoordA must be configured
    // first; the new object is kept in ChartData for later passes.
    if (m_ChartData.m_Settings[1] == null)
    {
      m_ChartData.m_Settings[1] = new ChartSettings();
      m_ChartData.m_Settings[1].InitB(m_CoordA.m_Settings); //m_CoordA must be called first
    }

    m_CoordB.SetSettings(m_ChartData.m_Settings[1]);
    m_CoordB.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC, m_ChartData.m_ChartLook.m_FrameBox[1].yULC, m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);

    m_CoordB.SetUpCoordinate(new String("Vertical"), false);
  }

  public void CreateDrawObj()
  {
    if (!m_bAvaliableData)
      return;

    //grad lines
    m_CoordA.GradLine();
    m_CoordB.GradLine(DefaultInit.nZeroAxisColor2);

    //cate line
    m_CoordA.CategoryLine(false);

    // Only the first axis draws category lines and supplies the grid count.
    GetGridNumb(m_CoordA);
    MarkAndLines();

    // Value labels read m_ChartData.m_nData directly, since this chart builds no derived value
    // arrays.
    UtilText.BarValueText(m_ChartData, m_ChartData.m_nData, 2); //for double axis

    CategoryText();
    DataAxisText();
  }

  private void MarkAndLines()
  {
    int i, j, x = 0, y = 0, x0 = 0, y0 = 0;
    double fValue, fValue2;
    ObjectLib markerPoly;
    ObjectLib linePoly;
    UtilMarkerType MarkerType;
    int nSeries, nGroups;
    int[] nMarkerParas = new int[4];
    String strPolygon, strLine;

    // Per-axis base value in pixels, subtracted when converting a data value to a y position.
    fValue = m_CoordA.m_nBaseValue * m_CoordA.m_fSpanY;
    fValue2 = m_CoordB.m_nBaseValue * m_CoordB.m_fSpanY;
    strPolygon = new String(ChartData.Polygon);
    strLine = new String(ChartData.Line);

    // There is no range check here, so markers, lines and the counts below are always produced
    // from m_nData.
    nSeries = m_ChartData.m_nSeries;
    nGroups = m_ChartData.m_nGroups;

    SetMarkerSize(nMarkerParas);

    for (i = 0; i < nSeries; i++)
    {
      MarkerType = UtilMiscellany.SetMarkerType(new String(m_CoordA.m_Settings.m_strMarkerType[i]));
      int t = i * nGroups;

      for (j = 0; j < nGroups; j++)
      {
        markerPoly = new ObjectLib(1);
        markerPoly.m_Col.Init(i + 3);

        // Even series use the first axis and odd series the second. Both take x from CoordA's
        // origin, while y uses each axis's own origin, scale and offset; for example, orgY 300,
        // value 8, valuePixel 5 and offset 0 give y = 260.
        if ((i % 2) == 0)
        {
          x = m_CoordA.m_nOrgX + (int) ((j + 0.5) * m_CoordA.m_fSpanX);
          y = m_CoordA.m_nOrgY - (int) (m_ChartData.m_nData[i][j] * m_CoordA.m_fValuePixel - fValue);
        }
        else
        {
          x = m_CoordA.m_nOrgX + (int) ((j + 0.5) * m_CoordB.m_fSpanX);
          y = m_CoordB.m_nOrgY - (int) (m_ChartData.m_nData[i][j] * m_CoordB.m_fValuePixel - fValue2);
        }

        nMarkerParas[2] = x;
        nMarkerParas[3] = y;
        MarkerType.GetPolyPoints(markerPoly, nMarkerParas);
        // The marker box is centred on (x, y) using the width and height from SetMarkerSize.
        markerPoly.m_Box.xULC = x - nMarkerParas[0] / 2;
        markerPoly.m_Box.xLRC = x + nMarkerParas[0] / 2;
        markerPoly.m_Box.yULC = y - nMarkerParas[1] / 2;
        markerPoly.m_Box.yLRC = y + nMarkerParas[1] / 2;

        // Each segment links the previous point of the same series, so there are nGroups - 1 lines
        // per series and no line key for j = 0.
        if (j != 0)
        {
          linePoly = new ObjectLib(2);
          linePoly.m_Lin.Init(i + 3);
          linePoly.m_Box.xULC = x0;
          linePoly.m_Box.xLRC = x;
          linePoly.m_Box.yULC = y0;
          linePoly.m_Box.yLRC = y;
          linePoly.SetPolygon();
          m_ChartData.m_DrawObject.put(new String(strLine + (t + j)), linePoly);
        }

        x0 = x;
        y0 = y;
        markerPoly.SetPolygon();

        m_ChartData.m_DrawObject.put(new String(strPolygon + (t + j)), markerPoly);
      }
    }

    //記錄imbedd object 數目.
    m_ChartData.m_DrawObjNum.put(new String(strPolygon + "G"), new Integer(nGroups));
    // The stored counts describe the key ranges written above: nSeries × nGroups markers and
    // lines.
    m_ChartData.m_DrawObjNum.put(new String(strPolygon + "S"), new Integer(nSeries));
    m_ChartData.m_DrawObjNum.put(new String(strLine + "G"), new Integer(nGroups));
    m_ChartData.m_DrawObjNum.put(new String(strLine + "S"), new Integer(nSeries));
  }

  public void SetMarkerSize(int[] nMarkerParas)
  {
    int nSpan;

    // The smaller signed span, made positive, sets the marker size; spanX 80 and spanY 30 give 30.
    nSpan = (int) java.lang.Math.abs(java.lang.Math.min(m_CoordA.m_fSpanX, m_CoordA.m_fSpanY));

    UtilMiscellany.SetMarkerSize(nSpan, nSpan, m_ChartData.m_fSizeSpacePara, m_CoordA.m_Settings.m_strMarkerSize, nMarkerParas);

    m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt(m_ChartData.m_Settings[0].m_DataVaFont, nMarkerParas[0], nMarkerParas[1]);
  }

  /// invisible functions

  private void BarValueText() //數據的文字
  {
    UtilText.BarValueText(m_ChartData, m_ChartData.m_nData, 2);
  }

  private void CategoryText() //for horizontal dimension
  {
    // Both category label rows use the first axis's area frame, one row above it and one below it.
    UtilText.CategoryText(m_ChartData, m_CoordA.m_AreaFrame, "Above", false);
    UtilText.CategoryText(m_ChartData, m_CoordA.m_AreaFrame, "Below", false);
  }

  private void DataAxisText()
  {
    // After clearing, each axis gets value labels on both the left and right sides.
    UtilText.ClearDataAxisText(m_ChartData);
    UtilText.DataAxisText(m_ChartData, m_CoordA, "Left");
    UtilText.DataAxisText(m_ChartData, m_CoordA, "Right");
    UtilText.DataAxisText(m_ChartData, m_CoordB, "Left");
    UtilText.DataAxisText(m_ChartData, m_CoordB, "Right");
  }

  public void OpenADlg(Frame frame, Canvas canvas, ChartObj chartObj, ChartDlgs dlgs, MouseActions2D mActions2D, String strTitle, int nSel, int nTopLabel)
  {
    // The dialog receives m_nPara and the first axis's coordinate type.
    dlgs.OpenADlg(frame, canvas, mActions2D, strTitle, nSel, nTopLabel, chartObj, m_nPara, m_CoordA.m_strCoordType);
  }
}
