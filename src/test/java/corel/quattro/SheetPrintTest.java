package corel.quattro;

import static org.junit.Assert.assertTrue;

import corel.af.Container;
import corel.af.printing.ui.PrintDlg;
import corel.quattro.docview.QuattroDoc;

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
 * File > Print... of a sheet in the office frame: the Print dialog's OK runs the job past the
 * "Printing Started" box, and the sheet's page reaches the CUPS queue "epic" of
 * .ci/services/print.sh as PostScript (each job lands in /var/spool/epic-printer).
 */
public class SheetPrintTest
{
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

    private static String printedJob(File spool, long since) throws Exception
    {
        for (File f : spool.listFiles())
            if (f.lastModified() >= since && !f.getName().endsWith(".title"))
                return new String(Files.readAllBytes(f.toPath()), "ISO-8859-1");
        return null;
    }

    @Test
    public void filePrintSendsTheSheetToTheQueue() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            frame.resize(800, 600);
            frame.show();
            for (int i = 0; i < 100 && (frame.getApplet() == null
                                        || ((COfficeMain) frame.getApplet()).getActiveView() == null); i++)
                Thread.sleep(50);
            COfficeMain office = (COfficeMain) frame.getApplet();
            assertTrue(office.newApplication("Quattro"));
            Container container = (Container) office.getEditingComponent();
            ((QuattroDoc) container.getDocument()).getBook().getPage("A").setCellData("Printed cell", 1, 1);
            Component view = (Component) container.getActiveView();
            view.postEvent(new Event(view, Event.ACTION_EVENT, "Print..."));

            PrintDlg dlg = null;
            for (int i = 0; i < 100 && dlg == null; i++) {
                Thread.sleep(50);
                for (Window w : Window.getWindows())
                    if (w instanceof PrintDlg && w.isShowing())
                        dlg = (PrintDlg) w;
            }
            assertTrue("Print dialog", dlg != null);
            long since = System.currentTimeMillis() / 1000 * 1000;
            dlg.postEvent(new Event(find(dlg, "OK"), Event.ACTION_EVENT, "OK"));

            File spool = new File("/var/spool/epic-printer");
            String ps = null;
            for (int i = 0; i < 200 && ps == null; i++) {
                Thread.sleep(50);
                ps = printedJob(spool, since);
            }
            assertTrue("no job in " + spool, ps != null);
            assertTrue(ps, ps.startsWith("%!PS") && ps.contains("(Printed cell) show") && ps.contains("showpage"));
        } finally {
            frame.dispose();
        }
    }
}
