/*
 * Exercises sheet operations directly on Book and Page objects, without any UI. These are AutoSum,
 * inserting and deleting rows, columns and shifted cells together with the formula references that
 * follow them, and borders dropped or moved with deleted columns. Sheets are added, found and
 * deleted by name, and named ranges are adjusted through DefinedNameList. Cell positions are given
 * row first, then column, counting from 1. The Rectangles passed for borders and deletions hold
 * the column in x and the row in y.
 */
package corel.quattro.features;

import static org.junit.Assert.*;

import corel.quattro.engine.Book;
import corel.quattro.engine.Border;
import corel.quattro.engine.Cell;
import corel.quattro.engine.Page;
import corel.quattro.engine.RangeRef;
import corel.quattro.engine.Table;
import java.awt.Rectangle;
import org.junit.Test;

public class SheetOpsTest
{
    /**
     * Gives a formula cell's computed value, and any other cell's display text.
     */
    private static String shown(Page p, int row, int col)
    {
        Cell c = p.findCell(row, col);
        return c.getFormulaObject() != null ? c.getFormulaObject().toString() : c.getDisplayString();
    }

    @Test
    public void autoSumAddsTheNumbersAboveTheCell()
    {
        Page p = new Book().getPage("A");
        p.setCellData("1", 1, 2);
        p.setCellData("2", 2, 2);
        p.setCellData("4", 3, 2);
        // as QuattroEvent.autoSum passes the active cell: row, then column
        assertTrue(new AutoSum().sumSingleCell(p, 4, 2));
        // 1 + 2 + 4 from rows 1 to 3 of column 2.
        assertEquals("7", shown(p, 4, 2));
    }

    @Test
    public void insertingAndDeletingRowsMovesCellsAndTheirReferences()
    {
        Page p = new Book().getPage("A");
        p.setCellData("3", 1, 1);
        p.setCellData("=A1*2", 2, 1);
        // Two rows inserted at row 1 push A1 down to A3 and the formula to row 4, with its
        // reference rewritten.
        assertTrue(p.insertRows(1, 2));
        assertEquals("3", shown(p, 3, 1));
        assertEquals("=A3*2", p.findCell(4, 1).getDisplayString());
        assertEquals("6", shown(p, 4, 1));
        // Deleting row 1 moves both up one row, and the reference becomes A2.
        assertTrue(p.deleteRows(1, 1));
        assertEquals("=A2*2", p.findCell(3, 1).getDisplayString());
    }

    @Test
    public void insertingAndDeletingColumnsMovesCellsAndTheirReferences()
    {
        Page p = new Book().getPage("A");
        p.setCellData("3", 1, 1);
        p.setCellData("=A1*2", 1, 2);
        // A column inserted at column 1 moves both cells right one column, and the reference
        // becomes B1.
        assertTrue(p.insertColumns(1, 1));
        assertEquals("3", shown(p, 1, 2));
        assertEquals("=B1*2", p.findCell(1, 3).getDisplayString());
        assertTrue(p.deleteColumns(1, 1));
        assertEquals("=A1*2", p.findCell(1, 2).getDisplayString());
        assertEquals("6", shown(p, 1, 2));
    }

    @Test
    public void shiftingCellsUpOrInsertingRowsMovesOnlyTheReferencesThatMove()
    {
        Page p = new Book().getPage("A");
        p.setCellData("=A5+B5+A60", 1, 3);
        assertTrue(p.deleteCellShiftUp(2, 1, 3, 1));
        // Only column A shifts up by two, so A5 and A60 move while B5 stays.
        assertEquals("=A3+B5+A58", p.findCell(1, 3).getDisplayString());
        assertTrue(p.insertRows(2, 1));
        // Inserting at row 2 moves every reference at or below it down by one.
        assertEquals("=A4+B6+A59", p.findCell(1, 3).getDisplayString());
    }

    @Test
    public void aFormulaEndingInAnEmptyTextFollowsItsReference()
    {
        Page p = new Book().getPage("A");
        p.setCellData("x", 1, 1);
        p.setCellData("=A1&\"\"", 1, 2);
        assertEquals("x", shown(p, 1, 2));
        // The formula ends in an empty string literal, and its reference must still move with the
        // inserted row.
        assertTrue(p.insertRows(1, 1));
        assertEquals("=A2&\"\"", p.findCell(2, 2).getDisplayString());
    }

    @Test
    public void deletingColumnsDropsTheirBordersAndMovesTheOnesRightOfThem()
    {
        Page p = new Book().getPage("A");
        p.setCellData("x", 1, 9);
        Border line = new Border();
        line.nTopStyle = 1;
        // A single cell at column 2, then columns 5..6, both in row 1.
        p.addBorderPropBlock(line, new Rectangle(2, 1, 0, 0));
        p.addBorderPropBlock(line, new Rectangle(5, 1, 1, 0));
        // Deleting columns 2 and 3 drops the first border and moves the block from columns 5..6 to
        // 3..4.
        assertTrue(p.deleteColumns(2, 2));
        assertNull(p.getCellBorder(1, 2));
        assertNotNull(p.getCellBorder(1, 3));
        assertNotNull(p.getCellBorder(1, 4));
        assertNull(p.getCellBorder(1, 5));
    }

