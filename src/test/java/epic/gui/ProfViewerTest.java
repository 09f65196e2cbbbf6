/*
 * Runs the profile viewer's main on the AWT event thread against temp profile files, finds its
 * window by title, and inspects the call-tree canvas found by walking the component tree. One test
 * compares the canvas heights for an empty profile and a two-record profile. The other scrolls a
 * 40-call tree to its end and checks that the canvas's bottom edge lies inside its viewport.
 * Windows are disposed after each test, so each frame search sees only the current viewer.
 */
package epic.gui;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Scrollbar;
import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import syronia.tools.ScrollingPanel;
import syronia.util.DrawHierarchyCanvas;

/** The profile viewer (syronia.tools.Prof) run on a profile file of the java -prof form. */
public class ProfViewerTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void closeWindows()
    {
        Frame frames[] = Frame.getFrames();
        for (int i = 0; i < frames.length; i++)
            frames[i].dispose();
    }

    /**
     * Depth-first search that returns the first DrawHierarchyCanvas in child order, or null when
     * the subtree holds none.
     */
    private static DrawHierarchyCanvas find(Component c)
    {
        if (c instanceof DrawHierarchyCanvas)
            return (DrawHierarchyCanvas)c;
        if (c instanceof Container)
        {
            Component kids[] = ((Container)c).getComponents();
            for (int i = 0; i < kids.length; i++)
            {
                DrawHierarchyCanvas d = find(kids[i]);
                if (d != null)
                    return d;
            }
        }
        return null;
    }

    /**
     * Returns the canvas's preferred height, which profileShowsItsCallTree expects to grow as the
     * profile adds rows.
     */
    private int rowsShown(String profile) throws Exception
    {
        File f = tmp.newFile();
        FileWriter w = new FileWriter(f);
        w.write(profile);
        w.close();
        final String args[] = { f.getPath() };
        // on the event thread, so the window is not laid out by two threads at once
        EventQueue.invokeAndWait(new Runnable() {
            public void run() { syronia.tools.Prof.main(args); }
        });
        Frame frames[] = Frame.getFrames();
        Frame viewer = null;
        // If several viewers are showing, the last matching frame wins.
        for (int i = 0; i < frames.length; i++)
            if (frames[i].isShowing() && "Sample Works Profile Viewer".equals(frames[i].getTitle()))
                viewer = frames[i];
        assertNotNull(viewer);
        DrawHierarchyCanvas tree = find(viewer);
        assertNotNull(tree);
        int height = tree.preferredSize().height;
        // Disposing the window here keeps the next call's title search from finding it.
        viewer.dispose();
        return height;
    }

    @Test
    public void profileShowsItsCallTree() throws Exception
    {
        String header = "count callee caller time\n";
        // Only the header and an end line, giving the baseline height.
        int empty = rowsShown(header + "# end\n");
        // Two records: main with an unknown caller, and load called from main.
        int one = rowsShown(header
            + "1 demo/Main.main([Ljava/lang/String;)V <unknown caller> 900\n"
            + "1 demo/Main.load(Ljava/lang/String;)I demo/Main.main([Ljava/lang/String;)V 600\n");
        assertTrue(one > empty);
    }

    /** A call tree taller than its pane scrolls far enough to show its last row. */
    @Test
    public void tallCallTreeScrollsToItsEnd() throws Exception
    {
        File f = tmp.newFile();
        FileWriter w = new FileWriter(f);
        w.write("count callee caller time\n");
        // Forty callees of main make a tree taller than the viewer's pane.
        for (int i = 0; i < 40; i++)
            w.write("1 demo/Main.f" + i + "()V demo/Main.main([Ljava/lang/String;)V 20\n");
        w.close();
        final String args[] = { "-cutoff", "0", "-class", "demo.Main", f.getPath() };
        EventQueue.invokeAndWait(new Runnable() {
            public void run() { syronia.tools.Prof.main(args); }
        });
        Frame frames[] = Frame.getFrames();
        DrawHierarchyCanvas tree = null;
        for (int i = 0; i < frames.length; i++)
            if (frames[i].isShowing() && "Sample Works Profile Viewer".equals(frames[i].getTitle()))
                tree = find(frames[i]);
        // Expects the canvas to sit two levels inside a ScrollingPanel, or the cast throws.
        final ScrollingPanel pane = (ScrollingPanel)tree.getParent().getParent();
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                Component kids[] = pane.getComponents();
                for (int i = 0; i < kids.length; i++)
                    if (kids[i] instanceof Scrollbar && ((Scrollbar)kids[i]).getOrientation() == Scrollbar.VERTICAL)
                    {
                        Scrollbar sb = (Scrollbar)kids[i];
                        // Sets the bar to its maximum and hands the panel the SCROLL_ABSOLUTE
                        // event that a drag would post.
                        sb.setValue(sb.getMaximum());
                        pane.handleEvent(new Event(sb, Event.SCROLL_ABSOLUTE, null));
                    }
            }
        });
        // A canvas bottom edge at or above its parent's height means the last row is in view.
        assertTrue(tree.getY() + tree.getHeight() <= tree.getParent().getHeight());
    }
}
