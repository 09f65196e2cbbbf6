/*
 * Edits an appointment's attendee list. A list box on the left shows names, and per-attendee
 * fields sit in parallel vectors indexed like the list rows. Selecting a row writes the controls
 * back into the previously shown row, then loads the new one. Add opens an address picker that
 * calls back into GetAddressSelection, which expands groups, skips duplicate e-mails and appends
 * rows with default values. Callers read results by calling getAttendeeCount first, which flushes
 * pending edits, and then use the per-index getters.
 */
package corel.pim.appointment;

import corel.pim.address.DlgGetSelection;
import corel.pim.address.GroupQuery;
import corel.pim.common.dbal.AppointmentDoc;
import corel.pim.common.interfaces.IDlgGetAddressSelection;
import corel.pim.common.ui.ButtonController;
import corel.pim.common.ui.GroupBox;
import corel.pim.common.ui.ImageButton;
import corel.pim.common.ui.LabelTemp;
import corel.pim.common.ui.SpBtnController;
import corel.pim.common.util.ByteVector;
import corel.pim.common.util.CAddressDataUnit;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Event;
import java.awt.Image;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Vector;

public class ApptPropAttendees extends Panel implements IDlgGetAddressSelection{
	AppointmentBook app;

	/**
	 * Row whose values are currently shown in the controls, or -1 when the list is empty; it is
	 * the row that receives the controls' values on the next selection change.
	 */
	int				oldIndex = -1;
	/**
	 * These seven vectors must stay the same length as the list box and in its row order. Every
	 * add and delete touches all of them together.
	 */
	Vector			attendees = new Vector();
	Vector			names = new Vector();
	Vector			email = new Vector();
	ByteVector		role = new ByteVector();
	ByteVector		status = new ByteVector();
	ByteVector		rsvp = new ByteVector();
	ByteVector		expect = new ByteVector();

	Panel panelMain;
	Panel panelAttendees;
	List listAttendees;
	LabelTemp labelEmail;
	Panel panelEMail;
	TextField textEMail;
	ImageButton buttonAdd;
	ImageButton buttonDelete;
	GroupBox groupRole;
	Panel panelRole;
	CheckboxGroup Role;
	Checkbox radioAttendee;
	Checkbox radioOrganizer;
	Checkbox radioOwner;
	LabelTemp labelStatus;
	Panel panelStatus;
	LabelTemp textStatus;
	LabelTemp labelReply;
	CheckboxGroup Reply;
	Checkbox radioYes;
	Checkbox radioNo;
	GroupBox groupExpectations;
	Panel panelExpectations;
	CheckboxGroup Expect;
	Checkbox radioFYI;
	Checkbox radioRequested;
	Checkbox radioRequired;

