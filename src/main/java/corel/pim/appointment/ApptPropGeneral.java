/*
 * Builds an appointment property page with start and end date and time spinners, an all-day
 * checkbox, description and location text, and read-only created and modified dates, and converts
 * between those controls and long timestamps. Each date spinner's value is added to its time
 * spinner's value, but with all-day ticked only the start date counts, so start and end come out
 * equal. The start and end setters tick or clear that box by comparing the new value with a value
 * computed from the current controls, so an equal start and end is shown as all-day. handleEvent
 * routes the checkbox's action to a toggle that enables or disables the time and end-date
 * spinners.
 */
package corel.pim.appointment;

import corel.pim.common.ui.DateSpinCanvas;
import corel.pim.common.ui.GroupBox;
import corel.pim.common.ui.LabelTemp;
import corel.pim.common.ui.SpinControl;
import corel.pim.common.ui.ThreeDPanel;
import corel.pim.common.ui.TimeSpinCanvas;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Event;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;

public class ApptPropGeneral extends Panel {


//UI Components
		Panel apptGeneral;
	GroupBox groupDateTime;
		Panel panelDateTime;
	LabelTemp labelStart;
	Checkbox checkAllDay;
	SpinControl spinStartTime;
	TimeSpinCanvas timeStart;
	SpinControl spinStartDate;
	DateSpinCanvas dateStart;
	LabelTemp labelEnd;
	SpinControl spinEndTime;
	TimeSpinCanvas timeEnd;
	SpinControl spinEndDate;
	DateSpinCanvas dateEnd;
	LabelTemp labelDescription;
	TextArea textDescription;
	LabelTemp labelLocation;
	TextField textLocation;
	GroupBox groupInfo;
		Panel panelInfo;
		ThreeDPanel threeDLast;
	DateSpinCanvas dateLast;
	LabelTemp labelLast;
	LabelTemp labelCreate;
	ThreeDPanel threeDCreate;
	DateSpinCanvas dateCreate;

//Manually Initialize UI Components

	public ApptPropGeneral() {
		setLayout(new BorderLayout(0,0));
		// Every child below is placed by absolute coordinates that assume this size; each inner
		// panel uses a null layout and is positioned with reshape.
		resize(406,366);

		apptGeneral = new Panel();
		apptGeneral.setLayout(null);
		apptGeneral.reshape(0,0,406,347);
		add("Center",apptGeneral);

			panelDateTime = new Panel();
			panelDateTime.setLayout(null);
			panelDateTime.reshape(4,15,244,119);

		// panelDateTime is handed to the GroupBox constructor rather than added here; the start
		// and end controls are then added to that inner panel.
		groupDateTime = new GroupBox(panelDateTime,"Date and Time");
		groupDateTime.setLayout(null);
		groupDateTime.reshape(6,6,252,138);
		apptGeneral.add(groupDateTime);

		labelStart = new LabelTemp("Start:");
		labelStart.reshape(8,3,36,24);
		panelDateTime.add(labelStart);
		
		checkAllDay = new Checkbox("All day");
		checkAllDay.reshape(152,3,66,24);
		panelDateTime.add(checkAllDay);
		
		spinStartTime = new SpinControl();
		spinStartTime.reshape(146,27,90,24);
		panelDateTime.add(spinStartTime);
		
		timeStart = new TimeSpinCanvas();
		// Both time spinners step in half-hour units.
		timeStart.setMinuteIncrement(30);
		spinStartTime.add(timeStart);
		
		spinStartDate = new SpinControl();
		spinStartDate.reshape(8,27,132,24);
		panelDateTime.add(spinStartDate);
		
		dateStart = new DateSpinCanvas();
		spinStartDate.add(dateStart);
		
		labelEnd = new LabelTemp("End:");
		labelEnd.reshape(8,63,34,24);
		panelDateTime.add(labelEnd);
		
		spinEndTime = new SpinControl();
		spinEndTime.reshape(146,87,90,24);
		panelDateTime.add(spinEndTime);
		
		timeEnd = new TimeSpinCanvas();
		timeEnd.setMinuteIncrement(30);
		spinEndTime.add(timeEnd);
		
		spinEndDate = new SpinControl();
		spinEndDate.reshape(8,87,132,24);
		panelDateTime.add(spinEndDate);
		
		dateEnd = new DateSpinCanvas();
		spinEndDate.add(dateEnd);
		
		labelDescription = new LabelTemp("Description:");
		labelDescription.reshape(12,150,90,24);
		apptGeneral.add(labelDescription);
		
		textDescription = new TextArea();
		textDescription.reshape(6,174,396,132);
		apptGeneral.add(textDescription);
		
		labelLocation = new LabelTemp("Location:");
		labelLocation.reshape(12,312,84,24);
		apptGeneral.add(labelLocation);
		
		textLocation = new TextField();
		textLocation.reshape(6,336,396,24);
		apptGeneral.add(textLocation);

			panelInfo = new Panel();
			panelInfo.setLayout(null);
			panelInfo.reshape(4,15,130,119);

		groupInfo = new GroupBox(panelInfo,"Info");
		groupInfo.reshape(264,6,138,138);
		apptGeneral.add(groupInfo);

			threeDLast = new ThreeDPanel();
			threeDLast.setLayout(new BorderLayout(0,0));
			threeDLast.reshape(8,27,114,24);
			panelInfo.add(threeDLast);
			
			dateLast = new DateSpinCanvas();
			threeDLast.add("Center",dateLast);
			// The last-modified and created dates cannot be edited here; they change only through
			// setModifiedDateLong and setCreateDateLong.
			dateLast.setEditable(false);
			dateLast.setTypeable(false);

		labelLast = new LabelTemp("Last Modified:");
		labelLast.reshape(8,3,108,24);
		panelInfo.add(labelLast);
		
		labelCreate = new LabelTemp("Created:");
		labelCreate.reshape(8,63,108,24);
		panelInfo.add(labelCreate);
		
		threeDCreate = new ThreeDPanel();
		threeDCreate.setLayout(new BorderLayout(0,0));
		threeDCreate.reshape(8,87,114,24);
		panelInfo.add(threeDCreate);
		
		dateCreate = new DateSpinCanvas();
		threeDCreate.add("Center",dateCreate);
		dateCreate.setEditable(false);
		dateCreate.setTypeable(false);
		// Seconds are zeroed so the start and end sums begin on whole minutes, and update is
		// called after each change made through getTime().
		timeStart.getTime().setSeconds(0);
		timeStart.update();
		timeEnd.getTime().setSeconds(0);
		timeEnd.update();
	}

	
	void checkAllDay_Action(Event event) {

// Flips each control's own enabled state instead of reading the checkbox, so the three stay in
// step with the box only if they were in step before; setStartDateLong and setEndDateLong set them
// explicitly.
spinStartTime.enable(!spinStartTime.isEnabled());
spinEndTime.enable(!spinEndTime.isEnabled());
spinEndDate.enable(!spinEndDate.isEnabled());


	}


//Event Callback
	
