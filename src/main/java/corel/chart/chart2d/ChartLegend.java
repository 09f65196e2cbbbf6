/*
 * Builds and paints a chart legend. It lays out one marker polygon and one text label per series
 * in a grid inside the inset legend frame, and stores them in m_MarkLists under the keys
 * "Polygon"+index and "Label"+index for Draw to read. Init must run first to bind the chart data,
 * look, font manager and legend font. CreateLegend then sets the area, series count and column
 * count, assigns marker types, and picks a vertical or horizontal grid from the marker size. Stock
 * charts get a fixed five-entry legend with their own colours and captions, and ChangeTextProperty
 * edits the shared legend font record and asks for frame 2 to be repainted.
 */
package corel.chart.chart2d;

import corel.chart.chart2d.utils.StringTable;
import corel.chart.chart2d.utils.UtilMarkerType;
import corel.chart.chart2d.utils.UtilMiscellany;
import corel.chart.chartutil.FontInstRec;
import corel.chart.chartutil.ObjectLib;
import corel.chart.chartutil.StdDraw;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.util.Hashtable;

/**
 * Frame index 2 of the chart look's frame arrays is used throughout as the legend frame, and
 * settings entry 0 supplies every legend option.
 */
public class ChartLegend implements StringTable {
    private ChartData m_ChartData;
    private ChartLook m_ChartLook;
    /**
     * Origin and extent of the usable legend area, set by CreateGeneralLegend or CreateStockLegend
     * after insetting the frame box.
     */
    private int m_nOrgX, m_nOrgY;
    private int m_nExtX, m_nExtY;
    public int m_nSeries;
    private boolean m_bShow;
    private int m_nLegColumns;
    /**
     * Bounds for the marker edge in pixels; MarkerSize clamps its result into the range 2..40.
     */
    private int m_nMaxMarkerSize = 40;
    private int m_nMinMarkerSize = 2;
    /**
     * Share of a cell given to text: with text Left/Right the marker width is the cell width
     * divided by this ratio, and with text Above/Below the marker height is.
     */
    private double m_fMarkerTextRatio = 2.0;
    /**
     * Pixel shift passed to UtilText.GetLabelBox when Draw places each label.
     */
    private int m_nLabelMovePixel = 3;
    static final String IDS_Polygon = new String("Polygon");
    static final String IDS_Label = new String("Label");
    static final String IDS_Vertical = new String("Vertical");
    static final String IDS_Horizontal = new String("Horizontal");
    private UtilMarkerType m_ChartMarker[];
    /**
     * Supplied by SetObjectList and passed through to every StdDraw call.
     */
    private Hashtable m_ObjectList;
    public Hashtable m_MarkLists;
    public Hashtable m_MarkLabel;
    private FontManager m_FontManager;
    private FontInstRec m_LegendFont;
    /**
     * One-element parameter array handed to the dialog by OpenADlg; it starts at 0.
     */
    private int[] m_nPara;

    /**
     * Must be called before CreateLegend, Draw or ChangeTextProperty, since all of them use the
     * references cached here.
     */
    public void Init(ChartData ChartData) {
        m_ChartData = ChartData;
        m_ChartLook = ChartData.m_ChartLook;
        m_MarkLists = new Hashtable();
        m_MarkLabel = new Hashtable();
        m_FontManager = ChartData.m_ChartLook.m_FontManager;
        m_LegendFont = m_ChartData.m_Settings[0].m_LegendFont;
        m_nPara = new int[1];
        m_nPara[0] = 0;        
    }

    public void SetObjectList(Hashtable h) {
        m_ObjectList = h;
    }

    /**
     * The chart type is a static on ChartTypeObj and is compared ignoring case, so "stock" and
     * "STOCK" both select the fixed stock legend.
     */
    public void CreateLegend() {
        if (ChartTypeObj.m_strChartType.equalsIgnoreCase("STOCK"))
            CreateStockLegend();
        else
            CreateGeneralLegend();        
    }

