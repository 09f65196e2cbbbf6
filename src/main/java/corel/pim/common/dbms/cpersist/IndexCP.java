/*
 * Saves and restores an index through named slots of a persistence namespace. setData writes the
 * name, table, identifier, the ascending, case-sensitive and on flags, and the position of each
 * sorted column under one indexed key, followed by their count. getData reads these back, looks
 * each position up in the restored table to rebuild the sort order, and then turns the index on or
 * off.
 */
package corel.pim.common.dbms.cpersist;

import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;
import corel.pim.common.dbms.Column;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Table;
import corel.pim.common.dbms.TransactionID;
import corel.pim.common.dbms.shell.ColumnSortOrder;
import corel.pim.common.dbms.shell.IndexS;
import corel.pim.common.dbms.shell.SortOrder;
import corel.pim.common.dbms.shell.TableS;

import java.util.Vector;

/**
 * Persistable index of the cpersist schema.
 */
public class IndexCP extends IndexS implements Persistable {
 /**
  * Starts at -2 and changes only through setOID.
  */
 private long persistanceID =  -2L;

  public static final String name_indexAscending      = "indexAscending";
  public static final String name_indexCaseSensitive	= "indexCaseSensitive";
  public static final String name_indexName           = "indexName";
  public static final String name_indexTable          = "indexTable";
  public static final String name_indexID             = "indexID";
  public static final String name_indexOnOff           = "indexOnOff";
  public static final String name_indexColPos           = "indexColPos";
  public static final String name_indexCountColPos      = "indexCountColPos";

  public IndexCP(String indexName, Table tableToIndex, SortOrder sortOver,
								 boolean addUniqueTwice) throws DBMSException {
		super(indexName, tableToIndex, sortOver, addUniqueTwice);
  }

  public IndexCP(Table table) {
    super(table);
  }
  
  /**
   * Passes a null table to IndexCP(Table); getData later supplies the table and the rest of the
   * state.
   */
  public IndexCP () {
    this(null);
  }

  public long getOID() {
    return persistanceID;
  }

  public void setOID(long persistanceID) {
    this.persistanceID = persistanceID;
  }

  public void getData(GetData data) throws PersistException {

    boolean ascending     = data.getBoolean(name_indexAscending);
    boolean caseSensitive = data.getBoolean(name_indexCaseSensitive);
    setName(data.getString(name_indexName));
    // The table must be set before the loop below, because each stored column position is resolved
    // through table().
    setTable((Table)data.getObject(name_indexTable));
		setIndexID((TransactionID)data.getObject(name_indexID));
		
		// rebuild the sort order from the stored column positions
    int maxColSort = data.getInt(name_indexCountColPos);
    Vector indexVector = new Vector (maxColSort);
    // Every rebuilt column gets the same ascending and case-sensitive flags read above, so one
    // pair of flags covers the whole index.
    for (int i = 0; i < maxColSort; i++) {
      int colPos = data.getInt(name_indexColPos, i);
			Column columnAtPos = null;
			ColumnSortOrder cso = null;
			// A DBMSException while resolving a column is printed and rethrown as
			// PersistException, the only exception getData declares.
			try {
				cso = new ColumnSortOrder(table().column(colPos),ascending,caseSensitive);
			}
			catch (DBMSException ex) {
			  ex.printStackTrace();
			  throw new PersistException("Can not serialize in Indexes");
			}
			indexVector.addElement(cso);
		}
		
		try {
		  setSortOrder(new SortOrder(indexVector, (TableS)this.table()));
		}
		catch (DBMSException ex) {
		  ex.printStackTrace();
		  throw new PersistException("Can not serialize in Indexes");
		}
		
    boolean on = data.getBoolean(name_indexOnOff);
    if (on) {
      this.turnOn();
    } else {
      this.turnOff();
    }

  }



  public void setData(SetData data) throws PersistException {

    data.setString(name_indexName, this.name());
    data.setObject(name_indexTable, this.table());
    data.setObject(name_indexID , this.indexID());
    data.setBoolean(name_indexAscending, this.ascending());
    data.setBoolean(name_indexCaseSensitive, this.caseSensitive());
    data.setBoolean(name_indexOnOff, this.isOn());
    // i is declared outside the loop so that its final value, equal to columnUsed().size(),
    // becomes the stored count; for columns at positions 3 and 0 it writes indexColPos 0 = 3,
    // indexColPos 1 = 0 and a count of 2, which getData reads back in that order.
    int i=0;
    for (i = 0; i < this.columnUsed().size(); i++) {
      data.setInt(name_indexColPos, ((ColumnSortOrder)this.columnUsed().elementAt(i)).m_column.position(), i);
    }
    data.setInt(name_indexCountColPos, i);
  }

}
