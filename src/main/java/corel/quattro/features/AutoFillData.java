/*
 * Splits a sheet range and a target cell into a source block and a destination block for an
 * auto-fill, then walks both one parallel line at a time. init decides the split from where the
 * target lies relative to the range, or for a clear, where it cuts into the range. It also sets
 * the fill direction and the sign of travel, and allocates the per-line arrays. getFirst and
 * getNext load each line's source and destination cells from the page into those arrays. Callers
 * map destination positions to source positions and mark source cells done. Step, limit, type and
 * mode are only held here and returned through getters.
 */
package corel.quattro.features;

import corel.quattro.engine.Cell;
import corel.quattro.engine.Page;
import corel.quattro.engine.Range;

import java.awt.Point;
import java.awt.Rectangle;

public class AutoFillData
{
    /**
     * Range given to init; it supplies the page and is returned by getSubRange.
     */
    Range m_SubRange;
    /**
     * x is the top row and y the left column, while width and height are last-minus-first column
     * and row differences, so a one-cell block has width 0 and height 0.
     */
    Rectangle m_SourceRange;
    /**
     * Same layout as m_SourceRange; stays an empty zero rectangle when a non-clear target lies
     * inside the range.
     */
    Rectangle m_DestRange;
    /**
     * Filled by setUpCurCellArrayPair with the start of the current line, its row value in y and
     * column value in x, and the offsets of the line's last cell.
     */
    Rectangle m_rectCurrSource = new Rectangle();
    Rectangle m_rectCurrDest = new Rectangle();
    int m_FillType;
    int m_FillMode;
    boolean m_bHeedLimit;
    boolean m_bHeedStep;
    double m_dStep;
    double m_dLimit;
    boolean m_bCopyMode;
    /**
     * Both circular-pattern flags are only set and read through their accessors; init clears them.
     */
    boolean m_bCircFillOnePattern;
    boolean m_bCircFillOnePatternFound;
    /**
     * Holds FILL_HORIZONTAL when each line is a row, FILL_VERTICAL when each line is a column.
     */
    int m_FillDirection;
    /**
     * True when the destination lies after the source (higher column or row), false when before it
     * and for every clear.
     */
    boolean m_bPositive;
    /**
     * Number of parallel lines to walk: rows for a horizontal fill, columns for a vertical one.
     */
    int m_nArrayCount;
    /**
     * One flag per source cell of the current line; every flag is reset to false whenever a line
     * is loaded.
     */
    boolean m_pDone[];
    int m_nDestArrayLen;
    int m_nSourceArrayLen;
    /**
     * Index of the current line, set by getFirst and advanced by getNext; all position lookups add
     * it.
     */
    int m_iCurCellArray;
    Cell m_SourceCellPtrs[];
    Cell m_DestCellPtrs[];
    Page m_pPage;
    boolean m_bValid;
    /**
     * Type codes stored in m_FillType; init treats only FILL_CLEAR differently.
     */
    public static final int FILL_NONE = 0;
    public static final int FILL_DATE_TREND = 1;
    public static final int FILL_DATE_SERIES_MDAY = 2;
    public static final int FILL_DATE_SERIES_WDAY = 3;
    public static final int FILL_DATE_SERIES_MONTH = 4;
    public static final int FILL_DATE_SERIES_YEAR = 5;
    public static final int FILL_LINEAR_TREND = 6;
    public static final int FILL_LINEAR_SERIES = 7;
    public static final int FILL_EXPONENTIAL_TREND = 8;
    public static final int FILL_EXPONENTIAL_SERIES = 9;
    public static final int FILL_MIXED = 10;
    public static final int FILL_COPY = 11;
    public static final int FILL_FORMULA = 12;
    public static final int FILL_CIRCULAR = 13;
    public static final int FILL_PROPERTY = 14;
    public static final int FILL_CLEAR = 15;
    /**
     * Mode codes stored in m_FillMode and returned by getMode.
     */
    public static final int FILLMODE_DATA_PROPERTY_BOTH = 16;
    public static final int FILLMODE_PROPERTY_ONLY = 17;
    public static final int FILLMODE_DATA_ONLY = 18;
    /**
     * Values of m_FillDirection.
     */
    public static final int FILL_VERTICAL = 19;
    public static final int FILL_HORIZONTAL = 20;
    
    /**
     * Leaves arrays null and m_bValid false, so getFirst fails until init is called.
     */
    public AutoFillData()
    {
        return;
    }
    
