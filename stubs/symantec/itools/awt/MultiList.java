/*
 * Stand-in for symantec.itools.awt.MultiList of Symantec's itools AWT library, which is not to be
 * had: the multi-column list under MultiListFix (syronia.awt.VMultiList: the console's tables),
 * written from its callers in this tree.
 */
package symantec.itools.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.util.BitSet;

///////////////////////////////////////////////////////////////////////
//
// MultiList - list of rows with several columns under a heading row
//
//  The cells live in a Matrix (row, column) as Cell objects. Column i
//  runs from splitters[i] to splitters[i+1]; dragging a splitter in the
//  heading (within clickMargin pixels) resizes the column, clicking a
//  heading sorts the rows on that column with the comparison function.
//  A click on a row selects it (toggles it with multiple selections)
//  and posts LIST_SELECT or LIST_DESELECT with the row as an Integer;
//  a double click posts ACTION_EVENT. The MOUSE_DOWN goes on to the
//  parent after the selection has changed.
//
public class MultiList extends Panel
{
    protected static CompareFunc func;

    protected Matrix    cells = new Matrix();
    protected String    headings[];
    protected int       splitters[];
    protected int       numCols;

    protected Font      cellFont = new Font("Dialog", Font.PLAIN, 12);
    protected Font      headingFont = new Font("Dialog", Font.PLAIN, 12);
    protected Color     colorFg = Color.black;
    protected Color     colorBg = Color.white;
    protected Color     colorHFg = Color.white;
    protected Color     colorHBg = new Color(0, 0, 128);
    protected Color     gridColor;
    protected int       cellPadding = 2;

    protected int       cellHeight = 16;
    protected int       headingHeight = 20;
    protected int       width;
    protected int       height;

    protected Scrollbar sb;
    protected int       sbPosition;
    protected int       topRow;

    protected boolean   multiSelect;
    protected BitSet    highlightedRows = new BitSet();
    protected int       selectedRow = -1;

    protected int       colClick = -1;
    protected boolean   headingDown;
    protected int       clickMargin = 5;
    protected int       dragColumn = -1;

    public MultiList()
    {
        this(1);
    }

    public MultiList(int numcol)
    {
        this(numcol, false);
    }

    public MultiList(int numcol, boolean multi)
    {
        this(numcol, multi, null);
    }

    public MultiList(int numcol, boolean multi, Color gridColor)
    {
        numCols = numcol;
        multiSelect = multi;
        this.gridColor = gridColor;
        headings = new String[numcol];
        for (int i = 0; i < numcol; i++)
            headings[i] = "";
        splitters = new int[numcol + 1];
        for (int i = 0; i <= numcol; i++)
            splitters[i] = i * 100;

        setLayout(null);
        sb = new Scrollbar(Scrollbar.VERTICAL);
        add(sb);
        setBackground(colorBg);
        setCellFont(cellFont);
        setHeadingFont(headingFont);
    }

    public int getColumns()
    {
        return numCols;
    }

    public int getNumberofCols()
    {
        return numCols;
    }

    public void setHeadings(String list[])
    {
        for (int i = 0; i < numCols && i < list.length; i++)
            headings[i] = list[i];
        repaint();
    }

    /**
     * Sets the heading of column col (counted from 1) and its width in pixels.
     */
    public void setHeading(String s, int col, int width)
    {
        if (col < 1 || col > numCols)
            return;
        headings[col - 1] = s;
        int delta = splitters[col - 1] + width - splitters[col];
        for (int i = col; i <= numCols; i++)
            splitters[i] += delta;
        repaint();
    }

    public void setHeadingFont(Font f)
    {
        headingFont = f;
        headingHeight = getFontMetrics(f).getHeight() + 6;
        repaint();
    }

    public void setCellFont(Font f)
    {
        cellFont = f;
        cellHeight = getFontMetrics(f).getHeight() + 2;
        redrawScrollbar();
        repaint();
    }

    public void setCellFg(Color c)
    {
        colorFg = c;
        repaint();
    }

    public void setCellPadding(int pad)
    {
        cellPadding = pad;
        repaint();
    }

    ////////////////////////////////////////////////////////////////////
    //
    // cells
    //
    public void addCell(int row, int col, String text, Image image)
    {
        cells.updateElement(row, col, new Cell(text, image));
    }

