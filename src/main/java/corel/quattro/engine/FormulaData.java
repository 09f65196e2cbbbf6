package corel.quattro.engine;

/**
 * FormulaData stored in a list, Handles the calcualtion of cells, and knows the
 * location of the cell data
 */

public class FormulaData {
    /**
     * This entry's own flag, kept apart from bit 1 on the formula.
     */
    boolean bDirty;

    CellData cellData;

    CellPos CalcPos;

    /**
     * Constructor defaults the dirty flag to false.
     */
    public FormulaData(CellData aCellData, CellPos pos) {
        cellData = aCellData;
        CalcPos = pos;
        bDirty = false;
    }

    public boolean isDirty() {
        return bDirty;
    }

    /**
     * Sets bit 1 on the formula too, since recalc acts only when that bit is set.
     */
    public void markDirty() {
        bDirty = true;
        Formula f = getFormula();

        if (!f.checkBits((byte) 1)) {
            // mark the formula itself dirty as well
            f.setBits((byte) 1);
        }
    }

    public void recalcIgnoreDirty() {
        getFormula().recalc();
    }

    /**
     * Recalculates the formula if it is marked dirty, marking the cell data
     * dirty and clearing this entry's dirty flag.
     */
    public int recalc() {
        Formula f = getFormula();
        if (f != null && (f.checkBits((byte) 1))) {
            cellData.setDirty(true);
            bDirty = false;
            return f.recalc();
        } else
            return 1;
    }

    public boolean testForDependancies(int aPage, int aRow, int aCol) {
        // a formula does not depend on its own cell
        if (CalcPos.equals(aRow, aCol, aPage))
            return false;

        return getFormula().testForDependancies(aRow, aCol, aPage);
    }

    public boolean testForDependancies(CellPos pos) {
        return testForDependancies(pos.nPage, pos.nRow, pos.nCol);
    }

    public boolean isDirtyOnOffsheet() {
        return getFormula().checkBits((byte) 64);
    }

    public CellData getCellData() {
        return cellData;
    }

    public Formula getFormula() {
        return cellData.getFormulaObject();
    }

    public int row() {
        return CalcPos.nRow;
    }

    public int column() {
        return CalcPos.nCol;
    }

    public CellPos getPosition() {
        return CalcPos;
    }

    public void setPosition(int row, int col) {
        CalcPos.nRow = row;
        CalcPos.nCol = col;
    }

    public boolean equals(CellData thatCellData) {
        if (thatCellData == cellData)
            return true;
        return false;
    }
}
