/*
 * Top-level AWT panel of a desktop applet that lays out a tabbed side panel, a main area shared by
 * an icon desktop and an application panel, and a task bar along the bottom. The child panels are
 * built in the constructor from saved registry state, but are added and shown only on the first
 * paint; after that, every reshape recomputes their bounds from the split fraction
 * m_nPercentageSplit. handleEvent turns tree actions and drops into opened files or new icons, and
 * handles results from the logon and logoff dialogs, which are loaded reflectively. It also lets
 * the user drag the gap beside the tab panel, drawing XOR guide lines across the visible
 * components. Server logon state follows the ConnectionTable observer callback, and logoff choices
 * are stored in m_LogoffMode and carried out by finalShutDown.
 */
package unnamed;

import corel.af.DNDManager;
import corel.af.joi.ShapeComponentI;
import corel.af.persist.ConnectionTable;
import corel.af.persist.PersistException;
import corel.af.persist.ServerConnection;
import corel.af.persist.ServerCredentials;
import corel.af.ui.CUIMessageBox;
import corel.af.ui.ComponentBar;
import corel.af.ui.LogonDialog;
import corel.af.ui.pimui.Item;
import corel.af.ui.pimui.Tree;
import corel.af.ui.pimui.TreeEvent;
import corel.af.util.ImageUtility;
import corel.af.util.RuntimeEnvironment;

import epic.gui.EpicImage;
import epic.gui.mgmt.EpicActivityMgr;

import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.net.URL;
import java.util.Date;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/**
* The central hub for controlling the Corel Desktop GUI
*/
public class DisplayPanel extends Panel implements Observer
{
	/**
	 * Applet handed in at construction; the registry manager reads and writes desktop state
	 * through it, and the shut down mode stops it.
	 */
	public Applet m_Applet;
	
	private boolean propResize = true;
	/**
	 * Cursor shown while the pointer is over the gap beside the tab panel and while that gap is
	 * being dragged.
	 */
	public int moveSplitCursor = Frame.E_RESIZE_CURSOR;
	
	/**
	 * True from a MOUSE_DOWN inside the gap until the matching MOUSE_UP; while set, drags draw
	 * guide lines instead of the normal move handling.
	 */
	private boolean m_bSplitMoved = false;
	
	private CTabPanel m_TabPanel;
	public DesktopPanel m_IconPanel;
	public TaskBar m_TaskBar;
	private SplitTreeViewer m_TreeFrame;
	public RegistryManager m_RegistryManager;
	ScrollPanel quotePanel;
	
	public Color m_cGapColor;
	public int m_nInnerGap;
	public int m_nBorderSize;
	
	/**
	 * Fraction of this panel's width given to the tab panel; placeComponents multiplies it by the
	 * current width, so 0.22 on an 800 pixel panel gives a 176 pixel tab panel.
	 */
	private float m_nPercentageSplit = .22f;
	private int m_nLastTempLineX = -1;
	private Panel m_LastDragPanel;
	
	/**
	 * Fixed task bar height; placeComponents subtracts it, four border widths and the inner gap
	 * from the height left for the panels above.
	 */
	private final int TASKBAR_HEIGHT = 20;
	
	/**
	 * Stays true until the first paint, which is where the child panels are added; forwarding
	 * mouse moves to the tab panel waits on it.
	 */
	private boolean m_bFirstPaint = true;
	
	private Frame m_Frame;
	
	private DocumentPanel m_DocsPanel;
	private DesktopTree m_TreeList;
		
	private TrashPanel m_TrashPanel;
	
	public ApplicationPanel m_AppPanel;
	
	public final static int SPIT_DRAGGER_WIDTH = 5;
	public final static int HALF_SPLIT_WIDTH = 3;
	public final static int GAP_BETWEEN_PANELS = 1;
	public final static int RIGHT_HAND_BUFFER = 10;
	
	public final static int SHUT_DOWN = 0;
	public final static int RESTART = 1;
	public final static int RELOGON = 2;
	public final static int LOGOFF = 3;
	/**
	 * One of the four mode constants above, or -1 before any logoff choice; finalShutDown does
	 * nothing for -1.
	 */
	private int m_LogoffMode = -1;
	
	private LogonDialog m_LogonDialog;
	private LogoffDialog m_LogoffDialog;
	
	/**
	 * Kept across logons so the server entered last time is offered again; user and password are
	 * cleared before each dialog.
	 */
	private ServerCredentials m_LogonCredentials = new ServerCredentials();
	
	public ServerConnection m_serverConnection;
	public boolean m_bLoggedOn = false;

	private boolean m_bItemDraggedFromTree = false;
	private String m_szItemName;
	
	/**
	 * Together with m_nOldPercentage, lets minMaxTabPanel collapse the split to zero and later
	 * restore the saved fraction.
	 */
	public boolean m_bTabsMinimized = false;
	public float m_nOldPercentage;
	
	/**
	 * True while the icon desktop fills the main area and false while the application panel does;
	 * toggleMainView and startOffice keep it in step with which one is shown.
	 */
	public boolean m_bIconView = true;
	
	private boolean m_bSplitCursorOn = false;
	
	private int m_InitialFontSize = 12;

	private long m_LastFileOpened;
	/**
	 * Minimum gap in milliseconds between two timed calls to openFileInOffice; a call sooner than
	 * this after the last accepted one is ignored.
	 */
	private static long FILE_OPEN_DELAY = 750;
	private String m_szLastFileOpenned;
	
