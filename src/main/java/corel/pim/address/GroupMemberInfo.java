/*
 * Holds one group entry, which is a subgroup name, an address-book record or an LDAP record,
 * together with action and usage codes. From whichever source the member-type bits select, it
 * derives the display name, first name, last name and email. The getters test the bits in a fixed
 * order, so the first matching source wins and the others are ignored. A lookup that throws
 * DBMSException is swallowed, and the getter then returns null.
 */
package corel.pim.address;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.TransactionID;

class GroupMemberInfo 
{
	private short 		m_unActionType;
	private short		m_unMemberType;
	private short		m_unUsageType;
	private String		m_strSubGroupName;
	/**
	 * Set only by the full constructor; the no-argument constructor leaves it null and no setter
	 * changes it.
	 */
	TransactionID	m_recordID;
	Record		m_rdMember;
	LdapRecord	m_ldapr;
	
	public GroupMemberInfo(short unActionType, 
			               short unMemberType,
						   short unUsageType,
						   String strSubGroupName,
						   TransactionID recordID,
						   Record rdMember,
						   LdapRecord ldapr)
	{
		m_unActionType		= unActionType;
		m_unMemberType		= unMemberType;
		m_unUsageType		= unUsageType;
		m_strSubGroupName	= strSubGroupName;
		m_rdMember			= rdMember;
		m_recordID			= recordID;
		m_ldapr				= ldapr;
	}
	
	/**
	 * Starts as an address-book member with no record attached, so GetMemberName and the other
	 * name getters return null until SetMemberRecord supplies one.
	 */
	public GroupMemberInfo()
	{
		m_unActionType		= 0;
		// address book member
		m_unMemberType		= 4;
		m_unUsageType		= 0;
		m_strSubGroupName	= null;
		m_rdMember			= null;
		m_ldapr				= null;
	}
	
	public void SetActionType(short action)
	{
		m_unActionType = action;
	}

	public void SetMemberType(short type)
	{
		m_unMemberType = type;
	}
	
	public void SetUsageType(short type)
	{
		m_unUsageType	= type;
	}
	
	public void SetSubGroupName(String name)
	{
		m_strSubGroupName = name;
	}
	
	public void SetMemberRecord(Record member)
	{
		m_rdMember = member;
	}
	
	public void SetLdapRecord(LdapRecord ldapr)
	{
		m_ldapr = ldapr;
	}
	
	public short GetActionType()
	{
		return m_unActionType;
	}
	
	public short GetMemberType()
	{
		return m_unMemberType;
	}
	
	public short GetUsageType()
	{
		return m_unUsageType;
	}
	
	public TransactionID GetRecordID()
	{
	    return m_recordID;
	}
	 
	// member type bits: 1 = subgroup, 4 = address book, 8 = LDAP
	public String GetMemberName()
	{
		String strName = null;
		String strFirstName = null;
		String strLastName  = null;
		
		// Bit 1 is tested first, so a type such as 5 (bits 1 and 4 set) is named by its subgroup
		// name and its record is never read.
		if ( (m_unMemberType&1) == 1 )
		{
			strName = m_strSubGroupName;
		}
		else if ( (m_unMemberType&4) == 4 )
		{
			try
			{
				if ( m_rdMember != null )
				{
					// Fields 0 and 1 are joined with one space, e.g. "Ann" and "Lee" give "Ann
					// Lee"; a DBMSException leaves strName null.
					strFirstName = m_rdMember.getData(0).toString();
					strLastName  = m_rdMember.getData(1).toString();
					strName		 = strFirstName + " " + strLastName;
				}
			}
			catch ( DBMSException e )
			{		
			}
		}
		else if ( (m_unMemberType&8) == 8 )
		{
			// An LDAP member prefers its LDAP record and falls back to fields 0 and 1 of
			// m_rdMember only when there is none; a null LDAP field is concatenated as the text
			// "null".
			if ( m_ldapr != null )
			{
				strFirstName = m_ldapr.GetFieldByName( ConstAddress.LDAPCOLUMNNAME_LIST[0] );
				strLastName  = m_ldapr.GetFieldByName( ConstAddress.LDAPCOLUMNNAME_LIST[1] );
				strName		 = strFirstName + " " + strLastName;
			}
			else
			{
				if ( m_rdMember != null )
				{
					try
					{
						strFirstName = m_rdMember.getData(0).toString();
						strLastName  = m_rdMember.getData(1).toString();
						strName		 = strFirstName + " " + strLastName;
					}
					catch ( DBMSException e )
					{		
					}				
				}
			}
		}
		
		return strName;
	}
	
