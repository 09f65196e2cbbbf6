/*
 * Rolls the marquee down one step per tick through the sheet view, never refusing; killThread
 * stops the loop and detaches from the view.
 */
package corel.quattro.docview;

class RollDownMarqueeThread extends RollSelectMarqueeThread {
    public RollDownMarqueeThread(SheetView pV) {
        super(pV);
    }

	protected void roll() {
		m_sheetView.rollMarqueeDownByOne(m_cellClicked.x, m_cellClicked.y);
	}	

	protected void killThread() {
		stopThread();
		m_sheetView.releaseRollPermission();
		m_sheetView.m_rollDownMarqueeThread = null;
		m_sheetView = null;
	} 
	
	protected boolean canRoll() {
		return true;
	}
}
