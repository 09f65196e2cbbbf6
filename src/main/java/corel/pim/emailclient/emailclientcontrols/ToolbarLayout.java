/*
 * Arranges a container's components in one row or one column, in container order, with a fixed gap
 * between them. The orientation flag picks the axis. Optional fixed width and height replace the
 * components' preferred sizes; they are set after construction, and -1 means unset.
 * preferredLayoutSize measures the whole strip and layoutContainer places each child, while the
 * minimum size is the same as the preferred size.
 */
package corel.pim.emailclient.emailclientcontrols;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class ToolbarLayout implements LayoutManager
{
	/**
	 * Space between neighbouring components along the stacking axis; despite the name, rows use it
	 * as a horizontal gap too.
	 */
	int				m_nVerticalGap;
	int				m_nHeight;
	int				m_nWidth;
	/**
	 * True lays components left to right; false stacks them top to bottom.
	 */
	boolean			m_bOrientation;
	
	public ToolbarLayout(int a_nVerticalGap,boolean a_bOrientation)
	{
		m_nVerticalGap = a_nVerticalGap;
		m_bOrientation = a_bOrientation;
		// -1 marks a dimension as unset, so each component's preferred size is used for it.
		m_nHeight = -1;
		m_nWidth = -1;
	}

	public void setHeight(int a_nHeight)
	{
		m_nHeight = a_nHeight;	
	}
	
	public void setWidth(int a_nWidth)
	{
		m_nWidth = a_nWidth;	
	}
	
	/**
	 * Left empty because every pass reads the components from the parent in order, so nothing per
	 * component is tracked here.
	 */
	public void addLayoutComponent(String name, Component comp)
	{
	}
	
	public Dimension preferredLayoutSize(Container parent)
	{
		int				i;
		Dimension		d;
		int				nHeight = 0;
		int				nWidth = 0;
		int				nComp = 0;
		Insets			insets = parent.insets();
		int				n;
		
		
		nComp = parent.countComponents();
		for (i = 0; i < nComp; i++)
		{
			d = parent.getComponent(i).preferredSize();
			// In a column each component counts as a square of its larger side. Example with gap
			// 2, preferred sizes 20x10 and 30x15 and no fixed sizes: width 30, height 20+2+30 =
			// 52, before insets.
			n = Math.max(d.width,d.height);
			if (!m_bOrientation)
			{
				if (m_nHeight == -1 || m_nWidth == -1)
				{
					if (nWidth < n)
					{
						nWidth = n;
					}
					if (m_nHeight == -1)
					{
						nHeight += n;
					}
					if (i != 0 && m_nHeight == -1)
					{
						nHeight += m_nVerticalGap;
					}
				}		
				if (m_nHeight != -1)
				{
					// A fixed height adds one slot plus one gap per component, including after the
					// last one.
					nHeight += m_nHeight + m_nVerticalGap;
				}
				if (m_nWidth != -1)
				{
					nWidth = m_nWidth;
				}
			}
			else
			{
				if (m_nHeight == -1 || m_nWidth == -1)
				{
					// In a row the height is the tallest component's, and widths are summed with a
					// gap between neighbours.
					if (nHeight < d.height)
					{
						nHeight = d.height;
					}
					nWidth += d.width;
					if (i != 0)
					{
						nWidth += m_nVerticalGap;
					}
				}		
				if (m_nHeight != -1)
				{
					nHeight =  m_nHeight;
				}
				if (m_nWidth != -1)
				{
					nWidth += m_nWidth + m_nVerticalGap;
				}
			}

		}

		return new Dimension(insets.left + insets.right + nWidth,insets.top + insets.bottom + nHeight);
	}

	public void layoutContainer(Container parent)
	{
		int				i;
		Dimension		d;
		int				nHeight = 0;
		int				nComp = 0;
		Component		comp;
		Insets			insets = parent.insets();
		int				w;
		int				h;
		int				l;		
		int				t;
		
		l = insets.left;
		t = insets.top;
		nHeight = preferredLayoutSize(parent).width;
		nComp = parent.countComponents();
		for (i = 0; i < nComp; i++)
		{
			comp = parent.getComponent(i);
			d = comp.preferredSize();
			h = d.height;
			if (m_bOrientation)
			{
				if (m_nHeight != -1)
				{
					h = m_nHeight;
				}
				else
				{
					h = d.height;
				}
				if (m_nWidth != -1)
				{
					w = m_nWidth;
				}
				else
				{
					w = d.width;
				}			
				// Fixed sizes override the preferred size, and the next component starts one gap
				// to the right.
				comp.reshape(l,t,w,h);
				l+= w + m_nVerticalGap;
			}
			else
			{
				if (m_nHeight != -1)
				{
					h = m_nHeight;
				}
				// In a column each component is stretched to the parent's inner width, whatever
				// its preferred width.
				comp.reshape(l,t,parent.size().width - insets.left - insets.right,h);
				t+= h + m_nVerticalGap;
			}
		}
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		return preferredLayoutSize(parent);

	}

	public void removeLayoutComponent(Component comp)
	{
	}
}
