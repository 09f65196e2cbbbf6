package corel.pim.address;

import corel.af.joi.datatransfer.DataFlavor;
import corel.af.joi.datatransfer.NoFlavorException;
import corel.pim.common.dragndrop.DragDropAction;
import corel.pim.common.dragndrop.IDragController;
import corel.pim.common.dragndrop.IDragSource;
import corel.pim.common.interfaces.EmbeddableI;
import corel.pim.common.ui.IIndexControl;
import corel.pim.common.ui.IPIMDialog;
import corel.pim.common.ui.IndexControl;
import corel.pim.common.ui.PIMDialog;
import corel.pim.common.ui.ThreeDPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.TextField;
import java.io.IOException;
import java.util.Vector;

/**
 * corel.pim.address.LDAPPagePanel
 **/
public class LDAPPagePanel extends java.awt.Panel implements IIndexControl, ILdapManager, IPIMDialog
{

	/**
	 * Static flags are shared by every panel, so a second panel sees the first one's started and
	 * initialized state.
	 */
	static boolean	m_bHasBeenStarted = false;		//flag to show whether this ldap manager has been started before or not
	static boolean	m_bInitialize = false;			//flag to indicate whether the ldap server information has been initialized or not
	IndexControl	m_IdxCtrl=null;					
	TextField		m_Search = null;				//search type field
	String			m_strOrder = null;				//sort order of the entries
	Frame			m_appFrame;						//parent frame of the current panel
	Image			dragDropImage, noDropImage, checkImage;		//images used for drag and drop
	LDAPManager		m_LdapMgr = null;				//ldap manager to handle the request

	EmbeddableI		m_pim;
	

	private boolean m_bEnableDragDrop = false;		

	DlgGetTextFields m_dlgGetLdapConfig; //global dialog for configurating the ldap information


/////////////////////////////////////////////////////////////////////////////
////constructor
/////////////////////////////////////////////////////////////////////////////
public LDAPPagePanel(EmbeddableI client,
                                 Frame appf,boolean bEnableDragDrop)
{
    	m_appFrame		=	appf;
    	m_pim			=	client;

    // Images used while dragging: dragDropImage for copy or move, noDropImage for no drop,
    // checkImage for the index control.
    dragDropImage = m_pim.decodeImage("R0lGODdhDAAMALMPAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////ywAAAAADAAMAAAENhDISWd4+Bz8krwPoAGYB4AhWUoDp3ELi4mHGgMCJ3GKlGcbTA83GwklBJ3qwUC6gsyKVBIBADs");
    	checkImage = m_pim.decodeImage("R0lGODlhCQAJAJEAAP///5OTkwAAAAAAACH5BAkIAAEALAAAAAAJAAkAAAIVjB+AB6JqmmtPWCClS7ZDfi3UEi0FADs");
    	noDropImage = m_pim.decodeImage("R0lGODlhEAAQALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////yH5BAkIAAYALAAAAAAQABAAAAQw0MhJqzUggzu135ZGiSPZZSWClqekgi0Gv6xM0dK6Tvi+u54SDPiTDU3CDyeHXC4jADs");


    m_bEnableDragDrop = bEnableDragDrop;

    m_LdapMgr = new LDAPManager(m_appFrame,this);

    CreateUI();
}


////////////////////////////////////////////////////////////////////////////
////start the ldap management
//////////////////////////////////////////////////////////////////////////////
public void StartLdap()
{
	// The first call asks for server settings, the next one starts the loading thread, and after
	// that each call only redisplays the rows already loaded.
	if (m_bInitialize == false)
	{
		GetLdapConfig();
	}
	else
	{
		if (m_bHasBeenStarted == false)
		{
			// A Thread can be started only once, so the m_bHasBeenStarted flag keeps later calls
			// from starting this manager again.
			m_LdapMgr.start();
			m_bHasBeenStarted = true;
		}
		else
		{
			ShowAllAddresses();
		}
	}

	return;
}


/**
 * Create the UI
 */
void CreateUI()
{    
    ThreeDPanel tdp;    //panel that'll hold the IndexControl    
	// set the layout
	setLayout(new SearchLayoutManager());
	// add search field
	m_Search = new TextField();
	m_Search.setFont(ConstAddress.defaultFont);
	add("SEARCH",m_Search);

	//  index control
	// we need 3D panel   
	m_IdxCtrl = new IndexControl(this);
	tdp = new ThreeDPanel(m_IdxCtrl);

	/////////////////////////////////////////////////////////////////////////

	//For any show-page routines add default font code here!
	m_IdxCtrl.setTitleFont(ConstAddress.defaultFont);
	m_IdxCtrl.setMainFont(ConstAddress.defaultFont);

	/////////////////////////////////////////////////////////////////////////

	add("INDEXCONTROL",tdp);
}


//──────────────────────────────────────────────────────────────────
//
// update LdapInfo
//──────────────────────────────────────────────────────────────────
    public void statusUpdate(String strFeedBack)
    {
	if (m_pim != null)
	    m_pim.updateStatusBar(strFeedBack);
    }

