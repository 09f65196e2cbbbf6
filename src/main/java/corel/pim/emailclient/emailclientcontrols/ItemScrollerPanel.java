/*
 * Draws a horizontal strip of items, each an image centered above a label band, and turns mouse
 * presses into selection changes and ItemScrollerEvents whose source is the owning
 * LabelImageScrollPanel. The panel is its own layout manager, so minimumSize returns the summed
 * item widths that canShiftRight compares with the visible width. Scrolling keeps two fields in
 * step: the first visible index and a pixel offset, which both paint and hit-testing subtract.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.af.ui.AccessKeyPanel;
import corel.pim.common.ui.Item;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.util.Vector;

class ItemScrollerPanel extends corel.af.ui.AccessKeyPanel implements LayoutManager {

    Color m_cHighlightColor = Color.blue;
    Color m_cHighlightTextColor = Color.white;
    Color m_cNormalTextColor = Color.black;
    /**
     * Extra pixels added by itemWidth on top of the wider of label and image.
     */
    int nItemBuffer = 5;

    Vector m_vItems = new Vector(5, 5); // Contains Item objects
    Item m_iSelectedItem; // Current selected Item, null means none;
    LabelImageScrollPanel parent;
    int m_nScrollIndex; // Index of item currently at the left-most position
    /**
     * Kept equal to the sum of itemWidth for every item before m_nScrollIndex; removeItem,
     * shiftLeft, shiftRight and removeAll change both fields together.
     */
    int m_nCurXPos; // Current translated X coordinate

    public ItemScrollerPanel(LabelImageScrollPanel parent) {
        this.parent = parent;
        setBackground(Color.white);
        setLayout(this);
    }

    public void addItem(Item item) {
        m_vItems.addElement(item);
        repaint();
    }

    public void removeItem(Item item) {
        if (item == null)
            return;
        int nIndex = m_vItems.indexOf(item);
        // Removing an item left of the scroll position would pull the visible items left, so the
        // offset shrinks by its width and the index drops by one; the width must be read before
        // removeElement renumbers the items.
        if (nIndex >= 0 && nIndex < m_nScrollIndex) {
            m_nCurXPos -= itemWidth(nIndex);
            m_nScrollIndex -= 1;
        }
        m_vItems.removeElement(item);
        // Type 2 reports the removal after the item has left the vector, with no coordinates (-1,
        // -1).
        this.notify(2, item, -1, -1);
        // getGraphics() returns null when the panel is not displayed, and the clear is skipped
        // then. The clear is needed because paint() redraws only item areas, so the stale
        // right-hand slot of the removed item would otherwise remain.
        Graphics g = getGraphics();
        if (g != null) {
            g.setColor(getBackground());
            g.fillRect(0, 0, size().width, size().height);
            g.dispose();
        }
        repaint();
    }

    public void removeAll() {
        m_vItems.removeAllElements();
        m_nScrollIndex = 0;
        m_nCurXPos = 0;
        repaint();
    }

    public void shiftRight() {
        if (this.canShiftRight()) {
            int width = itemWidth(m_nScrollIndex);
            m_nCurXPos = m_nCurXPos + width;
            m_nScrollIndex += 1;
            Graphics g = getGraphics();
            g.setColor(getBackground());
            g.fillRect(0, 0, size().width, size().height);
            g.dispose();
            this.reposition();
        }
    }

    public boolean canShiftRight() {
        // Shifting is allowed while the first visible item is not the last and the content right
        // of the offset is wider than the panel. Widths 40, 50, 60 in a 100-pixel panel: offset 0
        // gives 150 > 100, offset 40 gives 110 > 100, and at offset 90 index 2 is the last, so it
        // stops.
        if (m_nScrollIndex < m_vItems.size() - 1
                && ((this.minimumSize().width - m_nCurXPos) > (size().width))) {
            return true;
        }
        return false;
    }

    public boolean canShiftLeft() {
        if (m_nScrollIndex <= 0) {
            return false;
        }
        return true;
    }

    public void shiftLeft() {
        if (this.canShiftLeft()) {
            // The index drops first because the width to subtract belongs to the item that becomes
            // visible again.
            m_nScrollIndex -= 1;
            int width = itemWidth(m_nScrollIndex);
            m_nCurXPos -= width;
            this.reposition();

        }
    }

    public Item getSelectedItem() {
        return this.m_iSelectedItem;
    }

    public void setSelectedItem(Item item) {
        // State bit 2 is the flag paint highlights; a null argument only drops the reference and
        // skips the repaint.
        this.m_iSelectedItem = item;
        if (this.m_iSelectedItem != null) {
            this.m_iSelectedItem.addState(2);
            repaint();
        }
    }

    /**
     * Type codes used: 0 double click, 1 single click, 2 item removed, 3 meta click sent by
     * LabelImageScrollPanel.
     */
    void notify(int type,
                    Item item,
                    int nX,
                    int nY) {
            deliverEvent(new ItemScrollerEvent(parent, type, item, nX, nY));
    }


    public void reposition() {
        invalidate();
        repaint();
        validate();
    }

    // Event and event handling code
    public boolean handleEvent(Event e) {
        if (e.id == Event.MOUSE_DOWN) {
            return (doMouseDown(e));
        }

        return (super.handleEvent(e));
    }

    private boolean doMouseDown(Event e) {
        int nX = e.x;
        int nY = e.y;
        // Selection changes before the button check, so a meta click also selects or deselects the
        // item under the pointer.
        Item item = this.updateSelectedItem(nX, nY);
        if (item == null)
            return false; // Don't do anything in this case.

        // Only handle left mouse button now
        if ((e.modifiers & Event.META_MASK) == Event.META_MASK)
            return false;
        else {
            if (e.clickCount == 1) {
                this.notify(1,
                                item, nX, nY);
                return true;
            }
            if (e.clickCount == 2) {
                this.notify(0,
                                item, nX, nY);
                return true;
            }
                    // Triple and higher click counts are ignored.
                    return false;
        }
    }


    /**
     * Hit-tests against cumulative right edges in content coordinates (panel x plus offset).
     * Example: offset 40, click at 30 gives 70; edges 40 then 90 pick the second item. An exact
     * edge belongs to the left item; a click past the last item clears the selection and returns
     * null.
     */
    private Item updateSelectedItem(int nX, int nY) {
        Item item;
        Item iStartItem = null;
        int nCurX = 0;
        FontMetrics fontMetrics = getFontMetrics(getFont());

        for (int count = 0; count < m_vItems.size(); count++) {
            item = (Item) m_vItems.elementAt(count);
            nCurX += itemWidth(count);
            if (nX + m_nCurXPos <= nCurX) {
                if (m_iSelectedItem != item) // Need to reset the currently
                                                                // selected item
                {
                    if (m_iSelectedItem != null) {
                        m_iSelectedItem.removeState(2);
                    }
                    m_iSelectedItem = item;

                }
                item.addState(2);
                repaint();
                return item;
            }
        }

        if (m_iSelectedItem != null) {
            m_iSelectedItem.removeState(2);
        }
        m_iSelectedItem = null;
        return m_iSelectedItem;

    }

    public void resize(int width, int height) {
        super.resize(width, height);
        reposition();
    }

    public void reshape(int x, int y, int width, int height) {
        super.reshape(x, y, width, height);
        reposition();
    }

    /**
     * Skipping the background clear avoids flicker, so the area right of the last item is not
     * repainted here.
     */
    public void update(Graphics g) {
        paint(g);
    }

    public void paint(Graphics g) {
        if (g == null) {
            return;
        }

        // Translate coordinates by current x position
        g.translate(-m_nCurXPos, 0);

        int nCurX = 0;
        int nCurY = 0;
        int nItemMaxX = 0;
        int nItemHeight = size().height;

        Item item;
        Item iStartItem = null;
        FontMetrics fontMetrics = getFontMetrics(getFont());
        for (int count = 0; count < m_vItems.size(); count++) {
            item = (Item) m_vItems.elementAt(count);

            //determine width of this item
            nItemMaxX = itemWidth(count);
            // Height of the bottom label band: one text line plus two pixels.
            int nImageAreaHeight = fontMetrics.getHeight() + 2;
            // Paint the image and text area background first
            g.setColor(getBackground());
            g.fillRect(nCurX, 0, nItemMaxX, nItemHeight);

            // Paint the label area background second
            if ((item.getState() & 2) != 0)
                g.setColor(this.m_cHighlightColor);
            else
                g.setColor(this.getBackground());
            g.fillRect(nCurX, nItemHeight - nImageAreaHeight,
                    nItemMaxX, nImageAreaHeight);


            if ((item.getState() & 2) != 0)
                g.setColor(m_cHighlightTextColor);
            else
                g.setColor(this.m_cNormalTextColor);

            // The label is centered horizontally; its baseline sits two pixels plus the maximum
            // descent above the bottom.
            g.drawString(item.getLabel(),
                    (nCurX +(nItemMaxX - fontMetrics.stringWidth(
                    item.getLabel())) / 2),
                    nItemHeight - 2 - fontMetrics.getMaxDescent());

            // Example: height 60 with a 15-pixel band leaves 45, so a 32-pixel image gets y = (45
            // - 32) / 2 = 6.
            g.drawImage(item.getDefaultImage(),
                    (nCurX + (nItemMaxX - item.getDefaultImage().getWidth(null)) / 2),
                    (nItemHeight - nImageAreaHeight - item.getDefaultImage().getHeight(null)) / 2, null);
            nCurX += nItemMaxX;
        }
    }

    public void addLayoutComponent(String name, Component comp) {    }

    /**
     * No child components are held; items are placed by paint.
     */
    public void layoutContainer(Container target) {    }

    public Dimension minimumLayoutSize(Container target) {
        int cnt = 0;
        int width = 0;

        // width of all components
        for (cnt=0; cnt < m_vItems.size(); cnt++)
            width += this.itemWidth(cnt);
        // The parent's height makes the strip fill the parent vertically.
        return (new Dimension(width, this.parent.size().height));
    }

    public Dimension preferredLayoutSize(Container target) {
        int cnt = 0;
        int width = 0;

        // width of all components
        for (cnt=0; cnt < this.m_vItems.size(); cnt++)
            width += this.itemWidth(cnt);
        return (new Dimension(width, this.parent.size().height));
    }

    /**
     * Example: a 30-pixel label and a 32-pixel image give 32 + 5 = 37.
     */
    private int itemWidth(int nIndex)
    {
        FontMetrics fontMetrics = getFontMetrics(getFont());

        Item item = (Item) m_vItems.elementAt(nIndex);
        return Math.max(fontMetrics.stringWidth(
             item.getLabel()), (item.getDefaultImage().getWidth(null)))
             + nItemBuffer;


    }
    public void removeLayoutComponent(Component comp) { }

}
