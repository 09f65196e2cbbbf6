package unnamed;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Panel;

/**
 * The "Trash" tab of the desktop: the icons deleted from the desktop, shown in an IconScroller.
 * An icon is restored by dragging it from here back onto the desktop.
 */
public class TrashPanel extends Panel
{
	private DisplayPanel	m_ParentPanel;
	private Applet			m_Applet;
	private IconScroller	m_IconScroller;

	public TrashPanel(DisplayPanel parent, Applet applet)
	{
		m_ParentPanel = parent;
		m_Applet = applet;

		setLayout(new BorderLayout());
		m_IconScroller = new IconScroller(m_ParentPanel);
		add("Center", m_IconScroller);
	}

	/**
	 * Puts a copy of a deleted desktop icon into the trash; the arguments are those of
	 * DesktopIcon.createIcon.
	 */
	public void addIcon(String szName, String szImagePath, String szAppToCall, int x, int y, int nType, String szSecondImagePath)
	{
		DesktopIcon icon = new DesktopIcon(m_IconScroller, m_Applet);
		// The copy is a new icon in the trash scroller, built from the arguments given.
		icon.createIcon(szName, szImagePath, szAppToCall, x, y, nType, szSecondImagePath, false);
		m_IconScroller.addNewIcon(icon);
		// The repaint makes the new icon show at once.
		m_IconScroller.repaint();
	}

	public int itemCount()
	{
		return m_IconScroller.iconCount();
	}

	/**
	 * Called by the IconScroller when an icon comes or goes: the desktop redraws its trash icon
	 * (full or empty).
	 */
	public void iconScrollerPanelChanged()
	{
		// The desktop's icon panel may not exist yet. In that case nothing is redrawn.
		if (m_ParentPanel.m_IconPanel != null)
			m_ParentPanel.m_IconPanel.repaint();
	}
}
