package corel.pim.common.dbms.minmem;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.compound.Stream;
import corel.pim.common.dbms.compound.raf.BlobStream;
import corel.pim.common.dbms.shell.ColumnS;
import corel.pim.common.dbms.shell.NumericFieldS;
import corel.pim.common.dbms.shell.RecordS;

/*****************************************************************
* Numeric field kept in memory and stored on disk as a long.
*/

class NumericFieldMinMem extends NumericFieldS implements FieldMinMem {

        /* Serialize in all values of a field
         *
         * @param helper the helper used to recover data from the handle
         *
         */
        public synchronized void serializeIn(SerialHelperMinMem helper)
         throws java.io.IOException {
                byte operation;

                // Reads tagged entries until 59: 51 holds the long, 52 the modified flag, and
                // others are skipped.
                do {
                        operation = helper.readOperation();

                        switch (operation) {
                                case SerialHelperMinMem.OP_FIELD_SET_DATA:
                            fieldContents = helper.readLong();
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
        * NumericFieldMinMem constructor.
        * @param col parent column
        * @param record parent record
        */
        public NumericFieldMinMem(ColumnS col, RecordS record) throws DBMSException {
                super(col, record);
        }

        /**
         * Read the contents of a field from the helper
         * @param helper helper positioned at the field data
         * @exception java.io.IOException if an error has occurred
         *
         */
        public final void setData(SerialHelperMinMem helper)
                 throws java.io.IOException {
                fieldContents = helper.readLong();
        }

        /**
         * Serialize out all values of a field
         *
         * @param helper the helper used to store information in the handle
         *
         */
        public final synchronized void serializeOut(SerialHelperMinMem helper)
                 throws java.io.IOException {
                        // Unlike the other field types, the modified flag (52) is written too, so
                        // it survives a round trip.
                        helper.write(SerialHelperMinMem.OP_FIELD_CREATE);
                        helper.write(SerialHelperMinMem.OP_FIELD_SET_DATA, fieldContents);
                        helper.write(SerialHelperMinMem.OP_FIELD_SET_MODIFIED, modified());
                helper.write(SerialHelperMinMem.OP_FIELD_END);
                }

                /**
         * Return the size of the data stored in the compound.
         *
         */
                public final int sizeOf() {
            // writeLong and readLong move 8 bytes.
            return 8; // the size of a long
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
            fieldContents = inStream.readLong();
                        // set the field to unmodified after loading its state
                        setModified(false);
                }

                /**
         * Write the field to the stream.
         *
         */
                public final void writeDisk(Stream outStream, BlobStream blobStream)
                 throws java.io.IOException {
                        outStream.writeLong(this.fieldContents);
                        // set the field as unmodified after saving the updated state
                        setModified(false);
                }

                /**
         * Write a blank field to the stream.
         *
         */
                public final void writeBlank(Stream outStream, BlobStream blobStream)
                 throws java.io.IOException {
            // A blank or freed slot is stored as 0.
            outStream.writeLong(0);
                }

                /**
         * Write a blank field to the stream.
         *
         */
                public final void freeDisk(Stream outStream, BlobStream blobStream)
         throws java.io.IOException{
            outStream.writeLong(0);
        }

                /**
         * Create a Duplicate of the Field and return it .
         *
         */
                public final FieldMinMem dup()
                 throws DBMSException {

                        NumericFieldMinMem field =
                         new NumericFieldMinMem(m_parentColumn, m_parentRecord);

                        // A primitive copy, so the duplicate is independent of the original.
                        field.fieldContents = this.fieldContents;

                        // The new copy counts as unsaved.
                        field.setModified();
                        return field;
                }
}
