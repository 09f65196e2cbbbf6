package corel.pim.appointment;

import corel.af.AdvPrintJob;
import corel.af.ui.PeerlessButton;
import corel.pim.common.dbal.AppointmentDoc;
import corel.pim.common.dbal.IAlarm;
import corel.pim.common.dbal.IAppointment;
import corel.pim.common.dbal.IAttendee;
import corel.pim.common.dbal.IEventTemplate;
import corel.pim.common.dbal.VCalendarParser;
import corel.pim.common.interfaces.DefaultDatabase;
import corel.pim.common.interfaces.EmailI;
import corel.pim.common.interfaces.IPeriodicUpdate;
import corel.pim.common.interfaces.SendAppointmentI;
import corel.pim.common.misc.ApplicationPanel;
import corel.pim.common.misc.PIMComponentBar;
import corel.pim.common.misc.PimEmbedable;
import corel.pim.common.time.DateSync;
import corel.pim.common.time.DateTime;
import corel.pim.common.time.FormatDateView;
import corel.pim.common.time.FormatTimeView;
import corel.pim.common.ui.IPIMDialog;
import corel.pim.common.ui.Item;
import corel.pim.common.ui.PIMDialog;
import corel.pim.common.ui.ThreeDBorderStyle;
import corel.pim.common.ui.ThreeDPanel;
import corel.pim.common.util.PrintOutStream;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Vector;

/**
 * Class for the main AppointmentBook calendar object.
 * The calendar is a PIM object that is capable of
 * displaying/editing year, month, week, day and reports of
 * appointments within the AppointmentDoc.
 * The AppointmentBook also supports a Properties pane
 * that allows the user to add/delete/modify Quick Events.
 * It also supports the ability to send appointments via email.
 */
public class AppointmentBook extends PimEmbedable implements IPIMDialog, IPeriodicUpdate, SendAppointmentI {
	/** data of the event dialog when inserting a Quick Event */
	public static final int INSERT_EVENT = 0;
	/** data of the event dialog when editing a Quick Event */
	public static final int EDIT_EVENT = 1;
	/** the internal document */
	AppointmentDoc apptDoc;
	/** the calendar control */
	AppointmentViewer calenderControl;
	/** the template list */
	TemplateList eventControl;

	/** a pointer to the Properties panel */
	ApplicationPanel propertiesPanel;
	/** a pointer to the Main panel */
	ApplicationPanel mainPanel;

	/** the main date */
	DateSync date;
	/** the today date */
	DateSync today;

	/** the index of the active tab */
	int activeTab;
	/** the event img */
	Image templateImage;

	/** the todays button img */
	Image todayImage;
	/** the todays button enablment state */
	boolean todayEnabled = true;
	/** the todays button */
	PeerlessButton todayButton;

	/** the appointment button img */
	Image apptInsertImage;
	/** the appointment button enablment state */
	boolean apptInsertEnabled = true;
	/** the appointment button */
	PeerlessButton apptInsertButton;

	/** the appointment delete img */
	Image apptDeleteImage;
	/** the appointment delete enablment state */
	boolean apptDeleteEnabled = false;
	/** the appointment delete button */
	PeerlessButton apptDeleteButton;

	/** the appointment edit img */
	Image apptEditImage;
	/** the appointment edit enablement state */
	boolean apptEditEnabled = false;
	/** the appointment edit button */
	PeerlessButton apptEditButton;

	/** the repeating edit img */
	Image rcrrEditImage;
	/** the repeating edit enablement state */
	boolean rcrrEditEnabled = false;
	/** the repeating edit button */
	PeerlessButton rcrrEditButton;

	/** the repeating insert img */
	Image rcrrInsertImage;
	/** the repeating insert enablement state */
	boolean rcrrInsertEnabled = false;
	/** the repeating insert button */
	PeerlessButton rcrrInsertButton;

	/** the repeating delete img */
	Image rcrrDeleteImage;
	/** the repeating delete enablement state */
	boolean rcrrDeleteEnabled = false;
	/** the repeating delete button */
	PeerlessButton rcrrDeleteButton;

	/** the report button img */
	Image toggleImage;
	/** the report button enablement state */
	boolean reportEnabled = true;
	/** the report button pressed state */
	boolean reportPressed = false;
	/** the report button */
	PeerlessButton reportButton;

	/** the send button img */
	Image sendImage;
	/** the send button enablment state */
	boolean sendEnabled = true;
	/** the send button */
	PeerlessButton sendButton;

	/** the Event Edit dialog enablement state */
	boolean eventEditEnabled = false;
	/** the Event Delete enablement state */
	boolean eventDeleteEnabled = false;

	/** the print enablement state */
	boolean printEnabled = true;

	/** a pool of active alarm dialogs */
	Vector alarmDialogs = new Vector();

	/** the event dialog */
	PIMDialog eventDialog;
	/** the event panel */
	EventProp eventPanel;
	/** the event item that is being edited */
	Item eventItem;

	/** the accept appointment dialog */
	PIMDialog acceptDialog;
	/** the id of the email being accepted */
	Long emailID;

	/** the apply appointment dialog */
	PIMDialog applyDialog;

	/** the cursor to restore, or -1 if none */
	int oldCursor = -1;

