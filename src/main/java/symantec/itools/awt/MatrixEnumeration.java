package symantec.itools.awt;

import java.util.Enumeration;

//////////////////////////////////////////////////////////////////////////
//
// MatrixEnumeration
//
//	Implementation of a Java Enumeration suitable for stepping
//	through the matrix. Can step along the elements of a row then
//	step to the next row.
//
class MatrixEnumeration implements Enumeration
{
	Matrix currentCell;
	boolean started;

	////////////////////////////////////////////////////////////////////
	//
	// MatrixEnumeration - create and initialize to beginning of the matrix
	//
	MatrixEnumeration(Matrix m) { currentCell = m;	}

	////////////////////////////////////////////////////////////////////
	//
	// hasMoreElements -
	//
	//	Returns true if the current row has another element, otherwise
	//	searches the following rows for anything that is not null.
	//
	public boolean hasMoreElements()
	{
		// Only the rest of the current row is checked here; an empty next cell falls through to
		// the costlier row scan.
		if (currentCell.nextElt != null)
			return true;
		else return hasMoreRows();
	}

	////////////////////////////////////////////////////////////////////
	//
	// hasMoreRows -
	//
	//	This is a more expensive implementation than the one above
	//	because it actually has to search the matrix for anything
	//	it its row that is non-null. The method searches for the
	//	next row-wise bit in the matrix and returns true if anything
	//	at all is not null.
	//
	public boolean hasMoreRows()
	{
		if (currentCell.nextRow == null)
			return false;
		else // something must be at the next row or in that row
		{
			Matrix nextrow = currentCell.nextRow;

			// Rows whose head holds no object and no further cells count as empty and are skipped.
			while ( (nextrow.o == null) && (nextrow.nextElt == null) )
				if ( (nextrow = nextrow.nextRow) == null)
					return false;
		}
		return true;
	}

	////////////////////////////////////////////////////////////////////
	//
	// nextElement - Return the next element in the matrix or null if
	//		no more elements exist.
	//
	public Object nextElement()
	{
		// The first call returns the starting cell itself when it holds an object; otherwise it
		// falls through and steps past it.
		if (!started)
		{
			started = true;
			if (currentCell.o != null)
				return currentCell.o;
		}

		// Once findNextRow has returned null the enumeration stays at its end and keeps returning
		// null.
		if (currentCell == null)
			return null;

		if (currentCell.nextElt != null)
		{
			currentCell = currentCell.nextElt;
			return currentCell.o;
		}

		if ((currentCell = findNextRow()) == null)
			return null;

		return currentCell.o;
	}

	/**
	 * Returns the first cell holding data in the next non-empty row, or null when none remains.
	 * Marks the enumeration started so the starting cell is not returned again.
	 */
	Matrix findNextRow()
	{
		started = true;
		Matrix startRow = currentCell.nextRow;
		if (startRow == null)
			return null;

		// search through remaining rows to find the first non-null
		while ( (startRow.o == null) && (startRow.nextElt == null) )
			if ( (startRow = startRow.nextRow) == null)
				return null;

		// skip empty cell at beginning of row
		startRow = startRow.o != null ? startRow : startRow.nextElt;

		return startRow;
	}

	public int currRow() { return currentCell.row; }
	public int currCol() { return currentCell.col; }
	/**
	 * findNextRow may return null at the end of the matrix, so calling this past the last row
	 * dereferences null.
	 */
	public Object nextRow()
	{
		currentCell = findNextRow();
		return currentCell.o;
	}

	//
	// advanceTo - Consume the enumeration until the requested row
	//	is reached or the end of the matrix is reached (throws
	//	an IllegalArgumentException)
	//
	public Object advanceTo(int r)
		throws IllegalArgumentException
	{
		started = true;

		// the requested row must be greater than the current row
		if ((r < currentCell.row) || (r == currentCell.row))
			throw new IllegalArgumentException("r must be greater than current row: r=" + r + "current row=" + currentCell.row);

		// The position is restored if the requested row is never reached, so a failed call leaves
		// the enumeration where it was.
		Matrix savedCell = currentCell;
		for ( ; ; )
		{
			// Rows may be skipped when empty, so the first row at or beyond r is accepted, not
			// only an exact match.
			if (currentCell.row >= r)
				return currentCell.o;
			else
				currentCell = findNextRow();

			if (currentCell == null)
				break;
		}

		currentCell = savedCell;
		throw new IllegalArgumentException("requested row too large: r=" + r);
	}
}
