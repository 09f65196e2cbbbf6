package corel.pim.common.dbms;

import java.io.PrintStream;

/**
 * <p> Title: Query </p>
 * <p> Description: Provides a mechanism for issuing Queries against one or more Tables</p>
 */
public interface Query
{

  /**
   * ANY_RECORD and NO_RECORD act as marker records in whereRelation calls.
   */
  Record ANY_RECORD();

  Record NO_RECORD();

  /**
   * Returns the index of the table inside this query. Later calls take that index as tableIndex,
   * and selected columns come from the first table added.
   */
  int fromTable(Table table) throws DBMSException;

  /**
   * <p>
   * Add a column(add <b>Column</b>) to the result set
   * The result set will always be based on the first table in the
   * query.
   * <br>
   * <br>
   */
  int selectColumn(int tableIndex, Column column) throws DBMSException, BadAliasException;

  void selectAllColumns(int tableIndex) throws DBMSException;

  /**
   * The shorter orderBy overloads fall back to defaults for ascending and nullFirst.
   */
  int orderBy(int tableIndex, Column column) throws DBMSException;

  int orderBy(int tableIndex, Column column, boolean ascending) throws DBMSException;

  int orderBy(int tableIndex, Column column, boolean ascending, boolean nullFirst)
    throws DBMSException;

  void clearOrderBy() throws DBMSException;

  void whereCondition(Condition condition);

  /**
   * The overloads differ by argument order, which sets whether the fixed record is on the left or
   * right side of the relation.
   */
  int whereRelation(Record record, Relation relation, int tableIndex) throws DBMSException;

  int whereRelation(int tableIndex1, Record record, Relation relation, int tableIndex2)
    throws DBMSException;

  int whereRelation(int tableIndex, Relation relation, Record record) throws DBMSException;

  int whereRelation(int tableIndex1, int tableIndex2, Relation relation, Record record)
    throws DBMSException;

  /**
   * Joins two tables of the query through a relation, with no fixed record.
   */
  int whereRelation(int tableIndex1, Relation relation, int tableIndex2) throws DBMSException;

  ResultSet execute() throws DBMSException;

  /**
   * <p>
   * Remove a relation from the internal parse tree
   * @param relIdx The relationship index to be removed.
   * <br>
   * <br>
   */
  void removeRelation(int relIdx);

  void printSchema(PrintStream out, String indentString);
}
