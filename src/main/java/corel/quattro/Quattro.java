/*
 * Acts as the Quattro spreadsheet application inside the container framework: it names its
 * document and view classes, fills the menu bar, and builds a toolbar with colour and border
 * drop-downs. The toolbar is built lazily when the UI is first shown, hidden and re-shown with the
 * UI, and dropped on removeUI so the next show rebuilds it. It registers itself as the container's
 * filter, so embedded objects pass only when they are anchored on the document's active page.
 * Outside edit mode, paint draws the sheet through a DisplayModel and then paints the embedded
 * components, shifted by the model's translate offset.
 */
package corel.quattro;

import corel.af.AdvPrintGraphics;
import corel.af.AdvPrintJob;
import corel.af.Container;
import corel.af.ContainerView;
import corel.af.View;
import corel.af.advgraphics.AdvGraphics;
import corel.af.joi.CustomDataI;
import corel.af.joi.FilterI;
import corel.af.joi.MenuBarI;
import corel.af.joi.MenuI;
import corel.af.joi.ZoomI;
import corel.af.ui.ColorCell;
import corel.af.ui.ComponentBar;
import corel.af.ui.GifToolImages;
import corel.af.util.ForceLoader;
import corel.af.util.RuntimeEnvironment;
import corel.quattro.appui.BorderStyleCell;
import corel.quattro.appui.QuattroView;
import corel.quattro.docview.DisplayModel;
import corel.quattro.docview.DocView;
import corel.quattro.docview.QuattroDoc;
import corel.quattro.docview.SheetView;
import corel.quattro.features.AnchorBase;
import corel.quattro.features.AnchorItem;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;

/**
 * A JOI Application class.
 */

public class Quattro extends Container implements FilterI,ZoomI
{
    // Static
    private static final int QPVER_FEB_22_97 = 1;
	/**
	 * getVersion returns this; it is the only version constant defined.
	 */
	private static final int QPVER_CURRENT_VERSION = QPVER_FEB_22_97;
	/**
	 * Starts at 1.0; setZoomFactor also pushes new values into the document's book.
	 */
	double m_zoomFactor = 1.0;
	boolean bFirstTimeDraw = true;

    public Quattro()
    {
        // Quattro implements FilterI, so filter(Object) below is the filter installed here.
        setFilter(this);
        // embedded components keep the bounds they were given on the sheet
        setLayout(this);

        // preload classes used by Quattro
        ForceLoader.preLoadClasses( ForceLoader.QUATTRO_CLASSES );
    }

    /**
     * Given as a fully qualified name, so it must stay in step with QuattroDoc, since
     * getQuattroDoc casts getDocument() to that type.
     */
    public String getDocClass()
    {
        return "corel.quattro.docview.QuattroDoc";
    }

    public String getDefaultViewClass()
    {
        return "corel.quattro.appui.QuattroView";
    }

    public String getUserVisibleAppName()
    {
        return "Quattro";
    }

	public int getVersion() 
	{
		return QPVER_CURRENT_VERSION;
	}

