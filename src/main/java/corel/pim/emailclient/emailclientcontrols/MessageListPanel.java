/*
 * Shows the messages of the current folder as a sortable multi-column list. Every row, caption,
 * colour and count comes from EStorage.m_MessageContainer, and the read, attachment and responded
 * flags are drawn as icons. Clicks rebuild m_SelectedRecords as message IDs rather than row
 * indexes, so restoreSelections and sortBy can map them back to rows after a refresh or sort. That
 * ID list drives the right-click popup, the copy set used for Paste and the drag data, while the
 * actions themselves are handed to the EmailClientContainer parent. The column layout is read from
 * the profile store in init and written back in stop.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.af.joi.datatransfer.DataFlavor;
import corel.af.joi.datatransfer.NoFlavorException;
import corel.pim.common.dragndrop.DragDropAction;
import corel.pim.common.dragndrop.IDragController;
import corel.pim.common.dragndrop.IDragSource;
import corel.pim.common.ui.IIndexControl;
import corel.pim.common.ui.IPopupMenu;
import corel.pim.common.ui.IndexControl;
import corel.pim.common.ui.PopupMenu;
import corel.pim.common.ui.PopupMenuItem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.io.IOException;
import java.util.Vector;

/***************************************************************/

class MessageListPanel extends IndexControl implements IIndexControl, IPopupMenu
{
	/**
	 * Same value as java.awt.Event.DELETE, the key code AWT reports for the Delete key;
	 * handleEvent compares evt.key against it.
	 */
	public static final int DELETE = 127;
	/**
	 * Receives the mail actions (delete, open, forward, paste and so on); it is assigned only
	 * after init returns, so init must not use it.
	 */
	EmailClientContainer parent;
	/**
	 * ID of the message under the most recent single click, or null when the click fell at or past
	 * the last record or a new folder was selected.
	 */
	Long m_lLastSelectedMessage;
	/**
	 * Rebuilt from scratch by itemsSelected and itemsChosen; getSelectedMessages and
	 * getTransferData hand out this same Vector object, so holders see later changes.
	 */
	Vector m_SelectedRecords = new Vector(5,5); /* holds the Long values representing the message ID's
							** (not index references)
							*/
	Vector m_CopyRecords = new Vector(5,5); /* holds the copied messages
							*/
	Vector m_DragRecords = new Vector(5,5);

	/**
	 * Returned to the index control through getCheckImage.
	 */
	Image m_iCheckbox;

	/**
	 * The drag pair is chosen by dragOver and getDragOverImageSize, the message-state set by
	 * getData, and the sort pair goes to setSortImages; all are decoded once in init.
	 */
	Image m_iDragImage,			 // image to define drag over being allowed
	      m_iNoDragImage,		 	 // image to define drag over not being allowed
	      m_iMessageRead, 			 // image for message read
	      m_iMessageUnread,			 // image for message unread
	      m_iMessageReadAttach,		 // image for message read with attachments
	      m_iMessageUnreadAttach,		 // image for message unread with attachments
	      m_iResponded,			 // image for message responded
	      m_iSortUp, 			 //Image for list menu bar
	      m_iSortDown;			 //Image for list menu bar

	/**
	 * Shown by mouseDownRightClick; its items are matched by reference in popupMenuSelect.
	 */
	PopupMenu m_MessageListingPopup;

	/**
	 * Kept as fields so mouseDownRightClick can grey them or change a caption before each show,
	 * and popupMenuSelect can tell which one was picked.
	 */
	PopupMenuItem m_piForward,
	              m_piRedirect,
	              m_piReply,
	              m_piDelete,
	              m_piCopy,
	              m_piPaste,
	              m_piPrint,
	              m_piOpen,
	              m_piNew;

	public MessageListPanel(EmailClientContainer pcParent)
	{
		// Builds the columns, images and popup before parent is set; init reaches the application
		// only through EStorage.parent.
		init();
		parent = pcParent;
	}

	/***************************************************************/

