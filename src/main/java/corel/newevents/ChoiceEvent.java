/*
 * Holds the source and the string a Choice received as its selected item.
 */
package corel.newevents;

public class ChoiceEvent extends EventObject {
    private String m_strSelected;

    public ChoiceEvent(Object source, String strSelected) {
		super(source);
        m_strSelected = strSelected;
	}

    public String getSelected() {
		return m_strSelected;
	}
}
