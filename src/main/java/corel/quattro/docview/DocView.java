/*
 * Builds and runs the spreadsheet document view. It has a formula bar (name box, OK and Cancel
 * buttons, cell text field), a single SheetView reused for whichever page is active, two
 * scrollbars, and a sheet tab strip with arrow buttons. init, reached through onInitialUpdate,
 * creates every panel, so it must run before update, Activate or scrolling. Page changes flow from
 * update(4) into switchActiveSheetView and setActiveSheetView, which re-point the SheetView at the
 * active PageState. Scrollbar events are passed to background scroll threads, which share the
 * permission flag guarded by getScrollPermission and releaseScrollPermission. Activate and
 * Deactivate switch between the full set of controls and the bare sheet.
 */
package corel.quattro.docview;

import corel.af.AdvPrintJob;
import corel.af.Document;
import corel.af.ui.Gif10Images;
import corel.af.ui.GifToolImages;
import corel.af.ui.PeerlessButton;
import corel.af.ui.PeerlessManagerPanel;
import corel.af.util.ImageUtility;
import corel.quattro.docview.interfaces.IDocView;
import corel.quattro.docview.interfaces.IPageState;
import corel.quattro.engine.Book;
import corel.quattro.engine.CellProperty;
import corel.quattro.engine.Table;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.util.Hashtable;

public class DocView extends corel.af.View implements IDocView{
	/**
	 * init sets this to false at its end. From then on, switchActiveSheetView treats every switch
	 * as a real one that first ends the previous page's edit and clears its selection.
	 */
	boolean m_bFirstTime = true;
	/**
	 * One SheetView is created here and reused for every page. switchActiveSheetView re-points it
	 * at the active PageState rather than creating a new view.
	 */
	public SheetView m_currentSheetView = new SheetView();	
	public Applet m_applet;
	
	public Panel m_tabsAndScrollPanel;
	public Panel m_vertScrollPanel;
	public CustomScrollbar vertScrollbar;
	public CustomScrollbar horizScrollbar;
	public CellTextField cellFormula;
	public Panel m_sheetTabsPanel;
	public TabCtrl m_tabCtrl;
	
	public Panel m_formulaBar;
	public Rectangle rect;
	public SheetScrollDownThread m_scrollDownThread;
	public SheetScrollRightThread m_scrollRightThread;
	/**
	 * True while no caller holds the scroll permission; see getScrollPermission.
	 */
	private boolean m_bScrollPermission = true;
	
	private DirButton m_leftArrowBtn;
	private DirButton m_dblLeftArrowBtn;
	private DirButton m_rightArrowBtn;
	private DirButton m_dblRightArrowBtn;	
	
	public boolean m_bActivated;
	
	public QuattroDoc getDoc() 
	{ 
		return (QuattroDoc)getDocument(); 
	}
	public PageState getActivePageState() 
	{ 
		return getDoc().getViewState().getActiveState(); 
	}
	public IPageState getActivePageStateI() 
	{ 
		return getActivePageState(); 
	}
	public Book getBook() 
	{ 
		return getDoc().getBook(); 
	}
	public TabCtrl getTabCtrl() 
	{
		return m_tabCtrl; 
	}
	
	public void init(Document doc) 
	{
		super.init(doc);
	}

	/**
	 * init builds every panel and control, and update(8) afterwards lets the tab control refresh
	 * against the document.
	 */
	public void onInitialUpdate() {		
		super.onInitialUpdate();
		init(true,frame().getFontMetrics(frame().getFont()));
		update(8);
	}

	/**
	 * A null field is ignored. Otherwise the field becomes the formula field and is linked both to
	 * the sheet view and back to this view.
	 */
	public void setTextField(CellTextField f) {
		if (f != null)
			cellFormula = f;		
		if (m_currentSheetView != null){			
			if (f != null){
				m_currentSheetView.setTextField(f);
				f.setDocView(this);
			}
		}
	}
	public void setCellRefText(DefinedNameArea defName){
		if (m_currentSheetView != null)
			m_currentSheetView.setCellRefText(defName);	
	}

