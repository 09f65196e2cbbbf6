/*
 * AWT action event that carries a zoom string as its arg; getZoom casts that arg back to String.
 */
package corel.af.events;

import java.awt.Event;

public class ViewZoomEvent extends Event
{
    public ViewZoomEvent(Object target, String zoom)
    {
        super(target, java.awt.Event.ACTION_EVENT, zoom);
    }

    public String getZoom()
    {
        return (String) arg;
    }

} // ViewZoomEvent
