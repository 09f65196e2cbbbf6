package corel.af.persist.implement;

import corel.af.persist.GetData;
import corel.af.persist.LateRef;
import corel.af.persist.PersistException;
import corel.af.persist.SetData;
import corel.af.persist.Storage;
import corel.af.persist.StorageController;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

public class Description implements GetData,SetData  {


    public static final Character OID_PREFIX = new Character('@');
    public static final int NUMBER_RADIX     = 16;

    /** The oid (location pointer) of this object. -2 means an unsaved OBJECT
     */
    private long m_lOID = -2;

    // Our field hashtable
    private CorelHashTab m_hashValues ;
    private short        m_sClassId;
    private Storage      m_storage;
    private String       m_nameMRU;
    private Field        m_arrayMRU;
    private SymbolTable  m_symbolTable;

    static final byte T_ANY      = '?';
    static final byte T_STRING   = '$';
    static final byte T_INT      = 'I';
    static final byte T_LONG     = 'J';
    static final byte T_SHORT    = 'S';
    static final byte T_FLOAT    = 'F';
    static final byte T_DOUBLE   = 'D';
    static final byte T_BYTE     = 'B';
    static final byte T_BOOLEAN  = 'Z';
    static final byte T_CHAR     = 'C';
    static final byte T_OBJECT   = 'L';
    static final byte T_BINSTREAM= 'N';
    static final int NAME_HASH_SIZE = 20;

    public Description( Storage aStorage, SymbolTable table){
	m_hashValues = new CorelHashTab( NAME_HASH_SIZE );
	m_storage = aStorage;
	m_symbolTable = table;

	// Class of object that is not known.
	m_sClassId = (short)0;
    }

    /** Get the number of entries in field named <code>strName</code>.
     *
     */
    public int getNumberOfValues(String strName)
			  throws PersistException {
	Field array = getFieldByName( strName );
	if (array==null) {
	    return 0;
	}
	return array.m_nLength;
    }

    /** Add a controller for the storage system.
     */
    public void addController(StorageController controller)
	throws PersistException {

	m_storage.addController(controller);
    }
    
    /** Get a string field
     *
     */
    public String getString(String name, int index)
			  throws PersistException {

	String array[] = (String [])getArray(name);
	return array[index];
    }

    /** Set a string field.
     */
    public void setString(String name, String value, int index)
			  throws PersistException {

	if (value==null) {
	    System.out.println("** NULL **");
	}
	String array[] = (String [])setArray(name, index, T_STRING);
	array[index] = value;
    }

    /** Get a string field
     */
    public String getString(String name)
	throws PersistException {
	return getString( name, 0 );
    }

    /** Set a string field.
     */
    public void setString(String name, String value)
	throws PersistException {
	setString( name, value, 0 );
    }

    /** Get an output stream for persistence
     */
    public OutputStream setBinaryStream(String name)
			 throws PersistException {
	return new BinaryOutputStream(name, this);
    }

    /** Get a stream that contains an object definition.
     */
    public InputStream getBinaryStream(String name)
			 throws PersistException {

	byte[] array = (byte[])getArray(name);
	return new ByteArrayInputStream(array);
    }

    /** Get an integer field.
     */
    public int getInt(String name, int index)
                          throws PersistException {
	int array[] = (int [])getArray(name);
	return array[index];
    }

    /** Set an integer field.
    */
    public void setInt(String name, int value, int index)
			  throws PersistException {
	int array[ ] = (int [])setArray(name, index, T_INT);
	array[index] = value;
    }

    /** Get an integer field.
     */
    public int getInt(String name)
                          throws PersistException {
        return getInt( name, 0 );
    }

    /** Set an integer field.
     */
    public void setInt(String name, int value)
			  throws PersistException {
        setInt( name, value, 0 );
    }

    /** Get a long integer field.
     */
    public long getLong(String name, int index)
			  throws PersistException {

	long array[] = (long [])getArray(name);
	return array[index];
    }

    /** Set a long integer field.
     */
    public void setLong(String name, long value, int index)
			  throws PersistException {

    	long array[ ] = (long[])setArray(name, index, T_LONG);
    	array[index] = value;
    }

    /** Get a long integer field.
     */
    public long getLong(String name)
	throws PersistException {
	return getLong( name, 0 );
    }

    /** Set a long integer field.
     */
    public void setLong(String name, long value)
	throws PersistException {
	setLong( name, value, 0 );
    }

    /** Get an object field.
     */
    public Object getObject(String name, int index)
			  throws PersistException {
	long lId = getReferenceOID(name, index);
	return m_storage.readObject( lId );
    }

    /** Set an object field.
     */
    public void setObject(String name, Object object, int index)
			  throws PersistException {
	long lId = m_storage.writeObject( object );
	setReferenceOID( name, lId, index );
    }

