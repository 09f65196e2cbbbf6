/*
 * Holds one account's email-client settings in static fields that every caller shares, and moves
 * them to and from a DefaultDatabase profile section named by the account string. initialize reads
 * each key with a default and builds parallel per-server arrays, one message-ID row per server and
 * a Vector of Filter objects. serialize writes the same keys back from the current field values.
 * m_Data must be assigned before any profile call runs. initialize, or the setters, must fill the
 * colors, fonts, arrays and filter list before serialize, which dereferences them all. The
 * constructor separately builds the AWT menus for setup, messages and folders.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.pim.common.interfaces.DefaultDatabase;
import corel.pim.emailclient.EmailClient;
import corel.pim.emailclient.interfaces.Base64;

import java.awt.Color;
import java.awt.Font;
import java.awt.Menu;
import java.awt.MenuItem;
import java.util.Vector;

/**
 * All settings are static, so building an EStorage only builds menus; every reader sees the values
 * from the last initialize or setter call.
 */
public class EStorage
{
    /**
     * Profile store behind every read and write below; nothing in this class assigns it, so
     * outside code must set it before initialize, serialize or the profile helpers, or each call
     * throws NullPointerException.
     */
    public static DefaultDatabase m_Data						= null;
    /**
     * Owning client, stored by setEmailClient and returned by emailClient.
     */
    public static EmailClient         parent						= null;
    /**
     * Display colors and fonts; initialize copies them from constEmailClient rather than reading
     * the profile, though serialize writes them out.
     */
    public static Color m_cWindowBackground                			= null;
    public static Color m_cPanelBackground                 			= null;
    public static Color m_cFolderAreaBackground            			= null;
    public static Color m_cMessageDividerLineColor         			= null;
    public static Color m_cEditorBackground                			= null;
    public static Color m_cMessageListFontColor            			= null;
    public static Color m_cMessageListTitleBackground	  			= null;
    public static Color m_cMessageListMainBackground               	= null;
    public static Color m_cToolbarBackground               			= null;
    public static Font  m_fToolbarFont                     			= null;
    public static Font  m_fMessageListFont                 			= null;
    /**
     * Line-style codes for the message list, stored as decimal text under MessageListHorLineStyle
     * and MessageListVertLineStyle, default 0.
     */
    public static int   m_nMessageListHorLineStyle = 0;
    public static int   m_nMessageListVertLineStyle		= 0;
    /**
     * Per-server settings kept as parallel arrays; index i of each array describes the same
     * incoming server, whose profile keys end in i.
     */
    public static String m_astrIncomingNickname[] = null;
    public static String m_astrIncomingUsername[] = null;
    public static String m_astrIncomingPassword[] = null;
    /**
     * One outgoing server for the whole account, unlike the per-server incoming arrays.
     */
    public static String m_strSMTPServerAddress	= null;
    public static String m_astrIncomingServerAddress[] = null;
    /**
     * Port numbers default to 25, 110 and 143 in initialize when their keys are absent.
     */
    public static int m_nSMTPPort	= 0;
    public static int m_nPOP3Port  = 0;
    public static int m_nIMAP4Port = 0;
    /**
     * Kept as text, not numbers; each defaults to "0" per server.
     */
    public static String m_astrMailCheckDelay[] = null;
    public static String m_astrMaxMessageSize[] = null;
    public static String m_strRealName = null;
    public static String m_strEmailAddress	= null;
    public static String m_strReplyToAddress = null;
    public static String m_strSignature	= null;
    public static String m_strOrganization  = null;
    public static String m_strLoginName	= null;
    public static String m_strDatabaseName	= null;
    public static String m_strReplyToMessPrefix  = null;
    public static String m_strMessageReplySubjPrefix = null;
    public static String m_strEmptyTrashPeriod         = null;
    public static String m_strBrowserPath		= null;
    /**
     * Per-server flags; each defaults to false when its key is missing.
     */
    public static boolean m_abRemoveMessages[] = null;
    public static boolean m_abCheckOnStartup[] = null;
    public static boolean m_abIsIMAP4Server[] = null;
    /**
     * One row per server, row i holding the IDs stored under keys MessageID i j; rows may differ
     * in length.
     */
    public static String m_a2strMessageIdBuf[][] = null;
    public static boolean m_bIncludeSelfInReply = false;
    public static boolean m_bSignatureFile = false;
    public static boolean m_bNeverEmptyTrash = false;
    public static boolean m_bShowHeadersWithMessages = false;
    public static boolean m_bSendHTMLMessage = false;
    public static boolean m_bDisplayDebugWindow = false;

