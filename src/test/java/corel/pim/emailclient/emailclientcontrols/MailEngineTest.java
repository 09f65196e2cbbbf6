/*
 * End-to-end and unit tests for the email client. The send-and-receive test needs real SMTP, POP3
 * and IMAP servers; the other protocol tests use the in-process server helper, a one-connection
 * fake that answers canned replies. The other tests call the client's panels, frames and message
 * container directly. Each test that needs storage assigns a fresh database in a temporary file to
 * the db field before startEmail or frame() is used, because the frame hands that field to the
 * client. EStorage's static fields (message container, SMTP port, account arrays) are shared
 * between tests, so tests that change the SMTP port put the old value back in a finally block.
 */
package corel.pim.emailclient.emailclientcontrols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.Table;
import corel.pim.common.time.DateTime;
import corel.pim.common.interfaces.DefaultDatabase;
import corel.pim.emailclient.EmailClient;
import corel.pim.emailclient.interfaces.AttachmentStructure;
import corel.pim.emailclient.interfaces.Base64;
import corel.pim.emailclient.interfaces.Message;
import corel.pim.emailclient.interfaces.Pop3MailI;
import corel.pim.emailclient.interfaces.SmtpMailI;
import corel.pim.pcpim.AppFrame;
import corel.pim.pcpim.DefaultDBMinMem;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Vector;

import org.junit.Test;

/**
 * Needs the mail servers of .ci/services/mail.sh: SMTP, POP3 and IMAP on localhost, user pimtest.
 */
public class MailEngineTest
{
    /**
     * Read each time getDatabase is called, not when the frame is built, so one frame() helper
     * serves every test's own database.
     */
    private DefaultDBMinMem db;

    /** The PIM's frame, not shown, with the test's database. */
    private AppFrame frame()
    {
        return new AppFrame()
        {
            // The only override: the client gets the test's database through its parent frame.
            public DefaultDatabase getDatabase()
            {
                return db;
            }
        };
    }

    /**
     * Writes the account-0 IMAP flag before initData so the client is built from it. The parent is
     * set before initData, and the engine's init runs last; the client is returned so callers can
     * reach its engine.
     */
    private EmailClient startEmail(boolean imap)
    {
        db.setProfileString("Email", "IsIMAP4Server0", String.valueOf(imap));
        EmailClient email = new EmailClient();
        email.setParent(frame());
        email.initData();
        email.getMailEngine().init();
        return email;
    }

    /**
     * The record of the last matching message seen by countIn; sendAndReceive loads the received
     * message through it. When nothing matches, it keeps the value from an earlier call.
     */
    private Record last;

    /** Messages with the subject in the folder at path, after waiting up to ten seconds for them. */
    private int countIn(Vector path, String subject, int expected) throws Exception
    {
        Table messages = db.table("Mail Messages");
        int count = 0;
        // Up to 100 passes with a 100 ms sleep, about ten seconds. With expected 0 the first pass
        // always satisfies count >= expected, so the call becomes a single immediate check.
        for (int wait = 0; wait < 100; wait++)
        {
            // Recounted from zero each pass, because the folder's contents are listed again in
            // full.
            count = 0;
            // Null while the mailbox does not exist yet, so that pass counts 0.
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
            // With expected 2 and only one copy stored, every pass counts 1, so the loop runs out
            // its ten seconds and returns 1.
            if (count >= expected)
                break;
            Thread.sleep(100);
        }
        return count;
    }

