package corel.pim.common.dbms;

import java.io.PrintStream;

/**
 * <p> Title: General Purpose DBMS </p>
 * <p> Description: Single Row of Data consisting of Fields from Columns </p>
 */
public interface Record extends DBMSObject
{
  TransactionID recordID() throws DBMSException;

  /**
   * colIdx is the column's position, matching Column.position().
   */
  void setData(int colIdx, String  data) throws DBMSException;

  void setData(int colIdx, int     data) throws DBMSException;

  void setData(int colIdx, int year,int month, int day) throws DBMSException;

  void setData(int colIdx, int year,int month, int day, int hour, int minute, int second)
    throws DBMSException;

  void setData(int colIdx, double  data) throws DBMSException;

  void setData(int colIdx, long    data) throws DBMSException;

  void setData(int colIdx, boolean data) throws DBMSException;

  void setData(Column col, String  data) throws DBMSException;

  void setData(Column col, int     data) throws DBMSException;

  void setData(Column col, int year,int month,int day) throws DBMSException;

  void setData(Column col, int year,int month,int day, int hour, int minute, int second)
    throws DBMSException;

  void setData(Column col, double  data) throws DBMSException;

  void setData(Column col, long    data) throws DBMSException;

  void setData(Column col, boolean data) throws DBMSException;

  /**
   * Fetch by index or by Column; both refer to the same column.
   */
  Field getData(int colIdx) throws DBMSException;

  Field getData(Column col) throws DBMSException;

  Table table() throws DBMSException;

  /**
   * <p>
   * This method is used internally by the query mechanism to limit the set of a source record.
   * It is used by query to retrieve and required field from the proper record.
   **/
  Record sourceRecord(int index) throws DBMSException;

  Record sourceRecord(Column col) throws DBMSException;

  /**
   * Overloads equals for Record rather than overriding Object.equals, so collections that call
   * equals(Object) do not use it.
   */
  boolean equals(Record other);

  boolean contains(String target) throws DBMSException;

  void printSchema(PrintStream out, String indentString);
}
