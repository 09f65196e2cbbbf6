package corel.pim.emailclient.emailclientcontrols;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The IMAP4 (RFC 3501) connection of one configured server. The thread logs in and reports the
 * server's folders through synchronizeFolders; the mail engine then works on the folders and
 * messages through the methods below, one command at a time.
 */
public
class IMAP4Engine extends Thread
{
	/**
	 * Result codes passed to synchronizeFolders, as MailEngine reads them.
	 */
	public final static int STATUS_OK = 1;
	public final static int PASSWORD_ERROR = 2;
	public final static int ERROR = 8;
	public final static int LOGIN_ERROR = 16;

	private static final String TRASH = "Trash";

	private MailEngine mailUser;
	private int m_nAccount;
	private Socket socket;
	private InputStream inStream;
	private OutputStream outStream;
	/**
	 * Tags run A1, A2, ... and never repeat while the engine lives, even across reconnects.
	 */
	private int m_nTag = 0;
	private boolean m_bConnected = false;
	private String m_strSeperator = "/";
	private String m_strCurrentDir = "";
	// the folders are reported once: the tree adds them again on every report
	private boolean m_bListed = false;

	// untagged lines and the literals ({n} data) of the last command
	private Vector m_vUntagged = new Vector();
	private Vector m_vLiterals = new Vector();
	private String m_strLastStatus = "";

	public IMAP4Engine( MailEngine user, int nAccount )
	{
		mailUser = user;
		m_nAccount = nAccount;
	}

	/**
	 * Logs in and reports the folders of the server.
	 */
	public void run()
	{
		// A failed connect has already reported its error through synchronizeFolders.
		if (connect())
			listFolders();
	}

	public boolean isConnected()
	{
		return m_bConnected;
	}

	public String getSeperator()
	{
		return m_strSeperator;
	}

	public String getCurrentDir()
	{
		return m_strCurrentDir;
	}

	/**
	 * This is synchronized so the thread and poll cannot open two connections.
	 */
	private synchronized boolean connect()
	{
		if (m_bConnected)
			return true;
		String server = mailUser.mailServer(m_nAccount);
		mailUser.statusUpdate("Connecting to IMAP4 Server: " + server + " ...");
		try
		{
			socket = new Socket(server, mailUser.IMAP4MailPort());
			inStream = new BufferedInputStream(socket.getInputStream());
			outStream = new BufferedOutputStream(socket.getOutputStream());
			String greeting = readLine();
			// The server must greet with "* OK" before LOGIN is sent.
			if (greeting == null || !greeting.startsWith("* OK"))
			{
				close();
				mailUser.synchronizeFolders(LOGIN_ERROR, null, null, m_nAccount);
				return false;
			}
			// A NO or BAD reply to LOGIN is reported as a password error; an I/O failure is
			// reported as a login error.
			if (!command("LOGIN " + quote(mailUser.userName(m_nAccount)) + " " + quote(mailUser.password(m_nAccount))))
			{
				close();
				mailUser.synchronizeFolders(PASSWORD_ERROR, null, null, m_nAccount);
				return false;
			}
		}
		catch (IOException e)
		{
			close();
			mailUser.statusUpdate("Connection failed to IMAP4 server " + server + "!");
			mailUser.synchronizeFolders(LOGIN_ERROR, null, null, m_nAccount);
			return false;
		}
		m_bConnected = true;
		mailUser.statusUpdate("Connected to " + server);
		return true;
	}

