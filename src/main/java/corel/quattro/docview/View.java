/*
 * Presents one spreadsheet page as a scrollable, zoomable grid and keeps embedded components tied
 * to its cells. init must run before nearly anything else, because it sets the page, the selection
 * and marquee views, and the logical-to-device mapping. The row and column window fields,
 * m_zoomFactor and m_size are shared by painting, hit testing, scrolling and anchor placement.
 * Update flags, recalculation and paste requests end in targeted repaints, and then in
 * checkCellInRange, which sends fresh ExData matrices to components whose data ranges are
 * affected. Anchored components are repositioned from their anchor cell and offset whenever the
 * view scrolls or zooms, or rows or columns are inserted or deleted.
 */
package corel.quattro.docview;

import corel.af.AdvPrintJob;
import corel.af.PrintGraphics;
import corel.af.SelectTool;
import corel.af.ToolView;
import corel.af.advgraphics.AdvCoordinates;
import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.OutLine;
import corel.af.events.ExData;
import corel.af.events.SSEventListener;
import corel.af.events.SSEventSource;
import corel.af.joi.ComponentEnumI;
import corel.af.joi.CustomDataI;
import corel.af.joi.FilterI;
import corel.af.joi.ToolI;
import corel.af.joi.ZoomI;
import corel.af.ui.CUIMessageBox;
import corel.af.util.RuntimeEnvironment;
import corel.quattro.engine.Cell;
import corel.quattro.engine.CellData;
import corel.quattro.engine.CellPos;
import corel.quattro.engine.CellRef;
import corel.quattro.engine.Page;
import corel.quattro.engine.Range;
import corel.quattro.engine.RangePos;
import corel.quattro.engine.RangeRef;
import corel.quattro.engine.ReCalc;
import corel.quattro.engine.Table;
import corel.quattro.features.AnchorItem;
import corel.quattro.features.DefinedName;
import corel.quattro.features.DefinedNameList;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Vector;

/**
 * Keeps SSEventSource listeners in embeddingObjects through addSSEventListener and
 * removeSSEventListener. The data pushes in checkCellInRange do not use that list; they walk the
 * container's components and pick out every SSEventListener among them.
 */
public class View extends ToolView implements SSEventSource {
    static final boolean DYNAMIC_RESIZE = false;
    static final int CELL_TEXT_OFFSET = 2;

    public Color m_backColor = Color.white;
    /**
     * Colour used by redrawCell for the grid lines it redraws. getDefaultGridColor returns this
     * field unchanged, so it stays null until something assigns it.
     */
    public Color m_defaultGridColor;
    public Color m_labelColor;
    public Color m_labelTextColor;

    /**
     * Set to true by selectTheColumn. No method of this class sets it back to false.
     */
    public boolean m_bSelectedRow = false;
    /**
     * Set to true by selectTheRow. Like the other two selection flags, nothing in this class
     * clears it.
     */
    public boolean m_bSelectedCol = false;
    /**
     * Set to true by selectedAllPage when the whole sheet is selected.
     */
    public boolean m_bSelectedRowCol = false;

    /** starting row */
    public int m_nTopRow = 1;
    /** rightmost column */
    public int m_nRightColumn; 
    /** bottom row */ 
    public int m_nBottomRow; // Bottom row
    /** starting col */
    public int m_nLeftColumn=1; // Left column
    
    /** active row, starts at the top row */
    public int m_nRow = m_nTopRow;
    /** active column, starts at the left column */
    public int m_nCol = m_nLeftColumn;
    
    /**
     * Shared drawing context used for XOR drawing of the active-cell outline and the resize lines.
     * resetAdvGraphics and getAdvGraphics(false) dispose it and replace it with a fresh one, so
     * callers should not hold on to an old reference.
     */
    private AdvGraphics m_advGraphic;
    /**
     * Replaced by a new outline each time clearActiveCell or switchActiveCell draws the
     * active-cell frame.
     */
    OutLine m_advOutLn;
    /**
     * Coordinate converter created in intializeCoordinates. getLogicalVal, logicTODevice and
     * deviceTOLogic set its logical unit again before each use, so a zoom change made after init
     * still applies.
     */
    AdvCoordinates m_advCvt;

    /**
     * Mirrors the page's grid-visibility flag. It is read in init and flipped by toggleGrid, which
     * also writes it back to the page.
     */
    boolean showGrid;
    /**
     * Mirrors the page's label-visibility flag. When it is false, the row label width and column
     * label height are zero, and every cell coordinate starts at the page edge.
     */
    boolean showLabel;

    int m_top;
    int m_bottom;
    int m_left;
    int m_right;

    public FontMetrics pFontMetrics;
    public boolean m_bFocus;
    public CustomScrollbar m_horizScrollbar;
    public CustomScrollbar m_vertScrollbar;

    /**
     * Source of the page, the active range, the anchor-item rectangle and the scroll positions.
     * Assigned only in init.
     */
    PageState m_pPageState;
    /**
     * Selection view whose range is the authority for the active cell: getActiveCell and
     * getActiveRange both read from it.
     */
    RangeView m_selection;
    RangeView m_marquee;
    /**
     * Name area that shows a defined name or a cell reference for the selection. It is registered
     * through setCellRefText(DefinedNameArea), and text updates are skipped while it is null.
     */
    DefinedNameArea ActiveCellRef;
    /**
     * Formula-bar text field. updateFormulaBar and clearAllEditingField do nothing when it is
     * null, but setCellEditText uses it without a check.
     */
    CellTextField m_cellText;
    /**
     * In-cell editor. paint, updateActiveCell and the row and column selection methods call it
     * without a null check.
     */
    InCellEdit m_cellEdit;

    /**
     * Effective zoom. getZoomFactor overwrites it with the page zoom multiplied by any ZoomI
     * parent's zoom, while setZoomFactor compares a new zoom against it and divides the logical
     * extent by it for every coordinate mapping.
     */
    double m_zoomFactor = 1.0;
    /**
     * Together with m_dScResolution it gives the logical units per screen pixel at zoom 1. For
     * example, an extent of 1440 over a resolution of 96 gives 15, so the 40-pixel row label
     * becomes 600 logical units wide.
     */
    double m_dLogicalExt;
    double m_dScResolution;

    /**
     * Range handed to newly created anchor items as their data range, and used for the first data
     * push in add. It stays null until setEBDataRange is called.
     */
    Range m_EBDataRange; // data range for embedded objects
    /**
     * Listener list behind the SSEventSource methods. All three accessors synchronize on the view.
     */
    Vector embeddingObjects;

    public boolean m_bActivated;

    boolean bOLE;
    int m_lastResizePos;
    /**
     * X or Y of the last resize line drawn in XOR mode, or -1 when none has been drawn yet. A
     * second XOR draw at the same place erases the earlier line before the new one is drawn.
     */
    int  m_oldRowColResize;
    
    ColRowResizeEvent m_columnResize;
    ColRowResizeEvent m_rowResize;

    Page m_sheet;
    boolean m_drawSelection;
    /**
     * Window size recorded by the last paint. The next paint compares against it to detect a
     * resize, and moveRowColResizeLine and add use it for full-width and full-height extents.
     */
    Dimension m_size;
    /**
     * Current find position, starting at row 1 and column 1. It is only stored and returned here.
     */
    int     m_curFindRowIndex;
    int     m_curFindColIndex;
    /**
     * Set by setStartRow and setStartColumn just before they repaint. paint(Graphics) checks it to
     * disable the scrollbars for the duration of that repaint.
     */
    boolean m_bScrollPaint;
    /**
     * When true, paint skips the clipping, the container's component painting and the tool update,
     * and still draws the cells and sets the scrollbars.
     */
    boolean m_bPreview;

    /**
     * Sets only defaults. The page, the selection views, the graphics and the converter stay null
     * until init, so painting or hit testing before init fails.
     */
    public View() {
        m_drawSelection = false;
        m_oldRowColResize=-1;
        m_curFindRowIndex=1;
        m_curFindColIndex=1;
        embeddingObjects=new Vector(0);
        m_bActivated=true;
        m_bPreview=false;
        m_bScrollPaint = false;
    }

    /**
     * Builds a new SelectTool on each call, so no tool state is shared between calls.
     */
    public ToolI getDefaultTool() {
        return (new SelectTool(this, this, false));
    }

    /**
     * Order matters in this method: the page must be known before intializeCoordinates reads its
     * extent, resolution and zoom, and the selection views must exist before setCellRefText and
     * the active-cell fields read their range. The selection and the marquee are both built from
     * the same active range.
     */
    public void init(PageState pageState) {

        m_pPageState = pageState;
        m_sheet = m_pPageState.getPage();

        intializeCoordinates();

        Range range = m_pPageState.getActiveRange();

        m_selection = new RangeView(false, this, range, m_pPageState);
        m_marquee = new RangeView(true, this, range, m_pPageState);

        setCellRefText(range);

        showGrid = m_sheet.isGridVisible();
        showLabel = m_sheet.isLabelVisible();

        // intializeCoordinates has just sized the labels to 40 by 20 screen pixels; hidden labels
        // set both sizes back to zero here.
        if (!showLabel) {
            m_sheet.setRowLabelWidth(0);
            m_sheet.setColumnLabelHeight(0);
        }
        // With true, the existing graphics would be kept; on a first init the field is null, so a
        // new AdvGraphics is created from getGraphics() with the zoom mapping applied.
        m_advGraphic =  getAdvGraphics(true);

        // The active row and column start at the selection's top-left corner, whatever the view's
        // top row and left column are.
        m_nRow = m_selection.getRange().getTop();
        m_nCol = m_selection.getRange().getLeft();

        bOLE = true;
    }

      public Page getPage() {
          return m_sheet;
      }
  
      /**
       * Hands the document straight to init, so everything init sets up is rebuilt from it.
       */
      public void setDocument(QuattroDoc theDoc) {
         init(theDoc);
      }


    /**
     * Takes over the DocView's scrollbar objects. paint calls setValues on both without a null
     * check, so this must happen before the first full paint.
     */
    public void setScrollBars(DocView view) {
        m_horizScrollbar = view.horizScrollbar;
        m_vertScrollbar = view.vertScrollbar;
    }

    public void showScrollBars() {
        m_horizScrollbar.show();
        m_vertScrollbar.show();
    }

    public void hideScrollBars() {
        m_horizScrollbar.hide();
        m_vertScrollbar.hide();
    }

    /**
     * Returns the default grid color.
     * @return Color
     */
    public final Color getDefaultGridColor() {
        return m_defaultGridColor;
    }

    /**
     * Return the active cell CellRef
     */
    public CellRef getActiveCell() {
        // The active cell is always the selection's top-left corner, whatever the selection's
        // extent. A new CellRef is returned on each call.
        Range range = m_selection.getRange();
        int nRow = range.getTop();
        int nCol = range.getLeft();
        return (new CellRef(nRow, nCol));
    }

    /**
     * Example: a page zoom of 1.5 inside a ZoomI parent at 2.0 gives 3.0. The result is also
     * stored in m_zoomFactor, so calling this method changes the value that setZoomFactor compares
     * against.
     */
    public double getZoomFactor() {
        // The effective zoom is the sheet zoom multiplied by the zoom of an
        // enclosing ZoomI container, if any.

        m_zoomFactor = 1.0;

        if (m_sheet != null) {
            m_zoomFactor = m_sheet.getZoomFactor();
        }
        // The container's parent, not the container itself, is checked for a ZoomI. A parent that
        // is null, or that is not a ZoomI, leaves the page zoom alone.
        Container pCont = (Container)getContainer(); // get the container
        pCont = pCont.getParent();
        if (pCont != null) {
            if (pCont instanceof ZoomI) {
                ZoomI pZoom = (ZoomI)pCont;
                double zoomTool = pZoom.getZoomFactor();
                m_zoomFactor *= zoomTool;
            }
        }
        return m_zoomFactor;
    }

    /**
     * Returns the value just stored. The preview state is read only by paint(AdvGraphics).
     */
    public boolean setPreviewState(boolean bPreview)
    {
        m_bPreview = bPreview;
        return m_bPreview;
    }

    /**
     * Toggles (turns on/off) the grid.
     */
    public void toggleGrid() {

        // The local flag is flipped first and then pushed to the page, so the two stay equal. The
        // repaint then redraws with or without grid lines.
        showGrid = !showGrid;

        m_sheet.showGrid(showGrid);

        repaint();
    }

    /**
     * Toggles (turns on/off) the row and column labels.
     */
    public void toggleLabel() {
        // Showing the labels sizes them to 40 by 20 screen pixels in logical units and moves
        // anchored components right and down by the same amounts; hiding them moves the components
        // back by negative amounts. Passing 0 as the row and column limit moves every component
        // whose anchor row or column is above 0.
        showLabel = !showLabel;

        m_sheet.showLabel(showLabel);

        if (showLabel) {
            // Example: with an extent of 1440 and a resolution of 96, the label width is 40*15 =
            // 600 logical units and the label height 20*15 = 300.
            m_sheet.setRowLabelWidth((int)(40*(m_dLogicalExt/m_dScResolution)));
            m_sheet.setColumnLabelHeight((int)(20*(m_dLogicalExt/m_dScResolution)));
            resizeAnchorItemToCol(0, (int)(40.0*(m_dLogicalExt/m_dScResolution)));
            resizeAnchorItemToRow(0, (int)(20.0*(m_dLogicalExt/m_dScResolution)));
        }
        else {
            m_sheet.setRowLabelWidth(0);
            m_sheet.setColumnLabelHeight(0);
            resizeAnchorItemToCol(0, -(int)(40.0*(m_dLogicalExt/m_dScResolution)));
            resizeAnchorItemToRow(0, -(int)(20.0*(m_dLogicalExt/m_dScResolution)));
        }

        repaint();
    }

