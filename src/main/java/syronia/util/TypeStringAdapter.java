/*
 * A String adapter registered only under java.lang.String, with no primitive alias. Parsing
 * returns the string itself and null formats as an empty string, but an empty string parses back
 * as empty, not null.
 */
package syronia.util;

public
class TypeStringAdapter extends TypeAdapter {
        public
    TypeStringAdapter ()
        {
            super ("java.lang.String");
        }
        
        public
    TypeStringAdapter (String ptypeName)
        {
            super (ptypeName);
        }

	public String
    getStringValue (Object pobj)
		throws IllegalArgumentException
	    {
		if (pobj == null)
			return  ("");
		return  (pobj.toString ());
	    }	

	public Object
    getObjectValue (String pstr)
		throws IllegalArgumentException
	    {
                return  (pstr);
	    }
}
