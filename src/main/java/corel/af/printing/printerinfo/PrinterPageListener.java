/*
 * Callback contract for the asynchronous calls of PrinterPage_Proxy, which maps each completion
 * key from 1000 to 1010 in _notifyListeners onto one of these methods. Each call gets a
 * PrinterPageEvent whose source is the proxy.
 */
package corel.af.printing.printerinfo;

import epic.services.EventListener;

public interface PrinterPageListener extends EventListener
{
   public void setDisplayNameCompleted( PrinterPageEvent e );
   public void getDisplayNameCompleted( PrinterPageEvent e );
   public void getPageNameCompleted( PrinterPageEvent e );
   public void setUnprintableAreaCompleted( PrinterPageEvent e );
   public void getUnprintableAreaCompleted( PrinterPageEvent e );
   public void setPageWidthCompleted( PrinterPageEvent e );
   public void getPageWidthCompleted( PrinterPageEvent e );
   public void setPageHeightCompleted( PrinterPageEvent e );
   public void getPageHeightCompleted( PrinterPageEvent e );
   public void pointsToInchesCompleted( PrinterPageEvent e );
   public void pointsToMMCompleted( PrinterPageEvent e );
}
