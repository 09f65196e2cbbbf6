/*
 * Builds the drawing objects of a radar chart in polar coordinates: one marker per data value
 * placed around a circle, an optional closed curve per series, value labels and axis text. Init
 * stores the chart data and, when there are groups and series, loads and initialises the polar
 * coordinate. Init is the only place m_Coord is assigned, so it has to run before the other
 * methods. SetUpCoordinate fixes the value range and frame, and CreateDrawObj then reads the
 * centre, spans and base value held in m_Coord. Results go into m_ChartData.m_DrawObject under
 * keyed names, with counts per kind in m_DrawObjNum.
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

public class ChartType_Radar_L_ABS extends ChartTypeObj implements StringTable, ChartClassLoader
{
   private  UtilCoordPolar   m_Coord;

   public ChartType_Radar_L_ABS()
   {
        m_strChartType = new String("RADAR_L_ABS");
        // Both m_nPara entries are handed unchanged to the dialog in OpenADlg.
        m_nPara[0] = 11;
        m_nPara[1] = 6;
    }

   public boolean Init(ChartData pData)
    {
        m_ChartData = pData;
        m_ChartData.m_ChartLook.SetShowsAsOriginal();

        // With no groups or no series the data is flagged unavailable, and SetUpCoordinate and
        // CreateDrawObj then return at once without touching m_Coord.
        if(m_ChartData.m_nGroups<=0 ||  m_ChartData.m_nSeries<=0)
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

        // The value range comes from AbsoluteMinMaxValues; the stacked radar variant calls
        // StackedMinMaxValues here instead.
        m_Coord.AbsoluteMinMaxValues(0, 1);
        
        // set setting information
        m_Coord.SetSettings(m_ChartData.m_Settings[0]);

        // The coordinate occupies frame box 1 of the chart look; DataAxisText later narrows and
        // then restores this same frame.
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
        Marks();
        // Value labels read the raw m_nData, the same array Marks uses for the marker positions.
        UtilText.BarValueText(m_ChartData, m_ChartData.m_nData, 1);
        DataAxisText();
    }

    private void Marks()
    {  
        int[]     nBoxSize = new int[4];
        ObjectLib pLine, pObject;
        int       Num, s;
        int       x, y;
        double    angle;
        String    strObjPolygon = new String(ChartData.Polygon);
        String    strObjPolyline= new String(ChartData.Polyline);
        UtilMarkerType pMarker;
        
        int Series = m_ChartData.m_nSeries;
        int Groups = m_ChartData.m_nGroups;
        // Every series curve holds NG points, m_nNumbPolarPol per group; for example, 6 groups at
        // 20 points give 120.
        int NG     = Groups * m_ChartData.m_nNumbPolarPol;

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
            
            for(int group = 0, nextGroup=1; group<Groups; group++, nextGroup++)
            {
                pObject = new ObjectLib(1);
                pObject.m_Col.Init(3 + s);
                
                // Groups are spaced evenly and offset by half a step, so with 4 groups group 0
                // sits at 45 degrees and group 1 at 135.
                angle = 2*Math.PI*(group + 0.5)/Groups;
                // The radius is the value minus the base value, scaled by the span; the int cast
                // truncates toward zero.
                x = (int)((m_ChartData.m_nData[s][group]-m_Coord.m_nBaseValue)
                          * m_Coord.m_fSpanX * Math.cos(angle));
                x += m_Coord.m_nCenterX;

                y = (int)((m_ChartData.m_nData[s][group]-m_Coord.m_nBaseValue)
                          * m_Coord.m_fSpanY * Math.sin(angle));
                // Screen y grows downward, so the offset is subtracted from the centre rather than
                // added.
                y = m_Coord.m_nCenterY - y;

                // nBoxSize[0] and [1] hold the marker width and height from SetMarkerSize; [2] and
                // [3] pass the marker centre.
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
                
                // Each segment runs from this group's angle to the next group's; for the last
                // group the end angle is one full turn plus group 0's angle, so the curve closes.
                if(m_Coord.m_Settings.m_blineDisplay)
                {
                    // the last group connects back to the first one
                    nextGroup %= Groups;
                    // Each group fills its own run of m_nNumbPolarPol points, starting at
                    // m_nNumbPolarPol*group. Together the runs fill exactly the NG points allocated
                    // for pLine.
                    m_Coord.CreateCurve(pLine.m_Points, m_ChartData.m_nNumbPolarPol*group,
                              m_ChartData.m_nNumbPolarPol,
                              2*Math.PI*(group + 0.5)/Groups,  m_ChartData.m_nData[s][group],
                              2*Math.PI*(group + 1.5)/Groups,  m_ChartData.m_nData[s][nextGroup]);
                }    
            }

            // The series curve is stored under the Polyline prefix plus s*Groups, the same index
            // as the first marker of that series.
            if(m_Coord.m_Settings.m_blineDisplay)
            {
                pLine.SetPolygon();
                m_ChartData.m_DrawObject.put(new String(strObjPolyline+(s*Groups)),pLine);
            }
        }

        // Group and series counts are recorded under 'G' and 'S' suffixes; the polyline counts are
        // zero when lines are hidden, since no polylines were stored.
        m_ChartData.m_DrawObjNum.put(new String(strObjPolygon+'G'), new Integer(Groups));
        m_ChartData.m_DrawObjNum.put(new String(strObjPolygon+'S'), new Integer(Series));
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
     * Writes value labels from the raw m_nData with the same call that CreateDrawObj makes
     * directly.
     */
    private void BarValueText()
    {
        UtilText.BarValueText(m_ChartData, m_ChartData.m_nData, 1);
    }

    /**
     * SetCoordFrame changes the state held in m_Coord, so each narrowed frame serves only its own
     * label call, and the full frame is put back before the radius labels and column text.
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
     * Forwards the dialog request with m_nPara and the coordinate type; m_Coord is set only by a
     * successful Init.
     */
    public void OpenADlg(Frame baseFrame, Canvas pCanvas, ChartObj pChartObj, ChartDlgs ChartType_dlgs, MouseActions2D MouseActions_pActions, String statictext, int xPos, int yPos)
    {
        ChartType_dlgs.OpenADlg(baseFrame, pCanvas, MouseActions_pActions, statictext, xPos, yPos, pChartObj, m_nPara,  m_Coord.m_strCoordType);
    }
}
