/*
 * Flattens a group into its non-subgroup members by walking nested subgroups level by level
 * through GroupDBManager. GetSubGroupMemberList fetches one group's members and PackingAddressList
 * converts them to CAddressDataUnit. GetSubGroupList then moves plain members into the shared
 * m_vMemberList and returns only subgroups not yet seen. Results build up in instance fields that
 * are never reset, so a reused instance appends to earlier results and skips groups it already
 * visited.
 */
package corel.pim.address;

import corel.pim.common.interfaces.DefaultDatabase;
import corel.pim.common.util.CAddressDataUnit;

import java.util.Vector;

public class GroupQuery
{
	GroupDBManager	m_DBMgr;
	
	Vector			m_vMemberList;
	Vector			m_vProccessedSubGroupList;
	String			m_strRootGroupName = null;

	public GroupQuery(DefaultDatabase pDatabase)
	{
		m_DBMgr = new GroupDBManager(pDatabase);
	}	
	
	public GroupQuery(GroupDBManager pGroupDBManager)
	{
		m_DBMgr = pGroupDBManager;
	}
	
	public Vector GetSubGroupMemberList(String strGroupName)
	{	
		Vector	vMemberList = null;
		Vector	vAllMemberList = null;
		
		if ( strGroupName == null )
			return null;
			
		if (m_strRootGroupName == null)
			m_strRootGroupName = strGroupName;
			
		vMemberList = m_DBMgr.GetGroupMemberListByName(strGroupName);
		
		if ( vMemberList == null )
			return null;
		
		vAllMemberList = PackingAddressList(vMemberList);
		
		return vAllMemberList;
	}
	
	/**
	 * The loop ends when a level yields no unseen subgroup. E.g. A holds x and B, B holds y and C,
	 * C holds B: level 1 gives [x] and B, level 2 adds y and yields C, and level 3 finds B already
	 * seen, so the result is [x, y]. Returns null if no plain member was found.
	 */
	public Vector GetAllAddressList(String strGroupName)
	{	
		Vector	vMemberList = null;

		vMemberList = GetSubGroupMemberList(strGroupName);
		vMemberList = GetSubGroupList(vMemberList);
		
		while ( vMemberList != null )
		{
			Vector	vNextList = new Vector();
			for (int i = 0; i < vMemberList.size(); i++)
			{
				Vector	vSubMembers = GetSubGroupMemberList(((CAddressDataUnit)vMemberList.elementAt(i)).GetGroupName());
				if (vSubMembers != null)
					vNextList.addAll(vSubMembers);
			}
			vMemberList = GetSubGroupList(vNextList);
		}
	 
		return m_vMemberList;
	}
	
	Vector GetSubGroupList(Vector vOriginalGroupList)
	{
		CAddressDataUnit addrData = null;
		Vector	vSubGroupList = new Vector();
		
		if (vOriginalGroupList != null)
		{
			int	iSize = vOriginalGroupList.size();
			for (int i = 0; i < iSize; i++)
			{
				addrData =(CAddressDataUnit) vOriginalGroupList.elementAt(i);
				
				// member type bit 1 marks a subgroup
				if ( (addrData.GetMemberType() & 1) == 1)
				{
					// A subgroup whose name, compared ignoring case, is already recorded is
					// skipped, which stops group cycles from looping.
					if ( !HasGroupBeenProccessed(addrData.GetGroupName()) )
					{
						vSubGroupList.addElement(addrData);
						m_vProccessedSubGroupList.addElement(addrData.GetGroupName());
					}
				}
				else
				{	
					if (m_vMemberList == null)
						 m_vMemberList = new Vector();
						
					m_vMemberList.addElement(addrData);
				}	
			}
		}
		if ( (vSubGroupList.size() < 1) || (vSubGroupList.equals(null)) )
			 vSubGroupList = null;
		
		return vSubGroupList;
	}
	
	boolean	HasGroupBeenProccessed(String strGroupName)
	{
		int	iSize = 0;
		
		// A null name counts as processed, so unnamed subgroups are never expanded; a new name is
		// recorded before false is returned.
		if (strGroupName == null)
			return true;
		
		if ( m_vProccessedSubGroupList == null )
			m_vProccessedSubGroupList = new Vector();
		
		iSize = m_vProccessedSubGroupList.size();
		
		for (int i = 0; i < iSize; i++)
		{
			if ( ((String)m_vProccessedSubGroupList.elementAt(i)).equalsIgnoreCase(strGroupName) )
				return true;
		}
		m_vProccessedSubGroupList.addElement(strGroupName);
		
		return false;
	}
	
	/**
	 * Returns null for a null or empty input. Only a member type of exactly 1 is packed as a
	 * subgroup with just its name; every other type gets first name, last name and email from
	 * GroupMemberInfo.
	 */
	Vector PackingAddressList(Vector vMemberList_temp)
	{
		GroupMemberInfo	memberInfo = null;
		CAddressDataUnit addrTmp = null;
		Vector			vAddressList = null;
		int		iSize = 0;
		
		if (vMemberList_temp == null)
			return null;
		
		iSize = vMemberList_temp.size();
		
		if (iSize > 0)
		{
			vAddressList = new Vector();
			
			for (int i = 0; i < iSize; i++)
			{
				memberInfo = (GroupMemberInfo)vMemberList_temp.elementAt(i);
				// member type 1 is a subgroup
				if (memberInfo.GetMemberType() != 1)
				{
					addrTmp = new CAddressDataUnit(memberInfo.GetFirstName(),  memberInfo.GetLastName(),  memberInfo.GetEmail(), null, memberInfo.GetMemberType(), memberInfo.GetUsageType());
				}
				else
				{
					addrTmp = new CAddressDataUnit(null, null, null, memberInfo.GetSubGroupName(), memberInfo.GetMemberType(), memberInfo.GetUsageType());
				}
				// Subgroup entries are all listed here; GetSubGroupList skips those already processed.
				vAddressList.addElement(addrTmp);
	         }
	         if (vAddressList.equals(null) )
				vAddressList = null;
		}
		return vAddressList;
	}
}
