/*
 * Rolls the marquee up one step per tick, refusing once the view's top row is 1 or less;
 * killThread releases permission and drops both references before the loop is told to stop.
 */
package corel.quattro.docview;

class RollUpMarqueeThread extends RollSelectMarqueeThread {
    public RollUpMarqueeThread(SheetView pV) {
        super(pV);
    }

	protected void roll() { 
		m_sheetView.rollMarqueeUpByOne(m_cellClicked.x,  m_cellClicked.y); 
	}	

	/**
	 * Clears the run flag, as the left marquee thread does.
	 */
	protected void killThread() {
		m_sheetView.releaseRollPermission();
		m_sheetView.m_rollUpMarqueeThread = null;
		m_sheetView = null;
		stopThread();
	} 
	
	protected boolean canRoll() {
	    if (m_sheetView.m_nTopRow <= 1) 
			return false;
		return true;
	}
}