    /**
     * Stores the current selection as the data range for embedded objects.
     */
    public void setEBDataRange() {

        // Uses a new Range built from the current selection, so selecting something else later
        // does not replace this stored object.
        m_EBDataRange = new Range(m_selection.getRange());
    }

    /**
     * Returns the data range for embedded objects.
     */
    public Range getEBDataRange() {
        return m_EBDataRange;
    }

    /**
     * Set the FontMetrics.
     */
    public void setFontMetrics(FontMetrics pMetrics) {
        pFontMetrics = pMetrics;
    }

    /**
     * Get the FontMetrics.
     */
    public FontMetrics getFontMetrics() {
        return pFontMetrics;
    }

    /**
     * Returns the origin and extent of a cell.
     */
    public void getCoordinates(int nRow,       // Row in question
            int nCol,       // Column in question
            int nTopRow,    // View's top row
            int nLeftColumn,// View's left column
            Point origin,     // Returned origin
            Point extent) {   // Returned extent
        // Fills origin and extent in logical units for the cell, measured against the given top
        // row and left column. Every hit test, repaint and anchor placement in this class goes
        // through this method.
        m_sheet.getCoordinates(nRow, nCol, nTopRow, nLeftColumn,
                origin, extent);
    }

    /**
     * Find the first unhidden row of this view
     */
    public int getFirstUnhiddenRow() {
        // Starts at row 1 and walks down past hidden rows. Example: with rows 1 and 2 hidden, the
        // result is 3.
        int i;

        //  skip hidden rows starting at row 1
        for (i = 1; m_sheet.isRowHidden(i); i++) {
            ;
        }

        return i;
    }

    /**
     * Find the first unhidden column of this view
     */
    public int getFirstUnhiddenColumn() {
        // Same walk as getFirstUnhiddenRow, over columns. With columns 1 to 3 hidden, the result
        // is 4.
        int i;

        //  skip hidden columns starting at column 1
        for (i = 1; m_sheet.isColumnHidden(i); i++) {
            ;
        }

        return i;
    }

    /**
     * Find the cell containing point
     */
    public void getCellFromPoint(int x,         // x-position
            int y,         // y-position
            int nTopRow,   // View's top row
            int nLeftColumn,// View's left column
            Point cell  // Returned cell (x = row, y = column)
    ) {
        int rowHidden = 0;
        int columnHidden = 0;

        int nY = m_sheet.getColumnLabelHeight();

        int nRowLast;
        int nHeight;

        // Tolerances in logical units: a line shorter than four pixels gets a one-pixel slack, any
        // other line three pixels.
        int onePixel = (int)(m_dLogicalExt/m_dScResolution);
        int threePixel = (int)(3*(m_dLogicalExt/m_dScResolution));
        int fourPixel = (int)(4*(m_dLogicalExt/m_dScResolution));
        // nRow1 is 1 when y lies in the column-label band above the grid, which forces row 0
        // later.
        int nRow1 = y >= nY ? 0 : 1;

        int nRow2;

        //  get the first row from the view's top row which is not hidden
        for (nRow2 = nTopRow; m_sheet.isRowHidden(nRow2); nRow2++) {
            ;
        }

        nRowLast = nRow2;

        // Adds row heights until the running bottom edge reaches y less the tolerance, so a point
        // just below a separator still counts as the row above. Example with one logical unit per
        // pixel, a 20-unit label band and 100-unit rows: for y=150, nY goes 20, 120, 220 and
        // nRowLast ends at 2.
        while (nY < y-((nHeight =
                m_sheet.getRowHeight(nRow2)) < fourPixel ?
                onePixel : threePixel)) {
            nY += nHeight;
            nRowLast = nRow2;

            //  get next row which isn't hidden
            while (m_sheet.isRowHidden(++nRow2)) {
                ;
            }

        }

        // The bottom edge of the last row passed is kept, so the separator test further down can
        // tell whether y is above or below it.
        int oldY = nY;

        if (nRow1 != 0) {
            cell.x = 0;
        }
        else {
            // nRowLast counts only when the loop advanced at least once. A point within tolerance
            // of the top grid edge gives row 0.
            cell.x = (nRow2 > nTopRow ? nRowLast : 0);
        }

        // Flags a point within the next row's tolerance of the separator just passed. Example: for
        // y=122, nY stops at 120, which is below 122+3, so the flag is set and the row is 1.
        if (nRow2 > nTopRow && nY < y+(m_sheet.getRowHeight(nRow2) < fourPixel ?
                onePixel : threePixel)) {
            rowHidden = 1;
        }
        else if (y > nY-threePixel && nRow2 == nTopRow && nRowLast-1 > 0) {
            rowHidden = 1;
        }

        int nWidth;
        int nCol2;
        int nCol;

        //  get the first column from the view's left column which is not hidden
        for (nCol2 = nLeftColumn; m_sheet.isColumnHidden(nCol2); nCol2++) {
            ;
        }

        nCol = nCol2;

        int nX = m_sheet.getRowLabelWidth();
        // True when x lies in the row-label band to the left of the grid.
        boolean nCol1 = x >= nX ? false : true;

        // Same accumulation as the row loop, using column widths. nCol ends as the last column
        // whose right edge was passed.
        while (nX < x-((nWidth = m_sheet.getColumnWidth(nCol2)) <
                fourPixel ? onePixel : threePixel)) {
            nX += nWidth;
            nCol = nCol2;

            //  get the next column which isn't hidden
            while (m_sheet.isColumnHidden(++nCol2)) {
                ;
            }

        }

        if (nCol1) {
            cell.y = 0;
        }
        else {
            cell.y = (nCol2 > nLeftColumn ? nCol : 0);
        }

        // Separator test for columns, mirroring the row test that sets rowHidden.
        if (nCol2 > nLeftColumn && nX < x+(m_sheet.getColumnWidth(nCol2) <
                fourPixel ? onePixel : threePixel)) {
            columnHidden = 1;
        }
        else if (x > nX-threePixel && nCol2 == nLeftColumn && nCol-1 > 0) {
            columnHidden = 1;
        }

        //  assigns the correct cell after clicking on the middle line when
        //  row or column is 'hidden' or to the right after clicking on a 'column
        //  separator' when column is 'hidden'
        if (rowHidden != 0 && cell.y == 0) {
            if (y > oldY && m_sheet.isRowHidden(cell.x+1)) {
                cell.y = -2;
            }
            else {
                cell.y = -1;
            }

        }
        else if (columnHidden != 0 && cell.x == 0) {
            if (x > nX && m_sheet.isColumnHidden(cell.y+1)) {
                cell.x = -2;
            }
            else {
                cell.x = -1;
            }

        }

    }

    /**
     * AWT's default update clears the background before painting; calling paint directly skips
     * that clear.
     */
    public void update(Graphics g) {
        paint(g);
    }

    /**
     * Synchronized so the flag set by the scroll methods and the flag cleared at the end of paint
     * do not interleave.
     */
    synchronized void setScrollPaint(boolean bPaint) {
        m_bScrollPaint = bPaint;
    }


    /** Scroll bars are disabled while a scroll repaint is in progress,
     *  except for browser type 1.
     */
    public void paint(Graphics g) {
        // Each call wraps the AWT Graphics in a new AdvGraphics and gives it the view's logical
        // mapping before any drawing.
        if (m_bScrollPaint && RuntimeEnvironment.getBrowser() != 1) {
           if (m_horizScrollbar != null)
              m_horizScrollbar.disable();
           if (m_vertScrollbar != null)
              m_vertScrollbar.disable();
        }

        AdvGraphics pGr = new AdvGraphics(g);

        initializeGraphics(pGr);

        paint(pGr);

        // The scroll flag is cleared here after the first repaint that follows a scroll, so later
        // ordinary paints leave the scrollbars enabled.
        if (m_bScrollPaint && RuntimeEnvironment.getBrowser() != 1) {
           setScrollPaint(false);
           if (m_horizScrollbar != null)
              m_horizScrollbar.enable();
           if (m_vertScrollbar != null)
              m_vertScrollbar.enable();
        }
    }


    /** AdvGraphics paint
     */
    public void paint(AdvGraphics pGrphics) {
        // Paints the cells through a DisplayModel, records the visible bottom row and right
        // column, then clips to the cell area for the components and the tool. It then works out
        // the scrollbar maxima. Because it reads m_cellEdit and both scrollbars, all three must
        // exist before the first paint.
        Dimension old = null;

        if (m_size != null) {
            old = new Dimension(m_size);
        }

        // size() is the deprecated AWT getSize. The new size is stored before the comparison, so
        // the paint it schedules on a resize sees no change and draws in full.
        m_size = size();

        DisplayModel pModel = new DisplayModel(pGrphics, this, null);

        // On screen, a changed window size only schedules another repaint and returns. The first
        // paint (old still null) and print paints always draw.
        if (!(pGrphics instanceof PrintGraphics) && old != null &&
            (m_size.width != old.width || m_size.height != old.height)) {
            repaint();

            return;
        }

        pModel.paint();

        // The visible bottom row and right column are known only after the model has painted, and
        // they feed the scrollbars, visibility tests and clipping.
        m_nBottomRow = pModel.m_nBottomRow;
        m_nRightColumn = pModel.m_nRightColumn;

        // reposition the in-cell editor if it is active and in view
        if (m_cellEdit.isActive()) {
            Point rc = m_cellEdit.getCell();

            // Only the top and left bounds are checked before the editor is moved.
            if (rc.x >= m_nTopRow && rc.y >= m_nLeftColumn) {
                Point origin = new Point(0,0);
                Point extent = new Point(0,0);
                getCoordinates(rc.x, rc.y, m_nTopRow, m_nLeftColumn, origin,
                        extent);

                m_cellEdit.moveTo(origin, extent);
                m_cellEdit.redrawAll();
            }
        }

        {
            int nLabel = 0;

            if (!m_bPreview) {
                // Clipping leaves out the label bands, so the components drawn by super.paint and
                // the tool feedback cannot cover the row and column labels.
                pGrphics.clipRect(m_sheet.getRowLabelWidth() + nLabel,
                                  m_sheet.getColumnLabelHeight() + nLabel,
                                  m_size.width - nLabel -
                                  m_sheet.getRowLabelWidth(),
                                  m_size.height - nLabel -
                                  m_sheet.getColumnLabelHeight());
                super.paint(pGrphics);
                getActiveTool().update();
            }

            // The scroll range covers at least Table.rowsPerPage rows, even on a nearly empty
            // page.
            int nBottomRow = m_sheet.bottomExtent();
            int nRow = 1;

            if (nBottomRow < Table.rowsPerPage) {
                nBottomRow = Table.rowsPerPage;
            }

            int nTotalRowHeight = m_sheet.getColumnLabelHeight();

            ++nBottomRow;

            // find the last row from which the rest of the rows fill the view
            while (nBottomRow > 0) {
                while (m_sheet.isRowHidden(nBottomRow)) {
                    --nBottomRow;
                }

                nTotalRowHeight += m_sheet.getRowHeight(nBottomRow);

                if (nTotalRowHeight >= m_size.height) {
                    nRow = nBottomRow;
                    nBottomRow = 0;
                }
                else {
                    --nBottomRow;
                }

            }

            // Row 1 means the walk never filled the window, and the maximum is then raised to 2.
            if (nRow == 1) {
                nRow = 2;
            }

            // When the view already starts at or past the computed maximum, the maximum follows
            // the view so the thumb stays valid, and the scrollbar is told it needs to grow.
            if (m_nTopRow >= nRow) {
                nRow = m_nTopRow;
                m_vertScrollbar.bNeedIncrease = true;
            }
            else {
                m_vertScrollbar.bNeedIncrease = false;
            }

            // Value is the top row, the visible amount is the number of rows shown, the minimum is
            // 1 and the maximum is the computed top row.
            m_vertScrollbar.setValues(m_nTopRow, m_nBottomRow - m_nTopRow, 1,
                                      nRow);

            int nRightColumn = m_sheet.rightExtent();
            int nColumn = 1;

            if (nRightColumn < Table.colsPerPage) {
                nRightColumn = Table.colsPerPage;
            }

            int nTotalColWidth = m_sheet.getRowLabelWidth();

            ++nRightColumn;

            // find the last column from which the rest of the columns fill the view
            while (nRightColumn > 0) {
                while (m_sheet.isColumnHidden(nRightColumn)) {
                    --nRightColumn;
                }

                nTotalColWidth += m_sheet.getColumnWidth(nRightColumn);

                if (nTotalColWidth >= m_size.width) {
                    nColumn = nRightColumn;
                    nRightColumn = 0;
                }
                else {
                    --nRightColumn;
                }

            }

            if (m_nLeftColumn >= nColumn) {
                nColumn = m_nLeftColumn;
                m_horizScrollbar.bNeedIncrease = true;
            }
            else {
                m_horizScrollbar.bNeedIncrease = false;

            }

            // Unlike the vertical case, a column result of 1 is passed on as it is.
            m_horizScrollbar.setValues(m_nLeftColumn,
                                       m_nRightColumn - m_nLeftColumn, 1,
                                       nColumn);

        }
    }

