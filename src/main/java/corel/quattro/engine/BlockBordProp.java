/*
 * Holds a border style together with the cell block it applies to, saves and restores both through
 * the persistence keys, and paints the block's outer and inside lines onto a table view. The range
 * is in cell units, with width and height counted as last minus first, so columns 3 through 7 give
 * x 3 and width 4; painting and splitting both rely on that inclusive rule. paintBorder clips the
 * block to the visible rows and columns, turns that into pixel bounds from the table's widths and
 * heights, then walks every row and column choosing which line to draw. splitSubRanges and
 * splitColsOnly cut the block around another range and append the uncovered pieces to a caller's
 * Vector.
 */
package corel.quattro.engine;

import corel.af.advgraphics.AdvGraphics;
import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

public class BlockBordProp implements Property, Persistable {

	public Border blockBorderProp;
	Rectangle blockBorderRange;


	public BlockBordProp() {
		this.blockBorderProp = null;
		this.blockBorderRange = null;
	}
	
	/**
	 * The range is copied into a new Rectangle, so later changes to the caller's rectangle do not
	 * move this border; range must not be null.
	 */
	public BlockBordProp(Border	prop, Rectangle range, Table table) {
		this.blockBorderProp = prop;
		this.blockBorderRange = new Rectangle(range.x,range.y,range.width,range.height);
	}

	public Border getBorder() {
		return this.blockBorderProp;
	}
	
	public Rectangle getBorderRange() {
		return this.blockBorderRange;
	}
	
	/**
	 * The border and rectangle objects of o are shared, not duplicated, so later edits to o's
	 * rectangle also show here.
	 */
	public void copyFrom(Object o) throws Exception
	{
		if(o!=null && o instanceof BlockBordProp)
		{
			BlockBordProp p = (BlockBordProp)o;
			blockBorderProp = p.blockBorderProp;
			blockBorderRange = p.blockBorderRange;
		}
		else
			throw new Exception("BlockBordProp couldn't CopyFrom "+o);
	}
	
	/**
	 * Returns false for null and throws for any other type. Otherwise it needs this border to be
	 * non-null, because the border comparison is delegated to Border.isEqual.
	 */
	public boolean isEqual(Object o) throws Exception
	{
		if(o!=null && o instanceof BlockBordProp)
		{
			BlockBordProp p = (BlockBordProp)o;	
			if(p == this)
				return true;
			if(blockBorderProp.isEqual(p.blockBorderProp)) {
				if (blockBorderRange.equals(p.blockBorderRange))
					return true;
				else
					return false;
			} else
				return false;
		}
		else if(o==null)
			return false;
		else
			throw new Exception("BlockBordPop couldn't compare with "+o);
	}
	
	long m_lOID = -2;

	public long getOID() { return m_lOID; }
	public void setOID(long id) { m_lOID = id; }

	/**
	 * The keys and their order match setData, and a fresh Rectangle is built so no earlier range
	 * object is changed.
	 */
	public void getData(GetData gdata) throws PersistException
	{
		blockBorderRange = new Rectangle();
		blockBorderRange.x = gdata.getInt("p");
		blockBorderRange.y = gdata.getInt("q");
		blockBorderRange.width = gdata.getInt("u");
		blockBorderRange.height = gdata.getInt("v");
		blockBorderProp = (Border)gdata.getObject("b");
	}

	/**
	 * The range must be non-null here, since its four fields are written before the border object.
	 */
	public void setData(SetData psdata) throws PersistException
	{
		psdata.setInt("p", blockBorderRange.x);
		psdata.setInt("q", blockBorderRange.y);
		psdata.setInt("u",blockBorderRange.width);
		psdata.setInt("v",blockBorderRange.height);
		psdata.setObject("b", blockBorderProp);
	}
	
