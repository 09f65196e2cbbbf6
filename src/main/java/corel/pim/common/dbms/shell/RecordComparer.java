/*
 * Orders records column by column using a vector of ColumnSortOrder entries: the first column
 * whose field data differs decides the result, descending columns flip its sign, and printSchema
 * prints each entry's schema.
 */
package corel.pim.common.dbms.shell;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Record;
import corel.pim.common.util.Compare;

import java.io.PrintStream;
import java.util.Vector;

    class RecordComparer
    implements    Compare
    {
	public static final boolean debug = false;
	
	protected Vector m_columns;
	
	/**
	 * Taken once from the vector in the constructor, so columns added to the vector later are not
	 * compared.
	 */
	private int	    m_nbColumns;

    /**
      * Creates an RecordComparer object.
     */

    RecordComparer(Vector columns)
    {
	    m_columns = columns;
	    m_nbColumns = m_columns.size();
    }

    /**
      *
      * A Compare method.
     */

    public int compare(Object o1, Object o2)
    {
	    if (o1 == o2)
	        return 0;

	    Record first = (Record) o1;
	    Record rhsRecord   = (Record) o2;

	    // Records that are equal by Record.equals yield 0 without any column data being compared.
	    if (first.equals(rhsRecord))
	    	return 0;

	    int	nyi = 0;

	    // The loop stops at the first nonzero result; for example, with A ascending and B
	    // descending, equal A values and a B comparison of 1 give -1.
	    for (int i=0; nyi==0 && i<m_nbColumns; i++)
	    {
	        ColumnSortOrder column = (ColumnSortOrder) m_columns.elementAt(i);
	        try
	        {
		        nyi = first.getData(column.m_column).compareTo(rhsRecord.getData(column.m_column),
											 /* empties first */ false,
											 /* ignore case   */ !column.m_bCaseSensitive);
	        }
	        catch (DBMSException e)
	        {
		        e.printStackTrace();
		        // compare declares no checked exceptions, so the DBMSException is rethrown
		        // unchecked.
		        throw new RuntimeException("Internal error: " + e.getMessage());
	        }
	        if (!column.m_bAscending) nyi = -nyi;
	    }
	    return nyi;
    }

    public void printSchema(PrintStream out, String prefix)
    {
	    for (int i=0; i<m_nbColumns; i++)
	    {
	        ColumnSortOrder column = (ColumnSortOrder) m_columns.elementAt(i);
	        String  paddedIndex = Integer.toString(i);
	        while (paddedIndex.length() < 4)  paddedIndex = " " + paddedIndex;
	        paddedIndex = paddedIndex + " ";
	        column.printSchema(out, prefix);
	    }

    }
}
