package corel.quattro.docview;

import corel.af.AdvPrintGraphics;
import corel.af.AdvPrintJob;
import corel.af.advgraphics.AdvGraphics;
import corel.quattro.engine.Background;
import corel.quattro.engine.BlockBackProp;
import corel.quattro.engine.BlockBordProp;
import corel.quattro.engine.Cell;
import corel.quattro.engine.CellProperty;
import corel.quattro.engine.CellRef;
import corel.quattro.engine.Page;
import corel.quattro.engine.Range;
import corel.quattro.engine.Table;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.StringTokenizer;

/**
* The DisplayModel class handles all the rendering routines necessary for outputting to the screen, the clipboard and
* the printer.
*/

public class DisplayModel {

    AdvGraphics m_advGraphic;  /// Used for graphics manipulation methods

    Dimension m_size;          /// Size of whatever media is being rendered to (printer, viewport, etc.)

    Dimension m_LogSize;       /// Size of the media in logical units

    int m_rowLabelWidth;   /// Extra space needed for the row labels column

    int m_columnLabelHeight;    /// Extra space needed for the column labels row

    Page m_sheet;           /// The sheet to be rendered

    RangeView m_selection;     /// The range (or cell) that is currently selected

    RangeView m_marquee;       /// The range that is currently marquee'd

    int m_nTopRow;             /// The top-most row being rendered

    int m_nLeftColumn;         /// The left-most column being rendered

    int m_nBottomRow;           /// The bottom-most row being rendered

    int m_nRightColumn;         /// The right-most column being rendered

    Color m_defaultGridColor; /// The color of the grid lines

    Color m_labelColor;        /// Colors for the row / column labels

    Color m_labelTextColor;

    boolean showGrid;             /// Should the grid be rendered

    boolean showLabel;            /// Should the labels be rendered

    double m_zoomFactor;           /// The amount to zoom to or from the default values for the sheet

    int CELL_TEXT_OFFSET;        /// The offset of the cell text

    AdvPrintJob m_printJob;           /// Takes control of rendering parameters while printing

    View m_view;               /// Used for getting the active cell, the selection, etc.

    Dimension m_sizeCreated;    /// Takes control of rendering parameters while rendering to the clipboard

    /**
    * The constructor that takes the parameters for specifically for rendering to the clipboard
    * 
    * @param adv         The AdvGraphics object to render to
    * @param dim         The size of the view to render to
    * @param sizeCreated If specified, used to override the view's size
    */
    public DisplayModel(AdvGraphics adv, Dimension dim, Dimension sizeCreated) {
        m_advGraphic = adv;
        m_size = new Dimension(dim);
        // The width and height passed in are replaced by the device unit of the graphics object;
        // only m_LogSize keeps the given dimension.
        m_size.width = m_advGraphic.getDeviceUnit().x;
        m_size.height = m_advGraphic.getDeviceUnit().y;
        m_sizeCreated = sizeCreated;
        // m_LogSize is copied from dim here, and the view-less setParameters overwrites it later
        // from the device size.
        m_LogSize = new Dimension(dim);
    }

    /**
    *  The constructor that can be used to a) render to the screen or b) render to the printer
    *
    @param    adv    The AdvGraphics object to render to.
    @param    view    The view that this model is supporting.
    @param    printJob    The print job to render to, or null if rendering to the screen.
    */
    public DisplayModel(AdvGraphics adv, View view, AdvPrintJob printJob) {
        m_advGraphic = adv;
        m_LogSize = new Dimension();
        setParameters(view, printJob);
    }

    /**
    * Sets the parameters for the rendering.
    * 
    * @param view The view that this model is supporting
    * @param pj   The print job that is to be rendered to, or null if rendering to the screen
    */
    public void setParameters(View view, AdvPrintJob pj) {

        // Nothing to set up without a view.

        if (view == null) {
            return;
        }

        m_view = view;

        m_printJob = pj;

        m_sheet = view.m_sheet;

        m_selection = view.m_selection;

        showGrid = view.showGrid;

        showLabel = view.showLabel;

        if (m_printJob == null) {                               /// Rendering to the screen

            // m_size is the view's own Dimension object, so converting it to logical units below
            // also changes the view's size.
            m_size = view.m_size;

            // On screen, the physical and logical sizes are the same logical values.
            m_size.width = m_LogSize.width = m_advGraphic.getLogicalVal(m_size.width, true);
            m_size.height = m_LogSize.height = m_advGraphic.getLogicalVal(m_size.height, false);

            m_marquee = view.m_marquee;

            m_zoomFactor = view.m_zoomFactor;
        } else {                                                             // Rendering to the printer

            m_size = m_printJob.getPageDimension();

            m_marquee = view.m_marquee;

            // Print output always ignores the view zoom.
            m_zoomFactor = 1.0;

        }

        if (showLabel) {
            // Without labels the label offsets are zero, so the cells begin at the very edge of
            // the media.
            m_rowLabelWidth = m_sheet.getRowLabelWidth();
            m_columnLabelHeight = m_sheet.getColumnLabelHeight();
        } else {
            m_rowLabelWidth = 0;
            m_columnLabelHeight = 0;
        }

        m_defaultGridColor = view.m_defaultGridColor;

        m_labelColor = view.m_labelColor;
        m_labelTextColor = view.m_labelTextColor;

        m_nTopRow = view.m_nTopRow;
        m_nLeftColumn = view.m_nLeftColumn;
        m_nBottomRow = view.m_nBottomRow;
        m_nRightColumn = view.m_nRightColumn;

        CELL_TEXT_OFFSET = 2;
    }

