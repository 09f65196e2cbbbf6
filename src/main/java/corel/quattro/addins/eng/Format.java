/*
 * Holds a named table style for spreadsheet ranges, and can learn it from a sample range or lay it
 * onto another range. A range is split into header, footer, left and right edges detected from
 * cell content, with a repeating middle between them. Corners, top and bottom rows, and per-row
 * middle patterns each keep a cell property, a background and a border. createQuickFormat sizes
 * the pattern with setSizeFromRange and then samples it column by column with FillColumn.
 * applyFormat walks the target range in the same section order, and getData and setData save and
 * restore the pattern under keys prefixed by the name.
 */
package corel.quattro.addins.eng;

import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;
import corel.quattro.engine.Background;
import corel.quattro.engine.Border;
import corel.quattro.engine.CellPos;
import corel.quattro.engine.CellProperty;
import corel.quattro.engine.CellPropertyMgr;
import corel.quattro.engine.RangePos;
import corel.quattro.engine.Table;
import corel.quattro.engine.interfaces.ICellProperty;

import java.awt.Rectangle;
import java.util.Vector;

/**
 * Every pattern lookup goes through three parallel stores, one each for cell properties,
 * backgrounds and borders, all indexed the same way. A change to the slot layout therefore has to
 * be made in all three arrays and in the get, set and persistence methods alike.
 */
public class Format implements Persistable {
    /**
     * Position codes 0 to 3 are the corners and index the corner arrays directly. 4, 5 and 7 are
     * the middle-left, middle and middle-right rows, and 8 and 9 are the top and bottom edges;
     * these map to a slot by subtracting 4. So middle-right 7 lands in slot 3, top 8 in slot 4 and
     * bottom 9 in slot 5, and 6 is used as the slot count.
     */
    public static final int AF_TOPLEFT = 0;
    public static final int AF_TOP = 8;
    public static final int AF_TOPRIGHT = 1;
    public static final int AF_MIDDLELEFT = 4;
    public static final int AF_MIDDLE = 5;
    public static final int AF_MIDDLERIGHT = 7;
    public static final int AF_BOTTOMLEFT = 2;
    public static final int AF_BOTTOM = 9;
    public static final int AF_BOTTOMRIGHT = 3;
    public static final int AF_COLUMSINARRAY = 6;
    public static final int AF_NUMBEROFCORNERS = 4;
    public static final int AF_ARRAYOFFSET = 4;
    public static final int BG_HEADER = 0;
    public static final int BG_FOOTER = 1;
    public static final int BG_MIDDLE1 = 2;
    public static final int BG_MIDDLE2 = 3;
    public static final int BG_ARRAYSIZE = 4;
    /**
     * Section sizes of the range last handled. applyFormat and setSizeFromRange write them, and
     * FillColumn reads them to find where each section starts, so FillColumn depends on a
     * preceding setSizeFromRange.
     */
    int m_nHeaderRows;
    int m_nFooterRows;
    int m_nLeftColumns;
    int m_nRightColumns;
    /**
     * Pattern height. It is the length of the per-row arrays in slots 0 to 3 and the modulus
     * applyFormat uses to cycle the middle rows.
     */
    int m_nRows;
    /**
     * When set, middle cells alternate between two variants: slot 2 exists as the alternate middle
     * rows, and the top and bottom slots hold two entries instead of one.
     */
    boolean m_bTwoColumns;
    /**
     * Manager that setPropMgr attaches to every stored cell property. It may be null, and each
     * caller of setPropMgr catches exceptions thrown from it.
     */
    CellPropertyMgr m_pManager;
    boolean m_bDefault;
    String m_strName;
    /**
     * Each corner keeps a single value, which applyFormat uses for every cell of that corner block
     * whatever its size.
     */
    CellProperty[] m_aCornerProperty = new CellProperty[AF_NUMBEROFCORNERS];
    // slots 0..3 hold the repeating middle rows, slots 4 and 5 the top and bottom rows
    CellProperty[][] m_papProperty = new CellProperty[AF_COLUMSINARRAY][];
    Background[] m_aCornerBackProperty = new Background[AF_NUMBEROFCORNERS];
    Background[][] m_papBackProperty = new Background[AF_COLUMSINARRAY][];
    Border[] m_aCornerBorderProperty = new Border[AF_NUMBEROFCORNERS];
    Border[][] m_papBorderProperty = new Border[AF_COLUMSINARRAY][];
    CellProperty m_EntireBG;
    /**
     * Object id exposed through getOID and setOID. The constructor gives it -2 until setOID
     * replaces it.
     */
    long m_lOID;
    boolean preview;

    public Format() {
        m_lOID = -2L;
    }

    public Format(String s, boolean defaultFormat) {
        this();
        m_strName = s;
        m_bDefault = defaultFormat;
    }

    public void setName(String s) {
        m_strName = s;
    }

    public void setDefault(boolean defaultFormat) {
        m_bDefault = defaultFormat;
    }

    public String getName() {
        return m_strName;
    }

    public boolean isDefault() {
        return m_bDefault;
    }

    public boolean setProperty(CellProperty property, int position) {
        return setProperty(property, position, 0);
    }

    public boolean setProperty(CellProperty property, int position, int row) {
        return setProperty(property, position, row, false);
    }

    /**
     * Stores property in the corner or slot chosen by position. For example, position 7 with row 2
     * writes m_papProperty[3][2], position 5 with alternate writes slot 2, and position 8 with
     * alternate writes m_papProperty[4][1]. Only the corner case reports true; slot writes report
     * false. The slot arrays must already be allocated by setRows and setColumns, or the write
     * throws a NullPointerException, and a row at or past the pattern height throws
     * ArrayIndexOutOfBoundsException.
     */
    public boolean setProperty(CellProperty property, int position, int row,
                               boolean alternate) {
        if (position < AF_NUMBEROFCORNERS) {
            m_aCornerProperty[position] = property;
            return true;
        } else {
            if (position >= AF_MIDDLELEFT
                    && position <= AF_MIDDLERIGHT)
                m_papProperty[(position - AF_NUMBEROFCORNERS) + (alternate ? 1 : 0)][row]
                        = property;
            if (position == AF_TOP || position == AF_BOTTOM)
                m_papProperty[position - AF_NUMBEROFCORNERS][alternate ? 1 : 0] = property;
        }

        return false;
    }

    /**
     * Uses the same position-to-slot mapping and return values as setProperty, but writes into the
     * background arrays.
     */
    public boolean setBackProperty(Background background, int position, int row,
                                   boolean alternate) {
        if (position < AF_NUMBEROFCORNERS) {
            m_aCornerBackProperty[position] = background;
            return true;
        } else {
            if (position >= AF_MIDDLELEFT
                    && position <= AF_MIDDLERIGHT)
                m_papBackProperty[(position - AF_NUMBEROFCORNERS) + (alternate ? 1 : 0)][row]
                        = background;
            if (position == AF_TOP || position == AF_BOTTOM)
                m_papBackProperty[position - AF_NUMBEROFCORNERS][alternate ? 1 : 0] = background;
        }

        return false;
    }

    /**
     * Border counterpart of setProperty with the same mapping. FillColumn stores each sampled
     * cell's background and border through this setter and setBackProperty.
     */
    public boolean setBorderProperty(Border border, int position, int row, boolean alternate) {
        if (position < AF_NUMBEROFCORNERS) {
            m_aCornerBorderProperty[position] = border;
            return true;
        } else {
            if (position >= AF_MIDDLELEFT
                    && position <= AF_MIDDLERIGHT)
                m_papBorderProperty[(position - AF_NUMBEROFCORNERS) + (alternate ? 1 : 0)][row]
                        = border;
            if (position == AF_TOP || position == AF_BOTTOM)
                m_papBorderProperty[position - AF_NUMBEROFCORNERS][alternate ? 1 : 0] = border;
        }

        return false;
    }

    /**
     * Reallocates the per-row arrays of slots 0, 1 and 3, plus slot 2 only in two-column mode, to
     * the new height. All earlier row entries are dropped, so the pattern must be filled again
     * afterwards, as getData and createQuickFormat do. The manager is then reapplied, and because
     * the fresh arrays are empty, setPropMgr's row loops stop at the first null entry.
     */
    void setRows(int rows) {
        for (int j = 0; j < AF_NUMBEROFCORNERS; j++)
            if (j == 2 && m_bTwoColumns || j != 2) {
                m_papProperty[j] = new CellProperty[rows];
                m_papBackProperty[j] = new Background[rows];
                m_papBorderProperty[j] = new Border[rows];
            }

        m_nRows = rows;
        try {
            setPropMgr(m_pManager);
        } catch (Exception _ex) {
        }
    }

