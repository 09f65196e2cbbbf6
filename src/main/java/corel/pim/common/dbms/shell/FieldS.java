package corel.pim.common.dbms.shell;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.DBMSObject;
import corel.pim.common.dbms.Field;
import corel.pim.common.time.Date;
import corel.pim.common.time.DateTime;
import corel.pim.common.time.Time;

import java.io.PrintStream;

/**
 * <code>FieldS</code> is the abstract parent class for all Field classes.
 *
 * <P>There are checks to be made when setting objects.
 */
public abstract class FieldS implements Field, DBMSObject {

    /**
     * This says which class we are of: one of StringFid, NumericFid,
     * LogicalFid, DateFid, TimeFid, DateTimeFid,
     * or NotImplementedField.
     */
    protected int myType;

    /**
     * The column of table.
     *
     * <P>Of course, the type of field has to match the type of column.
     */
    protected ColumnS m_parentColumn;

    /** A record of the same table. */
    protected RecordS m_parentRecord;

    /** The public constructor. */
    public FieldS(ColumnS column, RecordS record) throws DBMSException {
	// The column and record are kept as given, with no check for null; precision() and
	// multiplier() throw later if the column is null.
	m_parentColumn = column;
	m_parentRecord = record;
	// A new field starts out modified, so it counts as changed until setModified(false) clears the
	// flag.
	modified = true;
    }

    /** A protected constructor, so derived classes can call it. */
    protected FieldS() {
	// With no column, precision() and multiplier() throw a DBMSException until a column is set.
	m_parentColumn = null;
	m_parentRecord = null;
	modified = true;
    }

    /**
     * Get the precision of numbers -- from the column.
     *
     * @exception DBMSException Thrown if the column is not set (which should not happen).
     */
    public int precision() throws DBMSException {
	// Only the column knows the precision, so a detached field has nothing to answer with.
	if (m_parentColumn == null)
	    throw new DBMSException("column has not been set");
	return m_parentColumn.precision();
    }

    /**
     * Get the multiplier for converting any numeric field.
     *
     * @see ColumnS#multiplier()
     */
    public long multiplier() throws DBMSException {
	if (m_parentColumn == null)
	    throw new DBMSException("column has not been set");
	return m_parentColumn.multiplier();
    }
    
    /**
     * Get the type of the field.
     *
     * <P>The type of the field is of the form Field.XXXField.
     */
    public int type() {
	// myType is held per instance, so each field reports its own kind.
	return myType;
    }

    /**
     * Get the type name of the field.
     *
     * <P>The type of the field is in the form StringField, etc --
     * see <code>Field.typeNames</code>.
     *
     * @see Field#typeNames
     */
    public String typeName() {
	return typeName(myType);
    }
    
    /**
     * Map a type to a name.
     *
     * <P>The name of the type is of the form StringField, etc. --
     * see <code>Field.typeNames</code>.
     *
     * @param t the type whose name is desired; out of range gives the first name
     *
     * @see Field#typeNames
     */
    public String typeName(int t) {
	// Any type outside the bounds of Field.typeNames falls back to the first name instead of
	// throwing; for example -1 or typeNames.length both give typeNames[0].
	if( t >= 0 && t < Field.typeNames.length )
	    return Field.typeNames[t];
	return Field.typeNames[0];
    }

    /**
     * Just make a temporary field, not attached to a table or a record.
     *
     * <P>The field is used to hold values, or perhaps compare values.
     *
     * @param column Any column, for use in getting the schema, etc.
     * @param s The (starting) value of the field.  
     * @exception corel.pim.common.dbms.DBMSException in the case of error.
     */
    public static Field tempField(ColumnS column, String s) throws DBMSException {
	// The record is null, so preChange() notifies no record and no index is updated when the value
	// is set.
	StringFieldS f = new StringFieldS(column, null);
	f.setData(s);
	return f;
    }

    /**
     * Just make a temporary field, not attached to a table or a record.
     *
     * <P>The field is used to hold values, or perhaps compare values.
     *
     * @param column Any column, for use in getting the schema, etc.
     * @param d The (starting) value of the field.  
     * @exception corel.pim.common.dbms.DBMSException in the case of error.
     */
    public static Field tempField(ColumnS column, Date d) throws DBMSException {
	DateFieldS f = new DateFieldS(column, null);
	// d must not be null; its getTime() value is passed on as the raw stored value.
	f.setData(d.getTime());
	return f;
    }

    /**
     * Just make a temporary field, not attached to a table or a record.
     *
     * <P>The field is used to hold values, or perhaps compare values.
     *
     * @param column Any column, for use in getting the schema, etc.
     * @param d The (starting) value of the field.  
     * @exception corel.pim.common.dbms.DBMSException in the case of error.
     */
    public static Field tempField(ColumnS column, Time d) throws DBMSException {
	TimeFieldS f = new TimeFieldS(column, null);
	f.setData(d.getTime());
	return f;
    }

