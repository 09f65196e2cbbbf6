/*
 * Hosts three address-book pages as tabs (Corporate, Contacts, Groups) and routes selection
 * queries and clear requests to whichever page is showing. Most query methods read the tabbed
 * panel's selected item. handleEvent tracks the tab in m_strCurrentTab and in a numeric book type,
 * and saves the outgoing page's profile before switching. On each tab change it also clears that
 * page's selection and posts an Event with id -1 carrying a tab-specific Integer. Contacts is the
 * initial tab.
 */
package corel.pim.address;

import corel.pim.common.dbms.Record;
import corel.pim.common.interfaces.DefaultDatabase;
import corel.pim.common.interfaces.EmbeddableI;
import corel.pim.common.ui.DesktopColors;
import corel.pim.common.ui.TabStyle;
import corel.pim.common.ui.TabbedPanel;
import corel.pim.common.util.Orientation;

import java.awt.Event;
import java.awt.Frame;
import java.util.Vector;

public class PropSheetPanel extends TabbedPanel
{		
	private NormalPagePanel		m_NormalPagePanel;
	private LDAPPagePanel		m_LdapPagePanel;
	private GroupPagePanel		m_GroupPagePanel;

	private Frame		m_appFrame;
	/**
	 * Name of the tab last switched to by handleEvent; SaveProfileBeforeLeaveCurrentTab reads it,
	 * so it must still hold the old tab when that call runs.
	 */
	private String		m_strCurrentTab;
	/**
	 * Numeric code for the shown tab, as set in handleEvent: 33 for Contacts, 17 for Corporate, 66
	 * for Groups.
	 */
	private short		m_unCurrentBookType = 33;

	public PropSheetPanel(EmbeddableI ePad, IGroupPagePanel gp, Frame frame, DefaultDatabase adb)
	{
		super( Orientation.TOP, TabStyle.ROUNDED );
		setBackground( DesktopColors.ctrlFace );

		m_appFrame			= frame;
		m_LdapPagePanel		= new LDAPPagePanel(ePad , m_appFrame, false);
		addItem("Corporate", m_LdapPagePanel);
		m_NormalPagePanel	= new NormalPagePanel(ePad , m_appFrame, adb, false);
		addItem("Contacts",  m_NormalPagePanel);
		m_GroupPagePanel   	= new GroupPagePanel( ePad, gp, m_appFrame, adb, false);
		addItem("Groups",    m_GroupPagePanel);

		// Tabs are added in Corporate, Contacts, Groups order, but Contacts is selected first; the
		// two fields below match that, so the first tab switch saves the Contacts profile.
		select("Contacts");
		m_strCurrentTab		= "Contacts";
		m_unCurrentBookType	= 33;
	}

	public NormalPagePanel GetNormalPagePanel()
	{
		return m_NormalPagePanel;
	}

	public GroupPagePanel GetGroupPagePanel()
	{
		return m_GroupPagePanel;
	}

	public LDAPPagePanel GetLdapPagePanel()
	{
		return m_LdapPagePanel;
	}
	
	public String GetCurrentTabName()
	{
		return m_strCurrentTab;
	}

	// Returns the selected addresses of the current tab, or null for an unknown tab.
	public Vector GetSelectedAddresses()
	{
		String		strCurrentTabName = getSelectedItem();

		if(strCurrentTabName.equals("Contacts"))
			return m_NormalPagePanel.GetSelectedAddresses();
		else if(strCurrentTabName.equals("Groups"))
			return m_GroupPagePanel.GetSelectedAddresses();
		else if(strCurrentTabName.equals("Corporate"))
			return m_LdapPagePanel.GetSelectedAddresses();
		else
			return null;
	}

	/**
	 * Only the Groups tab has a group selection; on any other tab this returns null.
	 */
	public Vector GetRetrieveSelectedGroup()
	{
		String		strCurrentTabName = getSelectedItem();

		if(strCurrentTabName.equals("Groups"))
			return m_GroupPagePanel.GetRetrieveSelectedGroup();
		else
			return null;
	}

	public String GetFirstSelectedGroupName()
	{
		return m_GroupPagePanel.GetFirstSelectedGroup();
	}

	public Record GetFirstSelectedAddressRecord()
	{
		return m_NormalPagePanel.GetFirstSelectedAddresses();
	}

	public LdapRecord GetFirstSelectedLdapRecord()
	{
		return m_LdapPagePanel.GetFirstSelectedAddresses();
	}

