/*
 * Gathers the email client's fixed values as static constants: window titles and sizes, icon file
 * names, menu, popup and button captions, help page paths, default account and server settings,
 * fonts, colors, and integer codes for dialog kinds and rule actions. The Font, Dimension and
 * Insets objects and the two HTML messages are built once, when the class is first loaded. The
 * literal String and primitive fields are compile-time constants that Java copies into every class
 * that reads them, so changing one means recompiling those readers. Most fields have no access
 * modifier and are visible only inside this package.
 */
package corel.pim.emailclient.emailclientcontrols;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

public class constEmailClient
{
	/**
	 * Carriage return then line feed. String.valueOf turns this array into the two-character line
	 * break placed after each tag in the HTML messages below. It must stay declared above those
	 * strings, because Java rejects a static initializer that reads a static field declared after
	 * it.
	 */
	static final char[] m_cCRLF = new char[] { (char)0x0D, (char)0x0A };
	static final String m_strAttachViewWindowTitle = "Attachment Viewer";
	/**
	 * Dimension has public, writable width and height fields, and this one object is shared by
	 * every reader. Copy it before changing it rather than resizing it in place.
	 */
	static final Dimension m_dimAttachWinSize = new Dimension(580, 275 );
	static final String m_strFileTypeNotSupported = "Feature not yet implemented";
	/**
	 * Font objects cannot be changed after creation, so every reader of these shared fonts gets
	 * the same face, style and size.
	 */
	static final Font m_fFileTypeNotSupported = new Font("Helvetica", Font.BOLD, 20 );

	static final String m_strDebugWindowTitle = "Socket Output window";
	static final Dimension m_dimDebugWinSize = new Dimension(500, 100 );

	/**
	 * Several icon names repeat. Server, queued, drafts and sent mail all use the same image.
	 * m_strICheckbox and m_strIChecked share one image, and so do m_strIUser and m_strIPerson.
	 * Each is still its own constant, so giving one entry a new image leaves the others unchanged.
	 */
	static final String m_strIUser = "person18.gif";
	static final String m_strIServer = "server18.gif";
	static final String m_strITrash = "emptytrash18.gif";
	static final String m_strIQueued = "server18.gif";
	static final String m_strIDrafts = "server18.gif";
	static final String m_strISentMail = "server18.gif";
	static final Font m_fDialog = new Font( "Helvetica", Font.PLAIN, 12 );
	static final Font m_fDialogBold = new Font( "Helvetica", Font.BOLD, 12 );
	
	static final String m_strIOpenFolder = "folderopen18.gif";
	static final String m_strIClosedFolder = "folderclosed18.gif";
	static final String m_strIAddressBook = "openaddressbook20.gif";
	static final String m_strICheckbox = "check14.gif";
	static final String m_strIDrag = "dragenvelope16.gif";
	static final String m_strINoDrag = "nodropcursor16.gif";
	
	static final String m_strIMessUnread = "mail16.gif";
	static final String m_strIMessRead = "openmail16.gif";
	static final String m_strIMessUnreadAttach = "mailattach16.gif";
	static final String m_strIMessReadAttach = "messreadattach16.gif";
	static final String m_strIResponded = "mailopenandreplied16.gif";
	static final String m_strIChecked = "check14.gif";
	static final String m_strIUnchecked = "uncheck14.gif";
	static final String m_strIBigUpArrow = "bigup22.gif";
	static final String m_strIBigDownArrow = "bigdown22.gif";
	static final String m_strISmallUpArrow = "smup14.gif";
	static final String m_strISmallDownArrow = "smdown14.gif";
	static final int m_nFirstFolder = 1;

	static final String m_strInitializingStatusMess = "Initializing... Ready";