    /**
    * Sets the parameters for rendering the active page of a document without a view. The map mode of the graphics
    * object is set up so the sheet is scaled to the media, and, when rendering to a chosen size that is not a printer,
    * the zoom factor of the sheet and the content size of the document are adjusted.
    * 
    * @param doc The document to render
    */
    public void setParameters(QuattroDoc doc) {

        if (doc == null) {
            return;  // Returning if passed a bad document.
        }

        m_view = null;   // We aren't given a view.

        m_printJob = null;    // We aren't printing.

        PageState active = doc.getViewState().getActiveState();

        m_sheet = active.getPage();

        Range selectedRange = active.getActiveRange();

        m_selection = new RangeView(false, null, selectedRange, active);

        m_marquee = new RangeView(true, null, selectedRange, active);

        /// Get the values necessary to set up the map mode and the size

        double sheetLogicalSize = m_sheet.getLogicalExtent();

        double inch = m_sheet.getScreenResolution();

        m_zoomFactor = m_sheet.getZoomFactor();

        showLabel = false;                                           // Labels are not rendered here

        m_rowLabelWidth = 0;

        m_columnLabelHeight = 0;

        double zoomX = 1.0;

        double zoomY = 1.0;

        m_advGraphic.setMapMode(507);

        if (m_sizeCreated != null) {    // We are rendering to a chosen size medium.
            // The zoom is the ratio of the chosen size to the device size; for example, 400 over a
            // 200 unit device gives 2.0, which doubles the logical unit.
            zoomX = (double) m_sizeCreated.width / ((double) m_size.width);
            zoomY = (double) m_sizeCreated.height / ((double) m_size.height);
        }

        // The logical unit is the sheet extent scaled by the chosen-size ratio and divided by the
        // zoom, so a higher zoom gives more device space to each logical unit.
        m_advGraphic.setLogicalUnit(sheetLogicalSize * zoomX / m_zoomFactor, sheetLogicalSize * zoomY / m_zoomFactor, inch, inch);

        // Only the horizontal ratio is applied to the zoom, so a chosen size with a different
        // aspect still uses one zoom for labels and cells.
        m_zoomFactor /= zoomX;          // Account for the horizontal scaling of the chosen size

        // For a non-printer chosen size, the new zoom is stored in the sheet and the document
        // content size is set to the device size, so the caller's m_sizeCreated is changed as
        // well.
        if (!(m_advGraphic instanceof AdvPrintGraphics) && m_sizeCreated != null) {

            m_sizeCreated.width = m_size.width;
            m_sizeCreated.height = m_size.height;

            m_sheet.setZoomFactor(m_zoomFactor);

            doc.setContentDeviceSize(m_sizeCreated.width, m_sizeCreated.height);

        }

        m_advGraphic.setLogicalOrg(0.0, 0.0);

        m_advGraphic.setDeviceOrg(0.0, 0.0);

        showGrid = m_sheet.isGridVisible();

        // The scroll position X is taken as the top row and Y as the left column; the bottom row
        // and right column are left as they were and are set while the gridlines are painted.
        m_nTopRow = active.getScrollPositionX();
        m_nLeftColumn = active.getScrollPositionY();

        m_defaultGridColor = Color.lightGray;

        m_labelColor = Color.lightGray;

        m_labelTextColor = Color.black;

        CELL_TEXT_OFFSET = 2;

        // The logical size is recomputed after the map mode changes, because it depends on the new
        // logical unit.
        m_LogSize.width = m_advGraphic.getLogicalVal(m_size.width, true);

        m_LogSize.height = m_advGraphic.getLogicalVal(m_size.height, false);

    }

