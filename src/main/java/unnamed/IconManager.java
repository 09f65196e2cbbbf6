/*
 * Keeps the list of desktop icons for one desktop panel and uses it for hit testing, setting which
 * icon is drawn as active, alphabetical sorting and laying the icons out along one edge of the
 * panel. The two addNewIcon overloads append an icon and make it the panel's current selection,
 * and deleteIcon removes one and clears that selection. Each arrange method first calls
 * maxIconWidth, which refreshes every icon's bounding box. It then moves the boxes in list order,
 * marks the page changed and repaints the whole panel. The panel's m_cCurrSelIcon field is state
 * that several methods here read and write.
 */
package unnamed;

import java.awt.Component;
import java.awt.Event;
import java.awt.Graphics;
import java.util.Vector;

//============================================================================
// Public class definition for the class "IconManager"
//============================================================================
public final class IconManager
{
	protected DesktopPanel m_PgPanel;
	/**
	 * Holds DesktopIcon objects; the order matters, because the arrange methods place icons in
	 * list order and the hit tests return the first match.
	 */
	Vector m_IconList = new Vector();

	/**
	 * Holds one of the ICONS_ constants below and starts at ICONS_USER_ARRANGED.
	 */
	private int m_nIconArrangement = 4;

	// The possible values for the member 'm_nIconArrangement'
	public static final int ICONS_ARRANGED_NORTH = 0;
	public static final int ICONS_ARRANGED_SOUTH = 1;
	public static final int ICONS_ARRANGED_EAST = 2;
	public static final int ICONS_ARRANGED_WEST = 3;
	public static final int ICONS_USER_ARRANGED = 4;

	// Spacing used when arranging icons
	public static final int ICON_PADDING = 10;
	/**
	 * Used as the gap between icons in a column and, with 5 added, as the gap between icons in a
	 * row.
	 */
	public static final int ICON_VERT_PADDING = 20;

	// Keep a default counter of icons added
	public int m_nDefaultIconCount;

	// Constructor
	public IconManager(DesktopPanel PgPanel)
	{
		m_PgPanel = PgPanel;
	}

	Component GetView()
	{
		return m_PgPanel;
	}

	public Vector GetIconVector()
	{
		return m_IconList;
	}

	public boolean mouseDown(Event evt, int x, int y)
	{
		return false;
	}

	/**
	 * Returns true as soon as any icon contains the point; the event argument is not read.
	 */
	public boolean mouseOverIcon(Event evt,
		int x, int y)
	{
		DesktopIcon CurrIcon;
		int nIconCount = m_IconList.size();
		for (int nCurrIcon = 0; nCurrIcon < nIconCount; nCurrIcon++)
		{
			CurrIcon = (DesktopIcon) m_IconList.elementAt(nCurrIcon);
			if (CurrIcon.inside(x, y))
				return true;
		}
		return false;
	}

	/**
	 * Same scan as mouseOverIcon, but it returns the icon itself, so where boxes overlap the one
	 * earlier in the list wins; returns null when no icon contains the point.
	 */
	public DesktopIcon iconOver(Event evt,
		int x, int y)
	{
		DesktopIcon CurrIcon;
		int nIconCount = m_IconList.size();
		for (int nCurrIcon = 0; nCurrIcon < nIconCount; nCurrIcon++)
		{
			CurrIcon = (DesktopIcon) m_IconList.elementAt(nCurrIcon);
			if (CurrIcon.inside(x, y))
				return CurrIcon;
		}
		return null;
	}

	void DrawObject(int nObject, Graphics Dc)
	{
	}

