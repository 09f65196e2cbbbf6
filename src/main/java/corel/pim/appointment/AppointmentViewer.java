/*
 * A calendar panel that shows day, week, month and year tabs and opens the insert and edit
 * appointment dialogs. The viewer watches a shared current date and gives each tab its own
 * DateSync copy. When the current date changes, only the visible tab's copy is refreshed; when a
 * tab's copy changes, the heading is redrawn. Dialog fields live in instance fields from
 * createAppointmentDialog until freeAppointmentDialog, and dialogAction reads them on confirm to
 * write the appointment back to the document. Tab switches, whether by user events or the select
 * methods, stop the old view, start the new one and update the report, print, edit and delete
 * controls.
 */
package corel.pim.appointment;

import corel.af.AdvPrintJob;
import corel.pim.common.dbal.AppointmentDoc;
import corel.pim.common.dbal.IAlarm;
import corel.pim.common.dbal.IAppointment;
import corel.pim.common.dbal.IAttendee;
import corel.pim.common.dbal.ICategory;
import corel.pim.common.dbal.IMemo;
import corel.pim.common.dbal.IRecurring;
import corel.pim.common.dbal.RecurringFormat;
import corel.pim.common.time.CalendarInfo;
import corel.pim.common.time.Date;
import corel.pim.common.time.DateSync;
import corel.pim.common.time.IDate;
import corel.pim.common.time.ITime;
import corel.pim.common.ui.DesktopColors;
import corel.pim.common.ui.DumbCalendar;
import corel.pim.common.ui.IPIMDialog;
import corel.pim.common.ui.LabelTemp;
import corel.pim.common.ui.PIMDialog;
import corel.pim.common.ui.TabStyle;
import corel.pim.common.ui.TabbedPanel;
import corel.pim.common.util.Orientation;
import corel.pim.common.util.PrintOutStream;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.util.Observable;
import java.util.Observer;

public class AppointmentViewer extends Panel implements Observer, IPIMDialog {
  /**
   * Values passed as the dialog's action object; dialogAction uses them to tell a new appointment
   * from an edited one, and a plain one from a recurring one.
   */
  public static final int INSERT_APPT      = 0;
  public static final int EDIT_APPT        = 1;
  public static final int INSERT_RCRR_APPT = 2;
  public static final int EDIT_RCRR_APPT   = 3;

  /**
   * Scratch dates reused by updateTitle to find the first and last day of the shown week, so no
   * new objects are made per redraw.
   */
  private Date        start    = new Date();
  private Date        end      = new Date();
  private DateSync    curDate;
  private DateSync    todaysDate;
  private DateSync    dayDate;
  private DateSync    weekDate;
  private DateSync    monthDate;
  private DateSync    yearDate;
  private LabelTemp   title;
  private TabbedPanel tabbedPanel;
  private PIMDialog            apptDialog;
  private TabbedPanel          tabManager;
  private ApptPropGeneral      generalPanel;
  private ApptPropOptions      optionsPanel;
  private ApptPropRecurr       recurrPanel;
  private ApptPropNotes        notesPanel;
  private ApptPropAttendees    attendPanel;
  /**
   * Set only while an edit dialog is open; dialogAction writes the dialog fields back into this
   * object.
   */
  private IAppointment         editAppointment;
  /**
   * Snapshot of the document's categories taken when the dialog is built; the options panel's
   * category indices follow this array's order.
   */
  private ICategory            categories[];
  /**
   * The appointment's attendees when the dialog opened, or empty for an insert; dialogAction
   * clears matched entries and deletes those left over.
   */
  private IAttendee            attendees[];
  private DayViewPanel         dayView;
  private WeekViewPanel        weekView;
  private MonthViewPanel       monthView;
  private YearViewPanel        yearView;
  private AppointmentBook app;
  private AppointmentDoc doc;

