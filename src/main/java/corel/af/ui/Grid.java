package corel.af.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;

/** Grid encapsulates the behavior of a panel of uniform boxes.  It uses
 *  a scrollbar for scrolling.<p>
 *
 */

public abstract class Grid extends Panel {
  /** Indicates that each cell will be drawn with a 3D border rather
   *  than a thin line border
   */
  public static final int CELL_3D      = 1;

  /** Do not draw an outer border
   */
  public static final int NO_OUTER_BORDER = 2;

  /** Indicates that a grid will use a solid box to indicate a
   *  selected cell
   */
  public static final int SET_SELECT = 4;

  /** Do not use a border when drawing the highlighted cell
   */
  public static final int NO_HIGHLIGHT = 8;

  protected static final int SCROLLBAR_WIDTH     = 13;

  /** The size of a cell border.
   */
  protected static final int CELL_BORDER_WIDTH   =  1;

  /** The size of a 3D cell border.
   */
  protected static final int CELL_3DBORDER_WIDTH =  4;

  /** The width of a cell border.
   */
  protected int m_nCellBorderWidth;

 /** The height of a cell border.
  */
  protected int m_nCellBorderHeight;

  /** The size of a cell.
   */
  public Dimension m_cellSize;

  /** The size of the grid (in terms of cells).
   */
  public Dimension m_gridSize;

  /** Holds the total number of cells.
   */
  public int m_nNumCells;

  protected Dimension   m_preferredSize; /* Preferred Size */
  protected Component	m_component;

  /** The index of the selected cell.
   */
  protected int m_nSelectedCellIndex;

  /** The index of the highlighted cell.
   */
  protected int m_nHighlightedCellIndex;

  /** The index of the first visible cell.
   */
  protected int m_nFirstCellIndex;

  /** The index of the last visible cell.
   */
  protected int m_nLastCellIndex;

  /** The scrollbar.
   */
  protected Scrollbar m_scrollbar;

  /** Indicates whether we're using a scrollbar.
   */
  protected boolean   m_bUseScrollbar;

  /** The current scrollbar value.
   */
  protected int   m_nCurrentSBValue;

  /** The current styles of the grid
   *
   * @see #CELL_3D
   * @see #SET_SELECT
   */
  protected int   m_nStyles;

  private Rectangle m_cellRect = new Rectangle();
  private Point m_cellLocation = new Point(0,0);


  /** Whether the left mouse button is pressed.
   */
  protected boolean   m_bMouseDown;

  /** Indicates whether the mouse is over the grid
   */
  protected boolean m_bMouseOverGrid;

    /** Create a grid object.
     *
     *  @param numcells Number of cells in the grid.
     *  @param cellwidth Width, in pixels, of each cell.
     *  @param cellheight Height, in pixels, of each cell.
     *  @param gridheight Height, in cells, of the grid.
     *  @param gridwidth Width, in cells, of the grid.
     *  @param selected Cell to select initially (indexed from 0).
     *  @param usescrollbar Indicates whether to use a scrollbar.
     */
    public Grid (int numcells,
		int cellwidth, int cellheight,
		int gridheight, int gridwidth,
		int selected, boolean usescrollbar
		) {
	this (numcells, cellwidth, cellheight, gridheight, gridwidth,
	      selected, usescrollbar, 0);
    }

