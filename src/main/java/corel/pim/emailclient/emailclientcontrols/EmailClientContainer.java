/*
 * Runs the mail client's user interface around the shared state in EStorage (message container,
 * incoming nicknames, colors, browser path) and the mail engine taken from EStorage.parent. A
 * container built with no menu panel makes its own EmailClientFrame; otherwise start() places the
 * folder tree in the menu panel and the list and view in the main panel. start() must run before
 * most actions, since it builds the tree, list, view and status line that they read. Menu and
 * toolbar actions arrive through handleMenuEvent; reply, redirect, delete, folder delete and
 * empty-trash open a ForwardDialog with a numeric code, and the work runs when that dialog calls
 * dialogAction with the same code. Folder-type bit tests decide whether an action also goes to the
 * mail engine or changes only the local container.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.af.AdvPrintJob;
import corel.af.ui.PeerlessButton;
import corel.pim.common.htmleditor.editorcontrol.EditorView;
import corel.pim.common.misc.ApplicationPanel;
import corel.pim.common.misc.PIMComponentBar;
import corel.pim.common.ui.IPIMDialog;
import corel.pim.common.ui.PIMDialog;
import corel.pim.common.ui.ThreeDBorderStyle;
import corel.pim.common.ui.ThreeDPanel;
import corel.pim.common.ui.TreeNode;
import corel.pim.common.util.IPrintClient;
import corel.pim.common.util.PrintOutStream;
import corel.pim.emailclient.interfaces.AttachmentStructure;
import corel.pim.emailclient.interfaces.Message;
import corel.pim.emailclient.interfaces.emailClientI;

import java.awt.Event;
import java.awt.Frame;
import java.awt.Point;
import java.awt.TextField;
import java.util.Vector;

/** 
 * The e-mail client: a folder tree, a message list, a message view,
 * a toolbar and a status line.
 * <br>
 * It runs in its own frame, or inside the menu and main panels it was given.
 */
public class EmailClientContainer implements IPIMDialog, emailClientI, IPrintClient
{
	/**
	 * Reference to Mail Engine
	 */
	MailEngine m_MailEngine;
	/**
	 * own frame, only used when no menu panel was given
	 */
	EmailClientFrame m_Frame;
	/** panel that holds the folder tree when embedded
	 */
	ApplicationPanel m_MenuPanel;
	/** panel that holds the message list and view when embedded
	 */
	ApplicationPanel m_MainPanel;
	ApplicationPanel m_HelperPanel;
	/**
	 * The setup frame, created on first use.
	 */
	SetupFrame m_fSetupFrame;
	/**
	 * The EmailClientToolbarPanel contains all of the controls used to select
	 * email controls and tasks, such as new mail, get/check mail, reply, forward,
	 * drafts, etc.
	 */
	EmailClientToolbarPanel ToolbarPanel;
	/**
	 * Holds a tree control which displays the user's mailbox folders
	 * in a hierarchical structure.
	 */
	TreePanel				 TreeControlPanel;
	/**
	 * Holds a list control, which displays the messages
	 * in the selected mailbox folder.
	 */
	MessageListPanel 	m_pMessageListing;
	/**
	 * Displays the selected message from the message list.
	 */
	EditorView TextDisplayPanel;
	/**
	 * Status line.
	 */
	TextField m_tStatus;
	/**
	 * Query dialog, created by the first showQueryPanel call and reused after that; stop()
	 * disposes it.
	 */
	MessageQueryDialog		m_FilterFrame;

	/**
	 * Source folder node recorded by copyMail; pasteMail reads its user data and server index, so
	 * a paste relies on an earlier copy.
	 */
	TreeNode 	m_nCopyFolder;
		
	/**
	 * Passes a null listener and null panels, so the container makes and later shows its own
	 * frame.
	 */
	public EmailClientContainer()
	{
		this(null);
	}

	/**
	 * Embedded form with no listener; the panels decide where start() places each part.
	 */
	public EmailClientContainer(ApplicationPanel menuPanel,ApplicationPanel mainPanel,ApplicationPanel helperPanel )
	{
		this(null, menuPanel, mainPanel, helperPanel);
	}

	public EmailClientContainer(emailClientI listener)
	{
		this(listener, null, null, null);
	}

	/**
	 * Only the frame and panel references are set here; no controls exist until start() runs.
	 * EStorage.parent must already be set, because the mail engine is read from it.
	 */
	public EmailClientContainer(emailClientI listener, ApplicationPanel menuPanel,ApplicationPanel mainPanel,ApplicationPanel helperPanel)
	{
		if(menuPanel == null)
			m_Frame = new EmailClientFrame(this);

		m_MailEngine= EStorage.parent.getMailEngine();
		m_MenuPanel = menuPanel;
		m_MainPanel = mainPanel;
		m_HelperPanel = helperPanel;
	}

	/**
	 * The order of steps matters: the tree is initialised before its start node's folder is
	 * selected in the container, and the view and status line exist before initComponents, which
	 * colors them and shows the current message through the list and tree selection.
	 */
	public void start()
	{
		if(m_Frame!= null)
			m_Frame.start();
		//Setting up the Toolbar panel
		ToolbarPanel = new EmailClientToolbarPanel(this);

		//Setting up the folder panel.
		TreeControlPanel = new TreePanel(this);
		// With no menu panel the tree goes into the frame's "Tree" area; otherwise it goes into
		// the menu panel inside an inset border.
		if(m_MenuPanel == null)
			m_Frame.add("Tree", TreeControlPanel);
		else
			m_MenuPanel.addComponent(new ThreeDPanel(TreeControlPanel, ThreeDBorderStyle.INSET));
		TreeControlPanel.init();
		// The shared container's current folder is set to the tree's start node before the message
		// list is created.
		EStorage.m_MessageContainer.selectNewFolder((Long)TreeControlPanel.getStartNode().getUserData());

		//Setting up the message list panel.
		m_pMessageListing = new MessageListPanel(this);

		//Setting up the editor display panel.
		TextDisplayPanel = new EditorView();
		// The view only displays messages, so editing is turned off.
		TextDisplayPanel.setEditable(false);
		TextDisplayPanel.setBrowser(EStorage.m_strBrowserPath);

		//Setting up the status line.
		m_tStatus = new TextField("Initializing... Ready",30);

		// By this point every part exists, so all branches of initComponents run, including
		// viewMessage.
		initComponents();

		// Standalone: each part goes to a named frame area, then the frame is shown; embedded: the
		// list gets an inset and a raised border with folder-panel insets and is paired with the
		// view in a PimMainPanel.
		if(m_MainPanel == null)
		{
			m_Frame.add("MessageList", m_pMessageListing);
			m_Frame.add("View", TextDisplayPanel);
			m_Frame.add("Status", m_tStatus);
			m_Frame.show();
		}
		else 
		{
			ThreeDPanel mp = new ThreeDPanel(new ThreeDPanel(m_pMessageListing, ThreeDBorderStyle.INSET), ThreeDBorderStyle.RAISED);
			mp.setInsets(constEmailClient.m_iFolderPanelInsets);
			m_MainPanel.addComponent(new PimMainPanel(mp, new ThreeDPanel(TextDisplayPanel, ThreeDBorderStyle.INSET)));
		}
	}

