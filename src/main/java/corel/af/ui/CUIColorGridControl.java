/*
 * A pop-up window that holds a CUIGridControl of color cells and fills each cell from one of two
 * ARGB tables. myshow places the window under m_previewButton and shows it. A mouse-up that leaves
 * a cell selected makes handleEvent call myhide, which turns the selected index into
 * m_CurrentColor, repaints the preview, posts a PropertyChangeEvent to the parent frame and hides
 * the window. m_previewButton must be set before the window is shown or painted, because placement
 * and preview drawing read it.
 */
package corel.af.ui;

import corel.af.advgraphics.AdvGraphics;
import corel.af.events.PropertyChangeEvent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

public class CUIColorGridControl extends Window
{
	//the preview button; the grid window opens relative to its location
	public Component      m_previewButton;
	public int 	          m_previewButtonWidth, m_previewButtonHeight;
	
	//////////////////////////////////////////////////////////////////
	//Note that the parent passed in should be a Frame because you have
	//grid control as a dialog and you want it to sit on top so pass Dialog's
	//parent which is a Frame.
	//////////////////////////////////////////////////////////////////
	public Frame          m_parentFrame;
	
	public CUIGridControl                         m_gridControlPanel;
	protected boolean 				  m_solarisOS, m_windowsOS;
	protected Color       m_CurrentColor;
	/**
	 * Cell index i is drawn with m_colors[i], so the order of the table is the order of the grid.
	 */
	public int[]			m_colors;
	boolean        m_bWantNullColor;
	
	/**
	 * Entry 0 here is a placeholder for "no color": drawCells and myhide treat index 0 specially
	 * when m_bWantNullColor is set. The entries after it repeat m_colorset2, so this table is one
	 * entry longer.
	 */
	public int[]      m_colorset1 = { 0xFFFFFFFF,0xFF000000,0xFFFFFFFF,0xFFFF0000,
			                          0xFFFFFF80,0xFF80FF80,0xFF80FFFF,0xFF0000FF,
			                          0xFF0000A0,0xFF8080FF,0xFF400000,0xFF003900,
			                          0xFF6A6A35,0xFFFF8080,0xFF408080,0xFFC80000,
			                          0xFFC00000,0xFF808080,0xFFFF8000,0xFFFFFF00,
			                          0xFF8000FF,0xFF800000,0xFFFFD3A8 
						 };
						 	
	public int[]      m_colorset2 = { 0xFF000000, 0xFFFFFFFF, 0xFFFF0000, 0xFFFFFF80, 0xFF80FF80,
									  0xFF80FFFF, 0xFF0000FF, 0xFF0000A0, 0xFF8080FF, 0xFF400000,
									  0xFF003900, 0xFF6A6A35, 0xFFFF8080, 0xFF408080, 0xFFC80000,
									  0xFFC00000, 0xFF808080, 0xFFFF8000, 0xFFFFFF00, 0xFF8000FF, 
									  0xFF800000, 0xFFFFD3A8 
									};

						 
	public CUIColorGridControl(int nRows, int nCols, int cellWidth, int cellHeight,
							int xAxisMaxValue, int yAxisMaxValue, boolean bDrawOffScreen,
							Frame parentFrame, boolean bWantNullColor)
	{
		super(parentFrame);
		m_parentFrame = parentFrame;
		m_gridControlPanel = new CUIGridControl(nRows, nCols, cellWidth, cellHeight, xAxisMaxValue, yAxisMaxValue, bDrawOffScreen);
		add(m_gridControlPanel);
		String OSname = System.getProperty("os.name");

		m_solarisOS = OSname.startsWith("Solaris");
		m_windowsOS = OSname.startsWith("Windows");

		m_CurrentColor = Color.black;
		
		m_bWantNullColor = bWantNullColor;
		
		if (m_bWantNullColor)
			m_colors = m_colorset1;
		else
			m_colors = m_colorset2;
			
		// On Solaris the panel starts 20 pixels down, and on Windows it starts at the top. On both
		// it grows 2 wider and 20 taller than its own bounds. Other systems keep the panel as it
		// was built.
		if(m_solarisOS)
		{
			m_gridControlPanel.reshape(2,20,m_gridControlPanel.bounds().width+2,m_gridControlPanel.bounds().height+20);
		}
		else if(m_windowsOS)
		{
			m_gridControlPanel.reshape(2,0,m_gridControlPanel.bounds().width+2,m_gridControlPanel.bounds().height+20);
		}
		setBackground(Color.lightGray);
	}

