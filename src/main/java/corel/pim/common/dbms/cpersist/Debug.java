package corel.pim.common.dbms.cpersist;

/**
 * <p>Title: Debug constants for cpersist classes</p>
 *
 * <p>Description: Utility file which contains debug constants </p>
 */

class Debug
{
        /**
         * Both flags are compile-time constants that other classes in this package read.
         */
        static final boolean debug     = false;
        static final boolean warning = true;
}
