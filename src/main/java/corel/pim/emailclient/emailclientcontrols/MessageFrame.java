/*
 * Builds an AWT window for composing or viewing an email message; subclasses supply the toolbar,
 * the per-mode setup in init and the printable text. The constructor lays out the menus, a From
 * field with To, CC, BC and address buttons, priority and reply-to choices, subject, an HTML
 * editor and an attachment list. Each attachment is held both in attachmentVector and as a row of
 * m_tAttachments whose user data is that same AttachmentStructure. Double-clicks, right-clicks,
 * popup items and the attachment dialog all act on these rows. A non-null m_AttachmentInfoPanel
 * marks an open attachment dialog, and dialogAction clears it when the dialog acts.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.af.AdvPrintJob;
import corel.af.ui.AccessKeyPanel;
import corel.pim.common.htmleditor.editorcontrol.EditorView;
import corel.pim.common.ui.IPIMDialog;
import corel.pim.common.ui.IPopupMenu;
import corel.pim.common.ui.ImageButton;
import corel.pim.common.ui.Item;
import corel.pim.common.ui.PIMDialog;
import corel.pim.common.ui.PopupMenu;
import corel.pim.common.ui.PopupMenuItem;
import corel.pim.common.ui.SpBtnController;
import corel.pim.common.ui.ThreeDBorderStyle;
import corel.pim.common.ui.ThreeDPanel;
import corel.pim.common.util.IPrintClient;
import corel.pim.common.util.PrintOutStream;
import corel.pim.emailclient.interfaces.AttachmentStructure;
import corel.pim.emailclient.interfaces.Message;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextField;
import java.io.ByteArrayOutputStream;
import java.util.Vector;

public abstract class MessageFrame extends Frame
	implements IPIMDialog,IPopupMenu,IPrintClient {

	/**
	 * Each mode constant is a distinct bit, so modes combine with |; for example REPLYTOMESSAGE |
	 * TOALL is 0x42.
	 */
	public static final int NEWMESSAGE = 0x001;
	public static final int REPLYTOMESSAGE = 0x002;
	public static final int MESSAGEINCLUDE = 0x004;
	public static final int FORWARDMESSAGE = 0x008;
	public static final int REDIRECTMESSAGE = 0x010;
	public static final int VIEWMESSAGE = 0x020;
	public static final int TOALL = 0x40;
	public static final int DRAFT = 0x80;

	static final String CRLF = "\r\n";

	/**
	 * Read by shutDown: while false and the parent runs in office mode, closing this frame also
	 * shuts the parent down.
	 */
	boolean	sendMail = false;

	EmailClientContainer	m_parent;

	MessageToolbar		m_pToolbarPanel;
	TextField			m_tSubject;
	LabelImageScrollPanel	m_tAttachments;
	RecipientsPanel	peoplePanel;
	AccessKeyPanel m_pMainPanel;
	EditorView			m_Text;

	Menu				fileMenu;
	Menu				styleMenu;
	Menu				sizeMenu;
	Menu				colorMenu;
	Menu				editMenu;

	Message oldMessage;

	/**
	 * Starts empty and grows one slot at a time; addAttachment appends to it and removeAttachment
	 * removes from it.
	 */
	Vector				attachmentVector = new Vector( 0, 1);

	int				m_nType;

	Image			m_iAttachmentImage;

	/**
	 * Kept together with m_AttachmentInfoPanel; only a panel that is still non-null lets
	 * dialogAction tell which mode the open dialog is in.
	 */
	PIMDialog				m_AttachmentInfoDialog;

	AttachmentInfoPanel			m_AttachmentInfoPanel;

	PopupMenu m_AttachmentsPopup;
	PopupMenuItem m_piOpen;
	PopupMenuItem m_piInfo;
	PopupMenuItem m_piAdd;
	PopupMenuItem m_piEdit;
	PopupMenuItem m_piDelete;

	TextField m_tFrom;
	ImageButton m_bTo;
	ImageButton m_bCc;
	ImageButton m_bBc;
	ImageButton m_bAddress;
	SpBtnController controller;
	AccessKeyPanel m_pTopPanel;

	Label m_lReplyTo;
	AccessKeyPanel m_pReplyToPanel;
	Choice m_chReplyToList;

	Checkbox m_cbSignature;

	AccessKeyPanel m_pPriorityPanel;
	Label m_lPriority;
	Choice m_chPriorityList;

	/**
	 * Set only by setNewAppointment, before init runs, so init can read it.
	 */
	boolean isAppointment;
	Long oldRecordId;

	AccessKeyPanel m_pAccessPanel;

    public MessageFrame( EmailClientContainer parent) {
		isAppointment = false;
		m_cbSignature = new Checkbox( "Signature");
		m_tSubject = new TextField( 25);
		m_tAttachments = new LabelImageScrollPanel();

		m_Text = new EditorView();
		this.m_parent = parent;

		// Result is the icon drawn beside every attachment row, and getCheckImage also returns it.
		m_iAttachmentImage = EStorage.parent.decodeImage("R0lGODlhEgASALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////yH5BAkIAA8ALAAAAAASABIAAARU8MmHwLx4orNq/sjCHR4FDNkmrtVoSUC8jrP4Akt80Hw+4SRAz/WjtXovGK81Sz6ANeHK+awdTsSLlIcdUJ9IxMD7kdFO5M9zi/5izCd3JhZXl18RADs");

		setLayout( new BorderLayout());
		setBackground( EStorage.m_cPanelBackground);
		setFont( constEmailClient.m_fDialog);


		// Abstract call made from the constructor, so a subclass's own instance field initializers
		// have not run yet when getToolbar executes.
		m_pToolbarPanel = getToolbar();

		peoplePanel = new RecipientsPanel( this);

		MenuBar bar = new MenuBar();
		bar.add( fileMenu = new Menu( "File"));
		fileMenu.addSeparator();
		fileMenu.add( new MenuItem( "Quit"));

		bar.add( editMenu = new Menu( "Edit"));
		editMenu.addSeparator();
		editMenu.add( styleMenu = new Menu( "Style"));
		styleMenu.add( new MenuItem( "Bold"));
		styleMenu.add( new MenuItem( "Italic"));
		editMenu.add( sizeMenu = new Menu( "Size"));
		sizeMenu.add( new MenuItem( "1"));
		sizeMenu.add( new MenuItem( "2"));
		sizeMenu.add( new MenuItem( "3"));
		sizeMenu.add( new MenuItem( "4"));
		sizeMenu.add( new MenuItem( "5"));
		sizeMenu.add( new MenuItem( "6"));
		sizeMenu.add( new MenuItem( "7"));

		editMenu.add( colorMenu = new Menu( "Color"));
		colorMenu.add( new MenuItem( "Red"));
		colorMenu.add( new MenuItem( "Green"));
		colorMenu.add( new MenuItem( "Blue"));
		colorMenu.add( new MenuItem( "Black"));
		editMenu.addSeparator();

		setMenuBar( bar);

		m_Text.setBrowser( EStorage.m_strBrowserPath);
		m_Text.setHTMLCopy(true);

		m_Text.setBackground( EStorage.m_cEditorBackground);

		m_tFrom = new TextField();
		m_bTo = new ImageButton( null, "To");
		m_bCc = new ImageButton( null, "CC");
		m_bBc = new ImageButton( null, "BC");
		m_bAddress = new ImageButton(EStorage.parent.decodeImage( "R0lGODlhFAAUALMAAP///8DAwAAA/wAAgP//AICAAAD/AACAAP8AAIAAAAAAAAAAAAAAAAAAAAAAAAAAACwAAAAAFAAUAAAEVTDISau9OOvNq/pgGFpKApyAhAKIQpqnGyho+67fanvFqqIEGUXRi0lopyDpgEOeDMKJgon6PaNH6skKgJIGKJlTgJ2Bw04A+esLrNYekfzTqdvvlQgAOw" ),null);
		controller = new SpBtnController( m_bTo);
		controller.addButton( m_bCc);
		controller.addButton( m_bBc);
		controller.addButton( m_bAddress);

		m_pTopPanel = new AccessKeyPanel();
		m_pTopPanel.setLayout( new FlowLayout( FlowLayout.RIGHT, 3, 0));

		m_pMainPanel = new AccessKeyPanel();
		m_pMainPanel.setLayout( new NewMessageLayout());

		// Must run before m_pPriorityPanel is added to the top row below, since that field is
		// created here.
		initPriority();

		m_pTopPanel.add( m_tFrom);
		m_pTopPanel.add( m_bTo);
		m_pTopPanel.add( m_bCc);
		m_pTopPanel.add( m_bBc);
		m_pTopPanel.add( m_bAddress);
		m_pTopPanel.add( m_pPriorityPanel);

		// All four buttons take the address button's preferred size, which updateTopPanel uses as
		// the width of each of the four buttons.
		m_bTo.resize( m_bAddress.preferredSize());
		m_bCc.resize( m_bAddress.preferredSize());
		m_bBc.resize( m_bAddress.preferredSize());
		m_bAddress.resize( m_bAddress.preferredSize());

		// Creates m_pReplyToPanel, which the main panel adds under the "ReplyTo" name next.
		initReplyTo();

		// The string names are constraints that NewMessageLayout uses to place each component.
		m_pMainPanel.add( "SubjLabel", new Label( "Subject:"));
		m_pMainPanel.add( "SubjText", m_tSubject);
		m_pMainPanel.add( "ReplyTo", m_pReplyToPanel);
		m_pMainPanel.add( "Signature", m_cbSignature);
		m_pMainPanel.add( "Text", new ThreeDPanel( m_Text,ThreeDBorderStyle.INSET));
		m_pMainPanel.add( "Attachments", new ThreeDPanel( m_tAttachments, ThreeDBorderStyle.INSET));

		m_AttachmentsPopup = new PopupMenu( this, "Attachments", EStorage.m_cPanelBackground);

		AccessKeyPanel panel = new AccessKeyPanel();
		panel.setLayout( new BorderLayout( 3, 3));
		panel.add( "North", m_pTopPanel);
		panel.add( "Center", new ThreeDPanel( peoplePanel,ThreeDBorderStyle.INSET));

		m_pAccessPanel = new AccessKeyPanel();
		add( "Center", m_pAccessPanel);
		m_pAccessPanel.setLayout( new BorderLayout());
		m_pAccessPanel.add( "East", m_pToolbarPanel);
		m_pAccessPanel.add( "Center",
			new MessageSplitterPanel( panel, m_pMainPanel, this));


		m_piOpen = new PopupMenuItem( false, false, false, "Open", null);
		m_piInfo = new PopupMenuItem( false, false, false,"Info", null);
		m_piAdd = new PopupMenuItem( false, false, false, "Add", null);
		m_piEdit = new PopupMenuItem( false, false, false, "Edit", null);
		m_piDelete = new PopupMenuItem( false, false, false, "Delete", null);

		m_AttachmentsPopup.addItem( m_piOpen);
		m_AttachmentsPopup.addItem( m_piInfo);
		m_AttachmentsPopup.addItem( m_piAdd);
		m_AttachmentsPopup.addItem( m_piEdit);
		m_AttachmentsPopup.addItem( m_piDelete);

		// Creating the peer first lets insets() return the real window decorations, plus this
		// class's extra 8 pixels a side, so the width becomes 550 plus both side insets.
		this.addNotify();
		resize( insets().left + insets().right + 550, 460);

		// Sizes the From field now that the frame has its size; paint repeats this on every
		// repaint.
		updateTopPanel();
	}

	abstract public void init( int type, Message oldMessage, String defaultName);

	/**
	 * Builds the five priority entries; their order sets the numbers that setPriority and
	 * getPriority use.
	 */
	private void initPriority() {
		m_lPriority = new Label( "Priority:");
		m_chPriorityList = new Choice();
		m_chPriorityList.addItem( "Highest");
		m_chPriorityList.addItem( "High");
		m_chPriorityList.addItem( "Normal");
		m_chPriorityList.addItem( "Low");
		m_chPriorityList.addItem( "Lowest");

		m_pPriorityPanel = new AccessKeyPanel();
		m_pPriorityPanel.setLayout( new BorderLayout());
		m_pPriorityPanel.add( "West",  m_lPriority);
		m_pPriorityPanel.add( "Center", m_chPriorityList);
	}

	/**
	 * The first address is the configured reply-to address, or the account address when that is
	 * empty. Each incoming account then adds a trimmed "user@server" string unless the list
	 * already holds it. The loop is bounded by the server array, so the username array must be at
	 * least as long. With one account whose address is already first, the list has one entry and
	 * the choice is disabled.
	 */
	private void initReplyTo() {
		m_lReplyTo = new Label( "Reply-To:");
		m_chReplyToList = new Choice();
		Vector replyToAddresses = new Vector( 5, 5);
		if( EStorage.m_strReplyToAddress.length() > 0)
			replyToAddresses.addElement( EStorage.m_strReplyToAddress);
		else
			replyToAddresses.addElement( EStorage.m_strEmailAddress);

		for( int i = 0; i < EStorage.m_astrIncomingServerAddress.length; i++)
			if( !replyToAddresses.contains( EStorage.m_astrIncomingUsername[i].trim() + "@" + EStorage.m_astrIncomingServerAddress[i].trim()))
				replyToAddresses.addElement( EStorage.m_astrIncomingUsername[i].trim() + "@" + EStorage.m_astrIncomingServerAddress[i].trim());

		for( int i = 0; i < replyToAddresses.size(); i++)
			m_chReplyToList.addItem( (String)replyToAddresses.elementAt( i));

		m_pReplyToPanel = new AccessKeyPanel();
		m_pReplyToPanel.setLayout( new BorderLayout());
		m_pReplyToPanel.add( "West",  m_lReplyTo);
		m_pReplyToPanel.add( "Center", m_chReplyToList);
		if( m_chReplyToList.countItems() < 2)
			m_chReplyToList.disable();

		m_chReplyToList.setBackground( constEmailClient.m_cEditorBackground);
	}

	/**
	 * Priority 0 selects "Normal" (index 2); values 1 to 5 select indices 0 to 4, so 1 is Highest
	 * and 5 is Lowest.
	 */
	public void setPriority( int priority) {
		if( priority == 0)
			m_chPriorityList.select( 2);
		else
			m_chPriorityList.select( priority - 1);
	}

	/**
	 * Gives index + 1, so Normal reads back as 3 even when it was set with 0.
	 */
	public int getPriority() { return ( m_chPriorityList.getSelectedIndex() + 1); }

	public String getReplyTo() { return m_chReplyToList.getSelectedItem(); }
	/**
	 * Swaps in a new, disabled choice holding only strAddress, so the addresses from initReplyTo
	 * are dropped and getReplyTo then gives strAddress.
	 */
	public void setReplyTo( String strAddress) {
		m_pReplyToPanel.remove( m_chReplyToList);
		m_chReplyToList = new Choice();
		m_chReplyToList.addItem( strAddress);
		m_pReplyToPanel.add( "Center", m_chReplyToList);
		m_chReplyToList.disable();
		m_chReplyToList.setBackground( constEmailClient.m_cEditorBackground);
	}

	/**
	 * Appends the address without checking for duplicates and selects it; the choice is enabled
	 * only once it holds two or more entries.
	 */
	public void setReplyToIndex( String strAddress) {
		m_chReplyToList.addItem( strAddress);
		m_chReplyToList.select( m_chReplyToList.countItems() - 1);
		if( m_chReplyToList.countItems() < 2)
			m_chReplyToList.disable();
		else
			m_chReplyToList.enable();
	}

	abstract MessageToolbar getToolbar();

	public void paint( Graphics g) {
		super.paint( g);
		updateTopPanel();
	}

	/**
	 * From width is editor width minus four button widths, the priority panel width and an
	 * 18-pixel gap; with a 500 editor, 24 buttons and a 120 panel it is 500 - 96 - 120 - 18 = 266.
	 */
	public void updateTopPanel() {
		Dimension buttonSize = m_bAddress.size();
		m_tFrom.reshape( 0, 0,
			m_Text.size().width - 4 * buttonSize.width - m_pPriorityPanel.size().width - 15 - 3, buttonSize.height);
	}

	abstract String printMessage();

	/**
	 * The flag is set before init, and the subject is set after it so the given subject replaces
	 * whatever init left there.
	 */
	public void setNewAppointment( int mode, String from, String subject) {
		isAppointment = true;
		init( mode, null, from);
		m_tSubject.setText( subject);
	}

	/**
	 * The record id is stored before init, and the sender passed to init is looked up from that
	 * record in the message container.
	 */
	public void setAppointmentReply( int mode, String from, Long oldRecordId, String subject) {
		this.oldRecordId = oldRecordId;
		init( mode, null, EStorage.m_MessageContainer.getFrom( oldRecordId));
		m_tSubject.setText( subject);
	}

	/**
	 * Needs oldMessage to be set; the HTML body wins whenever it is non-empty, otherwise the plain
	 * body is appended.
	 */
	void addOldMessageBody()
	{
		if ( oldMessage.mailHTMLBody().length() > 0)
			m_Text.appendHTML(oldMessage.mailHTMLBody());
		else
			m_Text.appendText(oldMessage.mailBody());
	}

	void addToTo(String name)
	{
		peoplePanel.addToTo(name);
	}
	void addToGroup(String name)
	{
		peoplePanel.addToGroup(name);
	}
	void addToCc(String name)
	{
		peoplePanel.addToCc(name);
	}
	void addCcGroup(String name)
	{
		peoplePanel.addCcGroup(name);
	}
	void addToBc(String name)
	{
		peoplePanel.addToBc(name);
	}
	void addBcGroup(String name)
	{
		peoplePanel.addBcGroup(name);
	}