    /**
     * Only read here, through messageContainer; no code in this class sets it.
     */
    public static MessageContainer m_MessageContainer = null;
    /**
     * Static menus are overwritten by each constructor call, so the last EStorage built owns the
     * shared menu objects.
     */
    public static Menu m_mFileMenu = null;
    public static Menu m_mMessagesMenu = null;
    public static Menu m_mEditMenu = null;
    public static Menu m_mViewMenu = null;
    public static Menu m_mFoldersMenu = null;
    /**
     * Per-instance menu items, created in the constructor and kept so each item can be reached
     * after it is added.
     */
    MenuItem m_miSetupWizard =null;
    MenuItem m_miOpenMessage = null;
    MenuItem m_miRenameFolder = null;
    MenuItem m_miRules = null;
    MenuItem m_miFilter = null;
    MenuItem m_miSetup = null;
    MenuItem m_miNewMessage = null;
    MenuItem m_miNewMessage2 = null;
    MenuItem m_miNewFolder = null;
    MenuItem m_miForwardMessage = null;
    MenuItem m_miRedirectMessage = null;
    MenuItem m_miReplyMessage = null;
    MenuItem m_miDeleteMessage = null;
    MenuItem m_miDeleteFolder = null;
    MenuItem m_miSendQueued = null;
    MenuItem m_miEmptyTrash = null;
    MenuItem m_miGetMail = null;
    MenuItem m_miPrint = null;
    MenuItem m_miEmailClientHelp = null;
    /**
     * Shared filter list; the constructor creates it only if still null, while initialize and
     * setFilters replace it outright.
     */
    static Vector m_vFilters = null;

    /**
     * Builds the Setup, Messages and Folders menus and makes sure a filter list exists; it reads
     * nothing from the profile.
     */
    public EStorage()
    {
        // The menu held in m_mViewMenu is titled Setup; the separator splits the two filter
        // entries from the two setup entries.
        m_mViewMenu = new Menu ("Setup");
        m_miRules = new MenuItem ("Rules...");
        m_miFilter = new MenuItem ("Message Query..");
        m_miSetup = new MenuItem ("Mail Setup...");
		    m_miSetupWizard = new MenuItem("Setup Wizard...");

        m_mViewMenu.add (m_miRules);
        m_mViewMenu.add (m_miFilter);
        m_mViewMenu.addSeparator();
        m_mViewMenu.add (m_miSetup);
		    m_mViewMenu.add (m_miSetupWizard);

        //-----------------------------------------------------------
        // This section builds the MessagesMenu entries
        //-----------------------------------------------------------
        m_mMessagesMenu = new Menu ("Messages");
        // Items are created first and then added below; the add order fixes their order in the
        // menu.
        m_miNewMessage = new MenuItem ("New...");
        m_miOpenMessage = new MenuItem ("Open...");
        m_miForwardMessage = new MenuItem ("Forward...");
        m_miRedirectMessage = new MenuItem ("Redirect...");
        m_miReplyMessage = new MenuItem ("Reply...");
        m_miSendQueued = new MenuItem ("Send Queued");
        m_miEmptyTrash = new MenuItem ("Empty Trash");

        // Separators group the entries as new, open, forward/redirect/reply, send queued and empty
        // trash.
        m_mMessagesMenu.add (m_miNewMessage);
        m_mMessagesMenu.addSeparator();
        m_mMessagesMenu.add (m_miOpenMessage);
		    m_mMessagesMenu.addSeparator();
        m_mMessagesMenu.add (m_miForwardMessage);
        m_mMessagesMenu.add (m_miRedirectMessage);
        m_mMessagesMenu.add (m_miReplyMessage);
		    m_mMessagesMenu.addSeparator();
        m_mMessagesMenu.add (m_miSendQueued);
        m_mMessagesMenu.addSeparator();
        m_mMessagesMenu.add (m_miEmptyTrash);

        //-----------------------------------------------------------
        // This section builds the FoldersMenu entries
        //-----------------------------------------------------------
        m_mFoldersMenu = new Menu ("Folders");
        // Folder menu holds only Create and Rename, in that order.
        m_miNewFolder = new MenuItem ("Create");
        m_miRenameFolder = new MenuItem ("Rename");
        m_mFoldersMenu.add (m_miNewFolder);
        m_mFoldersMenu.add (m_miRenameFolder);

        // The null check keeps a list already loaded by initialize or an earlier constructor when
        // another EStorage is built.
        if (m_vFilters == null)
            m_vFilters = new Vector(1,1);
    }

