/*
 * Shows group entries in an IndexControl grid under a search field and forwards group edits to a
 * GroupDBManager built from the supplied database. The grid pulls rows through the IIndexControl
 * callbacks getData, getColumnCaption and recordCount, each delegating to that manager. Clicks
 * come back through itemsSelected and itemsChosen, which post Integer-coded events for the
 * enclosing container. Group creation is reported to the optional IGroupPagePanel listener. As a
 * drag source the panel offers the selected GroupMemberInfo objects under one address-book flavor,
 * and every drop method answers ACTION_NONE.
 */
package corel.pim.address;

import corel.af.joi.datatransfer.DataFlavor;
import corel.af.joi.datatransfer.NoFlavorException;
import corel.pim.common.dbms.Record;
import corel.pim.common.dragndrop.DragDropAction;
import corel.pim.common.dragndrop.IDragController;
import corel.pim.common.dragndrop.IDragSource;
import corel.pim.common.interfaces.DefaultDatabase;
import corel.pim.common.interfaces.EmbeddableI;
import corel.pim.common.ui.IIndexControl;
import corel.pim.common.ui.IndexControl;
import corel.pim.common.ui.ThreeDPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.TextField;
import java.io.IOException;
import java.util.Vector;

public class GroupPagePanel extends Panel implements IIndexControl
{
    private IndexControl	m_IdxCtrl;
    private TextField 		m_Search;
    private GroupDBManager	m_DBMgr;
    private String			m_strOrder;	
    private Frame			m_appFrame;
	private Image			dragDropImage;
	private Image			noDropImage;
	private Image			checkImage;
	private EmbeddableI 	m_pim;
	private IGroupPagePanel m_iGroupPage;
	/**
	 * Set once in the constructor; while false, startDrag ignores every request.
	 */
	private boolean			m_bEnableDragDrop = false;
	
	/**
	 * The manager is built and queried before CreateUI and ShowAllAddresses, because
	 * ShowAllAddresses reads the key name and column captions from m_DBMgr.
	 */
	public GroupPagePanel( EmbeddableI pim,
						   IGroupPagePanel iGroupPage,			
	                       Frame appFrame,
	                       DefaultDatabase pDatabase,
	                       boolean bEnableDragDrop)
    {  
		m_appFrame = appFrame;
		m_pim = pim;
		m_iGroupPage = iGroupPage;
		
		// The first and third images are drawn by dragOver; the second is what getCheckImage
		// returns.
		dragDropImage = m_pim.decodeImage("R0lGODdhDAAMALMPAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////ywAAAAADAAMAAAENhDISWd4+Bz8krwPoAGYB4AhWUoDp3ELi4mHGgMCJ3GKlGcbTA83GwklBJ3qwUC6gsyKVBIBADs");
		checkImage = m_pim.decodeImage("R0lGODlhCQAJAJEAAP///5OTkwAAAAAAACH5BAkIAAEALAAAAAAJAAkAAAIVjB+AB6JqmmtPWCClS7ZDfi3UEi0FADs");
		noDropImage = m_pim.decodeImage("R0lGODlhEAAQALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////yH5BAkIAAYALAAAAAAQABAAAAQw0MhJqzUggzu135ZGiSPZZSWClqekgi0Gv6xM0dK6Tvi+u54SDPiTDU3CDyeHXC4jADs");

		m_bEnableDragDrop = bEnableDragDrop;		
		m_DBMgr = new GroupDBManager(pDatabase);
        m_DBMgr.runQuery((short) 66);
		CreateUI();
		ShowAllAddresses();
    }
   
