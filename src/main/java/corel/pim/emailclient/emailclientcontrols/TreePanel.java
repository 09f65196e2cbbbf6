package corel.pim.emailclient.emailclientcontrols;

import corel.af.joi.datatransfer.DataFlavor;
import corel.pim.common.dragndrop.DragDropAction;
import corel.pim.common.dragndrop.IDragController;
import corel.pim.common.dragndrop.IDropTarget;
import corel.pim.common.ui.IPopupMenu;
import corel.af.ui.pimui.Item;
import corel.pim.common.ui.PopupMenu;
import corel.pim.common.ui.PopupMenuItem;
import corel.af.ui.pimui.Tree;
import corel.af.ui.pimui.TreeEvent;
import corel.pim.common.ui.TreeNode;

import java.awt.Event;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Folder tree of the email client. Each node's user data is the folder key (a Long) from
 * EStorage.m_MessageContainer. Without a parent container the tree only shows folders: no popup
 * menu, no callbacks.
 */
class TreePanel extends Tree implements IDropTarget, IPopupMenu {
	EmailClientContainer parent;
	Tree m_Tree;
	TreeNode dragNode, currentNode;
	/**
	 * Set in mouseDown when the meta button is pressed, and cleared in mouseUp, which then shows
	 * the popup.
	 */
	boolean m_bRightMouseEnabled = false;

	//Label editing data:
	String m_strOldLabel;
	/**
	 * True between createFolder starting an edit on an empty label and the matching end-label-edit
	 * event. It tells handleEvent to create the folder instead of renaming it.
	 */
	boolean m_bCreateFolder = false;

	TreeNode startNode;

	Image m_iCheckbox;

	Image m_iTrash;
	Image m_iServer;
	Image m_iUser;
	Image m_iQueued;
	Image m_iSentMail;
	Image m_iDrafts;
	Image m_iOpenFolder;
	Image m_iClosedFolder;

	PopupMenu m_MailboxPopup;
	PopupMenuItem m_piFolderCreate;
	PopupMenuItem m_piFolderDelete;
	PopupMenuItem m_piFolderRename;
	PopupMenuItem m_piServerEdit;
	PopupMenuItem m_piCheckMail;
	PopupMenuItem m_piEmptyTrash;

	TreePanel() {
		super();
		// The parentless tree uses a different style value than the container-owned one.
		setStyle(117);
	}

	//Constructor
	TreePanel(EmailClientContainer parent) {
		super();
		this.parent = parent;
		setStyle(229);

	}


	//Initialize the 'Folder tree' component and all pop-up menu items
	void init() {
		show();

		// Holds the TreeNodes in the order they are added. addFolder(..., Vector, ...) looks up
		// each folder's parent here, so a parent folder must come before its children in the
		// container's order.
		Vector vFolderStrings = new Vector(5, 5);

		loadImages();

		for (int i = 0; i < EStorage.m_MessageContainer.mailboxCount(); i++) {
			Long folder = EStorage.m_MessageContainer.getFolder(i);

			int nFolderType = EStorage.m_MessageContainer.getFolderType(folder);
			addFolder(EStorage.m_MessageContainer.getFolderName(
							folder), nFolderType, vFolderStrings, folder);

			// The first folder whose type has bit 4 set (the server flag in addFolder) becomes the
			// start node. Later server folders do not replace it.
			if (startNode == null
							&& (nFolderType & 4) == 4) {
				EDebug.printdbg("Setting startNode: " +
								EStorage.m_MessageContainer
								.getFolderName(folder));
				startNode = (TreeNode) vFolderStrings.elementAt(vFolderStrings.
								size() - 1);
			}
		}

		/*
		 * If no server folder set the startNode, the node at index 1 of the
		 * added folders becomes the default selected node.
		 */
		if (startNode == null) {
			// Index 1 is the second folder added, so this fallback assumes at least two folders
			// were loaded.
			startNode = (TreeNode) vFolderStrings.elementAt(1);
		}

		//Select one of the folders on start up
		if (startNode != null) {
			// State 2 marks the node as selected. getSelectedNode reads the selection back through
			// getItem(null, GET_NEXTSELECTED).
			startNode.addState(2);
		}

		/*
		 * If the parent is null then we don't need to add the mailbox popup
		 * menu items.
		 */
		if (parent == null) {
			// Without a container there is nothing to handle the menu commands, so the popup is
			// never built.
			return;
		}

		//Init the MailboxPopup
		m_MailboxPopup = new PopupMenu(this, "Function Select",
						EStorage.m_cPanelBackground);

		// Only the "Check mail" item is created with its third flag true. mouseDownRightClick
		// rewrites the greyed state and captions of every item before each show.

		m_piFolderCreate = new PopupMenuItem(
						false, false, false, "New", null);
		m_piFolderDelete = new PopupMenuItem(
						false, false, false,
						"Delete", null);
		m_piFolderRename = new PopupMenuItem(
						false, false, false,
						"Rename Folder", null);
		m_piServerEdit = new PopupMenuItem(
						false, false, false,
						"Server Setup", null);
		m_piCheckMail = new PopupMenuItem(
						false, false, true,
						"Check mail", null);
		m_piEmptyTrash = new PopupMenuItem(
						false, false, false,
						"Empty Server's Trash", null);

		m_MailboxPopup.addItem(m_piFolderCreate);
		m_MailboxPopup.addItem(m_piFolderDelete);
		m_MailboxPopup.addItem(m_piFolderRename);
		m_MailboxPopup.addItem(m_piServerEdit);
		m_MailboxPopup.addItem(m_piCheckMail);
		m_MailboxPopup.addItem(m_piEmptyTrash);

	}


