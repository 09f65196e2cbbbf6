/*
 * Fetches and manages incoming mail for every configured account, reading each account's settings
 * from static EStorage arrays indexed by server position. m_vServers holds one slot per server in
 * the same order: a running IMAP4Engine thread for an IMAP4 account, null for an idle POP3
 * account, or an Integer marker while a POP3 ReceiveMail thread runs. POP3 accounts are fetched on
 * background threads and finish through mailRetrieveComplete, which frees the slot and reports the
 * result; IMAP4 accounts are polled, and folder and message operations are forwarded to their
 * engine. init must run before pollNewMail, and checkMailOnStartup must fill m_vServers before any
 * index-based lookup.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.pim.common.time.DateTime;
import corel.pim.common.ui.IPIMDialog;
import corel.pim.common.ui.PIMDialog;
import corel.pim.emailclient.EmailClient;
import corel.pim.emailclient.interfaces.IMAP4MailI;
import corel.pim.emailclient.interfaces.Message;
import corel.pim.emailclient.interfaces.Pop3MailI;

import java.awt.Frame;
import java.util.StringTokenizer;
import java.util.Vector;

public class MailEngine implements Pop3MailI, IPIMDialog, IMAP4MailI
{
	// messages since last event dispatched
	static final int NUMMESSAGES_DELAY = 1;

	// the base email app
	EmailClient parent;
	EStorage storage;
	DebugWindow debug;

    /**
     * Indexed like the EStorage server arrays; deleteServer and addNewServer keep the two aligned.
     */
    private Vector m_vServers = new Vector(5, 5); 
    /**
     * Per-server time of the last scheduled POP3 check; a null entry makes pollNewMail restart
     * that server's interval at the next poll.
     */
    DateTime m_dServerBaseTime[];
	/**
	 * Counts messages stored during the current POP3 fetch; mailRetrieveComplete resets it to 0.
	 */
	private int m_nNumNewMessages;

	public MailEngine(EmailClient parent)
	{
		this.parent = parent;
	}
	
	public void init()
	{
		EDebug.printdbg("Server Count"+EStorage.m_astrIncomingServerAddress.length+ "ddd");
		// Sized by the nickname count, while pollNewMail loops by the server address count, so the
		// two arrays are expected to have the same length.
		m_dServerBaseTime = new DateTime[EStorage.m_astrIncomingNickname.length];
		
		for(int i=0;i<EStorage.m_astrIncomingNickname.length;i++)
		{
			m_dServerBaseTime[i]=new DateTime();
		}
		
		// The vector is only filled when it is empty, so a second init does not add duplicate
		// slots or start extra engines.
		if (m_vServers.isEmpty())
			checkMailOnStartup();
	}

	public void start()
	{
		if (EStorage.m_bDisplayDebugWindow == true)
		{
			debugOn();
		}
		parent.startMailGUI();
	}

	/**
	 * Creates the window only once; repeated calls reuse it.
	 */
	public void debugOn()
	{
		if (debug == null)
		{
			debug = new DebugWindow();
		}
	}
	public void debugOff()
	{
		if (debug != null)
		{
			debug.hide();
			debug.dispose();
			debug = null;
		}
	}
	
	/**
	 * Unlike debugOff, the debug reference stays set after the window is disposed.
	 */
	public void stop()
	{
		if (debug != null)
		{
			debug.hide();
			debug.dispose();
		}
	}

	/**
	 * Only IMAP4 engines are logged out; POP3 slots have no connection to close. Needs one slot
	 * per server in m_vServers.
	 */
	public void shutDown()
	{
		for(int i=0;i<EStorage.m_astrIncomingServerAddress.length;i++)
		{
			if(EStorage.m_abIsIMAP4Server[i])
			{
				if( ( (IMAP4Engine)m_vServers.elementAt(i)).isConnected())
				{
					( (IMAP4Engine)m_vServers.elementAt(i)).logout();
				}
			}
		}
	}
	
	/**
	 * Dispatches by account type: POP3 starts a one-off fetch thread, IMAP4 asks the long-running
	 * engine to poll.
	 */
	public void checkNewMailOnServer(int nServerIndex)
	{
		// POP3 servers get a ReceiveMail thread, IMAP4 servers are polled
		if(EStorage.m_abIsIMAP4Server[nServerIndex] == false)
		{
			CheckMailOnPop3Server(nServerIndex);
		}
		else
		{
			if(m_vServers.elementAt(nServerIndex) != null)
			{
				( (IMAP4Engine)m_vServers.elementAt(nServerIndex)).poll();
			}
		}
	}

	private void CheckMailOnPop3Server(int nServerIndex)
	{
		Thread ReceiveThread;
		// A POP3 server whose slot is not null already has a fetch running, so this request is
		// dropped rather than starting a second thread.
		if(m_vServers.elementAt(nServerIndex)== null)
		{
			ReceiveThread=new ReceiveMail(this, nServerIndex);
			ReceiveThread.setPriority(Thread.MIN_PRIORITY);
			// The slot is filled before start(), so a call arriving while the thread runs sees a
			// busy server; only non-null matters, not the Integer's value.
			m_vServers.setElementAt(new Integer(Thread.MIN_PRIORITY), nServerIndex);	// marks the server busy while the receive thread runs
			ReceiveThread.start();
		}		
	}
	
	public void checkNewMail()
	{
		// check each mail server
		for (int i = 0; i < EStorage.m_astrIncomingServerAddress.length; i++)
		{
			checkNewMailOnServer(i);
		}
	}
    
	/**
	 * Appends exactly one slot per server in index order, so slot i matches EStorage index i;
	 * every IMAP4 account gets an engine whatever its check-on-startup flag.
	 */
	public void checkMailOnStartup()
	{
		// check each server as needed
		for (int i = 0; i < EStorage.m_astrIncomingServerAddress.length; i++)
		{
			if(EStorage.m_abIsIMAP4Server[i])
			{
				Thread ReceiveThread=new IMAP4Engine(this, i);
				ReceiveThread.setPriority(Thread.MIN_PRIORITY);
				ReceiveThread.start();
				m_vServers.addElement(ReceiveThread);
			}
			else
			{
				m_vServers.addElement(null);
			}
			
			// Runs after the slot for i was added, because checkNewMailOnServer reads slot i.
			if (EStorage.m_abCheckOnStartup[i] == true)
			{
				checkNewMailOnServer(i);
			}
		}
		
	}

	/**
	 * IMAP4 servers are polled on every call; a POP3 server is checked only when its delay has
	 * passed. Example: delay "10", base 12:00; a poll at 12:09 gives 9 whole minutes (10 <= 9 is
	 * false), a poll at 12:10 gives 10, so mail is checked and the base moves to 12:10.
	 */
	public void pollNewMail(DateTime dCheckTime)
	{
		// check each mail server
		for (int i = 0; i < EStorage.m_astrIncomingServerAddress.length; i++)
		{
			if(EStorage.m_abIsIMAP4Server[i] == true)
			{
				checkNewMailOnServer(i);
			}
			else if(EStorage.m_astrMailCheckDelay[i].length() > 0)
			{
				int nMailCheckDelayMinutes = 0;
				try
				{
					nMailCheckDelayMinutes = Integer.parseInt(EStorage.m_astrMailCheckDelay[i]);
				}
				catch( Exception e )
				{
					// A delay that cannot be parsed skips the server instead of aborting the loop
					// for the rest.
					continue;
				}
				
				// Negative and zero delays both turn scheduled checks off for this server.
				if (nMailCheckDelayMinutes < 0)
				{
					continue;
				}
				
				if (nMailCheckDelayMinutes == 0)
				{
					continue;
				}
				
				EDebug.printdbg("Server Count"+EStorage.m_astrIncomingServerAddress.length+ "ddd"+m_dServerBaseTime.length);

				// A reset base starts at this poll, so the elapsed time is 0 and the first check
				// comes one full delay later.
				if(m_dServerBaseTime[i]==null) m_dServerBaseTime[i]=new DateTime(dCheckTime);
				// Integer division drops partial minutes, so 9 minutes 59 seconds counts as 9.
				if (nMailCheckDelayMinutes <= ((dCheckTime.getTime() - m_dServerBaseTime[i].getTime()) / 60000))
				{
					checkNewMailOnServer(i);
					
					// The base moves to the poll time, not to when the fetch ends, so intervals
					// stay fixed to poll times.
					m_dServerBaseTime[i] = new DateTime(dCheckTime);
				}
			}
		}
	}

	public String mailServer(int nServerIndex)
	{
		return (EStorage.m_astrIncomingServerAddress[nServerIndex]);
	}

	/**
	 * One port setting is shared by every POP3 server.
	 */
	public int POP3MailPort()
	{
		return (EStorage.m_nPOP3Port);
	}
	
	public String userName(int nServerIndex)
	{
		parent.statusUpdate("Login : " + EStorage.m_astrIncomingUsername[nServerIndex]);

		return (EStorage.m_astrIncomingUsername[nServerIndex]);
	}

	/**
	 * The status text names the user but never includes the password that is returned.
	 */
	public String password(int nServerIndex)
	{
		parent.statusUpdate("Password for " + EStorage.m_astrIncomingUsername[nServerIndex] +
			": (Did you really think I would tell?!)");
		
		return (EStorage.m_astrIncomingPassword[nServerIndex]);
	}

	/**
	 * The status message is shown only when removal is on; the flag is returned either way.
	 */
	public boolean removeMail(int nServerIndex)
	{
		if (EStorage.m_abRemoveMessages[nServerIndex] == true)
		{
			if (debug != null)
			{
				debug.print("Removing messages from server");
			}
			parent.statusUpdate("Removing messages from server");
		}
		
		return (EStorage.m_abRemoveMessages[nServerIndex]);
	}
	
	/**
	 * Goes to the parent's status line and, when open, to the debug window; debugUpdate only
	 * reaches the debug window.
	 */
	public void statusUpdate(String status)
	{
		// show status to user somewhere
		parent.statusUpdate(status);
		
		debugUpdate(status);
	}

	public void debugUpdate(String status)
	{
		if (debug != null)
		{
			debug.print(status);
		}
	}
	
	/**
	 * Synchronized and frees the slot first, so a later check can start whatever the status code
	 * is; a code outside the cases only frees the slot and resets the counter.
	 */
	public synchronized void mailRetrieveComplete(int nStatus, int nServerIndex, int nMessageRetrieved)
	{
		m_vServers.setElementAt(null , nServerIndex );

		m_nNumNewMessages = 0;
		switch (nStatus)
		{
			case 8:
				parent.complete(false);
				parent.statusUpdate("Error retrieving mail from " + EStorage.m_astrIncomingUsername[nServerIndex]);
				break;
			case 32:
				parent.statusUpdate("Mailbox locked. Try again later.");
				ForwardDialog forwardDialog2;
				forwardDialog2 = new ForwardDialog(this, getFrame(), 19);
				forwardDialog2.setToLabel("Mailbox locked.  Try again later.");
				forwardDialog2.showCentered();
				break;
			// Success: reports the count, or a "no new messages" line when it is 0, and passes the
			// count to the parent.
			case 1:
				if (nMessageRetrieved == 0)
				{
					parent.statusUpdate("No new messages for " + EStorage.m_astrIncomingUsername[nServerIndex]);
				}
				else
				{
					parent.statusUpdate(nMessageRetrieved + " new messages retrieved for " + EStorage.m_astrIncomingUsername[nServerIndex]);
				}
				parent.newMessagesWaiting(EStorage.m_astrIncomingNickname[nServerIndex], nMessageRetrieved);
				break;
			case 2:
				parent.statusUpdate(EStorage.m_astrIncomingUsername[nServerIndex] + " invalid username for " +
					EStorage.m_astrIncomingNickname[nServerIndex]);
				ForwardDialog forwardDialog4;
				forwardDialog4 = new ForwardDialog(this, getFrame(), 17);
				forwardDialog4.setToLabel(EStorage.m_astrIncomingUsername[nServerIndex] + " invalid username for " +
					EStorage.m_astrIncomingNickname[nServerIndex] + ". Please check settings.");
				forwardDialog4.showCentered();
				break;
			case 4:
				parent.statusUpdate("Invalid password logging in to " + EStorage.m_astrIncomingNickname[nServerIndex] +
					" as " + EStorage.m_astrIncomingUsername[nServerIndex]);
				ForwardDialog forwardDialog;
				// Dialog ID 9 is the one dialogAction handles by storing the entered password and
				// fetching again.
				forwardDialog = new ForwardDialog(this, getFrame(), 9);
				forwardDialog.setToLabel("Enter password for " + EStorage.m_astrIncomingUsername[nServerIndex] + " on " + EStorage.m_astrIncomingNickname[nServerIndex]);
				// Records the server so dialogAction can tell which account the password is for.
				forwardDialog.setServer(nServerIndex);
				forwardDialog.showCentered();
				break;
			case 16:
				parent.statusUpdate("Error logging in to " + EStorage.m_astrIncomingNickname[nServerIndex] +
					". Check settings.");
				ForwardDialog forwardDialog3;
				forwardDialog3 = new ForwardDialog(this, getFrame(), 19);
				forwardDialog3.setToLabel("Error logging in to " + EStorage.m_astrIncomingNickname[nServerIndex] +
					". Check settings.");
				forwardDialog3.showCentered();
				break;
		}
	}

	/**
	 * Tags the message with USERNAME@SERVER in upper case, then runs the filters with a first flag
	 * of true when there is no UID and false when there is one. Always returns true.
	 */
	public boolean receiveNewMailMessage(String strMailMessage, String strMessageUID, int nServerIndex)
	{
		Message newMailMessage = new Message(strMailMessage);
		newMailMessage.setBc(EStorage.m_astrIncomingUsername[nServerIndex].toUpperCase()+
			"@"+mailServer(nServerIndex).toUpperCase());
	
		newMailMessage.setIncoming(true);
		
		if (strMessageUID == null)
		{
			FilterEngine.applyFilter(nServerIndex, newMailMessage, true, true);
		}
		else
		{
			newMailMessage.setUID(strMessageUID);
			FilterEngine.applyFilter(nServerIndex, newMailMessage, false, true);
		}
		
		m_nNumNewMessages++;
		
		if ((m_nNumNewMessages % NUMMESSAGES_DELAY) == 0)
		{
			parent.newMessagesWaiting(EStorage.m_astrIncomingNickname[nServerIndex], 1);
		}
		
		return (true);
	}

	/**
	 * Saves this server's ID list for later findMessageIndex calls.
	 */
	public void messageIDs(String[] aIDs, int nServerIndex)
	{
		EStorage.m_a2strMessageIdBuf[nServerIndex] = aIDs;
	}
	
	/**
	 * Walks the saved IDs from the last to the first and returns the position in aIDs of the first
	 * one found. Example: saved [a,b,c], aIDs [x,b,c] gives c at 2. A match at position 0 does not
	 * end the search, and -1 means nothing matched.
	 */
	public int findMessageIndex(String[] aIDs, int nServerIndex)
	{
		int nNewIndex = 0;
		for (int nMessageNum = EStorage.m_a2strMessageIdBuf[nServerIndex].length - 1; nMessageNum >= 0; nMessageNum--)
		{
			nNewIndex = findIndex(aIDs, EStorage.m_a2strMessageIdBuf[nServerIndex][nMessageNum]);
			if (nNewIndex > 0)
			{
				return (nNewIndex);
			}
		}
		
		return (-1);
	}
	
	// returns -1 when the id is not in the list
	private int findIndex(String[] aIDs, String strIDMatch)
	{
		// When no entry matches, the loop leaves nIndex at -1, which is what the method returns.
		int nIndex = 0;
		for (nIndex = aIDs.length - 1; nIndex >= 0; nIndex--)
		{
			if (strIDMatch.equals(aIDs[nIndex]))
			{
				return (nIndex);
			}
		}
		
		return (nIndex);
	}
	
    /**
     * @return the frame of the parent app
     */
	public Frame getFrame()
	{
		return (parent.getFrame());
	}

	/**
	 * Event 7 opens help and returns false; event 1 does nothing. Any other event casts objID to
	 * Integer, and for dialog 9 stores the trimmed password and fetches that server again.
	 */
	public boolean dialogAction(PIMDialog pimDialog, Object objID, String strData, int nEventID)
	{
		// talk to apps when user OKs/Cancels something in dialog
		boolean bRetVal;
		bRetVal = true;
		if (nEventID == 7)
		{
			EStorage.parent.invokeHelp("help/test/jHelp.html");
			bRetVal = false;
		}
		else if (nEventID == 1)
		{
			// just get out and don't do anything
		}
		else if (((Integer) objID).intValue() == 9)
		{
			int nServer;
			ForwardDialog forwardDialog = (ForwardDialog) pimDialog;
			nServer = forwardDialog.server();
			// store the password
			EStorage.m_astrIncomingPassword[nServer] = forwardDialog.inputString().trim();
			
			checkNewMailOnServer(nServer);
		}
		
		return (bRetVal);
	}

