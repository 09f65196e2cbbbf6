package corel.wordperfect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import corel.wf.Doc;
import corel.wf.Tap;

import java.awt.Dialog;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Scrollbar;
import java.awt.Window;

import org.junit.Test;

import unnamed.COfficeFrame;
import unnamed.COfficeMain;

/**
 * The layout the word processor computes, read from its own status bar (page, line and position
 * of the caret, in inches): paragraph indents and line spacing from their dialogs, justification,
 * a page break, and the horizontal scroll bar that brings a scrolled page back.
 */
public class WordPerfectLayoutTest
{
    /**
     * Long enough to wrap past the right margin, so the text has a last line below the first.
     */
    static final String TEXT = "The quick brown fox jumps over the lazy dog, and the line goes on past the margin.";

    interface Step
    {
        void run(COfficeFrame frame, WordPerfect wp, WordPerfectView view, Tap tap) throws Exception;
    }

    static void type(WordPerfectView view, String text, int modifiers)
    {
        for (int i = 0; i < text.length(); i++)
            view.postEvent(new Event(view, 0, Event.KEY_PRESS, 0, 0, text.charAt(i), modifiers));
    }

    /**
     * Opens a new document, waits up to 100 times 50 ms for the view to have a size and scroll
     * bars, runs the step on the event thread, and always disposes the frame.
     */
    static void inDocument(Step step) throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            COfficeMain office = WordPerfectTest.office(frame);
            assertTrue(office.newApplication("WordPerfect"));
            WordPerfect wp = (WordPerfect) office.getEditingComponent();
            WordPerfectView view = (WordPerfectView) wp.getActiveView();
            Tap tap = ((WordPerfectDoc) wp.getDocument()).getDocumentStore().getTap();
            for (int i = 0; i < 100 && (view.getScenes().size().width == 0 || !view.barsInitialized()); i++)
                Thread.sleep(50);
            // The lambda cannot throw checked exceptions, so the failure is carried out here and
            // rethrown on the test thread, where JUnit reports it.
            Exception[] failed = new Exception[1];
            EventQueue.invokeAndWait(() -> {
                // under the view's lock, as the menus' actions and the keys run, so the idle thread
                // that updates the status bar does not lay out the text at the same time
                try {
                    synchronized (view) {
                        step.run(frame, wp, view, tap);
                    }
                } catch (Exception e) {
                    failed[0] = e;
                }
            });
            if (failed[0] != null)
                throw failed[0];
        } finally {
            frame.dispose();
        }
    }

    /** Page, line and position of the caret as the status bar shows them. */
    static double[] caret(WordPerfect wp, WordPerfectView view)
    {
        // Layout is finished and the UI states updated first, so the status bar reflects the
        // current caret.
        view.getScenes().finish();
        view.updateUIStates();
        // With inch marks removed, words 1, 3 and 5 are the numbers for page, line and position.
        String[] words = wp.getPositionIndicator().getText().trim().replace("\"", "").split("\\s+");
        return new double[] { Double.parseDouble(words[1]), Double.parseDouble(words[3]), Double.parseDouble(words[5]) };
    }

    static Object field(Object owner, String name) throws Exception
    {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Setting the spinner alone does not reach the dialog; the action event is what makes it take
     * the value.
     */
    static void spin(java.awt.Dialog dlg, String name, double value) throws Exception
    {
        WPSpinner spinner = (WPSpinner) field(dlg, name);
        spinner.setCurrent(value);
        dlg.handleEvent(new Event(spinner, Event.ACTION_EVENT, new Double(value)));
    }

    @Test
    public void paragraphIndentsLineSpacingAndJustification() throws Exception
    {
        inDocument((frame, wp, view, tap) -> {
            type(view, TEXT, 0);
            tap.moveBOD(false);
            // At the start of the document the caret sits at the left margin, 1.0.
            assertEquals(1.0, caret(wp, view)[2], 0.02);

            // Format > Paragraph > Format...: first line 0.5, left 1.0, right 0.5
            WPParagraphDlg para = new WPParagraphDlg(frame, "Paragraph Format", view);
            spin(para, "m_firstIndent", 0.5);
            spin(para, "m_leftMarginAdj", 1.0);
            spin(para, "m_rightMarginAdj", 0.5);
            para.handleEvent(new Event(field(para, "m_buttonOK"), Event.ACTION_EVENT, null));
            tap.moveBOD(false);
            // 1.0 margin + 1.0 left indent + 0.5 first-line indent = 2.5.
            assertEquals(2.5, caret(wp, view)[2], 0.02);
            tap.moveEOD(false);
            double[] end = caret(wp, view);
            assertTrue(end[1] > 1.1);

            // Format > Line Spacing...: 2.0 doubles the gap between the lines
            WPLineSpcDlg spacing = new WPLineSpcDlg(frame, "Line spacing", view);
            spin(spacing, "m_SC1", 2.0);
            spacing.handleEvent(new Event(spacing.m_buttonOK, Event.ACTION_EVENT, null));
            tap.moveEOD(false);
            // Measured from the first line at 1.0, doubling the spacing doubles the distance to
            // the last line.
            assertEquals(2 * (end[1] - 1.0), caret(wp, view)[1] - 1.0, 0.03);

            // Format > Justification: Right ends the line at the right indent (7.5 - 0.5), Center
            // halfway, Left at the left indent again
            view.action(new Event(view, Event.ACTION_EVENT, "Right"), "Right");
            assertEquals(7.0, caret(wp, view)[2], 0.02);
            view.action(new Event(view, Event.ACTION_EVENT, "Center"), "Center");
            double center = caret(wp, view)[2];
            // Centered, the line end lies between its left-justified place and the right indent.
            assertTrue(center > end[2] + 0.1 && center < 6.9);
            view.action(new Event(view, Event.ACTION_EVENT, "Left"), "Left");
            assertEquals(end[2], caret(wp, view)[2], 0.02);
        });
    }

    @Test
    public void underlineAndPageBreak() throws Exception
    {
        inDocument((frame, wp, view, tap) -> {
            view.action(new Event(view, Event.ACTION_EVENT, "Underline"), "Underline");
            type(view, "under", 0);
            view.action(new Event(view, Event.ACTION_EVENT, "Underline"), "Underline");
            type(view, " plain", 0);
            assertEquals(1.0, caret(wp, view)[0], 0);

            // Insert > Page Break: the text after it starts at the top of page 2
            view.action(new Event(view, Event.ACTION_EVENT, "Page Break"), "Page Break");
            type(view, "Next", 0);
            double[] at = caret(wp, view);
            assertEquals(2.0, at[0], 0);
            assertEquals(1.0, at[1], 0.02);
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            ((WordPerfectDoc) wp.getDocument()).exportFile(new java.io.DataOutputStream(bytes));
            String icf = bytes.toString("ISO-8859-1");
            // The underline command comes directly before the underlined word in the export.
            assertTrue(icf, icf.contains("\u001b\u001dBUL\u001eunder"));
            // (?s) lets the dot match line breaks; the page-break command must lie between plain
            // and Next.
            assertTrue(icf, icf.matches("(?s).*plain.*HNP.*Next.*"));
        });
    }

    /**
     * Right justification scrolls the view to the caret at the right margin; the horizontal
     * scroll bar's thumb then shows that place and takes the view back to the page's left edge
     * (its maximum once left out the visible amount, so the thumb filled the bar and never moved).
     */
    @Test
    public void horizontalScrollBarFollowsAndScrollsBack() throws Exception
    {
        inDocument((frame, wp, view, tap) -> {
            type(view, "Hi there", 0);
            view.action(new Event(view, Event.ACTION_EVENT, "Ruler"), "Ruler");
            view.action(new Event(view, Event.ACTION_EVENT, "Right"), "Right");
            Scrollbar bar = view.getHoriScroll();
            assertTrue(bar.getParent() == view);
            int right = view.getScenes().getXSceneOffset();
            int ruler = view.getRuler().getRulerDeviceOffset();
            assertTrue(right > 0 && ruler > 0);
            assertTrue(bar.toString(), bar.getValue() > bar.getMinimum());

            bar.setValue(bar.getMinimum());
            // setValue sends no event, so the scroll the user would make is delivered to the view
            // by hand.
            view.handleEvent(new Event(bar, Event.SCROLL_ABSOLUTE, new Integer(bar.getMinimum())));
            int left = view.getScenes().getXSceneOffset();
            // Within a quarter of the right-justified offset counts as back at the page's left
            // edge.
            assertTrue(left + " " + right, left < right / 4);
            assertTrue(view.getRuler().getRulerDeviceOffset() < ruler / 4);
        });
    }

    /**
     * Format > Paragraph: a left indent that meets the stored right indent is refused with the
     * overlap message and not written; changed together, the two indents are checked against each
     * other only, so a wide left indent with a narrowed right one is taken.
     */
    @Test
    public void overlappingParagraphIndentsAreRefused() throws Exception
    {
        boolean[] refused = new boolean[1];
        // Closes each Margin error dialog and records it, so the step can go on; the thread ends
        // when interrupted.
        Thread closer = new Thread(() -> {
            while (true) {
                for (Window w : Window.getWindows())
                    if (w instanceof Dialog && w.isShowing() && "Margin error".equals(((Dialog) w).getTitle())) {
                        refused[0] = true;
                        w.dispose();
                    }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        closer.start();
        try {
            inDocument((frame, wp, view, tap) -> {
                String paragraph = Doc.bindToken("_Paragraph"), left = Doc.bindToken("LIndent");
                int unit = WPMChoice.rulerUnit();
                type(view, TEXT, 0);
                // The right indent is stored directly, in ruler units per inch.
                tap.setAttr(paragraph, Doc.bindToken("RIndent"), new Integer(3 * unit));
                // the column is 6.5 wide, so 4 on the left and the stored 3 on the right overlap
                WPParagraphDlg para = new WPParagraphDlg(frame, "Paragraph Format", view);
                spin(para, "m_leftMarginAdj", 4.0);
                para.handleEvent(new Event(field(para, "m_buttonOK"), Event.ACTION_EVENT, null));
                assertTrue(refused[0]);
                // The refused left indent is not written and stays 0.
                assertEquals(new Integer(0), tap.getAttr(paragraph, left));

                refused[0] = false;
                para = new WPParagraphDlg(frame, "Paragraph Format", view);
                spin(para, "m_leftMarginAdj", 4.0);
                // A left indent of 4 with a right one of 0.5 fits the 6.5 column, so this one is
                // accepted.
                spin(para, "m_rightMarginAdj", 0.5);
                para.handleEvent(new Event(field(para, "m_buttonOK"), Event.ACTION_EVENT, null));
                assertFalse(refused[0]);
                assertEquals(new Integer(4 * unit), tap.getAttr(paragraph, left));
            });
        } finally {
            closer.interrupt();
        }
    }

    /**
     * Format > Margins: Cancel without a change leaves the document unmodified, and closing the
     * window after OK refused one margin takes back the margin OK had already written.
     */
    @Test
    public void marginsDialogCancelAndCloseKeepTheMargins() throws Exception
    {
        inDocument((frame, wp, view, tap) -> {
            WordPerfectDoc doc = (WordPerfectDoc) wp.getDocument();
            String section = Doc.bindToken("_Section"), left = Doc.bindToken("LMargin");
            Object before = tap.getAttr(section, left);
            // Cleared so that only the dialog can set the modified flag.
            doc.setModified(false);
            WPMarginsDlg margins = new WPMarginsDlg(frame, "Margins", view);
            margins.handleEvent(new Event(field(margins, "m_buttonCancel"), Event.ACTION_EVENT, null));
            assertFalse(doc.isModified());

            // a left margin of 2 is written, a right margin of 0 is below the smallest allowed
            margins = new WPMarginsDlg(frame, "Margins", view);
            spin(margins, "m_spinLMargin", 2.0);
            spin(margins, "m_spinRMargin", 0.0);
            margins.handleEvent(new Event(field(margins, "m_buttonOK"), Event.ACTION_EVENT, null));
            assertEquals(new Integer(2 * WPMChoice.rulerUnit()), tap.getAttr(section, left));
            // Closing the window after OK takes back the left margin already written.
            margins.handleEvent(new Event(margins, Event.WINDOW_DESTROY, null));
            assertEquals(before, tap.getAttr(section, left));
        });
    }
}
