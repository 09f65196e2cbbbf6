package epic.propsheets;

import syronia.awt.ValueEditor;

/**
 * This class keeps direct information about an attribute
 * that has a ValueEditor associated with it in a
 * property sheet dialog.
 * Class objects of this type are associated with
 * a value editing widget as a table entry.
 * <p>
 * <b>Warning</b>. This class is not in any
 * way synchronized.  In other words only
 * one thread should ever call its methods at a time.
 * <p>
 * The information tracked for attributes associated
 * with the editing of a property sheet is as follows.
 * <ul>
 * <li>editable widget
 * <li>associated attribute identifier
 * <li>local edit value, consistency flag and assignable rule
 * </ul>
 */

class EditFieldInfo {

    private ValueEditor widget;
    private Object attrId;
    private Object localValue;
    private boolean consistent;
    private int assignableRule;

    /**
     * A new field starts consistent, with the default assignment rule.
     */
    EditFieldInfo(ValueEditor widget, Object attrId, Object initialValue) {
	this.widget = widget;
	this.attrId = attrId;
	localValue = initialValue;
	consistent = true;
	assignableRule = AttributeAssignment.ASSIGNABLE_DEFAULT;
    }

    final Object getAttrId() {
	return attrId;
    }

    final ValueEditor getWidget() {
	return widget;
    }

    final Object getLocalValue() {
	return localValue;
    }

    final void setLocalValue(Object value) {
	localValue = value;
    }

    final boolean isConsistent() {
	return consistent;
    }

    final void setConsistent(boolean val) {
	consistent = val;
    }

    final int getAssignableRule() {
	return assignableRule;
    }

    final void setAssignableRule(int val) {
	assignableRule = val;
    }
}
