package corel.af;

import corel.af.events.PropertyChangeEvent;
import corel.af.joi.ComponentBarContainerI;
import corel.af.joi.MenuI;
import corel.af.joi.UIManagerI;
import corel.af.ui.BusyBar;
import corel.af.ui.ColorCell;
import corel.af.ui.ComponentBar;
import corel.af.ui.DropDownButton;
import corel.af.ui.GifToolImages;
import corel.af.ui.Menu;
import corel.af.ui.PanelManager;
import corel.af.ui.PeerlessButton;
import corel.af.ui.RingLayout;
import corel.af.ui.ToolTip;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.util.EmptyStackException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
* The UIManager manages the toolbars, the status bar and the menus
* of a container.
*/
public class UIManager implements IdleThreadI, UIManagerI
{
	// The frame in which this UIManager manages the user interface.
	protected java.awt.Frame m_Frame;
	// The title of the window.
	protected String m_strTitle = "";
	// The flags associated to the window title.
	protected int m_nTitleFlags;
	// The panel to which this UIManager manages the user interface
 	protected Panel m_Panel;
	// The applet for which this UIManager manages the user interface.
 	protected Applet m_applet;
	// The container to which this UIManager manages the user interface.
	protected java.awt.Container m_Container;
	// The stack of menu bars used to restore the application menu bar.
	private Stack 	m_menuBarStack;
	// the standard toolbar.
	public static final int STANDARD_TOOLBAR = 0;
	// the status bar.
	public static final int STATUS_TOOLBAR = 1; 
	// the first user defined toolbar.
	public static final int USER_TOOLBAR_BASE = 2;
	/**
	 * User bars use ids USER_TOOLBAR_BASE up to MAX_TOOLBAR - 1 (2 to 4, three bars); m_bars is
	 * sized MAX_TOOLBAR + 1 so index MAX_TOOLBAR also exists and the add loops below may scan it.
	 */
	public static final int MAX_TOOLBAR = USER_TOOLBAR_BASE + 3;

	// title not modified flag
	public static final int TITLE_NORMAL = 0;
	// title modified flag
	public static final int TITLE_UNMODIFIED = 1;

	// The current number of user (not standard or status) toolbars.
	protected int m_nNumUserBars;
	// The current application menubar.
	protected MenuBarMerger m_menuBar;
	// the hashtable of the user interface components for which we have
	// to update the state: name (String) -> component (PeerlessButton)
	private Hashtable m_UIHashtable;
	// The components bars.
	private ComponentBar m_bars[];
	// the initial hash size
	private static final int INITIAL_HASH_SIZE = 50;
	// the idle thread for this UIManager
	private IdleThread m_IdleThread;
	// Flag that indicates whether the idle time thread is suspended.
	private boolean m_bIdleThreadSuspended = false;
	// The status bar busy bar.
	protected BusyBar m_BusyBar;
	// The status bar document title label.
	protected Label m_DocTitleLabel;
	// the tooltip for all of the toolbars
	protected ToolTip m_toolTip;
	// The font choice dropdown used by appendTextTools().
	private ComponentBar m_fontDropDown;
	// The font size choice dropdown used by appendTextTools().
	private ComponentBar m_fontSizeDropDown;
	// The menu drop-down.
	private Menu m_menuDropDown;
	// hashtables of menu and non-menu UI component Strings;
	// they map Strings into Components
	private Hashtable m_hashMenuUIStrings;
	private Hashtable m_hashNonMenuUIStrings;

	/**
	* Constructs a UIManager for the given panel
	* @param  panel the container in which this UIManager manages the UI
	*/
	public UIManager(Panel  panel)
	{
		m_hashMenuUIStrings = new Hashtable();
		m_hashNonMenuUIStrings = new Hashtable();
		m_Frame = null;
		m_UIHashtable = new Hashtable(INITIAL_HASH_SIZE);
		// The stack of menu bars used to restore the application menu bar.
		m_menuBarStack = new Stack();
		m_Panel = panel;
		m_Container = m_Panel;
		// A panel is given a three-position RingLayout unless it already has one; init() later
		// replaces it with RingLayout(2) regardless.
		if(!(m_Container.getLayout() instanceof RingLayout))
			m_Container.setLayout(new RingLayout(3));
	}

	/**
	* Constructs a UIManager for the given container
	* @param  container the container in which this UIManager manages the UI
	*/
	public UIManager(java.awt.Container container)
	{
		m_hashMenuUIStrings = new Hashtable();
		m_hashNonMenuUIStrings = new Hashtable();
		m_Container = container;
		m_Frame = null;
		m_UIHashtable = new Hashtable(INITIAL_HASH_SIZE);
		m_menuBarStack = new Stack();
		// With a plain container the UI lives in a separate UIFrame of 300 by 100 that is shown
		// right away.
		m_Frame = new UIFrame(this);
		m_Frame.resize(300, 100);
		m_Frame.show();
	}

	/**
	* Constructs a UIManager for the given frame
	* @param  frame the frame in which this UIManager manages the UI
	*/
	public UIManager(Frame frame)
	{
		m_hashMenuUIStrings = new Hashtable();
		m_hashNonMenuUIStrings = new Hashtable();
		m_Frame = frame;
		m_Container = (java.awt.Container) m_Frame;
		m_UIHashtable = new Hashtable(INITIAL_HASH_SIZE);
		m_menuBarStack = new Stack();
	}

	/**
	 * Initializes the user interface (toolbars, menus, etc).
	 */
	public void init()
	{						   	   	
		m_Container.setLayout(new RingLayout(2));
		m_toolTip = new ToolTip();
		// Outside a frame the tooltip is added before PanelManager registration; in a frame it is
		// added after, at index 0, so it stays first in the z-order.
		if (m_Container instanceof java.awt.Frame == false)
		{
			m_Container.add(m_toolTip);
		}
		
		if (PanelManager.usePanelManager())    
		{
			if (PanelManager.isRegistered(m_Container))
			{
				PanelManager.unregister(m_Container);
			}
			// A failed registration is only printed; setup goes on without the PanelManager.
			try
			{
				PanelManager.register(m_Container, 5);
			}
			catch (Exception exc) 
			{
				System.err.println(exc);
			}    	 
		}
		if (m_Container instanceof java.awt.Frame)
		{
			m_Container.add(m_toolTip, 0);
		}  																	 
		// The menu must exist before createToolBar(), since the standard bar's first item is the
		// menu drop-down.
		m_bars = new ComponentBar[MAX_TOOLBAR+1];
		initMenuBar();
		createToolBar();
		createStatusBar();
		// Name tables are built once all bars exist, then the Toolbars and Statusbar states are
		// pushed.
		addToUIHashtable(null);
		updateUIStates();
	}	
	/**
	* returns the af Frame of this UIManager, or null if there is none
	*/
	protected Frame getafFrame()
	{
		if (m_Frame != null && m_Frame instanceof Frame)
			return (Frame) m_Frame;
		else
			return null;
	}
	/**
	* returns the Container for this UIManager
	*/
	public java.awt.Container getContainer()
	{
		return m_Container;
	}
	
