/*
 * Draws one spreadsheet cell's text into an AdvGraphics context. paintText takes the cell's own
 * property or the caller's fallback and scales the font for the display zoom and, when printing,
 * for printer resolution. It then formats the value to the cell width and asks GetDrawRect where
 * to place it. Text that would spill outside the cell is drawn through a clipped copy of the
 * context, where an active cell also gets its highlight; text that fits is drawn directly. The
 * static left and top borders feed the placement offsets.
 */
package corel.quattro.docview;

import corel.af.AdvPrintJob;
import corel.af.advgraphics.AdvGraphics;
import corel.quattro.engine.Cell;
import corel.quattro.engine.CellProperty;
import corel.quattro.engine.NumericFormat;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;

public class CellView
{
    /**
     * Cell whose value and property are drawn; SetCell replaces it and CopyFrom copies into it.
     */
    public Cell m_cell = new Cell();
    /**
     * Supplies the zoom factor, the print job and the text offset.
     */
    public DisplayModel display;

    public CellView(DisplayModel document)
    {
        this.display = document;
    }

    public void CopyFrom(Object pObj) throws Exception
    {
        // Only another CellView is accepted, and its cell is passed to this cell's copyFrom.
        if(pObj == null || !(pObj instanceof CellView))
        {
            throw new Exception("CellTextField couldn't CopyFrom " + pObj);
        }

        CellView pdest = (CellView)pObj;
        m_cell.copyFrom(pdest.m_cell);
    }

    // renders the text of the cell
    public void paintText(AdvGraphics pGC, View pView, CellProperty pCellPty,
                          int nXOrigin, int nYOrigin,
                          int nXExtent, int nYExtent,
                          boolean fSelected, boolean fActive,
                          Color activeCellColor)
    {
        CellProperty pty;

        // The cell's own property wins; pCellPty is used only when the cell has none.
        pty = (CellProperty) m_cell.getProperty();
        if (pty == null)
            pty = pCellPty;

        Color tcolor = pty.getTextColor();
        // Color and font are set only when they differ from what the context already holds.
        if (!tcolor.equals(pGC.getColor()))
        {
            pGC.setColor(tcolor);
        }

        Font fnt = pty.getFont();
        Font zfont = fnt;

        AdvPrintJob pPrintDC = display.getPrintJob();
        // A new font is built when zoomed or printing; otherwise the property font is used
        // unchanged.
        if (display.m_zoomFactor != 1.0 || pPrintDC != null)
        {
            int ah = fnt.getSize();

            if (pPrintDC != null)
            {
                // Printing scales by page resolution over screen resolution. Example: a 10-point
                // font, page resolution 300 and screen resolution 96 give px_per_logic 90 and size
                // 10*300/90 = 33.
                int px_per_logic = 90;
                if (pView != null)
                {
                    px_per_logic = (int) pView.getPage().getScreenResolution() - 6;
                }
                int w = pPrintDC.getPageResolution();
                ah = (ah * w) / px_per_logic;
            }

            // Multiplying an int by the zoom truncates, e.g. size 10 at zoom 0.75 becomes 7.
            ah *= display.m_zoomFactor;
            zfont = new Font(fnt.getName(), fnt.getStyle(), ah);
        }

        if (!zfont.equals(pGC.getFont()))
        {
            pGC.setFont(zfont);
        }

        FontMetrics fm = pGC.getFontMetrics();

        // convert to pixel coordinates
        Point pt = new Point(nXExtent, nYExtent);
        // The extent is turned from logical units into device pixels, so the value is formatted to
        // the visible width minus the text offset.
        pGC.logicToDevice(pt, pt);

        String aStrTemp = m_cell.getFormatedString(fm, pt.x - display.CELL_TEXT_OFFSET);

        int allignment = pty.getTextStyle();

        if (aStrTemp != null)
        {
            Rectangle tr = GetDrawRect(pGC, fm, pty, aStrTemp,
                    nXOrigin, nYOrigin, nXExtent, nYExtent, false);
            Rectangle re = new Rectangle(nXOrigin, nYOrigin, nXExtent, nYExtent);

            // re is the cell shrunk by one device pixel on each side; if the text rectangle
            // reaches outside it, the union differs from re and the clipped path runs.
            re.grow(-pGC.getLogicalVal(1, true), -pGC.getLogicalVal(1, false));

            if (!re.equals(tr.union(re)))
            {
                // the text probably does not fit in the cell
                // draw the text to the clipped graphics context
                // to avoid overlapping other areas
                AdvGraphics newGC = pGC.create();
                // The copy gets the scaled font and is clipped to the cell, so overflow is cut at
                // the cell edge while pGC stays unclipped.
                newGC.setFont(zfont);

                // setup the flags and color of the graphics
                if (fActive)
                {
                    // Non-black active text is drawn over a fill of activeCellColor.
                    if (!tcolor.equals(Color.black))
                    {
                        newGC.fillRect(re, activeCellColor);
                        newGC.setColor(tcolor);
                    } else
                    {
                        // Black text in a selected cell, which paintSheet has already filled
                        // black, is drawn white; fActive is cleared so it is not inverted below.
                        newGC.setColor(Color.white);
                        fActive = false;
                    }
                } else
                    newGC.setColor(tcolor);

                newGC.clipRect(nXOrigin, nYOrigin, nXExtent, nYExtent);

                newGC.drawString(aStrTemp, tr.x, tr.y, allignment);

                // XOR with white over a black fill inverts the inner rectangle to form the
                // highlight, then normal painting resumes.
                if (fActive)
                {
                    // draw the selection rectangle
                    newGC.setXORMode(Color.white);
                    newGC.fillRect(re, Color.black);
                    newGC.setPaintMode();
                }
            } else
            {
                // easy: simply draw the text
                pGC.drawString(aStrTemp, tr.x, tr.y, allignment);

            }
        }
    }

