/*
 * Finds the next occupied cell after a given position in a SparseMatrix, walking a 1-based grid of
 * rowEnd rows by colEnd columns either across rows or down columns and wrapping past the last cell
 * back to (1,1). nextCell picks the walk and stores the hit in rowFound and colFound, which row()
 * and column() then report.
 */
package corel.quattro.engine;

import java.util.Hashtable;

class OrderedCellEnumerator implements CellEnumerator {

	SparseMatrix matrix;
	Hashtable rows;
	public int rowFound;
	public int colFound;
	int rowEnd;
	int colEnd;
	
	OrderedCellEnumerator(Hashtable rows, int rowEnd, int colEnd, SparseMatrix sm) {
		this.rows = rows;
		this.rowEnd = rowEnd;
		this.colEnd = colEnd;
		matrix = sm;
	}
	
	public Cell nextCell(int rowCurrent, int colCurrent, boolean byRows) {
		 // Return next non-null cell and record its position in rowFound/colFound.
		 // If no cell found, return null.
		if (byRows)
			return nextCellByRows(rowCurrent, colCurrent);
		else
			return nextCellByCols(rowCurrent, colCurrent);
	}

	/**
	 * Steps column first: from (2,4) with colEnd 4 the next cell tried is (3,1), and from (rowEnd,
	 * colEnd) it is (1,1). The start cell is tried last, when the walk returns to it, so it is
	 * returned if it is the only occupied one.
	 */
	Cell nextCellByRows(int rowCurrent, int colCurrent) {
		Cell cell = null;
		int row = rowCurrent;
		int col = colCurrent;
		// must allow one full wrap
		int numWraps = 0;
		do {
			col++;
			if (col > colEnd) {
				col = 1;
				row ++;
				if (row > rowEnd) row = 1;   
			}
			cell = matrix.getCell(row, col);
			if (cell != null) {
				rowFound = row;
				colFound = col;
				return cell;
			}
			else if (row == 1 && col == 1){ 
				if (numWraps    > 0) return null;
				numWraps++;
			}
			else
				numWraps = 0;
			
		} while (row != rowCurrent || col != colCurrent);
		return null;
	} 

	/**
	 * Same walk with row first: from (5,2) with rowEnd 5 the next cell tried is (1,3).
	 */
	Cell nextCellByCols(int rowCurrent, int colCurrent) {
		Cell cell = null;
		int row = rowCurrent;
		int col = colCurrent;
		int cyclePoint = 2;
		boolean firstTrial = true;
		do {
			row++;
			if (row > rowEnd) {
				row = 1;
				col ++;
				if (col > colEnd) col = 1;   
			}
			cell = matrix.getCell(row, col);
			if (cell != null) {
				rowFound = row;
				colFound = col;
				return cell;
			}
			else { 
				// On the second empty step, being at (1,1) is taken as a full wrap
				if (firstTrial) {
					cyclePoint--;
					if (cyclePoint == 0) { 
						if (row == 1 && col == 1) return null;  
						firstTrial = false;
					}
				}
				else
					cyclePoint = 2;
			}
		} while (row != rowCurrent || col != colCurrent);
		return null;
	} 
	
	/**
	 * rowFound and colFound are left unchanged when nextCell returns null, so they still hold the
	 * previous hit, or 0 before any.
	 */
	public int row() {
		return rowFound;
	}
	
	public int column() {
		return colFound;
	}

}
