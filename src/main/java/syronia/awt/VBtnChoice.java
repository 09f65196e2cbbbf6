/*
 * A radio-button group that edits one value chosen from labeled options. Each option is a
 * VCheckbox in one shared CheckboxGroup. The checkboxes vector holds the buttons in the same order
 * as the panel's children, and a position in it is the selected index. getValue and setValue turn
 * the selection into a label string, an index Integer, or a Boolean in which the first button
 * means true, depending on the mode. Arrow keys are turned into Tab or Shift+Tab for TabbingPanel,
 * and focus arriving from outside goes to the selected button.
 */
package syronia.awt;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Event;
import java.util.Vector;

import syronia.util.TypeAdapter;
import syronia.util.TypeBooleanAdapter;

public class VBtnChoice extends TabbingPanel implements ValueEditor {

	
	/**
	 * When created with no argument, it starts with room for 4 entries;
	 * choices can later be set from a type adapter's legal values.
	 */
	
	public VBtnChoice() {
		boxGroup = new CheckboxGroup();
		checkboxes = new Vector(4);
	}
	
	/**
	 * Initialize with a set of startup choices. Choices may later
	 * be added (and deleted) by adding (or removing) them; but if
	 * the button panel is linked to a legal-value adapter, such
	 * adaptors may both remove past choices and add new ones.
	 */
	 
	public VBtnChoice(String choices[]) {
		boxGroup = new CheckboxGroup();
		checkboxes = new Vector(choices.length);
		setChoices(choices);
	}
	
	/**
	 * Convienient constructor that establishes two choices at
	 * the start.
	 */
	 
	public VBtnChoice(String choice1,String choice2) {
		boxGroup = new CheckboxGroup();
		checkboxes = new Vector(2);
		addItem(choice1);
		addItem(choice2);
	}
	
	public void addItem(String label) {
		// Only the first button added starts checked, so once any item exists the group has a
		// current selection.
		VCheckbox item = new VCheckbox(label,boxGroup,(countItems()==0));
		// A new button takes the panel's enabled state, which enable() has already combined with
		// editable.
		item.enable(isEnabled());
		checkboxes.addElement(item);
		add(item);
	}
	public int countItems() {
		return checkboxes.size();
	}
	public String getItem(int index) {
		return ((VCheckbox)checkboxes.elementAt(index)).getLabel();
	}
	public int getSelectedIndex() {
		// indexOf gives -1 when the current button is not in the vector, for example when there
		// are no items.
		return checkboxes.indexOf(boxGroup.getCurrent());
	}
	public String getSelectedItem() {
		return boxGroup.getCurrent().getLabel();
	}
	public void select(int index) {
		boxGroup.setCurrent((VCheckbox)checkboxes.elementAt(index));
	}
	public void select(String str) {
		// The first button whose label matches is selected; with no match the selection is
		// unchanged.
		for (int i=0; i<checkboxes.size(); i++) {
			VCheckbox cbox = (VCheckbox)checkboxes.elementAt(i);
			if (cbox.getLabel().equals(str)) {
				boxGroup.setCurrent(cbox);
				return;
			}
		}
	}
	
	/**
	 * Replaces the buttons with one per provided choice; a null
	 * array leaves the panel without choices.
	 */

