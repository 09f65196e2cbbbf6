/*
 * A background thread that asks a record cache to shrink itself every two minutes, running at
 * minimum priority until it is interrupted.
 */
package corel.pim.common.dbms.minmem;

class MinimizeCacheThread extends Thread {
        // used for debugging purpose
        public final static boolean debug = false;

        private final long TIMETOSLEEPINMINUTES = 2;
        /**
         * 2 minutes × 60 × 1000 gives 120000 milliseconds.
         */
        private final long TIMETOSLEEP = TIMETOSLEEPINMINUTES * 60 * 1000; //mseconds

        private RecordCache m_cache;

        MinimizeCacheThread(RecordCache cache) {
                super();
                this.setPriority(MIN_PRIORITY);
                m_cache = cache;
        }

        public void run() {
                while (true) {

                        try {
                                // An interrupt during the sleep is the only way the loop ends.
                                sleep(TIMETOSLEEP);
                        } catch (InterruptedException e) {
                                return;
                        }

                        m_cache.minimize();
                }
        }
}