    public void fillMenuBar(MenuBarI menuBar)
    {
        super.fillMenuBar( menuBar );

        // File menu
        MenuI        menu    = menuBar.addMenu( "File" );

        menu.addMenuItem( "Close" );
        menu.addMenuItem( "Save" );
        menu.addMenuItem( "Save As..." );
        menu.addMenuItem( "Print..." );
        menu.addMenuItem( "Send..." );

        // The separator is added only when the File menu already holds an Exit item after
        // super.fillMenuBar.
        if( menu.findMenuItem( "Exit" ) != null ) {
            menu.addSeparator();
        }

        // Edit menu

        menu = menuBar.addMenu( "Edit" );
        menu.addMenuItem( "Undo" );
        menu.addMenuItem( "Redo" );
        menu.addSeparator();
        menu.addMenuItem( "Cut" );
        menu.addMenuItem( "Copy" );
        menu.addMenuItem( "Paste" );

        // Clear submenu
        MenuI  sub = menu.addMenu( "Clear" );
        // This separator goes on the Edit menu after the Clear submenu, while the three items that
        // follow go into the submenu itself.
        menu.addSeparator();
        sub.addMenuItem( "All" );
        sub.addMenuItem( "Formats" );
        sub.addMenuItem( "Contents" );

        menu.addMenuItem( "Delete" );
        menu.addMenuItem( "Select All" );
        menu.addSeparator();
        menu.addMenuItem( "Find/Replace..." );

        // AutoFill submenu
        sub = menu.addMenu( "AutoFill" );
        sub.addMenuItem( "Fill Down" );
        sub.addMenuItem( "Fill Up" );
        sub.addMenuItem( "Fill Left" );
        sub.addMenuItem( "Fill Right" );
        sub.addMenuItem( "Series..." );

        // Sort submenu
        sub = menu.addMenu( "Sort.." );
        sub.addMenuItem( "Ascending" );
        sub.addMenuItem( "Descending" );

        // View menu

        menu = menuBar.addMenu( "View" );
        menu.addMenuItem( "Zoom" );
        menu.addSeparator();
        menu.addCheckboxMenuItem( "Gridlines" );
 		menu.addCheckboxMenuItem( "Column/Row Indicators" );


        // Insert menu

        menu = menuBar.addMenu( "Insert" );
        menu.addMenuItem( "WordPerfect Component" );
        menu.addMenuItem( "Quattro Pro Component" );
        menu.addMenuItem( "Chart Component" );
        // images can only be inserted where local files are accessible
        if( RuntimeEnvironment.canReadWriteLocalFiles() ) {
            menu.addMenuItem( "Insert image" );
        }
        menu.addSeparator();
        menu.addMenuItem( "Cells... " );
        menu.addMenuItem( "Rows" );
        menu.addMenuItem( "Columns" );
        menu.addSeparator();
        menu.addMenuItem( "Function..." );
        menu.addMenuItem( "Stock Quote..." );


        // Format menu

        // Global formatting
        menu = menuBar.addMenu( "Format" );
        menu.addSeparator();
        menu.addMenuItem( "Cells..." );
		sub = menu.addMenu( "Row" );
		sub.addMenuItem( "Height..." );
        sub.addMenuItem( "Autofit" );
        sub.addMenuItem( "Hide" );
        sub.addMenuItem( "Display " );

        sub = menu.addMenu( "Column" );

        // These labels carry a leading space, so as strings they differ from the matching Row
        // labels; code that matches on them needs the exact text.
        sub.addMenuItem( " Width..." );
        sub.addMenuItem( " Autofit" );
        sub.addMenuItem( " Hide" );
        sub.addMenuItem( " Display " );

        menu.addMenuItem( "Rename Sheet..." );
		menu.addMenuItem( "SpeedFormat..." );


        // Arrange menu
        menu = menuBar.addMenu( "Arrange" );
		menu.addMenuItem("To Front");
		menu.addMenuItem("To Back");
		menu.addMenuItem("Forward One");
		menu.addMenuItem("Back One");
    } // fillMenuBar
	
	
	
