package corel.pim.pcpim;

/**
 * Compile-time flags for this package: debug output off, warnings on.
 */
class Debug {
    public static final boolean debug = false;
    public static final boolean warning = true;
}