	//------------------------------------------------------------------
	// NAME: public boolean handleEvent(Event evt)
	// OBJ:  Processes Java Events so that our control reacts correctly
	// to the user.
	// IN:   evt - the AWT Event
	// OUT:  Returns TRUE if we handled the event, false otherwise
	//------------------------------------------------------------------
	public boolean handleEvent(Event evt)
	{
		/* enable deletion of messages by pressing the Delete key
		*/
		if((evt.id == Event.KEY_PRESS) &&
			(evt.key == DELETE))
		{
			// Called without arguments, unlike the popup Delete item, which passes
			// m_SelectedRecords.
			parent.deleteMail();
			return(true);
		}

		// All other events, other keys included, go to IndexControl so that selection, scrolling
		// and clicks keep working.
		return(super.handleEvent(evt));
	}

	public void stop()
	{
		// Uses the application name as both arguments, the same key init reads with, so the next
		// start finds this layout.
		writeProfileInformation(EStorage.parent.getAppName(),EStorage.parent.getAppName());
	}

	private void init()
	{
		int ii = 0;
		// Running x position of the next column: each column starts where the ones before it end.
		int pos = 0;

		// The base control is initialised with this object as its data source before any image,
		// style or column is set.
		super.init(this);

    		// Each image comes from an encoded string through EStorage.parent.decodeImage and is
    		// stored in one of the fields declared above.
    		m_iCheckbox = EStorage.parent.decodeImage("R0lGODlhDgAOAJEAAP///4ODgwCcnAAAgywAAAAADgAOAAACM4yPCcu95tp4Ia45YZxCDD1dQPdBGMB5lTF06KhSQSvAHwPNXYxXgH5raH5Boe9hSSgRBQA7");
		// bmp for drag over with action
    		m_iDragImage = EStorage.parent.decodeImage("R0lGODlhEAAQALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////yH5BAkIAAYALAAAAAAQABAAAAQ90MhJq704aw066iBAgBKAHMijrozDAOWTpuvjOrAB1Pya7yrE6VT71Q4PJFJlVKGetEezVyyFrqGNdruNAAA7");
    		// bmp for drag over with no action
		m_iNoDragImage = EStorage.parent.decodeImage("R0lGODlhEAAQALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////yH5BAkIAAYALAAAAAAQABAAAAQw0MhJqzUggzu135ZGiSPZZSWClqekgi0Gv6xM0dK6Tvi+u54SDPiTDU3CDyeHXC4jADs");
    		// read/unread bitmap imgs
		m_iMessageUnread = EStorage.parent.decodeImage("R0lGODlhEAAQALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////yH5BAkIAAYALAAAAAAQABAAAARH0MhJq704T8AR/wDxSQByIE+qMg4DkA+Kqk/rgHSuhpyKmCYaD0A7PIzGFODQS52es8eyqRMyQVgsk3Toer/dlyFLFmvOmQgAOw");
		m_iMessageRead = EStorage.parent.decodeImage("R0lGODlhEAAQALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////yH5BAkIAAYALAAAAAAQABAAAARK0MhJq7136M3tWA8oPoMXnmJZfeipTsDQpgCFsCM4IHA8hwNAzQB4IHInxGNYNCKVS0kTcahaoUzjY8vdKpnUbveAYArPaDRmHQEAOw");
		m_iMessageUnreadAttach = EStorage.parent.decodeImage("R0lGODlhEAAQALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////yH5BAkIAAYALAAAAAAQABAAAARC0MhJq704awPAlh5ndQBCkgQJIgfyvC/gOEwIPK57PzLj2LCYMAaCsQCHw45XhCkPPBjw1VKWpM2glsk5eU+fMCYCADs");
		m_iMessageReadAttach = EStorage.parent.decodeImage("R0lGODlhEAAQALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////yH5BAkIAAYALAAAAAAQABAAAARW0MgpAaCYXrPz+OAAfN7ymCbwDN75qAuwsNiAyu+KjS4sixSE7YRTDRATy8AlAhxmlsoDgXKZEC/ptHp9ZDlexGFMxn5VZq96ehav1wfExkKv2zN4SgQAOw");
		m_iResponded = EStorage.parent.decodeImage("R0lGODlhEAAQALMAAAAAAIAAAACAAICAAAAAgIAAgACAgICAgMDAwP8AAAD/AP//AAAA//8A/wD//////yH5BAkIAAoALAAAAAAQABAAAARHUMlJq704y6Hp4NYnjsphnsPyqEkCAgjwzEP7tMH7mHSLP7odAvgIJAKr4AGWKq6AEtlheBg8VYvXdAYciaKAsHgs7pjP5wgAOw");
		// sort images
		m_iSortUp = EStorage.parent.decodeImage("R0lGODlhDgAOAJEAAP///8XFxaysrP8AACH5BAkIAAMALAAAAAAOAA4AAAIdnI+py+0rwItANhGChVjv1GXfEWXiOFSq+rRuUwAAOw");
		m_iSortDown = EStorage.parent.decodeImage("R0lGODlhDgAOAJEAAP///8XFxaysrP8AACH5BAkIAAMALAAAAAAOAA4AAAIcnI+py+0ooowqhhsAWAJnZmUbeI2goD3ow7ZsAQA7");
		setSortImages(m_iSortUp, m_iSortDown);
		// Colours, fonts and line styles are taken from the shared EStorage settings.
		setBackground(EStorage.m_cPanelBackground);
		setMainLineColor(EStorage.m_cMessageDividerLineColor);
		setMainFont(EStorage.m_fMessageListFont);
		setTitleFont(constEmailClient.m_fDialog);
		setMainBackgroundColor(EStorage.m_cMessageListMainBackground);
		setTitleBackgroundColor(EStorage.m_cMessageListTitleBackground);
		setMainLineStyle(EStorage.m_nMessageListHorLineStyle);
		setMainVertLineStyle(EStorage.m_nMessageListVertLineStyle);
				// no stored profile: fall back to the default columns
				if(readProfileInformation(EStorage.parent.getAppName(),EStorage.parent.getAppName()) == -1)
				{
					// Column 0 is added on its own through addFixedLeftColumn at its default
					// width, and the other columns are placed after it.
					addFixedLeftColumn(0,EStorage.m_MessageContainer.getDefaultColumnWidth(0));

				// With default widths 20, 150 and 100, column 1 starts at x=20, column 2 at x=170,
				// and pos ends at 270.
				pos += EStorage.m_MessageContainer.getDefaultColumnWidth(0);

				// Columns 1 to getColumnCount()-1 take their default width and visibility; the
				// brace after the loop closes the if, so the whole layout is built only when
				// readProfileInformation returns -1.
				for(ii =1;ii < EStorage.m_MessageContainer.getColumnCount();ii++)
				{
					addColumn(ii,pos,EStorage.m_MessageContainer.getDefaultColumnWidth(ii),EStorage.m_MessageContainer.getDefaultColumnVisibility(ii));

					pos += EStorage.m_MessageContainer.getDefaultColumnWidth(ii);
				}

			}

		// Dynamic popup - a window of its own, not visible until shown
		m_MessageListingPopup = new PopupMenu(this, "Function Select", EStorage.m_cPanelBackground);

		// set up popupmenu items for display
		m_piForward = new PopupMenuItem(false, false, false, "Forward", null);
		m_piRedirect = new PopupMenuItem(false, false, false, "Redirect", null);
		m_piReply = new PopupMenuItem(false, false, false, "Reply", null);
		m_piDelete = new PopupMenuItem(false, false, false, "Delete", null);
		m_piCopy = new PopupMenuItem(false, false, false, "Copy", null);
		m_piPaste = new PopupMenuItem(false, false, false, "Paste", null);
		m_piPrint = new PopupMenuItem(false, false, false, "Print", null);
		m_piOpen = new PopupMenuItem(false, false, false, "Open", null);
		m_piNew = new PopupMenuItem(false, false, false, "New", null);

		// add menu items to the popup menu
		m_MessageListingPopup.addItem(m_piForward);
		// The menu lists the items in the order of these addItem calls.
		m_MessageListingPopup.addItem(m_piRedirect);
		m_MessageListingPopup.addItem(m_piReply);
		m_MessageListingPopup.addItem(m_piDelete);
		m_MessageListingPopup.addItem(m_piCopy);
		m_MessageListingPopup.addItem(m_piPaste);
		m_MessageListingPopup.addItem(m_piPrint);
		m_MessageListingPopup.addItem(m_piOpen);
		m_MessageListingPopup.addItem(m_piNew);
	}