  public AppointmentViewer(DateSync date, DateSync todays, AppointmentDoc doc, AppointmentBook book, int activeTab) {
    this.app      = book;
    this.doc      = doc;
    curDate       = date;
    curDate.addObserver(this);
    todaysDate    = todays;
    setFont(new Font("Helvetica", Font.PLAIN, 12));

    // Each view gets its own DateSync seeded from the current date, so a view can move its date
    // without moving the others.
    dayDate       = new DateSync(new Date(curDate));
    dayDate.addObserver(this);

    weekDate      = new DateSync(new Date(curDate));
    weekDate.addObserver(this);

    monthDate     = new DateSync(new Date(curDate));
    monthDate.addObserver(this);

    yearDate      = new DateSync(new Date(curDate));
    yearDate.addObserver(this);

    setLayout(new BorderLayout());
    title         = new LabelTemp("", LabelTemp.CENTER);
    title.setFont(new Font("Helvetica", Font.BOLD, 20));
    add("North",  title);
    tabbedPanel   = new TabbedPanel(Orientation.BOTTOM, TabStyle.ROUNDED);
    tabbedPanel.setBackground(DesktopColors.ctrlFace);

    dayView       = new DayViewPanel(this.doc, dayDate);
    weekView      = new WeekViewPanel(this.doc, weekDate);
    monthView     = new MonthViewPanel(this.doc, monthDate, todaysDate, this.app.decodeImage("R0lGODlhFwAWALMAAP///8DAwICAgAD//wCAgP//AICAAIAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAACH5BAkIAAcALAAAAAAXABYAAAST8Mg50bH4asqPCF8IjkJHIQGqpqxlSgASz3INvDBA7DwPAAJX50csFoMnhFJJ0DmbTaDwUvgVUEYjUrLsQp9OKddQKBvOqED2h0SQu24D4vuVuq/GODYbROARA0VuKHRsSng0P4NqfIeAikSDApOUlI5FA4GDcJxvmHolOHdwaKE4F2eppadJnKwcfj9ypq8XcLURADs"));
    yearView      = new YearViewPanel(yearDate, todaysDate);

    tabbedPanel.addItem("Day",    null, dayView);
    tabbedPanel.addItem("Week",   null, weekView);
    tabbedPanel.addItem("Month",  null, monthView);
    tabbedPanel.addItem("Year",   null, yearView);

    add("Center", tabbedPanel);
    // The tab must be selected before start and updateTitle, since both act on the selected index.
    tabbedPanel.select(activeTab);
    start(activeTab);
    updateTitle(curDate);
  }

