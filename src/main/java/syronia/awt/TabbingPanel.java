/*
 * A panel that moves keyboard focus among its children on Tab and Shift+Tab under the AWT 1.0
 * event model, and paints children that have no native peer itself. keyDown finds the event's
 * source among the children and gives focus to the next or previous one. Children that implement
 * TabbingSupport are entered with requestFocusForward or requestFocusBackward, so a nested panel
 * is entered at its first or last child. At either end of the list the event is retargeted to this
 * panel and returned unhandled, so the parent moves focus past this panel. paint draws any
 * non-displayable descendants over the panel's own painting.
 */
package syronia.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;

public class TabbingPanel extends Panel implements TabbingSupport  {
	
// DISPATCHING EVENTS
	
	public boolean keyDown(Event evt, int key) {
		// 9 is the Tab key code, the same value as Event.TAB.
		if (key==9) {
			Object target = evt.target;
			Component[] items = getComponents();
			int nItems = items.length;
			if (evt.shiftDown()) {
				// The loop stops at index 1, so Shift+Tab on the first child finds no match here
				// and falls through to the end-of-list handling below.
				for (int i=nItems-1; i>0; i--) {
					if (items[i]==target) {
						Component nextItem = items[i-1];
						if (nextItem instanceof TabbingSupport) {
							((TabbingSupport)nextItem).requestFocusBackward();
						}
						else {
							nextItem.requestFocus();
						}
						return true;
					}
				}
			}
			else {
				// The loop stops before the last index, so Tab on the last child falls through in
				// the same way.
				for (int i=0; i<nItems-1; i++) {
					if (items[i]==target) {
						Component nextItem = items[i+1];
						if (nextItem instanceof TabbingSupport) {
							((TabbingSupport)nextItem).requestFocusForward();
						}
						else {
							nextItem.requestFocus();
						}
						return true;
					}
				}
			}
			Container parent = getParent();
			// With no tabbing parent, focus wraps to this enabled panel's own first or last child; a
			// tabbing parent instead gets the unhandled event and moves past this panel.
			if (isEnabled() && (parent==null || (!(parent instanceof TabbingSupport)))) {
				if (evt.shiftDown()) {
					requestFocusBackward();
					return true;
				}
				else {
					requestFocusForward();
					return true;
				}
			}
		}
		// Retargeting before returning false lets AWT 1.0 pass the event on to the parent, which
		// sees this panel as the source and moves to this panel's sibling.
		evt.target = this;
		return false;
	}
	
	public boolean keyUp(Event evt, int key) {
		// Tab releases are retargeted the same way, so the parent sees them coming from this
		// panel.
		if (key==9) evt.target = this;
		return false;
	}
	
	/**
	 * An enabled panel is entered at its first child, and a panel with no children takes focus
	 * itself. A disabled panel posts a synthetic Tab from itself. Its own keyDown finds no
	 * matching child and returns the event unhandled, so the parent skips past this panel.
	 */
	public void requestFocusForward() {
		if (isEnabled()) {
			Component[] items = getComponents();
			if (items.length > 0) {
				Component item = items[0];
				if (item instanceof TabbingSupport)
					((TabbingSupport)item).requestFocusForward();
				else
					item.requestFocus();
				return;
			}
			else {
				super.requestFocus();
				return;
			}
		}
		else {
			Event tabEvent = new Event(this, Event.KEY_PRESS, null);
			tabEvent.key = Event.TAB;
			postEvent(tabEvent);
		}
	}
	
	public void requestFocusBackward() {
		if (isEnabled()) {
			Component[] items = getComponents();
			if (items.length > 0) {
				Component item = items[items.length-1];
				if (item instanceof TabbingSupport)
					((TabbingSupport)item).requestFocusBackward();
				else
					item.requestFocus();
				return;
			}
			else {
				super.requestFocus();
				return;
			}
		}
		else {
			Event tabEvent = new Event(this, Event.KEY_PRESS, null);
			tabEvent.key = Event.TAB;
			// The shift modifier makes the parent move backward past this panel.
			tabEvent.modifiers |= Event.SHIFT_MASK;
			postEvent(tabEvent);
		}
	}
	