	/***************************************************************/

	// restore the list selections
	void restoreSelections()
	{
		Vector vForIndexes;
		int i;
		// Stored IDs are turned back into row indexes in the current view, because a refresh can
		// move rows; for example IDs {812, 640} may now sit at rows {3, 0}.
		vForIndexes = new Vector(m_SelectedRecords.size());

		for(i = 0; i < m_SelectedRecords.size(); i++)
		{
			vForIndexes.addElement(new Integer(EStorage.m_MessageContainer.getCurrentMessageIndex(
			(Long)m_SelectedRecords.elementAt(i))));
			EDebug.printdbg("RECORD: " + vForIndexes.elementAt(i));
		}

		// Applies all the mapped indexes in a single setSelected call.
		setSelected(vForIndexes);
	}

	/***************************************************************/
	void refreshMessageList()
	{
		// The order matters: the container reloads the folder first, the control then redraws from
		// it, and only after that can IDs be mapped to their new rows.
		EStorage.m_MessageContainer.reselectFolder();
		refreshMain();
		restoreSelections();
	}


	/***************************************************************/

	public void itemsSelected(int headerIndex, int clickType, int xPos, int yPos){

    		Long lMessage = null;

    		// A headerIndex at or past getCurrentRecordCount() leaves lMessage null, so
    		// getCurrentMessageAtIndex is never called with an out-of-range row.
    		if(headerIndex < EStorage.m_MessageContainer.getCurrentRecordCount())
    		{
      			lMessage = EStorage.m_MessageContainer.getCurrentMessageAtIndex(headerIndex);
    		}

		m_lLastSelectedMessage = lMessage;

		// A real message enables the Copy, Cut and Print bar items and is shown through
		// parent.viewMessage; otherwise those items are disabled.
		if (lMessage != null)
		{
			EStorage.parent.enableBarItem("Copy");
			EStorage.parent.enableBarItem("Cut");
			EStorage.parent.enableBarItem("Print");
			parent.viewMessage();
		}
		else
		{
			EStorage.parent.disableBarItem("Copy");
			EStorage.parent.disableBarItem("Cut");
			EStorage.parent.disableBarItem("Print");
		}

		// Several rows may be selected; each is converted to its message ID so that later sorts
		// and refreshes cannot shift the selection.
		Vector vForRecords = getSelectedIndexes();

		// Cleared first, so the vector mirrors only the current selection and does not accumulate
		// earlier ones.
		m_SelectedRecords.removeAllElements();

		for(int i = 0; i < vForRecords.size(); i++)
		{
			m_SelectedRecords.addElement(EStorage.m_MessageContainer.getCurrentMessageAtIndex(
			((Integer)vForRecords.elementAt(i)).intValue()));
		}

		// right mouse button shows the popup menu
		if((clickType & 4) == 4)
		{
			// Runs only after m_SelectedRecords is rebuilt, because mouseDownRightClick greys
			// items based on its size.
			mouseDownRightClick(xPos,yPos);
		}

	}

