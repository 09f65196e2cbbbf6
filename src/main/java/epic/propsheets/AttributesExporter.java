package epic.propsheets;

import java.util.Observable;

/**
 * This interface is implemented by classes whose
 * attributes can be edited in a property sheet.
 * Each implementation supplies an <code>AttributeTable</code>
 * describing its attributes.
 *
 * @see AttributeTable
 */
public interface AttributesExporter extends AttributesEditedListener {

    /**
     * Returns this class' attribute table.
     * @return an attribute table.
     */
    public AttributeTable getAttributeTable();

    /**
     * Returns <code>true</code> if the object derived
     * from <code>AttributesExporter</code> is new
     * (that is, not attached to a back-end server that serves
     * data objects).
     * @return the results of the freshness query.
     */
    public boolean isNewInstance();

    /**
     * Returns the object's current value for
     * the specified attribute.
     * @return the current (possibly <code>null</code>)
     * value for an attribute.
     */
    public Object getAttribute(Object attrId);

    /**
     * Returns <code>true</code> only if the specified
     * attribute is considered to be a computed attribute.
     * @return the computed attribute status.
     */
    public boolean isComputed(Object o);

    /**
     * Returns the <code>Observable</code> of which this object
     * is an instance, or where the attributes of this object
     * are registered.
     * @return the observable, possibly <code>null</code>.
     */
    Observable getObservable();
}
