/*
 * Saves and restores a relation between two tables through named slots of a persistence namespace.
 * Besides the owning database, identifier, ratio, name, aliases, the two tables and the dependent
 * flag, it stores the left-hand and right-hand relation maps. Each map is kept as parallel indexed
 * lists of record keys and relation lists, plus a count slot. setData writes a map by walking its
 * keys, and getData reads it back pair by pair and puts each pair into the map.
 */
package corel.pim.common.dbms.cpersist;

import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Table;
import corel.pim.common.dbms.TransactionID;
import corel.pim.common.dbms.shell.DatabaseS;
import corel.pim.common.dbms.shell.RelationS;

import java.util.Enumeration;

/**
 *	Basic implementation of a Relation interface.
 */
public final class RelationCP extends RelationS implements Persistable {

  public static final boolean debug = false;

  /**
   * Starts at -2 and changes only through setOID or the restoring constructor.
   */
  private long persistanceID = -2L;

  public static final String name_parentDatabase   = "parentDatabase";
  public static final String name_relationID       = "relationID";
  public static final String name_lhsRelationsCount = "lhsRelationsCount";
  public static final String name_lhsRelationsKey = "lhsRelationsKey";
  public static final String name_lhsRelationsList = "lhsRelationsList";
  public static final String name_rhsRelationsCount = "rhsRelationsCount";
  public static final String name_rhsRelationsKey = "rhsRelationsKey";
  public static final String name_rhsRelationsList = "rhsRelationsList";
  public static final String name_recordRatio      = "recordRatio";
  public static final String name_name            = "name";
  public static final String name_lhsAlias        = "lhsAlias";
  public static final String name_rhsAlias        = "rhsAlias";
  public static final String name_lhsTable         = "lhsTable";
  public static final String name_rhsTable         = "rhsTable";
  public static final String name_dependent        = "dependent";

  /**
   * Leaves every field at its default, so getData has to fill in the whole state.
   */
  public RelationCP() {

  }

  /**
   * Database will use this contructor to create unique relation.
   */
  protected RelationCP (DatabaseS db, String relationName, String lhsAlias, Table lhsTable,
                     String rhsAlias, Table rhsTable, int ratio) throws DBMSException  {

    super(db, relationName, lhsAlias, lhsTable, rhsAlias, rhsTable, ratio);

  }

  /**
   * Recreate existing Relation from Persistance namespace;
   */
  RelationCP(DatabaseS database, String name, String lhsAlias, Table lhsTable,
             String rhsAlias, Table rhsTable, int recordRatio, boolean dependent,
             TransactionID id, long persistanceID) throws DBMSException {

    // Unlike the protected constructor, this one takes the dependent flag, the transaction id and
    // the persistence identifier from the caller.
    super(database, name, lhsAlias, lhsTable, rhsAlias, rhsTable, recordRatio, dependent, id);
    this.persistanceID = persistanceID;

  }

  public long getOID() {
    return persistanceID;
  }

  public void setOID(long persistanceID) {
    this.persistanceID = persistanceID;
  }


  public void getData(GetData data) throws PersistException {
    try {
      // A DBMSException from any step in this block is rethrown as a PersistException that keeps
      // its message, since getData declares only PersistException.
      this.setDatabase((DatabaseCP) data.getObject(name_parentDatabase));
      relationID = (TransactionIDCP)data.getObject(name_relationID);
      recordRatio = data.getInt(name_recordRatio);
      name = data.getString(name_name);
      lhsAlias = data.getString(name_lhsAlias);
      rhsAlias = data.getString(name_rhsAlias);
      // Each index i pairs the record key at lhsRelationsKey i with the list at lhsRelationsList
      // i; a count of 0 leaves the map as it was.
      int lhsRelationsCount = data.getInt(name_lhsRelationsCount);
      for (int i=0; i<lhsRelationsCount; i++) {
        RecordCP key = (RecordCP) data.getObject(name_lhsRelationsKey, i);
        RelationListCP list = (RelationListCP) data.getObject(name_lhsRelationsList, i);
        lhsRelations.put(key,list);
      }
      // The right-hand map is restored the same way from its own three slots.
      int rhsRelationsCount = data.getInt(name_rhsRelationsCount);
      for (int i=0; i<rhsRelationsCount; i++) {
        RecordCP key = (RecordCP) data.getObject(name_rhsRelationsKey, i);
        RelationListCP list = (RelationListCP) data.getObject(name_rhsRelationsList, i);
        rhsRelations.put(key,list);
      }
      lhsTable = (TableCP)data.getObject(name_lhsTable);
      rhsTable = (TableCP)data.getObject(name_rhsTable);
      dependent =  data.getBoolean(name_dependent);
    }
    catch (DBMSException e) {
      throw new PersistException("Database error: " + e.getMessage());
    }

  }

  public void setData(SetData data) throws PersistException {
    data.setObject(name_parentDatabase, parentDatabase);
    data.setObject(name_relationID, relationID);
    data.setInt(name_recordRatio, recordRatio);
    data.setString(name_name, name);
    data.setString(name_lhsAlias, lhsAlias);
    data.setString(name_rhsAlias, rhsAlias);
    // counter numbers the pairs from 0 and, after the loop, equals the number of keys; for a map
    // with two keys it writes key and list at 0 and at 1, then a count of 2.
    int counter = 0;
    // Keys are stored in the order the enumeration yields them, and getData restores the pairs in
    // that same order.
    Enumeration e = lhsRelations.keys();
    while (e.hasMoreElements()) {
      RecordCP key = (RecordCP) e.nextElement();
      RelationListCP list = (RelationListCP) lhsRelations.get(key);
      data.setObject(name_lhsRelationsKey, key, counter);
      data.setObject(name_lhsRelationsList, list, counter);
      counter++;
    }
    data.setInt(name_lhsRelationsCount, counter);
    // Reset before the right-hand map so that its indexes also start at 0 under the rhs slot
    // names.
    counter = 0;
    e = rhsRelations.keys();
    while (e.hasMoreElements()) {
      RecordCP key = (RecordCP) e.nextElement();
      RelationListCP list = (RelationListCP) rhsRelations.get(key);
      data.setObject(name_rhsRelationsKey, key, counter);
      data.setObject(name_rhsRelationsList, list, counter);
      counter++;
    }
     data.setInt(name_rhsRelationsCount, counter);
     data.setObject(name_lhsTable, lhsTable);
     data.setObject(name_rhsTable, rhsTable);
     data.setBoolean(name_dependent, dependent);
  }

}