	/**
	 * Unlike requestFocusForward, this focuses the first child directly, without going through
	 * TabbingSupport.
	 */
	public synchronized void requestFocus() {
		Component[] items = getComponents();
		if (items.length > 0) {
			items[0].requestFocus();
		}
		else {
			super.requestFocus();
		}
	}
	
	/**
	 * x and y are in the container's own coordinates; a point outside it gives null. Children are
	 * tested from last to first. Example: a child at (10,5) sized 20x10 hit at (15,8) is tested at
	 * (5,3), which is inside it. A point that hits no child returns the container.
	 */
	public Component locateComponent(Container container, int x, int y) {
		if (!container.inside(x, y))
			return null;
		int ncomponents = container.countComponents();
		for(int i = ncomponents-1; i >= 0; i--) {
			Component comp = container.getComponent(i);
			Point pos = comp.location();
			if(comp != null && comp.isVisible() && comp.inside(x - pos.x, y - pos.y)) {
				return comp;
			}
		}
		return container;
	}

	/**
	 * Descends one level at a time, shifting the point by each child's location. It stops at a
	 * non-container, or when locateComponent returns the same container (no child hit) or null.
	 */
	public Component locateMostNested(int x, int y) {
		Component comp = this;
		Component subcomp = locateComponent(this,x,y);
		while ((subcomp!=null) && (subcomp!=comp)) {
			comp = subcomp;
			if (!(comp instanceof Container)) break;
			Point pos = comp.location();
			x -= pos.x;
			y -= pos.y;
			subcomp = locateComponent((Container)comp,x,y);
		}
		return comp;
	}

	public void paint(Graphics g) {
		super.paint(g);
		paintPeerlessComponents(g,getComponents());
	}

	/**
	 * Only children that are not displayable, meaning they have no peer, are painted here. The
	 * background is filled over the clip once, and only when such a child meets the clip. Nested
	 * containers reuse the same g because absoluteBounds gives coordinates relative to this panel.
	 */
	private void paintPeerlessComponents(Graphics g, Component[] comps) {
		Rectangle clipRect = null;
		boolean backgroundDrawn = false;
		int n = comps.length;
		for (int i=0; i<n; i++) {
			Component comp = comps[i];
			if (comp!=null && !comp.isDisplayable()) {
				Rectangle area = absoluteBounds(comp);
				if (clipRect==null) clipRect = g.getClipRect();
				if (clipRect.intersects(area)) {
					if (!backgroundDrawn) {
						backgroundDrawn = true;
						g.setColor(getBackground());
						g.fillRect(clipRect.x,clipRect.y,clipRect.width,clipRect.height);
						g.setColor(getForeground());
					}
					// The child paints into a Graphics translated and clipped to its own area,
					// which is disposed even when painting throws.
					Graphics cg = g.create(area.x,area.y,area.width,area.height);
					try {
						comp.paintAll(cg);
					}
					finally {
						cg.dispose();
					}
					if (comp instanceof Container) {
						Component[] subcomps = ((Container)comp).getComponents();
						paintPeerlessComponents(g,subcomps);
					}
				}
			}
		}
	}

	/**
	 * Adds each ancestor's location until this panel is reached, so comp must be a descendant.
	 * Example: a child at (3,4) inside a container at (10,20) gives (13,24).
	 */
	protected Rectangle absoluteBounds(Component comp) {
		Rectangle rect = comp.bounds();
		Container par = comp.getParent();
		while (par!=this) {
			Point pos = par.location();
			rect.x += pos.x;
			rect.y += pos.y;
			par = par.getParent();
		}
		return rect;
	}

}
