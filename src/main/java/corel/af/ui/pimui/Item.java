package corel.af.ui.pimui;

import java.awt.Image;

/**
 * Item is a generic item that is held by a container. Item contains
 * info such as label, images, style and state. The container is
 * notified when the label, state, style or images change.
 */

public class Item {

    // Item style bits. 
    public static final int BOLD          = 0x0001;
    /**
     * Style bits are independent flags, so several can be combined with bitwise OR in one style
     * word.
     */
    public static final int ITALIC        = 0x0002;
    public static final int STRIKEOUT     = 0x0004;
    public static final int UNDERLINE     = 0x0008;
    public static final int DBLUNDERLINE  = 0x0010;
    public static final int REDLINE       = 0x0020;
    /**
     * These two bits are kept private, which leaves them out of the public style values.
     */
    private static final int RESERVED     = 0x0040;
    private static final int RESERVED2    = 0x0080;

    /**
     * Bits from here up hold behavior and layout flags rather than font decoration, in the same
     * style word.
     */
    public static final int DISABLED           = 0x0100; 
    public static final int DISABLE_DRAG       = 0x0200;
    public static final int DISABLE_DROP       = 0x0400;
    public static final int DISABLE_SELECTION  = 0x0800;

    public static final int LABEL_CENTER       = 0x1000;
    public static final int LABEL_LEFT         = 0x2000;
    public static final int LABEL_RIGHT        = 0x4000;
    public static final int LABEL_OVERRIDE     = 0x8000;
    public static final int IMAGE_CENTER       = 0x10000;
    public static final int IMAGE_LEFT         = 0x20000;
    public static final int IMAGE_RIGHT        = 0x40000;
    /**
     * Values jump from 0x40000 to 0x100000, so bit 0x80000 is left unassigned.
     */
    public static final int DISABLE_STATE_CHANGES = 0x100000; 
    public static final int ALLOW_STATE2       = 0x200000; 
    public static final int EDITABLE           = 0x400000;
    public static final int HIDDEN             = 0x800000;

    // Item state bits. 
    public static final int FOCUSED        = 0x01;
    /**
     * State bits live in a separate word from style bits, so the same numeric value, such as 0x02,
     * means different things in each.
     */
    public static final int SELECTED       = 0x02;
    public static final int DROPHILIGHT    = 0x04;
    public static final int DRAGHILIGHT    = 0x08;
    public static final int STATE2         = 0x10;

    protected String label;             // label                            
    protected Image imageDefault;       // default image                    
    protected Image imageState2;        // image for state2                 
    protected Object userData;          // user-defined data                
    protected int style;                // item style for color, icon etc.
    protected int state;                // state values
    protected IItemContainer container; // associated container info
    protected Object containerData;     // container-specific data

    /**
     * Item constructor.
     */

    public Item(String label, int style, Image imageDefault) {
        this.label = label;                 // Label           
        this.style = style;                 // style
        this.imageDefault = imageDefault;   // default image
    }

    public Item(String label, int style, int state, Image imageDefault,
                Image imageState2, Object userData) {
        this.label = label;                 // Label           
        this.style = style;                 // style
        this.state = state;                 // state values
        this.imageDefault = imageDefault;   // default image
        this.imageState2 = imageState2;     // image for state2
        this.userData = userData;           // user-defined data      
    }

    /**
     * Item string. 
     */

    public String toString() {
        return(getLabel());
    }

    /**
     * Get label.
     */

    public String getLabel() {
        // Copies the label, so a null label throws NullPointerException here and in toString.
        return(new String(label));
    }

    /**
     * Set label.
     */

    public synchronized void setLabel(String label) {
        // This compares references, not contents, so an equal but distinct string still notifies
        // the container.
        if (this.label != label) {
            String oldLabel = this.label;
            this.label = label;
            if (container != null) {
                container.changedLabel(this, oldLabel);
            }
        }
    }

    /**
     * Set state. 
     */

    public synchronized void setState(int state) {
        if (state != this.state) {
            // XOR yields exactly the flipped bits; for example, old 0x03 and new 0x06 give 0x05.
            int changed = this.state ^ state;  // these changed
            this.state = state;
            if (container != null) {
                container.changedState(this, changed);
            }
        }
    }
                                                
    /**
     * Add state bits. 
     */

    public synchronized void addState(int theState) {
        // A no-op when all requested bits are already set, because setState skips unchanged
        // values.
        int newState = (this.state | theState);  // add these
        setState(newState);
    }
                                                
    /**
     * Remove state bits. 
     */

    public synchronized void removeState(int theState) {
        // Clearing bits that are not set leaves the state equal, so no notification is sent.
        int newState = (this.state & ~theState);  // Remove these
        setState(newState);
    }
                                        
    /**
     * Get state. 
     */

    public int getState() {
        return(state);
    }

    /**
     * Set style. 
     */

    public synchronized void setStyle(int style) {
        if (style != this.style) {
            // The container receives only the toggled bits, not the full new style.
            int changed = this.style ^ style;  // these changed
            this.style = style;
            if (container != null) {
                container.changedStyle(this, changed);
            }
        }
    }

    /**
     * Add style bits. 
     */

    public synchronized void addStyle(int theStyle) {
        int newStyle = (this.style | theStyle);  // add these
        setStyle(newStyle);
    }

    /**
     * Remove style bits. 
     */

    public synchronized void removeStyle(int theStyle) {
        // Keeps every bit outside theStyle, including bits in the other style groups.
        int newStyle = (this.style & ~theStyle);  // Remove these
        setStyle(newStyle);
    }

    /**
     * Get style. 
     */

    public int getStyle() {
        return(style);
    }

    /**
     * Get user data. 
     */

    public Object getUserData() {
        return(userData);
    }

    /**
     * Set user data. 
     */

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    /**
     * Get default image.
     */

    public Image getDefaultImage() {
        return(imageDefault);
    }

    /**
     * Set default image.
     */

    public void setDefaultImage(Image imageDefault) {
        // Unlike the synchronized setters, the image setters are not synchronized.
        if (imageDefault != this.imageDefault) {
            Image oldImage = this.imageDefault;
            this.imageDefault = imageDefault;
            if (container != null) {
                // Zero marks the default image, while STATE2 below marks the state2 image.
                container.changedImage(this, oldImage, 0);
            }
        }
    }

    /**
     * Get state2 image.
     */

    public Image getState2Image() {
        return(imageState2);
    }

    /**
     * Set state2 image.
     */

    public void setState2Image(Image imageState2) {
        if (imageState2 != this.imageState2) {
            Image oldImage = this.imageState2;
            this.imageState2 = imageState2;
            if (container != null) {
                container.changedImage(this, oldImage, STATE2);
            }
        }
    }

}
