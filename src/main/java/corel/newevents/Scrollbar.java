/*
 * AWT scrollbar that turns the five scroll event ids into ScrollEvent calls on its registered
 * ScrollEventListeners. For each id it builds one event from the Integer in evt.arg, copies the
 * listener vector under the lock that add and remove also take, and calls the matching callback on
 * every listener in the copy. Scroll events aimed at this scrollbar return true even when nobody
 * listens; everything else returns false.
 */
package corel.newevents;

import java.awt.Event;
import java.util.Vector;

public class Scrollbar extends java.awt.Scrollbar implements ScrollEventSource {
  
	public Scrollbar() {
		super();
	}

	public Scrollbar(int nOrientation) {
		super(nOrientation);
	}

	/**
	 * Arguments go to the AWT Scrollbar in this order: orientation, value, visible amount,
	 * minimum, maximum.
	 */
	public Scrollbar(int nOrientation, int nValue, int nVisible, int nMinimum, int nMaximum) {
		super(nOrientation, nValue, nVisible, nMinimum, nMaximum);	
	}
	  
	/**
	* Adds the specified scroll event listener to the list.
	*
	* @param  l  the event listener.
	* @see    corel.newevents.ScrollEventListener
	*/ 
	public synchronized void addScrollEventListener( ScrollEventListener l ) {
		m_vListeners.addElement(l);
	}
    
	/**
	* Removes the specified scroll event listener from the list.
	*
	* @param  l  the event listener.
	* @see    corel.newevents.ScrollEventListener
	*/
	public synchronized void removeScrollEventListener( ScrollEventListener l )	{
		m_vListeners.removeElement( l );
	}

	/**
	* Returns a vector with all the listeners.
	*
	* @return The vector that holds all the listeners.
	*/
	public synchronized Vector getListeners() {
	  return m_vListeners;
	}

	/**
	* Handles the event passed in.
	*
	* @param  evt  the event to handle.
	*/
	public boolean handleEvent( Event evt ) {
		// Declared once because all five cases share one switch scope.
		Vector vClone;
		
		// Events targeted at other components fall through to return false.
		if ( evt.target == this ) {
			switch( evt.id ) {
				case Event.SCROLL_LINE_UP:
					// With no listeners the event is still consumed, and no ScrollEvent is built.
					if (m_vListeners.size() == 0)
						return true;
					// The int taken from evt.arg is what getScrollValue later returns to every
					// listener.
					ScrollEvent scrlEvt = new ScrollEvent(this, ((Integer) evt.arg).intValue());
					// Dispatching from a copy means a listener that adds or removes listeners
					// during the loop changes the next event's recipients, not this one's.
					synchronized (this) {
						vClone = (Vector) m_vListeners.clone();
					}
					for (int i = 0; i < vClone.size(); i++) {
						ScrollEventListener scrlLis = (ScrollEventListener) vClone.elementAt(i);
						scrlLis.scrollLineUp(scrlEvt);
					}
					return true;
				case Event.SCROLL_LINE_DOWN:
					if (m_vListeners.size() == 0)
						return true;
					scrlEvt = new ScrollEvent(this, ((Integer) evt.arg).intValue());
					synchronized (this) {
						vClone = (Vector) m_vListeners.clone();
					}
					for (int i = 0; i < vClone.size(); i++) {
						ScrollEventListener scrlLis = (ScrollEventListener) vClone.elementAt(i);
						scrlLis.scrollLineDown(scrlEvt);
					}
					return true;
				case Event.SCROLL_PAGE_UP:
					if (m_vListeners.size() == 0)
						return true;
					scrlEvt = new ScrollEvent(this, ((Integer) evt.arg).intValue());
					synchronized (this) {
						vClone = (Vector) m_vListeners.clone();
					}
					for (int i = 0; i < vClone.size(); i++) {
						ScrollEventListener scrlLis = (ScrollEventListener) vClone.elementAt(i);
						scrlLis.scrollPageUp(scrlEvt);
					}
					return true;
				case Event.SCROLL_PAGE_DOWN:
					if (m_vListeners.size() == 0)
						return true;
					scrlEvt = new ScrollEvent(this, ((Integer) evt.arg).intValue());
					synchronized (this) {
						vClone = (Vector) m_vListeners.clone();
					}
					for (int i = 0; i < vClone.size(); i++) {
						ScrollEventListener scrlLis = (ScrollEventListener) vClone.elementAt(i);
						scrlLis.scrollPageDown(scrlEvt);
					}
					return true;
				case Event.SCROLL_ABSOLUTE:
					if (m_vListeners.size() == 0)
						return true;
					scrlEvt = new ScrollEvent(this, ((Integer) evt.arg).intValue());
					synchronized (this) {
						vClone = (Vector) m_vListeners.clone();
					}
					for (int i = 0; i < vClone.size(); i++) {
						ScrollEventListener scrlLis = (ScrollEventListener) vClone.elementAt(i);
						scrlLis.scrollAbsolute(scrlEvt);
					}
					return true;
			}
		}
		// Returning false tells the caller the event was not handled here.
		return false;
	}
	/**
	 * Registration order is dispatch order; a listener added twice is called twice, and
	 * removeElement drops only its first occurrence.
	 */
	private Vector m_vListeners = new Vector();
}
