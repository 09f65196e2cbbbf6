package corel.quattro.engine;

import java.io.DataOutputStream;

/**
 * Main export base class.
 */

public class ExportFilter {
	
	/**
	 * Subclasses write the converted book to this stream; both fields are left for them to set.
	 */
	protected DataOutputStream m_dataOutput;		/*output stream */
	protected Book m_Book;							/* worksheet to convert */
}
