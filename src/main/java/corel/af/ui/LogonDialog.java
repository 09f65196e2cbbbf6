package corel.af.ui;

import corel.af.persist.ServerCredentials;

import java.awt.Button;
import java.awt.Component;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextField;

/**
 *
 * <p><b>Description:</b></p>
 * Class that represents the logon dialog
 * 
 */
public class LogonDialog extends CUIDialog
{
	public static final String EV_LOGON = "EV_LOGON";

	final static int SHUTDOWN_BUTTON_WIDTH = 80;
	final static int DLG_WIDTH = 310;
	final static int DLG_HEIGHT = 180;
	final static int FLD_WIDTH = 30;

	final static int FLD_NORMAL = 0;
	final static int FLD_MASKED	 = 1;

	// set in setDlgParent
	static Frame			m_parent = null;
	static Component	m_compOwner = null;

	static ServerCredentials		m_credentials;
	static boolean								m_bHasShutdownButton = false;
	/**
	 * Static and never reset here, so once a shutdown is chosen getShutdown keeps returning true
	 * for later dialogs too.
	 */
	static boolean								m_bShutDown = false;
	Object								m_objCallback;

	CUIKeyPressManagerPanel				m_panel;
	TextField					m_editUID;
	TextField					m_editPWD;
  TextField         m_editSRV;

	Label							m_labelUID;
	Label							m_labelPWD;
  Label             m_labelSRV;

	Button						m_buttonOK;
	Button						m_buttonCancel;
	Button						m_ShutdownButton;

	//-- Constructor
	/**
	 * <p><b>Description:</b></p>
	 * This is a constructor that take no parameters
	 * Uses the values set by setDlgParent, initializes the controls
	 * and shows the dialog centered.
	 *
	 * 
	 */
	public LogonDialog()
	{
		// Relies on setDlgParent having been called first; otherwise the parent, owner and
		// credentials are still null and initDialog fails on the credentials.
		super(m_parent,"Acme Suite Logon", true, m_compOwner);
		// Declare dialog modal
		initDialog();
		showCentered();
	}

	/**
	 * <p><b>Description:</b></p>
	 * This is a constructor that take 3 parameters
	 * Initializes static variables, instance variables and controls.
	 *
	 * @param 	parent
	 * @param 	compOwner
	 * @param 	c
	 *
	 * 
	 */
	public LogonDialog(Frame parent, Component compOwner, ServerCredentials c)
	{
		super(parent,"Acme Suite Logon", true, compOwner);
		// Declare dialog modal
		m_parent = parent;
		m_compOwner = compOwner;
		m_credentials = c;
		initDialog();
	}

	//-- Class methods --//
	/**
	 * <p><b>Description:</b></p>
	 * This is a method that creates and lays out the controls of the dialog:
	 * Layout, Username, Password, Server, Cancel Button, Default Button.
	 * Also checks for the existence of a shutdown button.
	 *
	 * 
	 */
	void initDialog()
	{
		m_panel = new CUIKeyPressManagerPanel(); 
		m_panel.setLayout(null);
		add(m_panel);

		String strUID = m_credentials.getCredential("USR");
		String strPWD = m_credentials.getCredential("PWD");
		String strSRV = m_credentials.getCredential("SRV");

		// Add all components
		m_labelUID = makeLabel("User name:");
		m_editUID = makeField(strUID, FLD_NORMAL);

		m_labelPWD = makeLabel("Password:");
		m_editPWD = makeField(strPWD, FLD_MASKED);

		m_labelSRV = makeLabel("Server:");
		m_editSRV = makeField(strSRV, FLD_NORMAL);

		m_buttonOK = makeButton("  OK  ");
		m_buttonCancel = makeButton("Cancel");
		// The shutdown button exists only when requested via the four-argument setDlgParent.
		if (m_bHasShutdownButton) {
			m_ShutdownButton = makeButton("Shutdown...");
		}
		m_panel.setCancelButton(m_buttonCancel);
		m_panel.setDefaultButton(m_buttonOK);

		m_labelUID.reshape(10, 15, 80, 28);
		m_labelPWD.reshape(10, 52, 80, 28);
		m_labelSRV.reshape(10, 89, 80, 28);

		m_editUID.reshape(105, 15, 190, 31);
		m_editPWD.reshape(105, 52, 190, 31);
		m_editSRV.reshape(105, 89, 190, 31);

		m_buttonOK.reshape(98,131,95,28);
		m_buttonCancel.reshape(200,131,95,28);
		// With a shutdown button the three buttons are redone at 80 pixels wide, overriding the
		// two-button positions set just above.
		if (m_bHasShutdownButton) {
			m_buttonOK.reshape(10,131,80,28);
			m_buttonCancel.reshape(112,131,80,28);
			m_ShutdownButton.reshape(214,131,80,28);
		}
		// Set up first focus
		setInitialFocus(m_editUID);

		m_panel.resize(DLG_WIDTH, DLG_HEIGHT);
		resizeClientArea(DLG_WIDTH, DLG_HEIGHT);
		setResizable(false);
	}

