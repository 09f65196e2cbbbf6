/*
 * Enlarges rows or columns of a range so the cells' text fits, never shrinking them. exec orders
 * the bounds, builds a converter from screen pixels to sheet units from the page's extent,
 * resolution and zoom, then runs fitRow or fitColumn. Each takes the largest measured need across
 * the other axis and resizes by the difference.
 */
package corel.quattro.features;

import corel.af.advgraphics.AdvCoordinates;
import corel.quattro.engine.Cell;
import corel.quattro.engine.CellProperty;
import corel.quattro.engine.Page;
import corel.quattro.engine.Range;

import java.awt.FontMetrics;
import java.awt.Graphics;

public class AutoFit
{
    /**
     * Null until exec runs; getLogicalVal depends on exec building it first, and it is rebuilt on
     * each call so it reflects the current zoom.
     */
    AdvCoordinates advCvt;

    public AutoFit()
    {
    }

    /**
     * Does nothing when g is null. Reversed bounds are swapped so the loops run upward, e.g. top 7
     * and bottom 3 become rows 3..7.
     */
    public void exec(Range range, Graphics g, boolean bRow)
    {
        if(g == null)
            return;
        Page pPage = range.getPage();
        int nStartRow = range.getTop();
        int nEndRow = range.getBottom();
        int nStartColumn = range.getLeft();
        int nEndColumn = range.getRight();
        int nTemp = 0;
        if(nStartRow > nEndRow)
        {
            nTemp = nStartRow;
            nStartRow = nEndRow;
            nEndRow = nTemp;
        }
        if(nStartColumn > nEndColumn)
        {
            nTemp = nStartColumn;
            nStartColumn = nEndColumn;
            nEndColumn = nTemp;
        }
        // Must come before fitRow or fitColumn, which convert every measurement through advCvt.
        this.initAdvCoordinate(pPage);
        if(bRow)
            fitRow(pPage, g, nStartRow, nStartColumn, nEndRow, nEndColumn);
        else
            fitColumn(pPage, g, nStartRow, nStartColumn, nEndRow, nEndColumn);
    }

    /**
     * Each row starts from its current height. Only cells that exist are measured, so empty
     * positions leave the height as is.
     */
    private void fitRow(Page pPage, Graphics g, int nStartRow, int nStartColumn, int nEndRow, int nEndColumn)
    {
        int nFinalHeight;
        for(int nRow = nStartRow; nRow <= nEndRow; nRow++)
        {
            int nHeight = pPage.getRowHeight(nRow);
            nFinalHeight = nHeight;
            int nColumn = nStartColumn;
            do
            {
                if(nColumn > nEndColumn)
                    break;
                int nCurHeight = nHeight;
                Cell cell = pPage.findCell(nRow, nColumn);
                if(cell != null)
                {
                    CellProperty cellProp = (CellProperty)cell.getProperty();
                    if(cellProp == null)
                        cellProp = pPage.getDefaultProperty();
                    FontMetrics fontMetrics = g.getFontMetrics(cellProp.getFont());
                    // FontMetrics.getHeight is the font's full line height in pixels, converted
                    // with the flag false, the value used for heights.
                    int nLeading = fontMetrics.getHeight();
                    nCurHeight = getLogicalVal(nLeading, false);
                    if(nCurHeight <= nHeight)
                        nCurHeight = nHeight;
                }
                if(nCurHeight > nFinalHeight)
                    nFinalHeight = nCurHeight;
                nColumn++;
            } while(true);
            // Grows only: e.g. current height 240 and largest converted 300 gives resizeRow(row,
            // 60); no change when nothing exceeds 240.
            if(nFinalHeight > nHeight)
                pPage.resizeRow(nRow, nFinalHeight - nHeight);
        }

    }

    /**
     * Same pattern as fitRow, measuring the pixel width of each existing cell's formatted text and
     * converting it with the flag true.
     */
    private void fitColumn(Page pPage, Graphics g, int nStartRow, int nStartColumn, int nEndRow, int nEndColumn)
    {
        int nFinalWidth;
        for(int nColumn = nStartColumn; nColumn <= nEndColumn; nColumn++)
        {
            int nWidth = pPage.getColumnWidth(nColumn);
            nFinalWidth = nWidth;
            int nRow = nStartRow;
            do
            {
                if(nRow > nEndRow)
                    break;
                int nCurWidth = nWidth;
                Cell cell = pPage.findCell(nRow, nColumn);
                if(cell != null)
                {
                    CellProperty cellProp = (CellProperty)cell.getProperty();
                    if(cellProp == null)
                        cellProp = pPage.getDefaultProperty();
                    FontMetrics fontMetrics = g.getFontMetrics(cellProp.getFont());
                    int nTextWidth = fontMetrics.stringWidth(cell.getFormatedString(fontMetrics, 2));
                    nCurWidth = getLogicalVal(nTextWidth, true);
                    if(nCurWidth <= nWidth)
                        nCurWidth = nWidth;
                }
                if(nCurWidth > nFinalWidth)
                    nFinalWidth = nCurWidth;
                nRow++;
            } while(true);
            // Grows only, by the difference between the widest need and the current width.
            if(nFinalWidth > nWidth)
                pPage.resizeColumn(nColumn, nFinalWidth - nWidth);
        }

    }

    private int getLogicalVal(int nPos, boolean bHFlag)
    {
        return advCvt.getLogicalVal(nPos, bHFlag);
    }

    /**
     * The logical unit for both axes is the sheet extent divided by the zoom factor, with screen
     * resolution on both axes and both origins at zero.
     */
    private void initAdvCoordinate(Page pPage)
    {
        double sheetWidth = pPage.getLogicalExtent();
        double screenResolution = pPage.getScreenResolution();
        double nZoomPer = pPage.getZoomFactor();
        advCvt = new AdvCoordinates();
        advCvt.setMapMode(507);
        advCvt.setLogicalUnit(sheetWidth / nZoomPer, sheetWidth / nZoomPer, screenResolution, screenResolution);
        advCvt.setLogicalOrg(0.0D, 0.0D);
        advCvt.setDeviceOrg(0.0D, 0.0D);
    }
}
