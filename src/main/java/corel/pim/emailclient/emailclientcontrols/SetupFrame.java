/*
 * A preferences dialog for the email client that copies account and display settings from the
 * static EStorage store into Personal, Servers and Settings tabs, lets the user edit them, and
 * writes them back when the save button event reaches dialogAction. Incoming-server data lives in
 * parallel working arrays indexed by m_nSelectedServer, so the spin list, the server fields and
 * each array must stay in step; addServer and deleteServer grow or shrink them together and record
 * names in the new and deleted queues. Field edits reach the arrays only through
 * retrieveCurrentData or SaveData, which read the selected server's widgets back. SaveData then
 * creates and deletes mailboxes through the parent container, replaces the EStorage arrays and
 * asks the parent and its mail engine to refresh.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.af.ui.AccessKeyPanel;
import corel.pim.common.htmleditor.editorcontrol.EditorView;
import corel.pim.common.ui.IPIMDialog;
import corel.pim.common.ui.ListSpinCanvas;
import corel.pim.common.ui.PIMDialog;
import corel.pim.common.ui.SpinControl;
import corel.pim.common.ui.TabbedPanel;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.util.Vector;

/**
 * Acts as its own IPIMDialog callback, so dialogAction receives both its own button events and
 * those of the ForwardDialogs it opens with itself as owner.
 */
class SetupFrame extends PIMDialog implements IPIMDialog {
	EmailClientContainer parent;
	TabbedPanel m_mainPanel = new TabbedPanel(); // maincontrol
	AccessKeyPanel m_pAppearance = new AccessKeyPanel(); // appearance tabpanel
	PersonalPanel m_pPersonal = new PersonalPanel(); // personal tabpanel
	OtherServersPanel m_pServers = new OtherServersPanel(); // server tabpanel
	Settings m_pSettings = new Settings(); // settings tabpanel
	AccessKeyPanel m_pButtonPanel = new AccessKeyPanel(); // common button
															// panel

	TextField m_tRealName, m_tEmailAddress; // personal panel components
	TextField m_tSignatureFile, m_tHeaderFile;

	// appearance panel components
	AccessKeyPanel m_bWindowBackground = new AccessKeyPanel();
	AccessKeyPanel m_bPanelBackground = new AccessKeyPanel();
	AccessKeyPanel m_bFolderBackground = new AccessKeyPanel();
	AccessKeyPanel m_bMessageSeperatorLinesColor = new AccessKeyPanel();
	AccessKeyPanel m_bEditorBackground = new AccessKeyPanel();

	AccessKeyPanel m_bMessageListFontColor = new AccessKeyPanel();
	AccessKeyPanel m_bMessageListBackground = new AccessKeyPanel();
	AccessKeyPanel m_bMessageListTitleBackground = new AccessKeyPanel();

	SpinControl m_spServerList;
	ListSpinCanvas m_scServerList;
	/**
	 * Set from the stored line styles in initAppearancePanel; SaveData takes the stored styles
	 * from the Settings tab's checkboxes instead.
	 */
	Checkbox m_ckHorMessageSeperatorLines = new Checkbox(
			"Horizontal message seperator lines enabled");
	Checkbox m_ckVerMessageSeperatorLines = new Checkbox(
			"Vertical message seperator lines enabled");

	AccessKeyPanel m_bToolbarBackground = new AccessKeyPanel();

	GridLayout m_Layout = new GridLayout(5, 4); // generic layout manager...

	/**
	 * Index into every incoming-server array and into m_scServerList; ServerPanelUpdate,
	 * retrieveCurrentData, SaveData and the remove helpers use it directly whenever the arrays are
	 * non-empty.
	 */
	int m_nSelectedServer; // currently selected server

	// incoming server information
	String[] m_astrIncomingNickname;
	/**
	 * Working copies of the EStorage server arrays, filled by initVariables and kept at one shared
	 * length; edits reach EStorage only in SaveData.
	 */
	String[] m_astrIncomingServer;
	String[] m_astrIncomingPassword;
	String[] m_astrIncomingUsername;
	String[] m_strMailCheckDelay;
	String[] m_strMaxMessageSize;
	boolean[] m_bRemoveMessages;
	boolean[] m_bCheckOnStartup;
	boolean[] m_bIsIMAP4Server;
	/**
	 * Rows are deep-copied in from EStorage and back out in SaveData, so changes here stay local
	 * until saving.
	 */
	String[][] m_strMessageIdBuf; // dimension is m_nNumberOfIncomingServers x
									// number of messages...

	Vector m_vNewServerNames = new Vector(5, 5);
	/**
	 * Names removed in this session; re-adding one before saving takes it out of this vector
	 * instead of queueing it as new, and deleteServer does the reverse for the new-name vector.
	 */
	Vector m_vDeletedServerNames = new Vector(5, 5);

	EditorView m_Signature = new EditorView();

	/**
	 * True from addServer until the user switches servers, letting retrieveCurrentData accept a
	 * new entry whose server, username or password is still empty.
	 */
	boolean m_bNewServer = false;

	/**
	 * Set when a switch away from an incomplete server is refused; the next SpinControl event then
	 * shows the type 16 ForwardDialog and clears it instead of switching.
	 */
	boolean m_bNeedToShowDialog = false; // if we need to show dialog for
											// incomplete servers

