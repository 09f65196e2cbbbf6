package corel.quattro.engine;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

/**
 * UnorderedCellEnumerator enumerates the cells held in a table of rows. It doesn't guarantee any ordering on rows and
 * columns.
 */
class UnorderedCellEnumerator implements java.util.Enumeration {
    /**
     * rows maps to inner Hashtables, one per row; aRow is the row being walked and eRow enumerates
     * its cells.
     */
    Hashtable rows, aRow;
    Enumeration eRows, eRow;

    UnorderedCellEnumerator(Hashtable rows) {
        this.rows = rows;
        eRows = this.rows.elements();
    }

    public boolean hasMoreElements() {
        // Empty inner rows left in rows are skipped here, so a row is only started when it has cells
        // or no rows remain.
        while ((aRow == null || !eRow.hasMoreElements()) && eRows.hasMoreElements()) {
            aRow = (Hashtable) eRows.nextElement();
            eRow = aRow.elements();
        }
        return aRow != null && eRow.hasMoreElements();
    }

    public Object nextElement() {
        if (hasMoreElements())
            return eRow.nextElement();
        // Clears the row so later calls to hasMoreElements report false.
        aRow = null;
        throw new NoSuchElementException("CellEnumerator");
    }
}
