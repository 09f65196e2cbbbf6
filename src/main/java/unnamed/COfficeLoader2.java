/*
 * An applet that embeds COfficeMain inside itself and acts as its own AppletStub, with no separate
 * frame. start calls init only while m_applet is still null. init sizes the applet to 640x480 and
 * loads the container by reflection. It then starts the container, places it in the centre of a
 * BorderLayout and runs startEdit while the insertion point is shown. Action events go only to the
 * UI manager, and all other events go to the superclass.
 */
package unnamed;

import corel.af.Container;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.net.URL;

/**
 * A plain Java applet that hosts the COfficeMain container directly inside itself.
 */
public class COfficeLoader2 extends Applet implements AppletStub
{
COfficeFrame		m_frame;
Container		m_applet;
/**
 * Created when the object is constructed, so it exists before init calls m_UIManager.init.
 */
protected COfficeUIManager	m_UIManager = new COfficeUIManager(this);
String                  m_appletClassName;


public COfficeLoader2()
{}

public void start()
{
	// Once init has loaded the container, later calls to start do nothing; if loading failed,
	// m_applet stays null.
	if (m_applet != null)
		return;
	setLayout(null);
	init("");
}

public void stop()
{
}

public boolean isActive()
{
    return super.isActive();
}

public URL getDocumentBase()
{
    return super.getDocumentBase();
}

public URL getCodeBase()
{
    return super.getCodeBase();
}

public String getParameter(String name)
{
    return super.getParameter( name );
}

public AppletContext getAppletContext()
{
    return super.getAppletContext();
}

public void appletResize(int width, int height) {
}

public void paint(Graphics g)
{
	Rectangle	rControl = this.bounds();

	// Draw a square around the entire control
        Color c = g.getColor();
        g.setColor(Color.black);
	g.drawRect(0,0,rControl.width-1,rControl.height-1);
	g.drawRect(3,3,rControl.width-7,rControl.height-7);
        g.setColor(c);
}

public void init(String fname) 
{
	resize( 640, 480 );
	setLayout(new BorderLayout());

        m_appletClassName = new String("unnamed.COfficeMain");
        m_UIManager.init();

        Class appletClass;
        try {
            appletClass = Class.forName(m_appletClassName);
            try {
                // Errors are only printed; a failed load leaves m_applet null, and m_applet.init
                // below then throws.
                m_applet = (Container) appletClass.newInstance();

            }
            catch (InstantiationException instExc) {
                System.out.println("Instantiation Error : " + instExc.getMessage());
            }
            catch (IllegalAccessException illAccExc) {
                System.out.println("Illegal Access Error : " + illAccExc.getMessage());
            }
        }
        catch (ClassNotFoundException clsNotFoundExc) {
            System.out.println("Class Not Found Error : " + clsNotFoundExc.getMessage());
        }
	//Set the ui manager for the applet
	m_UIManager.setApplet(m_applet);        

        m_applet.init();
	m_applet.start();

	add("Center", m_applet);
       	m_UIManager.showInsertionPoint();
	m_applet.startEdit(this, m_UIManager);
       	m_UIManager.hideInsertionPoint();
	validate();
	show();
}

public boolean handleEvent(Event evt)
{
	boolean handled = false;
	// Action events go to the UI manager, all others to the superclass
	if (!handled)
	{
		switch (evt.id)
		{
			case Event.ACTION_EVENT:
				// If the UI manager declines an action event, it is not passed to the superclass.
				handled = m_UIManager.action(evt, evt.arg);
				break;
			default:
	                handled = super.handleEvent(evt);
				break;
		}
			
	}

	return handled;
}

}
