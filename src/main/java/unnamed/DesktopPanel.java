/*
 * Implements a desktop surface that draws its icons through an IconManager and turns raw mouse
 * events into selecting, renaming, opening, menu and drag-and-drop actions. The first paint
 * finishes setup: it loads the icons from the settings table, creates the rename timer and builds
 * the popup menus. Mouse handlers rely on that, since mouseDown and HandleIconSingleClick use the
 * menus and timer without checking for null. Most handlers share m_cCurrSelIcon as the icon they
 * act on. The panel is both drag source and drop target for the DNDManager, and a drop on the
 * Trash icon finishes later in action, when the confirmation dialog answers.
 */
package unnamed;

import corel.af.DNDManager;
import corel.af.joi.DNDDragSourceI;
import corel.af.joi.DNDDropTargetI;
import corel.af.joi.datatransfer.Clipboard;
import corel.af.joi.datatransfer.ClipboardOwner;
import corel.af.joi.datatransfer.DataFlavor;
import corel.af.joi.datatransfer.Transferable;
import corel.af.ui.CUIMessageBox;
import corel.af.util.RuntimeEnvironment;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.util.Hashtable;
import java.util.Vector;

public class DesktopPanel extends Panel implements DNDDragSourceI, DNDDropTargetI, ClipboardOwner
{
    /**
     * Maximum gap in milliseconds between two mouse releases for mouseUp to count them as a double
     * click.
     */
    private static long mouseDoubleClickThreshold = 500;
    /**
     * Event time of the last release counted as a single click; mouseUp sets it to 0 after a
     * double click, so the next release is measured against zero and counts as a single click.
     */
    private long mouseUpClickTime;
    private int m_nMouseDragXDiff = 0;
    private int m_nMouseDragYDiff = 0;
    /**
     * Press position kept by mouseDown; mouseDrag measures the drag threshold from here.
     */
    public int m_nMouseDownX;
    public int m_nMouseDownY;
    private boolean m_bMouseDrag = false;
    private boolean m_bMouseDownInPanel = true;

    /**
     * Set when a press selects a different icon, so a quick release right after clicking another
     * icon is handled as a single click, not a double click.
     */
    private boolean m_bDisableDoubleClick = false;
    private Rectangle m_cLastRect;
    /**
     * Thread-like delay for starting a rename, driven through isAlive, start and stop; a new
     * instance is made whenever it has to run again.
     */
    private Timer m_cTimer;
    boolean m_bReadingPage = false;
    /**
     * Armed when the label of the already selected icon is pressed; HandleIconSingleClick reads it
     * to start or cancel the rename delay.
     */
    boolean m_bEnableTextEditBox = false;
    public DisplayPanel m_ParentPanel;
    public IconManager m_IconManager;
    public TextField m_cTextArea;
    public DeskPopUpMenu m_cDesktopMenu;
    public DeskSubPopUpMenu m_cDesktopSubMenu;
    public DeskPopUpMenu m_cIconMenu;
    /**
     * True while the icon menu is up after a hot-spot release, so a second hot-spot release on the
     * same icon only clears the flag instead of reopening the menu.
     */
    private boolean m_bIconPopup;
    public DesktopIcon m_cCurrSelIcon;
    public COfficeFrame m_frame;
    /**
     * Trash confirmation dialog; action matches events against this reference to get the user's
     * answer.
     */
    private CUIMessageBox m_DeleteCheckDlg;
    /**
     * Settings table read at construction and on first paint; the colour entries and each icon's
     * numeric entries must be Integer objects, or the casts fail.
     */
    private Hashtable m_IniDesktopAttribs;
    private boolean m_bFirstPaint = true;
    /**
     * Icon whose text is shown in the taskbar, so mouseMove updates the message only when the
     * pointer reaches a different icon.
     */
    private DesktopIcon m_OverIcon;
    /**
     * Trash icon highlighted during the current drag; mouseUp clears it and mouseDrag
     * un-highlights it when the pointer moves onto another icon.
     */
    private DesktopIcon m_OpenSystemIcon;
    /**
     * Set to true whenever icons are added, moved, deleted or relabelled.
     */
    public boolean m_bPageChanged = true;
    /**
     * Outline last drawn in XOR mode by updateDragRect; null when nothing is on screen.
     */
    private Rectangle m_DragRect;
    public static final int RECT_WIDTH = 20;
    public static final int RECT_HEIGHT = 10;
    /**
     * Item indexes in the icon menu, used when graying or enabling its entries.
     */
    public static final int ICON_MENU_DELETE = 2;
    public static final int ICON_MENU_OPEN = 0;
    /**
     * Armed by a press on an icon; the first drag past the threshold clears it, so each press can
     * start at most one drag.
     */
    boolean m_bDragMayStart = false;