	/**
	 * Builds the whole component tree. The formula bar uses GridBagLayout with fill BOTH: the name
	 * box (80×22), the OK and Cancel image buttons, then the cell text field. Only the text field
	 * has weightx 1.0, so it takes all the extra width. The activated flag decides whether the
	 * sheet gets the full set of controls around it or appears alone.
	 */
	public void init(boolean bActivated, FontMetrics metrics)
	{
		m_bActivated = bActivated;
		if (getDoc() != null) {
			getBook().initCellPropertyMgr();
		}
		m_tabsAndScrollPanel = new Panel();
		m_vertScrollPanel = new Panel();
		m_sheetTabsPanel = new TabPanel();
		m_formulaBar = new PeerlessManagerPanel();
		
	    m_currentSheetView.setFontMetrics(metrics);
	              			        
		m_tabCtrl = new TabCtrl(this,rect,m_applet,metrics);
		        
        GridBagLayout gbag = new GridBagLayout();        
        m_formulaBar.setLayout(gbag);
        m_formulaBar.setBackground(Color.lightGray);
        
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        
        DefinedNameArea defName = new DefinedNameArea();        
        defName.resize(80,22);
        gbag.setConstraints(defName,gbc);        
        m_formulaBar.add(defName);
        setCellRefText(defName);
        
        ImageUtility utility = new ImageUtility(this);
        int scaling = 0;
		boolean maskOn = false;
        
		Image img = utility.decodeAndCreateImage(20,GifToolImages.getInstance(),maskOn);		
		PeerlessButton button = new PeerlessButton("Ok",null,null,img,scaling);
        gbag.setConstraints(button,gbc);
        m_formulaBar.add(button);
        
        img = utility.decodeAndCreateImage(3,GifToolImages.getInstance(),maskOn);		
        button = new PeerlessButton("Cancel",null,null,img,scaling);
        gbag.setConstraints(button,gbc);
        m_formulaBar.add(button);
        
        CellTextField text = new CellTextField();
        gbc.weightx = 1.0;
        gbag.setConstraints(text,gbc);
        
        m_formulaBar.add(text);
        setTextField(text);        
                                  
        // The tab strip holds two left arrow buttons, the tab control, then two right arrow
        // buttons, packed to the left with no gaps.
        m_sheetTabsPanel.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
        m_sheetTabsPanel.setFont(CellProperty.defaultFont);
                        
        Image img_right = utility.decodeAndCreateImage(0,Gif10Images.getInstance(),maskOn);
        Image img_left = utility.decodeAndCreateImage(1,Gif10Images.getInstance(),maskOn);
        Image img_leftmost = utility.decodeAndCreateImage(2,Gif10Images.getInstance(),maskOn);
        Image img_rightmost = utility.decodeAndCreateImage(3,Gif10Images.getInstance(),maskOn);
        
        m_dblLeftArrowBtn = new DirButton(img_rightmost,this);
        m_dblLeftArrowBtn.resize(10,10);
        m_sheetTabsPanel.add(m_dblLeftArrowBtn);
        
        m_leftArrowBtn = new DirButton(img_left,this);
        m_leftArrowBtn.resize(10,10);
        m_sheetTabsPanel.add(m_leftArrowBtn);
        
        m_sheetTabsPanel.add(m_tabCtrl);
        

        m_rightArrowBtn = new DirButton(img_right,this);
        m_rightArrowBtn.resize(10,10);
        m_sheetTabsPanel.add(m_rightArrowBtn);
        
        m_dblRightArrowBtn = new DirButton(img_leftmost,this);
        m_dblRightArrowBtn.resize(10,10);
        m_sheetTabsPanel.add(m_dblRightArrowBtn);
             
        // Both scrollbars start at 1 and span one page of rows or columns, as given by Table.
        vertScrollbar = new CustomScrollbar(Scrollbar.VERTICAL,1,Table.rowsPerPage,
                  1,Table.rowsPerPage);
                        
        horizScrollbar = new CustomScrollbar(Scrollbar.HORIZONTAL,1,Table.colsPerPage,
                     1,Table.colsPerPage);        
                             
        GraySquareCanvas gsc = new GraySquareCanvas();
        BorderLayout bl = new BorderLayout();        
        Container sheetPanel = new Panel();
        sheetPanel.setLayout(bl);   
                
        // GridLayout(1,0) gives the tab strip and the horizontal scrollbar equal halves of the
        // bottom row. The gray square fills the east slot of the bottom panel.
        m_tabsAndScrollPanel.setLayout(new GridLayout(1,0));
        
        m_tabsAndScrollPanel.add(m_sheetTabsPanel);
        m_tabsAndScrollPanel.add(horizScrollbar);    
                 		        
	    sheetPanel.add("Center",m_tabsAndScrollPanel);
	    sheetPanel.add("East",gsc);    
	    m_vertScrollPanel.setLayout(new GridLayout(1,0));
	                        
	    m_vertScrollPanel.add(vertScrollbar);
	                        
	    setLayout(new BorderLayout());
	    // The sheet view is given the document and this view's scrollbars before it is laid out.
	    m_currentSheetView.setDocument(getDoc());
	    m_currentSheetView.setScrollBars(this);		        
	    
	    if (m_bActivated) {	    	
	    	this.add("North",m_formulaBar);
	        this.add("Center",m_currentSheetView);
	        this.add("East",m_vertScrollPanel);
	        this.add("South",sheetPanel);
	    } else {
	    	this.add("Center",m_currentSheetView);
	    }
	    	    	
	    m_bFirstTime = false;
	}
	