	/**
	 * Lists every folder of the server and reports them: the separator first, then the folder
	 * names, with the LIST attributes of each as its type.
	 */
	private synchronized boolean listFolders()
	{
		if (m_bListed)
			return true;
		try
		{
			// An empty reference with "*" lists every folder at every level.
			if (!command("LIST \"\" \"*\""))
			{
				mailUser.synchronizeFolders(ERROR, null, null, m_nAccount);
				return false;
			}
		}
		catch (IOException e)
		{
			close();
			mailUser.synchronizeFolders(ERROR, null, null, m_nAccount);
			return false;
		}
		Vector vFolders = new Vector();
		Vector vTypes = new Vector();
		for (int i = 0; i < m_vUntagged.size(); i++)
		{
			String line = (String) m_vUntagged.elementAt(i);
			if (!line.startsWith("* LIST "))
				continue;
			// The attributes lie between the first '(' and ')'. For * LIST (\HasNoChildren) "/"
			// "INBOX" they are "\HasNoChildren", and the rest gives ["/", "INBOX"].
			int close = line.indexOf(')');
			String attributes = line.substring(line.indexOf('(') + 1, close);
			Vector parts = parseWords(line.substring(close + 1));
			if (parts.size() < 2)
				continue;
			// NIL means there is no hierarchy; the last real separator seen is kept.
			if (!"NIL".equals(parts.elementAt(0)))
				m_strSeperator = (String) parts.elementAt(0);
			vFolders.addElement(parts.elementAt(1));
			vTypes.addElement(attributes);
		}
		// The separator goes in slot 0, so folder i + 1 has its attributes in vTypes at i.
		vFolders.insertElementAt(m_strSeperator, 0);
		m_bListed = true;
		mailUser.synchronizeFolders(STATUS_OK, vFolders, vTypes, m_nAccount);
		return true;
	}

	/**
	 * Checks for new mail: logs in if needed, reports the folders if that was not done yet and
	 * scans the current folder (the inbox at first) for messages not yet in the local list.
	 */
	public void poll()
	{
		if (!connect())
			return;
		if (!listFolders())
			return;
		// The first poll after connecting selects INBOX.
		if (m_strCurrentDir.length() == 0 && !selectMailbox("INBOX"))
			return;
		synchronized (this)
		{
			try
			{
				// NOOP makes the server report changes to the selected folder.
				command("NOOP");
			}
			catch (IOException e)
			{
				close();
				return;
			}
		}
		mailUser.updateMessageList(m_nAccount);
	}

	public synchronized void logout()
	{
		try
		{
			if (socket != null)
				command("LOGOUT");
		}
		catch (IOException e)
		{
		}
		close();
	}

	public synchronized boolean selectMailbox(String strName)
	{
		if (simple("SELECT " + quote(strName)))
		{
			// Only a successful SELECT changes the current folder.
			m_strCurrentDir = strName;
			return true;
		}
		return false;
	}

	/**
	 * Looks at a folder without selecting it for changes; returns its UIDVALIDITY, or null.
	 */
	public synchronized String examineFolder(String strName)
	{
		if (!simple("EXAMINE " + quote(strName)))
			return null;
		String uidValidity = null;
		for (int i = 0; i < m_vUntagged.size(); i++)
		{
			String line = (String) m_vUntagged.elementAt(i);
			int pos = line.indexOf("[UIDVALIDITY ");
			if (pos >= 0)
				uidValidity = line.substring(pos + 13, line.indexOf(']', pos));
		}
		// back to the folder that was selected before
		if (m_strCurrentDir.length() > 0)
			simple("SELECT " + quote(m_strCurrentDir));
		return uidValidity;
	}

	public synchronized boolean createMailbox(String strName)
	{
		return simple("CREATE " + quote(strName));
	}

	public synchronized boolean renameMailbox(String strOld, String strNew)
	{
		// Leading separators are dropped, so "/Work" becomes "Work".
		return simple("RENAME " + quote(stripSeperator(strOld)) + " " + quote(stripSeperator(strNew)));
	}

	/**
	 * Moves the folder into the Trash folder.
	 */
	public synchronized boolean deleteMailboxToTrash(String strName)
	{
		strName = stripSeperator(strName);
		// Only the last level moves: "Work/Old" with "/" goes to "Trash/Old".
		String strLast = strName.substring(strName.lastIndexOf(m_strSeperator) + 1);
		return simple("RENAME " + quote(strName) + " " + quote(TRASH + m_strSeperator + strLast));
	}

	/**
	 * The UIDs of the messages in the current folder.
	 */
	public synchronized Vector getMessageUIDs()
	{
		Vector vUIDs = new Vector();
		if (!simple("UID SEARCH ALL"))
			return vUIDs;
		for (int i = 0; i < m_vUntagged.size(); i++)
		{
			String line = (String) m_vUntagged.elementAt(i);
			if (line.startsWith("* SEARCH"))
			{
				// 8 is the length of "* SEARCH"; the rest is UIDs separated by spaces.
				StringTokenizer st = new StringTokenizer(line.substring(8));
				while (st.hasMoreTokens())
					vUIDs.addElement(st.nextToken());
			}
		}
		return vUIDs;
	}

