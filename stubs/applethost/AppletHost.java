package applethost;

// Stand-in for the browser's applet viewer (the Java plug-in), which is not part of this project:
// it gives an applet its AppletStub and AppletContext (code base, document base, parameters,
// images, status line) and starts it in a Frame.
//
//   java applethost.AppletHost <applet class> [width height] [-codebase URL] [-docbase URL] [name=value ...]
//
// Code base and document base default to the working directory as file://localhost/..., so their
// host is this machine.

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class AppletHost implements AppletStub, AppletContext
{
	static Vector m_applets = new Vector();
	static Hashtable m_streams = new Hashtable();

	Applet m_applet;
	URL m_codeBase;
	URL m_docBase;
	Hashtable m_params = new Hashtable();
	Frame m_frame;
	String m_status = "";

	public AppletHost(Applet applet, URL codeBase, URL docBase, Hashtable params)
	{
		m_applet = applet;
		m_codeBase = codeBase;
		m_docBase = docBase;
		if (params != null)
			m_params = params;
		applet.setStub(this);
	}

	/** The working directory as a file URL on localhost. */
	public static URL defaultBase() throws Exception
	{
		String path = new File(".").getCanonicalFile().toURI().getPath();
		return new URL("file", "localhost", path.endsWith("/") ? path : path + "/");
	}

	/**
	 * Puts the applet in a Frame of the given size, then runs init and start, as a browser does.
	 * All of it runs on the event thread, so painting never meets a half-built applet.
	 */
	public Frame start(final int width, final int height)
	{
		Runnable r = new Runnable() {
			public void run()
			{
				m_frame = new Frame(m_applet.getClass().getName());
				m_frame.add("Center", m_applet);
				m_frame.setSize(width, height);
				m_frame.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) { stop(); }
				});
				// The applet counts as active from here on, before init runs; Applet.isActive is
				// documented to turn true only just before start.
				m_applets.addElement(m_applet);
				m_frame.setVisible(true);
				m_frame.validate();
				m_applet.init();
				m_applet.validate();
				m_applet.start();
				m_frame.validate();
			}
		};
		try
		{
			if (EventQueue.isDispatchThread())
				r.run();
			else
				EventQueue.invokeAndWait(r);
		}
		catch (Exception e)
		{
			throw new RuntimeException("Applet " + m_applet.getClass().getName() + " failed to start", e);
		}
		return m_frame;
	}

	public void stop()
	{
		m_applet.stop();
		m_applet.destroy();
		m_applets.removeElement(m_applet);
		m_frame.dispose();
	}

	public Frame getFrame()
	{
		return m_frame;
	}

	public String getStatus()
	{
		return m_status;
	}

	// AppletStub

	public boolean isActive()
	{
		return m_applets.contains(m_applet);
	}

	public URL getDocumentBase()
	{
		return m_docBase;
	}

	public URL getCodeBase()
	{
		return m_codeBase;
	}

	public String getParameter(String name)
	{
		return (String) m_params.get(name.toUpperCase());
	}

	public AppletContext getAppletContext()
	{
		return this;
	}

	public void appletResize(int width, int height)
	{
		m_applet.setSize(width, height);
	}

	// AppletContext

	public AudioClip getAudioClip(URL url)
	{
		return Applet.newAudioClip(url);
	}

	public Image getImage(URL url)
	{
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	public Applet getApplet(String name)
	{
		for (int i = 0; i < m_applets.size(); i++)
		{
			Applet a = (Applet) m_applets.elementAt(i);
			if (name.equals(a.getParameter("NAME")))
				return a;
		}
		return null;
	}

	public Enumeration getApplets()
	{
		return ((Vector) m_applets.clone()).elements();
	}

	public void showDocument(URL url)
	{
		showDocument(url, "_self");
	}

	public void showDocument(URL url, String target)
	{
		// A browser would show the page in the named target; this host only puts the URL on the
		// status line and standard output.
		showStatus("Document: " + url + " (" + target + ")");
	}

	public void showStatus(String status)
	{
		m_status = status;
		System.out.println(status);
	}

	public void setStream(String key, InputStream stream)
	{
		if (stream == null)
			m_streams.remove(key);
		else
			m_streams.put(key, stream);
	}

	public InputStream getStream(String key)
	{
		return (InputStream) m_streams.get(key);
	}

	public Iterator getStreamKeys()
	{
		return m_streams.keySet().iterator();
	}

	public static void main(String[] args) throws Exception
	{
		if (args.length < 1)
		{
			System.out.println("usage: applethost.AppletHost <applet class> [width height] [-codebase URL] [-docbase URL] [name=value ...]");
			return;
		}
		int width = 640, height = 480;
		URL codeBase = defaultBase(), docBase = null;
		Hashtable params = new Hashtable();
		int i = 1;
		if (args.length > 2 && Character.isDigit(args[1].charAt(0)))
		{
			width = Integer.parseInt(args[1]);
			height = Integer.parseInt(args[2]);
			i = 3;
		}
		for (; i < args.length; i++)
		{
			if (args[i].equals("-codebase") && i + 1 < args.length)
				codeBase = new URL(args[++i]);
			else if (args[i].equals("-docbase") && i + 1 < args.length)
				docBase = new URL(args[++i]);
			else if (args[i].indexOf('=') > 0)
				params.put(args[i].substring(0, args[i].indexOf('=')).toUpperCase(), args[i].substring(args[i].indexOf('=') + 1));
		}
		Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		new AppletHost(applet, codeBase, docBase != null ? docBase : codeBase, params).start(width, height);
	}
}
