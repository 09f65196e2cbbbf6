package corel.af.ui;

import corel.af.util.RuntimeEnvironment;

import java.awt.Button;
import java.awt.Component;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A panel that paints its peerless children itself and routes
 * events to the one under the cursor.
 */

public class PeerlessManagerPanel extends Panel implements ImageObserver
{
	public Component add(Component c) { return add(c, -1); }

	public Component add(Component c, int i)
	{
		if (c instanceof Peerless) {
			// Created lazily, so every reader must allow for null until the first peerless child
			// is added.
			if (m_peerless == null) m_peerless = new Vector(3);
			m_peerless.addElement(c);
		}
		return super.add(c, i);
	}

	public void remove(Component c)
	{ 
		if (m_peerless != null && c instanceof Peerless) m_peerless.removeElement(c);
		// a child taken out keeps no mouse focus, or the clicks at its old place would go to it
		if (c == m_currentFocus) m_currentFocus = null;
		super.remove(c);
	}

	public void removeAll()
	{
		if (m_peerless != null) m_peerless.removeAllElements();
		super.removeAll();
	}

	final public Peerless getPeerlessAt(int n) { return (Peerless) m_peerless.elementAt(n); }

	public Peerless getPeerless(String s)
	{ 
		int i, nEntries;
		Peerless peerlessObj;

		if (m_peerless != null && (nEntries=m_peerless.size()) > 0) {

			for (i = 0; i < nEntries; i++) {
				peerlessObj = (Peerless) m_peerless.elementAt(i);
				// A peerless child with a null label makes this throw.
				if (peerlessObj.getLabel().equals(s)) return peerlessObj;
			}
		}
		return null;
	}

	final protected int getNumPeerless() { return m_peerless == null ? 0 : m_peerless.size(); }

	public boolean handleEvent(Event e)
	{
		Component target = null;		// component under cursor
		Rectangle r;

		if (m_peerless != null) {
			switch (e.id) {
			case Event.MOUSE_DOWN:
				// On this browser path the children are hit-tested by their own bounds instead of
				// locate().
				if (m_bNetscape) target = locateComponent(e.x, e.y);
				else {
					target = locate(e.x, e.y);
					if (target==this) target = null;
				}

				// A click on no component is reported to the parent.
				if (target == null) {
					getParent().postEvent(new Event(this, Event.ACTION_EVENT, "Invalid ComponentBar Click"));
				}
				break;

			case Event.MOUSE_MOVE:
			case Event.MOUSE_DRAG:

				/* If the position does not fall within the bounds of the
					current entered (focus) component, then we must change
					focus (i.e., enter another component).
				*/

				if (m_currentFocus != null && m_currentFocus.bounds().inside(e.x, e.y)) target = m_currentFocus;
				else if (m_bNetscape) target = locateComponent(e.x, e.y);
				else {
					target = locate(e.x, e.y);
					if (target==this) target = null;
				}

				if (target != m_currentFocus) {
					setFocus(target);
					return true;
				}
				break;

			case Event.MOUSE_EXIT:
				// Leaving the panel drops the focus.
				r = bounds();
				r.translate(-r.x, -r.y);
				// target is still null here, so this clears the focus once the point lies outside
				// the panel's own area.
				if (target != m_currentFocus && !r.inside(e.x, e.y)) {
					setFocus(target);
					return true;
				}
				break;

			case Event.ACTION_EVENT:
				return action(e, e.arg);
			}

			if (m_currentFocus != null) {
				// The child is repainted only if it handled the event; a focused child swallows
				// the event either way.
				if (routeEvent(e)) paintPeerless(null, m_currentFocus);
				return true;
			}
		}
		return super.handleEvent(e);
	}

	/** routeEvent
	 *
	 * Passes the event to the focus component, but only if it
	 * is enabled. Returns whether the component handled it.
	 */

	protected boolean routeEvent(Event e)
	{
		boolean bHandled = false;

		// Events for a disabled focus are dropped but still count as consumed by handleEvent.
		if (m_currentFocus.isEnabled()) {

			switch (e.id) {
			case Event.KEY_RELEASE:
			case Event.KEY_ACTION_RELEASE:
				bHandled = m_currentFocus.keyUp(e, e.key);
				break;

			case Event.KEY_PRESS:
			case Event.KEY_ACTION:
				bHandled = m_currentFocus.keyDown(e, e.key);
				break;

			case Event.MOUSE_MOVE:
				bHandled = m_currentFocus.mouseMove(e, e.x, e.y);
				break;

			case Event.MOUSE_UP:
				bHandled = m_currentFocus.mouseUp(e, e.x, e.y);
				break;

			case Event.MOUSE_DOWN:
				bHandled = m_currentFocus.mouseDown(e, e.x, e.y);
				break;

			case Event.MOUSE_DRAG:
				bHandled = m_currentFocus.mouseDrag(e, e.x, e.y);
				break;

			case Event.GOT_FOCUS:
				bHandled = m_currentFocus.gotFocus(e, e.arg);
				break;
			}
		}
		return bHandled;
	}

