package corel.quattro;

import static org.junit.Assert.assertTrue;

import corel.af.Container;
import corel.af.printing.ui.PrintDlg;
import corel.quattro.docview.QuattroDoc;
import corel.wordperfect.WordPerfectTest;

import java.awt.Button;
import java.awt.Component;
import java.awt.Event;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import unnamed.COfficeFrame;
import unnamed.COfficeMain;

/**
 * File > Print... of a sheet and of a chart in the office frame: the Print dialog's OK runs the job
 * past the "Printing Started" box, and the page reaches the CUPS queue "epic" of
 * .ci/services/print.sh as PostScript (each job lands in /var/spool/epic-printer).
 */
public class SheetPrintTest
{
    /**
     * Searches the component tree depth first and returns the first button with this exact label,
     * or null.
     */
    private static Button find(java.awt.Container parent, String label)
    {
        for (Component c : parent.getComponents())
        {
            if (c instanceof Button && label.equals(((Button) c).getLabel()))
                return (Button) c;
            if (c instanceof java.awt.Container && find((java.awt.Container) c, label) != null)
                return find((java.awt.Container) c, label);
        }
        return null;
    }

    /** The first job in the spool directory that isn't one of the old ones (the backend writes
        job-N.tmp and renames it to job-N when done). */
    private static String printedJob(File spool, java.util.List old) throws Exception
    {
        for (File f : spool.listFiles())
            if (!old.contains(f.getName()) && f.getName().indexOf('.') < 0)
                return new String(Files.readAllBytes(f.toPath()), "ISO-8859-1");
        return null;
    }

    /** File > Print... of a new document of the section, OK in the Print dialog; the job printed. */
    private static String printThroughTheDialog(String section, String cell) throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            frame.resize(800, 600);
            COfficeMain office = WordPerfectTest.office(frame);
            assertTrue(office.newApplication(section));
            Container container = (Container) office.getEditingComponent();
            if (cell != null)
                ((QuattroDoc) container.getDocument()).getBook().getPage("A").setCellData(cell, 1, 1);
            Component view = (Component) container.getActiveView();
            view.postEvent(new Event(view, Event.ACTION_EVENT, "Print..."));

            PrintDlg dlg = null;
            // Waits up to 5 s for the Print dialog to be showing.
            for (int i = 0; i < 100 && dlg == null; i++) {
                Thread.sleep(50);
                for (Window w : Window.getWindows())
                    if (w instanceof PrintDlg && w.isShowing())
                        dlg = (PrintDlg) w;
            }
            assertTrue("Print dialog", dlg != null);
            File spool = new File("/var/spool/epic-printer");
            // Jobs already in the spool are recorded before OK, so only the job from this print is
            // returned.
            java.util.List old = java.util.Arrays.asList(spool.list());
            dlg.postEvent(new Event(find(dlg, "OK"), Event.ACTION_EVENT, "OK"));

            String ps = null;
            // Polls for up to 10 s (200 × 50 ms) for the finished job.
            for (int i = 0; i < 200 && ps == null; i++) {
                Thread.sleep(50);
                ps = printedJob(spool, old);
            }
            assertTrue("no job in " + spool, ps != null);
            return ps;
        } finally {
            frame.dispose();
        }
    }

    @Test
    public void filePrintSendsTheSheetToTheQueue() throws Exception
    {
        String ps = printThroughTheDialog("Quattro", "Printed cell");
        assertTrue(ps, ps.startsWith("%!PS") && ps.contains("(Printed cell) show") && ps.contains("showpage"));
    }

    @Test
    public void filePrintSendsTheChartToTheQueue() throws Exception
    {
        String ps = printThroughTheDialog("Chart", null);
        // A new chart carries the title and row labels "Title" and "Row 1", which each appear as a
        // PostScript show string.
        assertTrue(ps, ps.startsWith("%!PS") && ps.contains("(Title) show") && ps.contains("(Row 1) show")
                       && ps.contains("showpage"));
    }
}
