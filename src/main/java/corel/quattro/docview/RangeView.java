/*
 * Draws and erases a range highlight on a sheet view, as an XOR outline in marquee mode or as
 * XOR-filled cells in selection mode. As the moving corner follows the view's current cell,
 * drawCellLine works out the strips of cells that entered or left the range against a fixed anchor
 * corner and hands each strip to drawRangeCells, which clips it through getDrawRect and paints it.
 * clearRange erases by drawing the same cells again, collapses the range to one cell and asks the
 * view to update border blocks in that area. m_bRangeCleared records whether anything is still
 * drawn, so clearRange erases at most once per drawing.
 */
package corel.quattro.docview;

import corel.af.advgraphics.AdvGraphics;
import corel.af.advgraphics.OutLine;
import corel.quattro.engine.BlockBordProp;
import corel.quattro.engine.Page;
import corel.quattro.engine.Range;
import corel.quattro.engine.RangeRef;

import java.awt.Color;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

public class RangeView {
    /**
     * Current range; drawRange treats its top-left as the fixed anchor corner and its bottom-right
     * as the moving corner.
     */
    public Range m_range;
    /**
     * Range that the last moveSelection call replaced.
     */
    protected Range m_oldRange;  
    public boolean bFirstDraw = true;
    /**
     * True draws the range as an edge outline; false fills its cells.
     */
    protected boolean m_bMarquee = false;
    protected View m_pView;  
    public static final int MARQUEE = 1;
    public static final int SELECTION = 2;
    /**
     * True while nothing drawn by drawCellLine remains on screen; drawCellLine sets it false on
     * any movement, and clearRange sets it back to true.
     */
    protected boolean m_bRangeCleared = true;
    
    PageState m_pPageState;
	Page m_sheet;
	
	public RangeView(boolean bMarquee, View pView, PageState state) { 
    	m_pView = pView;
    	m_bMarquee = bMarquee;
    	m_pPageState = state;
    	// The page is read from the state once here and reused for every coordinate lookup and
    	// border copy.
    	m_sheet = m_pPageState.getPage();
    }
	
	public RangeView(boolean bMarquee, View pView, Range range, PageState state) {
    	this(bMarquee, pView, state);
    	m_range = range;
    }
    
    public Range getRange() { return m_range; }
    public Range getOldRange() { return m_oldRange; }
    public void setRange(Range range) {	m_range = range; }
    /**
     * Any value other than MARQUEE, SELECTION included, switches to filled drawing.
     */
    public void setMode(int mode) {
    	if (mode == MARQUEE) 	m_bMarquee = true;
        else                 	m_bMarquee = false;
    }
    
    public void drawRange() { drawRange(true); }
    /**
     * The outline flag is passed on as the display flag that picks the graphics and the coordinate
     * mode.
     */
    public void drawRange(boolean outline) {
    	Range range = getRange();
    	drawCellLine(range.getBottom(), range.getRight(), range.getTop(), range.getLeft(), outline);
    }

    public void drawCellLine(int row, int col, int nUpperRow, int nLeftColumn){
    	drawCellLine(row, col, nUpperRow, nLeftColumn, true);
    }
    
