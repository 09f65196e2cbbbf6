/*
 * Tab-scroll thread named LeftTabs that scrolls the tabs left each tick.
 */
package corel.quattro.docview;

class ScrollLeftThread extends ScrollThread {
    public ScrollLeftThread(Tabs pT) {
        super(pT, "LeftTabs");
    }

	protected void scroll() { 
		m_Tabs.scrollLeft(); 
	}
}