    public DesktopPanel(DisplayPanel cParent, Hashtable IniDesktopAttribs)
    {
	// Keeps the owner panel used for taskbar messages, application launch and trash operations.
	m_ParentPanel = cParent;
	m_IniDesktopAttribs = IniDesktopAttribs;

	/* Setup the Background colour */
	setBackground(
	    new Color(((Integer)m_IniDesktopAttribs.get("DesktopColorRed")).intValue(),
		      ((Integer)m_IniDesktopAttribs.get("DesktopColorGreen")).intValue(),
		      ((Integer)m_IniDesktopAttribs.get("DesktopColorBlue")).intValue()));

	// No layout manager, so the text field and popup menus stay where move and resize place them.
	setLayout(null);

	// The rename field lives in the panel for its whole life and is only hidden or shown;
	// stopThread positions it over the icon label.
	m_cTextArea = new TextField();
	add(m_cTextArea);
	m_cTextArea.hide();

	setForeground(
	    new Color(((Integer)m_IniDesktopAttribs.get("TextColorRed")).intValue(),
		      ((Integer)m_IniDesktopAttribs.get("TextColorGreen")).intValue(),
		      ((Integer)m_IniDesktopAttribs.get("TextColorBlue")).intValue()));

	// The icon manager gets this panel as its owner; icons are added on the first paint, not here.
	m_IconManager = new IconManager(this);
    }

    /**
     * Builds the desktop menu, its five-entry sort sub menu and the four-entry icon menu; the item
     * indexes used here are the ones passed later to grayMenuItem and enableMenuItem.
     */
    private void createPopupMenus()
    {
	if(this != null)
	{
	    m_cDesktopMenu = new DeskPopUpMenu(3, this);
	    m_cDesktopMenu.setMenuItemName("Arrange Icons", 0);
	    m_cDesktopMenu.setMenuItemName("Add New Icon               ", 1);
	    m_cDesktopMenu.setMenuItemName("Preferences", 2);
	    this.add(m_cDesktopMenu);

	    m_cDesktopSubMenu = new DeskSubPopUpMenu(5, this, 0);
	    m_cDesktopSubMenu.setMenuItemName("North", 0);
	    m_cDesktopSubMenu.setMenuItemName("West", 1);
	    m_cDesktopSubMenu.setMenuItemName("East", 2);
	    m_cDesktopSubMenu.setMenuItemName("South", 3);
	    m_cDesktopSubMenu.setMenuItemName("By Name", 4);
	    this.add(m_cDesktopSubMenu);

	    // Ties the sub menu to desktop menu item 0, Arrange Icons.
	    m_cDesktopMenu.hasSubPopUpMenu(0);

	    //---------------------------Icon Menu------------------------------
	    m_cIconMenu = new DeskPopUpMenu(4, this);
	    m_cIconMenu.setMenuItemName("Open", ICON_MENU_OPEN);
	    m_cIconMenu.setMenuItemName("Rename", 1);
	    m_cIconMenu.setMenuItemName("Delete", ICON_MENU_DELETE);
	    m_cIconMenu.setMenuItemName("Properties", 3);
	    this.add(m_cIconMenu);
	}
	else
	{
	    System.out.println("PopUpMenu Not Created");
	}
    }

    /**
     * Handles Enter in the rename field and the answer from the trash confirmation dialog; other
     * events go to the superclass.
     */
    public boolean action(Event evt, Object W)
    {
	if(evt.id == Event.ACTION_EVENT)
	{
	    if(evt.target instanceof TextField)
	    {
		if(m_cTextArea.isShowing())
		{
		    // The old label area is repainted first, before the label changes and its bounds move.
		    cleanUpArea(m_cCurrSelIcon.m_BoundingBox);
		    m_cCurrSelIcon.setNewIconLabel(m_cTextArea.getText());
		    m_cTextArea.hide();
		    m_cCurrSelIcon.formatIconLabel();
		    m_cCurrSelIcon.enableIcon();
		}
		return true;
	    }

	    if(evt.target == m_DeleteCheckDlg)
	    {
		// The dialog answer is matched by substring, so any label containing OK confirms; the icon
		// is copied to the trash before it is removed from the desktop.
		if(((String)W).indexOf("OK") != -1)
		{
		    ((DisplayPanel)getParent()).addIconToTrash(m_cCurrSelIcon.m_cIconText, m_cCurrSelIcon.m_cIconImagePath, m_cCurrSelIcon.m_cApplnToCall, 1, 1, m_cCurrSelIcon.m_nIconType, m_cCurrSelIcon.m_cSecondImagePath);
		    m_IconManager.deleteIcon(m_IconManager.m_PgPanel.m_cCurrSelIcon);
		    m_bPageChanged = true;
		}
		return true;
	    }
	}
	return super.action(evt, W);
    }