	public Frame getFrame() {
		// Needs a non-null parent, so only the container-owned tree can supply a frame.
		return parent.getFrame();
	}


	/**
	 * Decodes the Image data
	 */
	private void loadImages() {
		//Load the images used by the tree
		m_iTrash = EStorage.parent.decodeImage(
						"R0lGODlhEgASALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////yH5BAkIAAsALAAAAAASABIAAARMcMlJq50g50szOiCyXQB4aCFgZeGHuGPHmmfcgZomkmL72phaDrBbnU6ipGr1OSaLRqSSsyiVfkmO9YAlvhCV2df7XQ2/ZQ4aTW0vIgA7");

		m_iServer = EStorage.parent.decodeImage(
						"R0lGODlhEgASALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////yH5BAkIAAsALAAAAAASABIAAARacMlJK0U4A3uf98jGSchhmuFIHoEppGp5HvBYZhiA4+v3hAef57CRnYAAhlJJXNxwAOKSWQx+kFNG86mRTrdWUDT5re6iwgd4FgoB3vAVGy1MueHvO16kGkUAADs");

		m_iUser = EStorage.parent.decodeImage(
						"R0lGODlhEgASALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////yH5BAkIAAsALAAAAAASABIAAAQkcMlJq70YE5Lt3h31ceEElst4dirJqmUbw6GMrrebo6bO/6EIADs");

		m_iQueued = EStorage.parent.decodeImage(
						"R0lGODlhEgASALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////yH5BAkIAAsALAAAAAASABIAAARacMlJK0U4A3uf98jGSchhmuFIHoEppGp5HvBYZhiA4+v3hAef57CRnYAAhlJJXNxwAOKSWQx+kFNG86mRTrdWUDT5re6iwgd4FgoB3vAVGy1MueHvO16kGkUAADs");

		m_iSentMail = EStorage.parent.decodeImage(
						"R0lGODlhEgASALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////yH5BAkIAAsALAAAAAASABIAAARacMlJK0U4A3uf98jGSchhmuFIHoEppGp5HvBYZhiA4+v3hAef57CRnYAAhlJJXNxwAOKSWQx+kFNG86mRTrdWUDT5re6iwgd4FgoB3vAVGy1MueHvO16kGkUAADs");

		m_iDrafts = EStorage.parent.decodeImage(
						"R0lGODlhEgASALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////yH5BAkIAAsALAAAAAASABIAAARacMlJK0U4A3uf98jGSchhmuFIHoEppGp5HvBYZhiA4+v3hAef57CRnYAAhlJJXNxwAOKSWQx+kFNG86mRTrdWUDT5re6iwgd4FgoB3vAVGy1MueHvO16kGkUAADs");


		m_iOpenFolder = EStorage.parent.decodeImage(
						"R0lGODlhEgASALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////yH5BAkIAA8ALAAAAAASABIAAARU8MmHwLx4orNq/sjCHR4FDNkmrtVoSUC8jrP4Akt80Hw+4SRAz/WjtXovGK81Sz6ANeHK+awdTsSLlIcdUJ9IxMD7kdFO5M9zi/5izCd3JhZXl18RADs");

		m_iClosedFolder = EStorage.parent.decodeImage(
						"R0lGODlhEgASALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////yH5BAkIAA8ALAAAAAASABIAAARP8D0EpL34gbNo/gC1HN4EDAMGjBTXjktlbbDI3fEM3+8tazicLSdZBXeUwY929Cl1TdhpGXUud1jO9AJgZrcqIxac6QbJIDH6o9ms2e1fBAA7");

		m_iCheckbox = EStorage.parent.decodeImage(
						"R0lGODlhDgAOAJEAAP///4ODgwCcnAAAgywAAAAADgAOAAACM4yPCcu95tp4Ia45YZxCDD1dQPdBGMB5lTF06KhSQSvAHwPNXYxXgH5raH5Boe9hSSgRBQA7");

	}