    /** AdvPrintJob
     */
    public void print(AdvPrintJob pPrintJob) {
        // Passes no screen graphics, so the model draws through the print job instead. No
        // scrollbar or editor handling takes place.
        DisplayModel pModel = new DisplayModel(null, this, pPrintJob);

        pModel.paint();
    }

    /**
     *  Set CellRef Range Text
     */
    public void setCellRefText(Range range) {
        // A defined name whose range matches exactly wins. Otherwise the text is the top-left
        // cell's reference, even for a multi-cell selection.
        String strName = getDefineNameForRange(range);

        if (strName == null) {
            strName = new CellRef(range.getTop(),
                                  range.getLeft()).toString();
        }

        setCellRefText(strName);
    }

    /**
     * Quietly skips the update until a name area is registered and its font is set.
     */
    public void setCellRefText(String pCell) {

        if (ActiveCellRef == null) {
            return;
        }

        //  skip until the font of the name area has been set
        if (ActiveCellRef.getFont() == null) {
            return;
        }

        ActiveCellRef.centerText(pCell);
    }

    /**
     * Scans the book's defined names in order and returns the first range-only name whose
     * reference equals the range on this page number. The result is null when the list is missing
     * or nothing matches.
     */
    private String getDefineNameForRange(Range range) {
        RangePos pos = new RangePos();

        pos.setRange(range.getTop(), range.getBottom(), range.getLeft(),
                     range.getRight(), m_sheet.getNumber());

        DefinedNameList pDefList = (DefinedNameList)m_sheet.getBook().
                                   getDefinedNameList();

        if (pDefList == null) {
            return null;
        }

        DefinedName pDef = null;
        Enumeration pEnum = pDefList.getEnumeration();

        while (pEnum.hasMoreElements()) {
            pDef = (DefinedName)pEnum.nextElement();

            if (pDef.isRangeOnly()) {
                RangeRef ref = (RangeRef)pDef.getObject();

                if (ref.equals(pos)) {
                    return (pDef.getDefinedName());
                }

            }

        }

        return null;
    }

    /**
     * Collapses the selection to its top-left cell.
     */
    public void clearSelectionRange() {
        // Shrinks the selection range object in place to its top-left cell, so every holder of
        // that Range sees the change. The name area is then refreshed.
        int nRrow = m_selection.getRange().getTop();
        int nCol = m_selection.getRange().getLeft();
        m_selection.getRange().setBottomRight(nRrow, nCol);

        setCellRefText(m_selection.getRange());
    }

    public void Update(int nFlag) {
        Update(nFlag, null);
    }

    /**
     * Updates the view for the given update flag.
     */
    public void Update(int nFlag, Rectangle pRgn) {

        switch (nFlag) {

            case 5:
            case 10:
            case 17:

                // The active range is clipped to the visible window first, so only cells on screen
                // are repainted.
                updateRectangle(clipActiveToDisplayRange(m_pPageState.getActiveRange())
                                .getRect1(), 1, 1);

                // Flag 17 repaints without recalculating; flag 5 also collapses the selection
                // afterwards.
                if (nFlag != 17) {
                    updateRecalc(m_pPageState.getActiveRange());
                }

                if (nFlag == 5) {
                    clearSelectionRange();
                }

                updateFormulaBar(); // no pRgn in this case

                break;

            case 6:
                updateAfterPaste(pRgn);

                break;
            case 7:
                // Recalculates the whole book ignoring dirty marks, then moves every anchored
                // component before the full repaint.
                getPage().getBook().recalcIgnoreDirty();
                setAnchorItemPos();
                repaint();

                break;

            case 11:

                if (pRgn == null) {
                    return;
                }

                m_selection.drawRange(false);
                getPage().getBook().recalcIgnoreDirty();
                updateRectangle(pRgn, 1, 1);
                m_selection.drawRange(false);
                repaint();

                break;

            case 12:

                if (pRgn == null) {
                    return;
                }

                updateRecalc(pRgn);
                updateRectangle(pRgn, 1, 1);
                m_selection.drawRange(false);
                break;

            case 14:
                {
                    // if an anchored component is at the anchor item rectangle,
                    // only that component is invalidated
                    Rectangle rec = m_pPageState.getAnchorItemRect();
                    Component foc = null;

                    if (rec != null && !rec.isEmpty()) {
                        Rectangle Temp = new Rectangle();

                        deviceTOLogic(rec, Temp);
                        logicToDMicron(Temp, Temp);

                        foc = getContainer().getComponentAt(new
                                Point(Temp.x + 2, Temp.y + 2),
                                new Dimension(2, 2));
                    }

                    if (foc != null) {
                        foc.invalidate();
                    }
                    else {

                        Range range = m_pPageState.getActiveRange();

                        // When the active range is a single cell, the whole visible window is also
                        // recalculated and repainted.
                        if (range.isSingleCell()) {
                            Range visibleRange = new Range(m_sheet, m_nTopRow, m_nLeftColumn,
                                            m_nBottomRow, m_nRightColumn);
                            updateRecalc(visibleRange);
                            updateRectangle(visibleRange.getRect1(), 1, 1);
                        }

                        updateRecalc(range);

                        Rectangle rec2 = range.getRect1();

                        updateRectangle(rec2, 1, 1);

                        // The old active cell is captured before the selection range is replaced,
                        // so clearActiveCell removes the highlight from the right place.
                        CellPos ActiveCell = getActiveCell();

                        m_selection.setRange(range);

                        clearActiveCell(ActiveCell.nRow, ActiveCell.nCol, false);

                        switchActiveCell(range.getTop(), range.getLeft(), false);

                        updateFormulaBar();

                        clearSelectionRange();
                    }
                }

                break;

            case 15:

                updateRectangle(clipActiveToDisplayRange(m_pPageState.
                        getActiveRange()).getRect1(), 1, 1);

                break;

            case 18:
                // Repaints only a 1 by 1 area at the origin.
                repaint(0, 0, 1, 1);

                break;
        }
    }

    /**
     *  updateFormulaBar()
     */
    public void updateFormulaBar() {

        // The formula bar shows the active cell's display string, or empty text when the cell does
        // not exist.
        if (m_cellText == null) {
            return;
        }

        // this method updates the textField to show the underlying cell data
        Cell pCell = getCellActivated();

        if (pCell != null) {
            m_cellText.setText(pCell.getDisplayString());
        }
        else {
            m_cellText.setText("");
        }
    }

    /**
     * Updates the view after a paste command.
     */
    protected void updateAfterPaste(Rectangle pRgn) {
        // The pasted area is repainted first. It is then recalculated with the active-range
        // variant turned off, so repainting dirty cells outside the selection is left to the
        // recalc pass.
        if (pRgn == null) {
            return;
        }

        updateRectangle(pRgn, 1, 1);

        Range range = new Range(getPage(), pRgn);
        updateRecalc(range, false);
        setCellRefText(range);

        updateFormulaBar();
    }

    /**
     * Recalculates only from this one cell of this page, repaints cells on the update lists and
     * notifies embedded components whose data depends on the cell.
     */
    public void updateRecalc(int nRow, int nCol) {
        m_sheet.getBook().recalc(m_sheet.getNumber(), nRow, nCol);
        paintAfterRecalc();
        checkCellInRange(nRow, nCol);
    }

    /**
     * Recalculates all dirty formulas in rectangle.
     */
    protected void updateRecalc(Range range) {
        updateRecalc(range, true);
        checkCellInRange(range);
    }

    /** Calls the recalculation engine to recalculate the formulas from the
     *  rectangle needed.
     *
     */
    protected void updateRecalc(Range range, boolean activeRange) {
        int nLeftColumn, nRightColumn, nTopRow, nBottomRow;

        nLeftColumn = (range.getLeft() < range.getRight() ? range.getLeft() :
                       range.getRight());
        nRightColumn = (range.getLeft() > range.getRight() ? range.getLeft() :
                        range.getRight());
        nTopRow = (range.getTop() < range.getBottom() ? range.getTop() :
                   range.getBottom());
        nBottomRow = (range.getTop() > range.getBottom() ? range.getTop() :
                      range.getBottom());
        int nRow;
        int nCol;

        // mark dirty formulae in the range
        if (nBottomRow >= Table.maximumRows) {
            nBottomRow = getPage().bottomExtent();
        }

        if (nRightColumn >= Table.maximumColumns) {
            nRightColumn = getPage().rightExtent();
        }

        for (nRow = nTopRow; nRow <= nBottomRow; nRow++) {
            for (nCol = nLeftColumn; nCol <= nRightColumn; nCol++) {
                markDirtyFormulae(nRow, nCol);
            }

        }

        m_sheet.getBook().markFormulaeDirty();

        recalc();

        paintAfterRecalc(activeRange);

        checkCellInRange(range);
    }

    /** Calls the recalculation engine to recalculate the formulas from the
     *  rectangle needed.
     */
    protected void updateRecalc(Rectangle rect) {
        int x, y;

        for (x = rect.x; x <= rect.height; x++) {
            for (y = rect.y; y <= rect.width; y++) {
                markDirtyFormulae(x, y);
            }

        }

        m_sheet.getBook().markFormulaeDirty();

        recalc();

        paintAfterRecalc();

    }

    /**
     * This public form always includes cells inside the active range.
     */
    public void paintAfterRecalc() {
        paintAfterRecalcWithActiveRange();
    }

    private void paintAfterRecalc(boolean activeRange) {
        if (activeRange) {
            paintAfterRecalcWithActiveRange();
        }
        else {
            paintAfterRecalcWithoutActiveRange();
        }
    }

    /**
     * Paints the modified cells in recalculation chain on the whole table.
     */
    private void paintAfterRecalcWithActiveRange() {
        Enumeration pEnum = m_sheet.getFormulaUpdateEnum();
        CellPos Cell;

        while (pEnum.hasMoreElements()) {

            // get the position - update it if it's dirty.
            Cell = (CellPos)pEnum.nextElement();

            CellData pCellData = m_sheet.findCell(Cell.nRow, Cell.nCol);

            if (pCellData != null && pCellData.isDirty()) {
                pCellData.setDirty(false);
                updateCell(Cell.nRow, Cell.nCol);
            }

        }

        pEnum = m_sheet.getBook().getFormulaUpdateEnum();

        while (pEnum.hasMoreElements()) {

            // get the position - update it if it's dirty.
            Cell = (CellPos)pEnum.nextElement();

            if (m_sheet.getNumber() == Cell.nPage) {
                CellData pCellData = m_sheet.findCell(Cell.nRow, Cell.nCol);

                if (pCellData != null && pCellData.isDirty()) {
                    pCellData.setDirty(false);
                    updateCell(Cell.nRow, Cell.nCol);
                }

            }

        }

    }

    /**
     * In the first pass every cell found has its dirty mark cleared, but only cells outside the
     * selection are repainted; callers such as updateAfterPaste repaint the pasted area
     * themselves.
     */
    private void paintAfterRecalcWithoutActiveRange() {
        Enumeration pEnum = m_sheet.getFormulaUpdateEnum();
        CellPos Cell;

        while (pEnum.hasMoreElements()) {

            // get the position - update it if it's dirty and outside the active range.
            Cell = (CellPos)pEnum.nextElement();

            CellData pCellData = m_sheet.findCell(Cell.nRow, Cell.nCol);

            if (pCellData != null) {
                if (pCellData.isDirty() && !isInActiveRange(Cell)) {
                    updateCell(Cell.nRow, Cell.nCol);
                }
                pCellData.setDirty(false);
            }
        }

        pEnum = m_sheet.getBook().getFormulaUpdateEnum();

        while (pEnum.hasMoreElements()) {

            // get the position - update it if it's dirty.
            Cell = (CellPos)pEnum.nextElement();

            if (m_sheet.getNumber() == Cell.nPage) {
                CellData pCellData = m_sheet.findCell(Cell.nRow, Cell.nCol);

                if (pCellData != null && pCellData.isDirty()) {
                    pCellData.setDirty(false);
                    updateCell(Cell.nRow, Cell.nCol);
                }

            }

        }

    }

    /**
     * Inclusive test against the window recorded by the last paint, with rc.x as the row and rc.y
     * as the column.
     */
    protected boolean isCellVisible(Point rc) {

        if (rc.x >= m_nTopRow && rc.y >= m_nLeftColumn &&
            rc.x <= m_nBottomRow && rc.y <= m_nRightColumn) {
            return true;
        }
        return false;
    }

    /**
     * Inclusive test against the selection's stored corners. A range whose top is below its
     * bottom, or whose left is right of its right, matches no cell.
     */
    private boolean isInActiveRange(CellPos cPos) {
        Range pRange = m_selection.getRange();
        if (pRange.getTop() <= cPos.nRow && pRange.getBottom() >= cPos.nRow &&
            pRange.getLeft() <= cPos.nCol && pRange.getRight() >= cPos.nCol) {
            return true;
        }
        return false;
    }

    public void markDirtyFormulae(int nRow, int nCol) {
        m_sheet.getBook().markDirtyFormulae(getPage().getNumber(), nRow, nCol);
    }

    public void recalc() {
        m_sheet.getBook().recalc();
    }

    /** Forces a view to update a cell.
     *
     */
    public void updateCell(int nRow, int nCol) {
        Point pt = new Point(0, 0); // Cell origin
        Point ext = new Point(0, 0); // Cell extent

        getCoordinates(nRow, nCol, m_nTopRow, m_nLeftColumn, pt, ext);

        // Convert rectangle to device coordinates
        Rectangle rc = new Rectangle(pt.x, pt.y, ext.x+2, ext.y+2);

        logicTODevice(rc, rc);

        // Invalidate updated rectangle and update View window
        repaint(rc.x+1, rc.y+1,
                rc.width-2, rc.height-2);

        checkCellInRange(nRow, nCol);
    }