	/**
	 * Enables the selected icon and disables every other one, so with no selection every icon ends
	 * up disabled. It also switches each system Trash icon to its alternate image when the parent
	 * display panel reports more than zero trash items, and back otherwise. The panel's parent
	 * must be a DisplayPanel for the cast to succeed. The Graphics argument is not used.
	 */
	private final void DrawObjects(Graphics Dc)
	{
		DesktopIcon CurrIcon;
		if (m_PgPanel.m_cCurrSelIcon != null)
			m_PgPanel.m_cCurrSelIcon.enableIcon();
		for (int nObject = 0; nObject < m_IconList.size(); nObject++)
		{
			CurrIcon = (DesktopIcon) m_IconList.elementAt(nObject);
			// Check first if the currently processed icon is the Trash can
			if ((CurrIcon.m_nIconType == 0x00) &&
				(CurrIcon.m_cApplnToCall.equals("Trash")) )
			{
				// Check if there are any items in the trash can
				if (((DisplayPanel)(m_PgPanel.getParent())).trashItemCount() > 0x00)
				{
					// Set the icon to display the full trash-can image
					CurrIcon.setAlternateImage(true);
				}
				else
					CurrIcon.setAlternateImage(false);
			}
			// Reference comparison, so only the exact selected object is left enabled.
			if (CurrIcon != m_PgPanel.m_cCurrSelIcon)
				CurrIcon.disableIcon();
		}
	}

	public synchronized void OnDraw(Graphics Dc)
	{
		DrawObjects(Dc);
	}

	/**
	 * Lays user icons in columns down from the top, starting at the right edge. nVertPosition is
	 * the distance from the panel's right edge to the left edge of the current column, and each
	 * icon is centred in a column nWidth wide. For example, with a panel width of 640, nWidth 60
	 * and an icon 40 wide, x = 640 - 70 + 10 = 580. System icons go to the bottom-left corner:
	 * Trash first, then Preferences one column further right.
	 */
	public void arrangeIconsEast()
	{
		DesktopIcon PrevIcon = null,
			CurrIcon;
		int nIconCount = m_IconList.size(),
			nWidth,
			nHorizPosition, nVertPosition;

		nWidth = maxIconWidth();
		nVertPosition = nWidth + ICON_PADDING;
		for (int nCurrIcon = 0; nCurrIcon < nIconCount; nCurrIcon++)
		{
			CurrIcon = (DesktopIcon) m_IconList.elementAt(nCurrIcon);

			// Centering offset within the column; integer division rounds down, e.g. (60 - 45) / 2
			// = 7.
			nHorizPosition = ((nWidth - CurrIcon.m_BoundingBox.width)) / 2;
			// Check if it is a system icon
			if(CurrIcon.m_nIconType == 0x00)
			{
				if(CurrIcon.m_cApplnToCall.equals("Trash") )
					CurrIcon.m_BoundingBox.move(ICON_PADDING,
						m_PgPanel.bounds().height - (CurrIcon.m_BoundingBox.height + ICON_PADDING));
				else if(CurrIcon.m_cApplnToCall.equals("Preferences") )
					CurrIcon.m_BoundingBox.move(nWidth + ICON_PADDING,
						m_PgPanel.bounds().height - (CurrIcon.m_BoundingBox.height + ICON_PADDING));
			}
			else
			{
				if (PrevIcon == null)
				{
					CurrIcon.m_BoundingBox.move(m_PgPanel.bounds().width - nVertPosition + nHorizPosition,
						ICON_PADDING);
					PrevIcon = CurrIcon;
				}
			 	else
			 	{
					CurrIcon.m_BoundingBox.move(m_PgPanel.bounds().width - nVertPosition + nHorizPosition,
						PrevIcon.m_BoundingBox.y + PrevIcon.m_BoundingBox.height + ICON_VERT_PADDING);
					PrevIcon = CurrIcon;
				}
				CurrIcon.disableIcon();
				// Assumes the next icon is as tall as this one. If another box plus a 20-pixel gap
				// would cross the bottom edge, the next user icon starts a new column at the top.
				// With panel height 480, y 380 and height 40, the sum is 380 + 80 + 20 = 480,
				// which is not greater, so the column continues.
				if (CurrIcon.m_BoundingBox.y + (CurrIcon.m_BoundingBox.height * 0x02) + ICON_VERT_PADDING >
					m_PgPanel.bounds().height)
				{
					PrevIcon = null;
					// The next column is one nWidth further left, with no extra padding.
					nVertPosition += nWidth;
				}
			}
		}
		m_PgPanel.m_bPageChanged = true;
		m_PgPanel.invalidate();
		m_PgPanel.repaint(1, 0, 0, m_PgPanel.bounds().width,
			m_PgPanel.bounds().height);
	}

