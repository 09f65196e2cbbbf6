package corel.pim.pcpim;

import corel.af.ui.GifToolImages;
import corel.af.ui.Menu;
import corel.af.ui.PeerlessButton;
import corel.pim.common.interfaces.AddressI;
import corel.pim.common.interfaces.EmailI;
import corel.pim.common.interfaces.EmbeddableI;
import corel.pim.common.interfaces.IPeriodicUpdate;
import corel.pim.common.interfaces.InvokeableI;
import corel.pim.common.interfaces.SendAppointmentI;
import corel.pim.common.misc.ApplicationPanel;
import corel.pim.common.misc.PIMComponentBar;
import corel.pim.common.time.DateTime;
import corel.pim.common.ui.HiRaBtnController;
import corel.pim.common.ui.ImageButton;
import corel.pim.common.ui.ThreeDBorderStyle;
import corel.pim.common.util.CLoadImage;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.util.Date;
import java.util.Vector;

/**
 * Desktop of the appShell . This panel displays the application buttons and
 * ensures that only the selected application is displayed in the main window.
 * Implements IPeriodicUpdate to forward periodic updates to the applications.
 */
public class Desktop extends Panel implements IPeriodicUpdate {

	/** preferred size of the buttons. */
	public static final Dimension iconSize = new Dimension(110, 30);

	/**
	 * May stay null with the no-argument constructor; then frame is null too and loadApplication
	 * fails on it.
	 */
	Screen parent = null;
	RecordDatabase curdata; // is used to populate data for each button.
	HiRaBtnController buttonController; // button controller
	ApplicationPanel menuPanel, mainPanel, helperPanel; // panels the applications are shown in
	/**
	 * -1 means no application is shown; closeCurrentApp and handleMenuEvent check for it.
	 */
	int currentSelection = -1; // selected application index.
	/**
	 * Set to the construction time, so clicks in the first second after creation are ignored as
	 * well.
	 */
	long dateSecond; // time of the last accepted click in milliseconds
	Vector components; // list of the invokeable
	AppFrame frame;
	Image cImage;
	PeerlessButton temp;
	int normalMenuItemCount;

	/** constructor. */
	Desktop() {
		dateSecond = new java.util.Date().getTime();
		initialize();
	}

	/** constructor. */
	Desktop(Screen parent) {
		dateSecond = new java.util.Date().getTime();
		this.parent = parent;
		initialize();
	}

	/**
	 * constructor.
	 * 
	 * @param parent
	 *            Screen parent
	 * @param menuPanel
	 *            ApplicationPanel menuPanel
	 * @param mainPanel
	 *            ApplicationPanel mainPanel
	 * @param helperPanel
	 *            ApplicationPanel helperPanel
	 */
	Desktop(Screen parent, ApplicationPanel menuPanel, ApplicationPanel mainPanel, ApplicationPanel helperPanel) {
		dateSecond = new java.util.Date().getTime();
		this.parent = parent;
		this.menuPanel = menuPanel;
		this.mainPanel = mainPanel;
		this.helperPanel = helperPanel;
		initialize();
	}

	/** This method initializes the Panel. */
	void initialize() {
		ImageButton btn;
		Image img;
		setLayout(new FlowLayout(FlowLayout.CENTER));

		// retrieve parent.
		frame = null;
		if ((parent != null) && (parent.getParentFrame() != null))
			frame = (AppFrame) parent.getParentFrame();

		// One slot per application, all null, so elementAt(buttonID) is valid before any
		// application is launched.
		components = new Vector(ApplicationDatabase.numberOfApplication());
		for (int i = 0; i < ApplicationDatabase.numberOfApplication(); ++i) {
			components.addElement(null);
			curdata = ApplicationDatabase.getApplication(i);
			img = CLoadImage.decodeImage(curdata.getImageName(), this);
			// create image buttons.
			btn = new ImageButton(ThreeDBorderStyle.FLAT_RAISED, false, img, null, curdata.getName(), i);
			btn.setFont(new Font("Helvetica", Font.PLAIN, 12));
			btn.setStyle(1, false);
			btn.resize(iconSize.width, iconSize.height);

			// if controller not initialized initialize one.
			if (buttonController == null)
				buttonController = new HiRaBtnController(btn);
			else
				buttonController.addButton(btn);
			add(btn);
		}
		this.validate();
	}