	SetupFrame(EmailClientContainer parent) {
		super("Email Client Preferences", null, parent.getFrame(), null, null,
				false);
		// Registers this dialog as the callback, so its buttons, added below with ids 4, 1 and 7,
		// reach dialogAction, where 4 saves, 1 returns true and 7 opens help for the current tab.
		this.callback = this;

		// set up parent application
		this.parent = parent;

		// do all the init stuff

		this.setBackground(EStorage.m_cPanelBackground);

		// Must run before the panel setup below, since initServerPanel loops over
		// m_astrIncomingNickname, which is null until initVariables fills it.
		initVariables();

		initAppearancePanel();
		initPersonalPanel();
		initServerPanel();

		// The signature editor sits in the Personal tab's signature area; its background is set in
		// initPersonalPanel and its text is loaded in show().
		m_pPersonal.m_pSignature.add("Center", m_Signature);

		initSettingsPanel();

		initMainPanel();

		// add container to frame
		this.main.add("Center", m_mainPanel);
		// three buttons
		this.addDefaultButton(4);
		this.addDefaultButton(1);
		this.addDefaultButton(7);
	}

	/**
	 * Tabs are added in this order, so selected indexes 0, 1 and 2 mean Personal, Servers and
	 * Settings, which dialogAction uses to pick a help page.
	 */
	private void initMainPanel() {
		m_mainPanel.setBackground(EStorage.m_cWindowBackground);

		m_mainPanel.setFont(constEmailClient.m_fDialog);

		// add the individual tabs individually...
		m_mainPanel.addItem("Personal", m_pPersonal);
		m_mainPanel.addItem("Servers", m_pServers);
		m_mainPanel.addItem("Settings", m_pSettings);
	}

	/**
	 * Runs from the constructor and from every show(): an existing server list is emptied and
	 * refilled from the working nicknames, while the spin control wrapping it is created and
	 * placed only on the first call.
	 */
	private void initServerPanel() {
		m_pServers.setBackground(EStorage.m_cPanelBackground);
		m_pServers.validate();

		// clear the server list or create it
		if (m_scServerList != null)
			while (m_scServerList.countItems() > 0)
				m_scServerList.removeIndex(0);
		else
			m_scServerList = new ListSpinCanvas();

		// The list keeps array order, so a list index is also an array index.
		for (int i = 0; i < m_astrIncomingNickname.length; i++)
			m_scServerList.addItem(m_astrIncomingNickname[i]);

		// add spinctrl onto tabpanel
		if (m_spServerList == null) {

			m_pServers.m_pChoicePanel.setLayout(new BorderLayout());

			m_spServerList = new SpinControl(m_scServerList);
			m_pServers.m_pChoicePanel.add("North", m_spServerList);
		}

		// Masks the incoming password field with asterisks.
		m_pServers.m_tPOP3Password.setEchoCharacter('*');

	}

	private void initSettingsPanel() {
		m_pSettings.setBackground(EStorage.m_cPanelBackground);
		m_pSettings.validate();

		m_pSettings.m_bIncludeSelfInReply
				.setState(EStorage.m_bIncludeSelfInReply);

		// When trash is never emptied the period text is still loaded but the field is disabled;
		// otherwise it stays editable with the timed option checked.
		if (EStorage.m_bNeverEmptyTrash) {
			m_pSettings.m_bNeverEmpty.setState(true);
			m_pSettings.m_bEmptyAfter.setState(false);
			m_pSettings.m_tEmptyTrash.setText(EStorage.m_strEmptyTrashPeriod);
			m_pSettings.m_tEmptyTrash.disable();
		} else {
			m_pSettings.m_bNeverEmpty.setState(false);
			m_pSettings.m_bEmptyAfter.setState(true);
			m_pSettings.m_tEmptyTrash.setText(EStorage.m_strEmptyTrashPeriod);
		}

		// Any nonzero line style counts as enabled; SaveData writes back 1 or 0.
		if (EStorage.m_nMessageListHorLineStyle == 0)
			m_pSettings.m_ckHorMessageSeperatorLines.setState(false);
		else
			m_pSettings.m_ckHorMessageSeperatorLines.setState(true);

		if (EStorage.m_nMessageListVertLineStyle == 0)
			m_pSettings.m_ckVerMessageSeperatorLines.setState(false);
		else
			m_pSettings.m_ckVerMessageSeperatorLines.setState(true);

		m_pSettings.m_cbShowHeaders.setState(EStorage.m_bShowHeadersWithMessages);
		m_pSettings.m_cbSendHtml.setState(EStorage.m_bSendHTMLMessage);
		m_pSettings.m_cbDisplayDebug.setState(EStorage.m_bDisplayDebugWindow);

		m_pSettings.m_tBrowserPath.setText(EStorage.m_strBrowserPath);
	}

	/**
	 * Loads the identity fields; SaveData compares the real name field with the stored one to
	 * decide whether to ask the parent for a rename.
	 */
	private void initPersonalPanel() {
		m_pPersonal.setBackground(EStorage.m_cPanelBackground);
		m_pPersonal.validate();

		m_pPersonal.m_tRealName.setText(EStorage.m_strRealName);
		m_pPersonal.m_tEmailAddress.setText(EStorage.m_strEmailAddress);
		m_pPersonal.m_tReplyTo.setText(EStorage.m_strReplyToAddress);
		m_pPersonal.m_tOrganization.setText(EStorage.m_strOrganization);
		m_Signature.setBackground(EStorage.m_cEditorBackground);
	}

	/**
	 * GridLayout with one row adds columns as needed, so the three buttons land side by side in
	 * one row.
	 */
	private void initButtonPanel() {
		m_pButtonPanel.setBackground(EStorage.m_cPanelBackground);
		m_pButtonPanel.setLayout(new GridLayout(1, 2));

		m_pButtonPanel.add(new Button("Save"));
		m_pButtonPanel.add(new Button("Cancel"));
		m_pButtonPanel.add(new Button("Help"));

	}