	/**
	 * Opens the setup wizard centered; the second form passes a parent dialog for the wizard.
	 */
	public void doInitialSetup()
	{
        (new InitialSetupFrame(this)).showCentered();
	}

	public void doInitialSetup(IPIMDialog parentFrame)
	{
        (new InitialSetupFrame(parentFrame, this)).showCentered();
	}

	/**
	 * Finds the incoming nickname that matches the selected folder's name, ignoring case, and asks
	 * the engine to check that server by index. Example: nicknames {"Home","Work"} and a selected
	 * folder named "work" give i = 1; with no match i ends equal to the array length and nothing
	 * is checked.
	 */
	void checkMail()
	{
		int i;
		for(i = 0; i < EStorage.m_astrIncomingNickname.length; i++)
			if(EStorage.m_astrIncomingNickname[i].equalsIgnoreCase(EStorage.m_MessageContainer.getFolderName((Long)TreeControlPanel.getSelectedNode().getUserData())))
				break;
		if(i < EStorage.m_astrIncomingNickname.length)
			m_MailEngine.checkNewMailOnServer(i);
	}

	void setupComplete()
	{
	}

	/**
	 * Safe to run on a container whose start() never ran only in part: the dialog and list are
	 * null-checked. An embedded container clears both the main and the menu panel, so a main panel
	 * is expected to come with a menu panel.
	 */
	public void stop()
	{
		if(m_FilterFrame != null)
			m_FilterFrame.dispose();
		// A container made only as the parent of a message window was never started.
		if(m_pMessageListing != null)
			m_pMessageListing.stop();
		if(m_MainPanel != null)
		{
			m_MainPanel.removeComponent();
			m_MenuPanel.removeComponent();
		}
		else
			m_Frame.stop();
	}

	/**
	 * Each color step is guarded by a null check, so it can run before start() builds the parts.
	 * The tree is recolored inside the view block because start() builds the tree before the view,
	 * so a non-null view implies a tree.
	 */
	void initComponents()
	{
		if(m_tStatus != null)
			m_tStatus.setBackground(EStorage.m_cPanelBackground);
		if(m_Frame != null)
			m_Frame.setBackground(EStorage.m_cWindowBackground);
		if (TextDisplayPanel!=null)
		{
			TextDisplayPanel.setBackground(EStorage.m_cEditorBackground);
			TreeControlPanel.setBackground(EStorage.m_cFolderAreaBackground);
			viewMessage();
		}
	}


	/**
	 * Delegates to the toolbar, which start() creates.
	 */
	public boolean addButtons(PIMComponentBar pim)
		{
			
		
			return ToolbarPanel.addButtons(pim);
		}

/**
 * AWT action events go straight to the toolbar's menu handling.
 */
public boolean action(Event evt,Object arg)
	{
	
		return ToolbarPanel.handleMenuEvent(evt);
	}

	/**
	 * Applies the configured browser path to the message view.
	 */
	void setBrowserPath()
	{
		TextDisplayPanel.setBrowser(EStorage.m_strBrowserPath);
	}


	/**
	 * Called when a new folder has been selected.
	 */
	public void newFolderSelected(Long folderID)
	{
		// The list is reloaded for every folder type before the type checks decide whether the
		// engine is involved.
		updateMessageList();

		// Only folders with the IMAP4_TYPE bit are selected on the mail engine; local folders are just
		// reloaded from the container.
		if(!isFolderType(folderID,MessageContainer.IMAP4_TYPE))
			return;

		// A folder whose type is exactly IMAP4_SERVERTYPE is left alone, although it also carries the IMAP4_TYPE bit.
		if(isFolderTypeExact(folderID,MessageContainer.IMAP4_SERVERTYPE))
			return;
		
		// The engine is given the selected node's path of folder names and its server index.
		m_MailEngine.selectFolder(TreeControlPanel.getParentStringVector(), TreeControlPanel.getNodeServer());
	}

	/**
	 * Called when "Send Queued" is selected.
	 */
	public void sendQueuedMail()
	{
		TreeControlPanel.getSelectedNode().getUserData();

		// Selects the queue by a two-part path, the user's real name then "Queued mail", rather
		// than by folder ID.
		Vector	sf = new Vector(1,1);
		sf.addElement(EStorage.m_strRealName);
		sf.addElement("Queued mail");	
		EStorage.m_MessageContainer.selectNewFolder(sf);
		// The queue is walked from the last index down, so deleting a message does not move any
		// index that is still to be checked.
		for(int i=m_pMessageListing.recordCount()-1;i>=0;i--)
			if(!EStorage.m_MessageContainer.getIncoming(EStorage.m_MessageContainer.getCurrentMessageAtIndex(i)))
			{
				(new SendMessage()).sendMessage(EStorage.m_MessageContainer.getMessage(EStorage.m_MessageContainer.getCurrentMessageAtIndex(i)));
				// Only messages the container marks as not incoming are sent; each is deleted from
				// the queue straight after its send call.
				EStorage.m_MessageContainer.deleteMessage(EStorage.m_MessageContainer.getCurrentMessageAtIndex(i),false);
			}
		// Reloads the folder selected in the tree, which resets the container's current folder
		// away from the queue.
		updateMessageList();
	}

