package epic.coll;

import java.util.Enumeration;

/**
* The ConstCollection interface describes those methods that provide ways to 
* read EPIC collection objects.
* @see Collection
* @see Cursor
* @see Query
*/

public interface ConstCollection {
	/**
	* Method behavior.
	* @return int  An int is returned so that AND-ing and OR-ing is possible.
	*/
	public int behavior();
	
	/**
	* Method behaviorIncludes.
	* @return boolean  Returns true if the behavior_term is an 
	* acceptable form of the behavior of the Collection object.  This 
	* check is done "logically", i.e., a combined boolean expression of behavior
	* flags (e.g., MAINTAIN_INSERTION_ORDER | IMPLICT_KEY) will cause this
	* method to return "true" even though no object possess this exact 
	* combined flag value.
	* <br><br>
	* This method is provided so that a general object (e.g., an Object instance)
	* may be tested to see if it provides a particular type of support
	* (e.g., Exists(<Collection instance>, UNIQUE_KEY);).
	*/
	public boolean behaviorIncludes(int behavior_term);
	
	/**
	* Method elementMethods
	* @return CollectionElementMethods  The method returns a handle to the
	* CollectionElementMethods instance bound to this Collection if there is one,
	* and does not attempt to synthesize one otherwise.
	*/
	public CollectionElementMethods elementMethods();

	/**
	* Method contains
	*/
	public boolean contains(java.lang.Object o);
	
	/**
	* Method contains
	*/
	public boolean contains(java.lang.Object o, java.lang.Object key);
	
	/**
	* Method empty
	*/
	public boolean empty();
	
	/**
	* Method count
	*/
	public int count();
	
	/**
	* Method any
	*/
	public java.lang.Object any();
	
	/**
	* Method any
	*/
	public java.lang.Object any(java.lang.Object key);
	
	/**
	* Method any
	*/
	public java.lang.Object any(QueryInterface query);
	
	/**
	* Method find
	*/
	public void find(QueryInterface query, Collection qualifying_objects);
	
	/**
	* Method cursor
	*/
	public epic.coll.Cursor cursor();
	
	/**
	* Method cursor
	*/
	public epic.coll.Cursor cursor(QueryInterface query);
	
	/**
	* Method elements
	*/
	public Enumeration elements();
	
	/**
	* Method elements
	*/
	public Enumeration elements(QueryInterface query);
	
	/**
	* Method objectsToArray
	*/
	public Object[] objectsToArray();
	
	/**
	* Method objectsToStringArray
	*/
	public String[] objectsToStringArray();
	
	/**
	* Method keysToArray
	*/
	public Object[] keysToArray();
	
	/**
	* Method keysToStringArray
	*/
	public String[] keysToStringArray();
	
	/**
	* Method sort
	*/
	public void sort(CollectionElementMethods func, Collection result);
	
	/**
	* Method activeCursors
	*/
	public int activeCursors();
	
	/**
	* Method checkConsistency
	*/
	public List checkConsistency();
}
