/*
 * Opens a new sheet in the office frame and places two matching cells in different rows and
 * columns. It then runs a Replace All over the whole sheet on the AWT event thread. Finally it
 * reads both cells back from page A to confirm that each match was rewritten.
 */
package corel.quattro.docview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import corel.af.Container;
import corel.quattro.engine.Page;
import corel.wordperfect.WordPerfectTest;

import java.awt.EventQueue;

import org.junit.Test;

import unnamed.COfficeFrame;
import unnamed.COfficeMain;

/**
 * Edit > Find and Replace of the office frame's sheet.
 */
public class FindReplaceTest
{
    @Test
    public void replaceAllByColumnsReplacesEveryMatch() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            frame.resize(800, 600);
            COfficeMain office = WordPerfectTest.office(frame);
            assertTrue(office.newApplication("Quattro"));
            Container container = (Container) office.getEditingComponent();
            final DocView view = (DocView) container.getActiveView();
            final Page page = ((QuattroDoc) container.getDocument()).getBook().getPage("A");
            // Polls up to 100 times at 50 ms, about five seconds, until the sheet view reports its
            // dimensions. If they never appear, the loop ends silently and the later asserts fail.
            for (int i = 0; i < 100 && view.getSheetView().getDim() == null; i++)
                Thread.sleep(50);
            // One match is one row below the first cell and the other is one column to its right,
            // so a by-columns search has to cross both a row and a column to reach them.
            page.setCellData("x", 2, 1);
            page.setCellData("x", 1, 2);
            final boolean[] done = new boolean[1];
            // invokeAndWait runs the replace on the event thread and blocks until it finishes. The
            // one-element array carries the boolean result out of the anonymous class.
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    // Replace All (mode 2), whole cells, searching by columns
                    done[0] = new QuattroEvent(view).findAndRep("x", "y", false, true, false, 2);
                }
            });
            assertTrue(done[0]);
            assertEquals("y", page.findCell(2, 1).getDisplayString());
            assertEquals("y", page.findCell(1, 2).getDisplayString());
        } finally {
            // Disposing in finally releases the frame even when an assertion fails.
            frame.dispose();
        }
    }
}