  public boolean dialogAction(PIMDialog source, Object data, String name, int flags) {
    // The flag values match the buttons added in createAppointmentDialog (4, 1 and 7); flag 1
    // drops the dialog state without saving anything.
    if (flags == 1) {
      freeAppointmentDialog();
      return true;
    }
    // Flag 4 hides the dialog, saves the fields into a new or existing appointment, then releases
    // the dialog state.
    if (flags == 4) {
      if (data instanceof Integer) {
      source.hide();
        int type = ((Integer)data).intValue();
        if ( (type == INSERT_APPT)       ||
             (type == EDIT_APPT)         ||
             (type == INSERT_RCRR_APPT)  ||
             (type == EDIT_RCRR_APPT) ) {

          IAppointment appt   = null;
          IRecurring   rcrr   = null;
          if (type == INSERT_APPT) {
          appt = doc.createAppointment();
          }
          else if (type == EDIT_APPT) {
          appt = editAppointment;
          }
          else if (type == INSERT_RCRR_APPT) {
          rcrr = doc.createRecurringAppointment();
          appt = rcrr;
          }
          else if (type == EDIT_RCRR_APPT) {
          System.out.println("This doesn't work!!!");
          rcrr = (IRecurring)editAppointment;
          appt = rcrr;
          }
          else return true;

          appt.setSummary(generalPanel.getSummary());
          appt.setStartDateLong(generalPanel.getStartDateLong());
          appt.setEndDateLong(generalPanel.getEndDateLong());
          appt.setLocation(generalPanel.getLocation_2());

          // A negative index means no category was chosen; other indices line up with the
          // categories array, because its entries were added to the panel in that order.
          int index = optionsPanel.getCategory();
          if (index < 0) {
          appt.setCategory(null);
          } else {
          appt.setCategory(categories[index]);
          }
          appt.setPriority(optionsPanel.getPriority());
          appt.setStatus(optionsPanel.getStatus());
          appt.setType(optionsPanel.getType());
          appt.setResources(optionsPanel.getResources());

          if (optionsPanel.isAlarmEnabled()) {
          IAlarm alarm = appt.getAlarm();
          if (alarm == null) {
          alarm = appt.createAlarm();
          }
          // The alarm fires the panel's lead time before the start, in the same units as the start
          // value. Example: a start of 1000 with a lead time of 150 gives a run time of 850, and
          // apptEditAppt inverts this when the dialog is refilled.
          alarm.setRunTimeLong(appt.getStartDateLong() - optionsPanel.getBeforeTime());
          alarm.setSnoozeTimeLong(optionsPanel.getSnoozeTime());
          alarm.setRepeatCount(optionsPanel.getRepeatCount());
          alarm.setMessage(optionsPanel.getMessage());
          alarm.setDone(false);
          } else {
          appt.deleteAlarm();
          }

          if (rcrr != null) {
          // The same far-future date is used as the last end date and as the recurrence end when
          // no end date is checked.
          Date date = new Date(9999, 12, 31);
          rcrr.setLastEndDateLong(date.getTime());
          if (recurrPanel.isEndDateChecked()) {
          rcrr.setRecurrEndDateLong(recurrPanel.getEndDate());
          } else {
          rcrr.setRecurrEndDateLong(date.getTime());
          }
          int style = recurrPanel.getStyle();
          rcrr.setRecurrFrequency(style);
          rcrr.setRecurrInterval(recurrPanel.getEvery());
          // The weekday selection is stored as a single char value inside a one-element array.
          char days[] = new char[1];
          days[0] = recurrPanel.getWeekDays();
          rcrr.setRecurrOn(days);
          Date temp = new Date(generalPanel.getStartDateLong());
          // For weekly recurrence the start is moved back by its weekday, to the first day of that
          // week, before it becomes the recurrence begin.
          if (style != RecurringFormat.RECURR_DAILY && style == RecurringFormat.RECURR_WEEKLY) {
          temp.addDate(-temp.getWeekDay());
          }
          rcrr.setRecurrBegin(temp.getTime());
          }
          // Each panel row either maps to an existing attendee, whose array entry is nulled so it
          // is kept, or gets a newly created attendee; all rows then have their fields
          // overwritten.
          int n = attendPanel.getAttendeeCount();
          attendPanel.updateData();
          IAttendee at;
          for (int i = 0; i < n; i++) {
          at = (IAttendee)attendPanel.getAttendee(i);
          if (at != null) {
            for (int j = 0; j < attendees.length; j++) {
            if (attendees[j] == at) {
            attendees[j] = null;
            break;
            }
            }
          } else {
          at = appt.createAttendee();
          }
          at.setName(attendPanel.getName(i));
          at.setEMail(attendPanel.getEMail(i));
          at.setRole(attendPanel.getRole(i));
          at.setStatus(attendPanel.getStatus(i));
          at.setRSVP(attendPanel.getRSVP(i));
          at.setExpect(attendPanel.getExpectation(i));
          }
          // Entries still non-null were not matched by any panel row, so they are removed from the
          // appointment.
          for (int i = 0; i < attendees.length; i++) {
          if (attendees[i] != null) {
          appt.deleteAttendee(attendees[i]);
          }
          }
          String note = notesPanel.getNote();
          // An empty note deletes the memo; any text creates a memo and sets its details.
          if (note.length() > 0) {
          IMemo memo = appt.createMemo();
          memo.setDetails(note);
          } else {
          appt.deleteMemo();
          }
          doc.updateAll(null);
        }
      }
      freeAppointmentDialog();
      return true;
    }
    // Flag 7 opens the help page for the tab in focus. Plain dialogs have four tabs (General,
    // Options, Attendees, Notes) and recurring ones have five (Frequency comes third), so each
    // kind uses its own set of pages.
    if (flags == 7) {
      int type = ((Integer)data).intValue();
      String helpFile = "";

      if ( (type == INSERT_APPT) || (type == EDIT_APPT) ) {

          int tab = tabManager.getSelectedIndex();
          switch ( tab )
          {
          case 0:
              helpFile = "help/calendar/dialogs/cad00001.htm";
              break;
          case 1:
              helpFile = "help/calendar/dialogs/cad00002.htm";
              break;
          case 2:
              helpFile = "help/calendar/dialogs/cad00003.htm";
              break;
          case 3:
              helpFile = "help/calendar/dialogs/cad00004.htm";
              break;
          }

          app.invokeHelp(helpFile);
        }
      else if (  (type == INSERT_RCRR_APPT) ||
               (type == EDIT_RCRR_APPT)   ) {

          int tab = tabManager.getSelectedIndex();
          switch ( tab )
          {
          case 0:
              helpFile = "help/calendar/dialogs/cad00005.htm";
              break;
          case 1:
              helpFile = "help/calendar/dialogs/cad00006.htm";
              break;
          case 2:
              helpFile = "help/calendar/dialogs/cad00007.htm";
              break;
          case 3:
              helpFile = "help/calendar/dialogs/cad00008.htm";
              break;
          case 4:
              helpFile = "help/calendar/dialogs/cad00009.htm";
              break;
          }

          app.invokeHelp(helpFile);
        }
      return false;
    }
    return false;
  }