    int rowCount()
    {
        if (cells.nextRow == null && cells.nextElt == null && cells.o == null)
            return 0;
        return cells.rows();
    }

    public synchronized void clear()
    {
        cells.removeAllElements();
        highlightedRows = new BitSet();
        selectedRow = -1;
        topRow = 0;
        sbPosition = 0;
        redrawScrollbar();
    }

    ////////////////////////////////////////////////////////////////////
    //
    // selection
    //
    public int getSelectedRow()
    {
        return selectedRow;
    }

    public int[] getSelectedRows()
    {
        int n = 0;
        for (int i = 0; i < highlightedRows.size(); i++)
            if (highlightedRows.get(i))
                n++;
        int rows[] = new int[n];
        n = 0;
        for (int i = 0; i < highlightedRows.size(); i++)
            if (highlightedRows.get(i))
                rows[n++] = i;
        return rows;
    }

    /**
     * Mode 0 makes row the only selected row; mode 2 toggles row in a multiple selection.
     */
    protected void changeSelection(int row, int mode)
    {
        if (mode == 2)
        {
            if (highlightedRows.get(row))
                highlightedRows.clear(row);
            else
                highlightedRows.set(row);
        }
        else
        {
            highlightedRows = new BitSet();
            highlightedRows.set(row);
        }
        selectedRow = row;
        repaint();
    }

    ////////////////////////////////////////////////////////////////////
    //
    // scrolling
    //
    public int getPageSize()
    {
        if (cellHeight <= 0)
            return 0;
        return Math.max(0, (height - headingHeight - 4) / cellHeight);
    }

    protected void redrawScrollbar()
    {
        int rows = rowCount();
        int page = Math.max(1, getPageSize());
        if (topRow > Math.max(0, rows - page))
            topRow = Math.max(0, rows - page);
        sbPosition = topRow;
        sb.setValues(topRow, page, 0, Math.max(rows, page));
        sb.setPageIncrement(page);
    }

    public void redraw()
    {
        redrawScrollbar();
    }

    public void reshape(int x, int y, int w, int h)
    {
        super.reshape(x, y, w, h);
        width = w;
        height = h;
        int sbw = sb.preferredSize().width;
        if (sbw <= 0)
            sbw = 16;
        sb.reshape(w - sbw, 0, sbw, h);
        redrawScrollbar();
    }

    public void addNotify()
    {
        super.addNotify();
        setHeadingFont(headingFont);
    }

    ////////////////////////////////////////////////////////////////////
    //
    // painting
    //
    public void update(Graphics g)
    {
        paint(g);
    }

    protected void drawHeading(boolean button)
    {
        headingDown = button;
        repaint(0, 0, width, headingHeight);
    }

