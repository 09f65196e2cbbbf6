/*
 * Edits an appointment's recurrence in one AWT panel. Four radio buttons pick daily, weekly,
 * monthly or yearly; each choice relabels groupProp and shows the matching CardLayout card in
 * panelPropManager. The daily and weekly cards carry an interval spinner, and the weekly card also
 * has seven weekday checkboxes. The Until checkbox shows and hides an end-date spinner. The public
 * getters and setters convert between these widgets and RecurringFormat style constants and
 * weekday bit flags; setStyle must run before setEvery, because setEvery writes into the spinner
 * of whichever style is current.
 */
package corel.pim.appointment;

import corel.pim.common.dbal.RecurringFormat;
import corel.pim.common.ui.DateSpinCanvas;
import corel.pim.common.ui.GroupBox;
import corel.pim.common.ui.LabelTemp;
import corel.pim.common.ui.NumberSpinCanvas;
import corel.pim.common.ui.SpinControl;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.Panel;

public class ApptPropRecurr extends java.awt.Panel {
	Panel panel1;
	GroupBox groupRecurr;
	Panel panelRecurr;
	Checkbox radioDaily;
	CheckboxGroup Recurrs;
	Checkbox radioWeekly;
	Checkbox radioMonthly;
	Checkbox radioYearly;
	GroupBox groupProp;
	Panel panelPropManager;
	CardLayout cardPropManager;
	Checkbox checkUntil;
	SpinControl spinControlEnd;
	DateSpinCanvas dateSpinEnd;
	Panel panelDaily;
	LabelTemp labelDEvery;
	SpinControl spinDEvery;
	NumberSpinCanvas numberSpinDEvery;
	LabelTemp labelDDays;
	Panel panelWeekly;
	LabelTemp labelWEvery;
	SpinControl spinWEvery;
	NumberSpinCanvas numberSpinWEvery;
	LabelTemp labelWWeeks;
	Checkbox checkSunday;
	Checkbox checkMonday;
	Checkbox checkTuesday;
	Checkbox checkWednesday;
	Checkbox checkThursday;
	Checkbox checkFriday;
	Checkbox checkSaturday;
	Panel panelMonthly;
	Panel panelYearly;

