/*
 * Sheet-tab strip for a document view that keeps its tabs in step with the book's pages. Tab
 * events from the Tabs base class are turned into page lookups and QuattroEvent calls on the
 * view's book: selecting, renaming, recoloring, swapping or deleting a tab. When no page exists
 * under the tab's label, one is created. Tabs are matched to pages by label, so a tab's label must
 * equal its page's name. Tab polygons live in the inherited m_tabs vector. m_nLastTab is compared
 * against m_nNumTabs to decide whether a new polygon is needed.
 */
package corel.quattro.docview;

import corel.quattro.engine.Page;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

public class TabCtrl extends Tabs
{
    private DocView m_pDocView;         // Parent document view
    private int m_nDefaultWidth = 50;   // Default tab width
    private int m_nDefaultHeight = 17;  // Default tab height

    /**
     * Constructor.
     */
    public TabCtrl(DocView pDocView, Rectangle rect, Applet applet,
                   FontMetrics fontMetrics)
	{
        // Starts with one tab named after the book's first page, or a default label when there is
        // no first page, and marks it selected.
        super(fontMetrics);
        m_pDocView = pDocView;

        Page firstPage = m_pDocView.getBook().getFirstPage();
        String name = null;

        if (firstPage != null)
            name = firstPage.getName();
            
        addSheetTab(name);
        m_nSelected = 0;
        ((TabPoly)m_tabs.elementAt(m_nSelected)).selected();        
        m_imageOffScreen = null;
    }

    /**
     * Add a new sheet tab.
     */
    private boolean addSheetTab(String label)
	{
        boolean ret = true;
        
        // A new TabPoly is added only once the last allocated one is in use; otherwise the next
        // existing one is reused by advancing m_nLastTab.
        if (m_nLastTab >= m_nNumTabs-1) // Need to allocate a new TabPolygon
		{
            String name = null;
            
            if (label == null) // No name was given
                name = getDefaultTabLabel(m_nLastTab+1);
            else               // Use the given name
                name = label;
                
            if (name != null)
                addTab(name, getDefaultTabLabel(m_nLastTab+1),
				       m_nDefaultWidth, m_nDefaultHeight, -1);
            else
                ret = false;
        }
        else
            m_nLastTab++;
            
        return (ret);
    }

    public String getDefaultTabLabel(int thisTab)
	{
        String label = null;
        char [] labelChars = new char [3];
        
        if (thisTab >= 26 && thisTab < 256)
		{
            labelChars[0] = (char)('A' + thisTab/26 - 1);
            labelChars[1] = (char)('A' + (thisTab % 26));
            labelChars[2] = 0;
            label = new String(labelChars, 0, 2);
        }
        else if (thisTab < 26)
		{
            labelChars[0] = (char)('A' + thisTab);
            labelChars[1] = 0;
            label = new String(labelChars, 0, 1);
        }
        
        return (label);
    }

    public int getDefaultWidth()
	{
        return (m_nDefaultWidth);
    }

    public int getDefaultHeight()
	{
        return (m_nDefaultHeight);
    }

    public void selected(TabPoly pTab)
	{
        // Selecting a tab jumps to the page with the same label.
        SelectedPage(pTab.getLabel());
    }

    /**
     * Highlight the tab of the given Page name.
     */
    public void activateTab(String szPageName)
	{
        int n = 0;
        boolean bFound = false;
        Enumeration e = m_tabs.elements();
        
        while (e.hasMoreElements())
		{
            TabPoly tab = (TabPoly)e.nextElement();
            if (tab.getLabel().equals(szPageName))
			{
                bFound = true;
                switchTabPoly(n);
                // Setting the left-button flag and sending a mouse-up with no event lets the base
                // class's mouse-up handling run as for a real click.
                m_bLeftMouseDn = true;
                mouseUp(null,0,0);
                repaint();
                break;
            }
            n++;
        }
        
        // When no tab carries the name, the strip is only repainted.
        if (!bFound)
		{
            repaint();
        }
    }

    /**
     * Highlight the tab with the given index.
     */
    public void activateTab(int nIndex)
	{
        // Only sets the index and the highlight; unlike the name version it does not switch pages.
        // The previously selected tab keeps its flag unless deactivateTab was called first.
        m_nSelected = nIndex;
        ((TabPoly)m_tabs.elementAt(m_nSelected)).selected();
    }

