/*
 * Scrolls the current sheet view so that its start column is the stored value; killThread stops
 * the loop and clears the DocView's right-scroll thread field.
 */
package corel.quattro.docview;

class SheetScrollRightThread extends SheetScrollThread {

    public SheetScrollRightThread(DocView pV, int nScrollValue) {
        super(pV, nScrollValue);
    }

	protected void scroll() {
		m_DocView.m_currentSheetView.setStartColumn(m_nScrollValue);
	}	

	protected void killThread() {
		stopThread();
		m_DocView.m_scrollRightThread = null;
	} 
}