	/**
	 * Passes the new page state and the formula field (null if none was set) to the sheet view. It
	 * then activates or deactivates the sheet view to match this view and revalidates the layout.
	 */
	private void setActiveSheetView(PageState activePageState) {
		if (cellFormula != null)
			m_currentSheetView.initialSheetView(activePageState,cellFormula);		
		else
			m_currentSheetView.initialSheetView(activePageState,null);		
		
		if (m_bActivated) {
			m_currentSheetView.Activate();
			m_currentSheetView.repaint();
		} else {
			m_currentSheetView.Deactivate();
		}
		this.validate();
	}
	
	/**
	 * On any switch after init, the old page's edit is ended and its selection cleared first;
	 * late-reference mode also unlocks the sheet. Once the new page is loaded, a stored anchor
	 * item is reselected by hit-testing a 2×2 area just inside its corner. For example, an anchor
	 * at (40,60) is probed at (42,62).
	 */
	public void switchActiveSheetView(PageState activePageState) {
		if (!m_bFirstTime){
			m_currentSheetView.edit(null);
			m_currentSheetView.clearSelection();
			if (Book.bEnableLateRef) {
				m_currentSheetView.unlockSheet();
			}
		}
		setActiveSheetView(activePageState);
		if (!m_bFirstTime) {
			Rectangle r = activePageState.getAnchorItemRect();
			if (r != null && !r.isEmpty()) {
				m_currentSheetView.selectObjectAt(new Point(r.x+2,r.y+2),new Dimension(2,2),true);
			}
		}
		m_bFirstTime = false;

		// When a formula field exists, it takes focus and the sheet view runs its editing action
		// for the new page.
		if (cellFormula != null){			
			cellFormula.requestFocus();
			m_currentSheetView.EditingAction();
		}
		
		m_currentSheetView.clearSelectionRange();
	}

	public SheetView getSheetView() {
		return m_currentSheetView;
	}

	public void updateSheetView(int value) {
		m_currentSheetView.Update(value);
		updateUIStates();
	}
	public void updateSheetView(int value, Rectangle rect) {
		m_currentSheetView.Update(value, rect);
		updateUIStates();
	}