	/**
	 * Starts the Calendar, adding its components to the given panels.
	 * @param propertiesPanel the properties panel
	 * @param mainPanel the main panel
	 * @param paletteFactory ignored
	 */
	public void start(ApplicationPanel propertiesPanel, ApplicationPanel mainPanel, ApplicationPanel paletteFactory) {
		// The wait cursor set here is undone by restoreCursor at the end of start, which puts back
		// the cursor saved by this call.
		setCursor(Frame.WAIT_CURSOR);
		// set the component fields
		this.propertiesPanel = propertiesPanel;
		this.mainPanel = mainPanel;
		// add the calendar component
		if (this.mainPanel != null) {
			// The viewer gets the shared date and today objects, the document and the tab index
			// saved by the last stop, so reopening returns to the tab that was active before.
			calenderControl = new AppointmentViewer(
				date, today, apptDoc, this, activeTab);
			this.mainPanel.addComponent(calenderControl);
		}
		// add the template component
		if (this.propertiesPanel != null) {
			// The template list is built only when a properties panel is given, so eventControl
			// stays null when it is not.
			eventControl = new TemplateList(this);
			Container container = new ThreeDPanel(ThreeDBorderStyle.INSET);
			container.setLayout(new BorderLayout());
			container.add("Center", eventControl);
			this.propertiesPanel.addComponent(container);
			// Each stored Quick Event becomes a list item whose user data is the template itself;
			// editEvent and deleteEvent read the template back from that user data.
			IEventTemplate[] templates = this.apptDoc.getEventTemplates();
			for (int i = 0; i < templates.length; i++) {
				Item item = new Item(templates[i].getName(), 0, templateImage);
				item.setUserData(templates[i]);
				eventControl.addItem(item, 0);
			}
			// Edit and delete for Quick Events are enabled only when at least one template exists,
			// so an empty list leaves them disabled.
			if (templates.length > 0) {
				enableEvent(true);
			}
		}
		restoreCursor();
	}

	/**
	 * Stops the Calendar, removing its components.
	 */
	public void stop() {
		// if un-running remove the components
		if (propertiesPanel != null) {
			// Both panels are emptied before the references are dropped.
			propertiesPanel.removeComponent();
		}
		if (this.mainPanel != null) {
			this.mainPanel.removeComponent();
		}
		eventControl = null;
		// The active tab is read before the viewer is dropped, so the next start can create the
		// viewer on the same tab.
		activeTab = calenderControl.getActiveTab();
		calenderControl = null;
	}

	/**
	 * Initializes the dates, the document and the images.
	 */
	public void init() {
		// The wait cursor is paired with the restoreCursor call at the end of init.
		setCursor(Frame.WAIT_CURSOR);
		// get the current and todays date
		date = getSelectedDate();
		today = getTodaysDate();
		// get the default database for this PIM
		DefaultDatabase database = getDatabase();
		// create the document
		try {
			// If the document constructor throws, the error is shown and init fails, so the desktop
			// neither keeps nor starts a calendar without its document.
			apptDoc = new AppointmentDoc(date, database);
		} catch (Exception e) {
			restoreCursor();
			PIMDialog.messageBox("Error", "Cannot open the calendar data!",
				null, getFrame(), null);
			throw new RuntimeException("calendar document not created: " + e);
		}
		// load the images
		templateImage = decodeImage("R0lGODlhEAAQAKIAAP///4CAgAD///8AMwAAAAAAAAAAAAAAACH5BAkIAAMALAAAAAAQABAAAANCODrUvnCRAEAgMbqXFa1gN1BbE2QkCE4RQFiC6p6LW30fWxOx9c0YhU0liOmEF5lgEqxdShdRYEptZkrWKy6rKWUSADs");
		todayImage = decodeImage("R0lGODlhFAAUALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////ywAAAAAFAAUAAAEVvDISaulIN8LTpffNmniloVlqo5e271thRxzTd92BTx7z/+oycNALBqJs8pjyWwyk5Sh1DCVQoXO7OMqeSS8VSqVe1h+tUsy+CuuqtFNMmJOr9dX+HwEADs");
		apptInsertImage = decodeImage("R0lGODlhFAAUALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////ywAAAAAFAAUAAAEV/DISaudjN2NNbdZ6H2SmJHViaYacLjwuyEHbdc4XSEP0P++4MVALBqLOspjyWwyk5OHQUqdWh9QiXO7zB4eCXB17F2GuV2LOHy9ltFNL2JOr9dX+PwhAgA7");
		apptDeleteImage = decodeImage("R0lGODlhFAAUALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////ywAAAAAFAAUAAAEU/DISau9OOsbut+T94FkBhxniq5nhRxvDM9yBTx3ju9t9RjAoBD48j2OyOSxSPk5DU8nc6KsLi2PRDYKhU4lR6316tNqu9HvYaxUI97weLxEL0UAADs");
		apptEditImage = decodeImage("R0lGODlhFAAUAKIAAP///8DAwICAgACAgP8AAIAAAAAAAAAAACwAAAAAFAAUAAADaxi63FsuMkAIMwHrzCmBihCI5Gh6oLKtGRqknAHItAsDeJ4LVSHAAZ1OYDAUAKIGYMBs/gyCAdIhxPmG1OVSytROlTipV/ydaLtoXNJMABS4XHWWEq7LwW0C3LteVP99IQKDhIWEEoiJig4JADs");
		rcrrInsertImage = decodeImage("R0lGODlhFAAUALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////ywAAAAAFAAUAAAEV/DISaudjN2NNbdZ6H2SmJHViaYacLjwuyEHbdc4XSEP0P++4MVALBqLOspjyWwyk5OHQUqdWh9QiXO7zB4eCXB17F2GuV2LOHy9ltFNL2JOr9dX+PwhAgA7");
		rcrrDeleteImage = decodeImage("R0lGODlhFAAUALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////ywAAAAAFAAUAAAEU/DISau9OOsbut+T94FkBhxniq5nhRxvDM9yBTx3ju9t9RjAoBD48j2OyOSxSPk5DU8nc6KsLi2PRDYKhU4lR6316tNqu9HvYaxUI97weLxEL0UAADs");
		rcrrEditImage = decodeImage("R0lGODlhFAAUAKIAAP///8DAwICAgACAgP8AAIAAAAAAAAAAACwAAAAAFAAUAAADaxi63FsuMkAIMwHrzCmBihCI5Gh6oLKtGRqknAHItAsDeJ4LVSHAAZ1OYDAUAKIGYMBs/gyCAdIhxPmG1OVSytROlTipV/ydaLtoXNJMABS4XHWWEq7LwW0C3LteVP99IQKDhIWEEoiJig4JADs");
		toggleImage = decodeImage("R0lGODlhFAAUALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////ywAAAAAFAAUAAAEWvDISau9OOstgf+gBjxkSQIUqh4j8zCwi0rIUd+jWc7dM6qvV8xHeRiOx5yOONGxgjFZ0WA0KnW8gxPEzVaphkN4bLMsz7XKdw1+pItn3XuCqNvvd45+z9dEAAA7");
		sendImage = decodeImage("R0lGODlhFAAUAKIAAP///8DAwAAA/wAAgAAAAAAAAAAAAAAAACwAAAAAFAAUAAADVxi63P5sDEjDENNJu6UUmDZdI2iGUVmeYKZ04cW679h5baWhDeH/QAmQQQAUAchkskggIo/K59MpjUKbiyvUeKUev1Wsgqn0lY3EbXQpDgDf8LZuTlckAAA7");
		restoreCursor();
	}