    void CreateUI()
    {
		// "SEARCH" and "INDEXCONTROL" are the constraints SearchLayoutManager receives for the
		// text field and the grid panel.
		setLayout( new SearchLayoutManager());
		  
		m_Search = new TextField();
		m_Search.setFont(ConstAddress.defaultFont);
		this.add( "SEARCH", m_Search) ;
							
		// The control gets this panel as its IIndexControl, so it calls back here for data,
		// captions and record counts.
		this.m_IdxCtrl = new IndexControl(this);	
		m_IdxCtrl.setTitleFont(ConstAddress.defaultFont);	
		m_IdxCtrl.setMainFont(ConstAddress.defaultFont);		
		this.add("INDEXCONTROL", new ThreeDPanel(m_IdxCtrl));
	}
	
	public String[] GetGroupNameList()
	{
		return m_DBMgr.GetGroupNameList();
	}
	
	public GroupDBManager GetGroupDBManager()
	{
		return m_DBMgr;
	}

	public void ClearSelection()
	{
		m_IdxCtrl.clearSelection();
	} 

	/**
	 * Columns are set up only when the manager reports both a key name and a caption list.
	 */
	public void ShowAllAddresses()
	{
		m_IdxCtrl.clearSelection();		
		
		String  strSection = m_DBMgr.GetCurrentKeyName();
		Vector  vColumnCaptionList   = m_DBMgr.GetColumnNameList();
		
		if (	strSection !=null 
			 && vColumnCaptionList != null )
		{
			LoadProfileInfo(strSection, vColumnCaptionList.size(), vColumnCaptionList, false);	
		}

		m_strOrder = null;
	}
	
	/**
	 * getSelected yields row indexes as Integer objects, which the casts in the methods below rely
	 * on.
	 */
	public int NumSelected()
	{
		Vector vIndex = m_IdxCtrl.getSelected();

		return vIndex.size();
	}
	
	/**
	 * The selected indexes go to the manager; after a successful delete the selection is cleared
	 * and, if any rows remain, row 0 is selected.
	 */
	public boolean DeleteSelectedGroupMembers()
	{ 
		Vector vSelectedNameList  = null;
		boolean bDeleted = false;
		  		  			
		vSelectedNameList = this.m_IdxCtrl.getSelected();
		bDeleted = m_DBMgr.DeleteSelectedGroupMembers(vSelectedNameList);
		
		if ( bDeleted )
		{
			m_IdxCtrl.clearSelection();
	    
			if ( (m_DBMgr.CurrentRecordCount() > 0) && (m_IdxCtrl != null) )
			{
				m_IdxCtrl.setSelected(0);
			}
		}
		
		return bDeleted;
	}
	
	/**
	 * Same flow as DeleteSelectedGroupMembers, but success means a non-empty list of deleted
	 * groups; a null or empty result leaves the selection untouched.
	 */
	public Vector DeleteSelectedGroups()
	{ 
		Vector	vSelectedNameList = null;
		Vector  vDeletedGroupList = null;
		  		  			
		vSelectedNameList = this.m_IdxCtrl.getSelected();
		vDeletedGroupList = m_DBMgr.DeleteSelectedGroups(vSelectedNameList);
		
		if ( (vDeletedGroupList != null) && (vDeletedGroupList.size() > 0) )
		{
			m_IdxCtrl.clearSelection();
	    
			if ( (m_DBMgr.CurrentRecordCount() > 0) && (m_IdxCtrl != null) )
			{
				m_IdxCtrl.setSelected(0);
			}
		}
		
		return vDeletedGroupList;
	}
	
	/**
	 * Only the first index returned by getSelected is used; with nothing selected the result is
	 * null.
	 */
	public String GetFirstSelectedGroup()
	{
		Vector  vAll = this.m_IdxCtrl.getSelected();
		String  strName = null;
	
		if ( vAll.size() > 0 )
		{
			int iIndex = ((Integer)vAll.elementAt(0)).intValue();
			GroupMemberInfo newMemberInfo = m_DBMgr.GetGroupMemberAt(iIndex);
			strName = newMemberInfo.GetSubGroupName();
		}
		
		return strName;
	}
		
