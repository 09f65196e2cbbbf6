/*
 * Runs one POP3 mail check for a single configured server on its own thread, reporting progress
 * and outcomes through a Pop3MailI callback. run calls doMailCheck, which connects and reads the
 * greeting, logs in with USER and PASS, and reads the message count with STAT. It then fetches
 * messages either through UIDL, starting after the index the callback returns, or by a RETR of
 * every message. If the callback allows it, each message not flagged as unstored is deleted,
 * highest number first, before QUIT. Error handling and STAT parsing read the shared rcptString,
 * which holds the last reply line.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.pim.emailclient.interfaces.Pop3MailI;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.StringTokenizer;

public
class ReceiveMail extends Thread
{
	/**
	 * Status codes handed to mailRetrieveComplete. Each is a distinct power of two, but this class
	 * passes exactly one per call.
	 */
	public final static int STATUS_OK = 1;
	public final static int USERNAME_ERROR = 2;
	public final static int PASSWORD_ERROR = 4;
	public final static int ERROR = 8;
	public final static int LOGIN_ERROR = 16;
	public final static int LOCKED_ERROR = 32;

	private Socket socket;
 	private DataInputStream inStream;
	private PrintStream outStream;
	private String hostname;

	private int POP3MailPort = 110;
	private Pop3MailI mailUser;
	private String rcptString;
	/**
	 * Index of the configured server; every callback call and every server lookup passes it.
	 */
	int m_nCurrentServer;
	int m_nNewMessages;
	int m_nNewMessagesSize;
	int m_nMessagesRetrieved;
	/**
	 * Indexed by 1-based POP3 message number, so slot 0 is unused. True marks a message the
	 * callback refused, which the DELE loop then leaves on the server.
	 */
	boolean[] m_bNotStored;

	public ReceiveMail( Pop3MailI user,  int nCurrent )
	{
		mailUser = user;
		m_nCurrentServer = nCurrent;
	}

	private void initialize()
	{
		m_nNewMessages = 0;
		m_nNewMessagesSize = 0;
		m_nMessagesRetrieved = 0;
	}

	private void getMail()
	{
		run();
	}

	/**
	 * Opens the socket and streams and reads the greeting. On any failure it posts a status
	 * message and returns false, and doMailCheck then reports LOGIN_ERROR.
	 */
	private boolean connect()
	{
		try
		{
			if ( (hostname = InetAddress.getLocalHost().getHostName() ) == null )
				hostname = "localhost";
		}
		catch ( Exception e )
		{
			hostname = "localhost";
		}

		mailUser.statusUpdate( "Connecting to POP3 Server: " + mailUser.mailServer ( m_nCurrentServer ) + " ..." );

		// open a socket to the POP3 server

		try
		{
			// Both the host and the port come from the callback for this server index.
			socket = new Socket( mailUser.mailServer(m_nCurrentServer), mailUser.POP3MailPort());
		}
		catch ( Exception e )
		{
			mailUser.statusUpdate( "Connection failed to POP3 server " + mailUser.mailServer(m_nCurrentServer) + " !!!!!" );
			return false;
		}

		// create some i/o streams used with the socket

		try
		{
			BufferedInputStream input = new BufferedInputStream( socket.getInputStream() );
			inStream = new DataInputStream( input );

			BufferedOutputStream output = new BufferedOutputStream( socket.getOutputStream() );
			outStream = new PrintStream( output );
		}
		catch ( IOException e )
		{
			mailUser.statusUpdate( "Connection failed to POP3 server " + mailUser.mailServer(m_nCurrentServer) + "!" );
			return false;
		}

		// connected!
		mailUser.statusUpdate( "Connected to " + mailUser.mailServer(m_nCurrentServer) );

		if (!getResponse())
		{
			mailUser.statusUpdate( "No response from POP3 server " + mailUser.mailServer(m_nCurrentServer) + "!" );
			return false;
		}

		mailUser.statusUpdate( "Connected to" + mailUser.mailServer(m_nCurrentServer) );
		return true;
	}

	/**
	 * Each command gets the CRLF from constEmailClient and is flushed at once, because the
	 * buffered stream would otherwise hold it while the code waits for the reply. With getResponse
	 * false the caller must read the reply itself, as getMessageUIDLs does.
	 */
	private void sendCommand( String command, boolean getResponse )
		throws ReceiveException
	{
		outStream.print(command + new String(constEmailClient.m_cCRLF));
		outStream.flush();

		if (getResponse)
		{
			if (!getResponse())
				throw new ReceiveException(command);
		}
	}

	/**
	 * Reads one reply line into rcptString, and a line starting with +OK counts as success. A read
	 * error or end of stream closes the socket and returns false; the read error also reports
	 * ERROR.
	 */
	private boolean getResponse()
	{
		try
		{
			rcptString = inStream.readLine();
		}
		catch (IOException ie)
		{
			mailUser.statusUpdate( "Read error!" );
			close();
			mailUser.mailRetrieveComplete(ERROR, m_nCurrentServer, 0);
			return false;
		}

		if ( rcptString == null )
		{
			close();
			return false;
		}

		if (rcptString == null)
			return false;
		if (rcptString.regionMatches(0, "+OK", 0, 3))
			return true;
		if (rcptString.regionMatches(0, "-ERR", 0, 3))
			return false;

		return true;
	}

	/**
	 * Collects lines up to the lone "." terminator and joins them with CRLF. Any exception,
	 * including the one from end of stream, where readLine returns null, closes the socket and
	 * yields null, which retrMessage turns into a ReceiveException.
	 */
	private String getMessage()
	{
		StringBuffer message = new StringBuffer();

		try
		{
			while (true)
			{
				String buf = inStream.readLine();

				if (buf.equals("."))
					break;

				// undo the dot-stuffing of lines starting with a period
				if (buf.startsWith(".."))
					buf = buf.substring(1);

				message.append(buf + "\r\n");
			}
		}
		catch (Exception e)
		{
			mailUser.statusUpdate( "Error reading Messages" );
			close();
			return null;
		}

		return message.toString();
	}

	private void close()
	{
		try
		{
			socket.close();
		}
		catch (IOException ie)
		{
			mailUser.statusUpdate( "Connection close error!" );
		}
	}

	public void run()
	{
		doMailCheck();
	}

	private void doMailCheck()
	{
		// try to connect to the POP3 server
		if (!connect())
		{
			mailUser.mailRetrieveComplete(LOGIN_ERROR, m_nCurrentServer, 0);
			return;
		}

		try
		{
			login();
		}
		catch (Exception exp)
		{
			mailUser.statusUpdate( "ERROR logging in" );
			close();
			// rcptString still holds the server's rejection line, and its wording picks the code.
			// The checks run in order, so a line such as "-ERR mailbox locked, bad password"
			// reports LOCKED_ERROR.
			if ( rcptString == null )
				rcptString = "";

			if ( rcptString.toUpperCase().indexOf( "LOCKED") != -1)
				mailUser.mailRetrieveComplete(LOCKED_ERROR, m_nCurrentServer, 0);
			else if ( rcptString.toUpperCase().indexOf( "PASSWORD") != -1)
				mailUser.mailRetrieveComplete(PASSWORD_ERROR, m_nCurrentServer, 0);
			else if ( rcptString.toUpperCase().indexOf( "UNKNOWN") != -1)
				mailUser.mailRetrieveComplete(USERNAME_ERROR, m_nCurrentServer, 0);
			else
				mailUser.mailRetrieveComplete(LOGIN_ERROR, m_nCurrentServer, 0);
			return;
		}

		try
		{
			getNumMessages();
			m_bNotStored = new boolean[m_nNewMessages + 1];

			// When UIDL is unavailable, every message from 1 to the STAT count is fetched.
			if (!tryUIDL())
			{
				for (int nCnt = 1; nCnt <= m_nNewMessages; nCnt++)
				{
					mailUser.statusUpdate( "Retrieving message #" + nCnt + " of " + m_nNewMessages );

					if (mailUser.receiveNewMailMessage(retrMessage(nCnt), null, m_nCurrentServer))
					{
						m_nMessagesRetrieved++;
					}
					else
						m_bNotStored[nCnt] = true;

				}

			}
			// Deletion runs only if the callback allows it for this server, and it sends DELE for
			// each message from the highest number down, skipping those flagged in m_bNotStored.
			if (mailUser.removeMail(m_nCurrentServer))
			{
				for (int kCnt = m_nNewMessages; kCnt > 0; kCnt--)
				{
					if (!m_bNotStored[kCnt])
						sendCommand( "DELE " + kCnt, true );
				}
			}

			sendCommand( "QUIT", true );

		}
		catch ( ReceiveException pe )
		{
			logoutPOP3( "Error in retriving Mail Messages", false );
			return;
		}

		logoutPOP3( "Mail retrieved successfully", true );
	}

	/**
	 * Returns false only when getMessageUIDLs gives null. mIDs[n] is the UID of message n+1. For
	 * example, with 5 messages and findMessageIndex returning 2, nStartCnt is 3 and messages 4 and
	 * 5 are fetched with mIDs[3] and mIDs[4].
	 */
	boolean tryUIDL() throws  ReceiveException
	{
		String[] mIDs = getMessageUIDLs();

// no UIDL support

		if (mIDs==null)
			return false;

		int nUIDCnt = mailUser.findMessageIndex(mIDs, m_nCurrentServer);
		int nStartCnt = nUIDCnt + 1;

		// Nothing new to fetch, so messageIDs is not called.
		if (nStartCnt==m_nNewMessages)
			return true;


		for (int nCnt=nStartCnt; nCnt<m_nNewMessages; nCnt++)
		{
			mailUser.statusUpdate( "Retrieving message #" + (nCnt+1) );

			if (mailUser.receiveNewMailMessage(retrMessage(nCnt + 1), mIDs[nCnt], m_nCurrentServer))
				m_nMessagesRetrieved++;
			else
				m_bNotStored[nCnt + 1] = true;
		}

		mailUser.messageIDs(mIDs, m_nCurrentServer);
		return true;
	}

	/**
	 * Array slot n-1 gets the second token of the nth listing line. For example, a third line "3
	 * abc" stores "abc" in UIDLs[2]. A line with fewer than two tokens leaves its slot null, and
	 * lines past the STAT count end the loop.
	 */
	private String[] getMessageUIDLs()
	{
		String[] UIDLs = new String[m_nNewMessages];
		int nMsgCnt = 0;

		try
		{
			sendCommand( "UIDL", false );
			if (!getResponse())
				return null;

			while (true)
			{
				String nextLine = inStream.readLine();
				nMsgCnt++;

				if (nextLine.equals("."))
					break;

				if (nMsgCnt > m_nNewMessages)
					break;

				StringTokenizer items = new StringTokenizer(nextLine.trim(), " ");
				if (items.countTokens() >= 2)
				{
					items.nextToken(); // skip the first token, it is the message index
					UIDLs[nMsgCnt-1] = items.nextToken();
				}
			}
		}
		catch (Exception e)
		{
			mailUser.statusUpdate( "Error reading Message" );
			close();
			mailUser.mailRetrieveComplete(ERROR, m_nCurrentServer, 0);
			return null;
		}

		return UIDLs;
	}

	void getNumMessages() throws  ReceiveException
	{
		// Get message count and size
		sendCommand( "STAT", true );

		// For "+OK 5 12345", substring(4) leaves "5 12345", giving 5 messages and 12345 octets.
		// With fewer than two tokens, both fields keep their earlier values.
		StringTokenizer items = new StringTokenizer(rcptString.substring(4), " ");

		if (items.countTokens() >= 2)
		{
			m_nNewMessages = (new Integer(items.nextToken())).intValue();
			m_nNewMessagesSize = (new Integer(items.nextToken())).intValue();

		}

	}


	/**
	 * If either command fails, the ReceiveException leaves the rejection line in rcptString for
	 * doMailCheck to classify.
	 */
	void login() throws  ReceiveException
	{
		sendCommand( "USER " + mailUser.userName(m_nCurrentServer), true );

        sendCommand( "PASS " + mailUser.password(m_nCurrentServer), true );
	}

	/**
	 * Success reports the count of messages the callback accepted; failure reports ERROR with
	 * zero.
	 */
	void logoutPOP3(String msg, boolean success)
	{
		mailUser.statusUpdate( msg );
		close();

		if ( success )
		  	mailUser.mailRetrieveComplete(STATUS_OK, m_nCurrentServer, m_nMessagesRetrieved );
		else
			mailUser.mailRetrieveComplete(ERROR, m_nCurrentServer, 0);
	}


	/**
	 * Sends RETR then reads the multi-line body; throws ReceiveException if reading fails.
	 */
	String retrMessage(int msg_num) throws  ReceiveException
	{
		sendCommand("RETR " + msg_num, true);
		String message = getMessage();
		if (message == null)
			throw new ReceiveException("RETR " + msg_num);
		return message;
	}


}