    public void paint(Graphics g)
    {
        int w = width - sb.size().width;
        int rows = rowCount();

        g.setColor(colorBg);
        g.fillRect(0, 0, w, height);

        // heading
        g.setFont(headingFont);
        FontMetrics hfm = g.getFontMetrics();
        for (int i = 0; i < numCols; i++)
        {
            int x0 = splitters[i], x1 = Math.min(splitters[i + 1], w) - 1;
            if (x1 <= x0)
                continue;
            boolean down = headingDown && i == colClick;
            g.setColor(Color.lightGray);
            g.fillRect(x0, 0, x1 - x0 + 1, headingHeight);
            g.setColor(down ? Color.gray : Color.white);
            g.drawLine(x0, 0, x1, 0);
            g.drawLine(x0, 0, x0, headingHeight - 1);
            g.setColor(down ? Color.white : Color.gray);
            g.drawLine(x1, 0, x1, headingHeight - 1);
            g.drawLine(x0, headingHeight - 1, x1, headingHeight - 1);
            g.setColor(Color.black);
            Graphics hg = g.create(x0 + 1, 1, x1 - x0 - 1, headingHeight - 2);
            hg.drawString(headings[i], cellPadding + 2 + (down ? 1 : 0),
                          (headingHeight - 2 + hfm.getAscent() - hfm.getDescent()) / 2 + (down ? 1 : 0));
            hg.dispose();
        }

        // rows
        g.setFont(cellFont);
        FontMetrics fm = g.getFontMetrics();
        int y = headingHeight + 2;
        for (int r = topRow; r < rows && y < height; r++, y += cellHeight)
        {
            boolean hl = highlightedRows.get(r);
            if (hl)
            {
                g.setColor(colorHBg);
                g.fillRect(0, y, w, cellHeight);
            }
            for (int c = 0; c < numCols; c++)
            {
                int x0 = splitters[c], x1 = Math.min(splitters[c + 1], w);
                if (x1 <= x0)
                    continue;
                Cell cell;
                try {
                    cell = (Cell)cells.elementAt(r, c);
                } catch (NullPointerException e) {
                    continue;
                }
                Graphics cg = g.create(x0, y, x1 - x0, cellHeight);
                int tx = cellPadding;
                if (cell.image != null)
                {
                    cg.drawImage(cell.image, tx, (cellHeight - cell.image.getHeight(this)) / 2, this);
                    tx += cell.image.getWidth(this) + 2;
                }
                cg.setColor(hl ? colorHFg : colorFg);
                cg.drawString(cell.text, tx, (cellHeight + fm.getAscent() - fm.getDescent()) / 2);
                cg.dispose();
            }
            if (gridColor != null)
            {
                g.setColor(gridColor);
                g.drawLine(0, y + cellHeight - 1, w, y + cellHeight - 1);
            }
        }
        if (gridColor != null)
        {
            g.setColor(gridColor);
            for (int c = 1; c < numCols; c++)
                g.drawLine(splitters[c], headingHeight, splitters[c], height);
        }
    }

    ////////////////////////////////////////////////////////////////////
    //
    // events
    //
    public boolean handleEvent(Event evt)
    {
        if (evt.target == sb)
        {
            switch (evt.id)
            {
                case Event.SCROLL_LINE_UP:
                case Event.SCROLL_LINE_DOWN:
                case Event.SCROLL_PAGE_UP:
                case Event.SCROLL_PAGE_DOWN:
                case Event.SCROLL_ABSOLUTE:
                    topRow = sbPosition = sb.getValue();
                    repaint();
                    return true;
            }
        }
        return super.handleEvent(evt);
    }

    int splitterAt(int x)
    {
        for (int i = 1; i <= numCols; i++)
            if (Math.abs(x - splitters[i]) < clickMargin)
                return i;
        return -1;
    }

    int columnAt(int x)
    {
        for (int i = 0; i < numCols; i++)
            if (x >= splitters[i] && x < splitters[i + 1])
                return i;
        return -1;
    }

    public boolean mouseDown(Event evt, int x, int y)
    {
        requestFocus();
        if (y < headingHeight)
        {
            dragColumn = splitterAt(x);
            if (dragColumn < 0)
            {
                colClick = columnAt(x);
                if (colClick >= 0)
                    drawHeading(true);
            }
            return true;
        }

        int row = topRow + (y - headingHeight - 2) / cellHeight;
        if (y < headingHeight + 2 || row >= rowCount())
            return false;

        changeSelection(row, multiSelect ? 2 : 0);
        postEvent(new Event(this, highlightedRows.get(row) ? Event.LIST_SELECT : Event.LIST_DESELECT,
                            new Integer(row)));
        if (evt.clickCount == 2)
            postEvent(new Event(this, Event.ACTION_EVENT, new Integer(row)));
        return false;
    }

    public boolean mouseDrag(Event evt, int x, int y)
    {
        if (dragColumn > 0)
        {
            int min = splitters[dragColumn - 1] + 4;
            int delta = Math.max(x, min) - splitters[dragColumn];
            for (int i = dragColumn; i < numCols; i++)
                splitters[i] += delta;
            repaint();
            return true;
        }
        return false;
    }

    public boolean mouseUp(Event evt, int x, int y)
    {
        if (dragColumn >= 0)
        {
            dragColumn = -1;
            return true;
        }
        if (headingDown)
        {
            drawHeading(false);
            if (colClick >= 0 && rowCount() > 1)
            {
                cells.sort(func == null ? new CompareCells() : func, colClick);
                highlightedRows = new BitSet();
                selectedRow = -1;
            }
            repaint();
            return true;
        }
        return false;
    }
}
