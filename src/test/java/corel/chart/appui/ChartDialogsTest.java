/*
 * Exercises the chart dialogs as a user would, from the test thread. open sends a menu command on
 * the event thread and waits for the modal dialog it opens, and find locates a control in that
 * dialog by type and label. post and select deliver events to the dialog on the event thread, and
 * each test then reads the document's fields. Every test builds its own office frame and disposes
 * of it in finally, so a failure leaves no window behind.
 */
package corel.chart.appui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import corel.af.Container;
import corel.wordperfect.WordPerfectTest;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.List;
import java.awt.TextField;
import java.awt.Window;
import java.awt.image.BufferedImage;

import org.junit.Test;

import unnamed.COfficeFrame;
import unnamed.COfficeMain;

/**
 * The chart's Format menu in the office frame: the gallery turns the chart into a Gantt and a 3D
 * chart, the Titles dialog of each writes the title the chart shows, and the Frame dialog hides
 * the frame.
 */
public class ChartDialogsTest
{
    private static Component find(java.awt.Container parent, Class type, String label)
    {
        for (Component c : parent.getComponents())
        {
            // A null label matches any component of the type; otherwise the component must be a
            // Button or Checkbox with exactly that label.
            if (type.isInstance(c) && (label == null || c instanceof Button && label.equals(((Button) c).getLabel())
                                       || c instanceof Checkbox && label.equals(((Checkbox) c).getLabel())))
                return c;
            // The search goes depth-first into nested containers and returns the first match found
            // there.
            if (c instanceof java.awt.Container && find((java.awt.Container) c, type, label) != null)
                return find((java.awt.Container) c, type, label);
        }
        // Null when nothing in this container or below it matches.
        return null;
    }