	/**
	 * Set the applications title with /p strTitle in the titlebar.
	 * If '/p nFlags' has TITLE_UNMODIFIED set, then add "(unmodified) to the 
	 * string.
	 * @param strTitle A string that will be used as the title of the app.
	 * @param nFlags Flags that modify the way the title is drawn.
	 */	 
	public void setTitle(String strTitle, int nFlags)
	{
		String strOldTitle = strTitle;
		// The untouched title and flags are cached, not the decorated text, so repeated calls with
		// equal input return early; the first call with a null title throws here.
		if (strTitle.equals(m_strTitle) && nFlags == m_nTitleFlags)
		{
			return;
		}
		strTitle = createTitle(strTitle, nFlags);
		if ((m_applet instanceof Container) &&
			 (((Container)m_applet).frame() != null))
		{
			((Container) m_applet).frame().setTitle(strTitle);
		}
		setStatusBarDocumentLabel(strTitle);
		// m_strTitle keeps the bare title, so setTitleFlags() can rebuild the " (unmodified)"
		// suffix without doubling it.
		m_strTitle = strOldTitle;
		m_nTitleFlags = nFlags;
	}  
	/**
	* Set the applications title with /p strTitle in the titlebar.
	* @param strTitle A string that will be used as the title of the app.
	*/	 	
	public void setTitle(String strTitle)
	{
		setTitle(strTitle, m_nTitleFlags);
	}
	/**
	* Set the applications title flags (a bit mask).
	* @param nFlags - flags to set.
	*/	 	
	public void setTitleFlags(int nFlags)
	{
		setTitle(m_strTitle, nFlags);
	}	
	/**
	* Get the applications title - this is the title in the title bar.
	* @return Application title - string
	*/	 	
	public String getTitle()
	{
		String strTitle = null;
		if (  (m_applet instanceof Container)
			&& (((Container)m_applet).frame() != null) )
		{
			strTitle = ((Container) m_applet).frame().getTitle();
		}
		return strTitle;
	}
	
	/**
	 * Create a title /p strTitle with /p nFlags, and return it.
	 * <p><p>
	 * @param strTitle A string that will be used as the title of the app.
	 * @param nFlags Flags that modify the way the title is drawn.
	 * @return String that is the title of the app.
	 */
	public String createTitle(String strTitle, int nFlags)
	{
		// The suffix is only added to a non-empty title; for example "Doc" with TITLE_UNMODIFIED
		// gives "Doc (unmodified)".
		if (strTitle != null && (nFlags & TITLE_UNMODIFIED) != 0)
		{
			if (strTitle.length() > 0)
			{
				strTitle += " (unmodified)";
			}
		}
		return strTitle;
	}	
	/**
	* Set status bar Document String label with /p strTitle 
	* @param strTitle The app's title
	*/	
	public void setStatusBarDocumentLabel(String strTitle)
	{
		if ((m_bars[STATUS_TOOLBAR] != null)
			&& (m_DocTitleLabel != null))
		{
			m_DocTitleLabel.show();
			m_DocTitleLabel.setText(strTitle);
			// need this trick to get the font
			Graphics g;
			// getGraphics() returns null until the bar has a peer; then the label keeps its old
			// size.
			if ((g = m_bars[STATUS_TOOLBAR].getGraphics()) != null)
			{
				Font oldFont = m_bars[STATUS_TOOLBAR].getGraphics().getFont();
				g.setFont(new Font(	oldFont.getName(),
					oldFont.getStyle(),
					oldFont.getSize() + 3));
				FontMetrics fm = g.getFontMetrics();
				// The label is sized to the title plus four 'x' widths, measured in a font 3
				// points larger than the bar's font, at a fixed height of 22.
				m_DocTitleLabel.resize(fm.stringWidth("xxxx" + strTitle), 22);
				// Restore the font and free the graphics.
				g.setFont(oldFont);
				// The Graphics came from getGraphics(), so it is disposed here to release its
				// native resources.
				g.dispose();
				m_bars[STATUS_TOOLBAR].layout();
			}
		}   	   
	}

	/**
	* Sets the applet for which this UIManager manages the UI
	* @param  applet the applet for which this UIManager manages the UI
	*/
	public void setApplet(Applet applet)
	{
		m_applet = applet;
		if (m_Frame != null && m_Frame instanceof UIFrame)
		{
			((UIFrame) m_Frame).setApplet(m_applet);
		}
		updateUIStates();
	}
	
	/**
	* initializes the IdleThread
	* @see corel.af.IdleThread
	*/
	public void initIdleThread()
	{
		// only start up the idle thread if m_IdleThread is null
		if (m_IdleThread == null) 
		{
			m_IdleThread = new IdleThread(this);
			m_IdleThread.start();
		}
	}
	
	/**
	* returns the IdleThread
	* @see  corel.af.IdleThread
	*/
	public IdleThread getIdleThread()
 	{
		return m_IdleThread;
	}
	
	/**
	* suspends the IdleThread
	* @see  corel.af.IdleThread
	*/
	public void suspendIdleThread()
	{
		// Suspend the idle time handling.
		if (!m_bIdleThreadSuspended)  
		{
			m_IdleThread.suspendNotice();
			m_bIdleThreadSuspended = true;
		}  
	}	
	/**
	* resumes the IdleThread
	* @see  corel.af.IdleThread
	*/
 	public void resumeIdleThread()
 	{
		if (m_bIdleThreadSuspended)  
		{
			m_IdleThread.resume();
			m_bIdleThreadSuspended = false;
		} 
	}
	
	/**
	* returns true if the IdleThread is suspended
	* @see  corel.af.IdleThread
	*/
	public boolean isIdleThreadSuspended()
	{
		return m_bIdleThreadSuspended;
	}
	
	/**
	* Signals the the IdleThread
	* @see  corel.af.IdleThread
	*/
	public synchronized void notifyIdleThread()
	{                       		
		// Must be synchronized on this object because performIdleTasks() waits on the same
		// monitor; notify() without holding it throws IllegalMonitorStateException.
		notify();
	}
	
	/**
	* returns the ToolTip for the UI
	*/
	public ToolTip getToolTip()
	{
		return m_toolTip;
	}
	
	/**
	* creates the standard toolbar
	*/	
	protected void createToolBar()
	{   															 
		//create the standard toolbar and initialize it, making it visible
		m_bars[STANDARD_TOOLBAR] = new ComponentBar(4,
													1,
													m_toolTip);
		m_Container.add("North0", m_bars[STANDARD_TOOLBAR]); 
		initStandardBar(m_bars[STANDARD_TOOLBAR]);
		m_bars[STANDARD_TOOLBAR].layout();
	}

	/**
	* creates the status bar
	*/
	protected void createStatusBar()
	{   															 
		// Create the status toolbar and initialize it, making it visible
		m_bars[STATUS_TOOLBAR] = new ComponentBar(4,
												  1, 
												  m_toolTip);
		// now if there is a component bar container add it in
		if (m_Panel instanceof ComponentBarContainerI)  
		{
			((ComponentBarContainerI)m_Panel).addStatusBar(m_bars[STATUS_TOOLBAR]);
		}
		else    // otherwise add it to the container
		{    												   
			m_Container.add("South0", m_bars[STATUS_TOOLBAR]);
		}
		initStatusBar();
		m_bars[STATUS_TOOLBAR].layout();
	}

