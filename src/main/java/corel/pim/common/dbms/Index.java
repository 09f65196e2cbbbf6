package corel.pim.common.dbms;

import java.io.PrintStream;
import java.util.Enumeration;

/**
 * <p> Title: Core Abstract DBMS </p>
 * The Index interface is used to store a collection of Records that are
 * normally maintained as a sorted subset of those Records in a table.  If
 * the Table being indexed includes a Record (which participates in the
 * Index) then the Table and Index will both know of this Record and
 * may elect to access the Record.  The Index has to explicitly notify
 * the Table containing the Record whenever a change is imminent and when
 * the change is subsequently complete.  The table is allowed to access
 * the Record at any time from any thread on which the Table may be
 * currently accessing the Table from.
 */
public interface Index
{
  /**
   * An index belongs to a single table and holds a sorted subset of its records.
   */
  Table table();

  String name();

  TransactionID indexID();

  /**
   * <p>
   * Once turned on, the Index may rebuilt itself.  A recently turned on
   * Index may perform poorly if too many links have been established.
   * It may be necessary to turn off the index, change the links
   * to free up the links to and from the index, as these links will be
   * more persistant than transient links.
   * <br>
   * <br>
   */
  void turnOn();

  /**
   * <p>
   * Once the Index has been turned off, some operations (adding and
   * removing records to and from the index, changing a record already
   * being stored in the index, etc.) cannot be performed against the
   * index and will throw an exception.  This becomes necessary when the
   * Index has so many outstanding links that it becomes impossible to
   * perform any changes in a reasonable amount of time.
   * <br>
   * <br>
   */
  void turnOff();

  /**
   * <p>
   * Return true if the Index is turned on; otherwise false.
   * <br>
   * <br>
   */
  boolean isOn();

  /**
   * <p>
   * Return true if the Index is turned off; otherwise false.
   * <br>
   * <br>
   */
  boolean isOff();

  /**
   * <p>
   * Returns the number of Records currently in the Index.
   * <br>
   * <br>
   */
  int size();

  // Returns the index the new item was inserted at. This will
  // allow the tracking of moves to an indexable vector
  int addRecord(Record item);   // Not adding null to the BTree

  /**
   * location is the sorted position returned by addRecord or getIndex, and it changes as records
   * are added or removed.
   */
  Record getRecord(int location) throws DBMSException;  // Accesses the base by location;

  Enumeration records();

  int getIndex(Record item) throws DBMSException;
                                  // To obtain the location within the base

  void removeRecord(int location) throws DBMSException;  // Remove by location;

  /**
   * Searches the tree to find the record before removing it, unlike removal by location.
   */
  void removeRecord(Record item) throws DBMSException;   // Searches the BTree to remove;

  /**
   * <p>
   * Ths method is called whenever a Record already inside of the Index needs
   * to be accessed and possible moved as a result of changing the fields
   * used as part of this index.  In general, this method should be called
   * as a change in the database is imminent.  Failure to call post with
   * matching calls to preChange will render the result of a call to
   * recordChanged unreliable.
   * <b>preChange(Record item)</b>
   * <br>
   * <br>
   *
   * @param record The Record about to change.
   */

  void preChange(Record record)throws DBMSException;

  /**
   * <p>
   * This method is called whenever a transient change has been reversed or the
   * change has been officially committed.  It must be called to match a call
   * to preChange on a given Record.
   * <br>
   * <br>
   */
  void postChange();

  /**
   * <p>
   * In cases where the Index has become too large to manage or when a reset
   * is required, this method may be used to remove all Records in one fell
   * swoop.
   * <br>
   * <br>
   */
  void removeAllRecords();

  /**
   * <p>
   * The method must be called when a Record listed in this Index changes
   * fields in the table.  It may have changed fields that have affected
   * the sorted order of the Index.  When these conditions exist, the method
   * will remove/re-add the Record to the Index.  Some applications bypass
   * the preChange method call and simply call this method.  This method
   * is equivalent to preChange/postChange.
   * <br>
   * <br>
   */
  void recordChanged(int recordNumber);      // Used by Table

  /**
   * dump prints the internal contents for debugging.
   */
  void dump();

  void printSchema(PrintStream out);

  void printSchema(PrintStream out, String indentString);
}
