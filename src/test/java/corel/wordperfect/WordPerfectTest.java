package corel.wordperfect;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import corel.af.persist.implement.FileStore;

import java.awt.Event;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;

import org.junit.Test;

import unnamed.COfficeFrame;
import unnamed.COfficeMain;

/**
 * A word processor document opened from the office frame takes typed text and bold, is saved
 * and opened again, and goes out and back in through the interchange format (the ICF converter
 * path).
 */
public class WordPerfectTest
{
    static WordPerfect newDocument(COfficeMain office) throws Exception
    {
        assertTrue(office.newApplication("WordPerfect"));
        return (WordPerfect) office.getEditingComponent();
    }

    static COfficeMain office(COfficeFrame frame) throws Exception
    {
        frame.show();
        for (int i = 0; i < 100 && (frame.getApplet() == null
                                    || ((COfficeMain) frame.getApplet()).getActiveView() == null); i++)
            Thread.sleep(50);
        return (COfficeMain) frame.getApplet();
    }

    static void type(WordPerfectView view, String text, int modifiers)
    {
        for (int i = 0; i < text.length(); i++)
            view.postEvent(new Event(view, 0, Event.KEY_PRESS, 0, 0, text.charAt(i), modifiers));
    }

    static String export(WordPerfectDoc doc) throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        doc.exportFile(new DataOutputStream(bytes));
        return bytes.toString("ISO-8859-1");
    }

    @Test
    public void typeBoldSaveOpenExportAndImport() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            COfficeMain office = office(frame);
            WordPerfect wp = newDocument(office);
            WordPerfectView view = (WordPerfectView) wp.getActiveView();
            type(view, "Plain ", 0);
            type(view, "\u0002", Event.CTRL_MASK);
            type(view, "bold", 0);
            WordPerfectDoc doc = (WordPerfectDoc) wp.getDocument();
            assertTrue(doc.isModified());
            String icf = export(doc);
            assertTrue(icf, icf.contains("Plain "));
            assertTrue(icf, icf.contains("\u001b\u001dBBT\u001ebold"));

            // saved the way the office saves a component, then opened by the office
            File file = File.createTempFile("doc", ".wpj");
            file.deleteOnExit();
            FileStore stg = new FileStore(file.getPath(), true);
            wp.setOID(-1L);
            wp.edit(null, office);
            stg.beginTransaction();
            stg.writeObject(wp);
            stg.endTransaction();
            stg.commit();
            office.localOpen(file.getPath());
            WordPerfect opened = (WordPerfect) office.getEditingComponent();
            assertNotSame(wp, opened);
            String reopened = export((WordPerfectDoc) opened.getDocument());
            assertTrue(reopened, reopened.contains("Plain ") && reopened.contains("\u001b\u001dBBT\u001ebold"));

            WordPerfect wp2 = newDocument(office);
            WordPerfectDoc doc2 = (WordPerfectDoc) wp2.getDocument();
            doc2.importFile(new DataInputStream(new ByteArrayInputStream(icf.getBytes("ISO-8859-1"))), false);
            String again = export(doc2);
            assertTrue(again, again.contains("Plain ") && again.contains("\u001b\u001dBBT\u001ebold"));
        } finally {
            frame.dispose();
        }
    }
}