    /**
     * Lazy setup runs here because icons and menus need the panel to be displayed; m_bFirstPaint
     * ensures the icons are loaded once.
     */
    public void paint(Graphics g)
    {
        if (m_bFirstPaint)
        {
            m_bFirstPaint = false;
            addIcons();
        }

	if(m_cTimer == null)
	{
	    m_cTimer = new Timer(this);
	}

        if ((m_cDesktopMenu == null) && (m_cIconMenu == null))
            createPopupMenus();

        // On Windows, except in Netscape, the whole background is filled explicitly before the
        // icons are drawn.
        if ( (RuntimeEnvironment.getOperatingSystem() == RuntimeEnvironment.OS_WINDOWS) &&
             (RuntimeEnvironment.getBrowser() != RuntimeEnvironment.BROWSER_NETSCAPE) )
        {
            g.setColor(getBackground());
            g.fillRect(0,0,bounds().width,bounds().height);
        }

	if(m_IconManager != null)
	    m_IconManager.OnDraw(g);
    }

    /**
     * Each press first closes open menus and commits any rename in progress, then either selects
     * or arms an icon, or opens the desktop menu on empty space.
     */
    public boolean mouseDown(Event evt, int x, int y)
    {
	m_nMouseDownX = x;
	m_nMouseDownY = y;

	Dimension DMenuSize = new Dimension(0, 0);

	// Needs all three menus, so a press before the first paint cannot be handled.
	hideAllVisibleMenus();			// close any open menus

	if(m_cTextArea.isVisible())
	{
	    if(m_cCurrSelIcon != null)
	    {
		cleanUpArea(m_cCurrSelIcon.m_BoundingBox);
		m_cCurrSelIcon.setNewIconLabel(m_cTextArea.getText());
		m_cTextArea.hide();
		m_cCurrSelIcon.formatIconLabel();
		m_cCurrSelIcon.enableIcon();
	    }
	}

	DesktopIcon IconOver = m_IconManager.iconOver(evt, x, y);

	if(IconOver != null)
	{
	    m_bDragMayStart = true;
	    m_bMouseDownInPanel = false;
	    // The equality test matches only the right button with no other modifier held.
	    if(evt.modifiers == Event.META_MASK)	// right mouse button
	    {
		popUpIconMenu(IconOver, x, y);
		return true;
	    }
	    else
	    {
		// A press on a different icon moves the selection and returns at once, leaving
		// m_bMouseDownInPanel false until the next press on empty space.
		if(IconOver != m_cCurrSelIcon)
		{
		    if(m_cCurrSelIcon != null)
		    {
			m_cCurrSelIcon.disableIcon();
		    }

		    m_cCurrSelIcon = IconOver;
		    m_cCurrSelIcon.enableIcon();
		    m_bIconPopup = false;
		    m_bDisableDoubleClick = true;
		    return true;
		}
		else
		{
		    // A repeat press on the selected icon clears the flag, so the matching release can
		    // count as a double click.
		    if(m_bDisableDoubleClick)
		    {
			m_bDisableDoubleClick = false;
		    }

		    // Only a press on the label arms a rename; elsewhere on the icon the press is reported
		    // as unhandled.
		    if(m_cCurrSelIcon.isClickOnIconLabel(x, y))
		    {
			m_bEnableTextEditBox = true;
			return true;
		    }
		    else
		    {
			return false;
		    }
		}
	    }
	}
	else
	{
	    if(evt.modifiers == Event.META_MASK)
	    {
		// The menu flips left or up when it would pass the right or bottom edge; for example, in a
		// 400-pixel-wide panel a 120-pixel menu opened at x = 300 would reach 420, so it is placed
		// at x = 180.
		if( (x + m_cDesktopMenu.m_iMenuWidth > this.bounds().width) &&
		    (y + m_cDesktopMenu.m_iMenuHeight > this.bounds().height) )

		    m_cDesktopMenu.move(x - m_cDesktopMenu.m_iMenuWidth, y - m_cDesktopMenu.m_iMenuHeight);

		else if((x + m_cDesktopMenu.m_iMenuWidth > this.bounds().width))

		    m_cDesktopMenu.move(x - m_cDesktopMenu.m_iMenuWidth, y);

		else if((y + m_cDesktopMenu.m_iMenuHeight > this.bounds().height))

		    m_cDesktopMenu.move(x, y - m_cDesktopMenu.m_iMenuHeight);

		else
		    m_cDesktopMenu.move(x, y);

		m_cDesktopMenu.resize(m_cDesktopMenu.m_iMenuWidth, m_cDesktopMenu.m_iMenuHeight);
		m_cDesktopMenu.setBackground(Color.lightGray);
		m_cDesktopMenu.show();
	    }
	}
	// Reached by presses on empty space and by the right-button icon menu path is not, since that
	// returns earlier.
	m_bMouseDownInPanel = true;
	return true;
    }

