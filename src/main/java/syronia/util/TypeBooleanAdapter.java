/*
 * A Boolean adapter registered under java.lang.Boolean and boolean. It parses only "true" or
 * "false" in any letter case: "TRUE" gives Boolean.TRUE, while "yes" throws
 * IllegalArgumentException. Those two words are its legal values.
 */
package syronia.util;

public
class TypeBooleanAdapter extends TypeAdapter {
        public
    TypeBooleanAdapter ()
        {
            super ("java.lang.Boolean", "boolean");
        }
        public
    TypeBooleanAdapter (String ptypeName)
        {
            super (ptypeName);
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
                if (pstr.equalsIgnoreCase ("true"))
                    return  (Boolean.TRUE);
                if (pstr.equalsIgnoreCase ("false"))
                    return  (Boolean.FALSE);
                throw new IllegalArgumentException (
                        "Cannot convert to Boolean: " + pstr);
	    }
        public String []
    getLegalValues ()
        {
            // The same array is returned on each call, so callers must not modify it.
            return  (legalValues);
        }
        private static String [] legalValues = {"false", "true"};
}
