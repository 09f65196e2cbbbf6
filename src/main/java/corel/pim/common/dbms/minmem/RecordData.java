package corel.pim.common.dbms.minmem;

import corel.pim.common.dbms.DBMSException;
import corel.pim.common.dbms.TransactionID;
import corel.pim.common.dbms.handles.Lockable;

import java.util.Vector;

/*****************************************************************
* The fields of a record, with lock count, identifier and file position.
*/

        public class RecordData extends Vector implements Lockable
        {

        /**
        * Debug flag for VM
        */
        public final static boolean debug = Debug.debug;
        /**
        * Identifier value used for debugging.
        */
        public final static long DEBUG_ID = -99;


        /**
        * The number of Handles linked to this record. The values can
        * be negative.
        */
        private int m_nbLocks;

        /**
        * The unique identifier of the record linked to the objects
        */
        private TransactionID recordID;
        /**
        * The position of the record in the file
        */
        private int recordPos = -1;
        /**
        * if the record is free
        */
        private boolean freeflag = false;

        /**
        * Closing flag
        */
        private boolean m_closed = false;

        /**
        * RecordData constructor.
        */
        public RecordData(int initialSize, int increment)
        {
                super(initialSize, increment);
        }


        /**
        * RecordData constructor.
        */
        public RecordData()
        {
                super(0, 1);
        }

        /**
         * Copy constructor.
         */
        RecordData(RecordData origin) throws DBMSException
        {
                // The copy gets a new TransactionIDMinMem and duplicates of each field, so it has
                // its own field objects. Its position stays at -1.
                super(origin.size(),1);

                this.recordID = new TransactionIDMinMem();

                for (int i = 0; i < origin.size(); i++)
                {
                        // This call's result is discarded; the next line fetches the same element
                        // again.
                        origin.elementAt(i);
                        this.addElement(((FieldMinMem)origin.elementAt(i)).dup());
                }
        }


        /**
        * Lock an object
        */
        public void lock()
        {
                // There are no bounds checks, so unbalanced unlocks can drive the count below
                // zero.
                m_nbLocks++;
        }

        /**
        * Unlock an object
        */
        public void unlock()
        {
                m_nbLocks--;
        }

        /**
        * Get the number of locks of an object.
        */
        public int nbLocks()
        {
                return m_nbLocks;
        }


        /**
        * Return the unique identifier of the record
        */

        public TransactionID recordID()
        {
                return this.recordID;
        }

        public int getRecordPos()
        {
                return this.recordPos;
        }

        public void setRecordID(TransactionID recordID)
        {
                this.recordID = recordID;
        }

        public void setRecordPos(int recordPos)
        {
                // A position of -1 marks the record as free. No other value clears the flag; only
                // setFlag does.
                this.recordPos = recordPos;
                if (recordPos == -1)
                        freeflag = true; //recycled record
        }

        public boolean getFlag()
        {
                return this.freeflag;
        }

        public void setFlag(boolean flag)
        {
                freeflag = flag;
        }

        public boolean isClosed()
        {
                return m_closed;
        }

        public void closed()
        {
                m_closed = true;
        }

        private static int fn = 0;
        private int myfn;
}
