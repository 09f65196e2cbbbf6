package corel.common.drawtools.ui;

import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.Fill;
import corel.af.advgraphics.OutLine;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;

	/**
	 * Shows a fill swatch, or a black X when there is no fill. Only a Dialog parent receives
	 * forwarded mouse-ups, and only a CustomFillPanel parent receives shift-click arrows.
	 */
	public class CUIFillPreviewPanel extends Panel
{
	/** Default constructor*/
	public CUIFillPreviewPanel()
	{
	}

	/** Constructor
	 *
	 *	@param width The width of the panel
	 *	@param height The height of the panel
	 *	@param parentDialog The parent <CODE>Dialog</CODE> of the panel
	 */
	public CUIFillPreviewPanel(int width, int height, Dialog parentDialog)
	{
		// This runs before the parent is stored, so the reshape call it makes sees no parent yet.
		setValues(width, height);
		m_parentDialog = parentDialog;
	}

	/** Constructor
	 *
	 *	@param width The width of the panel
	 *	@param height The height of the panel
	 *	@param parentPanel The parent <CODE>Panel</CODE> of the panel
	 */
	public CUIFillPreviewPanel(int width, int height, Panel parentPanel)
	{
		// m_parentDialog stays null with this constructor, so mouseUp forwards nothing.
		setValues(width, height);
		m_parentPanel = parentPanel;
	}

	/** Sets some initial values for the panel; also sets the
	 *        width and height
	 *
	 *	@param		width		the width of the panel
	 *	@param		height		the height of the panel
	 */
	public void setValues(int width, int height)
    {

		m_panelWidth = width;
		m_panelHeight = height;

		m_bMouseDown = false;
		m_bInside = false;
		m_bActive = false;
		m_bMouseDrag = false;

		// The overridden reshape stores the width and height again, so the values always match the
		// bounds.
		reshape(0, 0, m_panelWidth, m_panelHeight);
	}

	/** Sets whether the panel is active or not
	 *
	 *	@param		state	the state of the preview panel
	 *
	 *  @see        corel.common.drawtools.ui.CUIFillPreviewPanel
  	 */
	public void setActive(boolean state)
	{
		m_bActive = state;
	}

	/** Re-sizes the panel
	 *
	 *	@param		x		x-value
	 *	@param		y		y-value
	 *	@param		width	new width
	 *	@param		height 	new height
	 *
	 *  @see        corel.common.drawtools.ui.CUIFillPreviewPanel
	 */
	public void reshape(int x, int y, int width, int height)
	{
		super.reshape(x, y, width, height);

		m_panelWidth = width;
		m_panelHeight = height;
	}

	/** Sets the panel's fill
	 *
	 *	@param		fill	the <CODE>Fill</CODE> to be set
  	 */
	public void setFill(Object fill)
	{
		// An object that is not a Fill is ignored, and the previous fill stays.
		if (fill == null)
		{
			m_Fill = null;
		}
		else
			if (fill instanceof Fill)
			{
				m_Fill = (Fill) fill;
			}
	}

	/** Paints the panel
	 *
	 *	@param		g		the <CODE>Graphics</CODE> property to paint with
	 *
	  */
	public void paint(Graphics g)
	{
		AdvGraphics drawG = new AdvGraphics(g);
		// The panel's own area, from 0,0: g is already translated to the panel's position.
		Rectangle rect = new Rectangle(size());

		/* draw black "X" when no fill is selected */
		if (m_Fill == null)
		{
			drawX(rect, drawG);
		}
		else
			/* draw fill */
			if (m_Fill != null)
			{
				drawG.fillRect(rect, m_Fill);
			}

		/* done drawing */
		drawG.dispose();

	}

	/** Draws a black "X" on the panel
	 *
	 *	@param		rect	the dimensions
	 *	@param		drawG	draw the occurrence
	 *
	 *  @see        corel.common.drawtools.ui.CUIFillPreviewPanel
  	 */
	public void drawX(Rectangle rect, AdvGraphics drawG)
	{
		// The X is drawn with a 4-pixel black outline from corner to corner.
		OutLine outL = new OutLine(4, Color.black,
									0);
		drawG.drawLine(rect.x, rect.y, rect.x + rect.width,
						rect.y + rect.height, outL);
		drawG.drawLine(rect.x + rect.width, rect.y,
						rect.x, rect.y + rect.height, outL);
	}

	/** Updates the panel
	 *
	  */
	public void update()
	{
		 repaint();
	}

