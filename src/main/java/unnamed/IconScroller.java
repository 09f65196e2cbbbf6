package unnamed;

import corel.af.DNDManager;
import corel.af.joi.DNDDragSourceI;
import corel.af.joi.DNDDropTargetI;
import corel.af.joi.datatransfer.Clipboard;
import corel.af.joi.datatransfer.ClipboardOwner;
import corel.af.joi.datatransfer.DataFlavor;
import corel.af.joi.datatransfer.Transferable;
import corel.af.util.RuntimeEnvironment;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.util.Vector;

/**
  A class for providing a scroller bar for iconic listing
  of a collection of DesktopIcons
  */
public final class IconScroller extends Panel implements DNDDragSourceI, DNDDropTargetI, ClipboardOwner {


//*******************************************************************************************
/*
** FIELDS
*/

    /** A reference to the parent panel */
    protected DisplayPanel      m_ParentPanel;

    /** List of icons that this panel holds */
    public Vector               m_IconList;


    /** The default image to paint */
    private Image               m_DefaultImage;

    /** Maximum found height of icons */
    private int                 m_nIconHeight;

    /** Maximum found width of icons */
    private int                 m_nIconWidth;

    /** First paint of component */
    private boolean             m_bFirstPaint = true;

    /** The time when an icon was last clicked */
    private long                m_nLastClickTime;

    /** Double click interval */
    private static long mouseDoubleClickThreshold = 500L;

    /** The vertical scroll bar */
    protected Scrollbar         m_ScrollBar;

    /** The currently selected icon */
    public DesktopIcon          m_SelectedIcon;

    /** Last bounding rect drawn */
    private Rectangle           m_LastRect;

    /* constants */

    /** The width of a scrollbar */
    public final static int     SCROLLBAR_WIDTH     = 15;

    /** The spacing between icons */
    public final static int     ICON_PADDING        = 10;

    /** The generic vertical padding for an icon */
    public final static int     ICON_VERT_PADDING   = 20;

    /** The generic horizontal padding for an icon */
    public final static int     ICON_HORZ_PADDING   = 10;

    /** The spacing between the icon image and icon text */
    public final static int     IMAGETEXTSPACING    = 5;


    private boolean m_bDragMayStart = false;
	private int 	m_nMouseDownX;
	private int 	m_nMouseDownY;

//*******************************************************************************************
    /**
      * Constructor
      */
    public IconScroller(DisplayPanel a_ParentPanel)
    {
    // init fields

        m_IconList      = new Vector();
        m_ParentPanel   = a_ParentPanel;

		// The parent must be assigned above because its background colour is read here;
		// m_ScrollBar is still null at this point, so only the panel itself gets the colour.
		Color backgroundColor = m_ParentPanel.getBackgroundColor();
        if (m_ScrollBar != null)
			m_ScrollBar.setBackground(backgroundColor);

		setBackground(backgroundColor);

        // A scroll bar is created here and again by addComponents, so calling both adds a second
        // bar and leaves m_ScrollBar pointing at the newer one.
        m_ScrollBar     = new Scrollbar(Scrollbar.VERTICAL);
        add(m_ScrollBar);
    }

    /** Creates the vertical scroll bar and adds it to this panel
    */
    public void addComponents()
    {
        m_ScrollBar     = new Scrollbar(Scrollbar.VERTICAL);
        add(m_ScrollBar);
    }


//*******************************************************************************************
   /** Set the background colors for all components of this window
    */
    public void setBackground(Color a_bgColor)
    {
    // set scrollbar bg color
        if (m_ScrollBar != null)
            m_ScrollBar.setBackground(a_bgColor);

    // set this color
        super.setBackground(a_bgColor);
    }




//*******************************************************************************************
    /**
      * Delete current selection
      */
    public void deleteCurrentSelection()
    {
    // do nothing if there is no selection
        if (m_SelectedIcon != null)
        {
        // remove icon from icon list
            m_IconList.removeElement(m_SelectedIcon);

        // remove icon object
            m_SelectedIcon.flushImages();
            m_SelectedIcon = null;

        // repaint
            invalidate();
            repaint();

        // notify the parent if it is a trash panel
            Container cParentWin = this.getParent();
            if ( cParentWin instanceof TrashPanel )
				((TrashPanel)cParentWin).iconScrollerPanelChanged();
        }
    }


//*******************************************************************************************
    /**
      * Resets the content of this icon scroller
      * to nothing
      */
    public void resetContent()
    {
        m_SelectedIcon = null;
        m_IconList.removeAllElements();
        invalidate();
        repaint();
    }


//*******************************************************************************************
    /**
      * Returns how many icons there are
      */
    public int iconCount()
    {
        return m_IconList.size();
    }