    /**
     * Loads every setting for one account section into the static fields, overwriting what they
     * held. A stored numeric value that is not an integer makes Integer.valueOf throw
     * NumberFormatException and stops loading partway. A negative server, message-ID or filter
     * count also fails: the array counts throw NegativeArraySizeException, and a negative filter
     * count makes the Vector constructor throw.
     */
    public static void initialize (String strAccount)
    {
        // The folder area color comes from the tree background constant, not from a
        // folder-specific one.
        m_cWindowBackground 		    = constEmailClient.m_cWindowBackground;
        m_cPanelBackground 	        = constEmailClient.m_cPanelBackground;
        m_cFolderAreaBackground 	  = constEmailClient.m_cTreeBackground;
        m_cMessageDividerLineColor  = constEmailClient.m_cMessageDividerLineColor;
        m_cEditorBackground 			  = constEmailClient.m_cEditorBackground;
        m_cMessageListTitleBackground = constEmailClient.m_cMessageListTitleBackgroundColor;
        m_cMessageListFontColor  			= constEmailClient.m_cMessageListFontColor;
        m_cMessageListMainBackground 		= constEmailClient.m_cMessageListMainBackgroundColor;
        m_cToolbarBackground 			    = constEmailClient.m_cToolbarBackground;
        m_fToolbarFont  						= constEmailClient.m_fToolbarFont;
        m_fMessageListFont = constEmailClient.m_fMessageListFont;

        // Each number is read as text with a default built by Integer.toString and then parsed, so
        // a missing key yields 0 here.
        String strValue = Integer.toString(0);
        m_nMessageListHorLineStyle = Integer.valueOf(m_Data.getProfileString(strAccount, "MessageListHorLineStyle", strValue)).intValue();
        strValue = Integer.toString(0);
        m_nMessageListVertLineStyle = Integer.valueOf(m_Data.getProfileString(strAccount, "MessageListVertLineStyle", strValue)).intValue();
        strValue = Integer.toString(0);
        // Server count sizes all per-server arrays; with 0 they are empty and the loop below is
        // skipped.
        int nNumServers = Integer.valueOf(m_Data.getProfileString(strAccount, "Number of servers", strValue)).intValue();

        // Every per-server array gets the same length, which serialize relies on when it loops up
        // to m_astrIncomingNickname.length.
        m_astrIncomingNickname = new String[nNumServers];
        m_astrIncomingServerAddress = new String[nNumServers];
        m_astrIncomingUsername = new String[nNumServers];
        m_astrIncomingPassword = new String[nNumServers];
        m_astrMailCheckDelay = new String[nNumServers];
        m_astrMaxMessageSize = new String[nNumServers];
        m_abRemoveMessages = new boolean[nNumServers];
        m_abCheckOnStartup = new boolean[nNumServers];
        m_abIsIMAP4Server = new boolean[nNumServers];

        byte[] b;
        // Keys are the base name plus the index, so server 0 reads IncomingNickname0,
        // IncomingServer0 and so on; a missing string key gives empty text.
        for (int i=0; i<nNumServers; i++)
        {
            m_astrIncomingNickname[i] = m_Data.getProfileString(strAccount, "IncomingNickname"+i, "" );
            m_astrIncomingServerAddress[i] = m_Data.getProfileString(strAccount, "IncomingServer"+i, "" );
            m_astrIncomingUsername[i] = m_Data.getProfileString(strAccount, "IncomingUsername"+i, "" );
            m_astrIncomingPassword[i] = m_Data.getProfileString(strAccount, "IncomingPassword"+i, "" );
            // The stored password text goes through Base64.decodeBase64, the counterpart of the
            // encodeBase64 call in serialize; the pair must reverse each other for a password to
            // survive a save and reload.
            b = Base64.decodeBase64(m_astrIncomingPassword[i]);
            // The two-argument String constructor uses 0 as every high byte, so each byte b
            // becomes the char b & 0xff, for example byte 0xE9 becomes U+00E9.
            m_astrIncomingPassword[i] = new String(b, 0);
            // Delay and size stay as text, so callers parse them where they are used.
            m_astrMailCheckDelay[i] = m_Data.getProfileString(strAccount, "MailCheckDelay"+i, "0" );
            m_astrMaxMessageSize[i] = m_Data.getProfileString(strAccount, "MaxMessageSize"+i, "0" );
            // Boolean.valueOf yields true only for text equal to "true" ignoring case, so a stored
            // "yes" or "1" reads as false.
            m_abRemoveMessages[i] = Boolean.valueOf(m_Data.getProfileString(strAccount, "RemoveMessages"+i, (new Boolean(false)).toString())).booleanValue();
            m_abCheckOnStartup[i] = Boolean.valueOf(m_Data.getProfileString(strAccount, "CheckOnStartup"+i, (new Boolean(false)).toString())).booleanValue();
            m_abIsIMAP4Server[i] = Boolean.valueOf(m_Data.getProfileString(strAccount, "IsIMAP4Server"+i, (new Boolean(false)).toString())).booleanValue();
        }

        // Missing SMTP server gives empty text.
        m_strSMTPServerAddress = m_Data.getProfileString(strAccount, "SMTPServer", "" );

        // Defaults are the standard SMTP, POP3 and IMAP ports 25, 110 and 143, used only when the
        // key is absent.
        strValue = Integer.toString(25);
        m_nSMTPPort = Integer.valueOf(m_Data.getProfileString(strAccount, "SMTPPort", strValue)).intValue();
        strValue = Integer.toString(110);
        m_nPOP3Port = Integer.valueOf(m_Data.getProfileString(strAccount, "POP3Port", strValue)).intValue();
        strValue = Integer.toString(143);
        m_nIMAP4Port = Integer.valueOf(m_Data.getProfileString(strAccount, "IMAP4Port", strValue)).intValue();
        // Missing keys fall back to fixed texts: "New name", "EmailDemo" for the login and "PIM
        // Data" for the database name.
        m_strRealName = m_Data.getProfileString(strAccount, "RealName", "New name");
        m_strEmailAddress = m_Data.getProfileString(strAccount, "EmailAddress", "" );
        m_strReplyToAddress = m_Data.getProfileString(strAccount, "ReplyToAddress", "" );
        m_strSignature = m_Data.getProfileString(strAccount, "Signature", "" );
        m_strOrganization  = m_Data.getProfileString(strAccount, "Organization", "" );
        m_strLoginName = m_Data.getProfileString(strAccount, "LoginName", "EmailDemo" );
		    m_strDatabaseName = m_Data.getProfileString(strAccount, "DatabaseName", "PIM Data" );
        // Quote prefix defaults to ">" and subject prefix to "[Reply:]".
        m_strReplyToMessPrefix = m_Data.getProfileString(strAccount, "ReplyToMessPrefix", ">" );
        m_strMessageReplySubjPrefix = m_Data.getProfileString(strAccount, "MessageReplySubjPrefix", "[Reply:]" );
        // Trash period stays as text, default "10".
        m_strEmptyTrashPeriod = m_Data.getProfileString(strAccount, "EmptyTrashPeriod", "10" );

        // NeverEmptyTrash and SendHTML default to true; the other flags here default to false.
        m_bIncludeSelfInReply = Boolean.valueOf(m_Data.getProfileString(strAccount, "IncludeSelfInReply",
                                                                        (new Boolean(false)).toString())).booleanValue();
        m_bNeverEmptyTrash = Boolean.valueOf(m_Data.getProfileString(strAccount, "NeverEmptyTrash",
                                                                        (new Boolean(true)).toString())).booleanValue();
        m_bShowHeadersWithMessages = Boolean.valueOf(m_Data.getProfileString(strAccount, "ShowHeaders", (new Boolean(false)).toString())).booleanValue();
        m_bSendHTMLMessage = Boolean.valueOf(m_Data.getProfileString(strAccount, "SendHTML",
                (new Boolean( true )).toString())).booleanValue();
        m_bDisplayDebugWindow = Boolean.valueOf(m_Data.getProfileString(strAccount, "DisplayDebug", (new Boolean(false)).toString())).booleanValue();
        m_strBrowserPath = m_Data.getProfileString(strAccount, "BrowserPath", "" );

        // One row per server from the same nNumServers, so messageIdBuffer()[i] lines up with the
        // per-server arrays.
        m_a2strMessageIdBuf = new String[nNumServers][];
        int nNumMessageIDs = 0;
        for (int i=0; i<nNumServers; i++)
        {
            strValue = Integer.toString(0);
            // For example, server 1 with a stored count of 3 reads MessageID1 0, MessageID1 1 and
            // MessageID1 2; the space separates the server index from the message index.
            nNumMessageIDs = Integer.valueOf(m_Data.getProfileString(strAccount, "Number Of Message IDs"+i, strValue)).intValue();
            m_a2strMessageIdBuf[i] = new String[nNumMessageIDs];
            for (int j = 0; j<nNumMessageIDs; j++)
                m_a2strMessageIdBuf[i][j] = m_Data.getProfileString(strAccount, "MessageID"+i+" "+j, "");
        }

        strValue = Integer.toString(0);
        // Filter count decides how many filter key groups are read; 0 leaves an empty list.
        int nNumFilters = Integer.valueOf(m_Data.getProfileString(strAccount, "NumFilters", strValue)).intValue();

        // Initial capacity is the filter count and the Vector grows by one slot at a time.
        m_vFilters = new Vector(nNumFilters, 1);
        for(int i = 0; i < nNumFilters; i++)
        {
            Filter filter = new Filter();

            // A missing name gives empty text; Incoming and Enabled default to true for each
            // filter.
            filter.setName( m_Data.getProfileString ( strAccount, "Filter name" + i, ""));
            filter.setIncoming(Boolean.valueOf( m_Data.getProfileString(strAccount,
                               "Incoming Filter" + i, (new Boolean(true)).toString())).booleanValue());
            filter.setEnabled(Boolean.valueOf( m_Data.getProfileString(strAccount,
                               "Enabled filter" + i, (new Boolean(true)).toString())).booleanValue());

            strValue = Integer.toString(0);
            // Actions are keyed by filter and action index, so filter 2, action 0 reads ActionID2
            // 0 and ParamLength2 0.
            int nNumActions = Integer.valueOf( m_Data.getProfileString ( strAccount, "NumActions"+i, strValue)).intValue();
            for(int j = 0; j < nNumActions; j++)
            {
                // A fresh parameter vector per action, so no parameters carry over between
                // actions.
                Vector paramVec = new Vector(1, 1);
                strValue = Integer.toString(0);
                // A missing action ID reads as 0, which is one of the string-parameter actions.
                int nActionID = Integer.valueOf(m_Data.getProfileString(strAccount, "ActionID"+i+" "+j, strValue)).intValue();
                strValue = Integer.toString(0);
                int nParamLength = Integer.valueOf(m_Data.getProfileString(strAccount, "ParamLength"+i+" "+j, strValue)).intValue();

                // Parameter keys add a third index, for example Param2 0 1 for filter 2, action 0,
                // parameter 1.
                for(int k = 0; k < nParamLength; k++)
                {
                    // Missing parameters read as empty text before the switch decides their type.
                    String strParamValue = m_Data.getProfileString( strAccount, "Param" + i +" " + j + " " + k, "");
                    // actions 0 and 1 take string parameters, action 2 takes boolean parameters
                    switch(nActionID)
                    {
                        // Action IDs 0 and 1 keep parameters as strings; ID 2 turns "true" into
                        // Boolean TRUE and anything else into FALSE. For any other ID no case
                        // matches, so its parameters are read but dropped.
                        case 0:
                        case 1:
                            paramVec.addElement(strParamValue);
                            break;
                        case 2:
                            paramVec.addElement( Boolean.valueOf ( strParamValue) );
                            break;
                    }
                }
                // The action is added even when its vector is empty, so every stored action keeps
                // its ID and position.
                filter.addAction( nActionID, paramVec );
            }

            strValue = Integer.toString(0);
            // Each field is a Field, Logic and Content triple keyed by filter and field index, for
            // example Field0 1, Logic0 1 and Content0 1; missing parts read as empty text.
            int nNumFields = Integer.valueOf(m_Data.getProfileString(strAccount, "NumFields"+i, strValue)).intValue();
            for(int m = 0; m < nNumFields; m++)
                filter.addField(
                        m_Data.getProfileString(strAccount, "Field" + i + " " + m, ""),
                        m_Data.getProfileString(strAccount, "Logic" + i + " " + m, ""),
                        m_Data.getProfileString(strAccount, "Content" + i + " " + m, ""));

            // Filters are appended in stored order, so vector index i matches key suffix i on the
            // next serialize.
            m_vFilters.addElement(filter);
        }

    }