  public boolean handleEvent(Event event) {
	if (event.target == checkAllDay) {
	  // Returning true marks the all-day action as handled; every other event goes to the
	  // superclass.
	  switch (event.id) {
	    case Event.ACTION_EVENT:
	      checkAllDay_Action(event);
	      return true;
	  }
	}
	return super.handleEvent(event);
  }


public String getSummary() {
	return textDescription.getText();
}

public void setSummary(String message) {
	textDescription.setText(message);
}

/**
 * Returns the smaller of the start sum and the end sum, so a start later than the end still reads
 * as the start: sums of 1000 and 900 give 900. With all-day ticked both sides are the start date
 * alone and that date is returned.
 */
public long getStartDateLong() {
	
	long returnVal;
	
	if (checkAllDay.getState()) {
		returnVal = dateStart.getDate().getTime();
	} else {
		returnVal = dateStart.getDate().getTime() + timeStart.getTime().getTime();
	}
	
	long retVal2;
	
	if (checkAllDay.getState()) {
		retVal2 = dateStart.getDate().getTime();
	} else {
		retVal2 = dateEnd.getDate().getTime() + timeEnd.getTime().getTime();
	}
	
	return Math.min(returnVal,retVal2);
	

}

public void setStartDateLong(long newDate) {
	
	// Whatever setTime on the start date returns is stored as the start time spinner's value.
	long timePart = dateStart.getDate().setTime(newDate);
	dateStart.update();
	timeStart.getTime().setTime(timePart);
	timeStart.update();
	
	// getEndDateLong reads the checkbox and controls as they stand before the update below;
	// equality ticks all-day and disables the start time, end time and end date spinners, anything
	// else clears and enables them.
	if (newDate == getEndDateLong()) {
	
		checkAllDay.setState(true);
		spinStartTime.enable(false);
		spinEndTime.enable(false);
		spinEndDate.enable(false);
	} else {
		checkAllDay.setState(false);
		spinStartTime.enable(true);
		spinEndTime.enable(true);
		spinEndDate.enable(true);
	}
	

}


/**
 * Mirror of getStartDateLong returning the larger sum, so the two getters always give an ordered
 * pair; with all-day ticked both return the start date.
 */
public long getEndDateLong() {
	
	long returnVal;
	
	if (checkAllDay.getState()) {
		returnVal = dateStart.getDate().getTime();
	} else {
		returnVal = dateStart.getDate().getTime() + timeStart.getTime().getTime();
	}
	
	long retVal2;
	
	if (checkAllDay.getState()) {
		retVal2 = dateStart.getDate().getTime();
	} else {
		retVal2 = dateEnd.getDate().getTime() + timeEnd.getTime().getTime();
	}
	
	return Math.max(returnVal,retVal2);

}

public void setEndDateLong(long newDate) {

	long timePart = dateEnd.getDate().setTime(newDate);
	dateEnd.update();
	timeEnd.getTime().setTime(timePart);
	timeEnd.update();
	
	// Compares against the raw start date plus start time rather than getStartDateLong, so the
	// current all-day state does not affect this test.
	if (newDate == dateStart.getDate().getTime() + timeStart.getTime().getTime()) {
	
		checkAllDay.setState(true);
		spinStartTime.enable(false);
		spinEndTime.enable(false);
		spinEndDate.enable(false);
	} else {
		checkAllDay.setState(false);
		spinStartTime.enable(true);
		spinEndTime.enable(true);
		spinEndDate.enable(true);
	}


}


public String getLocation_2() {
	return textLocation.getText();
}

public void setLocation(String loc) {
	textLocation.setText(loc);
}


public void setCreateDateLong(long created) {
	dateCreate.getDate().setTime(created);
	dateCreate.update();
}

public void setModifiedDateLong(long modified) {
	dateLast.getDate().setTime(modified);
	dateLast.update();
}

/**
 * True relabels the date group as the initial occurrence; false restores the default label.
 */
public void setRecurringStyle(boolean newStyle) {
	if (newStyle) {
		groupDateTime.setLabel("Initial Date and Time");
	} else {
		groupDateTime.setLabel("Date and Time");
	}


}

}