	public synchronized String getMessage(String strUID)
	{
		// PEEK fetches the message without setting its \Seen flag.
		return fetch(strUID, "BODY.PEEK[]");
	}

	public synchronized String getMessageHeader(String strUID)
	{
		return fetch(strUID, "BODY.PEEK[HEADER]");
	}

	public synchronized String getMessageBody(String strUID)
	{
		return fetch(strUID, "BODY.PEEK[TEXT]");
	}

	public synchronized boolean messageSeen(String strUID)
	{
		return simple("UID STORE " + strUID + " +FLAGS (\\Seen)");
	}

	/**
	 * Marks the message deleted; expunge removes it.
	 */
	public synchronized boolean deleteMessage(String strUID)
	{
		return simple("UID STORE " + strUID + " +FLAGS (\\Deleted)");
	}

	/**
	 * Copies the message into the Trash folder and marks it deleted; expunge removes it.
	 */
	public synchronized boolean deleteMessageToTrash(String strUID)
	{
		// A message already in Trash is only marked deleted, not copied again.
		if (!TRASH.equalsIgnoreCase(m_strCurrentDir) && !simple("UID COPY " + strUID + " " + quote(TRASH)))
			return false;
		return deleteMessage(strUID);
	}

	public synchronized boolean expunge()
	{
		return simple("EXPUNGE");
	}

	public synchronized boolean copyMessage(String strUID, String strFolder)
	{
		return simple("UID COPY " + strUID + " " + quote(strFolder));
	}

	/**
	 * Appends a copy of the message, read from the current folder, to the folder.
	 */
	public synchronized boolean appendMessage(String strUID, String strFolder)
	{
		String message = getMessage(strUID);
		if (message == null)
			return false;
		try
		{
			String tag = nextTag();
			// ISO-8859-1 uses one byte per char, so the string length is the literal's byte count.
			send(tag + " APPEND " + quote(strFolder) + " {" + message.length() + "}");
			String line = readLine();
			// The server must answer "+" before the data is sent; anything else is the command's
			// final reply.
			if (line == null || !line.startsWith("+"))
			{
				readResponse(tag, line);
				return false;
			}
			outStream.write(message.getBytes("ISO-8859-1"));
			// The empty line ends the APPEND command after the literal.
			send("");
			return readResponse(tag, null);
		}
		catch (IOException e)
		{
			close();
			return false;
		}
	}

	/**
	 * Removes every message of the Trash folder.
	 */
	public synchronized boolean emptyTrash()
	{
		if (!simple("SELECT " + quote(TRASH)))
			return false;
		// 1:* marks every message by sequence number, then EXPUNGE removes them.
		boolean ok = simple("STORE 1:* +FLAGS (\\Deleted)") && simple("EXPUNGE");
		if (m_strCurrentDir.length() > 0)
			simple("SELECT " + quote(m_strCurrentDir));
		return ok;
	}

	// ***** protocol *****

	private String fetch(String strUID, String item)
	{
		// This gives null when the command fails or the reply holds no literal.
		if (!simple("UID FETCH " + strUID + " (" + item + ")") || m_vLiterals.size() == 0)
			return null;
		return (String) m_vLiterals.elementAt(0);
	}

	private boolean simple(String cmd)
	{
		try
		{
			return command(cmd);
		}
		catch (IOException e)
		{
			// Any I/O error drops the connection; the next poll reconnects.
			close();
			return false;
		}
	}

	/**
	 * Sends a tagged command and reads up to its tagged reply; true if that is OK.
	 */
	private boolean command(String cmd) throws IOException
	{
		// With no connection this throws, so callers close and fail as for any I/O error.
		if (outStream == null)
			throw new IOException("not connected");
		String tag = nextTag();
		send(tag + " " + cmd);
		return readResponse(tag, null);
	}

	private String nextTag()
	{
		return "A" + (++m_nTag);
	}

	private void send(String line) throws IOException
	{
		// Characters outside ISO-8859-1 are sent as '?'.
		outStream.write((line + "\r\n").getBytes("ISO-8859-1"));
		outStream.flush();
		mailUser.debugUpdate("C: " + line);
	}