    /**
     * Writes every setting back under the same keys initialize reads. The colors, fonts, string
     * fields, arrays, message-ID rows and filter list must all be non-null. Every per-server array
     * must hold at least m_astrIncomingNickname.length entries, or an
     * ArrayIndexOutOfBoundsException stops the save partway. Keys for indexes beyond the new
     * counts are left in place; initialize ignores them because it reads only up to each stored
     * count.
     */
    public static void serialize(String strAccount)
    {
        // Colors and fonts are written as their toString text; initialize does not read these keys
        // back.
        String strValue = m_cWindowBackground.toString();
        m_Data.setProfileString( strAccount, "WindowBackground", strValue);
        strValue = m_cPanelBackground.toString();
        m_Data.setProfileString( strAccount, "PanelBackground", strValue);
        strValue = m_cFolderAreaBackground.toString();
        m_Data.setProfileString( strAccount, "FolderAreaBackground", strValue);
        strValue = m_cMessageDividerLineColor.toString();
        m_Data.setProfileString( strAccount, "MessageDividerLineColor", strValue);
        strValue = m_cEditorBackground.toString();
        m_Data.setProfileString( strAccount, "EditorBackground", strValue);
        strValue = m_cMessageListTitleBackground.toString();
        m_Data.setProfileString( strAccount, "MessageListTitleBackground", strValue);
        strValue = m_cMessageListFontColor.toString();
        m_Data.setProfileString( strAccount, "MessageListFontColor", strValue);
        strValue = m_cMessageListMainBackground.toString();
        m_Data.setProfileString( strAccount, "MessageListMainBackground", strValue);
        strValue = m_cToolbarBackground.toString();
        m_Data.setProfileString( strAccount, "ToolbarBackground", strValue);
        strValue = m_fToolbarFont.toString();
        m_Data.setProfileString( strAccount, "ToolbarFont", strValue);
        strValue = m_fMessageListFont.toString();
        m_Data.setProfileString( strAccount, "MessageListFont", strValue);
        // Integers are written as decimal text so Integer.valueOf in initialize can parse them.
        strValue = Integer.toString(m_nMessageListHorLineStyle);
        m_Data.setProfileString( strAccount, "MessageListHorLineStyle", strValue);
         strValue = Integer.toString(m_nMessageListVertLineStyle);
        m_Data.setProfileString( strAccount, "MessageListVertLineStyle", strValue);
        // The nickname array's length counts the servers; all other per-server arrays are indexed
        // by that count.
        strValue = Integer.toString(m_astrIncomingNickname.length);
        m_Data.setProfileString( strAccount, "Number of servers", strValue);
        for (int i=0; i<m_astrIncomingNickname.length; i++)
        {
            strValue = m_astrIncomingNickname[i];
            m_Data.setProfileString( strAccount, "IncomingNickname"+i, strValue);
            strValue = m_astrIncomingUsername[i];
            m_Data.setProfileString( strAccount, "IncomingUsername"+i, strValue);
            // getBytes keeps the low 8 bits of each char, the counterpart of new String(b, 0) in
            // initialize; a char above U+00FF keeps only its low byte, for example U+0141 becomes
            // byte 0x41.
            byte b[] = new byte[m_astrIncomingPassword[i].length()];
            m_astrIncomingPassword[i].getBytes(0, m_astrIncomingPassword[i].length(), b, 0);
            // The encoded text is what initialize later passes to decodeBase64.
            strValue = Base64.encodeBase64(b);
            m_Data.setProfileString( strAccount, "IncomingPassword"+i, strValue);
            strValue = m_astrIncomingServerAddress[i];
            m_Data.setProfileString( strAccount, "IncomingServer"+i, strValue);
            strValue = m_astrMailCheckDelay[i];
            m_Data.setProfileString( strAccount, "MailCheckDelay"+i, strValue);
            strValue = m_astrMaxMessageSize[i];
            m_Data.setProfileString( strAccount, "MaxMessageSize"+i, strValue);
            // Booleans are written as "true" or "false", which Boolean.valueOf reads back
            // unchanged.
            strValue = (new Boolean(m_abRemoveMessages[i])).toString();
            m_Data.setProfileString( strAccount, "RemoveMessages"+i, strValue);
            strValue = (new Boolean(m_abCheckOnStartup[i])).toString();
            m_Data.setProfileString( strAccount, "CheckOnStartup"+i, strValue);
             strValue = (new Boolean(m_abIsIMAP4Server[i])).toString();
            m_Data.setProfileString( strAccount, "IsIMAP4Server"+i, strValue);
        }
        // Strings are written as they stand, with no default applied on the way out.
        strValue = m_strSMTPServerAddress;
        m_Data.setProfileString( strAccount, "SMTPServer", strValue);

        strValue = Integer.toString(m_nSMTPPort);
        m_Data.setProfileString( strAccount, "SMTPPort", strValue);
        strValue = Integer.toString(m_nPOP3Port);
        m_Data.setProfileString( strAccount, "POP3Port", strValue);
        strValue = Integer.toString(m_nIMAP4Port);
        m_Data.setProfileString( strAccount, "IMAP4Port", strValue);
        strValue = m_strRealName;
        m_Data.setProfileString( strAccount, "RealName", strValue);
        strValue = m_strEmailAddress;
        m_Data.setProfileString( strAccount, "EmailAddress", strValue);
        strValue = m_strReplyToAddress;
        m_Data.setProfileString( strAccount, "ReplyToAddress", strValue);
        strValue = m_strSignature;
        m_Data.setProfileString( strAccount, "Signature", strValue);
        strValue = m_strOrganization;
        m_Data.setProfileString( strAccount, "Organization", strValue);
        strValue = m_strLoginName;
        m_Data.setProfileString( strAccount, "LoginName", strValue);
		    strValue = m_strDatabaseName;
        m_Data.setProfileString( strAccount, "DatabaseName", strValue);
        strValue = m_strReplyToMessPrefix;
        m_Data.setProfileString( strAccount, "ReplyToMessPrefix", strValue);
        strValue = m_strMessageReplySubjPrefix;
        m_Data.setProfileString( strAccount, "MessageReplySubjPrefix", strValue);
        strValue = m_strEmptyTrashPeriod;
        m_Data.setProfileString( strAccount, "EmptyTrashPeriod", strValue);

        strValue = (new Boolean(m_bIncludeSelfInReply)).toString();
        m_Data.setProfileString( strAccount, "IncludeSelfInReply", strValue);
        strValue = (new Boolean(m_bNeverEmptyTrash)).toString();
        m_Data.setProfileString( strAccount, "NeverEmptyTrash", strValue);
        strValue = (new Boolean(m_bShowHeadersWithMessages)).toString();
        m_Data.setProfileString( strAccount, "ShowHeaders", strValue);
        strValue = (new Boolean(m_bSendHTMLMessage)).toString();
        m_Data.setProfileString( strAccount, "SendHTML", strValue);
        strValue = (new Boolean(m_bDisplayDebugWindow)).toString();
        m_Data.setProfileString( strAccount, "DisplayDebug", strValue);
        strValue = m_strBrowserPath;
        m_Data.setProfileString( strAccount, "BrowserPath", strValue);

        // Loops to the nickname count again, so m_a2strMessageIdBuf needs at least that many
        // non-null rows.
        for (int i=0; i<m_astrIncomingNickname.length; i++)
        {
            // The count is written before the IDs so initialize can size each row before reading
            // it.
            strValue = Integer.toString(m_a2strMessageIdBuf[i].length);
            m_Data.setProfileString( strAccount, "Number Of Message IDs"+i, strValue);
            for (int j = 0; j<m_a2strMessageIdBuf[i].length; j++)
            {
                strValue = m_a2strMessageIdBuf[i][j];
                m_Data.setProfileString( strAccount, "MessageID"+i+" "+j, strValue);
            }
        }

        // Writing the count first lets initialize know how many filter key groups to read.
        strValue = Integer.toString( m_vFilters.size() );
        m_Data.setProfileString(strAccount, "NumFilters", strValue);

        // Passes the filter count to EDebug.printdbg before writing the filters.
        EDebug.printdbg("Saving this many filters: " + m_vFilters.size());

        for(int i = 0; i < m_vFilters.size(); i++)
        {
            // Each element is cast to Filter, so any other object placed through setFilters throws
            // ClassCastException here.
            Filter filter = (Filter)m_vFilters.elementAt(i);
            strValue = filter.name();
            m_Data.setProfileString( strAccount, "Filter name" + i, strValue );
            strValue = new Boolean(filter.incoming() ).toString();
            m_Data.setProfileString( strAccount,   "Incoming Filter" + i, strValue );
            strValue = new Boolean( filter.enabled() ).toString();
            m_Data.setProfileString( strAccount, "Enabled filter" + i,  strValue );
            // Action count, IDs and parameter counts mirror the keys initialize reads, so a filter
            // round-trips with the same action order.
            strValue = Integer.toString(filter.actionCount());
            m_Data.setProfileString( strAccount, "NumActions" + i, strValue);

            for(int j = 0; j < filter.actionCount(); j++)
            {
                strValue = Integer.toString( filter.actionID(j));
                m_Data.setProfileString( strAccount, "ActionID" + i + " " + j, strValue);
                // filter.param(j) must return a non-null Vector for each action index.
                Vector v = filter.param(j);
                strValue = Integer.toString(v.size());
                m_Data.setProfileString( strAccount, "ParamLength" + i + " " + j, strValue);
                for(int k = 0; k < v.size(); k++)
                {
                    // Parameters are saved with toString: strings unchanged, Booleans as "true" or
                    // "false". Only action IDs 0 to 2 are typed back on load; other IDs come back
                    // with empty parameter vectors.
                    strValue = v.elementAt(k).toString();
                    m_Data.setProfileString( strAccount, "Param" + i + " " + j + " " + k, strValue);
                }
            }

            // Field triples are written under the same two-index keys initialize reads.
            strValue = Integer.toString(filter.fieldCount());
            m_Data.setProfileString( strAccount, "NumFields" + i, strValue);
            for(int l = 0; l < filter.fieldCount(); l++)
            {
                strValue = filter.field(l);
                m_Data.setProfileString( strAccount, "Field" + i + " " + l, strValue );
                strValue = filter.logic(l);
                m_Data.setProfileString( strAccount, "Logic" + i + " " + l, strValue );
                strValue = filter.content(l);
                m_Data.setProfileString( strAccount, "Content" + i + " " + l, strValue );
            }
        }
    }