    /**
     * Deactivate the highlighted tab.
     */
    public void deactivateTab()
	{
        ((TabPoly)m_tabs.elementAt(m_nSelected)).normal();
    }

    /**
     * Jump to a certain page.
     */
    public void SelectedPage(String szPageName)
	{
        // Pending data in the active view is stored before the page changes.
        m_pDocView.setDataInActiveView();
        Page pPage = m_pDocView.getBook().getPage(szPageName);
        // A missing page is created under the tab's name, so the tab always has a page to
        // activate.
        if (pPage == null)
            pPage = m_pDocView.getBook().addPage(szPageName);
        // Event for selected page
        QuattroEvent qe = new QuattroEvent(m_pDocView);
        qe.Page_Activate(pPage);
        m_pDocView.update(4);
        m_pDocView.requestFocus();
    }

    /**
     * Update the Page information.
     */
    public void resetPage()
	{
        m_pDocView.update(16);
    }

    /**
     * Delete a given Page.
     */
    public void deleted(TabPoly pTab)
	{
        m_pDocView.getBook().deletePage(pTab.getLabel());
    }

    /**
     * Notify the DocView that a tab was added.
     */
    public boolean addTabNotify()
	{
        // A null label makes addSheetTab use the default label for the next index.
        return (addSheetTab(null));
    }

    /**
     * Notify the DocView that a tab's name was changed.
     */
    public void changeTabNameNotify(String szOld, String szNew)
	{
        // Looked up by the old name because the page has not been renamed yet; Page_Rename then
        // applies the new one.
        Page pPage = m_pDocView.getBook().getPage(szOld);
        if (pPage == null)
            pPage = m_pDocView.getBook().addPage(szOld);
        QuattroEvent qe = new QuattroEvent(m_pDocView);
        qe.Page_Rename(pPage, szNew);	
        // Make sure focus is back on sheetview
        m_pDocView.getSheetView().requestFocus();
    }

    /**
     * Notify the DocView that a tab's color was changed.
     */
    public void changeTabColorNotify(String szOld, Color color)
	{
        Page pPage = m_pDocView.getBook().getPage(szOld);
        if (pPage == null)
            pPage = m_pDocView.getBook().addPage(szOld);
        QuattroEvent qe = new QuattroEvent(m_pDocView);
        qe.Page_SetTabColor(pPage, color);	
    }

    /**
     * Notify the DocView that two tabs were switched.
     */
    public void switchTabNotify(int nTab1, int nTab2)
	{
        // Swaps pages by label; elementAt throws if either index is out of range.
        TabPoly pTab1 = (TabPoly)m_tabs.elementAt(nTab1);
        TabPoly pTab2 = (TabPoly)m_tabs.elementAt(nTab2);
        QuattroEvent qe = new QuattroEvent(m_pDocView);
        qe.Page_Switch(pTab1.getLabel(), pTab2.getLabel());	
    }

    public void update()
	{
        // Rebuilds the tabs from the book's page table.
        super.update(m_pDocView.getBook().getPageTable());
    }

    public void cleanUp()
	{
        super.cleanUp();
    }

    public Enumeration getTabEnumeration()
	{
        return (m_tabs.elements());
    }

    public Vector getTabNames()
	{
        // Labels are copied in tab order.
        Vector names = new Vector();
        Enumeration e = m_tabs.elements();
        
        while (e.hasMoreElements())
		{
            TabPoly tab = (TabPoly)e.nextElement();
            names.addElement(tab.getLabel());
        }
        
        return (names);
    }
        
    public boolean keyDown(Event evt, int key)
	{
        boolean ret = super.keyDown(evt, key);
        
        // Enter, line feed and carriage return each refresh the sheet view after the base class
        // has handled the key.
        if (key == Event.ENTER || key == '\012' || key == '\015')
		{
            m_pDocView.updateSheetView(17);
        }
        
        return (ret);
    }
    
    public boolean mouseDown(Event evt, int mouseX, int mouseY)
	{
        boolean ret = super.mouseDown(evt, mouseX, mouseY);
        // Any open drop-down on the sheet view is closed when the tab strip is clicked.
        m_pDocView.getSheetView().getContainer().getUIManager().dismissAllDropDowns();
        return (ret);
    }        
}