    /**
     * Sizes slots 4 and 5, the top and bottom edges, to two variants in two-column mode or one
     * otherwise, and creates or removes slot 2 using the current m_nRows. AF_MIDDLELEFT and
     * AF_MIDDLE serve here only as the numbers 4 and 5. Slot 2's length comes from m_nRows while
     * setRows reads m_bTwoColumns, so calling both, in either order, leaves every slot sized to
     * the current height and mode.
     */
    void setColumns(boolean twoColumns) {
        m_papProperty[AF_MIDDLELEFT] = new CellProperty[(twoColumns ? 1 : 0) + 1];
        m_papProperty[AF_MIDDLE] = new CellProperty[(twoColumns ? 1 : 0) + 1];
        m_papBackProperty[AF_MIDDLELEFT] = new Background[(twoColumns ? 1 : 0) + 1];
        m_papBackProperty[AF_MIDDLE] = new Background[(twoColumns ? 1 : 0) + 1];
        m_papBorderProperty[AF_MIDDLELEFT] = new Border[(twoColumns ? 1 : 0) + 1];
        m_papBorderProperty[AF_MIDDLE] = new Border[(twoColumns ? 1 : 0) + 1];
        m_papProperty[2] = twoColumns ? new CellProperty[m_nRows] : null;
        m_papBackProperty[2] = twoColumns ? new Background[m_nRows] : null;
        m_papBorderProperty[2] = twoColumns ? new Border[m_nRows] : null;
        m_bTwoColumns = twoColumns;
        try {
            setPropMgr(m_pManager);
        } catch (NullPointerException _ex) {
        }
    }

    /**
     * Attaches propertyMgr to every stored cell property and then remembers it. Row slots 0 to 3
     * are walked up to the pattern height and edge slots 4 and 5 up to the variant count. Each
     * walk stops at the first null entry, so entries after a gap are not visited. Only the cell
     * property arrays are visited, not the background or border arrays.
     */
    void setPropMgr(CellPropertyMgr propertyMgr) {
        for (int i = 0; i < AF_NUMBEROFCORNERS; i++) {
            if (m_papProperty[i] == null)
                continue;
            if (m_papProperty[i].length == 0)
                continue;
            for (int j = 0; j < GetHeight() && m_papProperty[i][j] != null;
                 j++)
                m_papProperty[i][j].setPropertyMgr(propertyMgr);

        }

        for (int k = AF_MIDDLELEFT; k < AF_COLUMSINARRAY; k++) {
            if (m_papProperty[k] == null)
                continue;
            if (m_papProperty[k].length == 0)
                continue;
            for (int l = 0;
                 l <= (IsWide() ? 1 : 0) && m_papProperty[k][l] != null;
                 l++)
                m_papProperty[k][l].setPropertyMgr(propertyMgr);

        }

        for (int corner = 0; corner < AF_NUMBEROFCORNERS; corner++)
            if (m_aCornerProperty[corner] != null)
                m_aCornerProperty[corner].setPropertyMgr(propertyMgr);

        // Assigned last, so the field keeps the old manager if attaching throws partway through.
        m_pManager = propertyMgr;
    }

