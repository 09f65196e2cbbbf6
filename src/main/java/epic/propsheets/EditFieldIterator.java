package epic.propsheets;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class provides an Enumeration over
 * EditFieldInfo objects.
 * @see EditFieldInfo
 */
class EditFieldIterator implements Enumeration {

    /**
     * Delegates to the Hashtable's enumeration and so inherits its order and behaviour.
     */
    Enumeration innards;

    /**
     * Creates a new EditFieldIterator over the values
     * of the given Hashtable of edit field information.
     */
    EditFieldIterator(Hashtable editFieldTable) {
	this.innards = editFieldTable.elements();
    }

    /**
     * Returns true if a next element exists.
     */
    public boolean hasMoreElements() {
	return innards.hasMoreElements();
    }

    /**
     * Returns the next element.
     */
    public Object nextElement() {
	return innards.nextElement();
    }

    /**
     * Returns the next element as an EditFieldInfo.
     */
    public EditFieldInfo nextEditField() {
	// The cast holds only if the table values are EditFieldInfo objects.
	return (EditFieldInfo)innards.nextElement();
    }
}
