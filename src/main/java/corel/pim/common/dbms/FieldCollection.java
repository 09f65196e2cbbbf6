package corel.pim.common.dbms;

import java.util.Enumeration;

/**
 * <p> Title: Core Abstract DBMS </p>
 * This is a collection to be used to contain collections of fields such as in a
 * primary key, a sort field...
 *
 * <br>
 * The methods required by a FieldCollection are generic (addElement..) rather
 * than specific (add column...) because the abstract DBMS should not have any
 * references to tables and columns.  A implementation of the FieldCollection
 * could use columns of table to implement the methods... or in the case of an
 * SQL DBMS could throw an exception.
 *<p>
 * <b>size(),enum elements(),elementAt(int), methods like keys, definedIn
 * could be provided by a collection object</b>
 */
public interface FieldCollection
{
  /**
   * The methods mirror Vector-style names, so positions are zero-based indexes into an ordered
   * list.
   */
  void addElement(Field item) throws DBMSException;

  Field elementAt(int index) throws DBMSException;

  Enumeration elements() throws DBMSException;

  /**
   * Inserting at an index shifts later elements up by one.
   */
  void insertElementAt(Field item, int index) throws DBMSException;

  boolean isEmpty() throws DBMSException;

  void removeAllElements() throws DBMSException;

  /**
   * Removing an element shifts later elements down by one.
   */
  void removeElementAt(int index) throws DBMSException;

  void setElementAt(Field item, int index) throws DBMSException;

  int size() throws DBMSException;
}
