package corel.presents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import corel.wf.Doc;
import corel.wf.Tap;
import corel.wordperfect.WordPerfectTest;

import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Scrollbar;

import org.junit.Test;

import unnamed.COfficeFrame;
import unnamed.COfficeMain;

/**
 * A presentation opened from the office frame: slides are added and deleted, slide text is typed
 * in a text area, and the margins, paragraph and font dialogs write the slide's attributes (the
 * paragraph dialog also with nothing selected); background, transition and a rectangle on the slide.
 */
public class PresentsTest
{
    private static String BND_SLIDE = Doc.bindToken("_Slide");
    private static String BND_SLIDE_TEXT = Doc.bindToken("_SlideAnchoredText");

    @Test
    public void slidesTextAndFormatDialogs() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            frame.resize(900, 700);
            COfficeMain office = WordPerfectTest.office(frame);
            assertTrue(office.newApplication("Presentations"));
            Presents presents = (Presents) office.getEditingComponent();
            PresentsView view = (PresentsView) presents.getActiveView();
            PresentsScenes scenes = view.getScenes();
            assertEquals(1, scenes.CountScenes());

            // what the Add Slides dialog asks for with "Insert 2 slides after slide 1"
            java.awt.EventQueue.invokeAndWait(() -> view.InsertSlide(false, 0, 1));
            assertEquals(3, scenes.CountScenes());
            java.awt.EventQueue.invokeAndWait(() -> view.DelSlide(2, 3));
            assertEquals(1, scenes.CountScenes());

            PresentsDoc doc = (PresentsDoc) presents.getDocument();
            Tap tap = doc.getDocumentStore().getTap();

            // Format... with nothing selected works on the whole slide
            java.awt.EventQueue.invokeAndWait(() -> {
                tap.selectAt(scenes.getFirstScene().getPresentation().getContent(), false);
                PresParagraphDlg whole = new PresParagraphDlg(frame, "Paragraph Format", view);
                whole.m_firstIndent.setCurrent(0.25);
                whole.setChanged(true);
                assertTrue(whole.handleOK());
                whole.dispose();
            });

            // on the event thread, as the mouse and the keys come: typed from another thread the
            // text raced the slide's painting (the rare exceptions while a presentation paints)
            String text = "Title";
            java.awt.EventQueue.invokeAndWait(() -> {
                // the text tool of the toolbar, then a drag on the slide makes a text area
                view.action(new Event(view, Event.ACTION_EVENT, "Create a text area"), "Create a text area");
                scenes.postEvent(new Event(scenes, 0, Event.MOUSE_DOWN, 100, 80, 0, 0));
                scenes.postEvent(new Event(scenes, 0, Event.MOUSE_DRAG, 200, 120, 0, 0));
                scenes.postEvent(new Event(scenes, 0, Event.MOUSE_DRAG, 400, 200, 0, 0));
                scenes.postEvent(new Event(scenes, 0, Event.MOUSE_UP, 400, 200, 0, 0));
                for (int i = 0; i < text.length(); i++)
                    view.postEvent(new Event(view, 0, Event.KEY_PRESS, 0, 0, text.charAt(i), 0));
                assertEquals('e', tap.getPreviousChar());
                assertTrue(doc.isModified());

                PresMarginsDlg margins = new PresMarginsDlg(frame, "Margins", view);
                margins.m_spinLMargin.setCurrent(1.5);
                margins.m_spinRMargin.setCurrent(0.75);
                margins.setChanged(true);
                assertTrue(margins.handleOK());
                margins.dispose();
                assertEquals(new Integer(38100), tap.getAttr(BND_SLIDE, Doc.bindToken("LMargin")));
                assertEquals(new Integer(19050), tap.getAttr(BND_SLIDE, Doc.bindToken("RMargin")));

                PresParagraphDlg paragraph = new PresParagraphDlg(frame, "Paragraph Format", view);
                paragraph.m_leftMarginAdj.setCurrent(1.0);
                paragraph.m_firstIndent.setCurrent(0.5);
                paragraph.setChanged(true);
                assertTrue(paragraph.handleOK());
                paragraph.dispose();
                assertEquals(new Integer(25400), tap.getAttr(BND_SLIDE_TEXT, Doc.bindToken("LIndent")));
                assertEquals(new Integer(38100), tap.getAttr(BND_SLIDE_TEXT, Doc.bindToken("FIndent")));
            });