	/***************************************************************/

	// clears the selection after a new folder is selected
	void newFolderSelected()
	{
		clearSelection();
		refreshMain();
		// The last clicked message no longer belongs to the folder on display.
		m_lLastSelectedMessage = null;
	}

	/***************************************************************/

	/* Return the Long objects which represent the selected mail messages'
	** unique ID's.
	*/
	Long getLastSelectedMessage()
	{
		return(m_lLastSelectedMessage);
	}
	/**
	 * Returns the live vector, not a copy; changing it changes what every other user of the
	 * selection sees.
	 */
	Vector getSelectedMessages()
	{
		return(m_SelectedRecords);
	}
	/**
	 * Holds message objects from getMessage, not IDs; mouseDownRightClick greys Paste when it is
	 * empty.
	 */
	Vector getCopyMessages()
	{
		return(m_CopyRecords);
	}

	/***************************************************************/

	void copyMail()
	{
		int i;
		if(m_SelectedRecords!=null)
		{
			// Replaces any earlier copy set. Each selected ID is resolved to its message at copy
			// time, so the copy set stays the same when the selection changes afterwards.
			m_CopyRecords.removeAllElements();
			for(i=0; i< m_SelectedRecords.size(); i++)
				m_CopyRecords.addElement(EStorage.m_MessageContainer.getMessage(((Long)m_SelectedRecords.elementAt(i))));
		}
	}