	/**
	 * Every event reaches the grid panel first, so m_selectedCell is current when the mouse-up is
	 * checked. A "Cancel" action only hides the window and leaves m_CurrentColor unchanged.
	 * Returning true for all events stops any of them from going further.
	 */
	public boolean handleEvent(Event evt)
	{
        	m_gridControlPanel.processEvent(evt);
        	if(evt.id == Event.MOUSE_UP)
        	{
			if(m_gridControlPanel.m_selectedCell == true)
			{
				myhide();
				return true;
			}
        	}
        	if(evt.arg instanceof String)
        	{
        		if(((String)evt.arg).equals("Cancel"))
        		{
        		  hide();
        	    	  return true;
        		}
        	}
        	return true;
	}	

	/**
	 * A new non-null color selects the first cell whose ARGB value matches it. For example,
	 * Color.red is 0xFFFF0000, which is index 3 in m_colorset1. A null color selects cell 0. The
	 * preview repaints only when the current color actually changes.
	 */
	protected void setColor(Color color)
	{
		boolean bSet = false;
		if (color != null)
		{		
			if (!color.equals(m_CurrentColor))
			{
				bSet = true;
				int iRgb = color.getRGB();
				for (int i = 0; i < m_colors.length; i++)
				{
					if (iRgb == m_colors[i])
					{
						if (i != m_gridControlPanel.m_currentHighlightedCellIndex)
						{
							m_gridControlPanel.m_currentSelectedCellIndex = i;
							m_gridControlPanel.m_currentHighlightedCellIndex = i;
							m_gridControlPanel.m_selectedCell = true;
						}
						break;
					}
				}
			}
		}
		else if (m_CurrentColor != null)
		{
			m_gridControlPanel.m_currentSelectedCellIndex = 0;
			m_gridControlPanel.m_currentHighlightedCellIndex = 0;
			m_gridControlPanel.m_selectedCell = true;
		
			bSet = true;
		}
		
		if (bSet)
		{
			m_CurrentColor = color;
			m_previewButton.repaint();
		}
	}

	protected void onSelect()
	{
		// m_CurrentColor is null when the crossed-out cell was chosen.
		m_parentFrame.postEvent(new PropertyChangeEvent(this, PropertyChangeEvent.COLOR, 0,m_CurrentColor, null));
	}
	
	/**
	 * Adds up the button's offset and the offset of each ancestor, up to and including the first
	 * Frame, Dialog or Window. The result is a screen position. The window is then placed below
	 * the button, or shifted by a few pixels on Solaris.
	 */
	protected void setGridControlLocation()
	{
		Component comp = m_previewButton.getParent();
		int x = m_previewButton.location().x + comp.location().x;
		int y = m_previewButton.location().y + comp.location().y;
		while ((!(comp instanceof Frame)) && (!(comp instanceof Dialog)) && (!(comp instanceof Window)))
		{
		    comp = comp.getParent();
			x += comp.location().x;
			y += comp.location().y;
		}	
	
		//reshape the window
		//show() doesn't move the window if it is already showing. So we
		//will move it at paint time.
		if(m_solarisOS)
			{
				x-=4;
				y+=4;
			}
		else
			{
				y+=m_previewButton.size().height;
			}
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension d = this.m_gridControlPanel.size();
		// Keeps the window on screen. For example, a 1024-wide screen, a panel 200 wide and x=900
		// give x=824.
		if((x+d.width)>dim.width)
			x=dim.width-d.width;
		// If the window would run off the bottom, it is moved up by the button's height as well,
		// so it sits above the button.
		if((y + d.height) > dim.height)
			y = (dim.height-d.height-m_previewButton.size().height);
		this.reshape(x,y,d.width,d.height);
	}
	
