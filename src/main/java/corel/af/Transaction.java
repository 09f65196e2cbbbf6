package corel.af;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 *  A group of transaction items that are undone and redone together.
 */
class Transaction
{

	/**
	 * m_TransactionItems
	*/
	private Vector m_TransactionItems;

	/**
	 * TransItemsByOwner
	 */
	private Hashtable m_TransItemsByOwner;

	/**
	 * The string to be displayed in the Undo menu
	 */
	String m_szDescription;

	/** The ID of this transaction.
	 */
	int m_nTransactionID;

	/**
	 * Shared counter across all transactions, so numbers keep rising across managers and are never
	 * reused.
	 */
	static int m_nTransactionCount = 1;

	int m_nTransactionNumber;

	/**
	 * Transaction
	 */
	Transaction(int TransactionID, String szDescription)
	{
		super();

		m_nTransactionID = TransactionID;
		m_szDescription = szDescription;

		m_TransactionItems = new Vector(10, 10);

		m_TransItemsByOwner = new Hashtable(25);

		// The number is appended to the description, e.g. "Move" with number 7 gives "Move7".
		m_nTransactionNumber = m_nTransactionCount++;
	}

	public String getDescription()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(m_szDescription);
		sb.append(m_nTransactionNumber);
		return sb.toString();
	}

	public boolean isEmpty()
	{
		return m_TransactionItems.isEmpty();
	}

	public int getNumberOfItems()
	{
		return m_TransactionItems.size();
	}

	/**
	 * Undo
	 */
	public boolean undo()
	{

		// Items are undone in the order added; each swap restores itself whatever the order.
		Enumeration tenum = m_TransactionItems.elements();
		try
		{
			while (tenum.hasMoreElements())
			{
				TransactionItemI ti = (TransactionItemI)tenum.nextElement();
				ti.undo();
			}
		}
		catch (TransactionException TE)
		{
			System.out.println("Transaction error while undoing " + m_szDescription);
			return false;
		}
		return true;
	}

	/**
	 * Redo
	 */
	public boolean redo()
	{
		Enumeration tenum = m_TransactionItems.elements();
		try
		{
			while (tenum.hasMoreElements())
			{
				TransactionItemI ti = (TransactionItemI)tenum.nextElement();
				ti.redo();
			}
		}
		catch (TransactionException TE)
		{
			System.out.println("Transaction error while redoing " + m_szDescription);
			return false;
		}
		return true;
	}

	/**
	 * addItem
	 */
	public void addItem(TransactionItemI tempTransactionItem)
	{

		UndoableDataI owner = null;
		Vector vec;
		TransactionItem temp = null;
		Object attributeID = null;

		vec = null;

		if (tempTransactionItem instanceof TransactionItem)
		{
			temp = ((TransactionItem)tempTransactionItem);
			owner = temp.getOwner();
			// The per-owner list stores attribute IDs, not TransactionItems.
			vec = (Vector)m_TransItemsByOwner.get(owner);
			if (vec != null)
			{

				attributeID = temp.getAttributeID();
				// Skip a second backup of the same attribute of the same owner
				for (int i = 0; i < vec.size(); i++)
				{
					// As the list holds IDs, compare this item's ID with each stored ID.
					if (attributeID.equals(vec.elementAt(i)))
					{
						return;
					}

				}
			}
		}

		m_TransactionItems.addElement(tempTransactionItem);

		if (tempTransactionItem instanceof TransactionItem)
		{
			if (vec == null)
			{
				vec = new Vector(5, 5);
				m_TransItemsByOwner.put(owner, vec);
			}
			// Records the ID so the owner keeps a list of what this transaction backed up.
			vec.addElement(temp.getAttributeID());
		}
	}
}
