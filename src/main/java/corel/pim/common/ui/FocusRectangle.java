/*
 * Draws a dotted focus outline for a component: when focus is enabled, paint plots pixels two
 * apart along the four sides just inside the rectangle in the line color; otherwise it calls the
 * inherited clearExterior.
 */
package corel.pim.common.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class FocusRectangle extends DrawnRectangle
{
	protected static int DEFAULT_THICKNESS = 2;
	
	/**
	 * Starts false and is read only inside paint, so a change shows at the next paint.
	 */
	protected boolean enabled = false;

	public FocusRectangle(Component comp)
	{
		this(comp, 0, 0, 0, 0);
	}

	public FocusRectangle(Component comp, int x, int y, int w, int h)
	{
		super(comp, DEFAULT_THICKNESS, x, y, w, h);
		setLineColor(Color.black);
	}
	
	public void paint(Graphics g)
	{
		if (enabled)
		{
			paintFocus(g, getLineColor());
		}
		else
		{
			clearExterior(g);
		}								
	}	
	
	public void setFocusEnabled(boolean focus)
	{
		enabled = focus;
	}
	
	public boolean isFocusEnabled()
	{
		return enabled;
	}
	
	// can only support a thickness of 2
	public void setThickness(int t)
	{
	}

	public String paramString()
    {
        return super.paramString() + "," + enabled;
    }	

	private void paintFocus(Graphics g, Color color)
	{
		if (g != null)
		{		
			// Insets one pixel on each side; with x=0 and width=10, x1=1 and x2=8.
			int x1 = x + 1;
			int y1 = y + 1;
			int x2 = x + width - 2;
			int y2 = y + height - 2;
			
			g.setColor(color);
			
			int l, m, n, o;
			l = m = x1 + 1;
			n = o = y1;
			// m and l stay equal, so each drawLine plots one pixel; in the example it plots x=2, 4
			// and 6 on row y1.
			for (; l < x2; l += 2)
			{
				g.drawLine(m, n, l, o);
				m += 2;
			}		
		
			l = m = x1 + 1;
			n = o = y2;
			for (; l < x2; l += 2)
			{
				g.drawLine(m, n, l, o);
				m += 2;
			}			
		
			// The side columns start at y1+1 and step by two, like the rows.
			m = o = x1;
			l = n = y1 + 1;
			for (; l < y2; l += 2)
			{
				g.drawLine(m, n, o, l);
				n += 2;
			}							

			m = o = x2;
			l = n = y1 + 1;
			for (; l < y2; l += 2)
			{
				g.drawLine(m, n, o, l);
				n += 2;
			}							
		}
	}			
}