	/**
	 * Snapshot taken when a split drag starts: the visible Frames, Panels and Canvases below this
	 * panel and their summed offsets. It also holds the indices that got a guide line on the last
	 * pass, the last such index (-1 when none) and the x those lines were drawn at.
	 */
	private Component[] m_VisibleComponents;
	private Point[] m_VisibleLocations;
	private int[] m_LastHitComponents;
	private int m_nHitCounter = -1;
	private int m_nOldX = -1;
	
	/**
	 * The saved state must hold an Integer under FontSize, since it is cast and unboxed without a
	 * check. Panels are created here but only added on the first paint. Registering with
	 * ConnectionTable is what lets update hear about connections.
	 */
	public DisplayPanel(Applet applet, Frame frame) {
		super();
		m_Applet = applet;
		
		m_RegistryManager = new RegistryManager(m_Applet);
		m_RegistryManager.init();
		Hashtable initData = m_RegistryManager.ReadSavedDesktopState();
		
		m_InitialFontSize = ((Integer)initData.get("FontSize")).intValue();
		
		m_AppPanel = new ApplicationPanel(this);
		
	 	m_IconPanel = new DesktopPanel(this, initData);
	 	
	 	m_TabPanel = new CTabPanel(this);
	   	m_TaskBar = new TaskBar(this);

		m_Frame = frame;
 		setLayout(null);		
				
		// default values for this VM
 		m_cGapColor = Color.lightGray;
 		m_nInnerGap = 1;
 		m_nBorderSize = 2;
 		
 		ConnectionTable.addObserverForTable(this);
	}

	/**
	 * Adds every child hidden and lays out the tab and application panels before anything is
	 * shown; paint shows the task bar, tab panel and icon panel right after this returns.
	 */
	public synchronized DisplayPanel addComponents() {

		// add all of our sub-components
		add(m_IconPanel);
		add(m_AppPanel);
		add(m_TaskBar);
		m_TaskBar.hide();
		add(m_TabPanel);
		m_TabPanel.setBackground(Color.lightGray);
		m_TabPanel.hide();
		m_TabPanel.layout();
		m_AppPanel.layout();
		m_AppPanel.hide();
		m_IconPanel.hide();
		
		// setup the data for the three named tabs
		setUpTabPanel();
		
		m_IconPanel.setFont(new Font("TimesRoman", Font.PLAIN, m_InitialFontSize));
		return this;
	}
	
	private void setUpTabPanel(){

		// The six images come from DesktopImages16x16 by index, and each tab gets a pair; the
		// Catalog tab uses the same index for both.
		ImageUtility ImageUtil = new ImageUtility(m_TabPanel);
		Image icon = ImageUtil.decodeAndCreateImage(5,DesktopImages16x16.getInstance(), false);
		Image icon2 = ImageUtil.decodeAndCreateImage(7,DesktopImages16x16.getInstance(), false);
		Image icon3 = ImageUtil.decodeAndCreateImage(6,DesktopImages16x16.getInstance(), false);
		Image icon4 = ImageUtil.decodeAndCreateImage(8,DesktopImages16x16.getInstance(), false);
		Image icon5 = ImageUtil.decodeAndCreateImage(1,DesktopImages16x16.getInstance(), false);
		Image icon6 = ImageUtil.decodeAndCreateImage(1,DesktopImages16x16.getInstance(), false);
		
		m_TreeFrame = new SplitTreeViewer((short) 45, m_IconPanel.getForeground(), getBackground(), this);
	
		m_TrashPanel = new TrashPanel(this, m_IconPanel.m_ParentPanel.m_Applet);
		m_DocsPanel = new DocumentPanel(this, m_IconPanel.m_ParentPanel.m_Applet); 
		// add them to the tab panel
		m_TabPanel.addItem("The World", m_TreeFrame, icon, icon3);
		m_TabPanel.addItem("Catalog", m_DocsPanel, icon5, icon6); 
		m_TabPanel.addItem("Trash", m_TrashPanel, icon2, icon4);
		
		m_TabPanel.setBackground(m_IconPanel.getBackground());
	}
	
	/**
	 * For an 800 by 600 panel with border 2, gap 1 and split 0.22, nPanelHeight is 600-20-8-1 =
	 * 571 and the tab panel sits at (2,2) sized 176 by 572. nDTL is 177, both main panels go to
	 * (181,4) sized 611 by 569, and the task bar goes to (0,576) sized 792 by 20. The icon and
	 * application panels share one rectangle, so only one is shown.
	 */
	private void placeComponents() {
		// The idea here is to lay things out the way we like them.
		
		int nPanelHeight = bounds().height - TASKBAR_HEIGHT - (4 * m_nBorderSize) - m_nInnerGap;
		
		m_TabPanel.reshape(m_nBorderSize, m_nBorderSize,
						   (int)(bounds().width*m_nPercentageSplit),
						   nPanelHeight+1);
		
		int nDTL = (int)(bounds().width*m_nPercentageSplit)+m_nInnerGap;

		m_AppPanel.reshape(nDTL + m_nBorderSize * 2, m_nBorderSize * 2,
						   bounds().width - nDTL - m_nBorderSize - RIGHT_HAND_BUFFER,
						   nPanelHeight - m_nBorderSize);
		
		m_IconPanel.reshape(nDTL + (m_nBorderSize * 2), m_nBorderSize * 2,
						    bounds().width - nDTL - m_nBorderSize - RIGHT_HAND_BUFFER,
						    nPanelHeight - m_nBorderSize);
						   
		m_TaskBar.reshape(0, bounds().height - TASKBAR_HEIGHT - (m_nBorderSize * 2),
						  bounds().width - RIGHT_HAND_BUFFER+2, TASKBAR_HEIGHT);
		
		// The application panel is validated and laid out directly after its resize; the icon
		// panel goes through refreshIconPanel instead.
		m_AppPanel.validate();
		m_AppPanel.layout();
		refreshIconPanel();
	}
	
