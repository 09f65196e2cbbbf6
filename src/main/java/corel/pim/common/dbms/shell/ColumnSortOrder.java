/*
 * Holds one sort key: a column, its direction, and whether text is compared case-sensitively.
 * printSchema writes the key as one debug line.
 */
package corel.pim.common.dbms.shell;

import corel.pim.common.dbms.Column;

import java.io.PrintStream;

public class ColumnSortOrder  {
	public static final boolean debug = false;


	public Column      m_column;
	public boolean     m_bAscending;
	public boolean     m_bCaseSensitive;

	ColumnSortOrder(Column aColumn,
	                  boolean aAscending
	                  ) {
		m_column = aColumn;
		m_bAscending = aAscending;
		// The two-argument form defaults to case-sensitive ordering.
		m_bCaseSensitive = true;
	}
	public ColumnSortOrder(Column aColumn,
	                  boolean aAscending,
					  boolean aCaseSensitive
	                  ) {
		m_column = aColumn;
		m_bAscending = aAscending;
		m_bCaseSensitive = aCaseSensitive;
	}


	public void printSchema(PrintStream pstream,String indent) {


		pstream.print(indent);
		// Identifies the column by its position here, and prints its name at the end of the line.
		pstream.print("column "+m_column.position());

		if(m_bAscending)
			pstream.print(indent + " ascending   ");
		else
			pstream.print(indent + " desscending ");
		pstream.println(m_column.name());

     }
}
