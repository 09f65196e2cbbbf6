/*
 * Compile-time flags that other classes in this package copy.
 */
package corel.pim.common.dbms.handles;

class Debug {
    public static final boolean debug = false;
    public static final boolean warning = true;
}
