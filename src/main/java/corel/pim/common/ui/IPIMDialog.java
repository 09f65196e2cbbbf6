/*
 * A PIMDialog uses this callback to report a named command to its handler.
 */
package corel.pim.common.ui;

public interface IPIMDialog
{
	boolean dialogAction(PIMDialog dialog, Object caller, String name, int cmd);
}