    /**
     * Thin pass-throughs to m_Data, so callers can store keys of any section without calling
     * database().
     */
    public static void setProfileString(String strSection, String strKey, String strValue)
    {
        m_Data.setProfileString(strSection, strKey, strValue);
    }

    public static String getProfileString(String strSection, String strKey, String strDefaultValue)
    {
        return m_Data.getProfileString(strSection, strKey, strDefaultValue);
    }

    public static void deleteProfileString(String strSection, String strKey)
    {
        m_Data.deleteProfileString(strSection, strKey);
    }

    /**
     * Getters return the static field itself and setters replace it; nothing is copied, so a
     * caller who edits a returned array, Vector or buffer changes the shared settings directly.
     */
    public static DefaultDatabase database()  { return m_Data;   }

    /**
     * Returns whatever setEmailClient stored, or null before that.
     */
    public static EmailClient emailClient()  { return parent; }

    public static void setEmailClient( EmailClient emclient )  { parent = emclient; }

    /**
     * Null until outside code assigns m_MessageContainer.
     */
    public static MessageContainer messageContainer()  { return m_MessageContainer;   }

    /**
     * Colors and fonts set here reach the profile only on serialize, and the next initialize
     * replaces them with the constEmailClient values.
     */
    public static Color windowBackground()  { return m_cWindowBackground;   }
    public static void setWindowBackground( Color color )  { m_cWindowBackground = color;   }