	/**
 	* 	Initialize the /p bar with the elements of the standard toolbar.
 	* 	<p><PRE>
 	*		/p bar The new ComponentBar to initialize.
 	* 	</PRE><p>
 	*/
	protected void initStandardBar(ComponentBar bar)
	{
		bar.setBackground(Color.lightGray);
		bar.addDropDown("Menu", null, "Menu", m_menuDropDown, null,
		29, GifToolImages.getInstance(), 0, m_Container);
		bar.addItem("|", null, Label.LEFT);
		bar.addButton("New", null, "Create a new blank document in a new window", 18, GifToolImages.getInstance(), 0);
		bar.addButton("Open...", null, "Open an existing document", 21, GifToolImages.getInstance(), 0);
		bar.addButton("Save",  null, "Save the current document", 27, GifToolImages.getInstance(), 0);
	}

	/**
 	* 	Append the text tools (font, size, color, style and alignment) to /p bar.
 	* 	<p><PRE>
 	*		/p bar The ComponentBar to which the text tools will be appended.
 	* 	</PRE><p>
 	*/
	public void appendTextTools(ComponentBar bar)
	{
		String[] strFonts = {"Courier", "Helvetica", "TimesRoman"};
		String[] strSizes = {"6", "8", "9", "10", "11", "12", "14", "16", "18",
			"20", "22", "24", "26","28", "36", "72", "108"};
		PeerlessButton button;
		ColorCell cell;
		ComponentBar colorDropDown;
		int sizeDropDownOrientation;
		// Sub-popups open in the direction that fits the bar; 2 or 4 is chosen from
		// isHorizontal().
		sizeDropDownOrientation = (bar.isHorizontal() ? 2 : 4);
	   // Create the fontPopup for the toolbar
		m_fontDropDown = new ComponentBar(2, 0, null);
		// add Courier, Helvetica and Times Roman fonts to font dropdown
		int nLength = strFonts.length;
		for (int i = 0; i < nLength; i++)
		{
			 button = (PeerlessButton)m_fontDropDown.add(
							new PeerlessButton(strFonts[i], 
											   strFonts[i],
											   null, null,
											   4));			   																												
			button.setFont(new Font(strFonts[i], Font.PLAIN, 12));
			button.resize(100,18);
		}
		
		// add font sizes
		nLength = strSizes.length;	
		m_fontSizeDropDown = new ComponentBar(sizeDropDownOrientation, 0, null);
		for (int i = 0; i < nLength; i++)				
		{			
			button = (PeerlessButton)m_fontSizeDropDown.add(new PeerlessButton(
					strSizes[i], strSizes[i], 
					null, null, 
					1028));
			button.resize(24,18);
		}
	
		ComponentBar alignmentPopup = new ComponentBar(sizeDropDownOrientation,
												   0,
												   m_toolTip);

		alignmentPopup.addButton("Left", null, "Left align text", 17,
								 GifToolImages.getInstance(), 0);
									
		alignmentPopup.addButton("Center", null, "Center align text", 4,
								 GifToolImages.getInstance(), 0);
									
		alignmentPopup.addButton("Right", null, "Right align text", 26,
								 GifToolImages.getInstance(), 0);

		colorDropDown = new ComponentBar(bar.getOrientation(),
										 4,
										 m_toolTip);
		for (int i = 0; i < ColorCell.DEFAULT_PALETTE.length; i++)
		{
			colorDropDown.add(new ColorCell(ColorCell.DEFAULT_PALETTE[i],
											0,
											1, 100,
											ColorCell.COLOR_NAME[i], 18, 18));
		}
		colorDropDown.getComponent(0).enable(false);
		colorDropDown.resize(132, 112);
		
		java.awt.Component c1 = bar.addDropDown("FontChoice", "A",
		"Change the font", m_fontDropDown, null, null,
		4, m_Container);
		c1.setFont(new Font(strFonts[2], Font.PLAIN, 18));
		c1.resize(20, 22);
						
		PeerlessButton text = new PeerlessButton(null, null, null, null, 4);
		text.resize(24, 22);
		bar.add(text);

	   
		DropDownButton button1 = bar.addDropDown("FontSizeChoice",
		null, "Change the font size", 
		m_fontSizeDropDown, text, null,
		12, m_Container);
		// Selection 5 is the sixth size, "12", matching the 12-point font buttons.
		button1.setSelection(5);
		button1.resize(11, 22);
		
		cell = new ColorCell(Color.black, 1, 0,
							 100, null,  18, 22);
		bar.add(cell);	
		DropDownButton button2 = bar.addDropDown("Color Picker", null, "Change the font color", colorDropDown, cell, null,
								 4, m_Container);
		button2.resize(11,22);
		bar.addItem("|", null);
		bar.addButton("Bold", null, "Turn bold on or off", 1,
					  GifToolImages.getInstance(), 0);
		bar.addButton("Italic", null, "Turn italics on or off", 16,
					  GifToolImages.getInstance(), 0);
		bar.addButton("Underline", null, "Turn underline on or off", 34,
					  GifToolImages.getInstance(), 0);
			   
		bar.addButton("Bullets", null, "Create a bulleted list", 2,
					  GifToolImages.getInstance(), 0);
		PeerlessButton alignText = new PeerlessButton(null, null, null, null, 0);
		alignText.resize(24, 22);
		bar.add(alignText.getLabel(), alignText);
				
		
		DropDownButton button3 = bar.addDropDown("Alignment", null,
						 "Align text", alignmentPopup,alignText, null,
						 4, m_Container);
		button3.setSelection(0);
		button3.resize(11, 22);
	}

	/**
	* Initializes the status bar.
	*/		
 	protected void initStatusBar()
	{
		if (m_bars[STATUS_TOOLBAR] == null)  
		{
			return;
		}	
		// create the busy bar
		m_BusyBar = new BusyBar();
		// A zero size keeps the hidden busy bar from taking space in the status bar's layout until
		// startSpinner sizes it.
		m_BusyBar.resize(0, 0);  // hide it to start with
		m_BusyBar.hide();
		m_bars[STATUS_TOOLBAR].addItem("Busy Bar", m_BusyBar);
		
		// Create the document title label and add it to the status bar.
		m_DocTitleLabel = new Label("", Label.CENTER);
		m_bars[STATUS_TOOLBAR].addItem("Active Document Title", m_DocTitleLabel);						  																					
		// Set the application document title in the status bar.
		setStatusBarDocumentLabel(createTitle(m_strTitle, m_nTitleFlags));
	 }

	/**
	* dismisses all of the Dropdowns for all of the ComponentBars
	*/
	public void dismissAllDropDowns()
	{   				
		ComponentBar.dismissAllDropDowns();	
	}
	