    /**
    * Controls the rendering of the sheet, grids, range borders, etc. When printing, each print page is rendered in
    * turn.
    */
    public void paint() {

        boolean paginatedPrint = false;             // True when the output is split into print pages

        int previousStartPage = 0;

        int nextStartPage = 1;

        int printRange = 1101;                      // Print range of the print job, 1101 when not printing

        // The names cross over: originalStartRow holds a column and originalStartCol holds a row,
        // and the calls below pass them on in that sense.
        int originalStartRow = m_nLeftColumn;    // The leftmost column that will be included on the paper

        int originalStartCol = m_nTopRow;   // The topmost row that will be included on the paper

        StringTokenizer st = null;

        if (m_printJob != null) {
            printRange = m_printJob.getPrintRange();

            switch (printRange) {
                case 1100:
                    // Printing the whole sheet starts at page 1 and at cell 1,1, not at the view's
                    // scroll position.
                    previousStartPage = nextStartPage = 1;
                    originalStartRow = originalStartCol = 1;
                    paginatedPrint = true;
                    break;

                case 1103:
                    String strPages = m_printJob.getPagesToPrint();
                    if (strPages.length() > 0) {
                        // An empty pages string leaves st null, which makes the loop return before
                        // anything is painted.
                        st = new StringTokenizer(strPages);
                    }
                    previousStartPage = 1;
                    originalStartRow = originalStartCol = 1;
                    paginatedPrint = true;
                    break;

                default:
                    break;
            }
        } else if (m_advGraphic.getGraphics() == null) {
            return;
        }

        int yGrid = 0;

        int xGrid = 0;

        // The line and size arrays are indexed from the first rendered row or column, so they hold
        // one more entry than the visible cells; the extra 100 covers the end of the table.
        int[] pdp_yRowLines = new int[Table.maximumRows + 100];

        int[] pdp_xColumnLines = new int[Table.maximumColumns + 100];

        int[] pdp_yHeight = new int[Table.maximumRows + 100];

        int[] pdp_xWidth = new int[Table.maximumColumns + 100];

        Point pointSize = null;

        do {
            if (m_printJob != null) {
                // Every print page gets a fresh graphics object from the print job, so the logical
                // size must be recomputed from the page size before laying out that page.
                m_advGraphic = m_printJob.getAdvGraphics(m_view.getGraphics());
                m_LogSize.width = m_advGraphic.getLogicalVal(m_size.width, true);
                m_LogSize.height = m_advGraphic.getLogicalVal(m_size.height, false);
            }

            if (paginatedPrint) {

                if (printRange == 1103) {
                    if (st == null || st.hasMoreTokens() == false) {
                        return;
                    }
                    // Each token of the pages string is a page number read in base 10; a token
                    // that is not a number throws NumberFormatException.
                    nextStartPage = Integer.valueOf(st.nextToken(), 10).intValue();
                }

                Point pdp_origin;

                // The search starts from the previous page's top-left cell, so each pass walks
                // forward from where the last page began instead of from page one. A null result
                // means the wanted page lies beyond the sheet and ends printing.
                if ((pdp_origin = getPrintPageTopLeft(previousStartPage, nextStartPage, originalStartRow, originalStartCol, 0, 0, m_LogSize.width, m_LogSize.height)) == null) {

                    return;
                }

                originalStartRow = pdp_origin.x;
                originalStartCol = pdp_origin.y;
                previousStartPage = nextStartPage;
                nextStartPage++;

                if (printRange == 1103) {
                    // In a page-list print, the next page number always comes from the next token,
                    // so the incremented value is never used.
                    nextStartPage = 0;
                }
            }

            if (m_printJob != null) {
                // The page is cut back to the columns and rows that fit whole, so a partly fitting
                // column or row is left for the next page.
                m_LogSize.width = adjustLogicalSizeWidthToFitPageWidth(originalStartRow, 0, m_LogSize.width);

                m_LogSize.height = adjustLogicalSizeHeightToFitPageHeight(originalStartCol, 0, m_LogSize.height);
            }

            // Paint Sheet

            if (m_sheet != null) {
                pointSize = paintSheet(originalStartRow, originalStartCol, 0, 0, m_LogSize.width, m_LogSize.height, pdp_yRowLines, pdp_xColumnLines, pdp_yHeight, pdp_xWidth);
            }

            // pointSize is only set when m_sheet is non-null, so a null sheet fails here;
            // paintSheet returns the last row in x and the last column in y, which is why the
            // names cross over.
            yGrid = pointSize.x;      // Last row rendered
            xGrid = pointSize.y;      // Last column rendered

            /// Paint Cells

            paintCells(originalStartRow, xGrid + 1, originalStartCol, yGrid + 1, 0, 0, m_LogSize.width, m_LogSize.height,
                    pdp_yRowLines, pdp_xColumnLines, pdp_yHeight, pdp_xWidth, false);

            /// Render the marquee

            if (!m_marquee.isRangeCleared()) {
                m_marquee.drawRangeCells(m_advGraphic, m_marquee.getTop(), m_marquee.getLeft(),
                        m_marquee.getBottom(), m_marquee.getRight(), true, false, showLabel);
            }

            /// Print the labels

            if (showLabel) {
                paintLabels(originalStartCol, originalStartRow, yGrid, xGrid, 0, 0, m_LogSize.width, m_LogSize.height, pdp_yRowLines, pdp_xColumnLines, pdp_yHeight, pdp_xWidth);
            }

            if (m_printJob != null) {
                // The clip leaves out the label area before the view paints its own components, so
                // they cannot draw over the labels.
                m_advGraphic.clipRect(m_sheet.getRowLabelWidth(), m_sheet.getColumnLabelHeight(), m_size.width - m_sheet.getRowLabelWidth(), m_size.height - m_sheet.getColumnLabelHeight());
                m_view.paintSuper(m_advGraphic);
                // The per-page graphics is released after each page; the loop fetches a new one
                // for the next page.
                m_advGraphic.dispose();
            }
        } while (paginatedPrint);     // Paint Next Print Page
    }

    /**
    * Renders the background of the sheet and its gridlines.
    @param    topRow    The first column to be rendered.
    @param    leftColumn    The first row to be rendered.
    @param    pageXOffset    The left-most position to render to.
    @param    pageYOffset    The top-most position to render to.
    @param    pageWidth    The width of the area to render to.
    @param    pageHeight    The height of the area to render to.
    @return    A point holding the bottom-most row (x) and the right-most column (y) rendered.
    */
    public Point paintSheet(int topRow, int leftColumn,
            int pageXOffset, int pageYOffset, int pageWidth, int pageHeight, int[] yRowLines,
            int[] xColumnLines, int[] yHeight, int[] xWidth) {

        Point point = new Point(0, 0);

        Color color = m_sheet.getBackground().getStartColor();

        // The paint area starts after the labels, so a zero label size fills the whole page.
        Rectangle r = new Rectangle(pageXOffset + m_rowLabelWidth, pageYOffset + m_columnLabelHeight, pageWidth - m_rowLabelWidth, pageHeight - m_columnLabelHeight);

        int selectedTop = m_selection.getTop();
        int selectedLeft = m_selection.getLeft();
        int selectedBottom = m_selection.getBottom();
        int selectedRight = m_selection.getRight();

        // A selection dragged up or left has its ends reversed; they are put in order so the draw
        // rectangle is valid.
        if (selectedTop > selectedBottom) {
            int swap = selectedTop;
            selectedTop = selectedBottom;
            selectedBottom = swap;
        }

        if (selectedLeft > selectedRight) {
            int swap = selectedLeft;
            selectedLeft = selectedRight;
            selectedRight = swap;
        }

        // Fill the background around the selected range, then the selected range itself
        if (!m_selection.getRange().isSingleCell() && m_view != null && m_printJob == null) {
            Rectangle dvBounds = getDrawRect(selectedTop, selectedLeft, selectedBottom, selectedRight);
            Rectangle tmpRect = new Rectangle();

            if (r.y < dvBounds.y) {
                tmpRect.x = r.x;
                tmpRect.y = r.y;
                tmpRect.width = r.width;
                // Each band grows by one unit so that it meets the selection edge with no gap.
                tmpRect.height = dvBounds.y - r.y + 1;
                m_advGraphic.fillRect(tmpRect, color);
            }

            if (r.y + r.height > dvBounds.y + dvBounds.height) {
                tmpRect.y = dvBounds.y + dvBounds.height;
                tmpRect.x = r.x;
                tmpRect.width = r.width;
                tmpRect.height = r.y + r.height - tmpRect.y + 1;
                m_advGraphic.fillRect(tmpRect, color);
            }

            if (r.x < dvBounds.x) {
                tmpRect.x = r.x;
                tmpRect.y = dvBounds.y;
                tmpRect.width = dvBounds.x - r.x + 1;
                tmpRect.height = dvBounds.height;
                m_advGraphic.fillRect(tmpRect, color);
            }

            if (r.x + r.width > dvBounds.x + dvBounds.width) {
                tmpRect.x = dvBounds.x + dvBounds.width;
                tmpRect.y = dvBounds.y;
                tmpRect.width = r.x + r.width - tmpRect.x + 1;
                tmpRect.height = dvBounds.height;
                m_advGraphic.fillRect(tmpRect, color);
            }

            m_advGraphic.fillRect(dvBounds, Color.black);

            // The active cell is the unsorted top-left corner of the selection, and it is redrawn
            // in the normal way inside the black block.
            selectedTop = m_selection.getTop();
            selectedLeft = m_selection.getLeft();
            m_selection.drawRangeCells(m_advGraphic, selectedTop, selectedLeft, selectedTop, selectedLeft, false, false, showLabel);

            m_advGraphic.setXORMode(Color.white);
        } else {
            m_advGraphic.fillRect(r, color);
            m_advGraphic.setPaintMode();
        }

        point.x = paintHorizontalGridlines(topRow, leftColumn, pageXOffset, pageYOffset, pageWidth, pageHeight, yRowLines, yHeight);
        point.y = paintVerticalGridlines(topRow, leftColumn, pageXOffset, pageYOffset, pageWidth, pageHeight, xColumnLines, xWidth);

        // The paint mode is restored so later drawing is not done in XOR.
        m_advGraphic.setPaintMode();

        return point;
    }

