/*
 * Wraps an optional component name as the arg of an AWT action event; getComponentName returns
 * that arg cast to String, or null when it was built without one.
 */
package corel.af.events;

import java.awt.Event;

//
// CreateComponentEvent
//
public class CreateComponentEvent extends Event
{
    //
    // Constructor
    //
    public CreateComponentEvent(Object target)
    {
        super(target, java.awt.Event.ACTION_EVENT, null);
    }

    //
    // Constructor accepting string parameter
    //
    public CreateComponentEvent(Object target, String arg)
    {
        super(target, java.awt.Event.ACTION_EVENT, arg);
    }

    //
    // Get Component Name
    //
    public String getComponentName()
    {
        if (arg != null) {
            return ((String)arg);
        } else {
            return null;
        }
    } // getComponentName

} // CreateComponentEvent class
