/*
 * Submenu of the desktop pop-up menu whose five rows arrange the desktop icons along an edge or
 * sort them alphabetically. Each event redraws the parent menu's arrowhead at the owning item. A
 * mouse press picks a row, closes both menus and calls the icon manager.
 */
package unnamed;

import corel.af.util.RuntimeEnvironment;

import java.awt.Event;
import java.awt.Rectangle;

public class DeskSubPopUpMenu extends DeskPopUpMenu
{
	/**
	 * Index of the parent-menu item this submenu hangs from, used to redraw that item's arrowhead.
	 */
	int m_ParentItemNo;

	/**Constructor for DeskSubPopUpMenu
	 * @param aNoOfItems	number of menu items
	 * @param aPanel	owning desktop panel
	 * @param aParentItemNo	item of the parent menu this submenu belongs to
	 */	
	public DeskSubPopUpMenu(int aNoOfItems, DesktopPanel aPanel, int aParentItemNo)
	{
		super(aNoOfItems, aPanel );
		m_ParentItemNo = aParentItemNo;
	}

	/** handleEvent() button states etc..
	 * @param java.awt.Event
	 */
	public boolean handleEvent(Event evt)
	{
		int itemno = -1;
		
		m_cPanel.m_cDesktopMenu.drawBlackArrowHead(m_ParentItemNo);
		if ( evt.id == Event.MOUSE_DOWN )
		{	//Test which menu button was pressed
			// Rows are 20 pixels high, counted from the top, so a press at y = 45 falls in row 2
			// and arranges the icons east.
			for (int i=0; i < m_iNoOfItems; i++)
			{
				Rectangle buttonSnseLoc = new Rectangle( 0, i * 20, m_iMenuWidth, 20 );
				if ( buttonSnseLoc.inside( evt.x,evt.y ) )
				{
					itemno = i;
					// Acts only when this is the panel's registered submenu and the row is not
					// grayed out.
					if (this == m_cPanel.m_cDesktopSubMenu && !isMenuItemGray(itemno))
					{
						hide();
						m_cPanel.m_cDesktopMenu.hide();
	                    switch( itemno )
	                    {
	                    	case 0:
	                    		m_cPanel.m_IconManager.arrangeIconsNorth();
	                    		break;
	                    	case 1:
								m_cPanel.m_IconManager.arrangeIconsWest();
	                    		break;
	                    	case 2:
								m_cPanel.m_IconManager.arrangeIconsEast();
	                    		break;
	                    	case 3:
								m_cPanel.m_IconManager.arrangeIconsSouth();
	                    		break;
	                    	case 4:
	                    		m_cPanel.m_IconManager.sortIconsAlphabetically();
	                    		break;
	                    	default:
	                    		break;
	                    }		
	                    if (RuntimeEnvironment.getOperatingSystem() == RuntimeEnvironment.OS_SOLARIS)
	                        m_cPanel.repaint();
	                }
				}
			}
			// Every mouse press is consumed, including one outside all rows.
			return true;
		}
		return(super.handleEvent(evt));
	}

}
