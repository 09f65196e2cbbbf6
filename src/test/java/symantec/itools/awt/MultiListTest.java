package symantec.itools.awt;

import static org.junit.Assert.*;

import java.awt.Event;
import java.awt.Image;
import java.awt.Panel;
import java.util.Vector;

import org.junit.Test;

import syronia.awt.CompareIntegerCells;
import syronia.awt.VMultiList;
import syronia.awt.VMultiListRow;

public class MultiListTest
{
    static class Row implements VMultiListRow
    {
        String cells[];
        Row(String a, String b) { cells = new String[] { a, b }; }
        public int size() { return 2; }
        public String[] getCellStrings() { return cells; }
        public Image[] getCellImages() { return null; }
    }

    static class Parent extends Panel
    {
        Vector ids = new Vector();
        public boolean handleEvent(Event e) { ids.addElement(new Integer(e.id)); return true; }
    }

    private static void click(VMultiList l, int x, int y)
    {
        l.postEvent(new Event(l, 0, Event.MOUSE_DOWN, x, y, 0, 0));
        l.postEvent(new Event(l, 0, Event.MOUSE_UP, x, y, 0, 0));
    }

    private static String order(VMultiList l)
    {
        String s = "";
        for (int i = 0; i < l.countItems(); i++)
            s += ((Row)l.getElement(i)).cells[0];
        return s;
    }

    /** A heading click sorts the rows on that column and the row objects follow them. */
    @Test
    public void headingClickSortsRowsAndRowObjects()
    {
        Parent p = new Parent();
        VMultiList l = new VMultiList(2, false);
        p.add(l);
        l.reshape(0, 0, 300, 200);
        l.setComparisonFunctions(new CompareCellsFix[] { null, new CompareIntegerCells() });
        l.addElement(new Row("b", "10"));
        l.addElement(new Row("c", "9"));
        l.addElement(new Row("a", "100"));

        click(l, 10, 5);                       // heading of column 0: by text
        assertEquals("abc", order(l));
        click(l, 110, 5);                      // heading of column 1: as integers
        assertEquals("cba", order(l));

        // a click on the second row selects it; the parent hears the selection, then the press
        p.ids.removeAllElements();
        click(l, 10, l.headingHeight + 2 + l.cellHeight + 1);
        assertEquals(1, l.getSelectedIndex());
        assertEquals("b", ((Row)l.getSelectedObject()).cells[0]);
        assertEquals(new Integer(Event.LIST_SELECT), p.ids.elementAt(0));
        assertEquals(new Integer(Event.MOUSE_DOWN), p.ids.elementAt(1));
    }
}
