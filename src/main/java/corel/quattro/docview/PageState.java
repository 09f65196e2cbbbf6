/*
 * Keeps the view state of one spreadsheet page: the page, its selected range and active cell,
 * scroll origin, tab colour, group and active flags, and a link to a previous page state used for
 * selections that come from another page. As clipboard owner it turns the active range into
 * TransferableCells. As undoable data it swaps the stored selection when undo command 101 is
 * replayed. It also collects stock symbols, starts a StockQuoteThread that is handed this state,
 * and writes symbols into page row 1 and quote rows from row 2 down. The running flag and the
 * thread reference are shared with that thread, and killStockQuoteThread clears both.
 */
package corel.quattro.docview;

import corel.af.AttributeContainer;
import corel.af.UndoableDataI;
import corel.af.joi.datatransfer.Clipboard;
import corel.af.joi.datatransfer.ClipboardOwnerI;
import corel.af.joi.datatransfer.Transferable;
import corel.quattro.docview.interfaces.IPageState;
import corel.quattro.engine.Cell;
import corel.quattro.engine.Page;
import corel.quattro.engine.Range;
import corel.quattro.engine.TransferableCells;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.StringTokenizer;
import java.util.Vector;

public class PageState implements ClipboardOwnerI, UndoableDataI, IPageState {

    private Page page;              // current page

    private Range selectionRange;   // all selected ranges reside here

    /**
     * Active cell coordinates, starting at (1,1); setActiveCell stores the caller's Point object
     * itself and getActiveCell returns it, so changes to that object show through here.
     */
    private Point ptActiveCell;

    private Rectangle selectedAnchorItem;   // selected widget for Page

    //Scrolling position
    private int nTop     = 1;
    /**
     * Scroll origin, 1-based like cell coordinates; the ...X accessors read and write nTop, and
     * the ...Y accessors read and write nLeft.
     */
    private int nLeft    = 1;

    // indicates if the page is visible
    boolean bVisible  = false;

    // indicates if the page is part of the group
    boolean bSelected = false;

    // indicates if the page is active
    boolean bActivated = false;

    // history stuff
    PageState  m_PrevPgState;

    // data that are being edited at the moment
    InCellEdit m_CellEdit;


    // indicates if the next inner paste we're going to do 
    // will be have no transmatrix (absolut)
    boolean bAbsPaste = false;

    // indicates if we have to refresh a page in which is only a chart
    boolean bChartOnly = false;

    // color of the page tab
    Color colorTab;

    // is stock thread runing?
    boolean bStockThreadRuning = false;

    // vector of stock symbols
    Vector Symbols;

    // thread updating the stock quotes
    StockQuoteThread stockQuoteThread;

    //============================================================
    public PageState(Page pPage) {
          // A fresh state is visible but neither selected nor active, and its selection starts as
          // the single cell at (1,1) of the given page.
          this.page  = pPage;
          bVisible   = true;
          bSelected  = false;
          bActivated = false;

          colorTab   = null;

          selectionRange = new Range(page, 1,1,1,1);

          // set the active cell to (1, 1)
          ptActiveCell   = new Point(1,1);
    }


    //============================================================
    public void copy(PageState pSrc) {
          // Takes only the page from the source; this state's selection, flags, tab colour and
          // stock data stay as they are.
          this.page = pSrc.getPage();
    }


    //============================================================
    public void select(boolean bSelect) {
          this.bSelected = bSelect;
    }


    //============================================================
    public void activate(boolean bActivate) {
          // Activation and group selection are set together, so right after activate(true) the
          // page is both active and part of the group, and activate(false) clears both.
          bSelected  = bActivate;
          bActivated = bActivate;
    }


    //============================================================
    public boolean isActive() {
          return bActivated;
    }


    //============================================================
    public boolean isSelected() {
          return bSelected;
    }


    //============================================================
    public boolean isVisible() {
          return bVisible;
    }


    //============================================================
    public Point getActiveCell() {
        return ptActiveCell;
    }


    //============================================================
    public void setActiveCell(Point pActiveCell) {
        this.ptActiveCell = pActiveCell;
    }


    //============================================================
    public Page getPage() {
          return this.page;
    }


    //============================================================
    public void setTabColor(Color pColorTab){
        colorTab = pColorTab;
    }


    //============================================================
    public Color getTabColor() {
        return colorTab;
    }


    //============================================================
    public void setSelectionRange(Range pSelectionRange) {
          this.selectionRange = pSelectionRange;
    }


    //============================================================
    public void setActiveRange(Range pActiveRange) {
          // Writes the same field as setSelectionRange; getActiveRange hands back the stored Range
          // object itself, so a caller that changes it changes this state's selection.
          this.selectionRange = pActiveRange;
    }


    //============================================================
    public Range getActiveRange() {
          return selectionRange;
    }


    //============================================================
    public boolean rangeIsOnlyTheActiveCell() {
        // Delegates to the selection Range; the active cell point is not consulted.
        return selectionRange.isSingleCell();
    }