    /**
     * Toggles only the cells that changed as the moving corner goes from the view's current cell
     * (m_nRow, m_nCol) to (row, col), with (nUpperRow, nLeftColumn) as the anchor, so it must run
     * before the view's current cell is updated. Rows are handled first over the old column span,
     * then columns over the new row span, so the corner block is drawn once: anchor (2,2), current
     * (5,5), target (7,7) toggles rows 6..7 over columns 2..5, then columns 6..7 over rows 2..7.
     */
    public void drawCellLine(int row, int col, int nUpperRow, int nLeftColumn, boolean outline) {
    	int nCurRow = m_pView.m_nRow;
    	int nCurCol = m_pView.m_nCol;
    	int nDeltaRow = row - nCurRow;
    	int nDeltaCol = col - nCurCol;
    	
    	// Rows between the old and the new moving row, both inclusive before trimming.
    	int nStartRow = (nCurRow < row) ? nCurRow : row;
        int nEndRow = (row < nCurRow) ? nCurRow : row;
        int nStartColumn = 0, nEndColumn = 0;
    	
    	if (nDeltaRow > 0) {
    	    // Row increase 
    		m_bRangeCleared = false;
    	    // When both positions lie past the anchor row, the row nearer the anchor stays in the
    	    // range and is dropped: anchor 2, current 5, target 7 trims rows 5..7 to 6..7.
    	    if (row > nUpperRow && nCurRow > nUpperRow) {
    	        nStartRow++;
    	    } 
    	    else if (row < nUpperRow && nCurRow < nUpperRow) {
    	        // Both positions above the anchor: the larger row is the one nearer the anchor, so
    	        // it is the one dropped.
    	        nEndRow--;
    	    } 
    	    // The row strip spans from the anchor column to the old moving column; the column part
    	    // below handles the change in width.
    	    nStartColumn = (nLeftColumn < nCurCol) ? nLeftColumn : nCurCol;
    	    nEndColumn = (nLeftColumn < nCurCol) ? nCurCol : nLeftColumn;
    	    // Strip wholly above the anchor row is drawn with bRemove true, wholly below with
    	    // false; a strip that contains the anchor row is split around it so that row is never
    	    // toggled, e.g. anchor 5, current 3, target 7 draws rows 3..4, then 6..7.
    	    if (nUpperRow > nEndRow) {
    	        drawRangeCells(nStartRow, nStartColumn, nEndRow, nEndColumn, m_bMarquee, true, outline);
    	    }
    	    else {
    	        if (nUpperRow < nStartRow){
    	            // rubberband covers the selection                     
    	            drawRangeCells(nStartRow, nStartColumn, nEndRow, nEndColumn, m_bMarquee, false, outline);
    	        }
    	        else {
    	            // The outline split the original rubber band.
    	            drawRangeCells(nStartRow, nStartColumn, nUpperRow - 1, nEndColumn, m_bMarquee, true, outline);
    	            drawRangeCells(nUpperRow + 1, nStartColumn, nEndRow, nEndColumn, m_bMarquee, false, outline);
    	        } 
    	    }
    	} 
    	else if (nDeltaRow < 0) {
    	    // Row decrease
    	    m_bRangeCleared = false;
    	    // Mirrors the increase branch with the two trim tests swapped; only one of them can
    	    // hold, so the result is the same.
    	    if (row < nUpperRow && nCurRow < nUpperRow) {
    	        nEndRow--;
    	    }
    	    else if (row > nUpperRow && nCurRow > nUpperRow) {
    	        // Anchor 2, current 5, target 3 gives rows 3..5, trimmed to 4..5, the rows now
    	        // outside the range.
    	        nStartRow++;
    	    }
    	    nStartColumn = (nLeftColumn < nCurCol) ? nLeftColumn : nCurCol;
    	    nEndColumn = (nLeftColumn < nCurCol) ? nCurCol : nLeftColumn;
    	    if (nUpperRow > nEndRow) {
    	        drawRangeCells(nStartRow, nStartColumn, nEndRow, nEndColumn, m_bMarquee, true, outline);
    	    }
    	    else {
    	        if (nUpperRow < nStartRow) {
    	            // rubberband covers the selection                     
    	            drawRangeCells(nStartRow, nStartColumn, nEndRow, nEndColumn, m_bMarquee, false, outline);
    	        }
    	        else {
    	            // The outline split the original rubber band.
    	            drawRangeCells(nStartRow, nStartColumn, nUpperRow - 1, nEndColumn, m_bMarquee, true, outline);
    	            drawRangeCells(nUpperRow + 1, nStartColumn, nEndRow, nEndColumn, m_bMarquee, false, outline);
    	        } 
        	}
        }
    	// Column span is rebuilt from the old and new moving column, independent of the column
    	// bounds the row part used.
    	nStartColumn = nCurCol < col ? nCurCol : col;
    	nEndColumn = col < nCurCol ? nCurCol : col;
    	if (nDeltaCol > 0) {
    	    // Column increase
    		m_bRangeCleared = false;
    	    // Drops the column nearer the anchor column when both positions are on the same side
    	    // of it, as for rows.
    	    if (col > nLeftColumn && nCurCol > nLeftColumn) {
    	        nStartColumn++;
    	    }
    	    else if (col < nLeftColumn && nCurCol < nLeftColumn) {
    	        nEndColumn--;
    	    }
    	    // Rows run from the anchor row to the new row, while the columns are disjoint from the
    	    // row strip's, so no cell is toggled twice.
    	    nStartRow = nUpperRow < row ? nUpperRow : row;
    	    nEndRow = nUpperRow < row ? row : nUpperRow;
    	    // Same three cases as for rows, now around the anchor column.
    	    if (nLeftColumn > nEndColumn) {
    	        drawRangeCells(nStartRow, nStartColumn, nEndRow, nEndColumn, m_bMarquee, true, outline);
    	    }
    	    else {
    	        if (nLeftColumn < nStartColumn) {
    	            // rubberband covers the selection                     
    	            drawRangeCells(nStartRow, nStartColumn, nEndRow, nEndColumn, m_bMarquee, false, outline);
    	        }
    	        else {
    	            // The outline split the original rubber band.
    	            drawRangeCells(nStartRow, nStartColumn, nEndRow, nLeftColumn - 1, m_bMarquee, true, outline);
    	            drawRangeCells(nStartRow, nLeftColumn + 1, nEndRow, nEndColumn, m_bMarquee, false, outline);
    	        }
    	    }
    	}
    	else if (nDeltaCol < 0) {
    	    // Column decrease
    		m_bRangeCleared = false;
    	    // Anchor column 2, current 7, target 4 gives columns 4..7, trimmed to 5..7, the
    	    // columns leaving the range.
    	    if (col < nLeftColumn && nCurCol < nLeftColumn) {
    	        nEndColumn--;
    	    }
    	    else if (col > nLeftColumn && nCurCol > nLeftColumn) {
    	        nStartColumn++;
    	    }
    	    nStartRow = nUpperRow < row ? nUpperRow : row;
    	    nEndRow = nUpperRow < row ? row : nUpperRow;
    	    if (nLeftColumn > nEndColumn) {
    	        drawRangeCells(nStartRow, nStartColumn, nEndRow, nEndColumn, m_bMarquee, true, outline);
    	    }
    	    else {
    	        if (nLeftColumn < nStartColumn) {
    	            // rubberband covers the selection
    	            drawRangeCells(nStartRow, nStartColumn, nEndRow, nEndColumn, m_bMarquee, false, outline);
    	        }
    	        else {
    	            // The outline split the original rubber band.
    	            drawRangeCells(nStartRow, nStartColumn, nEndRow, nLeftColumn - 1, m_bMarquee, true, outline);
    	            drawRangeCells(nStartRow, nLeftColumn + 1, nEndRow, nEndColumn, m_bMarquee, false, outline);
    	        } 
    	    }
    	}
    	// Unchanged position: a marquee still draws its single cell
    	if (nDeltaRow == 0 && nDeltaCol == 0 && m_bMarquee) {
    		m_bRangeCleared = false;
    		drawRangeCells(row, col, row, col, m_bMarquee, true, outline);
    	}
    }
    
