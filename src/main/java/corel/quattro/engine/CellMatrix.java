/*
 * Captures a rectangular block of cells from a range's page as CellRestore snapshots and builds
 * one text from their contents. The constructor runs setData, which normalises the range corners,
 * fills the snapshot grid row by row and stores the joined text. getData, getRow, getCol and
 * toString then read what setData built.
 */
package corel.quattro.engine;

public class CellMatrix {
	/**
	 * Indexed as [row offset][column offset] from the top-left corner. Positions with no cell stay
	 * null, and the array has one more row and one more column than nRow and nCol.
	 */
	CellRestore[][] cells;
	int nRow;
	int nCol;
	/**
	 * l, r, t and b hold the inclusive 1-based bounds after normalisation in setData.
	 */
	int l;
	int r;
	int t;
	int b;
	Page p;
	String plaintString;
	public CellMatrix(Range range){
		setData(range);
	}

	public void setData(Range range){
		// A zero coordinate is treated as 1, and the smaller and larger of each pair become left
		// and right, so reversed corners work: leftColumn 0 and rightColumn 3 give l=1 and r=3.
		l = (range.leftColumn == 0 ? 1 : range.leftColumn) < (range.rightColumn == 0? 1 : range.rightColumn) ? (range.leftColumn == 0 ? 1 : range.leftColumn) : (range.rightColumn == 0? 1 : range.rightColumn);
		r = (range.leftColumn == 0 ? 1 : range.leftColumn) > (range.rightColumn == 0? 1 : range.rightColumn) ? (range.leftColumn == 0 ? 1 : range.leftColumn) : (range.rightColumn == 0? 1 : range.rightColumn);
		t = (range.topRow == 0 ? 1 : range.topRow) < (range.bottomRow == 0 ? 1 : range.bottomRow) ? (range.topRow == 0 ? 1 : range.topRow) : (range.bottomRow == 0 ? 1 : range.bottomRow);
		b = (range.topRow == 0 ? 1 : range.topRow) > (range.bottomRow == 0 ? 1 : range.bottomRow) ? (range.topRow == 0 ? 1 : range.topRow) : (range.bottomRow == 0 ? 1 : range.bottomRow);
		if(t <= b && l <= r){
			nRow = b - t + 1;
			nCol = r - l + 1;
			cells = new CellRestore[nRow+1][nCol+1];
			Cell cellA = null;
			Cell cellB = null;
			Table tlb = range.getPage();
			Cell cell = null;
			StringBuffer buf = new StringBuffer();
			for(int i=0 ; i<nRow ; i++){
				for(int j=0 ; j<nCol ; j++){
					// Cells are looked up by absolute position t+i, l+j. A missing cell leaves its
					// slot null and adds no text.
					cell = tlb.findCell(t+i, l+j);
					if(cell != null){
						CellRestore cellRestore = new CellRestore(cell);
						cells[i][j] = cellRestore;
						// data type 4 is a formula cell
						if(cell.getDataType() != 4){
							// Values are appended with no separator, so cells showing "ab" and "c"
							// give "abc". Formula cells contribute toString() instead of their
							// display string.
							buf.append(cell.getDisplayString());
						}
						else
							buf.append(cell.toString());
					}
				}
			}
			plaintString = buf.toString();
		}
		else
			return;
	}

	public boolean isInside(int topRow, int leftCol, int bottomRow, int rightCol){
		int tempInt = 0;
		if(topRow > bottomRow){
			tempInt = topRow;
			topRow = bottomRow;
			bottomRow = tempInt;
		}
		if(leftCol > rightCol){
			tempInt = leftCol;
			leftCol = rightCol;
			rightCol = tempInt;
		}
		if(b != t || r != l){
			if(topRow != t || leftCol != l || bottomRow != b || rightCol != r)
				return false;
			else
				return false;
		}
		else
			return false;
	}

	public CellRestore[][] getData(){
		return cells;
	}

	public int getRow(){
		return nRow;
	}

	public int getCol(){
		return nCol;
	}

	public String toString() {
		if(plaintString != null)
			return plaintString;
		else
			return "OK ssdsdsd";
	}
}