	/**
	 * firstX..lastX and firstY..lastY are the visible columns and rows, and maxClip limits inner
	 * and last lines. Line kind 0 is drawn with the top or left style, 1 with the inside style and
	 * 2 with the bottom or right style.
	 */
	public void paintBorder(AdvGraphics g, int firstX, int lastX, int firstY, int lastY, Rectangle maxClip, Table table, boolean showHeaders) {
		Rectangle range = new Rectangle(0,0,0,0);
		boolean drawBorder = true;		
		int x, y;
		
		// Clips the block's columns to the visible ones, making range.x 1-based from firstX. For
		// example, block x 3 width 4 with firstX 5 and lastX 6 gives range.x 1, width 7-5=2, then
		// minus 7-6 for width 1.
		int endCol = blockBorderRange.x + blockBorderRange.width;
		if ((endCol < firstX) || (blockBorderRange.x > lastX))
			drawBorder = false;
		else {
			if (blockBorderRange.x >= firstX) {				
				range.x = blockBorderRange.x - firstX + 1;
				range.width = blockBorderRange.width;
			}
			else {
				range.x = 1;
				range.width = endCol - firstX;
			}
			if (endCol > lastX)
				range.width -= endCol - lastX;
		}
			
		int endRow = blockBorderRange.y + blockBorderRange.height;
		if ((endRow < firstY) || (blockBorderRange.y > lastY))
			drawBorder = false;
		else if (drawBorder) {
			if (blockBorderRange.y >= firstY) {				
				range.y = blockBorderRange.y - firstY + 1;
				range.height = blockBorderRange.height;
			} else {
				range.y = 1;
				range.height = endRow - firstY;
			}
			if (endRow > lastY)
				range.height -= endRow - lastY;
		}
		
		if (!drawBorder)
			return;
		
		Point currentPt = new Point(0,0); // graphcs origin for cell
		int left = 0;			// left coord for block's leftmost col
		int right = 0;			// right coord of block's rightmost col
		int top = 0;			// top coord of block's top row
		int bottom = 0;			// bottom coord of block's bottom row

		if (showHeaders) {
			left += table.rowLabelWidth;
			top += table.columnLabelHeight;
		}
		
		// calculate block's left and right coords
		if (firstX <= blockBorderRange.x - 1){
			left += table.getColWidths(firstX, blockBorderRange.x - 1, showHeaders);				
			right += left + table.getColWidths(blockBorderRange.x, blockBorderRange.x + range.width, showHeaders);
			x = blockBorderRange.x + range.width;
		}
		else {
			right = left + table.getColWidths(firstX, firstX + range.width, showHeaders);		
			x = firstX + range.width;
		}
		
		// calculate block's top and bottom coords
		if (firstY <= blockBorderRange.y - 1){ 
			top += table.getRowHeights(firstY, blockBorderRange.y - 1, showHeaders);				
			bottom += top + table.getRowHeights(blockBorderRange.y, blockBorderRange.y + range.height, showHeaders);
			y = blockBorderRange.y + range.height;
		}
		else {
			bottom = top + table.getRowHeights(firstY, firstY + range.height, showHeaders);		
			y = firstY + range.height;
		}
		
		// draw border lines
		boolean doBorder = false;
		int lineType = 0;
		int style = 0;
		Rectangle lineRect = new Rectangle();
		Rectangle lineTypeClip = null;

		// draw horizontal lines
		currentPt.x = left;
		// x and y now hold the last visible column and row of the block, which close the two loops
		// below.
		for (int k = blockBorderRange.y; k <= y; k++) {
			doBorder = false;
			// Each line's top is the height of the visible rows before row k plus the column
			// header, and the rectangle spans the block's full width.
			currentPt.y =  table.getRowHeights(firstY, k - 1, showHeaders) + (showHeaders ? table.columnLabelHeight : 0);
			lineRect.reshape(currentPt.x, currentPt.y, right - currentPt.x + 1, table.getRowHeight(k) + 1);
			if (maxClip != null) {
				// An empty intersection or one at a non-positive origin means no usable clip, so
				// the line is drawn unclipped.
				lineTypeClip = lineRect.intersection(maxClip);
				if ((lineTypeClip.x <= 0) || (lineTypeClip.y <= 0) || (lineTypeClip.width < 0) || (lineTypeClip.height < 0))
					lineTypeClip = null;
			}
			// The first row gets the top line only if it is on screen. For a one-row block the
			// bottom line is drawn here at once, unclipped, since the last-row branch cannot run
			// as well.
			if ((k == blockBorderRange.y) && (k >= firstY)) {
				if((blockBorderProp.nTopStyle > -1) && (blockBorderProp.tColor != null) && (blockBorderProp.nTopStyle != 0)){
					doBorder = true;
				}
				if ((k == y) && (blockBorderProp.nBottomStyle > -1) && (blockBorderProp.bColor != null) && (blockBorderProp.nBottomStyle != 0)) {
					blockBorderProp.drawBorderLine(g, lineRect, false, 2, null);
				}
				lineType = 0;
			} else if (k == y) {
				if((blockBorderProp.nBottomStyle > -1) && (blockBorderProp.bColor != null) && (blockBorderProp.nBottomStyle != 0)){
					doBorder = true;
				}
				if((blockBorderProp.nHInsideStyle > -1) && (blockBorderProp.hiColor != null) && (blockBorderProp.nHInsideStyle != 0)) {
					blockBorderProp.drawBorderLine(g, lineRect, false, 1, lineTypeClip);
				}
				if (maxClip != null) {
					if ((maxClip.y + maxClip.height) <= (lineRect.y + lineRect.height))
						lineTypeClip = null;
				} else
					lineTypeClip = null;
				lineType = 2;
			}
			
			// Rows strictly between the first and last get the inside line when no edge line was
			// chosen.
			if (!doBorder) {
				if((blockBorderProp.nHInsideStyle > -1) && (blockBorderProp.hiColor != null) && 
				   (blockBorderProp.nHInsideStyle != 0) && (k != blockBorderRange.y) && (k != y)) {
					doBorder = true;
					lineType = 1;
				}
			}
				
			if(doBorder) {
				// draw horizontal lines
				blockBorderProp.drawBorderLine(g, lineRect, false, lineType, lineTypeClip);
			}
		}
			
		// draw vertical lines
		currentPt.y = top;
		lineTypeClip = null;
		// Mirrors the row loop for columns: line kind 0 goes with the left style, 2 with the
		// right, and the clip is kept only while maxClip reaches past this column's right edge.
		for (int k = blockBorderRange.x; k <= x; k++) {
			doBorder = false;
			currentPt.x = table.getColWidths(firstX, k - 1, showHeaders) + (showHeaders ? table.rowLabelWidth : 0);
			lineRect.reshape(currentPt.x, currentPt.y,  table.getColumnWidth(k) + 1, bottom - currentPt.y + 1);
			if (maxClip != null) {
				lineTypeClip = lineRect.intersection(maxClip);
				if ((lineTypeClip.x <= 0) || (lineTypeClip.y <= 0) || (lineTypeClip.width < 0) || (lineTypeClip.height < 0))
					lineTypeClip = null;
			}
			if ((k == blockBorderRange.x) && (k >= firstX)) {
				if((blockBorderProp.nLeftStyle > -1) && (blockBorderProp.lColor != null) && (blockBorderProp.nLeftStyle != 0)){
					doBorder = true;
				}
				if ((k == x) && (blockBorderProp.nRightStyle > -1) && (blockBorderProp.rColor != null) && (blockBorderProp.nRightStyle != 0)) {
					blockBorderProp.drawBorderLine(g, lineRect, true, 2, null);
				}
				lineType = 0;
			} else if (k == x) {
				if((blockBorderProp.nRightStyle > -1) && (blockBorderProp.rColor != null) && (blockBorderProp.nRightStyle != 0)){
					doBorder = true;
				}
				if((blockBorderProp.nVInsideStyle > -1) && (blockBorderProp.viColor != null) && (blockBorderProp.nVInsideStyle != 0)) {
					blockBorderProp.drawBorderLine(g, lineRect, true, 1, lineTypeClip);
				}
				if (maxClip != null) {
					if ((maxClip.x + maxClip.width) <= (lineRect.x + lineRect.width))
						lineTypeClip = null;
				} else
					lineTypeClip = null;				
				lineType = 2;
			}
			
			if (!doBorder) {
				if((blockBorderProp.nVInsideStyle > -1) && (blockBorderProp.viColor != null) && 
				   (blockBorderProp.nVInsideStyle != 0) && (k != blockBorderRange.x) && (k != x)) {
					doBorder = true;
					lineType = 1;
				}
			}
			
			if(doBorder) {
				// draw the vertical lines
				blockBorderProp.drawBorderLine(g, lineRect, true, lineType, lineTypeClip);
			}
		}
	}
	