	/**
	* Starts Spinning the Busy Bar/Dial
	* @param bIdle passed on to the busy bar's idle spinner
	*/
	public void	startSpinner(boolean bIdle)
	{ 
		// Sanity check.
		if ((m_BusyBar == null)
			|| (m_BusyBar.getParent() == null)
			|| (m_BusyBar.getParent().isVisible() == false)
		)
		{
			return;
		}

		// Only the width follows the preferred size; the height is fixed at 22 to match the status
		// bar items.
		Dimension size = m_BusyBar.preferredSize();
		m_BusyBar.resize(size.width, 22);
		m_BusyBar.show();
		m_BusyBar.startIdleSpinner(bIdle);
		// Must layout the toolbar because we changed the size of the 
		// BusyBar possibly only affecting the offset of the 
		// PeerlessButtons in the toolbar. 
		m_BusyBar.getParent().layout();
	}	
	/**
	 * Starts Spinning the Busy Bar/Dial. Add "strMessage" to the label.
	 * @param bIdle passed on to the busy bar's idle spinner
	 * @param strMessage The string to display in the button.
	 */
	public void	startSpinner(boolean bIdle, String strMessage)
	{ 
		// Sanity check.
		if (   (m_BusyBar == null)
			 ||  (m_BusyBar.getParent() == null)
			 || (m_BusyBar.getParent().isVisible() == false) )
		{
			return;
		}
		m_BusyBar.setText(strMessage);		
		Dimension size = m_BusyBar.preferredSize();
		m_BusyBar.resize(size.width, 22);
		m_BusyBar.show();
		m_BusyBar.startIdleSpinner(bIdle);
		// Must layout the toolbar because we changed the size of the 
		// BusyBar possibly only affecting the offset of the 
		// PeerlessButtons in the toolbar. 
		m_BusyBar.getParent().layout();
	}
	/**
	 * Stops Spinning the Busy Bar/Dial
	 * @param bIdle if true, the idle position of the busy bar is reset
	 */
	public void	stopSpinner(boolean bIdle)
	{ 
		if (m_BusyBar == null)
		{
			return;
		}
		m_BusyBar.stopIdleSpinner();
		if (bIdle)
			m_BusyBar.resetIdlePosition();
		
		// Shrinking to zero, then laying out the parent, gives its space back to the other status
		// bar items.
		m_BusyBar.resize(0, 0); // hide it
		m_BusyBar.hide();
		
		if (m_BusyBar.getParent() != null)
			m_BusyBar.getParent().layout();
	}
	/**
	 * Hide the component bar /p bar. Remove it from the layout and the
	 * collection of ComponentBars in the Panel
	 * @param bar The toolbar ComponentBar to hide
	 */
	 public void hideBar(ComponentBar bar)
	 {
		// With no user bars there can be no match, so the search is skipped.
		if (bar == null || m_nNumUserBars <= 0)
		{
			return;
		}
		for(int i = USER_TOOLBAR_BASE; 
		    i < MAX_TOOLBAR; i++)
		{
			if (m_bars[i] == bar)
			{
				hideBar(i);
				return;
			}
		}
	}		
	/**
	 * Hide the component bar with /p nToolbarID. Remove it from the layout, and 
	 * the collection of ComponentBars in the Panel
	 * @param nToolbarID The toolbar ID to hide
	 */
	public void hideBar(int nToolbarID)
	{   
		// Sanity check.
		if ((nToolbarID < USER_TOOLBAR_BASE)
			|| (nToolbarID >= MAX_TOOLBAR))
		{
			throw new IllegalArgumentException("Illegal toolbar id: " + nToolbarID);
		}
	 
		if (m_bars[nToolbarID] != null)  
		{
			m_bars[nToolbarID].hide();
			// The bar is only taken out of the layout, not out of the container, so it can be
			// shown again through showComponentBar.
			m_Container.getLayout().removeLayoutComponent(m_bars[nToolbarID]);
			removeFromUIHashtable(m_bars[nToolbarID]);
			m_bars[nToolbarID] = null;
			m_nNumUserBars--;
		}
	}
	 
	/**
	 * Show the component bar /p bar. Add it to the panel collection of
	 * ComponentBars.
	 * <p>Adds the bar to the container's layout with the layout add
	 * parameter /p addParam.
	 * <p>If the component has not been added to the panel collection of 
	 * <code>ComponentBar</code>s, then reserve a spot and add the ComponentBar. 
	 * If too many user bars have been added already,
	 * <code>IllegalArgumentException</code> will be thrown. 
	 * STANDARD_TOOLBAR and STATUS_TOOLBAR are reserved.
	 * <p>If it has already been added, simply show it again.
	 * @param bar	The toolbar ComponentBar to show
	 * @param addParam	The add parameter, passed to the layout.
	 * @return		The ID for the user added toolbar or -1 if it cannot be added.
	 */
	public int showComponentBar(ComponentBar bar, String addParam)
	{ 
		// Check if the maximum number of user bars is exceeded.
		if (m_nNumUserBars >= MAX_TOOLBAR - USER_TOOLBAR_BASE)
		{
			throw new IllegalArgumentException("Cannot add more than " + (MAX_TOOLBAR - USER_TOOLBAR_BASE) + " user toolbars.");
		}
		if ((areToolbarsVisible() == false) || (m_Container == null) || (bar == null))
		{
			return -1;
		}

		int nEmptyToolbarID = -1;
		// Test to see if there is a reserved spot for this component bar, 
		// and that the component bar is already visible in the panel
		for (int nID = USER_TOOLBAR_BASE; nID <= MAX_TOOLBAR; nID++)
		{
			if (m_bars[nID] == bar)
			{
				// The bar is already reserved a spot in the collection -- show it
				bar.show();	// Just make the component bar visible
				bar.layout();
				return nID;
			}
			// Keep track of the first empty id.
			if ((m_bars[nID] == null) && (nEmptyToolbarID == -1))
			{
				nEmptyToolbarID = nID;
			}
		}
		// If bar has not been plugged in as previously added
		if (nEmptyToolbarID != -1)
		{
			// Fill in the empty toolbarID and make it visible
			m_bars[nEmptyToolbarID] = bar;
			m_nNumUserBars++;
			// Only a bar that is not yet visible is given to the layout with addParam; a visible
			// bar keeps its current layout slot.
			if (bar.isVisible() == false)
			{
				m_Container.getLayout().addLayoutComponent(addParam, bar);
				bar.show();		// Show the component bar
			}
			// Adding a new component bar to m_Container --> relayout the UI
			bar.layout();
			// Add the new ComponentBar to the UI hashtables used to determine which
			// components to enable/disable.
			addToUIHashtable(bar);
			// Return a valid m_Bar ID
			return nEmptyToolbarID;
		}
		return -1; // error case
	}
	/**
	 * Add the component bar /p bar to the panel. Add it to the panel collection 
	 * of ComponentBars.
	 * <p>
	 * @param position		The add parameter passed to the panel layout add method.
	 * @param bar				The toolbar ComponentBar to add
	 * @return						The ID for the user added bar or -1 if it cannot be added.
	 */
	 public int addBar(String position, ComponentBar bar)
	 {
		// Check if the maximum number of user bars is exceeded.
		if (m_nNumUserBars >= MAX_TOOLBAR - USER_TOOLBAR_BASE)
		{
			throw new IllegalArgumentException("Cannot add more than " + (MAX_TOOLBAR - USER_TOOLBAR_BASE) + " user toolbars.");
		}
		if ((areToolbarsVisible() == false) || (m_Container == null) || (bar == null))
		{
			return -1;
		}

		// Test to see if there is a free spot for this component bar.
		for (int nID = USER_TOOLBAR_BASE; nID <= MAX_TOOLBAR; nID++)
		{
			if (m_bars[nID] == null)
			{
				// Fill in the empty toolbarID and make it visible
				m_bars[nID] = bar;
				m_nNumUserBars++;
				m_Container.add(position, bar);
				bar.layout();

		 		// Add the new ComponentBar to the UI hashtables used to determine which
				// components to enable/disable.
				addToUIHashtable(bar);
				
				// Return a valid m_Bar ID
				return nID;
			}
		}
		return -1; 
	 }  
	 /**
	 * Remove the component bar /p bar from the panel. Remove it from the panel's 
	 * collection of ComponentBars.
	 * <p>
	 * @param bar		The toolbar ComponentBar to remove.
	 */	
	 public void removeBar(ComponentBar bar)
	 { 
		if (bar == null || m_nNumUserBars <= 0)
		{
			return;
		}
		for(int i = USER_TOOLBAR_BASE; 
		    i < MAX_TOOLBAR; i++)
		{
			if (m_bars[i] == bar)
			{
				removeBar(i);
				return;
			}
		}
	}
	 
