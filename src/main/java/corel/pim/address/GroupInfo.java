package corel.pim.address;

import corel.pim.common.dbms.TransactionID;

import java.util.Vector;

/**
 * Keeps a group's current member list and a copy of the original, so GetFinalMemberList can tag
 * each member as kept, new or deleted.
 */
public class GroupInfo 
{
	Vector m_MemberList;

	Vector		 m_OrgMemberList;	// Original group member list
	GroupMemberInfo m_MemberInfo;
	private String  m_strGroupName;	// Group Name

	public GroupInfo(String strGroupName, Vector strMemberList)
	{
		m_strGroupName=strGroupName;

		if(strMemberList!=null)
			SetMemberList(strMemberList);
		else
		{
			m_OrgMemberList=null;
			m_MemberList=null;
		}
	}

	public GroupInfo()//Used for internal
	{
		m_strGroupName=null;
		m_OrgMemberList=null;
		m_MemberList=null;
	}
	public int GetNumMembers()//Get num of members
	{
		if(m_MemberList!=null)
			return(m_MemberList.size());
		else
			return 0;
	}

	void SetMemberList(Vector strMemberList)//Set member list
	{
		if(strMemberList==null||strMemberList.equals(null))
			return;

		// Vector clones are shallow, so both lists share the same GroupMemberInfo objects.
		// Resetting action types on the original also resets them in the current list.
		m_OrgMemberList=(Vector)strMemberList.clone();

		//Initial the m_ActionType
		CleanActionType();

		m_MemberList=(Vector)m_OrgMemberList.clone();
	}

	public void SetGroupName(String strGroupName)//Set group name
	{m_strGroupName=strGroupName;}

	public String GetGroupName(){return(m_strGroupName);}//Get group name

	public String GetNameAt(int index)//Get display name at index
	{
		GroupMemberInfo memberInfo=(GroupMemberInfo)m_MemberList.elementAt(index);
		if(memberInfo!=null)
			return memberInfo.GetMemberName();
		else
			return null;
	}

	/**
	 * Tags members 1 when absent from the original list and 0 when kept, then appends original
	 * members no longer present tagged 2. This consumes m_OrgMemberList, and m_MemberList must not
	 * be null.
	 */
	public Vector GetFinalMemberList() 
	{
		//Compute ActionType
		int n=m_MemberList.size();

		for (int i=0;i<n;i++) 
		{
			GroupMemberInfo member=(GroupMemberInfo)m_MemberList.elementAt(i);
			int nIdx=GetMemberIndexInList(m_OrgMemberList, member);

			if(nIdx==-1)
				member.SetActionType((short) 1);//New
			else
			{
				member.SetActionType((short) 0);//None

				// Removing each matched original leaves only the deleted members behind.
				if(m_OrgMemberList!=null&&!m_OrgMemberList.isEmpty())
					m_OrgMemberList.removeElementAt(nIdx);		
			}
		}

		if(m_OrgMemberList==null||m_OrgMemberList.isEmpty())
			return m_MemberList;//Perfect case

		//Deal with all the members in m_OrgMemberList,they must be deleted
		n=m_OrgMemberList.size();

		for (int i=0;i<n;i++) 
		{
			GroupMemberInfo member=(GroupMemberInfo)m_OrgMemberList.elementAt(i);
			member.SetActionType((short) 2);
			m_MemberList.addElement(member);
		}

		return m_MemberList;
	}

	//Get the index in list where the RecordID is held
	int GetMemberIndexInList(Vector memberList, GroupMemberInfo member)
	{
		// Members match only with equal member types. With type bit 8 set, an equal LdapRecord or
		// an equal non-null record id matches; otherwise the record ids are compared.
		TransactionID transID1=member.GetRecordID();

		if(memberList==null)return -1;//Not in list

		int nCount=memberList.size();

		if(nCount==0)return -1;//Not in list

		for (int i=0;i<nCount;i++) 
		{
			GroupMemberInfo member1=(GroupMemberInfo)memberList.elementAt(i);		

			if(member.GetMemberType()!=member1.GetMemberType())
				continue;

			if((member.GetMemberType()&8)==8)
			{//Check ldap record first
				LdapRecord rd1=member.GetLdapRecord();
				LdapRecord rd2=member1.GetLdapRecord();

				if(rd1!=null&&rd2!=null&&rd1.equals(rd2))
					return i;

                  //Just only check record id in case all records don't have ldap record
				TransactionID id1=member1.GetRecordID();

				if(id1!=null)
				{
					if(transID1!=null&&id1.equals(transID1))
						return i;
				}

                  continue;
               
			}

			TransactionID  transID2=member1.GetRecordID();

			if(transID2.equals(transID1))
				return i;
		}

		return -1;
	}

	/**
	 * A member that matches an existing one under GetMemberIndexInList is refused with false.
	 */
	public boolean AddMember(GroupMemberInfo memberInfo)//Add a member
	{
		if(m_MemberList==null)
			m_MemberList=new Vector();

		if(GetMemberIndexInList(m_MemberList,memberInfo)==-1)
		{
			m_MemberList.addElement(memberInfo);
			return true;
		}

		return false;//Could not have same member
	}

	public void RemoveMemberAt(int nIndex){m_MemberList.removeElementAt(nIndex);}//Remove one member at index

	public void RemoveAll()//Clean everything
	{
		if(m_MemberList!=null)
			m_MemberList.removeAllElements();
		m_OrgMemberList=null;
		m_MemberList=null;
		m_MemberInfo=null;
		m_strGroupName=null;
	}

	public GroupMemberInfo GetMemberAt(int index)//Get member at index
	{
		GroupMemberInfo member=(GroupMemberInfo)m_MemberList.elementAt(index);

		return(member);
	}

	private void CleanActionType()
	{
		int n=m_OrgMemberList.size();

		for (int i=0;i<n;i++) 
		{
		  GroupMemberInfo member=(GroupMemberInfo)m_OrgMemberList.elementAt(i);
		  member.SetActionType((short) 0);
		}
	}
}
