/*
 * Adapts an UndoableI object to a transaction item: undo and redo forward to it, then either
 * return true or throw TransactionException when the object reports false.
 */
package corel.af;

import corel.af.joi.UndoableI;

/** An generic object based Transaction Item
  */
class ComponentTransactionItem implements TransactionItemI
{
	UndoableI				m_ModifiedObject;

	ComponentTransactionItem(UndoableI obj)
	{
		m_ModifiedObject = obj;
	}

	public boolean undo()
	{
		if(m_ModifiedObject.undo())
			return true;

   	   	throw new TransactionException(" ComponentTransactionItem: undo failed");
	}

	public boolean redo()
	{
		if(m_ModifiedObject.redo())
			return true;

   	   	throw new TransactionException(" ComponentTransactionItem: undo failed");
	}
}
