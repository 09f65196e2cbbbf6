package corel.pim.common.ui;

import java.awt.Event;

/**
 * The <code>MouseController</code> interface defines
 * the methods needed to forward mouse events to components.
 */

public interface MouseController {

	/**
	 * Forwards mouse enter events to the given component.
	 * 
	 * @param evt The mouse event that occurred.
	 * @param x The x coordinate of the mouse event.
	 * @param y The y coordinate of the mouse event.
	 * @return <code>true</code> if the event was handled;
	 * otherwise <code>false</code>.
	 */
	public boolean mouseEnter(Event evt, int x, int y);

	/**
	 * Forwards mouse exit events to the given component.
	 * 
	 * @param evt The mouse event that occurred.
	 * @param x The x coordinate of the mouse event.
	 * @param y The y coordinate of the mouse event.
	 * @return <code>true</code> if the event was handled;
	 * otherwise <code>false</code>.
	 */
	public boolean mouseExit(Event evt, int x, int y);

	/**
	 * Forwards mouse move events to the given component.
	 * 
	 * @param evt The mouse event that occurred.
	 * @param x The x coordinate of the mouse event.
	 * @param y The y coordinate of the mouse event.
	 * @return <code>true</code> if the event was handled;
	 * otherwise <code>false</code>.
	 */
	public boolean mouseMove(Event evt, int x, int y);

	/**
	 * Forwards mouse down events to the given component.
	 * 
	 * @param evt The mouse event that occurred.
	 * @param x The x coordinate of the mouse event.
	 * @param y The y coordinate of the mouse event.
	 * @return <code>true</code> if the event was handled;
	 * otherwise <code>false</code>.
	 */
	public boolean mouseDown(Event evt, int x, int y);

	/**
	 * Forwards mouse up events to the given component.
	 * 
	 * @param evt The mouse event that occurred.
	 * @param x The x coordinate of the mouse event.
	 * @param y The y coordinate of the mouse event.
	 * @return <code>true</code> if the event was handled;
	 * otherwise <code>false</code>.
	 */
	public boolean mouseUp(Event evt, int x, int y);

	/**
	 * Forwards mouse drag events to the given component.
	 * 
	 * @param evt The mouse event that occurred.
	 * @param x The x coordinate of the mouse event.
	 * @param y The y coordinate of the mouse event.
	 * @return <code>true</code> if the event was handled;
	 * otherwise <code>false</code>.
	 */
	public boolean mouseDrag(Event evt, int x, int y);
}