	/**  Handles events
	 *
	 *	@param		evt		the <CODE>Event</CODE> to handle
	 *
	 * 	@return		true	if the <CODE>Event</CODE> has been handled
	 *				false	if to be passed on to the superclass
	 *
	 */
	public boolean handleEvent(Event evt)
	{
		// Only shift plus mouse-up inside a CustomFillPanel is consumed here; every other event
		// goes to the superclass.
		boolean bTemp = false;

		/* check for shift + mouse up */
		if (evt.id == Event.MOUSE_UP && evt.shiftDown())
		{
			/* see if parent panel is Up/Down array-creation panel */
			if (m_parentPanel != null)
			{
				if (m_parentPanel instanceof CustomFillPanel)
				{
					// Despite the method's name, it is called on mouse-up.
					onCustomPanelMouseDown(evt);
					bTemp = true;
				} /* if parent is an Up/Down panel */
			} /* if parent panel is not null */
		} /* if shift + mouse up */

		if (bTemp == false)
		{
			/* otherwise let superclass handle the event */
			bTemp = super.handleEvent(evt);
		}

		return bTemp;
	}

	/** Marks the mouse as inside the panel
	 *
	 *	@param		e 		the <CODE>Event</CODE> to handle
	 *	@param		x		the x-axis coorinate of the mouse
	 *	@param		y		the y-axis coordinate of the mouse
	 *
	 *	@return		true
	 *
	  */
	public boolean mouseEnter(Event e, int x, int y)
	{
		// Together with m_bActive, this flag controls forwarding in mouseUp and the drag flag in
		// mouseDrag.
		m_bInside = true;
		return true;
	}

	/** Marks the mouse as outside the panel
	 *
	 *	@param		e 		the <CODE>Event</CODE> to handle
	 *	@param		x		the x-axis coorinate of the mouse
	 *	@param		y		the y-axis coordinate of the mouse
	 *
	 *	@return		true
	 *
	 */
	public boolean mouseExit(Event e, int x, int y)
	{
		m_bInside = false;
		return true;
	}

	/** Marks the mouse as pressed
	 *
	 *	@param		e		the <CODE>Event</CODE> to handle
	 *	@param		x		the x-axis coorinate of the mouse
	 *	@param		y		the y-axis coordinate of the mouse
	 *
	 *	@return		true
	 *
	  */
	public boolean mouseDown(Event e, int x, int y)
	{
		m_bMouseDown = true;
		return true;
	}

	/** Marks the mouse as released
	 *
	 *
	 *	@param		e		the <CODE>Event</CODE> to handle
	 *	@param		x		the x-axis coorinate of the mouse
	 *	@param		y		the y-axis coordinate of the mouse
	 *
	 *	@return		true
	 *
	 */
	public boolean mouseUp(Event e, int x, int y)
	{
		/* send mouseup to parent dialog */
		if (m_bActive && m_bInside && m_parentDialog != null)
		{
			// The event is forwarded only when the panel is active and the pointer is inside; it
			// requires a Dialog parent.
			m_parentDialog.postEvent(e);
		}

		// The pressed flag is cleared whether or not the event was forwarded.
		m_bMouseDown = false;
		return true;
	}

	/** Marks the mouse as dragged
	 *
	 *	@param		e		the <CODE>Event</CODE> to handle
	 *	@param		x		the x-axis coorinate of the mouse
	 *	@param		y		the y-axis coordinate of the mouse
	 *
	 *	@return		true
	 *
  	*/
	public boolean mouseDrag(Event e, int x, int y)
	{
		/* set m_bMouseDrag */
		if (m_bActive && m_bInside)
		{
			// This flag is only ever set to true here; setValues is the only place that clears it.
			m_bMouseDrag = true;
		}

		return true;
	}


	/** Handles shift + mouse click when the preview panel is part of
	 *			a custom fill panel: adds an arrow at the clicked position,
	 *			given as a percentage of the panel width.
	 *
	 *	@param		evt		the <CODE>Event</CODE> to handle
	 *
  	  */
	public void onCustomPanelMouseDown(Event evt)
	{
		int relPos;

		if( m_parentPanel instanceof CustomFillPanel)
		{
			// Converts the click x into a percentage of the width. For example, x 60 on a
			// 200-pixel panel gives 30. A width of 0 throws ArithmeticException.
			relPos = evt.x * 100 / m_panelWidth;

			((CustomFillPanel)m_parentPanel).addManualArrow(relPos);
		}
	}

	/** the fill applied to the panel*/
	protected Fill m_Fill;

	/** the width of the panel*/

	protected int m_panelWidth;

	/** The height of the panel*/
	protected int m_panelHeight;

	/** The parent <CODE>Dialog</CODE>*/
	protected Dialog m_parentDialog;

	/** The parent <CODE>Panel</CODE>*/
	protected Panel m_parentPanel;

	/** True if the mouse has been pressed in the panel*/
	protected boolean m_bMouseDown;

	/** True if the panel is active*/
	protected boolean m_bActive;

	/** True if the mouse is inside the panel*/
	protected boolean m_bInside;

	/** True if the mouse is being dragged*/
	protected boolean m_bMouseDrag;
}
