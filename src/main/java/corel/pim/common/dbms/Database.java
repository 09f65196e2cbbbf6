package corel.pim.common.dbms;

import corel.pim.common.time.Date;
import corel.pim.common.time.DateTime;
import corel.pim.common.time.Time;

import java.io.PrintStream;
import java.util.Enumeration;

/**
 * <p> Title: Database </p>
 * <p> Description: Database object supporting a set of tables</p>
<b>int versionMajor()</b><br>&nbsp;&nbsp;
Major Version Number<br><br>
<b>int versionMinor()</b><br>&nbsp;&nbsp;
Minor Version Number<br><br>
<b>void setVersion(int major, int minor)</b><br>&nbsp;&nbsp;
Set the Major and Minor version numbers<br><br>
*/
public interface Database extends DBMSObject
{

  int versionMajor();
  int versionMinor();
  void setVersion(int major, int minor);

  /**
   * Each value type comes in three forms: by Column, by Table plus Column, and by Table plus
   * column index.
   */
  Field createTempField( Column col, String value ) throws DBMSException;
  Field createTempField( Table table, Column col, String value ) throws DBMSException;
  Field createTempField( Table table, int colIdx, String value ) throws DBMSException;

  Field createTempField( Column col, Date value ) throws DBMSException;
  Field createTempField( Table table, Column col, Date value ) throws DBMSException;
  Field createTempField( Table table, int colIdx, Date value ) throws DBMSException;

  Field createTempField( Column col, Time value ) throws DBMSException;
  Field createTempField( Table table, Column col, Time value ) throws DBMSException;
  Field createTempField( Table table, int colIdx, Time value ) throws DBMSException;

  Field createTempField( Column col, DateTime value ) throws DBMSException;
  Field createTempField( Table table, Column col, DateTime value ) throws DBMSException;
  Field createTempField( Table table, int colIdx, DateTime value ) throws DBMSException;

  Field createTempField( Column col, long value ) throws DBMSException;
  Field createTempField( Table table, Column col, long value ) throws DBMSException;
  Field createTempField( Table table, int colIdx, long value ) throws DBMSException;

  Field createTempField( Column col, boolean value ) throws DBMSException;
  Field createTempField( Table table, Column col, boolean value ) throws DBMSException;
  Field createTempField( Table table, int colIdx, boolean value ) throws DBMSException;

  /**
   * These factories build the parts of a condition tree that is passed to Query.whereCondition.
   */
  ConditionConstant createConditionConstant(Field value);
  ConditionExpression createConditionExpression();
  ConditionExpression createConditionExpression(Condition left, int op, Condition right);
  /**
   * table and column are integer positions, not names.
   */
  ConditionVariable createConditionVariable(int table, int column);

  Query createQuery(String name) throws DBMSException;

  Table createTable(String name) throws DBMSException;
  
  /**
   * The long and Long overloads both make a TransactionID, which is the key used for lookups by
   * table(id) and relation(id).
   */
  TransactionID createTransactionID(long id) throws DBMSException;

  TransactionID createTransactionID(Long id) throws DBMSException;

  Table table(TransactionID id) throws DBMSException;

  Table table(String name) throws DBMSException;
  Enumeration tables() throws DBMSException;

  /**
   * The two create methods take the same arguments; the dependent form marks the relation as
   * dependent, as in Relation.setDependent.
   */
  Relation createDependentRelation(
    String name,
    String desc,
    Table leftTable,
    String leftTableField,
    Table rightTable,
    int relationType
  ) throws DBMSException;

  /**
   * relationType takes one of the Relation.ONE_TO_ONE to MANY_TO_MANY constants.
   */
  Relation createRelation(
    String name,
    String desc,
    Table leftTable,
    String leftTableField,
    Table rightTable,
    int relationType
  ) throws DBMSException;

  Relation relation(TransactionID id) throws DBMSException;
  Relation relation(String name) throws DBMSException;
  /**
   * A relation can be deleted either by name or by object.
   */
  void deleteRelation(String name) throws DBMSException;
  void deleteRelation(Relation relation) throws DBMSException;
  /**
   * Returns the relations whose left or right table is the given table.
   */
  Enumeration relationsContaining(Table table);

  /**
   * <p>
   * This method performs a full-text search across all tables in the
   * database. Tables that don't allow full-text searches are ignored.
   * The result set will contain the records that match the search text.
   * The table member of any of the Records will typically be null as
   * the records can come from any number of tables in the database
   * and the ResultSet should also be ignored. The client should expect
   * to cast each Record in the Enumeration to a Record and then get its
   * administrative fields to display an appropriate description of the
   * record.
   * <br>
   * <br>
   *
   * @param text The text to be matched against the contents of the tables
   * @return A RecordSet of the matched records
   */
  RecordSet globalSearch(String text);

  /**
   * <p>
   * This method is similar to Database.globalSearch() but allows the client
   * to specify specific tables to search.
   * <br>
   * <br>
   *
   * @param text The text to be matched against the tables specified
   * @param tables The tables to be searched for the text specified
   * @return A RecordSet of the matched records
   */
  RecordSet globalSearch(String text, Enumeration tables) throws DBMSException;

  /**
   * <p>
   * This method is similar to Database.globalSearch() but allows the client
   * to specify a specific table to search.
   * <br>
   * <br>
   *
   * @param text The text to be matched against the tables specified
   * @param table The tables to be searched for the text specified
   * @return A RecordSet of the matched records
   */
  RecordSet globalSearch(String text, Table table) throws DBMSException;

  void printSchema(PrintStream out, String indentString);

  /**
   * valid() returns nothing, so any failure has to show up as an unchecked exception or as output.
   */
  void valid();
}