	public ApptPropAttendees( AppointmentBook app ) {
		super();
		this.app = app;

		setLayout(new BorderLayout(0,0));
		resize(406,366);
		panelMain = new Panel();
		panelMain.setLayout(null);
		panelMain.reshape(0,0,406,366);
		panelMain.setBackground(new Color(12632256));
		add("Center",panelMain);
		labelEmail = new LabelTemp();
		labelEmail.reshape(180,18,42,24);
		panelMain.add(labelEmail);
		labelEmail.setText("E-Mail:");
		panelEMail = new Panel();
		panelEMail.setLayout(new BorderLayout(0,0));
		panelEMail.reshape(228,18,162,24);
		panelMain.add(panelEMail);
		textEMail = new TextField();
		textEMail.reshape(0,0,162,24);
		panelEMail.add("Center",textEMail);
		buttonAdd = new ImageButton((Image)null,"Add...");
		buttonAdd.reshape(192,324,100,24);
		panelMain.add(buttonAdd);
		buttonDelete = new ImageButton((Image)null,"Delete");
		buttonDelete.reshape(298,324,100,24);
		panelMain.add(buttonDelete);
		ButtonController controller;
		controller = new SpBtnController(null);
		controller.addButton(buttonAdd);
		controller.addButton(buttonDelete);
		groupRole = new GroupBox();
		groupRole.setLayout(null);
		groupRole.reshape(174,54,216,72);
		panelMain.add(groupRole);
		groupRole.setLabel("Role:");
		panelRole = new Panel();
		panelRole.setLayout(null);
		panelRole.reshape(4,15,208,53);
		groupRole.add(panelRole);


		Role = new CheckboxGroup();
		radioAttendee = new Checkbox("Attendee",Role,true);
		radioAttendee.reshape(8,3,78,24);
		panelRole.add(radioAttendee);
		radioOrganizer = new Checkbox("Organizer",Role,false);
		radioOrganizer.reshape(8,27,78,24);
		panelRole.add(radioOrganizer);
		radioOwner = new Checkbox("Owner",Role,false);
		radioOwner.reshape(116,3,66,24);
		panelRole.add(radioOwner);
		labelStatus = new LabelTemp();
		labelStatus.reshape(180,138,48,24);
		panelMain.add(labelStatus);
		labelStatus.setText("Status:");
		panelStatus = new Panel();
		panelStatus.setLayout(new BorderLayout(0,0));
		panelStatus.reshape(234,138,156,24);
		panelMain.add(panelStatus);
		textStatus = new LabelTemp();
		textStatus.reshape(0,0,156,24);
		panelStatus.add("Center",textStatus);
		labelReply = new LabelTemp();
		labelReply.reshape(180,168,102,24);
		panelMain.add(labelReply);
		labelReply.setText("Reply Requested:");

		Reply = new CheckboxGroup();
		radioYes = new Checkbox("Yes",Reply,false);
		radioYes.reshape(294,168,42,24);
		panelMain.add(radioYes);
		radioNo = new Checkbox("No",Reply,true);
		radioNo.reshape(342,168,36,24);
		panelMain.add(radioNo);
		groupExpectations = new GroupBox();
		groupExpectations.setLayout(null);
		groupExpectations.reshape(174,198,216,96);
		panelMain.add(groupExpectations);
		groupExpectations.setLabel("Expectations:");
		panelExpectations = new Panel();
		panelExpectations.setLayout(null);
		panelExpectations.reshape(4,15,208,77);
		groupExpectations.add(panelExpectations);


		Expect = new CheckboxGroup();
		radioFYI = new Checkbox("FYI",Expect,true);
		radioFYI.reshape(62,3,84,24);
		panelExpectations.add(radioFYI);
		radioRequested = new Checkbox("Requested",Expect,false);
		radioRequested.reshape(62,51,84,24);
		panelExpectations.add(radioRequested);
		radioRequired = new Checkbox("Required",Expect,false);
		radioRequired.reshape(62,27,84,24);
		panelExpectations.add(radioRequired);
		panelAttendees = new Panel();
		panelAttendees.setLayout(new BorderLayout(0,0));
		panelAttendees.reshape(6,6,156,354);
		panelMain.add(panelAttendees);
		listAttendees = new List(0,false);
		listAttendees.setBackground(new Color(16777215));
		panelAttendees.add("Center",listAttendees);


		// Nothing can be deleted or edited until a first attendee arrives through addAttendee or
		// GetAddressSelection.
		buttonDelete.enable( false );
		enableControls( false );
	}
	
	public boolean handleEvent(Event event) {
		if (event.target == listAttendees && event.id == Event.LIST_SELECT) {
			listAttendees_ListSelect(event);
			return true;
		}
		else if (event.target == buttonAdd && event.id == Event.ACTION_EVENT) {
			buttonAdd_Action(event);
			return true;
		}
		else if (event.target == buttonDelete && event.id == Event.ACTION_EVENT) {
			buttonDelete_Action(event);
			return true;
		}
		else
			return super.handleEvent(event);
	}

	/**
	 * Saves before loading, so edits made to the previous row are not lost when the controls are
	 * overwritten with the new row's values.
	 */
	void listAttendees_ListSelect(Event event) {
		final int newIndex = listAttendees.getSelectedIndex();
		updateData( oldIndex );
		updateControls( newIndex );
		oldIndex = newIndex;
	}

