/*
 * Shows one appointment read-only: sender and recipient text, start and end date/time spinners, an
 * all-day box, a description and a location, with every input made non-editable or disabled.
 * Callers fill it through the setters. Start and end are stored as a date spinner plus a time
 * spinner each, and the getters rebuild one millisecond value from each pair. Because each date
 * setter checks the other end to decide the all-day state, the later of setStartDateLong and
 * setEndDateLong decides the box's final state.
 */
package corel.pim.appointment;

import corel.pim.common.ui.DateSpinCanvas;
import corel.pim.common.ui.GroupBox;
import corel.pim.common.ui.LabelTemp;
import corel.pim.common.ui.ThreeDPanel;
import corel.pim.common.ui.TimeSpinCanvas;

import java.awt.Checkbox;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;

public class ApptDialog extends Panel {
	TextField	fromField;
	TextField	toField;

	GroupBox	groupInfo;
	Panel		panelInfo;
	
	Checkbox	checkAllDay;
	TextField	locField;
	TextArea		detArea;
	
	DateSpinCanvas		dateStart;
	DateSpinCanvas		dateEnd;
	TimeSpinCanvas		timeStart;
	TimeSpinCanvas		timeEnd;
	
	/**
	 * Uses absolute positioning throughout; controls added to panelInfo take coordinates relative
	 * to that panel inside the group box, not to this panel.
	 */
	public ApptDialog() {
		super();
		setLayout( null );
		LabelTemp lbl;

		lbl = new LabelTemp( "From:" );
		lbl.reshape( 6, 0, 37, 24 );
		add( lbl );
		fromField = new TextField();
		fromField.reshape( 0, 24, 450, 24 );
		fromField.setEditable( false );
		add( fromField );

		lbl = new LabelTemp( "To:" );
		lbl.reshape( 6, 54, 21, 24 );
		add( lbl );
		toField = new TextField();
		toField.reshape( 0, 78, 450, 24 );
		toField.setEditable( false );
		add( toField );

		panelInfo = new Panel(); 
		panelInfo.setLayout( null );
		groupInfo = new GroupBox( panelInfo, "Appointment Info" );
		groupInfo.reshape( 0, 114, 450, 262 );
		groupInfo.setOuterBorder( 0 );
		groupInfo.setInnerBorder( 0 );
		add( groupInfo );

		lbl = new LabelTemp( "Start:" );
		lbl.reshape( 14, 4, 30, 24 );
		panelInfo.add( lbl );
		checkAllDay = new Checkbox( "All day" );
		checkAllDay.reshape( 130, 4, 72, 24 );
		checkAllDay.disable();
		panelInfo.add( checkAllDay );

		ThreeDPanel	tdp;

		dateStart = new DateSpinCanvas();
		dateStart.setEditable( false );
		tdp = new ThreeDPanel( dateStart );
		tdp.reshape( 8, 28, 110, 24 );
		panelInfo.add( tdp );
		timeStart = new TimeSpinCanvas();
		timeStart.setEditable( false );
		tdp = new ThreeDPanel( timeStart );
		tdp.reshape( 124, 28, 70, 24 );
		panelInfo.add( tdp );

		lbl = new LabelTemp( "End:" );
		lbl.reshape( 224, 4, 26, 24 );
		panelInfo.add( lbl );
		dateEnd = new DateSpinCanvas();
		dateEnd.setEditable( false );
		tdp = new ThreeDPanel( dateEnd );
		tdp.reshape( 218, 28, 110, 24 );
		panelInfo.add( tdp );
		timeEnd = new TimeSpinCanvas();
		timeEnd.setEditable( false );
		tdp = new ThreeDPanel( timeEnd );
		tdp.reshape( 334, 28, 70, 24 );
		panelInfo.add( tdp );


		lbl = new LabelTemp( "Description:" );
		lbl.reshape( 16, 58, 72, 24 );
		panelInfo.add( lbl );
		detArea = new TextArea();
		detArea.reshape( 8, 82, 430, 100 );
		detArea.setEditable( false );
		panelInfo.add( detArea );

		lbl = new LabelTemp( "Location:" );
		lbl.reshape( 16, 188, 57, 24 );
		panelInfo.add( lbl );
		locField = new TextField();
		locField.reshape( 8, 212, 430, 24 );
		locField.setEditable( false );
		panelInfo.add( locField );


		// 378 is tall enough for the group box, which ends at 114 + 262 = 376.
		resize( 450, 378 );
	}

	public void setTo( String s ) {
		toField.setText( s );
	}
	public void setFrom( String s ) {
		fromField.setText( s );
	}

	public void setLocation( String s ) {
		locField.setText( s );
	}
	public void setSummary( String s ) {
		detArea.setText( s );
	}


	public void setStartDateLong( long ms ) {
		// set the date part
		long rest = dateStart.getDate().setTime( ms );
		dateStart.update();
		// set the time part
		timeStart.getTime().setTime( rest );
		timeStart.update();
		
		// Compares against the end computed from the current spinners and the current all-day
		// state, so equal start and end turn the box on and anything else turns it off.
		if ( ms == getEndDateLong() ) {
			checkAllDay.setState( true );
		} else {
			checkAllDay.setState( false );
		}
	}
	public long getStartDateLong() {
		long startMs, endMs;
		// With all-day on, both ends collapse to the start date alone and the time spinners are
		// ignored; otherwise each end is its date plus its time.
		if ( checkAllDay.getState() ==  true ) {
			startMs = dateStart.getDate().getTime();
			endMs = startMs;
		} else {
			startMs = dateStart.getDate().getTime() + timeStart.getTime().getTime();
			endMs = dateEnd.getDate().getTime() + timeEnd.getTime().getTime();
		}
		
		// Taking the minimum keeps the result the earlier instant even if end precedes start:
		// start 1000 and end 500 give 500 here and 1000 from getEndDateLong.
		return Math.min( startMs, endMs );
	}
	public void setEndDateLong( long ms ) {
		// set the date part
		long rest = dateEnd.getDate().setTime( ms );
		dateEnd.update();
		// set the time part
		timeEnd.getTime().setTime( rest );
		timeEnd.update();
		
		if ( ms == getStartDateLong() ) {
			checkAllDay.setState( true );
		} else {
			checkAllDay.setState( false );
		}
	}
	public long getEndDateLong() {
		long startMs, endMs;
		if ( checkAllDay.getState() ==  true ) {
			startMs = dateStart.getDate().getTime();
			endMs = startMs;
		} else {
			startMs = dateStart.getDate().getTime() + timeStart.getTime().getTime();
			endMs = dateEnd.getDate().getTime() + timeEnd.getTime().getTime();
		}
		
		return Math.max( startMs, endMs );
	}
}// ApptDialog
