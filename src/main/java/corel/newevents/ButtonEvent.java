/*
 * Holds the source and the label string a Button passes on a click, returned by getState.
 */
package corel.newevents;

public class ButtonEvent extends EventObject {
    private String m_strLabel;

    public ButtonEvent(Object source, String strLabel) {
		super(source);
        m_strLabel = strLabel;
	}

    public String getState() {
		return m_strLabel;
	}
}