	/**
	 * Like Dimension, Insets exposes public writable fields (top, left, bottom, right), so this
	 * shared instance should be copied before any edit.
	 */
	static final Insets m_iFolderPanelInsets = new Insets( 4, 4, 4, 4 );
	static final String m_strMessagePopupMenuTitle = "Function Select";
	static final String m_strPopupMenuForward = "Forward";
	static final String m_strPopupMenuRedirect = "Redirect";
	static final String m_strPopupMenuSendAgain = "Send again";
	static final String m_strPopupMenuReply = "Reply";
	static final String m_strPopupMenuDelete = "Delete";
	static final String m_strPopupMenuCopy = "Copy";
	static final String m_strPopupMenuPaste = "Paste";
	static final String m_strPopupMenuPrint = "Print";
	static final String m_strPopupMenuOpen = "Open";
	/**
	 * m_strPopupMenuNew and m_strPopupMenuNewFolder both read "New", and the two Delete entries
	 * also share their text. They are separate constants, so one can be relabelled without
	 * touching the other.
	 */
	static final String m_strPopupMenuNew = "New";
	static final String m_strPopupMenuNewFolder = "New";
	static final String m_strPopupMenuDelFolder = "Delete";
	static final String m_strPopupMenuRenameFolder = "Rename Folder";
	static final String m_strPopupMenuRenameServer = "Rename Server";
	static final String m_strPopupMenuServerSetup = "Server Setup";
	static final String m_strPopupMenuCheckMail = "Check mail";
	static final String m_strPopupMenuEmptyTrash = "Empty Local Trash";
	static final String m_strPopupMenuEmptyServerTrash = "Empty Server's Trash";

	/**
	 * Each tag ends in a space so a value can follow it directly; the subject connector also has a
	 * space on its left.
	 */
	static final String m_strMessageFromTag = "From: ";
	static final String m_strMessageToTag = "To: ";
	static final String m_strMessageDateTag = "Date: ";
	static final String m_strMessageSubjectTag = "Subject: ";
	static final String m_strMessageReplyToTag = "Reply To: ";
	static final String m_strMessageForwardToTag = "Forward To: ";
	static final String m_strMessageSubjectConTag = " -=> ";	

	static final String m_strInboxFolder = "Inbox";
	static final String m_strQueuedFolder = "Queued mail";
	static final String m_strDraftsFolder = "Drafts";
	static final String m_strOutboxFolder = "Sent mail";
	static final String m_strTrashFolder = "Trash";
	static final String m_strLocalFolders = "Local Folders";

	static final String m_strStorageFolder = "{*~~}<<=--=PAT'S STORAGE FOLDER=--=>>{*~~}";

	static final int m_nServerSetupIndex = 1;
	static final String m_strNewMessageWinTitle = "New Message";
	static final String m_strMessageReadColumn = "Message Read";
	static final String m_strRepliedToColumn = "Replied To";
	static final String m_strMessageOfferingType = "Message";
	static final int m_nDragOffset = -5;
	public static final char [ ] cChar =
{'\u0099'};
	/**
	 * Built from pieces when the class loads, because the String.valueOf calls keep this from
	 * being a compile-time constant. The result starts
	 * "<HTML>\r\n<TITLE>\r\n</TITLE>\r\n<BODY>\r\n<p>…" and ends "</BODY>\r\n</HTML>\r\n". Because
	 * it is not a constant, other classes read it from this class at run time instead of holding
	 * their own copy.
	 */
	static final String m_strHTMLWelcomeMessage = 

		"<HTML>" + String.valueOf( m_cCRLF ) + "<TITLE>" + String.valueOf( m_cCRLF ) + "</TITLE>" + String.valueOf( m_cCRLF ) + "<BODY>" + String.valueOf( m_cCRLF ) +
		"<p><FONT SIZE=\"+1\">Welcome to the <FONT COLOR=\"#0000ff\">Corel Office</FONT>" +
		"<FONT COLOR=\"#ff0000\"> For Java(TM)</FONT> Email client program.  Before " +
		"getting underway you'll need to provide us with some information about yourself " +
		"and your Email server.</FONT>" + String.valueOf( m_cCRLF ) + "</BODY>" + String.valueOf( m_cCRLF ) + "</HTML>" + String.valueOf( m_cCRLF );

