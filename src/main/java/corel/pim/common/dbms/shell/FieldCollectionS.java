package corel.pim.common.dbms.shell;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Field;
import corel.pim.common.dbms.FieldCollection;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Collection of fields in one record.
 * This class has no knowledge of the structure of the tables,
 * so may be overwritten and extended by the Database drivers.
 * 
 * @see corel.pim.common.dbms.FieldCollection
 */
 
 
public class FieldCollectionS implements FieldCollection
{
	Vector m_fields;
	
	/**
	 * Constructor for a new field collection
	 * @param initialCapacity the initial capacity of the vector
	 * @param capacityIncrement the number of elements to add when
	 * 	growing
	 */
	protected FieldCollectionS (int initialCapacity, int capacityIncrement)
	{
		m_fields = new Vector (initialCapacity, capacityIncrement);
	}
	
	/**
	 * Constructor for a new field collection
	 * @param initialCapacity the initial capacity of the vector
	 */
	protected FieldCollectionS (int initialCapacity)
	{
		// Grows by one element at a time, so many appends reallocate often.
		m_fields = new Vector (initialCapacity, 1);
	}
	
	/**
	 * Constructor for a new field collection
	 */
	protected FieldCollectionS()
	{
		m_fields = new Vector (0, 1);
	}
	
	/**
	 * Set the vector to use as the Fields
	 */
	public void setFields (Vector fields)
	{
		// The vector is shared, not copied; outside changes to it show up in this collection.
		m_fields = fields;
	}
	
	/**
	 * Get the vector that holds the FieldCollection
	 */
	public Vector fields ()
	{
		// Returns the live vector, so callers can bypass the index checks.
		return m_fields;
	}
	
	/**
	 * Check if the index is within bounds.
	 * If an exception is needed, it will throw a exception
	 * with an appropriate message.
	 *
	 * @param index the index to check
	 */
	private void checkIndex (int index) throws DBMSException
	{
		// An empty collection rejects every index, including 0.
		if (size() == 0)
			throw new DBMSException ("No fields are defined");
		if (index < 0 || index >= size())
			throw new DBMSException ("Can not get Field #" + index + " should be in [0," + size() + "]");
	}
	
	/**
	 * Adds the specified component to the end of this vector, increasing its size by one.
	 * The capacity of this vector is increased if its size becomes greater than its capacity.
	 * @param field Field to be added to this vector. 
	 */
	public void addElement (Field field)
	{
		m_fields.addElement (field);
	}
	
	/**
	 * Returns the component at the specified index.
	 * This method is identical in functionality to the get method (which is part of the List interface).
	 * @param index an index into this vector.
	 */
	public Field elementAt (int index) throws DBMSException
	{
		checkIndex (index);
		// Throws ClassCastException if a Field that is not a FieldS was added.
		return (FieldS) m_fields.elementAt (index);
	}
	
	/**
	 * Returns an enumeration of the components of this vector.
	 * @return an Enumeration of the components of this vector 
	 */
	public Enumeration elements()
	{
		return m_fields.elements();
	}
	
	/**
	 * Inserts the specified field as an element in this vector at the specified index.
	 * Each component in this vector with an index greater or equal to the specified index
	 * is shifted upward to have an index one greater than the value it had previously.
	 * @param field the component to insert
	 * @param index the position where to insert the new component.
	 */
	public void insertElementAt ( Field field, int index) throws DBMSException
	{
		// Because index must be below size, this cannot append at the end and fails on an empty
		// collection; use addElement instead.
		checkIndex (index);
		m_fields.insertElementAt (field, index);
	}
	
	/**
	 * Tests if this vector has no components.
	 * @return if this vector has no components
	 */
	public boolean isEmpty()
	{
		if (size() != 0)
			return false;
		return true;
	}
	
	/**
	 * Removes all components from this vector and sets its size to zero.
	 * This method is identical in functionality to the clear method (which is part of the List interface). 
	 */
	public void removeAllElements()
	{
		m_fields.removeAllElements();
	}

	/**
	 * Deletes the component at the specified index. 
	 * Each component in this vector with an index greater or equal to the specified index
	 * is shifted downward to have an index one smaller than the value it had previously.
	 * The size of this vector is decreased by 1. The index must be a value greater than or equal
	 * to 0 and less than the current size of the vector. Throws a DBMSException
	 * if the index is out of range (index < 0 || index >= size()).
	 * @param index the index of the object to remove
	 */
	public void removeElementAt ( int index) throws DBMSException
	{
		checkIndex (index);
		m_fields.removeElementAt (index);
	}
	
	/**
	 * Sets the component at the specified index of this vector to be the specified object.
	 * The previous component at that position is discarded.
	 * The index must be a value greater than or equal to 0 and less than the current size of the vector.
	 * @param field what the component is to be set to
  	 * @param index the specified index
	 */
	public void setElementAt (Field field, int index) throws DBMSException
	{
		checkIndex (index);
		m_fields.setElementAt (field, index);
	}
	
	/**
	 * Returns the number of fields in this collection.
	 * @return the number of fields in this collection
	 * @see #isEmpty
	 */
	public int size()
	{
		return m_fields.size();
	}
}