    /**
    * Renders the block backgrounds and borders of the sheet, then the text of every visible, non-empty cell in the
    * given range, and finally switches to the active cell if needed.
    * 
    * @param originalStartRow The first column to be rendered
    * @param yGrid            The last column to be rendered
    * @param originalStartCol The first row to be rendered
    * @param xGrid            The last row to be rendered
    */
    public void paintCells(int originalStartRow, int yGrid, int originalStartCol, int xGrid,
            int pageXOffset, int pageYOffset, int pageWidth, int pageHeight, int[] yRowLines,
            int[] xColumnLines, int[] yHeight, int[] xWidth, boolean displayCells) {

        BlockBackProp blockBackProp;

        BlockBordProp blockBordProp;

        CellView cell = new CellView(this);

        boolean isActiveCellPainted = true;

        int m_activeCellRow = getActiveCell().getRow();

        int m_activeCellColumn = getActiveCell().getColumn();

        Range selectedRange = m_selection.getRange();

        Rectangle rectTopLeft2 = null;     // Selected range in cell coordinates: x is the column, y the row

        boolean isSingleCell;

        int markedAreaTop = selectedRange.getTop();

        int markedAreaLeft = selectedRange.getLeft();

        // rectTopLeft2 is built only for an on-screen multi-cell selection; its width and height
        // are spans, so the right and bottom cells equal x + width and y + height.
        if (!(isSingleCell = selectedRange.isSingleCell()) && m_view != null && m_printJob == null) {
            int markedAreaBottom = selectedRange.getBottom();
            int selectedEndColumn = selectedRange.getRight();

            int rTop;
            int rBottom;

            if (markedAreaTop > markedAreaBottom) {
                rTop = markedAreaBottom;
                rBottom = markedAreaTop;
            } else {
                rTop = markedAreaTop;
                rBottom = markedAreaBottom;
            }

            int rLeft;
            int rRight;

            if (markedAreaLeft > selectedEndColumn) {
                rLeft = selectedEndColumn;
                rRight = markedAreaLeft;
            } else {
                rLeft = markedAreaLeft;
                rRight = selectedEndColumn;
            }

            rectTopLeft2 = new Rectangle(rLeft, rTop, rRight - rLeft, rBottom - rTop);
        }

        if (!m_sheet.blockBackPropList.isEmpty()) {
            Enumeration enum1 = m_sheet.blockBackPropList.elements();
            while (enum1.hasMoreElements()) {
                blockBackProp = (BlockBackProp) enum1.nextElement();
                blockBackProp.paintBackground(m_advGraphic, originalStartRow, yGrid, originalStartCol, xGrid, m_sheet, showLabel);

                if (rectTopLeft2 != null) {
                    Enumeration enum2 = blockBackProp.getRangeList().elements();

                    while (enum2.hasMoreElements()) {

                        Rectangle blockRange = (Rectangle) enum2.nextElement();
                        Rectangle intersection = blockRange.intersection(rectTopLeft2);

                        // Intersections at row or column 0 or below are skipped, so only cells
                        // from 1 up are drawn.
                        if (intersection.x > 0 && intersection.y > 0 && intersection.width >= 0 && intersection.height >= 0) {
                            // When a block background covers the active cell, that cell is painted
                            // and activated here, and the final switch is left out so the
                            // background does not cover it.
                            if (markedAreaLeft >= blockRange.x && markedAreaLeft <= blockRange.x + blockRange.width && markedAreaTop >= blockRange.y && markedAreaTop <= blockRange.y + blockRange.height) {
                                m_selection.drawRangeCells(m_advGraphic, markedAreaTop, markedAreaLeft, markedAreaTop, markedAreaLeft, false, false, showLabel);

                                if (m_view != null && !m_view.getCellEdit().isActive() && markedAreaTop >= originalStartCol && markedAreaLeft >= originalStartRow && m_view.getSelectionCount() <= 0) {
                                    m_view.switchActiveCell(m_advGraphic, markedAreaTop, markedAreaLeft);
                                }
                                isActiveCellPainted = false;
                            }

                            // Background blocks that overlap the selection are redrawn as
                            // selected, so the block color does not hide the selection.
                            m_selection.drawRangeCells(m_advGraphic, intersection.y, intersection.x, intersection.y + intersection.height, intersection.x + intersection.width, false, true, showLabel);
                        }
                    }
                }
            }
        }

        if (!m_sheet.blockBordPropList.isEmpty()) {
            Rectangle selectionRect = null;
            Enumeration enum1 = m_sheet.blockBordPropList.elements();
            while (enum1.hasMoreElements()) {
                blockBordProp = (BlockBordProp) enum1.nextElement();
                if (rectTopLeft2 != null) {
                    // The selection rectangle is the same for every border block; it is recomputed
                    // on each pass, but the result never changes.
                    selectionRect = getDrawRect(rectTopLeft2.y, rectTopLeft2.x, rectTopLeft2.y + rectTopLeft2.height, rectTopLeft2.x + rectTopLeft2.width);
                }

                blockBordProp.paintBorder(m_advGraphic, originalStartRow, yGrid, originalStartCol, xGrid, selectionRect, m_sheet, showLabel);
            }
        }

        for (int columnBeingDrawn = originalStartRow; columnBeingDrawn <= yGrid; columnBeingDrawn++) {

            if (m_sheet.isColumnHidden(columnBeingDrawn)) {
                continue;
            }

            for (int rowBeingDrawn = originalStartCol; rowBeingDrawn <= xGrid; rowBeingDrawn++) {

                if (m_sheet.isRowHidden(rowBeingDrawn)) {
                    continue;
                }

                Cell sheetCell = m_sheet.findCell(rowBeingDrawn, columnBeingDrawn);

                // A cell is drawn only when it exists, is not empty and has a data type other than
                // 0.
                if (sheetCell != null && !sheetCell.isEmpty() && sheetCell.getDataType() != 0) {

                    // Cells of the selected range, except the active one, are drawn as selected
                    boolean isInSelection;

                    if (!isSingleCell && rectTopLeft2 != null) {
                        // The active cell inside the selection is drawn as unselected, matching
                        // the normal cell drawn over the black fill.
                        if (columnBeingDrawn >= rectTopLeft2.x && columnBeingDrawn <= rectTopLeft2.x + rectTopLeft2.width && rowBeingDrawn >= rectTopLeft2.y
                                && rowBeingDrawn <= rectTopLeft2.y + rectTopLeft2.height && (columnBeingDrawn != markedAreaLeft || rowBeingDrawn != markedAreaTop)) {
                            isInSelection = true;
                        } else {
                            isInSelection = false;
                        }
                    } else {
                        isInSelection = false;
                    }

                    Background background = m_sheet.getCellBackground(rowBeingDrawn, columnBeingDrawn);

                    if (background == null) {
                        background = m_sheet.getBackground();
                    }

                    cell.SetCell(sheetCell);
                    // The positions are indexed by their offset from the first rendered column and
                    // row, matching how the gridline methods fill the arrays.
                    cell.paintText(m_advGraphic, m_view, m_sheet.getDefaultCellProperty(rowBeingDrawn, columnBeingDrawn),
                            xColumnLines[columnBeingDrawn - originalStartRow], yRowLines[rowBeingDrawn - originalStartCol],
                            xWidth[columnBeingDrawn - originalStartRow], yHeight[rowBeingDrawn - originalStartCol], false,
                            isInSelection, background.getStartColor());
                }
            }
        }

        // On screen, the active cell is switched only when no cell edit is going on, the cell is
        // at or past the rendered origin, and there is no multiple selection.
        if ((isSingleCell || isActiveCellPainted) && m_view != null && m_printJob == null && !m_view.getCellEdit().isActive() && markedAreaTop >= originalStartCol && markedAreaLeft >= originalStartRow && m_view.getSelectionCount() <= 0) {
            m_view.switchActiveCell(m_advGraphic, markedAreaTop, markedAreaLeft);
        }
    }

