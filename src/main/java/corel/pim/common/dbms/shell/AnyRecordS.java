/*
 * Provides one shared sentinel record, ANY_RECORD, that can only be told apart by identity. Both
 * equals overloads return true only when given this same instance. Every data getter, setter,
 * table lookup and source lookup throws instead of touching data, so callers can compare against
 * it but never read or write through it. The constructor is private, so instances are made only
 * inside this class, which here means just ANY_RECORD.
 */
package corel.pim.common.dbms.shell;

import corel.pim.common.dbms.Column;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Field;
import corel.pim.common.dbms.NotImpException;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.Table;
import corel.pim.common.dbms.TransactionID;

/** A privateSupport subclass of Record.
 */
class AnyRecordS extends RecordS {
	/**
	 * This is the shared sentinel instance, and callers can test for it with ==, since equals
	 * matches nothing else either.
	 */
	final static AnyRecordS ANY_RECORD = new AnyRecordS();

    /**
     * Throws an unchecked exception because the sentinel carries no ID and this signature declares
     * no checked exception.
     */
    public TransactionID recordID() {
        throw new RuntimeException("This is a secret record and has not value");
	}

	private AnyRecordS() {
		super();
	}

	/** It only returns true if it is compared with itself.
	 */
	boolean equals(RecordS record, int column) {
		// Checks identity only and ignores the column argument, so a different record holding
		// identical data still compares false.
		if (record != this)
			return false;
		return true;
	}

	/**
	 * Applies the same identity rule through the public Record interface; a null argument fails
	 * the identity test and returns false.
	 */
	public boolean equals(Record record) {
		if (record != this)
			return false;
		return true;
	}

	/**
	 * Each setData overload, whether by column index or by Column object, rejects the write with
	 * NotImpException, so the sentinel never holds data.
	 */
	public void setData(int Column, String aData) throws DBMSException{
		throw new NotImpException("This class is only supposed to be comapared with =, nothing else");
	}
	public void setData(int Column, int aData) throws DBMSException{
		throw new NotImpException("This class is only supposed to be comapared with =, nothing else");
	}
	public void setData(int aColumn,  int Hh, int Mm, int Ss) throws DBMSException{
		throw new NotImpException("This class is only supposed to be comapared with =, nothing else");
	}
	public void setData(int aColumn, int aYear,int aMonth,int aDay,int aHour,int aMinute,int aSecond) throws DBMSException{
		throw new NotImpException("This class is only supposed to be comapared with =, nothing else");
	}
	public void setData(int Column, double aData) throws DBMSException{
		throw new NotImpException("This class is only supposed to be comapared with =, nothing else");
	}
	public void setData(int Column, long aData) throws DBMSException{
		throw new NotImpException("This class is only supposed to be comapared with =, nothing else");
	}
	public void setData(int Column, boolean aData) throws DBMSException{
		throw new NotImpException("This class is only supposed to be comapared with =, nothing else");
	}
	public void setData(Column Column, String aData) throws DBMSException{
		throw new NotImpException("This class is only supposed to be comapared with =, nothing else");
	}
	public void setData(Column Column, int aData) throws DBMSException{
		throw new NotImpException("This class is only supposed to be comapared with =, nothing else");
	}
	public void setData(Column aColumn, int Hh, int Mm, int Ss) throws DBMSException{
		throw new NotImpException("This class is only supposed to be comapared with =, nothing else");
	}
	public void setData(Column aColumn, int aYear,int aMonth,int aDay,int aHour,int aMinute,int aSecond) throws DBMSException{
		throw new NotImpException("This class is only supposed to be comapared with =, nothing else");
	}
	public void setData(Column Column, double aData) throws DBMSException{
		throw new NotImpException("This class is only supposed to be comapared with =, nothing else");
	}
	public void setData(Column Column, long aData) throws DBMSException{
		throw new NotImpException("This class is only supposed to be comapared with =, nothing else");
	}
	public void setData(Column Column, boolean aData) throws DBMSException{
		throw new NotImpException("This class is only supposed to be comapared with =, nothing else");
	}


	/**
	 * Reads are refused in the same way, as a checked DBMSException the callers must already
	 * handle.
	 */
	public Field getData(int fieldnum) throws DBMSException {
		throw new NotImpException("This class is only supposed to be comapared with =, nothing else");
	}
	public Field getData(Column column) throws DBMSException {
		throw new NotImpException("This class is only supposed to be comapared with =, nothing else");
	}

	/**
	 * These lookups declare no checked exception, so they fail with a RuntimeException instead.
	 */
	public Table table() {
		throw new RuntimeException("This class is only supposed to be comapared with =, nothing else");
	}
	public Record sourceRecord(int column) {
		throw new RuntimeException("This class is only supposed to be comapared with =, nothing else");
	}
	public Record sourceRecord(Column column) {
		throw new RuntimeException("This class is only supposed to be comapared with =, nothing else");
	}
}
