package corel.pim.common.dbms;

import java.io.PrintStream;
import java.util.Enumeration;

/**
 * <p> Title: General Purpose DBMS </p>
 * <p> Description: Represents a defined logical relationship between any two
 * tables.  The key value here is relationID() which is the id of the LinkTable
    that connects the two tables</p>
 * A relation can be one of two types: dependent or independent.  A relationship
 * is dependent if one table has a foreign key dependency on the other table,
 * in which case the second table have a foreign key that references the first.
 * <p>
 * The number of relationships, zero to one or more, may be one-to-one, one-to-many,
 * many-to-one, or many-to-many.  One-to-many and many-to-one represent the same
 * logical relationship but differ only by which table is considered to be the
 * parent and which is considered to be the child.
 * <p>
 */
public interface Relation extends DBMSObject
{
  /**
   * The type codes start at 1, and index 0 of typeNames is reserved for Unknown.
   */
  public static final int ONE_TO_ONE   = 1;
  public static final int ONE_TO_MANY  = 2;
  public static final int MANY_TO_ONE  = 3;
  public static final int MANY_TO_MANY = 4;

  /**
   * Both arrays are indexed by the type code: typeNames[ONE_TO_MANY] is "One to Many" and the
   * short form is "1:N".
   */
  public static final String[] typeNames = { "Unknown", "One to One", "One to Many", "Many to One", "Many to Many" };
  public static final String[] typeNamesAlternate = { "???", "1:1", "1:N", "N:1", "N:N" };

  /**
   * <p>Set whether or not this relationship is a dependent one.</p>
   * <p>In a depenent relationship, one table must have a foreign key
   * that relates to it to the other table.</p>
   **/
  void setDependent(boolean isDependant);

  /**
   * <p> Determine if the relationship has been designated a dependent
   * relationship</p>
   * <br>
   */
  boolean dependent();

  /**
   * <p> Remove all relation records associated with the passed record</p>
   * <br>
   */
  void removeRecord(Record linkRecord) throws DBMSException;

  /**
   * <p> Create a relationship between two records</p>
   * <br>
   */
  void setRelation(Record x, Record y) throws DBMSException;

  /**
   * <p> Remove a relationship between two records</p>
   * <br>
   */
  void clearRelation(Record x, Record y) throws DBMSException;

  /**
   * <p> Get the name of the relation</p>
   * <br>
   */
  String name();

  /**
   * <p>Get the database containing this relation</p>
   * <br>
   */
  Database database();

  /**
   * <p>Get the primary table of the relation</p>
   * <br>
   */
  Table leftTable();

  /**
   * <p>Get the foreign table of the relation</p>
   * <br>
   */
  Table rightTable();

  /**
   * <p>
   * Obtain the transaction id of this relationship
   * <br>
   * <br>
   */
  TransactionID relationID();

  /**
   * <p> Given a primary table record return related foreign table records</p>
   * <br>
   */
  Enumeration leftElements(Record foreignTableRecord) throws DBMSException;

  /**
   * <p> Given a foreign table record return related primary table records</p>
   * <br>
   */
  Enumeration rightElements(Record primaryTableRecord) throws DBMSException;

  /**
   * <p>
   * Determines if there are any relationships to the record
   * <br>
   * <br>
   */
  boolean related(Record record) throws DBMSException;

  /**
   * <p>
   * Determines if the two records are related
   * <br>
   * <br>
   */
  boolean related(Record left, Record right) throws DBMSException;

  /**
   * <p> Determine whether this relation is valid or not</p>
   * <br>
   */
  void valid();

  /**
   * <p>
   * Print a version of this relationship to the specified PrintStream
   * with an appropriate indent string
   * <br>
   * <br>
   */
  void printSchema(PrintStream out, String indentString);
}