	/***************************************************************/

	public void itemsChosen(int headerIndex, int clickType, int xPos, int yPos)
	{
		// Rebuilds the ID list the same way itemsSelected does, but leaves the last selected
		// message and the bar items untouched.
		Vector vForRecords = getSelectedIndexes();

		m_SelectedRecords.removeAllElements();

		for(int i = 0; i < vForRecords.size(); i++)
		{
			m_SelectedRecords.addElement(EStorage.m_MessageContainer.getCurrentMessageAtIndex(
				((Integer)vForRecords.elementAt(i)).intValue()));
		}

		// open the message unless the right mouse button was used
		if((clickType & 4) != 4)
		{
			parent.openMessage();
		}
	}

	/***************************************************************/

	public Object getData(int field, int headerIndex)
	{
		// Boolean values in fields 0 and 1 become icons, and non-Boolean values pass through
		// unchanged. For example, field 0 with false and no attachments gives m_iMessageUnread,
		// and with attachments it gives m_iMessageUnreadAttach.
		Object oData = EStorage.m_MessageContainer.getCurrentData(field,headerIndex);

		if(oData instanceof java.lang.Boolean)
                {
			if(field==0)
                        {
				// The message is looked up again by row to choose between the plain icons and the
				// attachment icons.
				if(!EStorage.m_MessageContainer.hasAttachments(EStorage.m_MessageContainer.getCurrentMessageAtIndex(headerIndex)))
                          	{
					// false maps to the unread icon and true to the read icon.
					if(!((Boolean)oData).booleanValue())
                                  	{
						return(m_iMessageUnread);
                                	}
							else
                                  	{
							return(m_iMessageRead);
                                  		}
                          	}
                          	else
                          	{
						if(!((Boolean)oData).booleanValue())
                            			{
							return(m_iMessageUnreadAttach);
						}
                            			else
                            			{
							return(m_iMessageReadAttach);
						}
                          	}
                        }
                        else if(field == 1)
                        {
				// true gives the responded icon; false gives an empty string instead of an image.
				if(((Boolean)oData).booleanValue())
                            		{//Message has been responded
				    			return(m_iResponded);
				}
                            		else
                            	{
						return("");
			        }
                        }
			// A Boolean in any other field also yields an empty string.
			return("");
                }
                else
                {
			return(oData);
		}
	}

	/***************************************************************/

	public Image getCheckImage()
	{
		return(m_iCheckbox);
	}

	/***************************************************************/

	public Color getRecordColours(int record)
	{
		return(EStorage.m_MessageContainer.getRecordColours(record));
	}

	/***************************************************************/

	public Frame getFrame()
	{
		return(EStorage.parent.getFrame());
	}

	/***************************************************************/

	public int recordCount()
	{
		// The same count itemsSelected uses as its upper bound for a valid row.
		return(EStorage.m_MessageContainer.getCurrentRecordCount());
	}

	/***************************************************************/

	public Object getColumnCaption(int field)
	{
		// Captions are looked up by position, so field must be a valid index of
		// getNewColumnNames(); otherwise Vector.elementAt throws ArrayIndexOutOfBoundsException.
		return(EStorage.m_MessageContainer.getNewColumnNames().elementAt(field));
	}