    @Test
    public void sheetsAreAddedFoundAndReferencedByName()
    {
        Book b = new Book();
        Page second = b.addPage("B");
        second.setCellData("5", 1, 1);
        Page first = b.getPage("A");
        // B:A1 reads A1 of sheet B, which holds 5.
        first.setCellData("=B:A1+1", 1, 1);
        assertEquals("6", first.findCell(1, 1).getFormulaObject().toString());
        assertSame(second, b.getPage("B"));
        b.deletePage("B");
        assertNull(b.getPage("B"));
    }

    @Test
    public void deletingTheFirstSheetLeavesTheOtherAsTheFirst()
    {
        Book b = new Book();
        // A sheet added without a name.
        Page second = b.addPage();
        // as TabCtrl.deleted does for the tab of sheet A
        b.deletePage("A");
        assertSame(second, b.getFirstPage());
    }

    @Test
    public void addingAnUnnamedSheetKeepsTheFirstOne()
    {
        Book b = new Book();
        Page first = b.getPage("A");
        first.setCellData("5", 1, 1);
        // as the SpeedFormat preview does
        Page added = b.addPage();
        assertSame(first, b.getPage("A"));
        assertNotSame(first, added);
        added.setCellData("2", 1, 2);
        added.setCellData("3", 1, 3);
        // Lower-case names work, and the sum reads this sheet's own B1 and C1: 2 + 3 = 5.
        added.setCellData("=sum(b1..c1)", 1, 4);
        assertEquals("5", shown(added, 1, 4));
    }

    @Test
    public void aNamedRangeFollowsColumnsInsertedAndDeleted()
    {
        RangeRef ref = new RangeRef();
        // Rows 2..4 and columns 5..8, in the order top, bottom, left, right.
        ref.setRange(2, 4, 5, 8, 0);
        DefinedName name = new DefinedName();
        name.setContents(null, "N", ref);
        DefinedNameList names = new DefinedNameList();
        names.addElement(name);
        // the rectangles QuattroEvent passes: inserting columns 6..7, then deleting columns 3..6
        names.adjustDefinedName(new Rectangle(6, 1, 2, Table.maximumRows), false, false);
        assertEquals(10, ref.getRight());
        // Deleting columns 3..6 removes the range's columns 5 and 6; the old columns 7..10 move
        // four to the left and become 3..6.
        names.adjustDefinedName(new Rectangle(3, 1, 4, Table.maximumRows), true, false);
        assertEquals(2, ref.getTop());
        assertEquals(4, ref.getBottom());
        assertEquals(3, ref.getLeft());
        assertEquals(6, ref.getRight());
    }

    @Test
    public void aRangeFromItsFourSidesCoversColumnsLeftToRightAndRowsTopToBottom()
    {
        // left column 1, top row 2, right column 3, bottom row 4
        RangeRef ref = new RangeRef(1, 2, 3, 4);
        assertEquals("A2..C4", ref.toString());
        assertTrue(ref.isInside(0, 4, 3));
    }

    private static RangeRef afterDelete(int top, int bottom, int left, int right, Rectangle rect, boolean rows)
    {
        RangeRef ref = new RangeRef();
        ref.setRange(top, bottom, left, right, 0);
        DefinedName name = new DefinedName();
        name.setContents(null, "N", ref);
        DefinedNameList names = new DefinedNameList();
        names.addElement(name);
        // as QuattroEvent passes deleting rows or columns
        names.adjustDefinedName(rect, true, rows);
        return ref;
    }

    @Test
    public void deletingRowsOrColumnsOverOneEdgeOfANamedRangeKeepsTheCellsLeft()
    {
        // rows 3..5 less rows 2..4 leave the old row 5, now row 2
        assertEquals(2, afterDelete(3, 5, 1, 1, new Rectangle(1, 2, Table.maximumColumns, 3), true).getBottom());
        // rows 2..4 less rows 4..5 leave rows 2..3
        assertEquals(3, afterDelete(2, 4, 1, 1, new Rectangle(1, 4, Table.maximumColumns, 2), true).getBottom());
        // Columns 3..5 less columns 2..4 leave the old column 5, which is now column 2.
        assertEquals(2, afterDelete(1, 1, 3, 5, new Rectangle(2, 1, 3, Table.maximumRows), false).getRight());
        // Columns 2..4 less columns 4..5 leave columns 2..3.
        assertEquals(3, afterDelete(1, 1, 2, 4, new Rectangle(4, 1, 2, Table.maximumRows), false).getRight());
    }
}
