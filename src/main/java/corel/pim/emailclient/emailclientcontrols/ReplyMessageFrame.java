/*
 * Builds a reply to an existing message by filling SendMessageFrame's hooks from the message being
 * answered. The title and subject get the reply prefix in front of the old subject, and the
 * priority is copied. The quoted body is added only when bit 4 of m_nType is set. Recipients start
 * with the old sender. With bit 0x40 set, the old Cc list follows, minus the text of the old
 * message's Bc field. The old To list is added when EStorage.m_bIncludeSelfInReply is true. A sent
 * reply marks the old message as replied in the message container.
 */
package corel.pim.emailclient.emailclientcontrols;

public class ReplyMessageFrame extends SendMessageFrame {

    public ReplyMessageFrame(EmailClientContainer p) {
        super(p);
    }

    void setTitle() {
        setTitle("Subject: " + EStorage.m_strMessageReplySubjPrefix + oldMessage.subject());
    }

    void initSubject() {
        m_tSubject.setText(EStorage.m_strMessageReplySubjPrefix + oldMessage.subject());
    }

    void initAttachments() {
    }

    void initPriority() {
        setPriority(oldMessage.priority());
    }

    void setText() {
        if ((m_nType & 4) == 4) {
            m_Text.setText(">>> " + oldMessage.from() + " wrote on " + oldMessage.date() + "\r\n");
            addOldMessageBody();
        }
    }

    void initRecipients(String szBc) {
        // The original sender is always added first.
        peoplePanel.addToTo(oldMessage.from());
        if ((m_nType & 0x40) == 64) {
            String ccs = new String();
            if (oldMessage.cc().length() > 0) {
                ccs = oldMessage.cc();
            }
            peoplePanel.addToTo(parseOutOurName(ccs));
        }
        if (EStorage.m_bIncludeSelfInReply == true) {
            peoplePanel.addToTo(oldMessage.to());
        }
    }

    void setReplyTo() {
    }

    void messageSent() {
        EStorage.m_MessageContainer.messageRepliedTo(oldMessage.localID());
    }

    void messageSaved() {
    }

    /**
     * Removes the first case-insensitive occurrence of the old Bc text from a comma-separated
     * list, together with one separator; an empty Bc leaves the list as it is. For "a@x, me@y,
     * b@z" with Bc "me@y", o is 5 and the comma before it is at 3, so the result is "a@x, b@z".
     */
    private String parseOutOurName(String oldcc) {
        String cc = oldcc;
        int o = cc.toUpperCase().indexOf(oldMessage.bc().toUpperCase());
        if (o != -1 && oldMessage.bc().length() > 0) {
            if (cc.indexOf(',', o) != -1) {
                // {{ more than 1 entry
                if (o > 0 && cc.substring(0, o).lastIndexOf(",") != -1) {
                    int start = cc.substring(0, o).lastIndexOf(",");
                    // The leading comma is kept out and the trailing one is kept, so a middle
                    // entry leaves exactly one separator.
                    cc = cc.substring(0, start) + cc.substring(cc.indexOf(',', o));
                } else {
                    // First entry: everything up to and including the next comma is dropped, so
                    // "me@y, b@z" becomes " b@z" with its leading space kept.
                    cc = cc.substring(cc.indexOf(',', o) + 1);

                }
            } else if (o > 0 && cc.substring(0, o).lastIndexOf(",") != -1) {
                // {{ last entry in list
                int start = cc.substring(0, o).lastIndexOf(",");
                cc = cc.substring(0, start);
            } else {
                // {{ only entry
                cc = "";
            }
        }
        return cc;
    }

}
