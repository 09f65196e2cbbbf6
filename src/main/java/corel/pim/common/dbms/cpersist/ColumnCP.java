/*
 * Describes one table column for the persistence layer: its name, field-type code and decimal
 * precision, plus a multiplier derived from that precision. createCompatibleField picks the field
 * class that matches the type code for a given record. getData and setData read and write the
 * column's state under the short keys declared below, and getData rebuilds the multiplier after it
 * loads the precision. getOID and setOID hold the identifier the persistence layer assigns.
 */
package corel.pim.common.dbms.cpersist;

import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Field;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.Table;
import corel.pim.common.dbms.TransactionID;
import corel.pim.common.dbms.shell.ColumnS;
import corel.pim.common.dbms.shell.RecordS;

public final class ColumnCP
	extends ColumnS
	implements Persistable
{
	public static final boolean debug = false;

	String m_columnName = "-- no name --";
	int m_fieldType;
	int m_precision;
	int m_multiplier = 1;
	/**
	 * Persistence identifier; it stays -2 until setOID assigns one.
	 */
	private long persistanceID = -2L;
	/**
	 * Keys under which setData stores each value and getData reads it back; both methods must use
	 * the same key for each value.
	 */
	public static final String name_name = "N";
	public static final String name_fieldType = "F";
	public static final String name_precision = "P";
	public static final String name_parent = "parent";
	public static final String name_position = "i";
	public static final String name_columnID = "T";

	ColumnCP(
		String 			columnName,
		int				fieldType,
		int      precision,
		Table     table)
			throws DBMSException
	{
		super(table);
		m_columnName = columnName;
		m_fieldType = fieldType;
		setPrecision(precision);
	}

	public ColumnCP()
	{
	}

	protected void setName(String name)	{ m_columnName = name;	}
	public String name()			{ return m_columnName;	}

	public int type() {	 return m_fieldType;	}

	private void setType(int type)	  { m_fieldType = type; }

	public int precision() { return m_precision;	}

	/**
	 * Clamps a negative precision to 0, then sets the multiplier to 10 raised to the precision;
	 * for example, precision 2 gives 100 and precision 0 gives 1.
	 */
	private void setPrecision(int precision) {
		if (precision < 0){
			precision = 0;
		}
		m_precision = precision;
		m_multiplier = 1;
		while( precision > 0) {
			m_multiplier *= 10;
			--precision;
		}
	}

	public long multiplier()  { return m_multiplier; }

	public String typeName() throws DBMSException {
		new NotImplementFieldCP(this,null);
		int fieldType = m_fieldType;
		// A type code outside the typeNames array falls back to the first entry instead of
		// throwing.
		if ((fieldType >= 0) && (fieldType < Field.typeNames.length)) {
			return Field.typeNames[fieldType];
		}
		return Field.typeNames[0];
	}

	public Field createCompatibleField(Record record) throws DBMSException {
		// The record is cast to RecordS, so it must be a shell record; any type code without a
		// case here throws a RuntimeException.
		switch ( m_fieldType) {
		case Field.STRING_TYPE:
			return new StringFieldCP(this, (RecordS)record);
		case Field.NUMERIC_TYPE:
			return new NumericFieldCP(this, (RecordS)record);
		case Field.DATE_TYPE:
			return new DateFieldCP(this, (RecordS)record);
		case Field.TIME_TYPE:
			return new TimeFieldCP(this, (RecordS)record);
		case Field.DATETIME_TYPE:
			return new DateTimeFieldCP(this, (RecordS)record);
		case Field.LOGICAL_TYPE:
			return new LogicalFieldCP(this, (RecordS)record);
		default:
			throw new RuntimeException("Field of type " + m_fieldType + " is not implemented ");
		}
	}

	/****************************************
		Persistable Interface
	*****************************************/

	public long getOID(){
		return persistanceID;
	}
	 public void setOID( long anOID ) {
		persistanceID = anOID;
	 }

	/**
	 * Extracts and sets data in persist Data
	 */

	// Persist methods
	public void getData(GetData dataIn) throws PersistException {
		m_columnID = (TransactionIDCP) dataIn.getObject(name_columnID);
		m_parentTable = (TableCP) dataIn.getObject(name_parent);
		m_position = dataIn.getInt(name_position);
		m_columnName = dataIn.getString(name_name);
		m_fieldType = dataIn.getInt(name_fieldType);
		// The precision is read and then passed through setPrecision, so the multiplier, which is
		// never stored, is rebuilt from it.
		m_precision = dataIn.getInt(name_precision);
		setPrecision( m_precision);

	}

	/**
	 * Sets data in persist Data, available for persistance
	 */
	 public void setData(SetData data) throws PersistException {
		// The multiplier is not written; getData derives it again from the stored precision.
		data.setObject(name_columnID, m_columnID);
		data.setObject(name_parent, m_parentTable);
		data.setInt(name_position, m_position);
		data.setString(name_name, m_columnName);
		data.setInt(name_fieldType, m_fieldType);
		data.setInt(name_precision, m_precision);
	}


	/*
	 * Resets the columnID and position
	 */
	 public void setColumnID(TransactionID tID) {
	 	super.setColumnID(tID);
	 }

	 public void setPosition(int newPos) {
		super.setPosition(newPos);
	}

}
