/*
 * Builds a small modal dialog whose content, title and buttons depend on an integer mode passed to
 * the constructor. Mode 1 offers reply options, modes 2 to 12 collect a line of text (an address,
 * a name or a masked password), and the remaining modes show a message with Yes/No or OK buttons.
 * Callers read the result through inputString, modify and toAll, and can attach an opaque user
 * object and a server number that the dialog only stores. In forward and redirect modes, the
 * Address Book button opens an address picker, and GetAddressSelection appends the chosen entries
 * to the text field.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.af.ui.AccessKeyPanel;
import corel.pim.address.DlgGetSelection;
import corel.pim.common.interfaces.IDlgGetAddressSelection;
import corel.pim.common.ui.GroupBox;
import corel.pim.common.ui.IPIMDialog;
import corel.pim.common.ui.LabelTemp;
import corel.pim.common.ui.PIMDialog;
import corel.pim.common.util.CAddressDataUnit;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.util.Vector;

/*
 * This class is used to display a small dialog to the user, e.g. to ask for
 * the address to forward the message to, or to confirm an action.
 */
public class ForwardDialog extends PIMDialog implements IDlgGetAddressSelection
{
	/**
	 * Only valid in modes that create the text field (2-5 and 7-12); in every other mode m_To is
	 * null.
	 */
	public String inputString() {return m_To.getText();}
	/**
	 * Only valid in mode 1, the only mode that creates the Include message checkbox.
	 */
	public boolean modify() { return m_ckModify.getState(); }
	/**
	 * Only valid in mode 1; the two reply checkboxes share a group, so this is true exactly when
	 * Reply to All is the selected choice.
	 */
	public boolean toAll() { return m_ckToAll.getState(); }
	/**
	 * The object is held but never read by this class; getUserObject hands back the same
	 * reference.
	 */
	public void setUserObject ( Object oUserData ) { m_oUserData = oUserData; }
	public Object getUserObject() { return m_oUserData; }

	// Defines whether the use can change Reply or Reply All
	AccessKeyPanel m_pMainPanel;
	/**
	 * Created only in mode 1; in all other modes both stay null.
	 */
	Checkbox m_ckToOne, m_ckToAll;
	/**
	 * Sharing this group makes the two reply checkboxes mutually exclusive, so one click deselects
	 * the other.
	 */
	CheckboxGroup m_ckgHowMany = new CheckboxGroup();
	GroupBox m_gOptions;
	AccessKeyPanel m_pOptions;
	/**
	 * Exists only in mode 1 and is unchecked by default.
	 */
	Checkbox m_ckModify;

	TextField m_To; // Used for the to field for forwarding
	LabelTemp m_lToLabel;
	/**
	 * Created only in modes 2 and 3; elsewhere it stays null, which keeps handleEvent's equality
	 * test false.
	 */
	Button m_bAddress;

	// Dialog mode and the current server
	int m_nMode, m_nCurrentServer;
	/**
	 * The component given focus once the dialog is shown; modes 7, 8, 10, 11 and 12 never set it,
	 * so no focus request is made.
	 */
	Component m_cFocus;
	/**
	 * Opaque caller data with no meaning inside the dialog.
	 */
	Object m_oUserData;