	/**
	 * Has the same frame as the welcome page: each opening tag is followed by CRLF, then one
	 * paragraph with the warning between red "**" markers, then the closing tags, each followed by
	 * CRLF.
	 */
	static final String m_strHTMLInvalidFieldsMessage =

		"<HTML>" + String.valueOf( m_cCRLF ) + "<TITLE>" + String.valueOf( m_cCRLF ) + "</TITLE>" + String.valueOf( m_cCRLF ) + "<BODY>" + String.valueOf( m_cCRLF ) +
		"<p><FONT COLOR=\"#ff0000\">** </FONT>Please ensure that <B>all</B> the fields " +
		"contain valid information.<FONT COLOR=\"#ff0000\"> **</FONT>" + String.valueOf( m_cCRLF ) + "</BODY>" + 
		String.valueOf( m_cCRLF ) + "</HTML>" + String.valueOf( m_cCRLF );

	/**
	 * Plain-text counterpart of m_strHTMLWelcomeMessage, with the same wording and no markup or
	 * line breaks. Keep the two in step when rewording.
	 */
	static final String m_strWelcomeMessage =

		"Welcome to the Corel Office For Java(TM) Email client program.  Before getting underway "
 + "you'll need to provide us with some information about yourself and your Email server.";

	/**
	 * Plain-text counterpart of m_strHTMLInvalidFieldsMessage, using three asterisks on each side
	 * instead of the red double asterisks.
	 */
	static final String m_strInvalidFieldsMessage = 

		"*** Please ensure that all the fields contain valid information. ***";

	/**
	 * Relative paths to help pages, one per dialog. All of them lie under help/email/dialogs
	 * except m_strMainHelp, which is under help/common.
	 */
	static final String m_strMessageQueryDialogHelp = "help/email/dialogs/emd00014.htm";
	static final String m_strNewMessageHelp = "help/email/dialogs/emd00013.htm";
	static final String m_strInitialSetupHelp = "help/email/dialogs/emd00012.htm";
	static final String m_strFilterInfoHelp = "help/email/dialogs/emd00011.htm";
	static final String m_strFilterListHelp = "help/email/dialogs/emd00010.htm";
	static final String m_strSettingsPanelHelp = "help/email/dialogs/emd00009.htm";
	static final String m_strServersPanelHelp = "help/email/dialogs/emd00008.htm";
	static final String m_strPersonalPanelHelp = "help/email/dialogs/emd00007.htm";
	static final String m_strReplyDialogHelp = "help/email/dialogs/emd00006.htm";
	static final String m_strRedirectDialogHelp = "help/email/dialogs/emd00005.htm";
	static final String m_strNewServerNicknameHelp = "help/email/dialogs/emd00004.htm";
	static final String m_strForwardDialogHelp = "help/email/dialogs/emd00002.htm";
	static final String m_strAddressbookHelp = "help/email/dialogs/emd00001.htm";
	static final String m_strMainHelp = "help/common/commonhlp.htm";
	static final String m_strAttachmentDialogHelp = "";
	/**
	 * This flag and m_bDefaultIsIMAP4Server state the same default from opposite sides (POP3 true,
	 * IMAP4 false), so keep them in agreement.
	 */
	static final boolean m_bDefaultServerTypeIsPOP3 = true;
	static final String m_strInitialSetupDialogTitle = "Corel Office for Java Email Client";
	/**
	 * These ten toolbar icon names and the ten captions that follow them appear in the same order,
	 * from new message through rules.
	 */
	static final String m_strINewMessage = "newmail20.gif";
	static final String m_strICheckMail = "getmail20.gif";
	static final String m_strIOpenMail = "openmail20.gif";
	static final String m_strIReplyMail = "reply20.gif";
	static final String m_strIRedirectMail= "redirect20.gif";
	static final String m_strIForwardMail= "forward20.gif";
	static final String m_strIDeleteMail= "deletemail20.gif";
	static final String m_strIFilterMail= "find20.gif";
	static final String m_strISendQedMail= "resendmail20.gif";
	static final String m_strIMainFilters= "filtermail20.gif";
	static final String m_strNewMessage= "New message";
	static final String m_strCheckMail= "Check mail now";
	static final String m_strOpenMail= "Open selected mail";
	static final String m_strReplyMail= "Reply to mail";
	static final String m_strRedirectMail= "Redirect mail to";
	static final String m_strForwardMail= "Forward mail to";
	static final String m_strDeleteMail= "Delete mail";
	static final String m_strFilterMail= "Query for messages";
	static final String m_strSendQedMail= "Send Queued mail";
	static final String m_strMainFilters= "Rules";
	/**
	 * Same size as m_dimAttachWinSize, but a separate object, so a change to one does not affect
	 * the other.
	 */
	static final Dimension m_dDefaultFilterFrameSize = new Dimension(580, 275 );

