/*
 * Draws a two-panel line chart. The plot frame is split at its vertical midpoint: a top coordinate
 * system plots even-indexed series and a bottom one plots odd-indexed series, each scaled from
 * stacked min/max values. Init needs at least two series and two groups and loads both coordinate
 * objects. SetUpCoordinate must then run before CreateDrawObj, because drawing reads the origins,
 * spans and settings it fixes. CreateDrawObj emits grid and category lines, then markers joined by
 * line segments into the ChartData draw-object map keyed by a name plus a flat series-group index,
 * then value, category and axis text.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMarkerType;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;

public class ChartType_VL_BSTD extends ChartTypeObj implements StringTable, ChartClassLoader
{
  /**
   * Top (A) and bottom (B) coordinate systems, both loaded through LoadCoordinate(0) but given
   * separate frames and settings.
   */
  private UtilCoordGeneral m_CoordA, m_CoordB;

  /**
   * Arrays indexed [series][group] and rebuilt by SetValueRanges; m_nBarData supplies both the
   * plotted y values and the value labels.
   */
  public long[][] m_nMinData, m_nMaxData, m_nBarData;

  public ChartType_VL_BSTD()
  {
    m_strChartType = new String("VL_BIPOLAR_STD");

    m_nPara[0] = 3;
    m_nPara[1] = 2;
  }

  public boolean Init(ChartData Data)
  {
    m_ChartData = Data;

    m_ChartData.m_ChartLook.SetShowsAsOriginal();

    // With fewer than two groups or series, m_bAvaliableData is set false, which makes
    // SetUpCoordinate and CreateDrawObj return at once.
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
    // Vertical midpoint of frame box 1, where the top panel ends and the bottom one starts; for
    // example, yULC 20 and yLRC 220 give 120.
    int y = (m_ChartData.m_ChartLook.m_FrameBox[1].yULC + m_ChartData.m_ChartLook.m_FrameBox[1].yLRC) / 2;

    if (!m_bAvaliableData)
      return;

    //top frame
    m_CoordA.StackedMinMaxValues(0, 2);
    m_CoordA.SetSettings(m_ChartData.m_Settings[0]);
    m_CoordA.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC, m_ChartData.m_ChartLook.m_FrameBox[1].yULC, m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, y);
    m_CoordA.SetUpCoordinate(new String("Vertical"), false);

    //bottom frame
    m_CoordB.StackedMinMaxValues(1, 2);
    // Missing bottom settings are built from the top panel's, so CoordA's SetSettings above must
    // run first; the new object is stored in ChartData, so later passes reuse it.
    if (m_ChartData.m_Settings[1] == null)
    {
      m_ChartData.m_Settings[1] = new ChartSettings();
      m_ChartData.m_Settings[1].InitB(m_CoordA.m_Settings); //m_CoordA must be called first
    }
    m_CoordB.SetSettings(m_ChartData.m_Settings[1]);
    m_CoordB.SetCoordFrame(m_ChartData.m_ChartLook.m_FrameBox[1].xULC, y, m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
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
    m_CoordB.CategoryLine(false);

    // The grid count is taken from the top coordinate only.
    GetGridNumb(m_CoordA);
    // MarkAndLines calls SetValueRanges, which allocates m_nBarData, so it must come before the
    // value text that reads that array.
    MarkAndLines();

    if (m_nBarData != null)
      UtilText.BarValueText(m_ChartData, m_nBarData, 2);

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

    // Each panel's base value converted to pixels; y below is orgY - (value * valuePixel -
    // offset), so orgY 200, value 5, valuePixel 10 and offset 20 give y = 170.
    fValue = m_CoordA.m_nBaseValue * m_CoordA.m_fSpanY;
    fValue2 = m_CoordB.m_nBaseValue * m_CoordB.m_fSpanY;
    strPolygon = new String(ChartData.Polygon);
    strLine = new String(ChartData.Line);

    // When the ranges can't be computed, all four counts are stored as zero, so readers of
    // m_DrawObjNum find no markers or lines.
    if (!SetValueRanges())
    {
      m_ChartData.m_DrawObjNum.put(new String(strPolygon + "G"), new Integer(0));
      m_ChartData.m_DrawObjNum.put(new String(strPolygon + "S"), new Integer(0));
      m_ChartData.m_DrawObjNum.put(new String(strLine + "G"), new Integer(0));
      m_ChartData.m_DrawObjNum.put(new String(strLine + "S"), new Integer(0));
      return;
    }

    nSeries = m_ChartData.m_nSeries;
    nGroups = m_ChartData.m_nGroups;

    // Fills nMarkerParas[0] and [1] with the marker width and height; slots 2 and 3 receive each
    // point's centre in the loop.
    SetMarkerSize(nMarkerParas);

    for (i = 0; i < nSeries; i++)
    {
      MarkerType = UtilMiscellany.SetMarkerType(new String(m_CoordA.m_Settings.m_strMarkerType[i]));
      // Flat key index: with 4 groups, series 1 starts at 4, so its markers are stored under
      // strPolygon+4 through strPolygon+7.
      int t = i * nGroups;

      for (j = 0; j < nGroups; j++)
      {
        markerPoly = new ObjectLib(1);
        markerPoly.m_Col.Init(i + 3);

        // Even series go to the top panel and odd series to the bottom. x centres the point in its
        // group slot; for example, orgX 40, spanX 60 and j 2 give 40 + 150 = 190.
        if ((i % 2) == 0)
        {
          x = m_CoordA.m_nOrgX + (int) ((j + 0.5) * m_CoordA.m_fSpanX);
          y = m_CoordA.m_nOrgY - (int) (m_nBarData[i][j] * m_CoordA.m_fValuePixel - fValue);
        }
        else
        {
          x = m_CoordB.m_nOrgX + (int) ((j + 0.5) * m_CoordB.m_fSpanX);
          y = m_CoordB.m_nOrgY - (int) (m_nBarData[i][j] * m_CoordB.m_fValuePixel - fValue2);
        }

        nMarkerParas[2] = x;
        nMarkerParas[3] = y;
        MarkerType.GetPolyPoints(markerPoly, nMarkerParas);
        // The box is centred on the point; integer halving drops the odd pixel, so a marker 7 wide
        // spans x-3 to x+3.
        markerPoly.m_Box.xULC = x - nMarkerParas[0] / 2;
        markerPoly.m_Box.xLRC = x + nMarkerParas[0] / 2;
        markerPoly.m_Box.yULC = y - nMarkerParas[1] / 2;
        markerPoly.m_Box.yLRC = y + nMarkerParas[1] / 2;

        // A segment joins the previous point of the same series to this one, so each series gets
        // nGroups - 1 lines and no line key uses j = 0.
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
    // These counts let consumers rebuild the keys: nSeries × nGroups markers under strPolygon,
    // with lines under strLine.
    m_ChartData.m_DrawObjNum.put(new String(strPolygon + "S"), new Integer(nSeries));
    m_ChartData.m_DrawObjNum.put(new String(strLine + "G"), new Integer(nGroups));
    m_ChartData.m_DrawObjNum.put(new String(strLine + "S"), new Integer(nSeries));
  }

  public void SetMarkerSize(int[] nMarkerParas)
  {
    int nSpan;

    // The marker size follows the smaller signed span, made positive; spanX 60 and spanY 25 give
    // nSpan 25.
    nSpan = (int) java.lang.Math.abs(java.lang.Math.min(m_CoordA.m_fSpanX, m_CoordA.m_fSpanY));

    UtilMiscellany.SetMarkerSize(nSpan, nSpan, m_ChartData.m_fSizeSpacePara, m_CoordA.m_Settings.m_strMarkerSize, nMarkerParas);

    // The data-value font extent is tied to the marker width and height just computed.
    m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt(m_ChartData.m_Settings[0].m_DataVaFont, nMarkerParas[0], nMarkerParas[1]);
  }

  /// invisible functions

  private void BarValueText() //數據的文字
  {
    UtilText.BarValueText(m_ChartData, m_nBarData, 2);
  }

  private void CategoryText() //for horizontal dimension
  {
    // Category labels go above the top panel and below the bottom panel.
    UtilText.CategoryText(m_ChartData, m_CoordA.m_AreaFrame, "Above", false);
    UtilText.CategoryText(m_ChartData, m_CoordB.m_AreaFrame, "Below", false);
  }

  private void DataAxisText()
  {
    // Old axis text is cleared first; then each panel gets labels on both its left and right
    // sides.
    UtilText.ClearDataAxisText(m_ChartData);
    UtilText.DataAxisText(m_ChartData, m_CoordA, "Left");
    UtilText.DataAxisText(m_ChartData, m_CoordA, "Right");
    UtilText.DataAxisText(m_ChartData, m_CoordB, "Left");
    UtilText.DataAxisText(m_ChartData, m_CoordB, "Right");
  }

  /**
   * Value arrays are computed from the current data on every call.
   */
  private boolean SetValueRanges()
  {
    boolean bRet = true;

      // The arrays are sized series × groups; UtilMiscellany.SetValueRanges fills them from
      // m_nData, and its result decides whether MarkAndLines draws anything.
      m_nMinData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
      m_nMaxData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];
      m_nBarData = new long[m_ChartData.m_nSeries][m_ChartData.m_nGroups];

      bRet = UtilMiscellany.SetValueRanges(m_ChartData.m_nData, m_ChartData.m_nSeries, m_ChartData.m_nGroups, 2, m_nMinData, m_nMaxData, m_nBarData);

    return bRet;
  }

  public void OpenADlg(Frame frame, Canvas canvas, ChartObj chartObj, ChartDlgs dlgs, MouseActions2D mActions2D, String strTitle, int nSel, int nTopLabel)
  {
    // The dialog receives m_nPara and the top panel's coordinate type.
    dlgs.OpenADlg(frame, canvas, mActions2D, strTitle, nSel, nTopLabel, chartObj, m_nPara, m_CoordA.m_strCoordType);
  }
}
