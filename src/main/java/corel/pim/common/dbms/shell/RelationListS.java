/*
 * Keeps, for one source record, the set of records it is related to, backed by a RecordSetDictS
 * keyed by record ID. Subclasses add relations, and removeAllRelations also removes the mirrored
 * entries in an inverse map from each related record to its own list, optionally deleting records
 * left unrelated. printSchema lists the source ID followed by the related IDs.
 */
package corel.pim.common.dbms.shell;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.RecordSet;
import corel.pim.common.dbms.Relation;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;

public abstract class RelationListS
{
	public static final boolean debug = false; 

	protected Record m_record;
	public RecordSet m_relatedList;
	
	public void valid()
	{
	}
	/**
	 * Leaves the source record null, so removeAllRelations with a non-null inverse map throws for
	 * a non-empty list made this way.
	 */
	protected RelationListS() 
	{
		m_relatedList = new RecordSetDictS();
	}

	protected RelationListS(Record rec)
		throws DBMSException
	{
		m_relatedList = new RecordSetDictS();
		if (rec == null)
			throw new DBMSException("Record may not be NULL");
		m_record = rec;
	}
	
	Record		source() { return m_record; }

	protected final void addRelation(Record rec)
		throws DBMSException
	{
		if (rec == null)
			throw new DBMSException("Record may not be NULL");
		m_relatedList.add(rec);
	}

	final void	removeRelation(Record rec)
		throws DBMSException
	{
		if (rec == null)
			throw new DBMSException("Record may not be NULL");
		m_relatedList.remove(rec);
	}

	protected final Enumeration elements() throws DBMSException
	{
		return m_relatedList.elements();
	}
		
	final boolean contains(Record rec)
		throws DBMSException
	{
		if (rec == null)
			throw new DBMSException("Record may not be NULL");
		return m_relatedList.contains(rec);
	}

	final void removeAllRelations(Hashtable inverseMap)
		throws DBMSException
	{
		removeAllRelations(inverseMap,null);
	}

	/**
	  * Remove all the relations for the record, destroy the related records
	  * if dependency is true.
	  *
	  * @param inverseMap Map of weak backreferencs
	  * @param thisR Relation to which this relationlist belongs
	*/
	final void	removeAllRelations(Hashtable inverseMap, Relation thisR)
			throws DBMSException
	{

		boolean dependency = false;
		if (thisR != null && thisR.dependent())
			dependency = true;
		if (inverseMap != null)
		{
			for (Enumeration oldRelations = m_relatedList.elements(); oldRelations.hasMoreElements();)
			{
				Record oldRelation = (Record) oldRelations.nextElement();
				// Each related record must have an entry in inverseMap, and that other list is
				// expected to hold this list's source as a backreference.
				RelationListS otherRL = (RelationListS)inverseMap.get(oldRelation);
				if (m_record == null)
					throw new DBMSException("Record may not be NULL");
				otherRL.m_relatedList.remove(m_record);
				// When removing the backreference leaves the other list empty, its record is
				// dropped from the inverse map and, for a dependent relation, passed to
				// deleteRecordIfUnrelated.
				if (otherRL.m_relatedList.size() <= 0)
				{
					if (dependency)
						((RelationS)thisR).deleteRecordIfUnrelated(otherRL.m_record);
					inverseMap.remove(otherRL.m_record);
				}
			}
		}
		// Cleared only after the loop, because the loop enumerates this same set.
		m_relatedList.removeAll();
	}

	final int	relationCount()
		throws DBMSException
	{
		return m_relatedList.size();
	}

	synchronized void printSchema(String prefix)
	{
		printSchema(System.out,prefix);
	}

	synchronized void printSchema(PrintStream whereTo, String prefix)
	{
		try
		{
			// Prints, for example, "12 - 4, 7", or "12 - none" when nothing is related.
			whereTo.print(prefix + m_record.recordID() + " - ");
			if (m_relatedList.size() != 0)
			{
				boolean	firstTime = true;
				for (Enumeration forwardRelations = m_relatedList.elements();
					 forwardRelations.hasMoreElements();)
				{
					if (!firstTime)
						whereTo.print(", ");
					whereTo.print(((Record)forwardRelations.nextElement()).recordID());
					firstTime = false;
				}
			}
			else
				whereTo.print("none");
			whereTo.println();
		}
		catch(DBMSException e)
		{
			e.printStackTrace(whereTo);
			whereTo.println("Exception caught");
		}
	}
};
