/*
 * Exercises the printing dialogs and the job that writes PostScript. The first test drives
 * PrintDlg through Print to File and an AWT FileDialog on the event thread, checks the properties
 * the dialog fills from the printer setup, then hands those properties to AdvPrintJob and reads
 * the written file. The other two press OK on UnPrintAreaDlg and PrinterPropDlg and check what
 * lands in PrintJobFeatures. find walks the component tree to reach buttons, checkboxes and number
 * boxes.
 */
package corel.af.printing;

import static org.junit.Assert.*;

import corel.af.AdvPrintJob;
import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.OutLine;
import corel.af.printing.implement.PrintJobFeatures;
import corel.af.printing.printerinfo.PrinterPage;
import corel.af.printing.ui.PrintDlg;
import corel.af.printing.ui.PrinterPropDlg;
import corel.af.printing.ui.UnPrintAreaDlg;
import corel.af.ui.NumBox;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;

public class PrintJobTest {
    /**
     * Parent frame for the dialogs, disposed after every test.
     */
    Frame frame = new Frame("Document");

    @After
    public void tearDown() {
        frame.dispose();
    }

    /**
     * Depth-first search returning the first component of the given type whose label matches; a
     * null label matches any. The label is read as a Button's or else a Checkbox's, so a non-null
     * label must only be passed with one of those types.
     */
    private static Component find(Container c, Class type, String label) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (label == null || label.equals(child instanceof Button
                    ? ((Button)child).getLabel() : ((Checkbox)child).getLabel())))
                return child;
            if (child instanceof Container) {
                Component found = find((Container)child, type, label);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    private static String read(File f) throws Exception {
        // ISO-8859-1 maps each byte to one char, so the PostScript text can be searched byte for
        // byte.
        return new String(Files.readAllBytes(f.toPath()), "ISO-8859-1");
    }

    @Test
    public void printDialogThenJobGivesAPostScriptFile() throws Exception {
        System.setProperty("sun.awt.disableGtkFileDialogs", "true");    // the AWT file dialog
        Properties props = new Properties();
        final PrintDlg dlg = new PrintDlg(frame, props);
        File dir = Files.createTempDirectory("print").toFile();
        try {
            // Non-modal so showCentered returns and the test thread can keep driving the dialog.
            dlg.setModal(false);
            dlg.setCallingThread(new Thread());
            dlg.showCentered();
            final Button ok = (Button)find(dlg, Button.class, "OK");
            final Checkbox toFile = (Checkbox)find(dlg, Checkbox.class, "Print to File");
            // Ticking the box and pressing OK run on the event queue: OK's handler opens the file
            // dialog, and invokeLater keeps this thread free to look for it.
            EventQueue.invokeLater(new Runnable() {
                public void run() {
                    toFile.setState(true);
                    dlg.postEvent(new Event(ok, Event.ACTION_EVENT, "OK"));
                }
            });
            // Print to File asks for the file in a file dialog
            FileDialog ask = null;
            // Polls the open windows for up to about ten seconds, 100 tries 100 ms apart.
            for (int i = 0; i < 100 && ask == null; i++, Thread.sleep(100))
                for (Window w : Window.getWindows())
                    if (w instanceof FileDialog && w.isShowing())
                        ask = (FileDialog)w;
            final FileDialog save = ask;
            final File chosen = new File(dir, "page.ps");
            // invokeAndWait returns only after Save has been dispatched on the event thread,
            // before the status is polled.
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    TextField name = null;
                    for (Component c : save.getComponents())
                        if (c instanceof TextField)
                            name = (TextField)c;    // the last one: the file's name
                    name.setText(chosen.getAbsolutePath());
                    Button b = (Button)find(save, Button.class, null);    // the first: Save
                    b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
                }
            });
            // Waits up to five seconds for status 1, which the test expects after OK.
            for (int i = 0; i < 100 && dlg.getStatus() != 1; i++)
                Thread.sleep(50);
            // OK's handler ends the dialog after setting the status: let it finish first
            EventQueue.invokeAndWait(new Runnable() { public void run() {} });
            assertEquals(1, dlg.getStatus());
        } finally {
            dlg.dispose();
        }
        // the printer of printer.ini and the page of its PPD file
        assertEquals("epic", props.getProperty("PRNQUEUENAME"));
        assertEquals("612", props.getProperty("PAPERWIDTH"));

        // Built from the properties the dialog filled, so its output is expected in the page.ps
        // chosen above.
        AdvPrintJob job = new AdvPrintJob(props);
        AdvGraphics g = job.getAdvGraphics(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).getGraphics());
        g.drawRect(new Rectangle(25400, 25400, 50800, 25400), new OutLine(20, Color.red, 0));
        g.setFont(new Font("Helvetica", Font.PLAIN, 12));
        g.setColor(Color.black);
        g.drawString("Hello print", 25400, 127000);
        g.dispose();
        // end finishes the job; only then is page.ps checked.
        job.end();

        File ps = new File(dir, "page.ps");
        assertTrue(ps.exists());
        assertFalse(new File(dir, "page.html").exists());
        String text = read(ps);
        // The red outline is expected as RGB 1.0 0.0 0.0, the string as a show operator and the
        // page closed by showpage.
        assertTrue(text.startsWith("%!PS"));
        assertTrue(text.contains("1.0 0.0 0.0 setrgbcolor"));
        assertTrue(text.contains("(Hello print) show"));
        assertTrue(text.contains("showpage"));
    }

    @Test
    public void unprintableAreaDialogWritesTheEditedMargins() throws Exception {
        PrinterPage page = new PrinterPage("Letter");
        // 612 by 792 points is 8.5 by 11 inches at 72 points an inch.
        page.setPageWidth(612);
        page.setPageHeight(792);
        page.setUnprintableArea(18, 18, 594, 774);    // a quarter inch on every side
        PrintJobFeatures features = new PrintJobFeatures(new Properties());
        UnPrintAreaDlg dlg = new UnPrintAreaDlg(frame, page, features);
        try {
            // the boxes in the order the dialog adds them: left, bottom, top, right; inches shown
            NumBox left = (NumBox)find(dlg, NumBox.class, null);
            // 1.0 inch in the box becomes 72 points; the Insets order is top, left, bottom, right,
            // so only the left value moves from 18.
            left.setCurrent(1.0);
            dlg.handleEvent(new Event(find(dlg, Button.class, "OK"), Event.ACTION_EVENT, "OK"));
        } finally {
            dlg.dispose();
        }
        assertEquals(new Insets(18, 72, 18, 18), features.getUnprintableArea());
    }

    @Test
    public void printerPropertiesOkKeepsTheJobsPaperSize() throws Exception {
        PrintDlg dlg = new PrintDlg(frame, new Properties());
        PrintJobFeatures features = dlg.getPrintJobFeatures();
        features.setPaperType("A4");    // the second page of the PPD file
        PrinterPropDlg props = new PrinterPropDlg(frame, dlg.getPrinterName(), dlg);
        try {
            // OK must not reset the paper chosen on the job: A4 stays, and it is 595 points (210
            // mm) wide.
            props.handleEvent(new Event(find(props, Button.class, "OK"), Event.ACTION_EVENT, "OK"));
        } finally {
            props.dispose();
            dlg.dispose();
        }
        assertEquals("A4", features.getPaperType());
        assertEquals(595, features.getPaperWidthPoints());
    }
}
