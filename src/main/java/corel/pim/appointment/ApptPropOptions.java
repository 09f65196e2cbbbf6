/*
 * Builds an appointment options page holding category and priority choices, status and type radio
 * groups, a resources field and alarm settings, and maps those controls to the integer, long and
 * string values that callers get and set. The Set Alarm checkbox governs whether the alarm lead
 * time and the Alarm Options group are visible: handleEvent passes its action to a toggle, while
 * setAlarmEnabled sets the checkbox and visibility together. Status and type are stored as fixed
 * integer codes translated to and from radio buttons, and category indices are shifted by one to
 * skip the leading "none" entry. Time spinners hold their values as millisecond longs read and
 * written through getTime().
 */
package corel.pim.appointment;

import corel.pim.common.ui.GroupBox;
import corel.pim.common.ui.LabelTemp;
import corel.pim.common.ui.NumberSpinCanvas;
import corel.pim.common.ui.SpinControl;
import corel.pim.common.ui.TimeSpinCanvas;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Panel;
import java.awt.TextField;

public class ApptPropOptions extends Panel {
	

//UI Components
		Panel apptOptions;
	LabelTemp labelCategory;
	Choice choiceCategory;
	LabelTemp labelPriority;
	Choice choicePriority;
	GroupBox groupStatus;
		Panel panelStatus;
		CheckboxGroup Status;
	Checkbox radioNeeds;
	Checkbox radioTentative;
	Checkbox radioConfirmed;
	Checkbox radioCompleted;
	GroupBox groupType;
		Panel panelType;
		CheckboxGroup Type;
	Checkbox radioPublic;
	Checkbox radioPrivate;
	Checkbox radioConfidential;
	LabelTemp labelResources;
	TextField textResources;
	Checkbox checkAlarm;
	LabelTemp labelFor;
	SpinControl spinBefore;
	TimeSpinCanvas timeBefore;
	LabelTemp labelBefore;
	GroupBox groupAlarm;
		Panel panelAlarm;
	LabelTemp labelSnooze;
	SpinControl spinSnooze;
	TimeSpinCanvas timeSnooze;
	LabelTemp labelRepeat;
	SpinControl spinRepeat;
	NumberSpinCanvas numberRepeat;
	LabelTemp labelTimes;
	TextField textMessage;
	LabelTemp labelMessage;
	LabelTemp labelSnoozeDesc;

//Manually Initialize UI Components