	/**
	 * The event target must be a PeerlessButton; its action string is compared exactly and with
	 * case. Any action not listed falls through to the toolbar's handler. "Cut" is a copy followed
	 * by deleteMail, so it may ask for confirmation before anything is removed.
	 */
	public boolean handleMenuEvent(Event evt)
	{
		PeerlessButton button;
		String strName;

		button = (PeerlessButton) evt.target;
		strName = button.getAction();
		EDebug.printdbg("Menu event: " + strName);

		if (strName.equals("Help") || strName.equals("Contents")) {
			EStorage.parent.invokeHelp("help/common/commonhlp.htm");
			return true;
		} else if (strName.equals("Message Query..")) {
			showQueryPanel();
			return true;
		} else if (strName.equals("Rules...")) {
			showFilterListPanel();
			return true;
		} else if (strName.equals("Mail Setup...")) {
			showSetup();
			return true;
		} else if (strName.equals("Setup Wizard...")) {
			doInitialSetup();
			return true;
		//  display the editor containing the appropriate new email.
		} else if (strName.equals("New...")) {
			newMessage();
			return true;
		} else if (strName.equals("Open...")) {
			openMessage();
			return true;
		} else if (strName.equals("Forward...")) {
			forwardMail();
			return true;
		} else if (strName.equals("Redirect...")) {
			redirectMail();
			return true;
		} else if (strName.equals("Reply...")) {
			replyMail();
			return true;
		//  create a new mailbox in the tree control.
		} else if (strName.equals("Create")) {
			createFolder();
			return true;
		} else if (strName.equals("Send Queued")) {
			sendQueuedMail();
			return true;
		} else if (strName.equals("Empty Trash")) {
			emptyTrash();
			return true;
		} else if (strName.equals("Edit")) {
			verifyEditMenuItems();
			return true;
		} else if (strName.equals("Copy")) {
			copyMail();
			return true;
		} else if (strName.equals("Paste")) {
			pasteMail();
			return true;
		} else if (strName.equals("Cut")) {
			copyMail();
			deleteMail();
			return true;
		} else
			return	ToolbarPanel.handleMenuEvent(evt);
		

		
	}

	void verifyEditMenuItems()
	{
	    //  add logic here to see if current selected items can be cut/copy/paste
		EDebug.printdbg("EditMenu Enter!");
	}

	/**
	 * Dialogs opened by this class use this as owner: the own frame when standalone, else the
	 * host's frame.
	 */
	public Frame getFrame()
	{
		if(m_Frame != null)
			return m_Frame;
		else
			return EStorage.parent.getFrame();
	}


	/**
	 * One setup frame is created on first use and reused; editServer shows the same instance
	 * through show(1).
	 */
	public void showSetup()
	{
		if(m_fSetupFrame == null)
			m_fSetupFrame = new SetupFrame(this);
		m_fSetupFrame.showCentered();
	}

	public void editServer()
	{
		if(m_fSetupFrame == null)
			m_fSetupFrame = new SetupFrame(this);
		m_fSetupFrame.show(1);
	}


	/**
	 * Each call opens a new, independent compose frame, initialised with mode 1 and no source
	 * message.
	 */
	public void newMessage()
	{
		SendMessageFrame	m_frameSendMessage;

		m_frameSendMessage = new NewMessageFrame(this);
		m_frameSendMessage.init(1,null,null);
		m_frameSendMessage.show();
	}


	/**
	 * Returns early when start() never ran. The container's folder is set from the tree before the
	 * list rebuilds; the view is cleared before and after the rebuild so no message from the old
	 * folder stays shown.
	 */
	void updateMessageList()
	{
		// A container made only as the parent of a message window has no folder view to update.
		if(TreeControlPanel == null)
			return;
		EStorage.m_MessageContainer.selectNewFolder((Long)TreeControlPanel.getSelectedNode().getUserData());
		TextDisplayPanel.reset();
		m_pMessageListing.newFolderSelected();
		TextDisplayPanel.reset();
		TextDisplayPanel.validate();
		TextDisplayPanel.invalidate();
		
	}

	public void refresh()
	{
		updateMessageList();
	}

	/**
	 * Reply to the selected messages
	 */
	public void replyMail()
	{
		// Uses the list's current selection; the dialog is created with code 1, which dialogAction
		// answers by opening a reply frame per message.
		replyMail(m_pMessageListing.getSelectedMessages());
	}

	/**
	 * Wraps one ID in a Vector; a null ID does nothing.
	 */
	public void replyMail(Long cid)
	{
		if(cid!= null)
		{
			Vector	v = new Vector(5,5);
			v.addElement(cid);
			replyMail(v);
		}
	}

	/**
	 * Null or empty input opens no dialog.
	 */
	public void replyMail(Vector cids)
	{
	    if(cids==null || cids.size()<=0)
		return;

	    ForwardDialog	d;
	    d = new ForwardDialog(this, getFrame(), 1);
	    d.setUserObject(cids);
	    d.showCentered();
	}

	/**
	 * A null ID falls back to the list's current selection.
	 */
	public void forwardMail(Long cid, Point p)
	{
		if(cid!= null)
		{
			Vector	v = new Vector(5,5);
			v.addElement(cid);
			forwardMail(v);
		}
		else
			forwardMail();
	}

	public void forwardMail()
	{
		forwardMail(m_pMessageListing.getSelectedMessages());
	}