	/**
	 * Appends the parts of this block that lie outside blockRange, in the order top rows, left
	 * columns, right columns, bottom rows. Returns false, adding nothing, when the two do not
	 * meet.
	 */
	public boolean splitSubRanges(Rectangle blockRange, Vector	vect) {
		boolean intersect = true;
		Rectangle topRows;
		Rectangle bottomRows;
		Rectangle middleRows;
		int bottomRowNbr = 0;	// bottom row of blockRange
		int topRowNbr = 0;		// top row of blockRange

		Rectangle blockRange2 = blockRange.intersection(blockBorderRange);
		// Under the inclusive rule a zero-width intersection still shares a cell: columns 3..5 and
		// 5..6 meet at width 5-5=0.
		if ((blockRange2.x > 0) && (blockRange2.y > 0) && (blockRange2.width >= 0) && (blockRange2.height >= 0)) {
			// calculate top row of overlap
			int y = blockBorderRange.y;
			// Counts rows from the block's top down to blockRange.y. With the block at rows 2..8
			// and blockRange.y 5, the count reaches 3 and rows 2..4 are added with height 3-1=2.
			// If blockRange starts above the block, nothing is added.
			while (y <= (blockBorderRange.y + blockBorderRange.height)){
				if (y != blockRange.y){
					topRowNbr++;
					y++;
				}
				else {
					if (topRowNbr > 0){	// there are top rows
						topRows = new Rectangle(blockBorderRange.x, blockBorderRange.y, blockBorderRange.width, topRowNbr - 1);
						vect.addElement(topRows);
					}
					topRowNbr++;
					break;
				}
			}
			// calculate bottom row of range that overlap
			int midTop = Math.max(blockRange.y, blockBorderRange.y);
			bottomRowNbr = (blockBorderRange.y + blockBorderRange.height) - midTop;
			if (((blockRange.y + blockRange.height) - midTop) > bottomRowNbr)
				middleRows = new Rectangle(blockBorderRange.x, midTop, blockBorderRange.width, bottomRowNbr);
			else
				middleRows = new Rectangle(blockBorderRange.x, midTop, blockBorderRange.width, (blockRange.y + blockRange.height) - midTop);
		
			splitColsOnly(middleRows, blockRange, vect);
			
			// Rows below blockRange's bottom are added. With the block at rows 2..8 and blockRange
			// at rows 5..6 this gives y 7 and height 1, which is rows 7..8.
			if ((blockRange.y + blockRange.height) < (blockBorderRange.y + blockBorderRange.height)){ // there are bottom rows
				bottomRows = new Rectangle(blockBorderRange.x, (blockRange.y + blockRange.height) + 1, blockBorderRange.width, 
							 (blockBorderRange.y + blockBorderRange.height) - ((blockRange.y + blockRange.height) + 1));
				vect.addElement(bottomRows);
			}
		}
		else
			intersect = false;		
		return intersect;
	}
	
	/**
	 * Adds the columns of middleRows to the left and right of blockRange, keeping its rows. The
	 * overlapping columns themselves are never added.
	 */
	public void splitColsOnly(Rectangle middleRows, Rectangle blockRange, Vector	vect) {
		Rectangle leftCols;
		Rectangle rightCols;
		int x = 0;
				
		// With middle columns 1..10 and blockRange columns 4..6, the left part is columns 1..3
		// (width 4-1-1=2) and the right part is columns 7..10 (width 10-7=3).
		if (blockRange.x > middleRows.x){ // there are left cols
			leftCols = new Rectangle(middleRows.x, middleRows.y , blockRange.x - middleRows.x - 1, middleRows.height);
			vect.addElement(leftCols);
		}
		if ((middleRows.x + middleRows.width) > (blockRange.x + blockRange.width)){ // there are right cols
			x = (blockRange.x + blockRange.width) + 1;
			rightCols = new Rectangle(x, middleRows.y , (middleRows.x + middleRows.width) - x, middleRows.height);
			vect.addElement(rightCols);
		}
	}
}
