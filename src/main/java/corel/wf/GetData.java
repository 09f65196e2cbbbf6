package corel.wf;

import java.util.Enumeration;

/**
 * This interface provides the internal functionality
 * to read data from disk. It defines a set of constants that are used
 * throughout the architecture as well (like ContentString).<br>
 * It defines a set of get methods, for each of the types it knows how to
 * read.
 */
public interface GetData
{
    /**
     * No field kind; these constants tag what role a stored integer plays.
     */
    public static final int None = 0;
    /**
     * General integer value.
     */
    public static final int Generic = 1;
    /**
     * The POI of the owner of this object.
     */
    public static final int Owner = 2;
    /**
     * The POI of the next sibling in a rootset.
     */
    public static final int NextSibling = 3;
    /**
     * The POI of the previous sibling in a rootset.
     */
    public static final int PreviousSibling = 4;
    /**
     * The POI of the parent in a rootset.
     */
    public static final int Parent = 5;
    /**
     * The POI of the first child in a rootset.
     */
    public static final int FirstChild = 6;
    /**
     * The position of an IdLine in a rootset's list.
     */
    public static final int ParentOrder = 7;
    /**
     * The string component of a TagLengthString.
     */
    public static final int ContentString = 8;
    /**
     * Indexed values are numbered from 0, so getNumberOfValues gives the exclusive upper bound for
     * the idx overloads, as Doc.getData uses it.
     */
    public static final int ContentOrder = 9;
    /**
     * This returns the number of times an object has been written with the
     * name value.
     * @param name the name of the object to look for.
     */
	public int getNumberOfValues(String name) throws PersistException;
    /**
     * Returns the names of all parameters of the object stored at this position
     * in the file.
     * @return an Enumeration with the list of names.
     */
	public Enumeration getNames() throws PersistException;
    /**
     * Returns the value of a string field with the name passed to this method.
     * @param name the name to look for in the current position of the file.
     * @return the string object, with the name given.
     */
	public String getString(String name) throws PersistException;
	/**
	 * Indexed form: idx runs from 0 up to getNumberOfValues(name) minus 1 for a field written more
	 * than once under the same name.
	 */
	public String getString(String name, int idx) throws PersistException;
    /**
     * Returns the value of an integer field with
     * the name passed to this method.
     * @param name the name to look for in the current position of the file.
     * @return the value of the integer with name given.
     * @see #getString
     */
	public int getInt(String name) throws PersistException;
	public int getInt(String name, int idx) throws PersistException;
	/**
	 * Reads a long field with the given name; POI values are longs.
	 */
	public long getLong(String name) throws PersistException;
	public long getLong(String name, int idx) throws PersistException;
    /**
     * Returns the value of a generic object field with
     * the name passed to this method.
     * @param name the name to look for in the current position of the file.
     * @return the value of the object with name given.
     * @see #getString
     */
	public Object getObject(String name) throws PersistException;
	public Object getObject(String name, int idx) throws PersistException;
    /**
     * Returns the value of a float field with
     * the name passed to this method.
     * @param name the name to look for in the current position of the file.
     * @return the value of the float with name given.
     * @see #getString
     */
	public float getFloat(String name) throws PersistException;
	public float getFloat(String name, int idx) throws PersistException;
    /**
     * Returns the value of a double field with
     * the name passed to this method.
     * @param name the name to look for in the current position of the file.
     * @return the value of the double with name given.
     * @see #getString
     */
	public double getDouble(String name) throws PersistException;
	public double getDouble(String name, int idx) throws PersistException;
    /**
     * Returns the value of a short field with
     * the name passed to this method.
     * @param name the name to look for in the current position of the file.
     * @return the value of the short with name given.
     * @see #getString
     */
	public short getShort(String name) throws PersistException;
	public short getShort(String name, int idx) throws PersistException;
    /**
     * Returns the value of a byte field with
     * the name passed to this method.
     * @param name the name to look for in the current position of the file.
     * @return the value of the byte with name given.
     * @see #getString
     */
	public byte getByte(String name) throws PersistException;
	public byte getByte(String name, int idx) throws PersistException;
    /**
     * Returns the value of a character field with
     * the name passed to this method.
     * @param name the name to look for in the current position of the file.
     * @return the value of the character with name given.
     * @see #getString
     */
	public char getCharacter(String name) throws PersistException;
	public char getCharacter(String name, int idx) throws PersistException;
    /**
     * Returns the value of a boolean field with
     * the name passed to this method.
     * @param name the name to look for in the current position of the file.
     * @return the value of the boolean with name given.
     * @see #getString
     */
	public boolean getBoolean(String name) throws PersistException;
	public boolean getBoolean(String name, int idx) throws PersistException;
	/**
	 * Unlike the other getters, this does not declare PersistException.
	 */
	public String getFunction(int id, String name);
    /**
     * Returns a deflated reference to the data stored in the file.
     */
	public PersistI getDeflated(String name) throws PersistException;
	/**
	 * The returned object holds only a reference; it must be inflated before its data can be used,
	 * and calling getData or setData on it throws.
	 */
	public PersistI getDeflated(String name, int idx) throws PersistException;
    /**
     * Returns an EnumInteger from a field read from disk.
     * @param name the name of the object to be enumerated.
     * @param tags the list of possible tags of the EnumInteger.
     */
	public EnumInteger getEnumInteger(String name, String [] tags) throws PersistException;
	/**
	 * The stored tag is matched against tags in the same way as the EnumInteger string
	 * constructor, where an unmatched name falls to the last tag.
	 */
	public EnumInteger getEnumInteger(String name, String [] tags, int idx) throws PersistException;
}
