/*
 * Stores an index's name, ID, on/off state and sort order as tagged operation codes. serializeOut
 * writes the direction and case flags, then the name, ID and on state, then one column position
 * per sorted column. serializeIn gathers those positions into ColumnSortOrder entries as they
 * arrive. It builds the SortOrder only at the end code, using the parent table to turn positions
 * into columns.
 */
package corel.pim.common.dbms.persist;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Table;
import corel.pim.common.dbms.shell.ColumnSortOrder;
import corel.pim.common.dbms.shell.IndexS;
import corel.pim.common.dbms.shell.SortOrder;
import corel.pim.common.dbms.shell.TableS;

import java.util.Vector;

public class IndexPersist extends IndexS
{
    public IndexPersist(String name, Table parentTable,
                    SortOrder sortOrder, boolean indexOn) throws DBMSException
	{
        super(name, parentTable, sortOrder, indexOn);
    }

	public IndexPersist(Table parentTable)
	{
		super(parentTable);
	}



    synchronized void serializeIn( SerializationHelperP helper ) throws java.io.IOException
    {
        // Local flags applied to every column position read after them; serializeOut writes them
        // before any position, so each column gets the stored values.
        boolean ascending = false;
        boolean caseSensitive = false;
        Vector columns = new Vector(1);
        byte ord = 0;
        do {
            ord = helper.readOperation();
            switch (ord)
            {
                case SerializationHelperP.OP_INDEX_ASCENDING: // 81
                    ascending = helper.readBoolean();
	                break;
                case SerializationHelperP.OP_INDEX_CASESENSITIVE: // 82
                    caseSensitive = helper.readBoolean();
	                break;
                case SerializationHelperP.OP_INDEX_SET_NAME: // 83
                    setName( helper.readString() );
                     break;
                case SerializationHelperP.OP_INDEX_SET_ID: //84
                   setIndexID( helper.readID() );
                    break;
                case SerializationHelperP.OP_INDEX_ONOFF: // 85
                   boolean isOn = helper.readBoolean();
       			   // Written to the inherited field directly.
       			   m_indexOn = isOn;
			       break;
				case SerializationHelperP.OP_INDEX_COLUMN_POS: //86
					int column = helper.readInt();


                    // A position the table cannot resolve turns the DBMSException into an
                    // IOException, which ends the load.
                    ColumnSortOrder cso = null;
                    try
                    {
					    cso = new ColumnSortOrder(table().column(column), ascending, caseSensitive);
                    }
                    catch (DBMSException e)
                    {
                        e.printStackTrace();
                        throw new java.io.IOException("Can not serialize in Indexes"); 
                    }
					columns.addElement( cso );
					break;
                case SerializationHelperP.OP_INDEX_END: // 99
                    try
                    {
	                    // The sort order is built only once all positions are collected, and ord
	                    // becomes -1 only if this succeeds.
	                    setSortOrder(new SortOrder(columns, (TableS) table()));
	                    ord = -1;
                    }
                    catch (DBMSException e)
                    {
                        e.printStackTrace();
                        throw new java.io.IOException("Can not serialize in Indexes");
                    }

                    break;
            }

        } while (ord != -1);

    }


    synchronized void serializeOut( SerializationHelperP helper) throws java.io.IOException
    {
        helper.write( SerializationHelperP.OP_INDEX_CREATE ); // 80
        helper.write( SerializationHelperP.OP_INDEX_ASCENDING, ascending() );
        helper.write( SerializationHelperP.OP_INDEX_CASESENSITIVE, caseSensitive() );
        helper.write( SerializationHelperP.OP_INDEX_SET_NAME, name() );
        helper.write( SerializationHelperP.OP_INDEX_SET_ID, indexID() );
        helper.write( SerializationHelperP.OP_INDEX_ONOFF, isOn());

		// Columns are written as their table positions, in sort order, so reading them back
		// rebuilds the same order.
		for (int i = 0; i < columnUsed().size(); i++)
		{
			helper.write( SerializationHelperP.OP_INDEX_COLUMN_POS, ((ColumnSortOrder) columnUsed().elementAt(i)).m_column.position() );
		}

        helper.write( SerializationHelperP.OP_INDEX_END );
    }

}
