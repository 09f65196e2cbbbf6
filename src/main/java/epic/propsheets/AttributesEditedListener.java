package epic.propsheets;

import syronia.util.EventListener;

/**
 * This interface used for object classes that
 * need to be informed of a change whenever an
 * attribute is edited or otherwise changed.
 */
public interface AttributesEditedListener extends EventListener {
    
    /**
     * Processes an edited attribute change.
     * @param event the edit event object.
     * @return <code>true</code> if the listener is willing to
     * accept the changes provided for the edit event.
     */
    public boolean acceptAttributeChanges(AttributesEditedEvent event);
}
