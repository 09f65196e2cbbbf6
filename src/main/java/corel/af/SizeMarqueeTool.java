package corel.af;

import corel.af.advgraphics.AdvGraphics;
import corel.af.joi.ToolViewI;

import java.awt.Color;
import java.awt.Event;
import java.awt.Rectangle;

/**	SizeMarqueeTool draws an XOR marquee rectangle while the mouse is
	dragged.  Holding Control constrains the marquee to a square; holding
	Shift grows it around the drag origin.
*/

public class SizeMarqueeTool extends BaseTool {
	boolean m_bDrag = false;		// drag flag
	Event m_event;
	/**
	 * Cached across calls so that each erase and redraw pair uses the same XOR graphics.
	 */
	AdvGraphics m_cacheAdv;	// our copy

	public SizeMarqueeTool(ToolViewI view){
		super(view);
	}

	public boolean mouseDown(Event event, int x, int y) {
		super.mouseDown(event, x, y);
		m_event = event;
		m_bDrag = true;
		return true;
	}

    public boolean mouseUp(Event event, int x, int y) {
		// In XOR mode, painting again erases the marquee drawn during the last drag.
		paint(getAdvGraphics());
        super.mouseUp(event, x, y);
        m_event=event;
        m_bDrag = false;
        // Deactivate before disposing so that nothing paints with a released graphics.
        deactivateTool(this);
        disposeAdvGraphics();
        return true;
    }

    public boolean mouseDrag(Event event, int x, int y){
		AdvGraphics adv = getAdvGraphics();
		// Erase with the old event, then redraw with the new one; swapping the order leaves
		// trails.
		paint(adv); // aka erase
		super.mouseDrag(event, x, y);
		m_event = event;
		paint(adv); // aka re-draw
		return true;
    }

	public boolean keyDown(Event event, int key) {
		System.out.println("KeyDn " + event + " " + key);
		return false;
	}
    public boolean keyUp(Event event, int key) {
		System.out.println("KeyUp " + event + " " + key);
		// the user pressed escape... get out of this mode.
		if(key==Event.ESCAPE){
			// Erases the marquee before leaving. Skipped until a mouseDown sets m_event, since
			// paint reads its modifiers.
			if(m_event != null) {
				paint(getAdvGraphics());
			}
			deactivateTool(this);
			disposeAdvGraphics();
			if(m_bDrag) {
				m_bDrag = false;
			}
		}
		return true;
    }

    // Paint the marquee with a temporary AdvGraphics instance.
    //
    public void paint(){
		// create instance advgraphics
		paint(getAdvGraphics());
		disposeAdvGraphics();
    }

	// Paint this Tool item as though we were in advgraphics.
	//
    public void paint(AdvGraphics adv){
		Rectangle bounds = getMouseDragRectangle();

		// Control takes priority over Shift when both are held.
		if(m_event.controlDown()) {
			if(bounds.width > bounds.height) {
				// draw a square of the width
				adv.getGraphics().drawRect(bounds.x, bounds.y, bounds.width, bounds.width);
				// The inner rectangle, inset 1 pixel and 2 smaller, gives a 2-pixel outline.
				adv.getGraphics().drawRect(bounds.x+1,bounds.y+1, bounds.width-2,bounds.width-2);
			} else {
				// draw a square of the height
				adv.getGraphics().drawRect(bounds.x, bounds.y, bounds.height, bounds.height);
				adv.getGraphics().drawRect(bounds.x+1,bounds.y+1, bounds.height-2,bounds.height-2);
			}
		} else if(m_event.shiftDown()) {
			// Shift doubles the size around the drag origin, e.g. width 30 from x 100 spans x 70
			// to 130.
			adv.getGraphics().drawRect(bounds.x-bounds.width, bounds.y-bounds.height, bounds.width*2, bounds.height*2);
			adv.getGraphics().drawRect(bounds.x+1-bounds.width,bounds.y+1-bounds.height, bounds.width*2-2,bounds.height*2-2);
		} else {
			adv.getGraphics().drawRect(bounds.x, bounds.y, bounds.width, bounds.height);
			adv.getGraphics().drawRect(bounds.x+1,bounds.y+1, bounds.width-2,bounds.height-2);
		}
    }

    public AdvGraphics getAdvGraphics() {
    	if (m_cacheAdv == null) {
    		m_cacheAdv = super.getAdvGraphics();
    		// XOR makes a second identical paint restore the pixels underneath.
    		m_cacheAdv.setXORMode(Color.gray);
    	}
        return m_cacheAdv;
    }
    public void disposeAdvGraphics() {
    	if (m_cacheAdv != null) {
    		m_cacheAdv.dispose();
    		m_cacheAdv = null;
    	}
    }

}
