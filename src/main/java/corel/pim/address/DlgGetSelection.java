/*
 * Modal dialog that builds a list of addresses from selections in a PropSheetPanel and returns it
 * to an IDlgGetAddressSelection. Buttons copy the sheet's selected members into m_GroupInfo and
 * into m_List. List rows hold any preselected addresses first, then one row per stored member. On
 * OK the members are packed into CAddressDataUnit objects and passed to the callback. In email
 * mode TO, CC and BC buttons tag each member's usage type; otherwise a plain Add button is shown.
 * Text-entry sub-dialogs and message boxes report back through dialogAction, and the dialog acts
 * as its own LayoutManager.
 */
package corel.pim.address;

import corel.pim.common.interfaces.DefaultDatabase;
import corel.pim.common.interfaces.EmbeddableI;
import corel.pim.common.interfaces.IDlgGetAddressSelection;
import corel.pim.common.ui.DesktopColors;
import corel.pim.common.ui.IPIMDialog;
import corel.pim.common.ui.PIMDialog;
import corel.pim.common.util.CAddressDataUnit;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.List;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Vector;

// Dialog with a property sheet, a list of chosen addresses, action buttons
//            and the buttons "OK", "Cancel" and "Help"

public class DlgGetSelection extends Dialog implements IPIMDialog , LayoutManager
{
	/**
	 * Fixed size used for the initial resize and returned as both minimum and preferred layout
	 * size.
	 */
	static final int M_WIDTH  = 560;
	static final int M_HEIGHT = 400; 
	static final int H_GAP = 8;
	static final int V_GAP = 8;
	/**
	 * Button metrics that layoutContainer uses to size the button column and the bottom bar.
	 */
	static final int nGapBetweenButton = 3;
	static final int nButtonHeight = 28;
	static final int nButtonWidth = 100;
	public 	Panel 		m_BasePanel;
	public 	EmbeddableI m_pim;
	private Frame 		m_parent;
	private DefaultDatabase 	m_dbPIM;
	private PropSheetPanel 		m_PSheetPanel;
	private Panel m_ListPanel;
	private Panel m_AddDeletePanel;

	private Panel 		m_ConfirmPanel;
	private GroupPagePanel		m_GroupPagePanel;

	private Button 		m_Add;
	private Button 		m_Delete;

	private Button 		m_CC;
	private Button 		m_BCC;
	private Button 		m_TO;
	private Button 		m_NewAddress;
	private Button 		m_Ok;
	private Button 		m_Cancel;
	private Button 		m_ViewGroup;
	private Button		m_Retrieve;
	private Button 		m_SaveGroup;
	private Button 		m_Help;
	private List    	m_List;
	private GroupInfo 	m_GroupInfo;		// Group Information for Save Group 
	/**
	 * Every constructor overwrites this initial value.
	 */
	private boolean  	m_bUsedByEmail = true;
	IDlgGetAddressSelection	m_IAddressSelection;
	Vector	m_vPreAddressList;			// vector of Preselected addresses
	/**
	 * Number of leading list rows taken from m_vPreAddressList; a row at or after this index is
	 * m_GroupInfo member (row minus this count). It stays zero when there is no preselected list.
	 */
	int	m_PreAddressListSize;
	IGroupPagePanel m_iGroupPage;
		
	DlgGetTextFields	m_dlgGetName;		// If user want to save group
	DlgGetTextFields	m_dlgGetAddress;	// Get address fron user if add a new one

	/**
	 * Only this constructor takes preselected addresses, and it always selects group mode, so Add
	 * is shown instead of TO/CC/BC.
	 */
	public DlgGetSelection(IDlgGetAddressSelection addrSelection , EmbeddableI pim ,Vector vPreAddressList, boolean bModal)
	{
		super(pim.getFrame(), true);
		m_parent = pim.getFrame();			// Frame 
		this.m_pim   		= pim;
		m_iGroupPage 		= null;
		m_dbPIM 			= pim.getDatabase();
		m_bUsedByEmail 		= false;
		m_IAddressSelection = addrSelection;
		m_vPreAddressList 	= vPreAddressList;
		CreateUI();
	}

