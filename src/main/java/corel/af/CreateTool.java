/*
 * Places a new component into a view. The tool draws a small marker under the pointer in gray XOR
 * mode, erasing the old marker before it draws the new one. A SizeMarqueeTool child is installed
 * as the tool's child. On mouse up the rectangle from getMouseUpRectangle is optionally reshaped
 * and the component is added to the view with it, after which the tool deactivates itself. The
 * drawing flag and the recorded draw position track whether a marker is on screen, and a cached
 * AdvGraphics is reused until disposeAdvGraphics releases it.
 */
package corel.af;

import corel.af.advgraphics.AdvGraphics;
import corel.af.joi.ToolViewI;
import corel.af.joi.TransactableI;

import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Rectangle;

public class CreateTool extends BaseTool {
	java.awt.Component m_newComponent;
	int m_xmove, m_ymove;
	/**
	 * Where the marker is currently drawn, or -1 when none is on screen; paint redraws here in XOR
	 * to erase it.
	 */
	int m_xDraw, m_yDraw;
    /**
     * Number of upcoming draws to skip after the pointer enters; a skipped draw records no
     * position, so nothing is left to erase.
     */
    int m_nIgnoreDrawCount;
	boolean m_bDrawing;
	AdvGraphics m_cacheAdv;

	public CreateTool(ToolViewI view, java.awt.Component newComp) {
		super(view);
		m_newComponent = newComp;

		setChild(new SizeMarqueeTool(view));
		m_xmove = m_ymove = 0;
		m_xDraw = m_yDraw = -1;
	}

	public void deactivate() {
		AdvGraphics adv = getAdvGraphics();
		m_bDrawing = false;
		paint(adv);
		m_newComponent = null;
		super.deactivate();
	}

	public boolean mouseMove(Event evt, int x, int y) {
		// A move to the same coordinates is ignored, so the marker is not erased and redrawn in
		// place.
		if (x == m_xmove && y == m_ymove)
			return true;

		AdvGraphics adv = getAdvGraphics();
		// Erase at the old position before storing the new one, otherwise the old marker would
		// stay on screen.
		m_bDrawing = false;
		paint(adv);
		m_xmove = x;
		m_ymove = y;
		m_bDrawing = true;
		paint(adv);
		return true;
	}

	public boolean mouseDown(Event evt, int x, int y) {
		AdvGraphics adv = getAdvGraphics();
		m_bDrawing = false;
		paint(adv);
		super.mouseDown(evt, x, y);
		return true;
	}

	public boolean mouseUp(Event evt, int x, int y) {
		super.mouseUp(evt, x, y);

		if (m_newComponent != null && getView() instanceof TransactableI)
			((TransactableI) getView()).startNewTransaction(1, "Create");

		if (m_newComponent != null) {
			if (getView() instanceof ToolViewI)
				getView().startWait("Inserting Component...");

			Rectangle rtMarquee = getMouseUpRectangle();
			if (!rtMarquee.isEmpty()) {
				// Control squares the marquee on its longer side, so 30x20 becomes 30x30. Shift
				// doubles it around its corner, so (100,50,20,10) becomes (80,40,40,20).
				if (evt.controlDown()) {
					if (rtMarquee.width > rtMarquee.height) {
						rtMarquee.reshape(rtMarquee.x, rtMarquee.y, rtMarquee.width, rtMarquee.width);
					}
					else {
						rtMarquee.reshape(rtMarquee.x, rtMarquee.y, rtMarquee.height, rtMarquee.height);
					}
				}
				else if (evt.shiftDown()) {
					rtMarquee.reshape(rtMarquee.x - rtMarquee.width, rtMarquee.y - rtMarquee.height, rtMarquee.width * 2, rtMarquee.height * 2);
				}
				getView().add(m_newComponent, rtMarquee);

			}
			if (getView() instanceof ToolViewI)
				getView().stopWait();
		}

		// Deactivation follows every release, including an empty marquee that added nothing.
		deactivateTool(this);
		disposeAdvGraphics();

		return true;
	}

	public boolean mouseExit(Event evt, int x, int y) {
		m_bDrawing = false;
		paint();
		return false;
	}

	public boolean mouseEnter(Event evt, int x, int y) {
		m_bDrawing = false;
		paint();
        m_nIgnoreDrawCount = 6;
		return false;
	}

	public boolean keyUp(Event evt, int key) {
		if (key == Event.ESCAPE) {
			AdvGraphics adv = getAdvGraphics();
			m_bDrawing = false;
			paint(adv);
			deactivateTool(this);
			disposeAdvGraphics();
		}
		return true;
	}

	public void paint() {
		paint(getAdvGraphics());
		disposeAdvGraphics();
	}

	public void paint(AdvGraphics adv) {
		Graphics g = null;

		if (adv != null)
			g = adv.getGraphics();

		if (g==null)
			return;

		// Draws only when the position changed since the last draw; with the flag off, a recorded
		// marker is drawn again to erase it and then forgotten.
		if (m_bDrawing && (m_xmove != m_xDraw || m_ymove != m_yDraw)) {
            if (m_nIgnoreDrawCount>0)
            {
                m_nIgnoreDrawCount--;
                return;
            }
            
			drawTool(g, m_xmove, m_ymove);
			m_xDraw = m_xmove;
			m_yDraw = m_ymove;
		}
		else if (!m_bDrawing) {
			if (m_xDraw >= 0 && m_yDraw >= 0) {
				drawTool(g, m_xDraw, m_yDraw);
			}
			m_xDraw = m_yDraw = -1;
		}
	}

	void drawTool(Graphics g, int x, int y) {
		if (g != null) {
			// A 12-pixel box above and left of the point plus a 16-pixel cross centred on it; for
			// (100,100) the box spans 85 to 97.
			g.drawRect(x - 15, y - 15, 12, 12);
			g.drawLine(x + 8, y, x - 8, y);
			g.drawLine(x, y + 8, x, y - 8);
		}
	}

	public AdvGraphics getAdvGraphics() {
		if (m_cacheAdv == null)
			m_cacheAdv = super.getAdvGraphics();
		// XOR mode is reapplied on every fetch, so drawing twice at one spot restores the pixels.
		m_cacheAdv.setXORMode(Color.gray);
		return m_cacheAdv;
	}

	public void disposeAdvGraphics() {
		if (m_cacheAdv != null) {
			m_cacheAdv.dispose();
			m_cacheAdv = null;
		}
	}
}