    ////////////////////////////////////////////////////////////////////////////
    ////complete update and set the ldap page ui
    ///////////////////////////////////////////////////////////////////////////
    public void complete(boolean statusCode)
    {
		// This runs on the LDAP thread, so the index control is refilled from outside the AWT
		// event thread.
		if (statusCode)
		{
			ShowAllAddresses();
		}
		// Set after the refill, so a failed load sends the next StartLdap back to the
		// configuration dialog.
		m_bInitialize = statusCode;
    }
/**
 * This method can be caled to clear our selection
 */
public void ClearSelection()
{
    // clear the selection in the idx cntrl
    m_IdxCtrl.clearSelection();
}

///////////////////////////////////////////////////////////////////////////////////
////show all the ldap entries, the fields are specified in the ConstAddress.java
////////////////////////////////////////////////////////////////////////////////
public void ShowAllAddresses()
{
	int nNumOfColumns =0;
	String[] strColumnName = null;

	//clean the index control
	m_IdxCtrl.removeAllColumns();

	nNumOfColumns = m_LdapMgr.GetNumColumns();
	Vector vColumnNames = m_LdapMgr.GetColumnNameList();
	// The column names come from the fixed LDAPCOLUMNNAME_LIST, not from the data that was
	// fetched.
	strColumnName = new String[vColumnNames.size()];


	//get all the names of the columns
	for (int i=0; i<vColumnNames.size(); i++)
	{
		strColumnName[i] = (String)vColumnNames.elementAt(i);
	}

	//fill in the index control with all the entries and fields
	LoadProfileInfo("LDAPAddressBook", nNumOfColumns, strColumnName, false);


	//clear the m_strOrder which record the sort action
	m_strOrder = null;

	return;
} // end ShowAllAddresses().
 

/////////////////////////////////////////////////////////////////////////////////////////////////
////return selected addresses to users for importing into user local address book
/////////////////////////////////////////////////////////////////////////////////////////////
public Vector GetSelectedAddresses()
{
	Vector vIdxCtrlSelectedRecord = m_IdxCtrl.getSelected(); //get currently selected entries' indecies

	int nSize = vIdxCtrlSelectedRecord.size();
	if (nSize > 0)
	{
		Vector vSelectedRecord = new Vector();
		for (int i=0; i<nSize; i++)
		{
			int nIndex = ((Integer)vIdxCtrlSelectedRecord.elementAt(i)).intValue();
			LdapRecord record = m_LdapMgr.GetRecordAt(nIndex);
			// The type argument 8 marks an LDAP address; name and e-mail are left null and the
			// LdapRecord carries the data.
			GroupMemberInfo gmi = new GroupMemberInfo((short)0, // unique
                                      (short)8,     // ldap address type
                                      (short)0,                   // flags
                                      null,                   // name
                                      null,                   // e-mail
                                      null,                   // long unique
                                      record);               // Ldap Record        
        
			vSelectedRecord.addElement(gmi);
		}

        // Returns null instead of an empty Vector when nothing is selected.
        return vSelectedRecord;
	}
	else
		return null;
}


//////////////////////////////////////////////////////////////////////////////////////////////////
////return the first selected addresses to users for importing into user local address book
/////////////////////////////////////////////////////////////////////////////////////////////
public LdapRecord GetFirstSelectedAddresses()
{
	Vector vIdxCtrlSelectedRecord = m_IdxCtrl.getSelected(); //get currently selected entries' indecies
	if (vIdxCtrlSelectedRecord.size() > 0)
	{

		int nIndex = ((Integer)vIdxCtrlSelectedRecord.elementAt(0)).intValue();
		return m_LdapMgr.GetRecordAt(nIndex);
	}
	return null;

}


/**
 * Called when the search field fires an action event:
 * selects the entry whose name matches the search text, if any.
 */

public boolean handleEvent(Event evt)
{
    if (evt.target == m_Search)
    {
		//when clicking the search button area, the event id is ACTION_EVENT
		if (evt.id == Event.ACTION_EVENT)
		{
			String strSearch = m_Search.getText();
			// Only an exact case-insensitive match on the name field selects a row; no partial
			// match is tried.
			if (strSearch != null)  //if user input the string for searching
			{
					//search the index control according to the string
					int nIndex = SearchAddress(m_LdapMgr.GetNameListToCompare(), strSearch);
					if ((nIndex != -1) && (m_IdxCtrl != null))
					{
						m_IdxCtrl.setSelected(nIndex);
					}
			}
		}
    }
    // Returns false so the event keeps propagating to the containers above.
    return false;
 
} // end of handleEvent(Event evt)

//////////////////////////////////////////////////////////////////////////////////////////
////search the entry strSearchItem correspoding to the index
//////////////////////////////////////////////////////////////////////////////////////////
int SearchAddress(String strSearchList[], String strSearchItem)
{
	if ((strSearchList == null) || (strSearchItem == null))
		return -1;

	int nSize = strSearchList.length;

	if (nSize > 0)
	{
		for (int i=0; i<nSize; i++)
		{
			// An entry with a null name would throw here; the first match wins.
			if (strSearchList[i].equalsIgnoreCase(strSearchItem))
				return i;
		}

		return -1;
	}

	return -1;
}


/**
 * IndexControl.IIndexControl Methods
 */

/**
 * This event indicates the user clicked one of the items.
 */
public void itemsSelected(int nFirstRow, int nLastRow, int nFirstCol, int nLastCol)
{
	Event evt = null;

	// Posts an event to the parent whose argument is 300 for a real row and 600 for an index past
	// the end; the receivers give these numbers their meaning.
	if (nFirstRow < m_LdapMgr.GetNumRecords())
	{
		
		String strSelected = m_LdapMgr.GetDataFieldAt(ConstAddress.LDAPCOLUMNNAME_LIST[0], nFirstRow);
		if (strSelected != null)
			m_Search.setText(strSelected);

		evt = new Event(this, -1, new Integer(300));
	}
	else
		evt = new Event(this, -1, new Integer(600));
	

    postEvent(evt);
    
}

/**
 * This event indicates the user performed an item action, such as 
 * hitting enter(Windows), or double-clicking(Windows and Solaris)
 */
public void itemsChosen(int nRowNum, int nFieldNum, int nX, int nY)
{
    Event evt = null;   
	if (nRowNum < m_LdapMgr.GetNumRecords())
	{
		// Posts an event with argument 302 for a chosen row; rows past the end post nothing.
		evt = new Event(this, -1, new Integer(302));
		postEvent(evt);
	}
	
}// end itemsChosen(Event)


/**
 * This method returns an object to displayed by the IndexControl
 * @param colID, the column index of the field to be displayed
 * @param recNum, the record index of the record to retrieved
 * @return an object that can be displayed by the sortControl (a string or an image).
 */
public Object getData(int colID, int recNum)
{
	return m_LdapMgr.GetDataFieldAt(colID, recNum);
}


public Object getColumnCaption(int colID)
{
	return m_LdapMgr.GetColumnNameAt(colID);  

}

/**
 * This method is called by IndexControl to know the number of records that
 * can be displayed.
 * @return the total number of records
 */
public int recordCount()
{
    return m_LdapMgr.GetNumRecords();
}

public Vector sortBy(int colID, boolean asc)
{
	// Returns null, so the sort is left to IndexControl and no reordered list is supplied.
	return null;
}

public void setProfileString(String strAppSection, String strKey, String strValue)
{
	m_pim.setProfileString(strAppSection, strKey, strValue);
}


public String getProfileString(String strAppSection, String strKey, String strDefault)
{
	return m_pim.getProfileString(strAppSection, strKey, strDefault);
}

public void deleteProfileString(String strDontcareAppSection, String strKey)
{
	return ;
}



/**
 * This event is generated by the drag and drop when the drag operation begins.
 * The drag is passed on to the client when drag and drop is enabled.
 * 
 * @param dragControlI        The drag source used by the drag and drop 
 * @param triggerEvent        The event that caused the drag
 */
public void startDrag(IDragSource dragControlI, Event triggerEvent)
{
    if (m_bEnableDragDrop)
		m_pim.startDrag(dragControlI,triggerEvent);
}


/**
 * Return the drag drop types this control supports
 * 
 * @return DragDropAction[]    Supported drag drop actions
 * @see DragDropAction
 */
public DragDropAction[] dragType()
{
    // Only copy is offered as a real action; none is listed so a drag can end without a drop.
    DragDropAction[] actions = new DragDropAction[2];
    actions[0] = DragDropAction.ACTION_COPY;
    actions[1] = DragDropAction.ACTION_NONE;
    return actions;
}


/**
 * This event is generated by the drag and drop while the drag operation takes place.
 * The control paints the image matching the drag drop action.
 * 
 * @param  g         The given graphic area to be painted.
 * @param  x         X pixel of the origin (in g) to begin paint.
 * @param  y         Y pixel of the origin (in g) to begin paint.
 * @param  action    The drag drop action.
 */
public void dragOver(Graphics g, int x, int y, DragDropAction action)
{
    g.setXORMode(ConstAddress.dragDropXORMode);

    if (action == DragDropAction.ACTION_MOVE ||
			action == DragDropAction.ACTION_COPY)
    {
	g.drawImage(dragDropImage, x, y, null);
    }
    
    if (action == DragDropAction.ACTION_NONE)
	g.drawImage(noDropImage, x, y, null);


    // Disposes the Graphics it was handed, so the caller must not use g after this call.
    g.dispose();
}


/**
 * This event is generated by the drag and drop when the drag operation ends.
 * 
 * @param actionPerformed    The resulting drag drop action.
 */
public void dragEnd(DragDropAction actionPerformed)
{
}


/**
 * Returns the size of the image painted while dragging with the given action,
 * or null for an unsupported action.
 *  
 * @param dragDropAction  The drag drop action.
 */
public Dimension getDragOverImageSize(DragDropAction dragDropAction)
{
	// Both branches measure dragDropImage, so the size reported for none comes from that image and
	// not from noDropImage.
	if ((dragDropAction == DragDropAction.ACTION_MOVE) || 
	    (dragDropAction == DragDropAction.ACTION_COPY))
	return (new Dimension(dragDropImage.getWidth(null), 
						  dragDropImage.getHeight(null)));	


	else if (dragDropAction == DragDropAction.ACTION_NONE)
	return (new Dimension(dragDropImage.getWidth(null), 
						  dragDropImage.getHeight(null)));


    else
	return (null);
}

/**
 * Get the data from the transfer you specify with the DataFlavor. 
 * 
 * @param df   The DataFlavor explaining what data to retrieve.
 * @exception  NoFlavorException Flavor is not supported by this transferable.
 * @return     The transfer data or null.
 * @see        corel.af.joi.datatransfer.DataFlavor
 */
public Object getTransferData(DataFlavor df) throws NoFlavorException, IOException
{
	// Selected rows are handed over as a Vector of GroupMemberInfo, and only for the address book
	// MIME type.
	if (df.getMimeType().equals("application/x-Address Book"))
		return GetSelectedAddresses();
	else
		return null;
}


public DataFlavor[] getTransferDataFlavors()
{
    DataFlavor[] df = new DataFlavor[1];
    df[0] = new DataFlavor("application/x-Address Book", "Address Book");
    return df;
}


public boolean isDataFlavorSupported(DataFlavor df)
{
	return df.getMimeType().equals("application/x-Address Book");
}


public DragDropAction drop(int x, int y, DragDropAction dragDropAction, 
									IDragController dragControlI)
{
    int supported;
    DataFlavor[] df;

    df = dragControlI.getObject().getTransferDataFlavors();
    
	// The loop leaves supported equal to df.length when no flavor matches.
	for (supported = 0; supported < df.length; supported++)
	    if (df[supported].getMimeType().equals("application/x-Address Book"))
	    {
		break;
	    }

    if (supported < df.length)
    {
	if (dragDropAction == DragDropAction.ACTION_COPY)
	{
		// Only a copy of address book data is accepted; a move is refused.
		return (DragDropAction.ACTION_COPY);	
	}
	else
	{
		return (DragDropAction.ACTION_NONE);
	}
    }

    return (DragDropAction.ACTION_NONE);
}


public DragDropAction dropOver(int x, int y, DragDropAction dragDropAction, 
									   IDragController dragControlI)
{
    return (DragDropAction.ACTION_NONE);
}


public DragDropAction dropEnter(int x, int y, DragDropAction dragDropAction, 
									    IDragController dragControlI)
{
    return (DragDropAction.ACTION_NONE);
}


public void dropExit(int x, int y, DragDropAction dragDropAction, 
							 IDragController dragControlI)
{
}


public DragDropAction dropScroll(int x, int y, DragDropAction dragDropAction, 
									     IDragController dragControlI)
{
    return (DragDropAction.ACTION_NONE);
}



/**
 * Return the check Image for the control
 */
public Image getCheckImage()
{
    return (checkImage);
}


/**
 * Get the record colour; this is to override the default one.
 */
public Color getRecordColours(int recNum)
{
    return (ConstAddress.indexControlImageColour);
}



///////////////////////////////////////////////////////////////////////////
////fill in the index control with addresses entries
//////////////////////////////////////////////////////////////////////////
void LoadProfileInfo(String strSectionName, int nNumberOfColumns, String[] strColumnName, boolean bAllCuls)
{    
    boolean 	bIsCulselected = false;    
    /* This call should be the one that passes the number of columns and the column names to    
    * the index control instead of having it read from the profile,    
    * as we don't need to store number of columns as a key    
    * it could be from our applications data files  
    */    
    if (m_IdxCtrl.readProfileInformation("Address Book", strSectionName) != 0)
    {	
		// Running left edge: each column starts where the previous one ended, and its width is the
		// caption width plus 10 pixels.
		int iColWidth = 0;	//initial x position of each column	
		FontMetrics fmFontMetrics = m_IdxCtrl.getFontMetrics(ConstAddress.defaultFont);	

		for (int i = 0; i < nNumberOfColumns; i++)	
		{
			bIsCulselected=false;	
			String strColName = strColumnName[i];	
			// Only columns whose names appear in LDAPCOLUMNNAME_LIST are marked selected, unless
			// bAllCuls forces all of them.
			if (!bAllCuls)  //don't show all the columns, only show the selected columns	
			{			
				for (int j=0; j< ConstAddress.LDAPCOLUMNNAME_LIST.length && !bIsCulselected; j++)		
			    bIsCulselected = ConstAddress.LDAPCOLUMNNAME_LIST[j].equals(strColName); // a column is selected if it is in the ldap column name list
			}	
			else	
			    bIsCulselected = true;	

				// Add column to the index control and set to selected or not
	    m_IdxCtrl.addColumn(i, iColWidth, fmFontMetrics.stringWidth(strColName)+10, bIsCulselected);	
			iColWidth += fmFontMetrics.stringWidth(strColName)+10;
	    }   
    }    
    m_IdxCtrl.repaint();
}


/////////////////////////////////////////////////////////////////////////////////
////save the current setting in the profile of ldap
///////////////////////////////////////////////////////////////////////////////
public void SaveCurrentProfileInfo()
{

	m_IdxCtrl.writeProfileInformation("Address Book", "LDAPAddressBook");

	return;
}