	/**
	 * Forwarding needs no confirmation: one forward frame opens per ID, each initialised with mode
	 * 8 and the stored message. An empty Vector opens nothing.
	 */
	public void forwardMail(Vector cids)
	{
	    if(cids==null)
		return;

	    ForwardMessageFrame	m_frameSendMessage;

	    for(int i=0;i<cids.size();i++)
	    {
		    m_frameSendMessage = new ForwardMessageFrame(this);
            	    m_frameSendMessage.init(8, EStorage.m_MessageContainer.getMessage((Long)cids.elementAt(i)),null);
	    	    m_frameSendMessage.show();
	    }
	}

	public void redirectMail()
	{
		redirectMail(m_pMessageListing.getSelectedMessages());
	}

	public void redirectMail(Long cid)
	{
		if(cid!= null)
		{
			Vector	v = new Vector(5,5);
			v.addElement(cid);
			redirectMail(v);
		}
	}

	/**
	 * Code 3 makes dialogAction resend every message to the address typed in the dialog.
	 */
	public void redirectMail(Vector cids)
	{
	    if(cids==null || cids.size()<=0)
		return;

	    ForwardDialog	d;
	    d = new ForwardDialog(this, getFrame(), 3);
	    d.setUserObject(cids);
	    d.showCentered();
	}

	/**
	 * Message was dragged from the list.
	 */

	public void dragMessage(Long did, Vector cids)
	{
		if(cids!= null)
			for(int i=0; i< cids.size(); i++)
	    			EStorage.m_MessageContainer.dragMessage((Long)cids.elementAt(i), did);
		updateMessageList();
	}


	/**
	 * Only the container is told about the move; the tree is not changed here.
	 */
	public void folderDrag(Long src, Long dest)
	{
	    EStorage.m_MessageContainer.moveFolder(src, dest);
	}

	/**
	 * A null ID falls back to deleting the list's current selection.
	 */
	public void deleteMail(Long cid, Point p)
	{
		if(cid != null)
		{
			Vector	v = new Vector(5,5);
			v.addElement(cid);
			deleteMail(v);
		}
		else
			deleteMail();

	}

	public void deleteMail()
	{
		deleteMail(m_pMessageListing.getSelectedMessages());
	}

	/**
	 * Only the first message is tested: if its parent string is non-empty, all messages are
	 * deleted at once with local true and no dialog. Otherwise a code-13 dialog asks first, and
	 * dialogAction then calls deleteMailNow with local false.
	 */
	public void deleteMail(Vector cids)
	{
	    if(cids==null || cids.size()<=0)
		return;

		if(EStorage.m_MessageContainer.getMessageParent((Long)cids.elementAt(0)).length()>0)
		{
	    	        deleteMailNow(cids,true);
			return;
		}
		ForwardDialog	d;
		d = new ForwardDialog(this, getFrame(), 13);
		d.setUserObject(cids);
		d.showCentered();
	}

	/**
	 *  Deletes the given messages; also called after the ForwardDialog confirms
	 */
	public void deleteMailNow(Vector cids, boolean	local)
	{
		int	nNode = TreeControlPanel.getNodeServer();

	    if(cids!=null)
	    {
			for(int i=0;i<cids.size();i++)
			{
				if(nNode>= 0 && !m_MailEngine.deleteMessage(EStorage.m_MessageContainer.getMessageUID((Long)cids.elementAt(i)), nNode, TreeControlPanel.isServerTrashSelected()))
					EDebug.printdbg("ERROR DELETING MESSAGE!");
			    	else
						EStorage.m_MessageContainer.deleteMessage((Long)cids.elementAt(i), local);
			}
	    }
	    updateMessageList();
	}

	/**
	 * Enables Paste, records the source folder node and lets the list keep the messages to copy.
	 */
	public void copyMail()
	{
		EStorage.parent.enableBarItem("Paste");
		m_nCopyFolder = TreeControlPanel.getNode(null, 9);
		m_pMessageListing.copyMail();
	}

	/**
	 * The for loop runs at most once: did takes the selected folder, the body runs, then did is
	 * set to null, so continue acts as a jump to the final list reload, and a null selected folder
	 * pastes nothing.
	 */
	public void pasteMail()
	{
		int 				nNode = TreeControlPanel.getNodeServer();
		Long 				did = null;
		
		for(did = TreeControlPanel.getSelectedFolder(); did != null; did = null)
		{
			Vector				tv = m_pMessageListing.getCopyMessages();

			// A folder whose type is exactly IMAP4_SERVERTYPE takes no pasted messages.
			if(isFolderTypeExact(did, MessageContainer.IMAP4_SERVERTYPE))
				continue;

			// Destination on a server: the container gets each copy only when the engine copy
			// returns true.
			if(isFolderType(did, MessageContainer.IMAP4_TYPE))
			{
				if(isFolderType((Long)m_nCopyFolder.getUserData(), MessageContainer.IMAP4_TYPE))
				{
					boolean bSameServer = false;
					Vector  sf;
					Message cp;
					// Same server when the destination's server index equals the copy folder's;
					// then messages are copied by UID, otherwise each is first fetched from the
					// source server and its full content is appended.
					bSameServer = nNode == TreeControlPanel.getNodeServer(m_nCopyFolder);
					if(bSameServer)		    	
					{
					    sf = TreeControlPanel.getParentStringVector(m_nCopyFolder);
					    for(int i=0; i<tv.size(); i++)
					    {
					        cp = (Message)tv.elementAt(i);
					        if(m_MailEngine.copyMessage(cp.UID(), sf, nNode, bSameServer))
					    	    EStorage.m_MessageContainer.copyMessage(cp, did);
					    }
					}
					else
					{
					    sf = TreeControlPanel.getParentStringVector();
					    int nNode1 = TreeControlPanel.getNodeServer(m_nCopyFolder);
					    for(int i=0; i<tv.size(); i++)
					    {
					        cp = (Message)tv.elementAt(i);
						Message cp1 = m_MailEngine.getMessage(cp.UID(), nNode1);
					        if(m_MailEngine.copyMessage(cp1.getMessage(), sf, nNode, bSameServer))
					    	    EStorage.m_MessageContainer.copyMessage(cp1, did);
					    }
					}
				}
				else
				{
				    // Local source into a server folder: the message content is sent to the
				    // destination path on the selected server.
				    Vector  		sf = TreeControlPanel.getParentStringVector();
				    for(int i=0; i<tv.size(); i++)
				    {
				        Message		cp = (Message)tv.elementAt(i);
				        if(m_MailEngine.copyMessage(cp.getMessage(), sf, nNode, false))
				    	    EStorage.m_MessageContainer.copyMessage(cp, did);
				    }
				}
			}
			else
			{
				// Local destination: messages from a server folder are fetched from their server
				// before being stored; local ones are copied straight in the container.
				if(isFolderType((Long)m_nCopyFolder.getUserData(), MessageContainer.IMAP4_TYPE))
				{
					Message		cp;
					Message		cp1;
					int nNode1 = TreeControlPanel.getNodeServer(m_nCopyFolder);
					
					for(int i=0; i<tv.size(); i++)
					    {
							cp = (Message)tv.elementAt(i);    
							cp1 = m_MailEngine.getMessage(cp.UID(), nNode1);
						    EStorage.m_MessageContainer.copyMessage(cp1, did);
					    }
				}
				else
				    for(int i=0; i<tv.size(); i++)
				    {
				        	Message cp = (Message)tv.elementAt(i);
				    	    EStorage.m_MessageContainer.copyMessage(cp, did);
				    }
			}	
		}
		updateMessageList();
	}

