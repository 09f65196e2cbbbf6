/*
 * A mail rule with a name, three status bits, a list of field conditions and a list of actions.
 * test ANDs the conditions over a Message. Actions are built from a numeric id by newFilterAction.
 * The field and actionID accessors return "" or -1 for indexes past the end, but moveToTrash,
 * destination and param index the vector directly.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.pim.emailclient.interfaces.Message;

import java.util.Vector;

class Filter
{
	private String				m_strName;
	private Vector				m_vActions;
	private Vector				m_vFields;
	private int					m_nStatus;

	public static final int ENABLED		= 1;
	public static final int INCOMING	= 2;
	public static final int OUTGOING	= 4;

	/**
	 * Each mask clears one status bit. Example: status 3 (enabled, incoming) with
	 * setIncoming(false) gives 3 & 0xfffd = 1.
	 */
	public static final int ENABLEDMASK		= 0xfffe;
	public static final int INCOMINGMASK	= 0xfffd;
	public static final int OUTGOINGMASK	= 0xfffb;

	Filter()
	{
		m_strName =			"New Rule";
		m_vActions =		new Vector(1, 1);
		m_vFields =			new Vector(1, 1);
		m_nStatus =			ENABLED | INCOMING;
	}

	/**
	 * Stops at the first failing field; a rule with no fields matches every message.
	 */
	boolean test(Message m)
	{
		for (int i = 0; i < m_vFields.size(); i++)
			if (!((FilterField) m_vFields.elementAt(i)).test(m))
				return false;
		return true;
	}

	String name()					{ return m_strName; }
	void setName(String name)		{ m_strName = name; }
	void setEnabled(boolean b)		{ m_nStatus = (m_nStatus & ENABLEDMASK) | (b ? ENABLED : 0); }
	void setIncoming(boolean b)		{ m_nStatus = (m_nStatus & INCOMINGMASK) | (b ? INCOMING : 0); }
	void setOutgoing(boolean b)		{ m_nStatus = (m_nStatus & OUTGOINGMASK) | (b ? OUTGOING : 0); }

	int fieldCount()		{ return m_vFields.size(); }
	int actionCount()		{ return m_vActions.size(); }
	boolean enabled()		{ return (m_nStatus & ENABLED) == ENABLED; }
	boolean incoming()		{ return (m_nStatus & INCOMING) == INCOMING; }
	boolean outgoing()		{ return (m_nStatus & OUTGOING) == OUTGOING; }
	void removeField(int i)	
	{	
		if (m_vFields.size() > i)
			m_vFields.removeElementAt(i);
	}

	void removeAction(int i)
	{
		if (m_vActions.size() > i)
			m_vActions.removeElementAt(i); 
	}
	
	int actionID(int i)
	{
		if (m_vActions.size() > i)
			return ((FilterAction) m_vActions.elementAt(i)).actionID(); 
		else return -1;
	}
	String field(int i)
	{
		if (m_vFields.size() > i)
			return ((FilterField) m_vFields.elementAt(i)).field(); 
		else
			return "";
	}
	String logic(int i)
	{
		if (m_vFields.size() > i)
			return ((FilterField) m_vFields.elementAt(i)).logic();
		else return "";
	}
	String content(int i)
	{
		if (m_vFields.size() > i)
			return ((FilterField) m_vFields.elementAt(i)).content(); 
		else return "";
	}
	/**
	 * Only valid for an index holding a delete action; any other action fails the cast.
	 */
	boolean moveToTrash(int i)
	{
		return ((FilterDeleteAction) m_vActions.elementAt(i)).moveToTrash();
	}
	Vector destination(int i)
	{
		return ((FilterAction) m_vActions.elementAt(i)).destination();
	}
	Vector param(int i)
	{
		return ((FilterAction) m_vActions.elementAt(i)).param();
	}
	void addAction(int id, Vector param)
	{
		m_vActions.addElement(newFilterAction(id, param));
	}
	void setAction(int i, int id, Vector param)
	{
		m_vActions.setElementAt(newFilterAction(id, param), i);
	}
	void addField(String field, String logic, String content)
	{
		m_vFields.addElement(new FilterField(field, logic, content));
	}
	void setField(int i, String field, String logic, String content)
	{
		m_vFields.setElementAt(new FilterField(field, logic, content), i);
	}

	/**
	 * Ids 0 to 6 select the subclass. Any other id returns null, which addAction and setAction
	 * store as it is.
	 */
	FilterAction newFilterAction(int id, Vector param)
	{
		switch (id)
		{
			case 0:		return new FilterMoveAction(id, param);
			case 1:		return new FilterCopyAction(id, param);
			case 2:		return new FilterDeleteAction(id, param);
			case 3:		return new FilterReplyAction(id, param);
			case 4:		return new FilterForwardAction(id, param);
			case 5:		return new FilterRedirectAction(id, param);
			case 6:		return new FilterNotifyAction(id, param);
		}
		return null;
	}

	/**
	 * Case-insensitive linear search with an empty loop body; returns -1 when absent.
	 */
	private int indexInStringArray(String strings[], String s)
	{
		int i;
		for (i = 0; i < strings.length && !s.equalsIgnoreCase(strings[i]); i++);
		if (i == strings.length)
			return -1;
		else return i;
	}

	/**
	 * Each action is rebuilt from its id and param, and each field from its three strings, so the
	 * copy holds new action and field objects.
	 */
	Filter copy()
	{
		Filter f = new Filter();
		f.setName(name());
		f.setEnabled(enabled());
		f.setIncoming(incoming());
		f.setOutgoing(outgoing());
		for (int i = 0; i < actionCount(); i++)
			f.addAction(actionID(i), param(i));
		for (int i = 0; i < fieldCount(); i++)
			f.addField(field(i), logic(i), content(i));
		return f;
	}
}