	/**
	 * The group page panel is passed on to the property sheet.
	 */
	public DlgGetSelection(IDlgGetAddressSelection addrSelection , IGroupPagePanel GroupPagePanel
						  , EmbeddableI pim , boolean bUsedByEmail)
	{
		super(pim.getFrame(), true);
		m_parent = pim.getFrame();			// Frame 
		this.m_pim   = pim;
		m_iGroupPage = GroupPagePanel;
		m_dbPIM = pim.getDatabase();
		m_bUsedByEmail = bUsedByEmail;
		m_IAddressSelection = addrSelection;
		m_vPreAddressList = null;
		CreateUI();
	}


	public DlgGetSelection(IDlgGetAddressSelection addrSelection , EmbeddableI pim ,boolean bUsedByEmail)
	{
		super(pim.getFrame(), true);
		m_parent = pim.getFrame();			// Frame 
		this.m_pim   = pim;
		m_iGroupPage = null;
		m_dbPIM = pim.getDatabase();
		m_bUsedByEmail = bUsedByEmail;
		m_IAddressSelection = addrSelection;
		m_vPreAddressList = null;
		CreateUI();
	}

	/**
	 * The dialog is its own layout manager, so the order of add calls does not place anything;
	 * layoutContainer positions each panel through its field.
	 */
	void CreateUI()
	{
		// Layout Manager 
		setLayout (this); 
		setBackground(DesktopColors.ctrlFace);

		// The Left Panel = property sheet
		m_PSheetPanel = new PropSheetPanel(m_pim, m_iGroupPage , m_parent ,m_dbPIM);
			add(m_PSheetPanel);

		// The Button Panel
		m_AddDeletePanel = new Panel();
			// Nine rows for the nine buttons; layoutContainer gives this panel a height of 9*28 +
			// 8*3 = 276 pixels.
			m_AddDeletePanel.setLayout( new GridLayout(9,1,5,3));

			// Add Buttons
			m_TO  = new Button("TO >>");
				m_AddDeletePanel.add(m_TO);

			m_CC  = new Button("CC >>");
				m_AddDeletePanel.add(m_CC);

			m_BCC  = new Button("BC >>");
				m_AddDeletePanel.add(m_BCC);

			m_Add  = new Button("Add >>");
				m_AddDeletePanel.add(m_Add);

			// Delete Button 
			m_Delete   = new Button("<< Remove");
				m_AddDeletePanel.add(m_Delete);

			// Retrieve group members
			m_Retrieve = new Button("Retrieve >>");
				m_AddDeletePanel.add(m_Retrieve);

			// View Properties Button 
			m_ViewGroup = new Button("Properties...");
				m_AddDeletePanel.add(m_ViewGroup);

			//New Button
			m_NewAddress = new Button("New Contact...");
				m_AddDeletePanel.add(m_NewAddress);

			// Save Group Button
			m_SaveGroup = new Button("Save Group...");		
				m_AddDeletePanel.add(m_SaveGroup);

		add(m_AddDeletePanel);

		// The List Panel
		m_ListPanel = new Panel();
			m_ListPanel.setLayout( new GridLayout(1,1,0,0));
			m_List = new List(0,false);
			m_List.setBackground(ConstAddress.editBackgroundColour);
			m_ListPanel.add(m_List);

		add(m_ListPanel);

		// The Bottom Bar buttom 
		m_ConfirmPanel = new Panel();
			m_ConfirmPanel.setLayout(new GridLayout(1,3,3,3));
			m_Ok  = new Button ("OK");
				m_ConfirmPanel.add(m_Ok);

			m_Cancel  = new Button ("Cancel");
				m_ConfirmPanel.add(m_Cancel);

			m_Help = new Button("Help");
				m_ConfirmPanel.add(m_Help);

		add(m_ConfirmPanel);

		resize( M_WIDTH , M_HEIGHT);
		// Fetched after the sheet exists; dialogAction hands saved groups to it.
		m_GroupPagePanel = m_PSheetPanel.GetGroupPagePanel();
		// Email Version should have "TO" button , "CC" button etc
		if( m_bUsedByEmail)
		{
			// Email mode keeps TO/CC/BC and hides Add.
			setTitle("Address Book");
			m_Add.hide();
		} 
		else
		{
			// Group mode keeps Add and hides the three send buttons.
			setTitle("Groups");
			m_TO.hide(); 	// No TO CC BC
			m_CC.hide();
			m_BCC.hide();
		}

		//GroupInfo Object
		m_GroupInfo = new GroupInfo();

		// Preselected rows are shown as first and last name, before any member rows can be added,
		// and saving a group is not offered.
		if( m_vPreAddressList != null )
		{
			m_PreAddressListSize = m_vPreAddressList.size();
			for(int i = 0 ; i < m_PreAddressListSize ; i ++)
			{	// Show the Pre Address List
				CAddressDataUnit addressDataUnit = (CAddressDataUnit)m_vPreAddressList.elementAt(i);
				m_List.addItem( addressDataUnit.GetFirstName() + 
									" "     +
									addressDataUnit.GetLastName() );
			}
			m_SaveGroup.hide();		// Pre-Version no Save Group      
		}

		// OK and Save Group follow whether the list has rows.
		ChangeEnabling();						// Change Ok,SaveGroup Button enabling
		m_ViewGroup.disable();
		setFont(ConstAddress.defaultFont);

		//prevent resizing of the dialog
		setResizable(false);

		//disable some buttons(Retrieve, Properties...) which will only be
		//enabled whenever it is required i.e. a retrieve context or
		//a group or contact is selected.
		m_Retrieve.enable(false);
		// Properties stays off until a sheet notification turns it on.
		m_ViewGroup.enable(false);
			
		
		//By default disable these buttons. These buttons will enable
		//whenever any address group is selected.	
		m_Add.enable(false);
		// The sheet notifications with codes 100, 200 and 300 enable the add and send buttons.
		m_TO.enable(false);
		m_CC.enable(false);
		m_BCC.enable(false);

		// disable remove button by default since list is
		// empty at this point.
		m_Delete.enable(false);
	}
	
