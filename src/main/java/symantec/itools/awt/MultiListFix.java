/*
 * Adds java.awt.List-style calls, row editing and column sizing to MultiList, working on the cells
 * matrix and the highlightedRows flags. Column sizes come from an optional width array, where
 * non-positive or missing entries share the width left over. adjust recomputes the splitters after
 * every reshape or resize once the component is displayable; addNotify reshapes to the current
 * bounds so the first layout happens then. Selection events reach the superclass only for rows
 * that are selected when the event arrives. A heading click redraws the heading, then calls a sort
 * hook that does nothing here.
 */
package symantec.itools.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Image;
import java.awt.Rectangle;

///////////////////////////////////////////////////////////////////////
//
// MultiListFix - Multi-column list component
//
public class MultiListFix extends MultiList
{
    public MultiListFix()
    {
    }

    public MultiListFix(int numcol)
    {
        super(numcol);
    }

    public MultiListFix(int numcol, boolean ishdg)
    {
        super(numcol,ishdg);
    }

    public MultiListFix(int numcol, boolean ishdg, Color gridColor)
    {
        super(numcol,ishdg,gridColor);
    }

    ////////////////////////////////////////////////////////////////////
    //
    // setHighlightColors - set the colors used for highlighted cells
    //
    public synchronized void setHighlightColors(Color fg, Color bg)
    {
        colorHFg = fg;
        colorHBg = bg;
    }

    /**
     * func is assigned from a static method, so the comparison applies to every list, not just one
     * instance.
     */
    protected static void setCellComparisonFunction(CompareCellsFix fn)
    {
        func=fn;
    }

    protected void setCells(MatrixFix cells)
    {
        this.cells=cells;
    }   

    /**
     * Empty hook, called with the clicked column after a heading drawn with button set to true;
     * subclasses can override it to prepare a sort.
     */
    protected void prepareToSort(int column)
    {
        return;
    }
    
    protected void drawHeading(boolean button)
    {
        super.drawHeading(button);
        
        if (button)
        {
            prepareToSort(colClick);
        }
    }

    public boolean handleEvent(Event e)
    {
        // e.arg must hold the row as an Integer. An event for a row that is not selected (after a
        // toggle-off, for example) is consumed here and never reaches the superclass.
        if (e.id == Event.LIST_SELECT || e.id == Event.ACTION_EVENT)
        {
            int row = ((Integer)e.arg).intValue();

            if (!isSelected(row))
                return true;
        }

        return super.handleEvent(e);
    }

    public void enableColumnResize(boolean doit)
    {
        clickMargin = doit ? 5 : 0;
    }

    private boolean headingEventsEnabled = true;

    public void enableHeadingEvents(boolean doit)
    {
        headingEventsEnabled = doit;
    }

    public boolean mouseDown(Event evt, int x, int y)
    {
        // While heading events are disabled, presses inside the heading band (y below
        // headingHeight) are swallowed.
        if (!headingEventsEnabled && (y < headingHeight))
        {
            return true;
        }
        else
        {
            return super.mouseDown(evt,x,y);
        }
    }

////////////////////////////////
//
//  Multilist compatibility methods
//
    public int countItems()
    {
        // An empty list still has its head cell. A head with no value, no next cell and no next
        // row is reported as 0 items instead of asking rows().
        if (cells.nextRow == null &&
        	cells.nextElt == null &&
        	cells.o == null)
        	return 0;
        else
        	return cells.rows();
    }

    public int getRows()
    {
        // Returns the page size, not the number of items.
        return getPageSize();
    }

    public synchronized void select(int row)
    {
        select(row,false);
    }

    public synchronized void select(int row,boolean toggle)
    {
        if (isSelected(row) && (!multiSelect || !toggle))
            return;

        // On a multi-select list mode 2 adds the row (as java.awt.List.select does) or, with toggle,
        // takes an already selected row out; mode 0 replaces the single selection.
        changeSelection(row,multiSelect ? 2 : 0);
    }

    public synchronized void deselect(int row)
    {
        if (!isSelected(row))
            return;

        changeSelection(row,multiSelect ? 2 : 0);
    }

    public boolean isSelected(int row)
    {
        // Rows outside 0 to size()-1 report false instead of indexing highlightedRows.
        if (row>=0 && row<highlightedRows.size())
            return highlightedRows.get(row);
        else
            return false;
    }

