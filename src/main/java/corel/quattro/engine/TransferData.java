/*
 * Captures a rectangular range for a transfer. The first constructor builds a CellMatrix from the
 * range, orders its corners so that left <= right and top <= bottom (treating 0 as 1), and copies
 * the page's backgrounds and borders inside those bounds into two lists. The second constructor
 * also records an absolute-paste flag. The getters expose the matrix, the two lists and the flag,
 * and getString returns the matrix's string form.
 */
package corel.quattro.engine;

import java.awt.Rectangle;
import java.util.Vector;

public class TransferData
{
    CellMatrix        cells;
    Vector            blockBackPropList;
    Vector            blockBordPropList;
    public int        left, top, right, bottom;
    boolean           bAbsPaste = false;

    public TransferData(Range range)
    {
        cells = new CellMatrix(range);
        blockBackPropList = new Vector(0);
        blockBordPropList = new Vector(0);
        // Each bound maps 0 to 1 and then takes the smaller side, so leftColumn 0 and rightColumn
        // 5 give left 1, and leftColumn 7 and rightColumn 3 give left 3 and right 7.
        left = (((range.leftColumn == 0) ? 1 : range.leftColumn) <
                ((range.rightColumn == 0) ? 1 : range.rightColumn)) ?
          ((range.leftColumn == 0) ? 1 : range.leftColumn) :
            ((range.rightColumn == 0) ? 1 : range.rightColumn);
        right = (((range.leftColumn == 0) ? 1 : range.leftColumn) >
                 ((range.rightColumn == 0) ? 1 : range.rightColumn)) ?
          ((range.leftColumn == 0) ? 1 : range.leftColumn) :
            ((range.rightColumn == 0) ? 1 : range.rightColumn);
        top = (((range.topRow == 0) ? 1 : range.topRow) <
               ((range.bottomRow == 0) ? 1 : range.bottomRow)) ?
          ((range.topRow == 0) ? 1 : range.topRow) :
            ((range.bottomRow == 0) ? 1 : range.bottomRow);
        bottom = (((range.topRow == 0) ? 1 : range.topRow) >
                  ((range.bottomRow == 0) ? 1 : range.bottomRow)) ?
          ((range.topRow == 0) ? 1 : range.topRow) :
            ((range.bottomRow == 0) ? 1 : range.bottomRow);
        if (top > bottom || left > right)
        {
            return;
        }
        Table table  = range.getPage();
        // Width and height are plain differences of the bounds, so a single-column range (left ==
        // right) gives width 0.
        Rectangle rect = new Rectangle(left, top, right - left, bottom - top);
        table.copyBackgroundsInRange(rect, blockBackPropList);
        table.copyBordersInRange(rect, blockBordPropList);
        return;
    }

    public TransferData(Range range, boolean bAbsPaste)
    {
        this(range);
        this.bAbsPaste = bAbsPaste;
    }

    public CellMatrix getCellMatrix()
    {
        return cells;
    }
    public Vector getBlockBackPropList()
    {
        return blockBackPropList;
    }
    public Vector getBlockBordPropList()
    {
        return blockBordPropList;
    }
    public boolean isAbsPaste()
    {
        return bAbsPaste;
    }
    public String getString()
    {
        return cells.toString();
    }
}