    public boolean mouseUp(Event evt, int x, int y)
    {
        // Each release ends the chance of a new drag and drops the trash highlight reference.
        m_OpenSystemIcon = null;
        m_bDragMayStart = false;
        DNDManager dndm = DNDManager.getDNDManager();
        // While a drag is running, the release is passed to the manager so the drop can complete.
        if(dndm.isDragOccuring())
        {
            dndm.handleMouseEvent(evt,x,y);
        }

        DesktopIcon cIcon = m_IconManager.iconOver(evt, x, y);
        if (m_IconManager != null && m_IconManager.mouseOverIcon(evt, x, y)) {
            // Example: releases at 1000 and 1300 differ by 300, which is below 500, so the second
            // is a double click.
            long diffClickTime = evt.when - mouseUpClickTime;
            if (diffClickTime < 0)
                diffClickTime = -diffClickTime;   // handles wrap around
            if (mouseDoubleClickThreshold > diffClickTime)  // double-clicked
            {
                m_cTimer.stop();
                m_bEnableTextEditBox = false;
                // The first quick release on a newly selected icon is handled as a single click,
                // and its time is kept for the next release.
                if (m_bDisableDoubleClick)
                {
                    HandleIconSingleClick();
                    mouseUpClickTime = evt.when;
                    m_bDisableDoubleClick = false;
                    m_bIconPopup = false;
                    return true;
                }
                else
                {
                    HandleIconDoubleClick();
                    mouseUpClickTime = 0;
                }
            }
            else // single click
            {
                // A release on the hot spot toggles the icon menu instead of opening the icon.
                if (cIcon != null && cIcon.clickedOnHotSpot(x, y))   // only show popup if on hotspot
                {
                    if (m_bIconPopup && cIcon == m_cCurrSelIcon)
                    {
                        m_bIconPopup = false;
                    }
                    else
                    {
                        popUpIconMenu(cIcon, x, y);
                    }
                    return true;    // don't track further because popup event
                }
                HandleIconSingleClick();
                mouseUpClickTime = evt.when;
            }
        }
        m_bIconPopup = false;
        return false;
    }

    /**
     * The first qualifying click starts the rename delay; another click while it runs cancels the
     * delay and disarms the rename, so a rename only starts when no further click arrives in time.
     */
    public void HandleIconSingleClick()
    {
	if(m_bEnableTextEditBox)
	{
	    if(!m_cTimer.isAlive())
	    {
		m_cTimer = new Timer(this);
		m_cTimer.start();
	    }
	    else
	    {
		m_cTimer.stop();
		m_bEnableTextEditBox = false;
	    }
	}
    }

    /**
     * Opens the selected icon by type: 0 runs a built-in action picked by the label text, 2 looks
     * up and starts the application for a file, 1 starts a program. Icons whose application is
     * Unknown do nothing.
     */
    public void HandleIconDoubleClick()
    {
        if(m_cCurrSelIcon == null)
            return;

        if(m_cCurrSelIcon.m_cApplnToCall.compareTo("Unknown") == 0)
            return;

        if(m_cCurrSelIcon.m_nIconType == 0)
        {
            if(m_cCurrSelIcon.m_cIconText.compareTo("Trash") == 0)
                m_ParentPanel.openTrashTab();

            if(m_cCurrSelIcon.m_cIconText.compareTo("Preferences") == 0)
            {
                DeskPrefDlg.m_parent = getFrame();
                // The static parent must be set before the dialog class is loaded by name through
                // the owner panel.
                DeskPrefDlg pref = (DeskPrefDlg)m_ParentPanel.loadclass("unnamed.DeskPrefDlg");
                pref.setDisplayPanel(m_ParentPanel);
                pref.setLatestStates();
                pref.showCentered();
                return;
            }
            if(m_cCurrSelIcon.m_cIconText.compareTo("Novera") == 0)
                m_ParentPanel.noveraClicked();
            return;
        }
        // Every return after this point puts the default cursor back.
        getFrame().setCursor(Frame.WAIT_CURSOR);

        // Special case for launching InfoCentral
        if (m_cCurrSelIcon.m_cApplnToCall.compareTo("InfoCentral") == 0)
        {
            m_ParentPanel.setTaskbarMessage("Starting InfoCentral please wait...");
            m_ParentPanel.m_AppPanel.startPIM();
            getFrame().setCursor(Frame.DEFAULT_CURSOR);
            return;
        }

        // If application is a file icon
        if(m_cCurrSelIcon.m_nIconType == 2)
        {
            // The file icon's target is used as the registry key; a null result means no
            // application handles that file type.
            String appName = m_ParentPanel.m_RegistryManager.getFileApplication(m_cCurrSelIcon.m_cApplnToCall);
            if(appName == null)
            {
		// no application associated with this type of document
		getFrame().setCursor(Frame.DEFAULT_CURSOR);
		new CUIMessageBox(getFrame(), "Unrecognized file type.", "Corel Office", CUIMessageBox.MB_OK, this, -1).showCentered();
                return;
            }
            m_ParentPanel.setTaskbarMessage("Starting " + appName + " please wait...");
            m_ParentPanel.m_AppPanel.startApplication(appName);
            // The application is started before the document is passed to it.
            m_ParentPanel.m_AppPanel.startDocument(m_cCurrSelIcon.m_cApplnToCall);
        }
        else if(m_cCurrSelIcon.m_nIconType == 1)
        {
            // If application is a program file
            String AppString = m_cCurrSelIcon.m_cIconText;
            m_ParentPanel.setTaskbarMessage("Starting " + AppString + " please wait...");
            m_ParentPanel.m_AppPanel.startApplication(m_cCurrSelIcon.m_cApplnToCall);
        }
        // Switches the main view to the application area and lays it out once the launch has
        // begun.
        m_ParentPanel.toggleMainView();
        m_ParentPanel.m_AppPanel.layout();
        getFrame().setCursor(Frame.DEFAULT_CURSOR);
    }

