/*
 * Scrolls the current sheet view so that its start row is the stored value; killThread stops the
 * loop and clears the DocView's down-scroll thread field.
 */
package corel.quattro.docview;

class SheetScrollDownThread extends SheetScrollThread {

    public SheetScrollDownThread(DocView pV, int nScrollValue) {
        super(pV, nScrollValue);
    }

	protected void scroll() {
		m_DocView.m_currentSheetView.setStartRow(m_nScrollValue);
	}	

	protected void killThread() {
		stopThread();
		m_DocView.m_scrollDownThread = null;
	} 
}
