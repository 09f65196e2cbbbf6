package corel.quattro.engine.interfaces;

public interface IFormula{

    /**
     * @return the page this cell belongs to
     */
    public IPage getOwner();

    /**
     * Sets the page this cell belongs to.
     * @param pg The owning page, May be null.
     */
    void setOwner( IPage pg );

    /**
     * The column and row give the host cell for resolving relative references.
     */
    public int parseFormula(String in, int nCol, int nRow);

    public int recalc();

    public int reCalc( int nCol, int nRow );

    public String getDisplayString();

    /**
     * deltacol and deltarow are the offsets applied to references at or past col and row.
     */
    public boolean adjustFormula( int col, int row, int deltacol, int deltarow, boolean justify );

}