    /** Create a grid object.
     *
     *  @param numcells Number of cells in the grid.
     *  @param cellwidth Width, in pixels, of each cell.
     *  @param cellheight Height, in pixels, of each cell.
     *  @param gridheight Height, in cells, of the grid.
     *  @param gridwidth Width, in cells, of the grid.
     *  @param selected Cell to select initially (indexed from 0).
     *  @param usescrollbar Indicates whether to use a scrollbar.
     *  @param styles An OR of the style values CELL_3D, NO_OUTER_BORDER,
     *                SET_SELECT and NO_HIGHLIGHT.
     */
    public Grid (int numcells,
		int cellwidth, int cellheight,
		int gridheight, int gridwidth,
		int selected, boolean usescrollbar, int styles
		) {
	super();

	// Only reused as a holder for the computed size; its starting value is overwritten.
	Dimension sz = size(); /* For lack of a better variable */

	m_nStyles = styles;

	if ((m_nStyles & CELL_3D) != 0) {
	    m_nCellBorderWidth = CELL_3DBORDER_WIDTH;
	    m_nCellBorderHeight = CELL_3DBORDER_WIDTH;
	}
	else {
	    m_nCellBorderWidth = CELL_BORDER_WIDTH;
	    m_nCellBorderHeight = CELL_BORDER_WIDTH;
	}

	m_nNumCells = numcells;    // holds total number of cells
	m_gridSize  = new Dimension(gridwidth, gridheight); // size of the grid (in # of cells)
	m_cellSize = new Dimension(cellwidth, cellheight);  // size of cell

	/*  Test for bizarre selected values. */
	m_nSelectedCellIndex = (selected < m_nNumCells && selected >= 0)
	    ? selected : 0;

	m_nHighlightedCellIndex = m_nSelectedCellIndex;

	// The first visible cell is the start of the selected cell's row. With a grid 4 wide and
	// selection 6, the view starts at cell 4.
	m_nFirstCellIndex = m_nSelectedCellIndex - (m_nSelectedCellIndex % m_gridSize.width);
	// If more cells remain than fit, the last visible cell ends a full page; otherwise it is the
	// last cell.
	if ((numcells - m_nFirstCellIndex) > (m_gridSize.width * m_gridSize.height)) {
	    m_nLastCellIndex  = m_nFirstCellIndex + (m_gridSize.width * m_gridSize.height) - 1;
	}
	else {
	    m_nLastCellIndex = m_nNumCells - 1;
	}

	setBackground (Color.lightGray);
	setLayout(null);

	// Width is cells plus one border per column, plus an extra line for thin borders, plus the
	// outer edge. With thin borders, 3 columns of 20 give 60 + 1*4 + 1 = 65.
	sz.width = m_cellSize.width * m_gridSize.width + (m_nCellBorderWidth * (m_gridSize.width + (m_nCellBorderWidth > 1 ? 0 : 1))) + (m_nCellBorderWidth > 1 ? 2 : 1);
	// Height follows the width rule, but picks the outer edge term by the border width rather than
	// the border height.
	sz.height = m_cellSize.height * m_gridSize.height + (m_nCellBorderHeight * (m_gridSize.height + (m_nCellBorderHeight > 1 ? 0 : 1))) + (m_nCellBorderWidth > 1 ? 2 : 1);

	m_bUseScrollbar = usescrollbar;
	if (usescrollbar) {
	    sz.width += SCROLLBAR_WIDTH;
	    makeScrollbar (sz);
	}

	resize (sz.width, sz.height);
    }

    protected void makeScrollbar (Dimension sz) {
	if (m_scrollbar != null) {
	    remove (m_scrollbar);
	}
	// Rows round up, so 10 cells in rows of 4 make 3 rows.
	int    rows = (int) Math.ceil((float)m_nNumCells / m_gridSize.width );
	// The maximum is the row count, at least one page; the scrollbar takes the visible page off it.
	int    max = Math.max(rows, m_gridSize.height);
	// The starting value is the row of the selected cell, but the first visible row is where
	// drawing starts.
	m_scrollbar = new Scrollbar (Scrollbar.VERTICAL, (int) (Math.floor((float) m_nSelectedCellIndex / (float) m_gridSize.width)), m_gridSize.height, 0, max);
	add (m_scrollbar);
	m_nCurrentSBValue = m_scrollbar.getValue();
	m_scrollbar.reshape (sz.width - SCROLLBAR_WIDTH, 0, SCROLLBAR_WIDTH, sz.height - ((m_nStyles & NO_OUTER_BORDER) != 0 ? 2 : 0));
    }

