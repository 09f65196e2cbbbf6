/*
 * Shows a color preview button tied to a CUIColorGridControl. setValues links the two both ways
 * and gives the grid an even-sized preview area, painting and setColor delegate to the grid, and a
 * mouse press either shows the grid or marks its cell selected.
 */
package corel.af.ui;

import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;

public class CUIColorPreviewButton extends CUIPreviewButton
{
	protected CUIColorGridControl m_gridControl;
	protected boolean m_mouseDown;

	public CUIColorPreviewButton()
	{
	}


	public CUIColorPreviewButton(int x, int y, int width, int height, Color actCol, CUIColorGridControl gridControl)
	{
		super(x, y, width, height, actCol);
		setValues( x, y, width, height, actCol, gridControl);
	}


	public void setValues(int x, int y, int width, int height, Color actCol, CUIColorGridControl gridControl)
	{
		super.setValues(x, y, width, height, actCol);
		m_gridControl = gridControl;

		// to allow the gridcontrol retrieve values from this preview button
		m_gridControl.m_previewButton = this;

		// Give the grid control an even preview size.
		m_gridControl.m_previewButtonWidth = (m_previewWidth % 2 != 0) ? (m_previewWidth - 1) : m_previewWidth;
		// A preview 25 pixels high becomes 24, while an even 24 stays 24.
		m_gridControl.m_previewButtonHeight = (m_previewHeight % 2 != 0) ? (m_previewHeight - 1) : m_previewHeight;
		m_mouseDown = false;
	}


	public void setColor(Color actCol)
	{
		m_gridControl.setColor(actCol);
	}


	public void paint(Graphics g)
	{
		super.paint(g);
		m_gridControl.drawPreview(g);
	}


	public void reshape(int x, int y, int width, int height)
	{
		super.reshape(x, y, width, height);
		// m_gridControl is still null when the no-argument constructor was used and setValues has
		// not run.
		if (m_gridControl != null)
			m_gridControl.hide();
	}


	public boolean handleEvent(Event event)
	{
		processEvent(event);
		if (event.id == Event.MOUSE_DOWN)		// bring up the grid control
		{
			// Further MOUSE_DOWN events before a MOUSE_UP are swallowed, so each press acts on the
			// grid once.
			if (m_mouseDown)
				return (true);

			if (m_gridControl.isVisible())    // if visible, mark the cell as selected
			{
				m_gridControl.m_gridControlPanel.m_selectedCell = true;
				m_gridControl.requestFocus();
			}
			else
			{
				m_gridControl.myshow();
				m_gridControl.requestFocus();
			}

			m_mouseDown = true;
		}
		else if (event.id == Event.MOUSE_UP)
			m_mouseDown = false;

		// Every event is consumed, whatever its id.
		return true;
	}

}
