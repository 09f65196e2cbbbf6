/*
 * Unchecked exception TransactionManager throws when undo, redo or backup cannot proceed.
 */
package corel.af;

class TransManException extends RuntimeException
{
	TransManException()
	{
		super("Transaction Manger is empty");
	}

	TransManException(String s)
	{
		super("Transaction Manger: " + s);
	}
}