    /**
     * Growing the panel spreads the extra pixels over the borders between cells, so cells keep
     * their size and the gaps widen. Shrinking leaves borders unchanged.
     */
    public synchronized void reshape (int x, int y,int width,int height) {
	Dimension gridSize = size();
	if (gridSize.width < width) {
	    m_nCellBorderWidth = (int)Math.floor((float)(width -
					      (m_gridSize.width * m_cellSize.width) -
					      (m_bUseScrollbar ? SCROLLBAR_WIDTH : 0) -
					      (m_nCellBorderWidth > 1 ? 2 : 1)) /
				   (float) (m_gridSize.width + (m_nCellBorderWidth > 1 ? 0 : 1)));
	}
	if (gridSize.height < height) {
	    m_nCellBorderHeight = (int)Math.floor((float)(height -
						  (m_gridSize.height * m_cellSize.height) -
						  (m_nCellBorderHeight > 1 ? 2 : 1)) /
					   (float) (m_gridSize.height + (m_nCellBorderHeight > 1 ? 0 : 1)));
        }
	super.reshape (x,y,width,height);
	// The scrollbar uses the new size, so it sits at the new right edge.
	if (m_bUseScrollbar) {
	    m_scrollbar.reshape (width - SCROLLBAR_WIDTH, 0, SCROLLBAR_WIDTH, height - ((m_nStyles & NO_OUTER_BORDER) != 0 ? 2 : 0));
	    // The stored value is set again because a reshape can reset the scrollbar's position.
	    m_scrollbar.setValue (m_nCurrentSBValue);
   }
    }

    /** Sets the component to receive mouse events.
     *
     *  @param comp The component that events are posted to.
     */
    public void setListener(Component comp)
    {
	m_component = comp;
    }

    public synchronized void paint (Graphics g) {
	drawGrid(g);
    }

    public void drawGrid (Graphics g) {
	Dimension sz = size ();
	
	if ((m_nStyles & NO_OUTER_BORDER) == 0) {
	    GraphicsUtility.draw3DRect (g, Color.white, getForeground(), 0, 0, sz.width, sz.height, true);
	}

	drawCells(g);
    }

    /**
     * Returns -1 when the point lands under the scrollbar column or past the last cell.
     */
    protected int getCellAt (int x, int y) {
	// The outer border takes one pixel, so coordinates shift before dividing.
	if ((m_nStyles & NO_OUTER_BORDER) == 0) {
	    --x;
	    --y;
	}

	int y1 = y / (m_cellSize.height + m_nCellBorderHeight);
	int x1 = x / (m_cellSize.width + m_nCellBorderWidth);

	if (m_scrollbar != null) {
	    if (x1 >= m_gridSize.width) return -1;
	}

	int cellindex = (y1 * m_gridSize.width) + x1 + m_nFirstCellIndex;

	if (cellindex >= m_nNumCells) return -1;

	return cellindex;
    }

    public void drawCells (Graphics g) {
	int cell = m_nFirstCellIndex;

	// Half the border goes before the cell and the outer border adds one more pixel.
	// getCellLocation uses the same offsets and must agree with this.
	m_cellRect.y = (m_nCellBorderHeight / 2) + ((m_nStyles & NO_OUTER_BORDER) == 0 ? 1 : 0);
	m_cellRect.resize (m_cellSize.width, m_cellSize.height);

	for (int y = 0; y < m_gridSize.height; ++y) {
	    m_cellRect.x = (m_nCellBorderWidth / 2) + ((m_nStyles & NO_OUTER_BORDER) == 0 ? 1 : 0);
	    for (int x = 0; x < m_gridSize.width; ++x) {
		// Stops when cells run out, so a part-filled last row is drawn with no empty boxes.
		if (cell > m_nLastCellIndex) return;

		paintCell(g, cell, m_cellRect);
		drawCellBorder (g, m_cellRect.x, m_cellRect.y, m_nHighlightedCellIndex == cell,
		    false, m_nSelectedCellIndex == cell);
		m_cellRect.x += (m_cellSize.width + m_nCellBorderWidth);

		++cell;
	    }
	    m_cellRect.y += (m_cellSize.height + m_nCellBorderHeight);
	}
    }