	/**
	 * Use this method to get the start node (i.e. selected node)
	 *
	 * @return the startNode
	 */
	TreeNode getStartNode() {
		return startNode;
	}

	/*
	 * Remembers whether the meta (right) button was pressed so that mouseUp
	 * can show the popup menu.
	 */
	public boolean mouseDown(Event evt, int x, int y) {
		// The button state is only recorded here. The popup waits for mouseUp, so the press still
		// reaches the tree and selects the node first.
		if (evt.metaDown() == true) {
			m_bRightMouseEnabled = true;
		}

		return super.mouseDown(evt, x, y);
	}


	public boolean mouseUp(Event evt, int x, int y) {
		super.mouseUp(evt, x, y);

		if (m_bRightMouseEnabled == true) {
			m_bRightMouseEnabled = false;

			if (parent != null) {
				mouseDownRightClick(x, y);
			}
		}
		// The release is always reported as handled, whether or not a popup was shown.
		return true;
	}


	/*
	 * Overridden event handler. Only notifies the parent if the parent is not
	 * null.
	 */
	public boolean handleEvent(Event evt) {
		// LIST_SELECT is handled as a selection. super runs first so the tree's own selection is
		// updated before the container loads the folder.
		if (evt.id == Event.LIST_SELECT) {
			super.handleEvent(evt);
			if (parent != null) {
				parent.newFolderSelected((Long) ((TreeNode) evt.arg).getUserData());
			}
			return true;
		} else if (evt instanceof TreeEvent) {
			super.handleEvent(evt);

			if (parent == null) {
				return true;
			}

			TreeNode tn = (TreeNode) ((TreeEvent) evt).arg;

			if (((TreeEvent) evt).isEndDrag()) {
				// The end of a drag reports the node's current parent, which is the new parent
				// after the tree moved it, together with the moved folder's key.
				parent.folderDrag((Long) getParent(tn).getUserData(), (Long) tn.getUserData());
				dragNode = null;
			} else if (((TreeEvent) evt).isStartDrag()) {
				dragNode = getParent(tn);
			} else if (((TreeEvent) evt).isStartLabelEdit()) {
				// During a create the old label is meaningless, so it is not recorded.
				if (!m_bCreateFolder)
					m_strOldLabel = tn.getLabel();
			} else if (((TreeEvent) evt).isEndLabelEdit()) {
				if (m_bCreateFolder) {
					// If the container refuses the new folder, the node created by createFolder is
					// taken out of the tree again.
					if (!parent.createFolder(tn, (Long) getParent(tn).getUserData())) {
						removeItem(tn);
					}
					m_bCreateFolder = false;
				} else {
					// An empty name, or a rename the container rejects, restores the label saved
					// at the start of the edit.
					if (tn.getLabel().length() == 0 || !parent.renameFolder(
									m_strOldLabel, tn.getLabel(),
									(Long) tn.getUserData())) {
						tn.setLabel(m_strOldLabel);
					}
				}
			}
			return true;
		} else {
			super.handleEvent(evt);
			// Any other event goes to the tree but is reported as unhandled, so it can travel
			// further up.
			return false;
		}

	}


	/**
	 * Starts editing the label of the selected folder.
	 */
	void renameFolder() {
		TreeNode tnNode = getSelectedNode();

		if (tnNode == null) {
			return;
		}

		// The label is saved before editing starts, because the end-label-edit handler restores it
		// if the rename fails.
		m_strOldLabel = tnNode.getLabel();
		editItem(tnNode);
		requestFocus();
	}