    /** Forces an update of a rectangular area.
     *
     */
    protected void updateRectangle(Rectangle rect, int nOffsetX, int nOffsetY) {
        checkCellInRange(m_selection.getRange());

        int left, top, right, bottom;
        boolean visible = true;

        left = rect.x;
        top = rect.y;
        right = rect.x+rect.width-1;
        bottom = rect.y+rect.height-1;

        // check for partially visible rectangle
        if (left < m_nTopRow && top < m_nLeftColumn) {
            if (!(m_nTopRow <= right &&
                  m_nLeftColumn <= bottom)) {
                visible = false;
            }
            else {
                left = m_nTopRow;
                top = m_nLeftColumn;
            }

        }
        else if (left < m_nTopRow && top >= m_nLeftColumn) {
            if (!(m_nTopRow <= right)) {
                visible = false;
            }
            else {
                left = m_nTopRow;
            }

        }
        else if (left >= m_nTopRow && top < m_nLeftColumn) {
            if (!(m_nLeftColumn <= bottom)) {
                visible = false;
            }
            else {
                top = m_nLeftColumn;
            }

        }

        if (visible) {
            Point origin = new Point(0,0);
            Point ext = new Point(0,0);
            Point endorig = new Point(0,0);
            Point endext = new Point(0,0);

            // Both corner cells are measured, and the repaint spans from the first cell's origin
            // to the far edge of the last cell.
            getCoordinates(left, top, m_nTopRow,
                    m_nLeftColumn, origin, ext);
            getCoordinates(right, bottom, m_nTopRow,
                    m_nLeftColumn, endorig, endext);

            // Convert rectangle to device coordinates
            rect = new Rectangle(origin.x+nOffsetX-3, origin.y+nOffsetY-3,
                                 endorig.x-origin.x+endext.x+6,
                                 endorig.y-origin.y+endext.y+6);

            logicTODevice(rect, rect);

            // Invalidate updated rectangle and update View window
            repaint(rect.x, rect.y,
                    rect.width+2, rect.height+2);
        }
    }

    protected Cell getCellActivated() {

        return m_sheet.findCell(getActiveCell().getRow(),
                                getActiveCell().getColumn(), false);
    }

    protected QuattroDoc getQuattroDoc() {
        return ((QuattroDoc)getDocument());
    }

    /**
     * y == 0 means a vertical column-resize line at x; any other y draws a horizontal row line. In
     * XOR mode the previous line is drawn again to erase it. m_size must already have been set by
     * a paint.
     */
    protected void moveRowColResizeLine(int x, int y) {
        resetAdvGraphics();

        m_advGraphic.setXORMode(getBackground());

        m_advGraphic.setColor(Color.black);

        if (y == 0) { // Column resize line

            if (m_oldRowColResize != -1) {
                m_advGraphic.drawSimpleLine(m_oldRowColResize,
                                            0,
                                            m_oldRowColResize,
                                            m_size.height);
            }

            m_advGraphic.drawSimpleLine(x, 0, x, m_size.height);

            m_oldRowColResize = x;
        }
        else { // Row resize line

            if (m_oldRowColResize != -1) {
                m_advGraphic.drawSimpleLine(0,
                                            m_oldRowColResize,
                                            m_size.width,
                                            m_oldRowColResize);
            }

            m_advGraphic.drawSimpleLine(0, y, m_size.width, y);

            m_oldRowColResize = y;
        }

    }

    /**
     * Unlike updateCell, the repaint covers the whole widened rectangle with no inset, and
     * embedded components are not notified.
     */
    public void clearCell(int nRow, int nCol) {

        Point pt = new Point(0, 0); // Cell origin
        Point ext = new Point(0, 0); // Cell extent

        getCoordinates(nRow, nCol, m_nTopRow, m_nLeftColumn, pt, ext);

        // Convert rectangle to device coordinates
        Rectangle rc = new Rectangle(pt.x, pt.y, ext.x+2, ext.y+2);

        logicTODevice(rc, rc);

        // Invalidate updated rectangle and update View window
        repaint(rc.x, rc.y,
                rc.width, rc.height);
    }

    /**
    * Redraws the top and left grid lines of a cell.
    */
    protected void redrawCell(int nRow, int nCol) {
        Point ptOrigin = new Point(0, 0);
        Point ptExtent = new Point(0, 0);

        // Update cell rectangle
        getCoordinates(nRow, nCol, m_nTopRow, m_nLeftColumn, ptOrigin, ptExtent);

        redrawCell(ptOrigin, ptExtent);
    }

    /**
     * The lines are drawn one unit inside the cell origin; the vertical line is one unit longer
     * than the cell extent.
     */
    protected void redrawCell(Point ptOrigin, Point ptExtent) {
        m_advGraphic.setColor(m_defaultGridColor);
        m_advGraphic.drawSimpleLine(ptOrigin.x+1, ptOrigin.y+1,
                                    ptOrigin.x+1, ptOrigin.y+1+ptExtent.y+1);
        m_advGraphic.drawSimpleLine(ptOrigin.x+1, ptOrigin.y+1,
                                    ptOrigin.x+1+ptExtent.x, ptOrigin.y+1);
    }

    protected void clearActiveCell(int nRow, int nCol) {
        clearActiveCell(nRow, nCol, true);
    }

    /**
     * Draws the active-cell frame in XOR mode with black as the XOR colour and a white outline,
     * the reverse of switchActiveCell. Hidden cells are skipped, but only after the graphics may
     * already have been reset.
     */
    protected void clearActiveCell(int nRow, int nCol, boolean reset) {
        if (reset) {
            resetAdvGraphics();
        }

        // Get common graphics inital conditions.

        Point orig = new Point(0, 0); // Cell origin
        Point ext = new Point(0, 0); // Cell extent

        if (m_sheet.isRowHidden(nRow) || m_sheet.isColumnHidden(nCol)) {
            return;
        }

        getCoordinates(nRow, nCol, m_nTopRow, m_nLeftColumn, orig, ext);

        // One and two device pixels expressed in logical units: the frame is inset by one pixel
        // and made two pixels smaller than the cell.
        int nLineWidth = m_advGraphic.getLogicalVal(1, true);
        int nAdj1 = m_advGraphic.getLogicalVal(2, true);

        m_advGraphic.setXORMode(Color.black);

        // Create a cell corresponding RECT structure for call to Rectangle().
        Rectangle rc = new Rectangle(orig.x+nLineWidth, orig.y+nLineWidth,
                                     ext.x-nAdj1, ext.y-nAdj1);

        m_advOutLn = new OutLine(1, Color.white, 1);

        m_advGraphic.drawRect(rc, m_advOutLn);

        // Restore entry condition and exit.
        m_advGraphic.setPaintMode();

    }

    /**
     * Draws on the graphics passed in rather than the shared one. Because it returns before
     * setting XOR mode for hidden cells, the passed graphics is not left in XOR mode.
     */
    protected void switchActiveCell(AdvGraphics pGrphics, int nRow, int nCol) {
        // Get common graphics inital conditions.
        Point orig = new Point(0, 0); // Cell origin
        Point ext = new Point(0, 0); // Cell extent

        if (m_sheet.isRowHidden(nRow) || m_sheet.isColumnHidden(nCol)) {
            return;
        }

        int nLineWidth = pGrphics.getLogicalVal(1, true);

        int nAdj1 = pGrphics.getLogicalVal(2, true);

        pGrphics.setXORMode(Color.white);
        getCoordinates(nRow, nCol, m_nTopRow, m_nLeftColumn, orig, ext);

        // Create a cell corresponding RECT structure for call to Rectangle().
        Rectangle rc = new Rectangle(orig.x+nLineWidth, orig.y+nLineWidth,
                                     ext.x-nAdj1, ext.y-nAdj1);

        m_advOutLn = new OutLine(1, Color.black, 1);

        pGrphics.drawRect(rc, m_advOutLn);

        pGrphics.setPaintMode();
    }

    protected void switchActiveCell(int nRow, int nCol) {
        switchActiveCell(nRow, nCol, true);
    }

    /**
     * With reset, fresh graphics carrying the current zoom mapping are created before drawing;
     * without it, the existing shared graphics are used.
     */
    protected void switchActiveCell(int nRow, int nCol, boolean reset) {
        if (reset) {
            resetAdvGraphics();
        }

        switchActiveCell(m_advGraphic, nRow, nCol);
    }

    /**
     * Works on a normalised copy clamped to the visible window. Example: rows 2 to 40 and columns
     * 1 to 3 against a window of rows 10 to 30 and columns 1 to 8 give rows 10 to 30 and columns 1
     * to 3.
     */
    private Range clipActiveToDisplayRange(Range range) {

        Range ret = new Range(range);
        ret.normalizing();

        // Constrain selection rectangle to visible ranges.
        ret.bottomRow = ((ret.getBottom() < m_nBottomRow) ? ret.getBottom() :
                         m_nBottomRow);
        ret.rightColumn = ((ret.getRight() < m_nRightColumn) ? ret.getRight() :
                           m_nRightColumn);
        ret.topRow = ((ret.getTop() > m_nTopRow) ? ret.getTop() : m_nTopRow);
        ret.leftColumn = ((ret.getLeft() > m_nLeftColumn) ? ret.getLeft() :
                          m_nLeftColumn);

        return ret;
    }

    /**
     * An empty formula bar makes the method return early, and then the in-cell editor's text is
     * not cleared either.
     */
    public void clearAllEditingField()
    {
        if (m_cellText != null) {
            String str = m_cellText.getText();

            if (str == null || str.length() == 0) {
                return;
            }

            m_cellText.setText("");
        }

        if (m_cellEdit != null) {
            m_cellEdit.clearText();
        }

    }

    /**
     * Closes an active editor, then clears and redraws the highlight at the selection's top-left
     * cell.
     */
    public void updateActiveCell()
    {
        if (m_cellEdit.isActive()) {
            m_cellEdit.deactivate();
        }

        CellPos ActiveCell = getActiveCell();

        clearActiveCell(ActiveCell.nRow, ActiveCell.nCol);
        switchActiveCell(ActiveCell.nRow, ActiveCell.nCol);

    }

    /**
     * Passes the completion flag to the editor and only redraws the highlight, without the
     * clearing step.
     */
    public void updateActiveCell(boolean complete)
    {
        if (m_cellEdit.isActive()) {
            m_cellEdit.deactivate(complete);
        }

        CellPos ActiveCell = getActiveCell();

        switchActiveCell(ActiveCell.nRow, ActiveCell.nCol);

    }

    public void setBackgroundColor(Color col) {
        m_pPageState.getPage().setBackgroundColor(col);
    }

    /**
     * Returns the start colour of the page background, or white when the page has none.
     */
    public Color getBackgroundColor() {
        if (m_pPageState.getPage().getBackground() != null) {
            return (m_pPageState.getPage().getBackground().getStartColor());
        }
        else {
            return Color.white;
        }

    }

    public boolean isCellEditActive() {
        return (m_cellEdit.isActive());
    }

    public InCellEdit getCellEdit() {
        return (m_cellEdit);
    }

    public CellTextField GetTextField() {
        return (m_cellText);
    }

    public RangeView GetSelectionView() {
        return (m_selection);
    }

    /** Defaults the updateAnchors boolean.
     *
     */
    public void setStartColumn(int nLeftColumn) {
        setStartColumn(nLeftColumn, true);
    }

    /** Defaults the updateAnchors boolean.
     *
     */
    public void setStartRow(int nTopRow) {
        setStartRow(nTopRow, true);
    }

    /*Overloading: just so that we can set top column without actually affecting anchor item positions */
    public void setStartColumn(int nLeftColumn, boolean updateAnchors) {
        setScrollPaint(true);

        // prevent scrolling on a hidden column:
        //  move to the nearest unhidden column in the scroll direction
        int column = nLeftColumn;

        // Skips hidden columns in the scroll direction: downward when moving left, otherwise
        // upward. If every column toward column 1 is hidden, the first unhidden column is used.
        while (m_sheet.isColumnHidden(column)) {
            if (column < m_nLeftColumn) {
                column--;
                if (column < 1) {
                    column = getFirstUnhiddenColumn();
                }
            }
            else {
                column++;
            }

        }
        nLeftColumn = column;

        // The scroll-paint flag was already set before this early return, so it stays set until a
        // later paint clears it.
        if (nLeftColumn == m_nLeftColumn) {
            return;
        }
        else {
            m_nRightColumn += (nLeftColumn-m_nLeftColumn);

            m_nLeftColumn = nLeftColumn;
            m_pPageState.setScrollPositionY(nLeftColumn);

            // update anchor items
            if (updateAnchors) {
                // Callers that move the anchors themselves afterwards, such as setZoomFactor, pass
                // false here.
                setAnchorItemPos();
            }
            repaint();
        }

    }

    /*Overloading: just so that we can set top row without actually affecting anchor item positions */
    public void setStartRow(int nTopRow, boolean updateAnchors) {
        setScrollPaint(true);

        // prevent scrolling on a hidden row:
        //  move to the nearest unhidden row in the scroll direction
        int row = nTopRow;

        // Example: going from top row 6 to row 5 with rows 1 to 5 hidden walks below row 1, and
        // the search then restarts from row 1 downward to the first unhidden row.
        while (m_sheet.isRowHidden(row)) {
            if (row < m_nTopRow) {
                row--;
                if (row < 1) {
                    row = getFirstUnhiddenRow();
                }
            }
            else {
                row++;
            }

        }
        nTopRow = row;

        if (nTopRow == m_nTopRow) {
            return;
        }
        else {
            m_nBottomRow += (nTopRow-m_nTopRow);
            m_nTopRow = nTopRow;
            m_pPageState.setScrollPositionX(nTopRow);

            // update anchor items
            if (updateAnchors) {
                setAnchorItemPos();
            }
            repaint();
        }

    }

