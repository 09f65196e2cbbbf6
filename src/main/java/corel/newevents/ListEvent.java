/*
 * Holds the item text a List reports for select, deselect or double click.
 */
package corel.newevents;

public class ListEvent extends EventObject {
    private String m_strSelected;

    public ListEvent(Object source, String strSelected) {
		super(source);
        m_strSelected = strSelected;
	}

    public String getSelected() {
		return m_strSelected;
	}
}
