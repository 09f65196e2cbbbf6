/*
 * Builds the property sheet for a domain object; the manager installs one factory for each
 * activity, and MultiTopicActivity's own implementation may return null.
 */
package epic.gui;

import epic.propsheets.PropertySheet;

public interface PropSheetFactory {
    PropertySheet getPropertySheet(Object domainData);
}