	 /**
	 * Remove the component bar from the panel. Remove it from the panel's 
	 * collection of ComponentBars.
	 * <p>
	 * @param nToolbarID	The toolbar ID to remove.
	 */	
	 public void removeBar(int nToolbarID)
	 {   
		// Sanity check.
		if ((nToolbarID < USER_TOOLBAR_BASE)
			|| (nToolbarID >= MAX_TOOLBAR))
		{
			throw new IllegalArgumentException("Illegal toolbar id: " + nToolbarID);
		}
	 
		if (m_bars[nToolbarID] != null)  
		{
			if (m_Container != null)
			{
				m_Container.remove(m_bars[nToolbarID]);
			}
			removeFromUIHashtable(m_bars[nToolbarID]);
			m_bars[nToolbarID] = null;
			m_nNumUserBars--;
		}
	 }

	
	/**
	 * Add the component /p component to the component bar with ID /p nBarID
	 * using the component name (lookup string) /p strItemName  and the 
	 * Alignment Component position /p nAlign.
	 * <p>
	 * @param nBarID	The ID of the ComponentBar to add the component to
	 * @param component The item to add to the component bar.
	 * @param strItemName The item name string used for item retrieval
	 * @param nAlign The Alignment position of the item.
	 *
	 */
	public void addComponentToBar(int nBarID, java.awt.Component component, 
								  String strItemName, int nAlign)
	{
		if (nBarID < 0 || nBarID > MAX_TOOLBAR || m_bars[nBarID] == null)
		{
			return;
		}
		ComponentBar bar = m_bars[nBarID];

 		if (bar != null)
		{
			// Unnamed items go straight onto the bar and are not entered in the name tables, so
			// idle updates never reach them.
			if (strItemName == null) 
			{
				// Unnamed items are not tracked for UI updating.
				bar.add(component, nAlign);
				return;
			} 
			else 
			{
				bar.addItem(strItemName, component, nAlign);
			}
			if (component != null)
			{
				// Place the DropDown/popup name and the component hash 
				// table entry into the hash table for UI updating. This means
				// that menu buttons have to have the corresponding  menu item
				// label.
				if (m_bars[nBarID] instanceof Menu)
				{
					m_hashMenuUIStrings.put(strItemName, component);
				}
				else
				{
					m_hashNonMenuUIStrings.put(strItemName, component);
				}
				// A drop-down's panel lives outside the bar hierarchy, so its items are registered
				// on their own to get state updates.
				if (component instanceof DropDownButton
			 && ((DropDownButton)component).getDropDownPanel() != null)
				{
					// Add the popup components to the hashtables, so that the 
					// popup components get their UI updated as well (the popup
					// components are not part of the panel collection of UI).
					addToUIHashtable(((DropDownButton)component).getDropDownPanel());
				}
			}
		}
	}
	
	
	/**
	 * Remove the component /p component from the component bar with ID /p nBarID.
	 * <p>
	 * @param nBarID	The ID of the ComponentBar from which to remove the component
	 * @param component The item to remove from the component bar.
	 *
	 */
	public void removeComponentFromBar(int nBarID, java.awt.Component component)
	{
		if (nBarID < 0 || nBarID > MAX_TOOLBAR || m_bars[nBarID] == null)
		{
			return;
		}

		// Remove the entry from the hash table for UI updating. This means
		// that menu buttons have to have the corresponding  menu item
		// label - lookup the item name based on the hash table value (component object).

		ComponentBar bar = m_bars[nBarID];
		if (bar != null)
		{
			if (component != null)
			{
				// The item name is found by identity, which is the component stored in the bar's
				// map; a component that is not in the map only gets bar.remove().
				Hashtable itemHashtable = bar.getComponentMap();
				Enumeration  itemEnum = itemHashtable.keys();
				String strItemName = null;
				while(itemEnum.hasMoreElements())
				{
					String strKey = (String) itemEnum.nextElement();
					if (itemHashtable.get(strKey) == component)	
					{
						strItemName = strKey;
						break;
					}
				}
				if (strItemName != null)
				{
					if (bar instanceof Menu)
					{
						m_hashMenuUIStrings.remove(strItemName);
					}
					else
					{
						m_hashNonMenuUIStrings.remove(strItemName);
					}
				}
			}
			bar.remove(component);
		}
	}


	/**
	 * Remove the item named /p strItemName from the component bar with ID /p nBarID.
	 * <p>
	 * @param nBarID	The ID of the ComponentBar from which to remove the component
	 * @param strItemName The name of the item to remove from the component bar.
	 *
	 */
	public void removeComponentFromBar(int nBarID, String strItemName)
	{
		// Sanity check.
		if (nBarID < 0 || nBarID > MAX_TOOLBAR || m_bars[nBarID] == null)
		{
			// Unlike the component overload, a bad id throws here instead of returning quietly.
			throw new IllegalArgumentException("Illegal component bar id: " + nBarID);
		}

		// Remove the entry from the hash table for UI updating.
		ComponentBar bar = m_bars[nBarID];
		if (bar != null)
		{
			if (bar instanceof Menu)
			{
				m_hashMenuUIStrings.remove(strItemName);
			}
			else
			{
				m_hashNonMenuUIStrings.remove(strItemName);
			}
			bar.removeItem(strItemName);
		}
	}

	/**
	* Returns the reference to the private UI state Hashtable.
	* @return Hashtable of UI components having state updates 
	*/
	public Hashtable getUIHashtable()
	{
		return m_UIHashtable;
	}
	