	public ApptPropRecurr() {
		setLayout(new BorderLayout(0,0));
		// Every container below uses a null layout, so each widget is placed by the pixel
		// rectangle in its reshape call; panel1 is sized to fill this 406 by 366 panel.
		resize(406,366);
		panel1 = new java.awt.Panel();
		panel1.setLayout(null);
		panel1.reshape(0,0,406,366);
		panel1.setBackground(java.awt.Color.lightGray);
		add("Center", panel1);
		groupRecurr = new GroupBox(null, "Recurrs");
		groupRecurr.setLayout(null);
		groupRecurr.reshape(6,6,396,48);
		panel1.add(groupRecurr);
		panelRecurr = new java.awt.Panel();
		panelRecurr.setLayout(null);
		panelRecurr.reshape(4,15,388,29);
		groupRecurr.add(panelRecurr);
		// Adding the four checkboxes to one CheckboxGroup makes them exclusive radio buttons;
		// Daily starts selected, which matches the "Daily" label given to groupProp and the Daily
		// card shown first.
		Recurrs = new CheckboxGroup();
		radioDaily = new java.awt.Checkbox("Daily", Recurrs, true);
		radioDaily.reshape(26,3,60,24);
		panelRecurr.add(radioDaily);
		radioWeekly = new java.awt.Checkbox("Weekly", Recurrs, false);
		radioWeekly.reshape(98,3,72,24);
		panelRecurr.add(radioWeekly);
		radioMonthly = new java.awt.Checkbox("Monthly", Recurrs, false);
		radioMonthly.reshape(188,3,72,24);
		panelRecurr.add(radioMonthly);
		radioYearly = new java.awt.Checkbox("Yearly", Recurrs, false);
		radioYearly.reshape(278,3,72,24);
		panelRecurr.add(radioYearly);
		panelPropManager = new java.awt.Panel();
		// Cards are keyed by the strings "Daily", "Weekly", "Monthly" and "Yearly"; the radio
		// handlers pass the same strings to show, so a renamed card must be renamed in both
		// places.
		cardPropManager = new java.awt.CardLayout(0,0);
		panelPropManager.setLayout(cardPropManager);
		panelPropManager.reshape(4,15,388,167);
		// panelPropManager is not added to panel1 here; it is handed to groupProp's constructor
		// instead, and only groupProp is added to panel1.
		groupProp = new GroupBox(panelPropManager, "Daily");
		groupProp.reshape(6,60,396,186);
		panel1.add(groupProp);
		checkUntil = new java.awt.Checkbox("Until");
		checkUntil.reshape(18,258,54,24);
		panel1.add(checkUntil);
		spinControlEnd = new SpinControl();
		// The end-date spinner starts hidden to match checkUntil, which starts unchecked.
		spinControlEnd.hide();
		spinControlEnd.reshape(78,258,132,24);
		panel1.add(spinControlEnd);
		dateSpinEnd = new DateSpinCanvas();
		spinControlEnd.add(dateSpinEnd);
		panelDaily = new java.awt.Panel();
		panelDaily.setLayout(null);
		panelDaily.reshape(0,0,388,167);
		// CardLayout shows the first card added, so Daily must stay the first add for the initial
		// view to match the default radio selection.
		panelPropManager.add("Daily", panelDaily);
		labelDEvery = new LabelTemp("Every");
		labelDEvery.reshape(6,6,42,24);
		panelDaily.add(labelDEvery);
		spinDEvery = new SpinControl();
		spinDEvery.reshape(54,6,60,24);
		panelDaily.add(spinDEvery);
		numberSpinDEvery = new NumberSpinCanvas(1, 9999);
		spinDEvery.add(numberSpinDEvery);
		labelDDays = new LabelTemp("day(s)");
		labelDDays.reshape(120,6,54,24);
		panelDaily.add(labelDDays);
		panelWeekly = new java.awt.Panel();
		panelWeekly.setLayout(null);
		panelWeekly.reshape(0,0,388,167);
		panelPropManager.add("Weekly", panelWeekly);
		labelWEvery = new LabelTemp("Every");
		labelWEvery.reshape(6,6,42,24);
		panelWeekly.add(labelWEvery);
		spinWEvery = new SpinControl();
		spinWEvery.reshape(54,6,60,24);
		panelWeekly.add(spinWEvery);
		numberSpinWEvery = new NumberSpinCanvas(1, 9999);
		spinWEvery.add(numberSpinWEvery);
		labelWWeeks = new LabelTemp("week(s) on");
		labelWWeeks.reshape(120,6,84,24);
		panelWeekly.add(labelWWeeks);
		checkSunday = new java.awt.Checkbox("Sunday");
		checkSunday.reshape(6,42,72,24);
		panelWeekly.add(checkSunday);
		checkMonday = new java.awt.Checkbox("Monday");
		checkMonday.reshape(96,42,72,24);
		panelWeekly.add(checkMonday);
		checkTuesday = new java.awt.Checkbox("Tuesday");
		checkTuesday.reshape(174,42,78,24);
		panelWeekly.add(checkTuesday);
		checkWednesday = new java.awt.Checkbox("Wednesday");
		checkWednesday.reshape(258,42,100,24);
		panelWeekly.add(checkWednesday);
		checkThursday = new java.awt.Checkbox("Thursday");
		checkThursday.reshape(6,72,84,24);
		panelWeekly.add(checkThursday);
		checkFriday = new java.awt.Checkbox("Friday");
		checkFriday.reshape(96,72,66,24);
		panelWeekly.add(checkFriday);
		checkSaturday = new java.awt.Checkbox("Saturday");
		checkSaturday.reshape(174,72,78,24);
		panelWeekly.add(checkSaturday);
		// The Monthly and Yearly cards hold no controls, which is why getEvery returns 0 and
		// setEvery does nothing while either is selected.
		panelMonthly = new java.awt.Panel();
		panelMonthly.setLayout(null);
		panelMonthly.reshape(0,0,388,167);
		panelPropManager.add("Monthly", panelMonthly);
		panelYearly = new java.awt.Panel();
		panelYearly.setLayout(null);
		panelYearly.reshape(0,0,388,167);
		panelPropManager.add("Yearly", panelYearly);
	}

