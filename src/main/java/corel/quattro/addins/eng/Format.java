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
 * An automatic table format made of four corner cells, top and bottom rows, and a vertically
 * repeating pattern of middle rows. The middle rows can optionally alternate between two column
 * variants.
 */
public class Format implements Persistable {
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
    int m_nHeaderRows;
    int m_nFooterRows;
    int m_nLeftColumns;
    int m_nRightColumns;
    int m_nRows;
    boolean m_bTwoColumns;
    CellPropertyMgr m_pManager;
    boolean m_bDefault;
    String m_strName;
    CellProperty[] m_aCornerProperty = new CellProperty[AF_NUMBEROFCORNERS];
    // slots 0..3 hold the repeating middle rows, slots 4 and 5 the top and bottom rows
    CellProperty[][] m_papProperty = new CellProperty[AF_COLUMSINARRAY][];
    Background[] m_aCornerBackProperty = new Background[AF_NUMBEROFCORNERS];
    Background[][] m_papBackProperty = new Background[AF_COLUMSINARRAY][];
    Border[] m_aCornerBorderProperty = new Border[AF_NUMBEROFCORNERS];
    Border[][] m_papBorderProperty = new Border[AF_COLUMSINARRAY][];
    CellProperty m_EntireBG;
    long m_lOID;
    boolean preview;

    /**
     * -2 is the object id until setOID assigns one.
     */
    public Format() {
        m_lOID = -2L;
    }

    public Format(String s, boolean flag) {
        this();
        m_strName = s;
        m_bDefault = flag;
    }

    public void setName(String s) {
        m_strName = s;
    }

    public void setDefault(boolean flag) {
        m_bDefault = flag;
    }

    public String getName() {
        return m_strName;
    }

    public boolean isDefault() {
        return m_bDefault;
    }

    public boolean setProperty(CellProperty cellproperty, int i) {
        return setProperty(cellproperty, i, 0);
    }

    public boolean setProperty(CellProperty cellproperty, int i, int j) {
        return setProperty(cellproperty, i, j, false);
    }

    /**
     * The index mapping matches getProperty. It returns true only for corner positions, even when
     * a slot is written.
     */
    public boolean setProperty(CellProperty cellproperty, int i, int j,
                               boolean flag) {
        if (i < AF_NUMBEROFCORNERS) {
            m_aCornerProperty[i] = cellproperty;
            return true;
        } else {
            if (flag && !m_bTwoColumns)
                ;
            if (i >= AF_MIDDLELEFT
                    && i <= AF_MIDDLERIGHT
                    && j >= m_nRows)
                ;
            if (i >= AF_MIDDLELEFT
                    && i <= AF_MIDDLERIGHT)
                m_papProperty[(i - AF_NUMBEROFCORNERS) + (flag ? 1 : 0)][j] = cellproperty;
            if (i == AF_TOP || i == AF_BOTTOM)
                m_papProperty[i - AF_NUMBEROFCORNERS][flag ? 1 : 0] = cellproperty;
        }

        return false;
    }

    public boolean setBackProperty(Background background, int i, int j,
                                   boolean flag) {
        if (i < AF_NUMBEROFCORNERS) {
            m_aCornerBackProperty[i] = background;
            return true;
        } else {
            if (flag && !m_bTwoColumns)
                ;
            if (i >= AF_MIDDLELEFT
                    && i <= AF_MIDDLERIGHT
                    && j >= m_nRows)
                ;
            if (i >= AF_MIDDLELEFT
                    && i <= AF_MIDDLERIGHT)
                m_papBackProperty[(i - AF_NUMBEROFCORNERS) + (flag ? 1 : 0)][j] = background;
            if (i == AF_TOP || i == AF_BOTTOM)
                m_papBackProperty[i - AF_NUMBEROFCORNERS][flag ? 1 : 0] = background;
        }

        return false;
    }

    public boolean setBorderProperty(Border border, int i, int j, boolean flag) {
        if (i < AF_NUMBEROFCORNERS) {
            m_aCornerBorderProperty[i] = border;
            return true;
        } else {
            if (flag && !m_bTwoColumns)
                ;
            if (i >= AF_MIDDLELEFT
                    && i <= AF_MIDDLERIGHT
                    && j >= m_nRows)
                ;
            if (i >= AF_MIDDLELEFT
                    && i <= AF_MIDDLERIGHT)
                m_papBorderProperty[(i - AF_NUMBEROFCORNERS) + (flag ? 1 : 0)][j] = border;
            if (i == AF_TOP || i == AF_BOTTOM)
                m_papBorderProperty[i - AF_NUMBEROFCORNERS][flag ? 1 : 0] = border;
        }

        return false;
    }

    /**
     * This allocates the per-row middle slots 0, 1 and 3. Slot 2 is allocated only in two-column
     * mode, so m_bTwoColumns must already be set.
     */
    void setRows(int i) {
        for (int j = 0; j < AF_NUMBEROFCORNERS; j++)
            if (j == 2 && m_bTwoColumns || j != 2) {
                m_papProperty[j] = new CellProperty[i];
                m_papBackProperty[j] = new Background[i];
                m_papBorderProperty[j] = new Border[i];
            }

        m_nRows = i;
        try {
            setPropMgr(m_pManager);
        } catch (Exception _ex) {
        }
    }

    /**
     * This sizes the top and bottom slots (4 and 5) to 1 or 2 variants, and resizes or drops slot
     * 2. Slot 2 uses m_nRows, so the row count must already be set.
     */
    void setColumns(boolean flag) {
        m_papProperty[AF_MIDDLELEFT] = new CellProperty[(flag ? 1 : 0) + 1];
        m_papProperty[AF_MIDDLE] = new CellProperty[(flag ? 1 : 0) + 1];
        m_papBackProperty[AF_MIDDLELEFT] = new Background[(flag ? 1 : 0) + 1];
        m_papBackProperty[AF_MIDDLE] = new Background[(flag ? 1 : 0) + 1];
        m_papBorderProperty[AF_MIDDLELEFT] = new Border[(flag ? 1 : 0) + 1];
        m_papBorderProperty[AF_MIDDLE] = new Border[(flag ? 1 : 0) + 1];
        m_papProperty[2] = flag ? new CellProperty[m_nRows] : null;
        m_papBackProperty[2] = flag ? new Background[m_nRows] : null;
        m_papBorderProperty[2] = flag ? new Border[m_nRows] : null;
        m_bTwoColumns = flag;
        try {
            setPropMgr(m_pManager);
        } catch (NullPointerException _ex) {
        }
    }

    /**
     * This attaches the manager to every stored property. Each pattern slot is walked only up to
     * its first null entry. The manager is remembered afterwards so that later calls can reuse it.
     */
    void setPropMgr(CellPropertyMgr cellpropertymgr) {
        for (int i = 0; i < AF_NUMBEROFCORNERS; i++) {
            if (m_papProperty[i] == null)
                continue;
            if (m_papProperty[i].length == 0)
                continue;
            for (int j = 0; j < GetHeight() && m_papProperty[i][j] != null;
                 j++)
                m_papProperty[i][j].setPropertyMgr(cellpropertymgr);

        }

        for (int k = AF_MIDDLELEFT; k < 6; k++) {
            if (m_papProperty[k] == null)
                continue;
            if (m_papProperty[k].length == 0)
                continue;
            for (int l = 0;
                 l <= (IsWide() ? 1 : 0) && m_papProperty[k][l] != null;
                 l++)
                m_papProperty[k][l].setPropertyMgr(cellpropertymgr);

        }

        for (int j1 = 0; j1 < AF_NUMBEROFCORNERS; j1++)
            if (m_aCornerProperty[j1] != null)
                m_aCornerProperty[j1].setPropertyMgr(cellpropertymgr);

        m_pManager = cellpropertymgr;
    }