    /**
    * Renders the vertical grid lines, if grid on, and fills in the positions and widths of the columns that fit in
    * the given width.
    * 
    * @param originalStartRow The first column to be rendered.
    * @param originalStartCol The first row to be rendered.
    * @param pageXOffset      The left-most position to render to.
    * @param pageYOffset      The top-most position to render to.
    * @param pageWidth        The position after which no further columns are rendered.
    * @param pageHeight       The height of the gridlines.
    * @param xColumnLines     Receives the leading position of each column.
    * @param xWidth           Receives the width of each column.
    * @return The last column rendered.
    */
    public int paintVerticalGridlines(int originalStartRow, int originalStartCol, int pageXOffset, int pageYOffset, int pageWidth, int pageHeight, int[] xColumnLines, int[] xWidth) {

        int endGridlineY;

        int runningGridlineX = 0;

        xColumnLines[0] = m_rowLabelWidth + pageXOffset;

        int nextStartRow = xColumnLines[0];

        endGridlineY = pageYOffset + m_columnLabelHeight;

        int i;

        // The loop stops at the first column that reaches pageWidth, so the last column can be
        // partly visible. Hidden columns take up zero width but still use an index.
        for (i = originalStartRow; nextStartRow < pageWidth; i++) {

            if (m_sheet.isColumnHidden(i)) {
                xWidth[i - originalStartRow] = 0;
            } else {
                xWidth[i - originalStartRow] = m_sheet.getColumnWidth(i);
            }

            xColumnLines[i - originalStartRow + 1] = xColumnLines[i - originalStartRow] + xWidth[i - originalStartRow];

            nextStartRow = xColumnLines[i - originalStartRow + 1];

            if (showGrid) {
                m_advGraphic.setColor(m_defaultGridColor);

                // No line is drawn when a column starts where the last gridline was, so hidden
                // columns do not draw a line twice.
                if (xColumnLines[i - originalStartRow] != runningGridlineX) {
                    m_advGraphic.drawSimpleLine(xColumnLines[i - originalStartRow], endGridlineY, xColumnLines[i - originalStartRow], pageYOffset + pageHeight);
                }
            }
            runningGridlineX = xColumnLines[i - originalStartRow];
        }

        // The loop may run past the table end; the last column is limited to Table.maximumColumns.
        if (i > Table.maximumColumns) {   // Clamp to the last column of the table.
            i = Table.maximumColumns + 1;
        }

        // Storing the right column here changes the clamp used by getDrawRect.
        m_nRightColumn = i - 1;

        return (i - 1);
    }

