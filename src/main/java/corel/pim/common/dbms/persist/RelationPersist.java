/*
 * Links records of a left-hand table and a right-hand table under a name, a ratio and a dependent
 * flag, and saves or loads that link as tagged operation codes. serializeOut writes the properties
 * and table IDs, then every record pair from the left-hand relation lists, then the end code.
 * serializeIn sets each property as its tag arrives. It resolves table IDs through the owning
 * database, which must already have loaded those tables. Each pair is restored with setRelation on
 * records looked up by ID.
 */
package corel.pim.common.dbms.persist;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Table;
import corel.pim.common.dbms.shell.DatabaseS;
import corel.pim.common.dbms.shell.RelationS;

import java.util.Enumeration;

public class RelationPersist extends RelationS
{

	/*
	* Constructs an empty RelationS. Used while serializing in
	*/
        RelationPersist() throws DBMSException    
        {
        }

	/*
	* Constructs an empty RelationS. Used while serializing in
	*/
	RelationPersist(DatabaseS database) throws DBMSException
	{
		super(database);    
	}



    /**
     * Constructs a relation between two tables.
     */
    
    RelationPersist(DatabaseS database, String name, String lhsAlias, Table lhsTable,
                           String rhsAlias, Table rhsTable, int recordRatio) throws DBMSException
    {
        super(database, name, lhsAlias, lhsTable, rhsAlias, rhsTable, recordRatio);
    }




    synchronized void serializeIn( SerializationHelperP helper) throws java.io.IOException, DBMSException
    {
        byte ord = 0;
        do {
            ord = helper.readOperation();
            switch (ord)
            {
                case SerializationHelperP.OP_RELATION_SET_NAME: // 61
                    name = helper.readString();
                    break;
                case SerializationHelperP.OP_RELATION_SET_ID: // 62
                    // The cast requires readID to yield a TransactionIDPersist.
                    relationID = (TransactionIDPersist) helper.readID();
                    break;
                case SerializationHelperP.OP_RELATION_SET_TYPE: // 63
                    recordRatio = helper.readInt();
                    break;
                case SerializationHelperP.OP_RELATION_SET_LH_ALIAS: // 64
                    lhsAlias = helper.readString();
                    break;
                case SerializationHelperP.OP_RELATION_SET_LH_TABLE: // 65
                    // Resolved through the database, so the table with this ID must already be
                    // loaded; an unknown ID throws DBMSException.
                    lhsTable = (TablePersist)database().table(helper.readID());
		      break;
                case SerializationHelperP.OP_RELATION_SET_RH_ALIAS: // 66
                    rhsAlias = helper.readString();
                    break;
                case SerializationHelperP.OP_RELATION_SET_RH_TABLE: // 67
                    rhsTable = (TablePersist)database().table(helper.readID());
		    break;
                case SerializationHelperP.OP_RELATION_INSTANCE: // 68
		    {
	                // Both table tags must come before any instance tag, and serializeOut keeps
	                // that order. The arguments are evaluated left to right, so the first ID read
	                // is the left-hand record and the second is the right-hand one.
	                setRelation(this.lhsTable.record(helper.readID()), this.rhsTable.record(helper.readID()));
	            }
                    break;
                case SerializationHelperP.OP_RELATION_SET_DEPENDENT: // 69

                        boolean changed = helper.readBoolean();
                        dependent = changed;
                    break;
                case SerializationHelperP.OP_RELATION_END: // 79
                    ord = -1;
                    break;
            }
        } while (ord != -1);
    }

    synchronized void serializeOut( SerializationHelperP helper) throws java.io.IOException
	{
        helper.write( SerializationHelperP.OP_RELATION_CREATE ); // 60
        helper.write( SerializationHelperP.OP_RELATION_SET_NAME, name() );
        helper.write( SerializationHelperP.OP_RELATION_SET_ID, relationID() );
        // recordRatio is written under the type tag, and serializeIn reads it back from that tag.
        helper.write( SerializationHelperP.OP_RELATION_SET_TYPE, recordRatio );
        helper.write( SerializationHelperP.OP_RELATION_SET_LH_ALIAS, lhsAlias );
        helper.write( SerializationHelperP.OP_RELATION_SET_LH_TABLE, lhsTable.tableID() );
        helper.write( SerializationHelperP.OP_RELATION_SET_RH_ALIAS, rhsAlias );
        helper.write( SerializationHelperP.OP_RELATION_SET_RH_TABLE, rhsTable.tableID() );        
        helper.write( SerializationHelperP.OP_RELATION_SET_DEPENDENT, dependent );

        // Only the left-hand lists are written; each instance names both records, and serializeIn
        // restores it with one setRelation call.
        Enumeration e = lhsRelations.elements();
        while (e.hasMoreElements())
        {
            RelationListPersist list = (RelationListPersist)e.nextElement();            
            list.serializeOut(helper);
        }

        helper.write( SerializationHelperP.OP_RELATION_END ); // 79
    }
}
