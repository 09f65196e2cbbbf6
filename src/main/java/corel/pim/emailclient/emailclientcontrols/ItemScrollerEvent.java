/*
 * Carries a scroller notification about one Item as an AWT Event. The item travels as the event's
 * arg, and its kind (chosen, selected, deleted or meta-down) is kept in a separate field rather
 * than in the event id.
 */
package corel.pim.emailclient.emailclientcontrols;

import corel.pim.common.ui.Item;

import java.awt.Event;

public class ItemScrollerEvent extends Event
{
    public static final int ITEM_CHOSEN = 0;
    public static final int ITEM_SELECTED = 1;
    public static final int ITEM_DELETED = 2;
    public static final int META_DOWN = 3;

    private int eventType;

    public ItemScrollerEvent(LabelImageScrollPanel target, int type, Item selected, int initX, int initY)
    {
        // The when, id, key and modifiers arguments are all -1, so receivers tell kinds apart with
        // getType or the is… tests, not Event.id. initX and initY become the event's x and y.
        super(target,
            -1L,
            -1,
            initX,
            initY,
            -1,
            -1,
            selected);

        // Stored as given; a value outside the four constants makes every is… test return false.
        eventType = type;
    }

    public int getType()
    {
         return(eventType);
    }

    public boolean isItemChosen()
    {
        if(eventType != ITEM_CHOSEN)
            return false;
        else
            return true;
    }

    public boolean isItemSelected()
    {
        if(eventType != ITEM_SELECTED)
            return false;
        else
            return true;
    }

    public boolean isItemDeleted()
    {
        if(eventType != ITEM_DELETED)
            return false;
        else
            return true;
    }

    public boolean isMetaDown()
    {
        if(eventType != META_DOWN)
            return false;
        else
            return true;
    }
}