    /**
     * This applies the format to the range. The range is split into header rows, left columns,
     * footer rows and right columns, as detected from the range's own content. flag selects the
     * number format, flag1 borders, flag2 font, flag3 background, flag4 alignment and flag5 text
     * colour. flag8 means preview.
     */
    public void applyFormat(corel.quattro.engine.Range range,
                            boolean flag, boolean flag1, boolean flag2, boolean flag3,
                            boolean flag4, boolean flag5, boolean flag6, boolean flag7,
                            boolean flag8) {
        preview = flag8;
        corel.quattro.engine.Page page = range.getPage();
        Rectangle rectangle = getRangeRect(range);
        // getRangeRect returns inclusive spans, so one is added to get row and column counts. For
        // rows 2 to 6 that gives height 4 and i = 5.
        int i = rectangle.height + 1;
        int j = rectangle.width + 1;
        // A preview clears every block property on the page, while a real apply clears only the
        // target rectangle.
        if (flag8)
            page.clearBlockProperty();
        else
            page.clearBlockProperty(rectangle);
        int k = getNumHeaderRows(range);
        int l = getNumLeftColumns(range);
        int i1 = getNumFooterRows(range, k, l);
        int j1 = getNumRightColumns(range, l, k);
        m_nHeaderRows = k;
        m_nFooterRows = i1;
        m_nLeftColumns = l;
        m_nRightColumns = j1;
        int k1 = 0;
        int l1 = 0;
        // The cells are consumed row-major, so i2 must advance exactly once per cell in the same
        // order as the loops below: header, then middle, then footer rows, and within each row the
        // left, middle and right cells.
        Vector vector = rangeEnum(range, true);
        int i2 = 0;
        for (int j2 = 0; j2 < k; j2++) {
            for (int k2 = 0; k2 < l; k2++) {
                corel.quattro.engine.Cell cell = (corel.quattro.engine.Cell) vector
                        .elementAt(i2++);
                setCellProperty(cell, getProperty(AF_TOPLEFT),
                        cell.getProperty(),
                        j2 == 0, k2 == l - 1, j2 == k - 1,
                        k2 == 0, flag, flag1, flag2, flag3,
                        flag4, flag5, flag8, page);
                setBorder(new Rectangle(rectangle.x + k2, rectangle.y + j2, 1,
                                1), getBorderProperty(AF_TOPLEFT, 0, false), j2 == 0,
                        k2 == l - 1, j2 == k - 1, k2 == 0,
                        flag1, page);
            }

            int l2 = 0;
            for (int i3 = 0; i3 < (j - l) - j1; i3++) {
                corel.quattro.engine.Cell cell1 = (corel.quattro.engine.Cell) vector
                        .elementAt(i2++);
                // In two-column mode, middle cells alternate between the first and second variant.
                // l2 % 2 is nonzero on every second column. In single-column mode the modulus is
                // 1, so the result is always false.
                setCellProperty(cell1, getProperty(AF_TOP, 0, l2
                                        % ((IsWide() ? 1 : 0) + 1) != 0),
                        cell1.getProperty(),
                        j2 == 0, true, j2 == k - 1,
                        true, flag, flag1, flag2, flag3,
                        flag4, flag5, flag8, page);
                setBorder(
                        new Rectangle(rectangle.x + l + i3, rectangle.y + j2, 1,
                                1), getBorderProperty(AF_TOP, 0, false),
                        j2 == 0, true, j2 == k - 1, true,
                        flag1, page);
                l2++;
            }

            for (int j3 = 0; j3 < j1; j3++) {
                corel.quattro.engine.Cell cell2 = (corel.quattro.engine.Cell) vector
                        .elementAt(i2++);
                setCellProperty(cell2, getProperty(AF_TOPRIGHT),
                        cell2.getProperty(),
                        j2 == 0, j3 == j1 - 1, j2 == k - 1,
                        j3 == 0, flag, flag1, flag2, flag3,
                        flag4, flag5, flag8, page);
                setBorder(new Rectangle(rectangle.x + (j - j1) + j3,
                                rectangle.y + j2, 1, 1),
                        getBorderProperty(AF_TOPRIGHT, 0, false),
                        j2 == 0, j3 == j1 - 1, j2 == k - 1, j3 == 0,
                        flag1, page);
            }

        }

        // A background is laid once per section as a block rather than per cell. A section of zero
        // width or height, such as one with no right columns, is skipped by setBackground.
        setBackground(new Rectangle(rectangle.x, rectangle.y, l, k),
                getBackProperty(AF_TOPLEFT, 0, false), flag3,
                flag8, page);
        setBackground(new Rectangle(rectangle.x + l, rectangle.y, (j - l) - j1,
                        k), getBackProperty(AF_TOP, 0, false), flag3,
                flag8, page);
        setBackground(new Rectangle(rectangle.x + (j - j1), rectangle.y, j1, k),
                getBackProperty(AF_TOPRIGHT, 0, false), flag3,
                flag8, page);
        int k3 = 0;
        // Middle rows repeat the stored pattern. k3 % GetHeight() cycles through the pattern rows,
        // so a pattern of height 2 over 5 middle rows uses rows 0, 1, 0, 1, 0. A height of 0 would
        // make this modulus throw.
        for (int l3 = 0; l3 < (i - k) - i1; l3++) {
            for (int k4 = 0; k4 < l; k4++) {
                corel.quattro.engine.Cell cell3 = (corel.quattro.engine.Cell) vector
                        .elementAt(i2++);
                setCellProperty(cell3,
                        getProperty(AF_MIDDLELEFT, k3 % GetHeight()),
                        cell3
                                .getProperty(), true, k4 == l - 1, true, k4 == 0,
                        flag, flag1, flag2, flag3, flag4, flag5,
                        flag8, page);
                setBorder(new Rectangle(rectangle.x + k4, rectangle.y + k
                                + k3, 1, 1),
                        getBorderProperty(AF_MIDDLELEFT, k3 % GetHeight(),
                                false), true, k4 == l - 1, true, k4 == 0,
                        flag1, page);
            }

            int l4 = 0;
            for (int i5 = 0; i5 < (j - l) - j1; i5++) {
                corel.quattro.engine.Cell cell4 = (corel.quattro.engine.Cell) vector
                        .elementAt(i2++);
                setCellProperty(cell4, getProperty(AF_MIDDLE, k3
                                        % GetHeight(), l4 % ((IsWide() ? 1 : 0) + 1) != 0),
                        cell4.getProperty(),
                        true, true, true, true, flag,
                        flag1, flag2, flag3, flag4, flag5, flag8, page);
                // Middle cells get a background per cell, because the pattern can vary by row and
                // by alternate column. The left and right middle cells get one block per row,
                // below.
                setBackground(new Rectangle(rectangle.x + l + i5, rectangle.y
                                + k + k3, 1, 1),
                        getBackProperty(AF_MIDDLE, k3 % GetHeight(), l4
                                        % ((IsWide() ? 1 : 0) + 1) != 0), flag3,
                        flag8, page);
                setBorder(new Rectangle(rectangle.x + l + i5, rectangle.y + k
                                + k3, 1, 1),
                        getBorderProperty(AF_MIDDLE, k3 % GetHeight(), l4
                                        % ((IsWide() ? 1 : 0) + 1) != 0), true,
                        true, true, true, flag1, page);
                l4++;
            }

            for (int j5 = 0; j5 < j1; j5++) {
                corel.quattro.engine.Cell cell5 = (corel.quattro.engine.Cell) vector
                        .elementAt(i2++);
                setCellProperty(cell5,
                        getProperty(AF_MIDDLERIGHT, k3 % GetHeight()),
                        cell5
                                .getProperty(), true, j5 == j1 - 1, true, j5 == 0,
                        flag, flag1, flag2, flag3, flag4, flag5,
                        flag8, page);
                setBorder(new Rectangle(rectangle.x + (j - j1) + j5,
                                rectangle.y + k + k3, 1, 1),
                        getBorderProperty(AF_MIDDLERIGHT, k3 % GetHeight(),
                                false), true, j5 == j1 - 1, true, j5 == 0,
                        flag1, page);
            }

            setBackground(new Rectangle(rectangle.x, rectangle.y + k + k3, l,
                            1), getBackProperty(AF_MIDDLELEFT,
                            k3 % GetHeight(), false), flag3,
                    flag8, page);
            setBackground(new Rectangle(rectangle.x + (j - j1), rectangle.y + k
                                    + k3, j1, 1),
                    getBackProperty(AF_MIDDLERIGHT, k3 % GetHeight(), false),
                    flag3, flag8, page);
            k3++;
        }

        for (int i4 = 0; i4 < i1; i4++) {
            for (int l5 = 0; l5 < l; l5++) {
                corel.quattro.engine.Cell cell6 = (corel.quattro.engine.Cell) vector
                        .elementAt(i2++);
                setCellProperty(cell6, getProperty(AF_BOTTOMLEFT),
                        cell6.getProperty(),
                        i4 == 0, l5 == l - 1, i4 == i1 - 1, l5 == 0,
                        flag, flag1, flag2, flag3, flag4,
                        flag5, flag8, page);
                setBorder(new Rectangle(rectangle.x + l5, rectangle.y
                                + (i - i1) + i4, 1, 1),
                        getBorderProperty(AF_BOTTOMLEFT, 0, false), i4 == 0,
                        l5 == l - 1, i4 == i1 - 1, l5 == 0, flag1, page);
            }

            int i6 = 0;
            for (int j6 = 0; j6 < (j - l) - j1; j6++) {
                corel.quattro.engine.Cell cell7 = (corel.quattro.engine.Cell) vector
                        .elementAt(i2++);
                setCellProperty(cell7, getProperty(AF_BOTTOM, 0, i6
                                        % ((IsWide() ? 1 : 0) + 1) != 0),
                        cell7.getProperty(),
                        i4 == 0, true, i4 == i1 - 1, true,
                        flag, flag1, flag2, flag3, flag4, flag5,
                        flag8, page);
                setBorder(
                        new Rectangle(rectangle.x + l + j6, rectangle.y
                                + (i - i1) + i4, 1, 1),
                        getBorderProperty(AF_BOTTOM, 0, false), i4 == 0, true,
                        i4 == i1 - 1, true, flag1, page);
                i6++;
            }

            for (int k6 = 0; k6 < j1; k6++) {
                corel.quattro.engine.Cell cell8 = (corel.quattro.engine.Cell) vector
                        .elementAt(i2++);
                setCellProperty(cell8, getProperty(AF_BOTTOMRIGHT),
                        cell8.getProperty(),
                        i4 == 0, k6 == j1 - 1, i4 == i1 - 1, k6 == 0,
                        flag, flag1, flag2, flag3, flag4,
                        flag5, flag8, page);
                setBorder(new Rectangle(rectangle.x + (j - j1) + k6,
                                rectangle.y + (i - i1) + i4, 1, 1),
                        getBorderProperty(AF_BOTTOMRIGHT, 0, false), i4 == 0,
                        k6 == j1 - 1, i4 == i1 - 1, k6 == 0, flag1,
                        page);
            }

        }

        setBackground(new Rectangle(rectangle.x, rectangle.y + (i - i1), l, i1),
                getBackProperty(AF_BOTTOMLEFT, 0, false), flag3, flag8,
                page);
        setBackground(new Rectangle(rectangle.x + l, rectangle.y + (i - i1),
                        (j - l) - j1, i1),
                getBackProperty(AF_BOTTOM, 0, false), flag3, flag8, page);
        setBackground(new Rectangle(rectangle.x + (j - j1), rectangle.y
                                + (i - i1), j1, i1),
                getBackProperty(AF_BOTTOMRIGHT, 0, false), flag3, flag8,
                page);
    }

