package corel.pim.common.dbms.persist;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.shell.ColumnS;
import corel.pim.common.dbms.shell.DateTimeFieldS;
import corel.pim.common.dbms.shell.RecordS;

/**
 * Same tag layout as the date field, but the contents are a combined date and time.
 */
class DateTimeFieldPersist extends DateTimeFieldS implements FieldPersist
{

    DateTimeFieldPersist(ColumnS column, RecordS record) throws DBMSException
    {
        super(column, record);
    }


	void setData(SerializationHelperP helper) throws java.io.IOException
	{
		fieldContents = helper.readDateTime();
	}


	/**
	 * The modified flag is not saved here.
	 */
	public synchronized void serializeOut(SerializationHelperP helper) throws java.io.IOException
	{
			helper.write( (byte)'2' ); // 50
			helper.write( (byte)'3', fieldContents ); 
			helper.write( (byte)';' ); // 59
	}


	public synchronized void serializeIn( SerializationHelperP helper) throws java.io.IOException
	{
		byte ord = 0;
		do {
			ord = helper.readOperation();
			switch (ord)
			{
				case '3': // 51
					setData( helper);
					break;
				case '4': // 52
					setModified( helper.readBoolean() );
					break;
				case ';': // 59
					ord = -1;
					break;
				default:
					break;
			}
		} while (ord != -1);
	}
}