	/**
	 * Adds the calendar menus to the menu bar.
	 * @param menubar the menu bar
	 * @return true if you handled the menu
	 */
	public boolean addMenus(MenuBar menubar) {
		// The labels below must match the titles tested in handleMenuEvent and the names passed to
		// enableBarItem and disableBarItem, including the spelling "Properites".
		MenuItem submenu = null;
		Menu m = new Menu("File");
		m.add(new MenuItem("Send"));
		menubar.add(m);
		m = new Menu("Edit");
		submenu = new MenuItem("Delete Appointment");
		// Each item's enablement is read from the stored flags, so a rebuilt menu shows the state
		// set by the last enable call.
		submenu.enable(apptDeleteEnabled);
		m.add(submenu);
		submenu = new MenuItem("Delete Recurring Appointment");
		submenu.enable(rcrrDeleteEnabled);
		m.add(submenu);
		submenu = new MenuItem("Delete Quick Event");
		submenu.enable(eventDeleteEnabled);
		m.add(submenu);
		m.addSeparator();
		submenu = new MenuItem("Appointment Properties...");
		submenu.enable(apptEditEnabled);
		m.add(submenu);
		submenu = new MenuItem("Recurring Properites...");
		submenu.enable(rcrrEditEnabled);
		m.add(submenu);
		submenu = new MenuItem("Quick Event Properites...");
		submenu.enable(eventEditEnabled);
		m.add(submenu);
		menubar.add(m);
		m = new Menu("View");
		m.add(new MenuItem("Day"));
		m.add(new MenuItem("Week"));
		m.add(new MenuItem("Month"));
		m.add(new MenuItem("Year"));
		menubar.add(m);
		m = new Menu("Insert");
		submenu = new MenuItem("Appointment...");
		submenu.enable(apptInsertEnabled);
		m.add(submenu);
		submenu = new MenuItem("Recurring Appointment...");
		submenu.enable(rcrrInsertEnabled);
		m.add(submenu);
		// Insert Quick Event has no enablement flag and is always enabled.
		m.add(new MenuItem("Quick Event..."));
		menubar.add(m);
		return true;
	}

