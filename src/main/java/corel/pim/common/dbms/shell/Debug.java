/*
 * Holds package-wide constant flags; DatabaseS copies debug into its own debug constant.
 */
package corel.pim.common.dbms.shell;

class Debug
{
	static public final boolean debug = false;
	static public final boolean warning = true;
}
