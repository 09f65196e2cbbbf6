package unnamed;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Panel;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The "Catalog" tab of the desktop: the catalog's document icons (RegistryManager.m_CatalogIcons)
 * in an IconScroller; a double click opens the document in its program.
 */
public class DocumentPanel extends Panel
{
	private DisplayPanel	m_ParentPanel;
	private Applet			m_Applet;
	private IconScroller	m_IconScroller;
	private boolean			m_bIconsAdded = false;

	public DocumentPanel(DisplayPanel parent, Applet applet)
	{
		m_ParentPanel = parent;
		m_Applet = applet;

		setLayout(new BorderLayout());
		m_IconScroller = new IconScroller(m_ParentPanel);
		add("Center", m_IconScroller);
	}

	// The icons measure their labels with the scroller's Graphics, so they are made once it has a peer.
	public void addNotify()
	{
		super.addNotify();
		// addNotify runs again each time the panel gets a new peer. The flag keeps the catalog
		// icons from being added twice.
		if (m_bIconsAdded)
			return;
		m_bIconsAdded = true;

		Vector icons = m_ParentPanel.m_RegistryManager.m_CatalogIcons;
		// A null catalog list gives an empty tab.
		for (int i = 0; icons != null && i < icons.size(); i++)
		{
			Hashtable attribs = (Hashtable) icons.elementAt(i);
			DesktopIcon icon = new DesktopIcon(m_IconScroller, m_Applet);
			// Every catalog entry must carry Xoffset, Yoffset and IconType as Integers. If one is
			// missing, this line throws.
			icon.createIcon((String) attribs.get("IconText"), (String) attribs.get("IconGif"),
					(String) attribs.get("AppToCall"), ((Integer) attribs.get("Xoffset")).intValue(),
					((Integer) attribs.get("Yoffset")).intValue(), ((Integer) attribs.get("IconType")).intValue(),
					(String) attribs.get("SecondGif"), false);
			m_IconScroller.addNewIcon(icon);
		}
	}
}
