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

	/**
	 * Only one listener is kept; the previous one is returned so a caller can restore it.
	 */
	public FocusChangedListener setFocusChangedListener(FocusChangedListener 
		focusChangedListener)
	{
		FocusChangedListener prev = this.focusChangedListener;
		this.focusChangedListener = focusChangedListener;
		return prev;
	}


	public boolean lostFocus(Event evt, Object arg)
	{
		super.lostFocus(evt,arg);
		// Returning false lets the focus loss keep propagating after the superclass has handled
		// it.
		return false;
	}

	public void resize(Dimension sz)
	{
		super.resize(sz);
		// A 2002 event carrying the new size is posted after each resize.
		postEvent(new Event(this, 2002, sz));
	}

	public boolean handleEvent(Event evt)
	{
		switch(evt.id) {
			// 2007 clears the focus; 2004 sets, 2005 adds and 2006 removes a focus object.
			case 2007: {
				currentFocus = null;
				if(focusChangedListener != null)
					focusChangedListener.noFocusObject();
				break;
			}
			case 2004: 
			case 2005: 
			case 2006: {
				// The event argument is assumed to be a TreeModel; anything else throws
				// ClassCastException.
				TreeModel focusArg = (TreeModel)evt.arg;
				// With no listener these events are still consumed, and currentFocus is left
				// unchanged.
				if(focusChangedListener != null) {
					switch(evt.id) {
					case 2004: {
						focusChangedListener.setFocusObject(focusArg);
						currentFocus = focusArg;
						break;
					}
					case 2005: {
						focusChangedListener.addFocusObject(focusArg);
						currentFocus = focusArg;
						break;
					}
					case 2006: {
						focusChangedListener.delFocusObject(focusArg);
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
