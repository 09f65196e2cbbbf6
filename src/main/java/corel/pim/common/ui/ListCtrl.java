package corel.pim.common.ui;

import corel.pim.common.filters.GrayImageFilter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.image.FilteredImageSource;
import java.util.Enumeration;
import java.util.Vector;

public class ListCtrl extends Panel implements IItemContainer {
    // List styles
    public static final int MULTIPLE_SELECTION          = 0x00000001;
    public static final int DISABLE_DRAG_DROP           = 0x00000002;
    public static final int SHOW_SELECTION_ALWAYS       = 0x00000004;
    public static final int EDIT_LABELS                 = 0x00000008;

    // List control extra style
    public static final int BORDER                      = 0x00000100;
    public static final int BORDER_INSET_3D             = 0x00000200;
    public static final int BORDER_RAISED_3D            = 0x00000400;

    // Add styles
    public static final int ADD_FIRST                   = 0x00000001;
    public static final int ADD_LAST                    = 0x00000002;
    public static final int ADD_SORTED                  = 0x00000003;

    // Move styles
    public static final int MOVE_UP                     = 0x00000001;
    public static final int MOVE_DOWN                   = 0x00000002;
    public static final int MOVE_POS                    = 0x00000003;

    // Member variables
    protected int style;
    protected int lineHeight = 18;
    protected static int extraWidth = 18;
    protected int maxWidth;
    protected int visibleLines;
    protected Vector items = new Vector();
    protected Vector selectedItems = new Vector();

    // focus handling
    protected boolean hasFocus = false;
    protected Item focusItem;

    // Drag & drop handling
    protected static final int DRAG_NONE = 0;
    protected static final int DRAG_ENABLED = 1;
    protected static final int DRAG_STARTED = 2;
    protected static final int DRAG_EDITOR = 3;
    protected int dragState;
    protected Item dropItem;

    // Scrollbar handling
    protected PIMScrollbar vBar;
    protected int oldVValue;
    protected PIMScrollbar hBar;
    protected int oldHValue;

