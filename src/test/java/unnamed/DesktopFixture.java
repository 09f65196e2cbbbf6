package unnamed;

import applethost.AppletHost;

import corel.af.persist.ConnectionTable;
import corel.af.persist.ServerConnection;
import corel.af.persist.novera.StoreFixture;
import corel.af.ui.CUIDialog;
import corel.af.ui.LogonDialog;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Frame;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * The desktop on the server, for the test classes that log it on: the servers, the desktop in the
 * applet host, and the Log On and log-off dialogs answered as the user would, with their OK
 * buttons. (One desktop per JVM: a closed desktop stays an observer of the connection table, so
 * each such test is a class of its own.)
 */
public abstract class DesktopFixture
{
	protected CorelDesktop m_desktop;
	private AppletHost m_host;

	@BeforeClass
	public static void startServers() throws Exception
	{
		// This runs once per class. Each desktop test is its own class, so the servers start once
		// per desktop.
		StoreFixture.start();
	}

	@Before
	public void startDesktop() throws Exception
	{
		m_desktop = new CorelDesktop();
		m_host = new AppletHost(m_desktop, AppletHost.defaultBase(), AppletHost.defaultBase(), new Hashtable());
		m_host.start(800, 600);
		// Log On needs the desktop's panels, which exist only after its first paint.
		waitForFirstPaint();
	}

	/** The desktop builds its panels on its first paint; the user logs on once it shows. */
	protected void waitForFirstPaint() throws Exception
	{
		// This waits at most 100 × 100 ms, ten seconds, and does not fail on timeout; the next
		// step that needs the panel does.
		for (int i = 0; i < 100 && !m_desktop.m_MainPanel.m_IconPanel.isShowing(); i++)
			Thread.sleep(100);
	}

	@After
	public void stopDesktop() throws Exception
	{
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				// The connection is closed before the host stops, so the connection table shared
				// in the JVM holds no open connection from this test.
				ServerConnection c = connection();
				if (c != null && c.isOpen())
					c.close();
				m_host.stop();
			}
		});
	}

	protected static ServerConnection connection()
	{
		return ConnectionTable.getConnection("CorelOfficeConnection");
	}

	private static Frame frameOf(Component c)
	{
		while (!(c instanceof Frame))
			c = c.getParent();
		return (Frame) c;
	}

	/** Shows a dialog as the desktop does and presses its OK button. */
	private static void answer(final CUIDialog dlg) throws Exception
	{
		// showCentered is queued with invokeLater so the test thread does not wait on the dialog.
		// The OK press is queued behind it and so runs once the dialog is showing.
		EventQueue.invokeLater(new Runnable() {
			public void run() { dlg.showCentered(); }
		});
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				Button ok = (Button) find(dlg, "OK");
				dlg.action(new Event(ok, Event.ACTION_EVENT, ok.getLabel()), ok.getLabel());
			}
		});
		// Flushes the events the OK press posted, so the log-on or log-off is finished before
		// answer returns.
		EventQueue.invokeAndWait(new Runnable() { public void run() {} });
	}

	/**
	 * This searches depth first and returns the first Button whose trimmed label equals label, or
	 * null when there is none.
	 */
	private static Component find(Container c, String label)
	{
		Component[] kids = c.getComponents();
		for (int i = 0; i < kids.length; i++)
		{
			if (kids[i] instanceof Button && ((Button) kids[i]).getLabel().trim().equals(label))
				return kids[i];
			if (kids[i] instanceof Container && find((Container) kids[i], label) != null)
				return find((Container) kids[i], label);
		}
		return null;
	}

	protected void logOn(String user, String password) throws Exception
	{
		DisplayPanel display = m_desktop.m_MainPanel;
		answer(new LogonDialog(frameOf(display), display, StoreFixture.credentials(user, password)));
	}

	/** Logs off with the log-off dialog's default choice, "Log off of server". */
	protected void logOffOfServer() throws Exception
	{
		DisplayPanel display = m_desktop.m_MainPanel;
		answer(new LogoffDialog(frameOf(display), display, null));
	}

	/** Logs off with the log-off dialog's choice, LogoffDialog.m_ShutDownButton or m_RestartButton. */
	protected void logOff(boolean restart) throws Exception
	{
		DisplayPanel display = m_desktop.m_MainPanel;
		LogoffDialog dlg = new LogoffDialog(frameOf(display), display, null);
		// The selection group is static and is set before answer, so the OK press reads the chosen
		// button.
		LogoffDialog.m_SelectionGroup.setCurrent(restart ? LogoffDialog.m_RestartButton : LogoffDialog.m_ShutDownButton);
		answer(dlg);
	}
}