    /**
      * Set the default image for the panel to use when there is no
      * application attached to the document background icon to
      * display
      */
    public void setDefaultImage(Image a_Image)
    {
        m_DefaultImage = a_Image;
    }


//*******************************************************************************************
    /**
      * A method for determining which icon (if any) the current
      * mouse position is over.
      */
    public DesktopIcon iconOver(int a_x, int a_y)
    {
        for ( int nMax = m_IconList.size(), i = 0; i < nMax; i++ )
        {
            DesktopIcon lIcon = (DesktopIcon)m_IconList.elementAt(i);

        // are we in the icon?
            if ( lIcon.inside(a_x, a_y) )
                return lIcon;
        }

    // return the answer!
        return null;
    }


//*******************************************************************************************
    public boolean mouseMove(Event evt, int a_x, int a_y)
    {
    // success
        return true;
    }


//*******************************************************************************************
    /**
      * Handle mouse down
      */
    public boolean mouseDown(Event a_evt, int a_x, int a_y)
    {
	    m_ParentPanel.m_IconPanel.hideAllVisibleMenus();

		long lCurrTime = a_evt.when;

		long lLastClickGap;
		// The gap is measured from the last single click, so a third quick click counts as another
		// double click. The first click compares against zero and is never treated as a double
		// click.
		lLastClickGap = (lCurrTime - m_nLastClickTime);
    // check for double click
        if (mouseDoubleClickThreshold > lLastClickGap && iconOver(a_x, a_y) == m_SelectedIcon)
        {
            // A double click is a quick second click on the icon picked by the previous click; it
            // acts on that icon and returns, so the selection does not change here.
            handleDoubleClick(lCurrTime);
		   return true;
        }
    // a single click event
        else
        {
        // save last time of click
            m_nLastClickTime = lCurrTime;
        }

    // disable the icon that had focus
        if (m_SelectedIcon != null)
        {
            // disable the selected icon
                m_SelectedIcon.disableIcon();
        }

    // locate the icon to activate on
        m_SelectedIcon = iconOver(a_x, a_y);
        if ( m_SelectedIcon != null )
        {
            // set new selected icon
                m_SelectedIcon.enableIcon();

					// The press point is kept so mouseDrag can measure movement and hand beginDrag
					// the grab offset inside the icon's box.
					m_nMouseDownX = a_x;
					m_nMouseDownY = a_y;
					m_bDragMayStart = true;
        }

    // success
    return true;
    }

//*******************************************************************************************
     public void handleDoubleClick(long a_nLastClickTime)
    {
        if (m_SelectedIcon != null)
        {
			// icon type 1 starts an application
			if ( m_SelectedIcon.m_nIconType  == 1 )
			{
				String iconName = m_SelectedIcon.m_cIconText;

				StringBuffer sb = new StringBuffer("Starting ");
				sb.append(iconName);
				sb.append(" please wait...");


				m_ParentPanel.setTaskbarMessage( sb.toString() );

				m_ParentPanel.m_AppPanel.startApplication( m_SelectedIcon.m_cApplnToCall );

				if (m_ParentPanel.m_bIconView == true)
					m_ParentPanel.toggleMainView();
			}
			else
			{
				if (m_ParentPanel.openFileInOffice( m_SelectedIcon.m_cApplnToCall, a_nLastClickTime ) == true)
				{
					if (m_ParentPanel.m_bIconView == true)
						m_ParentPanel.toggleMainView();
				}
			}
        }
    }



//*******************************************************************************************
	private void eraseLastDragRect()
	{
		if ( m_LastRect != null )
		{
			Graphics g = getGraphics();
			g.setXORMode( getBackground() );
			g.drawRect( m_LastRect.x, m_LastRect.y, m_LastRect.width, m_LastRect.height );
			g.dispose();
		}

		m_LastRect = null;
	}


//*******************************************************************************************
	private void drawOutlineRect(int a_x, int a_y)
	{
		Graphics g = getGraphics();
		g.setXORMode( getBackground() );

		g.drawRect( a_x, a_y, m_SelectedIcon.m_BoundingBox.width, m_SelectedIcon.m_BoundingBox.height );

		m_LastRect = new Rectangle( a_x, a_y, m_SelectedIcon.m_BoundingBox.width, m_SelectedIcon.m_BoundingBox.height );

		g.dispose();
	}