    /** Get an object field.
     */
    public Object getObject(String name)
	throws PersistException {
	return getObject( name, 0 );
    }

    /** Set an object field.
     */
    public void setObject(String name, Object object)
	throws PersistException {
	setObject( name, object, 0 );
    }

    /** Get a LateRef field.
     */
    public LateRef getLateRef(String name, int index)
			  throws PersistException {
	long lId = getReferenceOID(name, index);
	LateRef ref = new WrapRef(lId);
	ref.setStorage(m_storage);
	return ref;
    }

    /** Set a LateRef field.
     */
    public void setLateRef(String name, LateRef value, int index)
			  throws PersistException {

	long lId = value.getOID();
	if (lId == -2) {
	    value.setStorage(m_storage);
	    Object ob = value.lock();
	    lId = m_storage.writeObject(ob);
	    value.unlock();
	}
	setReferenceOID(name, lId, index);
    }

    /** Get a LateRef field.
     */
    public LateRef getLateRef(String name)
	throws PersistException {
	return getLateRef( name, 0 );
    }

    /** Set a LateRef field.
     */

    public void setLateRef(String name, LateRef value )
	throws PersistException {
	setLateRef( name, value, 0 );
    }

    /** Get a floating point field.
     */
    public float getFloat(String name, int index)
		throws PersistException {
	float array[] = (float [])getArray(name);
	return array[index];
    }

    /** Set a floating point field.
     */
    public void setFloat(String name, float value, int index)
			  throws PersistException {
	float array[] = (float [])setArray(name, index, T_FLOAT);
	array[index] = value;
    }

    /** Get a floating point field.
     */
    public float getFloat(String name)
	throws PersistException {
	return getFloat( name, 0 );
    }

    /** Set a floating point field.
     */
    public void setFloat(String name, float value)
	throws PersistException {
	setFloat( name, value, 0 );
    }

    /** Get a double field.
     */
    public double getDouble(String name, int index)
			  throws PersistException {
	double array[] = (double [])getArray(name);
	return array[index];
    }

    /** Set a double field.
     */
    public void setDouble(String name, double value, int index)
			  throws PersistException {
	double array[] = (double [])setArray(name, index, T_DOUBLE);
	array[index] = value;
    }

    /** Get a double field.
     */
    public double getDouble(String name)
	throws PersistException {
	return getDouble( name, 0 );
    }

    /** Set a double field.
     */
    public void setDouble(String name, double value )
	throws PersistException {
	setDouble( name, value, 0 );
    }

    /** Get a short integer field.
     */
    public short getShort(String name, int index)
			  throws PersistException {
	short array[] = (short [])getArray(name);
	return array[index];
    }

    /** Set a short integer field.
     */
    public void setShort(String name, short value, int index)
			  throws PersistException {
	short array[] = (short [])setArray(name, index, T_SHORT);
	array[index] = value;
    }

    /** Get a short integer field.
     */
    public short getShort(String name)
	throws PersistException {
	return getShort( name, 0 );
    }

    /** Set a short integer field.
     */
    public void setShort(String name, short value)
	throws PersistException {
	setShort( name, value, 0 );
    }

    /** Get a byte field.
     */
    public byte getByte(String name, int index)
			  throws PersistException {
	byte array[] = (byte [])getArray(name);
	return array[index];
    }

    /** Set a byte field.
     */
    public void setByte(String name, byte value, int index)
			  throws PersistException {
	byte array[] = (byte [])setArray(name, index, T_BYTE);
	array[index] = value;
    }

    /** Get a byte field.
     */
    public byte getByte(String name)
	throws PersistException {
	return getByte( name, 0 );
    }

    /** Set a byte field.
     */
    public void setByte(String name, byte value)
	throws PersistException {
	setByte( name, value, 0 );
    }

    /** Get a boolean field.
     */
    public boolean getBoolean(String name, int index)
			  throws PersistException {
	boolean array[] = (boolean [])getArray(name);
	return array[index];
    }

    /** Set a boolean field.
     */
    public void setBoolean(String name, boolean value, int index)
			  throws PersistException {
	boolean array[] = (boolean [])setArray(name, index, T_BOOLEAN);
	array[index] = value;
    }

    /** Get a boolean field.
     */
    public boolean getBoolean(String name)
	throws PersistException {
	return getBoolean( name, 0 );
    }

    /** Set a boolean field.
     */
    public void setBoolean(String name, boolean value )
	throws PersistException {
	setBoolean( name, value, 0 );
    }

    /** Get a character field.
     */
    public char getCharacter(String name, int index)
	throws PersistException {
	char array[] = (char [])getArray(name);
	return array[index];
    }

    /** Set a character field.
     */
    public void setCharacter(String name, char value, int index)
	throws PersistException {
	char array[] = (char [])setArray(name, index, T_CHAR);
	array[index] = value;
    }

