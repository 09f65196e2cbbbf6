/*
 * Per-record list of related records, serialized as one OP_RELATION_INSTANCE entry per related
 * record carrying the owning record's ID and then the related record's ID;
 * RelationMinMem.serializeIn reads each entry back as an lhs/rhs pair.
 */
package corel.pim.common.dbms.minmem;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.shell.RelationListS;

import java.io.IOException;
import java.util.Enumeration;

class RelationList extends RelationListS
{
	RelationList() throws DBMSException
	{}

	RelationList(Record record) throws DBMSException
	{
		super(record);
	}

	synchronized void serializeOut(SerialHelperMinMem shmm) throws IOException
	{
		try
		{
			Enumeration elements = m_relatedList.elements();
			while (elements.hasMoreElements())
			{
				Record related = (Record) elements.nextElement();
				shmm.write(SerialHelperMinMem.OP_RELATION_INSTANCE, m_record.recordID(), related.recordID());
			}
		}
		catch (DBMSException dbe)
		{
			throw new IOException("Database error: " + dbe.getMessage());
		}
	}

}
