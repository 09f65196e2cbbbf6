package corel.pim.emailclient.emailclientcontrols;

import corel.af.ui.AccessKeyPanel;
import corel.pim.common.htmleditor.editorcontrol.EditorView;
import corel.pim.common.ui.IPIMDialog;
import corel.pim.common.ui.PIMDialog;

import java.awt.BorderLayout;
import java.awt.Button;

/**
 * Modal dialog for first-run account setup: it fills the fields from EStorage, checks them on OK,
 * and writes back a single incoming account.
 */
class InitialSetupFrame extends PIMDialog implements IPIMDialog
{
    InitialSetupPanel m_pMainPanel = new InitialSetupPanel();
    AccessKeyPanel m_pButtonPanel = new AccessKeyPanel();
    EditorView m_pMessagePanel = new EditorView();
    EmailClientContainer parent;
    Button m_bOK;
    IPIMDialog m_MyCallback;

    //*****************************************************************************
    //------------------------------ CONSTRUCTOR ----------------------------------
    //*****************************************************************************
    /**
    * @param <code>parent</code> EmailClientContainer is the parent or container
    */

    InitialSetupFrame(EmailClientContainer parent)
    {
        this(null, parent);
    } // end constructor


    //*****************************************************************************
    //------------------------------ CONSTRUCTOR ----------------------------------
    //*****************************************************************************
    /**
    *@param <code>IPIMDialog</code> dialogCallBack which is an interface used for
    * callbacks<br>
    * @param <code>parent</code> EmailClientContainer is the parent or container
    */
    InitialSetupFrame(IPIMDialog dialogCallBack, EmailClientContainer parent)
    {
        // The owner frame comes from EStorage.parent, not the parent argument. So EStorage.parent
        // must already be set before this dialog is built.
        super("Corel Office for Java Email Client", // title
            null,           // icon
            EStorage.parent.getFrame(), // parent
            null,           // id
            null,           // hid
            true);          // modal

        // The dialog handles its own button clicks. The caller's callback is kept apart in
        // m_MyCallback and is only forwarded a successful OK.
        callback = this;

        m_MyCallback = dialogCallBack;

        this.parent = parent;

        // The welcome text goes into the empty message area reserved at the top of
        // InitialSetupPanel. BorderLayout here lets the editor fill that area.
        m_pMainPanel.m_pMessagePanel.setLayout(new BorderLayout());
        m_pMainPanel.m_pMessagePanel.add("Center",m_pMessagePanel);

        m_pMessagePanel.setEditable(false);

        m_pMessagePanel.setBackground(EStorage.m_cPanelBackground);
        setBackground(EStorage.m_cPanelBackground);
        m_pMainPanel.setBackground(EStorage.m_cPanelBackground);
        m_pMainPanel.m_tPassword.setEchoCharacter('*');

        m_pMessagePanel.setHTML(constEmailClient.m_strHTMLWelcomeMessage);

        // Runs after the welcome message is set and before the panel is added, so the fields
        // already hold stored values when first shown.
        initData();

        m_pMainPanel.setFont(constEmailClient.m_fDialog);
        main.add("Center", m_pMainPanel);

        // Button ids 4, 1 and 7 are the same ids dialogAction tests for OK, Cancel and Help.
        addDefaultButton(4);
        addDefaultButton(1);
        addDefaultButton(7);
    }

    //*****************************************************************************
    //----------------------------- INIT DATA -------------------------------------
    //*****************************************************************************
    /**
    *  Initializes all the screen controls<br>
    */
    void initData()
    {
        m_pMainPanel.m_tRealName.setText(EStorage.m_strRealName);
        m_pMainPanel.m_tOrganization.setText(EStorage.m_strOrganization);
        m_pMainPanel.m_tEmailAddress.setText(EStorage.m_strEmailAddress);
        m_pMainPanel.m_tSMTPServer.setText(EStorage.m_strSMTPServerAddress);

        if (EStorage.m_astrIncomingNickname.length > 0)
        {
            // Only entry 0 is read. The radio follows the stored IMAP flag, so POP3 is chosen when
            // the account is not IMAP.
            m_pMainPanel.m_cbPOP3.setState(EStorage.m_abIsIMAP4Server[0] == false);
            m_pMainPanel.m_tPOP3Address.setText(EStorage.m_astrIncomingServerAddress[0]);
            m_pMainPanel.m_tUsername.setText(EStorage.m_astrIncomingUsername[0]);
            m_pMainPanel.m_tPassword.setText(EStorage.m_astrIncomingPassword[0]);
        }
        else
        {
            // With no stored account, POP3 is the default choice and the server, username and
            // password fields stay blank.
            m_pMainPanel.m_cbPOP3.setState(true);
            m_pMainPanel.m_cbIMAP4.setState(false);
        }
    } // end initData

