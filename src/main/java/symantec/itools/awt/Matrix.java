package symantec.itools.awt;

/**
 *  Matrix is a sparse matrix data structure that is used to represent the
 *  data in Table classes.  For every element of a particular column of a
 *  row (called a sub-cell), the Matrix has a reference to the header column
 *  of the row.
 */
class Matrix {
	
	Matrix rowHead; // The Matrix cell of column 0 of this cell's row
	Matrix nextRow; // The row header element of the next row
	Matrix nextElt; // Next element in this row
	int row;
	int col;
	Object o;
	
	static boolean debug = false;
	
	public Matrix() {
		// The root is row 0, column 0 and is its own row header; rows are singly linked and kept
		// in ascending row order.
		rowHead = this;
	}
	
	private Matrix(int r, int c, Object o) {
		this(r, c, o, null);
	}
	
	private Matrix(int r, int c, Object o, Matrix rh, Matrix nr, Matrix ne) {
		// A cell created for a column other than 0 also creates an empty row header that links to
		// it, so every row begins at column 0.
		if (rh == null)
			if (c != 0)
				rowHead = new Matrix(r, 0, null, null, nr, this);
			else
				rowHead = this;
		else
			rowHead = rh;
		row = r;
		col = c;
		this.o = o;
		nextRow = nr;
		nextElt = ne;
	}
	
	private Matrix(int r, int c, Object o, Matrix nr, Matrix ne) {
		this(r, c, o, null, nr, ne);
	}
	
	private Matrix(int r, int c, Object o, Matrix nr) {
		this(r, c, o, null, nr, null);
	}
	
	public void removeAllElements() {
		nextRow = null;
		nextElt = null;
		o = null;
	}
	
	public void addElement(int r, int c, Object o) throws IllegalArgumentException {
		if (debug)
			checkPrecondition(r, c);
		Matrix m = nearest(r, c);
		if (m.row != r) {  // need new row
			// The new row is linked in through its header, and every cell of row m gets the new
			// nextRow.
			m.setNextRow(new Matrix(r, c, o, m.nextRow).rowHead);
		} else if ((c == m.col) && (c == 0)) { 
			// A column 0 cell that already holds a value is rejected; use updateElement to replace
			// it.
			if (m.o != null)
				throw new IllegalArgumentException("Element already in Matrix");
			else
				m.o = o;  // existing row - update row header cell only
		} else { // existing row - insert column
			m.nextElt = new Matrix(r, c, o, m.rowHead, m.nextRow, m.nextElt);
		}
	}
	
	void setNextRow(Matrix nr) {
		Matrix m = this;
		while (m != null) {
			// Every cell in a row shares the same nextRow, so changing it must walk the whole row.
			m.nextRow = nr;
			m = m.nextElt;
		} 
	}
	
	public void updateElement(int r, int c, Object o) {
		Matrix m = nearest(r, c);
		try {
			if (m == null) {  // new row
				addElement(r, c, o);
			} else if ((m.row != r) || (m.col != c)) {
				m.addElement(r, c, o);  // add new column
			} else
				m.o = o;  // update old column
		} catch (IllegalArgumentException iae) {iae.printStackTrace();};
		return;
	} 
	
	// Returns the nearest element in the matrix.  If there is a match, 
	// returns the matching element.  Otherwise, returns the element
	// previous to where the match would be if it existed.
	Matrix nearest(int r, int c) {
		Matrix m = this;
		
		// first, consume rows until r is less than m.nextRow.row
		while(r > m.row) {
			if (m.nextRow == null) 
				return(m);
			else if (m.nextRow.row > r) 
				return(m);
			else
				m = m.nextRow;
		} 
		
		// now, consume columns from row m
		while(m != null) {
			if (m.nextElt == null)
				return(m);
			else if (c < m.nextElt.col)
				return(m);
			else 
				m = m.nextElt;
		}
		return(m);
	}
	
