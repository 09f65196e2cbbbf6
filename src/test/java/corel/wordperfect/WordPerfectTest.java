package corel.wordperfect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import corel.af.AdvPrintJob;
import corel.af.persist.implement.FileStore;

import corel.wf.Doc;
import corel.wf.Tap;

import java.awt.Event;
import java.awt.EventQueue;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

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

    public static COfficeMain office(COfficeFrame frame) throws Exception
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

    static String body(WordPerfectDoc doc) throws Exception
    {
        // the text with the interchange commands taken out
        return export(doc).replaceAll("\u001b\u001d[^\u001e]*\u001e", "").trim();
    }

    /**
     * The font dialog's size, find and replace, copy, cut and paste, and bullets, each as the menu
     * runs it on the event thread; the export must not carry the text buffer's unused hole after
     * an edit in the middle of the text.
     */
    @Test
    public void fontSizeFindReplaceClipboardAndBullets() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            COfficeMain office = office(frame);
            WordPerfect wp = newDocument(office);
            WordPerfectView view = (WordPerfectView) wp.getActiveView();
            WordPerfectDoc doc = (WordPerfectDoc) wp.getDocument();
            Tap tap = doc.getDocumentStore().getTap();
            Exception[] failed = new Exception[1];
            EventQueue.invokeAndWait(() -> {
                try {
                    type(view, "Hello cat world", 0);
                    tap.moveBOD(false);
                    tap.moveEOD(true);
                    WPFontDialog font = new WPFontDialog(frame, "Font", view);
                    for (int i = 0; i < font.m_listSize.getItemCount(); i++)
                        if (font.m_listSize.getItem(i).equals("24"))
                            font.m_listSize.select(i);
                    font.handleEvent(new Event(font.m_listSize, Event.LIST_SELECT, null));
                    font.handleEvent(new Event(font.ok, Event.ACTION_EVENT, null));
                    assertEquals(new Integer(WordPerfectView.ptSizeToLogic(24)),
                                 tap.getAttr(Doc.bindToken("_Character"), Doc.bindToken("FSize")));

                    tap.moveBOD(false);
                    WPFindTextDlg find = new WPFindTextDlg(frame, view);
                    find.m_FindText.setText("cat");
                    find.m_ReplaceText.setText("dog");
                    find.clickedMFindNextBttn();
                    find.clickedMReplaceBttn();
                    find.dispose();
                    assertEquals("Hello dog world", body(doc));
                    find = new WPFindTextDlg(frame, view);
                    find.m_FindText.setText("o");
                    find.m_ReplaceText.setText("0");
                    find.clickedMReplaceAllBttn();
                    assertEquals("Hell0 d0g w0rld", body(doc));

                    tap.moveBOD(false);
                    tap.moveEOD(true);
                    view.action(new Event(view, Event.ACTION_EVENT, "Copy"), "Copy");
                    tap.moveEOD(false);
                    view.action(new Event(view, Event.ACTION_EVENT, "Paste"), "Paste");
                    assertEquals("Hell0 d0g w0rldHell0 d0g w0rld", body(doc));
                    tap.moveBOD(false);
                    tap.moveEOD(true);
                    view.action(new Event(view, Event.ACTION_EVENT, "Cut"), "Cut");
                    assertEquals("", body(doc));
                    view.action(new Event(view, Event.ACTION_EVENT, "Paste Text Only"), "Paste Text Only");
                    assertEquals("Hell0 d0g w0rldHell0 d0g w0rld", body(doc));

                    view.action(new Event(view, Event.ACTION_EVENT, "Bullets"), "Bullets");
                    assertEquals(Doc.bindToken("Bullet"), tap.getAttr(Doc.bindToken("_Paragraph"), Doc.bindToken("Prefix")));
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

    /**
     * Text from another program pasted with a character above code 255 inserts no other letter in
     * its place (its low byte "Q" was inserted for "\u0151").
     */
    @Test
    public void pastedTextKeepsNoLowByteOfAWideCharacter() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            COfficeMain office = office(frame);
            WordPerfect wp = newDocument(office);
            WordPerfectView view = (WordPerfectView) wp.getActiveView();
            WordPerfectDoc doc = (WordPerfectDoc) wp.getDocument();
            Exception[] failed = new Exception[1];
            EventQueue.invokeAndWait(() -> {
                try {
                    new corel.af.joi.datatransfer.Clipboard().setContents(new corel.af.joi.datatransfer.StringSelection("x\u0151y"), null);
                    view.action(new Event(view, Event.ACTION_EVENT, "Paste"), "Paste");
                    assertEquals("xy", body(doc));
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

    /**
     * Insert > Quattro Pro Component, then a drag in the text, embeds a spreadsheet in the
     * document at the dragged place (the drag's end once disposed the tool's graphics after the
     * insertion's garbage collection finalized its wrapper).
     */
    @Test
    public void insertComponentEmbedsIt() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            frame.resize(800, 600);
            COfficeMain office = office(frame);
            WordPerfect wp = newDocument(office);
            Exception[] failed = new Exception[1];
            EventQueue.invokeAndWait(() -> {
                try {
                    corel.af.UIManager ui = (corel.af.UIManager) office.getUIManager();
                    ui.action(new Event(frame, Event.ACTION_EVENT, "Quattro Pro Component"), "Quattro Pro Component");
                    java.awt.Container wpView = (java.awt.Container) wp.getActiveView();
                    corel.af.ToolView scenes = null;
                    for (int i = 0; i < wpView.getComponentCount(); i++)
                        if (wpView.getComponent(i) instanceof corel.af.ToolView)
                            scenes = (corel.af.ToolView) wpView.getComponent(i);
                    assertTrue(scenes.getActiveTool() instanceof corel.af.CreateTool);
                    long t = System.currentTimeMillis();
                    scenes.postEvent(new Event(scenes, t, Event.MOUSE_DOWN, 100, 100, 0, 0));
                    scenes.postEvent(new Event(scenes, t, Event.MOUSE_DRAG, 180, 150, 0, 0));
                    scenes.postEvent(new Event(scenes, t, Event.MOUSE_DRAG, 250, 200, 0, 0));
                    scenes.postEvent(new Event(scenes, t, Event.MOUSE_UP, 250, 200, 0, 0));
                    assertEquals(1, wp.getComponentCount());
                    assertTrue(wp.getComponent(0) instanceof corel.quattro.Quattro);
                    assertEquals(new java.awt.Rectangle(100, 100, 150, 100), wp.getComponent(0).bounds());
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

    /**
     * Format > Tab Set: Set at 2.3 adds that tab to the paragraph's tab stops on OK (the dialog's
     * justification list once failed to measure its rows before it had a font); View > Ruler shows
     * the ruler above the text and hides it again.
     */
    @Test
    public void tabSetAndRuler() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            COfficeMain office = office(frame);
            WordPerfect wp = newDocument(office);
            WordPerfectView view = (WordPerfectView) wp.getActiveView();
            Tap tap = ((WordPerfectDoc) wp.getDocument()).getDocumentStore().getTap();
            String paragraph = Doc.bindToken("_Paragraph"), widths = Doc.bindToken("TabWidths");
            Exception[] failed = new Exception[1];
            EventQueue.invokeAndWait(() -> {
                try {
                    int tab = (int) (2.3 * WPMChoice.rulerUnit());
                    assertTrue(corel.wf.TabSet.getNextTabPos(tab - 1, (corel.wf.AttrSet) tap.getAttr(paragraph, widths)) != tab);
                    WPTabDlg dlg = new WPTabDlg(frame, "Tabs", view);
                    ((WPSpinner) field(dlg, "m_tabPosition")).setCurrent(2.3);
                    dlg.handleEvent(new Event(field(dlg, "m_buttonSet"), Event.ACTION_EVENT, null));
                    dlg.handleEvent(new Event(field(dlg, "m_buttonOK"), Event.ACTION_EVENT, null));
                    assertEquals(tab, corel.wf.TabSet.getNextTabPos(tab - 1, (corel.wf.AttrSet) tap.getAttr(paragraph, widths)));

                    view.action(new Event(view, Event.ACTION_EVENT, "Ruler"), "Ruler");
                    Object ruler = field(view, "m_ruler");
                    assertTrue(ruler instanceof CRuler && ((CRuler) ruler).getParent() == view);
                    view.action(new Event(view, Event.ACTION_EVENT, "Ruler"), "Ruler");
                    assertEquals(null, ((CRuler) ruler).getParent());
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

    /**
     * A second File > New document merges its View menu items again: no separator is left over
     * from the first, and a click where the first document's Ruler item sat (the item under the
     * pointer when it was taken out) reaches the new Ruler item instead of the removed one.
     */
    @Test
    public void secondDocumentMergesTheViewMenuAgain() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            COfficeMain office = office(frame);
            newDocument(office);
            corel.af.ui.DropDownButton button = null;
            corel.af.ui.ComponentBar[] bars = corel.af.ui.ComponentBar.getComponentBars();
            for (int i = 0; i < bars.length; i++)
                if (bars[i].getItem("View") instanceof corel.af.ui.DropDownButton && frame.isAncestorOf(bars[i]))
                    button = (corel.af.ui.DropDownButton) bars[i].getItem("View");
            corel.af.ui.DropDownButton view = button;
            corel.af.ui.ComponentBar menu = view.getDropDownPanel();
            int items = menu.countComponents();
            java.awt.Point at = new java.awt.Point();
            EventQueue.invokeAndWait(() -> {
                view.mouseDown(new Event(view, Event.MOUSE_DOWN, null), 0, 0);
                menu.layout();
                java.awt.Rectangle r = menu.getItem("Ruler").bounds();
                at.move(r.x + r.width / 2, r.y + r.height / 2);
                for (int id : new int[] {Event.MOUSE_MOVE, Event.MOUSE_DOWN, Event.MOUSE_UP})
                    menu.handleEvent(new Event(menu, 0, id, at.x, at.y, 0, 0));
            });
            WordPerfectView second = (WordPerfectView) newDocument(office).getActiveView();
            assertEquals(items, menu.countComponents());
            EventQueue.invokeAndWait(() -> {
                view.mouseDown(new Event(view, Event.MOUSE_DOWN, null), 0, 0);
                menu.layout();
                for (int id : new int[] {Event.MOUSE_MOVE, Event.MOUSE_DOWN, Event.MOUSE_UP})
                    menu.handleEvent(new Event(menu, 0, id, at.x, at.y, 0, 0));
            });
            assertTrue(second.getRuler() != null && second.getRuler().getParent() == second);
        } finally {
            frame.dispose();
        }
    }

    /**
     * Changing only the relative size in the font dialog, and Insert > Page Break, mark the
     * document modified, so closing it asks to save the change.
     */
    @Test
    public void relativeSizeAndPageBreakMarkTheDocumentModified() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            COfficeMain office = office(frame);
            WordPerfect wp = newDocument(office);
            WordPerfectView view = (WordPerfectView) wp.getActiveView();
            WordPerfectDoc doc = (WordPerfectDoc) wp.getDocument();
            Tap tap = doc.getDocumentStore().getTap();
            EventQueue.invokeAndWait(() -> {
                type(view, "Hello world", 0);
                tap.moveBOD(false);
                tap.moveEOD(true);
                doc.setModified(false);
                WPFontDialog font = new WPFontDialog(frame, "Font", view);
                font.m_relativeSize.select(WPFontDialog.BoundLarge);
                font.handleEvent(new Event(font.m_relativeSize, Event.ACTION_EVENT, null));
                font.handleEvent(new Event(font.ok, Event.ACTION_EVENT, null));
                assertEquals(WPFontDialog.BoundLarge, tap.getAttr(Doc.bindToken("_Character"), Doc.bindToken("RelSize")));
                assertTrue(doc.isModified());

                tap.moveEOD(false);
                doc.setModified(false);
                view.action(new Event(view, Event.ACTION_EVENT, "Page Break"), "Page Break");
                assertTrue(doc.isModified());
            });
        } finally {
            frame.dispose();
        }
    }

    /**
     * File > Print with the page list "1 2-3": page 1 is printed and the job ends with its file,
     * where the word "2-3" once stopped the printing with the job left open.
     */
    @Test
    public void printPageListWithARange() throws Exception
    {
        File dir = Files.createTempDirectory("ps").toFile();
        COfficeFrame frame = new COfficeFrame();
        try {
            COfficeMain office = office(frame);
            WordPerfect wp = newDocument(office);
            type((WordPerfectView) wp.getActiveView(), "Printed", 0);
            Properties props = new Properties();
            props.put("PRINTLOCAL", "1");
            props.put("GENFILE", "1");
            props.put("GENFILENAME", "pages");
            props.put("GENFILEDIRNAME", dir.getPath() + File.separator);
            props.put("RANGE", "1103");
            props.put("PAGESTOPRINT", "1 2-3");
            wp.getDocument().print(new AdvPrintJob(props));
            String ps = new String(Files.readAllBytes(new File(dir, "pages.ps").toPath()), "ISO-8859-1");
            assertTrue(ps, ps.contains("%%Page: 1 1") && ps.contains("(P) show") && ps.contains("%%EOF"));
        } finally {
            frame.dispose();
            for (File f : dir.listFiles())
                f.delete();
            dir.delete();
        }
    }

    /**
     * Replace with Match Case off replaces a found word typed with a capital; Replace All with
     * Wrap off stops at the end of the text, and going back after Find Previous at its start
     * (both once searched on for ever).
     */
    @Test(timeout = 120000)
    public void replaceIgnoringCaseAndReplaceAllWithoutWrap() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            COfficeMain office = office(frame);
            WordPerfect wp = newDocument(office);
            WordPerfectView view = (WordPerfectView) wp.getActiveView();
            WordPerfectDoc doc = (WordPerfectDoc) wp.getDocument();
            Tap tap = doc.getDocumentStore().getTap();
            Exception[] failed = new Exception[1];
            EventQueue.invokeAndWait(() -> {
                try {
                    type(view, "Hello Cat world", 0);
                    tap.moveBOD(false);
                    WPFindTextDlg find = new WPFindTextDlg(frame, view);
                    find.m_FindText.setText("Cat");
                    find.m_ReplaceText.setText("dog");
                    find.clickedMFindNextBttn();
                    find.clickedMReplaceBttn();
                    find.dispose();
                    assertEquals("Hello dog world", body(doc));

                    tap.moveBOD(false);
                    find = new WPFindTextDlg(frame, view);
                    find.m_Wrap.setState(false);
                    find.clickedMWrap();
                    find.m_FindText.setText("o");
                    find.m_ReplaceText.setText("0");
                    find.clickedMReplaceAllBttn();
                    assertEquals("Hell0 d0g w0rld", body(doc));
                    tap.moveEOD(false);
                    find = new WPFindTextDlg(frame, view);
                    find.m_FindText.setText("0");
                    find.m_ReplaceText.setText("o");
                    find.clickedMFindPrevBttn();
                    find.clickedMReplaceAllBttn();
                    assertEquals("Hello dog world", body(doc));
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

    /**
     * Interchange import: a font chosen without a size leaves the default size for the restore
     * of the default font (it became 0, and the export then divided by it), a ruler keeps its
     * last tab stop, a colour command sets the background it gives, and a last parameter ended
     * by the command's end instead of a separator is read.
     */
    @Test
    public void importFontRulerAndColours() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            COfficeMain office = office(frame);
            WordPerfectDoc doc = (WordPerfectDoc) newDocument(office).getDocument();
            Tap tap = doc.getDocumentStore().getTap();
            String character = Doc.bindToken("_Character"), size = Doc.bindToken("FSize");
            Object defaultSize = tap.getAttr(character, size);
            String icf = "\u001b\u001dFDT3\u001f3\u001f00\u001f2\u001fTimes New Roman\u001f\u001e"
                + "\u001b\u001dRUL00\u001f2\u001f720\u001f1440\u001fL\u001fL\u001f\u001e"
                + "\u001b\u001dBCL5\u001f255\u001f0\u001f0\u001f255\u001f255\u001f0\u001f\u001e"
                + "\u001b\u001dSPF10\u001f2\u001f10\u001f2\u001f\u001e\u001b\u001dAPF\u001ex"
                + "\u001b\u001dBCL5\u001f0\u001f0\u001f255\u001ey";
            doc.importFile(new DataInputStream(new ByteArrayInputStream(icf.getBytes("ISO-8859-1"))), false);
            assertEquals("xy", body(doc));
            tap.moveEOD(false);
            assertEquals(defaultSize, tap.getAttr(character, size));
            assertEquals(java.awt.Color.blue, tap.getAttr(character, Doc.bindToken("FgColor")));
            assertEquals(java.awt.Color.yellow, tap.getAttr(Doc.bindToken("_Section"), Doc.bindToken("BgColor")));
            corel.wf.AttrSet tabs = (corel.wf.AttrSet) tap.getAttr(Doc.bindToken("_Paragraph"), Doc.bindToken("TabWidths"));
            assertEquals(25400, corel.wf.TabSet.getNextTabPos(12701, tabs));
        } finally {
            frame.dispose();
        }
    }

    private static Object field(Object owner, String name) throws Exception
    {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