	/**
	 *	To set the location of the window and display it.
	 */
	public void showCentered()
	{
		// Pack before reading size() so the dialog has its layout size.
		int nWidth = 250;
		int nHeight = 100;

		pack();                         
		Dimension dim = size();
		int nDlgWidth = dim.width;
		int nDlgHeight = dim.height;

		// Centred on the parent: a parent at (100,50) sized 800x600 puts a 560x400 dialog at
		// (220,150).
		if(m_parent != null)
		{
			Point location = m_parent.location(); 
			dim = m_parent.size();
			move(location.x + (dim.width - nDlgWidth)/2,
			      	location.y + (dim.height - nDlgHeight)/2);
		}
		else	//Find the center screen
		{
			// Without a parent the dialog is centred on the screen.
			Dimension screenDim = (Toolkit.getDefaultToolkit()).getScreenSize();
			move ((screenDim.width - nDlgWidth)/2, (screenDim.height - nDlgHeight)/2);
		}

		show();
		pack();
	}

	// List and Button Event Listen 
	public boolean handleEvent(Event evt)
	{
		// Integer-carrying notifications with any code are consumed by returning true, even codes
		// no case handles.
		if( evt.id == -1 )	// Notification carrying an Integer code
		{
			if( evt.arg instanceof Integer)
			{
				int nTab = ((Integer)(evt.arg)).intValue();
				switch(nTab)
				{ 
					case 100:					// Normal Address
					case 200:					// Group
					case 300:
					{					 				
						int nIndex = m_List.getSelectedIndex();			// Make sure Only one Item in List
						if( nIndex > -1)								// Selected
						{
							// Deselecting the list row keeps a selection on only one side and so
							// turns Remove off.
							m_List.deselect(nIndex);
							m_Delete.enable(false);				  
						}
						// Properties, Add and the send buttons become usable, and Retrieve is
						// enabled only for code 200.
						m_ViewGroup.enable(true);  
						m_Add.enable(true);  

						m_TO.enable(true);  
						m_CC.enable(true);  
						m_BCC.enable(true);

						//enable retrieve button if it is a group tab
						if(nTab == 200)
							m_Retrieve.enable(true);
						else
							m_Retrieve.enable(false);
	
					} 
					break;
					case 102: 
					case 202: 
					case 302: 
					{         
						m_ViewGroup.enable(true);
						// A DlgViewProperty is created over the property sheet and no reference is
						// kept.
						DlgViewProperty dlgViewProperty = new DlgViewProperty(m_pim , m_PSheetPanel);
					}	
					break;
					// Codes 400, 500 and 600 turn all selection-dependent buttons off again.
					case 400:			// No Selection
					case 500:
					case 600:
					{
						m_Retrieve.enable(false);
						m_ViewGroup.enable(false);
						m_Add.enable(false);
	
						m_TO.enable(false);
						m_CC.enable(false);
						m_BCC.enable(false);

						break;
					}
				}
                return true;
			}
		}
		else if ( evt.target == m_List )
		{	
			// The mirror of the sheet case: picking a list row clears the sheet's selections and
			// enables Remove.
			if ( evt.id == Event.LIST_SELECT)		// List is Selected
			{
				m_Delete.enable(true);
				m_PSheetPanel.ClearSelection();		// clear selections in all the preference sheets
			}
			else if ( evt.id == Event.LIST_DESELECT )	// List is not selected
			{
				m_Delete.enable(false);
				
			}
			return true;
		}
		// Other events go to the default Dialog handling.
		super.handleEvent(evt);
		return false;
	}
	
