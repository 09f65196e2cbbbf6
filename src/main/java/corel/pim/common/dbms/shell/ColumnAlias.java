package corel.pim.common.dbms.shell;

import java.io.PrintStream;

/** A class that identifies a column, that comes out of
 * a particular query with its corresponding exposed name.
 *   ex:
 * <code>
 * select Order.recordID as orderID, Order.sale_ID as saleID
 *		 from Order, Sale
 *  into output
 *  where exists(Sale.sale_ID=Order.sale_ID)
 * </code>
 *     In this particular case we have 2 ColumnAliases.
 *
 *
 *	 one for Order.recordID column with alias=orderID.
 *	 another for Order.sale_ID with alias=saleID
 *
*/
class ColumnAlias {
	ColumnS sourceColumn;	// the column that will originate the data.
	String alias;			// The name that that column will have in the output.
	TableAlias sourceTable;  // The tableAlias that this column belongs too.

	ColumnAlias(ColumnS column,String aAlias, TableAlias aSourceTable) {
		sourceColumn=column;
		alias=aAlias;
		sourceTable=aSourceTable;

	}
	String fullName() {
		// Qualifies the alias with the name of the source table.
		return sourceTable.sourceTable.name()+"."+alias;
	}
	void printSchema(PrintStream pstream,String indent) {
		// Requires sourceColumn, sourceTable and sourceTable.sourceTable to be non-null, or this
		// throws NullPointerException.
		pstream.println(indent + alias +
						" col=" + sourceColumn.name() +
                        " table=" + sourceTable.sourceTable.name()
						);
	}
}
