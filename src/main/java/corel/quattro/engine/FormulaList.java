/*
 * Holds a page's formula entries in vFormulaData and recalculates them in dependency order.
 * markDirtys spreads dirtiness from a changed cell to the listed formulas that depend on it,
 * directly or through other listed formulas. recalc then evaluates the dirty ones and moves any
 * that stay dirty to the end of the list, so they are retried after the formulas they wait for.
 * Entries arrive through addCell, which skips some formulas and sends off-sheet ones to the book's
 * list, and leave through removeCell, which also drops their defined-name dependence.
 */
package corel.quattro.engine;

import corel.quattro.engine.functions.CalcError;

import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

public class FormulaList {

    Page page;
    public Vector vFormulaData = new Vector(0);

    public FormulaList() {
        page = null;
    }

    public FormulaList(Page aPage) {
        page = aPage;
    }

    public void setPage(Page aPage) {
        page = aPage;
    }

    public int getCount() {
        return vFormulaData.size();
    }

    // mark for each formula dirty if it is dependant on aPage,aRow,col (recursive)
    public void markDirtys(CellPos p) {
        markDirtys(p.nPage, p.nRow, p.nCol);
    }

    /**
     * The isDirty check ends the recursion, since markDirty sets the flag before recursing: in a
     * chain where A1 feeds B1 and B1 feeds C1, each entry is marked once, and reference cycles
     * stop too.
     */
    public void markDirtys(int aPage, int aRow, int aCol) {
        FormulaData fData = null;
        Enumeration e = vFormulaData.elements();
        while (e.hasMoreElements()) {
            fData = (FormulaData) e.nextElement();
            if (fData.testForDependancies(aPage, aRow, aCol)) {
                if (!fData.isDirty()) {
                    fData.markDirty();
                    markDirtys(fData.getPosition());
                }
            }
        }
    }

    public void markAllDirty() {
        Enumeration e = vFormulaData.elements();

        while (e.hasMoreElements()) {
            ((FormulaData) e.nextElement()).markDirty();
        }
    }

    /**
     * Passes repeat until a pass leaves nothing dirty, the number left dirty stops changing, or
     * the index runs past the list. Each entry whose recalc returns 0 is removed; off-sheet ones
     * go to the book, and the rest are appended at the end, where the next pass starts.
     */
    public void recalc() {
        Enumeration e;
        int nDirtyCount = 0, nPrevDirtyCount = 0;
        Vector vDependantElements = new Vector(0);
        FormulaData fData = null;
        int i = 0, nPrevI = 0;

        // The size check skips all work on an empty list.
        if (i < vFormulaData.size())
            do {
                nPrevDirtyCount = nDirtyCount;
                nDirtyCount = 0;
                do {
                    fData = (FormulaData) vFormulaData.elementAt(i);
                    if (fData.recalc() == 0) {
                        // After the removal the next entry shifts into slot i, so i ends up
                        // unchanged (0 when it was 0) instead of advancing.
                        nPrevI = i - 1; // Keep this pointer so we can clear dirty formula's once we place them in the
                        // dependanies list
                        removeCell(fData.getCellData());

                        if (fData.isDirtyOnOffsheet() && (page != null)) {
                            page.getBook().addFormulaToList(fData);
                        } else {
                            // Add the element to our found list,
                            vDependantElements.addElement(fData);
                            nDirtyCount++;
                        }
                        if (nPrevI >= 0) {
                            i = nPrevI + 1;
                        } else
                            i = 0;
                    } else {
                        nPrevI = i;
                        i++;
                    }

                } while (i < vFormulaData.size());

                if (nDirtyCount > 0) {
                    appendList(vDependantElements);
                    // Example: of five entries, two stay dirty; after removal and appending the
                    // list holds five again, and i becomes 5 - 2 = 3, the first appended entry.
                    i = vFormulaData.size() - vDependantElements.size();
                    vDependantElements.removeAllElements();
                } else if (nPrevI >= 0)
                    i = nPrevI + 1;
            } while (nDirtyCount > 0 && nDirtyCount != nPrevDirtyCount && i < vFormulaData.size());

        // A pass with no progress, such as two formulas waiting on each other that are both dirty
        // again, repeats the previous count; every formula still carrying bit 1 then gets error 6.
        if (nDirtyCount > 0 && nDirtyCount == nPrevDirtyCount) {
            Formula f;

            e = vFormulaData.elements();

            while (e.hasMoreElements()) {
                f = ((FormulaData) e.nextElement()).getFormula();
                if (f.checkBits((byte) 1))
                    f.setError(new CalcError(6));

            }
        }
    }

    public void recalcFormulae() {
        recalcFormulae(true);
    }

    // recalculate every formula, forwards or backwards through the list
    public void recalcFormulae(boolean bForward) {
        Enumeration e = vFormulaData.elements();
        int i;
        FormulaData fData;
        if (bForward)
            while (e.hasMoreElements()) {
                ((FormulaData) e.nextElement()).getFormula().recalc();
            }
        else {
            i = vFormulaData.size() - 1;
            if (i < 0)
                return;

            while (i >= 0) {
                fData = (FormulaData) vFormulaData.elementAt(i);
                fData.getFormula().recalc();
                i--;
            }
        }
    }