	/**
	 * If and where to add buttons.
	 * @param cbar the too bar to add buttons to
	 * @return true if you handled the bar
	 */
	public boolean addButtons(PIMComponentBar cbar) {
		// The action string of each button must match a title tested in handleMenuEvent.
		todayButton = new PeerlessButton(
			"Go To Today",
			null,
			"Go To Today",
			todayImage,
			1);
		// The enablement of each button is copied from the stored flags, so buttons that are
		// recreated keep the last state.
		todayButton.enable(todayEnabled);
		apptInsertButton = new PeerlessButton(
			"Appointment...",
			null,
			"Insert Appointment",
			apptInsertImage,
			1);
		apptInsertButton.enable(apptInsertEnabled);
		apptEditButton = new PeerlessButton(
			"Appointment Properties...",
			null,
			"Edit Appointment Properties",
			apptEditImage,
			1);
		apptEditButton.enable(apptEditEnabled);
		apptDeleteButton = new PeerlessButton(
			"Delete Appointment",
			null,
			"Delete Appointment",
			apptDeleteImage,
			1);
		apptDeleteButton.enable(apptDeleteEnabled);

		reportButton = new PeerlessButton(
			"Toggle Report View",
			null,
			"Toggle Report/Calendar View",
			toggleImage,
			1);
		reportButton.enable(reportEnabled);
		// The toggle state is restored from reportPressed, which setReport keeps up to date.
		reportButton.setToggled(reportPressed);

		sendButton = new PeerlessButton(
			"Send",
			null,
			"Send",
			sendImage,
			1);
		sendButton.enable(sendEnabled);

		// The order of the calls sets the order on the bar, with separators grouping today, the
		// appointment actions, the report toggle and send.
		cbar.addNewButton(todayButton);
		cbar.addSeparator();
		cbar.addNewButton(apptInsertButton);
		cbar.addNewButton(apptDeleteButton);
		cbar.addNewButton(apptEditButton);
		cbar.addSeparator();
		cbar.addNewButton(reportButton);
		cbar.addSeparator();
		cbar.addNewButton(sendButton);
		return true;
	}

	/**
	 * Checks to disable menu items.
	 */
	public void checkMenus() {
		// Cut, copy, paste, undo and redo are always disabled while the calendar is shown.
		disableBarItem("Cut");
		disableBarItem("Copy");
		disableBarItem("Paste");
		disableBarItem("Undo");
		disableBarItem("Redo");
	}