	/**
	 * Routes ACTION_EVENTs to the matching handler. The weekday branches do not return, so after
	 * their handler runs the event still reaches super.handleEvent; the Until and radio branches
	 * return true and stop there.
	 */
	public boolean handleEvent(java.awt.Event event) {
		if (event.target == checkSunday && event.id == java.awt.Event.ACTION_EVENT) {
			checkSunday_Action(event);
		}
		if (event.target == checkMonday && event.id == java.awt.Event.ACTION_EVENT) {
			checkMonday_Action(event);
		}
		if (event.target == checkTuesday && event.id == java.awt.Event.ACTION_EVENT) {
			checkTuesday_Action(event);
		}
		if (event.target == checkWednesday && event.id == java.awt.Event.ACTION_EVENT) {
			checkWednesday_Action(event);
		}
		if (event.target == checkThursday && event.id == java.awt.Event.ACTION_EVENT) {
			checkThursday_Action(event);
		}
		if (event.target == checkFriday && event.id == java.awt.Event.ACTION_EVENT) {
			checkFriday_Action(event);
		}
		if (event.target == checkSaturday && event.id == java.awt.Event.ACTION_EVENT) {
			checkSaturday_Action(event);
		}
		if (event.target == checkUntil && event.id == java.awt.Event.ACTION_EVENT) {
			checkUntil_Action(event);
			return true;
		}
		if (event.target == radioDaily && event.id == java.awt.Event.ACTION_EVENT) {
			radioDaily_Action(event);
			return true;
		}
		if (event.target == radioWeekly && event.id == java.awt.Event.ACTION_EVENT) {
			radioWeekly_Action(event);
			return true;
		}
		if (event.target == radioMonthly && event.id == java.awt.Event.ACTION_EVENT) {
			radioMonthly_Action(event);
			return true;
		}
		if (event.target == radioYearly && event.id == java.awt.Event.ACTION_EVENT) {
			radioYearly_Action(event);
			return true;
		}
		return super.handleEvent(event	);
	}

	/**
	 * None of the four radio handlers read their event argument, which lets setStyle call them
	 * with null.
	 */
	void radioDaily_Action(Event event) {
		groupProp.setLabel("Daily");
		cardPropManager.show(panelPropManager, "Daily");
	}
	
	void radioWeekly_Action(Event event) {
		groupProp.setLabel("Weekly");
		cardPropManager.show(panelPropManager, "Weekly");
	}

	void radioMonthly_Action(Event event) {
		groupProp.setLabel("Monthly");
		cardPropManager.show(panelPropManager, "Monthly");
	}
	
	void radioYearly_Action(Event event) {
		groupProp.setLabel("Yearly");
		cardPropManager.show(panelPropManager, "Yearly");
	}

	/**
	 * Visibility is flipped from the spinner's own showing state, not read from checkUntil.
	 * Starting hidden and unchecked, each click changes both together, so they stay in step.
	 */
	void checkUntil_Action(Event event) {
		spinControlEnd.show(!spinControlEnd.isShowing());
	}

	/**
	 * Each weekday handler keeps at least one day checked. The handler runs after the click has
	 * changed the state. For example, if only Sunday is checked and the user unchecks it, all six
	 * other checks are false, so Sunday is set back to true. If another day is still checked, the
	 * uncheck stands. The six handlers below repeat this with their own day.
	 */
	void checkSunday_Action(Event event) {
		if (!checkSunday.getState()) {
			if (checkMonday.getState()) return;
			if (checkTuesday.getState()) return;
			if (checkWednesday.getState()) return;
			if (checkThursday.getState()) return;
			if (checkFriday.getState()) return;
			if (checkSaturday.getState()) return;
			checkSunday.setState(true);
		}
	}
	
