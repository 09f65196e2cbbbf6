/*
 * Drives the drawing application inside a full office frame by posting old-style AWT Events to the
 * DrawView, the tool bar and dialogs, then checks the resulting shapes, their bounds, order, fills
 * and painted pixels. The helpers send the events a mouse would: drag and click feed the view,
 * pick switches tools through the tool bar and waits for the view to report the new tool, and
 * control reads a dialog's private field by reflection so a test can set it or name it as an event
 * target. Each test builds a COfficeFrame, opens "Draw" through WordPerfectTest.office, takes the
 * Draw and its active DrawView, and disposes the frame in finally. Work on the event thread is run
 * with EventQueue.invokeAndWait. Checked exceptions raised there are kept in a one-element array
 * and rethrown afterwards.
 */
package corel.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import corel.common.drawtools.drawi.BaseAttributeI;
import corel.common.drawtools.shapes.EllipseShape;
import corel.common.drawtools.shapes.PolycurveShape;
import corel.common.drawtools.shapes.PolygonShape;
import corel.common.drawtools.shapes.RectangleShape;
import corel.common.drawtools.shapes.ShapeComponent;
import corel.common.drawtools.shapes.ShapeGroup;
import corel.common.drawtools.ui.AlignDistributeDlg;
import corel.common.drawtools.ui.CUIFillPreviewPanel;
import corel.common.drawtools.ui.CustomFillPanel;
import corel.common.drawtools.ui.CustomFillPositions;
import corel.common.drawtools.ui.DrawFillDialog;
import corel.common.drawtools.ui.DrawtoolImage;
import corel.common.drawtools.ui.OutlineDialog;
import corel.wordperfect.WordPerfectTest;

import java.awt.Checkbox;
import java.awt.Event;
import java.awt.EventQueue;

import org.junit.Test;

import unnamed.COfficeFrame;
import unnamed.COfficeMain;

/**
 * A drawing opened from the office frame: the rectangle and ellipse tools, picked as from the
 * toolbar, draw shapes with a mouse drag, and Group makes one shape of the picked shapes.
 */
public class DrawTest
{
    /**
     * Posts a press at (x1,y1), a drag at the integer midpoint, a drag at (x2,y2) and a release
     * there; drag(view, 40, 40, 140, 100) passes through (90, 70). Shape tools take the press and
     * release points as opposite corners of the new shape.
     */
    private static void drag(DrawView view, int x1, int y1, int x2, int y2)
    {
        view.postEvent(new Event(view, System.currentTimeMillis(), Event.MOUSE_DOWN, x1, y1, 0, 0));
        view.postEvent(new Event(view, System.currentTimeMillis(), Event.MOUSE_DRAG, (x1 + x2) / 2, (y1 + y2) / 2, 0, 0));
        view.postEvent(new Event(view, System.currentTimeMillis(), Event.MOUSE_DRAG, x2, y2, 0, 0));
        view.postEvent(new Event(view, System.currentTimeMillis(), Event.MOUSE_UP, x2, y2, 0, 0));
    }

    /**
     * Sends the tool's name as an action to the tool bar, as a toolbar click does. It then polls
     * the view's active tool up to 100 times, 20 ms apart (about 2 s), because the switch may take
     * effect only after the call returns. If cls is still not active, the assertion fails the
     * test.
     */
    private static void pick(Draw draw, DrawView view, String tool, Class cls) throws Exception
    {
        draw.m_drawTools.action(new Event(draw.m_drawTools, Event.ACTION_EVENT, tool), tool);
        for (int i = 0; i < 100 && !cls.isInstance(view.getActiveTool()); i++)
            Thread.sleep(20);
        assertTrue(cls.isInstance(view.getActiveTool()));
    }

    @Test
    public void rectangleEllipsePickAndGroup() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            frame.resize(800, 600);
            COfficeMain office = WordPerfectTest.office(frame);
            assertTrue(office.newApplication("Draw"));
            // newApplication made the drawing the edited component, so getEditingComponent returns
            // the Draw and its active view receives the mouse events.
            Draw draw = (Draw) office.getEditingComponent();
            DrawView view = (DrawView) draw.getActiveView();

            pick(draw, view, "Rectangle Tool", corel.common.drawtools.tools.RectCreateTool.class);
            // A 100x60 drag with the rectangle tool, then a separate drag with the ellipse tool
            // that does not overlap it, so each drag makes exactly one shape.
            drag(view, 40, 40, 140, 100);
            pick(draw, view, "Ellipse Tool", corel.common.drawtools.tools.EllipseCreateTool.class);
            drag(view, 200, 60, 260, 160);

            assertEquals(2, draw.countComponents());
            // The child order of the two shapes is not assumed, so each type may sit at either
            // index.
            assertTrue(draw.getComponent(0) instanceof RectangleShape || draw.getComponent(1) instanceof RectangleShape);
            assertTrue(draw.getComponent(0) instanceof EllipseShape || draw.getComponent(1) instanceof EllipseShape);

