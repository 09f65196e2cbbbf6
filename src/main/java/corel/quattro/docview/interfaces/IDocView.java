/*
 * Operations of a sheet view: getting its active page state, redrawing the sheet in a given mode,
 * whole or within a rectangle, and showing or hiding it.
 */
package corel.quattro.docview.interfaces;

import java.awt.Rectangle;

public interface IDocView
{
   public IPageState       getActivePageStateI();
   public void             updateSheetView(int mode);
   public void             updateSheetView(int mode, Rectangle rc);
   public void             update(int nCol);
   public void             show();
   public void             hide();
}