	public ApptPropOptions() {
		setLayout(new BorderLayout(0,0));
		resize(406,366);

		apptOptions = new Panel();
		apptOptions.setLayout(null);
		apptOptions.reshape(0,0,406,366);
		apptOptions.setBackground(new Color(12632256));
		add("Center",apptOptions);

		labelCategory = new LabelTemp();
		labelCategory.reshape(12,12,60,21);
		apptOptions.add(labelCategory);
		labelCategory.setText("Category:");
		
		Panel _panel;
		
		// Each Choice sits in its own BorderLayout panel so it stretches to that panel's reshaped
		// bounds inside the null-layout page.
		_panel = new Panel();
	    _panel.setLayout(new BorderLayout());
		choiceCategory = new Choice();
		// Index 0 is always "none" and addCategory appends after it.
		choiceCategory.addItem("none");
		choiceCategory.select(0);
	    _panel.add("Center", choiceCategory);
	    _panel.reshape(78,12,192,21);
		apptOptions.add(_panel);
		
		labelPriority = new LabelTemp();
		labelPriority.reshape(282,12,48,24);
		apptOptions.add(labelPriority);
		labelPriority.setText("Priority:");
		
		_panel = new Panel();
	    _panel.setLayout(new BorderLayout());
		choicePriority = new Choice();
		// getPriority and setPriority use the raw index, so 0 means None and 1 through 5 run from
		// Highest to Lowest.
		choicePriority.addItem("None");
                choicePriority.addItem("Highest");
		choicePriority.addItem("High");
                choicePriority.addItem("Normal");
                choicePriority.addItem("Low");
                choicePriority.addItem("Lowest");
                choicePriority.select(0);
	    _panel.add("Center", choicePriority);
	    _panel.reshape(330,12,72,24);
		apptOptions.add(_panel);
		
		groupStatus = new GroupBox();
		groupStatus.setLayout(null);
		groupStatus.reshape(6,48,210,120);
		apptOptions.add(groupStatus);
		groupStatus.setLabel("Status");

			panelStatus = new Panel();
			panelStatus.setLayout(null);
			panelStatus.reshape(4,15,202,101);
			groupStatus.add(panelStatus);

		Status = new CheckboxGroup();
		// Buttons in one CheckboxGroup are mutually exclusive; Needs Action starts selected and
		// reads back as status code 0.
		radioNeeds = new Checkbox("Needs Action",Status,true);
		radioNeeds.reshape(50,3,100,24);
		panelStatus.add(radioNeeds);
	
	
		radioTentative = new Checkbox("Tentative",Status,false);
		radioTentative.reshape(50,27,100,24);
		panelStatus.add(radioTentative);
	
		radioConfirmed = new Checkbox("Confirmed",Status,false);
		radioConfirmed.reshape(50,51,100,24);
		panelStatus.add(radioConfirmed);
	
		radioCompleted = new Checkbox("Completed",Status,false);
		radioCompleted.reshape(50,75,100,24);
		panelStatus.add(radioCompleted);
		
		groupType = new GroupBox();
		groupType.setLayout(null);
		groupType.reshape(222,48,180,120);
		apptOptions.add(groupType);
		groupType.setLabel("Type");

			panelType = new Panel();
			panelType.setLayout(null);
			panelType.reshape(4,15,172,101);
			groupType.add(panelType);

		Type = new CheckboxGroup();
		// Public starts selected and maps to type code 0.
		radioPublic = new Checkbox("Public",Type,true);
		radioPublic.reshape(38,3,65,21);
		panelType.add(radioPublic);
	
	
		radioPrivate = new Checkbox("Private",Type,false);
		radioPrivate.reshape(38,27,70,21);
		panelType.add(radioPrivate);
	
		radioConfidential = new Checkbox("Confidential",Type,false);
		radioConfidential.reshape(38,51,97,21);
		panelType.add(radioConfidential);
		
		labelResources = new LabelTemp();
		labelResources.reshape(12,180,72,24);
		apptOptions.add(labelResources);
		labelResources.setText("Resources:");
		
		textResources = new TextField();
		textResources.reshape(90,180,306,24);
		apptOptions.add(textResources);
		
		checkAlarm = new Checkbox("Set Alarm");
		checkAlarm.reshape(12,216,78,24);
		apptOptions.add(checkAlarm);
		
		// The lead-time label, spinner and suffix label start hidden along with the Alarm Options
		// group, matching the unticked Set Alarm box.
		labelFor = new LabelTemp();
		labelFor.hide();
		labelFor.reshape(96,216,24,24);
		apptOptions.add(labelFor);
		labelFor.setText("for");
		labelFor.setAlignment(LabelTemp.RIGHT);
		
		spinBefore = new SpinControl();
		spinBefore.setLayout(null);
		spinBefore.hide();
		spinBefore.reshape(126,216,72,24);
		apptOptions.add(spinBefore);
		
		timeBefore = new TimeSpinCanvas();
		timeBefore.reshape(2,2,50,20);
		timeBefore.setMinuteIncrement(5);
                // The lead time is cleared and then set to five minutes, and steps in five-minute
                // units on a 24-hour display without AM/PM.
                timeBefore.clearTime();
                timeBefore.getTime().setMinutes(5);
		spinBefore.add(timeBefore);
		timeBefore.setAlignment(TimeSpinCanvas.RIGHT);
		timeBefore.setShow24Hour(true);
		timeBefore.setShowAMPM(false);
		
		labelBefore = new LabelTemp();
		labelBefore.hide();
		labelBefore.reshape(204,216,192,24);
		apptOptions.add(labelBefore);
		labelBefore.setText("beforehand (hh:mm)");
		
		groupAlarm = new GroupBox();
		groupAlarm.setLayout(null);
		groupAlarm.hide();
		groupAlarm.reshape(6,246,396,108);
		apptOptions.add(groupAlarm);
		groupAlarm.setLabel("Alarm Options");

			panelAlarm = new Panel();
			panelAlarm.setLayout(null);
			panelAlarm.reshape(4,15,388,89);
			groupAlarm.add(panelAlarm);

		labelSnooze = new LabelTemp();
		labelSnooze.reshape(8,9,72,24);
		panelAlarm.add(labelSnooze);
		labelSnooze.setText("Snooze for:");
		
		spinSnooze = new SpinControl();
		spinSnooze.setLayout(null);
		spinSnooze.reshape(80,9,84,24);
		panelAlarm.add(spinSnooze);
		
		timeSnooze = new TimeSpinCanvas();
		timeSnooze.reshape(2,2,62,20);
		spinSnooze.add(timeSnooze);
		timeSnooze.setShow24Hour(true);
		timeSnooze.setShowSeconds(false);
		timeSnooze.setAlignment(TimeSpinCanvas.RIGHT);
		timeSnooze.setShowAMPM(false);
                // The snooze time starts cleared, hides seconds and steps seconds by 30.
                timeSnooze.clearTime();
                timeSnooze.setSecondIncrement(30);
		
        labelRepeat = new LabelTemp();
		labelRepeat.reshape(242,9,48,24);
		panelAlarm.add(labelRepeat);
		labelRepeat.setText("Repeat:");
		labelRepeat.setAlignment(LabelTemp.RIGHT);
		
		spinRepeat = new SpinControl();
		spinRepeat.setLayout(null);
		spinRepeat.reshape(296,9,48,24);
		panelAlarm.add(spinRepeat);
		
		numberRepeat = new NumberSpinCanvas();
		numberRepeat.reshape(2,2,26,20);
		spinRepeat.add(numberRepeat);
		numberRepeat.setMaximum(10);
		
		labelTimes = new LabelTemp();
		labelTimes.reshape(350,9,36,24);
		panelAlarm.add(labelTimes);
		labelTimes.setText("times");
		
		textMessage = new TextField();
		textMessage.reshape(8,57,372,24);
		panelAlarm.add(textMessage);
		
		labelMessage = new LabelTemp();
		labelMessage.reshape(8,33,90,24);
		panelAlarm.add(labelMessage);
		labelMessage.setText("Message:");
		
		labelSnoozeDesc = new LabelTemp();
		labelSnoozeDesc.reshape(170,9,54,24);
		panelAlarm.add(labelSnoozeDesc);
		labelSnoozeDesc.setText("(h:mm)");
		
	        // Seconds are zeroed on both time spinners, with update called after each change made
	        // through getTime().
	        timeBefore.getTime().setSeconds(0);
                timeBefore.update();
                timeSnooze.getTime().setSeconds(0);
                timeSnooze.update();
	}

//Event Callback
	