	public void setChoices(String items[]) {
		// The children and the vector are both cleared so their order stays aligned.
		removeAll();
		checkboxes.removeAllElements();
		int numItems = (items==null)?0:items.length;
		for (int i=0; i<numItems; i++)
			addItem(items[i]);
		invalidate();
		layout();
	}
	public TypeAdapter getTypeAdapter() {
		return typeAdapter;
	}
	public void setTypeAdapter(TypeAdapter typeAdapter) {
		// Setting the same adapter instance again does nothing. A boolean adapter only switches to
		// BOOL_MODE and keeps the existing buttons; other adapters replace the buttons with their
		// legal values when there are any.
		if (this.typeAdapter != typeAdapter) {
			this.typeAdapter = typeAdapter;
			String[] choices = typeAdapter.getLegalValues();
			if (typeAdapter instanceof TypeBooleanAdapter)
				mode = BOOL_MODE;
			else if (choices != null)
				setChoices(choices);
		}
	}
	public Object getValue() {
		if (typeAdapter == null)
			return getSelectedItem();
		else if (mode==INT_MODE)
			return new Integer(getSelectedIndex());
		else if (mode==BOOL_MODE) {
			// Index 0 reads as TRUE; any other index, including -1, reads as FALSE.
			if (getSelectedIndex() == 0)
				return Boolean.TRUE;
			else 
				return Boolean.FALSE;
		}
		else
			return typeAdapter.getObjectValue(getSelectedItem());
	}
	public void setValue(Object value) {
		// The value's type also sets the mode. For example, Integer 2 switches to INT_MODE and
		// selects the third button, and Boolean.TRUE switches to BOOL_MODE and selects the first.
		// A null value changes nothing.
		if (value != null) {
			if (value instanceof Integer) {
				mode = INT_MODE;
				select(((Integer) value).intValue());
			}
			else if (value instanceof Boolean) {
				mode = BOOL_MODE;
				select((value.equals(Boolean.TRUE))?0:1);
			}
			else if (typeAdapter == null)
				select(value.toString());
			else if (mode==BOOL_MODE) {
				// In BOOL_MODE the adapter must turn the string into a Boolean, which then picks
				// index 0 or 1.
				Boolean v = (Boolean) typeAdapter.getObjectValue(value.toString());
				select((v.equals(Boolean.TRUE))?0:1);
			}
			else
				select(typeAdapter.getStringValue(value));
		}
	}
	public void activate() { enable(true); }
	public void deactivate() { enable(false); }
	public void setEditable(boolean editable) {
		this.editable = editable;
		enable(editable);
	}
	public void setNullable(boolean nullable) { }
	public void flushChanges() { }
	public boolean pendingChanges() { return false; }
	public Component getComponent() { return this; }
	
	/**
	 * This overrides the default to ensure that the component
	 * can only be enabled if editable is also on.
	 */

	public void enable(boolean turnOn) {
		// Each button gets the same combined state, so a non-editable group stays disabled
		// whatever turnOn is.
		boolean on = editable & turnOn;
		super.enable(on);
		for (int i=0; i<checkboxes.size(); i++) {
			((Checkbox)checkboxes.elementAt(i)).enable(on);
		}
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
	
	public boolean action(Event evt, Object what) {
		// A click on any button reports the whole group's current value; the event is retargeted
		// so the container sees this panel as its source.
		if (listener != null) listener.valueEdited(new ValueEditedEvent(this,getValue()));
		evt.target = this;
		return false;
	}

	/**
	 * Focus entering from outside lands on the selected button rather than the first or last
	 * child, which needs a current selection.
	 */
	public void requestFocusForward() {
		((VCheckbox)boxGroup.getCurrent()).requestFocusForward();
	}
	
	public void requestFocusBackward() {
		((VCheckbox)boxGroup.getCurrent()).requestFocusBackward();
	}
	
	public void requestFocus() {
		((VCheckbox)boxGroup.getCurrent()).requestFocus();
	}
	
	public boolean keyDown(Event evt, int key) {
		switch (key) {
			// Up and Left become Shift+Tab, so TabbingPanel.keyDown moves to the previous button;
			// from the first button the event goes on to the enclosing container.
			case Event.UP:
			case Event.LEFT:
				evt.key = TAB;
				evt.modifiers |= Event.SHIFT_MASK;
				return super.keyDown(evt,TAB);
			case Event.DOWN:
			case Event.RIGHT:
				evt.key = TAB;
				// Shift is cleared so that Shift+Down still moves forward.
				evt.modifiers &= (~Event.SHIFT_MASK);
				return super.keyDown(evt,TAB);
			default:
				evt.target = this;
				return false;
		}
	}
	
	public boolean keyUp(Event evt, int key) {
		evt.target = this;
		return false;
	}
	
	private CheckboxGroup boxGroup;
	private Vector checkboxes;
	private boolean editable = true;
	private static final int INT_MODE = 1;
	private static final int BOOL_MODE = 2;
	private static final int STRING_MODE = 3;
	/**
	 * The mode starts as label strings until an Integer or Boolean value or a boolean adapter
	 * changes it.
	 */
	private int mode = STRING_MODE;
	private TypeAdapter typeAdapter;
	private ValueEditedListener listener;
	private PendingEditsListener pendingEditsListener;
	
	/**
	 * Same key code as Event.TAB, used for the rewritten arrow keys.
	 */
	private static final int TAB = 9;

}