  /**
   * Clearing apptDialog here lets apptInsertAppt and apptEditAppt open a dialog again, since both
   * return early while it is set.
   */
  protected void freeAppointmentDialog() {
    generalPanel      = null;
    optionsPanel      = null;
    recurrPanel       = null;
    notesPanel        = null;
    attendPanel       = null;
    editAppointment   = null;
    categories        = null;
    attendees         = null;
    tabManager        = null;
    apptDialog        = null;
  }

  /**
   * Builds the dialog and stores its panels in fields for dialogAction to read; the action object
   * comes back to dialogAction as its data. showRecurr adds a Frequency tab and switches the
   * general panel to recurring style.
   */
  protected PIMDialog createAppointmentDialog(String title, Object action, boolean showRecurr) {
    PIMDialog dialog = new PIMDialog(title, null, app.getFrame(), this, action, true);
    tabManager       = new TabbedPanel(Orientation.TOP, TabStyle.ROUNDED, 2, 2, 4);
    dialog.add("Center", tabManager);

    generalPanel     = new ApptPropGeneral();
    optionsPanel     = new ApptPropOptions();
    categories       = doc.getCategories();
    for (int i = 0; i < categories.length; i++)
      optionsPanel.addCategory(categories[i].getCategory());

    if (showRecurr) {
      generalPanel.setRecurringStyle(true);
      recurrPanel    = new ApptPropRecurr();
    }

    attendPanel      = new ApptPropAttendees(app);
    notesPanel       = new ApptPropNotes();

    if (!showRecurr) {
      tabManager.addItem("General", generalPanel);
      tabManager.addItem("Options", optionsPanel);
      tabManager.addItem("Attendees", attendPanel);
      tabManager.addItem("Notes", notesPanel);
    } else {
      tabManager.addItem("General", generalPanel);
      tabManager.addItem("Options", optionsPanel);
      tabManager.addItem("Frequency", recurrPanel);
      tabManager.addItem("Attendees", attendPanel);
      tabManager.addItem("Notes", notesPanel);
    }

    dialog.addDefaultButton(4);
    dialog.addDefaultButton(1);
    dialog.addDefaultButton(7);
    return dialog;
  }

  /**
   * Only the day view (tab 0) and week view (tab 1) can select an appointment; on month or year
   * this gives null, so edit and delete do nothing there.
   */
  public IAppointment getSelectedAppointment() {
    IAppointment appt = null;
    int tab = getActiveTab();
    if (tab == 0) {
      appt = dayView.getSelectedAppointment();
    }
    else if (tab == 1) {
      appt = weekView.getSelectedAppointment();
    } else {
    return null;
    }
    return appt;
  }

