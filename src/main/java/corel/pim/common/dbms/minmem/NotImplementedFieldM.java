package corel.pim.common.dbms.minmem;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Field;
import corel.pim.common.dbms.compound.Stream;
import corel.pim.common.dbms.compound.raf.BlobStream;
import corel.pim.common.dbms.shell.ColumnS;
import corel.pim.common.dbms.shell.NotImplementedFieldS;
import corel.pim.common.dbms.shell.RecordS;

/*****************************************************************
* Placeholder for field types that store no data.
*/

class NotImplementedFieldM extends NotImplementedFieldS implements FieldMinMem {

        /**
         * NotImplementedFieldM constructor.
         * @param col parent column
         * @param record parent record
         */
        NotImplementedFieldM(ColumnS col, RecordS record) throws DBMSException {
                super(col, record);
        }

        /**
         * Reads nothing, the field has no data.
         * @param helper helper positioned at the field data
         * @exception java.io.IOException if an error has occurred
         *
         */
        public void setData(SerialHelperMinMem helper)
                 throws java.io.IOException {
                // This field stores nothing, so no bytes are consumed.
                return;
        }

        /* Serialize in all values of a field
         *
         * @param helper the helper used to recover data from the compound
         *
         */
        public synchronized void serializeIn(SerialHelperMinMem helper)
                 throws java.io.IOException {
                byte operation;

                // Even without data the tag protocol is honoured, so the stream stays aligned for
                // the entries that follow.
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
                                        break;
                        }
                } while (operation != -1);
        }

        /**
         * Serialize out all values of a field
         *
         * @param helper the helper used to store information in the compound
         *
         */
        public synchronized void serializeOut(SerialHelperMinMem helper)
                 throws java.io.IOException {
                // Only the start and end markers are written; there is no value entry.
                helper.write(SerialHelperMinMem.OP_FIELD_CREATE);
                helper.write(SerialHelperMinMem.OP_FIELD_END);
        }

        /**
         * Always reports this field as greater than the specified one.
         *
         */
        public int compareTo(Field fld) {
                // Returns 1 for any argument, including another field of this type, so the
                // ordering is not symmetric.
                return 1;
        }

        /**
         * Return the size of the data stored in the compound.
         *
         */
        public int sizeOf() {
                // Reports 8 bytes although readDisk and writeDisk move none.
                return 8;
        }

        /**
         * Return if a field is in the blob or not.
         *
         */
        public boolean inBlob() {
                return true;
        }

        /**
         * Reads nothing.
         *
         */
        public void readDisk(Stream inStream, BlobStream blobStream)
                 throws java.io.IOException {
                return;
        }

        /**
         * Writes nothing.
         *
         */
        public void writeDisk(Stream outStream, BlobStream blobStream)
                 throws java.io.IOException {
                return;
        }

        /**
         * Writes nothing.
         *
         */
        public void writeBlank(Stream outStream, BlobStream blobStream)
                 throws java.io.IOException {
                return;
        }

        /**
         * Writes nothing.
         *
         */
        public void freeDisk(Stream outStream, BlobStream blobStream)
        throws java.io.IOException{
        }

        /**
         * Create a Duplicate of the Field and return it .
         *
         */
        public FieldMinMem dup()
                 throws DBMSException {
                // The duplicate has no contents and, unlike the other field types, is not marked
                // modified.
                NotImplementedFieldM field = new NotImplementedFieldM(m_parentColumn,
                        m_parentRecord);

        return field;
        }

}
