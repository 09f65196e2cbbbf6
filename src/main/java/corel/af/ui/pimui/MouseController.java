/*
 * Callbacks for mouse enter, exit, move, press, release and drag, each given the event and x, y
 * and returning a boolean.
 */
package corel.af.ui.pimui;

import java.awt.Event;

/**
 * MouseController. 
 */

public interface MouseController {

    boolean mouseEnter(Event event, int x, int y);

    boolean mouseExit(Event event, int x, int y);

    boolean mouseMove(Event event, int x, int y);
 
    boolean mouseDown(Event event, int x, int y);
 
    boolean mouseUp(Event event, int x, int y);
 
    boolean mouseDrag(Event event, int x, int y);
 
}