    private void CreateGeneralLegend() {
        m_nOrgX = m_ChartLook.m_FrameBox[2].xULC;
        m_nOrgY = m_ChartLook.m_FrameBox[2].yULC;
        m_nExtX = m_ChartLook.m_FrameBox[2].xLRC - m_nOrgX;
        m_nExtY = m_ChartLook.m_FrameBox[2].yLRC - m_nOrgY;
        // Insets the frame by 5% on each side. Example: a frame from x=100 to x=300 gives extent
        // 200, origin 110 and extent 180.
        m_nOrgX = (int)(m_nExtX * 0.05) + m_nOrgX;
        m_nOrgY = (int)(m_nExtY * 0.05) + m_nOrgY;
        m_nExtX = (int)(m_nExtX * 0.9);
        m_nExtY = (int)(m_nExtY * 0.9);
        m_nSeries = m_ChartData.m_nSeries;
        // Non-short-circuit & on booleans: the legend shows only when the frame is visible and
        // legend display is enabled.
        m_bShow = m_ChartLook.m_bFrameShow[2] & m_ChartData.m_Settings[0].m_bLegendDisplay;
        // Clamps the column count into the range 1..m_nSeries.
        m_nLegColumns = Math.max(1, m_ChartData.m_Settings[0].m_nLegColumns);
        m_nLegColumns = Math.min(m_nLegColumns, m_nSeries);
        // Entries stay null for non-stock series without a marker type; CreateGeneralLegendObj
        // then draws only their label.
        m_ChartMarker = new UtilMarkerType[m_nSeries];
        SetMarkerType();
        MarkerObject();
    }

    /**
     * Chooses the layout. An explicit "Vertical" or "Horizontal" setting is obeyed; any other
     * value computes both marker sizes and keeps the larger, with ties going to vertical.
     */
    private void MarkerObject() {
        String targetString = new String(m_ChartData.m_Settings[0].m_strLegLayout);
        String nZone;
        int MarkerSize;
        if (targetString.compareTo("Vertical")==0) {
            MarkerSize = MarkerSize(0);
            nZone = IDS_Vertical;            
            if (ChartTypeObj.m_strChartType.equalsIgnoreCase("STOCK"))
                CreateStockLegendObj(nZone, MarkerSize);
            else
                CreateGeneralLegendObj(nZone, MarkerSize);
        }
        else if (targetString.compareTo("Horizontal")==0) {
            MarkerSize = MarkerSize(1);
            nZone = IDS_Horizontal;
            if (ChartTypeObj.m_strChartType.equalsIgnoreCase("STOCK"))
                CreateStockLegendObj(nZone, MarkerSize);
            else
                CreateGeneralLegendObj(nZone, MarkerSize);
        }
        else {
            int nVerticalSize = MarkerSize(0);
            int nHorizontalSize = MarkerSize(1);
            if (nVerticalSize >= nHorizontalSize) {
                MarkerSize = nVerticalSize;
                nZone = IDS_Vertical;
                if (ChartTypeObj.m_strChartType.equalsIgnoreCase("STOCK"))
                    CreateStockLegendObj(nZone, MarkerSize);
                else
                    CreateGeneralLegendObj(nZone, MarkerSize);
            }
            else {
                MarkerSize = nHorizontalSize;
                nZone = IDS_Horizontal;
                if (ChartTypeObj.m_strChartType.equalsIgnoreCase("STOCK"))
                    CreateStockLegendObj(nZone, MarkerSize);
                else
                    CreateGeneralLegendObj(nZone, MarkerSize);
            }
        }        
    }

    /**
     * Returns the marker edge length the given layout allows. Example: extent 180x90, 5 series and
     * 2 columns give 3 rows. Vertical cells are 67 by 22 after the 0.75 scale. With text Left the
     * width becomes 33, so the smaller value 22 is returned.
     */
    private int MarkerSize(int nWhich) {
// nWhich==0: vertical;  nWhich==1: horizontal
        String targetString = new String(m_ChartData.m_Settings[0].m_strLegTextPos);
        int nRows, nCols;
        // Ceiling division: 5 series in 2 columns need 3 rows.
        nRows = m_nSeries / m_nLegColumns;
        if (m_nSeries % m_nLegColumns != 0)
            nRows++;
        if (nWhich == 0) {
            nCols = (int)((m_nExtX / m_nLegColumns) * 0.75);  //legend width
            nRows = (int)((m_nExtY / nRows) * 0.75);          //legend height
        }
        else {
            // In the horizontal layout the grid is transposed: the row count spreads across the
            // width and the column count down the height.
            nCols = (int)((m_nExtX / nRows) * 0.75);          //legend width
            nRows = (int)((m_nExtY / m_nLegColumns) * 0.75);  //legend height        
        }
        int paintW, paintH;
        if (targetString.compareTo("Left")==0 || targetString.compareTo("Right")==0) {
            paintW = (int)(nCols / m_fMarkerTextRatio);
            paintH = nRows;
        }
        else if (targetString.compareTo("Below")==0 || targetString.compareTo("Above")==0) {
            paintW = nCols;
            paintH = (int)(nRows / m_fMarkerTextRatio);
        }
        else {
            paintW = nCols;
            paintH = nRows;
        }
        // The marker is square: take the smaller side, cap it at the maximum, then raise it to the
        // minimum, reusing paintH as the result.
        paintW = Math.min(paintW, paintH);
        paintW = Math.min(paintW, m_nMaxMarkerSize);
        paintH = Math.max(paintW, m_nMinMarkerSize);
        return paintH;
    }