    // work with CCellView coordinate to calculate drawing position on screen
    Rectangle GetDrawRect(AdvGraphics pGC, FontMetrics pFontMetrics, CellProperty pProperty, String psString,
            int nX, int nY, int nWidth, int nHeight, boolean bOutputInCell)
    {
        // horizontal: 5 general, 6 left, 8 right, otherwise centered
        int HAlignment = pProperty.getAlignment().getHAlignment();
        // vertical: 1 top, 3 bottom, otherwise centered
        int VAlignment = pProperty.getAlignment().getVAlignment();
        // The result holds the text's x, baseline y, width and height in logical units, each font
        // metric converted from device values first.
        Rectangle bReturnValue = new Rectangle(0, 0, 0, 0);

        int gsWidth = pGC.getLogicalVal(pFontMetrics.stringWidth(psString), true);
        int gsHeight = pGC.getLogicalVal(pFontMetrics.getHeight(), false);
        int gLeading = pGC.getLogicalVal(pFontMetrics.getDescent(), false);
        // Three quarters of the maximum ascent serves as text height for top and centered
        // placement.
        int gsHeightByAscent = (int) (pGC.getLogicalVal(pFontMetrics.getMaxAscent(), false) * 0.75);

        int rcsOffSet = pGC.getLogicalVal(display.CELL_TEXT_OFFSET, true);
        int rcsOffSetVer = pGC.getLogicalVal(display.CELL_TEXT_OFFSET, false);

        // special handling when alignment is General
        if (HAlignment == 5)
        {
            // bOutputInCell forces General to left; paintText passes false, so the data type
            // decides.
            if (bOutputInCell)
            {
                HAlignment = 6;
            } else
            {
                int nCellDataType = m_cell.getDataType();
                // formula: use the type of its result
                if (nCellDataType == 4)
                    nCellDataType = m_cell.getFormulaDataType();

                // numbers are right aligned, except date/time formats
                if (nCellDataType == 1)
                {
                    NumericFormat aNumericFmt = pProperty.getFormat();
                    // Example: a number in a category 8 format becomes 6 (left), any other number
                    // 8 (right), and text or other types 6.
                    if (aNumericFmt != null
                            && aNumericFmt.getCategory() == 8)
                        HAlignment = 6;
                    else
                        HAlignment = 8;
                } else
                    HAlignment = 6;
            }
        }

        bReturnValue.width = gsWidth;

        if (HAlignment == 6)
        {
            // Left: past the static left border and the text offset.
            bReturnValue.x = nX
                    + pGC.getLogicalVal(m_leftborder, true)
                    + rcsOffSet;
        } else if (HAlignment == 8)
        {
            // Right: the text ends one offset inside the right edge, e.g. nX 0, width 100, offset
            // 4 and text 30 give x = 66.
            bReturnValue.x = nX + nWidth - rcsOffSet - gsWidth;
        } else
        {
            // Centered; integer division rounds down, e.g. width 100 and text 31 give x = nX + 34.
            bReturnValue.x = nX + (nWidth - gsWidth) / 2;
        }

        bReturnValue.height = gsHeight;

        if (VAlignment == 3)
        {
            // Bottom puts the baseline above the descent and the offset, so descenders stay inside
            // the cell.
            bReturnValue.y = nY + nHeight - rcsOffSetVer - gLeading;
        } else if (VAlignment == 1)
        {
            bReturnValue.y = nY
                    + pGC.getLogicalVal(m_topborder, false)
                    + rcsOffSetVer
                    + gsHeightByAscent;
        } else
        {
            // Centered: e.g. nY 0, height 20 and an ascent term of 12 give y = 16.
            bReturnValue.y = nY + (nHeight + gsHeightByAscent) / 2;
        }

        return bReturnValue;

    }

    // ------------------------ MEMBER ACCESS METHOD
    // ---------------------------

    public Cell GetCell()
    {
        return m_cell;
    }

    public void SetCell(Cell pCell)
    {
        m_cell = pCell;
    }

    // ------------------------------ MEMBER VARIABLES
    // ----------------------------
    public static int m_leftborder = 3;
    /**
     * Border sizes are in device pixels and are converted to logical units before being added as
     * offsets.
     */
    public static int m_topborder = 3;
    public static int m_rightborder = 2;
    public static int m_bottomborder = 2;
}