    /**
     * A multi-cell range is erased and then collapsed by setting its bottom-right to its top-left;
     * a single cell is erased only in marquee mode, since in selection mode drawCellLine never
     * toggles the anchor, which is that cell.
     */
    public void clearRange() {
        if (!m_bRangeCleared) {
        	if (!m_range.isSingleCell()) {
            	clearRange(m_range);
                m_range.setBottomRight(m_range.getTop(), m_range.getLeft());
        	}
            else if (m_bMarquee){
            	clearRange(m_range);        		
            }
        }
        // Set even when nothing was erased, so a repeated call does nothing.
        m_bRangeCleared = true;
    }
    
    /**
     * Erases a range by drawing it again, then has the view update the areas of any border blocks
     * inside it.
     */
    public void clearRange(Range range) {
        int top = range.getTop();
        int left = range.getLeft();
        int bottom = range.getBottom();
        int right = range.getRight();
        int nOldStart = 0, nOldEnd = 0; 
    	// Captures the anchor (top, left) before the swaps below, row in x and column in y.
    	Point point = new Point(top, left);
        
        // Normalizes so top <= bottom and left <= right; top 8, bottom 3 becomes rows 3..8.
        if (top > bottom) {
        	nOldStart = top;
        	top = bottom;
        	bottom = nOldStart;
        }
        if (left > right) {
        	nOldStart = left;
        	left  = right;
        	right = nOldStart;
        }
        
        // In selection mode drawCellLine never toggles the anchor cell, so toggling it here first
        // cancels the toggle that the full-range draw below gives it.
        if (!m_bMarquee) {
            drawRangeCells(point.x, point.y, point.x, point.y, m_bMarquee, true);
        }
        drawRangeCells(top, left, bottom, right, m_bMarquee, true);
        
        Vector borderBlocks = new Vector();
        
        // x is the first column and the sizes are counts: columns 2..5 and rows 3..4 give width 4,
        // height 2.
        Rectangle clearedRect = new Rectangle(left, top, right-left+1, bottom-top+1);
        m_sheet.copyBordersInRange(clearedRect, borderBlocks);
        
        Enumeration en = borderBlocks.elements();
        while (en.hasMoreElements()) {
        	BlockBordProp pProp = (BlockBordProp) en.nextElement();
        	// Each border block's rectangle has x swapped with y and width with height, then both
        	// sizes grow by one before the view updates that area.
        	Rectangle rect = pProp.getBorderRange();
        	nOldStart = rect.x;
        	rect.x = rect.y;
        	rect.y = nOldStart;
        	
        	nOldEnd = rect.width;
        	rect.width = rect.height;
        	rect.height = nOldEnd;

        	rect.width += 1;
        	rect.height+= 1;
        	m_pView.updateRectangle(rect, 1, 1);
        }
    }
    