	public boolean mouseDrag(Event a_evt, int a_x, int a_y)
    {
		if ( m_bDragMayStart == true )
		{
			// A drag starts only once the pointer has moved more than 5 pixels on either axis, so
			// small jitter during a click is not read as a drag.
			if ( Math.abs( a_x - m_nMouseDownX) > 5 || Math.abs( a_y - m_nMouseDownY) > 5)
			{
				m_bDragMayStart = false;
				
				DNDManager dndMgr = DNDManager.getDNDManager();
			
				// An unfinished drag is aborted before a new one starts, so only one drag is
				// active at a time.
				if ( dndMgr.isDragOccuring() == true)
					dndMgr.abortDrag();
			
				dndMgr.beginDrag( this
							,	  (m_nMouseDownX - m_SelectedIcon.m_BoundingBox.x)
							,	  (m_nMouseDownY - m_SelectedIcon.m_BoundingBox.y)
							);

				m_nMouseDownX = 0;
				m_nMouseDownY = 0;

			}
		}

		// Once a drag is active, every drag event goes to the manager, even when this scroller did
		// not start it.
		DNDManager dndMgr = DNDManager.getDNDManager();

		if ( dndMgr.isDragOccuring() == true)
			return dndMgr.handleMouseEvent( a_evt, a_x, a_y );
		else
			return super.mouseDrag( a_evt, a_x, a_y );
	}

//*******************************************************************************************
	public boolean mouseUp(Event a_evt, int a_x, int a_y)
	{
		// Any release ends the drag threshold check, so a press without enough movement never
		// turns into a drag later.
		m_bDragMayStart = false;

		boolean bAck = false;
		DNDManager dndMgr = DNDManager.getDNDManager();
		if ( dndMgr.isDragOccuring() == true)
			bAck = dndMgr.handleMouseEvent( a_evt, a_x, a_y );

		return bAck;
	}


//*******************************************************************************************
    /**
      * This method performs a bubble sort on all the desktop icons according to their
      * icon text on the variable m_IconList.  Note the original list is directly sorted
      * in the hope that a further request of the icons via m_IconList will appear in the
      * same sorted manor.
      * <BR> This is not a very good way of sorting however the total number of same elements
      * should be small (similar to the number of icons) and therefore changes the average
      * complexity of the program not one bit!      <BR>
      */
    public void sortIconsAlphabetically()
    {
    // set up max count of number of icons in list
        int nCount = m_IconList.size(),
            i = 0, j = 0;

    // sort icons
        while ( i < nCount )
        {
        // extract base icon that has to be sorted against
            DesktopIcon cSortIcon = (DesktopIcon)m_IconList.elementAt(i);
            // Each element is compared with every later one, and the running minimum is swapped
            // into slot i, so after pass i the first i+1 entries are in final order. This is
            // O(n^2) and uses case-sensitive String.compareTo.
            j = i + 1;

            while ( j < nCount )
            {
            // get icon to compare against
                DesktopIcon cCompIcon = (DesktopIcon)m_IconList.elementAt(j);

            // compare the two icons
                if ( cSortIcon.m_cIconText.compareTo(cCompIcon.m_cIconText) > 0 )
                {
                // swap icons
                    DesktopIcon cTempIcon = cSortIcon;
                    m_IconList.setElementAt(cCompIcon, i);
                    // The swapped-in icon becomes the new pivot, so later comparisons in this pass
                    // are made against the current minimum.
                    cSortIcon = cCompIcon; // extract the new sort element
                    m_IconList.setElementAt(cTempIcon, j);
                }

            // advance to next icon
                j++;
            }

        // advance to next icon
            i++;
        }
    return;
    }


//*******************************************************************************************
	/**
	  * The main idea here is to calculate the dimensions of the
	  * largest icon text, and the largest icon image to use when all
	  * icons are being arranged.
	  * <BR> The elements name & image width are used to determine the total width
	  * of every icon to be arranged.  The element with the largest height
	  * of text & icon image is used to determine the total hieght of every icon.
	  * <BR><BR>
	  * Note that we pick the greatest height and width of all elements, so that
	  * oversized icon text or image will not be truncated.
	  */
	public void calculateMaxIconDimentions(Graphics g)
	{
		FontMetrics metrics = g.getFontMetrics();

	// init max icon width and height
		m_nIconWidth = 0;
		m_nIconHeight = 0;


	// calculate icon dimentions
		int i = 0;
		while ( i < m_IconList.size() )
		{
			DesktopIcon cIcon = (DesktopIcon)m_IconList.elementAt(i);
			String cName     = cIcon.m_cIconText;
			Image  cImg      = cIcon.m_cOriginalIconImg;

		// get maximum width of icon text and icon image
			m_nIconWidth = Math.max( metrics.stringWidth(cName), m_nIconWidth );
			// Images are asked for their size with a null observer, so one that has not loaded yet
			// reports -1 and does not add to the maximum.
			m_nIconWidth = Math.max( cImg.getWidth(null), m_nIconWidth );

		// get maximum icon height: its box, which arrangeIcons steps each row by
			m_nIconHeight = Math.max( cIcon.m_BoundingBox.height, m_nIconHeight);

		// advance on
			i++;
		}

		return;
	}


//*******************************************************************************************
	/**
	  * Add a new icon to the view
	  */
	public void addNewIcon(DesktopIcon a_Icon)
	{
	// add icon to the list of icons
		m_IconList.addElement(a_Icon);

	// ensure the draw hotspot is disabled
		a_Icon.setDrawHotSpot(false);

	// notify the parent if it is a trash panel
		Container cParentWin = this.getParent();
		if ( cParentWin instanceof TrashPanel )
			((TrashPanel)cParentWin).iconScrollerPanelChanged();
	}


//*******************************************************************************************
	/**
	  * Arranges all the desktop icons in rows from left to right, starting
	  * a new row before an icon would reach the scrollbar.
	  * <BR> Initial spacing goes as follows  <BR>
	  *		[Linear spacing between each icon : nPadding]  <BR>
	  *     [Cumulative row spacing : icon height & ICON_VERT_PADDING]
	  *
	  * @returns 		The number of rows that were wrapped
	  */
	public int arrangeIcons()
	{
		int i = 0,
			nPadding     = ICON_PADDING,
			nHozMovement = 0,
			nVertMovement = nPadding - m_ScrollBar.getValue();


		int nRow = 0;
		DesktopIcon cPrevIcon = null;

	// for all elements in desktop icon list
		while ( i < m_IconList.size() )
		{
			DesktopIcon cIcon = (DesktopIcon)m_IconList.elementAt(i);

		// ensure icons are centered
			int nIconWidthOffset     = 0;
			int nIconHeightOffset    = 0;


			// Narrower icons are centred in the common column width; for example a 40-pixel icon
			// in a 60-pixel column is moved right by 10.
			nIconWidthOffset += (m_nIconWidth - cIcon.m_BoundingBox.width) / 2;

		// move to next coordinates
			if ( cPrevIcon == null )
			{
				cIcon.m_BoundingBox.move(nIconWidthOffset + (nHozMovement + nPadding), nIconHeightOffset + nVertMovement );
				cPrevIcon = cIcon;
			}

		// otherwise move the icon
			else
			{
				cIcon.m_BoundingBox.move( nIconWidthOffset + (nHozMovement + nPadding), nIconHeightOffset + nVertMovement);
				cPrevIcon = cIcon;
			}


		// disable the icon by default
			cIcon.disableIcon();

		// advance horizontal coordinates
			nHozMovement += m_nIconWidth;

		// if nPadding plus icon will go past the scrollbar
			if ( ( cIcon.m_BoundingBox.x + (m_nIconWidth * 2) + ICON_PADDING) > ( (bounds().width - SCROLLBAR_WIDTH) ) )
			{
				cPrevIcon = null;

				// Row height uses this icon's own box height, while the scroll range uses
				// m_nIconHeight, so the two can differ.
				nVertMovement += cIcon.m_BoundingBox.height + ICON_VERT_PADDING;
				nHozMovement = 0;

				nRow++;
			}

		// advance to next icon
			i++;
		}

		return nRow;
	}

//*******************************************************************************************
	/**
	  * Handle the paint for the displaying of icons
	  */
	public void paint(Graphics g)
	{

	// first of all, erase the background of our window
		if ( RuntimeEnvironment.getOperatingSystem() == RuntimeEnvironment.OS_WINDOWS
			 &&
			 RuntimeEnvironment.getBrowser() != RuntimeEnvironment.BROWSER_NETSCAPE
		   )
		{
			g.setColor( getBackground() );
			g.fillRect(0, 0, bounds().width, bounds().height);
		}

	// calculate the largest icon portion
		calculateMaxIconDimentions(g);


	// arrange the icons
		int nIconMovement = arrangeIcons();

		// The scroll bar is placed on the first paint because layout() may not have run yet with
		// the final bounds.
		if ( m_bFirstPaint == true )
		{
			m_bFirstPaint = false;
			m_ScrollBar.reshape(bounds().width - (SCROLLBAR_WIDTH), 0, SCROLLBAR_WIDTH, bounds().height);
		}

		if (m_SelectedIcon != null)
			m_SelectedIcon.enableIcon();

		if ( m_ScrollBar != null )
		{
			// The range covers the rows that wrapped and the last row, so the bar's end shows
			// the bottom row.
			int max = ( (nIconMovement + 1) * (m_nIconHeight + ICON_VERT_PADDING) );
			m_ScrollBar.setValues( m_ScrollBar.getValue(), bounds().height, 0, max);
		}

		return;
	}


//*******************************************************************************************
	public void layout()
	{
		m_ScrollBar.reshape(bounds().width - SCROLLBAR_WIDTH, 0, SCROLLBAR_WIDTH, bounds().height);
		return;
	}


//*******************************************************************************************
	public boolean handleEvent(Event a_Evt)
	{
		if ( a_Evt.target == m_ScrollBar )
		{
			// Enter, exit and move events on the bar are ignored; other events cause a repaint so
			// the icons are rearranged at the new scroll value.
			if (        a_Evt.id != Event.MOUSE_ENTER
					&& a_Evt.id != Event.MOUSE_EXIT
					&& a_Evt.id != Event.MOUSE_MOVE
			   )
			   {
				invalidate();
				 repaint();
			   }
			return true;
		}

		return super.handleEvent(a_Evt);
	}


