package corel.pim.common.dbms.shell;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Field;
import corel.pim.common.dbms.LogicalField;
import corel.pim.common.util.Assert;

import java.io.PrintStream;

/** A LogicalFieldS <i>is a</i> LogicalField (true or false).
 * it is a "black box" (vs. a "glass box") with only accessor/mutators
 * and a few specialized low-level functions.
 *
 * @see LogicalField
 * @see Field
 */
public class LogicalFieldS extends FieldS implements LogicalField {

    /**
     * This says which class we are of: one of StringFid, NumericFid,
     * LogicalFid, DateFid, TimeFid, DateTimeFid,
     * or NotImplementedField.
     */
    { myType = Field.LOGICAL_TYPE; }

    /**
     * The contents of the field.
     */
    protected boolean fieldContents = false;
    
    /** A logical field can check itself for validity. */
    public void valid() {
	super.valid();
	Assert.notFalse( myType == Field.LOGICAL_TYPE );
    }

    /**
     * The constructor used by the factory.
     *
     * @param column Any column, which has the same number of fields as our records (if any)
     * @param record A record, in which we use the same ordered column -- may be null.
     */
    protected LogicalFieldS(ColumnS column, RecordS record) throws DBMSException {
	super(column, record);
	
	// A new logical field is false until it is set.
	fieldContents = false;
    }

    /** The constructor without column or record. */
    protected LogicalFieldS() {
    }

    /** Produce a string-ized form of the field. */
    public final String toString() { return (new Boolean(fieldContents)).toString(); }

    /**
     * Convert the field to a <tt>boolean</tt>
     */
    public final boolean toBoolean() { return fieldContents; }

    /** Set the field data.
     * @param s If s is &quot;true&quot; (ignoring case), set to true, else false.
     */
    public final void setData( String s ) {
	boolean b;
	// A null string gives false; Boolean.valueOf gives true only for "true" in any case.
	if( s == null ) b = false;
	else b = Boolean.valueOf(s).booleanValue();
	setData(b);
    }
    
    /** Set the field data.
     * @param i If i is 0, set it to be false, else true.
     */
    public final void setData( int i ) {
	// Any nonzero value, negative ones too, gives true.
	boolean b = (i!=0);
	setData(b);
    }
    
    /**
     * Set a logicalfield boolean value.
     */
    public final void setData( boolean b ) {
	// Indexes must note the record's old position before the value changes, so the order is
	// preChange, store, postChange.
	FieldChangeDataS fcd = preChange();

	fieldContents = b;
	// The field is marked modified even when the new value equals the old.
	setModified();

	postChange(fcd);
    }

    /**
     * Set a logicalfield value -- the other contents.
     */
    protected final void setData( FieldS f ) throws DBMSException {
	// f must be a LogicalFieldS, or this throws ClassCastException.
	setData(((LogicalFieldS)f).fieldContents);
    }

    /**
     * Compare with another field; fields of another type compare greater,
     * and true is greater than false.
     */
    public final int compareTo( Field f ) { 
	// f must be a FieldS, or this throws ClassCastException.
	FieldS fs = (FieldS)f;
	// Fields of another type compare greater either way, so the result is not symmetric.
	if( fs.type() != this.type() ) return 1;

	if(fieldContents == ((LogicalFieldS)fs).fieldContents ) return 0;
	// true sorts after false.
	if( fieldContents ) return 1;
	return -1;
    }

    /**
     * Dump the entire object to print stream.
     *
     * <P>Do NOT call this unless you have done a reader lock on the object
     * and all related objects (what you expect to be reading).
     */
    public void printSchema( PrintStream ps,  String indent ) {
	ps.println(indent + fieldContents );
	return;
    }
};
