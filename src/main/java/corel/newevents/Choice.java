package corel.newevents;

import java.awt.Event;
import java.util.Vector;

/**
 * AWT choice that forwards its ACTION_EVENT as a ChoiceEvent with the selected item.
 */
public class Choice extends java.awt.Choice implements ChoiceEventSource {

	/**
	* Adds the specified choice event listener to the list.
	*
	* @param  l  the event listener.
	* @see    corel.newevents.ChoiceEventListener
	*/ 
	public synchronized void addChoiceEventListener(ChoiceEventListener l) {
	  m_vListeners.addElement(l);
	}
    
	/**
	* Removes the specified choice event listener from the list.
	*
	* @param  l  the event listener.
	* @see    corel.newevents.ChoiceEventListener
	*/
	public synchronized void removeChoiceEventListener(ChoiceEventListener l) {
	  m_vListeners.removeElement(l);
	}

	/**
	* Returns a vector with all the listeners.
	*
	* @return The vector that holds all the listeners.
	*/
	public synchronized Vector getListeners() {
	  // Returns the live vector, so callers must copy it before changing it while iterating.
	  return m_vListeners;
	}

	/**
	* Handles the event passed in.
	*
	* @param  evt  the event to handle.
	*/
	public boolean handleEvent(Event evt) {
		// Events for other targets return false and keep propagating.
		if (evt.target == this) {
			switch(evt.id) {
				case Event.ACTION_EVENT: {
					if (m_vListeners.size() == 0)
						return true;
					// The selected item arrives as a String; other arguments are consumed without
					// notifying anyone.
					if (!(evt.arg instanceof String)) {
						return true;
					}
					ChoiceEvent chEvt = new ChoiceEvent(this, (String) evt.arg);
					Vector vClone;
					synchronized (this) {
						// Dispatch runs over a snapshot so listener changes during a callback are
						// safe for the loop.
						vClone = (Vector) m_vListeners.clone();
					}
					for (int i = 0; i < vClone.size(); i++) {
						ChoiceEventListener chLis = (ChoiceEventListener) vClone.elementAt(i);
						chLis.choiceSelected(chEvt);
					}
					return true;
				}    
			}  
		}  
		return false;

	}
	private Vector m_vListeners = new Vector();
}
