package corel.pim.common.dbms.minmem;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.compound.Stream;
import corel.pim.common.dbms.compound.raf.BlobStream;
import corel.pim.common.dbms.shell.ColumnS;
import corel.pim.common.dbms.shell.DateTimeFieldS;
import corel.pim.common.dbms.shell.RecordS;

/*****************************************************************
        * Date and time field kept in memory and stored on disk as
        * year, month, day, hours, minutes and seconds.
        */

        class DateTimeFieldMinMem extends DateTimeFieldS implements FieldMinMem
        {

        /**
        * DateTimeFieldMinMem constructor.
        * @param col parent column
        * @param record parent record
        */
        DateTimeFieldMinMem (ColumnS col, RecordS record)
                throws DBMSException
        {
                super(col, record);
        }

        /**
        * Read the contents of a field from the helper
        * @param helper SerialHelperMinMem : helper used to read the field
        * @exception java.io.IOException if an error has occurred
        *
        */
        public void setData(SerialHelperMinMem helper)
                throws java.io.IOException
        {
                // Reads only the date-time value with no opcode framing; serializeIn calls this
                // for opcode 51.
                fieldContents = helper.readDateTime();
        }

        /* Serialize in all values of a field
                *
                * @param helper the helper used to recover data from the compound
                *
                */
        public synchronized void serializeIn (SerialHelperMinMem helper)
                throws java.io.IOException
        {
                byte  operation;

                // Reads tagged entries until 59: 51 holds the value, 52 the modified flag, and
                // other opcodes are skipped.
                do
                {
                        operation = helper.readOperation();

                        switch (operation)
                        {
                        case SerialHelperMinMem.OP_FIELD_SET_DATA :
                                setData(helper);
                                break;
                        case SerialHelperMinMem.OP_FIELD_SET_MODIFIED :
                                setModified(helper.readBoolean());
                                break;
                        case SerialHelperMinMem.OP_FIELD_END :
                                operation = -1;
                                break;
                        default :
                                break;
                        }
                }
                while (operation != -1);
        }

        /**
        * Serialize out all values of a field
        * @param helper the helper used to store information in the compound
        * @exception java.io.IOException 	 if an error occur while writing
        *
        * @see #serializeIn
        * @see #setData
        *
        */
        public synchronized  void serializeOut (SerialHelperMinMem helper)
                throws java.io.IOException
        {
                // Only 50, 51 and 59 are written; the modified flag is not part of the output.
                helper.write(SerialHelperMinMem.OP_FIELD_CREATE);
                helper.write(SerialHelperMinMem.OP_FIELD_SET_DATA, this.fieldContents);
                helper.write(SerialHelperMinMem.OP_FIELD_END);
        }

        /**
        * Return the size of the data stored in the compound.
        *
        */
        public final int sizeOf()
        {
                // 4 bytes of year plus five single bytes for month, day, hours, minutes and
                // seconds gives 9.
                return 9; // the size of the DateTime
        }

        /**
        * Return if a field is in the blob or not.
        *
        */
        public final boolean inBlob()
        {
                return false;
        }

        /**
        * Read the field from the stream.
        *
        */
        public final void readDisk(Stream inStream, BlobStream blobStream)
                throws java.io.IOException
        {
                // The read order must mirror writeDisk field for field. The existing object is
                // mutated, so it must not be null.
                fieldContents.setYear(inStream.readInt());
                fieldContents.setMonth(inStream.readByte());
                fieldContents.setDate(inStream.readByte());
                fieldContents.setHours(inStream.readByte());
                fieldContents.setMinutes(inStream.readByte());
                fieldContents.setSeconds(inStream.readByte());
                // set the field to unmodified after loading its state
                setModified(false);
        }

        /**
        * Write the field to the stream.
        *
        */
        public final void writeDisk(Stream outStream, BlobStream blobStream)
                throws java.io.IOException
        {
                outStream.writeInt(fieldContents.getYear());
                outStream.writeByte(fieldContents.getMonth());
                outStream.writeByte(fieldContents.getDate());
                outStream.writeByte(fieldContents.getHours());
                outStream.writeByte(fieldContents.getMinutes());
                outStream.writeByte(fieldContents.getSeconds());
                // set the field to unmodified after saving the updated state
                setModified(false);
        }

        /**
        * Write a blank field to the stream.
        *
        */
        public final void writeBlank(Stream outStream, BlobStream blobStream)
                throws java.io.IOException
        {
                // A blank is 1900-01-01 00:00:00, written in the same 9-byte layout as a real
                // value.
                outStream.writeInt(1900);
                outStream.writeByte(1);
                outStream.writeByte(1);
                outStream.writeByte(0);
                outStream.writeByte(0);
                outStream.writeByte(0);
        }

        /**
        * Write a blank field to the stream.
        *
        */
        public final void freeDisk(Stream outStream, BlobStream blobStream)
                throws java.io.IOException
        {
                // A freed slot is filled with the blank pattern.
                this.writeBlank(outStream, blobStream);
        }

        /**
        * Create a Duplicate of the Field and return it .
        *
        */
        public final FieldMinMem dup()
                throws DBMSException
        {
                DateTimeFieldMinMem field = new DateTimeFieldMinMem (m_parentColumn,
                        m_parentRecord);

                // The copy gets its own DateTime holding the same value; a null value gets a new
                // DateTime instead.
                if (fieldContents != null)
                {
                        // fill the return object with its current contents
                        field.fieldContents = new corel.pim.common.time.DateTime();
                        field.fieldContents.setYear(this.fieldContents.getYear());
                        field.fieldContents.setMonth((byte) this.fieldContents.getMonth());
                        field.fieldContents.setDate((byte) this.fieldContents.getDate());
                        field.fieldContents.setHours((byte) this.fieldContents.getHours());
                        field.fieldContents.setMinutes((byte) this.fieldContents.getMinutes());
                        field.fieldContents.setSeconds((byte) this.fieldContents.getSeconds());
                }
                else
                        // no contents, use a new DateTime
                        field.fieldContents = new corel.pim.common.time.DateTime();
                // The duplicate starts as modified so that it gets saved.
                field.setModified();
                return field;
        }
}
