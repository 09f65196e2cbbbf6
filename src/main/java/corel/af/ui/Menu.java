/*
 * Turns an AWT MenuBar or Menu into a bar of PeerlessButtons: a "-" label becomes a "|" separator,
 * a submenu becomes a nested Menu that is added to the shared container and attached as a
 * drop-down, and any other item becomes a button that copies its enabled state and, for checkbox
 * items, its toggle state. Item widths come from label pixel widths measured with one static
 * FontMetrics. With orientation 2 or 6 all items get the widest width; otherwise each keeps its
 * own. setOrientation resizes existing children by the same rule.
 */
package corel.af.ui;

import corel.af.ui.res.UIConst;

import java.awt.CheckboxMenuItem;
import java.awt.Component;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.MenuBar;
import java.awt.MenuItem;

public class Menu extends ComponentBar
{
  public final static int MENU_ITEM_HEIGHT = 18;
  /**
   * Set by the MenuBar or java.awt.Menu constructor the first time one runs; getMenuItemWidth
   * needs it already set.
   */
  static FontMetrics m_FontMetrics;

	protected java.awt.Menu m_awtMenu;
	protected Container m_container;

  public final static int STATE_ENABLED = 8;
  public final static int STATE_TOGGLED = 4;

	public Menu (int orientation, int style)
	{
		super (2,style,null);
	}

	public Menu (MenuBar menuBar, Container container, int style)
	{
    super(style, 0, null); // orientation, state, name
		m_container = container;
    if ( m_FontMetrics == null )
    {
      m_FontMetrics = getFontMetrics(UIConst.DefaultDialogFont);
    }

    if (getOrientation() == 0 || 
        getOrientation() == 4)
    {
      m_style |= 1;
    }

		addMenuBar(menuBar);
	}

	public Menu (java.awt.Menu awtMenu, Container container, int style)
	{
    super(2, 0, null);
		m_container = container;
    if ( m_FontMetrics == null )
      m_FontMetrics = getFontMetrics(UIConst.DefaultDialogFont);
    m_awtMenu = awtMenu;

    addMenu(awtMenu);
	}

	public void setMenuBar (MenuBar menuBar)
	{
		// Drops the current items before adding the new bar's items, then re-adds this bar to the
		// container and lays it out again.
		removeFamily();
		addMenuBar(menuBar);
		m_container.add(this);
		layout();
	}

	public void addMenuBar (MenuBar menuBar)
	{
		int                 nCount    = 0;
    int                 nMax      = 0; 
    
    nCount = menuBar.countMenus();
    // Example: labels measuring 40 and 60 pixels give widths 53 and 73; when fixed, both items use
    // 73 and are resized to 81 by 18.
    boolean fixedWidth = (getOrientation() == 2 || getOrientation() == 6);
    
    if (fixedWidth)
    {
      for (int i = 0; i < nCount; i++)
      {
        nMax = Math.max(nMax,getMenuItemWidth(menuBar.getMenu(i)));
      }
    }
    
		for (int i = 0; i < nCount; i++)
		{
      if (! fixedWidth)
      {
        nMax = getMenuItemWidth(menuBar.getMenu(i));
      }
			addMenuItem(menuBar.getMenu(i),nMax);
		}
	}

	public void addMenu (java.awt.Menu awtMenu)
	{
		int                 nCount    = 0;
		int                 nMax	    = 0;

		nCount = awtMenu.countItems();
		for (int i = 0; i < nCount; i++)
		{
			// Items of a pulldown always share the widest width, whatever the orientation.
			nMax = Math.max(nMax,getMenuItemWidth(awtMenu.getItem(i)));
		}

		for (int i = 0; i < nCount; i++)
			addMenuItem(awtMenu.getItem(i),nMax);
	}

	public void addMenuItem (MenuItem awtMenuItem, int nWidth)
	{
		String      strText	    = awtMenuItem.getLabel();
    PeerlessButton peerlessButton = null;
    
		if (strText.equals("-"))
		{
			addItem("|",null);
		}
		else if (awtMenuItem instanceof java.awt.Menu)
		{
			// The nested Menu's constructor adds that submenu's own items, so deeper levels are
			// built depth-first.
			Menu pulldown = new Menu((java.awt.Menu)awtMenuItem, m_container, 2);
			
			// With no container the pulldown is still attached as a drop-down but is not added to
			// any container.
			if (m_container != null)
      {
        m_container.add(pulldown);
      }
      
      addDropDown (strText,strText,null, pulldown, null,null, 20,null).resize(nWidth+8,MENU_ITEM_HEIGHT);
		}
		else
		{
			peerlessButton = new PeerlessButton(strText,strText,null,null,20);
			peerlessButton.resize(nWidth+8,MENU_ITEM_HEIGHT);

			addItem(strText,peerlessButton);
			peerlessButton.enable(awtMenuItem.isEnabled());
      
      if (awtMenuItem instanceof CheckboxMenuItem)
      {
        peerlessButton.setToggled(((CheckboxMenuItem)awtMenuItem).getState());
      }
		}
	}
  
  int getMenuItemWidth (MenuItem awtMenuItem)
  {
		int     nWidth = 0;
    String  strText = awtMenuItem.getLabel();

    // A null label counts as width 0.
    if (strText!= null)
    {
      // Example: a label 20 pixels wide gives 20 + 7 + 6 = 33.
      nWidth = m_FontMetrics.stringWidth(strText)+7+6;
    }
    return (nWidth);
  }

  public void setOrientation(int orientation)
  {
    // Does nothing when the orientation is unchanged.
    if (orientation != getOrientation())
    {
      boolean fixedWidth = (orientation == 2 || orientation == 6);
      int len = countComponents();
      int nMax = 0;
      if (fixedWidth)
      {
        for (int i=0; i<len; i++)
        {
          Component c = getComponent(i);
          if (fixedWidth)
          {
            nMax = Math.max(nMax, c.preferredSize().width);
          }
        }
      }
      for (int i=0; i<len; i++)
      {
        Component c = getComponent(i);
        // In the fixed case nMax was measured before any child's orientation changed; otherwise
        // each child's width is read after its own change.
        if (c instanceof UIOrientation)
        {
          ((UIOrientation)c).setOrientation(orientation);
        }
        if (fixedWidth)
        {
          c.resize(nMax, MENU_ITEM_HEIGHT);
        }
        else
        {
          int nW = c.preferredSize().width;
          c.resize(nW, MENU_ITEM_HEIGHT);
        }
      }
      // The bar's own orientation is updated only after all children have been changed and
      // resized.
      super.setOrientation(orientation);
      layout();
    }
  }
}