  /**
   * Does nothing while another appointment dialog is open.
   */
  public void apptInsertAppt() {
    if (apptDialog != null) {
    return;
    }
    app.setCursor(Frame.WAIT_CURSOR);
    apptDialog = createAppointmentDialog("Insert Appointment", new Integer(INSERT_APPT), false);
    // The start minutes are rounded down to a half hour, and the end is set to 30 minutes later.
    // Example: 10:47 gives a start of 10:30 and an end of 11:00.
    ITime time = generalPanel.timeStart.getTime();
    int mins = time.getMinutes();
    mins = mins - (mins % 30);
    time.setMinutes(mins);
    generalPanel.timeStart.update();
    generalPanel.timeEnd.getTime().setMinutes(mins);
    generalPanel.timeEnd.getTime().addMinutes(30);
    generalPanel.timeEnd.update();
    // A new appointment has no existing attendees, so dialogAction only creates attendees and
    // deletes none.
    attendees = new IAttendee[0];
    app.restoreCursor();
    apptDialog.showCentered();
  }

  public void apptEditAppt() {
    if (apptDialog != null) {
    return;
    }
    app.setCursor(Frame.WAIT_CURSOR);
    // The wait cursor is restored on both exits, including when nothing is selected.
    editAppointment = getSelectedAppointment();
    if (editAppointment == null) {
      app.restoreCursor();
      return;
    }
    apptDialog = createAppointmentDialog("Edit Appointment", new Integer(EDIT_APPT), false);
    generalPanel.setStartDateLong(editAppointment.getStartDateLong());
    generalPanel.setEndDateLong(editAppointment.getEndDateLong());
    generalPanel.setModifiedDateLong(editAppointment.getModifyDateLong());
    generalPanel.setCreateDateLong(editAppointment.getCreateDateLong());
    generalPanel.setSummary(editAppointment.getSummary());
    generalPanel.setLocation(editAppointment.getLocation());
    ICategory category = editAppointment.getCategory();
    if (category != null) {
      // The category is matched with equals against the snapshot, so the selected index is the one
      // dialogAction maps back through the same array.
      for (int i = 0; i < categories.length; i++) {
        if (category.equals(categories[i])) {
        optionsPanel.selectCategory(i);
        break;
        }
      }
    }
    optionsPanel.setPriority(editAppointment.getPriority());
    optionsPanel.setStatus(editAppointment.getStatus());
    optionsPanel.setType(editAppointment.getType());
    optionsPanel.setResources(editAppointment.getResources());
    IAlarm alarm = editAppointment.getAlarm();
    if (alarm != null) {
    optionsPanel.setAlarmEnabled(true);
    optionsPanel.setBeforeTime(editAppointment.getStartDateLong() - alarm.getRunTimeLong());
    optionsPanel.setSnoozeTime(alarm.getSnoozeTimeLong());
    optionsPanel.setRepeatCount(alarm.getRepeatCount());
    optionsPanel.setMessage(alarm.getMessage());
    }
    attendees = editAppointment.getAttendees();
    IAttendee at;
    for (int i = 0; i < attendees.length; i++) {
    at = attendees[i];
    attendPanel.addAttendee(at, at.getName(),
                                at.getEMail(),
                                at.getRole(),
                                at.getStatus(),
                                at.getRSVP(),
                                at.getExpect());
    }
    IMemo memo = editAppointment.getMemo();
    if (memo != null)
      notesPanel.setNote(memo.getDetails());
    app.restoreCursor();
    apptDialog.showCentered();
  }

  /**
   * Deletes the selected day or week appointment at once, with no prompt, then tells the document
   * to refresh.
   */
  public void apptDeleteAppt() {
    IAppointment appt = getSelectedAppointment();
    if (appt == null) {
    return;
    }
    doc.deleteAppointment(appt);
    doc.updateAll(null);
  }

  public void rcrrInsertAppt() {
  }

  public void rcrrEditAppt() {
  }

  public void rcrrDeleteAppt() {
  }