    public boolean allowsMultipleSelections()
    {
        return multiSelect;
    }

    public void setMultipleSelections(boolean multi)
    {
        multiSelect=multi;
    }

    public int getVisibleIndex()
    {
        return topRow;
    }

    public synchronized void makeVisible(int row)
    {
        // The row becomes the top row without a range check, and the scrollbar is moved to match
        // before the redraw.
        topRow = row;

        sbPosition = topRow;

        sb.setValue(sbPosition);

        redraw();
        repaint();
    }

       ////////////////////////////////////////////////////////////////////
       //
       // addRow() - Append the row of values.
       //
    public void addRow(String[] values)
    {
        // The cast selects the three-argument overload; null images give every cell no image, and
        // -1 means append.
        addRow(values,(Image[])null,-1);
    }

    public void addRow(String[] values, Image[] images)
    {
        addRow(values,images,-1);
    }

    public void addRow(String[] values, Image[] images,int insertMode)
    {
        int nRows = countItems();
        int nColumns = getNumberofCols();

        int valuecount = values.length;
        int imagecount = (images == null) ? 0 : images.length;

        // A position from 0 to nRows-1 first inserts a blank row there, shifting later rows down.
        // A position equal to nRows, or out of range, appends at nRows. With 3 rows, insertMode 1
        // fills a new row 1, while 7 becomes 3.
        if (insertMode >= 0 && insertMode <= nRows)
        {
            if (insertMode < nRows)
                cells.insertRow(insertMode);
        }
        else
            insertMode = nRows;

        // Only the first min(columns, values.length) cells are written. Missing images become null
        // and null strings become "".
        nColumns = nColumns > valuecount ? valuecount : nColumns;

        for (int i = 0; i < nColumns; i++)
        {
            String val = values[i];
            Image img = (i < imagecount) ? images[i] : null;

            addCell(insertMode,i,(val == null) ? "" : val,
                        img);
        }

        // ht is the cell area below the heading less 4. With height 200, headingHeight 20 and
        // cellHeight 16, ht is 176 and nItems is 11. With topRow 0, a row added at 11 triggers a
        // full redraw, while one added at 12 only updates the scrollbar.
        int ht = (height - headingHeight) - 4;
        if (height > 0 && cellHeight > 0)
        {
            int nItems = ht / cellHeight;


            if (insertMode <= topRow + nItems)
            {
                redraw();
                repaint(100);
            }
            else
                redrawScrollbar();
        }
    }

    /**
     * Same row placement as addRow, but with no redraw or repaint, so the caller must refresh the
     * display.
     */
    public void addRowDoNotPaint(String[] values, Image[] images,int insertMode)
    {
        int nRows = countItems();
        int nColumns = getNumberofCols();

        int valuecount = values.length;
        int imagecount = (images == null) ? 0 : images.length;

        if (insertMode >= 0 && insertMode <= nRows)
        {
            if (insertMode < nRows)
                cells.insertRow(insertMode);
        }
        else
            insertMode = nRows;

        nColumns = nColumns > valuecount ? valuecount : nColumns;

        for (int i = 0; i < nColumns; i++)
        {
            String val = values[i];
            Image img = (i < imagecount) ? images[i] : null;

            addCell(insertMode,i,(val == null) ? "" : val,
                        img);
        }
    }

    public void replaceRow(String[] values, Image[] images, int row)
    {
        replaceRow(values,images,row,true);
    }

    public void replaceRow(String[] values, Image[] images, int row,boolean drawNow)
    {
        int nRows = countItems();
        int nColumns = getNumberofCols();

        int valuecount = values.length;
        int imagecount = (images == null) ? 0 : images.length;

        // The row must already exist (0 ≤ row < countItems). Columns past values.length keep their
        // old cells.
        if (row >= 0 && row < nRows)
        {
            nColumns = nColumns > valuecount ? valuecount : nColumns;
    
            for (int i = 0; i < nColumns; i++)
            {
                String val = values[i];
                Image img = (i < imagecount) ? images[i] : null;
    
                addCell(row,i,(val == null) ? "" : val,img);
            }
    
            if (drawNow) 
            {
                redraw();
                repaint();
            }
        }
        else
        {
            throw new RuntimeException("Index out of bounds");
        }
    }