	/**
	 * Reuses one query dialog so it keeps its state between openings.
	 */
	public void showQueryPanel()
	{
	    if(m_FilterFrame == null)
		m_FilterFrame = new MessageQueryDialog(this);
	    m_FilterFrame.showCentered();
	}



	/**
	 * A new filter list dialog is created on each call.
	 */
	public void showFilterListPanel()
	{
	    	new FilterListPanel(this, getFrame()).showCentered();
	}


	/**
	 * print the selected messages
	 */
	void printMail()
	{
		(new PrintOutStream()).printDialog("Messages Printing", this, getFrame());
	}


	/**
	 * Prints each selected message on its own page using the message's own printed form.
	 */
	public void print(PrintOutStream pp, AdvPrintJob pj)
	{
		Vector	v = m_pMessageListing.getSelectedMessages();

		for(int i=0; i< v.size(); i++)
		{
			pp.newPage();
			pp.println(EStorage.m_MessageContainer.getMessage((Long)v.elementAt(i)).printMessage());
		}
	}


	/**
	 * Uses the last selected message, prefixed by its header when headers are shown. Folders with
	 * the IMAP4_TYPE bit read the body from the engine; others use the HTML body when it is
	 * non-empty, else the plain body. Returns an empty string when nothing is selected.
	 */
	String getMessageString()
	{
		Long	cid = m_pMessageListing.getLastSelectedMessage();
		String sNewLine = "";

		sNewLine = new String();

		if(cid!= null)
		{
			String	m_strHeader = "";

			if(EStorage.m_bShowHeadersWithMessages)
				m_strHeader = EStorage.m_MessageContainer.getHeader(cid);

			if(isFolderType((Long)TreeControlPanel.getSelectedNode().getUserData(), MessageContainer.IMAP4_TYPE))
				sNewLine = m_strHeader + getIMAPMessageBody(cid);
			else
			{
				if(EStorage.m_MessageContainer.getMessage(cid).mailHTMLBody().length() > 0)
					sNewLine = m_strHeader +	EStorage.m_MessageContainer.getMessage(cid).mailHTMLBody();
				else
					sNewLine = m_strHeader + EStorage.m_MessageContainer.getMessage(cid).mailBody();
			}
		}
		return sNewLine;
	}

	/**
	 * Chooses setHTML only for a message in a local folder with a non-empty HTML body; server
	 * folder bodies and plain bodies go through setText. With no selection the view is left as it
	 * is.
	 */
	void viewMessage()
	{
		String	sNewLine = new String();
		Long	cid = m_pMessageListing.getLastSelectedMessage();

		if(cid!= null)
		{
			String	m_strHeader;
			if(EStorage.m_bShowHeadersWithMessages)
				m_strHeader = EStorage.m_MessageContainer.getHeader(cid);
			else
				m_strHeader = "";

			if(isFolderType((Long)TreeControlPanel.getSelectedNode().getUserData(), MessageContainer.IMAP4_TYPE))
			{
				sNewLine = m_strHeader + getIMAPMessageBody(cid);
				TextDisplayPanel.setText(getMessageString());
			}
			else
			{
				if(EStorage.m_MessageContainer.getMessage(cid).mailHTMLBody().length() > 0)
				{
					sNewLine = m_strHeader +	EStorage.m_MessageContainer.getMessage(cid).mailHTMLBody();
					TextDisplayPanel.setHTML(getMessageString());
				}
				else
				{
					sNewLine = m_strHeader + EStorage.m_MessageContainer.getMessage(cid).mailBody();
					TextDisplayPanel.setText(getMessageString());
				}
				
			}
		}
	}

	/**
	 * Fetches the body by the message's UID from the server of the selected tree node.
	 */
	String getIMAPMessageBody(Long cid)
	{
		return m_MailEngine.getMessageBody(EStorage.m_MessageContainer.getMessageUID(cid), TreeControlPanel.getNodeServer());
	}


	Long getSelectedFolder()
	{
		return (Long)TreeControlPanel.getSelectedNode().getUserData();
	}


