/*
 * Top-level frame that hosts the desktop. init() fills it with a DisplayPanel sized to the frame,
 * and restart() hides the current panel and runs init() again.
 */
package unnamed;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.util.Hashtable;

public class DesktopFrame extends Frame
{
	private int		m_iAppWdth;
	private int		m_iAppHt;
	private Hashtable	m_DesktopAttributes;
	
	//Applet object
	public  Applet	m_Applet;
	//Main components
	public  DisplayPanel	m_MainPanel;

	//constructor
	public DesktopFrame(Applet aApplet)
	{
		super();
		m_Applet=aApplet;
	}
	
	public void init()
	{	
		setLayout(new BorderLayout());
		// Sizes are read before any child is added, so the panel takes the frame's current size.
		Dimension dim = this.size();
		m_iAppWdth = dim.width;
		m_iAppHt = dim.height;

		
		Dimension mainPanelCanvasSize = size();
		m_MainPanel = new DisplayPanel(m_Applet,findFrame());
		m_MainPanel.resize(mainPanelCanvasSize.width, mainPanelCanvasSize.height);
		add("Center", m_MainPanel);
		if ( !m_MainPanel.isVisible()) m_MainPanel.show();
	}

	public void start()
	{
	}

	public void stop()
	{
	}
	
	public void restart()
	{
		m_MainPanel.hide();
		init();
		layout();
		System.gc();
	}

	public boolean handleEvent(Event aEvent)
	{
		if (aEvent.id == Event.WINDOW_DESTROY)
			stop();
		return super.handleEvent(aEvent);
	}
	
	private Frame findFrame() 
	{
		Container p;
	  
		// Walks up the container chain to the first Frame; since this class is itself a Frame, the
		// loop ends at once with this.
		for (p=this ; !(p instanceof Frame) ; p = p.getParent())
			;
		return (Frame)p;
	}
	
}
