/*
 * A persistent numeric field stored as a long. It writes both the value and the modified flag
 * between the field create and end codes, and reads both back until the end code.
 */
package corel.pim.common.dbms.persist;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.shell.ColumnS;
import corel.pim.common.dbms.shell.NumericFieldS;
import corel.pim.common.dbms.shell.RecordS;

class NumericFieldPersist extends NumericFieldS implements FieldPersist 
{

    NumericFieldPersist(ColumnS column, RecordS record) throws DBMSException
    {
        super(column, record);
        // Starts at zero, so a field loaded without a data tag still holds a value.
        fieldContents = 0L;        
    }



    /**
     * Reads the stored long unchanged into fieldContents.
     */
    public void setData( SerializationHelperP helper) throws java.io.IOException
    {
        fieldContents = helper.readLong();
    }

	public synchronized void serializeOut(SerializationHelperP helper) throws java.io.IOException
	{
			helper.write( SerializationHelperP.OP_FIELD_CREATE ); // 50
			helper.write( SerializationHelperP.OP_FIELD_SET_DATA, fieldContents ); 
			// Unlike the date, date-time and logical fields, the modified flag is written too, so
			// it survives a save and reload.
			helper.write( SerializationHelperP.OP_FIELD_SET_MODIFIED, modified() );
			helper.write( SerializationHelperP.OP_FIELD_END ); // 59
	}


	public synchronized void serializeIn( SerializationHelperP helper) throws java.io.IOException
	{
		byte ord = 0;
		do {
			ord = helper.readOperation();
			switch (ord)
			{
				case SerializationHelperP.OP_FIELD_SET_DATA: // 51
					setData( helper);
					break;
				case SerializationHelperP.OP_FIELD_SET_MODIFIED: // 52
					setModified( helper.readBoolean() );
					break;
				case SerializationHelperP.OP_FIELD_END: // 59
					ord = -1;
					break;
			}
		} while (ord != -1);
	}
}