	/**
	 * Mirror of arrangeIconsEast. Columns start 10 pixels from the left edge and move right by
	 * nWidth + 10 on each wrap, and the first icon of a column sits at y = 20. System icons go to
	 * the bottom-right, 20 pixels above the bottom: Trash in the last nWidth-wide slot and
	 * Preferences in the slot to its left.
	 */
	public void arrangeIconsWest()
	{
		DesktopIcon PrevIcon = null,
			CurrIcon;
		int nIconCount = m_IconList.size(),
			nWidth,
			nHorizPosition, nVertPosition;

		nWidth = maxIconWidth();
		nVertPosition = ICON_PADDING;
		for (int nCurrIcon = 0; nCurrIcon < nIconCount; nCurrIcon++)
		{
			CurrIcon = (DesktopIcon)m_IconList.elementAt(nCurrIcon);

			nHorizPosition = ((nWidth - CurrIcon.m_BoundingBox.width)) / 2;
			// Check if it is a system icon
			if(CurrIcon.m_nIconType == 0x00)
			{
				if (CurrIcon.m_cApplnToCall.equals("Trash"))
					CurrIcon.m_BoundingBox.move(m_PgPanel.bounds().width - nWidth + nHorizPosition,
						m_PgPanel.bounds().height - (CurrIcon.m_BoundingBox.height + ICON_VERT_PADDING));
				else if (CurrIcon.m_cApplnToCall.equals("Preferences"))
					CurrIcon.m_BoundingBox.move(m_PgPanel.bounds().width - (nWidth * 0x02) + nHorizPosition,
						m_PgPanel.bounds().height - (CurrIcon.m_BoundingBox.height + ICON_VERT_PADDING));
			}
			else
			{
				if (PrevIcon == null)
				{
					CurrIcon.m_BoundingBox.move(nVertPosition + nHorizPosition,
						ICON_VERT_PADDING);
					PrevIcon = CurrIcon;
				}
			 	else
			 	{
					CurrIcon.m_BoundingBox.move(nVertPosition + nHorizPosition,
						PrevIcon.m_BoundingBox.y + PrevIcon.m_BoundingBox.height + ICON_VERT_PADDING);
					PrevIcon = CurrIcon;
				}
				CurrIcon.disableIcon();
				if (CurrIcon.m_BoundingBox.y + (CurrIcon.m_BoundingBox.height * 0x02) + ICON_VERT_PADDING >
					m_PgPanel.bounds().height)
				{
					PrevIcon = null;
					nVertPosition += nWidth + ICON_PADDING;
				}
			}
		}
		m_PgPanel.m_bPageChanged = true;
		m_PgPanel.invalidate();
		m_PgPanel.repaint(1, 0, 0, m_PgPanel.bounds().width,
			m_PgPanel.bounds().height);
	}

