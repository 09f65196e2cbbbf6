package corel.component.applet;

import corel.af.View;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.net.URL;

/**
 * A field for the applet's class name above the running applet. Enter in the field starts the
 * named applet in place of the one running; its stub hands on what the applet around it was given.
 */
public class AppletComponentView extends View implements AppletStub
{
	private TextField m_classField = new TextField();
	private Applet m_applet;

	public AppletComponentView()
	{
	}

	protected void setLayout()
	{
		setLayout(new BorderLayout());
		Panel top = new Panel(new BorderLayout());
		top.add("West", new Label("Applet class:"));
		top.add("Center", m_classField);
		add("North", top);
	}

	public void onInitialUpdate()
	{
		super.onInitialUpdate();
		String className = ((AppletComponentDoc) getDocument()).getAppletClass();
		m_classField.setText(className);
		// Starts only when nothing runs and a name is stored.
		if (m_applet == null && className.length() > 0)
			startApplet(className);
	}

	public boolean action(Event event, Object arg)
	{
		if (event.target == m_classField)
		{
			String className = m_classField.getText().trim();
			// The name is saved only when the applet could be made, so the document never keeps a
			// failing class. Answering true keeps the event from going further.
			if (startApplet(className))
				((AppletComponentDoc) getDocument()).setAppletClass(className);
			return true;
		}
		return super.action(event, arg);
	}

	/**
	 * Stops the applet that runs and starts an instance of the named class; false if it can't be
	 * made.
	 */
	public boolean startApplet(String className)
	{
		Applet applet;
		try
		{
			// The new instance is made before the running one is stopped, so a bad name leaves the
			// running applet as it was.
			applet = (Applet) Class.forName(className).newInstance();
		}
		catch (Exception e)
		{
			System.out.println("Applet " + className + " can't be started: " + e);
			return false;
		}
		if (m_applet != null)
		{
			m_applet.stop();
			m_applet.destroy();
			remove(m_applet);
		}
		m_applet = applet;
		// The stub is set before init, so parameters and bases are available during init.
		m_applet.setStub(this);
		add("Center", m_applet);
		// Laying out before init gives the applet its size. The second validate lays out what init
		// and start added.
		validate();
		m_applet.init();
		m_applet.start();
		validate();
		return true;
	}

	/**
	 * The nearest enclosing applet that has a stub of its own (a component made by the office has
	 * none); null if there is none.
	 */
	private Applet hostApplet()
	{
		for (java.awt.Container c = getParent(); c != null; c = c.getParent())
		{
			if (c instanceof Applet)
			{
				// getDocumentBase is a probe here: on an applet without a stub it throws, and the
				// search goes on outward.
				try
				{
					((Applet) c).getDocumentBase();
					return (Applet) c;
				}
				catch (RuntimeException e)
				{
				}
			}
		}
		return null;
	}

	// AppletStub: the housed applet gets what the applet around it was given.

	public boolean isActive()
	{
		return m_applet != null && isShowing();
	}

	public URL getDocumentBase()
	{
		Applet host = hostApplet();
		// Without an enclosing applet, every stub answer is null.
		return host == null ? null : host.getDocumentBase();
	}

	public URL getCodeBase()
	{
		Applet host = hostApplet();
		return host == null ? null : host.getCodeBase();
	}

	public String getParameter(String name)
	{
		Applet host = hostApplet();
		return host == null ? null : host.getParameter(name);
	}

	public AppletContext getAppletContext()
	{
		Applet host = hostApplet();
		return host == null ? null : host.getAppletContext();
	}

	/**
	 * Size requests from the housed applet are ignored; this view's layout decides its size.
	 */
	public void appletResize(int width, int height)
	{
	}
}
