package corel.af;

/**
 * A TransactionItemI can undo and redo itself.
 * An undo removes a transaction from the undo stack and
 * pushes it onto the redo stack.
 * <br><br>
 * While a transaction manager is performing an undo or
 * redo operation, it is illegal to back up into
 * either the undo or redo stack.
 */
public interface TransactionItemI
{
	/**
	 * Undo.
	 * Undo cycles change changed properties back
	 * into the unchanged properties and vice versa.
	 */
	public boolean undo();

	/**
	 * Redo Cycles.
	 * Redo cycles changed properties back
	 * into the unchanged properties and vice versa.
	 */
	public boolean redo();

}