	void buttonDelete_Action(Event event) {
		int s = listAttendees.getSelectedIndex();
		
		if ( s == -1 ) return;
		
		// The deleted row's pending control edits are discarded rather than saved, since the row
		// is gone.
		listAttendees.delItem ( s );
		attendees.removeElementAt( s );
		names.removeElementAt( s );
		email.removeElementAt( s );
		role.removeElementAt( s );
		status.removeElementAt( s );
		rsvp.removeElementAt( s );
		expect.removeElementAt( s );
		
		// Moves the selection to the previous row, clamped to 0. Deleting row 2 of 3 selects row
		// 1, and deleting row 0 of 3 selects the new row 0. Deleting the only row leaves the count
		// at 0, which disables the controls.
		s--;
		if ( s < 0 ) s = 0;
		if ( s >= listAttendees.countItems() ) {
			oldIndex = -1;
			buttonDelete.enable( false );
			enableControls( false );
		} else {
			oldIndex = s;
			listAttendees.select ( s );
			updateControls( s );
		}
	}

	void buttonAdd_Action(Event event) {
		DlgGetSelection dlg;
		// Passes this panel as the receiver, so the chosen addresses return through
		// GetAddressSelection.
		dlg = new DlgGetSelection( this, app, false );
		dlg.showCentered();
	}

	// IDlgGetAddressSelection begin
	public boolean GetAddressSelection( Vector address, String level_acl ) {

		CAddressDataUnit	cu;
		int s;
		
		// An empty or null pick changes nothing and still reports success.
		if ( address == null || address.isEmpty() ) {
			return true;
		}
		if ( listAttendees.countItems() == 0 ) {
			buttonDelete.enable();
			enableControls( true );
		}
		
		GroupQuery groupQuery = new GroupQuery( app.getDatabase() );
		
		for ( int j = 0; j < address.size(); j++ ) {
			cu = (CAddressDataUnit)address.elementAt( j );
			
			// groups are expanded by appending their members to the list being walked
			if ( cu.GetMemberType() == 1 ) {
				Vector group = groupQuery.GetAllAddressList( cu.GetGroupName() );
				
				// A group without members gives null.
				for ( int i = 0; group != null && i < group.size(); i++ ) {
					address.addElement((CAddressDataUnit)group.elementAt(i) );
				}
			} else {
				String eml = cu.GetEmail();
				boolean found = false;
			
				// Duplicates are judged only by exact e-mail string match against rows already in
				// the list, including rows added earlier in this same call.
				for ( int i = 0; i < email.size(); i++ ) {
					if ( ((String)email.elementAt(i)).equals( eml ) ) {
						found = true;
					}
				}
				if ( found == false ) {
					// New rows have no attendee object, role Attendee, status 0, reply No and
					// expectation FYI, using the codes updateControls maps back to radios.
					attendees.addElement( null );
					names.addElement( cu.GetFirstName() + " " + cu.GetLastName() );
					email.addElement( eml );
					role.addElement( (byte)0 );
					status.addElement( (byte)0 );
					rsvp.addElement( (byte)1 );
					expect.addElement( (byte)0 );
					listAttendees.addItem( (String)names.lastElement() );
				}
			}
		}
		
		// When nothing was added to an empty list, Delete and the controls are turned off again.
		if ( listAttendees.countItems() == 0 ) {
			buttonDelete.enable( false );
			enableControls( false );
			return true;
		}
		// When nothing was selected, row 0 is selected and shown. Otherwise the existing selection
		// and its pending edits in the controls are kept.
		s = listAttendees.getSelectedIndex();
		if ( s == -1 ) {
			oldIndex = 0;
			s = 0;
			listAttendees.select ( s );
			updateControls( s );
		}
		
		return true;
	}
	// IDlgGetAddressSelection end