    boolean IsWide() {
        return m_bTwoColumns;
    }

    int GetHeight() {
        return m_nRows;
    }

    CellProperty getProperty(int i) {
        return getProperty(i, 0, false);
    }

    CellProperty getProperty(int i, int j) {
        return getProperty(i, j, false);
    }

    /**
     * setPropMgr runs on every read, so properties set after the manager was assigned get it too.
     * A missing manager's NullPointerException is ignored.
     */
    CellProperty getProperty(int i, int j, boolean flag) {
        try {
            setPropMgr(m_pManager);
        } catch (NullPointerException _ex) {
        }
        // Corner positions (0 to 3) read a single value. MIDDLELEFT, MIDDLE and MIDDLERIGHT map to
        // slots 0, 1 (or 2 for the alternate variant) and 3, indexed by pattern row. TOP and
        // BOTTOM map to slots 4 and 5, indexed by variant. An alternate request without two-column
        // mode, or a row past the pattern height, returns null.
        if (i < AF_NUMBEROFCORNERS)
            return m_aCornerProperty[i];
        if (flag && !m_bTwoColumns)
            return null;
        if (i >= AF_MIDDLELEFT
                && i <= AF_MIDDLERIGHT && j >= m_nRows)
            return null;
        if (i >= AF_MIDDLELEFT
                && i <= AF_MIDDLERIGHT)
            return m_papProperty[(i - AF_NUMBEROFCORNERS) + (flag ? 1 : 0)][j];
        if (i == AF_TOP || i == AF_BOTTOM)
            return m_papProperty[i - AF_NUMBEROFCORNERS][flag ? 1 : 0];
        else
            return null;
    }

    Background getBackProperty(int i, int j, boolean flag) {
        if (i < AF_NUMBEROFCORNERS)
            return m_aCornerBackProperty[i];
        if (flag && !m_bTwoColumns)
            return null;
        if (i >= AF_MIDDLELEFT
                && i <= AF_MIDDLERIGHT && j >= m_nRows)
            return null;
        if (i >= AF_MIDDLELEFT
                && i <= AF_MIDDLERIGHT)
            return m_papBackProperty[(i - AF_NUMBEROFCORNERS) + (flag ? 1 : 0)][j];
        if (i == AF_TOP || i == AF_BOTTOM)
            return m_papBackProperty[i - AF_NUMBEROFCORNERS][flag ? 1 : 0];
        else
            return null;
    }

    Border getBorderProperty(int i, int j, boolean flag) {
        if (i < AF_NUMBEROFCORNERS)
            return m_aCornerBorderProperty[i];
        if (flag && !m_bTwoColumns)
            return null;
        if (i >= AF_MIDDLELEFT
                && i <= AF_MIDDLERIGHT && j >= m_nRows)
            return null;
        if (i >= AF_MIDDLELEFT
                && i <= AF_MIDDLERIGHT)
            return m_papBorderProperty[(i - AF_NUMBEROFCORNERS) + (flag ? 1 : 0)][j];
        if (i == AF_TOP || i == AF_BOTTOM)
            return m_papBorderProperty[i - AF_NUMBEROFCORNERS][flag ? 1 : 0];
        else
            return null;
    }

