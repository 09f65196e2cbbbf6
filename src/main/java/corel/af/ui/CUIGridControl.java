/*
 * Lays out a fixed number of equal cells in pages of m_maxCellsWide by m_maxCellsHigh. The cells
 * are drawn as sunken tiles on a raised panel, with a Cancel button beneath, and the class tracks
 * which cell is highlighted and which is selected. The constructor works out the visible page and
 * builds the cell rectangles once, and drawGrid and drawCellBorders paint only the cells from
 * m_currentFirstCell to m_currentLastCell. processEvent moves that range one page at a time from
 * the scrollbar, and turns press, drag and release into highlight and selection changes drawn
 * through highlightCell and unHighlightCell. Both page dimensions are used as divisors, so they
 * must be positive or construction throws ArithmeticException.
 */
package corel.af.ui;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.util.Vector;

public class CUIGridControl extends Panel
  {

      public int m_maxCellsWide;
      public int m_maxCellsHigh;
      public int m_cellHeight;
      public int m_cellWidth;
      /**
       * One Rectangle per cell, indexed by cell number; cells on later pages repeat the positions
       * of the first page, so a rectangle gives the on-screen spot of a cell whenever its page is
       * shown.
       */
      public Vector m_cellLocations = new Vector();
      public Vector m_cellActions = new Vector();
      /**
       * Cell drawn with the raised highlight frame; it changes on a press on a visible cell and on
       * a drag over one.
       */
      public int m_currentHighlightedCellIndex;
      /**
       * Cell chosen by a press and release on the same cell, or by the last drag; it also decides
       * which page the constructor shows first.
       */
      public int m_currentSelectedCellIndex;
      /**
       * True between a press on a visible cell and the next release; a drag only moves the
       * highlight while it is set.
       */
      public boolean m_cellClicked;
      public boolean m_createdCellLocationsVector;
      public boolean m_useScrollbar;
      public Scrollbar m_scrollbar;
      public int m_numCells;
      public int m_gridControlWidth;
      public int m_gridControlLength;
      /**
       * Inclusive range of cell indexes on the visible page; with no cells, m_currentLastCell is
       * -1 and first is 0, so every loop over the range is skipped.
       */
      public int m_currentFirstCell;
      public int m_currentLastCell;
      /**
       * Set when press and release land on the same cell; this class does not clear it again.
       */
      public boolean m_selectedCell;
      Button m_Cancel;
      /**
       * Used as the Cancel button's height and as the extra panel height below the grid.
       */
      int m_nButtonWidth;

      public CUIGridControl(int numCells, int cellHeight, int cellWidth, int maxCellsWide, int maxCellsHigh, int startingRowPos, boolean allowScrollbar)
      {
          m_nButtonWidth = 24;
          m_maxCellsWide = maxCellsWide;
          m_maxCellsHigh = maxCellsHigh;
          m_cellHeight = cellHeight;
          m_cellWidth = cellWidth;
          // A starting cell at or past numCells falls back to cell 0.
          int startingPos = startingRowPos < numCells ? startingRowPos : 0;
          m_currentHighlightedCellIndex = startingPos;
          m_currentSelectedCellIndex = startingPos;
          m_cellClicked = false;
          m_useScrollbar = allowScrollbar;
          m_numCells = numCells >= 0 ? numCells : 0;
          // Rounds the selected index down to the start of its page. With 4 wide, 3 high and start
          // 17, 17 / 4 / 3 gives page 1, and times 12 gives first cell 12.
          m_currentFirstCell = (m_currentSelectedCellIndex / m_maxCellsWide / m_maxCellsHigh) * (m_maxCellsWide * m_maxCellsHigh);
          // Ends the page after one full page or at the last cell: from first cell 12, 20 cells
          // give last 19, and 30 cells give 12 + 12 - 1 = 23.
          m_currentLastCell = m_numCells - m_currentFirstCell > m_maxCellsWide * m_maxCellsHigh ? m_currentFirstCell + (m_maxCellsWide * m_maxCellsHigh) - 1 : m_numCells - 1;
          int scrollbarWidth = 0;
          m_selectedCell = false;
          setBackground(Color.lightGray);
          setLayout(null);
          setCellLocations();
          // More cells than fit on one page force the scrollbar on, whatever allowScrollbar said.
          if(m_numCells > m_maxCellsWide * m_maxCellsHigh)
              m_useScrollbar = true;
          if(m_useScrollbar)
          {
              // Scrollbar values run from page 0 to (numCells - 1) / cells per page, so 0 to 2 for
              // 30 cells at 12 per page; the starting value passed is the selected cell index.
              m_scrollbar = new Scrollbar(Scrollbar.VERTICAL, m_currentSelectedCellIndex, 0, 0, (m_numCells - 1) / (m_maxCellsWide * m_maxCellsHigh));
              scrollbarWidth = 15;
              add(m_scrollbar);
              // Placed just right of the last column, spanning the cell rows.
              m_scrollbar.reshape(6 + m_cellWidth * m_maxCellsWide + 6 * m_maxCellsWide, 3, scrollbarWidth, 1 + m_cellHeight * m_maxCellsHigh + 6 * m_maxCellsHigh);
          }
          // Each column takes the cell width plus 6 pixels of frame, plus margins and the
          // scrollbar: 4 columns of 20 give 8 + 80 + 24 + 15 = 127 with a scrollbar.
          m_gridControlWidth = 8 + m_cellWidth * m_maxCellsWide + 6 * m_maxCellsWide + scrollbarWidth;
          m_gridControlLength = 6 + m_cellHeight * m_maxCellsHigh + 6 * m_maxCellsHigh;
          m_Cancel = new Button("Cancel");
          if(m_Cancel != null)
          {
              add(m_Cancel);
              // Cancel sits directly under the grid and is as wide as the grid control.
              m_Cancel.reshape(0, m_gridControlLength + 1, m_gridControlWidth, m_nButtonWidth);
          }
          // The extra pixel in each direction leaves room for the black border lines drawn at
          // m_gridControlWidth and m_gridControlLength.
          reshape(0, 0, m_gridControlWidth + 1, m_gridControlLength + 1 + m_nButtonWidth);
      }

      public void paint(Graphics g)
      {
          drawGrid(g);
          // The parent is painted with this panel's Graphics after the grid.
          getParent().paint(g);
      }

      public void drawGrid(Graphics g)
      {
          // Raised outer bevel: light and white lines on the top and left, black and gray on the
          // bottom and right.
          g.setColor(new Color(223, 223, 223));
          g.drawLine(0, 0, m_gridControlWidth - 1, 0);
          g.drawLine(0, 0, 0, m_gridControlLength - 1);
          g.setColor(Color.white);
          g.drawLine(1, 1, m_gridControlWidth - 2, 1);
          g.drawLine(1, 1, 1, m_gridControlLength - 2);
          g.setColor(Color.black);
          g.drawLine(m_gridControlWidth, 0, m_gridControlWidth, m_gridControlLength);
          g.drawLine(0, m_gridControlLength, m_gridControlWidth, m_gridControlLength);
          g.setColor(Color.gray);
          g.drawLine(m_gridControlWidth - 1, 1, m_gridControlWidth - 1, m_gridControlLength - 1);
          g.drawLine(1, m_gridControlLength - 1, m_gridControlWidth - 1, m_gridControlLength - 1);
          drawCellBorders(g);
          // The highlight is drawn only when the highlighted cell is on the visible page; the same
          // check keeps elementAt within the vector.
          if(m_currentHighlightedCellIndex >= m_currentFirstCell && m_currentHighlightedCellIndex <= m_currentLastCell)
          {
              Rectangle r = (Rectangle)m_cellLocations.elementAt(m_currentHighlightedCellIndex);
              highlightCell(m_currentHighlightedCellIndex, r.x, r.y, g);
          }
      }

      private void setCellLocations()
      {
          int height = m_cellHeight + 6;
          int width = m_cellWidth + 6;
          int index = 0;
          int i = 0;
        // Walks row by row and stops as soon as every cell has a rectangle. When the cells fill
        // the last row exactly, the row limit numCells / m_maxCellsWide allows one extra row, and
        // the index check returns before filling it: 8 cells at 4 wide return at the start of row
        // 2.
        do
        {
            if(i > m_numCells / m_maxCellsWide)
                break;
            // Row positions wrap every m_maxCellsHigh rows, so each page reuses the first page's
            // layout: with 2 rows per page, row 2 gets y = 3, the same as row 0.
            int y = (i % m_maxCellsHigh) * height + 3;
            for(int j = 0; j < m_maxCellsWide; j++)
            {
                if(index >= m_numCells)
                    return;
                // Rectangles start 3 pixels in from the panel edge and step by the cell size plus
                // 6.
                Rectangle r = new Rectangle(j * width + 3, y, width, height);
                m_cellLocations.addElement(r);
                index++;
            }

            i++;
        } while(true);
    }

    public void drawCellBorders(Graphics g)
    {
        // Borders use the cell size plus 5 so that they sit inside the 6-pixel frame reserved
        // around each cell.
        int height = m_cellHeight + 5;
        int width = m_cellWidth + 5;
        int nCellNumber = m_currentFirstCell;
        // Walks the visible page row by row from m_currentFirstCell and stops right after
        // m_currentLastCell, even in the middle of a row.
        for(int i = 0; i < m_maxCellsHigh && nCellNumber <= m_currentLastCell; i++)
        {
            int y = ((Rectangle)m_cellLocations.elementAt(nCellNumber)).y;
            for(int j = 0; j < m_maxCellsWide; j++)
            {
                int x = ((Rectangle)m_cellLocations.elementAt(nCellNumber)).x;
                // Sunken look: white on the bottom and right, black and gray on the top and left.
                g.setColor(Color.white);
                g.drawLine(x + 1, y + height, x + width, y + height);
                g.drawLine(x + width, y + 1, x + width, y + height);
                g.setColor(Color.black);
                g.drawLine(x + 2, y + 2, (x + width) - 2, y + 2);
                g.drawLine(x + 2, y + 3, x + 2, (y + height) - 2);
                g.setColor(Color.gray);
                g.drawLine(x + 1, y + 1, (x + width) - 1, y + 1);
                g.drawLine(x + 1, y + 2, x + 1, (y + height) - 1);
                if(++nCellNumber > m_currentLastCell)
                    return;
            }

        }

    }

    public void processEvent(Event evt)
    {
        // Each scrollbar event shifts the visible page by exactly one page, whatever value the
        // thumb reached, and the scrollbar is then set to the page actually shown.
        if(evt.target instanceof Scrollbar)
        {
            Graphics g = ((Scrollbar)evt.target).getParent().getGraphics();
            if(m_scrollbar.getValue() * (m_maxCellsWide * m_maxCellsHigh) < m_currentFirstCell)
            {
                // Stepping back: with 12 per page and cells 12 to 23 shown, a value of 0 gives 0 <
                // 12, so the page becomes cells 0 to 11.
                m_currentLastCell = m_currentFirstCell - 1;
                m_currentFirstCell -= m_maxCellsWide * m_maxCellsHigh;
                m_scrollbar.setValue(m_currentFirstCell / (m_maxCellsWide * m_maxCellsHigh));
                // Clears the area inside the outer bevel so that cells of the old page do not stay
                // on screen.
                g.clearRect(2, 2, (2 + m_cellWidth * m_maxCellsWide) + 6 * m_maxCellsWide, (2 + m_cellHeight * m_maxCellsHigh) + 6 * m_maxCellsHigh);
                paint(g);
            } else
            if(m_scrollbar.getValue() * (m_maxCellsWide * m_maxCellsHigh) > m_currentLastCell)
            {
                // Stepping forward: with 12 per page, 30 cells and cells 12 to 23 shown, a value
                // of 2 gives 24 > 23, so the page becomes cells 24 to 29.
                m_currentFirstCell = m_currentLastCell + 1;
                m_currentLastCell = m_numCells - m_currentFirstCell > m_maxCellsWide * m_maxCellsHigh ? m_currentFirstCell + (m_maxCellsWide * m_maxCellsHigh) - 1 : m_numCells - 1;
                m_scrollbar.setValue(m_currentFirstCell / (m_maxCellsWide * m_maxCellsHigh));
                g.clearRect(2, 2, (2 + m_cellWidth * m_maxCellsWide) + 6 * m_maxCellsWide, (2 + m_cellHeight * m_maxCellsHigh) + 6 * m_maxCellsHigh);
                paint(g);
            }
        } else
        if(evt.id == Event.MOUSE_DOWN)
        {
            for(int i = m_currentFirstCell; i <= m_currentLastCell; i++)
            {
                Rectangle r;
                if(!(r = (Rectangle)m_cellLocations.elementAt(i)).inside(evt.x, evt.y))
                    continue;
                m_cellClicked = true;
                int x = r.x;
                int y = r.y;
                m_currentHighlightedCellIndex = i;
                // The previous selected cell, not the previous highlighted one, is handed over for
                // erasing; highlightCell skips erasing it when it equals the newly pressed cell.
                highlightCell(m_currentSelectedCellIndex, x, y, ((Component)evt.target).getGraphics());
                break;
            }

        } else
        if(evt.id == Event.MOUSE_UP)
        {
            // A release selects a cell only when it lands on the cell that is highlighted; a
            // release elsewhere leaves the highlight in place and selects nothing.
            m_cellClicked = false;
            for(int i = m_currentFirstCell; i <= m_currentLastCell; i++)
            {
                if(((Rectangle)m_cellLocations.elementAt(i)).inside(evt.x, evt.y) && i == m_currentHighlightedCellIndex)
                {
                    m_currentSelectedCellIndex = i;
                    m_selectedCell = true;
                    break;
                }
            }
        } else
        if(evt.id == Event.MOUSE_DRAG)
        {
            int currentlyHighlightedCell = m_currentHighlightedCellIndex;
            int i = m_currentFirstCell;
            do
            {
                if(i > m_currentLastCell)
                    break;
                // While the button is held after a press on a cell, entering another visible cell
                // moves the highlight there and erases the previous frame.
                if(m_cellClicked && i != m_currentHighlightedCellIndex)
                {
                    Rectangle r;
                    if((r = (Rectangle)m_cellLocations.elementAt(i)).inside(evt.x, evt.y))
                    {
                        int x = r.x;
                        int y = r.y;
                        m_currentHighlightedCellIndex = i;
                        highlightCell(currentlyHighlightedCell, x, y, ((Component)evt.target).getGraphics());
                        break;
                    }
                }
                i++;
            } while(true);
            // After any drag the selection follows the highlight, even before a release.
            m_currentSelectedCellIndex = m_currentHighlightedCellIndex;
        }
    }

    public void highlightCell(int currentlyHighlightedCell, int x, int y, Graphics g)
    {
        // The old frame is erased only when that cell is on the visible page, is not negative and
        // is not the cell about to be highlighted; because & is used rather than &&, all four
        // tests are evaluated.
        if((currentlyHighlightedCell >= m_currentFirstCell) & (currentlyHighlightedCell <= m_currentLastCell) & (currentlyHighlightedCell >= 0) & (currentlyHighlightedCell != m_currentHighlightedCellIndex))
        {
            Rectangle r = (Rectangle)m_cellLocations.elementAt(currentlyHighlightedCell);
            unHighlightCell(r.x, r.y, g);
        }
        // Raised frame: a black outline around the cell-plus-6 rectangle, an inner black shadow on
        // the bottom and right, and white on the inner top and left.
        g.setColor(Color.black);
        g.drawLine(x, y, x + m_cellWidth + 6, y);
        g.drawLine(x, y, x, y + m_cellHeight + 6);
        g.drawLine(x, y + m_cellHeight + 6, x + m_cellWidth + 6, y + m_cellHeight + 6);
        g.drawLine(x + m_cellWidth + 6, y, x + m_cellWidth + 6, y + m_cellHeight + 6);
        g.drawLine(x + 2, (y + m_cellHeight + 6) - 2, x + m_cellWidth + 4, (y + m_cellHeight + 6) - 2);
        g.drawLine(x + m_cellWidth + 4, y + 2, x + m_cellWidth + 4, y + m_cellHeight + 4);
        g.setColor(Color.white);
        g.drawLine(x + 1, y + 1, x + m_cellWidth + (6 - 1), y + 1);
        g.drawLine(x + 1, y + 1, x + 1, y + m_cellHeight + 4);
    }

    public void unHighlightCell(int x, int y, Graphics g)
    {
        // Redraws the same outline and shadow lines in the light gray panel background to erase
        // the frame, then redraws the inner top and left lines in gray, as drawCellBorders draws
        // them.
        g.setColor(Color.lightGray);
        g.drawLine(x, y, x + m_cellWidth + 6, y);
        g.drawLine(x, y, x, y + m_cellHeight + 6);
        g.drawLine(x, y + m_cellHeight + 6, x + m_cellWidth + 6, y + m_cellHeight + 6);
        g.drawLine(x + m_cellWidth + 6, y, x + m_cellWidth + 6, y + m_cellHeight + 6);
        g.drawLine(x + 2, (y + m_cellHeight + 6) - 2, x + m_cellWidth + 4, (y + m_cellHeight + 6) - 2);
        g.drawLine(x + m_cellWidth + 4, y + 2, x + m_cellWidth + 4, y + m_cellHeight + 4);
        g.setColor(Color.gray);
        g.drawLine(x + 1, y + 1, x + m_cellWidth + (6 - 2), y + 1);
        g.drawLine(x + 1, y + 1, x + 1, y + m_cellHeight + 4);
    }
}
