package corel.quattro.engine;

import corel.quattro.engine.interfaces.IRange;

import java.awt.Rectangle;

/**
 * Range is rectangular group of Cell objects on a Page.  A zero value
 * for a boundary value means the entire row, column, page, book, etc.
 */
public class Range extends Operand implements IRange
{
	Page page;

	public int		topRow = -1, bottomRow = -1, leftColumn = -1, rightColumn = -1;

	public static final int ROW_RANGE = 0;
	public static final int COLUMN_RANGE = 1;
	public static final int CELL_RANGE = 2;
	public static final int SPACER_RANGE = 3;
	public static final int LeftToRight = 1;
	public static final int RightToLeft = -1;
	public static final int TopToBottom = 1;
	public static final int BottomToTop = -1;


	/**
	 * Create a Range object given corner coordinates and Page.
	 */
	public Range(Page p, int r1, int c1, int r2, int c2)
	{
		super();
		page = p;
		// setTopLeft collapses the range to one cell, so bottom-right must be set after it.
		setTopLeft (r1, c1);
		setBottomRight (r2, c2);
	}

	/**
	 * Create a single cell range, given cell address.
	 */
	public Range (Page p, int r1, int c1)
	{
		super ();
		page = p;
		setTopLeft(r1, c1);
	}

	/**
	 * Create a Range object given AWT Rectangle object.
	 */
	public Range(Page p, Rectangle r)
	{
		super();
		page = p;
		setTopLeft (r.x, r.y);
		// The rectangle's x is taken as the row and y as the column; x = 2, width = 3 gives rows 2
		// to 4.
		setBottomRight (r.x + r.width - 1, r.y + r.height - 1);
	}

	public Range (Page p)
	{
		super ();
		page = p;
	}

	public Range (Page p, String rangeString)
	{
		super ();
		RangePos rr = new RangeRef (rangeString);

		setTopLeft (rr.getTop (), rr.getLeft ());
		setBottomRight (rr.getBottom (), rr.getRight ());
		page = p;
	}

	public Range (Range range)
	{
		// Zero boundaries become 1, so the copy loses the whole-row or whole-column meaning.
		this (range.getPage (),
			range.topRow == 0 ? 1 : range.topRow,
			range.leftColumn == 0 ? 1 : range.leftColumn);
		setBottomRight (
			range.bottomRow == 0 ? 1 : range.bottomRow, 
			range.rightColumn == 0 ? 1 : range.rightColumn);
	}

	/**
	 * Overloads rather than overrides Object.equals and compares raw corners without normalizing;
	 * both pages must be non-null.
	 */
	public final boolean equals (Range r)
	{
		if (r == null)	return false;
		if (r.getPage ().getNumber () == getPage ().getNumber () && 
			bottomRow == r.bottomRow && 
			topRow == r.topRow && 
			leftColumn == r.leftColumn && 
			rightColumn == r.rightColumn)
			return true;

		return false;
	}

	/**
	 * Also resets bottom-right to this cell. Negative values become 1 and values past the table
	 * maximum are clamped; zero is kept.
	 */
	public void setTopLeft (int row, int col)
	{
		topRow = row;
		leftColumn = col;
		setBottomRight (row, col);

		if (topRow < 0)
			topRow = 1;
		if (topRow > Table.maximumRows)
			topRow = Table.maximumRows;

		if (leftColumn < 0)
			leftColumn = 1;
		if (leftColumn > Table.maximumColumns)
			leftColumn = Table.maximumColumns;
	}

	public void setBottomRight (int row, int col)
	{
		bottomRow = row;
		rightColumn = col;

		if (bottomRow < 0)
			bottomRow = 1;
		if (bottomRow > Table.maximumRows)
			bottomRow = Table.maximumRows;

		if (rightColumn < 0)
			rightColumn = 1;
		if (rightColumn > Table.maximumColumns)
			rightColumn = Table.maximumColumns;

		// These checks read topRow and leftColumn, so a zero top or left forces the matching
		// bottom or right to zero too.
		if (topRow != 0 && bottomRow < 1)
			bottomRow = 1;
		if (leftColumn != 0 && rightColumn < 1)
			rightColumn =1;

		if (topRow == 0)
			bottomRow = 0;

		if (leftColumn == 0)
			rightColumn = 0;
	}


