/*
 * Draws a button split into a preview area and a drop-down arrow, and pops an attached Grid up
 * just below itself. A mouse press sets the pressed state, attaches the grid to a container if
 * needed, and positions and shows it. The grid stays open until a mouse-up arrives with the grid
 * as its target, or the button is clicked again. Focus loss and the Enter key feed into the same
 * mouse-down and mouse-up path. When a grid is attached, it paints the selected cell in the
 * preview area; otherwise subclasses supply paintPreview.
 */
package corel.af.ui;

import corel.af.util.RuntimeEnvironment;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class PreviewButton extends Canvas
{
	/** Drawing constants */
	public final static int BORDER_WIDTH = 1;
	public final static int DROP_BUTTON_WIDTH = 13;

	/** Variables */
    protected boolean  m_bPressed = false;
    protected boolean  m_bFocused = false;
	protected Grid     m_gridPicker;
	protected Rectangle m_previewRect;
    protected Frame    m_frame;

	/**
	 * A non-null grid starts hidden and is told to report to this button; with null, the preview
	 * falls back to paintPreview.
	 */
	public PreviewButton(Grid   gridPicker)
	{
		if (gridPicker != null) {
			gridPicker.hide();
			m_gridPicker = gridPicker;
			m_gridPicker.setListener((Component)this);
		}
		setBackground(Color.lightGray);
		m_previewRect = new Rectangle();
	}

	public void reshape(int x, int y, int width, int height)
	{
		super.reshape(x, y, width, height);

		// An open grid is moved to the button's new location plus the new height.
		if (m_gridPicker != null && m_gridPicker.isVisible()) {
			Point ptLoc = location();
			// Keeps an open grid just under the button after a move: the new parent-relative
			// location, dropped by the new height.
			m_gridPicker.reshape(ptLoc.x, ptLoc.y + height, m_gridPicker.preferredSize().width, m_gridPicker.preferredSize().height);
		}

		// The preview area is inset by the border and leaves the arrow strip free; a 40x22 button
		// gives (1,1,25,20).
		m_previewRect.x = 1;
		m_previewRect.y = 1;
		m_previewRect.width = width - (2*BORDER_WIDTH) - DROP_BUTTON_WIDTH;
		m_previewRect.height = height - (2*BORDER_WIDTH);
	}

	public final void setGridPicker(Grid gridPicker)
	{
		gridPicker.hide();
		m_gridPicker = gridPicker;
		m_gridPicker.setListener(this);
	}

    synchronized public void paint(Graphics g)
    {
		if (isEnabled())
			drawArrow(g);
		else
			drawGrayedButton(g);
		drawPreviewBorder(g);

		if (isEnabled()) {
            Rectangle r = new Rectangle(m_previewRect.x, m_previewRect.y, m_previewRect.width, m_previewRect.height);
            // The dotted focus box surrounds only the arrow strip, not the preview.
            if ( m_bFocused ){
                GraphicsUtility.drawDottedRectangle( g, bounds().width - DROP_BUTTON_WIDTH - BORDER_WIDTH, BORDER_WIDTH+1, DROP_BUTTON_WIDTH-1, bounds().height - 2*BORDER_WIDTH-2 );
            }
            // A pressed button shifts the preview by one pixel for a pushed-in look.
            if (m_bPressed)
			    r.translate(1,1);
            g.clipRect(r.x, r.y, r.width, r.height);
			if (m_gridPicker != null)
				m_gridPicker.paintSelectedCell(g, r);
			else
				paintPreview(g);
			g.setColor(Color.black);
            g.drawRect(r.x+1, r.y+1, r.width-3, r.height-3);
		}
    }

	public void enable()
	{
		super.enable();
		repaint();
	}

	public void disable()
	{
		super.disable();
		repaint();
	}

    public boolean gotFocus( Event evt, Object what ){
        m_bFocused = true;
        repaint();
        return super.gotFocus( evt, what );
    }

    public boolean lostFocus( Event evt, Object what ){
        m_bFocused = false;
        repaint();
        // If the button is still down and the pointer is off the grid, a MOUSE_UP targeted at the
        // grid is posted, so mouseUp passes its target check and closes the grid.
        if( m_bPressed && m_gridPicker != null && !m_gridPicker.isMouseOverGrid() )
            postEvent( new Event( m_gridPicker, Event.MOUSE_UP, what ) );
        return super.lostFocus( evt, what );
    }

    public boolean mouseDown(Event evt, int x, int y)
	{
		// A second press only clears the flag; the mouse-up that follows then hides the grid.
		if (m_bPressed) {
			m_bPressed = false;
		}
		else {
			m_bPressed = true;
			repaint();

			// if the GridPicker has been set then we'll try
			// to pop up the grid
			if ( m_gridPicker != null)
			{
				Dimension dim = m_gridPicker.size();
				Point offset = new Point(0, 0);
				// A grid without a parent is attached to the button's own parent.
				if (m_gridPicker.getParent() == null)
					getParent().add(m_gridPicker);

				// get the difference between this component and the offset component
				// if the object is not in the original layout
				Point pt = new Point(0, 0);
				// Sums the locations of this button and its ancestors until the grid's parent is
				// reached. With the grid in the same container as a button at (120,35), the loop
				// runs once.
				Component currComp = this;
				do {
					Point pt2 = currComp.location();
					pt.translate(pt2.x, pt2.y);
					currComp = currComp.getParent();
				}
				while (m_gridPicker.getParent() != currComp && currComp != null);

				int operatingSystem = RuntimeEnvironment.getOperatingSystem();
				if ((operatingSystem == 3) ||
					(operatingSystem == 4) ||
					(operatingSystem == 5))
				{
					// Removing and re-adding moves the grid to the end of its parent's component
					// list.
					Container parent = m_gridPicker.getParent();
					parent.remove(m_gridPicker);
					parent.add(m_gridPicker);
				}

				// The grid's top is placed one border width below the button's bottom: 35+22+1=58
				// in the example.
				m_gridPicker.reshape(pt.x + offset.x,
									 pt.y + size().height + BORDER_WIDTH,
								     dim.width,
								     dim.height);
				m_gridPicker.show();
			}
		}
		return true;
    }

    public boolean mouseUp(Event evt, int x, int y)
	{
		// The mouse-up from the opening click has the button as its target, so the grid stays
		// open.
		if ( m_bPressed && evt.target != m_gridPicker )
		{
			return true;
		}
		m_bPressed = false;
		repaint();
		if ( m_gridPicker != null )
			m_gridPicker.hide();
		return true;
    }

    public boolean mouseEnter( Event evt, int x, int y )
	{
		if ( m_gridPicker != null && m_gridPicker.getParent() == null )
			getParent().add(m_gridPicker);
		return true;
	}

	public boolean keyDown(Event evt ,int key)
    {
        System.out.println("Key "+key);
        // Enter (10 or 13) is turned into a mouse-down or mouse-up. The flag is cleared first so
        // that mouseUp does not return early and hides the grid.
        if (key == 10 || key == 13 ){
            if ( !m_bPressed )  {
                evt.id = (Event.MOUSE_DOWN);
            } else {
                m_bPressed = false;
                evt.id = (Event.MOUSE_UP);
            }
            postEvent(evt);
        } else if (m_gridPicker != null)
        {
            // Other keys go to the grid only while it is shown.
            if( m_gridPicker.isVisible() )
                m_gridPicker.postEvent(evt);
        }
        return false;
    }

	//draw button borders
	protected void drawButtonBorder(Graphics g, boolean bRaised)
	{
		Dimension sizeC = size();

		GraphicsUtility.draw3DRect(g, Color.white,
									  getForeground(),
									  sizeC.width - DROP_BUTTON_WIDTH,
									  0,
									  DROP_BUTTON_WIDTH,
									  sizeC.height,
									  !bRaised);

	}

	//draw the drop-down arrow ' v '
	protected void drawArrow(Graphics g)
	{
		g.setColor(getForeground());
		Rectangle rect = bounds();
		// The arrow shifts one pixel while the button is pressed.
		GraphicsUtility.drawDropDownTriangle(g, rect.width-7-(m_bPressed?3:4)-BORDER_WIDTH,(rect.height>>1)+(m_bPressed?-1:-2), 4);
	}

	protected void drawGrayedButton(Graphics g)
	{
		Color clrOld = g.getColor();
		g.setColor(Color.gray);
		Rectangle rect = bounds();
		GraphicsUtility.drawDropDownTriangle(g, rect.width-7-(m_bPressed?2:3)-BORDER_WIDTH,(rect.height>>1)+(m_bPressed?-1:-2), 4);
		g.setColor(clrOld);
	}

	protected void drawPreviewBorder(Graphics g)
	{
		Rectangle rectC = bounds();
		GraphicsUtility.draw3DRect(g, Color.white, getForeground(), 0,0,rectC.width, rectC.height, !m_bPressed);
	}

	protected void paintPreview(Graphics g)
	{
		// this function should be overridden
	}
}