  public boolean handleEvent(Event event) {
	// Only the alarm checkbox's action is consumed here; all other events go to the superclass.
	if (event.target == checkAlarm) {
	  switch (event.id) {
	    case Event.ACTION_EVENT:
	      checkAlarm_Action(event);
	      return true;
	  }
	}
	return super.handleEvent(event);
  }

	
	void checkAlarm_Action(Event event) {

// Each of the four components flips its own visibility based on isShowing, so they track the
// checkbox only while they start in step with it; setAlarmEnabled instead sets all four from a
// given state.
groupAlarm.show(!groupAlarm.isShowing());
labelFor.show(!labelFor.isShowing());
spinBefore.show(!spinBefore.isShowing());
labelBefore.show(!labelBefore.isShowing());


	}

  public int getPriority() {
        return choicePriority.getSelectedIndex();
  }

  public void setPriority(int priority) {
        // Choice.select throws IllegalArgumentException for an index outside 0 to 5.
        choicePriority.select(priority);
  }

  public int getStatus() {
    // Status codes: Tentative 2, Confirmed 3, Completed 6, and 0 for Needs Action or anything
    // else.
    int returnVal = 0;

    if (Status.getCurrent() == radioTentative)
      returnVal = 2;
    else if (Status.getCurrent() == radioConfirmed)
      returnVal = 3;
    else if (Status.getCurrent() == radioCompleted)
      returnVal = 6;
    return returnVal;
  }
  