	/**
	 * Lays out a 14x2 grid of label and colour swatch pairs; each swatch is an empty panel whose
	 * background holds the colour, and SaveData reads the colours back from those backgrounds.
	 */
	private void initAppearancePanel() {
		m_pAppearance.setBackground(EStorage.m_cPanelBackground);
		m_pAppearance.setLayout(new GridLayout(14, 2));

		// window background
		m_pAppearance.add(new Label("Window background color "));
		m_bWindowBackground.setBackground(EStorage.m_cWindowBackground);
		m_pAppearance.add(m_bWindowBackground);

		// panel background
		m_pAppearance.add(new Label("Panel background color "));
		m_bPanelBackground.setBackground(EStorage.m_cPanelBackground);
		m_pAppearance.add(m_bPanelBackground);

		// folderbackground
		m_pAppearance.add(new Label("Folder window background color "));
		m_bFolderBackground.setBackground(EStorage.m_cFolderAreaBackground);
		m_pAppearance.add(m_bFolderBackground);

		// message window background
		m_pAppearance.add(new Label("Message window background color "));
		m_bEditorBackground.setBackground(EStorage.m_cEditorBackground);
		m_pAppearance.add(m_bEditorBackground);

		// toolbar background
		m_pAppearance.add(new Label("Toolbar background color "));
		m_bToolbarBackground.setBackground(EStorage.m_cToolbarBackground);
		m_pAppearance.add(m_bToolbarBackground);

		// message listing controls...
		m_pAppearance.add(new Label("Message Listing window background color "));
		m_bMessageListBackground
				.setBackground(EStorage.m_cMessageListMainBackground);
		m_pAppearance.add(m_bMessageListBackground);

		m_pAppearance.add(new Label(
				"Message Listing titlebar background color "));
		m_bMessageListTitleBackground
				.setBackground(EStorage.m_cMessageListTitleBackground);
		m_pAppearance.add(m_bMessageListTitleBackground);

		m_pAppearance
				.add(new Label("Message Listing seperator line color "));
		m_bMessageSeperatorLinesColor
				.setBackground(EStorage.m_cMessageDividerLineColor);
		m_pAppearance.add(m_bMessageSeperatorLinesColor);
		m_pAppearance.add(m_ckHorMessageSeperatorLines);
		if (EStorage.m_nMessageListHorLineStyle == 0)
			m_ckHorMessageSeperatorLines.setState(false);
		else
			m_ckHorMessageSeperatorLines.setState(true);
		m_pAppearance.add(m_ckVerMessageSeperatorLines);
		if (EStorage.m_nMessageListVertLineStyle == 0)
			m_ckVerMessageSeperatorLines.setState(false);
		else
			m_ckVerMessageSeperatorLines.setState(true);

		m_pAppearance.add(new Label("Message Listing Font color "));
		m_bMessageListFontColor
				.setBackground(EStorage.m_cMessageListFontColor);
		m_pAppearance.add(m_bMessageListFontColor);

		// fonts
		m_pAppearance.add(new Label("Messages window font: "));
		// Fonts are shown only as their toString text; no control here edits them.
		m_pAppearance.add(new Label(EStorage.m_fMessageListFont.toString()));

		m_pAppearance.add(new Label("Toolbar font: "));
		m_pAppearance.add(new Label(EStorage.m_fToolbarFont.toString()));
	}

	/**
	 * Copies each per-server array from EStorage into fresh working arrays. All are sized by the
	 * nickname count except the message-id buffer, which takes its own length, yet the loop fills
	 * it by the nickname count, so the stored arrays are expected to match in length; each
	 * message-id row is copied element by element.
	 */
	private void initVariables() {

		m_astrIncomingNickname = new String[EStorage.m_astrIncomingNickname.length];
		m_astrIncomingServer = new String[EStorage.m_astrIncomingNickname.length];
		m_astrIncomingUsername = new String[EStorage.m_astrIncomingNickname.length];
		m_astrIncomingPassword = new String[EStorage.m_astrIncomingNickname.length];
		m_strMailCheckDelay = new String[EStorage.m_astrIncomingNickname.length];
		m_strMaxMessageSize = new String[EStorage.m_astrIncomingNickname.length];
		m_bRemoveMessages = new boolean[EStorage.m_astrIncomingNickname.length];
		m_bCheckOnStartup = new boolean[EStorage.m_astrIncomingNickname.length];
		m_strMessageIdBuf = new String[EStorage.m_a2strMessageIdBuf.length][];
		m_bIsIMAP4Server = new boolean[EStorage.m_astrIncomingNickname.length];

		// initialize arrays...
		for (int i = 0; i < EStorage.m_astrIncomingNickname.length; i++) {
			m_astrIncomingNickname[i] = EStorage.m_astrIncomingNickname[i];
			m_astrIncomingServer[i] = EStorage.m_astrIncomingServerAddress[i];
			m_astrIncomingUsername[i] = EStorage.m_astrIncomingUsername[i];
			m_astrIncomingPassword[i] = EStorage.m_astrIncomingPassword[i];
			m_strMailCheckDelay[i] = EStorage.m_astrMailCheckDelay[i];
			m_strMaxMessageSize[i] = EStorage.m_astrMaxMessageSize[i];
			m_bRemoveMessages[i] = EStorage.m_abRemoveMessages[i];
			m_bCheckOnStartup[i] = EStorage.m_abCheckOnStartup[i];
			m_bIsIMAP4Server[i] = EStorage.m_abIsIMAP4Server[i];
			m_strMessageIdBuf[i] = new String[EStorage.m_a2strMessageIdBuf[i].length];
			for (int j = 0; j < EStorage.m_a2strMessageIdBuf[i].length; j++) {
				m_strMessageIdBuf[i][j] = EStorage.m_a2strMessageIdBuf[i][j];
			}
		}

		// Selects the first server; with no servers the index is still 0 and callers test the
		// array length before using it.
		m_nSelectedServer = 0;
	}