	/**
	 * Lays user icons in rows across the top, starting at (10, 20); each next icon starts 25
	 * pixels after the right edge of the previous box. Icons are not centred, and nWidth only
	 * positions the Preferences icon. System icons go to the bottom-left as in arrangeIconsEast.
	 */
	public void arrangeIconsNorth()
	{
		DesktopIcon PrevIcon = null,
			CurrIcon;
		int nIconCount = m_IconList.size(),
			nWidth,
			nVertPosition;

		nWidth = maxIconWidth();
		nVertPosition = ICON_VERT_PADDING;
		for (int nCurrIcon = 0; nCurrIcon < nIconCount; nCurrIcon++)
		{
			CurrIcon = (DesktopIcon)m_IconList.elementAt(nCurrIcon);

			// Check if it is a system icon
			if(CurrIcon.m_nIconType == 0x00)
			{
				if(CurrIcon.m_cApplnToCall.equals("Trash") )
					CurrIcon.m_BoundingBox.move(ICON_PADDING,
						m_PgPanel.bounds().height - (CurrIcon.m_BoundingBox.height + ICON_PADDING));
				else if(CurrIcon.m_cApplnToCall.equals("Preferences") )
					CurrIcon.m_BoundingBox.move(nWidth + ICON_PADDING,
						m_PgPanel.bounds().height - (CurrIcon.m_BoundingBox.height + ICON_PADDING));
			}
			else
			{
				if (PrevIcon == null)
				{
					CurrIcon.m_BoundingBox.move(ICON_PADDING, nVertPosition);
					PrevIcon = CurrIcon;
				}
			 	else
			 	{
					CurrIcon.m_BoundingBox.move(PrevIcon.m_BoundingBox.x +
						PrevIcon.m_BoundingBox.width + ICON_VERT_PADDING + 0x05,
						nVertPosition);
					PrevIcon = CurrIcon;
				}
				CurrIcon.disableIcon();
				// Wraps when another box of the same width plus the 25-pixel gap would cross the
				// right edge. The next row then moves down by this icon's height plus 20.
				if (CurrIcon.m_BoundingBox.x + (CurrIcon.m_BoundingBox.width * 0x02) + ICON_VERT_PADDING + 0x05 >
					m_PgPanel.bounds().width)
				{
					PrevIcon = null;
					nVertPosition += CurrIcon.m_BoundingBox.height + ICON_VERT_PADDING;
				}
			}
		}
		m_PgPanel.m_bPageChanged = true;
		m_PgPanel.invalidate();
		m_PgPanel.repaint(1, 0, 0, m_PgPanel.bounds().width,
			m_PgPanel.bounds().height);
	}

	/**
	 * Lays user icons in rows like arrangeIconsNorth, but from the bottom. The first row's top is
	 * 100 pixels above the panel's bottom edge, and each wrap moves the next row another 100
	 * pixels up, whatever the icon heights. System icons go to the top-left at y = 20.
	 */
	public void arrangeIconsSouth()
	{
		DesktopIcon PrevIcon = null,
			CurrIcon;
		int nIconCount = m_IconList.size(),
			nWidth,
			nVertPosition;

		nWidth = maxIconWidth();
		nVertPosition = 0x64;
		for (int nCurrIcon = 0; nCurrIcon < nIconCount; nCurrIcon++)
		{
			CurrIcon = (DesktopIcon)m_IconList.elementAt(nCurrIcon);

			// Check if it is a system icon
			if(CurrIcon.m_nIconType == 0x00)
			{
				if(CurrIcon.m_cApplnToCall.equals("Trash") )
					CurrIcon.m_BoundingBox.move(ICON_PADDING,
						ICON_VERT_PADDING);
				else if(CurrIcon.m_cApplnToCall.equals("Preferences") )
					CurrIcon.m_BoundingBox.move(nWidth + ICON_PADDING,
						ICON_VERT_PADDING);
			}
			else
			{
				if (PrevIcon == null)
				{
					CurrIcon.m_BoundingBox.move(ICON_PADDING,
						m_PgPanel.bounds().height - nVertPosition);
					PrevIcon = CurrIcon;
				}
			 	else
			 	{
					CurrIcon.m_BoundingBox.move(PrevIcon.m_BoundingBox.x +
						PrevIcon.m_BoundingBox.width + ICON_VERT_PADDING + 0x05,
						m_PgPanel.bounds().height - nVertPosition);
					PrevIcon = CurrIcon;
				}
				CurrIcon.disableIcon();
				if (CurrIcon.m_BoundingBox.x + (CurrIcon.m_BoundingBox.width * 0x02) + ICON_VERT_PADDING + 0x05 >
					m_PgPanel.bounds().width)
				{
					PrevIcon = null;
					nVertPosition += 0x64;
				}
			}
		}
		m_PgPanel.m_bPageChanged = true;
		m_PgPanel.invalidate();
		m_PgPanel.repaint(1, 0, 0, m_PgPanel.bounds().width,
			m_PgPanel.bounds().height);
	}