    /**
     * Builds a two- or three-level mailbox path; for example path("Pim Tester", "Drafts", null)
     * gives [Pim Tester, Drafts], and a non-null c adds a third level.
     */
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
        // Only the unique temporary name is kept; the file is deleted so the database is created
        // at a path where no file exists.
        File file = File.createTempFile("corelpim", ".coj");
        file.delete();
        db = DefaultDBMinMem.create(file.getPath());
        try
        {
            // The timestamp makes the subject unique, so mail left on the server by earlier runs
            // matches neither countIn nor the rule.
            String subject = "pim test " + System.currentTimeMillis();
            // Profile keys of the Email section. The password is stored Base64-encoded. Rule keys
            // carry the rule number and, for actions and fields, the action or field number, so
            // "Param0 0 1" is the second parameter of rule 0, action 0.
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
            // Written before startEmail so that initData reads them.
            for (int i = 0; i < settings.length; i++)
                db.setProfileString("Email", settings[i][0], settings[i][1]);

            startEmail(false);
            ByteArrayOutputStream note = new ByteArrayOutputStream();
            note.write("attached note".getBytes());
            Vector attachments = new Vector();
            attachments.addElement(new AttachmentStructure(note, "note.txt"));
            Message msg = new Message(false, "Pim Tester <pimtest@localhost>", "Pim Tester <pimtest@localhost>", "", "",
                                      subject, 3, "", "Hello from the test", "", attachments, false, false);
            // Works through the EStorage state set up by startEmail above; a copy is expected in
            // Sent mail.
            new SendMessage().sendMessage(msg);
            assertEquals(1, countIn(path("Pim Tester", "Sent mail", null), subject, 1));

            // POP3: the rule files it in Drafts
            for (int wait = 0; wait < 50 && countIn(path("Pim Tester", "Drafts", null), subject, 0) == 0; wait++)
            {
                // Up to 50 tries 200 ms apart. The countIn call in the loop condition has expected
                // 0, so it checks without waiting.
                EStorage.parent.getMailEngine().checkNewMailOnServer(0);
                Thread.sleep(200);
            }
            assertEquals(1, countIn(path("Pim Tester", "Drafts", null), subject, 1));
            // last was set by the countIn call just above; the record id is passed as a Long to
            // look up the stored message.
            Message received = EStorage.m_MessageContainer.getMessage(new Long(last.recordID().toLong()));
            assertEquals(1, received.numberOfAttachments());
            // trim drops any line ending that the decoded text carries around the attached bytes.
            assertEquals("attached note", ((AttachmentStructure) received.attachments().elementAt(0)).getTextData().trim());

            // IMAP: the server's folders appear under the account, reported once (not again by
            // each Get mail, nor by a return to Email), the message in its INBOX
            final Vector reports = new Vector();
            // Set before the second client's initData so this client treats account 0 as IMAP.
            db.setProfileString("Email", "IsIMAP4Server0", "true");
            EmailClient imap = new EmailClient()
            {
                // Records each folder list before delegating, so reports.size() counts how often
                // the server's folders were reported.
                public void synchronizeFolders(Vector vFolders, Vector vFolderInfo, int nAccount)
                {
                    reports.addElement(vFolders);
                    super.synchronizeFolders(vFolders, vFolderInfo, nAccount);
                }
            };
            imap.setParent(frame());
            imap.initData();
            imap.getMailEngine().init();
            // Two Get mail checks and a second init; none of them should add a report.
            imap.getMailEngine().checkNewMailOnServer(0);
            imap.getMailEngine().checkNewMailOnServer(0);
            imap.getMailEngine().init();                   // EmailClient.start, back from the Address Book
            // Waits up to two seconds only while exactly one report is in, giving a wrongly
            // repeated report time to arrive. With no report the loop does not run and the
            // assertion fails at once.
            for (int wait = 0; wait < 20 && reports.size() == 1; wait++)
                Thread.sleep(100);
            assertEquals(1, reports.size());
            assertTrue(countIn(path("Pim Tester", "pimtest@localhost", "INBOX"), subject, 1) >= 1);
            // Stops the IMAP engine before the database is saved in the finally block.
            imap.getMailEngine().shutDown();
        }
        finally
        {
            // Saved, then the file is removed even when an assertion failed.
            db.save();
            file.delete();
        }
    }

    /** A file picked from another folder, no comment typed: its part holds the file and no description line. */
    @Test
    public void attachmentFromAnotherFolder() throws Exception
    {
        // The unique name is turned into a directory, so the attachment sits in a folder other
        // than the working one.
        File dir = File.createTempFile("attach", "");
        dir.delete();
        dir.mkdir();
        File att = new File(dir, "att.txt");
        FileOutputStream out = new FileOutputStream(att);
        out.write("line one".getBytes());
        out.close();
        AttachmentInfoPanel panel = new AttachmentInfoPanel(AttachmentInfoPanel.NEW);
        // Name, directory with a trailing separator, and an empty comment, as the dialog gives for
        // a file picked with no comment typed.
        panel.setAttachment(new AttachmentStructure("att.txt", dir.getPath() + File.separator, ""));
        Vector attachments = new Vector();
        attachments.addElement(panel.getAttachment());      // the dialog's OK
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Writes the MIME body into a byte buffer so the attachment part can be inspected.
        new Message(false, "pimtest@localhost", "pimtest@localhost", "", "", "att", 3, "", "text", "", attachments, false, false)
            .sendMessageBody(new PrintStream(body));
        // The file is deleted only after the body is written, so "line one" in the output must
        // have been read while the body was written.
        att.delete();
        dir.delete();
        // ISO-8859-1 maps each byte to one char, so the body decodes without loss. If
        // "name=att.txt" is absent, indexOf gives -1 and substring throws, failing the test.
        String part = body.toString("ISO-8859-1");
        part = part.substring(part.indexOf("name=att.txt"));
        assertTrue(part, part.indexOf("Content-Description") < 0 && part.indexOf("line one") > 0);
    }

    /** SendMail connects to the SMTPPort setting: a port with no server fails, where port 25 would answer. */
    @Test
    public void sendUsesSmtpPortSetting() throws Exception
    {
        // Binding port 0 picks a free port; closing it leaves nothing listening there, so the
        // connection is refused.
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        final StringBuffer status = new StringBuffer();
        SmtpMailI user = new SmtpMailI()
        {
            public String serverName() { return "localhost"; }
            // Keeps only the latest status text, which is the one asserted below.
            public void statusUpdate(String info) { status.setLength(0); status.append(info); }
            public void complete(boolean ok) {}
        };
        // The static port is saved and put back in finally, so later tests see the old setting.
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
        // Opens the client with a send window for doc.txt; the window is then found among all
        // frames as a showing NewMessageFrame. If several show, the last one wins. If none does,
        // send stays null and the next statement throws.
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
        // split with limit -1 keeps trailing empty pieces, so pieces minus one counts occurrences;
        // for example "Ann <ann@localhost>" splits into 2 pieces, giving 1.
        assertEquals(1, reply.peoplePanel.getTo().split("ann@localhost", -1).length - 1);
        reply.dispose();
        // Called after dispose, so a view that is already closed still takes the focus-loss call
        // without failing.
        reply.m_Text.lostFocus(null, null);

        // shutDown is the call that the Cancel button makes; afterwards the frame must no longer
        // be displayable.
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
        // showCentered blocks while the modal dialog is open, so it runs on its own thread. The
        // test polls up to five seconds for isShowing.
        final FilterInfoDialog editor = new FilterInfoDialog(null, owner, null);
        new Thread() { public void run() { editor.showCentered(); } }.start();
        for (int wait = 0; wait < 50 && !editor.isShowing(); wait++)
            Thread.sleep(100);
        try
        {
            // A non-zero width shows the field was laid out by the time the dialog showed.
            assertTrue(editor.m_pMainPanel.m_tRuleName.getSize().width > 0);
        }
        finally
        {
            // Disposing the modal dialog lets the blocked show call on the other thread return.
            editor.dispose();
            owner.dispose();
            file.delete();
        }
    }

    /** The rules panel lists the rules it is given, and Add appends a new one after them. */
    @Test
    public void rulesPanelListsGivenRules() throws Exception
    {
        File file = File.createTempFile("corelpim", ".coj");
        file.delete();
        db = DefaultDBMinMem.create(file.getPath());
        startEmail(false);
        try
        {
            Filter spam = new Filter();
            spam.setName("Spam");
            Vector rules = new Vector();
            rules.addElement(spam);
            MainFilterDisplayPanel panel = new MainFilterDisplayPanel();
            panel.initialize(rules);
            // Called with a null event, as the Add button would call it; it appends a second rule
            // after Spam.
            panel.mBAddFilter_Clicked(null);
            assertEquals(2, panel.m_lFilters.getItemCount());
            assertEquals("Spam", panel.m_lFilters.getItem(0));
            // save returns the rules, the given one and the added one.
            assertEquals(2, panel.save().size());
        }
        finally
        {
            file.delete();
        }
    }

    /**
     * A server on a free port that sends the greeting, then answers each command line with the
     * reply of the first key it starts with; a null reply closes the connection. Lines read are
     * kept in lines, with their ending.
     */
    private static int server(final String greeting, final String[][] replies, final Vector lines) throws Exception
    {
        // Port 0 gives a free port, returned to the caller before the thread accepts. The bound
        // socket already queues a client that connects first.
        final ServerSocket server = new ServerSocket(0);
        new Thread()
        {
            public void run()
            {
                try
                {
                    Socket s = server.accept();
                    // The listening socket closes after one connection, so each call serves one
                    // client only.
                    server.close();
                    InputStream in = s.getInputStream();
                    s.getOutputStream().write(greeting.getBytes());
                    StringBuffer line = new StringBuffer();
                    // Reads byte by byte and treats each '\n' as the end of a command line. Keys
                    // are tried in order, and an unmatched line gets "-ERR".
                    for (int c; (c = in.read()) != -1;)
                    {
                        line.append((char) c);
                        if (c != '\n')
                            continue;
                        lines.addElement(line.toString());
                        String reply = "-ERR\r\n";
                        for (int i = 0; i < replies.length; i++)
                            if (line.toString().startsWith(replies[i][0]))
                            {
                                reply = replies[i][1];
                                break;
                            }
                        // A null reply ends the loop and closes the socket, imitating a server
                        // that drops the line.
                        if (reply == null)
                            break;
                        s.getOutputStream().write(reply.getBytes());
                        line.setLength(0);
                    }
                    s.close();
                }
                catch (Exception e)
                {
                }
            }
        }.start();
        return server.getLocalPort();
    }

    /** A POP3 receive on the given port; received mails and completion codes go to the vectors. */
    private static void receive(final int port, final Vector mails, final Vector done)
    {
        // run is called directly, so receive returns only after the whole POP3 session ends.
        // findMessageIndex returns -1 and removeMail returns false, so each message counts as new
        // and stays on the server.
        new ReceiveMail(new Pop3MailI()
        {
            public String mailServer(int n) { return "localhost"; }
            public String userName(int n) { return "pimtest"; }
            public String password(int n) { return "pimtest"; }
            public int POP3MailPort() { return port; }
            public void statusUpdate(String message) {}
            public void mailRetrieveComplete(int status, int n, int count) { done.addElement(new Integer(status)); }
            public int findMessageIndex(String[] ids, int n) { return -1; }
            public boolean receiveNewMailMessage(String message, String uid, int n) { mails.addElement(message); return true; }
            public boolean removeMail(int n) { return false; }
            public void messageIDs(String[] ids, int n) {}
        }, 0).run();
    }

    /** POP3: a server without UIDL still gives its mail; a server that drops the line at USER reports a login error. */
    @Test
    public void pop3WithoutUidlAndDroppedLogin() throws Exception
    {
        Vector mails = new Vector(), done = new Vector();
        // No UIDL key, so a UIDL command would get "-ERR" from the helper.
        String[][] pop3 = { { "USER", "+OK\r\n" }, { "PASS", "+OK\r\n" }, { "STAT", "+OK 1 30\r\n" },
                            { "RETR", "+OK\r\nSubject: hi\r\n\r\nhello\r\n.\r\n" }, { "QUIT", "+OK\r\n" } };
        receive(server("+OK ready\r\n", pop3, new Vector()), mails, done);
        assertEquals(1, mails.size());
        assertEquals("[" + ReceiveMail.STATUS_OK + "]", done.toString());

        // Only done is cleared; mails keeps the first mail, but the dropped login adds none.
        done.removeAllElements();
        receive(server("+OK ready\r\n", new String[][] { { "USER", null } }, new Vector()), mails, done);
        assertEquals("[" + ReceiveMail.LOGIN_ERROR + "]", done.toString());
    }

    /** SMTP: commands end with CRLF; a server that drops the line reports a failed send. */
    @Test
    public void smtpLineEndsAndDroppedLine() throws Exception
    {
        Vector lines = new Vector();
        final Vector done = new Vector();
        SmtpMailI user = new SmtpMailI()
        {
            public String serverName() { return "localhost"; }
            public void statusUpdate(String info) {}
            public void complete(boolean ok) { done.addElement(Boolean.valueOf(ok)); }
        };
        int old = EStorage.SMTPPort();
        // The fake server greets with 220, then drops the line at HELO. lines captures that HELO
        // command with its ending.
        EStorage.setSMTPPort(server("220 ready\r\n", new String[][] { { "HELO", null } }, lines));
        try
        {
            new SendMail(user, new Message(false, "pimtest@localhost", "pimtest@localhost", "", "", "drop", 3, "", "", "", new Vector(), false, false)).send();
        }
        finally
        {
            EStorage.setSMTPPort(old);
        }
        // The message argument shows every captured line if the first does not end in CRLF.
        assertTrue(lines.toString(), ((String) lines.elementAt(0)).endsWith("\r\n"));
        assertEquals("[false]", done.toString());
    }

    /** Two accounts added at once: the next timed poll checks both without running past the timers. */
    @Test
    public void twoAccountsAddedThenPolled() throws Exception
    {
        File file = File.createTempFile("corelpim", ".coj");
        file.delete();
        db = DefaultDBMinMem.create(file.getPath());
        MailEngine engine = startEmail(false).getMailEngine();
        // Two accounts written straight into EStorage's static arrays, with check delays of "5",
        // before addNewServer runs as the setup's OK would.
        EStorage.m_astrIncomingServerAddress = new String[] { "localhost", "localhost" };
        EStorage.m_abIsIMAP4Server = new boolean[2];
        EStorage.m_astrMailCheckDelay = new String[] { "5", "5" };
        engine.addNewServer();                              // the setup's OK
        // The current time is given to the poll; the test passes if the call returns without
        // throwing.
        engine.pollNewMail(new DateTime());
        file.delete();
    }

    /** Emptying a folder empties and removes its subfolders; a mail filed again with the duplicate check is kept once. */
    @Test
    public void folderContentsAndDuplicates() throws Exception
    {
        File file = File.createTempFile("corelpim", ".coj");
        file.delete();
        db = DefaultDBMinMem.create(file.getPath());
        db.setProfileString("Email", "RealName", "Pim Tester");
        startEmail(false);
        MessageContainer mc = EStorage.m_MessageContainer;
        Vector drafts = path("Pim Tester", "Drafts", null);
        // Projects is made under Drafts, and Old under Projects, giving a three-level nesting
        // below the account.
        Long folder = mc.addFolder("Projects", 32, "", new Long(mc.locateMailbox(drafts).recordID().toLong()));
        mc.addFolder("Old", 32, "", folder);
        Vector old = path("Pim Tester", "Drafts", "Projects");
        old.addElement("Old");
        // The third argument is false here and true for the two adds below, which are filed with
        // the duplicate check.
        mc.addMessage(new Message("Subject: old\r\n\r\nold mail\r\n"), old, false);
        mc.deleteFolderContents(folder, true);
        // Once Old is removed, locateMailbox returns null and countIn, with expected 0, returns 0
        // after one pass.
        assertEquals(0, countIn(old, "old", 0));

        Message mail = new Message("Subject: twice\r\nMessage-ID: <1@localhost>\r\n\r\nhello\r\n");
        mc.addMessage(mail, drafts, true);
        mc.addMessage(mail, drafts, true);
        // Expecting 2 makes countIn wait the full ten seconds for a second copy; a result of 1
        // shows the mail was kept once.
        assertEquals(1, countIn(drafts, "twice", 2));
        file.delete();
    }

    /** An account added beside a folder of the user's own gets its folder at the next start. */
    @Test
    public void accountFolderMadeAtStart() throws Exception
    {
        File file = File.createTempFile("corelpim", ".coj");
        file.delete();
        db = DefaultDBMinMem.create(file.getPath());
        db.setProfileString("Email", "RealName", "Pim Tester");
        startEmail(false);
        Vector user = new Vector();
        user.addElement("Pim Tester");
        // A folder of the user's own, placed directly under the user's top mailbox.
        EStorage.m_MessageContainer.addFolder("Projects", 32, "", new Long(EStorage.m_MessageContainer.locateMailbox(user).recordID().toLong()));
        db.setProfileString("Email", "Number of servers", "1");
        db.setProfileString("Email", "IncomingNickname0", "pimtest@localhost");
        // The second start, which must make the new account's folder beside Projects.
        startEmail(false);
        Record folder = EStorage.m_MessageContainer.locateMailbox(path("Pim Tester", "pimtest@localhost", null));
        assertEquals("pimtest@localhost", folder.getData(db.table("Mail Folders").column("Folder")).toString());
        file.delete();
    }

    /** The rule editor lists a reply action and a delete action, and Edit opens the delete action. */
    @Test
    public void ruleWithReplyAndDeleteActions() throws Exception
    {
        File file = File.createTempFile("corelpim", ".coj");
        file.delete();
        db = DefaultDBMinMem.create(file.getPath());
        startEmail(false);
        Filter rule = new Filter();
        // Two actions: the first with no parameters, the second with a single Boolean.FALSE
        // parameter, which the editor shows as "immediately".
        rule.addAction(3, new Vector());
        Vector immediately = new Vector();
        immediately.addElement(Boolean.FALSE);
        rule.addAction(2, immediately);
        FilterInfoPanel panel = new FilterInfoPanel(new Frame());
        panel.setFilter(rule);
        assertEquals(2, panel.m_lstActions.getItemCount());
        // Selects the second action, so editAction opens the delete action's settings.
        panel.m_lstActions.select(1);
        panel.editAction();
        assertEquals("immediately", panel.m_chDelete.getSelectedItem());
        file.delete();
    }

    /** Reply to all leaves the other cc addresses apart, and with an empty bc drops none of them. */
    @Test
    public void replyToAllKeepsCc() throws Exception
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
        // Each reply is built once with bc "me@localhost" and once with an empty bc.
        String[] bcs = { "me@localhost", "" };
        for (int i = 0; i < bcs.length; i++)
        {
            ReplyMessageFrame reply = new ReplyMessageFrame(send.m_parent);
            // The cc list holds bob@localhost, me@localhost and cy@localhost, separated by commas.
            reply.init(2 | MessageFrame.TOALL, new Message(false, "me@localhost", "ann@localhost", bcs[i], "bob@localhost,me@localhost,cy@localhost", "hi", 3, "", "text", "", new Vector(), false, false), null);
            String to = reply.peoplePanel.getTo();
            reply.dispose();
            // The comma after bob@localhost shows his address stays separate from the next one.
            assertTrue(to, to.indexOf("bob@localhost,") >= 0 && to.indexOf("cy@localhost") >= 0);
        }
        send.shutDown();
        file.delete();
    }

    /** A received mail that starts with its To line keeps the address; a mail whose attachments are all deleted is sent as plain text. */
    @Test
    public void messageHeaders() throws Exception
    {
        // The parsed To address must come from the mail's first header line.
        assertEquals("ann@localhost", new Message("To: ann@localhost\r\nSubject: hi\r\n\r\nhello\r\n").to());
        ByteArrayOutputStream note = new ByteArrayOutputStream();
        note.write("note".getBytes());
        Vector attachments = new Vector();
        attachments.addElement(new AttachmentStructure(note, "note.txt"));
        Message msg = new Message(false, "pimtest@localhost", "pimtest@localhost", "", "", "plain", 3, "", "text", "", attachments, false, false);
        msg.deleteAttachment(0);
        // The header is rebuilt after the deletion, so it must no longer announce a multipart
        // body.
        msg.resetMailHeader();
        assertTrue(msg.getMessageHeader(), msg.getMessageHeader().indexOf("multipart") < 0);
    }

    /** A received text/plain part is known as plain text; a part with no data opens as an empty stream. */
    @Test
    public void receivedAttachmentParts() throws Exception
    {
        assertEquals(0, new AttachmentStructure("Content-Type: text/plain; charset=us-ascii\r\n\r\nhello").getFileContentTypeIndex());
        // A part with no header separator or data must still give a stream, with 0 bytes
        // available.
        assertEquals(0, new AttachmentStructure("no header").getAttachmentStream().available());
    }
}