    /**
     * A null area is ignored. Otherwise the area is given this view so it can call back into it.
     */
    public void setCellRefText(DefinedNameArea pText) {
        if (pText != null) {
            ActiveCellRef = pText;
            ActiveCellRef.setView(this);
        }

    }

    /**
     * A null field is ignored. Otherwise the new field also takes the input focus.
     */
    public void setTextField(CellTextField pText) {
        if (pText != null) {
            m_cellText = pText;
            m_cellText.requestFocus();
        }

    }

    public Range getActiveRange() {
        return (m_selection.getRange());
    }

    public CellTextField getTextField() {
        return (m_cellText);
    }

    /**
     * Zooming in first scrolls so the active cell's bottom-right corner stays on screen. The point
     * whose cell becomes the new top-left is the corner minus the window size scaled by old/new
     * zoom. Example: width 800, zoom 1 to 2, corner x 1000 gives 600, and the column after the one
     * at 600 becomes the left column.
     */
    public void setZoomFactor(double dZoomFactor) {

        if (dZoomFactor > m_zoomFactor) {
            CellPos currCell = getActiveCell();

            Point orig = new Point(0, 0); // Cell origin
            Point ext = new Point(0, 0); // Cell extent
            Point pt = new Point(0, 0); // Cell corner

            getCoordinates(currCell.nRow, currCell.nCol, m_nTopRow,
                           m_nLeftColumn, orig, ext);

            pt.x = orig.x+ext.x;
            pt.y = orig.y+ext.y;

            Point corner = new Point(0, 0);

            corner.x = pt.x-(int)((m_size.width*m_zoomFactor)/dZoomFactor);
            corner.y = pt.y-(int)((m_size.height*m_zoomFactor)/dZoomFactor);

            Point newCurrCell = new Point(0, 0);
            getCellFromPoint(corner.x, corner.y,
                             m_nTopRow, m_nLeftColumn, newCurrCell);

            if (corner.x > m_sheet.getRowLabelWidth() && newCurrCell.y > 0) {
                // false: anchors are placed once by setAnchorItemPosAndSize below, with the new
                // zoom, rather than with the old one here.
                setStartColumn(newCurrCell.y+1, false);
            }

            if (corner.y > m_sheet.getColumnLabelHeight() &&
                newCurrCell.x > 0) {
                setStartRow(newCurrCell.x+1, false);
            }

        }

        // A ratio of 1 leaves everything unchanged. Otherwise the graphics are rebuilt before the
        // page zoom and the anchors change, so the anchor placement uses the new mapping.
        double dZoomRatio = dZoomFactor/m_zoomFactor;

        if (dZoomRatio != 1.0) {
            m_zoomFactor = dZoomFactor;

            resetAdvGraphics();

            m_sheet.setZoomFactor(m_zoomFactor);

            // update anchor items
            setAnchorItemPosAndSize(dZoomRatio);

            m_pPageState.setAnchorItemRect(getSelectionRectangle());
            repaint();
        }

    }

    /**
     * Moves the selection to A1 and swaps the highlight from the old top-left cell to A1. It then
     * draws the outline and extends the range to the maximum rows and columns, so both
     * isTheRowSelected and isTheColumnSelected return true. Always returns true.
     */
    public boolean selectedAllPage() {
        m_bSelectedRowCol = true;

        m_selection.clearRange();

        int nTop = 1;
        int nLeft = 1;

        m_selection.moveSelection(nTop, nLeft);
        clearActiveCell(m_selection.getOldRange().getTop(),
                        m_selection.getOldRange().getLeft());
        switchActiveCell(nTop, nLeft);

        m_nRow = nTop;
        m_nCol = nLeft;

        m_selection.drawCellLine(Table.maximumRows, Table.maximumColumns, 1,
                                 1);
        m_selection.getRange().setBottomRight(Table.maximumRows,
                                              Table.maximumColumns);

        setCellRefText(m_selection.getRange());

        // set sel range again to force callbacks to be called
        m_pPageState.setSelectionRange(m_selection.getRange());

        return true;
    }

    /**
     * Selects column col from the first unhidden row down to Table.maximumRows. When row 1 is
     * hidden the selection starts lower, and isTheColumnSelected then returns false. Always
     * returns true.
     */
    protected boolean selectTheColumn(int col) {
        int nTop = getFirstUnhiddenRow();
        int nLeft = col;

        m_cellEdit.deactivate();
        m_selection.clearRange();

        m_selection.moveSelection(nTop, nLeft);
        clearActiveCell(m_selection.getOldRange().getTop(),
                        m_selection.getOldRange().getLeft());

        switchActiveCell(nTop, nLeft);

        updateFormulaBar();

        m_nRow = nTop;
        m_nCol = nLeft;

        m_bSelectedRow = true;

        // Only the visible part, down to the last painted bottom row, is outlined; the range
        // itself still reaches Table.maximumRows.
        m_selection.drawCellLine(m_nBottomRow, nLeft, m_nRow, nLeft);
        m_selection.getRange().setTopLeft(nTop, nLeft);
        m_selection.getRange().setBottomRight(Table.maximumRows, nLeft);
        setCellRefText(m_selection.getRange());

        // set sel range again to force callbacks to be called
        m_pPageState.setSelectionRange(m_selection.getRange());

        return true;
    }

    /**
     * Selects row row from the first unhidden column to Table.maximumColumns, closing any open
     * in-cell edit first. Always returns true.
     */
    protected boolean selectTheRow(int row) {
        int nTopRow = row;
        int nLeftColumn = getFirstUnhiddenColumn();

        m_cellEdit.deactivate();

        m_bSelectedCol = true;

        m_selection.clearRange();
        m_selection.moveSelection(nTopRow, nLeftColumn);

        clearActiveCell(m_selection.getOldRange().getTop(),
                        m_selection.getOldRange().getLeft());
        switchActiveCell(nTopRow, nLeftColumn);

        updateFormulaBar();

        m_nRow = nTopRow;
        m_nCol = nLeftColumn;

        m_selection.drawCellLine(nTopRow, m_nRightColumn, nTopRow, m_nCol);
        m_selection.getRange().setTopLeft(nTopRow, nLeftColumn);
        // The right edge is set to maximumColumns, which isTheRowSelected compares
        // against exactly.
        m_selection.getRange().setBottomRight(nTopRow, Table.maximumColumns);
        setCellRefText(m_selection.getRange());

        // set sel range again to force callbacks to be called
        m_pPageState.setSelectionRange(m_selection.getRange());

        return true;
    }

    /**
     * True only for a selection spanning exactly rows 1 to Table.maximumRows. A missing selection
     * or range gives false.
     */
    public boolean isTheColumnSelected() {

        if (m_selection != null) {
            Range range = m_selection.getRange();

            if (range != null) {

                int nTop = range.getTop();
                int nBottom = range.getBottom();

                if (nTop == 1 && nBottom == Table.maximumRows) {
                    return true;
                }

            }

        }

        return false;
    }

    /**
     * True only for a selection spanning exactly columns 1 to Table.maximumColumns.
     */
    public boolean isTheRowSelected() {

        if (m_selection != null) {
            Range range = m_selection.getRange();

            if (range != null) {

                int nLeft = range.getLeft();
                int nRight = range.getRight();

                if (nLeft == 1 && nRight == Table.maximumColumns) {
                    return true;
                }

            }

        }

        return false;
    }

    /**
     * Initialize coordinates.
     */
    private void intializeCoordinates() {
        m_dLogicalExt = m_sheet.getLogicalExtent();
        m_dScResolution = m_sheet.getScreenResolution();

        m_zoomFactor = m_sheet.getZoomFactor();

        m_sheet.setRowLabelWidth((int)(40*(m_dLogicalExt/m_dScResolution)));
        m_sheet.setColumnLabelHeight((int)(20*(m_dLogicalExt/m_dScResolution)));

        m_advCvt = new AdvCoordinates();

        m_advCvt.setMapMode(507);
        m_advCvt.setLogicalUnit((m_dLogicalExt/m_zoomFactor),
                                (m_dLogicalExt/m_zoomFactor),
                                m_dScResolution, m_dScResolution);

        m_advCvt.setLogicalOrg(0.0, 0.0);
        m_advCvt.setDeviceOrg(0.0, 0.0);
    }

    /**
     * Every AdvGraphics used for drawing gets this same mapping, so logical cell coordinates land
     * on the same pixels whichever graphics draws them.
     */
    public void initializeGraphics(AdvGraphics pGraphics) {

        pGraphics.setMapMode(507);
        pGraphics.setLogicalUnit((m_dLogicalExt/m_zoomFactor),
                                 (m_dLogicalExt/m_zoomFactor), m_dScResolution,
                                 m_dScResolution);

        pGraphics.setLogicalOrg(0.0, 0.0);
        pGraphics.setDeviceOrg(0.0, 0.0);
    }

    /**
     * Tools draw with a graphics of their own, since they dispose it when done.
     */
    public Graphics getGraphicsEx() {
        // Each call builds a new AdvGraphics over a fresh AWT Graphics, so disposing the returned
        // one does not affect the view's shared graphics.
        AdvGraphics adv = new AdvGraphics(getGraphics());
        initializeGraphics(adv);
        return adv.getGraphicsEx();
    }

    /**
     * Requires init to have created the shared graphics. If that happened before the view was
     * displayable, its graphics are attached here once they can be.
     */
    public AdvGraphics getAdvGraphics() {
        // made before the view could draw: give it the view's graphics once it can
        if (m_advGraphic.getGraphics() == null && isDisplayable()) {
            m_advGraphic.InitCgeGraphics(getGraphics());
            initializeGraphics(m_advGraphic);
        }
        return (m_advGraphic);
    }

    /**
     * With true, an existing shared graphics is kept. Otherwise, or when none exists, it is
     * disposed and rebuilt with the current mapping.
     */
    public AdvGraphics getAdvGraphics(boolean bInit) {
        if (bInit && m_advGraphic != null) {
            return (m_advGraphic);
        }
        else {
            if (m_advGraphic != null) {
                m_advGraphic.dispose();
            }
            m_advGraphic = new AdvGraphics(getGraphics());

            initializeGraphics(m_advGraphic);

            return (m_advGraphic);
        }

    }

    /**
     * Called before each XOR drawing, so the drawing uses a live Graphics and the current zoom.
     */
    protected void resetAdvGraphics() {
            if(m_advGraphic!=null) {
              m_advGraphic.dispose();
            }
        m_advGraphic = new AdvGraphics(getGraphics());

        initializeGraphics(m_advGraphic);
    }

    /**
     * The unit is set again from the current zoom before every conversion, so a zoom change needs
     * no separate update of the converter.
     */
    protected int getLogicalVal(int nVal, boolean bHor) {

        m_advCvt.setLogicalUnit((m_dLogicalExt/m_zoomFactor),
                                (m_dLogicalExt/m_zoomFactor), m_dScResolution,
                                m_dScResolution);

        return (m_advCvt.getLogicalVal(nVal, bHor));
    }

    protected void logicTODevice(Rectangle rcLog, Rectangle rcDev) {
        m_advCvt.setLogicalUnit((m_dLogicalExt/m_zoomFactor),
                                (m_dLogicalExt/m_zoomFactor), m_dScResolution,
                                m_dScResolution);

        m_advCvt.logicToDevice(rcLog, rcDev);
    }

    protected void deviceTOLogic(Rectangle rcDev, Rectangle rcLog) {
        m_advCvt.setLogicalUnit((m_dLogicalExt/m_zoomFactor),
                                (m_dLogicalExt/m_zoomFactor), m_dScResolution,
                                m_dScResolution);

        m_advCvt.deviceToLogic(rcDev, rcLog);
    }

    public void setCurFindRowColIndex(int nRow, int nCol) {
        m_curFindRowIndex = nRow;
        m_curFindColIndex = nCol;
    }

    public int getFindRow() {
        return (m_curFindRowIndex);
    }

    public int getFindCol() {
        return (m_curFindColIndex);
    }

    /**
     * Get top row.
     */
    public int getTopRow() {
        return m_nTopRow;
    }

    /**
     * Get left column.
     */
    public int getLeftColumn() {
        return m_nLeftColumn;
    }

    /**
     * Set top row and Left column.
     */
    public void setTopLeft(int nTopRow, int nLeftColumn) {
        // Only stores the values: there is no hidden-row skip, no bottom or right shift, no anchor
        // move and no repaint, unlike setStartRow and setStartColumn.
        m_nTopRow = nTopRow;
        m_nLeftColumn = nLeftColumn;
    }

    /**
     * Get bottom row.
     */
    public int getBottomRow() {
        return m_nBottomRow;
    }

    /**
     * Get right column.
     */
    public int getRightColumn() {
        return m_nRightColumn;
    }

    /**
     * Set bottom row and right column
     */
    public void setBottomRight(int nBottomRow, int nRightColumn) {
        // Stores the values without a repaint. The next paint replaces them with what the display
        // model measured.
        m_nBottomRow = nBottomRow;
        m_nRightColumn = nRightColumn;
    }

