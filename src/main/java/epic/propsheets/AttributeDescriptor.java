package epic.propsheets;

import syronia.util.TypeAdapter;

/**
 * This class provides a description of an
 * object attribute.
 * It describes things like permissible values
 * for an attribute, how that attribute can
 * be assigned new values, and so on.
 */
public class AttributeDescriptor implements AttributeAssignment, Cloneable {

    private Object attrId;
    private int assignableRule;
    private boolean attrCanBeNull;
    private TypeAdapter typeAdapter;

    /**
     * Constructs a new <code>AttributeDescriptor</code> given a
     * unique name (or <em>identifier</em>)
     * to assign to the attribute and
     * given the fully qualified name
     * of the class implementing the attribute
     * type.  This object takes a default setting
     * for <code>assignableRule</code> and sets
     * <code>attrCanBeNull</code> to <code>true</code>.
     * 
     * <p>Each attribute identifier <b>must</b> be
     * unique within the scope in which the object
     * table containing the attribute is used.
     *
     * @param attrId a unique identifier name
     *               for the attribute that this
     *               descriptor entry is describing.
     * @param typeClassName a string representing the fully qualified
     *                      name of the class implementing the attribute's
     *                      type.  This same string is passed directly
     *                      to <code>TypeAdapter.get(String)</code>
     *                      to obtain the <code>TypeAdapter</code> to
     *                      associate with this attribute.
     */
    public AttributeDescriptor(Object attrId, String typeClassName) {
	// This defaults to ASSIGNABLE_WHEN_CONSISTENT (2) with null allowed; the adapter comes from
	// TypeAdapter.get at construction time.
	this(attrId,
	     TypeAdapter.get(typeClassName),
	     ASSIGNABLE_DEFAULT,
	     true);
    }

    /**
     * Constructs a new <code>AttributeDescriptor</code> given a
     * unique name (or <em>identifier</em>)
     * to assign to the attribute,
     * given the fully qualified name
     * of the class implementing the attribute
     * type, a desired rule describing how
     * the attribute can be changed, and a
     * boolean specifying whether or not the
     * attribute is allowed to have a value
     * of <code>null</code>.
     * <p>Each attribute identifier <b>must</b> be
     * unique within the scope in which the object
     * table containing the attribute is used.
     *
     * @param attrId a unique identifier name
     *               for the attribute that this
     *               descriptor entry is describing.
     * @param typeClassName a string representing the fully qualified
     *                      name of the class implementing the attribute's
     *                      type.  This same string is passed directly
     *                      to <code>TypeAdapter.get(String)</code>
     *                      to obtain the <code>TypeAdapter</code> to
     *                      associate with this attribute.
     * @param assignableRule an integer describing how this attribute
     *                       is allowed to change.
     * @param attrCanBeNull a boolean value set to <code>true</code>
     *                      if the attribute is permitted to have
     *                      a value of <code>null</code>.
     */
    public AttributeDescriptor(Object attrId, String typeClassName,
			       int assignableRule, boolean attrCanBeNull) {
	this(attrId,
	     TypeAdapter.get(typeClassName),
	     assignableRule,
	     attrCanBeNull);
    }

    /**
     * Constructs a new <code>AttributeDescriptor</code> given the
     * attribute identifier and an appropriate <code>TypeAdapter</code>
     * instance.
     * <p>Each attribute identifier <b>must</b> be
     * unique within the scope in which the object
     * table containing the attribute is used.
     *
     * @param attrId a unique identifier name
     *               for the attribute that this
     *               descriptor entry is describing.
     * @param typeAdapter a <code>TypeAdapter</code> instance for
     *                    the class associated with a particular
     *                    attribute.
     */
    public AttributeDescriptor(Object attrId, TypeAdapter typeAdapter) {
	this(attrId, typeAdapter, ASSIGNABLE_DEFAULT, true);
    }