	/*
	 * Constructor that sets up the dialog to be diplayed. It depends on the
	 * input parameter what message is displayed.
	 */
	public ForwardDialog(IPIMDialog dialog, Frame parent, int nMode )
	{
		// The mode is also passed to the base dialog as an Integer; the empty title is replaced by
		// setTitle once the switch has chosen one.
		super("", null, parent, dialog, new Integer(nMode), true);

		m_nMode = nMode;
		m_pMainPanel = new AccessKeyPanel();
		m_pMainPanel.setBackground(EStorage.m_cPanelBackground);

		// Generate the specific dialog
		String sTitle = null;
		// A mode with no case, such as 20, sets nothing here, leaving the title null and the main
		// panel empty.
		switch(nMode)
		{
			case 1:
				sTitle = "Reply";
				m_ckToOne = new Checkbox("Reply to sender", m_ckgHowMany, true);
				m_ckToAll = new Checkbox("Reply to All", m_ckgHowMany, false);
				m_pOptions = new AccessKeyPanel();
				// Two grid rows stack the reply checkboxes vertically inside the Options group
				// box.
				m_pOptions.setLayout(new GridLayout(2, 1));
				m_pOptions.add(m_ckToOne);
				m_pOptions.add(m_ckToAll);
				m_gOptions = new GroupBox(m_pOptions, "Options");

				m_ckModify = new Checkbox("Include message");
				m_lToLabel = null;
				m_To = null;
				m_pMainPanel.setLayout(new BorderLayout());
				m_pMainPanel.add("Center", m_gOptions);
				m_pMainPanel.add("South", m_ckModify);

				addDefaultButton (4); // Set OK
				addDefaultButton (1); //Set cancel
				addDefaultButton (7);
				m_cFocus = m_ckToOne;
			break;

			case 2:
				sTitle = "Forward";
				m_ckModify = null;
				m_lToLabel = new LabelTemp("Forward to: ");
				m_To = new TextField("", 25);
				m_ckToOne = null;
				m_ckToAll = null;
				m_bAddress = new Button("Address Book");
				// The button sits in the east of its own row, so the second grid row holds it
				// right-aligned under the text field.
				Container p = new AccessKeyPanel();
				p.setLayout(new BorderLayout());
				p.add("East", m_bAddress);
				m_pOptions = new AccessKeyPanel();
				m_pOptions.setLayout(new BorderLayout());
				m_pOptions.add("West", m_lToLabel);
				m_pOptions.add("Center", m_To);
				m_pMainPanel.setLayout(new GridLayout(2, 1, 4, 4));
				m_pMainPanel.add(m_pOptions);
				m_pMainPanel.add(p);

				addDefaultButton (4); // Set OK
				addDefaultButton (1); //Set cancel
				addDefaultButton (7);
				m_cFocus = m_To;
			break;

			case 3:
				sTitle = "Redirect";
				m_ckModify = null;
				m_lToLabel = new LabelTemp("Redirect to: ");
				m_To = new TextField("", 25);
				m_ckToOne = null;
				m_ckToAll = null;
				m_bAddress = new Button("Address Book");
				p = new AccessKeyPanel();
				p.setLayout(new BorderLayout());
				p.add("East", m_bAddress);
				m_pOptions = new AccessKeyPanel();
				m_pOptions.setLayout(new BorderLayout());
				m_pOptions.add("West", m_lToLabel);
				m_pOptions.add("Center", m_To);
				m_pMainPanel.setLayout(new GridLayout(2, 1, 4, 4));
				m_pMainPanel.add(m_pOptions);
				m_pMainPanel.add(p);

				addDefaultButton (4); // Set OK
				addDefaultButton (1); //Set cancel
				addDefaultButton (7);
				m_cFocus = m_To;
			break;

			case 4:
				sTitle = "New Server name";
				m_ckToOne = null;
				m_ckToAll = null;
				m_ckModify = null;
				m_lToLabel = new LabelTemp("Server Nickname: ");
				m_To = new TextField("", 25);
				// This empty panel fills the second row of the two-row grid, so the field keeps
				// the same height it has in the forward layout.
				p = new AccessKeyPanel();
				m_pOptions = new AccessKeyPanel();
				m_pOptions.setLayout(new BorderLayout());
				m_pOptions.add("West", m_lToLabel);
				m_pOptions.add("Center", m_To);
				m_pMainPanel.setLayout(new GridLayout(2, 1, 4, 4));
				m_pMainPanel.add(m_pOptions);
				m_pMainPanel.add(p);

				addDefaultButton (4); // Set OK
				addDefaultButton (1); //Set cancel
				addDefaultButton (7);
				m_cFocus = m_To;
			break;

			case 5:
				sTitle = "New Mail Folder";
				m_ckToOne = null;
				m_ckToAll = null;
				m_ckModify = null;
				m_lToLabel = new LabelTemp("Folder name: ");
				m_To = new TextField("", 25);
				p = new AccessKeyPanel();
				m_pOptions = new AccessKeyPanel();
				m_pOptions.setLayout(new BorderLayout());
				m_pOptions.add("West", m_lToLabel);
				m_pOptions.add("Center", m_To);
				m_pMainPanel.setLayout(new GridLayout(2, 1, 4, 4));
				m_pMainPanel.add(m_pOptions);
				m_pMainPanel.add(p);

				addDefaultButton (4); // Set OK
				addDefaultButton (1); //Set cancel
				addDefaultButton (7);
				m_cFocus = m_To;
			break;

			case 6:
				sTitle = "Delete Server";
				m_ckToOne = null;
				m_ckToAll = null;
				m_ckModify = null;
				m_lToLabel = new LabelTemp("Are you sure you want to delete the server?");
				m_To = null;
				m_pMainPanel.setLayout(new BorderLayout());
				m_pMainPanel.add("Center", m_lToLabel);

				// The component returned for the Yes button becomes the focus target, so it holds
				// focus once the dialog appears.
				m_cFocus = addDefaultButton (6); // Set YES
				addDefaultButton (3); // Set NO
				addDefaultButton (7); // Set HELP
			break;

			case 7:
				sTitle = "New folder name";
				m_ckToOne = null;
				m_ckToAll = null;
				m_ckModify = null;
				m_lToLabel = new LabelTemp("Folder name: ");
				m_To = new TextField("", 25);
				// Unlike the other input modes, label and field go straight into the main panel
				// with no layout or buttons set here.
				m_pMainPanel.add(m_lToLabel);
				m_pMainPanel.add(m_To);
			break;

			case 8:
				sTitle = "New server name";
				m_ckToOne = null;
				m_ckToAll = null;
				m_ckModify = null;
				m_lToLabel = new LabelTemp("Server nickname: ");
				m_To = new TextField("", 25);
				m_pMainPanel.add(m_lToLabel);
				m_pMainPanel.add(m_To);
			break;

			case 9:
				sTitle = "Invalid Password";
				m_ckToOne = null;
				m_ckToAll = null;
				m_ckModify = null;
				// The label starts empty; setToLabel can supply the prompt text after
				// construction.
				m_lToLabel = new LabelTemp("");
				m_To = new TextField("", 25);
				// Masks each typed character as '*' while getText still returns the real text.
				m_To.setEchoCharacter('*');
				m_pOptions = new AccessKeyPanel();
				m_pOptions.setLayout(new BorderLayout());
				m_pOptions.add("West", m_lToLabel);
				m_pOptions.add("Center", m_To);
				m_pMainPanel.setLayout(new BorderLayout());
				m_pMainPanel.add("Center", m_pOptions );

				addDefaultButton (4); // Set OK
				addDefaultButton (1); //Set cancel
				addDefaultButton (7);
				m_cFocus = m_To;
			break;

			case 10:
				sTitle = "Send message TO";
				m_ckToOne = null;
				m_ckToAll = null;
				m_ckModify = null;
				m_lToLabel = new LabelTemp("Enter email adress: ");
				m_To = new TextField("", 25);
				m_pOptions = new AccessKeyPanel();
				m_pOptions.setLayout(new BorderLayout());
				m_pOptions.add("West", m_lToLabel);
				m_pOptions.add("Center", m_To);
				m_pMainPanel.setLayout(new BorderLayout());
				m_pMainPanel.add("Center", m_pOptions );

				addDefaultButton (4); // Set OK
				addDefaultButton (1); //Set cancel
				addDefaultButton (7);
			break;

			case 11:
				sTitle = "Send message CC";
				m_ckToOne = null;
				m_ckToAll = null;
				m_ckModify = null;
				m_lToLabel = new LabelTemp("Enter email adress: ");
				m_To = new TextField("", 25);
				m_pOptions = new AccessKeyPanel();
				m_pOptions.setLayout(new BorderLayout());
				m_pOptions.add("West", m_lToLabel);
				m_pOptions.add("Center", m_To);
				m_pMainPanel.setLayout(new BorderLayout());
				m_pMainPanel.add("Center", m_pOptions );

				addDefaultButton (4); // Set OK
				addDefaultButton (1); //Set cancel
				addDefaultButton (7);
			break;

			case 12:
				sTitle = "Send message BC";
				m_ckToOne = null;
				m_ckToAll = null;
				m_ckModify = null;
				m_lToLabel = new LabelTemp("Enter email adress: ");
				m_To = new TextField("", 25);
				m_pOptions = new AccessKeyPanel();
				m_pOptions.setLayout(new BorderLayout());
				m_pOptions.add("West", m_lToLabel);
				m_pOptions.add("Center", m_To);
				m_pMainPanel.setLayout(new BorderLayout());
				m_pMainPanel.add("Center", m_pOptions );

				addDefaultButton (4); // Set OK
				addDefaultButton (1); //Set cancel
				addDefaultButton (7);
			break;

			case 13:
				sTitle = "Delete From Trash";
				m_ckToOne = null;
				m_ckToAll = null;
				m_ckModify = null;
				m_lToLabel = new LabelTemp("Messages will be lost! Are you sure?");
				m_To = null;
				m_pMainPanel.setLayout(new BorderLayout());
				m_pMainPanel.add("Center", m_lToLabel);

				m_cFocus = addDefaultButton (6); // Set YES
				addDefaultButton (3); // Set NO
				addDefaultButton (7); // Set HELP
			break;

			case 14:
				sTitle = "Empty Trash";
				m_ckToOne = null;
				m_ckToAll = null;
				m_ckModify = null;
				m_lToLabel = new LabelTemp("All messages will be lost, are you sure?");
				m_To = null;
				m_pMainPanel.setLayout(new BorderLayout());
				m_pMainPanel.add("Center", m_lToLabel);

				m_cFocus = addDefaultButton (6); // Set YES
				addDefaultButton (3); // Set NO
				addDefaultButton (7); // Set HELP
			break;

			case 15:
				sTitle = "The TO field is invalid";
				m_ckToOne = null;
				m_ckToAll = null;
				m_ckModify = null;
				m_lToLabel = new LabelTemp("The TO field does not contain a valid address");
				m_To = null;
				m_pMainPanel.setLayout(new BorderLayout());
				m_pMainPanel.add("Center", m_lToLabel);

				// Informational modes have only OK and Help, and focus goes to OK.
				m_cFocus = addDefaultButton (4); // Set OK
				addDefaultButton (7); // Set HELP
			break;

			case 16:
				sTitle = "Invalid info";
				m_ckToOne = null;
				m_ckToAll = null;
				m_ckModify = null;
				m_lToLabel = new LabelTemp("The SERVER, USERNAME and PASSWORD field must be filled");
				m_To = null;
				m_pMainPanel.setLayout(new BorderLayout());
				m_pMainPanel.add("Center", m_lToLabel);

				m_cFocus = addDefaultButton (4); // Set OK
				addDefaultButton (7); // Set HELP
			break;

			case 17:
				sTitle = "Username Unknown";
				m_ckToOne = null;
				m_ckToAll = null;
				m_ckModify = null;
				// The message is left empty, to be filled through setToLabel before the dialog is
				// shown.
				m_lToLabel = new LabelTemp("");
				m_To = null;
				m_pMainPanel.setLayout(new BorderLayout());
				m_pMainPanel.add("Center", m_lToLabel);

				m_cFocus = addDefaultButton (4); // Set OK
				addDefaultButton (7); // Set HELP
			break;

			case 18:
				sTitle = "Error Logging In";
				m_ckToOne = null;
				m_ckToAll = null;
				m_ckModify = null;
				m_lToLabel = new LabelTemp("");
				m_To = null;
				m_pMainPanel.setLayout(new BorderLayout());
				m_pMainPanel.add("Center", m_lToLabel);

				m_cFocus = addDefaultButton (4); // Set OK
				addDefaultButton (7); // Set HELP
			break;

			case 19:
				sTitle = "Mailbox Locked";
				m_ckToOne = null;
				m_ckToAll = null;
				m_ckModify = null;
				m_lToLabel = new LabelTemp("");
				m_To = null;
				m_pMainPanel.setLayout(new BorderLayout());
				m_pMainPanel.add("Center", m_lToLabel);

				m_cFocus = addDefaultButton (4); // Set OK
				addDefaultButton (7); // Set HELP
			break;

			case 21:
				sTitle = "Email Setup Required";
				m_ckToOne = null;
				m_ckToAll = null;
				m_ckModify = null;
				m_lToLabel = new LabelTemp("Email must be setup first.  Setup now?");
				m_To = null;
				m_pMainPanel.setLayout(new BorderLayout());
				m_pMainPanel.add("Center", m_lToLabel);

				m_cFocus = addDefaultButton (4); // Set OK
				addDefaultButton (1); //Set cancel
				addDefaultButton (7); // Set HELP
			break;

			case 22:
				sTitle = "Delete Mail Folder";
				m_ckToOne = null;
				m_ckToAll = null;
				m_ckModify = null;
				m_lToLabel = new LabelTemp("All messages will be copied to trash.  Delete the folder?");
				m_To = null;
				m_pMainPanel.setLayout(new BorderLayout());
				m_pMainPanel.add("Center", m_lToLabel);

				m_cFocus = addDefaultButton (6); // Set YES
				addDefaultButton (3); // Set NO
				addDefaultButton (7); // Set HELP
			break;

			case 23:
				sTitle = "The SUBJECT field is blank";
				m_ckToOne = null;
				m_ckToAll = null;
				m_ckModify = null;
				m_lToLabel = new LabelTemp("The SUBJECT field is blank.  Send the message anyway?");
				m_To = null;
				m_pMainPanel.setLayout(new BorderLayout());
				m_pMainPanel.add("Center", m_lToLabel);

				m_cFocus = addDefaultButton (6);
				m_cFocus = addDefaultButton (3);
				addDefaultButton (7); // Set HELP
			break;
		}
		setTitle(sTitle);

		// Mode 1 and modes without a case create no label, hence the null check.
		if(m_lToLabel != null) m_lToLabel.setAlignment(Label.CENTER);

		// Finish loading
		main.setFont(constEmailClient.m_fDialog);
		setFont(constEmailClient.m_fDialog);
		// The built content panel goes in the center of the base dialog's main container after
		// both fonts are set.
		main.add("Center", m_pMainPanel);
	}

