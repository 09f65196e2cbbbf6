/*
 * Defines a workbook of pages that can be found by ID, name or number, added, inserted, switched
 * and removed. It also marks formulas dirty for one page or all pages and recalculates from a
 * source cell given as page, column and row.
 */
package corel.quattro.engine.interfaces;

import java.util.Enumeration;

public interface IBook{

    public IPage getPageFromID(int pagenumber);

    public IPage addPageWithName(String pageName);

    public IPage getPageFromName(String pageName);

    public int getCount();

    public String getPageNameFromNumber(int nSrc);

    public int pageNameToNumber(String pageName, boolean bDefault);

    public void initCellPropertyMgr();

    public void switchPages(String one , String two);

    public boolean insertPage(IPage newPage);

    public void markDirtyFormulae(int nSrcPage, int bColAbs, int bRowAbs);

    public void markAllFormulaeDirty();

    public void markFormulaeDirty();

    public void recalc(int nSrcPage, int nSrcCol, int nSrcRow);

    public void removeAllPages();

    public Enumeration getPageEnumeration();

}
