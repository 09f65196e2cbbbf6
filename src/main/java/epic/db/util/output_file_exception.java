/*
 * Unchecked exception output_file throws rather than overwrite an existing file.
 */
package epic.db.util;

public class output_file_exception extends RuntimeException
{
	public output_file_exception(String s)
	{
		super(s);
	}
}