	public Object elementAt(int r, int c) throws NullPointerException {
		Matrix m = nearest(r, c);
		if ((m == null) || (m.row != r) || (m.col != c) || (m.o == null))
			throw new NullPointerException("Element row: " + r + " col=" + c + " is not in matrix");
		else
			return(m.o);
	}
	
	public void removeElementAt(int r, int c) {
		Matrix m = nearest(r, c);
		if ((m == null) || (m.row != r) || (m.col != c))
			return; 
		else if (c == 0)
			m.o = null;  // it's the row header - set object to null
		else {
			// Walks from the row header to find the predecessor, since cells hold no back link.
			Matrix prev = m = m.rowHead;
			while ((m.col != c)) {  // it's not the row header
				prev = m;
				m = m.nextElt;
			}
			prev.nextElt = m.nextElt;
		}
	}
	
	public void removeRow(int r) {
		Matrix m = nearest(r, 0);
		if (m.row != r)
			return;
		else {  // we're on the right row
			m = m.rowHead;
			// The row header stays in the chain empty; compact() later unlinks it and renumbers.
			m.o = null;
			m.nextElt = null;
		} 
	} 
	
	public void insertRow(int r) {
	  Matrix m;
	  Matrix n;
	  
	  if (r == 0) {
	    // The root cannot be relinked, so its contents move to a new row after it.
	    n = new Matrix(0, 0, o, nextRow, nextElt);
	    n.setRowHead();
	    o = null;
	    nextElt = null;
	    nextRow = n;
	    m = this;
	  } else {
	    m = nearest(r-1, 0);
	    n = new Matrix(r, 0, null, m.nextRow);
	    m.setNextRow(n);
	    m = n;
	  } 
	  if (m.nextRow != null && m.nextRow.row == r) {  // update all subsequent row numbers
	    m = m.nextRow;
	    while (true) {
	      if (m == null)
		break;
	      // Only rows whose number collides with the shifted one are renumbered; the first gap
	      // ends the shift.
	      if (++r > m.row)
		m.updateRowNum(r);
	      else
		break;
	      m = m.nextRow;
	    } 
	  } 
	}
	
	public void sort(CompareFunc f, int c) {
		boolean first = true;
		Matrix m = this;
		Matrix n = null;
		
		// Removing deleted rows first keeps row numbers consecutive for the swaps.
		compact();
		while (m != null) {			// m jumps to second row after one pass
			n = findLeast(f, m, c, first);
			if (n != null) {
				// Row 0 is the root object itself and cannot be relinked, so its contents are
				// swapped instead.
				if (m.row == 0 && first){ 	// swapRows is non-trivial
					first = false;
					swapRows(n);
					m = this;
					continue;
				} else {
					swapRows(m, n);
				}
			}
			if (first) {
				first = false;
			} else {
				m = m.nextRow;
			}
		}
		compact();
	}
	
	Matrix findLeast(CompareFunc f, Matrix m, int c, boolean first) {
		Matrix n;
		Matrix prevToN;
		Matrix prevToLeast = null;
		
		if (!first) 
			m = m.nextRow;
		if (m == null || m.nextRow == null)
			return(null);
		// Rows with no cell in column c are skipped; they never count as least.
		n          = m.nextRow.rowHead;
		prevToN    = m.rowHead;
		m          = m.nearest(m.row, c);
		
		while (n != null) {
			n = n.nearest(n.row, c);
			
			// n.col may be > c, ignore it
			if (n.col != c) {
				prevToN = n.rowHead;
				n = n.nextRow;
				continue;
			}
			
			if (m.col != c) {  // m is > c, start with it
				m = n;
				prevToLeast = prevToN;
				continue;
			} 
			
			// n.col == c and m.col == c
			if (f.lessThan(n.o, m.o)) {
				m = n;
				prevToLeast = prevToN;
			} 
			prevToN = n.rowHead;
			n = n.nextRow;
		} 
		// Returns the row before the least one, or null if the current row is already least.
		return(prevToLeast);
	} 
	