	/**
	 * Adds a folder node to the tree.
	 *
	 * @param szLabel the label of the folder you want to create
	 * @param nFlags the folder type flags
	 * @param tnDad the parent of the folder you want to create
	 * @param oUserData the user data of the new node
	 */
	TreeNode addFolder(String szLabel, int nFlags, TreeNode tnDad,
					   Object oUserData) {
		int nStyle = 0;
		int nItemFlags = 0;
		Image iImageOpen = null;
		Image iImageClose = null;

		// The first matching flag wins, tested in this order: 0x10 user, 4 server, 0x20, 2 trash,
		// 1 sent, 0x40, 0x80 drafts, 8 queued. For example, flags 0x24 are treated as a server.
		// Only the user and server branches set item flags.
		if ((nFlags & 0x10) == 0x10) {
			nStyle = 0x600e00;
			nItemFlags = nItemFlags | 0x10;
			iImageOpen = iImageClose = m_iUser;
		} else if ((nFlags & 4) == 4) {
			nStyle = 0x600200;
			nItemFlags = nItemFlags | 2;
			iImageOpen = iImageClose = m_iServer;
		} else if ((nFlags & 0x20) == 0x20) {
			nStyle = 0x600000;
			iImageOpen = m_iOpenFolder;
			iImageClose = m_iClosedFolder;
		} else if ((nFlags & 2) == 2) {
			nStyle = 0x200200;
			iImageOpen = iImageClose = m_iTrash;
		} else if ((nFlags & 1) == 1) {
			nStyle = 0x200200;
			iImageOpen = iImageClose = m_iSentMail;
		} else if ((nFlags & 0x40) == 0x40) {
			nStyle = 0x200200;
			iImageOpen = m_iOpenFolder;
			iImageClose = m_iClosedFolder;
		} else if ((nFlags & 0x80) == 0x80) {
			nStyle = 0x200;
			iImageOpen = iImageClose = m_iDrafts;
		} else if ((nFlags & 8) == 8) {
			nStyle = 0x200;
			iImageOpen = iImageClose = m_iQueued;
		} else {
			nStyle = 0x200;
			iImageOpen = m_iOpenFolder;
			iImageClose = m_iClosedFolder;
		}

		TreeNode tnFolder = new TreeNode(szLabel, nStyle, nItemFlags,
						iImageClose, iImageOpen, oUserData);

		// Servers and users are added first, all other folders last.
		if ((nFlags & 4) != 4 &&
						(nFlags & 0x10) != 0x10) {
			addItem(tnFolder, tnDad, 2);
		} else {
			addItem(tnFolder, tnDad, 1);
		}

		// Only server nodes (item flag 2) are opened through the container right away. Any
		// exception from that is ignored, and the node is still returned.
		if (parent == null || (nItemFlags & 2) != 2) {
			return tnFolder;
		}

		try {
			parent.newFolderSelected((Long) tnFolder.getUserData()); //Initialize the folder if we can
		} catch (Exception e) {
		}

		return tnFolder;
	}


	/**
	 * Adds a folder under the node whose user data is the folder's parent
	 * and appends the new node to <CODE>vFolderHolder</CODE>.
	 *
	 * @param strLabel the label of the folder you want to create
	 * @param nFlags the folder type flags
	 * @param vFolderHolder the Vector of TreeNodes
	 * @param oUserData the Object
	 */
	synchronized void addFolder(String strLabel, int nFlags,
					   Vector vFolderHolder, Object oUserData) {

		// The parent key is matched by a linear scan of vFolderHolder. A null parent key places
		// the folder at the top level.
		Long DadLong = EStorage.m_MessageContainer.getFolderParent((Long) oUserData);
		int nDad = 0;

		while (DadLong != null &&
						!DadLong.equals(((TreeNode) vFolderHolder.elementAt(nDad)).getUserData())) {
			nDad++;
		}

		TreeNode tnDad = null;
		if (DadLong == null ||
						!DadLong.equals(((TreeNode) vFolderHolder.elementAt(nDad)).getUserData())) {
			tnDad = null;
		} else {
			tnDad = (TreeNode) vFolderHolder.elementAt(nDad);
		}

		// The new node is appended even if it went to the top level, so its children can find it
		// later.
		vFolderHolder.addElement(addFolder(strLabel, nFlags, tnDad, oUserData));
	}


	/**
	 * Inline calls.
	 */
	synchronized TreeNode getNode(TreeNode tn, int nRelation) {
		// The relation codes used in this class are 1 for the next sibling (the top-level node
		// when the node is null), 2 and 6 for child steps, 5 for the parent, and 9 for the
		// selection.
		return (TreeNode) getItem(tn, nRelation);
	}


	synchronized void removeNode(TreeNode tn) {
		removeItem(tn);
	}


	TreeNode getParent(TreeNode tn) {
		return getNode(tn, 5);
	}


	int getDepth(TreeNode tn) {
		return getItemDepth(tn);
	}

