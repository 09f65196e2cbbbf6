/*
 * Drives the office end to end. print opens a new application in the named section and types the
 * text as KEY_PRESS events posted to the active view. It then prints through an AdvPrintJob set to
 * write a file, and returns that .ps file read back as text.
 */
package corel.baristatopdl;

import static org.junit.Assert.assertTrue;

import corel.af.AdvPrintJob;
import corel.af.Container;
import corel.wordperfect.WordPerfectTest;

import java.awt.Component;
import java.awt.Event;
import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Test;

import unnamed.COfficeFrame;
import unnamed.COfficeMain;

/**
 * A document and a slide printed to a file: the print job writes the page description and
 * BaristaToPDL turns it into PostScript.
 */
public class PrintToPostScriptTest
{
    private static String print(COfficeMain office, String section, String text, File dir) throws Exception
    {
        assertTrue(office.newApplication(section));
        Container container = (Container) office.getEditingComponent();
        Component view = (Component) container.getActiveView();
        for (int i = 0; i < text.length(); i++)
            view.postEvent(new Event(view, 0, Event.KEY_PRESS, 0, 0, text.charAt(i), 0));

        Properties props = new Properties();
        // These properties send the output to dir/section.ps, the file read back below; the
        // directory is given with its trailing separator.
        props.put("PRINTLOCAL", "1");
        props.put("GENFILE", "1");
        props.put("GENFILENAME", section);
        props.put("GENFILEDIRNAME", dir.getPath() + File.separator);
        container.getDocument().print(new AdvPrintJob(props));
        // ISO-8859-1 maps each byte to one char, so the bytes come back unchanged.
        return new String(Files.readAllBytes(new File(dir, section + ".ps").toPath()), "ISO-8859-1");
    }

    @Test
    public void documentAndSlideToPostScript() throws Exception
    {
        File dir = Files.createTempDirectory("ps").toFile();
        COfficeFrame frame = new COfficeFrame();
        try {
            frame.resize(800, 600);
            COfficeMain office = WordPerfectTest.office(frame);

            String ps = print(office, "WordPerfect", "Printed text", dir);
            StringBuffer shown = new StringBuffer();
            // The non-greedy group takes the text of each "(...) show" operator; joined together,
            // the pieces must equal the typed text even if it is split over several operators.
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\((.*?)\\) show").matcher(ps);
            while (m.find())
                shown.append(m.group(1));
            assertTrue(ps, ps.startsWith("%!PS") && shown.toString().equals("Printed text") && ps.contains("showpage"));
            // The slide is printed with nothing typed and must still yield page 1.
            ps = print(office, "Presentations", "", dir);
            assertTrue(ps, ps.startsWith("%!PS") && ps.contains("%%Page: 1 1") && ps.contains("showpage"));
        } finally {
            frame.dispose();
            // The files go first, since File.delete on a directory only succeeds when the
            // directory is empty.
            for (File f : dir.listFiles())
                f.delete();
            dir.delete();
        }
    }
}
