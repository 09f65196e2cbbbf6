package corel.pim.common.dbms.shell;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Table;
import corel.pim.common.util.Sort;

import java.io.PrintStream;
import java.util.Vector;

/**
 * This class is used internally for sorting records. This is
 * internally used by result sets. It is not exported through the
 * public Interface
 *
 */

public final class SortOrder
{
public static final boolean debug = false;

Table		m_table;	/** The table we're sorting. */

RecordComparer	m_compareFun;	/** The compare function. */

/**
 * Construct sort order.
 */

public SortOrder(Vector sortcols, Table table)
throws DBMSException
{
    m_table = table;
    // The column count is read and discarded; the call has no effect on this object.
    table.columns();
    m_compareFun = new RecordComparer(sortcols);
}

/**
 * Get the table we wish to order.
 */

Table
table()
{
    return m_table;
}

/**
 * Sort the data.
 */

public void
sort(Vector data)
{
    Sort.sort(data, m_compareFun);
}

/**
 * Sort.
 */

void
sort(Vector data, int start, int end)
{
    // Sorts only the range from start to end of the vector, using the same comparer as the whole
    // vector sort.
    Sort.sort(data, m_compareFun, start, end);
}

/**
 * Pretty print the schema.
 */

public void
printSchema(PrintStream out, String indent)
{
    m_compareFun.printSchema(out, indent);
}
}