	// called by our parent to show the main dialog
	public void show(int page) {
		// select the tab that was requested
		switch (page) {
		// Page values 0 to 3 select a tab by title; any other value leaves the current selection.
		case 1:
			m_mainPanel.select("Servers");
			break;
		case 2:
			m_mainPanel.select("Settings");
			break;
		case 3:
			m_mainPanel.select("Filters");
			break;
		case 0:
			m_mainPanel.select("Personal");
			break;
		default:
			break;
		}

		showCentered();
	}

	/**
	 * Shows the dialog, then reloads the working arrays, Personal fields, server list and
	 * signature from EStorage, so unsaved array edits from an earlier showing are dropped.
	 */
	public void show() {
		super.show();

		initVariables();
		initPersonalPanel();
		initServerPanel();
		// Relies on the fresh arrays and the index reset to 0 by initVariables.
		ServerPanelUpdate();
		m_Signature.setText(EStorage.m_strSignature);
	}

	/**
	 * Pushes the selected server's working values into the Servers tab; each pair of option
	 * checkboxes gets complementary states, then clickedMCkIMAP4 or clickedMCkPOP3 is called to
	 * match the protocol. With no servers the fields get blank defaults, IMAP4 selected and "0" in
	 * both numeric fields, and the SMTP field keeps its text.
	 */
	void ServerPanelUpdate() {
		// tie it back
		if (m_astrIncomingServer.length > 0) {
			m_pServers.m_tSMTPServer.setText(EStorage.m_strSMTPServerAddress);
			m_pServers.m_tPOP3Server.setText(m_astrIncomingServer[m_nSelectedServer]);
			m_pServers.m_tPOP3Username.setText(m_astrIncomingUsername[m_nSelectedServer]);
			m_pServers.m_tPOP3Password.setText(m_astrIncomingPassword[m_nSelectedServer]);

			m_pServers.m_ckLeaveOnServer.setState(!(m_bRemoveMessages[m_nSelectedServer]));
			m_pServers.m_ckRemoveFromServer.setState(m_bRemoveMessages[m_nSelectedServer]);

			m_pServers.m_ckYes.setState(m_bCheckOnStartup[m_nSelectedServer]);
			m_pServers.m_ckNo.setState(!(m_bCheckOnStartup[m_nSelectedServer]));

			m_pServers.m_ckIMAP4.setState(m_bIsIMAP4Server[m_nSelectedServer]);
			m_pServers.m_ckPOP3.setState(!(m_bIsIMAP4Server[m_nSelectedServer]));

			if (m_bIsIMAP4Server[m_nSelectedServer])
				m_pServers.clickedMCkIMAP4();
			else
				m_pServers.clickedMCkPOP3();

			m_pServers.m_tMaxMessageSize.setText(m_strMaxMessageSize[m_nSelectedServer]);
			m_pServers.m_tCheckMail.setText(m_strMailCheckDelay[m_nSelectedServer]);
		} else {
			m_pServers.m_tPOP3Server.setText("");
			m_pServers.m_tPOP3Username.setText("");
			m_pServers.m_tPOP3Password.setText("");

			m_pServers.m_ckLeaveOnServer.setState(true);
			m_pServers.m_ckRemoveFromServer.setState(false);

			m_pServers.m_ckYes.setState(true);
			m_pServers.m_ckNo.setState(false);

			m_pServers.m_ckIMAP4.setState(true);
			m_pServers.m_ckPOP3.setState(false);

			m_pServers.clickedMCkIMAP4();

			m_pServers.m_tMaxMessageSize.setText("0");
			m_pServers.m_tCheckMail.setText("0");

		}

	}

	/**
	 * On WINDOW_DESTROY the dialog is hidden and disposed, and the event still goes on to the
	 * superclass handler.
	 */
	public boolean handleEvent(Event evt) {
		switch (evt.id) {
		case Event.WINDOW_DESTROY:
			hide();
			dispose();
			break;
		}
		return super.handleEvent(evt);
	}

	public boolean action(Event evt, Object what) {
		// "New" opens the type 4 ForwardDialog, whose input reaches addServer through
		// dialogAction; "Remove" opens type 6 only when a server exists, which leads to
		// deleteServer.
		if (evt.target instanceof Button) {
			if (what.equals("New")) {
				new ForwardDialog(this, parent.getFrame(),
						4).showCentered();

				return true;

			} else if (what.equals("Remove")) {
				if (m_astrIncomingNickname.length > 0) {
					new ForwardDialog(this, parent.getFrame(),
							6).showCentered();

				}
				// Unlike "New", this path returns false without passing the event to the
				// superclass.
				return false;
			}
		}

		if (evt.target instanceof SpinControl) {
			if (m_bNeedToShowDialog) {
				new ForwardDialog(this, parent.getFrame(),
						16)
						.showCentered();
				m_bNeedToShowDialog = false;
			} else if (!retrieveCurrentData()
					&& m_nSelectedServer != m_scServerList.getSelectedIndex()) {
				// retrieveCurrentData runs first in the condition, so the shown fields are stored
				// into the current entry even when the switch goes ahead. If the entry is
				// incomplete and the index changed, the panel is refreshed and the list moved
				// back; e.g. server 0 with an empty username and a spin to 1 gives false and 1 !=
				// 0, so the list returns to 0.
				ServerPanelUpdate();
				m_bNeedToShowDialog = true;
				m_scServerList.setSelectedIndex(m_nSelectedServer);

			} else {
				// Switching commits to an existing entry, so the relaxed check for a new server
				// ends here.
				m_bNewServer = false;
				m_nSelectedServer = m_scServerList.getSelectedIndex();
				ServerPanelUpdate();
			}

		}

		return super.action(evt, what);
	}