    /**
     * The highlight frame covers the cell plus half a border on each side. If no highlight is
     * drawn, that frame is painted in the background colour to erase an old one.
     */
    protected final void drawCellBorder(Graphics g, int x, int y, boolean bHighlight, boolean bPressed, boolean bSelected) {
	if ((m_nStyles & CELL_3D) != 0) {
	    GraphicsUtility.draw3DRect (g, getForeground(), Color.white, x, y, m_cellSize.width, m_cellSize.height, true);
	}

	if (bHighlight && (m_nStyles & NO_HIGHLIGHT) == 0) {
	    if ((m_nStyles & CELL_3D) != 0) {
		GraphicsUtility.draw3DRect (g, Color.black, Color.black, x - (m_nCellBorderWidth / 2), y - (m_nCellBorderHeight / 2), m_cellSize.width + m_nCellBorderWidth, m_cellSize.height + m_nCellBorderHeight, bPressed);
	    } else {
		GraphicsUtility.draw3DRect (g, getForeground(), Color.white, x - (m_nCellBorderWidth / 2), y - (m_nCellBorderHeight / 2), m_cellSize.width + m_nCellBorderWidth, m_cellSize.height + m_nCellBorderHeight, bPressed);
	    }
	}
	else {
	    GraphicsUtility.draw3DRect (g, getBackground(), getBackground(), x - (m_nCellBorderWidth / 2), y - (m_nCellBorderHeight / 2), m_cellSize.width + m_nCellBorderWidth, m_cellSize.height + m_nCellBorderHeight, bPressed);
        }

	if (bSelected && (m_nStyles & SET_SELECT) != 0) {
	    Color oldColor = g.getColor();
	    g.setColor(Color.black);
	    // The selection mark sits 2 pixels inside the cell edge.
	    g.drawRect(x+2, y+2, m_cellSize.width - 4, m_cellSize.height - 4);
	    g.setColor(oldColor);
	}
    }

    /**
     * Returns null for cells that are not on screen. The returned Point is one shared object,
     * changed by the next call.
     */
    protected Point getCellLocation(int cell) {
	if(cell >= m_nFirstCellIndex && cell <= m_nLastCellIndex)
	{
	    cell -= m_nFirstCellIndex;
	    m_cellLocation.x = ((cell % m_gridSize.width) * (m_cellSize.width + m_nCellBorderWidth)) + (m_nCellBorderWidth / 2) + ((m_nStyles & NO_OUTER_BORDER) == 0 ? 1 : 0);
	    m_cellLocation.y = ((cell / m_gridSize.width) * (m_cellSize.height + m_nCellBorderHeight)) + (m_nCellBorderHeight / 2) + ((m_nStyles & NO_OUTER_BORDER) == 0 ? 1 : 0);
	    return m_cellLocation;
	}
	return null;
    }


    public int getSelectedCell() {
	return m_nSelectedCellIndex;
    }


    /**
     * This makes the new cell highlighted, which may scroll, and then repaints the old selected
     * cell without its mark. The index is not range checked.
     */
    public void setSelectedCell(int cell) {
	int oldCell = m_nSelectedCellIndex;
	m_nSelectedCellIndex = cell;
	setHighlightedCell (cell);

	Point loc = getCellLocation(oldCell);

	if (loc != null) {
	    Graphics g = getGraphics();
	    if (g == null) return;

	    paintCell(g, oldCell, new Rectangle(loc.x, loc.y, m_cellSize.width, m_cellSize.height));
	    drawCellBorder(g, loc.x, loc.y, oldCell == m_nSelectedCellIndex, false, oldCell == m_nSelectedCellIndex);
	    g.dispose();
	}
    }


