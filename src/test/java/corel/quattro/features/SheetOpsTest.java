package corel.quattro.features;

import static org.junit.Assert.*;

import corel.quattro.engine.Book;
import corel.quattro.engine.Cell;
import corel.quattro.engine.Page;
import org.junit.Test;

public class SheetOpsTest
{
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
        assertEquals("7", shown(p, 4, 2));
    }

    @Test
    public void insertingAndDeletingRowsMovesCellsAndTheirReferences()
    {
        Page p = new Book().getPage("A");
        p.setCellData("3", 1, 1);
        p.setCellData("=A1*2", 2, 1);
        assertTrue(p.insertRows(1, 2));
        assertEquals("3", shown(p, 3, 1));
        assertEquals("=A3*2", p.findCell(4, 1).getDisplayString());
        assertEquals("6", shown(p, 4, 1));
        assertTrue(p.deleteRows(1, 1));
        assertEquals("=A2*2", p.findCell(3, 1).getDisplayString());
    }

    @Test
    public void insertingAndDeletingColumnsMovesCellsAndTheirReferences()
    {
        Page p = new Book().getPage("A");
        p.setCellData("3", 1, 1);
        p.setCellData("=A1*2", 1, 2);
        assertTrue(p.insertColumns(1, 1));
        assertEquals("3", shown(p, 1, 2));
        assertEquals("=B1*2", p.findCell(1, 3).getDisplayString());
        assertTrue(p.deleteColumns(1, 1));
        assertEquals("=A1*2", p.findCell(1, 2).getDisplayString());
        assertEquals("6", shown(p, 1, 2));
    }

    @Test
    public void sheetsAreAddedFoundAndReferencedByName()
    {
        Book b = new Book();
        Page second = b.addPage("B");
        second.setCellData("5", 1, 1);
        Page first = b.getPage("A");
        first.setCellData("=B:A1+1", 1, 1);
        assertEquals("6", first.findCell(1, 1).getFormulaObject().toString());
        assertSame(second, b.getPage("B"));
        b.deletePage("B");
        assertNull(b.getPage("B"));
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
        added.setCellData("=sum(b1..c1)", 1, 4);
        assertEquals("5", shown(added, 1, 4));
    }
}
