/*
 * Builds a line chart, coded "HU_LINE", whose thick line climbs one span per step up the plot
 * area, with each value setting the x position; each step becomes a four-point polygon stored in
 * the chart data's draw-object table. Callers first configure it with Init(String, boolean, int),
 * then bind data and load coordinates with Init(ChartData), lay out frames with SetUpCoordinate,
 * and finally call CreateDrawObj. That last call draws grid and category lines, sizes the line,
 * builds the polygons and adds value, category and axis text. With two axes, series at even
 * indices go to the first coordinate and odd ones to the second; the two coordinates either
 * overlay the whole frame ("Daul") or split it into right and left halves.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;
import java.awt.Point;

public class ChartType_HU extends ChartTypeObj
implements StringTable,ChartClassLoader
{
  /**
   * m_CoordA carries the even-indexed series, or all of them with one axis; m_CoordB is loaded
   * only when m_nAxisNumb is 2.
   */
  private UtilCoordGeneral m_CoordA, m_CoordB;
  private String m_strAxisType;
  private boolean m_bStacked;
  /**
   * Used as 1 or 2: both the axis count and the step between series indices drawn on the same
   * coordinate.
   */
  private int m_nAxisNumb;
  /**
   * Perpendicular distance from the centre line to each edge of the drawn band, so the band is
   * twice this wide; set by SetLineThickness and read by UniLine.
   */
  private int m_nLineWidth;
  /**
   * UniLine maps entry j to an x pixel as OrgX + value*ValuePixel + base offset; the final entry
   * gives the x where the line meets the frame top.
   */
  private long m_nValueA[], m_nValueB[];
  /**
   * Separate from the inherited m_bAvaliableData: cleared by SetUpCoordinate when a coordinate
   * returns no values, after which CreateDrawObj draws nothing.
   */
  private boolean m_bDataAvaliable = true;

  public ChartType_HU ()
  {
    super();
    m_strChartType = new String ("HU_LINE");
  }

  /**
   * Must run before Init(ChartData), which reads m_nAxisNumb. m_nPara[0] becomes 1 for one axis, 2
   * for two axes of type "Daul" (case ignored) and 3 for any other two-axis type; OpenADlg passes
   * m_nPara on.
   */
  public void Init (String strAxisType, boolean bStacked, int nAxisNumb)
  {
    m_strAxisType = new String (strAxisType); // Uniline:  Single or Daul
    m_bStacked = bStacked;
    m_nAxisNumb = nAxisNumb;
    if (m_nAxisNumb == 1)
    {
      m_nPara [0] = 1;
    }
    else if (m_strAxisType.equalsIgnoreCase ("Daul"))
    {
      m_nPara [0] = 2;
    }
    else
    {
      m_nPara [0] = 3;
    }
    m_nPara [1] = 4;
  } // endof Init ()

  /**
   * Returns false when data is too scarce or a coordinate fails to load; only the scarce-data case
   * clears m_bAvaliableData.
   */
  public boolean  Init (ChartData ChartData)
  {
    m_ChartData = ChartData;
    m_ChartData.m_ChartLook.SetShowsAsOriginal ();
    // Needs at least two points per axis; with two axes the series count is halved by integer
    // division, so 3 series in 1 group gives 3/2*1 = 1 and fails.
    if ((m_nAxisNumb == 1 && m_ChartData.m_nSeries * m_ChartData.m_nGroups < 2) || //single axis
        (m_nAxisNumb == 2 && m_ChartData.m_nSeries / 2 * m_ChartData.m_nGroups < 2)) //double axis
    {
      m_bAvaliableData = false;
      return false;
    }
    // Both coordinates come from LoadCoordinate(0) and share the same chart data; m_CoordB is
    // tried only after m_CoordA loads.
    m_CoordA = (UtilCoordGeneral) ChartObj.LoadCoordinate (0);
    if (m_CoordA != null)
    {
      m_CoordA.Init (m_ChartData);
      if (m_nAxisNumb == 2)
      {
        m_CoordB = (UtilCoordGeneral) ChartObj.LoadCoordinate (0);
        if (m_CoordB == null) return false;
        m_CoordB.Init (m_ChartData);
      }
    }
    else return false;
    return true;
  } // endof Init ()

  /**
   * Needs a successful Init(ChartData). nXAxisA is the horizontal middle of frame box 1, the
   * dividing line when two axes sit side by side.
   */
  public void SetUpCoordinate ()
  {
    int nXAxisA;
    nXAxisA = (m_ChartData.m_ChartLook.m_FrameBox [1].xULC +
               m_ChartData.m_ChartLook.m_FrameBox [1].xLRC) / 2;
    if (!m_bAvaliableData) return;
    // Index 0 requests the first coordinate's values; a null result stops all remaining layout,
    // including the second coordinate.
    m_nValueA = m_CoordA.UniLineMinMaxValues (0, m_nAxisNumb, m_bStacked);
    if (m_nValueA == null)
    {
      m_bDataAvaliable = false;
      return;
    }
    m_CoordA.SetSettings (m_ChartData.m_Settings [0]);
    // Split layout puts A in the right half, from the middle to the right edge; one axis or "Daul"
    // gives A the whole frame.
    if (m_nAxisNumb == 2 && !m_strAxisType.equalsIgnoreCase ("Daul"))
    {
      m_CoordA.SetCoordFrame
      (nXAxisA, m_ChartData.m_ChartLook.m_FrameBox [1].yULC,
       m_ChartData.m_ChartLook.m_FrameBox [1].xLRC,
       m_ChartData.m_ChartLook.m_FrameBox [1].yLRC);
    }
    else
    {
      m_CoordA.SetCoordFrame
      (m_ChartData.m_ChartLook.m_FrameBox [1].xULC,
       m_ChartData.m_ChartLook.m_FrameBox [1].yULC,
       m_ChartData.m_ChartLook.m_FrameBox [1].xLRC,
       m_ChartData.m_ChartLook.m_FrameBox [1].yLRC);
    }
    m_CoordA.SetUpCoordinate (new String ("Horizontal"), false);

    if (m_nAxisNumb == 2)
    {
      m_nValueB = m_CoordB.UniLineMinMaxValues (1, m_nAxisNumb, m_bStacked);
      if (m_nValueB == null)
      {
        m_bDataAvaliable = false;
        return;
      }
      // The second axis keeps settings already present; otherwise new ones are derived from A's
      // via InitB and stored back in the chart data.
      if (m_ChartData.m_Settings [1] == null)
      {
        m_ChartData.m_Settings [1] = new ChartSettings ();
        m_ChartData.m_Settings [1].InitB (m_CoordA.m_Settings);
      }
      m_CoordB.SetSettings (m_ChartData.m_Settings [1]);
      // With "Daul" both coordinates cover the full frame; otherwise B runs from the left edge to
      // the middle line.
      if (m_strAxisType.equalsIgnoreCase ("Daul"))
      {
        m_CoordB.SetCoordFrame
        (m_ChartData.m_ChartLook.m_FrameBox [1].xULC,
         m_ChartData.m_ChartLook.m_FrameBox [1].yULC,
         m_ChartData.m_ChartLook.m_FrameBox [1].xLRC,
         m_ChartData.m_ChartLook.m_FrameBox [1].yLRC);
      }
      else
      {
        m_CoordB.SetCoordFrame
        (m_ChartData.m_ChartLook.m_FrameBox [1].xULC,
         m_ChartData.m_ChartLook.m_FrameBox [1].yULC,
         nXAxisA,
         m_ChartData.m_ChartLook.m_FrameBox [1].yLRC);
      }
      m_CoordB.SetUpCoordinate (new String ("Horizontal"), false);
    }
  }

  /**
   * Order matters: SetLineThickness must precede UniLine, which reads m_nLineWidth, and both rely
   * on the frames set by SetUpCoordinate.
   */
  public void CreateDrawObj ()
  {
    if (!m_bAvaliableData) return;
    if (!m_bDataAvaliable) return;
    m_CoordA.GradLine ();
    m_CoordA.CategoryLine (false);
    if (m_nAxisNumb == 2)
    {
      m_CoordB.GradLine (DefaultInit.nZeroAxisColor2);
      m_CoordB.CategoryLine (false);
    }
    GetGridNumb (m_CoordA);
    SetLineThickness ();
    UniLine ();
    UtilText.UniLineValueText (m_ChartData, m_nAxisNumb, m_nValueA, m_nValueB);
    CategoryText ();
    DataAxisText ();
  } // endof CreateDrawObj ()

  /**
   * For coordinate A, step k runs from level OrgY - span*k to OrgY - span*(k+1), between the x
   * positions of m_nValueA[k] and m_nValueA[k+1]. Each polygon's bottom edge is the previous joint
   * and its top edge the next joint, so neighbours share corners. Nothing is built, and no counts
   * are stored, when a value array has fewer than three entries.
   */
  private void UniLine ()
  {
    String name = new String (ChartData.Polygon);
    int nGroups = m_ChartData.m_nGroups;
    int nSeries = m_ChartData.m_nSeries;
    if ((m_nValueA.length - 1) < 2) return;
    if (m_nAxisNumb == 2 && (m_nValueB.length - 1) < 2) return;
    // Divides the axis height by the series count this coordinate draws per group: with two axes
    // the even indices number nSeries/2 + nSeries%2, so 5 series give 3; with one axis the divisor
    // is nSeries.
    double span = m_CoordA.m_fSpanY / ((nSeries / m_nAxisNumb) + (nSeries % m_nAxisNumb));
    int nLastA = m_nValueA.length - 1;
    double fBaseOffset = m_CoordA.m_nBaseValue * m_CoordA.m_fSpanX;
    double fStartX = m_CoordA.m_nOrgX + m_nValueA [0] * m_CoordA.m_fValuePixel + fBaseOffset;
    double fNextX = m_CoordA.m_nOrgX + m_nValueA [1] * m_CoordA.m_fValuePixel + fBaseOffset;
    double fMidX = (fStartX + fNextX) / 2.0;
    double fMidY = m_CoordA.m_nOrgY - span / 2.0;
    // Screen y grows downward, so a step rising by span has positive slope span/dx and its edges
    // are evaluated as y = y1 - slope*(x - x1). A near-vertical step with |dx| ≤ 0.002 uses slope
    // 10000 to avoid dividing by almost zero.
    double fSlope;
    if (Math.abs (fStartX - fNextX) > 0.002)
      fSlope = span / (fNextX - fStartX);
    else
      fSlope = 10000.0;
    double fAngle = Math.atan (fSlope);
    double fSina = Math.sin (fAngle);
    double fCosa = Math.cos (fAngle);
    // edges of the current segment, offset by the line width on both sides
    double fx1 = fMidX - m_nLineWidth * fSina;
    double fy1 = fMidY - m_nLineWidth * fCosa;
    double fx2 = fMidX + m_nLineWidth * fSina;
    double fy2 = fMidY + m_nLineWidth * fCosa;
    // Horizontal half-width where the band crosses the baseline: a perpendicular offset w along a
    // line at angle a covers w/sin(a) horizontally, so w = 2 at 30 degrees gives 4 pixels.
    double fHalfWidth = m_nLineWidth / fSina;
    Point p0 = new Point ((int) fStartX, m_CoordA.m_nOrgY);
    Point pLeft = new Point ((int) (p0.x - fHalfWidth), p0.y);
    Point pRight = new Point ((int) (p0.x + fHalfWidth), p0.y);
    // k counts segments across all groups. Every segment before the last reads m_nValueA[k+2], so
    // the loops must not carry k past nLastA - 1.
    int k = 0;
    for (int i = 0; i < nGroups; i++)
    {
      // Keys are group*nSeries + series, so with 4 series, group 1 and series 2 are stored under
      // name + 6.
      int lineNumber = i * nSeries;
      int ii = 0;
      while (ii < nSeries)
      {
        ObjectLib DrawObj = new ObjectLib (1);
        DrawObj.m_Col.Init (3);
        // Only the final segment is shaded darker; colour slot 3 marks coordinate A and slot 4
        // marks B.
        if (k == nLastA - 1) UtilMiscellany.SetDarkerColor (DrawObj);
        UtilMiscellany.RemoveOutLine (DrawObj);
        DrawObj.m_nPara [0] = 4;
        DrawObj.m_Points = new Point [8];
        // The previous segment's edge lines are kept so the next joint can be found as their
        // intersection with the new edges.
        double fPrevAngle = fAngle;
        double fPrevX = fNextX;
        double fPrevSlope = fSlope;
        double fPrevX1 = fx1;
        double fPrevY1 = fy1;
        double fPrevX2 = fx2;
        double fPrevY2 = fy2;
        // Copies are needed because pLeft and pRight are replaced by the top joint below.
        Point pBotLeft = new Point (pLeft.x, pLeft.y);
        Point pBotRight = new Point (pRight.x, pRight.y);
        if (k == nLastA - 1)
        {
          // last segment ends at the top of the area frame
          double fEndHalfWidth = m_nLineWidth / fSina;
          Point pEnd = new Point (m_CoordA.m_nOrgX + (int) (m_nValueA [nLastA] * m_CoordA.m_fValuePixel + fBaseOffset),
                                  m_CoordA.m_AreaFrame.yULC);
          pLeft = new Point ((int) (pEnd.x - fEndHalfWidth), pEnd.y);
          pRight = new Point ((int) (pEnd.x + fEndHalfWidth), pEnd.y);
        }
        else
        {
          // The next centre-line segment runs from the point just reached, at level k+1, to value
          // k+2, and its midpoint sits half a span above that level.
          fNextX = m_CoordA.m_nOrgX + m_nValueA [k + 2] * m_CoordA.m_fValuePixel + fBaseOffset;
          double fSegMidX = (fPrevX + fNextX) / 2.0;
          double fSegMidY = m_CoordA.m_nOrgY - span * (k + 1.5);
          if (Math.abs (fPrevX - fNextX) > 0.002)
            fSlope = span / (fNextX - fPrevX);
          else
            fSlope = 10000.0;
          fAngle = Math.atan (fSlope);
          fSina = Math.sin (fAngle);
          double fSegCosa = Math.cos (fAngle);
          fx1 = fSegMidX - m_nLineWidth * fSina;
          fy1 = fSegMidY - m_nLineWidth * fSegCosa;
          fx2 = fSegMidX + m_nLineWidth * fSina;
          fy2 = fSegMidY + m_nLineWidth * fSegCosa;
          // When the slopes nearly match, the intersection would divide by almost zero, so the
          // joint is offset perpendicular from the centre point instead.
          if (Math.abs (fPrevSlope - fSlope) <= 0.0001)
          {
            // parallel segments: offset the joint point directly
            double fLeftX = fPrevX - m_nLineWidth * fSina;
            double fLeftY = m_CoordA.m_nOrgY - span * (k + 1) - m_nLineWidth * fSegCosa;
            pLeft = new Point ((int) fLeftX, (int) fLeftY);
            double fRightX = fPrevX + m_nLineWidth * fSina;
            double fRightY = m_CoordA.m_nOrgY - span * (k + 1) + m_nLineWidth * fSegCosa;
            pRight = new Point ((int) fRightX, (int) fRightY);
          }
          else
          {
            // intersection of the previous and the current edge lines
            double fLeftX = (fy1 - fPrevY1 + fSlope * fx1 - fPrevSlope * fPrevX1) / (fSlope - fPrevSlope);
            pLeft = new Point ((int) fLeftX, (int) (fPrevY1 - fPrevSlope * (fLeftX - fPrevX1)));
            double fRightX = (fy2 - fPrevY2 + fSlope * fx2 - fPrevSlope * fPrevX2) / (fSlope - fPrevSlope);
            pRight = new Point ((int) fRightX, (int) (fPrevY2 - fPrevSlope * (fRightX - fPrevX2)));
          }
        }
        // Points run bottom-left, bottom-right, top-right, top-left; only four of the eight slots
        // are filled, matching m_nPara[0] = 4.
        DrawObj.m_Points [0] = new Point (pBotLeft.x, pBotLeft.y);
        DrawObj.m_Points [1] = new Point (pBotRight.x, pBotRight.y);
        DrawObj.m_Points [2] = new Point (pRight.x, pRight.y);
        DrawObj.m_Points [3] = new Point (pLeft.x, pLeft.y);
        // The box starts inverted so the first point sets every side; it is computed after
        // XBorderCheck and so covers the points and count that call leaves.
        DrawObj.m_Box.xULC = Integer.MAX_VALUE;
        DrawObj.m_Box.xLRC = -Integer.MAX_VALUE;
        DrawObj.m_Box.yULC = Integer.MAX_VALUE;
        DrawObj.m_Box.yLRC = -Integer.MAX_VALUE;
        LineChartBorderCheck.XBorderCheck
        (m_CoordA, DrawObj);
        for (int j = 0; j < DrawObj.m_nPara [0]; j++)
        {
          if (DrawObj.m_Box.xULC > DrawObj.m_Points [j].x)
            DrawObj.m_Box.xULC = DrawObj.m_Points [j].x;
          if (DrawObj.m_Box.yULC > DrawObj.m_Points [j].y)
            DrawObj.m_Box.yULC = DrawObj.m_Points [j].y;
          if (DrawObj.m_Box.xLRC < DrawObj.m_Points [j].x)
            DrawObj.m_Box.xLRC = DrawObj.m_Points [j].x;
          if (DrawObj.m_Box.yLRC < DrawObj.m_Points [j].y)
            DrawObj.m_Box.yLRC = DrawObj.m_Points [j].y;
        }
        DrawObj.SetPolygon ();
        m_ChartData.m_DrawObject.put (new String (name + (lineNumber + ii)), DrawObj);
        // Stepping by m_nAxisNumb leaves the series of the other parity to coordinate B.
        ii += m_nAxisNumb;
        k++;
      } //for ii
    } //for i
    // B repeats the construction over odd series indices; its divisor has no remainder term
    // because 5 series, for example, hold only 2 odd indices (5/2).
    if (m_nAxisNumb == 2)
    {
      double spanB = m_CoordB.m_fSpanY / (nSeries / m_nAxisNumb);
      int nLastB = m_nValueB.length - 1;
      double fBaseOffsetB = m_CoordB.m_nBaseValue * m_CoordB.m_fSpanX;
      double fStartXB = m_CoordB.m_nOrgX + m_nValueB [0] * m_CoordB.m_fValuePixel + fBaseOffsetB;
      double fNextXB = m_CoordB.m_nOrgX + m_nValueB [1] * m_CoordB.m_fValuePixel + fBaseOffsetB;
      double fMidXB = (fStartXB + fNextXB) / 2.0;
      double fMidYB = m_CoordB.m_nOrgY - spanB / 2.0;
      double fSlopeB;
      if (Math.abs (fStartXB - fNextXB) > 0.002)
        fSlopeB = spanB / (fNextXB - fStartXB);
      else
        fSlopeB = 10000.0;
      double fAngleB = Math.atan (fSlopeB);
      double fSinaB = Math.sin (fAngleB);
      double fCosaB = Math.cos (fAngleB);
      double fx1B = fMidXB - m_nLineWidth * fSinaB;
      double fy1B = fMidYB - m_nLineWidth * fCosaB;
      double fx2B = fMidXB + m_nLineWidth * fSinaB;
      double fy2B = fMidYB + m_nLineWidth * fCosaB;
      double fHalfWidthB = m_nLineWidth / fSinaB;
      Point p0B = new Point ((int) fStartXB, m_CoordB.m_nOrgY);
      Point pLeftB = new Point ((int) (p0B.x - fHalfWidthB), p0B.y);
      Point pRightB = new Point ((int) (p0B.x + fHalfWidthB), p0B.y);
      int kB = 0;
      for (int i = 0; i < nGroups; i++)
      {
        int lineNumber = i * nSeries;
        int ii = 1;
        while (ii < nSeries)
        {
          ObjectLib DrawObj = new ObjectLib (1);
          DrawObj.m_Col.Init (4);
          if (kB == nLastB - 1) UtilMiscellany.SetDarkerColor (DrawObj);
          UtilMiscellany.RemoveOutLine (DrawObj);
          DrawObj.m_nPara [0] = 4;
          DrawObj.m_Points = new Point [8];
          double fPrevAngle = fAngleB;
          double fPrevX = fNextXB;
          double fPrevSlope = fSlopeB;
          double fPrevX1 = fx1B;
          double fPrevY1 = fy1B;
          double fPrevX2 = fx2B;
          double fPrevY2 = fy2B;
          Point pBotLeft = new Point (pLeftB.x, pLeftB.y);
          Point pBotRight = new Point (pRightB.x, pRightB.y);
          if (kB == nLastB - 1)
          {
            double fEndHalfWidth = m_nLineWidth / fSinaB;
            Point pEnd = new Point (m_CoordB.m_nOrgX + (int) (m_nValueB [nLastB] * m_CoordB.m_fValuePixel + fBaseOffsetB),
                                    m_CoordB.m_AreaFrame.yULC);
            pLeftB = new Point ((int) (pEnd.x - fEndHalfWidth), pEnd.y);
            pRightB = new Point ((int) (pEnd.x + fEndHalfWidth), pEnd.y);
          }
          else
          {
            fNextXB = m_CoordB.m_nOrgX + m_nValueB [kB + 2] * m_CoordB.m_fValuePixel + fBaseOffsetB;
            double fSegMidX = (fPrevX + fNextXB) / 2.0;
            double fSegMidY = m_CoordB.m_nOrgY - spanB * (kB + 1.5);
            if (Math.abs (fPrevX - fNextXB) > 0.002)
              fSlopeB = spanB / (fNextXB - fPrevX);
            else
              fSlopeB = 10000.0;
            fAngleB = Math.atan (fSlopeB);
            fSinaB = Math.sin (fAngleB);
            double fSegCosa = Math.cos (fAngleB);
            fx1B = fSegMidX - m_nLineWidth * fSinaB;
            fy1B = fSegMidY - m_nLineWidth * fSegCosa;
            fx2B = fSegMidX + m_nLineWidth * fSinaB;
            fy2B = fSegMidY + m_nLineWidth * fSegCosa;
            if (Math.abs (fPrevSlope - fSlopeB) <= 0.0001)
            {
              double fLeftX = fPrevX - m_nLineWidth * fSinaB;
              double fLeftY = m_CoordB.m_nOrgY - spanB * (kB + 1) - m_nLineWidth * fSegCosa;
              pLeftB = new Point ((int) fLeftX, (int) fLeftY);
              double fRightX = fPrevX + m_nLineWidth * fSinaB;
              double fRightY = m_CoordB.m_nOrgY - spanB * (kB + 1) + m_nLineWidth * fSegCosa;
              pRightB = new Point ((int) fRightX, (int) fRightY);
            }
            else
            {
              double fLeftX = (fy1B - fPrevY1 + fSlopeB * fx1B - fPrevSlope * fPrevX1) / (fSlopeB - fPrevSlope);
              pLeftB = new Point ((int) fLeftX, (int) (fPrevY1 - fPrevSlope * (fLeftX - fPrevX1)));
              double fRightX = (fy2B - fPrevY2 + fSlopeB * fx2B - fPrevSlope * fPrevX2) / (fSlopeB - fPrevSlope);
              pRightB = new Point ((int) fRightX, (int) (fPrevY2 - fPrevSlope * (fRightX - fPrevX2)));
            }
          }
          DrawObj.m_Points [0] = new Point (pBotLeft.x, pBotLeft.y);
          DrawObj.m_Points [1] = new Point (pBotRight.x, pBotRight.y);
          DrawObj.m_Points [2] = new Point (pRightB.x, pRightB.y);
          DrawObj.m_Points [3] = new Point (pLeftB.x, pLeftB.y);
          DrawObj.m_Box.xULC = Integer.MAX_VALUE;
          DrawObj.m_Box.xLRC = -Integer.MAX_VALUE;
          DrawObj.m_Box.yULC = Integer.MAX_VALUE;
          DrawObj.m_Box.yLRC = -Integer.MAX_VALUE;
          LineChartBorderCheck.XBorderCheck
          (m_CoordB, DrawObj);
          for (int j = 0; j < DrawObj.m_nPara [0]; j++)
          {
            if (DrawObj.m_Box.xULC > DrawObj.m_Points [j].x)
              DrawObj.m_Box.xULC = DrawObj.m_Points [j].x;
            if (DrawObj.m_Box.yULC > DrawObj.m_Points [j].y)
              DrawObj.m_Box.yULC = DrawObj.m_Points [j].y;
            if (DrawObj.m_Box.xLRC < DrawObj.m_Points [j].x)
              DrawObj.m_Box.xLRC = DrawObj.m_Points [j].x;
            if (DrawObj.m_Box.yLRC < DrawObj.m_Points [j].y)
              DrawObj.m_Box.yLRC = DrawObj.m_Points [j].y;
          }
          DrawObj.SetPolygon ();
          m_ChartData.m_DrawObject.put (new String (name + (lineNumber + ii)), DrawObj);
          ii += m_nAxisNumb;
          kB++;
        } //for ii
      } //for i
    }
    // Records the group and series counts beside the name + index keys; reached only when neither
    // early return fired.
    m_ChartData.m_DrawObjNum.put (new String (name + "G"), new Integer (nGroups));
    m_ChartData.m_DrawObjNum.put (new String (name + "S"), new Integer (nSeries));
  }

  /**
   * Width spans the whole plot: A's own frame for one axis or "Daul", otherwise B's left edge to
   * A's right edge, which needs m_CoordB. The font extent gets the per-series x span and a height
   * of four line widths, so width 3 gives 12.
   */
  public void SetLineThickness ()
  {
    int nAreaWidth;
    if (m_nAxisNumb == 1 || m_strAxisType.equalsIgnoreCase ("Daul"))
    {
      nAreaWidth = m_CoordA.m_AreaFrame.xLRC - m_CoordA.m_AreaFrame.xULC;
    }
    else
      nAreaWidth = m_CoordA.m_AreaFrame.xLRC - m_CoordB.m_AreaFrame.xULC;
    m_nLineWidth = UtilMiscellany.SetLineThickness
    (m_CoordA.m_Settings.m_strLineWidth, nAreaWidth);
    int nSeries = m_ChartData.m_nSeries;
    int nSpanX = (int) (m_CoordA.m_fSpanX / (nSeries / m_nAxisNumb +
                                             (nSeries % m_nAxisNumb)));
    int nSpanY = 4 * m_nLineWidth;
    m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt
    (m_ChartData.m_Settings [0].m_DataVaFont, nSpanX, nSpanY);
  }

  private void BarValueText ()
  {
    UtilText.UniLineValueText (m_ChartData, m_nAxisNumb, m_nValueA, m_nValueB);
  }

  /**
   * Right-hand labels always use A's frame; left-hand labels use B's frame only in the split
   * two-axis layout, where B holds the left half.
   */
  private void CategoryText ()
  {
    UtilText.CategoryText (m_ChartData, m_CoordA.m_AreaFrame, "Right", false);
    if (m_nAxisNumb == 1 || m_strAxisType.equalsIgnoreCase ("Daul"))
    {
      UtilText.CategoryText (m_ChartData, m_CoordA.m_AreaFrame, "Left", false);
    }
    else
      UtilText.CategoryText (m_ChartData, m_CoordB.m_AreaFrame, "Left", false);
  }

  /**
   * Clears earlier axis text before adding labels below and above each coordinate in use.
   */
  private void DataAxisText ()
  {
    UtilText.ClearDataAxisText (m_ChartData);
    UtilText.DataAxisText (m_ChartData, m_CoordA, "Below");
    UtilText.DataAxisText (m_ChartData, m_CoordA, "Above");
    if (m_nAxisNumb == 2)
    {
      UtilText.DataAxisText (m_ChartData, m_CoordB, "Below");
      UtilText.DataAxisText (m_ChartData, m_CoordB, "Above");
    }
  }

  /**
   * Passes the layout code in m_nPara from Init and A's coordinate type to the dialog helper,
   * together with the event and click position.
   */
  public void OpenADlg
    (Frame frame, Canvas canvas, ChartObj ChartObj,
     ChartDlgs DlgHelper, MouseActions2D MouseActions,
     String event, int px, int py)
  {
    DlgHelper.OpenADlg
    (frame, canvas, MouseActions, event, px, py, ChartObj, m_nPara, m_CoordA.m_strCoordType);
  }

} // endof class ChartType_HU