	public void addUIManagerStatusBar(ComponentBar statusBar) {
		m_TaskBar.addUIManagerStatusBar(statusBar);
	}
	
	/**
	 * Draws m_nBorderSize nested 3D rectangles. Each ring moves one pixel up and left while its
	 * width and height grow by the same amount, so the right and bottom edges stay fixed. With
	 * border 2 and (10,10,50,40), rectangles go at (10,10,50,40) and (9,9,51,41).
	 */
	private void draw3DBdr(Graphics g, int x, int y, int w, int h, Color cBdrColor, boolean b3DTrue) {
		g.setColor(cBdrColor);
		for(int i=0; i < m_nBorderSize; i++) {
   	  	  	g.draw3DRect(x - i, y - i,
   	  	  	             w + i, h + i,
   	  	  	              b3DTrue);
     	}
	}

	public void paint(Graphics g) {
		// The children are added and shown on the first paint rather than in the constructor, and
		// the tree viewer starts with no server connection.
		if (m_bFirstPaint) {
			m_bFirstPaint = false;
			addComponents();
			m_TaskBar.show();
			m_TabPanel.show();
			m_IconPanel.show();
			m_TreeFrame.setServerConnection(null);
		}

		// Filling the whole panel with the gap colour makes the spaces between children show as
		// gaps. The icon panel is then framed: at (181,4,611,569) with border 2, the frame starts
		// at (180,3) sized 613 by 571.
		g.setColor(m_cGapColor);
		g.fillRect(0, 0, size().width, size().height);

		Rectangle rect = m_IconPanel.bounds();
   	  	draw3DBdr(g, rect.x-m_nBorderSize + 1, rect.y - m_nBorderSize + 1,
   	  						rect.width + m_nBorderSize, rect.height + m_nBorderSize,
   	  						m_cGapColor, false);
	}
	
	
	/**
	 * With keepTree true the tree viewer keeps its reference to the closed connection; otherwise
	 * it is cleared. With no open connection nothing happens, and m_bLoggedOn is left alone.
	 */
	private void logoffOfServer(boolean keepTree) {
		if (m_serverConnection != null) {
			m_serverConnection.close();
			m_serverConnection = null;
			
			if (!keepTree)
			{
				m_TreeFrame.setServerConnection(null);
			}
			m_bLoggedOn = false;
		}
	}
	
	public void launchLogonDialog() {
		logoffOfServer(false);	/* If we are already logged on, then log off */
		
		// The server offered is the one kept from the last logon; failing that, the host the
		// applet's document came from; failing that, empty.
		String server = "";
		String defaultServer = null;
		if (m_LogonCredentials.getCredential("SRV") == null) {
			Applet applet = RuntimeEnvironment.getAppletFromComponent(this);
			if (applet != null) {
				defaultServer = applet.getDocumentBase().getHost();
			}
			if ((defaultServer != null) && (defaultServer.length() > 0)) {
				server = defaultServer;
			}
		} else {
			server = m_LogonCredentials.getCredential("SRV");
		}
		
		m_LogonCredentials.setCredential("SRV", server);
		// The user name starts empty, as on the first log on: a kept name had the typed one put before it.
		m_LogonCredentials.setCredential("USR", "");
		m_LogonCredentials.setCredential("PWD", "");
		
		// loadclass builds the dialog through its no-argument constructor, so the parent frame,
		// this panel and the credentials must be handed over through setDlgParent first.
		// handleEvent acts on any event whose arg is a LogonDialog.
		LogonDialog.setDlgParent(findFrame(), this, m_LogonCredentials, false);
		m_LogonDialog = (LogonDialog) loadclass("corel.af.ui.LogonDialog");
	}
	
	public void launchLogoffDialog() {
		LogoffDialog.setDlgParent(findFrame(), this);
		m_LogoffDialog = (LogoffDialog) loadclass("unnamed.LogoffDialog");
	}
	
	/**
	 * Every reshape recomputes all child bounds, including the resize calls with the unchanged
	 * size that follow a split change.
	 */
	public synchronized void reshape(int x, int y, int w, int h) {
		super.reshape(x, y, w, h);
		placeComponents();
	}
	
	/**
	 * Walks up the parent chain to the enclosing Frame; the loop stops only on a Frame, so this
	 * panel must be inside one.
	 */
	private Frame findFrame() {
		Component comp = this;
		
		while (!(comp instanceof Frame))
			comp = comp.getParent();
		
		return (Frame)comp;
	}

	/**
	 * Converts the point into comp's coordinates by subtracting its location before the inside
	 * test.
	 */
	private boolean inComponent(Component comp, int x, int y) {
		Point p = comp.location();
		return comp.inside(x-p.x, y-p.y);
	}

	/**
	 * True for a point strictly between the tab panel's width and the icon panel's left edge, and
	 * strictly inside the tab panel's vertical span; with the 800 pixel layout above, that is x
	 * from 177 to 180.
	 */
	private boolean inGap1(int x, int y) {
		if (( x > m_TabPanel.bounds().width ) &&
		    ( x < m_IconPanel.bounds().x ) &&
		    ( y < m_TabPanel.bounds().height ) &&
		    ( y > m_TabPanel.bounds().y ))
			return true;
		else
			return false;
	}

	public void setBackgroundColor(Color c) {
		m_IconPanel.setBackground(c);
		m_TabPanel.setBackground(c);
		refreshIconPanel();
	}
	