	/**
	 * Stores the Servers tab fields into the arrays at m_nSelectedServer and reports completeness.
	 * Returns false only when a server exists, m_bNewServer is false and any of server, username
	 * or password is empty; the values are stored even then. With no servers nothing is stored and
	 * it returns true.
	 */
	boolean retrieveCurrentData() {
		if (m_astrIncomingServer.length > 0) {
			// update on selection
			m_astrIncomingServer[m_nSelectedServer] = m_pServers.m_tPOP3Server
					.getText();
			m_astrIncomingUsername[m_nSelectedServer] = m_pServers.m_tPOP3Username
					.getText();
			m_astrIncomingPassword[m_nSelectedServer] = m_pServers.m_tPOP3Password
					.getText();

			m_strMailCheckDelay[m_nSelectedServer] = m_pServers.m_tCheckMail
					.getText();
			m_strMaxMessageSize[m_nSelectedServer] = m_pServers.m_tMaxMessageSize
					.getText();

			if (m_pServers.m_ckYes.getState())
				m_bCheckOnStartup[m_nSelectedServer] = true;
			else
				m_bCheckOnStartup[m_nSelectedServer] = false;

			if (m_pServers.m_ckIMAP4.getState())
				m_bIsIMAP4Server[m_nSelectedServer] = true;
			else
				m_bIsIMAP4Server[m_nSelectedServer] = false;

			if (m_pServers.m_ckRemoveFromServer.getState())
				m_bRemoveMessages[m_nSelectedServer] = true;
			else
				m_bRemoveMessages[m_nSelectedServer] = false;

			if (((m_pServers.m_tPOP3Server.getText().length() == 0)
					|| (m_pServers.m_tPOP3Username.getText().length() == 0) || (m_pServers.m_tPOP3Password
					.getText().length() == 0)) && !m_bNewServer)
				return false;
		}

		return true;
	}

