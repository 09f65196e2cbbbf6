/*
 * Relation between two tables that saves and restores itself through SerialHelperMinMem opcodes.
 * serializeOut writes a create marker, then the name, ID, ratio, both aliases, both table IDs and
 * the dependent flag. It then writes one instance pair per related record from every RelationList
 * in lhsRelations, followed by an end marker. serializeIn reads opcodes back until the end marker.
 */
package corel.pim.common.dbms.minmem;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Table;
import corel.pim.common.dbms.shell.RelationS;

import java.io.IOException;
import java.util.Enumeration;

public class RelationMinMem extends RelationS
{
	RelationMinMem() throws DBMSException
    {
	}
		
	RelationMinMem( DatabaseMinMem database) throws DBMSException
	{
		super(database);
	}
	
	RelationMinMem( DatabaseMinMem db, String name, String lhs, Table lhst, String rhs,
			Table rhst, int ratio) throws DBMSException
	{
		super(db,name, lhs, lhst, rhs, rhst, ratio);
    }

	/**
	 * Opcodes may come in any order, with one rule: both table opcodes must precede any
	 * OP_RELATION_INSTANCE, since instances are looked up through lhsTable and rhsTable.
	 * serializeOut writes them in that order.
	 */
	synchronized void serializeIn(SerialHelperMinMem shmm) throws IOException, DBMSException
	{
		byte op;
		do {
			op = shmm.readOperation();
		
			switch (op)
			{
				case SerialHelperMinMem.OP_RELATION_SET_NAME: // relation name
					setName(shmm.readString());
					break;
				case SerialHelperMinMem.OP_RELATION_SET_ID: // relation ID
					relationID = (TransactionIDMinMem) shmm.readID();
					break;
				case SerialHelperMinMem.OP_RELATION_SET_TYPE: // record ratio
					recordRatio = shmm.readInt();
					break;
				case SerialHelperMinMem.OP_RELATION_SET_LH_ALIAS: // lhs alias
					lhsAlias = shmm.readString();
					break;
				case SerialHelperMinMem.OP_RELATION_SET_LH_TABLE: // lhs table ID
					lhsTable = (TableMinMem) database().table(shmm.readID());
					break;
				case SerialHelperMinMem.OP_RELATION_SET_RH_ALIAS: // rhs alias
					rhsAlias = shmm.readString();
					break;
				case SerialHelperMinMem.OP_RELATION_SET_RH_TABLE: // rhs table ID
					rhsTable = (TableMinMem) database().table( shmm.readID());
					break;
				case SerialHelperMinMem.OP_RELATION_INSTANCE: // related record pair
					// The first ID read is the lhs record and the second the rhs record, matching
					// the order in which RelationList writes them.
					setRelation(lhsTable.record(shmm.readID()), rhsTable.record(shmm.readID()));
					break;
				case SerialHelperMinMem.OP_RELATION_SET_DEPENDENT: // dependent flag
					dependent = shmm.readBoolean();
					break;
				case SerialHelperMinMem.OP_RELATION_END: // relation end
					op = (byte) -1;
					break;
				default:
					break;
			}
		}
		while (op != -1);
	}

	synchronized void serializeOut(SerialHelperMinMem shmm) throws IOException
	{
		shmm.write(SerialHelperMinMem.OP_RELATION_CREATE);
		shmm.write(SerialHelperMinMem.OP_RELATION_SET_NAME, name());
		shmm.write(SerialHelperMinMem.OP_RELATION_SET_ID, relationID());
		shmm.write(SerialHelperMinMem.OP_RELATION_SET_TYPE, recordRatio);
		shmm.write(SerialHelperMinMem.OP_RELATION_SET_LH_ALIAS, lhsAlias);
		shmm.write(SerialHelperMinMem.OP_RELATION_SET_LH_TABLE, lhsTable.tableID());
		shmm.write(SerialHelperMinMem.OP_RELATION_SET_RH_ALIAS, rhsAlias);
		shmm.write(SerialHelperMinMem.OP_RELATION_SET_RH_TABLE, rhsTable.tableID());
		shmm.write(SerialHelperMinMem.OP_RELATION_SET_DEPENDENT, dependent);
		
		// Only the lhs-side lists are written; on load, each written pair is rebuilt through
		// setRelation.
		Enumeration elements = lhsRelations.elements();
		while (elements.hasMoreElements())
		{
			RelationList relation = (RelationList) elements.nextElement();
			relation.serializeOut(shmm);
		}
		shmm.write(SerialHelperMinMem.OP_RELATION_END);
	}
}