	/**
	 * Sets the icon panel's m_bPageChanged flag before invalidating and repainting it;
	 * placeComponents and the colour setters go through here.
	 */
	public void refreshIconPanel() {
		m_IconPanel.m_bPageChanged = true;
		m_IconPanel.invalidate();
		m_IconPanel.repaint();
	}
	
	public void setForegroundColor(Color c) {
		m_IconPanel.setForeground(c);
		refreshIconPanel();
		m_TabPanel.setForeground(c);
		m_TabPanel.invalidate();
		m_TabPanel.repaint();
	}
	
	public Color getBackgroundColor() {
		return m_IconPanel.getBackground();
	}
	
	public Color getForegroundColor() {
		return m_IconPanel.getForeground();
	}
	
	public Font getIconFont() {
		return m_IconPanel.getFont();
	}
	
	public void setFontSize(int i) {
		m_IconPanel.setFontSize(i);
	}
	
	/**
	 * Reads the size of the font in the icon panel's graphics context; the Graphics is disposed
	 * because only its metrics are needed.
	 */
	public int getFontSize() {
		Graphics g = m_IconPanel.getGraphics();
		FontMetrics fm = g.getFontMetrics();
		g.dispose();
		return fm.getFont().getSize();
	}
	
	public void setClockMode(int n) {
		m_TaskBar.setClockMode(n);
	}
	
	public int getClockMode() {
		return m_TaskBar.getClockMode();
	}

	public void setClock12HourMode(int n) {
		m_TaskBar.setClock12HourMode(n);
	}
	
	public int getClock12HourMode() {
		return m_TaskBar.getClock12HourMode();
	}
	
	public void setTaskbarMessage(String szMSG)
	{
		m_TaskBar.setMessageString(szMSG);
	}
	
	/**
	 * A call with a nonzero time less than FILE_OPEN_DELAY after the last accepted one returns
	 * false: with the last at 1000, a call at 1500 is dropped and one at 1800 proceeds. A time of
	 * 0 skips the check but still becomes the new last time, and the time is stored even if the
	 * file type is then rejected.
	 */
	public boolean openFileInOffice(String szFullFileName, long when)
	{
		if ((FILE_OPEN_DELAY > (when - m_LastFileOpened))
		    && (when != 0)) return false;
		else m_LastFileOpened = when;
					
		String szFileName = szFullFileName;
		String szLowerCaseFileName = szFullFileName.toLowerCase();
			
		// The application is picked by the first of four project extensions found anywhere in the
		// lower-cased name; any other name returns false without opening.
		String szApp;
		if (szLowerCaseFileName.indexOf(".wpj") != -1)
		{
			szApp = new String("WordPerfect");
		}
		else if (szLowerCaseFileName.indexOf(".qpj") != -1)
		{
			szApp = new String("Quattro");
		}
		else if (szLowerCaseFileName.indexOf(".cdj") != -1)
		{
			szApp = new String("Draw");
		}
		else if (szLowerCaseFileName.indexOf(".cpj") != -1)
		{
			szApp = new String("Presentations");
		}
		else
		{
			return false;
		}
		
		// A name already in the open document list, compared exactly, is not opened again.
		if (m_AppPanel.m_OpenDocNames != null)
			if (m_AppPanel.m_OpenDocNames.contains(szFileName)) return false;
		
		
		m_szLastFileOpenned = szFileName;
		boolean bAlreadyRunning = false;
		
		// If any open document maps through the registry to the same application as this file,
		// only the document is loaded; otherwise the application is started first. startDocument
		// runs in both cases.
		if (m_AppPanel.m_OpenDocNames != null)
		{
			for (int x = 0; x < m_AppPanel.m_OpenDocNames.size(); x++)
			{
				if (m_RegistryManager.getFileApplication(szLowerCaseFileName).equals(m_RegistryManager.getFileApplication((String)m_AppPanel.m_OpenDocNames.elementAt(x))))
					bAlreadyRunning = true;
			}
		}
		
		if (bAlreadyRunning == false)
		{
			setTaskbarMessage(new StringBuffer().append("Starting ").append(szApp).append(" please wait...").toString());
			m_AppPanel.startApplication(szApp);
		}
		else
		{
			 setTaskbarMessage(new StringBuffer().append("Loading ").append(szFileName).append(" please wait...").toString());
		}
		m_AppPanel.startDocument(szFileName);
		setTaskbarMessage(new StringBuffer().append(szApp).append(" running").toString());
		return true;	
	}
	
	public Component getFrontDocument()
	{
		return m_AppPanel.getFrontDocument();
	}
	
	/**
	 * Acts on m_LogoffMode, so the mode must be stored before this call.
	 */
	public void finalShutDown() {
		switch (m_LogoffMode) {
			case SHUT_DOWN:
				logoffOfServer(true);
				// The registry logs on as its own user, which a client of this JVM can do only
				// once the desktop's user has logged off.
				m_RegistryManager.WriteCurrentState(m_IconPanel.getIconVector(), m_IconPanel.getSettings());
				m_Applet.stop();					/* Will eventually cause applet to release all associated resources */
				break;
			// Restart also clears the tree's connection, then asks the applet to restart.
			case RESTART:
				logoffOfServer(false);
				((CorelDesktop)m_IconPanel.m_ParentPanel.m_Applet).restart();	/* Will eventually cause applet to release all associated resources */ 
				break;
			// Relogon goes straight to a new logon dialog, which logs off any open connection
			// itself.
			case RELOGON:
				launchLogonDialog();
				break;
			case LOGOFF:
				logoffOfServer(false);
				break;
		}
	}
	
