/*
 * Keeps a static table that maps each container to an array of hidden, layout-free panels, created
 * and added when the container registers, and hands one out through getPanel. Every method except
 * isRegistered makes the same environment test first. When that test fails the method returns
 * early with nothing, null, false or 0, so callers can check usePanelManager and fall back.
 */
package corel.af.ui;

import corel.af.util.RuntimeEnvironment;

import java.awt.Container;
import java.awt.Panel;
import java.util.Hashtable;

// Creates hidden panels for a container up front (only on Win32 or OS/2 with a
// Java 1.0.x VM outside Netscape) and hands them out as they are needed.
public final class PanelManager
{
	static Hashtable m_panelTable = new Hashtable();
	
	static boolean
		m_bNetscape = RuntimeEnvironment.getBrowser() == 1,
		
		m_bWin32orOS2, m_bMacOS, m_bIs10x;
	
	static
	{
		int os = RuntimeEnvironment.getOperatingSystem();
		
		System.getProperty("os.name");
		System.getProperty("java.version");
			
		m_bWin32orOS2 =
			os == 1 ||
			os == 2;

		m_bMacOS = os == 4;

		// java version below 1.1
		m_bIs10x = RuntimeEnvironment.getJavaVersion() < 110;
	}
	
	public synchronized static void register(Container c, int nPanelCount)
		throws Exception
	{
		// The duplicate check runs before the environment test, but entries are only ever added
		// when the environment is active, so otherwise this never throws.
		if (m_panelTable.containsKey(c))
			throw new Exception(c.toString() +
				" is already registered with PanelManager.");
		
		if (m_bNetscape || m_bWin32orOS2 == false || m_bIs10x == false)
			return;
		
		Panel panels[] = new Panel[nPanelCount];
		
		m_panelTable.put(c, panels);
		
		for (int i = 0; i < nPanelCount; i++)
		{
			panels[i] = new Panel();
			// Index 0 puts each new panel first in the container's child order.
			c.add(panels[i], 0);
			panels[i].setLayout(null);
			panels[i].hide();
		}
	}
	
	public static void unregister(Container c)
	{
		if (m_bNetscape || m_bWin32orOS2 == false || m_bIs10x == false)
			return;
		
		if (m_panelTable.containsKey(c) == false)
			return;
		
		Panel panels[] = (Panel [])m_panelTable.get(c);
		
		int n = panels.length;
		
		for(int i = 0;i < n;i++)
			m_panelTable.remove(panels);
		
		m_panelTable.remove(c);
	}
	
	public static boolean isRegistered(Container c)
	{
		return m_panelTable.containsKey(c);
	}
	
	public static boolean usePanelManager()
	{
		if (m_bNetscape || m_bWin32orOS2 == false || m_bIs10x == false)
			return false;
		
		return true;
	}
	
	public synchronized static Panel getPanel(Container c)
	{
		if (m_bNetscape || m_bWin32orOS2 == false || m_bIs10x == false)
			return null;
		
		Panel panels[] = (Panel [])m_panelTable.get(c);
		
		if (panels == null)
			return null;
		
		int n = panels.length;
		
		for (int i = 0; i < n; i++)
			if (panels[i].isVisible() == false)
				return panels[i];
		
		// Hands out the first hidden panel, or panels[0] when all of them are visible. Example:
		// with three panels where the first two are visible, panels[2] is returned.
		return panels[0];
	}
	
	public static int countPanels(Container c)
	{
		if (m_bNetscape || m_bWin32orOS2 == false || m_bIs10x == false)
			return 0;
		
		return ((Panel [])m_panelTable.get(c)).length;
	}
}
