/*
 * A persistent boolean field that writes its value between the field create and end codes. It
 * reads the value back, with an optional modified flag, until the end code. RecordPersist makes
 * one for logical columns through createCompatibleField.
 */
package corel.pim.common.dbms.persist;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.shell.ColumnS;
import corel.pim.common.dbms.shell.LogicalFieldS;
import corel.pim.common.dbms.shell.RecordS;

class LogicalFieldPersist extends LogicalFieldS implements FieldPersist
{


	LogicalFieldPersist(ColumnS column, RecordS record) throws DBMSException
    {
        super(column, record);
    }



/**
 * Called by serializeIn on the data tag; reads a boolean into fieldContents.
 */
public void setData( SerializationHelperP helper) throws java.io.IOException
{
    fieldContents = helper.readBoolean();
}


	/**
	 * Only the value is written, so serializeIn meets no modified tag when it reads this field
	 * back.
	 */
	public synchronized void serializeOut(SerializationHelperP helper) throws java.io.IOException
	{
			helper.write( SerializationHelperP.OP_FIELD_CREATE ); // 50
			helper.write( SerializationHelperP.OP_FIELD_SET_DATA, fieldContents ); 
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
