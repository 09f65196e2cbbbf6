package corel.af;

/**
 *   An TransactionItem is used to back up and restore a particular Attribute..
 *  
 */

public class TransactionItem implements TransactionItemI
{

	UndoableDataI m_Owner;
	Object m_AttributeID;
	Object m_Attribute;

	/**
	 * Constructor.
	 */
	TransactionItem(UndoableDataI Owner, Object AttributeID, Object Attribute)
	{
		m_Owner = Owner;
		m_AttributeID = AttributeID;
		m_Attribute = Attribute;
	}

	/**
	 * undo
	 */
	public boolean undo()
	{
		return doSwap();
	}

	/**
	 * redo
	 */
	public boolean redo()
	{
		return doSwap();
	}

	/**
	 * Swaps the stored attribute value with the owner's current value.
	 */

	private boolean doSwap()
	{
		// Undo and redo are the same swap: each call exchanges the stored value with the owner's
		// current one.
		boolean BiDidit=false;
		
		AttributeContainer swapAttribute = new AttributeContainer(m_Attribute);
		BiDidit = m_Owner.swap(m_AttributeID, swapAttribute); 
		
		// The stored value is replaced only when the owner accepted the swap, so a refused swap
		// leaves it for another try.
		if (BiDidit)
		{
			m_Attribute = swapAttribute.getAttribute();
		}
		return BiDidit;
	}

	/**
	 * getOwner
	 */
	public UndoableDataI getOwner()
	{
		return m_Owner;

	}

	/**
	 * getAttributeID
	 */
	public Object getAttributeID()
	{
		return m_AttributeID;

	}
}