    /**
    * Renders the horizontal gridlines, if grid on, and fills in the positions and heights of the rows that fit in the
    * given height.
    * 
    * @param originalStartRow The first column to be rendered.
    * @param originalStartCol The first row to be rendered.
    * @param pageXOffset      The left-most position to render to.
    * @param pageYOffset      The top-most position to render to.
    * @param pageWidth        The width of the gridlines.
    * @param pageHeight       The position after which no further rows are rendered.
    * @param yRowLines        Receives the leading position of each row.
    * @param yHeight          Receives the height of each row.
    * @return The last row rendered.
    */
    public int paintHorizontalGridlines(int originalStartRow, int originalStartCol, int pageXOffset, int pageYOffset, int pageWidth, int pageHeight, int[] yRowLines, int[] yHeight) {

        int endRowLinesX;

        int endGridlineX;

        int i;

        int runningGridlineY = 0;

        yRowLines[0] = m_columnLabelHeight + pageYOffset;

        endRowLinesX = yRowLines[0];

        endGridlineX = pageXOffset + m_rowLabelWidth;

        // This works the same way as the vertical pass, row by row, until the running edge reaches
        // pageHeight.
        for (i = originalStartCol; endRowLinesX < pageHeight; i++) {

            if (m_sheet.isRowHidden(i)) {
                yHeight[i - originalStartCol] = 0;
            } else {
                yHeight[i - originalStartCol] = m_sheet.getRowHeight(i);
            }

            yRowLines[i - originalStartCol + 1] = yRowLines[i - originalStartCol] + yHeight[i - originalStartCol];

            endRowLinesX = yRowLines[i - originalStartCol + 1];

            if (showGrid) {

                m_advGraphic.setColor(m_defaultGridColor);

                if (yRowLines[i - originalStartCol] != runningGridlineY) {
                    m_advGraphic.drawSimpleLine(endGridlineX, yRowLines[i - originalStartCol], pageXOffset + pageWidth, yRowLines[i - originalStartCol]);
                }
            }
            runningGridlineY = yRowLines[i - originalStartCol];
        }

        if (i > Table.maximumRows) {      // Clamp to the last row of the table.
            i = Table.maximumRows + 1;
        }

        // Storing the bottom row here limits getDrawRect as well.
        m_nBottomRow = i - 1;

        return i - 1;
    }

    /**
    * Determines and returns the top-left cell of a print page, walking the pages down the rows first and then across
    * the columns, starting from the given page.
    * 
    * @param nFirstPage  The page the search starts from.
    * @param nWantedPage The page wanted.
    * @param rowStart    The left-most column of the start page.
    * @param colStart    The top-most row of the start page.
    * @param minXSize    The left-most position of a page.
    * @param minYSize    The top-most position of a page.
    * @param xSize       The width of a page.
    * @param ySize       The height of a page.
    * @return A Point containing the column (x) and row (y) of the top-left cell on the page, or null if the page is
    *         beyond the sheet.
    */
    public Point getPrintPageTopLeft(int nFirstPage, int nWantedPage, int rowStart, int colStart, int minXSize, int minYSize, int xSize, int ySize) {

        // Page 1 is always the start cell, with no search.
        if (nWantedPage == 1) {
            return new Point(rowStart, colStart);
        }

        int pdp_found = nFirstPage;

        int pdp_yrow = colStart;

        int pdp_xcol = rowStart;

        boolean reachedBottom = false;

        boolean reachedRight = false;

        while (true) {
            int pageHeightUsed = minYSize;
            int row = pdp_yrow;

            // A column strip is filled with rows until the page height is used up; going past the
            // bottom extent marks the end of the strip.
            while (pageHeightUsed < ySize) {
                if (!m_sheet.isRowHidden(row)) {
                    pageHeightUsed += m_sheet.getRowHeight(row);
                }
                // The check comes after the height is added, so the row just past the extent is
                // still counted.
                if (row > m_sheet.bottomExtent()) {
                    reachedBottom = true;
                    break;
                }
                row++;
            }

            if (reachedBottom) {
                // Move on to the next strip of columns, starting at the first row
                pdp_found++;
                // Pages run down a strip of columns first; at the bottom the walk moves to the
                // next strip and starts again at row 1.
                reachedBottom = false;
                int pageWidthUsed = minXSize;
                int column = pdp_xcol;

                while (pageWidthUsed < xSize) {
                    if (!m_sheet.isColumnHidden(column)) {
                        pageWidthUsed += m_sheet.getColumnWidth(column);
                    }
                    if (column > m_sheet.rightExtent()) {
                        reachedRight = true;
                        break;
                    }
                    column++;
                }

                // Once the columns pass the right extent, there are no more pages and the method
                // returns null.
                if (!reachedRight) {
                    pdp_xcol = column;
                    pdp_yrow = 1;
                    if (pdp_found == nWantedPage) {
                        break;
                    }
                    continue;
                }
            } else {
                pdp_found++;
                pdp_yrow = row;
                if (pdp_found != nWantedPage) {
                    continue;
                }

                // When the wanted page starts below the bottom extent, it is moved to the top of
                // the next column strip.
                if (pdp_yrow > m_sheet.bottomExtent()) {
                    int pageWidthUsed = minXSize;
                    int column = pdp_xcol;

                    while (pageWidthUsed < xSize) {
                        if (!m_sheet.isColumnHidden(column)) {
                            pageWidthUsed += m_sheet.getColumnWidth(column);
                        }
                        if (column > m_sheet.rightExtent()) {
                            reachedRight = true;
                            break;
                        }
                        column++;
                    }

                    if (!reachedRight) {
                        pdp_xcol = column;
                        pdp_yrow = 1;
                    }
                }
            }
            break;
        }

        if (!reachedRight) {
            return new Point(pdp_xcol, pdp_yrow);
        }

        return null;
    }

