/*
 * Saves and restores a list of related records: the owning record under one slot, then each
 * related record under an indexed slot, followed by their count. getData appends the records it
 * reads to the existing related list and rejects any null element.
 */
package corel.pim.common.dbms.cpersist;

import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.shell.RelationListS;

import java.util.Enumeration;

/**
 *	This class holds list of connected records. They're connected
 * and therefore hold in the same relation-memeber list.
 * example: if contains: a, b and c.
 * relations will contain:	a - b
 *													a - c
 *													b - a
 *													b - c
 *													c - a
 *													c - b
 */
public final class RelationListCP extends RelationListS implements Persistable {

  public static final boolean debug = false;

  private long persistanceID = -2L;

  public static final String name_record = "Record";
  public static final String name_tableCount = "TableCount";
  public static final String name_tableElement = "TableElement";

  RelationListCP (Record record) throws DBMSException {
    super(record);
  }

  public RelationListCP () {
  }

  public long getOID() {
    return persistanceID;
  }

  public void setOID(long persistanceID) {
    this.persistanceID = persistanceID;

  }

  public void getData(GetData data) throws PersistException {
    try{
      m_record = (RecordCP)data.getObject(name_record);
      int count = data.getInt(name_tableCount);
			for (int i=0; i<count; i++) {
        RecordCP r = (RecordCP)data.getObject(name_tableElement,i);
		// A null element stops the load: the DBMSException is caught below and turned into a
		// PersistException, and the records read before it stay in the list.
		if (r == null) {
		  throw new DBMSException("Record may not be NULL");
		}
        m_relatedList.add(r);
      }
    }
    catch (DBMSException e) {
      throw new PersistException("Database error: " + e.getMessage());
    }
  }

  public void setData(SetData data) throws PersistException {
    try {
			data.setObject(name_record,m_record);
      // count indexes each related record from 0 and ends as the stored total; a list of three
      // records writes elements 0, 1 and 2 and then a count of 3.
      int count = 0;
      Enumeration e = m_relatedList.elements();
      while (e.hasMoreElements()) {
        RecordCP related = (RecordCP) e.nextElement();
        data.setObject(name_tableElement, related, count);
        count++;
      }
      data.setInt(name_tableCount,count);
    }
    catch (DBMSException e) {
      throw new PersistException("Database error: " + e.getMessage());
    }

  }

}