	public void paint(Graphics g)
	{
		// show does not move a window that is already showing, so the window is placed again on
		// every paint.
		setGridControlLocation();
		m_gridControlPanel.drawGrid(m_gridControlPanel.getGraphics());
		drawCells(m_gridControlPanel.m_cellWidth, m_gridControlPanel.m_cellHeight, m_gridControlPanel.getGraphics());
	}
	
	public void myshow()
	{
  		if (m_previewButton.getGraphics() != null)
      			drawPreview(m_previewButton.getGraphics());
		// Clears any earlier pick so that the next mouse-up does not close the window at once.
		m_gridControlPanel.m_selectedCell = false;
		setGridControlLocation();
		show();		
	}
	
	public void myhide()
	{
		// When the null cell is chosen, the color becomes null and the preview is crossed out.
		// Otherwise the color comes from m_colors.
		if (m_gridControlPanel.m_currentSelectedCellIndex == 0 && m_bWantNullColor)
			m_CurrentColor = null;
		else
			m_CurrentColor = new Color(m_colors[m_gridControlPanel.m_currentSelectedCellIndex]);

  		if (m_previewButton.getGraphics() != null)
		{
			if (m_gridControlPanel.m_currentSelectedCellIndex == 0 && m_bWantNullColor)
      				drawNullColor(5, 5, m_previewButtonWidth, m_previewButtonHeight, m_previewButton.getGraphics());
			else
      				drawPreview(m_previewButton.getGraphics());
		}
		onSelect();		
		m_gridControlPanel.m_selectedCell = false;
	        hide();		
	}
	
	public void drawCells(int cellWidth, int cellHeight, Graphics g)
	{
		// Both bounds are inclusive. Each cell is drawn 3 pixels inside its rectangle from
		// m_cellLocations, and the null cell uses cellWidth for both of its sides.
		int numCellsToDraw = m_gridControlPanel.m_currentLastCell;
		
		for (int i = m_gridControlPanel.m_currentFirstCell; i <= numCellsToDraw; i++)
		{
			if (i == 0 && m_bWantNullColor)	
				drawNullColor(((Rectangle)(m_gridControlPanel.m_cellLocations.elementAt(i))).x + 3,
					((Rectangle)(m_gridControlPanel.m_cellLocations.elementAt(i))).y + 3, cellWidth, cellWidth, g);
			else
				drawCell(cellWidth, cellHeight, ((Rectangle)(m_gridControlPanel.m_cellLocations.elementAt(i))).x + 3,
					((Rectangle)(m_gridControlPanel.m_cellLocations.elementAt(i))).y + 3, i, g);
		}
	}

	//draws a white cell crossed out to stand for "no color"
	void drawNullColor(int x, int y, int width, int height, Graphics g)
	{
	
		// Fills the area white and draws two black diagonals across it.
		AdvGraphics Agraphics = new AdvGraphics(g);
		 
  		Agraphics.setMapMode(500);
  		Agraphics.fillRect(new Rectangle(x,y,width,height),Color.white);
    	Agraphics.setColor(Color.black);
  		
  		Agraphics.drawSimpleLine(x,y,x+width-1,y+height-1);
  		Agraphics.drawSimpleLine(x+1,y+height-1,x+width-1,y+1);


	
	}
	
	protected void drawPreview(Graphics g)
	{
    	      		// Fills the preview button with the selected cell's color, offset 5 pixels
    	      		// from its corner, at the preview size.
    	      		drawCell(m_previewButtonWidth, m_previewButtonHeight,5,5, m_gridControlPanel.m_currentSelectedCellIndex, g);
	}
	
	public void drawCell(int cellWidth, int cellHeight, int x, int y, int index, Graphics g)
	{
		g.setColor(new Color(m_colors[index]));
		g.fillRect(x, y, cellWidth, cellHeight);
	}

	public Color getCurrentColor()
	{
		return m_CurrentColor;
	}
}
