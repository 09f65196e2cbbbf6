/*
 * Callbacks for key presses and releases, each returning a boolean result.
 */
package corel.af.ui.pimui;

import java.awt.Event;

/**
 * KeyController. 
 */

public interface KeyController {

    boolean keyDown(Event event, int key);

    boolean keyUp(Event event, int key);

}
