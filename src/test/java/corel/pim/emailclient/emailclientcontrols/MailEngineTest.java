package corel.pim.emailclient.emailclientcontrols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.Table;
import corel.pim.common.interfaces.DefaultDatabase;
import corel.pim.emailclient.EmailClient;
import corel.pim.emailclient.interfaces.AttachmentStructure;
import corel.pim.emailclient.interfaces.Base64;
import corel.pim.emailclient.interfaces.Message;
import corel.pim.emailclient.interfaces.SmtpMailI;
import corel.pim.pcpim.AppFrame;
import corel.pim.pcpim.DefaultDBMinMem;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.util.Enumeration;
import java.util.Vector;

import org.junit.Test;

/**
 * Needs the mail servers of .ci/services/mail.sh: SMTP, POP3 and IMAP on localhost, user pimtest.
 */
public class MailEngineTest
{
    private DefaultDBMinMem db;

    /** The PIM's frame, not shown, with the test's database. */
    private AppFrame frame()
    {
        return new AppFrame()
        {
            public DefaultDatabase getDatabase()
            {
                return db;
            }
        };
    }

    private EmailClient startEmail(boolean imap)
    {
        db.setProfileString("Email", "IsIMAP4Server0", String.valueOf(imap));
        EmailClient email = new EmailClient();
        email.setParent(frame());
        email.initData();
        email.getMailEngine().init();
        return email;
    }

    private Record last;

    /** Messages with the subject in the folder at path, after waiting up to ten seconds for them. */
    private int countIn(Vector path, String subject, int expected) throws Exception
    {
        Table messages = db.table("Mail Messages");
        int count = 0;
        for (int wait = 0; wait < 100; wait++)
        {
            count = 0;
            Record folder = EStorage.m_MessageContainer.locateMailbox(path);
            if (folder != null)
                for (Enumeration e = db.relation("Mail Folder Messages").rightElements(folder); e.hasMoreElements();)
                {
                    Record r = (Record) e.nextElement();
                    if (r.getData(messages.column("Subject")).toString().equals(subject))
                    {
                        count++;
                        last = r;
                    }
                }
            if (count >= expected)
                break;
            Thread.sleep(100);
        }
        return count;
    }

    private static Vector path(String a, String b, String c)
    {
        Vector v = new Vector();
        v.addElement(a);
        v.addElement(b);
        if (c != null)
            v.addElement(c);
        return v;
    }

    /** Email: sent by SMTP with an attachment, received by POP3 through an incoming rule and by IMAP into the server's inbox. */
    @Test
    public void sendAndReceive() throws Exception
    {
        File file = File.createTempFile("corelpim", ".coj");
        file.delete();
        db = DefaultDBMinMem.create(file.getPath());
        try
        {
            String subject = "pim test " + System.currentTimeMillis();
            String[][] settings = {
                { "RealName", "Pim Tester" }, { "EmailAddress", "pimtest@localhost" },
                { "SMTPServer", "localhost" }, { "POP3Port", "110" }, { "IMAP4Port", "143" },
                { "Number of servers", "1" }, { "IncomingNickname0", "pimtest@localhost" },
                { "IncomingServer0", "localhost" }, { "IncomingUsername0", "pimtest" },
                { "IncomingPassword0", Base64.encodeBase64("pimtest".getBytes()) },
                // a rule: incoming mail with this subject moves to Drafts
                { "NumFilters", "1" }, { "Filter name0", "test rule" },
                { "NumActions0", "1" }, { "ActionID0 0", "0" }, { "ParamLength0 0", "2" },
                { "Param0 0 0", "Pim Tester" }, { "Param0 0 1", "Drafts" },
                { "NumFields0", "1" }, { "Field0 0", "Subject" }, { "Logic0 0", "Contains" },
                { "Content0 0", subject } };
            for (int i = 0; i < settings.length; i++)
                db.setProfileString("Email", settings[i][0], settings[i][1]);

            startEmail(false);
            ByteArrayOutputStream note = new ByteArrayOutputStream();
            note.write("attached note".getBytes());
            Vector attachments = new Vector();
            attachments.addElement(new AttachmentStructure(note, "note.txt"));
            Message msg = new Message(false, "Pim Tester <pimtest@localhost>", "Pim Tester <pimtest@localhost>", "", "",
                                      subject, 3, "", "Hello from the test", "", attachments, false, false);
            new SendMessage().sendMessage(msg);
            assertEquals(1, countIn(path("Pim Tester", "Sent mail", null), subject, 1));

            // POP3: the rule files it in Drafts
            for (int wait = 0; wait < 50 && countIn(path("Pim Tester", "Drafts", null), subject, 0) == 0; wait++)
            {
                EStorage.parent.getMailEngine().checkNewMailOnServer(0);
                Thread.sleep(200);
            }
            assertEquals(1, countIn(path("Pim Tester", "Drafts", null), subject, 1));
            Message received = EStorage.m_MessageContainer.getMessage(new Long(last.recordID().toLong()));
            assertEquals(1, received.numberOfAttachments());
            assertEquals("attached note", ((AttachmentStructure) received.attachments().elementAt(0)).getTextData().trim());

            // IMAP: the server's folders appear under the account, reported once (not again by
            // each Get mail, nor by a return to Email), the message in its INBOX
            final Vector reports = new Vector();
            db.setProfileString("Email", "IsIMAP4Server0", "true");
            EmailClient imap = new EmailClient()
            {
                public void synchronizeFolders(Vector vFolders, Vector vFolderInfo, int nAccount)
                {
                    reports.addElement(vFolders);
                    super.synchronizeFolders(vFolders, vFolderInfo, nAccount);
                }
            };
            imap.setParent(frame());
            imap.initData();
            imap.getMailEngine().init();
            imap.getMailEngine().checkNewMailOnServer(0);
            imap.getMailEngine().checkNewMailOnServer(0);
            imap.getMailEngine().init();                   // EmailClient.start, back from the Address Book
            for (int wait = 0; wait < 20 && reports.size() == 1; wait++)
                Thread.sleep(100);
            assertEquals(1, reports.size());
            assertTrue(countIn(path("Pim Tester", "pimtest@localhost", "INBOX"), subject, 1) >= 1);
            imap.getMailEngine().shutDown();
        }
        finally
        {
            db.save();
            file.delete();
        }
    }

