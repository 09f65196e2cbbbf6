package corel.af.joi;

/**
  * ComponentEnumI
  *
  * Interface for enumerating components
  */


public interface ComponentEnumI extends java.util.Enumeration
{
    /**
     * Returns the next component in the enumeration.
     * @return Next component in the enumeration.
     * @exception NoSuchElementException If enumeration is empty.
     */
	public abstract java.awt.Component	nextComponent();
}

/**
EOF
*/