    public AutoFillData(Range range, int x, int y, int type, int mode, double dbStep, double dbLimit, boolean bHeedStep, boolean bHeedLimit, boolean bCopyMode)
    {
        init(range, x, y, type, mode, dbStep, dbLimit, bHeedStep, bHeedLimit, bCopyMode);
    }

    /**
     * x is compared with the range's rows and y with its columns. Every field is reset here,
     * except on the early returns of a clear, which happen before that reset.
     */
    public void init(Range range, int x, int y, int type, int mode, double dbStep, double dbLimit, boolean bHeedStep, boolean bHeedLimit, boolean bCopyMode)
    {
        m_SubRange = range;
        m_SourceRange = new Rectangle();
        m_DestRange = new Rectangle();
        int top = m_SubRange.getTop();
        int left = m_SubRange.getLeft();
        int bottom = m_SubRange.getBottom();
        int right = m_SubRange.getRight();
        // Corner points with x as row and y as column; ptDest stays (-1, -1) when no side matches,
        // and both stay so for a clear.
        Point ptSource = new Point(-1, -1);
        Point ptDest = new Point(-1, -1);
        if(type == FILL_CLEAR)
        {
            // A point outside the range leaves both rectangles empty and all arrays null.
            // isValid() then reports false.
            if(bottom != x || right != y)
                if(x > bottom || x < top || y > right || y < left)
                    return;
            // A row above the bottom keeps rows top..x as source and rows below as the part to
            // clear, e.g. rows 2..6 with x = 3 gives source rows 2..3 and destination rows 4..6 (x
            // 4, height 2).
            if(x < bottom)
            {
                m_SourceRange.y = left;
                m_SourceRange.x = top;
                m_SourceRange.width = right - m_SourceRange.y;
                m_SourceRange.height = x - m_SourceRange.x;
                m_DestRange.y = left;
                m_DestRange.x = x + 1;
                m_DestRange.width = right - m_DestRange.y;
                m_DestRange.height = bottom - m_DestRange.x;
            } else
            {
                // Here x equals bottom, and any column other than right returns, so only the
                // bottom-right corner goes on. That gives a destination width of -1 and a
                // destination count of 0, leaving the object invalid.
                if(y < right && y >= left)
                    return;
                m_SourceRange.y = left;
                m_SourceRange.x = top;
                m_SourceRange.width = y - m_SourceRange.y;
                m_SourceRange.height = bottom - m_SourceRange.x;
                m_DestRange.y = y + 1;
                m_DestRange.x = top;
                m_DestRange.width = right - m_DestRange.y;
                m_DestRange.height = bottom - m_DestRange.x;
            }
        } else
        {
            // The whole range is the source and ptSource its bottom-right corner. The tests run
            // below, above, right, left, so a diagonal target such as one past both bottom and
            // right takes the row branch and fills vertically.
            m_SourceRange.y = left;
            m_SourceRange.x = top;
            m_SourceRange.width = right - m_SourceRange.y;
            m_SourceRange.height = bottom - m_SourceRange.x;
            ptSource.y = right;
            ptSource.x = bottom;
            // Example: range rows 2..4, columns 1..3, target (9, 2) gives destination x 5, height
            // 4, y 1, width 2, and ptDest (9, 3).
            if(x > bottom)
            {
                m_DestRange.y = m_SourceRange.y;
                m_DestRange.x = ptSource.x + 1;
                m_DestRange.width = m_SourceRange.width;
                m_DestRange.height = x - m_DestRange.x;
                ptDest.y = ptSource.y;
                ptDest.x = x;
            } else
            if(x < top)
            {
                m_DestRange.y = m_SourceRange.y;
                m_DestRange.x = x;
                m_DestRange.width = m_SourceRange.width;
                m_DestRange.height = (m_SourceRange.x - 1) - m_DestRange.x;
                ptDest.y = ptSource.y;
                ptDest.x = m_SourceRange.x - 1;
            } else
            if(y > right)
            {
                m_DestRange.y = ptSource.y + 1;
                m_DestRange.x = m_SourceRange.x;
                m_DestRange.width = y - m_DestRange.y;
                m_DestRange.height = m_SourceRange.height;
                ptDest.y = y;
                ptDest.x = ptSource.x;
            } else
            if(y < left)
            {
                m_DestRange.y = y;
                m_DestRange.x = m_SourceRange.x;
                m_DestRange.width = (m_SourceRange.y - 1) - m_DestRange.y;
                m_DestRange.height = m_SourceRange.height;
                ptDest.y = m_SourceRange.y - 1;
                ptDest.x = ptSource.x;
            }
        }
        m_pPage = range.getPage();
        m_FillType = type;
        m_FillMode = mode;
        m_bHeedLimit = bHeedLimit;
        m_bHeedStep = bHeedStep;
        m_dStep = dbStep;
        m_dLimit = dbLimit;
        m_bCopyMode = bCopyMode;
        m_bCircFillOnePattern = false;
        m_bCircFillOnePatternFound = false;
        m_bValid = false;
        m_iCurCellArray = 0;
        m_DestCellPtrs = null;
        m_SourceCellPtrs = null;
        m_pDone = null;
        m_nDestArrayLen = 0;
        m_nSourceArrayLen = 0;
        m_nArrayCount = 0;
        m_iCurCellArray = 0;
        // Equal rows mean the destination sits beside the source, so lines are rows. For a clear
        // both points are (-1, -1), so a clear is always horizontal with m_bPositive false.
        if(ptSource.x == ptDest.x)
        {
            m_FillDirection = FILL_HORIZONTAL;
            m_bPositive = ptSource.y < ptDest.y;
            m_nArrayCount = m_DestRange.height + 1;
            m_nDestArrayLen = m_DestRange.width + 1;
            m_nSourceArrayLen = m_SourceRange.width + 1;
        } else
        {
            m_FillDirection = FILL_VERTICAL;
            m_bPositive = ptSource.x < ptDest.x;
            m_nArrayCount = m_DestRange.width + 1;
            m_nDestArrayLen = m_DestRange.height + 1;
            m_nSourceArrayLen = m_SourceRange.height + 1;
        }
        // The arrays are allocated only when all three counts are nonzero and, for a non-clear
        // fill, a destination was found, so m_bValid is false otherwise. getFirst() then returns
        // false, because the accessors below dereference these arrays.
        if(m_nArrayCount != 0 && m_nDestArrayLen != 0 && m_nSourceArrayLen != 0 && (type == FILL_CLEAR || ptDest.x != -1 || ptDest.y != -1))
        {
            m_SourceCellPtrs = new Cell[m_nSourceArrayLen];
            if(m_SourceCellPtrs != null)
            {
                m_DestCellPtrs = new Cell[m_nDestArrayLen];
                if(m_DestCellPtrs != null)
                    m_pDone = new boolean[m_nSourceArrayLen];
            }
            m_bValid = m_SourceCellPtrs != null && m_DestCellPtrs != null && m_pDone != null;
        }
        return;
    }
    