	public boolean action( Event evt , Object arg)
	{
		// Buttons are told apart by their label, so renaming a button requires changing the
		// matching string here.
		if (evt.target instanceof Button)
		{
			if( arg.equals("OK") )
			{
				if( m_IAddressSelection != null) 
				{
					// The packed list goes to the callback before dispose.
					Vector vPackAddr = PackingAddressList();		   
					m_IAddressSelection.GetAddressSelection(vPackAddr , "OK");
				}
				else
					m_IAddressSelection.GetAddressSelection(null , "OK");
			
				dispose();
			}
			else if( arg.equals("Cancel") )
			{
				m_IAddressSelection.GetAddressSelection(null , "Cancel");
				dispose();
			}
			else if( arg.equals("Help") )				
			{	
				m_pim.invokeHelp("Groups");
			}
			else if ( arg.equals("Add >>")  )					// Add Seleted Item to List
			{
				// No prefix gives every added member usage type 0.
				Vector vGroupPageMembers = m_PSheetPanel.GetSelectedAddresses();
				StoreAndShowItems(vGroupPageMembers,"");
			}
			else if ( arg.equals("TO >>")  )				// Add Seleted Item to List
			{				
				Vector vGroupPageMembers = m_PSheetPanel.GetSelectedAddresses();
				StoreAndShowItems(vGroupPageMembers,"TO: ");
			}
			else if ( arg.equals("CC >>")  )				// Add Seleted Item to List
			{
				Vector vGroupPageMembers = m_PSheetPanel.GetSelectedAddresses();
				StoreAndShowItems(vGroupPageMembers,"CC: ");
			}
			else if ( arg.equals("BC >>")  )				// Add Seleted Item to List
			{
				Vector vGroupPageMembers = m_PSheetPanel.GetSelectedAddresses();
				StoreAndShowItems(vGroupPageMembers,"BC: ");
			}
			else if ( arg.equals("Save Group...")  )
			{
				// In email mode the answer to the confirmation box comes back through
				// dialogAction; otherwise the group name is asked for at once.
				if( m_bUsedByEmail ) 						// Email version
				{
					PIMDialog.messageBox( "Save Group" ,			// Main Title
										  "The TO, CC and BC information will not be saved in the group! Continue?" ,		// Message
										  this ,				// IPIMDialog
										  m_parent ,
										  null ,
										  4 ,
										  true);
				}
				else
					GetGroupName();		 
			}
			else if( arg.equals("Retrieve >>") )	// Retrieve 
			{
				// Retrieve takes the sheet's selected group, and in email mode its members are
				// tagged as TO.
				Vector vGroupPageMembers = m_PSheetPanel.GetRetrieveSelectedGroup();
				if(m_bUsedByEmail)
					StoreAndShowItems(vGroupPageMembers,"TO: ");
				else
					StoreAndShowItems(vGroupPageMembers,"");
			}
			else if( arg.equals("Properties...") )
			{
				DlgViewProperty dlgViewProperty = new DlgViewProperty(m_pim ,m_PSheetPanel);	
			}
			else if ( arg.equals("New Contact...")  )
			{
				GetNewAddress();
			}				
			else if ( arg.equals("<< Remove")  )
			{
				 // get all selections 
				int nIdx[] = m_List.getSelectedIndexes();
				
				// Each removal shifts later rows up by one, so earlier removals are subtracted:
				// with rows 2 and 5 selected, row 2 is removed and then row 4, the former row 5.
				int nOffset = 0;
				int nIdxVal = 0;
				for(int i = 0 ; i < nIdx.length ; i++)
				{
					nIdxVal = nIdx[i]-nOffset;
					RemoveGroupMemberAt(nIdxVal);
					nOffset++;
				}
				
				// After removal OK and Save Group are rechecked, and Remove is switched off if no
				// row is still selected.
				ChangeEnabling();
				int nIndex = m_List.getSelectedIndex();
				if(nIndex == -1)
				{
					m_Delete.disable();
				}
				return true;
			}
			else
				return false;
		return true;
		}
		return false;
	}
	/**
	 * Each member's usage type is set from the prefix (TO 256, CC 512, BC 1024, otherwise 0), even
	 * if the member is then rejected. A row is listed only when m_GroupInfo.AddMember accepts the
	 * member, which keeps list rows in step with stored members.
	 */
	private void StoreAndShowItems(Vector vGroupPageMembers ,String strPrefix)
	{
		if(vGroupPageMembers != null) 
		{
			int nNum = vGroupPageMembers.size();
				
			//	Store the selected members & show
			for(int nIndex = 0 ; nIndex < nNum ; nIndex ++)
			{
				GroupMemberInfo groupMemberInfo;
				groupMemberInfo = (GroupMemberInfo)vGroupPageMembers.elementAt(nIndex);
				if(strPrefix.equals("TO: "))
				{
					groupMemberInfo.SetUsageType((short)256);
				}
				else if(strPrefix.equals("CC: "))
				{
					groupMemberInfo.SetUsageType((short)512);
				}
				else if(strPrefix.equals("BC: "))
				{
					groupMemberInfo.SetUsageType((short)1024);
				}
				else
				{
					groupMemberInfo.SetUsageType((short)0);
				}
				if ( m_GroupInfo.AddMember(groupMemberInfo) )			// New Address , Add to List
				{
					m_List.addItem(strPrefix + groupMemberInfo.GetMemberName());
				}
			} 
			ChangeEnabling();			// Change Ok, Save Group enabling 
		}		
	}
	/**
	 * With no stored members this returns the preselected Vector itself, or null. With members it
	 * returns a new Vector that holds only the members: two preselected addresses and three
	 * members give three entries.
	 */
	private Vector PackingAddressList( )
	{
		Vector vList = null;
		CAddressDataUnit unit;
		GroupMemberInfo memberInfo = null;
		if(m_vPreAddressList != null)
		{
			vList = m_vPreAddressList;
		}
		int nNum = m_GroupInfo.GetNumMembers();
		if( nNum > 0 )
		{
			vList = new Vector();
					
			for( int i = 0 ; i < nNum ; i ++ )
			{
				memberInfo = m_GroupInfo.GetMemberAt(i);
				// Member type 1 is packed with only its sub-group name; every other type is packed
				// with first name, last name and email, and a null group name.
				if(memberInfo.GetMemberType() != 1)
				{
					unit = new CAddressDataUnit(memberInfo.GetFirstName() , 
												memberInfo.GetLastName() , 
						 						memberInfo.GetEmail() , 
												null,						// Group Name is null 
												memberInfo.GetMemberType(),
												memberInfo.GetUsageType());
				}
				else
				{
					unit = new CAddressDataUnit(null , 
												null , 
						 						null , 
												memberInfo.GetSubGroupName(),				// Sub-group name
												memberInfo.GetMemberType(),
												memberInfo.GetUsageType());
				}
				vList.addElement( unit );
			}
			if(vList.equals(null)) 
				vList = null;
		}

		return vList;
	}
	