	static final int m_nDefaultHorGap = 10;
	static final int m_nDefaultVerGap = 10;
	static final String m_strFrameWindowTitle = "Corel EmailClient";

	static final String m_strFileMenuTitle = "File";
	static final String m_strCheckMailMenuItem = "Check New Mail";

	static final String m_strQuitMenuItem= "Quit";

	static final String m_strEditMenuTitle= "Edit";

	static final String m_strHelpMenuTitle= "Help";

	static final String m_strCopyMenuItem= "Copy";
	static final String m_strCutMenuItem = "Cut";
	static final String m_strPasteMenuItem= "Paste";
	static final String m_strDeleteMenuItem= "Delete";
	static final String m_strRemoveFolderMenuItem= "Remove";
	static final Dimension m_dDefaultFrameSize = new Dimension(700, 600 );
	/**
	 * Despite the field name, this menu title reads "Setup".
	 */
	static final String m_strViewMenuTitle = "Setup";
	static final String m_strSortMenuItem = "Sort";
	static final String m_strFilterMenuItem = "Message Query..";
	static final String m_strRulesMenuItem = "Rules...";
	static final String m_strSetupMenuItem = "Mail Setup...";
	static final String m_strSetupWizardMenuItem= "Setup Wizard...";

	static final String m_strMessageMenuTitle= "Messages";
	static final String m_strNewMenuItem= "New...";
	static final String m_strOpenMenuItem= "Open...";
	static final String m_strForwardMenuItem= "Forward...";
	static final String m_strRedirectMenuItem= "Redirect...";
	static final String m_strReplyMenuItem= "Reply...";
	static final String m_strSendQedMenuItem= "Send Queued";
	static final String m_strEmptyTrashMenuItem= "Empty Trash";
	static final String m_strFolderMenuTitle= "Folders";
	static final String m_strNewFolderMenuItem= "Create";
	static final String m_strRenameFolderMenuItem= "Rename";
	static final String m_strMainHelpMenuItem= "Contents";
	static final String m_strCopyMessageMenuItem= "Copy";
	static final String m_strCutMessageMenuItem= "Cut";
	static final String m_strPasteMessageMenuItem= "Paste";
	static final String m_strEmailClientHelpMenuItem= "Help";

	// colors and fonts
	static final Color m_cWindowBackground = Color.lightGray;
	/**
	 * These are references to shared java.awt.Color constants, which cannot be modified.
	 */
	static final Color m_cPanelBackground = Color.lightGray;
	static final Color m_cTreeBackground = Color.white;
	static final Color m_cMessageDividerLineColor = Color.lightGray;
	static final Color m_cEditorBackground = Color.white;
	static final Color m_cMessageListTitleBackgroundColor = Color.lightGray;
	static final Color m_cMessageListFontColor = Color.black;
	static final Color m_cMessageListMainBackgroundColor = Color.white;
	static final Color m_cMessageListIconsBackgroundColor = Color.white;
	static final Color m_cToolbarBackground = Color.lightGray;

