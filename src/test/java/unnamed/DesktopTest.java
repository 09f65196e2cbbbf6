/*
 * Runs the desktop applet inside an AppletHost at 800 by 600 and checks what the user would see
 * after icons are deleted, dragged, renamed or opened and preferences are changed. Each read or
 * change of the desktop's components is wrapped in EventQueue.invokeAndWait, so it runs on the
 * event thread, while the test thread only sleeps and polls until the desktop has built itself or
 * a dialog is showing. Modal dialogs are opened with invokeLater, because their show blocks the
 * event call until they close. Helpers find a component by class or label, depth first, and an
 * icon by its text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import applethost.AppletHost;

import corel.af.ui.ColorGrid;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.Window;
import java.io.StringReader;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import quoteservice.QuoteServer;

/**
 * The desktop started as an applet: its icons and tabs, an icon moved to the trash and dragged
 * back onto the desktop.
 */
public class DesktopTest
{
	private AppletHost m_host;
	/**
	 * The desktop's main panel; every lookup starts here.
	 */
	private DisplayPanel m_display;

	@Before
	public void startDesktop() throws Exception
	{
		CorelDesktop desktop = new CorelDesktop();
		m_host = new AppletHost(desktop, AppletHost.defaultBase(), AppletHost.defaultBase(), new Hashtable());
		m_host.start(800, 600);
		// The wait below gives up after 100 sleeps of 100 ms, that is 10 s, and then the tests
		// meet whatever count there is.
		m_display = desktop.m_MainPanel;
		// the desktop builds its panels and icons on its first paint
		for (int i = 0; i < 100 && iconCount() < 7; i++)
			Thread.sleep(100);
	}