    /**
     * This applies the format to the range. The range is split into header rows, left columns,
     * footer rows and right columns, as detected from the range's own content. applyPattern
     * selects the background, applyFontColor the text colour, and applyWidth and applyBackground
     * are not read.
     */
    public void applyFormat(corel.quattro.engine.Range range,
                            boolean applyNumber, boolean applyBorder, boolean applyFont,
                            boolean applyPattern, boolean applyAlignment,
                            boolean applyFontColor, boolean applyWidth,
                            boolean applyBackground, boolean showPreview) {
        preview = showPreview;
        corel.quattro.engine.Page page = range.getPage();
        Rectangle rangeRect = getRangeRect(range);
        // getRangeRect returns inclusive spans, so one is added to get row and column counts. For
        // rows 2 to 6 that gives height 4 and rows = 5.
        int rows = rangeRect.height + 1;
        int columns = rangeRect.width + 1;
        // A preview calls clearBlockProperty with no rectangle, while a real apply clears only the
        // target rectangle. rangeRect still holds inclusive spans at this point, the same form
        // setBackground builds for the page block calls.
        if (showPreview)
            page.clearBlockProperty();
        else
            page.clearBlockProperty(rangeRect);
        // Section sizes are detected from the target's own content, not taken from the stored
        // pattern. Header and left counts come first because the right-edge detector takes both as
        // input and the footer detector takes the left count. For example, 8 rows whose numbers
        // start in the third row give 2 header rows.
        int headerRows = getNumHeaderRows(range);
        int leftColumns = getNumLeftColumns(range);
        int footerRows = getNumFooterRows(range, headerRows, leftColumns);
        int rightColumns = getNumRightColumns(range, leftColumns, headerRows);
        m_nHeaderRows = headerRows;
        m_nFooterRows = footerRows;
        m_nLeftColumns = leftColumns;
        m_nRightColumns = rightColumns;
        // The cells are consumed row-major, so cellIndex must advance exactly once per cell in the
        // same order as the loops below: header, then middle, then footer rows, and within each row
        // the left, middle and right cells.
        Vector cells = rangeEnum(range, true);
        int cellIndex = 0;
        // In header rows, corner cells take the top-left and top-right corner properties, and the
        // edge flags outline each corner block. In a 2-by-2 top-left block, the cell at row 0,
        // column 1 keeps only its top and right border sides.
        for (int row = 0; row < headerRows; row++) {
            for (int col = 0; col < leftColumns; col++) {
                corel.quattro.engine.Cell cell = (corel.quattro.engine.Cell) cells
                        .elementAt(cellIndex++);
                setCellProperty(cell, getProperty(AF_TOPLEFT),
                        cell.getProperty(),
                        row == 0, col == leftColumns - 1, row == headerRows - 1,
                        col == 0, applyNumber, applyBorder, applyFont, applyPattern,
                        applyAlignment, applyFontColor, showPreview, page);
                setBorder(new Rectangle(rangeRect.x + col, rangeRect.y + row, 1,
                                1), getBorderProperty(AF_TOPLEFT, 0, false), row == 0,
                        col == leftColumns - 1, row == headerRows - 1, col == 0,
                        applyBorder, page);
            }

            int middleNo = 0;
            // (columns - leftColumns) - rightColumns is the middle width. With 7 columns, 1 left
            // and 2 right it is 4.
            for (int col = 0; col < (columns - leftColumns) - rightColumns; col++) {
                corel.quattro.engine.Cell cell = (corel.quattro.engine.Cell) cells
                        .elementAt(cellIndex++);
                // In two-column mode, middle cells alternate between the first and second variant.
                // middleNo % 2 is nonzero on every second column. In single-column mode the modulus
                // is 1, so the result is always false.
                setCellProperty(cell, getProperty(AF_TOP, 0, middleNo
                                        % ((IsWide() ? 1 : 0) + 1) != 0),
                        cell.getProperty(),
                        row == 0, true, row == headerRows - 1,
                        true, applyNumber, applyBorder, applyFont, applyPattern,
                        applyAlignment, applyFontColor, showPreview, page);
                // Header middle borders always come from the first top variant, even in two-column
                // mode. They keep left and right sides on every cell, so only their top and bottom
                // depend on the row.
                setBorder(
                        new Rectangle(rangeRect.x + leftColumns + col, rangeRect.y + row, 1,
                                1), getBorderProperty(AF_TOP, 0, false),
                        row == 0, true, row == headerRows - 1, true,
                        applyBorder, page);
                middleNo++;
            }

            // Right-edge cells start at column offset columns - rightColumns. With 7 columns and 2
            // right columns they are offsets 5 and 6.
            for (int col = 0; col < rightColumns; col++) {
                corel.quattro.engine.Cell cell = (corel.quattro.engine.Cell) cells
                        .elementAt(cellIndex++);
                setCellProperty(cell, getProperty(AF_TOPRIGHT),
                        cell.getProperty(),
                        row == 0, col == rightColumns - 1, row == headerRows - 1,
                        col == 0, applyNumber, applyBorder, applyFont, applyPattern,
                        applyAlignment, applyFontColor, showPreview, page);
                setBorder(new Rectangle(rangeRect.x + (columns - rightColumns) + col,
                                rangeRect.y + row, 1, 1),
                        getBorderProperty(AF_TOPRIGHT, 0, false),
                        row == 0, col == rightColumns - 1, row == headerRows - 1, col == 0,
                        applyBorder, page);
            }

        }

        // Header backgrounds are laid as three blocks after the header cells, sized in cell
        // counts. A section with zero columns or rows is skipped inside setBackground, and each
        // block is laid only when applyPattern is set.
        setBackground(new Rectangle(rangeRect.x, rangeRect.y, leftColumns, headerRows),
                getBackProperty(AF_TOPLEFT, 0, false), applyPattern,
                showPreview, page);
        setBackground(new Rectangle(rangeRect.x + leftColumns, rangeRect.y,
                        (columns - leftColumns) - rightColumns,
                        headerRows), getBackProperty(AF_TOP, 0, false), applyPattern,
                showPreview, page);
        setBackground(new Rectangle(rangeRect.x + (columns - rightColumns), rangeRect.y,
                        rightColumns, headerRows),
                getBackProperty(AF_TOPRIGHT, 0, false), applyPattern,
                showPreview, page);
        int middleRow = 0;
        // Middle rows repeat the stored pattern. middleRow % GetHeight() cycles through the pattern
        // rows, so a pattern of height 2 over 5 middle rows uses rows 0, 1, 0, 1, 0. A height of 0
        // would make this modulus throw.
        for (int row = 0; row < (rows - headerRows) - footerRows; row++) {
            // Middle-left cells use pattern row middleRow % GetHeight() from slot 0 and pass true
            // for top and bottom. Every middle row therefore keeps the top and bottom sides of its
            // left-edge border, while left and right sides are kept only on the outer columns of
            // the block.
            for (int col = 0; col < leftColumns; col++) {
                corel.quattro.engine.Cell cell = (corel.quattro.engine.Cell) cells
                        .elementAt(cellIndex++);
                setCellProperty(cell,
                        getProperty(AF_MIDDLELEFT, middleRow % GetHeight()),
                        cell
                                .getProperty(), true, col == leftColumns - 1, true, col == 0,
                        applyNumber, applyBorder, applyFont, applyPattern, applyAlignment,
                        applyFontColor, showPreview, page);
                setBorder(new Rectangle(rangeRect.x + col, rangeRect.y + headerRows
                                + middleRow, 1, 1),
                        getBorderProperty(AF_MIDDLELEFT, middleRow % GetHeight(),
                                false), true, col == leftColumns - 1, true, col == 0,
                        applyBorder, page);
            }

            int middleNo = 0;
            for (int col = 0; col < (columns - leftColumns) - rightColumns; col++) {
                corel.quattro.engine.Cell cell = (corel.quattro.engine.Cell) cells
                        .elementAt(cellIndex++);
                setCellProperty(cell, getProperty(AF_MIDDLE, middleRow
                                        % GetHeight(), middleNo % ((IsWide() ? 1 : 0) + 1) != 0),
                        cell.getProperty(),
                        true, true, true, true, applyNumber,
                        applyBorder, applyFont, applyPattern, applyAlignment, applyFontColor,
                        showPreview, page);
                // Middle-section backgrounds are laid per cell rather than as a block, because the
                // variant alternates across columns and the pattern row changes down the rows.
                // With two columns and height 2, the cell at middle row 3, middle column 1 takes
                // pattern row 1 of slot 2.
                setBackground(new Rectangle(rangeRect.x + leftColumns + col, rangeRect.y
                                + headerRows + middleRow, 1, 1),
                        getBackProperty(AF_MIDDLE, middleRow % GetHeight(), middleNo
                                        % ((IsWide() ? 1 : 0) + 1) != 0), applyPattern,
                        showPreview, page);
                setBorder(new Rectangle(rangeRect.x + leftColumns + col, rangeRect.y + headerRows
                                + middleRow, 1, 1),
                        getBorderProperty(AF_MIDDLE, middleRow % GetHeight(), middleNo
                                        % ((IsWide() ? 1 : 0) + 1) != 0), true,
                        true, true, true, applyBorder, page);
                middleNo++;
            }

            for (int col = 0; col < rightColumns; col++) {
                corel.quattro.engine.Cell cell = (corel.quattro.engine.Cell) cells
                        .elementAt(cellIndex++);
                setCellProperty(cell,
                        getProperty(AF_MIDDLERIGHT, middleRow % GetHeight()),
                        cell
                                .getProperty(), true, col == rightColumns - 1, true, col == 0,
                        applyNumber, applyBorder, applyFont, applyPattern, applyAlignment,
                        applyFontColor, showPreview, page);
                setBorder(new Rectangle(rangeRect.x + (columns - rightColumns) + col,
                                rangeRect.y + headerRows + middleRow, 1, 1),
                        getBorderProperty(AF_MIDDLERIGHT, middleRow % GetHeight(),
                                false), true, col == rightColumns - 1, true, col == 0,
                        applyBorder, page);
            }

            // Left and right backgrounds for this middle row go down as one-row blocks spanning
            // the left or right columns, always in the first variant.
            setBackground(new Rectangle(rangeRect.x, rangeRect.y + headerRows + middleRow,
                            leftColumns, 1), getBackProperty(AF_MIDDLELEFT,
                            middleRow % GetHeight(), false), applyPattern,
                    showPreview, page);
            setBackground(new Rectangle(rangeRect.x + (columns - rightColumns), rangeRect.y
                                    + headerRows + middleRow, rightColumns, 1),
                    getBackProperty(AF_MIDDLERIGHT, middleRow % GetHeight(), false),
                    applyPattern, showPreview, page);
            middleRow++;
        }

        // Footer rows mirror the header rows, using the bottom corners and slot 5. Row and edge
        // flags are measured within the footer, so footer row 0 is the top edge of that block.
        for (int row = 0; row < footerRows; row++) {
            for (int col = 0; col < leftColumns; col++) {
                corel.quattro.engine.Cell cell = (corel.quattro.engine.Cell) cells
                        .elementAt(cellIndex++);
                setCellProperty(cell, getProperty(AF_BOTTOMLEFT),
                        cell.getProperty(),
                        row == 0, col == leftColumns - 1, row == footerRows - 1, col == 0,
                        applyNumber, applyBorder, applyFont, applyPattern, applyAlignment,
                        applyFontColor, showPreview, page);
                setBorder(new Rectangle(rangeRect.x + col, rangeRect.y
                                + (rows - footerRows) + row, 1, 1),
                        getBorderProperty(AF_BOTTOMLEFT, 0, false), row == 0,
                        col == leftColumns - 1, row == footerRows - 1, col == 0, applyBorder, page);
            }

            int middleNo = 0;
            for (int col = 0; col < (columns - leftColumns) - rightColumns; col++) {
                corel.quattro.engine.Cell cell = (corel.quattro.engine.Cell) cells
                        .elementAt(cellIndex++);
                setCellProperty(cell, getProperty(AF_BOTTOM, 0, middleNo
                                        % ((IsWide() ? 1 : 0) + 1) != 0),
                        cell.getProperty(),
                        row == 0, true, row == footerRows - 1, true,
                        applyNumber, applyBorder, applyFont, applyPattern, applyAlignment,
                        applyFontColor, showPreview, page);
                setBorder(
                        new Rectangle(rangeRect.x + leftColumns + col, rangeRect.y
                                + (rows - footerRows) + row, 1, 1),
                        getBorderProperty(AF_BOTTOM, 0, false), row == 0, true,
                        row == footerRows - 1, true, applyBorder, page);
                middleNo++;
            }

            for (int col = 0; col < rightColumns; col++) {
                corel.quattro.engine.Cell cell = (corel.quattro.engine.Cell) cells
                        .elementAt(cellIndex++);
                setCellProperty(cell, getProperty(AF_BOTTOMRIGHT),
                        cell.getProperty(),
                        row == 0, col == rightColumns - 1, row == footerRows - 1, col == 0,
                        applyNumber, applyBorder, applyFont, applyPattern, applyAlignment,
                        applyFontColor, showPreview, page);
                setBorder(new Rectangle(rangeRect.x + (columns - rightColumns) + col,
                                rangeRect.y + (rows - footerRows) + row, 1, 1),
                        getBorderProperty(AF_BOTTOMRIGHT, 0, false), row == 0,
                        col == rightColumns - 1, row == footerRows - 1, col == 0, applyBorder,
                        page);
            }

        }

        // Footer background blocks start at offset rows - footerRows from the range top. With 10
        // rows and 2 footer rows that is offset 8.
        setBackground(new Rectangle(rangeRect.x, rangeRect.y + (rows - footerRows), leftColumns,
                        footerRows),
                getBackProperty(AF_BOTTOMLEFT, 0, false), applyPattern, showPreview,
                page);
        setBackground(new Rectangle(rangeRect.x + leftColumns, rangeRect.y + (rows - footerRows),
                        (columns - leftColumns) - rightColumns, footerRows),
                getBackProperty(AF_BOTTOM, 0, false), applyPattern, showPreview, page);
        setBackground(new Rectangle(rangeRect.x + (columns - rightColumns), rangeRect.y
                                + (rows - footerRows), rightColumns, footerRows),
                getBackProperty(AF_BOTTOMRIGHT, 0, false), applyPattern, showPreview,
                page);
    }

    boolean IsWide() {
        return m_bTwoColumns;
    }

    int GetHeight() {
        return m_nRows;
    }

    CellProperty getProperty(int position) {
        return getProperty(position, 0, false);
    }

    CellProperty getProperty(int position, int row) {
        return getProperty(position, row, false);
    }

    /**
     * Before every lookup the current manager is reattached to all stored properties, and a
     * NullPointerException from that pass is ignored so the lookup still proceeds. Corners return
     * directly. An alternate request in single-column mode returns null, as does a middle row at
     * or past the pattern height; codes above 9 also return null.
     */
    CellProperty getProperty(int position, int row, boolean alternate) {
        try {
            setPropMgr(m_pManager);
        } catch (NullPointerException _ex) {
        }
        if (position < AF_NUMBEROFCORNERS)
            return m_aCornerProperty[position];
        if (alternate && !m_bTwoColumns)
            return null;
        if (position >= AF_MIDDLELEFT
                && position <= AF_MIDDLERIGHT && row >= m_nRows)
            return null;
        if (position >= AF_MIDDLELEFT
                && position <= AF_MIDDLERIGHT)
            return m_papProperty[(position - AF_NUMBEROFCORNERS) + (alternate ? 1 : 0)][row];
        if (position == AF_TOP || position == AF_BOTTOM)
            return m_papProperty[position - AF_NUMBEROFCORNERS][alternate ? 1 : 0];
        else
            return null;
    }