  /**
   * Only the day and week views have a report mode; on other tabs this does nothing.
   */
  public void toggleReportView() {
    int activeTab = getActiveTab();
    if (activeTab == 0) {
      dayView.toggleReportView();
    }
    else if (activeTab == 1) {
      weekView.toggleReportView();
    }
  }

  public boolean handleEvent(Event e) {

    // Leaving a tab: day and week switch off report and print, then that tab's view is stopped.
    // Leaving an appointment control disables edit and delete.
    if (e.id == Event.LIST_DESELECT) {
      if (e.target instanceof TabbedPanel) {
        TabbedPanel tp = (TabbedPanel)e.target;
        int activeTab = tp.getSelectedIndex();
        if ( (activeTab == 0) ||
             (activeTab == 1) ) {
          app.setReport(false);
          app.enableReport(false);
          app.enablePrint(false);
        }
        stop(activeTab);
      } else if (e.target instanceof AppointmentViewCtrl) {
    	  app.enableEdit(false);
      	app.enableDelete(false);
      }
    }
    else if (e.id == Event.LIST_SELECT) {
      // Entering a tab: day and week enable print and report and restore that view's report state,
      // then the view starts and the heading is redrawn.
      if (e.target instanceof TabbedPanel) {
        TabbedPanel tp = (TabbedPanel)e.target;
        int activeTab = tp.getSelectedIndex();
        if (activeTab == 0) {
          app.enablePrint(true);
          app.enableReport(true);
          app.setReport(dayView.isReportView());
        }
        else if (activeTab == 1) {
          app.enablePrint(true);
          app.enableReport(true);
          app.setReport(weekView.isReportView());
        }
	      start(activeTab);
      	updateTitle(curDate);
      } else if (e.target instanceof AppointmentViewCtrl) {
           app.enableEdit(true);
           app.enableDelete(true);		
      }
    }
    return super.handleEvent(e);
  }

  /**
   * A date picked in the year view's calendar or the month view jumps to the day view: the source
   * tab is stopped, the day tab selected and the current date set. Returning false leaves the
   * event unhandled for the parent.
   */
  public boolean action(Event event, Object arg) {
    if (event.target instanceof  DumbCalendar) {
      stop(3);
      tabbedPanel.select(0);
      curDate.setDateFrom((Date)event.arg);
      start(0);
    } else if (event.target instanceof  MonthViewPanel) {
      stop(2);
      tabbedPanel.select(0);
      curDate.setDateFrom((Date)event.arg);
      start(0);
    }
    return false;
  }

  public int getActiveTab() {
    return tabbedPanel.getSelectedIndex();
  }

  /**
   * Synchronized because observer callbacks can reach this from changes to any of the five dates.
   */
  public void update(Observable date, Object obj) {
    synchronized (this) {
      int activeIndex = tabbedPanel.getSelectedIndex();

      // A new current date is copied only into the visible tab's date, and only if it differs;
      // hidden tabs pick it up from start when they are shown.
      if (date == curDate) {
        if ( (activeIndex == 3) && (curDate.equals(yearDate) == false) ) {
        yearDate.setDateFrom(curDate);
        }

        if ( (activeIndex == 0) && (curDate.equals(dayDate) == false) ) {
        dayDate.setDateFrom(curDate);
        }

        if ( (activeIndex == 1) && (curDate.equals(weekDate) == false) ) {
        weekDate.setDateFrom(curDate);
        }

        if ( (activeIndex == 2) && (curDate.equals(monthDate) == false) ) {
        monthDate.setDateFrom(curDate);
        }
      }
      else if (date == monthDate) {
      updateTitle(monthDate);
      }
      else if (date == yearDate) {
      updateTitle(yearDate);
      }
      else if (date == weekDate) {
      updateTitle(weekDate);
      }
      else if (date == dayDate) {
      updateTitle(dayDate);
      }
    }
  }

