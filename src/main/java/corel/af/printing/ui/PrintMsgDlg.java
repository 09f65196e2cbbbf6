package corel.af.printing.ui;

import corel.af.AdvPrintJob;
import corel.af.ui.CUIDialog;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;

/**
 * This class implements a simple  dialog displays the printing messages along with the cancel button
 * to cancel the printing.
 *
 */
public  class PrintMsgDlg extends CUIDialog
{
	String	m_Msg;
	int	m_ButtonPressed;
	Label	m_msgLabel;
	Button  cancelBtn;
	AdvPrintJob m_PrintJob;
	
	private		static final int H_SIZE = 400;
	private		static final int V_SIZE = 96;
	/**
	 * To display the print message dialog with a Cancel button.
	 *
	 * @param	parent	- The parent frame.
	 * @param	msg	- The message to display on the dialog box.
	 * @param	title	- This will be the title for the dialog box.
	 * @param	job	- The print job aborted when Cancel is pressed.
	 * @param	close	- Modal where a modal show did not block the caller; today's AWT blocks on every
	 *			  platform, so the box is always modeless and the job runs while it shows.
	 */
	public PrintMsgDlg( Frame parent, String msg, String title, AdvPrintJob job, boolean close)
	{
		super(parent,title, false);
		m_PrintJob = job;
		m_Msg = msg;	//Actual message.
		// The message must be stored before initDialog runs, because the label is built from
		// m_Msg.
		initDialog();
	}
	
	/**
	 * Adds the Cancel button and the message label to the dialog.
	 */
	private void initDialog()
	{
		resizeClientArea( H_SIZE, V_SIZE );

		this.m_panelForComp.setLayout( new BorderLayout() );
		Panel buttonPanel = new Panel();
		addRequestedButtons( buttonPanel );
		this.addComponent("South", buttonPanel);
	
		Container panel = new Panel();		//Create panel to set the text label
		this.m_msgLabel = new Label( m_Msg );
		panel.add(m_msgLabel);
		this.addComponent("Center", panel);
	}

	/**
	 * To add the buttons requested to the button panel.
	 * @param	panel	- The panel on which buttons are to be added.
	 */
	private void addRequestedButtons( Panel panel )
	{
		this.cancelBtn = new Button("Cancel");		// Add Cancel button.
		addButton( panel, cancelBtn );
		setTabStop(this.cancelBtn);
	}


	private void addButton( Panel panel, Button btn )
	{
		if(panel != null && btn != null)
			panel.add(btn);
	}
	
	/**
	 * Handles events for the Simple Dialog that are to be handled here.
	 */
	public boolean handleEvent( Event event )
	{
		// Only the Cancel button aborts the job. The abort runs before clickedCancel so the job is
		// stopped whatever the base dialog does on cancel.
		if ( event.id == Event.ACTION_EVENT )
			if (event.target == cancelBtn )
			{	
				m_PrintJob.abortPrintJob();
				this.clickedCancel();
				return true;
			}
		//Closing the window only disposes the dialog, the print job is not aborted
		if(event.id == Event.WINDOW_DESTROY )
		{
			// Closing the window hides and disposes the dialog and consumes the event. The base
			// handler never sees it, and the print job keeps running.
			this.hide();
			this.dispose();
			return true;
		}
		
		return super.handleEvent( event );
	}
	
	/**
	 * Relies on initDialog having created the label, which the constructor always does.
	 */
	public void setMessage(String msg){
		this.m_Msg = msg;
		m_msgLabel.setText(this.m_Msg);
	}
	/**
	 * This function returns hit Button ID.
	 *
	 * @return	Button ID
	 */
	public int getButtonPressed()
	{
		return m_ButtonPressed;
	}
}
