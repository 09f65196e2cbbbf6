/*
 * Drives the office frame's spreadsheet through its real dialogs and then checks the engine's
 * data. The border test posts the Cells action on the event thread and polls all windows until the
 * dialog shows. A Robot then clicks the second tab, a line style, the all-lines button and OK, and
 * the page's border list is read afterwards. The function test paints the description control of
 * the Function dialog into an offscreen image and looks for any pixel that isn't black. The
 * preview test paints a lone border preview in a plain frame, and each test disposes its frame in
 * a finally block.
 */
package corel.quattro.appui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import corel.af.Container;
import corel.quattro.docview.QuattroDoc;
import corel.quattro.engine.BlockBordProp;
import corel.quattro.engine.Page;
import corel.wordperfect.WordPerfectTest;

import java.awt.Component;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

import unnamed.COfficeFrame;
import unnamed.COfficeMain;

/**
 * Format > Cells... of the office frame's sheet: on the Border & Fill tab a thin line and the
 * "all lines" preset give the selected cell a border on every side; Insert > Function... shows
 * the description of the first function as it opens.
 */
public class CellBorderTest
{
    /**
     * Clicks at (x, y) measured from the component's top-left corner on screen.
     */
    private static void click(Robot robot, Component c, int x, int y)
    {
        Point at = c.getLocationOnScreen();
        robot.mouseMove(at.x + x, at.y + y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // Waits until the resulting events have been handled, so each click lands after the one
        // before it.
        robot.waitForIdle();
    }

    @Test
    public void borderTabDrawsLinesAroundTheSelectedCell() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            frame.resize(800, 600);
            COfficeMain office = WordPerfectTest.office(frame);
            // The rest of the test relies on the Quattro application existing, so a false return
            // stops it here.
            assertTrue(office.newApplication("Quattro"));
            Container container = (Container) office.getEditingComponent();
            final QuattroView view = (QuattroView) container.getActiveView();
            // Sheet A of the document's book; the dialog's result is read from this page after the
            // dialog closes.
            Page page = ((QuattroDoc) container.getDocument()).getBook().getPage("A");
            page.setCellData("5", 1, 1);

            // The action is posted without waiting, so this thread stays free to find and drive
            // the dialog while the action is still running.
            EventQueue.invokeLater(new Runnable() {
                public void run() { view.action(new Event(view, Event.ACTION_EVENT, "Cells..."), "Cells..."); }
            });
            BlockPropDlg dlg = null;
            // Polls up to 100 times at 50 ms, about five seconds, for a showing BlockPropDlg among
            // all windows.
            for (int i = 0; i < 100 && dlg == null; i++) {
                Thread.sleep(50);
                for (Window w : Window.getWindows())
                    if (w instanceof BlockPropDlg && w.isShowing())
                        dlg = (BlockPropDlg) w;
            }
            assertTrue("Cells dialog", dlg != null);
            Robot robot = new Robot();
            robot.waitForIdle();
            // the second tab, after "Alignment" (tabs are their title's width plus 16 pixels)
            int alignment = dlg.m_tabbedPanel.getFontMetrics(dlg.m_tabbedPanel.getFont()).stringWidth("Alignment") + 16;
            // Example: if "Alignment" is 50 pixels wide, the first tab spans 66 pixels, so x = 2 +
            // 66 + 20 = 88 lands 20 pixels into the second tab, 10 pixels down.
            click(robot, dlg.m_tabbedPanel, 2 + alignment + 20, 10);
            // Gives the tab switch time to lay out the border panel before its controls are
            // located on screen.
            Thread.sleep(200);
            BorderPanel borders = dlg.m_panelBorders;
            click(robot, borders.m_borderStyleCtrl, 36, 62);    // the thin line
            // Clicks the centre of the all-lines button, whatever its size.
            click(robot, borders.m_buttonAll, borders.m_buttonAll.size().width / 2, borders.m_buttonAll.size().height / 2);
            click(robot, dlg.m_buttonOK, 20, 10);
            // Waits up to two seconds for OK to close the dialog before the page is read.
            for (int i = 0; i < 40 && dlg.isShowing(); i++)
                Thread.sleep(50);

            assertEquals(1, page.blockBordPropList.size());
            BlockBordProp prop = (BlockBordProp) page.blockBordPropList.elementAt(0);
            // The block covers column 1, row 1 with zero width and height, the one cell given data
            // above.
            assertEquals(new Rectangle(1, 1, 0, 0), prop.getBorderRange());
            // Style 1 on all four sides is the thin line picked in the dialog.
            assertEquals(1, prop.getBorder().nTopStyle);
            assertEquals(1, prop.getBorder().nLeftStyle);
            assertEquals(1, prop.getBorder().nBottomStyle);
            assertEquals(1, prop.getBorder().nRightStyle);
        } finally {
            frame.dispose();
        }
    }

    @Test
    public void functionDialogOpensWithTheFirstDescription() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            frame.resize(800, 600);
            COfficeMain office = WordPerfectTest.office(frame);
            assertTrue(office.newApplication("Quattro"));
            final QuattroView view = (QuattroView) ((Container) office.getEditingComponent()).getActiveView();
            EventQueue.invokeLater(new Runnable() {
                public void run() { view.action(new Event(view, Event.ACTION_EVENT, "Function..."), "Function..."); }
            });
            FunctionDlg dlg = null;
            for (int i = 0; i < 100 && dlg == null; i++) {
                Thread.sleep(50);
                for (Window w : Window.getWindows())
                    if (w instanceof FunctionDlg && w.isShowing())
                        dlg = (FunctionDlg) w;
            }
            assertTrue("Function dialog", dlg != null);
            // A new TYPE_INT_RGB image is all black, and getRGB reports such a pixel as
            // 0xff000000, so any other value was painted by the description.
            BufferedImage image = new BufferedImage(412, 50, BufferedImage.TYPE_INT_RGB);
            dlg.m_funcDescription.paint(image.getGraphics());
            boolean drawn = false;
            // Both loops stop at the first pixel that isn't black.
            for (int x = 0; x < 412 && !drawn; x++)
                for (int y = 0; y < 50 && !drawn; y++)
                    drawn = image.getRGB(x, y) != 0xff000000;
            assertTrue("description of Abs drawn", drawn);
            // The dialog is its own window, so it is disposed apart from the frame.
            dlg.dispose();
        } finally {
            frame.dispose();
        }
    }

    @Test
    public void borderPreviewPaintsForACellWithoutABorder() throws Exception
    {
        // BorderPanel gives the preview no border when the block has none
        Frame frame = new Frame();
        try {
            BorderPreview preview = new BorderPreview();
            frame.add(preview);
            // addNotify creates the native peers without showing the frame, so the preview can be
            // sized and painted offscreen.
            frame.addNotify();
            preview.reshape(0, 0, 135, 94);
            preview.paint(new BufferedImage(135, 94, BufferedImage.TYPE_INT_RGB).getGraphics());
            // Painting must finish without an exception and leave the preview with a non-null
            // border.
            assertTrue(preview.getBorder() != null);
        } finally {
            frame.dispose();
        }
    }
}
