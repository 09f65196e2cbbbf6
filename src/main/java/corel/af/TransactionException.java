package corel.af;

/**
 * A TransactionException is thrown by a TransactionItemI when something
 * goes wrong during an undo or redo.
 *
 */

public class TransactionException extends RuntimeException
{

	TransactionException()
	{
		// Thrown by an item's undo or redo; Transaction catches it and reports failure.
		super("TransactionException: Something has gone wrong in the undo stack ");
	}

	TransactionException(String szErrorMessage)
	{

		super(szErrorMessage);
	}
}