    //============================================================
    public void setScrollPosition(int nTop, int nLeft) {
         // Both values are stored as given, with no range check.
         this.nTop = nTop;
         this.nLeft = nLeft;
    }


    //============================================================
    public void setScrollPositionX(int pTop) {
         this.nTop = pTop;
    }


    //============================================================
    public void setScrollPositionY(int pLeft) {
         this.nLeft = pLeft;
    }


    //============================================================
    public int getScrollPositionX() {
         return this.nTop;
    }


    //============================================================
    public int getScrollPositionY() {
         return this.nLeft;
    }


    //============================================================
    public boolean swap(Object pUndoCommand, AttributeContainer pAttributeContainer) {
            
        // Only undo command 101 is handled here; QuattroDoc.registerTransaction(PageState) records
        // the selection under that command. Any other command returns false and leaves both the
        // container and this state untouched.
        if ((pUndoCommand instanceof Integer) &&
            (((Integer)pUndoCommand).intValue() == 101))  {

                // The container holds the range saved at backup time; an attribute that is not a
                // Range makes the swap return false before anything changes.
                Object oData = pAttributeContainer.getAttribute();

                // swap operation
                Range rangeOld = null;
                    
                if (oData != null) {
                    try {
                        rangeOld = (Range)oData;
                    } catch (ClassCastException ccex) {
                          return false;
                    } // catch (ClassCastException ccex)
                } // if (oData != null)

                // The current selection goes back into the container before the old range becomes
                // active, so replaying the same command again swaps them back; each side gets a
                // newly constructed Range object.
                pAttributeContainer.setAttribute(new Range(this.getActiveRange()));
                this.setActiveRange(new Range(rangeOld));

                return true;

        } // if ((pUndoCmd instanceof Integer) && ((Integer)pUndoCmd)...

        return false;
    }


    //============================================================
    public void setAnchorItemRect(Rectangle psaiAnchor) {
         this.selectedAnchorItem = psaiAnchor;
    }


    //============================================================
    public Rectangle getAnchorItemRect() {
         return this.selectedAnchorItem;
    }


    //============================================================
    public void setPrevPgState(PageState pPgState) {
           // Points at the page state whose selection this page uses; pointing it at this state
           // itself marks this page as the original marquee page.
           this.m_PrevPgState = pPgState;
    }


    //============================================================
    public PageState getPrevPgState() {
        return this.m_PrevPgState;
    }


    //============================================================
    public void setCellEdit(InCellEdit pCellEdit) {
          this.m_CellEdit = pCellEdit;
    }


    //============================================================
    public InCellEdit getCellEdit(){
        return this.m_CellEdit;
    }


    //============================================================
    /**
     * indicates if the current page is using the selection
     * from another page.
     */
    public boolean isUsingXMarquee() {
          // True only when the link is set and points at some other page state; a null link gives
          // false.
          if (isOrigMarqueePage() == false && this.m_PrevPgState!=null)
              return true;

          return false;
    }


    //============================================================
    public boolean isOrigMarqueePage() {
          // A null link also gives false, since only a link to this very state counts.
          if(m_PrevPgState != this)
                 return false;
          return true;
    }


    //============================================================
    public void makeAbsolutePaste() {
          bAbsPaste = true;
    }


    //============================================================
    // returns transferable version (clipboard usage) of itself
    public Transferable getTransferableData() {

        // The absolute flag lasts for one transfer: it is cleared as soon as it is used, so the
        // following call builds an ordinary TransferableCells from the active range again.
        if (bAbsPaste) {
            bAbsPaste = false;
            return new TransferableCells(getActiveRange(), true);            
        }

        return new TransferableCells(getActiveRange());
    }


    //============================================================
    // lostOwnership
    public void lostOwnership(Clipboard value, Transferable val1) {
    }

         
    //============================================================
    public boolean isChartOnly() {
        return bChartOnly;
    }


    //============================================================
    public void makeChartOnly(boolean pbChartOnly){
         this.bChartOnly = pbChartOnly;
    }


    //============================================================
    // stock guotes stuff
    public void setStockSymbols(Vector pvSymbols) {
         // Keeps the caller's Vector object, so later addStockSymbol calls append to that same
         // Vector and getStockSymbols returns it.
         this.Symbols = pvSymbols;
    }


    //============================================================
    public void addStockSymbol(String pszSymbol){

        // The Vector is created on the first call; an empty first symbol is replaced by a built-in
        // default so the new list gets an entry, while empty symbols on later calls are ignored.
        if (Symbols == null) {
            if (pszSymbol.equals(""))
                pszSymbol = "COS.CA";
            Symbols = new Vector(1);
        } // if (Symbols == null)

        // A symbol without commas is added as one entry; a string such as "A,B" goes to
        // parseCompanySymbols and adds "A" and "B" separately.
        if (pszSymbol.indexOf(',') == -1) {

            if (pszSymbol.equals(""))
                return;
                
            Symbols.addElement(pszSymbol);

        } // if (pszSymbol.indexOf(',') == -1)
        else
            this.parseCompanySymbols(pszSymbol);
    }


