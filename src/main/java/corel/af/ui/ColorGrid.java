/*
 * A Grid of color swatches in which each cell index names one palette entry, and the palette
 * length sets the cell count. setColor moves the selection to the first entry equal to a given
 * color. onSelect posts the chosen palette color to the parent as a PropertyChangeEvent. paintCell
 * fills each swatch, or draws a crossed white box for a null entry.
 */
package corel.af.ui;

import corel.af.events.PropertyChangeEvent;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class ColorGrid extends Grid {

    public static final Color[] DEFAULT_PALETTE = ColorCell.DEFAULT_PALETTE;

    protected boolean m_bWantNullColor;

    protected Color[] m_palette;

    public ColorGrid(int nColumns, int nRows, int cellWidth, int cellHeight, int horzGap, boolean bAutosize,
	    boolean bWantNullColor) {
	this(DEFAULT_PALETTE, nColumns, nRows, cellWidth, cellHeight, horzGap, true, bWantNullColor);
    }

    public ColorGrid(Color[] palette, int nColumns, int nRows, int cellWidth, int cellHeight, int horzGap,
	    boolean bAutosize, boolean bWantNullColor) {
	super(palette.length, nColumns, nRows, cellWidth, cellHeight, horzGap, true);
	m_palette = palette;
	m_bWantNullColor = bWantNullColor;
    }

    public void setColor(Color color) {
	// Needs a valid selected index. A color equal to the current one, or one found nowhere in the
	// palette, leaves the selection unchanged. null selects cell 0, which is the null entry in
	// DEFAULT_PALETTE.
	int index = m_nSelectedCellIndex, length;
	Color current = m_palette[index];
	if (color != null) {
	    if (!color.equals(current)) {
		length = m_palette.length;
		for (int i = 0; i < length; i++) {
		    if (color.equals(m_palette[i])) {
			setSelectedCell(i);
			break;
		    }
		}
	    }
	} else
	    setSelectedCell(0);
    }

    public final int getNumColors() {
	return m_palette.length;
    }

    public final Color getSelectedColor() {
	return m_palette[m_nSelectedCellIndex];
    }

    protected final Color getColorAt(int index) {
	return m_palette[index];
    }

    public void onSelect(int index) {
	getParent().postEvent(new PropertyChangeEvent(this, PropertyChangeEvent.COLOR, 0, m_palette[index], null));
    }

    protected void paintCell(Graphics g, int index, Rectangle bounds) {
	Color old = g.getColor();
	// When bWantNullColor is set, cell 0 is drawn as "no color" even if its palette entry is not
	// null.
	if ((m_bWantNullColor && index == 0) || (m_palette[index] == null)) {
	    g.setColor(Color.white);
	    // Insets 2 on each side, so a 9x7 cell gets a 5x3 swatch.
	    g.fillRect(bounds.x + 2, bounds.y + 2, bounds.width - 4, bounds.height - 4);
	    g.setColor(Color.black);
	    g.drawLine(bounds.x + 1, bounds.y + 1, bounds.x + bounds.width - 2, bounds.y + bounds.height - 2);
	    g.drawLine(bounds.x + bounds.width - 2, bounds.y + 1, bounds.x + 1, bounds.y + bounds.height - 2);
	} else {
	    g.setColor(m_palette[index]);
	    g.fillRect(bounds.x + 2, bounds.y + 2, bounds.width - 4, bounds.height - 4);
	}
	g.setColor(old);
    }
}
