/*
 * Builds radar chart drawing objects in polar coordinates, placing markers and closed curves at
 * values derived by UtilMiscellany.SetValueRanges instead of at the raw data. Init stores the
 * data, clears m_nMaxData and loads the polar coordinate; it is the only place m_Coord is set, so
 * it must come first. SetUpCoordinate takes a stacked value range and the frame. CreateDrawObj
 * then draws grid lines, markers and curves, value labels and axis text. Marks rebuilds the min,
 * max and plotted arrays on each call, and a null m_nMaxData afterwards tells CreateDrawObj that
 * no value labels can be written.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMarkerType;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.ChartClassLoader;
import corel.chart.chartutil.ObjectLib;

import java.awt.Canvas;
import java.awt.Frame;
import java.awt.Point;

public class ChartType_Radar_L_STD extends ChartTypeObj implements StringTable, ChartClassLoader
{
   private  UtilCoordPolar   m_Coord;
   /**
    * Minimum and maximum for each series and group, rebuilt by SetValueRanges; m_nMaxData is null
    * until a fill succeeds and again after any failed fill.
    */
   public   long[][]         m_nMinData, m_nMaxData;
   /**
    * Values actually plotted and labelled, indexed by series and then group.
    */
   public   long[][]         m_nBarData;

   public ChartType_Radar_L_STD()
   {
        m_strChartType = new String("RADAR_L_STD");
        // Both m_nPara entries are handed unchanged to the dialog in OpenADlg.
        m_nPara[0] = 11;
        m_nPara[1] = 6;
    }

   public boolean Init(ChartData pData)
    {
        m_ChartData  = pData;
        // m_nMaxData starts null for each new data set and becomes non-null only when
        // SetValueRanges succeeds.
        m_nMaxData   = null;
        m_ChartData.m_ChartLook.SetShowsAsOriginal();

        // With no groups or no series the data is flagged unavailable, and SetUpCoordinate and
        // CreateDrawObj then return without touching m_Coord.
        if(m_ChartData.m_nGroups<=0 ||
           m_ChartData.m_nSeries<=0)
        {
            m_bAvaliableData = false;
            return false;
        }
        else
        {
            // The result of LoadCoordinate is cast to the polar type; a null result makes Init
            // return false.
            m_Coord = (UtilCoordPolar)LoadCoordinate(1);
            if(m_Coord != null)
            {
                m_Coord.Init(pData);
                return true;
            }
            else
                return false;
        }
    }

    public void SetUpCoordinate()
    {
        if(m_bAvaliableData==false) return;

        // The value range comes from StackedMinMaxValues, not the absolute range used by the other
        // radar variant.
        m_Coord.StackedMinMaxValues(0, 1);

        // set setting information
        m_Coord.SetSettings(m_ChartData.m_Settings[0]);

        // The coordinate occupies frame box 1 of the chart look; DataAxisText narrows and then
        // restores this frame.
        m_Coord.SetCoordFrame(
            m_ChartData.m_ChartLook.m_FrameBox[1].xULC,
            m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
            m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,
            m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);

        m_Coord.SetUpCoordinate(new String("Polor Axis"));
    }
    public void Init(String strKey, boolean bUpDate, int index )
    {
    }

    public void CreateDrawObj()
    {
        if(m_bAvaliableData==false) return;

        m_Coord.GradLine();
        m_Coord.GradLine(1);
        // Marks runs before the value labels because it refreshes m_nBarData and m_nMaxData; the
        // null check then skips labels when that refresh failed.
        Marks();
        if(m_nMaxData!=null)
          UtilText.BarValueText(m_ChartData, m_nBarData, 1);
        DataAxisText();
    }

    private void Marks()
    {  
        int[]     nBoxSize = new int[4];
        ObjectLib pLine, pObject;
        int       Num, s;
        int       x, y;
        double    angle;
        String    strObjPolygon  = new String(ChartData.Polygon);
        String    strObjPolyline = new String(ChartData.Polyline);
        UtilMarkerType pMarker;
        
        // If the derived values cannot be filled, all four counts are set to zero and no markers
        // or curves are created.
        if(SetValueRanges()==false)
        {
            m_ChartData.m_DrawObjNum.put(new String(strObjPolygon+'G'),new Integer(0));
            m_ChartData.m_DrawObjNum.put(new String(strObjPolygon+'S'),new Integer(0));
            m_ChartData.m_DrawObjNum.put(new String(strObjPolyline+'G'),new Integer(0));
            m_ChartData.m_DrawObjNum.put(new String(strObjPolyline+'S'),new Integer(0));
            return;
        }
        
        int Series = m_ChartData.m_nSeries;
        int Groups = m_ChartData.m_nGroups;
        // Every series curve holds NG points, m_nNumbPolarPol per group; for example, 6 groups at
        // 20 points give 120.
        int NG     = Groups*m_ChartData.m_nNumbPolarPol;

        SetMarkerSize(nBoxSize);

        for(s = 0; s<Series; s++)
        {
            // A polyline is built for each series even when lines are hidden; in that case it gets
            // no points and is never stored.
            pLine = new ObjectLib(3);
            if(m_Coord.m_Settings.m_blineDisplay)
            {
                pLine.m_Lin.Init(3 + s);
                pLine.m_nPara[0] = NG;
                pLine.m_Points = new Point[pLine.m_nPara[0]];
            }

            pMarker = UtilMiscellany.SetMarkerType(new String(m_Coord.m_Settings.m_strMarkerType[s]));
            // Num is the first marker key index of series s, so with 5 groups series 2 uses keys
            // 10 to 14.
            Num     = s*Groups;
            // nextGroup runs one ahead of group so that each curve segment joins a group to the next one.
            // After the modulo, the last segment returns to group 0.
            for(int group = 0, nextGroup=1; group<Groups; group++, nextGroup++)
            {
                pObject = new ObjectLib(1);
                pObject.m_Col.Init(3 + s);
                
                // Groups are spaced evenly and offset by half a step, so with 4 groups group 0
                // sits at 45 degrees and group 1 at 135.
                angle = 2*Math.PI*(group + 0.5)/Groups;
                    // The radius uses the derived m_nBarData value minus the base value, scaled by
                    // the span and truncated by the int cast.
                    x = (int)((m_nBarData[s][group]-m_Coord.m_nBaseValue)
                              * m_Coord.m_fSpanX * Math.cos(angle));
                    x += m_Coord.m_nCenterX;

                    y = (int)((m_nBarData[s][group]-m_Coord.m_nBaseValue)
                              * m_Coord.m_fSpanY * Math.sin(angle));
                    // Screen y grows downward, so the offset is subtracted from the centre.
                    y = m_Coord.m_nCenterY - y;
                
                // nBoxSize[0] and [1] hold the marker size from SetMarkerSize; [2] and [3] pass
                // the marker centre.
                nBoxSize[2] = x;
                nBoxSize[3] = y;
                pMarker.GetPolyPoints(pObject, nBoxSize);

                // Integer halving drops odd pixels: a width of 7 gives a box from x-3 to x+3.
                pObject.m_Box.xULC = x - nBoxSize[0]/2;
                pObject.m_Box.xLRC = x + nBoxSize[0]/2;
                pObject.m_Box.yULC = y - nBoxSize[1]/2;
                pObject.m_Box.yLRC = y + nBoxSize[1]/2;
                pObject.SetPolygon();

                // The marker key is the Polygon prefix plus s*Groups+group.
                m_ChartData.m_DrawObject.put(new String(strObjPolygon+(Num + group)),pObject);
                
                // For the last group the end angle is one full turn plus group 0's angle, so the
                // final segment closes the curve.
                if(m_Coord.m_Settings.m_blineDisplay)
                {
                    // the last group connects back to the first one
                    nextGroup %= Groups;
                    // Each segment writes m_nNumbPolarPol points starting at group*m_nNumbPolarPol,
                    // and the segments together fill all NG slots.
                    m_Coord.CreateCurve(pLine.m_Points, m_ChartData.m_nNumbPolarPol*group,
                              m_ChartData.m_nNumbPolarPol,
                              2*Math.PI*(group + 0.5)/Groups, m_nBarData[s][group],
                              2*Math.PI*(group + 1.5)/Groups, m_nBarData[s][nextGroup]);
                }
            }

            if(m_Coord.m_Settings.m_blineDisplay)
            {
                pLine.SetPolygon();
                // The series curve is keyed by the Polyline prefix plus s*Groups, the index of the
                // first marker in that series.
                m_ChartData.m_DrawObject.put(new String(strObjPolyline+(s*Groups)),pLine);
            }
        }
        
        // Group and series counts go under 'G' and 'S' suffixes; the polyline counts are zero when
        // lines are hidden, since none were stored.
        m_ChartData.m_DrawObjNum.put(new String(strObjPolygon+'G'),new Integer(Groups));
        m_ChartData.m_DrawObjNum.put(new String(strObjPolygon+'S'),new Integer(Series));
        if(m_Coord.m_Settings.m_blineDisplay)
        {
            m_ChartData.m_DrawObjNum.put(new String(strObjPolyline+'G'),new Integer(Groups));
            m_ChartData.m_DrawObjNum.put(new String(strObjPolyline+'S'),new Integer(Series));
        }
        else
        {
            m_ChartData.m_DrawObjNum.put(new String(strObjPolyline+'G'),new Integer(0));
            m_ChartData.m_DrawObjNum.put(new String(strObjPolyline+'S'),new Integer(0));
        }
    }

    /**
     * Fills nBoxSize[0] and [1] with the marker size, passing a third of m_nXAxis as both the
     * width and height input along with the size setting, then fits the data-value font to that
     * size.
     */
    public void SetMarkerSize(int[] nBoxSize)
    {
      //calculate best region for polygon candiate with symbol width
        UtilMiscellany.SetMarkerSize(
            m_Coord.m_nXAxis/3, m_Coord.m_nXAxis/3,
            m_ChartData.m_fSizeSpacePara,
            m_Coord.m_Settings.m_strMarkerSize,
            nBoxSize);

        // Set Data Value font
        m_ChartData.m_ChartLook.m_FontManager.SetChartObjFontExt
             (m_ChartData.m_Settings[0].m_DataVaFont, nBoxSize[0], nBoxSize[1]);
    }

    /**
     * Writes value labels from the derived m_nBarData rather than from raw data.
     */
    private void BarValueText()
    {
        UtilText.BarValueText(m_ChartData, m_nBarData, 1);
    }

    /**
     * SetCoordFrame changes the state held in m_Coord, so each narrowed frame serves only its own
     * label call, and the full frame is restored before the radius labels and column text.
     */
    private void DataAxisText()
    {
        UtilText.ClearDataAxisText(m_ChartData);
        
        if(m_Coord.m_Settings.m_bDADisplayA)
        {
            // Label A uses the region right of the centre and above it, from the frame top down to
            // the centre y.
            m_Coord.SetCoordFrame(
                m_Coord.m_nCenterX, m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
                m_ChartData.m_ChartLook.m_FrameBox[1].xLRC, m_Coord.m_nCenterY);
            UtilText.DataAxisText(m_ChartData, m_Coord, "Below");
        }

        if(m_Coord.m_Settings.m_bDADisplayB)
        {
            // Label B uses the region right of the centre and below it, down to the frame bottom.
            m_Coord.SetCoordFrame(
                m_Coord.m_nCenterX, m_Coord.m_nCenterY,
                m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,
                m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
            UtilText.DataAxisText(m_ChartData, m_Coord, "Above");
        }
        
        m_Coord.SetCoordFrame(
            m_ChartData.m_ChartLook.m_FrameBox[1].xULC,
            m_ChartData.m_ChartLook.m_FrameBox[1].yULC,
            m_ChartData.m_ChartLook.m_FrameBox[1].xLRC,
            m_ChartData.m_ChartLook.m_FrameBox[1].yLRC);
        GetRadiusAxisLabelNumb();
        UtilText.ColumnAxisText(m_ChartData, m_Coord); 
    }

    /**
     * Allocates fresh arrays sized series by groups and has UtilMiscellany.SetValueRanges fill
     * them from m_nData with argument 1, so a changed series or group count never meets arrays of
     * an old size. On failure only m_nMaxData is set to null, which CreateDrawObj reads as the
     * signal to skip value labels.
     */
    private boolean SetValueRanges()
    {
        boolean bFilled = true;

        // computed from the current data on every call
            int       Series  = m_ChartData.m_nSeries;
            int       Groups  = m_ChartData.m_nGroups;
            m_nMinData = new long[Series][Groups];
            m_nMaxData = new long[Series][Groups];
            m_nBarData = new long[Series][Groups];

            bFilled = UtilMiscellany.SetValueRanges(
                          m_ChartData.m_nData,   Series, Groups,
                          1,
                          m_nMinData, m_nMaxData, m_nBarData);
            if(!bFilled)
                m_nMaxData = null;

        return bFilled;
    }

    public void OpenADlg(Frame baseFrame, Canvas pCanvas, ChartObj pChartObj, ChartDlgs ChartType_dlgs, MouseActions2D MouseActions_pActions, String statictext, int xPos, int yPos)
    {
        // Forwards the dialog request with m_nPara and the coordinate type; m_Coord is set only by
        // a successful Init.
        ChartType_dlgs.OpenADlg(baseFrame, pCanvas, MouseActions_pActions, statictext, xPos, yPos, pChartObj, m_nPara,  m_Coord.m_strCoordType);
    }
}