	/**
	 * Returns null, not an empty Vector, when nothing is selected; otherwise it returns one
	 * GroupMemberInfo per selected index, in the order getSelected gives. getTransferData hands
	 * this list to drag targets.
	 */
	public Vector GetSelectedAddresses()
	{
		Vector vAll = this.m_IdxCtrl.getSelected();
		Vector vReturn = null;
		int	iSize = vAll.size();
	
		if (iSize > 0)
		{
			vReturn = new Vector();
	
			for (int i = 0; i < iSize; i++)
			{
				int iIndex = ((Integer)vAll.elementAt(i)).intValue();
				
				GroupMemberInfo newMemberInfo = m_DBMgr.GetGroupMemberAt(iIndex);
				vReturn.addElement(newMemberInfo);
			}
		}
		return vReturn;
	}
	
	/**
	 * Resolves the first selected row to its subgroup name and asks the manager for that group's
	 * member list; null when nothing is selected or the row has no member info.
	 */
	public Vector GetRetrieveSelectedGroup()
	{
		Vector vAll = this.m_IdxCtrl.getSelected();
		Vector vReturn = null;
	
		if (vAll.size() > 0)
		{
			int iIndex = ((Integer)vAll.elementAt(0)).intValue();
			GroupMemberInfo newMemberInfo = m_DBMgr.GetGroupMemberAt(iIndex);
			
			if (newMemberInfo != null)
			{
				String strGroupName = newMemberInfo.GetSubGroupName();
			
				vReturn = m_DBMgr.GetGroupMemberListByName(strGroupName);
			}
		}
		
		return vReturn;
	}
	
	public void ChangeToGroupByName(String strGroupName)
	{
		m_DBMgr.ChangeToGroupByName(strGroupName);
		m_IdxCtrl.repaint();
	}
	
	public void SetCurrenBookType(short	shBookType)
	{
		m_DBMgr.SetCurrenBookType(shBookType);		
	}
	
	/**
	 * The listener is notified after the repaint, with whatever name the manager returned.
	 */
	public String CreateNewGroup()
	{
		String strNewGroupName = null;
		strNewGroupName = m_DBMgr.CreateNewGroup();
		m_IdxCtrl.repaint();
		
		if ( m_iGroupPage != null )
			m_iGroupPage.NewGroupAreCreated(strNewGroupName);
			
		return strNewGroupName;
	}
	
	/**
	 * Unlike CreateNewGroup, the listener is told only when the manager reports success.
	 */
	public void	SetNewGroup(String strNewGroupName, Vector vSelectedGroupList, boolean bRetrive)
	{
		boolean bNewGroupsAreCreated = false;
		
		bNewGroupsAreCreated = m_DBMgr.SetNewGroup(strNewGroupName, vSelectedGroupList, bRetrive);

		if ( m_iGroupPage != null && bNewGroupsAreCreated )
			m_iGroupPage.NewGroupAreCreated(strNewGroupName);
	}
	
	public void	AddMembersToGroup(String strGroupName, Vector vMemberList)
	{
		m_DBMgr.AddMembersToGroup(strGroupName, vMemberList);
	}
	
	public boolean	ChangeGroupName(String strOldGroupName, String strNewGroupName)
	{
		return m_DBMgr.ChangeGroupName(strOldGroupName, strNewGroupName);
	}
	
	public int	GetTotalNumGroups()
	{
		return m_DBMgr.GetNumGroupsInGroupList();
	}
	
	public boolean AddOneLdapMemberToGroups(LdapRecord ldapr, String[] strGroupNameList)
	{
		return m_DBMgr.AddOneLdapMemberToGroups(ldapr, strGroupNameList);
	}
	
	public boolean AddOneNormalMemberToGroups(Record rd, String[] strGroupNameList)
	{
		return m_DBMgr.AddOneNormalMemberToGroups(rd, strGroupNameList);
	}

