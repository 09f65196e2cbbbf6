/*
 * An Integer adapter registered under java.lang.Integer and int. It maps a null or empty string to
 * null, and formats null back as an empty string.
 */
package syronia.util;

public
class TypeIntegerAdapter extends TypeAdapter {
        public
    TypeIntegerAdapter ()
        {
            super ("java.lang.Integer", "int");
        }
        
        public
    TypeIntegerAdapter (String ptypeName)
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
                try
                    {
                        if (pstr == null || pstr.equals (""))
                            return  (null);
                        // Surrounding spaces are rejected: "42" gives 42, while " 42" or "4x"
                        // raise NumberFormatException, which is rethrown as
                        // IllegalArgumentException carrying its text.
                        return  (new Integer (pstr));
                    }
                catch (NumberFormatException nfx)
                    {
                        throw new IllegalArgumentException (nfx.toString ());
                    }
                    
	    }
}