	/**
	 * Adds the folders we have in <CODE>vStrings</CODE> when we have to get
	 * subscribed mailboxes, specifically for IMAP.
	 *
	 * @param vStrings the delimiter followed by the folder names.
	 */
	synchronized void synchronizeFolders(Vector vStrings, int nIncomingIndex) {
		Vector vThisLevelMailboxes = new Vector(2, 2);
		String strDelim = (String) vStrings.elementAt(0);

		// 288 is 0x120 and 290 is 0x122. The extra bit 2 in 290 gives the trash branch in
		// addFolder, and isServerTrashSelected tests all of 0x122.
		ensureFolder("INBOX", vStrings, 288, nIncomingIndex);
		ensureFolder("TRASH", vStrings, 290, nIncomingIndex);

		/*
		 * Adding the rest of the folders. Each name is split at the delimiter
		 * and the path is created in the tree where it is missing.
		 */

		for (int i = 1; i < vStrings.size(); ++i) {
			// For example, with delimiter "/" the path "a/b" becomes the list real name, nickname,
			// "a", "b". ensureFolder(Vector) then walks that list from the root.
			StringTokenizer tokenizedString = new StringTokenizer(
							(String) vStrings.elementAt(i), strDelim);

			vThisLevelMailboxes.removeAllElements();
			vThisLevelMailboxes.addElement(EStorage.m_strRealName);
			vThisLevelMailboxes.addElement(EStorage.m_astrIncomingNickname[nIncomingIndex]);

			while (tokenizedString.hasMoreTokens()) {
				vThisLevelMailboxes.addElement(tokenizedString.nextToken());
			}
			ensureFolder(vThisLevelMailboxes);
		}

	}


// ---------------------------------------------------------------------
//                          Folder selection
// ---------------------------------------------------------------------

	/**
	 * Adds a folder under the server node of the given incoming account. If
	 * the folder is not listed in <CODE>vStrings</CODE> it is also created
	 * through the parent.
	 *
	 * @param strFolder the folder name
	 * @param vStrings the delimiter followed by the folder names
	 */
	private synchronized void ensureFolder(String strFolder, Vector vStrings,
					   int nFlags, int nIncomingIndex) {
		boolean bFolderIsNew = true;
		int nCounter = 0;

		String strDelim = (String) vStrings.elementAt(0);
		// A match ignores case and may carry a trailing delimiter, so "inbox/" counts as "INBOX".
		for (nCounter = 0; nCounter < vStrings.size(); ++nCounter) {
			if (((String) vStrings.elementAt(nCounter)).equalsIgnoreCase(
							strFolder) ||
							((String) vStrings.elementAt(nCounter)).
							equalsIgnoreCase(strFolder + strDelim)) {
				bFolderIsNew = false;
				break;
			}
		}

		// The server node is searched by nickname among the siblings below the first top-level
		// node. The loop assumes that node exists.
		TreeNode tnDad = getNode(getNode(null, 1),
						6);
		while (!tnDad.getLabel().equals(EStorage.m_astrIncomingNickname[nIncomingIndex])) {
			tnDad = getNode(tnDad, 1);
		}

		/*
		 * The MessageContainer demands full list of the Java friendly strings.
		 */
		Vector vStringsForTheMessageContainer = new Vector(3,1);
		vStringsForTheMessageContainer.addElement(EStorage.m_strRealName);
		vStringsForTheMessageContainer.addElement(EStorage.m_astrIncomingNickname[nIncomingIndex]);
		vStringsForTheMessageContainer.addElement(strFolder);

		Long lFolderKey;
		// A folder the server did not list gets no key now. The container's createFolder is then
		// called with the new node and the server's key.
		if (bFolderIsNew == true) {
			lFolderKey = null;
		} else {
			lFolderKey = EStorage.m_MessageContainer.
							getFolder(vStringsForTheMessageContainer);
		}

		TreeNode tnItem = addFolder(strFolder, nFlags, tnDad, lFolderKey);

		if (bFolderIsNew == true && parent != null) {
			parent.createFolder(tnItem, (Long) tnDad.getUserData());
		}

	}