	protected void initToolBar() 
	{
	    // Replaces m_bar; showUI calls this only while m_bar is null.
	    m_bar = new ComponentBar(4
		    									, 1
		    									, m_UIManager.getToolTip());
	    m_bar.addButton( "AutoSum" 
			, null
			, "AutoSum"
			, 33
			, GifToolImages.getInstance()
			, 0 );
	    m_bar.addButton( "Function" 
			, null
			, "Function"
			, 8
			, GifToolImages.getInstance()
			, 0 );
	    m_bar.addButton( "Sort Ascending" 
			, null
			, "Sort Ascending"
			, 30
			, GifToolImages.getInstance()
			, 0 );
	    m_bar.addButton( "Sort Descending" 
			, null
			, "Sort Descending"
			, 31
			, GifToolImages.getInstance()
			, 0 );
	    m_bar.addItem( "|", null );

  	    //create and fill the color cell popup with four columns
		ComponentBar colorBar 
			= new ComponentBar(	m_bar.getOrientation(), 4, m_UIManager.getToolTip()  );

		// COLOR_NAME is read with the same index, so it must have at least as many entries as
		// DEFAULT_PALETTE.
		for( int i = 0; i < ColorCell.DEFAULT_PALETTE.length; i++)
		{
			colorBar.add(new ColorCell(ColorCell.DEFAULT_PALETTE[i], 0, 0, 2,
				 ColorCell.COLOR_NAME[i], 18, 18) );
		}
		colorBar.resize(132, 112);
		
		//border style popup
		ComponentBar borderBar 
			= new ComponentBar(	m_bar.getOrientation(), 4, null  );

		// Twelve border style cells with indexes 0 to 11; with four per row they make three rows.
		for( int i = 0; i < 12; i++ )
		{
			borderBar.add(new BorderStyleCell(i, 0, 0, null, 24, 24) );
		}
		borderBar.resize(102, 76);
		

		ColorCell colorCell 
			= new ColorCell(Color.white, 0, 0, 2, "Change the color of selected cells", 18, 22);
		// The cell is added to the bar and also passed to addDropDown as its togglable item, tying
		// the drop-down to it.
		m_bar.add(colorCell);
		Component colorDropDown = m_bar.addDropDown("Cell Color Drop Down", null //image
			, "Change the color of selected cells" //tooltip
			, colorBar//dropdown bar
			, colorCell//togglableItem
			, null//tool group
			, 4//tool type
			, getUIManager().getContainer());
		// The arrow part is 11 wide and 22 high, matching the 22-pixel height of the cell beside
		// it.
		colorDropDown.resize(11, 22);
		m_bar.addItem("Color drop down", colorDropDown );
		
		BorderStyleCell borderCell = new BorderStyleCell(0, 0, 0, "Change the border of selected cells", 18, 22); 
		m_bar.add(borderCell);
		Component borderDropDown = m_bar.addDropDown("Cell Border Drop Down", null //image
			, "Change the border of selected cells" //tooltip
			, borderBar//dropdown bar
			, borderCell//togglableItem
			, null//tool group
			, 4//tool type
			, getUIManager().getContainer());
		borderDropDown.resize(11, 22);
		m_bar.addItem("Border drop down", borderDropDown );
		
	    // The bar is shown and laid out before it is placed in the North region.
	    m_bar.show();
		m_bar.layout();
		m_UIManager.addBar("North", m_bar);	
	}

    public void addUI()
    {
        super.addUI();
        // After the base class adds its UI, the host container is laid out and then validated so
        // the new bars take effect.
        getUIManager().getContainer().layout();
        getUIManager().getContainer().validate();
    }

    protected void removeUI()
    {
		super.removeUI();
        // The bar is removed from the UI manager before the field is cleared; the null field makes
        // the next showUI rebuild it.
        m_UIManager.removeBar(m_bar);
		m_bar = null;

        // Assumes an active view exists and is a DocView; otherwise the cast or the cleanUp call
        // fails.
        DocView   docView = (DocView)getActiveView();
        docView.cleanUp();
    }

    protected void showUI()
    {
        super.showUI();
		// Builds the toolbar on first show or after removeUI; otherwise re-shows the kept bar.
		if ( m_bar == null )
			initToolBar();
        else
            getUIManager().showComponentBar(m_bar, "North");
        getUIManager().getContainer().layout();
        getUIManager().getContainer().validate();

		((SheetView)getActiveContainerView()).showScrollBars();
	}

    protected void hideUI() 
    {
        super.hideUI();
	    // Only hides the bar; m_bar is kept so showUI can show it again.
	    m_UIManager.hideBar(m_bar);
    }
    