	/***************************************************************/

	public Vector sortBy(int nCol, boolean ascending)
	{
		Vector vForIndexes = new Vector(m_SelectedRecords.size());

		// Sorts in the container, then reloads and redraws in the same order as
		// refreshMessageList. It returns the new rows of the remembered IDs so the caller can
		// reselect the same messages.
		EStorage.m_MessageContainer.sortMessagesBy(nCol, ascending);

		EStorage.m_MessageContainer.reselectFolder();
		refreshMain();

		for(int i = 0; i < m_SelectedRecords.size(); i++)
		{
			vForIndexes.addElement(new Integer(EStorage.m_MessageContainer.getCurrentMessageIndex
				((Long)m_SelectedRecords.elementAt(i))));
		}

		return(vForIndexes);
	}

	/***************************************************************/

	public void setProfileString(String app,String item,String value)
	{
		// Profile reads, writes and deletes requested by the index control are passed straight to
		// the shared store EStorage.m_Data.
		EStorage.m_Data.setProfileString(app,item,value);
	}

	public String getProfileString(String app,String item,String defStr)
	{
  		return(EStorage.m_Data.getProfileString(app, item,defStr));
	}

	public void deleteProfileString(String app,String item)
	{
		EStorage.m_Data.deleteProfileString(app,item);
	}

	/***************************************************************/

	// DRAG N DROP

	public void startDrag(IDragSource source, Event evt)
	{
		// The drag is run by the application object; this panel only supplies the data and images
		// through the methods below.
		EStorage.parent.startDrag(source, evt);
	}

	public DragDropAction[] dragType()
	{
		// Move and copy are offered, plus none for places where no drop is allowed.
		return(
			new DragDropAction[]
			{
				DragDropAction.ACTION_MOVE,
				DragDropAction.ACTION_COPY,
				DragDropAction.ACTION_NONE // drag not allowed
			});
	}

	public void dragOver(Graphics g, int nX, int nY, DragDropAction expect)
	{
		if(g != null)
		{
			// XOR drawing against the panel background means that drawing the same image again at
			// the same spot restores what was there.
			g.setXORMode(EStorage.m_cPanelBackground);

			if(expect == DragDropAction.ACTION_MOVE || expect == DragDropAction.ACTION_COPY)
			{
				// The icon is drawn 5 pixels up and to the left of the pointer.
				g.drawImage(m_iDragImage, nX - 5 , nY - 5, null);
			}

			if(expect == DragDropAction.ACTION_NONE)
			{
				g.drawImage(m_iNoDragImage, nX - 5, nY - 5, null);
			}

			// The Graphics passed in is disposed here, so callers must not draw with it
			// afterwards.
			g.dispose();
		}
	}

	public void dragEnd(DragDropAction actionTaken)
	{
		// Not used here
	}

	public Dimension getDragOverImageSize(DragDropAction expect)
	{
		// Returns the size of the image dragOver draws for the same action, or null for any other
		// action. Image.getWidth(null) returns -1 while the width is not yet known.
		if(expect == DragDropAction.ACTION_MOVE || expect == DragDropAction.ACTION_COPY)
		{
			return(new Dimension(m_iDragImage.getWidth(null),
				m_iDragImage.getHeight(null)));
		}
		else if(expect == DragDropAction.ACTION_NONE)
		{
			return(new Dimension(m_iNoDragImage.getWidth(null),
				m_iNoDragImage.getHeight(null)));
		}
		else
		{
			return(null);
		}
	}

	public Object getTransferData(DataFlavor flavor) throws NoFlavorException, IOException
	{
		// The flavor argument is ignored; the selected-ID vector itself is returned, not a copy.
		return(m_SelectedRecords);
	}

	public DataFlavor[] getTransferDataFlavors()
	{
		DataFlavor flavorlist[] = new DataFlavor[1];

		// This MIME string must match the one in isDataFlavorSupported; otherwise the panel would
		// reject its own advertised flavor.
		flavorlist[0] = new DataFlavor("application/x-cojemailmessage", "COJ Email Message");
		return(flavorlist);
	}

