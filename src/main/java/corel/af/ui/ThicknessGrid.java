/*
 * A Grid whose cells stand for line thicknesses, each drawn as a black bar that many pixels tall.
 * Cell index i means thickness i + 1. When m_gridSize is 1 by 1 the order is reversed, and the
 * selection is read from the highlighted cell instead of the selected one.
 */
package corel.af.ui;

import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Rectangle;

public class ThicknessGrid extends Grid
{
	public ThicknessGrid(int nWidth, int nHeight, int nWidthCells, int nHeightCells, int nNumThicknesses,
						 int cellPlacement, boolean bAllowReselect, int nCellWidth)
	{
		super(nWidth, nHeight, nWidthCells, nHeightCells, nNumThicknesses, 0, bAllowReselect, nCellWidth);

		// setThickness reads grid state, so it runs after the superclass constructor.
		setThickness(cellPlacement);
	}

	public ThicknessGrid(int nWidth, int nHeight, int nWidthCells, int nHeightCells, int nNumThicknesses,
						 int cellPlacement, boolean bAllowReselect)
	{
		super(nWidth, nHeight, nWidthCells, nHeightCells, nNumThicknesses, 0, bAllowReselect, 0);

		setThickness(cellPlacement);
	}

	public synchronized void disable()
	{
		super.disable();
		// Repaints so paintCell switches between the bars and the gray disabled fill.
		repaint();
	}

	public synchronized void enable()
	{
		super.enable();
		repaint();
	}

	public void setThickness(int nThickness)
	{
		// Values outside 1 to m_nNumCells, or equal to the current thickness, are ignored.
		if (nThickness != getSelectedThickness() && nThickness > 0 && nThickness <= m_nNumCells)
		{
			int nNewSelection = nThickness-1;
			if (m_gridSize.width == 1 && m_gridSize.height == 1)
				nNewSelection = (m_nNumCells - nThickness);
			setSelectedCell(nNewSelection);
		}
	}

	public final int getNumThicknesses()
	{
		return(m_nNumCells);
	}

	public final int getSelectedThickness()
	{
		if (m_gridSize.width == 1 && m_gridSize.height == 1)
			return getThicknessAt(m_nHighlightedCellIndex);
		else
			return getThicknessAt(m_nSelectedCellIndex);
	}

	protected final int getThicknessAt(int nIndex)
	{
		int nThickness = nIndex + 1;
		if (m_gridSize.width == 1 && m_gridSize.height == 1)
			nThickness = (m_nNumCells - nIndex);
		return(nThickness);
	}

	public void onSelect(int nIndex)
	{
		// Index plus one is the thickness, which setThickness maps back to a cell; in the 1 by 1
		// case, index 1 of 5 cells gives thickness 2, which selects cell 3.
		setThickness(nIndex+1);
		repaint();
	}

	protected void paintCell(Graphics g, int nIndex, Rectangle rectCell)
	{
		Color oldColor = g.getColor();
		g.setColor(Color.white);
		g.fillRect(rectCell.x,rectCell.y,rectCell.width,rectCell.height);
		if (isEnabled() && nIndex < m_nNumCells)
		{
			int nThickness = nIndex+1;
			if (m_gridSize.width == 1 && m_gridSize.height == 1)
				nThickness = (m_nNumCells - nIndex);
			g.setColor(Color.black);
			// The bar is inset 6 pixels on the left and centered vertically: with cell height 15
			// and thickness 3 it starts 6 pixels down and covers rows 6 to 8.
			g.fillRect(rectCell.x+6,rectCell.y+(rectCell.height-(nThickness-1))/2,rectCell.width-11,nThickness);
		}
		else
		{
			// Disabled grids and cells past m_nNumCells get a light gray fill instead of a bar.
			g.setColor(Color.lightGray);
			g.fillRect(rectCell.x+1,rectCell.y+1,rectCell.width-2,rectCell.height-2);
		}
		g.setColor(oldColor);
	}

	public boolean mouseUp(Event evt, int nX, int nY)
	{
		// Disable re-selection for lists
		if (m_gridSize.width == 1 && m_gridSize.height == 1)
			return true;
		else
			return super.mouseUp(evt, nX, nY);
	}
}