/**************************************************************
 * IMAP4 methods are kept down here
 * ************************************************************/
	public int IMAP4MailPort()
	{
		return (EStorage.m_nIMAP4Port);
	}

	/**
	 * The folder operations below share one pattern: a non-IMAP4 account returns true with no
	 * server work, and a disconnected IMAP4 engine returns false. Here the separator is appended
	 * to the joined path.
	 */
	public boolean createFolder(Vector vPathStrings, int nAccountID)
	{
		if(okForIMAP4(nAccountID) == true)
		{
			if(IMAP4Server(nAccountID).isConnected() == false)
			{
				return false;
			}
			else
			{
				return IMAP4Server(nAccountID).createMailbox( makeIMAP4DirString(vPathStrings,  nAccountID) + 	
																IMAP4Server(nAccountID).getSeperator() );
			}
		}
		else
		{
			return true;
		}
	}
	
	public boolean deleteFolder(Vector vPathStrings, int nAccountID)
	{
		if(okForIMAP4(nAccountID) == true)
		{
			if(IMAP4Server(nAccountID).isConnected() == false)
			{
				return false;
			}
			else
			{
				return IMAP4Server(nAccountID).deleteMailboxToTrash( makeIMAP4DirString(vPathStrings,  nAccountID) );
			}
		}
		else
		{
			return true;
		}	
	}
	
	public boolean renameFolder(Vector vPathStrings, String strNewFolderName, int nAccountID)
	{
		if(okForIMAP4(nAccountID) == true)
		{
			if(IMAP4Server(nAccountID).isConnected() == false)
			{
				return false;
			}
			else
			{
				// The leading separator is dropped from both paths. Example: path [A, B] with separator "/"
				// gives "A/B", renamed to "A/New". Precondition: vPathStrings is not empty.
				StringBuffer sbOld = new StringBuffer();
				StringBuffer sbNew = new StringBuffer();
				String strSeperator = IMAP4Server(nAccountID).getSeperator();

				for(int i = 0; i < vPathStrings.size() -1; i++)
				{
					sbOld.append(strSeperator + (String)vPathStrings.elementAt(i));
					sbNew.append(strSeperator + (String)vPathStrings.elementAt(i));
				}
				sbOld.append(strSeperator  + (String)vPathStrings.elementAt(vPathStrings.size()-1) );
				sbNew.append(strSeperator  + strNewFolderName );

				return IMAP4Server(nAccountID).renameMailbox(sbOld.substring(strSeperator.length()) ,sbNew.substring(strSeperator.length()));
			}
		}
		else
		{
			return true;
		}	
	}

	/**
	 * While connected this returns true even when selection fails; the local message list is
	 * refreshed only when it succeeds.
	 */
	public boolean selectFolder(Vector vPathStrings, int nAccountID)
	{
		if(okForIMAP4(nAccountID) == true)
		{
			if(IMAP4Server(nAccountID).isConnected() == false)
			{
				return false;
			}
			else
			{
				boolean bRes = IMAP4Server(nAccountID).selectMailbox( makeIMAP4DirString(vPathStrings,  nAccountID) );
				if(bRes)
				{
					updateMessageList(nAccountID);
				}
				return true;
			}
		}
		else
		{
			return true;
		}	

	}

	/**
	 * Unlike the other folder operations, this does not check the connection.
	 */
	public String getFolderUID(Vector vPathStrings, int nAccountID)
	{
		if(okForIMAP4(nAccountID) == true)
		{
			return IMAP4Server(nAccountID).examineFolder(makeIMAP4DirString(vPathStrings,  nAccountID));
		}
		else
		{
			return null;
		}	

	}

	/**
	 * Without force the message goes to the server trash; with force it is deleted directly.
	 * Expunge runs only when that first step succeeds, and its result is returned.
	 */
	public boolean deleteMessage(String strMessageUID,  int nAccountID, boolean bForceDelete)
	{
		if(okForIMAP4(nAccountID) == true)
		{
			if(IMAP4Server(nAccountID).isConnected() == false)
			{
				return false;
			}
			else
			{
				boolean bRes;
				if( bForceDelete == false)
				{
					bRes = IMAP4Server(nAccountID).deleteMessageToTrash(strMessageUID);
					if(bRes)
					{
						return IMAP4Server(nAccountID).expunge();
					}
					
				}
				else
				{
					bRes = IMAP4Server(nAccountID).deleteMessage(strMessageUID);
					if(bRes)
					{
						return IMAP4Server(nAccountID).expunge();
					}
				}
				return false;
			}
		}
		else
		{
			return true;
		}	

	}
	
	public boolean messageSeen(String strMessageUID, int nAccountID)
	{
		if(okForIMAP4(nAccountID) == true)
		{
			return IMAP4Server(nAccountID).messageSeen(strMessageUID);
		}
			
		return true;
	}

	/**
	 * Unlike the guarded methods, these two assume the account's slot holds an IMAP4Engine.
	 */
	public Message getMessage(String strMessageUID, int nAccountID)
	{
		return new Message( IMAP4Server(nAccountID).getMessage(strMessageUID) );
	}

	public String getMessageBody(String strMessageUID, int nAccountID)
	{
		return IMAP4Server(nAccountID).getMessageBody(strMessageUID);
	}

	/**
	 * bSave true copies an existing message on the server; false uses append instead.
	 */
	public boolean copyMessage(String strMessageUID, Vector vPathStrings, int nAccountID, boolean bSave)
	{
		if(okForIMAP4(nAccountID) == true)
		{
			if(IMAP4Server(nAccountID).isConnected() == false)
			{
				return false;
			}
			else
			{
				if(bSave == true)
				{
					return IMAP4Server(nAccountID).copyMessage(strMessageUID, makeIMAP4DirString(vPathStrings, nAccountID));
				}
				else
				{
					return IMAP4Server(nAccountID).appendMessage(strMessageUID, makeIMAP4DirString(vPathStrings, nAccountID));
				}
			}
		}
		else
		{
			return true;
		}	
	}

	public boolean emptyTrash(int nAccountID)
	{
		if(okForIMAP4(nAccountID) == true)
		{
			if(IMAP4Server(nAccountID).isConnected() == false)
			{
				return false;
			}
			else
			{
				EDebug.printdbg("Time to empty trash from the server");
				return IMAP4Server(nAccountID).emptyTrash();
			}
		}
		else
		{
			return true;
		}	
	}

	/************************
	UpdateMessageList
	Syncs the local list with the UIDs in the current server folder and
	fetches the headers of the messages not yet stored locally.
	*/
	
	public void updateMessageList(int nAccountID)
	{
		// The local folder path is [real name, account nickname, parts of the server's current
		// directory]; for example "INBOX/Work" with separator "/" gives [name, nick, INBOX, Work].
		Vector vNewAccountIDs=null;
		
		Vector vInboxLoc=new Vector(1,1);
		vInboxLoc.addElement(EStorage.m_strRealName);
		vInboxLoc.addElement(EStorage.m_astrIncomingNickname[nAccountID]);
		
		StringTokenizer st=new StringTokenizer(IMAP4Server(nAccountID).getCurrentDir(),IMAP4Server(nAccountID).getSeperator());
		while(st.hasMoreTokens())
		{
			vInboxLoc.addElement(st.nextToken());
		}

		String strBCLabel = EStorage.m_astrIncomingUsername[nAccountID].toUpperCase() + "@" + 
				mailServer(nAccountID).toUpperCase();
		
		// The container returns the UIDs of messages not yet stored locally; only their headers
		// are fetched below.
		vNewAccountIDs = 
			EStorage.m_MessageContainer.updateMessageList(
										IMAP4Server(nAccountID).getMessageUIDs(), 
										vInboxLoc,
										strBCLabel );

		int nMsgs=0;
		for(nMsgs=0;nMsgs<vNewAccountIDs.size();nMsgs++)
		{
			// The scanning text counts from 0 and the retrieving text from 1; after the loop nMsgs
			// is the number fetched.
			statusUpdate("Scanning message #" + nMsgs + " on " + EStorage.m_astrIncomingNickname[nAccountID]);
			String retrieveMessage =
				IMAP4Server(nAccountID).getMessageHeader((String)vNewAccountIDs.elementAt(nMsgs));
			Message newMailMessage = new Message(retrieveMessage);
			newMailMessage.setBc(strBCLabel);
			newMailMessage.setUID((String)vNewAccountIDs.elementAt(nMsgs));			
			newMailMessage.setIncoming(true);
			vInboxLoc.removeAllElements();
			vInboxLoc.addElement(EStorage.m_strRealName);
			vInboxLoc.addElement(EStorage.m_astrIncomingNickname[nAccountID]);
			StringTokenizer st1=new StringTokenizer(IMAP4Server(nAccountID).getCurrentDir(),IMAP4Server(nAccountID).getSeperator());
			while(st1.hasMoreTokens())
			{
				vInboxLoc.addElement(st1.nextToken());
			}
			
			EStorage.m_MessageContainer.addMessage( newMailMessage, vInboxLoc, false);
	
			parent.newMessagesWaiting(EStorage.m_astrIncomingNickname[nAccountID], 1);
			parent.statusUpdate("Retreiving new message #" + (nMsgs+1) );
		}
		parent.statusUpdate(nMsgs + " new messages for " + EStorage.m_strRealName);
	}
	/**
	 * Joins the parts with the server separator and no leading separator: [INBOX, Work] gives
	 * "INBOX/Work"; an empty path gives "".
	 */
	private String makeIMAP4DirString(Vector vPathStrings, int nAccountID)
	{
		if( vPathStrings.size() == 0)
		{
			return "";
		}
		StringBuffer sb = new StringBuffer();
		int i=0;
		sb.append( (String)vPathStrings.elementAt(i));
		for(i=1;i < vPathStrings.size();i++)
		{
			sb.append( IMAP4Server(nAccountID).getSeperator() + (String)vPathStrings.elementAt(i) );
		}
		return sb.toString();
	}

	/**
	 * Status 1 hands the folder lists to the parent; 2, 8 and 16 report errors; other codes are
	 * ignored.
	 */
	public void synchronizeFolders(int nStatus, Vector vFolders, Vector vFolderInfo, int nAccountID)
	{
		switch(nStatus)
		{
			case 1:
				parent.synchronizeFolders(vFolders, vFolderInfo, nAccountID);
				break;
			case 2:
				parent.statusUpdate("Invalid password logging in to " + EStorage.m_astrIncomingNickname[nAccountID] +
					" as " + EStorage.m_astrIncomingUsername[nAccountID]);
				ForwardDialog forwardDialog;
				forwardDialog = new ForwardDialog(this, getFrame(), 19);
				forwardDialog.setToLabel("Error logging in to " + EStorage.m_astrIncomingNickname[nAccountID] +
					". Login/Password error");
				forwardDialog.showCentered();
				break;
			case 8:
				parent.complete(false);
				parent.statusUpdate("Error retrieving mail from " + EStorage.m_astrIncomingUsername[nAccountID]);
				break;
			case 16:
				parent.statusUpdate("Error logging in to " + EStorage.m_astrIncomingNickname[nAccountID] +
					". Check settings.");
				ForwardDialog forwardDialog2;
				forwardDialog2 = new ForwardDialog(this, getFrame(), 19);
				forwardDialog2.setToLabel("Error logging in to " + EStorage.m_astrIncomingNickname[nAccountID] +
					". Check settings.");
				forwardDialog2.showCentered();
				break;
			default:
				break;
		}
	}
	
	/**
	 * Grows the base-time array to the server count and appends slots for every server beyond the current
	 * vector size, so it assumes the EStorage arrays already include the new servers.
	 */
	void addNewServer()
	{
		// New base-time slots stay null, so pollNewMail starts each new server's interval at its
		// first poll.
		DateTime[] dNewBase = new DateTime[EStorage.m_astrIncomingServerAddress.length];
		System.arraycopy(m_dServerBaseTime, 0, dNewBase, 0, m_dServerBaseTime.length);
		m_dServerBaseTime = dNewBase;
		for(int i=m_vServers.size();i<EStorage.m_astrIncomingServerAddress.length;i++)
		{
			if(EStorage.m_abIsIMAP4Server[i])
			{
				Thread ReceiveThread=new IMAP4Engine(this, i);
				ReceiveThread.setPriority(Thread.MIN_PRIORITY);
				ReceiveThread.start();
				m_vServers.addElement(ReceiveThread);
			}
			else
			{
				m_vServers.addElement(null);
			}
		}
	}

	/**
	 * Finds the server by nickname in EStorage, so it must run while the nickname is still listed
	 * there.
	 */
	void deleteServer(String strNick)
	{
		int i =0;
		while(! EStorage.m_astrIncomingNickname[i].equals(strNick)) i++;
		// Removes entry i by copying both sides of it. Example: length 3, i 1: entry 0 stays,
		// entry 2 moves to position 1.
		DateTime[] dNewBase = new DateTime[m_dServerBaseTime.length-1];
		System.arraycopy(m_dServerBaseTime, 0, dNewBase, 0, i);
		if(m_dServerBaseTime.length>i+1)
		{
			System.arraycopy(m_dServerBaseTime, i+1, dNewBase, i, m_dServerBaseTime.length - i - 1);
		}
		m_dServerBaseTime = dNewBase;
		
		// A POP3 marker is an Integer, not a Thread, so only IMAP4 engines are stopped here.
		if(m_vServers.elementAt(i)!=null)
		{
			if(m_vServers.elementAt(i) instanceof Thread)
			{
				try
				{
					((Thread)m_vServers.elementAt(i)).stop();
				}
				catch(Exception e)
				{
				}
			}
		}
		// Removing the slot shifts later servers down one place, in step with the shortened
		// base-time array.
		m_vServers.removeElementAt(i);		
	}
	
	/**
	 * Brings the slots in line with the current account types after settings change: missing slots
	 * are added, and accounts that changed type get their engine started or stopped.
	 */
	void verifyServerTypes()
	{
		for(int i =0;i<EStorage.m_astrIncomingNickname.length;i++)
		{
			// addNewServer fills every remaining slot at once, so later iterations find their
			// slots present.
			if(m_vServers.size()==i)
			{
				addNewServer();
			}
			else if(EStorage.m_abIsIMAP4Server[i])
			{
				if(m_vServers.elementAt(i)==null || !(m_vServers.elementAt(i) instanceof IMAP4Engine))
				{
					if(m_vServers.elementAt(i) instanceof ReceiveMail)
					{
						((ReceiveMail)m_vServers.elementAt(i)).stop();
					}
								
					Thread ReceiveThread=new IMAP4Engine(this, i);
					ReceiveThread.setPriority(Thread.MIN_PRIORITY);
					ReceiveThread.start();
					m_vServers.setElementAt(ReceiveThread, i);
					if(parent.m_EmailClient != null)
					{
						parent.m_EmailClient.setServerIMAP4(i, true);
					}
					// Clearing the base time restarts scheduled checks for the changed account.
					m_dServerBaseTime[i] = null;
				}
			}
			else if(m_vServers.elementAt(i) instanceof IMAP4Engine)
			{
				((IMAP4Engine)m_vServers.elementAt(i)).stop();
				m_vServers.setElementAt(null, i);
				if(parent.m_EmailClient != null)
				{
					parent.m_EmailClient.setServerIMAP4(i, false);
				}
				m_dServerBaseTime[i] = null;
			}
		}
	}
	
	/**
	 * Precondition: the slot holds an IMAP4Engine; otherwise the cast fails.
	 */
	private IMAP4Engine IMAP4Server(int nAccountID)
	{
		return ((IMAP4Engine)m_vServers.elementAt(nAccountID));
	}
	private boolean okForIMAP4(int nAccountID)
	{
		// Negative IDs are rejected before the array is indexed.
		if(	nAccountID >=0 &&
			EStorage.m_abIsIMAP4Server[nAccountID] == true)
		{
			return true;
		}
		return false;
	}
}
