/*
 * Tests the sheet tab control of the office frame's spreadsheet. The two frame tests wait for at
 * least three tabs. They then call mouseDown, mouseDrag and mouseUp with synthetic events at
 * computed x positions, all inside invokeAndWait on the event thread. Afterwards they check the
 * tab order and the page contents, or only that a repeated drag past the right edge runs without
 * an exception. The middle test checks a standalone TabPoly's hit test and bounds after a move.
 */
package corel.quattro.docview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import corel.af.Container;
import corel.quattro.engine.Book;
import corel.wordperfect.WordPerfectTest;

import java.awt.EventQueue;
import java.awt.Event;
import java.util.Enumeration;

import org.junit.Test;

import unnamed.COfficeFrame;
import unnamed.COfficeMain;

/**
 * The office frame's sheet: tabs of a renamed and a default-labelled sheet change places by a drag;
 * a tab moved to a new place is hit there.
 */
public class SheetTabDragTest
{
    @Test
    public void tabDraggedOntoARenamedOneKeepsBothSheets() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            frame.resize(800, 600);
            COfficeMain office = WordPerfectTest.office(frame);
            assertTrue(office.newApplication("Quattro"));
            Container container = (Container) office.getEditingComponent();
            final TabCtrl tabs = ((DocView) container.getActiveView()).getTabCtrl();
            final Book book = ((QuattroDoc) container.getDocument()).getBook();
            // Waits up to five seconds for the control to list three tabs before touching it.
            for (int i = 0; i < 100 && tabs.getTabNames().size() < 3; i++)
                Thread.sleep(50);
            // A failed assertion inside run comes back out of invokeAndWait as an
            // InvocationTargetException, so it still fails the test, and the checks below see the
            // finished state.
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    // Pages B and C get distinct markers in cell (1, 1), so the contents show
                    // which page ended up under which name.
                    book.addPage("B").setCellData("onB", 1, 1);
                    book.addPage("C").setCellData("onC", 1, 1);
                    Enumeration e = tabs.getTabEnumeration();
                    // Skips the first tab; the second is B's, whose marker is later read under the
                    // name Main.
                    e.nextElement();
                    TabPoly main = (TabPoly) e.nextElement();
                    assertTrue(tabs.changeTabName(main, "Main"));
                    // from C onto Main
                    int from = tabs.getDefaultWidth() + main.getWidth() + 10;
                    int to = tabs.getDefaultWidth() + 10;
                    // The handlers are called directly, not through the event queue, with Event
                    // objects carrying the same coordinates.
                    tabs.mouseDown(new Event(tabs, 0, Event.MOUSE_DOWN, from, 5, 0, 0), from, 5);
                    tabs.mouseDrag(new Event(tabs, 0, Event.MOUSE_DRAG, to, 5, 0, 0), to, 5);
                    tabs.mouseUp(new Event(tabs, 0, Event.MOUSE_UP, to, 5, 0, 0), to, 5);
                }
            });
            // Only the first three names are compared.
            assertEquals("[A, B, Main]", tabs.getTabNames().subList(0, 3).toString());
            // The markers show that the pages moved with the names: page B now holds C's data, and
            // Main holds B's.
            assertEquals("onC", book.getPage("B").findCell(1, 1).getDisplayString());
            assertEquals("onB", book.getPage("Main").findCell(1, 1).getDisplayString());
        } finally {
            frame.dispose();
        }
    }

    @Test
    public void movedTabIsHitAtItsNewPlace()
    {
        TabPoly tab = new TabPoly("B", "B", 0, 0, 50, 20, null);
        // The point (20, 5) is inside the 50-wide tab before the move; afterwards the same point
        // shifted 100 to the right must hit, and the bounds start at 100.
        assertTrue(tab.contains(20, 5));
        tab.move(100, 0);
        assertTrue(tab.contains(120, 5));
        assertEquals(100, tab.getBounds().x);
    }

    @Test
    public void secondDragPastTheRightEdgeScrollsAgain() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            frame.resize(800, 600);
            COfficeMain office = WordPerfectTest.office(frame);
            assertTrue(office.newApplication("Quattro"));
            Container container = (Container) office.getEditingComponent();
            final TabCtrl tabs = ((DocView) container.getActiveView()).getTabCtrl();
            for (int i = 0; i < 100 && tabs.getTabNames().size() < 3; i++)
                Thread.sleep(50);
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    // 10 pixels into the tab after the default-width first one, as in the first
                    // drag test.
                    int at = tabs.getDefaultWidth() + 10;
                    // 20 pixels beyond the control's width, so the drag ends to the right of it.
                    int past = tabs.m_nWidth + 20;
                    // Two full down, drag and up passes; the test has no assertion, so it passes
                    // when neither pass throws.
                    for (int pass = 0; pass < 2; pass++) {
                        tabs.mouseDown(new Event(tabs, 0, Event.MOUSE_DOWN, at, 5, 0, 0), at, 5);
                        tabs.mouseDrag(new Event(tabs, 0, Event.MOUSE_DRAG, at, 5, 0, 0), at, 5);
                        tabs.mouseDrag(new Event(tabs, 0, Event.MOUSE_DRAG, past, 5, 0, 0), past, 5);
                        tabs.mouseUp(new Event(tabs, 0, Event.MOUSE_UP, past, 5, 0, 0), past, 5);
                    }
                }
            });
        } finally {
            frame.dispose();
        }
    }
}
