/*
 * Grid of line-style samples: cell n is drawn with OutLine line style n, and a selection is
 * reported to the parent component as a PropertyChangeEvent carrying the chosen index.
 */
package corel.common.drawtools.ui;

import corel.af.advgraphics.OutLine;
import corel.af.events.PropertyChangeEvent;
import corel.af.ui.Grid;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class LineStyleGrid extends Grid
{
    boolean m_bWantNullColor = false;

    public LineStyleGrid(int nCells, int nCellWidth, int nCellHeight, int nXGap, int nYGap, int nSelectedCellIndex, boolean bFireOnMouseDown)
    {
        super(nCells, nCellWidth, nCellHeight, nXGap, nYGap, nSelectedCellIndex, bFireOnMouseDown);
    }



    /**
     * Writes the inherited selection field directly; OutlineDialog uses this to load a saved style
     * and reads it back through getSelectedCell when building the new outline.
     */
    public void setSelectedCell(int nIndex)
    {
        m_nSelectedCellIndex = nIndex;
    }

    public int getSelectedCell()
    {
        return m_nSelectedCellIndex;
    }



    public void onSelect(int nSelectedIndex)
    {
        getParent().postEvent(new PropertyChangeEvent(this, 2, nSelectedIndex));
    }



    protected void paintCell(Graphics g, int nIndex, Rectangle rcCell)
    {
        g.setColor(Color.white);
        g.fillRect(rcCell.x, rcCell.y, rcCell.width, rcCell.height);
        g.setColor(Color.black);

        // Each cell is cleared to white, then a 3-pixel line in style n runs 2 pixels in from each
        // side at 6 pixels down; a 170-pixel cell spans x+2 to x+168.
        OutLine indicator = new OutLine(1, Color.black, 0);
        indicator.setLineStyle(nIndex);
        indicator.setThickness(3);
        indicator.drawLine(g, rcCell.x + 2, rcCell.y + 6, rcCell.x + rcCell.width - 2, rcCell.y + 6);
    }
}
