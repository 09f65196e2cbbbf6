/*
 * A collection of records, which Database.globalSearch returns; each of its operations, including
 * size and enumeration, may throw DBMSException.
 */
package corel.pim.common.dbms;

import java.util.Enumeration;

public interface RecordSet {

  boolean contains(Record record) throws DBMSException;
  void add(Record record) throws DBMSException;
  void remove(Record record) throws DBMSException;
  void removeAll() throws DBMSException;
  int size() throws DBMSException;
  Enumeration elements() throws DBMSException;
}
