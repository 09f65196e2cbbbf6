package corel.af.ui;

import connect.widgets.ImagedButton;
import connect.widgets.PopupMenu;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;

/**
**
** A button that drops down a popup menu.
**
** 
**/

class MenuButton extends ImagedButton
{
  PopupMenu m_menu;
  Frame m_frame;

  // need to know how high menu we're dropping so we'll know if we should pull it
  // up above the button
  static final int APPROX_MENU_HEIGHT = 84;
  static final int SCREEN_GUTTER = 24;

  MenuButton(String str, int style, Image image, Frame frame, PopupMenu menu)
  {
    super(str, style, true, image, null, false);
    m_frame = frame;
    m_menu = menu;
  }

	public boolean handleEvent(Event event)
	{
        if (event.id == Event.MOUSE_UP)
		{
            // A mouse release toggles the menu: hide if showing, else drop it.
            if ( m_menu.isVisible() )
                rollupMenu();
            else
                dropMenu();
        }
        else if (event.key == '\n')
		{
            dropMenu();
            return true;
        }
        return super.handleEvent(event);
    }

    void dropMenu()
	{
        // take into account hierarchy
        // get all the sizes and positions
        Point pos = getLocationInScreenCoords();
        Dimension dim = size();
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenDim = toolkit.getScreenSize();
        m_menu.preferredSize();

        // If the menu would reach within 24 pixels of the screen bottom it opens above the button,
        // otherwise 4 pixels below it.
        if ( pos.y + APPROX_MENU_HEIGHT > screenDim.height - SCREEN_GUTTER) // off bottom of screen?
            pos.y -= APPROX_MENU_HEIGHT; // pull it up
        else
            pos.y += dim.height + 4;

        m_menu.show(pos.x, pos.y);
    }

    void rollupMenu()
	{
        m_menu.hide();
    }

    // in case of cascading menus might need to cascade this call
    private final Point getLocationInScreenCoords()
	{
        int x = 0, y = 0;
        Component c = this;
        // Sums locations up to m_frame; the loop assumes m_frame is an ancestor, otherwise it
        // walks past the top and fails on a null parent.
        do
		{
            x += c.location().x;
            y += c.location().y;
            c = c.getParent();
        } while ( c != m_frame );
        return new Point(x,y);
    }
}
