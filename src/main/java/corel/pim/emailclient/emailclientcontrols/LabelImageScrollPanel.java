/*
 * Places an ItemScrollerPanel strip in the center and a column of two arrow buttons on the east
 * side. It forwards item operations to the strip and refreshes the arrows' enabled state after
 * each add, removal or shift. Arrow clicks arrive as action events and scroll the strip by one
 * item. The Delete key removes the selected item, and a meta press is reported through the strip
 * as a type 3 event.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.af.ui.AccessKeyPanel;
import corel.pim.common.ui.Item;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;

public class LabelImageScrollPanel extends AccessKeyPanel
{

    ItemScrollerPanel m_pObjectsPanel;
    AccessKeyPanel m_pButtonPanel;
    Button m_bRight, m_bLeft;

    int m_nDefaultStyle = 1;

    public LabelImageScrollPanel()
    {
        // create objects and object panel
        m_pObjectsPanel = new ItemScrollerPanel( this);

        // initialize arrows panel
        this.initButtonPanel();

        // set up this panel to be a container for object panel & arrow panel
        this.setLayout(new BorderLayout());
        // The strip sets no font of its own, so its getFont falls back to this one, which fixes
        // every item width.
        this.setFont(new Font("Helvetica", Font.BOLD, 10));

        // add components to appropriate places
        this.add("Center", m_pObjectsPanel);
        this.add("East", m_pButtonPanel);
    }

    private void initObjectsPanel()
    {
        // Creates the object panel
        m_pObjectsPanel = new ItemScrollerPanel( this);

    }

    private void initButtonPanel()
    {
        // create buttons/arrows

        m_bRight = new Button(">");
        m_bLeft = new Button("<");
        // The panel still has zero size inside the constructor, so these heights start at zero;
        // the GridLayout sets the final bounds.
        m_bRight.resize(m_bRight.preferredSize().width, this.size().height / 2);
        m_bLeft.resize(m_bRight.preferredSize().width, this.size().height / 2);
        // set up button panel and add scroll arrows
        m_pButtonPanel = new AccessKeyPanel();
        // Two rows: the right arrow on top, the left arrow below.
        m_pButtonPanel.setLayout(new GridLayout(2, 1));
        m_pButtonPanel.add(m_bRight);
        m_pButtonPanel.add(m_bLeft);
    }

    public void setBackground(Color color)
    {
        // The strip sets its own white background in its constructor, so the color must be passed
        // on explicitly.
        m_pObjectsPanel.setBackground(color);
        super.setBackground(color);
    }

    public void addItem(String sLabel, java.awt.Image image, java.lang.Object objData)
    {
        // State 0 means a new item starts without highlight bit 2.
        Item newItem = new Item( sLabel, m_nDefaultStyle,
                0, image, null, objData);
        m_pObjectsPanel.addItem(newItem);
        updateButtons();

    }

    public void removeItem(Item item)
    {
        m_pObjectsPanel.removeItem(item);
        updateButtons();
    }

    public void removeAll()
    {
        m_pObjectsPanel.removeAll();
        updateButtons();
    }

    public Item getSelectedItem()
    {
        return m_pObjectsPanel.getSelectedItem();
    }

    public void setSelectedItem(Item item)
    {
        m_pObjectsPanel.setSelectedItem(item);

    }

    public boolean keyDown(Event e, int nKey)
    {
        if (nKey == Event.DELETE)
        {
            // With nothing selected, removeItem returns at once on null; either way the selection
            // reference is then cleared.
            removeItem(getSelectedItem());
            setSelectedItem(null);
            return true;
        } else
            return super.keyDown(e, nKey);

    }

    private void updateButtons()
    {
        // The arrows mirror canShiftRight and canShiftLeft as they stand after the latest change.
        if (m_pObjectsPanel.canShiftRight())
        {
            m_bRight.enable();
        } else
        {
            m_bRight.disable();
        }

        if (m_pObjectsPanel.canShiftLeft())
        {
            m_bLeft.enable();
        } else
        {
            m_bLeft.disable();
        }

    }

    public boolean handleEvent(Event evt)
    {
        if (evt.id == Event.MOUSE_DOWN)
        {
            return (this.doMouseDown(evt));
        } else if (evt.id == Event.ACTION_EVENT)
        {
            // A button click posts ACTION_EVENT with the button as target; doMouseUp maps it to a
            // one-item shift.
            return (this.doMouseUp(evt));
        } else
            return (super.handleEvent(evt));
    }

    private boolean doMouseUp(Event e)
    {
        if (e.target == m_bRight)
        {

            this.m_pObjectsPanel.shiftRight();
            updateButtons();

            return true;
        } else if (e.target == m_bLeft)
        {

            this.m_pObjectsPanel.shiftLeft();
            updateButtons();

            return true;
        } else
            return false;
    }

    private boolean doMouseDown(Event e)
    {
        int nX = e.x;
        int nY = e.y;

        if ((e.modifiers & Event.META_MASK) == Event.META_MASK)
        {
            // Reached when the strip returns false for a meta press, after it has selected the
            // item under the pointer.
            this.m_pObjectsPanel.notify( 3,
                                         getSelectedItem(), nX, nY);
            return true;
        } else
            return false;
    }
}
