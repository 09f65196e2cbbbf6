/*
 * Fixed display strings, dialog button ids and help page paths for the appointment book's views,
 * dialogs, menus, alarms and help. The values are package-private constants read directly by other
 * classes in the package.
 */
package corel.pim.appointment;

class ConstAppointment
{
	/**
	 * Tab labels for the four calendar views; VIEW_DAY_ID through VIEW_YEAR_ID repeat the same
	 * four texts for the view commands.
	 */
	static final String DAYVIEW_TAB = "Day";
	static final String WEEKVIEW_TAB = "Week";
	static final String MONTHVIEW_TAB = "Month";
	static final String YEARVIEW_TAB = "Year";
    
    /**
     * Title, buttons and help page for the dialog that accepts or declines a new appointment.
     */
    static final String ACCEPT_DLG_TITLE = "Accept New Appointment";
    static final String ACCEPT_BTN_LABEL = "Accept";
    /**
     * ACCEPT and DECLINE use ids 101 and 102, the same numbers as SNOOZE_BTN_ID and OFF_BTN_ID, so
     * a button is identified only by its id together with the dialog it belongs to.
     */
    static final int    ACCEPT_BTN_ID   = 101;
    static final String DECLINE_BTN_LABEL = "Decline";
    static final int    DECLINE_BTN_ID  = 102;
    /**
     * Help paths are relative; the accept and apply dialogs point at the same page.
     */
    static final String ACCEPT_DLG_HELP = "help/calendar/dialogs/cad00010.htm";
    
    static final String APPLY_DLG_TITLE = "Apply Appointment";
    static final String APPLY_BTN_LABEL = "Apply";
    static final int    APPLY_BTN_ID    = 103;
    static final String APPLY_DLG_HELP  = "help/calendar/dialogs/cad00010.htm";

    /**
     * Titles and help page for the quick event dialog, with separate titles for inserting and
     * editing.
     */
    static final String INSERT_EVNT_DLG_TITLE   = "Insert Quick Event";
    static final String EDIT_EVNT_DLG_TITLE     = "Edit Quick Event";
    static final String EVNT_DLG_HELP           = "help/calendar/dialogs/cad00000.htm";

	/**
	 * Appointment dialog: the insert and edit titles, then a label and help page for each tab.
	 */
	static final String INSERT_APPT_DLG_TITLE   = "Insert Appointment";
	static final String EDIT_APPT_DLG_TITLE     = "Edit Appointment";
	static final String APPT_DLG_GENERAL        = "General";
	static final String APPT_DLG_GENERAL_HELP   = "help/calendar/dialogs/cad00001.htm";
	static final String APPT_DLG_OPTIONS        = "Options"; 
	static final String APPT_DLG_OPTIONS_HELP   = "help/calendar/dialogs/cad00002.htm";
	static final String APPT_DLG_ATTENDEES      = "Attendees";
	static final String APPT_DLG_ATTENDEES_HELP = "help/calendar/dialogs/cad00003.htm";
	static final String APPT_DLG_NOTES          = "Notes";
	static final String APPT_DLG_NOTES_HELP     = "help/calendar/dialogs/cad00004.htm";
	
	/**
	 * Recurring appointment dialog: the same tabs as the appointment dialog plus a Frequency tab,
	 * each with its own help page.
	 */
	static final String INSERT_RCRR_APPT_DLG_TITLE  = "Insert Recurring Appointment";
	static final String EDIT_RCRR_APPT_DLG_TITLE    = "Edit Recurring Appointment";
	static final String RCRR_APPT_DLG_GENERAL       = "General";
	static final String RCRR_APPT_DLG_GENERAL_HELP  = "help/calendar/dialogs/cad00005.htm";
	static final String RCRR_APPT_DLG_OPTIONS       = "Options";
	static final String RCRR_APPT_DLG_OPTIONS_HELP  = "help/calendar/dialogs/cad00006.htm";
	static final String RCRR_APPT_DLG_RECURR        = "Frequency";
	static final String RCRR_APPT_DLG_RECURR_HELP   = "help/calendar/dialogs/cad00007.htm";
	static final String RCRR_APPT_DLG_ATTENDEES     = "Attendees";
	static final String RCRR_APPT_DLG_ATTENDEES_HELP = "help/calendar/dialogs/cad00008.htm";
	static final String RCRR_APPT_DLG_NOTES          = "Notes";
	static final String RCRR_APPT_DLG_NOTES_HELP     = "help/calendar/dialogs/cad00009.htm";
    
    /**
     * Menu item labels, each paired with a hint string where one is given; the quick event items
     * have no hints.
     */
    static final String INSERT_EVENT_ID = "Quick Event...";
    static final String EDIT_EVENT_ID = "Quick Event Properites...";
    static final String DELETE_EVENT_ID = "Delete Quick Event";
    static final String INSERT_APPT_ID = "Appointment...";
    static final String INSERT_APPT_HINT = "Insert Appointment";
    static final String EDIT_APPT_ID = "Appointment Properties...";
    static final String EDIT_APPT_HINT = "Edit Appointment Properties";
    static final String DELETE_APPT_ID = "Delete Appointment";
    static final String DELETE_APPT_HINT = "Delete Appointment";
    static final String INSERT_RCRR_ID = "Recurring Appointment...";
    static final String INSERT_RCRR_HINT = "Insert Recurring Appointment";
    static final String EDIT_RCRR_ID = "Recurring Properites...";
    static final String EDIT_RCRR_HINT = "Edit Recurring Properties";
    static final String DELETE_RCRR_ID = "Delete Recurring Appointment";
    static final String DELETE_RCRR_HINT = "Delete Recurring Appointment";
    
    static final String VIEW_DAY_ID = "Day";
	static final String VIEW_WEEK_ID = "Week";
	static final String VIEW_MONTH_ID = "Month";
	static final String VIEW_YEAR_ID = "Year";

	/**
	 * Labels and hints for the send, report toggle and go-to-today commands.
	 */
	static final String SEND_APPT_ID = "Send";
	static final String SEND_APPT_HINT = "Send";
	static final String TOGGLE_REPORT_ID = "Toggle Report View";
	static final String TOGGLE_REPORT_HINT = "Toggle Report/Calendar View";
	static final String TODAY_ID = "Go To Today";
	static final String TODAY_HINT = "Go To Today";

    /**
     * Title, snooze and off buttons, and help page for the alarm dialog; the title text is the
     * start of the dialog's heading.
     */
    static final String ALRM_DLG_TITLE      = "Alarm for";
    static final String SNOOZE_BTN_LABEL    = "Snooze!";
    static final int    SNOOZE_BTN_ID       = 101;
    static final String OFF_BTN_LABEL       = "Off";
    static final int    OFF_BTN_ID          = 102;
    static final String ALRM_DLG_HELP       = "help/calendar/dialogs/cad00011.htm";

    /**
     * Help menu label and the shared help contents page.
     */
    static final String APPT_BOOK_HELP_ID = "Contents";
    static final String APPT_BOOK_HELP = "help/common/commonhlp.htm";
}