    /**
     * Just make a temporary field, not attached to a table or a record.
     *
     * <P>The field is used to hold values, or perhaps compare values.
     *
     * @param column Any column, for use in getting the schema, etc.
     * @param d The (starting) value of the field.  
     * @exception corel.pim.common.dbms.DBMSException in the case of error.
     */
    public static Field tempField(ColumnS column, DateTime d) throws DBMSException {
	DateTimeFieldS f = new DateTimeFieldS(column, null);
	f.setData(d.getTime());
	return f;
    }

    /**
     * Just make a temporary field, not attached to a table or a record.
     *
     * <P>The field is used to hold values, or perhaps compare values.
     *
     * @param column Any column, for use in getting the schema, etc.
     * @param s The (starting) value of the field.  
     * @exception corel.pim.common.dbms.DBMSException in the case of error.
     */
    public static Field tempField(ColumnS column, long s) throws DBMSException {
	// The value goes in as a long; any scaling by multiplier() is left to NumericFieldS.
	NumericFieldS f = new NumericFieldS(column, null);
	f.setData(s);
	return f;
    }

    /**
     * Just make a temporary field, not attached to a table or a record.
     *
     * <P>The field is used to hold values, or perhaps compare values.
     *
     * @param column Any column, for use in getting the schema, etc.
     * @param s The (starting) value of the field.  
     * @exception corel.pim.common.dbms.DBMSException in the case of error.
     */
    public static Field tempField(ColumnS column, boolean s) throws DBMSException {
	LogicalFieldS f = new LogicalFieldS(column, null);
	f.setData(s);
	return f;
    }

    /**
     * Mark the field as modified.
     */
    protected void setModified() { setModified(true); }

    /**
     * Set the modified flag.
     *
     * @param m The new value of the flag.
     */
    protected void setModified(boolean m) { modified = m; }

    /**
     * Tell if an object has been modified.
     *
     * @return True if &quot;modified&quot;, false otherwise.
     */
    public boolean modified() { return modified; }

    /**
     * An internal flag to tell us if the field has been modified.
     * Set by <code>setModified</code>.
     */
    public boolean modified;

    // ----------------------------------------------

    /** Produce a string-ized form of the field. */
    public String toString() { return ""; }

    /**
     * Convert the field to a <tt>boolean</tt>.
     *
     * <P>Not supported by all fields!
     *
     * @exception corel.pim.common.dbms.DBMSException If the object will not convert.
     */
    public boolean toBoolean() throws DBMSException { throw new DBMSException("Field not defined"); }

    /**
     * Convert the field to a <tt>long</tt>.
     *
     * <P>Not supported by all fields!
     *
     * @exception corel.pim.common.dbms.DBMSException If the object will not convert.
     */
    public long toLong() throws DBMSException { throw new DBMSException("Field not defined"); }

    /**
     * Set a string field.
     *
     * <P>The default action is to throw an exception.
     *
     * @exception corel.pim.common.dbms.DBMSException thrown if the field types do not match.
     */
    public void setData(String s) throws DBMSException {
	// Each subclass overrides only the setters for its own type; every other setter keeps this
	// throw.
	throw new DBMSException("Type for field not defined");
    }

    /**
     * Set a date.
     *
     * <P>The default action is to throw an exception.
     *
     * @param year  The year.
     * @param month One-based month 1..12 (January is 1).
     * @param day   Day of month: 1..31.
     * @exception corel.pim.common.dbms.DBMSException if the date is wrong
     * for this field.
     */
    public void setData(int year,
			    int month,
			    int day) throws DBMSException {
	throw new DBMSException("Type for field not defined");
    }

    /**
     * Set a time or datetime
     *
     * <P>The default action is to throw an exception
     *
     * @param hour   hour of day, 24-hour clock, zero is start of day.
     * @param minute minuts into hour.
     * @param second seconds into minute.
     * @param millisecond milliseconds into second.
     * @param microsecond microseconds.
     * @param nanosecond nanoseconds.
     * @exception corel.pim.common.dbms.DBMSException if the time is wrong
     * for this field.
     */
    public void setData(int hour,
		     int minute, int
		     second,
		     int millisecond,
		     int microsecond,
		     int nanosecond) throws DBMSException {
	throw new DBMSException("Type for field not defined");
    }

    /**
     * Set a <tt>int</tt> field.
     *
     * <P>The default action is to throw an exception.
     *
     * @exception corel.pim.common.dbms.DBMSException thrown if the field types do not match.
     */
    public void setData(int i) throws DBMSException {
	throw new DBMSException("Type for field not defined");
    }

