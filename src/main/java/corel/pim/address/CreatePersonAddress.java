/*
 * Finds a contact record by first name, last name and e-mail, or creates one, then adds it to one
 * named group. One constructor takes the embeddable host and builds the managers from its frame
 * and database on first use; the other takes the managers directly.
 */
package corel.pim.address;

import corel.pim.common.dbms.Record;
import corel.pim.common.interfaces.DefaultDatabase;
import corel.pim.common.interfaces.EmbeddableI;

public class CreatePersonAddress
{
	NormalDBManager m_NormalDBMgr;
	GroupDBManager	m_GroupDBMgr;

	DefaultDatabase 	m_dbPIM;
	EmbeddableI			m_pim;

	public CreatePersonAddress(EmbeddableI embeddable)
	{
		m_pim = embeddable;
		m_dbPIM = m_pim.getDatabase();
		m_NormalDBMgr 	= null;
		m_GroupDBMgr 	= null;
	}
	public CreatePersonAddress(NormalDBManager dbMgr0, GroupDBManager dbMgr1)
	{
		m_pim = null;
		m_dbPIM = null;
		m_NormalDBMgr = dbMgr0;
		m_GroupDBMgr = dbMgr1;
	}
	
	/**
	 * Returns true only when a group name is given and adding the record to that group succeeds;
	 * with a null groupname the record may still be created, but the result is false.
	 */
	public boolean SetAddress(String firstname, String lastname, String email, String groupname)
	{
		if ((firstname == null) && (lastname == null) && (email == null))
			return false;

		if ((m_pim == null) && (m_NormalDBMgr == null))
			return false;

		// Built on the first call that needs it and kept for later calls.
		if (m_NormalDBMgr == null)
			m_NormalDBMgr = new NormalDBManager(m_pim.getFrame(), m_dbPIM);
		
		Record record = m_NormalDBMgr.GetRecordOfAddress(firstname, lastname, email);
		if (record == null)
		{
			record = m_NormalDBMgr.CreateNewRecord(firstname, lastname, email);
			if (record == null)
				return false;
		}
		
		if (groupname != null)
		{
			if (m_GroupDBMgr == null)
				m_GroupDBMgr = new GroupDBManager(m_dbPIM);
			
			String[] strGroups = { groupname };
			
			return m_GroupDBMgr.AddOneNormalMemberToGroups(record, strGroups);
		}
		return false;
	}
}