    /**
     * This builds the cell's new property from the format's property combined with the page
     * default, and adds the page default font if none resulted. If combining fails, it falls back
     * to the page default alone. flag to flag3 are edge positions and are not read here.
     */
    void setCellProperty(corel.quattro.engine.Cell cell, CellProperty cellproperty,
                         ICellProperty icellproperty, boolean flag, boolean flag1, boolean flag2,
                         boolean flag3, boolean flag4, boolean flag5, boolean flag6, boolean flag7,
                         boolean flag8, boolean flag9, boolean flag10,
                         corel.quattro.engine.Page page) {
        CellProperty cellproperty1 = new CellProperty();
        CellProperty cellproperty2 = (CellProperty) icellproperty;
        try {
            cellproperty1.copyFrom(CellProperty.combine(cellproperty, page
                    .getDefaultProperty()));
            if (cellproperty1.getFont() == null)
                cellproperty1.setFont(page.getDefaultProperty().getFont());
        } catch (Exception _ex) {
            try {
                cellproperty1.copyFrom(page.getDefaultProperty());
            } catch (Exception _ex2) {
            }
        }
        // A preview attaches the book's property manager and does not merge in the cell's existing
        // property. Otherwise the cell's existing settings are merged over the format's settings.
        if (flag10)
            cellproperty1.setPropertyMgr(page.getBook().getPropertyMgr());
        else
            cellproperty1.setPropertyMgr(m_pManager);
        if (!flag10)
            try {
                cellproperty1.copyFrom(CellProperty.combine(cellproperty1,
                        cellproperty2));
            } catch (Exception _ex) {
            }
        // For each attribute the format does not apply, the cell keeps its own value if it has
        // one. The page default is used instead when the cell has none or in preview. This covers
        // alignment (flag8), number format (flag4), font (flag6) and text colour (flag9).
        if (!flag8)
            if (cellproperty2 != null && cellproperty2.getAlignment() != null
                    && !flag10)
                cellproperty1.setAlignment(cellproperty2.getAlignment());
            else
                cellproperty1.setAlignment(page.getDefaultProperty()
                        .getAlignment());
        if (!flag4)
            if (cellproperty2 != null && cellproperty2.getFormat() != null
                    && !flag10)
                cellproperty1.setFormat(cellproperty2.getFormat());
            else
                cellproperty1.setFormat(page.getDefaultProperty().
                        getFormat());
        if (!flag6)
            if (cellproperty2 != null && cellproperty2.getFont() != null
                    && !flag10)
                cellproperty1.setFont(cellproperty2.getFont());
            else
                cellproperty1.setFont(page.getDefaultProperty().getFont());
        if (!flag9)
            if (cellproperty2 != null && cellproperty2.getTextColor() != null
                    && !flag10)
                cellproperty1.setTextColor(cellproperty2.getTextColor());
            else
                cellproperty1.setTextColor(page.getDefaultProperty()
                        .getTextColor());
        cell.setCellProperty(cellproperty1);
    }

    /**
     * rectangle carries cell counts, but the page block API takes inclusive spans, so one is
     * subtracted from the width and height. A 3-by-1 section becomes width 2 and height 0. Nothing
     * is laid unless flag (background applied) is set.
     */
    void setBackground(Rectangle rectangle, Background background, boolean flag,
                       boolean flag1, corel.quattro.engine.Page page) {
        if (background == null)
            return;
        if (page == null)
            return;
        if (rectangle.width == 0 || rectangle.height == 0)
            return;
        if (flag) {
            Background background1 = new Background(background);
            if (background1 == null)
                background1 = page.getBackground();
            page.addBackgroundPropBlock(background1, new Rectangle(
                    rectangle.x, rectangle.y, rectangle.width - 1,
                    rectangle.height - 1), false);
        }
    }

    /**
     * flag, flag1, flag2 and flag3 say whether the cell lies on the top, right, bottom or left
     * edge of its section. A side not on the edge has its colour and style cleared, so only the
     * section outline is drawn. Middle-section cells pass true for every side and keep all four.
     */
    void setBorder(Rectangle rectangle, Border border, boolean flag,
                   boolean flag1, boolean flag2, boolean flag3, boolean flag4,
                   corel.quattro.engine.Page page) {
        if (border == null)
            return;
        if (page == null)
            return;
        if (rectangle.width == 0 || rectangle.height == 0)
            return;
        if (flag4) {
            Border border1 = new Border(border);
            if (border1 == null)
                return;
            if (!flag) {
                border1.setTopColor(null);
                border1.setTopStyle(0);
            }
            if (!flag2) {
                border1.setBottomColor(null);
                border1.setBottomStyle(0);
            }
            if (!flag3) {
                border1.setLeftColor(null);
                border1.setLeftStyle(0);
            }
            if (!flag1) {
                border1.setRightColor(null);
                border1.setRightStyle(0);
            }
            page.addBorderPropBlock(border1, new Rectangle(rectangle.x,
                            rectangle.y, rectangle.width - 1, rectangle.height - 1));
        }
    }

    /**
     * This lists every cell of the range, and bounds given in reverse order are normalised first.
     * flag true gives row-major order and false gives column-major order. findCell is always
     * called with the row first, and with true as its third argument.
     */
    Vector rangeEnum(corel.quattro.engine.Range range, boolean flag) {
        Table page = range.getPage();
        int i;
        int j;
        if (range.bottomRow < range.topRow) {
            i = range.bottomRow;
            j = range.topRow;
        } else {
            i = range.topRow;
            j = range.bottomRow;
        }
        int k;
        int l;
        if (range.rightColumn < range.leftColumn) {
            k = range.rightColumn;
            l = range.leftColumn;
        } else {
            k = range.leftColumn;
            l = range.rightColumn;
        }
        int i1 = !flag ? k : i;
        int j1 = !flag ? i : k;
        int k1 = !flag ? l : j;
        int l1 = !flag ? j : l;
        Vector vector = new Vector();
        for (int i2 = i1; i2 <= k1; i2++) {
            for (int j2 = j1; j2 <= l1; j2++) {
                corel.quattro.engine.Cell cell;
                if (!flag)
                    cell = page.findCell(j2, i2, true);
                else
                    cell = page.findCell(i2, j2, true);
                vector.addElement(cell);
            }

        }

        return vector;
    }

    /**
     * The width and height are right - left and bottom - top. They are inclusive spans, one less
     * than the cell counts, so a single cell gives 0 by 0.
     */
    Rectangle getRangeRect(corel.quattro.engine.Range range) {
        int i;
        int j;
        if (range.bottomRow < range.topRow) {
            i = range.bottomRow;
            j = range.topRow;
        } else {
            i = range.topRow;
            j = range.bottomRow;
        }
        int k;
        int l;
        if (range.rightColumn < range.leftColumn) {
            k = range.rightColumn;
            l = range.leftColumn;
        } else {
            k = range.leftColumn;
            l = range.rightColumn;
        }
        return new Rectangle(k, i, l - k, j - i);
    }

    /**
     * The header is every row above the first row that holds a cell of data type 1, 3 or 4. If
     * that cell is in row index 2, there are 2 header rows. When no such cell exists, the header
     * defaults to 1 row.
     */
    int getNumHeaderRows(corel.quattro.engine.Range range) {
        Vector vector = rangeEnum(range, true);
        int i = -1;
        int j = 0;
        Rectangle rectangle = getRangeRect(range);
        int k = rectangle.height + 1;
        int l = rectangle.width + 1;
        for (int i1 = 0; i1 < k; i1++) {
            for (int j1 = 0; j1 < l; j1++) {
                corel.quattro.engine.Cell cell = (corel.quattro.engine.Cell) vector
                        .elementAt(j++);
                if (cell.getDataType() == 1 || cell.getDataType() == 4
                             || cell.getDataType() == 3)
                    if (i == -1)
                        i = i1;
            }

        }

        if (i == -1)
            i = 1;
        return i;
    }