    /**
     * Makes the same checks as getProperty but does not reattach a manager. applyFormat passes a
     * null result on to setBackground, which then lays nothing.
     */
    Background getBackProperty(int position, int row, boolean alternate) {
        if (position < AF_NUMBEROFCORNERS)
            return m_aCornerBackProperty[position];
        if (alternate && !m_bTwoColumns)
            return null;
        if (position >= AF_MIDDLELEFT
                && position <= AF_MIDDLERIGHT && row >= m_nRows)
            return null;
        if (position >= AF_MIDDLELEFT
                && position <= AF_MIDDLERIGHT)
            return m_papBackProperty[(position - AF_NUMBEROFCORNERS) + (alternate ? 1 : 0)][row];
        if (position == AF_TOP || position == AF_BOTTOM)
            return m_papBackProperty[position - AF_NUMBEROFCORNERS][alternate ? 1 : 0];
        else
            return null;
    }

    /**
     * Border counterpart of getBackProperty. A null result makes setBorder return without touching
     * the page.
     */
    Border getBorderProperty(int position, int row, boolean alternate) {
        if (position < AF_NUMBEROFCORNERS)
            return m_aCornerBorderProperty[position];
        if (alternate && !m_bTwoColumns)
            return null;
        if (position >= AF_MIDDLELEFT
                && position <= AF_MIDDLERIGHT && row >= m_nRows)
            return null;
        if (position >= AF_MIDDLELEFT
                && position <= AF_MIDDLERIGHT)
            return m_papBorderProperty[(position - AF_NUMBEROFCORNERS) + (alternate ? 1 : 0)][row];
        if (position == AF_TOP || position == AF_BOTTOM)
            return m_papBorderProperty[position - AF_NUMBEROFCORNERS][alternate ? 1 : 0];
        else
            return null;
    }

    /**
     * This builds the cell's new property from the format's property combined with the page
     * default, and adds the page default font if none resulted. If combining fails, it falls back
     * to the page default alone. onTop to onLeft are edge positions and are not read here.
     */
    void setCellProperty(corel.quattro.engine.Cell cell, CellProperty formatProperty,
                         ICellProperty existing, boolean onTop, boolean onRight, boolean onBottom,
                         boolean onLeft, boolean applyNumber, boolean applyBorder,
                         boolean applyFont, boolean applyPattern, boolean applyAlignment,
                         boolean applyFontColor, boolean showPreview,
                         corel.quattro.engine.Page page) {
        CellProperty newProperty = new CellProperty();
        CellProperty existingProperty = (CellProperty) existing;
        // If combining or the font lookup throws, the cell starts from a plain copy of the page
        // default. If that copy fails too, newProperty stays as constructed.
        try {
            newProperty.copyFrom(CellProperty.combine(formatProperty, page
                    .getDefaultProperty()));
            if (newProperty.getFont() == null)
                newProperty.setFont(page.getDefaultProperty().getFont());
        } catch (Exception _ex) {
            try {
                newProperty.copyFrom(page.getDefaultProperty());
            } catch (Exception _ex2) {
            }
        }
        // A preview attaches the book's own manager, while a real apply uses the format's manager.
        if (showPreview)
            newProperty.setPropertyMgr(page.getBook().getPropertyMgr());
        else
            newProperty.setPropertyMgr(m_pManager);
        // Only a real apply merges in the cell's existing property through CellProperty.combine.
        // If that merge throws, copyFrom is not reached and the earlier result stands.
        if (!showPreview)
            try {
                newProperty.copyFrom(CellProperty.combine(newProperty,
                        existingProperty));
            } catch (Exception _ex) {
            }
        // For each attribute the format does not apply, the cell keeps its own value if it has
        // one. The page default is used instead when the cell has none or in preview. This covers
        // alignment (applyAlignment), number format (applyNumber), font (applyFont) and text colour
        // (applyFontColor).
        if (!applyAlignment)
            if (existingProperty != null && existingProperty.getAlignment() != null
                    && !showPreview)
                newProperty.setAlignment(existingProperty.getAlignment());
            else
                newProperty.setAlignment(page.getDefaultProperty()
                        .getAlignment());
        // In preview the existing cell is never consulted here, so a preview shows only format and
        // default values.
        if (!applyNumber)
            if (existingProperty != null && existingProperty.getFormat() != null
                    && !showPreview)
                newProperty.setFormat(existingProperty.getFormat());
            else
                newProperty.setFormat(page.getDefaultProperty().
                        getFormat());
        if (!applyFont)
            if (existingProperty != null && existingProperty.getFont() != null
                    && !showPreview)
                newProperty.setFont(existingProperty.getFont());
            else
                newProperty.setFont(page.getDefaultProperty().getFont());
        if (!applyFontColor)
            if (existingProperty != null && existingProperty.getTextColor() != null
                    && !showPreview)
                newProperty.setTextColor(existingProperty.getTextColor());
            else
                newProperty.setTextColor(page.getDefaultProperty()
                        .getTextColor());
        // This call is the only place the section loops write a cell's property. applyBorder and
        // applyPattern reach this method but are not read in it; borders and patterns go through
        // setBorder and setBackground instead.
        cell.setCellProperty(newProperty);
    }

    /**
     * area carries cell counts, but the page block API takes inclusive spans, so one is
     * subtracted from the width and height. A 3-by-1 section becomes width 2 and height 0. Nothing
     * is laid unless apply (background applied) is set.
     */
    void setBackground(Rectangle area, Background background, boolean apply,
                       boolean showPreview, corel.quattro.engine.Page page) {
        if (background == null)
            return;
        if (page == null)
            return;
        if (area.width == 0 || area.height == 0)
            return;
        if (apply) {
            Background newBackground = new Background(background);
            if (newBackground == null)
                newBackground = page.getBackground();
            page.addBackgroundPropBlock(newBackground, new Rectangle(
                    area.x, area.y, area.width - 1,
                    area.height - 1), false);
        }
    }

    /**
     * onTop, onRight, onBottom and onLeft say whether the cell lies on the top, right, bottom or
     * left edge of its section. A side not on the edge has its colour and style cleared, so only
     * the section outline is drawn. Middle-section cells pass true for every side and keep all
     * four.
     */
    void setBorder(Rectangle area, Border border, boolean onTop,
                   boolean onRight, boolean onBottom, boolean onLeft, boolean apply,
                   corel.quattro.engine.Page page) {
        if (border == null)
            return;
        if (page == null)
            return;
        if (area.width == 0 || area.height == 0)
            return;
        if (apply) {
            Border newBorder = new Border(border);
            if (newBorder == null)
                return;
            // Sides are cleared on newBorder, which is built from the pattern border. The cleared
            // style is 0 and the cleared colour is null.
            if (!onTop) {
                newBorder.setTopColor(null);
                newBorder.setTopStyle(0);
            }
            if (!onBottom) {
                newBorder.setBottomColor(null);
                newBorder.setBottomStyle(0);
            }
            if (!onLeft) {
                newBorder.setLeftColor(null);
                newBorder.setLeftStyle(0);
            }
            if (!onRight) {
                newBorder.setRightColor(null);
                newBorder.setRightStyle(0);
            }
            // width - 1 and height - 1 turn the one-cell area into spans of 0 by 0, as
            // setBackground does.
            page.addBorderPropBlock(newBorder, new Rectangle(area.x,
                            area.y, area.width - 1, area.height - 1));
        }
    }

    /**
     * This lists every cell of the range, and bounds given in reverse order are normalised first.
     * rowMajor true gives row-major order and false gives column-major order. findCell is always
     * called with the row first, and with true as its third argument.
     */
    Vector rangeEnum(corel.quattro.engine.Range range, boolean rowMajor) {
        Table page = range.getPage();
        int top;
        int bottom;
        if (range.bottomRow < range.topRow) {
            top = range.bottomRow;
            bottom = range.topRow;
        } else {
            top = range.topRow;
            bottom = range.bottomRow;
        }
        int left;
        int right;
        if (range.rightColumn < range.leftColumn) {
            left = range.rightColumn;
            right = range.leftColumn;
        } else {
            left = range.leftColumn;
            right = range.rightColumn;
        }
        // Choosing outer and inner bounds by order lets one double loop serve both orders. Callers
        // rely on the resulting index: rowOffset * columns + colOffset for row-major, and
        // colOffset * rows + rowOffset for column-major.
        int outerFirst = !rowMajor ? left : top;
        int innerFirst = !rowMajor ? top : left;
        int outerLast = !rowMajor ? right : bottom;
        int innerLast = !rowMajor ? bottom : right;
        Vector cells = new Vector();
        for (int outer = outerFirst; outer <= outerLast; outer++) {
            for (int inner = innerFirst; inner <= innerLast; inner++) {
                corel.quattro.engine.Cell cell;
                if (!rowMajor)
                    cell = page.findCell(inner, outer, true);
                else
                    cell = page.findCell(outer, inner, true);
                cells.addElement(cell);
            }

        }

        return cells;
    }

