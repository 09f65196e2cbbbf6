package corel.pim.emailclient;

import corel.pim.common.interfaces.EmailI;
import corel.pim.common.interfaces.SendAppointmentI;
import corel.pim.common.misc.ApplicationPanel;
import corel.pim.common.misc.PIMComponentBar;
import corel.pim.common.misc.PimEmbedable;
import corel.pim.emailclient.emailclientcontrols.EStorage;
import corel.pim.emailclient.emailclientcontrols.EmailClientContainer;
import corel.pim.emailclient.emailclientcontrols.MailEngine;
import corel.pim.emailclient.emailclientcontrols.MessageContainer;
import corel.pim.emailclient.emailclientcontrols.NewMessageFrame;
import corel.pim.emailclient.interfaces.AttachmentStructure;
import corel.pim.emailclient.interfaces.emailClientI;

import java.awt.Event;
import java.awt.Frame;
import java.awt.MenuBar;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Vector;

import unnamed.IOfficeEmbeddable;

/**
 * The PIM's email program: sets up the mail settings and folders from the PIM database, runs
 * the mail engine (SMTP, POP3, IMAP4) and shows the mail client in the PIM's panels.
 */
public class EmailClient extends PimEmbedable implements EmailI, emailClientI
{
	/** the mail client shown in the panels, once started */
	public EmailClientContainer m_EmailClient;
	MailEngine m_MailEngine;
	/**
	 * This is set only by the office constructor.
	 */
	IOfficeEmbeddable m_OWMain;
	boolean m_bInOffice;
	boolean m_bInitialized;
	ApplicationPanel m_MenuPanel, m_MainPanel, m_HelperPanel;

	public EmailClient()
	{
	}

	/**
	 * An email client for the office, to send one document.
	 */
	public EmailClient(IOfficeEmbeddable owMain, boolean inOffice)
	{
		m_OWMain = owMain;
		m_bInOffice = inOffice;
	}

	public String getAppName()
	{
		return "Email";
	}

	public boolean inOffice()
	{
		return m_bInOffice;
	}

	public MailEngine getMailEngine()
	{
		return m_MailEngine;
	}

	public void init()
	{
		initData();
	}

	/**
	 * Reads the mail settings and opens the mail tables of the PIM database.
	 */
	public void initData()
	{
		// The flag is set before the work, so a second call, even one made during setup, returns
		// at once.
		if (m_bInitialized)
			return;
		m_bInitialized = true;
		// EStorage gets the client and the database before it is created and initialized.
		EStorage.setEmailClient(this);
		EStorage.m_Data = getDatabase();
		new EStorage();
		EStorage.initialize(getAppName());
		EStorage.m_MessageContainer = new MessageContainer();
		EStorage.m_MessageContainer.reset(EStorage.m_strRealName, EStorage.m_strLoginName);
		m_MailEngine = new MailEngine(this);
	}

	public void start(ApplicationPanel menuPanel, ApplicationPanel mainPanel, ApplicationPanel helperPanel)
	{
		m_MenuPanel = menuPanel;
		m_MainPanel = mainPanel;
		m_HelperPanel = helperPanel;
		// Settings are read before the engine starts, even if init was never called.
		initData();
		m_MailEngine.init();
		m_MailEngine.start();
	}

	/**
	 * Called by the mail engine once it runs: shows the mail client, and the setup when no
	 * server is set up yet.
	 */
	public void startMailGUI()
	{
		m_EmailClient = new EmailClientContainer(this, m_MenuPanel, m_MainPanel, m_HelperPanel);
		m_EmailClient.start();
		// With neither an outgoing server nor an incoming account set up, the setup is shown.
		if (EStorage.m_strSMTPServerAddress.length() == 0 && EStorage.m_astrIncomingNickname.length == 0)
			m_EmailClient.doInitialSetup();
	}

	public void stop()
	{
		if (m_EmailClient != null)
			m_EmailClient.stop();
		m_EmailClient = null;
		if (m_MailEngine != null)
			m_MailEngine.stop();
		// Settings are written back only if they were read, so a client that never started writes
		// nothing.
		if (m_bInitialized)
			EStorage.serialize(getAppName());
	}

	public void shutDown()
	{
		stop();
		if (m_MailEngine != null)
			m_MailEngine.shutDown();
		if (EStorage.m_MessageContainer != null)
			EStorage.m_MessageContainer.shutDown();
		// The flag is cleared so that a later start reads the settings again.
		m_bInitialized = false;
		super.shutDown();
	}

