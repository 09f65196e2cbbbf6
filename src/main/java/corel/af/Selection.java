package corel.af;

import corel.af.joi.DMicronsI;
import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

/**	The Selection class represents a grouping of AFrame-compatible
	components.  It is not a container.
*/
public class Selection implements UndoableDataI, Persistable {
	protected final static int kAttributeCenter = 5;
	protected final static int kSelectionLastAttribute = 7;

	TransactionManager m_TransactionManager;
	Container m_container;
	private long m_lOID = -2L;

	/**
	 * Insertion order is kept; getFirstComponent, getLastComponent and setData all depend on it.
	 * Duplicates are never stored.
	 */
	private Vector m_selection = new Vector();

	public Selection(Container container) {
		m_container = container;
	}

	public Selection() {
		m_container = null;
	}

	public void add(java.awt.Component component) {
		if(component != null) {
			if(!m_selection.contains(component)) {
				m_selection.addElement(component);
			}
		}
	}
	public void add(Object component) {
		if(component != null) {
			// Only DMicronsI objects and AWT components are accepted; anything else is dropped
			// without notice.
			if((component instanceof DMicronsI) || (component instanceof java.awt.Component)) {
				if(!m_selection.contains(component)) {
					m_selection.addElement(component);
				}
			}
		}
	}

	public void remove(java.awt.Component component) {
		if(component != null) {
			if(m_selection.contains(component)) {
				m_selection.removeElement(component);
			}
		}
	}

	public void remove(Object component) {
		if(component != null) {
			if((component instanceof DMicronsI) || (component instanceof java.awt.Component)) {
				if(m_selection.contains(component)) {
					m_selection.removeElement(component);
				}
			}
		}
	}
	
	/** A common routine to return the boundry for all selectable objects: DMicronsI's or ANY Component.
		This distinction is made so the same algorighm for getting the BR can be reused.
	*/
	protected Rectangle logicBounds(Object object) {
		Rectangle rect = null;
		if(object instanceof DMicronsI) {
			rect = ((DMicronsI)object).logicBounds();
		} else if(object instanceof java.awt.Component) {
			// Returns null for an object that is neither DMicronsI nor a Component.
			rect = ((java.awt.Component)object).bounds();
			// Converts in place: the same Rectangle is passed as source and destination. Skipped
			// when m_container is null, as after the no-argument constructor.
			if(m_container != null) {
				m_container.deviceToDMicron((java.awt.Component)object, rect, rect);
			}
		}
		return rect;
	}
	
	/** A common routine to return the boundry for all selectable objects based on device coordinates.
		This distinction is made so the same algorighm for getting the BR can be reused.
	*/
	protected Rectangle deviceBounds(Object object) {
		Rectangle rect = null;
		if(object instanceof java.awt.Component) {
			// Only AWT components have device bounds; a DMicronsI item yields null here.
			rect = ((java.awt.Component)object).bounds();
		}
		return rect;
	}


	/**	Get the bounding rectangle of all items currently in this Selection. */
	public Rectangle getBoundingRectangle() {
		Rectangle rect = new Rectangle();
		Point min = new Point(0,0);
		Point max = new Point(0,0);
		
		// An empty selection skips the loop and yields a 0,0,0,0 rectangle.
		Enumeration em = getEnumeration();
		while(em.hasMoreElements()) {
			// The first item seeds min and max, so the result never includes the origin unless an
			// item does.
			rect = logicBounds(em.nextElement());
			min.x = rect.x;
			min.y = rect.y;
			max.x = rect.x + rect.width;
			max.y = rect.y + rect.height;
			while(em.hasMoreElements()) {
				rect = logicBounds(em.nextElement());
				if(min.x > rect.x) min.x=rect.x;
				if(min.y > rect.y) min.y=rect.y;
				// Example: items at (10,10,20,20) and (40,5,10,10) give min (10,5) and max
				// (50,30), so the result is (10,5,40,25).
				if(max.x < rect.x + rect.width) max.x=rect.x + rect.width;
				if(max.y < rect.y + rect.height) max.y=rect.y + rect.height;
			}
		}
		// This reshapes the rectangle returned for the last item, not a fresh one.
		rect.reshape(min.x, min.y, max.x - min.x, max.y - min.y);
		
		return rect;
	}
	
	/**	Get the device-coordinate bounding rectangle of all items currently in this Selection. */
	public Rectangle getDeviceBoundingRectangle() {
		Rectangle rect = new Rectangle();
		Point min = new Point(0,0);
		Point max = new Point(0,0);
		
		Enumeration em = getEnumeration();
		while(em.hasMoreElements()) {
			// Any DMicronsI item in the selection makes rect null here; such items are skipped.
			rect = deviceBounds(em.nextElement());
			if(rect == null) continue;
			min.x = rect.x;
			min.y = rect.y;
			max.x = rect.x + rect.width;
			max.y = rect.y + rect.height;
			while(em.hasMoreElements()) {
				rect = deviceBounds(em.nextElement());
				if(rect == null) continue;
				if(min.x > rect.x) min.x=rect.x;
				if(min.y > rect.y) min.y=rect.y;
				if(max.x < rect.x + rect.width) max.x=rect.x + rect.width;
				if(max.y < rect.y + rect.height) max.y=rect.y + rect.height;
			}
		}
		if(rect == null) rect = new Rectangle();
		rect.reshape(min.x, min.y, max.x - min.x, max.y - min.y);
		
		return rect;
	}
	