    /**
     * Marks everything dirty so recalc orders the whole list, then evaluates each remaining entry
     * once more unconditionally; entries handed to the book during recalc are no longer here and
     * are skipped.
     */
    public void recalcIgnoreDirty() {
        markAllDirty();
        this.recalc();
        Enumeration e = vFormulaData.elements();

        while (e.hasMoreElements())
            ((FormulaData) e.nextElement()).recalcIgnoreDirty();
    }

    /**
     * Only entries whose stored page number equals the given page's number are recalculated,
     * regardless of their dirty state.
     */
    public void recalc(Page page) {
        FormulaData fd;
        Enumeration e = vFormulaData.elements();
        while (e.hasMoreElements()) {
            fd = (FormulaData) e.nextElement();
            if (fd.getPosition().nPage == page.getNumber())
                fd.recalcIgnoreDirty();
        }
    }

    /**
     * The positions go into a new vector, so callers can enumerate them while this list changes;
     * the CellPos objects themselves are still shared with the entries.
     */
    public Enumeration getUpdateEnum() {
        Vector v = new Vector(0);
        Enumeration e = vFormulaData.elements();
        while (e.hasMoreElements()) {
            FormulaData fData = (FormulaData) e.nextElement();
            v.addElement(fData.getPosition());
        }
        return v.elements();
    }

    // should really just be addData
    public void addFormula(FormulaData aFormulaData) {
        vFormulaData.addElement(aFormulaData);
    }

    /**
     * Only cells of data type 4 get an entry. A formula with bit 8 set is skipped, one with bit 32
     * goes to the book's list, which needs a page, and any other is added unless an equal formula
     * is already listed.
     */
    public void addCell(CellData aCellData, CellPos pos) {
        if (aCellData.getDataType() == 4) {
            Formula f = aCellData.getFormulaObject();
            if (f.checkBits((byte) 8)) {
                return;
            }

            // now create an in core form of this formula so we can work with it !
            FormulaData fData = new FormulaData(aCellData, pos);
            if (f.checkBits((byte) 32)) {
                // an off sheet dirty formula goes to the book's global list
                page.getBook().addFormulaToList(fData);
            } else {
                if (!doesExist(fData.getCellData()))
                    addFormula(fData);
            }
        }
    }

    private void appendList(Vector aVector) {
        Enumeration e = aVector.elements();
        while (e.hasMoreElements()) {
            vFormulaData.addElement(e.nextElement());
        }
    }

    /**
     * Matching uses Formula.equals, so an entry counts as existing when its formula text and
     * calculation row and column equal those of the cell's formula.
     */
    public boolean doesExist(CellData aCellData) {
        FormulaData fData = null;

        if (vFormulaData.size() == 0)
            return false;

        Enumeration e = vFormulaData.elements();
        while (e.hasMoreElements()) {
            fData = (FormulaData) e.nextElement();
            if (aCellData.getDataType() == 4) {
                if (fData.getFormula().equals(aCellData.getFormulaObject()))
                    return true;
            }
        }

        return false;
    }

    /**
     * Matches by identity of the CellData and removes only the first match, then stops enumerating
     * because the vector has just changed.
     */
    public void removeCell(CellData aCellData) {
        FormulaData fData = null;

        Enumeration e = vFormulaData.elements();
        while (e.hasMoreElements()) {
            fData = (FormulaData) e.nextElement();
            if (aCellData.getDataType() == 4) {
                if (fData.equals(aCellData)) {
                    IDefinedNameList names = fData.getFormula().getPage().getBook().getDefinedNameList();
                    if (names != null)
                        names.removeDependence(fData.getFormula().getCalcPosition());
                    vFormulaData.removeElement(fData);
                    break;
                }
            }
        }
    }

    public void reomoveAll() {
        vFormulaData.removeAllElements();
    }

    /**
     * Adjusts references in every formula with bit 16 set, and also shifts entries inside r when
     * the destination is the formula's own page. Here r.x and r.height are the first row and row
     * count, and r.y and r.width the first column and column count: with x=2 and height=3, rows 2
     * to 4 are inside, so a row-3 entry moved by 5 rows ends at row 8.
     */
    public boolean moveFormulaRange(Rectangle r, int nRows, int nCols, Page destination) {
        Formula fTmpFormula;
        boolean bRes;

        FormulaData fData;
        Enumeration e = vFormulaData.elements();

        bRes = true;

        while (e.hasMoreElements()) {
            fData = (FormulaData) e.nextElement();
            fTmpFormula = fData.getFormula();
            if ((fTmpFormula.checkBits((byte) 16))) {
                bRes &= fTmpFormula.adjustFormulaRefs(r, nRows, nCols, destination);

                // now we relocate
                if (destination == fTmpFormula.getPage()) {
                    if (fData.row() >= r.x && fData.row() < r.x + r.height && fData.column() >= r.y
                            && fData.column() < r.y + r.width)
                        fData.setPosition(fData.row() + nRows, fData.column() + nCols);
                }
            }
        }
        return bRes;
    }

}