	public boolean addMenus(MenuBar menuBar)
	{
		menuBar.add(EStorage.m_mMessagesMenu);
		menuBar.add(EStorage.m_mFoldersMenu);
		menuBar.add(EStorage.m_mViewMenu);
		return true;
	}

	public boolean addButtons(PIMComponentBar compBar)
	{
		// Before the GUI starts there is nothing to add or handle, so this returns false.
		return m_EmailClient != null && m_EmailClient.addButtons(compBar);
	}

	public boolean handleMenuEvent(Event evt)
	{
		return m_EmailClient != null && m_EmailClient.handleMenuEvent(evt);
	}

	// ***** mail engine callbacks *****

	public void statusUpdate(String info)
	{
		if (m_EmailClient != null)
			m_EmailClient.statusUpdate(info);
		// The PIM status bar gets the text even when no mail client is shown.
		updateStatusBar(info);
	}

	public void newMessagesWaiting(String serverId, int numberOfMessages)
	{
		if (m_EmailClient != null)
			m_EmailClient.newMessagesWaiting(serverId, numberOfMessages);
	}

	/**
	 * The end of a mail transfer.
	 */
	public void complete(boolean success)
	{
		statusUpdate(success ? "Done" : "Mail transfer failed");
	}

	public void synchronizeFolders(Vector vFolders, Vector vFolderInfo, int nAccount)
	{
		// Without a GUI, the folder lists go straight to the message container.
		if (m_EmailClient != null)
			m_EmailClient.synchronizeFolders(vFolders, vFolderInfo, nAccount);
		else
			EStorage.m_MessageContainer.synchronizeFolders(vFolders, vFolderInfo, nAccount);
	}

	// ***** appointments received by mail *****

	public void newApptMessage(ByteArrayInputStream stream, String fileName, Long localID, String to, String from)
	{
		SendAppointmentI appointment = getAppointment();
		if (appointment != null)
			appointment.setNewAppointment(stream, fileName, to, from, localID);
	}

	public void applyApptMessage(ByteArrayInputStream stream, String fileName, String to, String from)
	{
		SendAppointmentI appointment = getAppointment();
		if (appointment != null)
			appointment.applyAppointment(stream, fileName, to, from);
	}

	// ***** EmailI *****

	public String getMyEmailAddress()
	{
		// Calling initData lets other PIM programs ask for this before the email client has been
		// started.
		initData();
		return EStorage.m_strEmailAddress;
	}

	public String getMyRealName()
	{
		initData();
		return EStorage.m_strRealName;
	}

	private EmailClientContainer container()
	{
		initData();
		// Without the GUI, a container with no panels is made to own the message windows.
		if (m_EmailClient == null)
			m_EmailClient = new EmailClientContainer(this);
		return m_EmailClient;
	}

	/**
	 * Opens a new message with the appointment attached, addressed to the attendees.
	 */
	public boolean sendNewAppointment(ByteArrayOutputStream data, String dataFlavor, String to, String todaysDate)
	{
		NewMessageFrame frame = new NewMessageFrame(container());
		// Without data, this opens a plain empty new message.
		if (data == null)
			frame.init(1, null, null);
		else
		{
			frame.setNewAppointment(1, to, "Appointment " + todaysDate);
			frame.addAttachment(new AttachmentStructure(data, dataFlavor), dataFlavor);
		}
		frame.show();
		return true;
	}

	/**
	 * Opens the answer to the appointment message id, with the appointment attached.
	 */
	public boolean sendAppointmentReply(ByteArrayOutputStream data, String dataFlavor, String to, String subject, Long id)
	{
		NewMessageFrame frame = new NewMessageFrame(container());
		frame.setAppointmentReply(1, "", id, subject);
		frame.addAttachment(new AttachmentStructure(data, dataFlavor), dataFlavor);
		frame.show();
		return true;
	}

	/**
	 * Opens a new message with the office document attached.
	 */
	public boolean sendMessage(ByteArrayOutputStream doc, String attachName, Frame owner)
	{
		NewMessageFrame frame = new NewMessageFrame(container());
		frame.init(1, null, null);
		if (doc != null)
			frame.addAttachment(new AttachmentStructure(doc, attachName), attachName);
		frame.show();
		return true;
	}
}