    private void CreateLegendObj(String nZone, int width) {
        if (ChartTypeObj.m_strChartType.equalsIgnoreCase("STOCK"))
            CreateStockLegendObj(nZone, width);
        else
            CreateGeneralLegendObj(nZone, width);
    }

    /**
     * Fills m_MarkLists with a marker and label per series. In the vertical layout (nWhich 1)
     * series run down a column and then move to the next column. In the horizontal layout they run
     * across a row and then move to the next row.
     */
    private void CreateGeneralLegendObj(String nZone, int width) {
        int nOrgX = m_nOrgX;
        int nOrgY = m_nOrgY;
        int nWidth;
        int[] point = new int[4];
        int nWhich = 1;
        String targetString = new String(m_ChartData.m_Settings[0].m_strLegTextPos);
        // The table is cleared before the visibility check, so a hidden legend leaves no stale
        // objects for Draw.
        m_MarkLists.clear();
        if (!m_bShow)
            return;
        if (nZone.compareTo(IDS_Horizontal) == 0)
            nWhich = 0;        
        int nRows, nCols;
        nRows = m_nSeries / m_nLegColumns;
        if (m_nSeries % m_nLegColumns != 0)
            nRows++;
        if (nWhich == 1) {
            nCols = m_nExtX / m_nLegColumns;   // legend width
            nWidth = m_nExtY / nRows;          // legend height
        }
        else {
            nCols = m_nExtX / nRows;           // legend width
            nWidth = m_nExtY / m_nLegColumns;  // legend height
        }
        // Marker width and height both equal the edge length chosen by MarkerSize.
        point[0] = width;
        point[1] = width;
        int iSeries = 0;
        ObjectLib Polygon, Label;
        for (int n = 0; n < m_nLegColumns; n++) {
            for (int m = 0; m < nRows && iSeries < m_nSeries; m++) {
                Polygon = new ObjectLib(1);
                Polygon.m_Col.Init(iSeries+3);
                Label = new ObjectLib(6);
                Label.m_String = new String(m_ChartData.m_strSeries[iSeries]);
                point[2] = nOrgX + nCols / 2;
                point[3] = nOrgY + nWidth / 2;
                // The marker is moved a quarter cell away from the text side, and the label anchor
                // sits half a marker beyond it. Example: with nOrgX 110, nCols 90 and width 22,
                // the centre is 155. For Left it moves to 177 and the label x becomes 166.
                // m_nPara[0] records the side: 3 Left, 4 Right, 1 Below, 2 Above, 0 centred.
                if (targetString.compareTo("Left")==0) {
                    point[2] += nCols / 4;
                    Label.m_Box.xULC = point[2] - point[0] / 2;
                    Label.m_Box.yULC = point[3];
                    Label.m_nPara[0] = 3;
                }
                else if (targetString.compareTo("Right")==0) {
                    point[2] -= nCols / 4;
                    Label.m_Box.xULC = point[2] + point[0] / 2;
                    Label.m_Box.yULC = point[3];
                    Label.m_nPara[0] = 4;
                }
                else if (targetString.compareTo("Below")==0) {
                    point[3] -= nWidth / 4;
                    Label.m_Box.xULC = point[2];
                    Label.m_Box.yULC = point[3] + point[1] / 2;
                    Label.m_nPara[0] = 1;
                }
                else if (targetString.compareTo("Above")==0) {
                    point[3] += nWidth / 4;
                    Label.m_Box.xULC = point[2];
                    Label.m_Box.yULC = point[3] - point[1] / 2;
                    Label.m_nPara[0] = 2;
                }
                else {
                    Label.m_Box.xULC = point[2];
                    Label.m_Box.yULC = point[3];
                    Label.m_nPara[0] = 0;
                }
                // point holds the marker width, height and centre x, y. The marker is built only
                // when SetMarkerType set a marker type for this series.
                if (m_ChartMarker[iSeries] != null) {
                    m_ChartMarker[iSeries].GetPolyPoints(Polygon, point);
                    Polygon.SetPolygon();
                    m_MarkLists.put(new String(IDS_Polygon + iSeries), Polygon);
                }
                Label.SetPolygon();
                m_MarkLists.put(new String(IDS_Label + iSeries), Label);
                // Steps to the next cell along the current column (vertical) or row (horizontal).
                if (nWhich == 1)
                    nOrgY += nWidth;
                else
                    nOrgX += nCols;
                iSeries++;
            }
            // After a full column or row, moves to the next one and resets the other coordinate to
            // the area origin.
            if (nWhich == 1) {
                nOrgX += nCols;
                nOrgY = m_nOrgY;
            }
            else {
                nOrgY += nWidth;
                nOrgX = m_nOrgX;
            }
        }
        // Gives the font manager the cell width, marker size and text position for the legend font
        // record.
        m_FontManager.SetLegendFontObjExt(nCols, width, targetString, m_LegendFont);
    }

// draw
    public void Draw(Graphics g) {
        ObjectLib Polygon;
        Object NoFill = new Object();
        // When hidden, not even the frame is drawn.
        if (!m_bShow)
            return;
        StdDraw.DrawRect(g, m_ObjectList, m_ChartLook.m_FrameAreaCol[2], m_ChartLook.m_FrameLineCol[2], m_ChartLook.m_FrameBox[2], 1, -3, -3, null, 0);
        ChooseFontSize(g);
        ObjectLib Label;
        // The metrics are read after the sizing call so they match the font the record holds at
        // that point.
        FontMetrics fm = g.getFontMetrics(m_LegendFont.font);
        g.setFont(m_LegendFont.font);
        for (int n = 0; n < m_nSeries; n++) {
            Polygon = (ObjectLib)m_MarkLists.get(new String(IDS_Polygon + n));
            if (Polygon != null)
                StdDraw.DrawPolygon(g, m_ObjectList, Polygon.m_Col, Polygon.m_Lin, NoFill, Polygon.m_nPara[0], Polygon.m_Polygon, n, -3, -3, null, 0, 100);
            Label = UtilText.GetLabelBox(m_ChartData, g, fm, 5, IDS_Label, n, m_nLabelMovePixel, m_MarkLists, m_MarkLabel);
            StdDraw.DrawLabel(g, m_ObjectList, m_LegendFont, Label.m_Box, Label.m_String.toCharArray(), 3, -3, -3, null, 0);
        }
    }

// choose font size
    private void ChooseFontSize(Graphics g) {
        int nWidest = 0;
        ObjectLib Label;
        int nMax = -100;
        FontMetrics fm = g.getFontMetrics(m_LegendFont.font);
        g.setFont(m_LegendFont.font);
        for (int n = 0; n < m_nSeries; n++) {
            Label = (ObjectLib)m_MarkLists.get(new String(IDS_Label + n));
            if (Label != null) {
                int m = fm.stringWidth(Label.m_String);
                if (m > nMax) {
                    nWidest = n;
                    nMax = m;
                }
            }
        }
        Label = (ObjectLib)m_MarkLists.get(new String(IDS_Label + nWidest));
        // With no labels stored, the lookup for index 0 is null and no sizing happens.
        if (Label != null)
            m_FontManager.ChooseFontSize(g, Label.m_String, 3);
    }

