package corel.pim.common.ui;

import java.awt.Event;

/**
 * Receives key presses and releases; each method returns whether it handled the event.
 */
public interface KeyController {

    /**
	 * Handle a key down event.
	 */
	
	public boolean keyDown(Event e, int key);
	
	/**
	 * Handle a key up event.
	 */
	
	public boolean keyUp(Event e, int key);


}