	/**
	* Remove the UI Hashtable with the state of all of the UI and 
	* instantiate a new one.
	*/
	public void maybeNewUIHashtable()
	{
		// The new table is presized to the last pass's entry count so a steady set of states does
		// not rehash; an empty old table falls back to INITIAL_HASH_SIZE because a zero capacity
		// would grow from nothing.
		int nOldHashSize = m_UIHashtable.size();
		// Create a new hashtable.
		m_UIHashtable =
			new Hashtable(nOldHashSize == 0 ? INITIAL_HASH_SIZE : nOldHashSize);
	}
	/**
	* Set the UI state of the standard operations 
	*/
	public void	routeUIUpdate(Hashtable uiHashTable, boolean bUpdateUIComponentState)
	{
		if (bUpdateUIComponentState)
		{
			setUIStates(uiHashTable);
		}
		else
		{
			updateUI(uiHashTable);
		}
		// The applet gets the same table after the manager's own defaults, so anything it puts in
		// overrides those defaults.
		if (m_applet != null && m_applet instanceof Container)
		{
			((Container)m_applet).routeUIUpdate(uiHashTable, bUpdateUIComponentState);
		}
	}
	
	public void setUIStates(Hashtable uiHashTable)
	{ 
		// Defaults for each pass: only Exit is enabled; the other standard commands stay disabled
		// unless the applet's routeUIUpdate enables them.
		uiHashTable.put("Exit", Boolean.TRUE);
		uiHashTable.put("New", Boolean.FALSE);
		uiHashTable.put("Open...", Boolean.FALSE);
		uiHashTable.put("Save", Boolean.FALSE);
		uiHashTable.put("Cut", Boolean.FALSE);
		uiHashTable.put("Copy", Boolean.FALSE);
		uiHashTable.put("Paste", Boolean.FALSE);
		uiHashTable.put("Print...", Boolean.FALSE);
		uiHashTable.put("Send...", Boolean.FALSE);
	}				  
	
	/**
	* updates the toolbar DropDown to reflect the new hashtable
	* @param hash The hashtable required to get the value of the menu item
	*/                  
	public void updateUI(Hashtable hash)
	{     		
		if (areToolbarsVisible() == false)
		{
			updateBar(m_menuDropDown, hash);
		} 
		else 
		{
			int nNumBars = m_bars.length;
			ComponentBar bar;
			for (int i = 0; i < nNumBars; i++)
			{
		
				if (((bar = m_bars[i]) != null) && bar.isVisible())
				{
					updateBar(bar, hash);
				}
			}
		}
	}

	
	/**
	 * updates the toolbar DropDown to reflect the new hashtable /p hash
	 * @param bar The toolbar to update.
	 * @param hash The hashtable required to get the value of the menu item.
	 */                  
	protected void updateBar(ComponentBar bar, Hashtable hash)
	{
		if (!bar.isVisible())
		{
		   return;
		}
		// The linked bar in the getNext() chain is updated first, and only when this bar is
		// visible, so a hidden bar also skips every bar linked after it.
		if (bar.getNext() != null)
		{
			updateBar(bar.getNext(), hash);
		}

		Hashtable itemHashtable = bar.getComponentMap();
		Enumeration  itemEnum = itemHashtable.keys();
		
		String strLabel;
		Object value;
		// Menu items are reset before the table is applied so items with no entry this pass do not
		// keep a stale state.
		if (bar instanceof Menu)
		{
			resetMenuItems(itemHashtable, hash);
		}
		
		while(itemEnum.hasMoreElements())
		{
			strLabel = (String) itemEnum.nextElement();
			if ((value = hash.get(strLabel)) != null) 
			{
				updateComponent(bar.getItem(strLabel), value);
			}
		}
	}
	// Reset the state of the menu items that have no entry in the hashtable
  	protected void resetMenuItems(Hashtable itemHashtable, Hashtable hash)
	{
		Enumeration  itemEnum = itemHashtable.elements();
		java.awt.Component component;
		// -5 is the state given to menu buttons that received no entry in the idle hashtable
		// during this pass.
		Integer nZeroState = new Integer(-5);
		String strLabel = null;
	
		while(itemEnum.hasMoreElements())
		{
			component = (java.awt.Component) itemEnum.nextElement();
			// Drop-down buttons are skipped because their selection is not tied to a menu label
			// state.
			if ((component instanceof PeerlessButton) 
				 && (component instanceof DropDownButton == false))
			{
				strLabel = ((PeerlessButton) component).getLabel();
				if (hash.get(strLabel) == null)
				{
					updateComponent(component, nZeroState);
				}
 			}
		}
 	} 
	// Update state of the component via the hashtable
	protected void updateComponent(java.awt.Component component, 
								   Object componentValue)
	{
		// Integer values set a button state or drop-down selection; Boolean values enable or
		// disable and always clear the toggle; String values select a drop-down entry by name; a
		// Vector applies each element in order, so a later element overrides an earlier one.
		if (componentValue instanceof Integer)                         
		{
			updateComponent(component, ((Integer)componentValue).intValue());
 		}                                                                                                                 
		else if (componentValue instanceof Boolean)  
		{
			boolean bEnable = 										 
				((java.lang.Boolean)(componentValue)).booleanValue();
			if (component.isEnabled() != bEnable)  
			{	
			// Enabling only on a change avoids a repaint for every component on every idle pass.
			component.enable(bEnable);	// enable only if necessary
			}   
		   if (component instanceof PeerlessButton)
		   {
				((PeerlessButton) component).setToggled(false);
		   }
 		}   
		else if (componentValue instanceof String)
		{
			if (component instanceof DropDownButton)
			{
				((DropDownButton) component).setSelection((String) componentValue); 
			}
		}
		else if (componentValue instanceof Vector)
		{
			Vector elements;
			elements = (Vector) componentValue;
			int size = elements.size();

			for (int i = 0; i < size; i++)
			{
				updateComponent(component, elements.elementAt(i));
			}
 		}
	}
	
	// Update state of the component via the hashtable
	protected void updateComponent(java.awt.Component component, int nState)
 	{  
		if (component instanceof PeerlessButton)
	 	{
			((PeerlessButton) component).setState(nState);
		}
		else if (component instanceof DropDownButton)
		{
			((DropDownButton) component).setSelection(nState);
		}
	}			  
	
	/**
	* tests if the toolbars for this UI are visible
	*/
	public boolean areToolbarsVisible()
	{
		return ((m_bars[STANDARD_TOOLBAR] != null) &&
									m_bars[STANDARD_TOOLBAR].isVisible());
	}
		
	/**
	* tests if the statusbars for this UI are visible
	*/
	public boolean isStatusbarVisible()
	{
		return ((m_bars[STATUS_TOOLBAR] != null) &&
									m_bars[STATUS_TOOLBAR].isVisible());
	}

	
	/**
	* Layout the toolbars, menu bar and status bar
	*/
	public void layoutUI()
	{
		ComponentBar bar;
		for (int i = 0; i < MAX_TOOLBAR; i++)
		{
			if (((bar = m_bars[i]) != null) && bar.isVisible())
			{
				bar.validate();
				bar.layout();
			}
		}
		// process the menu drop-down if one is visible.
		if (m_menuDropDown != null && 
		 m_menuDropDown.isVisible()== true)
		{
			//Validate it and repaint, because the font and/or background
			//and/or size might have changed.
			m_menuDropDown.layout();
			m_menuDropDown.repaint();		
		}
	}
	