    /**
     * Set a <tt>double</tt> field.
     *
     * <P>The default action is to throw an exception.
     *
     * @exception corel.pim.common.dbms.DBMSException thrown if the field types do not match.
     */
    public void setData(double d) throws DBMSException {
	throw new DBMSException("Type for field not defined");
    }

    /**
     * Set a <tt>long</tt> field.
     *
     * <P>The default action is to throw an exception.
     *
     * @exception corel.pim.common.dbms.DBMSException thrown if the field types do not match.
     */
    public void setData(long i) throws DBMSException {
	throw new DBMSException("Type for field not defined");
    }

    /**
     * Set a <tt>boolean</tt> field.
     *
     * <P>The default action is to throw an exception.
     *
     * @exception corel.pim.common.dbms.DBMSException thrown if the field types do not match.
     */
    public void setData(boolean b) throws DBMSException {
	throw new DBMSException("Type for field not defined");
    }

    /**
     * Set the value of a field.
     * Note that the passed field must be of the same type.
     *
     * @param f The field (of the same type) from which to copy the data.
     */
    protected abstract void setData(FieldS f) throws DBMSException;
    
    /**
     * Compare this field val to the object.
     *
     * @return &lt;0 if this is less than parameter
     * @return 0 if this is equal to parameter
     * @return &gt;0 if this is greater than parameter
     * @exception corel.pim.common.dbms.DBMSException Thrown if the object types are different.
     */
    public abstract int compareTo(Field f) throws DBMSException;
    
    /**
     * A generic compare function; by default it ignores the flags.
     *
     * The expression field1.compareTo(field2) returns
     * a negative number if field1 &lt; field2, a positive number if
     * field1 &gt; field2, and 0 if they are equal.
     *@param otherField is the object with which we are comparing.
     *@param ascending is true when we want the positive number for fields 
     * being in ascending order.
     *@param caseSensitive is true to indicate that case is significant to the
     * comparison (no effect on non-textual fields).
     *@return a negative number if thisField &lt; otherField, a positive number if
     * thisField &gt; otherField, &quot;0&quot; if they are equal.
     *@exception corel.pim.common.dbms.DBMSException Thrown if the object types are different.
     */
    public int compareTo( Field otherField, boolean ascending, boolean caseSensitive ) throws DBMSException {
	// ascending and caseSensitive are ignored here; a subclass that honours them must override
	// this method.
	return compareTo( otherField );
    }

    /**
     * Return true if the field meets the SQL right-side of the LIKE
     * expression.
     *
     * <P>The default action is to throw an exception.
     *
     * @param s A string comprised of a mixture of % (which stands for anything)
     * and _ (which stands for one character).
     *
     * @return true if the field matches the pattern.
     * @exception corel.pim.common.dbms.DBMSException Thrown if the object types are different.
     */
    public boolean like(String s) throws DBMSException {
	throw new DBMSException("Type for field not defined");
    }

    /** Look for s in the string form of the field; with ignoreCase both are lower-cased first. */
    public final boolean contains(String s, boolean ignoreCase ) {
	// A null s throws NullPointerException on either path; an empty s always matches.
	if( !ignoreCase )
	    {
		// We search only in the string form of the field itself,
		// not in the field headers, schema, or anything like that.
		if (toString().indexOf(s) < 0) return false;
		return true;
	    }
	else
	    {
		// Both sides are lower-cased with the default locale, so the match depends on the locale.
		String candidate = toString().toLowerCase();

		// Make sure the lookup string is all lower case.
		String lookup = s.toLowerCase();

		if (candidate.indexOf(lookup) < 0) return false;
		return true;
	    }
    }

    /**
     * Called at the beginning of any change, so any indices can be updated.
     */
    protected FieldChangeDataS preChange() {
	// The change data is made before any index hears of it, so the record can find this field's
	// old position.
	FieldChangeDataS r = new FieldChangeDataS(this);
	// A temporary field has no record, so nothing is notified and only the field itself changes.
	if (m_parentRecord != null) {
	    m_parentRecord.preChange(r, this);
	}
	return r;
    }

    /**
     * Called at the end of any change, to notify of the change.
     */
    protected void postChange(FieldChangeDataS fcd) {
	// Must be given the object returned by the matching preChange(), after the value has been
	// stored.
	fcd.notifyChange();
    }
    
    /**
     * Check to see if the field is valid.
     * Does nothing by default.
     */
    public void valid() { }

    /**
     * Dump the entire object to print stream.
     *
     * <P>Do NOT call this unless you have done a reader lock on the object
     * and all related objects (what you expect to be reading).
     */
    public abstract void printSchema(PrintStream ps, String indent);
};