	public void lostOwnership( Clipboard clipboard, Transferable contents )
	{
	}

	public boolean acceptDrop( DNDDragSourceI dragSrc, DataFlavor[]
	flavors )
	{
		for ( int i=0; i<flavors.length; i++ )
		if ( flavors[i] != null && flavors[i].equals( DataFlavor.iconFlavor ) )
		{
		return true;
		}
		return false;
	}

	public void drawXORFeedback( Component invokedBy, Graphics dc, boolean bCanDrop, int x, int y, boolean erase, int state, int mode )
	{
		if (bCanDrop)
		{
			dc.setXORMode(Color.gray);
			// The width and height parameters are named state and mode; the DND manager is
			// expected to pass the size from sizeOfXOR.
			dc.drawRect(x,y, state, mode);
		}
		else
			DNDManager.getDNDManager().drawNoDrop(dc, x,y);
	}

	public void doScroll( int x, int y )
	{
	}

	public Insets getScrollInsets( )
	{
		return (new Insets( 0,0, 0,0) );
	}

	public DataFlavor[] getAvailableDataFlavours( )
	{
		DataFlavor[] retVal = new DataFlavor[2];
		retVal[0] = DataFlavor.fileNameFlavor;
		retVal[1] = DataFlavor.iconFlavor;
		return retVal;
	}

