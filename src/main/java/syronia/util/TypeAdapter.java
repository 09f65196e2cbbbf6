/*
 * A registry of converters between objects and their string form, keyed by type name. Each adapter
 * registers itself when constructed, in a static table under its name and any primitive alias, and
 * in a name-sorted vector. get looks an adapter up; for example, get("int") returns the Integer
 * adapter. The base class formats with toString and refuses parsing.
 */
package syronia.util;

import java.util.Hashtable;

public abstract
class TypeAdapter implements StringSortable {
        private static Hashtable typeAdapterTable = new Hashtable (16);
	private static StringSortedVector sorted = new StringSortedVector ();

	static {
		new TypeBooleanAdapter ();
		new TypeIntegerAdapter ();
		new TypeStringAdapter ();
		}
		
        protected
            TypeAdapter (String ptypeName)
                {
                        typeName = ptypeName;
		        // A later adapter with the same name replaces the table entry, while the sorted
		        // vector keeps the first one.
		        typeAdapterTable.put (ptypeName, this);
			if (sorted.find (ptypeName) == null)
				sorted.insertSorted (this);
                }
        protected
            TypeAdapter (String ptypeName, String pprimitiveTypeAlias)
                {
                        typeName = ptypeName;
		        typeAdapterTable.put (ptypeName, this);
                        typeAdapterTable.put (pprimitiveTypeAlias, this);
			if (sorted.find (ptypeName) == null)
				sorted.insertSorted (this);
                }

        public static TypeAdapter
    get (String ptypeName)
        {
            return  ((TypeAdapter) typeAdapterTable.get (ptypeName));
        }

	public String
    getStringValue (Object pobj)
		throws IllegalArgumentException
	    {
		return  (pobj.toString ());
	    }	
        
        public Object
    getObjectValue (String pstr)
        throws IllegalArgumentException
        {
		throw new IllegalArgumentException (
                        "Cannot convert String to " + typeName);
        }

        public String []
    getLegalValues ()
        {
            return  (null);
        }
	
        public String
    getEditMask ()
        {
            return  (null);
        }
	
        public String
    getSortKey ()
        {
            return  (typeName);
        }
        
	private String          typeName;
    }
