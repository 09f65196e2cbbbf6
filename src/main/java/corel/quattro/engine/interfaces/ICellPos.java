/*
 * Defines a cell position of row, column and page, set together and compared against three
 * coordinates.
 */
package corel.quattro.engine.interfaces;

public interface ICellPos{
    
    public int  getRow();
    public int  getColunm();
    public int  getPage();

    public void set(int row, int col, int page);

    public boolean equals(int row, int col, int page);
}