	/**
	 * Commits the dialog to EStorage. The selected server's fields, and its nickname taken from
	 * the spin list's selected item, go into the working arrays first so the copy below includes
	 * them.
	 */
	void SaveData() {
		// server area save...
		EStorage.m_strSMTPServerAddress = m_pServers.m_tSMTPServer.getText();

		// push data back into array
		if (m_astrIncomingNickname.length > 0) {
			m_astrIncomingNickname[m_nSelectedServer] = (String) m_scServerList
					.getSelectedItem();
			m_astrIncomingServer[m_nSelectedServer] = m_pServers.m_tPOP3Server
					.getText();
			m_astrIncomingUsername[m_nSelectedServer] = m_pServers.m_tPOP3Username
					.getText();
			m_astrIncomingPassword[m_nSelectedServer] = m_pServers.m_tPOP3Password
					.getText();

			m_strMailCheckDelay[m_nSelectedServer] = m_pServers.m_tCheckMail
					.getText();
			m_strMaxMessageSize[m_nSelectedServer] = m_pServers.m_tMaxMessageSize
					.getText();

			if (m_pServers.m_ckYes.getState())
				m_bCheckOnStartup[m_nSelectedServer] = true;
			else
				m_bCheckOnStartup[m_nSelectedServer] = false;

			if (m_pServers.m_ckIMAP4.getState())
				m_bIsIMAP4Server[m_nSelectedServer] = true;
			else
				m_bIsIMAP4Server[m_nSelectedServer] = false;

			if (m_pServers.m_ckRemoveFromServer.getState())
				m_bRemoveMessages[m_nSelectedServer] = true;
			else
				m_bRemoveMessages[m_nSelectedServer] = false;
		}

		// add new / delete removed servers

		int j = 0;

		String Dummy = "";

		// Each queued new name gets a mailbox; the scan finds its array index by exact match, so
		// the name is expected in m_astrIncomingNickname. Flags start at 4 and an IMAP4 server ORs
		// in 0x104, giving 0x104 (260), since 0x104 already contains 4.
		for (int i = 0; i < m_vNewServerNames.size(); i++) {
			j = 0;
			int nFolderType = 4;
			Dummy = (String) m_vNewServerNames.elementAt(i);

			while (!(m_astrIncomingNickname[j].equals(Dummy)))
				j++;

			if (m_bIsIMAP4Server[j])
				nFolderType |= 0x104;

			// The stored real name passed here is the value before this save, since the rename
			// check comes later.
			parent.createMailbox(Dummy, EStorage.m_strRealName, nFolderType);

		}

		// Each queued removal is passed to the parent by name.
		for (int i = 0; i < m_vDeletedServerNames.size(); i++) {
			parent.deleteServer((String) m_vDeletedServerNames.elementAt(i));

		}

		// The deletion queue is emptied here, while the new-name queue waits until addNewServer
		// below. The stored arrays are then replaced by new ones, so EStorage does not share array
		// objects with the dialog and later edits do not reach it before the next save.
		m_vDeletedServerNames.removeAllElements();
		// copy the edited data into storage
		EStorage.m_astrIncomingNickname = new String[m_astrIncomingNickname.length];
		EStorage.m_astrIncomingServerAddress = new String[m_astrIncomingNickname.length];
		EStorage.m_astrIncomingUsername = new String[m_astrIncomingNickname.length];
		EStorage.m_astrIncomingPassword = new String[m_astrIncomingNickname.length];
		EStorage.m_abRemoveMessages = new boolean[m_astrIncomingNickname.length];
		EStorage.m_abCheckOnStartup = new boolean[m_astrIncomingNickname.length];
		EStorage.m_abIsIMAP4Server = new boolean[m_astrIncomingNickname.length];
		EStorage.m_astrMailCheckDelay = new String[m_astrIncomingNickname.length];
		EStorage.m_astrMaxMessageSize = new String[m_astrIncomingNickname.length];
		EStorage.m_a2strMessageIdBuf = new String[m_strMessageIdBuf.length][];

		for (int i = 0; i < m_astrIncomingNickname.length; i++) {
			EStorage.m_astrIncomingNickname[i] = m_astrIncomingNickname[i];
			EStorage.m_astrIncomingServerAddress[i] = m_astrIncomingServer[i];
			EStorage.m_astrIncomingUsername[i] = m_astrIncomingUsername[i];
			EStorage.m_astrIncomingPassword[i] = m_astrIncomingPassword[i];
			EStorage.m_abRemoveMessages[i] = m_bRemoveMessages[i];
			EStorage.m_abCheckOnStartup[i] = m_bCheckOnStartup[i];
			EStorage.m_abIsIMAP4Server[i] = m_bIsIMAP4Server[i];
			EStorage.m_astrMailCheckDelay[i] = m_strMailCheckDelay[i];
			EStorage.m_astrMaxMessageSize[i] = m_strMaxMessageSize[i];

			EStorage.m_a2strMessageIdBuf[i] = new String[m_strMessageIdBuf[i].length];
			for (j = 0; j < m_strMessageIdBuf[i].length; j++)
				EStorage.m_a2strMessageIdBuf[i][j] = m_strMessageIdBuf[i][j];
		}

		// personal tab...
		// rename the server if the name has been changed
		if (!(EStorage.m_strRealName.equals(m_pPersonal.m_tRealName.getText())))
			parent.renameServer(EStorage.m_strRealName, m_pPersonal.m_tRealName
					.getText());

		EStorage.m_strEmailAddress = m_pPersonal.m_tEmailAddress.getText();
		EStorage.m_strReplyToAddress = m_pPersonal.m_tReplyTo.getText();
		EStorage.m_strOrganization = m_pPersonal.m_tOrganization.getText();
		EStorage.m_strSignature = m_Signature.getText();

		// appearance tab
		EStorage.m_cWindowBackground = m_bWindowBackground.getBackground();
		// These colours, like the window colour above, come back from the swatch backgrounds set
		// in initAppearancePanel.
		EStorage.m_cPanelBackground = m_bPanelBackground.getBackground();
		EStorage.m_cFolderAreaBackground = m_bFolderBackground.getBackground();
		EStorage.m_cMessageDividerLineColor = m_bMessageSeperatorLinesColor
				.getBackground();
		EStorage.m_cEditorBackground = m_bEditorBackground.getBackground();
		EStorage.m_cMessageListFontColor = m_bMessageListFontColor
				.getBackground();
		EStorage.m_cMessageListTitleBackground = m_bMessageListTitleBackground
				.getBackground();
		EStorage.m_cMessageListMainBackground = m_bMessageListBackground
				.getBackground();
		EStorage.m_cToolbarBackground = m_bToolbarBackground.getBackground();

		// fonts still to do...
		EStorage.m_fToolbarFont = EStorage.m_fToolbarFont;
		EStorage.m_fMessageListFont = EStorage.m_fMessageListFont;

		// settings tabpanel
		EStorage.m_bIncludeSelfInReply = m_pSettings.m_bIncludeSelfInReply
				.getState();
		// The period text is stored even when the never-empty option disabled its field.
		EStorage.m_bNeverEmptyTrash = m_pSettings.m_bNeverEmpty.getState();
		EStorage.m_strEmptyTrashPeriod = m_pSettings.m_tEmptyTrash.getText();
		EStorage.m_bShowHeadersWithMessages = m_pSettings.m_cbShowHeaders
				.getState();
		EStorage.m_bSendHTMLMessage = m_pSettings.m_cbSendHtml.getState();
		EStorage.m_bDisplayDebugWindow = m_pSettings.m_cbDisplayDebug.getState();
		
		EStorage.m_strBrowserPath = m_pSettings.m_tBrowserPath.getText();
		// The parent is told only after the stored path has been assigned.
		parent.setBrowserPath();
		
		// Checked maps to style 1 and unchecked to 0, matching the nonzero test in
		// initSettingsPanel.
		if(m_pSettings.m_ckHorMessageSeperatorLines.getState())
			EStorage.m_nMessageListHorLineStyle = 1;
		else
			EStorage.m_nMessageListHorLineStyle = 0;
		
		if(m_pSettings.m_ckVerMessageSeperatorLines.getState())
			EStorage.m_nMessageListVertLineStyle = 1;
		else
			EStorage.m_nMessageListVertLineStyle = 0;
		
		// The new-name queue is cleared only after addNewServer runs, and only if something was
		// added.
		if (m_vNewServerNames.size() > 0) {
			parent.m_MailEngine.addNewServer();
			
			m_vNewServerNames.removeAllElements();
		}
		// now update ui
		parent.initComponents();
		
		// Runs after the parent rebuilds its components from the new values; then the debug
		// setting is applied to the mail engine.
		parent.m_MailEngine.verifyServerTypes();
		
		if(EStorage.m_bDisplayDebugWindow)
			parent.m_MailEngine.debugOn();
		else
			parent.m_MailEngine.debugOff();
	}