	public boolean isDataFlavorSupported(DataFlavor flavor)
	{
		return(flavor.getMimeType().equals("application/x-cojemailmessage"));
	}

	public DragDropAction drop(int nX, int nY, DragDropAction action, IDragController dragger)
	{
		// Every drop callback answers ACTION_NONE, so the list acts only as a drag source and
		// takes nothing dropped on it.
		return(DragDropAction.ACTION_NONE);
	}

	public DragDropAction dropOver(int nX, int nY, DragDropAction action, IDragController dragger)
	{
		return(DragDropAction.ACTION_NONE);
	}

	public DragDropAction dropEnter(int nX, int nY, DragDropAction action, IDragController dragger)
	{
		return(DragDropAction.ACTION_NONE);
	}

	public void dropExit(int nX, int nY, DragDropAction action, IDragController dragger)
	{
		// Don't need this
	}

	public DragDropAction dropScroll(int nX, int nY, DragDropAction action, IDragController dragger)
	{
		return(DragDropAction.ACTION_NONE);
	}

	// Ipopup menu implementation

	public Object getPopupCaption(int nPopupID)
	{
		return("");
	}

	public void popupMenuSelect(PopupMenuItem pItem, PopupMenu pParent)
	{
		// Items are compared by reference with the fields created in init. Forward, Redirect,
		// Reply and Delete pass the selected IDs; the rest call the parent without arguments.
		if(pItem == m_piForward){parent.forwardMail(m_SelectedRecords);}
		else if(pItem == m_piRedirect){parent.redirectMail(m_SelectedRecords);}
		else if(pItem == m_piReply){parent.replyMail(m_SelectedRecords);}
		else if(pItem == m_piDelete){parent.deleteMail(m_SelectedRecords);}
		else if(pItem == m_piCopy){parent.copyMail();}
		else if(pItem == m_piPaste){parent.pasteMail();}
		else if(pItem == m_piPrint){parent.printMail();}
		else if(pItem == m_piOpen){parent.openMessage();}
		else if(pItem == m_piNew){parent.newMessage();}
	}

	/***************************************************************/

        void mouseDownRightClick(int xPos,int yPos)
        {
  		// Items that need a message are greyed when nothing is selected; New is never greyed, and
  		// Paste is set separately below.
  		if(m_SelectedRecords.size() == 0)
  		{
  			m_piForward.greyed = true;
  			m_piRedirect.greyed = true;
  			m_piReply.greyed = true;
  			m_piDelete.greyed = true;
  			m_piCopy.greyed = true;
  			m_piPrint.greyed = true;
  			m_piOpen.greyed = true;
        	}
        	else
        	{
  			m_piForward.greyed = false;
  			m_piRedirect.greyed = false;
  			m_piReply.greyed = false;
  			m_piDelete.greyed = false;
  			m_piCopy.greyed = false;
  			m_piPrint.greyed = false;
  			m_piOpen.greyed = false;
        	}

		/* for these folder types select a different caption for redirect
		** and disable the Reply and Forward menu options
		*/
		if((EStorage.m_MessageContainer.getFolderType(parent.getSelectedFolder())&
		9) != 0)
		{
			// This check runs after the selection check, so it has the final say over Reply and
			// Forward. The caption is set in both branches because the same item objects are
			// reused on every show.
			m_piRedirect.caption = "Send again";
			m_piReply.greyed = true;
			m_piForward.greyed = true;
		}
		else
		{
			m_piRedirect.caption = "Redirect";
			m_piReply.greyed = false;
			m_piForward.greyed = false;
		}

		// Paste depends on the copy set filled by copyMail, not on the current selection.
		if(m_CopyRecords.size() == 0)
                {
			m_piPaste.greyed = true;
		}
		else
		{
        		m_piPaste.greyed = false;
        	}

		// The popup opens at the click position passed in from itemsSelected.
		m_MessageListingPopup.show(xPos, yPos);
	}

	/***************************************************************/
};
/***************************************************************/
