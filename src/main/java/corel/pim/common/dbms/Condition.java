package corel.pim.common.dbms;

/**
 * <p> Title: Condition </p>
 * <p> Description: Condition Objects are used to evaluate expressions
 *                  composed of one or more terms such as (term op term).  Terms are
 *                  variables referencing particular fields within columns.
 *
 * This interface represents a condition to be evaluated as part of a query
 * by the target database.  A condition may be evaluated against either a
 * single table or multiple tables, if a multitable query is desired.
 * The evaluate method may be used to evaluate the condition against
 * one or more rows of data and returns the resulting Field.
 * A condition is specified as an expression by the ConditionExpression
 * interface.  Constants are held by the ConditionConstant interface.</p>
 */
public interface Condition
{

  /**
   * rowList holds one Record per table taking part in the query, and offset picks the starting row
   * in it. The result is itself a Field, so nested conditions can be compared like values.
   */
  Field evaluate(Record[] rowList, int offset) throws DBMSException;

}