	/**
	 * When button is pressed display the button image in the main window.
	 * 
	 * @param buttonID
	 *            the id of the button.
	 * @return true if display succeeded.
	 */
	boolean loadApplication(int buttonID) {
		// remember the cursor type and show the wait cursor meanwhile.
		int cursor = frame.getCursorType();
		// The wait cursor is shown while loading; every return path below restores the saved
		// cursor.
		frame.setCursor(Frame.WAIT_CURSOR);
		curdata = ApplicationDatabase.getApplication(buttonID);
		String img = "R0lGODlhFAAUAKIAAP///8DAwICAgACAgAAAgAD/AAAAAAAAACwAAAAAFAAUAAADXhi63L4myimfCSBrHa4zwPAMgNeAwTAUxSqWFhC0rYuZDLpx8Cc/txhGMBz2TjIBURlQHnO/xxOSXIoEJBy1aW1mhcCpQkcEEDAEcafq9apBIsf3g9lxtGOKHg/sJwAAOw";
		cImage = CLoadImage.decodeImage(img, this);
		// Clicking the application already shown does nothing and returns false.
		if (currentSelection != buttonID) {
			EmbeddableI e = null;
			Object component = null;

			// If the Invokeable class did not instantiate before, try to do it now.
			if ((component = components.elementAt(buttonID)) != null || (component = LaunchApplication(buttonID)) != null) {
				// The old application is stopped only once the new one exists, so a failed launch
				// leaves the current one running.
				closeCurrentApp();
				e = null;
				// now LaunchApplication place invoke object in components
				if ((component = components.elementAt(buttonID)) != null) {
					// Adjust the main panel
					setMainPanelSize(getAppMainPanelSize(buttonID));
					// Only EmbeddableI applications get panels, menus and toolbar; a plain
					// InvokeableI is only started, and currentSelection keeps its old value.
					if (component instanceof EmbeddableI) {
						e = (EmbeddableI) component;

						// Add/Remove calendar
						if (curdata.isCalendarShowing())
							parent.addCalendar();
						else
							parent.removeCalendar();
						parent.validate();

						// Load the helper application into the Helper Panel if needed
						if (curdata.hasHelperApp()) {
							// With a helper application, the helper panel goes to the helper
							// instead of to the main application.
							e.start(menuPanel, mainPanel, null);
							e.loadHelper(helperPanel);
						}
						else
							e.start(menuPanel, mainPanel, helperPanel);
						currentSelection = buttonID;
						parent.updateStatusBar("Current Applicaton: " + ApplicationDatabase.getApplication(buttonID).getName());

						PIMComponentBar bar = frame.getComponentBar();
						bar.removeAll();

						// The menu is rebuilt before addMenus, so the bar matches the menu bar
						// even when the application adds nothing.
						frame.cMenu = new Menu(frame.getMenuBar(), frame, 2);

						if (e.addMenus(frame.getMenuBar())) {
							mergeMenuBar(frame.getMenuBar());
							frame.cMenu = new Menu(frame.getMenuBar(), frame, 2);
							// Help is moved to the end, after the separators, so it stays last
							// behind the application's menus.
							this.temp = (PeerlessButton) frame.cMenu.getItem("Help");
							frame.cMenu.removeItem("Help");
							frame.cMenu.addItem("|", null, 1);
							frame.cMenu.addItem("|", null);
							frame.cMenu.addItem("Help", this.temp);
						}
						frame.add(frame.cMenu);
						frame.resetMenu();

						// build toolbar
						bar.addDropDown("Menu", null, "Menu", frame.cMenu, null, 29, GifToolImages.getInstance(), 1, null);
						bar.addButton("Cut", null, "Cut", 6, GifToolImages.getInstance(), 1);
						bar.addButton("Copy", null, "Copy", 5, GifToolImages.getInstance(), 1);
						bar.addButton("Paste", null, "Paste", 22, GifToolImages.getInstance(), 1);
						bar.addButton("Undo", null, "Undo", 35, GifToolImages.getInstance(), 1);
						bar.addButton("Redo", null, "Redo", 25, GifToolImages.getInstance(), 1);
						bar.addItem("|", null);
						bar.addButton("Print", null, "Print", 24, GifToolImages.getInstance(), 1);
						bar.addItem("|", null);
						// The separator is added only when the application put buttons on the bar.
						if (e.addButtons(bar))
							bar.addItem("|", null);
						bar.addButton("Contents", null, "Help", 9, GifToolImages.getInstance(), 1);
						bar.addItem("|", null);
						bar.addButton("Calc", null, "Calculator", cImage, 1);
						// Menu states are set after the toolbar is built, so they apply to its
						// buttons too.
						e.checkMenus(); // initial enabled state
						bar.layout();
						bar.validate();
						bar.repaint();
						frame.canUndo(e.canUndo());
						frame.canCopy(e.canCopy());
						e.startupComplete();
					}
					else {
						((InvokeableI) component).start();
					}
				}
				else {
					frame.setCursor(cursor);
					return (false);
				}
			}
			else {
				// the application could not be launched.
				frame.setCursor(cursor);
				return (false);
			}
		}
		else {
			frame.setCursor(cursor);
			return (false);
		}
		frame.setCursor(cursor);
		return (true);
	}

