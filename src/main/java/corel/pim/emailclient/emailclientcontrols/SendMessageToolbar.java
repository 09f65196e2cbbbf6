/*
 * Toolbar for the compose window, with six buttons added in the order Send, Cancel, Print, Save,
 * Attachments, Help. action() routes each button to the owning SendMessageFrame: Save files a
 * draft, Cancel closes the window, and the others call the matching frame method.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.pim.common.ui.ImageButton;

import java.awt.Event;

class SendMessageToolbar extends MessageToolbar {

    ImageButton m_bSend,
            m_bCancel,
            m_bPrint,
            m_bSave,
            m_bAttachments,
            m_bHelp;
    SendMessageFrame m_parent;

    SendMessageToolbar(SendMessageFrame p) {
        super();
        m_parent = p;
        init();
    }

    public void addButtons() {

        m_bSend = createButton("Send");
        m_bCancel = createButton("Cancel");
        m_bPrint = createButton("Print");
        m_bSave = createButton("Save");
        m_bAttachments = createButton("Attachments");
        m_bHelp = createButton("Help");

        addButton(m_bSend);
        addButton(m_bCancel);
        addButton(m_bPrint);
        addButton(m_bSave);
        addButton(m_bAttachments);
        addButton(m_bHelp);

    }

    public boolean action(Event evt, Object arg) {
        // Send calls sendMail, which runs verifyOkToSend before anything is sent.
        if (evt.target == m_bSend) {
            m_parent.sendMail();
            return true;
        }
        else if (evt.target == m_bSave) {
            m_parent.saveMessage();
            return true;
        } else if (evt.target == m_bCancel) {
            m_parent.shutDown();
            return true;
        } else if (evt.target == m_bAttachments) {
            m_parent.addAttachment();
            return true;
        } else if (evt.target == m_bPrint) {
            m_parent.print();
            return true;
        } else if (evt.target == m_bHelp) {
            m_parent.showHelp();
            return true;
        }
        // Events from other targets return false, so AWT passes them on to the containers.
        return false;
    }
}
