/*
 * A checkbox that edits a Boolean, either on its own or as one radio button of a group such as
 * VBtnChoice. With the four-argument constructor it shows one label when checked and another when
 * unchecked, and setState and preferredSize keep the label and size in step. Values arrive as a
 * Boolean, as a string parsed by the Boolean type adapter, or as null, which means false. Clicks
 * are reported to the value-edited listener. A focus request first tries to enable the box; if it
 * stays disabled, it posts a Tab so the parent skips it.
 */
package syronia.awt;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;

import syronia.util.TypeAdapter;

/**
 * A lone checkbox editing a boolean value. A null value
 * is treated as "false".
 */

public class VCheckbox extends Checkbox implements ValueEditor, TabbingSupport {

	public VCheckbox() { super(); }
	public VCheckbox(String label) { super(label); }
	public VCheckbox(String label, CheckboxGroup group, boolean state) { super(label,group,state); }
	public VCheckbox(String checkedLabel, String uncheckedLabel, CheckboxGroup group, boolean state) {
		// The starting label matches the starting state.
		super((state ? checkedLabel : uncheckedLabel),group,state);
		this.checkedLabel = checkedLabel;
		this.uncheckedLabel = uncheckedLabel;
	}
	public TypeAdapter getTypeAdapter() {
		if (typeAdapter == null) {
			// The Boolean adapter is fetched only on first use, such as parsing a string value.
			typeAdapter = TypeAdapter.get("java.lang.Boolean");
		}
		return typeAdapter;
	}
	public void setTypeAdapter(TypeAdapter typeAdapter) {
		this.typeAdapter = typeAdapter;
	}
	public Object getValue() {
		if (getState()) return Boolean.TRUE; else return Boolean.FALSE;
	}
	public void setValue(Object value) {
		if (value == null) {
			setState(false);
			return;
		}
		else if (value instanceof Boolean) {
			setState(((Boolean)value).booleanValue());
		}
		else if (value instanceof String) {
			// The adapter's result is cast to Boolean; a value that is neither null, Boolean nor
			// String throws below.
			Boolean v = (Boolean)getTypeAdapter().getObjectValue(value.toString());
			setState(v.booleanValue());
		}
		else {
			throw new IllegalArgumentException();
		}
	}
	public void activate() { enable(true); }
	public void deactivate() { enable(false); }
	public Component getComponent() { return this; }
	public void setState(boolean state) {
		super.setState(state);
		// Only boxes built with two labels relabel; others keep their single label.
		if (checkedLabel != null) setLabel(state?checkedLabel:uncheckedLabel);
	}
	public Dimension preferredSize() {
		if (checkedLabel==null || !isDisplayable()) return super.preferredSize();
		boolean state = getState();
		Dimension d1 = super.preferredSize();
		// Measures both labels by swapping the label shown and then restores it, returning the wider
		// size so the layout does not shift when the state changes.
		setLabel(state?uncheckedLabel:checkedLabel);
		Dimension d2 = super.preferredSize();
		setLabel(state?checkedLabel:uncheckedLabel);
		if (d2.width > d1.width)
			return d2;
		else
			return d1;
	}
	public ValueEditedListener setValueEditedListener(ValueEditedListener listener) {
		ValueEditedListener prev = this.listener;
		this.listener = listener;
		return prev;
	}
	public PendingEditsListener setPendingEditsListener(PendingEditsListener listener) {
		PendingEditsListener prev = pendingEditsListener;
		pendingEditsListener = listener;
		return prev;
	}
	public void flushChanges() { }
	public boolean pendingChanges() { return false; }
	public void setEditable(boolean editable) {
		this.editable = editable;
		enable(editable);
	}
	public void setNullable(boolean nullable) { }
	public void enable(boolean turnOn) {
		// While editable is false the box stays disabled whatever turnOn is.
		super.enable(editable & turnOn);
	}
	public boolean action(Event evt, Object what) {
		// Returning false lets the action go on to the container, such as VBtnChoice.action, which
		// reports the group's value.
		if (listener != null) listener.valueEdited(new ValueEditedEvent(this,getValue()));
		return false;
	}

	public void requestFocusForward() {
		if (!isEnabled()) {
			// enable ANDs with editable, so a read-only box stays disabled and falls through to
			// posting a Tab, which makes focus skip it.
			enable(true);
		}
		if (isEnabled()) {
			requestFocus();
		}
		else {
			Event tabEvent = new Event(this, Event.KEY_PRESS, null);
			tabEvent.key = Event.TAB;
			postEvent(tabEvent);
		}
	}
	
	public void requestFocusBackward() {
		if (!isEnabled()) {
			enable(true);
		}
		if (isEnabled()) {
			requestFocus();
		}
		else {
			Event tabEvent = new Event(this, Event.KEY_PRESS, null);
			tabEvent.key = Event.TAB;
			tabEvent.modifiers |= Event.SHIFT_MASK;
			postEvent(tabEvent);
		}
	}
	
	private TypeAdapter typeAdapter;
	private ValueEditedListener listener;
	private String checkedLabel, uncheckedLabel;
	private boolean editable = true;
	private PendingEditsListener pendingEditsListener;

}