	/**
	 * Like StoreAndShowItems but leaves the usage type as it is and adds no prefix.
	 */
	void AddGroupMember(GroupMemberInfo memberInfo)
	{
		if ( m_GroupInfo.AddMember(memberInfo) )			// New Address , Add to List
		{
			String strNewItem = memberInfo.GetMemberName(); 
			m_List.addItem(strNewItem);
		}
	}
	
	/**
	 * Takes a list row index, and both branches consult m_PreAddressListSize before it changes.
	 */
	void RemoveGroupMemberAt(int nIdx)		// m_Delete->Click()
	{
		if( m_GroupInfo != null)
		{
			// With 2 preselected rows, removing row 3 removes member 1; the previous row is then
			// selected.
			if(nIdx >= m_PreAddressListSize)		// Only when List has Selected Group Member
			{
				m_GroupInfo.RemoveMemberAt( nIdx-m_PreAddressListSize );						// Remove it from group info and list
				m_List.delItem(nIdx);
				if( nIdx > 0)
					m_List.select(nIdx-1);	  // Select the Prev One;
			}
		}
		// Preselected rows are removed from the caller's Vector itself, and the count is
		// recomputed so member rows map to the right index afterwards.
		if(m_vPreAddressList != null && nIdx < m_PreAddressListSize)
		{
			m_vPreAddressList.removeElementAt(nIdx);
			m_PreAddressListSize = m_vPreAddressList.size();
			m_List.delItem(nIdx);
		}
	}
	
