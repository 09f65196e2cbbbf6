/*
 * Base window for composing mail; subclasses such as ReplyMessageFrame fill in the abstract hooks.
 * init() stores the type and the message being answered, then calls the hooks in a fixed order.
 * Sending checks the To field and the subject, builds a Message with the optional signature and
 * hands it to a SendMessage thread. The window then closes without waiting, and a failed send is
 * queued by SendMessage. Saving builds the message without the signature and files it under
 * Drafts. Addresses come from the typed field with the To/Cc/Bc buttons or from the address book
 * dialog.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.pim.address.DlgGetSelection;
import corel.pim.common.interfaces.IDlgGetAddressSelection;
import corel.pim.common.time.Date;
import corel.pim.common.ui.IPIMDialog;
import corel.pim.common.ui.ImageButton;
import corel.pim.common.ui.PIMDialog;
import corel.pim.common.util.CAddressDataUnit;
import corel.pim.emailclient.interfaces.AttachmentStructure;
import corel.pim.emailclient.interfaces.Message;

import java.awt.Event;
import java.util.Vector;

public abstract class SendMessageFrame extends MessageFrame implements
        IDlgGetAddressSelection, IPIMDialog {

    SendMessageToolbar m_pToolbarPanel;

    abstract void setTitle();

    abstract void initRecipients(String to);

    abstract void initSubject();

    abstract void setText();

    abstract void setReplyTo();

    abstract void initAttachments();

    abstract void messageSent();

    abstract void messageSaved();

    abstract void initPriority();

    /**
     * The body is made editable, and the signature box is set from the stored signature before any
     * message data is loaded.
     */
    public SendMessageFrame(EmailClientContainer p) {
        super(p);
        m_Text.setEditable(true);
        initSignature();
        m_piOpen.greyed = true;
        m_piEdit.greyed = true;
        m_piInfo.greyed = true;
    }

    /**
     * m_nType and oldMessage are set before any hook runs, because the reply hooks read both. txt
     * is passed only to initRecipients.
     */
    public void init(int type, Message msg, String txt) {
        m_nType = type;
        oldMessage = msg;
        setTitle();
        initRecipients(txt);
        initSubject();
        initPriority();
        setText();
        setReplyTo();
        initAttachments();
    }

    void initSignature() {
        if (EStorage.m_strSignature.length() > 0) {
            m_cbSignature.setState(true);
        } else {
            m_cbSignature.setState(false);
        }
    }

    /**
     * The new toolbar is kept in m_pToolbarPanel, and its buttons call back into this frame.
     */
    MessageToolbar getToolbar() {
        m_pToolbarPanel = new SendMessageToolbar(this);
        return m_pToolbarPanel;
    }

    /**
     * To must be non-empty and contain an "@" somewhere, so "bob" fails and "bob@x" passes; after
     * that, an empty subject fails. Each failure shows its dialog ID (15 or 23) and returns false.
     */
    boolean verifyOkToSend() {

        if ((peoplePanel.getTo().length() == 0)
                || (peoplePanel.getTo().indexOf("@", 0) == -1)) {
            showErrorDialog(15);
            return false;
        }

        if (subject().length() == 0) {
            showErrorDialog(23);
            return false;
        }
        return true;
    }

    void showErrorDialog(int dialogID) {
        new ForwardDialog(this, this, dialogID).showCentered();
    }

    /*****************************************************************************
     * Implements IPimDialog
     * 
     *************************************************************************************************************************/
    public boolean dialogAction(PIMDialog p, Object txt, String dlgString,
            int id) {
        // txt carries the dialog ID that was given to showErrorDialog. For id 4 or 6, the
        // missing-subject dialog (23) sends anyway, while the To dialog (15) is only consumed. For
        // id 3 or 1, both dialogs are consumed without sending. Everything else goes to
        // MessageFrame.
        if (p instanceof ForwardDialog) {
            if (id == 7) {
                switch (((Integer) txt).intValue()) {
                }
            }
            if ((id == 4) || (id == 6)) {
              switch (((Integer) txt).intValue()) {
                case 15:
                    return true;
                case 23:
                    sendMailNow();
                    return true;
              }
            }
            if ((id == 3) || (id == 1)) {
                switch (((Integer) txt).intValue()) {
                case 15:
                    return true;
                case 23:
                    return true;
                }
            }
        }
        return super.dialogAction(p, txt, dlgString, id);
    }

    void sendMail() {
        if (verifyOkToSend()) {
            sendMailNow();
        }

    }

    void sendMailNow() {
        // The signature is included here, unlike in saveMessage.
        Message sendMsg = createMessage(true);
        SendMessage emailSender = new SendMessage();

        emailSender.sendMessage(sendMsg); // Sending happens in separate thread
        // The subclass hook runs before the window closes. For a reply, it marks the old message
        // as replied whether or not the SMTP exchange later succeeds.
        messageSent();
        if (oldRecordId != null) {
            EStorage.m_MessageContainer.messageRepliedTo(oldRecordId);
            EStorage.m_MessageContainer.messageRead(oldRecordId);
        }
        sendMail = true;
        if (m_parent != null)
            m_parent.updateMessageList();
        shutDown(); // close this window
    }

    void saveMessage() {
        // Drafts are built without the signature and filed in the message container under
        // EStorage.m_strRealName and "Drafts".
        Message message = createMessage(false);

        messageSaved();
        Vector path = new Vector(1, 1);
        path.addElement(EStorage.m_strRealName);
        path.addElement("Drafts");
        EStorage.m_MessageContainer.addMessage(message, path, false);
        if (m_parent != null)
            m_parent.updateMessageList();
        shutDown(); // close this window
    }

    private Message createMessage(boolean includesig) {

        String regular = m_Text.getText();
        String html = m_Text.getHTML();

        // The signature is added after a CRLF to both the plain and the HTML text, but only when
        // the box is checked and the caller asks for it.
        if (m_cbSignature.getState() && includesig) {
            regular = m_Text.getText() + "\r\n" + EStorage.m_strSignature;
            html = html + "\r\n" + EStorage.m_strSignature;
        }

        return (new Message(
                EStorage.m_bSendHTMLMessage,
                peoplePanel.getTo(),
                from(),
                peoplePanel.getBc(),
                peoplePanel.getCc(),
                m_tSubject.getText(),
                getPriority(),
                getReplyTo(),
                regular,
                html,
                attachmentVector,
                false,
                isAppointment));
    }

    String printMessage() {
        Message msg = createMessage(true);
        return msg.printMessage();
    }

    private String to() {
        return peoplePanel.getTo();
    }

    private String cc() {
        return peoplePanel.getCc();
    }

    private String bc() {
        return peoplePanel.getBc();
    }

    /**
     * Produces "Name <address>", from which SendMail takes the bracketed address for MAIL FROM.
     */
    private String from() {
        return EStorage.m_strRealName + " <" + EStorage.m_strEmailAddress + ">";
    }

    private String replyTo() {
        return getReplyTo();
    }

    private String subject() {
        Date d = new Date();
        return m_tSubject.getText();
    }

    /**
     * Logs the count and each attachment's file name through EDebug, then returns attachmentVector
     * itself.
     */
    private Vector attachments() {
        EDebug.printdbg("Total Files " + attachmentVector.size());
        for (int h = 0; h < attachmentVector.size(); h++) {
            AttachmentStructure Attachment = (AttachmentStructure) attachmentVector.elementAt(h);
            EDebug.printdbg("File NAme " + h + "  " + Attachment.getFileName());
        }
        return attachmentVector;
    }

    public void show() {
        super.show();
        // Focus goes to m_tFrom, the field from which the To, Cc and Bc buttons take a typed
        // address.
        m_tFrom.requestFocus();
    }

    public boolean handleEvent(Event evt) {
        if (evt.target instanceof ImageButton) {
            if (evt.id == Event.ACTION_EVENT) {
                // Each button moves the typed text into its list and clears the field. An empty
                // field adds nothing, but the click is still consumed.
                if (evt.target == m_bTo) {
                    if (m_tFrom.getText().length() > 0) {
                        addToTo(m_tFrom.getText());
                        m_tFrom.setText("");
                    }
                    return true;
                } else if (evt.target == m_bCc) {
                    if (m_tFrom.getText().length() > 0) {
                        addToCc(m_tFrom.getText());
                        m_tFrom.setText("");
                    }
                    return true;
                } else if (evt.target == m_bBc) {
                    if (m_tFrom.getText().length() > 0) {
                        addToBc(m_tFrom.getText());
                        m_tFrom.setText("");
                    }
                    return true;
                } else if (evt.target == m_bAddress) {
                    addressBook();
                    return true;
                }
            }
        }
        return super.handleEvent(evt);
    }

    public void addressBook() {
        new DlgGetSelection(this, EStorage.parent, true).showCentered();
    }

    /**
     * On OK, a single entry becomes "First Last <email>" and a group member adds its group name.
     * Usage type 256, 512 or 1024 selects To, Cc or Bc, and any other value is skipped. HELP opens
     * the help page and returns false; any other button returns true.
     */
    public boolean GetAddressSelection(Vector Selection, String Button) {
        if (Button.equalsIgnoreCase("OK")) {
            String buf = null;
            for (int i = 0; i < Selection.size(); i++) {
                CAddressDataUnit au = (CAddressDataUnit) Selection.elementAt(i);
                if (au.GetMemberType() != 1) {
                    buf = au.GetFirstName() + " " + au.GetLastName() + " <"
                            + au.GetEmail() + ">";
                    if (au.GetUsageType() == 256) {
                        addToTo(buf);
                    } else if (au.GetUsageType() == 512) {
                        addToCc(buf);
                    } else if (au.GetUsageType() == 1024) {
                        addToBc(buf);
                    }
                } else { // ** GROUP_MEMBER
                    String groupName = au.GetGroupName();
                    if (au.GetUsageType() == 256) {
                        addToGroup(groupName);
                    } else if (au.GetUsageType() == 512) {
                        addCcGroup(groupName);
                    } else if (au.GetUsageType() == 1024) {
                        addBcGroup(groupName);
                    }
                }

            }
            return true;
        } else if (Button.equalsIgnoreCase("HELP")) {
            String helpFileName = "help/email/dialogs/emd00001.htm";
            EStorage.parent.invokeHelp(helpFileName);
            return false;
        }
        return true;
    }

}
