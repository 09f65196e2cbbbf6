package corel.newevents;

import java.util.Vector;

/**
 * Source of button events; getListeners exposes the registered listeners as a Vector.
 */
public interface ButtonEventSource extends EventSource {
	/**
	* Adds the specified button event listener to the list.
	*
	* @param  l  the event listener.
	* @see    corel.newevents.ButtonEventListener
	*/ 
	public void addButtonEventListener(ButtonEventListener l);
    
	/**
	* Removes the specified button event listener from the list.
	*
	* @param  l  the event listener.
	* @see    corel.newevents.ButtonEventListener
	*/ 
	public void removeButtonEventListener(ButtonEventListener l);

	/**
	* Returns a vector with all the listeners.
	*
	* @return The vector that holds all the listeners.
	*/
	public Vector getListeners();
}