/**
 * Closing the window goes through shutDown. Attachment list events go three ways: a chosen row of
 * type message/rfc822 opens in a new viewer window and any other type opens in AttachmentViewer; a
 * meta click shows the popup at the event point; a deleted row is taken out of attachmentVector
 * and then still passed to the superclass.
 */
public boolean handleEvent( Event e)
	{
		if( e.id == Event.WINDOW_DESTROY)
		{
			shutDown();
			return true;

		}
		if( e instanceof ItemScrollerEvent)
			if( ((ItemScrollerEvent)e).isItemChosen())
			{
				Item item = (Item)e.arg;
				if( ((AttachmentStructure)item.getUserData()).getFileContentType().toLowerCase().startsWith( "message/rfc822"))
					openMessage( (AttachmentStructure)item.getUserData());
				else
					openAttachment( (AttachmentStructure)item.getUserData());
				return true;
			}
			else if( ((ItemScrollerEvent)e).isMetaDown())
			{
				m_AttachmentsPopup.show( e.x, e.y);
				return true;
			}
			else if( ((ItemScrollerEvent)e).isItemDeleted()){
				removeAttachment( (AttachmentStructure)((Item)e.arg).getUserData());
			}
		return super.handleEvent( e);
	}

	/**
	 * Opens at most one attachment dialog at a time; mode 1 has only button 4 and shows the
	 * attachment without changes.
	 */
	void attachmentInfo( AttachmentStructure a) {
		if( m_AttachmentInfoPanel == null) {
			// mode 1: show attachment info only
			m_AttachmentInfoPanel = new AttachmentInfoPanel( 1);
			m_AttachmentInfoPanel.setAttachment( a);

			m_AttachmentInfoDialog = new PIMDialog( "Attachment", m_AttachmentInfoPanel, this, this,
				null, true);
			m_AttachmentInfoDialog.addDefaultButton( 4);
			m_AttachmentInfoDialog.showCentered();
		}
	}

	/**
	 * Each call opens a new viewer window for the attachment.
	 */
	void openAttachment( AttachmentStructure a)
	{
		AttachmentViewer av = new AttachmentViewer( a);
		av.setBackground( EStorage.m_cPanelBackground);
		av.show();
	}

	/**
	 * Rebuilds a Message from the attachment's text and shows it in view mode with delete
	 * disabled.
	 */
	void openMessage( AttachmentStructure a) {
		Message m = new Message( a.getTextData());
		ViewMessageFrame vmf = new ViewMessageFrame( m_parent);
		vmf.init( VIEWMESSAGE, m, null);
		vmf.show();
		vmf.disableDelete();
	}

	void showHelp()
	{
		EStorage.parent.invokeHelp("help/email/dialogs/emd00013.htm");
	}

	/**
	 * Removes the selected row from the list only; attachmentVector changes only if the list then
	 * sends a deleted-item event to handleEvent.
	 */
	public void deleteAttachment()
	{
		m_tAttachments.removeItem( m_tAttachments.getSelectedItem());
	}

	/**
	 * Mode 3 dialog with buttons 4 and 1; on button 4 dialogAction replaces the selected
	 * attachment with the edited one.
	 */
	public void editAttachment( AttachmentStructure a) {
		if( m_AttachmentInfoPanel == null) {
			// mode 3: edit an existing attachment
			m_AttachmentInfoPanel = new AttachmentInfoPanel( 3);
			m_AttachmentInfoPanel.setAttachment( a);

			m_AttachmentInfoDialog = new PIMDialog( "Attachment", m_AttachmentInfoPanel, this, this,
				null, true);
			m_AttachmentInfoDialog.addDefaultButton( 4);
			m_AttachmentInfoDialog.addDefaultButton( 1);
			m_AttachmentInfoDialog.showCentered();
		}
	}

	public void removeAttachment( AttachmentStructure a){attachmentVector.removeElement( a); }

	/**
	 * Every overload wraps its data in an AttachmentStructure and passes it to
	 * addAttachment(AttachmentStructure, String).
	 */
	public void addAttachment( StringBuffer a, int format, String fileName) {
		addAttachment( new AttachmentStructure( a.toString(), format), fileName);
	}

	public void addAttachment( String fileName, String sourceFile) {
		addAttachment( new AttachmentStructure( fileName, sourceFile, ""), fileName);
	}

	public void addAttachment( ByteArrayOutputStream baos, String fileName) {
		addAttachment(new AttachmentStructure(baos, fileName), fileName);
	}

	/**
	 * Mode 2 dialog starts with no attachment; dialogAction adds the result only if it has a
	 * non-empty file name.
	 */
	public void addAttachment() {
		if( m_AttachmentInfoPanel == null) {
			// mode 2: add a new attachment
			m_AttachmentInfoPanel = new AttachmentInfoPanel( 2);

			m_AttachmentInfoDialog = new PIMDialog( "Attachment", m_AttachmentInfoPanel, this, this,
				null, true);
			m_AttachmentInfoDialog.addDefaultButton( 4);
			m_AttachmentInfoDialog.addDefaultButton( 1);
			m_AttachmentInfoDialog.showCentered();
		}
	}

	/**
	 * Button 7 only asks for help and returns false, leaving the panel field set. For the
	 * attachment dialog, button 4 in mode 2 adds the new attachment, and in mode 3 first removes
	 * the selected row from both stores and then adds the edited one. Any other button just clears
	 * the panel field, so the dialog's changes are dropped.
	 */
	public boolean dialogAction( PIMDialog dialog, Object source, String command, int index) {
		// button 7 requests help, button 4 confirms
		if( index == 7) {
			if( dialog == m_AttachmentInfoDialog)
				EStorage.parent.invokeHelp( "");
			return false;
		}
		else if( dialog == m_AttachmentInfoDialog) {
			if( m_AttachmentInfoPanel.getMode() == 2 && index == 4) {
				if( m_AttachmentInfoPanel.getAttachment() != null && m_AttachmentInfoPanel.getAttachment().getFileName().length() > 0)
					addAttachment( m_AttachmentInfoPanel.getAttachment(), m_AttachmentInfoPanel.getAttachment().getFileName());
			}


			if( m_AttachmentInfoPanel.getMode() == 3 && index == 4) {
				if( m_AttachmentInfoPanel.getAttachment() != null && m_AttachmentInfoPanel.getAttachment().getFileName().length() > 0) {
					Item item = m_tAttachments.getSelectedItem();
					if( item != null) {
						removeAttachment( (AttachmentStructure)item.getUserData());
						m_tAttachments.removeItem( item);
					}
					addAttachment( m_AttachmentInfoPanel.getAttachment(), m_AttachmentInfoPanel.getAttachment().getFileName());
				}
			}

			m_AttachmentInfoPanel = null;
		}
		return true;
	}

	/**
	 * Appends to attachmentVector and adds a list row with the shared icon, keeping the structure
	 * as the row's user data for later lookups.
	 */
	public void addAttachment( AttachmentStructure a, String fileName){
		attachmentVector.addElement( a);
		m_tAttachments.addItem( fileName, m_iAttachmentImage, a);
	}

	/**
	 * Adds 8 pixels to each side of the native insets; a native top inset of 23 becomes 31.
	 */
	public Insets insets() {
		Insets i = super.insets();
		return new Insets( i.top + 8, i.left + 8, i.bottom + 8, i.right + 8);
	}

	/**
	 * Menu labels are matched without regard to case, and any label not matched here goes to the
	 * superclass; "1" to "7" become editor font sizes.
	 */
	public boolean action( Event e, Object o) {
		if ( e.target instanceof MenuItem) {
			String name = (String)o;

			if ( name.equalsIgnoreCase( "Quit"))
				selectedExit();
			else if ( name.equalsIgnoreCase( "Save As"))
				selectedSave();
			else if ( name.equalsIgnoreCase( "Bold"))
				selectedStyle( Font.BOLD);
			else if ( name.equalsIgnoreCase( "Italic"))
				selectedStyle( Font.ITALIC);
			else if ( name.equalsIgnoreCase( "1"))
				selectedSize( 1);
			else if ( name.equalsIgnoreCase( "2"))
				selectedSize( 2);
			else if ( name.equalsIgnoreCase( "3"))
				selectedSize( 3);
			else if ( name.equalsIgnoreCase( "4"))
				selectedSize( 4);
			else if ( name.equalsIgnoreCase( "5"))
				selectedSize( 5);
			else if ( name.equalsIgnoreCase( "6"))
				selectedSize( 6);
			else if ( name.equalsIgnoreCase( "7"))
				selectedSize( 7);
			else if ( name.equalsIgnoreCase( "Red"))
				selectedColor( Color.red);
			else if ( name.equalsIgnoreCase( "Blue"))
				selectedColor( Color.blue);
			else if ( name.equalsIgnoreCase( "Green"))
				selectedColor( Color.green);
			else if ( name.equalsIgnoreCase( "Black"))
				selectedColor( Color.black);
			else return super.action( e, o);

			return true;
		}
		else return super.action( e, o);
	}

    public void selectedStyle(int style) {
    	 m_Text.setStyle(style,true);
    }

	public void selectedSize(int size){
		m_Text.setSize(size);
	}

	public void selectedColor(Color c){
		m_Text.setColor(c);
	}

	public void selectedExit() {
		shutDown();
	}

	/**
	 * Hides and disposes the frame in every case, and also shuts the parent down while sendMail is
	 * false and the parent is in office mode.
	 */
	public void shutDown() {
		EDebug.printdbg("Message Frame shutdown :");
		if( !sendMail && EStorage.parent.inOffice())
			EStorage.parent.shutDown();
		hide();
		dispose();
	}

	public void selectedSave() {}

	public void copy() { m_Text.copy(); }
	public void cut() { m_Text.cut(); }
	public void paste() { m_Text.paste(); }

	public Frame getFrame() { return this; }
	public Image getCheckImage() { return m_iAttachmentImage; }
	/**
	 * Gives an empty caption for every item.
	 */
	public Object getPopupCaption( int itemID) { return ""; }

	/**
	 * Open, Info, Edit and Delete act on the selected row and do nothing when none is selected,
	 * while Add needs no selection. Open here always uses AttachmentViewer, even for
	 * message/rfc822 attachments.
	 */
	public void popupMenuSelect( PopupMenuItem menuItem, PopupMenu menu) {
		Item item = m_tAttachments.getSelectedItem();
		if (menuItem == m_piOpen) {
			if (item != null)
				openAttachment( (AttachmentStructure)item.getUserData());
			return;
		}
		if (menuItem == m_piInfo) {
			if (item != null)
				attachmentInfo( (AttachmentStructure)item.getUserData());
			return;
		}
		if (menuItem == m_piAdd) {
			addAttachment();
			return;
		}
		if (menuItem == m_piEdit) {
			if (item != null)
				editAttachment( (AttachmentStructure)item.getUserData());
			return;
		}
		if (menuItem == m_piDelete) {
			if (item != null)
				deleteAttachment();
			return;
		}
	}

	/**
	 * Passes this frame to the print dialog as its print client.
	 */
	public void print() {
		PrintOutStream pos = new PrintOutStream();
		pos.printDialog( "Message Printing", this, EStorage.parent.getFrame());
	}

	/**
	 * Starts a new page and writes the subclass's printMessage text as a single println.
	 */
	public void print( PrintOutStream pos, AdvPrintJob job) {
		pos.newPage();
		pos.println( printMessage());
	}
}
