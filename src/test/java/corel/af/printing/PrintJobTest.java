package corel.af.printing;

import static org.junit.Assert.*;

import corel.af.AdvPrintJob;
import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.OutLine;
import corel.af.printing.implement.LocalPrintFile;
import corel.af.printing.ui.PrintDlg;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;

public class PrintJobTest {
    Frame frame = new Frame("Document");

    @After
    public void tearDown() {
        frame.dispose();
    }

    private static Button findButton(Container c, String label) {
        for (Component child : c.getComponents()) {
            if (child instanceof Button && label.equals(((Button)child).getLabel()))
                return (Button)child;
            if (child instanceof Container) {
                Button b = findButton((Container)child, label);
                if (b != null)
                    return b;
            }
        }
        return null;
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), "ISO-8859-1");
    }

    @Test
    public void printDialogThenJobGivesAPostScriptFile() throws Exception {
        Properties props = new Properties();
        final PrintDlg dlg = new PrintDlg(frame, props);
        try {
            dlg.setModal(false);
            dlg.setCallingThread(new Thread());
            dlg.showCentered();
            final Button ok = findButton(dlg, "OK");
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    dlg.postEvent(new Event(ok, Event.ACTION_EVENT, "OK"));
                }
            });
            assertEquals(1, dlg.getStatus());
        } finally {
            dlg.dispose();
        }
        // the printer of printer.ini and the page of its PPD file
        assertEquals("epic", props.getProperty("PRNQUEUENAME"));
        assertEquals("612", props.getProperty("PAPERWIDTH"));

        File dir = Files.createTempDirectory("print").toFile();
        props.put("GENFILE", "1");
        props.put("GENFILENAME", "page");
        props.put("GENFILEDIRNAME", dir.getPath() + File.separator);
        AdvPrintJob job = new AdvPrintJob(props);
        AdvGraphics g = job.getAdvGraphics(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).getGraphics());
        g.drawRect(new Rectangle(25400, 25400, 50800, 25400), new OutLine(20, Color.red, 0));
        g.setFont(new Font("Helvetica", Font.PLAIN, 12));
        g.setColor(Color.black);
        g.drawString("Hello print", 25400, 127000);
        g.dispose();
        job.end();

        File ps = new File(dir, "page.ps");
        assertTrue(ps.exists());
        assertFalse(new File(dir, "page.html").exists());
        String text = read(ps);
        assertTrue(text.startsWith("%!PS"));
        assertTrue(text.contains("1.0 0.0 0.0 setrgbcolor"));
        assertTrue(text.contains("(Hello print) show"));
        assertTrue(text.contains("showpage"));
    }

    @Test
    public void printingToAQueueHandsThePostScriptToLp() throws Exception {
        // the queue "epic" of .ci/services/print.sh keeps each job in /var/spool/epic-printer
        File dir = Files.createTempDirectory("spool").toFile();
        String name = "job" + System.nanoTime();
        LocalPrintFile file = new LocalPrintFile(name, dir.getPath() + File.separator);
        file.writeBytes("<HTML><BODY><APPLET CODE = \"Barista.class\" width = 100 height = 100>\n"
                + "<param name =XYDPI value = \"72\">\n<param name =G1 value = \"0 10 10 50 20  00ff0000\">\n"
                + "<param name =P1 value = \"G1\">\n<param name =NumOfPages value = \"1\">\n</APPLET></BODY></HTML>\n");
        file.printFileClose();
        file.print("epic");

        File spool = new File("/var/spool/epic-printer");
        File job = null;
        for (int i = 0; i < 200 && job == null; i++) {
            File[] titles = spool.listFiles((d, n) -> n.endsWith(".title"));
            for (int t = 0; titles != null && t < titles.length; t++)
                if (read(titles[t]).trim().endsWith(name + ".ps")) {
                    File f = new File(spool, titles[t].getName().replace(".title", ""));
                    if (f.exists())
                        job = f;
                }
            Thread.sleep(50);
        }
        assertNotNull(job);
        assertTrue(read(job).contains("showpage"));
    }
}
