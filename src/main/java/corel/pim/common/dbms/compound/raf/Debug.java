/*
 * Holds two constant flags: debug is off and warning is on.
 */
package corel.pim.common.dbms.compound.raf;

class Debug
{

    public static final boolean debug = false;
    public static final boolean warning = true;

}