    /**
     * Updates the taskbar text when the pointer reaches a new icon and clears it when the pointer
     * leaves all icons; moves during a drag are ignored.
     */
    public boolean mouseMove(Event evt, int x, int y)
    {
        // Ignore moves while a drag is in progress
        DNDManager dndm = DNDManager.getDNDManager();
        if(dndm.isDragOccuring())
            return false;

        DesktopIcon cIcon = m_IconManager.iconOver(evt, x, y);
        // The message depends on the icon type: 1 reads Start, 2 reads Open File, and any other
        // type shows just the label.
        if((cIcon != null) && (cIcon != m_OverIcon))
        {
            if(cIcon.m_nIconType == 1)
                m_ParentPanel.setTaskbarMessage("Start " + cIcon.m_cIconText);
            else if(cIcon.m_nIconType == 2)
                m_ParentPanel.setTaskbarMessage("Open File " + cIcon.m_cIconText);
            else
                m_ParentPanel.setTaskbarMessage(cIcon.m_cIconText);

            m_OverIcon = cIcon;
            return true;
        }
        if((m_OverIcon != null) && (cIcon == null))
        {
            m_ParentPanel.setTaskbarMessage("");
            m_OverIcon = null;
        }
        return false;
    }

    /**
     * Starts a drag once the pointer moves more than 5 pixels from the press on either axis,
     * forwards moves to any active drag and highlights the Trash icon under a non-system icon
     * being dragged.
     */
    public boolean mouseDrag(Event evt, int x, int y)
    {
        if ((m_bDragMayStart) && (m_cCurrSelIcon != null))
        {
            // Example: a press at (10, 10) and a drag to (16, 10) give a change of 6 on x, which
            // is over 5, so the drag starts.
            if (  (Math.abs(x - m_nMouseDownX) > 5) ||
                  (Math.abs(y - m_nMouseDownY) > 5) )
            {
                m_bDragMayStart = false;
                DNDManager dndm = DNDManager.getDNDManager();
                if(dndm.isDragOccuring())
                {
                    // abort a drag still in progress before starting a new one
                    dndm.abortDrag();
                }
                // The offsets passed are the pointer's position inside the selected icon's
                // bounding box.
                dndm.beginDrag(this, x - m_cCurrSelIcon.m_BoundingBox.x, y - m_cCurrSelIcon.m_BoundingBox.y);
            }
        }
        else
        {
            m_bDragMayStart = false;
        }
        // Forward the event to an active drag
        DNDManager dndm = DNDManager.getDNDManager();
        if(dndm.isDragOccuring())
        {
            dndm.handleMouseEvent(evt,x,y);
        }

        DesktopIcon cIcon = m_IconManager.iconOver(evt, x, y);
	if(cIcon == null || m_cCurrSelIcon == null)
        {
            return true;
        }
        // Only non-system icons can be dragged to the trash, so system icons never cause a
        // highlight.
        if (    (cIcon != m_cCurrSelIcon) &&
                (m_cCurrSelIcon.m_nIconType != 0))
	{
            if(cIcon != null)
            {
                if(m_OpenSystemIcon == null)
                {
                    if((cIcon.m_nIconType == 0) && (cIcon.m_cIconText.compareTo("Trash") == 0))
                    {
                        cIcon.enableIcon();
                        m_ParentPanel.setTaskbarMessage("Place " + m_cCurrSelIcon.m_cIconText + " in the trash");
                        m_OpenSystemIcon = cIcon;
                    }
                }
                else
                {
                    // Moving onto any icon other than the highlighted Trash clears the highlight
                    // and the message.
                    if(m_OpenSystemIcon != cIcon)
                    {
                        m_OpenSystemIcon.setAlternateImage(false);
                        m_OpenSystemIcon.disableIcon();
                        m_ParentPanel.setTaskbarMessage("");
                        m_OpenSystemIcon = null;
                    }
                }
            }
        }

        return true;
    }

    public synchronized boolean imageUpdate(Image img, int infoflags, int x, int y, int w, int h)
    {
	// Returning false stops further image updates once loading reports an error or an abort.
	if ((infoflags & (ERROR | ABORT)) != 0)
	    return false;
	else
	    return true;
    }

    /**
     * Walks up the parent chain to the enclosing Frame; the panel must be inside a Frame, or the
     * walk reaches a null parent.
     */
    Frame getFrame()                       // hack to retrieve Frame object
    {
        Container Container = this;

                // Climb the parent tree to find the Frame
        while(!(Container instanceof Frame))
            Container = Container.getParent();

        return (Frame) Container;
    }