	/**
	 * The two tests cover every count: an empty list disables OK and Save Group, a non-empty one
	 * enables them.
	 */
	void ChangeEnabling()
	{
		if(m_List.countItems() < 1)						
		{
			m_SaveGroup.disable();
			m_Ok.disable();
		}
		if( m_List.countItems() > 0 ) 
		{
			m_SaveGroup.enable();
			m_Ok.enable();
		}
	}

	/**
	 * Sub-dialogs and message boxes report here; the mode and, for mode 4, the source dialog
	 * decide what happens.
	 */
	public boolean dialogAction(PIMDialog source, Object action, String answer, int mode){
		if(mode == 1)
			return true;
		else if(mode == 4)	// Get the Group Name from Dialog
		{				
			if( m_dlgGetName == source )
			{
				// A null first field means no name was given and nothing is saved.
				String strGroupName = m_dlgGetName.GetFieldAt(0);
				if(strGroupName != null)
				{
					// An empty list saves no group.
					if(m_List.countItems() == 0)
						return false;
					else
					{
						// The new group is handed to the group page and then the list and stored
						// members are cleared, so the dialog is ready for the next group.
						Vector vAddedMemberList = m_GroupInfo.GetFinalMemberList();						
						m_GroupPagePanel.SetNewGroup(strGroupName ,
													 vAddedMemberList, 
													 false);
						m_List.clear();
						m_GroupInfo.RemoveAll();
						ChangeEnabling();
						m_Delete.enable(false);
						return true;
					}
				}
			}
			else if(m_dlgGetAddress == source)
			{
				//Get the fields
				String strFirstName = m_dlgGetAddress.GetFieldAt(0);
				String strLastName = m_dlgGetAddress.GetFieldAt(1);
				String strEMail = m_dlgGetAddress.GetFieldAt(2);
			
				//save the info
				if( (!strFirstName.equals("")) || (!strLastName.equals("")) || (!strEMail.equals("")) )
				{
					// A new contact is created only when at least one of the three fields is
					// non-empty, and it is written through the sheet's normal and group database
					// managers.
					NormalDBManager nrmlDBManager = m_PSheetPanel.GetNormalPagePanel().GetNormalDBManager();
					GroupDBManager grpDBManager   = m_PSheetPanel.GetGroupPagePanel().GetGroupDBManager();
					CreatePersonAddress patmPerson = new CreatePersonAddress(nrmlDBManager,grpDBManager);
					String vUserFields = null;
					patmPerson.SetAddress(strFirstName,strLastName,strEMail,vUserFields);
					
					return true;
				}
			}
		}
		else if( mode == 6 )
		{	
			// Mode 6 goes on to ask for the group name.
			GetGroupName();
			return true;
		}
		else if(mode == 3)
		{
			return true;
		}
		return false;
	}
	
