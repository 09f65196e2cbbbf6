/*
 * A table row that carries its own TransactionIDPersist record ID and saves or loads its fields as
 * tagged operation codes. serializeOut writes the record ID, then every field in slot order, then
 * the record end code. serializeIn asks the parent table's column at each field's position to
 * create a matching field. It lets that field read its own tags and stores it in the same slot.
 * Both source-record lookups return the record itself.
 */
package corel.pim.common.dbms.persist;

import corel.pim.common.dbms.Column;
import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.TransactionID;
import corel.pim.common.dbms.shell.RecordS;

public class RecordPersist extends RecordS
{
        public static final boolean debug = true;
    	public static final boolean warning = false;


        /**
         * Starts as a fresh ID and is replaced by the constructor that takes an ID, or by the ID
         * tag during loading.
         */
        private TransactionIDPersist recordID = new TransactionIDPersist();

        RecordPersist() { }


        RecordPersist(TablePersist table) throws DBMSException
        {
            super (table);
            parentTable = table;
        } 

        RecordPersist(TransactionID recordID, TablePersist table) throws DBMSException
        {
            this(table);            
            // The cast requires the ID to be a TransactionIDPersist, which is what
            // DatabasePersist's ID factory supplies.
            this.recordID = (TransactionIDPersist)recordID;            
        }


        public TransactionID recordID()
        {
            return recordID;
        }

        private void setRecordID(TransactionID value)
        {
            recordID = (TransactionIDPersist)value;
        }

    //*****************************************************
    //*     Record Serialization Functions
    //*****************************************************

        synchronized void serializeIn( SerializationHelperP helper) throws java.io.IOException, DBMSException
        {
            byte ord = 0;
            // Slot index of the next field; fields are matched to columns only by the order in
            // which they appear in the stream.
            int i = 0;
            do {
                ord = helper.readOperation();
                switch (ord)
                {
                    case SerializationHelperP.OP_RECORD_SET_ID: // 41
                        setRecordID( helper.readID() );                        
                        break;
                    case SerializationHelperP.OP_FIELD_CREATE: // 50
                        // Column i decides the field class, so fields must appear in column order.
                        // setElementAt replaces an existing slot, so m_fields must already hold at
                        // least as many slots as the stream has fields.
                        FieldPersist newField = (FieldPersist)parentTable.column(i).createCompatibleField(this);
                        newField.serializeIn( helper);
                        m_fields.setElementAt( newField, i++);
                        break;
                    case SerializationHelperP.OP_RECORD_END: // 49
                        ord = -1;
                        break;
					default:
						break;
                }
            } while (ord != -1);

        }


		synchronized void serializeOut( SerializationHelperP helper) throws java.io.IOException
		{
			try 
			{
				helper.write( SerializationHelperP.OP_RECORD_CREATE );
				helper.write( SerializationHelperP.OP_RECORD_SET_ID, recordID() );

                
                for (int i = 0; i < fields().size(); i++)
                {
                    // A DBMSException from any one field ends the save as an IOException after its
                    // stack trace is printed.
                    try
                    {
                        ((FieldPersist)(fields().elementAt(i))).serializeOut(helper);
                    }
                    catch (DBMSException e)
                    {
                        e.printStackTrace();
                        throw new java.io.IOException("DBMS error when serializing out");
                    }                    
                }
			
				helper.write( SerializationHelperP.OP_RECORD_END );
			}
			catch (DBMSException e) 
			{
				// Wraps a DBMSException from the outer calls in an IOException that carries its
				// message.
				throw new java.io.IOException("Database error: " + e.getMessage());
			}
		}
        


    /**
     * Returns source record for a specified column
     *
     * @param columnIx column ordinal
     * @return RecordS record source record, in case of joins
     */
    public Record sourceRecord(int columnIx) throws DBMSException
    {
        // A plain record is its own source for every column, so the index argument is ignored.
        return this;
    }

    /**
     * Returns source record for a specified column
     *
     * @param column column
     * @return RecordS record source record, in case of joins
     */
    public Record sourceRecord(Column column) throws DBMSException
    {
        // Likewise ignores the column and returns this record.
        return this;
    }
}
