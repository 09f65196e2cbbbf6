/*
 * Contract for registering and removing SSEventListener objects and exposing them as a Vector.
 */
package corel.af.events;

import java.util.Vector;

public interface SSEventSource
{
    public void addSSEventListener(SSEventListener listener);
    public void removeSSEventListener(SSEventListener listener);
    public Vector getListeners();
}