    public static Color panelBackground()  { return m_cPanelBackground;   }
    public static void setPanelBackground( Color color )  { m_cPanelBackground = color;   }

    public static Color folderAreaBackground()  { return m_cFolderAreaBackground;   }
    public static void setFolderAreaBackground( Color color )  { m_cFolderAreaBackground = color;   }

    public static Color messageDividerLineColor()  { return m_cMessageDividerLineColor;   }
    public static void setMessageDividerLineColor( Color color )  { m_cMessageDividerLineColor = color;   }

    public static Color editorBackground()  { return m_cEditorBackground;   }
    public static void setEditorBackground( Color color )  { m_cEditorBackground = color;   }

    public static Color messageListFontColor()  { return m_cMessageListFontColor;   }
    public static void setMessageListFontColor( Color color )  { m_cMessageListFontColor = color;   }

    public static Color messageListTitleBackground()  { return m_cMessageListTitleBackground;   }
    public static void setMessageListTitleBackground( Color color )  { m_cMessageListTitleBackground = color;   }

    public static Color messageListMainBackground()  { return m_cMessageListMainBackground;   }
    public static void setMessageListMainBackground( Color color )  { m_cMessageListMainBackground = color;   }

    public static Color toolbarBackground()  { return m_cToolbarBackground;   }
    public static void setToolbarBackground( Color color )  { m_cToolbarBackground = color;   }