    /**
     * This is the column-wise counterpart of getNumHeaderRows. It scans column-major and takes the
     * index of the first qualifying column, or 1 if none.
     */
    int getNumLeftColumns(corel.quattro.engine.Range range) {
        Vector vector = rangeEnum(range, false);
        int i = -1;
        int j = 0;
        Rectangle rectangle = getRangeRect(range);
        int k = rectangle.height + 1;
        int l = rectangle.width + 1;
        for (int i1 = 0; i1 < l; i1++) {
            for (int j1 = 0; j1 < k; j1++) {
                corel.quattro.engine.Cell cell = (corel.quattro.engine.Cell) vector
                        .elementAt(j++);
                if (cell.getDataType() == 1 || cell.getDataType() == 4
                             || cell.getDataType() == 3)
                    if (i == -1)
                        i = i1;
            }

        }

        if (i == -1)
            i = 1;
        return i;
    }

    /**
     * A footer row is one whose first middle-column cell (column j) is a formula referring only to
     * cells inside the range. The count runs from the start of the last run of such rows to the
     * bottom of the range. With 6 rows, 1 header row and flags F F T F T, the last run starts at
     * index 4, so 5 - 4 = 1. Ranges under 3 rows have no footer.
     */
    int getNumFooterRows(corel.quattro.engine.Range range, int i, int j) {
        Rectangle rectangle = getRangeRect(range);
        int k = rectangle.height + 1;
        int l = rectangle.width + 1;
        if (k < 3)
            return 0;
        if (i == -1)
            getNumHeaderRows(range);
        if (j == -1)
            j = getNumLeftColumns(range);
        // The header count is recomputed here from the range, not taken from i, and it sizes the
        // flag array.
        int i1 = getNumHeaderRows(range);
        boolean[] aflag = new boolean[k - i1];
        for (int j1 = 0; j1 < aflag.length; j1++)
            aflag[j1] = false;

        Vector vector = rangeEnum(range, true);
        int k1 = 0;
        // Each row of the row-major vector is l cells wide: j are skipped, one is read and l - j -
        // 1 are skipped.
        for (int l1 = 0; l1 < i1; l1++) {
            for (int i2 = 0; i2 < l; i2++)
                k1++;

        }

        for (int j2 = i1; j2 < k; j2++) {
            for (int k2 = 0; k2 < j; k2++)
                k1++;

            corel.quattro.engine.Cell cell = (corel.quattro.engine.Cell) vector
                    .elementAt(k1++);
            if (cell.getDataType() == 4 && isInRange(cell.getFormulaObject(), range))
                aflag[j2 - i1] = true;
            for (int l2 = j + 1; l2 < l; l2++)
                k1++;

        }

        int i3 = 0;
        boolean flag = false;
        for (int k3 = 0; k3 < aflag.length; k3++) {
            if (aflag[k3] && !flag) {
                i3 = (k - i1) - k3;
                flag = true;
            }
            if (!aflag[k3])
                flag = false;
        }

        return i3;
    }

    /**
     * This is the column-wise counterpart of getNumFooterRows. It flags columns whose cell in row
     * j is an in-range formula and counts from the last run of flagged columns to the right edge.
     */
    int getNumRightColumns(corel.quattro.engine.Range range, int i, int j) {
        Rectangle rectangle = getRangeRect(range);
        int k = rectangle.height + 1;
        int l = rectangle.width + 1;
        if (l < 3)
            return 0;
        if (i == -1)
            i = getNumLeftColumns(range);
        if (j == -1)
            j = getNumHeaderRows(range);
        boolean[] aflag = new boolean[l - i];
        for (int i1 = 0; i1 < aflag.length; i1++)
            aflag[i1] = false;

        Vector vector = rangeEnum(range, false);
        int j1 = 0;
        for (int k1 = 0; k1 < i; k1++) {
            for (int i2 = 0; i2 < k; i2++)
                vector.elementAt(j1++);

        }

        for (int j2 = i; j2 < l; j2++) {
            for (int k2 = 0; k2 < j; k2++)
                vector.elementAt(j1++);

            corel.quattro.engine.Cell cell = (corel.quattro.engine.Cell) vector
                    .elementAt(j1++);
            if (cell.getDataType() == 4 && isInRange(cell.getFormulaObject(), range))
                aflag[j2 - i] = true;
            for (int l2 = j + 1; l2 < k; l2++)
                vector.elementAt(j1++);

        }

        int i3 = 0;
        boolean flag = false;
        for (int k3 = 0; k3 < aflag.length; k3++) {
            if (aflag[k3] && !flag) {
                i3 = (l - i) - k3;
                flag = true;
            }
            if (!aflag[k3])
                flag = false;
        }

        return i3;
    }

    /**
     * This returns true only if the formula has at least one cell or range precedent and every
     * such precedent lies inside the range. Precedents of other types are ignored.
     */
    boolean isInRange(corel.quattro.engine.Formula formula, corel.quattro.engine.Range range) {
        Vector vector = formula.listPrecedencts();
        boolean flag = false;
        boolean flag1 = false;
        Rectangle rectangle = getRangeRect(range);
        int i = rectangle.x;
        int j = rectangle.x + rectangle.width;
        int k = rectangle.y;
        int l = rectangle.y + rectangle.height;
        Object obj = null;
        for (int i1 = 0; i1 < vector.size(); i1++) {
            Object obj1 = vector.elementAt(i1);
            if (obj1 instanceof CellPos) {
                CellPos cellpos = (CellPos) obj1;
                if (cellpos.nCol >= i && cellpos.nCol <= j
                        && cellpos.nRow >= k && cellpos.nRow <= l)
                    flag = true;
                else
                    flag1 = true;
            } else if (obj1 instanceof RangePos) {
                RangePos rangepos = (RangePos) obj1;
                if (rangepos.getLeft() >= i && rangepos.getRight() <= j
                        && rangepos.getTop() >= k
                        && rangepos.getBottom() <= l)
                    flag = true;
                else
                    flag1 = true;
            }
        }

        if (flag && !flag1)
            return true;
        System.out.println(" returns false");
        return false;
    }

