/*
 * Holds one sort key for a query: a column number, a direction flag and a case flag, all set by
 * the three-argument constructor, which the shorter constructors delegate to.
 */
package corel.pim.common.dbms.shell;

import corel.pim.common.dbms.BadAliasException;

import java.io.PrintStream;

/**
 * This is used to support the SQL like functions for Database.
 */

class SortColumnAlias
{
/**
 * Stored as given; no range check is made here.
 */
int m_columnNumber;
boolean m_bAscending;
boolean m_bCaseSensitive = true;

/**
 * Construct.
 */

SortColumnAlias(int column, boolean ascending, boolean nocase)
{
    m_columnNumber = column;
    m_bAscending = ascending;
    m_bCaseSensitive = nocase;
}

/**
 * Construct.
 */

SortColumnAlias(int column)
throws BadAliasException
{
    // Defaults both flags to true, so the key sorts ascending with m_bCaseSensitive true.
    this(column, true, true);
}

/**
 * Construct.
 */

SortColumnAlias(int column, boolean ascending)
throws BadAliasException
{
    this(column, ascending, true);
}

/**
 * Print.
 */

void
printSchema(PrintStream out, String indent)
{
    out.println(indent + "col nb " + m_columnNumber +
                " ascending=" + m_bAscending +
                " caseSensitive=" + m_bCaseSensitive);
}
}
