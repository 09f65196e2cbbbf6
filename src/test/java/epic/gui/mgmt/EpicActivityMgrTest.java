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

import org.junit.After;
import org.junit.Test;

import symantec.itools.awt.TabPanel;

public class EpicActivityMgrTest
{
    @After
    public void closeWindows()
    {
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
    static EpicActivityMgr start() throws Exception
    {
        EpicActivityMgr mgr = new EpicActivityMgr(new File("src/main/resources/epic/gui/").toURI().toURL());
        mgr.buildInterface();
        mgr.resize(780, 580);
        mgr.show();
        mgr.initActivities();
        return mgr;
    }

    /** A click on the Resources tab asks for a log on first, and that log on fails on a closed port. */
    @Test
    public void logOnToAClosedPortFails() throws Exception
    {
        EpicActivityMgr mgr = start();
        TabPanel tabs = (TabPanel)find(mgr, TabPanel.class);
        tabs.postEvent(new Event(tabs, 0, Event.MOUSE_DOWN, 20, 15, 1, 0));
        for (int i = 0; i < 50 && (mgr.loginPanel == null || !mgr.loginPanel.isShowing()); i++)
            Thread.sleep(100);
        assertTrue(mgr.loginPanel.isShowing());

        ServerSocket s = new ServerSocket(0);
        int port = s.getLocalPort();
        s.close();
        LoginPanel login = mgr.loginPanel;
        login.userNameEntry.setText("admin");
        login.hostEntry.setText("127.0.0.1");
        login.portEntry.setText(Integer.toString(port));
        login.loginOkButton.postEvent(new Event(login.loginOkButton, Event.ACTION_EVENT, "OK"));

        for (int i = 0; i < 100 && texts(mgr).indexOf("Unable to connect") < 0; i++)
            Thread.sleep(100);
        assertTrue(texts(mgr).indexOf("Unable to connect to EPIC Kernel on host 127.0.0.1") >= 0);
        assertNull(mgr.getDirProxy());
    }
}