	public String GetSubGroupName()
	{
		return m_strSubGroupName;
	}
	
	public Record GetMemberRecord()
	{
		return m_rdMember;
	}
	
	public LdapRecord GetLdapRecord()
	{
		return m_ldapr;
	}
	
	/**
	 * A pure subgroup member (bit 1 only) gets null because no branch handles it; address-book
	 * members are read through sourceRecord(0), while the LDAP fallback reads m_rdMember directly.
	 */
	public String GetFirstName()
	{
		String strFirstName = null;
		
		if ( (m_unMemberType&4) == 4 )
		{
			try
			{
				if ( m_rdMember != null )
				{
					strFirstName = m_rdMember.sourceRecord(0).getData(0).toString();
				}
			}
			catch ( DBMSException e )
			{		
			}
		}
		else if ( (m_unMemberType&8) == 8 )
		{
			if ( m_ldapr != null )
			{
				strFirstName = m_ldapr.GetFieldByName( ConstAddress.LDAPCOLUMNNAME_LIST[0] );
			}
			else
			{
				if ( m_rdMember != null )
				{
					try
					{
						strFirstName = m_rdMember.getData(0).toString();
					}
					catch ( DBMSException e )
					{		
					}				
				}
			}
		}
		
		return strFirstName;
	}
	
	public String GetLastName()
	{
		String strLastName = null;
		
		if ( (m_unMemberType&4) == 4 )
		{
			try
			{
				if ( m_rdMember != null )
				{
					strLastName = m_rdMember.sourceRecord(0).getData(1).toString();
				}
			}
			catch ( DBMSException e )
			{		
			}
		}
		else if ( (m_unMemberType&8) == 8 )
		{
			if ( m_ldapr != null )
			{
				strLastName = m_ldapr.GetFieldByName( ConstAddress.LDAPCOLUMNNAME_LIST[1] );
			}
			else
			{
				if ( m_rdMember != null )
				{
					try
					{
						strLastName = m_rdMember.getData(1).toString();
					}
					catch ( DBMSException e )
					{		
					}				
				}
			}
		}
		
		return strLastName;
	}
	
	/**
	 * Address-book members take field 12 of source record 0, LDAP members the third LDAP column
	 * name, and an LDAP member without an LDAP record takes field 2 of m_rdMember; any
	 * DBMSException gives null.
	 */
	public String GetEmail()
	{
		String strEmail = null;
		
		if ( (m_unMemberType&4) == 4 )
		{
			try
			{
				if ( m_rdMember != null )
				{
					strEmail = m_rdMember.sourceRecord(0).getData(12).toString();
				}
			}
			catch ( DBMSException e )
			{		
			}
		}
		else if ( (m_unMemberType&8) == 8 )
		{
			if ( m_ldapr != null )
			{
				strEmail = m_ldapr.GetFieldByName( ConstAddress.LDAPCOLUMNNAME_LIST[2] );
			}
			else
			{
				if ( m_rdMember != null )
				{
					try
					{
						strEmail = m_rdMember.getData(2).toString();
					}
					catch ( DBMSException e )
					{		
					}				
				}
			}
		}
		
		return strEmail;
	}
}
