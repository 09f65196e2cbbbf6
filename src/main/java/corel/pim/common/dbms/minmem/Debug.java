package corel.pim.common.dbms.minmem;

/****************************************************************
        * Debug flags of the package
        */

        class Debug {
        /**
        * Debug flag for VM
        */
        public final static boolean debug = false;
        /**
        * Warning flag for messages
        */
        public final static boolean warning = true;
}