	static final Font m_fToolbarFont = new Font( "Helvetica", Font.PLAIN, 12 );
	static final Font m_fMessageListFont = new Font( "Helvetica", Font.PLAIN, 12 );

	static final int m_nMessageListLineStyle = 0;
	static final int m_nMessageListVertLineStyle = 0;

	// defaults for dialogs and forms etc.
	static final int m_nDefaultNumServers = 0;

	static final String m_strDefaultIncomingNickname = "";
	static final String m_strDefaultIncomingServer = "";
	static final String m_strDefaultIncomingUsername = "";
	static final String m_strDefaultIncomingPassword = "";
	/**
	 * These numeric defaults are stored as text ("0" here, "10" for m_strDefaultEmptyTrashPeriod),
	 * so any code that needs a number must parse them.
	 */
	static final String m_strDefaultPOP3MailCheckDelay = "0";
	static final String m_strDefaultPOP3MaxMessageSize = "0";
	static final boolean m_bDefaultRemoveMessages = false;
	static final boolean m_bDefaultCheckOnStartup = false;
	static final boolean m_bDefaultIsIMAP4Server = false;
	static final String m_strDefaultSMTPServerName = "";
	/**
	 * These are the well-known standard ports for SMTP (25), POP3 (110) and IMAP4 (143).
	 */
	static final int m_nDefaultSMTPPort = 25;
	static final int m_nDefaultPOP3Port = 110;
	static final int m_nDefaultIMAP4Port = 143;
	static final String m_strDefaultRealName = "New name";
	static final String m_strDefaultEmailAddress = "";
	static final String m_strDefaultReplyToAddress = "";
	static final String m_strDefaultSignature = "";
	static final String m_strDefaultOrganization = "";
	static final String m_strLoginName = "EmailDemo";
	static final String m_strDatabaseName = "PIM Data";
	static final String m_strReplyToMessPrefix = ">";

	/**
	 * The reply prefix has no trailing space but the forward prefix does. Put in front of a
	 * subject "Hi", they give "[Reply:]Hi" and "[Fwd:] Hi".
	 */
	static final String m_strMessReplySubjPrefix = "[Reply:]";
	static final String m_strMessForwardSubjPrefix = "[Fwd:] ";
	static final String m_strMessForwardHeader = "------ Begin Forwarded Message ------";
	static final String m_strMessForwardFooter = "------ End Forwarded Message ------";

	static final String m_strMessReplyHeader1 = ">>> ";
	static final String m_strMessReplyHeader2 = " wrote on ";
	/**
	 * This holds the same two characters as m_cCRLF, carriage return then line feed.
	 */
	static final String m_strMessReplyHeader3 = "\r\n";
	static final String m_strDefaultEmptyTrashPeriod = "10";
	static final boolean m_bDefaultIncludeSelfInReply = false;
	static final boolean m_bDefaultNeverEmptyTrash = true;
	static final boolean m_bDefaultShowHeaders = false;
	static final boolean m_bDefaultSendHTML = true;
	static final boolean m_bDefaultDisplayDebug = false;
	static final String m_strDefaultBrowserPath = "";
	/**
	 * REPLY through REDIRECT are 1 to 3 and ADDSERVER is 4. Each later code is the one before it
	 * plus one, so ADDMAILBOX is 5, PASSWORD_ERROR is 9, EMAILSETUPREQUIRED is 21 and BLANKSUBJECT
	 * is 23, with no two codes equal. Inserting a code in the middle renumbers every code after
	 * it, and classes compiled against the old numbers keep them until rebuilt.
	 */
	static final int REPLY = 1;
	static final int FORWARD = 2;
	static final int REDIRECT = 3;
	static final int ADDSERVER = 4;
	static final int ADDMAILBOX = ADDSERVER + 1;
	static final int DELETESERVER = ADDMAILBOX + 1;
	static final int RENAMEFOLDER = DELETESERVER + 1;
	static final int RENAMESERVER = RENAMEFOLDER + 1;
	static final int PASSWORD_ERROR = RENAMESERVER + 1;
	static final int ADDTO = PASSWORD_ERROR + 1;
	static final int ADDCC = ADDTO + 1;
	static final int ADDBC = ADDCC + 1;
	static final int PERMENANT_DELETE_MESSAGES = ADDBC + 1;
	static final int EMPTYTRASH = PERMENANT_DELETE_MESSAGES + 1;
	static final int INVALIDTO = EMPTYTRASH + 1;
	static final int INVALIDSERVER = INVALIDTO + 1;
	static final int USERNAME_ERROR = INVALIDSERVER + 1;
	static final int LOGIN_ERROR = USERNAME_ERROR + 1;
	static final int MAILBOXLOCKED_ERROR = LOGIN_ERROR + 1;
	static final int INVALIDSETUPDATA = MAILBOXLOCKED_ERROR + 1;
	/**
	 * This is the only one of these codes marked public, so code outside this package can also
	 * compare against its value, 21.
	 */
	public static final int EMAILSETUPREQUIRED = INVALIDSETUPDATA + 1;
	static final int DELETEFOLDER = EMAILSETUPREQUIRED + 1;
	static final int BLANKSUBJECT = DELETEFOLDER + 1;
	// labels and captions for buttons and stuff like that.
	static final String m_strOKButtonLabel = "OK";
	static final String m_strCancelButtonLabel = "Cancel";

