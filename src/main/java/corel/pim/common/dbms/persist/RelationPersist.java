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




    /**
     * Both table tags must appear before any link tag, because a link looks up records in both
     * tables.
     */
    synchronized void serializeIn( SerializationHelperP helper) throws java.io.IOException, DBMSException
    {
        byte ord = 0;
        do {
            ord = helper.readOperation();
            switch (ord)
            {
                case '=': // 61
                    name = helper.readString();
                    break;
                case '>': // 62
                    relationID = (TransactionIDPersist) helper.readID();
                    break;
                case '?': // 63
                    recordRatio = helper.readInt();
                    break;
                case '@': // 64
                    lhsAlias = helper.readString();
                    break;
                case 'A': // 65
                    lhsTable = (TablePersist)database().table(helper.readID());
		      break;
                case 'B': // 66
                    rhsAlias = helper.readString();
                    break;
                case 'C': // 67
                    rhsTable = (TablePersist)database().table(helper.readID());
		    break;
                case 'D': // 68
		    {
	                // The left record ID is read before the right one; this order follows from
	                // Java's left-to-right evaluation of arguments.
	                setRelation(this.lhsTable.record(helper.readID()), this.rhsTable.record(helper.readID()));
	            }
                    break;
                case 'E': // 69

                        boolean changed = helper.readBoolean();
                        dependent = changed;
                    break;
                case 'O': // 79
                    ord = -1;
                    break;
            }
        } while (ord != -1);
    }

    /**
     * The table tags are written before the link tags, as serializeIn requires. Only the left-side
     * lists are saved.
     */
    synchronized void serializeOut( SerializationHelperP helper) throws java.io.IOException
	{
        helper.write( (byte)'<' ); // 60
        helper.write( (byte)'=', name() );
        helper.write( (byte)'>', relationID() );
        helper.write( (byte)'?', recordRatio );
        helper.write( (byte)'@', lhsAlias );
        helper.write( (byte)'A', lhsTable.tableID() );
        helper.write( (byte)'B', rhsAlias );
        helper.write( (byte)'C', rhsTable.tableID() );        
        helper.write( (byte)'E', dependent );

        Enumeration e = lhsRelations.elements();
        while (e.hasMoreElements())
        {
            RelationListPersist list = (RelationListPersist)e.nextElement();            
            list.serializeOut(helper);
        }

        helper.write( (byte)'O' ); // 79
    }
}