	/* Display Panel event handler */
	public boolean handleEvent(Event e) {
		// Checks run in order: tree actions, tree drag events, dialog results, then mouse events
		// by id. A tree action falls through to the later checks; the others return once handled.
		Frame f = findFrame();
		// An action on a file node opens that file. Server files get a path prefixed with <server>
		// and local files a plain path, and the main area switches to the application panel first.
		// The current time is passed, so the open delay applies.
		if (e.id == Event.ACTION_EVENT && e.target instanceof Tree) {
			Item item = (Item)e.arg;
			m_IconPanel.bounds();
			if ( (((Integer)item.getUserData()).intValue() == DesktopTree.LOCAL_FILE_NODE) ||
			     (((Integer)item.getUserData()).intValue() == DesktopTree.SERVER_FILE_NODE) )
			{
				String p_szFullPath;
				DesktopTree tree = (DesktopTree) e.target;
				
				if ( ((Integer)item.getUserData()).intValue() == DesktopTree.SERVER_FILE_NODE )
				{
					String serverPath = tree.generateServerPathToNode(item);
					p_szFullPath = new StringBuffer().append("<server>").append(serverPath).toString();
				}
				else
				{
					p_szFullPath = tree.generatePathToNode(item, false);
				}
				if (m_bIconView) toggleMainView();
				openFileInOffice(p_szFullPath, new Date().getTime());
			}
		}
		
		// Tree drag events are consumed here; only an end-drag released left of the icon panel
		// returns false.
		if (e instanceof TreeEvent) {
			TreeEvent te = (TreeEvent) e;
			
			// this event is posted from target = TreeControl
			// generated on MOUSE_DRAG or from button press when some
			// item is pressed over in the tree control.
			
			if (te.isEndDrag()) {
				m_bItemDraggedFromTree = true;
				Item item = (Item)te.arg;	
				m_szItemName = item.getLabel();
				DesktopTree tree = (DesktopTree)e.target;
				// target is the SOURCE 
				int x = e.x - m_IconPanel.bounds().x;
				
				if (e.x < m_IconPanel.bounds().x) return false;
			
				if ( (((Integer)item.getUserData()).intValue() == DesktopTree.SERVER_FILE_NODE) ||
				     (((Integer)item.getUserData()).intValue() == DesktopTree.LOCAL_FILE_NODE) ) {
					String p_szFullPath;
					if ( ((Integer)item.getUserData()).intValue() == DesktopTree.SERVER_FILE_NODE )
					{
						String serverPath = tree.generateServerPathToNode(item);
						p_szFullPath = new StringBuffer().append("<server>").append(serverPath).toString();
					}
					else
					{
						p_szFullPath = tree.generatePathToNode(item, false);
					}
					
					// In icon view the file becomes a new icon at the drop point; in application
					// view it is opened, with the event time used for the open delay.
					if( m_bIconView ) {
						/* Generate Icon for this File */
						m_IconPanel.m_IconManager.addNewIcon(m_szItemName, null, p_szFullPath, x, e.y, 2, null);
					} else {
						openFileInOffice(p_szFullPath, e.when);
					}
				}
				
				// Clears the drop outline drawn during MOUSE_DRAG and restores the cursor.
				m_IconPanel.updateDragRect(-1, -1, false);
				refreshIconPanel();
				
				f.setCursor(Frame.DEFAULT_CURSOR);	
			} else if (te.isStartDrag()) {
				f.setCursor(Frame.HAND_CURSOR);
			} else if (e.id == Event.MOUSE_DRAG) {
				f.setCursor(Frame.HAND_CURSOR);
			}				
		return true;
		}
		
		// A logon dialog result either opens the logoff dialog, when it reports shutdown, or
		// starts a logon with the credentials it returns.
		if (e.arg instanceof LogonDialog) {
			m_LogonDialog = (LogonDialog) e.arg;
			
			if (m_LogonDialog != null) {
				if (LogonDialog.getShutdown()) {
					launchLogoffDialog();
				} else {
					serverLogonFromDesktop(m_LogonDialog.getCredentials());
				}								
			}
			return true;
		}
		
		// The selection text picks the mode. Shut down and restart only store the mode and prepare
		// the applications, while relogon and log off run finalShutDown at once.
		if (e.arg instanceof LogoffDialog) {
			m_LogoffDialog = (LogoffDialog) e.arg;
			
			if (m_LogoffDialog != null) {
				String s = m_LogoffDialog.getSelection();
				
				if (s.equals("Shut down the desktop")) {
					m_LogoffMode = SHUT_DOWN;
					m_AppPanel.prepareOfficeForShutdown();
				} else if (s.equals("Restart the desktop")) {
					m_LogoffMode = RESTART;
					m_AppPanel.prepareOfficeForShutdown();
				} else if (s.equals("Log on as different user")) {
					m_LogoffMode = RELOGON;
					finalShutDown();
				} else if (s.equals("Log off of server")) {
					m_LogoffMode = LOGOFF;
					finalShutDown();
				}
			}
			return true;
		}
		
		switch (e.id) {
			case Event.MOUSE_DRAG:
				// While the DNDManager reports a drag in progress, mouse drags are left to it.
				if (DNDManager.getDNDManager().isDragOccuring())
					return false;
					
				// A drag from a tree with a selection draws the drop outline in the icon panel
				// while the pointer is right of its left edge and clears it otherwise; with no
				// selection it returns false.
				if (e.target instanceof DesktopTree) {
					if (m_IconPanel == null) return true;
					if ( ((DesktopTree)e.target).selectionCount() < 1) return false;

					int x = e.x - m_IconPanel.bounds().x;
											
					if (x >= 0) {
						m_IconPanel.updateDragRect(x, e.y, true);
					} else
						m_IconPanel.updateDragRect(-1, -1, false);
						
					return true;
				} else
				if (e.target instanceof IconScroller)
				{
					int x = e.x - m_IconPanel.bounds().x;
					if (x >= 0) {
						m_IconPanel.updateDragRect(x, e.y, true);
					}
					return true;
				}
			
				// XOR drawing the same line twice restores the pixels, so the lines from the
				// previous pass are redrawn at m_nOldX to erase them. New ones are then drawn at
				// e.x.
				if (m_bSplitMoved) {
					for (int x = 0; x <= m_nHitCounter; x++) {
						Component comp = m_VisibleComponents[m_LastHitComponents[x]];
						Graphics g = null;
						try { g = comp.getGraphics(); }
						catch (RuntimeException re) { };
						if (g != null) {
							g.setXORMode(Color.lightGray);
												
							g.drawLine((m_nOldX - m_VisibleLocations[m_LastHitComponents[x]].x),1,
							(m_nOldX -m_VisibleLocations[m_LastHitComponents[x]].x),
							comp.bounds().height);
							g.dispose();
						}
					}
					m_nHitCounter = -1; // so if there is no value, nothing drawn
						
					// Each component's own location is tested against e.x plus this panel's
					// location, and the line is drawn at e.x minus the component's summed offset
					// from getAllVisibleInfo.
					for (int x = 0; x < m_VisibleComponents.length; x++) {
						Component comp = m_VisibleComponents[x];
						// original event x with no compensation for frame
						int nDesktopLoc = e.x+location().x;
							
						location();
						
						m_nOldX = e.x; // temp starting location (orig). needed for move comput.
							// now the comp intersect test must be relative to the controls
														
						if ((nDesktopLoc > comp.location().x) &&
						    (nDesktopLoc < (comp.location().x + comp.bounds().width))) {
							Graphics g = null;
							try { g = comp.getGraphics(); }
							catch (RuntimeException re) { };

							if(g != null) {
								g.setXORMode(Color.lightGray);
									// draw the new line into all intersecting components
									// y starts at 1 to cover the border of the control on the north side
									// in order for the border refresh to complete the line.
								g.drawLine((e.x-m_VisibleLocations[x].x),1,
												(e.x-m_VisibleLocations[x].x),
												comp.bounds().height);
								// The indices stored up to m_nHitCounter are exactly the lines the
								// next pass or MOUSE_UP must erase; each component is stored at
								// most once per pass, so the array never overflows.
								m_LastHitComponents[++m_nHitCounter] = x;
								g.dispose();
							}
						} 
							
					} // end for all components
						// now adjust the line accordingly
					e.x -= 2;
						// out of bounds compensation
					if (e.x > bounds().width){
						e.x = bounds().width - 5;
					} else if (e.x < 0)
						e.x = 0;
					return true;
				} // end if split moved
				
			// Drags not handled above fall through to here. Moves outside the task bar are still
			// forwarded to it while it is highlighted, and after the first paint every move goes
			// to the tab panel.
			case Event.MOUSE_MOVE:
				
				if (! m_TaskBar.bounds().inside(e.x, e.y) && m_TaskBar.highlightOn()) m_TaskBar.mouseMove(e, e.x, e.y);
				
				if (!m_bFirstPaint) m_TabPanel.onMouseMove(e, e.x, e.y);
				
				// Outside a split drag, the split cursor appears over the gap and is reset once
				// the pointer leaves it; during a split drag control falls through to the cases
				// below.
				if (! m_bSplitMoved) { // test to see if mouse was previously dragging.
					if (e.target == this && inGap1(e.x, e.y)) {
						m_bSplitCursorOn = true;
						f.setCursor(moveSplitCursor);
						return true;
					} else {
						if (m_bSplitMoved == false && (!inGap1(e.x, e.y)) && (m_bIconView || m_bSplitCursorOn) ) {
							f.setCursor(Frame.DEFAULT_CURSOR);
							m_bSplitCursorOn = false;
						}
						return true;
					}
				} // end -- if not previously moving split
			case Event.MOUSE_DOWN:

				// A press in the gap snapshots the visible components and starts the split drag.
				// Any other press falls through to the release handling, which acts only during a
				// split drag.
				if (e.target == this && inGap1(e.x, e.y)) {
					f.setCursor(moveSplitCursor);
					
					//call for offset based on click location
					initSplitter();
					
					m_bSplitMoved = true;
					return true;
				}

			case Event.MOUSE_UP:
				// Ending a split drag erases the last guide lines and shifts the release x left by
				// 2, clamped to 0 through width-8. That x becomes the new split fraction: 300 on
				// an 800 pixel panel gives 298/800 = 0.3725, and 5 gives 0.00375, which marks the
				// tabs minimized.
				if ((e.target == this) && m_bSplitMoved) {
					for (int x = 0; x <= m_nHitCounter; x++) {
						Component comp = m_VisibleComponents[m_LastHitComponents[x]];
						Graphics g = null;
						try { g = comp.getGraphics(); }
						catch (RuntimeException re) { };
						if(g != null) {
							g.setXORMode(Color.lightGray);
							g.drawLine((m_nOldX-m_VisibleLocations[m_LastHitComponents[x]].x),1,
									(m_nOldX-m_VisibleLocations[m_LastHitComponents[x]].x),
									comp.bounds().height);
							g.dispose();
						}
					}
	// end ----- xor line delete loop

					m_nHitCounter = -1; // clear it
					
					// the move was completed. reset the drag values
					e.x -= 2;
	
					// out of bounds compensation for inter-frame
					if (e.x > bounds().width - 8) {
						e.x = bounds().width - 8;
					} else if (e.x < 0) {
						e.x = 0;
					}

					f.setCursor(Frame.DEFAULT_CURSOR);
					m_bSplitMoved = false;
					m_nLastTempLineX = -1;

					// The previous fraction is kept so minMaxTabPanel can restore it.
					m_nOldPercentage = m_nPercentageSplit;
					m_nPercentageSplit =(float) e.x / bounds().width;
					
					// A resize with the same size still reaches reshape, so placeComponents runs
					// with the new fraction.
					resize(bounds().width, bounds().height);
					m_TabPanel.layout();
					
					if (m_nPercentageSplit <= .01) {
						m_bTabsMinimized = true;
					} else {
						m_bTabsMinimized = false;
					}
					
					m_TaskBar.invalidate();
					m_TaskBar.repaint();
					m_TabPanel.repaint();
					m_AppPanel.repaint();
					invalidate();
					repaint();	
					return true;
				}
		}
		return super.handleEvent(e);
	}
	
