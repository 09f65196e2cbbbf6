/*
 * Compile-time flags that keep debug output off and warnings on.
 */
package corel.pim.common.dbms.persist;

class Debug
{
	public static final boolean debug = false;
	public static final boolean warning = true;
}