	public void normalizing ()
	{
		int			temp = 0;

		if (topRow > bottomRow)
		{
			temp = topRow;
			topRow = bottomRow;
			bottomRow = temp;
		}
		if (leftColumn > rightColumn)
		{
			temp = leftColumn;
			leftColumn = rightColumn;
			rightColumn = temp;
		}
	}

	public Page getPage ()
	{
		return page;
	}

	public void setPage (Page p)
	{
		page = p;
	}

	/**
	 * Return the left-most column.
	 */
	public final int getLeft ()
	{
		return leftColumn == 0 ? 1 : leftColumn;
	}

	/**
	 * Return the right-most column.
	 */
	public final int getRight ()
	{
		return rightColumn == 0 ? 1 : rightColumn;
	}

	/**
	 * Return the top-most row.
	 */
	public final int getTop ()
	{
		return topRow == 0 ? 1 : topRow;
	}

	/**
	 * Return the bottom-most row.
	 */
	public final int getBottom ()
	{
		return bottomRow == 0 ? 1 : bottomRow;
	}

	/**
	 * Does this Range intersect another Range?
	 */
	public boolean intersects (Range r)
	{
		return getRect1().intersects (r.getRect1());
	}

	/**
	 * Return a Rectangle corresponding to this range.
	 */
	public final Rectangle getRect1()
	{
		int r1 = topRow == 0 ? 1 : topRow;
		int c1 = leftColumn == 0 ? 1 : leftColumn;
		int r2 = bottomRow == 0 ? 1 : bottomRow;
		int c2 = rightColumn == 0 ? 1 : rightColumn;
		int temp;

		if (r1 > r2)
		{
			temp = r1;
			r1 = r2;
			r2 = temp;
		}
		if (c1 > c2)
		{
			temp = c1;
			c1 = c2;
			c2 = temp;
		}

		return new Rectangle(r1, c1, r2 - r1 + 1, c2 - c1 + 1);
	}

	/**
	 * Return a Rectangle corresponding to this range.
	 */
	public final Rectangle getRect()
	{
		int r1 = topRow == 0 ? 1 : topRow;
		int c1 = leftColumn == 0 ? 1 : leftColumn;
		int r2 = bottomRow == 0 ? 1 : bottomRow;
		int c2 = rightColumn == 0 ? 1 : rightColumn;
		int temp;

		if (r1 > r2)
		{
			temp = r1;
			r1 = r2;
			r2 = temp;
		}
		if (c1 > c2)
		{
			temp = c1;
			c1 = c2;
			c2 = temp;
		}

		return new Rectangle(r1, c1, c2, r2);
	}

	/**
	 * Is this range only a single Cell?
	 */
	public boolean isSingleCell ()
	{
		// Compares raw fields, so a range whose boundaries are all zero counts as a single cell.
		return (topRow == bottomRow && leftColumn == rightColumn) ? true : false;
	}

	/**
	 * Returns the Cell at the top left corner of the Range.
	 */
	public Cell getCell ()
	{
		return getPage ().findCell (topRow == 0 ? 1 : topRow, leftColumn == 0 ? 1 : leftColumn);
	}

	/**
	 * Spanning every column makes a row range, every row a column range, both a spacer range; zero
	 * boundaries don't count as full.
	 */
	public final int getType ()
	{
		if (leftColumn == 1 && rightColumn == Table.maximumColumns)
		{
			if (topRow == 1 && bottomRow == Table.maximumRows)
				return Range.SPACER_RANGE;
			else
				return Range.ROW_RANGE;
		}
		else if (topRow == 1 && bottomRow == Table.maximumRows)
		{
			return Range.COLUMN_RANGE;
		}

		return Range.CELL_RANGE;
	}

}