	public void addAttendee( Object obj, String nam, String eml, int rl, int st, int ex,
						int rq ) {
		// The first attendee enables Delete and the controls before anything is selected.
		if ( listAttendees.countItems() == 0 ) {
			buttonDelete.enable();
			enableControls( true );
		}

		attendees.addElement( obj );
		names.addElement( nam );
		email.addElement( eml );
		role.addElement( (byte)rl );
		status.addElement( (byte)st );
		rsvp.addElement( (byte)ex );
		expect.addElement( (byte)rq );

		listAttendees.addItem( nam );
		// The first row is selected automatically only when nothing is selected yet, so an
		// existing selection stays in place.
		if ( listAttendees.getSelectedIndex() == -1 ) {
			oldIndex = 0;
			listAttendees.select ( 0 );
			updateControls( 0 );
		}
	}
	
	public int getAttendeeCount() {
		// Flushes the selected row's control values into the vectors so that the getters that
		// follow return what the user sees.
		updateData();
		return attendees.size();
	}
	
	public Object getAttendee( int i ) {
		return attendees.elementAt( i );
	}
	
	public String getName( int i ) {
		return (String) names.elementAt( i );
	}
	
	public String getEMail( int i ) {
		return (String) email.elementAt( i );
	}
	public int getRole( int i ) {
		return role.elementAt( i );
	}
	public int getStatus( int i ) {
		return status.elementAt( i );
	}
	public int getRSVP( int i ) {
		return rsvp.elementAt( i );
	}
	public int getExpectation( int i ) {
		return expect.elementAt( i );
	}

	public void updateData() {
		final int s = listAttendees.getSelectedIndex();
		if ( s >= 0 ) updateData( s );
	}
	
	private void updateData( int i ) {
		// Only e-mail, role, reply and expectation are written back. Status and the name are
		// display-only here and keep their stored values.
		email.setElementAt( textEMail.getText(), i );

		int r = 0;

		Checkbox c = Role.getCurrent();

		if ( c == radioOrganizer ) r = 1;
		else if ( c == radioOwner ) r = 2;
		role.setElementAt( (byte)r, i );

		// Reply code 0 means Yes and 1 means No.
		if ( Reply.getCurrent() == radioYes ) rsvp.setElementAt( (byte)0, i );
		else rsvp.setElementAt( (byte)1, i );
		
		c = Expect.getCurrent();
		// Expectation code 1 is Required and 2 is Requested; anything else is stored as 0 (FYI).
		// This matches the radios' top-to-bottom order FYI, Required, Requested.
		if ( c == radioRequired ) r = 1;
		else if ( c == radioRequested ) r = 2;
		else r = 0;
		expect.setElementAt( (byte)r, i );
	}
	
	private void updateControls( int i ) {
		textEMail.setText( (String) email.elementAt( i ) );

		Checkbox c = radioAttendee;
		int r = role.elementAt( i );
		if ( r == 1 ) c = radioOrganizer;
		else if ( r == 2 ) c = radioOwner;
		Role.setCurrent( c );
		
		// The status byte indexes the AppointmentDoc.status text table directly.
		textStatus.setText( AppointmentDoc.status[ status.elementAt( i ) ] );
		
		if ( rsvp.elementAt( i ) == 0 ) c = radioYes;
		else c = radioNo;
		Reply.setCurrent( c );
		
		r = expect.elementAt( i );
		c = radioFYI;
		if ( r == 1 ) c = radioRequired;
		else if ( r == 2 ) c = radioRequested;
		Expect.setCurrent( c );
	}

	private void enableControls( boolean b ) {
		labelEmail.enable( b );
		textEMail.enable( b );
		textEMail.setEditable( b );
		// Clearing the text on disable leaves no stale e-mail or status on screen once the list is
		// empty.
		if ( b == false ) {
			textEMail.setText( "" );
		}

		groupRole.enable( b );
		radioAttendee.enable( b );
		radioOrganizer.enable( b );
		radioOwner.enable( b );

		labelStatus.enable( b );
		textStatus.enable( b );
		if ( b == false ) {
			textStatus.setText( "" );
		}

		labelReply.enable( b );
		radioYes.enable( b );
		radioNo.enable( b );

		groupExpectations.enable( b );
		radioRequired.enable( b );
		radioRequested.enable( b );
		radioFYI.enable( b );
	}
}
