package corel.pim.common.dbms.minmem;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Field;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.Table;
import corel.pim.common.dbms.shell.RecordS;

import java.io.IOException;
import java.io.PrintStream;

// We use as Base class the ColumnHybrid even if there is not disk access on column
/**
 * This class store/access information about a Column of the user Table.
 * Column are described by a name, a type, a precision ...
 * This Interface describe what to remember about the Column.
 * Column never change ever so there is no write access
 **/
public class ColumnMinMem extends ColumnHybrid {

	private String columnName;
	private int columnType;
	private int columnPrecision;
	private long columnMultiplier;

	ColumnMinMem(String iName, int iType, int iPrecision, Table iTable)
		throws DBMSException {
		super(iTable);

		// The type is set directly; precision goes through setPrecision so the multiplier is kept
		// in step.
		setName(iName);
		this.columnType = iType;
		setPrecision(iPrecision);

	}

	ColumnMinMem(Table iTable) throws DBMSException {
		super(iTable);

		// Placeholder values until serializeIn supplies the real ones; multiplier 1 matches
		// precision 0.
		columnName = "- undefined -";
		columnType = Field.UNKNOWN_TYPE;
		columnPrecision = 0;
		columnMultiplier = 1;

	}

	public ColumnMinMem() throws DBMSException {
		super();

		columnName = "- undefined -";
		columnType = Field.UNKNOWN_TYPE;
		columnPrecision = 0;
		columnMultiplier = 1;
	}

	//---------------------------------------------------------------------------------
	//-------------------                                           -------------------
	//-------------------              Column general               -------------------
	//-------------------                                           -------------------
	//---------------------------------------------------------------------------------

	/**
	 * This method will return the Table who created this Column
	 **/
	public Table table() {
		return m_parentTable;
	}

	/**
	 * return the position of the Column in the Table
	 **/
	public int position() {
		return m_position;
	}

	//---------------------------------------------------------------------------------
	//-------------------                                           -------------------
	//-------------------             Column properties             -------------------
	//-------------------                                           -------------------
	//---------------------------------------------------------------------------------

	/**
	 * Change the name of the Column
	 **/
	protected void setName(String s) {
		columnName = s;
	}

	/**
	 * Retrieve the current name of the Column
	 **/
	public String name() {
		return columnName;
	}

	/**
	 * Retrieve the type of the Column
	 **/
	public int type() {
		return columnType;
	}

	private void setType(int i) {
		columnType = i;
	}

	/**
	 * Retrieve the precision information of the Column
	 **/
	public int precision() {
		return columnPrecision;
	}

	private void setPrecision(int i) {
		// Negative precision is treated as 0, so the multiplier is never below 1.
		if (i < 0)
			i = 0;
		columnPrecision = i;
		columnMultiplier = 1;
		// Multiplier is ten to the power of precision, e.g. precision 3 gives 1000; precision over
		// 18 overflows long.
		for (; i > 0; i--) {
			columnMultiplier *= 10;
		}
	}

	public long multiplier() {
		return columnMultiplier;
	}

	//---------------------------------------------------------------------------------
	//-------------------                                           -------------------
	//-------------------          Compatible Field/Column          -------------------
	//-------------------                                           -------------------
	//---------------------------------------------------------------------------------

	/**
	 * This method create the field Object which is compatible with the current Column
	 * If the Column type isn't supported this method throws a RuntimeException
	 **/
	public Field createCompatibleField(Record iRec) throws DBMSException {
		// Type codes handled here are 1 to 4, 8 and 9; any other code throws at record creation.
		switch (columnType) {
			case Field.STRING_TYPE : // string
				return new StringFieldMinMem(this, (RecordS) iRec);
			case Field.NUMERIC_TYPE : // numeric
				return new NumericFieldMinMem(this, (RecordS) iRec);
			case Field.DATE_TYPE : // date
				return new DateFieldMinMem(this, (RecordS) iRec);
			case Field.LOGICAL_TYPE : // logical
				return new LogicalFieldMinMem(this, (RecordS) iRec);
			case Field.TIME_TYPE : // time
				return new TimeFieldMinMem(this, (RecordS) iRec);
			case Field.DATETIME_TYPE : // date and time
				return new DateTimeFieldMinMem(this, (RecordS) iRec);
			default :
				throw new RuntimeException(
					"Field of type " + columnType + " is not implemented ");
		}
	}

	//---------------------------------------------------------------------------------
	//-------------------                                           -------------------
	//-------------------               Serialize helpers           -------------------
	//-------------------                                           -------------------
	//---------------------------------------------------------------------------------

	/**
	 * Serial stuff
	 **/
	synchronized void serializeIn(SerialHelperMinMem iStr) throws IOException {
		// Reads tagged values until tag 39; unknown tags are skipped, but their payload is not
		// read past.
		byte jb;
		do {
			jb = iStr.readOperation();

			switch (jb) {
				case SerialHelperMinMem.OP_COLUMN_SET_NAME : // name
					setName(iStr.readString());
					break;
				case SerialHelperMinMem.OP_COLUMN_SET_TYPE : // type
					// Assigned directly since type has no derived state, unlike precision.
					columnType = iStr.readInt();
					break;
				case SerialHelperMinMem.OP_COLUMN_SET_PRECISION : // precision
					setPrecision(iStr.readInt());
					break;
				case SerialHelperMinMem.OP_COLUMN_SET_ID : // column id
					setColumnID(iStr.readID());
					break;
				case SerialHelperMinMem.OP_COLUMN_END : // end of column
					// -1 ends the loop; a stored operation byte of -1 would also end it early.
					jb = -1;
					break;
				default :
					break;
			}
		} while (jb != -1);
	}

	/**
	 * Writes the column definition
	 */
	synchronized void serializeOut(SerialHelperMinMem iStr)
		throws IOException {
		// Tags 30 to 39 must match those read back in serializeIn; precision is written after type
		// but either order loads.
		iStr.write(SerialHelperMinMem.OP_COLUMN_CREATE); // column start

		iStr.write(SerialHelperMinMem.OP_COLUMN_SET_NAME, name());
		iStr.write(SerialHelperMinMem.OP_COLUMN_SET_TYPE, type());
		iStr.write(SerialHelperMinMem.OP_COLUMN_SET_PRECISION, precision());
		iStr.write(SerialHelperMinMem.OP_COLUMN_SET_ID, columnID());

		iStr.write(SerialHelperMinMem.OP_COLUMN_END); // column end
	}

	//---------------------------------------------------------------------------------
	//-------------------                                           -------------------
	//-------------------        ColumnS debug stuff         -------------------
	//-------------------                                           -------------------
	//---------------------------------------------------------------------------------
	public void dump() {
		printSchema(System.out);
	}

	public void printSchema(PrintStream iStr) {
		super.printSchema(iStr);
		iStr.println(
			"ColumnMinMem : "
				+ "Name:"
				+ columnName
				+ ", "
				+ "Type:"
				+ columnType
				+ ", "
				+ "Precision:"
				+ columnPrecision
				+ ", "
				+ "Multi:"
				+ columnMultiplier);
	}
}