    //*****************************************************************************
    //-------------------------------- dialogAction ----------------------------------
    //*****************************************************************************
    /**
     * This function handles all matters relating to button clicks, in this case
     * it's only OK Cancel and Help
     * @param <code>PIMDialog</code> dialog
     * @param <code>Object</code> dialogInfo
     * @param <code>String</code> text
     * @param <code>int</code> button
     *
     */
    public boolean dialogAction(PIMDialog dialog, Object dialogInfo, String text, int button)
    {
        // help
        if (button == 7)
        {
            // Help returns false, so the dialog stays open.
            EStorage.parent.invokeHelp("help/email/dialogs/emd00012.htm");
            return false;
        }

        // OK
        if (button == 4)
        {
            // If the data is not valid, the dialog stays open and shows the warning text instead.
            // Nothing is saved and the callback is not told.
            if (dataOK() == true)
            {
                saveData();
                // With a callback, its result decides whether the dialog closes. Without one, a
                // valid OK always closes it.
                if (m_MyCallback != null)
                    return m_MyCallback.dialogAction(dialog, dialogInfo, text, button);
                else
                    return true;
            }
            else
            {
                displayInvalidData();
                return false;
            }
        }

        // cancel
        if (button == 1)
        {
            // Cancel closes without saving anything.
            return true;
        }
        return false;
    }  // end dialogAction