    public static Font toolbarFont()  { return m_fToolbarFont;   }
    public static void setToolbarFont( Font font )  { m_fToolbarFont = font;   }

    public static Font messageListFont()  { return m_fMessageListFont;   }
    public static void setMessageListFont( Font font )  { m_fMessageListFont = font;   }

    /**
     * Line-style setters accept any int; the value is saved as decimal text.
     */
    public static int messageListHorLineStyle()  { return m_nMessageListHorLineStyle;   }
    public static void setMessageListHorLineStyle( int value )  { m_nMessageListHorLineStyle = value;   }
    public static int messageListVertLineStyle()  { return m_nMessageListVertLineStyle;   }
    public static void setMessageListVertLineStyle( int value )  { m_nMessageListVertLineStyle = value;   }

    /**
     * Port setters take any int; serialize saves it as decimal text and initialize parses it back.
     */
    public static int POP3Port()  { return m_nPOP3Port;   }
    public static void setPOP3Port( int nPort )  { m_nPOP3Port = nPort;   }

    public static int SMTPPort()  { return m_nSMTPPort;   }
    public static void setSMTPPort( int nPort )  { m_nSMTPPort = nPort;   }

    public static int IMAP4Port()  { return m_nIMAP4Port;   }
    public static void setIMAP4Port( int nPort )  { m_nIMAP4Port = nPort;   }