    /**
    * Renders the row and column labels.
    * 
    * @param rowStart       The first row to be rendered.
    * @param colStart       The first column to be rendered.
    * @param rowEnd         The last row to be rendered.
    * @param colEnd         The last column to be rendered.
    * @param pageXOffset    The left-most position to render to.
    * @param pageYOffset    The top-most position to render to.
    * @param pageWidth      The width of the area rendered to.
    * @param pageHeight     The height of the area rendered to.
    * @param yRowLines      The leading position of each row.
    * @param xColumnLines   The leading position of each column.
    * @param yHeight        The height of each row.
    * @param xWidth         The width of each column.
    */
    public void paintLabels(int rowStart, int colStart, int rowEnd, int colEnd,
            int pageXOffset, int pageYOffset, int pageWidth, int pageHeight, int[] yRowLines,
            int[] xColumnLines, int[] yHeight, int[] xWidth) {

        String columnName = null;

        Rectangle labelRect;

        int BaseXOffset;

        int NumXOffset;

        int BaseYOffset;

        int NumYOffset;

        // The first row and column are clamped to 1, since labels start at 1.
        if (rowStart < 1) {
            rowStart = 1;
        }

        if (colStart < 1) {
            colStart = 1;
        }

        if (m_zoomFactor == 1.0 && m_printJob == null) {
            m_advGraphic.setFont(CellProperty.defaultFont);
        } else {

            int fontsize = CellProperty.defaultFont.getSize();

            if (m_printJob != null) {
                // For print, the label font is scaled from screen to page resolution, with 6 taken
                // off the screen resolution before dividing; the cast truncates the result, so a
                // fractional divisor is rounded down.
                fontsize = (fontsize * m_printJob.getPageResolution()) / (((int) (m_sheet.getScreenResolution() - 6.0)));
            }

            // The cast truncates the zoomed size, so small zooms can round the font down.
            m_advGraphic.setFont(new Font(CellProperty.defaultFont.getName(), CellProperty.defaultFont.getStyle(), ((int) (fontsize * m_zoomFactor))));
        }

        m_advGraphic.setColor(m_labelColor);

        labelRect = new Rectangle(pageXOffset, pageYOffset, m_rowLabelWidth, m_columnLabelHeight);

        m_advGraphic.fill3DRect(labelRect, true);

        FontMetrics fontMetrics = m_advGraphic.getFontMetrics();

        int fontHeight = m_advGraphic.getLogicalVal(fontMetrics.getHeight(), false);

        int fontDescent = m_advGraphic.getLogicalVal(fontMetrics.getDescent(), false);

        // The column label baseline centers the font height within the label row.
        BaseYOffset = pageYOffset + m_columnLabelHeight - (m_columnLabelHeight - fontHeight) / 2 - fontDescent;     // Base line of the column labels, vertically centered

        for (int i = colStart; i <= colEnd; i++) {

            if (m_sheet.isColumnHidden(i)) {
                continue;
            }

            m_advGraphic.setColor(m_labelColor);

            labelRect = new Rectangle(xColumnLines[i - colStart], pageYOffset, xWidth[i - colStart], m_columnLabelHeight);

            m_advGraphic.fill3DRect(labelRect, true);

            columnName = CellRef.toColumnString(i);

            m_advGraphic.setColor(m_labelTextColor);

            NumXOffset = (xColumnLines[i - colStart + 1] - xColumnLines[i - colStart] - m_advGraphic.getLogicalVal(fontMetrics.stringWidth(columnName), true)) / 2;

            // A label wider than its column starts at the column edge and is not centered.
            if (NumXOffset < 0) {
                NumXOffset = 0;
            }

            NumXOffset += xColumnLines[i - colStart];

            m_advGraphic.drawString(columnName, NumXOffset, BaseYOffset);

        }

        for (int i = rowStart; i <= rowEnd; i++) {

            if (m_sheet.isRowHidden(i)) {
                continue;
            }

            m_advGraphic.setColor(m_labelColor);

            labelRect = new Rectangle(pageXOffset, yRowLines[i - rowStart], m_rowLabelWidth, yHeight[i - rowStart]);

            m_advGraphic.fill3DRect(labelRect, true);

            columnName = String.valueOf(i);

            m_advGraphic.setColor(m_labelTextColor);

            BaseXOffset = pageXOffset + (m_rowLabelWidth - m_advGraphic.getLogicalVal(fontMetrics.stringWidth(columnName), true)) / 2;
            NumYOffset = (yRowLines[i - rowStart + 1] - yRowLines[i - rowStart] - fontHeight) / 2;

            if (NumYOffset < 0) {
                NumYOffset = 0;
            }

            NumYOffset = yRowLines[i - rowStart + 1] - NumYOffset - fontDescent;
            m_advGraphic.drawString(columnName, BaseXOffset, NumYOffset);

        }

        int oneUnitY = m_advGraphic.getLogicalVal(1, false);

        int oneUnitX = m_advGraphic.getLogicalVal(1, true);

        // If the bottom row >= row limit, clear below it
        if (rowEnd >= Table.maximumRows && rowStart <= rowEnd) {

            // Past the table's last row, the area below it is cleared with the sheet color,
            // starting one unit below so the last line stays visible.
            labelRect = new Rectangle(pageXOffset, yRowLines[rowEnd - rowStart] + yHeight[rowEnd - rowStart] + oneUnitY, pageWidth, pageHeight - yRowLines[rowEnd - rowStart] - yHeight[rowEnd - rowStart] - oneUnitY);

            m_advGraphic.fillRect(labelRect, m_sheet.getBackground().getStartColor());

        }

        // If the right column >= column limit, clear right of it
        if (colEnd >= Table.maximumColumns && colStart <= colEnd) {

            // Past the last column, the area to the right is cleared in the same way.
            labelRect = new Rectangle(xColumnLines[colEnd - colStart] + xWidth[colEnd - colStart] + oneUnitX, pageYOffset, pageWidth - xColumnLines[colEnd - colStart] - xWidth[colEnd - colStart] - oneUnitX, pageHeight);

            m_advGraphic.fillRect(labelRect, m_sheet.getBackground().getStartColor());
        }

    }

