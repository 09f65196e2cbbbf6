/*
 * Declares nextCell, which takes a row, a column and a union flag, plus row and column getters.
 */
package corel.quattro.engine;

public interface CellEnumerator
{
	Cell nextCell(int nRow, int nCol, boolean bUnionEnum);
	int row();
	int column();
}
