/*
 * Pairs a group name with a yes/no state and keeps the constructor's state, so callers can later
 * ask whether it changed.
 */
package corel.pim.address;

class GroupSelection
{
	String	m_strGroupName = null;
	boolean	m_bYes = false;
	boolean	m_bOrgState = false;

	public GroupSelection()
	{
	}

	public GroupSelection(String strName, boolean bValue)
	{
		m_strGroupName = strName;
		m_bYes = bValue;
		m_bOrgState = m_bYes;
	}

	public String	GetGroupName() { return m_strGroupName; }
	public boolean	GetState() { return m_bYes; }
	public boolean	IsStateChanged()
					{
						if (m_bYes != m_bOrgState)
							return true;
						return false;
					}
	public void	SetGroupName(String strName) {m_strGroupName = strName; }
	/**
	 * Changes only the current state; the original stays, so IsStateChanged compares against it.
	 */
	public void	SetState(boolean bValue) { m_bYes = bValue; }
};
