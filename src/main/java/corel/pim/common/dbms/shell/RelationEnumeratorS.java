package corel.pim.common.dbms.shell;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.RelationEnumerator;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

/**
 * Enumerates related records. A null source makes it an empty enumeration.
 */
class RelationEnumeratorS
implements RelationEnumerator
{
	Enumeration    relations;

	RelationEnumeratorS(RelationListS r) throws DBMSException
	{
		if (r == null)
		{
			relations = null;
			return;
		}
		relations = r.m_relatedList.elements();
	}

	RelationEnumeratorS(Hashtable map)
	{
		if (map == null)
		{
			relations = null;
			return;
		}
		relations = map.elements();

	}


	/**
	  * This method tests to see if there are any more elements of the enumeration waiting to be returned.
	  *
	  * @return true if more elements remain - false otherwise.
	*/
	public boolean hasMoreElements()
	{
		// A null source reports no elements.
		if (relations != null && relations.hasMoreElements())
			return true;
		return false;
	}

	/**
	  * This method gets the next element in the Enumeration list. If there are no more elements, an exception is thrown.
	  *
	  * @return Object type with the next element from the enumeration list.
	  * @exception NoSuchElementException if there are no more elements.
	*/
	public Object nextElement()
	{
		if ( relations == null)
			throw new NoSuchElementException("HashtableEnumerator");
		return relations.nextElement();
	}

};
