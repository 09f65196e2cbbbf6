/*
 * Holds the source and the int a Scrollbar read from its scroll event.
 */
package corel.newevents;

public class ScrollEvent extends EventObject {
	int		m_nScrollValue;

    public ScrollEvent( Object source, int nScrollValue ) {
		super( source );
        m_nScrollValue = nScrollValue;
	}

    public int getScrollValue() {
		return m_nScrollValue;
	}
}
