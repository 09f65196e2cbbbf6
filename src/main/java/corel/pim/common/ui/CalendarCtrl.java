/*
 * Wraps a Calendar grid in an inset panel, with the month name between two arrow buttons above it
 * and the year between two arrow buttons below it. The caller's DateSync is shared by every part.
 * The arrow buttons move it by a month or a year in action(). The Calendar receives the same
 * object and repaints when it reports a change. update() rewrites both labels from it. All four
 * buttons are registered with one ReBtnController.
 */
package corel.pim.common.ui;

import corel.pim.common.time.CalendarInfo;
import corel.pim.common.time.DateSync;
import corel.pim.common.util.Assert;
import corel.pim.common.util.Orientation;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.Font;
import java.util.Observable;
import java.util.Observer;

/**
 * CalendarCtrl is the Three
   Dimensional panel holding a Calendar object
   and the appropriate buttons above and
   below it to navigate the panel by month and by
   year, forwards and backwards.
 */

public class CalendarCtrl extends ThreeDPanel implements Observer {

	LabelTemp month;
	LabelTemp year;
	Calendar  calendar;
	DirectionButton monthLeftButton, monthRightButton;
	DirectionButton yearLeftButton,  yearRightButton;

	ReBtnController controller;

	DateSync selectedDate;

	public CalendarCtrl( DateSync tmpDate ) {
		this( tmpDate, null );
	} 
	public CalendarCtrl( DateSync tmpDate, DateSync tDate ) {
		// tmpDate must not be null, since it is observed and read immediately below.
		Assert.notNull(tmpDate);

		border.setStyle(ThreeDBorderStyle.INSET);

		selectedDate = tmpDate; 
		// Observing the shared date keeps the labels current for changes from any source,
		// including clicks on the Calendar grid, which call addDate on the same object.
		selectedDate.addObserver(this);

		setBackground(DesktopColors.ctrlFace);
		setFont(new Font("Helvetica", Font.PLAIN, 12));
		setLayout(new BorderLayout());

		// A null tDate makes Calendar create its own "today" from the current date and time.
		// Calendar keeps today in a static field, so each new Calendar replaces it for all
		// instances.
		calendar  = new Calendar(selectedDate, tDate);
		add("Center", calendar); 

		ThreeDPanel monthPanel = new ThreeDPanel(ThreeDBorderStyle.RAISED);
		monthPanel.setLayout(new BorderLayout());
		add("North", monthPanel);

		ThreeDPanel yearPanel = new ThreeDPanel(ThreeDBorderStyle.RAISED);
		yearPanel.setLayout(new BorderLayout());
		add("South", yearPanel);

		monthLeftButton  = new DirectionButton(Orientation.LEFT, ThreeDBorderStyle.FLAT_RAISED);
		yearLeftButton   = new DirectionButton(Orientation.LEFT, ThreeDBorderStyle.FLAT_RAISED);
		monthRightButton = new DirectionButton(Orientation.RIGHT, ThreeDBorderStyle.FLAT_RAISED);
		yearRightButton  = new DirectionButton(Orientation.RIGHT, ThreeDBorderStyle.FLAT_RAISED);

		// Done instantiating the buttons, have them refer to the same controller
		controller = new ReBtnController(monthLeftButton);
		controller.addButton( yearLeftButton  );
		controller.addButton( monthRightButton  );
		controller.addButton( yearRightButton );

		month    = new LabelTemp(CalendarInfo.getMonthLongString( selectedDate.getMonth() ), LabelTemp.CENTER);
		year     = new LabelTemp("" + selectedDate.getYear(), LabelTemp.CENTER);

		monthPanel.add("West", monthLeftButton);
		monthPanel.add("Center", month);
		monthPanel.add("East", monthRightButton);
		yearPanel.add("West", yearLeftButton);
		yearPanel.add("Center", year); 
		yearPanel.add("East", yearRightButton);
	} 
	public void update(Observable o, Object arg) {
		// Notifications from any other observable are ignored.
		if (o == selectedDate) {
			month.setText( CalendarInfo.getMonthLongString( selectedDate.getMonth() ) ); 
			year.setText( "" + selectedDate.getYear() );
		}
	}

	public boolean action(Event e, Object arg) {
		if (e.target instanceof DirectionButton) {

			DirectionButton n = (DirectionButton)e.target;

			if( n == monthLeftButton ) selectedDate.addMonth(-1);
			else if( n == monthRightButton) selectedDate.addMonth(1);
			else if( n == yearLeftButton) selectedDate.addYear(-1);
			else if( n == yearRightButton) selectedDate.addYear(1);

			// Button actions are consumed here; anything else returns false so it continues to the
			// enclosing container.
			return true;
		} 
		return false;
	} 
}
