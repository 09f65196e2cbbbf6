/*
 * View that keeps the Pasteboard container's background color in step with its own, deletes
 * content on the Delete key, applies colors from type-2 property changes, and runs container undo
 * or redo. Anything it does not handle falls through to ToolView.
 */
package corel.pasteboard;

import corel.af.ToolView;
import corel.af.advgraphics.AdvGraphics;
import corel.af.events.PropertyChangeEvent;

import java.awt.Color;
import java.awt.Event;

public class PasteboardView extends ToolView {

	boolean filtered = false;

	public PasteboardView() {
	}

	public void onInitialUpdate() {
		super.onInitialUpdate();
		// Assumes the container is a Pasteboard; any other container fails the cast.
		setBackground(((Pasteboard) getContainer()).getBackgroundColor());
	}

	public PasteboardDoc getSimpleDocument() {
		return (PasteboardDoc) super.getDocument();
	}

	/**
	 * Also stores the color in the container, which lets Pasteboard.setData persist it.
	 */
	public void setBackground(Color clr) {
		((Pasteboard) getContainer()).setBackgroundColor(clr);
		super.setBackground(clr);
	}

	public boolean keyDown(Event evt, int key) {

		boolean fDone = false;

		switch (key) {

		case Event.DELETE:
			deleteContent();
			fDone = true;
			break;

		}

		if (!fDone)
			fDone = super.keyDown(evt, key);

		return fDone;

	}

	public boolean action(Event event, Object obj) {

		boolean fDone = false;

		// property change of type 2 carries a new background color
		if ((event instanceof PropertyChangeEvent) && (((PropertyChangeEvent) event).getType() == 2)) {
			setBackground(((PropertyChangeEvent) event).getColor());
			fDone = true;

			repaint();
		}

		if (!fDone && (obj instanceof String)) {
			String s = (String) obj;
			if (s.equals("Undo")) {
				// Undo and Redo count as handled even while a component is being edited, so in
				// that case they never reach ToolView.
				fDone = true;
				if (this.getContainer().getEditingComponent() == null)
					this.getContainer().processUndo();
			}

			else if (s.equals("Redo") ) {
				fDone = true;
				if (this.getContainer().getEditingComponent() == null)
					this.getContainer().processRedo();
			}

		}

		if (!fDone)
			fDone = super.action(event, obj);

		return fDone;

	}

	public void paint(AdvGraphics ag) {

		super.paint(ag);

	}

}
