package corel.newevents;

import java.awt.Event;
import java.util.Vector;

/**
 * AWT checkbox that dispatches its ACTION_EVENT as a CheckboxEvent to registered listeners.
 */
public class Checkbox extends java.awt.Checkbox implements CheckboxEventSource {

	public Checkbox() {
		super();
	}
   
	public Checkbox(String strText) {
		super(strText);
	}
   
	/**
	* Adds the specified checkbox event listener to the list.
	*
	* @param  l  the event listener.
	* @see    corel.newevents.CheckboxEventListener
	*/ 
	public synchronized void addCheckboxEventListener(CheckboxEventListener l) {
	  m_vListeners.addElement(l);
	}
    
	/**
	* Removes the specified checkbox event listener from the list.
	*
	* @param  l  the event listener.
	* @see    corel.newevents.CheckboxEventListener
	*/
	public synchronized void removeCheckboxEventListener(CheckboxEventListener l) {
	  m_vListeners.removeElement(l);
	}

	/**
	* Returns a vector with all the listeners.
	*
	* @return The vector that holds all the listeners.
	*/
	public synchronized Vector getListeners() {
	  // Returns the live vector; clone it before removing entries while iterating.
	  return m_vListeners;
	}

	/**
	* Handles the event passed in.
	*
	* @param  evt  the event to handle.
	*/
	public boolean handleEvent(Event evt) {
		// Events for other targets return false so AWT can pass them on.
		if (evt.target == this) {
			switch(evt.id) {
				case Event.ACTION_EVENT: {
					// With no listeners the event is still consumed.
					if (m_vListeners.size() == 0)
						return true;
					// The new state arrives as a Boolean; any other argument is consumed silently.
					if (!(evt.arg instanceof Boolean)) {
						return true;
					}
					CheckboxEvent cbEvt = new CheckboxEvent(this, ((Boolean) evt.arg).booleanValue());
					Vector vClone;
					synchronized (this) {
						// A snapshot taken under the lock lets listeners register or unregister
						// during dispatch.
						vClone = (Vector) m_vListeners.clone();
					}
					for (int i = 0; i < vClone.size(); i++) {
						CheckboxEventListener cbLis = (CheckboxEventListener) vClone.elementAt(i);
						cbLis.checkboxSelected(cbEvt);
					}
					return true;
				}    
			}  
		}  
		return false;

	}
         
	private Vector m_vListeners = new Vector();
      
}
