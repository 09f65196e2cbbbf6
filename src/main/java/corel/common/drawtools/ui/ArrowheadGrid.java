/*
 * Shows a grid of arrow styles, drawing each cell as a thick horizontal line whose arrowhead or
 * arrowtail style is the cell's index. Whether head or tail is used depends on the type given at
 * construction. Selecting a cell posts a PropertyChangeEvent carrying the index to the parent.
 */
package corel.common.drawtools.ui;

import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.OutLine;
import corel.af.events.PropertyChangeEvent;
import corel.af.ui.Grid;

import java.awt.Event;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

public class ArrowheadGrid extends Grid
{
    public final static int arrowHead = 850;
	public final static int arrowTail = 851;
    int m_nArrowType;

    public ArrowheadGrid( int n, int nPerRow, int nColumnWidth, int nRowHeight,
			        int nBorderWidth, int nSelectionWidth, boolean bSingleSelection,int nType)
    {
        super(n, nPerRow, nColumnWidth, nRowHeight, nBorderWidth, 
			nSelectionWidth, bSingleSelection);
        m_nArrowType  = nType;
    }
    
    public void setSelectedCell( int n)
    {
        // Writes the inherited index directly; this method itself neither repaints nor posts an
        // event.
        m_nSelectedCellIndex = n;
    }
    public int getSelectedCell()
    {
        return m_nSelectedCellIndex;
    }
    public boolean handleEvent(Event e)
    {
        return super.handleEvent(e);
    }
    public void onSelect(int n)
	{
		getParent().postEvent(new PropertyChangeEvent(this, 2, n));
	}
	
	public void paintCell(Graphics gr, int nNumber, Rectangle rect)
	{
                // Only cells 1 to 7 are drawn, and other cells stay empty. The line is inset 2
                // pixels on each side at mid-height, so a 60 by 20 cell at 0,0 gets a line from
                // 2,10 to 58,10. A type that is neither constant draws the line without an arrow.
                if(nNumber>0 && nNumber<8)
                {
    				AdvGraphics ag = new AdvGraphics(gr);
	    			OutLine dcOut = new OutLine();
		    		dcOut.setThickness(8);
			    	dcOut.setLineStyle(0);
				    
				    if(m_nArrowType == arrowHead)
					    dcOut.setArrowHead(nNumber);
    				else if(m_nArrowType == arrowTail)
	    				dcOut.setArrowTail(nNumber);
		    		Polygon line = new Polygon();
			    	// horizontal line through the middle of the cell
    				line.addPoint(rect.x + 2, rect.y + rect.height / 2);
	    			line.addPoint(rect.x + (rect.width - 2), rect.y + rect.height / 2);

				    ag.drawLine(line, dcOut);
	    			ag.dispose();
    			}
	}
}