	/**
	 * The manager's subgroup methods take the group's Record, so the name is first resolved with
	 * GetGroupRecordByName, as also done by RemoveOneSubGroupFromGroups and
	 * GetGroupListForSubGroupByName.
	 */
	public boolean AddOneSubGroupToGroups(String strSubGroupName, String[] strGroupNameList)
	{
		Record rdGroup = m_DBMgr.GetGroupRecordByName(strSubGroupName);
		
		return m_DBMgr.AddOneSubGroupToGroups(rdGroup, strGroupNameList);
	}

	public boolean RemoveOneLdapMemberFromGroups(LdapRecord ldapr, String[] strGroupNameList)
	{
		return m_DBMgr.RemoveOneLdapMemberFromGroups(ldapr, strGroupNameList);
	}
	
	public boolean RemoveOneNormalMemberFromGroups(Record rd, String[] strGroupNameList)
	{
		return m_DBMgr.RemoveOneNormalMemberFromGroups(rd, strGroupNameList);
	}

	public boolean RemoveOneSubGroupFromGroups(String strSubGroupName, String[] strGroupNameList)
	{
		Record rdGroup = m_DBMgr.GetGroupRecordByName(strSubGroupName);
		
		return m_DBMgr.RemoveOneSubGroupFromGroups(rdGroup, strGroupNameList);
	}
	
	public String[] GetGroupListForLdapMember(LdapRecord ldapr)
	{
		return m_DBMgr.GetGroupListForLdapMember(ldapr);
	}

	public String[] GetGroupListForNormalMember(Record rd)
	{
		return m_DBMgr.GetGroupListForNormalMember(rd);
	}
	
	public String[] GetGroupListForSubGroup(Record rd)
	{
		return m_DBMgr.GetGroupListForSubGroup(rd);
	}

	public String[] GetGroupListForSubGroupByName(String strSubGroupName)
	{
		Record rdGroup = m_DBMgr.GetGroupRecordByName(strSubGroupName);
		
		return m_DBMgr.GetGroupListForSubGroup(rdGroup);
	}
	
	/**
	 * Pressing Enter in the search field raises ACTION_EVENT and selects the first row whose name
	 * equals the typed text, ignoring case. Returning false leaves every event unhandled, so AWT
	 * passes it to the parent container, including the coded events itemsSelected and itemsChosen
	 * post to this panel.
	 */
	public boolean handleEvent( Event evt )
    {
        if (evt.target == this.m_Search && evt.id == Event.ACTION_EVENT )
        {
		    String  strCurrentText = this.m_Search.getText();
		    	    
		    if ( strCurrentText != null )
		    {
			    int iIndex = SearchAddress(m_DBMgr.GetNameListToCompare(), strCurrentText);
			    
			    if ( (iIndex != -1) && (m_IdxCtrl != null) )
			    	m_IdxCtrl.setSelected(iIndex);			    
	    	}
        }
        return false ;
    }
    
    /**
     * Linear scan for the first case-insensitive exact match; e.g. {"Ann Lee", "Bob"} with "bob"
     * gives 1, while a null array, null text or no match gives -1.
     */
    int SearchAddress(String[] strOrdered, String strText)
    {
		if ( (strOrdered != null) && (strText != null) )
		{			
			int	iCount = strOrdered.length;
			
			if (iCount > 0)
			{
				for (int i = 0; i < iCount; i++)
				{
					if ( strOrdered[i].equalsIgnoreCase(strText) )
					{
						return i;
					}
				}
			}
		}
		return -1;
    }
    
    /**
     * Rows at or past the record count, such as a click below the last entry, take the else
     * branch. Both branches post an event with id -1 and carry the code as its Integer argument.
     * For a valid row, the row's name is also copied into the search field.
     */
    public void itemsSelected(int iRow, int iXPos, int iYPos, int iColumn)
    {
		Event 	evt = null;
		
		if (iRow < (m_DBMgr.CurrentRecordCount()))
		{
		    String  strName = m_DBMgr.GetSelectedName(iRow);
		    
		    if ( strName != null )
		    	m_Search.setText(strName);
		
			// enable toolbar
			evt = new Event(this, -1, new Integer(200));
		}
		else
		{
			// disable toolbar
			evt = new Event(this, -1, new Integer(500));
		}
		postEvent(evt);
    }
    
