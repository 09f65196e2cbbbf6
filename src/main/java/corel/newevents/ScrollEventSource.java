package corel.newevents;

import java.util.Vector;

/**
 * Source of scroll events; getListeners exposes the registered listeners as a Vector.
 */
public interface ScrollEventSource extends EventSource {
	/**
	* Adds the specified scroll event listener to the list.
	*
	* @param  l  the event listener.
	* @see    corel.newevents.ScrollEventListener
	*/ 
	public void addScrollEventListener( ScrollEventListener l );
    
	/**
	* Removes the specified scroll event listener from the list.
	*
	* @param  l  the event listener.
	* @see    corel.newevents.ScrollEventListener
	*/ 
	public void removeScrollEventListener( ScrollEventListener l );

	/**
	* Returns a vector with all the listeners.
	*
	* @return The vector that holds all the listeners.
	*/
	public Vector getListeners();
}