    public void clearRange() {
        m_selection.clearRange();
    }

    /**
     * return window size.
     */
    public Dimension getDim() {
        return (m_size);
    }

    /**
     * Return   TRUE if the range is cleared.
     */
    public boolean isRangeCleared() {
        return (m_selection.isRangeCleared());
    }

    /*
     * Deactivates the in-cell editor if it is active.
     */
    public void deactivateCellEdit() {
        if (m_cellEdit.isActive()) {
            m_cellEdit.deactivate();
        }
    }

    /*
     * Deactivates the in-cell editor if it is active, passing on whether
     * the transaction is completed.
     */
    public void deactivateCellEdit(boolean completeTransaction) {
        if (m_cellEdit.isActive()) {
            m_cellEdit.deactivate(completeTransaction);
        }
    }

    /*
     * Sets the text of the cell text field.
     */
    public void setCellEditText(String strText) {
        m_cellText.setText(strText);
    }

    //  Container overloaders.
    public boolean lostFocus(Event e, Object arg) {
        m_bFocus = false;

        return super.lostFocus(e, arg);
    }

    public boolean gotFocus(Event e, Object arg) {
        m_bFocus = true;
        return super.gotFocus(e, arg);
    }

    /**
     * Add an embedding component and update anchor item size/position and extras.
     */
    public void add(Component comp, Rectangle rect, boolean isNewComponent) {

        if (comp instanceof CustomDataI) {
            // give the anchor item all the requisite info at this stage
            AnchorItem pItem = (AnchorItem)((CustomDataI)comp).getCustomData();

            if (pItem == null) {

                // shift boundary //
                Rectangle rectTmpLogic = new Rectangle(rect.x, rect.y,
                                                       rect.width, rect.height);

                deviceToLogic(rectTmpLogic, rectTmpLogic);

                /* create a new anchor item from the cells under the component */
                Point first = new Point(0, 0);
                Point last = new Point(0, 0);
                Point offset = new Point(0, 0);

                Point nwOrigin = new Point(0, 0); // Cell origin
                Point nwExtent = new Point(0, 0); // Cell extent

                getCellFromPoint(rectTmpLogic.x, rectTmpLogic.y,
                                 m_nTopRow, m_nLeftColumn, first);
                getCellFromPoint(rectTmpLogic.x+rectTmpLogic.width,
                                 rectTmpLogic.y+rectTmpLogic.height,
                                 m_nTopRow, m_nLeftColumn, last);

                //  construct anchor and offset //
                if (first.x < 0) {
                    first.x = 0;
                }

                if (first.y < 0) {
                    first.y = 0;
                }

                getCoordinates(first.x, first.y, m_nTopRow, m_nLeftColumn,
                               nwOrigin, nwExtent);

                // The offset is the distance from the anchor cell's origin to the component's
                // corner, in logical units.
                offset.x = rectTmpLogic.x-nwOrigin.x;
                offset.y = rectTmpLogic.y-nwOrigin.y;

                //  check for partial eclipsing //
                boolean bRightRegion = false;

                // A top edge in the label band is moved to nwExtent.y and the height is reduced by
                // the same amount, keeping the bottom edge. Example: y 5, nwExtent.y 20 and height
                // 100 become y 20 and height 85, never below 0.
                if (first.x < 1) {
                    first.x = m_nTopRow;

                    offset.y = 0;
                    rectTmpLogic.height -= nwExtent.y-rectTmpLogic.y;

                    if (rectTmpLogic.height < 0) {
                        rectTmpLogic.height = 0;
                    }
                    rectTmpLogic.y = nwExtent.y;
                    bRightRegion = true;
                }

                // Same trim for the left edge, moved to the right edge of the label column while
                // the right edge stays put.
                if (first.y < 1) {
                    first.y = m_nLeftColumn;

                    offset.x = 0;
                    rectTmpLogic.width -= nwOrigin.x+
                                          nwExtent.x-rectTmpLogic.x;

                    if (rectTmpLogic.width < 0) {
                        rectTmpLogic.width = 0;
                    }
                    rectTmpLogic.x = nwOrigin.x+nwExtent.x;
                    bRightRegion = true;
                }

                // A bottom-right corner at or past the last visible row stretches the height to
                // the bottom of the window.
                if (last.x >= m_nBottomRow) {
                    last.x = m_nBottomRow;

                    rectTmpLogic.height = m_size.height-rectTmpLogic.y;
                    bRightRegion = true;
                }

                if (last.y >= m_nRightColumn) {
                    last.y = m_nRightColumn;

                    rectTmpLogic.width = m_size.width-rectTmpLogic.x;
                    bRightRegion = true;
                }

                if (bRightRegion) {
                    logicToDevice(rectTmpLogic, rect);
                }

                // The anchor item is created by reflection. If the class is missing or cannot be
                // instantiated, pItem stays null and a null custom data is stored.
                Class cl = null;

                try {
                    cl = Class.forName("corel.quattro.features.AnchorItem");
                }
                catch (ClassNotFoundException e) {}

                if (cl != null) {
                    try {
                        pItem = (AnchorItem)cl.newInstance();
                    }
                    catch (InstantiationException e) {
                        pItem = null;
                    }
                    catch (IllegalAccessException e) {
                        pItem = null;
                    }
                }

                if (pItem != null) {
                    // instantiation is successful.
                    pItem.init(m_sheet, rectTmpLogic, first, last, offset,
                               getEBDataRange());
                }

                ((CustomDataI)comp).setCustomData(pItem);

            }
        }

        if (comp instanceof ZoomI) {
            ((ZoomI)comp).setZoomFactor(m_zoomFactor);
        }

        super.add(comp, rect, isNewComponent);
        // A listener component first receives the matrix for the embedded-object data range and is
        // then added to embeddingObjects.
        if (comp instanceof SSEventListener) {
            ((SSEventListener)comp).update(getMatrixFromRange(getEBDataRange()));
            addSSEventListener((SSEventListener)comp);
        }

    }

    /**
     * This is called by the Component when it needs updating.
     */
    public void update(Observable o, Object d) {
        if (d != null) {
            if (d instanceof Component && d instanceof CustomDataI) {
                Component pEmbeddingObj = (Component)d;
                AnchorItem pAnchorItem = (AnchorItem)((CustomDataI)
                        pEmbeddingObj).getCustomData();

                if (pAnchorItem != null) {
                    // register a transaction holding a copy of the anchor item
                    ((QuattroDoc)getDocument()).registerTransaction(pAnchorItem, new Integer(200), new AnchorItem(pAnchorItem));

                    // update anchor item size and position based on device rect //
                    Rectangle rectDev = pEmbeddingObj.bounds();

                    deviceToLogic(rectDev, rectDev);

                    Point first = new Point(0, 0);
                    Point last = new Point(0, 0);
                    Point offset = new Point(0, 0);

                    Point nwOrigin = new Point(0, 0); // Cell origin
                    Point nwExtent = new Point(0, 0); // Cell extent

                    getCellFromPoint(rectDev.x, rectDev.y,
                                     m_nTopRow, m_nLeftColumn, first);
                    getCellFromPoint(rectDev.x+rectDev.width,
                                     rectDev.y+rectDev.height,
                                     m_nTopRow, m_nLeftColumn, last);

                    //  construct anchor and offset //
                    if (first.x < 0) {
                        first.x = 0;
                    }

                    if (first.y < 0) {
                        first.y = 0;
                    }

                    getCoordinates(first.x, first.y, m_nTopRow, m_nLeftColumn,
                                   nwOrigin, nwExtent);
                    offset.x = rectDev.x-nwOrigin.x;
                    offset.y = rectDev.y-nwOrigin.y;

                    //  check for partial eclipsing //
                    boolean bRightRegion = false;

                    // A top-left in the label band moves the component to the first visible grid
                    // row or column, and the offset on that axis is dropped.
                    if (first.x < 1) {
                        first.x = m_nTopRow;

                        offset.y = 0;
                        rectDev.y = nwExtent.y;
                        bRightRegion = true;
                    }

                    if (first.y < 1) {
                        first.y = m_nLeftColumn;

                        offset.x = 0;
                        rectDev.x = nwOrigin.x+nwExtent.x;
                        bRightRegion = true;
                    }

                    if (last.x >= m_nBottomRow) {
                        last.x = m_nBottomRow;

                        bRightRegion = true;
                    }

                    if (last.y >= m_nRightColumn) {
                        last.y = m_nRightColumn;

                        bRightRegion = true;
                    }

                    if (bRightRegion) {
                        componentReshape(pEmbeddingObj, rectDev, false);
                    }

                    // retrieve current rectangle of embedded object
                    Rectangle rectOld = pAnchorItem.getAnchorExtent();

                    // adjust zoom factor accordingly
                    if (!getContainer().isEditing(pEmbeddingObj)) {
                        // The width ratio becomes an extra zoom for ZoomI components while they
                        // are not being edited. Example: an old width of 200 and a new one of 300
                        // give 1.5.
                        double dZoomRatio = (double)rectDev.width /
                                            (double)rectOld.width;

                        if (dZoomRatio != 1.0 &&
                            pEmbeddingObj instanceof ZoomI) {
                            ((ZoomI)pEmbeddingObj).extendZoomFactor(dZoomRatio);
                        }

                    }

                    pAnchorItem.setAnchorExtent(rectDev);

                    pAnchorItem.setAnchorCellBlock(first, last);
                    pAnchorItem.setOffset(offset);
                }

            }

        }

        super.update(o, d);
    }

    /**
     * Edit Embedded Object
     */
    public void edit(Component pObj) {
        if (pObj == null) {
            showScrollBars();
        }
        else {
            hideScrollBars();

            QuattroDoc pDoc = (QuattroDoc)getDocument();
            pDoc.setDirty(true);
        }

        super.edit(pObj);
    }

    /**
     * Clears the container's filter so the enumeration covers every component, then restores it
     * afterwards. A listener is notified when a formula in its data range depends on the affected
     * range, or when its data range is on this page and intersects the affected range. When the
     * pages differ, a formula in the affected range depending on the data range also counts.
     */
    public void checkCellInRange(Range pRangeAffected) {
        AnchorItem pItem = null;
        Page pSheet = getPage();


        corel.af.Container pCont = getContainer();
        FilterI pFilter = pCont.getFilter();

        pCont.setFilter(null);
        ComponentEnumI pEnum = getContainer().getComponentEnum();

        boolean bNotifyObject;
        Component pSE;

        while (pEnum.hasMoreElements()) {

            pSE = pEnum.nextComponent();

            if (pSE instanceof SSEventListener) {

                // check anchor item.
                pItem = (AnchorItem)((CustomDataI)pSE).getCustomData();

                Range pRange = pItem.getDataCellBlock();

                boolean bRgFor = isRangeFormula(pRangeAffected, pRange);
                boolean bOnActiveSheet = (pSheet.getNumber() ==
                                          pRange.getPage().getNumber());
                boolean bRgInt = pRangeAffected.intersects(pRange);

                bNotifyObject = false;

                if (pRange.getPage() != pRangeAffected.getPage()) {
                    boolean bRgFor2 = isRangeFormula(pRange,
                            pRangeAffected);

                    bNotifyObject = (bRgFor ||
                                     bRgFor2 ||
                                     (bOnActiveSheet && bRgInt));
                }
                else {
                    bNotifyObject = (bRgFor ||
                                     (bOnActiveSheet && bRgInt));
                }

                if (bNotifyObject) {

                    ExData matrix = getMatrixFromRange(pRange);

                    // The matrix is marked as an update only when the anchor item's page is this
                    // view's page.
                    if (pItem.GetPage().getNumber() == pSheet.getNumber()) {
                        matrix.setUpdate(true);
                    }
                    else {
                        matrix.setUpdate(false);
                    }

                    ((SSEventListener)pSE).update(matrix);
                }

            }

        }

        pCont.setFilter(pFilter);
    }

    /**
     * True when any formula cell (type 4) in formRange depends on any cell of targetRange, on
     * targetRange's page. The test stops at the first match; otherwise it checks each formula
     * against every target cell, so the cost grows with both range sizes.
     */
    private boolean isRangeFormula(Range targetRange, Range formRange) {
        Table pSheet;
        Cell pCell;

        for (int nR = formRange.getTop(); nR <= formRange.getBottom(); nR++) {
            for (int nC = formRange.getLeft(); nC <= formRange.getRight();
                 nC++) {
                pSheet = formRange.getPage();
                pCell = pSheet.findCell(nR, nC);

                if (pCell == null) {
                    continue;
                }

                // only formula cells (type 4) can depend on the target range
                if (pCell.getDataType() != 4) {
                    continue;
                }

                ReCalc pRecalc = pCell.getFormulaObject();

                for (int tR = targetRange.getTop();
                     tR <= targetRange.getBottom();
                     tR++) {
                    for (int tC = targetRange.getLeft();
                         tC <= targetRange.getRight();
                         tC++) {

                        if (pRecalc.testForDependancies(tR, tC,
                                                        targetRange.getPage().
                                                        getNumber())) {
                            return true;
                        }

                    }

                }

            }

        }

        return false;
    }

    public void checkCellInRange(int nRow, int nCol) {
        // The Range constructor is passed row, column order here.
        checkCellInRange(new Range(getPage(), nRow, nCol, nRow, nCol));
    }

