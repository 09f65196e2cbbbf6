/*
 * Builds a fixed-position query form for mail filtering, with text fields for To, From, CC,
 * Subject, Header and Message, drop-down choices for status, attachment, priority and date, and
 * two date spinners. The panel has no layout manager, so every control is placed at pixel offsets
 * from the panel insets. The constructor ends by calling reset, which blanks the form and hides
 * the date spinners and their labels. handleEvent then shows or hides those spinners as the date
 * choice changes, so the order of the date items must match the cases there.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.af.ui.AccessKeyPanel;
import corel.pim.common.ui.DateSpinCanvas;
import corel.pim.common.ui.SpinControl;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Event;
import java.awt.Font;
import java.awt.Label;
import java.awt.TextField;

public class FilterDisplayPanel extends 
AccessKeyPanel 
{

	/**
	 * Each choice and spinner sits inside one of these panels, which later gets a BorderLayout so
	 * its single child fills the panel's fixed bounds.
	 */
	AccessKeyPanel m_pDate;
	AccessKeyPanel m_pStatus;
	AccessKeyPanel m_pAttachment;
	AccessKeyPanel m_pPriority;
	AccessKeyPanel m_pStartDate;
	AccessKeyPanel m_pEndDate;

	Label label1;
	Label label2;
	Label label3;
	Label label4;
	Label label5;
	Label label6;
	TextField m_tTo;
	TextField m_tFrom;
	TextField m_tCC;
	TextField m_tMessage;
	TextField m_tHeader;
	TextField m_tSubject;
	Label label9;
	Label label10;
	Label label11;
	Label labelx;
	/**
	 * Relabelled by handleEvent to suit the chosen date mode, so its text depends on the last
	 * selection.
	 */
	Label m_lDate1;
	Label m_lDate2;
	Label label7;
	Choice m_chDate;
	Choice m_chAttachment;
	Choice m_chStatus;
	Choice m_chPriority;
	/**
	 * Kept in fields, while only the SpinControl wrapping each one is added to a panel.
	 */
	DateSpinCanvas m_StartDate;
	DateSpinCanvas m_EndDate;

	public FilterDisplayPanel() {
		setLayout(null);
		// Adding the insets makes the usable area 574 by 200 pixels whatever border the panel has.
		resize(insets().left + insets().right + 574, insets().top + insets().bottom + 200);

		m_pDate = new AccessKeyPanel();
		// This null layout is replaced by a BorderLayout further down, before the date choice is
		// added.
		m_pDate.setLayout(null);
		add(m_pDate);
		// The form uses two columns, the left at x=77 and the right at x=364, each 189 wide, with
		// rows 26 pixels apart at y=33, 59, 85, 111, 137 and 163.
		m_pDate.reshape(insets().left + 77, insets().top + 137, 189, 19);

		m_pStatus = new AccessKeyPanel();
		add(m_pStatus);
		m_pStatus.reshape(insets().left + 77, insets().top + 111, 189, 19);

		m_pAttachment = new AccessKeyPanel();
		add(m_pAttachment);
		m_pAttachment.reshape(insets().left + 364, insets().top + 111, 189, 19);

		m_pPriority = new AccessKeyPanel();
		add(m_pPriority);
		m_pPriority.reshape(insets().left + 364, insets().top + 137, 189, 19);

		m_pStartDate = new AccessKeyPanel();
		m_pStartDate.setLayout(null);
		add(m_pStartDate);
		// The spinner rows are 26 pixels tall, taller than the 19-pixel text rows, and the start
		// panel is 2 pixels wider than the end panel.
		m_pStartDate.reshape(insets().left + 77, insets().top + 163, 191, 26);

		m_pEndDate = new AccessKeyPanel();
		add(m_pEndDate);
		m_pEndDate.reshape(insets().left + 364, insets().top + 163, 189, 26);

		label1 = new Label("To:", Label.RIGHT);
		label1.setFont(constEmailClient.m_fDialog);
		add(label1);
		label1.reshape(insets().left + 37, insets().top + 33, 33, 19);

		label2 = new Label("From:", Label.RIGHT);
		label2.setFont(constEmailClient.m_fDialog);
		add(label2);
		label2.reshape(insets().left + 21, insets().top + 59, 49, 19);

		label3 = new Label("CC:", Label.RIGHT);
		label3.setFont(constEmailClient.m_fDialog);
		add(label3);
		label3.reshape(insets().left + 35, insets().top + 85, 35, 19);

		label4 = new Label("Subject:", Label.RIGHT);
		label4.setFont(constEmailClient.m_fDialog);
		add(label4);
		label4.reshape(insets().left + 280, insets().top + 33, 77, 19);

		label5 = new Label("Header:", Label.RIGHT);
		label5.setFont(constEmailClient.m_fDialog);
		add(label5);
		label5.reshape(insets().left + 287, insets().top + 59, 70, 19);

		label6 = new Label("Message:", Label.RIGHT);
		label6.setFont(constEmailClient.m_fDialog);
		add(label6);
		label6.reshape(insets().left + 280, insets().top + 85, 77, 19);

		m_tTo = new TextField(22);
		add(m_tTo);
		m_tTo.reshape(insets().left + 77, insets().top + 33, 189, 19);

		m_tFrom = new TextField(22);
		add(m_tFrom);
		m_tFrom.reshape(insets().left + 77, insets().top + 59, 189, 19);

		m_tCC = new TextField(22);
		add(m_tCC);
		m_tCC.reshape(insets().left + 77, insets().top + 85, 189, 19);

		m_tMessage = new TextField(22);
		add(m_tMessage);
		m_tMessage.reshape(insets().left + 364, insets().top + 85, 189, 19);

		m_tHeader = new TextField(22);
		add(m_tHeader);
		m_tHeader.reshape(insets().left + 364, insets().top + 59, 189, 19);

		m_tSubject = new TextField(22);
		add(m_tSubject);
		m_tSubject.reshape(insets().left + 364, insets().top + 33, 189, 19);

		label9 = new Label("Date:", Label.RIGHT);
		add(label9);
		// The label sits at y=143 while its choice panel starts at y=137, so the two are not
		// top-aligned.
		label9.reshape(insets().left + 14, insets().top + 143, 56, 20);
		label9.setFont(constEmailClient.m_fDialog);

		label10 = new Label("Attachment:", Label.RIGHT);
		add(label10);
		label10.reshape(insets().left + 273, insets().top + 111, 84, 19);
		label10.setFont(constEmailClient.m_fDialog);

		label11 = new Label("Status:", Label.RIGHT);
		add(label11);
		label11.reshape(insets().left + 14, insets().top + 117, 56, 13);
		label11.setFont(constEmailClient.m_fDialog);

		labelx = new Label("Priority:", Label.RIGHT);
		add(labelx);
		labelx.reshape(insets().left + 287, insets().top + 143, 70, 13);
		labelx.setFont(constEmailClient.m_fDialog);

		m_lDate1 = new Label("Start date:", Label.RIGHT);
		add(m_lDate1);
		m_lDate1.reshape(insets().left + 0, insets().top + 167, 72, 17);
		m_lDate1.setFont(constEmailClient.m_fDialog);

		m_lDate2 = new Label("End date:", Label.RIGHT);
		add(m_lDate2);
		m_lDate2.reshape(insets().left + 280, insets().top + 169, 77, 13);
		m_lDate2.setFont(constEmailClient.m_fDialog);

		label7 = new Label("Enter Query", Label.CENTER);
		label7.setFont(new Font("Dialog", Font.BOLD, 16));
		add(label7);
		label7.reshape(insets().left + 124, insets().top + 3, 319, 20);

		m_pDate.setLayout(new BorderLayout());

		// handleEvent reads the selected index, not the text, so Anytime=0, Before=1, On=2,
		// After=3 and Between=4 must keep this order.
		m_chDate = new Choice();
		m_chDate.addItem("Anytime");
		m_chDate.addItem("Before");
		m_chDate.addItem("On");
		m_chDate.addItem("After");
		m_chDate.addItem("Between");
		m_pDate.add("Center", m_chDate);

		m_pAttachment.setLayout(new BorderLayout());
		m_chAttachment = new Choice();
		m_chAttachment.addItem("Ignore");
		m_chAttachment.addItem("Contains");
		m_chAttachment.addItem("Does not contain");
		m_pAttachment.add("Center", m_chAttachment);

		m_pPriority.setLayout(new BorderLayout());
		m_chPriority = new Choice();
		m_chPriority.addItem("Any");
		m_chPriority.addItem("Highest");
		m_chPriority.addItem("High");
		m_chPriority.addItem("Normal");
		m_chPriority.addItem("Low");
		m_chPriority.addItem("Lowest");
		m_pPriority.add("Center", m_chPriority);

		m_pStatus.setLayout(new BorderLayout());
		m_chStatus = new Choice();
		m_chStatus.addItem("Any");
		m_chStatus.addItem("Opened");
		m_chStatus.addItem("Unopened");
		m_pStatus.add("Center", m_chStatus);

		// Both date spinners are created even though reset hides them, so switching modes only
		// toggles visibility.
		m_StartDate = new DateSpinCanvas();
		m_EndDate = new DateSpinCanvas();

		m_pEndDate.setLayout(new BorderLayout());
		m_pEndDate.add("Center", new SpinControl(m_EndDate));

		m_pStartDate.setLayout(new BorderLayout());
		m_pStartDate.add("Center", new SpinControl(m_StartDate));

		// reset must run last because it touches every text field, every choice and the date
		// controls built above.
		reset();

	}

	/**
	 * Puts the form back to its empty state: every text field is cleared and every choice returns
	 * to its first item, such as "Anytime" or "Any".
	 */
	void reset()
	{
	    m_tTo.setText("");
	    m_tFrom.setText("");
	    m_tSubject.setText("");
	    m_tCC.setText("");
	    m_tMessage.setText("");
	    m_tHeader.setText("");
	    m_chDate.select(0);
	    m_chAttachment.select(0);
	    m_chPriority.select(0);
	    m_chStatus.select(0);
	
    	// Hiding all four date controls matches the Anytime case in handleEvent, so the visible
    	// controls agree with the selection just made.
    	m_pEndDate.hide();
	    m_lDate1.hide();	    
	    m_pStartDate.hide();
    	m_lDate2.hide();
	}
	
	/**
	 * Uses the older AWT event model, in which returning true marks the event as handled.
	 */
	public boolean handleEvent(Event event) 
	{
		if (event.target == m_chDate)
		{
		    switch( ((Choice) event.target).getSelectedIndex())
			{
			case 0: // ANYTIME
	            m_pEndDate.hide();
	            m_lDate1.hide();
		        m_pStartDate.hide();
            	m_lDate2.hide();
				break;

			// Before, On and After reuse the start-date spinner with m_lDate1 relabelled and keep
			// the end-date row hidden.
			case 1:	// BEFORE
	            m_pEndDate.hide();
            	m_lDate2.hide();
	    		m_lDate1.setText("Before");
	            m_lDate1.show();
		        m_pStartDate.show();
				break;

			case 2: // ON
	            m_pEndDate.hide();
            	m_lDate2.hide();
	            m_lDate1.show();
	    		m_lDate1.setText("On");
		        m_pStartDate.show();
				break;

			case 3:	// AFTER
	            m_pEndDate.hide();
            	m_lDate2.hide();
	            m_lDate1.show();
		        m_pStartDate.show();
	    		m_lDate1.setText("After");
				break;

			// Between is the only mode that shows both spinners, and m_lDate1 is renamed "Start
			// Date" to pair with the "End date:" label.
			case 4:	// BETWEEN
	            m_pEndDate.show();
            	m_lDate2.show();
	            m_lDate1.show();
	    		m_lDate1.setText("Start Date");
		        m_pStartDate.show();
				break;
			}
	        // Any event whose target is the date choice is consumed here and never reaches the
	        // superclass, whatever its event id.
	        return true;
		}

		return super.handleEvent(event);
	} 	
}