	/**
	 * <p><b>Description:</b></p>
	 * This is a method that sets the parent window instance variables.
	 *
	 * @param 	parent
	 * @param 	compOwner
	 * @param 	c
	 *
	 * 
	 */
	public static void setDlgParent(Frame parent, Component compOwner, ServerCredentials c)
	{
		m_parent = parent;
		m_compOwner = compOwner;
		m_credentials = c;
	}

	public static void setDlgParent(Frame parent, Component compOwner, ServerCredentials c, boolean bShutdownButton)
	{
		m_parent = parent;
		m_compOwner = compOwner;
		m_credentials = c;
		m_bHasShutdownButton = bShutdownButton;
	}

	//-- Instance methods --//
	/**
	 * <p><b>Description:</b></p>
	 * This is a method to return the credentials.
	 *
	 * 
	 */
	public ServerCredentials getCredentials()
	{
		// This writes the field contents into the shared credentials object, so calling it even on
		// cancel overwrites stored values.
		m_credentials.setCredential("USR",m_editUID.getText());
		m_credentials.setCredential("PWD",m_editPWD.getText());
		m_credentials.setCredential("SRV",m_editSRV.getText());

		return m_credentials;
	}

	/**
	 * <p><b>Description:</b></p>
	 * Checks that a user name and a server name were entered and closes the dialog.
	 *
	 * 
	 */
	protected void clickedOK()
	{
		getCredentials();
		// getCredentials copies the fields back first, so these checks see what was typed; the
		// password may be empty.
		if ( m_credentials.getCredential("USR").equals("") ) {
			CUIMessageBox msgBox = new CUIMessageBox
					(m_parent, "Please Enter user name.", "Acme Suite",
					CUIMessageBox.MB_OK, this, 1);
			msgBox.showCentered();
			return;
		}
		if ( m_credentials.getCredential("SRV").equals("") ) {
			CUIMessageBox msgBox = new CUIMessageBox
					(m_parent, "Please Enter server name", "Acme Suite",
					CUIMessageBox.MB_OK, this, 1);
			msgBox.showCentered();
			return;
		}
		endDialog(this);
	}

	protected void clickedShutdown()
	{
		m_bShutDown = true;
		endDialog(this);
	}
	
	public static boolean getShutdown() {
		return m_bShutDown;
	}
	
	/**
	 * <p><b>Description:</b></p>
	 * This is a method that shows the dialog centered.
	 *
	 * 
	 */
	public void showCentered()
	{
		super.showCentered();
		Rectangle r = bounds();
		// The resize forces field's paint routines to be executed
		reshape(r.x,r.y,r.width,r.height+1);
	}

	//-- Event handling
	/**
	 * <p><b>Description:</b></p>
	 * This method sets the font and paints the dialog.
	 *
	 * @param 	g
	 *
	 * 
	 */
	public void paint(Graphics g)
	{
		g.setFont(new Font("Helvetica", Font.PLAIN, 12));
		super.paint(g);
	}

	/**
	 * <p><b>Description:</b></p>
	 * This method will create a Textfield.
	 *
	 * @param 	strValue
	 * @param 	type
	 *
	 * 
	 */
	private TextField makeField(String strValue, int type)
	{
		TextField tf = null;
		tf = new TextField(strValue, FLD_WIDTH);

		if ( type == FLD_MASKED )
			tf.setEchoCharacter('*');

		m_panel.add(tf);
		m_panel.setTabStop(tf);

		return tf;
	}

	/**
	 * <p><b>Description:</b></p>
	 * This method creates a label.
	 *
	 * @param 	strLabel
	 *
	 * 
	 */
	private Label makeLabel(String strLabel)
	{
		Label l = null;
		l = new Label(strLabel);

		m_panel.add(l);

		return l;
	}

	/**
	 * <p><b>Description:</b></p>
	 * This method will create a button.
	 *
	 * @param 	strLabel
	 *
	 * 
	 */
	private Button makeButton(String strLabel)
	{
		Button b = null;

		b = new Button(strLabel);
		m_panel.add(b);
		m_panel.setTabStop(b);

		return b;
	}

	/**
	 * <p><b>Description:</b></p>
	 * This method will handle events.
	 *
	 * @param 	evt
	 * @param 	what
	 *
	 * @return boolean
	 */
	public boolean action(Event evt, Object what)
	{
		// After a message box closes, focus returns to the user name field.
		if ( evt.target instanceof CUIMessageBox )
		{
			m_editUID.requestFocus();
			return true;
		}
		if ( evt.target == this )
		{
			m_editUID.requestFocus();
			return true;
		}

		if ( evt.target instanceof Button ) {
			// Buttons are matched by trimmed label, so "  OK  " matches "OK"; renaming a button's
			// label breaks its handling.
			String strButton = ((Button)evt.target).getLabel().trim();

			if ( strButton.equals("OK") )
				clickedOK();
			else if ( strButton.equals("Cancel") )
				clickedCancel();
			else if ( strButton.equals("Shutdown...") ) {
				clickedShutdown();
			}
			return true;
		}
		return super.action(evt,what);
	}
}