	private boolean readResponse(String tag, String first) throws IOException
	{
		m_vUntagged.removeAllElements();
		m_vLiterals.removeAllElements();
		String line = (first != null) ? first : readLine();
		while (line != null)
		{
			mailUser.debugUpdate("S: " + line);
			if (line.startsWith(tag + " "))
			{
				m_strLastStatus = line.substring(tag.length() + 1);
				// Only OK counts as success; NO and BAD give false.
				return m_strLastStatus.startsWith("OK");
			}
			m_vUntagged.addElement(line);
			line = readLine();
		}
		// The stream ended before the tagged reply arrived.
		throw new IOException("connection closed by the server");
	}

	/**
	 * Reads one response line; a literal ({n} and n bytes) in it is kept in m_vLiterals and the
	 * rest of the line is read on.
	 */
	private String readLine() throws IOException
	{
		StringBuffer sb = new StringBuffer();
		while (true)
		{
			String part = readRawLine();
			if (part == null)
				return (sb.length() == 0) ? null : sb.toString();
			sb.append(part);
			int open = part.lastIndexOf('{');
			// A part ending in {n} announces n bytes of data, after which the line goes on. For
			// example, * 1 FETCH (BODY[] {12} is followed by 12 bytes, then ")". The data is kept
			// in m_vLiterals, not in the returned line.
			if (!part.endsWith("}") || open < 0)
				return sb.toString();
			int n;
			try
			{
				n = Integer.parseInt(part.substring(open + 1, part.length() - 1));
			}
			catch (NumberFormatException e)
			{
				// Braces that don't hold a number are plain text.
				return sb.toString();
			}
			byte[] data = new byte[n];
			int read = 0;
			while (read < n)
			{
				int count = inStream.read(data, read, n - read);
				if (count < 0)
					throw new IOException("connection closed by the server");
				read += count;
			}
			m_vLiterals.addElement(new String(data, "ISO-8859-1"));
		}
	}

	private String readRawLine() throws IOException
	{
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		int c;
		while ((c = inStream.read()) >= 0)
		{
			if (c == '\n')
				break;
			if (c != '\r')
				buf.write(c);
		}
		// This returns null only at end of stream with nothing read; a last line without LF is
		// still returned.
		if (c < 0 && buf.size() == 0)
			return null;
		return buf.toString("ISO-8859-1");
	}

	private void close()
	{
		// Clearing the folder makes the next poll select INBOX again. m_bListed stays set, so the
		// folders are not reported twice.
		m_bConnected = false;
		m_strCurrentDir = "";
		try
		{
			if (socket != null)
				socket.close();
		}
		catch (IOException e)
		{
		}
		socket = null;
		inStream = null;
		outStream = null;
	}

	private String stripSeperator(String strName)
	{
		while (strName.startsWith(m_strSeperator))
			strName = strName.substring(m_strSeperator.length());
		return strName;
	}

	private static String quote(String s)
	{
		StringBuffer sb = new StringBuffer("\"");
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			// Quoted strings escape '"' and '\' with a backslash.
			if (c == '"' || c == '\\')
				sb.append('\\');
			sb.append(c);
		}
		return sb.append('"').toString();
	}

	/**
	 * The words of a LIST reply after its attributes: quoted strings, atoms and NIL.
	 */
	private static Vector parseWords(String s)
	{
		Vector v = new Vector();
		int i = 0;
		while (i < s.length())
		{
			char c = s.charAt(i);
			if (c == ' ')
			{
				i++;
			}
			else if (c == '"')
			{
				StringBuffer sb = new StringBuffer();
				i++;
				while (i < s.length() && s.charAt(i) != '"')
				{
					// A backslash inside quotes takes the next character literally.
					if (s.charAt(i) == '\\' && i + 1 < s.length())
						i++;
					sb.append(s.charAt(i++));
				}
				i++;
				v.addElement(sb.toString());
			}
			else
			{
				// An atom or NIL runs to the next space.
				int end = s.indexOf(' ', i);
				if (end < 0)
					end = s.length();
				v.addElement(s.substring(i, end));
				i = end;
			}
		}
		return v;
	}
}