    /**
     * Empties both tables; CreateLegend must run again to rebuild the marker and label objects.
     */
    public void ClearLegend() {
        m_MarkLists.clear();
        m_MarkLabel.clear();
    }

    /**
     * Stock charts get a rectangle marker for every entry. Other charts get a marker only where
     * settings name a type for that series.
     */
    private void SetMarkerType() {
        String str;
        int ii;
        if (ChartTypeObj.m_strChartType.equalsIgnoreCase("STOCK")) {
            for (ii=0; ii<m_nSeries; ii++) {
                str = new String("Rectangle");
                m_ChartMarker[ii] = UtilMiscellany.SetMarkerType(str);
            }
        }
        else {
            for (ii=0; ii<m_nSeries; ii++) {
                if (m_ChartData.m_Settings[0].m_strMarkerType[ii] != null) {
                    str = new String(m_ChartData.m_Settings[0].m_strMarkerType[ii]);
                    m_ChartMarker[ii] = UtilMiscellany.SetMarkerType(str);
                }
            }
        }
    }

// STOCK chart
    private void CreateStockLegend() {
        // Same inset as CreateGeneralLegend, but the entry count is fixed at 5 for the stock
        // legend captions below.
        m_nOrgX = m_ChartLook.m_FrameBox[2].xULC;
        m_nOrgY = m_ChartLook.m_FrameBox[2].yULC;
        m_nExtX = m_ChartLook.m_FrameBox[2].xLRC - m_nOrgX;
        m_nExtY = m_ChartLook.m_FrameBox[2].yLRC - m_nOrgY;
        m_nOrgX = (int)(m_nExtX * 0.05) + m_nOrgX;
        m_nOrgY = (int)(m_nExtY * 0.05) + m_nOrgY;
        m_nExtX = (int)(m_nExtX * 0.9);
        m_nExtY = (int)(m_nExtY * 0.9);
        m_nSeries = 5;
        m_bShow = m_ChartLook.m_bFrameShow[2] & m_ChartData.m_Settings[0].m_bLegendDisplay;
        m_nLegColumns = Math.max(1, m_ChartData.m_Settings[0].m_nLegColumns);
        m_nLegColumns = Math.min(m_nLegColumns, m_nSeries);
        m_ChartMarker = new UtilMarkerType[m_nSeries];
        SetMarkerType();
        MarkerObject();
    }

