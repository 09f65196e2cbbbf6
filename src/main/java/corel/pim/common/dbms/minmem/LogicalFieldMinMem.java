package corel.pim.common.dbms.minmem;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.compound.Stream;
import corel.pim.common.dbms.compound.raf.BlobStream;
import corel.pim.common.dbms.shell.ColumnS;
import corel.pim.common.dbms.shell.LogicalFieldS;
import corel.pim.common.dbms.shell.RecordS;

/*****************************************************************
* Boolean field kept in memory and stored on disk as one boolean.
*/

class LogicalFieldMinMem extends LogicalFieldS implements FieldMinMem {

        /**
         * LogicalFieldMinMem constructor.
         * @param col parent column
         * @param record parent record
         */
        LogicalFieldMinMem(ColumnS col, RecordS record) throws DBMSException {
                super(col, record);
        }

        /**
         * Read the contents of a field from a handle
         * @param helper helper positioned at the field data
         * @exception java.io.IOException if an error has occurred
         *
         */
        public final void setData(SerialHelperMinMem helper)
                 throws java.io.IOException {
                // Reads a single boolean with no opcode framing.
                setData(helper.readBoolean());
        }

        /**
         * Serialize in all values of a field
         *
         * @param helper the helper used to recover data from the handle
         *
         */
        public final synchronized void serializeIn(SerialHelperMinMem helper)
                 throws java.io.IOException {
                byte operation;

                // Reads tagged entries until 59: 51 holds the value, 52 the modified flag, and
                // others are skipped.
                do {
                        operation = helper.readOperation();

                        switch (operation) {
                                case SerialHelperMinMem.OP_FIELD_SET_DATA:
                                        setData(helper);
                                        break;
                                case SerialHelperMinMem.OP_FIELD_SET_MODIFIED:
                                        setModified(helper.readBoolean());
                                        break;
                                case SerialHelperMinMem.OP_FIELD_END:
                                        operation = -1;
                                        break;
                                default:
                        }
                } while (operation != -1);
        }

        /**
         * Serialize out all values of a field
         *
         * @param helper the helper used to store information in the handle
         *
         */
        public final synchronized void serializeOut(SerialHelperMinMem helper)
                 throws java.io.IOException {
                // The modified flag (52) is not written, only the value.
                helper.write(SerialHelperMinMem.OP_FIELD_CREATE);
                helper.write(SerialHelperMinMem.OP_FIELD_SET_DATA, fieldContents);
                helper.write(SerialHelperMinMem.OP_FIELD_END);
        }

        /**
         * Return the size of the data stored in the handle.
         *
         */
        public final int sizeOf() {
                // One byte on disk, matching writeBoolean.
                return 1; // the size of one boolean
        }

        /**
         * Return if a field is in the blob or not.
         *
         */
        public final boolean inBlob() {
                return false;
        }

        /**
         * Read the field from the stream.
         *
         */
        public final void readDisk(Stream inStream, BlobStream blobStream)
                 throws java.io.IOException {
                // Loading from disk always clears the modified flag.
                fieldContents = inStream.readBoolean();
                setModified(false);
        }

        /**
         * Write the field to the stream.
         *
         */
        public final void writeDisk(Stream outStream, BlobStream blobStream)
                 throws java.io.IOException {
                outStream.writeBoolean(fieldContents);
                setModified(false);
        }

        /**
         * Write a blank field to the stream.
         *
         */
        public final void writeBlank(Stream outStream, BlobStream blobStream)
                 throws java.io.IOException {
                // A blank or freed slot is stored as false.
                outStream.writeBoolean(false);
        }

        /**
         * Write a blank field to the stream.
         *
         */
        public final void freeDisk(Stream outStream, BlobStream blobStream)
                 throws java.io.IOException {
                outStream.writeBoolean(false);
        }

        /**
         * Create a Duplicate of the Field and return it .
         *
         */
        public final FieldMinMem dup()
                 throws DBMSException {
                LogicalFieldMinMem field = new LogicalFieldMinMem(m_parentColumn,
                        m_parentRecord);

                // A boolean copy, so the duplicate shares no state with the original.
                field.fieldContents = this.fieldContents;
                field.setModified();
                return field;
        }
}