	/**
	 * Drags force a repaint and scrollbar events go to scrollHandle. Every event still reaches the
	 * superclass afterwards.
	 */
	public boolean handleEvent(Event e) {
		switch( e.id ) {
		case Event.MOUSE_DRAG:
			repaint();
			break;	
		case Event.SCROLL_LINE_UP:
		case Event.SCROLL_LINE_DOWN:
		case Event.SCROLL_PAGE_UP:
		case Event.SCROLL_PAGE_DOWN:
		case Event.SCROLL_ABSOLUTE:
			scrollHandle(e);
			break;
		default:
			break;
		}
	
		return super.handleEvent(e);	
	}
	/**
	 * Undo answers arrive as action events with the argument "UndoYes" or "UndoNo" and set the
	 * document's undoable flag. Events from children of the tab strip are treated as arrow buttons
	 * and scroll the tab control by one tab or one page. Other events that carry a Hashtable go to
	 * the sheet view.
	 */
	public boolean action(Event e,Object o){
		boolean bResult = false;
		if (e.id == Event.ACTION_EVENT && "UndoYes".equals(e.arg)) {
			getDoc().setUndoable(true);
			bResult = true;
		} else if (e.id == Event.ACTION_EVENT && "UndoNo".equals(e.arg)) {
			getDoc().setUndoable(false);
			bResult = true;
		} else if (e.target instanceof Component &&
                   ((Component)e.target).getParent() != null) {
			if (((Component)e.target).getParent().equals(m_sheetTabsPanel)) {
				DirButton b = ((DirButton)e.target);
				if (b == m_dblLeftArrowBtn) {
					m_tabCtrl.scrollLeftPage();
					bResult = true;
				} else if (b == m_rightArrowBtn) {
					m_tabCtrl.scrollRight();
					bResult = true;
				} else if (b == m_dblRightArrowBtn) {
					m_tabCtrl.scrollRightPage();
					bResult = true;
				} else if (b == m_leftArrowBtn) {
					m_tabCtrl.scrollLeft();
					bResult = true;
				}
			} else if (o instanceof Hashtable) {
				m_currentSheetView.action(e,o);
			}
		}
		// Fall back to the default handling when nothing consumed the event
		if (! bResult) {
			bResult = super.action(e,o);
		}
		return bResult;
	}

	/**
	 * Only in marquee mode do navigation keys, Enter and Escape end the marquee and reactivate the
	 * tab of the page that was active before it. True is returned for every key, whether or not
	 * marquee mode is on.
	 */
	public boolean keyDown(Event e,int key){
		PageState ps = getDoc().getViewState().getActiveState();
		if (ps.isUsingXMarquee()) {
			switch(key) {
			case Event.TAB:
			case Event.RIGHT:
			case Event.LEFT:
			case Event.UP:
			case Event.DOWN:
			case Event.HOME:
			case Event.END:
			case Event.PGUP:
			case Event.PGDN:
			case 13:
			case Event.ENTER:
			case Event.ESCAPE:
				// Leave marquee mode and return to the previous page's tab
				m_currentSheetView.setMarqueeBool(false);
				m_tabCtrl.activateTab(ps.getPrevPgState().getPage().getName());
				break;
			default:
				break;
			}
		}
		return true;
	}
	
	/**
	 * The value is moved one past the maximum only when the bar sits at its maximum and the
	 * previous non-absolute event also reached it. For example, with a maximum of 100, a second
	 * line-down at 100 sends 101 instead of 100. A thumb drag (SCROLL_ABSOLUTE) clears the flag.
	 */
	protected void scrollHandle(Event e){		
		int value = ((Scrollbar)e.target).getValue(); 
		int maxValue = ((Scrollbar)e.target).getMaximum();
		int minValue = ((Scrollbar)e.target).getPageIncrement();	
		
		
		if (e.target == vertScrollbar){
			if (value == maxValue && vertScrollbar.bNeedIncrease) {
				value++;
			}
			if (value >= maxValue && e.id != Event.SCROLL_ABSOLUTE) {
				vertScrollbar.bNeedIncrease = true;
			} else {
				vertScrollbar.bNeedIncrease = false;
			}

			// The first scroll event creates and starts the thread. Later events hand their value
			// to the running thread through delay.
			if (m_scrollDownThread == null){
				m_scrollDownThread = new SheetScrollDownThread(this,value);
				m_scrollDownThread.start();
			}else{
				m_scrollDownThread.delay(value);
			}						
		}else if (e.target == horizScrollbar){
			if (value == maxValue && horizScrollbar.bNeedIncrease) {
				value++;
			}
			if (value >= maxValue && e.id != Event.SCROLL_ABSOLUTE) {
				horizScrollbar.bNeedIncrease = true;
			} else {
				horizScrollbar.bNeedIncrease = false;
			}
						
			if (m_scrollRightThread == null){
				m_scrollRightThread = new SheetScrollRightThread(this,value);
		    	m_scrollRightThread.start();
		    }else{
		    	m_scrollRightThread.delay(value);
		    }
		}		
    }
	
