/*
 * State of one page of a sheet view: the active cell, the active and selection ranges, and the
 * horizontal and vertical scroll positions. The scroll positions can be set together or one axis
 * at a time, and are read back separately.
 */
package corel.quattro.docview.interfaces;

import corel.quattro.engine.Range;

import java.awt.Point;

public interface IPageState
{
   public Point        getActiveCell();
   public void         setActiveCell(Point pt);
   public void         setSelectionRange(Range range);
   public void         setActiveRange(Range range);
   public Range        getActiveRange();
   public boolean      rangeIsOnlyTheActiveCell();
   public void         setScrollPosition(int nCol, int nRow);
   public void         setScrollPositionX(int nCol);
   public void         setScrollPositionY(int nRow);
   public int          getScrollPositionX();
   public int          getScrollPositionY();
   public boolean      isUsingXMarquee();
}