    /**
     * This fails without changing anything when the range is smaller than 3 by 3. Otherwise it
     * samples columns 0 to 3 into the pattern.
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
     * This samples one column of the range into one set of slots. i = 0 reads the first column
     * into the left slots. i = 1 reads the first middle column into the top, middle and bottom
     * slots. i = 2 reads the second middle column into the alternate slots. i = 3 reads the first
     * right column into the right slots.
     */
    void FillColumn(int i, corel.quattro.engine.Range range,
                    corel.quattro.engine.Page page) {
        CellProperty cellproperty = new CellProperty();
        cellproperty.setPropertyMgr(m_pManager);
        if (i > AF_BOTTOMRIGHT || i < AF_TOPLEFT)
            return;
        // Slot 2 is allocated only in two-column mode, so column 2 is sampled only when the format
        // is wide.
        if (m_papProperty[i] == null)
            return;
        if (m_papBackProperty[i] == null)
            return;
        if (m_papBorderProperty[i] == null)
            return;
        int j = m_nHeaderRows;
        int k = m_nFooterRows;
        int l = m_nRightColumns;
        int i1 = m_nLeftColumns;
        Vector vector = rangeEnum(range, false);
        int j1 = 0;
        Rectangle rectangle = getRangeRect(range);
        int k1 = rectangle.height + 1;
        int l1 = rectangle.width + 1;
        // advance to the first cell of the column that is sampled for slot i
        if (i > 0) {
            for (int i2 = 0; i2 < i1; i2++) {
                for (int i3 = 0; i3 < k1; i3++)
                    j1++;

            }

        }
        if (i > 1)
            for (int j2 = 0; j2 < k1; j2++)
                j1++;

        if (i > 2) {
            for (int k2 = 0; k2 < (l1 - i1 - l) - 1; k2++) {
                for (int j3 = 0; j3 < k1; j3++)
                    j1++;

            }

        }
        // Only the first header row is sampled. The other header rows are stepped over so that j1
        // reaches the middle section.
        for (int l2 = 0; l2 < j; l2++) {
            if (l2 == 0) {
                if (i == AF_TOPLEFT) {
                    // The row offset is j1 % k1 and the column offset is j1 / k1, because the
                    // vector is column-major.
                    int i4 = j1 % k1;
                    int l5 = j1 / k1;
                    corel.quattro.engine.Cell cell = (corel.quattro.engine.Cell) vector
                            .elementAt(j1++);
                    setProperty((CellProperty) cell.getProperty(),
                            AF_TOPLEFT);
                    if (page != null) {
                        setBackProperty(page.getCellBackground(rectangle.y
                                + i4, rectangle.x + l5),
                                AF_TOPLEFT, 0, false);
                        setBorderProperty(page.getCellBorder(rectangle.y + i4,
                                        rectangle.x + l5),
                                AF_TOPLEFT, 0, false);
                    }
                }
                if (i == AF_TOPRIGHT) {
                    int j4 = j1 % k1;
                    int i6 = j1 / k1;
                    corel.quattro.engine.Cell cell2 = (corel.quattro.engine.Cell) vector
                            .elementAt(j1++);
                    setProperty((CellProperty) cell2.getProperty(),
                            AF_TOP);
                    if (page != null) {
                        setBackProperty(page.getCellBackground(rectangle.y
                                + j4, rectangle.x + i6),
                                AF_TOP, 0, false);
                        setBorderProperty(page.getCellBorder(rectangle.y + j4,
                                        rectangle.x + i6),
                                AF_TOP, 0, false);
                    }
                }
                if (i == AF_TOPLEFT + 2) {
                    int k4 = j1 % k1;
                    int j6 = j1 / k1;
                    corel.quattro.engine.Cell cell4 = (corel.quattro.engine.Cell) vector
                            .elementAt(j1++);
                    setProperty((CellProperty) cell4.getProperty(),
                            AF_TOP, 0, true);
                    if (page != null) {
                        setBackProperty(page.getCellBackground(rectangle.y
                                + k4, rectangle.x + j6),
                                AF_TOP, 0, true);
                        setBorderProperty(page.getCellBorder(rectangle.y + k4,
                                        rectangle.x + j6),
                                AF_TOP, 0, true);
                    }
                }
                if (i == AF_TOPLEFT + 3) {
                    int l4 = j1 % k1;
                    int k6 = j1 / k1;
                    corel.quattro.engine.Cell cell6 = (corel.quattro.engine.Cell) vector
                            .elementAt(j1++);
                    setProperty((CellProperty) cell6.getProperty(),
                            AF_TOPRIGHT);
                    if (page != null) {
                        setBackProperty(page.getCellBackground(rectangle.y
                                + l4, rectangle.x + k6),
                                AF_TOPRIGHT, 0, false);
                        setBorderProperty(page.getCellBorder(rectangle.y + l4,
                                        rectangle.x + k6),
                                AF_TOPRIGHT, 0, false);
                    }
                }
            } else {
                j1++;
            }
        }

        for (int i5 = 0; i5 < (k1 - j) - k; i5++) {
            // Middle rows beyond the pattern height are skipped, but j1 still advances past them.
            if (i5 < GetHeight()) {
                if (i == AF_TOPLEFT) {
                    int i7 = j1 % k1;
                    int i9 = j1 / k1;
                    corel.quattro.engine.Cell cell8 = (corel.quattro.engine.Cell) vector
                            .elementAt(j1++);
                    setProperty((CellProperty) cell8.getProperty(),
                            AF_MIDDLELEFT, i5);
                    if (page != null) {
                        setBackProperty(page.getCellBackground(rectangle.y
                                + i7, rectangle.x + i9),
                                AF_MIDDLELEFT, i5, false);
                        setBorderProperty(page.getCellBorder(rectangle.y + i7,
                                        rectangle.x + i9),
                                AF_MIDDLELEFT, i5, false);
                    }
                }
                if (i == AF_TOPRIGHT) {
                    int j7 = j1 % k1;
                    int j9 = j1 / k1;
                    corel.quattro.engine.Cell cell2 = (corel.quattro.engine.Cell) vector
                            .elementAt(j1++);
                    setProperty((CellProperty) cell2.getProperty(),
                            AF_MIDDLE, i5);
                    if (page != null) {
                        setBackProperty(page.getCellBackground(rectangle.y
                                + j7, rectangle.x + j9),
                                AF_MIDDLE, i5, false);
                        setBorderProperty(page.getCellBorder(rectangle.y + j7,
                                        rectangle.x + j9),
                                AF_MIDDLE, i5, false);
                    }
                }
                if (i == AF_TOPLEFT + 2) {
                    int k7 = j1 % k1;
                    int k9 = j1 / k1;
                    corel.quattro.engine.Cell cell4 = (corel.quattro.engine.Cell) vector
                            .elementAt(j1++);
                    setProperty((CellProperty) cell4.getProperty(),
                            AF_MIDDLE, i5, true);
                    if (page != null) {
                        setBackProperty(page.getCellBackground(rectangle.y
                                + k7, rectangle.x + k9),
                                AF_MIDDLE, i5, true);
                        setBorderProperty(page.getCellBorder(rectangle.y + k7,
                                        rectangle.x + k9),
                                AF_MIDDLE, i5, true);
                    }
                }
                if (i == AF_TOPLEFT + 3) {
                    int l7 = j1 % k1;
                    int l9 = j1 / k1;
                    corel.quattro.engine.Cell cell6 = (corel.quattro.engine.Cell) vector
                            .elementAt(j1++);
                    setProperty((CellProperty) cell6.getProperty(),
                            AF_MIDDLERIGHT, i5);
                    if (page != null) {
                        setBackProperty(page.getCellBackground(rectangle.y
                                + l7, rectangle.x + l9),
                                AF_MIDDLERIGHT, i5, false);
                        setBorderProperty(page.getCellBorder(rectangle.y + l7,
                                        rectangle.x + l9),
                                AF_MIDDLERIGHT, i5, false);
                    }
                }
            } else {
                j1++;
            }
        }

        // Only the first footer row is sampled, and only when the range has a footer.
        if (k > 0) {
            if (i == AF_TOPLEFT) {
                int i8 = j1 % k1;
                int i10 = j1 / k1;
                corel.quattro.engine.Cell cell9 = (corel.quattro.engine.Cell) vector
                        .elementAt(j1++);
                setProperty((CellProperty) cell9.getProperty(),
                        AF_BOTTOMLEFT);
                if (page != null) {
                    setBackProperty(page.getCellBackground(rectangle.y +
                            i8, rectangle.x + i10), AF_BOTTOMLEFT,
                            0, false);
                    setBorderProperty(page.getCellBorder(rectangle.y + i8,
                                    rectangle.x + i10),
                            AF_BOTTOMLEFT, 0, false);
                }
            }
            if (i == AF_TOPRIGHT) {
                int j8 = j1 % k1;
                int j10 = j1 / k1;
                corel.quattro.engine.Cell cell10 = (corel.quattro.engine.Cell) vector
                        .elementAt(j1++);
                setProperty((CellProperty) cell10.getProperty(),
                        AF_BOTTOM);
                if (page != null) {
                    setBackProperty(page.getCellBackground(rectangle.y
                            + j8, rectangle.x + j10),
                            AF_BOTTOM, 0, false);
                    setBorderProperty(page.getCellBorder(rectangle.y + j8,
                                    rectangle.x + j10),
                            AF_BOTTOM, 0, false);
                }
            }
            if (i == AF_TOPLEFT + 2) {
                int k8 = j1 % k1;
                int k10 = j1 / k1;
                corel.quattro.engine.Cell cell12 = (corel.quattro.engine.Cell) vector
                        .elementAt(j1++);
                setProperty((CellProperty) cell12.getProperty(),
                        AF_BOTTOM, 0, true);
                if (page != null) {
                    setBackProperty(page.getCellBackground(rectangle.y
                            + k8, rectangle.x + k10),
                            AF_BOTTOM, 0, true);
                    setBorderProperty(page.getCellBorder(rectangle.y + k8,
                                    rectangle.x + k10),
                            AF_BOTTOM, 0, true);
                }
            }
            if (i == AF_TOPLEFT + 3) {
                int l8 = j1 % k1;
                int l10 = j1 / k1;
                corel.quattro.engine.Cell cell14 = (corel.quattro.engine.Cell) vector
                        .elementAt(j1++);
                setProperty((CellProperty) cell14.getProperty(),
                        AF_BOTTOMRIGHT);
                if (page != null) {
                    setBackProperty(page.getCellBackground(rectangle.y
                            + l8, rectangle.x + l10),
                            AF_BOTTOMRIGHT, 0, false);
                    setBorderProperty(page.getCellBorder(rectangle.y + l8,
                                    rectangle.x + l10),
                            AF_BOTTOMRIGHT, 0, false);
                }
            }
        }
    }