    /**
     * Builds an ExData from a normalised copy of the range. The first column gives row titles when
     * its top cell is empty or non-numeric, or when a string appears below the top. The top row
     * gives column titles by the same test. Title strings, or number strings, go into rowId and
     * colId; an axis without titles gets null.
     */
    protected ExData getMatrixFromRange(Range pRange) {
        Table pSheet = pRange.getPage();
        Cell pCell = null;
        Range thisRange = new Range(pRange);
        thisRange.normalizing();

        int topRow = thisRange.getTop();
        int leftCol = thisRange.getLeft();
        int nRows = (thisRange.getBottom()+1)-topRow;
        int nCols = (thisRange.getRight()+1)-leftCol;

        double matrix[][] = new double[nRows][nCols];
        String rowId[] = new String[nRows];
        String colId[] = new String[nCols];
        boolean bRowsAreTitles = false;
        boolean bColsAreTitles = false;
        double dVal = 0.0;

        // data types: 1 = number, 2 = string, 4 = formula
        for (int rL = 0; rL < nRows; rL++) {
            rowId[rL] = " ";

            pCell = pSheet.findCell(topRow+rL, leftCol);

            if (pCell == null && rL == 0) {
                bRowsAreTitles = true;
                continue;
            }

            if (pCell == null) {
                continue;
            }

            if (pCell.getDataType() == 2) {
                rowId[rL] = pCell.getString();

                if (rL > 0) {
                    bRowsAreTitles = true;
                }

            }
            else {
                boolean bHasData = false;

                if (pCell.getDataType() == 1) {
                    dVal = pCell.getNumber();
                    bHasData = true;
                }
                else if (pCell.getDataType() == 4 &&
                         pCell.getFormulaDataType() == 1) {
                    dVal = pCell.getFormulaObject().getNumber();
                    bHasData = true;
                }

                if (bHasData == true) {
                    rowId[rL] = new String((new Double(dVal).toString()));
                }
                else if (rL == 0) {
                    bRowsAreTitles = true;
                }

            }

        }

        for (int cL = 0; cL < nCols; cL++) {
            colId[cL] = " ";

            pCell = pSheet.findCell(topRow, leftCol+cL);

            if (pCell == null && cL == 0) {
                bColsAreTitles = true;
                continue;
            }

            if (pCell == null) {
                continue;
            }

            if (pCell.getDataType() == 2) {
                colId[cL] = pCell.getString();

                if (cL > 0) {
                    bColsAreTitles = true;
                }

            }
            else {
                boolean bHasData = false;

                if (pCell.getDataType() == 1) {
                    dVal = pCell.getNumber();
                    bHasData = true;
                }
                else if (pCell.getDataType() == 4 &&
                         pCell.getFormulaDataType() == 1) {
                    dVal = pCell.getFormulaObject().getNumber();
                    bHasData = true;
                }

                if (bHasData == true) {
                    colId[cL] = new String((new Double(dVal).toString()));
                }
                else if (cL == 0) {
                    bColsAreTitles = true;
                }

            }

        }

        // When no other rule applies but the top-left cell is a string, the shape decides: at
        // least as many rows as columns gives row titles, otherwise column titles.
        if (bRowsAreTitles == false && bColsAreTitles == false) {
            pCell = pSheet.findCell(topRow, leftCol);

            if (pCell != null && pCell.getDataType() == 2) {
                if (nRows >= nCols) {
                    bRowsAreTitles = true;
                }
                else {
                    bColsAreTitles = true;
                }

            }

        }

        if (bRowsAreTitles == false) {
            rowId = null;
        }

        if (bColsAreTitles == false) {
            colId = null;
        }

        // The title row and column are skipped, so their matrix entries keep Java's default 0.0.
        // Empty, string and non-numeric formula cells also give 0.0.
        for (int rL = bColsAreTitles ?
                      1 : 0; rL < nRows; rL++) {
            for (int cL = bRowsAreTitles ?
                          1 : 0; cL < nCols; cL++) {
                pCell = pSheet.findCell(topRow+rL, leftCol+cL);

                if (pCell == null) {
                    matrix[rL][cL] = 0.0;

                    continue;
                }

                if (pCell.getDataType() == 1) {
                    matrix[rL][cL] = pCell.getNumber();
                }
                else if (pCell.getDataType() == 4) {
                    if (pCell.getFormulaDataType() == 1) {
                        matrix[rL][cL] = pCell.getFormulaObject().getNumber();
                    }
                    else {
                        matrix[rL][cL] = 0.0;
                    }

                }
                else {
                    matrix[rL][cL] = 0.0;
                }

            }

        }

        return new ExData(matrix, rowId, colId);
    }

    public synchronized void addSSEventListener(SSEventListener pSSEL) {
        embeddingObjects.addElement(pSSEL);
    }

    public synchronized void removeSSEventListener(SSEventListener pSSEL) {
        embeddingObjects.removeElement(pSSEL);
    }

    /**
     * Returns the vector itself, not a copy, so callers share it with addSSEventListener and
     * removeSSEventListener.
     */
    public synchronized Vector getListeners() {
        return (embeddingObjects);
    }

    private void processUpdate() {
        // placeholder; currently does nothing
    }

    public void unlockSheet() {
        m_sheet.unlockMemory();
    }

    public void lockSheet() {
        m_sheet.lockMemory();
    }

    /**
      * Moves anchored items right of the given column horizontally by the given amount.
      */
    public boolean resizeAnchorItemToCol(int nLeftColumn, int nWidthChange) {
        if (nWidthChange == 0) {
            return (true);
        }

        Component pEmbeddingObj = null;
        AnchorItem pAnchorItem = null;

        // scan through each embedded doc //
        ComponentEnumI pEnum = getContainer().getComponentEnum();

        while (pEnum.hasMoreElements()) {
            pEmbeddingObj = pEnum.nextComponent();

            if (pEmbeddingObj instanceof CustomDataI) {
                pAnchorItem = (AnchorItem)((CustomDataI)pEmbeddingObj).getCustomData();

                if (pAnchorItem == null) {
                    continue;
                }

                if (pAnchorItem.getAnchorCellBlock().leftColumn > nLeftColumn) {
                    Rectangle rectDMicron = getContainer().logicBounds(pEmbeddingObj);

                    getContainer().componentReshape(pEmbeddingObj,
                                                               new Rectangle(rectDMicron.x+
                            nWidthChange,
                            rectDMicron.y,
                            rectDMicron.width,
                            rectDMicron.height),
                                                               false);
                }

            }

        }

        return (true);
    }

    /**
      * Moves anchored items below the given row vertically by the given amount.
      */
    public boolean resizeAnchorItemToRow(int nTopRow, int nHeightChange) {
        if (nHeightChange == 0) {
            return (true);
        }

        Component pEmbeddingObj = null;
        AnchorItem pAnchorItem = null;

        // scan through each embedded doc //
        ComponentEnumI pEnum = getContainer().getComponentEnum();

        while (pEnum.hasMoreElements()) {
            pEmbeddingObj = pEnum.nextComponent();

            if (pEmbeddingObj instanceof CustomDataI) {
                pAnchorItem = (AnchorItem)((CustomDataI)pEmbeddingObj).getCustomData();

                if (pAnchorItem == null) {
                    continue;
                }

                if (pAnchorItem.getAnchorCellBlock().topRow > nTopRow) {
                    Rectangle rectDMicron = getContainer().logicBounds(pEmbeddingObj);

                    getContainer().componentReshape(pEmbeddingObj,
                                                               new Rectangle(rectDMicron.x,
                            rectDMicron.y+
                            nHeightChange,
                            rectDMicron.width,
                            rectDMicron.height),
                                                               false);
                }

            }

        }

        return (true);
    }

    /**
     * Moves anchored items to the positions given by their anchor cells and offsets.
     */
    public void setAnchorItemPos() {
        if (getContainer() == null) {
            return;
        }

        Component pEmbeddingObj = null;
        AnchorItem pAnchorItem = null;
        Rectangle rectDMicron = null;

        Range first = null;
        Point offset = null;

        Point orig = new Point(0, 0);
        Point ext = new Point(0, 0);

        // scan through each embedded doc //
        ComponentEnumI pEnum = getContainer().getComponentEnum();

        while (pEnum.hasMoreElements()) {
            pEmbeddingObj = pEnum.nextComponent();

            if (pEmbeddingObj instanceof CustomDataI) {

                // retrieve it's anchoritem
                pAnchorItem = (AnchorItem)((CustomDataI)pEmbeddingObj).getCustomData();

                if (pAnchorItem == null) {
                    continue;
                }

                // retrieve it's anchor item first cell and its offset
                first = pAnchorItem.getAnchorCellBlock();
                offset = pAnchorItem.getOffset();

                getCoordinates(first.topRow, first.leftColumn,
                               m_nTopRow, m_nLeftColumn, orig, ext);

                Point pos = new Point(orig.x + offset.x, orig.y + offset.y);

                // getAdvGraphics() reuses the shared graphics, so the conversion uses the mapping
                // those graphics were last given.
                getAdvGraphics().logicToDMicron(pos, pos);
                rectDMicron = getContainer().logicBounds(
                        pEmbeddingObj);

                getContainer().componentReshape(pEmbeddingObj,
                                                             new Rectangle(pos.x,
                        pos.y, rectDMicron.width,
                        rectDMicron.height),
                                                             false);
            }

        }

    }

    /**
     * Moves anchored items to their anchor positions and applies the zoom ratio.
     */
    public void setAnchorItemPosAndSize(double dZoomRatio) {

        Component pEmbeddingObj = null;
        AnchorItem pAnchorItem = null;
        Rectangle rectDMicron = null;

        Range first = null;
        Point offset = null;

        Point orig = new Point(0, 0);
        Point ext = new Point(0, 0);

        // scan through each embedded doc //
        ComponentEnumI pEnum = getContainer().getComponentEnum();

        while (pEnum.hasMoreElements()) {
            pEmbeddingObj = pEnum.nextComponent();

            if (pEmbeddingObj instanceof CustomDataI) {

                // retrieve it's anchoritem
                pAnchorItem = (AnchorItem)((CustomDataI)pEmbeddingObj).getCustomData();

                if (pAnchorItem == null) {
                    continue;
                }

                // retrieve it's anchor item first cell and its offset
                first = pAnchorItem.getAnchorCellBlock();
                offset = pAnchorItem.getOffset();

                getCoordinates(first.topRow, first.leftColumn,
                               m_nTopRow, m_nLeftColumn, orig, ext);

                Point pos = new Point(orig.x + offset.x, orig.y + offset.y);

                getAdvGraphics(true).logicToDMicron(pos, pos);
                rectDMicron = getContainer().logicBounds(
                        pEmbeddingObj);

                getContainer().componentReshape(pEmbeddingObj,
                                                             new Rectangle(pos.x,
                        pos.y,
                        rectDMicron.width,
                        rectDMicron.height),
                                                             false);
                if (dZoomRatio != 1.0 && pEmbeddingObj instanceof ZoomI) {
                    ((ZoomI)pEmbeddingObj).extendZoomFactor(dZoomRatio);
                }

            }

        }

    }

    /*
     * insert row in anchor item.
     */
    public boolean insertRowToAnchorItem(int nRow, int nNumRows) {
        if (nNumRows == 0) {
            return true;
        }

        Component pEmbeddingObj = null;
        AnchorItem pAnchorItem = null;
        Rectangle rectLogic = new Rectangle();
        Range pRange = null;
        Point newFirst = new Point(0, 0);
        Point last = new Point(0, 0);

        Point orig = new Point(0, 0);
        Point ext = new Point(0, 0);

        ComponentEnumI pEnum = getContainer().getComponentEnum();

        while (pEnum.hasMoreElements()) {
            pEmbeddingObj = pEnum.nextComponent();

            if (pEmbeddingObj instanceof CustomDataI) {
                pAnchorItem = (AnchorItem)((CustomDataI)pEmbeddingObj).getCustomData();

                if (pAnchorItem == null) {
                    continue;
                }

                pRange = pAnchorItem.getAnchorCellBlock();

                if (pRange.topRow >= nRow) {

                    newFirst.x = (pRange.topRow + nNumRows);
                    newFirst.y = pRange.leftColumn;

                    Point offset = pAnchorItem.getOffset();

                    Rectangle rectDMicron = getContainer().logicBounds(
                            pEmbeddingObj);

                    getAdvGraphics().dMicronToLogic(rectDMicron, rectLogic);

                    getCoordinates(newFirst.x, newFirst.y,
                                   m_nTopRow, m_nLeftColumn, orig, ext);
                    getCellFromPoint(orig.x+offset.x+rectLogic.width,
                                     orig.y+ offset.y+rectLogic.height,
                                     m_nTopRow, m_nLeftColumn, last);

                    pAnchorItem.setAnchorCellBlock(newFirst, last);

                    rectLogic.x = orig.x+offset.x;
                    rectLogic.y = orig.y+offset.y;

                    getAdvGraphics().logicToDMicron(rectLogic, rectLogic);

                    getContainer().componentReshape(pEmbeddingObj,
                            new Rectangle(
                            rectLogic.x,
                            rectLogic.y,
                            rectDMicron.width,
                            rectDMicron.height),
                            false);
                }

            }

        }

        return true;
    }

