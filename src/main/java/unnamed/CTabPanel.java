/*
 * Stacks named component pages in one area, showing one at a time, with a TabButtons strip on the
 * right edge to switch between them. addItem adds a page as a child, records it by name and shows
 * it only if it is the first page. selectPanel hides the current page, shows the named one and
 * marks its tab. Because the layout is null, placeComponents sizes all pages and the strip after
 * every reshape and every paint.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Hashtable;

public class CTabPanel extends Panel
{
    /**
     * A second addItem with the same name replaces the mapping, while the earlier component stays
     * a child of this panel.
     */
    private Hashtable m_Panels;
    private TabButtons m_TabButtons;
    private Component m_FrontPanel;
    /**
     * Width kept for the tab strip on the right; the offsets in placeComponents and paint derive
     * from it.
     */
    private int m_nButtonPanelWidth;
    public DisplayPanel m_parent;

    public static final int DEFAULT_BUTTON_PANEL_WIDTH = 30;
    public static final int PADDING                    = 2;
    public static final int HEIGHT_PADDING             = 10;


    //Constructor
    public CTabPanel(DisplayPanel parent)
    {
        m_parent = parent;
        m_Panels = new Hashtable();
        m_TabButtons = new TabButtons(this);
        m_nButtonPanelWidth = DEFAULT_BUTTON_PANEL_WIDTH;
        setLayout(null);
        add(m_TabButtons);
    }

    public void setBackground(Color c)
    {
        //the requested colour is ignored; the panel is always light gray
        m_TabButtons.setBackground(Color.lightGray);
        super.setBackground(Color.lightGray);
        invalidate();
        repaint();
    }

    //this supports creating a button with separate images for
    //buttonup and buttondown
    public void addItem(String Name, Component Panel, Image ButtonUp,
                        Image ButtonDown)
    {
        add(Panel);
        m_TabButtons.addItem(Name, ButtonUp, ButtonDown);
        m_Panels.put(Name, Panel);
        // The first page added becomes the front page; later pages start hidden until selectPanel
        // picks them.
        if (m_FrontPanel == null)
        {
            m_FrontPanel = Panel;
            m_TabButtons.selectItem(Name, false);
            m_FrontPanel.show();
        }
        else
        {
            Panel.hide();
        }
    }

    public void addItem(String Name, Component Panel)
    {
        add(Panel);
        m_TabButtons.addItem(Name);
        m_Panels.put(Name, Panel);
        if (m_FrontPanel == null)
        {
            m_FrontPanel = Panel;
            m_TabButtons.selectItem(Name, false);
            m_FrontPanel.show();
        }
        else
        {
            Panel.hide();
        }
    }

    public boolean onMouseMove (Event e, int x, int y)
    {
        if (m_TabButtons != null)
        {
            if (! m_TabButtons.bounds().inside(x,y))
            {
                return m_TabButtons.mouseMove(e,x,y);
            }
            else
            {
                return false;
            }
        }
        else return false;
    }

    public void selectPanel(String Name)
    {
        // Name must have been given to addItem; otherwise get returns null and the show call below
        // fails on it.
        m_FrontPanel.hide();
        m_FrontPanel = (Component) m_Panels.get(Name);
        m_FrontPanel.show();
        // The tab button selected here is the one for the name passed.
        m_TabButtons.selectItem(Name,true);
    }

    public void placeComponents()
    {
        Enumeration panels = m_Panels.elements();
        if (panels !=null)
        {
            if (panels.hasMoreElements())
            {
                // With a 400 x 300 panel at x 0, each page gets x 2, width 400 - 30 - 2 = 368 and
                // height 300 - 10 + 4 = 294, so all pages share one rectangle.
                while (panels.hasMoreElements())
                {
                    ((Component)panels.nextElement()).reshape(bounds().x +
                        PADDING,bounds().y, bounds().width -
                        m_nButtonPanelWidth  - PADDING,
                        bounds().height - HEIGHT_PADDING + 4);
                }
                // The strip goes to x 400 - 30 + 4 = 374 with width 24; while no page exists it is
                // never placed.
                m_TabButtons.reshape(bounds().width - m_nButtonPanelWidth + 4, 0,
                  m_nButtonPanelWidth - 6, m_TabButtons.getVertSize() +2);
            }
        }
    }

    public synchronized void reshape(int x, int y, int w, int h)
    {
        super.reshape ( x, y, w, h );
        placeComponents();
    }

    public void paint(Graphics g)
    {
        g.setColor(Color.lightGray);
        // Fills only the page side, up to the strip's left edge plus 4, then draws the black
        // border around the page area.
        g.fillRect(0,0,bounds().width - m_nButtonPanelWidth + 4,
                   bounds().height);
        g.setColor(Color.black);
        g.drawLine(m_TabButtons.bounds().x, m_TabButtons.bounds().y +
            m_TabButtons.bounds().height, m_TabButtons.bounds().x,
            bounds().height);
        g.drawLine(m_TabButtons.bounds().x, 0, m_TabButtons.bounds ().x,
            m_TabButtons.bounds().y);
        g.drawLine(bounds().x, 0, m_TabButtons.bounds().x, 0);
        g.drawLine(bounds().x, 0, bounds().x, bounds().height);
        g.drawLine(bounds().x, bounds().height - 1, m_TabButtons.bounds().x -1,
            bounds().height - 1);
        placeComponents();
        // m_FrontPanel is null until the first addItem; once set, the front page is redrawn over
        // the fresh fill.
        if (m_FrontPanel != null)
        {
            m_FrontPanel.show();
            m_FrontPanel.validate();
            m_FrontPanel.repaint();
        }
    }

    public void layout()
    {
        super.layout();
        invalidate();
        repaint();
    }

    //a click on the panel closes any open icon menus
    public boolean mouseDown(Event e, int x, int y)
    {
        m_parent.m_IconPanel.hideAllVisibleMenus();
        // Returning true consumes the click.
        return true;
    }
}