	/**
	 * handles UI component state transitions
	 * @param evt The event that indicates the UI event. event.arg should be
	 * a String corresponding identifying the toolbar DropDown, the
	 * menuitem text or the Component/button name
	 * @param value the event value
	 */        
	public boolean action(Event evt, Object value)
	{
		boolean bResult = false;
			
		if (value instanceof String)
		{
			String strVal = (String) value;
			if (strVal.equals("Toolbars"))
			{
				showToolbars(!areToolbarsVisible());  
				updateUIStates();
				bResult = true;
			} 
			else if (strVal.equals("Statusbar"))
			{ 
				showStatusbar(!isStatusbarVisible());
				updateUIStates();
				bResult = true;
			}
			else if (evt.target instanceof java.awt.Component)
			{
				java.awt.Container parent = ((java.awt.Component) evt.target).getParent();
				if (parent == m_fontDropDown)
				{
					// post event
					m_Container.postEvent(new PropertyChangeEvent(this, 
					 3, 0, null,
					 (String) value));
					 bResult = true;
				}
				else if (parent == m_fontSizeDropDown)
				{
					// post event
					m_Container.postEvent(new PropertyChangeEvent(this, 
					4, 
					Integer.parseInt((String) value)));
					bResult = true;
				}
			}																				
		}
		if (!bResult && m_applet != null)
		{
			bResult = m_applet.action(evt, value);
		}
		return bResult;
	}
	
	/**
	* adds a Component to the UI hashtable indicating it is a part of the UI
	* @param bar the ComponentBar to add (or null for adding the standard toolbar)
	*/
	public void addToUIHashtable(ComponentBar bar)
	{
		// A null bar rebuilds both name tables from scratch: from every bar when the toolbars
		// show, otherwise from the menu drop-down alone.
		if (bar == null)
		{
			m_hashMenuUIStrings.clear();
			m_hashNonMenuUIStrings.clear();
		    if (areToolbarsVisible())
			{
				int nNumComponents = m_bars.length;
				for (int i = 0; i < nNumComponents; i++)
				{
					if (m_bars[i] != null)
					{
						addToUIHashtable(m_bars[i]);
					}
				}
				return;
			}
			else if(m_menuDropDown != null)
			{
				addToUIHashtable(m_menuDropDown);
			}
			return;
		}

		// The whole family of the bar is registered, so items in linked drop-down panels are found
		// by name too; when names repeat, the last bar written wins.
		ComponentBar[] family = bar.getFamily();
		if (family != null)
		{
			for (int i = 0; i < family.length; i++)
			{
				Hashtable itemHashtable = family[i].getComponentMap();
				Enumeration  itemEnum = itemHashtable.keys();

				// need to differentiate menu Strings from non menu strings
				String strLabel;
				if (family[i] instanceof Menu)
				{
					while(itemEnum.hasMoreElements())
					{
						strLabel = (String) itemEnum.nextElement();
						// Menu names and other names are kept apart so one name can map to a menu
						// item and a toolbar button at once; updateUIState updates both.
						m_hashMenuUIStrings.put(strLabel,
					itemHashtable.get(strLabel));
					}				
				}
				else
				{
					while(itemEnum.hasMoreElements())
					{
						strLabel = (String) itemEnum.nextElement();	 
					
						m_hashNonMenuUIStrings.put(strLabel,
						itemHashtable.get(strLabel));
					}
				}
			}
		}
	}
	
	/**
	* removes a Component from the UI hashtable indicating it is not a part of the UI
	* @param bar the ComponentBar to remove (nothing is done for null)
	*/
	public void removeFromUIHashtable(ComponentBar bar)
	{
		if (bar == null)
		{
			return;
		}

		ComponentBar[] family = bar.getFamily();
		if (family != null)
		{
			String strLabel;
			for (int i = 0; i < family.length; i++)
			{
				Hashtable itemHashtable = family[i].getComponentMap();
				Enumeration  itemEnum = itemHashtable.keys();

				if (family[i] instanceof Menu)
				{
					while(itemEnum.hasMoreElements())
					{
						strLabel = (String) itemEnum.nextElement();
						m_hashMenuUIStrings.remove(strLabel);
					}				
				}
				else
				{
					while(itemEnum.hasMoreElements())
					{
						strLabel = (String) itemEnum.nextElement();	 
						m_hashNonMenuUIStrings.remove(strLabel);
					}
				}
			}
		}
	} 
	
	/**
	* update the UI item based on a menu item Component name
	*/
	public void	updateUIState(String menuItemName, Object state)
	{
		java.awt.Component guiComponent;
		
		if ((guiComponent = 
		(java.awt.Component) m_hashMenuUIStrings.get(menuItemName)) != null)
		{
			updateComponent(guiComponent, state);
		}
		if ((guiComponent = 
		(java.awt.Component) m_hashNonMenuUIStrings.get(menuItemName)) != null)
		{					
			updateComponent(guiComponent, state);
		}
	}
	/**
	* update the UI item based on a menu item Component name
	*/
	public void	updateUIState(String menuItemName, int nState)
	{
		java.awt.Component guiComponent;
		 
		// need a hash table that correlates menu label with UI component
		if ((guiComponent = 
		(java.awt.Component) m_hashMenuUIStrings.get(menuItemName)) != null)
		{
			updateComponent(guiComponent, nState);
		}
		if ((guiComponent = 
		(java.awt.Component) m_hashNonMenuUIStrings.get(menuItemName)) != null)
		{					
			updateComponent(guiComponent, nState);
		}
	}  
	/**
	* Updates the menubar, toolbar, statusbar states
	*/
	public void updateUIStates()
	{ 
		// correlates to the item's name inside the hashtables (p/Strings)
		updateUIState("Toolbars",
		new Integer(8 | (areToolbarsVisible() ? 4 : 0))); 

		updateUIState("Statusbar",
		new Integer(8 | (isStatusbarVisible() ? 4 : 0)));
		if (m_applet != null && m_applet instanceof Container)
		{
			((Container)m_applet).updateUIStates();
		}
	}

	public void initMenuBar()
	{

		if (m_menuDropDown == null)  
		{
			int nOrientation ;
			int nPopupMask;
			nOrientation = 2;
			nPopupMask = 8;
			
			m_menuDropDown = new Menu(nOrientation, nPopupMask);
         	 
			m_Container.add(m_menuDropDown);
		}
		m_menuBar = new MenuBarMerger();
		m_menuBar.init(m_menuDropDown);
		
		// Add a File menu with Exit, unless the panel is a ComponentBarContainerI.
		if (!(m_Panel instanceof ComponentBarContainerI))  
		{
			// The File menu's insertion point is the Exit item, so menus merged later go relative
			// to Exit.
			MenuI MI = m_menuBar.addMenu("File");
			MI.setInsertionPoint(MI.addMenuItem("Exit"));
		}
	}
	