	/**
	 * open the selected messages
	 */
	void openMessage()
	{
		SendMessageFrame	m_frameSendMessage;
		boolean				bDraft = false;

		if(EStorage.m_MessageContainer.getFolderType((Long)TreeControlPanel.getSelectedNode().getUserData()) == 128||
			EStorage.m_MessageContainer.getFolderType((Long)TreeControlPanel.getSelectedNode().getUserData()) == 8)
			bDraft = true;

		Vector	m_vMessages = m_pMessageListing.getSelectedMessages();

		if(m_vMessages!=null)
		{
            		int 	nNode = TreeControlPanel.getNodeServer();
            		for(int i=0;i<m_vMessages.size();i++)
			{
				Message cp = EStorage.m_MessageContainer.getMessage((Long)m_vMessages.elementAt(i));
				if(isFolderTypeAND((Long)TreeControlPanel.getSelectedNode().getUserData(), MessageContainer.IMAP4_TYPE))
				{
					Long cid = cp.localID();
					cp = m_MailEngine.getMessage(cp.UID(), nNode);
					cp.setLocalID(cid);
				}
				// An incoming new appointment whose first attachment has content type index 11 and
				// no reply yet goes to the parent's appointment handler, and the method returns at
				// once, so any later selected messages are not opened.
				if(cp.isNewAppointment() && cp.incoming())
				{
				    if(cp.attachments()!=null && cp.attachments().size()>0)
				    {
					AttachmentStructure	as = (AttachmentStructure)cp.attachments().elementAt(0);
					if(as.getFileContentTypeIndex()==11)
					{
					    if(!cp.isRepliedTo())
					    {
						EDebug.printdbg("New Appointment");
						EStorage.parent.newApptMessage(as.getAttachmentStream(), as.getFileName(), cp.localID(), cp.to(), cp.from());
						return;
					    }
					}
				    }
				}
				// Outgoing messages in a draft folder open for editing; every other message is
				// marked read and opened in a view frame.
				if(bDraft && !cp.incoming())
				{
					m_frameSendMessage = new DraftMessageFrame(this);
						m_frameSendMessage.init(129,cp,null);
						m_frameSendMessage.show();
				}
				else
				{
					EStorage.m_MessageContainer.messageRead((Long)m_vMessages.elementAt(i));
					MessageFrame	m_frameViewMessage;
					m_frameViewMessage = new ViewMessageFrame(this);
						m_frameViewMessage.init(32,cp,null);
						m_frameViewMessage.show();
				}

			}

        	}
	}

	/**
	 * Without a tree the folder is added under the container's current user; with a tree it is
	 * added to both container and tree.
	 */
	public void createMailbox(String folderName, String parentName, int hierarchyMode)
	{
		if (TreeControlPanel!=null)
		{
			TreeNode nParent;
			// Steps from getNode(null, 1) along getNode(..., 1) until a label equals parentName;
			// when none matches, nParent ends null and the folder is added with no parent.
			for (nParent = TreeControlPanel.getNode(null, 1); (nParent !=null) && !nParent.getLabel().equals(parentName); nParent = TreeControlPanel.getNode(nParent, 1));
			Long UserData;
			//   Create folder in Container
			if(nParent!=null)
				UserData = EStorage.m_MessageContainer.addFolder(folderName,hierarchyMode,null,(Long)nParent.getUserData());
			else
				UserData = EStorage.m_MessageContainer.addFolder(folderName,hierarchyMode,null,null);

			//   Insert into Tree
			TreeControlPanel.addFolder(folderName, hierarchyMode, nParent, UserData);
		}
		else
		{
			EStorage.m_MessageContainer.addFolder(folderName,hierarchyMode,null,EStorage.m_MessageContainer.getCurrentUser());
		}
	}

	public void createFolder()
	{
		TreeControlPanel.createFolder();
	}

	/**
	 * Creates the folder of the given tree node in the container,
	 * and on the server for server folders.
	 */
	public boolean createFolder(TreeNode tn, Long parentData)
	{
		String 		ssUID = null;
		int 			FType = 32;

		// The server step runs only when the parent has the IMAP4_TYPE bit; the server path is the
		// parent's names plus the new label. If the engine fails, false is returned before the
		// container changes, so the node gets no user data.
		if(isFolderType(parentData, MessageContainer.IMAP4_TYPE))
		{
			int		nNode = TreeControlPanel.getNodeServer(tn);
			Vector  sf = TreeControlPanel.getParentStringVector(TreeControlPanel.getParent(tn));
			sf.addElement(tn.getLabel());
			if(!m_MailEngine.createFolder(sf, nNode))
			{
				EDebug.printdbg("FOLDER NOT CREATED!!!");
				return false;
			}
			// 0x120 is 288, which is 256 plus 32, so a server folder keeps the plain folder bit 32
			// and gains 256, the bit every isFolderType(...,IMAP4_TYPE) test looks for.
			FType |= 0x120; 
			ssUID = m_MailEngine.getFolderUID(sf, nNode);
		}
		//   Create folder in Container
		Long	did = EStorage.m_MessageContainer.addFolder(tn.getLabel(), FType, ssUID, parentData);
		//   Insert into Tree
		tn.setUserData(did);
		return true;
	}

	/**
	 * Checks run in order, so a folder with the CURRENTUSER_TYPE bit only changes the real name
	 * even if it has other bits. For a server folder the nickname equal to old, with case, is
	 * replaced. For a server subfolder the engine renames first and a failure returns false with
	 * the container unchanged.
	 */
	boolean renameFolder(String old, String name, Long did)
	{
		if(isFolderType(did, MessageContainer.CURRENTUSER_TYPE))
			EStorage.m_strRealName = name;
		else if(isFolderType(did, MessageContainer.SERVER_TYPE))
		{
			int	nInd;
			for(nInd = 0; nInd < EStorage.m_astrIncomingNickname.length; nInd++)
				if(EStorage.m_astrIncomingNickname[nInd].equals(old))
					break;
			if(nInd < EStorage.m_astrIncomingNickname.length)
				EStorage.m_astrIncomingNickname[nInd] = name;
		}
		else if(isFolderType(did, MessageContainer.IMAP4_TYPE) && TreeControlPanel != null)
		{
		    int		nNode = TreeControlPanel.getNodeServer();
		    Vector  sf = TreeControlPanel.getParentStringVector(null);
		    if(!m_MailEngine.renameFolder(sf, name, nNode))
		    {
		    	EDebug.printdbg("FOLDER NOT RENAMED!!!");
				return false;
		    }
		}
    		EStorage.m_MessageContainer.renameFolder(did,name);
    		return true;
	}


