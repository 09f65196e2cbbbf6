package jHelp;

import corel.af.ui.ComponentBar;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Frame;

/**
 * The help window, one for the whole suite: getHelpFrame() makes it on first use and
 * showHelp(id) brings it up on the help page id (a path such as "help/quattro/dialogs/qpd00000.htm",
 * see HelpStr, optionally followed by "#name"). The pages come from the applet's code base when
 * setApplet was called, else from files relative to the working directory.
 * <p>
 * The bar m_bar holds the Back (PreviousButton), Forward (NextButton), Search and Close buttons,
 * and the Go menu with Previous and Next, which the help canvas enables as the history allows.
 */
public class HelpFrame extends Frame
{
	/**
	 * One frame for the whole process, made on first use and kept afterwards.
	 */
	static HelpFrame	m_helpFrame;
	static Applet		m_applet;
	static Frame		m_application;

	public ComponentBar	m_bar;
	htmlHelpPanel		m_helpPanel;
	HelpSearchDlg		m_searchDlg;

	public static void setApplet(Applet applet)
	{
		m_applet = applet;
	}

	public static void setApplication(Frame application)
	{
		m_application = application;
	}

	public static HelpFrame getHelpFrame()
	{
		// The page source is chosen when the frame is built, so setApplet has to be called before
		// the first call here to have any effect.
		if (m_helpFrame == null)
			m_helpFrame = new HelpFrame();
		return m_helpFrame;
	}

	HelpFrame()
	{
		super("Help");
		setLayout(new BorderLayout() {
			public void addLayoutComponent(String name, java.awt.Component comp) {
				// the Go menu is added without a place when it drops down and keeps the bounds
				// its button gives it
				if (name != null)
					super.addLayoutComponent(name, comp);
			}
		});
		setBackground(Color.lightGray);

		m_bar = new ComponentBar(4, 1, null);
		ComponentBar goMenu = new ComponentBar(2, 0, null);
		goMenu.addButton("Previous", "Previous", null, null, 20);
		goMenu.addButton("Next", "Next", null, null, 20);
		// The Go menu's items fire "Previous" and "Next", which action() treats like the Back and
		// Forward buttons.
		m_bar.addDropDown("Go", "Go", "Go back or forward", goMenu, null, null, 20, this);
		m_bar.addButton("PreviousButton", "Back", "Go to the previous page", null, 0);
		m_bar.addButton("NextButton", "Forward", "Go to the next page", null, 0);
		m_bar.addButton("Search", "Search", "Search this page", null, 0);
		m_bar.addButton("Close", "Close", "Close help", null, 0);
		add("North", m_bar);

		// The page source is fixed at this point: the applet's code base if one was set, otherwise
		// files read through this frame.
		m_helpPanel = new htmlHelpPanel(m_applet != null ? (Object)m_applet : (Object)this, HelpStr.IdInitHelpFile);
		add("Center", m_helpPanel);

		// There is no history yet; the help canvas enables these items once there is something to
		// go back or forward to.
		m_bar.getItemFromFamily("Previous").disable();
		m_bar.getItem("PreviousButton").disable();
		m_bar.getItemFromFamily("Next").disable();
		m_bar.getItem("NextButton").disable();
		resize(560, 480);
	}

	/**
	 * Shows the help window on the page id.
	 */
	public void showHelp(final String id)
	{
		// The page is changed on the event thread, so a paint under way cannot mix the old page
		// and the new one.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				m_helpPanel.goTo(id);
			}
		});
		// The window is placed only when it is not visible, so a window that is already open stays
		// where the user put it.
		if (!isVisible()) {
			if (m_application != null && m_application.isShowing()) {
				// beside the application window
				move(m_application.location().x + 40, m_application.location().y + 40);
			}
			show();
		}
		// Raised even when already visible, so a new page request always brings help to the front.
		toFront();
	}

	void showSearchDialog()
	{
		// The dialog is made once and reused, starting with the panel's last search text and
		// match-case setting.
		if (m_searchDlg == null) {
			m_searchDlg = new HelpSearchDlg(this, "Search", false,
					m_helpPanel.getLastSearchText(), m_helpPanel.getLastMatchCase());
			m_searchDlg.initDlgUI();
		}
		m_searchDlg.showCentered();
	}

	public boolean handleEvent(Event evt)
	{
		if (evt instanceof htmlSearchEvent) {
			// The data is read only for FIND and FINDNEXT; CLOSE does not use it.
			htmlSearchData data = (htmlSearchData)evt.arg;
			switch (evt.id) {
			case htmlSearchEvent.CLOSE:
				if (m_searchDlg != null) {
					m_searchDlg.dispose();
					// Cleared so that the next search builds a fresh dialog.
					m_searchDlg = null;
				}
				break;
			case htmlSearchEvent.FIND:
				m_helpPanel.find(data.searchText, data.matchCase);
				break;
			case htmlSearchEvent.FINDNEXT:
				m_helpPanel.findNext(data.searchText, data.matchCase);
				break;
			}
			// Every search event stops here, including ids this switch does not handle.
			return true;
		}
		if (evt instanceof htmlCanvasEvent) {
			if (evt.id == htmlCanvasEvent.NEWTITLE && evt.arg != null)
				setTitle("Help - " + evt.arg);
			return true;
		}
		// Closing the window only hides it, so the frame and its page history survive until the
		// next showHelp.
		if (evt.id == Event.WINDOW_DESTROY) {
			hide();
			return true;
		}
		return super.handleEvent(evt);
	}

	public boolean action(Event evt, Object arg)
	{
		if ("Previous".equals(arg) || "PreviousButton".equals(arg))
			m_helpPanel.goBack();
		else if ("Next".equals(arg) || "NextButton".equals(arg))
			m_helpPanel.goForward();
		else if ("Search".equals(arg))
			showSearchDialog();
		else if ("Close".equals(arg))
			hide();
		else
			return false;
		return true;
	}
}