	public Dimension sizeOfXOR( )
	{
		// This is only valid while an icon is selected, which holds during a drag because a drag
		// starts only over an icon.
		return (new Dimension( m_SelectedIcon.m_BoundingBox.width, m_SelectedIcon.m_BoundingBox.height));
	}

	public boolean commitToClipboard( boolean clearContents )
	{
		IconTransfer transferrable = new IconTransfer(m_SelectedIcon);
		// The icon is removed from this scroller before it goes on the clipboard, so a drag moves
		// the icon rather than copying it.
		deleteCurrentSelection();

		Clipboard clipboard = new Clipboard();
		clipboard.setContents(transferrable, this);
		return true;
	}

	public void endDrag( DNDDragSourceI dndObj, int x, int y, int xOff, int yOff, boolean bCopy )
	{
		// ignore drops that come from this scroller itself
		if (dndObj == this)
		{
			return;
		}
		dndObj.commitToClipboard( false );
		Clipboard clip = new Clipboard();
		// The clipboard is a new instance here, so the icon comes back only if Clipboard contents
		// are shared between instances.
		Transferable trans = clip.getContents(this);
		if ( trans instanceof IconTransfer )
		{
			DesktopIcon icon = null;
			try {
				icon = (DesktopIcon)((IconTransfer)trans).getTransferData( DataFlavor.iconFlavor );
			}
			catch ( Exception e )
			{
				return;
			}

			if ( icon != null )
			{
				// The icon is given this scroller as its new parent before it is added.
				icon.m_ParentPanel = this;

				// The grab offset is subtracted so the icon lands where it sat under the pointer,
				// although arrangeIcons repositions it on the next paint.
				icon.m_BoundingBox.x = x - xOff;
				icon.m_BoundingBox.y = y - yOff;

				this.addNewIcon( icon );

				repaint();
			}
		}

	}
}
