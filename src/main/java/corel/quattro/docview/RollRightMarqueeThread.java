/*
 * Rolls the marquee right one step per tick through the sheet view, never refusing; killThread
 * stops the loop and detaches from the view.
 */
package corel.quattro.docview;

class RollRightMarqueeThread extends RollSelectMarqueeThread {
    public RollRightMarqueeThread(SheetView pV) {
        super(pV);
    }

	protected void roll() {
		m_sheetView.rollMarqueeRightByOne(m_cellClicked.x,  m_cellClicked.y);
	}	

	protected void killThread() {
		stopThread();
		m_sheetView.releaseRollPermission();
		m_sheetView.m_rollRightMarqueeThread = null;
		m_sheetView = null;
	} 
	
	protected boolean canRoll() {
	    return true;
	}
}
