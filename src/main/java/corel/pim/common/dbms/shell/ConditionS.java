/*
 * Base for condition nodes: evaluate computes a Field from the joined row array, and printSchema
 * writes the node at the given indent.
 */
package corel.pim.common.dbms.shell;

import corel.pim.common.dbms.Condition;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Field;
import corel.pim.common.dbms.Record;

import java.io.PrintStream;

public abstract class ConditionS  implements Condition {
    abstract public Field evaluate(Record[] Record, int selector) throws DBMSException ;
    public abstract void printSchema(PrintStream pstream,String indent) ;
}
