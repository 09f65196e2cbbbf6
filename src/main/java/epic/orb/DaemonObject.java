/*
 * Declares a single initialization hook that takes an object name and may throw EPICException.
 */
package epic.orb;

public interface DaemonObject
{
    void initialize_Local(String objectName)
	throws EPICException;
} /* DaemonObject */