	@After
	public void stopDesktop() throws Exception
	{
		// Stopping runs on the event thread, like every other touch of the components.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() { m_host.stop(); }
		});
	}

	/**
	 * The anonymous Runnable cannot assign to a local of this method, so it writes the size into a
	 * one-element array that the test thread reads after invokeAndWait returns.
	 */
	private int iconCount() throws Exception
	{
		final int[] n = new int[1];
		EventQueue.invokeAndWait(new Runnable() {
			public void run() { n[0] = m_display.m_IconPanel.m_IconManager.m_IconList.size(); }
		});
		return n[0];
	}

	/**
	 * Walks depth first in component order and checks each child before searching inside it, so an
	 * outer match wins over one nested deeper; returns null when nothing matches.
	 */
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
		// The catalog scroller must show exactly as many icons as DefaultSettings.catalogIcons
		// lists.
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
				// The trash gets a copy of the icon's fields before the icon leaves the desktop
				// list, so the data is still there to be copied.
				m_display.addIconToTrash(icon.m_cIconText, icon.m_cIconImagePath, icon.m_cApplnToCall, 1, 1, icon.m_nIconType, icon.m_cSecondImagePath);
				desk.m_IconManager.deleteIcon(icon);
			}
		});
		// One icon fewer on the desktop (7 - 1) and one item in the trash.
		assertEquals(6, iconCount());
		assertEquals(1, m_display.trashItemCount());

		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				// a drop of the trash's selected icon onto the desktop
				trash.m_SelectedIcon = (DesktopIcon) trash.m_IconList.elementAt(0);
				// Dropping at (300, 200) with the trash as the source moves the icon back: the
				// desktop returns to 7, the trash to 0, and the restored icon is appended at the
				// end of the list.
				desk.endDrag(trash, 300, 200, 0, 0, false);
			}
		});
		assertEquals(7, iconCount());
		assertEquals(0, m_display.trashItemCount());
		assertEquals("Quattro", ((DesktopIcon) desk.m_IconManager.m_IconList.lastElement()).m_cIconText);
	}

	@Test
	public void trashScrollsToItsLastRow() throws Exception
	{
		final IconScroller trash = (IconScroller) find((TrashPanel) find(m_display, TrashPanel.class), IconScroller.class);
		final Rectangle[] last = new Rectangle[1];
		EventQueue.invokeAndWait(new Runnable() {
			public void run() { m_display.openTrashTab(); }
		});
		// The scroller has no height until the tab is laid out, so the test waits up to 50 times
		// 100 ms.
		for (int i = 0; i < 50 && trash.getSize().height == 0; i++)
			Thread.sleep(100);
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				DesktopIcon icon = (DesktopIcon) m_display.m_IconPanel.m_IconManager.m_IconList.elementAt(1);
				for (int i = 0; i < 20; i++)
					m_display.addIconToTrash(icon.m_cIconText, icon.m_cIconImagePath, icon.m_cApplnToCall, 1, 1, icon.m_nIconType, icon.m_cSecondImagePath);
				Graphics g = trash.getGraphics();
				// The first paint lays out the 20 added icons, so the scroll bar gets its range
				// before it is set to its maximum.
				trash.paint(g);
				// the user drags the bar to its end
				trash.m_ScrollBar.setValue(trash.m_ScrollBar.getMaximum());
				// Painting again after the scroll recomputes the bounding boxes for the new
				// offset, and the last icon's box then has to end within the scroller's height.
				trash.paint(g);
				g.dispose();
				last[0] = ((DesktopIcon) trash.m_IconList.lastElement()).m_BoundingBox;
			}
		});
		assertTrue(last[0] + " below " + trash.getSize(), last[0].y + last[0].height <= trash.getSize().height);
	}

	@Test
	public void taskBarClockShowsTheWholeYear() throws Exception
	{
		for (int i = 0; i < 50 && m_display.m_TaskBar.m_szDateString == null; i++)
			Thread.sleep(100);
		// The date must end in a slash and the year exactly as Calendar gives it, so a year cut to
		// two digits fails.
		String year = "/" + Calendar.getInstance().get(Calendar.YEAR);
		assertTrue(m_display.m_TaskBar.m_szDateString, m_display.m_TaskBar.m_szDateString.endsWith(year));
	}
	/** A mouse-down on row n of one of the desktop's own pop-up menus, as the user clicks it. */
	private static void click(Component menu, int row)
	{
		// A mouse-down 10 pixels in from the left, in the middle of a 20-pixel row: row 4 gives y
		// = 4 * 20 + 10 = 90.
		menu.handleEvent(new Event(menu, 0, Event.MOUSE_DOWN, 10, row * 20 + 10, 0, 0));
	}

	/**
	 * Returns the first desktop icon whose text matches exactly, or null if none does.
	 */
	private DesktopIcon icon(String text)
	{
		Vector icons = m_display.m_IconPanel.m_IconManager.m_IconList;
		for (int i = 0; i < icons.size(); i++)
			if (((DesktopIcon) icons.elementAt(i)).m_cIconText.equals(text))
				return (DesktopIcon) icons.elementAt(i);
		return null;
	}

	@Test
	public void arrangeIconsByNameSortsThem() throws Exception
	{
		final DesktopPanel desk = m_display.m_IconPanel;
		EventQueue.invokeAndWait(new Runnable() {
			// The test checks the outcome: the list is sorted by name, and icons earlier in that
			// order are placed further left.
			public void run() { click(desk.m_cDesktopSubMenu, 4); }
		});
		assertEquals("InfoCentral", ((DesktopIcon) desk.m_IconManager.m_IconList.firstElement()).m_cIconText);
		assertEquals("WordPerfect", ((DesktopIcon) desk.m_IconManager.m_IconList.lastElement()).m_cIconText);
		assertTrue(icon("InfoCentral").m_BoundingBox.x < icon("Presentations").m_BoundingBox.x);
	}

	@Test
	public void newIconIsRenamedAndEditedInItsProperties() throws Exception
	{
		final DesktopPanel desk = m_display.m_IconPanel;
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				// The mouse-down position set here is where Add New Icon places the icon; the Memo
				// check at the end expects x = 400.
				desk.m_nMouseDownX = 400;
				desk.m_nMouseDownY = 300;
				click(desk.m_cDesktopMenu, 1);		// Add New Icon
				click(desk.m_cIconMenu, 1);			// Rename the new icon, now the selection
				desk.m_cTextArea.setText("Notes");
				// The action event posted to the text field is what ends the rename; setting the
				// text alone does not.
				desk.m_cTextArea.postEvent(new Event(desk.m_cTextArea, Event.ACTION_EVENT, "Notes"));
			}
		});
		// The new icon brings the desktop from 7 to 8.
		assertEquals(8, iconCount());
		assertTrue(icon("Notes") != null);

		// Properties opens the modal dialog; its OK hands the edited name back to the menu
		EventQueue.invokeLater(new Runnable() {
			public void run()
			{
				desk.m_cCurrSelIcon = icon("Notes");
				click(desk.m_cIconMenu, 3);
			}
		});
		// Polls up to 5 s for the dialog to show, because the call that opened it is still blocked
		// inside the modal show.
		IconPropertyDialog dlg = null;
		for (int i = 0; i < 50 && dlg == null; i++)
		{
			Thread.sleep(100);
			Window[] windows = Window.getWindows();
			for (int w = 0; w < windows.length; w++)
				if (windows[w] instanceof IconPropertyDialog && windows[w].isShowing())
					dlg = (IconPropertyDialog) windows[w];
		}
		final IconPropertyDialog props = dlg;
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				((TextField) find(props, TextField.class)).setText("Memo");
				// The first Button found is taken as the OK button, and its action is sent to the
				// dialog directly.
				Button ok = (Button) find(props, Button.class);
				props.action(new Event(ok, Event.ACTION_EVENT, "OK"), "OK");
			}
		});
		// An empty task on the event queue waits until the events the dialog's close queued have
		// run, before the icons are read.
		EventQueue.invokeAndWait(new Runnable() { public void run() {} });
		assertEquals(8, iconCount());
		assertTrue(icon("Notes") == null);
		// The rename kept the icon where it was made, at x = 400.
		assertEquals(400, icon("Memo").m_BoundingBox.x);
	}

	@Test
	public void iconDraggedOnTheDesktopMoves() throws Exception
	{
		final DesktopPanel desk = m_display.m_IconPanel;
		final Point before = icon("Quattro").m_BoundingBox.getLocation();
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				Rectangle box = icon("Quattro").m_BoundingBox;
				int x = box.x + box.width / 2, y = box.y + box.height / 2;
				// The mouse-down at the icon's centre selects it; the click count is 1.
				desk.handleEvent(new Event(desk, 0, Event.MOUSE_DOWN, x, y, 1, 0));
				// the drag starts 6 pixels off, where the icon is grabbed
				desk.handleEvent(new Event(desk, 0, Event.MOUSE_DRAG, x + 6, y, 0, 0));
				// The move is measured from the first drag point, not from the mouse-down: the
				// release at (x + 106, y + 200) minus the grab at (x + 6, y) moves the icon by
				// (100, 200).
				desk.handleEvent(new Event(desk, 0, Event.MOUSE_DRAG, x + 56, y + 100, 0, 0));
				desk.handleEvent(new Event(desk, 0, Event.MOUSE_UP, x + 106, y + 200, 0, 0));
			}
		});
		assertEquals(new Point(before.x + 100, before.y + 200), icon("Quattro").m_BoundingBox.getLocation());
		// Moving the icon neither adds nor removes one.
		assertEquals(7, iconCount());
	}

	@Test
	public void applicationAndDocumentIconsOpenInTheOffice() throws Exception
	{
		final DesktopPanel desk = m_display.m_IconPanel;
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				desk.m_cCurrSelIcon = icon("Quattro");
				// Opening an application icon puts its application's class in front of the office
				// panel.
				desk.HandleIconDoubleClick();
			}
		});
		assertEquals("corel.quattro.Quattro", m_display.m_AppPanel.getFrontDocument().getClass().getName());

		// the catalog's "Introduction", intro.wpj in the project's root, opens in the word processor
		final IconScroller catalog = (IconScroller) find((DocumentPanel) find(m_display, DocumentPanel.class), IconScroller.class);
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				catalog.m_SelectedIcon = (DesktopIcon) catalog.m_IconList.elementAt(0);
				// The double click is handed the current time as its timestamp.
				catalog.handleDoubleClick(System.currentTimeMillis());
			}
		});
		assertEquals("corel.wordperfect.WordPerfect", m_display.m_AppPanel.getFrontDocument().getClass().getName());
	}

	@Test
	public void quickClickOnAnotherCatalogIconSelectsIt() throws Exception
	{
		final IconScroller catalog = (IconScroller) find((DocumentPanel) find(m_display, DocumentPanel.class), IconScroller.class);
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				long when = System.currentTimeMillis();
				for (int i = 0; i < 2; i++)
				{
					Rectangle box = ((DesktopIcon) catalog.m_IconList.elementAt(i)).m_BoundingBox;
					int x = box.x + box.width / 2, y = box.y + box.height / 2;
					// The two mouse-downs come 100 ms apart on different icons, so the second is
					// taken as a new selection rather than a double click on the first.
					catalog.handleEvent(new Event(catalog, when + 100 * i, Event.MOUSE_DOWN, x, y, 1, 0));
				}
			}
		});
		assertEquals("Sales Report", catalog.m_SelectedIcon.m_cIconText);
	}

	/** Double-clicks the Preferences icon and returns the dialog that shows. */
	private DeskPrefDlg openPreferences() throws Exception
	{
		final DesktopPanel desk = m_display.m_IconPanel;
		// Sent with invokeLater for the same reason as the Properties dialog: the modal show would
		// block invokeAndWait.
		EventQueue.invokeLater(new Runnable() {
			public void run()
			{
				desk.m_cCurrSelIcon = icon("Preferences");
				desk.HandleIconDoubleClick();
			}
		});
		DeskPrefDlg dlg = null;
		for (int i = 0; i < 50 && dlg == null; i++)
		{
			Thread.sleep(100);
			Window[] windows = Window.getWindows();
			for (int w = 0; w < windows.length; w++)
				if (windows[w] instanceof DeskPrefDlg && windows[w].isShowing())
					dlg = (DeskPrefDlg) windows[w];
		}
		// Fails if no Preferences dialog has shown within the 5 s of polling.
		assertTrue(dlg != null);
		return dlg;
	}

	@Test
	public void preferencesSetTheFontSize() throws Exception
	{
		final DeskPrefDlg prefs = openPreferences();
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				prefs.m_FontSizeCombo.select("20");
				// Choosing in the combo needs its own action event; OK then applies the size and
				// closes the dialog.
				prefs.action(new Event(prefs.m_FontSizeCombo, Event.ACTION_EVENT, "20"), "20");
				prefs.action(new Event(prefs.m_Ok, Event.ACTION_EVENT, "OK"), "OK");
			}
		});
		assertEquals(20, m_display.getFontSize());
		assertTrue(!prefs.isShowing());
	}

	@Test
	public void preferencesSetTheColoursAndShowTheStockTicker() throws Exception
	{
		// Port 0 lets the system choose a free port, which reaches the ticker through the system
		// property; the reader supplies the one quote line it serves.
		QuoteServer quotes = new QuoteServer(0, new StringReader("IBM 120 1/2 -3/8 2200100\n"));
		System.setProperty("corel.stockquote.port", Integer.toString(quotes.getPort()));
		final DeskPrefDlg prefs = openPreferences();
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				// The indices are checked below against the same entries of
				// ColorGrid.DEFAULT_PALETTE.
				prefs.m_colorDesk.onSelect(5);		// a pick in each colour grid
				prefs.m_colorText.onSelect(2);
				// Checkboxes are found by their label, and the text field by the text it shows at
				// first.
				Checkbox display = (Checkbox) findLabelled(prefs, "Display Stock Quotes");
				display.setState(true);
				prefs.action(new Event(display, Event.ACTION_EVENT, Boolean.TRUE), Boolean.TRUE);
				((TextField) findLabelled(prefs, "XYZ.CA")).setText("IBM");
				prefs.action(new Event(prefs.m_Ok, Event.ACTION_EVENT, "OK"), "OK");
			}
		});
		ScrollPanel ticker = (ScrollPanel) m_display.m_TaskBar.getTickerPanel();
		ticker.scrollThread = null;		// ends the ticker's thread
		// A static flag, reset so the loaded state does not carry into the next test.
		ScrollPanel.m_bLoaded = false;
		quotes.close();
		System.clearProperty("corel.stockquote.port");
		assertEquals(ColorGrid.DEFAULT_PALETTE[5], m_display.getBackgroundColor());
		assertEquals(ColorGrid.DEFAULT_PALETTE[2], m_display.getForegroundColor());
		assertTrue(ticker.isShowing());
		// The price "120 1/2" arrives as 120.5, while the change "-3/8" is kept as written.
		assertEquals("[IBM, 120.5, -3/8, 2200100]", ticker.m_StrCurrQuotes);
	}

	@Test
	public void preferencesApplyShowsTheStockTicker() throws Exception
	{
		QuoteServer quotes = new QuoteServer(0, new StringReader("IBM 120 1/2 -3/8 2200100\n"));
		System.setProperty("corel.stockquote.port", Integer.toString(quotes.getPort()));
		final DeskPrefDlg prefs = openPreferences();
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				Checkbox display = (Checkbox) findLabelled(prefs, "Display Stock Quotes");
				display.setState(true);
				prefs.action(new Event(display, Event.ACTION_EVENT, Boolean.TRUE), Boolean.TRUE);
				((TextField) findLabelled(prefs, "XYZ.CA")).setText("IBM");
				// Apply leaves the dialog open, so Cancel closes it once the ticker and quote
				// server have been stopped.
				prefs.action(new Event(prefs.m_Apply, Event.ACTION_EVENT, "Apply"), "Apply");
			}
		});
		ScrollPanel ticker = (ScrollPanel) m_display.m_TaskBar.getTickerPanel();
		// If Apply created no ticker, the null check lets cleanup finish, and the assertion below
		// fails with its message.
		if (ticker != null)
			ticker.scrollThread = null;		// ends the ticker's thread
		ScrollPanel.m_bLoaded = false;
		quotes.close();
		System.clearProperty("corel.stockquote.port");
		EventQueue.invokeAndWait(new Runnable() {
			public void run() { prefs.action(new Event(prefs.m_Cancel, Event.ACTION_EVENT, "Cancel"), "Cancel"); }
		});
		assertTrue("no ticker shows after Apply", ticker != null && ticker.isShowing());
		assertEquals("[IBM, 120.5, -3/8, 2200100]", ticker.m_StrCurrQuotes);
	}

	/**
	 * Matches a Checkbox by its label or a TextField by its current text (&& binds before ||),
	 * depth first like find; returns null when nothing matches.
	 */
	private static Component findLabelled(Container c, String label)
	{
		Component[] kids = c.getComponents();
		for (int i = 0; i < kids.length; i++)
		{
			if (kids[i] instanceof Checkbox && label.equals(((Checkbox) kids[i]).getLabel())
				|| kids[i] instanceof TextField && label.equals(((TextField) kids[i]).getText()))
				return kids[i];
			if (kids[i] instanceof Container)
			{
				Component found = findLabelled((Container) kids[i], label);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
