/*
 * Hosts the slide-show application inside the Container framework and manages its menus, two
 * toolbars, a slide-navigator panel and a slide-position status label. The UI lifecycle calls
 * addUI, showUI, hideUI and removeUI. showUI either reshows the existing bars or rebuilds them
 * through initToolBar. Every show or add starts a fresh idle thread on the active PresentsView,
 * and every hide or remove stops it. initImages must run before createPresToolbar, because it
 * creates the bar and the image utility that the toolbar code fills. setData and GetData save and
 * restore the document's default drawing settings, and paint draws the first root scene with a
 * margin when the container is embedded.
 */
package corel.presents;

import connect.widgets.Label3D;

import corel.af.Container;
import corel.af.ContainerView;
import corel.af.SelectTool;
import corel.af.ToolView;
import corel.af.advgraphics.AdvGraphics;
import corel.af.joi.CheckboxMenuItemI;
import corel.af.joi.MenuBarI;
import corel.af.joi.MenuI;
import corel.af.persist.GetData;
import corel.af.persist.PersistException;
import corel.af.persist.Persistable;
import corel.af.persist.SetData;
import corel.af.ui.ComponentBar;
import corel.af.ui.DropDownButton;
import corel.af.ui.PeerlessButton;
import corel.af.util.Debug;
import corel.af.util.ForceLoader;
import corel.af.util.ImageUtility;
import corel.wf.AdvMetrics;
import corel.wf.RootPresentation;
import corel.wf.Scene;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Event;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The Persistable side is setData, getData/GetData and the OID accessors; the rest drives the UI
 * lifecycle and painting.
 */
