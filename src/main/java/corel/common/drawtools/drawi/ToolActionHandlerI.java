/*
 * Takes a tool event with its argument and returns whether it was handled.
 */
package corel.common.drawtools.drawi;

import java.awt.Event;

public interface ToolActionHandlerI
{
    public boolean handleAction( Event event, Object arg );
}