	/**
	 * vFolders holds the real name, the nickname, and then the path segments. Missing segments are
	 * added with flags 288, and the deepest node is returned.
	 */
	private synchronized TreeNode ensureFolder(Vector vFolders) {
		TreeNode tnTheMailboxWereTalkingAbout = null;

		/*
		 * The folders from vFolders are looked up level by level. If a folder
		 * cannot be found it is added.
		 */
		Vector vStringsForTheMessageContainer = new Vector(2,2);
		TreeNode tnMyDad = null;

		vStringsForTheMessageContainer.addElement(vFolders.elementAt(0));
		vStringsForTheMessageContainer.addElement(vFolders.elementAt(1));

		/*
		 * Going down on the hierarchy using the 'real' name as base.
		 */

		tnTheMailboxWereTalkingAbout = tnMyDad =
						getFolder((String) vStringsForTheMessageContainer.elementAt(0), null);
		tnTheMailboxWereTalkingAbout = tnMyDad =
						getFolder((String) vStringsForTheMessageContainer.elementAt(1), tnMyDad);

		/*
		 * The MessageContainer demands full list of the folder.
		 */
		for (int i = 2; i < vFolders.size(); ++i) {
			// The key list grows by one segment for each level, so each getFolder call receives
			// the full path down to this segment.
			vStringsForTheMessageContainer.addElement(vFolders.elementAt(i));

			if (isDuplicateFolder((String) vFolders.elementAt(i), tnMyDad) ==
							false) {
				tnTheMailboxWereTalkingAbout = tnMyDad = addFolder(
								(String) vFolders.elementAt(i),
								288, tnMyDad,
								EStorage.m_MessageContainer.getFolder(
								vStringsForTheMessageContainer));
			} else {
				tnTheMailboxWereTalkingAbout = tnMyDad =
								getFolder((String) vFolders.elementAt(i), tnMyDad);
			}

		}

		return tnTheMailboxWereTalkingAbout;
	}


	/**
	 * Finds a folder item using the <CODE>strFolderName</CODE> and will return
	 * <CODE>true</CODE> if it's found. If it's not found will return
	 * <CODE>false</CODE>, which is good when you want to tell that you have a
	 * new folder on the server but you're not showing the folder yet.
	 */
	private boolean isDuplicateFolder(String strFolderName, TreeNode tnDad) {
		// Only direct children of tnDad are compared, with exact, case-sensitive label equality.
		TreeNode tnStart = getNode(tnDad, 6);

		while (tnStart != null) {
			if (tnStart.getLabel().equals(strFolderName)) {
				break;
			}
			tnStart = getNode(tnStart, 1);
		}
		if (tnStart == null) {
			return false;
		}

		return true;
	}


	/**
	 * Finds the first folder that has the <CODE>strFolderName</CODE> name and
	 * returns it. So if folder name is inserted twice into the hierarchy it'll
	 * return the first one.<P><P> Note: this method will only seek on the
	 * level below <CODE>tnStart</CODE>.
	 *
	 * @param strFolderName to search for in the tree.
	 * @param tnStart where to start search at. Works with NULL as well; NULL
	 * will start from the first level.
	 */
	private TreeNode getFolder(String strFolderName, TreeNode tnStart) {
		if (tnStart != null) {
			tnStart = getNode(tnStart, 6);
		} else {
			tnStart = getNode(null, 1);
		}

		while (tnStart != null) {
			if (tnStart.getLabel().equals(strFolderName)) {
				break;
			}
			tnStart = getNode(tnStart, 1);
		}
		return tnStart;
	}


	int getNodeServer() {
		return getNodeServer(getSelectedNode());
	}


	int getNodeServer(TreeNode tn) {
		if (tn == null) {
			return -1;
		}

		// Climbs until depth 1, the server level. The result is the server's index in
		// m_astrIncomingNickname, or -1 if the label is not listed.
		while (getDepth(tn) != 1) {
			tn = getNode(tn, 5);
		}
		int nIndex = 0;
		while (nIndex < EStorage.m_astrIncomingNickname.length &&
						!EStorage.m_astrIncomingNickname[nIndex].equals(tn.getLabel())) {
			nIndex++;
		}

		if (nIndex == EStorage.m_astrIncomingNickname.length) {
			return -1;
		}

		return nIndex;
	}


	void updateSelection(Object oUserData) {
		TreeNode tnThisNode;
		TreeNode tnBeforeNextTry = null;

		// Searches each top-level node and then the nodes reached by following relation 2 from it.
		// Deeper nodes are not searched. Returns on the first match, after marking it selected.
		while ((tnThisNode = getNode(tnBeforeNextTry,
						1)) != null) {

			if (tnThisNode.getUserData().equals(oUserData)) {
				tnThisNode.addState(2);
				return;
			}

			TreeNode tnTryChileren = tnThisNode;
			while ((tnThisNode = getNode(tnThisNode, 2))
							!= null) {
				if (tnThisNode.getUserData().equals(oUserData)) {
					tnThisNode.addState(2);
					return;

				}
			}
			tnBeforeNextTry = tnTryChileren;
		}
	}


	Vector getParentStringVector() { //ends on Email account level
		return getParentStringVector(getSelectedNode());
	}


