package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import corel.af.persist.ServerConnection;

import org.junit.Test;

/**
 * The desktop on the server: its user logs off, the desktop restarts and another user logs on.
 */
public class DesktopRelogonTest extends DesktopFixture
{
	@Test(timeout = 60000)
	public void restartedDesktopLogsOnAsAnotherUser() throws Exception
	{
		logOn("jdoe", "secret");
		ServerConnection first = connection();
		assertTrue(first.isOpen());
		assertEquals("jdoe", first.getNameSpace().getUserName());
		DisplayPanel before = m_desktop.m_MainPanel;

		// Restarting replaces the main panel, so the old reference must differ afterwards.
		logOff(true);
		assertTrue(!first.isOpen());
		assertTrue(m_desktop.m_MainPanel != before);
		// logOn uses the new panel, which gets its icon panel only on its own first paint.
		waitForFirstPaint();

		logOn("ada", "ada");
		assertTrue(connection().isOpen());
		assertEquals("ada", connection().getNameSpace().getUserName());
	}
}
