/*
 * Per-view state for a book: a Hashtable mapping each Page to its PageState, the PageState of the
 * active page, and a magnification percentage starting at 100. Page states are created by
 * attachAllPageStates or attachPageState and then looked up by page. setActivePage picks the
 * active state from that table, so a page must be attached before it can become active.
 */
package corel.quattro.docview;

import corel.quattro.engine.Book;
import corel.quattro.engine.Page;
import corel.quattro.engine.Range;

import java.util.Enumeration;
import java.util.Hashtable;

public class ViewState
{
    public static final int BASE_MAGNIFICATION = 100;

    public ViewState(QuattroDoc pDoc)
	{
        doc = pDoc.getBook();

        bAlreadyInit = false;
        bActive = false;

        activePage = null;
        nMagnification = BASE_MAGNIFICATION;

        pageStates = new Hashtable();
    }

    public boolean attachAllPageStates()
	{
        // An empty book attaches nothing and reports false.
        if (doc.getCount() <= 0)
            return (false);

        Enumeration e = doc.getPageEnumeration();
        PageState pPageState;

        // Each page gets a fresh PageState, replacing any earlier one stored for it.
        while (e.hasMoreElements())
		{
            Page pPage = (Page)e.nextElement();
            if (pPage != null)
                pPageState = attachPageState(pPage);
        }

        return (true);
    }

     public void killAllThreads()
	{
        PageState pState = null;
        
        Enumeration e = pageStates.elements();
	    
        // Stops the stock quote thread of every attached page.
        while (e.hasMoreElements())
        {
		    pState = (PageState)e.nextElement();
	        if (pState != null)
                pState.killStockQuoteThread();
	    }
    }

    public boolean alreadyInit()
	{
        return (bAlreadyInit);
    }

    public PageState getState (Page pPage)
	{
        return ((PageState)pageStates.get(pPage));
    }

    public PageState getActiveState ()
	{
        return (activePage);
    }

    public Range getActiveRange()
	{
        // Requires an active page; with none set, this and getActivePage throw
        // NullPointerException.
        return activePage.getActiveRange();
    }

    public Page getActivePage()
	{
        return (activePage.getPage());
    }

    PageState attachPageState(Page pPage)
	{
        PageState pState = null;
        pState = new PageState(pPage);

        // Hashtable rejects a null key with NullPointerException, which is caught, so a null page
        // yields null.
        try
		{
            pageStates.put(pPage, pState);
            return (pState);
        }
        catch (Exception e)
		{
        }
	
    	return (null);
    }

    // Only removes the page's state from the hash table
    public boolean detachPageState(Page pPage)
	{
        if (((PageState)pageStates.remove(pPage)) != null)
            return (false);

        return (true);
    }

    public int numSelectedPages()
	{
        PageState pState = getActiveState();
        
		if (pState != null)
            pState.getActiveCell();

        Enumeration e = doc.getPageEnumeration();
        int numSelected = 0;

        while (e.hasMoreElements())
		{
            Page pPage = (Page)e.nextElement();
            pState = getState(pPage);

            // Counts the book's pages whose state is attached and marked selected; pages with no
            // attached state are skipped.
            if (pState != null && pPage != null && pState.isSelected())
                numSelected++;
        }

        return (numSelected);
    }

    public boolean getSelectionRange(Range range)
	{
        return (false);
    }

    public boolean getMarqeeRange(Range range)
	{
        return (false);
    }

    public void setActivePage(Page page)
	{
        // A page with no attached state leaves the active state null.
        activePage = getState(page);
    }

    public void setActivePage(PageState pPageState)
	{
        activePage = pPageState;
    }

    public void restoreView()
	{
    }

    public int getMagnification()
	{
        return (nMagnification);
    }

    public void setMagnification(int magnification)
	{
        // No range check; the value is stored as given.
        nMagnification = magnification;
    }

// Capitalized aliases of the methods above
    public void SetActivePage(Page page)
	{
        activePage = getState(page);
    }

    public void SetActivePage(PageState pPageState)
	{
        setActivePage(pPageState);
    }

    public PageState GetState(Page pPage)
	{
        return (getState(pPage));
    }

    public PageState GetActiveState ()
	{
        return (getActiveState());
    }

    public void AttachAllPageStates()
	{
        attachAllPageStates();
    }

//data
    Book doc;
	/**
	 * Keyed by the Page object itself.
	 */
	Hashtable pageStates;
    PageState activePage; // Active page

    int        nMagnification;
    boolean    bAlreadyInit;
    boolean    bActive;
}
