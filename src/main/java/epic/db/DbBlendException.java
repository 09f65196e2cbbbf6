package epic.db;

/**
 * Raised when a database object is used against its rules, such as a second user of a
 * single-use object.
 */
public class DbBlendException extends RuntimeException
{
	/**
	 * Unchecked, so callers need not declare it; the message states the rule broken.
	 */
	public DbBlendException(String message)
	{
		super(message);
	}
}
