package corel.pim.common.ui;

import java.awt.Event;

/**
 * A ButtonController handles the mouse and key events of the buttons attached to it.
 * <p>
 * BlankButton has no behaviour of its own; it delegates its input events to its
 * controller, so one controller can be shared by several buttons. Subclasses
 * override the event methods and use the notify methods to deliver action,
 * armed and disarmed events on behalf of a button.
 */
public abstract class ButtonController implements MouseController , KeyController {


    // attaches this controller to the given button, if any
    ButtonController(BlankButton button) {
        if (button != null) {
            button.setController(this);
        }
    }

    /**
     * Add the given button to this controller - control will be transferred to this controller.
     *
     */

    public void addButton(BlankButton button) {
        // A button has only one controller, so adding it here replaces any controller it had
        // before.
        if (button != null) {
            button.setController(this);
        }
    }

    /**
     * Deliver an ACTION_EVENT.
     */
    protected void notifyActionPerformed(BlankButton button) {
        // The action argument is the button's ID wrapped as an Integer, so listeners can tell
        // apart buttons that share a controller.
        button.deliverEvent(new Event(button,Event.ACTION_EVENT,new Integer(button.getID())));
    }

    /**
     * Deliver a custom BUTTON_ARMED event.
     */
    protected void notifyButtonArmed(BlankButton button) {
        // Delivered as a ButtonEvent with id -1, so handlers must check its type, not the event
        // id.
        button.deliverEvent(new ButtonEvent(button,ButtonEvent.BUTTON_ARMED));      
    }

    /**
     * Deliver a custom BUTTON_DISARMED event.
     */
    protected void notifyButtonDisarmed(BlankButton button) {
        button.deliverEvent(new ButtonEvent(button,ButtonEvent.BUTTON_DISARMED));
    }


    /**
     * Every default returns false, so a subclass handles only the events it overrides and the rest
     * pass through.
     */
    public boolean mouseEnter(Event e, int x, int y) {
        return false; // false means don't swallow event
    }
    public boolean mouseExit(Event e, int x, int y) {
        return false; // false means don't swallow event
    }
    public boolean mouseMove(Event e, int x, int y) {
        return false; // false means don't swallow event
    }
    public boolean mouseDown(Event e, int x, int y) {
        return false; // false means don't swallow event
    }
    public boolean mouseUp(Event e, int x, int y) {
        return false; // false means don't swallow event
    }
    public boolean mouseDrag(Event e, int x, int y) {
        return false; // false means don't swallow event
    }
    public boolean keyDown(Event e, int key) {
        return false; // false means don't swallow event
    }
    public boolean keyUp(Event e, int key) {
        return false; // false means don't swallow event
    }
}