	/**
	 * Handles custom menus and buttons that we implement.
	 * @param event the event
	 * @return true if you handled the menu
	 */
	public boolean handleMenuEvent(Event event) {
		// Only PeerlessButton targets are handled, and they are dispatched by exact string
		// comparison of their action.
		if (event.target instanceof PeerlessButton) {
			String title = ((PeerlessButton) event.target).getAction();
			if (title != null) {
				if (title.equals("Appointment...")) {
					calenderControl.apptInsertAppt();
				} else if (title.equals("Delete Appointment")) {
					calenderControl.apptDeleteAppt();
				} else if (title.equals("Appointment Properties...")) {
					calenderControl.apptEditAppt();
				} else if (title.equals("Recurring Appointment...")) {
					calenderControl.rcrrInsertAppt();
				} else if (title.equals("Delete Recurring Appointment")) {
					calenderControl.rcrrDeleteAppt();
				} else if (title.equals("Recurring Properites...")) {
					calenderControl.rcrrEditAppt();
				} else if (title.equals("Send")) {
					sendAppt();
				} else if (title.equals("Toggle Report View")) {
					// The button's toggle state is flipped here before the viewer switches views,
					// so the two stay in step.
					reportButton.setToggled(!reportButton.isToggled());
					calenderControl.toggleReportView();
				} else if (title.equals("Quick Event...")) {
					insertEvent();
				} else if (title.equals("Delete Quick Event")) {
					deleteEvent();
				} else if (title.equals("Quick Event Properites...")) {
					editEvent();
				} else if (title.equals("Contents")) {
					invokeHelp("help/common/commonhlp.htm");
				} else if (title.equals("Go To Today")) {
					// Copying today into the shared date moves every view that holds this
					// DateSync.
					date.setDateFrom(today);
				} else if (title.equals("Day")) {
					calenderControl.selectDayView();
				} else if (title.equals("Week")) {
					calenderControl.selectWeekView();
				} else if (title.equals("Month")) {
					calenderControl.selectMonthView();
				} else if (title.equals("Year")) {
					calenderControl.selectYearView();
				} else {
					// Unknown titles return false so that the caller can handle them.
					return false;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Creates the Quick Event dialog with its frequency, alarm
	 * and duration choices.
	 * @param title the title of the dialog
	 * @param data the data for the dialog
	 * @return a new PIMDialog
	 */
	protected PIMDialog createEventDialog(String title, Object data) {
		// create the dialog
		PIMDialog dialog = new PIMDialog(
			title,
			null,
			getFrame(),
			this,
			data,
			true);
		// create the event stuff
		eventPanel = new EventProp();
		// "New Event" is the default name; editEvent replaces it with the template's own name.
		eventPanel.setName("New Event");
		// add frequency combo items
		for (int i = 0; i < ConstEventTemplate.freqStrings.length; i++) {
			eventPanel.addFrequency(ConstEventTemplate.freqStrings[i]);
		}
		// The combos are filled from the ConstEventTemplate arrays and default to index 0;
		// templates store indexes into these same arrays.
		eventPanel.selectFrequency(0);
		// add alarm combo items
		for (int i = 0; i < ConstEventTemplate.alrmStrings.length; i++) {
			eventPanel.addAlarm(ConstEventTemplate.alrmStrings[i]);
		}
		eventPanel.selectAlarm(0);
		// add duration combo items
		for (int i = 0; i < ConstEventTemplate.durStrings.length; i++) {
			eventPanel.addDuration(ConstEventTemplate.durStrings[i]);
		}
		eventPanel.selectDuration(0);
		// add everything to the dialog
		dialog.add("Center", eventPanel);
		// add the default buttons (ok, cancel, help)
		dialog.addDefaultButton(4);
		// Button ids 4, 1 and 7 are handled in dialogAction: 4 saves, 1 discards and 7 opens help.
		dialog.addDefaultButton(1);
		dialog.addDefaultButton(7);
		return dialog;
	}

	/**
	 * Creates the insert Event dialog and shows it.
	 */
	protected void insertEvent() {
		// Only one Quick Event dialog can exist at a time; eventDialog is cleared in dialogAction
		// when it closes.
		if (eventDialog == null) {
			setCursor(Frame.WAIT_CURSOR);
			// create the dialog
			eventDialog = createEventDialog("Insert Quick Event", new Integer(INSERT_EVENT));
			restoreCursor();
			// show centered
			eventDialog.showCentered();
		}
	}

	/**
	 * Creates the edit Event dialog for the selected Event and shows it.
	 */
	protected void editEvent() {
		// get the first selected item
		Item[] items = eventControl.getSelectedItems();
		// Only the first selected item is edited, and nothing happens while another Quick Event
		// dialog is open.
		if (items.length > 0 && eventDialog == null) {
			setCursor(Frame.WAIT_CURSOR);
			eventItem = items[0];
			// get the event
			IEventTemplate event = (IEventTemplate) eventItem.getUserData();
			eventDialog = createEventDialog(
				"Edit Quick Event",
				new Integer(EDIT_EVENT));
			// set the fields
			eventPanel.setName(event.getName());
			// Frequency, alarm and duration are stored as combo indexes and are selected directly.
			eventPanel.selectFrequency(event.getFrequency());
			eventPanel.selectAlarm(event.getAlarm());
			eventPanel.selectDuration(event.getDuration());
			eventPanel.setDefaultText(event.getSummary());
			restoreCursor();
			// show centered
			eventDialog.showCentered();
		}
	}

	/**
	 * Deletes the selected Event.
	 */
	protected void deleteEvent() {
		Item[] items = eventControl.getSelectedItems();
		// Only the first selected item is deleted, and it is removed from both the list and the
		// document.
		if (items.length > 0) {
			IEventTemplate event = (IEventTemplate) items[0].getUserData();
			// remove the event
			eventControl.removeItem(items[0]);
			// remove it from the document
			apptDoc.deleteEventTemplate(event);
		}
		// check for disableding
		if (eventControl.getItemCount() == 0) {
			// The edit and delete actions are disabled once the last Quick Event is gone.
			enableEvent(false);
		}
	}

	/**
	 * Called from a dialog when a button is clicked.
	 * The data of the event dialog is one of:
	 * <OL>
	 * <LI>INSERT_EVENT - 0 - Insert New Quick Event
	 * <LI>EDIT_EVENT - 1 - Edit Quick Event
	 * </OL>
	 * @param dialog the dialog calling the action
	 * @param data the data associated with the dialog
	 * @param title the title of the dialog calling the action
	 * @param id the id (button id) for the action event
	 * @return true if you handled the action
	 */
	public boolean dialogAction(PIMDialog dialog, Object data, String title, int id) {
		// check for the event dialog
		if (dialog == eventDialog) {
			// Cancel clears all three references so that a new Quick Event dialog can be opened.
			if (id == 1) {
				// clear the dialog objects
				eventItem = null;
				eventPanel = null;
				eventDialog = null;
				return true;
			} else if (id == 4) {
				// An empty name is rejected with a message; the method returns before clearing
				// eventDialog, so this dialog stays the active one.
				if (eventPanel.getName().length() == 0) {
					// message box
					PIMDialog.messageBox(
						"Error",
						"Quick Event must have a Name.",
						null,
						getFrame(),
						null);
					return false;
				} else if (data instanceof Integer) {
					// hide the dialog
					dialog.hide();
					// The data is the INSERT_EVENT or EDIT_EVENT value passed to
					// createEventDialog.
					int which = ((Integer) data).intValue();
					// check for insert
					if (which == INSERT_EVENT || which == EDIT_EVENT) {
						IEventTemplate template = null;
						if (which == INSERT_EVENT) {
							// create the template
							template = apptDoc.createEventTemplate();
						} else {
							// Edit writes into the same template object that the list item holds,
							// so only the item label needs refreshing.
							template = (IEventTemplate) eventItem.getUserData();
						}
						// set the fields
						template.setName(eventPanel.getName());
						template.setSummary(eventPanel.getDefaultText());
						template.setFrequency(eventPanel.getFrequency());
						template.setAlarm(eventPanel.getAlarm());
						template.setDuration(eventPanel.getDuration());
						if (which == INSERT_EVENT) {
							// add the item
							Item item =
								new Item(
									template.getName(),
									0,
									templateImage);
							item.setUserData(template);
							eventControl.addItem(item, 0);
							// enable if there is at least one
							if (eventControl.getItemCount() >= 1) {
								// Adding a template always enables the Quick Event edit and delete
								// actions.
								enableEvent(true);
							}
						} else {
							eventItem.setLabel(eventPanel.getName());
						}
					}
				}
				// The references are cleared on every save path, including when data is not an
				// Integer.
				eventItem = null;
				eventPanel = null;
				eventDialog = null;
				return true;
			} else if (id == 7) {
				invokeHelp("help/calendar/dialogs/cad00000.htm");
			}
		} else if (alarmDialogs.contains(dialog)) {
			// Alarm dialog id 102 removes the alarm from the appointment and id 101 snoozes it;
			// both drop the dialog from the pool.
			if (id == 102) {
				((IAppointment)data).deleteAlarm();
				alarmDialogs.removeElement(dialog);
				return true;
			} else if (id == 101) {
				AlrmPopUpDlg alrmDlg = (AlrmPopUpDlg)dialog;
				IAlarm alarm = ((IAppointment)data).getAlarm();
				// double check
				if (alarm != null) {
					// increment the time
					alarm.setRunTimeLong(alarm.getRunTimeLong() +
						alrmDlg.getSnoozeTime());
					// get the repeat count
					int repeat = alarm.getRepeatCount();
					// The repeat count is decreased but never below zero; at zero,
					// doPeriodicUpdate offers a snooze of 0.
					if (repeat > 0) {
						// decrement by one
						alarm.setRepeatCount(repeat - 1);
					}
					// Clearing the done flag lets checkForAlarms report this alarm again at its
					// new run time.
					alarm.setDone(false);
				}
				alarmDialogs.removeElement(dialog);
				return true;
			} else if (id == 7) {
				invokeHelp("help/calendar/dialogs/cad00011.htm");
			}
		} else if (dialog == acceptDialog) {
			// Cancel on the accept dialog deletes the appointment that was imported for it.
			if (id == 1) {
				IAppointment appointment = (IAppointment)data;
				// delete the appt
				apptDoc.deleteAppointment(appointment);
				emailID = null;
				acceptDialog = null;
				return true;
			} else if (id == 101 || id == 102) {
				IAppointment alreadyExists = null;
				IAppointment me = (IAppointment)data;
				IAppointment[] appts =
					apptDoc.getAppointmentsWithUID(me.getUID());
				// This looks for another appointment with the same UID; if there are several, the
				// last one found is kept.
				for (int i = 0; i < appts.length; i++) {
					if (!me.equals(appts[i])) {
						alreadyExists = appts[i];
					}
				}
				// get the email interface
				EmailI email = null;
				// get the attendess list and find self
				IAttendee[] attendees = me.getAttendees();
				IAttendee attendee = null;
				email = getEmailApp();
				String selfEMail = email.getMyEmailAddress();
				// The user's own attendee entry is found by exact email match, and the last match
				// wins.
				for (int i = 0; i < attendees.length; i++) {
					if (selfEMail.equals(attendees[i].getEMail())) {
						attendee = attendees[i];
					}
				}
				if (attendee != null) {
					// make it accept/decline
					if (id == 101) {
						// Accept sets status 3 and Decline sets status 4 on the user's own
						// attendee before the reply is exported.
						attendee.setStatus(3);
					} else {
						attendee.setStatus(4);
					}
				}
				// create the vCalendar
				VCalendarParser vcp = new VCalendarParser();
				ByteArrayOutputStream baos = vcp.exportvCalendar(me);
				// send the object back
				StringBuffer replySubject = new StringBuffer(email.getMyRealName());
				if (id == 101) {
					replySubject.append(" ACCEPTED");
				} else {
					replySubject.append(" DECLINED");
				}
				// After the reply is sent, accepting removes the older copy with the same UID,
				// while declining removes the new copy only when no older copy exists. A decline
				// that finds an older copy deletes nothing.
				email.sendAppointmentReply(
					baos,
					"Appointment.vcs",
					"",
					replySubject.toString(),
					emailID);
				// an appointment with the same uid already exists
				if (alreadyExists != null && id == 101) {
					// delete the old one
					apptDoc.deleteAppointment(alreadyExists);
					// reset the date
					apptDoc.updateAll(null);
				// delete this one on a declined invite
				} else if (alreadyExists == null && id == 102) {
					// delete this one
					apptDoc.deleteAppointment(me);
					// reset the date
					apptDoc.updateAll(null);
				}
				// The email id is kept only while the accept dialog is open.
				emailID = null;
				acceptDialog = null;
				return true;
			} else if (id == 7) {
				invokeHelp("help/calendar/dialogs/cad00010.htm");
			}
		} else if (dialog == applyDialog) {
			// Cancel on the apply dialog deletes the imported appointment and refreshes the
			// document.
			if (id == 1) {
				IAppointment appointment = (IAppointment)data;
				// delete the appt
				apptDoc.deleteAppointment(appointment);
				// reset the date
				apptDoc.updateAll(null);
				applyDialog = null;
				return true;
			} else if (id == 103) {
				IAppointment alreadyExists = null;
				IAppointment me = (IAppointment)data;
				IAppointment[] appts =
					apptDoc.getAppointmentsWithUID(me.getUID());
				// If another appointment with the same UID exists, that older copy is deleted and
				// the document is refreshed.
				for (int i = 0; i < appts.length; i++) {
					if (!me.equals(appts[i])) {
						alreadyExists = appts[i];
					}
				}
				if (alreadyExists != null) {
					// delete it
					apptDoc.deleteAppointment(alreadyExists);
					// reset the date
					apptDoc.updateAll(null);
				}
				applyDialog = null;
				return true;
			} else if (id == 7) {
				invokeHelp("help/calendar/dialogs/cad00010.htm");
			}
		}
		return false;
	}

	/**
	 * @param enabled the enablement state
	 */
	public void enableDelete(boolean enabled) {
		// The flag is stored so that menus and buttons built later reflect it.
		apptDeleteEnabled = enabled;
		if (enabled == false) {
			disableBarItem("Delete Appointment");
		} else {
			enableBarItem("Delete Appointment");
		}
	}

	/**
	 * @param enabled the enablement state
	 */
	public void enableEdit(boolean enabled) {
		apptEditEnabled = enabled;
		if (enabled == false) {
			disableBarItem("Appointment Properties...");
		} else {
			enableBarItem("Appointment Properties...");
		}
	}

	/**
	 * @param state the state
	 */
	public void setReport(boolean state) {
		reportPressed = state;
		// reportButton must already exist, so setReport depends on addButtons having run.
		reportButton.setToggled(reportPressed);
	}

	/**
	 * @param enabled the enablement state
	 */
	public void enableEvent(boolean enabled) {
		// Quick Event edit and delete are always enabled or disabled together.
		eventEditEnabled = enabled;
		eventDeleteEnabled = enabled;
		if (enabled == false) {
			disableBarItem("Quick Event Properites...");
			disableBarItem("Delete Quick Event");
		} else {
			enableBarItem("Quick Event Properites...");
			enableBarItem("Delete Quick Event");
		}
	}

	/**
	 * @param enabled the enablement state
	 */
	public void enableReport(boolean enabled) {
		reportEnabled = enabled;
		if (enabled == false) {
			disableBarItem("Toggle Report View");
		} else {
			enableBarItem("Toggle Report View");
		}
	}

	/**
	 * @param enabled the enablement state
	 */
	public void enablePrint(boolean enabled) {
		printEnabled = enabled;
		if (printEnabled == false) {
			disableBarItem("Print");
		} else {
			enableBarItem("Print");
		}
	}

	/**
	 * @param enabled the enablement state
	 */
	public void enableSend(boolean enabled) {
		sendEnabled = enabled;
		if (sendEnabled == false) {
			disableBarItem("Send");
		} else {
			enableBarItem("Send");
		}
	}

	/**
	 * @param os the outputstream
	 * @param pj the job
	 */
	public void print(PrintOutStream os, AdvPrintJob pj) {
		calenderControl.print(os, pj);
	}

	/**
	 * Sends an IPeriodicUpdate message by checking for alarms
	 * and displaying the dialogs.
	 * @param dateTime - The DateTime to use for the update
	 */
	public void doPeriodicUpdate(DateTime dateTime) {
		// create the formattor for the string
		FormatTimeView ftv = new FormatTimeView(null, "h:mmt=AM,PM");
		// These patterns produce the header, for example "Alarm for 9:30AM Mon, Jan 5, 2004".
		FormatDateView fdv = new FormatDateView(null, "ddd, MMM d, yyyy");
		// get all of the alarms
		IAlarm[] alarms = apptDoc.checkForAlarms(dateTime);
		// show a dialog for each alarm
		for (int i = 0; i < alarms.length; i++) {
			// Each due alarm gets its own dialog, tracked in alarmDialogs so that dialogAction can
			// tell which pool member sent the button.
			IAlarm alarm = alarms[i];
			IAppointment appt = alarm.getAppointment();
			// create the time and date string
			DateTime startTime = appt.getStartDate();
			ftv.setTime(startTime);
			fdv.setDate(startTime);
			String headerString = "Alarm for " +
				ftv.toString() +
				" " +
				fdv.toString();
			// create the alarm dialog
			AlrmPopUpDlg dialog = new AlrmPopUpDlg(
				headerString,
				null,
				getFrame(),
				this,
				appt,
				false);
			// add this dialog to the vector
			alarmDialogs.addElement(dialog);
			// set the message
			dialog.setMessage(alarm.getMessage());
			// set the snooze info
			if (alarm.getRepeatCount() > 0) {
				// A snooze is offered only while repeats remain; otherwise the snooze time shown
				// is 0.
				dialog.setSnoozeTime(alarm.getSnoozeTimeLong());
			} else {
				dialog.setSnoozeTime(0L);
			}
			// set the description
			dialog.setDescription(appt.getSummary());
			// set the location
			dialog.setLocation(appt.getLocation());
			// show cented
			dialog.showCentered();
		}
	}

	/**
	 * Creates the dialog used for apply/accepting an appointment.
	 * @param title the title of the dialog
	 * @param apt the appointment shown by the dialog
	 * @param to the to field
	 * @param from the from field
	 * @return a properly setup PIMDialog
	 */
	private PIMDialog createAcceptApplyDialog(String title, IAppointment apt, String to, String from) {
		// construct the dialog
		PIMDialog dialog = new PIMDialog(
			title,
			null,
			getFrame(),
			this,
			apt,
			true);
		// create the panel
		ApptDialog adp = new ApptDialog();
		// set the fields
		adp.setTo(to);
		adp.setFrom(from);
		// The dialog shows the imported appointment's start, end, summary and location.
		adp.setStartDateLong(apt.getStartDateLong());
		adp.setEndDateLong(apt.getEndDateLong());
		adp.setSummary(apt.getSummary());
		adp.setLocation(apt.getLocation());
		adp.setSummary(apt.getSummary());
		adp.setLocation(apt.getLocation());
		// add the panel
		dialog.add("Center", adp);
		return dialog;
	}

	/**
	 * Sets a accecpt apptointment via email.
	 * @param stream the vCalendar stream
	 * @param name the name of the attachment
	 * @param to the to field
	 * @param from the from field
	 * @param uid the id of the email that sent the vCal
	 */
	public void setNewAppointment(ByteArrayInputStream stream, String name, String to, String from, Long uid) {
		// create the parser
		VCalendarParser parser = new VCalendarParser();
		// read in the appointment
		IAppointment appointment = null;
		// When parsing fails, a message is shown and the method returns before the cursor changes
		// and before emailID is set.
		try {
			appointment = parser.importvCalendar(apptDoc, stream);
		} catch (Exception e) {
			PIMDialog.messageBox("Error", "Bad vCalendar Format!",
				null, getFrame(), null);
			return;
		}
		setCursor(Frame.WAIT_CURSOR);
		// create the dialog
		this.emailID = uid;
		// emailID is kept so that the accept or decline reply can reference the original email.
		acceptDialog =
			createAcceptApplyDialog("Accept New Appointment", appointment, to, from);
		// add a button for accepting
		acceptDialog.addButton("Accept", 101);
		// add a button for decline
		acceptDialog.addButton("Decline", 102);
		// Id 1 cancels and id 7 opens help, as handled in dialogAction next to the Accept (101)
		// and Decline (102) buttons.
		acceptDialog.addDefaultButton(1);
		acceptDialog.addDefaultButton(7);
		restoreCursor();
		acceptDialog.showCentered();
	}

	/**
	 * Sets a apply an apptointment via email.
	 * @param stream the vCalendar stream
	 * @param name the name of the attachment
	 * @param to the to field
	 * @param from the from field
	 */
	public void applyAppointment(ByteArrayInputStream stream, String name, String to, String from) {
		// create the parser
		VCalendarParser parser = new VCalendarParser();
		// read in the appointment
		IAppointment appointment = null;
		try {
			// When parsing fails, a message is shown and the method returns before the cursor
			// changes.
			appointment = parser.importvCalendar(apptDoc, stream);
		} catch (Exception e) {
			PIMDialog.messageBox("Error", "Bad vCalendar Format!",
				null, getFrame(), null);
			return;
		}
		setCursor(Frame.WAIT_CURSOR);
		// create the dialog
		applyDialog =
			createAcceptApplyDialog("Apply Appointment", appointment, to, from);
		// add the apply button
		applyDialog.addButton("Apply", 103);
		// Id 1 cancels and id 7 opens help, as handled in dialogAction next to the Apply (103)
		// button.
		applyDialog.addDefaultButton(1);
		applyDialog.addDefaultButton(7);
		restoreCursor();
		applyDialog.showCentered();
	}

	/**
	 * Sends the currently selected Appointment via email. If there
	 * is no email installed, an error message is shown.
	 */
	protected void sendAppt() {
		// get the selected appt
		IAppointment apt = calenderControl.getSelectedAppointment();
		// get the email interface
		EmailI email = null;
		// setup the send string
		email = getEmailApp();
		// Without an email application, only an error message is shown.
		if (email != null) {
			if (apt != null) {
				// build the to list and set the initial state of partpnt
				IAttendee[] attendees = apt.getAttendees();
				StringBuffer sendString = new StringBuffer();
				// Attendee statuses are set to 1 before the vCalendar below is exported.
				for (int i = 0; i < attendees.length; i++) {
					// mark each attendee as needing action
					attendees[i].setStatus(1);
					sendString.append(attendees[i].getEMail());
					// attach the delimter for the next item
					if (i != (attendees.length - 1)) {
						sendString.append(',');
					}
				}
				// create the vCalendar
				VCalendarParser vcp = new VCalendarParser();
				ByteArrayOutputStream baos = vcp.exportvCalendar(apt);
				// send the message
				email.sendNewAppointment(
					baos,
					"Appointment.vcs",
					sendString.toString(),
					"");
			} else {
				// With no appointment selected, a new message is opened with no attachment or
				// recipients.
				email.sendNewAppointment(null, null, null, null);
			}
		} else {
			PIMDialog.messageBox("Error", "Email not found.",
				null, getFrame(), null);
		}
	}

	/**
	 * Sets the cursor to a certain state.
	 * @param cursor one of the Frame cursor types
	 */
	protected void setCursor(int cursor) {
		Frame container = getFrame();
		// The old cursor is saved only when the type actually changes, so asking again for the
		// current cursor keeps the first saved value.
		if (container.getCursorType() != cursor) {
			oldCursor = container.getCursorType();
			container.setCursor(cursor);
		}
	}

	/**
	 * Restores the cursor to the last setCursor call.
	 */
	protected void restoreCursor() {
		// -1 marks that nothing is saved; resetting it makes a second restore do nothing.
		if (oldCursor != -1) {
			getFrame().setCursor(oldCursor);
			oldCursor = -1;
		}
	}
}
