package corel.pim.pcpim;

import corel.af.persist.ServerCredentials;

import java.awt.Component;
import java.awt.Frame;

final class LogonDialog extends corel.af.ui.LogonDialog
{
	static final boolean debug = true;

	private Object m_lastEvent;

	public LogonDialog(Frame frame, Component parent, ServerCredentials credentials)
	{
		super(frame, parent, credentials);
	}
	//	Access function for last event
	public synchronized Object lastEvent()
	{
		return m_lastEvent;
	}

	//	The event is recorded after the base class has handled the response
	protected synchronized void clickedOK()
	{
		super.clickedOK();
		m_lastEvent = "DlgOk";
	}
	protected void clickedCancel()
	{
		super.clickedCancel();
		m_lastEvent = "DlgCancel";
	}

	//	Blocks until the dialog is closed to act like a modal dialog
	public void showCentered()
	{
		m_lastEvent = null;
		super.showCentered();
		// Polls every half second until the base dialog hides, so the caller reads lastEvent only
		// after a button has set it.
		while (isShowing())
		{
			try { Thread.sleep(500); } catch (InterruptedException e) { }
		}
	}
	public void show()
	{
		// Cleared before showing so a stale result from an earlier showing is never read back.
		m_lastEvent = null;
		super.show();
		while (isShowing())
		{
			try { Thread.sleep(500); } catch (InterruptedException e) { }
		}
	}
}
