/*
 * Hierarchy canvas that, after every resize, posts a COMPONENT_RESIZE_EVENT carrying the new size,
 * so containing components can react to the change.
 */
package syronia.tools;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;

import syronia.util.DrawHierarchy;
import syronia.util.DrawHierarchyCanvas;

class ProfileHierarchyCanvas extends DrawHierarchyCanvas 
implements EventConstants {

    public ProfileHierarchyCanvas(Font fnt) {
	super(fnt);
    }

    public ProfileHierarchyCanvas(DrawHierarchy contents, Font fnt) {
	super(contents, fnt);
    }

    public void resize(Dimension sz) {
	super.resize(sz);
	// 2002: panel resized
	postEvent(new Event(this, COMPONENT_RESIZE_EVENT, sz));
    }
}