	/**
	 * Processes the button actions of this dialog and of the server
	 * dialogs it opens.
	 * 
	 * @param dlg
	 *            PIMDialog generating event.
	 * @param obj
	 *            Dialog type of a ForwardDialog.
	 * @param id
	 *            Button id.
	 * @return Result of operation.
	 */
	public boolean dialogAction(PIMDialog dlg, Object obj, String s, int id) {

		// For a ForwardDialog, obj is cast to Integer, so it must be one for ids other than 1. Id
		// 7 opens help by dialog type and returns false; id 1 returns true with no action; any
		// other id acts on type 4 (add the typed name) or 6 (delete the selected server) and
		// returns true.
		if (dlg instanceof ForwardDialog) {
			if (id == 7) {
				String helpPath;

				switch (((Integer) obj).intValue()) {
				case 4:
					helpPath = "help/email/dialogs/emd00004.htm";
					break;
				default:
					helpPath = "help/test/jHelp.html";
					break;
				}
				// Help is opened through EStorage.parent, not this dialog's parent field.
				EStorage.parent.invokeHelp(helpPath);

				return false;
			} else if (id == 1) {
				return true;
			} else {
				switch (((Integer) obj).intValue()) {
				case 4:
					ForwardDialog dlgz = (ForwardDialog) dlg;
					addServer(dlgz.inputString());
					break;
				case 6:
					deleteServer();
					break;
				default:
					break;
				}

				return true;
			}
		}

		else if (dlg instanceof SetupFrame) {
			// For this dialog's own buttons, id 4 saves and returns true, id 1 returns true, and
			// id 7 opens help for the selected tab and returns false.
			if (id == 4) {
				SaveData();
				
				return true;
				
			} else if (id == 1)
				return true;
			else if (id == 7) {
				String helpPath = "";
				// Tabs 0 and 2 share one help page.
				switch (m_mainPanel.getSelectedIndex()) {
				case 0:
					helpPath = "help/email/dialogs/emd00007.htm";
					break;
				case 1:
					helpPath = "help/email/dialogs/emd00008.htm";
					break;
				case 2:
					helpPath = "help/email/dialogs/emd00007.htm";
					break;
				}
				EStorage.parent.invokeHelp(helpPath);
				return false;
			}
		}
		// Any other dialog or id ends here with true.
		return true;
	}

	/**
	 * Returns the parent container's frame.
	 */
	public Frame getFrame() {
		return parent.getFrame();
	}

	public void addServer(String strServerName) {

		// Empty names are ignored.
		if (strServerName.length() <= 0)
			return;

		boolean bAddToNM = true;

		// Keeps edits to the shown server in its entry before the selection moves; the
		// completeness result is ignored here.
		retrieveCurrentData();

		// Marks the new entry so retrieveCurrentData accepts it with empty fields until the user
		// switches servers.
		m_bNewServer = true;
		// A name deleted earlier in this session, compared case-insensitively, is taken off the
		// delete queue instead of being queued as new, so SaveData neither deletes nor recreates
		// it.
		for (int i = 0; i < m_vDeletedServerNames.size(); i++)
			if (((String) m_vDeletedServerNames.elementAt(i))
					.equalsIgnoreCase(strServerName)) {
				m_vDeletedServerNames.removeElementAt(i);
				bAddToNM = false;
				break;
			}

		if (bAddToNM)
			m_vNewServerNames.addElement(strServerName);

		// Each parallel array gains one trailing entry, so the new server's index is the old
		// length.
		m_astrIncomingNickname = addStringToArray(m_astrIncomingNickname,
				strServerName);
		m_scServerList.addItem(strServerName);

		m_astrIncomingServer = addStringToArray(m_astrIncomingServer, "");
		m_astrIncomingUsername = addStringToArray(m_astrIncomingUsername, "");
		m_astrIncomingPassword = addStringToArray(m_astrIncomingPassword, "");
		m_strMaxMessageSize = addStringToArray(m_strMaxMessageSize, "");
		m_strMailCheckDelay = addStringToArray(m_strMailCheckDelay, "");

		m_bRemoveMessages = addBooleanToArray(m_bRemoveMessages, false);
		m_bCheckOnStartup = addBooleanToArray(m_bCheckOnStartup, false);
		m_bIsIMAP4Server = addBooleanToArray(m_bIsIMAP4Server, false);

		// Example: with 2 servers the arrays now have length 3, so index 2 is selected and the
		// panel shows the blank entry.
		m_nSelectedServer = m_astrIncomingPassword.length - 1;
		ServerPanelUpdate();

		m_scServerList.setSelectedIndex(m_nSelectedServer);

		// also grow the message id buffer by an empty entry

		String[][] a2strReturn = new String[m_astrIncomingPassword.length][];

		// The message-id buffer grows the same way: existing rows are deep-copied into a buffer
		// one longer, the last row becomes an empty array, then the result is copied again into
		// m_strMessageIdBuf.
		int j;
		for (j = 0; j < m_astrIncomingPassword.length - 1; j++) { // copy the
																	// existing
																	// entries
																	// into our
																	// array
			a2strReturn[j] = new String[m_strMessageIdBuf[j].length];
			for (int i = 0; i < m_strMessageIdBuf[j].length; i++)
				a2strReturn[j][i] = m_strMessageIdBuf[j][i];
		}
		// After the loop j equals the new index, so this fills the added row.
		a2strReturn[j] = new String[0];

		m_strMessageIdBuf = new String[a2strReturn.length][];

		for (int i = 0; i < a2strReturn.length; i++) {
			m_strMessageIdBuf[i] = new String[a2strReturn[i].length];
			for (j = 0; j < a2strReturn[i].length; j++)
				m_strMessageIdBuf[i][j] = a2strReturn[i][j];
		}

	}

