package corel.newevents;

import java.util.Vector;

/**
 * Source of checkbox events; getListeners exposes the registered listeners as a Vector.
 */
public interface CheckboxEventSource extends EventSource {
	/**
	* Adds the specified checkbox event listener to the list.
	*
	* @param  l  the event listener.
	* @see    corel.newevents.CheckboxEventListener
	*/ 
	public void addCheckboxEventListener(CheckboxEventListener l);
    
	/**
	* Removes the specified checkbox event listener from the list.
	*
	* @param  l  the event listener.
	* @see    corel.newevents.CheckboxEventListener
	*/ 
	public void removeCheckboxEventListener(CheckboxEventListener l);

	/**
	* Returns a vector with all the listeners.
	*
	* @return The vector that holds all the listeners.
	*/
	public Vector getListeners();
}
