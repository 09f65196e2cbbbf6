/*
 * Background worker that applies divider drags for a PartitionPanel. requestAdjust keeps only the
 * latest pointer position and wakes the thread, so drags that arrive faster than they can be
 * applied merge into one step. run waits for a request, copies it under this object's lock, then
 * resizes while holding the panel's lock. finishUp ends the loop once no request is pending.
 */
package syronia.awt;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

class PPanelResizer implements Runnable {
    PartitionPanel ppanel;

    Vector resizeComps1;
    Vector resizeComps2;
    Vector middleComps;
    Vector dividers;

    int prevX;
    int prevY;
    
    boolean resizeNeeded;
    boolean done;
    
    int requestx;
    int requesty;
    
    int x;
    int y;
    
    PPanelResizer(PartitionPanel ppanel, int initialX, int initialY) {
	this.ppanel = ppanel;
	resizeNeeded = false;

	// These Vectors are the panel's own objects, shared by reference, so later changes the panel
	// makes to them are seen here.
	resizeComps1 = ppanel.resizeComps1;
	resizeComps2 = ppanel.resizeComps2;
	middleComps = ppanel.middleComps;
	dividers = ppanel.dividers;

	prevX = initialX;
	prevY = initialY;
	done = false;
    }

    synchronized void requestAdjust(int x, int y) {
	requestx = x;
	requesty = y;
	resizeNeeded = true;
	notify();
    }

    synchronized void beginAdjust() {
	x = requestx;
	y = requesty;
	resizeNeeded = false;
    }

    synchronized void finishUp() {
	done = true;
    }
    
    /**
     * Waits in a loop, so a wake-up with neither a request nor a finish goes back to waiting.
     */
    synchronized void waitForRequest() {
	while (!done && !resizeNeeded) {
	    try {
		wait();
	    } catch (InterruptedException e) {
	    }
	}
	beginAdjust();
    }
    
    public void run() {
	while (!done || resizeNeeded) {
	    waitForRequest();
	    synchronized (ppanel) {
	      	doAdjust(x, y);
	    }
	}
    }

    /* --- resize actual work functions --- */

    void doAdjust(int x, int y) {
      // Only the first component on each side is checked against TOO_SMALL.
      Rectangle r1 = ((Component) resizeComps1.elementAt(0)).bounds();
      Rectangle r2 = ((Component) resizeComps2.elementAt(0)).bounds();

      if (ppanel.layoutMgr.isVertical()) {
	// prevY moves even when the step is refused below, so a refused distance is dropped rather
	// than applied later. E.g. prevY 100 and y 110 give delta 10: side one grows by 10, and side
	// two moves down by 10 and shrinks by 10.
	int delta = y - prevY;
	prevY = y;

	if ((r1.height + delta < PartitionPanel.TOO_SMALL) ||
	    (r2.height - delta < PartitionPanel.TOO_SMALL)) {
	  return;
	}

	for (int i = 0; i < middleComps.size(); i++) {
	  Component m = (Component) middleComps.elementAt(i);
	  Point pos = m.location();
	  m.move(pos.x, pos.y + delta);
	}
	for (int i = 0; i < resizeComps1.size(); i++) {
	  Component c1 = (Component) resizeComps1.elementAt(i);
	  r1 = c1.bounds();
	  c1.reshape(r1.x, r1.y, r1.width, r1.height + delta);
	}
	for (int i = 0; i < resizeComps2.size(); i++) {
	  Component c2 = (Component) resizeComps2.elementAt(i);
	  r2 = c2.bounds();
	  c2.reshape(r2.x, r2.y + delta, r2.width, r2.height - delta);
	}
	for (int i = 0; i < dividers.size(); i++) {
	  PartitionDivider d = (PartitionDivider) dividers.elementAt(i);
	  // Moves only the dividers lying strictly between the tops of the last side-one and side-two
	  // components, measured before their reshape.
	  if ((d.bounds.y > r1.y) && (d.bounds.y < r2.y)) {
	    d.bounds.y += delta;
	  }
	}

      } else {
	int delta = x - prevX;
	prevX = x;

	if ((r1.width + delta < PartitionPanel.TOO_SMALL) ||
	    (r2.width - delta < PartitionPanel.TOO_SMALL)) {
	  return;
	}
	
	for (int i = 0; i < middleComps.size(); i++) {
	  Component m = (Component) middleComps.elementAt(i);
	  Point pos = m.location();
	  m.move(pos.x + delta, pos.y);
	}
	for (int i = 0; i < resizeComps1.size(); i++) {
	  Component c1 = (Component) resizeComps1.elementAt(i);
	  r1 = c1.bounds();
	  c1.reshape(r1.x, r1.y, r1.width + delta, r1.height);
	}
	for (int i = 0; i < resizeComps2.size(); i++) {
	  Component c2 = (Component) resizeComps2.elementAt(i);
	  r2 = c2.bounds();
	  c2.reshape(r2.x + delta, r2.y, r2.width - delta, r2.height);
	}
	for (int i = 0; i < dividers.size(); i++) {
	  PartitionDivider d = (PartitionDivider) dividers.elementAt(i);
	  if ((d.bounds.x > r1.x) && (d.bounds.x < r2.x)) {
	    d.bounds.x += delta;
	  }
	}
      }

      for (int i = 0; i < resizeComps1.size(); i++) {
	((Component) resizeComps1.elementAt(i)).validate();
      }
      for (int i = 0; i < resizeComps2.size(); i++) {
	((Component) resizeComps2.elementAt(i)).validate();
      }

      // Repaints within 100 ms so the moved dividers are drawn.
      ppanel.repaint(100L);
    }
}