	/**
	 * Restores the default cursor whenever the pointer is over anything other than the sheet view.
	 * Returning false leaves the event to other handlers.
	 */
	public boolean mouseMove(Event e, int x, int y) {		
		Frame frame = frame();
        if (frame != null && locate(x, y) != m_currentSheetView) {
        	if( frame.getCursorType() != Frame.DEFAULT_CURSOR )
				frame.setCursor( Frame.DEFAULT_CURSOR ); 
        }
        return false;
    }
				
	/**
	 * Test-and-clear under this object's lock. The first caller gets true and takes the
	 * permission; later callers get false until releaseScrollPermission is called.
	 */
	public synchronized boolean getScrollPermission(){
		if (m_bScrollPermission){
			m_bScrollPermission = false;
			return true;
		}
		return false;		
	}
	public void releaseScrollPermission(){
		m_bScrollPermission = true;		
	}	
	
	public Applet getApplet(){
		return m_applet;
	}
	
	/**
	 * Removes the surrounding controls and leaves only the sheet view; does nothing if the view is
	 * already inactive.
	 */
	public void Deactivate() 
	{
		if (m_bActivated) {
			removeAll();
			this.add("Center",m_currentSheetView);
			this.validate();
			m_bActivated = false;
			m_currentSheetView.Deactivate();
		}
	}
	
	/**
	 * Rebuilds the full layout, placing the tabs-and-scrollbar panel directly in the south slot.
	 * The formula field gets focus when one exists.
	 */
	public void Activate() 
	{
		if (!m_bActivated) {
			removeAll();
			this.add("North",m_formulaBar);
			this.add("Center",m_currentSheetView);
	        this.add("East",m_vertScrollPanel);
	        this.add("South",m_tabsAndScrollPanel);			
			this.validate();
			m_bActivated = true;
			m_currentSheetView.Activate();
			if (cellFormula != null)
					cellFormula.requestFocus();
			
		}
	}
	
	public boolean isActivated() 
	{
		return m_bActivated;
	}

	/**
	 * Code 8 refreshes the tab control, 4 switches to the active page state, and 16 clears that
	 * page's cell edit. Any code, known or not, then refreshes the UI states.
	 */
	public void update(int update_state) {
		switch( update_state ) {
		case 8:
			if( m_tabCtrl != null ) {
				m_tabCtrl.update();
			}
			break;		
		case 4:
			PageState ps = getDoc().getViewState().getActiveState();
			switchActiveSheetView(ps);
			break;
		case 16:
			PageState pageState = getDoc().getViewState().getActiveState();
			pageState.setCellEdit(null);
			break;
		}
		updateUIStates();
	}

	public void updateUIStates() {	
		super.updateUIStates();
		if (m_currentSheetView != null) {
			m_currentSheetView.updateUIStates();
		}
	}

	public void setUIStates(Hashtable id_masks){
		super.setUIStates(id_masks);
		m_currentSheetView.setUIStates(id_masks);				
	}
	
	public void setDataInActiveView(){
		m_currentSheetView.setEditingField();
	}
	
	public void cleanUp(){
	    if (m_tabCtrl != null)
	    	m_tabCtrl.cleanUp();
	}

	/**
	 * Stops the tab control's thread, both scroll threads and the view state's threads. It then
	 * calls setEditingField on the sheet view, all before the peer is removed.
	 */
	public void removeNotify() {
	    if (m_tabCtrl != null)
	    	m_tabCtrl.killRuningThread();
	    if( m_scrollDownThread != null )
	    	m_scrollDownThread.killThread();
	    if( m_scrollRightThread != null )
	    	m_scrollRightThread.killThread();
	    getDoc().getViewState().killAllThreads();
	    setDataInActiveView();
		super.removeNotify();
	}

	public void print(AdvPrintJob aprintjob) {
		getSheetView().print(aprintjob);
	}
}