    /**
     * Opens the rename field over the selected icon's label with its text preselected, then
     * disarms and stops the rename delay; a selected icon is required.
     */
    public void stopThread()
    {
	if(m_cTextArea != null)
	{
	    m_cTextArea.setText(m_cCurrSelIcon.m_cIconText);
	    // The field starts 5 pixels left of the icon and is 10 pixels wider and taller than the
	    // label area, so it covers the label fully.
	    m_cTextArea.move(m_cCurrSelIcon.m_BoundingBox.x - 5, m_cCurrSelIcon.m_cIconTextContainer.y);
	    m_cTextArea.resize(m_cCurrSelIcon.m_BoundingBox.width + 10, m_cCurrSelIcon.m_cIconTextContainer.height + 10);
	    m_cTextArea.show();
	    m_cTextArea.requestFocus();
	    m_cTextArea.selectAll();
	}
	m_bEnableTextEditBox = false;
	m_cTimer.stop();
    }

    public synchronized void reshape(int x, int y, int width, int height)
    {
	super.reshape(x, y, width, height);
    }

    public void setFontSize(int nSize)
    {
	// Replaces the panel font with plain TimesRoman at the given point size.
	setFont(new Font("TimesRoman", Font.PLAIN, nSize));
    }

    /**
     * Creates one icon for each entry in the Icons vector of the settings table; only type 0 icons
     * get their SecondGif image.
     */
    public void addIcons()
    {
	Vector Icons = (Vector)m_IniDesktopAttribs.get("Icons");
	for(int i = 0; i < Icons.size(); i++)
	{
            Hashtable IconAttribs = (Hashtable)Icons.elementAt(i);
            if(((Integer)IconAttribs.get("IconType")).intValue() == 0)
            {
	        m_IconManager.addNewIcon((String)IconAttribs.get("IconText"),
                        (String)IconAttribs.get("IconGif"),
		    	(String)IconAttribs.get("AppToCall"),
			((Integer)IconAttribs.get("Xoffset")).intValue(),
			((Integer)IconAttribs.get("Yoffset")).intValue(),
			((Integer)IconAttribs.get("IconType")).intValue(),
                        (String)IconAttribs.get("SecondGif"));
            }
            else
            {
	        m_IconManager.addNewIcon((String)IconAttribs.get("IconText"),
                        (String)IconAttribs.get("IconGif"),
		    	(String)IconAttribs.get("AppToCall"),
			((Integer)IconAttribs.get("Xoffset")).intValue(),
			((Integer)IconAttribs.get("Yoffset")).intValue(),
			((Integer)IconAttribs.get("IconType")).intValue(),
                        null);
            }
	}
	// Loading leaves no icon selected.
	m_cCurrSelIcon = null;
    }

    public Vector getIconVector()
    {
        return m_IconManager.m_IconList;
    }

    /**
     * Gathers the current colours and the owner panel's font and clock values into a table with
     * the same colour keys the constructor reads; wallpaper is always written as none with mode 0.
     */
    public Hashtable getSettings()
    {
	Hashtable Settings = new Hashtable(10);

	Settings.put("DesktopColorRed",   new Integer(getBackground().getRed()));
	Settings.put("DesktopColorGreen", new Integer(getBackground().getGreen()));
	Settings.put("DesktopColorBlue",  new Integer(getBackground().getBlue()));

	Settings.put("TextColorRed",   new Integer(getForeground().getRed()));
	Settings.put("TextColorGreen", new Integer(getForeground().getGreen()));
	Settings.put("TextColorBlue",  new Integer(getForeground().getBlue()));

	Settings.put("FontSize",    new Integer(m_ParentPanel.getFontSize()));

	Settings.put("Wallpaper", "none");
	Settings.put("WallpaperMode",   new Integer(0));

	Settings.put("TwelveHourMode",  new Integer(m_ParentPanel.getClockMode()));
	Settings.put("DisplaySetting",  new Integer(m_ParentPanel.getClock12HourMode()));

	return Settings;
    }

    /**
     * Marks the page changed and asks for a repaint of the rectangle within 1 ms; the extra 2
     * pixels in each size also cover the box's right and bottom edges.
     */
    private void cleanUpArea(Rectangle rectToDraw)
    {
        m_bPageChanged = true;
	invalidate();
	repaint(1, rectToDraw.x, rectToDraw.y, rectToDraw.width + 2, rectToDraw.height + 2);
    }