	static final String m_strReplyWindowLabel = "Reply";
	static final String m_strReplyToSender = "Reply to sender";
	static final String m_strReplyToAll = "Reply to All";
	static final String m_strIncludeMessage = "Include message";
	static final String m_strOptionsTitle = "Options";
	static final String m_strForwardTitle = "Forward";
	static final String m_strRedirectTitle = "Redirect";
	static final String m_strAddressButtonLabel = "Address Book";
	static final String m_strForwardToLabel = "Forward to: ";
	static final String m_strRedirectToLabel = "Redirect to: ";
	static final String m_strNewServerName = "New Server name";
	static final String m_strServerNickname = "Server Nickname: ";
	static final String m_strNewMailFolder = "New Mail Folder";
	static final String m_strFolderNameLabel = "Folder name: ";
	static final String m_strEmptyTrashTitle = "Empty Trash";
	static final String m_strEmptyTrashWarning = "All messages will be lost, are you sure?";
	static final String m_strDeleteServerTitle = "Delete Server";
	static final String m_strDeleteServerWarning = "Are you sure you want to delete the server?";
	static final String m_strDeleteFolderTitle = "Delete Mail Folder";
	static final String m_strDeleteFolderWarning = "All messages will be copied to trash.  Delete the folder?";
	static final String m_strUserNameErrorTitle  = "Username Unknown";
	static final String m_strLoginErrorTitle = "Error Logging In";
	static final String m_strMailboxLockedTitle = "Mailbox Locked";
	static final String m_strInvalidPasswordTitle = "Invalid Password";
	static final String m_strBlankSubjectTitle = "The SUBJECT field is blank";
	static final String m_strBlankSubjectWarning = "The SUBJECT field is blank.  Send the message anyway?";
	static final String m_strMailboxSeperator = "/";
	// stuff for filters
	static final String m_strNewFilterString = "New Rule";
	/**
	 * The final keyword fixes only the array reference. Any class in the package can still
	 * overwrite an element, which would change the text for every reader.
	 */
	static final String[] m_astrFilterFieldNames = { "To", "From", "Cc", "Bc", "Subject", "Date", "Header", "Body" };
	static final String[] m_astrFilterLogicNames = { "contains", "doesn't contain", "starts with", "ends with" };
	/**
	 * The action names are listed in the same order as the FILTER_*_ACTION codes below.
	 */
	static final String[] m_astrFilterActionNames = { "move to", "copy to", "delete", "reply with", "forward to", "redirect to", "notify" };

