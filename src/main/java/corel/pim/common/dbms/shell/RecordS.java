package corel.pim.common.dbms.shell;

import corel.pim.common.dbms.Column;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.DBMSObject;
import corel.pim.common.dbms.Field;
import corel.pim.common.dbms.FieldCollection;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.Table;
import corel.pim.common.dbms.TransactionID;

import java.io.PrintStream;
import java.util.Enumeration;

/**
  * A singular record in a table.
  * <STRONG>Description: </STRONG>This class represents the record itself; all its
  * data; the table to which it belongs; and the record ID; which 
  * is unique within the table.
 */

public abstract class RecordS
implements  	    Record, DBMSObject
{
    /**
     * Only identity counts as equal to the shared no-record marker.
     */
    boolean  equals(NoRecordS myRecord, int depth)
    {
        if (this == myRecord)
            return true;
        return false;
    }

    /**
     * Only identity counts as equal to the shared any-record marker.
     */
    boolean  equals(AnyRecordS myRecord, int depth)
    {
        if (this == myRecord)
            return true;
        return false;
    }

    // eq the two records
    //  If they have the same recordIDs, then they are equivalent.
    //
    //  The depth var is there so that we can stop infinite recursion between
    //  the two records.
    //
    boolean  equals(RecordS myRecord, int depth)
    {
        try {
	        // Depths 0 and 1 hand the comparison to the other record's overload, so a subclass can
	        // decide first. At depth 2 the recordID comparison ends the recursion.
	        if (depth < 2)
	        {
		        // Let's see if the other guy has a more specialized implementation
		        // of the equals function.
		        //
		        return myRecord.equals(this,depth+1);
	        }
	        else
	        {
		        // The other record could not decide either, so a null record is an error.
		        //
		        if (myRecord == null)
		            throw new RuntimeException("Record can be compared to a null record");

		        // We give up we need to use the recordIDs
		        //
		        return recordID().equals(myRecord.recordID());
	        }
        }
        catch (DBMSException e)
        {
            // The cause is dropped, so only this message reaches the caller.
            throw new RuntimeException("DBMS Error when comparing record IDs ");
        }
    }

    public boolean  equals(Record myRecord)
    {
	    // A null or non-RecordS argument is never equal to a record.
	    if (!(myRecord instanceof RecordS))
	        return false;
	    return  equals((RecordS)myRecord,0);
    }

    public boolean    equals(Object o) 
    {
	    // A null or non-RecordS argument is never equal to a record.
	    if (!(o instanceof RecordS))
	        return false;
	    return  equals((RecordS)o,0);
    }

    public final int hashCode()
    {
	    try
	    {
    	    // The hash comes from the same recordID used by equals at the final depth. Truncating
    	    // the long to int only adds collisions, so it stays consistent with equals.
    	    return (int)recordID().toLong(); 
	    }
	    catch (DBMSException e)
	    {
	        // A failed ID lookup puts every such record in one hash bucket. That is slow but still
	        // consistent with equals.
	        return 1;
	    }
	}

    protected void  finalize()
    {
    }

    // cached metadata table
    //
    protected TableS  parentTable;
    
    // an array of FieldS objects
    //

    protected FieldCollection m_fields;

    private static String space = "                         ";

    public FieldCollection  fields()
    {
	    return  m_fields;
    }

    public final void   createColumn(ColumnS column) throws DBMSException
    {
	    //
	    //  Create the new Field.  
	    //
	    Field   newField = parentTable.createCompatibleField(column,this);
	    //
	    //  Now attach the new column object to the collection
	    //
	    if (column.position() >= fields().size())
        	fields().addElement(newField);
	    else
        	fields().insertElementAt(newField,column.position());
    }

    public  boolean contains(String text) throws DBMSException
    {
        Enumeration e = m_fields.elements();
        while(e.hasMoreElements())
        {
            Field field = (Field)e.nextElement();
            // A field that throws is skipped, so the search goes on through the remaining fields.
            try
            {
                if (field.contains(text,true /* ignoreCase */))
                {
                    return true;
                }
            }
            catch(DBMSException xz) { xz.printStackTrace(); }
        }
        return false;
    }

    public final
    void    removeColumn(int pos) throws DBMSException
    {
	    fields().removeElementAt(pos);
    }

    protected void  addField(FieldS f)
    throws DBMSException
    {
    	int pos = f.m_parentColumn.m_position;
    	// Unlike createColumn this only replaces a field and never grows the collection, so the
    	// position must already exist.
    	if (pos < 0 || pos >= m_fields.size())
    	    throw new DBMSException("Field does not have a valid position: " + pos);
    	
    	// replace the field at its column position
    	m_fields.setElementAt(f, pos);
    }

    /**
      * Replaces the Field at the position i with the Field newField.
    */
    public  void    setData(int i, Field newField) throws DBMSException
    {
	    // The index is resolved to a Column through the table and then to that column's position,
	    // so it is a column index rather than a raw slot.
	    setData(table().column(i),newField);
    }

    /**
      * Replaces the data at the position i with the String newData.
    */
    public  void    setData(int i, String newData) throws DBMSException
    {
	    setData(table().column(i),newData);
    }

    /**
      * Replaces the data at the position i with the int newData.
    */
    public  void    setData(int i, int newData) throws DBMSException
    {
	    setData(table().column(i),newData);
    }

    /**
      * Replaces the data at the position i with the datetime newData.
    */
    public  void    setData(int i, int year, int month, int day) throws DBMSException
    {
	    setData(table().column(i),year,month,day);
    }

    /**
      * Replaces the data at the position i with the datetime newData.
    */
    public  void    setData(int i, int year, int month, int day, int hour, int minute, int second) throws DBMSException
    {
	    setData(table().column(i),year, month, day, hour, minute, second);
    }

    /**
      * Replaces the data at the position i with the double newData.
    */
    public  void    setData(int i, double newData) throws DBMSException
    {
	    setData(table().column(i),newData);
    }
    /**
      * Replaces the data at the position i with the long newData.
    */
    public  void    setData(int i, long newData) throws DBMSException
    {
	    setData(table().column(i),newData);
    }
    /**
      * Replaces the data at the position i with the boolean newData.
    */
    public  void    setData(int i, boolean newData) throws DBMSException
    {
	    setData(table().column(i), newData);
    }

    
    /**
      * Replaces the Field at the position of column i with the Field newData.
    */
    public  void    setData(Column i, Field newData) throws DBMSException
    {
	    // This replaces the Field object itself. The other Column overloads keep the existing
	    // Field and change its value.
	    m_fields.setElementAt(newData,i.position());
    }
    
    /**
      * Replaces the data at the position of column i with the String newData.
    */
    public  void    setData(Column i, String newData) throws DBMSException
    {
	    Field field = m_fields.elementAt(i.position());
	    field.setData(newData);
    }
    
    /**
      * Replaces the data at the position of column i with the int newData.
    */
    public  void    setData(Column i, int newData) throws DBMSException
    {
	    Field field = m_fields.elementAt(i.position());
	    field.setData(newData);
    }
    
    /**
      * Replaces the data at the position of column i with the datetime newData.
    */
    public  void    setData(Column i, int year, int month, int day) throws DBMSException
    {
	    Field field = m_fields.elementAt(i.position());
	    field.setData(year,month,day);
    }

    /**
      * Replaces the data at the position of column i with the datetime newData.
    */
    public  void    setData(Column i, int year, int month, int day,
	                int hour, int minute, int second) throws DBMSException
    {
	    Field field = m_fields.elementAt(i.position());
	    field.setData(year, month, day, hour, minute, second);
    }

    /**
      * Replaces the data at the position of column i with the double newData.
    */
    public  void    setData(Column i, double newData) throws DBMSException
    {
	    Field field = m_fields.elementAt(i.position());
	    field.setData(newData);
    }
    
    /**
      * Replaces the data at the position of column i with the long newData.
    */
    public  void    setData(Column i, long newData) throws DBMSException
    {
	    Field field = m_fields.elementAt(i.position());
	    field.setData(newData);
    }

    /**
      * Replaces the data at the position of column i with the boolean newData.
    */
    public  void    setData(Column i, boolean newData) throws DBMSException
    {
	    Field field = m_fields.elementAt(i.position());
	    field.setData(newData);
    }

    /**
      * Returns the Field at the position i.
    */
    public Field   getData(int i) throws DBMSException
    {
	    // Unlike setData(int, ...), the index here is a raw slot in the field collection and is
	    // not looked up through table().
	    return m_fields.elementAt(i);
    }

    /**
      * Returns the Field at the position of column i.
    */
    public Field   getData(Column i) throws DBMSException
    {
	    return m_fields.elementAt(i.position());
    }

    /**
      * Gets the source Record from which <I>this</I> record was derived.
      * 
      * @param i	The position in the Table column list.
      * @exception DBMSException if the source record can not be determined.
    */
    public abstract Record  sourceRecord(int i)  throws DBMSException;

    public abstract Record  sourceRecord(Column i)  throws DBMSException;

    /**
      * The constructor.
      *
      * @param parent			The parent Table associated with the Record.
      * @param f			The Field collection to associate with the Record.
      * @exception DBMSException if the table or the field collection is null.
    */
    protected RecordS(Table parent, FieldCollectionS f)
    throws DBMSException
    {
	    // Both checks run before any field is added, so a failing constructor never leaves a
	    // half-filled record.
	    if (parent == null)
            throw new DBMSException("Table can not be null");

	    if( f == null)
            throw new DBMSException("Fields can not be null");

	    parentTable = (TableS)parent;

	    m_fields = f;

	    // enumerate all the columns
        //
        Enumeration columns = ((TableS)parent).columnsEnum();
        // One field is appended per table column in enumeration order. The passed collection
        // should therefore be empty, or the slots will not match column positions.
        while(columns.hasMoreElements())
        {
	        ColumnS col = (ColumnS)columns.nextElement();
	        m_fields.addElement( parent.createCompatibleField(col, this) );
        }
    }

    /**
      * The constructor.
      *
      * @param parent	The parent Table associated with the Record.
    */
    protected RecordS(Table parent)
    throws DBMSException
    {
	    if (parent == null)
	        throw new DBMSException("Table can not be null");
	    parentTable = (TableS) parent;

	    // create the field collection
	    //
	    m_fields = doCreateFieldCollection(parent.columns());

	    // enumerate all the columns
        //
        Enumeration columns = ((TableS)parent).columnsEnum();
        while(columns.hasMoreElements())
        {
	        ColumnS col = (ColumnS)columns.nextElement();
	        m_fields.addElement( parent.createCompatibleField(col, this) );
        }
    }

    protected  RecordS()
    {
	    // Records built this way have no table. Methods that use parentTable or table() are not
	    // usable on them.
	    parentTable = null;
	    m_fields = doCreateFieldCollection(1);
    }

    void    preChange(FieldChangeDataS change,FieldS field)
    {
	    // The change notice is forwarded to the owning table with this record as context.
	    parentTable.preChange(change,this,field);
    }

    protected FieldCollection   doCreateFieldCollection(int size)
    {
	    return  new FieldCollectionS(size);
    }

    /**
      * Outputs the contents of the fields in this record to a PrintStream that is used as the parm.
      * Throw off a '(' then print all the fields.
      *
      * @param whereTo  The stream to which the output should go ...
      * @param prefix   Stuff to add in front of the output.
      * @param inline   Whether the fields are printed on one line.
    */
    public void     printContents(PrintStream whereTo, String prefix, boolean inline)
    {
        try
        {

	        whereTo.print(prefix + "(");
	        // In block mode every field goes on its own line. Only inline mode prints the closing
	        // parenthesis.
	        if (!inline)	whereTo.println("");
	        Enumeration contents = m_fields.elements();
	        boolean	firstField = true;
	        while (contents.hasMoreElements())
	        {
		        Field	nextField = (Field)contents.nextElement();
		        if (!firstField && inline)	whereTo.print(", ");
		        whereTo.print(nextField.toString());
		        if (!inline)	whereTo.println("");
		        firstField = false;
	        }
	        if (inline)	{ whereTo.println(") "); }
		}
        catch(Exception e)
        {
            whereTo.println(" Exception caught");
            e.printStackTrace(whereTo);
        }
    }

    /**
      * Dump as much information about the Record as possible to default output.
      * Uses printSchema to do the bulk of the work.
    */
    public void     dump()
    {
        printSchema(System.out);
    }

    /**
      * Call printSchema with an empty prefix.
      *
      * @param whereTo  The stream to which the output should go ...
    */
    public void     printSchema(PrintStream whereTo)
    {
	    printSchema(whereTo,"");
    }

    /**
      * Outputs the table name and the fields of this record to a PrintStream.
      *
      * @param whereTo  The stream to which the output should go ...
      * @param prefix   Stuff to add in front of the output.
    */
    public void     printSchema(PrintStream whereTo, String prefix)
    {
        try
        {
	    whereTo.println(prefix + "Table:" + parentTable.name());
	    whereTo.print(prefix);
	    int max = m_fields.size();
	    for (int i = 0; i < max; i++) {
	        String paddedIndex = Integer.toString(i);
	        while (paddedIndex.length() < 4)  paddedIndex = " " + paddedIndex;
	        whereTo.print(paddedIndex + " ");
	        Field c = null;
	        // An element that cannot be read prints as null instead of stopping the dump.
	        try {
		    c =m_fields.elementAt(i);
	        }catch(Exception z){}
	        if (c == null )
		    whereTo.println("null");
	        else
		    whereTo.println( c);
	    }
	    whereTo.println("");
        }
        catch(Exception e)
        {
            whereTo.println(" Exception caught");
            e.printStackTrace(whereTo);
        }
    }

    public abstract TransactionID recordID() throws DBMSException;
    public Table    table()
    {
	    return  parentTable;
    }

}