    /**
     * This sizes the pattern from a sample range of at least 3 by 3 cells and returns false for
     * anything smaller. It takes the edge counts from detection and then
     * adjustDetectionForReading. Note that ai[1] is the footer and ai[2] the left count.
     */
    boolean setSizeFromRange(corel.quattro.engine.Range range, corel.quattro.engine.Page page) {
        Rectangle rectangle = getRangeRect(range);
        int i = rectangle.height + 1;
        int j = rectangle.width + 1;
        corel.quattro.engine.Cell cell = new corel.quattro.engine.Cell();
        if (j < 3 || i < 3)
            return false;
        int k = getNumHeaderRows(range);
        int l = getNumLeftColumns(range);
        int ai[] = adjustDetectionForReading(range, k, getNumFooterRows(
                range, k, l), l, getNumRightColumns(range, l, k));
        k = ai[0];
        l = ai[2];
        int i1 = ai[1];
        int j1 = ai[3];
        Vector vector = new Vector();
        Vector vector1 = rangeEnum(range, false);
        Vector vector2 = rangeEnum(range, true);
        int k1 = 0;
        int l1 = 0;
        // per column, the number of middle rows before the first middle cell's look repeats
        for (int i2 = 0; i2 < j; i2++) {
            CellProperty cellproperty = new CellProperty();
            // vector1 is column-major, so k1 walks one column: k header cells, then one first
            // middle cell, then middle - 1 compared cells, then i1 footer cells. That totals i
            // cells, which lands k1 on the next column's top.
            for (int l2 = 0; l2 < k; l2++)
                k1++;

            // In column-major order k1 % i is the row offset and k1 / i is the column offset
            // within the range.
            int j3 = k1 % i;
            int i5 = k1 / i;
            corel.quattro.engine.Cell cell1 = (corel.quattro.engine.Cell) vector1
                    .elementAt(k1++);
            CellProperty cellproperty2 = (CellProperty) cell1
                    .getProperty();
            try {
                if (cellproperty2 != null)
                    cellproperty2.setPropertyMgr(m_pManager);
            } catch (NullPointerException _ex) {
            }
            Background background = page.getCellBackground(rectangle.y + j3,
                    rectangle.x + i5);
            int i3;
            for (i3 = 0; i3 < (i - k) - i1 - 1; i3++) {
                CellProperty cellproperty1 = new CellProperty();
                int l3 = k1 % i;
                int j5 = k1 / i;
                corel.quattro.engine.Cell cell2 = (corel.quattro.engine.Cell) vector1
                        .elementAt(k1++);
                CellProperty cellproperty3 = (CellProperty) cell2
                        .getProperty();
                try {
                    if (cellproperty3 != null)
                        cellproperty3.setPropertyMgr(m_pManager);
                } catch (NullPointerException _ex) {
                }
                Background background1 = page.getCellBackground(rectangle.y +
                        l3, rectangle.x + j5);
                try {
                    if ((cellproperty2 == null && cellproperty3 == null || cellproperty2
                            != null
                            && cellproperty2.isEqual(cellproperty3))
                            && (background == null && background1 == null || background
                            != null
                            && background.isEqual(background1))
                            && vector.size() == i2)
                        vector.addElement(new Integer(i3 + 1));
                } catch (Exception _ex) {
                }
            }

            // This records the fallback period for a column in which no later middle cell matched
            // the first one.
            if (vector.size() == i2)
                vector.addElement(new Integer(i3 + 1));
            for (int k3 = 0; k3 < i1; k3++)
                k1++;

        }

        // The longest period over all columns becomes the pattern height, so every column's cycle
        // fits in the stored rows.
        int i4 = 0;
        for (int k5 = 0; k5 < vector.size(); k5++)
            if (((Integer) vector.elementAt(k5)).intValue() > i4)
                i4 = ((Integer) vector.elementAt(k5)).intValue();

        // two alternating columns when the first two middle columns differ in any row
        boolean flag = false;
        // This comparison needs at least two middle columns. With only one, the layout stays
        // single-column.
        if (j - l - j1 > 1) {
            for (int j2 = 0; j2 < i; j2++) {
                // vector2 is row-major. Each row skips l left cells, reads the first two middle
                // cells and then skips (j - l) - 2 more, so each pass consumes exactly j cells.
                for (int i4x = 0; i4x < l; i4x++)
                    l1++;

                CellProperty cellproperty4 = new CellProperty();
                CellProperty cellproperty5 = new CellProperty();
                int l5 = l1 / j;
                int j7 = l1 % j;
                corel.quattro.engine.Cell cell8 = (corel.quattro.engine.Cell) vector2
                        .elementAt(l1++);
                CellProperty cellproperty9 = (CellProperty) cell8
                        .getProperty();
                try {
                    if (cellproperty9 != null)
                        cellproperty9.setPropertyMgr(m_pManager);
                } catch (NullPointerException _ex) {
                }
                Background background2 = page.getCellBackground(rectangle.y +
                        l5, rectangle.x + j7);
                int i6 = l1 / j;
                int k7 = l1 % j;
                corel.quattro.engine.Cell cell9 = (corel.quattro.engine.Cell) vector2
                        .elementAt(l1++);
                CellProperty cellproperty10 = (CellProperty) cell9
                        .getProperty();
                try {
                    if (cellproperty10 != null)
                        cellproperty10.setPropertyMgr(m_pManager);
                } catch (NullPointerException _ex) {
                }
                Background background3 = page.getCellBackground(rectangle.y +
                        i6, rectangle.x + k7);
                try {
                    if (cellproperty9 == null && cellproperty10 != null
                            || cellproperty9 != null
                            && !cellproperty9.isEqual(cellproperty10)
                            || background2 == null && background3 != null
                            || background2 != null
                            && !background2.isEqual(background3)) {
                        // One differing row is enough to switch to two alternating columns.
                        // Leaving the loop here leaves l1 mid-row, and l1 is not read again.
                        flag = true;
                        break;
                    }
                } catch (Exception _ex) {
                }
                for (int k8 = 0; k8 < (j - l) - 2; k8++)
                    l1++;

            }

        }
        m_nHeaderRows = k;
        m_nFooterRows = i1;
        m_nRightColumns = j1;
        m_nLeftColumns = l;
        // setColumns runs before setRows here. setRows reads m_bTwoColumns to decide whether to
        // allocate slot 2, so it must see the new value.
        setColumns(flag);
        setRows(i4);
        return true;
    }

