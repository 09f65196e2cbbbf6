/*
 * Event subclass carrying a tree notification type and the affected item. The constructor passes
 * the item as the AWT event's arg with id -1 and stores a separate type code, asserted to lie
 * between TREE_FIRST and TREE_LAST. Each isX method compares that code with one constant.
 */
package corel.af.ui.pimui;

import corel.pim.common.util.Assert;

import java.awt.Event;

/**
 * TreeEvent. 
 */

public class TreeEvent extends Event {

    /**
     * TREE_FIRST and TREE_LAST bound the accepted codes, so a new type past 11 needs TREE_LAST
     * raised to match.
     */
    public static final int TREE_FIRST  = 0;  
    public static final int START_LABEL_EDIT = 0;
    public static final int END_LABEL_EDIT   = 1;
    public static final int ABORT_LABEL_EDIT = 2;
    public static final int NODE_EXPANDED    = 3;
    public static final int START_DRAG  = 4;
    public static final int END_DRAG    = 5;
    public static final int ABORT_DRAG  = 6;
    public static final int INVALID_DROP  = 7;
    public static final int IMAGE_CLICKED = 8;
    public static final int IMAGE_DBLCLICKED = 9;
    public static final int LABEL_CLICKED = 10;
    public static final int LABEL_DBLCLICKED = 11;
    public static final int TREE_LAST   = 11;   

    /**
     * Kept apart from the inherited id, which is -1 for every tree event.
     */
    private int eventType;              // event type

    /**
     * Tree event object constructor.
     */

    public TreeEvent(Tree target, int eventType, Item whichItem) {
        // whichItem becomes the inherited arg field, readable by handlers as event.arg.
        super(target, -1, whichItem);
        // Codes outside 0 to 11 fail the assertion.
        Assert.inRange(eventType, TREE_FIRST, TREE_LAST);
        this.eventType = eventType;
    }

    /**
     * Get event type. 
     */

    public int getType() {
        // Returns the stored code, one of the constants above, for switching on instead of the isX
        // tests.
        return(eventType);              // get event type
    }

    /**
     * isStartLabelEdit. 
     */

    public boolean isStartLabelEdit() {
        // Each test below is true for exactly one code, so at most one returns true for an event.
        if (eventType != START_LABEL_EDIT) return(false);
        return(true);
    }

    /**
     * isEndLabelEdit. 
     */

    public boolean isEndLabelEdit() {
        if (eventType != END_LABEL_EDIT) return(false);
        return(true);
    }

    /**
     * isAbortLabelEdit. 
     */

    public boolean isAbortLabelEdit() {
        if (eventType != ABORT_LABEL_EDIT) return(false);
        return(true);
    }

    /**
     * isNodeExpanded. 
     */

    public boolean isNodeExpanded() {
        if (eventType != NODE_EXPANDED) return(false);
        return(true);
    }

    /**
     * isStartDrag. 
     */

    public boolean isStartDrag() {
        if (eventType != START_DRAG) return(false);
        return(true);
    }

    /**
     * isEndDrag. 
     */

    public boolean isEndDrag() {
        if (eventType != END_DRAG) return(false);
        return(true);
    }

    /**
     * isAbortDrag. 
     */

    public boolean isAbortDrag() {
        if (eventType != ABORT_DRAG) return(false);
        return(true);
    }

    /**
     * isInvalidDrop. 
     */

    public boolean isInvalidDrop() {
        if (eventType != INVALID_DROP) return(false);
        return(true);
    }

    /**
     * isImageClicked. 
     */

    public boolean isImageClicked() {
        if (eventType != IMAGE_CLICKED) return(false);
        return(true);
    }

    /**
     * isLabelClicked. 
     */

    public boolean isLabelClicked() {
        if (eventType != LABEL_CLICKED) return(false);
        return(true);
    }

    /**
     * isImageDblClicked. 
     */

    public boolean isImageDblClicked() {
        if (eventType != IMAGE_DBLCLICKED) return(false);
        return(true);
    }

    /**
     * isLabelDblClicked.
     */

    public boolean isLabelDblClicked() {
        if (eventType != LABEL_DBLCLICKED) return(false);
        return(true);
    }

}
