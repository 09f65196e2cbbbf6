package corel.af.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Panel;

/**
 * CUIPreviewButton: Creates a button which has a preview color box
 * in it and a pull down arrow beside it to indicate its interactivity to
 * the user. The preview color provides visual feedback as to the color
 * which has been selected.
 * <p>
 * Nothing really fancy to this. Overrides the handleEvent method to handle
 * it's own cross highlighting during mouse events. Processes events to redraw
 * the itself. Drawing information is passed down to the class at construction
 * time, however you also be changed after the fact if need be.
 *
 */
public class CUIPreviewButton extends Panel
{
	/**
	 * Outer size of the button in pixels; the border lines are drawn on these edges and one pixel
	 * past them.
	 */
	protected int m_buttonWidth;
	protected int m_buttonHeight;
	/**
	 * Size of the preview box, kept small enough to leave room for the arrow and the inset frame.
	 */
	protected int m_previewWidth;
	protected int m_previewHeight;

	public CUIPreviewButton()
	{

	}

	/**
	 * Sets up size, preview size and background color in one step, the same as calling setValues.
	 */
	public CUIPreviewButton(int width, int height, int w, int h, Color color)
	{
		setValues(width, height, w, h, color);
	}

	public void setValues(int width, int height, int w, int h, Color color)
	{
		m_buttonWidth = width;
		m_buttonHeight = height;
		// Leaves 22 pixels on the right for the arrow and margins. With width 60 and w 50, the
		// preview width becomes 38.
		m_previewWidth = ((w > width - 22) ? width - 22: w);
		// Leaves 9 pixels vertically for the inset frame. With height 20 and h 15, the preview
		// height becomes 11.
		m_previewHeight = ((h > height - 9) ? height - 9 : h);

		setBackground(color);
		// The button always sits at the origin of its parent and takes the stored outer size.
		reshape(0, 0, m_buttonWidth, m_buttonHeight);
	}
	public void paint(Graphics g)
	{
		drawNormalButtonBorders(g);


		// These four lines form a small downward triangle, 7, 5, 3 and 1 pixels wide, centred 8
		// pixels in from the right edge.
		g.drawLine(m_buttonWidth-11, m_buttonHeight/2 - 1, m_buttonWidth-5, m_buttonHeight/2 - 1);
		g.drawLine(m_buttonWidth-10, m_buttonHeight/2, m_buttonWidth-6, m_buttonHeight/2);
		g.drawLine(m_buttonWidth-9, m_buttonHeight/2 + 1, m_buttonWidth-7, m_buttonHeight/2 + 1);
		g.drawLine(m_buttonWidth-8, m_buttonHeight/2 + 2, m_buttonWidth-8, m_buttonHeight/2 + 2);

		g.drawLine(4,4, m_previewWidth+4, 4);
		g.drawLine(4,4, 4, m_previewHeight+4);

		// Gray on the top and left, white on the bottom and right, so the preview box looks
		// sunken.
		g.setColor(Color.gray);
		g.drawLine(3, 3, m_previewWidth + 5, 3);
		g.drawLine(3, 3, 3, m_previewHeight + 5);

		g.setColor(Color.white);
		g.drawLine(3, m_previewHeight+6, m_previewWidth+6, m_previewHeight+6);
		g.drawLine(m_previewWidth+6, 3, m_previewWidth+6, m_previewHeight+6);

		g.setColor(getBackground());
		g.fillRect(5, 5, m_previewWidth, m_previewHeight);

	}

	/**
	 * Always returns true, so no event handled here is passed on to the container.
	 */
	public boolean handleEvent(Event ev)
		{
		    processEvent(ev);
		    return true;
		}

		//---------------------------------------------------------------------------
		protected void processEvent(Event ev)
		{
		    if (ev.id == Event.MOUSE_DOWN)
		    {
				// Drawing goes to the component that got the event, with border colors swapped for
				// a pressed look until the mouse is released.
				highlightButton(((Component)ev.target).getGraphics());
		    }
		    if (ev.id == Event.MOUSE_UP)
		    {
		    	drawNormalButtonBorders(((Component)ev.target).getGraphics());
			}
		}

		//---------------------------------------------------------------------------
		protected void highlightButton(Graphics g)
		{
			g.setColor(Color.black);
			g.drawLine(0, 0, m_buttonWidth - 1, 0);
			g.drawLine(0, 0, 0, m_buttonHeight - 1);
			g.setColor(Color.gray);
			g.drawLine(1, 1, m_buttonWidth - 2, 1);
			g.drawLine(1, 1, 1, m_buttonHeight - 2);

			g.setColor(new Color(223, 223, 223));
			g.drawLine(m_buttonWidth - 1, 1, m_buttonWidth - 1, m_buttonHeight - 1);
			g.drawLine(1, m_buttonHeight - 1, m_buttonWidth - 1, m_buttonHeight - 1);
			g.setColor(Color.white);
			g.drawLine(m_buttonWidth, 0, m_buttonWidth, m_buttonHeight);
			g.drawLine(0, m_buttonHeight, m_buttonWidth, m_buttonHeight);
		}

		//---------------------------------------------------------------------------
		protected void drawNormalButtonBorders(Graphics g)
		{
			g.setColor(new Color(223, 223, 223));
			g.drawLine(0, 0, m_buttonWidth - 1, 0);
			g.drawLine(0, 0, 0, m_buttonHeight - 1);
			g.setColor(Color.white);
			g.drawLine(1, 1, m_buttonWidth - 2, 1);
			g.drawLine(1, 1, 1, m_buttonHeight - 2);

			g.setColor(Color.gray);
			g.drawLine(m_buttonWidth - 1, 1, m_buttonWidth - 1, m_buttonHeight - 1);
			g.drawLine(1, m_buttonHeight - 1, m_buttonWidth - 1, m_buttonHeight - 1);
			g.setColor(Color.black);
			g.drawLine(m_buttonWidth, 0, m_buttonWidth, m_buttonHeight);
			g.drawLine(0, m_buttonHeight, m_buttonWidth, m_buttonHeight);
		}

		//---------------------------------------------------------------------------
		protected void drawPreview(Graphics g)
		{

		}

}