	/**
	 * Toggles the tab panel between zero width and m_nOldPercentage. Collapsing saves the current
	 * fraction first; restoring uses whatever is stored, including the value left by the last
	 * split drag.
	 */
	public void minMaxTabPanel() {
	
		if (!m_bTabsMinimized) {
			m_nOldPercentage = m_nPercentageSplit;
			m_nPercentageSplit = 0;
							
			resize(bounds().width, bounds().height);
			repaint();
				
			m_TabPanel.layout();
			m_TreeFrame.layout();
			m_AppPanel.layout();

			m_bTabsMinimized = true;
		} else {
			m_nPercentageSplit = m_nOldPercentage;
					
			resize(bounds().width, bounds().height);
			repaint();

			m_TabPanel.layout();
			m_TreeFrame.layout();
			m_AppPanel.layout();
						
			m_bTabsMinimized = false;
		}
	}
	
	/**
	 * Swaps which of the two panels sharing the main area is shown and updates the task bar's
	 * toggle button; the application panel is laid out and validated as it appears.
	 */
	public void toggleMainView() {
		if (m_bIconView) {
			m_IconPanel.hide();
			m_AppPanel.show();
			m_AppPanel.layout();
			m_bIconView = false;
			m_AppPanel.validate();
			m_TaskBar.updateOfficeToggleButton();
		} else {
			m_IconPanel.show();
			m_AppPanel.hide();
			m_bIconView = true;
			m_TaskBar.updateOfficeToggleButton();
		}
	}
	
