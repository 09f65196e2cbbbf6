/*
 * Checked exception for persistence failures in corel.wf, carrying only a message.
 */
package corel.wf;

public class PersistException extends Exception
{
	public PersistException(String s)
	{
		super(s);
	}
}