	public Component locateComponent(int x, int y)
	{
		Component comps[];
		int i, nc;

		// get a copy of component pointers
		comps = getComponents();
		nc = comps.length;
		for (i = 0; i < nc; i++) {
			if (comps[i].bounds().inside(x, y)) return comps[i];
		}
		return null;
	}

	/** setFocus
	 *
	 * Invoked to set this panel focus into the specified
	 * component, or none if a specified one is a null.
	 * Always returns true.
	 */

	public boolean setFocus(Component newFocus)
	{
		Component oldFocus;

		// save the old focus, set new focus
		oldFocus = m_currentFocus;
		m_currentFocus = newFocus;

		// Exit goes to the old component before enter goes to the new one, so two children never
		// both look focused.
		if (oldFocus != null && oldFocus instanceof Peerless) {
			m_event.id = Event.MOUSE_EXIT;
			if (oldFocus.mouseExit(m_event, -1, -1)) paintPeerless(null, oldFocus);
		}
      
		if (m_currentFocus != null) {
			if (m_currentFocus instanceof Peerless) {
				m_event.id = Event.MOUSE_ENTER;
				if (m_currentFocus.mouseEnter(m_event, -1, -1)) paintPeerless(null, m_currentFocus);

				// Moving from a real Button onto a peerless child takes the keyboard focus back to
				// this panel.
				if (oldFocus instanceof Button) {
					// take the keyboard focus back from the button
					requestFocus();
				}
			} else if (m_currentFocus instanceof Button) m_currentFocus.requestFocus();
		}

		return true;
	}

	/**
	 * paint
	 *
	 * Paints each peerless child directly on this panel.
	 */

	public void paint(Graphics g)
	{
		if (m_peerless != null) {

			Graphics gg = null;

			for (Enumeration eTemp = m_peerless.elements(); eTemp.hasMoreElements(); paintPeerless(g, (Component)eTemp.nextElement()));
		}
	}

	protected synchronized void paintPeerless(Graphics g, Component btn)
	{
		Graphics gg;

		if (!isVisible() || btn == null) return;

		gg = g;
		// With no graphics supplied, one is fetched and disposed here; a supplied one belongs to
		// the caller.
		if (gg == null) gg = getGraphics();
		if (gg == null) return;

		gg.setColor(getBackground());
		btn.paint(gg);

		if (g == null) gg.dispose();
	}

	/**
	 * imageUpdate
	 *
	 * When an image is complete, repaints the first peerless
	 * object that owns it.
	 * Returns false once the image is complete or aborted.
	 */

	public boolean imageUpdate(java.awt.Image img, int infoflags, int x, int y, int width, int height)
	{
		if ((infoflags & ImageObserver.ALLBITS) != 0) {
			// Only the first owner is repainted; this assumes each grayed image has a single
			// owner.
			for (Enumeration eTemp = m_peerless.elements(); eTemp.hasMoreElements();) {
				Component btn = (Component)eTemp.nextElement();
				if (((Peerless)btn).ownsImage(img)) {
					paintPeerless(null, btn);
					break;
				}
			}
		}

		// Returning false stops further updates once the image is complete or has failed.
		if ((infoflags & (ImageObserver.ALLBITS | ImageObserver.ABORT)) != 0) return false;
		return true;
	}

	/**
	 * Evaluated once per panel when it is created.
	 */
	protected boolean m_bNetscape = !System.getProperty("os.name").startsWith("MacOS")
			&& RuntimeEnvironment.getBrowser() == 1;

	/**
	 * This is the component last entered.
	 * If it is a peerless object, a MOUSE_ENTER/EXIT
	 * will be dispatched.
	 */

	protected Component m_currentFocus;

	/**
	 * Vector of all peerless objects
	 */

	protected Vector m_peerless;

	/**
	 * Passed to a component's mouseExit and mouseEnter methods.
	 */

	Event m_event = new Event(this, 0, null);
}
