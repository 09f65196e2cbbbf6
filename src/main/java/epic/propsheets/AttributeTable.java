package epic.propsheets;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class provides a table in which object attributes
 * can be described; that is, the characteristics that
 * define an attribute.
 */
public class AttributeTable implements Cloneable {

    private String className;
    private Hashtable table;

    /**
     * Constructs a new empty <code>AttributeTable</code>.
     * The attribute table will have a name of "unspecified" and
     * it will allocate enough space (initially) to hold 10 attributes.
     */
    public AttributeTable() {
	this("unspecified");
    }

    /**
     * Constructs a new empty <code>AttributeTable</code>.
     * The attribute table will have the specified class name
     * and it will allocate enough space (initially) to hold 10 attributes.
     * @param className the name of the class to which this
     *                  descriptor object table applies.
     *                  This is just for informational purposes.
     */
    public AttributeTable(String className) {
	this(className, 10);
    }

    /**
     * Constructs a new empty <code>AttributeTable</code>.
     * The attribute table will have the specified class name
     * and it will allocate enough space (initially) to hold
     * the specified number of attributes.
     * @param className the name of the class to which this
     *                  descriptor object table applies.
     *                  This is just for informational purposes.
     * @param numAttrs an initial number of attributes for
     *                 which space should be allocated.
     *                 This is useful if the number of
     *                 attributes is known beforehand.
     */
    public AttributeTable(String className, int numAttrs) {
	this.className = className;
	table = new Hashtable(numAttrs);
    }

    /**
     * Adds a new <code>AttributeDescriptor</code> to this attribute table.
     * The attribute is stored based on its attribute identifier.
     * @param attrDesc descriptor object to add.
     * @throws NullPointerException If the given descriptor is <code>null</code>.
     * @see AttributeDescriptor
     */
    public void addAttrDesc(AttributeDescriptor attrDesc) {
	// Descriptors are keyed by attribute identifier; adding a second one with an equal identifier
	// replaces the first, and a null identifier throws from Hashtable.
	table.put(attrDesc.getAttrId(), attrDesc);
    }

    /**
     * Returns the <code>AttributeDescriptor</code> object for the
     * specified  attribute identifier.
     * @param attrId attribute identifier for which to retrieve an attribute
     *               descriptor.
     * @return descriptor object or <code>null</code> if none exists for the
     *         specified identifier.
     * @see AttributeDescriptor
     */
    public AttributeDescriptor getAttrDesc(Object attrId) {
	// Returns null for an unknown identifier; a null identifier throws NullPointerException from
	// Hashtable.
	return (AttributeDescriptor) table.get(attrId);
    }

    /**
     * Returns the number of attributes in this attribute table.
     * @return the size.
     */
    public int size() {
	return table.size();
    }

    /**
     * Returns an enumeration of all the attribute descriptors
     * in this table.
     * @return an enumeration of all the attribute descriptors
     * in this table.
     */
    public Enumeration elements() {
	// The enumeration order is the Hashtable's, not the order of insertion.
	return table.elements();
    }

    /**
     * Private constructor for clone operations.
     */
    private AttributeTable(AttributeTable orig) {
	this.className = orig.className;
	// This is a shallow copy: the new table can be added to independently, but both tables hold
	// the same AttributeDescriptor objects.
	this.table = (Hashtable)orig.table.clone();
    }
    
    /**
     * Returns a copy of this attribute table; the
     * descriptors themselves are shared with the original.
     */
    public synchronized Object clone() {
	return new AttributeTable(this);
    }
}