	public boolean iconPanelShowing() {
		return m_bIconView;
	}
	
	/**
	 * Adds the connection name and class credentials and asks ConnectionTable to open the
	 * connection; a PersistException shows an error box and returns false. update handles only
	 * connections under the name set here.
	 */
	private boolean serverLogonFromDesktop(ServerCredentials sc) {
		sc.getCredential("USR");
		sc.getCredential("PWD");
		sc.getCredential("SRV");

		setTaskbarMessage("Please wait, Server logon in process...");	
		findFrame().setCursor(Frame.WAIT_CURSOR);
		
		sc.setCredential("CNAME", "CorelOfficeConnection");
		sc.setCredential("CCLASS", "corel.af.persist.novera.NoveraConnection");
		
		try {
			m_serverConnection = ConnectionTable.establishConnection(sc);
		} catch (PersistException pex) {
			new CUIMessageBox(m_Frame, "Unable to connect to Server", "Corel Office", CUIMessageBox.MB_OK, this, -1).showCentered();
			return false;
		}
		
		return true;
	}
	
	public Applet getApplet() {
		return m_IconPanel.m_ParentPanel.m_Applet;
	}
	
	public void addIconToTrash(String szName, String szShortName, String szPath, int x, int y, int nType, String szExtra) {
 		m_TrashPanel.addIcon(szName, szShortName, szPath, x, y, nType, szExtra);
	}
	
	public int trashItemCount() {
		return m_TrashPanel.itemCount();
	}
	
	public void openTrashTab() {
		m_TabPanel.selectPanel("Trash");
	}
	
	/**
	 * Instantiates the named class through its public no-argument constructor. If it cannot be
	 * found or built, a message is printed and null is returned, so callers that cast the result
	 * can get null.
	 */
	public Object loadclass(String cname) {
		Object cl = null;
		
        try {
			Class c = Class.forName(cname);
	        try {
				cl = c.newInstance();
			} catch (InstantiationException e) {
				System.out.println("Error instantiating class "+ cname);
			} catch (IllegalAccessException e) {
				System.out.println(cname + " must be public and have a public default constructor");
			}
        } catch (ClassNotFoundException e) {
			System.out.println("Error finding Class " + cname);
        }
		
		return cl;
	}

	// OLE and WP handling
	public void newDocumentOpened(Component c) {
		m_TaskBar.addNewDocument(c);
	}
	
	public void documentClosed(Component c) {
		m_TaskBar.removeDocument(c);
	}
	
	public void documentToggledOn(Component c) {
		m_TaskBar.toggleOn(c);
	}
	
	public Vector getOpenDocuments() {
		return m_AppPanel.getOpenDocuments();
	}
	
	public void showDocument(Component doc) {
		m_AppPanel.showDocument(doc);
	}
	