    /**
     * Same grid walk as CreateGeneralLegendObj, but the five entries take fixed captions and
     * colours from m_StockLegColor. Entry 0 sets its colour through SetColor, while the others
     * call Init.
     */
    private void CreateStockLegendObj(String nZone, int width) {
        int nOrgX = m_nOrgX;
        int nOrgY = m_nOrgY;
        int nWidth;
        int[] point = new int[4];
        int nWhich = 1;
        String targetString = new String(m_ChartData.m_Settings[0].m_strLegTextPos);
        m_MarkLists.clear();
        if (!m_bShow)
            return;
        if (nZone.compareTo(IDS_Horizontal) == 0)
            nWhich = 0;        
        int nRows, nCols;
        nRows = m_nSeries / m_nLegColumns;
        if (m_nSeries % m_nLegColumns != 0)
            nRows++;
        if (nWhich == 1) {
            nCols = m_nExtX / m_nLegColumns;   // legend width
            nWidth = m_nExtY / nRows;          // legend height
        }
        else {
            nCols = m_nExtX / nRows;           // legend width
            nWidth = m_nExtY / m_nLegColumns;  // legend height
        }
        int iSeries = 0;
        ObjectLib Polygon, Label;
        for (int n = 0; n < m_nLegColumns; n++) {
            for (int m = 0; m < nRows && iSeries < m_nSeries; m++) {
                Polygon = new ObjectLib(1);
                Label = new ObjectLib(6);
                // Series indices beyond 4 would get no colour or caption, but m_nSeries is fixed
                // at 5 here.
                switch(iSeries) {
                    case 0:
                        Polygon.m_Col.SetColor(m_ChartData.m_StockLegColor[0]);
                        Label.m_String = new String("Volume");
                        break;
                    case 1:
                        Polygon.m_Col.Init(m_ChartData.m_StockLegColor[2]);
                        Label.m_String = new String("Close Up");
                        break;
                    case 2:
                        Polygon.m_Col.Init(m_ChartData.m_StockLegColor[3]);
                        Label.m_String = new String("Close Down");
                        break;
                    case 3:
                        Polygon.m_Col.Init(m_ChartData.m_StockLegColor[3]);
                        Label.m_String = new String("High / Low");
                        break;
                    case 4:
                        Polygon.m_Col.Init(m_ChartData.m_StockLegColor[3]);
                        Label.m_String = new String("Close");
                        break;
                    default:
                        break;
                }                        
                point[0] = width;
                point[1] = width;
                point[2] = nOrgX + nCols / 2;
                point[3] = nOrgY + nWidth / 2;
                if (targetString.compareTo("Left")==0) {
                    point[2] += nCols / 4;
                    Label.m_Box.xULC = point[2] - point[0] / 2;
                    Label.m_Box.yULC = point[3];
                    Label.m_nPara[0] = 3;
                }
                else if (targetString.compareTo("Right")==0) {
                    point[2] -= nCols / 4;
                    Label.m_Box.xULC = point[2] + point[0] / 2;
                    Label.m_Box.yULC = point[3];
                    Label.m_nPara[0] = 4;
                }
                else if (targetString.compareTo("Below")==0) {
                    point[3] -= nWidth / 4;
                    Label.m_Box.xULC = point[2];
                    Label.m_Box.yULC = point[3] + point[1] / 2;
                    Label.m_nPara[0] = 1;
                }
                else if (targetString.compareTo("Above")==0) {
                    point[3] += nWidth / 4;
                    Label.m_Box.xULC = point[2];
                    Label.m_Box.yULC = point[3] - point[1] / 2;
                    Label.m_nPara[0] = 2;
                }
                else {
                    Label.m_Box.xULC = point[2];
                    Label.m_Box.yULC = point[3];
                    Label.m_nPara[0] = 0;
                }
                // The marker is narrowed to 2 in width for entry 3 and 2 in height for entry 4.
                // This runs after the label anchor was computed, so the labels still use the full
                // marker size.
                if (iSeries == 3)
                    point[0]  = 2;
                if (iSeries == 4)
                    point[1] = 2;
                // No null check is needed here because SetMarkerType filled every stock entry.
                m_ChartMarker[iSeries].GetPolyPoints(Polygon, point);
                Polygon.SetPolygon();
                Label.SetPolygon();
                m_MarkLists.put(new String(IDS_Polygon + iSeries), Polygon);
                m_MarkLists.put(new String(IDS_Label + iSeries), Label);
                if (nWhich == 1)
                    nOrgY += nWidth;
                else
                    nOrgX += nCols;
                iSeries++;
            }
            if (nWhich == 1) {
                nOrgX += nCols;
                nOrgY = m_nOrgY;
            }
            else {
                nOrgY += nWidth;
                nOrgX = m_nOrgX;
            }
        }
        m_FontManager.SetLegendFontObjExt(nCols, width, targetString, m_LegendFont);        
    }

