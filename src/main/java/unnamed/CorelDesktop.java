/*
 * Runs the desktop either as an applet or, through main, as a standalone program. As an applet,
 * init fills the applet with one DisplayPanel and then reads the PRELOAD parameter to choose which
 * class groups ForceLoader loads ahead of use, and start registers the applet with HelpFrame.
 * Standalone, main sets a static flag first; start then builds and shows a 640 x 480 DesktopFrame
 * instead, and restart delegates to that frame. The applet also acts as its own AppletStub,
 * passing parameter lookups to the superclass and ignoring resize requests.
 */
package unnamed;

import corel.af.util.ForceLoader;

import jHelp.HelpFrame;

import java.applet.Applet;
import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;


/**
 * CorelDesktop
 * An example application illustrating how to graphically integrate
 * the Corel Office for Java products into an applet.  This sample
 * also shows how to use the ForceLoader class to preload classes.
 *
 * Note: This sample code relies upon ForceLoader.
 *
 */

public class CorelDesktop extends Applet implements AppletStub
{
    private int m_iAppWdth, m_iAppHt;
    DesktopFrame  m_frame;
    DisplayPanel m_MainPanel;
    /**
     * Static so main can set it before any instance exists; start and restart branch on it.
     */
    public static boolean m_bRunningStandalone= false;

    protected final int SPLIT_POINT_DIVIDER = 5;

    public void init()
    {
        setLayout(new BorderLayout());

        // Initialize the Application
        Dimension parentSize =this.size();
        m_iAppWdth = parentSize.width;
        m_iAppHt = parentSize.height;
        Dimension appSize = size();
        m_MainPanel = new DisplayPanel(this, this.findFrame());
        m_MainPanel.resize(appSize.width, appSize.height);
        add("Center", m_MainPanel);
        if (!m_MainPanel.isVisible())
            m_MainPanel.show();

        // Grab the preload modes so that we can prefetch the right classes.
        // Nothing is preloaded if the parameter is not set.
        String preloadmode = getParameter("PRELOAD");
        if (preloadmode == null)
            return;

        // Evaluate the options, and act accordingly...
        preloadmode = preloadmode.toUpperCase();
        // The value was upper-cased just above, so default or Default also select this branch.
        if (preloadmode.equals("DEFAULT"))
        {
            // Default (medium) preloading
            //
            ForceLoader.enableForceLoader(true);
            System.out.println("Default pre-loading of Corel Office for Java classes...");
            ForceLoader.preLoadClasses(ForceLoader.CORE_CLASSES);
            // Unlike the ALL and custom branches, this one leaves the loader enabled afterwards.
            ForceLoader.enableForceLoader(true);
        }
        else if (preloadmode.equals("ALL"))
        {
            // Package-wide preloading
            ForceLoader.enableForceLoader(true);
            System.out.println("Full pre-loading of Corel Office for Java classes...");
            ForceLoader.preLoadClasses(ForceLoader.CORE_CLASSES);
            ForceLoader.preLoadClasses(ForceLoader.NOVERA_CLASSES);
            ForceLoader.preLoadClasses(ForceLoader.WORDPERFECT_CLASSES);
            ForceLoader.preLoadClasses(ForceLoader.QUATTRO_CLASSES);
            ForceLoader.preLoadClasses(ForceLoader.CHART_CLASSES);
            ForceLoader.preLoadClasses(ForceLoader.PRESENTS_CLASSES);
            ForceLoader.preLoadClasses(ForceLoader.PIM_CLASSES);
            ForceLoader.enableForceLoader(false);

        }
        else if (preloadmode.equals("CHUNKY"))
        {
            System.out.println("Chunky loading of Corel Office for Java classes enabled.");
            // Only enables the loader; no class group is preloaded here.
            ForceLoader.enableForceLoader(true);
        }
        else
        {
            // Custom option, prefetch by tag...
            System.out.println("Custom pre-loading of Corel Office for Java classes...");
            ForceLoader.enableForceLoader(true);
            // Tags are matched as substrings, so a value such as CORE,CHART loads exactly those
            // two groups, and the checks run in this fixed order whatever their order in the
            // value.
            if (preloadmode.indexOf("CORE") != -1)
                ForceLoader.preLoadClasses(ForceLoader.CORE_CLASSES);
            if (preloadmode.indexOf("WORDPERFECT") != -1)
                ForceLoader.preLoadClasses(ForceLoader.WORDPERFECT_CLASSES);
            if (preloadmode.indexOf("QUATTRO") != -1)
                ForceLoader.preLoadClasses(ForceLoader.QUATTRO_CLASSES);
            if (preloadmode.indexOf("PRESENTS") != -1)
                ForceLoader.preLoadClasses(ForceLoader.PRESENTS_CLASSES);
            if (preloadmode.indexOf("PIM") != -1)
                ForceLoader.preLoadClasses(ForceLoader.PIM_CLASSES);
            if (preloadmode.indexOf("CHART") != -1)
                ForceLoader.preLoadClasses(ForceLoader.CHART_CLASSES);
            ForceLoader.enableForceLoader(false);
        }
    }

    public static void main(String args[])
    {
        // The flag must be set before start runs, since start picks the standalone path from it;
        // main calls start without init, so m_MainPanel stays null in this mode.
        m_bRunningStandalone = true;
        CorelDesktop applet_CorelDesktop = new CorelDesktop();
        applet_CorelDesktop.resize(640,480);
        applet_CorelDesktop.show();
        applet_CorelDesktop.validate();
        applet_CorelDesktop.start();
    }

    public void restart()
    {
        if (m_bRunningStandalone)
        {
            // m_frame exists only after start has run in standalone mode.
            m_frame.restart();
        }
        else
        {
            m_MainPanel.hide();
            // init adds a fresh DisplayPanel; the old one is only hidden, not removed.
            init();
        }

        // Collect all unused objects.
        System.gc();
    }

    public void start()
    {
        if (!m_bRunningStandalone)
        {
            HelpFrame.setApplet(this);
        }
        else
        {
            setLayout(null);
            m_frame = new DesktopFrame(this);
            HelpFrame.setApplication(m_frame);

            Integer iHeight = new Integer(480);
            Integer iWidth = new Integer(640);

            m_frame.resize(iWidth.intValue(), iHeight.intValue());
            m_frame.init();
            m_frame.show();
        }
    }

    public void stop()
    {
    }

    public void destroy()
    {

    }

    public String getAppletInfo()
    {
        return "Corel Office for Java Desktop v1.0";
    }

    public String getParameter(String key)
    {
        return super.getParameter(key);
    }

    public void appletResize(int width, int height)
    {

    }


    private Frame findFrame()
    {
        Container parent;

        // Walks up the parents until it meets a Frame; the applet needs one among its ancestors,
        // or the walk reaches null and the next getParent call throws.
        for (parent = this; !(parent instanceof java.awt.Frame); parent = parent.getParent());
        return (Frame)parent;
    }

    //events 5001 and 5002 carrying a String argument are consumed here;
    //5001 also gives focus to the application container
    public boolean handleEvent(Event evt)
    {
        // Only events carrying a String are checked; for 5001, m_MainPanel must already have been
        // set by init. Every other event goes to the default handling.
        if((evt.arg != null) && (evt.arg instanceof String))
        {
            if (evt.id == 5001)
            {
                m_MainPanel.m_AppPanel.getContainer().takeFocus();
                return true;
            }
            else if (evt.id == 5002)
            {
                return true;
            }
        }
        return super.handleEvent(evt);
    }
}