    protected void setHighlightedCell(int cellIndex)
    {
	// This is the number of cells in one full page.
	int numCells = m_gridSize.width * m_gridSize.height;

	// Out of range indexes are ignored, so arrow keys stop at the first and last cells.
	if(cellIndex < 0 || cellIndex > m_nNumCells - 1)
	{
	    return;
	}

	// Moving above the view scrolls so that the target's row becomes the top row.
	if(cellIndex < m_nFirstCellIndex)
	{
	    m_nFirstCellIndex = cellIndex - (cellIndex % m_gridSize.width);
	    if ((m_nNumCells - m_nFirstCellIndex) > numCells) {
		m_nLastCellIndex  = m_nFirstCellIndex + numCells - 1;
	    }
	    else {
		m_nLastCellIndex = m_nNumCells - 1;
	    }
            m_nHighlightedCellIndex = cellIndex;
	    // The scrollbar, when there is one, follows the view.
	    if (m_scrollbar != null) {
	    m_scrollbar.setValue (m_nFirstCellIndex / m_gridSize.width);
            m_nCurrentSBValue = m_scrollbar.getValue();
	    }
	    repaint();
	}
	else if(cellIndex > m_nLastCellIndex)
	{
	    m_nLastCellIndex = cellIndex + (m_gridSize.width - (cellIndex % m_gridSize.width)) - 1;
	    m_nFirstCellIndex = m_nLastCellIndex - (numCells - 1);
	    if (m_nLastCellIndex >= m_nNumCells) {
		m_nLastCellIndex = m_nNumCells - 1;
	    }
	    if (m_nFirstCellIndex < 0) m_nFirstCellIndex = 0;
            m_nHighlightedCellIndex = cellIndex;
	    if (m_scrollbar != null) {
	    m_scrollbar.setValue (m_nFirstCellIndex / m_gridSize.width);
	    m_nCurrentSBValue = m_scrollbar.getValue();
	    }
	    repaint();
	}
	else
	{
	    Point p;
	    Graphics g = getGraphics();
	    if (g == null) {
		m_nHighlightedCellIndex = cellIndex;
		return;
	    }
	    // Clears the frame on the old cell before drawing it on the new one, so only one cell
	    // shows a highlight.
	    if((p = getCellLocation(m_nHighlightedCellIndex)) != null)
	    {
		drawCellBorder(g, p.x, p.y, false, false, (m_nSelectedCellIndex == m_nHighlightedCellIndex));
	    }
	    m_nHighlightedCellIndex = cellIndex;
	    if((p = getCellLocation(cellIndex)) != null)
	    {
		drawCellBorder(g, p.x, p.y, true, m_bMouseDown, (m_nSelectedCellIndex == m_nHighlightedCellIndex));
	    }
	    g.dispose();
	}
    }

    public boolean isMouseOverGrid() {
	  return m_bMouseOverGrid;
    }

    public boolean mouseEnter (Event evt, int x, int y) {
	m_bMouseOverGrid = true;
	return super.mouseEnter(evt, x, y);
    }

    public boolean mouseExit(Event evt, int x, int y) {
	  Dimension sbarSize = m_scrollbar != null ? m_scrollbar.size() : new Dimension(0, 0);
	  Rectangle bounds = bounds();
	  bounds.translate(-bounds.x, -bounds.y);
	  // Exits that still fall inside the grid's own bounds, such as moving onto the scrollbar, are
	  // ignored.
	  if (bounds.inside(evt.x, evt.y))
	      return true;
	  if (
	      m_scrollbar != null
	      && evt.target == this
	      && x >= bounds.width - sbarSize.width - 1
	      && x < bounds.width
	      && y >= 0
	      && y < bounds.height
	  ) return true;

	  if (
	      evt.target == m_scrollbar
	      && x < bounds.width - sbarSize.width
	      && y >= 0
	      && y < sbarSize.height
	  ) return true;

	  m_bMouseDown = false;
	  m_bMouseOverGrid = false;
	  if (m_component != null) {
	      // Forwarded as a mouse up, so the listener stops any drag when the pointer leaves.
	      evt.id = Event.MOUSE_UP;
	      m_component.postEvent(evt);
	  }
	  return true;
    }

    public boolean mouseDown(Event evt, int x, int y) {
	m_bMouseDown = true;
	return true;
    }

    public boolean mouseUp(Event evt, int x, int y) {
	if (m_bMouseDown) {
	    m_bMouseDown = false;
	    int cellIndex = getCellAt (x, y);

	    if (cellIndex != -1) {
		setSelectedCell(cellIndex);
		onSelect(m_nSelectedCellIndex);
		if (m_component != null) {
		    m_component.postEvent(evt);
		    m_component.repaint();
		}
	    }
	}

	return true;
    }

