package epic.propsheets;

/**
 * This class stages the changes for an edited attribute.
 */
public class EditedAttribute {

    /**
     * Either the identifier or the value may be null.
     */
    private Object attrId;
    private Object value;

    /**
     * Constructs a new edited attribute for the specified
     * attribute identifier and its new value.
     * @param attrId the attribute identifier.
     * @param value the new value of the attribute.
     */
    public EditedAttribute(Object attrId, Object value) {
	this.attrId = attrId;
	this.value = value;
    }

    /**
     * Returns the attribute identifier of the edited attribute.
     * @return the attribute identifier.
     */
    public Object getAttrId() {
	return attrId;
    }

    /**
     * Returns the edited attribute value.
     * @return the value of an edited attribute.
     */
    public Object getValue() {
	return value;
    }
}