	void GetNewAddress()
	{
		// The labels' order fixes the order in which dialogAction reads fields 0 to 2.
		String strAddrFields[] = new String[3];
		strAddrFields[0] = "First Name: ";
		strAddrFields[1] = "Last Name: ";
		strAddrFields[2] = "E-mail: ";
					
		m_dlgGetAddress = new DlgGetTextFields("New Contact" , m_parent, this, strAddrFields, (String[])null, false);
        m_dlgGetAddress.showCentered();
	}
	
	void GetGroupName()				// m_Save_Group Click
	{								// Ask for Group Name
		String strFields[] = new String[1];		
		strFields[0] = "Group Name: ";		
		// A new dialog is created each time and kept in m_dlgGetName so dialogAction can recognise
		// it as the source.
		m_dlgGetName = new DlgGetTextFields("Save Group" ,m_parent,this, strFields, (String[])null , false );
		m_dlgGetName.showCentered();
	}

	//LayoutManager Member Functions
	
    	public void addLayoutComponent (String seer, Component component)
	{
	}

	public void removeLayoutComponent (Component component)
	{
	}

	/**
	 * The size is fixed whatever the container.
	 */
	public Dimension minimumLayoutSize (Container parent)
	{
        return new Dimension (M_WIDTH, M_HEIGHT);
    } 

	public Dimension preferredLayoutSize (Container parent)
	{
		return minimumLayoutSize (parent);
	}

	/**
	 * Places four panels. With zero insets (560x400) the sheet gets (8,8,268,348) and the buttons
	 * (284,8,98,276). The list gets (390,8,161,348) and the bottom bar (246,364,306,28).
	 */
	public void layoutContainer (Container parent)
	{
		Insets insets = parent.insets ();
		Dimension size = parent.size ();
		// Don't be layout all child object in UnUsed Area 
		int InnerHeight = size.height - (insets.top + insets.bottom);
		int InnerWidth = size.width - (insets.left + insets.right);
 
		int nWorkX = insets.left;
		int nWorkY = insets.top;

 		// Top Area 
		// The First Panel  Property Sheet panel
		nWorkX += H_GAP; 
		nWorkY += V_GAP; 
		// Half of the width that remains after three horizontal gaps; the height leaves room for
		// the bottom bar and three vertical gaps.
		int aWidth = ( InnerWidth - 3 * H_GAP ) * 50 / 100;  
		int aHeight = InnerHeight - 3 * V_GAP - nButtonHeight;  			
		if (m_PSheetPanel != null)				
			m_PSheetPanel.reshape ( nWorkX , nWorkY , aWidth , aHeight);		

		// Width left for the button column and the list together.
		int nTempWidth = InnerWidth - aWidth - 3*H_GAP;

		// The Second panel = button 
		nWorkX += ( aWidth + H_GAP );
		nWorkY = insets.top ;
		nWorkY += V_GAP ;
		// The button column takes 38% of the shared width after one gap, and the list takes 62% of
		// it.
		aWidth = (( nTempWidth - H_GAP) * 38 ) /100;
		aHeight = 9 * nButtonHeight + 8 * nGapBetweenButton ;
		if (m_AddDeletePanel != null) 				
			m_AddDeletePanel.reshape ( nWorkX , nWorkY , aWidth, aHeight);

		// The Third Panel = List
		nWorkX += ( aWidth + H_GAP );
		nWorkY = insets.top + V_GAP;
		aWidth = (( nTempWidth - H_GAP) * 62 ) /100;
		aHeight = InnerHeight - 3 * V_GAP - nButtonHeight;  
		if (m_ListPanel != null) 				
			m_ListPanel.reshape ( nWorkX , nWorkY , aWidth, aHeight);

		// The Fourth Panel = Button 
		aWidth  = nButtonWidth * 3 + 2 * nGapBetweenButton;
		// The bottom bar is right-aligned, sits one gap below the list and is sized for three
		// buttons with two gaps between them.
		nWorkX = insets.left + InnerWidth - aWidth - H_GAP ; 
		nWorkY += ( aHeight   + V_GAP );	
		aHeight = nButtonHeight;
		if (m_ConfirmPanel != null)
			m_ConfirmPanel.reshape ( nWorkX, nWorkY, aWidth,
							   aHeight);

	}						
}