   public void setStatus(int status) {
       // Any code other than 2, 3 or 6 selects Needs Action, so an unknown value such as 4 reads
       // back as 0.
       Checkbox _box = radioNeeds;
       
       if (status == 2)
           _box = radioTentative;
       else if (status == 3)
           _box = radioConfirmed;
       else if (status == 6)
           _box = radioCompleted;
       
       Status.setCurrent(_box);
   }
  
  public int getType() {
    // Type codes: Private 1, Confidential 2, otherwise Public 0.
    int returnVal = 0;

    if (Type.getCurrent() == radioPrivate)
      returnVal = 1;
    else if (Type.getCurrent() == radioConfidential)
      returnVal = 2;
    return returnVal;
  }
  
  public void setType(int type) {
     // Codes other than 1 and 2 select Public, so an unknown value reads back as 0.
     Checkbox _box = radioPublic;
     
     if (type == 1) {
        _box = radioPrivate;
     } else if (type == 2) {
         _box = radioConfidential;
     }
     
     Type.setCurrent(_box);
  }

  public String getResources() {
        return textResources.getText();
  }

  public void setResources(String res) {
        textResources.setText(res);
  }
  
  public boolean isAlarmEnabled() {
	return checkAlarm.getState();
    }

    public void setAlarmEnabled(boolean newState) {
	// Sets visibility to the given state rather than toggling, which also brings the four
	// components back in step with the checkbox.
	checkAlarm.setState(newState);
         groupAlarm.show(newState);
        labelFor.show(newState);
		spinBefore.show(newState);
		labelBefore.show(newState);
	}

    public long getBeforeTime() {
	// The lead time is the millisecond long held by the spinner's time value; setBeforeTime writes
	// that long back and calls update.
	return timeBefore.getTime().getTime();
    }

    public void setBeforeTime(long millis) {
	timeBefore.getTime().setTime(millis);
	timeBefore.update();
    }
    
    public long getSnoozeTime() {
	return timeSnooze.getTime().getTime();
    }

    public void setSnoozeTime(long millis) {
	timeSnooze.getTime().setTime(millis);
	timeSnooze.update();
    }
    
    public int getRepeatCount() {
        return numberRepeat.getValue();
    }
    
    public void setRepeatCount(int count) { 
        numberRepeat.setValue(count);
    }
    
    public String getMessage() {
	return textMessage.getText();
    }

    public void setMessage(String message) {
	textMessage.setText(message);
    }
    
    public void addCategory(String category) {
	choiceCategory.addItem(category);
    }

    public void selectCategory(int index) {
	// Passing -1 selects the "none" entry; an index past the added categories makes Choice.select
	// throw IllegalArgumentException.
	choiceCategory.select(index+1);
	// + 1 accounts for entry "none" in Choice.
    }

    public int getCategory() {
	// Gives -1 while "none" is selected and 0 for the first added category.
	return choiceCategory.getSelectedIndex()-1;
	// - 1 accounts for entry "none" in Choice.
    }
}
