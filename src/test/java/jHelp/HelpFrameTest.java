/*
 * Drives the shared help window from getHelpFrame: shows a topic, clicks down the page's left
 * margin until a link is followed, goes back, and searches the contents page, checking the title,
 * toolbar buttons and scrollbar after each step. Pages load asynchronously, so each check polls
 * the title. tearDown disposes the window and clears HelpFrame.m_helpFrame before the next test. A
 * second test checks that a page with an unclosed tag still shows a page, titled "Help - Help".
 */
package jHelp;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Scrollbar;

import org.junit.After;
import org.junit.Test;

public class HelpFrameTest {
    /**
     * The window under test; tearDown disposes it when it is set.
     */
    HelpFrame h;

    @After
    public void tearDown() {
        if (h != null)
            h.dispose();
        // Clears the static field so that no disposed window is left in it for the next test.
        HelpFrame.m_helpFrame = null;
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds, then asserts, so a timeout reports both
     * the expected and the actual title.
     */
    private void waitForTitle(String title) throws InterruptedException {
        for (int i = 0; i < 100 && !title.equals(h.getTitle()); i++)
            Thread.sleep(50);
        assertEquals(title, h.getTitle());
    }

    @Test
    public void opensAPageFollowsALinkGoesBackAndSearches() throws Exception {
        h = HelpFrame.getHelpFrame();
        h.showHelp(HelpStr.IdCOMPrint);
        waitForTitle("Help - Print");
        // On the first page there is no history, so Previous is disabled.
        assertFalse(h.m_bar.getItem("PreviousButton").isEnabled());

        // click down the left margin until the "Help contents" link is hit
        final Component canvas = h.m_helpPanel.getComponent(0);
        // Posts MOUSE_DOWN at x = 20 with y running from 40 in steps of 3 below 200, stopping once
        // the title changes; each click runs on the event thread and is then given 50 ms.
        for (int y = 40; y < 200 && "Help - Print".equals(h.getTitle()); y += 3) {
            final int yy = y;
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    canvas.postEvent(new Event(canvas, System.currentTimeMillis(), Event.MOUSE_DOWN, 20, yy, 0, 0));
                }
            });
            Thread.sleep(50);
        }
        waitForTitle("Help - Help contents");
        // Having followed a link, the window enables Previous.
        assertTrue(h.m_bar.getItem("PreviousButton").isEnabled());

        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                // Posts an ACTION_EVENT from the Previous button, as a press would.
                h.postEvent(new Event(h.m_bar.getItem("PreviousButton"), Event.ACTION_EVENT, "PreviousButton"));
            }
        });
        waitForTitle("Help - Print");
        // Going back leaves the link target ahead in history, so Next is enabled.
        assertTrue(h.m_bar.getItemFromFamily("Next").isEnabled());

        // the contents page is long: a search for a late entry scrolls down to it
        h.showHelp(HelpStr.IdInitHelpFile);
        waitForTitle("Help - Help contents");
        // Component 1 of the help panel is its scrollbar, which is at 0 on a freshly shown page.
        Scrollbar sb = (Scrollbar)h.m_helpPanel.getComponent(1);
        assertEquals(0, sb.getValue());
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                h.postEvent(new htmlSearchEvent(h, htmlSearchEvent.FIND, new htmlSearchData("Spacing", false)));
            }
        });
        // Polls until the scrollbar leaves 0, showing that the match lies below the first screen.
        for (int i = 0; i < 100 && sb.getValue() == 0; i++)
            Thread.sleep(50);
        assertTrue(sb.getValue() > 0);
        assertEquals("Spacing", h.m_helpPanel.getLastSearchText());
    }

    @Test
    public void pageWithAnUnclosedTagShowsTheError() throws Exception {
        // A temporary file that is deleted on exit; its content ends inside an open tag.
        java.io.File page = java.io.File.createTempFile("unclosed", ".html");
        page.deleteOnExit();
        java.io.FileWriter w = new java.io.FileWriter(page);
        w.write("<TITLE>Broken</TITLE>Text <B");
        w.close();
        h = HelpFrame.getHelpFrame();
        h.showHelp(page.getPath());
        // the error page has no title of its own
        waitForTitle("Help - Help");
    }
}