    /**
     * Defaults: mixed fill, data and property together, step and limit 0 but heeded, not
     * copy-only.
     */
    public AutoFillData(Range subRange, int x, int y) {
        this(subRange, x, y, FILL_MIXED, FILLMODE_DATA_PROPERTY_BOTH, 0.0, 0.0, true, true, false);
    }

    public final int getType()
    {
        return m_FillType;
    }

    public final int getMode()
    {
        return m_FillMode;
    }

    public boolean isCopyOnly()
    {
        return m_bCopyMode;
    }

    public boolean getAllowCircFillOnePattern()
    {
        return m_bCircFillOnePattern;
    }

    public void setAllowCircFillOnePattern(boolean fill)
    {
        m_bCircFillOnePattern = fill;
    }

    public void setCircFillOnePatternFound(boolean fill)
    {
        m_bCircFillOnePatternFound = fill;
    }

    public boolean getCircFillOnePatternFound()
    {
        return m_bCircFillOnePatternFound;
    }

    public Range getSubRange()
    {
        return m_SubRange;
    }

    /**
     * Returns the held Rectangle itself, so a caller's change alters this object's state;
     * getDestRange does the same.
     */
    Rectangle getSourceRange()
    {
        return m_SourceRange;
    }

    Rectangle getDestRange()
    {
        return m_DestRange;
    }

    Page getPage()
    {
        return m_pPage;
    }

    public final int getSourceCount()
    {
        return m_nSourceArrayLen;
    }

    public int getDestCount()
    {
        return m_nDestArrayLen;
    }