    /**
     * Forwards to the dialog helper, passing this legend's parameter array and no extra object.
     */
    public void OpenADlg(Frame wndFrame, Canvas Chartwnd, ChartObj ChartObj, ChartDlgs ChartDlgs, MouseActions2D MouseActions, String strTitle, int nFrameIndex, int CmdID) {
        ChartDlgs.OpenADlg(wndFrame, Chartwnd, MouseActions, strTitle, nFrameIndex, CmdID, ChartObj, m_nPara, null);        
    }

    /**
     * Each argument is optional: a null colour or name, or a negative style or underline value,
     * leaves that property unchanged. FontRec is the same object as m_LegendFont, and every change
     * applied requests a repaint of frame 2.
     */
    public void ChangeTextProperty(MouseActions2D MouseActions, int CmdID, String strFontName, Color Col, int dwSty, int bUnderline) {
        Font Font;
        FontInstRec FontRec;
        int nS;
        FontRec = m_LegendFont;
        if (Col != null) {
            m_LegendFont.color.SetRGB(Col.getRed(), Col.getGreen(), Col.getBlue());
            MouseActions.UpdateRect(2);
        }
        if (dwSty >= 0) {
            Font = FontRec.font;
            // A negative result from SetFontStyle means no style change. Otherwise a new Font is
            // built, because java.awt.Font cannot be modified in place.
            nS = FontManager.SetFontStyle(Font, dwSty);
            if (nS >= 0) {
                FontRec.font = new Font(Font.getName(), nS, Font.getSize());
                MouseActions.UpdateRect(2);
            }                        
        }
        if (strFontName != null) {
            // Keeps the style and size of the current font, including any style change made just
            // above.
            FontRec.font = new Font(strFontName, FontRec.font.getStyle(), FontRec.font.getSize());
            MouseActions.UpdateRect(2);
        }
        if (bUnderline >= 0) {
            // Acts as a toggle: a set underline is cleared whatever bUnderline is. Otherwise it
            // takes bUnderline, so from 0 a call with 1 sets it to 1, and the next such call
            // resets it to 0.
            if (FontRec.nUnderline != 0)
                FontRec.nUnderline = 0;
            else
                FontRec.nUnderline = bUnderline;
            MouseActions.UpdateRect(2);
        }
    }
}
