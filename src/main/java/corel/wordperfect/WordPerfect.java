/*
 * Hosts a word-processing document inside a Container: it names its document and view classes and
 * builds the toolbar, the position label and the menus. Each time the UI is added or shown it
 * starts a fresh idleThread bound to the active view, and it stops that thread when the UI is
 * hidden or removed. paint reflows the root scene of the document's presentation, picks print or
 * display metrics from the graphics type, fills the background with a border when embedded, and
 * draws the scene. Two pseudo-printer flags choose the presentation type and the metrics, and
 * setData/getData store those flags.
 */
package corel.wordperfect;

import connect.widgets.Label3D;

import corel.af.AdvPrintGraphics;
import corel.af.Container;
import corel.af.ContainerView;
import corel.af.advgraphics.AdvGraphics;
import corel.af.joi.MenuBarI;
import corel.af.joi.MenuI;
import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;
import corel.af.ui.ComponentBar;
import corel.af.ui.GifToolImages;
import corel.af.util.Debug;
import corel.af.util.ForceLoader;
import corel.af.util.RuntimeEnvironment;
import corel.wf.AdvMetrics;
import corel.wf.AttrSet;
import corel.wf.Doc;
import corel.wf.RootPresentation;
import corel.wf.Scene;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Rectangle;

public class WordPerfect extends Container implements Persistable 
{

/*
					Constructor
			============================================
*/
public WordPerfect()
{
	Debug.stopDebug();

	// Preload wordperfect classes.
	ForceLoader.preLoadClasses(ForceLoader.WORDPERFECT_CLASSES);
}

public String getDocClass()            	{ return "corel.wordperfect.WordPerfectDoc"; }

public String getDefaultViewClass() 	{ return "corel.wordperfect.WordPerfectView"; }

public String getUserVisibleAppName()
{
	Debug.outLine("WordPerfect::getUserVisibleAppName");
	return "WordPerfect JV";
}
/**
 * The document is cast to WordPerfectDoc, so a document of another type throws ClassCastException
 * and a null document throws NullPointerException; setModified has the same rule.
 */
public boolean isModified() 			{ return ((WordPerfectDoc)getDocument()).isModified(); }
/*
					setModified
			============================================
*/
public void setModified(boolean modified) 
{ 
	((WordPerfectDoc)getDocument()).setModified(modified); 
}
protected void initToolBar()
{
	// m_bar is built here and set to null again in removeUI, so showUI calls this method again to
	// rebuild the bar after a removal.
	m_bar = new ComponentBar(4, 1, m_UIManager.getToolTip());
	// columns drop-down
	ComponentBar dropdown = new ComponentBar(2, 8, null);
	dropdown.addButton( "No Columns", "none", null, null, 16 );
	dropdown.addButton( "2 Columns", "two", null, null, 16 );
	dropdown.addButton( "3 Columns", "three", null, null, 16 );
	dropdown.addButton( "4 Columns", "four", null, null, 16 );
	dropdown.validate();

	m_bar.addButton( "Page Break", null, "Page Break", 48, GifToolImages.getInstance(), 0 );
	m_bar.addButton( "Back Tab", null, "Back Tab", 43, GifToolImages.getInstance(), 0 );
	m_bar.addButton( "Indent", null, "Indent", 44, GifToolImages.getInstance(), 0 );
	m_bar.addDropDown( null, null, "Columns", dropdown, null, 45, GifToolImages.getInstance(), 0, getUIManager().getContainer() );
	m_bar.addButton( "Format...", null, "Format...", 46, GifToolImages.getInstance(), 0 );
	// A "|" item acts as a separator between button groups.
	m_bar.addItem("|", null);
	m_bar.addButton( "Find/Replace...", null, "Search for words and replace them with new words", 7, GifToolImages.getInstance(), 0 );
	m_bar.addItem("|", null);
	m_bar.addButton( "Ruler", null, "Ruler", 47, GifToolImages.getInstance(), 0 );
	m_bar.show();
	m_bar.layout();
	getUIManager().addBar("North", m_bar);
}

protected void initStatusBar()
{
	// The label is created only once and reused, because showUI and removeUI add and remove this
	// same instance. Its placeholder text sets the initial size.
	if (m_positionIndicator == null)
	{
		m_positionIndicator = new Label3D("     Pg 0000 Ln 00.00 Pos 00.00     ", 10);
		m_positionIndicator.resize(200, 20);
	}
	getUIManager().addComponentToBar(1, m_positionIndicator, null, -1);
}

Label3D getPositionIndicator()
{
	return m_positionIndicator;
}

public void addUI()
{
	// Order matters here: super.addUI builds the shared UI, then layout and validate run, and only
	// then is a thread started and the view marked for a full update and initial refresh.
	super.addUI();
	Debug.outLine("WordPerfect::entering addUI");
	getUIManager().getContainer().layout();		// redraw container
	getUIManager().getContainer().validate();
	Debug.outLine("WordPerfect::leaving addUI");
	// A new thread is made each time because a Java Thread cannot be restarted after it ends, and
	// removeUI and hideUI stop the previous one.
	setIdleThread(new idleThread((WordPerfectView)getActiveView()));
	getIdleThread().start();
	((WordPerfectView)getActiveView()).setUpdateUI();	// mark UI for full update
	((WordPerfectView)getActiveView()).onInitialUpdate();
}

protected void removeUI()
{
	// stopThread only sets a flag. The thread returns the next time it finds no automatic
	// scrolling pending and checks that flag.
	m_idleThread.stopThread();
	((WordPerfectView)getActiveView()).setUpdateUI();  	// mark UI for full update
	((WordPerfectView)getActiveView()).setBarsInitialized(false);
	super.removeUI();
	getUIManager().removeComponentFromBar(1, m_positionIndicator);
	getUIManager().getContainer().layout();		// redraw container
	getUIManager().getContainer().validate();
	getUIManager().removeBar(m_bar);
	// Clearing m_bar makes showUI rebuild the bar. hideUI keeps m_bar, so showUI only shows it
	// again.
	m_bar = null;
}

protected void showUI()
{
	super.showUI();
	Debug.outLine("WordPerfect::showUI");
	if (m_bar == null)
		initToolBar();
	else
		getUIManager().showComponentBar(m_bar, "North");
	getUIManager().addComponentToBar(1, m_positionIndicator, null, -1);

	getUIManager().getContainer().layout();		// redraw container
	getUIManager().getContainer().validate();
	setIdleThread(new idleThread((WordPerfectView)getActiveView()));
	getIdleThread().start();
	((WordPerfectView)getActiveView()).setUpdateUI();		// mark UI for full update
	((WordPerfectView)getActiveView()).onInitialUpdate();
}

protected void hideUI()
{
	m_idleThread.stopThread();
	((WordPerfectView)getActiveView()).setUpdateUI();  	// mark UI for full update
	((WordPerfectView)getActiveView()).setBarsInitialized(false); 
	super.hideUI();
	getUIManager().removeComponentFromBar(1, m_positionIndicator);
	getUIManager().getContainer().layout();		// redraw container
	getUIManager().getContainer().validate();
	getUIManager().hideBar(m_bar);
}

idleThread getIdleThread()
{
	return m_idleThread;
}

void setIdleThread(idleThread idleThread)
{
	m_idleThread = idleThread;
}

/*
					fillMenuBar
			============================================
*/
public void fillMenuBar(MenuBarI menuBar)
{
   super.fillMenuBar(menuBar);

   MenuI fileMenu = menuBar.addMenu("File");
   fileMenu.addSeparator();
   fileMenu.addMenuItem("Print...");
   // A separator follows Print... only when an Exit item is found in the File menu.
   if (fileMenu.findMenuItem("Exit") != null)
	   fileMenu.addSeparator();

   MenuI editMenu = menuBar.addMenu("Edit");
   editMenu.addSeparator();
   editMenu.addMenuItem("Cut");
   editMenu.addMenuItem("Copy");
   editMenu.addMenuItem("Paste");
   editMenu.addMenuItem("Paste Text Only");
   editMenu.addSeparator();
   editMenu.addMenuItem("Find/Replace...");
   MenuI editMenuPreferences;
   editMenuPreferences = editMenu.addMenu("Preferences");
   editMenuPreferences.addCheckboxMenuItem("Inches");
   editMenuPreferences.addCheckboxMenuItem("Centimeters");
   
   MenuI viewMenu = menuBar.addMenu("View");
   viewMenu.addSeparator();
   viewMenu.addCheckboxMenuItem("Ruler");
   
   
	MenuI insert_menu = menuBar.addMenu("Insert");
	insert_menu.addMenuItem("WordPerfect Component");
	insert_menu.addMenuItem("Quattro Pro Component");
	insert_menu.addMenuItem("Chart Component");
	// The image item is offered only when the runtime allows local file reads and writes.
	if (RuntimeEnvironment.canReadWriteLocalFiles())
		insert_menu.addMenuItem("Insert image");
	insert_menu.addSeparator();
	   MenuI bullets_menu = insert_menu.addMenu("Bullets ");
		bullets_menu.addCheckboxMenuItem("Off");	   
		bullets_menu.addCheckboxMenuItem("Circle");
		bullets_menu.addCheckboxMenuItem("Diamond");
		bullets_menu.addCheckboxMenuItem("Square");	   
		bullets_menu.addCheckboxMenuItem("Triangle");	   
   insert_menu.addMenuItem("Page Break");
   
   MenuI formatMenu = menuBar.addMenu("Format");
   formatMenu.addMenuItem("Font...");
   MenuI paragraphMenu = formatMenu.addMenu("Paragraph");
	paragraphMenu.addMenuItem("Format...");
   paragraphMenu.addSeparator();
	paragraphMenu.addMenuItem("Indent");
	paragraphMenu.addMenuItem("Hanging Indent");
	paragraphMenu.addMenuItem("Double Indent");
	paragraphMenu.addMenuItem("Back Tab");
   MenuI columnsMenu = formatMenu.addMenu("Columns");
	columnsMenu.addCheckboxMenuItem("No Columns");
	columnsMenu.addCheckboxMenuItem("2 Columns");
	columnsMenu.addCheckboxMenuItem("3 Columns");
	columnsMenu.addCheckboxMenuItem("4 Columns");
	columnsMenu.addMenuItem("Define...");	
	formatMenu.addMenuItem("Anchor");
   formatMenu.addSeparator();
   formatMenu.addMenuItem("Margins...");
   formatMenu.addMenuItem("Tab Set...");
   formatMenu.addMenuItem("Line Spacing...");
	MenuI justificationMenu = formatMenu.addMenu("Justification");
	justificationMenu.addCheckboxMenuItem("Left");
	justificationMenu.addCheckboxMenuItem("Right");
	justificationMenu.addCheckboxMenuItem("Center");
}

/*
					getOID
			============================================
*/
public long getOID()
{
	return m_lOID;
}
/*
					setOID
			============================================
*/
public void setOID(long id)
{
	m_lOID = id;	
}
/*
					setData
			============================================
*/
public void setData(SetData sdata)  throws PersistException
{
  	System.gc();
	super.setData(sdata);

	// These keys must match those read in getData.
	sdata.setBoolean("displaypseudo", m_displayPseudoPrinter);
	sdata.setBoolean("printpseudo", m_printPseudoPrinter);
}
/*
					getData
			============================================
*/

public void getData(GetData gdata)	 throws PersistException
{
	super.getData(gdata);

	// Each flag is read only when its key has a value, so stored data without the key leaves the
	// field at its current value, which is true by default.
	if(gdata.getNumberOfValues("displaypseudo") > 0)
		m_displayPseudoPrinter = gdata.getBoolean("displaypseudo");

	if(gdata.getNumberOfValues("printpseudo") > 0)
		m_printPseudoPrinter = gdata.getBoolean("printpseudo");
}
/*
					getVersion
			============================================
*/
public int getVersion()
{
	// Returns WPVER_CURRENT_VERSION, currently 1.
	int nVersion = WPVER_CURRENT_VERSION;

    return nVersion;
}
/*
					paint
			============================================
*/
public synchronized void paint(AdvGraphics graphics)
{	
	logicSize();

	AdvMetrics advMetrics = null;

	// The same instanceof test picks the presentation type below, so print graphics get print
	// metrics with the print presentation and screen graphics get display metrics with the display
	// presentation.
	if(graphics instanceof AdvPrintGraphics)
		advMetrics = getPrintMetrics();
	else
		advMetrics = getDisplayMetrics();

	RootPresentation rootPres = (RootPresentation)
		((WordPerfectDoc)getDocument()).getDocumentStore().getContent().
			getPresentation(graphics instanceof AdvPrintGraphics?
				WYSIWYGPrintPresentationType():WYSIWYGDisplayPresentationType());

	// Falls back when there is no root scene. The loop below re-reads the root scene after each
	// unfinished pass, because finishing a reflow may replace it.
	// Process any pending reflow.	The scene may have changed.
	do
	{
		// finishScene covers the range from the scene to its next non-child scene. m_firstScene is
		// left holding the scene whose size and painting the rest of this method uses.
		m_firstScene = rootPres.firstRootScene();
		if(m_firstScene == null)
			m_firstScene = rootPres.getFirstScene();
	}
	while(!rootPres.finishScene(advMetrics, m_firstScene, m_firstScene.nextNonChildInOrder()));

	int wpBorderWidth = hBorderWidth();

	int wpBorderHeight = vBorderHeight();

	// The border is added on both sides. For example, when embedded, a scene 8500 units wide gives
	// 8500 + 1000 + 1000 = 10500, and when not embedded the width stays 8500.
	int width = m_firstScene.getWidth() + wpBorderWidth + wpBorderWidth;
	int height = m_firstScene.getHeight() + wpBorderHeight  + wpBorderHeight;

	// The logical size covers the scene plus both borders, so the whole bordered area maps onto
	// the target.
	graphics.setLogicalUnit(width, height);
	// A container hands its embedded components a graphics whose logical origin sits on their
	// corner (in a drawing that origin is not 0), so the text is drawn from there.
	java.awt.Point org = graphics.getLogicalOrg();
	graphics.translate(org.x, org.y);

	// Default background
	Color bgColor = Color.lightGray;

	// the top-level scene represents the root presentation, and reflects attribute changes
	// in it (i.e. colors)
	AttrSet attrSet = m_firstScene.getPresentation().getContent().getPresentationAttrSet(Bound_FramePresentation);

	if(attrSet != null)
	{
		// The colour comes from the root presentation's frame attributes. A missing attribute set
		// or a missing colour keeps the light gray default.
		Color rgb = (Color)attrSet.getAttr(BoundBgColor);

		if(rgb != null)
			bgColor = rgb;	
	}

	// Erase background
	graphics.fillRect(new Rectangle(0,0,width, height), bgColor);

	// This shift moves drawing inside the border, so the scene's origin lands at (border, border)
	// within the filled rectangle.
	graphics.translate(wpBorderWidth, wpBorderHeight);

	m_firstScene.paint(graphics, advMetrics);

	// This undoes both translations, leaving the graphics as it was received. With an origin of
	// (200,300) and a border of 1000, it translates by (-1200,-1300).
	graphics.translate(-wpBorderWidth - org.x, -wpBorderHeight - org.y);
}

public ContainerView getActiveContainerView()
{
	Debug.outLine("WordPerfect::getActiveContainerView");
	// Returns the active view's scenes, or null when there is no active view.
	WordPerfectView av = (WordPerfectView)getActiveView();
	if ( av != null )
	{
		return av.getScenes();
	}
	return null;
}

public String WYSIWYGDisplayPresentationType()
{
	// The returned string is the key passed to getPresentation in paint, so it must match a
	// presentation the content holds.
	if(m_displayPseudoPrinter)
		return "WYSIWYG Printer";
	else
		return "WYSIWYG";
}

public String WYSIWYGPrintPresentationType()
{
	if(m_printPseudoPrinter)
		return "WYSIWYG Printer";
	else
		return "WYSIWYG";
}

public AdvMetrics getDisplayMetrics()
{
	// The display metrics are built lazily from both flags and kept until a flag setter disposes
	// them.
	if(m_displayMetrics == null)
		m_displayMetrics = new AdvMetrics(this, m_displayPseudoPrinter, m_printPseudoPrinter);

	return m_displayMetrics;
}

public AdvMetrics getPrintMetrics()
{
	if(m_printMetrics == null)
		m_printMetrics = new AdvMetrics(this, m_printPseudoPrinter, m_printPseudoPrinter);

	return m_printMetrics;
}

public boolean isWpEmbedded()
{
	// a COfficeMain parent means we are not embedded; any other
	// parent means we are embedded somewhere
	if (getParent() != null)
	{
		  // COfficeMain counts as the non-embedded host.
		  if (getParent().getClass().getName().equals("unnamed.COfficeMain"))
				return false;
		   else
		   	return true;
	}
	else
	{
		// With no parent, the embedded state falls back to the inherited isEmbedded.
		return isEmbedded();
	}
}


/*
					hBorderWidth
			============================================
*/
public int hBorderWidth()
{
	// Put a little border around the outside.

	return (isWpEmbedded() ? 1000 : 0);
}
/*
					vBorderHeight
			============================================
*/
public int vBorderHeight()
{
	// Put a little border around the outside.

	return (isWpEmbedded() ? 1000 : 0);
}


public void setDisplayPseudoPrinter(boolean b)
{
	// Both cached metrics are disposed and cleared, so the next getDisplayMetrics or
	// getPrintMetrics call rebuilds them with the new flag value.
	if(m_displayMetrics != null)
	{
		m_displayMetrics.dispose();
		m_displayMetrics = null;
	}
	if(m_printMetrics != null)
	{
		m_printMetrics.dispose();
		m_printMetrics = null;
	}
	m_displayPseudoPrinter = b;
}

public void setPrintPseudoPrinter(boolean b)
{
	if(m_displayMetrics != null)
	{
		m_displayMetrics.dispose();
		m_displayMetrics = null;
	}
	if(m_printMetrics != null)
	{
		m_printMetrics.dispose();
		m_printMetrics = null;
	}

	m_printPseudoPrinter = b;
}

public boolean getDisplayPseudoPrinter()
{
	return m_displayPseudoPrinter;
}

public boolean getPrintPseudoPrinter()
{
	return m_printPseudoPrinter;
}
//	**Member data
private long m_lOID = -2;		// Doc's OID
private boolean m_bfirstIndicator = false;
/**
 * This is the root scene found by the last paint; each paint call overwrites it.
 */
private Scene m_firstScene;
private AdvMetrics m_displayMetrics;
private AdvMetrics m_printMetrics;
private ComponentBar m_bar;
/**
 * Both flags default to true, so the "WYSIWYG Printer" presentation is used unless a setter or
 * stored data changes them.
 */
private boolean m_displayPseudoPrinter = true, m_printPseudoPrinter = true;
/**
 * Tokens are bound once when the class loads and are used as attribute keys in paint.
 */
private static String BoundBgColor = Doc.bindToken("BgColor");
private static String Bound_FramePresentation = Doc.bindToken("_FramePresentation");
/**
 * This field is replaced each time addUI or showUI runs.
 */
private idleThread m_idleThread;
protected Choice m_LinespaceChoice;
protected Choice m_MeasurementChoice;
private Label3D m_positionIndicator;

  
// Version definitions
private static final int WPVER_FEB_22_97 = 1;
private static final int WPVER_CURRENT_VERSION = WPVER_FEB_22_97;
}
