/*
 * Tab-scroll thread named RightTabs that scrolls the tabs right each tick.
 */
package corel.quattro.docview;

class ScrollRightThread extends ScrollThread {
    public ScrollRightThread(Tabs pT) {
        super(pT, "RightTabs");
    }

	protected void scroll() { 
		m_Tabs.scrollRight(); 
	}
}
