package epic.propsheets;

import syronia.util.EventObject;

/**
 * This class represents an edit event that occurred
 * for one or more attributes.
 */
public class AttributesEditedEvent extends EventObject {

    EditedAttribute[] changes;

    /**
     * Constructs a new <code>AttributesEditedEvent</code> given an
     * object that created the event and an array of
     * objects representing the attributes that were edited.
     * @param src the stimulative source object.
     */
    AttributesEditedEvent(AttributesEditedSource src,
			  EditedAttribute[] changes) {
	super(src);
	// The array is held, not copied, so the caller and the listeners all see the same changes.
	this.changes = changes;
    }

    /**
     * Returns an array representing the changes
     * that occurred for the edited event.
     */
    public EditedAttribute[] getChanges() {
	return changes;
    }

    /**
     * Returns a readable version of the edited event.
     */
    public String toString() {
	StringBuffer buf = new StringBuffer(200);
	int num = changes.length;
	buf.append("#<AttrsEdited ");
	for (int i = 0; i < num; i++) {
	    if (i > 0)
		buf.append(", ");
	    EditedAttribute change = changes[i];
	    // Throws if a change has a null identifier; a null value is printed as "null".
	    buf.append(change.getAttrId().toString());
	    buf.append("=");
	    Object val = change.getValue();
	    buf.append((val == null) ? "null" : val.toString());
	}
	buf.append(">");
	return buf.toString();
    }
}