    public void drawRangeCells(int nStartRow, int nStartCol, int nEndRow, int nEndCol, boolean bMarquee, boolean bRemove) {   	
        drawRangeCells(nStartRow, nStartCol, nEndRow, nEndCol, bMarquee, bRemove, true);
    }

    public void drawRangeCells(int nStartRow, int nStartCol, int nEndRow, int nEndCol, boolean bMarquee, boolean bRemove, boolean display) {
        AdvGraphics dc = m_pView.getAdvGraphics(display);
        drawRangeCells(dc, nStartRow, nStartCol, nEndRow, nEndCol, bMarquee, bRemove);
    }
    
    public void drawRangeCells(AdvGraphics dc, int nStartRow, int nStartCol, int nEndRow, int nEndCol,
            boolean bMarquee, boolean bRemove) {
    	drawRangeCells(dc, nStartRow, nStartCol, nEndRow, nEndCol, bMarquee, bRemove, true);
    }
    
    public void drawRangeCells(AdvGraphics dc, int nStartRow, int nStartCol, int nEndRow, int nEndCol,
            boolean bMarquee, boolean bRemove, boolean display) {
    	// Nothing is drawn when the block ends above the first visible row or left of the first
    	// visible column; overhang at the other edges is clipped by getDrawRect.
    	if (nEndRow < m_pView.m_nTopRow || nEndCol < m_pView.m_nLeftColumn) {
    		return ;
    	} 
    	Rectangle rect = getDrawRect(nStartRow, nStartCol, nEndRow, nEndCol, display);
    	// bRemove picks only the colour pair, XOR against black while painting white or XOR
    	// against white while painting black; the shapes drawn are the same.
    	if (bRemove) {
    	    dc.setXORMode(Color.black);
    	    if (bMarquee) {
    	    	OutLine lineStyle = new OutLine(2, Color.white, 0);
    	    	Polygon plgLeft = new Polygon();
    	    	Polygon plgTop = new Polygon();
    	    	Polygon plgRight = new Polygon();
    	    	Polygon plgBottom = new Polygon();
	        
    	        // Each edge is a two-point polygon, so the outline runs clockwise along the pixel
    	        // rectangle's four sides starting at its top-left.
    	        plgTop.addPoint(rect.x, rect.y);
    	        plgTop.addPoint(rect.x+rect.width, rect.y);
    	        	        	
    	    	plgRight.addPoint(rect.x+rect.width, rect.y);
    	    	plgRight.addPoint(rect.x+rect.width, rect.y+rect.height);
    	    	
    	    	plgBottom.addPoint(rect.x+rect.width, rect.y+rect.height);
    	    	plgBottom.addPoint(rect.x, rect.y+rect.height);
    	    	
    	    	plgLeft.addPoint(rect.x, rect.y+rect.height);
    	    	plgLeft.addPoint(rect.x, rect.y);

    	        dc.drawLine(plgTop, lineStyle);
    	        dc.drawLine(plgRight, lineStyle);
    	        dc.drawLine(plgBottom, lineStyle);
    	        dc.drawLine(plgLeft, lineStyle);
    	    }
    	    else {
    	        dc.fillRect(rect, Color.white);
    	    }
    	}
    	else {
    	    dc.setXORMode(Color.white);
    	    if (bMarquee) {
    	    	OutLine lineStyle = new OutLine(2, Color.black, 0);
    	    	Polygon plgLeft = new Polygon();
    	    	Polygon plgTop = new Polygon();
    	    	Polygon plgRight = new Polygon();
    	    	Polygon plgBottom = new Polygon();
    	    	
    	        plgTop.addPoint(rect.x, rect.y);
    	        plgTop.addPoint(rect.x+rect.width, rect.y);
    	        	        	
    	    	plgRight.addPoint(rect.x+rect.width, rect.y);
    	    	plgRight.addPoint(rect.x+rect.width, rect.y+rect.height);
    	    	
    	    	plgBottom.addPoint(rect.x+rect.width, rect.y+rect.height);
    	    	plgBottom.addPoint(rect.x, rect.y+rect.height);
    	    	
    	    	plgLeft.addPoint(rect.x, rect.y+rect.height);
    	    	plgLeft.addPoint(rect.x, rect.y);

    	        dc.drawLine(plgTop, lineStyle);
    	        dc.drawLine(plgRight, lineStyle);
    	        dc.drawLine(plgBottom, lineStyle);
    	        dc.drawLine(plgLeft, lineStyle);
    	    }
    	    else {
    	        dc.fillRect(rect, Color.black);
    	    }
    	}
    	// Restores normal painting so later drawing on the same graphics is not XORed.
    	dc.setPaintMode();
    }
    
