/*
 * Records the index, quantity and direction of a row or column insert or delete. For inserts it
 * also snapshots the matrix cells, the row or column objects, and the backgrounds and borders in
 * the affected band; the getters expose the saved tables and flags.
 */
package corel.quattro.engine;

import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Vector;

public class RowColRestore
{
    /**
     * Holds cell rows for a row insert and cell columns for a column insert and is null otherwise;
     * rows and columns are likewise set only in their own insert case.
     */
    Hashtable   cellRows;
    Hashtable   rows;
    Hashtable   columns;

    Vector      blockBackPropList =  new Vector();  //list of cell backgrounds
    Vector      blockBorderPropList =  new Vector();  //list of cell borders
    Rectangle   rect;
    int         m_nIndex;
    int         m_nQuantity;
    boolean     m_bRows = false;
    boolean     m_bInsert = false;

    public RowColRestore(Page page, int nIndex, int nQuantity, boolean bRows, boolean m_bInsertOrDelete)
        {
        m_bRows = bRows;
        m_bInsert = m_bInsertOrDelete;
        m_nIndex = nIndex;
        m_nQuantity = nQuantity;

        if(m_bRows && m_bInsert)
            {
            // The band starts at column 1 and row nIndex, spans the maximum column count, and
            // receives nIndex+nQuantity as its height argument.
            rect = new Rectangle(1, nIndex, Table.maximumColumns, nIndex+nQuantity);
            cellRows = page.matrix.getCellRowsAt(nIndex, nQuantity);
            rows = page.matrix.getRowsAt(nIndex, nQuantity);

            page.copyBackgroundsInRange(rect, blockBackPropList);
            page.copyBordersInRange(rect, blockBorderPropList);
            }
        else if(m_bRows && !m_bInsert)
            {
            // A row delete keeps only the band; no cells, rows, backgrounds or borders are
            // captured.
            rect = new Rectangle(1, nIndex, Table.maximumColumns, nIndex + nQuantity);
            }
        else if(!m_bRows && m_bInsert)
            {
            // A column insert mirrors the row case with x and y swapped. A column delete matches
            // no branch and leaves rect null.
            rect = new Rectangle(nIndex, 1, nIndex + nQuantity, Table.maximumRows);
            cellRows = page.matrix.getCellColumnsAt(nIndex, nQuantity);
            columns = page.matrix.getColumnsAt(nIndex, nQuantity);

            page.copyBackgroundsInRange(rect, blockBackPropList);
            page.copyBordersInRange(rect, blockBorderPropList);
            }

        }

    public int getIndex()
        {
        return m_nIndex;
        }

    public int getQuantity()
        {
        return m_nQuantity;
        }

    public Hashtable getCellRows()
        {
        return cellRows;
        }

    public Hashtable getRows()
        {
        return rows;
        }

    public Hashtable getColumns()
        {
        return columns;
        }

    public boolean isRow()
        {
        return m_bRows;
        }

    public boolean isInsert()
        {
        return m_bInsert;
        }

}
