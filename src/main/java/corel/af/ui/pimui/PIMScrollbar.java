/*
 * AWT scrollbar whose handleEvent shrinks the step sizes before applying line and page scroll
 * events.
 */
package corel.af.ui.pimui;

import java.awt.Event;
import java.awt.Scrollbar;

/**
 * PIMScrollbar.
 */

public class PIMScrollbar extends Scrollbar {

    public PIMScrollbar() {
    }

    public PIMScrollbar(int orientation) {
        super(orientation);
    }

    public PIMScrollbar(int orientation, int value, int visible, 
                        int minimum, int maximum) {
        super(orientation, value, visible, minimum, maximum);
    }

    public boolean handleEvent(Event event) {
        int value = getValue(); 
        // Page steps move 10 less than the page increment and line steps 1 less; e.g. a page
        // increment of 50 moves the value by 40, and a line increment of 1 moves it by 0.
        int pageInc = getPageIncrement() - 10;
        int lineInc = getLineIncrement() - 1;
        int visible = getVisible();
        int minimum = getMinimum();
        int maximum = getMaximum();

        switch(event.id) {
            case Event.SCROLL_LINE_UP:    // line up
                value -= lineInc;
                break;
            case Event.SCROLL_LINE_DOWN:  // line down
                value += lineInc;
                break;
            case Event.SCROLL_PAGE_UP:    // page up
                value -= pageInc;
                break;
            case Event.SCROLL_PAGE_DOWN:  // page down
                value += pageInc;
                break;
            default:  
                break;
        }
        // Other event ids leave value unchanged; setValues lets AWT keep it within range, and
        // returning false lets the event keep going.
        setValues(value, visible, minimum, maximum);
        return(false);
    }

}
