/*
 * Declares how edit listeners are added to and removed from an event source.
 */
package epic.propsheets;

public interface AttributesEditedSource {
    public void addAttributesEditedListener(AttributesEditedListener l);
    public void removeAttributesEditedListener(AttributesEditedListener l);
}