	void checkMonday_Action(Event event) {
		if (!checkMonday.getState()) {
			if (checkSunday.getState()) return;
			if (checkTuesday.getState()) return;
			if (checkWednesday.getState()) return;
			if (checkThursday.getState()) return;
			if (checkFriday.getState()) return;
			if (checkSaturday.getState()) return;
			checkMonday.setState(true);
		}
	}
	
	void checkTuesday_Action(Event event) {
		if (!checkTuesday.getState()) {
			if (checkMonday.getState()) return;
			if (checkSunday.getState()) return;
			if (checkWednesday.getState()) return;
			if (checkThursday.getState()) return;
			if (checkFriday.getState()) return;
			if (checkSaturday.getState()) return;
			checkTuesday.setState(true);
		}
	}
	
	void checkWednesday_Action(Event event) {
		if (!checkWednesday.getState()) {
			if (checkMonday.getState()) return;
			if (checkTuesday.getState()) return;
			if (checkSunday.getState()) return;
			if (checkThursday.getState()) return;
			if (checkFriday.getState()) return;
			if (checkSaturday.getState()) return;
			checkWednesday.setState(true);
		}
	}
	
	void checkThursday_Action(Event event) {
		if (!checkThursday.getState()) {
			if (checkMonday.getState()) return;
			if (checkTuesday.getState()) return;
			if (checkWednesday.getState()) return;
			if (checkSunday.getState()) return;
			if (checkFriday.getState()) return;
			if (checkSaturday.getState()) return;
			checkThursday.setState(true);
		}
	}
	
	void checkFriday_Action(Event event) {
		if (!checkFriday.getState()) {
			if (checkMonday.getState()) return;
			if (checkTuesday.getState()) return;
			if (checkWednesday.getState()) return;
			if (checkThursday.getState()) return;
			if (checkSunday.getState()) return;
			if (checkSaturday.getState()) return;
			checkFriday.setState(true);
		}
	}
	
	void checkSaturday_Action(Event event) {
		if (!checkSaturday.getState()) {
			if (checkMonday.getState()) return;
			if (checkTuesday.getState()) return;
			if (checkWednesday.getState()) return;
			if (checkThursday.getState()) return;
			if (checkFriday.getState()) return;
			if (checkSunday.getState()) return;
			checkSaturday.setState(true);
		}
	}
	
	/**
	 * Maps the selected radio button to a RecurringFormat style. Monthly and yearly map to the
	 * BY_DAY variants. Any selection other than the first three, including none at all, yields
	 * RECURR_YEARLY_BY_DAY.
	 */
	public int getStyle() {
		int style;
		Checkbox cb = Recurrs.getCurrent();
		if (cb == radioDaily)
			style = RecurringFormat.RECURR_DAILY;
		else if (cb == radioWeekly)
			style = RecurringFormat.RECURR_WEEKLY;
		else if (cb == radioMonthly)
			style = RecurringFormat.RECURR_MONTHLY_BY_DAY;
		else
			style = RecurringFormat.RECURR_YEARLY_BY_DAY;
		return style;
	}

	/**
	 * Styles other than daily, weekly and RECURR_MONTHLY_BY_DAY, for example another monthly or
	 * yearly constant, all select Yearly.
	 */
	public void setStyle(int style) {
		Checkbox theStyle;
		if (style == RecurringFormat.RECURR_DAILY) {
			theStyle = radioDaily;
			radioDaily_Action(null);
		}
		else if (style == RecurringFormat.RECURR_WEEKLY) {
			theStyle = radioWeekly;
			radioWeekly_Action(null);
		}
		else if (style == RecurringFormat.RECURR_MONTHLY_BY_DAY) {
			theStyle = radioMonthly;
			radioMonthly_Action(null);
		}
		else {
			theStyle = radioYearly;
			radioYearly_Action(null);
		}
		// The radio handlers only change the label and the card, so the radio selection itself
		// must be set here; without it, getStyle and getEvery would still see the old button.
		Recurrs.setCurrent(theStyle);
	}
		
