/*
 * Starts the PIM frame in a hosted applet based in a fresh temporary directory, then switches the
 * desktop to application 1 on the event thread. A listener collects the bar's UPDATE paints into a
 * shared union, which the test thread polls until it covers the whole bar.
 */
package corel.pim.pcpim;

import static org.junit.Assert.assertTrue;

import applethost.AppletHost;

import java.applet.Applet;
import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.PaintEvent;
import java.io.File;

import org.junit.Test;

public class DesktopTest
{
    /** Calendar to Address Book: the rebuilt tool bar is repainted whole, so no icon of the old bar stays. */
    @Test
    public void toolBarRepaintedOnSwitch() throws Exception
    {
        // createTempFile only reserves a unique name, so the file is deleted and a directory is
        // made in its place.
        File dir = File.createTempFile("pimbar", "");
        dir.delete();
        dir.mkdir();
        Applet applet = new Applet();
        new AppletHost(applet, dir.toURI().toURL(), dir.toURI().toURL(), null);
        final AppFrame frame = new AppFrame();
        frame.applet = applet;
        final Rectangle[] painted = { new Rectangle() };
        final Component bar;
        AWTEventListener listener = null;
        try
        {
            frame.startFrame();
            frame.show();
            bar = frame.getComponentBar();
            listener = new AWTEventListener()
            {
                public void eventDispatched(AWTEvent e)
                {
                    // The rectangles are unioned, so a repaint split over several UPDATE events
                    // still adds up to the whole bar.
                    if (e.getSource() == bar && e.getID() == PaintEvent.UPDATE)
                        painted[0] = painted[0].union(((PaintEvent) e).getUpdateRect());
                }
            };
            Toolkit.getDefaultToolkit().addAWTEventListener(listener, AWTEvent.PAINT_EVENT_MASK);
            EventQueue.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    frame.screen.getDesktop().loadApplication(1);
                }
            });
            Rectangle whole = new Rectangle(bar.getSize());
            // Repaints arrive asynchronously, so this polls up to 50 times 100 ms, about five
            // seconds.
            for (int i = 0; i < 50 && !painted[0].contains(whole); i++)
                Thread.sleep(100);
            assertTrue(painted[0] + " of " + whole, painted[0].contains(whole));
        }
        finally
        {
            Toolkit.getDefaultToolkit().removeAWTEventListener(listener);
            frame.dispose();
            // This file is deleted first because File.delete cannot remove a non-empty directory.
            new File(dir, "corelpim.coj").delete();
            dir.delete();
        }
    }
}