    /**
     * The Point has x as row and y as column in both directions, e.g. horizontal gives top row
     * plus the line index and left column plus offset. It is null past the source length and needs
     * the arrays allocated.
     */
    public Point getSourceColRow(int offset)
    {
        Point ptColRow = null;
        if(m_SourceCellPtrs.length != 0 && offset < m_nSourceArrayLen)
        {
            int nCol;
            int nRow;
            if(m_FillDirection == FILL_HORIZONTAL)
            {
                nRow = m_SourceRange.y + offset;
                nCol = m_SourceRange.x + m_iCurCellArray;
            } else
            {
                nRow = m_SourceRange.y + m_iCurCellArray;
                nCol = m_SourceRange.x + offset;
            }
            ptColRow = new Point(nCol, nRow);
        }
        return ptColRow;
    }

    /**
     * Same layout as getSourceColRow but over the destination block; only the length is checked.
     */
    public Point getDestColRow(int offset)
    {
        Point ptColRow = null;
        if(m_nDestArrayLen > offset)
        {
            int nCol;
            int nRow;
            if(m_FillDirection == FILL_HORIZONTAL)
            {
                nRow = m_DestRange.y + offset;
                nCol = m_DestRange.x + m_iCurCellArray;
            } else
            {
                nRow = m_DestRange.y + m_iCurCellArray;
                nCol = m_DestRange.x + offset;
            }
            ptColRow = new Point(nCol, nRow);
        }
        return ptColRow;
    }

    /**
     * Returns the current line's source cell mapped to pos, but only if its index falls in
     * [sourceIndex, sourceIndex + length); otherwise null.
     */
    public Cell getSourceCellPtrFromDestIndex(int pos, int sourceIndex, int length)
    {
        int nSrcIndex = getSourceIndexFromDestIndex(pos);
        Cell pSourceCell;
        if(sourceIndex <= nSrcIndex && nSrcIndex < sourceIndex + length)
            pSourceCell = m_SourceCellPtrs[nSrcIndex];
        else
            pSourceCell = null;
        return pSourceCell;
    }

    /**
     * Returns -1 when pos is past the destination length. Positive fills repeat the source from
     * index 0 outward, e.g. three source cells give 0,1,2,0,1.
     */
    public int getSourceIndexFromDestIndex(int pos)
    {
        int nRetVal = -1;
        if(pos < m_nDestArrayLen)
            if(m_bPositive)
            {
                nRetVal = pos % m_nSourceArrayLen;
            } else
            {
                // Negative fills count from the destination end next to the source. With five
                // destination and three source cells, positions 0..4 map to 1,2,0,1,2, so the
                // pattern repeats backward away from the source.
                int destRemainder = (m_nDestArrayLen - pos) % m_nSourceArrayLen;
                nRetVal = (m_nSourceArrayLen - destRemainder) % m_nSourceArrayLen;
            }
        return nRetVal;
    }

    public Cell getSourceCellPtr(int pos)
    {
        Cell pCell = null;
        if(pos < m_nSourceArrayLen && m_SourceCellPtrs.length != 0)
            pCell = m_SourceCellPtrs[pos];
        return pCell;
    }

    public Cell getDestCellPtr(int pos)
    {
        Cell pCell = null;
        if(pos < m_nDestArrayLen && m_DestCellPtrs.length != 0)
            pCell = m_DestCellPtrs[pos];
        return pCell;
    }

    /**
     * pos must be below the source length; the flag is cleared whenever a new line loads.
     */
    public boolean isDoneSourceCell(int pos)
    {
        return m_pDone[pos];
    }

    public void setDoneSourceCell(int pos, boolean bIsDone)
    {
        m_pDone[pos] = bIsDone;
    }

    /**
     * Restarts at the first line; fails whenever init left the object invalid.
     */
    public boolean getFirst()
    {
        boolean bSuccess = false;
        m_iCurCellArray = 0;
        if(m_nArrayCount > 0 && m_bValid)
        {
            bSuccess = setUpCurCellArrayPair();
        }
        return bSuccess;
    }

    /**
     * Does not check m_bValid, so call it only after getFirst returned true. At the last line it
     * returns false and leaves the index there.
     */
    public boolean getNext()
    {
        boolean bSuccess = false;
        if(m_nArrayCount > 0 && m_iCurCellArray + 1 < m_nArrayCount)
        {
            m_iCurCellArray++;
            bSuccess = setUpCurCellArrayPair();
        }
        return bSuccess;
    }

    /**
     * True when every source flag is set; with a source length of 0 it returns true without
     * touching the array.
     */
    public boolean isDone()
    {
        boolean bIsDone = true;
        int nIndex = 0;
        do
        {
            if(nIndex >= m_nSourceArrayLen)
                break;
            if(!m_pDone[nIndex])
            {
                bIsDone = false;
                break;
            }
            nIndex++;
        } while(true);
        return bIsDone;
    }

    
    public boolean isPositive()
    {
        return m_bPositive;
    }

    
    public boolean isValid()
    {
        return m_bValid;
    }

    
    public int getDestArrayLen()
    {
        return m_nDestArrayLen;
    }

    
    public int getSourceArrayLen()
    {
        return m_nSourceArrayLen;
    }

