package corel.pim.common.dbms.minmem;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.compound.Stream;
import corel.pim.common.dbms.compound.raf.BlobStream;
import corel.pim.common.dbms.shell.ColumnS;
import corel.pim.common.dbms.shell.DateFieldS;
import corel.pim.common.dbms.shell.RecordS;

/*****************************************************************
        * Date field kept in memory and stored on disk as year, month and day.
        */

        class DateFieldMinMem extends DateFieldS implements FieldMinMem
        {
        /**
        * DateFieldMinMem constructor.
        * @param col parent column
        * @param record parent record
        */
        DateFieldMinMem (ColumnS col, RecordS record) throws DBMSException
        {
                super(col, record);
        }

        /**
        * Read the contents of a field from a handle
        * @param helper SerialHelperMinMem : helper used to read from the handle
        * @exception java.io.IOException if an error has occurred
        *
        */
        public final void setData(SerialHelperMinMem helper)
                throws java.io.IOException
        {
                // Reads only the date value, with no opcode framing; serializeIn uses this form
                // for the value under opcode 51.
                fieldContents = helper.readDate();
        }

        /**
        * Serialize in all values of a field
        *
        * @param helper the helper used to recover data from the compound
        *
        */
        public final synchronized void serializeIn (SerialHelperMinMem helper)
                throws java.io.IOException
        {
                byte  operation;

                // Reads tagged entries until the end marker 59: opcode 51 holds the date, 52 holds
                // the modified flag, and any other opcode is skipped. A stream with no 59 keeps
                // reading until the helper throws.
                do
                {
                        operation = helper.readOperation();

                        switch (operation)
                        {
                        case SerialHelperMinMem.OP_FIELD_SET_DATA :
                                fieldContents = helper.readDate();
                                break;
                        case SerialHelperMinMem.OP_FIELD_SET_MODIFIED :
                                setModified(helper.readBoolean());
                                break;
                        case SerialHelperMinMem.OP_FIELD_END :
                                // -1 is the loop's stop value, so reaching the end marker ends the
                                // read.
                                operation = -1;
                                break;
                        default:
                        }
                }
                while (operation != -1);
        }

        /**
        * Serialize out all values of a field
        *
        * @param helper the helper used to store information in the compound
        *
        */
        public final synchronized void serializeOut (SerialHelperMinMem helper)
                throws java.io.IOException
        {
                // Writes 50, the value under 51 and then 59. No 52 entry is written, so after a
                // round trip the modified flag keeps whatever it held before serializeIn.
                helper.write(SerialHelperMinMem.OP_FIELD_CREATE);
                helper.write(SerialHelperMinMem.OP_FIELD_SET_DATA, fieldContents);
                helper.write(SerialHelperMinMem.OP_FIELD_END);
        }

        /**
        * Return the size of the data stored in the compound.
        *
        */
        public final int sizeOf()
        {
                // A 4-byte year plus one byte each for month and day gives 6, which must match
                // what readDisk and writeDisk move.
                return 6; // the size of the Date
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
                // The order is year, month, day and must mirror writeDisk. The existing date
                // object is updated in place, so fieldContents must not be null here.
                fieldContents.setYear(inStream.readInt());
                fieldContents.setMonth(inStream.readByte());
                fieldContents.setDate(inStream.readByte());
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

                // Once the value is on disk it no longer counts as modified.
                setModified(false);
        }

        /**
        * Write a blank field to the stream.
        *
        */
        public final void writeBlank(Stream outStream, BlobStream blobStream)
                throws java.io.IOException
        {
                // A blank date is stored as 1900-01-01 and takes the same 6 bytes as a real date.
                outStream.writeInt(1900);
                outStream.writeByte(1);
                outStream.writeByte(1);
        }

        /**
        * Write a blank field to the stream.
        *
        */
        public final void freeDisk(Stream outStream, BlobStream blobStream)
                throws java.io.IOException
        {
                // same values as writeBlank
                outStream.writeInt(1900);
                // Writes the same bytes as writeBlank, so a freed slot reads back as a blank date.
                outStream.writeByte(1);
                outStream.writeByte(1);
        }

        /**
        * Create a Duplicate of the Field and return it .
        *
        */
        public final FieldMinMem dup()
                throws DBMSException
        {
                DateFieldMinMem field = new DateFieldMinMem(m_parentColumn,
                        m_parentRecord);

                // The copy gets its own date object holding the same year, month and day, so
                // changing one in place leaves the other alone. A null value becomes a new Date.
                if (fieldContents != null)
                {
                        field.fieldContents = new corel.pim.common.time.Date();
                        field.fieldContents.setYear(fieldContents.getYear());
                        field.fieldContents.setMonth((byte) fieldContents.getMonth());
                        field.fieldContents.setDate((byte) fieldContents.getDate());
                }
                else
                        field.fieldContents = new corel.pim.common.time.Date();

                // The copy is marked modified so that it gets written out.
                field.setModified();
                return field;
        }
}