    /**
     * Selects the icon and shows its menu at the pointer; for system icons, type 0, all four items
     * are grayed, and otherwise all are enabled. Placement flips at the edges the same way as the
     * desktop menu.
     */
    private void popUpIconMenu(DesktopIcon cIconSelected, int x, int y)
    {
	m_cCurrSelIcon = cIconSelected;
	m_cCurrSelIcon.enableIcon();
        if(m_cCurrSelIcon.m_nIconType == 0)
        {
	    m_cIconMenu.grayMenuItem(ICON_MENU_DELETE);
	    m_cIconMenu.grayMenuItem(ICON_MENU_OPEN);
	    m_cIconMenu.grayMenuItem(1);
	    m_cIconMenu.grayMenuItem(3);
        }
        else
        {
	    m_cIconMenu.enableMenuItem(ICON_MENU_DELETE);
	    m_cIconMenu.enableMenuItem(ICON_MENU_OPEN);
	    m_cIconMenu.enableMenuItem(1);
	    m_cIconMenu.enableMenuItem(3);
        }

        if( (x + m_cIconMenu.m_iMenuWidth > this.bounds().width) &&
	    (y + m_cIconMenu.m_iMenuHeight >  this.bounds().height) )

	    m_cIconMenu.move(x - m_cIconMenu.m_iMenuWidth, y - m_cIconMenu.m_iMenuHeight);

        else if((x + m_cIconMenu.m_iMenuWidth > this.bounds().width))

	    m_cIconMenu.move(x - m_cIconMenu.m_iMenuWidth, y);

        else if((y + m_cIconMenu.m_iMenuHeight > this.bounds().height))

	    m_cIconMenu.move(x, y - m_cIconMenu.m_iMenuHeight);
        else
	    m_cIconMenu.move(x, y);

	m_cIconMenu.resize(m_cIconMenu.m_iMenuWidth, m_cIconMenu.m_iMenuHeight);
	m_cIconMenu.setBackground(Color.lightGray);
	m_cIconMenu.show();
	// Records that the menu is up, so the next hot-spot release on this icon just clears the flag.
	m_bIconPopup = true;
    }


    /**
     * XOR drawing the same rectangle twice erases it, so the old outline is drawn again before the
     * rectangle moves; passing false erases the last outline and forgets it.
     */
    void updateDragRect(int x, int y, boolean isDragging)
    {
        Graphics g = getGraphics();
        g.setXORMode(Color.lightGray);
        if (isDragging) {
            if (m_DragRect != null) {
                // erase old rect
                g.drawRect(m_DragRect.x, m_DragRect.y, m_DragRect.width, m_DragRect.height);
            }
            else {
                m_DragRect = new Rectangle( 0, 0, RECT_WIDTH, RECT_HEIGHT);
            }
            m_DragRect.move(x, y);
            g.drawRect(m_DragRect.x, m_DragRect.y, m_DragRect.width, m_DragRect.height);
        }
        else {
            if (m_DragRect != null) {
                g.drawRect(m_DragRect.x, m_DragRect.y, m_DragRect.width, m_DragRect.height);
                m_DragRect = null;
            }
        }
        // The Graphics object from getGraphics is released after each call.
        g.dispose();
    }

     /* required for ClipboardOwner */
     public void lostOwnership(Clipboard clip, Transferable trans)
     {
         // nothing to do
     }

    /*
     * DNDDragSourceI Stuff
     */
    public void drawXORFeedback(Component c, Graphics feedbackContext, boolean okToDrop, int currentX, int currentY, boolean shouldUseFeedback, int containerWidth, int containerHeight)
    {
        // A null context means there is nothing to draw on, so no feedback is shown.
        if(feedbackContext == null)
            return;

        if(okToDrop)
        {
            // Draws an XOR outline the size of the container at the pointer when a drop is
            // allowed, and the manager's no-drop symbol otherwise.
            feedbackContext.setXORMode(Color.gray);
            feedbackContext.drawRect(currentX,currentY,containerWidth,containerHeight);
        }
        else
        {
            // not ok to drop, put up the circle with the bar
            DNDManager dndm = DNDManager.getDNDManager();
            dndm.drawNoDrop(feedbackContext, currentX, currentY);
        }
    }


    public Dimension sizeOfXOR()
    {
        // The feedback size matches the selected icon's bounding box, so a selected icon is
        // required.
        return new Dimension(m_cCurrSelIcon.m_BoundingBox.width, m_cCurrSelIcon.m_BoundingBox.height);


    }
    // return true if object was transfered


    public boolean commitToClipboard(boolean makeCopy)
    {
        // Returns false for system icons and leaves them in place; otherwise the icon is wrapped,
        // removed from this desktop and written to a clipboard with this panel as owner.
        if(m_cCurrSelIcon.m_nIconType == 0)
        {
            // system icons cannot be moved
            return false;
        }

        // create an Transferable
        IconTransfer clip = new IconTransfer(m_cCurrSelIcon);
        // remove icon from desktop
        m_IconManager.deleteIcon(m_IconManager.m_PgPanel.m_cCurrSelIcon);
        // write the transferable
        Clipboard c = new Clipboard();
        c.setContents(clip, this);

        m_ParentPanel.setTaskbarMessage("");

        return true;
    }

    // this method will return an array of available flavors.
    //in the order of preference, best first.

    public DataFlavor[] getAvailableDataFlavours()
    {
        DataFlavor[] flavorList;

        // System icons offer only the system icon flavor; other icons offer the icon flavor first
        // and the file name flavor second.
        if(m_cCurrSelIcon.getIconType() == 0)
        {
            flavorList = new DataFlavor[1];
            flavorList[0] = DataFlavor.systemIconFlavor;
        }
        else
        {
            flavorList = new DataFlavor[2];
            flavorList[0] = DataFlavor.iconFlavor;
            flavorList[1] = DataFlavor.fileNameFlavor;
        }

        return flavorList;
    }