	/*
	 * Shows the dialog box centered in its parent window
	 */
	public void showCentered()
	{
		// Focus is requested only after the base class has shown the dialog, because an AWT
		// component that is not yet displayed cannot take focus.
		super.showCentered();
		if (m_cFocus != null)
			m_cFocus.requestFocus ();
	}

	/*
	 * Change the label values
	 */
	public void setToLabel(String sMsg)
	{
		// Throws NullPointerException in mode 1, which creates no label.
		m_lToLabel.setText(sMsg);
	}

	/*
	 * Sets the current server parameter
	 */
	public void setServer(int nCurrent) {
		m_nCurrentServer = nCurrent;
	}

	/*
	 * Gets the current server parameter
	 */
	public int server() {
		return m_nCurrentServer;
	}

	/*
	 * Handles events for the dialog
	 */
	public boolean handleEvent(Event e)
	{
		// A click on the Address Book button is consumed here and returns true; every other event
		// goes to the base dialog.
		if(e.target.equals(m_bAddress))
		{
			addressBook();
			return true;
		}
		else
			return super.handleEvent(e);
	}

	/*
	 * Brings up the address book
	 */
	public void addressBook()
	{
		// The dialog passes itself as the owner and is the IDlgGetAddressSelection implementation
		// whose GetAddressSelection adds the picked entries to m_To.
		DlgGetSelection addrBook = new DlgGetSelection(this, EStorage.parent, true);
		addrBook.show();
	}

