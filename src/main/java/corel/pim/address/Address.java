/*
 * Hosts the address book inside the PIM shell. init decodes toolbar images and fetches the shared
 * database, and it must run before start, because start hands that database to the contacts and
 * groups panels. start then stacks the contacts, corporate and groups panels in a card layout on
 * the main area, with a folder tree in the menu area. m_unCurrentBookType records which book is
 * showing (17 corporate, 33 contacts, 65 and 66 groups) and gates most commands. Toolbar button
 * actions reach handleMenuEvent as strings; delete actions only open a confirmation box, and the
 * deletion itself runs in dialogAction when that box reports back.
 */
package corel.pim.address;

import corel.af.ui.PeerlessButton;
import corel.pim.common.interfaces.AddressI;
import corel.pim.common.interfaces.AppFrameI;
import corel.pim.common.interfaces.DefaultDatabase;
import corel.pim.common.interfaces.IDlgGetAddressSelection;
import corel.pim.common.misc.ApplicationPanel;
import corel.pim.common.misc.PIMComponentBar;
import corel.pim.common.misc.PimEmbedable;
import corel.pim.common.ui.AttachmentsLayout;
import corel.pim.common.ui.IPIMDialog;
import corel.pim.common.ui.PIMDialog;
import corel.pim.common.ui.ThreeDPanel;

import java.awt.CardLayout;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.util.Vector;