    /**
     * Step and limit are only held and returned here; the walk never reads them.
     */
    public double getStep()
    {
        return m_dStep;
    }

    
    public double getLimit()
    {
        return m_dLimit;
    }

    
    public void setStep(double dbStep)
    {
        m_dStep = dbStep;
    }

    
    public void setLimit(double dbLimit)
    {
        m_dLimit = dbLimit;
    }

    
    public void setHeedStep(boolean bHeedStep)
    {
        m_bHeedStep = bHeedStep;
    }

    
    public void setHeedLimit(boolean bHeedLimit)
    {
        m_bHeedLimit = bHeedLimit;
    }

    
    public boolean getHeedStep()
    {
        return m_bHeedStep;
    }

    
    public boolean getHeedLimit()
    {
        return m_bHeedLimit;
    }

    
    /**
     * Loads the line at m_iCurCellArray into both arrays and always returns true.
     */
    private boolean setUpCurCellArrayPair()
    {
        boolean bHitLimit = false;
        boolean bHFill = m_FillDirection == FILL_HORIZONTAL;
        int nTopOffset = 0;
        int nLeftOffset = 0;
        boolean bSuccess = true;
        if(bSuccess)
        {
            int nSrcCol;
            int nSrcRow;
            // Horizontal: nSrcCol carries the row (top plus line index) and nSrcRow the left
            // column, and the row value is passed first to findCell; vertical swaps which one the
            // line index moves.
            if(bHFill)
            {
                nSrcRow = m_SourceRange.y;
                nSrcCol = m_SourceRange.x + m_iCurCellArray;
            } else
            {
                nSrcRow = m_SourceRange.y + m_iCurCellArray;
                nSrcCol = m_SourceRange.x;
            }
            if(m_nSourceArrayLen > 0)
            {
                m_rectCurrSource.y = nSrcCol;
                m_rectCurrSource.x = nSrcRow;
            }
            int nIndex;
            // Each source cell is fetched with true as the third argument, and its done flag is
            // cleared.
            for(nIndex = 0; nIndex < m_nSourceArrayLen; nIndex++)
            {
                nTopOffset = bHFill ? nIndex : 0;
                nLeftOffset = bHFill ? 0 : nIndex;
                m_SourceCellPtrs[nIndex] = m_pPage.findCell(nSrcCol + nLeftOffset, nSrcRow + nTopOffset, true);
                m_pDone[nIndex] = false;
            }

            // After the loop nIndex equals the source length, so this runs only when that length
            // is at least 1, recording the last cell's offsets.
            if(nIndex - 1 < m_nSourceArrayLen && nIndex - 1 >= 0)
            {
                m_rectCurrSource.width = nTopOffset;
                m_rectCurrSource.height = nLeftOffset;
            }
            int nDestCol;
            int nDestRow;
            if(bHFill)
            {
                nDestRow = m_DestRange.y;
                nDestCol = m_DestRange.x + m_iCurCellArray;
            } else
            {
                nDestRow = m_DestRange.y + m_iCurCellArray;
                nDestCol = m_DestRange.x;
            }
            if(m_nDestArrayLen > 0)
            {
                m_rectCurrDest.y = nDestCol;
                m_rectCurrDest.x = nDestRow;
            }
            for(nIndex = 0; nIndex < m_nDestArrayLen; nIndex++)
            {
                nTopOffset = bHFill ? nIndex : 0;
                nLeftOffset = bHFill ? 0 : nIndex;
                // Every flag was cleared in the loop above, so bMatch is true for each destination
                // cell here.
                int nSourceIndex = getSourceIndexFromDestIndex(nIndex);
                boolean bMatch = !m_pDone[nSourceIndex];
                m_DestCellPtrs[nIndex] = m_pPage.findCell(nDestCol + nLeftOffset, nDestRow + nTopOffset, bMatch);
            }

            if(nIndex - 1 < m_nDestArrayLen && nIndex - 1 >= 0)
            {
                m_rectCurrDest.width = nTopOffset;
                m_rectCurrDest.height = nLeftOffset;
            }
            return bSuccess;
        }
        return bSuccess;
    }
}
