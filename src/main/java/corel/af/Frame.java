package corel.af;

import corel.af.joi.EditableI;
import corel.af.joi.FrameI;
import corel.af.joi.datatransfer.Clipboard;

import java.applet.Applet;
import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.Font;
import java.awt.Image;
import java.util.Hashtable;

public class Frame extends java.awt.Frame implements FrameI
{
    ParentApplet m_parent;

    String m_appletClassName;
    private Applet m_applet;

    // shared by all frames, created by the first init()
    private static Clipboard m_Clipboard = null;
    protected UIManager m_UIManager;
    private Font m_DialogFont;
    public static final String DEFAULT_DIALOG_FONT = "Helvetica";
    public static final int DEFAULT_DIALOG_FONT_SIZE = 12;
    Image[] m_Pictures;

    public Frame()
    {
        createUIManager();
    }// Frame

    public Frame(AppletStub stub)
    {
        // The stub-backed parent applet stands for this frame's container (a window can't be
        // added to one), which tells close() to keep the process running.
        m_parent = new ParentApplet();
        m_parent.setStub(stub);
        createUIManager();
    }// Frame

    protected void createUIManager()
    {
        m_UIManager = new UIManager(this);
    }

    /**
     * Order matters: the UI manager is initialised before the applet exists, then given the applet
     * once newApplet() has created and started it.
     */
    public void init(String appletClassName)
    {
        resize(640, 480);
        setLayout(new BorderLayout());

        m_appletClassName = new String(appletClassName);
        if (m_Clipboard == null) m_Clipboard = new Clipboard();
        m_DialogFont = new Font(DEFAULT_DIALOG_FONT,
                Font.PLAIN,
                DEFAULT_DIALOG_FONT_SIZE);

        m_UIManager.init();
        initMenuBar();

        // If the class cannot be loaded or instantiated, createApplet returns null and
        // the frame opens without an applet.
        newApplet();
        m_UIManager.setApplet(m_applet);

        // open main window

        validate();
        show();

        takeFocus();
    }// init

    public Applet getApplet()
    {
        return m_applet;
    }// getApplet

    public void removeApplet()
    {
        if (m_applet != null)
        {
            m_applet.stop();
            remove(m_applet);
        }
        m_applet = null;
    }// removeApplet

    /**
     * Errors are only printed; the result is null whenever the class is missing, abstract or
     * inaccessible.
     */
    protected Applet createApplet ()
    {
        Applet applet = null;
        try
        {
            Class appletClass;
            appletClass = Class.forName (m_appletClassName);
            try
            {
                applet = (Applet) (appletClass.newInstance ());
            }
            catch (InstantiationException e)
            {
                System.out.println ("Instantiation Error : " + e.getMessage ());
            }
            catch (IllegalAccessException e)
            {
                System.out.println ("Illegal Access Error : " + e.getMessage ());
            }
        }
        catch (ClassNotFoundException e)
        {
            System.out.println ("Class Not Found Error : " + e.getMessage ());
        }
        return applet;
    }//createApplet

    public void newApplet()
    {
        removeApplet();

        m_applet = createApplet();
        if (m_applet == null)
            return;

        m_applet.init();
        m_applet.start();

        add("Center", m_applet);

        // Editing starts while the insertion point is shown, so menus the applet merges in land at
        // that point, and it is hidden again afterwards.
        m_UIManager.showInsertionPoint();
        if (m_applet instanceof EditableI)
        {
            ((EditableI) m_applet).startEdit(this, m_UIManager);
        }
        m_UIManager.hideInsertionPoint();
    }// newApplet

    public synchronized java.awt.Component add(String name, java.awt.Component comp)
    {
        // A null constraint is placed in the BorderLayout centre.
        if (name == null)
            return super.add("Center", comp);
        else
            return super.add(name, comp);
    }// add

    public boolean action(Event evt, Object arg)
    {
        boolean handled = false;

        if (arg instanceof String)
        {
            // The "Exit" command is handled first; anything else goes to the UI manager and then
            // to the AWT default.
            if (((String) arg).equals("Exit"))
            {
                handled = close();
            }
        }

        if (!handled)
            handled = m_UIManager.action(evt, arg);

        if (!handled)
            handled = super.action(evt, arg);

        return handled;
    }// action

    public boolean handleEvent(Event evt)
    {
        boolean handled = false;
        switch (evt.id)
        {
            case Event.WINDOW_DESTROY:
                handled = close();
                break;

                // action events go straight to action() so that message
                // handling is centralized there

                case Event.ACTION_EVENT:
                handled = action(evt, evt.arg);
                break;
        }

        if (!handled)
        {
            handled = super.handleEvent(evt);
        }
        // Every event, handled or not, wakes a thread waiting on this frame's monitor.
        notifyIdleThread();
        return handled;
    }// handleEvent

    public boolean close()
    {
        removeApplet();

        hide();
        dispose();

        // A frame with no parent applet is the standalone application, so closing it ends the JVM.
        if (getParent() == null && m_parent == null)
        {
            // stand-alone version, exit the application
            System.exit(0);
        }
        return true;
    }// close

    protected void initToolBar()
    {
        // default is do nothing
    }

    protected void initMenuBar()
    {
        // default is do nothing
    }

    // get the editing component that the insertion point is on
    public java.awt.Component getCurrentlyEditedComponent(Container container)
    {
        java.awt.Component c = container.getEditingComponent();
        if (c != null)
        {
            if (c instanceof Container)
            {
                // if c is not a leaf component, the one containnig the insertion point
                // must be one of its descendants.
                return getCurrentlyEditedComponent((Container) c);
            }
            else
                return c;
        }
        else
            return container;
    }// getCurrentlyEditedComponent

    public Font getDefaultDialogFont()
    {
        return m_DialogFont;
    } // getDefaultDialogFont

    public void suspendIdleThread()
    {
        m_UIManager.suspendIdleThread();
    }// suspendIdleThread

    public void resumeIdleThread()
    {
        m_UIManager.resumeIdleThread();
    }// resumeIdleThread

    public boolean isIdleThreadSuspended()
    {
        return m_UIManager.isIdleThreadSuspended();
    }// isIdleThreadSuspended

    public void takeFocus()
    {
        if (m_applet != null)
        {
            if (m_applet instanceof Container)
            {
                ((Container) m_applet).takeFocus();
            }
            else
            {
                m_applet.requestFocus();
            }
        }// if
    }// takeFocus

    public synchronized void notifyIdleThread()
    {
        // Caller must hold this frame's monitor; the synchronized modifier provides it.
        notify();
    }// notifyIdleThread

    public void setUIStates(Hashtable states)
    {
    }//setUIStates

    public void updateUI(java.util.Hashtable states)
    {
        m_UIManager.updateUI(states);
    }

}//classFrame