	/**
	 * Switches to the application panel the same way toggleMainView does, whatever the current
	 * view, and returns its container as a COfficeMain.
	 */
	public COfficeMain startOffice() {
		m_IconPanel.hide();
		m_AppPanel.show();

		m_AppPanel.layout();
		m_bIconView = false;
		m_AppPanel.validate();
		m_TaskBar.updateOfficeToggleButton();
		return (COfficeMain)m_AppPanel.getContainer();
	}
	
	public EpicActivityMgr mgmtWindow;

	/**
	 * Shows the management window built from the applet's code base at 780 by 580 under a wait
	 * cursor. Any Exception along the way is printed, and the default cursor is restored either
	 * way.
	 */
	public void noveraClicked() {
		m_Frame.setCursor(Frame.WAIT_CURSOR);
		
		try {
			URL docbase = m_IconPanel.m_ParentPanel.m_Applet.getCodeBase();

			mgmtWindow = new EpicActivityMgr(docbase);
			mgmtWindow.buildInterface();
			
			mgmtWindow.resize(780, 580);

			mgmtWindow.show();

			EpicImage.init(mgmtWindow.getBaseURL());
			mgmtWindow.initActivities();
		} catch (Exception ex) {
		    System.out.println(" Error: "+ex.getMessage());
		}
		
		m_Frame.setCursor(Frame.DEFAULT_CURSOR);
	} 
	
	/**
	 * Only connections with the name set in serverLogonFromDesktop are followed. An open one
	 * becomes m_serverConnection and goes to the tree viewer, a closed one is cleared, and the
	 * task bar message and m_bLoggedOn follow.
	 */
	public void update(Observable connectionTable, Object connection) {
		if (connectionTable instanceof ConnectionTable) {
			ServerConnection serverConnection = (ServerConnection)connection;
			String sName = serverConnection.getName();
			if (sName.equals("CorelOfficeConnection")) {
				if (serverConnection.isOpen()) {
					m_serverConnection = serverConnection;
					m_TreeFrame.setServerConnection(m_serverConnection);
					setTaskbarMessage("Logged on to server");
					m_bLoggedOn = true;
				} else {
					m_serverConnection = null;
					m_TreeFrame.setServerConnection(null);
					setTaskbarMessage("Logged off of server");
					m_bLoggedOn = false;
				}
			
				m_TaskBar.invalidate();
				m_TaskBar.repaint();
			}
		}
	}
	
	// lightweight-mouse-event helper methods
	
	private void initSplitter() {
		
		// get all the components once
		getAllVisibleInfo();
	}
	
	/**
	 * Collects the visible components below this panel and stores each one's offset from the
	 * enclosing Frame. m_LastHitComponents gets one slot per component, so a drag pass can record
	 * each of them once.
	 */
	protected void getAllVisibleInfo() {
		Vector allComps = new Vector(10, 10);
		Container cc = null;
		Component comp = this;
		while( (comp.getParent() != null) && (!(comp instanceof Frame) )) {
			comp = comp.getParent();
		}
		if(comp instanceof Container) cc = (Container)comp;
		if(cc != null) {
			getAllShowingComponents(this, allComps);
		}
					
		m_VisibleComponents = new Component[allComps.size()];
		m_VisibleLocations = new Point[allComps.size()];
		allComps.copyInto(m_VisibleComponents);
		for(int x = 0; x < m_VisibleComponents.length; x++) {
			m_VisibleLocations[x] = recursiveLocation(m_VisibleComponents[x]);
		}
		m_LastHitComponents = new int[m_VisibleComponents.length];
	}
	
	/**
	 * Depth-first: a visible Frame, Panel or Canvas that is not a ShapeComponentI is added and, if
	 * it is a container, searched in turn; anything else is skipped along with everything beneath
	 * it.
	 */
	protected void getAllShowingComponents(Container cc, Vector vec) {
		if(cc == null) return;
		Component[] comps = cc.getComponents();
		if(comps == null) return;
		for(int cnt = 0; cnt < comps.length; cnt++) {
			if( ((comps[cnt] instanceof Frame) || (comps[cnt] instanceof Panel) ||
				  		 (comps[cnt] instanceof Canvas)) && ! (comps[cnt] instanceof ShapeComponentI) &&
					 comps[cnt].isVisible()) {				 
				vec.addElement(comps[cnt]);
				if(comps[cnt] instanceof Container) {
					getAllShowingComponents((Container)comps[cnt], vec);
				}
			}
		}
	}
	
	/**
	 * Sums locations from c up to but not including the Frame: c at (5,10) in a panel at (2,2),
	 * inside a panel at (0,30) that sits in the Frame, gives (7,42).
	 */
	private Point recursiveLocation(Component c) {
		int x = 0;
		int y = 0;
		Component comp = c;
		while( (comp.getParent() != null) && (!(comp instanceof Frame) )) {
			x += comp.location().x;
			y += comp.location().y;
			comp = comp.getParent();
		}
		return new Point(x, y);
	}
	
	/**
	 * Finds the deepest visible component under (x,y), given in c's coordinates, checking children
	 * from last to first and translating into each child's coordinates. Returns c when no child
	 * holds the point, and null when c itself does not.
	 */
	private Component privateLocate(Container c, int x, int y) {
 		if (c == null) {
			return null;
 		}
 		if (!c.inside(x, y)) {
			return null;
		}

		/* We will be locating the last component overlapping the point first */

		for (int i = c.countComponents()-1;i>=0;i--) {
			Component comp = c.getComponent(i);
			if ((comp != null) && comp.inside(x - comp.location().x, y - comp.location().y) && comp.isVisible()){
  				if (comp instanceof Container)
  					return privateLocate((Container)comp, x - comp.location().x, y - comp.location().y);
  				else
  					return comp;
  			}
		}
 	 	return c;
 	}

}