public class Presents
	extends Container
	implements Persistable {
    /**
     * BUTTONIMAGESIZE is also passed as an image index: in createPresToolbar it selects image 16
     * of PresImages for the navigator drop-down.
     */
    public final int BUTTONSIZE = 20;
    public final int BUTTONIMAGESIZE = 16;

    /**
     * Starts at -2 and changes only through setOID.
     */
    private long m_lOID = -2;
    /**
     * Replaced with a new thread by addUI and showUI, and stopped by removeUI and hideUI, so only
     * the most recently started thread is reachable here.
     */
    private idleThread m_idleThread;

    protected Choice m_MeasurementChoice;
    protected Label3D m_positionIndicator;

    public static CheckboxMenuItemI m_SlideEdit = null;
    public static CheckboxMenuItemI m_SlideSort = null;
    public static CheckboxMenuItemI m_Outliner  = null;

    /**
     * Created lazily on the first paint call and reused afterwards.
     */
    private AdvMetrics m_metrics;
    protected static Image m_defaultImage = null;

    protected ComponentBar m_DrawBar;
    protected ComponentBar m_PresBar;
    /**
     * The slide-navigator panel is created once in the constructor and used as the content of the
     * "Slide Navigator" drop-down. It is added to the UI container in createPresToolbar and
     * showUI, and removed in removeUI and hideUI.
     */
    protected ComponentBar m_thePanel;
    /**
     * The handle returned by the UI manager when the Pres bar is added to the "North" area.
     */
    protected int m_PresBarid;
    private ImageUtility m_utility;
    private ComponentBar m_theBar;

     /**
      * Builds the navigator panel before any toolbar exists, so createPresToolbar and showUI can
      * attach it later. Then it preloads the class groups and turns debug output off.
      */
     public Presents() {
        m_thePanel = new ComponentBar (2, 0, null);
   	ForceLoader.preLoadClasses(ForceLoader.WORDPERFECT_CLASSES);
   	ForceLoader.preLoadClasses(ForceLoader.PRESENTS_CLASSES);
        Debug.stopDebug();
    }

    /**
     * Returns fully qualified class names as strings rather than class references.
     */
    public String getDocClass() {
       	return "corel.presents.PresentsDoc";
    }

    public String getDefaultViewClass() {
        return "corel.presents.PresentsView";
    }

    /**
     * initImages must come first: it creates m_PresBar and m_utility when they are missing, and
     * both the draw-bar factory and createPresToolbar depend on them. The final cast assumes the
     * active view is a PresentsView.
     */
    protected void initToolBar() {
        initImages();

   	m_DrawBar = new PresDrawToolbarFactory(this,
                                               m_defaultImage,
                                               m_utility).manufacture();

        m_PresBar = createPresToolbar();
        m_PresBar.show();
        m_PresBar.layout();
        m_PresBarid = m_UIManager.addBar("North", m_PresBar);

        ((PresentsView)getActiveView()).setUIStates();

    }

   /**
    * Creates the Pres bar and its image utility if they do not exist yet.
    */
   public void initImages() {
	// After removeUI clears m_PresBar, the next call builds both a new bar and a new utility.
	// While the bar exists, the earlier utility is kept.
	if (m_PresBar == null) {
            m_PresBar = new ComponentBar(4,
                                         1,
                                         m_UIManager.getToolTip());
            m_utility = new ImageUtility(m_PresBar);
	}
    }

    /**
     *Toggle the button state as a memory of current active tool for the unique group
     */
    public void togglePresBarButton(String itemName) {
        // Returns silently when the bar has not been built. Otherwise it flips the named button
        // without touching its neighbours.
        if (m_PresBar == null) return;
        PeerlessButton button = (PeerlessButton)m_PresBar.getItem(itemName);
        button.setToggled(!button.isToggled());
    }

    public void toggleDrawBarButton(String itemName) {
        if (m_DrawBar == null) return;
        // Clears every PeerlessButton on the draw bar first, so at most one stays toggled, as in a
        // radio group. If the named button is among the cleared entries, the final flip always
        // leaves it toggled on.
        Enumeration idList = m_DrawBar.getComponentMap().keys();
        String itemId;Component comp;
        while (idList.hasMoreElements()) {
            itemId = (String)idList.nextElement();
            comp = (Component)m_DrawBar.getComponentMap().get(itemId);
            if (comp instanceof PeerlessButton) {
                ((PeerlessButton)comp).setToggled(false);
            }
        }
        PeerlessButton button = (PeerlessButton)m_DrawBar.getItem(itemName);
        button.setToggled(!button.isToggled());
    }

    /**
     *Returns true if the given Pres bar button is not toggled
     */
    public boolean isButtonUp(String itemName) {
        // A missing bar reports false, so callers treat it the same as a pressed button.
        if (m_PresBar == null) return false;
        PeerlessButton button = (PeerlessButton)m_PresBar.getItem(itemName);
        if (button.isToggled()== true) return false;
        else return true;
    }


    protected void initStatusBar() {
        // create position indicator
        m_positionIndicator = new Label3D("     Slide 1 of 1     ",10);
       m_positionIndicator.resize(200, 20);
       	getUIManager().addComponentToBar(1, m_positionIndicator, null, -1);
    }
    Label3D getPositionIndicator() {
        return m_positionIndicator;
    }

    /**
     * Fills the existing m_PresBar instead of creating one, so initImages must have run first.
     * Items appear in call order, and each button's image index is the last literal argument, for
     * example 8 for "Delete Slide(s)...".
     */
    ComponentBar createPresToolbar() {
        //create Toolbar
        ComponentBar 		bar;
        String	 		psToolTip;
        String			psItemName;
        Point			pt;
        bar = this.m_PresBar;

        pt=new Point(2,0);
        pt.x = 0;
         psItemName="Add Slide(s)...";
         psToolTip="Add one or more slides to the current slide show";
        this.addItemToPresBar(bar, m_utility, psItemName, psToolTip, pt, 0);

        pt.x = 8;
         psItemName="Delete Slide(s)...";
        psToolTip="Delete one or more slides from the current slide show";
        this.addItemToPresBar(bar, m_utility, psItemName, psToolTip, pt, 8);

        bar.addSeparator();

        pt.x = 2;
         psItemName="Previous Slide";
         psToolTip="Go to the previous slide";
        this.addItemToPresBar(bar, m_utility, psItemName, psToolTip, pt, 2);

        pt.x = 16;
        // The navigator panel is put into the UI container before it is handed to the drop-down as
        // its content.
        m_UIManager.getContainer().add(m_thePanel);
        // BUTTONIMAGESIZE is the image index here, so the drop-down shows image 16.
        bar.addDropDown("Slide Navigator", null, "Go directly to any slide", m_thePanel, null, m_utility.decodeAndCreateImage(BUTTONIMAGESIZE, PresImages.m_singleton, false), 0);

        pt.x = 3;
         psItemName="Next Slide";
         psToolTip="Go to the next slide";
        this.addItemToPresBar(bar, m_utility, psItemName, psToolTip, pt, 3);

        bar.addSeparator();

        pt.x = 6;
         psItemName="Slide Editor";
        psToolTip="Display the current slide in the Slide Editor view";
        this.addItemToPresBar(bar, m_utility, psItemName, psToolTip, pt, 6);

        pt.x = 7;
         psItemName="Slide Sorter";
        psToolTip="Display all slides in the Slide Sorter view";
        this.addItemToPresBar(bar, m_utility, psItemName, psToolTip, pt, 7);

        bar.addSeparator();

        pt.x = 17;
         psItemName="Slide Background";
        psToolTip="Define slide background properties";
        this.addItemToPresBar(bar, m_utility, psItemName, psToolTip, pt, 17);

        pt.x = 18;
         psItemName="Slide Transition";
        psToolTip="Define slide transition properties";
        this.addItemToPresBar(bar, m_utility, psItemName, psToolTip, pt, 18);

        bar.addSeparator();

        pt.x = 1;
         psItemName="Play Slide Show";
         psToolTip="Play the current slide show";
        this.addItemToPresBar(bar, m_utility, psItemName, psToolTip, pt, 1);

        pt.x = 9;
         psItemName="Make Runtime";
         psToolTip="Create a Runtime version of the current slide show";
        this.addItemToPresBar(bar, m_utility, psItemName, psToolTip, pt, 9);

        bar.addSeparator();

        pt.x = 13;
         psItemName="To Front";
        psToolTip="Bring selected component to the front";
        this.addItemToPresBar(bar, m_utility, psItemName, psToolTip, pt, 13);

        pt.x = 14;
         psItemName="To Back";
        psToolTip="Send selected component to the back";
        this.addItemToPresBar(bar, m_utility, psItemName, psToolTip, pt, 14);

        return bar;
    }

    /**
     * The item name is both the button label and the key that getItem later uses in
     * togglePresBarButton, isButtonUp and getNavDropDown. The icon is decoded from
     * PresImages.m_singleton at imageIndex through the m_utility field.
     */
    void addItemToPresBar(ComponentBar bar,
                          ImageUtility utility,
                          String itemName,
                          String toolTip,
                          Point pt,
                          int imageIndex) {

        bar.addItem(itemName,
                    new PeerlessButton(
                        itemName, null,
                        toolTip, m_utility.decodeAndCreateImage(imageIndex, PresImages.m_singleton, false),
                    0));
    }

    /**
     * Logs the call, then defers entirely to the superclass.
     */
    public void stopEdit() {
	Debug.outLine("Presents::stopEdit");
	super.stopEdit();
    }

    /**
     * Lays out and validates the container before starting the idle thread on the active view.
     * setUpdateUI runs last.
     */
    public void addUI() {
        super.addUI();
        getUIManager().getContainer().layout();
        getUIManager().getContainer().validate();
            // Start idle time operations
        setIdleThread(new idleThread((PresentsView) getActiveView()));
        getIdleThread().start();
        ((PresentsView)getActiveView()).setUpdateUI();
    }

    /**
     * Stops the idle thread before the bars are torn down. Clearing m_PresBar makes the next
     * showUI fail its reuse check and rebuild everything through initToolBar. m_DrawBar is removed
     * from the manager but keeps its reference.
     */
    protected void removeUI() {
        m_idleThread.stopThread();
        ((PresentsView)getActiveView()).setUpdateUI();
        ((PresentsView)getActiveView()).setBarsInitialized(false);
        super.removeUI();
        m_UIManager.removeBar(m_PresBar);
        m_PresBar = null;
        m_UIManager.removeBar(m_DrawBar);
        m_UIManager.getContainer().remove(m_thePanel);
        getUIManager().removeComponentFromBar(1, m_positionIndicator);
	getUIManager().getContainer().layout();
        getUIManager().getContainer().validate();
    }

    /**
     * When both bars survive (after hideUI), they are reshown in their "North" and "West" areas
     * together with the navigator panel. Otherwise initToolBar builds them again.
     */
    protected void showUI() {
        super.showUI();
        if (m_PresBar != null && m_DrawBar != null) {
            m_UIManager.getContainer().add(m_thePanel);
            m_thePanel.show();
            getUIManager().showComponentBar(m_PresBar, "North");
            getUIManager().showComponentBar(m_DrawBar, "West");
        } else {
            initToolBar();
        }
        getUIManager().addComponentToBar(1, m_positionIndicator, null, -1);
	getUIManager().getContainer().layout();
        getUIManager().getContainer().validate();
        // When the scenes view is active and its current tool is a SelectTool, a synthetic "Pick
        // Tool" action is sent to the draw bar. This makes the draw bar reflect the select tool.
        if (getActiveContainerView() instanceof PresentsScenes) {
            Event event = new Event(this, Event.ACTION_EVENT, "Pick Tool");
            if ( ((ToolView)getActiveContainerView()).getActiveTool() instanceof SelectTool
                 && m_DrawBar != null ) {
                m_DrawBar.handleEvent(event);
            }
        }
        // Each show creates a new idle thread; hideUI or removeUI stopped the previous one.
        setIdleThread(new idleThread((PresentsView) getActiveView()));
        getIdleThread().start();
        ((PresentsView)getActiveView()).setUpdateUI();
   }

    /**
     * Hides the bars instead of removing them and keeps m_PresBar, so the next showUI takes the
     * cheaper reshow path.
     */
    protected void hideUI() {
        m_idleThread.stopThread();
        ((PresentsView)getActiveView()).setUpdateUI();
        ((PresentsView)getActiveView()).setBarsInitialized(false);
        super.hideUI();
        m_UIManager.hideBar(m_PresBar);
        m_UIManager.hideBar(m_DrawBar);
        m_UIManager.getContainer().remove(m_thePanel);
        getUIManager().removeComponentFromBar(1, m_positionIndicator);
    }

    idleThread getIdleThread() {
	return m_idleThread;
    }

    void setIdleThread(idleThread idle) {
	m_idleThread = idle;
    }

    /**
     * The application menus are added in this call order, after whatever the superclass adds.
     */
    public void fillMenuBar(MenuBarI menubar) {
	super.fillMenuBar(menubar);
        addFileMenu(menubar);
        addEditMenu(menubar);
        addViewMenu(menubar);
        addInsertMenu(menubar);
        addFormatMenu(menubar);
        addArrangeMenu(menubar);
        addSlideMenu(menubar);
  	addHelpMenu(menubar);
    }

    void addHelpMenu(MenuBarI menubar) {
	MenuI hMenu = menubar.addMenu("Help");
	hMenu.addMenuItem("Help topics");
    }
   void addSlideMenu(MenuBarI menubar) {
        MenuI hMenu = menubar.addMenu("Slide");
        hMenu.addMenuItem("Add Slides...");
        hMenu.addMenuItem("Delete Slides...");
        hMenu.addSeparator();
        hMenu.addMenuItem("Slide Transition...");
        hMenu.addMenuItem("Slide Background...");
        hMenu.addSeparator();
        hMenu.addMenuItem("Play Slideshow...");
        hMenu.addMenuItem("Make Runtime...");
    }

    void addArrangeMenu(MenuBarI menubar) {
        MenuI arrangeMenu = menubar.addMenu("Arrange");
        arrangeMenu.addMenuItem("To Front");
        arrangeMenu.addMenuItem("To Back");
        arrangeMenu.addMenuItem("Forward One");
        arrangeMenu.addMenuItem("Back One");
    }
    void addFormatMenu(MenuBarI menubar) {
 	MenuI formatMenu = menubar.addMenu("Format");
        formatMenu.addMenuItem("Font...");

        MenuI paragraphMenu = formatMenu.addMenu("Paragraph");
        paragraphMenu.addMenuItem("Format...");
        paragraphMenu.addSeparator();
        paragraphMenu.addMenuItem("Indent");
        paragraphMenu.addMenuItem("Hanging Indent");
        paragraphMenu.addMenuItem("Double Indent");
        paragraphMenu.addMenuItem("Outdent");
        formatMenu.addSeparator();
        formatMenu.addMenuItem("Margins...");

        MenuI justificationMenu = formatMenu.addMenu("Justification");
        justificationMenu.addCheckboxMenuItem("Left");
        justificationMenu.addCheckboxMenuItem("Center");
        justificationMenu.addCheckboxMenuItem("Right");

        MenuI bulletsMenu = formatMenu.addMenu("Bullets");
        bulletsMenu.addCheckboxMenuItem("Off");
        bulletsMenu.addCheckboxMenuItem("Circle");
        bulletsMenu.addCheckboxMenuItem("Diamond");
        bulletsMenu.addCheckboxMenuItem("Square");
        bulletsMenu.addCheckboxMenuItem("Triangle");

        formatMenu.addSeparator();
        formatMenu.addMenuItem("Properties...");
    }
    void addInsertMenu(MenuBarI menubar) {
 	MenuI insertMenu = menubar.addMenu("Insert");
        insertMenu.addMenuItem("WordPerfect Component");
        insertMenu.addMenuItem("Quattro Pro Component");
        insertMenu.addMenuItem("Chart Component");
    }

    void addViewMenu(MenuBarI menubar) {
	// View menu
        MenuI fMVMain = menubar.addMenu("View");

        MenuI zoomMenu = fMVMain.addMenu("Zoom");
        zoomMenu.addMenuItem("50%");
        zoomMenu.addMenuItem("75%");
        zoomMenu.addMenuItem("100%");
        zoomMenu.addMenuItem("150%");
        zoomMenu.addMenuItem("200%");
        zoomMenu.addSeparator();
        zoomMenu.addMenuItem("Entire Slide");

        fMVMain.addCheckboxMenuItem("Rulers");
        fMVMain.addSeparator();

        fMVMain.addMenuItem("Slide Editor");
        fMVMain.addMenuItem("Slide Sorter");
        fMVMain.addSeparator();

        fMVMain.addMenuItem("Next Slide");
        fMVMain.addMenuItem("Previous Slide");
    }

    void addEditMenu(MenuBarI menubar) {
 	// Edit Menu Code
        MenuI fMMain = menubar.addMenu("Edit");
        fMMain.addMenuItem("Undo");
        fMMain.addMenuItem("Redo");
        fMMain.addSeparator();

        fMMain.addMenuItem("Cut");
        fMMain.addMenuItem("Copy");
        fMMain.addMenuItem("Paste");
        fMMain.addMenuItem("Paste Text Only");

        MenuI clearMenu = fMMain.addMenu("Clear");
        clearMenu.addMenuItem("Slide Show");
        clearMenu.addMenuItem("Slide");

        fMMain.addMenuItem("Delete");
        fMMain.addMenuItem("Select All");
        fMMain.addSeparator();

        fMMain.addMenuItem("Find...");
        fMMain.addMenuItem("Replace...");
    }

    void addFileMenu(MenuBarI menubar) {
 	// File menu
        MenuI fMMenu = menubar.addMenu("File");

        // Add "New" menu and items
        MenuI newMenu = fMMenu.addMenu("New");
        newMenu.addMenuItem("WordPerfect Document");
        newMenu.addMenuItem("Quattro Pro Notebook");

        fMMenu.addMenuItem("Open...");
        fMMenu.addMenuItem("Close");
        fMMenu.addSeparator();

        fMMenu.addMenuItem("Save");
        fMMenu.addSeparator();
        fMMenu.addMenuItem("Print...");
    }

    public void setUIStates(Hashtable enable) {
        super.setUIStates(enable);
    }
    public void updateUI(Hashtable enable) {
        super.updateUI(enable);
    }

    public ComponentBar getNavPanel() {
        if (m_thePanel == null)
            return null;
        return m_thePanel;
    }

    /**
     * Returns null when the Pres bar is not built or has no "Slide Navigator" item. The cast
     * assumes the item was added by addDropDown in createPresToolbar.
     */
    public DropDownButton getNavDropDown() {
        DropDownButton but;

        if (m_PresBar == null)
            return null;
    	but = (DropDownButton) m_PresBar.getItem("Slide Navigator");
        if (but == null) return null;
        return but;
    }


    public long getOID() {
        return m_lOID;
    }

    public void setOID( long l ) {
        m_lOID = l;
    }

    /**
     * Requests garbage collection, then lets the superclass write its data, then writes the
     * document defaults. Fill and outline are written only when they are non-null and Persistable.
     * The two booleans and the side count are always written.
     */
    public void setData(SetData sdIn) throws PersistException
    {
        System.gc();
        super.setData(sdIn);
        PresentsDoc doc = (PresentsDoc)getDocument();

// store elements for default...
        if (doc.getFill() != null && doc.getFill() instanceof Persistable)
            sdIn.setObject("DefaultFill", doc.getFill());
        if (doc.getOutline() != null && doc.getOutline() instanceof Persistable)
    	    sdIn.setObject("DefaultOutline", doc.getOutline());
        sdIn.setBoolean("DefOutlineBehindFill", doc.getOutlineBehindFill());
        sdIn.setBoolean("DefaultStar", doc.getStar());
        sdIn.setInt("DefaultNumSides", doc.getNumSides());
   }

    /**
     * Delegates to GetData, which holds the actual reading logic.
     */
    public void getData(GetData gd)
        throws PersistException {
        GetData(gd);
    }

    /**
     * getData hands on to this. It reads back what setData stored.
     */
    public void GetData(GetData gd)
        throws PersistException {
        // Fill and outline are read only when their keys are present, because setData may have
        // skipped them. The booleans and the side count are read unconditionally, because setData
        // always writes them.
        super.getData(gd);
        PresentsDoc doc = (PresentsDoc)getDocument();
// get elements for default...
        if (isStringInData("DefaultFill", gd))
    	    doc.setFill(gd.getObject("DefaultFill"));
        if (isStringInData("DefaultOutline", gd))
	        doc.setOutline(gd.getObject("DefaultOutline"));
   	    doc.setOutlineBehindFill(gd.getBoolean("DefOutlineBehindFill"));
   	    doc.setStar(gd.getBoolean("DefaultStar"));
	    doc.setNumSides(gd.getInt("DefaultNumSides"));
    }

   /**
    * Synchronized so that concurrent paints share the lazily created metrics safely. The root
    * presentation is looked up by the type string that WYSIWYGPresentationType returns.
    */
   public synchronized void paint(AdvGraphics ag)
   {
       if (m_metrics == null)
           m_metrics = new AdvMetrics(this);
       RootPresentation rootPresentation = (RootPresentation)((PresentsDoc)
           getDocument()).getDocumentStore().getContent().getPresentation(
           WYSIWYGPresentationType());
       // The first root scene is preferred, with the first scene as the fallback. The loop below
       // then repeats until finishScene reports completion, always restarting from that same
       // starting scene.
       Scene scene;
       // keep finishing until the presentation reports the scene is done
       do
       {
           scene = rootPresentation.firstRootScene();
           if (scene == null)
               scene = rootPresentation.getFirstScene();
       } while (!rootPresentation.finishScene(m_metrics, scene,
                 scene.nextNonChildInOrder()));
       // The logical area is the scene plus a border on each side. For example, an embedded 10000
       // by 7500 scene gives a 12000 by 9500 area; drawing is shifted by 1000 in each direction
       // and shifted back afterwards.
       int i = hBorderWidth();
       int j = vBorderHeight();
       ag.setLogicalUnit(scene.getWidth() + i + i, scene.getHeight() + j + j);
       ag.translate(i, j);
       scene.paint(ag, m_metrics);
       ag.translate( -i, -j);
   }

   /**
    * When the scenes view is active, it sets up the mapping itself. Otherwise an anisotropic
    * mapping with origin 0,0 is built from the screen resolution, with 96 used when the toolkit
    * reports 0.
    */
   public void initializeGraphics(AdvGraphics ag) {
      if (getActiveContainerView() instanceof PresentsScenes) {
      	((PresentsScenes)getActiveContainerView()).initializeGraphics(ag);
      }
      else {
         double resolution = Toolkit.getDefaultToolkit().getScreenResolution();
         if (resolution == 0.0) {
             resolution = 96.0;
         }
         ag.setMapMode(AdvGraphics.MM_ANISOTROPIC);
         ag.setLogicalOrg(0.0, 0.0);
         ag.setDeviceOrg(0.0, 0.0);
         ag.setLogicalUnit(25400.0, 25400.0, resolution, resolution);
      }
   }
   public ComponentBar getDrawBar() { return m_DrawBar; }

   /**
    * Returns the scenes of the active view, or null when no view is active.
    */
   public ContainerView getActiveContainerView() {
      PresentsView presentsview = (PresentsView) getActiveView();
      if (presentsview != null)
         return presentsview.getScenes();
      else
         return null;
   }

    public String WYSIWYGPresentationType() {
        return "WYSIWYG";
    }
    public boolean isPrEmbedded() {
	// Running inside COfficeMain counts as not embedded. Any other parent counts as embedded.
	if (this.getParent().getClass().getName().equals("unnamed.COfficeMain")) return false;
	else return true;
    }
    /**
     * The horizontal and vertical borders are 1000 logical units when embedded and 0 otherwise;
     * paint adds them on both sides of the scene.
     */
    public int hBorderWidth() {
	if (isPrEmbedded() == true) return 1000;
	else return 0;
    }
    public int vBorderHeight() {
	if (isPrEmbedded() == true) return 1000;
	else return 0;
    }
    public boolean isModified() {
	return ((PresentsDoc)getDocument()).isModified();
    }
    public void setModified(boolean b) {
	((PresentsDoc)getDocument()).setModified(b);
    }
    /**
     * Scans the stored names in order and returns true at the first exact match, or false when
     * they run out, including when there are no names at all. Each name is cast to String.
     */
    public boolean isStringInData(String stringToCheck, GetData gd)
    throws PersistException {
	Enumeration names;
	names = gd.getNames();
	do
	    if (!names.hasMoreElements())
	        return false;
	while (!((String)names.nextElement()).equals(stringToCheck));
	return true;
    }
}
