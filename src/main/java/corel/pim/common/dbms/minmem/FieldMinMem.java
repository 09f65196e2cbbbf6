package corel.pim.common.dbms.minmem;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.Field;
import corel.pim.common.dbms.compound.Stream;
import corel.pim.common.dbms.compound.raf.BlobStream;

/****************************************************************
        * A field that can be serialized and stored on disk
        */

        interface FieldMinMem extends Field {
        /**
        * Serialize in all values of a field
        * @param helper helper positioned at the front of the field
        * @exception java.io.IOException if an error has occurred
        *
        */
        public void serializeIn(SerialHelperMinMem helper)
                throws java.io.IOException;

        /**
        * Read the contents of a field from the helper
        * @param helper helper positioned at the field data
        * @exception java.io.IOException if an error has occurred
        *
        */
        public void setData(SerialHelperMinMem helper)
                throws java.io.IOException;

        /**
        * Serialize out all values of a field
        *
        * @param helper the helper used to store information in the compound
        *
        */
        public void serializeOut(SerialHelperMinMem helper)
                throws java.io.IOException;

        /**
        * Return the size of the data stored in the compound.
        *
        */
        public int sizeOf();

        /**
        * Return if a field is in the blob or not.
        *
        */
        public boolean inBlob();

        /**
        * Read a field from the stream.
        *
        */
        public void readDisk(Stream inStream, BlobStream blobStream)
                throws java.io.IOException;

        /**
        * Write a field to the stream.
        *
        */
        public void writeDisk(Stream outStream, BlobStream blobStream)
                throws java.io.IOException;

        /**
        * Write a blank field to the stream.
        *
        */
        public void writeBlank(Stream outStream, BlobStream blobStream)
                throws java.io.IOException;

        /**
        * Write a blank field to the stream when freeing it.
        *
        */
        public void freeDisk(Stream outStream, BlobStream blobStream)
                throws java.io.IOException;

        /**
        * Create a Duplicate of the Field and return it .
        *
        */
        public FieldMinMem dup()
                throws DBMSException;
}