    /**
     * Only rows within the record count post code 202; clicks past the end post nothing.
     */
    public void itemsChosen(int iRow, int iXPos, int iYPos, int iColumn)
    {
		if (iRow < (m_DBMgr.CurrentRecordCount()))
		{
			// view the selected item
			postEvent(new Event(this, -1, new Integer(202)));
		}
    }


////////////////////////////////////////////////////////////////////////////////////////////////
//	Interface Implementations 
////////////////////////////////////////////////////////////////////////////////////////////////

	public Object getData(int iRowIndex, int iColumnIndex)
    {
        return m_DBMgr.GetDataAt(iRowIndex, iColumnIndex) ;
    }
    
    public Object getColumnCaption(int iIndex)
    {
		Object	sColumnCaption = null;
		
	    sColumnCaption = m_DBMgr.GetColumnNameAt(iIndex);
	    
	    return sColumnCaption;
	
    }

    public int recordCount()
    {
       return m_DBMgr.CurrentRecordCount();
    }

    public Vector sortBy(int iColumn, boolean bAscending)
    {
		return null;
    }

    public void setProfileString(String strSection, String strKey, String strValue)
    {
		m_pim.setProfileString(strSection, strKey, strValue);
    }

    public String getProfileString(String strSection, String strKey, String strDefault)
    {
		return m_pim.getProfileString(strSection, strKey, strDefault);
    }

    public void deleteProfileString(String strSection, String strKey)
    {
    }                                       
    
    // IDragSource
    public void startDrag(IDragSource source, java.awt.Event event)
    {
    	// Drag requests are passed on to the host only when the constructor enabled dragging.
    	if (m_bEnableDragDrop == true )
    			m_pim.startDrag(source, event);
    }
    
    public DragDropAction[] dragType()
	{
		DragDropAction [] action = new DragDropAction [2];
		
		action[0] = DragDropAction.ACTION_COPY;
		action[1] = DragDropAction.ACTION_NONE;
		
		return action;
	}

	public void dragOver(Graphics g, int xPos, int yPos, DragDropAction action)
	{
		// XOR mode lets a second draw at the same spot erase the image. The Graphics passed in is
		// disposed at the end, so the caller must not draw with it afterwards.
		g.setXORMode(ConstAddress.dragDropXORMode);
		
		if (action == DragDropAction.ACTION_MOVE || action == DragDropAction.ACTION_COPY)
		{
			g.drawImage(dragDropImage, xPos, yPos, null);
		}
		
		if (action == DragDropAction.ACTION_NONE)
		{
			g.drawImage(noDropImage, xPos, yPos, null);
		}
		
		g.dispose();
	}
	
	public void dragEnd(DragDropAction action)
	{
	}
	
	/**
	 * Move, copy and none all take their size from dragDropImage; any other action gives null.
	 * Image.getWidth and getHeight return -1 while the image is not yet loaded.
	 */
	public Dimension getDragOverImageSize(DragDropAction action)
	{
		Dimension dim = null;
		
		if (action == DragDropAction.ACTION_MOVE || action == DragDropAction.ACTION_COPY)
		{
			dim = new Dimension(dragDropImage.getWidth(null), dragDropImage.getHeight(null));
		}
		else if (action == DragDropAction.ACTION_NONE)
		{
			dim = new Dimension(dragDropImage.getWidth(null), dragDropImage.getHeight(null));
		}

		return dim;
	}
	
	// Transferable
	public Object getTransferData(DataFlavor flavor)
			throws NoFlavorException, IOException
	{
		// Any other flavor yields null rather than a NoFlavorException.
		if (flavor.getMimeType().equals("application/x-Address Book"))
		{
			// return the currently selected items
			return GetSelectedAddresses();
		}

		return null;
	}
	