            java.awt.EventQueue.invokeAndWait(() -> {
                // the typed title selected with shift+left, then 72 points in the font dialog
                for (int i = 0; i < text.length(); i++)
                    view.postEvent(new Event(view, 0, Event.KEY_ACTION, 0, 0, Event.LEFT, Event.SHIFT_MASK));
                PresFontDialog font = new PresFontDialog(frame, "Font", view);
                for (int i = 0; i < font.m_listSize.getItemCount(); i++)
                    if (font.m_listSize.getItem(i).equals("72"))
                        font.m_listSize.select(i);
                font.handleEvent(new Event(font.m_listSize, Event.LIST_SELECT, null));
                font.handleEvent(new Event(font.ok, Event.ACTION_EVENT, null));
                assertEquals(new Integer(25400), tap.getAttr(Doc.bindToken("_Character"), Doc.bindToken("FSize")));

                BackGrddlg background = new BackGrddlg(frame, "Slide Background", view, null);
                background.m_group.setCurrent(background.m_solid);
                background.handleEvent(new Event(background.m_csp, Event.ACTION_EVENT, java.awt.Color.blue));
                background.handleEvent(new Event(background.m_buttonOK, Event.ACTION_EVENT, null));
                SlideTransitionDialog transition = new SlideTransitionDialog(view);
                transition.advanceTimeDelay.setState(true);
                transition.delayNumBox.setCurrent(5);
                transition.handleEvent(new Event(transition.m_OkButton, Event.ACTION_EVENT, null));
                corel.wf.AttrSet slide = scenes.getSceneNumbered(1).getPresentation().getContent().getAttrSet(BND_SLIDE);
                assertEquals(java.awt.Color.blue, slide.getAttr(Doc.bindToken("BgColor")));
                assertEquals(new Integer(5), slide.getAttr(Doc.bindToken("SlideTrans")));

                // a rectangle drawn on the slide with the drawing toolbar's tool
                int shapes = presents.countComponents();
                presents.m_DrawBar.postEvent(new Event(presents.m_DrawBar, Event.ACTION_EVENT, "Rectangle Tool"));
                scenes.postEvent(new Event(scenes, 0, Event.MOUSE_DOWN, 150, 300, 0, 0));
                scenes.postEvent(new Event(scenes, 0, Event.MOUSE_DRAG, 200, 330, 0, 0));
                scenes.postEvent(new Event(scenes, 0, Event.MOUSE_DRAG, 300, 400, 0, 0));
                scenes.postEvent(new Event(scenes, 0, Event.MOUSE_UP, 300, 400, 0, 0));
                assertEquals(shapes + 1, presents.countComponents());
                assertTrue(presents.getComponent(shapes) instanceof corel.common.drawtools.shapes.RectangleShape);
            });
        } finally {
            frame.dispose();
        }
    }

    /**
     * A first-line indent typed on the keyboard into Format > Paragraph's field is the one
     * written (the field inserted each accepted digit, and the text field again: "0.5" gave 0.55).
     */
    @Test
    public void typedFirstLineIndent() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            frame.resize(900, 700);
            COfficeMain office = WordPerfectTest.office(frame);
            assertTrue(office.newApplication("Presentations"));
            PresentsView view = (PresentsView) ((Presents) office.getEditingComponent()).getActiveView();
            PresentsScenes scenes = view.getScenes();
            Tap tap = ((PresentsDoc) view.getDocument()).getDocumentStore().getTap();
            PresParagraphDlg[] dlg = new PresParagraphDlg[1];
            EventQueue.invokeAndWait(() -> {
                view.action(new Event(view, Event.ACTION_EVENT, "Create a text area"), "Create a text area");
                scenes.postEvent(new Event(scenes, 0, Event.MOUSE_DOWN, 100, 80, 0, 0));
                scenes.postEvent(new Event(scenes, 0, Event.MOUSE_DRAG, 400, 200, 0, 0));
                scenes.postEvent(new Event(scenes, 0, Event.MOUSE_UP, 400, 200, 0, 0));
                view.postEvent(new Event(view, 0, Event.KEY_PRESS, 0, 0, 'T', 0));
                dlg[0] = new PresParagraphDlg(frame, "Paragraph Format", view);
            });
            EventQueue.invokeLater(() -> dlg[0].showCentered());
            for (int i = 0; i < 100 && !(java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() instanceof EditNumField); i++)
                Thread.sleep(50);
            java.awt.Robot robot = new java.awt.Robot();
            robot.setAutoDelay(50);
            for (int key : new int[] {java.awt.event.KeyEvent.VK_0, java.awt.event.KeyEvent.VK_PERIOD, java.awt.event.KeyEvent.VK_5}) {
                robot.keyPress(key);
                robot.keyRelease(key);
            }
            robot.waitForIdle();
            EventQueue.invokeAndWait(() -> dlg[0].handleEvent(new Event(dlg[0].m_buttonOK, Event.ACTION_EVENT, null)));
            assertEquals(new Integer(12700), tap.getAttr(BND_SLIDE_TEXT, Doc.bindToken("FIndent")));
        } finally {
            frame.dispose();
        }
    }

    /**
     * A number field refuses a second point, so its value still reads (the field took "1.5." and
     * getValue threw).
     */
    @Test
    public void numberFieldRefusesASecondPoint()
    {
        java.awt.Panel panel = new java.awt.Panel();
        EditNumField field = new EditNumField(0.0, 999.0, 3);
        panel.add(field);
        field.setText("1.5");
        field.select(3, 3);
        assertTrue(field.keyDown(new Event(field, Event.KEY_PRESS, null), '.'));
    }

    /**
     * The slide show window takes the keyboard focus, so Escape (sent where the keyboard sends it)
     * ends the show and its thread, and the frame has the focus again.
     */
    @Test
    public void escapeEndsSlideShow() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            frame.resize(900, 700);
            COfficeMain office = WordPerfectTest.office(frame);
            assertTrue(office.newApplication("Presentations"));
            PresentsView view = (PresentsView) ((Presents) office.getEditingComponent()).getActiveView();
            EventQueue.invokeAndWait(() -> view.InsertSlide(false, 0, 1));
            // what Play in the Play Slide Show dialog does
            EventQueue.invokeAndWait(() -> view.PlaySlides(1, false));
            playSlideShow show = view.m_slideShow;
            for (int i = 0; i < 100 && !show.isFocused(); i++)
                Thread.sleep(50);
            EventQueue.invokeAndWait(() -> {
                java.awt.Component owner = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
                owner.dispatchEvent(new java.awt.event.KeyEvent(owner, java.awt.event.KeyEvent.KEY_PRESSED,
                    System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_ESCAPE, (char) 27));
            });
            show.m_SlideShowThread.join(3000);
            assertTrue(!show.isDisplayable() && !show.m_SlideShowThread.isAlive());
            for (int i = 0; i < 100 && !frame.isFocused(); i++)
                Thread.sleep(50);
            assertTrue(frame.isFocused());
        } finally {
            frame.dispose();
        }
    }

    /**
     * At 200% the slide is bigger than the window: the arrows and the thumbs scroll to the slide's
     * bottom and right edges and stay there (a scroll past the bottom once centred the slide, and
     * the thumbs' maximum left out the visible amount, so a thumb at its end stopped short).
     */
    @Test
    public void scrollBarsReachTheSlideEdges() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            frame.resize(900, 700);
            COfficeMain office = WordPerfectTest.office(frame);
            assertTrue(office.newApplication("Presentations"));
            PresentsView view = (PresentsView) ((Presents) office.getEditingComponent()).getActiveView();
            PresentsScenes scenes = view.getScenes();
            Scrollbar v = view.getVertScroll();
            Scrollbar h = view.getHoriScroll();
            EventQueue.invokeAndWait(() -> view.action(new Event(view, Event.ACTION_EVENT, "200%"), "200%"));
            for (int i = 0; i < 100 && (v.getParent() == null || h.getParent() == null); i++)
                Thread.sleep(50);
            EventQueue.invokeAndWait(() -> {
                for (int i = 0; i < 40; i++)
                    view.handleEvent(new Event(v, Event.SCROLL_LINE_DOWN, new Integer(v.getValue())));
                assertEquals(0, scenes.m_lastSceneOffset);
                assertTrue(v.toString(), v.getValue() >= v.getMaximum() - v.getVisibleAmount() - 1);

                v.setValue(v.getMinimum());
                view.handleEvent(new Event(v, Event.SCROLL_ABSOLUTE, new Integer(v.getValue())));
                assertEquals(0, scenes.m_firstSceneOffset);
                v.setValue(v.getMaximum() - v.getVisibleAmount());
                view.handleEvent(new Event(v, Event.SCROLL_ABSOLUTE, new Integer(v.getValue())));
                assertEquals(0, scenes.m_lastSceneOffset);
                assertTrue(v.toString(), v.getValue() >= v.getMaximum() - v.getVisibleAmount() - 1);

                h.setValue(h.getMaximum() - h.getVisibleAmount());
                view.handleEvent(new Event(h, Event.SCROLL_ABSOLUTE, new Integer(h.getValue())));
                assertEquals(scenes.m_maxSceneWidth, scenes.m_xSceneOffset + scenes.m_textPanelWidth);
            });
        } finally {
            frame.dispose();
        }
    }

    /**
     * In the slide sorter with more rows than fit, the scroll bar's thumb at its end shows the
     * last row (the maximum left out the visible rows, so the last row stayed below the view).
     */
    @Test
    public void sorterScrollBarReachesTheLastRow() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            frame.resize(900, 700);
            COfficeMain office = WordPerfectTest.office(frame);
            assertTrue(office.newApplication("Presentations"));
            PresentsView view = (PresentsView) ((Presents) office.getEditingComponent()).getActiveView();
            PresentsScenes scenes = view.getScenes();
            EventQueue.invokeAndWait(() -> view.InsertSlide(false, 0, 10));
            int rows = (scenes.CountScenes() + 2) / 3;
            Scrollbar v = view.getVertScroll();
            EventQueue.invokeAndWait(() -> view.action(new Event(view, Event.ACTION_EVENT, "Slide Sorter"), "Slide Sorter"));
            for (int i = 0; i < 100 && (v.getParent() == null || v.getMinimum() != 1); i++)
                Thread.sleep(50);
            EventQueue.invokeAndWait(() -> {
                assertTrue(v.toString(), v.getVisibleAmount() < rows);
                v.setValue(v.getMaximum() - v.getVisibleAmount());
                view.handleEvent(new Event(v, Event.SCROLL_ABSOLUTE, new Integer(v.getValue())));
                assertEquals(v.toString(), rows, v.getValue() + v.getVisibleAmount() - 1);
            });
        } finally {
            frame.dispose();
        }
    }

    /**
     * A deletion from the first to the last slide is refused, so the show keeps its slides (the
     * guard was one short and let the whole show be deleted).
     */
    @Test
    public void deletingEverySlideIsRefused() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            frame.resize(900, 700);
            COfficeMain office = WordPerfectTest.office(frame);
            assertTrue(office.newApplication("Presentations"));
            PresentsView view = (PresentsView) ((Presents) office.getEditingComponent()).getActiveView();
            PresentsScenes scenes = view.getScenes();
            EventQueue.invokeAndWait(() -> view.InsertSlide(false, 0, 1));
            assertEquals(3, scenes.CountScenes());
            EventQueue.invokeAndWait(() -> view.DelSlide(1, 3));
            assertEquals(3, scenes.CountScenes());
        } finally {
            frame.dispose();
        }
    }

    /**
     * The dialogs write what they show: OK in Slide Background with no colour picked keeps the
     * slide's solid colour (null was written), and Normal then Subscript in the font dialog gives
     * Subscript (every clicked choice was written, Normal last).
     */
    @Test
    public void backgroundAndScriptDialogsKeepTheShownChoice() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            frame.resize(900, 700);
            COfficeMain office = WordPerfectTest.office(frame);
            assertTrue(office.newApplication("Presentations"));
            PresentsView view = (PresentsView) ((Presents) office.getEditingComponent()).getActiveView();
            PresentsScenes scenes = view.getScenes();
            Tap tap = ((PresentsDoc) view.getDocument()).getDocumentStore().getTap();
            EventQueue.invokeAndWait(() -> {
                BackGrddlg pick = new BackGrddlg(frame, "Slide Background", view, null);
                pick.m_gradientPanel.m_fpp.update();
                pick.m_group.setCurrent(pick.m_solid);
                pick.handleEvent(new Event(pick.m_csp, Event.ACTION_EVENT, java.awt.Color.blue));
                pick.handleEvent(new Event(pick.m_buttonOK, Event.ACTION_EVENT, null));
                BackGrddlg again = new BackGrddlg(frame, "Slide Background", view, null);
                again.m_group.setCurrent(again.m_solid);
                again.handleEvent(new Event(again.m_buttonOK, Event.ACTION_EVENT, null));
                corel.wf.AttrSet slide = scenes.getSceneNumbered(1).getPresentation().getContent().getAttrSet(BND_SLIDE);
                assertEquals(java.awt.Color.blue, slide.getAttr(Doc.bindToken("BgColor")));

                view.action(new Event(view, Event.ACTION_EVENT, "Create a text area"), "Create a text area");
                scenes.postEvent(new Event(scenes, 0, Event.MOUSE_DOWN, 100, 80, 0, 0));
                scenes.postEvent(new Event(scenes, 0, Event.MOUSE_DRAG, 400, 200, 0, 0));
                scenes.postEvent(new Event(scenes, 0, Event.MOUSE_UP, 400, 200, 0, 0));
                String text = "Title";
                for (int i = 0; i < text.length(); i++)
                    view.postEvent(new Event(view, 0, Event.KEY_PRESS, 0, 0, text.charAt(i), 0));
                for (int i = 0; i < text.length(); i++)
                    view.postEvent(new Event(view, 0, Event.KEY_ACTION, 0, 0, Event.LEFT, Event.SHIFT_MASK));
                PresFontDialog font = new PresFontDialog(frame, "Font", view);
                font.m_checkNormal.setState(true);
                font.handleEvent(new Event(font.m_checkNormal, Event.ACTION_EVENT, Boolean.TRUE));
                font.m_checkSubscript.setState(true);
                font.handleEvent(new Event(font.m_checkSubscript, Event.ACTION_EVENT, Boolean.TRUE));
                font.handleEvent(new Event(font.ok, Event.ACTION_EVENT, null));
                assertEquals(Doc.bindToken("Subscript"), tap.getAttr(Doc.bindToken("_Character"), Doc.bindToken("SScript")));
            });
        } finally {
            frame.dispose();
        }
    }

    /**
     * Bold unchecked in the font dialog while its style list shows Bold keeps the text bold, as
     * the sample and the view show it (the document alone lost its bold).
     */
    @Test
    public void uncheckedBoldUnderBoldStyleStaysBold() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            frame.resize(900, 700);
            COfficeMain office = WordPerfectTest.office(frame);
            assertTrue(office.newApplication("Presentations"));
            PresentsView view = (PresentsView) ((Presents) office.getEditingComponent()).getActiveView();
            PresentsScenes scenes = view.getScenes();
            Tap tap = ((PresentsDoc) view.getDocument()).getDocumentStore().getTap();
            EventQueue.invokeAndWait(() -> {
                view.action(new Event(view, Event.ACTION_EVENT, "Create a text area"), "Create a text area");
                scenes.postEvent(new Event(scenes, 0, Event.MOUSE_DOWN, 100, 80, 0, 0));
                scenes.postEvent(new Event(scenes, 0, Event.MOUSE_DRAG, 400, 200, 0, 0));
                scenes.postEvent(new Event(scenes, 0, Event.MOUSE_UP, 400, 200, 0, 0));
                String text = "Title";
                for (int i = 0; i < text.length(); i++)
                    view.postEvent(new Event(view, 0, Event.KEY_PRESS, 0, 0, text.charAt(i), 0));
                for (int i = 0; i < text.length(); i++)
                    view.postEvent(new Event(view, 0, Event.KEY_ACTION, 0, 0, Event.LEFT, Event.SHIFT_MASK));
                PresFontDialog style = new PresFontDialog(frame, "Font", view);
                style.m_listStyle.select(1);
                style.handleEvent(new Event(style.m_listStyle, Event.LIST_SELECT, null));
                style.handleEvent(new Event(style.ok, Event.ACTION_EVENT, null));
                PresFontDialog font = new PresFontDialog(frame, "Font", view);
                assertEquals("Bold", font.m_listStyle.getSelectedItem());
                font.m_checkBold.setState(false);
                font.handleEvent(new Event(font.m_checkBold, Event.ACTION_EVENT, Boolean.FALSE));
                font.handleEvent(new Event(font.ok, Event.ACTION_EVENT, null));
                assertTrue(font.calculateFont().isBold());
                assertEquals(Boolean.TRUE, tap.getAttr(Doc.bindToken("_Character"), Doc.bindToken("Bold")));
            });
        } finally {
            frame.dispose();
        }
    }

    /**
     * A saved presentation opened again keeps its default star and side count (the method that
     * reads them back was never called), and the slide navigator's panel is back in the office
     * after its UI is hidden and shown again.
     */
    @Test
    public void defaultsReopenAndNavigatorPanelAfterHideShow() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            frame.resize(900, 700);
            COfficeMain office = WordPerfectTest.office(frame);
            assertTrue(office.newApplication("Presentations"));
            Presents presents = (Presents) office.getEditingComponent();
            EventQueue.invokeAndWait(() -> {
                presents.hideUI();
                presents.showUI();
            });
            assertTrue(presents.m_thePanel.getParent() != null);

            PresentsDoc doc = (PresentsDoc) presents.getDocument();
            doc.setStar(true);
            doc.setNumSides(7);
            java.io.File file = java.io.File.createTempFile("pres", ".cpj");
            file.deleteOnExit();
            EventQueue.invokeAndWait(() -> {
                try {
                    corel.af.persist.implement.FileStore stg = new corel.af.persist.implement.FileStore(file.getPath(), true);
                    presents.setOID(-1L);
                    presents.edit(null, office);
                    stg.beginTransaction();
                    stg.writeObject(presents);
                    stg.endTransaction();
                    stg.commit();
                    stg.close();
                    office.localOpen(file.getPath());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            PresentsDoc opened = (PresentsDoc) ((Presents) office.getEditingComponent()).getDocument();
            assertTrue(opened != doc);
            assertTrue(opened.getStar());
            assertEquals(7, opened.getNumSides());
        } finally {
            frame.dispose();
        }
    }
}
