package corel.quattro.docview;

/**
 * Extends the marquee leftward during a drag, stopping once column 1 is visible.
 */
class RollLeftMarqueeThread extends RollSelectMarqueeThread {
    public RollLeftMarqueeThread(SheetView pV) {
        super(pV);
    }

	protected void roll() { 
		m_sheetView.rollMarqueeLeftByOne(m_cellClicked.x,  m_cellClicked.y); 
	}	

	/**
	 * Clears the run flag, as the other roll threads do, so the loop ends after its current step.
	 */
	protected void killThread() { 
		m_sheetView.releaseRollPermission();
		m_sheetView.m_rollLeftMarqueeThread = null;
		m_sheetView = null;
		stopThread();
	} 
	
	protected boolean canRoll() {
	    if (m_sheetView.m_nLeftColumn <= 1) 
			return false;
	    return true;
	}
}