	Vector getFullParentStringVector() { //ends on Main account level
		return getFullParentStringVector(getSelectedNode());
	}


	Vector getParentStringVector(TreeNode tngCurrentFolder) {
		Vector vNames = new Vector(1, 1);
		TreeNode tnIndex = null;
		if (tngCurrentFolder == null) {
			tngCurrentFolder = getSelectedNode();
		}

		tnIndex = tngCurrentFolder;

		// Collects the labels from the folder up to, but not including, the nearest server-type
		// ancestor, with the top label first.
		while (tnIndex != null &&
						((EStorage.m_MessageContainer.getFolderType(
						(Long) tnIndex.getUserData())) &
						4) !=
						4) {
			vNames.insertElementAt(tnIndex.getLabel(), 0);
			tnIndex = getNode(tnIndex, 5);
		}
		return vNames;

	}


	Vector getFullParentStringVector(TreeNode tngCurrentFolder) {
		Vector vNames = new Vector(1, 1);
		TreeNode tnIndex = null;
		if (tngCurrentFolder == null) {
			tngCurrentFolder = getSelectedNode();
		}

		tnIndex = tngCurrentFolder;

		// Same as above but up to the root, so the real-name and server labels are included.
		while (tnIndex != null) {
			vNames.insertElementAt(tnIndex.getLabel(), 0);
			tnIndex = getNode(tnIndex, 5);
		}

		return vNames;
	}



//----------------------------------------------------------------
//                     Create/Rename folder methods
// ----------------------------------------------------------------

	/**
	 * Returns the selected node of the main tree.
	 */
	TreeNode getSelectedNode() {
		return (TreeNode) getItem(null, GET_NEXTSELECTED);
	}


	/**
	 * Returns the folder key of the current selection at the main tree.
	 */
	Long getSelectedFolder() {
		TreeNode tnCurrent = getSelectedNode();
		if (tnCurrent == null) {
			return null;
		}

		return (Long) tnCurrent.getUserData();
	}


	/**
	 * Returns true if the current selection is a trash and its IMAP, returns
	 * false if not.
	 */
	boolean isServerTrashSelected() {
		TreeNode tnCurrent = getSelectedNode();
		if (tnCurrent == null) {
			return false;
		}
		int nType = EStorage.m_MessageContainer.getFolderType(
						(Long) tnCurrent.getUserData());
		// All three bits of 0x122 must be set, because the mask equals the value compared against
		// (290 == 0x122).
		if ((nType & 0x122) !=
						290) {
			return false;
		}
		return true;
	}


	void createFolder() {
		createFolder("", 0);
	}


	/**
	 * Create a new folder in the tree and start editing the folder name
	 *
	 * @param strName the string name of the folder you want
	 */
	void createFolder(String strName, int nType) {

		TreeNode tnLastSelected = getSelectedNode();

		if (nType == 0) {
			// Type 0 means a normal user folder, 32 (0x20), which is drawn with open and closed
			// folder images.
			nType = 32;
		}

		TreeNode tnItem = addFolder(strName, nType, tnLastSelected, null);
		// An empty name opens an inline edit. The folder is created or dropped later, in
		// handleEvent on end-label-edit.
		if (strName.length() == 0) {
			m_bCreateFolder = true;
			// State 16 is set on the parent before editing, so the new child is visible while it
			// is being named.
			tnLastSelected.addState(16);
			editItem(tnItem);
			return;
		}
		if (parent == null) {
			return;
		}

		if (parent.createFolder(tnItem, (Long) getParent(tnItem).getUserData()) ==
						false) {
			removeItem(tnItem);
		}
		return;

	}



	// ---------------------------------------------------------------------
	//                         IDropTarget methods
	// ---------------------------------------------------------------------

	public DragDropAction drop(int x, int y, DragDropAction ddActionEvent,
							   IDragController ddDragSource) {

		try {
			if (currentNode != null) {
				// Drops the hover highlight (state 4) first, so it is cleared even if reading the
				// transfer data throws.
				currentNode.removeState(4);
			}

			if (ddActionEvent == DragDropAction.ACTION_MOVE) {
				Vector allDroppedMessages = (Vector) ddDragSource.getObject().
								getTransferData(new DataFlavor("application/x-cojemailmessage", "COJ Email Message"));

				TreeNode tn = (TreeNode) getHitNode(x, y);
				if (tn != null && parent != null) {
					parent.dragMessage((Long) tn.getUserData(), allDroppedMessages);
				}
				// A move is reported even when no node was hit or there is no container. Any
				// exception reports no action.
				return DragDropAction.ACTION_MOVE;
			}
		} catch (Exception e) {
		}

		return DragDropAction.ACTION_NONE;

	}