	/** CleanUp currently open application. */
	private void closeCurrentApp() {
		if (currentSelection != -1) {
			Object component = null;
			// Applications that were never launched have a null slot and are not stopped.
			if ((component = components.elementAt(currentSelection)) != null) {
				InvokeableI inv = ((InvokeableI) component);
				if (inv != null)
					inv.stop();
			}
		}
	}

	/**
	 * Shuts down and releases all applications.
	 */
	public void shutDown() {
		closeCurrentApp();
		// Every launched application is shut down, including the one just stopped.
		for (int i = 0; i < components.size(); ++i) {
			Object component = components.elementAt(i);
			if (component != null) {
				InvokeableI app = ((InvokeableI) component);
				if (app != null)
					app.shutDown();
			}
		}
	}

	/**
	 * Loads the application of the pressed button, unless the click comes
	 * within one second of the last accepted one.
	 */
	@Override
	public boolean action(Event e, Object o) {
		if (e.target instanceof ImageButton) {
			int id = ((ImageButton) e.target).getID();
			long l = new java.util.Date().getTime();
			// prevent quick clicks.
			if ((dateSecond + 1000) > l) {
				buttonController.setSelectedIndex(currentSelection);
				return (false);
			}
			dateSecond = l;
			loadApplication(id);
		}
		else {
			return (false);
		}
		return (true);
	}

	/**
	 * Collects all main menu event then passes onto Invokable child.
	 * 
	 * @return true: if event handled.
	 */
	boolean handleMenuEvent(Event e) {
		if (currentSelection != -1) {
			Object component = null;
			if ((component = components.elementAt(currentSelection)) != null && component instanceof EmbeddableI) {
				// print request from the component bar
				if (e.target instanceof PeerlessButton && ((PeerlessButton) e.target).getAction().equals("Print")) {
					((EmbeddableI) component).printCmd();
					return true;
				}
				return (((EmbeddableI) component).handleMenuEvent(e));
			}
		}
		return (false);
	}

	/**
	 * Loads the application to the buttonID space in components.
	 * 
	 * @param int
	 *            buttonID - button ID
	 * @return Object
	 */
	public Object LaunchApplication(int buttonID) {
		Object retVal = null;
		Class addressClass = null;
		try {
			// If there is no record, getClassName gives an empty name, which ends up here and
			// returns null.
			addressClass = Class.forName(getClassName(buttonID));
		}
		catch (ClassNotFoundException e) {
			return (retVal);
		}

		try {
			retVal = addressClass.newInstance();
		}
		catch (InstantiationException e) {
			return (retVal);
		}
		catch (IllegalAccessException e) {
			return (retVal);
		}

		if (retVal != null) {
			// An object that is not InvokeableI is dropped and not cached, so it is created again
			// on the next attempt.
			if (retVal instanceof InvokeableI) {
				AppFrame f = null;
				if ((parent != null) && (parent.getParentFrame() != null)
						&& (parent.getParentFrame() instanceof AppFrame))
					f = (AppFrame) parent.getParentFrame();
				((InvokeableI) retVal).setParent(f);
				((InvokeableI) retVal).init();
				// Cached only after init, so components never holds an uninitialised application.
				components.setElementAt(retVal, buttonID);
			}
			else {
				retVal = null;
			}
		}
		return (retVal);
	}

	/**
	 * sets the parent screen.
	 * 
	 * @param parent
	 *            Screen
	 * @return void
	 */
	void SetParent(Screen p) {
		parent = p;
	}

	/**
	 * Returns the class name of the application based on button ID.
	 * 
	 * @param buttonID
	 *            - int
	 * @return String
	 */
	String getClassName(int index) {
		RecordDatabase tmpInfo = ApplicationDatabase.getApplication(index);
		if (tmpInfo != null) {
			return tmpInfo.getClassName();
		}
		return "";
	}

