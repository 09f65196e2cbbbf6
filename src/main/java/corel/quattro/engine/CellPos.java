/*
 * Holds a mutable row, column and page number, with PageName as an extra label, and compares
 * positions by the three numbers.
 */
package corel.quattro.engine;

import corel.quattro.engine.interfaces.ICellPos;

public class CellPos implements ICellPos{
	public int nRow, nCol, nPage;
	public String PageName;

	public CellPos() {
	}

	/**
	 * Copies row, column and page only, so PageName stays null in the copy.
	 */
	public CellPos(CellPos cellPos)
	{
		this(cellPos.nRow,cellPos.nCol,cellPos.nPage);
	}

	public CellPos(int row, int col)
	{
		nRow = row;
		nCol = col;
	}

	public CellPos(int row, int col, int page) {
		nRow = row;
		nCol = col;
		nPage = page;
	}

	public int getRow(){
		return nRow;
	}

	public int getColunm(){
		return nCol;
	}

	public int getPage(){
		return nPage;
	}

	public void set(int row, int col, int page) {
		nRow = row;
		nCol = col;
		nPage = page;
	}

	public boolean equals(int row, int col, int page) {
		if ((nRow == row) && (nCol == col) && (nPage == page))
			return true;
		else
			return false;
	}

	/**
	 * These equals methods overload Object.equals rather than override it, so calls typed as
	 * Object and hash-based collections still compare by identity. PageName is ignored in the
	 * comparison.
	 */
	public boolean equals(CellPos cellpos) {
		if ((nRow == cellpos.nRow) && (nCol == cellpos.nCol) && (nPage == cellpos.nPage))
			return true;
		else
			return false;
	}
}