	/**
	 * Reads the interval from the spinner on the current card. Monthly and yearly have no spinner
	 * and report 0.
	 */
	public int getEvery() {
		int every;
		Checkbox cb = Recurrs.getCurrent();
		if (cb == radioDaily)
			every = numberSpinDEvery.getValue();
		else if (cb == radioWeekly)
			every = numberSpinWEvery.getValue();
		else if (cb == radioMonthly)
			every = 0;
		else
			every = 0;
		return every;	
	}
	
	/**
	 * Writes only to the spinner of the current style and ignores the value for monthly or yearly,
	 * so call setStyle first. For example, setEvery(3) followed by setStyle(RECURR_WEEKLY) leaves
	 * the weekly spinner unchanged.
	 */
	public void setEvery(int every) {
		Checkbox cb = Recurrs.getCurrent();
		if (cb == radioDaily)
			numberSpinDEvery.setValue(every);
		else if (cb == radioWeekly)
			numberSpinWEvery.setValue(every);	
	}
	
	/**
	 * Builds a bit mask by ORing the flag of each checked day. With Monday and Friday checked the
	 * result is ON_MONDAY | ON_FRIDAY. The weekday rule keeps at least one bit set while only user
	 * clicks change the boxes.
	 */
	public char getWeekDays() {
		char days = 0;
		if (checkSunday.getState())
			days |= RecurringFormat.ON_SUNDAY;
		if (checkMonday.getState())
			days |= RecurringFormat.ON_MONDAY;
		if (checkTuesday.getState())
			days |= RecurringFormat.ON_TUESDAY;
		if (checkWednesday.getState())
			days |= RecurringFormat.ON_WEDNESDAY;
		if (checkThursday.getState())
			days |= RecurringFormat.ON_THURSDAY;
		if (checkFriday.getState())
			days |= RecurringFormat.ON_FRIDAY;
		if (checkSaturday.getState())
			days |= RecurringFormat.ON_SATURDAY;
		return days;
	}
	
	/**
	 * Every checkbox is set from its own bit, so the previous selection is fully replaced. This
	 * calls setState directly rather than going through the weekday handlers, so a mask of 0
	 * leaves all seven unchecked.
	 */
	public void setWeekDays(char days) {
		if ((days & RecurringFormat.ON_SUNDAY) != 0)
			checkSunday.setState(true);
		else
			checkSunday.setState(false);
			
		if ((days & RecurringFormat.ON_MONDAY) != 0)
			checkMonday.setState(true);
		else
			checkMonday.setState(false);
			
		if ((days & RecurringFormat.ON_TUESDAY) != 0)
			checkTuesday.setState(true);
		else
			checkTuesday.setState(false);
	
		if ((days & RecurringFormat.ON_WEDNESDAY) != 0)
			checkWednesday.setState(true);
		else
			checkWednesday.setState(false);
	
		if ((days & RecurringFormat.ON_THURSDAY) != 0)
			checkThursday.setState(true);
		else
			checkThursday.setState(false);
	
		if ((days & RecurringFormat.ON_FRIDAY) != 0)
			checkFriday.setState(true);
		else
			checkFriday.setState(false);
	
		if ((days & RecurringFormat.ON_SATURDAY) != 0)
			checkSaturday.setState(true);
		else
			checkSaturday.setState(false);	
	}
	
	/**
	 * Reports the Until checkbox alone; getEndDate returns the spinner's date whether or not this
	 * is checked.
	 */
	public boolean isEndDateChecked() {
		return checkUntil.getState();
	}
	
	public long getEndDate() {
		return dateSpinEnd.getDate().getTime();
	}
	
	/**
	 * Sets the time on the object returned by getDate, the same object getEndDate reads, and then
	 * calls update on the canvas.
	 */
	public void setEndDate(long endDate) {
		dateSpinEnd.getDate().setTime(endDate);
		dateSpinEnd.update();
	}
}