    public boolean keyDown(Event evt, int key) {
	switch(key) {
	    // Line feed and carriage return both count as Enter.
	    case 10:
	    case 13:
		setSelectedCell(m_nHighlightedCellIndex);
		onSelect(m_nSelectedCellIndex);
		break;
	    case Event.UP:
		setHighlightedCell(m_nHighlightedCellIndex - m_gridSize.width);
		break;
	    case Event.DOWN:
		setHighlightedCell(m_nHighlightedCellIndex + m_gridSize.width);
		break;
	    case Event.LEFT:
		setHighlightedCell(m_nHighlightedCellIndex - 1);
		break;
	    case Event.RIGHT:
		setHighlightedCell(m_nHighlightedCellIndex + 1);
		break;
	    default:
	}
	return true;
    }

    public boolean mouseMove(Event evt, int x, int y)
    {
	int cellIndex = getCellAt(x, y);
	// Only cells already visible are highlighted on move, so a plain move never scrolls. A drag
	// can scroll.
	if (
	    (cellIndex != -1) &&
	    (cellIndex != m_nHighlightedCellIndex) &&
	    (cellIndex <= m_nLastCellIndex) &&
	    (cellIndex >= m_nFirstCellIndex)
	) {
	    setHighlightedCell (cellIndex);
	    onSelectChange (m_nHighlightedCellIndex);
	}

	return true;
    }

    public boolean mouseDrag(Event evt, int x, int y) {
	int cellIndex = getCellAt (x, y);
	if ((cellIndex != -1) && (cellIndex != m_nHighlightedCellIndex)) {
	    setHighlightedCell (cellIndex);
	    onSelectChange (m_nHighlightedCellIndex);
	}
	return true;
    }

    public boolean handleEvent (Event evt) {
	if (
	    evt.target instanceof Scrollbar && (
	      evt.id == Event.SCROLL_LINE_DOWN ||
              evt.id == Event.SCROLL_PAGE_DOWN ||
	      evt.id == Event.SCROLL_LINE_UP ||
              evt.id == Event.SCROLL_PAGE_UP ||
              evt.id == Event.SCROLL_ABSOLUTE
            )
	) {
	    // A jump is clamped to one page, and the view then moves by highlighting a cell that many
	    // rows past the current edge.
	    int newVal = m_scrollbar.getValue();
	    if (newVal < m_nCurrentSBValue) {
		int diff = m_nCurrentSBValue - newVal;
		if (diff > m_gridSize.height) {
		    diff = m_gridSize.height;
		    m_scrollbar.setValue (m_nCurrentSBValue - m_gridSize.height);
		}
		setHighlightedCell(Math.max( m_nFirstCellIndex - (m_gridSize.width * diff), 0));
		return true;
	    }
	    if (newVal > m_nCurrentSBValue) {
		int diff = newVal - m_nCurrentSBValue;
		if (diff > m_gridSize.height) {
		    diff = m_gridSize.height;
		    m_scrollbar.setValue (m_nCurrentSBValue + m_gridSize.height);
		}
		setHighlightedCell(Math.min(m_nLastCellIndex + (m_gridSize.width * diff), m_nNumCells - 1));
		return true;
	    }
	}

	return super.handleEvent(evt);
    }

    protected void paintSelectedCell(Graphics g, Rectangle rect) {
	paintCell(g, m_nSelectedCellIndex, rect);
    }

    /** Override this method to receive an event indicating selection of a cell.
     *
     *  @param cellIndex The index of the cell that was selected.
     *  @see #onSelectChange
     */
    public abstract void onSelect(int cellIndex);

    /** Override this method to be told when the highlighted cell changes
     *  through mouse movement.
     *
     * @param cellIndex The index of the newly highlighted cell
     */
    public void onSelectChange(int cellIndex) {
    }

    /**
     * The rectangle passed in is a reused object and must not be kept.
     */
    protected abstract void paintCell(Graphics g, int cellIndex, Rectangle rect);

}
