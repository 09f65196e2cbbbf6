/*
 * Extends the selection left one step per tick, refusing once the view's left column is 1 or less;
 * killThread stops the loop and detaches.
 */
package corel.quattro.docview;

class RollLeftSelectThread extends RollSelectMarqueeThread {
    public RollLeftSelectThread(SheetView pV) {
        super(pV);
    }

	protected void roll() {
		m_sheetView.rollSelectLeftByOne(m_cellClicked.x,  m_cellClicked.y);
	}	

	protected void killThread() {
		stopThread();
		m_sheetView.releaseRollPermission();
		m_sheetView.m_rollLeftSelectThread = null;
		m_sheetView = null;
	} 
	
	protected boolean canRoll() {
	    if (m_sheetView.m_nLeftColumn <= 1) 
			return false;
	    return true;
	}
}