	/**
	 * Equal names do nothing. The server node is found the same way getServerNode walks the tree:
	 * the node from getNode(null, 1), then getNode(..., 2), then its siblings. The tree label
	 * changes whatever renameFolder returns.
	 */
	public void renameServer(String oldName, String name)
	{
		if(!oldName.equals(name))
		{
			TreeNode nParent;
			if(TreeControlPanel == null)
				renameFolder(oldName, name, EStorage.m_MessageContainer.getFirstServer());
			else
			{
				nParent = TreeControlPanel.getNode(null, 1);
				if(nParent!=null && !nParent.getLabel().equals(oldName))
					nParent = TreeControlPanel.getNode(nParent, 2);
				for (; (nParent !=null) && !nParent.getLabel().equals(oldName); nParent = TreeControlPanel.getNode(nParent, 1));
				renameFolder(oldName, name, (Long)nParent.getUserData());
				nParent.setLabel(name);
			}
    		}    
	}

	void renameFolder()
	{
		TreeControlPanel.renameFolder();
	}

	/**
	 * Code 22 makes dialogAction delete the node returned by getNode(null, 9).
	 */
	public void deleteMailbox()
	{
		ForwardDialog	d;
		d = new ForwardDialog(this, getFrame(), 22);
		d.showCentered();
	}

	/**
	 * The server node, its data and its parent are all found before removal, so the rebuilt node
	 * returns under the same parent with the same folder ID.
	 */
	void setServerIMAP4(int nInd, boolean bIMAP4)
	{
		Long 	sr = getServerData(EStorage.m_astrIncomingNickname[nInd]);
		TreeNode	nServer = getServerNode(EStorage.m_astrIncomingNickname[nInd]);
		TreeNode	parentNode = TreeControlPanel.getParent(nServer);

		EDebug.printdbg("setServerIMAP4? : " + bIMAP4);
		if(bIMAP4)
		{
			// Switching to IMAP4 or back empties the local copy of the server folder and rebuilds
			// its tree node with the new type, IMAP4_SERVERTYPE or SERVER_TYPE.
			EStorage.m_MessageContainer.deleteFolderContents(sr, false);
    	    		EStorage.m_MessageContainer.setFolderType(sr, MessageContainer.IMAP4_SERVERTYPE);
			TreeControlPanel.removeNode(nServer);
			TreeControlPanel.addFolder(EStorage.m_astrIncomingNickname[nInd], MessageContainer.IMAP4_SERVERTYPE, parentNode, sr);
			refresh();
		}
		else
		{
			EStorage.m_MessageContainer.deleteFolderContents(sr, true);
    	    	EStorage.m_MessageContainer.setFolderType(sr, MessageContainer.SERVER_TYPE);
			TreeControlPanel.removeNode(nServer);
			TreeControlPanel.addFolder(EStorage.m_astrIncomingNickname[nInd], MessageContainer.SERVER_TYPE, parentNode, sr);
			refresh();
		}		
	}

	
	/**
	 * The engine drops the server before its folder leaves the container and the tree.
	 */
	public void deleteServer(String server_name)
	{
		m_MailEngine.deleteServer(server_name);
		deleteMailbox(getServerNode(server_name));
	}

	/**
	 * Steps from the node given by getNode(null, 1) with getNode(..., 2), then along getNode(...,
	 * 1) until a label equals server_name; returns null when none matches.
	 */
	TreeNode getServerNode(String server_name)
	{
		TreeNode nHeader = TreeControlPanel.getNode(null, 1);
		TreeNode nDestParent = TreeControlPanel.getNode(nHeader, 2);
		while(nDestParent!=null && !nDestParent.getLabel().equals(server_name))
			nDestParent = TreeControlPanel.getNode(nDestParent, 1);

		return nDestParent;
	}

	Long getServerData(String server_name)
	{
		return (Long)getServerNode(server_name).getUserData();
	}


	/**
	 *  Deletes the folder of the given node; called after the ForwardDialog confirms
	 *  and when a server is deleted
	 */
	public void deleteMailbox(TreeNode nParent)
	{
		Long	did = (Long)nParent.getUserData();
		// Server folders are removed on the server first, but a folder whose type holds every bit
		// of IMAP4_SERVERTYPE is never sent to the server; it is only dropped from the container and the tree.
		if(isFolderTypeAND(did, MessageContainer.IMAP4_TYPE) && !isFolderTypeAND(did, MessageContainer.IMAP4_SERVERTYPE))
		{
	    	int		nNode = TreeControlPanel.getNodeServer();
    		Vector sf = TreeControlPanel.getParentStringVector(nParent);
	    	if(!m_MailEngine.deleteFolder(sf, nNode) || isFolderTypeExact(did, MessageContainer.IMAP4_SERVERTYPE))
	        {
				EDebug.printdbg("FOLDER NOT DELETED!!!");
				return;
    	    }
		}
    EStorage.m_MessageContainer.deleteFolder(did);
	TreeControlPanel.removeNode(nParent);
	TreeControlPanel.updateSelection(EStorage.m_MessageContainer.getFolder(1));
	updateMessageList();
	}


	/**
	 * True when any bit of the mask is set. Example: type 0x120 (288) with mask 32 gives 288 & 32
	 * = 32, which is above 0.
	 */
	boolean isFolderType(Long did, int nMask)
	{
	    if((EStorage.m_MessageContainer.getFolderType(did)&nMask) > 0)
		return true;
	    return false;
	}

	/**
	 * Equality only: a type with any bit beyond the mask fails.
	 */
	boolean isFolderTypeExact(Long did, int nMask)
	{
		if(EStorage.m_MessageContainer.getFolderType(did) == nMask)
		return true;
	    return false;
	}

	/**
	 * True only when every bit of the mask is set. Example: type 32 with mask 288 gives 32, not
	 * 288, so false; type 288 gives true.
	 */
	boolean isFolderTypeAND(Long did, int nMask)
	{
	EStorage.m_MessageContainer.getFolderType(did);
	if((EStorage.m_MessageContainer.getFolderType(did)&nMask) == nMask)
		return true;
	return false;
	}




