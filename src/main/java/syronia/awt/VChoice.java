package syronia.awt;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;

import syronia.util.TypeAdapter;

/**
 * VChoice is like a java.awt.Choice, but it can operate in
 * two capacities. If it has no typeAdapter, it will accept
 * any string value as valid. If it is later connected with a
 * typeAdapter, its contents will be made to match the legal
 * values of a typeAdapter (if any). If it has a Type Adapter
 * with no legal values and thus accepts any string, its choices
 * will track whatever it had been set to with prior typeAdapter
 * changes.
 */

public class VChoice extends TabbingPanel implements ValueEditor {

	/**
	 * Panel around one Choice, so the box can be replaced while the panel stays in place.
	 */
	public VChoice() {
		choicebox = new Choice();
		add(choicebox);
	}
	
	public void addItem(String item) { choicebox.addItem(item); }
	public int countItems() { return choicebox.countItems(); }
	public String getItem(int index) { return choicebox.getItem(index); }
	public int getSelectedIndex() { return choicebox.getSelectedIndex(); }
	public String getSelectedItem() { return choicebox.getSelectedItem(); }
	public void select(int index) { choicebox.select(index); }
	public void select(String str) { choicebox.select(str); }
	
	/**
	 * Recreates the internal java.awt.Choice box with the given
	 * strings as its choices, unless it already holds the same ones.
	 */

	public void setChoices(String items[]) {
		int curNum = choicebox.countItems();
		// A null items array throws here before the null check further down.
		int newNum = items.length;
		if (curNum == newNum) {
			boolean allSame = true;
			for (int i=0; i<curNum; i++) {
				if (!items[i].equals(choicebox.getItem(i))) {
					allSame = false;
					break;
				}
			}
			// Identical choices keep the existing box and its selection.
			if (allSame) return;
		}
		// The Choice is replaced rather than cleared, then the first item is selected.
		remove(choicebox); // start de novo
		choicebox = new Choice();
		choicebox.enable(isEnabled());
		add(choicebox);
		int numItems = (items==null)?0:items.length;
		for (int i=0; i<numItems; i++)
			choicebox.addItem(items[i]);
		choicebox.select(0);
		invalidate();
		layout();
	}
	public Dimension minimumSize() { return choicebox.minimumSize(); }
	public Dimension preferredSize() { return choicebox.preferredSize(); }
	/**
	 * The inner choice fills the whole panel.
	 */
	public void layout() {
		Dimension sz = size();
		choicebox.reshape(0, 0, sz.width, sz.height);
	}
	public void requestFocus() {
		// This tries to enable the box; editable still governs whether it becomes enabled.
		if (!isEnabled()) {
			enable(true);
		}
		choicebox.requestFocus();
	}
	
	public void requestFocusForward() {
		// Only an editable box is re-enabled; otherwise focus is skipped with a posted Tab.
		if (editable) {
			if (!isEnabled()) {
				enable(true);
			}
		}
		if (isEnabled()) {
			super.requestFocusForward();
		}
		else {
			Event tabEvent = new Event(this, Event.KEY_PRESS, null);
			tabEvent.key = Event.TAB;
			postEvent(tabEvent);
		}
	}
	
	public void requestFocusBackward() {
		if (editable) {
			if (!isEnabled()) {
				enable(true);
			}
		}
		if (isEnabled()) {
			super.requestFocusBackward();
		}
		else {
			Event tabEvent = new Event(this, Event.KEY_PRESS, null);
			tabEvent.key = Event.TAB;
			tabEvent.modifiers |= Event.SHIFT_MASK;
			postEvent(tabEvent);
		}
	}
	
	/**
	 * Returns the Type Adapter currently connected with the choice box.
	 * If a new Type Adaptor is connected, it will be decoded: static
	 * and explicit case tables will be set to the box's choices, but
	 * artificial types that can hold any values will change nothing.
	 */
	public TypeAdapter getTypeAdapter() {
		return typeAdapter;
	}
	/**
	 * Sets the TypeAdapter for the choicebox. A change triggers its
	 * decoding, so the box's options will reflect static a explicit
	 * case tables. Artificial types that can hold any value will have
	 * no effect on boxed choices, 
	 */
	public void setTypeAdapter(TypeAdapter typeAdapter) {
		if (this.typeAdapter != typeAdapter) {
			this.typeAdapter = typeAdapter;
			// Adapters without legal values leave the current choices unchanged.
			String[] choices = typeAdapter.getLegalValues();
			if (choices != null) setChoices(choices);
		}
	}
	
	public Object getValue() {
		String item = choicebox.getSelectedItem();
		// An empty or missing selection is read as null.
		if (item==null || item.equals("")) return null;
		if (typeAdapter == null)
			return item;
		else
			return typeAdapter.getObjectValue(item);
	}
	
	public void setValue(Object value) {
		// Kept so addNotify can apply it again once the peer exists.
		currentValue = value;
		if (value != null)
			choicebox.select(typeAdapter == null ? value.toString() : typeAdapter.getStringValue(value));
		else if (choicebox.countItems()>0) 
			choicebox.select(0);
		// Attempting a conversion records whether the selection is valid and signals pending edits
		// when it is not.
		try {
			getValue();
			editException = null;
		}
		catch (IllegalArgumentException illx) {
			editException = illx;
			editsPending();
		}
	}
	
	void editsPending() {
		if (pendingEditsListener != null) {
			PendingEditsEvent evt = new PendingEditsEvent(this);
			pendingEditsListener.pendingEdits(evt);
		}	
	}
		
	/**
	 * This override assures that the value each is instantiated
	 * with (which may have been discarded by Component removal) is
	 * asserted in the AWT Component when first created or re-created
	 * by a container add/remove operation.
	 */

	public void addNotify() {
		// Applied once and then cleared, so a later re-add does not override newer choices.
		super.addNotify();
		if (currentValue != null) {
			setValue(currentValue);
			currentValue = null;
		}
	}
	
	public void activate() { enable(true); }
	public void deactivate() { enable(false); }
	
	public void setEditable(boolean editable) {
		this.editable = editable;
		enable(editable);
	}
	
	public void setNullable(boolean nullable) { }
	
	public void flushChanges() {
		if (editException != null) {
			requestFocus();
			// Focus moves to the invalid box before the stored exception is thrown.
			throw editException;
		}	
	}
	
	public boolean pendingChanges() {
		if (editException==null)
			return false;
		else
			return true;
	}

	public Component getComponent() { return this; }
	
	/**
	 * This override ensures that the component and its inner
	 * choice box can only be enabled if editable is also on.
	 */
	 
	public void enable(boolean turnOn) {
		// Both the panel and the inner box follow editable.
		super.enable(editable & turnOn);
		choicebox.enable(editable & turnOn);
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
		evt.target = this;
		try {
			getValue();
			editException = null;
		}
		catch (IllegalArgumentException illx) {
			editException = illx;
			editsPending();
			// An invalid selection keeps focus here and sends no valueEdited event.
			requestFocus();
			return false;
		}
		if (listener != null) listener.valueEdited(new ValueEditedEvent(this,getValue()));
		return false;
	}

	private Choice choicebox;
	private boolean editable = true;
	private IllegalArgumentException editException;
	private Object currentValue;
	private TypeAdapter typeAdapter;
	private ValueEditedListener listener;
	private PendingEditsListener pendingEditsListener;

}