    public void deleteRow(int row)
    {
        // Only repaints; unlike replaceRow, no redraw() runs first.
        cells.removeRow(row);

        repaint();
    }

    //
	//  Column-setting behavior
	//
    protected int           preferredColumnWidth=100;    // Default sizing values
    protected int           preferredShownRows=10;

    protected int           minimumColumnWidth=40;
    protected int           minimumShownRows=4;

    /**
     * Stored as given, so later changes to the array show up on the next adjust. An entry ≤ 0 or
     * missing marks a column that shares the leftover width.
     */
    protected int  []colWidths;


	public void setColumnWidths(int [] widths)
	{
		colWidths = widths;
	}

    public void reshape(int x, int y, int w, int h)
    {
        super.reshape(x,y,w,h);
        // adjust runs after the superclass resize, so the splitters follow the new width.
        adjust(w,h);
    }

    public void resize(int w, int h)
    {
        super.resize(w,h);
        adjust(w,h);
    }

    protected void adjust(int w, int h)
    {
        // Skipped until the component is displayable; addNotify reshapes afterwards, so the layout
        // is computed then.
        if (!isDisplayable())
            return;

        int total;
        int fill;
        int colw;
        int nCols = getColumns();
        int nColWidths = colWidths == null ? 0 : colWidths.length;
        int vCols = 0;
        int sbWidth = sb.preferredSize().width;

        // total starts with the scrollbar width and adds each fixed width, while vCols counts
        // flexible columns. With w 400, scrollbar 16 and widths {100,0,-1}: total is 116, vCols is
        // 2, and fill is 142. The splitters become 0, 100, 242 and then 384.
        total = sbWidth;

        for (int i = 0; i < nCols; i++)
        {
            colw = i >= nColWidths ? -1 : colWidths[i];

            if (colw <= 0)
                vCols++;
            else
                total += colw;
        }

        fill = (w - total) / (vCols == 0 ? nCols : vCols);

        int currw = 0;


        for ( int i = 0; i < nCols; i++)
        {
            colw = i >= nColWidths ? -1 : colWidths[i];

            // When every column is fixed, the leftover is split across all columns and added to
            // each width. With widths {100,100}, w 316 and scrollbar 16, each column is 150 wide.
            if (vCols == 0)
                colw += fill;

			//  Splitters are positioned relative
			//  to the LEFT edge of the box
            splitters[i]=currw;
            currw += colw <= 0 ? fill : colw;
        }
        
        // The last splitter sits at the left edge of the scrollbar whatever the column sum, so
        // splitters needs nCols+1 entries.
        splitters[nCols] = w-sbWidth;
    }

    public void addNotify()
    {
        super.addNotify();
        // Reapplies cellFont once the peer exists. The reshape to the current bounds then runs
        // adjust, now that the component is displayable.
        setCellFont(cellFont);
        
        Rectangle bds=bounds();
        reshape(bds.x,bds.y,bds.width,bds.height);
    }

    public Dimension minimumSize()
    {
        int nc=getColumns();
        int wid=0;
        // The width uses colWidths only when its length equals the column count, with non-positive
        // entries counted as minimumColumnWidth. For example, {50,0,80} gives 170. Otherwise the
        // width is nc times preferredColumnWidth.
        int ht=headingHeight+2+cellHeight*minimumShownRows;
        
        if (colWidths!=null && colWidths.length==nc)
        {
            for (int i=0;i<nc;i++)
            {
                int   cw=colWidths[i];
                
                wid+=(cw>0) ? cw : minimumColumnWidth;
            }
        }
        else
        {
            wid=nc*preferredColumnWidth;
        }

        return new Dimension(wid,ht);
    }

    public Dimension preferredSize()
    {
        int nc=getColumns();
        int wid=0;
        // Height covers the heading plus 4 and preferredShownRows rows; the width follows the same
        // rules as minimumSize, but with preferredColumnWidth as the fallback.
        int ht=headingHeight+4+cellHeight*preferredShownRows;

        if (colWidths!=null && colWidths.length==nc)
        {
            for (int i=0;i<nc;i++)
            {
                int   cw=colWidths[i];
                
                wid+=(cw>0) ? cw : preferredColumnWidth;
            }
        }
        else
        {
            wid=nc*preferredColumnWidth;
        }

        return new Dimension(wid,ht);
    }
}
