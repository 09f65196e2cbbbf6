/*
 * Panel that paints a Fill across its bounds, or a black X when no fill is set. setValues sizes
 * the panel and resets the mouse flags. The reshape override keeps the width and height fields in
 * step with every resize. Mouse enter, exit, down and drag only update flags. Mouse up is
 * forwarded to the component given at construction.
 */
package corel.presents;

import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.Fill;
import corel.af.advgraphics.OutLine;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;

//A panel to draw a preview of a fill

public class FillPreviewPanel extends Panel {

	protected int m_panelWidth;
	protected int m_panelHeight;

	protected Dialog m_parentDialog;
	protected Fill m_Fill;

	protected boolean m_bMouseDown;
	protected boolean m_bActive;
	protected boolean m_bInside;
	protected boolean m_bMouseDrag;
	protected Component m_PanelLocOn; // component panel on, to receive messages

	public FillPreviewPanel() {
		setFont(new Font("Dialog", Font.PLAIN, 10));
	}

	public FillPreviewPanel(int width, int height, Component panel) {
		setFont(new Font("Dialog", Font.PLAIN, 10));
		// Only this constructor sets m_PanelLocOn, which mouseUp posts to.
		setValues(width, height);
		m_PanelLocOn = panel;
	}

	public void setValues(int width, int height) {

		setLayout(null);

		m_panelWidth = width;
		m_panelHeight = height;

		m_bMouseDown = false;
		m_bInside = false;
		m_bActive = true;
		m_bMouseDrag = false;

		// Goes through the overridden reshape, so the size fields are written a second time with
		// the same values.
		reshape(0, 0, m_panelWidth, m_panelHeight);
	}

	public void setActive(boolean active) {
		m_bActive = active;
	}

	public void reshape(int x, int y, int w, int h) {
		super.reshape(x, y, w, h);

		m_panelWidth = w;
		m_panelHeight = h;
	}

	/**
	 * Objects that are not a Fill are ignored and the previous fill stays in place.
	 */
	public void setFill(Object obj) {

		if (obj instanceof Fill)
			m_Fill = (Fill) obj;
	}

	public void paint(Graphics g) {

		AdvGraphics paintGraphics = new AdvGraphics(g);

		Rectangle to = bounds();

		if (m_Fill == null) {

			//draw X		
			 drawX(to, paintGraphics);

			return;
		}

		if (m_Fill != null)
			//draw the fill
			paintGraphics.fillRect(to, m_Fill);

	} // paint

	public void drawX(Rectangle r, AdvGraphics g) {

		OutLine outl = new OutLine(4, Color.black,
				0);

		// Two diagonals, corner to corner, form the X.
		g.drawLine(r.x, (r.y), r.x + (r.width), r.y + r.height, outl);
		g.drawLine(r.x + (r.width), r.y, r.x, r.y + (r.height), outl);

	}

	/**
	 * Repaints the preview.
	 */
	public void update() {
		repaint();
	}

	public boolean handleEvent(Event e) {

		return super.handleEvent(e);

	}

	public boolean mouseEnter(Event evt, int x, int y) {
		m_bInside = true;
		return true;
	}

	public boolean mouseExit(Event evt, int x, int y) {
		m_bInside = false;
		return true;
	}

	public boolean mouseDown(Event evt, int x, int y) {
		m_bMouseDown = true;
		return true;
	}

	public boolean mouseUp(Event evt, int x, int y) {
		// The event is forwarded before m_bMouseDown is cleared.
		m_PanelLocOn.postEvent(evt); //forward to the component the panel is on
		m_bMouseDown = false;
		return true;
	}

	public boolean mouseDrag(Event evt, int x, int y) {

		// A drag is recorded only while the panel is active and the pointer is inside it.
		if (m_bActive) {

			if (m_bInside)
				m_bMouseDrag = true;

		}

		return true;
	}

}