    /**
     * One SMTP server per account, saved under SMTPServer.
     */
    public static String SMTPServerAddress()  { return m_strSMTPServerAddress;   }
    public static void setSMTPServerAddress( String str )  { m_strSMTPServerAddress = str;   }

    /**
     * Each per-server setter replaces one array alone, so a caller must keep all of them, and the
     * message-ID rows, at least as long as the nickname array that serialize uses as the server
     * count.
     */
    public static String[] incomingNickname()  { return m_astrIncomingNickname;   }
    public static void setIncomingNickname( String str[] )  { m_astrIncomingNickname = str;   }

    public static String[] incomingUsername()  { return m_astrIncomingUsername;   }
    public static void setIncomingUsername( String str[] )  { m_astrIncomingUsername = str;   }

    /**
     * Holds decoded passwords; encoding happens only inside serialize.
     */
    public static String[] incomingPassword()  { return m_astrIncomingPassword;   }
    public static void setIncomingPassword( String str[] )  { m_astrIncomingPassword = str;   }

    public static String[] incomingServerAddress()  { return m_astrIncomingServerAddress;   }
    public static void setIncomingServerAddress( String str[] )  { m_astrIncomingServerAddress = str;   }

    /**
     * Flags per incoming server, parallel to the address and nickname arrays.
     */
    public static boolean[] isIMAP4Server()  { return m_abIsIMAP4Server;   }
    public static void setIsIMAP4Server( boolean bIsIMAP4[] )  { m_abIsIMAP4Server = bIsIMAP4;   }

    /**
     * Delay and size arrays hold text, as initialize stores them.
     */
    public static String[] mailCheckDelay()  { return m_astrMailCheckDelay;   }
    public static void setMailCheckDelay( String str[] )  { m_astrMailCheckDelay = str;   }

    public static String[] maxMessageSize()  { return m_astrMaxMessageSize;   }
    public static void setMaxMessageSize( String str[] )  { m_astrMaxMessageSize = str;   }

    /**
     * Trash period is text; its default in initialize is "10".
     */
    public static String emptyTrashPeriod()  { return m_strEmptyTrashPeriod;   }
    public static void setEmptyTrashPeriod( String str )  { m_strEmptyTrashPeriod = str;   }

    /**
     * Per-server boolean arrays, saved as "true" or "false" under keys with the server index
     * appended.
     */
    public static boolean[] removeMessages()  { return m_abRemoveMessages;   }
    public static void setRemoveMessages( boolean bValue[] )  { m_abRemoveMessages = bValue;   }

    public static boolean[] checkOnStartup()  { return m_abCheckOnStartup;   }
    public static void setCheckOnStartup( boolean bValue[] )  { m_abCheckOnStartup = bValue;   }

    /**
     * Identity strings, saved under RealName, Organization, EmailAddress, ReplyToAddress and
     * Signature.
     */
    public static String realName()  { return m_strRealName;   }
    public static void setRealName( String str )  { m_strRealName = str;   }

    public static String organization()  { return m_strOrganization;   }
    public static void setOrganization( String str )  { m_strOrganization = str;   }

    public static String emailAddress()  { return m_strEmailAddress;   }
    public static void setEmailAddress( String str )  { m_strEmailAddress = str;   }

    public static String replyToAddress()  { return m_strReplyToAddress;   }
    public static void setReplyToAddress( String str )  { m_strReplyToAddress = str;   }

    public static String signature()  { return m_strSignature;   }
    public static void setSignature( String str )  { m_strSignature = str;   }

    /**
     * Browser path, saved under BrowserPath with empty text as the default on load.
     */
    public static String browserPath()  { return m_strBrowserPath;   }
    public static void setBrowserPath( String str )  { m_strBrowserPath = str;   }

    /**
     * Saved under ShowHeaders, not under the method's name.
     */
    public static boolean showHeadersWithMessages()  { return m_bShowHeadersWithMessages;   }
    /**
     * A setter without the set prefix; it overloads the getter above through its boolean argument.
     */
    public static void showHeadersWithMessages( boolean bValue )  { m_bShowHeadersWithMessages = bValue;   }

    /**
     * Saved under SendHTML; initialize defaults it to true.
     */
    public static boolean sendHTMLMessage()  { return m_bSendHTMLMessage;   }
    public static void setSendHTMLMessage( boolean bValue )  { m_bSendHTMLMessage = bValue;   }

    /**
     * Saved under DisplayDebug; initialize defaults it to false.
     */
    public static boolean displayDebugWindow()  { return m_bDisplayDebugWindow;   }
    public static void setDisplayDebugWindow( boolean bValue )  { m_bDisplayDebugWindow = bValue;   }

    /**
     * The buffer must hold one non-null row per server for serialize to walk it.
     */
    public static String[][] messageIdBuffer()  { return m_a2strMessageIdBuf;   }
    public static void setMessageIdBuffer( String str[][] )  { m_a2strMessageIdBuf = str;   }

    /**
     * setFilters accepts any Vector, but serialize casts each element to Filter.
     */
    public static Vector filters() {return m_vFilters;}
    public static void setFilters( Vector v){m_vFilters = v;}
}