    // the DNDManager will tell the dragsource.
    public void endDrag(DNDDragSourceI source, int x, int y, int ox, int oy, boolean makeCopy)
    {
        // A drop from this panel either asks for trash confirmation or moves the icon; a drop from
        // another source pulls the icon through the clipboard and recreates it here.
        if(source == (DNDDragSourceI)this)
        {
            // the DnD originated in this panel.
            // if dropped on the trash, ask for confirmation first
            DesktopIcon CurrHoveredIcon = m_IconManager.iconOver(null, x, y);
            // Confirmation is needed only when a non-system icon is dropped on the Trash system
            // icon; the delete itself happens in action once OK is chosen.
            if((m_cCurrSelIcon != CurrHoveredIcon) && (CurrHoveredIcon != null) &&
                (m_cCurrSelIcon.m_nIconType != 0) && (CurrHoveredIcon.m_nIconType == 0)
                && (CurrHoveredIcon.m_cIconText.compareTo("Trash") == 0))
            {
		m_DeleteCheckDlg = new CUIMessageBox(getFrame(), "Are you sure you want to move this icon to the trash?", "Corel Office", CUIMessageBox.MB_OKCANCEL, this, -1, CUIMessageBox.MB_ICONEXCLAMATION);

                m_DeleteCheckDlg.showCentered();
                return;
            }
            // must update previous selected rects to current position.
            cleanUpArea(m_cCurrSelIcon.m_BoundingBox);
            // set bounding box to x-ox and y-oy
            m_cCurrSelIcon.m_BoundingBox.x = x - ox;
            // The new corner is the drop point minus the offsets, which keeps the pointer at the
            // same spot on the icon.
            m_cCurrSelIcon.m_BoundingBox.y = y - oy;
            m_cCurrSelIcon.enableIcon();
        }
        else
        {
            // create transfer for ourselves
            source.commitToClipboard(false);
            // obtain the transferable from the clipboard.
            Clipboard c = new Clipboard();
            // The icon is read back from a clipboard right after the source has written it.
            Transferable trans = c.getContents(this);
            if(trans instanceof IconTransfer)
            {
                // unpack the ICon
                DesktopIcon newIcon = null;
                // If the data cannot be extracted, the drop is dropped quietly and nothing is
                // added.
                try
                {
                    newIcon = (DesktopIcon) ((IconTransfer)trans).getTransferData(DataFlavor.iconFlavor);
                }
                catch(Exception e)
                {
                    return;
                }
                // set the parent panel to us
                if(newIcon != null)
                {
                    // The moved icon is reparented to this panel and then added as a new icon at
                    // the drop position.
                    newIcon.m_ParentPanel = this;
                    // create the new one
                    m_IconManager.addNewIcon(newIcon.m_cIconText,newIcon.m_cIconImagePath,newIcon.m_cApplnToCall,x-ox,y-oy,newIcon.m_nIconType,newIcon.m_cSecondImagePath);
                    invalidate();
                    m_bPageChanged = true;
                    repaint();
                }
            }
        }
    }

    // get the scrollable insets if the panel is
    // contained within a scrollable viewport. A panel
    // that is not contained within a scrollable viewport
    // should return empty insets. The top/bottom insets
    // should return 0 or the height of a standard row of the
    // component to scroll vertically. The left/right insets
    // should return 0 or the width of the a character of the
    // size to scroll horizontal.  The scrollable area is found
    // by reducing the panels width,height by these insets.

    public Insets getScrollInsets()
    {
	// Empty insets leave the whole panel area as the scroll region.
	return new Insets(0,0,0,0);
    }
    // dont do any scrolling for the time.
    public void doScroll(int x,int y)
    {
    }


    /*
     * DNDDropTargetI stuff
     */
    public boolean acceptDrop(DNDDragSourceI source, DataFlavor[] dataFlavours)
    {
        // always accept drops that come from this panel
        if(source == (DNDDragSourceI) this)
            return true;

        // check to see if we have an acceptable dataflavours
        for(int i=0;i<dataFlavours.length;i++)
        {
            // Drops from this panel are always accepted; from other sources a file name or icon
            // flavor is required, and null entries in the array are skipped.
            DataFlavor flavor = dataFlavours[i];
            if(flavor != null)
            {
                // check for filenameflavor and iconflavor

                if(flavor.equals(DataFlavor.fileNameFlavor))
                    return true;
                if(flavor.equals(DataFlavor.iconFlavor))
                    return true;
            }
        }
        return false;
    }

    /**
     * Needs all three menus to exist; each one is hidden only if it is showing.
     */
    void hideAllVisibleMenus()
    {
        if(m_cDesktopMenu.isVisible())
            m_cDesktopMenu.hide();
        if(m_cDesktopSubMenu.isVisible())
            m_cDesktopSubMenu.hide();
        if(m_cIconMenu.isVisible())
            m_cIconMenu.hide();
    }


}
