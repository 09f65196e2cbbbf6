package corel.pim.common.ui;

import java.awt.Image;

/**
 * A labelled list entry. Style and state are separate bit sets, and changes are reported to the
 * container that holds the item.
 */
public class Item {
    public static final int BOLD = 1;
    public static final int ITALIC = 2;
    public static final int STRIKEOUT = 4;
    public static final int UNDERLINE = 8;
    public static final int DBLUNDERLINE = 16;
    public static final int REDLINE = 32;
    public static final int RESERVED = 64;
    public static final int RESERVED2 = 128;
    public static final int DISABLED = 256;
    public static final int DISABLE_DRAG = 512;
    public static final int DISABLE_DROP = 1024;
    public static final int DISABLE_SELECTION = 2048;

    public static final int LABEL_CENTER = 4096;
    public static final int LABEL_LEFT = 8192;
    public static final int LABEL_RIGHT = 0x04000;
    public static final int LABEL_OVERRIDE = 0x08000;

    public static final int IMAGE_CENTER = 0x10000;
    public static final int IMAGE_LEFT = 0x20000;
    public static final int IMAGE_RIGHT = 0x40000;

    public static final int DISABLE_STATE_CHANGES = 0x100000;

    public static final int ALLOW_STATE2 = 0x200000;

    public static final int EDITABLE = 0x400000;
    /**Hidden field.*/
    public static final int HIDDEN = 0x800000;

    /**
     * These state bits share values with some style bits, so they must only be used with state.
     */
    public static final int FOCUSED = 1;
    public static final int SELECTED = 2;
    public static final int DROPHILIGHT = 4;
    public static final int DRAGHILIGHT = 8;
    public static final int STATE2 = 16;

    protected String label;
    protected Image imageDefault;
    protected Image imageState2;
    protected Object userData;
    protected int style;
    protected int state;
    protected IItemContainer container;
    protected Object containerData;

    /**
        Creates a simple Item with label, style and default image
        @param l The label string of this item
        @param s This item's visual style. This is a bitfield of the valid style constants
        @param i The Image that represents this item
    */

    public Item(String l, int s, Image i) {
        label = l;
        style = s;
        imageDefault = i;
    }

    /**
        Creates a fully-featured Item
        @param l The label string of this item
        @param s This item's visual style. This is a bitfield of the valid style constants
        @param st This item's state. This is a bitfield of the valid state constants
        @param idefault The item's default Image
        @param is2 A second Image that the item can display in certain circumstances. IS2 or default relative to state
        @param userdata User data that can be associated with this item (or null)
    */

    public Item(String l, int s, int st, Image idefault, Image is2, Object userdata) {
        label = l;
        style = s;
        state = st;
        imageDefault = idefault;
        imageState2 = is2;
        userData = userdata;
    }

    /**
        Returns the string representation of this Item
    */

    public String toString() {
        return getLabel();
    }

    /**
        Returns the label of this Item
        @returns A copy of this Item's label string.
    */

    public String getLabel() {
        // Throws NullPointerException when the label is null.
        return new String(label);
    }

    /**
        Changes this Item's label
        @param l The new label string to use for the Item.
    */

    synchronized public void setLabel(String l) {
        // Labels are compared by reference, so setting an equal but separate String still notifies
        // the container.
        if (label != l) {
            String oldlabel = label;
            label = l;
            if (container != null) {
                container.changedLabel(this, oldlabel);
            }
        }
    }

    /**
        Changes this Item's state
        @param s The new state to use. This should be a bitfield of valid state constants (SELECTED for example)
    */

    synchronized public void setState(int s) {
        if (s != state) {
            // The container receives the bits that changed, not the new state; for example going
            // from 3 to 6 reports 3 XOR 6 = 5.
            int modstate = state ^ s;
            state = s;
            if (container != null) {
                container.changedState(this, modstate);
            }
        }
    }

    /**
        Adds to this Item's state
        @param s New and old state are ored together. This should be a bitfield of valid state constants (SELECTED for example)
    */

    synchronized public void addState(int s) {
        setState(state | s);
    }

    /**
        Removes bits from this Item's state
        @param s The bits to clear from the current state.
        This should be a bitfield of valid state constants (SELECTED for example)
    */

    synchronized public void removeState(int s) {
        setState(state & ~s);
    }

    /**
        Gets the Item's state field
        @return The current state as a bitfield of valid state constants (example: SELECTED)
    */

    public int getState() {
        return state;
    }

    /**
        Changes this Item's style
        @param s The new style to use. This should be a bitfield of valid style constants (BOLD for example)
    */

    synchronized public void setStyle(int s) {
        if (s != style) {
            // As with setState, only the bits that changed are reported; for example going from
            // BOLD to BOLD|ITALIC reports ITALIC.
            int modstyle = style ^ s;
            style = s;
            if (container != null) {
                container.changedStyle(this, modstyle);
            }
        }
    }

    /**
        Adds to this Item's style
        @param s New and old style are ored together. This should be a bitfield of valid style constants (BOLD for example)
    */

    synchronized public void addStyle(int s) {
        setStyle(style | s);
    }

    /**
        Removes bits from this Item's style
        @param s The bits to clear from the current style.
        This should be a bitfield of valid style constants (BOLD for example)
    */

    synchronized public void removeStyle(int s) {
        setStyle(style & ~s);
    }

    /**
        Returns the item's style in an integer
        @return This is a bitfield of valid style constants (BOLD for example)
    */

    public int getStyle() {
        return style;
    }

    /**
        Retrieves the user data associated with this Item
    */

    public Object getUserData() {
        return userData;
    }

    /**
        Changes the existing user data associated with this Item.
        @param o The new User data. Can be null.
    */

    public void setUserData(Object o) {
        userData = o;
    }

    /**
        Returns the default image for this Item
        @return An Image class object containing the default Image.
    */

    public Image getDefaultImage() {
        return imageDefault;
    }

    /**
        Changes the default image of this item.
        @param i The new default Image to use.
    */

    public void setDefaultImage(Image i) {
        if (i != imageDefault) {
            Image oldimage = imageDefault;
            imageDefault = i;
            if (container != null) {
                // The last argument tells which image changed: 0 for the default image and STATE2
                // for the second one.
                container.changedImage(this, oldimage, 0);
            }
        }
    }

    /**
        Returns the State 2 image for this Item
        @return An Image class object containing the State 2 Image.
    */

    public Image getState2Image() {
        return imageState2;
    }

    /**
        Changes the State2 image of this item.
        @param i The new State 2 Image to use.
    */

    public void setState2Image(Image i) {
        if (i != imageState2) {
            Image oldimage = imageState2;
            imageState2 = i;
            if (container != null) {
                container.changedImage(this, oldimage, STATE2);
            }
        }
    }
}
