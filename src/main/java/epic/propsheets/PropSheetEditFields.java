package epic.propsheets;

import java.util.Hashtable;

import syronia.awt.ValueEditor;

/**
 * This class keeps the <code>EditFieldInfo</code> entries of a
 * property sheet dialog, keyed by their value editing widget,
 * and counts the edit fields holding a local change.
 * <p>
 * <b>Warning</b>. This class is not in any
 * way synchronized.  In other words only
 * one thread should ever call its methods at a time.
 */

class PropSheetEditFields {

    private Object initVal;
    private Hashtable editFieldTable;
    private int numLocalChanges;

    PropSheetEditFields(Object defaultFieldValue) {
	this.initVal = defaultFieldValue;
	editFieldTable = new Hashtable(16);
	numLocalChanges = 0;
    }

    /**
     * Fields are keyed by widget; registering the same widget again replaces its info and does not
     * adjust numLocalChanges.
     */
    void registerEditField(ValueEditor widget, Object attrId) {
	EditFieldInfo info = new EditFieldInfo(widget, attrId, initVal);
	editFieldTable.put(widget, info);
    }

    final int size() {
	return editFieldTable.size();
    }

    final int countChanges() {
	return numLocalChanges;
    }

    final EditFieldInfo getInfo(ValueEditor editField) {
	return (EditFieldInfo)editFieldTable.get(editField);
    }

    final EditFieldIterator elements() {
	return new EditFieldIterator(editFieldTable);
    }

    void setEditFieldValue(ValueEditor editField, Object value) {
	EditFieldInfo info = (EditFieldInfo)editFieldTable.get(editField);
	// Changes are tracked by identity against initVal: only the first change away from it is
	// counted, and re-editing an already changed field does not count again. Setting initVal
	// itself leaves the count too high.
	if (info.getLocalValue() == initVal)
	    numLocalChanges++;
	info.setLocalValue(value);
    }

    void forgetEditFieldValue(ValueEditor editField) {
	// An unregistered widget gives null info and a NullPointerException.
	EditFieldInfo info = (EditFieldInfo)editFieldTable.get(editField);
	if (info.getLocalValue() != initVal) {
	    numLocalChanges--;
	    info.setLocalValue(initVal);
	}
    }

    void forgetLocalChanges(boolean deactivate) {
	for (EditFieldIterator elems = elements(); elems.hasMoreElements();) {
	    EditFieldInfo editField = elems.nextEditField();
	    editField.setLocalValue(initVal);
	    if (deactivate)
		editField.getWidget().deactivate();
	}
	// The counter is reset here rather than decremented, since every field has just been returned
	// to initVal.
	numLocalChanges = 0;
    }
}