    /**
     * Column counterpart of insertRowToAnchorItem: items anchored at or right of nColumn shift
     * right by nNumColumns and keep their offset. Always returns true.
     */
    public boolean insertColToAnchorItem(int nColumn, int nNumColumns) {
        if (nNumColumns == 0) {
            return true;
        }

        Component pEmbeddingObj = null;
        AnchorItem pAnchorItem = null;
        Rectangle rectLogic = new Rectangle();
        Range pRange = null;
        Point newFirst = new Point(0, 0);
        Point last = new Point(0, 0);

        Point orig = new Point(0, 0);
        Point ext = new Point(0, 0);

        ComponentEnumI pEnum = getContainer().getComponentEnum();

        while (pEnum.hasMoreElements()) {
            pEmbeddingObj = pEnum.nextComponent();

            if (pEmbeddingObj instanceof CustomDataI) {
                pAnchorItem = (AnchorItem)((CustomDataI)pEmbeddingObj).getCustomData();

                if (pAnchorItem == null) {
                    continue;
                }

                pRange = pAnchorItem.getAnchorCellBlock();

                if (pRange.leftColumn >= nColumn) {

                    newFirst.x = pRange.topRow;
                    newFirst.y = pRange.leftColumn + nNumColumns;

                    Point offset = pAnchorItem.getOffset();

                    Rectangle rectDMicron = getContainer().logicBounds(
                            pEmbeddingObj);

                    getAdvGraphics().dMicronToLogic(rectDMicron, rectLogic);

                    getCoordinates(newFirst.x, newFirst.y,
                                   m_nTopRow, m_nLeftColumn, orig, ext);
                    getCellFromPoint(orig.x+offset.x+rectLogic.width,
                                     orig.y+ offset.y+rectLogic.height,
                                     m_nTopRow, m_nLeftColumn, last);

                    pAnchorItem.setAnchorCellBlock(newFirst, last);

                    rectLogic.x = orig.x+offset.x;
                    rectLogic.y = orig.y+offset.y;

                    getAdvGraphics().logicToDMicron(rectLogic, rectLogic);

                    getContainer().componentReshape(pEmbeddingObj,
                            new Rectangle(
                            rectLogic.x,
                            rectLogic.y,
                            rectDMicron.width,
                            rectDMicron.height),
                            false);

                }

            }

        }

        return true;
    }

    /**
     * Items anchored below the deleted block move up by the count and keep their offset; items
     * anchored inside it move to nRow. Example: deleting 3 rows at row 4 moves an item at row 10
     * to row 7 and an item at row 5 to row 4. Items above nRow are left alone, and the result is
     * always true.
     */
    public boolean deleteRowToAnchorItem(int nRow, int nNumRows) {
        if (nNumRows == 0) {
            return true;
        }

        Component pEmbeddingObj = null;
        AnchorItem pAnchorItem = null;
        Rectangle rectLogic = new Rectangle();
        Range pRange = null;
        Point newFirst = new Point(0, 0);
        Point last = new Point(0, 0);
        Point offset = new Point(0, 0);

        Point orig = new Point(0, 0);
        Point ext = new Point(0, 0);

        ComponentEnumI pEnum = getContainer().getComponentEnum();

        while (pEnum.hasMoreElements()) {
            pEmbeddingObj = pEnum.nextComponent();

            if (pEmbeddingObj instanceof CustomDataI) {
                pAnchorItem = (AnchorItem)((CustomDataI)pEmbeddingObj).getCustomData();

                if (pAnchorItem == null) {
                    continue;
                }

                pRange = pAnchorItem.getAnchorCellBlock();

                if (pRange.topRow >= nRow) {

                    newFirst.x = pRange.topRow >= nRow+nNumRows ?
                                 pRange.topRow-nNumRows : nRow;
                    newFirst.y = pRange.leftColumn;

                    offset.x = pAnchorItem.getOffset().x;

                    // if the anchor row lies within the deleted rows,
                    // only the x-offset is kept.
                    if (pRange.topRow >= nRow+nNumRows) {
                        offset.y = pAnchorItem.getOffset().y;
                    }
                    else {
                        offset.y = 0;
                    }

                    Rectangle rectDMicron = getContainer().logicBounds(
                            pEmbeddingObj);

                    getAdvGraphics().dMicronToLogic(rectDMicron, rectLogic);

                    getCoordinates(newFirst.x, newFirst.y,
                                   m_nTopRow, m_nLeftColumn, orig, ext);
                    getCellFromPoint(orig.x+offset.x+rectLogic.width,
                                     orig.y+ offset.y+rectLogic.height,
                                     m_nTopRow, m_nLeftColumn, last);

                    pAnchorItem.setAnchorCellBlock(newFirst, last);

                    rectLogic.x = orig.x+offset.x;
                    rectLogic.y = orig.y+offset.y;

                    getAdvGraphics().logicToDMicron(rectLogic, rectLogic);

                    getContainer().componentReshape(pEmbeddingObj,
                            new Rectangle(
                            rectLogic.x,
                            rectLogic.y,
                            rectDMicron.width,
                            rectDMicron.height),
                            false);
                }

            }

        }

        return true;
    }

    /**
     * Column counterpart of deleteRowToAnchorItem: anchors inside the deleted columns move to
     * nColumn and lose their horizontal offset, while those beyond shift left by the count. Always
     * returns true.
     */
    public boolean deleteColToAnchorItem(int nColumn, int nNumColumns) {
        if (nNumColumns == 0) {
            return true;
        }

        Component pEmbeddingObj = null;
        AnchorItem pAnchorItem = null;
        Rectangle rectLogic = new Rectangle();
        Range pRange = null;
        Point newFirst = new Point(0, 0);
        Point last = new Point(0, 0);
        Point offset = new Point(0, 0);

        Point orig = new Point(0, 0);
        Point ext = new Point(0, 0);

        ComponentEnumI pEnum = getContainer().getComponentEnum();

        while (pEnum.hasMoreElements()) {
            pEmbeddingObj = pEnum.nextComponent();

            if (pEmbeddingObj instanceof CustomDataI) {
                pAnchorItem = (AnchorItem)((CustomDataI)pEmbeddingObj).getCustomData();
                if (pAnchorItem == null) {
                    continue;
                }

                pRange = pAnchorItem.getAnchorCellBlock();

                if (pRange.leftColumn >= nColumn) {

                    newFirst.x = pRange.topRow;
                    newFirst.y = pRange.leftColumn >= nColumn+nNumColumns ?
                                 pRange.leftColumn-nNumColumns : nColumn;

                    offset.x = pRange.leftColumn >= nColumn+nNumColumns ?
                               pAnchorItem.getOffset().x : 0;
                    offset.y = pAnchorItem.getOffset().y;

                    Rectangle rectDMicron = getContainer().logicBounds(
                            pEmbeddingObj);

                    getAdvGraphics().dMicronToLogic(rectDMicron, rectLogic);

                    getCoordinates(newFirst.x, newFirst.y,
                                   m_nTopRow, m_nLeftColumn, orig, ext);
                    getCellFromPoint(orig.x+offset.x+rectLogic.width,
                                     orig.y+ offset.y+rectLogic.height,
                                     m_nTopRow, m_nLeftColumn, last);

                    pAnchorItem.setAnchorCellBlock(newFirst, last);

                    rectLogic.x = orig.x+offset.x;
                    rectLogic.y = orig.y+offset.y;

                    getAdvGraphics().logicToDMicron(rectLogic, rectLogic);

                    getContainer().componentReshape(pEmbeddingObj,
                            new Rectangle(
                            rectLogic.x,
                            rectLogic.y,
                            rectDMicron.width,
                            rectDMicron.height),
                            false);

                }

            }

        }

        return true;
    }

    /*
     * this is called when an object is pasted
     * in this case we need to refresh the objects
     * cell data ranges
     * */
    public boolean pasteToAnchorItem(Component pEmbeddingObj,
                                     Component pNewEmbeddingObj) {
        AnchorItem pOldAnchorItem = (AnchorItem)((CustomDataI)
                                                 pEmbeddingObj).getCustomData();
        AnchorItem pAnchorItem = (AnchorItem)((CustomDataI)pNewEmbeddingObj).
                                 getCustomData();
        if (pOldAnchorItem == null || pAnchorItem == null) {
            return (true);
        }

        Point newFirst = new Point(pOldAnchorItem.getAnchorCellBlock().topRow,
                                   pOldAnchorItem.getAnchorCellBlock().
                                   leftColumn);

        Point last = new Point(0, 0);
        Point offset = pOldAnchorItem.getOffset();
        Point orig = new Point(0, 0);
        Point ext = new Point(0, 0);

        Rectangle rectDMicron = getContainer().logicBounds(
                pNewEmbeddingObj);

        Rectangle rect1 = new Rectangle();

        getAdvGraphics().dMicronToLogic(rectDMicron, rect1);

        getCoordinates(newFirst.x, newFirst.y, m_nTopRow, m_nLeftColumn, orig,
                       ext);
        getCellFromPoint(orig.x + offset.x + rect1.width,
                         orig.y + offset.y + rect1.height,
                         m_nTopRow, m_nLeftColumn, last);

        pAnchorItem.setAnchorCellBlock(newFirst, last);
        pAnchorItem.setOffset(offset);
        pAnchorItem.SetPage(getPage());

        rect1.x = orig.x + offset.x;
        rect1.y = orig.y + offset.y;

        getAdvGraphics().logicToDMicron(rect1, rect1);

        double dZoomRatio = getZoomFactor() /
                            pAnchorItem.getCopyZoomFactor();

        getContainer().componentReshape(pNewEmbeddingObj,
                new Rectangle(
                rect1.x,
                rect1.y,
                (int)(rectDMicron.width * dZoomRatio),
                (int)(rectDMicron.height * dZoomRatio)),
                false);

        if (dZoomRatio != 1.0 && pNewEmbeddingObj instanceof ZoomI) {
            ((ZoomI)pNewEmbeddingObj).extendZoomFactor(dZoomRatio);
        }

        return true;
    }

    /*
     * this is called when an object is pasted
     * in this case we need to refresh the objects
     * cell data ranges
     * */
    public boolean pasteToActiveCell(CellRef pRC, Component pNewEmbeddingObj) {
        AnchorItem pAnchorItem = (AnchorItem)((CustomDataI)pNewEmbeddingObj).
                                 getCustomData();

        if (pAnchorItem == null) {
            return (true);
        }

        int top = pRC.getRow();
        int left = pRC.getColumn();

        Point newFirst = new Point(top, left);

        Point last = new Point(0, 0);
        Point offset = pAnchorItem.getOffset();
        Point orig = new Point(0, 0);
        Point ext = new Point(0, 0);

        Rectangle rectDMicron = getContainer().logicBounds(
                pNewEmbeddingObj);

        Rectangle rect1 = new Rectangle();

        getAdvGraphics().dMicronToLogic(rectDMicron, rect1);

        getCoordinates(newFirst.x, newFirst.y, m_nTopRow, m_nLeftColumn, orig,
                       ext);
        getCellFromPoint(orig.x + offset.x + rect1.width,
                         orig.y + offset.y + rect1.height,
                         m_nTopRow, m_nLeftColumn, last);

        pAnchorItem.setAnchorCellBlock(newFirst, last);
        pAnchorItem.SetPage(getPage());

        // rebind the data range to the page of the same name in this book
        Range lRange = pAnchorItem.getDataCellBlock();
        Page pAP = ((QuattroDoc)getDocument()).getBook().getPage(lRange.
                getPage().getName());

        // This Range constructor takes top, left, bottom, right.
        Range pRange = new Range(pAP, lRange.getTop(), lRange.getLeft(),
                                 lRange.getBottom(), lRange.getRight());

        pAnchorItem.setDataCellBlock(pRange);

        rect1.x = orig.x + offset.x;
        rect1.y = orig.y + offset.y;

        getAdvGraphics().logicToDMicron(rect1, rect1);

        double dZoomRatio = getZoomFactor() /
                            pAnchorItem.getCopyZoomFactor();

        getContainer().componentReshape(pNewEmbeddingObj,
                new Rectangle(
                rect1.x,
                rect1.y,
                (int)(rectDMicron.width * dZoomRatio),
                (int)(rectDMicron.height * dZoomRatio)),
                false);
        if (dZoomRatio != 1.0 && pNewEmbeddingObj instanceof ZoomI) {
            ((ZoomI)pNewEmbeddingObj).extendZoomFactor(dZoomRatio);
        }

        return true;
    }

    /*
     * Returns false when the select tool is active, something is selected
     * and the component being edited is an anchored (CustomDataI) component.
     * */
    public boolean checkIfInEmbeddedArea() {
        // Any other case returns true, including no active tool, another tool or an empty
        // selection.
        if (getActiveTool() != null &&
            getActiveTool() instanceof SelectTool &&
            getSelectionCount() > 0) {
            Component pEmbeddingObj = getContainer().getEditingComponent();
            if (pEmbeddingObj != null && pEmbeddingObj instanceof CustomDataI) {
                return false;
            }
        }
        return true;
    }

    public void showErrorMessageBox(String szCap) {
        // Does nothing when the view has no frame; otherwise shows an OK box with an information
        // icon, centred.
        Frame parentFrame = frame();
        if (parentFrame != null) {
            CUIMessageBox msgBox = new CUIMessageBox(parentFrame,
                    szCap, "Spreadsheet Application",
                    CUIMessageBox.MB_OK, this, -1, CUIMessageBox.MB_ICONINFORMATION);
            msgBox.showCentered();
        }
    }

    /**
     * Goes straight to the inherited paint, skipping this class's resize check, cell drawing,
     * clipping and scrollbar update.
     */
    public void paintSuper(AdvGraphics bsGC) {
        super.paint(bsGC);
    }

    /**
     * Later conversions use the new resolution, because the converter's unit is set again on each
     * use. The label sizes already stored on the page are not recalculated.
     */
    public void setScreenResolution(double res) {
        m_dScResolution = res;
    }
}