    /**
     * Constructs a new <code>AttributeDescriptor</code> given a
     * desired attribute identifier,
     * the <code>TypeAdapter</code> instance for the
     * attribute type, a desired rule describing how
     * the attribute can be changed, and a
     * boolean specifying whether or not the
     * attribute is allowed to have a value
     * of <code>null</code>.
     * <p>Each attribute identifier <b>must</b> be
     * unique within the scope in which the object
     * table containing the attribute is used.
     *
     * @param attrId a unique identifier name
     *               for the attribute that this
     *               descriptor entry is describing.
     * @param typeAdapter a <code>TypeAdapter</code> instance for
     *                    the class associated with a particular
     *                    attribute.
     * @param assignableRule an integer describing how this attribute
     *                       is allowed to change.
     * @param attrCanBeNull a boolean value set to <code>true</code>
     *                      if the attribute is permitted to have
     *                      a value of <code>null</code>.
     * @see AttributesExporter
     */
    public AttributeDescriptor(Object attrId, TypeAdapter typeAdapter,
			       int assignableRule, boolean attrCanBeNull) {
	// No checks are made here: a rule outside 1-5, a null identifier or a null adapter is stored
	// as given.
	this.attrId = attrId;
	this.typeAdapter = typeAdapter;
	this.assignableRule = assignableRule;
	this.attrCanBeNull = attrCanBeNull;
    }

    /**
     * Returns the descriptor's attribute identifier.
     * @return the descriptor's attribute identifier.
     * @see #AttributeDescriptor
     */
    public Object getAttrId() {
	return attrId;
    }

    /**
     * Returns the descriptor's assignable rule for
     * editing an attribute.
     * @return the assignable rule.
     * @see AttributeAssignment
     */
    public int getAssignableRule() {
	return assignableRule;
    }

    /**
     * Sets the new assignable rule for the attribute.
     * @param assignableRule the new assignable rule.
     * @see AttributeAssignment
     */
    public void setAssignableRule(int assignableRule) {
	// Any int is accepted; the caller is responsible for passing one of the AttributeAssignment
	// constants.
	this.assignableRule = assignableRule;
    }

    /**
     * Returns <code>true</code> if the attribute
     * is allowed to assume a value of <code>null</code>,
     * otherwise returns <code>false</code>.
     * @return <code>true</code> for an attribute
     * allowed to take a value of <code>null</code>,
     * otherwise <code>false</code>.
     */
    public boolean canBeNull() {
	return attrCanBeNull;
    }

    /**
     * Sets a flag which determines if the
     * attribute is allowed to have a value
     * of <code>null</code>.
     * @param attrCanBeNull <code>true</code> if <code>null</code>
     * values are allowed, otherwise <code>false</code>.
     */
    public void setCanBeNull(boolean attrCanBeNull) {
	this.attrCanBeNull = attrCanBeNull;
    }

    /**
     * Returns the <code>TypeAdapter</code> instance
     * for accessing attributes and their properties
     * of the associated class type.
     * @return the associated type adapter.
     * @see TypeAdapter
     * @see syronia.util.TypeAdapter
     */
    public TypeAdapter getTypeAdapter() {
	return typeAdapter;
    }

    /**
     * Sets the <code>TypeAdapter</code> instance
     * for interfacing with attributes and their properties.
     * @param typeAdapter the new type adapter.
     * @see TypeAdapter
     * @see syronia.util.TypeAdapter
     */
    public void setTypeAdapter(TypeAdapter typeAdapter) {
	this.typeAdapter = typeAdapter;
    }

    /**
     * Private constructor for clone operations.
     */
    private AttributeDescriptor(AttributeDescriptor orig) {
	// The identifier is shared with the original like the adapter, so a change to a mutable
	// identifier object shows in both copies.
	this.attrId = orig.attrId;
	this.typeAdapter = orig.typeAdapter; // shared, not copied
	this.assignableRule = orig.assignableRule;
	this.attrCanBeNull = orig.attrCanBeNull;
    }

    /**
     * Returns a copy of this attribute descriptor;
     * the attribute identifier and type adapter are shared.
     */
    public synchronized Object clone() {
	return new AttributeDescriptor(this);
    }
}
