package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import corel.af.ui.LogonDialog;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.TextField;
import java.awt.Window;
import java.util.Vector;

import org.junit.Test;

/**
 * The desktop on the server: its user logs off of the server and logs on again, as another user,
 * through the task bar's Log On dialog.
 */
public class DesktopLogoffTest extends DesktopFixture
{
	/**
	 * This collects TextFields and Buttons depth first in component order; the order given in
	 * logOnFromTaskBar depends on it.
	 */
	private static void fields(Container c, Vector found)
	{
		Component[] kids = c.getComponents();
		for (int i = 0; i < kids.length; i++)
			if (kids[i] instanceof TextField || kids[i] instanceof Button)
				found.addElement(kids[i]);
			else if (kids[i] instanceof Container)
				fields((Container) kids[i], found);
	}

	/** The task bar's Log On; returns the user name the dialog showed (typing puts the name before it). */
	private String logOnFromTaskBar(final String user, final String password) throws Exception
	{
		final DisplayPanel display = m_desktop.m_MainPanel;
		// The dialog is launched with invokeLater so the test thread can look for the window while
		// it shows.
		EventQueue.invokeLater(new Runnable() {
			public void run() { display.launchLogonDialog(); }
		});
		LogonDialog dlg = null;
		// This polls for up to ten seconds for a showing LogonDialog.
		for (int i = 0; i < 100 && dlg == null; i++)
		{
			Window[] windows = Window.getWindows();
			for (int w = 0; w < windows.length; w++)
				if (windows[w] instanceof LogonDialog && windows[w].isShowing())
					dlg = (LogonDialog) windows[w];
			Thread.sleep(100);
		}
		final LogonDialog shown = dlg;
		final Vector found = new Vector();		// user name, password, server, OK, Cancel
		fields(shown, found);
		// The name is read before anything is typed. An empty result means the dialog did not
		// carry over the previous user.
		final String before = ((TextField) found.elementAt(0)).getText();
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				((TextField) found.elementAt(0)).setText(user);
				((TextField) found.elementAt(1)).setText(password);
				Button ok = (Button) found.elementAt(3);
				shown.action(new Event(ok, Event.ACTION_EVENT, ok.getLabel()), ok.getLabel());
			}
		});
		// This waits up to ten seconds for the table's connection to be open and returns either
		// way; the caller's asserts report a failure.
		for (int i = 0; i < 100 && (connection() == null || !connection().isOpen()); i++)
			Thread.sleep(100);
		return before;
	}

	@Test(timeout = 60000)
	public void loggedOffDesktopLogsOnAgainAsAnotherUser() throws Exception
	{
		assertEquals("", logOnFromTaskBar("jdoe", "secret"));
		assertEquals("jdoe", connection().getNameSpace().getUserName());

		logOffOfServer();
		// Logging off of the server takes the connection out of the table.
		assertTrue(connection() == null);

		// The second dialog must again start with an empty name, not "jdoe".
		assertEquals("", logOnFromTaskBar("ada", "ada"));
		assertTrue(connection().isOpen());
		assertEquals("ada", connection().getNameSpace().getUserName());
	}
}
