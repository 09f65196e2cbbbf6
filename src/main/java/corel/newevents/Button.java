package corel.newevents;

import java.awt.Event;
import java.util.Vector;

/**
 * AWT button that turns its own ACTION_EVENT into a ButtonEvent and sends it to every registered
 * ButtonEventListener.
 */
public class Button extends java.awt.Button implements ButtonEventSource {

	public Button() {
		super();
	}
   
	public Button(String strText) {
		super(strText);
	}
   
	/**
	* Adds the specified button event listener to the list.
	*
	* @param  l  the event listener.
	* @see    corel.newevents.ButtonEventListener
	*/ 
	public synchronized void addButtonEventListener(ButtonEventListener l) {
	  m_vListeners.addElement(l);
	}
    
	/**
	* Removes the specified button event listener from the list.
	*
	* @param  l  the event listener.
	* @see    corel.newevents.ButtonEventListener
	*/
	public synchronized void removeButtonEventListener(ButtonEventListener l) {
	  m_vListeners.removeElement(l);
	}

	/**
	* Returns a vector with all the listeners.
	*
	* @return The vector that holds all the listeners.
	*/
	public synchronized Vector getListeners() {
	  // Returns the live vector, not a copy, so callers that remove while iterating must clone it
	  // first.
	  return m_vListeners;
	}

	/**
	* Handles the event passed in.
	*
	* @param  evt  the event to handle.
	*/
	public boolean handleEvent(Event evt) {
		// Only events aimed at this button are dispatched; anything else returns false so AWT
		// keeps propagating it.
		if (evt.target == this) {
			switch(evt.id) {
				case Event.ACTION_EVENT: {
					// Returning true with no listeners still consumes the action, so containers
					// never see it.
					if (m_vListeners.size() == 0)
						return true;
					// The label arrives as a String argument; any other argument is consumed
					// without notifying anyone.
					if (!(evt.arg instanceof String)) {
						return true;
					}
					ButtonEvent btnEvt = new ButtonEvent(this, (String) evt.arg);
					Vector vClone;
					synchronized (this) {
						// Listeners are called on a snapshot, so one that adds or removes
						// listeners mid-dispatch does not disturb this loop.
						vClone = (Vector) m_vListeners.clone();
					}
					for (int i = 0; i < vClone.size(); i++) {
						ButtonEventListener btnLis = (ButtonEventListener) vClone.elementAt(i);
						btnLis.buttonClicked(btnEvt);
					}
					return true;
				}    
			}  
		}  
		return false;

	}
         
	private Vector m_vListeners = new Vector();
      
}