  protected void updateTitle(IDate idate) {
    String weekDay       = CalendarInfo.getDayLongString(idate.getWeekDay());
    String month         = CalendarInfo.getMonthLongString(idate.getMonth());

    // Tab 3 shows the year, tab 0 the full date and tab 2 the month and year; tab 1 works out the
    // week's range.
    int activeTab = tabbedPanel.getSelectedIndex();
    if (activeTab == 3) {
      title.setText("" + idate.getYear());
    } else if (activeTab == 0) {
      title.setText(weekDay + ", " + month + " " + idate.getDate() + ", " +idate.getYear());
    } else if (activeTab == 1) {
      // The week runs from date minus weekday to date plus (6 minus weekday). Example: weekday 3
      // gives a start 3 days earlier and an end 3 days later, seven days in all.
      start.setDateFrom(idate);
      end.setDateFrom(idate);
      int wDay = idate.getWeekDay();
      start.addDate(-wDay);
      end.addDate(6-wDay);
      // A week that crosses months shows short month names at both ends, and it also shows both
      // years when it crosses a year.
      if (start.getMonth() != end.getMonth()) {
        String startMonth = CalendarInfo.getMonthShortString(start.getMonth());
        String endMonth   = CalendarInfo.getMonthShortString(end.getMonth());
        if (start.getYear() != end.getYear()) {
            title.setText(startMonth + " " + start.getDate() + ", " + start.getYear() + " - " +
                        endMonth   + " " + end.getDate() + ", " + end.getYear());
        } else {
            title.setText(startMonth + " " + start.getDate() + " - " +
                        endMonth   + " " + end.getDate() + ", " + end.getYear());
        }
      } else {
      title.setText(month + " " + start.getDate() + " - " + end.getDate() + ", " + end.getYear());
      }
    } else if (activeTab == 2) {
      title.setText(month + " " + idate.getYear());
    }
  }

  /**
   * Stops only the view of the given tab; indices outside 0 to 3 are ignored.
   */
  protected void stop(int tab) {
    if (tab == 0) {
    dayView.stop();
    }
    else if (tab == 1) {
    weekView.stop();
    }
    else if (tab == 2) {
    monthView.stop();
    }
    else if (tab == 3) {
    yearView.stop();
    }
  }

  /**
   * The view's date is reset to the current date before it starts, so a tab that was hidden shows
   * the date chosen elsewhere.
   */
  protected void start(int tab) {
    if (tab == 0) {
      dayDate.setDateFrom(curDate);
      dayView.start();
    }
    else if (tab == 1) {
      weekDate.setDateFrom(curDate);
      weekView.start();
    }
    else if (tab == 2) {
      monthDate.setDateFrom(curDate);
      monthView.start();
    }
    else if (tab == 3) {
      yearDate.setDateFrom(curDate);
      yearView.start();
    }
  }

  /**
   * Printing is only handled on the day and week tabs; on the others nothing is written.
   */
  public void print(PrintOutStream printOut, AdvPrintJob job) {
    int activeIndex = tabbedPanel.getSelectedIndex();
    if (activeIndex == 0) {
      dayView.print(printOut, job);
    }
    else if (activeIndex == 1) {
      weekView.print(printOut, job);
    }
  }

  /**
   * Switches tabs from code, like handleEvent's select and deselect path: report mode is turned
   * off for an old day or week tab, the old view is stopped, and report is turned back on for a
   * new day or week tab before the new view starts and the heading is updated.
   */
  private void selectTab(int tab) {
    int tabOld = tabbedPanel.getSelectedIndex();
    if ( (tabOld == 0) ||
         (tabOld == 1)) {
      app.setReport(false);
      app.enableReport(false);
    }
    stop(tabOld);
    tabbedPanel.select(tab);

    if (tab == 0) {
      app.enableReport(true);
      app.setReport(dayView.isReportView());
    }
    else if (tab == 1) {
      app.enableReport(true);
      app.setReport(weekView.isReportView());
    }
    start(tab);
    updateTitle(curDate);
  }

  public void selectDayView() {
    selectTab(0);
  }

  public void selectWeekView() {
    selectTab(1);
  }

  public void selectMonthView() {
    selectTab(2);
  }

  public void selectYearView() {
    selectTab(3);
  }
}
