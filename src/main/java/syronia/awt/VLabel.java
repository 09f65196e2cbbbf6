/*
 * A read-only ValueEditor label that shows a value as text through its type adapter; its editing
 * and listener hooks do nothing. With preferMinSize it never creates a native peer. It then sizes
 * itself from its font metrics and draws its text in paintAll, which TabbingPanel calls for
 * non-displayable children. Focus requests always post a Tab, so tabbing passes over it.
 */
package syronia.awt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;

import syronia.util.TypeAdapter;

/**
 * A read-only label that shows a value through a type adapter.
 */

public class VLabel extends Label implements ValueEditor, TabbingSupport {

	public VLabel() { this(null); }
	public VLabel(String label) { this(label,false); }
	public VLabel(String label, boolean preferMinSize) {
		super(label);
		this.preferMinSize = preferMinSize;
	}
	public VLabel(String label, int alignment) { this(label,alignment,false); }
	public VLabel(String label, int alignment, boolean preferMinSize) {
		super(label,alignment);
		this.preferMinSize = preferMinSize;
	}
	public void addNotify() {
		// Skipping addNotify keeps a preferMinSize label without a peer, so an enclosing
		// TabbingPanel paints it instead.
		if (!preferMinSize) super.addNotify();
	}
	public void removeNotify() {
		if (!preferMinSize) super.removeNotify();
	}
	public Dimension preferredSize() {
		if (preferMinSize)
			return minimumSize();
		else
			return super.preferredSize();
	}
	public Dimension minimumSize() {
		// The size is cached until the font or text changes, and stays null while there is no
		// font. Example: text 40 pixels wide with a 12-pixel line height gives 44 by 14 with
		// padding 2.
		if (savedMinimumSize == null) {
			Font font = getFont();
			if (font != null) {
				FontMetrics metrics = getFontMetrics(font);
				// Stored as the baseline for paintAll, so it stays 0 until minimumSize has
				// computed it.
				ascent = metrics.getAscent()+2;
				int w = metrics.stringWidth(getText() == null ? "" : getText()) + 2*padding;
				int h = metrics.getHeight() + padding;
				savedMinimumSize = new Dimension(w,h);
			}
		}
		return savedMinimumSize;
	}
	public void setFont(Font fnt) {
		// Size depends on the font, so the cache is cleared and the layout invalidated.
		savedMinimumSize = null;
		super.setFont(fnt);
		invalidate();
	}
	public void setText(String text) {
		// Size depends on the text width, so the cache is cleared as well.
		savedMinimumSize = null;
		super.setText(text);
		invalidate();
	}
	public void paintAll(Graphics g) {
		Font f = g.getFont();
		g.setFont(getFont());
		// Draws at x = padding on the baseline minimumSize saved, then puts the caller's font
		// back.
		g.drawString(getText(),padding,ascent);
		g.setFont(f);
	}
	public void requestFocusForward() {
		// Posting Tab from itself sends the event to the enclosing TabbingPanel, which moves focus
		// to the next sibling.
		Event tabEvent = new Event(this, Event.KEY_PRESS, null);
		tabEvent.key = Event.TAB;
		postEvent(tabEvent);
	}
	
	public void requestFocusBackward() {
			Event tabEvent = new Event(this, Event.KEY_PRESS, null);
			tabEvent.key = Event.TAB;
			tabEvent.modifiers |= Event.SHIFT_MASK;
			postEvent(tabEvent);
	}
	public TypeAdapter getTypeAdapter() {
		return typeAdapter;
	}
	public void setTypeAdapter(TypeAdapter typeAdapter) {
		this.typeAdapter = typeAdapter;
	}
	public Object getValue() {
		String text = getText();
		// With canBeNull on, empty or null text reads as null before the adapter is consulted.
		if (canBeNull && (text==null || text.length()==0)) return null;
		if (typeAdapter == null)
			return getText();
		else
			return typeAdapter.getObjectValue(getText());
	}
	public void setValue(Object value) {
		if (canBeNull && value==null) {
			setText(""); 
		}
		else {
			setText(typeAdapter.getStringValue(value));
		}
	}
	/**
	 * The label never edits, so activation is ignored, the listener setters keep nothing and
	 * return null, and there are never pending changes.
	 */
	public void activate() { }
	public void deactivate() { }
	public Component getComponent() { return this; }
	public ValueEditedListener setValueEditedListener(ValueEditedListener listener) { return null; }
	public PendingEditsListener setPendingEditsListener(PendingEditsListener listener) { return null; }
	public void flushChanges() { }
	public boolean pendingChanges() { return false; }
	public void setEditable(boolean editable) { }
	public void setNullable(boolean nullable) { }
	
	private TypeAdapter typeAdapter;
	private boolean canBeNull;
	private boolean preferMinSize;
	private static final int padding = 2;
	private Dimension savedMinimumSize;
	/**
	 * Baseline offset set by minimumSize: font ascent plus 2.
	 */
	private int ascent;

}
