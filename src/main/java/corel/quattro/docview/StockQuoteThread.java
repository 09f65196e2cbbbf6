/*
 * Runs a low-priority background loop that fetches stock quotes for the symbols held by one page's
 * PageState. It writes the results back through that state and refreshes the sheet view when the
 * page is active. The loop keeps going while the page state reports its stock thread as running.
 * It sleeps lDelay milliseconds between lookups, except before the first one or after
 * setFirstTime. killThread stops the loop and clears the block of cells the quotes occupy.
 */
package corel.quattro.docview;

import corel.af.util.Stockquote;
import corel.quattro.engine.Cell;
import corel.quattro.engine.Page;
import corel.quattro.engine.Range;
import corel.quattro.engine.Table;

class StockQuoteThread extends Thread
{
    /**
     * Milliseconds in one minute; delays are given in minutes and scaled by this.
     */
    final double DELAYTIME = 1000 * 60.0;

    Stockquote pQuote;
    PageState pState;
    DocView view;

    boolean bFirstTime = true;
    boolean bLooping = true;
    /**
     * Sleep between lookups, in milliseconds.
     */
    long lDelay = (long)DELAYTIME;

    public StockQuoteThread(DocView pView, PageState state)
    {
        super();

        pQuote = new Stockquote();
        pState = state;
        view = pView;
        // The two-argument constructor fixes the interval at two minutes, 120000 ms.
        lDelay = 2 * 60000L;
        setPriority(Thread.MIN_PRIORITY);
    }

    public StockQuoteThread(DocView pView, PageState state, double minutes)
    {
        super();

        pQuote = new Stockquote();
        pState = state;
        view = pView;
        // Fractional minutes are floored to whole milliseconds, e.g. 1.5 gives 90000 and 0.00001
        // gives 0.
        lDelay = (long)Math.floor(DELAYTIME * minutes);
        setPriority(Thread.MIN_PRIORITY);
    }

    public void setDelay(double minutes)
    {
        lDelay = (long)Math.floor(DELAYTIME * minutes);
    }

    /**
     * Converts back to minutes, so 90000 ms reads as 1.5.
     */
    public double getDelay() { return lDelay / DELAYTIME; }

    public void setFirstTime()
    {
        // Makes the next pass of run skip its sleep, so a lookup happens right away.
        bFirstTime = true;
    } 

    public void run()
    {
        while(bLooping) {
            // An interrupted sleep is ignored; the loop simply moves on and rechecks the page
            // state.
            try {
                // wait between lookups, except on the first pass
                if(!bFirstTime && pState.isStockThreadRuning()) {
                    Thread.sleep(lDelay);
                }
            }
            catch(Exception e) {
            }

            // continue only if there are still stocksymbols defined
            if(!pState.isStockThreadRuning()) {
                bLooping = false;
            }
            else {
                // get the stocksymbols from the pagestate
                // and insert them into the StockQuoteObject
                pQuote.symbols = pState.getStockSymbols();
                if(pQuote.Lookup()) {
                    // lookup was successful
                    if(!pState.updateStockData(pQuote.labels, pQuote.stockInfo))
                        continue;
                    if(pState.isActive())
                        view.updateSheetView((short)7);
                    bFirstTime = false;
                }
                else {
                    // After a failed lookup the next pass waits the normal delay before retrying.
                    bFirstTime = false;
                    view.getSheetView().showErrorMessageBox("No server available");
                }
                // re-activate the normal cursor.
                view.getSheetView().setIsWaitingCursor(false);
            }
        }
    }

    public void killThread()
    {
        bLooping = false;

        Range range;

        // The range covers rows 1 through one past the symbol count and columns 1 to 12. It is
        // built from the symbol count before emptyAllVectors runs.
        if(pState != null) 
            range = new Range(pState.getPage(), 1, 1, pQuote.symbols.size()+1, 12);

        else            
            return; // can not clear stockdata if no pageSTate is specified

        pQuote.emptyAllVectors();

        if((range == null)  )
            return;

        range.normalizing();

        Page                page = range.getPage();
        Cell                cell = null;

        if(page == null)
            return;

        int c;
        int left = range.getLeft();
        int top = range.getTop();
        int right = range.getRight();

        // Ranges reaching the table's maximum column or row are clipped to the page's used extent,
        // so only the used area is scanned.
        if(right >= Table.maximumColumns)
            right = page.rightExtent();

        int bottom = range.getBottom();

        if(bottom >= Table.maximumRows)
            bottom = page.bottomExtent();

        for(int m = top; m <= bottom; m++)
        {
            for(c = left; c <= right; c++)
            {
                // find an existing cell
                cell = page.findCell(m, c);
                // Only cells that already exist are touched; each loses its data and takes the
                // page's default property.
                if(cell != null) {
                    cell.clearData();
                    // now set the cell's property the same as the page's default
                    cell.setCellProperty(pState.getPage().getDefaultProperty());
                }
            }
        }

        // update the ui
        if((view != null) ) {
            // A NullPointerException during the refresh is caught and ignored, so killThread ends
            // quietly.
            try {
                view.updateSheetView((short)7);
            }
            catch ( NullPointerException e ) {}
        }
    }
}
