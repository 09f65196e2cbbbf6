package corel.af;

import corel.af.joi.UndoableI;

import java.applet.Applet;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Keeps the undo and redo stacks of transactions.
 * Any undoable/redoable data who wants its action to be undoable/redoable
 * should do assess to this class.
 * The contract could be something like
 *  1. method startNewTransaction()		push a new transaction on the undo stack
 *  2. method backup()                		add an item to the top transaction
 *  3. method undo()					move top of undo stack to top of redo stack
 */

public class TransactionManager
{

	/**
	 * Properties
	 */
	int m_nUndoStackDepth;
	/**
	 * Set during undo and redo so backups and new transactions are refused or skipped meanwhile.
	 */
	boolean m_UndoRedoHappening;
	Vector m_UndoStack;
	Vector m_RedoStack;
	Applet m_Owner;
	boolean m_bSuspended;
	protected static boolean m_bGlobalSuspended = false;

	/**
	 * Constructor.  Pass in the depth of the stack.
	 */
	public TransactionManager(int nDepth)
	{
		m_nUndoStackDepth = nDepth;
		// Index 0 is the top of both stacks; new transactions are inserted at the front.
		m_UndoStack = new Vector(27, 10);
		m_RedoStack = new Vector(27, 10);
		m_bSuspended = false;
	}

	/**
	 * Sets the owning applet.
	 */
	public void setOwner(Applet app)
	{
		m_Owner = app;
	}

	/**
	 * Clear all buffered data.
	 */
	public void clearManager()
	{
		// remove
		m_UndoStack.removeAllElements();
		m_RedoStack.removeAllElements();
	}

	/**
	 * Ask.
	 */
	public boolean canUndo()
	{
		// can undo
		if (m_UndoStack.size() > 0)
			return true;
		return false;
	}

	/**
	 * Ask.
	 */
	public boolean canRedo()
	{
		// can redo
		if (m_RedoStack.size() > 0)
			return true;
		return false;
	}

	/**
	 * Undo.
	 */
	public boolean undo()
	{

		// begin an undo
		boolean bSuccess = false;
		m_UndoRedoHappening = true;

		if (m_UndoStack.size() > 0)

		{
			// Pop from undo stack
			Transaction TopTransaction = ((Transaction)m_UndoStack.firstElement());
			// The transaction is removed before it runs, so a failed undo does not leave it on the
			// stack.
			m_UndoStack.removeElement(TopTransaction);

			// Do it
			if (TopTransaction.undo())
			{
				// Push on redo
				m_RedoStack.insertElementAt(TopTransaction, 0);
				bSuccess = true;
			}
			else
			{
				// Leave no stones unturned, clean out the whole buffer
				clearManager();
				// The flag is reset before throwing, or later backups would all be refused.
				m_UndoRedoHappening = false;
				throw new TransManException("bad undo");
			}
		}
		else
		{
			// Try to undo when the stack is empty!
			m_UndoRedoHappening = false;
			// Callers should check canUndo first; an empty stack throws rather than returning
			// false.
			throw new TransManException();
		}

		m_UndoRedoHappening = false;

		return bSuccess;
	}

	/**
	 * Redo.
	 */
	public boolean redo()
	{
		// begin a redo
		boolean bSuccess = false;
		m_UndoRedoHappening = true;

		if (m_RedoStack.size() > 0)

		{
			// Pop from redo stack
			Transaction TopTransaction = ((Transaction)m_RedoStack.firstElement());
			// Removed before running, as in undo, so a failure cannot repeat it.
			m_RedoStack.removeElement(TopTransaction);

			// Do it
			if (TopTransaction.redo())
			{

				// Push on undo, not a clear
				m_UndoStack.insertElementAt(TopTransaction, 0);
				bSuccess = true;
			}

			// Problem during redo
			else
			{
				// Leave no stones unturned, clean out the whole buffer
				clearManager();
				m_UndoRedoHappening = false;
				throw new TransManException("bad redo");
			}
		}
		else
		{
			// Try to redo when the stack is empty!
			m_UndoRedoHappening = false;
			// Callers should check canRedo first; an empty stack throws.
			throw new TransManException();
		}

		m_UndoRedoHappening = false;

		return bSuccess;
	}

	/**
	 * Removes the top undo transaction if it contains one item
	 * and its description starts with "Select".
	 */
	public synchronized void clearTopTransactionForQuattro()
	{
		if (!m_UndoStack.isEmpty())
		{
			Transaction TopTransaction = ((Transaction)m_UndoStack.firstElement());
			if (TopTransaction != null)
			{
				// Only a lone-item transaction described "Select" is dropped; getDescription
				// appends the number, so the prefix test still matches.
				if (TopTransaction.getNumberOfItems() == 1
				&& TopTransaction.getDescription().startsWith("Select"))
				{
					m_UndoStack.removeElement(TopTransaction);
				}
			}
		}
	}