    /**
     * This adjusts the detected counts so that at least one middle row and one middle column
     * remain, and so that every edge is at least one cell thick. The result is returned as
     * {header, footer, left, right}. For example, with 5 rows, header 2 and footer 3 fill the
     * range, so the footer drops to 2.
     */
    int[] adjustDetectionForReading(corel.quattro.engine.Range range, int i, int j,
                                    int k, int l) {
        Rectangle rectangle = getRangeRect(range);
        int i1 = rectangle.height + 1;
        int j1 = rectangle.width + 1;
        // When the header and footer fill every row, the footer shrinks if it can. Otherwise the
        // header gives up a row.
        if (i + j == i1) {
            if (j > 1)
                j--;
            else
                i--;
        }
        if (k + l == j1) {
            if (l > 1)
                l--;
            else
                k--;
        }
        // Raising a zero count to 1 can make the edges fill the range again, so the opposite edge
        // gives back one row or column.
        if (i == 0) {
            i = 1;
            if (i + j == i1)
                j--;
        }
        if (j == 0) {
            j = 1;
            if (i + j == i1)
                i--;
        }
        if (k == 0) {
            k = 1;
            if (k + l == j1)
                l--;
        }
        if (l == 0) {
            l = 1;
            if (k + l == j1)
                k--;
        }
        int ai[] = new int[4];
        ai[0] = i;
        ai[1] = j;
        ai[2] = k;
        ai[3] = l;
        return ai;
    }

    public long getOID() {
        return m_lOID;
    }

    public void setOID(long l) {
        m_lOID = l;
    }

    /**
     * setRows runs before setColumns here, so that slot 2 is sized with the loaded row count.
     * Every key except "N" is prefixed with the format name.
     */
    public void getData(GetData getdata) throws PersistException {
        m_strName = getdata.getString("N");
        int i = getdata.getInt(m_strName + ":r");
        boolean flag = getdata.getBoolean(m_strName + ":t");
        setRows(i);
        setColumns(flag);
        for (int k = 0; k < AF_NUMBEROFCORNERS; k++)
            m_aCornerProperty[k] = (CellProperty) getdata.getObject(m_strName
                    + ":c" + k);

        // Slot 2 is read only in two-column mode, which mirrors the allocation in setRows and
        // setColumns.
        for (int l = 0; l < AF_NUMBEROFCORNERS; l++)
            if (l == 2 && m_bTwoColumns || l != 2)
                for (int l1 = 0; l1 < m_nRows; l1++)
                    m_papProperty[l][l1] = (CellProperty) getdata.getObject(m_strName
                            + ":p" + l + l1);

        for (int i1 = AF_MIDDLELEFT; i1 < 6; i1++)
            for (int i2 = 0; i2 <= (m_bTwoColumns ? 1 : 0); i2++)
                m_papProperty[i1][i2] = (CellProperty) getdata.getObject(m_strName
                        + ":p" + i1 + i2);

        for (int j1 = 0; j1 < AF_NUMBEROFCORNERS; j1++)
            m_aCornerBackProperty[j1] = (Background) getdata
                    .getObject(m_strName + ":cg" + j1);

        for (int k1 = 0; k1 < AF_NUMBEROFCORNERS; k1++)
            if (k1 == 2 && m_bTwoColumns || k1 != 2)
                for (int j2 = 0; j2 < m_nRows; j2++)
                    m_papBackProperty[k1][j2] = (Background) getdata
                            .getObject(m_strName + ":pg" + k1 + j2);

        for (int l2 = AF_MIDDLELEFT; l2 < 6; l2++)
            for (int i3 = 0; i3 <= (m_bTwoColumns ? 1 : 0); i3++)
                m_papBackProperty[l2][i3] = (Background) getdata
                        .getObject(m_strName + ":pg" + l2 + i3);

        for (int l1 = 0; l1 < AF_NUMBEROFCORNERS; l1++)
            m_aCornerBorderProperty[l1] = (Border) getdata.getObject(m_strName
                    + ":cb" + l1);

        for (int i2 = 0; i2 < AF_NUMBEROFCORNERS; i2++)
            if (i2 == 2 && m_bTwoColumns || i2 != 2)
                for (int j3 = 0; j3 < m_nRows; j3++)
                    m_papBorderProperty[i2][j3] = (Border) getdata
                            .getObject(m_strName + ":pb" + i2 + j3);

        for (int j2 = AF_MIDDLELEFT; j2 < 6; j2++)
            for (int k3 = 0; k3 <= (m_bTwoColumns ? 1 : 0); k3++)
                m_papBorderProperty[j2][k3] = (Border) getdata.getObject(m_strName
                        + ":pb" + j2 + k3);

    }

    /**
     * The keys and the slot 2 condition must stay identical to getData's, or the stored values
     * will not read back.
     */
    public void setData(SetData setdata) throws PersistException {
        setdata.setString("N", m_strName);
        setdata.setInt(m_strName + ":r", m_nRows);
        setdata.setBoolean(m_strName + ":t", m_bTwoColumns);
        for (int i = 0; i < AF_NUMBEROFCORNERS; i++)
            setdata.setObject(m_strName + ":c" + i, m_aCornerProperty[i]);

        for (int j = 0; j < AF_NUMBEROFCORNERS; j++)
            if (j == 2 && m_bTwoColumns || j != 2)
                for (int i1 = 0; i1 < m_nRows; i1++)
                    setdata.setObject(m_strName + ":p" + j + i1,
                            m_papProperty[j][i1]);

        for (int k = AF_MIDDLELEFT; k < 6; k++)
            for (int j2 = 0; j2 <= (m_bTwoColumns ? 1 : 0); j2++)
                setdata.setObject(m_strName + ":p" + k + j2,
                        m_papProperty[k][j2]);

        for (int l = 0; l < AF_NUMBEROFCORNERS; l++)
            setdata.setObject(m_strName + ":cg" + l, m_aCornerBackProperty[l]);

        for (int i2 = 0; i2 < AF_NUMBEROFCORNERS; i2++)
            if (i2 == 2 && m_bTwoColumns || i2 != 2)
                for (int k2 = 0; k2 < m_nRows; k2++)
                    setdata.setObject(m_strName + ":pg" + i2 + k2,
                            m_papBackProperty[i2][k2]);

        for (int l2 = AF_MIDDLELEFT; l2 < 6; l2++)
            for (int i3 = 0; i3 <= (m_bTwoColumns ? 1 : 0); i3++)
                setdata.setObject(m_strName + ":pg" + l2 + i3,
                        m_papBackProperty[l2][i3]);

        for (int i1 = 0; i1 < AF_NUMBEROFCORNERS; i1++)
            setdata.setObject(m_strName + ":cb" + i1, m_aCornerBorderProperty[i1]);

        for (int j1 = 0; j1 < AF_NUMBEROFCORNERS; j1++)
            if (j1 == 2 && m_bTwoColumns || j1 != 2)
                for (int k1 = 0; k1 < m_nRows; k1++)
                    setdata.setObject(m_strName + ":pb" + j1 + k1,
                            m_papBorderProperty[j1][k1]);

        for (int k = AF_MIDDLELEFT; k < 6; k++)
            for (int j3 = 0; j3 <= (m_bTwoColumns ? 1 : 0); j3++)
                setdata.setObject(m_strName + ":pb" + k + j3,
                        m_papBorderProperty[k][j3]);

    }
}
