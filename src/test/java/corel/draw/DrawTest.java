package corel.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import corel.common.drawtools.shapes.EllipseShape;
import corel.common.drawtools.shapes.RectangleShape;
import corel.common.drawtools.shapes.ShapeGroup;

import java.awt.Event;

import org.junit.Test;

import unnamed.COfficeFrame;
import unnamed.COfficeMain;

/**
 * A drawing opened from the office frame: the rectangle and ellipse tools, picked as from the
 * toolbar, draw shapes with a mouse drag, and Group makes one shape of the picked shapes.
 */
public class DrawTest
{
    private static void drag(DrawView view, int x1, int y1, int x2, int y2)
    {
        view.postEvent(new Event(view, System.currentTimeMillis(), Event.MOUSE_DOWN, x1, y1, 0, 0));
        view.postEvent(new Event(view, System.currentTimeMillis(), Event.MOUSE_DRAG, (x1 + x2) / 2, (y1 + y2) / 2, 0, 0));
        view.postEvent(new Event(view, System.currentTimeMillis(), Event.MOUSE_DRAG, x2, y2, 0, 0));
        view.postEvent(new Event(view, System.currentTimeMillis(), Event.MOUSE_UP, x2, y2, 0, 0));
    }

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
            frame.show();
            for (int i = 0; i < 100 && (frame.getApplet() == null
                                        || ((COfficeMain) frame.getApplet()).getActiveView() == null); i++)
                Thread.sleep(50);
            COfficeMain office = (COfficeMain) frame.getApplet();
            assertTrue(office.newApplication("Draw"));
            Draw draw = (Draw) office.getEditingComponent();
            DrawView view = (DrawView) draw.getActiveView();

            pick(draw, view, "Rectangle Tool", corel.common.drawtools.tools.RectCreateTool.class);
            drag(view, 40, 40, 140, 100);
            pick(draw, view, "Ellipse Tool", corel.common.drawtools.tools.EllipseCreateTool.class);
            drag(view, 200, 60, 260, 160);

            assertEquals(2, draw.countComponents());
            assertTrue(draw.getComponent(0) instanceof RectangleShape || draw.getComponent(1) instanceof RectangleShape);
            assertTrue(draw.getComponent(0) instanceof EllipseShape || draw.getComponent(1) instanceof EllipseShape);

            // with the pick tool both are selected (as a click and a shift-click do), and Group
            // makes one shape of them
            pick(draw, view, "Pick Tool", corel.af.SelectTool.class);
            view.selectObject(draw.getComponent(0), false);
            view.selectObject(draw.getComponent(1), true);
            assertEquals(2, draw.getSelection().getCount());
            draw.m_drawTools.action(new Event(draw.m_drawTools, Event.ACTION_EVENT, "Group"), "Group");
            assertEquals(1, draw.countComponents());
            assertTrue(draw.getComponent(0) instanceof ShapeGroup);
        } finally {
            frame.dispose();
        }
    }
}