    /** The menu command as the frame sends it; the modal dialog it opens is returned. */
    private static Dialog open(final ChartContainerView view, final String command) throws Exception
    {
        // invokeLater rather than invokeAndWait: a modal dialog blocks the call that shows it
        // until it closes, so waiting here would hang the test.
        EventQueue.invokeLater(new Runnable() {
            public void run() { view.action(new Event(view, Event.ACTION_EVENT, command), command); }
        });
        // Polls every 50 ms up to 100 times, about five seconds, and returns the first Dialog that
        // is showing.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows())
                if (w instanceof Dialog && w.isShowing())
                    return (Dialog) w;
        }
        throw new AssertionError("no dialog for " + command);
    }

    /** Posts an event to a dialog on the event thread, as a click does. */
    private static void post(final Dialog dlg, final Object target, final int id) throws Exception
    {
        // invokeAndWait makes the dialog handle the event before post returns, so the asserts that
        // follow see its effect.
        EventQueue.invokeAndWait(new Runnable() {
            public void run() { dlg.postEvent(new Event(target, id, null)); }
        });
    }

    private static void select(Dialog dlg, List list, String item) throws Exception
    {
        // list.select raises no event of its own, so LIST_SELECT is posted afterwards to make the
        // dialog react.
        for (int i = 0; i < list.countItems(); i++)
            if (list.getItem(i).equals(item))
                list.select(i);
        post(dlg, list, Event.LIST_SELECT);
    }

    private static void pickType(ChartContainerView view, String type, String subType) throws Exception
    {
        Dialog gallery = open(view, "Chart Types...");
        // The dialog is cast to ChartGalleryDlg to reach its type and subtype lists directly.
        select(gallery, ((ChartGalleryDlg) gallery).m_ChartType, type);
        select(gallery, ((ChartGalleryDlg) gallery).m_SubType, subType);
        post(gallery, find(gallery, Button.class, "OK"), Event.ACTION_EVENT);
    }

    private static void setTitle(ChartContainerView view, String title) throws Exception
    {
        // The title box is the first TextField found, because find is called with no label.
        Dialog titles = open(view, "Titles...");
        ((TextField) find(titles, TextField.class, null)).setText(title);
        post(titles, find(titles, Button.class, "OK"), Event.ACTION_EVENT);
    }

    @Test
    public void galleryMakesGanttAnd3DChartsAndTitlesFollowTheDialog() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            frame.resize(800, 600);
            COfficeMain office = WordPerfectTest.office(frame);
            assertTrue(office.newApplication("Chart"));
            Container container = (Container) office.getEditingComponent();
            ChartContainerView view = (ChartContainerView) container.getActiveView();
            ChartContainerDoc doc = (ChartContainerDoc) container.getDocument();

            pickType(view, "Gantt", "Horizontal Gantt");
            // A Gantt sets chart type 0 and keeps its subtype in the 2D chart; the 3D pick below
            // sets 2 and uses m_Chart_3d.
            assertEquals(0, doc.m_nCharttype);
            assertEquals("Horizontal Gantt", doc.m_Chart_2d.m_strSelectedType);
            setTitle(view, "Schedule");
            // The dialog's title lands at index 0 of m_TitleString.
            assertEquals("Schedule", doc.m_Chart_2d.m_ChartLook.m_TitleString[0]);

            Dialog frameDlg = open(view, "Frame...");
            ((Checkbox) find(frameDlg, Checkbox.class, "Display Frame")).setState(false);
            post(frameDlg, find(frameDlg, Button.class, "OK"), Event.ACTION_EVENT);
            // Unchecking Display Frame must clear entry 1 of m_bFrameShow.
            assertTrue(!doc.m_Chart_2d.m_ChartLook.m_bFrameShow[1]);

            pickType(view, "3D Chart", "Riser Pyramids");
            assertEquals(2, doc.m_nCharttype);
            assertEquals("Riser Pyramids", doc.m_Chart_3d.m_strSelectedType);
            setTitle(view, "Sales");
            // The 3D chart keeps its title in its data manager, read back at index 0.
            assertEquals("Sales", doc.m_Chart_3d.m_DataManager.GetTitle(0));
        } finally {
            frame.dispose();
        }
    }

    /** Hiding the frame in the Frame dialog leaves the legend shown. */
    @Test
    public void frameDialogLeavesTheLegendShown() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            frame.resize(800, 600);
            COfficeMain office = WordPerfectTest.office(frame);
            assertTrue(office.newApplication("Chart"));
            Container container = (Container) office.getEditingComponent();
            ChartContainerView view = (ChartContainerView) container.getActiveView();
            ChartContainerDoc doc = (ChartContainerDoc) container.getDocument();

            Dialog frameDlg = open(view, "Frame...");
            ((Checkbox) find(frameDlg, Checkbox.class, "Display Frame")).setState(false);
            post(frameDlg, find(frameDlg, Button.class, "OK"), Event.ACTION_EVENT);
            // The legend flag of the first settings entry must still be true after the frame is
            // hidden.
            assertTrue(doc.m_Chart_2d.m_ChartObj.m_ChartData.m_Settings[0].m_bLegendDisplay);
        } finally {
            frame.dispose();
        }
    }

    /** View > Zoom > 200% doubles the chart, and the next paint keeps that size. */
    @Test
    public void zoomKeepsItsSizeOnTheNextPaint() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            frame.resize(800, 600);
            COfficeMain office = WordPerfectTest.office(frame);
            assertTrue(office.newApplication("Chart"));
            Container container = (Container) office.getEditingComponent();
            final ChartContainerView view = (ChartContainerView) container.getActiveView();
            ChartContainerDoc doc = (ChartContainerDoc) container.getDocument();
            final ChartKindView chart = (ChartKindView) view.getComponent(0);
            // paint draws into a 1600 by 1200 offscreen image rather than into the window.
            final Graphics g = new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB).getGraphics();

            EventQueue.invokeAndWait(new Runnable() {
                public void run() { chart.paint(g); }
            });
            // The first paint sets the view size that the zoom is measured against.
            int width = doc.m_ViewSize.width;
            assertTrue(width > 0);
            // The 200% command and the repaint run in one event-thread task, so no other paint
            // comes between them; a width of 400 must then read 800.
            EventQueue.invokeAndWait(new Runnable() {
                public void run()
                {
                    view.action(new Event(view, Event.ACTION_EVENT, "200%"), "200%");
                    chart.paint(g);
                }
            });
            assertEquals(2 * width, doc.m_ViewSize.width);
        } finally {
            frame.dispose();
        }
    }
}
