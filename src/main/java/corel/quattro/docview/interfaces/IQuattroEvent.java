/*
 * Callbacks asking for a page's sheet view to be redrawn, either whole or within a rectangle.
 */
package corel.quattro.docview.interfaces;

import java.awt.Rectangle;

public interface IQuattroEvent 
{
   public void				updateSheetView(int nPageNum);
   public void				updateSheetView(int nPageNum, Rectangle rc);

}
