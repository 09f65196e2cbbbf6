/*
 * Defines a worksheet page with a number, a name, used extents and display switches for page,
 * grid, labels and formulas. It also holds a recalc flag, recalculation methods, zoom factor and
 * cell properties.
 */
package corel.quattro.engine.interfaces;

import java.awt.Rectangle;
import java.util.Enumeration;

public interface IPage{

    public int getNumber();

    public void setName(String name);
    
    public String getName();

    public boolean moveFormulaRange( Rectangle r, int length, int width );

    //returns an int which represents the last column with cells
    public int rightExtent();

    //returns an int which represents the last row with cells
    public int bottomExtent();

    public boolean isVisible();

    public void showPage(boolean bShow);

    public boolean isGridVisible();

    public void showGrid(boolean bShow);

    public boolean isLabelVisible();

    public void showLabel(boolean bShow);

    public boolean showFormulas();

    public boolean setShowFormulas(boolean bShow);

    public boolean needsRecalc();

    public boolean setNeedsRecalc(boolean bValue);

    public double getZoomFactor();

    public void setZoomFactor( double zoomFactor );

    public void extendZoomFactor( double zoomFactor );

    public boolean compareTitle(String title, boolean type);

    public void recalc(int col, int row, int page);

    public void recalc();

    public void recalcIgnoreDirty();

    public Enumeration getFormulaUpdateEnum();

    ICellProperty getDefaultCellProperty();
    /**
     * Takes row then column, whereas recalc(col, row, page) takes column first; mixing them up
     * silently addresses the wrong cell.
     */
    ICellProperty getCellProperty(int r, int c);
}