    /**
     * Keeps the current range as the old one and replaces it with a new Range built from the
     * view's sheet and the given cell; nothing is drawn or erased here.
     */
    public void moveSelection(int row, int col) {
    	m_oldRange  = getRange();
        setRange(new Range(m_pView.m_sheet, row, col));
    }
    
    public String rangeString() {
    	return RangeRef.toString(m_range.getTop(), m_range.getLeft(), m_range.getBottom(), m_range.getRight());
    }
    
    public int getTop() {
    	return m_range.getTop();
    }
    public int getBottom() {
    	return m_range.getBottom();
    }
    public int getLeft() {
    	return m_range.getLeft();
    }
    public int getRight() {
    	return m_range.getRight();
    }
    public boolean isRangeCleared() {
    	return m_bRangeCleared;
    }
   
    public Rectangle getDrawRect(int nStartRow, int nStartCol, int nEndRow, int nEndCol) {
    	return getDrawRect(nStartRow, nStartCol, nEndRow, nEndCol, true);
    }
    
    /**
     * Converts a cell block to pixels relative to the view's first visible row and column,
     * clamping the block to the visible rows and columns first.
     */
    public Rectangle getDrawRect(int nStartRow, int nStartCol, int nEndRow, int nEndCol, boolean display) {
        Rectangle rResult = new Rectangle(0, 0, 0, 0);
        int nTopRow = m_pView.m_nTopRow;
        int nLeftColumn = m_pView.m_nLeftColumn;

        if (nStartRow < nTopRow)
        	nStartRow = nTopRow;
        if (nStartCol < nLeftColumn)
        	nStartCol = nLeftColumn;
        
        if (m_pView != null) {
        	if (nEndRow > m_pView.m_nBottomRow)
            	nEndRow = m_pView.m_nBottomRow;
        	if (nEndCol > m_pView.m_nRightColumn)
            	nEndCol = m_pView.m_nRightColumn;
        }
        
        Point point1 = new Point(0, 0);
        Point point2 = new Point(0, 0); 
        Point point3 = new Point(0, 0);
        Point point4 = new Point(0, 0);
       
        // getCoordinates fills two points per cell; the rectangle runs from the start cell's first
        // point to the end cell's first point plus its second, e.g. start (100, 40), end (300, 80)
        // with second point (60, 20) gives x 100, y 40, width 260, height 60.
        m_sheet.getCoordinates(nStartRow, nStartCol, nTopRow, nLeftColumn, point1, point2, display);
        m_sheet.getCoordinates(nEndRow, nEndCol, nTopRow, nLeftColumn, point3, point4, display);
            
        rResult.x = point1.x;
        rResult.y = point1.y;
        rResult.width = point3.x + point4.x - rResult.x;
        rResult.height = point3.y + point4.y - rResult.y;
        
        return rResult;
    }
}
