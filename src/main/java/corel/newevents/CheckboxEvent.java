/*
 * Holds the source and the Boolean state a Checkbox read from its action event.
 */
package corel.newevents;

public class CheckboxEvent extends EventObject {
    private boolean m_bState;

    public CheckboxEvent(Object source, boolean bState) {
		super(source);
        m_bState = bState;
	}

    public boolean getState() {
		return m_bState;
	}
}
