package corel.pim.pcpim;

import corel.pim.common.ui.IPIMDialog;
import corel.pim.common.ui.PIMDialog;

//----------------------------------------------------------------------------
//	Summary:	This class is a generic Yes/No box.
//
//	All messages should mean some sort of Yes/No decision such as
//	"Save changes to file.... Cancel option? ( Yes, No )"
//----------------------------------------------------------------------------

final class YesNoBox implements IPIMDialog
{
	//	Data
	static final boolean	debug = false;
	PIMDialog				m_dialog;
	/**
	 * -1 means no button pressed yet, so isYes and isNo are both false until dialogAction is
	 * called.
	 */
	int						m_buttonPressed = -1;

	public YesNoBox(String title, String Message)
	{
		//	4 selects the Yes/No button set
		m_dialog = PIMDialog.messageBox( title
											, Message
											, this
											, null
											, this
											, 4
											, true
											, false );
	}

	public YesNoBox(String Message)
	{
		this("Error", Message);
	}

	public void showCentered() 
	{
		m_dialog.showCentered();
		// Blocks the caller by polling until the box closes, so isYes and isNo are read after the
		// answer.
		fakeModal();
	}

	public void show()
	{
		m_dialog.show();
		fakeModal();
	}
	//	************************************************************************
	//	Make sure we don't go away until the dialogue does...
	final void fakeModal()
	{
		//	Give the app some time before trying to eat all the CPU!
		while( m_dialog.isShowing() )
		{
			try {	Thread.sleep(500); }
			catch( InterruptedException e ) {}
		}
	}

	//------------------------------------------------------------------------
	//	Summary:	Called by message box upon action
	//	Button id 6 is Yes, 3 is No.
	//------------------------------------------------------------------------
	public boolean dialogAction( PIMDialog dlg
									, Object source
									, String messageBoxText
									, int buttonPressed )
	{
		m_buttonPressed = buttonPressed;

		// Returns true only for the Yes or No buttons; any other id is still stored in
		// m_buttonPressed.
		if( m_buttonPressed != 6 &&
			m_buttonPressed != 3)
		{
			return false;
		}
		return true;
	}

	//	Does user want to do it?
	public boolean isYes()
	{
		if( m_buttonPressed != 6 )
		{
			return false;
		}
		return true;
	}
	
	//	Does user not want to do it?
	public boolean isNo()
	{
		if( m_buttonPressed != 3 )
		{
			return false;
		}
		return true;
	}
}
