/*
 * Declares no members of its own beyond Condition; Database.createConditionVariable builds one
 * from a table index and a column index.
 */
package corel.pim.common.dbms;

public interface ConditionVariable extends Condition
{

}
