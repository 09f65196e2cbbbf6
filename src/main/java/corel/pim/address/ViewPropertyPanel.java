/*
 * Shows a record's properties in two tabs: Data, which holds either a group page or a data view,
 * and Member of, which lists groups. The group page is built in every case because membership
 * edits go through it. The Update*Status methods read the pending add and remove lists from the
 * group list view and apply them via the group page. UpdateGroupListViewPanel fills that list view
 * from the group page's names.
 */
package corel.pim.address;

import corel.pim.common.dbms.Record;
import corel.pim.common.interfaces.EmbeddableI;
import corel.pim.common.ui.DesktopColors;
import corel.pim.common.ui.TabStyle;
import corel.pim.common.ui.TabbedPanel;
import corel.pim.common.ui.ThreeDPanel;
import corel.pim.common.util.Orientation;

import java.util.Vector;

public class ViewPropertyPanel extends TabbedPanel
{		
	GroupListViewPanel m_GroupListViewPanel;
	GroupPagePanel     m_GroupPagePanel;		
	DataViewPanel	   m_DataViewPanel;

	short			  m_unCurrentBookType = 33;

	/**
	 * When is_group is true, the Data tab shows the group page and m_DataViewPanel stays null, so
	 * the Vector overload of UpdateDataViewPanel serves the non-group form.
	 */
	public ViewPropertyPanel( EmbeddableI ePad, boolean is_group )
	{
		super( Orientation.TOP, TabStyle.ROUNDED );
		setBackground( DesktopColors.ctrlFace );

		m_GroupPagePanel = new GroupPagePanel( ePad, null, ePad.getFrame(), ePad.getDatabase(), false );
		if (is_group)
			addItem("Data", m_GroupPagePanel);
		else
		{
			m_DataViewPanel  = new DataViewPanel(ePad);
			addItem("Data", m_DataViewPanel);
		}
		m_GroupListViewPanel = new GroupListViewPanel( ePad );
		addItem("Member of", new ThreeDPanel(m_GroupListViewPanel));
	}

	public void UpdateDataViewPanel(Vector	vDataVuewUnitList)
	{
		if (vDataVuewUnitList != null)
			m_DataViewPanel.SetDataViewUnitList(vDataVuewUnitList);
	}

	/**
	 * Switches the group page to book type 65, then selects the named group and shows all its
	 * addresses; a null name only changes the book type.
	 */
	public void UpdateDataViewPanel(String strGroupNameToBeSelected)
	{
		m_GroupPagePanel.SetCurrenBookType((short) 65);
		if (strGroupNameToBeSelected != null)
		{
			m_GroupPagePanel.ChangeToGroupByName(strGroupNameToBeSelected);
			m_GroupPagePanel.ShowAllAddresses();
		}
	}

	public void UpdateGroupListViewPanel(Vector	vGroupListUnitList)
	{
		if (m_GroupListViewPanel != null)
			m_GroupListViewPanel.SetGroupNameList(vGroupListUnitList);
	}

	/**
	 * Blanks the first name in the group page's list that equals strNameToBeRemoved ignoring case,
	 * then passes both lists to the list view. For example, names Family and Work with work
	 * removed become Family and null.
	 */
	public void UpdateGroupListViewPanel( String[] GroupNameListForAlreadyGroups, String strNameToBeRemoved )
	{
		if (m_GroupListViewPanel != null)
		{
			String[] GroupNameList	= m_GroupPagePanel.GetGroupNameList();
	    	if ((strNameToBeRemoved != null) && (GroupNameList != null))
			{
				int		unLength = GroupNameList.length;
				String	strNameOfEveryItem;
				for (int i=0; i<unLength; i++)
				{
					strNameOfEveryItem	= GroupNameList[i];
					if (strNameOfEveryItem != null)
					{
						if (strNameToBeRemoved.equalsIgnoreCase(strNameOfEveryItem))
						{
							GroupNameList[i] =  null;	
							break;
						}
					}
				}
			}
			m_GroupListViewPanel.SetGroupNameList(GroupNameListForAlreadyGroups, GroupNameList);
		}
	}

	/**
	 * Applies pending additions before removals for a contact record; a null list is skipped.
	 */
	public void UpdateGroupStatusForNormalAddress(Record rec)
	{
		String[]		GroupNameListforAdd = m_GroupListViewPanel.GetToBeAddedGroupNameList();
		String[]		GroupNameListforRemove = m_GroupListViewPanel.GetToBeRemovedGroupNameList();

		if (GroupNameListforAdd != null)
			m_GroupPagePanel.AddOneNormalMemberToGroups(rec, GroupNameListforAdd);
		if (GroupNameListforRemove !=null)
			m_GroupPagePanel.RemoveOneNormalMemberFromGroups(rec, GroupNameListforRemove);
	}

	/**
	 * Same add-then-remove order as for contact records, applied to a corporate record.
	 */
	public void UpdateGroupStatusForLdapAddress(LdapRecord lRec)
	{
		String[]		GroupNameListforAdd = m_GroupListViewPanel.GetToBeAddedGroupNameList();
		String[]		GroupNameListforRemove = m_GroupListViewPanel.GetToBeRemovedGroupNameList();

		if (GroupNameListforAdd != null)
			m_GroupPagePanel.AddOneLdapMemberToGroups(lRec, GroupNameListforAdd);
		if (GroupNameListforRemove != null)
			m_GroupPagePanel.RemoveOneLdapMemberFromGroups(lRec, GroupNameListforRemove);
	}

	/**
	 * Same add-then-remove order, applied to a subgroup identified by its name.
	 */
	public void UpdateGroupStatusForSubgroup(String strNameOfSubgroup)
	{
		String[]		GroupNameListforAdd = m_GroupListViewPanel.GetToBeAddedGroupNameList();
		String[]		GroupNameListforRemove = m_GroupListViewPanel.GetToBeRemovedGroupNameList();

		if (GroupNameListforAdd != null)
			m_GroupPagePanel.AddOneSubGroupToGroups(strNameOfSubgroup, GroupNameListforAdd);
		if (GroupNameListforRemove != null)
			m_GroupPagePanel.RemoveOneSubGroupFromGroups(strNameOfSubgroup, GroupNameListforRemove);
	}

}