    /** A file picked from another folder, no comment typed: its part holds the file and no description line. */
    @Test
    public void attachmentFromAnotherFolder() throws Exception
    {
        File dir = File.createTempFile("attach", "");
        dir.delete();
        dir.mkdir();
        File att = new File(dir, "att.txt");
        FileOutputStream out = new FileOutputStream(att);
        out.write("line one".getBytes());
        out.close();
        AttachmentInfoPanel panel = new AttachmentInfoPanel(AttachmentInfoPanel.NEW);
        panel.setAttachment(new AttachmentStructure("att.txt", dir.getPath() + File.separator, ""));
        Vector attachments = new Vector();
        attachments.addElement(panel.getAttachment());      // the dialog's OK
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        new Message(false, "pimtest@localhost", "pimtest@localhost", "", "", "att", 3, "", "text", "", attachments, false, false)
            .sendMessageBody(new PrintStream(body));
        att.delete();
        dir.delete();
        String part = body.toString("ISO-8859-1");
        part = part.substring(part.indexOf("name=att.txt"));
        assertTrue(part, part.indexOf("Content-Description") < 0 && part.indexOf("line one") > 0);
    }

    /** SendMail connects to the SMTPPort setting: a port with no server fails, where port 25 would answer. */
    @Test
    public void sendUsesSmtpPortSetting() throws Exception
    {
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        final StringBuffer status = new StringBuffer();
        SmtpMailI user = new SmtpMailI()
        {
            public String serverName() { return "localhost"; }
            public void statusUpdate(String info) { status.setLength(0); status.append(info); }
            public void complete(boolean ok) {}
        };
        int old = EStorage.SMTPPort();
        EStorage.setSMTPPort(port);
        try
        {
            new SendMail(user, new Message(false, "pimtest@localhost", "pimtest@localhost", "", "", "port", 3, "", "", "", new Vector(), false, false)).send();
        }
        finally
        {
            EStorage.setSMTPPort(old);
        }
        assertTrue(status.toString(), status.toString().startsWith("Connection failed"));
    }

    /** Reply puts the sender in To once; Cancel on an office send window shuts the client down; a closed view may lose focus. */
    @Test
    public void replyAndCancel() throws Exception
    {
        File file = File.createTempFile("corelpim", ".coj");
        file.delete();
        db = DefaultDBMinMem.create(file.getPath());
        EmailClient email = new EmailClient(null, true);
        email.setParent(frame());
        email.initData();
        email.sendMessage(null, "doc.txt", null);
        MessageFrame send = null;
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++)
            if (frames[i] instanceof NewMessageFrame && frames[i].isShowing())
                send = (MessageFrame) frames[i];

        ReplyMessageFrame reply = new ReplyMessageFrame(send.m_parent);
        reply.init(2, new Message(false, "me@localhost", "Ann <ann@localhost>", "", "", "hi", 3, "", "text", "", new Vector(), false, false), null);
        assertEquals(1, reply.peoplePanel.getTo().split("ann@localhost", -1).length - 1);
        reply.dispose();
        reply.m_Text.lostFocus(null, null);

        send.shutDown();                                    // the Cancel button
        assertTrue(!send.isDisplayable());
        file.delete();
    }

    /** The rule editor lays out its fields before its modal show blocks. */
    @Test
    public void ruleEditorShowsItsFields() throws Exception
    {
        File file = File.createTempFile("corelpim", ".coj");
        file.delete();
        db = DefaultDBMinMem.create(file.getPath());
        startEmail(false);
        Frame owner = new Frame();
        final FilterInfoDialog editor = new FilterInfoDialog(null, owner, null);
        new Thread() { public void run() { editor.showCentered(); } }.start();
        for (int wait = 0; wait < 50 && !editor.isShowing(); wait++)
            Thread.sleep(100);
        try
        {
            assertTrue(editor.m_pMainPanel.m_tRuleName.getSize().width > 0);
        }
        finally
        {
            editor.dispose();
            owner.dispose();
            file.delete();
        }
    }
}
