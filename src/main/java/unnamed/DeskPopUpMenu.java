/*
 * Draws and drives a custom popup menu on a plain canvas, used by a desktop panel both as its
 * desktop menu and as its icon menu. Items are fixed 20-pixel rows whose names, enabled or gray
 * states and submenu flags are kept in three structures indexed by item number, and
 * setMenuItemName must run for an item before it can be enabled or grayed. Mouse moves highlight
 * the row under the pointer and place and show the panel's submenu beside the desktop menu. Clicks
 * are dispatched by which of the panel's menus this instance is. Action events from the icon
 * properties dialog or the delete confirmation box then replace or trash the panel's currently
 * selected icon.
 */
package unnamed;

import corel.af.ui.CUIMessageBox;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class DeskPopUpMenu extends Canvas {

	/**
	 * Starting width in pixels; setMenuItemName only ever widens it to fit a longer name.
	 */
	int m_iMenuWidth = 100;
	int m_iMenuHeight;


	/**
	 * Set once in the constructor and used as the bound for every per-item loop, so it must match
	 * the sizes of MenuNames and m_SubMenuArray.
	 */
	protected int m_iNoOfItems;  //No of items in PopupMenu

	/**
	 * Row under the pointer at the previous mouse move, or -1 before the first move; it is used to
	 * restore that row's normal colors.
	 */
	private int m_iLastMenuNo = -1;  //No of menu that the mouse was in last.
	
	private String[] MenuNames;   //List of names of menu items

	/**
	 * Maps an Integer item index to Integer 1 for enabled or 0 for gray; an index with no entry is
	 * treated as not gray by isMenuItemGray.
	 */
	private Hashtable MenuStatesTbl;   // To Keep track of Menu states

	private Font m_FontToSet;

	/**
	 * Recomputed from whichever Graphics is in use before text is drawn, because each baseline is
	 * the row's bottom edge minus this value.
	 */
	int m_iMaxDescent;

	DesktopPanel m_cPanel;
	private CUIMessageBox m_deleteCheckDlg;
	/**
	 * Holds one Boolean per item telling whether a submenu arrow is drawn and the submenu opens on
	 * hover for that row.
	 */
	Vector m_SubMenuArray;
	Object m_IconPropDlg;

	public DeskPopUpMenu(int iNoOfItems,DesktopPanel panel)
	{
		m_iNoOfItems = iNoOfItems;
		// Each row is 20 pixels tall, so a 4-item menu is 80 pixels high; hit testing and drawing
		// use the same 20-pixel step.
		m_iMenuHeight = iNoOfItems * 20;
		MenuNames = new String[iNoOfItems];
		MenuStatesTbl = new Hashtable();
		m_SubMenuArray = new Vector(iNoOfItems);
		setDefaultVectorValues();
		m_FontToSet = new Font("Helvetica",Font.PLAIN,12);
		m_cPanel = panel;
	}

	private void setDefaultVectorValues()
    {
		for (int iCnt = 0;iCnt < m_iNoOfItems;iCnt++)
		{
			// Every item starts without a submenu, so the element lookups in the arrow and submenu
			// methods find a Boolean at each index.
			Boolean No = new Boolean(false);
			m_SubMenuArray.insertElementAt(No,iCnt);
		}
    }

	public void paint(Graphics g)
	{
		Color oldColor;

		oldColor = g.getColor();
		
		//For the 3D edge
		g.setColor(Color.white);
		// White top and left lines with black bottom and right lines give the raised border; the
		// same five lines are redrawn after row fills, which paint over them.
		g.drawLine(1,0,1,m_iMenuHeight);
		g.drawLine(0,1,m_iMenuWidth,1);
		g.setColor(Color.black);
		g.drawLine(m_iMenuWidth-1,0,m_iMenuWidth-1,m_iMenuHeight);
		g.drawLine(0,m_iMenuHeight-1,m_iMenuWidth,m_iMenuHeight-1);
		
		int dy = 20;
		g.setFont(m_FontToSet);
		
		m_iMaxDescent = g.getFontMetrics().getMaxDescent();
		int iDrawingPosy = dy;
		for (int i = 0;i < m_iNoOfItems;i++)
		{
			// Gray items are written in white rather than black, which reads as disabled against
			// the light gray background.
			if (isMenuItemGray(i))
				g.setColor(Color.white);
			else
				g.setColor(Color.black);
			// Text starts 5 pixels in, and its baseline sits at the row's bottom minus the
			// descent, e.g. item 2 with descent 3 draws at y = 60 - 3 = 57.
			g.drawString(MenuNames[i],5,iDrawingPosy - (m_iMaxDescent));
			iDrawingPosy += dy;
		}
		//Draw Arrows for SubPopUp
		drawArrowsForSubPopUpMenu(g);
	}

	public void setMenuItemName(String newItemName,int iMenuNo)
	{
		// Naming an item also marks it enabled, which creates the state entry that enableMenuItem
		// and grayMenuItem later unbox.
		MenuNames[iMenuNo] = newItemName;
		Integer MenuNo = new Integer(iMenuNo);
		Integer iState = new Integer(1);
		MenuStatesTbl.put(MenuNo,iState);
		FontMetrics f = getFontMetrics(m_FontToSet);
		// Widens the menu to the text width plus 15 pixels when a name does not fit, e.g. a
		// 110-pixel name in a 100-pixel menu gives 125.
		if (f.stringWidth(newItemName) >= m_iMenuWidth)
			m_iMenuWidth = f.stringWidth(newItemName)+15;
	}

	private int getMenuNoOnWhichMouse(int iPx,int iPy)
	{
		// Points within 2 pixels of the top or left edge fall on the border and select no item.
		if (iPx > 2 && iPy > 2)
		{
			for (int i=0;i<m_iNoOfItems;i++)
			{
				// Row i spans y from i*20 up to i*20+19, so a click at (10, 45) returns item 2;
				// any point below the last row returns -1.
				Rectangle memRect = new Rectangle(0,i*20,m_iMenuWidth,20);
				if (memRect.inside(iPx,iPy) == true)
					return i;
			}
			return -1;
		}
		else
			return -1;
	}

	public void enableMenuItem(int iMenuItemNo)
	{
		Integer MenuNo = new Integer(iMenuItemNo);
		Integer iState = new Integer(1);
		// The item must already be named, since its state entry is unboxed without a null check.
		int iTblVal = ((Integer)MenuStatesTbl.get(MenuNo)).intValue();
		if (iTblVal == 0)
		{
			MenuStatesTbl.remove(MenuNo);
			MenuStatesTbl.put(MenuNo,iState);
		}
	}

	public void grayMenuItem(int iMenuItemNo)
	{
		Integer MenuNo = new Integer(iMenuItemNo);
		Integer iState = new Integer(0);
		int iTblVal = ((Integer)MenuStatesTbl.get(MenuNo)).intValue();
		// Only an enabled item changes; an item that is already gray keeps its entry as it is.
		if (iTblVal == 1)
		{
			MenuStatesTbl.remove(MenuNo);
			MenuStatesTbl.put(MenuNo,iState);
		}

	}

	protected boolean isMenuItemGray(int iMenuItemNo)
	{
		Integer MenuNo = new Integer(iMenuItemNo);
		Integer iState = (Integer)MenuStatesTbl.get(MenuNo);
		try
		{
			// A missing entry makes the unboxing throw, and the handler turns that into "not
			// gray".
			if (iState.intValue() == 1)
				return false;
			else
				return true;
		}
		catch(NullPointerException e)
		{
			return false;
		}
	}

	public void resetMenuOnMouseExit()
	{
		Graphics g = this.getGraphics();
		g.setFont(m_FontToSet);
		m_iMaxDescent = g.getFontMetrics().getMaxDescent();
		// On exit only the last hovered row is repainted in normal colors; a gray or never-hovered
		// row needs no restoring.
		if (!isMenuItemGray(m_iLastMenuNo) && m_iLastMenuNo != -1)
		{
			Rectangle memRect = new Rectangle(0,m_iLastMenuNo*20,m_iMenuWidth,20);
			g.setColor(Color.lightGray);
			g.fillRect(memRect.x,memRect.y,memRect.width,memRect.height);
			g.setColor(Color.black);
			// Baseline is ((row+1)*20) - descent, the same position paint uses, so the redrawn
			// text lines up with the rest of the menu.
			g.drawString(MenuNames[m_iLastMenuNo],5,((m_iLastMenuNo+1) * 20) - m_iMaxDescent);

			//For the 3D edge
			g.setColor(Color.white);
			g.drawLine(1,0,1,m_iMenuHeight);
			g.drawLine(0,1,m_iMenuWidth,1);
			g.setColor(Color.black);
			g.drawLine(m_iMenuWidth-1,0,m_iMenuWidth-1,m_iMenuHeight);
			g.drawLine(0,m_iMenuHeight-1,m_iMenuWidth,m_iMenuHeight-1);

			drawArrowsForSubPopUpMenu(g);
		}
		// The Graphics came from getGraphics, so it is released here on every path.
		g.dispose();
	}

	public boolean action(Event evt,Object arg)
	{
		// Marks any action event as handled without doing anything.
		return true;
	}


	public boolean handleEvent(Event evt)
	{
		int Menuno = -1;
		if (evt.id	== Event.ACTION_EVENT)
		{
			// An action event whose argument is an IconPropertyDialog means the icon's properties
			// were edited; the icon is rebuilt from the dialog's static properties.
			if (evt.arg instanceof IconPropertyDialog)
			{
				IconPropertyDialog objIconPropDlg = (IconPropertyDialog)evt.arg;
				// Position, type and second image path are read before the delete, so the new icon
				// keeps the old icon's place and type.
				int iNewIconXPos = m_cPanel.m_cCurrSelIcon.m_BoundingBox.x;
				int iNewIconYPos = m_cPanel.m_cCurrSelIcon.m_BoundingBox.y;
				int iIconType = m_cPanel.m_cCurrSelIcon.m_nIconType;
				String cApplnExeFName = m_cPanel.m_cCurrSelIcon.m_cSecondImagePath;
				IconManager cIconMgr = m_cPanel.m_IconManager;
				cIconMgr.deleteIcon(cIconMgr.m_PgPanel.m_cCurrSelIcon);

				String cNewText = IconPropertyDialog.m_propsCredentials.getProperty("TEXT");
				String cNewImagePath = IconPropertyDialog.m_propsCredentials.getProperty("IMAGE");
				String cNewCallingAppln = IconPropertyDialog.m_propsCredentials.getProperty("LINK");

				m_cPanel.m_IconManager.addNewIcon(cNewText,cNewImagePath,cNewCallingAppln,iNewIconXPos,iNewIconYPos,iIconType,cApplnExeFName);
			}
			else if (evt.target == m_deleteCheckDlg)
			{
				// The confirmation box reports its pressed button as a string, and only a string
				// containing "OK" moves the icon.
				String oButtonStr = (String)evt.arg;
				if (oButtonStr.indexOf("OK") != -1)
				{
					DisplayPanel dspPanel = (DisplayPanel)m_cPanel.getParent();
					// A copy of the selected icon is added to the trash at position (1,1) before
					// the icon is removed from the panel.
					dspPanel.addIconToTrash(m_cPanel.m_cCurrSelIcon.m_cIconText,m_cPanel.m_cCurrSelIcon.m_cIconImagePath,m_cPanel.m_cCurrSelIcon.m_cApplnToCall,1,1,m_cPanel.m_cCurrSelIcon.m_nIconType,m_cPanel.m_cCurrSelIcon.m_cSecondImagePath);
					IconManager cIconMgr = m_cPanel.m_IconManager;
					cIconMgr.deleteIcon(cIconMgr.m_PgPanel.m_cCurrSelIcon);
				}
			}
			return true;
		}
    	else if (evt.id == Event.MOUSE_DOWN)
		{
			Menuno = getMenuNoOnWhichMouse(evt.x,evt.y);
			// Menu numbers mean different actions depending on whether this instance is the
			// panel's desktop menu or its icon menu.
			if (this == m_cPanel.m_cDesktopMenu)
			{
				if (isMenuItemGray(Menuno) == false)
				{
					switch (Menuno)
					{
						// Item 1 hides the submenu and this menu before adding a new icon; item 0
						// and any other number do nothing here.
						case 1: m_cPanel.m_cDesktopSubMenu.hide();this.hide();m_cPanel.m_IconManager.addNewIcon();
								break;
						case 2: this.hide();
								// The parent frame is placed in the dialog's static field before
								// the class is loaded, and the dialog is then given the display
								// panel and the current states before it is shown.
								DeskPrefDlg.m_parent = m_cPanel.getFrame();
								DeskPrefDlg objUserPrefsDlg = (DeskPrefDlg)((DisplayPanel)m_cPanel.getParent()).loadclass("unnamed.DeskPrefDlg");
								objUserPrefsDlg.setDisplayPanel((DisplayPanel)m_cPanel.getParent());
								objUserPrefsDlg.setLatestStates();
								objUserPrefsDlg.showCentered();
								break;
					}
				}
				return true;
			}
			else if (this == m_cPanel.m_cIconMenu)
			{
				if (isMenuItemGray(Menuno) == false)
				{
					// Hides the menu before running the chosen action, so dialogs and the text
					// editor are not drawn under it.
					this.hide();
					switch (Menuno)
					{
						case DesktopPanel.ICON_MENU_OPEN: this.invalidate();
								// Repaints the panel area the menu covered before opening the
								// selected icon, and the selection is then cleared.
								m_cPanel.repaint(1,bounds().x,bounds().y,bounds().width,bounds().height);
								m_cPanel.HandleIconDoubleClick();
								m_cPanel.m_cCurrSelIcon.disableIcon();
								m_cPanel.m_cCurrSelIcon = null;
							    break;
						// Item 1 places the panel's text area over the icon's label, 5 pixels to
						// the left and 10 pixels larger, with all text selected for renaming.
						case 1: if ( m_cPanel.m_cTextArea != null )
								{
									m_cPanel.m_cTextArea.setText(m_cPanel.m_cCurrSelIcon.m_cIconText);
									m_cPanel.m_cTextArea.move(m_cPanel.m_cCurrSelIcon.m_BoundingBox.x-5,m_cPanel.m_cCurrSelIcon.m_cIconTextContainer.y);
									m_cPanel.m_cTextArea.resize(m_cPanel.m_cCurrSelIcon.m_BoundingBox.width+10,m_cPanel.m_cCurrSelIcon.m_cIconTextContainer.height+10);
									m_cPanel.m_cTextArea.show();
									m_cPanel.m_cTextArea.requestFocus();
									m_cPanel.m_cTextArea.selectAll();
								}
								m_cPanel.m_bEnableTextEditBox = false;
								break;
						//Press Move to Trash
						case DesktopPanel.ICON_MENU_DELETE: m_deleteCheckDlg = new CUIMessageBox(m_cPanel.getFrame(),"Are you sure you want to move this icon to the trash?","Corel Office",CUIMessageBox.MB_OKCANCEL,this,-1,CUIMessageBox.MB_ICONEXCLAMATION);
								m_deleteCheckDlg.showCentered();
								break;
						case 3: Properties propsCredentials = new Properties();
								propsCredentials.put("TEXT",m_cPanel.m_cCurrSelIcon.m_cIconText);
								propsCredentials.put("IMAGE",m_cPanel.m_cCurrSelIcon.m_cIconImagePath);
								propsCredentials.put("LINK",m_cPanel.m_cCurrSelIcon.m_cApplnToCall);
								// Pass the credentials
								Frame parent = m_cPanel.getFrame();
								DeskPopUpMenu compOwner = this;
								int nIconType = m_cPanel.m_cCurrSelIcon.m_nIconType;
								// The dialog's inputs are handed over through static fields before
								// its class is loaded, and the same static properties are read
								// back when the edit action event arrives.
								IconPropertyDialog.m_parent = parent;
								IconPropertyDialog.m_compOwner = compOwner;
								IconPropertyDialog.m_propsCredentials = propsCredentials;
								IconPropertyDialog.m_nIconType = nIconType;
								m_IconPropDlg = ((DisplayPanel)m_cPanel.getParent()).loadclass("unnamed.IconPropertyDialog");
								break;
					}
					return true;
				}
				else
					return false;
			}
		}
		else if (evt.id == Event.MOUSE_MOVE)
		{
			handleMouseMove(evt);
			return true;
    	}
		else if (evt.id == Event.MOUSE_EXIT)
		{
			resetMenuOnMouseExit();
			return true;
    	}
		else if (evt.id == Event.MOUSE_UP)
		{
			return true;
		}
		return false;
	}

	public boolean handleMouseMove(Event evt)
	{
		// Moves over the top or left border change nothing, and the highlight and the last row
		// stay as they are.
		if ((evt.x > 2) && (evt.y > 2))
		{
			int iMenuNo = getMenuNoOnWhichMouse(evt.x,evt.y);
			Graphics g = this.getGraphics();
			g.setFont(m_FontToSet);
			m_iMaxDescent = g.getFontMetrics().getMaxDescent();

			// The previous row is first restored to light gray with black text and a black arrow,
			// then the border is redrawn because the fill covers it.
			if ((m_iLastMenuNo != -1)&& !isMenuItemGray(m_iLastMenuNo) )
			{
				Rectangle memRect = new Rectangle(0,m_iLastMenuNo*20,m_iMenuWidth,20);
				g.setColor(Color.lightGray);
				g.fillRect(memRect.x,memRect.y,memRect.width,memRect.height);
				g.setColor(Color.black);
				g.drawString(MenuNames[m_iLastMenuNo],5,((m_iLastMenuNo+1) * 20) - m_iMaxDescent);
		
				//For the 3D edge
				g.setColor(Color.white);
				g.drawLine(1,0,1,m_iMenuHeight);
				g.drawLine(0,1,m_iMenuWidth,1);
				g.setColor(Color.black);
				g.drawLine(m_iMenuWidth-1,0,m_iMenuWidth-1,m_iMenuHeight);
				g.drawLine(0,m_iMenuHeight-1,m_iMenuWidth,m_iMenuHeight-1);
		
				//Redraw SubMenu Arrow in black
				drawBlackArrowHead(m_iLastMenuNo);
			}
			if (!isMenuItemGray(iMenuNo))
			{
				Rectangle memRect = new Rectangle(0,iMenuNo*20,m_iMenuWidth,20);
				// The row under the pointer gets a blue fill with white text and a white arrow;
				// gray rows are left unhighlighted.
				g.setColor(new Color(0,100,150));
				g.fillRect(memRect.x,memRect.y,memRect.width,memRect.height);
				g.setColor(Color.white);
				g.drawString(MenuNames[iMenuNo],5,((iMenuNo+1) * 20) - m_iMaxDescent);
				drawWhiteArrowHead(iMenuNo);
			}

			// The submenu is hidden only when the pointer leaves a row that has one for a
			// different row.
			if (doesMenuHasSubMenu(m_iLastMenuNo) && (evt.target instanceof DeskPopUpMenu) && (m_iLastMenuNo != iMenuNo) )
			{
				m_cPanel.m_cDesktopSubMenu.hide();
			}
			if (doesMenuHasSubMenu(iMenuNo))
			{
				// The submenu is placed against the desktop menu's right edge and top; x and y are
				// only used to test whether it would overflow the panel.
				int x = m_cPanel.m_cDesktopMenu.bounds().x + m_cPanel.m_cDesktopMenu.bounds().width;
				int y = m_cPanel.m_cDesktopMenu.bounds().y ;
				// If it overflows both right and bottom, it opens to the left with its bottom
				// aligned to the menu's bottom, e.g. menu top 300 and height 80 with a 60-pixel
				// submenu gives y = 300 - 60 + 80 = 320.
				if ( (x+m_cPanel.m_cDesktopSubMenu.bounds().width) > m_cPanel.bounds().width && (y+m_cPanel.m_cDesktopSubMenu.bounds().height) > m_cPanel.bounds().height)
					m_cPanel.m_cDesktopSubMenu.reshape(m_cPanel.m_cDesktopMenu.bounds().x-m_cPanel.m_cDesktopSubMenu.bounds().width, y-m_cPanel.m_cDesktopSubMenu.bounds().height+ m_cPanel.m_cDesktopMenu.bounds().height, m_cPanel.m_cDesktopSubMenu.m_iMenuWidth,m_cPanel.m_cDesktopSubMenu.m_iMenuHeight);
				else if ( (x+m_cPanel.m_cDesktopSubMenu.bounds().width) > m_cPanel.bounds().width )
					m_cPanel.m_cDesktopSubMenu.reshape(m_cPanel.m_cDesktopMenu.bounds().x-m_cPanel.m_cDesktopSubMenu.bounds().width, m_cPanel.m_cDesktopMenu.bounds().y + iMenuNo * 20, m_cPanel.m_cDesktopSubMenu.m_iMenuWidth, m_cPanel.m_cDesktopSubMenu.m_iMenuHeight);
				else if ( (y+m_cPanel.m_cDesktopSubMenu.bounds().height) > m_cPanel.bounds().height )
					m_cPanel.m_cDesktopSubMenu.reshape(m_cPanel.m_cDesktopMenu.bounds().x + m_cPanel.m_cDesktopMenu.bounds().width, y - m_cPanel.m_cDesktopSubMenu.bounds().height + m_cPanel.m_cDesktopMenu.bounds().height, m_cPanel.m_cDesktopSubMenu.m_iMenuWidth, m_cPanel.m_cDesktopSubMenu.m_iMenuHeight);
				else	
					m_cPanel.m_cDesktopSubMenu.reshape(m_cPanel.m_cDesktopMenu.bounds().x + m_cPanel.m_cDesktopMenu.bounds().width, m_cPanel.m_cDesktopMenu.bounds().y + iMenuNo * 20, m_cPanel.m_cDesktopSubMenu.m_iMenuWidth, m_cPanel.m_cDesktopSubMenu.m_iMenuHeight);
				m_cPanel.m_cDesktopSubMenu.setBackground(Color.lightGray);
				m_cPanel.m_cDesktopSubMenu.show();
			}
			// Recorded after drawing so that the next move or mouse exit knows which row to
			// restore.
			m_iLastMenuNo = iMenuNo;
			g.dispose();
	    	return true;
		}
		return true;
	}

	private boolean doesMenuHasSubMenu(int iMenuNo)
	{
		// -1 means no row is under the pointer, so it is never treated as having a submenu.
		if (iMenuNo == -1)
			return false;
		return ((Boolean)m_SubMenuArray.elementAt(iMenuNo)).booleanValue();
	}


	public void hasSubPopUpMenu(int iMenuNo)
	{
		Boolean Yes = new Boolean(true);
		m_SubMenuArray.insertElementAt(Yes,iMenuNo);
	}

	private void drawArrowsForSubPopUpMenu(Graphics g)
	{
		for (int i=0;i<m_iNoOfItems;i++)
		{
			if (((Boolean)m_SubMenuArray.elementAt(i)).booleanValue())
			{
				// The arrow is a triangle with three points, e.g. width 100 and row 1 give
				// (75,25), (75,35) and (85,30); only the first three points are used by
				// fillPolygon.
				int iXPoints[] = {m_iMenuWidth - 25, m_iMenuWidth - 25, m_iMenuWidth - 15, m_iMenuWidth - 25};
				int iYPoints[] = {i * 20 + 5 , i * 20 + 15 , i * 20 + 10 , i * 20 + 5};
				g.setColor(Color.black);

				g.fillPolygon(iXPoints,iYPoints,3);
			}
		}
	}

	protected void drawBlackArrowHead(int iMenuNo)
	{
		// Uses its own Graphics from getGraphics, so this can be called outside paint and releases
		// the Graphics afterwards.
		if (((Boolean)m_SubMenuArray.elementAt(iMenuNo)).booleanValue())
		{
			int iXPoints[] = {m_iMenuWidth - 25, m_iMenuWidth - 25, m_iMenuWidth - 15, m_iMenuWidth - 25};
			int iYPoints[] = {iMenuNo * 20 + 5 , iMenuNo * 20 + 15 , iMenuNo * 20 + 10 , iMenuNo * 20 + 5};
			Graphics g = getGraphics();
			g.setColor(Color.black);
			g.fillPolygon(iXPoints,iYPoints,3);
			g.dispose();
		}
	}

	private void drawWhiteArrowHead(int iMenuNo)
	{
		// Same triangle as drawBlackArrowHead, but white, so it stands out on the highlighted
		// row's blue fill.
		if (((Boolean)m_SubMenuArray.elementAt(iMenuNo)).booleanValue())
		{
			int iXPoints[] = {m_iMenuWidth - 25, m_iMenuWidth - 25, m_iMenuWidth - 15, m_iMenuWidth - 25};
			int iYPoints[] = {iMenuNo * 20 + 5 , iMenuNo * 20 + 15 , iMenuNo * 20 + 10 , iMenuNo * 20 + 5};
			Graphics g = getGraphics();
			g.setColor(Color.white);
			g.fillPolygon(iXPoints,iYPoints,3);
			g.dispose();
		}
	}
}