	/**
	 * Removes the entry at m_nSelectedServer from the list and every parallel array; the remove
	 * helpers read m_nSelectedServer, so it must not change until they have all run. A name still
	 * on the new-server queue, compared case-insensitively, is just taken off it so SaveData never
	 * creates it; otherwise it is queued for deletion.
	 */
	public void deleteServer() {
		int i, j;
		boolean bAddToNM = true;

		for (i = 0; i < m_vNewServerNames.size(); i++)
			if (((String) m_vNewServerNames.elementAt(i))
					.equalsIgnoreCase(m_astrIncomingNickname[m_nSelectedServer])) {
				m_vNewServerNames.removeElementAt(i);
				bAddToNM = false;
				break;
			}

		if (bAddToNM)
			m_vDeletedServerNames.addElement(m_astrIncomingNickname[m_nSelectedServer]);

		// Removed from the list by name before the nickname array shrinks, while the name is still
		// at the selected index.
		m_scServerList.removeItem(m_astrIncomingNickname[m_nSelectedServer]);

		m_astrIncomingNickname = removeStringFromArray(m_astrIncomingNickname);

		m_astrIncomingServer = removeStringFromArray(m_astrIncomingServer);
		m_astrIncomingUsername = removeStringFromArray(m_astrIncomingUsername);
		m_astrIncomingPassword = removeStringFromArray(m_astrIncomingPassword);
		m_strMaxMessageSize = removeStringFromArray(m_strMaxMessageSize);
		m_strMailCheckDelay = removeStringFromArray(m_strMailCheckDelay);

		m_bRemoveMessages = removeBooleanFromArray(m_bRemoveMessages);
		m_bCheckOnStartup = removeBooleanFromArray(m_bCheckOnStartup);
		m_bIsIMAP4Server = removeBooleanFromArray(m_bIsIMAP4Server);

		// also remove the entry from the message id buffer

		String[][] a2strReturn = new String[m_astrIncomingPassword.length][];
		// k is the write position in the shorter buffer and falls one behind i after the skipped
		// row; e.g. 3 old rows and index 1 put rows 0 and 2 at 0 and 1.
		int k = 0;
		// walk all entries of the old buffer, which has one more than now
		for (i = 0; i <= m_astrIncomingPassword.length; i++) { // copy the other
																// entries into
																// our array
			if (i != m_nSelectedServer) {
				a2strReturn[k] = new String[m_strMessageIdBuf[i].length];
				for (j = 0; j < m_strMessageIdBuf[i].length; j++)
					a2strReturn[k][j] = m_strMessageIdBuf[i][j];
				k++;
			}
		}

		m_strMessageIdBuf = new String[a2strReturn.length][];

		for (i = 0; i < a2strReturn.length; i++) {
			m_strMessageIdBuf[i] = new String[a2strReturn[i].length];
			for (j = 0; j < a2strReturn[i].length; j++)
				m_strMessageIdBuf[i][j] = a2strReturn[i][j];
		}

		// Selection returns to the first entry; ServerPanelUpdate shows blank defaults when no
		// servers remain.
		m_nSelectedServer = 0; // switch to the first server
		// reset server info if all entries have been deleted
		ServerPanelUpdate();
		
		// Any exception from selecting index 0 in the list is caught and the panel is refreshed
		// again.
		try {
			m_scServerList.setSelectedIndex(m_nSelectedServer);
		} catch (Exception ex) {
			ServerPanelUpdate();
		}
	}

	/**
	 * Returns a new array one longer with strText appended; the input array is left unchanged.
	 */
	private String[] addStringToArray(String[] a2strString, String strText) {
		String[] a2strReturn = new String[a2strString.length + 1];

		int array_length = a2strString.length;
		System.arraycopy(a2strString, 0, a2strReturn, 0, array_length);
		a2strReturn[array_length] = strText;
		return a2strReturn;
	}

	/**
	 * Boolean counterpart of addStringToArray, appending bBool.
	 */
	private boolean[] addBooleanToArray(boolean[] a2bBool, boolean bBool) {
		boolean[] a2bReturn = new boolean[a2bBool.length + 1];

		int array_length = a2bBool.length;
		System.arraycopy(a2bBool, 0, a2bReturn, 0, array_length);
		a2bReturn[array_length] = bBool;
		return a2bReturn;
	}

	/**
	 * Returns a copy without the element at m_nSelectedServer: the part before it is copied, then
	 * the tail shifted down one. Example: length 4 and index 1 copy element 0, then elements 2 and
	 * 3 into 1 and 2; when the index is the last one the tail copy is skipped.
	 */
	private String[] removeStringFromArray(String[] a2strString) {
		int array_length = a2strString.length;

		String[] a2strReturn = new String[array_length - 1];

		System.arraycopy(a2strString, 0, a2strReturn, 0, m_nSelectedServer);

		if (array_length != (m_nSelectedServer + 1))
			System.arraycopy(a2strString, m_nSelectedServer + 1, a2strReturn,
					m_nSelectedServer, array_length - (m_nSelectedServer + 1));

		return a2strReturn;
	}

	/**
	 * Same removal for boolean arrays, also driven by m_nSelectedServer.
	 */
	private boolean[] removeBooleanFromArray(boolean[] a2bBool) {
		int array_length = a2bBool.length;
		boolean[] a2bReturn = new boolean[array_length - 1];

		System.arraycopy(a2bBool, 0, a2bReturn, 0, m_nSelectedServer);

		if (array_length != (m_nSelectedServer + 1))
			System.arraycopy(a2bBool, m_nSelectedServer + 1, a2bReturn,
					m_nSelectedServer, array_length - (m_nSelectedServer + 1));

		return a2bReturn;
	}
}