	/**
	 * Only a button label equal to OK, ignoring case, changes the field; any other button leaves
	 * the text alone. It always returns true, and in modes without m_To it must not be reached
	 * with OK.
	 */
	public boolean GetAddressSelection(Vector vAddressSelected, String szButtonPressed)
	{
			if (szButtonPressed.equalsIgnoreCase("OK"))
			{
				StringBuffer strNames = null;
				// New entries are appended to whatever the user has already typed rather than
				// replacing it.
				String szCurrent = m_To.getText();
				int i;
				int nNbItems = vAddressSelected.size();
				CAddressDataUnit addrItem;

				for (i = 0; i<nNbItems; i++)
				{
					addrItem = (CAddressDataUnit)vAddressSelected.elementAt(i);
					
					// A comma goes in only when the text is already non-empty. For example, an
					// empty field that receives two people ends as "First Last <a@host>,Other Name
					// <b@host>", with no leading comma.
					if (szCurrent.length() > 0) szCurrent += ",";

					// Member type 1 is a group entry
					if (addrItem.GetMemberType() == 1)
					{
						// A group entry contributes only its group name, with no email address.
						szCurrent += addrItem.GetGroupName();
					} else
					{
						// A person entry is written as first name, space, last name, then the
						// email in angle brackets.
						szCurrent += addrItem.GetFirstName() +
										" " +
										addrItem.GetLastName() +
										" <" +
										addrItem.GetEmail() +
										">";
					}
				}
				m_To.setText(szCurrent);
			}
		return true;
	}
}