	/**	Get the bounding polygon of all items currently in this Selection. */
	public Polygon getBoundingPolygon() {
		Rectangle rect = getBoundingRectangle();
		Polygon p = new Polygon();
		// Five points: the first corner is repeated so the outline is closed.
		p.addPoint(rect.x, rect.y);
		p.addPoint(rect.x, rect.y+rect.height);
		p.addPoint(rect.x+rect.width, rect.y+rect.height);
		p.addPoint(rect.x+rect.width, rect.y);
		p.addPoint(rect.x, rect.y);
		return p;
	}
	
	/** Swapping is not supported by a Selection; always returns false. */
	public boolean swap(Object newComponent, AttributeContainer newAttributes) {
		return false;
	}
	
	/**	Get a ComponentEnum for the items in this Selection. */
	public ComponentEnum getComponentEnum() {
		return new ComponentEnum(m_selection.elements());
	}

	/**	Get an enumeration of the items in this Selection. */
	public Enumeration getEnumeration() {
		return m_selection.elements();
	}
	
	/**	Get the number of components in the Selection. */
	public int getCount() {
		return m_selection.size();
	}

	/** Return true if any of the current items in the selection deem they must
		maintain aspect ratio when stretched. */
	public boolean stretchMustMaintainAspectRatio() {
		Object obj;
		for(Enumeration e = getEnumeration(); e.hasMoreElements(); ) {
			obj = e.nextElement();
			// if the object is a component...
			if((obj instanceof Component) && ((Component)obj).stretchMustMaintainAspectRatio()){
				return true;
			}
			// if the object is a container...
			else if(obj instanceof Container) {
				if(((Container)obj).stretchMustMaintainAspectRatio()) {
					return true;
				}
			}
		}
		return false;
	}

	/**	Removes all components.
	*/
	public void removeAll() {
		m_selection.removeAllElements();
	}

	/**	Is this frame willing to let all of its objects be removed? */
	public boolean canRemoveAll() {
		return true;
	}

	/** Get the TransactionManager registered with this selection. */
    public TransactionManager getTransactionManager() {
		return m_TransactionManager;
    }
    
    /** Register a TransactionManager; null is ignored. */
    public void setTransactionManager(TransactionManager transMgr) {
		// A null argument leaves the current manager in place, so this cannot clear it.
		if(transMgr != null) {
			m_TransactionManager = transMgr;
		}
    }
    
	/** Returns the first java.awt.Component in the selection.  If there is not
 		a Component in the selection, return null.
	 */
	public java.awt.Component getFirstComponent() {
		Object currentObj = null;
		for(int i = 0; i < m_selection.size(); i++) {
			currentObj = m_selection.elementAt(i);
			if(currentObj instanceof java.awt.Component) {
				return (java.awt.Component)currentObj;
			}
		}
		return null;
	}

	/** Returns the last java.awt.Component in the selection.  If there is not
 		a Component in the selection, return null.
	 */
	public java.awt.Component getLastComponent() {
		Object currentObj = null;
		for(int i = m_selection.size()-1; i >= 0; i--) {
			currentObj = m_selection.elementAt(i);
			if(currentObj instanceof java.awt.Component) {
				return (java.awt.Component)currentObj;
			}
		}
		return null;
	}
	
	/**	Check to see if this selection includes the passed component.
	*/
	public boolean includes(java.awt.Component component) {
		return m_selection.contains(component);
	}

	/**	Check to see if this selection includes the passed DMicronsI object.
	*/
	public boolean includes(Object obj) {
		return m_selection.contains(obj);
	}

	Container getContainer() { return m_container; }

	// ****************
	// Persistent Callbacks
	// ****************
	public long getOID() {
		return m_lOID;
	}

	public void setOID(long oid) {
		m_lOID = oid;
	}

	public void setData(SetData sd) throws PersistException {
		Object     currentObj      = null;
		int        index           = 0;

		// If the current item in the selection is a Component, store its
		// bounds away.
		for(int i = 0; i < m_selection.size(); i++) {
			currentObj = m_selection.elementAt(i);
			if(currentObj instanceof Persistable) {
				// Each slot is indexed by index, which advances only for components, so SELCOMP
				// and the bounds keys share the same slot numbers.
				sd.setObject("SELCOMP",(Persistable)currentObj,index);
				// A Persistable that is not a Component writes SELCOMP at the current index
				// without advancing it, so the next entry writes over it.
				if(currentObj instanceof java.awt.Component) {
					Rectangle cBounds = ((java.awt.Component)currentObj).bounds();
					sd.setInt("POSNX", cBounds.x, index);
					sd.setInt("POSNY", cBounds.y, index);
					sd.setInt("WDTH", cBounds.width, index);
					sd.setInt("HT", cBounds.height, index);
					index++;
				}
			}
		}
	}

	public void getData(GetData gd) throws PersistException {
		java.awt.Component c = null;
		Object newObj        = null;
		
		// Remove all components from the Selection.  They are all reloaded
		// below from the ones in the persistent store.
		removeAll();

		int nSelections = gd.getNumberOfValues("SELCOMP");
		for(int i = 0; i < nSelections; i++) {
			newObj = gd.getObject("SELCOMP",i);
			// Objects that come back as anything other than a Component are not restored into the
			// selection.
			if(newObj instanceof java.awt.Component) {
 				c = (java.awt.Component)newObj;
				Rectangle oldBounds = new Rectangle(
									gd.getInt("POSNX", i),
									gd.getInt("POSNY", i),
									gd.getInt("WDTH", i),
									gd.getInt("HT", i));
				// restore the stored bounds.
				c.reshape(oldBounds.x, oldBounds.y, oldBounds.width, oldBounds.height);
				if(m_container != null) {
					// With a container, the component goes to the container instead of this
					// Selection's own list.
					m_container.add(c, oldBounds);
				} else {
					add(c);
				}
			}
		} // end for loop
	}
	
}
