package corel.pim.common.dbms.shell;

import corel.pim.common.dbms.Column;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Field;
import corel.pim.common.dbms.NotImpException;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.Table;
import corel.pim.common.dbms.TransactionID;

/**
 * NoRecordS is a &quot;secret&quot; record that is only meant to be compared with &quot;=&quot;.
 */
class NoRecordS extends RecordS {
    /** The only value of this object. */
    final static NoRecordS NO_RECORD = new NoRecordS();

    /** No, there is no record value of this object. */
    public TransactionID recordID() {
	// A RuntimeException, since recordID declares no checked exception.
	throw new RuntimeException("This is a secret record and has not value");
    }

    /** Since one of these is created at init, we make the constructor private. */
    private NoRecordS() {
    }

    /** Equal only to this very object.
     * @param r The record to compare.
     * @param operation Ignored.
     */
    boolean equals( RecordS r, int operation ) {
	// Compares by reference only; the operation is ignored.
	if( r != this ) return false;
	return true;
    }

    /** Equal only to this very object. */
    public boolean equals( Record r ) {
	if ( r != this ) return false;
	return true;
    }

    /**
     * Enter a field as a <tt>String</tt>.
     *
     * <P>Always throws, since you can't really set any value.
     *
     */
    public void setData(int i, String s) throws DBMSException {
	// Every setter throws, so this record's state never changes.
	throw new NotImpException("This class is only supposed to be comapared with =, nothing else");
    }

    /**
     * Enter a <tt>int</tt>.
     *
     * <P>Always throws, since you can't really set any value.
     */
    public void setData(int i, int f) throws DBMSException {
	throw new NotImpException("This class is only supposed to be comapared with =, nothing else");
    }

    /**
     * Enter year, month and day as an <tt>int</tt>.
     *
     * <P>Always throws, since you can't really set any value.
     */
    public void setData(int i, int year, int month, int day) throws DBMSException {
	throw new NotImpException("This class is only supposed to be comapared with =, nothing else");
    }

    /**
     * Enter a time as <tt>int</tt> values.
     *
     * <P>Always throws, since you can't really set any value.
     */
    public void setData(int i, int hour, int minute, int second, int millisecond, int microsecond, int nanosecond) throws DBMSException {
	throw new NotImpException("This class is only supposed to be comapared with =, nothing else");
    }

    /**
     * Enter a <tt>double</tt>.
     *
     * <P>Always throws, since you can't really set any value.
     */
    public void setData(int i, double f) throws DBMSException {
	throw new NotImpException("This class is only supposed to be comapared with =, nothing else");
    }
    
    /**
     * Enter a <tt>long</tt>.
     *
     * <P>Always throws, since you can't really set any value.
     */
    public void setData(int i, long f) throws DBMSException {
	throw new NotImpException("This class is only supposed to be comapared with =, nothing else");
    }
    
    /**
     * Enter a <tt>boolean</tt>.
     *
     * <P>Always throws, since you can't really set any value.
     */
    public void setData(int i, boolean b) throws DBMSException {
	throw new NotImpException("This class is only supposed to be comapared with =, nothing else");
    }
    
    /** Enter a <tt>String</tt>.
     *
     * <P>Always throws, since you can't really set any value.
     */
    public void setData(Column column, String s) throws DBMSException {
	throw new NotImpException("This class is only supposed to be comapared with =, nothing else");
    }

    /**
     * Enter a <tt>int</tt>.
     *
     * <P>Always throws, since you can't really set any value.
     */
    public void setData(Column c, int f) throws DBMSException {
	throw new NotImpException("This class is only supposed to be comapared with =, nothing else");
    }

    /**
     * Enter year, month and day as an <tt>int</tt>.
     *
     * <P>Always throws, since you can't really set any value.
     */
    public void setData(Column column, int year, int month, int day) throws DBMSException {
	throw new NotImpException("This class is only supposed to be comapared with =, nothing else");
    }

    /**
     * Enter a time as <tt>int</tt> values.
     *
     * <P>Always throws, since you can't really set any value.
     */
    public void setData(Column column, int hour, int minute, int second, int millisecond, int microsecond, int nanosecond) throws DBMSException {
	throw new NotImpException("This class is only supposed to be comapared with =, nothing else");
    }


    /**
     * Enter a <tt>double</tt>.
     *
     * <P>Always throws, since you can't really set any value.
     */
    public void setData(Column c, double f) throws DBMSException {
	throw new NotImpException("This class is only supposed to be comapared with =, nothing else");
    }

    /**
     * Enter a <tt>long</tt>.
     *
     * <P>Always throws, since you can't really set any value.
     */
    public void setData(Column c, long f) throws DBMSException {
	throw new NotImpException("This class is only supposed to be comapared with =, nothing else");
    }

    /**
     * Enter a <tt>boolean</tt>.
     *
     * <P>Always throws, since you can't really set any value.
    */
    public void setData(Column c, boolean b) throws DBMSException {
	throw new NotImpException("This class is only supposed to be comapared with =, nothing else");
    }
    
    
    /**
     * Get a field according to a column; always throws.
     */
    public Field getData( int column ) throws DBMSException {
	throw new NotImpException("This class is only supposed to be comapared with =, nothing else");
    }

    /**
     * Get a field according to a column; always throws.
     */
    public Field getData( Column column ) throws DBMSException {
	throw new NotImpException("This class is only supposed to be comapared with =, nothing else");
    }

    /** Get the parent Table; always throws. */
    public Table table() {
	// Unchecked, because table() declares no exception.
	throw new RuntimeException("This class is only supposed to be comapared with =, nothing else");
    }

    /**
     * Get the underlying source row; always throws.
     */
    public Record sourceRecord( int column ) {
	throw new RuntimeException("This class is only supposed to be comapared with =, nothing else");
    }

    /**
     * Get the underlying source row; always throws.
     */
    public Record sourceRecord( Column column ) {
	throw new RuntimeException("This class is only supposed to be comapared with =, nothing else");
    }
};