    /**
     * Normalises reversed bounds and returns the top-left corner with inclusive spans. A range
     * from row 7 back to row 3 over columns 2 to 4 gives x 2, y 3, width 2 and height 4.
     */
    Rectangle getRangeRect(corel.quattro.engine.Range range) {
        int top;
        int bottom;
        if (range.bottomRow < range.topRow) {
            top = range.bottomRow;
            bottom = range.topRow;
        } else {
            top = range.topRow;
            bottom = range.bottomRow;
        }
        int left;
        int right;
        if (range.rightColumn < range.leftColumn) {
            left = range.rightColumn;
            right = range.leftColumn;
        } else {
            left = range.leftColumn;
            right = range.rightColumn;
        }
        return new Rectangle(left, top, right - left, bottom - top);
    }

    /**
     * Returns the zero-based row offset of the first row holding a cell whose data type is 1, 3 or
     * 4, which equals the number of rows above it. Data in the top row gives 0 header rows, and a
     * range with none of these types gives 1. The scan continues after a match, but only the first
     * hit is kept.
     */
    int getNumHeaderRows(corel.quattro.engine.Range range) {
        Vector cells = rangeEnum(range, true);
        int firstDataRow = -1;
        int cellIndex = 0;
        Rectangle rangeRect = getRangeRect(range);
        int rows = rangeRect.height + 1;
        int columns = rangeRect.width + 1;
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                corel.quattro.engine.Cell cell = (corel.quattro.engine.Cell) cells
                        .elementAt(cellIndex++);
                if (cell.getDataType() == 1 || cell.getDataType() == 4
                             || cell.getDataType() == 3)
                    if (firstDataRow == -1)
                        firstDataRow = row;
            }

        }

        if (firstDataRow == -1)
            firstDataRow = 1;
        return firstDataRow;
    }

    /**
     * Column-major counterpart of getNumHeaderRows. For example, such cells first appearing in the
     * second column give 1 left column, and none at all gives 1.
     */
    int getNumLeftColumns(corel.quattro.engine.Range range) {
        Vector cells = rangeEnum(range, false);
        int firstDataCol = -1;
        int cellIndex = 0;
        Rectangle rangeRect = getRangeRect(range);
        int rows = rangeRect.height + 1;
        int columns = rangeRect.width + 1;
        for (int col = 0; col < columns; col++) {
            for (int row = 0; row < rows; row++) {
                corel.quattro.engine.Cell cell = (corel.quattro.engine.Cell) cells
                        .elementAt(cellIndex++);
                if (cell.getDataType() == 1 || cell.getDataType() == 4
                             || cell.getDataType() == 3)
                    if (firstDataCol == -1)
                        firstDataCol = col;
            }

        }

        if (firstDataCol == -1)
            firstDataCol = 1;
        return firstDataCol;
    }

    /**
     * A footer row is one whose first middle-column cell (column leftColumns) is a formula
     * referring only to cells inside the range. The count runs from the start of the last run of
     * such rows to the bottom of the range. With 6 rows, 1 header row and flags F F T F T, the last
     * run starts at index 4, so 5 - 4 = 1. Ranges under 3 rows have no footer.
     */
    int getNumFooterRows(corel.quattro.engine.Range range, int headerRows, int leftColumns) {
        Rectangle rangeRect = getRangeRect(range);
        int rows = rangeRect.height + 1;
        int columns = rangeRect.width + 1;
        if (rows < 3)
            return 0;
        if (headerRows == -1)
            getNumHeaderRows(range);
        if (leftColumns == -1)
            leftColumns = getNumLeftColumns(range);
        // The header count is recomputed here from the range, not taken from headerRows, and it
        // sizes the flag array.
        int detectedHeaderRows = getNumHeaderRows(range);
        boolean[] formulaRow = new boolean[rows - detectedHeaderRows];
        for (int i = 0; i < formulaRow.length; i++)
            formulaRow[i] = false;

        Vector cells = rangeEnum(range, true);
        int cellIndex = 0;
        // Each row of the row-major vector is columns cells wide: leftColumns are skipped, one is
        // read and columns - leftColumns - 1 are skipped.
        for (int row = 0; row < detectedHeaderRows; row++) {
            for (int col = 0; col < columns; col++)
                cellIndex++;

        }

        // Only the cell at column offset leftColumns is tested, so a formula elsewhere in the row
        // does not flag that row.
        for (int row = detectedHeaderRows; row < rows; row++) {
            for (int col = 0; col < leftColumns; col++)
                cellIndex++;

            corel.quattro.engine.Cell cell = (corel.quattro.engine.Cell) cells
                    .elementAt(cellIndex++);
            if (cell.getDataType() == 4 && isInRange(cell.getFormulaObject(), range))
                formulaRow[row - detectedHeaderRows] = true;
            for (int col = leftColumns + 1; col < columns; col++)
                cellIndex++;

        }

        int footerRows = 0;
        boolean inRun = false;
        // inRun resets on each unflagged row, so a later run restarts the count. A run that ends
        // before the bottom still counts from its start: flags F T F after the header give 3 - 1 =
        // 2.
        for (int i = 0; i < formulaRow.length; i++) {
            if (formulaRow[i] && !inRun) {
                footerRows = (rows - detectedHeaderRows) - i;
                inRun = true;
            }
            if (!formulaRow[i])
                inRun = false;
        }

        return footerRows;
    }

    /**
     * This is the column-wise counterpart of getNumFooterRows. It flags columns whose cell in row
     * headerRows is an in-range formula and counts from the last run of flagged columns to the
     * right edge.
     */
    int getNumRightColumns(corel.quattro.engine.Range range, int leftColumns, int headerRows) {
        Rectangle rangeRect = getRangeRect(range);
        int rows = rangeRect.height + 1;
        int columns = rangeRect.width + 1;
        // Ranges under 3 columns have no right edge.
        if (columns < 3)
            return 0;
        if (leftColumns == -1)
            leftColumns = getNumLeftColumns(range);
        if (headerRows == -1)
            headerRows = getNumHeaderRows(range);
        boolean[] formulaColumn = new boolean[columns - leftColumns];
        for (int i = 0; i < formulaColumn.length; i++)
            formulaColumn[i] = false;

        Vector cells = rangeEnum(range, false);
        int cellIndex = 0;
        // In column-major order, the left columns are skipped whole. Each remaining column then
        // skips its header cells, reads the cell in row headerRows and skips the rest, so each
        // pass consumes rows cells.
        for (int col = 0; col < leftColumns; col++) {
            for (int row = 0; row < rows; row++)
                cells.elementAt(cellIndex++);

        }

        for (int col = leftColumns; col < columns; col++) {
            for (int row = 0; row < headerRows; row++)
                cells.elementAt(cellIndex++);

            corel.quattro.engine.Cell cell = (corel.quattro.engine.Cell) cells
                    .elementAt(cellIndex++);
            if (cell.getDataType() == 4 && isInRange(cell.getFormulaObject(), range))
                formulaColumn[col - leftColumns] = true;
            for (int row = headerRows + 1; row < rows; row++)
                cells.elementAt(cellIndex++);

        }

        int rightColumns = 0;
        boolean inRun = false;
        // With 6 columns, 1 left column and flags T F T T F, the last run starts at index 2,
        // giving 5 - 2 = 3.
        for (int i = 0; i < formulaColumn.length; i++) {
            if (formulaColumn[i] && !inRun) {
                rightColumns = (columns - leftColumns) - i;
                inRun = true;
            }
            if (!formulaColumn[i])
                inRun = false;
        }

        return rightColumns;
    }

    /**
     * Returns true only when the formula has at least one precedent inside the range bounds and
     * none outside. A RangePos counts as inside only if it lies wholly within. Precedents of other
     * types count neither way, so a formula with neither kind returns false. Every false result
     * also prints a line to standard output.
     */
    boolean isInRange(corel.quattro.engine.Formula formula, corel.quattro.engine.Range range) {
        Vector precedents = formula.listPrecedencts();
        boolean anyInside = false;
        boolean anyOutside = false;
        Rectangle rangeRect = getRangeRect(range);
        int left = rangeRect.x;
        int right = rangeRect.x + rangeRect.width;
        int top = rangeRect.y;
        int bottom = rangeRect.y + rangeRect.height;
        for (int i = 0; i < precedents.size(); i++) {
            Object precedent = precedents.elementAt(i);
            if (precedent instanceof CellPos) {
                CellPos cellpos = (CellPos) precedent;
                if (cellpos.nCol >= left && cellpos.nCol <= right
                        && cellpos.nRow >= top && cellpos.nRow <= bottom)
                    anyInside = true;
                else
                    anyOutside = true;
            } else if (precedent instanceof RangePos) {
                RangePos rangepos = (RangePos) precedent;
                if (rangepos.getLeft() >= left && rangepos.getRight() <= right
                        && rangepos.getTop() >= top
                        && rangepos.getBottom() <= bottom)
                    anyInside = true;
                else
                    anyOutside = true;
            }
        }

        if (anyInside && !anyOutside)
            return true;
        System.out.println(" returns false");
        return false;
    }

    /**
     * Learns the pattern from range. setSizeFromRange must succeed first, because it allocates the
     * slot arrays and sets the section fields FillColumn reads. FillColumn then samples the left,
     * first middle, second middle and right columns as columns 0 to 3. For a range under 3 by 3 it
     * returns false and nothing is sampled.
     */
    public boolean createQuickFormat(corel.quattro.engine.Range range,
                                     corel.quattro.engine.Page page) {
        if (setSizeFromRange(range, page)) {
            for (int i = AF_TOPLEFT; i < AF_NUMBEROFCORNERS; i++)
                FillColumn(i, range, page);

            return true;
        } else
            return false;
    }

    /**
     * This samples one column of the range into one set of slots. column = 0 reads the first column
     * into the left slots. column = 1 reads the first middle column into the top, middle and bottom
     * slots. column = 2 reads the second middle column into the alternate slots. column = 3 reads
     * the first right column into the right slots.
     */
    void FillColumn(int column, corel.quattro.engine.Range range,
                    corel.quattro.engine.Page page) {
        // Column numbers outside 0 to 3 are ignored. Column 2 returns here in single-column mode
        // because its slot 2 arrays are null.
        if (column > AF_BOTTOMRIGHT || column < AF_TOPLEFT)
            return;
        if (m_papProperty[column] == null)
            return;
        if (m_papBackProperty[column] == null)
            return;
        if (m_papBorderProperty[column] == null)
            return;
        int headerRows = m_nHeaderRows;
        int footerRows = m_nFooterRows;
        int rightColumns = m_nRightColumns;
        int leftColumns = m_nLeftColumns;
        Vector cells = rangeEnum(range, false);
        int cellIndex = 0;
        Rectangle rangeRect = getRangeRect(range);
        int rows = rangeRect.height + 1;
        int columns = rangeRect.width + 1;
        // advance to the first cell of the column that is sampled for this slot
        if (column > 0) {
            for (int col = 0; col < leftColumns; col++) {
                for (int row = 0; row < rows; row++)
                    cellIndex++;

            }

        }
        if (column > 1)
            for (int row = 0; row < rows; row++)
                cellIndex++;

        // Together the skips put cellIndex at the top of the sampled column. With 6 rows, 5
        // columns, 1 left and 1 right, column 3 skips 6 + 6 + 2 * 6 = 24 cells, the top of column
        // offset 4.
        if (column > 2) {
            for (int col = 0; col < (columns - leftColumns - rightColumns) - 1; col++) {
                for (int row = 0; row < rows; row++)
                    cellIndex++;

            }

        }
        // Only the first header row is sampled. The other header rows are stepped over so that
        // cellIndex reaches the middle section.
        for (int row = 0; row < headerRows; row++) {
            if (row == 0) {
                if (column == AF_TOPLEFT) {
                    // The row offset is cellIndex % rows and the column offset is cellIndex / rows,
                    // because the vector is column-major.
                    int rowOffset = cellIndex % rows;
                    int colOffset = cellIndex / rows;
                    corel.quattro.engine.Cell cell = (corel.quattro.engine.Cell) cells
                            .elementAt(cellIndex++);
                    setProperty((CellProperty) cell.getProperty(),
                            AF_TOPLEFT);
                    if (page != null) {
                        // getCellBackground and getCellBorder take the row before the column, in
                        // absolute sheet coordinates: the rangeRect origin plus the offsets.
                        setBackProperty(page.getCellBackground(rangeRect.y
                                + rowOffset, rangeRect.x + colOffset),
                                AF_TOPLEFT, 0, false);
                        setBorderProperty(page.getCellBorder(rangeRect.y + rowOffset,
                                        rangeRect.x + colOffset),
                                AF_TOPLEFT, 0, false);
                    }
                }
                if (column == AF_TOPRIGHT) {
                    int rowOffset = cellIndex % rows;
                    int colOffset = cellIndex / rows;
                    corel.quattro.engine.Cell cell = (corel.quattro.engine.Cell) cells
                            .elementAt(cellIndex++);
                    setProperty((CellProperty) cell.getProperty(),
                            AF_TOP);
                    if (page != null) {
                        setBackProperty(page.getCellBackground(rangeRect.y
                                + rowOffset, rangeRect.x + colOffset),
                                AF_TOP, 0, false);
                        setBorderProperty(page.getCellBorder(rangeRect.y + rowOffset,
                                        rangeRect.x + colOffset),
                                AF_TOP, 0, false);
                    }
                }
                if (column == AF_TOPLEFT + 2) {
                    int rowOffset = cellIndex % rows;
                    int colOffset = cellIndex / rows;
                    corel.quattro.engine.Cell cell = (corel.quattro.engine.Cell) cells
                            .elementAt(cellIndex++);
                    setProperty((CellProperty) cell.getProperty(),
                            AF_TOP, 0, true);
                    if (page != null) {
                        setBackProperty(page.getCellBackground(rangeRect.y
                                + rowOffset, rangeRect.x + colOffset),
                                AF_TOP, 0, true);
                        setBorderProperty(page.getCellBorder(rangeRect.y + rowOffset,
                                        rangeRect.x + colOffset),
                                AF_TOP, 0, true);
                    }
                }
                if (column == AF_TOPLEFT + 3) {
                    int rowOffset = cellIndex % rows;
                    int colOffset = cellIndex / rows;
                    corel.quattro.engine.Cell cell = (corel.quattro.engine.Cell) cells
                            .elementAt(cellIndex++);
                    setProperty((CellProperty) cell.getProperty(),
                            AF_TOPRIGHT);
                    if (page != null) {
                        setBackProperty(page.getCellBackground(rangeRect.y
                                + rowOffset, rangeRect.x + colOffset),
                                AF_TOPRIGHT, 0, false);
                        setBorderProperty(page.getCellBorder(rangeRect.y + rowOffset,
                                        rangeRect.x + colOffset),
                                AF_TOPRIGHT, 0, false);
                    }
                }
            } else {
                cellIndex++;
            }
        }

        for (int row = 0; row < (rows - headerRows) - footerRows; row++) {
            // Middle rows beyond the pattern height are skipped, but cellIndex still advances past
            // them.
            if (row < GetHeight()) {
                // Pattern row r is taken from middle row r of the sample, so a height-2 pattern
                // keeps the first two middle rows of the column.
                if (column == AF_TOPLEFT) {
                    int rowOffset = cellIndex % rows;
                    int colOffset = cellIndex / rows;
                    corel.quattro.engine.Cell cell = (corel.quattro.engine.Cell) cells
                            .elementAt(cellIndex++);
                    setProperty((CellProperty) cell.getProperty(),
                            AF_MIDDLELEFT, row);
                    if (page != null) {
                        setBackProperty(page.getCellBackground(rangeRect.y
                                + rowOffset, rangeRect.x + colOffset),
                                AF_MIDDLELEFT, row, false);
                        setBorderProperty(page.getCellBorder(rangeRect.y + rowOffset,
                                        rangeRect.x + colOffset),
                                AF_MIDDLELEFT, row, false);
                    }
                }
                if (column == AF_TOPRIGHT) {
                    int rowOffset = cellIndex % rows;
                    int colOffset = cellIndex / rows;
                    corel.quattro.engine.Cell cell = (corel.quattro.engine.Cell) cells
                            .elementAt(cellIndex++);
                    setProperty((CellProperty) cell.getProperty(),
                            AF_MIDDLE, row);
                    if (page != null) {
                        setBackProperty(page.getCellBackground(rangeRect.y
                                + rowOffset, rangeRect.x + colOffset),
                                AF_MIDDLE, row, false);
                        setBorderProperty(page.getCellBorder(rangeRect.y + rowOffset,
                                        rangeRect.x + colOffset),
                                AF_MIDDLE, row, false);
                    }
                }
                if (column == AF_TOPLEFT + 2) {
                    int rowOffset = cellIndex % rows;
                    int colOffset = cellIndex / rows;
                    corel.quattro.engine.Cell cell = (corel.quattro.engine.Cell) cells
                            .elementAt(cellIndex++);
                    setProperty((CellProperty) cell.getProperty(),
                            AF_MIDDLE, row, true);
                    if (page != null) {
                        setBackProperty(page.getCellBackground(rangeRect.y
                                + rowOffset, rangeRect.x + colOffset),
                                AF_MIDDLE, row, true);
                        setBorderProperty(page.getCellBorder(rangeRect.y + rowOffset,
                                        rangeRect.x + colOffset),
                                AF_MIDDLE, row, true);
                    }
                }
                if (column == AF_TOPLEFT + 3) {
                    int rowOffset = cellIndex % rows;
                    int colOffset = cellIndex / rows;
                    corel.quattro.engine.Cell cell = (corel.quattro.engine.Cell) cells
                            .elementAt(cellIndex++);
                    setProperty((CellProperty) cell.getProperty(),
                            AF_MIDDLERIGHT, row);
                    if (page != null) {
                        setBackProperty(page.getCellBackground(rangeRect.y
                                + rowOffset, rangeRect.x + colOffset),
                                AF_MIDDLERIGHT, row, false);
                        setBorderProperty(page.getCellBorder(rangeRect.y + rowOffset,
                                        rangeRect.x + colOffset),
                                AF_MIDDLERIGHT, row, false);
                    }
                }
            } else {
                cellIndex++;
            }
        }

        // Only the first footer row is sampled. Nothing after it in the column is read, so no
        // further stepping is needed.
        if (footerRows > 0) {
            if (column == AF_TOPLEFT) {
                int rowOffset = cellIndex % rows;
                int colOffset = cellIndex / rows;
                corel.quattro.engine.Cell cell = (corel.quattro.engine.Cell) cells
                        .elementAt(cellIndex++);
                setProperty((CellProperty) cell.getProperty(),
                        AF_BOTTOMLEFT);
                if (page != null) {
                    setBackProperty(page.getCellBackground(rangeRect.y +
                            rowOffset, rangeRect.x + colOffset), AF_BOTTOMLEFT,
                            0, false);
                    setBorderProperty(page.getCellBorder(rangeRect.y + rowOffset,
                                    rangeRect.x + colOffset),
                            AF_BOTTOMLEFT, 0, false);
                }
            }
            if (column == AF_TOPRIGHT) {
                int rowOffset = cellIndex % rows;
                int colOffset = cellIndex / rows;
                corel.quattro.engine.Cell cell = (corel.quattro.engine.Cell) cells
                        .elementAt(cellIndex++);
                setProperty((CellProperty) cell.getProperty(),
                        AF_BOTTOM);
                if (page != null) {
                    setBackProperty(page.getCellBackground(rangeRect.y
                            + rowOffset, rangeRect.x + colOffset),
                            AF_BOTTOM, 0, false);
                    setBorderProperty(page.getCellBorder(rangeRect.y + rowOffset,
                                    rangeRect.x + colOffset),
                            AF_BOTTOM, 0, false);
                }
            }
            if (column == AF_TOPLEFT + 2) {
                int rowOffset = cellIndex % rows;
                int colOffset = cellIndex / rows;
                corel.quattro.engine.Cell cell = (corel.quattro.engine.Cell) cells
                        .elementAt(cellIndex++);
                setProperty((CellProperty) cell.getProperty(),
                        AF_BOTTOM, 0, true);
                if (page != null) {
                    setBackProperty(page.getCellBackground(rangeRect.y
                            + rowOffset, rangeRect.x + colOffset),
                            AF_BOTTOM, 0, true);
                    setBorderProperty(page.getCellBorder(rangeRect.y + rowOffset,
                                    rangeRect.x + colOffset),
                            AF_BOTTOM, 0, true);
                }
            }
            if (column == AF_TOPLEFT + 3) {
                int rowOffset = cellIndex % rows;
                int colOffset = cellIndex / rows;
                corel.quattro.engine.Cell cell = (corel.quattro.engine.Cell) cells
                        .elementAt(cellIndex++);
                setProperty((CellProperty) cell.getProperty(),
                        AF_BOTTOMRIGHT);
                if (page != null) {
                    setBackProperty(page.getCellBackground(rangeRect.y
                            + rowOffset, rangeRect.x + colOffset),
                            AF_BOTTOMRIGHT, 0, false);
                    setBorderProperty(page.getCellBorder(rangeRect.y + rowOffset,
                                    rangeRect.x + colOffset),
                            AF_BOTTOMRIGHT, 0, false);
                }
            }
        }
    }

    /**
     * This sizes the pattern from a sample range of at least 3 by 3 cells and returns false for
     * anything smaller. It takes the edge counts from detection and then
     * adjustDetectionForReading. Note that counts[1] is the footer and counts[2] the left count.
     */
    boolean setSizeFromRange(corel.quattro.engine.Range range, corel.quattro.engine.Page page) {
        Rectangle rangeRect = getRangeRect(range);
        int rows = rangeRect.height + 1;
        int columns = rangeRect.width + 1;
        // Returns false before touching any state, so a sample that is too small leaves the
        // previous pattern in place.
        if (columns < 3 || rows < 3)
            return false;
        int headerRows = getNumHeaderRows(range);
        int leftColumns = getNumLeftColumns(range);
        // adjustDetectionForReading then nudges the raw counts so that opposite edges do not
        // together cover the whole range and a zero edge becomes one.
        int counts[] = adjustDetectionForReading(range, headerRows, getNumFooterRows(
                range, headerRows, leftColumns), leftColumns,
                getNumRightColumns(range, leftColumns, headerRows));
        headerRows = counts[0];
        leftColumns = counts[2];
        int footerRows = counts[1];
        int rightColumns = counts[3];
        // periods gets exactly one entry per column, in column order, which the periods.size() ==
        // col tests rely on.
        Vector periods = new Vector();
        Vector byColumn = rangeEnum(range, false);
        Vector byRow = rangeEnum(range, true);
        int colMajorIndex = 0;
        int rowMajorIndex = 0;
        // per column, the number of middle rows before the first middle cell's look repeats
        for (int col = 0; col < columns; col++) {
            // byColumn is column-major, so colMajorIndex walks one column: headerRows header cells,
            // then one first middle cell, then middle - 1 compared cells, then footerRows footer
            // cells. That totals rows cells, which lands colMajorIndex on the next column's top.
            for (int row = 0; row < headerRows; row++)
                colMajorIndex++;

            // In column-major order colMajorIndex % rows is the row offset and colMajorIndex / rows
            // is the column offset within the range.
            int firstRow = colMajorIndex % rows;
            int firstCol = colMajorIndex / rows;
            corel.quattro.engine.Cell firstCell = (corel.quattro.engine.Cell) byColumn
                    .elementAt(colMajorIndex++);
            CellProperty firstProperty = (CellProperty) firstCell
                    .getProperty();
            try {
                if (firstProperty != null)
                    firstProperty.setPropertyMgr(m_pManager);
            } catch (NullPointerException _ex) {
            }
            Background firstBackground = page.getCellBackground(rangeRect.y + firstRow,
                    rangeRect.x + firstCol);
            int offset;
            // Each later middle cell in the column is compared with the first, and the first match
            // at offset sets the period to offset + 1. Looks A B A B give a mismatch at offset 0
            // and a match at offset 1, so period 2. The size test keeps only the first match per
            // column, and a column with no match gets the full middle count from the fallback
            // after the loop.
            for (offset = 0; offset < (rows - headerRows) - footerRows - 1; offset++) {
                int rowOffset = colMajorIndex % rows;
                int colOffset = colMajorIndex / rows;
                corel.quattro.engine.Cell middleCell = (corel.quattro.engine.Cell) byColumn
                        .elementAt(colMajorIndex++);
                CellProperty property = (CellProperty) middleCell
                        .getProperty();
                try {
                    if (property != null)
                        property.setPropertyMgr(m_pManager);
                } catch (NullPointerException _ex) {
                }
                Background cellBackground = page.getCellBackground(rangeRect.y +
                        rowOffset, rangeRect.x + colOffset);
                // An exception from either comparison counts as no match.
                try {
                    if ((firstProperty == null && property == null || firstProperty
                            != null
                            && firstProperty.isEqual(property))
                            && (firstBackground == null && cellBackground == null || firstBackground
                            != null
                            && firstBackground.isEqual(cellBackground))
                            && periods.size() == col)
                        periods.addElement(new Integer(offset + 1));
                } catch (Exception _ex) {
                }
            }

            if (periods.size() == col)
                periods.addElement(new Integer(offset + 1));
            for (int row = 0; row < footerRows; row++)
                colMajorIndex++;

        }

        // The pattern height is the largest column period. Periods 1, 2 and 3 give 3.
        int patternHeight = 0;
        for (int i = 0; i < periods.size(); i++)
            if (((Integer) periods.elementAt(i)).intValue() > patternHeight)
                patternHeight = ((Integer) periods.elementAt(i)).intValue();

        // two alternating columns when the first two middle columns differ in any row
        boolean twoColumns = false;
        // The check needs at least two middle columns and walks every row of the range, header and
        // footer included.
        if (columns - leftColumns - rightColumns > 1) {
            for (int row = 0; row < rows; row++) {
                // byRow is row-major. Each row skips leftColumns left cells, reads the first two
                // middle cells and then skips (columns - leftColumns) - 2 more, so each pass
                // consumes exactly columns cells.
                for (int i = 0; i < leftColumns; i++)
                    rowMajorIndex++;

                int firstRow = rowMajorIndex / columns;
                int firstCol = rowMajorIndex % columns;
                corel.quattro.engine.Cell firstCell = (corel.quattro.engine.Cell) byRow
                        .elementAt(rowMajorIndex++);
                CellProperty firstProperty = (CellProperty) firstCell
                        .getProperty();
                try {
                    if (firstProperty != null)
                        firstProperty.setPropertyMgr(m_pManager);
                } catch (NullPointerException _ex) {
                }
                Background firstBackground = page.getCellBackground(rangeRect.y +
                        firstRow, rangeRect.x + firstCol);
                int secondRow = rowMajorIndex / columns;
                int secondCol = rowMajorIndex % columns;
                corel.quattro.engine.Cell secondCell = (corel.quattro.engine.Cell) byRow
                        .elementAt(rowMajorIndex++);
                CellProperty secondProperty = (CellProperty) secondCell
                        .getProperty();
                try {
                    if (secondProperty != null)
                        secondProperty.setPropertyMgr(m_pManager);
                } catch (NullPointerException _ex) {
                }
                Background secondBackground = page.getCellBackground(rangeRect.y +
                        secondRow, rangeRect.x + secondCol);
                try {
                    if (firstProperty == null && secondProperty != null
                            || firstProperty != null
                            && !firstProperty.isEqual(secondProperty)
                            || firstBackground == null && secondBackground != null
                            || firstBackground != null
                            && !firstBackground.isEqual(secondBackground)) {
                        // One differing row is enough to switch to two alternating columns. Leaving
                        // the loop here leaves rowMajorIndex mid-row, and rowMajorIndex is not read
                        // again.
                        twoColumns = true;
                        break;
                    }
                } catch (Exception _ex) {
                }
                for (int i = 0; i < (columns - leftColumns) - 2; i++)
                    rowMajorIndex++;

            }

        }
        // The adjusted counts are stored before the slots are resized, because FillColumn, called
        // next by createQuickFormat, steps through the sample using these fields.
        m_nHeaderRows = headerRows;
        m_nFooterRows = footerRows;
        m_nRightColumns = rightColumns;
        m_nLeftColumns = leftColumns;
        setColumns(twoColumns);
        setRows(patternHeight);
        return true;
    }

    /**
     * Returns header, footer, left and right counts after nudging, with the footer and right edge
     * giving way first. For 5 rows with 3 header and 2 footer rows, the sum equals the range, so
     * the footer drops to 1. For 4 rows with 0 header and 4 footer rows, the footer first becomes
     * 3, then the header becomes 1, the sum hits 4 again, and the footer drops to 2.
     */
    int[] adjustDetectionForReading(corel.quattro.engine.Range range, int headerRows,
                                    int footerRows, int leftColumns, int rightColumns) {
        Rectangle rangeRect = getRangeRect(range);
        int rows = rangeRect.height + 1;
        int columns = rangeRect.width + 1;
        if (headerRows + footerRows == rows) {
            if (footerRows > 1)
                footerRows--;
            else
                headerRows--;
        }
        if (leftColumns + rightColumns == columns) {
            if (rightColumns > 1)
                rightColumns--;
            else
                leftColumns--;
        }
        if (headerRows == 0) {
            headerRows = 1;
            if (headerRows + footerRows == rows)
                footerRows--;
        }
        if (footerRows == 0) {
            footerRows = 1;
            if (headerRows + footerRows == rows)
                headerRows--;
        }
        if (leftColumns == 0) {
            leftColumns = 1;
            if (leftColumns + rightColumns == columns)
                rightColumns--;
        }
        if (rightColumns == 0) {
            rightColumns = 1;
            if (leftColumns + rightColumns == columns)
                leftColumns--;
        }
        int counts[] = new int[4];
        counts[0] = headerRows;
        counts[1] = footerRows;
        counts[2] = leftColumns;
        counts[3] = rightColumns;
        return counts;
    }

    public long getOID() {
        return m_lOID;
    }

    public void setOID(long l) {
        m_lOID = l;
    }

    /**
     * Reads back what setData writes, under the same keys. The name is read first because every
     * other key is built from it. setRows then setColumns allocate the slot arrays before any
     * entry is stored. The loops mirror setData slot for slot, so a change to one must be made in
     * the other.
     */
    public void getData(GetData getdata) throws PersistException {
        m_strName = getdata.getString("N");
        int rows = getdata.getInt(m_strName + ":r");
        boolean twoColumns = getdata.getBoolean(m_strName + ":t");
        setRows(rows);
        setColumns(twoColumns);
        for (int corner = 0; corner < AF_NUMBEROFCORNERS; corner++)
            m_aCornerProperty[corner] = (CellProperty) getdata.getObject(m_strName
                    + ":c" + corner);

        // Keys run the name, a tag and the indexes together. For name Blue, slot 3 and row 1 the
        // property key is Blue:p31, while edge slots use variant numbers, as in Blue:p41.
        for (int slot = 0; slot < AF_NUMBEROFCORNERS; slot++)
            if (slot == 2 && m_bTwoColumns || slot != 2)
                for (int row = 0; row < m_nRows; row++)
                    m_papProperty[slot][row] = (CellProperty) getdata.getObject(m_strName
                            + ":p" + slot + row);

        for (int slot = AF_MIDDLELEFT; slot < AF_COLUMSINARRAY; slot++)
            for (int variant = 0; variant <= (m_bTwoColumns ? 1 : 0); variant++)
                m_papProperty[slot][variant] = (CellProperty) getdata.getObject(m_strName
                        + ":p" + slot + variant);

        // Tags cg and pg hold backgrounds, and cb and pb hold borders, using the same index scheme
        // as the property keys.
        for (int corner = 0; corner < AF_NUMBEROFCORNERS; corner++)
            m_aCornerBackProperty[corner] = (Background) getdata
                    .getObject(m_strName + ":cg" + corner);

        for (int slot = 0; slot < AF_NUMBEROFCORNERS; slot++)
            if (slot == 2 && m_bTwoColumns || slot != 2)
                for (int row = 0; row < m_nRows; row++)
                    m_papBackProperty[slot][row] = (Background) getdata
                            .getObject(m_strName + ":pg" + slot + row);

        for (int slot = AF_MIDDLELEFT; slot < AF_COLUMSINARRAY; slot++)
            for (int variant = 0; variant <= (m_bTwoColumns ? 1 : 0); variant++)
                m_papBackProperty[slot][variant] = (Background) getdata
                        .getObject(m_strName + ":pg" + slot + variant);

        for (int corner = 0; corner < AF_NUMBEROFCORNERS; corner++)
            m_aCornerBorderProperty[corner] = (Border) getdata.getObject(m_strName
                    + ":cb" + corner);

        for (int slot = 0; slot < AF_NUMBEROFCORNERS; slot++)
            if (slot == 2 && m_bTwoColumns || slot != 2)
                for (int row = 0; row < m_nRows; row++)
                    m_papBorderProperty[slot][row] = (Border) getdata
                            .getObject(m_strName + ":pb" + slot + row);

        for (int slot = AF_MIDDLELEFT; slot < AF_COLUMSINARRAY; slot++)
            for (int variant = 0; variant <= (m_bTwoColumns ? 1 : 0); variant++)
                m_papBorderProperty[slot][variant] = (Border) getdata.getObject(m_strName
                        + ":pb" + slot + variant);

    }

    /**
     * Writes the name, height and column mode, then corners, per-row slots and edge variants, for
     * properties, backgrounds and borders in that order. Slot 2 is written only in two-column
     * mode, the same condition getData applies when reading, so both sides agree on which keys
     * exist.
     */
    public void setData(SetData setdata) throws PersistException {
        setdata.setString("N", m_strName);
        setdata.setInt(m_strName + ":r", m_nRows);
        setdata.setBoolean(m_strName + ":t", m_bTwoColumns);
        for (int corner = 0; corner < AF_NUMBEROFCORNERS; corner++)
            setdata.setObject(m_strName + ":c" + corner, m_aCornerProperty[corner]);

        for (int slot = 0; slot < AF_NUMBEROFCORNERS; slot++)
            if (slot == 2 && m_bTwoColumns || slot != 2)
                for (int row = 0; row < m_nRows; row++)
                    setdata.setObject(m_strName + ":p" + slot + row,
                            m_papProperty[slot][row]);

        for (int slot = AF_MIDDLELEFT; slot < AF_COLUMSINARRAY; slot++)
            for (int variant = 0; variant <= (m_bTwoColumns ? 1 : 0); variant++)
                setdata.setObject(m_strName + ":p" + slot + variant,
                        m_papProperty[slot][variant]);

        for (int corner = 0; corner < AF_NUMBEROFCORNERS; corner++)
            setdata.setObject(m_strName + ":cg" + corner, m_aCornerBackProperty[corner]);

        for (int slot = 0; slot < AF_NUMBEROFCORNERS; slot++)
            if (slot == 2 && m_bTwoColumns || slot != 2)
                for (int row = 0; row < m_nRows; row++)
                    setdata.setObject(m_strName + ":pg" + slot + row,
                            m_papBackProperty[slot][row]);

        for (int slot = AF_MIDDLELEFT; slot < AF_COLUMSINARRAY; slot++)
            for (int variant = 0; variant <= (m_bTwoColumns ? 1 : 0); variant++)
                setdata.setObject(m_strName + ":pg" + slot + variant,
                        m_papBackProperty[slot][variant]);

        for (int corner = 0; corner < AF_NUMBEROFCORNERS; corner++)
            setdata.setObject(m_strName + ":cb" + corner, m_aCornerBorderProperty[corner]);

        for (int slot = 0; slot < AF_NUMBEROFCORNERS; slot++)
            if (slot == 2 && m_bTwoColumns || slot != 2)
                for (int row = 0; row < m_nRows; row++)
                    setdata.setObject(m_strName + ":pb" + slot + row,
                            m_papBorderProperty[slot][row]);

        for (int slot = AF_MIDDLELEFT; slot < AF_COLUMSINARRAY; slot++)
            for (int variant = 0; variant <= (m_bTwoColumns ? 1 : 0); variant++)
                setdata.setObject(m_strName + ":pb" + slot + variant,
                        m_papBorderProperty[slot][variant]);

    }
}
