package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import applethost.AppletHost;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.util.Calendar;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The desktop started as an applet: its icons and tabs, an icon moved to the trash and dragged
 * back onto the desktop.
 */
public class DesktopTest
{
	private AppletHost m_host;
	private DisplayPanel m_display;

	@Before
	public void startDesktop() throws Exception
	{
		CorelDesktop desktop = new CorelDesktop();
		m_host = new AppletHost(desktop, AppletHost.defaultBase(), AppletHost.defaultBase(), new Hashtable());
		m_host.start(800, 600);
		m_display = desktop.m_MainPanel;
		// the desktop builds its panels and icons on its first paint
		for (int i = 0; i < 100 && iconCount() < 7; i++)
			Thread.sleep(100);
	}

	@After
	public void stopDesktop() throws Exception
	{
		EventQueue.invokeAndWait(new Runnable() {
			public void run() { m_host.stop(); }
		});
	}

	private int iconCount() throws Exception
	{
		final int[] n = new int[1];
		EventQueue.invokeAndWait(new Runnable() {
			public void run() { n[0] = m_display.m_IconPanel.m_IconManager.m_IconList.size(); }
		});
		return n[0];
	}

	private static Component find(Container c, Class type)
	{
		Component[] kids = c.getComponents();
		for (int i = 0; i < kids.length; i++)
		{
			if (type.isInstance(kids[i]))
				return kids[i];
			if (kids[i] instanceof Container)
			{
				Component found = find((Container) kids[i], type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	@Test
	public void desktopShowsIconsAndTabs() throws Exception
	{
		assertEquals(7, iconCount());
		assertTrue(find(m_display, SplitTreeViewer.class) != null);
		assertTrue(find(m_display, TrashPanel.class) != null);
		DocumentPanel catalog = (DocumentPanel) find(m_display, DocumentPanel.class);
		assertEquals(DefaultSettings.catalogIcons().size(), ((IconScroller) find(catalog, IconScroller.class)).iconCount());
	}

	@Test
	public void iconGoesToTrashAndIsDraggedBack() throws Exception
	{
		final DesktopPanel desk = m_display.m_IconPanel;
		final IconScroller trash = (IconScroller) find((TrashPanel) find(m_display, TrashPanel.class), IconScroller.class);
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				// what the icon menu's Delete does once the user says OK
				DesktopIcon icon = (DesktopIcon) desk.m_IconManager.m_IconList.elementAt(1);
				desk.m_cCurrSelIcon = icon;
				m_display.addIconToTrash(icon.m_cIconText, icon.m_cIconImagePath, icon.m_cApplnToCall, 1, 1, icon.m_nIconType, icon.m_cSecondImagePath);
				desk.m_IconManager.deleteIcon(icon);
			}
		});
		assertEquals(6, iconCount());
		assertEquals(1, m_display.trashItemCount());

		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				// a drop of the trash's selected icon onto the desktop
				trash.m_SelectedIcon = (DesktopIcon) trash.m_IconList.elementAt(0);
				desk.endDrag(trash, 300, 200, 0, 0, false);
			}
		});
		assertEquals(7, iconCount());
		assertEquals(0, m_display.trashItemCount());
		assertEquals("Quattro", ((DesktopIcon) desk.m_IconManager.m_IconList.lastElement()).m_cIconText);
	}

	@Test
	public void taskBarClockShowsTheWholeYear() throws Exception
	{
		for (int i = 0; i < 50 && m_display.m_TaskBar.m_szDateString == null; i++)
			Thread.sleep(100);
		String year = "/" + Calendar.getInstance().get(Calendar.YEAR);
		assertTrue(m_display.m_TaskBar.m_szDateString, m_display.m_TaskBar.m_szDateString.endsWith(year));
	}
}