public class Address extends PimEmbedable 
                     implements IDlgGetAddressSelection, IGroupPagePanel,
                        IPIMDialog, AddressI
{
    /**
     * Set by init from getDatabase and passed to the contacts and groups panels in start, so it is
     * null there if init has not run first.
     */
    public DefaultDatabase  m_dbPIM;
    public NormalPagePanel  m_NormalPagePanel;
    public LDAPPagePanel    m_LdapPagePanel;
    public GroupPagePanel   m_GroupPagePanel;
    EditAddressPanel        m_EditPanel;
    public Frame            m_parentFrame;
    /**
     * Code of the book now shown: 17 shows the "Corporate" card, 33 "Contacts", and 65 or 66
     * "Groups"; start sets it to 33.
     */
    public short            m_unCurrentBookType;
    public Image            dragDropImage, checkImage;
	AddressTreePanel tree;
	Panel m_menuPanel;

	/**
	 * The three areas handed in by start: menu holds the tree, main holds the card stack, and
	 * helper receives the edit panel; stop empties all three.
	 */
	private ApplicationPanel main, menu, helper;

	private AttachmentsLayout al;
	private FontMetrics fm;

	private DlgGetTextFields m_dlgCustomizeFields;
	
    /**
     * True until start finishes building the panels; start sets it true on entry and false at its
     * end.
     */
    private boolean m_bInitialized  = true;
    private boolean m_bEditPanelOn  = false;
    /**
     * Set while a New Group selection dialog is open, so a second press of the button does not
     * open another; GetAddressSelection clears it.
     */
    private boolean m_bGroupDlgOn   = false;

    /**
     * Switches main between the three panels; the card names added in start must match the names
     * that AddIdxCtrl shows.
     */
    private CardLayout m_cardPropManager;
    
    
    /**
     * Builds the panels and the tree, then shows the contacts book; m_parentFrame is read from
     * main first because each panel constructor takes it.
     */
    public void start(ApplicationPanel p_menu, ApplicationPanel p_main, ApplicationPanel p_helper) {
		m_bInitialized = true;
		main = p_main;
		menu = p_menu;
		helper = p_helper;
		m_parentFrame = main.getFrame();

		fm = main.getFontMetrics(ConstAddress.defaultFont);

		m_NormalPagePanel   = new NormalPagePanel(this, m_parentFrame,
                                                  m_dbPIM, true);

		m_LdapPagePanel     = new LDAPPagePanel(this, m_parentFrame, true);

		m_GroupPagePanel    = new GroupPagePanel(this, this, m_parentFrame, 
                                                 m_dbPIM, true);
		// The edit panel is fetched lazily by ShowEditPanel the first time the contacts book is
		// shown, not here.
		m_EditPanel         = null;  // add control only when create normal page
        m_bEditPanelOn      = false;
        
		tree = new AddressTreePanel(this);
		// Existing groups are copied into the tree before it is placed in the menu area; a null
		// list leaves the tree with no group entries.
		String[] sGroupNames = m_GroupPagePanel.GetGroupNameList();
		if (sGroupNames != null)
		{
			for (int i = 0 ; i < sGroupNames.length ; i++)
				NewGroupAreCreated(sGroupNames[i]);
		}

		menu.addComponent(new ThreeDPanel(tree));

		// use card layout to switch between three panel
		m_cardPropManager = new CardLayout(0, 0);
		// Cards are shown by name later, so the order of the adds only decides which card appears
		// before AddIdxCtrl runs.
		main.setLayout(m_cardPropManager);
		main.add("Contacts", m_NormalPagePanel);
		main.add("Corporate", m_LdapPagePanel);
		main.add("Groups", m_GroupPagePanel);

		// start in the contacts book
        m_unCurrentBookType = 33;
        // Shows the "Contacts" card, turns on the edit panel and lists all contacts.
        AddIdxCtrl(m_unCurrentBookType);
        m_bGroupDlgOn = false;
        // From here on m_bInitialized stays false.
        m_bInitialized = false;
	}
    
    /**
     * Clears what start added to the three areas; a later start builds fresh panels.
     */
    public void stop() {
    	menu.removeAll();
    	main.removeAll();
    	helper.removeAll();
    }
    
    /**
     * Turns the inline strings into images with decodeImage and stores the database used by start.
     */
    public void init() {
		dragDropImage = decodeImage("R0lGODdhDAAMALMPAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////ywAAAAADAAMAAAENhDISWd4+Bz8krwPoAGYB4AhWUoDp3ELi4mHGgMCJ3GKlGcbTA83GwklBJ3qwUC6gsyKVBIBADs");
		checkImage = decodeImage("R0lGODlhCQAJAJEAAP///5OTkwAAAAAAACH5BAkIAAEALAAAAAAJAAkAAAIVjB+AB6JqmmtPWCClS7ZDfi3UEi0FADs");

		m_dbPIM = getDatabase();
		
    }

    /**
     * Delegates to a new CreatePersonAddress helper, passing the three lines with the label
     * "E-mail".
     */
    public void SetAddress(String szLine1, String szLine2,
                           String szLine3)
    {
        CreatePersonAddress cpa = new CreatePersonAddress(this);
        cpa.SetAddress(szLine1, szLine2, szLine3, "E-mail");
    }

 	/**
 	 * Adds the named group to the tree; start calls this for every existing group name.
 	 */
 	public void NewGroupAreCreated(String name)
	{
	   tree.AddNewGroup(name, true);
	}

    /**
     * Ends the New Group dialog state so the button works again, and reports true only when a
     * member list was supplied.
     */
    public boolean GetAddressSelection(Vector vtMemberNames, String caption)
    {
        m_bGroupDlgOn = false;
        if (vtMemberNames != null)
        {
            vtMemberNames.size();
            return true;
        }
        else
            return false;
    }
        
	/**
	 * Forwards straight to the groups panel.
	 */
	public void AddMembersToGroup(String groupName, Vector vtMembers)
	{
	   m_GroupPagePanel.AddMembersToGroup(groupName, vtMembers);
	}
    
	/**
	 * Each button's label is also its action string, and handleMenuEvent compares against these
	 * exact texts, so a label must change in both places.
	 */
	public boolean addButtons(PIMComponentBar bar)
	{
		Image image1 = decodeImage("R0lGODlhFAAUAJEAAMDAwAAAgAAAAAAAACwAAAAAFAAUAAACLoSPqcvN4hac0YRLaxD7COhcGABqXdaIYhmqQWW5MOC+cD3jM23vvB8D/oTESAEAOw");
		Image image2 = decodeImage("R0lGODlhFAAUALMAAMDAwAAAgAAAAAAAAAAAgIAAgACAgMDAwMDcwKbK8AQEBAgICAwMDBERERYWFhwcHCwAAAAAFAAUAAAENxDISau9OOvNeQgd9X0SOQloWo7ACEqpuq4m5pK1fd/Zzuu+XCXIAgY3uF/v1WJqakLdJBqqYiIAOw");
		
		Image image3 = decodeImage("R0lGODlhFAAUALMAAMDAwAAAgAAAAAAAAAAAgIAAgACAgMDAwMDcwKbK8AQEBAgICAwMDBERERYWFhwcHCwAAAAAFAAUAAAELRDISau9OOvNOwiBN4HgJZzoSJroSZUiuXYyzNUhXXs4v8c50ScIFEpsxiQmAgA7");
		Image image4 = decodeImage("R0lGODdhFAAUAPcAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwMDcwKbK8AAAAAAAKgAAVQAAfwAAqgAA1AAqAAAqKgAqVQAqfwAqqgAq1ABVAABVKgBVVQBVfwBVqgBV1AB/AAB/KgB/VQB/fwB/qgB/1ACqAACqKgCqVQCqfwCqqgCq1ADUAADUKgDUVQDUfwDUqgDU1CoAACoAKioAVSoAfyoAqioA1CoqACoqKioqVSoqfyoqqioq1CpVACpVKipVVSpVfypVqipV1Cp/ACp/Kip/VSp/fyp/qip/1CqqACqqKiqqVSqqfyqqqiqq1CrUACrUKirUVSrUfyrUqirU1FUAAFUAKlUAVVUAf1UAqlUA1FUqAFUqKlUqVVUqf1UqqlUq1FVVAFVVKlVVVVVVf1VVqlVV1FV/AFV/KlV/VVV/f1V/qlV/1FWqAFWqKlWqVVWqf1WqqlWq1FXUAFXUKlXUVVXUf1XUqlXU1H8AAH8AKn8AVX8Af38Aqn8A1H8qAH8qKn8qVX8qf38qqn8q1H9VAH9VKn9VVX9Vf39Vqn9V1H9/AH9/Kn9/VX9/f39/qn9/1H+qAH+qKn+qVX+qf3+qqn+q1H/UAH/UKn/UVX/Uf3/Uqn/U1KoAAKoAKqoAVaoAf6oAqqoA1KoqAKoqKqoqVaoqf6oqqqoq1KpVAKpVKqpVVapVf6pVqqpV1Kp/AKp/Kqp/Vap/f6p/qqp/1KqqAKqqKqqqVaqqf6qqqqqq1KrUAKrUKqrUVarUf6rUqqrU1NQAANQAKtQAVdQAf9QAqtQA1NQqANQqKtQqVdQqf9QqqtQq1NRVANRVKtRVVdRVf9RVqtRV1NR/ANR/KtR/VdR/f9R/qtR/1NSqANSqKtSqVdSqf9SqqtSq1NTUANTUKtTUVdTUf9TUqtTU1AAAAAwMDBkZGSYmJjMzMz8/P0xMTFlZWWZmZnJycn9/f4yMjJmZmaWlpbKysr+/v8zMzNjY2OXl5fLy8v/78KCgpICAgP8AAAD/AP//AAAA//8A/wD//////ywAAAAAFAAUAAAIhAAPCBxIsKDBgwgTKjwIoKHDhxABEATw78C/ixgz5ssncWBDixQzYtzYUSDFhhc3/tuYbyXHiRVFity3r+QBihYv8uP3bydPmjY//gspEyhMlP8IEEiq9J8+fUFjysT4NGpOp/qwZq06UeLQqT35RUWK0mFYq2B1iu0asa3NhXDjykUYEAA7");
		Image image5 = decodeImage("R0lGODlhFAAUAJEAAMDAwAAAgAAAAAAAACwAAAAAFAAUAAACPISPqcvt4hacKwQJoLL2iKBlocFdQElV5mlRI1uS5iuX9prcN6PbfM/5AXEb067ROSQdS1bEqSQ+p9RDAQA7");
		Image image6 = decodeImage("R0lGODlhFAAUALMAAAAAAIAAAACAAICAAAAAgIAAgACAgMDAwICAgP8AAAD/AP//AAAA//8A/wD//////ywAAAAAFAAUAAAEV/DISau92KLNd5bII44I8B2IZn5pIAmoCcz0DKoHQOz8mnYb2WjkOwwfpdyDsWQWK0nA8VEERpdN6u14PVaBQibDuR12h9+OrEa7QVeZ1PtUYsNP+Dw+AgA7");

        final String sNewPerson = "New Contact";
        final String sDeletePerson = "Delete Contact";
        final String sNewGroup = "New Group";
        final String sDeleteGroup = "Delete Group";
        final String sCustomizeFields = "Customize Fields";
        final String sLDAP = "LDAP Server Configration";
		
		bar.addNewButton(new PeerlessButton(sNewPerson, null, sNewPerson, image1, 1));
		bar.addNewButton(new PeerlessButton(sDeletePerson, null, sDeletePerson, image3, 1));
		bar.addNewButton(new PeerlessButton(sNewGroup, null, sNewGroup, image5, 1));
		bar.addNewButton(new PeerlessButton(sDeleteGroup, null, sDeleteGroup, image2, 1));
        bar.addNewButton(new PeerlessButton(sCustomizeFields, null, sCustomizeFields, image4, 1));
		bar.addNewButton(new PeerlessButton(sLDAP, null, sLDAP, image6, 1));

		return true;
	}

	/**
	 * Adds File and Edit menus whose item labels repeat the toolbar action strings.
	 */
	public boolean addMenus(MenuBar menubar)
	{
        Menu menu = new Menu("File");
        menu.add(new MenuItem("New Contact"));
        menu.add(new MenuItem("New Group"));
        menu.addSeparator();
        menu.add(new MenuItem("LDAP Server Configration"));

        menubar.add(menu);

        Menu edit = new Menu("Edit");
        edit.add(new MenuItem("Delete Group"));
        edit.add(new MenuItem("Delete Contact"));
        edit.addSeparator();
        edit.add(new MenuItem("Customize Fields"));

        menubar.add(edit);

		return true;
	}

	/**
	 * Greys out the shell's generic edit and print items, which this module does not handle.
	 */
	public void checkMenus()
	{
		disableBarItem("Undo");
		disableBarItem("Redo");
		disableBarItem("Cut");
		disableBarItem("Copy");
		disableBarItem("Paste");
		disableBarItem("Print");
	}

	/**
	 * Dispatches on the action string of a PeerlessButton target.
	 */
	public boolean handleMenuEvent(Event e)
	{
		if (e.target instanceof PeerlessButton)
		{
			if (((PeerlessButton) e.target).getAction().equals("New Contact"))
			{
				CreateNewAddressRecord();
			}
			else if (((PeerlessButton) e.target).getAction().equals("Delete Group"))
			{
				DeleteBook();
			}
			else if (((PeerlessButton) e.target).getAction().equals("Delete Contact"))
			{
				DeleteAddressRecord();
			}
            else if (((PeerlessButton) e.target).getAction().equals("Customize Fields"))
            {
                CustomizeFields();
            }
			else if (((PeerlessButton) e.target).getAction().equals("New Group"))
			{
                // Opens the selection dialog only if none is already open; the flag is cleared
                // when GetAddressSelection is called.
                if (!m_bGroupDlgOn)
                {
                    m_bGroupDlgOn = true;
                    DlgGetSelection cbGroupName = new DlgGetSelection(this, this, this,
                                                                false);
                    cbGroupName.showCentered();
                }
			}
			else if (((PeerlessButton) e.target).getAction().equals("LDAP Server Configration"))
			{
				m_LdapPagePanel.GetLdapConfig();
			}
			else if (((PeerlessButton) e.target).getAction().equals("Contents"))
			{
				invokeHelp("help/common/commonhlp.htm");
			}
			// Any PeerlessButton event counts as handled, even with an action not matched above;
			// only other targets return false.
			return true;
		}

		return false;
	}
    
    /**
     * Shows or hides the side edit panel and resizes the main panel (60 when shown, 100 when
     * hidden). The panel is added to helper only once and kept after that, and the flag makes
     * repeated calls with the same value do nothing.
     */
    void ShowEditPanel(boolean bEnable)
    {
        if (bEnable)
        {
            if (!m_bEditPanelOn)
            {
                if (m_EditPanel == null)
                {
                    m_EditPanel = m_NormalPagePanel.GetEditPanel();
                    helper.addComponent(m_EditPanel);
                }
                m_bEditPanelOn = true;
                ((AppFrameI) m_parentFrame).setMainPanelSize(60);
            }
        }
        else
        {
            if (m_bEditPanelOn)
            {
                m_bEditPanelOn = false;
                ((AppFrameI) m_parentFrame).setMainPanelSize(100);
            }
        }
    }

    /**
     * Undoes what AddIdxCtrl set up for the outgoing book; only the contacts book (33) has
     * anything to remove, namely its edit panel.
     */
    void RemoveIdxCtrl(short bookType)
    {
        switch(bookType)
        {
        case 33:
            ShowEditPanel(false);
            break;
        default:
            break;
        }
    }

    /**
     * Brings a book's card to the front. For 17 the LDAP panel is started and filled, for 33 the
     * edit panel is shown and all contacts listed, and 65 and 66 only switch the card.
     */
    void AddIdxCtrl(short bookType)
    {
        switch(bookType)
        {
        case 17:
            this.m_cardPropManager.show(main, "Corporate");
            m_LdapPagePanel.StartLdap();
            m_LdapPagePanel.ShowAllAddresses();
            break;
        case 33:
        	this.m_cardPropManager.show(main, "Contacts");
            ShowEditPanel(true);
            
            m_NormalPagePanel.ShowAllAddresses();
            break;
        case 65:
        case 66:
        	this.m_cardPropManager.show(main, "Groups");
            break;
        default:
            break;
        }
    }
    
    /**
     * Asks the panel of the book now showing to save its state; any other code does nothing.
     */
    void SaveCurrentProfileInfo()
    {
        switch(this.m_unCurrentBookType)
        {
            case 17:
                  m_LdapPagePanel.SaveCurrentProfileInfo();
                break;
            case 33:
                 m_NormalPagePanel.SaveCurrentProfileInfo();
                break;
            case 65:
            case 66:
                m_GroupPagePanel.SaveCurrentProfileInfo();
                break;
            default:
                break;
        }
    }

 	/**
 	 * Called when a folder is chosen in the tree. It saves the outgoing book first, then swaps
 	 * cards only when the view really changes. Every path returns false.
 	 */
 	public boolean SelectedNewFolder(short bookType, String refstring)
	{
        SaveCurrentProfileInfo();
		switch (bookType)	          // decide which module to put into the frame
		{
			case 17:
			case 33:
                // Choosing the book already shown does nothing, so the contacts list is not
                // reloaded.
                if (bookType != this.m_unCurrentBookType)
                {
                    RemoveIdxCtrl(this.m_unCurrentBookType);
                    AddIdxCtrl(bookType);
                    this.m_unCurrentBookType = bookType;
                }
				break;
			case 65:
                m_GroupPagePanel.SetCurrenBookType(bookType);
                m_GroupPagePanel.ChangeToGroupByName(refstring);
                // Bit 0x40 is set in 65 and 66 but not in 17 or 33, so moving from one group view
                // to another keeps the Groups card. For example, 66 & 0x40 = 64 means no swap,
                // while 33 & 0x40 = 0 means a swap.
                if ((m_unCurrentBookType & 0x40) != 64)
                {
                    RemoveIdxCtrl(m_unCurrentBookType);
                    AddIdxCtrl(bookType);
                }
                // Set even when the code is unchanged, because picking another group under 65
                // still reloads the list with the group chosen by refstring.
                m_unCurrentBookType = bookType;
                m_GroupPagePanel.ShowAllAddresses();
				break;
			case 66:
				if(bookType != m_unCurrentBookType)
                {
                    m_GroupPagePanel.SetCurrenBookType(bookType);
                    // Mask 0x41 gives 65 only when the current code is 65 (66 & 0x41 = 64, 33 &
                    // 0x41 = 1), so the swap is skipped only when coming from 65.
                    if ((m_unCurrentBookType & 0x41) != 65)
                    {
                        RemoveIdxCtrl(m_unCurrentBookType);
                        AddIdxCtrl(bookType);
                    }
                    m_unCurrentBookType = bookType;
                    m_GroupPagePanel.ShowAllAddresses();
                }
				break;
			default:
				return false;
		}
		return false;
	}

    /**
     * Returns false if start has not yet created the groups panel.
     */
    public boolean ChangeGroupName(String lgName, String ngName)
    {
       if (m_GroupPagePanel != null)
       {
          return m_GroupPagePanel.ChangeGroupName(lgName, ngName);
       }
       return false;
    }
    
	/**
	 * Works only in book 66; the name returned by the groups panel is added to the tree.
	 */
	public void CreateNewGroup()
	{
		if (m_unCurrentBookType == 66)
		{
			String lgName = m_GroupPagePanel.CreateNewGroup();
			tree.AddNewGroup(lgName, true);
		}
	}

	public void CreateNewAddressRecord()
	{
		if (m_unCurrentBookType == 34 || m_unCurrentBookType == 33)
			m_NormalPagePanel.CreateNewRecord();
	}

	/**
	 * Only asks for confirmation, with the key "Delete Group". The groups are removed later in
	 * dialogAction, and only when the box answers with button 6.
	 */
	public void DeleteBook()
	{
		if (m_unCurrentBookType == 66)
		{
			int iSelected = m_GroupPagePanel.NumSelected();
            if (iSelected > 0)
            {
                // Wording follows the count: 1 gives "this group?", 3 gives "these groups?".
                String msg = "Are you sure you want to delete "
                             + ((iSelected == 1) 
                                  ? "this group?"
                                  : "these groups?")
                             +" (This operation cannot be undone!)";
                PIMDialog.messageBox("Delete Group", 
                         msg, this, m_parentFrame, new String("Delete Group"), 
                         4, true, true);
            }
		}
	}
    

	public void DeleteAddressRecord()
	{
		// Stays 0 in any book other than 65 or 33, so no confirmation box opens there.
		int iSelected = 0;
		if (m_unCurrentBookType == 65)
        {
			iSelected = m_GroupPagePanel.NumSelected();
        }
		else if(m_unCurrentBookType == 33)
        {
			iSelected = m_NormalPagePanel.NumSelected();
        }
		if (iSelected > 0)
		{
            String msg = "Are you sure you want to delete "
                         + ((iSelected == 1) 
                            ? "this contact?"
                            : "these contacts?") +
                         " (This operation cannot be undone!)";
            PIMDialog.messageBox("Delete Contact", msg, 
                                   this, m_parentFrame, 
                                   new String("Delete Contact"), 
                                   4, 
                                   true, true);
        }
	}
    
    /**
     * Only the contacts book has customizable fields; a null field list opens no dialog.
     */
    public void CustomizeFields()
    {
        if (m_unCurrentBookType == 33)
        {
            String[] sFields = m_NormalPagePanel.GetCustomizeFields();
            if (sFields != null)
            {
                // The same array is passed twice, so the dialog starts from the current field
                // values.
                m_dlgCustomizeFields = new DlgGetTextFields("Customize Fields",
                                                        m_parentFrame, this,
                                                        sFields, sFields, true);
                m_dlgCustomizeFields.showCentered();
            }
        }
    }
    
    /**
     * Receives the result of every dialog this object opens and acts according to the button ID.
     */
    public boolean dialogAction(PIMDialog dlg, Object data, String name, int btnID)
    {
        // Button 1 drops the customize-dialog reference whichever dialog sent it.
        if(btnID == 1)
        {
            m_dlgCustomizeFields = null;
            return true;
        }
                        
        if(btnID == 4)
        {
            // A button 4 from any other dialog falls through and returns false.
            if (m_dlgCustomizeFields == dlg)
            {
                // Exactly seven fields are read back, at indexes 0 to 6, and passed to the
                // contacts panel.
                String[] sFields = new String[7];
                for (int i = 0 ; i < 7 ; i++)
                    sFields[i] =  m_dlgCustomizeFields.GetFieldAt(i);
                m_NormalPagePanel.SetCustomizeFields(sFields);
                m_dlgCustomizeFields = null;
                return true;
            }
        }
        else if(btnID == 6)
        {
            // data is compared with the keys that DeleteBook and DeleteAddressRecord pass to
            // messageBox, and the book is checked again at this point.
            if (data != null && (data instanceof String))
            {
                String userkey = (String)data;
                if (userkey.equals("Delete Group"))
                {
        			if (m_unCurrentBookType == 66)
                    {
                        Vector vtDeleted = m_GroupPagePanel.DeleteSelectedGroups();
                        if (vtDeleted != null)
                            tree.RemoveGroups(vtDeleted);
                    }
                }
                else if (userkey.equals("Delete Contact"))
                {
                	// Deletes group members in book 65 or contacts in book 33, the same books
                	// DeleteAddressRecord counted selections in.
                	if (m_unCurrentBookType == 65)
                        m_GroupPagePanel.DeleteSelectedGroupMembers();
                    else if(m_unCurrentBookType == 33)
                        m_NormalPagePanel.DeleteAllSelected();
                }
            }
            return true;
        }
        else if(btnID == 3)
        {
            // Button 3 is taken as handled with no action.
            return true;
        }
        // Any other button ID is reported as not handled.
        return false;    
    }
}