	/**
	 * For each position i, compares the icon there with every later one and swaps whenever
	 * compareTo puts the later icon's text first. After the inner loop, position i holds the
	 * lowest-ordered text among i onward. The list is reordered in place, and the icons are then
	 * always re-laid along the top.
	 */
	public void sortIconsAlphabetically()
	{
		// Get the total number of icons on the desktop
		int nIconCount = m_IconList.size();

		DesktopIcon CurrIcon;
		DesktopIcon NextIcon;
		DesktopIcon ToSwap;
		// Sort the icon list
		for(int i = 0; i < nIconCount; i++)
			{
			CurrIcon = (DesktopIcon)m_IconList.elementAt(i);
			for(int j = i + 1; j < nIconCount; j++)
			{
				NextIcon = (DesktopIcon)m_IconList.elementAt(j);

				int nDiff = CurrIcon.m_cIconText.compareTo(NextIcon.m_cIconText);
				if (nDiff > 0) // to swap
				{
					ToSwap = CurrIcon;
					m_IconList.setElementAt(NextIcon, i);
					// Tracks the new occupant of position i so that later comparisons in the inner
					// loop use it.
					CurrIcon = NextIcon;
					m_IconList.setElementAt(ToSwap, j);
				}
			}
		}
		// Now arrange the icons along the top of the desktop
		arrangeIconsNorth();
	}

	/**
	 * Calls updateBoundRect on each icon before reading its width, so the layouts use current
	 * sizes; returns 0 when the list is empty.
	 */
	public int maxIconWidth()
	{
		DesktopIcon Icon;
		int nIconCount = m_IconList.size(),
			nMaxWidth = 0;
		for(int nCtr = 0x00; nCtr < nIconCount; nCtr++)
		{
			Icon = (DesktopIcon)m_IconList.elementAt(nCtr);
			Icon.updateBoundRect();
			nMaxWidth = Math.max(Icon.m_BoundingBox.width, nMaxWidth);
		}
		return nMaxWidth;
	}

	/**
	 * Places a default icon at the panel's last recorded mouse-down point. The counter is
	 * post-incremented, so successive default icons from this manager get increasing numbers.
	 */
	public void addNewIcon()
	{
		// Create a new icon
		DesktopIcon NewIcon = new DesktopIcon(m_PgPanel,
			m_PgPanel.m_ParentPanel.m_Applet);
		// Set to default icon properties
		NewIcon.createDefaultIcon(m_PgPanel.m_nMouseDownX,
			m_PgPanel.m_nMouseDownY, m_nDefaultIconCount++);
		// Add it to the icon list
		m_IconList.addElement(NewIcon);
		// Set the icon as the current selection
		m_PgPanel.m_cCurrSelIcon = NewIcon;
		m_PgPanel.validate();
	}

	public void addNewIcon(String applToCall, String pathToImage,
		String iconText, int xOffset, int yOffset, int linkType, String arguments)
	{
		// Create a new icon
		DesktopIcon NewIcon = new DesktopIcon(m_PgPanel,
			m_PgPanel.m_ParentPanel.m_Applet);

		// With no image path given, it is looked up by application name from the parent
		// DisplayPanel's registry manager.
		if (pathToImage == null)
		{
			DisplayPanel dspPanel = (DisplayPanel) m_PgPanel.getParent();
			pathToImage = 
				dspPanel.m_RegistryManager.getFileImage(applToCall);
		}

		// Set to default icon properties
		NewIcon.createIcon(applToCall, pathToImage,
			iconText, xOffset, yOffset, linkType, arguments);
		// Add it to the icon list
		m_IconList.addElement(NewIcon);
		// Set the icon as the current selection
		m_PgPanel.m_cCurrSelIcon = NewIcon;
		m_PgPanel.validate();
	}

	public void deleteSelectedIcon()
	{
		deleteIcon(m_PgPanel.m_cCurrSelIcon);
	}

	/**
	 * Acts only when the panel has a current selection. It then removes the first element equal to
	 * CurrIcon, if any, clears the selection, marks the page changed and repaints.
	 */
	public void deleteIcon(DesktopIcon CurrIcon)
	{
		if (m_PgPanel.m_cCurrSelIcon != null)
		{
			m_IconList.removeElement(CurrIcon);
			m_PgPanel.m_cCurrSelIcon = null;
			m_PgPanel.m_bPageChanged = true;
			m_PgPanel.invalidate();
			m_PgPanel.repaint();
			System.gc();
		}
	}

}

//============================================================================
// End of the class definition for the class "IconManager"
//============================================================================