	public DragDropAction dropOver(int x, int y, DragDropAction ddAction,
							IDragController ddDragSource) {

		TreeNode node = (TreeNode) getHitNode(x, y);

		// The highlight moves only when the node under the cursor changes, so at most one node
		// carries state 4.
		if (node != currentNode) {
			if (currentNode != null) {
				currentNode.removeState(4);
			}
			if (node != null) {
				node.addState(4);
			}
		}

		currentNode = node;

		return DragDropAction.ACTION_MOVE;
	}


	public DragDropAction dropEnter(int x, int y, DragDropAction ddAction,
							 IDragController ddDragSource) {

		currentNode = (TreeNode) getHitNode(x, y);

		if (currentNode != null) {
			currentNode.addState(4);
		}

		return DragDropAction.ACTION_MOVE;
	}


	public void dropExit(int x, int y, DragDropAction ddAction,
						 IDragController ddDragSource) {

		if (currentNode != null) {
			currentNode.removeState(4);
		}
	}


	public DragDropAction dropScroll(int x, int y,
					DragDropAction ddAction,
					IDragController ddDragSource) {

		return DragDropAction.ACTION_NONE;

	}


	public Insets getScrollInsets(IDragController
							   ddDragSource) {

		return new Insets(0, 0, 0, 0);

	}


	public Image getCheckImage() {
		return m_iCheckbox;
	}



	// ---------------------------------------------------------------------
	//                          Popup menu methods
	// ---------------------------------------------------------------------


	/**
	 * Simply implementing the IPopupMenu interface and its method!
	 */
	public Object getPopupCaption(int nIndex) {
		return "";
	}


	/**
	 * Proper item selected for the Box' pop-up menu calls.
	 */
	public void popupMenuSelect(PopupMenuItem pmi, PopupMenu pmOwner) {

		if (pmi == m_piFolderCreate) {
			parent.createFolder();
		} else if (pmi == m_piFolderRename) {
			parent.renameFolder();
		} else if (pmi == m_piFolderDelete) {
			parent.deleteMailbox();
		} else if (pmi == m_piServerEdit) {
			parent.editServer();
		} else if (pmi == m_piCheckMail) {
			parent.checkMail();
		} else if (pmi == m_piEmptyTrash) {
			parent.emptyTrash();
		}
	}


	/**
	 * Sets up the popup menu items for the row we clicked right upon in the
	 * main tree and shows the menu.
	 *
	 * @param x mouse click position
	 * @param y mouse click position
	 */
	public void mouseDownRightClick(int x, int y) {

		//First lets see where we clicked
		Item tDesignatedTreeNode = getHitNode(x, y);
		Long lFolder = null;
		if (tDesignatedTreeNode != null) {
			lFolder = (Long) tDesignatedTreeNode.getUserData();
		}

		// A server gets check mail, create and rename, but not delete. Other nodes grey check
		// mail. Rename and delete are allowed only for types 0x10 or 0x20, and type 0x40 allows
		// only create.
		if (lFolder != null &&
						(EStorage.m_MessageContainer.getFolderType(lFolder) &
						4) ==
						4) {   //Clicked on server
			m_piCheckMail.greyed = false;
			m_piFolderCreate.greyed = false;
			m_piFolderRename.caption = "Rename Server";
			m_piFolderRename.greyed = false;
			m_piFolderDelete.greyed = true;

		} else {

			m_piCheckMail.greyed = true;

			if ((EStorage.m_MessageContainer.getFolderType(lFolder) &
							0x30) != 0) {

				m_piFolderRename.caption = "Rename Folder";
				m_piFolderRename.greyed = false;
				m_piFolderDelete.greyed = false;
				m_piFolderCreate.greyed = false;

			} else if ((EStorage.m_MessageContainer.getFolderType(lFolder) &
							0x40) != 0) {
				m_piFolderCreate.greyed = false;
				m_piFolderRename.greyed = true;
				m_piFolderDelete.greyed = true;

			} else {
				m_piFolderCreate.greyed = true;
				m_piFolderRename.greyed = true;
				m_piFolderDelete.greyed = true;
			}

			// This only changes the caption. The container's emptyTrash decides which trash is
			// emptied.
			if (isServerTrashSelected() == true) {
				m_piEmptyTrash.caption = "Empty Server's Trash";
			} else {
				m_piEmptyTrash.caption = "Empty Local Trash";
			}

		}

		m_MailboxPopup.show(x, y);
	}

}
