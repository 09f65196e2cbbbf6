/*
 * Reads one column of one table's record from the joined row array. It gives null when that table
 * is past the selector or when the read fails.
 */
package corel.pim.common.dbms.shell;

import corel.pim.common.dbms.ConditionVariable;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Field;
import corel.pim.common.dbms.Record;

import java.io.PrintStream;

public final class ConditionVarS extends ConditionS implements ConditionVariable {
    public int tableAlias;
    public int columnNumber;
    public ConditionVarS(int aTableAlias, int aColumnNumber) {
        super();
        tableAlias = aTableAlias;
        columnNumber=aColumnNumber;
    }

    /**
     * @see Condition#evaluate
     */
    public Field evaluate(Record[] row, int selector) throws DBMSException {
        // Rows past selector are treated as unknown; for example, tableAlias 2 with selector 1
        // returns null.
        if(selector < tableAlias)
            return null;

        try {
            // A read failure is printed and turned into null rather than passed to the caller.
            return row[tableAlias].getData(columnNumber);
        } catch (DBMSException no) {
            no.printStackTrace();
        }
        return null;
    }

	public void printSchema(PrintStream pstream,String indent) {
		pstream.println(indent + " variable "
					       + " tableAlias "+tableAlias
						   +" columnNumber "+columnNumber);
	}
}
