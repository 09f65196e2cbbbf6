package corel.pim.common.dbms.shell;

import java.io.PrintStream;

/** 
 * This is used to map an alias to a table.
 * This is used to support the SQL like functions for Database.
 */

class TableAlias
{
TableS          sourceTable;	/** The table in the database that was
                                 * aliased. */
String			alias;		/** Simulated name of the table. */
int			aliasNumber;	/** Alias number as defined by query. */

/**
 * Construct.
 */

TableAlias(TableS aTable, String name, int count)
{
    sourceTable = aTable;
    alias = name;
    aliasNumber = count;
}

/**
 * Get full name.
 */

String
fullName()
{
    // The full name is the alias followed by its number, so "t" with number 2 gives "t2".
    return alias + aliasNumber;
}

/**
 * Used for debugging.
 */

void
printSchema(PrintStream out, String indent)
{
    out.println(indent + aliasNumber + " " + alias + " " +
                sourceTable.name());
}
}