	public DataFlavor[] getTransferDataFlavors()
	{
		DataFlavor[] flavors = new DataFlavor[1];

		// This MIME string must match the one tested in getTransferData, isDataFlavorSupported and
		// drop.
		flavors[0] = new DataFlavor("application/x-Address Book", "Address Book");

		return flavors;
	}
	
	public boolean isDataFlavorSupported(DataFlavor flavor)
	{
		return(flavor.getMimeType().equals("application/x-Address Book"));
	}
	
	// IDropTarget
	public DragDropAction drop(int x, int y, DragDropAction proposedAction, IDragController target )
	{
		// get the data we're interested in
		DataFlavor[] flavors = target.getObject().getTransferDataFlavors();
		int i;
		
		// When no flavor matches, the loop leaves i equal to flavors.length.
		for(i = 0; i < flavors.length; i++)
		{
			if(flavors[i].getMimeType().equals("application/x-Address Book"))
				break;
		}

		// With or without a matching flavor, every path returns ACTION_NONE, as do dropOver,
		// dropEnter and dropScroll.
		if(i < flavors.length)
		{
			// we support this type of data

			if (proposedAction == DragDropAction.ACTION_COPY)
			{
				return DragDropAction.ACTION_NONE;
			}
			
			return DragDropAction.ACTION_NONE;
		}

		return DragDropAction.ACTION_NONE;
	}
	
	public DragDropAction dropOver( int x, int y, DragDropAction proposedAction, IDragController target )
	{
		return DragDropAction.ACTION_NONE;
	}
	
	public DragDropAction dropEnter( int x, int y, DragDropAction proposedAction, IDragController target )
	{
		return DragDropAction.ACTION_NONE;
	}
	
	public void dropExit( int x, int y, DragDropAction proposedAction, IDragController target )
	{
	}
	
	public DragDropAction dropScroll( int x, int y, DragDropAction proposedAction, IDragController target )
	{
		return DragDropAction.ACTION_NONE;
	}
	
	// IIndexControl (getCheckImage and getRecordColours) 
	public Image getCheckImage() 
	{
    
        return this.checkImage ;
    
    }
    
    public Color getRecordColours(int index) 
    {
        // Every row gets the same colour; index is not consulted.
        return ConstAddress.indexControlImageColour ;
    } 
        
    /**
     * Default columns are built only when readProfileInformation returns non-zero; iColumnCount
     * must not exceed the caption list size.
     */
    void LoadProfileInfo(String strSection, int iColumnCount, Vector vColumnCaptionList, boolean bTTAsia)
	{
		int		iSpacing = 0;
		
		if (m_IdxCtrl.readProfileInformation("Address Book", strSection) != 0)
		{			  
			FontMetrics 	fontMetrics = m_IdxCtrl.getFontMetrics(ConstAddress.defaultFont);
			
			for (int iIndex = 0; iIndex < iColumnCount; iIndex++)
			{
				boolean bVisible = true;
				String  sColumnCaption = (String)vColumnCaptionList.elementAt(iIndex);

				// column width is the caption width plus a 10 pixel margin
				m_IdxCtrl.addColumn(iIndex, iSpacing, fontMetrics.stringWidth(sColumnCaption) + 10, bVisible);
			
				// Each column starts where the previous one ended; e.g. captions 30 and 42 pixels
				// wide give columns at 0 (width 40) and at 40 (width 52).
				iSpacing += fontMetrics.stringWidth(sColumnCaption) + 10;  
			}			
		}
		m_IdxCtrl.repaint();
	}
    
    /**
     * Writes under the same "Address Book" section and current key name that LoadProfileInfo
     * reads, so the column layout is kept per key.
     */
    public void SaveCurrentProfileInfo()
    {
		String strKeyName = null;
		
		strKeyName = m_DBMgr.GetCurrentKeyName();

		m_IdxCtrl.writeProfileInformation("Address Book", strKeyName);
    }
}