	/**
	 * Code 14 makes dialogAction call emptyTrashNow.
	 */
	public void emptyTrash()
	{
		ForwardDialog	    d;
		d = new ForwardDialog(this, getFrame(), 14);
		d.showCentered();
	}

	public void checkNewMail()
	{
	    m_MailEngine.checkNewMail();
	}

	/**
	 * Type 7 opens help and returns false; type 1 returns true with no action; FilterListPanel
	 * events are accepted with no action. Otherwise args is an Integer, and the cases match the
	 * codes this class passes to ForwardDialog.
	 */
	public boolean dialogAction(PIMDialog src, Object args, String action, int type)
	{
		if (type==7) {
			String 	helpPath;
			switch(((Integer)args).intValue())
			{
				case 1:
					helpPath = "help/email/dialogs/emd00006.htm";
					break;
				case 2:
					helpPath = "help/email/dialogs/emd00002.htm";
					break;
				case 3:
					helpPath = "help/email/dialogs/emd00005.htm";
					break;
				default:
					helpPath = "help/test/jHelp.html";
					break;
			}

			EStorage.parent.invokeHelp("help/test/jHelp.html");
			return false;

		} else if (type==1) {
			return true;
		}

		if(src instanceof FilterListPanel)
			return true;
    	switch(((Integer)args).intValue())
    	{
    		case 1:
				{
					Vector	v = (Vector)(((ForwardDialog)src).getUserObject());
	    		if(v==null)
		    		break;
                    for(int i=0; i<v.size(); i++)
                    {
                        SendMessageFrame	m_frameSendMessage;

                        m_frameSendMessage = new ReplyMessageFrame(this);

						// Reply mode starts at 2 and adds 4 for modify and 64 for reply-to-all;
						// both set gives 2 + 4 + 64 = 70.
						int nMode = 2;

						if(((ForwardDialog)src).modify())
							nMode += 4;

						if(((ForwardDialog)src).toAll())
							nMode += 64;

                        m_frameSendMessage.init(nMode, EStorage.m_MessageContainer.getMessage((Long)v.elementAt(i)),null);
                        m_frameSendMessage.show();
                    }
					break;
				}
	            case 2:
				{
	        		Vector	v = (Vector)(((ForwardDialog)src).getUserObject());
		        	if(v==null)
			        	break;
		        	for(int i=0; i<v.size(); i++)
		        	{
	    		    	ForwardMessageFrame	m_frameSendMessage;

		        		// Without modify, each forward is sent at once to the typed address and
		        		// its frame disposed; with modify the frame opens for editing.
		        		if(!((ForwardDialog)src).modify())
				        {
					        m_frameSendMessage = new ForwardMessageFrame(this);
				        	m_frameSendMessage.init(8, EStorage.m_MessageContainer.getMessage((Long)v.elementAt(i)),((ForwardDialog)src).inputString());
				        	m_frameSendMessage.sendMail();
				        	m_frameSendMessage.dispose();
				        }
                		else
                		{
		    	            	m_frameSendMessage = new ForwardMessageFrame(this);
	            	        	m_frameSendMessage.init(8, EStorage.m_MessageContainer.getMessage((Long)v.elementAt(i)),((ForwardDialog)src).inputString());
			            		m_frameSendMessage.show();
				        }
		        	}
					break;
				}
                case 3:
				{
					Vector	v = (Vector)(((ForwardDialog)src).getUserObject());
                    	if(v==null)
                        	break;
	        		for(int i=0; i<v.size(); i++)
                    	{
                        	(new SendMessage()).resentMessage(EStorage.m_MessageContainer.getMessage((Long)v.elementAt(i)), ((ForwardDialog)src).inputString());
                    	}
					break;
				}
                case 13:
                	// Confirmed deletes pass local false, unlike the no-dialog path in deleteMail.
                	deleteMailNow((Vector)(((ForwardDialog)src).getUserObject()), false);
                	break;
                case 22:
                	deleteMailbox(TreeControlPanel.getNode(null, 9));
                	break;
		    	case 14:
			    	emptyTrashNow();
			    	break;
    	}

		return true;
	}

	/**
	 * A selected server trash is emptied on the server first, and the container's copy is cleared
	 * by full path only when that succeeds; any other selection empties the local trash.
	 */
	public void emptyTrashNow()
	{
		EDebug.printdbg("Enter emptyTrashNow");
    
    	if(TreeControlPanel.isServerTrashSelected())
    	{
    	    EDebug.printdbg("Delete server trash: " + TreeControlPanel.getNodeServer());
	    	if(m_MailEngine.emptyTrash(TreeControlPanel.getNodeServer()))
	    	{
				EStorage.m_MessageContainer.deleteFolderContents(TreeControlPanel.getFullParentStringVector(), true);
	        	updateMessageList();
	    	}
    	}
    	else
    	{
	    	EDebug.printdbg("Empty local trash");
    	    emptyLocalTrash();
    	}
		EDebug.printdbg("Exit emptyTrashNow");
	}


	/**
	 * empties the local trash folder
	 */
	private void emptyLocalTrash()
	{
    	EDebug.printdbg("Enter emptyLocalTrash");
	    EStorage.m_MessageContainer.emptyTrash();
    	updateMessageList();
    	EDebug.printdbg("Exit emptyLocalTrash");
	}

	/**
	 * Reloads the list whatever server or count is reported.
	 */
	public void newMessagesWaiting(String server, int nMessagesWaiting)
	{
		m_pMessageListing.refreshMessageList();
	}

	/**
	 * Before start() the status field is null and the text is dropped.
	 */
	public void statusUpdate(String line)
	{
		if(m_tStatus != null)
			m_tStatus.setText(line);
	}

	/**
	 * The container maps old names to new ones first; the tree is then updated from the old names
	 * and the server index.
	 */
	public void synchronizeFolders(Vector vOldNames, Vector vNewNames, int nNode)
	{
		EStorage.m_MessageContainer.synchronizeFolders(vOldNames, vNewNames, nNode);
		TreeControlPanel.synchronizeFolders(vOldNames, nNode);
	}
	
}