	protected void swapRows(Matrix p1, Matrix p2) {
		Matrix t1 = p1.nextRow;
		Matrix t1NextRow = t1.nextRow;
		Matrix t2 = p2.nextRow;
		Matrix t2NextRow = t2.nextRow;
		
		p1.setNextRow(t2);
		p2.setNextRow(t1);
		// Adjacent rows: t1 is p2, so t2 must point back to t1 rather than past it.
		if (p2 == t1)
			t2.setNextRow(t1);
		else 
			t2.setNextRow(t1NextRow);
		t1.setNextRow(t2NextRow);
		int t1Row = t1.row;
		t1.updateRowNum(t2.row);
		t2.updateRowNum(t1Row);
	} 
	
	// Swaps this first row with the row following m2
	protected void swapRows(Matrix m2) {
		Matrix t2 = m2.nextRow;
		
		// The old row 0 contents move to a new header; row -1 is replaced at once by t2's row
		// number.
		Matrix t1 = new Matrix(-1, t2.col, o, null, nextElt);
		m2.rowHead.setNextRow(t1);
		t1.setNextRow(t2.nextRow);
		
		t1.updateRowNum(t2.row);
		t1.setRowHead();
		
		nextElt = t2.nextElt;
		o = t2.o;
		setNextRow(nextRow);

		updateRowNum(0);
		setRowHead();
	}
	
	// Set all subcells' rowHead references
	void setRowHead() {
		Matrix m = nextElt;
		Matrix h = this;
		while (m != null) {
			m.rowHead = h;
			m = m.nextElt;
		} 
	}
	
	// Print all elements of row r
	public void printRow(int r) {
		Matrix m = nearest(r, 0);
		if (m.row != r) {
			m = m.nextRow;
			if (m == null || m.row != r) {
				System.out.println("Row " + r + " is not in the matrix");
				return;
			}
		} 
		System.out.println("-------- Printing row " + r + " ----------");
		while (m != null) {
			System.out.println("Row=" + m.row + "  Col=" + m.col + "  value=" + m.o);
			m = m.nextElt;
		} 
	}
	
	// remove empty spaces in matrix
	public void compact() {
		int r = 0;
		Matrix m = this;
		Matrix n = null;
		
		// The root cannot be unlinked, so an empty root takes the contents of the next row.
		while (nextElt == null && o == null && nextRow != null) {
			Matrix t = nextRow;
			o = t.o;
			nextElt = t.nextElt;
			setNextRow(t.nextRow);
			setRowHead();
		}
		while (m != null) {
			// A row with no cells and a null header value counts as deleted.
			if (m.nextElt == null && m.o == null) {  // skip deleted row
				m = m.nextRow;
			} else  {
				// renumber the row and link it past skipped rows
				m.updateRowNum(r++);
				if (n != null) {
					if (n.nextRow != m)
						n.setNextRow(m);
				}
				n = m;
				m = m.nextRow;
			}
		}
		if (n != null)
			n.setNextRow(null);
		return;
	}
	
	public int rows() {
		compact();
		Matrix m = this;
		while (m.nextRow != null)
			m = m.nextRow;
		// After compaction the last row number plus one is the row count.
		return(m.row + 1);
	}
	
	private void updateRowNum(int r) {
		Matrix m = this;
		while (m != null) {
			m.row = r;
			m = m.nextElt;
		} 
	}
	
	MatrixEnumeration elements() {
		return(new MatrixEnumeration(this));
	}
	
	public String toString() {
		return("Matrix: row=" + row + " col=" + col + " o=" + o);
	}
	
	private void checkPrecondition(int r, int c) throws IllegalArgumentException {
		// Only checked when debug is set; rows and columns before this cell are refused.
		if (r < 0 || c < 0 || r < row || c < col) 
			throw new IllegalArgumentException("Failed precondition check: r=" + r + " c=" + c);
	}
}