    /** Get a character field.
     */
    public char getCharacter(String name)
	throws PersistException {
	return getCharacter( name, 0 );
    }

    /** Set a character field.
     */

    public void setCharacter(String name, char value)
	throws PersistException {
	setCharacter( name, value, 0 );
    }

    public long getOID(){
	return m_lOID;
    }

    /** Sets the object identifier of the object that is/was described.
     */
    public void setOID(long lOID){
	m_lOID = lOID;
    }

    /** The class of this object.
     */
    public short getClassId () {
	return m_sClassId;
    }

    /** Set a new class ID. (Internal).
     */
    public void setClassId( short nClassId){
	m_sClassId = nClassId;
    }

    /** Get the array (internal).
     */
    private Object getArray(String name) throws PersistException {
	Field array = getFieldByName( name );
	if (array == null) {
	    throw new PersistException("Field not found: " + name);
	}
	return array.m_array;
    }

    public Field getFieldByName( String name) {
	if (name == m_nameMRU) {
	    return m_arrayMRU;
	}
	m_nameMRU = name;

	short sId = m_symbolTable.idFromName( name );
	Integer key = new Integer( sId );
	Field array = (Field)m_hashValues.get( key );
	m_arrayMRU = array;
	return array;
    }

    public Field getFieldById( short sId) {
	Integer key = new Integer( sId );
	return (Field)m_hashValues.get( key );
    }

    public void setFieldByName( String strName, Field array){
	short sId = m_symbolTable.addName( strName );
	Integer key = new Integer( sId );
	m_hashValues.put( key, array );

	// Add the MRU.
	m_nameMRU = strName;
        m_arrayMRU = array;
    }

    public void setFieldById( short sId, Field array) {
	Integer key = new Integer( sId );
	m_hashValues.put( key, array );
    }

    /** Get the array (internal) and make it bigger, if necessary.
     */
    Object setArray(String name, int index, byte type) throws PersistException {
	Field array = getFieldByName( name );

	if (array == null) {

	    // Add the new field to the key hashtable !
	    array = new Field(index + 1, type);

	    setFieldByName( name, array );

	    // Add name to SymbolTable.
	    m_symbolTable.addName( name );
	}
	else {

	    // Field already mine. type not checked.
	    if (index + 1 > array.m_nLength) {
		array.setSize(index + 1);
	    }
	}
	return array.m_array;
    }

    /** Return an enumeration of all references (OIDs)
     */
    public Enumeration getReferences() throws PersistException {
	Vector refs = new Vector();

        Enumeration fields = m_hashValues.elements();
	while( fields.hasMoreElements() ){
	    Field field = ( Field ) fields.nextElement();
	    if (field.m_bType == T_OBJECT) {
		long oids[] = (long[])field.m_array;
		int N = field.m_nLength;

		for (int i = 0; i<N; i++) {
		    long c = oids[i];
		    if (c != 0) {
			refs.addElement(new Long(c));
		    }
		}
	    }
	}
	return refs.elements();
    }

    public Enumeration getNames() throws PersistException {
	Vector refs = new Vector();

	Enumeration ids = m_hashValues.keys();

	while( ids.hasMoreElements() ){
	    Integer val = ( Integer )ids.nextElement();
	    String name = m_symbolTable.nameFromId((short)val.intValue() );
	    refs.addElement( name);
	}
	return refs.elements();
    }

    public Enumeration getFieldIds(){
	return  m_hashValues.keys();
    }

    /** Read a reference to another object.
     */
    public long getReferenceOID(String name, int index)
			  throws PersistException {
    	long array[] = (long [])getArray(name);
	return array[index];
    }

    /** Write a new reference [OID] to a collection.
     */
    public void setReferenceOID(String name, long lOID, int index)
			  throws PersistException {
	long array[] = (long [])setArray(name, index, T_OBJECT);
	array[index] = lOID;
    }

    /** Get a reference to another object.
     */
    public long getReferenceOID(String name)
	throws PersistException {
	return getReferenceOID( name, 0 );
    }

    /** Set a new refeneence [OID] to another object.
     *
     */
    public void setReferenceOID(String name, long lOID)
	throws PersistException {
	setReferenceOID( name, lOID, 0 );
    }

    public Storage getStorage() {
	return m_storage;
    }

    public void dump() {
	try {
	    String className = m_symbolTable.nameFromId( m_sClassId );
	    System.out.println( "------------------" );
	    System.out.println( "Object Description for class '" +
		className + "'" );
	    System.out.println( "OID = " + String.valueOf( m_lOID ));

	    System.out.println( "" );

	    Enumeration names = getNames();
	    while( names.hasMoreElements() ){
		String name = (String) names.nextElement();
		System.out.print( "    ");
	    }

	    System.out.println( "------------------" );
	}
	catch( PersistException e ){
	}
    }
}
