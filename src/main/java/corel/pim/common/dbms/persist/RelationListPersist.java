/*
 * Holds one record's related records and writes each link as a relation-instance code that carries
 * both record IDs. RelationPersist calls serializeOut for every list on its left-hand side.
 */
package corel.pim.common.dbms.persist;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.shell.RelationListS;

import java.util.Enumeration;

class RelationListPersist extends RelationListS
{


        RelationListPersist(){}

        RelationListPersist(Record record) throws DBMSException
        {
            super(record);
        }



	synchronized void serializeOut( SerializationHelperP helper ) throws java.io.IOException
	{
		try
		{
			Enumeration e = m_relatedList.elements();
			while (e.hasMoreElements()) 
			{
				// The owning record's ID comes first; RelationPersist.serializeIn looks it up in
				// the left-hand table and looks the second ID up in the right-hand table.
				helper.write( SerializationHelperP.OP_RELATION_INSTANCE, m_record.recordID(), ((Record)e.nextElement()).recordID() );
				
			}
		}
		catch (DBMSException e)
		{
			throw new java.io.IOException("Database error: " + e.getMessage());
		}
	}
}