    public Object filter (Object obj) {
		// Returning null excludes the object; null and non-CustomDataI objects are always
		// excluded.
		if (obj == null || !(obj instanceof CustomDataI)) {
			return null;
		}
    	
    	// only objects anchored on the active page pass
    	AnchorBase anchor = (AnchorItem)((CustomDataI)obj).getCustomData();
    	if (anchor == null) {
    		return null;
    	}
    
    	QuattroDoc doc = getQuattroDoc();
    	// The anchor's page is compared by identity with the view state's active page.
    	corel.quattro.engine.Page activePage = doc.getViewState().getActivePage();
    	if (anchor.GetPage() == activePage) {
    		return obj;
    	}
    	return null;
    }
    
	/**
	 * Returns the current zoom factor.
	 */
	public double getZoomFactor() {
		return m_zoomFactor;
	}

	public void setZoomFactor(double newZoomFactor) {
		// The value is kept even with no document; it reaches the book only when one is present.
		m_zoomFactor = newZoomFactor;

		QuattroDoc qDoc = getQuattroDoc();
		if ( qDoc != null )
			qDoc.getBook().setZoomFactor(newZoomFactor);
	}

	/**
	 * Does nothing.
	 */
	public void extendZoomFactor (double newZoomFactor) {
	}
	      
    public void paint(AdvGraphics g) 
    {
		// In edit mode nothing is painted here.
		if (!isEditMode()) {
			Dimension size = new Dimension(this.bounds().width, this.bounds().height);
			// Works on a copy, so the device origin and translation set below do not change the
			// caller's graphics.
			AdvGraphics pDevGraphics = g.create();

			if (pDevGraphics != null && size != null)
			{
				QuattroDoc doc = getQuattroDoc();

				// The model maps this container's on-screen size onto the document's content
				// device size.
				DisplayModel model = new DisplayModel(pDevGraphics, size, doc.getContentDeviceSize());
				model.setParameters(doc);

				Insets printMargins = null;

				// When printing, the device origin moves past the job's unprintable margins so
				// output starts inside the printable area.
				if (g instanceof AdvPrintGraphics) {
					AdvPrintJob printJob = ((AdvPrintGraphics)g).getPrintJob();
					if (printJob != null) {
						printMargins = printJob.getUnprintableArea();
						pDevGraphics.setDeviceOrg(printMargins.left, printMargins.top);
					}
				}

				model.paint ();

				//get components translate parameter
				Point p = model.getComponentsTranslate();
				// Shifts embedded components by the model's offset: with p = (100, 40), a
				// component at (150, 60) is drawn at (50, 20).
				pDevGraphics.translate (-p.x, -p.y );
			
				paintComponents(pDevGraphics);
			}
		}
    }
    
    public void initializeGraphics(AdvGraphics g){
        // The active sheet view sets up the graphics when one exists; the base class does so only
        // when there is none.
        View view = getActiveContainerView();
        if(view != null){
            view.initializeGraphics(g);
            return;
        }
        super.initializeGraphics(g);
    }
    
	public boolean isModified()
	{
		QuattroDoc doc = getQuattroDoc();
		// Modified state comes from, and is stored in, the document's own dirty tracking.
		return doc.isThereSomeToBeSave();
	} 
	
	public void setModified(boolean isModified)
	{
		QuattroDoc doc = getQuattroDoc();
		doc.setDirty(isModified);
	}

	public ContainerView getActiveContainerView()
	{
		QuattroView qView = (QuattroView) getActiveView();
		if (qView == null)
			return null;
		// The container view is the QuattroView's SheetView, not the QuattroView itself.
		return qView.getSheetView();
	}
	
	public QuattroDoc getQuattroDoc()
	{
		return (QuattroDoc) getDocument();	
	}
	
	/**
	 * Null before the first showUI and after removeUI.
	 */
	ComponentBar m_bar;
}
