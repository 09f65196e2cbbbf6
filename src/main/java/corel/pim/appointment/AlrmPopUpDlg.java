/*
 * Builds an alarm pop-up that shows an appointment's message, description and location and lets
 * the user pick a snooze delay in hours and minutes. Controls sit at fixed pixel positions on a
 * null-layout panel. The Snooze! button is disabled whenever the snooze time is zero, both when
 * the spin control fires an event and when setSnoozeTime is called. Snooze! and Off are added with
 * ids 101 and 102.
 */
package corel.pim.appointment;

import corel.pim.common.ui.IPIMDialog;
import corel.pim.common.ui.ImageButton;
import corel.pim.common.ui.LabelTemp;
import corel.pim.common.ui.PIMDialog;
import corel.pim.common.ui.SpinControl;
import corel.pim.common.ui.ThreeDPanel;
import corel.pim.common.ui.TimeSpinCanvas;

import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Panel;

public class AlrmPopUpDlg extends PIMDialog {

 	Panel		panelAlarm = new Panel();
    ImageButton btnSnooze;
    ImageButton btnOff;

 	ThreeDPanel       threeDMessage;
 	LabelTemp         labelMessage;
 	SpinControl       spinSnooze;
    TimeSpinCanvas    timeSnooze;
 	LabelTemp         labelSnoozeDesc;
 	LabelTemp         labelSMessage;
 	LabelTemp         labelDescription;
 	LabelTemp         labelSDescription;
 	ThreeDPanel       threeDDescription;
 	LabelTemp         labelLocation;
 	LabelTemp         labelSLocation;
 	ThreeDPanel       threeDPanel1;
 	LabelTemp         labelTemp1;

     public AlrmPopUpDlg(String title, Component iddFocus, Frame parent, IPIMDialog bbcb, Object obj, boolean fModeless) {
 	
        super(title, iddFocus, parent, bbcb, obj, fModeless);

 		// With a null layout, each child's reshape bounds are final, and resizing the dialog does
 		// not move them.
 		panelAlarm.setLayout(null);
 		panelAlarm.reshape(0,0,390,280);
 		panelAlarm.setBackground(Color.lightGray);
 		add("Center",panelAlarm);

 		labelMessage = new LabelTemp();
 		labelMessage.setTextWrap(true);
 		labelMessage.reshape(12,6,378,48);
 		panelAlarm.add(labelMessage);

 		labelSDescription = new LabelTemp("Appointment Description:");
 		labelSDescription.reshape(12,60,252,24);
 		panelAlarm.add(labelSDescription);

 		// The description and location labels are placed in ThreeDPanels under Center, so they
 		// fill the bordered area and wrap text inside it.
 		threeDDescription = new ThreeDPanel();
 		threeDDescription.reshape(6,84,378,66);
 		panelAlarm.add(threeDDescription);

 		labelDescription = new LabelTemp();
 		labelDescription.setTextWrap(true);
 		threeDDescription.add("Center",labelDescription);

 		labelSLocation = new LabelTemp("Appointment Location:");
 		labelSLocation.reshape(12,156,264,24);
 		panelAlarm.add(labelSLocation);

 		threeDPanel1 = new ThreeDPanel();
 		threeDPanel1.reshape(6,180,378,30);
 		panelAlarm.add(threeDPanel1);

 		labelLocation = new LabelTemp();
 		labelLocation.setTextWrap(true);
 		threeDPanel1.add("Center",labelLocation);

 		spinSnooze = new SpinControl();
 		spinSnooze.reshape(120,222,72,24);
  		panelAlarm.add(spinSnooze);

 		// The snooze time is shown as 24-hour h:mm without AM/PM, matching the (h:mm) label beside
 		// it.
 		timeSnooze = new TimeSpinCanvas();
 		timeSnooze.setAlignment(TimeSpinCanvas.RIGHT);
 		timeSnooze.setShow24Hour(true);
 		timeSnooze.setShowAMPM(false);
 		spinSnooze.add(timeSnooze);

 		labelSnoozeDesc = new LabelTemp("(h:mm)");
 		labelSnoozeDesc.reshape(198,222,54,24);
 		panelAlarm.add(labelSnoozeDesc);

 		labelTemp1 = new LabelTemp("Snooze is currently:");
 		labelTemp1.reshape(12,222,102,24);
 		panelAlarm.add(labelTemp1);

        btnSnooze = addButton("Snooze!", 101);
        btnOff = addButton("Off", 102);
		addDefaultButton( 7 );
    }

   public boolean handleEvent(Event evt) {
   	
       // Any event aimed at the spin control rechecks the time, so a snooze of 0:00 disables
       // Snooze!; the event still goes to the superclass afterwards.
       if (evt.target == spinSnooze)
           btnSnooze.enable(timeSnooze.getTime().getTime() != 0);
       return super.handleEvent(evt);
   }

   public void setMessage(String strMessage) {
   	
       labelMessage.setText(strMessage);
   }

   public void setDescription(String strDesc) {
   	
       labelDescription.setText(strDesc);
   }

   public void setLocation(String strLocation) {
   	
       labelLocation.setText(strLocation);
   }

   /**
    * Returns the long value held by the time canvas's time object; a return of 0 is the case in
    * which Snooze! is disabled.
    */
   public long getSnoozeTime() {
   	
       return timeSnooze.getTime().getTime();
   }

   public void setSnoozeTime(long nTime) {
   	
       // Writes straight into the canvas's time object, so update must follow for the new value to
       // be drawn; Snooze! is enabled only for a non-zero time.
       timeSnooze.getTime().setTime(nTime);
       timeSnooze.update();
       btnSnooze.enable(nTime != 0);
   }
}