	/**
	 *  Starts a new transaction on top of the undo stack.
	 */
	public synchronized void startNewTransaction(int TransactionID, String szDescription)
	{
		// another try at unsuspending
		if (m_bSuspended)
		{
			m_bSuspended = false;
		}

		//  Only start a new transaction if we're not in UndoRedo mode
		if (!m_UndoRedoHappening)
		{
			// drop the previous top transaction
			if (!m_UndoStack.isEmpty())
			{
				// An empty top transaction is replaced so undo never lands on a step that changes
				// nothing.
				Transaction TopTransaction = ((Transaction)m_UndoStack.firstElement());

				// But only if it's empty!
				if (TopTransaction.isEmpty())
				{
					m_UndoStack.removeElement(TopTransaction);
				}
			}

			// clear the redo stack
			m_RedoStack.removeAllElements();

			// create the new one
			Transaction newTrans = new Transaction(TransactionID, szDescription);

			// Push it on the stack
			m_UndoStack.insertElementAt(newTrans, 0);

			// remove an extra if stack is too big
			if (m_UndoStack.size() > m_nUndoStackDepth)
				m_UndoStack.removeElementAt(m_UndoStack.size() - 1);
		}
	}

	/**
	 * Suspends backups for all transaction managers
	 */
	public static synchronized void globalsuspendTransactionManager()
	{
		m_bGlobalSuspended = true;
	}

	/**
	 * Resumes backups for all transaction managers
	 */
	public static synchronized void globalunsuspendTransactionManager()
	{
		m_bGlobalSuspended = false;
	}

	/**
	 * Do not backup until further noticed
	 */
	public synchronized void suspendTransactionManager()
	{
		m_bSuspended = true;
	}

	/**
	 * OK to backup no matter what
	 */
	public synchronized void unsuspendTransactionManager()
	{
		m_bSuspended = false;
	}

	/**
	 * getUndoDescription
	 */
	public String getUndoDescription()
	{
		String szDescription = "";
		Transaction TopTransaction = null;

		if (m_UndoStack.size() > 0)
		{
			TopTransaction = ((Transaction)m_UndoStack.firstElement());
			// Returns an empty string when there is nothing to undo.
			szDescription = new String(TopTransaction.getDescription());
		}
		return szDescription;
	}

	/**
	 * getRedoDescription
	 */
	public String getRedoDescription()
	{
		String szDescription = "";
		Transaction TopTransaction = null;

		if (m_RedoStack.size() > 0)
		{
			TopTransaction = ((Transaction)m_RedoStack.firstElement());
			szDescription = new String(TopTransaction.getDescription());
		}

		return szDescription;
	}

	/**
	 * Backup.
	 * Used by individual items to back up into the current transaction.
	 * If there is no current transaction, then an exception about "Backup() called before startNewTransaction"
	 * is thrown.
	 * @precondition A previous call to startNewTransaction has been made.
	 * @postcondition The undo stack will contain a new transaction item.
	 */
	public void backup(UndoableDataI Owner, Object AttributeID, Object Attribute)
	{
		// Under either suspension the backup is silently skipped rather than refused.
		if (!m_bSuspended)
			if (!m_bGlobalSuspended)
				if (!m_UndoRedoHappening)
					if (m_UndoStack.size() > 0)
					{
						((Transaction)m_UndoStack.firstElement()).addItem(
						new TransactionItem(Owner, AttributeID, Attribute));
					}
					else
					{
						// Backups need a transaction; startNewTransaction must come first.
						throw new TransManException(
						"Backup() called before startNewTransaction");
					}
				else
					throw new TransManException(
					"Backup() called while an undo or redo happening");

	}

	/**
	 * Adds a backup of the given undoable component to the current transaction.
	 */
	public void backup(UndoableI undoable)
	{
		if (!m_bSuspended)
			if (!m_bGlobalSuspended)
				if (!m_UndoRedoHappening)
					if (m_UndoStack.size() > 0)
					{
						((Transaction)m_UndoStack.firstElement()).addItem(
						new ComponentTransactionItem(undoable));
					}
					else
						throw new TransManException(
						"Backup() called before startNewTransaction");
				else
					throw new TransManException(
					"Backup() called while an undo or redo happening");
	}

	/**
	 * set Number Of Undos
	 */
	public boolean setNumberOfUndos(int nNumOfUndos)
	{

		// The new depth is applied only when the next transaction is started, and only one excess
		// entry is removed then.
		m_nUndoStackDepth = nNumOfUndos;
		return true;

	}

	/**
	 * Prints both stacks, for debugging.
	 */
	private void DumpStacks()
	{

		Transaction TopTransaction = null;

		System.out.println("**** Undo Stack ****");
		Enumeration tenum = m_UndoStack.elements();
		while (tenum.hasMoreElements())
		{
			TopTransaction = ((Transaction)tenum.nextElement());
			System.out.println("Undo Stack Item: " + TopTransaction.getDescription());
		}
		System.out.println("**** Redo Stack ****");
		tenum = m_RedoStack.elements();
		while (tenum.hasMoreElements())
		{
			TopTransaction = ((Transaction)tenum.nextElement());
			System.out.println("Redo Stack Item: " + TopTransaction.getDescription());
		}
	}
}
