/*
 * Adds and removes tool action handlers, and returns the registered ones as a Vector.
 */
package corel.common.drawtools.drawi;

import java.util.Vector;

public interface ToolActionSourceI
{
    public void addActionHandler( ToolActionHandlerI aHandler);
    public void removeActionHandler( ToolActionHandlerI aHandler);
    public  Vector getHandlers();
}
