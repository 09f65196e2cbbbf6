package corel.newevents;

import java.util.Vector;

/**
 * Source of list events; getListeners exposes the registered listeners as a Vector.
 */
public interface ListEventSource extends EventSource {
	/**
	* Adds the specified list event listener to the list.
	*
	* @param  l  the event listener.
	* @see    corel.newevents.ListEventListener
	*/ 
	public void addListEventListener(ListEventListener l);
    
	/**
	* Removes the specified list event listener from the list.
	*
	* @param  l  the event listener.
	* @see    corel.newevents.ListEventListener
	*/ 
	public void removeListEventListener(ListEventListener l);

	/**
	* Returns a vector with all the listeners.
	*
	* @return The vector that holds all the listeners.
	*/
	public Vector getListeners();
}