            // with the pick tool both are selected (as a click and a shift-click do), and Group
            // makes one shape of them
            pick(draw, view, "Pick Tool", corel.af.SelectTool.class);
            view.selectObject(draw.getComponent(0), false);
            view.selectObject(draw.getComponent(1), true);
            // Both picks must hold before Group, or Group would have fewer than two shapes to
            // join.
            assertEquals(2, draw.getSelection().getCount());
            draw.m_drawTools.action(new Event(draw.m_drawTools, Event.ACTION_EVENT, "Group"), "Group");
            assertEquals(1, draw.countComponents());
            assertTrue(draw.getComponent(0) instanceof ShapeGroup);
        } finally {
            // The frame is disposed even when an assertion fails, so no window is left for later
            // tests.
            frame.dispose();
        }
    }

    /** The ellipse tool chosen from the shape tools' drop-down (as a click on it posts it) draws. */
    @Test
    public void ellipseFromDropDown() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            frame.resize(800, 600);
            COfficeMain office = WordPerfectTest.office(frame);
            assertTrue(office.newApplication("Draw"));
            Draw draw = (Draw) office.getEditingComponent();
            DrawView view = (DrawView) draw.getActiveView();

            // The ellipse tool sits in the drop-down panel of the "Create Shape Tools" button, not
            // on the bar itself, so its item is found in that panel.
            corel.af.ui.ComponentBar shapes = ((corel.af.ui.DropDownButton) draw.m_drawTools.getItem("Create Shape Tools")).getDropDownPanel();
            // The action event names the panel's item as its target and is posted on the event
            // thread, the way a click on the item delivers it.
            EventQueue.invokeAndWait(() -> shapes.postEvent(new Event(shapes.getItem("Ellipse Tool"), Event.ACTION_EVENT, "Ellipse Tool")));
            for (int i = 0; i < 100 && !(view.getActiveTool() instanceof corel.common.drawtools.tools.EllipseCreateTool); i++)
                Thread.sleep(20);
            // The poll above gives up silently; if the ellipse tool never became active, the count
            // or type check below fails instead.
            EventQueue.invokeAndWait(() -> drag(view, 200, 60, 260, 160));
            assertEquals(1, draw.countComponents());
            assertTrue(draw.getComponent(0) instanceof EllipseShape);
        } finally {
            frame.dispose();
        }
    }

    /**
     * clickCount is set only on the press, since that is where a double click is recognised;
     * clicks of 2 make a double click.
     */
    private static void click(DrawView view, int x, int y, int clicks)
    {
        Event down = new Event(view, System.currentTimeMillis(), Event.MOUSE_DOWN, x, y, 0, 0);
        down.clickCount = clicks;
        view.postEvent(down);
        view.postEvent(new Event(view, System.currentTimeMillis(), Event.MOUSE_UP, x, y, 0, 0));
    }

    /** a dialog's control, as a click on it hands it to handleEvent */
    private static Object control(Object dialog, String name) throws Exception
    {
        // getDeclaredField looks only at the dialog's own runtime class, so a field declared in a
        // superclass is not found and NoSuchFieldException is thrown. setAccessible lets the test
        // read private fields.
        java.lang.reflect.Field field = dialog.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(dialog);
    }

    /**
     * The tool icons decode from the inline GIF; the polygon and freehand tools draw; the outline
     * and fill dialogs set the picked shape's attributes (a fill preview's or the custom fill bar's
     * update repaints it); Align left lines the shapes up.
     */
    @Test
    public void polygonFreehandOutlineFillAndAlign() throws Exception
    {
        // Checked before any frame exists, since the tool bar's icons are cut from this image.
        assertNotNull(DrawtoolImage.getInstance().getGifImage());
        COfficeFrame frame = new COfficeFrame();
        try {
            frame.resize(800, 600);
            COfficeMain office = WordPerfectTest.office(frame);
            assertTrue(office.newApplication("Draw"));
            Draw draw = (Draw) office.getEditingComponent();
            DrawView view = (DrawView) draw.getActiveView();
            DrawDoc doc = (DrawDoc) draw.getDocument();

            pick(draw, view, "Polygon Tool", corel.common.drawtools.tools.PolygonCreateTool.class);
            // Unlike the first tests, these drags run on the event thread through invokeAndWait,
            // so the events are handled before the shape count is read.
            EventQueue.invokeAndWait(() -> drag(view, 40, 40, 140, 120));
            pick(draw, view, "Bezier Tool", corel.common.drawtools.tools.PolycurveCreateTool.class);
            EventQueue.invokeAndWait(() -> {
                click(view, 200, 50, 1);
                click(view, 260, 90, 1);
                click(view, 300, 60, 1);
                // The second click at the last point is a double click, which the test relies on
                // to finish the curve before counting shapes.
                click(view, 300, 60, 2);
            });
            assertEquals(2, draw.countComponents());
            assertTrue(draw.getComponent(0) instanceof PolygonShape);
            assertTrue(draw.getComponent(1) instanceof PolycurveShape);

            pick(draw, view, "Pick Tool", corel.af.SelectTool.class);
            // The lambda cannot throw the checked exceptions of control's reflection, so the first
            // one is kept here and rethrown after invokeAndWait returns.
            Exception[] failed = new Exception[1];
            EventQueue.invokeAndWait(() -> {
                try {
                    ShapeComponent polygon = (ShapeComponent) draw.getComponent(0);
                    view.selectObject(polygon, false);
                    // The thickness is read before the dialog opens, so the later comparison shows
                    // that OK changed it.
                    int thickness = ((corel.af.advgraphics.OutLine) polygon.getOutline()).getThickness();
                    // The outline dialog works on the document's outline tool and applies to the
                    // view's picked shape, the polygon selected just above.
                    OutlineDialog outlineDlg = new OutlineDialog(frame, view, (BaseAttributeI) doc.getOutlineTool());
                    ((corel.af.ui.NumBox) control(outlineDlg, "m_widthSpin")).setCurrent(4.0);
                    // OK is pressed by handing handleEvent an action event whose target is the
                    // dialog's own m_OK control.
                    outlineDlg.handleEvent(new Event(control(outlineDlg, "m_OK"), Event.ACTION_EVENT, null));
                    assertTrue(thickness != ((corel.af.advgraphics.OutLine) polygon.getOutline()).getThickness());
                    // The fill object is kept by reference; assertNotSame after OK shows that the
                    // shape now holds a different object.
                    Object fill = polygon.getFill();
                    DrawFillDialog fillDlg = new DrawFillDialog(frame, view, (BaseAttributeI) doc.getFillTool());
                    ((CUIFillPreviewPanel) control(fillDlg, "m_dlgFillPanel")).update();
                    // A two-colour custom fill, red and blue at positions 0 and 100; the remaining
                    // arguments are passed as they stand.
                    corel.af.advgraphics.Fill custom = new corel.af.advgraphics.Fill(2, 1, 2,
                        new java.awt.Color[] {java.awt.Color.red, java.awt.Color.blue}, new int[] {0, 100}, 0, 0, 0, 50, 0);
                    ((CustomFillPositions) control(new CustomFillPanel(custom, fillDlg, frame, 100, 30), "m_customFillPos")).update();
                    fillDlg.handleEvent(new Event(control(fillDlg, "m_OK"), Event.ACTION_EVENT, null));
                    assertNotSame(fill, polygon.getFill());

                    // Both shapes are picked again, polygon first, so Align acts on the pair
                    // instead of the polygon alone.
                    view.selectObject(draw.getComponent(0), false);
                    view.selectObject(draw.getComponent(1), true);
                    AlignDistributeDlg align = new AlignDistributeDlg(frame, view);
                    // a click on Left: its mouse events, then the action, then the mouse leaving
                    Checkbox left = (Checkbox) control(align, "m_leftAlign");
                    align.handleEvent(new Event(left, System.currentTimeMillis(), Event.MOUSE_DOWN, 5, 5, 0, 0));
                    align.handleEvent(new Event(left, System.currentTimeMillis(), Event.MOUSE_UP, 5, 5, 0, 0));
                    // The box is ticked directly before the action event, since handleEvent gets
                    // only the event and not a real click.
                    left.setState(true);
                    align.handleEvent(new Event(left, Event.ACTION_EVENT, Boolean.TRUE));
                    align.handleEvent(new Event(left, System.currentTimeMillis(), Event.MOUSE_EXIT, 60, 5, 0, 0));
                    align.handleEvent(new Event(control(align, "m_OK"), Event.ACTION_EVENT, null));
                    // Left alignment gives both shapes the same left edge; the test does not check
                    // which one moved.
                    assertEquals(draw.getComponent(0).bounds().x, draw.getComponent(1).bounds().x);
                } catch (Exception e) {
                    failed[0] = e;
                }
            });
            // Rethrown outside invokeAndWait, so a reflection failure fails the test rather than
            // being swallowed.
            if (failed[0] != null)
                throw failed[0];
        } finally {
            frame.dispose();
        }
    }

    /**
     * The text tool's drag creates a word processor component in the drawing and starts editing
     * it; its view takes the dragged size (it came out 0x0 while the drawing's BorderLayout took
     * the unnamed child as its centre).
     */
    @Test
    public void artisticTextCreatesSizedTextObject() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            frame.resize(800, 600);
            COfficeMain office = WordPerfectTest.office(frame);
            assertTrue(office.newApplication("Draw"));
            Draw draw = (Draw) office.getEditingComponent();
            DrawView view = (DrawView) draw.getActiveView();

            pick(draw, view, "Artistic Text", corel.common.drawtools.tools.TextTool.class);
            // A drag from (100,100) to (220,130) spans 120x30, the size asserted below.
            EventQueue.invokeAndWait(() -> drag(view, 100, 100, 220, 130));
            // An empty runnable waits until every event queued before it, including any the text
            // tool posted while creating the object, has been handled.
            EventQueue.invokeAndWait(() -> { });
            assertEquals(1, draw.countComponents());
            corel.wordperfect.WordPerfect text = (corel.wordperfect.WordPerfect) draw.getComponent(0);
            assertTrue(text.logicBounds().width > 0 && text.logicBounds().height > 0);
            // from the press to the release (the drag's midpoint once stood in for the press)
            assertEquals(100, text.bounds().x);
            assertEquals(new java.awt.Dimension(120, 30), text.bounds().getSize());
            java.awt.Component textView = (java.awt.Component) text.getActiveView();
            // The text's view is added to the drawing's own view and shown, so typing reaches it
            // in place.
            assertTrue(textView.getParent() == view && textView.isVisible());
            // The view's size matches the text object's, 120x30 here, and the next line rules out
            // an empty view.
            assertEquals(text.bounds().getSize(), textView.bounds().getSize());
            assertTrue(textView.bounds().width > 0 && textView.bounds().height > 0);
        } finally {
            frame.dispose();
        }
    }

    /** dark pixels strictly inside the component's frame, as the drawing's view paints the clip */
    private static int inkInside(DrawView view, java.awt.Component comp, java.awt.Rectangle clip) throws Exception
    {
        // The image matches the view's size, so the component's bounds index it directly.
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(view.bounds().width, view.bounds().height,
                                                                            java.awt.image.BufferedImage.TYPE_INT_RGB);
        EventQueue.invokeAndWait(() -> {
            java.awt.Graphics g = img.getGraphics();
            // The clip limits what paint draws, so a caller can test a partial repaint as well as
            // a full one.
            g.setClip(clip.x, clip.y, clip.width, clip.height);
            view.paint(g);
            g.dispose();
        });
        java.awt.Rectangle r = comp.bounds();
        int ink = 0;
        // The scan skips 2 pixels on each side so the frame drawn around the object is not
        // counted; bounds (100,100,120,30) scan x 102..217 and y 102..127. A pixel counts when its
        // blue channel, the low byte of getRGB, is below 100.
        for (int y = r.y + 2; y < r.y + r.height - 2; y++)
            for (int x = r.x + 2; x < r.x + r.width - 2; x++)
                if ((img.getRGB(x, y) & 0xff) < 100)
                    ink++;
        return ink;
    }

    /**
     * Text typed with the text tool still shows once editing ends and after the drawing is saved
     * and opened again (the text was drawn from logical 0,0 while a drawing's origin is elsewhere),
     * and when only its box is repainted (its logical clip was read off the translated graphics).
     */
    @Test
    public void artisticTextShowsAfterEditingAndReopen() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            frame.resize(800, 600);
            COfficeMain office = WordPerfectTest.office(frame);
            assertTrue(office.newApplication("Draw"));
            Draw draw = (Draw) office.getEditingComponent();
            DrawView view = (DrawView) draw.getActiveView();
            pick(draw, view, "Artistic Text", corel.common.drawtools.tools.TextTool.class);
            EventQueue.invokeAndWait(() -> drag(view, 100, 100, 220, 130));
            corel.wordperfect.WordPerfect text = (corel.wordperfect.WordPerfect) draw.getComponent(0);
            java.awt.Component textView = (java.awt.Component) text.getActiveView();
            // Each character goes to the text view as a key press with key c and no modifiers, as
            // typing would send it.
            for (char c : "Hello".toCharArray())
                textView.postEvent(new Event(textView, 0, Event.KEY_PRESS, 0, 0, c, 0));
            // Switching to the pick tool ends text editing, so the ink check below sees the text
            // drawn by the drawing, not by the editor.
            pick(draw, view, "Pick Tool", corel.af.SelectTool.class);
            EventQueue.invokeAndWait(() -> { });
            // A clip covering the whole view, as a full repaint paints.
            assertTrue(inkInside(view, text, new java.awt.Rectangle(view.size())) > 0);
            // deselecting (or To Back, or a dialog closing) repaints only the box grown by 7
            java.awt.Rectangle box = text.bounds();
            // Bounds (100,100,120,30) grow to (93,93,134,44), the area a deselect repaints.
            box.grow(7, 7);
            assertTrue(inkInside(view, text, box) > 0);

            java.io.File file = java.io.File.createTempFile("draw", ".cdj");
            file.deleteOnExit();
            EventQueue.invokeAndWait(() -> {
                try {
                    // The drawing is written into a new file store. The order beginTransaction,
                    // writeObject, endTransaction, commit, close completes the write before
                    // localOpen reads the file back.
                    corel.af.persist.implement.FileStore stg = new corel.af.persist.implement.FileStore(file.getPath(), true);
                    draw.setOID(-1L);
                    draw.edit(null, office);
                    stg.beginTransaction();
                    stg.writeObject(draw);
                    stg.endTransaction();
                    stg.commit();
                    stg.close();
                    office.localOpen(file.getPath());
                } catch (Exception e) {
                    // Wrapped unchecked so it escapes the lambda and reaches the test through
                    // invokeAndWait.
                    throw new RuntimeException(e);
                }
            });
            Draw opened = (Draw) office.getEditingComponent();
            // A different Draw proves the document was loaded from the file rather than the open
            // one being reused.
            assertNotSame(draw, opened);
            DrawView openedView = (DrawView) opened.getActiveView();
            assertTrue(inkInside(openedView, opened.getComponent(0), new java.awt.Rectangle(openedView.size())) > 0);
        } finally {
            frame.dispose();
        }
    }

    /**
     * Arrange > Align > Left and Right are enabled in a drawing (the office greyed out the items of
     * those names while the drawing's own UI pass ran before it was the edited component) and
     * line the picked shapes up.
     */
    @Test
    public void alignLeftAndRightFromTheMenu() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            frame.resize(800, 600);
            COfficeMain office = WordPerfectTest.office(frame);
            // Opened on the event thread, so the menu state the drawing sets up is settled before
            // the items are looked up.
            EventQueue.invokeAndWait(() -> office.newApplication("Draw"));
            Draw draw = (Draw) office.getEditingComponent();
            DrawView view = (DrawView) draw.getActiveView();
            pick(draw, view, "Rectangle Tool", corel.common.drawtools.tools.RectCreateTool.class);
            EventQueue.invokeAndWait(() -> drag(view, 40, 40, 100, 90));
            pick(draw, view, "Rectangle Tool", corel.common.drawtools.tools.RectCreateTool.class);
            EventQueue.invokeAndWait(() -> drag(view, 150, 120, 230, 160));
            pick(draw, view, "Pick Tool", corel.af.SelectTool.class);
            corel.af.MenuMerger align = (corel.af.MenuMerger) ((corel.af.MenuMerger) office.getUIManager()
                .getMenuBarMerger().addMenu("Arrange")).findMenuItem("Align");
            // Both items must be enabled once the drawing is the edited component; a disabled item
            // would not reach the shapes.
            assertTrue(align.findMenuItem("Left").isEnabled() && align.findMenuItem("Right").isEnabled());
            java.awt.Component a = draw.getComponent(0), b = draw.getComponent(1);
            // Each item is sent through the office's UI manager by its name, as a menu pick is,
            // with both shapes picked again first so each alignment acts on the pair.
            for (String item : new String[] {"Left", "Right"}) {
                EventQueue.invokeAndWait(() -> {
                    view.selectObject(a, false);
                    view.selectObject(b, true);
                    office.getUIManager().action(new Event(frame, Event.ACTION_EVENT, item), item);
                });
                if (item.equals("Left"))
                    assertEquals(a.bounds().x, b.bounds().x);
                else
                    assertEquals(a.bounds().x + a.bounds().width, b.bounds().x + b.bounds().width);
            }
        } finally {
            frame.dispose();
        }
    }

    /** Ctrl+D duplicates a rounded rectangle with its rounded corners. */
    @Test
    public void duplicateKeepsRoundedCorners() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            frame.resize(800, 600);
            COfficeMain office = WordPerfectTest.office(frame);
            assertTrue(office.newApplication("Draw"));
            Draw draw = (Draw) office.getEditingComponent();
            DrawView view = (DrawView) draw.getActiveView();
            pick(draw, view, "Rectangle Tool", corel.common.drawtools.tools.RectCreateTool.class);
            EventQueue.invokeAndWait(() -> drag(view, 40, 40, 140, 100));
            pick(draw, view, "Pick Tool", corel.af.SelectTool.class);
            RectangleShape rect = (RectangleShape) draw.getComponent(0);
            // The roundness is set directly on the shape, then the copy is checked for the same
            // 30.
            rect.setRoundness((short) 30);
            EventQueue.invokeAndWait(() -> {
                view.selectObject(rect, false);
                // Key 4 with CTRL_MASK is the key code Ctrl+D produces, 'D' (68) minus 64.
                view.postEvent(new Event(view, System.currentTimeMillis(), Event.KEY_PRESS, 0, 0, 4, Event.CTRL_MASK));
            });
            assertEquals(2, draw.countComponents());
            assertEquals(30, ((RectangleShape) draw.getComponent(1)).getRoundness());
        } finally {
            frame.dispose();
        }
    }

    /** Distribute by left edges spaces three rectangles evenly; To Front and To Back reorder them. */
    @Test
    public void distributeAndArrangeOrder() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            frame.resize(800, 600);
            COfficeMain office = WordPerfectTest.office(frame);
            assertTrue(office.newApplication("Draw"));
            Draw draw = (Draw) office.getEditingComponent();
            DrawView view = (DrawView) draw.getActiveView();
            // Each row gives a drag's press and release corners, so the left edges are 40, 130 and
            // 300.
            int[][] rects = {{40, 40, 100, 90}, {130, 60, 170, 110}, {300, 50, 380, 120}};
            for (int[] r : rects) {
                pick(draw, view, "Rectangle Tool", corel.common.drawtools.tools.RectCreateTool.class);
                // r is a fresh variable in each loop pass, so the lambda captures that pass's
                // rectangle.
                EventQueue.invokeAndWait(() -> drag(view, r[0], r[1], r[2], r[3]));
            }
            pick(draw, view, "Pick Tool", corel.af.SelectTool.class);
            Exception[] failed = new Exception[1];
            EventQueue.invokeAndWait(() -> {
                try {
                    java.awt.Component a = draw.getComponent(0), b = draw.getComponent(1), c = draw.getComponent(2);
                    view.selectObject(a, false);
                    view.selectObject(b, true);
                    view.selectObject(c, true);
                    AlignDistributeDlg dlg = new AlignDistributeDlg(frame, view);
                    Checkbox left = (Checkbox) control(dlg, "m_leftDist");
                    left.setState(true);
                    dlg.handleEvent(new Event(left, Event.ACTION_EVENT, null));
                    dlg.handleEvent(new Event(control(dlg, "m_OK"), Event.ACTION_EVENT, null));
                    // Distributing by left edges keeps the outer shapes at 40 and 300 and moves
                    // the middle one so the gaps match: 40 + (300 - 40) / 2 = 170.
                    assertEquals(a.bounds().x, 40);
                    assertEquals(c.bounds().x, 300);
                    assertEquals(b.bounds().x - a.bounds().x, c.bounds().x - b.bounds().x);

                    view.selectObject(a, false);
                    // With only a picked, To Front moves it to the end of getOrderedComponents, so
                    // that list runs back to front.
                    view.action(new Event(view, Event.ACTION_EVENT, "To Front"), "To Front");
                    Object[] order = draw.getOrderedComponents();
                    assertTrue(order[0] == b && order[1] == c && order[2] == a);
                    // To Back then moves a to the start, giving back the order of creation.
                    view.action(new Event(view, Event.ACTION_EVENT, "To Back"), "To Back");
                    order = draw.getOrderedComponents();
                    assertTrue(order[0] == a && order[1] == b && order[2] == c);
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

    /** A drag inside two picked shapes moves both, and Undo puts both back. */
    @Test
    public void moveTwoShapesAndUndo() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            frame.resize(800, 600);
            COfficeMain office = WordPerfectTest.office(frame);
            EventQueue.invokeAndWait(() -> office.newApplication("Draw"));
            Draw draw = (Draw) office.getEditingComponent();
            DrawView view = (DrawView) draw.getActiveView();
            pick(draw, view, "Rectangle Tool", corel.common.drawtools.tools.RectCreateTool.class);
            EventQueue.invokeAndWait(() -> drag(view, 40, 40, 100, 90));
            pick(draw, view, "Rectangle Tool", corel.common.drawtools.tools.RectCreateTool.class);
            EventQueue.invokeAndWait(() -> drag(view, 150, 120, 230, 160));
            pick(draw, view, "Pick Tool", corel.af.SelectTool.class);
            java.awt.Component a = draw.getComponent(0), b = draw.getComponent(1);
            // The bounds are taken before the move, so both the shift and the undo can be measured
            // against them.
            java.awt.Rectangle ra = a.bounds(), rb = b.bounds();
            EventQueue.invokeAndWait(() -> {
                view.selectObject(a, false);
                view.selectObject(b, true);
                // The press at (70,60) lands inside a, which spans x 40..100 and y 40..90, and the
                // drag ends 20 pixels right and down. Both picked shapes move by that amount.
                drag(view, 70, 60, 90, 80);
            });
            assertEquals(ra.x + 20, a.bounds().x);
            assertEquals(rb.x + 20, b.bounds().x);
            // A single Undo must restore both shapes, so the move is recorded as one step.
            EventQueue.invokeAndWait(() -> office.getUIManager().action(new Event(frame, Event.ACTION_EVENT, "Undo"), "Undo"));
            assertEquals(ra, a.bounds());
            assertEquals(rb, b.bounds());
        } finally {
            frame.dispose();
        }
    }

    /** logical centre of a shape along x (0) or y (1) */
    private static int centre(java.awt.Component comp, int axis)
    {
        // Uses logical bounds, not screen bounds; integer division rounds down, so x 1000 with
        // width 501 gives 1250.
        java.awt.Rectangle r = ((ShapeComponent) comp).logicBounds();
        return axis == 0 ? r.x + r.width / 2 : r.y + r.height / 2;
    }

    /** Align Right and vertical Center in the dialog line up the right edges and the centres. */
    @Test
    public void alignRightAndCenterFromTheDialog() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            frame.resize(800, 600);
            COfficeMain office = WordPerfectTest.office(frame);
            assertTrue(office.newApplication("Draw"));
            Draw draw = (Draw) office.getEditingComponent();
            DrawView view = (DrawView) draw.getActiveView();
            pick(draw, view, "Rectangle Tool", corel.common.drawtools.tools.RectCreateTool.class);
            EventQueue.invokeAndWait(() -> drag(view, 40, 40, 100, 90));
            pick(draw, view, "Rectangle Tool", corel.common.drawtools.tools.RectCreateTool.class);
            EventQueue.invokeAndWait(() -> drag(view, 150, 120, 230, 160));
            pick(draw, view, "Pick Tool", corel.af.SelectTool.class);
            Exception[] failed = new Exception[1];
            EventQueue.invokeAndWait(() -> {
                try {
                    java.awt.Component a = draw.getComponent(0), b = draw.getComponent(1);
                    view.selectObject(a, false);
                    view.selectObject(b, true);
                    // b, picked last, is the one the others line up with
                    java.awt.Rectangle ref = ((ShapeComponent) b).logicBounds();
                    AlignDistributeDlg dlg = new AlignDistributeDlg(frame, view);
                    // Each box is ticked and then its action event sent, as a click would do both.
                    for (String name : new String[] {"m_rightAlign", "m_centerYAlign"}) {
                        Checkbox box = (Checkbox) control(dlg, name);
                        box.setState(true);
                        dlg.handleEvent(new Event(box, Event.ACTION_EVENT, Boolean.TRUE));
                    }
                    dlg.handleEvent(new Event(control(dlg, "m_OK"), Event.ACTION_EVENT, null));
                    for (java.awt.Component c : new java.awt.Component[] {a, b}) {
                        java.awt.Rectangle r = ((ShapeComponent) c).logicBounds();
                        // Right edges must match exactly; centres may differ by under 300 logical
                        // units, about one screen pixel.
                        assertEquals(ref.x + ref.width, r.x + r.width);
                        assertTrue(Math.abs(ref.y + ref.height / 2 - centre(c, 1)) < 300);
                    }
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

    /** Distribute by centres with a specific interval puts the centres that interval apart on both axes. */
    @Test
    public void distributeCentresAtSpecificInterval() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            frame.resize(800, 600);
            COfficeMain office = WordPerfectTest.office(frame);
            assertTrue(office.newApplication("Draw"));
            Draw draw = (Draw) office.getEditingComponent();
            DrawView view = (DrawView) draw.getActiveView();
            int[][] rects = {{40, 40, 100, 90}, {130, 60, 170, 110}, {300, 50, 380, 120}};
            for (int[] r : rects) {
                pick(draw, view, "Rectangle Tool", corel.common.drawtools.tools.RectCreateTool.class);
                EventQueue.invokeAndWait(() -> drag(view, r[0], r[1], r[2], r[3]));
            }
            pick(draw, view, "Pick Tool", corel.af.SelectTool.class);
            Exception[] failed = new Exception[1];
            EventQueue.invokeAndWait(() -> {
                try {
                    view.selectObject(draw.getComponent(0), false);
                    view.selectObject(draw.getComponent(1), true);
                    view.selectObject(draw.getComponent(2), true);
                    AlignDistributeDlg dlg = new AlignDistributeDlg(frame, view);
                    // Ticks distribute by horizontal centre, by vertical centre and at a specific
                    // interval; the interval is set just below.
                    for (String name : new String[] {"m_centerXDist", "m_centerYDist", "m_specInterval"}) {
                        Checkbox box = (Checkbox) control(dlg, name);
                        box.setState(true);
                        dlg.handleEvent(new Event(box, Event.ACTION_EVENT, Boolean.TRUE));
                    }
                    ((corel.af.ui.NumBox) control(dlg, "m_intervalSpin")).setCurrent(1.0);
                    dlg.handleEvent(new Event(control(dlg, "m_OK"), Event.ACTION_EVENT, null));
                    // 1.0 is 10000 logical units, met to within a screen pixel (about 265 units)
                    for (int axis = 0; axis < 2; axis++) {
                        // The centres are sorted, so the check does not depend on which shape ends
                        // up where along the axis.
                        int[] c = {centre(draw.getComponent(0), axis), centre(draw.getComponent(1), axis), centre(draw.getComponent(2), axis)};
                        java.util.Arrays.sort(c);
                        assertTrue(Math.abs(c[1] - c[0] - 10000) < 300 && Math.abs(c[2] - c[1] - 10000) < 300);
                    }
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

    /** A colour picked in the Properties dialog and then cancelled leaves the shape's fill as it was. */
    @Test
    public void propertiesCancelKeepsShapeFill() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            frame.resize(800, 600);
            COfficeMain office = WordPerfectTest.office(frame);
            assertTrue(office.newApplication("Draw"));
            Draw draw = (Draw) office.getEditingComponent();
            DrawView view = (DrawView) draw.getActiveView();
            pick(draw, view, "Rectangle Tool", corel.common.drawtools.tools.RectCreateTool.class);
            EventQueue.invokeAndWait(() -> drag(view, 40, 40, 140, 100));
            pick(draw, view, "Pick Tool", corel.af.SelectTool.class);
            Exception[] failed = new Exception[1];
            EventQueue.invokeAndWait(() -> {
                try {
                    ShapeComponent shape = (ShapeComponent) draw.getComponent(0);
                    // A known red fill is set first, so the check after Cancel compares against
                    // it.
                    shape.setFill(new corel.af.advgraphics.Fill(java.awt.Color.red));
                    view.selectObject(shape, false);
                    corel.common.drawtools.ui.GeneralPropertiesDialog dlg = new corel.common.drawtools.ui.GeneralPropertiesDialog(
                        frame, view, (corel.common.drawtools.drawi.ExtendedAttributeI) draw.getDocument());
                    corel.af.ui.ColorGrid grid = (corel.af.ui.ColorGrid) control(dlg, "m_solidColorGrid");
                    grid.setColor(java.awt.Color.blue);
                    // A property change from the grid tells the dialog that blue was picked, as
                    // choosing it in the grid does.
                    dlg.postEvent(new corel.af.events.PropertyChangeEvent(grid, 0, 0));
                    dlg.handleEvent(new Event(control(dlg, "m_cancel"), Event.ACTION_EVENT, null));
                    // Cancel must leave the red fill set before the dialog opened, even though
                    // blue was picked meanwhile.
                    assertEquals(java.awt.Color.red, ((corel.af.advgraphics.Fill) shape.getFill()).getSolidRGBColor());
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

    /** Dragging the horizontal thumb away and back to 0 brings the view's center back to 0. */
    @Test
    public void thumbDraggedBackToStartReturnsTheCenter() throws Exception
    {
        COfficeFrame frame = new COfficeFrame();
        try {
            frame.resize(800, 600);
            COfficeMain office = WordPerfectTest.office(frame);
            assertTrue(office.newApplication("Draw"));
            Draw draw = (Draw) office.getEditingComponent();
            DrawView view = (DrawView) draw.getActiveView();
            corel.newevents.Scrollbar bar = null;
            // The last horizontal scroll bar among the view's children is used; if there is none,
            // hbar is null and the event-thread work fails.
            for (int i = 0; i < view.countComponents(); i++)
                if (view.getComponent(i) instanceof corel.newevents.Scrollbar
                    && ((corel.newevents.Scrollbar) view.getComponent(i)).getOrientation() == java.awt.Scrollbar.HORIZONTAL)
                    bar = (corel.newevents.Scrollbar) view.getComponent(i);
            // Copied to an effectively final local so the lambda can capture it.
            corel.newevents.Scrollbar hbar = bar;
            EventQueue.invokeAndWait(() -> {
                // Each value is set and then sent as an absolute scroll, as a thumb drag delivers
                // it: out to 500 and back to 0.
                hbar.setValue(500);
                hbar.handleEvent(new Event(hbar, Event.SCROLL_ABSOLUTE, Integer.valueOf(500)));
                hbar.setValue(0);
                hbar.handleEvent(new Event(hbar, Event.SCROLL_ABSOLUTE, Integer.valueOf(0)));
            });
            assertEquals(0, view.getCenterPoint().x);
        } finally {
            frame.dispose();
        }
    }

    /** An active fill preview inside a panel takes a mouse release without a dialog to forward to. */
    @Test
    public void activePreviewInAPanelTakesAMouseRelease()
    {
        // The preview's parent is a plain Panel, so no dialog exists to pass the release on to.
        CUIFillPreviewPanel preview = new CUIFillPreviewPanel(50, 50, new java.awt.Panel());
        preview.setActive(true);
        // mouseEnter is given a null event; only the coordinates are supplied.
        preview.mouseEnter(null, 10, 10);
        assertTrue(preview.mouseUp(new Event(preview, Event.MOUSE_UP, null), 10, 10));
    }

    /** A fill preview placed inside its parent paints its fill over its own area. */
    @Test
    public void previewPlacedInItsParentFillsItsOwnArea()
    {
        CUIFillPreviewPanel preview = new CUIFillPreviewPanel(50, 50, new java.awt.Panel());
        // The preview sits at (20,20) in its parent but paints in its own coordinates. Pixel (5,5)
        // must be red; a fill drawn at the parent offset would start at (20,20) and leave it
        // unpainted.
        preview.reshape(20, 20, 50, 50);
        preview.setFill(new corel.af.advgraphics.Fill(java.awt.Color.red));
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(50, 50, java.awt.image.BufferedImage.TYPE_INT_RGB);
        preview.paint(img.getGraphics());
        assertEquals(java.awt.Color.red.getRGB(), img.getRGB(5, 5));
    }

    /** A decimal point typed into an editable double spin control goes on to its text field. */
    @Test
    public void decimalPointTypedIntoTheDoubleSpinReachesItsField() throws Exception
    {
        corel.common.drawtools.ui.DblSpinControl spin = new corel.common.drawtools.ui.DblSpinControl(0, 1, 0, true);
        Object field = control(spin, "textfield");
        // false means the spin control did not consume the key, so the decimal point goes on to
        // the text field.
        assertFalse(spin.handleEvent(new Event(field, 0, Event.KEY_PRESS, 0, 0, '.', 0)));
    }

    /** A double click in the middle of the custom fill's arrow run adds an arrow at that spot. */
    @Test
    public void doubleClickOnTheArrowRunAddsAnArrowThere() throws Exception
    {
        java.awt.Frame frame = new java.awt.Frame();
        try {
            corel.af.advgraphics.Fill custom = new corel.af.advgraphics.Fill(2, 1, 2,
                new java.awt.Color[] {java.awt.Color.red, java.awt.Color.blue}, new int[] {0, 100}, 0, 0, 0, 50, 0);
            // The panel gets no dialog, only a frame; it is added and addNotify is called so the
            // panel has a parent and native peers when the click is handled.
            CustomFillPanel panel = new CustomFillPanel(custom, null, frame, 200, 30);
            frame.add(panel);
            frame.addNotify();
            CustomFillPositions bar = (CustomFillPositions) control(panel, "m_customFillPos");
            // A press with clickCount 2 at x 105 on a 200-wide bar, about midway between the
            // arrows at 0 and 100.
            Event down = new Event(bar, System.currentTimeMillis(), Event.MOUSE_DOWN, 105, 3, 0, 0);
            down.clickCount = 2;
            EventQueue.invokeAndWait(() -> bar.handleEvent(down));
            assertTrue(bar.isArrowAtPos(50));
            // The new arrow at position 50 takes red as its colour.
            assertEquals(java.awt.Color.red, bar.getArrowFromPos(50).getColor());
        } finally {
            frame.dispose();
        }
    }
}
