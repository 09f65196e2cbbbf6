package corel.pim.common.ui;

import java.awt.Event;

/**
 * Specialized Event class to signal a descrete transition in the armed state of a button.
 */
public class ButtonEvent extends Event {
    public static final int BUTTON_ARMED = 0;
    public static final int BUTTON_DISARMED = 1;

    private int eventType;

    public ButtonEvent(BlankButton button, int evt) {
        // The AWT event id is always -1; the armed or disarmed state is held in eventType.
        super(button,-1,null);
        // Any type other than BUTTON_ARMED or BUTTON_DISARMED is rejected with
        // IllegalArgumentException, so exactly one of isArmed and isDisarmed is true.
        boolean valid = ( (evt==BUTTON_ARMED) || (evt==BUTTON_DISARMED) ) ? true : false;
        if (!valid) throw new IllegalArgumentException("boolean expression false");

        eventType = evt;
    }

    /**
     * Ask if a BUTTON_ARMED event is occuring.
     *
     * @return true if a BUTTON_ARMED event is indeed occuring, false otherwise.
     */
    public boolean isArmed() {
        if (eventType != BUTTON_ARMED) {
            return false;
        } else {
            return true;
        }
    }
    /**
     * Ask if a BUTTON_DISARMED event is occuring.
     *
     * @return true if a BUTTON_DISARMED event is indeed occuring, false otherwise.
     */
    public boolean isDisarmed() {
        if (eventType != BUTTON_DISARMED) {
            return false;
        } else {
            return true;
        }
    }
}
