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
	 * Reads opcodes until 79. Both table IDs, 65 and 67, must come before any 68 pair, since the
	 * pair is looked up through those tables.
	 */
	synchronized void serializeIn(SerialHelperMinMem shmm) throws IOException, DBMSException
	{
		byte op;
		do {
			op = shmm.readOperation();
		
			switch (op)
			{
				case 61: // relation name
					setName(shmm.readString());
					break;
				case 62: // relation ID
					relationID = (TransactionIDMinMem) shmm.readID();
					break;
				case 63: // record ratio
					recordRatio = shmm.readInt();
					break;
				case 64: // lhs alias
					lhsAlias = shmm.readString();
					break;
				case 65: // lhs table ID
					lhsTable = (TableMinMem) database().table(shmm.readID());
					break;
				case 66: // rhs alias
					rhsAlias = shmm.readString();
					break;
				case 67: // rhs table ID
					rhsTable = (TableMinMem) database().table( shmm.readID());
					break;
				case 68: // related record pair
					setRelation(lhsTable.record(shmm.readID()), rhsTable.record(shmm.readID()));
					break;
				case 69: // dependent flag
					dependent = shmm.readBoolean();
					break;
				case 79: // relation end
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
		shmm.write((byte) 60);
		shmm.write((byte) 61, name());
		shmm.write((byte) 62, relationID());
		shmm.write((byte) 63, recordRatio);
		shmm.write((byte) 64, lhsAlias);
		shmm.write((byte) 65, lhsTable.tableID());
		shmm.write((byte) 66, rhsAlias);
		shmm.write((byte) 67, rhsTable.tableID());
		shmm.write((byte) 69, dependent);
		
		// The relation pairs come after the table IDs and the dependent flag, which is the order
		// serializeIn needs.
		Enumeration elements = lhsRelations.elements();
		while (elements.hasMoreElements())
		{
			RelationList relation = (RelationList) elements.nextElement();
			relation.serializeOut(shmm);
		}
		shmm.write((byte) 79);
	}
}