	// Merges the application's File, Edit, View and Help menus into the first menus of the bar.
	void mergeMenuBar(MenuBar mb) {
		// Menus 0 to 3 of the bar are the shell's own; only menus added after them are merged.
		// Each merged menu is removed and i moved back so the next one is not skipped.
		for (int i = 4; i < mb.countMenus(); ++i) {
			if (mb.getMenu(i).getLabel().equals("File")) {
				java.awt.Menu menu = mb.getMenu(0);
				// The first item of the target menu is taken out by the merge and put back at the
				// end after a separator.
				MenuItem home = menu.getItem(0);
				while (mb.getMenu(i).countItems() > 0)
					menu.add(mb.getMenu(i).getItem(0));
				menu.add("-");
				menu.add(home);
				mb.remove(i);
				--i;
			}
			else if (mb.getMenu(i).getLabel().equals("Edit")) {
				java.awt.Menu menu = mb.getMenu(1);
				menu.add("-");
				while (mb.getMenu(i).countItems() > 0)
					menu.add(mb.getMenu(i).getItem(0));
				mb.remove(i);
				--i;
			}
			else if (mb.getMenu(i).getLabel().equals("View")) {
				java.awt.Menu menu = mb.getMenu(2);
				MenuItem home = menu.getItem(0);
				while (mb.getMenu(i).countItems() > 0)
					menu.add(mb.getMenu(i).getItem(0));
				menu.add("-");
				menu.add(home);
				mb.remove(i);
				--i;
			}
			else if (mb.getMenu(i).getLabel().equals("Help")) {
				java.awt.Menu menu = mb.getMenu(3);
				MenuItem home = menu.getItem(0);
				// Both calls get item 0, so home and about are the same item.
				MenuItem about = menu.getItem(0);
				while (mb.getMenu(i).countItems() > 0)
					menu.add(mb.getMenu(i).getItem(0));
				menu.add("-");
				menu.add(home);
				menu.add(about);
				mb.remove(i);
				--i;
			}
		}
	}

	/**
	 * Returns the Object using the E-mail application.
	 * 
	 * @return Object
	 */
	public EmailI getEmailApp() {
		int in = ApplicationDatabase.getEmailIndex();
		// The application is launched on demand; a negative index means there is none and null is
		// returned.
		if ((in >= 0) && (components.elementAt(in) == null))
			LaunchApplication(in);

		if (in >= 0) {
			Object component = components.elementAt(in);
			if (component != null && component instanceof EmailI)
				return ((EmailI) component);
		}
		return (null);
	}

	/** Returns the address book */
	public AddressI getAddressBook() {
		int in = ApplicationDatabase.getAddressIndex();
		if ((in >= 0) && (components.elementAt(in) == null))
			LaunchApplication(in);

		if (in >= 0) {
			Object component = components.elementAt(in);
			if (component != null && component instanceof AddressI)
				return ((AddressI) component);
		}
		return (null);
	}

	/**
	 * Returns the appointment interface to Calendar.
	 * 
	 * @return Object
	 */
	public SendAppointmentI getAppointment() {
		int in = ApplicationDatabase.getAppointmentIndex();
		if ((in >= 0) && (components.elementAt(in) == null))
			LaunchApplication(in);

		if (in >= 0) {
			Object component = components.elementAt(in);
			if (component != null && component instanceof SendAppointmentI)
				return ((SendAppointmentI) component);
		}
		return (null);
	}

	/**
	 * Adjust the main panel size.
	 * 
	 * @param size
	 *            as percentage of the total height.
	 */
	void setMainPanelSize(int val) {
		frame.setMainPanelSize(val);
	}

	/**
	 * Get the main panel size for a specified application.
	 * 
	 * @param int
	 *            index - index for application.
	 * @return int percentage for application desired.
	 */
	int getAppMainPanelSize(int index) {
		RecordDatabase tmpInfo = ApplicationDatabase.getApplication(index);
		if (tmpInfo != null) {
			return tmpInfo.getMainWindowSize();
		}
		// An application with no record gets the whole height, 100 percent.
		return (100);
	}

	/**
	 * Remotely initialize selection of the application buttons.
	 * 
	 * @param int
	 *            index - index for application button.
	 */
	public void initApplication(int index) {
		loadApplication(index);
		buttonController.setSelectedIndex(index);
		// currentSelection is taken from the controller, even when loadApplication failed.
		currentSelection = buttonController.getSelectedIndex();
	}

	/**
	 * From IPeriodicUpdate: passes the update on to the applications and the
	 * frame.
	 * 
	 * @return void
	 */
	public void doPeriodicUpdate(DateTime dt) {
		for (int i = 0; i < components.size(); ++i) {
			// Only applications that were launched and implement IPeriodicUpdate get updates.
			if (components.elementAt(i) != null && components.elementAt(i) instanceof IPeriodicUpdate) {
				IPeriodicUpdate app = ((IPeriodicUpdate) components.elementAt(i));
				app.doPeriodicUpdate(dt);
			}
		}

		if (frame != null)
			frame.doPeriodicUpdate(dt);
	}
}