	/**
	 * Builds a data-view list from the first selected entry: Contacts converts it through the
	 * normal page, and Corporate through the LdapRecord itself. Groups, an empty selection or an
	 * unknown tab give null.
	 */
	public Vector GetFirstSelectedDataViewUnitList()
	{
		String		strCurrentTabName = getSelectedItem();
		Record		rec;
		LdapRecord	lrec;
		Vector		vDataViewUnitList;

		if(strCurrentTabName.equals("Contacts"))
		{
			rec	= m_NormalPagePanel.GetFirstSelectedAddresses();
			if (rec != null)
			{
				vDataViewUnitList = m_NormalPagePanel.ConvertRecordToDataViewUnitList(rec);
				return vDataViewUnitList;
			}
		}
		else if(strCurrentTabName.equals("Corporate"))
		{
			lrec = m_LdapPagePanel.GetFirstSelectedAddresses();
			if (lrec != null)
			{
				vDataViewUnitList = lrec.ConvertRecordToDataViewUnitList();
				return vDataViewUnitList;
			}
		}
		else if(strCurrentTabName.equals("Groups"))
		{
		}
		return null;
	}

	/**
	 * Returns the groups that the first selected item belongs to: a contact record, a corporate
	 * record, or on Groups the first selected group as a subgroup. Returns null on Groups with
	 * nothing selected or on an unknown tab.
	 */
	public String[] GetFirstSelectedGroupsListForMember()
	{
		String		strCurrentTabName = getSelectedItem();
		Record		rec;
		LdapRecord	lrec;
		String		name;

		if(strCurrentTabName.equals("Contacts"))
		{
			rec	= m_NormalPagePanel.GetFirstSelectedAddresses();
			return(m_GroupPagePanel.GetGroupListForNormalMember(rec));
		}
		else if(strCurrentTabName.equals("Corporate"))
		{
			lrec = m_LdapPagePanel.GetFirstSelectedAddresses();
			return(m_GroupPagePanel.GetGroupListForLdapMember(lrec));
		}
		else if(strCurrentTabName.equals("Groups"))
		{
			name = m_GroupPagePanel.GetFirstSelectedGroup();
			if (name != null)
				return(m_GroupPagePanel.GetGroupListForSubGroupByName(name));
		}
		return null;
	}

	public void ClearSelection()
	{
		String		strCurrentTabName = getSelectedItem();

		if(strCurrentTabName.equals("Contacts"))
			m_NormalPagePanel.ClearSelection();
		else if(strCurrentTabName.equals("Corporate"))
			m_LdapPagePanel.ClearSelection();
		else if(strCurrentTabName.equals("Groups"))
			m_GroupPagePanel.ClearSelection();
	}

	public boolean handleEvent(Event e)
	{
		// Only LIST_SELECT events mean a tab change; every other event returns false so it keeps
		// propagating.
		if(e.id == Event.LIST_SELECT)
		{
			String	strEventArg = (String)e.arg;
			if (strEventArg != null)
			{
				// Must run before m_strCurrentTab is overwritten, so that the profile of the tab
				// being left is saved, not the new one.
				SaveProfileBeforeLeaveCurrentTab();
				m_strCurrentTab = strEventArg;

				if(strEventArg.equals("Corporate"))
				{
					m_unCurrentBookType = 17;
					m_LdapPagePanel.ClearSelection();
					// Corporate is the only branch that consumes the event, returning true after
					// StartLdap; Contacts and Groups fall through to return false.
					postEvent(new Event(this, -1, new Integer(600)));
					if (m_LdapPagePanel != null)
					{
				    	m_LdapPagePanel.StartLdap();
						return true;
					}
				}
				else if(strEventArg.equals("Contacts"))
				{
					m_unCurrentBookType = 33;
				   	m_NormalPagePanel.ClearSelection();
					postEvent(new Event(this, -1, new Integer(400)));
				}
				else if(strEventArg.equals("Groups"))
				{
					m_unCurrentBookType = 66;
					m_GroupPagePanel.ClearSelection();
					postEvent(new Event(this, -1, new Integer(500)));
				}
			}
			return false;
		}
		else
			return false;
	}

	public short GetCurrentBookType()
	{
		return m_unCurrentBookType;
	}

	
	///////////////////////////////////////////////////////////////////////
	void SaveProfileBeforeLeaveCurrentTab()
	{
		if(m_strCurrentTab.equals("Corporate"))
		{
			m_LdapPagePanel.SaveCurrentProfileInfo();
		}
		else if(m_strCurrentTab.equals("Groups"))
		{
			m_GroupPagePanel.SaveCurrentProfileInfo();
		}
		else if(m_strCurrentTab.equals("Contacts"))
		{
			m_NormalPagePanel.SaveCurrentProfileInfo();
		}
	}
}
