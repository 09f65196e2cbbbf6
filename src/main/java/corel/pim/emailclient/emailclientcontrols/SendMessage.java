/*
 * Acts as the SmtpMailI callback for SendMail: it supplies the trimmed SMTP server address,
 * forwards status text to EStorage.parent and handles the result. Each send method stores the
 * message in newMessage and starts a new SendMail thread, so complete() runs on that thread. On
 * success the sent message is passed to FilterEngine.applyFilter. On failure it is filed under
 * EStorage.m_strRealName and "Queued mail", and an error box is shown. Either way, the parent is
 * shut down when inOffice() is true.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.pim.common.ui.PIMDialog;
import corel.pim.emailclient.interfaces.Message;
import corel.pim.emailclient.interfaces.SmtpMailI;

import java.util.Vector;

public class SendMessage implements SmtpMailI {
    Message oldMessage;
    Message newMessage;

    public SendMessage() {
    }

    public String serverName() {
        return EStorage.m_strSMTPServerAddress.trim ();
    }

    public void statusUpdate(String s) {
        EStorage.parent.statusUpdate (s);
    }

    public void complete(boolean success) {
        if (success) {
            FilterEngine.applyFilter(
                0,
                newMessage,
                false,
                false);
        } else {
            Vector path = new Vector(1, 1);
            path.addElement(EStorage.m_strRealName);
            path.addElement("Queued mail");
            EStorage.m_MessageContainer.addMessage (newMessage, path, false);
            PIMDialog.messageBox(
                "Error",
                "Error sending message.  It has been saved in QUEUED MAIL",
                null,
                EStorage.parent.getFrame (),
                null);
        }

        if (EStorage.parent.inOffice() == true)
            EStorage.parent.shutDown ();

    }

    public void sendMessage(Message msg) {
        newMessage = msg;
        oldMessage = null;
        new SendMail(this, msg).start();
    }

    public void sendRepliedMessage(Message oldMsg, Message newMsg) {
        oldMessage = oldMsg;
        newMessage = newMsg;
        new SendMail(this, newMessage).start();
    }

    public void resentMessage(Message msg, String destination) {
        newMessage = msg;
        oldMessage = null;
        // The new destination replaces To, and the header is rebuilt so that the resent message
        // carries it.
        newMessage.setTo (destination);
        newMessage.resetMailHeader ();
        new SendMail(this, newMessage).start();
    }

}
