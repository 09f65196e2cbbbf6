package syronia.awt;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;

import org.junit.After;
import org.junit.Test;

/** The console's panels (PartitionLayout, PartitionPanel, RowColLayout, TabbingPanel) in a window. */
public class LayoutPanelsTest
{
    /**
     * This is set on the event thread by show and disposed after each test, so no window outlives
     * its test.
     */
    Frame frame;

    @After
    public void close()
    {
        if (frame != null)
            frame.dispose();
    }

    /** Shows c in a 300x200 window that is not packed, as a sized window is. */
    private void show(final Component c) throws Exception
    {
        // Building and laying out happen on the event thread. invokeAndWait returns only once the
        // bounds are set, so the asserts read finished positions.
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                frame = new Frame("test");
                frame.add("Center", c);
                frame.resize(300, 200);
                frame.show();
                // validate after show lays out at 300x200 rather than at the preferred size.
                frame.validate();
            }
        });
    }

    private static Button[] buttons(Panel p, int n)
    {
        Button b[] = new Button[n];
        for (int i = 0; i < n; i++)
            p.add(b[i] = new Button("b" + i));
        return b;
    }

    /** Splitters on, two components for three partitions: it is laid out and a press on its splitter is taken. */
    @Test
    public void partitionPanelWithFewerComponentsThanPartitions() throws Exception
    {
        // Three REMAINDER partitions against only two added buttons leave the third partition
        // empty.
        int parts[] = { PartitionLayout.REMAINDER, PartitionLayout.REMAINDER, PartitionLayout.REMAINDER };
        PartitionPanel p = new PartitionPanel(false, parts, 2, 2, 2, "few");
        p.enableSplitters(true);
        Button b[] = buttons(p, 2);
        // The FlowLayout gives the panel its preferred size instead of stretching it to the
        // window.
        Panel outer = new Panel(new FlowLayout());
        outer.add(p);
        show(outer);
        assertTrue(b[1].bounds().width > 0);
        Rectangle r = b[0].bounds();
        // The point just right of b[0] and one pixel below its top is where the splitter between
        // the first two partitions lies. mouseDown must report the event as handled.
        assertTrue(p.mouseDown(null, r.x + r.width, r.y + 1));
    }

    /** A hidden last component of a row still ends the row: the next row's components go below. */
    @Test
    public void rowEndingInAHiddenComponentEnds() throws Exception
    {
        Panel p = new Panel();
        // With two columns, b[0] and b[1] form the first row and b[2] and b[3] the second.
        p.setLayout(new PartitionLayout(false, new int[] { PartitionLayout.PREFERRED, PartitionLayout.PREFERRED }, 2));
        Button b[] = buttons(p, 4);
        b[1].hide();
        show(p);
        assertTrue(b[2].bounds().y > b[0].bounds().y);
        assertEquals(b[0].bounds().x, b[2].bounds().x);
    }

    /** Laid out before any size is asked for, two columns still make two rows of four components. */
    @Test
    public void rowColLayoutKeepsItsColumnsInASizedWindow() throws Exception
    {
        Panel p = new Panel();
        p.setLayout(new RowColLayout(2));
        Button b[] = buttons(p, 4);
        show(p);
        // b[2] must start the second row, directly below b[0].
        assertTrue(b[2].bounds().y > b[0].bounds().y);
        assertEquals(b[0].bounds().x, b[2].bounds().x);
    }

    /** Tab into a disabled panel in a plain window passes focus on instead of posting Tab forever. */
    @Test
    public void disabledTabbingPanelTakesFocusForward() throws Exception
    {
        TabbingPanel p = new TabbingPanel();
        p.add(new TextField("x"));
        p.disable();
        show(p);
        // The test has no assert. It passes if both calls return, and a looping Tab would hang it.
        p.requestFocusForward();
        p.requestFocusBackward();
    }
}