	public MenuBarMerger getMenuMerger()
	{
		return m_menuBar;
	}
	public MenuI addMenu(String menuTitle)
	{
		if (m_menuBar != null)
		{
			return m_menuBar.addMenu(menuTitle);
		}
		return null;
	}
	public void setInsertionPoint(MenuI MI)
	{
		if (m_menuBar != null)
		{
			m_menuBar.setInsertionPoint(MI);
		}
	}
	public void showInsertionPoint()
	{
		if (m_menuBar != null)
		{
			m_menuBar.showInsertionPoint();
		}
	}
	public void hideInsertionPoint()
	{
		if (m_menuBar != null)
		{
			m_menuBar.hideInsertionPoint();
		}
	}

 	/**
 	 * Runs once per idle pass while holding this object's monitor: first the hashtable is filled
 	 * with wanted states, then those states are pushed to the components, then the thread waits up
 	 * to 500 ms or until notifyIdleThread() wakes it early.
 	 */
 	public synchronized void performIdleTasks()
	{
		// Get a clean table.
		maybeNewUIHashtable(); 		
	 
		// Ask all the UI components what state they should be in.
		routeUIUpdate(m_UIHashtable, true);
		//Update the user interface components.
		routeUIUpdate(m_UIHashtable, false);
		
		try
		{
			wait(500);
		}
		catch (InterruptedException exc) 
		{       
		} 
	}

	public MenuBarMerger newMenuBarMerger () {
		MenuBarMerger retval = null;
		if (m_Container != null) {
			// A merger needs the drop-down in a container; it is re-added if showToolbars or
			// someone else detached it.
			if (m_menuDropDown.getParent() == null) {
				m_Container.add(m_menuDropDown);
			}
			retval = new MenuBarMerger();
			retval.init(m_menuDropDown);
			m_menuBarStack.push(retval);
		}
		return retval;
	}

	public void disposeMenuBarMerger () {
		MenuBarMerger old = null;
		try { 
			// Popping from an empty stack only prints a message and returns, so unbalanced dispose
			// calls do nothing.
			old = (MenuBarMerger) m_menuBarStack.pop();
		} catch (EmptyStackException ese) {
			System.out.println("UIManager.disposeMenuBarMerger() popping empty stack");
			return;
		}
		old.dispose();
	}

	public MenuBarMerger getMenuBarMerger () {
		// Stack.peek() throws EmptyStackException when no merger has been pushed.
		return (MenuBarMerger) m_menuBarStack.peek();
	}

	public void initDropDownMenus () {
		addToUIHashtable(null);
		m_menuDropDown.layout();
	}

	/**
	 * Show or hide the standard and status toolbars.
	 */
	public void showToolbars (boolean bShow)
	{
		// Hiding the toolbars moves the menu drop-down out of the standard bar into the "North0"
		// slot as a standing vertical bar; its listener's drop-down panel is cleared first so the
		// old toolbar button no longer opens it.
		if (bShow == false) {
			((DropDownButton)(m_menuDropDown).getListener()).setDropDownPanel(null);
			// Make sure that the toolbar panel is in the North0 position.
			if (m_menuDropDown.getParent() != null) {
				m_menuDropDown.getParent().remove(m_menuDropDown);
			}
			m_Container.add("North0", m_menuDropDown);
			m_menuDropDown.setOrientation(4);
			int nStyle = m_menuDropDown.getStyle();
			nStyle |= 1;
			m_menuDropDown.setStyle(nStyle);
			m_menuDropDown.show();
			// The range is 0 up to USER_TOOLBAR_BASE + m_nNumUserBars, skipping the status bar;
			// user bars hidden here are removed, which lowers m_nNumUserBars while the bound stays
			// fixed.
			int nEndBar = USER_TOOLBAR_BASE + m_nNumUserBars;
			for (int i = 0; i < nEndBar; i++) {
				if (i != STATUS_TOOLBAR) {
					showBar(i, bShow);
				}
			}
			// Make sure that UIManager's hash tables are re-established.
			addToUIHashtable(null);
		}
		else
		{
			// Hide the dropdown.
			ComponentBar.dismissAllDropDowns();

			m_menuDropDown.pin(false);
			m_menuDropDown.hide();
			// Removing and re-adding puts the drop-down back into the container with no layout
			// constraint, so it leaves the "North0" slot that the recreated standard toolbar takes
			// over.
			m_Container.remove(m_menuDropDown);
			m_Container.add(m_menuDropDown);
			int nStyle = m_menuDropDown.getStyle();
			nStyle &= ~1;
			m_menuDropDown.setStyle(nStyle);
			m_menuDropDown.setOrientation(2);
			// Only the standard toolbar is recreated here; the range reaches USER_TOOLBAR_BASE,
			// but showBar with true only builds STANDARD_TOOLBAR and STATUS_TOOLBAR, and the user
			// bar id only triggers initToolBar on the editing container.
			for (int i = 0; i <= USER_TOOLBAR_BASE; i++)
			{
				if (i != STATUS_TOOLBAR) {
					showBar(i, bShow);
				}
			}
			// Make sure that UIManager's hash tables are re-established.
			addToUIHashtable(m_bars[STANDARD_TOOLBAR]);
		}
		
		// Update the menu bar built by the menu bar merger 
		// states, e.g., exit has to be enabled.
		updateUIStates();

		m_Container.validate();
		m_Container.layout();   
	}  
	
	/**
	 * Show or hide the status bar.
	 */
   	public void showStatusbar(boolean bShow)
		{
		showBar(STATUS_TOOLBAR, bShow);
		m_Container.validate();   
		m_Container.layout();   
	}

	/**
	 * Show or hide the toolbar specified by id.
	 */
	protected void showBar(int id, boolean bShow) 
	{
		if (bShow) 
		{
			if (id == STATUS_TOOLBAR) 
			{
				createStatusBar();
			} 
			else if (id == STANDARD_TOOLBAR) 
			{
				createToolBar();
			}
			// Initialize content for new toolbar.
			if (id >= STATUS_TOOLBAR && m_applet != null && m_applet instanceof Container)
			{
				Container parent = (Container) m_applet;
				// Walks down the chain of editing components to the innermost Container, so the
				// deepest editor fills the new bar's content.
				while (parent.getEditingComponent() != null && parent.getEditingComponent() instanceof Container)
				{
					parent = (Container) parent.getEditingComponent();
				}
				if (id == STATUS_TOOLBAR) 
				{
					parent.initStatusBar();
				} 
				else 
				{
					parent.initToolBar();
				}
			}
		} 
		else if (m_bars[id] != null)
		{
			if (id >= USER_TOOLBAR_BASE)
			{
				removeBar(id);
				// This cast assumes m_applet is a Container; with no applet set, or another applet
				// type, the next line throws.
				Container parent = (Container) m_applet;
				while (parent.getEditingComponent() != null && parent.getEditingComponent() instanceof Container)
				{
					parent = (Container) parent.getEditingComponent();
				}
				parent.resetAddUIFlag();
			}
			else
			{		
				ComponentBar bar = m_bars[id];
				if (bar != null) {		
					bar.hide();      
					// The bar must already have a parent here; a standard or status bar that was
					// never added throws NullPointerException.
					bar.getParent().remove(bar);
					m_bars[id] = null;		
				}
			}
		}
	}
	
	protected final boolean isOSSolaris() {
		String os = System.getProperty("os.name");
		// Throws NullPointerException when the os.name property is unset.
		return os.startsWith("Solaris");
	}
}