    //*****************************************************************************
    //------------------------------- SAVE DATA -----------------------------------
    //*****************************************************************************
    /**
    * Saves all the data to the internal storage<br>
    * if the account has never been initialized before <br>
    * this function uses a create mailbox <br>
    * otherwise function replaces the original server infromation with the new one
    */
    void saveData()
    {
        // The nickname is username@ plus the server text up to its first dot. For example, "bob"
        // and "mail.example.com" give "bob@mail". If there is no dot, or the text starts with a
        // dot, the whole server text is used.
        StringBuffer strEMailAddrSplit = new StringBuffer();
        int iCreateAccount = 0; // 0 -> modify existing account, 1 -> create new account


        // only uses the part of the server name before the first dot to
        // distinguish between mailboxes
        if (m_pMainPanel.m_tPOP3Address.getText().indexOf(".") <= 0)
            strEMailAddrSplit.insert(0, m_pMainPanel.m_tUsername.getText() + "@" + m_pMainPanel.m_tPOP3Address.getText());
        else
            strEMailAddrSplit.insert(0, m_pMainPanel.m_tUsername.getText() + "@" +
                m_pMainPanel.m_tPOP3Address.getText().substring(0, m_pMainPanel.m_tPOP3Address.getText().indexOf(".")));

        // if they have no incoming account
        if (EStorage.m_astrIncomingNickname.length == 0)
            iCreateAccount = 1;

        //if they've never initialized the incoming account
        if (iCreateAccount == 1)
        {
            // The base flag is 4. IMAP adds 0x104, giving 0x104, because bit 4 is already set.
            int iFlags = 4;
            if (m_pMainPanel.m_cbIMAP4.getState() == true)
                iFlags |= 0x104;

            // The mailbox is named with the realname already in EStorage, not the one typed into
            // the dialog.
            parent.createMailbox(strEMailAddrSplit.toString(), EStorage.m_strRealName, iFlags);

            // make single element arrays for the new data
            EStorage.m_astrIncomingNickname = new String[1];
            // Each per-account array is replaced by a fresh one-element array, so indexes stay
            // matched across arrays. Any entries that existed before are dropped.
            EStorage.m_astrIncomingServerAddress = new String[1];
            EStorage.m_astrIncomingUsername = new String[1];
            EStorage.m_astrIncomingPassword = new String[1];
            EStorage.m_astrMailCheckDelay= new String[1];
            EStorage.m_astrMaxMessageSize= new String[1];
            EStorage.m_abRemoveMessages = new boolean[1];
            EStorage.m_abCheckOnStartup = new boolean[1];
            EStorage.m_abIsIMAP4Server = new boolean[1];
        } // end if (iCreateAccount == 1)
        else
        {
            // this is an old incoming account, so they don't have to create a mailbox in the
            // email client panel
            parent.renameServer(EStorage.m_astrIncomingNickname[0],strEMailAddrSplit.toString());
        } // end else


        // Only the real name change is passed to renameServer. The new name is not written back to
        // EStorage.m_strRealName here.
        if(EStorage.m_strRealName.equals(m_pMainPanel.m_tRealName.getText()) == false)
            parent.renameServer(EStorage.m_strRealName,m_pMainPanel.m_tRealName.getText());

            // set the main email data
        EStorage.m_strOrganization = m_pMainPanel.m_tOrganization.getText();
        EStorage.m_strEmailAddress = m_pMainPanel.m_tEmailAddress.getText();
        EStorage.m_strSMTPServerAddress = m_pMainPanel.m_tSMTPServer.getText();



        // set my new or edited incoming mail account, the array
        // size is always just one here
        EStorage.m_astrIncomingNickname[0] = strEMailAddrSplit.toString();

        // Only slot 0 is written. The check delay, maximum size, remove and startup options are
        // reset to 0/false on every save.
        EStorage.m_astrIncomingServerAddress[0] = m_pMainPanel.m_tPOP3Address.getText();
        EStorage.m_astrIncomingUsername[0] = m_pMainPanel.m_tUsername.getText();
        EStorage.m_astrIncomingPassword[0] = m_pMainPanel.m_tPassword.getText();
        EStorage.m_abIsIMAP4Server[0] = m_pMainPanel.m_cbIMAP4.getState();
        EStorage.m_astrMailCheckDelay[0] = "0";
        EStorage.m_astrMaxMessageSize[0] = "0";

        EStorage.m_abRemoveMessages[0] = false;
        EStorage.m_abCheckOnStartup[0] = false;


        if (iCreateAccount == 1)
        {
            // Order matters here: the new server is added before initComponents and
            // verifyServerTypes. If there is no mail engine, this refresh is skipped.
            if (parent.m_MailEngine != null)
            {
                parent.m_MailEngine.addNewServer();
                parent.initComponents();
                parent.m_MailEngine.verifyServerTypes();

            }

            // one account
            EStorage.m_a2strMessageIdBuf = new String[1][];
            // with no messages
            EStorage.m_a2strMessageIdBuf[0] = new String[0]; // message buffer
        }
        else
        {
            if (parent.m_MailEngine != null)
            {
                // An existing account gets no addNewServer. The components are just rebuilt and
                // the server types checked again.
                parent.initComponents();
                parent.m_MailEngine.verifyServerTypes();

            }
        }
    } // end saveData

    //*****************************************************************************
    //--------------------------------- dataOK ---------------------------------
    //*****************************************************************************
    /**
    * Checks and ensures that all fields containing data are get filled in <br>
    * @returns - true if all fields are filled in and false otherwise
    */
    boolean dataOK()
    {
        // Organization and SMTP server may be left empty. Whitespace-only text counts as filled.
        if (m_pMainPanel.m_tPOP3Address.getText().length() == 0 ||
            m_pMainPanel.m_tUsername.getText().length() == 0 ||
            m_pMainPanel.m_tPassword.getText().length() == 0 ||
            m_pMainPanel.m_tRealName.getText().length() == 0 ||
            m_pMainPanel.m_tEmailAddress.getText().length() == 0)
            return false;

        return true;
    } // end dataOK

    //*****************************************************************************
    //----------------------  displayInvalidData ------------------------------------
    //*****************************************************************************
    /**
    * Set the data to be displayed on the warning panel<br>
    * used when required fields are missing
    */
    void displayInvalidData()
    {
        m_pMessagePanel.setHTML(constEmailClient.m_strHTMLInvalidFieldsMessage);
    } // end displayInvalidData

} // end class