    /**
    * Return the currently active cell
    */
    public CellRef getActiveCell() {
        if (m_view != null) {
            return m_view.getActiveCell();
        } else {
            // With no view, the active cell is the top-left corner of the selection as stored,
            // without sorting.
            Range selectedRange = m_selection.getRange();
            int markedTopRow = selectedRange.getTop();
            int markedLeftColumn = selectedRange.getLeft();
            return new CellRef(markedTopRow, markedLeftColumn);
        }
    }

    /**
    * Returns the point at which the components should be offset to account for the space available for the labels.
    * 
    * @return The offset given by the row label width and the column label height.
    */
    public Point getComponentsTranslate() {
        return new Point(m_sheet.getRowLabelWidth(), m_sheet.getColumnLabelHeight());
    }

    /**
    * Returns the drawing rectangle of the given cell range, limited to the rows and columns being rendered.
    * 
    * @return The rectangle covering the range.
    */
    public Rectangle getDrawRect(int top, int left, int bottom, int right) {
        // The range is clamped to the rendered rows and columns, so parts outside the view are
        // left out of the rectangle.
        if (top < m_nTopRow) {
            top = m_nTopRow;
        }

        if (left < m_nLeftColumn) {
            left = m_nLeftColumn;
        }

        if (bottom > m_nBottomRow) {
            bottom = m_nBottomRow;
        }

        if (right > m_nRightColumn) {
            right = m_nRightColumn;
        }

        Point u = new Point(0, 0);

        Point uo = new Point(0, 0);

        Point l = new Point(0, 0);

        Point lo = new Point(0, 0);

        m_sheet.getCoordinates(top, left, m_nTopRow, m_nLeftColumn, u, uo, showLabel);

        m_sheet.getCoordinates(bottom, right, m_nTopRow, m_nLeftColumn, l, lo, showLabel);

        // The rectangle spans from the top-left corner of the first cell to the far corner of the
        // last cell, adding the last cell's size held in lo.
        return new Rectangle(u.x, u.y, l.x + lo.x - u.x, l.y + lo.y - u.y);
    }

    /**
    * Returns the AdvPrintJob object stored in this view
    * 
    * @return the AdvPrintJob object stored in this view
    */
    public AdvPrintJob getPrintJob() {
        return m_printJob;
    }

    /**
    * Calculates and returns the logical width taken by the label column and the whole columns, from the starting
    * column on, that fit within the given page width.
    * 
    * @param startCol           The first column to be rendered.
    * @param pageXOffset        The x offset where the first column is rendered.
    * @param logicalWidthOfPage The logical width of the page.
    * @return the logical size of the sheet in the x direction.
    */
    private int adjustLogicalSizeWidthToFitPageWidth(int startCol, int pageXOffset, int logicalWidthOfPage) {

        int xColumnLines = m_rowLabelWidth + pageXOffset;

        int xWidth = 0;

        // The loop ends at the first column that passes the page; that column's width is then
        // removed.
        for (int i = startCol; xColumnLines < logicalWidthOfPage; i++) {

            if (m_sheet.isColumnHidden(i)) {
                xWidth = 0;
            } else {
                xWidth = m_sheet.getColumnWidth(i);
            }

            xColumnLines += xWidth;
        }

        // When the columns fill the page exactly, nothing is removed. A column wider than the
        // whole page leaves only the label width.
        if (xColumnLines > logicalWidthOfPage) {
            xColumnLines -= xWidth;
        }

        return xColumnLines;
    }

    /**
      * Calculates and returns the logical height taken by the label row and the whole rows, from the starting row on,
      * that fit within the given page height.
      * 
      * @param startRow            The first row to be rendered.
      * @param pageYOffset         The y offset where the first row is rendered.
      * @param logicalHeightOfPage The logical height of the page.
      * @return the logical size of the sheet in the y direction.
      */
    private int adjustLogicalSizeHeightToFitPageHeight(int startRow, int pageYOffset, int logicalHeightOfPage) {

        int yRowLines = m_columnLabelHeight + pageYOffset;

        int yHeight = 0;

        for (int i = startRow; yRowLines < logicalHeightOfPage; i++) {

            if (m_sheet.isRowHidden(i)) {
                yHeight = 0;
            } else {
                yHeight = m_sheet.getRowHeight(i);
            }

            yRowLines += yHeight;
        }

        // This follows the same rule as the width version: a row that fits only in part is left
        // off the page.
        if (yRowLines > logicalHeightOfPage) {
            yRowLines -= yHeight;
        }

        return yRowLines;
    }

}
