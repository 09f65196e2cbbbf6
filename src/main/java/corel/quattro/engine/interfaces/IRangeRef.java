/*
 * Defines a range reference on one page by top, bottom, left and right, with normalising,
 * containment, equality and collapse to one cell.
 */
package corel.quattro.engine.interfaces;

public interface IRangeRef{
 
    public boolean isCellOnly();

    public int getTop();
    
    public int getBottom();

    public int getLeft();

    public int getRight();

    public int getPage();

    public void normalizing();

    public boolean isInside(int r, int c, int p);

    public boolean equals( IRangeRef other );

    /**
     * Argument order is top, bottom, left, right, page, unlike isInside, which takes row, column,
     * page.
     */
    public void setRange(int top, int bottom, int left, int right, int page);

    public void makeCellOnly();

    public void setPage(int page);

    public void setTop(int top);

    public void setBottom(int bottom);

    public void setLeft(int left);

    public void setRight(int right);

}
