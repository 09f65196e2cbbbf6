package corel.newevents;

import java.awt.Event;
import java.util.Vector;

/**
 * AWT list mapping select, deselect and double click onto the three ListEventListener callbacks.
 */
public class List extends java.awt.List implements ListEventSource {

	public List() {
		super();
	}
   
	public List(int nRows, boolean bMultipleSelect) {
		super(nRows, bMultipleSelect);
	}
  
	/**
	* Adds the specified list event listener to the list.
	*
	* @param  l  the event listener.
	* @see    corel.newevents.ListEventListener
	*/ 
	public synchronized void addListEventListener(ListEventListener l) {
	  m_vListeners.addElement(l);
	}
    
	/**
	* Removes the specified list event listener from the list.
	*
	* @param  l  the event listener.
	* @see    corel.newevents.ListEventListener
	*/
	public synchronized void removeListEventListener(ListEventListener l) {
	  m_vListeners.removeElement(l);
	}

	/**
	* Returns a vector with all the listeners.
	*
	* @return The vector that holds all the listeners.
	*/
	public synchronized Vector getListeners() {
	  // Returns the live vector; copy it before removing entries while iterating.
	  return m_vListeners;
	}

	/**
	* Handles the event passed in.
	*
	* @param  evt  the event to handle.
	*/
	public boolean handleEvent(Event evt) {
		Vector vClone;
		
		// Only events targeted at this list are handled; others return false.
		if (evt.target == this) {
			switch(evt.id) {
				case Event.LIST_SELECT:
					if (m_vListeners.size() == 0)
						return true;
					// Select and deselect carry the item's index; listeners get the item's text.
					ListEvent lsEvt = new ListEvent(this, getItem(((Integer) evt.arg).intValue()));
					synchronized (this) {
						// Each case dispatches over its own snapshot so callbacks may change the
						// listener vector.
						vClone = (Vector) m_vListeners.clone();
					}
					for (int i = 0; i < vClone.size(); i++) {
						ListEventListener lsLis = (ListEventListener) vClone.elementAt(i);
						lsLis.listItemSelected(lsEvt);
					}
					return true;
				case Event.LIST_DESELECT:
					if (m_vListeners.size() == 0)
						return true;
					lsEvt = new ListEvent(this, getItem(((Integer) evt.arg).intValue()));
					synchronized (this) {
						vClone = (Vector) m_vListeners.clone();
					}
					for (int i = 0; i < vClone.size(); i++) {
						ListEventListener lsLis = (ListEventListener) vClone.elementAt(i);
						lsLis.listItemDeselected(lsEvt);
					}
					return true;
				// AWT reports a double click on an item as ACTION_EVENT.
				case Event.ACTION_EVENT:  // double click
					if (m_vListeners.size() == 0)
						return true;
					lsEvt = new ListEvent(this, (String) evt.arg);
					synchronized (this) {
						vClone = (Vector) m_vListeners.clone();
					}
					for (int i = 0; i < vClone.size(); i++) {
						ListEventListener lsLis = (ListEventListener) vClone.elementAt(i);
						lsLis.listItemDoubleClicked(lsEvt);
					}
					return true;
			}
		}
		return false;

	}
	private Vector m_vListeners = new Vector();
}
