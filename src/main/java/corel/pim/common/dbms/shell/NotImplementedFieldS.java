package corel.pim.common.dbms.shell;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Field;
import corel.pim.common.dbms.NotImplementedField;
import corel.pim.common.util.Assert;

import java.io.PrintStream;

/** A NotImplementedFieldS <i>is a</i> Field that is not (yet) implemented.
 * it is a "black box" (vs. a "glass box") with only accessor/mutators and a few
 * specialized low-level functions.
 *
 * @see Field
 */
public class NotImplementedFieldS extends FieldS implements NotImplementedField {
    /**
     * This says which class we are of: one of StringFid, NumericFid,
     * LogicalFid, DateFid, TimeFid, DateTimeFid,
     * or NotImplementedField.
     */
    protected static int myType;

    /** A not implemented field can check itself for validity. */
    public void valid() {
	super.valid();
	// This reads the class's own static myType, which is left at its default of 0.
	Assert.notFalse( myType == 0 );
    }

    /**
     * The constructor used by the factory.
     *
     * @param column Any column, which has the same number of fields as our records (if any)
     * @param record A record, in which we use the same ordered column -- may be null.
     */
    public NotImplementedFieldS(ColumnS column, RecordS record) throws DBMSException {
	super(column, record);
	
    }

    /** The constructor without column or record. */
    protected NotImplementedFieldS() {
    }

    /**
     * Copy from another field -- does nothing.
     */
    protected void setData( FieldS f ) throws DBMSException {
    }

    /**
     * Compare with another field; always greater.
     */
    public int compareTo( Field f ) {
	// Greater than every field, itself included, so compareTo is not symmetric for this class.
	return 1;
    }

    /**
     * Dump the entire object to print stream.
     *
     * <P>Do NOT call this unless you have done a reader lock on the object
     * and all related objects (what you expect to be reading).
     */
    public void printSchema( PrintStream ps,  String indent ) {
	ps.println(indent + " NotImplementedField" );
	return;
    }
};
