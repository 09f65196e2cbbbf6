package corel.pim.common.dbms.minmem;

import corel.pim.common.dbms.Record;
import corel.pim.common.dbms.handles.Handle;
import corel.pim.common.dbms.handles.HashtableCache;
import corel.pim.common.dbms.handles.Lockable;

import java.io.PrintStream;

/****************************************************************
 * RecordCache is used to keep a set of loaded records in memory. This object
 * contains Handles to the record data (with locking capabilities).
 */

public class RecordCache extends HashtableCache {

        /**
         * Constant for debug
         */
        public final static boolean debug = false;

        /**
         * Used for the minimize cache Thread
         */
        public final static boolean threadOn = false;

        /**
         * The Default Size of the cache.
         */
        private final int DEFAULTSIZE = 100;

        /**
         * The Minimum size of the cache.
         */
        private final int MINSIZE = 10;

        /**
         * Maximum cache size
         */
        protected int m_maxSize = MINSIZE;

        /**
         * Thread that is minimizing the cache
         */
        private MinimizeCacheThread m_thread;

        /**
         * Closes the cache; nothing to release here.
         */
        protected void close() {

        }

        /**
         * Sets the maximum cache size, never below the minimum size.
         *
         * @param size The new maxSize value
         */
        public void setMaxSize(int size) {
                // Sizes below 10 are raised to 10. For example, setMaxSize(3) gives a maximum of
                // 10.
                if (size < MINSIZE) {
                        size = MINSIZE;
                }

                m_maxSize = size;
        }

        /**
         * Maximum cache size
         *
         * @return the maximum cache size.
         */
        public int maxSize() {
                return m_maxSize;
        }

        /**
         * Constructor for RecordCache
         */
        RecordCache() {
                super();
                // The default is 100; the one-argument constructor then overrides it, still
                // clamped to at least 10.
                setMaxSize(DEFAULTSIZE);
        }

        /**
         * Constructor for RecordCache
         * @param maxSize maximum size of the record cache
         */
        RecordCache(int maxSize) {
                this();
                setMaxSize(maxSize);
        }

        /**
         * Gets a Handle on a record.
         *
         * @param recordID record's ID
         * @return Record handle, or null if the record is not cached
         */
        public Record getRecordHandle(Object recordID) {
                // Each hit is wrapped in a new RecordHandle, so two calls return different handle
                // objects.
                Object o = m_table.get(recordID);

                RecordHandle r;
                if (o == null) {
                        r = null;
                } else {
                        Lockable l = (Lockable)o;
                        r = new RecordHandle(l);
                }
                return r;
        }

        /**
         * Returns a handle on the record data, if it is already in memory.
         *
         * @param recordID  Unique Identifier for a Record
         * @return          the handle
         */
        public Handle get(Object recordID) {
                return super.get(recordID);
        }

        /**
         * Puts a record in the cache, minimizing the cache first when it is full.
         *
         * @param recordID  Unique Identifier for a Record
         * @param record    record data to be put in the RecordCache.
         * @see Record
         */
        public Lockable put(Object recordID, Lockable record) {
                // The check runs before the insert, so the cache can exceed m_maxSize by one
                // before it is trimmed.
                if (size() > m_maxSize) {
                        minimize();
                }

                return super.put(recordID, record);
        }

        /**
         * Minimize the memory consumption
         */
        public void minimize() {
                // Caches of 10 entries or fewer are never trimmed.
                if (size() > MINSIZE) {
                        // A garbage collection is requested before the base class trims the cache.
                        System.gc();

                        super.minimize();
                }
        }

        /**
         * Prints the diagnosis info to standard output. Shortcut for printSchema(System.out).
         *
         * @see #printSchema(PrintStream)
         */
        public void dump() {
                printSchema(System.out);
        }

        /**
         * Prints the diagnosis info for RecordCache
         *
         * @param out java.io.PrintStream
         * @see java.io.PrintStream
         */
        public void printSchema(PrintStream out) {
                out.println("RecordCache : MaxSize:" + m_maxSize);
        }
}
