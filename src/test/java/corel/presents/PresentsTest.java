package corel.presents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import corel.wf.Doc;
import corel.wf.Tap;

import java.awt.Event;

import org.junit.Test;

import unnamed.COfficeFrame;
import unnamed.COfficeMain;

/**
 * A presentation opened from the office frame: slides are added and deleted, slide text is typed
 * in a text area, and the margins and paragraph dialogs write the slide's attributes.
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
            frame.show();
            for (int i = 0; i < 100 && (frame.getApplet() == null
                                        || ((COfficeMain) frame.getApplet()).getActiveView() == null); i++)
                Thread.sleep(50);
            COfficeMain office = (COfficeMain) frame.getApplet();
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

            // the text tool of the toolbar, then a drag on the slide makes a text area
            view.action(new Event(view, Event.ACTION_EVENT, "Create a text area"), "Create a text area");
            scenes.postEvent(new Event(scenes, 0, Event.MOUSE_DOWN, 100, 80, 0, 0));
            scenes.postEvent(new Event(scenes, 0, Event.MOUSE_DRAG, 200, 120, 0, 0));
            scenes.postEvent(new Event(scenes, 0, Event.MOUSE_DRAG, 400, 200, 0, 0));
            scenes.postEvent(new Event(scenes, 0, Event.MOUSE_UP, 400, 200, 0, 0));
            String text = "Title";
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
        } finally {
            frame.dispose();
        }
    }
}
