/*
 * Plain record that pairs a row and column number with the cell data ArrayRef stores at that
 * position.
 */
package corel.quattro.engine;

class ArrayElement
{
	public int				nRow;			// row number
	public int				nCol;			// col number
	public CellData			pData;			// item data

	public ArrayElement()
	{
	}

	public ArrayElement(int nRow, int nCol,CellData pData)
	{
		set(nRow,nCol,pData);
	}
	public void set(int nRow, int nCol,CellData pData)
	{
		this.nRow = nRow;
		this.nCol = nCol;
		this.pData = pData;
	}
}