    // Editor handling
    protected static final int EDIT_NONE = 0;
    protected static final int EDIT_ENABLED = 1;
    protected static final int EDIT_STARTED = 2;
    protected static final int EDIT_STOPPING = 3;
    protected int editState;
    protected TextEditor editor;
    protected Rectangle editMouseCapture;
    protected Graphics editGraphics;
	protected int oldCursor = -1;	// cursor save variable

public ListCtrl() {
    this(0);
}

public ListCtrl(int style) {
    super();

    this.style = style;
    setBackground(DesktopColors.window);
    setForeground(DesktopColors.windowText);
    setFont(new Font("Helvetica", Font.PLAIN, 12));
    super.setLayout(null);
    vBar = new PIMScrollbar(Scrollbar.VERTICAL);
    vBar.setBackground(DesktopColors.scrollbar);
    vBar.setValue(0);
    // Scrollbars are added through super.add because this class's add, remove and component
    // queries are overridden to do nothing.
    super.add(vBar, -1);
    hBar = new PIMScrollbar(Scrollbar.HORIZONTAL);
    hBar.setBackground(DesktopColors.scrollbar);
    hBar.setValue(0);
    super.add(hBar, -1);

    if (((style & ListCtrl.EDIT_LABELS) != 0))
        editor = new TextEditor(false, this.getFont(), this.getForeground(),
                    this.getBackground());
}

/*
 * Override layout manager methods to remove the layout manager
 */
public void setLayout(LayoutManager layoutman) {
}

/**
 * Same as add(comp, -1); Container.add(Component) no longer goes through add(Component, int).
 */
public Component add(Component comp) {
    return add(comp, -1);
}

/**
 * Children cannot be added, listed or removed from outside; the two scrollbars are the only
 * components.
 */
public Component add(Component comp, int pos) {
    return null;
}

public int countComponents() {
    return 0;
}

public Component getComponent(int n) {
    return super.getComponent(n);
}

public Component [] getComponents() {
    return new Component[0];
}

public void remove(Component comp) {
}

public void removeAll() {
}

// Get the current style of this list
public int getStyle() {
    return style;
}

// Set the current style of this list
synchronized public void setStyle(int style) {
    // If the multiselection is not set anymore unselect all items.
    if (((style & ListCtrl.MULTIPLE_SELECTION) == 0) && (selectedItems.size() > 1))
        unselectItems(true);

    // If drag & drop is disabled reset drag state variables
    if (((style & ListCtrl.DISABLE_DRAG_DROP) != 0)) {
        dragState = DRAG_NONE;
        dropItem = null;
    }

    // If inline editing is enabled construct the editor component otherwise remove it
    if (((style & ListCtrl.EDIT_LABELS) != 0))
        editor = new TextEditor(false, this.getFont(), this.getForeground(),
                    this.getBackground());
    else {
        // A running edit is stopped before the editor is dropped, so paint and event handlers
        // never use a null editor while in EDIT_STARTED.
        if (editState == EDIT_STARTED) {
            editState = EDIT_STOPPING;
            editor.deactivate();
        }
        editor = null;
    }

    // Set the new style
    this.style = style;

    // Repaint the list for selection setup new latyout etc.
    repaint();
}

// Add a more style to the style
public void addStyle(int newStyle) {
    setStyle(style | newStyle);
}

// Remove a style from the style of this list
public void removeStyle(int newStyle) {
    setStyle(style & (~newStyle));
}

public Dimension minimumSize() {
    return new Dimension(100, 3 * lineHeight);
}

public Dimension preferredSize() {
    int width = maxWidth;
    int height = items.size() * lineHeight;
    return new Dimension(width, height);
}

public void layout() {
    adjustScrollbars();
}

public boolean handleEvent(Event event) {
    // Scrollbar events are consumed here and repaint only on a real change of value; returning
    // false still passes them on.
    if (event.target == vBar) {
        if (vBar.getValue() != oldVValue) {
            oldVValue = vBar.getValue();
            repaint();
        }
        return false;
    }

    if (event.target == hBar) {
        if (hBar.getValue() != oldHValue) {
            oldHValue = hBar.getValue();
            repaint();
        }
        return false;
    }

    return super.handleEvent(event);
}

protected void notifyActionEvent(Item item) {
    // Deliver a notification to our parent.
    deliverEvent(new Event(this, Event.ACTION_EVENT, item));
}

protected void notifyListEvent(Item item, int eventID) {
    // Deliver a notification to our parent.
    deliverEvent(new ListEvent(this, eventID, item));
}

protected void notifySelectEvent(Item item, int eventID) {
    boolean check = ((eventID == Event.LIST_SELECT) || (eventID == Event.LIST_DESELECT));
    // Only LIST_SELECT and LIST_DESELECT are allowed here.
    if (!check)
        throw new IllegalArgumentException("boolean expression false");

    // Deliver a notification to our parent.
    deliverEvent(new Event(this, eventID, item));
}

/*
 * IItemContainer implementation
 */
// Add an item to the list
synchronized public Item addItem(Item newItem, int method) {
    int width;

    if (newItem != null) {
        if (method == ListCtrl.ADD_FIRST)
            items.insertElementAt(newItem, 0);
        else if (method == ListCtrl.ADD_SORTED) {
            int pos = 0;
            while ((pos < items.size()) && (((Item)items.elementAt(pos)).label.compareTo(newItem.label) <= 0))
                pos++;
            items.insertElementAt(newItem, pos);
        } else
            items.addElement(newItem);

        // Calculate the width needed for this item
        width = getFontMetrics(getFont()).stringWidth(newItem.label) + 4;
        if (newItem.imageDefault != null)
            width += newItem.imageDefault.getWidth(this);
        if (width > maxWidth)
            maxWidth = width;

        // Set the container of this item
        newItem.container = this;

        // Remove the focus state
        if ((newItem.state & 0x1) != 0) {
            newItem.state &= ~0x1;
        }

        // Is this item selected?
        if (((newItem.state & 0x2) != 0)) {
            // If more than one selected item is not possible, unselect all non new selected items
            if (((style & ListCtrl.MULTIPLE_SELECTION) == 0) && (selectedItems.size() != 0))
                unselectItems(true);
            selectedItems.addElement(newItem);
            // A newly added selected item also takes the focus.
            updateFocusItem(newItem);
        }

        // visibleLines counts only items without the hidden bit 0x800000; it must match the add,
        // remove and style-change paths or the scrollbar range goes wrong.
        if (((newItem.style & 0x800000) == 0))
            visibleLines++;
        adjustScrollbars();

        // Repaint the whole control because the selection or the size could have been changed
        repaint();
    }
    return newItem;
}

// Remove all items from the list
synchronized public void removeAllItems() {
    // Unselect all currently selected items, unfocus the focused item and remove all items from the list
    unselectItems(false);
    items.removeAllElements();
    if (focusItem != null) {
        focusItem.state &= (~0x1);
        focusItem = null;
    }
    visibleLines = 0;
    adjustScrollbars();
    // Repaint the whole control because the size could have been changed
    repaint();
}

// Remove an item from the list
synchronized public void removeItem(Item itemToRemove) {
    if (itemToRemove != null) {
        // Remove the item from the list and clear any selection or focus bit
        items.removeElement(itemToRemove);
        // The line count drops only for items that were counted when added.
        if (((itemToRemove.style & 0x800000) == 0))
            visibleLines--;
        adjustScrollbars();
        itemToRemove.state &= (~0x2);
        selectedItems.removeElement(itemToRemove);
        if (focusItem == itemToRemove) {
            itemToRemove.state &= (~0x1);
            focusItem = null;
        }

        // Repaint the whole control because the selection or the size could have been changed
        repaint();
    }
}

// The item is moved within the list
synchronized public void moveItem(Item itemToMove, int movePos, int position) {
    int oldPos, newPos;
    int maxPos;

    if (itemToMove != null) {
        oldPos = items.indexOf(itemToMove);
        if (oldPos >= 0) {
            // Moves that would go past either end are ignored silently; the list is repainted
            // anyway.
            maxPos = items.size() - 1;
            if (movePos == ListCtrl.MOVE_UP) {
                oldPos--;
                if (oldPos >= 0) {
                    // The element is removed before it is inserted, so the target index refers to
                    // the list without it.
                    items.removeElement(itemToMove);
                    items.insertElementAt(itemToMove, oldPos);
                }
            } else
            if (movePos == ListCtrl.MOVE_DOWN) {
                oldPos++;
                if (oldPos <= maxPos) {
                    items.removeElement(itemToMove);
                    items.insertElementAt(itemToMove, oldPos);
                }
            } else
            if (movePos == ListCtrl.MOVE_POS) {
                newPos = position;
                if ((newPos >= 0) && (newPos <= maxPos)) {
                    items.removeElement(itemToMove);
                    items.insertElementAt(itemToMove, newPos);
                }
            }
            repaint();
        }
    }
}

// Get the number of items in the list
public int getItemCount() {
    return items.size();
}

// Get the array of currently selected items
public Item [] getSelectedItems() {
    Item [] selItems;

    selItems = new Item [selectedItems.size()];
    for (int i = 0; i < selectedItems.size(); i++)
        selItems[i] = (Item)selectedItems.elementAt(i);
    return selItems;
}

// Get the array of currently selected indexes
public int [] getSelectedIndexes() {
    int [] selIndexes;

    // Indexes come in selection order, not list order; a selected item no longer in the list
    // yields -1.
    selIndexes = new int [selectedItems.size()];
    for (int i = 0; i < selectedItems.size(); i++)
        selIndexes[i] = items.indexOf(selectedItems.elementAt(i));
    return selIndexes;
}

// Get an item by its index
public Item getItem(int index) {
    return (Item)items.elementAt(index);
}

/*
 * Overrides of java.awt.Component methods
 */
public void reshape(int x, int y, int width, int height) {
    super.reshape(x, y, width, height);
    adjustScrollbars();
}

/**
 * The background is not cleared first, since paint covers every line and the rest of the area.
 */
public void update(Graphics g) {
    paint(g);
}

public void paint(Graphics g) {
    Item item;
    Dimension size;

    size = size();
    // Adjust the editor paintable size to respect about the scrollbars
    if (vBar.isVisible())
        size.width -= vBar.preferredSize().width;
    if (hBar.isVisible())
        size.height -= hBar.preferredSize().height;

    // Fill the corner between the scrollbars
    g.setColor(DesktopColors.ctrlFace);
    // The corner is filled even when a scrollbar is hidden, using that bar's preferred size.
    g.fillRect(size.width, size.height, vBar.preferredSize().width,
            hBar.preferredSize().height);

    // Set the clipping to the editor size
    g.clipRect(0, 0, size.width, size.height);

    // The vertical scrollbar counts in units of 1024 per line, so a value of 3072 means three
    // lines are scrolled off and the first item is painted at line -3, above the clip.
    int firstVisibleLine = -(vBar.getValue() / 1024);
    // Integer division happens before Math.ceil, so a partial last line is dropped here; with
    // height 50 and lineHeight 18 this gives 2, and the loop stops after line 2 is painted.
    int lastVisibleLine = (int)Math.ceil(size.height / lineHeight);
    int itemTop = firstVisibleLine * lineHeight;

    // The baseline is the font ascent plus 2 pixels, measured from the top of each line.
    int y = getFontMetrics(getFont()).getAscent() + 2;
    for (int i = 0; i < items.size(); i++) {
        if ((firstVisibleLine > lastVisibleLine))
            break;
        // Hidden items take no line.
        if (!isItemVisible((Item)items.elementAt(i)))
            continue;
        // Items whose line is still negative are scrolled above the view; only the counter and
        // itemTop advance for them.
        if (firstVisibleLine >= 0) {
            item = (Item)items.elementAt(i);
            g.setColor(getBackground());
            g.fillRect(0, itemTop, size.width, lineHeight);
            paintItem(g, item, -hBar.getValue(), itemTop, false, y);
        }
        firstVisibleLine++;
        itemTop += lineHeight;
    }

    // Fill any remaining area to the end.
    if ((itemTop < size.height)) {
        g.setColor(getBackground());
        g.fillRect(0, itemTop, size.width, size.height - itemTop);
    }

    // If we are in an edit state paint the frame and the editor
    if ((editState == EDIT_STARTED)) {
        g.setColor(Color.black);
        g.drawRect(editMouseCapture.x, editMouseCapture.y,
                editMouseCapture.width - 1, editMouseCapture.height - 1);
        editor.paint();
    }
}

public boolean keyDown(Event evt, int key) {
    Item item;

    // If we are in an edit state forward the key event to the editor
    if ((editState == EDIT_STARTED))
        editor.keyDown(evt, key);
    else {
        // Toggle or activate all selected items
        if ((key == Event.ENTER)) {
            Enumeration e = selectedItems.elements();
            while (e.hasMoreElements()) {
                item = (Item)e.nextElement();
                // Enter toggles selected items with an enabled toggle box and sends an action
                // event for all others.
                if (((item.style & 0x200000) != 0) && ((item.style & 0x100000) == 0))
                    toggleItem(item);
                else
                    notifyActionEvent(item);
            }
            return true;
        } else
        if ((key == Event.F2)) {
            if ((editor != null) && (focusItem != null) && ((focusItem.style & 0x400000) != 0)) {
            }
        } else
            // Make the focus and selection of the next item/line in the list
        if ((key == Event.UP) || (key == Event.DOWN)) {
            boolean refocus = false;
            Item unselectListItem = null;

            // Handle the very first 'Down/Up' press: just focus the first item.
            if (focusItem == null)
                item = items.isEmpty() ? null : (Item)items.firstElement();
            else
                if (key == Event.UP)
                    item = getPrevVisibleItem(focusItem, 0x800900);
                else
                    item = getNextVisibleItem(focusItem, 0x800900);

            if (item == null)
                return true;

            // Select the new focused item by deselecting all previouly selected items and select only the new item
            if (!selectedItems.isEmpty()) {
                // Only one item stays selected after arrow navigation; the single unselected item,
                // or null if several were unselected, is reported as deselected.
                unselectListItem = unselectItems(true);
                refocus = true;
            }
            selectedItems.addElement(item);
            // Bit 0x2 is flipped rather than set; every selected item was cleared just before, so
            // this selects the item.
            item.state ^= 0x2;

            if (refocus)
                notifyListEvent(unselectListItem, Event.LIST_DESELECT);
            notifyListEvent(item, Event.LIST_SELECT);

            // assign new focus
            updateFocusItem(item);

            // Adjust scrollbars
            if (vBar.isVisible()) {
                // Scroll position and page size are converted from 1024 units back to whole lines.
                int line = vBar.getValue() / 1024;
                int visible = vBar.getVisible() / 1024;
                // getVisibleLineFromItem gives a line relative to the view, so adding the scrolled
                // lines gives the absolute line.
                int focusItemLine = getVisibleLineFromItem(item) + line;
                // The list scrolls only when the new focus item falls outside the current page,
                // and then puts that item at the top.
                if ((focusItemLine < line) || (focusItemLine >= line + visible)) {
                    vBar.setValues(focusItemLine * 1024, visible * 1024, 0, vBar.getMaximum());
                    repaint();
                }
            }
        }
    }
    return true;
}

public boolean mouseMove(Event evt, int x, int y) {
    if (editState == EDIT_STARTED) {
        editMouseCapture.inside(x, y);
    }
    return true;
}

public boolean mouseUp(Event evt, int x, int y) {
    // Forward the mouseUp event to the editor if we are in an edit state
    if (editState == EDIT_STARTED)
        editor.mouseUp(evt, x, y);
    else {
        if (((editState == EDIT_ENABLED)) &&
                (editor != null) && (focusItem != null) && ((focusItem.style & 0x400000) != 0)) {
        }
        dragState = DRAG_NONE;
    }
    return true;
}

public boolean mouseDrag(Event evt, int x, int y) {
    // Forward the mouseDrag event to the editor if we are in an edit state
    if (editState == EDIT_STARTED)
        editor.mouseDrag(evt, x, y);
    return true;
}

public boolean mouseDown(Event evt, int x, int y) {
    Item item, oldFocusItem;

    // Set focus to this list when a mouseDown event happens
    requestFocus();

    // If we are in an edit state check the edit capture rectangle.
    if (editState == EDIT_STARTED) {
        if (editMouseCapture.inside(x, y)) {
            // Forward the mouseDown event to the editor.
            editor.mouseDown(evt, x, y);
        } else {
            // Stop editing
            editState = EDIT_STOPPING;
            editor.deactivate();
        }
    } else {
        // Screen lines are mapped to items without the horizontal offset, since only y decides the
        // row.
        item = getItemFromVisibleLine(y / lineHeight);
        if (item == null) {
            editState = EDIT_NONE;
            return false;
        }

        // calculate image width
        int imageWidth = 0;
        if (item.imageDefault != null)
            imageWidth = item.imageDefault.getWidth(this);

        // Notify a click on either the image or the label part
        if (x < imageWidth) {
            if (evt.clickCount == 1)
                notifyListEvent(item, 8);
            else
                notifyListEvent(item, 9);
        } else {
            if (evt.clickCount == 1)
                notifyListEvent(item, 10);
            else
                notifyListEvent(item, 11);
        }

        // Items with style bits 0x100 or 0x800 still get the click notification but are not
        // focused or selected.
        if (((item.style & 0x100) != 0) || ((item.style & 0x800) != 0)) {
            editState = EDIT_NONE;
            return false;
        }

        // If this item is still selected enable editing
        if (((item.state & 0x2) != 0))
            editState = EDIT_ENABLED;
        else
            editState = EDIT_NONE;

        oldFocusItem = null;

        // Move the focus to the clicked item
        if (item != focusItem)
            updateFocusItem(item);

        if (((item.state & 0x2) == 0)) {
            // This item isn't selected make a selection of this item.
            // Therefore first deselect all previosly selected items and select this one.
            Item unselectListItem = unselectItems(true);
            selectedItems.addElement(item);
            item.state ^= 0x2;
            repaintItem(null, item);

            // The deselect notice is sent even when nothing was unselected before, and then it
            // carries a null item.
            notifySelectEvent(unselectListItem, Event.LIST_DESELECT);
            notifySelectEvent(item, Event.LIST_SELECT);
        } else {
            if (evt.clickCount == 1) {
                // This item is already selected; toggle it if it has an enabled toggle box
                if (((item.style & 0x200000) != 0) && ((item.style & 0x100000) == 0))
                    toggleItem(item);
            } else
                if (evt.clickCount == 2)
                    // double mouse click perfromed on selected item
                    notifyActionEvent(item);
        }
    }
    return false;
}

synchronized protected void toggleItem(Item item) {
    // Bit 0x10 holds the toggle state, which chooses imageState2 over imageDefault when painting.
    item.state ^= 0x10;
    repaintItem(null, item);
    notifyListEvent(item, 3);
}

protected boolean paintItem(Graphics g, Item item, int x, int y, boolean paintBackground, int baseline) {
    int width;
    Color backgroundColor, foregroundColor;
    Image imageToPaint;
    Font font;

    // Hidden items are never painted and report false.
    if (((item.style & 0x800000) != 0)) {
        return false;
    }

    width = size().width;
    backgroundColor = getBackground();
    foregroundColor = getForeground();
    imageToPaint = null;

    // Paint the background if requested
    if (paintBackground) {
        g.setColor(backgroundColor);
        g.fillRect(x, y, width, lineHeight);
    }

    // Put the right image depending on the toggle state
    if (((item.state & 0x10) != 0) && (item.imageState2 != null))
        imageToPaint = item.imageState2;
    else
        if (item.imageDefault != null)
            imageToPaint = item.imageDefault;

    int imageWidth = 0;
    if (imageToPaint != null) {
        // Set the disabled image filter if necessary
        if ((item.style & 0x100) != 0) {
            GrayImageFilter filter = new GrayImageFilter();
            imageToPaint = createImage(new FilteredImageSource(imageToPaint.getSource(), filter));
        }
        // Draw this image
        imageWidth = imageToPaint.getWidth(this);
        int imageHeight = imageToPaint.getHeight(this);
        g.drawImage(imageToPaint, x, y, imageWidth, imageHeight, this);
        x += imageWidth;
    }

    // Set the right colors and fill the item label rectangle
    if ((((item.state & 0x2) != 0) && hasFocus && ((item.state & 0x8) == 0)) ||
            ((item.state & 0x4) != 0)) {
        backgroundColor = DesktopColors.highlight;
        foregroundColor = DesktopColors.highlightText;
    }
    g.setColor(backgroundColor);
    g.fillRect(x, y, width - imageWidth, lineHeight);

    // Draw a rect in highlight color if the SHOW_SELECTION_ALWAYS bit or
    // the EDITING bit is set and this item is selected but doesn't have the focus
    if ((((item.state & 0x2) != 0) && !hasFocus && ((style & ListCtrl.SHOW_SELECTION_ALWAYS) != 0)) ||
            ((item.state & 0x8) != 0)) {
        g.setColor(DesktopColors.highlight);
        g.drawRect(x, y, width - imageWidth - 1, lineHeight - 1);
    }

    if (((item.style & 0x100) != 0))
        foregroundColor = DesktopColors.grayText;

    // Draw the label aligned to the left of the item label rectangle
    g.setColor(foregroundColor);

    // Set the font of the label
    font = g.getFont();
    // Style bits 0x1 and 0x2 add bold and italic to the current font for this label only; the
    // previous font is set back after drawing.
    if (((item.style & 0x1) != 0) || ((item.style & 0x2) != 0)) {
        int attr;

        attr = font.getStyle();
        if (((item.style & 0x1) != 0))
            attr |= Font.BOLD;
        if (((item.style & 0x2) != 0))
            attr |= Font.ITALIC;
        g.setFont(new Font(font.getName(), attr, font.getSize()));
    }
    g.drawString(item.label, x + 2, y + baseline);
    g.setFont(font);

    // Paint a focus frame if this item has the input focus
    if ((hasFocus && (item == focusItem)))
        FocusHelper.drawFocusRect(g, x, y, width - imageWidth - 1, lineHeight - 1);

    return true;
}

protected void repaintItem(Graphics g, Item item) {
    // Hidden items take no line, so there is nothing to repaint.
    if (!isItemVisible(item))
        return;

    boolean paintFromHere = false;
    // Without a Graphics passed in, a new one is taken and clipped to the area outside the
    // scrollbars, and it is disposed afterwards; a Graphics from the caller is not disposed.
    if (g == null) {
        g = getGraphics();
        // getGraphics returns null while the control has no peer, so nothing is painted then.
        if (g == null)
            return;
        Dimension size = size();
        // Adjust the editor paintable size to respect about the scrollbars
        if (vBar.isVisible())
            size.width -= vBar.preferredSize().width;
        if (hBar.isVisible())
            size.height -= hBar.preferredSize().height;
        g.clipRect(0, 0, size.width, size.height);
        paintFromHere = true;
    }
    Font font = getFont();
    g.setFont(font);
    FontMetrics fm = getFontMetrics(font);
    int line = getVisibleLineFromItem(item);
    int y = fm.getAscent() + 2;

    fm.stringWidth(item.label);

    int itemLine = line * lineHeight;
    // The item is drawn shifted left by the horizontal scroll value, and its top is its view line
    // times the line height.
    paintItem(g, item, -hBar.getValue(), itemLine, true, y);

    if (paintFromHere)
        g.dispose();
}

/*
 * Helper method which repaints all the currently selected items to avoid full redraw
 * when only the focus or active state changes. Called from gotFocus/lostFocus
 */
synchronized private void repaintHilights() {
    // getGraphics is not checked for null here, unlike repaintItem.
    Graphics g = getGraphics();
    Dimension size = size();
    // Adjust the editor paintable size to respect about the scrollbars
    if (vBar.isVisible())
        size.width -= vBar.preferredSize().width;
    if (hBar.isVisible())
        size.height -= hBar.preferredSize().height;
    g.clipRect(0, 0, size.width, size.height);

    // Only selected items change look when focus changes, so only they are repainted instead of
    // the whole list.
    for (int i = 0; i < selectedItems.size(); i++)
        repaintItem(g, (Item)selectedItems.elementAt(i));
    g.dispose();
}

// Get the line in which the item with this item index is currently visible
// if the list would be displayed fully to its preferred size.
// Note: It isn't important if the itme is visible on the current view
protected int getVisibleLineFromItem(Item item) {
    // The count starts one line above the scroll offset because the loop adds one line for the
    // item itself as well as one for each visible item before it.
    int line = -1 - vBar.getValue() / 1024;

    // Hidden items (style 0x800000) are skipped when counting lines, so the result is the item's
    // line relative to the top of the scrolled view and can be negative.
    while (item != null) {
        line++;
        item = getPrevVisibleItem(item, 0x800000);
    }
    return line;
}

// Get the item which is currently visible in this line
// if the lsit would be displayed fully to its preferred size.
// Return null if there not exists an item at the specified line
protected Item getItemFromVisibleLine(int line) {
    Item item;
    int number;

    if (items.size() > 0) {
        // Same offset as getVisibleLineFromItem: the first item is at line -(scroll lines), and
        // hidden items take no line.
        number = -1 - vBar.getValue() / 1024;
        item = (Item)items.firstElement();
        // A hidden first element is skipped like the later hidden items.
        if (!isItemVisible(item))
            item = getNextVisibleItem(item, 0x800000);
        while (item != null) {
            number++;
            if (line == number)
                break;
            item = getNextVisibleItem(item, 0x800000);
        }
    } else
        item = null;
    return item;
}

// Returns the item at the x,y position.
public Item getHitItem(int x, int y) {
    return getItemFromVisibleLine(y / lineHeight);
}

/*
 * Override other methods from the Component class
 */
public boolean gotFocus(Event evt, Object what) {
    hasFocus = true;
    repaintHilights();
    return false;
}

public boolean lostFocus(Event evt, Object what) {
    hasFocus = false;
    // Stop editing if we're in the middle of it
    if (editState == EDIT_STARTED) {
        // Losing focus ends an edit; the state is set to stopping before deactivate is called.
        editState = EDIT_STOPPING;
        editor.deactivate();
        // Let's repaint the whole screen, simpler
        repaint();
    } else
        repaintHilights();
    return false;
}

/*
 * This method is called whenever an unknown change happened to an item.
 */
public void changedUnknown(Item item) {
    repaint();
}

/*
 * This method is called whenever an item image needs to be changed.
 */
public void changedImage(Item item, Image images, int repaint) {
    repaintItem(null, item);
}

/*
 * This method is called whenever an item label needs to be changed.
 */
public void changedLabel(Item item, String label) {
    repaintItem(null, item);
}

/*
 * This method is called whenever an item style needs to be changed.
 */
public void changedStyle(Item item, int styleMask) {
    // A change of the hidden bit moves visibleLines by one and needs a full relayout; other
    // changed bits only repaint the item.
    if (((styleMask & 0x800000) != 0)) {
        if (((item.style & 0x800000) == 0))
            visibleLines++;
        else
            visibleLines--;
        styleMask &= ~0x800000;
        adjustScrollbars();
        repaint();
    }
    if (styleMask != 0)
        repaintItem(null, item);
}

/*
 * This method is called whenever an item state needs to be changed. Parameter
 * styleMask is passed the mask of the state bits that have been changed.
 */
public void changedState(Item item, int styleMask) {
    if ((styleMask & 0x1) != 0) {
        /*
         * We do not use this method to assign focus since we do not want to handle
         * selections as well.
         */
        item.state ^= 0x1;
        styleMask &= ~0x1;
    }

    if ((styleMask & 0x10) != 0) {
        repaintItem(null, item);
        styleMask &= ~0x10;
    }

    if ((styleMask & 0x2) != 0) {
        // The state bit has already been changed by the caller; this keeps selectedItems in step
        // with it.
        if (((item.state & 0x2) != 0)) {
            // If more than one selected item is not possible, unselect all non new selected items
            if (((style & ListCtrl.MULTIPLE_SELECTION) == 0) && (selectedItems.size() != 0))
                unselectItems(true);
            selectedItems.addElement(item);
        } else
            selectedItems.removeElement(item);
        repaintItem(null, item);
        styleMask &= ~0x2;
    }

    if (styleMask != 0)
        repaintItem(null, item);
}

protected void adjustScrollbars() {
    Dimension size;
    int vScrollBarSize, hScrollBarSize;
    int v;

    // Adjust the scrollbars for this control. Get the paintable area of the list.
    size = size();
    // The content width is the widest label plus a fixed extra margin shared by all instances.
    v = (maxWidth + extraWidth);
    vScrollBarSize = 0;
    hScrollBarSize = 0;
    // A control shorter than one line still counts as one page line, so the scrollbar page size
    // never becomes zero.
    int pageLines = size.height / lineHeight;
    if (pageLines == 0)
        pageLines = 1;

    // If we have more lines then fit in we have to embed a vertical scrollbar
    if (visibleLines > pageLines) {
        vScrollBarSize = vBar.preferredSize().width;
        vBar.show();
        size.width -= vScrollBarSize;
    } else {
        vBar.hide();
        vBar.setValue(0);
    }

    // If we have a width bigger then the editors width we need an horizontal scrollbar
    if (v > size.width) {
        // Adjust the size of the editor to respect about the horizontal scrollbar
        hScrollBarSize = hBar.preferredSize().height;
        hBar.show();
        size.height -= hScrollBarSize;

        pageLines = size.height / lineHeight;
        if (pageLines == 0)
            pageLines = 1;

        // Should we put in a vertical scrollbar ?
        if (!vBar.isVisible() && (visibleLines > pageLines)) {
            vScrollBarSize = vBar.preferredSize().width;
            vBar.show();
            size.width -= vScrollBarSize;
        }
    } else {
        hBar.hide();
        hBar.setValue(0);
    }

    if (vBar.isVisible()) {
        // Scrollbar values are lines times 1024: with 10 visible lines and 4 per page the visible
        // amount is 4096 and the maximum is 10 * 1024 = 10240.
        vBar.setValues(vBar.getValue(), pageLines * 1024, 0, visibleLines * 1024);
        vBar.setPageIncrement(pageLines * 1024);
        vBar.setLineIncrement(1024);
    }

    if (hBar.isVisible())
        hBar.setValues(hBar.getValue(), size.width, 0, v);

    // Both scrollbars are always reshaped; a hidden bar gets a thickness of zero.
    vBar.reshape(size.width, 0, vScrollBarSize, size.height);
    hBar.reshape(0, size.height, size.width, hScrollBarSize);
}

// Unselect currently selected items
synchronized protected Item unselectItems(boolean repaint) {
    Item unselectItem = null;
    int unselectedItems = 0;

    // Items are removed from the end so that the vector is emptied without shifting elements.
    while (!selectedItems.isEmpty()) {
        unselectItem = (Item)selectedItems.lastElement();
        unselectItem.state &= (~0x2);
        selectedItems.removeElementAt(selectedItems.size() - 1);
        if (repaint)
            repaintItem(null, unselectItem);
        unselectedItems++;
    }
    // The return value is the single item that was unselected; if several or none were unselected
    // the caller gets null.
    if (unselectedItems > 1)
        unselectItem = null;
    return unselectItem;
}

// Selects items between startItem and stopItem if direction if true select forward if false backwards
synchronized protected Item selectItems(Item startItem, Item stopItem, boolean direction) {
    Item selectItem = startItem;
    int selectedCount = 0;

    while ((selectItem != stopItem) && (selectItem != null)) {
        selectedItems.addElement(selectItem);
        // Selection is set by XOR on bit 0x2, so an item already selected here would become
        // unselected while staying in selectedItems.
        selectItem.state ^= 0x2;
        repaintItem(null, selectItem);
        selectedCount++;
        if (direction)
            selectItem = getNextVisibleItem(selectItem, 0x800100);
        else
            selectItem = getPrevVisibleItem(selectItem, 0x800100);
    }
    // If anything was selected the result is null; otherwise it is startItem when it equals
    // stopItem, or null.
    if (selectedCount > 0)
        selectItem = null;
    return selectItem;
}

// Update the item that has the focus of the list
synchronized protected void updateFocusItem(Item newFocusItem) {
    Item oldFocusItem;

    // Check if the new item is the focused one
    if (newFocusItem != focusItem) {
        // Save currently focused item.
        oldFocusItem = focusItem;

        // Update the member
        focusItem = newFocusItem;

        // Repaint the old focused item if needed
        if ((oldFocusItem != null)) {
            oldFocusItem.state &= (~0x1);
            repaintItem(null, oldFocusItem);
        }

        // Set the focused state of the new focus item
        focusItem.state |= 0x1;
        repaintItem(null, focusItem);
    }
}

protected Item getNextVisibleItem(Item currentItem, int filterMask) {
    Item item;
    int listSize;

    // if the current item is null return null
    if (currentItem == null)
        return null;

    // indexOf gives -1 for an item not in the list, so the search then starts from the first
    // element.
    int itemIndex = items.indexOf(currentItem) + 1;
    listSize = items.size();
    while (itemIndex < listSize) {
        item = (Item)items.elementAt(itemIndex);
        // An item is accepted only when none of the filter bits are set in its style.
        if ((item.style & filterMask) == 0)
            return item;
        itemIndex++;
    }
    return null;
}

protected Item getPrevVisibleItem(Item currentItem, int filterMask) {
    Item item;

    // if the current item is null return null
    if (currentItem == null)
        return null;

    int inx = items.indexOf(currentItem) - 1;
    while (inx >= 0) {
        item = (Item)items.elementAt(inx);
        if ((item.style & filterMask) == 0)
            return item;
        inx--;
    }
    return null;
}

protected boolean isItemVisible(Item item) {
    return ((item.style & 0x800000) == 0);
}

}
