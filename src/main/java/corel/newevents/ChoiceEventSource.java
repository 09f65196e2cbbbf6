package corel.newevents;

import java.util.Vector;

/**
 * Source of choice events; getListeners exposes the registered listeners as a Vector.
 */
public interface ChoiceEventSource extends EventSource {
	/**
	* Adds the specified choice event listener to the list.
	*
	* @param  l  the event listener.
	* @see    corel.newevents.ChoiceEventListener
	*/ 
	public void addChoiceEventListener(ChoiceEventListener l);
    
	/**
	* Removes the specified choice event listener from the list.
	*
	* @param  l  the event listener.
	* @see    corel.newevents.ChoiceEventListener
	*/ 
	public void removeChoiceEventListener(ChoiceEventListener l);

	/**
	* Returns a vector with all the listeners.
	*
	* @return The vector that holds all the listeners.
	*/
	public Vector getListeners();
}
