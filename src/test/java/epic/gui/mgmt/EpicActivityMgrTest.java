package epic.gui.mgmt;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextComponent;
import java.io.File;
import java.net.ServerSocket;
import java.util.Enumeration;

import org.junit.After;
import org.junit.Test;

import symantec.itools.awt.TabPanel;

public class EpicActivityMgrTest
{
    EpicActivityMgr mgr;
    LoginPanel login;

    /** Closes the console as File > Exit does: its activities end and it logs off. */
    @After
    public void exit()
    {
        if (mgr != null)
            mgr.cleanUpAndExit();
        Frame frames[] = Frame.getFrames();
        for (int i = 0; i < frames.length; i++)
            frames[i].dispose();
    }

    private static Component find(Component c, Class type)
    {
        if (type.isInstance(c))
            return c;
        if (c instanceof Container)
        {
            Component kids[] = ((Container)c).getComponents();
            for (int i = 0; i < kids.length; i++)
            {
                Component d = find(kids[i], type);
                if (d != null)
                    return d;
            }
        }
        return null;
    }

    private static String texts(Component c)
    {
        String s = "";
        if (c instanceof Label)
            s += ((Label)c).getText() + "\n";
        if (c instanceof TextComponent)
            s += ((TextComponent)c).getText() + "\n";
        if (c instanceof Container)
        {
            Component kids[] = ((Container)c).getComponents();
            for (int i = 0; i < kids.length; i++)
                s += texts(kids[i]);
        }
        return s;
    }

    /** Starts the console as its main does. */
    void start() throws Exception
    {
        mgr = new EpicActivityMgr(new File("src/main/resources/epic/gui/").toURI().toURL());
        mgr.buildInterface();
        mgr.resize(780, 580);
        mgr.show();
        mgr.initActivities();
    }

    /** Clicks the Resources tab, which asks for a log on first, and logs on. */
    void logOn(String user, String password, String port) throws Exception
    {
        TabPanel tabs = (TabPanel)find(mgr, TabPanel.class);
        tabs.postEvent(new Event(tabs, 0, Event.MOUSE_DOWN, 20, 15, 1, 0));
        for (int i = 0; i < 50 && (mgr.loginPanel == null || !mgr.loginPanel.isShowing()); i++)
            Thread.sleep(100);
        assertTrue(mgr.loginPanel.isShowing());

        login = mgr.loginPanel;
        login.userNameEntry.setText(user);
        login.passwordEntry.setText(password);
        login.hostEntry.setText("127.0.0.1");
        if (port != null)
            login.portEntry.setText(port);
        login.loginOkButton.postEvent(new Event(login.loginOkButton, Event.ACTION_EVENT, "OK"));
    }

    /** Waits until the log on command (LoginPanel.run, synchronized) has begun, then ended. */
    void loggedOn() throws Exception
    {
        for (int i = 0; i < 100 && texts(mgr).indexOf("Connecting to EPIC Kernel") < 0; i++)
            Thread.sleep(100);
        synchronized (login) {
        }
    }

    /**
     * Logs on to the kernel on the log on panel's default port (6500, the directory's seed data
     * agrees) as the console's user and lists the kernels, as expanding the Kernels topic does.
     */
    @Test
    public void logOnListsKernels() throws Exception
    {
        epic.orb.OrbFixture.startKernel();
        start();
        logOn("admin", "admin", null);
        loggedOn();
        assertNotNull(mgr.getDirProxy());
        assertTrue(mgr.getTitle().endsWith(" - user admin on 127.0.0.1:6500"));

        LdapTopic kernels = (LdapTopic)mgr.resourceActivity.getTopic(0);
        assertEquals("Kernels", kernels.getName());
        String names = "";
        for (Enumeration e = kernels.objectClass.getAllInstances(true); e.hasMoreElements(); )
            names += ((LdapObject)e.nextElement()).getAttribute("cn") + " ";
        assertTrue(names, names.indexOf("k1 ") >= 0);
    }

    /** A log on to a closed port fails and leaves the console without a directory. */
    @Test
    public void logOnToAClosedPortFails() throws Exception
    {
        start();
        ServerSocket s = new ServerSocket(0);
        int port = s.getLocalPort();
        s.close();
        logOn("admin", "admin", Integer.toString(port));

        loggedOn();
        assertTrue(texts(mgr).indexOf("Unable to connect to EPIC Kernel on host 127.0.0.1") >= 0);
        assertNull(mgr.getDirProxy());
    }
}
