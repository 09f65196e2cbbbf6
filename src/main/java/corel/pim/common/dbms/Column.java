package corel.pim.common.dbms;

import corel.pim.common.time.Date;
import corel.pim.common.time.DateTime;
import corel.pim.common.time.Time;

import java.io.PrintStream;

/**
 * <p> Title: Column </p>
 * <p> Description: Logical unit of storage for holding data of the same
 *                  logical type</p>
 * <b>String name()</b><br>&nbsp;&nbsp;
 * Name of column<br><br>
 * <b>int type()</b><br>&nbsp;&nbsp;
 * Type of data<br><br>
 * <b>int position()</b><br>&nbsp;&nbsp;
 * Relative position of column compared to other columns in the Table<br><br>
 * <b>String typeName()</b><br>&nbsp;&nbsp;
 * Name of the type<br><br>
 * <b>Field createCompatibleField(Record record)</b><br>&nbsp;&nbsp;
 * Create and return a field of the same type as the elements in this column<br><br>
 */

public interface Column extends DBMSObject
{

  /**
   * Gets the name of the column
   */
  String name();

  /**
   * Each column in a table is assigned a relative position
   */
  int position();

  /**
   * Gets the id of the column
   */
  TransactionID columnID();

  /**
   * Gets the type of data contained by the column.
   * A Column will always contain data of a single
   * data type, e.g. numeric, character or date.
   * It should not be possible to have mixed type
   * data within a single column.
   */
  int type();

  /**
   * Gets the precision of the column
   */
  int precision();

  /**
   * Gets the multiplier of the column
   */
  long multiplier();

  /**
   * A descriptive name of the type stored in the column
   */
  String typeName() throws DBMSException;

  /**
   * Gets the owning table
   */
  Table table();

  /**
   * Create a compatible field to the fields stored in this column
   */
  Field createCompatibleField(Record record) throws DBMSException;

  /**
   * Create a temporary field to use as a target for searching, etc.
   * A temporary will be a Field with - among other characteristics -
   * no record or column ownership. This will allow the testing of one
   * field compared to another or its inclusion in a ResultSet without
   * requiring it to have a notion of the containing record.
   */
  Field createTempField( String data ) throws DBMSException;

  /**
   * Create a temporary field to use as a target for searching, etc.
   */
  Field createTempField( Date data ) throws DBMSException;

  /**
   * Create a temporary field to use as a target for searching, etc.
   */
  Field createTempField( Time data ) throws DBMSException;

  /**
   * Create a temporary field to use as a target for searching, etc.
   */
  Field createTempField( DateTime data ) throws DBMSException;

  /**
   * Create a temporary field to use as a target for searching, etc.
   */
  Field createTempField( long data ) throws DBMSException;

  /**
   * Create a temporary field to use as a target for searching, etc.
   */
  Field createTempField( boolean data ) throws DBMSException;

  /**
   * Prints the DBMS schema definition of this column.
   */
  void printSchema(PrintStream out, String indentString);
}