    //============================================================
    public void parseCompanySymbols(String pszSymbol) {

        StringTokenizer tokenizer;

        // StringTokenizer skips empty tokens, so "A,,B," adds just "A" and "B", and spaces around
        // names are kept. Expects Symbols to be non-null; addStockSymbol creates it before calling
        // here.
        tokenizer = new StringTokenizer(pszSymbol, ",");

        while (tokenizer.hasMoreTokens()) {
            pszSymbol = tokenizer.nextToken();
            Symbols.addElement(pszSymbol);
        }
    }


    //============================================================
    public Vector getStockSymbols(){
         return this.Symbols;
    }


    //============================================================
    public boolean updateStockData(Vector pvSymbols,
                                   Vector pvData) {

        Cell cell;
        // Symbols are written one per column into row 1: the symbol at index 0 goes to row 1,
        // column 1, the one at index 2 to row 1, column 3.
        Page page = getPage();

        for (int nElement = 0; nElement < pvSymbols.size(); nElement++)
            page.findCell(1,nElement+1,true).setString((String)pvSymbols.elementAt(nElement));

        if (pvData != null) {

            // Each element of pvData is a row Vector of strings; element r, item c is written to
            // page row r+2, column c+1, so the first quote value lands at row 2, column 1.
            int nArrayWidth = 0, nArrayHeight = 0;

            // read information (bounded by nArrayHeight and nArrayWidth)
            nArrayHeight = pvData.size();

            // read from the data pointer the new values
            Vector data;

            try {
                  // The width comes from the first row only; an empty pvData throws here and the
                  // method returns false.
                  nArrayWidth = ((Vector)pvData.elementAt(0)).size();
            } catch (ArrayIndexOutOfBoundsException e) {
                  return false;
            } // catch (ArrayIndexOutOfBoundsException e)

            for (int nRow = 0; nRow < nArrayHeight; nRow++) {

                try {
                    data = (Vector)pvData.elementAt(nRow);
                } catch (ArrayIndexOutOfBoundsException e) {
                    return false;
                } // catch (ArrayIndexOutOfBoundsException e)

                // Each row must hold at least as many items as the first one; a shorter row throws
                // and the method returns false, leaving the cells written so far in place.
                for (int nColumn = 0; nColumn < nArrayWidth; nColumn++) {

                    cell = page.findCell(nRow+2, nColumn+1, true);

                    try {
                        cell.setData((String)data.elementAt(nColumn), page, nRow+2,nColumn+1);
                    } catch (ArrayIndexOutOfBoundsException e) {
                         return false;
                    } // ArrayIndexOutOfBoundsException e)
                }
            }
        } // if (pvData != null)
        else {
            // The symbol row has already been written by the time this false is returned.
            return false;   // no data received
        } // else (pvData != null)

        return true;
    }


    //============================================================
    public void invokeStockQuoteThread(DocView pDocView) {
          // The running flag is set before start, so it is already true when the new thread begins
          // its work.
          stockQuoteThread = new StockQuoteThread(pDocView, this);
          bStockThreadRuning = true;
          stockQuoteThread.start();
    }


    //============================================================
    public void invokeStockQuoteThread(DocView pDocView, double ddDelay) {
          // Same as the single-argument version, but the thread is created with the given delay.
          stockQuoteThread = new StockQuoteThread(pDocView, this, ddDelay);
          bStockThreadRuning = true;
          stockQuoteThread.start();
    }


    //============================================================
    public boolean alreadyInvokeStockThread() {
        // Stays true after stopStockThread, because only killStockQuoteThread drops the reference.
        if (this.stockQuoteThread == null)
              return false;

        return true;
    }


    //============================================================
    public boolean isStockThreadRuning(){
        return this.bStockThreadRuning;
    }


    //============================================================
    public void stopStockThread(){
          // Only clears the shared running flag; the thread object stays referenced.
          this.bStockThreadRuning = false;
    }


    //============================================================
    public void killStockQuoteThread(){
          // Clears the flag, asks the thread to end, then drops the reference, so
          // alreadyInvokeStockThread returns false and a later invoke creates a fresh thread.
          if(stockQuoteThread != null) {

            // signalize thread to finish work
            stopStockThread();

            stockQuoteThread.killThread();
            stockQuoteThread = null;
        }
    }


    //============================================================
    public void setDelay(double ddDelay){
            // Requires a started thread, since the delay is kept in the thread object.
            stockQuoteThread.setDelay(ddDelay);
    }


    //============================================================
    public double getDelay(){
            // With no thread the delay reads as 2.0.
            if(stockQuoteThread == null)
                return 2.0;
        
          return stockQuoteThread.getDelay();
    }

 
    //============================================================
    public void  setFirstTime(){
          // Does nothing when no thread has been started.
          if(stockQuoteThread != null)
                 stockQuoteThread.setFirstTime();
    }

}
