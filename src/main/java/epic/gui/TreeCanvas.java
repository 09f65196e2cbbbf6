/*
 * Draws a hierarchy and turns focus events into calls on a single FocusChangedListener, keeping
 * the most recent focus object. Each resize also posts an event announcing the new size.
 */
package epic.gui;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;

import syronia.tools.EventConstants;
import syronia.util.DrawHierarchy;
import syronia.util.DrawHierarchyCanvas;
import syronia.util.TreeModel;

public class TreeCanvas extends DrawHierarchyCanvas implements EventConstants
{
	private FocusChangedListener focusChangedListener;
	private Object currentFocus;

	public TreeCanvas(Font fnt) { super(fnt); }
	public TreeCanvas(DrawHierarchy contents, Font fnt) { super(contents, fnt); }

	public FocusChangedListener setFocusChangedListener(FocusChangedListener 
		focusChangedListener)
	{
		// The previous listener is returned so a caller can restore it; passing null stops the
		// notifications.
		FocusChangedListener prev = this.focusChangedListener;
		this.focusChangedListener = focusChangedListener;
		return prev;
	}


	public boolean lostFocus(Event evt, Object arg)
	{
		super.lostFocus(evt,arg);
		// Returning false leaves the event unhandled, so it also reaches the containers.
		return false;
	}

	public void resize(Dimension sz)
	{
		super.resize(sz);
		// The posted event carries the new Dimension; its id is not matched below, so it goes to
		// the superclass handler.
		postEvent(new Event(this, COMPONENT_RESIZE_EVENT, sz));
	}

	public boolean handleEvent(Event evt)
	{
		switch(evt.id) {
			case NO_FOCUS_OBJECT: {
				currentFocus = null;
				if(focusChangedListener != null)
					focusChangedListener.noFocusObject();
				break;
			}
			case SET_FOCUS_OBJECT: 
			case ADD_FOCUS_OBJECT: 
			case DEL_FOCUS_OBJECT: {
				TreeModel focusArg = (TreeModel)evt.arg;
				// Without a listener, currentFocus is left unchanged for these three ids, yet the
				// event is still consumed.
				if(focusChangedListener != null) {
					switch(evt.id) {
					case SET_FOCUS_OBJECT: {
						focusChangedListener.setFocusObject(focusArg);
						currentFocus = focusArg;
						break;
					}
					case ADD_FOCUS_OBJECT: {
						focusChangedListener.addFocusObject(focusArg);
						currentFocus = focusArg;
						break;
					}
					case DEL_FOCUS_OBJECT: {
						focusChangedListener.delFocusObject(focusArg);
						// Deleting a focus object clears the focus entirely rather than falling
						// back to another one.
						currentFocus = null;
						break;
					}
					}
				}
				break;
			}
			default: return super.handleEvent(evt);
		}
		return true;
	}
}