	public boolean dialogAction(PIMDialog dlg, Object objCallBack1, String actionName, int actionID)
	{
		// Action id 1 just closes the dialog, 7 opens help and leaves it open, and 4 applies the
		// settings.
		if (actionID == 1)
		{
			return true;
	    }
	    else if (actionID == 7)
	    {	
			m_pim.invokeHelp("help/address/dialogs/add00005.htm");
			return false;
	    }


		else if (actionID == 4)
		{
			if (m_dlgGetLdapConfig == dlg)
			{
				String	strHost = m_dlgGetLdapConfig.GetFieldAt(0);
				String	strPort = m_dlgGetLdapConfig.GetFieldAt(1);
				String	strDN	= m_dlgGetLdapConfig.GetFieldAt(2);

				///////////////////////////////////////////////////////////////////////////
				//set the server's information
				///////////////////////////////////////////////////////////////////////////

				if ((strHost != null) && (strHost.equals("") == false))
				{
					if (LDAPManager.ConfigLdap(strHost, strPort, strDN))
					{
						/////////////////////////////////////////////////////////////////
						//open a new thread to collect the information to be displayed
						/////////////////////////////////////////////////////////////
						if (m_bHasBeenStarted == true)
							m_LdapMgr.stop();

						m_LdapMgr = new LDAPManager(m_appFrame,this);
						m_LdapMgr.start();
						m_bHasBeenStarted = true;
						return true;
					}
					else
						return false;
				}
				else
					return false;
			}

			return false;
		}

		return false;
	}



	///////////////////////////////////////////////////////////////////////////////
	//create the dialog
	//////////////////////////////////////////////////////////////////////////////
	public void GetLdapConfig()
	{

		String strFields[] = new String[3];
		strFields[0] = "Host Name: ";
		strFields[1] = "Port Number: ";
		strFields[2] = "Search Root: ";

		String	strCurrentConfig[] = null;
		strCurrentConfig = LDAPManager.GetLdapConfigration();

		///////////////////////////////////////////////////////////////////////////
			// Set up the dialog.
		///////////////////////////////////////////////////////////////////////////
		m_dlgGetLdapConfig = new DlgGetTextFields("LDAP Server Configration", m_appFrame, this, strFields, strCurrentConfig, true);		
        	// The dialog gets this panel as its callback, so OK and Help come back through
        	// dialogAction.
        	m_dlgGetLdapConfig.AddHelpButton();
    		m_dlgGetLdapConfig.showCentered();

	}


} // end LDAPPagePanel class
