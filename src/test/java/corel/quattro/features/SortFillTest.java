/*
 * Tests sorting and filling on a fresh page A. Sorter takes a grid of cells, a key column and an
 * optional secondary key, and writes the reordered rows back from its start position. BaseFill
 * copies down or builds a linear or weekday series over a range, and moves relative references as
 * it goes. AutoFill aimed at a cell inside its own source must write nothing. shown returns null
 * for a missing cell, the computed value for a formula, and the display text otherwise.
 */
package corel.quattro.features;

import static org.junit.Assert.*;

import corel.quattro.engine.Book;
import corel.quattro.engine.Cell;
import corel.quattro.engine.Page;
import corel.quattro.engine.Range;
import corel.quattro.engine.Table;
import org.junit.Test;

public class SortFillTest
{
    private static String shown(Page p, int row, int col)
    {
        Cell c = p.findCell(row, col);
        if (c == null)
            return null;
        return c.getFormulaObject() != null ? c.getFormulaObject().toString() : c.getDisplayString();
    }

    @Test
    public void sortRowsByTheFirstColumn()
    {
        Page p = new Book().getPage("A");
        String[][] data = {{"pear", "3"}, {"apple", "1"}, {"fig", "2"}};
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 2; c++)
                p.setCellData(data[r][c], r + 1, c + 1);
        Cell[][] cells = new Cell[3][2];
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 2; c++)
                cells[r][c] = p.findCell(r + 1, c + 1, true);
        Sorter sorter = new Sorter();
        // The second argument is the key column, here 0 for the first column; the grid is 3 rows
        // by 2 columns.
        sorter.init(cells, 0, 3, 2, true, true, 1);
        // Anchors the grid at row 1, column 1, where the asserts read the sorted rows back.
        sorter.setStartPos(p, 1, 1);
        assertTrue(sorter.performSort());
        assertEquals("apple", shown(p, 1, 1));
        assertEquals("fig", shown(p, 2, 1));
        assertEquals("pear", shown(p, 3, 1));
        // Whole rows move together, so pear keeps its 3 in column 2.
        assertEquals("3", shown(p, 3, 2));
    }

    @Test
    public void fillDownCopiesTheTopCellAndMovesFormulaReferences()
    {
        Page p = new Book().getPage("A");
        p.setCellData("7", 1, 1);
        p.setCellData("=A1*10", 1, 2);
        // The range covers rows 1 to 4 and columns 1 to 2, with row 1 as the source. In row 4,
        // =A1*10 becomes =A4*10 and evaluates to 7 * 10 = 70.
        new BaseFill().autoFillTo(BaseFill.FILLDOWN, 10, true, 0.0, true, 0.0, new Range(p, 1, 1, 4, 2));
        assertEquals("7", shown(p, 4, 1));
        assertEquals("=A4*10", p.findCell(4, 2).getDisplayString());
        assertEquals("70", shown(p, 4, 2));
    }

    @Test
    public void fillSeriesByAStepStopsAtTheLimit()
    {
        Page p = new Book().getPage("A");
        p.setCellData("1", 1, 1);
        // A linear series from 1 with step 2 and stop value 7 fills rows 2 to 4 with 3, 5 and 7.
        // Row 5 stays empty because the next value, 9, would pass the limit, even though the range
        // runs to row 10.
        new BaseFill().fromFillDialog(new Range(p, 1, 1, 10, 1), BaseFill.IdLinear, true, 0, true, 2.0, true, 7.0);
        assertEquals("3", shown(p, 2, 1));
        assertEquals("7", shown(p, 4, 1));
        String fifth = shown(p, 5, 1);
        assertTrue(fifth == null || fifth.length() == 0);
    }

    @Test
    public void sortByASecondaryKeyOnTheFirstColumn()
    {
        Page p = new Book().getPage("A");
        String[][] data = {{"b", "1"}, {"a", "1"}, {"c", "0"}};
        Cell[][] cells = new Cell[3][2];
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 2; c++)
            {
                p.setCellData(data[r][c], r + 1, c + 1);
                cells[r][c] = p.findCell(r + 1, c + 1, true);
            }
        Sorter sorter = new Sorter();
        // Key column 1 holds 1, 1 and 0 in ascending order, so c (0) comes first and b and a tie
        // on 1.
        sorter.init(cells, 1, 3, 2, true, true, 1);
        // ties on the second column are broken by the first, descending
        sorter.setSecondaryKey(0, 0);
        // With the secondary key descending on column 0, the tie is broken as b before a.
        sorter.setSecondaryKeyOrder(0, false);
        sorter.setStartPos(p, 1, 1);
        assertTrue(sorter.performSort());
        assertEquals("c", shown(p, 1, 1));
        assertEquals("b", shown(p, 2, 1));
        assertEquals("a", shown(p, 3, 1));
    }

    @Test
    public void fillDownOnOneWholeRowLeavesTheRowsAboveAlone()
    {
        Page p = new Book().getPage("A");
        p.setCellData("1", 1, 1);
        p.setCellData("9", 3, 1);
        // the active range of a selected row header
        new BaseFill().autoFillTo(BaseFill.FILLDOWN, 10, true, 0.0, true, 0.0, new Range(p, 3, 1, 3, Table.maximumColumns));
        assertEquals("1", shown(p, 1, 1));
        assertNull(shown(p, 2, 1));
    }

    @Test
    public void fillSeriesByWeekdayWithANegativeStepGoesBackOverTheWeekend()
    {
        Page p = new Book().getPage("A");
        p.setCellData("1/5/99", 1, 1); // a Tuesday
        // A step of -1 by weekday from Tuesday gives Monday (-1). Saturday and Sunday are then
        // skipped to reach Friday (-4), and the next step gives Thursday (-5).
        new BaseFill().fromFillDialog(new Range(p, 1, 1, 4, 1), BaseFill.IdDate, true, BaseFill.WEEKDAY, true, -1.0, false, 0.0);
        double tuesday = p.findCell(1, 1).getNumber();
        assertEquals(tuesday - 1, p.findCell(2, 1).getNumber(), 0);
        assertEquals(tuesday - 4, p.findCell(3, 1).getNumber(), 0); // the Friday before
        assertEquals(tuesday - 5, p.findCell(4, 1).getNumber(), 0);
    }

    @Test
    public void autoFillToACellInsideTheSourceWritesNothing()
    {
        Page p = new Book().getPage("A");
        p.setCellData("1", 1, 1);
        p.setCellData("2", 2, 1);
        p.setCellData("3", 3, 1);
        // The target, row 2, column 1, lies inside the source rows 1 to 3, so the fill must write
        // nothing.
        new AutoFill().exec(new Range(p, 1, 1, 3, 1), 2, 1, 10, true, 0.0, true, 0.0, false);
        // A cell at row 0, column 0 would mean something was written outside the sheet; A3 keeps
        // its 3.
        assertNull(p.findCell(0, 0));
        assertEquals("3", shown(p, 3, 1));
    }
}
