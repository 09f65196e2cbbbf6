/*
 * Starts COfficeLoader2 in an AppletHost at 640x480, checks that the applet it holds is a
 * COfficeMain in edit mode, and creates a "Rectangle" application in it on the event thread. The
 * host is stopped on the event thread in finally, whether or not the checks pass.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import applethost.AppletHost;

import java.awt.EventQueue;
import java.util.Hashtable;

import org.junit.Test;

/**
 * The office applet started in an applet host: it runs the office container inside itself.
 */
public class AppletStartTest
{
	@Test
	public void officeAppletRunsTheOfficeInsideItself() throws Exception
	{
		COfficeLoader2 loader = new COfficeLoader2();
		// Both bases are AppletHost.defaultBase(), and the parameter table is empty.
		final AppletHost host = new AppletHost(loader, AppletHost.defaultBase(), AppletHost.defaultBase(), new Hashtable());
		host.start(640, 480);
		try
		{
			assertTrue(loader.m_applet instanceof COfficeMain);
			assertTrue(loader.m_applet.isEditMode());
			final COfficeMain office = (COfficeMain) loader.m_applet;
			final boolean[] ok = new boolean[1];
			// newApplication runs on the AWT event thread; its result comes back through the
			// one-element array, since a Runnable cannot return a value.
			EventQueue.invokeAndWait(new Runnable() {
				public void run() { ok[0] = office.newApplication("Rectangle"); }
			});
			assertTrue(ok[0]);
		}
		finally
		{
			// The host is stopped on the event thread too, inside finally, so a failed assertion
			// still stops it.
			EventQueue.invokeAndWait(new Runnable() {
				public void run() { host.stop(); }
			});
		}
	}
}