	/**
	 * The seven codes run from 0 to 6 and match positions in m_astrFilterActionNames. For example,
	 * FILTER_REPLYWITH_ACTION is 3, and index 3 holds "reply with". Reordering either the array or
	 * the codes breaks this match.
	 */
	static final int FILTER_MOVETO_ACTION = 0;
	static final int FILTER_COPYTO_ACTION = FILTER_MOVETO_ACTION + 1;
	static final int FILTER_DELETE_ACTION = FILTER_COPYTO_ACTION + 1;
	static final int FILTER_REPLYWITH_ACTION = FILTER_DELETE_ACTION + 1;
	static final int FILTER_FORWARDTO_ACTION = FILTER_REPLYWITH_ACTION + 1;
	static final int FILTER_REDIRECTTO_ACTION = FILTER_FORWARDTO_ACTION + 1;
	static final int FILTER_NOTIFY_ACTION = FILTER_REDIRECTTO_ACTION + 1;
	// more captions and labels etc.
	static final String m_strOpenAttachment = "Open";
	static final String m_strAttachmentInfo = "Info";
	static final String m_strDeleteAttachment = "Delete";
	static final String m_strAddAttachment = "Add";
	static final String m_strEditAttachment = "Edit";
	static final String m_strAttachmentsPopupMenuTitle = "Attachments";
	static final String m_strToLabel = "To";
	static final String m_strCcLabel = "CC";
	static final String m_strBcLabel = "BC";
	static final String m_strIPerson = "person18.gif";
	static final String m_strIPeople = "people18.gif";
	static final String m_strPriorityLabel = "Priority:";
	static final String m_strReplyToLabel = "Reply-To:";
	/**
	 * The five priority captions are listed from highest to lowest.
	 */
	static final String m_strHighestPriority = "Highest";
	static final String m_strHighPriority = "High";
	static final String m_strNormalPriority = "Normal";
	static final String m_strLowPriority = "Low";
	static final String m_strLowestPriority = "Lowest";
	static final String m_strNewFilter = "New";
	static final String m_strEditFilter = "Edit";
	static final String m_strDeleteFilter = "Delete";
	static final String m_strFilterListPanelTitle = "Rules";
	static final String m_strFilterInfoDialogTitle = "Configure Rule";
	static final String m_strMessageQueryDialogTitle = "Message Query";
	static final String m_strAttachmentBrowserTitle = "Locate Attachment";
	/**
	 * This is the standard MIME type for an email message carried whole inside another message.
	 */
	static final String m_strMessageMIMEType = "message/rfc822";
	static final String m_strAttachmentNameLabel = "Name:";
	static final String m_strAttachmentBrowseButtonLabel = "Browse";
	static final String m_strAttachmentViewButtonLabel = "View";
	static final String m_strAttachmentMIMETypeLabel = "Attachment Type:";
	static final String m_strAttachmentEncodingTypeLabel = "Encoding:";
	static final String m_strAttachmentCommentLabel = "Comment:";
	static final String m_strSendButtonLabel = "Send";
	static final String m_strSaveButtonLabel = "Save";
	static final String m_strAttachmentsButtonLabel = "Attachments";
	/**
	 * Only these six edit and print captions are public, so code outside this package can use them
	 * too.
	 */
	public static final String m_strUndoButtonLabel = "Undo";
	public static final String m_strRedoButtonLabel  = "Redo";
	public static final String m_strPasteButtonLabel = "Paste";
	public static final String m_strPrintButtonLabel = "Print";
	public static final String m_strCopyButtonLabel = "Copy";
	public static final String m_strCutButtonLabel = "Cut";
	static final String m_strHelpButtonLabel = "Help";
	static final String m_strReplyButtonLabel = "Reply";
	static final String m_strForwardButtonLabel = "Forward";
	static final String m_strRedirectButtonLabel = "Redirect";
	static final String m_strCloseButtonLabel = "Close";
	static final String m_strDeleteButtonLabel = "Delete";

	/**
	 * Package-private and empty. Every member is static, so no instance is needed, and none can be
	 * created outside this package.
	 */
	constEmailClient() {}
}
